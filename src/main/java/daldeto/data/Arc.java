package daldeto.data;

import java.awt.Point;
import java.io.Serializable;

public class Arc
    implements Serializable
{
  Point p1 = null;
  Point p2 = null;

  protected Arc(Point firstPoint, Point lastPoint)
  {
    p1 = firstPoint;
    p2 = lastPoint;
  }

  protected Arc()
  {
  }

  /**
   * methode permettant de tester une egalite
   */
  protected boolean equals(Arc arc)
  {
    if ((p1.equals(arc.p1) && p2.equals(arc.p2)) || (p1.equals(arc.p2) && p2.equals(arc.p1))) {
      return true;
    }
    return false;
  }

  /**
   * methode testant le commun element entre un arc et notre arc
   */
  protected boolean communPoint(Arc arc)
  {
    if (this.p1.equals(arc.p1))
      return true;
    if (this.p1.equals(arc.p2))
      return true;
    if (this.p2.equals(arc.p1))
      return true;
    if (this.p2.equals(arc.p2))
      return true;
    return false;
  }

  /**
   * méthode retournant l'arc suivant notre arc si l'arc en entrée possède un point commun à notre arc sinon elle
   * retourne l'obet inversé
   */
  protected Arc getNext(Arc arc)
  {
    if (p2.equals(arc.p1))
      return arc;
    return new Arc(arc.p2, arc.p1);
  }

  /**
   * methode perrmettant d'inverser les points d'un objet arc
   */
  protected Arc getInverse()
  {
    return new Arc(p2, p1);
  }

  /**
   * methode permettant de verifier si l'arc est le suivant de notre arc et ce ans inversement
   * 
   * @return boolean
   */
  protected boolean isNext(Arc arc)
  {

    if (p2.equals(arc.p1) || p2.equals(arc.p2))
      return true;

    return false;
  }

  /**
   * methode testant l'ignoration d'un arc
   */
  protected boolean isLoop()
  {

    if (p1.equals(p2))
      return true;

    return false;
  }

  /**
   * methode permettant d'afficher sur un objet arc ses points de départ et d'arrivee
   */
  public String toString()
  {
    return "[" + Integer.toString(p1.x) + " , " + Integer.toString(p1.y) + "\t" + Integer.toString(p2.x) + " , "
        + Integer.toString(p2.y) + "]";
  }
}

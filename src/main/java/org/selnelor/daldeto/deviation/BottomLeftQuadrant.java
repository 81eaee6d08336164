package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
 * BOTTOM LEFT QUADRANT
 */
public class BottomLeftQuadrant extends AbstractQuadrant
{

    public BottomLeftQuadrant(Color myColor, float xMin, float yMin, float xMax, float yMax)
    {
        super(myColor, xMin, yMin, xMax, yMax);
    }

    /**
     * Left, bottom and right edges are inclusive and the top edge is exclusive, so y = yMax falls
     * to the top neighbour.
     */
    public boolean isInQuadrant(float xPoint, float yPoint)
    {
        if ((xPoint >= getxMin())
            && (xPoint <= getxMax())
            && (yPoint >= getyMin())
            && (yPoint < getyMax()))
        {
            return true;
        }
        return false;
    }

    /**
     * @param x (x coordinate, assumes within getxMax())
     * @param y (y coordinate, assumes within getyMax())
     * @return true if a given point falls within the dark surface area for
     * point (x,y)
     */
    public boolean isInDark(float x, float y)
    {
        if (isInQuadrant(x, y))
        {
            // Dark is on or below the line x + y = yMax.
            if (y <= getyMax() - x)
            {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * @param x (x coordinate, assumes within getxMax())
     * @param y (y coordinate, assumes within getyMax())
     * @return true if a given point falls within the medium color area for
     * point (x,y)
     */
    public boolean isInMedium(float x, float y)
    {
        if (isInQuadrant(x, y))
        {
            if (y > getyMax() - x && y <= 1.5f * getyMax() - x)
            {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * @param x (x coordinate, assumes within getxMax())
     * @param y (y coordinate, assumes within getyMax())
     * @return true if a given point falls within the light color area for
     * point (x,y)
     */
    public boolean isInLight(float x, float y)
    {
        if (isInQuadrant(x, y))
        {
            // Above x + y = 1.75 * yMax a point is in no band.
            if (y > 1.5f * getyMax() - x && y <= 1.75f * getyMax() - x)
            {
                return true;
            }
            return false;
        }
        return false;
    }
}

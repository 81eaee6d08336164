package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
 * BOTTOM RIGHT QUADRANT
 */
public class BottomRightQuadrant extends AbstractQuadrant
{

    public BottomRightQuadrant(Color myColor, float xMin, float yMin, float xMax, float yMax)
    {
        super(myColor, xMin, yMin, xMax, yMax);
    }

    /**
     * The left edge is exclusive, the others inclusive, so x = xMin falls to the left neighbour.
     */
    public boolean isInQuadrant(float xPoint, float yPoint)
    {
        if ((xPoint > getxMin())
            && (xPoint <= getxMax())
            && (yPoint >= getyMin())
            && (yPoint <= getyMax()))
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
            // Dark is on or below the line x - y = xMin.
            if (x - y >= getxMin())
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
            if (x - y < getxMin() && x - y >= getxMin() / 2.0f)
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
            // Above x - y = xMin / 4 a point is in no band.
            if (x - y < getxMin() / 2.0f && x - y >= getxMin() / 4.0f)
            {
                return true;
            }
            return false;
        }
        return false;
    }
}

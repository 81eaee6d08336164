package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
 * TOP LEFT QUADRANT
 */
public class TopLeftQuadrant extends AbstractQuadrant
{

    public TopLeftQuadrant(Color myColor, float xMin, float yMin, float xMax, float yMax)
    {
        super(myColor, xMin, yMin, xMax, yMax);
    }

    /**
     * Left, bottom and top edges are inclusive and the right edge is exclusive. So x = xMax falls
     * to the right-hand neighbour, while y = yMin stays here.
     */
    public boolean isInQuadrant(float xPoint, float yPoint)
    {
        if ((xPoint >= getxMin())
            && (xPoint < getxMax())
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
        if (isInQuadrant( x, y ) )
        {
            // Dark is on or above the diagonal y = yMin + x. With yMin 100 that line runs from
            // (0,100) to (100,200).
            if (y >= getyMin() + x)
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
        if (isInQuadrant(x, y) )
        {
            // The band offsets are yMin, yMin/2 and yMin/4, so band widths follow yMin rather than
            // the quadrant's own height.
            if ((y < getyMin() + x) && y >= getyMin() / 2.0f + x)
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
            // Points below y = yMin/4 + x are inside the quadrant but in no band, for example
            // (99,100).
            if ((y < getyMin() / 2.0f + x) && y >= getyMin() / 4.0f + x)
            {
                return true;
            }
            return false;
        }
        return false;
    }
}

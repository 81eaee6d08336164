/*
 * Classifies points in the top right box. isInQuadrant excludes the bottom edge y = yMin, and
 * every shade check requires it first. Dark, medium and light are then bands of x + y at or above
 * 1.5, 1.25 and 1.125 times yMax, each capped by the next band up. Points below 1.125 times yMax
 * match no shade, and xMin plays no part in the bands.
 */
package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
  * TOP RIGHT QUADRANT
  */
public class TopRightQuadrant extends AbstractQuadrant
{

    public TopRightQuadrant(Color myColor, float xMin, float yMin, float xMax, float yMax)
    {
        super(myColor, xMin, yMin, xMax, yMax);
    }

    public boolean isInQuadrant(float xPt, float yPt)
    {
        if ((xPt >= getxMin())
            && xPt <= getxMax()
            && yPt > getyMin()
            && yPt <= getyMax())
        {
            return true;
        }
        return false;
    }

    public boolean isInDark(float x, float y)
    {
        if (isInQuadrant(x, y))
        {
            // With yMax 200 this is x + y >= 300. For example, (175, 175) gives 350 and is dark.
            if (y >= (3.0f * getyMax() / 2.0f) - x)
            {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean isInMedium(float x, float y)
    {
        if (isInQuadrant(x, y))
        {
            if (y < (3.0f * getyMax() / 2.0f) - x
                && y >= (5.0f * getyMax() / 4.0f) - x)
            {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean isInLight(float x, float y)
    {
        if (isInQuadrant(x, y))
        {
            if (y < (5.0f * getyMax() / 4.0f) - x
                && y >= (9.0f * getyMax() / 8.0f) - x)
            {
                return true;
            }
            return false;
        }
        return false;
    }
}

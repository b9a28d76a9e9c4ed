/*
 * Paints a slider's tick area itself: it fills the area with the background, draws a baseline five
 * pixels in, then draws the minor and major ticks. Horizontal ticks are stepped in pixels from the
 * minimum's x position. Vertical ticks are stepped in slider values and mapped through
 * yPositionForValue.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import com.telreno.tools.swingmath.MySliderUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JSlider;

public class MySliderUIReverseTicks extends MySliderUI {

    public MySliderUIReverseTicks(JSlider slider) {
        super(slider);
    }

	public void paintTicks(Graphics g) {
		Rectangle tickBounds = tickRect;

		// draw the background
        int w = tickBounds.width + trackBuffer;
        int h = tickBounds.height;

        g.setColor(slider.getBackground());
        g.fillRect(tickBounds.x, tickBounds.y, tickBounds.width, tickBounds.height);

        g.setColor(slider.getForeground());

 		int minor, major;
        if(slider.getMinorTickSpacing() > 0) {
			minor = pixelsPerTick;
			// Major spacing in pixels is the rounded ratio of the major to the minor tick value,
			// times the minor pixel step; a major of 1.0 over a minor of 0.25 gives four minor
			// steps.
			major = (int)Math.round(((slider.getDoubleMajorTick()/slider.getDoubleMinorTick()))) * minor;
		} else {
			minor = 0;
			major = (slider.getMajorTickSpacing() > 0) ? pixelsPerTick : 0;
		}

        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            // The translate puts y at the tick area's top and is undone afterwards, so later
            // painting keeps the old origin.
            g.translate(0, tickBounds.y);
			int xPos = xPositionForValue(slider.getMinimum());
            g.drawLine(xPositionForValue(slider.getMinimum()), 5,
					   xPositionForValue(slider.getMaximum()), 5);
			if (minor > 0) {
				while(xPos <= w)
                {
					paintMinorTickForHorizSlider(g, tickBounds, xPos);
					xPos += minor;
				}
			}

			if(major > 0) {
			    // The first major tick sits one minor step to the right of the minimum's position.
			    xPos = xPositionForValue(slider.getMinimum()) + minor;
				while(xPos <= w)
				{
					paintMajorTickForHorizSlider(g, tickBounds, xPos);
					xPos += major;
				}
			}

			g.translate(0, -tickBounds.y);
		} else {
			g.translate(tickBounds.x, 0);
			int value = slider.getMinimum();
			int yPos = 0;
            g.drawLine(5, yPositionForValue(slider.getMinimum()),
					   5, yPositionForValue(slider.getMaximum()));
			if(slider.getMinorTickSpacing() > 0)
                {
					int offset = 0;
					while(value <= slider.getMaximum())
                        {
                            yPos = yPositionForValue(value);
                            paintMinorTickForVertSlider(g, tickBounds, yPos);
                            value += slider.getMinorTickSpacing();
					}
				}

			if(slider.getMajorTickSpacing() > 0)
                {
					for (value = slider.getMinimum();
						 value <= slider.getMaximum();
                             value += slider.getMajorTickSpacing())
                        {
                            yPos = yPositionForValue(value);
                            paintMajorTickForVertSlider(g, tickBounds, yPos);
					}
				}
			g.translate(-tickBounds.x, 0);
		}
	}


}

/*
 * Repaints a slider's tick strip in the slider's own colours. It clears tickRect, draws a guide
 * line at offset 5 from the minimum to the maximum position, then draws minor ticks and, over
 * them, major ticks. Horizontal sliders step in pixels from pixelsPerTick, while vertical sliders
 * step through slider values and convert each one with yPositionForValue.
 */
package com.telreno.tools.mathtools.RLCCircuits;

import com.telreno.tools.swingmath.MySliderUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JSlider;

public class MySliderUIReverseTicks extends MySliderUI {

	public MySliderUIReverseTicks(JSlider b) {
		super(b);
	}

	/**
	 * Paint the ticks.
	 *
	 * @param g The graphics context to use for painting.
	 */
	public void paintTicks(Graphics g) {
		Rectangle tickBounds = tickRect;
		int value, minorTickSpacing, majorTickSpacing, yPos, xPos, w=tickBounds.width+trackBuffer, h=tickBounds.height;
		int offset = 0;
		
		g.setColor( slider.getBackground() );
		g.fillRect( tickBounds.x, tickBounds.y, tickBounds.width, tickBounds.height);

		g.setColor( slider.getForeground() );

		if(slider.getMinorTickSpacing() > 0) {
			minorTickSpacing = pixelsPerTick;
			// The major step is the minor step times the rounded tick ratio: pixelsPerTick 10 with
			// major 0.5 and minor 0.1 gives 10*5 = 50 pixels. A ratio under 0.5 rounds to 0, so no
			// major ticks are drawn.
			majorTickSpacing = minorTickSpacing*(int)Math.round(slider.getDoubleMajorTick()/slider.getDoubleMinorTick());
		}
		else {
			majorTickSpacing = minorTickSpacing = 0;
			if(slider.getMajorTickSpacing() > 0) {
				majorTickSpacing = pixelsPerTick;
			}
		}

		if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
			g.translate(0,tickBounds.y);
			xPos = xPositionForValue(slider.getMinimum());
			g.drawLine( xPositionForValue(slider.getMinimum()), 5, xPositionForValue(slider.getMaximum()), 5 );
			if(minorTickSpacing > 0) {
				// Runs up to the strip width plus trackBuffer; the spacing > 0 check above keeps
				// this loop finite.
				while(xPos <= w) {
					paintMinorTickForHorizSlider(g, tickBounds, xPos);
					xPos += minorTickSpacing;
				}
			}
			if(majorTickSpacing > 0) {
				// Major ticks start one minor step right of the minimum, or at it when the minor
				// spacing is 0.
				xPos = xPositionForValue(slider.getMinimum())+minorTickSpacing;
				while(xPos <= w) {
					paintMajorTickForHorizSlider(g, tickBounds, xPos);
					xPos += majorTickSpacing;
				}
			}
			g.translate(0,-tickBounds.y);
		}
		else {
			g.translate(tickBounds.x,0);
			
			value = slider.getMinimum();
			yPos = 0;
			g.drawLine(5,yPositionForValue(slider.getMinimum()),5, yPositionForValue(slider.getMaximum()));
			if(slider.getMinorTickSpacing() > 0) {
				offset = 0;
				while (value <= slider.getMaximum()) {
					yPos = yPositionForValue(value);
					paintMinorTickForVertSlider( g, tickBounds, yPos );
					value += slider.getMinorTickSpacing();
				}
			}
			
			if(slider.getMajorTickSpacing() > 0) {
				value=slider.getMinimum();
				while (value <= slider.getMaximum()) {
					yPos = yPositionForValue(value);
					paintMajorTickForVertSlider( g, tickBounds, yPos);
					value += slider.getMajorTickSpacing();
				}
			}
			g.translate(-tickBounds.x,0);
		}
	}
}

/*
 * Replaces MySliderUI's tick painting. paintTicks clears the tick area with the slider background
 * and draws a guide line at offset 5 between the minimum and maximum positions. It then places the
 * minor and major ticks. Horizontal sliders step in pixels from the minimum's x position using
 * pixelsPerTick, while vertical sliders step through slider values and convert each one to a y
 * position.
 */
package com.telreno.tools.mathtools.MassSpring;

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
        int		   w     = tickBounds.width + trackBuffer;
        int		   h     = tickBounds.height;

        g.setColor(slider.getBackground());
        g.fillRect(tickBounds.x, tickBounds.y, tickBounds.width, tickBounds.height);

        g.setColor(slider.getForeground());
    
        // draw ticks
        
        int minor=0;
        int major=0;
     
        // When a minor spacing is set, major ticks fall every round(major/minor) minor steps; for
        // example, major 1.0 and minor 0.25 give 4 × pixelsPerTick.
        if (slider.getMinorTickSpacing() > 0) {
        	minor = pixelsPerTick;
        	major = (int)Math.round(slider.getDoubleMajorTick() / slider.getDoubleMinorTick()) * minor;
        } else if (slider.getMajorTickSpacing() > 0) {
        	minor = 0;
        	major = pixelsPerTick;
        } else {
        	minor = major = 0;
        }
        
	    if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
	
	        // Shifts the origin to the tick strip so ticks are drawn relative to it; the shift is
	        // undone before the branch ends.
	        g.translate( 0, tickBounds.y );
	
	        int xPos  = xPositionForValue(slider.getMinimum());

		    g.drawLine( xPositionForValue(slider.getMinimum()), 5, xPositionForValue(slider.getMaximum()), 5 );
	        
	        if(minor > 0) {
	            // The loop stops once xPos passes the tick width plus trackBuffer, not at the
	            // maximum's x position.
	            while (xPos <= w) {
	            	paintMinorTickForHorizSlider(g, tickBounds, xPos);
	                xPos += minor;
	            }
	        }
	
	        // major ticks start one minor step after the minimum
	        if(major > 0) {
	            xPos  = xPositionForValue(slider.getMinimum()) + minor;
	            while (xPos <= w) {
	            	paintMajorTickForHorizSlider(g, tickBounds, xPos);
	                xPos += major;
	            }
	        }
	        g.translate( 0, -tickBounds.y );
	
	    } else {
	
	        g.translate( tickBounds.x, 0 );
	
	        int  value  = slider.getMinimum();
	        int	 offset = 0;
	        int	 yPos   = 0;

	        g.drawLine( 5, yPositionForValue(slider.getMinimum()), 5, yPositionForValue(slider.getMaximum()) );

	        // Vertical ticks use the slider's integer spacings directly, and the guard ensures a
	        // positive step so each loop advances.
	        if(slider.getMinorTickSpacing()>0) {
	            offset = 0;
	            value  = slider.getMinimum();
	    
	            while( value <= slider.getMaximum()) {
	                yPos = yPositionForValue(value);
	            	paintMinorTickForVertSlider( g, tickBounds, yPos);
	                value += slider.getMinorTickSpacing();
	            }
	        }
	
	        if(slider.getMajorTickSpacing()>0) {
	            offset = 0;
	            value = slider.getMinimum();
	
	            while( value <= slider.getMaximum() ) {
	                yPos = yPositionForValue(value);
	            	paintMajorTickForVertSlider( g, tickBounds, yPos );
	                value += slider.getMajorTickSpacing();
	            }
	        }	
	        g.translate( -tickBounds.x, 0 );
	    }
	}

}

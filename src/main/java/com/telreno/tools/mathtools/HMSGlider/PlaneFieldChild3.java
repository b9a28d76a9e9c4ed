/*
 * A transparent PlaneField that, while drawGlider is set, draws the glider outline with a 2-pixel
 * stroke. The outline is rotated by angle radians about its own origin and then shifted to (x1,
 * y1) in plot coordinates. Callers position, turn and show the glider through the setters.
 */
package com.telreno.tools.mathtools.HMSGlider;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild3 extends PlaneField {
		private String NumberFormat;
		// outline of the glider, drawn as a polyline through consecutive points
		private static double[] xArray = {-4,-10,-10,-8,-5,6,10,10,0,2,-3,-7,-2,2,0,2,6,4};
		/**
		 * Both arrays hold 18 entries to match the loop bound in drawGraph, and the i-th x pairs
		 * with the i-th y.
		 */
		private static double[] yArray = {-2,0,7,7,2,2,0,-2,-2,0,-5,-5,0,0,2,4,4,2};
		private boolean drawGlider = false;
		private double x1;
		private double y1;
		private double angle;
	public PlaneFieldChild3() {
		super();
		setOpaque(false);
		NumberFormat = "0";
	}

	public void setNumberFormat(String NumberFormat) {
		this.NumberFormat = NumberFormat;
	}

	public String getNumberFormat() {
		return NumberFormat;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawGraph(g);
	}

	private void drawGraph(Graphics g) {
		
		if (drawGlider) {
			Graphics2D g2 = (Graphics2D) g;
				/* switch on antialiasing for Mac OS X only */
				if(System.getProperty("mrj.version")!=null) {
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
					}
				g2.setStroke(new BasicStroke(2));
   		g.setColor(Colors.graphBlue);
   		// rotate the outline by angle and shift it to (x1, y1)
   		double ma = Math.cos(angle);
   		double mb = Math.sin(angle);
   		
   		// Standard 2D rotation: x' = x cos - y sin and y' = x sin + y cos. For example, an angle
   		// of pi/2 maps the first point (-4, -2) to (2, -4).
   		double x = xArray[0]*ma-(yArray[0]*mb);
   		double y = xArray[0]*mb+yArray[0]*ma;
   		
   		for (int i = 1;i<18 ; i++){
   			double oldx = x;
   			double oldy = y;
   			
           	x = xArray[i]*ma-(yArray[i]*mb);
   			y = xArray[i]*mb+yArray[i]*ma;
   			// Each segment joins the previous rotated point to the current one, so 18 points give
   			// 17 segments. The offset is added after rotation, so the glider turns about its own
   			// origin.
   			drawLine(g2,oldx+x1,oldy+y1,x+x1,y+y1);
   			}
   		// Resets the stroke to 1 so later painting with this Graphics is not left at width 2.
   		g2.setStroke(new BasicStroke(1));	
		}
	}

	public boolean isDrawGlider() {
		return drawGlider;
	}

	public void setDrawGlider(boolean drawGlider) {
		this.drawGlider = drawGlider;
	}
	
	public double getX1() {
		return x1;
	}

	public void setX1(double x1) {
		this.x1 = x1;
	}

	public double getY1() {
		return y1;
	}

	public void setY1(double y1) {
		this.y1 = y1;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}
}

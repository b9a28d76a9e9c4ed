package com.telreno.tools.mathtools.TargetPractice;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The ty-plane. The MathFrame draws the slope field, the placed target and the curves on the
 * animation layer; this class adds what follows the mouse: the target glyph at (targetX, targetY)
 * while target is set, and the slope segment from (x1, y1) to (x2, y2) while drawLine is set.
 * All points are in plane units.
 */
public class PlaneFieldChild extends PlaneField {
	private String NumberFormat;

	private boolean target = false;
	private double targetX, targetY;
	private boolean drawLine = false;
	private double x1, y1, x2, y2;

	public PlaneFieldChild() {
		super();
		setOpaque(false);
		NumberFormat = "0";
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawGraph(g);
	}

	private void drawGraph(Graphics g) {
		if (target) {
			// The same glyph MathFrame.drawTarget stamps: a small filled plus with 9-pixel cross
			// lines, centred on the target's pixel.
			int wx = xd2i(targetX);
			int wy = yd2i(targetY);
			g.setColor(Colors.graphRed);
			g.fillRect(wx-2,wy-1,5,3);
			g.fillRect(wx-1,wy-2,3,5);
			g.drawLine(wx-4,wy,wx+4,wy);
			g.drawLine(wx,wy-4,wx,wy+4);
		}
		if (drawLine) {
			// 2 px wide, in the colour a new curve is drawn in; the stroke goes back to 1 px.
			Graphics2D g2 = (Graphics2D) g;
			g2.setStroke(new BasicStroke(2));
			g2.setColor(Colors.graphBlue);
			drawLine(g2, x1, y1, x2, y2);
			g2.setStroke(new BasicStroke(1));
		}
	}

	/**
	 * Setters only store values; the MathFrame repaints.
	 */
	public void setTarget(boolean target) {
		this.target = target;
	}

	public void setTargetX(double targetX) {
		this.targetX = targetX;
	}

	public void setTargetY(double targetY) {
		this.targetY = targetY;
	}

	public void setDrawLine(boolean drawLine) {
		this.drawLine = drawLine;
	}

	public void setX1(double x1) {
		this.x1 = x1;
	}

	public void setY1(double y1) {
		this.y1 = y1;
	}

	public void setX2(double x2) {
		this.x2 = x2;
	}

	public void setY2(double y2) {
		this.y2 = y2;
	}
}

package com.telreno.tools.mathtools.Duffing;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

/**
 * The xv phase plane. The MathFrame draws the field, the start diamond and the trail on the
 * animation layer; this class adds only the marker at the current point while draw is set.
 */
@SuppressWarnings("serial")
public class PlaneFieldChild extends PlaneField {


    private String NumberFormat;
    private boolean draw = false;
    private double drawX, drawY;

	public PlaneFieldChild(){
	
		this.setOpaque(false);
		NumberFormat = "0";
	}

	// Overrides paintComponent method of Component
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawGraph(g);
	}
	
	/** Draws the 4x4 marker centred on (drawX, drawY), which are plane units. **/
	private void drawGraph(Graphics g) {
		if(draw){
			g.setColor(Colors.graphGreen);
			g.fillRect(xd2i(drawX)-2, yd2i(drawY)-2, 4, 4);
		}
	}

	/**
	 * @param draw the draw to set
	 */
	public void setDraw(boolean draw) {
		this.draw = draw;
	}

	/**
	 * @param drawX the drawX to set
	 */
	public void setDrawX(double drawX) {
		this.drawX = drawX;
	}

	/**
	 * @param drawY the drawY to set
	 */
	public void setDrawY(double drawY) {
		this.drawY = drawY;
	}

	
}

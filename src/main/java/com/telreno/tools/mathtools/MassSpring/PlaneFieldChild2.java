/*
 * A transparent PlaneField that stores a number format string, "0" by default. It paints the
 * inherited axes and background, then calls drawGraph, which adds nothing.
 */
package com.telreno.tools.mathtools.MassSpring;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

public class PlaneFieldChild2 extends PlaneField {

	private String NumberFormat;

	public PlaneFieldChild2() {
		super();
		setOpaque(false);
		NumberFormat = "0";
	}

	public void setNumberFormat(String format) {
		NumberFormat=format;
	}
	
	public String getNumberFormat() {
		return NumberFormat;
	}
	
	public void paintComponent(Graphics g) {	

        // The axis and background are drawn
        super.paintComponent(g);
		// and the graph is drawn
        drawGraph(g);

	}

	private void drawGraph(Graphics g) {

	}
	
	
}

/*
 * A see-through PlaneField holding a number-format string that starts as "0" and changes only
 * through setNumberFormat; each paint runs the PlaneField painting, then drawGraph.
 */
package com.telreno.tools.mathtools.TDPlaneAnimation;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

/**
 * Subclass of PlaneField.
 */
public class PlaneFieldChild extends PlaneField {
	private String NumberFormat;
	public PlaneFieldChild() {
		super();
		this.setOpaque(false);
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
	}	
}

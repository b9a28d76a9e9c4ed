/*
 * A transparent PlaneField that also keeps a number-format string, "0" until setNumberFormat
 * replaces it; paintComponent lets PlaneField paint first and then calls drawGraph.
 */
package com.telreno.tools.mathtools.RLCCircuits;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

/**
 * Subclass of PlaneField.
 */
public class PlaneFieldChild2 extends PlaneField {
	private String NumberFormat;
	public PlaneFieldChild2() {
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

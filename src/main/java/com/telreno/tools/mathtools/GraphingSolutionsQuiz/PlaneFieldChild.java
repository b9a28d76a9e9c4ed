/*
 * Provides the plane MathFrame draws solution curves on.
 */
package com.telreno.tools.mathtools.GraphingSolutionsQuiz;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

public class PlaneFieldChild extends PlaneField {
	private String NumberFormat;

public PlaneFieldChild() {
	// Non-opaque, so the panel background shows through unpainted areas.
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
	// Runs after the parent's painting, so its output lands on top.
	drawGraph(g);
}

private void drawGraph(Graphics g) {
	
}
	


}

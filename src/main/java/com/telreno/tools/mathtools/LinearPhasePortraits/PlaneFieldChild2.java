/*
 * Transparent plot field that marks one point, at x = trace and y = dterm, with a white cross
 * outlined in black. The cross is drawn after PlaneField's own painting, so it sits on top.
 * Callers set the two values and repaint, and the marker is skipped when the point lies on or
 * beyond an axis limit.
 */
package com.telreno.tools.mathtools.LinearPhasePortraits;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlaneFieldChild2 extends PlaneField {
  private String NumberFormat;

  //Construct the field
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

  	int wt = xd2i(trace);
  	int wd = yd2i(dterm);
    // The bounds are strict, so a point exactly on a limit, such as trace equal to getXMaximum(),
    // is not drawn.
    if( trace < this.getXMaximum() &&
    		trace > this.getXMinimum() &&
    		dterm < this.getYMaximum() &&
    		dterm > this.getYMinimum() ) {
    	Graphics2D g2d = (Graphics2D) g;
    	g2d.setColor(Colors.black);
    	// The black bars reach 4 either side of (wt, wd) and 1 across it: wt = 100, wd = 50 gives
    	// x 96 to 104 and y 49 to 51. The white strokes reach only 3, so a black rim stays around
    	// them.
    	g2d.fillRect(wt-4,wd-1,9,3);
    	g2d.fillRect(wt-1,wd-4,3,9);
    	g2d.setColor(Colors.white);
  		drawLine(g2d, xi2d(wt-3),yi2d(wd),xi2d(wt+3),yi2d(wd));
  		drawLine(g2d, xi2d(wt),yi2d(wd-3),xi2d(wt),yi2d(wd+3));
    }
  }

  //Trace:this is a Bean implementation
  private double trace = 0.0;
  public double getTrace() {
    return trace;
  }

  public void setTrace(double trace) {
  	this.trace = trace;
  }

  //Dterm:this is a Bean implementation
  private double dterm = -1.0;
  public double getDterm() {
    return dterm;
  }

  public void setDterm(double dterm) {
    this.dterm = dterm;
  }

}

/*
 * Transparent plot field that marks one or two values in the plane with paintRomb, on top of
 * PlaneField's own painting. With cmplx false, lam1 and lam2 are placed on the horizontal axis at
 * height 0. With cmplx true, they are read as a real part and an imaginary part and marked as the
 * pair (lam1, lam2) and (lam1, -lam2). Callers set lam1, lam2, cmplx and drawColor, then repaint,
 * since drawGraph reads them only at paint time.
 */
package com.telreno.tools.mathtools.LinearPhasePortraits;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild3 extends PlaneField {
  private String NumberFormat;
  private double lam1;
  private double lam2;


  //Construct the field
  public PlaneFieldChild3() {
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

  	Graphics2D g2d = (Graphics2D) g;
  	g2d.setColor(this.drawColor);
  	if(!cmplx){
  		if(lam1 >= this.getXMinimum() &&
  				lam1 <= this.getXMaximum()) {
  			g2d.setRenderingHint(
  		            RenderingHints.KEY_ANTIALIASING,
  		            RenderingHints.VALUE_ANTIALIAS_ON);
  			paintRomb(g2d,Math.PI/4,lam1,0);
  		}
  		// A repeated value is marked once: lam1 = lam2 = -2 gives a single mark at (-2, 0).
  		if(lam2!=lam1 &&
  				lam2 >= this.getXMinimum() &&
  				lam2 <= this.getXMaximum()) {
  			g2d.setRenderingHint(
  		            RenderingHints.KEY_ANTIALIASING,
  		            RenderingHints.VALUE_ANTIALIAS_ON);
  			paintRomb(g2d,Math.PI/4,lam2,0);
  		}
  	} else {
  		// Both marks are drawn only when lam1 is within the x range and lam2 within the y range.
  		// For example, lam1 = -1 and lam2 = 2 give marks at (-1, 2) and (-1, -2).
  		if(lam2 >= this.getYMinimum() &&
  				lam2 <= this.getYMaximum() &&
  				lam1 >= this.getXMinimum() &&
  				lam1 <= this.getXMaximum()) {
  			g2d.setRenderingHint(
  		            RenderingHints.KEY_ANTIALIASING,
  		            RenderingHints.VALUE_ANTIALIAS_ON);
  			paintRomb(g2d,Math.PI/4,lam1,lam2);
  			paintRomb(g2d,Math.PI/4,lam1,-lam2);
  		}
  	}

  }


  //Lam1:this is a Bean implementation
  public double getLam1() {
    return lam1;
  }

  public void setLam1(double l1) {
  	lam1 = l1;
  }

  //Lam2:this is a Bean implementation
  public double getLam2() {
    return lam2;
  }

  public void setLam2(double l2) {
  	lam2 = l2;
  }

//DrawColor:this is a Bean implementation
  private Color drawColor;
  public Color getDrawColor() {
    return drawColor;
  }

  public void setDrawColor(Color c) {
  	drawColor = c;
  }

//cmplx:this is a Bean implementation
  private boolean cmplx;
  public boolean isCmplx() {
    return cmplx;
  }

  public void setCmplx(boolean cmplx) {
    this.cmplx = cmplx;
  }


}

/*
 * Transparent plot field that calls paintAnimationLayer and then, while draw is true, fills a
 * square in drawColor centred on (drawX, drawY), which start at (50, 50). Callers move the point
 * with setDrawX and setDrawY, show or hide it with setDraw, and then repaint.
 */
package com.telreno.tools.mathtools.LorenzEquations;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlaneFieldChild3 extends PlaneField {
  private String NumberFormat;
  private Color drawColor;
  private boolean draw = false;
  private double drawX = 50;
  private double drawY = 50;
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
  	// paintAnimationLayer runs in place of super.paintComponent, and drawGraph runs after it, so
  	// the square lands on top of that layer.
  	paintAnimationLayer(g);
  	drawGraph(g);
  }


  private void drawGraph(Graphics g) {

  	if(draw){
  		Graphics2D g2d = (Graphics2D) g;
    	g2d.setColor(drawColor);
    	// The square is 6 by 6 and starts 3 before the centre: xd2i(drawX) = 200 covers x 197 to
    	// 202.
    	g2d.fillRect(xd2i(drawX)-3,yd2i(drawY)-3,6,6);
  	}

  }

	// Draw:
	public boolean isDraw() {
		return draw;
	}
	
	public void setDraw(boolean draw) {
		this.draw = draw;
	}
	
	public void setDrawColor(Color c){
  	drawColor = c;
	}
	
	// DrawX
  public double getDrawX() {
    return drawX;
  }

  public void setDrawX(double dx) {
  	drawX = dx;
  }

  // DrawY
  public double getDrawY() {
    return drawY;
  }

  public void setDrawY(double dy) {
  	drawY = dy;
  }
}

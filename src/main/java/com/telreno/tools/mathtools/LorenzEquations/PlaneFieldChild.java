package com.telreno.tools.mathtools.LorenzEquations;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

/**
 * The projected phase plane. The MathFrame draws the fixed points, the start diamond and the trail
 * on the animation layer; this class adds only the moving point while draw1 is set.
 */
public class PlaneFieldChild extends PlaneField {
  private String NumberFormat;
  /**
   * Screen pixels, used as given with no xd2i/yd2i conversion (the MathFrame passes xd2i(..)).
   */
  private int drawX;
  private int drawY;
  private boolean draw1;
  //Construct the field
  public PlaneFieldChild() {
    super();
    this.setOpaque(false);
    NumberFormat = "0";

  }


  public void paintComponent(Graphics g) {
  	super.paintComponent(g);
  	drawGraph(g);
  }


  private void drawGraph(Graphics g) {

  	if(draw1){
  		g.setColor(Colors.graphViolet);
  		// The 4x4 square is centred on the point: drawX = 100 fills pixels 98 to 101.
  		g.fillRect(drawX - 2, drawY - 2, 4, 4);
  	}

  }

	public void setDraw1(boolean draw1) {
		this.draw1 = draw1;
	}

  public void setDrawX(int drawX) {
  	this.drawX = drawX;
  }

  public void setDrawY(int drawY) {
  	this.drawY = drawY;
  }
}

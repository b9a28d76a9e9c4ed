/*
 * Provides a transparent PlaneField overlay that marks one or two points in green with paintRomb,
 * chosen from lam1, lam2 and cmplx. When cmplx is false, both values are placed on the horizontal
 * axis at (lam1, 0) and (lam2, 0). Each mark is drawn only if its value lies inside the x range,
 * and a repeated value is drawn once. When cmplx is true, lam1 is the horizontal position and lam2
 * the vertical one, and a mirrored pair (lam1, lam2) and (lam1, -lam2) is drawn. Callers set the
 * three fields and then repaint.
 */
package com.telreno.tools.mathtools.MatrixFields;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild2 extends PlaneField
{
  private String NumberFormat;

  public PlaneFieldChild2()
  {
    setOpaque(false);
    NumberFormat = "0";
  }

  public void setNumberFormat(String NumberFormat)
  {
    this.NumberFormat = NumberFormat;
  }

  public String getNumberFormat()
  {
    return NumberFormat;
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    drawGraph(g);
  }

  private void drawGraph(Graphics g)
  {
    Graphics2D g2d = (Graphics2D)g;
    g2d.setColor(Colors.matrixFieldGreen);
    // Each real value is checked against the x range on its own, so with x in [-3, 3], lam1 = -1
    // and lam2 = 5, only (-1, 0) is marked.
    if(!cmplx){
      if(lam1 >= getXMinimum() && lam1 <= getXMaximum()){
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
        paintRomb(g2d, Math.PI/4., lam1, 0.);
      }
      // When lam1 equals lam2, the second mark is skipped so that the same spot is not painted
      // twice.
      if(lam2!=lam1){
        if(lam2 >= getXMinimum() && lam2 <= getXMaximum()){
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
          paintRomb(g2d, Math.PI/4., lam2, 0.);
        }
      }
    }else{
      // A single check decides both mirrored marks; for example, lam1 = -1 and lam2 = 2 in a [-3,
      // 3] by [-3, 3] window draws at (-1, 2) and at (-1, -2).
      if(lam2 >= getYMinimum() && lam2 <= getYMaximum() && lam1 >= getXMinimum() && lam1 <= getXMaximum()){
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
        paintRomb(g2d, Math.PI/4., lam1, lam2);
        paintRomb(g2d, Math.PI/4., lam1, -lam2);
      }
    }
  }

  private double lam1 = 0.;
  public double getLam1() { return lam1; }
  public void setLam1(double lam1) { this.lam1 = lam1; }
  private double lam2 = 0.;
  /**
   * Defaults to false, so the real-axis branch is used until setCmplx(true) is called.
   */
  private boolean cmplx;
  public double getLam2() { return lam2; }
  public void setLam2(double lam2) { this.lam2 = lam2; }
  public boolean isCmplx() { return cmplx; }
  public void setCmplx(boolean cmplx) { this.cmplx = cmplx; }

}

/*
 * Provides a transparent PlaneField overlay that paints two markers at pixel positions supplied by
 * the caller and writes its own axis labels. After the base class paints, drawGraph fills a blue
 * square at (drawX1, drawY1) if draw1 is set and a red square at (drawX2, drawY2) if draw2 is set.
 * When paintLabels is called, it walks each axis from its minimum to its maximum in steps of the
 * label spacing. It writes either formatted numbers or, when drawPIonX or drawPIonY is on,
 * multiples of pi such as "π", "3π/4" or "-π/2". The pi ratio fields are recomputed from the label
 * step on every pi pass, so values set through setXPiRatio or setYPiRatio last only until the next
 * such pass.
 */
package com.telreno.tools.mathtools.PendulumSensitiveDependence;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlaneFieldChild extends PlaneField
{
  private String NumberFormat;
  private static double r1 = 1.0;
  private static double r2 = 1.0;
  /**
   * Must also be true for pi labels to be drawn on the x axis; when it is false and drawPIonX is
   * on, no x labels are drawn at all.
   */
  private boolean useXPiLabels = true ;
  private boolean useYPiLabels = true ;
  private boolean draw1 = false;
  private int drawX1;
  private int drawY2;
  private int xPiRatio ;
  private boolean drawPIonX;
  private boolean drawPIonY;
  private int yPiRatio ;

  public PlaneFieldChild()
  {
    setOpaque(false);
    drawPIonX = false;
    drawPIonY = false;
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
    // Marker positions are already pixels, so no plane-to-pixel conversion is applied; the 4 by 4
    // square is centred by the offset of 2.
    if (draw1){
      g2d.setColor(Colors.graphBlue);
      g2d.fillRect(drawX1-2,drawY1-2,4,4);
    }
    if (draw2){
      g2d.setColor(Colors.graphRed);
      g2d.fillRect(drawX2-2,drawY2-2,4,4);
    }
  }

  public void paintLabels(final Graphics g)
  {
    double d;
    if(!drawPIonX){
      // A label step of zero is skipped, because the loop below would otherwise never advance.
      if(getXLabel() != 0){
        MyNumberLabel l = new MyNumberLabel(.06);
        for(d = getXMinimum(); d <= getXMaximum(); d += getXLabel()){
          l = new MyNumberLabel(d);
          l.setFont(getFont());
          l.setNumberFormat(getXLabelNumberFormat());
          l.setForeground(getRulerColor());
          // Each x label is anchored at its own pixel column along the bottom edge of the plane,
          // which is YMinimum.
          super.paintXLabel(l ,g, xd2i(d), yd2i(getYMinimum()));
        }
      }
    }else{
      if(useXPiLabels && getXLabel() != 0){
        // The slack of 1e-6 keeps the final label when repeated addition of a step such as π/4
        // lands just above the maximum.
        for(d = getXMinimum(); d <= getXMaximum()+.000001; d += getXLabel())
        {
          MyTextLabel l = new MyTextLabel(true);
          // The ratio is the denominator used for fractions; a step of π/4 gives round(4) = 4,
          // while a step of 3π gives round(0.33) = 0, which is raised to 1.
          xPiRatio = (int)(Math.round(Math.PI/getXLabel()));
          if(xPiRatio < 1){xPiRatio=1;};
          String s = "";
          double absD = Math.abs(d);
          long numerator = 0L;
          boolean fraction = true;
          String sign = "";
          String strNum = "";
          if(d==0.)
          {
            s="0";
          }else
          {
            if (d < 0) {sign="-";};
            // Values within 0.1 of a whole multiple of π, on either side, are written as that
            // multiple; d = -π gives numerator 1 and the label "-π".
            if(Math.min(absD%Math.PI, Math.abs(absD%Math.PI-Math.PI))<=.1)
            {
              numerator = Math.round(absD/Math.PI);
              fraction = false;
            }else
            {
              // Other values are counted in units of π/ratio; for example, d = 3π/4 ≈ 2.356 with
              // ratio 4 gives round(4 × 2.356 / π) = 3, so the label is "3π/4".
              numerator = Math.round(xPiRatio*absD/Math.PI);
              fraction = xPiRatio==1?false:true;
            }
          }
          // A numerator of 1 is left out, so labels read "π" or "π/4" rather than "1π" or "1π/4".
          if(numerator!=1) strNum = strNum + numerator;
          // For d equal to zero, s is already "0", so the pi formatting is skipped and the label
          // stays "0".
          if(s.equals(""))
            if(fraction){
              s = sign+strNum+GreekLetter.pi+"/"+xPiRatio;
            }else{s = sign+strNum+GreekLetter.pi;};
          l.setText(s);
          // The index of the π character in the text is passed to setSymbolFont for that one
          // character.
          if(s.indexOf(GreekLetter.pi) >=0){l.setSymbolFont(s.indexOf(GreekLetter.pi), 1);};
          l.setFont(getFont());
          l.setForeground(getRulerColor());
          // Only x labels are given a preferred width equal to their measured string width; y
          // labels keep the size the label reports.
          l.setPreferredSize(new Dimension(l.getStringWidth(),l.getPreferredSize().height));
          super.paintXLabel(l ,g, xd2i(d), yd2i(getYMinimum()));
        }
      }
    }
    if(!drawPIonY){
      if(getYLabel() != 0){
        // Plain numeric y labels are placed along the left edge, at XMinimum, one for each step
        // from YMinimum upward.
        MyNumberLabel l = new MyNumberLabel(.06);
        for(d = getYMinimum(); d <= getYMaximum(); d += getYLabel())
        {
          l = new MyNumberLabel(d);
          l.setFont(getFont());
          l.setNumberFormat(getYLabelNumberFormat());
          l.setForeground(getRulerColor());
          super.paintYLabel(l, g, xd2i(getXMinimum()), yd2i(d));
        }
      }
    }else{
      // Mirrors the x pi branch for the vertical axis; for example, a step of π/2 over [-π, π]
      // gives ratio 2 and the labels -π, -π/2, 0, π/2 and π.
      if(useYPiLabels && getYLabel() != 0){
        for(d = getYMinimum(); d <= getYMaximum()+.000001; d += getYLabel())
        {
          MyTextLabel l = new MyTextLabel(true);
          // Recomputed for every label, which overwrites any value set through setYPiRatio.
          yPiRatio = (int)(Math.round(Math.PI/getYLabel()));
          if(yPiRatio < 1){yPiRatio=1;};
          String s = "";
          double absD = Math.abs(d);
          long numerator = 0L;
          boolean fraction = true;
          String sign = "";
          String strNum = "";
          if(d==0.)
          {
            s="0";
          }else
          {
            if (d < 0) {sign="-";};
            if(Math.min(absD%Math.PI, Math.abs(absD%Math.PI-Math.PI))<=.1)
            {
              numerator = Math.round(absD/Math.PI);
              fraction = false;
            }else
            {
              numerator = Math.round(yPiRatio*absD/Math.PI);
              fraction = yPiRatio==1?false:true;
            }
          }
          if(numerator!=1) strNum = strNum + numerator;
          if(s.equals(""))
            if(fraction){
              s = sign+strNum+GreekLetter.pi+"/"+yPiRatio;
            }else{s = sign+strNum+GreekLetter.pi;};
          l.setText(s);
          if(s.indexOf(GreekLetter.pi) >=0){l.setSymbolFont(s.indexOf(GreekLetter.pi), 1);};
          l.setFont(getFont());
          l.setForeground(getRulerColor());
          // Each y label is placed at the left edge, at its own pixel row.
          super.paintYLabel(l, g, xd2i(getXMinimum()), yd2i(d));
        }
      }
    }
  }

  private boolean draw2 = false;
  private int drawX2;
  private int drawY1;
  public void setXPiRatio(int ratio) { this.xPiRatio = ratio; }
  public void useXPiLabels(boolean flag) { this.useXPiLabels = flag; }
  public boolean isDrawPIonX() { return drawPIonX; }
  public void setDrawPIonX(boolean drawPI) { this.drawPIonX = drawPI; }
  public boolean isDrawPIonY() { return drawPIonY; }
  public void setDrawPIonY(boolean drawPI) { this.drawPIonY = drawPI; }
  public int getYPiRatio() { return yPiRatio; }
  public void setYPiRatio(int ratio) { this.yPiRatio = ratio; }
  public boolean isDraw1() { return draw1; }
  public void setDraw1(boolean draw1) { this.draw1 = draw1; }
  public int getDrawX1() { return drawX1; }
  public void setDrawX1(int drawX1) { this.drawX1 = drawX1; }
  public int getDrawY2() { return drawY2; }
  public void setDrawY2(int drawY2) { this.drawY2 = drawY2; }
  public boolean isDraw2() { return draw2; }
  public void setDraw2(boolean draw2) { this.draw2 = draw2; }
  public int getDrawX2() { return drawX2; }
  public void setDrawX2(int drawX2) { this.drawX2 = drawX2; }
  public int getDrawY1() { return drawY1; }
  public void setDrawY1(int drawY1) { this.drawY1 = drawY1; }
}

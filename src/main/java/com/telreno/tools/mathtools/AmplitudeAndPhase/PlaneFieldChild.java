/*
 * Draws, on a PlaneField, horizontal lines at plus and minus the amplitude 1/sqrt((q−w²)²+p²w²)
 * for three parameters p, q and w. When w is positive it also draws grey vertical marks at the lag
 * φ/w and at the period 2π/w, plus a green arrow spanning the lag. φ comes from the inherited
 * angle helper applied to (q−w², p·w). paintLabels writes the axis labels either as plain numbers
 * or, when the π flags are set, as multiples or fractions of π. The parameters start at p=0.5, q=1
 * and w=1 and are changed through the setters.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlaneFieldChild extends PlaneField {

  private String NumberFormat;

  /**
   * Used only when the matching drawPIon flag is true; with that flag on and this one off, that
   * axis gets no labels.
   */
  private boolean useXPiLabels = true;
  private boolean useYPiLabels = true;

  /**
   * Starts transparent, with numeric rather than π labels on both axes.
   */
  public PlaneFieldChild() {
    setOpaque(false);
    drawPIonX = false;
    drawPIonY = false;
    NumberFormat = "0";
  }

  public void setNumberFormat(String NumberFormat) {
    this.NumberFormat = NumberFormat;
  }

  public String getNumberFormat() {
    return NumberFormat;
  }

  public void paintComponent(Graphics g) {
    // The inherited painting runs first, so the graph lands on top of it.
    super.paintComponent(g);
    drawGraph(g);
  }

  private void drawGraph(Graphics g) {
    Graphics2D g2d = (Graphics2D)g;
    g2d.setColor(Colors.graphBlue);
    // With the defaults p=0.5, q=1 and w=1, q−w² is 0 and p²w² is 0.25, so a = 1/0.5 = 2 and the
    // lines sit at y = 2 and y = −2.
    double a = amp(p, q, w);
    drawLine(g2d, getXMinimum(), a, getXMaximum(), a);
    drawLine(g2d, getXMinimum(), -a, getXMaximum(), -a);
    // Both lag and period divide by w, so these markers are skipped when w is zero or below.
    if(w > 0) {
      double lagx = lag(phs(p, q, w), w);
      // The lag markers are drawn only while the lag lies left of the x maximum.
      if(lagx < getXMaximum()) {
        g2d.setColor(Colors.lightGray);
        // The ends are converted to pixels, moved one pixel and converted back, so the line stops
        // one pixel off the amplitude line's row and one pixel off the bottom row.
        drawLine(g2d, lagx, yi2d(yd2i(a) + 1), lagx,
                 yi2d(yd2i(getYMinimum()) - 1));
        g2d.setColor(Colors.graphGreen);

        // The arrow runs 20 pixels off the bottom row, from the x minimum to the lag.
        double x = getXMinimum(),
            y = yi2d(yd2i(getYMinimum()) - 20);
        drawLine(g2d, x, y, lagx, y);
        // Two 4-pixel slanted strokes form the head at the x minimum, and three vertical strokes
        // of half-height 4, 3 and 2 pixels fill it in.
        drawLine(g2d, xi2d(xd2i(x) + 4), yi2d(yd2i(y) + 4), x, y);
        drawLine(g2d, xi2d(xd2i(x) + 4), yi2d(yd2i(y) - 4), x, y);

        drawLine(g2d, xi2d(xd2i(x) + 4), yi2d(yd2i(y) - 4),
                 xi2d(xd2i(x) + 4), yi2d(yd2i(y) + 4));
        drawLine(g2d, xi2d(xd2i(x) + 3), yi2d(yd2i(y) - 3),
                 xi2d(xd2i(x) + 3), yi2d(yd2i(y) + 3));
        drawLine(g2d, xi2d(xd2i(x) + 2), yi2d(yd2i(y) - 2),
                 xi2d(xd2i(x) + 2), yi2d(yd2i(y) + 2));
      }
      // For w=1 the period is 2π ≈ 6.28, and it is marked only if that lies left of the x maximum.
      double period = per(w);
      if(period<getXMaximum())
      {
          g2d.setColor(Colors.lightGray);
          drawLine(g2d, period, yi2d(yd2i(getYMaximum()) + 1), period,
                   yi2d(yd2i(getYMinimum()) - 1));
      }

    }
  }
  private double per(double w){
      return 2 * Math.PI / w;
  }
  private double phs(double p, double q, double w) {
    return angle(q - w * w, p * w);
  }
  private double lag(double phi, double w) {
    return phi / w;
  }
  /**
   * For p=0.5 and q=1, w=0 gives 1/1 = 1, w=1 gives 2, and w=2 gives 1/sqrt(9+1) ≈ 0.32.
   */
  private double amp(double p, double q, double w) {
    return 1.0 / Math.sqrt((q - w * w) * (q - w * w) + p * p * w * w);
  }
  private int drawY2;

  public void paintLabels(Graphics g) {
    // Numeric labels step from the x minimum by the label spacing; a spacing of zero skips them,
    // since the loop would never end.
    if(drawPIonX == false)
    {
        if (getXLabel() == 0.0) {}
        else {
          MyNumberLabel l = new MyNumberLabel(0.06);
          for (double d = getXMinimum(); d <= getXMaximum(); d += getXLabel()) {
            l = new MyNumberLabel(d);
            l.setFont(getFont());
            l.setNumberFormat(getXLabelNumberFormat());
            l.setForeground(getRulerColor());
            super.paintXLabel(l, g, xd2i(d), yd2i(getYMinimum()));
          }
        }
    }
    else if(useXPiLabels == true)
    {
        if(getXLabel() != 0.0)
        {
            // The 1e-6 allowance keeps the label at the maximum when adding the step over and over
            // lands just past it.
            for(double d = getXMinimum(); d <= getXMaximum()+1e-6; d+=getXLabel())
            {
                //display MyTextLabel at this location
                //units are to be 1 divided by n radians, or the 1 divided into pi radians, as a string
                MyTextLabel l = new MyTextLabel(true);

                // The denominator is π over the label step, rounded and at least 1, and it
                // overwrites whatever setXPiRatio stored: a step of π/4 gives 4, and a step of 10
                // gives 0 and so 1.
                xPiRatio = (int)Math.round(Math.PI/getXLabel());
                if(xPiRatio<1)
                {
                    xPiRatio = 1;
                }
                String s="";
                double absD = Math.abs(d);
                long numerator = 0;
                boolean fraction = true;
                String sign = "";
                String strNum = "";

                if(d==0)
                {
                    s="0";
                }
                else
                {
                    if(d<0)
                    {
                        sign="-";
                    }
                    // A value within 0.1 of a whole multiple of π prints as that multiple with no
                    // denominator. With ratio 4, d = 3π/4 ≈ 2.356 is 0.785 from π, so it prints as
                    // 3π/4.
                    if(Math.min(absD%Math.PI,Math.abs((absD%Math.PI)-Math.PI)) <=.1)
                    {
                        numerator = Math.round(absD/Math.PI);
                        fraction = false;
                    }
                    else
                    {
                        numerator = Math.round(xPiRatio*absD/Math.PI);
                        if(xPiRatio == 1)
                        {
                            fraction = false;
                        }
                        else
                        {
                            fraction = true;
                        }
                    }
                }
                // A numerator of 1 is left out, so the label reads π or π/4 rather than 1π.
                if(numerator!=1)
                {
                    strNum += numerator;
                }
                if(s.equals(""))
                {
                    if(fraction)
                    {
                        s = sign+strNum+GreekLetter.pi+"/"+xPiRatio;
                    }
                    else
                    {
                        s = sign+strNum+GreekLetter.pi;
                    }
                }
                l.setText(s);
                // The π's index in the text is passed with Font.BOLD to the label's symbol-font
                // setting.
                if(s.indexOf(GreekLetter.pi)>=0)
                {
                    l.setSymbolFont(s.indexOf(GreekLetter.pi),Font.BOLD);
                }
                l.setFont(getFont());
                l.setForeground(getRulerColor());
                super.paintXLabel(l, g, xd2i(d), yd2i(getYMinimum()));


            }
        }
    }
    // The y labels follow the same rules as the x labels, using yPiRatio and placed along the x
    // minimum.
    if(drawPIonY == false)
    {
        if (getYLabel() == 0.0){}
        else {
          MyNumberLabel l = new MyNumberLabel(0.06);
          for (double d = getYMinimum(); d <= getYMaximum(); d += getYLabel()) {
            l = new MyNumberLabel(d);
            l.setFont(getFont());
            l.setNumberFormat(getYLabelNumberFormat());
            l.setForeground(getRulerColor());
            super.paintYLabel(l, g, xd2i(getXMinimum()), yd2i(d));
          }

        }
    }
    else if(useYPiLabels == true)
    {
        if(getYLabel() != 0.0)
        {
            for(double d = getYMinimum(); d <= getYMaximum()+1e-6; d+=getYLabel())
            {
                //display MyTextLabel at this location
                //units are to be 1 divided by n radians, or the 1 divided into pi radians, as a string
                MyTextLabel l = new MyTextLabel(true);

                yPiRatio = (int)Math.round(Math.PI/getYLabel());
                if(yPiRatio<1)
                {
                    yPiRatio = 1;
                }
                String s="";
                double absD = Math.abs(d);
                long numerator = 0;
                boolean fraction = true;
                String sign = "";
                String strNum = "";

                if(d==0)
                {
                    s="0";
                }
                else
                {
                    if(d<0)
                    {
                        sign="-";
                    }
                    if(Math.min(absD%Math.PI,Math.abs((absD%Math.PI)-Math.PI)) <=.1)
                    {
                        numerator = Math.round(absD/Math.PI);
                        fraction = false;
                    }
                    else
                    {
                        numerator = Math.round(yPiRatio*absD/Math.PI);
                        if(yPiRatio == 1)
                        {
                            fraction = false;
                        }
                        else
                        {
                            fraction = true;
                        }
                    }
                }
                if(numerator!=1)
                {
                    strNum += numerator;
                }
                if(s.equals(""))
                {
                    if(fraction)
                    {
                        s = sign+strNum+GreekLetter.pi+"/"+yPiRatio;
                    }
                    else
                    {
                        s = sign+strNum+GreekLetter.pi;
                    }
                }
                l.setText(s);
                if(s.indexOf(GreekLetter.pi)>=0)
                {
                    l.setSymbolFont(s.indexOf(GreekLetter.pi),Font.BOLD);
                }
                l.setFont(getFont());
                l.setForeground(getRulerColor());
                super.paintYLabel(l, g, xd2i(getXMinimum()), yd2i(d));



            }
        }
    }
  }
  public void setXPiRatio(int ratio)
  {
    xPiRatio = ratio;
  }
  public void useXPiLabels(boolean b)
  {
      useXPiLabels = b;
  }
  private int xPiRatio;

  private boolean drawPIonX;

public boolean isDrawPIonX() {
    return drawPIonX;
}

public void setDrawPIonX(boolean drawPIonX) {
    this.drawPIonX = drawPIonX;
}

public boolean isDrawPIonY() {
    return drawPIonY;
}

public void setDrawPIonY(boolean drawPIonY) {
    this.drawPIonY = drawPIonY;
}

public int getYPiRatio() {
    return yPiRatio;
}

public void setYPiRatio(int yPiRatio) {
    this.yPiRatio = yPiRatio;
}
private boolean drawPIonY;
private int yPiRatio;
private boolean draw = false;

public boolean isDraw() {
    return draw;
}

public void setDraw(boolean draw) {
    this.draw = draw;
}

public int getDrawX1() {
    return drawX1;
}

public void setDrawX1(int drawX1) {
    this.drawX1 = drawX1;
}

public int getDrawY2() {
    return drawY2;
}

public void setDrawY2(int drawY2) {
    this.drawY2 = drawY2;
}
private int drawX1;

public boolean isDraw2() {
    return draw2;
}

public void setDraw2(boolean draw2) {
    this.draw2 = draw2;
}

public int getDrawX2() {
    return drawX2;
}

public void setDrawX2(int drawX2) {
    this.drawX2 = drawX2;
}

public int getDrawY1() {
    return drawY1;
}

public void setDrawY1(int drawY1) {
    this.drawY1 = drawY1;
}
private int drawX2;
private int drawY1;

private boolean draw2 = false;
public double getP() {
        return p;
    }

    public void setP(double p) {
        this.p = p;
    }

    public double getQ() {
        return q;
    }

    public void setQ(double q) {
        this.q = q;
    }

    public double getW() {
        return w;
    }

    public void setW(double w) {
        this.w = w;
    }

    private double p = .5;
    private double q = 1;
    private double w = 1;
}

/*
 * A plot panel that can draw a vertical black cursor line at mouse_x, and that paints axis labels
 * either as plain numbers or as multiples of π. paintComponent lets PlaneField paint first, then
 * adds the cursor only while draw_line is true. For each axis, drawPIonX or drawPIonY chooses in
 * paintLabels between numeric labels and π labels.
 */
package com.telreno.tools.mathtools.BeatsAndResonance;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class PlaneFieldChild extends PlaneField {
  private boolean clear;
  private String NumberFormat;
  private BufferedImage tripleBuffer;
  private boolean useXPiLabels = true;
  private boolean useYPiLabels = true;
  /**
   * Recomputed from the label step on every π-label paint, so a value given to setXPiRatio is
   * replaced whenever drawPIonX and useXPiLabels are both true.
   */
  private int xPiRatio ;
  private boolean drawPIonX;
  private boolean drawPIonY;
  private int yPiRatio;
  private double planeY;
  private double planeT2;
  private double mouse_x;

  public PlaneFieldChild() {
    super();
    setOpaque(true);
    drawPIonX=false;
    drawPIonY=false;
    NumberFormat = "0";
  }

  public void setClear(boolean clear) {
    this.clear = clear;
  }
  public void setNumberFormat(String NumberFormat) {
    this.NumberFormat = NumberFormat;
  }
  public String getNumberFormat() {
    return NumberFormat;
  }
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (draw_line) {
      drawGraph(g);
    }
  }
  /**
   * mouse_x is in data units; the line runs from the y minimum to the y maximum.
   */
  private void drawGraph(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    g.setColor(Colors.black);
    drawLine(g2d, mouse_x, super.getYMinimum(), mouse_x, super.getYMaximum());
  }

  public void paintLabels(Graphics g) {
       if (!drawPIonX) {
         // A zero label step skips labelling; without this check the loop would never advance.
         if (getXLabel() != 0.0) {
           MyNumberLabel l = new MyNumberLabel(.06);
           for (double d = super.getXMinimum(); d <= super.getXMaximum(); d += super.
                getXLabel()) {
             l = new MyNumberLabel(d);
             l.setFont(super.getFont());
             l.setNumberFormat(super.getXLabelNumberFormat());
             l.setForeground(super.getRulerColor());

             super.paintXLabel(l, g, xd2i(d), yd2i(super.getYMinimum()));
           }
         }
       }  else if (useXPiLabels && getXLabel() != 0.0) {
         // The 1e-6 slack lets the last tick be labelled when repeated addition of the step lands
         // just above the maximum.
         for (double d = super.getXMinimum(); d <= super.getXMaximum() + 1.0e-6;
              d += super.getXLabel()) {
           MyTextLabel l = new MyTextLabel(true);
           // The ratio is how many steps fit in π: a step of π/2 gives 2, and a step above 2π
           // rounds to 0, which is raised to 1.
           xPiRatio = (int) Math.round(Math.PI / super.getXLabel());
           if (xPiRatio < 1) {
             xPiRatio = 1;
           }
           String s = "";
           double absD = Math.abs(d);
           long numerator = 0L;
           boolean fraction = true;
           String sign = "";
           String strNum = "";
           if (d == 0.0) {
             s = "0";
           }
           else {
             if (d < 0.0) {
	       sign = "-";
             }
             // A value within 0.1 of a whole multiple of π is written as kπ; both remainders are
             // checked because floating error can leave d % π just below π.
             if (Math.min(absD % Math.PI, Math.abs(absD % Math.PI - Math.PI)) <= .1) {
	       numerator = Math.round(absD / Math.PI);
	       fraction = false;
	     }
	     else {
	       // Otherwise the value is written in units of π/ratio. Example with step π/2: d = 3π/2
	       // gives round(2·4.712/π) = 3 and the label 3π/2, while d = π has a remainder near 0 and
	       // gives π.
	       numerator = Math.round(xPiRatio * absD / Math.PI);
	       fraction = (xPiRatio != 1);
             }
           }
	   // A nonzero d that rounds to numerator 0 is also labelled 0.
	   if (numerator == 0L) {
	     s = "0";
	   }
	   // A numerator of 1 is left out, giving π or π/2 rather than 1π.
	   if (numerator != 1L) {
	     strNum += numerator;
	   }
	   if (s.equals( "")) {
	     if (fraction) {
	       s = sign + strNum + GreekLetter.pi + "/" + xPiRatio;
	     }
	     else {
	       s = sign + strNum + GreekLetter.pi;
	     }
          }
          l.setText(s);
          // Only labels containing π call setSymbolFont, with the position of the π character.
          if (s.indexOf(GreekLetter.pi) >= 0)
          {
           l.setSymbolFont(s.indexOf(GreekLetter.pi), 1);
          }
          l.setFont(super.getFont());
          l.setForeground(super.getRulerColor());
          super.paintXLabel(l, g, xd2i(d), yd2i(super.getYMinimum()));

        }
      }
      // The y axis follows the same rules, with labels placed at the x-minimum pixel column.
      if (!drawPIonY) {
        if (super.getYLabel() != 0.0) {
          MyNumberLabel l = new MyNumberLabel(.06);
          for (double d = super.getYMinimum(); d <= super.getYMaximum(); d += super.
               getYLabel()) {
            l = new MyNumberLabel(d);
            l.setFont(super.getFont());
            l.setNumberFormat(super.getYLabelNumberFormat());
            l.setForeground(super.getRulerColor());

            super.paintYLabel(l, g, xd2i(super.getXMinimum()), yd2i(d));
          }
       }
     }  else if (useYPiLabels && getYLabel() != 0.0) {
       for (double d = super.getYMinimum(); d <= super.getYMaximum() + 1.0e-6;
            d += super.getYLabel()) {
        MyTextLabel l = new MyTextLabel(true);
        // yPiRatio is likewise overwritten on each π-label paint.
        yPiRatio = (int) Math.round(Math.PI / super.getYLabel());
        if (yPiRatio < 1) {
          yPiRatio = 1;
        }
        String s = "";
        double absD = Math.abs(d);
        long numerator = 0L;
        boolean fraction = true;
        String sign = "";
        String strNum = "";
        if (d == 0.0) {
          s = "0";
        }
        else {
          if (d < 0.0) {
  	  sign = "-";
          }
	if (Math.min(absD % Math.PI, Math.abs(absD % Math.PI - Math.PI)) <= .1) {
	   numerator = Math.round(absD / Math.PI);
	   fraction = false;
	}
	else {
	  numerator = Math.round(yPiRatio * absD / Math.PI);
          fraction = (yPiRatio != 1);
	  }
	}
	if (numerator == 0L) {
	  s = "0";
	}
	if (numerator != 1L) {
	  strNum += numerator;
	}
	if (s.equals( "")) {
	  if (fraction) {
	    s = sign + strNum + GreekLetter.pi + "/" + yPiRatio;
	  }
	  else {
	    s = sign + strNum + GreekLetter.pi;
	  }
      }
      l.setText(s);
      if (s.indexOf(GreekLetter.pi) >= 0) {
        l.setSymbolFont(s.indexOf(GreekLetter.pi), 1);
      }
        l.setFont(super.getFont());
        l.setForeground(super.getRulerColor());
        super.paintYLabel(l, g, xd2i(super.getXMinimum()), yd2i(d));
      }
    }
  }
  /**
   * Field initialisers run before the constructor body, so the cursor starts off; while false,
   * paintComponent draws no line.
   */
  private boolean draw_line = false;
  public void setXPiRatio(int ratio) {
    xPiRatio = ratio;
  }
  public void useXPiLabels(boolean flag) {
    useXPiLabels = flag;
  }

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

  public double getPlaneY() {
    return planeY;
  }

  public void setPlaneY(double planeY) {
    this.planeY = planeY;
  }

  public double getPlaneT2() {
    return planeT2;
  }

  public void setPlaneT2(double planeT2) {
    this.planeT2 = planeT2;
  }

  public double getMouse_x() {
    return mouse_x;
  }

  public void setMouse_x(double mouse_x) {
    this.mouse_x = mouse_x;
  }

  public boolean isDraw_line() {
    return draw_line;
  }

  public void setDraw_line(boolean draw_line) {
    this.draw_line = draw_line;
  }
}

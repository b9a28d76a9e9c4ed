package com.telreno.tools.mathtools.VanDerPol;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild3 extends PlaneField{
    private String NumberFormat;
    private static double r1 = 1;
    private static double r2 = 1;

    private boolean draw = false;
    private double drawX = 2;
    private double drawY = 2;
    private double e = 1;
    private double maxV;

    public PlaneFieldChild3() {
      super();
      // Non-opaque so the parent's background shows through the unpainted areas.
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

        // Order matters: drawGraph paints over whatever the inherited animation layer has drawn.
        paintAnimationLayer(g);
        drawGraph(g);

    }
    private void drawGraph(Graphics g) {

        int wx1,wy1,wx2,wy2,wx3,wy3,wx4,wy4;
        double x,y,xstp,ystp;
        Graphics2D g2d = (Graphics2D) g;
        // Antialiasing is switched on only when the mrj.version system property is set.
        if (System.getProperty("mrj.version") != null) {
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
              RenderingHints.VALUE_ANTIALIAS_ON);
        }
        g2d.setStroke(new BasicStroke( (float) (2.0)));

        //Draw van der Pol curve
        if (e != 0) {
            x = -16.25;
            y = 46.875;
            // xstp = -12.1875 + 4.0625 = -8.125 and ystp = -2.34375 - 11.71875 = -14.0625, so four
            // steps end at (-48.75, -9.375).
            xstp = -2 * 6.09375 - x/4;
            ystp = -2 * 1.171875 - y/4;
            g2d.setColor(Colors.slopeFieldGrey);
            g2d.drawLine(xd2i(-65),yd2i(-37.5),xd2i(getXMinimum())+1,yd2i(getYMaximum()) +90 - 15);
            g2d.drawLine(xd2i(0),yd2i(75),xd2i(getXMinimum())+43,yd2i(getYMaximum()) + 3);

            if (draw) {
                // For positive e, light blue marks |drawX| < 1; for example, drawX 0.5 gives
                // -0.75.
                if (e*(drawX*drawX - 1) < 0) {
                    g2d.setColor(Colors.graphLightBlue);
                } else {
                    g2d.setColor(Colors.graphViolet);
                }
            } else {
                g2d.setColor(Colors.graphViolet);
            }

            // Each pass draws a three-segment zigzag and then starts the next pass at its
            // endpoint, x + xstp, y + ystp.
            for (int n = 0; n <= 3; n++) {
              wx1 = xd2i(x) + 1;
              wy1 = yd2i(y);
              wx2 = xd2i(x + 1.3*xstp);
              wy2 = wy1;
              wx3 = xd2i(x - 0.36*xstp);
              wy3 = yd2i(y+ystp);
              wx4 = xd2i(x + xstp);
              wy4 = yd2i(y+ystp);
              g2d.drawLine(wx1,wy1,wx2,wy2);
              g2d.drawLine(wx2,wy2,wx3,wy3);
              g2d.drawLine(wx3,wy3,wx4,wy4);
              x = x + xstp;
              y = y + ystp;
            }
        }
        // Back to 1 px; the pointer section sets its own 2 px stroke.
        g2d.setStroke(new BasicStroke((float) (1.0)));

        //draw van der Pol pointer, voltometer, and ampometer

        if (draw) {
          if (System.getProperty("mrj.version") != null) {
             g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                 RenderingHints.VALUE_ANTIALIAS_ON);
          }
          g2d.setStroke(new BasicStroke( (float) (2.0)));

          //Point circuit arrow of variable length (x)
          //The pointer begins at x_index = xd2i(getXMinimum()) + 62, y_index = yd2i(-37.5) + 15

          g2d.setColor(Colors.graphRed);
          // The arrow is 5 * (|2 drawX| + 1) px long; drawX 0 gives 5 px and drawX 2 gives 25 px.
          double xscl = Math.abs(drawX*2)+1;
          int xind = xd2i(getXMinimum()) + 62;
          int yind = yd2i(-37.5) + 15;
          // drawX equal to 0 takes the else branch, so the arrow points left.
          if (drawX > 0) {
            int xind2 = (int) Math.round(xind + 5 * xscl);
            g2d.fillRect (xind,yind - 1,xind2 - xind,2);
            g2d.drawLine(xind2,yind+3,xind2 + 3,yind);
            g2d.drawLine(xind2 + 3,yind,xind2,yind - 3);
            g2d.drawLine(xind2,yind - 3,xind2,yind+3);
            g2d.drawLine(xind2 + 1,yind + 2,xind2 + 1,yind - 2);
            g2d.drawLine(xind2 + 2,yind + 1,xind2 + 2,yind - 1);
          } else {
            int xind2 = (int) Math.round(xind - 5 * xscl);
            g2d.fillRect (xind2,yind - 1,xind - xind2,2);
            g2d.drawLine(xind2,yind+3,xind2 - 3,yind);
            g2d.drawLine(xind2 - 3,yind,xind2,yind - 3);
            g2d.drawLine(xind2,yind - 3,xind2,yind+3);
            g2d.drawLine(xind2 - 1,yind + 2,xind2 - 1,yind - 2);
            g2d.drawLine(xind2 - 2,yind + 1,xind2 - 2,yind - 1);
          }

          //Point gray square
          g2d.setColor(Colors.componentGrey);
          int xcap = xd2i(32.5) + 15;
          int ycap = yd2i(18.75) - 8;
          // The bar is 10 * |drawY| px wide; drawY 2 gives 20 px.
          int capwid = (int) Math.round(10 * Math.abs(drawY));
          int capx,capy;
          // Above 1 the bar shifts 6 px left and 10 px up; otherwise it shifts 6 px right and 10
          // px down.
          if (drawY > 1) {
            capx = xcap - 6;
            capy = ycap - 10;
          } else {
            capx = xcap + 6;
            capy = ycap + 10;
          }
          g2d.fillRect (capx,capy - 2,capwid,4);

          //Voltmeter blue piece
          g2d.setColor(Colors.graphBlue);
          // The bar's bottom edge stays at yind - 26; maxV 3 with drawY 1 gives a 14 px tall bar.
          int yhgt = (int) Math.round(7 * (maxV - Math.abs(drawY)));
          g2d.fillRect(xind - 27,yind - 26 - yhgt, 58, yhgt);

          // Resets the stroke for later painting on this Graphics.
          g2d.setStroke(new BasicStroke((float) (1.0)));
        }
    }

    //Setter and getter methods
  /**
   * Returns the draw point circuit boolean.
   * @return boolean
   */
  public boolean isDraw() {
    return draw;
  }

  /**
   * Sets the draw point circuit boolean.
   * @param draw The draw to set
   */
  public void setDraw(boolean draw) {
    // Only assigns; nothing is redrawn until the next paint.
    this.draw = draw;
  }

  /**
   * Returns the x-value of the point circuit current.
   * @return double
   */
  public double getDrawX() {
    return drawX;
  }

  /**
   * Sets the x-value of the point circuit current.
   * @param drawX The drawX to set
   */
  public void setDrawX(double drawX) {
    this.drawX = drawX;
  }

  /**
   * Returns the y-value of the point circuit voltage.
   * @return double
   */
  public double getDrawY() {
    return drawY;
  }

  /**
   * Sets the y-value of the point circuit voltage.
   * @param drawY The drawY to set
   */
  public void setDrawY(double drawY) {
    this.drawY = drawY;
  }

  /**
   * Returns the van der Pol parameter e.
   * @return double
   */
  public double getE() {
    return e;
  }

  /**
   * Sets the van der Pol parameter e.
   * @param e The e to set
   */
  public void setE(double e) {
    this.e = e;
  }

  /**
   * Returns the maximum absolute voltage on the van der Pol oscillator.
   * @return double
   */
  public double getMaxV() {
    return maxV;
  }

  /**
   * Sets the maximum absolute voltage on the van der Pol oscillator.
   * @param maxV The maxV to set
   */
  public void setMaxV(double maxV) {
    this.maxV = maxV;
  }

}

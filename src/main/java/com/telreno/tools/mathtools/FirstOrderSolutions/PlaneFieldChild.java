/*
 * Draws, over the plane, the solution curve through a chosen point (drawX, drawY) for one of seven
 * equations picked by eq, with its vertical asymptotes and a diamond marker on the point.
 * paintComponent calls DragOverGraph only while draw is true. DragOverGraph first solves the
 * shared fields (c, b, r, s, m and the pixel columns wb, wrm, wrp) from the point, and only then
 * calls Asymptote and Graph, because both, and f, read those fields. The value badarg marks a
 * result that is undefined, and Graph skips any segment that touches it.
 */
package com.telreno.tools.mathtools.FirstOrderSolutions;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild extends PlaneField {
  private String NumberFormat;

  public PlaneFieldChild() {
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
    drawGraph(g);
  }

  private void drawGraph(Graphics g) {
    if (draw) {
      DragOverGraph(g);
    }
  }

  // Drawing solution curves.

  private double c, b, r, s, m, m1, m2;
  /**
   * Pixel columns of asymptotes: wb for eq 3, and wrm and wrp for the asymptotes at -r and +r in
   * eq 4.
   */
  private int wb, wrm, wrp;
  /**
   * Sentinel for "undefined". It is tested with == and !=, so it must be stored and compared
   * exactly as it is, never computed.
   */
  private static double badarg = 0.987654321;

  /**
   * Sets the curve constants from the point, then draws the asymptotes and the curve, and draws
   * the marker last so that it sits on top.
   */
  private void DragOverGraph(Graphics g) {
    switch (eq) {
      case 1:
        if (drawY != 0) {
          // For example, drawX=1 and drawY=0.5 give c=2-1=1, so the pole sits at t=-1. The
          // asymptote is drawn only when that pole lies inside the x range.
          c = 1/drawY - drawX;  // y = 1/(t+c)
          if (-c > getXMinimum() && -c < getXMaximum()) {
            Asymptote(g);
          }
          Graph(g, Colors.graphBlue);
        }
        else {
          c = 0;
          Graph(g, Colors.graphBlue);
        }
        break;
      case 2:
        c = drawY - Math.sin(drawX); //sin(t) + c
        Graph(g, Colors.graphBlue);
        break;
      case 3:
        if (drawY == 1) {
          c = badarg;
        }
        else {
          // The drawY==1 branch above avoids dividing by zero. For drawX=0 and drawY=2 this gives
          // c=2/(1-2)=-2.
          c = Math.exp(- drawX) * drawY/(1-drawY); //c = e^(-t) y/(1-y)
        }
        if (c < 0  && c != badarg) {
          // b is where c·e^t+1=0, which gives t=-ln(-c). For c=-2, b≈-0.693. A point with 0≤y≤1
          // never gets an asymptote, because of the test that follows.
          b = - Math.log(-c);
          wb = xd2i(b);
        }
        if (drawY < 0 || drawY > 1) {
          Asymptote(g);
        }
        Graph(g, Colors.graphBlue);
        break;
      case 4:
        if (drawY != 0) {
          // For example, drawX=0 and drawY=-1 give c=-1, so r=1 and the poles are t=±1. When c>0
          // the denominator t²+c never reaches zero, so r is set to badarg.
          c = 1/drawY - drawX*drawX; // c = (1/y) - t^2
          if (c <= 0) {
            r = Math.sqrt(-c);
          }
          else {
            r = badarg;
          }
          wrm = xd2i(-r); wrp = xd2i(r);
          if (-r > getXMinimum() && r < getXMaximum()) {
            Asymptote(g);
            Graph(g, Colors.graphBlue);
          }
          else {
            Graph(g, Colors.graphBlue);
          }
        }
        else { // horizontal straight line y = 0
          Graphics2D g2d = (Graphics2D) g;
          g2d.setColor(Colors.graphBlue);
          // Antialiasing is turned on only when the system property "mrj.version" is set. The same
          // test appears in Asymptote and Graph.
          if (System.getProperty("mrj.version") != null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
          }
          g2d.setStroke(new BasicStroke(2f));
          drawLine(g2d, getXMinimum(), 0, getXMaximum(), 0);
          g2d.setStroke(new BasicStroke(1f));
        }
        break;
      case 5:
        // s and r are the t values where t²/2+c=±π/2, the poles that bound the tangent branch
        // through the point. For the point (0,0), c=0 and s=-r≈-1.772. When -2c≥π, the pair is
        // taken on the same side as drawX.
        c = Math.atan(drawY) - drawX*drawX/2; // atan(y) - t^2/2 = c
        if (-2*c < 3.14159) {
          s = -Math.sqrt(3.14159 - 2*c);
          r = -s;
        }
        else {
          if (drawX > 0) {
            s = Math.sqrt(- 3.14159 - 2*c);
            r = Math.sqrt(3.14159 - 2*c);
          }
          else {
            s=-Math.sqrt(3.14159 - 2*c);
            r=-Math.sqrt(- 3.14159 - 2*c);
          }
        }
        Asymptote(g);
        Graph(g, Colors.graphBlue);
        break;
      case 6:
        if (drawX != 0) {
          // When drawX is 0, c cannot be solved, so a vertical line at t=0 is drawn instead of a
          // curve.
          c = drawY/drawX - Math.sin(drawX); // y/t = c + sin(t)
        }
        else {
          c = badarg;
        }
        if (c == badarg) {
          Graphics2D g2d = (Graphics2D) g;
          g2d.setColor(Colors.graphBlue);
          drawLine(g2d, 0, getYMinimum(), 0, getYMaximum());
        }
        else {
          Graph(g, Colors.graphBlue);
        }
        break;
      case 7:
        // The point yields up to two lines through it, each with slope m1 or m2. Each line is
        // drawn in its own colour, and a slope equal to badarg is skipped.
        Slopes(drawX, drawY); // y = mx + b
        if (m1 != badarg) {
          m = m1;
          Graph(g, Colors.graphRed);
        }
        if (m2 != badarg) {
          m=m2;
          Graph(g, Colors.graphGreen);
        }
        break;
    }
    Graphics2D g2d = (Graphics2D) g;
    g2d.setColor(Colors.graphRed);
    int wx = xd2i(drawX);
    int wy = yd2i(drawY);
    // outer diamond
    g2d.setColor(Colors.planeBackgroundColor);
    g2d.drawLine(wx-5, wy, wx, wy-5);
    g2d.drawLine(wx, wy-5, wx+5, wy);
    g2d.drawLine(wx+5, wy, wx, wy+5);
    g2d.drawLine(wx, wy+5, wx-5, wy);
    // inner filled diamond
    g2d.setColor(Colors.graphRed);
    g2d.drawLine(wx-3, wy+1, wx-3, wy-1);
    g2d.drawLine(wx-2, wy+2, wx-2, wy-2);
    g2d.drawLine(wx-1, wy+3, wx-1, wy-3);
    g2d.drawLine(wx, wy+4, wx, wy-4);
    g2d.drawLine(wx+1, wy+3, wx+1, wy-3);
    g2d.drawLine(wx+2, wy+2, wx+2, wy-2);
    g2d.drawLine(wx+3, wy+1, wx+3, wy-1);
    g2d.fillRect(wx-4,wy,1,1);
    g2d.fillRect(wx+4,wy,1,1);
  }

  private void Asymptote(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    g2d.setColor(Colors.graphRed);
    if (System.getProperty("mrj.version") != null) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    g2d.setStroke(new BasicStroke(2f));

    // asymptotes
    switch (eq) {
      case 1: // y=1/(t+c): -c is asymptote
        drawLine(g2d, -c, getYMinimum(), -c, getYMaximum());
        break;
      case 3: // y = ce^t/(ce^t+1 )
        if (wb > xd2i(getXMinimum()) && wb < xd2i(getXMaximum())) {
          drawLine(g2d, xi2d(wb), getYMinimum(), xi2d(wb), getYMaximum());
        }
        break;
      case 4: // y = 1/(c + t² )
        if (r != badarg) {
          if (drawY < 0) {
            drawLine(g2d, xi2d(wrm), getYMinimum(), xi2d(wrm), getYMaximum());
            drawLine(g2d, xi2d(wrp), getYMinimum(), xi2d(wrp), getYMaximum());
          }
          else if (drawX < 0) {
            drawLine(g2d, xi2d(wrm), getYMinimum(), xi2d(wrm), getYMaximum());
          }
          else if (drawX > 0 && r != badarg) {
            drawLine(g2d, xi2d(wrp), getYMinimum(), xi2d(wrp), getYMaximum());
          }
        }
        break;
      case 5: // y=tan(t²/2+c)
        if (s > getXMinimum() && s < getXMaximum()) {
          drawLine(g2d, s, getYMinimum(), s, getYMaximum());
        }
        if (r > getXMinimum() && r < getXMaximum()) {
          drawLine(g2d, r, getYMinimum(), r, getYMaximum());
        }
      default:
    }
    g2d.setStroke(new BasicStroke(1f));
  }

  /**
   * Narrows the pixel-column window [wlft, wrgt] to the branch that holds the point. It then walks
   * one pixel at a time and joins f at neighbouring columns with segments.
   */
  private void Graph(Graphics g, Color color) {
    boolean flag=true;
    Graphics2D g2d = (Graphics2D) g;
    g2d.setColor(color);
    int wlft = xd2i(getXMinimum())+1;
    int wrgt = xd2i(getXMaximum())-1; // window range

    if (System.getProperty("mrj.version") != null) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    g2d.setStroke(new BasicStroke(2f));

    switch (eq) {
      case 1:
        int wc = xd2i(-c);
        if (drawY > 0) {
          // With y=1/(t+c), a point with y>0 lies right of the pole, so the curve starts one
          // column past wc. A point with y<0 lies left of it, so the curve stops at wc.
          wlft = Math.max(wlft, wc+1);
        }
        else if (drawY < 0) {
          wrgt = Math.min(wrgt, wc);
        }
        break;
      case 3: // y = ce^t/(ce^t+1 )
        if (drawY < 0) { // horizontal asymptote y=0
          wrgt = Math.min(wrgt, wb-1);
        }
        else if (drawY > 1) {
          wlft = Math.max(wlft, wb+1);
        }
        if (drawY == 1) { // straight line y = 1
          drawLine(g2d, xi2d(xd2i(getXMinimum())+1), 1, xi2d(xd2i(getXMaximum())-1), 1);
          flag=false;
        }
        break;
      case 4: // y = 1/(c + t² )
        if (drawY < 0) {
          wlft = Math.max(wrm+1, xd2i(getXMinimum())+1);
          wrgt = Math.min(wrp-1, xd2i(getXMaximum())-1);
        }
        else if (r != badarg) {
          if (drawX < 0) {
            wrgt = wrm-1;
          }
          else if (drawX > 0) {
            wlft = wrp+1;
          }
        }
        break;
      case 5: // y=tan(t²/2+c)
        wlft = Math.max(xd2i(getXMinimum()), xd2i(s));
        wrgt = Math.min(xd2i(getXMaximum()), xd2i(r));
        break;
      case 7:
        b = drawY - m*drawX; // y = m*x + b
        break;
    }
    if (flag) {
      double t = xi2d(wlft);
      double  y = f(t);
      double oldt = t, oldy = y;
      for (int wt=wlft; wt < wrgt; wt++) {
        // For eq 6, f(0) is badarg. Keeping the old point when t is 0 lets the next segment bridge
        // across t=0 instead of leaving a gap.
        if (eq != 6 || t != 0) {
          oldt = t;
          oldy = y;
        }
        t = xi2d(wt+1);
        y = f(t);
        if (y != badarg && oldy != badarg) {
          // A segment is drawn when at least one of its ends is strictly inside the y range. This
          // stops curves shooting off near poles from being drawn far outside the view.
          if ((oldy > getYMinimum() && oldy < getYMaximum() ) || (y > getYMinimum() && y < getYMaximum())) {
            drawLine(g2d, oldt, oldy, t, y);
          }
        }
      }
    }
    g2d.setStroke(new BasicStroke(1f));
  }

  /**
   * Evaluates the current curve at t using the constants set by DragOverGraph. It returns badarg
   * at poles, at t=0 for eq 6, and for any eq outside 1 to 7.
   */
  public double f(double t) {
    switch (eq) {
      case 1:
        double k = t + c;
        if (k != 0 && drawY != 0) {
          return 1 / k; //y=1/(t+c)
        }
        else if (drawY == 0) {
          return 0;
        }
        else {
          return badarg;
        }
      case 2:
        return Math.sin(t)+c; // sin(x)+c
      case 3:
        return c*Math.exp(t)/(c*Math.exp(t)+1); // y = ce^t/(ce^t+1)
      case 4:
        k = t*t+c;
        if (k != 0) {
          return (1/k); // y = 1/(c + t² )
        }
        else {
          return badarg;
        }
      case 5:
        return Math.tan(t*t/2+c); // y=tan(t²/2+c)
      case 6:
        if (t != 0) {
          return (c + Math.sin(t))*t; // y = t(c + sin(t))
        }
        else {
          return badarg;
        }
      case 7:
        return m*t+b; // y = mx + b
    }
    return badarg;
  }

  /**
   * Solves for the two slopes m=2(t±√(t²-y)). For the point (1,0), k=1, which gives m1=4 and m2=0.
   * When y>t² both slopes are badarg.
   */
  public void Slopes(double t, double y) {
    double k = t*t - y;
    if (k >= 0) {
      m1 = 2*(t+Math.sqrt(k)); m2 = 2*(t-Math.sqrt(k));
    }
    else {
      m1 = m2 = badarg;
    }
  }

  private double drawX=0;
  public double getDrawX() {
    return drawX;
  }
  public void setDrawX(double drawX) {
    this.drawX=drawX;
  }

  private double drawY=0;
  public double getDrawY() {
    return drawY;
  }
  public void setDrawY(double drawY) {
    this.drawY=drawY;
  }

  private int eq=1;
  public int getEq() {
    return eq;
  }
  public void setEq(int eq) {
    this.eq=eq;
  }

  /**
   * When this is false, paintComponent draws nothing beyond what the superclass paints.
   */
  private boolean draw=true;
  public boolean isDraw() {
    return draw;
  }
  public void setDraw(boolean draw) {
    this.draw=draw;
  }
}

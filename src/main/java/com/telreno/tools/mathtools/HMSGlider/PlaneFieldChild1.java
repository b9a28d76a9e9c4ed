/*
 * A transparent PlaneField that draws a grey direction field for the system dx = r1 x (m - x - a
 * y)/m, dy = r2 y (n - y - b x)/n. drawGraph walks a 20-pixel grid, evaluates the system at each
 * cell centre and draws a short segment through that point along the flow. The setters change a,
 * b, m and n for the next paint.
 */
package com.telreno.tools.mathtools.HMSGlider;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlaneFieldChild1 extends PlaneField {
	private String NumberFormat;
	private static double r1 = 1; 
	private static double r2 = 1;
	private double a = 1.5;
	private double b = 1.5;
	private double m = 400;
	private double n = 400;

	private boolean draw = false;
	private double drawX;
	private double drawY;
	
	public PlaneFieldChild1() {
		super();
		setOpaque(false);
		NumberFormat = "0";
	}
	
	public void setNumberFormat(String NumberFormat){
		this.NumberFormat = NumberFormat;
	}
	public String getNumberFormat() {
		return NumberFormat;
	}
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		drawGraph(g);
		}

	private void drawGraph(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(Colors.graphGrey);
  int step  = 20;
  int hstep = 10;
  // Ratio of the x pixel scale to the y pixel scale. It scales dx so each segment
  // follows the slope on screen.
  double aspect =
    ((xd2i(getXMaximum()) - xd2i(getXMinimum())) / (getXMaximum() - getXMinimum())) /
    ((yd2i(getYMinimum()) - yd2i(getYMaximum())) / (getYMaximum() - getYMinimum()));

  // The grid starts half a step (10 pixels) inside the top and left edges. Rows run down to the
  // bottom edge, while columns stop half a step short of the right edge.
  for (int wy = yd2i(getYMaximum())+hstep;wy <= yd2i(getYMinimum());wy += step) {
    for (int wx = xd2i(getXMinimum())+hstep;wx <= xd2i(getXMaximum())-hstep;wx += step) {
    	// this code is for exact tangency of vectors
      double vx = xi2d(wx); // only used to calculate field direction
      double vy = yi2d(wy); // only used to calculate field direction

      double dx = dx(vx,vy);
      double dy = dy(vx,vy);
      // At rest points, where both rates are zero, no segment is drawn because the direction is
      // undefined.
      if (dx != 0.0 || dy != 0.0) {
        // dy is negated because pixel y grows downward.
        double vctang = angle(dx * aspect, -dy); //  vector tangency
        // calculate a vector +/- 5*sin(angle) and +/- 5*cos(angle)
        int sa = (int) (5 * Math.sin(vctang));
        int ca = (int) (5 * Math.cos(vctang));

        double wvx1 = xi2d(wx - ca);
        double wvy1 = yi2d(wy - sa);

      	paintVector(g2d, vx, vy, wvx1, wvy1, 3);

        wvx1 = xi2d(wx + ca);
        wvy1 = yi2d(wy + sa);


        paintVector(g2d, vx, vy, wvx1, wvy1, 3);
          }
        }
      }
    }

	/**
	 * Logistic growth in x with capacity m, reduced by a times y. With the defaults r1 = 1, a =
	 * 1.5 and m = 400, the point (100, 100) gives 100*(400-100-150)/400 = 37.5.
	 */
	private double dx(double x, double y){
		return (x * r1 * (m - x - (a * y))) / m;

	}
	/**
	 * Same form for y, with capacity n and x weighted by b.
	 */
	private double dy(double x, double y){
			return (y * r2 * (n - y - (b * x))) / n;

		}

	public double getA() {
		return a;
	}

	public void setA(double a) {
		this.a = a;
	}

	public double getB() {
		return b;
	}

	public void setB(double b) {
		this.b = b;
	}

	public double getM() {
		return m;
	}

	public void setM(double m) {
		this.m = m;
	}

	public double getN() {
		return n;
	}

	public void setN(double n) {
		this.n = n;
	}
	public boolean isDraw() {
		return draw;
	}

	public void setDraw(boolean draw) {
		this.draw = draw;
	}
	
	public double getDrawX() {
		return drawX;
	}

	public void setDrawX(double drawX) {
		this.drawX = drawX;
	}

	public double getDrawY() {
		return drawY;
	}

	public void setDrawY(double drawY) {
		this.drawY = drawY;
	}
	

}

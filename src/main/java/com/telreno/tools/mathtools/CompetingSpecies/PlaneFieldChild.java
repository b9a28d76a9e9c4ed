/*
 * Draws the phase-plane picture of a two-species competition model on top of the plain PlaneField
 * plot, with capacities m and n and competition coefficients a and b. paintComponent lets
 * PlaneField paint first, then drawGraph adds the two zero-growth lines, the interior crossing and
 * the two axis equilibria. Each point is filled or outlined depending on how m compares with n/b
 * and n with m/a. dx and dy give the model's rates at a point, and drawGraph reads the parameters
 * and the optional highlighted point at paint time.
 */
package com.telreno.tools.mathtools.CompetingSpecies;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild
    extends PlaneField {
  private String NumberFormat;
  /**
   * Growth rates for x and y; static, so all instances share them, and never reassigned in this
   * class, so both stay 1.
   */
  private static double r1 = 1 , r2 = 1;
  private double a = 1.5;
  private double b = 1.5;
  private double m = 400.0;
  private double n = 400.0;
  private boolean draw = false;
  private double drawX, drawY;


  public PlaneFieldChild() {
    super();

    setOpaque( false );

    NumberFormat = "0";
  }

  public void setNumberFormat( String NumberFormat ) {
    this.NumberFormat = NumberFormat;
  }

  public String getNumberFormat() {
    return NumberFormat;
  }

  public void paintComponent( Graphics g ) {
    super.paintComponent( g );

    drawGraph( g );
  }

  private void drawGraph( Graphics g ) {
    Graphics2D                    g2d = ( Graphics2D ) g;

    g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_ON );
    if ( System.getProperty( "mrj.version" ) != null )
    { g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_ON ); }

    g2d.setStroke( new BasicStroke( 2.0f ) );

    // nullcline m - x - a * y = 0, clipped at 600
    g2d.setColor( Colors.graphRed );
    // Line x + a*y = m runs from (m, 0) toward the y axis and stops at y = 600, where x = m -
    // 600a, if it would pass that height. With defaults m=400, a=1.5 it ends at (0, 266.67).
    drawLine( g2d , m , 0.0 , m / a < 600.0 ? 0.0 : m - 600.0 * a , m / a < 600.0 ? m / a : 600.0 );

    // nullcline n - y - b * x = 0, clipped at 600
    g2d.setColor( Colors.graphBlue );
    // The same clipping applies to y + b*x = n; defaults give a line from (266.67, 0) to (0, 400).
    drawLine( g2d , n / b < 600.0 ? n / b : 600.0 , n / b < 600.0 ? 0.0 : n - 600.0 * b , 0.0 , n );

    // d is zero when a*b = 1: the lines are then parallel with no single crossing, so the interior
    // point is skipped to avoid dividing by zero.
    double d = 1.0 - a * b;

    // interior equilibrium where both nullclines cross
    if ( d != 0.0 ) {
      double              ssx = ( m - a * n ) / d;
      double              ssy = ( n - b * m ) / d;

      g2d.setColor( Colors.graphGreen );
      // Defaults give d = -1.25 and a crossing at (160, 160). Since 400 > 266.67 on both tests,
      // that point is outlined; the reverse inequalities fill it, and mixed or equal cases draw
      // nothing.
      if ( ( m > n / b ) && ( n > m / a ) )
      { g2d.drawOval( xd2i( ssx ) - 3 , yd2i( ssy ) - 3 , 6 , 6 ); }
      else if ( ( m < n / b ) && ( n < m / a ) )
      { g2d.fillOval( xd2i( ssx ) - 4 , yd2i( ssy ) - 4 , 8 , 8 ); }
    }

    // equilibria on the axes: filled when stable, outlined otherwise
    if ( ( m != n / b ) || ( n != m / a ) ) {
      if ( ( m < n / b ) && ( n >= m / a ) ) {
        g2d.setColor( Colors.graphRed );
        g2d.drawOval( xd2i( m ) - 3 , yd2i( 0.0 ) - 3 , 6 , 6 );
        g2d.setColor( Colors.graphBlue );
        g2d.fillOval( xd2i( 0.0 ) - 4 , yd2i( n ) - 4 , 8 , 8 );
      } else if ( ( m == n / b ) && ( n > m / a ) ) {
        g2d.setColor( Colors.graphRed );
        g2d.drawOval( xd2i( m ) - 3 , yd2i( 0.0 ) - 3 , 6 , 6 );
        g2d.setColor( Colors.graphBlue );
        g2d.fillOval( xd2i( 0.0 ) - 4 , yd2i( n ) - 4 , 8 , 8 );
      } else if ( ( m > n / b ) && ( n <= m / a ) ) {
        g2d.setColor( Colors.graphRed );
        g2d.fillOval( xd2i( m ) - 4 , yd2i( 0.0 ) - 4 , 8 , 8 );
        g2d.setColor( Colors.graphBlue );
        g2d.drawOval( xd2i( 0.0 ) - 3 , yd2i( n ) - 3 , 6 , 6 );
      } else if ( ( m == n / b ) && ( n < m / a ) ) {
        g2d.setColor( Colors.graphRed );
        g2d.fillOval( xd2i( m ) - 4 , yd2i( 0.0 ) - 4 , 8 , 8 );
        g2d.setColor( Colors.graphBlue );
        g2d.drawOval( xd2i( 0.0 ) - 4 , yd2i( n ) - 4 , 8 , 8 );
      } else if ( ( m > n / b ) && ( n > m / a ) ) {
        g2d.setColor( Colors.graphRed );
        g2d.fillOval( xd2i( m ) - 4 , yd2i( 0.0 ) - 4 , 8 , 8 );
        g2d.setColor( Colors.graphBlue );
        g2d.fillOval( xd2i( 0.0 ) - 4 , yd2i( n ) - 4 , 8 , 8 );
      } else if ( ( m < n / b ) && ( n < m / a ) ) {
        g2d.setColor( Colors.graphRed );
        g2d.drawOval( xd2i( m ) - 3 , yd2i( 0.0 ) - 3 , 6 , 6 );
        g2d.setColor( Colors.graphBlue );
        g2d.drawOval( xd2i( 0.0 ) - 3 , yd2i( n ) - 3 , 6 , 6 );
      }

      if ( draw ) {
        g2d.setColor( Colors.graphGreen );
        g2d.fillRect( xd2i( drawX ) - 2 , yd2i( drawY ) - 2 , 4 , 4 );
              }
    }

    g2d.setStroke( new BasicStroke( 1 ) );
  }

  /**
   * Logistic growth toward m, slowed by a times y and scaled by r1/m. With defaults at (100, 100)
   * it gives 100*(400-100-150)/400 = 37.5.
   */
  public double dx( double x , double y ) {
    return ( x * r1 * ( m - x - a * y ) / ( m ) );
  }

  public double dy( double x , double y ) {
    return ( y * r2 * ( n - y - b * x ) / ( n ) );
  }

  public double getA() {
    return a;
  }

  public void setA( double a ) {
    this.a = a;
  }

  public double getB() {
    return b;
  }

  public void setB( double b ) {
    this.b = b;
  }

  public double getM() {
    return m;
  }

  public void setM( double m ) {
    this.m = m;
  }

  public double getN() {
    return n;
  }

  public void setN( double n ) {
    this.n = n;
  }

  public boolean isDraw() {
    return draw;
  }

  public void setDraw( boolean draw ) {
    this.draw = draw;
  }

  public double getDrawX() {
    return drawX;
  }

  public void setDrawX( double drawX ) {
    this.drawX = drawX;
  }

  public double getDrawY() {
    return drawY;
  }

  public void setDrawY( double drawY ) {
    this.drawY = drawY;
  }
}

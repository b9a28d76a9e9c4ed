/*
 * Draws a two-dimensional plane on a Swing panel: a framed plot area inside fixed margins with an
 * optional grid, axes with arrowheads, tick marks, numeric labels and a transparent overlay image,
 * plus helpers that draw lines, markers and arrowed vectors given in plane coordinates. The range
 * is set through the minimum and maximum setters. recalculate, run by every setBounds and
 * setMargins, derives the plot size in pixels, the transform plane2screen and a fresh overlay. The
 * range setters do not recompute, so call recalculate after changing a range. Plane points reach
 * pixels either through plane2screen or through xd2i and yd2i, which use the same mapping with y
 * flipped so larger values sit higher.
 */
package com.telreno.tools.swingmath;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A drawing board to display vectors
 */
public class PlaneField extends JPanel {
    public Graphics g;

    //Axes
    private boolean paintAxes = true;
    /**
     * Grid spacing in plane units; 0 turns the grid off.
     */
    private double xGrid;
    private double yGrid;
    private double xMinimum;
    private double xMaximum;
    private double yMinimum;
    private double yMaximum;//YMinMax - values in plane coordinates
    private int  xGridScr,yGridScr;
    protected int xMaxScr, yMaxScr;//Gridlines' values in Screen coordinates.
    private int xLabelScr, yLabelScr;

    int bareHeight,bareWidth;
    int     i = 1;

    /**
     * Gap in pixels between the panel edge and the plot area, in the order top, left, bottom,
     * right.
     */
    private Insets margins = new Insets(30,35,26,20);
    /**
     * plane2screen maps plane coordinates to pixel positions and is rebuilt by
     * calculateTransformation.
     */
    AffineTransform plane2screen,screen2plane;
    //Tick parameters
    private double xMajorTick;
    private double yMajorTick;
    private double xMinorTick;
    private double yMinorTick;
    private double xLabel;
    private double yLabel;
    private NumberFormat nf;
    //Vector paint parameters
    private boolean paintComponents;
    private Color vectorColor = Colors.green;
    private Color gridColor = Colors.planeGridColor;
    private Color vectorComponentColor = Colors.red;
    private Color axisColor = Colors.planeAxisColor;
    private Color planeColor = Colors.planeBackgroundColor;
    private Color rulerColor = Colors.planeRulerColor;

    private String xAxisLabelString;
    private String yAxisLabelString;
    private Rectangle graphRectangle;
    private String yLabelNumberFormat = "0.0";
    private String xLabelNumberFormat = "0.0";
    protected MyTextLabel xAxisLabel;
    protected MyTextLabel yAxisLabel;

    /**
     * Labels whose value lies within this distance of zero are formatted with the pattern "0".
     */
    public static double eps = 1e-4;
    /**
     * Overlay the size of the whole panel, drawn last in paintComponent; recalculate replaces it
     * with a new image, so anything drawn through getAnimationGraphics must be drawn again after a
     * resize.
     */
    private BufferedImage graphAnimationLayer;
    /**
     * Zero means unset, and the major ticks then start at xMinimum.
     */
    private double firstXMajorTickValue;
    /**
     * Zero means unset, and the x labels then start at xMinimum.
     */
    private double firstXLabelValue;
    private boolean piXLabels;
    private double firstYMajorTickValue;
    private double firstYLabelValue;

    /**
     * Both axis labels start as "x" and "y" on the tool background color; ranges, grid and tick
     * sizes stay 0 until set.
     */
    public PlaneField() {
        super();
        this.nf = new DecimalFormat("0.0#");
        this.xAxisLabel = new MyTextLabel("x");
        this.yAxisLabel = new MyTextLabel("y");

        setBackground(Colors.toolBackground);
        xAxisLabel.setBackground(Colors.toolBackground);
        yAxisLabel.setBackground(Colors.toolBackground);
    }

    public void setPaintAxes(boolean paintAxes) {
        // Affects only the axis lines, arrows and their labels; paintAxes draws the frame around
        // the plot area either way.
        this.paintAxes = paintAxes;
    }

    /**
     * Clears the whole panel, then layers plane fill, grid, frame and axes, ticks, labels and the
     * overlay, each overdrawing the one before; each setColor fixes the color of the group that
     * follows, while paintAxes switches to the axis color itself for the axes.
     */
    public void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        paintBackground(g);
        g.setColor(getGridColor());
        paintXGrid(g);
        paintYGrid(g);
        g.setColor(getAxisColor());
        paintAxes(g);
        g.setColor(getRulerColor());
        paintXTicks(g);
        paintYTicks(g);
        paintLabels(g);
        paintAnimationLayer(g);
    }

    protected void paintBackground(Graphics g) {
        g.setColor(planeColor);
        // bareWidth and bareHeight are 0 until recalculate has run, so nothing is filled before
        // the first layout.
        g.fillRect(margins.left, margins.top, bareWidth, bareHeight);
    }

    protected void paintAnimationLayer(Graphics g) {
        g.drawImage(graphAnimationLayer, 0, 0, this);
    }

    protected void paintXGrid(Graphics g) {
        // Vertical lines start at xMinimum, not at zero, and step by xGrid; a zero step would
        // never advance the loop, hence the early return.
        if (xGrid == 0)
            return;
        for (double d = xMinimum; d <= xMaximum; d += xGrid) {
            drawLine((Graphics2D) g, d, yMinimum, d, yMaximum);
        }
    }

    protected void paintYGrid(Graphics g) {
        if (yGrid == 0)
            return;
        for (double d = yMinimum; d <= yMaximum; d += yGrid) {
            drawLine((Graphics2D) g, xMinimum, d, xMaximum, d);
        }
    }

    protected void paintAxes(Graphics g) {
        // Draw bounding box
        Graphics2D g2d = (Graphics2D) g;
        // Frame along the four range edges; drawLine clips to getGraphRectangle, which reaches one
        // pixel past bareWidth and bareHeight so the maximum edges stay visible.
        drawLine(g2d, xMinimum, yMinimum, xMinimum, yMaximum);
        drawLine(g2d, xMinimum, yMaximum, xMaximum, yMaximum);
        drawLine(g2d, xMaximum, yMaximum, xMaximum, yMinimum);
        drawLine(g2d, xMaximum, yMinimum, xMinimum, yMinimum);

        // Draw Axes
        if (paintAxes) {
            // Draw y-axe
            if ((xMinimum * xMaximum) <= 0) {
                // The vertical axis is drawn only when x = 0 lies in the range, so the product of
                // the bounds is zero or negative: for -5..5 it is -25 and the axis is drawn, for
                // 1..5 it is 5 and it is skipped.
                g.setColor(axisColor);
                // Starts 2 px above the plot top so the line reaches the arrow drawn above it.
                g2d.drawLine(xd2i(0), margins.top - 2, xd2i(0), yMaxScr);
                // Both coordinates are ints, so the pixel overload of arrow3 is chosen; a
                // quarter-turn angle points the tip up, 6 px above the plot top.
                arrow3((Graphics2D) g, 1.5707963267948966, xd2i(0), margins.top - 6);
                // paintXLabel puts the label top 4 px below the given y, so the label ends 10 px
                // above the plot top, 4 px short of the arrow tip.
                paintXLabel(yAxisLabel, g, xd2i(0), margins.top - 14 - yAxisLabel.getPreferredSize().height);

            }
            // Draw x-axe
            if ( (yMinimum * yMaximum) <= 0) {
                g.setColor(axisColor);
                // Runs 2 px past xMaxScr, the last plot column, toward the arrow.
                g2d.drawLine(margins.left, yd2i(0), xMaxScr + 2, yd2i(0));
                // Angle 0 keeps the tip pointing right, 6 px past xMaxScr.
                arrow3((Graphics2D) g, 0, getWidth() - margins.right + 5, yd2i(0));
                // paintYLabel puts the label's right edge 6 px left of the given x, so adding the
                // label width leaves its left edge 8 px right of the plot area, centered on the
                // axis row.
                paintYLabel(xAxisLabel, g, getWidth() - margins.right + 14 + xAxisLabel.getPreferredSize().width,
                            yd2i(0));
            }

        }
    }


    public double xi2d(int xi) {
        // Перевод координат по оси Х Экранных точек в точки плоскости.
        return xMinimum + (xi - margins.left) * (xMaximum - xMinimum) / (bareWidth);
    }

    public int xd2i(double pnt) {
        // Перевод координат по оси Х точек плоскости в Экранные точки.
        // В связи с тем, что Экранные координаты целочисленные,
        // округляем в ближайшую сторону.
        return margins.left + round( (pnt - xMinimum) * (bareWidth) / (xMaximum - xMinimum));
    }

    public double yi2d(int yi) {
        // Пересчет координат по оси Y при переводе из Экранных точек в Плоскость.
        return yMinimum + (yMaxScr - yi) * (yMaximum - yMinimum) / (bareHeight);
    }

    public int yd2i(double pnt) {
        // Пересчет координат по оси Y из Плоскости в Экранные точки
        return yMaxScr - round( (pnt - yMinimum) * (bareHeight) / (yMaximum - yMinimum));
    }

    public double getXGrid() {
        return xGrid;
    }

    public void setXGrid(double argXGrid) {
        xGrid = argXGrid;
        xGridScr = xd2i(argXGrid);
    }

    public double getYGrid() {
        return yGrid;
    }

    public void setYGrid(double argYGrid) {
        yGrid = argYGrid;
        yGridScr = yd2i(argYGrid);
    }

    public double getXMinimum() {
        return xMinimum;
    }

    public void setXMinimum(double argXMin) {
        // Only stores the value; the transform keeps the old range until recalculate runs, and the
        // same holds for the other three range setters.
        xMinimum = argXMin;
    }

    public double getXMaximum() {
        return xMaximum;
    }

    public void setXMaximum(double argXMax) {
        xMaximum = argXMax;
    }

    public double getYMinimum() {
        return yMinimum;
    }

    public void setYMinimum(double argYMin) {
        yMinimum = argYMin;
    }

    public double getYMaximum() {
        return yMaximum;
    }

    public void setYMaximum(double argYMax) {
        yMaximum = argYMax;
    }

    public void recalculate() {
        // Пересчитать переменные. Вызывается после изменения размера окна.

        // Пересчитать ширину доступной переменной для построения графика
        xMaxScr    = getWidth() - margins.right - 1;
        // Plot width in pixels, shared by xd2i, the transform and getGraphRectangle.
        bareWidth  = getWidth() - margins.left - margins.right;


        // Пересчитать параметры для отрисовки сеток
        xGridScr = round(bareWidth / (xMaximum - xMinimum) / xGrid);
        xLabelScr = round(bareWidth / (xMaximum - xMinimum) / xLabel);

        // Пересчитать высоту для переменной графика
        yMaxScr    = getHeight() - margins.bottom - 1;
        bareHeight = getHeight() - margins.top  - margins.bottom;

        // Пересчитать x/y - отступы для сеток и меток
        yGridScr = round(bareHeight / (yMaximum - yMinimum) / yGrid);
        yLabelScr = round(bareHeight / (yMaximum - yMinimum) / yLabel);
        // Must follow the size updates above, since the transform scales by bareWidth and
        // bareHeight.
        calculateTransformation();
        try {
            // Any failure to create the image, for instance at zero size before layout, is
            // swallowed and the previous image, null at first, stays in place.
            recreateAnimationLayer();
        } catch (Exception ex) {
            //just in case
        }
    }

    public void recreateAnimationLayer() {
        // Builds an image compatible with the default screen and sized to the panel with BITMASK
        // transparency, so each pixel is either opaque or fully transparent and the layers beneath
        // show through where it is transparent.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        graphAnimationLayer = gc.createCompatibleImage(getWidth(), getHeight(), Transparency.BITMASK);
    }

    void calculateTransformation() {
        // Read right to left on a point: shift by -xMinimum and -yMinimum, scale by pixels per
        // unit, offset by margins.left and margins.bottom, then flip y and move the origin to the
        // bottom row. The point (xMinimum, yMinimum) thus lands on (margins.left, yMaxScr), as
        // with xd2i and yd2i but without rounding.
        plane2screen = AffineTransform.getTranslateInstance(0, getHeight() - 1);
        plane2screen.scale(1, -1);
        plane2screen.translate(margins.left, margins.bottom);
        plane2screen.scale( (bareWidth) / (xMaximum - xMinimum),
                               (bareHeight) / (yMaximum - yMinimum));
        plane2screen.translate(-xMinimum, -yMinimum);

    Point2D p = new Point2D.Double(1,1);
    Point2D pdest = new Point2D.Double(1,1);
    try {
            plane2screen.transform(p, pdest);
    } catch (Exception ex) {
    }
    }

    public void setBounds(int x, int y, int width, int height) {
        // Each move or resize through this overload recomputes sizes, the transform and the
        // overlay, keeping the plane in step with the panel.
        super.setBounds(x, y, width, height);
        recalculate();
    }

    public void setBounds(Rectangle r) {
        super.setBounds(r);
        recalculate();
    }

    public void drawLine(Graphics2D g, double x1,double y1,double x2,double y2) {
        // Clips to the plot rectangle so segments reaching past the range stop at the frame; the
        // clip is then set to null, which removes any clip the caller had rather than restoring
        // it.
        g.setClip(getGraphRectangle());
        Point2D start = new Point2D.Double(
            x1,
            y1);
        Point2D end = new Point2D.Double(
            x2,
            y2);
        drawLine(g,start,end);
        g.setClip(null);
    }

    public void drawClippedLine( Graphics2D g,
                                  double x1, double y1,
                                  double x2, double y2) {
        // Same steps as the double overload of drawLine.
        g.setClip(getGraphRectangle());

        Point2D p1d = new Point2D.Double(x1,y1);
        Point2D p2d = new Point2D.Double(x2,y2);
        drawLine(g,p1d,p2d);
        g.setClip(null);
    }

    public void drawCross( Graphics2D g, double x,double y) {
        // Draws a 3 by 3 plus sign on the rounded pixel of (x, y) without clipping; the saved
        // transform is restored so the translation does not reach later drawing.
        Point2D q = plane2screen.transform(new Point2D.Double(x,y), null);
        int xi=round(q.getX());
        int yi=round(q.getY());
        AffineTransform gBackup=g.getTransform();
        g.translate(xi,yi);
        g.drawLine(-1,0,1,0);
        g.drawLine(0,-1,0,1);
        g.setTransform(gBackup);
    }

    public void drawLine(Graphics2D g, Point2D p1, Point2D p2) {
        // Both ends go through plane2screen and are rounded to pixels; no clip is set, so callers
        // needing one use the double overload or set it themselves.
        Point2D q1d = plane2screen.transform(p1, null);
        Point2D q2d = plane2screen.transform(p2, null);
        g.drawLine(round(q1d.getX()),round(q1d.getY()),round(q2d.getX()),round(q2d.getY()));
    }

    public void drawPolyline(Graphics2D g, double[] x,double[] y,int number) {
        // Joins consecutive points with number - 1 segments; number must not exceed either array
        // length, and values below 2 draw nothing.
        for(int i=1;i<number;i++)
        drawLine(g,x[i-1],y[i-1],x[i],y[i]);
    }

    public void arrow2() {

    }

    public void arrow3(Graphics2D g,double angle, double x,double y) {
        // Converts the plane point to a pixel and hands it to the pixel overload; calls made with
        // int arguments reach that overload directly and take the values as pixels.
        Point2D q = plane2screen.transform(new Point2D.Double(x,y), null);
        int xi=round(q.getX());
        int yi=round(q.getY());
        arrow3(g, angle, xi, yi);

    }

    public void arrow3(Graphics2D g, double angle, int x,int y) {
        AffineTransform gBackup=g.getTransform();
        // The shape points along +x with its tip at the pixel: a triangle 3 px deep and 6 px tall,
        // plus two inner strokes that fill most of it. The angle is negated because Java2D
        // rotation turns clockwise on screen, so a counter-clockwise plane angle such as a quarter
        // turn points the tip up.
        angle=-angle;
        g.rotate(angle,x,y);
        g.translate(x,y);
        g.drawLine( -3,-3, 0,0);
        g.drawLine( 0,0, -3,3);
        g.drawLine( -3,3, -3,-3);
        g.drawLine( -2,-1, -2,1);
        g.drawLine( -1,1, -1,-1);
        g.setTransform(gBackup);
    }

    public void arrow5(Graphics2D g,double angle, double x,double y) {
        Point2D q = plane2screen.transform(new Point2D.Double(x,y), null);
        int xi=round(q.getX());
        int yi=round(q.getY());
        arrow5(g, angle, xi, yi);

    }

    public void arrow5(Graphics2D g, double angle, int x,int y) {
        AffineTransform gBackup=g.getTransform();
        // Same scheme as arrow3 with a larger unfilled triangle, 7 px deep and 8 px tall.
        angle=-angle;
        g.rotate(angle,x,y);
        g.translate(x,y);
        g.drawLine( -7,-4, 0,0);
        g.drawLine( 0,0, -7,4);
        g.drawLine( -7,4, -7,-4);
        g.setTransform(gBackup);
    }

    public void paintRomb(Graphics2D g,double angle, double x,double y) {
        Point2D q = plane2screen.transform(new Point2D.Double(x,y), null);
        int xi=round(q.getX());
        int yi=round(q.getY());
        paintRomb(g, angle, xi, yi);

    }

    public void paintRomb(Graphics2D g, double angle, int x,int y) {
        AffineTransform gBackup=g.getTransform();
        // Fills a 5 by 5 square covering x-2 to x+2, turned by the angle about the pixel, with the
        // same sign flip as arrow3.
        angle=-angle;
        g.rotate(angle,x,y);
        g.translate(x-2,y-2);
        g.fillRect(0,0,5,5);
        g.setTransform(gBackup);
    }

    public void paintRomb3(Graphics2D g,double angle, double x,double y) {
        Point2D q = plane2screen.transform(new Point2D.Double(x,y), null);
        int xi=round(q.getX());
        int yi=round(q.getY());
        paintRomb3(g, angle, xi, yi);

    }

    public void paintRomb3(Graphics2D g, double angle, int x,int y) {
        AffineTransform gBackup=g.getTransform();
        // 3 by 3 variant covering x-1 to x+1.
        angle=-angle;
        g.rotate(angle,x,y);
        g.translate(x-1,y-1);
        g.fillRect(0,0,3,3);
        g.setTransform(gBackup);
    }

    public void vectorHead(Graphics2D g,double angle, int x,int y,int headSize) {
        AffineTransform gBackup=g.getTransform();
        g.rotate(-angle,x,y);
        g.translate(x,y);
        // Open V with its tip at the pixel; with the usual headSize 4, hs is 3 and the wings end 6
        // px back and 3 px to each side.
        int hs=headSize-1;
        g.drawLine( -2*hs,-hs, 0,0);
        g.drawLine( 0,0, -2*hs,hs);
        g.setTransform(gBackup);
    }

    public void vectorHead(Graphics2D g, double angle, double x, double y, int headSize) {
        Point2D q = plane2screen.transform(new Point2D.Double(x,y), null);
        int xi=round(q.getX());
        int yi=round(q.getY());
        vectorHead(g, angle, xi, yi, headSize);
    }


    public static int round(double in) {
        // Math.round on a double gives a long, narrowed to int here; halves round up, so 2.5 gives
        // 3 and -2.5 gives -2.
        return (int) Math.round(in);
    }


    /**
     * Paint xTick-s. 2 types. Major and minor
     */
    protected void paintXTicks(Graphics g) {
        //Minor ticks.
        if (xMinorTick != 0) {
            // The range is split into numTicks parts, and the pixel step is the plot width divided
            // by that count, truncated: for range 10, step 0.5 and graphWidth 401 that is 20 parts
            // of 20 px, giving 21 ticks from the left edge to 400 px right of it.
            int numTicks = Math.round( (float) ( (xMaximum - xMinimum) / xMinorTick));
            Rectangle clipRect = getGraphRectangle();
            int graphWidth = (int) clipRect.width;
            int tickSpan = graphWidth / numTicks;
            //Tick markers along X-axis
            drawLine((Graphics2D) g, xMinimum,yMinimum,xMaximum,yMinimum);

            // Minor ticks hang 3 px below the bottom row of the plot rectangle.
            int y1 = (int) clipRect.y + (int) clipRect.height - 1;
            int i;
            int maxi = (int) clipRect.x + graphWidth;
            for (i = (int) clipRect.x; i <= maxi; i += tickSpan) {
                g.drawLine( i, y1, i, y1 + 3);
            }
        }

        //Major ticks
        if (xMajorTick != 0) {
            double firstTick=xMinimum;
            double lastTick=xMaximum;
            int numTicks = Math.round((float) ((xMaximum-firstTick) / xMajorTick));
            // Zero in firstXMajorTickValue means unset and the ticks start at xMinimum.
            if(firstXMajorTickValue!=0){
                firstTick=firstXMajorTickValue;

                // numTicks here ends as the number of intervals between the first tick and the
                // last tick below xMaximum. For -5..5 with first tick -4.5 and step 1, ten values
                // from -4.5 to 4.5 raise it from -1 to 9, and temp stops at 5.5, so lastTick is
                // 4.5.
                double temp = numTicks = -1;
                for(temp = firstTick; temp<xMaximum;temp+=xMajorTick)
                    numTicks++;
                lastTick=temp-xMajorTick;
            }
            int firstTickX=xd2i(firstTick)-xd2i(xMinimum);
            int lastTickX=xd2i(lastTick)-xd2i(xMinimum);
            Rectangle clipRect = getGraphRectangle();
            int graphWidth = (int) clipRect.width;
            // With bareWidth 400 the example gives offsets 20 and 380, so tickSpan is (380 - 20) /
            // 9 = 40 px.
            int tickSpan = (lastTickX-firstTickX)/ numTicks;

            drawLine((Graphics2D) g, xMinimum,yMinimum,xMaximum,yMinimum);

            int y1 = (int) clipRect.y + (int) clipRect.height - 1;
            int i;
            int maxi = (int) clipRect.x + graphWidth;
            // Major ticks, 5 px long, start at the first tick and keep the same step up to the
            // right edge of the clip rectangle.
            for (i = (int) clipRect.x + firstTickX; i <= maxi; i += tickSpan) {
                g.drawLine( i, y1, i, y1 + 5);

            }
            drawLine((Graphics2D) g, xMinimum,yMinimum,xMaximum,yMinimum);
        }
    }

    protected void paintYTicks(Graphics g) {
        //Minor ticks.
        if (yMinorTick != 0) {
            int numTicks = Math.round( (float) ( (yMaximum - yMinimum) / yMinorTick));
            Rectangle clipRect = getGraphRectangle();
            int graphHeight = (int) clipRect.height;
            // Minor y ticks run from the top edge of the plot rectangle downward, 3 px left of its
            // left edge, with the same truncated step as the x minor ticks.
            int tickSpan = graphHeight / numTicks;

            int x1 = (int) clipRect.x;
            int y;
            int maxi = (int) clipRect.y + graphHeight;
            for (y = (int) clipRect.y; y <= maxi; y += tickSpan) {
                g.drawLine( x1, y, x1 - 3, y);
            }
        }
        //Major ticks
        if (yMajorTick!= 0) {
            double firstTick=yMinimum;
            double lastTick=yMaximum;
            int numTicks = Math.round((float) ((yMaximum-firstTick) / yMajorTick));
            if(firstYMajorTickValue!=0){
                firstTick=firstYMajorTickValue;

                double temp = numTicks = -1;
                for(temp = firstTick; temp<yMaximum;temp+=yMajorTick)
                    numTicks++;
                lastTick=temp-yMajorTick;
            }
            // Offsets are measured upward from the bottom row, so they come out positive like the
            // x offsets.
            int firstTickY=yd2i(yMinimum)-yd2i(firstTick);
            int lastTickY=yd2i(yMinimum)-yd2i(lastTick);
            Rectangle clipRect = getGraphRectangle();
            int graphHeight = (int) clipRect.height;
            int tickSpan = (lastTickY-firstTickY)/ numTicks;

            // Redraws the left frame edge in the ruler color.
            drawLine((Graphics2D) g, xMinimum,yMinimum,xMinimum,yMaximum);

            int x1 = (int) clipRect.x;
            int y;
            int maxi = (int) clipRect.y + graphHeight;
            // Major ticks start at the first tick's row and climb by tickSpan until they pass the
            // top of the clip rectangle.
            for (y = yd2i(yMinimum) - firstTickY; y >= (int) clipRect.y; y -= tickSpan) {
                g.drawLine( x1, y, x1 - 5, y);
            }
        }
    }

    /**
     * @return double
     */
    public double getXMinorTick() {
        return xMinorTick;
    }

    /**
     * @param xMinorTick double
     */
    public void setXMinorTick(double xMinorTick) {
        this.xMinorTick = xMinorTick;
    }

    /**
     * @return double
     */
    public double getYMinorTick() {
        return yMinorTick;
    }

    /**
     * @param yMinorTick double
     */
    public void setYMinorTick(double yMinorTick) {
        this.yMinorTick = yMinorTick;
    }

    /**
     * @return double
     */
    public double getYMajorTick() {
        return yMajorTick;
    }

    /**
     * @param yMajorTick double
     */
    public void setYMajorTick(double yMajorTick) {
        this.yMajorTick = yMajorTick;
    }

    /**
     * @return double
     */
    public double getXMajorTick() {
        return xMajorTick;
    }

    /**
     * @param xMajorTick double
     */
    public void setXMajorTick(double xMajorTick) {
        this.xMajorTick = xMajorTick;
    }

    /**
     * Labels are fresh components on each paint and are drawn through paintXLabel and paintYLabel
     * without ever being added to the panel.
     */
    public void paintLabels(Graphics g) {
        double firstValue=xMinimum;
        // Zero means unset, so labels then start at the minimum of the range.
        if(firstXLabelValue!=0)
            firstValue=firstXLabelValue;
        if(xLabel!=0)
            for (double d = firstValue; d <= xMaximum; d += xLabel) {
                MyNumberLabel l=new MyNumberLabel(d);
                l.setFont(getFont());
                // Repeated addition of the step can land a hair away from zero; values within eps
                // get the pattern "0".
                if (Math.abs(d) < eps)
                    l.setNumberFormat("0");
                else
                    l.setNumberFormat(getXLabelNumberFormat());
                l.setForeground(getRulerColor());
                // Centered under the value's column, 4 px below the bottom row.
                paintXLabel(l,g,xd2i(d),yd2i(yMinimum));
            }
        firstValue=yMinimum;
        if(firstYLabelValue!=0)
            firstValue=firstYLabelValue;
        if(yLabel!=0)
            for (double d = firstValue; d <= yMaximum; d += yLabel) {
                MyNumberLabel l=new MyNumberLabel(d);
                l.setFont(getFont());
                if (Math.abs(d) < eps)
                    l.setNumberFormat("0");
                else
                    l.setNumberFormat(getYLabelNumberFormat());
                l.setForeground(getRulerColor());
                // Right edge 6 px left of the plot's left edge, centered on the value's row.
                paintYLabel(l,g, xd2i(xMinimum), yd2i(d));
            }
    }

    /**
    * @return double
    */
    public double getXLabel() {
        return xLabel;
    }

    /**
    * @param xLabel double
    */
    public void setXLabel(double xLabel) {
        this.xLabel = xLabel;
    }

    /**
    * @return double
    */
    public double getYLabel() {
        return yLabel;
    }

    /**
    * @param yLabel double
    */
    public void setYLabel(double yLabel) {
        this.yLabel = yLabel;
    }

    protected void paintXLabel(JComponent l, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g;

        // The label has no container: setBounds gives it its preferred size at the origin, the
        // graphics are shifted so that origin lands at the label's spot, and the shift is undone
        // afterwards. With x = 235 and a label 30 px wide, left is 220 and the top sits at y + 4.
        double left = x - l.getPreferredSize().getWidth()/2;
        l.setBounds(0, 0, (int) l.getPreferredSize().getWidth(),
                    (int) l.getPreferredSize().getHeight());
        g2.translate(left, y + 4);
        l.paint(g);
        g2.translate(-left, -y - 4);
    }

    protected void paintYLabel(JComponent l, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g;

        // Puts the label's right edge 6 px left of x and centers it on y.
        double left = x - l.getPreferredSize().getWidth() - 6;
        double top = y - l.getPreferredSize().getHeight()/2;
        l.setBounds(0, 0, (int) l.getPreferredSize().getWidth(),
                    (int) l.getPreferredSize().getHeight());
        g2.translate(left, top);
        l.paint(g);
        g2.translate(-left, -top);
    }

    public void paintVector(Graphics2D g2, Point2D start, Point2D end) {
        // Sets no clip of its own; getAspect turns the plane direction into a screen direction so
        // the head lines up with the drawn segment.
        if (paintComponents)
            paintVectorComponents(g2, start.getX(), start.getY(),end.getX(), end.getY(),
                                  getVectorComponentColor());

        //  Draw vector
        drawLine(g2, start, end);

        //Draw arrow
        double angle = Math.atan2(end.getY()-start.getY(),(end.getX()-start.getX())*getAspect());
        vectorHead( g2, angle, end.getX(),end.getY(), 4);
    }

    public void paintVector(Graphics2D g2, Point2D start, Point2D end,
                            boolean components) {
        // Components are painted only when both the argument and the paintComponents field are
        // true.
        if (components && paintComponents)
            paintVectorComponents(g2, start.getX(), start.getY(),end.getX(), end.getY(),
                                  getVectorComponentColor());

        //  Draw vector
        drawLine(g2, start, end);

        //Draw arrow
        double angle = Math.atan2(end.getY()-start.getY(),(end.getX()-start.getX())*getAspect());
        vectorHead( g2, angle, end.getX(),end.getY(), 4);
    }

    public void paintVector(Graphics2D g2, double startX, double startY, double endX, double endY) {
        // Clips the line and head to the plot area, then clears the clip; this overload never
        // draws components.
        g2.setClip(getGraphRectangle());

        Point2D start = new Point2D.Double(startX,startY);
        Point2D end = new Point2D.Double(endX,endY);
        //  Draw vector
        drawLine(g2, start, end);

        //Compute angle
        double angle = Math.atan2(endY-startY,(endX-startX)*getAspect());
        //Draw arrow
        vectorHead( g2, angle,endX,endY, 4);
        g2.setClip(null);
    }

    public void paintVector(Graphics2D g2, double startX, double startY, double endX, double endY,
                            int headSize) {
        g2.setClip(getGraphRectangle());
        Point2D start = new Point2D.Double(startX,startY);
        Point2D end = new Point2D.Double(endX,endY);

        //  Draw vector
        drawLine(g2, start, end);

        //Compute angle
        double angle = Math.atan2(endY-startY,(endX-startX)*getAspect());
        //Draw arrow
        vectorHead( g2,angle,endX,endY, headSize);
        g2.setClip(null);
    }

    public boolean isPaintComponents() {
        return paintComponents;
    }

    public void setPaintComponents(boolean paintComponents) {
        boolean toRepaint = false;
        // Repaints only when the flag actually changes.
        if (this.paintComponents != paintComponents)
            toRepaint = true;
        this.paintComponents = paintComponents;
        if (toRepaint)
            repaint();
    }

    protected void paintVectorComponents(Graphics2D g2, double startX, double startY, double endX,
                                         double endY, Color c) {
        // Draws the right-angle path from the start horizontally to (endX, startY) and then
        // vertically to the end in color c, restoring the previous color afterwards.
        Color backupColor = g2.getColor();
        g2.setColor(c);
        drawLine(g2,startX, startY, endX, startY);
        drawLine(g2,endX, startY, endX, endY);
        g2.setColor(backupColor);
    }

    public Color getVectorColor() {
        return vectorColor;
    }

    public void setVectorColor(Color vectorColor) {
        this.vectorColor = vectorColor;
    }

    public Color getGridColor() {
        return gridColor;
    }

    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }

    public Color getVectorComponentColor() {
        return vectorComponentColor;
    }

    public void setVectorComponentColor(Color vectorComponentColor) {
        this.vectorComponentColor = vectorComponentColor;
    }

    public Color getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(Color axisColor) {
        this.axisColor = axisColor;
    }

    public Color getPlaneColor() {
        return planeColor;
    }

    public void setPlaneColor(Color planeColor) {
        this.planeColor = planeColor;
    }

    public void setYAxisLabelString(String yAxisLabelString) {
        yAxisLabel.setText(yAxisLabelString);
        this.yAxisLabelString = yAxisLabelString;
    }

    public void setXAxisLabelString(String xAxisLabelString) {
        xAxisLabel.setText(xAxisLabelString);
        this.xAxisLabelString = xAxisLabelString;
    }

    public Insets getMargins() {
        // Returns the field itself; changing its values directly skips recalculate.
        return margins;
    }

    public void setMargins(Insets margins) {
        // Margins feed the plot size and transform, so both setters recompute at once.
        this.margins = margins;
        recalculate();
    }

    public void setMargins(int top, int left, int bottom, int right) {
        this.margins = new Insets(top, left, bottom, right);
        recalculate();
    }


    public Color getRulerColor() {
        return rulerColor;
    }

    public void setRulerColor(Color rulerColor) {
        this.rulerColor = rulerColor;
    }

    public String getYAxisLabelString() {
        return yAxisLabelString;
    }

    public String getXAxisLabelString() {
        return xAxisLabelString;
    }

    public Rectangle getGraphRectangle() {
        // Starts at margins.top - 1 and spans one pixel more each way, covering columns
        // margins.left to margins.left + bareWidth and rows margins.top - 1 to yMaxScr, exactly
        // where xMaximum and yMaximum map; each call returns a new Rectangle.
        Rectangle r = new Rectangle(margins.left, margins.top - 1,
            bareWidth + 1,
            bareHeight + 1);

        return r;
    }

    public String getYLabelNumberFormat() {
        return yLabelNumberFormat;
    }

    public void setYLabelNumberFormat(String yLabelNumberFormat) {
        this.yLabelNumberFormat = yLabelNumberFormat;
    }

    public String getXLabelNumberFormat() {
        return xLabelNumberFormat;
    }

    public void setXLabelNumberFormat(String xLabelNumberFormat) {
        this.xLabelNumberFormat = xLabelNumberFormat;
    }

    public MyTextLabel getXAxisLabel() {
        return xAxisLabel;
    }

    public void setXAxisLabel(MyTextLabel xAxisLabel) {
        // Replacing the label changes neither the stored label string nor the new label's
        // background.
        this.xAxisLabel = xAxisLabel;
    }

    public MyTextLabel getYAxisLabel() {
        return yAxisLabel;
    }

    public void setYAxisLabel(MyTextLabel yAxisLabel) {
        this.yAxisLabel = yAxisLabel;
    }

    public Graphics getAnimationGraphics() {
        // Drawing made through this Graphics appears on the next paint, until the image is
        // replaced by the next resize.
        return graphAnimationLayer.getGraphics();
    }

    public double getFirstXMajorTickValue() {
        return firstXMajorTickValue;
    }

    public void setFirstXMajorTickValue(double firstXMajorTickValue) {
        this.firstXMajorTickValue = firstXMajorTickValue;
    }

    public double getFirstXLabelValue() {
        return firstXLabelValue;
    }

    public void setFirstXLabelValue(double firstXLabelValue) {
        this.firstXLabelValue = firstXLabelValue;
    }

    public boolean isPiXLabels() {
        return piXLabels;
    }

    public void setPiXLabels(boolean piXLabels) {
        this.piXLabels = piXLabels;
    }

    // Polar angle of the point (x, y), in the range (-PI/2, 3*PI/2]
    public static double angle(double x, double y) {
        // For x >= 0 atan gives the angle directly; otherwise PI is added to reach the left
        // half-plane, so (-1, 1) gives 3*PI/4 and (-1, -1) gives 5*PI/4. At the origin y / x is 0
        // / 0 and the result is NaN.
        if (x >= 0.0d)
            return Math.atan(y / x);
        else
            return Math.PI + Math.atan(y / x);
    }

    public double getFirstYMajorTickValue() {
        return firstYMajorTickValue;
    }

    public void setFirstYMajorTickValue(double firstYMajorTickValue) {
        // As with the x value, 0 leaves the major ticks starting at yMinimum.
        this.firstYMajorTickValue = firstYMajorTickValue;
    }

    public double getFirstYLabelValue() {
        return firstYLabelValue;
    }

    public void setFirstYLabelValue(double firstYLabelValue) {
        // 0 leaves the y labels starting at yMinimum.
        this.firstYLabelValue = firstYLabelValue;
    }

    /**
     *
     * @return Aspect ratio to correct aspect of the vector's head (arrow)
     */
    public double getAspect() {
        double widthD=xMaximum-xMinimum;
        double heightD=yMaximum-yMinimum;
        int widthI=bareWidth;
        int heightI=bareHeight;
        // Pixels per x unit divided by pixels per y unit, using the plot area inside the
        // margins. With an x range of 10 over 400 px and a y range of 10 over 200 px, the result is
        // 2. A vector (1,1) then runs 40 px across and 20 px up, so its head angle is atan2(1,
        // 1*2).
        return (widthI/widthD)/(heightI/heightD);
    }
}

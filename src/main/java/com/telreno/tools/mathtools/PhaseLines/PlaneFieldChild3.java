/*
 * Plots a rate function chosen by eq as a grey curve across the visible x-range, then marks up to
 * three equilibria on the line y = 0. Painting reads the fields set through the setters (formula,
 * a, r, positions and style codes) each time, so a caller sets them and then repaints. The
 * constant NAN marks both an unknown formula and an equilibrium to skip.
 */
package com.telreno.tools.mathtools.PhaseLines;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild3 extends PlaneField {

    private String NumberFormat;
    /**
     * Marker radius in pixels, shared by all instances; every ring and stroke size in
     * DrawEquilibria and w3EqPoint is derived from it.
     */
    private static int eqRadius = 4;

    /**
     * Returned by dy for an unknown eq and compared exactly against eq0..eq2, so a caller must
     * store this very value to hide a marker.
     */
    private static double NAN = 9.87656789E8;

    public PlaneFieldChild3() {
        super();
        // Non-opaque so whatever the parent paints stays visible around the curve.
        setOpaque(false);
        NumberFormat = "0"; // Integers only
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


        w3DEgraph(g, 1);

    }

    /**
     * Draws a marker centred on pixel (eqx, eqy) by state: 0 is a red hollow ring, 1 a green disc,
     * 4 and 8 a light blue ring one pixel wider, and other codes draw nothing. With eqRadius 4,
     * state 1 fills 8 by 8 from (eqx-4, eqy-4), and state 0 blanks a 4 by 4 centre from (eqx-2,
     * eqy-2) before outlining it and a 6 by 6 ring.
     */
    private void DrawEquilibria(Graphics g, int eqx, int eqy, int state) {
        int r3 = eqRadius - 1;

        Graphics2D g2d = (Graphics2D) g;

        switch (state) {


            case 0:
                g2d.setColor(Colors.planeBackgroundColor);
                g2d.fillOval(eqx - r3 + 1, eqy - r3 + 1, 2 * r3 - 2, 2 * r3 - 2);
                g2d.setColor(Colors.graphRed);
                g2d.drawOval(eqx - r3 + 1, eqy - r3 + 1, 2 * r3 - 2, 2 * r3 - 2);
                g2d.drawOval(eqx - r3, eqy - r3, 2 * r3, 2 * r3);
                break;

            case 1:
                g2d.setColor(Colors.graphGreen);
                g2d.fillOval(eqx - eqRadius, eqy - eqRadius, 2 * eqRadius, 2 * eqRadius);
                break;

            case 4:
                g2d.setColor(Colors.planeBackgroundColor);
                g2d.fillOval(eqx - r3 + 1, eqy - r3 + 1, 2 * r3 - 2, 2 * r3 - 2);
                g2d.setColor(Colors.graphLightBlue);
                g2d.drawOval(eqx - r3 + 1, eqy - r3 + 1, 2 * r3 - 2 + 1, 2 * r3 - 2 + 1);
                g2d.drawOval(eqx - r3, eqy - r3, 2 * r3 + 1, 2 * r3 + 1);
                break;

            case 8:
                g2d.setColor(Colors.planeBackgroundColor);
                g2d.fillOval(eqx - r3 + 1, eqy - r3 + 1, 2 * r3 - 2, 2 * r3 - 2);
                g2d.setColor(Colors.graphLightBlue);
                g2d.drawOval(eqx - r3 + 1, eqy - r3 + 1, 2 * r3 - 2 + 1, 2 * r3 - 2 + 1);
                g2d.drawOval(eqx - r3, eqy - r3, 2 * r3 + 1, 2 * r3 + 1);
                break;

            default:

        }

    }

    /**
     * After the marker, states 4 and 8 add two short vertical strokes, right of centre for 4 and
     * left for 8. The pixel ends go through xi2d and yi2d because drawLine is given plane values.
     */
    private void w3EqPoint(Graphics g, int eqx, int eqy, int state) {

        DrawEquilibria(g, eqx, eqy, state);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Colors.graphLightBlue);
        int r1 = eqRadius - 3;
        int r2 = eqRadius - 2;
        if (state == 4) {
            drawLine(g2d, xi2d(eqx + 2), yi2d(eqy - r2), xi2d(eqx + 2), yi2d(eqy + r2));
            drawLine(g2d, xi2d(eqx + 1), yi2d(eqy - r1), xi2d(eqx + 1), yi2d(eqy + r1));
        } else if (state == 8) {
            drawLine(g2d, xi2d(eqx), yi2d(eqy - r2), xi2d(eqx), yi2d(eqy + r2));
            drawLine(g2d, xi2d(eqx - 1), yi2d(eqy - r1), xi2d(eqx - 1), yi2d(eqy + r1));
        }


    }

    /**
     * Example: eq 1 with a = 0.25 at y = 0.5 gives 0.5 * 0.5 - 0.25 = 0. Only formulas 5 and 6
     * read r, and eq outside 1 to 7 returns NAN.
     */
    public double dy(double y) {
        switch (eq) {

            case 1:
                return y * (1 - y) - a;

            case 2:
                return y * y + a;

            case 3:
                return a * y + y * y * y;

            case 4:
                return a * y - y * y;

            case 5:
                return r + a * y - y * y;

            case 6:
                return r + a * y - y * y * y;

            case 7:
                return a * y - y * y * y;

            default:
                return NAN;

        }
    } // the "dy/dx" function f(x)

    /**
     * Steps a pixel column from the left edge, maps it back to x and joins each new point to the
     * previous one. The loop runs while the column is at most the right edge's column, so the last
     * segment ends one step past it.
     */
    private void w3DEgraph(Graphics g, double stp) {

        Graphics2D g2d = (Graphics2D) g;

        g2d.setColor(Colors.graphGrey);



        double x = getXMinimum();
        // The state value runs along the horizontal axis and the rate up the vertical.
        double y = dy(x);

        if (System.getProperty("mrj.version") != null) {
            // we're on a Mac - or something else that understands the KEY_ANTIALIASING rendering hint

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        }

        g2d.setStroke(new BasicStroke(2));

        int wx = xd2i(getXMinimum());
        while (wx <= xd2i(getXMaximum())) {
            double oldx = x;
            double oldy = y;
            wx += stp;
            x = xi2d(wx);
            y = dy(x);
            drawLine(g2d, x, y, oldx, oldy);
        }

        // Restored to 1 so the marker rings are drawn thin.
        g2d.setStroke(new BasicStroke(1));


        // eq0..eq2 start at 0.0, so a marker appears at x = 0 until set to NAN.
        if (eq0 != NAN) {
            w3EqPoint(g, xd2i(eq0), yd2i(0), eq0state);
        }
        if (eq1 != NAN) {
            w3EqPoint(g, xd2i(eq1), yd2i(0), eq1state);
        }
        if (eq2 != NAN) {
            w3EqPoint(g, xd2i(eq2), yd2i(0), eq2state);
        }
    }

    private int eq = 1;

    public int getEq() {
        return eq;
    }

    public void setEq(int eq) {
        this.eq = eq;
    }

    private double a = 0;

    public double getA() {
        return a;
    }

    public void setA(double a) {
        this.a = a;
    }

    private double r = 0;
    private double eq0, eq1, eq2;
    /**
     * Style codes for DrawEquilibria.
     */
    private int eq0state, eq1state, eq2state;

    public double getR() {
        return r;
    }

    public void setR(double r) {
        this.r = r;
    }

    public double getEq0() {
        return eq0;
    }

    public void setEq0(double eq0) {
        this.eq0 = eq0;
    }

    public double getEq1() {
        return eq1;
    }

    public void setEq1(double eq1) {
        this.eq1 = eq1;
    }

    public double getEq2() {
        return eq2;
    }

    public void setEq2(double eq2) {
        this.eq2 = eq2;
    }


    public int getEq0state() {
        return eq0state;
    }

    public void setEq0state(int eq0state) {
        this.eq0state = eq0state;
    }

    public int getEq1state() {
        return eq1state;
    }

    public void setEq1state(int eq1state) {
        this.eq1state = eq1state;
    }

    public int getEq2state() {
        return eq2state;
    }

    public void setEq2state(int eq2state) {
        this.eq2state = eq2state;
    }
}

/*
 * Plots the negated phase as a curve across the visible x range and marks the point for the
 * current w with the inherited paintRomb. p, q and w come from the setters, and every paint
 * recomputes the whole curve.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild4 extends PlaneField {
    private double p = 0.5;
    private double q = 1;
    private double w = 1;

    private String NumberFormat;

    public PlaneFieldChild4() {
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

    /**
     * Passes the pair (q − w², p·w) to the inherited angle; with the defaults p 0.5, q 1, w 1 the
     * pair is (0, 0.5).
     */
    private double phs(double p, double q, double w) {
        return angle( q - w * w, p * w );
    }

    private void drawGraph(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Colors.lightGray);
        if (System.getProperty("mrj.version")!=null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        g2d.setStroke(new BasicStroke(2f));
        int wx, wy, oldwx, oldwy;
        // отрисовка графика фазы
        wx = xd2i(getXMinimum());
        wy = yd2i(-phs(p, q, xi2d(wx)));
        // Walks one pixel column at a time from the x-minimum pixel to the x-maximum pixel,
        // turning each column back into a data x for the phase. Points are snapped to pixel rows
        // and then converted back, since drawLine here is given data coordinates.
        while (wx <= xd2i(getXMaximum())) {
            oldwx = wx;
            oldwy = wy;
            wx++;
            wy = yd2i(-phs(p, q, xi2d(wx)));
            drawLine(g2d, xi2d(oldwx), yi2d(oldwy), xi2d(wx), yi2d(wy));
        }
        // отрисовка  рысок на графике частотной характеристики
        g2d.setStroke(new BasicStroke(1f));
        g2d.setColor(Colors.graphGreen);
        // This hint is set without the mrj.version check, so the marker is always antialiased.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paintRomb(g2d, Math.PI/4, w, -phs(p, q, w));
    }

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
}

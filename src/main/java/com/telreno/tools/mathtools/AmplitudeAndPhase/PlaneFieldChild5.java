/*
 * Draws the curve traced by amplitude and negated phase as w1 runs from 0 to 4, then, for the
 * current w, a green arc for the phase angle, a blue vector from the origin and a marker at its
 * tip. amp and phs use the same q − w² and p·w terms, so the vector's tip lies on the curve at w1
 * = w.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild5 extends PlaneField {
    private double p = 0.5;
    private double q = 1;
    private double w = 1;

    private String NumberFormat;

    public PlaneFieldChild5() {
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
     * The root is the magnitude of (q − w², p·w); with p 0.5, q 1, w 1 it is √(0 + 0.25) = 0.5, so
     * amp is 2. When both terms are 0, the double division gives Infinity instead of throwing.
     */
    private double amp(double p, double q, double w) {
        return 1 / Math.sqrt(((q - w * w) * (q - w * w)) + p * p * w * w);
    }

    private double phs(double p, double q, double w) {
        return angle(( q - w * w ), p * w);
    }

    private void drawGraph(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Colors.lightGray);
        if (System.getProperty("mrj.version")!=null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        g2d.setStroke(new BasicStroke(2f));
        // отрисовка годографа частотной характеристики
        double w1 = 0, phi = -phs(p, q, w1), a = amp(p, q, w1);
        double x = a * Math.cos(phi), y = a * Math.sin(phi);
        double oldx, oldy;
        // Steps of 1/128 are exact in binary, so w1 reaches exactly 4 after 512 segments. Negating
        // phs and then taking sin(phi) gives y = −a·sin(phs).
        while (w1 < 4) {
            oldx = x;
            oldy = y;
            w1 += (1d / 128d);
            phi = -phs(p, q, w1);
            a = amp(p, q, w1);
            x = a * Math.cos(phi);
            y = a * Math.sin(phi);
            drawLine(g2d, oldx, oldy, x, y);
        }
        // отрисовка фазового угла
        g2d.setColor(Colors.graphGreen);
        // With the default values amp is 2, so the arc radius is 1.
        double r = amp(p, q, w) / 2; // радиус дуги, отсекающей фазовый угол
        phi = phs(p, q, w);
        double ang = 0;
        x = r * Math.cos(ang);
        y = -r * Math.sin(ang);
        // The arc starts on the positive x axis and turns 1/64 rad per step, with y negated to
        // match the curve. The last step can pass phi by less than 1/64, and no arc is drawn when
        // phi ≤ 0.
        while (ang < phi) {
            oldx = x;
            oldy = y;
            ang += (1d / 64d);
            x = r * Math.cos(ang);
            y = -r * Math.sin(ang);
            drawLine(g2d, oldx, oldy, x, y);
        }
        // отрисовка вектора амплитуды
        g2d.setColor(Colors.graphBlue);
        // 2·r gives back amp(p, q, w), so the vector ends on the curve point for w; x and y are
        // then reused as the marker position.
        x = 2 * r * Math.cos(phi);
        y = -2 * r * Math.sin(phi);
        drawLine(g2d, 0, 0, x, y);
        // отрисовка  рысок
        g2d.setStroke(new BasicStroke(1f));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paintRomb(g2d, Math.PI / 4, x, y);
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

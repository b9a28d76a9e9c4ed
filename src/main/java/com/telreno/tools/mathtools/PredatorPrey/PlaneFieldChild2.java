/*
 * Transparent plane that, after the base painting, draws a grey vertical line at mouseX spanning
 * the whole y-range while drawLine is set. The setters only store values, so a caller changes
 * mouseX or drawLine and then repaints.
 */
package com.telreno.tools.mathtools.PredatorPrey;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlaneFieldChild2 extends PlaneField {

    private String NumberFormat;

    private boolean drawLine;
    private double mouseX;

    public PlaneFieldChild2() {
        super();
        setOpaque(false);
        NumberFormat = "0";// Integers only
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

        Graphics2D g2d = (Graphics2D) g;
        // g and g2d are the same object, so this colour applies to the line below.
        g.setColor(Colors.graphGrey);
        if (drawLine) {
            // Both ends use the plane's current y limits, so the line always spans the visible
            // height.
            drawLine(g2d, mouseX, getYMinimum(), mouseX, getYMaximum());

        }

    }

    public boolean isDrawLine() {
        return drawLine;
    }

    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
    }

    public double getMouseX() {
        return mouseX;
    }

    public void setMouseX(double mouseX) {
        this.mouseX = mouseX;
    }
}

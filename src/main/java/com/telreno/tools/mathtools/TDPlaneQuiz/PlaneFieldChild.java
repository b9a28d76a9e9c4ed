/*
 * Extends PlaneField as a transparent layer: the constructor turns opacity off so what lies
 * beneath shows through, and keeps a number-format string, starting at "0", behind a getter and
 * setter.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

public class PlaneFieldChild extends PlaneField{
    private String NumberFormat;

    public PlaneFieldChild() {
      super();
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

        // The superclass paints first, so drawGraph draws on top of it.
        super.paintComponent(g);
        drawGraph(g);

    }
    private void drawGraph(Graphics g) {
    }

}

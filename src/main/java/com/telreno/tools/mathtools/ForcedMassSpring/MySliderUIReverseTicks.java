/*
 * Paints a slider's tick strip by clearing tickRect to the background colour and drawing a
 * baseline 5 pixels in. It then draws minor ticks and major ticks over it. The graphics are
 * translated to the tick area while drawing and translated back afterwards.
 */
package com.telreno.tools.mathtools.ForcedMassSpring;

import com.telreno.tools.swingmath.MySliderUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JSlider;

public class MySliderUIReverseTicks extends MySliderUI {

  public MySliderUIReverseTicks(JSlider b) {
    super(b);
  }

  public void paintTicks(Graphics g) {
    Rectangle tickBounds = tickRect;
    int w = tickBounds.width + trackBuffer;
    int h = tickBounds.height;
    g.setColor(slider.getBackground());
    g.fillRect(tickBounds.x, tickBounds.y, tickBounds.width, tickBounds.height);
    g.setColor(slider.getForeground());
    int min, maj;
    if (slider.getMinorTickSpacing() > 0) {
      min = pixelsPerTick;
      // The major step in pixels is the major-to-minor tick ratio times the minor step. For
      // example, major 10 and minor 2 give a ratio of 5, so maj=5·min.
      maj = (int)Math.round(slider.getDoubleMajorTick()/slider.getDoubleMinorTick())*min;
    }
    else {
      min=0;
      if (slider.getMajorTickSpacing() > 0) {
        maj = pixelsPerTick;
      }
      else {
        maj=0;
      }
    }
    if (slider.getOrientation() == JSlider.HORIZONTAL) {
      g.translate(0, tickBounds.y);
      int xPos = xPositionForValue(slider.getMinimum());
      g.drawLine(xPositionForValue(slider.getMinimum()), 5, xPositionForValue(slider.getMaximum()), 5);
      if (min > 0) {
        // Horizontal ticks step in pixels from the minimum's position up to the tick width plus
        // trackBuffer.
        while (xPos <= w) {
          paintMinorTickForHorizSlider(g, tickBounds, xPos);
          xPos += min;
        }
      }
      if (maj > 0) {
        xPos = xPositionForValue(slider.getMinimum()) + min;
        while (xPos <= w) {
          paintMajorTickForHorizSlider(g, tickBounds, xPos);
          xPos += maj;
        }
      }
      g.translate(0, -tickBounds.y);
    }
    else {
      g.translate(tickBounds.x, 0);
      int value = slider.getMinimum();
      int yPos = 0;
      g.drawLine(5, yPositionForValue(slider.getMinimum()), 5, yPositionForValue(slider.getMaximum()));

      // Vertical ticks step in slider values instead of pixels, from minimum to maximum, and each
      // value is mapped to its y position.
      if (slider.getMinorTickSpacing() > 0) {
        int offset = 0;
        while (value <= slider.getMaximum()) {
          yPos = yPositionForValue(value);
          paintMinorTickForVertSlider(g, tickBounds, yPos);
          value += slider.getMinorTickSpacing();
        }
      }
      if (slider.getMajorTickSpacing() > 0) {
        value = slider.getMinimum();
        while (value <= slider.getMaximum()) {
          yPos = yPositionForValue(value);
          paintMajorTickForVertSlider(g, tickBounds, yPos);
          value += slider.getMajorTickSpacing();
        }
      }
      g.translate(-tickBounds.x, 0);
    }
  }
}

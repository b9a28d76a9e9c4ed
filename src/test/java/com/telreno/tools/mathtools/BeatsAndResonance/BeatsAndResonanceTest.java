/*
 * Checks the Beats and Resonance tool in three areas. Hovering over either plane draws a cursor
 * line in both and a t label in units of pi. The w and a sliders redraw the sum and its two parts,
 * and two buttons zoom and add an envelope. Each test opens a fresh frame from the built-in Tool
 * entry, sets controls on the event thread, then samples curve points by counting coloured pixels
 * at plane coordinates in snapshots. The last test rebuilds the frame from a copy of the Tool and
 * checks that the settings return.
 */
package com.telreno.tools.mathtools.BeatsAndResonance;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.junit.Before;
import org.junit.Test;

/**
 * Beats and Resonance opened as the program opens it: Tool.getFrame() with its Property entries.
 */
public class BeatsAndResonanceTest {
  private static final Color ENVELOPE = new Color(0, 134, 156);
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.BeatsAndResonance.MathFrame");
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @Test
  public void hoverOverEitherPlaneShowsTheCursorInBothAndLeavingHidesIt() throws Exception {
    // t is read back from the pixel column, so the label and the mouse x are compared with the
    // value that pixel stands for, which is close to 3 pi but not exactly 3 pi; the label then
    // reads about 3.00 followed by the pi letter.
    int x = f.resultPlane2.xd2i(3 * Math.PI);
    mouse(f.resultPlane2, MouseEvent.MOUSE_MOVED, x, f.resultPlane2.yd2i(0));
    double t = f.resultPlane2.xi2d(x);
    assertTrue(f.label_pi.isVisible());
    assertEquals(new DecimalFormat("0.00").format(t / Math.PI) + GreekLetter.pi, f.label_pi.getText());
    assertEquals(t, f.resultPlane.getMouse_x(), 0);
    // cursor() counts pure black pixels in column x; more than 100 in each plane means the line is
    // drawn in both, not only in the hovered one.
    assertTrue(cursor(f.resultPlane, x) > 100);
    assertTrue(cursor(f.resultPlane2, x) > 100);

    mouse(f.resultPlane2, MouseEvent.MOUSE_EXITED, x, -5);
    assertFalse(f.label_pi.isVisible());
    assertEquals(0, cursor(f.resultPlane, x));
    assertEquals(0, cursor(f.resultPlane2, x));

    // Hovering over the upper plane must also turn on the line in the lower one.
    mouse(f.resultPlane, MouseEvent.MOUSE_MOVED, x, f.resultPlane.yd2i(0));
    assertTrue(f.label_pi.isVisible() && f.resultPlane2.isDraw_line());
    mouse(f.resultPlane, MouseEvent.MOUSE_EXITED, x, -5);
    assertFalse(f.label_pi.isVisible() || f.resultPlane.isDraw_line() || f.resultPlane2.isDraw_line());
  }

  @Test
  public void slidersRedrawTheSumAndItsPartsAndShowResonance() throws Exception {
    edt(() -> { f.w_Slider.setDoubleValue(1.0); f.a_Slider.setDoubleValue(1.2); return null; });
    // k = 1/(a^2 - w^2) = 1/(1.44 - 1) = 2.2727..., shown as 2.27; t runs 5, 12.3, ..., 56.1,
    // which gives eight samples.
    double k = 1 / (1.44 - 1);
    assertEquals("   = 2.27", f.label_equationA2.getText());
    BufferedImage sum = snapshot(f.resultPlane), parts = snapshot(f.resultPlane2);
    for (double t = 5; t < 60; t += 7.3) {
      // Red is k cos(wt) and blue is -k cos(at) with w = 1 and a = 1.2, and the two add up to the
      // green sum.
      assertTrue(count(sum, Colors.graphGreen, f.resultPlane, t, k * (Math.cos(t) - Math.cos(1.2 * t))) > 0);
      assertTrue(count(parts, Colors.graphRed, f.resultPlane2, t, k * Math.cos(t)) > 0);
      assertTrue(count(parts, Colors.graphBlue, f.resultPlane2, t, -k * Math.cos(1.2 * t)) > 0);
    }

    // a = w: y = t sin(t)/2 grows without bound and only that term is drawn below.
    edt(() -> { f.a_Slider.setDoubleValue(1.0); return null; });
    assertEquals("y(t) = t sin(at) / (2a)", f.label_equationY.getText());
    assertEquals("   = undefined", f.label_equationA2.getText());
    sum = snapshot(f.resultPlane);
    parts = snapshot(f.resultPlane2);
    for (double t : new double[] {Math.PI / 2, 1.5 * Math.PI, 2.5 * Math.PI}) {
      assertTrue(count(sum, Colors.graphGreen, f.resultPlane, t, t * Math.sin(t) / 2) > 0);
      assertTrue(count(parts, Colors.graphRed, f.resultPlane2, t, t * Math.sin(t) / 2) > 0);
    }
    // No blue pixel at (2.5 pi, 0), where t sin(t)/2 is about 3.93, shows that the second part is
    // not drawn.
    assertEquals(0, count(parts, Colors.graphBlue, f.resultPlane2, 2.5 * Math.PI, 0));
  }

  @Test
  public void forcingAboveNaturalDrawsPartsThatAddUpToTheSum() throws Exception {
    // w = 1.2 > a = 1: A = 1/(a^2 - w^2) = 1/(1 - 1.44) < 0, and the parts below must add up to
    // the green sum y = A (cos(wt) - cos(at)) above.
    edt(() -> { f.a_Slider.setDoubleValue(1.0); f.w_Slider.setDoubleValue(1.2); return null; });
    // Here k = 1/(1 - 1.44) = -2.27, so the red part is k cos(1.2t) and the blue part is -k
    // cos(t).
    double k = 1 / (1 - 1.44);
    assertEquals("   = -2.27", f.label_equationA2.getText());
    BufferedImage sum = snapshot(f.resultPlane), parts = snapshot(f.resultPlane2);
    for (double t = 5; t < 60; t += 7.3) {
      assertTrue(count(sum, Colors.graphGreen, f.resultPlane, t, k * (Math.cos(1.2 * t) - Math.cos(t))) > 0);
      assertTrue(count(parts, Colors.graphRed, f.resultPlane2, t, k * Math.cos(1.2 * t)) > 0);
      assertTrue(count(parts, Colors.graphBlue, f.resultPlane2, t, -k * Math.cos(t)) > 0);
    }
  }

  @Test
  public void zoomAndEnvelopeToggle() throws Exception {
    edt(() -> { f.zoomButton.doClick(); f.envelopeButton.doClick(); return null; });
    assertTrue(f.getZoomIn() && f.getEnvelope());
    // Zoom widens the lower plane to 60 pi and sets the upper plane's y maximum to 15.
    assertEquals(60 * Math.PI, f.resultPlane2.getXMaximum(), 1e-9);
    assertEquals(15, f.resultPlane.getYMaximum(), 0);
    // Defaults w = 1.215, a = sqrt(2): the envelope is 2k|sin((w - a)t/2)|.
    double k = 1 / (2 - 1.215 * 1.215);
    BufferedImage sum = snapshot(f.resultPlane);
    for (double t = 10; t < 180; t += 23) {
      double e = 2 * k * Math.abs(Math.sin((1.215 - Math.sqrt(2)) * t / 2));
      assertTrue(count(sum, ENVELOPE, f.resultPlane, t, e) > 0);
      assertTrue(count(sum, ENVELOPE, f.resultPlane, t, -e) > 0);
    }

    edt(() -> { f.zoomButton.doClick(); f.envelopeButton.doClick(); return null; });
    assertFalse(f.getZoomIn() || f.getEnvelope());
    assertEquals(20 * Math.PI, f.resultPlane.getXMaximum(), 1e-9);
    sum = snapshot(f.resultPlane);
    // No envelope colour may remain within a radius of 400 around the plane point (30, 0).
    assertEquals(0, count(sum, ENVELOPE, f.resultPlane, 30, 0, 400));
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> { f.w_Slider.setDoubleValue(1.0); f.a_Slider.setDoubleValue(1.0); f.envelopeButton.doClick(); return null; });
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    // With w = a = 1 the reopened frame must also show A as undefined; zoom stays off because the
    // test did not press it.
    assertEquals(1.0, g.getWSlider(), 0);
    assertEquals(1.0, g.getASlider(), 0);
    assertTrue(g.getEnvelope());
    assertFalse(g.getZoomIn());
    assertEquals("   = undefined", g.label_equationA2.getText());
  }

  // ---------------------------------------------------------------------------------------------

  private static void mouse(PlaneFieldChild p, int id, int x, int y) throws Exception {
    edt(() -> {
      // Dispatched on the event thread as a plain event: no modifiers, a click count of 0, and not
      // a popup trigger.
      p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), 0, x, y, 0, false));
      return null;
    });
  }

  /** Black pixels of the cursor line in column x of the plane. */
  private static int cursor(PlaneFieldChild p, int x) throws Exception {
    BufferedImage img = snapshot(p);
    int n = 0;
    for (int j = 0; j < img.getHeight(); j++)
      if ((img.getRGB(x, j) & 0xffffff) == 0) n++;
    return n;
  }
}

/*
 * Runs the Amplitude and Phase tool through its buttons and sliders and checks its drawing by
 * counting pixels of given colours near plane points in snapshots. open() builds a fresh frame
 * from the built-in Tool entry on the event thread. close() stops the animation and joins its
 * thread, so no run from one test keeps drawing into the next. Plane coordinates become pixels
 * through pixel(), and the local count() matches colours with tolerance 40. The last test builds a
 * second frame from a copy of the Tool and checks that the slider values carry over.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.click;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.joinAnimation;
import static com.telreno.tools.mathtools.ToolTestSupport.pixel;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.mathtools.ToolTestSupport;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Amplitude and Phase opened as the program opens it: Tool.getFrame() with its Property entries.
 * Defaults p = 0.5, q = 1, w = 1 give the steady state y = 2 cos(t - pi/2).
 */
public class AmplitudeAndPhaseTest {
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.AmplitudeAndPhase.MathFrame");
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    // Stop first, then join: the join waits for the animation thread to end, so a later test never
    // sees pixels drawn by this one.
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation(MathFrame.class);
  }

  @Test
  public void startDrawsSteadyStateForcingAndSpring() throws Exception {
    click(f.startButton);
    // Wait (at most 10 s) until the red steady state reaches its peak y = 2 at t = pi/2.
    int[] peak = pixel(f.resultPlane, Math.PI / 2, 2);
    // Each pass snapshots the plane and counts red pixels within 3 of the peak. 200 passes of 50
    // ms give the 10 s bound, and the loop ends early on the first hit.
    for (int i = 0; i < 200 && count(snapshot(f.resultPlane), Colors.graphRed, peak, 3) == 0; i++)
      Thread.sleep(50);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    BufferedImage img = snapshot(f.resultPlane);
    assertTrue(count(img, Colors.graphRed, peak, 3) > 0);
    // 2 cos(t - pi/2) equals 2 sin t, so at t = 0.2 the red curve is near y = 0.397 and the light
    // blue forcing cos t is near y = 0.980.
    assertTrue(count(img, Colors.graphRed, pixel(f.resultPlane, 0.2, 2 * Math.sin(0.2)), 2) > 0);
    assertTrue(count(img, Colors.graphLightBlue, pixel(f.resultPlane, 0.2, Math.cos(0.2)), 2) > 0);
    assertEquals(0, count(img, Colors.graphLightBlue, pixel(f.resultPlane, Math.PI / 2, 1), 3));
    // The spring follows: the force arrow is cos t and the mass sits at the row of y = 2 sin t
    // (0 < t < pi here).
    double fy = f.resultPlane3.getFy();
    // |fy| < 1 holds for 0 < t < pi, and then sin t = sqrt(1 - fy^2), which gives the mass row 2
    // sqrt(1 - fy^2), checked to within one pixel.
    assertTrue(Math.abs(fy) < 1);
    assertEquals(f.resultPlane2.yd2i(2 * Math.sqrt(1 - fy * fy)), f.resultPlane3.getWpy(), 1);
  }

  @Test
  public void pauseContinueAndStop() throws Exception {
    click(f.startButton);
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    assertTrue(f.continueButton.isVisible());
    assertFalse(f.pauseButton.isVisible());
    int paused = all(Colors.graphRed);
    Thread.sleep(150);
    assertEquals(paused, all(Colors.graphRed));

    click(f.continueButton);
    assertTrue(f.pauseButton.isVisible());
    Thread.sleep(300);
    assertTrue(all(Colors.graphRed) > paused);

    click(f.stopButton);
    joinAnimation(MathFrame.class);
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.continueButton.isVisible());
    int stopped = all(Colors.graphRed);
    Thread.sleep(150);
    assertEquals(stopped, all(Colors.graphRed));
  }

  @Test
  public void slidersStopTheRunAndUpdateAmplitudePhaseAndComplexPlane() throws Exception {
    click(f.startButton);
    Thread.sleep(150);
    edt(() -> {
      // Setting a slider while the run is going stops it; joinAnimation then waits for the thread
      // before the drawing is checked.
      f.q_Slider.setDoubleValue(4);
      f.w_Slider.setDoubleValue(2);
      f.p_Slider.setDoubleValue(1.25);
      return null;
    });
    joinAnimation(MathFrame.class);
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible());
    assertEquals(0, all(Colors.graphRed));
    // q = w^2 = 4: A = 1/(p w) = 0.4 and the phase is pi/2, so the lag is pi/4.
    BufferedImage img = snapshot(f.resultPlane);
    // Blue pixels are expected at t = 12 at y = 0.4 and -0.4, the new amplitude, and none at the
    // old amplitude 2.
    assertTrue(count(img, Colors.graphBlue, pixel(f.resultPlane, 12, 0.4), 1) > 0);
    assertTrue(count(img, Colors.graphBlue, pixel(f.resultPlane, 12, -0.4), 1) > 0);
    assertEquals(0, count(img, Colors.graphBlue, pixel(f.resultPlane, 12, 2), 1));
    assertTrue(count(img, Colors.lightGray, pixel(f.resultPlane, Math.PI / 4, -2), 1) > 0);
    // The other planes show the same case: plane 2 has a point at (w, A) = (2, 0.4), plane 4 one
    // at (2, -pi/2), and plane 5 one at (0, -0.4).
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphBlue, pixel(f.resultPlane2, 2, 0.4), 1) > 0);
    assertTrue(count(snapshot(f.resultPlane4), Colors.graphGreen, pixel(f.resultPlane4, 2, -Math.PI / 2), 1) > 0);
    assertTrue(count(snapshot(f.resultPlane5), Colors.graphBlue, pixel(f.resultPlane5, 0, -0.4), 1) > 0);
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> { f.q_Slider.setDoubleValue(4); f.w_Slider.setDoubleValue(2); f.p_Slider.setDoubleValue(1.25); return null; });
    // A new Tool copied from the first builds a second frame, whose planes and slider must hold q
    // = 4, w = 2 and p = 1.25.
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertEquals(4, g.resultPlane.getQ(), 0);
    assertEquals(2, g.resultPlane4.getW(), 0);
    assertEquals(1.25, g.resultPlane5.getP(), 0);
    assertEquals(1.25, g.p_Slider.getDoubleValue(), 0);
  }

  // ---------------------------------------------------------------------------------------------

  private int all(Color c) throws Exception {
    BufferedImage img = snapshot(f.resultPlane);
    // A radius of the full image width around the centre reaches both side edges, so this counts
    // the colour across the plane.
    return count(img, c, new int[] {img.getWidth() / 2, img.getHeight() / 2}, img.getWidth());
  }

  /** Pixels of colour c (or close to it: tolerance 40, not the shared 20) within r of the point p. */
  private static int count(BufferedImage img, Color c, int[] p, int r) {
    return ToolTestSupport.count(img, c, p, r, 40);
  }
}

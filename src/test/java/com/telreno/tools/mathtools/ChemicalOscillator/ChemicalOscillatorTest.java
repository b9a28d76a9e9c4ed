/*
 * Tests the Chemical Oscillator tool. A click on the phase plane starts an x, y run that draws a
 * trail with a 4x4 marker, x(t) in red and y(t) in blue on a time plot, and a vessel whose colour
 * follows x. open() builds the frame from its built-in Tool entry, and close() stops and joins the
 * animation. Tests pause and join before reading the state with num() and counting pixels, since
 * the run keeps going. The check boxes choose the direction field and which curve is drawn, and
 * the b slider changes the field and its fixed point; reopening must restore these settings.
 */
package com.telreno.tools.mathtools.ChemicalOscillator;

import static com.telreno.tools.mathtools.ToolTestSupport.block;
import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.click;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.flag;
import static com.telreno.tools.mathtools.ToolTestSupport.joinAnimation;
import static com.telreno.tools.mathtools.ToolTestSupport.mouse;
import static com.telreno.tools.mathtools.ToolTestSupport.num;
import static com.telreno.tools.mathtools.ToolTestSupport.pixel;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Chemical Oscillator opened as the program opens it: Tool.getFrame() with its Property entries.
 * a = 10, b = 2; the time step is 1/32, so a run of 20 time units takes at least 13 s.
 */
public class ChemicalOscillatorTest {
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.ChemicalOscillator.MathFrame");
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    // Joining after the stop means no animation thread outlives the test.
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation(MathFrame.class);
  }

  @Test
  public void hoverShowsTheStartValuesUntilTheMouseLeaves() throws Exception {
    int[] p = pixel(f.resultPlane, 1, 5);
    mouse(f.resultPlane, MouseEvent.MOUSE_MOVED, p);
    assertTrue(f.label_XCoordinates.isVisible() && f.label_YCoordinates.isVisible());
    assertEquals("x(0) = 1.000", f.label_XCoordinates.getText());
    assertEquals("y(0) = 5.000", f.label_YCoordinates.getText());
    mouse(f.resultPlane, MouseEvent.MOUSE_EXITED, p);
    assertFalse(f.label_XCoordinates.isVisible() || f.label_YCoordinates.isVisible());
  }

  @Test
  public void clickRunsTheReactionWithMarkerTimePlotAndVesselColour() throws Exception {
    int[] p = pixel(f.resultPlane, 1, 5);
    // A release on the plane starts the run, and the labels keep the start values.
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible() && f.clearTransientsButton.isVisible());
    assertEquals("x(0) = 1.000", f.label_XCoordinates.getText());
    Thread.sleep(400);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    double x = num(f, "x"), y = num(f, "y"), t = num(f, "t");
    // t > 0.2 means more than 6 steps of 1/32 ran in the 400 ms.
    assertTrue(t > 0.2);

    BufferedImage phase = snapshot(f.resultPlane);
    // the start diamond, and the 4x4 marker on the current point
    assertTrue(count(phase, Colors.graphGreen, p, 3) > 4);
    // block() counts green in the 4x4 square whose corner is 2 pixels up and left of the current
    // point; 16 means a full marker is there.
    assertEquals(16, block(phase, Colors.graphGreen, f.resultPlane.xd2i(x) - 2, f.resultPlane.yd2i(y) - 2));

    // x(t) in red, y(t) in blue; the last points were drawn at t - 1/32
    BufferedImage time = snapshot(f.resultPlane2);
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, t - 0.03125, x), 1) > 0);
    assertTrue(count(time, Colors.graphBlue, pixel(f.resultPlane2, t - 0.03125, y), 1) > 0);
    assertTrue(count(time, Colors.graphBlue, pixel(f.resultPlane2, 0, 5), 2) > 0);

    // the vessel shows the iodide level: yellow at x = 0, purple from x = maxi = 10/3 (b = 2) up
    double f1 = Math.min(x, 10 / 3.0) / (10 / 3.0), f2 = 1 - f1;
    Color expected = new Color((float) (f1 * 0.4 + f2), (float) f2, (float) (f1 * 0.2));
    // The pixel 60 right of x = 0 and 55 below y = 100 in the vessel plane must hold exactly that
    // colour.
    int vx = f.resultPlane3.xd2i(0) + 60, vy = f.resultPlane3.yd2i(100) + 55;
    assertEquals(expected.getRGB(), snapshot(f.resultPlane3).getRGB(vx, vy));
  }

  @Test
  public void pauseHoldsContinueResumesAndStopEndsTheRun() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 1, 5));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    double t = num(f, "t");
    Thread.sleep(150);
    // t must stay the same while the run is paused.
    assertEquals(t, num(f, "t"), 0);
    assertTrue(f.continueButton.isVisible() && !f.pauseButton.isVisible());

    click(f.continueButton);
    Thread.sleep(200);
    assertTrue(num(f, "t") > t);
    assertTrue(f.pauseButton.isVisible());
    click(f.stopButton);
    joinAnimation(MathFrame.class);
    double x = num(f, "x"), y = num(f, "y");
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.clearTransientsButton.isVisible());
    // Stop resets t to 0 and removes the marker, while the trail point at the last (x, y) stays
    // green.
    assertEquals(0, num(f, "t"), 0);
    // the marker is gone, the trail stays
    BufferedImage phase = snapshot(f.resultPlane);
    assertTrue(block(phase, Colors.graphGreen, f.resultPlane.xd2i(x) - 2, f.resultPlane.yd2i(y) - 2) < 16);
    assertTrue(count(phase, Colors.graphGreen, pixel(f.resultPlane, x, y), 1) > 0);
  }

  @Test
  public void clearTransientsAndBothClearButtons() throws Exception {
    int[] p = pixel(f.resultPlane, 1, 5);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    Thread.sleep(300);
    // The red x curve starts at (0, 1) on the time plot, since x(0) = 1.
    int[] red0 = pixel(f.resultPlane2, 0, 1);
    // while running, clear transients wipes the phase trail and goes on from the current point
    edt(() -> { f.clearTransientsButton.doClick(); return null; });
    // Right after clear transients, no green is left within 3 pixels of the start point.
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, p, 3));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    // The time plot keeps its start although the phase trail was wiped, and the marker comes back
    // at the current point.
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, red0, 3) > 0);
    double x = num(f, "x"), y = num(f, "y");
    assertEquals(16, block(snapshot(f.resultPlane), Colors.graphGreen, f.resultPlane.xd2i(x) - 2, f.resultPlane.yd2i(y) - 2));

    // the upper clear wipes the phase plane only, the lower one the time plot
    click(f.clearButton);
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, pixel(f.resultPlane, x, y), 6));
    assertFalse(f.continueButton.isVisible() || f.label_XCoordinates.isVisible());
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, red0, 3) > 0);
    click(f.clearButton2);
    // After the lower clear, a 400-pixel radius around (10, 5) must hold neither curve colour.
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 10, 5), 400));
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphBlue, pixel(f.resultPlane2, 10, 5), 400));
  }

  @Test
  public void boxesSwitchTheFieldAndTheTwoCurves() throws Exception {
    int[] mid = pixel(f.resultPlane, 2.5, 5.5);
    // Grey pixels within 120 of (2.5, 5.5) count the direction-field arrows before the box turns
    // the field off.
    int arrows = count(snapshot(f.resultPlane), Colors.graphGrey, mid, 120);
    click(f.jCheckBox_DirectionField);
    // only the fixed point at (2, 5) stays in that grey
    assertTrue(arrows > 300);
    assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey, mid, 120) < 40);

    // The iodide box starts checked; clicking it leaves only blue y(t) on the time plot. The
    // second round turns iodide back on and chlorine dioxide off, which leaves only red.
    click(f.jCheckBox_Iodide);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 1, 5));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    int[] plot = pixel(f.resultPlane2, 10, 5);
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed, plot, 400));
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphBlue, plot, 400) > 10);

    click(f.clearButton2);
    click(f.jCheckBox_Iodide);
    click(f.jCheckBox_ChlorineDioxide);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 1, 5));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, plot, 400) > 10);
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphBlue, plot, 400));
  }

  @Test
  public void largerBTurnsTheFieldAndDrawsOrbitsIntoTheFixedPoint() throws Exception {
    edt(() -> { f.b_Slider.setDoubleValue(5); return null; });
    edt(() -> {
      // After the value is set, a release event is sent to the slider, and then num reads b back
      // as 5.
      f.b_Slider.dispatchEvent(new MouseEvent(f.b_Slider, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
      return null;
    });
    assertEquals(5, num(f, "b"), 0);
    // The arrow from the grid point at (2.16, 4.4) ends 10 px along (dx, -dy): (+4, -9) for b = 5
    // where b = 2 gave (+8, -6).
    int wx = f.resultPlane.xd2i(0) + 12 + 4 * 24, wy = f.resultPlane.yd2i(8) + 12 + 7 * 24;
    BufferedImage img = snapshot(f.resultPlane);
    // Radius 0 checks the single end pixel of each arrow.
    assertTrue(count(img, Colors.graphGrey, new int[] {wx + 4, wy - 9}, 0) > 0);
    assertEquals(0, count(img, Colors.graphGrey, new int[] {wx + 8, wy - 6}, 0));

    // With b = 5 the fixed point (2, 5) attracts: from (2.2, 5) the orbit closes in on it.
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 2.2, 5));
    // Polls up to 100 times at 50 ms, 5 s in all, until the run reaches t = 3.
    for (int i = 0; i < 100 && num(f, "t") < 3; i++)
      Thread.sleep(50);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    assertTrue(Math.hypot(num(f, "x") - 2, num(f, "y") - 5) < 0.15);
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    // Sets b = 4.5 and turns both boxes off; chlorine dioxide stays on as it starts.
    edt(() -> { f.b_Slider.setDoubleValue(4.5); return null; });
    click(f.jCheckBox_Iodide);
    click(f.jCheckBox_DirectionField);
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertEquals(4.5, g.getBSlider(), 0);
    assertFalse(g.getIodide() || g.getDirectionField());
    assertTrue(g.getChlorineDioxide());
    assertEquals(4.5, num(g, "b"), 0);
    // flag() and num() read the new frame's fields, which must agree with its getters; a grey
    // count under 40 shows the field is not drawn.
    assertFalse(flag(g, "iodide") || flag(g, "drawField"));
    assertTrue(count(snapshot(g.resultPlane), Colors.graphGrey, pixel(g.resultPlane, 2.5, 5.5), 120) < 40);
  }
}

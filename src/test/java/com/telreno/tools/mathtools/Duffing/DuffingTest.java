/*
 * Exercises the Duffing frame: its phase plane of position and velocity, its time plot and the
 * beam drawn on a third plane, driven by mouse events, buttons and sliders. Each test opens a
 * fresh frame from the built-in tool, and close stops the animation and joins its thread. Run
 * state is read by name through num and flag, with the velocity under "y", and drawing is checked
 * with count for pixels near a point and block for the green marker at the current state. Expected
 * time-plot points follow the 0.125 step.
 */
package com.telreno.tools.mathtools.Duffing;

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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Duffing opened as the program opens it: Tool.getFrame() with its Property entries. k = 1,
 * b = 0.15, F = w = 0; the time step is 0.125 and the time plot runs to 68.
 */
public class DuffingTest {
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.Duffing.MathFrame");
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation(MathFrame.class);
  }

  @Test
  public void hoverShowsPositionAndVelocityUntilTheMouseLeaves() throws Exception {
    int[] p = pixel(f.resultPlane, 1, 0.5);
    mouse(f.resultPlane, MouseEvent.MOUSE_MOVED, p);
    assertTrue(f.label_YCoordinates.isVisible() && f.label_VCoordinates.isVisible());
    // Both labels use two decimals, and the pixel of (1, 0.5) maps back close enough to read 1.00
    // and 0.50.
    assertEquals("x(0) = 1.00", f.label_YCoordinates.getText());
    assertEquals("v(0) = 0.50", f.label_VCoordinates.getText());
    mouse(f.resultPlane, MouseEvent.MOUSE_EXITED, p);
    assertFalse(f.label_YCoordinates.isVisible() || f.label_VCoordinates.isVisible());
  }

  @Test
  public void clickRunsTheBeamWithTrailMarkerAndTimePlot() throws Exception {
    int[] p = pixel(f.resultPlane, 1, 0.5);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible() && f.clearTransientsButton.isVisible());
    // 400 ms of running before the pause; t > 1 below needs more than eight steps of 0.125.
    Thread.sleep(400);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    double x = num(f, "x"), v = num(f, "y"), t = num(f, "t");
    assertTrue(t > 1);

    BufferedImage phase = snapshot(f.resultPlane);
    assertTrue(count(phase, Colors.graphGreen, p, 3) > 4);
    // block counts from two pixels left of and above the current state; 16 is the count of a
    // complete marker.
    assertEquals(16, block(phase, Colors.graphGreen, f.resultPlane.xd2i(x) - 2, f.resultPlane.yd2i(v) - 2));
    // From (1, 0.5) the beam swings about the right magnet: x stays positive.
    assertTrue(x > 0.3 && x < 1.5);

    // x(t) in red over the time axis, headed by "x , v"
    BufferedImage time = snapshot(f.resultPlane2);
    // The newest plotted point is one step behind the current t, hence t - 0.125; the first, at
    // 0.125, is still near the start value 1.
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, t - 0.125, x), 1) > 0);
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, 0.125, 1), 2) > 0);
    // The velocity box is off by default, so no blue appears on the time plot.
    assertEquals(0, count(time, Colors.graphBlue, pixel(f.resultPlane2, 34, 0), 400));
    // The comma label sits on the application pane between the x and v labels.
    assertSame(f.applicationPane, f.label_zarez.getParent());
    assertTrue(f.label_x2.getX() < f.label_zarez.getX() && f.label_zarez.getX() < f.label_v2.getX());

    // the beam bends 10 px for every sixth of a unit of x, to the side of the current x
    int bend = (int) (10 * Math.round(Math.min(Math.max(Math.round(6 * x), -9), 9)));
    // For x = 0.8, 6 * 0.8 = 4.8 rounds to 5, inside [-9, 9], so the bend is 50; x = 2 would give
    // 12, clamped to 9, so 90.
    assertEquals(bend, f.resultPlane3.getXradius());
    BufferedImage beam = snapshot(f.resultPlane3);
    int top = f.resultPlane3.yd2i(120) + 10, left = f.resultPlane3.xd2i(0) + 59 + bend;
    // sin(4.1) is about -0.82 and cos(4.1) about -0.58, so the tip is about 106 pixels below top
    // and about 0.58 of the bend back from left.
    int tipX = left + (int) Math.round(bend * Math.cos(4.1)), tipY = top - (int) Math.round(130 * Math.sin(4.1));
    assertTrue(count(beam, Colors.graphGreen, new int[] {tipX, tipY}, 2) > 0);
    // left - bend is the column with no bend; x > 0.3 gives a bend of at least 20, so this point
    // differs from the tip's.
    assertEquals(0, count(beam, Colors.graphGreen, new int[] {left - bend, tipY}, 1));
  }

  @Test
  public void pauseHoldsContinueResumesAndStopEndsTheRun() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 1, 0.5));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    double t = num(f, "t");
    Thread.sleep(150);
    // t must not advance while paused.
    assertEquals(t, num(f, "t"), 0);
    assertTrue(f.continueButton.isVisible() && !f.pauseButton.isVisible());

    click(f.continueButton);
    Thread.sleep(200);
    assertTrue(num(f, "t") > t);
    click(f.stopButton);
    joinAnimation(MathFrame.class);
    double x = num(f, "x"), v = num(f, "y");
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.continueButton.isVisible());
    // Stop resets t to 0.
    assertEquals(0, num(f, "t"), 0);
    BufferedImage phase = snapshot(f.resultPlane);
    // After stop the full marker is gone, but green trail remains at the last state.
    assertTrue(block(phase, Colors.graphGreen, f.resultPlane.xd2i(x) - 2, f.resultPlane.yd2i(v) - 2) < 16);
    assertTrue(count(phase, Colors.graphGreen, pixel(f.resultPlane, x, v), 1) > 0);
  }

  @Test
  public void clearTransientsKeepsTheTimePlotAndClearResetsEverything() throws Exception {
    // From (-1.5, 1.5) the first step gives x = -1.5 + 0.125 * 1.5 = -1.31, which the time plot is
    // checked for below.
    int[] p = pixel(f.resultPlane, -1.5, 1.5);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    Thread.sleep(300);
    // Clearing transients while running must remove the trail near the start at once.
    edt(() -> { f.clearTransientsButton.doClick(); return null; });
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, p, 3));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    int[] plot = pixel(f.resultPlane2, 34, 0);
    // The time plot keeps its first point near -1.3 even though the phase trail was cleared.
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 0.125, -1.3), 4) > 0);
    assertEquals(16, block(snapshot(f.resultPlane), Colors.graphGreen,
        f.resultPlane.xd2i(num(f, "x")) - 2, f.resultPlane.yd2i(num(f, "y")) - 2));

    click(f.clearButton);
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, pixel(f.resultPlane, 0, 0), 130));
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed, plot, 400));
    // Clear also resets the beam bend to 0.
    assertEquals(0, f.resultPlane3.getXradius());
    assertFalse(f.continueButton.isVisible() || f.label_YCoordinates.isVisible());
  }

  @Test
  public void slidersChangeTheSystemAndForcingHidesTheField() throws Exception {
    int[] mid = pixel(f.resultPlane, 0, 0);
    // Over 300 grey pixels within 115 of the origin is the direction field, shown by default with
    // F = w = 0.
    assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey, mid, 115) > 300);
    // forcing makes the field time dependent, so it goes while F or w is not 0
    edt(() -> { f.f_Slider.setDoubleValue(0.3); f.w_Slider.setDoubleValue(1.2); return null; });
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey, mid, 115));
    assertEquals(0.3, num(f, "f"), 0);
    edt(() -> { f.f_Slider.setDoubleValue(0); return null; });
    // With F back at 0 but w still 1.2, the field stays hidden.
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey, mid, 115));
    edt(() -> { f.w_Slider.setDoubleValue(0); return null; });
    assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey, mid, 115) > 300);

    // with k = -1 and more damping there is one well at 0: from (1, 0.5) the beam swings through
    edt(() -> { f.k_Slider.setDoubleValue(-1); f.b_Slider.setDoubleValue(0.4); return null; });
    assertEquals(-1, num(f, "k"), 0);
    assertEquals(0.4, num(f, "b"), 0);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 1, 0.5));
    // Polls every 50 ms, for up to 3 s, until x falls to -0.2, the other side of 0, which the
    // default k = 1 run from the same start did not reach.
    for (int i = 0; i < 60 && num(f, "x") > -0.2; i++)
      Thread.sleep(50);
    assertTrue(num(f, "x") <= -0.2);
  }

  @Test
  public void positionAndVelocityBoxesChooseTheCurves() throws Exception {
    // Position starts on and velocity off, so these clicks turn velocity on and position off.
    click(f.jCheckBox_Velocity);
    click(f.jCheckBox_Position);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 1, 0.5));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    BufferedImage time = snapshot(f.resultPlane2);
    int[] plot = pixel(f.resultPlane2, 34, 0);
    assertEquals(0, count(time, Colors.graphRed, plot, 400));
    assertTrue(count(time, Colors.graphBlue, plot, 400) > 10);
    // The newest blue point is v at one step behind the current t.
    assertTrue(count(time, Colors.graphBlue, pixel(f.resultPlane2, num(f, "t") - 0.125, num(f, "y")), 1) > 0);
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> { f.k_Slider.setDoubleValue(-0.5); f.f_Slider.setDoubleValue(0.2); return null; });
    click(f.jCheckBox_Velocity);
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertEquals(-0.5, g.getKSlider(), 0);
    assertEquals(0.2, g.getFSlider(), 0);
    // b was never moved and stays 0.15.
    assertEquals(0.15, g.getBSlider(), 0);
    assertTrue(g.getVelocity() && g.getPosition());
    assertEquals(-0.5, num(g, "k"), 0);
    assertEquals(0.2, num(g, "f"), 0);
    assertTrue(flag(g, "velocity"));
    // f is 0.2 in the reopened frame, and the field stays hidden under forcing.
    assertFalse(flag(g, "drawField"));
  }
}

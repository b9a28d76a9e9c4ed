/*
 * Tests for the Mass Spring frame. They hover and click on the phase plane, use the run buttons,
 * checkboxes and sliders, and then compare the frame's own fields, read by name through num and
 * flag, with the closed-form motion of the spring. Pixels are checked on three planes: the phase
 * plane (resultPlane), the time plane (resultPlane2) and the spring picture (resultPlane3). After
 * each pause or stop, joinAnimation is called before any field is read, so values such as t are
 * taken once the run has halted.
 */
package com.telreno.tools.mathtools.MassSpring;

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

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Mass Spring opened as the program opens it: Tool.getFrame() with its Property entries.
 * m = k = 1, b = 0; the phase plane is (v, y), so the field x holds the velocity and y the
 * position. The time step is 1/16.
 */
public class MassSpringTest {
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.MassSpring.MathFrame");
    // This form of edt returns the frame built on the event thread.
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    // The lambda returns null to fit the value-returning form of edt.
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation(MathFrame.class);
  }

  @Test
  public void hoverShowsTheStartValuesAndMovesTheMass() throws Exception {
    // pixel gives the phase-plane pixel for v = -1, y = 2.5.
    int[] p = pixel(f.resultPlane, -1, 2.5);
    mouse(f.resultPlane, MouseEvent.MOUSE_MOVED, p);
    assertTrue(f.label_y0Coordinates2.isVisible() && f.label_v0Coordinates2.isVisible());
    assertEquals("2.50", f.label_y0Coordinates2.getText());
    assertEquals("-1.00", f.label_v0Coordinates2.getText());
    // The hover moves the mass to the same pixel row that y has on the phase plane, before any run
    // starts.
    assertEquals(p[1], f.resultPlane3.getPos());
    mouse(f.resultPlane, MouseEvent.MOUSE_EXITED, p);
    assertFalse(f.label_y0Coordinates2.isVisible() || f.label_v0Coordinates2.isVisible());
  }

  @Test
  public void clickRunsTheSpringWithTrailMarkerAndPositionCurve() throws Exception {
    // Releasing at v = 0, y = 2 starts the mass at rest, two units up.
    int[] p = pixel(f.resultPlane, 0, 2);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible() && f.clearTransientsButton.isVisible());
    Thread.sleep(400);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    // x holds the velocity. All three values are read after the run has paused, so they belong to
    // the same step.
    double v = num(f, "x"), y = num(f, "y"), t = num(f, "t");
    // At least 0.5 of time must have passed, which is 8 steps of 1/16.
    assertTrue(t > 0.5);
    // undamped, k/m = 1: y = 2 cos t, v = -2 sin t
    assertEquals(2 * Math.cos(t), y, 1e-3);
    // The 1e-3 tolerance bounds how far the numerical solution may stray from -2 sin t.
    assertEquals(-2 * Math.sin(t), v, 1e-3);

    BufferedImage phase = snapshot(f.resultPlane);
    // Trail pixels stay near the start point, and the 4x4 marker at the current state fills
    // exactly 16 green pixels.
    assertTrue(count(phase, Colors.graphGreen, p, 3) > 4);
    assertEquals(16, block(phase, Colors.graphGreen, f.resultPlane.xd2i(v) - 2, f.resultPlane.yd2i(y) - 2));
    BufferedImage time = snapshot(f.resultPlane2);
    // The red position curve passes both the current (t, y) and its start (0, 2).
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, t, y), 1) > 0);
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, 0, 2), 2) > 0);
    // No blue within 200 px of (15, 0) shows that the velocity curve is off by default.
    assertEquals(0, count(time, Colors.graphBlue, pixel(f.resultPlane2, 15, 0), 200));

    // the mass hangs at the height of y, below a spring from the fixed top
    assertEquals(f.resultPlane.yd2i(y), f.resultPlane3.getPos());
    BufferedImage spring = snapshot(f.resultPlane3);
    // The red spring point checked lies 20 px right of x = 0 and 113 px below pos.
    int massTop = f.resultPlane3.getPos() + 108;
    assertTrue(count(spring, Colors.graphRed, new int[] {f.resultPlane3.xd2i(0) + 20, massTop + 5}, 2) > 20);
  }

  @Test
  public void pauseHoldsContinueResumesAndStopEndsTheRun() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 0, 2));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    double t = num(f, "t");
    Thread.sleep(150);
    // Exact equality shows that no step ran during the 150 ms pause.
    assertEquals(t, num(f, "t"), 0);
    assertTrue(f.continueButton.isVisible() && !f.pauseButton.isVisible());

    click(f.continueButton);
    Thread.sleep(200);
    assertTrue(num(f, "t") > t);
    click(f.stopButton);
    joinAnimation(MathFrame.class);
    double v = num(f, "x"), y = num(f, "y");
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.continueButton.isVisible());
    // Stop resets t to 0 while x and y keep the last state.
    assertEquals(0, num(f, "t"), 0);
    BufferedImage phase = snapshot(f.resultPlane);
    // After stop the marker is no longer a full 16-pixel block, but a trail pixel remains at the
    // last state.
    assertTrue(block(phase, Colors.graphGreen, f.resultPlane.xd2i(v) - 2, f.resultPlane.yd2i(y) - 2) < 16);
    assertTrue(count(phase, Colors.graphGreen, pixel(f.resultPlane, v, y), 1) > 0);
  }

  @Test
  public void clearTransientsKeepsTheCurvesAndClearResetsTheSpring() throws Exception {
    int[] p = pixel(f.resultPlane, 0, 2);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    Thread.sleep(300);
    edt(() -> { f.clearTransientsButton.doClick(); return null; });
    // Clear transients removes the trail around the start at once.
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, p, 3));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    // The red curve still passes (0, 2), so clear transients keeps the time curves. The marker is
    // back once the run pauses.
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 0, 2), 2) > 0);
    assertEquals(16, block(snapshot(f.resultPlane), Colors.graphGreen,
        f.resultPlane.xd2i(num(f, "x")) - 2, f.resultPlane.yd2i(num(f, "y")) - 2));

    click(f.clearButton);
    // Clear leaves no green within 95 px of the origin and no red curve, and it puts the mass back
    // at the row for y = 0.
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, pixel(f.resultPlane, 0, 0), 95));
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 15, 0), 200));
    assertEquals(f.resultPlane.yd2i(0), f.resultPlane3.getPos());
    assertFalse(f.continueButton.isVisible() || f.label_y0Coordinates2.isVisible());
  }

  @Test
  public void boxesSwitchTheFieldAndTheTwoCurves() throws Exception {
    int[] mid = pixel(f.resultPlane, 0, 0);
    // The direction field is off by default. One click gives more than 300 grey pixels within 85
    // px of the origin.
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey, mid, 85));
    click(f.jCheckBox_DirectionField);
    assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey, mid, 85) > 300);

    // These clicks turn velocity on and position off. Afterwards only the blue curve, at (t, v),
    // is drawn.
    click(f.jCheckBox_Velocity);
    click(f.jCheckBox_Position);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 0, 2));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    BufferedImage time = snapshot(f.resultPlane2);
    assertEquals(0, count(time, Colors.graphRed, pixel(f.resultPlane2, 15, 0), 200));
    assertTrue(count(time, Colors.graphBlue, pixel(f.resultPlane2, num(f, "t"), num(f, "x")), 1) > 0);
  }

  @Test
  public void slidersChangeTheModelAndDampingBringsTheDashpot() throws Exception {
    // the dashpot rod runs from the mass (118 px below pos) down towards the floor
    int[] dashpot = {f.resultPlane3.xd2i(0) + 20, f.resultPlane3.getPos() + 170};
    // With b = 0 there is no dashpot. Setting b to 1 reaches the spring picture, draws the rod and
    // adds the damping term to the equation. Setting b back to 0 removes both.
    assertEquals(0, count(snapshot(f.resultPlane3), Colors.lightGray, dashpot, 1));
    edt(() -> { f.b_Slider.setDoubleValue(1); return null; });
    assertEquals(1, f.resultPlane3.getB(), 0);
    assertEquals("-(k/m)y - (b/m)v", f.label_equationDv2.getText());
    assertTrue(count(snapshot(f.resultPlane3), Colors.lightGray, dashpot, 1) > 0);
    edt(() -> { f.b_Slider.setDoubleValue(0); return null; });
    assertEquals("-(k/m)y", f.label_equationDv2.getText());
    assertEquals(0, count(snapshot(f.resultPlane3), Colors.lightGray, dashpot, 1));

    // k/m = 1/4: from y = 2 at rest the mass reaches -2 after half a period, 2 pi
    edt(() -> { f.m_Slider.setDoubleValue(2); f.k_Slider.setDoubleValue(0.5); return null; });
    // With m = 2 and k = 0.5, k/m = 0.25, so the angular rate is 0.5 and the period is 4π.
    assertEquals(2, num(f, "m"), 0);
    assertEquals(0.5, num(f, "k"), 0);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 0, 2));
    // The loop waits at most 100 × 50 ms = 5 s for t to reach 2π.
    for (int i = 0; i < 100 && num(f, "t") < 2 * Math.PI; i++)
      Thread.sleep(50);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    assertEquals(2 * Math.cos(0.5 * num(f, "t")), num(f, "y"), 1e-3);
    // Just past t = 2π, 2 cos(0.5 t) is close to -2.
    assertTrue(num(f, "y") < -1.9);
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> { f.k_Slider.setDoubleValue(1.5); f.b_Slider.setDoubleValue(0.5); return null; });
    click(f.jCheckBox_DirectionField);
    click(f.jCheckBox_Velocity);
    // A copy of the tool gives a new frame that reads the stored settings. m stays at its default
    // of 1, and position stays on.
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertEquals(1.5, g.getKSlider(), 0);
    assertEquals(0.5, g.getBSlider(), 0);
    assertEquals(1, g.getMSlider(), 0);
    assertTrue(g.getDirectionField() && g.getVelocity() && g.getPosition());
    // The settings reach the model as well as the controls: k, the spring picture's b, the
    // velocity and slopeField flags, and the drawn field.
    assertEquals(1.5, num(g, "k"), 0);
    assertEquals(0.5, g.resultPlane3.getB(), 0);
    assertTrue(flag(g, "velocity") && flag(g, "slopeField"));
    assertTrue(count(snapshot(g.resultPlane), Colors.graphGrey, pixel(g.resultPlane, 0, 0), 85) > 300);
  }

  @Test
  public void directionFieldBoxEndsTheRunAndHidesItsControls() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 0, 2));
    Thread.sleep(200);
    // Ticking the direction field ends the run and hides all four run buttons.
    click(f.jCheckBox_DirectionField);
    joinAnimation(MathFrame.class);
    assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible() || f.continueButton.isVisible()
        || f.clearTransientsButton.isVisible());
  }
}

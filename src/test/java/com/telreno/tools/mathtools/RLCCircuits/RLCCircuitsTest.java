/*
 * Drives the RLC circuit frame through its phase plane (charge q across, current i up), its time
 * plot and the circuit drawing (resultPlane3), with slider changes made on the event thread. A run
 * is started by a release on either plane, left to go for a few hundred milliseconds, then paused
 * and joined. The state is then read through num and flag and compared with pixel colours and with
 * the closed-form solutions for the chosen R, L, C, A and w. After each test the animation is
 * stopped and joined so that no run carries into the next frame.
 */
package com.telreno.tools.mathtools.RLCCircuits;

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
import static com.telreno.tools.mathtools.ToolTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * RLC Circuits opened as the program opens it: Tool.getFrame() with its Property entries.
 * L = C = 1, R = 0.1, A = w = 0; the field x holds the charge q and y the current i. The time
 * step is 1/16 and the time plot runs to 6 pi.
 */
public class RLCCircuitsTest {
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.RLCCircuits.MathFrame");
    // edt returns the value of the lambda, so the frame is built on the event thread and handed
    // back.
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    // The lambda returns null to fit the value-returning form of edt, and joinAnimation then waits
    // on the run.
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation(MathFrame.class);
  }

  @Test
  public void hoverShowsTheStartValuesOnBothPlanes() throws Exception {
    // pixel turns the data point (2, 1) into screen coordinates; the labels then read exactly
    // "2.00" and "1.00".
    int[] p = pixel(f.resultPlane, 2, 1);
    mouse(f.resultPlane, MouseEvent.MOUSE_MOVED, p);
    assertTrue(f.label_q0Coordinates2.isVisible() && f.label_i0Coordinates2.isVisible());
    assertEquals("2.00", f.label_q0Coordinates2.getText());
    assertEquals("1.00", f.label_i0Coordinates2.getText());
    mouse(f.resultPlane, MouseEvent.MOUSE_EXITED, p);
    assertFalse(f.label_q0Coordinates2.isVisible() || f.label_i0Coordinates2.isVisible());

    // on the time plot the height is taken as both q(0) and i(0)
    int[] s = pixel(f.resultPlane2, 5, -1.5);
    mouse(f.resultPlane2, MouseEvent.MOUSE_MOVED, s);
    assertEquals("-1.50", f.label_q0Coordinates2.getText());
    assertEquals("-1.50", f.label_i0Coordinates2.getText());
    mouse(f.resultPlane2, MouseEvent.MOUSE_EXITED, s);
    assertFalse(f.label_q0Coordinates2.isVisible() || f.label_i0Coordinates2.isVisible());
  }

  @Test
  public void clickInThePhasePlaneRunsWithMarkerCurvesAndCurrentBar() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 2, 1));
    // A run started on the phase plane also shows the clear-transients button.
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible() && f.clearTransientsButton.isVisible());
    assertEquals("2.00", f.label_q0Coordinates2.getText());
    Thread.sleep(400);
    click(f.pauseButton);
    // The animation is joined after the pause so that the x, y and t values read next no longer
    // move.
    joinAnimation(MathFrame.class);
    double q = num(f, "x"), i = num(f, "y"), t = num(f, "t");
    // t above 0.5 means more than eight steps of 1/16 have passed.
    assertTrue(t > 0.5);

    BufferedImage phase = snapshot(f.resultPlane);
    // Exactly 16 green pixels must lie in the block whose corner is 2 pixels up and left of the
    // current (q, i), which is the moving marker.
    assertEquals(16, block(phase, Colors.graphGreen, f.resultPlane.xd2i(q) - 2, f.resultPlane.yd2i(i) - 2));
    assertTrue(count(phase, Colors.graphGreen, pixel(f.resultPlane, 2, 1), 3) > 0);
    BufferedImage time = snapshot(f.resultPlane2);
    // The red curve passes through (t, q) and the blue curve through (t, i), so red is the charge
    // and blue the current.
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, t, q), 1) > 0);
    assertTrue(count(time, Colors.graphBlue, pixel(f.resultPlane2, t, i), 1) > 0);
    // The charge curve starts at q(0) = 2 on the time plot.
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, 0, 2), 2) > 0);

    // the bar beside the resistor rises with the current: 20 px per unit of i from a base 80 px up
    int ysize = f.resultPlane.yd2i(-4) - f.resultPlane.yd2i(i) - 80;
    assertEquals(ysize, f.resultPlane3.getYsize());
    int base = f.resultPlane3.yd2i(9) + 190, bx = f.resultPlane3.xd2i(0) + 8;
    BufferedImage circuit = snapshot(f.resultPlane3);
    assertTrue(count(circuit, Colors.graphBlue, new int[] {bx, base - ysize / 2}, 1) > 0);
    // The pixel 6 beyond the bar's end must not be blue. The signum makes the offset point away
    // from the base whether the bar grows up or down.
    assertEquals(0, count(circuit, Colors.graphBlue, new int[] {bx, base - ysize - 6 * Integer.signum(ysize)}, 2));
  }

  @Test
  public void clickOnTheTimePlotStartsWithThatChargeAndCurrent() throws Exception {
    // The click is at t = 10, but only its height, -2, is used, as both q(0) and i(0).
    mouse(f.resultPlane2, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane2, 10, -2));
    assertTrue(f.pauseButton.isVisible());
    assertEquals("-2.00", f.label_q0Coordinates2.getText());
    assertEquals("-2.00", f.label_i0Coordinates2.getText());
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    BufferedImage time = snapshot(f.resultPlane2);
    // Both curves start at time 0 from -2, whatever time was clicked.
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, 0, -2), 2) > 0);
    assertTrue(count(time, Colors.graphBlue, pixel(f.resultPlane2, 0, -2), 2) > 0);
    assertEquals(16, block(snapshot(f.resultPlane), Colors.graphGreen,
        f.resultPlane.xd2i(num(f, "x")) - 2, f.resultPlane.yd2i(num(f, "y")) - 2));
  }

  @Test
  public void pauseHoldsContinueResumesAndStopLeavesTheLastPointMarked() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 2, 1));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    double t = num(f, "t");
    Thread.sleep(150);
    // After the pause and join, t must not change over 150 ms.
    assertEquals(t, num(f, "t"), 0);
    assertTrue(f.continueButton.isVisible() && !f.pauseButton.isVisible());

    click(f.continueButton);
    Thread.sleep(200);
    assertTrue(num(f, "t") > t);
    click(f.stopButton);
    joinAnimation(MathFrame.class);
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.continueButton.isVisible());
    // Stop resets t to 0.
    assertEquals(0, num(f, "t"), 0);
    // the moving marker is off; drawPoint has stamped the same square at the last point
    assertEquals(16, block(snapshot(f.resultPlane), Colors.graphGreen,
        f.resultPlane.xd2i(num(f, "lastx")) - 2, f.resultPlane.yd2i(num(f, "lasty")) - 2));
  }

  @Test
  public void clearTransientsKeepsTheCurvesAndClearWipesEverything() throws Exception {
    int[] p = pixel(f.resultPlane, 2, 1);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    Thread.sleep(300);
    edt(() -> { f.clearTransientsButton.doClick(); return null; });
    // Clear transients removes the green near the start point while the run goes on.
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, p, 3));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    // The charge curve's start near (0, 2) survives clear transients.
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 0, 2), 2) > 0);

    click(f.clearButton);
    // Clear removes green within 78 pixels of the origin, red around the middle of the 6 pi time
    // plot and the blue bar, then ends the run and hides the start labels.
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, pixel(f.resultPlane, 0, 0), 78));
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 3 * Math.PI, 0), 150));
    assertEquals(0, count(snapshot(f.resultPlane3), Colors.graphBlue, new int[] {f.resultPlane3.xd2i(0) + 8, f.resultPlane3.yd2i(9) + 150}, 50));
    assertFalse(f.continueButton.isVisible() || f.label_q0Coordinates2.isVisible());
  }

  @Test
  public void boxesSwitchTheFieldAndTheTwoCurves() throws Exception {
    int[] mid = pixel(f.resultPlane, 0, 0);
    // The direction field is off at first: no grey within 78 pixels of the origin.
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey, mid, 78));
    click(f.jCheckBox_DirectionField);
    assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey, mid, 78) > 300);

    click(f.jCheckBox_Charge);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 2, 1));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    int[] plot = pixel(f.resultPlane2, 3 * Math.PI, 0);
    // With Charge cleared, only the blue current curve is drawn on the time plot.
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed, plot, 150));
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphBlue, plot, 150) > 10);

    click(f.clearButton);
    click(f.jCheckBox_Charge);
    click(f.jCheckBox_Current);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 2, 1));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    // With Charge back and Current cleared, only red is drawn.
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, plot, 150) > 10);
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphBlue, plot, 150));
  }

  @Test
  public void slidersChangeTheCircuitAndLZeroHidesThePhasePlane() throws Exception {
    edt(() -> { f.c_Slider.setDoubleValue(0.5); f.r_Slider.setDoubleValue(0); return null; });
    assertEquals(0.5, num(f, "cr"), 0);
    assertEquals(0, num(f, "r"), 0);
    // With R = 0 the equation label has no resistor term.
    assertEquals("L di/dt + (1/C)q = ", f.label_equation.getText());

    // a source: the direction field box goes and the equation gains A cos(wt)
    edt(() -> { f.w_Slider.setDoubleValue(1); f.a_Slider.setDoubleValue(1); return null; });
    assertEquals(1, num(f, "a"), 0);
    assertFalse(f.jCheckBox_DirectionField.isVisible());
    assertEquals("A cos(" + GreekLetter.omega + "t)", f.label_equation2.getText());

    // L = 0 leaves only the charge: the phase plane hides and q follows C A cos(wt)
    edt(() -> { f.L_Slider.setDoubleValue(0); return null; });
    assertFalse(f.resultPlane.isVisible());
    assertEquals("(1/C)q = ", f.label_equation.getText());
    mouse(f.resultPlane2, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane2, 10, 3));
    // With L = 0 the run has no clear-transients button.
    assertFalse(f.clearTransientsButton.isVisible());
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    double t = num(f, "t");
    assertTrue(t > 0.5);
    // With C = 0.5, A = 1 and w = 1 the charge is 0.5 cos(t - 1/16), one step behind t; at t = 1
    // that is 0.5 cos(0.9375).
    assertEquals(0.5 * Math.cos(t - 0.0625), num(f, "x"), 1e-9);
    // The clicked height 3 is ignored: the charge curve starts at C A cos(0) = 0.5.
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 0, 0.5), 2) > 0);

    edt(() -> { f.L_Slider.setDoubleValue(1); return null; });
    // Setting L back to 1 brings the phase plane back.
    assertTrue(f.resultPlane.isVisible());
  }

  @Test
  public void theSourceKeepsItsPhaseWhenTheTimePlotWraps() throws Exception {
    edt(() -> { f.r_Slider.setDoubleValue(0); f.w_Slider.setDoubleValue(0.5); return null; });
    edt(() -> { f.a_Slider.setDoubleValue(0.5); return null; });
    int[] p = pixel(f.resultPlane, 0, 0);
    // The start values are read back from the pixel, since the pixel does not land exactly on (0,
    // 0).
    double q0 = f.resultPlane.xi2d(p[0]), i0 = f.resultPlane.yi2d(p[1]);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    // The first sweep passes t = 18 before the plot's end at 6 pi, about 18.85, and then t has to
    // fall back between 3 and 18, so the plot has wrapped.
    waitUntil(() -> num(f, "t") > 18, 1500);
    waitUntil(() -> num(f, "t") < 18 && num(f, "t") > 3, 400);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    // q'' + q = cos(T/2) / 2 after the first sweep's 302 steps and the t of the second
    double T = 302 * 0.0625 + num(f, "t");
    // With R = 0, L = C = 1, A = 0.5 and w = 0.5, the forced amplitude is 0.5 / (1 - 0.25) = 2/3.
    // The total time T, not the wrapped t, has to be used in both the free part and the forced
    // part.
    assertEquals(q0 * Math.cos(T) + i0 * Math.sin(T) + (Math.cos(T / 2) - Math.cos(T)) * 2 / 3, num(f, "x"), 1e-3);
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> { f.L_Slider.setDoubleValue(0.5); f.r_Slider.setDoubleValue(1); return null; });
    click(f.jCheckBox_DirectionField);
    click(f.jCheckBox_Charge);
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertEquals(0.5, g.getLSlider(), 0);
    assertEquals(1, g.getRSlider(), 0);
    // C was not touched, so it reopens at 1.
    assertEquals(1, g.getCSlider(), 0);
    assertTrue(g.getDirectionField() && g.getCurrent());
    assertFalse(g.getCharge());
    assertEquals(0.5, num(g, "l"), 0);
    assertEquals(1, num(g, "r"), 0);
    assertFalse(flag(g, "charge"));
    assertTrue(flag(g, "slopeField"));
    // The reopened frame draws its direction field straight away: more than 300 grey pixels around
    // the origin.
    assertTrue(count(snapshot(g.resultPlane), Colors.graphGrey, pixel(g.resultPlane, 0, 0), 78) > 300);
  }

  @Test
  public void withoutRAndLTheCurrentIsTheChargesDerivative() throws Exception {
    edt(() -> { f.c_Slider.setDoubleValue(0.5); f.r_Slider.setDoubleValue(0); return null; });
    edt(() -> { f.w_Slider.setDoubleValue(2); f.a_Slider.setDoubleValue(1); return null; });
    edt(() -> { f.L_Slider.setDoubleValue(0); return null; });
    mouse(f.resultPlane2, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane2, 10, 1));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    // s is one step of 1/16 before txy.
    double s = num(f, "txy") - 0.0625;
    // With L = R = 0, q follows C A cos(w s) = 0.5 cos(2s), and the current is its derivative,
    // -0.5 * 2 sin(2s).
    assertEquals(0.5 * Math.cos(2 * s), num(f, "x"), 1e-9);
    assertEquals(-0.5 * 2 * Math.sin(2 * s), num(f, "y"), 1e-9);
  }

  @Test
  public void withoutLTheCurrentUsesTheSourceAtTheNewTime() throws Exception {
    edt(() -> { f.r_Slider.setDoubleValue(1); f.w_Slider.setDoubleValue(2); f.a_Slider.setDoubleValue(1); return null; });
    edt(() -> { f.L_Slider.setDoubleValue(0); return null; });
    mouse(f.resultPlane2, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane2, 10, 1));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    double q = num(f, "x"), s = num(f, "txy");
    // With L = 0, R i + q / C = A cos(wt) gives i = -q + cos(2s) when R = C = A = 1 and w = 2.
    // Here the source is taken at txy itself, the new time.
    assertEquals(-q + Math.cos(2 * s), num(f, "y"), 1e-9);
  }
}

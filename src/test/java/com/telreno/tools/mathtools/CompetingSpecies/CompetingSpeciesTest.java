/*
 * Drives the Competing Species frame through mouse events, buttons and sliders, and checks what it
 * draws by counting coloured pixels in snapshots of its phase plane and its time plane. Each test
 * gets a fresh frame from the built-in tool in open, and close stops any animation and joins its
 * thread so no run carries into the next test. Phase-plane points become pixels through pixel and
 * are read back through xi2d and yi2d, so expected labels and positions follow the plane's own
 * mapping. Colour counts go through the local count with its wider tolerance.
 */
package com.telreno.tools.mathtools.CompetingSpecies;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.click;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.joinAnimation;
import static com.telreno.tools.mathtools.ToolTestSupport.mouse;
import static com.telreno.tools.mathtools.ToolTestSupport.pixel;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.mathtools.ToolTestSupport;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Competing Species opened as the program opens it: Tool.getFrame() with its Property entries.
 * Defaults m = n = 400, a = b = 1.5.
 */
public class CompetingSpeciesTest {
  /**
   * Kept so the reopening test can build a second Tool from it and check that the first frame's
   * settings come back.
   */
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.CompetingSpecies.MathFrame");
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    // Stopping before joining ends a run that a test left going, so the join returns instead of
    // waiting on a live animation.
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation(MathFrame.class);
  }

  @Test
  public void hoverShowsTheStartValuesUntilTheMouseLeaves() throws Exception {
    // The expected text is derived from the pixel rather than from 231 and 350, because the pixel
    // grid need not land on those values exactly.
    int[] p = pixel(f.resultPlane, 231, 350);
    mouse(f.resultPlane, MouseEvent.MOUSE_MOVED, p);
    assertTrue(f.label_XCoordinates.isVisible());
    assertEquals("x(0) = " + Math.round(f.resultPlane.xi2d(p[0])), f.label_XCoordinates.getText());
    assertEquals("y(0) = " + Math.round(f.resultPlane.yi2d(p[1])), f.label_YCoordinates.getText());
    mouse(f.resultPlane, MouseEvent.MOUSE_EXITED, p);
    // The || fails the check if either label is still shown after the mouse leaves.
    assertFalse(f.label_XCoordinates.isVisible() || f.label_YCoordinates.isVisible());
  }

  @Test
  public void clickAnimatesTheSolutionWithMarkerAndTimePlot() throws Exception {
    int[] p = pixel(f.resultPlane, 231, 350);
    // The release alone starts the run, and the pause and stop buttons must already show when it
    // returns.
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible());
    assertEquals("x(0) = " + Math.round(f.resultPlane.xi2d(p[0])), f.label_XCoordinates.getText());
    // From (231, 350) both species fall at first and y wins: the marker heads for (0, n) = (0, 400).
    for (int i = 0; i < 400 && (!f.resultPlane.isDraw() || f.resultPlane.getDrawX() > 100); i++)
      Thread.sleep(50);
    // The loop above polls every 50 ms, at most 400 times, until the marker is drawn and its x is
    // 100 or less; pausing then freezes it for the checks below.
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    assertTrue(f.resultPlane.isDraw());
    double x = f.resultPlane.getDrawX(), y = f.resultPlane.getDrawY();
    // x < 100 follows from the loop; 150 < y < 400 checks the marker is moving toward (0, 400)
    // without having reached it.
    assertTrue(x < 100 && y > 150 && y < 400);
    BufferedImage phase = snapshot(f.resultPlane), time = snapshot(f.resultPlane2);
    // Nine is the size of a 3 by 3 square, so the whole neighbourhood of the marker must be green.
    assertTrue(count(phase, Colors.graphGreen, pixel(f.resultPlane, x, y), 1) >= 9);
    // Green near the start point shows the trail stays behind the marker.
    assertTrue(count(phase, Colors.graphGreen, p, 3) > 0);
    // The first step (dt = 0.125, dx/dt = -205.6, dy/dt = -259.4) gives x = 205, y = 318.
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, 0, 205), 2) > 0);
    // With a = b = 1.5 and m = n = 400, dy/dt = 350 * (400 - 350 - 1.5 * 231) / 400 = -259.4, so y
    // = 350 - 0.125 * 259.4 = 317.6, blue near 318; likewise x = 231 - 0.125 * 205.6 = 205.3, red
    // near 205.
    assertTrue(count(time, Colors.graphBlue, pixel(f.resultPlane2, 0, 318), 2) > 0);
    // More than 20 red pixels show x(t) drawn well past its first point.
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, 34, 300), 400) > 20);
  }

  @Test
  public void pauseContinueStopAndClear() throws Exception {
    // The run starts from (500, 100), and the 200 ms sleep lets it plot some points before the
    // pause.
    int[] p = pixel(f.resultPlane, 500, 100);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation(MathFrame.class);
    double x = f.resultPlane.getDrawX();
    // Red on the time plane is counted while paused, as the baseline that continuing must exceed.
    int plotted = count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 34, 300), 400);
    Thread.sleep(150);
    // An exact match after 150 ms checks that the paused marker does not move.
    assertEquals(x, f.resultPlane.getDrawX(), 0);
    assertTrue(f.continueButton.isVisible());

    click(f.continueButton);
    Thread.sleep(200);
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 34, 300), 400) > plotted);
    click(f.stopButton);
    joinAnimation(MathFrame.class);
    // Stop must end the marker and hide both stop and pause.
    assertFalse(f.resultPlane.isDraw() || f.stopButton.isVisible() || f.pauseButton.isVisible());

    click(f.clearButton);
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, p, 3));
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 34, 300), 400));
  }

  @Test
  public void slidersMoveNullclinesAndEquilibriaAndRedrawTheField() throws Exception {
    // (160, 160) is where the default nullclines x + 1.5y = 400 and 1.5x + y = 400 cross, since
    // 160 + 1.5 * 160 = 400; it is drawn in green.
    int[] crossing = pixel(f.resultPlane, 160, 160);
    assertTrue(count(snapshot(f.resultPlane), Colors.graphGreen, crossing, 3) > 0);
    edt(() -> { f.m_Slider.setDoubleValue(200); f.a_Slider.setDoubleValue(0.5); return null; });
    assertEquals(200, f.resultPlane.getM(), 0);
    assertEquals(0.5, f.resultPlane.getA(), 0);
    BufferedImage img = snapshot(f.resultPlane);
    // Red nullcline x + 0.5y = 200 from (200, 0) to (0, 400); the blue one 1.5x + y = 400 stays.
    assertTrue(count(img, Colors.graphRed, pixel(f.resultPlane, 100, 200), 1) > 0);
    // The old red nullcline x + 1.5y = 400 ran through (400, 0); no red there shows it was erased,
    // not drawn over.
    assertEquals(0, count(img, Colors.graphRed, pixel(f.resultPlane, 400, 0), 2));
    // (400/3, 200) lies on 1.5x + y = 400, since 1.5 * 400/3 = 200.
    assertTrue(count(img, Colors.graphBlue, pixel(f.resultPlane, 400 / 3.0, 200), 1) > 0);
    // They now meet on the y axis: no interior equilibrium, (0, 400) stable (filled).
    assertEquals(0, count(img, Colors.graphGreen, crossing, 3));
    assertTrue(count(img, Colors.graphBlue, pixel(f.resultPlane, 0, 400), 1) >= 9);

    // Releasing the slider redraws the field for the new values; near (100, 100) the arrow
    // (dx/dt = 25, dy/dt = 37.5 there) points up and to the right.
    edt(() -> {
      // The field is redrawn on the release, so a release is dispatched to the slider itself after
      // the values were set.
      f.a_Slider.dispatchEvent(new MouseEvent(f.a_Slider, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
      return null;
    });
    img = snapshot(f.resultPlane);
    // The search assumes arrow centres 12 pixels in from the pixel of (0, 600) and 24 pixels
    // apart; the loops step along that grid to the first centre with x at least 90 and y at most
    // 110.
    int wx = f.resultPlane.xd2i(0) + 12, wy = f.resultPlane.yd2i(600) + 12;
    while (f.resultPlane.xi2d(wx) < 90) wx += 24;
    while (f.resultPlane.yi2d(wy) > 110) wy += 24;
    double vx = f.resultPlane.xi2d(wx), vy = f.resultPlane.yi2d(wy);
    // The direction at that centre is dx/dt = x(200 - x - 0.5y)/200 with m = 200, a = 0.5, and
    // dy/dt = y(400 - y - 1.5x)/400 with n = 400, b = 1.5.
    double ang = Math.atan2(vy * (400 - vy - 1.5 * vx) / 400, vx * (200 - vx - 0.5 * vy) / 200);
    // The arrow head is sought 5 pixels along that angle; sy is subtracted from the row because
    // rows grow downward while y grows upward.
    int cx = (int) Math.round(5 * Math.cos(ang)), sy = (int) Math.round(5 * Math.sin(ang));
    assertTrue(cx > 0 && sy > 0);
    assertTrue(count(img, Colors.graphGrey, new int[] {wx + cx, wy - sy}, 1) > 0);
    // No grey on the left side, up or down, shows the arrow does not point the other way.
    assertEquals(0, count(img, Colors.graphGrey, new int[] {wx - cx, wy - sy}, 1));
    assertEquals(0, count(img, Colors.graphGrey, new int[] {wx - cx, wy + sy}, 1));
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    // Only n and b change, so the reopened frame shows a changed value next to the unchanged m.
    edt(() -> { f.n_Slider.setDoubleValue(300); f.b_Slider.setDoubleValue(0.8); return null; });
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertEquals(300, g.resultPlane.getN(), 0);
    assertEquals(0.8, g.resultPlane.getB(), 0);
    assertEquals(300, g.getNSlider(), 0);
    // m was never moved, so the reopened frame still shows the default 400.
    assertEquals(400, g.getMSlider(), 0);
  }

  // ---------------------------------------------------------------------------------------------

  /** Pixels of colour c (or close to it: tolerance 40, not the shared 20) within r of the point p. */
  private static int count(BufferedImage img, Color c, int[] p, int r) {
    return ToolTestSupport.count(img, c, p, r, 40);
  }
}

/*
 * Checks the DE Sketchpad frame by sending presses, drags and releases to its upper left phase
 * plane and reading its four planes back as images. stroke presses, holds, drags, holds and
 * releases, then waits for the drawing thread, so each check sees a finished curve. The phase
 * curve is red, y(t) is blue on the upper right plane and x(t) green on the lower left, while the
 * lower right plane shows whichever of x(t) and y(t) the graph boxes select. Colour counts here
 * must match exactly.
 */
package com.telreno.tools.mathtools.DESketchPad;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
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
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * DE Sketchpad opened as the program opens it: Tool.getFrame() with its Property entries. A held
 * press adds one point every 0.1 of t, at the last mouse position in the phase plane.
 */
public class DESketchPadTest {
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.DESketchPad.MathFrame");
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    // Releasing at (1, 0) ends any press a failed test left held, so the drawing thread can finish
    // before the join.
    mouse(MouseEvent.MOUSE_RELEASED, 1, 0);
    joinAnimation(MathFrame.class, 5000);
  }

  @Test
  public void pressAndDragDrawTheCurveAndItsTimeGraphs() throws Exception {
    // Pressing at (1, 0) and dragging to (0, 1), with 300 ms held at each end, gives several
    // points at both positions.
    stroke(1, 0, 0, 1);
    BufferedImage phase = snapshot(f.topLeftPlane), yt = snapshot(f.topRightPlane);
    BufferedImage xt = snapshot(f.bottomLeftPlane);
    assertTrue(count(phase, Colors.graphRed, pixel(f.topLeftPlane, 1, 0), 1) > 0);
    assertTrue(count(phase, Colors.graphRed, pixel(f.topLeftPlane, 0, 1), 1) > 0);
    // (0.5, 0.5) lies between the two held points, so red there shows they are joined by a line.
    assertTrue(count(phase, Colors.graphRed, pixel(f.topLeftPlane, 0.5, 0.5), 1) > 0);
    // y(t): 0 from t = 0, then 1; x(t) runs down the lower left plane (t = 40 - value), 1 then 0.
    assertTrue(count(yt, Colors.graphBlue, pixel(f.topRightPlane, 0.2, 0), 1) > 0);
    assertTrue(count(yt, Colors.graphBlue, pixel(f.topRightPlane, 40, 1), 400) > 10);
    // t = 40 - 39.8 = 0.2 is an early point, where x is still 1.
    assertTrue(count(xt, Colors.graphGreen, pixel(f.bottomLeftPlane, 1, 39.8), 1) > 0);
    assertEquals(0, count(yt, Colors.graphBlue, pixel(f.topRightPlane, 20, 0), 30));
    // With both graph boxes off the lower right plane stays empty.
    assertEquals(0, count(snapshot(f.bottomRightPlane), Colors.graphGreen, pixel(f.bottomRightPlane, 20, 0), 400));
  }

  @Test
  public void graphBoxesAddXtAndYtToTheLowerRightPlane() throws Exception {
    // Only the x(t) box is ticked; label_x3, label_xy3 and label_y3 tell which combination the
    // lower right plane holds.
    edt(() -> { f.jCheckBox_XTGraph.doClick(); return null; });
    assertTrue(f.label_x3.isVisible() && !f.label_xy3.isVisible());
    stroke(2, -1, 2, -1);
    BufferedImage img = snapshot(f.bottomRightPlane);
    assertTrue(count(img, Colors.graphGreen, pixel(f.bottomRightPlane, 0.3, 2), 1) > 0);
    // The stroke stays at (2, -1): green at 2 and, with the y(t) box off, no blue at -1.
    assertEquals(0, count(img, Colors.graphBlue, pixel(f.bottomRightPlane, 0.3, -1), 1));

    edt(() -> { f.jCheckBox_YTGraph.doClick(); return null; });
    // With both boxes ticked the combined label replaces the x-only one.
    assertTrue(f.label_xy3.isVisible() && !f.label_x3.isVisible());
    edt(() -> { f.jCheckBox_XTGraph.doClick(); return null; });
    assertTrue(f.label_y3.isVisible() && !f.label_xy3.isVisible());
    // Green is counted on img, the snapshot from before the second stroke, as the baseline the
    // later snapshot must match.
    int green = count(img, Colors.graphGreen, pixel(f.bottomRightPlane, 20, 0), 400);
    stroke(-3, 3, -3, 3);
    img = snapshot(f.bottomRightPlane);
    assertTrue(count(img, Colors.graphBlue, pixel(f.bottomRightPlane, 20, 3), 400) > 0);
    // Equal green after a y-only stroke shows the earlier x(t) curve stays and no new green is
    // added.
    assertEquals(green, count(img, Colors.graphGreen, pixel(f.bottomRightPlane, 20, 0), 400));
  }

  @Test
  public void clearErasesEveryPlaneAndRestartsTime() throws Exception {
    stroke(1, 1, -1, -1);
    edt(() -> { f.clearButton.doClick(); return null; });
    assertEquals(0, count(snapshot(f.topLeftPlane), Colors.graphRed, pixel(f.topLeftPlane, 0, 0), 300));
    assertEquals(0, count(snapshot(f.topRightPlane), Colors.graphBlue, pixel(f.topRightPlane, 20, 0), 300));
    assertEquals(0, count(snapshot(f.bottomLeftPlane), Colors.graphGreen, pixel(f.bottomLeftPlane, 0, 20), 300));
    stroke(-2, -2, -2, -2);
    // Blue at t = 0.2, as in a fresh frame's first stroke, shows that clear restarted time.
    assertTrue(count(snapshot(f.topRightPlane), Colors.graphBlue, pixel(f.topRightPlane, 0.2, -2), 1) > 0);
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> { f.jCheckBox_YTGraph.doClick(); return null; });
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertTrue(g.jCheckBox_YTGraph.isSelected());
    assertFalse(g.jCheckBox_XTGraph.isSelected());
    // The label shows the reopened layout is rebuilt from the saved box, not just the box's tick.
    assertTrue(g.label_y3.isVisible());
  }

  // ---------------------------------------------------------------------------------------------

  /** Presses at (x1, y1), holds, drags to (x2, y2), holds and releases. */
  private void stroke(double x1, double y1, double x2, double y2) throws Exception {
    mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
    Thread.sleep(300);
    mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
    Thread.sleep(300);
    mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
    // waits (at most 5 s) for the drawing thread that the release stops
    joinAnimation(MathFrame.class, 5000);
  }

  private void mouse(int id, double x, double y) throws Exception {
    // Every event carries BUTTON1_DOWN_MASK, so the plane sees the left button held during drags.
    ToolTestSupport.mouse(f.topLeftPlane, id, x, y, MouseEvent.BUTTON1_DOWN_MASK);
  }

  /** Pixels of exactly colour c (no tolerance here) within r of the point p. */
  private static int count(BufferedImage img, Color c, int[] p, int r) {
    // The window is the square of side 2r + 1 centred on p; r = 1 gives a 3 by 3 box.
    return ToolTestSupport.count(img, c, p[0] - r, p[1] - r, 2 * r + 1, 2 * r + 1);
  }
}

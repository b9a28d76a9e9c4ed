package com.telreno.tools.mathtools.DESketchPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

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
    mouse(MouseEvent.MOUSE_RELEASED, 1, 0);
    joinStroke();
  }

  @Test
  public void pressAndDragDrawTheCurveAndItsTimeGraphs() throws Exception {
    stroke(1, 0, 0, 1);
    BufferedImage phase = snapshot(f.topLeftPlane), yt = snapshot(f.topRightPlane);
    BufferedImage xt = snapshot(f.bottomLeftPlane);
    assertTrue(count(phase, Colors.graphRed, pixel(f.topLeftPlane, 1, 0), 1) > 0);
    assertTrue(count(phase, Colors.graphRed, pixel(f.topLeftPlane, 0, 1), 1) > 0);
    assertTrue(count(phase, Colors.graphRed, pixel(f.topLeftPlane, 0.5, 0.5), 1) > 0);
    // y(t): 0 from t = 0, then 1; x(t) runs down the lower left plane (t = 40 - value), 1 then 0.
    assertTrue(count(yt, Colors.graphBlue, pixel(f.topRightPlane, 0.2, 0), 1) > 0);
    assertTrue(count(yt, Colors.graphBlue, pixel(f.topRightPlane, 40, 1), 400) > 10);
    assertTrue(count(xt, Colors.graphGreen, pixel(f.bottomLeftPlane, 1, 39.8), 1) > 0);
    assertEquals(0, count(yt, Colors.graphBlue, pixel(f.topRightPlane, 20, 0), 30));
    // With both graph boxes off the lower right plane stays empty.
    assertEquals(0, count(snapshot(f.bottomRightPlane), Colors.graphGreen, pixel(f.bottomRightPlane, 20, 0), 400));
  }

  @Test
  public void graphBoxesAddXtAndYtToTheLowerRightPlane() throws Exception {
    edt(() -> { f.jCheckBox_XTGraph.doClick(); return null; });
    assertTrue(f.label_x3.isVisible() && !f.label_xy3.isVisible());
    stroke(2, -1, 2, -1);
    BufferedImage img = snapshot(f.bottomRightPlane);
    assertTrue(count(img, Colors.graphGreen, pixel(f.bottomRightPlane, 0.3, 2), 1) > 0);
    assertEquals(0, count(img, Colors.graphBlue, pixel(f.bottomRightPlane, 0.3, -1), 1));

    edt(() -> { f.jCheckBox_YTGraph.doClick(); return null; });
    assertTrue(f.label_xy3.isVisible() && !f.label_x3.isVisible());
    edt(() -> { f.jCheckBox_XTGraph.doClick(); return null; });
    assertTrue(f.label_y3.isVisible() && !f.label_xy3.isVisible());
    int green = count(img, Colors.graphGreen, pixel(f.bottomRightPlane, 20, 0), 400);
    stroke(-3, 3, -3, 3);
    img = snapshot(f.bottomRightPlane);
    assertTrue(count(img, Colors.graphBlue, pixel(f.bottomRightPlane, 20, 3), 400) > 0);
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
    assertTrue(count(snapshot(f.topRightPlane), Colors.graphBlue, pixel(f.topRightPlane, 0.2, -2), 1) > 0);
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> { f.jCheckBox_YTGraph.doClick(); return null; });
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertTrue(g.jCheckBox_YTGraph.isSelected());
    assertFalse(g.jCheckBox_XTGraph.isSelected());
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
    joinStroke();
  }

  private void mouse(int id, double x, double y) throws Exception {
    int[] p = pixel(f.topLeftPlane, x, y);
    edt(() -> {
      f.topLeftPlane.dispatchEvent(new MouseEvent(f.topLeftPlane, id, System.currentTimeMillis(),
          MouseEvent.BUTTON1_DOWN_MASK, p[0], p[1], 1, false, MouseEvent.BUTTON1));
      return null;
    });
  }

  /** Waits (at most 5 s) for the drawing thread that the release stops. */
  private static void joinStroke() throws InterruptedException {
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getClass().getEnclosingClass() == MathFrame.class) t.join(5000);
    }
  }

  private static Tool builtInTool(String cls) {
    Project p = (Project) new ProjectsScanner("com/telreno/tools/metadata/projects.xml").getProjects().get(0);
    for (Iterator i = p.getTools().iterator(); i.hasNext();) {
      Tool t = (Tool) i.next();
      if (t.getJavaFrameClass().equals(cls)) return t;
    }
    throw new AssertionError(cls);
  }

  private static <T> T edt(Callable<T> c) throws Exception {
    Object[] out = new Object[1];
    Exception[] err = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try { out[0] = c.call(); } catch (Exception e) { err[0] = e; }
    });
    if (err[0] != null) throw err[0];
    return (T) out[0];
  }

  private static int[] pixel(PlaneField p, double x, double y) {
    return new int[] {p.xd2i(x), p.yd2i(y)};
  }

  private static BufferedImage snapshot(PlaneField p) throws Exception {
    return edt(() -> {
      BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      p.paint(g);
      g.dispose();
      return img;
    });
  }

  /** Pixels of colour c within r of the point p. */
  private static int count(BufferedImage img, Color c, int[] p, int r) {
    int n = 0;
    for (int i = Math.max(0, p[0] - r); i <= Math.min(img.getWidth() - 1, p[0] + r); i++)
      for (int j = Math.max(0, p[1] - r); j <= Math.min(img.getHeight() - 1, p[1] + r); j++)
        if ((img.getRGB(i, j) & 0xffffff) == (c.getRGB() & 0xffffff)) n++;
    return n;
  }
}

package com.telreno.tools.mathtools.MassSpring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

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
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation();
  }

  @Test
  public void hoverShowsTheStartValuesAndMovesTheMass() throws Exception {
    int[] p = pixel(f.resultPlane, -1, 2.5);
    mouse(f.resultPlane, MouseEvent.MOUSE_MOVED, p);
    assertTrue(f.label_y0Coordinates2.isVisible() && f.label_v0Coordinates2.isVisible());
    assertEquals("2.50", f.label_y0Coordinates2.getText());
    assertEquals("-1.00", f.label_v0Coordinates2.getText());
    assertEquals(p[1], f.resultPlane3.getPos());
    mouse(f.resultPlane, MouseEvent.MOUSE_EXITED, p);
    assertFalse(f.label_y0Coordinates2.isVisible() || f.label_v0Coordinates2.isVisible());
  }

  @Test
  public void clickRunsTheSpringWithTrailMarkerAndPositionCurve() throws Exception {
    int[] p = pixel(f.resultPlane, 0, 2);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible() && f.clearTransientsButton.isVisible());
    Thread.sleep(400);
    click(f.pauseButton);
    joinAnimation();
    double v = num("x"), y = num("y"), t = num("t");
    assertTrue(t > 0.5);
    // undamped, k/m = 1: y = 2 cos t, v = -2 sin t
    assertEquals(2 * Math.cos(t), y, 1e-3);
    assertEquals(-2 * Math.sin(t), v, 1e-3);

    BufferedImage phase = snapshot(f.resultPlane);
    assertTrue(count(phase, Colors.graphGreen, p, 3) > 4);
    assertEquals(16, block(phase, Colors.graphGreen, f.resultPlane.xd2i(v) - 2, f.resultPlane.yd2i(y) - 2));
    BufferedImage time = snapshot(f.resultPlane2);
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, t, y), 1) > 0);
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, 0, 2), 2) > 0);
    assertEquals(0, count(time, Colors.graphBlue, pixel(f.resultPlane2, 15, 0), 200));

    // the mass hangs at the height of y, below a spring from the fixed top
    assertEquals(f.resultPlane.yd2i(y), f.resultPlane3.getPos());
    BufferedImage spring = snapshot(f.resultPlane3);
    int massTop = f.resultPlane3.getPos() + 108;
    assertTrue(count(spring, Colors.graphRed, new int[] {f.resultPlane3.xd2i(0) + 20, massTop + 5}, 2) > 20);
  }

  @Test
  public void pauseHoldsContinueResumesAndStopEndsTheRun() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 0, 2));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation();
    double t = num("t");
    Thread.sleep(150);
    assertEquals(t, num("t"), 0);
    assertTrue(f.continueButton.isVisible() && !f.pauseButton.isVisible());

    click(f.continueButton);
    Thread.sleep(200);
    assertTrue(num("t") > t);
    click(f.stopButton);
    joinAnimation();
    double v = num("x"), y = num("y");
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.continueButton.isVisible());
    assertEquals(0, num("t"), 0);
    BufferedImage phase = snapshot(f.resultPlane);
    assertTrue(block(phase, Colors.graphGreen, f.resultPlane.xd2i(v) - 2, f.resultPlane.yd2i(y) - 2) < 16);
    assertTrue(count(phase, Colors.graphGreen, pixel(f.resultPlane, v, y), 1) > 0);
  }

  @Test
  public void clearTransientsKeepsTheCurvesAndClearResetsTheSpring() throws Exception {
    int[] p = pixel(f.resultPlane, 0, 2);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    Thread.sleep(300);
    edt(() -> { f.clearTransientsButton.doClick(); return null; });
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, p, 3));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation();
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 0, 2), 2) > 0);
    assertEquals(16, block(snapshot(f.resultPlane), Colors.graphGreen,
        f.resultPlane.xd2i(num("x")) - 2, f.resultPlane.yd2i(num("y")) - 2));

    click(f.clearButton);
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, pixel(f.resultPlane, 0, 0), 95));
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 15, 0), 200));
    assertEquals(f.resultPlane.yd2i(0), f.resultPlane3.getPos());
    assertFalse(f.continueButton.isVisible() || f.label_y0Coordinates2.isVisible());
  }

  @Test
  public void boxesSwitchTheFieldAndTheTwoCurves() throws Exception {
    int[] mid = pixel(f.resultPlane, 0, 0);
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey, mid, 85));
    click(f.jCheckBox_DirectionField);
    assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey, mid, 85) > 300);

    click(f.jCheckBox_Velocity);
    click(f.jCheckBox_Position);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 0, 2));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation();
    BufferedImage time = snapshot(f.resultPlane2);
    assertEquals(0, count(time, Colors.graphRed, pixel(f.resultPlane2, 15, 0), 200));
    assertTrue(count(time, Colors.graphBlue, pixel(f.resultPlane2, num("t"), num("x")), 1) > 0);
  }

  @Test
  public void slidersChangeTheModelAndDampingBringsTheDashpot() throws Exception {
    // the dashpot rod runs from the mass (118 px below pos) down towards the floor
    int[] dashpot = {f.resultPlane3.xd2i(0) + 20, f.resultPlane3.getPos() + 170};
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
    assertEquals(2, num("m"), 0);
    assertEquals(0.5, num("k"), 0);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 0, 2));
    for (int i = 0; i < 100 && num("t") < 2 * Math.PI; i++)
      Thread.sleep(50);
    click(f.pauseButton);
    joinAnimation();
    assertEquals(2 * Math.cos(0.5 * num("t")), num("y"), 1e-3);
    assertTrue(num("y") < -1.9);
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> { f.k_Slider.setDoubleValue(1.5); f.b_Slider.setDoubleValue(0.5); return null; });
    click(f.jCheckBox_DirectionField);
    click(f.jCheckBox_Velocity);
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertEquals(1.5, g.getKSlider(), 0);
    assertEquals(0.5, g.getBSlider(), 0);
    assertEquals(1, g.getMSlider(), 0);
    assertTrue(g.getDirectionField() && g.getVelocity() && g.getPosition());
    assertEquals(1.5, num(g, "k"), 0);
    assertEquals(0.5, g.resultPlane3.getB(), 0);
    assertTrue(flag(g, "velocity") && flag(g, "slopeField"));
    assertTrue(count(snapshot(g.resultPlane), Colors.graphGrey, pixel(g.resultPlane, 0, 0), 85) > 300);
  }

  // ---------------------------------------------------------------------------------------------

  private double num(String name) throws Exception {
    return num(f, name);
  }

  private static double num(MathFrame m, String name) throws Exception {
    Field fl = MathFrame.class.getDeclaredField(name);
    fl.setAccessible(true);
    return fl.getDouble(m);
  }

  private static boolean flag(MathFrame m, String name) throws Exception {
    Field fl = MathFrame.class.getDeclaredField(name);
    fl.setAccessible(true);
    return fl.getBoolean(m);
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

  private static void click(AbstractButton b) throws Exception {
    edt(() -> { b.doClick(); return null; });
  }

  /** Waits (at most 10 s) for the tool's animation thread to finish. */
  private static void joinAnimation() throws InterruptedException {
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getClass().getEnclosingClass() == MathFrame.class) t.join(10000);
    }
  }

  private static void mouse(Component c, int id, int[] p) throws Exception {
    edt(() -> {
      c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, p[0], p[1], 1, false, MouseEvent.BUTTON1));
      return null;
    });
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

  /** Pixels of colour c (or close to it) within r of the point p. */
  private static int count(BufferedImage img, Color c, int[] p, int r) {
    int n = 0;
    for (int i = Math.max(0, p[0] - r); i <= Math.min(img.getWidth() - 1, p[0] + r); i++)
      for (int j = Math.max(0, p[1] - r); j <= Math.min(img.getHeight() - 1, p[1] + r); j++) {
        Color d = new Color(img.getRGB(i, j));
        if (Math.abs(d.getRed() - c.getRed()) + Math.abs(d.getGreen() - c.getGreen())
            + Math.abs(d.getBlue() - c.getBlue()) < 20) n++;
      }
    return n;
  }

  /** Pixels of exactly colour c in the 4x4 block whose top left corner is (x0, y0). */
  private static int block(BufferedImage img, Color c, int x0, int y0) {
    int n = 0;
    for (int i = x0; i < x0 + 4; i++)
      for (int j = y0; j < y0 + 4; j++)
        if (img.getRGB(i, j) == c.getRGB()) n++;
    return n;
  }
}

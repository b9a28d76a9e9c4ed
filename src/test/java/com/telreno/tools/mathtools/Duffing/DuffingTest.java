package com.telreno.tools.mathtools.Duffing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
    joinAnimation();
  }

  @Test
  public void hoverShowsPositionAndVelocityUntilTheMouseLeaves() throws Exception {
    int[] p = pixel(f.resultPlane, 1, 0.5);
    mouse(f.resultPlane, MouseEvent.MOUSE_MOVED, p);
    assertTrue(f.label_YCoordinates.isVisible() && f.label_VCoordinates.isVisible());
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
    Thread.sleep(400);
    click(f.pauseButton);
    joinAnimation();
    double x = num("x"), v = num("y"), t = num("t");
    assertTrue(t > 1);

    BufferedImage phase = snapshot(f.resultPlane);
    assertTrue(count(phase, Colors.graphGreen, p, 3) > 4);
    assertEquals(16, block(phase, Colors.graphGreen, f.resultPlane.xd2i(x) - 2, f.resultPlane.yd2i(v) - 2));
    // From (1, 0.5) the beam swings about the right magnet: x stays positive.
    assertTrue(x > 0.3 && x < 1.5);

    // x(t) in red over the time axis, headed by "x , v"
    BufferedImage time = snapshot(f.resultPlane2);
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, t - 0.125, x), 1) > 0);
    assertTrue(count(time, Colors.graphRed, pixel(f.resultPlane2, 0.125, 1), 2) > 0);
    assertEquals(0, count(time, Colors.graphBlue, pixel(f.resultPlane2, 34, 0), 400));
    assertSame(f.applicationPane, f.label_zarez.getParent());
    assertTrue(f.label_x2.getX() < f.label_zarez.getX() && f.label_zarez.getX() < f.label_v2.getX());

    // the beam bends 10 px for every sixth of a unit of x, to the side of the current x
    int bend = (int) (10 * Math.round(Math.min(Math.max(Math.round(6 * x), -9), 9)));
    assertEquals(bend, f.resultPlane3.getXradius());
    BufferedImage beam = snapshot(f.resultPlane3);
    int top = f.resultPlane3.yd2i(120) + 10, left = f.resultPlane3.xd2i(0) + 59 + bend;
    int tipX = left + (int) Math.round(bend * Math.cos(4.1)), tipY = top - (int) Math.round(130 * Math.sin(4.1));
    assertTrue(count(beam, Colors.graphGreen, new int[] {tipX, tipY}, 2) > 0);
    assertEquals(0, count(beam, Colors.graphGreen, new int[] {left - bend, tipY}, 1));
  }

  @Test
  public void pauseHoldsContinueResumesAndStopEndsTheRun() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 1, 0.5));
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
    double x = num("x"), v = num("y");
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.continueButton.isVisible());
    assertEquals(0, num("t"), 0);
    BufferedImage phase = snapshot(f.resultPlane);
    assertTrue(block(phase, Colors.graphGreen, f.resultPlane.xd2i(x) - 2, f.resultPlane.yd2i(v) - 2) < 16);
    assertTrue(count(phase, Colors.graphGreen, pixel(f.resultPlane, x, v), 1) > 0);
  }

  @Test
  public void clearTransientsKeepsTheTimePlotAndClearResetsEverything() throws Exception {
    int[] p = pixel(f.resultPlane, -1.5, 1.5);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, p);
    Thread.sleep(300);
    edt(() -> { f.clearTransientsButton.doClick(); return null; });
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, p, 3));
    Thread.sleep(200);
    click(f.pauseButton);
    joinAnimation();
    int[] plot = pixel(f.resultPlane2, 34, 0);
    assertTrue(count(snapshot(f.resultPlane2), Colors.graphRed, pixel(f.resultPlane2, 0.125, -1.3), 4) > 0);
    assertEquals(16, block(snapshot(f.resultPlane), Colors.graphGreen,
        f.resultPlane.xd2i(num("x")) - 2, f.resultPlane.yd2i(num("y")) - 2));

    click(f.clearButton);
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen, pixel(f.resultPlane, 0, 0), 130));
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed, plot, 400));
    assertEquals(0, f.resultPlane3.getXradius());
    assertFalse(f.continueButton.isVisible() || f.label_YCoordinates.isVisible());
  }

  @Test
  public void slidersChangeTheSystemAndForcingHidesTheField() throws Exception {
    int[] mid = pixel(f.resultPlane, 0, 0);
    assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey, mid, 115) > 300);
    // forcing makes the field time dependent, so it goes while F or w is not 0
    edt(() -> { f.f_Slider.setDoubleValue(0.3); f.w_Slider.setDoubleValue(1.2); return null; });
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey, mid, 115));
    assertEquals(0.3, num("f"), 0);
    edt(() -> { f.f_Slider.setDoubleValue(0); return null; });
    assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey, mid, 115));
    edt(() -> { f.w_Slider.setDoubleValue(0); return null; });
    assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey, mid, 115) > 300);

    // with k = -1 and more damping there is one well at 0: from (1, 0.5) the beam swings through
    edt(() -> { f.k_Slider.setDoubleValue(-1); f.b_Slider.setDoubleValue(0.4); return null; });
    assertEquals(-1, num("k"), 0);
    assertEquals(0.4, num("b"), 0);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 1, 0.5));
    for (int i = 0; i < 60 && num("x") > -0.2; i++)
      Thread.sleep(50);
    assertTrue(num("x") <= -0.2);
  }

  @Test
  public void positionAndVelocityBoxesChooseTheCurves() throws Exception {
    click(f.jCheckBox_Velocity);
    click(f.jCheckBox_Position);
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, pixel(f.resultPlane, 1, 0.5));
    Thread.sleep(300);
    click(f.pauseButton);
    joinAnimation();
    BufferedImage time = snapshot(f.resultPlane2);
    int[] plot = pixel(f.resultPlane2, 34, 0);
    assertEquals(0, count(time, Colors.graphRed, plot, 400));
    assertTrue(count(time, Colors.graphBlue, plot, 400) > 10);
    assertTrue(count(time, Colors.graphBlue, pixel(f.resultPlane2, num("t") - 0.125, num("y")), 1) > 0);
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> { f.k_Slider.setDoubleValue(-0.5); f.f_Slider.setDoubleValue(0.2); return null; });
    click(f.jCheckBox_Velocity);
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertEquals(-0.5, g.getKSlider(), 0);
    assertEquals(0.2, g.getFSlider(), 0);
    assertEquals(0.15, g.getBSlider(), 0);
    assertTrue(g.getVelocity() && g.getPosition());
    assertEquals(-0.5, num(g, "k"), 0);
    assertEquals(0.2, num(g, "f"), 0);
    assertTrue(flag(g, "velocity"));
    assertFalse(flag(g, "drawField"));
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

package com.telreno.tools.mathtools.VanDerPol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VanDerPolTest {
  private static final String FRAME = "com.telreno.tools.mathtools.VanDerPol.MathFrame";
  private static final int GREEN = Colors.graphGreen.getRGB();

  private Tool tool;
  private MathFrame f;

  /** Opens the tool the way the main program does: its projects.xml entry builds the frame. */
  @Before
  public void open() throws Exception {
    Project all = (Project) new ProjectsScanner("com/telreno/tools/metadata/projects.xml")
        .getProjects().get(0);
    for (Object o : all.getTools()) {
      if (FRAME.equals(((Tool) o).getJavaFrameClass())) tool = (Tool) o;
    }
    edt(() -> f = (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    edt(() -> f.stopAnimation());
    Thread.sleep(60);
  }

  @Test
  public void hoverShowsTheStartValuesOnlyInsideThePlane() throws Exception {
    mouse(MouseEvent.MOUSE_MOVED, 1.5, -2.0);
    assertTrue(f.label_ICoordinates.isVisible());
    assertEquals("i(0) = " + shown(1.5, true), f.label_ICoordinates.getText());
    assertEquals("v(0) = " + shown(-2.0, false), f.label_VCoordinates.getText());
    mouse(MouseEvent.MOUSE_MOVED, -4.2, 0.0);
    assertFalse(f.label_ICoordinates.isVisible());
    assertFalse(f.label_VCoordinates.isVisible());
  }

  @Test
  public void clickRunsTheOrbitWithTimePlotAndCircuitGauges() throws Exception {
    BufferedImage circuit = shot(f.resultPlane3);
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible()
        && f.clearTransientsButton.isVisible());
    assertEquals("i(0) = " + shown(2.0, true), f.label_ICoordinates.getText());
    waitUntil(() -> count(shot(f.resultPlane), GREEN) > 150
        && count(shot(f.resultPlane2), Colors.graphRed.getRGB()) > 30);
    // only the current box starts checked
    assertEquals(0, count(shot(f.resultPlane2), Colors.graphBlue.getRGB()));
    assertTrue(changed(circuit, shot(f.resultPlane3)) != null);
  }

  @Test
  public void pauseHoldsContinueResumesAndStopRemovesTheMarker() throws Exception {
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    waitUntil(() -> count(shot(f.resultPlane), GREEN) > 60);
    edt(() -> f.pauseButton.doClick());
    assertTrue(f.continueButton.isVisible());
    assertFalse(f.pauseButton.isVisible());
    BufferedImage paused = settled(f.resultPlane);
    Thread.sleep(150);
    assertEquals(null, changed(paused, shot(f.resultPlane)));

    edt(() -> f.continueButton.doClick());
    assertTrue(f.pauseButton.isVisible());
    waitUntil(() -> changed(paused, shot(f.resultPlane)) != null);

    edt(() -> f.pauseButton.doClick());
    BufferedImage before = settled(f.resultPlane);
    edt(() -> f.stopButton.doClick());
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible()
        || f.continueButton.isVisible() || f.clearTransientsButton.isVisible());
    // only the 4x4 marker goes; the trail stays
    Rectangle marker = changed(before, shot(f.resultPlane));
    assertTrue(marker != null && marker.width <= 4 && marker.height <= 4);
    assertEquals(GREEN, before.getRGB(marker.x, marker.y));
    assertTrue(count(shot(f.resultPlane), GREEN) > 60);
  }

  @Test
  public void clearTransientsRestartsTheTrailAndClearWipesBothPlots() throws Exception {
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    waitUntil(() -> count(shot(f.resultPlane), GREEN) > 150);
    int before = count(shot(f.resultPlane), GREEN);
    edt(() -> f.clearTransientsButton.doClick());
    assertTrue(count(shot(f.resultPlane), GREEN) < before / 4);
    waitUntil(() -> count(shot(f.resultPlane), GREEN) > 40);
    assertTrue(f.pauseButton.isVisible());

    edt(() -> f.pauseButton.doClick());
    settled(f.resultPlane);
    edt(() -> f.clearButton.doClick());
    assertEquals(0, count(shot(f.resultPlane), GREEN));
    assertEquals(0, count(shot(f.resultPlane2), Colors.graphRed.getRGB()));
    assertFalse(f.continueButton.isVisible() || f.stopButton.isVisible());
    assertFalse(f.label_ICoordinates.isVisible());
  }

  @Test
  public void drawFieldButtonTogglesTheField() throws Exception {
    BufferedImage empty = shot(f.resultPlane);
    edt(() -> f.drawFieldButton.doClick());
    Rectangle field = changed(empty, shot(f.resultPlane));
    assertTrue(field != null && field.width > 250 && field.height > 250);
    edt(() -> f.drawFieldButton.doClick());
    assertEquals(null, changed(empty, shot(f.resultPlane)));
  }

  @Test
  public void currentAndVoltageBoxesChooseTheTimePlotCurves() throws Exception {
    edt(() -> {
      f.jCheckBox_Voltage.doClick();
      f.jCheckBox_Current.doClick();
    });
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    waitUntil(() -> count(shot(f.resultPlane2), Colors.graphBlue.getRGB()) > 30);
    assertEquals(0, count(shot(f.resultPlane2), Colors.graphRed.getRGB()));
  }

  @Test
  public void eSliderStopsTheRunAndZeroGivesCircles() throws Exception {
    BufferedImage circuit = shot(f.resultPlane3);
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    waitUntil(() -> count(shot(f.resultPlane), GREEN) > 40);
    edt(() -> f.e_Slider.setDoubleValue(0.0));
    assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible());
    assertEquals("0.00", f.label_e_value.getText());
    Thread.sleep(60);
    assertEquals(0, count(shot(f.resultPlane2), Colors.graphRed.getRGB()));
    // the resistor branch is greyed out
    assertTrue(changed(circuit, shot(f.resultPlane3)) != null);

    // with e = 0 the orbit through (2, 0) is the circle of radius 2
    edt(() -> f.clearButton.doClick());
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    Thread.sleep(1500);
    BufferedImage img = shot(f.resultPlane);
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++) {
      for (int y = 0; y < img.getHeight(); y++) {
        if (img.getRGB(x, y) != GREEN) continue;
        n++;
        double r = Math.hypot(f.resultPlane.xi2d(x), f.resultPlane.yi2d(y));
        assertEquals(2.0, r, 0.15);
      }
    }
    assertTrue(n > 100);
  }

  @Test
  public void listedSettingsKeepTheStartAndComeBackOnReopen() throws Exception {
    assertEquals(1.0, f.getESlider(), 0.0);
    assertFalse(f.getDrawField());
    assertTrue(f.getCurrent());
    assertFalse(f.getVoltage());
    MathFrame[] plain = new MathFrame[1];
    edt(() -> plain[0] = new MathFrame());
    assertEquals(null, changed(shot(plain[0].resultPlane), shot(f.resultPlane)));
    assertEquals(null, changed(shot(plain[0].resultPlane3), shot(f.resultPlane3)));

    edt(() -> {
      f.setESlider(0.5);
      f.setDrawField(true);
      f.setCurrent(false);
      f.setVoltage(true);
    });
    MathFrame[] again = new MathFrame[1];
    edt(() -> again[0] = (MathFrame) new Tool(tool).getFrame());
    assertTrue(again[0] != f);
    assertEquals(0.5, again[0].getESlider(), 1e-9);
    assertTrue(again[0].getDrawField());
    assertFalse(again[0].getCurrent());
    assertTrue(again[0].getVoltage());
    assertEquals(null, changed(shot(f.resultPlane), shot(again[0].resultPlane)));
  }

  // ---------------------------------------------------------------------------------------------

  private interface Job {
    void run() throws Exception;
  }

  private static void edt(Job job) throws Exception {
    Exception[] thrown = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        job.run();
      } catch (Exception e) {
        thrown[0] = e;
      }
    });
    if (thrown[0] != null) throw thrown[0];
  }

  /** A mouse event at a point of the phase plane, given in plane units. */
  private void mouse(int id, double x, double y) throws Exception {
    edt(() -> f.resultPlane.dispatchEvent(new MouseEvent(f.resultPlane, id,
        System.currentTimeMillis(), 0, f.resultPlane.xd2i(x), f.resultPlane.yd2i(y), 1, false,
        MouseEvent.BUTTON1)));
  }

  /** What the readout shows for a plane value: the value of the pixel it falls on. */
  private String shown(double v, boolean horizontal) {
    double d = horizontal ? f.resultPlane.xi2d(f.resultPlane.xd2i(v))
                          : f.resultPlane.yi2d(f.resultPlane.yd2i(v));
    return new DecimalFormat("0.000").format(d);
  }

  private static BufferedImage shot(JComponent c) throws Exception {
    BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    edt(() -> {
      Graphics2D g = img.createGraphics();
      c.paint(g);
      g.dispose();
    });
    return img;
  }

  /** The picture once the animation thread has left its loop. */
  private static BufferedImage settled(JComponent c) throws Exception {
    BufferedImage last = shot(c);
    for (int i = 0; i < 40; i++) {
      Thread.sleep(100);
      BufferedImage now = shot(c);
      if (changed(last, now) == null) return now;
      last = now;
    }
    fail("the picture keeps changing");
    return null;
  }

  private static int count(BufferedImage img, int rgb) {
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++) {
      for (int y = 0; y < img.getHeight(); y++) {
        if (img.getRGB(x, y) == rgb) n++;
      }
    }
    return n;
  }

  /** The bounds of the pixels that differ, or null. */
  private static Rectangle changed(BufferedImage a, BufferedImage b) {
    Rectangle r = null;
    for (int x = 0; x < a.getWidth(); x++) {
      for (int y = 0; y < a.getHeight(); y++) {
        if (a.getRGB(x, y) == b.getRGB(x, y)) continue;
        if (r == null) r = new Rectangle(x, y, 1, 1);
        else r.add(new Rectangle(x, y, 1, 1));
      }
    }
    return r;
  }

  private static void waitUntil(Callable<Boolean> done) throws Exception {
    long end = System.currentTimeMillis() + 5000;
    while (!done.call()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(25);
    }
  }
}

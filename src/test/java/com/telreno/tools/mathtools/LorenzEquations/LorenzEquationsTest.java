/*
 * Tests for the Lorenz Equations frame, which is opened through builtInTool and driven on the
 * event thread by clicks on the phase plane, button presses, checkbox changes and the r slider.
 * Results are checked through label texts and button visibility, and by counting pixels of a given
 * colour in snapshots of the phase plane (resultPlane), the time strip (resultPlane2) and the
 * third plane (resultPlane3). Each test gets a fresh frame from open. close stops any run, so no
 * animation carries over into the next test.
 */
package com.telreno.tools.mathtools.LorenzEquations;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.changed;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.settled;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.mathtools.ToolTestSupport;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LorenzEquationsTest {
  private static final String FRAME = "com.telreno.tools.mathtools.LorenzEquations.MathFrame";
  /**
   * Drawn things are told apart by colour alone: black is the trail, and green, violet and light
   * blue are the x, y and z strip curves. POINT and Y share violet, so violet counts as the moving
   * point on the phase plane and as the y curve on the strip.
   */
  private static final int TRAIL = Colors.black.getRGB();
  private static final int POINT = Colors.graphViolet.getRGB();
  private static final int X = Colors.graphGreen.getRGB();
  private static final int Y = Colors.graphViolet.getRGB();
  private static final int Z = Colors.graphLightBlue.getRGB();

  private Tool tool;
  private MathFrame f;

  /** Opens the tool the way the main program does: its projects.xml entry builds the frame. */
  @Before
  public void open() throws Exception {
    tool = builtInTool(FRAME);
    // The frame is fetched inside edt, so it is built on the Swing event thread.
    edt(() -> f = (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    edt(() -> f.stopAnimation());
    // The 60 ms pause gives the stopped animation time to wind down before the next frame is
    // opened.
    Thread.sleep(60);
  }

  @Test
  public void clickAnimatesTrailPointStripAndChamber() throws Exception {
    BufferedImage chamber = snapshot(f.resultPlane3);
    // A release at plane point (5, 20) starts a run. In the default view the plane axes are y and
    // z, so x starts at 0.
    mouse(MouseEvent.MOUSE_RELEASED, 5.0, 20.0);
    DecimalFormat three = new DecimalFormat("0.000");
    assertEquals("0.000", f.label_XCoordinates2.getText());
    // The start value is the plane value of the pixel the click lands on. It is not exactly 5.0,
    // so the expectation is taken through the same xd2i/xi2d round trip.
    assertEquals(three.format(f.resultPlane.xi2d(f.resultPlane.xd2i(5.0))),
        f.label_YCoordinates2.getText());
    assertEquals(three.format(f.resultPlane.yi2d(f.resultPlane.yd2i(20.0))),
        f.label_ZCoordinates2.getText());
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible()
        && f.clearTransientsButton.isVisible());
    // The trail has to pass 150 black pixels before the point and the strip are checked. This lets
    // the run get well under way first.
    waitUntil(() -> count(snapshot(f.resultPlane), TRAIL) > 150);
    // the moving point is the only violet on the phase plane
    assertEquals(16, count(snapshot(f.resultPlane), POINT));
    BufferedImage strip = snapshot(f.resultPlane2);
    // Each of the three strip curves has to show more than 30 pixels of its own colour.
    assertTrue(count(strip, X) > 30 && count(strip, Y) > 30 && count(strip, Z) > 30);
    // changed compares two images and gives null only when nothing differs. Here the third plane
    // must differ from its state before the click.
    assertTrue(changed(chamber, snapshot(f.resultPlane3)) != null);
  }

  @Test
  public void pauseHoldsContinueResumesAndStopRemovesThePoint() throws Exception {
    mouse(MouseEvent.MOUSE_RELEASED, 5.0, 20.0);
    waitUntil(() -> count(snapshot(f.resultPlane), TRAIL) > 60);
    edt(() -> f.pauseButton.doClick());
    assertTrue(f.continueButton.isVisible());
    assertFalse(f.pauseButton.isVisible());
    // settled hands back the strip once it is no longer changing. 150 ms later a fresh snapshot
    // must still match it exactly, which shows that pause really holds the run.
    BufferedImage paused = settled(f.resultPlane2);
    Thread.sleep(150);
    assertEquals(null, changed(paused, snapshot(f.resultPlane2)));

    edt(() -> f.continueButton.doClick());
    assertTrue(f.pauseButton.isVisible());
    waitUntil(() -> changed(paused, snapshot(f.resultPlane2)) != null);

    edt(() -> f.stopButton.doClick());
    // Stop hides all four run buttons. It also removes the violet point but leaves the black trail
    // in place.
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible()
        || f.continueButton.isVisible() || f.clearTransientsButton.isVisible());
    Thread.sleep(60);
    assertEquals(0, count(snapshot(f.resultPlane), POINT));
    assertTrue(count(snapshot(f.resultPlane), TRAIL) > 60);
  }

  @Test
  public void clearTransientsRestartsTheTrailAndClearWipesEverything() throws Exception {
    // Blank snapshots taken before any run serve as the reference for what Clear must restore.
    BufferedImage plane = snapshot(f.resultPlane);
    BufferedImage chamber = snapshot(f.resultPlane3);
    mouse(MouseEvent.MOUSE_RELEASED, 5.0, 20.0);
    waitUntil(() -> count(snapshot(f.resultPlane), TRAIL) > 150);
    int before = count(snapshot(f.resultPlane), TRAIL);
    edt(() -> f.clearTransientsButton.doClick());
    // Clear transients must cut the trail to under a quarter of its size. For example, 200 pixels
    // before means fewer than 50 after.
    assertTrue(count(snapshot(f.resultPlane), TRAIL) < before / 4);
    // The trail then grows again and the pause button stays visible, so the run keeps going after
    // the wipe.
    waitUntil(() -> count(snapshot(f.resultPlane), TRAIL) > 40);
    assertTrue(f.pauseButton.isVisible());

    edt(() -> f.pauseButton.doClick());
    // The run is paused and the plane left to settle before Clear, so no further frame is drawn
    // over the wiped plane before the comparisons.
    settled(f.resultPlane);
    edt(() -> f.clearButton.doClick());
    assertEquals(null, changed(plane, snapshot(f.resultPlane)));
    assertEquals(0, count(snapshot(f.resultPlane2), X));
    assertEquals(null, changed(chamber, snapshot(f.resultPlane3)));
    assertFalse(f.label_XCoordinates2.isVisible());
    assertFalse(f.continueButton.isVisible() || f.stopButton.isVisible());
  }

  @Test
  public void viewsChooseThePlaneAndTheCoordinatesOfTheClick() throws Exception {
    edt(() -> f.jCheckBox_xy.doClick());
    // In the x-y view the vertical axis starts at -30.
    assertEquals(-30.0, f.resultPlane.getYMinimum(), 0.0);
    assertTrue(f.label_xx1.isVisible() && f.label_yy1.isVisible());
    assertFalse(f.label_xy3.isVisible() || f.label_yz3.isVisible());
    // In this view a click at (10, 0) maps straight to x and y, and z starts at 0.
    mouse(MouseEvent.MOUSE_RELEASED, 10.0, 0.0);
    assertEquals("10.000", f.label_XCoordinates2.getText());
    assertEquals("0.000", f.label_YCoordinates2.getText());
    assertEquals("0.000", f.label_ZCoordinates2.getText());

    edt(() -> f.jCheckBox_xz.doClick());
    // Switching the view ends the run that the last click started.
    assertFalse(f.pauseButton.isVisible());
    assertEquals(0.0, f.resultPlane.getYMinimum(), 0.0);
    assertTrue(f.label_xx2.isVisible() && f.label_yz2.isVisible());
    assertFalse(f.label_xx1.isVisible());
    // In the x-z view the click gives x and z, and y starts at 0.
    mouse(MouseEvent.MOUSE_RELEASED, 10.0, 30.0);
    assertEquals("10.000", f.label_XCoordinates2.getText());
    assertEquals("0.000", f.label_YCoordinates2.getText());
    assertEquals("30.000", f.label_ZCoordinates2.getText());

    edt(() -> f.jCheckBox_yz.doClick());
    assertTrue(f.label_xy3.isVisible() && f.label_yz3.isVisible());
    // The y-z view hides the start-coordinate readout.
    assertFalse(f.label_xx2.isVisible() || f.label_XCoordinates2.isVisible());
  }

  @Test
  public void xyzBoxesChooseTheStripCurvesAndTheirLetters() throws Exception {
    edt(() -> {
      f.jCheckBox_y.doClick();
      f.jCheckBox_z.doClick();
    });
    // With y and z switched off, only the label_xm letter shows. The other three letters stay
    // hidden.
    assertTrue(f.label_xm.isVisible());
    assertFalse(f.label_xl.isVisible() || f.label_yr.isVisible() || f.label_zrr.isVisible());
    mouse(MouseEvent.MOUSE_RELEASED, 5.0, 20.0);
    waitUntil(() -> count(snapshot(f.resultPlane2), X) > 30);
    // Turning z back on puts two curves on the strip, and the letters move to label_xl and
    // label_zr.
    edt(() -> f.jCheckBox_z.doClick());
    assertTrue(f.label_xl.isVisible() && f.label_zr.isVisible());
    assertFalse(f.label_xm.isVisible());
    waitUntil(() -> count(snapshot(f.resultPlane2), Z) > 30);
    // No violet appears on the strip, so no y curve is drawn while y is off.
    assertEquals(0, count(snapshot(f.resultPlane2), Y));
  }

  @Test
  public void rSliderStopsTheRunAndMovesTheFixedPoints() throws Exception {
    int ring = Colors.planeAxisColor.getRGB();
    // The fixed points away from the origin lie at y = ±sqrt(8/3 · (r - 1)) and z = r - 1. For r =
    // 28 that is y ≈ ±8.485, z = 27; for r = 21 it is y ≈ ±7.303, z = 20.
    double c28 = Math.sqrt(8.0 / 3.0 * 27.0);
    double c21 = Math.sqrt(8.0 / 3.0 * 20.0);
    assertTrue(near(snapshot(f.resultPlane), ring, c28, 27.0));
    mouse(MouseEvent.MOUSE_RELEASED, 5.0, 20.0);
    waitUntil(() -> count(snapshot(f.resultPlane), TRAIL) > 40);
    // Moving the r slider ends the run and hides the run buttons. The readout shows r with two
    // decimals.
    edt(() -> f.r_Slider.setDoubleValue(21.0));
    assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible());
    assertEquals("21.00", f.label_r_value.getText());
    // After a short wait the point is gone. The rings are now drawn at both r = 21 fixed points
    // and no longer at the r = 28 one.
    Thread.sleep(60);
    BufferedImage img = snapshot(f.resultPlane);
    assertEquals(0, count(img, POINT));
    assertTrue(near(img, ring, c21, 20.0) && near(img, ring, -c21, 20.0));
    assertFalse(near(img, ring, c28, 27.0));
  }

  @Test
  public void listedSettingsKeepTheStartAndComeBackOnReopen() throws Exception {
    // These are the defaults: r = 28, view index 3 (the y-z view), and all of x, y and z on.
    assertEquals(28.0, f.getRSlider(), 0.0);
    assertEquals(3, f.getRadioButtonIndex());
    assertTrue(f.getXCheckBox() && f.getYCheckBox() && f.getZCheckBox());
    MathFrame[] plain = new MathFrame[1];
    edt(() -> plain[0] = new MathFrame());
    // A frame built directly with new MathFrame() draws the same phase plane as the one built from
    // the tool's settings.
    assertEquals(null, changed(snapshot(plain[0].resultPlane), snapshot(f.resultPlane)));

    edt(() -> {
      f.setRSlider(25.0);
      f.setRadioButtonIndex(2);
      f.setYCheckBox(false);
    });
    MathFrame[] again = new MathFrame[1];
    // Opening a copy of the tool gives a new frame that reads back the settings changed above.
    edt(() -> again[0] = (MathFrame) new Tool(tool).getFrame());
    assertTrue(again[0] != f);
    assertEquals(25.0, again[0].getRSlider(), 1e-9);
    assertEquals(2, again[0].getRadioButtonIndex());
    assertTrue(again[0].getXCheckBox() && again[0].getZCheckBox());
    assertFalse(again[0].getYCheckBox());
    // View index 2 shows the x-z labels. With y off, the strip shows the x and z letters.
    assertTrue(again[0].label_xx2.isVisible() && again[0].label_xl.isVisible());
    assertEquals(null, changed(snapshot(f.resultPlane), snapshot(again[0].resultPlane)));
  }

  // ---------------------------------------------------------------------------------------------

  /** A mouse event at a point of the phase plane, given in plane units. */
  private void mouse(int id, double x, double y) throws Exception {
    // The plane coordinates are turned into a pixel of resultPlane for the event.
    ToolTestSupport.mouse(f.resultPlane, id, x, y);
  }

  /** Whether a pixel of this colour lies within 3 pixels of a plane point. */
  private boolean near(BufferedImage img, int rgb, double x, double y) {
    // The colour must lie within a 3-pixel radius of the plane point.
    return ToolTestSupport.near(f.resultPlane, img, new Color(rgb), x, y, 3);
  }
}

/*
 * Exercises the ButterflyEffect tool, which starts two runs of a three-variable system from one
 * click. It draws the runs as green and violet trails with markers on a phase plane, and also
 * fills a strip and two chamber planes. A click in one of three views fixes the two shown
 * coordinates; the hidden one starts at 0 for run 1 and at 0.001 for run 2. Most tests click, wait
 * with waitUntil for pixels to appear, pause, and then compare snapshots with changed() or count
 * pixels. The r slider, the view boxes and reopening are checked last.
 */
package com.telreno.tools.mathtools.ButterflyEffect;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.changed;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.settled;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.mathtools.ToolTestSupport;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ButterflyEffectTest {
  private static final String FRAME = "com.telreno.tools.mathtools.ButterflyEffect.MathFrame";
  /**
   * Trail and marker colours of run 1 and run 2, as ARGB ints for count() and block().
   */
  private static final int GREEN = Colors.graphGreen.getRGB();
  private static final int VIOLET = Colors.graphViolet.getRGB();

  private Tool tool;
  private MathFrame f;

  /** Opens the tool the way the main program does: its projects.xml entry builds the frame. */
  @Before
  public void open() throws Exception {
    tool = builtInTool(FRAME);
    // The lambda assigns the field itself, so f is set once edt returns.
    edt(() -> f = (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    edt(() -> f.stopAnimation());
    // Stops the runs and leaves 60 ms before the next test opens its frame.
    Thread.sleep(60);
  }

  /**
   * In the YZ view a click at y = 0 starts run 1 on the z-axis (x = y = 0), where it stays, and
   * run 2 at x = 0.001, which the saddle at the origin soon throws away from it.
   */
  @Test
  public void clickStartsTwoRunsWithMarkersConnectorStripAndChambers() throws Exception {
    BufferedImage strip = snapshot(f.resultPlane2);
    BufferedImage chamber1 = snapshot(f.resultPlane3);
    BufferedImage chamber2 = snapshot(f.resultPlane4);
    mouse(MouseEvent.MOUSE_RELEASED, 0.0, 10.0);
    assertEquals("0.000", f.label_XCoordinates2.getText());
    assertEquals("0.001", f.label_XCoordinates12.getText());
    assertEquals("0.000", f.label_YCoordinates12.getText());
    // The expected z goes through yd2i and back, giving the value the clicked pixel stands for,
    // formatted to three places.
    String z = new DecimalFormat("0.000").format(f.resultPlane.yi2d(f.resultPlane.yd2i(10.0)));
    assertEquals(z, f.label_ZCoordinates2.getText());
    assertEquals(z, f.label_ZCoordinates12.getText());
    assertTrue(f.pauseButton.isVisible() && f.clearTransientsButton.isVisible());

    waitUntil(() -> count(snapshot(f.resultPlane), Colors.graphGrey.getRGB()) > 20);
    edt(() -> f.pauseButton.doClick());
    BufferedImage plane = settled(f.resultPlane);
    // run 1's marker sits on the z-axis, run 2's away from it
    Point first = block(plane, GREEN, f.resultPlane.xd2i(0.0) - 2);
    Point second = block(plane, VIOLET, -1);
    assertNotNull(first);
    assertNotNull(second);
    // More than 10 pixels apart means run 2 has already moved away from run 1.
    assertTrue(second.distance(first) > 10);

    BufferedImage strip2 = snapshot(f.resultPlane2);
    assertTrue(count(strip2, VIOLET) > 20 && count(strip2, GREEN) > 20);
    // The strip must gain more than 20 grid-coloured pixels over its state before the click.
    assertTrue(count(strip2, Colors.planeGridColor.getRGB())
        > count(strip, Colors.planeGridColor.getRGB()) + 20);
    // Each chamber image must differ from its snapshot taken before the click.
    assertTrue(changed(chamber1, snapshot(f.resultPlane3)) != null);
    assertTrue(changed(chamber2, snapshot(f.resultPlane4)) != null);
  }

  @Test
  public void pauseHoldsAndContinueResumes() throws Exception {
    mouse(MouseEvent.MOUSE_RELEASED, 5.0, 20.0);
    waitUntil(() -> count(snapshot(f.resultPlane), GREEN) > 60);
    edt(() -> f.pauseButton.doClick());
    assertTrue(f.continueButton.isVisible());
    assertFalse(f.pauseButton.isVisible());
    BufferedImage paused = settled(f.resultPlane2);
    Thread.sleep(150);
    // changed() returning null means the strip shows no difference after 150 ms of pause.
    assertEquals(null, changed(paused, snapshot(f.resultPlane2)));
    edt(() -> f.continueButton.doClick());
    assertTrue(f.pauseButton.isVisible());
    assertFalse(f.continueButton.isVisible());
    // After continue, the test waits until the strip differs from the paused picture.
    waitUntil(() -> changed(paused, snapshot(f.resultPlane2)) != null);
  }

  @Test
  public void clearTransientsRestartsTheTrailAndClearWipesEverything() throws Exception {
    BufferedImage plane = snapshot(f.resultPlane);
    BufferedImage chamber = snapshot(f.resultPlane3);
    mouse(MouseEvent.MOUSE_RELEASED, 5.0, 20.0);
    waitUntil(() -> count(snapshot(f.resultPlane), GREEN) > 150);
    int before = count(snapshot(f.resultPlane), GREEN);
    edt(() -> f.clearTransientsButton.doClick());
    // The trail is cut at once: for example, 200 green pixels before must drop below 50.
    assertTrue(count(snapshot(f.resultPlane), GREEN) < before / 4);
    waitUntil(() -> count(snapshot(f.resultPlane), GREEN) > 40);
    assertTrue(count(snapshot(f.resultPlane2), GREEN) > 40);

    edt(() -> f.pauseButton.doClick());
    settled(f.resultPlane);
    edt(() -> f.clearButton.doClick());
    // Clear must bring the phase plane and the first chamber back to the exact pictures taken
    // before any click, and leave the strip with no green.
    assertEquals(null, changed(plane, snapshot(f.resultPlane)));
    assertEquals(0, count(snapshot(f.resultPlane2), GREEN));
    assertEquals(null, changed(chamber, snapshot(f.resultPlane3)));
    assertFalse(f.label_XCoordinates2.isVisible() || f.label_XCoordinates12.isVisible());
    assertFalse(f.continueButton.isVisible() || f.clearTransientsButton.isVisible());
  }

  @Test
  public void viewsChooseThePlaneAndTheHiddenCoordinate() throws Exception {
    edt(() -> f.jCheckBox_xy.doClick());
    // The XY view sets the plane's lower y bound to -30; the XZ view below sets it to 0.
    assertEquals(-30.0, f.resultPlane.getYMinimum(), 0.0);
    assertTrue(f.label_xx1.isVisible() && f.label_yy1.isVisible() && f.label_x1.isVisible());
    assertFalse(f.label_yz3.isVisible());
    // In the XY view the hidden z starts at 0 for run 1 and at 0.001 for run 2, while run 2's x
    // matches the click.
    mouse(MouseEvent.MOUSE_RELEASED, 0.0, 0.0);
    assertEquals("0.000", f.label_ZCoordinates2.getText());
    assertEquals("0.001", f.label_ZCoordinates12.getText());
    assertEquals("0.000", f.label_XCoordinates12.getText());

    edt(() -> f.jCheckBox_xz.doClick());
    // Switching view while a run is going hides the pause button.
    assertFalse(f.pauseButton.isVisible());
    assertEquals(0.0, f.resultPlane.getYMinimum(), 0.0);
    assertTrue(f.label_xx2.isVisible() && f.label_yz2.isVisible() && f.label_x2.isVisible());
    assertFalse(f.label_xx1.isVisible());
    mouse(MouseEvent.MOUSE_RELEASED, 0.0, 10.0);
    assertEquals("0.000", f.label_YCoordinates2.getText());
    assertEquals("0.001", f.label_YCoordinates12.getText());
    assertEquals("0.000", f.label_XCoordinates12.getText());

    edt(() -> f.jCheckBox_yz.doClick());
    assertTrue(f.label_xy3.isVisible() && f.label_yz3.isVisible() && f.label_y3.isVisible());
    assertFalse(f.label_xx2.isVisible() || f.label_x2.isVisible());
    assertFalse(f.label_XCoordinates2.isVisible());
  }

  @Test
  public void rSliderStopsTheRunAndMovesTheFixedPoints() throws Exception {
    int ring = Colors.planeAxisColor.getRGB();
    // The axis-coloured rings sit at (±sqrt(8/3 (r - 1)), r - 1): for r = 28 that is about (8.485,
    // 27), and for r = 21 about (7.303, 20).
    double c28 = Math.sqrt(8.0 / 3.0 * 27.0);
    double c21 = Math.sqrt(8.0 / 3.0 * 20.0);
    assertTrue(near(snapshot(f.resultPlane), ring, c28, 27.0));
    mouse(MouseEvent.MOUSE_RELEASED, 5.0, 20.0);
    waitUntil(() -> count(snapshot(f.resultPlane), GREEN) > 40);
    edt(() -> f.r_Slider.setDoubleValue(21.0));
    // Moving r hides pause and clear transients and wipes the green trail; the 60 ms wait comes
    // before the snapshot.
    assertFalse(f.pauseButton.isVisible() || f.clearTransientsButton.isVisible());
    assertEquals("21.00", f.label_r_value.getText());
    Thread.sleep(60);
    BufferedImage img = snapshot(f.resultPlane);
    assertEquals(0, count(img, GREEN));
    assertTrue(near(img, ring, c21, 20.0) && near(img, ring, -c21, 20.0));
    assertFalse(near(img, ring, c28, 27.0));
  }

  @Test
  public void listedSettingsKeepTheStartAndComeBackOnReopen() throws Exception {
    assertEquals(28.0, f.getRSlider(), 0.0);
    assertEquals(3, f.getRadioButtonIndex());
    MathFrame[] plain = new MathFrame[1];
    // A frame built without the Tool's Property entries must draw the same plane, so the listed
    // start values r = 28 and index 3 change nothing.
    edt(() -> plain[0] = new MathFrame());
    assertEquals(null, changed(snapshot(plain[0].resultPlane), snapshot(f.resultPlane)));

    edt(() -> {
      f.setRSlider(25.0);
      f.setRadioButtonIndex(1);
    });
    MathFrame[] again = new MathFrame[1];
    edt(() -> again[0] = (MathFrame) new Tool(tool).getFrame());
    assertTrue(again[0] != f);
    assertEquals(25.0, again[0].getRSlider(), 1e-9);
    assertEquals(1, again[0].getRadioButtonIndex());
    // Index 1 gives the lower bound -30, the same value the XY box gave above.
    assertEquals(-30.0, again[0].resultPlane.getYMinimum(), 0.0);
    // The reopened frame must draw the same plane as the frame whose settings it took.
    assertEquals(null, changed(snapshot(f.resultPlane), snapshot(again[0].resultPlane)));
  }

  // ---------------------------------------------------------------------------------------------

  /** A mouse event at a point of the phase plane, given in plane units. */
  private void mouse(int id, double x, double y) throws Exception {
    ToolTestSupport.mouse(f.resultPlane, id, x, y);
  }

  /**
   * The top left corner of a 4x4 square of one colour (a marker), or null; column -1 means any
   * column.
   */
  private static Point block(BufferedImage img, int rgb, int column) {
    // The bound x + 3 < width, like y + 3 < height below, keeps the 4x4 subimage inside the image.
    for (int x = 0; x + 3 < img.getWidth(); x++) {
      if (column >= 0 && x != column) continue;
      for (int y = 0; y + 3 < img.getHeight(); y++) {
        // A square counts as a marker only if all 16 of its pixels count as rgb; the scan goes
        // column by column, top to bottom, and returns the first match.
        if (count(img.getSubimage(x, y, 4, 4), rgb) == 16) return new Point(x, y);
      }
    }
    return null;
  }

  /** Whether a pixel of this colour lies within 3 pixels of a plane point. */
  private boolean near(BufferedImage img, int rgb, double x, double y) {
    return ToolTestSupport.near(f.resultPlane, img, new Color(rgb), x, y, 3);
  }
}

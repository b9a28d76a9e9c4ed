/*
 * Tests of the Van der Pol tool's frame, built from its projects.xml entry and driven by mouse
 * events sent straight to the phase plane and by button clicks on the event thread. Each test gets
 * a fresh frame in open, and close stops its animation, so no run carries into the next test.
 * Results are judged from pictures: a plane is painted into an image, and pixels of a graph colour
 * are counted or two shots compared. waitUntil and settled cover the time the animation thread
 * needs to draw.
 */
package com.telreno.tools.mathtools.VanDerPol;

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

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VanDerPolTest {
  private static final String FRAME = "com.telreno.tools.mathtools.VanDerPol.MathFrame";
  /**
   * Held as the full ARGB int, so it is compared exactly with getRGB of the snapshots, alpha
   * included.
   */
  private static final int GREEN = Colors.graphGreen.getRGB();

  private Tool tool;
  private MathFrame f;

  /** Opens the tool the way the main program does: its projects.xml entry builds the frame. */
  @Before
  public void open() throws Exception {
    // Throws an AssertionError naming the class if projects.xml lists no tool with this frame.
    tool = builtInTool(FRAME);
    // getFrame builds the frame with the tool's listed properties applied; it runs on the event
    // thread because it creates Swing components.
    edt(() -> f = (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    // Stops the animation thread so it cannot keep painting after the test; the 60 ms pause gives
    // it time to end before the next frame opens.
    edt(() -> f.stopAnimation());
    Thread.sleep(60);
  }

  @Test
  public void hoverShowsTheStartValuesOnlyInsideThePlane() throws Exception {
    // The test expects (1.5, -2.0) to lie inside the plane and (-4.2, 0.0) to lie outside it,
    // which hides both readouts.
    mouse(MouseEvent.MOUSE_MOVED, 1.5, -2.0);
    assertTrue(f.label_ICoordinates.isVisible());
    // The expected text goes through shown, because the readout gives the value of the pixel under
    // the mouse, not the exact plane value.
    assertEquals("i(0) = " + shown(1.5, true), f.label_ICoordinates.getText());
    assertEquals("v(0) = " + shown(-2.0, false), f.label_VCoordinates.getText());
    mouse(MouseEvent.MOUSE_MOVED, -4.2, 0.0);
    assertFalse(f.label_ICoordinates.isVisible());
    assertFalse(f.label_VCoordinates.isVisible());
  }

  @Test
  public void clickRunsTheOrbitWithTimePlotAndCircuitGauges() throws Exception {
    BufferedImage circuit = snapshot(f.resultPlane3);
    // A release, not a press, starts the run from that point.
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible()
        && f.clearTransientsButton.isVisible());
    assertEquals("i(0) = " + shown(2.0, true), f.label_ICoordinates.getText());
    // At least 150 green orbit pixels and 30 red current pixels show that both the phase plot and
    // the time plot are drawing.
    waitUntil(() -> count(snapshot(f.resultPlane), GREEN) > 150
        && count(snapshot(f.resultPlane2), Colors.graphRed.getRGB()) > 30);
    // only the current box starts checked
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphBlue.getRGB()));
    // Any changed pixel in the circuit picture counts as the gauges moving.
    assertTrue(changed(circuit, snapshot(f.resultPlane3)) != null);
  }

  @Test
  public void pauseHoldsContinueResumesAndStopRemovesTheMarker() throws Exception {
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    waitUntil(() -> count(snapshot(f.resultPlane), GREEN) > 60);
    edt(() -> f.pauseButton.doClick());
    assertTrue(f.continueButton.isVisible());
    assertFalse(f.pauseButton.isVisible());
    // settled returns once two shots 100 ms apart agree; a further 150 ms with no change shows the
    // run is held.
    BufferedImage paused = settled(f.resultPlane);
    Thread.sleep(150);
    assertEquals(null, changed(paused, snapshot(f.resultPlane)));

    edt(() -> f.continueButton.doClick());
    assertTrue(f.pauseButton.isVisible());
    // After Continue the picture must move on from the paused one.
    waitUntil(() -> changed(paused, snapshot(f.resultPlane)) != null);

    edt(() -> f.pauseButton.doClick());
    BufferedImage before = settled(f.resultPlane);
    edt(() -> f.stopButton.doClick());
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible()
        || f.continueButton.isVisible() || f.clearTransientsButton.isVisible());
    // only the 4x4 marker goes; the trail stays
    Rectangle marker = changed(before, snapshot(f.resultPlane));
    // Only a 4 x 4 marker may vanish on Stop, and its corner pixel must have been trail green
    // before.
    assertTrue(marker != null && marker.width <= 4 && marker.height <= 4);
    assertEquals(GREEN, before.getRGB(marker.x, marker.y));
    assertTrue(count(snapshot(f.resultPlane), GREEN) > 60);
  }

  @Test
  public void clearTransientsRestartsTheTrailAndClearWipesBothPlots() throws Exception {
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    waitUntil(() -> count(snapshot(f.resultPlane), GREEN) > 150);
    int before = count(snapshot(f.resultPlane), GREEN);
    edt(() -> f.clearTransientsButton.doClick());
    // Clearing transients must leave under a quarter of the trail; with 200 green pixels before,
    // fewer than 50 may remain.
    assertTrue(count(snapshot(f.resultPlane), GREEN) < before / 4);
    waitUntil(() -> count(snapshot(f.resultPlane), GREEN) > 40);
    assertTrue(f.pauseButton.isVisible());

    edt(() -> f.pauseButton.doClick());
    // Waits until the paused picture stops changing, so nothing is still being drawn when Clear
    // wipes the plots.
    settled(f.resultPlane);
    edt(() -> f.clearButton.doClick());
    assertEquals(0, count(snapshot(f.resultPlane), GREEN));
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed.getRGB()));
    assertFalse(f.continueButton.isVisible() || f.stopButton.isVisible());
    assertFalse(f.label_ICoordinates.isVisible());
  }

  @Test
  public void drawFieldButtonTogglesTheField() throws Exception {
    BufferedImage empty = snapshot(f.resultPlane);
    edt(() -> f.drawFieldButton.doClick());
    Rectangle field = changed(empty, snapshot(f.resultPlane));
    assertTrue(field != null && field.width > 250 && field.height > 250);
    edt(() -> f.drawFieldButton.doClick());
    assertEquals(null, changed(empty, snapshot(f.resultPlane)));
  }

  @Test
  public void eSliderRedrawsTheFieldWithItsNewValue() throws Exception {
    edt(() -> {
      f.drawFieldButton.doClick();
      // The slider value changes while the field is shown; the held picture is taken after that.
      f.e_Slider.setDoubleValue(2.0);
    });
    BufferedImage held = snapshot(f.resultPlane);
    // releasing the slider redraws the field with the value now held: nothing may change
    edt(() -> f.e_Slider.dispatchEvent(
        new MouseEvent(f.e_Slider, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false)));
    // The release event carries time 0 and the point (5, 5); only its type matters for the redraw.
    assertEquals(null, changed(held, snapshot(f.resultPlane)));
  }

  @Test
  public void currentAndVoltageBoxesChooseTheTimePlotCurves() throws Exception {
    edt(() -> {
      f.jCheckBox_Voltage.doClick();
      f.jCheckBox_Current.doClick();
    });
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    waitUntil(() -> count(snapshot(f.resultPlane2), Colors.graphBlue.getRGB()) > 30);
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed.getRGB()));
  }

  @Test
  public void eSliderStopsTheRunAndZeroGivesCircles() throws Exception {
    BufferedImage circuit = snapshot(f.resultPlane3);
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    waitUntil(() -> count(snapshot(f.resultPlane), GREEN) > 40);
    // Setting e must end the run at once, before any sleep.
    edt(() -> f.e_Slider.setDoubleValue(0.0));
    assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible());
    assertEquals("0.00", f.label_e_value.getText());
    // Gives the stopped animation thread time to end before the time plot is checked.
    Thread.sleep(60);
    assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed.getRGB()));
    // the resistor branch is greyed out
    assertTrue(changed(circuit, snapshot(f.resultPlane3)) != null);

    // with e = 0 the orbit through (2, 0) is the circle of radius 2
    edt(() -> f.clearButton.doClick());
    mouse(MouseEvent.MOUSE_RELEASED, 2.0, 0.0);
    // 1.5 s is left for the orbit to trace enough of its circle.
    Thread.sleep(1500);
    BufferedImage img = snapshot(f.resultPlane);
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++) {
      for (int y = 0; y < img.getHeight(); y++) {
        if (img.getRGB(x, y) != GREEN) continue;
        n++;
        // xi2d and yi2d turn the pixel back into plane units; every green pixel must lie within
        // 0.15 of radius 2.
        double r = Math.hypot(f.resultPlane.xi2d(x), f.resultPlane.yi2d(y));
        assertEquals(2.0, r, 0.15);
      }
    }
    assertTrue(n > 100);
  }

  @Test
  public void listedSettingsKeepTheStartAndComeBackOnReopen() throws Exception {
    // The defaults that projects.xml gives the tool.
    assertEquals(1.0, f.getESlider(), 0.0);
    assertFalse(f.getDrawField());
    assertTrue(f.getCurrent());
    assertFalse(f.getVoltage());
    MathFrame[] plain = new MathFrame[1];
    edt(() -> plain[0] = new MathFrame());
    // A frame from the listed settings must paint just as a plain MathFrame does.
    assertEquals(null, changed(snapshot(plain[0].resultPlane), snapshot(f.resultPlane)));
    assertEquals(null, changed(snapshot(plain[0].resultPlane3), snapshot(f.resultPlane3)));

    edt(() -> {
      f.setESlider(0.5);
      f.setDrawField(true);
      f.setCurrent(false);
      f.setVoltage(true);
    });
    MathFrame[] again = new MathFrame[1];
    // A frame built by a new Tool made from this one must bring back the settings just set on f.
    edt(() -> again[0] = (MathFrame) new Tool(tool).getFrame());
    assertTrue(again[0] != f);
    assertEquals(0.5, again[0].getESlider(), 1e-9);
    assertTrue(again[0].getDrawField());
    assertFalse(again[0].getCurrent());
    assertTrue(again[0].getVoltage());
    assertEquals(null, changed(snapshot(f.resultPlane), snapshot(again[0].resultPlane)));
  }

  // ---------------------------------------------------------------------------------------------

  /** A mouse event at a point of the phase plane, given in plane units. */
  private void mouse(int id, double x, double y) throws Exception {
    // Sends the event to the phase plane, converting plane units to pixels.
    ToolTestSupport.mouse(f.resultPlane, id, x, y);
  }

  /** What the readout shows for a plane value: the value of the pixel it falls on. */
  private String shown(double v, boolean horizontal) {
    // Maps the value to its pixel and back, so the result is the plane value of that pixel,
    // formatted with three decimals as the readout shows it.
    double d = horizontal ? f.resultPlane.xi2d(f.resultPlane.xd2i(v))
                          : f.resultPlane.yi2d(f.resultPlane.yd2i(v));
    return new DecimalFormat("0.000").format(d);
  }
}

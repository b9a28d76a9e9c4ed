/*
 * Drives the predator-prey frame through synthetic mouse events and button clicks, then checks its
 * labels and the pixel colours in snapshots of the phase plane (resultPlane) and the time plot
 * (resultPlane2). Before each test a fresh frame is built from the tool entry on the event thread,
 * and after each test the animation is stopped and given a short pause. A click on the phase plane
 * starts a run that draws a blue trail, a green dot and the two population curves. Pause,
 * continue, stop, sliders, check boxes and both clear buttons are then checked against that run,
 * and the settings are checked to survive a reopen through a copied Tool.
 */
package com.telreno.tools.mathtools.PredatorPrey;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.changed;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.mouse;
import static com.telreno.tools.mathtools.ToolTestSupport.settled;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PredatorPreyTest {
  private static final String FRAME = "com.telreno.tools.mathtools.PredatorPrey.MathFrame";
  /**
   * Colours are kept as packed RGB ints so they compare directly with BufferedImage.getRGB values
   * and with what count tallies.
   */
  private static final int BLUE = Colors.graphBlue.getRGB();
  private static final int GREEN = Colors.graphGreen.getRGB();
  private static final int RED = Colors.graphRed.getRGB();

  private Tool tool;
  private MathFrame f;

  /** Opens the tool the way the main program does: its projects.xml entry builds the frame. */
  @Before
  public void open() throws Exception {
    tool = builtInTool(FRAME);
    // The frame is a Swing component, so it is built inside edt, on the event dispatch thread.
    edt(() -> f = (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    edt(() -> f.stopAnimation());
    // The pause lets the stopped run finish before the next test builds a new frame.
    Thread.sleep(60);
  }

  @Test
  public void hoverShowsTheStartPopulations() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_MOVED, 3.0, 1.0);
    assertTrue(f.label_RCoordinates2.isVisible());
    // The expected text is a round trip through a whole pixel and back, formatted to two decimals,
    // because the mouse lands on a pixel and not exactly on 3.0.
    assertEquals(shown(f.resultPlane.xi2d(f.resultPlane.xd2i(3.0))), f.label_RCoordinates2.getText());
    assertEquals(shown(f.resultPlane.yi2d(f.resultPlane.yd2i(1.0))), f.label_FCoordinates2.getText());
    mouse(f.resultPlane, MouseEvent.MOUSE_EXITED, 3.0, 1.0);
    assertFalse(f.label_RCoordinates2.isVisible() || f.label_FCoordinates2.isVisible());
  }

  @Test
  public void hoverAndClickOnTheTimePlotShowItsCursorLine() throws Exception {
    PlaneFieldChild2 p = f.resultPlane2;
    mouse(p, MouseEvent.MOUSE_MOVED, 10.0, 2.0);
    assertTrue(isCursorAt(snapshot(p), p.xd2i(10.0)));
    mouse(p, MouseEvent.MOUSE_EXITED, 10.0, 2.0);
    // Once the mouse leaves, no grey pixel may remain anywhere on the time plot, so the cursor
    // line is fully erased.
    assertEquals(0, count(snapshot(p), Colors.graphGrey.getRGB()));
    mouse(p, MouseEvent.MOUSE_RELEASED, 5.0, 2.0);
    assertTrue(isCursorAt(snapshot(p), p.xd2i(5.0)));
  }

  @Test
  public void clickAnimatesTheTrailTheDotAndBothPopulations() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, 2.0, 2.0);
    assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible());
    assertEquals(shown(f.resultPlane.xi2d(f.resultPlane.xd2i(2.0))), f.label_RCoordinates2.getText());
    // The run has progressed once the phase plane holds more than 100 blue trail pixels and the
    // time plot has more than 50 pixels of each curve colour.
    waitUntil(() -> count(snapshot(f.resultPlane), BLUE) > 100
        && count(snapshot(f.resultPlane2), GREEN) > 50 && count(snapshot(f.resultPlane2), RED) > 50);
    // the moving dot is the only green on the phase plane
    assertEquals(16, count(snapshot(f.resultPlane), GREEN));
  }

  @Test
  public void pauseHoldsContinueResumesAndStopRemovesTheDot() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, 2.0, 2.0);
    waitUntil(() -> count(snapshot(f.resultPlane), BLUE) > 60);
    edt(() -> f.pauseButton.doClick());
    assertTrue(f.continueButton.isVisible());
    assertFalse(f.pauseButton.isVisible());
    // The image from settled after the pause is the reference, and 150 ms later the time plot must
    // not have changed at all.
    BufferedImage paused = settled(f.resultPlane2);
    Thread.sleep(150);
    assertEquals(null, changed(paused, snapshot(f.resultPlane2)));

    edt(() -> f.continueButton.doClick());
    assertTrue(f.pauseButton.isVisible());
    // After continue, the time plot has to move away from the paused image again.
    waitUntil(() -> changed(paused, snapshot(f.resultPlane2)) != null);

    edt(() -> f.stopButton.doClick());
    assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible()
        || f.continueButton.isVisible());
    assertFalse(f.label_RCoordinates2.isVisible());
    Thread.sleep(60);
    // The dot's 16 green pixels disappear once stop has been handled, while the blue trail stays
    // on the plane.
    assertEquals(0, count(snapshot(f.resultPlane), GREEN));
    assertTrue(count(snapshot(f.resultPlane), BLUE) > 60);
  }

  @Test
  public void slidersStopTheRunAndMoveTheEquilibrium() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, 2.0, 2.0);
    edt(() -> {
      f.a_Slider.setDoubleValue(1.0);
      f.b_Slider.setDoubleValue(1.0);
      f.c_Slider.setDoubleValue(1.0);
      f.d_Slider.setDoubleValue(1.0);
    });
    // A slider change during a run ends it, so both run buttons are hidden.
    assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible());
    assertEquals("1.00", f.label_a_value.getText());
    assertEquals("1.00", f.label_d_value.getText());

    // (c/d, a/b) is now (1, 1): a run started there stays there
    edt(() -> f.clearButton.doClick());
    // With all four rates at 1, the point (c/d, a/b) is (1, 1).
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, 1.0, 1.0);
    Thread.sleep(1000);
    BufferedImage img = snapshot(f.resultPlane);
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++) {
      for (int y = 0; y < img.getHeight(); y++) {
        if (img.getRGB(x, y) != BLUE) continue;
        n++;
        // Every blue pixel has to map back to within 0.1 of (1, 1) on both axes.
        assertEquals(1.0, f.resultPlane.xi2d(x), 0.1);
        assertEquals(1.0, f.resultPlane.yi2d(y), 0.1);
      }
    }
    // Without this check, a plane with no blue pixels at all would also pass the loop above.
    assertTrue(n > 0);
  }

  @Test
  public void slidersRedrawTheFieldWithTheirNewValue() throws Exception {
    // The direction field is switched on so that each slider change has something visible to
    // redraw.
    edt(() -> f.jCheckBox_DirectionField.doClick());
    for (MyJSlider s : new MyJSlider[] {f.a_Slider, f.b_Slider, f.c_Slider, f.d_Slider}) {
      edt(() -> s.setDoubleValue(0.5));
      // setDoubleValue has already redrawn the field, so this snapshot is the state that the
      // release must leave unchanged.
      BufferedImage held = snapshot(f.resultPlane);
      // releasing the slider redraws the field with the value now held: nothing may change
      edt(() -> s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false)));
      assertEquals(null, changed(held, snapshot(f.resultPlane)));
    }
  }

  @Test
  public void directionFieldAndFRLineBoxes() throws Exception {
    BufferedImage empty = snapshot(f.resultPlane);
    edt(() -> f.jCheckBox_DirectionField.doClick());
    Rectangle field = changed(empty, snapshot(f.resultPlane));
    // The region that changed when the field was switched on must cover more than 200 by 200
    // pixels, so the field is drawn across the plane and not in one spot.
    assertTrue(field != null && field.width > 200 && field.height > 200);
    edt(() -> {
      f.jCheckBox_DirectionField.doClick();
      f.jCheckBox_FRLine.doClick();
    });
    BufferedImage line = snapshot(f.resultPlane);
    PlaneField p = f.resultPlane;
    // The fox-rabbit line is checked in grey at nine points on y = x, from 0.5 to 4.5.
    for (double v = 0.5; v < 5.0; v += 0.5) {
      assertEquals(Colors.graphGrey.getRGB(), line.getRGB(p.xd2i(v), p.yd2i(v)));
    }
    // The point (1, 3) lies off that line and must not be grey.
    assertFalse(Colors.graphGrey.getRGB() == line.getRGB(p.xd2i(1.0), p.yd2i(3.0)));
  }

  @Test
  public void rabbitsAndFoxesBoxesChooseTheTimePlotCurves() throws Exception {
    edt(() -> f.jCheckBox_Rabbits.doClick());
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, 2.0, 2.0);
    waitUntil(() -> count(snapshot(f.resultPlane2), RED) > 50);
    // With Rabbits cleared only red is drawn, so green is the rabbit curve and red the fox curve
    // on the time plot.
    assertEquals(0, count(snapshot(f.resultPlane2), GREEN));
    edt(() -> {
      f.clearButton2.doClick();
      f.jCheckBox_Rabbits.doClick();
      f.jCheckBox_Foxes.doClick();
    });
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, 2.0, 2.0);
    waitUntil(() -> count(snapshot(f.resultPlane2), GREEN) > 50);
    assertEquals(0, count(snapshot(f.resultPlane2), RED));
  }

  @Test
  public void eachClearButtonWipesItsOwnPlot() throws Exception {
    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, 2.0, 2.0);
    waitUntil(() -> count(snapshot(f.resultPlane), BLUE) > 60);
    edt(() -> f.pauseButton.doClick());
    settled(f.resultPlane2);
    edt(() -> f.clearButton.doClick());
    // Clearing the phase plane removes both the trail and the dot, leaves the time plot's curves
    // in place and ends the paused run.
    assertEquals(0, count(snapshot(f.resultPlane), BLUE));
    assertEquals(0, count(snapshot(f.resultPlane), GREEN));
    assertTrue(count(snapshot(f.resultPlane2), RED) > 30);
    assertFalse(f.continueButton.isVisible() || f.stopButton.isVisible());

    mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, 2.0, 2.0);
    waitUntil(() -> count(snapshot(f.resultPlane), BLUE) > 60);
    edt(() -> f.clearButton2.doClick());
    Thread.sleep(60);
    // clearButton2 wipes only the time plot, stops the run, and leaves the blue phase trail
    // untouched.
    assertEquals(0, count(snapshot(f.resultPlane2), RED));
    assertEquals(0, count(snapshot(f.resultPlane2), GREEN));
    assertTrue(count(snapshot(f.resultPlane), BLUE) > 60);
    assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible());
  }

  @Test
  public void listedSettingsKeepTheStartAndComeBackOnReopen() throws Exception {
    // These are the defaults that the tool entry gives: a 2.0, b 1.2, c 1.0, d 0.9.
    assertEquals(2.0, f.getASlider(), 0.0);
    assertEquals(1.2, f.getBSlider(), 0.0);
    assertEquals(1.0, f.getCSlider(), 0.0);
    assertEquals(0.9, f.getDSlider(), 0.0);
    assertFalse(f.getDirectionField() || f.getFRLine());
    assertTrue(f.getRabbits() && f.getFoxes());
    MathFrame[] plain = new MathFrame[1];
    edt(() -> plain[0] = new MathFrame());
    // A frame made by the plain constructor draws the same phase plane as the one built from the
    // tool entry.
    assertEquals(null, changed(snapshot(plain[0].resultPlane), snapshot(f.resultPlane)));

    edt(() -> {
      f.setASlider(1.5);
      f.setDSlider(0.5);
      f.setDirectionField(true);
      f.setFRLine(true);
      f.setFoxes(false);
    });
    MathFrame[] again = new MathFrame[1];
    // new Tool(tool) copies the entry with the changed settings, and getFrame builds a second
    // frame from it.
    edt(() -> again[0] = (MathFrame) new Tool(tool).getFrame());
    assertTrue(again[0] != f);
    assertEquals(1.5, again[0].getASlider(), 1e-9);
    // b was never changed, so it keeps 1.2.
    assertEquals(1.2, again[0].getBSlider(), 1e-9);
    assertEquals(0.5, again[0].getDSlider(), 1e-9);
    assertTrue(again[0].getDirectionField() && again[0].getFRLine() && again[0].getRabbits());
    assertFalse(again[0].getFoxes());
    assertEquals(null, changed(snapshot(f.resultPlane), snapshot(again[0].resultPlane)));
  }

  // ---------------------------------------------------------------------------------------------

  private static String shown(double v) {
    // Uses two decimals, as the coordinate labels do; DecimalFormat's default half-even rounding
    // turns 2.987 into "2.99".
    return new DecimalFormat("0.00").format(v);
  }

  /** A grey cursor line runs down column x of the time plot, and nowhere else. */
  private boolean isCursorAt(BufferedImage img, int x) {
    int grey = Colors.graphGrey.getRGB();
    PlaneField p = f.resultPlane2;
    for (double v = 0.5; v < 5.0; v += 0.5) {
      if (img.getRGB(x, p.yd2i(v)) != grey) return false;
    }
    // The grey count has to equal the pixel height of y from 0 to 5 inclusive. For example, if
    // yd2i(0) is 300 and yd2i(5) is 100, the count must be 201, so the line fills only that column
    // and there is no other grey.
    return count(img, grey) == p.yd2i(0.0) - p.yd2i(5.0) + 1;
  }
}

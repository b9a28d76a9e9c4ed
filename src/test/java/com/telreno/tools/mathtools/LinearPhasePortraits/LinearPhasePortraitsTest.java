/*
 * Builds the Linear Phase Portraits frame through Tool.getFrame on the event thread, without a
 * window, and drives it. Tests set sliders and fields, click buttons, and send mouse events at the
 * pixels of plane points. They then check labels and colour counts in snapshots. The frame starts
 * on the matrix a=0, b=1, c=1, d=0, so dx/dt = y and dy/dt = x. close stops any solution animation
 * and joins it so no drawing outlives a test. The private helpers at the end default to the phase
 * plane, resultPlane.
 */
package com.telreno.tools.mathtools.LinearPhasePortraits;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.fmt;
import static com.telreno.tools.mathtools.ToolTestSupport.joinAnimation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.mathtools.ToolTestSupport;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Linear Phase Portraits opened as the program opens it: the built-in tool list, Tool.getFrame()
 * and the Property entries applied to the new frame. It starts on the saddle a=0, b=1, c=1, d=0.
 */
public class LinearPhasePortraitsTest {
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.LinearPhasePortraits.MathFrame");
    // edt runs the call on the event thread and hands back its result.
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation(MathFrame.class, 20000);
  }

  @Test
  public void hoverShowsThePointAndTheArrow() throws Exception {
    int[] p = pixel(1, 0.5);
    mouse(MouseEvent.MOUSE_MOVED, p);
    // Rounding (1, 0.5) to a pixel moves it slightly, so the expected labels are built from the
    // point that pixel maps back to.
    double x = f.resultPlane.xi2d(p[0]), y = f.resultPlane.yi2d(p[1]);
    assertEquals(fmt(x), f.label_X_value.getText());
    assertEquals(fmt(y), f.label_Y_value.getText());
    // One Euler step of 0.2 from (x, y), in the saddle's colour.
    double x2 = x + 0.2 * y, y2 = y + 0.2 * x;
    assertTrue(countBetween(snapshot(), Colors.lppEigenBlue, x, y, x2, y2) > 4);
    // Leaving the plane hides the readout and erases the arrow.
    mouse(MouseEvent.MOUSE_EXITED, p);
    assertFalse(f.label_X_value.isVisible());
    assertEquals(0, countBetween(snapshot(), Colors.lppEigenBlue, -3, -3, 3, 3));
  }

  @Test
  public void clickDrawsTheSolutionForwardAndBackward() throws Exception {
    // (1, 0.5) = 0.75 (1, 1) + 0.25 (1, -1): forward it leaves along y = x, backward along y = -x.
    mouse(MouseEvent.MOUSE_RELEASED, pixel(1, 0.5));
    joinAnimation(MathFrame.class, 20000);
    BufferedImage img = snapshot();
    // One box lies near y = x in the first quadrant and the other near y = -x in the fourth; each
    // needs more than 10 blue pixels.
    assertTrue(countBetween(img, Colors.lppEigenBlue, 1.5, 1.5, 3, 3) > 10);
    assertTrue(countBetween(img, Colors.lppEigenBlue, 1.5, -3, 3, -1.5) > 10);
  }

  @Test
  public void aCentresOrbitClosesOnItself() throws Exception {
    // With b = 4 and c = -4 the eigenvalues are ±4i, a center; d(x²+y²)/dt = 2x·4y + 2y·(-4x) = 0,
    // so the orbit from (2.5, 0) keeps radius 2.5.
    edt(() -> { f.b_Slider.setDoubleValue(4); f.c_Slider.setDoubleValue(-4); return null; });
    assertEquals("center", f.label_name.getText());
    mouse(MouseEvent.MOUSE_RELEASED, pixel(2.5, 0));
    joinAnimation(MathFrame.class, 20000);
    BufferedImage img = snapshot();
    // The orbit is the circle of radius 2.5, drawn in black. Forty time units later it has not
    // spiralled inwards or outwards: nothing black lies off that circle, apart from the line
    // along y = 0 that the tool draws back to the start.
    int onCircle = 0, off = 0;
    for (int i = 0; i < img.getWidth(); i++) {
      for (int j = 0; j < img.getHeight(); j++) {
        // Only pixels whose colour bits are all zero, that is black, are counted; alpha is masked
        // off.
        if ((img.getRGB(i, j) & 0xffffff) != 0) continue;
        double r = Math.hypot(f.resultPlane.xi2d(i), f.resultPlane.yi2d(j));
        // A black pixel within 0.1 of radius 2.5 is on the orbit; away from y = 0 every other
        // black pixel counts as off it.
        if (Math.abs(r - 2.5) < 0.1) onCircle++;
        else if (Math.abs(f.resultPlane.yi2d(j)) > 0.1) off++;
      }
    }
    assertTrue(onCircle > 500);
    assertEquals(0, off);
  }

  @Test
  public void slidersAndFieldsSetTheMatrixAndItsClass() throws Exception {
    // c = -1 gives dx/dt = y and dy/dt = -x, with eigenvalues ±i, so the class is center.
    edt(() -> { f.c_Slider.setDoubleValue(-1); return null; });
    assertEquals(-1, f.c_Field.getValue(), 0);
    assertEquals("center", f.label_name.getText());
    mouse(MouseEvent.MOUSE_MOVED, pixel(1, 1));
    // The arrow at (1, 1) ends at (1.2, 0.8), inside the box from (1, 0.7) to (1.3, 1).
    assertTrue(countBetween(snapshot(), Colors.black, 1, 0.7, 1.3, 1) > 4);

    // The action event makes the field's value take effect, and the slider follows it. Trace -1
    // and det 1 give 1 - 4 < 0, a spiral sink.
    edt(() -> { f.d_Field.setText("-1"); f.d_Field.postActionEvent(); return null; });
    assertEquals(-1, f.d_Slider.getDoubleValue(), 1e-9);
    assertEquals("spiral sink", f.label_name.getText());
    mouse(MouseEvent.MOUSE_MOVED, pixel(1, 1));
    // The arrow is now (1, -1 - 1) × 0.2, ending at (1.2, 0.6), and it is drawn in the sink's
    // orange.
    assertTrue(countBetween(snapshot(), Colors.lppEigenOrange, 1, 0.5, 1.3, 1) > 4);
  }

  @Test
  public void clickOrDragInTheTraceDeterminantPlaneChoosesTheMatrix() throws Exception {
    edt(() -> { f.traceButton.doClick(); return null; });
    assertTrue(f.resultPlane2.isVisible());
    assertTrue(f.label_Det_value.isVisible());

    // A point (tr, det) sets a = 0, b = 1, c = -det and d = tr; that matrix has trace tr and
    // determinant 0·tr - 1·(-det) = det. Here 1 - 8 < 0 with tr < 0 gives a spiral sink.
    int[] p = pixel(f.resultPlane2, -1, 2);
    mouse(f.resultPlane2, MouseEvent.MOUSE_PRESSED, p);
    double tr = f.resultPlane2.xi2d(p[0]), det = f.resultPlane2.yi2d(p[1]);
    assertEquals(fmt(tr), f.label_Tr_value.getText());
    assertEquals(fmt(det), f.label_Det_value.getText());
    assertEquals(0, f.a_Field.getValue(), 0);
    assertEquals(1, f.b_Field.getValue(), 0);
    // The 0.005 allows for rounding between the pixel's value and the field.
    assertEquals(-det, f.c_Field.getValue(), 0.005);
    assertEquals(tr, f.d_Field.getValue(), 0.005);
    assertEquals("spiral sink", f.label_name.getText());

    // Dragging to det = -1 < 0 gives a saddle, and d follows the trace, 2.
    mouse(f.resultPlane2, MouseEvent.MOUSE_DRAGGED, pixel(f.resultPlane2, 2, -1));
    // The label text is trimmed before comparing, so spaces around the name do not matter.
    assertEquals("saddle", f.label_name.getText().trim());
    assertEquals(2, f.d_Slider.getDoubleValue(), 0.05);

    edt(() -> { f.traceButton.doClick(); return null; });
    assertFalse(f.resultPlane2.isVisible());
  }

  @Test
  public void eigenvaluesAndEigenlinesViews() throws Exception {
    edt(() -> { f.eigenvaluesButton.doClick(); return null; });
    assertTrue(f.resultPlane3.isVisible());
    // The saddle's eigenvalues, ±1, are shown to two decimal places.
    assertEquals("1.00", f.label_L1_value.getText());
    assertEquals("-1.00", f.label_L2_value.getText());
    BufferedImage lambdas = snapshot(f.resultPlane3);
    assertTrue(count(lambdas, Colors.lppEigenBlue, 0, 0, lambdas.getWidth(), lambdas.getHeight()) > 10);

    // The saddle's eigenlines are y = x and y = -x.
    edt(() -> { f.eigenlinesButton.doClick(); return null; });
    BufferedImage img = snapshot();
    // The boxes around (2, 2) and (2, -2) lie on the two eigenlines.
    assertTrue(countBetween(img, Colors.lppEigenBlue, 1.9, 1.9, 2.1, 2.1) > 0);
    assertTrue(countBetween(img, Colors.lppEigenBlue, 1.9, -2.1, 2.1, -1.9) > 0);
    edt(() -> { f.eigenlinesButton.doClick(); return null; });
    assertEquals(0, countBetween(snapshot(), Colors.lppEigenBlue, -3, -3, 3, 3));
  }

  @Test
  public void clearErasesTheSolutionCurves() throws Exception {
    mouse(MouseEvent.MOUSE_RELEASED, pixel(1, 0.5));
    joinAnimation(MathFrame.class, 20000);
    assertTrue(countBetween(snapshot(), Colors.lppEigenBlue, -3, -3, 3, 3) > 10);
    edt(() -> { f.clearButton.doClick(); return null; });
    assertEquals(0, countBetween(snapshot(), Colors.lppEigenBlue, -3, -3, 3, 3));
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    // The Property entries keep the start state: the saddle, every extra view hidden.
    assertEquals("saddle", f.label_name.getText().trim());
    assertFalse(f.resultPlane2.isVisible() || f.resultPlane3.isVisible());

    // a = 1.5 and c = -2 with b = 1, d = 0 give trace 1.5 and det 2; 2.25 - 8 < 0 with a positive
    // trace gives a spiral source.
    edt(() -> {
      f.traceButton.doClick();
      f.a_Slider.setDoubleValue(1.5);
      f.c_Slider.setDoubleValue(-2);
      f.eigenvaluesButton.doClick();
      f.eigenlinesButton.doClick();
      return null;
    });
    // A fresh copy of the tool carries the stored settings into a second frame.
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertEquals(1.5, g.a_Field.getValue(), 1e-9);
    assertEquals(-2, g.c_Slider.getDoubleValue(), 1e-9);
    assertEquals("spiral source", g.label_name.getText());
    assertTrue(g.resultPlane2.isVisible());
    assertTrue(g.resultPlane3.isVisible());
    assertTrue(g.getEigenlines());
  }

  // ---------------------------------------------------------------------------------------------

  // The phase plane shorthands below hide the shared pixel, mouse and snapshot from the static
  // import, so the plane-taking forms are passed on here.

  private static int[] pixel(PlaneField plane, double x, double y) {
    return ToolTestSupport.pixel(plane, x, y);
  }

  private int[] pixel(double x, double y) {
    return pixel(f.resultPlane, x, y);
  }

  private static void mouse(PlaneField plane, int id, int[] p) throws Exception {
    ToolTestSupport.mouse(plane, id, p);
  }

  private void mouse(int id, int[] p) throws Exception {
    mouse(f.resultPlane, id, p);
  }

  private static BufferedImage snapshot(PlaneField plane) throws Exception {
    return ToolTestSupport.snapshot(plane);
  }

  private BufferedImage snapshot() throws Exception {
    return snapshot(f.resultPlane);
  }

  /** Pixels of colour c in the part of the phase plane between two plane points. */
  private int countBetween(BufferedImage img, Color c, double x1, double y1, double x2, double y2) {
    // Screen rows grow downward, so (x1, y2) gives the top-left pixel and (x2, y1) the
    // bottom-right. The +1 keeps both edges, and x1 ≤ x2 and y1 ≤ y2 are needed for a non-negative
    // size.
    int[] p = pixel(x1, y2), q = pixel(x2, y1);
    return count(img, c, p[0], p[1], q[0] - p[0] + 1, q[1] - p[1] + 1);
  }
}

/*
 * Tests that open the First Order Solutions frame through its built-in tool entry. They move the
 * initial point by list, mouse and sliders inside edt, then check the plane's state, the readouts
 * and pixel colours. Pixel checks go through local count helpers that take plane coordinates.
 * assertPoint ties a point to its readouts and to the blue solution curve t(c + sin t) of the
 * starting equation. No test starts an animation, so there is no teardown.
 */
package com.telreno.tools.mathtools.FirstOrderSolutions;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.mathtools.ToolTestSupport;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.AbstractButton;

import org.junit.Before;
import org.junit.Test;

/**
 * First Order Solutions opened as the program opens it: Tool.getFrame() with its Property entries.
 * It starts on y' = t cos(t) + y/t, whose solutions are y = t(c + sin t), through (2, 1).
 */
public class FirstOrderSolutionsTest {
  /**
   * Kept so the reopen test can build a second frame from the same entry.
   */
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.FirstOrderSolutions.MathFrame");
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @Test
  public void equationListChoosesEquationRangeAndSolution() throws Exception {
    // Every one of the seven equations must keep the initial point at (2, 1) and set getEq to its
    // index.
    for (int i = 1; i <= 7; i++) {
      final int item = i;
      edt(() -> { listButton(item).doClick(); return null; });
      assertSame(f.label_array[i - 1], f.label_type);
      assertSame(f.applicationPane, f.label_type.getParent());
      assertEquals(i, f.resultPlane.getEq());
      assertEquals(2, f.resultPlane.getDrawX(), 0);
      assertEquals(1, f.resultPlane.getDrawY(), 0);
    }
    // y = ty' - y'^2/4: the two lines through (2, 1) with slopes 2(2 ± sqrt 3), and the parabola.
    BufferedImage img = snapshot();
    // The loop ends on item 7, so this snapshot shows y = ty' - y'^2/4. Lines through (2, 1) need
    // 1 = 2m - m^2/4, so m = 4 ± 2√3. The red line at t = 1.8 has y = 1 - 0.2 m1, the green at t =
    // -3 has y = 1 - 5 m2, and the parabola y = t^2 passes (-1.5, 2.25).
    double m1 = 2 * (2 + Math.sqrt(3)), m2 = 2 * (2 - Math.sqrt(3));
    assertTrue(count(img, Colors.graphRed, 1.8, 1 - 0.2 * m1) > 0);
    assertTrue(count(img, Colors.graphGreen, -3, 1 - 5 * m2) > 0);
    assertTrue(count(img, Colors.graphBlue, -1.5, 2.25) > 0);

    // y' = cos t on [-6, 6] x [-2, 2]: y = sin t + 1 - sin 2.
    edt(() -> { listButton(2).doClick(); return null; });
    assertEquals(6, f.resultPlane.getXMaximum(), 0);
    assertEquals(-2, f.resultPlane.getYMinimum(), 0);
    img = snapshot();
    // Samples every 1.5 from t = -5.3 across the [-6, 6] range.
    for (double t = -5.3; t < 6; t += 1.5)
      assertTrue(count(img, Colors.graphBlue, t, Math.sin(t) + 1 - Math.sin(2)) > 0);
    // y' = -y^2: y = 1/(t - 1) with its asymptote t = 1.
    edt(() -> { listButton(1).doClick(); return null; });
    img = snapshot();
    // Red at (1, -6) lies on the asymptote. Blue at (5, 0.25) is 1/(5 - 1). (-5, -1/6) is 1/(-5 -
    // 1), on the branch left of the pole, and must hold no blue.
    assertTrue(count(img, Colors.graphRed, 1, -6) > 0);
    assertTrue(count(img, Colors.graphBlue, 5, 0.25) > 0);
    assertEquals(0, count(img, Colors.graphBlue, -5, -1.0 / 6));
  }

  @Test
  public void clickDragAndSlidersMoveTheInitialPointAndItsSolution() throws Exception {
    // Mouse positions snap to pixels, so the expected point is the round trip xi2d(xd2i(...)) and
    // yi2d(yd2i(...)).
    mouse(MouseEvent.MOUSE_PRESSED, -4, 2);
    assertPoint(f.resultPlane.xi2d(f.resultPlane.xd2i(-4)), f.resultPlane.yi2d(f.resultPlane.yd2i(2)));
    mouse(MouseEvent.MOUSE_DRAGGED, 3, -2);
    assertPoint(f.resultPlane.xi2d(f.resultPlane.xd2i(3)), f.resultPlane.yi2d(f.resultPlane.yd2i(-2)));
    edt(() -> { f.t_Slider.setDoubleValue(5); f.y_Slider.setDoubleValue(-3); return null; });
    // Slider values are set directly, so the point must be exactly (5, -3) with no snapping.
    assertPoint(5, -3);
    assertEquals("5.00", f.label_T_value.getText());
    assertEquals("-3.00", f.label_Y_value.getText());
  }

  @Test
  public void keepGraphKeepsTheSolutionWhenThePointMoves() throws Exception {
    edt(() -> {
      // Keep Graph is clicked before the point moves, so the curve through (2, 1) and its red
      // point must stay.
      f.keepGraphButton.doClick();
      f.t_Slider.setDoubleValue(5);
      f.y_Slider.setDoubleValue(-3);
      return null;
    });
    BufferedImage img = snapshot();
    // c comes from 1 = 2(c + sin 2).
    double c = 0.5 - Math.sin(2);
    for (double t = -9; t < 10; t += 1.3)
      if (Math.abs(t * (c + Math.sin(t))) < 5.5)
        assertTrue(count(img, Colors.graphBlue, t, t * (c + Math.sin(t))) > 0);
    assertTrue(count(img, Colors.graphRed, 2, 1) > 0);
  }

  @Test
  public void equationOneDrawsTheSolutionWhenItsPoleIsOffThePlane() throws Exception {
    // y' = -y^2 through (-19, 0.5): y = 1/(t + 21), whose pole t = -21 lies left of [-20, 20].
    edt(() -> {
      listButton(1).doClick();
      f.t_Slider.setDoubleValue(-19);
      f.y_Slider.setDoubleValue(0.5);
      return null;
    });
    // y = 1/(t + 21) gives 1/4 at t = -17.
    assertTrue(count(snapshot(), Colors.graphBlue, -17, 0.25) > 0);
    // Keep Graph leaves the same curve when the point moves away.
    edt(() -> { f.keepGraphButton.doClick(); f.t_Slider.setDoubleValue(10); f.y_Slider.setDoubleValue(-5); return null; });
    assertTrue(count(snapshot(), Colors.graphBlue, -17, 0.25) > 0);
  }

  @Test
  public void showAndHideFieldAndClear() throws Exception {
    edt(() -> { f.keepGraphButton.doClick(); f.showFieldButton.doClick(); return null; });
    assertTrue(f.hideFieldButton.isVisible() && !f.showFieldButton.isVisible());
    // A radius of 400 pixels around (0, 0) is the search area; more than 500 grey pixels means the
    // field is shown.
    assertTrue(count(snapshot(), Colors.graphGrey, 0, 0, 400) > 500);

    edt(() -> { f.hideFieldButton.doClick(); return null; });
    assertTrue(f.showFieldButton.isVisible() && !f.hideFieldButton.isVisible());
    assertEquals(0, count(snapshot(), Colors.graphGrey, 0, 0, 400));

    // Keep Graph is clicked again before Clear, and Clear must then leave no blue or red within
    // that radius.
    edt(() -> { f.keepGraphButton.doClick(); f.clearButton.doClick(); return null; });
    BufferedImage img = snapshot();
    assertEquals(0, count(img, Colors.graphBlue, 0, 0, 400));
    assertEquals(0, count(img, Colors.graphRed, 0, 0, 400));
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    edt(() -> {
      listButton(3).doClick();
      f.t_Slider.setDoubleValue(-2.5);
      f.y_Slider.setDoubleValue(1.5);
      f.showFieldButton.doClick();
      return null;
    });
    // A reopened frame must bring back equation 3, the point (-2.5, 1.5) and the shown field.
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    assertSame(g.label_array[2], g.label_type);
    assertEquals(3, g.resultPlane.getEq());
    assertEquals(-2.5, g.resultPlane.getDrawX(), 0);
    assertEquals(1.5, g.resultPlane.getDrawY(), 0);
    assertTrue(g.hideFieldButton.isVisible());
  }

  // ---------------------------------------------------------------------------------------------

  /**
   * The point, its readouts and sliders are at (t, y), and the live curve t(c + sin t) runs
   * through it.
   */
  private void assertPoint(double t, double y) throws Exception {
    // The readout labels are expected in two-decimal form, such as "5.00".
    DecimalFormat fmt = new DecimalFormat("0.00");
    assertEquals(t, f.resultPlane.getDrawX(), 0);
    assertEquals(y, f.resultPlane.getDrawY(), 0);
    assertEquals(t, f.t_Slider.getDoubleValue(), 0);
    assertEquals(y, f.y_Slider.getDoubleValue(), 0);
    assertEquals(fmt.format(t), f.label_T_value.getText());
    assertEquals(fmt.format(y), f.label_Y_value.getText());
    BufferedImage img = snapshot();
    // c comes from y = t(c + sin t), so t must not be zero here.
    double c = y / t - Math.sin(t);
    // Samples with |y| of 5.5 or more, and samples within 0.4 of t near the red point, are
    // skipped.
    for (double s = -9; s < 10; s += 1.7)
      if (Math.abs(s * (c + Math.sin(s))) < 5.5 && Math.abs(s - t) > 0.4)
        assertTrue(s + "", count(img, Colors.graphBlue, s, s * (c + Math.sin(s))) > 0);
    assertTrue(count(img, Colors.graphRed, t, y) > 0);
  }

  private AbstractButton listButton(int index) {
    return ToolTestSupport.listButton(f.list, index);
  }

  private void mouse(int id, double t, double y) throws Exception {
    ToolTestSupport.mouse(f.resultPlane, id, t, y, MouseEvent.BUTTON1_DOWN_MASK);
  }

  private BufferedImage snapshot() throws Exception {
    return ToolTestSupport.snapshot(f.resultPlane);
  }

  private int count(BufferedImage img, Color c, double t, double y) {
    // Counts pixels of colour c at the pixel of plane point (t, y).
    return ToolTestSupport.count(img, c, f.resultPlane, t, y);
  }

  /** Pixels of colour c within r of the point (t, y) of the plane. */
  private int count(BufferedImage img, Color c, double t, double y, int r) {
    return ToolTestSupport.count(img, c, f.resultPlane, t, y, r);
  }
}

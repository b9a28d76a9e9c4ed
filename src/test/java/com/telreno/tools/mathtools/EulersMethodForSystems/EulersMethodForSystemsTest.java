/*
 * Tests that open the Euler's Method For Systems frame through its built-in tool entry. They work
 * the frame's list, check boxes, buttons and plane mouse events inside edt, then compare labels,
 * table cells and pixel colours of the result plane against values traced by hand from the chosen
 * system. Each test gets a fresh frame from open(). close() stops any animation and then calls
 * joinAnimation for MathFrame with a 20000 limit, so a run started in one test does not go on into
 * the next. Plane points become pixels through pixel(), and expected values are read back from
 * those pixels.
 */
package com.telreno.tools.mathtools.EulersMethodForSystems;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.cells;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.fmt;
import static com.telreno.tools.mathtools.ToolTestSupport.joinAnimation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.mathtools.ToolTestSupport;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Euler's Method For Systems opened as the program opens it: the built-in tool list,
 * Tool.getFrame() and the Property entries applied to the new frame.
 */
public class EulersMethodForSystemsTest {
  /**
   * Kept so the reopen test can build a second frame from the same entry with new Tool(tool).
   */
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.EulersMethodForSystems.MathFrame");
    // Creating the frame goes through edt like every other call here that touches its components.
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    // stopAnimation comes before the join, so the join does not wait out a full RK4 or compare
    // run.
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation(MathFrame.class, 20000);
  }

  @Test
  public void equationListShowsEachSystemOnItsPlane() throws Exception {
    // Item i of the list must select entry i - 1 of both label arrays, and the second label must
    // sit in applicationPane.
    for (int i = 1; i <= 12; i++) {
      final int item = i;
      edt(() -> { listButton(item).doClick(); return null; });
      assertSame(f.label_array[i - 1], f.label_type);
      assertSame(f.label_array1[i - 1], f.label_type1);
      assertSame(f.applicationPane, f.label_type1.getParent());
    }
    // System 6 is drawn on x in [-4, 4], y in [-2, 2]; the start fields follow the plane.
    edt(() -> { listButton(6).doClick(); return null; });
    assertEquals(-4, f.resultPlane.getXMinimum(), 0);
    assertEquals(2, f.resultPlane.getYMaximum(), 0);
    // For system 6 this expression is -0.5 - 1 + 1.4 = -0.1, checked to 1e-12.
    assertEquals(-0.5 - 1 + 7 / 5.0, f.dy(1, 1), 1e-12);
    assertEquals(0, f.y0_Field.getValue(), 0);
  }

  @Test
  public void hoverShowsValuesAndArrowInTheMethodColour() throws Exception {
    // System 1: dx/dt = y, dy/dt = -x.
    final int[] p = pixel(0.5, 1);
    // pixel() rounds to a whole pixel, so the expected x and y are read back from that pixel with
    // xi2d and yi2d instead of using 0.5 and 1.
    mouse(MouseEvent.MOUSE_MOVED, p);
    double x = f.resultPlane.xi2d(p[0]), y = f.resultPlane.yi2d(p[1]);
    assertEquals(fmt(x), f.label_X_value.getText());
    assertEquals(fmt(y), f.label_Y_value.getText());
    // In system 1 dx/dt is y and dy/dt is -x, so the Dx label shows the snapped y and the Dy label
    // shows -x.
    assertEquals(fmt(y), f.label_Dx_value.getText());
    assertEquals(fmt(-x), f.label_Dy_value.getText());
    // Before any method is chosen the arrow is green; it runs to (x + dx/dt, y + dy/dt).
    int[] mid = pixel(x + y / 2, y - x / 2);
    // mid lies halfway along the arrow, at (x + y/2, y - x/2). A 7 by 7 box around it allows for
    // rounding of the line.
    assertTrue(count(snapshot(), Colors.graphGreen, mid[0] - 3, mid[1] - 3, 7, 7) > 0);

    // Ticking jCheckBox_E1 takes effect on the next move, which must redraw the arrow in red.
    edt(() -> { f.jCheckBox_E1.doClick(); return null; });
    mouse(MouseEvent.MOUSE_MOVED, p);
    assertTrue(count(snapshot(), Colors.graphRed, mid[0] - 3, mid[1] - 3, 7, 7) > 0);

    mouse(MouseEvent.MOUSE_EXITED, p);
    assertFalse(f.label_Dx_value.isVisible());
    // After the exit no red pixel may remain anywhere on the plane.
    assertEquals(0, count(snapshot(), Colors.graphRed, 0, 0, f.resultPlane.getWidth(), f.resultPlane.getHeight()));
  }

  @Test
  public void clicksBuildTheEulerChainAndItsTable() throws Exception {
    int[] p = pixel(1, 0);
    // With step 0.5 in system 1, one Euler step gives x1 = x + 0.5y and y1 = y - 0.5x. From about
    // (1, 0) that is about (1, -0.5).
    mouse(MouseEvent.MOUSE_RELEASED, p);
    double x = f.resultPlane.xi2d(p[0]), y = f.resultPlane.yi2d(p[1]);
    double x1 = x + y * 0.5, y1 = y - x * 0.5;
    // Column 0 holds t, columns 1 and 2 hold x and y, all written with two decimals.
    assertEquals("0.00", cell(0, 0));
    assertEquals(fmt(x), cell(0, 1));
    assertEquals(fmt(y), cell(0, 2));
    assertEquals("0.50", cell(1, 0));
    assertEquals(fmt(x1), cell(1, 1));
    assertEquals(fmt(y1), cell(1, 2));
    // More than 20 green pixels shows that the first step was drawn.
    assertTrue(count(snapshot(), Colors.graphGreen, 0, 0, f.resultPlane.getWidth(), f.resultPlane.getHeight()) > 20);

    // A click near the arrow head continues from the head itself.
    int[] head = pixel(x1, y1);
    // This click is 2 pixels right of and 2 above the head. Row 2 must still start from the exact
    // head (x1, y1), giving t = 1.00.
    mouse(MouseEvent.MOUSE_RELEASED, new int[] {head[0] + 2, head[1] - 2});
    assertEquals("1.00", cell(2, 0));
    assertEquals(fmt(x1 + y1 * 0.5), cell(2, 1));
    assertEquals(fmt(y1 - x1 * 0.5), cell(2, 2));

    // A click elsewhere restarts the table and the start fields.
    int[] q = pixel(-1, 1);
    // A click far from the head starts a new table, so row 2 turns empty. x0_Field takes the
    // clicked x to within 0.005, the two-decimal rounding.
    mouse(MouseEvent.MOUSE_RELEASED, q);
    assertEquals(fmt(f.resultPlane.xi2d(q[0])), cell(0, 1));
    assertEquals("", cell(2, 0));
    assertEquals(f.resultPlane.xi2d(q[0]), f.x0_Field.getValue(), 0.005);
  }

  @Test
  public void rungeKuttaAndCompareAllAnimateTheirCurves() throws Exception {
    // System 7: dx/dt = x, dy/dt = -y, whose solutions leave the plane quickly.
    edt(() -> { listButton(7).doClick(); f.jCheckBox_R005.doClick(); return null; });
    int[] p = pixel(0.5, 2);
    mouse(MouseEvent.MOUSE_RELEASED, p);
    // Cells are read only after the RK4 animation has ended.
    joinAnimation(MathFrame.class, 20000);
    double x = f.resultPlane.xi2d(p[0]), y = f.resultPlane.yi2d(p[1]);
    // Every second RK4 step of 0.05 is a table row; row 1 is t = 0.1 on the exact solution.
    assertEquals("0.10", cell(1, 0));
    // The exact solution is x e^t, y e^-t. The 0.006 tolerance covers two-decimal rounding plus
    // the RK4 error at t = 0.1.
    assertEquals(x * Math.exp(0.1), Double.parseDouble(cell(1, 1)), 0.006);
    assertEquals(y * Math.exp(-0.1), Double.parseDouble(cell(1, 2)), 0.006);
    assertTrue(count(snapshot(), Colors.graphBlue, 0, 0, f.resultPlane.getWidth(), f.resultPlane.getHeight()) > 50);

    // Compare mode is switched on after the RK4 run; the click below starts a new run from (0.5,
    // -2).
    edt(() -> { f.jCheckBox_compare.doClick(); return null; });
    mouse(MouseEvent.MOUSE_RELEASED, pixel(0.5, -2));
    joinAnimation(MathFrame.class, 20000);
    BufferedImage img = snapshot();
    // Each of the four colours must appear with more than 10 pixels anywhere in the image.
    Color[] passes = {Colors.graphRed, Colors.graphGreen, Colors.graphLightBlue, Colors.graphViolet};
    for (Color c : passes) {
      assertTrue(c.toString(), count(img, c, 0, 0, img.getWidth(), img.getHeight()) > 10);
    }
  }

  @Test
  public void solveStartsFromTheFields() throws Exception {
    edt(() -> {
      // From (1, 1) in system 1, one step of 0.5 gives (1 + 0.5, 1 - 0.5) = (1.50, 0.50).
      f.x0_Field.setValue(1);
      f.y0_Field.setValue(1);
      f.solveButton.doClick();
      return null;
    });
    assertEquals("1.00", cell(0, 1));
    assertEquals("1.00", cell(0, 2));
    assertEquals("1.50", cell(1, 1));
    assertEquals("0.50", cell(1, 2));
    // (1.25, 0.75) is the midpoint of that first green step.
    int[] mid = pixel(1.25, 0.75);
    assertTrue(count(snapshot(), Colors.graphGreen, mid[0] - 3, mid[1] - 3, 7, 7) > 0);
  }

  @Test
  public void drawFieldAndHideField() throws Exception {
    int w = f.resultPlane.getWidth(), h = f.resultPlane.getHeight();
    edt(() -> { f.drawFieldButton.doClick(); return null; });
    // More than 200 grey pixels means the field was drawn, and the two buttons swap visibility.
    assertTrue(count(snapshot(), Colors.graphGrey, 0, 0, w, h) > 200);
    assertTrue(f.hideFieldButton.isVisible());
    assertFalse(f.drawFieldButton.isVisible());
    edt(() -> { f.hideFieldButton.doClick(); return null; });
    // Hiding must remove every grey pixel from the plane.
    assertEquals(0, count(snapshot(), Colors.graphGrey, 0, 0, w, h));
    assertTrue(f.drawFieldButton.isVisible());
  }

  @Test
  public void clearErasesThePlotAndTheTable() throws Exception {
    mouse(MouseEvent.MOUSE_RELEASED, pixel(1, 1));
    // Clear must leave no green pixel and an empty first table row.
    edt(() -> { f.clearButton.doClick(); return null; });
    assertEquals(0, count(snapshot(), Colors.graphGreen, 0, 0, f.resultPlane.getWidth(), f.resultPlane.getHeight()));
    assertEquals("", cell(0, 0));
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    // The Property entries keep the start state: Euler 0.5, system 1, fields 0, no field.
    assertEquals(2, f.getRadioButtonIndex());
    assertEquals(1, f.getListIndex());
    assertFalse(f.hideFieldButton.isVisible());

    edt(() -> {
      listButton(5).doClick();
      f.jCheckBox_R005.doClick();
      f.x0_Field.setValue(1.5);
      f.y0_Field.setValue(-1);
      f.drawFieldButton.doClick();
      return null;
    });
    // g is built from the same entry after f was changed, so the values asserted on g must come
    // from f's changes.
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    // Ticking jCheckBox_R005 gives radio index 5, and list item 5 selects label_array[4].
    assertEquals(5, g.getRadioButtonIndex());
    assertSame(g.label_array[4], g.label_type);
    assertEquals(1.5, g.x0_Field.getValue(), 0);
    assertEquals(-1, g.y0_Field.getValue(), 0);
    assertTrue(g.hideFieldButton.isVisible());
  }

  // ---------------------------------------------------------------------------------------------

  private AbstractButton listButton(int index) {
    // The helpers bind the shared ToolTestSupport calls to this frame's list, result plane and
    // table mt.
    return ToolTestSupport.listButton(f.list, index);
  }

  private int[] pixel(double x, double y) {
    return ToolTestSupport.pixel(f.resultPlane, x, y);
  }

  private void mouse(int id, int[] p) throws Exception {
    ToolTestSupport.mouse(f.resultPlane, id, p);
  }

  private BufferedImage snapshot() throws Exception {
    return ToolTestSupport.snapshot(f.resultPlane);
  }

  private String cell(int row, int column) throws Exception {
    // cells gives the table as [row][column] strings; an unfilled cell reads "".
    return cells(f.mt)[row][column];
  }
}

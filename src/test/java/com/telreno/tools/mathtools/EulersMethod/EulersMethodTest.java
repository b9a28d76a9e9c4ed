/*
 * Tests the Euler's Method frame: a list of equations, a result plane where hovering previews the
 * slope arrow and clicking steps the chosen method, a table of (t, y) rows read through cells, and
 * buttons that solve from the start fields, show the field and clear. The default equation is y' =
 * 2y + 1 with Euler steps of 0.5, and the expected values below are built from it. Runge-Kutta and
 * compare runs animate on a thread that close stops and joins, waiting up to 20 s. Positions go
 * through pixel and back through xi2d and yi2d, so expected text matches the point the plane
 * actually hit.
 */
package com.telreno.tools.mathtools.EulersMethod;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.cells;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.fmt;
import static com.telreno.tools.mathtools.ToolTestSupport.joinAnimation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
 * Euler's Method opened as the program opens it: the built-in tool list, Tool.getFrame() and the
 * Property entries applied to the new frame.
 */
public class EulersMethodTest {
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.EulersMethod.MathFrame");
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @After
  public void close() throws Exception {
    edt(() -> { f.stopAnimation(); return null; });
    joinAnimation(MathFrame.class, 20000);
  }

  @Test
  public void equationListShowsEachEquationOnItsPlane() throws Exception {
    // Equations are numbered 1 to 17, and choosing number i shows label_array[i - 1] on the
    // application pane.
    for (int i = 1; i <= 17; i++) {
      final int item = i;
      edt(() -> { listButton(item).doClick(); return null; });
      assertSame(f.label_array[i - 1], f.label_type);
      assertSame(f.applicationPane, f.label_type.getParent());
    }
    // y' = y^2 - 4t lives on t in [0, 2], y in [-3, 2]; the start fields follow the plane.
    edt(() -> { listButton(3).doClick(); return null; });
    assertEquals(-3, f.resultPlane.getYMinimum(), 0);
    assertEquals(2, f.resultPlane.getYMaximum(), 0);
    // dy takes t first, then y: 0 * 0 - 4 * 1 = -4.
    assertEquals(-4.0, f.dy(1, 0), 1e-12);
    assertEquals(0, f.y0_Field.getValue(), 0);
  }

  @Test
  public void hoverShowsValuesAndArrowInTheMethodColour() throws Exception {
    final int[] p = pixel(0.5, 10);
    mouse(MouseEvent.MOUSE_MOVED, p);
    double t = f.resultPlane.xi2d(p[0]), y = f.resultPlane.yi2d(p[1]);
    assertEquals(fmt(t), f.label_T_value.getText());
    assertEquals(fmt(y), f.label_Y_value.getText());
    // With the default equation the slope is 2y + 1.
    assertEquals(fmt(2 * y + 1), f.label_Dy_value.getText());
    assertTrue(f.label_Dy_value.isVisible());
    // Before any method is chosen the arrow is green; it runs to (t + 1, y + dy/dt).
    int[] mid = pixel(t + 0.5, y + (2 * y + 1) / 2);
    assertTrue(count(snapshot(), Colors.graphGreen, mid[0] - 3, mid[1] - 3, 7, 7) > 0);

    // After the E1 box is ticked, the next hover arrow is red.
    edt(() -> { f.jCheckBox_E1.doClick(); return null; });
    mouse(MouseEvent.MOUSE_MOVED, p);
    assertTrue(count(snapshot(), Colors.graphRed, mid[0] - 3, mid[1] - 3, 7, 7) > 0);

    mouse(MouseEvent.MOUSE_EXITED, p);
    assertFalse(f.label_T_value.isVisible());
    // No red anywhere after the exit shows the arrow is erased, not only the labels hidden.
    assertEquals(0, count(snapshot(), Colors.graphRed, 0, 0, f.resultPlane.getWidth(), f.resultPlane.getHeight()));
  }

  @Test
  public void clicksBuildTheEulerChainAndItsTable() throws Exception {
    int[] p = pixel(0.2, 5);
    mouse(MouseEvent.MOUSE_RELEASED, p);
    double t = f.resultPlane.xi2d(p[0]), y = f.resultPlane.yi2d(p[1]);
    // One Euler step of 0.5: from y = 5 that is 5 + 0.5 * 11 = 10.5, while t goes from 0.2 to 0.7.
    double y1 = y + (2 * y + 1) * 0.5;
    assertEquals(fmt(t), cell(0, 0));
    assertEquals(fmt(y), cell(0, 1));
    assertEquals(fmt(t + 0.5), cell(1, 0));
    assertEquals(fmt(y1), cell(1, 1));
    assertTrue(count(snapshot(), Colors.graphGreen, 0, 0, f.resultPlane.getWidth(), f.resultPlane.getHeight()) > 20);

    // A click near the arrow head continues from the head itself.
    int[] head = pixel(t + 0.5, y1);
    // A point 2 pixels right of and above the head still counts as on it.
    mouse(MouseEvent.MOUSE_RELEASED, new int[] {head[0] + 2, head[1] - 2});
    assertEquals(fmt(t + 1), cell(2, 0));
    // The second step goes from 10.5: 10.5 + 0.5 * 22 = 21.5.
    assertEquals(fmt(y1 + (2 * y1 + 1) * 0.5), cell(2, 1));

    // A click elsewhere restarts the table and the start fields.
    int[] q = pixel(1.0, 40);
    mouse(MouseEvent.MOUSE_RELEASED, q);
    assertEquals(fmt(f.resultPlane.xi2d(q[0])), cell(0, 0));
    // The restarted table has no third row.
    assertEquals("", cell(2, 0));
    assertEquals(f.resultPlane.xi2d(q[0]), f.t0_Field.getValue(), 0.005);
  }

  @Test
  public void rungeKuttaAndCompareAllAnimateTheirCurves() throws Exception {
    edt(() -> { f.jCheckBox_R0125.doClick(); return null; });
    int[] p = pixel(0.1, 1);
    mouse(MouseEvent.MOUSE_RELEASED, p);
    joinAnimation(MathFrame.class, 20000);
    double t = f.resultPlane.xi2d(p[0]), y = f.resultPlane.yi2d(p[1]);
    // Exact solution of y' = 2y + 1; one RK4 step of 0.125 agrees to the table's two places.
    assertEquals((y + 0.5) * Math.exp(0.25) - 0.5, Double.parseDouble(cell(1, 1)), 0.006);
    assertTrue(count(snapshot(), Colors.graphBlue, 0, 0, f.resultPlane.getWidth(), f.resultPlane.getHeight()) > 50);

    edt(() -> { f.jCheckBox_compare.doClick(); return null; });
    mouse(MouseEvent.MOUSE_RELEASED, pixel(0.3, 1));
    joinAnimation(MathFrame.class, 20000);
    BufferedImage img = snapshot();
    // Compare draws one colour per method, and each must appear.
    Color[] passes = {Colors.graphRed, Colors.graphGreen, Colors.graphLightBlue, Colors.graphViolet};
    for (Color c : passes) {
      assertTrue(c.toString(), count(img, c, 0, 0, img.getWidth(), img.getHeight()) > 10);
    }
  }

  @Test
  public void curvesRunToTheLowerEdgeOfAnUnevenPlane() throws Exception {
    // y' = y^2 - 4t falls below -2 on its [-3, 2] plane; the curve must go on until it leaves the
    // plane (here at t = 2, y = -2.6) instead of stopping where |y| passes 2.
    edt(() -> { listButton(3).doClick(); f.jCheckBox_R0125.doClick(); return null; });
    mouse(MouseEvent.MOUSE_RELEASED, pixel(1.2, 0));
    joinAnimation(MathFrame.class, 20000);
    int[] low = pixel(0, -2.3);
    BufferedImage img = snapshot();
    // The box spans the full width from the row of y = -2.3 down to the row of y = -3, the plane's
    // lower edge.
    assertTrue(count(img, Colors.graphBlue, 0, low[1], img.getWidth(), pixel(0, -3)[1] - low[1]) > 0);
  }

  @Test
  public void solveStartsFromTheFields() throws Exception {
    edt(() -> {
      f.t0_Field.setValue(0.5);
      f.y0_Field.setValue(2);
      f.solveButton.doClick();
      return null;
    });
    assertEquals("0.50", cell(0, 0));
    assertEquals("2.00", cell(0, 1));
    assertEquals("1.00", cell(1, 0));
    // From (0.5, 2): 2 + 0.5 * (2 * 2 + 1) = 4.5 at t = 1.00.
    assertEquals("4.50", cell(1, 1));
    // (0.75, 3.25) is the midpoint of the arrow from (0.5, 2) to (1, 4.5).
    int[] mid = pixel(0.75, 3.25);
    assertTrue(count(snapshot(), Colors.graphGreen, mid[0] - 3, mid[1] - 3, 7, 7) > 0);
  }

  @Test
  public void drawFieldAndHideField() throws Exception {
    int w = f.resultPlane.getWidth(), h = f.resultPlane.getHeight();
    edt(() -> { f.drawFieldButton.doClick(); return null; });
    assertTrue(count(snapshot(), Colors.graphGrey, 0, 0, w, h) > 200);
    assertTrue(f.hideFieldButton.isVisible());
    assertFalse(f.drawFieldButton.isVisible());
    edt(() -> { f.hideFieldButton.doClick(); return null; });
    assertEquals(0, count(snapshot(), Colors.graphGrey, 0, 0, w, h));
    assertTrue(f.drawFieldButton.isVisible());
  }

  @Test
  public void clearErasesThePlotAndTheTable() throws Exception {
    mouse(MouseEvent.MOUSE_RELEASED, pixel(0.5, 10));
    edt(() -> { f.clearButton.doClick(); return null; });
    assertEquals(0, count(snapshot(), Colors.graphGreen, 0, 0, f.resultPlane.getWidth(), f.resultPlane.getHeight()));
    assertEquals("", cell(0, 0));
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    // The Property entries keep the start state: Euler 0.5, equation 1, fields 0, no field.
    assertEquals(2, f.getRadioButtonIndex());
    // Index 2 is Euler with step 0.5, and equation 1 is y' = 2y + 1.
    assertEquals(1, f.getListIndex());
    assertFalse(f.hideFieldButton.isVisible());

    edt(() -> {
      listButton(9).doClick();
      f.jCheckBox_R0125.doClick();
      f.t0_Field.setValue(1.5);
      f.y0_Field.setValue(-1);
      f.drawFieldButton.doClick();
      return null;
    });
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    // Ticking the R0125 box gives index 5, and equation 9 shows label_array[8].
    assertEquals(5, g.getRadioButtonIndex());
    assertSame(g.label_array[8], g.label_type);
    assertEquals(1.5, g.t0_Field.getValue(), 0);
    assertEquals(-1, g.y0_Field.getValue(), 0);
    assertTrue(g.hideFieldButton.isVisible());
  }

  // ---------------------------------------------------------------------------------------------

  private AbstractButton listButton(int index) {
    return ToolTestSupport.listButton(f.list, index);
  }

  private int[] pixel(double t, double y) {
    return ToolTestSupport.pixel(f.resultPlane, t, y);
  }

  private void mouse(int id, int[] p) throws Exception {
    ToolTestSupport.mouse(f.resultPlane, id, p);
  }

  @Test
  public void launcherStartDrawsTheFieldOfEquationOne() throws Exception {
    // Launcher.main builds the frame with no Property entries; its field for equation 1 must match
    // the one drawn after equation 1 is chosen from the list.
    final MathFrame g = edt(() -> new MathFrame());
    edt(() -> { g.drawFieldButton.doClick(); return null; });
    BufferedImage start = ToolTestSupport.snapshot(g.resultPlane);
    // Hiding, choosing equation 1 and drawing again gives the reference field for equation 1.
    edt(() -> { g.hideFieldButton.doClick(); g.setListIndex(1); g.drawFieldButton.doClick(); return null; });
    BufferedImage chosen = ToolTestSupport.snapshot(g.resultPlane);
    // A null result from changed means the two fields must match.
    assertNull(ToolTestSupport.changed(start, chosen));
  }

  private BufferedImage snapshot() throws Exception {
    return ToolTestSupport.snapshot(f.resultPlane);
  }

  private String cell(int row, int column) throws Exception {
    // Column 0 of each row is t and column 1 is y.
    return cells(f.mt)[row][column];
  }
}

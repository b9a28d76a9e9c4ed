/*
 * Plays the target-practice frame by mouse on its slope-field plane (t across, y up) and checks
 * colours in snapshots. The first click places a red target. Each later click draws a blue
 * solution, green if it passes the target, and hovering previews either the target or a slope
 * segment, depending on whether a target exists. The equation list, the set-target button and
 * clear curves change that target state, and the equation and slope-field settings come back in a
 * frame reopened from a copied Tool. The small helpers at the end bind the shared ToolTestSupport
 * calls to this frame's plane.
 */
package com.telreno.tools.mathtools.TargetPractice;

import static com.telreno.tools.mathtools.ToolTestSupport.builtInTool;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.fmt;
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

import org.junit.Before;
import org.junit.Test;

/**
 * Target Practice opened as the program opens it: the built-in tool list, Tool.getFrame() and
 * the Property entries applied to the new frame. It starts on dy/dt = y^2 - t with the slope
 * field shown.
 */
public class TargetPracticeTest {
  private Tool tool;
  private MathFrame f;

  @Before
  public void open() throws Exception {
    tool = builtInTool("com.telreno.tools.mathtools.TargetPractice.MathFrame");
    f = edt(() -> (MathFrame) tool.getFrame());
  }

  @Test
  public void theFirstClickPlacesTheTarget() throws Exception {
    int[] t = pixel(1, 1);
    mouse(MouseEvent.MOUSE_CLICKED, t);
    // Placing the target hides the prompt text.
    assertFalse(f.label_TargetText.isVisible());
    BufferedImage img = snapshot();
    assertTrue(near(img, Colors.graphRed, t) > 20);
    // The first click draws no solution curve.
    assertEquals(0, all(img, Colors.graphBlue));
  }

  @Test
  public void laterClicksDrawTheSolutionGreenWhenItPassesTheTarget() throws Exception {
    int[] t = pixel(1, 1);
    mouse(MouseEvent.MOUSE_CLICKED, t);
    mouse(MouseEvent.MOUSE_CLICKED, pixel(-2, -2));
    assertTrue(all(snapshot(), Colors.graphBlue) > 100);
    // A solution starting at (-2, -2) misses the target, so it is blue and not green.
    assertEquals(0, all(snapshot(), Colors.graphGreen));

    mouse(MouseEvent.MOUSE_CLICKED, new int[] {t[0] + 1, t[1]});
    BufferedImage img = snapshot();
    // A start one pixel right of the target gives a solution through it, drawn green, with the
    // target still shown.
    assertTrue(all(img, Colors.graphGreen) > 100);
    assertTrue(near(img, Colors.graphRed, t) > 10);
  }

  @Test
  public void hoverShowsTheTargetPreviewThenTheSlopeSegment() throws Exception {
    int[] p = pixel(-1, 2);
    mouse(MouseEvent.MOUSE_MOVED, p);
    // Before any target is placed, hovering shows a red target preview at the mouse.
    assertTrue(near(snapshot(), Colors.graphRed, p) > 20);
    assertTrue(f.label_TargetCoordinates.isVisible());
    assertEquals("target: (" + fmt(f.resultPlane.xi2d(p[0])) + ", " + fmt(f.resultPlane.yi2d(p[1])) + ")",
        f.label_TargetCoordinates.getText());

    mouse(MouseEvent.MOUSE_CLICKED, pixel(1, 1));
    int[] q = pixel(-1, 0.5);
    mouse(MouseEvent.MOUSE_MOVED, q);
    BufferedImage img = snapshot();
    // Once a target exists, hovering no longer previews one.
    assertEquals(0, near(img, Colors.graphRed, q));
    // The segment follows the slope y^2 - t = 1.25: it rises to the right of the mouse.
    assertTrue(count(img, Colors.graphBlue, q[0] + 3, q[1] - 10, 8, 8) > 0);
    assertEquals(0, count(img, Colors.graphBlue, q[0] + 3, q[1] + 3, 8, 8));
    // The t label holds the time of the hovered pixel.
    assertEquals(f.resultPlane.xi2d(q[0]), f.label_t_value.getValue(), 1e-12);
    assertTrue(f.label_t_value.isVisible());

    mouse(MouseEvent.MOUSE_EXITED, q);
    // Leaving the plane erases the segment.
    assertEquals(0, all(snapshot(), Colors.graphBlue));
    assertFalse(f.label_t_value.isVisible());
  }

  @Test
  public void theSlopeFieldBoxShowsAndHidesTheField() throws Exception {
    int[] t = pixel(1, 1);
    mouse(MouseEvent.MOUSE_CLICKED, t);
    // The slope field starts shown, with more than 200 grey pixels.
    assertTrue(all(snapshot(), Colors.graphGrey) > 200);
    edt(() -> { f.jCheckBox_DirectionField.doClick(); return null; });
    BufferedImage img = snapshot();
    assertEquals(0, all(img, Colors.graphGrey));
    // Hiding the field keeps the target.
    assertTrue(near(img, Colors.graphRed, t) > 20);
    edt(() -> { f.jCheckBox_DirectionField.doClick(); return null; });
    assertTrue(all(snapshot(), Colors.graphGrey) > 200);
  }

  @Test
  public void theEquationListOffersNineEquationsAndDropsTheTarget() throws Exception {
    mouse(MouseEvent.MOUSE_CLICKED, pixel(1, 1));
    for (int i = 1; i <= 9; i++) {
      final int item = i;
      edt(() -> { listButton(item).doClick(); return null; });
      // Item i selects the (i - 1)th label as label_type and puts it in the application pane.
      assertSame(f.label_x0_rray[i - 1], f.label_type);
      assertSame(f.applicationPane, f.label_type.getParent());
      // Every equation change drops the target, so its prompt shows again.
      assertTrue(f.label_TargetText.isVisible());
    }
    // With no target left, the next click places one instead of drawing a curve.
    edt(() -> { listButton(5).doClick(); return null; });
    int[] t = pixel(-1, 0.5);
    mouse(MouseEvent.MOUSE_CLICKED, t);
    BufferedImage img = snapshot();
    assertTrue(near(img, Colors.graphRed, t) > 20);
    assertEquals(0, all(img, Colors.graphBlue));
  }

  @Test
  public void clearCurvesKeepsTheTarget() throws Exception {
    int[] t = pixel(1, 1);
    mouse(MouseEvent.MOUSE_CLICKED, t);
    mouse(MouseEvent.MOUSE_CLICKED, pixel(-2, -2));
    edt(() -> { f.clearCurvesButton.doClick(); return null; });
    BufferedImage img = snapshot();
    // Clear curves removes every blue pixel but keeps the red target.
    assertEquals(0, all(img, Colors.graphBlue));
    assertTrue(near(img, Colors.graphRed, t) > 20);
  }

  @Test
  public void setTargetLetsTheNextClickMoveTheTarget() throws Exception {
    int[] t = pixel(1, 1), u = pixel(-1, -1);
    mouse(MouseEvent.MOUSE_CLICKED, t);
    edt(() -> { f.setTargetButton.doClick(); return null; });
    // Set target shows the prompt again.
    assertTrue(f.label_TargetText.isVisible());
    mouse(MouseEvent.MOUSE_CLICKED, u);
    BufferedImage img = snapshot();
    assertTrue(near(img, Colors.graphRed, u) > 20);
    // The old target is gone and no curve was drawn.
    assertEquals(0, near(img, Colors.graphRed, t));
    assertEquals(0, all(img, Colors.graphBlue));
  }

  @Test
  public void settingsComeBackWhenTheToolIsReopened() throws Exception {
    // The Property entries keep the start state: equation 2 with the slope field.
    assertSame(f.label_x0_rray[1], f.label_type);
    // The check box starts selected.
    assertTrue(f.jCheckBox_DirectionField.isSelected());

    edt(() -> { listButton(5).doClick(); f.jCheckBox_DirectionField.doClick(); return null; });
    MathFrame g = edt(() -> (MathFrame) new Tool(tool).getFrame());
    // The reopened frame has equation 5 and no slope field.
    assertSame(g.label_x0_rray[4], g.label_type);
    assertFalse(g.jCheckBox_DirectionField.isSelected());
    f = g;
    // Switching f to the new frame points the snapshot helper at its plane.
    assertEquals(0, all(snapshot(), Colors.graphGrey));
  }

  // ---------------------------------------------------------------------------------------------

  private AbstractButton listButton(int index) {
    // Items are counted from 1: listButton(5) pairs with label_x0_rray[4].
    return ToolTestSupport.listButton(f.list, index);
  }

  private int[] pixel(double t, double y) {
    return ToolTestSupport.pixel(f.resultPlane, t, y);
  }

  private void mouse(int id, int[] p) throws Exception {
    ToolTestSupport.mouse(f.resultPlane, id, p);
  }

  private BufferedImage snapshot() throws Exception {
    return ToolTestSupport.snapshot(f.resultPlane);
  }

  private int all(BufferedImage img, Color c) {
    // The whole image is counted.
    return count(img, c, 0, 0, img.getWidth(), img.getHeight());
  }

  /** Pixels of colour c within 5 pixels of p. */
  private static int near(BufferedImage img, Color c, int[] p) {
    // Counts an 11-by-11 box centred on p.
    return count(img, c, p[0] - 5, p[1] - 5, 11, 11);
  }
}

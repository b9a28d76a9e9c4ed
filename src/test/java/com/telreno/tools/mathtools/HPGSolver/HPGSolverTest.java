/*
 * Opens the HPG Solver in a window and drives it by typing into its fields, choosing from its
 * method list, clicking its buttons and sending mouse events to the left plane in plane
 * coordinates. It then checks label texts, plane ranges and colours in snapshots. As the tests
 * show, the equation starts as dy/dt = y − t on t in −5..5 and y in −3..3. Solutions from (t0, y0)
 * are drawn forward in green and backward in blue, and each run is awaited before its pixels are
 * read. tearDown stops the animation before it waits, so the wait is only for threads already told
 * to end.
 */
package com.telreno.tools.mathtools.HPGSolver;

import static com.telreno.tools.mathtools.ToolTestSupport.animating;
import static com.telreno.tools.mathtools.ToolTestSupport.awaitAnimation;
import static com.telreno.tools.mathtools.ToolTestSupport.awaitWindowEvents;
import static com.telreno.tools.mathtools.ToolTestSupport.button;
import static com.telreno.tools.mathtools.ToolTestSupport.checkBox;
import static com.telreno.tools.mathtools.ToolTestSupport.chooseFromList;
import static com.telreno.tools.mathtools.ToolTestSupport.click;
import static com.telreno.tools.mathtools.ToolTestSupport.closeWindow;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.near;
import static com.telreno.tools.mathtools.ToolTestSupport.onEdt;
import static com.telreno.tools.mathtools.ToolTestSupport.openInWindow;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static com.telreno.tools.mathtools.ToolTestSupport.type;
import static com.telreno.tools.mathtools.ToolTestSupport.windowClick;
import static com.telreno.tools.mathtools.ToolTestSupport.windowDrag;
import static com.telreno.tools.mathtools.ToolTestSupport.windowMouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the HPG Solver as the program opens it: read from projects.xml, built by Tool.getFrame()
 * with its properties applied, and shown in a window.
 * <p>
 * The Equations panel's Save and Open go through a modal JFileChooser that the panel holds
 * privately, so these tests drive its list (add, get, delete, new) only; saving to and opening
 * an .equ file was tried on screen.
 */
public class HPGSolverTest {

	private Tool tool;
	private MathFrame frame;

	@Before
	public void setUp() throws Exception {
		tool = toolTitled("HPG Solver");
		assertNotNull(tool);
		frame = openInWindow(tool, MathFrame.class);
		assertNotNull(frame);
		// The events the window system sends as the window appears are let through first.
		awaitWindowEvents();
	}

	@After
	public void tearDown() throws Exception {
		// Stopping first means a long run left by a test is told to end before the wait.
		frame.stopAnimation();
		awaitSolutions();
		closeWindow(frame);
	}

	private static void awaitSolutions() throws Exception {
		awaitAnimation(MathFrame.class, 250);
	}

	@Test
	public void typedEquationShowsItsParametersAndErrors() throws Exception {
		// The typed lower-case a and b come back upper-case, and the A and B fields and labels are
		// shown only for parameters the equation uses.
		type(frame.dydt_Field, "a*sin(t)+b*y");
		assertEquals("A*sin(t)+B*y", frame.dydt_Field.getText());
		assertTrue(frame.A_Field.isVisible() && frame.label_A.isVisible());
		assertTrue(frame.B_Field.isVisible() && frame.label_B.isVisible());
		assertFalse(frame.label_dy_error.isVisible());
		// a negative parameter goes into the equation too: at t = 0, y = 2, dy/dt = B*y = -1
		type(frame.B_Field, -0.5);
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, 0, 2);
		assertEquals("dy/dt= -1", frame.label_dydt1.getText());

		// The unclosed parenthesis leaves a non-empty error message, and the A field is no longer
		// shown.
		type(frame.dydt_Field, "y*sin(");
		assertTrue(frame.label_dy_error.isVisible());
		assertTrue(frame.label_dy_error.getText().length() > 0);
		assertFalse(frame.A_Field.isVisible());
	}

	@Test
	public void hoverReadoutEvaluatesTheEquationAtTheMouse() throws Exception {
		// At (−2, 1), y − t = 1 − (−2) = 3. Whole values are printed without decimals, and the
		// hover also sets the slope that the plane draws.
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, -2, 1);
		assertEquals("t= -2", frame.label_t_equals.getText());
		assertEquals("y= 1", frame.label_y_equals.getText());
		// dy/dt = y - t
		assertEquals("dy/dt= 3", frame.label_dydt1.getText());
		assertTrue(frame.label_dydt1.isVisible());
		assertTrue(frame.leftPlane.isDrawSlopes());
		assertEquals(3, frame.leftPlane.getDy(), 1e-9);
	}

	@Test
	public void clickInThePlaneDrawsTheSolutionBothWays() throws Exception {
		windowClick(frame.leftPlane, 1, 1);
		awaitSolutions();
		// A tolerance of zero: the click lands on exactly (1, 1).
		assertEquals(1, frame.t0_Field.getValue(), 0);
		assertEquals(1, frame.y0_Field.getValue(), 0);
		// y = t + 1 - e^(t-1): forward in green, backward in blue
		BufferedImage img = snapshot(frame.leftPlane);
		PlaneField p = frame.leftPlane;
		// At t = 2, y = 3 − e ≈ 0.28, and at t = 0, y = 1 − 1/e ≈ 0.63. Green missing at t = 0
		// shows the forward run stays right of t0.
		assertTrue(near(p, img, Colors.graphGreen, 2, 3 - Math.E, 2));
		assertTrue(near(p, img, Colors.graphBlue, 0, 1 - 1 / Math.E, 2));
		assertFalse(near(p, img, Colors.graphGreen, 0, 1 - 1 / Math.E, 2));
	}

	@Test
	public void solutionFromTheFieldsWithEulerAndItsStep() throws Exception {
		type(frame.t0_Field, -2);
		type(frame.y0_Field, 1);
		type(frame.delta_t_Field, 0.5);
		// The step is shown from its start, "0.5000", not scrolled to its last zeros.
		assertEquals(0, (int) edt(() -> frame.delta_t_Field.getScrollOffset()));
		// Index 1 of the method list is the Euler method, as the type label shows.
		chooseFromList(frame.applicationPane, frame.list, 1);
		assertEquals(1, frame.getListIndex());
		assertEquals("Euler Method", frame.label_type.getText());
		click(frame.solutionButton);
		awaitSolutions();
		assertEquals("t= -2", frame.label_t_equals.getText());
		assertEquals("y= 1", frame.label_y_equals.getText());
		// After the run, the readout shows the start point (−2, 1) and its slope of 3.
		assertEquals("dy/dt= 3", frame.label_dydt1.getText());
		// Euler's corners: (-1.5, 2.5) forward and (-2.5, -0.5) backward. The exact solution passes
		// (-2.5, -0.287).
		BufferedImage img = snapshot(frame.leftPlane);
		PlaneField p = frame.leftPlane;
		// Each Euler step uses the slope 3 at the start: 1 + 0.5·3 = 2.5 forward at t = −1.5, and
		// 1 − 0.5·3 = −0.5 backward at t = −2.5.
		assertTrue(near(p, img, Colors.graphGreen, -1.5, 2.5, 1));
		assertTrue(near(p, img, Colors.graphBlue, -2.5, -0.5, 1));
		// −1.5 + 2e^(−0.5) ≈ −0.287 is the exact value; blue must not be there, which shows Euler
		// and not the exact curve was drawn.
		assertFalse(near(p, img, Colors.graphBlue, -2.5, -1.5 + 2 * Math.exp(-0.5), 1));
	}

	@Test
	public void stopEndsARunningSolution() throws Exception {
		// A step of 0.000002 makes the run long enough to still be animating 300 ms after it
		// starts.
		type(frame.delta_t_Field, 0.000002);
		click(frame.solutionButton);
		Thread.sleep(300);
		assertTrue(animating(MathFrame.class));
		assertTrue(frame.ic.isVisible() && frame.stopButton.isShowing());
		click(frame.stopButton);
		// Polls up to 100 times at 20 ms, about two seconds, for the thread to end after Stop.
		for (int i = 0; i < 100 && animating(MathFrame.class); i++)
			Thread.sleep(20);
		assertFalse(animating(MathFrame.class));
		// Stop hides frame.ic and the Stop button again.
		assertFalse(frame.ic.isVisible() || frame.stopButton.isVisible());
	}

	@Test
	public void showAndHideFieldAndClear() throws Exception {
		int bare = count(snapshot(frame.leftPlane), Colors.graphGrey);
		click(frame.hideFieldButton);
		assertEquals("Hide Field", frame.hideFieldButton.getText());
		// Showing the field adds more than 500 grey pixels, and the button then offers Hide Field.
		assertTrue(count(snapshot(frame.leftPlane), Colors.graphGrey) > bare + 500);
		click(frame.hideFieldButton);
		assertEquals("Show Field", frame.hideFieldButton.getText());
		// Hiding it must bring the grey count back exactly to its bare value.
		assertEquals(bare, count(snapshot(frame.leftPlane), Colors.graphGrey));

		click(frame.solutionButton);
		awaitSolutions();
		assertTrue(count(snapshot(frame.leftPlane), Colors.graphGreen) > 50);
		// Clear Left removes every green and blue pixel, so no solution pixel outlasts it.
		click(frame.clearLeftButton);
		BufferedImage img = snapshot(frame.leftPlane);
		assertEquals(0, count(img, Colors.graphGreen));
		assertEquals(0, count(img, Colors.graphBlue));
	}

	@Test
	public void drawSlopesMarksTheClickedPoint() throws Exception {
		click(frame.drawSlopesCheckBox);
		// The checkbox selects radio index 2.
		assertEquals(2, frame.getRadioButtonIndex());
		windowClick(frame.leftPlane, 1, 0);
		awaitSolutions();
		assertFalse(animating(MathFrame.class));
		// slope y - t = -1, a 50 pixel mark at 45 degrees on the square scale
		BufferedImage img = snapshot(frame.leftPlane);
		PlaneField p = frame.leftPlane;
		// (1.3, −0.3) and (0.7, 0.3) lie on a line of slope −1 through (1, 0); (1.3, 0.3) would
		// lie on slope +1 and must stay empty.
		assertTrue(near(p, img, Colors.graphGreen, 1.3, -0.3, 1));
		assertTrue(near(p, img, Colors.graphGreen, 0.7, 0.3, 1));
		assertFalse(near(p, img, Colors.graphGreen, 1.3, 0.3, 2));
		// Even in slope mode, the click sets t0.
		assertEquals(1, frame.t0_Field.getValue(), 0);
	}

	@Test
	public void zoomInOutRangeFieldsAndReset() throws Exception {
		click(frame.zoomInButton);
		// With Zoom In armed, the dragged box from (0, 0) to (2, 2) becomes the new range.
		windowDrag(frame.leftPlane, 0, 0, 2, 2);
		assertEquals(0, frame.leftPlane.getXMinimum(), 1e-9);
		assertEquals(2, frame.leftPlane.getXMaximum(), 1e-9);
		assertEquals(0, frame.leftPlane.getYMinimum(), 1e-9);
		assertEquals(2, frame.leftPlane.getYMaximum(), 1e-9);

		click(frame.zoomOutButton);
		// Zoom Out doubles the width about the centre: 0..2 around 1 becomes −1..3.
		assertEquals(-1, frame.leftPlane.getXMinimum(), 1e-9);
		assertEquals(3, frame.leftPlane.getXMaximum(), 1e-9);

		type(frame.max_t_Field, 8);
		type(frame.min_y_Field, -1);
		// Each range field sets only its own side of the plane.
		assertEquals(8, frame.leftPlane.getXMaximum(), 0);
		assertEquals(-1, frame.leftPlane.getYMinimum(), 0);

		// Reset brings back the starting range, −5..5 by −3..3, whatever zooms or typed ranges
		// came before.
		click(frame.resetButton);
		assertEquals(-5, frame.leftPlane.getXMinimum(), 0);
		assertEquals(5, frame.leftPlane.getXMaximum(), 0);
		assertEquals(-3, frame.leftPlane.getYMinimum(), 0);
		assertEquals(3, frame.leftPlane.getYMaximum(), 0);
	}

	@Test
	public void equationsPanelAddsGetsDeletesAndEmptiesTheList() throws Exception {
		click(frame.equationsButton);
		assertTrue(frame.equationsCover.isVisible());
		type(frame.dydt_Field, "y*(1-y)");
		type(frame.max_t_Field, 8);
		// After an add, the selection moves on to slot 1.
		click(button(frame.equationsPanel, "Add equation to list"));
		assertTrue(checkBox(frame.equationsPanel, 1).isSelected());

		type(frame.dydt_Field, "y");
		type(frame.max_t_Field, 5);
		click(checkBox(frame.equationsPanel, 0));
		click(button(frame.equationsPanel, "Get equation from list"));
		// Get brings back the slot's equation and its max t of 8, and it closes the panel.
		assertEquals("y*(1-y)", frame.dydt_Field.getText());
		assertEquals(8, frame.leftPlane.getXMaximum(), 0);
		assertFalse(frame.equationsCover.isVisible());

		click(frame.equationsButton);
		click(checkBox(frame.equationsPanel, 0));
		click(button(frame.equationsPanel, "Delete equation"));
		type(frame.dydt_Field, "y");
		click(button(frame.equationsPanel, "Get equation from list"));
		// The emptied slot gives nothing back and the panel stays open.
		assertEquals("y", frame.dydt_Field.getText());
		assertTrue(frame.equationsCover.isVisible());

		// New empties every slot.
		click(button(frame.equationsPanel, "Add equation to list"));
		type(frame.dydt_Field, "2*y");
		click(button(frame.equationsPanel, "New List"));
		assertTrue(checkBox(frame.equationsPanel, 0).isSelected());
		// After New List, slot 0 is selected and empty, so Get leaves 2*y in place.
		click(button(frame.equationsPanel, "Get equation from list"));
		assertEquals("2*y", frame.dydt_Field.getText());
		assertTrue(frame.equationsCover.isVisible());
		click(button(frame.equationsPanel, "Return to solver"));
		assertFalse(frame.equationsCover.isVisible());
	}

	@Test
	public void equationFromTheListWithTheSameRangesReachesTheFrame() throws Exception {
		type(frame.dydt_Field, "y*(1-y)");
		click(frame.equationsButton);
		click(button(frame.equationsPanel, "Add equation to list"));
		type(frame.dydt_Field, "y");
		click(checkBox(frame.equationsPanel, 0));
		click(button(frame.equationsPanel, "Get equation from list"));
		// at y = 2, y(1-y) = -2 (the old y would give 2)
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, 0, 2);
		assertEquals("dy/dt= -2", frame.label_dydt1.getText());
	}

	@Test
	public void reopenedToolShowsTheStoredSettings() throws Exception {
		// Each of these settings is changed away from its starting value, so the reopened frame
		// can show that it was stored.
		type(frame.dydt_Field, "A*y*(1-y)");
		type(frame.A_Field, 2);
		type(frame.max_t_Field, 8);
		type(frame.y0_Field, 0.5);
		type(frame.delta_t_Field, 0.01);
		chooseFromList(frame.applicationPane, frame.list, 1);
		click(frame.hideFieldButton);
		click(frame.drawSlopesCheckBox);
		final Tool copy = new Tool(tool);
		final MathFrame[] reopened = new MathFrame[1];
		onEdt(new Runnable() {
			public void run() {
				reopened[0] = (MathFrame) copy.getFrame();
			}
		});
		MathFrame r = reopened[0];
		assertEquals("A*y*(1-y)", r.dydt_Field.getText());
		assertTrue(r.A_Field.isVisible());
		assertEquals(2, r.A_Field.getValue(), 0);
		assertEquals(8, r.leftPlane.getXMaximum(), 0);
		// The minimum t was not changed, so it stays at the starting −5.
		assertEquals(-5, r.leftPlane.getXMinimum(), 0);
		assertEquals(0.5, r.y0_Field.getValue(), 0);
		assertEquals(0.01, r.delta_t_Field.getValue(), 0);
		assertEquals(1, r.getListIndex());
		// One click on the field button leaves the field shown, with Hide Field on the button.
		assertTrue(r.getDrawField());
		assertEquals("Hide Field", r.hideFieldButton.getText());
		assertEquals(2, r.getRadioButtonIndex());
	}
}

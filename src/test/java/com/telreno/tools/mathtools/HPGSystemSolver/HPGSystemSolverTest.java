/*
 * Drives the HPG System Solver frame through its Swing controls and checks what it shows. setUp
 * opens a fresh MathFrame in a window for each test. Each test then types into fields, clicks
 * buttons or sends mouse events at plane coordinates. It checks label texts, visibility, plane
 * ranges, and counts of known colours in snapshots of the planes. Tests that start a solution call
 * awaitSolutions before any snapshot, because the curves are drawn by MathFrame's animation.
 * tearDown stops and awaits that animation before closing the window, so no drawing runs on after
 * a test.
 */
package com.telreno.tools.mathtools.HPGSystemSolver;

import static com.telreno.tools.mathtools.ToolTestSupport.animating;
import static com.telreno.tools.mathtools.ToolTestSupport.awaitAnimation;
import static com.telreno.tools.mathtools.ToolTestSupport.awaitWindowEvents;
import static com.telreno.tools.mathtools.ToolTestSupport.button;
import static com.telreno.tools.mathtools.ToolTestSupport.checkBox;
import static com.telreno.tools.mathtools.ToolTestSupport.chooseFromList;
import static com.telreno.tools.mathtools.ToolTestSupport.click;
import static com.telreno.tools.mathtools.ToolTestSupport.closeWindow;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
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

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the HPG System Solver as the program opens it: read from projects.xml, built by
 * Tool.getFrame() with its properties applied, and shown in a window.
 * <p>
 * The Equations panel's Save and Open go through a modal JFileChooser that the panel holds
 * privately, so these tests drive its list (add, get, delete, new) only; saving to and opening
 * a .sys file was tried on screen.
 */
public class HPGSystemSolverTest {

	/**
	 * Kept past setUp so the last test can build a second frame from a copy of it.
	 */
	private Tool tool;
	private MathFrame frame;

	@Before
	public void setUp() throws Exception {
		// The tool is looked up by its title; a null here means the title no longer matches any
		// tool.
		tool = toolTitled("HPG System Solver");
		assertNotNull(tool);
		// The tests read the frame's fields directly, so the frame must be a MathFrame from this
		// package.
		frame = openInWindow(tool, MathFrame.class);
		assertNotNull(frame);
		// The events the window system sends as the window appears are let through first.
		awaitWindowEvents();
	}

	@After
	public void tearDown() throws Exception {
		// Stopping first and then awaiting keeps a solution thread from still drawing into a
		// window that is being closed.
		frame.stopAnimation();
		awaitSolutions();
		closeWindow(frame);
	}

	/**
	 * Passes 250 on to awaitAnimation for MathFrame; every test that starts a solution calls this
	 * before it takes a snapshot.
	 */
	private static void awaitSolutions() throws Exception {
		awaitAnimation(MathFrame.class, 250);
	}

	@Test
	public void typedEquationsShowTheirParametersTimeAndErrors() throws Exception {
		// The lower-case parameters a and b come back as upper-case A and B in the fields, and
		// each gets its own field and label shown.
		type(frame.dxdt_Field, "a*y");
		type(frame.dydt_Field, "-x+b*cos(t)");
		assertEquals("A*y", frame.dxdt_Field.getText());
		assertEquals("-x+B*cos(t)", frame.dydt_Field.getText());
		assertTrue(frame.A_Field.isVisible() && frame.label_A.isVisible());
		assertTrue(frame.B_Field.isVisible() && frame.label_B.isVisible());
		// With t in the system there is no vector field and no vectors mode.
		assertFalse(frame.hideFieldButton.isVisible());
		assertFalse(frame.drawVectorsCheckBox.isVisible());
		// Index 2 is the vectors mode (see the vectors test), which is unavailable here, so the
		// selection rests on index 1.
		assertEquals(1, frame.getRadioButtonIndex());
		assertFalse(frame.label_dy_error.isVisible());

		// "-x+*y" does not parse: the error label appears with text, and B's field hides because b
		// is no longer in the system.
		type(frame.dydt_Field, "-x+*y");
		assertTrue(frame.label_dy_error.isVisible());
		assertTrue(frame.label_dy_error.getText().length() > 0);
		assertFalse(frame.B_Field.isVisible());
	}

	@Test
	public void hoverShowsTheReadoutAndTheTimeCursor() throws Exception {
		// The readout shows the hovered point and the derivatives there.
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, 1, 2);
		assertEquals("x= 1", frame.label_x_equals.getText());
		assertEquals("y= 2", frame.label_y_equals.getText());
		// dx/dt = y, dy/dt = -x - 0.3y
		assertEquals("dx/dt= 2", frame.label_dxdt1.getText());
		// dy/dt = -1 - 0.3 × 2 = -1.6.
		assertEquals("dy/dt= -1.6", frame.label_dydt1.getText());
		assertTrue(frame.label_dydt1.isVisible());

		PlaneField bottom = frame.bottomRightPlane;
		// The bare count is the grey in a one-pixel column at t = 10, from y = 3.5 at the top down
		// to y = -3.5; yd2i(3.5) is the smaller pixel row because screen rows grow downward.
		int column = bottom.xd2i(10);
		Rectangle line = new Rectangle(column, bottom.yd2i(3.5), 1, bottom.yd2i(-3.5) - bottom.yd2i(3.5));
		int bare = count(snapshot(bottom), Colors.graphGrey, line);
		// Hovering the y(t) plane at t = 10 draws the time cursor on both time planes, which adds
		// more than 50 grey pixels to that column.
		windowMouse(frame.topRightPlane, MouseEvent.MOUSE_MOVED, 10, 1);
		assertTrue(frame.topRightPlane.isDrawLine() && frame.bottomRightPlane.isDrawLine());
		assertEquals(10, frame.bottomRightPlane.getLinePosition(), 1e-9);
		assertTrue(count(snapshot(bottom), Colors.graphGrey, line) > bare + 50);

		// Moving back onto the phase plane removes the cursor, and the column returns exactly to
		// the bare count.
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, 0, 0);
		assertFalse(frame.topRightPlane.isDrawLine() || frame.bottomRightPlane.isDrawLine());
		assertEquals(bare, count(snapshot(bottom), Colors.graphGrey, line));
	}

	@Test
	public void clickDrawsThePhaseCurveAndBothTimeGraphs() throws Exception {
		// A click on the phase plane sets the initial-condition fields to the clicked point and
		// starts a solution from it.
		windowClick(frame.leftPlane, 2, 0);
		awaitSolutions();
		assertEquals(2, frame.x0_Field.getValue(), 0);
		assertEquals(0, frame.y0_Field.getValue(), 0);
		BufferedImage img = snapshot(frame.leftPlane);
		assertTrue(near(frame.leftPlane, img, Colors.graphGreen, 2, 0, 2));
		// t0 = min t = 0: forward only
		assertEquals(0, count(img, Colors.graphOrange));
		// The top-right plane graphs y against t and the bottom-right graphs x, so at t = 0 they
		// start at y = 0 (blue) and x = 2 (red).
		assertTrue(near(frame.topRightPlane, snapshot(frame.topRightPlane), Colors.graphBlue, 0, 0, 2));
		assertTrue(near(frame.bottomRightPlane, snapshot(frame.bottomRightPlane), Colors.graphRed, 0, 2, 2));
	}

	@Test
	public void solutionFromALaterT0AlsoRunsBackToMinT() throws Exception {
		// With t0 = 5 above min t = 0, the solution also runs backward, and that part is drawn in
		// orange on the phase plane.
		type(frame.t0_Field, 5);
		click(frame.solutionButton);
		awaitSolutions();
		assertTrue(count(snapshot(frame.leftPlane), Colors.graphOrange) > 50);
		PlaneField top = frame.topRightPlane;
		// This rectangle covers t from 0.5 to 4.5 over the full height, where only the backward
		// run can draw blue.
		Rectangle before = new Rectangle(top.xd2i(0.5), 0, top.xd2i(4.5) - top.xd2i(0.5), top.getHeight());
		assertTrue(count(snapshot(top), Colors.graphBlue, before) > 20);
		PlaneField bottom = frame.bottomRightPlane;
		// x(5) is the starting x = 2 that the frame opens with, the same value the overlay test
		// sees at t = 0.
		assertTrue(near(bottom, snapshot(bottom), Colors.graphRed, 5, 2, 2));
	}

	@Test
	public void solutionFromTheFieldsWithEulerAndItsStep() throws Exception {
		type(frame.x0_Field, 2);
		type(frame.delta_t_Field, 0.5);
		// List index 1 selects the Euler method, and the label names it.
		chooseFromList(frame.applicationPane, frame.list, 1);
		assertEquals("Euler Method", frame.label_type.getText());
		click(frame.solutionButton);
		awaitSolutions();
		// These are the derivatives at the start (2, 0): dx/dt = 0 and dy/dt = -2 - 0.3 × 0 = -2.
		assertEquals("dx/dt= 0", frame.label_dxdt1.getText());
		assertEquals("dy/dt= -2", frame.label_dydt1.getText());
		// Euler's first corner (2, -1); Runge-Kutta would pass (1.76, -0.89).
		BufferedImage img = snapshot(frame.leftPlane);
		// (2, 0) + 0.5 × (0, -2) = (2, -1).
		assertTrue(near(frame.leftPlane, img, Colors.graphGreen, 2, -1, 1));
		assertFalse(near(frame.leftPlane, img, Colors.graphGreen, 1.76, -0.89, 1));
	}

	@Test
	public void overlayPutsBothTimeGraphsOnOnePlane() throws Exception {
		// The button text flips to name the opposite action, and one right-hand plane replaces the
		// two separate ones.
		click(frame.overlayButton);
		assertEquals("Separate Time Graphs", frame.overlayButton.getText());
		assertTrue(frame.rightPlane.isVisible());
		assertFalse(frame.topRightPlane.isVisible() || frame.bottomRightPlane.isVisible());
		// The curves reappear on the new plane only after the animation has run, so the test waits
		// before taking the snapshot.
		awaitSolutions();
		BufferedImage img = snapshot(frame.rightPlane);
		assertTrue(near(frame.rightPlane, img, Colors.graphRed, 0, 2, 2));
		assertTrue(near(frame.rightPlane, img, Colors.graphBlue, 0, 0, 2));

		click(frame.overlayButton);
		awaitSolutions();
		assertEquals("Overlay Time Graphs", frame.overlayButton.getText());
		assertFalse(frame.rightPlane.isVisible());
		assertTrue(frame.topRightPlane.isVisible() && frame.bottomRightPlane.isVisible());
		assertTrue(near(frame.bottomRightPlane, snapshot(frame.bottomRightPlane), Colors.graphRed, 0, 2, 2));
	}

	@Test
	public void drawVectorsMarksTheClickedPointAndFollowsTheMouse() throws Exception {
		// Checking the box moves the radio selection to index 2.
		click(frame.drawVectorsCheckBox);
		assertEquals(2, frame.getRadioButtonIndex());
		windowClick(frame.leftPlane, 1, 1);
		// In this mode a click starts no animation; it only sets the point and draws its vector.
		assertFalse(animating(MathFrame.class));
		assertEquals(1, frame.x0_Field.getValue(), 0);
		// from (1, 1) to (1, 1) + (1, -1.3)
		BufferedImage img = snapshot(frame.leftPlane);
		// The vector is (dx/dt, dy/dt) at (1, 1) = (1, -1 - 0.3) = (1, -1.3), so its middle is
		// (1.5, 0.35).
		assertTrue(near(frame.leftPlane, img, Colors.graphGreen, 1.5, 0.35, 1));

		// At (-1, 1) the vector is (1, 1 - 0.3) = (1, 0.7), so it ends at x = -1 + 1 = 0.
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, -1, 1);
		assertTrue(frame.leftPlane.isDrawVector());
		assertEquals(-1, frame.leftPlane.getX1(), 1e-9);
		assertEquals(1, frame.leftPlane.getY1(), 1e-9);
		assertEquals(0, frame.leftPlane.getX2(), 1e-9);
		assertEquals("dy/dt= 0.7", frame.label_dydt1.getText());
	}

	@Test
	public void stopEndsARunningSolution() throws Exception {
		// The tiny step makes the solution still be running 300 ms after it starts.
		type(frame.delta_t_Field, 0.000002);
		click(frame.solutionButton);
		Thread.sleep(300);
		assertTrue(animating(MathFrame.class));
		assertTrue(frame.ic.isVisible() && frame.stopButton.isShowing());
		click(frame.stopButton);
		// Polls for at most 100 × 20 ms = 2 s for the animation to end after Stop.
		for (int i = 0; i < 100 && animating(MathFrame.class); i++)
			Thread.sleep(20);
		assertFalse(animating(MathFrame.class));
		assertFalse(frame.ic.isVisible() || frame.stopButton.isVisible());
	}

	@Test
	public void showAndHideFieldAndBothClearButtons() throws Exception {
		// The starting count, taken with the field hidden; while hidden the button reads "Show
		// Field".
		int bare = count(snapshot(frame.leftPlane), Colors.graphGrey);
		click(frame.hideFieldButton);
		assertEquals("Hide Field", frame.hideFieldButton.getText());
		assertTrue(count(snapshot(frame.leftPlane), Colors.graphGrey) > bare + 300);
		click(frame.hideFieldButton);
		assertEquals("Show Field", frame.hideFieldButton.getText());
		assertEquals(bare, count(snapshot(frame.leftPlane), Colors.graphGrey));

		click(frame.solutionButton);
		awaitSolutions();
		// Clear Right erases both time graphs but leaves the phase curve.
		click(frame.clearRightButton);
		assertEquals(0, count(snapshot(frame.topRightPlane), Colors.graphBlue));
		assertEquals(0, count(snapshot(frame.bottomRightPlane), Colors.graphRed));
		assertTrue(count(snapshot(frame.leftPlane), Colors.graphGreen) > 50);

		click(frame.solutionButton);
		awaitSolutions();
		// Clear Left erases the phase curve and the time graphs along with it.
		click(frame.clearLeftButton);
		assertEquals(0, count(snapshot(frame.leftPlane), Colors.graphGreen));
		assertEquals(0, count(snapshot(frame.topRightPlane), Colors.graphBlue));
	}

	@Test
	public void zoomInOutRangeFieldsAndReset() throws Exception {
		// In zoom-in mode, dragging from (0, 0) to (2, 2) makes that box the new phase-plane
		// range.
		click(frame.zoomInButton);
		windowDrag(frame.leftPlane, 0, 0, 2, 2);
		assertEquals(0, frame.leftPlane.getXMinimum(), 1e-9);
		assertEquals(2, frame.leftPlane.getXMaximum(), 1e-9);
		assertEquals(0, frame.leftPlane.getYMinimum(), 1e-9);
		assertEquals(2, frame.leftPlane.getYMaximum(), 1e-9);
		// the y(t) plane follows the y range
		assertEquals(2, frame.topRightPlane.getYMaximum(), 1e-9);

		// Zoom out doubles the width about the centre 1: [0, 2] becomes [-1, 3].
		click(frame.zoomOutButton);
		assertEquals(-1, frame.leftPlane.getXMinimum(), 1e-9);
		assertEquals(3, frame.leftPlane.getXMaximum(), 1e-9);

		// max t sets the t range of both time planes.
		type(frame.max_t_Field, 40);
		assertEquals(40, frame.topRightPlane.getXMaximum(), 0);
		assertEquals(40, frame.bottomRightPlane.getXMaximum(), 0);

		// Reset returns the phase plane to [-4, 4] on each axis and max t to 25.
		click(frame.resetButton);
		assertEquals(-4, frame.leftPlane.getXMinimum(), 0);
		assertEquals(4, frame.leftPlane.getXMaximum(), 0);
		assertEquals(-4, frame.leftPlane.getYMinimum(), 0);
		assertEquals(4, frame.leftPlane.getYMaximum(), 0);
		assertEquals(25, frame.topRightPlane.getXMaximum(), 0);
	}

	@Test
	public void equationsPanelAddsGetsDeletesAndEmptiesTheList() throws Exception {
		click(frame.equationsButton);
		assertTrue(frame.equationsCover.isVisible());
		type(frame.dxdt_Field, "y");
		type(frame.dydt_Field, "-x");
		type(frame.max_x_Field, 8);
		click(button(frame.equationsPanel, "Add system to list"));
		// The next steps get this system back from index 0, so Add stored it there and the
		// selection then moved on to index 1.
		assertTrue(checkBox(frame.equationsPanel, 1).isSelected());

		type(frame.dydt_Field, "x");
		type(frame.max_x_Field, 4);
		click(checkBox(frame.equationsPanel, 0));
		click(button(frame.equationsPanel, "Get system from list"));
		assertEquals("y", frame.dxdt_Field.getText());
		assertEquals("-x", frame.dydt_Field.getText());
		// Getting a system also restores its ranges, so max x is the stored 8, not the 4 typed
		// afterwards.
		assertEquals(8, frame.leftPlane.getXMaximum(), 0);
		assertFalse(frame.equationsCover.isVisible());

		click(frame.equationsButton);
		click(checkBox(frame.equationsPanel, 0));
		click(button(frame.equationsPanel, "Delete system"));
		type(frame.dydt_Field, "x");
		// After Delete, getting from the emptied slot leaves the fields as typed and keeps the
		// panel open.
		click(button(frame.equationsPanel, "Get system from list"));
		assertEquals("x", frame.dydt_Field.getText());
		assertTrue(frame.equationsCover.isVisible());

		// New empties every slot.
		click(button(frame.equationsPanel, "Add system to list"));
		type(frame.dydt_Field, "2*x");
		click(button(frame.equationsPanel, "New system"));
		// After New, index 0 is selected again, and getting from it changes nothing because the
		// slot is empty.
		assertTrue(checkBox(frame.equationsPanel, 0).isSelected());
		click(button(frame.equationsPanel, "Get system from list"));
		assertEquals("2*x", frame.dydt_Field.getText());
		assertTrue(frame.equationsCover.isVisible());
		click(button(frame.equationsPanel, "Return to solver"));
		assertFalse(frame.equationsCover.isVisible());
	}

	@Test
	public void systemFromTheListWithTheSameRangesReachesTheFrame() throws Exception {
		type(frame.dydt_Field, "-x");
		click(frame.equationsButton);
		click(button(frame.equationsPanel, "Add system to list"));
		type(frame.dydt_Field, "x");
		click(checkBox(frame.equationsPanel, 0));
		// The stored ranges equal the frame's current ones, yet the stored equations still reach
		// the frame.
		click(button(frame.equationsPanel, "Get system from list"));
		// at (1, 2), dy/dt = -x = -1 (the old x would give 1)
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, 1, 2);
		assertEquals("dy/dt= -1", frame.label_dydt1.getText());
	}

	@Test
	public void reopenedToolShowsTheStoredSettings() throws Exception {
		type(frame.dxdt_Field, "y");
		type(frame.dydt_Field, "-x");
		type(frame.max_y_Field, 6);
		type(frame.x0_Field, 1.5);
		type(frame.delta_t_Field, 0.01);
		chooseFromList(frame.applicationPane, frame.list, 1);
		click(frame.hideFieldButton);
		click(frame.drawVectorsCheckBox);
		click(frame.overlayButton);
		awaitSolutions();
		// The copy carries the settings the frame stored into the tool; its frame is built on the
		// event thread, as Swing needs.
		final Tool copy = new Tool(tool);
		final MathFrame[] reopened = new MathFrame[1];
		onEdt(new Runnable() {
			public void run() {
				reopened[0] = (MathFrame) copy.getFrame();
			}
		});
		MathFrame r = reopened[0];
		assertEquals("y", r.dxdt_Field.getText());
		assertEquals("-x", r.dydt_Field.getText());
		assertEquals(6, r.leftPlane.getYMaximum(), 0);
		// Only max y was typed, so min y keeps the starting -4.
		assertEquals(-4, r.leftPlane.getYMinimum(), 0);
		assertEquals(1.5, r.x0_Field.getValue(), 0);
		assertEquals(0.01, r.delta_t_Field.getValue(), 0);
		assertEquals(1, r.getListIndex());
		// One click on the hide-field button from the start state shows the field, so the stored
		// value is true.
		assertTrue(r.getDrawField());
		assertEquals(2, r.getRadioButtonIndex());
		assertTrue(r.getOverlay() && r.rightPlane.isVisible());
		assertEquals("Separate Time Graphs", r.overlayButton.getText());
	}
}

/*
 * Opens the HPG System Linearizer in a window and drives it like a user. Tests type dx/dt, dy/dt
 * and the range and start fields, click the left plane to start solutions, drag a box with
 * Equilibria armed, and answer the equations panel's file dialogs from a helper thread. Results
 * are read from labels and from colour counts and positions in snapshots of both planes: the left
 * plane holds the system, its field and solutions, and the right plane the linearization about the
 * found equilibrium. As the tests show, the system starts as x' = (x − y)(1 − x − y), y' = x(2 +
 * y) on −4..4 in both axes. Each run's threads are joined before pixels are read, and tearDown
 * stops and joins them before closing.
 */
package com.telreno.tools.mathtools.HPGSystemLinearizer;

import static com.telreno.tools.mathtools.ToolTestSupport.animating;
import static com.telreno.tools.mathtools.ToolTestSupport.awaitWindowEvents;
import static com.telreno.tools.mathtools.ToolTestSupport.button;
import static com.telreno.tools.mathtools.ToolTestSupport.click;
import static com.telreno.tools.mathtools.ToolTestSupport.closeWindow;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.find;
import static com.telreno.tools.mathtools.ToolTestSupport.joinAnimation;
import static com.telreno.tools.mathtools.ToolTestSupport.near;
import static com.telreno.tools.mathtools.ToolTestSupport.onEdt;
import static com.telreno.tools.mathtools.ToolTestSupport.openInWindow;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static com.telreno.tools.mathtools.ToolTestSupport.type;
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
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the HPG System Linearizer as the program opens it: the tool read from projects.xml,
 * built by Tool.getFrame() with its properties applied, and shown in a window.
 */
public class HPGSystemLinearizerTest {

	/**
	 * Gives each test its own empty folder for the saved list file, removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Tool tool;
	private MathFrame frame;

	@Before
	public void setUp() throws Exception {
		tool = toolTitled("HPG System Linearizer");
		assertNotNull(tool);
		frame = openInWindow(tool, MathFrame.class);
		assertNotNull(frame);
		// The events the window system sends as the window appears under the pointer are let
		// through first, so that they cannot come between a press and its release.
		awaitWindowEvents();
	}

	@After
	public void tearDown() throws Exception {
		// Stopping first lets the join in awaitSolutions end instead of waiting on a long run.
		frame.stopAnimation();
		awaitSolutions();
		closeWindow(frame);
	}

	/**
	 * Waits for the solution threads of this tool to end.
	 */
	private static void awaitSolutions() throws Exception {
		joinAnimation(MathFrame.class);
	}

	/**
	 * Clicks a button that opens a file dialog, and answers the dialog with the file.
	 */
	private static void clickAndChoose(final AbstractButton b, final File file) throws Exception {
		// Polls up to 250 times at 20 ms, about five seconds, for a showing window that contains a
		// JFileChooser.
		Thread answer = new Thread() {
			public void run() {
				for (int i = 0; i < 250; i++) {
					for (final Window w : Window.getWindows()) {
						final JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class) : null;
						if (chooser != null) {
							// The selection and approval run on the event thread, which closes the
							// dialog with the file chosen.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									chooser.setSelectedFile(file);
									chooser.approveSelection();
								}
							});
							return;
						}
					}
					try {
						Thread.sleep(20);
					}
					catch (InterruptedException e) {
						// An interrupt ends the polling without answering.
						return;
					}
				}
			}
		};
		// The thread starts before the click, so the answer can come while the modal dialog is up.
		answer.start();
		click(b);
		// Waits up to six seconds, longer than the five seconds of polling.
		answer.join(6000);
	}

	/**
	 * The slope field of the left plane (-4..4 on both axes, a 240 x 240 plot area) is drawn with
	 * the plot area's pixels per unit, so a slope of 1 runs at 45 degrees: the aspect is 1.
	 */
	@Test
	public void leftPlaneAspectIsThatOfThePlotArea() throws Exception {
		// Read on the event thread, so the range and the pixel mapping are seen together.
		onEdt(() -> {
			PlaneField p = frame.leftPlane;
			double pxPerX = (p.xd2i(p.getXMaximum()) - p.xd2i(p.getXMinimum())) / (p.getXMaximum() - p.getXMinimum());
			double pxPerY = (p.yd2i(p.getYMinimum()) - p.yd2i(p.getYMaximum())) / (p.getYMaximum() - p.getYMinimum());
			assertEquals(pxPerX / pxPerY, p.getAspect(), 1e-9);
		});
	}

	@Test
	public void typedEquationsShowTheirParametersAndErrors() throws Exception {
		type(frame.dxdt_Field, "a*x-y");
		type(frame.dydt_Field, "x+b*y");
		assertEquals("A*x-y", frame.dxdt_Field.getText());
		assertEquals("x+B*y", frame.dydt_Field.getText());
		assertTrue(frame.A_Field.isVisible() && frame.label_A.isVisible());
		assertTrue(frame.B_Field.isVisible() && frame.label_B.isVisible());
		assertFalse(frame.label_dy_error.isVisible());

		// The dangling operator in x+*y gives a non-empty error, and the B field is hidden.
		type(frame.dydt_Field, "x+*y");
		assertTrue(frame.label_dy_error.isVisible());
		assertTrue(frame.label_dy_error.getText().length() > 0);
		assertFalse(frame.B_Field.isVisible());
	}

	@Test
	public void rangeFieldsSetTheLeftPlane() throws Exception {
		// Only the typed sides move; the minimum x of −4 and the maximum y of 4 keep their
		// starting values.
		type(frame.max_x_Field, 8);
		type(frame.min_y_Field, 1);
		assertEquals(8, frame.leftPlane.getXMaximum(), 0);
		assertEquals(-4, frame.leftPlane.getXMinimum(), 0);
		assertEquals(1, frame.leftPlane.getYMinimum(), 0);
		assertEquals(4, frame.leftPlane.getYMaximum(), 0);
	}

	@Test
	public void clickOnTheLeftPlaneRunsTheSolutionBothWays() throws Exception {
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_PRESSED, 2, 1);
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_RELEASED, 2, 1);
		awaitSolutions();
		// The click becomes x0 and y0, and Solution would start from it.
		assertEquals(2, frame.x0_Field.getValue(), 0.02);
		assertEquals(1, frame.y0_Field.getValue(), 0.02);
		BufferedImage img = snapshot(frame.leftPlane);
		assertTrue(count(img, Colors.TDPlaneAnimationOrange) > 50);
		assertTrue(count(img, Colors.graphBlue) > 50);
		// Orange is drawn at the click point itself.
		assertTrue(near(frame.leftPlane, img, Colors.TDPlaneAnimationOrange, 2, 1, 2));
	}

	@Test
	public void solutionStartsFromTheFields() throws Exception {
		type(frame.x0_Field, -1);
		type(frame.y0_Field, 1);
		type(frame.t0_Field, 3);
		click(frame.solutionButton);
		awaitSolutions();
		assertEquals("x= -1", frame.label_x_equals.getText());
		assertEquals("y= 1", frame.label_y_equals.getText());
		// f = (x-y)(1-x-y) and g = x(2+y) at (-1, 1)
		assertEquals("dx/dt= -2", frame.label_dxdt1.getText());
		assertEquals("dy/dt= -3", frame.label_dydt1.getText());
		BufferedImage img = snapshot(frame.leftPlane);
		assertTrue(near(frame.leftPlane, img, Colors.TDPlaneAnimationOrange, -1, 1, 2));
		assertTrue(count(img, Colors.graphBlue) > 20);
	}

	@Test
	public void solutionRunsBackToANonNegativeMinT() throws Exception {
		// The backward run goes from t0 = 2 down to a minimum t of 0 and must still draw blue.
		type(frame.min_t_Field, 0);
		type(frame.t0_Field, 2);
		click(frame.solutionButton);
		awaitSolutions();
		assertTrue(count(snapshot(frame.leftPlane), Colors.graphBlue) > 20);
	}

	@Test
	public void stopEndsARunningSolution() throws Exception {
		// A circle traced with a tiny step runs far longer than the test waits.
		type(frame.dxdt_Field, "-y");
		type(frame.dydt_Field, "x");
		// At a step of 0.0001 up to t = 1000, the run takes ten million steps.
		type(frame.delta_t_Field, 0.0001);
		type(frame.max_t_Field, 1000);
		click(frame.solutionButton);
		Thread.sleep(300);
		assertTrue(animating(MathFrame.class));
		assertTrue(frame.ic.isVisible() && frame.stopButton.isShowing());
		click(frame.stopButton);
		// Polls up to 100 times at 20 ms, about two seconds, for the threads to end after Stop.
		for (int i = 0; i < 100 && animating(MathFrame.class); i++)
			Thread.sleep(20);
		assertFalse(animating(MathFrame.class));
		assertFalse(frame.ic.isVisible());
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
		assertTrue(count(snapshot(frame.leftPlane), Colors.TDPlaneAnimationOrange) > 50);
		// Clear Left removes all orange and all blue.
		click(frame.clearLeftButton);
		BufferedImage img = snapshot(frame.leftPlane);
		assertEquals(0, count(img, Colors.TDPlaneAnimationOrange));
		assertEquals(0, count(img, Colors.graphBlue));
	}

	@Test
	public void zoomInOutAndReset() throws Exception {
		click(frame.zoomInButton);
		// While Zoom In is armed, the mouse point is marked by a cursor crossing the plane.
		windowMouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, 1, 1);
		BufferedImage img = snapshot(frame.leftPlane);
		int row = frame.leftPlane.yd2i(1), column = frame.leftPlane.xd2i(1);
		// More than 200 green pixels along the row and along the column through (1, 1) mark the
		// crossing lines.
		assertTrue(count(img, Colors.graphGreen, new Rectangle(0, row, img.getWidth(), 1)) > 200);
		assertTrue(count(img, Colors.graphGreen, new Rectangle(column, 0, 1, img.getHeight())) > 200);

		// The dragged box becomes the range exactly, and the range fields follow it.
		windowDrag(frame.leftPlane, 0, 0, 2, 2);
		assertEquals(0, frame.leftPlane.getXMinimum(), 1e-9);
		assertEquals(2, frame.leftPlane.getXMaximum(), 1e-9);
		assertEquals(0, frame.leftPlane.getYMinimum(), 1e-9);
		assertEquals(2, frame.leftPlane.getYMaximum(), 1e-9);
		assertEquals(2, frame.max_x_Field.getValue(), 1e-9);

		// Zoom Out doubles the span on both axes about the centre: 0..2 becomes −1..3.
		click(frame.zoomOutButton);
		assertEquals(-1, frame.leftPlane.getXMinimum(), 1e-9);
		assertEquals(3, frame.leftPlane.getXMaximum(), 1e-9);
		assertEquals(-1, frame.leftPlane.getYMinimum(), 1e-9);
		assertEquals(3, frame.leftPlane.getYMaximum(), 1e-9);

		// Reset restores −4..4 on both axes, in the plane and in the range fields.
		click(frame.resetButton);
		assertEquals(-4, frame.leftPlane.getXMinimum(), 0);
		assertEquals(4, frame.leftPlane.getXMaximum(), 0);
		assertEquals(-4, frame.leftPlane.getYMinimum(), 0);
		assertEquals(4, frame.leftPlane.getYMaximum(), 0);
		assertEquals(-4, frame.min_x_Field.getValue(), 0);
	}

	@Test
	public void equilibriaFindsTheSaddleAndItsLinearization() throws Exception {
		click(frame.equilibriaButton);
		// The box around (0, 1) contains the equilibrium: f = (−1)(0) = 0 and g = 0·3 = 0.
		windowDrag(frame.leftPlane, -0.3, 0.7, 0.3, 1.3);
		assertEquals("x* =  0.000", frame.label_x_equation.getText());
		assertEquals("y* =  1.000", frame.label_y_equation.getText());
		// At (0, 1), ∂f/∂x = (1 − x − y) − (x − y) = 1, ∂f/∂y = −(1 − x − y) − (x − y) = 1, ∂g/∂x
		// = 2 + y = 3 and ∂g/∂y = x = 0.
		assertEquals("1.000", frame.label_matrix11.getText());
		assertEquals("1.000", frame.label_matrix12.getText());
		assertEquals("3.000", frame.label_matrix21.getText());
		assertEquals("0.000", frame.label_matrix22.getText());
		// λ² − λ − 3 = 0 gives (1 ± √13)/2 ≈ 2.30 and −1.30. Opposite signs make it a saddle.
		assertTrue(frame.label_lambda1.getText().endsWith("1 =  2.30"));
		assertTrue(frame.label_lambda2.getText().endsWith("2 = -1.30"));
		assertEquals("saddle", frame.label_name.getText());
		assertTrue(frame.label_name.isVisible() && frame.label_lambda2.isVisible());

		// Eigenvector lines of slopes 1.30 and 2.30 through the origin, and the marker on it
		PlaneField right = frame.rightPlane;
		BufferedImage img = snapshot(right);
		// From (1 − λ)vx + vy = 0 the line slopes are λ − 1, about 1.303 and −2.303, hence the
		// points (1, 1.303) and (−0.6, 1.382).
		assertTrue(near(right, img, Colors.graphGreen, 1, 1.303, 2));
		assertTrue(near(right, img, Colors.graphGreen, -0.6, 1.382, 2));
		// The right plane's marker sits at its origin, which stands for the equilibrium itself.
		assertTrue(near(right, img, Colors.graphRed, 0, 0, 1));
		// separatrices and the marker on the left plane
		img = snapshot(frame.leftPlane);
		assertTrue(count(img, Colors.graphGreen) > 200);
		assertTrue(near(frame.leftPlane, img, Colors.graphRed, 0, 1, 1));

		// the linear field appears on the right plane with the field
		int bare = count(snapshot(right), Colors.graphGrey);
		click(frame.hideFieldButton);
		assertTrue(count(snapshot(right), Colors.graphGrey) > bare + 300);
		assertTrue(near(right, snapshot(right), Colors.graphGreen, 1, 1.303, 2));
	}

	@Test
	public void oneEigenvectorLinePerEigenvalue() throws Exception {
		// At (3, -2) the Jacobian is [[-5, -5], [0, 3]]: slope -1.6 for 3 and 0 for -5. In the
		// found Jacobian, c and d - 3 are rounding noise, and their ratio no slope.
		click(frame.equilibriaButton);
		// (3, −2) is an equilibrium because 1 − x − y = 0 and 2 + y = 0 there.
		windowDrag(frame.leftPlane, 2.5, -2.5, 3.5, -1.5);
		PlaneField right = frame.rightPlane;
		BufferedImage img = snapshot(right);
		// Along the row y = −1.5, green is allowed only between x = 0.85 and 1.05, around the
		// slope −1.6 line at x = 0.9375; the slope 0 line lies on y = 0 and never crosses this
		// row.
		int row = right.yd2i(-1.5), from = right.xd2i(0.85), to = right.xd2i(1.05);
		assertTrue(near(right, img, Colors.graphGreen, 0.9375, -1.5, 1));
		assertEquals(0, count(img, Colors.graphGreen, new Rectangle(0, row, from, 1)));
		assertEquals(0, count(img, Colors.graphGreen, new Rectangle(to, row, img.getWidth() - to, 1)));
		// The box of a click at (2.6, -1.48) finds d - 3 exactly 0 beside a c of rounding noise:
		// still the slope -1.6 line, and no vertical one.
		click(frame.equilibriaButton);
		// A zero-size drag uses the box around the click point and still finds (3, −2).
		windowDrag(frame.leftPlane, 2.6, -1.48, 2.6, -1.48);
		img = snapshot(right);
		assertTrue(near(right, img, Colors.graphGreen, 0.9375, -1.5, 1));
		// Green at (0, 1.5) would mean a vertical line, which this Jacobian does not have.
		assertFalse(near(right, img, Colors.graphGreen, 0, 1.5, 1));
	}

	@Test
	public void eigenvectorLinesAndSeparatricesAreClippedToThePlanes() throws Exception {
		// x' = x, y' = x/2 - y: a vertical eigenvector for -1 and a shallow one (slope 1/4) for 1
		type(frame.dxdt_Field, "x");
		type(frame.dydt_Field, "x/2-y");
		click(frame.equilibriaButton);
		// The Jacobian is [[1, 0], [1/2, −1]]. λ = −1 has vx = 0, a vertical line; λ = 1 has vx/2
		// − 2vy = 0, a slope of 1/4, passing (1.8, 0.45).
		windowDrag(frame.leftPlane, -0.5, -0.5, 0.5, 0.5);
		assertEquals("saddle", frame.label_name.getText());
		PlaneField right = frame.rightPlane;
		BufferedImage img = snapshot(right);
		assertTrue(near(right, img, Colors.graphGreen, 0, -1.5, 1));
		assertTrue(near(right, img, Colors.graphGreen, 0, 1.5, 1));
		assertTrue(near(right, img, Colors.graphGreen, 1.8, 0.45, 1));
		assertTrue(near(right, img, Colors.graphGreen, -1.8, -0.45, 1));

		// The pendulum's separatrices from (pi, 0) leave through the top edge and come back in to
		// end at (-pi, 0); nothing of them lies left of x = -3.3.
		type(frame.dxdt_Field, "y");
		type(frame.dydt_Field, "-sin(x)");
		// A maximum y of 1.5 cuts the plane below the top of the separatrix arcs.
		type(frame.max_y_Field, 1.5);
		click(frame.equilibriaButton);
		windowDrag(frame.leftPlane, 2.9, -0.3, 3.4, 0.3);
		assertEquals("x* =  3.142", frame.label_x_equation.getText());
		img = snapshot(frame.leftPlane);
		int from = frame.leftPlane.xd2i(-4), to = frame.leftPlane.xd2i(-3.3);
		// The separatrices are y = ±2cos(x/2). At x = 0 this gives ±2, so only −2 lies inside the
		// plane; at x = −2, 2cos(1) ≈ 1.08.
		assertTrue(near(frame.leftPlane, img, Colors.graphGreen, 0, -2, 2));
		assertTrue(near(frame.leftPlane, img, Colors.graphGreen, -2, 1.08, 2));
		// Nothing green may lie in the strip from x = −4 to −3.3, since the curves end at −π ≈
		// −3.14.
		assertEquals(0, count(img, Colors.graphGreen, new Rectangle(from, 0, to - from, img.getHeight())));
	}

	@Test
	public void clickOnTheRightPlaneDrawsBothSolutions() throws Exception {
		click(frame.equilibriaButton);
		windowDrag(frame.leftPlane, -0.3, 0.7, 0.3, 1.3);
		// The first thing run after the search: the linear solution on the right plane
		windowMouse(frame.rightPlane, MouseEvent.MOUSE_PRESSED, 0.5, 0.5);
		windowMouse(frame.rightPlane, MouseEvent.MOUSE_RELEASED, 0.5, 0.5);
		awaitSolutions();
		BufferedImage img = snapshot(frame.rightPlane);
		assertTrue(count(img, Colors.TDPlaneAnimationOrange) > 30);
		assertTrue(count(img, Colors.graphBlue) > 30);
		assertTrue(near(frame.rightPlane, img, Colors.TDPlaneAnimationOrange, 0.5, 0.5, 2));
		// and the system's solution from the matching point (0.5, 1.5) on the left plane
		img = snapshot(frame.leftPlane);
		assertTrue(near(frame.leftPlane, img, Colors.TDPlaneAnimationOrange, 0.5, 1.5, 2));
		assertTrue(count(img, Colors.graphBlue) > 30);
	}

	@Test
	public void equationsPanelSavesAndOpensLinFiles() throws Exception {
		click(frame.equationsButton);
		assertTrue(frame.equationsCover.isVisible());
		type(frame.dxdt_Field, "y");
		type(frame.dydt_Field, "-x");
		click(button(frame.equationsPanel, "Add system to list"));
		// The name is given without an extension; the check below expects .lin to be added.
		File saved = new File(folder.getRoot(), "systems");
		clickAndChoose(button(frame.equationsPanel, "Save list to disk"), saved);
		File lin = new File(folder.getRoot(), "systems.lin");
		assertTrue(lin.isFile());
		BufferedReader in = new BufferedReader(new FileReader(lin));
		// The file holds dx/dt on its first line and dy/dt on its second.
		assertEquals("y", in.readLine());
		assertEquals("-x", in.readLine());
		in.close();

		click(button(frame.equationsPanel, "New system"));
		type(frame.dxdt_Field, "x");
		type(frame.dydt_Field, "y");
		// The fields are changed first, so Get must be what brings y and −x back.
		clickAndChoose(button(frame.equationsPanel, "Open list from disk"), lin);
		click(button(frame.equationsPanel, "Get system from list"));
		assertEquals("y", frame.dxdt_Field.getText());
		assertEquals("-x", frame.dydt_Field.getText());
		assertFalse(frame.equationsCover.isVisible());
	}

	@Test
	public void reopenedToolShowsTheStoredSettings() throws Exception {
		type(frame.dxdt_Field, "y");
		type(frame.dydt_Field, "-x");
		type(frame.x0_Field, 1.5);
		type(frame.delta_t_Field, 0.01);
		type(frame.max_t_Field, 40);
		final Tool copy = new Tool(tool);
		final MathFrame[] reopened = new MathFrame[1];
		onEdt(new Runnable() {
			public void run() {
				reopened[0] = (MathFrame) copy.getFrame();
			}
		});
		assertEquals("y", reopened[0].dxdt_Field.getText());
		assertEquals("-x", reopened[0].dydt_Field.getText());
		assertEquals(1.5, reopened[0].x0_Field.getValue(), 0);
		assertEquals(0.01, reopened[0].delta_t_Field.getValue(), 0);
		assertEquals(40, reopened[0].max_t_Field.getValue(), 0);
		// The minimum x was not changed, so it stays at the starting −4.
		assertEquals(-4, reopened[0].leftPlane.getXMinimum(), 0);
	}

	@Test
	public void aFailedSearchDrawsNoLinearization() throws Exception {
		click(frame.equilibriaButton);
		// There is no equilibrium in this box, because g = x(2 + y) ≥ 1.5·3.5 > 0 throughout it.
		windowDrag(frame.leftPlane, 1.5, 1.5, 2.5, 2.5);
		assertFalse(frame.label_name.isVisible());
		windowMouse(frame.rightPlane, MouseEvent.MOUSE_PRESSED, 0.5, 0.5);
		windowMouse(frame.rightPlane, MouseEvent.MOUSE_RELEASED, 0.5, 0.5);
		awaitSolutions();
		// After the failed search, a click on the right plane must start no solution on the left
		// plane.
		assertEquals(0, count(snapshot(frame.leftPlane), Colors.TDPlaneAnimationOrange));
	}
}

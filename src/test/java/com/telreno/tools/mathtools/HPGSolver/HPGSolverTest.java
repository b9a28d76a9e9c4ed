package com.telreno.tools.mathtools.HPGSolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyEquationField;
import com.telreno.tools.swingmath.MyJButton;
import com.telreno.tools.swingmath.MyNumberField;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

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
	private JFrame window;

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static Tool solverTool() {
		Project p = (Project) new ProjectsScanner("com/telreno/tools/metadata/projects.xml").getProjects().get(0);
		Iterator i = p.getTools().iterator();
		while (i.hasNext()) {
			Tool t = (Tool) i.next();
			if ("HPG Solver".equals(t.getTitle()))
				return t;
		}
		return null;
	}

	@Before
	public void setUp() throws Exception {
		tool = solverTool();
		assertNotNull(tool);
		onEdt(new Runnable() {
			public void run() {
				frame = (MathFrame) tool.getFrame();
				window = new JFrame();
				window.getContentPane().add(frame);
				window.setSize(800, 600);
				window.setVisible(true);
			}
		});
		assertNotNull(frame);
		// The events the window system sends as the window appears are let through first.
		Thread.sleep(300);
		onEdt(new Runnable() {
			public void run() {
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		frame.stopAnimation();
		awaitSolutions();
		onEdt(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
	}

	private static boolean solving() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().equals(MathFrame.class.getName() + "$ApplicationThread") && t.isAlive())
				return true;
		}
		return false;
	}

	private static void awaitSolutions() throws Exception {
		for (int i = 0; i < 250 && solving(); i++)
			Thread.sleep(20);
	}

	/**
	 * Types the text and ends the edit with Enter, as the user does.
	 */
	private static void type(final MyEquationField field, final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				field.setText(text);
				KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
					KeyEvent.VK_UNDEFINED, '\n');
				for (KeyListener l : field.getKeyListeners())
					l.keyTyped(enter);
			}
		});
	}

	private static void type(final MyNumberField field, final double value) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				field.setText(String.valueOf(value));
				field.postActionEvent();
			}
		});
	}

	private static void click(final AbstractButton b) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	private void mouse(final PlaneField p, final int id, final double x, final double y) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				int mods = (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED) ? InputEvent.BUTTON1_DOWN_MASK : 0;
				int button = (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED) ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON;
				Point w = SwingUtilities.convertPoint(p, p.xd2i(x), p.yd2i(y), window);
				window.dispatchEvent(new MouseEvent(window, id, System.currentTimeMillis(), mods, w.x, w.y, 1, false, button));
			}
		});
	}

	private void clickPlane(double t, double y) throws Exception {
		mouse(frame.leftPlane, MouseEvent.MOUSE_PRESSED, t, y);
		mouse(frame.leftPlane, MouseEvent.MOUSE_RELEASED, t, y);
	}

	private void drag(double x1, double y1, double x2, double y2) throws Exception {
		mouse(frame.leftPlane, MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(frame.leftPlane, MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2);
		mouse(frame.leftPlane, MouseEvent.MOUSE_DRAGGED, x2, y2);
		mouse(frame.leftPlane, MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	private static BufferedImage image(final Component c) throws Exception {
		final BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(new Runnable() {
			public void run() {
				Graphics2D g = img.createGraphics();
				c.paint(g);
				g.dispose();
			}
		});
		return img;
	}

	private static int count(BufferedImage img, Color color, Rectangle r) {
		int n = 0;
		for (int x = r.x; x < r.x + r.width; x++)
			for (int y = r.y; y < r.y + r.height; y++)
				if ((img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
					n++;
		return n;
	}

	private static int count(BufferedImage img, Color color) {
		return count(img, color, new Rectangle(0, 0, img.getWidth(), img.getHeight()));
	}

	private static boolean near(PlaneField p, BufferedImage img, Color color, double x, double y, int d) {
		return count(img, color, new Rectangle(p.xd2i(x) - d, p.yd2i(y) - d, 2 * d + 1, 2 * d + 1)) > 0;
	}

	private static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	private static void checkBoxes(Container c, List<JCheckBox> found) {
		for (Component k : c.getComponents()) {
			if (k instanceof JCheckBox)
				found.add((JCheckBox) k);
			else if (k instanceof Container)
				checkBoxes((Container) k, found);
		}
	}

	private JCheckBox slot(int i) {
		List<JCheckBox> slots = new ArrayList<JCheckBox>();
		checkBoxes(frame.equationsPanel, slots);
		return slots.get(i);
	}

	/**
	 * Opens the method list with its launcher and clicks the entry.
	 */
	private void chooseMethod(int index) throws Exception {
		for (Component k : frame.applicationPane.getComponents())
			if (k instanceof ListLauncher)
				click((AbstractButton) k);
		for (Component k : frame.list.getComponents())
			if (k instanceof MyJButton && ((MyJButton) k).getIndex() == index)
				click((AbstractButton) k);
	}

	@Test
	public void typedEquationShowsItsParametersAndErrors() throws Exception {
		type(frame.dydt_Field, "a*sin(t)+b*y");
		assertEquals("A*sin(t)+B*y", frame.dydt_Field.getText());
		assertTrue(frame.A_Field.isVisible() && frame.label_A.isVisible());
		assertTrue(frame.B_Field.isVisible() && frame.label_B.isVisible());
		assertFalse(frame.label_dy_error.isVisible());
		// a negative parameter goes into the equation too: at t = 0, y = 2, dy/dt = B*y = -1
		type(frame.B_Field, -0.5);
		mouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, 0, 2);
		assertEquals("dy/dt= -1", frame.label_dydt1.getText());

		type(frame.dydt_Field, "y*sin(");
		assertTrue(frame.label_dy_error.isVisible());
		assertTrue(frame.label_dy_error.getText().length() > 0);
		assertFalse(frame.A_Field.isVisible());
	}

	@Test
	public void hoverReadoutEvaluatesTheEquationAtTheMouse() throws Exception {
		mouse(frame.leftPlane, MouseEvent.MOUSE_MOVED, -2, 1);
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
		clickPlane(1, 1);
		awaitSolutions();
		assertEquals(1, frame.t0_Field.getValue(), 0);
		assertEquals(1, frame.y0_Field.getValue(), 0);
		// y = t + 1 - e^(t-1): forward in green, backward in blue
		BufferedImage img = image(frame.leftPlane);
		PlaneField p = frame.leftPlane;
		assertTrue(near(p, img, Colors.graphGreen, 2, 3 - Math.E, 2));
		assertTrue(near(p, img, Colors.graphBlue, 0, 1 - 1 / Math.E, 2));
		assertFalse(near(p, img, Colors.graphGreen, 0, 1 - 1 / Math.E, 2));
	}

	@Test
	public void solutionFromTheFieldsWithEulerAndItsStep() throws Exception {
		type(frame.t0_Field, -2);
		type(frame.y0_Field, 1);
		type(frame.delta_t_Field, 0.5);
		chooseMethod(1);
		assertEquals(1, frame.getListIndex());
		assertEquals("Euler Method", frame.label_type.getText());
		click(frame.solutionButton);
		awaitSolutions();
		assertEquals("t= -2", frame.label_t_equals.getText());
		assertEquals("y= 1", frame.label_y_equals.getText());
		assertEquals("dy/dt= 3", frame.label_dydt1.getText());
		// Euler's corners: (-1.5, 2.5) forward and (-2.5, -0.5) backward. The exact solution passes
		// (-2.5, -0.287).
		BufferedImage img = image(frame.leftPlane);
		PlaneField p = frame.leftPlane;
		assertTrue(near(p, img, Colors.graphGreen, -1.5, 2.5, 1));
		assertTrue(near(p, img, Colors.graphBlue, -2.5, -0.5, 1));
		assertFalse(near(p, img, Colors.graphBlue, -2.5, -1.5 + 2 * Math.exp(-0.5), 1));
	}

	@Test
	public void stopEndsARunningSolution() throws Exception {
		type(frame.delta_t_Field, 0.000002);
		click(frame.solutionButton);
		Thread.sleep(300);
		assertTrue(solving());
		assertTrue(frame.ic.isVisible() && frame.stopButton.isShowing());
		click(frame.stopButton);
		for (int i = 0; i < 100 && solving(); i++)
			Thread.sleep(20);
		assertFalse(solving());
		assertFalse(frame.ic.isVisible() || frame.stopButton.isVisible());
	}

	@Test
	public void showAndHideFieldAndClear() throws Exception {
		int bare = count(image(frame.leftPlane), Colors.graphGrey);
		click(frame.hideFieldButton);
		assertEquals("Hide Field", frame.hideFieldButton.getText());
		assertTrue(count(image(frame.leftPlane), Colors.graphGrey) > bare + 500);
		click(frame.hideFieldButton);
		assertEquals("Show Field", frame.hideFieldButton.getText());
		assertEquals(bare, count(image(frame.leftPlane), Colors.graphGrey));

		click(frame.solutionButton);
		awaitSolutions();
		assertTrue(count(image(frame.leftPlane), Colors.graphGreen) > 50);
		click(frame.clearLeftButton);
		BufferedImage img = image(frame.leftPlane);
		assertEquals(0, count(img, Colors.graphGreen));
		assertEquals(0, count(img, Colors.graphBlue));
	}

	@Test
	public void drawSlopesMarksTheClickedPoint() throws Exception {
		click(frame.drawSlopesCheckBox);
		assertEquals(2, frame.getRadioButtonIndex());
		clickPlane(1, 0);
		awaitSolutions();
		assertFalse(solving());
		// slope y - t = -1, a 50 pixel mark at 45 degrees on the square scale
		BufferedImage img = image(frame.leftPlane);
		PlaneField p = frame.leftPlane;
		assertTrue(near(p, img, Colors.graphGreen, 1.3, -0.3, 1));
		assertTrue(near(p, img, Colors.graphGreen, 0.7, 0.3, 1));
		assertFalse(near(p, img, Colors.graphGreen, 1.3, 0.3, 2));
		assertEquals(1, frame.t0_Field.getValue(), 0);
	}

	@Test
	public void zoomInOutRangeFieldsAndReset() throws Exception {
		click(frame.zoomInButton);
		drag(0, 0, 2, 2);
		assertEquals(0, frame.leftPlane.getXMinimum(), 1e-9);
		assertEquals(2, frame.leftPlane.getXMaximum(), 1e-9);
		assertEquals(0, frame.leftPlane.getYMinimum(), 1e-9);
		assertEquals(2, frame.leftPlane.getYMaximum(), 1e-9);

		click(frame.zoomOutButton);
		assertEquals(-1, frame.leftPlane.getXMinimum(), 1e-9);
		assertEquals(3, frame.leftPlane.getXMaximum(), 1e-9);

		type(frame.max_t_Field, 8);
		type(frame.min_y_Field, -1);
		assertEquals(8, frame.leftPlane.getXMaximum(), 0);
		assertEquals(-1, frame.leftPlane.getYMinimum(), 0);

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
		click(button(frame.equationsPanel, "Add equation to list"));
		assertTrue(slot(1).isSelected());

		type(frame.dydt_Field, "y");
		type(frame.max_t_Field, 5);
		click(slot(0));
		click(button(frame.equationsPanel, "Get equation from list"));
		assertEquals("y*(1-y)", frame.dydt_Field.getText());
		assertEquals(8, frame.leftPlane.getXMaximum(), 0);
		assertFalse(frame.equationsCover.isVisible());

		click(frame.equationsButton);
		click(slot(0));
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
		assertTrue(slot(0).isSelected());
		click(button(frame.equationsPanel, "Get equation from list"));
		assertEquals("2*y", frame.dydt_Field.getText());
		assertTrue(frame.equationsCover.isVisible());
		click(button(frame.equationsPanel, "Return to solver"));
		assertFalse(frame.equationsCover.isVisible());
	}

	@Test
	public void reopenedToolShowsTheStoredSettings() throws Exception {
		type(frame.dydt_Field, "A*y*(1-y)");
		type(frame.A_Field, 2);
		type(frame.max_t_Field, 8);
		type(frame.y0_Field, 0.5);
		type(frame.delta_t_Field, 0.01);
		chooseMethod(1);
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
		assertEquals(-5, r.leftPlane.getXMinimum(), 0);
		assertEquals(0.5, r.y0_Field.getValue(), 0);
		assertEquals(0.01, r.delta_t_Field.getValue(), 0);
		assertEquals(1, r.getListIndex());
		assertTrue(r.getDrawField());
		assertEquals("Hide Field", r.hideFieldButton.getText());
		assertEquals(2, r.getRadioButtonIndex());
	}
}

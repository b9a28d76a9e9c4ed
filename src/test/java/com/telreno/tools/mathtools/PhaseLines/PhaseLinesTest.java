package com.telreno.tools.mathtools.PhaseLines;

import static com.telreno.tools.mathtools.ToolTestSupport.cells;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.near;
import static com.telreno.tools.mathtools.ToolTestSupport.onEdt;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.MyJButton;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the Phase Lines frame as the program opens it: the tool read from projects.xml, built by
 * Tool.getFrame() with its properties applied, shown in a window of the Launcher's size.
 */
public class PhaseLinesTest {
	private static final double NAN = 987656789.0;

	private JFrame window;
	private Tool tool;
	private MathFrame frame;

	private MathFrame open(final Tool t) throws Exception {
		final MathFrame[] f = new MathFrame[1];
		onEdt(new Runnable() {
			public void run() {
				f[0] = (MathFrame) t.getFrame();
				if (window != null)
					window.dispose();
				window = new JFrame();
				window.getContentPane().add(f[0]);
				window.setSize(800, 549);
				window.setVisible(true);
			}
		});
		return f[0];
	}

	@Before
	public void setUp() throws Exception {
		tool = toolTitled("Phase Lines");
		assertNotNull(tool);
		frame = open(tool);
	}

	@After
	public void tearDown() throws Exception {
		frame.stopAnimation();
		for (int i = 0; i < 100 && frame.animate; i++)
			Thread.sleep(20);
		onEdt(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
	}

	private void chooseEquation(final int index) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// The launcher opens the cover, and the list item is clicked as the user does.
				frame.cover.setVisible(true);
				for (Component c : frame.list.getComponents()) {
					if (c instanceof MyJButton && ((MyJButton) c).getIndex() == index)
						((MyJButton) c).doClick();
				}
			}
		});
	}

	private void setSliders(final double a, final double r) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame.a_Slider.setDoubleValue(a);
				frame.r_Slider.setDoubleValue(r);
			}
		});
	}

	private static void mouse(PlaneField p, int id, int x, int y) {
		int mods = (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_RELEASED) ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		int button = (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED) ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON;
		p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
	}

	private void click(final PlaneField p, final int x, final int y) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				mouse(p, MouseEvent.MOUSE_PRESSED, x, y);
				mouse(p, MouseEvent.MOUSE_RELEASED, x, y);
			}
		});
	}

	private String[][] table() throws Exception {
		return cells(frame.mt);
	}

	private void waitForSolution() throws Exception {
		for (int i = 0; i < 500 && frame.animate; i++)
			Thread.sleep(20);
		assertFalse(frame.animate);
	}

	/**
	 * Logistic solution of y' = y(1 - y) through (t0, y0).
	 */
	private static double logistic(double t0, double y0, double t) {
		return 1 / (1 + (1 / y0 - 1) * Math.exp( -(t - t0)));
	}

	/**
	 * Every slot that is not NAN is a zero of f, all four planes hold the same slots, every sign
	 * change of f is one of them, and each state matches the signs of f on either side: source 0,
	 * sink 1, positive on both sides 4, negative on both sides 8.
	 */
	private void checkEquilibria(String where) {
		PlaneFieldChild3 p3 = frame.resultPlane3;
		double[] eqs = {p3.getEq0(), p3.getEq1(), p3.getEq2()};
		int[] states = {p3.getEq0state(), p3.getEq1state(), p3.getEq2state()};
		double[][] others = {
			{frame.resultPlane.getEq0(), frame.resultPlane.getEq1(), frame.resultPlane.getEq2()},
			{frame.resultPlane2.getEq0(), frame.resultPlane2.getEq1(), frame.resultPlane2.getEq2()},
			{frame.resultPlane4.getEq0(), frame.resultPlane4.getEq1(), frame.resultPlane4.getEq2()}};
		for (double[] o : others)
			for (int k = 0; k < 3; k++)
				assertEquals(where, eqs[k], o[k], 0);
		assertEquals(where, states[0], frame.resultPlane4.getEq0state());
		assertEquals(where, states[1], frame.resultPlane4.getEq1state());
		assertEquals(where, states[2], frame.resultPlane4.getEq2state());
		for (int k = 0; k < 3; k++) {
			if (eqs[k] == NAN)
				continue;
			assertEquals(where + " slot " + k, 0, p3.dy(eqs[k]), 1e-9);
			double below = p3.dy(eqs[k] - 1e-4), above = p3.dy(eqs[k] + 1e-4);
			int expected = (below < 0 && above > 0) ? 0 : (below > 0 && above < 0) ? 1 : (below > 0) ? 4 : 8;
			assertEquals(where + " state of slot " + k, expected, states[k]);
		}
		for (double y = -3; y < 3; y += 1e-3) {
			if (p3.dy(y) * p3.dy(y + 1e-3) < 0) {
				boolean found = false;
				for (double e : eqs)
					found |= (e != NAN && e >= y - 1e-9 && e <= y + 1e-3 + 1e-9);
				assertTrue(where + " root near " + y, found);
			}
		}
	}

	@Test
	public void equationListAndSlidersMoveTheEquilibriaInAllViews() throws Exception {
		// eq, a and r for each case; r is used by equations 5 and 6 only.
		double[][] cases = {
			{1, 0, 0}, {1, .16, 0}, {1, .25, 0}, {1, .3, 0},
			{2, -1, 0}, {2, 0, 0}, {2, 1, 0},
			{3, -1, 0}, {3, 0, 0}, {3, 1, 0},
			{4, -1, 0}, {4, 0, 0}, {4, 1.5, 0},
			{5, 0, 0}, {5, -1, 0}, {5, 1, 0}, {5, 1, .5}, {5, 1, -.2}, {5, 0, -.5}, {5, 1, -.25},
			// a = 0.6, r = -0.09 as the sliders give them: a^2 + 4r is rounding above 0.
			{5, .6000000000000001, -.08999999999999997},
			{6, 0, 0}, {6, 1, 0}, {6, 2, .3}, {6, 1, .3}, {6, .5, .3}, {6, 2, -.3}, {6, -1, -.5},
			{6, .75, .25}, {6, .75, -.25},
			{7, -1, 0}, {7, 0, 0}, {7, 1, 0}};
		for (double[] c : cases) {
			chooseEquation((int) c[0]);
			setSliders(c[1], c[2]);
			String where = "eq " + (int) c[0] + " a " + c[1] + " r " + c[2];
			assertEquals(where, (int) c[0], frame.resultPlane3.getEq());
			assertEquals(where, (int) c[0], frame.resultPlane4.getEq());
			assertEquals(where, c[1], frame.resultPlane4.getA(), 1e-12);
			assertEquals(where, c[0] == 5 || c[0] == 6, frame.r_Slider.isVisible());
			checkEquilibria(where);
		}
		// The exact cases PlaneFieldChild4 tests with ==, and the label of the chosen equation.
		chooseEquation(1);
		setSliders(.25, 0);
		assertEquals(.25, frame.resultPlane4.getA(), 0);
		assertEquals(.5, frame.resultPlane4.getEq0(), 0);
		assertEquals(8, frame.resultPlane4.getEq0state());
		assertEquals(NAN, frame.resultPlane4.getEq1(), 0);
		assertEquals(Colors.graphLightBlue, frame.resultPlane.getColor0());
		chooseEquation(5);
		setSliders(0, -.5);
		assertEquals(NAN, frame.resultPlane4.getEq0(), 0);
		assertEquals(NAN, frame.resultPlane4.getEq1(), 0);
		assertEquals(NAN, frame.resultPlane4.getEq2(), 0);
		assertEquals("y' = r + ay - y2", frame.label_type.getText());
		// a = 0.4, r = -0.04 as the sliders give them: a^2 + 4r is rounding below 0, and the
		// double root 0.2 is still there.
		setSliders(.3999999999999999, -.040000000000000036);
		assertEquals(.2, frame.resultPlane4.getEq1(), 1e-12);
		assertEquals(8, frame.resultPlane4.getEq1state());
	}

	@Test
	public void pressAndDragOnTheBifurcationPlaneChooseA() throws Exception {
		final PlaneFieldChild4 p4 = frame.resultPlane4;
		onEdt(new Runnable() {
			public void run() {
				frame.bifurcationPlaneButton.doClick();
				mouse(p4, MouseEvent.MOUSE_PRESSED, p4.xd2i(.1), p4.yd2i(.5));
				mouse(p4, MouseEvent.MOUSE_DRAGGED, p4.xd2i(.25), p4.yd2i(.5));
			}
		});
		assertEquals(.25, frame.a_Slider.getDoubleValue(), 0);
		assertEquals(.25, p4.getA(), 0);
		assertEquals(.5, p4.getEq0(), 0);
		assertEquals(8, p4.getEq0state());
		assertEquals(.25, frame.resultPlane3.getA(), 0);
	}

	@Test
	public void clickStartsASolutionForwardAndBackwardWithArrowAndTable() throws Exception {
		final PlaneFieldChild p = frame.resultPlane;
		click(p, p.xd2i(6), p.yd2i(.2));
		assertTrue(frame.animate);
		final double t0 = p.getDrawX(), y0 = p.getDrawY();
		assertTrue(p.isDraw());
		assertEquals(6, t0, .05);
		waitForSolution();

		// forward pass: a row every 0.5 in t from t0 until the plane ends at t = 8
		String[][] rows = table();
		for (int k = 0; k < 5; k++) {
			assertEquals(t0 + .5 * k, Double.parseDouble(rows[k][0]), .006);
			assertEquals(logistic(t0, y0, t0 + .5 * k), Double.parseDouble(rows[k][1]), .0006);
		}
		assertEquals("", rows[5][0]);

		// the curve on both sides of the start point
		BufferedImage img = snapshot(p);
		assertTrue(near(img, Colors.graphBlue, p.xd2i(7.5), p.yd2i(logistic(t0, y0, 7.5)), 2));
		assertTrue(near(img, Colors.graphBlue, p.xd2i(4.5), p.yd2i(logistic(t0, y0, 4.5)), 2));

		// the arrow is left where the backward pass ended, just past t = 0, pointing up (f > 0)
		double tEnd = t0 - Math.ceil(t0 * 32) / 32;
		PlaneFieldChild2 p2 = frame.resultPlane2;
		assertTrue(p2.isDraw());
		assertEquals(p2.xd2i(0), p2.getWx());
		assertEquals(p2.yd2i(logistic(t0, y0, tEnd)), p2.getWy(), 1);
		assertEquals(1, p2.getSign());
		BufferedImage arrow = snapshot(p2);
		assertTrue(near(arrow, Colors.graphBlue, p2.getWx(), p2.getWy(), 4));

		// the stretch of y it covered is marked on the y axis of the DE graph
		PlaneFieldChild3 p3 = frame.resultPlane3;
		BufferedImage graph = snapshot(p3);
		assertTrue(near(graph, Colors.graphBlue, p3.xd2i(.5), p3.yd2i(0), 1));
	}

	@Test
	public void slopeFieldButtonShowsAndHidesTheField() throws Exception {
		final PlaneFieldChild p = frame.resultPlane;
		Rectangle plot = p.getGraphRectangle();
		assertEquals(0, count(snapshot(p), Colors.graphGrey, plot));
		onEdt(new Runnable() {
			public void run() {
				frame.slopeFieldButton.doClick();
			}
		});
		BufferedImage img = snapshot(p);
		assertTrue(count(img, Colors.graphGrey, plot) > 500);
		// y' = y(1 - y) is 0.25 at y = 0.5, so the segment of the row nearest y = 0.5 rises to
		// the right, its ends about 4 px across and 3 px up and down from its centre.
		int wx = p.xd2i(p.getXMinimum()) + 10 + 20 * 5;
		int wy = p.yd2i(p.getYMaximum()) + 10;
		for (int w = wy; w <= p.yd2i(p.getYMinimum()) - 10; w += 20)
			if (Math.abs(p.yi2d(w) - .5) < Math.abs(p.yi2d(wy) - .5))
				wy = w;
		assertTrue(near(img, Colors.graphGrey, wx + 3, wy - 2, 1));
		assertTrue(near(img, Colors.graphGrey, wx - 3, wy + 2, 1));
		assertFalse(near(img, Colors.graphGrey, wx + 3, wy + 3, 0));
		onEdt(new Runnable() {
			public void run() {
				frame.slopeFieldButton.doClick();
			}
		});
		assertEquals(0, count(snapshot(p), Colors.graphGrey, plot));
	}

	@Test
	public void phaseLineButtonShowsAndHidesThePhaseLine() throws Exception {
		assertTrue(frame.resultPlane2.isVisible());
		onEdt(new Runnable() {
			public void run() {
				frame.phaseLineButton.doClick();
			}
		});
		assertFalse(frame.resultPlane2.isVisible());
		onEdt(new Runnable() {
			public void run() {
				frame.phaseLineButton.doClick();
			}
		});
		assertTrue(frame.resultPlane2.isVisible());
	}

	@Test
	public void viewButtonsChooseTheRightHandArea() throws Exception {
		assertTrue(frame.resultPlane3.isShowing());
		assertFalse(frame.resultPlane4.isShowing());
		assertFalse(frame.mt.isShowing());
		onEdt(new Runnable() {
			public void run() {
				frame.bifurcationPlaneButton.doClick();
			}
		});
		assertFalse(frame.resultPlane3.isShowing());
		assertTrue(frame.resultPlane4.isShowing());
		assertTrue(frame.label_a4.isShowing());
		onEdt(new Runnable() {
			public void run() {
				frame.solutionTableButton.doClick();
			}
		});
		assertFalse(frame.resultPlane4.isShowing());
		assertTrue(frame.mt.isShowing());
		assertTrue(frame.label_t_table.isShowing());
		onEdt(new Runnable() {
			public void run() {
				frame.DEGraphButton.doClick();
			}
		});
		assertTrue(frame.resultPlane3.isShowing());
		assertFalse(frame.mt.isShowing());
	}

	@Test
	public void clearButtonsClearTheirSide() throws Exception {
		final PlaneFieldChild p = frame.resultPlane;
		click(p, p.xd2i(1), p.yd2i(.2));
		Thread.sleep(500);
		assertTrue(frame.animate);
		assertTrue(count(snapshot(p), Colors.graphBlue, p.getGraphRectangle()) > 20);

		// left clear: stops the solution, erases it, its start point, the arrow and the table
		onEdt(new Runnable() {
			public void run() {
				frame.clearButton.doClick();
			}
		});
		assertFalse(frame.animate);
		assertEquals(0, count(snapshot(p), Colors.graphBlue, p.getGraphRectangle()));
		assertFalse(p.isDraw());
		assertFalse(frame.resultPlane2.isDraw());
		assertEquals("", table()[0][0]);

		// right clear: erases the marks the solution left on the DE graph and the bifurcation plane
		final PlaneFieldChild3 p3 = frame.resultPlane3;
		final PlaneFieldChild4 p4 = frame.resultPlane4;
		assertTrue(count(snapshot(p3), Colors.graphBlue, p3.getGraphRectangle()) > 20);
		onEdt(new Runnable() {
			public void run() {
				frame.bifurcationPlaneButton.doClick();
			}
		});
		int bifurcationBlue = count(snapshot(p4), Colors.graphBlue, p4.getGraphRectangle());
		onEdt(new Runnable() {
			public void run() {
				frame.clearButton2.doClick();
			}
		});
		// what is left is the flow arrows on the phase line at x = a
		assertTrue(count(snapshot(p4), Colors.graphBlue, p4.getGraphRectangle()) < bifurcationBlue - 20);
		onEdt(new Runnable() {
			public void run() {
				frame.DEGraphButton.doClick();
			}
		});
		assertEquals(0, count(snapshot(p3), Colors.graphBlue, p3.getGraphRectangle()));
	}

	@Test
	public void hoverShowsTYAndF() throws Exception {
		final PlaneFieldChild p = frame.resultPlane;
		onEdt(new Runnable() {
			public void run() {
				mouse(p, MouseEvent.MOUSE_MOVED, p.xd2i(2), p.yd2i(.5));
			}
		});
		assertTrue(frame.label_T_value.isVisible());
		assertEquals("2.00", frame.label_T_value.getText());
		assertEquals("0.50", frame.label_Y_value.getText());
		assertEquals("0.25", frame.label_F_value.getText());
		onEdt(new Runnable() {
			public void run() {
				mouse(p, MouseEvent.MOUSE_MOVED, 2, 2);
			}
		});
		assertFalse(frame.label_T_value.isVisible());
		assertFalse(frame.label_F_value.isVisible());
	}

	@Test
	public void toolPropertiesStartAsTheToolStartsAndReopenAsLeft() throws Exception {
		// projects.xml applies the start state: equation 1, a = r = 0
		assertEquals(1, frame.getListIndex());
		assertEquals(0, frame.getASlider(), 0);
		assertEquals(0, frame.getRSlider(), 0);
		assertEquals(3, tool.getProperties().size());

		chooseEquation(6);
		setSliders(2, .3);
		// as a custom list stores the open tool and opens it again
		final Tool copy = new Tool(tool);
		MathFrame reopened = open(copy);
		assertEquals(6, reopened.getListIndex());
		assertEquals(2, reopened.getASlider(), 1e-12);
		assertEquals(.3, reopened.getRSlider(), 1e-12);
		assertEquals(frame.resultPlane4.getEq0(), reopened.resultPlane4.getEq0(), 0);
		assertEquals(frame.resultPlane4.getEq1(), reopened.resultPlane4.getEq1(), 0);
		assertEquals(frame.resultPlane4.getEq2(), reopened.resultPlane4.getEq2(), 0);
		assertTrue(reopened.r_Slider.isVisible());
		frame = reopened;
	}
}

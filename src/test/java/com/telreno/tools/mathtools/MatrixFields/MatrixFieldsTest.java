/*
 * Tests for the Matrix Fields frame, opened by its title. They drag the vector Y on the plane, set
 * r, theta and the matrix entries a to d by slider and by text field, and toggle the direction
 * field, eigenlines and eigenvalue display. Each result is checked through the Y and AY readouts,
 * the drawn endpoints, the eigenvalue labels and coloured pixels in snapshots of resultPlane. The
 * last test reopens a copy of the tool to show that settings come back.
 */
package com.telreno.tools.mathtools.MatrixFields;

import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.near;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the Matrix Fields frame as the program opens it, from its projects.xml entry. The
 * start matrix is A = [[2, 1], [1, -1]] and the start vector Y = (-0.5, -0.5).
 */
public class MatrixFieldsTest {
	private Tool tool;
	private MathFrame f;

	@Before
	public void open() throws Exception {
		tool = toolTitled("Matrix Fields");
		edt(() -> f = (MathFrame) tool.getFrame());
	}

	/**
	 * The event is dispatched straight to the plane, so every call here sits inside edt. A drag
	 * carries no button but the button-1 mask, and a release carries no mask.
	 */
	private void mouse(int id, double x, double y) {
		PlaneFieldChild p = f.resultPlane;
		int button = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
		int mods = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), mods, p.xd2i(x), p.yd2i(y), 1, false, button));
	}

	private void assertVectors(String y1, String y2, String ay1, String ay2) {
		assertEquals(y1, f.label_Y_value.getText());
		assertEquals(y2, f.label_Y2_value.getText());
		assertEquals(ay1, f.label_AY_value.getText());
		assertEquals(ay2, f.label_AY2_value.getText());
	}

	@Test
	public void draggingYDrawsYAndAYWithReadoutsAndMovesTheRThetaSliders() throws Exception {
		edt(() -> {
			// A press near (0.5, 0.5) and a drag to (1, 2) set Y = (1, 2).
			mouse(MouseEvent.MOUSE_PRESSED, 0.5, 0.5);
			mouse(MouseEvent.MOUSE_DRAGGED, 1.0, 2.0);
			mouse(MouseEvent.MOUSE_RELEASED, 1.0, 2.0);
		});
		// AY = (2 + 2, 1 - 2), drawn from the tip of Y
		assertVectors("1.00", "2.00", "4.00", "-1.00");
		PlaneFieldChild p = f.resultPlane;
		// Y runs from the origin to (1, 2). AY is drawn from Y's tip to (1 + 4, 2 - 1) = (5, 1).
		assertEquals(1.0, p.getX1(), 1e-9);
		assertEquals(2.0, p.getY1(), 1e-9);
		assertEquals(5.0, p.getX2(), 1e-9);
		assertEquals(1.0, p.getY2(), 1e-9);
		// r is the length of Y, sqrt(1 + 4) = sqrt 5, and theta is atan(2 / 1).
		assertEquals(Math.sqrt(5), f.r_Slider.getDoubleValue(), 1e-9);
		assertEquals(Math.atan(2), f.theta_Slider.getDoubleValue(), 1e-9);
		BufferedImage img = snapshot(p);
		// Red marks Y, here at its midpoint (0.5, 1).
		assertTrue(near(img, Colors.graphRed, p.xd2i(0.5), p.yd2i(1.0), 2));
		// Blue marks AY: 0.375 of the way from (1, 2) to (5, 1) gives (2.5, 1.625).
		assertTrue(near(img, Colors.graphBlue, p.xd2i(2.5), p.yd2i(1.6), 2));

		// a drag after the release moves nothing; a long drag is held to length 3
		edt(() -> mouse(MouseEvent.MOUSE_DRAGGED, -1.0, -1.0));
		assertEquals("1.00", f.label_Y_value.getText());
		edt(() -> {
			// A drag to (2.9, 2.9) is 2.9 · sqrt 2 ≈ 4.10 long. It is held to 3 along the
			// diagonal, so Y ≈ (2.12, 2.12) and AY's first entry is 2 · 2.12 + 2.12 ≈ 6.36.
			mouse(MouseEvent.MOUSE_PRESSED, 2.9, 0.0);
			mouse(MouseEvent.MOUSE_DRAGGED, 2.9, 2.9);
		});
		assertEquals(3.0, f.r_Slider.getDoubleValue(), 1e-9);
		assertEquals("2.12", f.label_Y_value.getText());
		assertEquals("6.36", f.label_AY_value.getText());
	}

	@Test
	public void rAndThetaSlidersSetY() throws Exception {
		edt(() -> {
			// r = 2 at theta = π/2 gives Y = (0, 2) and AY = (2 · 0 + 2, 0 - 2) = (2, -2).
			f.r_Slider.setDoubleValue(2.0);
			f.theta_Slider.setDoubleValue(Math.PI / 2);
		});
		assertVectors("0.00", "2.00", "2.00", "-2.00");
		// A negative r is kept and flips Y to (0, -1), so AY = (-1, 1).
		edt(() -> f.r_Slider.setDoubleValue(-1.0));
		assertEquals("-1.00", f.label_Y2_value.getText());
		assertEquals("-1.00", f.label_AY_value.getText());
		assertEquals("1.00", f.label_AY2_value.getText());
		assertEquals("-1.00", f.label_r_value.getText());
	}

	@Test
	public void aToDSlidersAndFieldsSetTheMatrixAndItsEigenvalues() throws Exception {
		edt(() -> f.eigenvaluesButton.doClick());
		// start: trace 1, det -3, eigenvalues (1 +- sqrt 13) / 2
		assertEquals(" 2.30", f.label_L1_value.getText());
		// A positive eigenvalue carries a leading space where a negative one has its minus sign.
		assertEquals("-1.30", f.label_L2_value.getText());

		edt(() -> {
			// A = [[0, 1], [-1, 0]] has trace 0 and determinant 1, so its eigenvalues are ±i. The
			// -i row is listed first.
			f.a_Slider.setDoubleValue(0.0);
			f.b_Slider.setDoubleValue(1.0);
			f.c_Slider.setDoubleValue(-1.0);
			f.d_Slider.setDoubleValue(0.0);
		});
		assertEquals("0.00", f.a_Field.getText());
		assertEquals("-1.00", f.c_Field.getText());
		assertEquals("0.00 - 1.00i", f.label_L1_value.getText());
		assertEquals("0.00 + 1.00i", f.label_L2_value.getText());
		assertTrue(f.resultPlane2.isCmplx());
		assertEquals(1.0, f.resultPlane2.getLam2(), 1e-12);
		// Y = (-0.5, -0.5) gives AY = (-0.5, 0.5)
		assertEquals("-0.50", f.label_AY_value.getText());
		assertEquals("0.50", f.label_AY2_value.getText());

		// typing into the fields, Enter commits; the slider follows and keeps the typed value
		edt(() -> {
			// Each Enter commits one field. A typed 7 for c comes back as 3.00 in both the field
			// and the slider.
			f.a_Field.setText("-2.5");
			f.a_Field.postActionEvent();
			f.d_Field.setText("-2.5");
			f.d_Field.postActionEvent();
			f.b_Field.setText("0");
			f.b_Field.postActionEvent();
			f.c_Field.setText("7");
			f.c_Field.postActionEvent();
		});
		assertEquals(-2.5, f.a_Slider.getDoubleValue(), 0);
		assertEquals("3.00", f.c_Field.getText());
		assertEquals(3.0, f.c_Slider.getDoubleValue(), 0);
		// a double eigenvalue shows one row
		assertEquals("-2.50", f.label_L1_value.getText());
		assertFalse(f.label_L2_value.isVisible());
		assertEquals("1.25", f.label_AY_value.getText());
		assertEquals("-0.25", f.label_AY2_value.getText());
	}

	@Test
	public void directionFieldEigenlinesAndEigenvaluesToggle() throws Exception {
		PlaneFieldChild p = f.resultPlane;
		// The direction field is off at the start, so no grey is drawn.
		assertEquals(0, count(snapshot(p), Colors.graphGrey));
		edt(() -> f.directionFieldButton.doClick());
		BufferedImage field = snapshot(p);
		assertTrue(count(field, Colors.graphGrey) > 300);
		// the arrow at (1.5, -0.3), where the field is (2.7, 1.8), points right and up
		int wx = p.xd2i(-3) + 15 + 30 * 7, wy = p.yd2i(3) + 15 + 30 * 5;
		assertEquals(1.5, p.xi2d(wx), 1e-9);
		assertEquals(-0.3, p.yi2d(wy), 1e-9);
		// Screen y grows downward, so an arrow pointing up puts grey 3 px above the grid point and
		// none 4 px below.
		assertTrue(near(field, Colors.graphGrey, wx + 5, wy - 3, 1));
		assertFalse(near(field, Colors.graphGrey, wx + 5, wy + 4, 1));
		edt(() -> f.directionFieldButton.doClick());
		assertEquals(0, count(snapshot(p), Colors.graphGrey));

		// eigenlines through the origin, slopes (-3 +- sqrt 13) / 2
		assertEquals(0, count(snapshot(p), Colors.matrixFieldGreen));
		edt(() -> f.eigenlinesButton.doClick());
		BufferedImage lines = snapshot(p);
		// An eigenvector (1, m) of A needs m(2 + m) = 1 - m, that is m² + 3m - 1 = 0, which gives
		// m ≈ 0.303 and m ≈ -3.303.
		double m1 = (-3 + Math.sqrt(13)) / 2, m2 = (-3 - Math.sqrt(13)) / 2;
		assertTrue(near(lines, Colors.matrixFieldGreen, p.xd2i(2.5), p.yd2i(2.5 * m1), 1));
		assertTrue(near(lines, Colors.matrixFieldGreen, p.xd2i(-0.8), p.yd2i(-0.8 * m2), 1));
		assertFalse(near(lines, Colors.matrixFieldGreen, p.xd2i(2.5), p.yd2i(-2.5), 3));
		// complex eigenvalues have no eigenlines
		edt(() -> f.c_Slider.setDoubleValue(-3.0));
		assertEquals(0, count(snapshot(p), Colors.matrixFieldGreen));
		edt(() -> f.eigenlinesButton.doClick());

		// The eigenvalue plane and its labels are hidden on a fresh frame. Each click of the
		// button toggles them.
		assertFalse(f.resultPlane2.isVisible() || f.label_L1_value.isVisible());
		edt(() -> f.eigenvaluesButton.doClick());
		assertTrue(f.resultPlane2.isVisible() && f.label_L1_value.isVisible() && f.label_Re.isVisible());
		edt(() -> f.eigenvaluesButton.doClick());
		assertFalse(f.resultPlane2.isVisible() || f.label_L2_value.isVisible() || f.label_Im.isVisible());
	}

	@Test
	public void propertiesStartAsTheToolStartsAndReopenAsLeft() throws Exception {
		// The tool carries eight property entries. The start readouts are Y = (-0.5, -0.5) and
		// AY's first entry 2 · -0.5 + 1 · -0.5 = -1.5.
		assertEquals(8, tool.getProperties().size());
		assertEquals("-0.50", f.label_Y_value.getText());
		assertEquals("-0.50", f.label_Y2_value.getText());
		assertEquals("-1.50", f.label_AY_value.getText());
		assertEquals("2.00", f.a_Field.getText());
		edt(() -> {
			// With r = 2 and theta = π, Y = (-2, 0). A = [[1, 0.5], [0, -2]] then gives AY = (-2,
			// 0) and eigenvalues 1 and -2.
			f.setRSlider(2.0);
			f.setThetaSlider(Math.PI);
			f.setASlider(1.0);
			f.setBSlider(0.5);
			f.setCSlider(0.0);
			f.setDSlider(-2.0);
			f.setEigenlines(true);
			f.setEigenvalues(true);
		});
		// A copy of the tool opens a new frame from the settings stored through the setters.
		Tool copy = new Tool(tool);
		MathFrame[] reopened = new MathFrame[1];
		edt(() -> reopened[0] = (MathFrame) copy.getFrame());
		f = reopened[0];
		assertEquals("-2.00", f.label_Y_value.getText());
		assertEquals("0.00", f.label_Y2_value.getText());
		assertEquals("-2.00", f.label_AY_value.getText());
		assertEquals("0.50", f.b_Field.getText());
		assertEquals(" 1.00", f.label_L1_value.getText());
		assertEquals("-2.00", f.label_L2_value.getText());
		assertTrue(f.getEigenlines() && f.getEigenvalues() && f.resultPlane2.isVisible());
		assertTrue(count(snapshot(f.resultPlane), Colors.matrixFieldGreen) > 100);
	}

	@Test
	public void aMultipleOfTheIdentityKeepsItsEigenlineOnYAndOneEigenvalueRow() throws Exception {
		edt(() -> {
			f.a_Slider.setDoubleValue(1.0);
			f.b_Slider.setDoubleValue(0.0);
			f.c_Slider.setDoubleValue(0.0);
			f.d_Slider.setDoubleValue(1.0);
			f.eigenvaluesButton.doClick();
		});
		// a double eigenvalue shows one row, also when the display is switched on afterwards
		assertEquals(" 1.00", f.label_L1_value.getText());
		assertFalse(f.label_L2_value.isVisible());
		// every direction is an eigendirection, so the eigenline follows Y as theta turns it
		edt(() -> {
			f.eigenlinesButton.doClick();
			// Turning theta to π/2 points Y straight up. The eigenline then lies along the
			// vertical axis, not the diagonal.
			f.theta_Slider.setDoubleValue(Math.PI / 2);
		});
		PlaneFieldChild p = f.resultPlane;
		BufferedImage img = snapshot(p);
		assertTrue(near(img, Colors.matrixFieldGreen, p.xd2i(0), p.yd2i(2.5), 1));
		assertFalse(near(img, Colors.matrixFieldGreen, p.xd2i(2.5), p.yd2i(2.5), 3));
	}
}

/*
 * Opens the Pendulums tool by its title and drives its frame with synthetic mouse events, button
 * clicks and slider changes. A click on the main plane starts one run: a green trail on that
 * plane, a strip in resultPlane2, and a picture in resultPlane3. In the strip, position draws red
 * and velocity blue, as the two checkboxes choose. Changing b, F or w stops the run and rewrites
 * the dv equation label. The slope field button shows only while F is 0. The last test copies the
 * tool, reopens it, and checks that the new frame keeps the values left in the first one.
 */
package com.telreno.tools.mathtools.Pendulums;

import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.pixels;
import static com.telreno.tools.mathtools.ToolTestSupport.settled;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static com.telreno.tools.mathtools.ToolTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.mathtools.ToolTestSupport;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the Pendulums frame as the program opens it, from its projects.xml entry.
 */
public class PendulumsTest {
	/**
	 * Greek theta used to build the expected equation texts.
	 */
	private static final String THETA = GreekLetter.theta;

	/**
	 * Tool entry found by title; read for its property count and copied to reopen the frame.
	 */
	private Tool tool;
	/**
	 * Frame under test; the property test reassigns it to the reopened frame so the mouse helper
	 * and close act on that one.
	 */
	private MathFrame f;

	@Before
	public void open() throws Exception {
		tool = toolTitled("Pendulums");
		// The frame is built on the event thread because it is a Swing component.
		edt(() -> f = (MathFrame) tool.getFrame());
	}

	@After
	public void close() throws Exception {
		// Stops any run, then sleeps briefly so a pending animation step can end before the next
		// test.
		edt(() -> f.stopAnimation());
		Thread.sleep(60);
	}

	private void mouse(int id, double x, double y) throws Exception {
		// Moves carry no button. Every other event id is sent with BUTTON1_DOWN_MASK, which a drag
		// or release needs in order to read as a left-button action.
		int mods = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		ToolTestSupport.mouse(f.resultPlane, id, x, y, mods);
	}

	/**
	 * Formats d as the frame shows it: mapped to a pixel and back on the x axis when x is true,
	 * else on the y axis, to three decimals.
	 */
	private String shown(double d, boolean x) {
		DecimalFormat format = new DecimalFormat("0.000");
		PlaneField p = f.resultPlane;
		return format.format(x ? p.xi2d(p.xd2i(d)) : p.yi2d(p.yd2i(d)));
	}

	@Test
	public void hoverShowsTheStartPointOnlyInsideThePlane() throws Exception {
		// A point inside the plane shows the theta and v labels with the round-tripped values.
		mouse(MouseEvent.MOUSE_MOVED, 1.0, -2.0);
		assertTrue(f.label_YCoordinates.isVisible() && f.label_VCoordinates2.isVisible());
		assertEquals(shown(1.0, true), f.label_YCoordinates2.getText());
		assertEquals(shown(-2.0, false), f.label_VCoordinates2.getText());
		// y = 4.3 lies outside the plane, so both labels must hide.
		mouse(MouseEvent.MOUSE_MOVED, 0.0, 4.3);
		assertFalse(f.label_YCoordinates.isVisible() || f.label_VCoordinates2.isVisible());
	}

	@Test
	public void clickRunsThePendulumWithTrailStripAndPicture() throws Exception {
		// The plane holds no green before any run, and the picture's snapshot is the baseline it
		// must later differ from.
		assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen));
		BufferedImage picture = snapshot(f.resultPlane3);
		mouse(MouseEvent.MOUSE_RELEASED, 1.0, 0.5);
		assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible() && f.clearTransientsButton.isVisible());
		assertEquals(shown(1.0, true), f.label_YCoordinates2.getText());
		waitUntil(() -> count(snapshot(f.resultPlane), Colors.graphGreen) > 100
				&& count(snapshot(f.resultPlane2), Colors.graphRed) > 40, 250);
		// the undamped swing stays below |v| = 1.2 and |theta| = 1.2
		PlaneFieldChild p = f.resultPlane;
		assertTrue(p.isDraw1());
		// getDrawX1 and getDrawY1 are pixel positions, so xi2d and yi2d turn them back into theta
		// and v before the bound is checked; the start at theta 1.0, v 0.5 lies inside that box.
		assertTrue(Math.abs(p.xi2d(p.getDrawX1())) < 1.2 && Math.abs(p.yi2d(p.getDrawY1())) < 1.2);
		assertTrue(f.resultPlane3.isDraw());
		// The picture plane must draw and change from its pre-click snapshot.
		assertFalse(Arrays.equals(pixels(picture), pixels(snapshot(f.resultPlane3))));
		// only the position box starts checked
		assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphBlue));
	}

	@Test
	public void pauseHoldsContinueResumesAndStopEndsTheRun() throws Exception {
		mouse(MouseEvent.MOUSE_RELEASED, 1.0, 0.5);
		waitUntil(() -> count(snapshot(f.resultPlane), Colors.graphGreen) > 60, 250);
		edt(() -> f.pauseButton.doClick());
		assertTrue(f.continueButton.isVisible() && !f.pauseButton.isVisible());
		// The paused strip must match itself after a further 150 ms, showing nothing is drawn
		// while paused.
		BufferedImage paused = settled(f.resultPlane2, 50, 60);
		Thread.sleep(150);
		assertTrue(Arrays.equals(pixels(paused), pixels(snapshot(f.resultPlane2))));

		edt(() -> f.continueButton.doClick());
		assertTrue(f.pauseButton.isVisible() && !f.continueButton.isVisible());
		// Continue must bring new drawing to the strip within the wait.
		waitUntil(() -> !Arrays.equals(pixels(paused), pixels(snapshot(f.resultPlane2))), 250);

		edt(() -> f.stopButton.doClick());
		// Stop hides stop, pause and clear transients together.
		assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.clearTransientsButton.isVisible());
		BufferedImage stopped = settled(f.resultPlane2, 50, 60);
		Thread.sleep(150);
		assertTrue(Arrays.equals(pixels(stopped), pixels(snapshot(f.resultPlane2))));
		assertFalse(f.resultPlane.isDraw1());
		// the trail stays
		assertTrue(count(snapshot(f.resultPlane), Colors.graphGreen) > 60);
	}

	@Test
	public void clearTransientsRestartsTheTrailAndClearWipesAll() throws Exception {
		mouse(MouseEvent.MOUSE_RELEASED, 1.0, 0.5);
		// A trail over 150 green pixels makes the cut below a quarter a clear change: with before
		// = 150, the count must fall under 37 (integer division).
		waitUntil(() -> count(snapshot(f.resultPlane), Colors.graphGreen) > 150, 250);
		int before = count(snapshot(f.resultPlane), Colors.graphGreen);
		edt(() -> f.clearTransientsButton.doClick());
		assertTrue(count(snapshot(f.resultPlane), Colors.graphGreen) < before / 4);
		waitUntil(() -> count(snapshot(f.resultPlane), Colors.graphGreen) > 40, 250);
		// The run goes on after clear transients, so pause is still offered.
		assertTrue(f.pauseButton.isVisible());

		edt(() -> f.pauseButton.doClick());
		// Pausing and letting the plane settle keeps a late step from drawing after Clear and
		// breaking the zero counts.
		settled(f.resultPlane, 50, 60);
		edt(() -> f.clearButton.doClick());
		assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGreen));
		assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed));
		assertFalse(f.resultPlane3.isDraw());
		assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible() || f.label_YCoordinates.isVisible());
	}

	@Test
	public void drawFieldShowsArrowsOnlyWithoutForcing() throws Exception {
		// No grey before the button; one click draws more than 300 grey arrow pixels.
		assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey));
		edt(() -> f.drawFieldButton.doClick());
		assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey) > 300);
		// A nonzero F hides the button and erases the arrows. Setting F back to 0 redraws them
		// without a click, so the field choice is kept through the forced spell.
		edt(() -> f.f_Slider.setDoubleValue(1.0));
		assertFalse(f.drawFieldButton.isVisible());
		assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey));
		edt(() -> f.f_Slider.setDoubleValue(0.0));
		assertTrue(f.drawFieldButton.isVisible());
		assertTrue(count(snapshot(f.resultPlane), Colors.graphGrey) > 300);
		// A second click turns the field off again.
		edt(() -> f.drawFieldButton.doClick());
		assertEquals(0, count(snapshot(f.resultPlane), Colors.graphGrey));
	}

	@Test
	public void positionAndVelocityBoxesChooseTheStripCurves() throws Exception {
		// Only the position box starts checked, so these two clicks leave velocity alone, and the
		// strip must then show blue and no red.
		edt(() -> {
			f.jCheckBox_Velocity.doClick();
			f.jCheckBox_Position.doClick();
		});
		mouse(MouseEvent.MOUSE_RELEASED, 1.0, 0.5);
		waitUntil(() -> count(snapshot(f.resultPlane2), Colors.graphBlue) > 40, 250);
		assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed));
	}

	@Test
	public void slidersStopTheRunAndWriteTheEquationInTheta() throws Exception {
		mouse(MouseEvent.MOUSE_RELEASED, 1.0, 0.5);
		waitUntil(() -> count(snapshot(f.resultPlane2), Colors.graphRed) > 20, 250);
		// Setting b to 0.5 stops the run and empties the strip once it settles.
		edt(() -> f.b_Slider.setDoubleValue(0.5));
		assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible());
		settled(f.resultPlane2, 50, 60);
		assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed));
		// Each term of the label appears only while its parameter is nonzero: b adds "- bv", F
		// adds "+ F cos(omega t) sin(theta)", and with both 0 only "-sin(theta)" is left.
		assertEquals("-sin(" + THETA + ") - bv", f.label_equationDv2.getText());
		assertEquals("0.500", f.label_b_value.getText());

		edt(() -> f.f_Slider.setDoubleValue(1.0));
		assertEquals("-sin(" + THETA + ") - bv + F cos(" + GreekLetter.omega + "t) sin(" + THETA + ")",
				f.label_equationDv2.getText());
		edt(() -> f.b_Slider.setDoubleValue(0.0));
		assertEquals("-sin(" + THETA + ") + F cos(" + GreekLetter.omega + "t) sin(" + THETA + ")",
				f.label_equationDv2.getText());
		edt(() -> f.f_Slider.setDoubleValue(0.0));
		assertEquals("-sin(" + THETA + ")", f.label_equationDv2.getText());

		// with forcing the pivot of the picture moves with F cos(wt): 15 px down at t = pi
		edt(() -> {
			f.f_Slider.setDoubleValue(1.0);
			f.w_Slider.setDoubleValue(1.0);
		});
		assertEquals("1.00", f.label_w_value.getText());
		mouse(MouseEvent.MOUSE_RELEASED, 1.0, 0.5);
		// rest is the unforced pivot height, 90 px below the top of the picture plane. The wait
		// ends once the pivot is at least 14 px lower, one pixel short of the full 15 reached near
		// t = pi, where cos(wt) = -1.
		int rest = f.resultPlane3.yd2i(f.resultPlane3.getYMaximum()) + 90;
		waitUntil(() -> f.resultPlane3.getWypax() >= rest + 14, 250);
		// Changing w also stops the run and hides the hover label.
		edt(() -> f.w_Slider.setDoubleValue(0.5));
		assertFalse(f.pauseButton.isVisible() || f.label_YCoordinates.isVisible());
	}

	@Test
	public void propertiesStartAsTheToolStartsAndReopenAsLeft() throws Exception {
		// Six properties; by the label rule above, "-sin(theta)" alone means b and F start at 0.
		// Position alone is checked and the field is off.
		assertEquals(6, tool.getProperties().size());
		assertEquals("-sin(" + THETA + ")", f.label_equationDv2.getText());
		assertTrue(f.getPosition() && !f.getVelocity() && !f.getDrawField());
		edt(() -> {
			f.setBSlider(0.5);
			f.setFSlider(1.2);
			f.setWSlider(0.8);
			f.jCheckBox_Velocity.doClick();
			f.jCheckBox_Position.doClick();
		});
		// The copy must reopen with every value set here: sliders, checkboxes, field button
		// visibility and the full equation label.
		Tool copy = new Tool(tool);
		MathFrame[] reopened = new MathFrame[1];
		edt(() -> reopened[0] = (MathFrame) copy.getFrame());
		MathFrame r = reopened[0];
		assertEquals(0.5, r.getBSlider(), 0);
		assertEquals(1.2, r.getFSlider(), 0);
		assertEquals(0.8, r.getWSlider(), 0);
		assertTrue(r.getVelocity() && !r.getPosition());
		// F = 1.2 is not 0, so the field button stays hidden in the reopened frame.
		assertFalse(r.drawFieldButton.isVisible());
		assertEquals("-sin(" + THETA + ") - bv + F cos(" + GreekLetter.omega + "t) sin(" + THETA + ")",
				r.label_equationDv2.getText());
		// the boxes reached the plot: a run draws velocity only
		f = r;
		// With f now the reopened frame, the mouse helper sends to its plane and close stops its
		// animation; a run there must draw velocity blue and no position red.
		mouse(MouseEvent.MOUSE_RELEASED, 1.0, 0.5);
		waitUntil(() -> count(snapshot(f.resultPlane2), Colors.graphBlue) > 20, 250);
		assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed));
	}
}

/*
 * Opens the Pendulum Sensitive Dependence tool by its title and builds its frame on the event
 * thread, then drives that frame with synthetic mouse releases, button clicks and slider changes.
 * A click on the main plane starts two runs from the same theta whose v values differ by 0.001.
 * The tests read the result from labels, from run flags, and from snapshots of resultPlane, the
 * strip resultPlane2 and the picture planes resultPlane3 (blue) and resultPlane4 (red), compared
 * by colour counts or by whole pixel arrays. Each test gets a fresh tool and frame from open, and
 * close stops the animation afterwards.
 */
package com.telreno.tools.mathtools.PendulumSensitiveDependence;

import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.mouse;
import static com.telreno.tools.mathtools.ToolTestSupport.pixels;
import static com.telreno.tools.mathtools.ToolTestSupport.settled;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static com.telreno.tools.mathtools.ToolTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the Pendulum Sensitive Dependence frame as the program opens it, from its projects.xml
 * entry.
 */
public class PendulumSensitiveDependenceTest {
	/**
	 * Tool entry found by title; later used for its property count and as the source of a copy.
	 */
	private Tool tool;
	/**
	 * Frame under test, assigned on the event thread in open and read by every test.
	 */
	private MathFrame f;

	@Before
	public void open() throws Exception {
		tool = toolTitled("Pendulum Sensitive Dependence");
		edt(() -> f = (MathFrame) tool.getFrame());
	}

	@After
	public void close() throws Exception {
		// Stops the runs on the event thread, then sleeps briefly so a running animation step can
		// end before the next test opens a new frame.
		edt(() -> f.stopAnimation());
		Thread.sleep(60);
	}

	private void click(double x, double y) throws Exception {
		// Only a left-button release is sent, with no press before it, at data coordinates (x, y)
		// on the main plane; this is what starts the runs.
		mouse(f.resultPlane, MouseEvent.MOUSE_RELEASED, x, y, InputEvent.BUTTON1_DOWN_MASK);
	}

	private void startAndWait() throws Exception {
		// Starts runs at theta 1.0, v 0.5, then waits until the main plane's red count passes 60,
		// so later steps act on runs that are already drawing.
		click(1.0, 0.5);
		waitUntil(() -> count(snapshot(f.resultPlane), Colors.graphRed) > 60, 250);
	}

	@Test
	public void clickStartsTwoRunsApartWithTrailsStripAndTwoPendulums() throws Exception {
		assertFalse(f.resultPlane3.isDraw() || f.resultPlane4.isDraw());
		// Snapshots taken before the click are the baseline that the picture planes must differ
		// from once the runs go.
		BufferedImage blueWindow = snapshot(f.resultPlane3), redWindow = snapshot(f.resultPlane4);
		click(1.0, 0.5);
		assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible() && f.clearTransientsButton.isVisible());
		// the same theta, v 0.001 apart
		PlaneFieldChild p = f.resultPlane;
		DecimalFormat format = new DecimalFormat("0.000");
		// The expected theta is the clicked value after a round trip through pixels, xd2i then
		// xi2d, so it matches what the frame can recover from the pixel the click lands on rather
		// than 1.0 exactly.
		String theta = format.format(p.xi2d(p.xd2i(1.0)));
		double v = p.yi2d(p.yd2i(0.5));
		assertEquals(theta, f.label_YCoordinates2.getText());
		assertEquals(theta, f.label_YCoordinates12.getText());
		assertEquals(format.format(v), f.label_VCoordinates2.getText());
		// The red run starts 0.001 higher in v: if v maps back to 0.5, the first label reads 0.500
		// and the second 0.501.
		assertEquals(format.format(v + .001), f.label_VCoordinates12.getText());
		// the red run is drawn over the blue one, so blue shows where the two parted or at the
		// marker
		waitUntil(() -> count(snapshot(f.resultPlane), Colors.graphRed) > 100
				&& count(snapshot(f.resultPlane2), Colors.graphRed) > 40, 250);
		assertTrue(p.isDraw1() && p.isDraw2());
		assertTrue(f.resultPlane3.isDraw() && f.resultPlane4.isDraw());
		// Both picture planes must have changed, and each must gain more than 50 pixels of its own
		// run's colour over its baseline.
		assertFalse(Arrays.equals(pixels(blueWindow), pixels(snapshot(f.resultPlane3))));
		assertFalse(Arrays.equals(pixels(redWindow), pixels(snapshot(f.resultPlane4))));
		assertTrue(count(snapshot(f.resultPlane3), Colors.graphBlue) > count(blueWindow, Colors.graphBlue) + 50);
		assertTrue(count(snapshot(f.resultPlane4), Colors.graphRed) > count(redWindow, Colors.graphRed) + 50);
	}

	@Test
	public void pauseHoldsContinueResumesAndStopEndsTheRuns() throws Exception {
		startAndWait();
		edt(() -> f.pauseButton.doClick());
		assertTrue(f.continueButton.isVisible() && !f.pauseButton.isVisible());
		// A paused strip must match itself after a further 150 ms, so nothing is drawn while
		// paused.
		BufferedImage paused = settled(f.resultPlane2, 50, 60);
		Thread.sleep(150);
		assertTrue(Arrays.equals(pixels(paused), pixels(snapshot(f.resultPlane2))));

		edt(() -> f.continueButton.doClick());
		assertTrue(f.pauseButton.isVisible());
		// Continue must bring new drawing to the strip within the wait.
		waitUntil(() -> !Arrays.equals(pixels(paused), pixels(snapshot(f.resultPlane2))), 250);

		edt(() -> f.stopButton.doClick());
		assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.continueButton.isVisible());
		BufferedImage stopped = settled(f.resultPlane2, 50, 60);
		Thread.sleep(150);
		assertTrue(Arrays.equals(pixels(stopped), pixels(snapshot(f.resultPlane2))));
		// Stop clears both run flags but keeps the red trail on the main plane.
		assertFalse(f.resultPlane.isDraw1() || f.resultPlane.isDraw2());
		assertTrue(count(snapshot(f.resultPlane), Colors.graphRed) > 60);
	}

	@Test
	public void clearTransientsRestartsTheTrailsAndClearWipesAll() throws Exception {
		click(1.0, 0.5);
		// Waiting for over 200 red pixels makes a drop below a quarter a clear change: with before
		// = 200, the count must fall under 50 (integer division).
		waitUntil(() -> count(snapshot(f.resultPlane), Colors.graphRed) > 200, 250);
		int before = count(snapshot(f.resultPlane), Colors.graphRed);
		int strip = count(snapshot(f.resultPlane2), Colors.graphRed);
		edt(() -> f.clearTransientsButton.doClick());
		assertTrue(count(snapshot(f.resultPlane), Colors.graphRed) < before / 4);
		// the strip goes on
		waitUntil(() -> count(snapshot(f.resultPlane), Colors.graphRed) > 40
				&& count(snapshot(f.resultPlane2), Colors.graphRed) > strip, 250);

		// Pausing and letting the plane settle before Clear keeps a further step from drawing
		// after it and spoiling the zero counts.
		edt(() -> f.pauseButton.doClick());
		settled(f.resultPlane, 50, 60);
		edt(() -> f.clearButton.doClick());
		assertEquals(0, count(snapshot(f.resultPlane), Colors.graphRed) + count(snapshot(f.resultPlane), Colors.graphBlue));
		assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed) + count(snapshot(f.resultPlane2), Colors.graphBlue));
		assertFalse(f.resultPlane3.isDraw() || f.resultPlane4.isDraw());
		assertFalse(f.continueButton.isVisible() || f.label_YCoordinates2.isVisible());
	}

	@Test
	public void bFAndOmegaSlidersStopTheRunsAndClear() throws Exception {
		startAndWait();
		// Setting b to 2.0 must stop the runs, show 2.000, and leave the strip with no red once it
		// settles.
		edt(() -> f.b_Slider.setDoubleValue(2.0));
		assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible());
		assertEquals("2.000", f.label_b_value.getText());
		settled(f.resultPlane2, 50, 60);
		assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed));
		assertFalse(f.label_YCoordinates2.isVisible());

		// Each slider gets a new run, because the previous slider change stopped the last one.
		startAndWait();
		edt(() -> f.f_Slider.setDoubleValue(1.0));
		assertFalse(f.pauseButton.isVisible());
		// F goes straight to both picture planes.
		assertEquals(1.0, f.resultPlane3.getF(), 0);
		assertEquals(1.0, f.resultPlane4.getF(), 0);
		settled(f.resultPlane2, 50, 60);
		assertEquals(0, count(snapshot(f.resultPlane2), Colors.graphRed));

		startAndWait();
		edt(() -> f.w_Slider.setDoubleValue(1.0));
		assertFalse(f.pauseButton.isVisible());
		assertEquals("1.00", f.label_w_value.getText());
	}

	@Test
	public void propertiesStartAsTheToolStartsAndReopenAsLeft() throws Exception {
		// Start values of the three sliders are b 0.5, F 2.0 and w 0.67.
		assertEquals(3, tool.getProperties().size());
		assertEquals(0.5, f.getBSlider(), 0);
		assertEquals(2.0, f.getFSlider(), 0);
		assertEquals(0.67, f.getWSlider(), 0);
		edt(() -> {
			f.setBSlider(1.5);
			f.setFSlider(0.4);
			f.setWSlider(1.3);
		});
		// The copy opens with the values left in the first frame, shown in the b label and passed
		// on to resultPlane3.
		Tool copy = new Tool(tool);
		MathFrame[] reopened = new MathFrame[1];
		edt(() -> reopened[0] = (MathFrame) copy.getFrame());
		assertEquals(1.5, reopened[0].getBSlider(), 0);
		assertEquals(0.4, reopened[0].getFSlider(), 0);
		assertEquals(1.3, reopened[0].getWSlider(), 0);
		assertEquals("1.500", reopened[0].label_b_value.getText());
		assertEquals(0.4, reopened[0].resultPlane3.getF(), 0);
	}
}

/*
 * Opens the HMS Glider in a window and drives it with mouse events on the phase plane (θ across, s
 * up) and with its d slider. Results are read from labels, animation state and colour counts in
 * three planes: resultPlane holds the field and phase trail, resultPlane2 the red and green
 * strips, and resultPlane3 the glider scene. Hovering previews a glider and shows C. A click
 * starts a flight, which Pause, Continue, Stop and Clear control. Setting d ends a flight and the
 * field is then drawn for the new d. setUp lets the window's own events through before a test
 * sends any, and tearDown clicks Stop and waits before closing.
 */
package com.telreno.tools.mathtools.HMSGlider;

import static com.telreno.tools.mathtools.ToolTestSupport.animating;
import static com.telreno.tools.mathtools.ToolTestSupport.awaitAnimation;
import static com.telreno.tools.mathtools.ToolTestSupport.awaitWindowEvents;
import static com.telreno.tools.mathtools.ToolTestSupport.click;
import static com.telreno.tools.mathtools.ToolTestSupport.closeWindow;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.onEdt;
import static com.telreno.tools.mathtools.ToolTestSupport.openInWindow;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static com.telreno.tools.mathtools.ToolTestSupport.windowMouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the HMS Glider as the program opens it: read from projects.xml, built by Tool.getFrame()
 * with its properties applied, and shown in a window.
 */
public class HMSGliderTest {

	private Tool tool;
	private MathFrame frame;

	@Before
	public void setUp() throws Exception {
		tool = toolTitled("HMS Glider");
		assertNotNull(tool);
		frame = openInWindow(tool, MathFrame.class);
		assertNotNull(frame);
		awaitWindowEvents();
	}

	@After
	public void tearDown() throws Exception {
		// Stopping goes through the button, as a user would, before the wait and the close.
		click(frame.stopButton);
		awaitFlight();
		closeWindow(frame);
	}

	private static void awaitFlight() throws Exception {
		awaitAnimation(MathFrame.class, 100);
	}

	/**
	 * The move comes before the press and release, so the hover preview happens first, as it does
	 * for a real pointer.
	 */
	private void clickPhasePlane(double theta, double s) throws Exception {
		windowMouse(frame.resultPlane, MouseEvent.MOUSE_MOVED, theta, s);
		windowMouse(frame.resultPlane, MouseEvent.MOUSE_PRESSED, theta, s);
		windowMouse(frame.resultPlane, MouseEvent.MOUSE_RELEASED, theta, s);
	}

	private static boolean is(BufferedImage img, Color color, int x, int y) {
		// Only the red, green and blue bytes are compared; the mask drops the alpha byte that
		// getRGB returns.
		return (img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff);
	}

	/**
	 * Checks the back half of each field arrow in the s > 2.5 band, where θ' is large: it must run
	 * along the trajectory's direction on the screen, from the plane's own pixel scales.
	 */
	private void assertArrowsTangent(double d) throws Exception {
		PlaneField p = frame.resultPlane;
		BufferedImage img = snapshot(p);
		// Pixels per unit of θ: the plot width in pixels over the θ span. For example, 10 units
		// over 400 pixels gives 40.
		double px = (p.xd2i(p.getXMaximum()) - p.xd2i(p.getXMinimum())) / (p.getXMaximum() - p.getXMinimum());
		// yMinimum comes first because screen y grows downward, so the bottom edge has the larger
		// pixel row.
		double py = (p.yd2i(p.getYMinimum()) - p.yd2i(p.getYMaximum())) / (p.getYMaximum() - p.getYMinimum());
		int checked = 0;
		// The grid steps 20 pixels starting 10 pixels in from the top-left corner, and rows go
		// down until s is no longer above 2.5.
		for (int wy = p.yd2i(p.getYMaximum()) + 10; p.yi2d(wy) > 2.5; wy += 20) {
			for (int wx = p.xd2i(p.getXMinimum()) + 10; wx <= p.xd2i(p.getXMaximum()) - 10; wx += 20) {
				double th = p.xi2d(wx), s = p.yi2d(wy);
				// θ' = (s² − cos θ)/s is scaled by px/py. The second argument is sin θ + d s²,
				// which is −s' for s' = −sin θ − d s²; the sign flips because screen y runs down.
				// Both components are divided by py, which leaves the angle unchanged.
				double ang = PlaneField.angle((s * s - Math.cos(th)) / s * px / py, Math.sin(th) + d * s * s);
				// Steps back 5 pixels against the arrow's direction, rounded to whole pixels. An
				// angle of 0 tests the pixel at wx − 5, wy.
				int ca = (int) Math.round(5 * Math.cos(ang)), sa = (int) Math.round(5 * Math.sin(ang));
				assertTrue("arrow at " + th + ", " + s, is(img, Colors.graphGrey, wx - ca, wy - sa));
				checked++;
			}
		}
		// More than 20 arrows must be checked, so a band emptied by a range change cannot pass
		// without testing anything.
		assertTrue(checked > 20);
	}

	@Test
	public void hoverShowsCAndPreviewsTheGlider() throws Exception {
		windowMouse(frame.resultPlane, MouseEvent.MOUSE_MOVED, 0, 1.5);
		// C = s^3 - 3s cos(θ) = 3.375 - 4.5
		assertEquals("C = -1.125", frame.label_valueC.getText());
		assertTrue(frame.label_valueC.isVisible());
		assertTrue(frame.resultPlane3.isDrawGlider());
		// While previewing, the glider sits at x1 = 50 with its angle equal to the hovered θ: 0
		// here, and −π/2 after the next move.
		assertEquals(50, frame.resultPlane3.getX1(), 0);
		assertEquals(0, frame.resultPlane3.getAngle(), 1e-9);
		assertTrue(count(snapshot(frame.resultPlane3), Colors.graphBlue) > 20);

		windowMouse(frame.resultPlane, MouseEvent.MOUSE_MOVED, -Math.PI / 2, 1.5);
		assertEquals(-Math.PI / 2, frame.resultPlane3.getAngle(), 1e-9);

		// Pixel (700, 500) of the application pane lies off the phase plane, so both the C label
		// and the preview go away.
		windowMouse(frame.applicationPane, MouseEvent.MOUSE_MOVED, new int[] {700, 500});
		assertFalse(frame.label_valueC.isVisible());
		assertFalse(frame.resultPlane3.isDrawGlider());
	}

	@Test
	public void clickFliesTheGliderAndPauseContinueStopControlIt() throws Exception {
		// This baseline is the field's own blue, so the flight must add more than 20 pixels on top
		// of it.
		int fieldBlue = count(snapshot(frame.resultPlane), Colors.graphBlue);
		clickPhasePlane(0, 1.5);
		Thread.sleep(700);
		assertTrue(animating(MathFrame.class));
		// The start point (0, 1.5) is shown with two decimals.
		assertEquals("0.00", frame.label_equationTheta2.getText());
		assertEquals("1.50", frame.label_equationS2.getText());
		assertTrue(frame.pauseButton.isVisible() && frame.stopButton.isVisible());
		// phase trail and marker, θ(t) and s(t) strips, glider trail
		assertTrue(frame.resultPlane.isDraw());
		assertTrue(count(snapshot(frame.resultPlane), Colors.graphBlue) > fieldBlue + 20);
		BufferedImage strip = snapshot(frame.resultPlane2);
		assertTrue(count(strip, Colors.graphRed) > 20);
		assertTrue(count(strip, Colors.graphGreen) > 20);
		assertTrue(count(snapshot(frame.resultPlane3), Colors.graphGrey) > 20);
		// x1 moving away from the preview's 50 shows the glider has flown.
		assertTrue(frame.resultPlane3.getX1() != 50);

		click(frame.pauseButton);
		awaitFlight();
		assertFalse(animating(MathFrame.class));
		assertTrue(frame.continueButton.isVisible() && !frame.pauseButton.isVisible());
		double x1 = frame.resultPlane3.getX1();
		Thread.sleep(200);
		// While paused, x1 must not change over 200 ms.
		assertEquals(x1, frame.resultPlane3.getX1(), 0);

		click(frame.continueButton);
		Thread.sleep(300);
		assertTrue(animating(MathFrame.class));
		assertTrue(frame.resultPlane3.getX1() != x1);

		click(frame.stopButton);
		awaitFlight();
		assertFalse(animating(MathFrame.class));
		// Stop hides all three run buttons, the start-point label and the phase-plane drawing
		// flag.
		assertFalse(frame.stopButton.isVisible() || frame.pauseButton.isVisible() || frame.continueButton.isVisible());
		assertFalse(frame.label_equationS2.isVisible());
		assertFalse(frame.resultPlane.isDraw());
	}

	@Test
	public void clearErasesTheTrajectoryStripsAndTrail() throws Exception {
		// The field's blue and the scene's grey are taken before the flight, so that Clear can be
		// checked to return to exactly these counts.
		int fieldBlue = count(snapshot(frame.resultPlane), Colors.graphBlue);
		int sceneGrey = count(snapshot(frame.resultPlane3), Colors.graphGrey);
		// Starts high in the band, at θ = −2, s = 3.
		clickPhasePlane(-2, 3);
		Thread.sleep(500);
		click(frame.clearButton);
		awaitFlight();
		assertFalse(animating(MathFrame.class));
		assertEquals(fieldBlue, count(snapshot(frame.resultPlane), Colors.graphBlue));
		BufferedImage strip = snapshot(frame.resultPlane2);
		assertEquals(0, count(strip, Colors.graphRed) + count(strip, Colors.graphGreen));
		assertEquals(sceneGrey, count(snapshot(frame.resultPlane3), Colors.graphGrey));
		assertFalse(frame.resultPlane3.isDrawGlider());
	}

	@Test
	public void fieldArrowsAreTangentToTheTrajectories() throws Exception {
		assertArrowsTangent(0);
	}

	@Test
	public void dSliderStopsTheRunAndRedrawsTheField() throws Exception {
		clickPhasePlane(0, 1.5);
		Thread.sleep(300);
		onEdt(new Runnable() {
			public void run() {
				// Set on the event thread while the flight is running; this alone must end the
				// flight and empty the red strip.
				frame.d_Slider.setDoubleValue(1);
			}
		});
		awaitFlight();
		assertFalse(animating(MathFrame.class));
		assertEquals(1, frame.getD(), 0);
		assertFalse(frame.stopButton.isVisible());
		assertEquals(0, count(snapshot(frame.resultPlane2), Colors.graphRed));
		// Releasing the slider draws the field for the new drag.
		onEdt(new Runnable() {
			public void run() {
				// A synthetic button-1 release at (5, 5) in the slider's own coordinates,
				// dispatched on the event thread like a real one.
				frame.d_Slider.dispatchEvent(new MouseEvent(frame.d_Slider, MouseEvent.MOUSE_RELEASED,
					System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
		assertArrowsTangent(1);

		// With drag, C is no constant of the motion and is not shown.
		windowMouse(frame.resultPlane, MouseEvent.MOUSE_MOVED, 0, 1.5);
		assertFalse(frame.label_valueC.isVisible());
		assertTrue(frame.resultPlane3.isDrawGlider());
	}

	@Test
	public void dSliderDrawsTheFieldOfItsNewValue() throws Exception {
		// Without any release event, setting the value alone must still leave arrows that fit d =
		// 1.
		onEdt(new Runnable() {
			public void run() {
				frame.d_Slider.setDoubleValue(1);
			}
		});
		assertArrowsTangent(1);
	}

	@Test
	public void reopenedToolShowsTheStoredDrag() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// d = 2 is stored in the tool. The copy's frame must show it both on the slider
				// and in the value the glider uses.
				frame.d_Slider.setDoubleValue(2);
			}
		});
		final Tool copy = new Tool(tool);
		final MathFrame[] reopened = new MathFrame[1];
		onEdt(new Runnable() {
			public void run() {
				reopened[0] = (MathFrame) copy.getFrame();
			}
		});
		assertEquals(2, reopened[0].getDSlider(), 0);
		assertEquals(2, reopened[0].getD(), 0);
	}
}

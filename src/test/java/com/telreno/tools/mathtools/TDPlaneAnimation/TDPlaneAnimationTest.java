/*
 * Steps the trace-determinant animation along its closed path of 49 frames (0 to 48) with the step
 * buttons, the frame slider and play/stop. Each frame n is checked through assertShows, which
 * derives the trace and determinant from n and compares them, with the companion matrix,
 * eigenvalue labels and portrait name, against the frame. The frame slider's value is the shared
 * state that the buttons, the animation and the reopened tool all start from.
 */
package com.telreno.tools.mathtools.TDPlaneAnimation;

import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static com.telreno.tools.mathtools.ToolTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the TD Plane Animation frame as the program opens it, from its projects.xml entry. Its
 * frame images are not in the build, so the phase plane stays empty; the point on the path, the
 * matrix, trace, determinant, eigenvalues and name are checked.
 */
public class TDPlaneAnimationTest {
	private Tool tool;
	private MathFrame f;

	@Before
	public void open() throws Exception {
		tool = toolTitled("TD Plane Animation");
		edt(() -> f = (MathFrame) tool.getFrame());
	}

	@After
	public void close() throws Exception {
		edt(() -> f.stopAnimation());
		// The pause lets the stopped animation finish before the next test.
		Thread.sleep(200);
	}

	private int frame() {
		return (int) f.frame_Slider.getDoubleValue();
	}

	/** The screen shows frame n: its point, name and colour, matrix, Tr, Det and eigenvalues. */
	private void assertShows(int n, String name, Color color, String c, String d, String l1, String l2) {
		double[] t = {-2, -1.75, -1.5, -1.25, -1, -.75, -.5, -.25, 0, .25, .5, .75, 1, 1.25, 1.5, 1.75, 2};
		// The path runs in four legs. In frames 0 to 16 the trace rises from -2 to 2 at det 1; in
		// frames 17 to 24 det falls by 0.25 per frame to -1 at trace 2; in frames 25 to 40 the
		// trace goes back from 2 to -2 at det -1; in frames 41 to 48 det climbs back to 1. For
		// example, n = 20 gives trace 2 and det 0.
		double trace = n <= 16 ? t[n] : n <= 24 ? 2 : n <= 40 ? t[40 - n] : -2;
		double det = n <= 16 ? 1 : n <= 24 ? 1 - .25 * (n - 16) : n <= 40 ? -1 : -1 + .25 * (n - 40);
		assertEquals("frame " + n, n, frame());
		assertEquals(String.valueOf(n), f.label_frame_value.getText());
		assertEquals(trace, f.resultPlane2.getTrace(), 0);
		assertEquals(det, f.resultPlane2.getDterm(), 0);
		assertEquals(name, f.label_name.getText());
		assertEquals(color, f.label_name.getColor());
		assertEquals("0.00", f.label_A1_value.getText());
		assertEquals("1.00", f.label_A2_value.getText());
		// The matrix shown is [[0, 1], [c, d]], so its trace is d and its determinant -c, which is
		// why the Tr label is expected to equal d.
		assertEquals(c, f.label_A3_value.getText());
		assertEquals(d, f.label_A4_value.getText());
		assertEquals(d, f.label_Tr_value.getText());
		assertEquals(l1, f.label_L1.getText());
		assertEquals(l2, f.label_L2.getText());
	}

	@Test
	public void stepButtonsMoveAlongThePathAndStopAtItsEnds() throws Exception {
		assertShows(0, "repeated eigenvalues", Colors.TDPlaneAnimationYellow, "-1.00", "-2.00", "-1.00", "-1.00");
		edt(() -> f.backwardButton.doClick());
		// Backward at frame 0 stays at 0.
		assertEquals(0, frame());
		for (int i = 0; i < 8; i++)
			edt(() -> f.forwardButton.doClick());
		// Frame 8 has trace 0 and det 1, so c = -1, d = 0 and the eigenvalues are plus or minus i.
		assertShows(8, "center", Colors.black, "-1.00", "0.00", "0.00 - 1.00i", "0.00 + 1.00i");
		edt(() -> f.backwardButton.doClick());
		assertShows(7, "spiral sink", Colors.TDPlaneAnimationOrange, "-1.00", "-0.25", "-0.12 - 0.99i", "-0.12 + 0.99i");
		edt(() -> f.frame_Slider.setDoubleValue(48));
		edt(() -> f.forwardButton.doClick());
		// Forward at the last frame stays at 48, and frame 48 repeats frame 0.
		assertShows(48, "repeated eigenvalues", Colors.TDPlaneAnimationYellow, "-1.00", "-2.00", "-1.00", "-1.00");
	}

	@Test
	public void frameSliderShowsEachKindOfPhasePortrait() throws Exception {
		Object[][] cases = {
			{12, "spiral source", Colors.TDPlaneAnimationLightBlue, "-1.00", "1.00", "0.50 - 0.87i", "0.50 + 0.87i"},
			{16, "repeated eigenvalues", Colors.TDPlaneAnimationYellow, "-1.00", "2.00", " 1.00", " 1.00"},
			{18, "source", Colors.TDPlaneAnimationGreen, "-0.50", "2.00", " 1.71", " 0.29"},
			{20, "zero eigenvalue", Colors.TDPlaneAnimationViolet, "0.00", "2.00", " 2.00", " 0.00"},
			{28, "saddle", Colors.TDPlaneAnimationBlue, "1.00", "1.00", " 1.62", "-0.62"},
			{44, "zero eigenvalue", Colors.TDPlaneAnimationViolet, "0.00", "-2.00", " 0.00", "-2.00"},
			{46, "sink", Colors.TDPlaneAnimationRed, "-0.50", "-2.00", "-0.29", "-1.71"}};
		for (Object[] c : cases) {
			edt(() -> f.frame_Slider.setDoubleValue((Integer) c[0]));
			assertShows((Integer) c[0], (String) c[1], (Color) c[2], (String) c[3], (String) c[4], (String) c[5], (String) c[6]);
		}
	}

	@Test
	public void playRunsThePathAndStopHoldsTheFrameForTheStepButtons() throws Exception {
		edt(() -> f.animateButton.doClick());
		assertTrue(f.stopButton.isVisible());
		// Play has to reach frame 3 within 400 ms.
		waitUntil(() -> frame() >= 3, 400);
		edt(() -> f.stopButton.doClick());
		assertFalse(f.stopButton.isVisible());
		Thread.sleep(300);
		int held = frame();
		Thread.sleep(300);
		assertEquals(held, frame());
		// held is expected to lie on the first leg, where the trace is -2 + 0.25 n.
		assertEquals(-2 + .25 * held, f.resultPlane2.getTrace(), 0);
		// the next step goes from the frame shown
		edt(() -> f.forwardButton.doClick());
		assertEquals(held + 1, frame());
		assertEquals(-2 + .25 * (held + 1), f.resultPlane2.getTrace(), 0);
		edt(() -> f.backwardButton.doClick());
		edt(() -> f.backwardButton.doClick());
		// Two backward steps from held + 1 give held - 1.
		assertEquals(held - 1, frame());
	}

	@Test
	public void propertiesStartAsTheToolStartsAndReopenAsLeft() throws Exception {
		// The tool entry has a single property.
		assertEquals(1, tool.getProperties().size());
		assertEquals(0, f.getFrameSlider(), 0);
		edt(() -> f.setFrameSlider(28));
		Tool copy = new Tool(tool);
		MathFrame[] reopened = new MathFrame[1];
		edt(() -> reopened[0] = (MathFrame) copy.getFrame());
		f = reopened[0];
		// The reopened frame starts at frame 28, the saddle.
		assertShows(28, "saddle", Colors.TDPlaneAnimationBlue, "1.00", "1.00", " 1.62", "-0.62");
	}
}

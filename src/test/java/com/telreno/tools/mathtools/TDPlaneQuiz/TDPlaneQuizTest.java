/*
 * Drives the quiz frame's four letter buttons, its step buttons, its frame slider and play/stop,
 * and checks the chosen animation index, its name label and the frame number. The animation index
 * and the frame slider value are the state that the buttons change and that a reopened Tool
 * restores.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import static com.telreno.tools.mathtools.ToolTestSupport.click;
import static com.telreno.tools.mathtools.ToolTestSupport.edt;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static com.telreno.tools.mathtools.ToolTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the TD Plane Quiz frame as the program opens it, from its projects.xml entry. Its
 * animation images are not in the build, so only the chosen animation and frame are checked.
 */
public class TDPlaneQuizTest {
	private Tool tool;
	private MathFrame f;

	@Before
	public void open() throws Exception {
		tool = toolTitled("TD Plane Quiz");
		edt(() -> f = (MathFrame) tool.getFrame());
	}

	@After
	public void close() throws Exception {
		edt(() -> f.stopAnimation());
		Thread.sleep(200);
	}

	private int frame() {
		return (int) f.frame_Slider.getDoubleValue();
	}

	@Test
	public void letterButtonsChooseAnAnimationFromItsFirstFrame() throws Exception {
		assertEquals("animation A", f.label_name.getText());
		JButton[] buttons = {f.aButton, f.bButton, f.cButton, f.dButton};
		for (int i = 3; i >= 0; i--) {
			// Moving to frame 20 first makes the reset to frame 0 on each letter click visible.
			edt(() -> f.frame_Slider.setDoubleValue(20));
			click(buttons[i]);
			assertEquals("animation " + "ABCD".charAt(i), f.label_name.getText());
			// Letters A to D map to animation indices 0 to 3.
			assertEquals(i, f.getAnimation());
			assertEquals(0, frame());
			assertEquals("0", f.label_frame_value.getText());
		}
	}

	@Test
	public void stepButtonsAndSliderMoveThroughTheFrames() throws Exception {
		// Backward at frame 0 stays at 0.
		click(f.backwardButton);
		assertEquals(0, frame());
		click(f.forwardButton);
		click(f.forwardButton);
		assertEquals(2, frame());
		assertEquals("2", f.label_frame_value.getText());
		click(f.backwardButton);
		assertEquals(1, frame());
		edt(() -> f.frame_Slider.setDoubleValue(32));
		click(f.forwardButton);
		// Forward at frame 32 stays at 32.
		assertEquals(32, frame());
		click(f.backwardButton);
		assertEquals("31", f.label_frame_value.getText());
	}

	@Test
	public void playRunsTheFramesAndStopHoldsOneForTheStepButtons() throws Exception {
		click(f.dButton);
		click(f.animateButton);
		assertTrue(f.stopButton.isVisible());
		// Play has to reach frame 3 within 250 ms.
		waitUntil(() -> frame() >= 3, 250);
		click(f.stopButton);
		assertFalse(f.stopButton.isVisible());
		// After stop, a pause lets any pending step land; the frame then has to hold for another
		// 300 ms.
		Thread.sleep(300);
		int held = frame();
		Thread.sleep(300);
		assertEquals(held, frame());
		click(f.forwardButton);
		assertEquals(held + 1, frame());
		click(f.backwardButton);
		click(f.backwardButton);
		assertEquals(held - 1, frame());
		// Play and stop keep animation D.
		assertEquals(3, f.getAnimation());
	}

	@Test
	public void propertiesStartAsTheToolStartsAndReopenAsLeft() throws Exception {
		// The tool entry has two properties.
		assertEquals(2, tool.getProperties().size());
		assertEquals(0, f.getAnimation());
		assertEquals(0, f.getFrameSlider(), 0);
		click(f.cButton);
		edt(() -> f.frame_Slider.setDoubleValue(12));
		Tool copy = new Tool(tool);
		MathFrame[] reopened = new MathFrame[1];
		edt(() -> reopened[0] = (MathFrame) copy.getFrame());
		f = reopened[0];
		assertEquals(2, f.getAnimation());
		assertEquals("animation C", f.label_name.getText());
		assertEquals(12, frame());
		click(f.forwardButton);
		// Stepping continues from the restored frame.
		assertEquals(13, frame());
	}
}

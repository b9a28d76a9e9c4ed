/*
 * Drives the whole program as a user would: the main window is built once, its home screen is
 * checked and clicked through to a tool and back, and a tool built from typed properties is copied
 * and reopened with its live settings. Clicks go through Gui, which dispatches mouse events on the
 * event thread.
 */
package com.telreno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Property;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.metadata.ToolProxy;
import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.BottomPushButton;
import com.telreno.tools.swingmath.NavigationPane;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The program's start: BDH builds the main window, and a tool of the built-in list opens in it. */
public class BDHTest {

	@BeforeClass
	public static void start() throws Exception {
		// The window is shared by every test class in the run, so main runs only when no earlier
		// class has built it.
		if (MathFrame.instance == null)
			BDH.main(new String[0]);
	}

	@Test
	public void homeScreenBrowseAllOpenToolAndMainMenu() throws Exception {
		assertTrue(MathFrame.instance.isShowing());
		assertEquals(794, MathFrame.instance.getContentPane().getWidth());
		assertEquals(538, MathFrame.instance.getContentPane().getHeight());
		// The home screen and the Browse All roll-up must offer the same 29 links.
		assertEquals(29, Gui.all(MainPane.instance, ToolLauncherButton.class).size());

		Gui.click(Gui.find(MainPane.instance, BottomPushButton.class, "Browse All Tools"));
		// The roll-up animates open, so it is polled rather than checked at once.
		Gui.waitFor(() -> NavigationPane.instance.browseAllRollUp.isVisible());
		List<CustomViewAllToolLauncherButton> rows =
				Gui.all(NavigationPane.instance.browseAllRollUp, CustomViewAllToolLauncherButton.class);
		assertEquals(29, rows.size());

		Gui.click(Gui.find(NavigationPane.instance.browseAllRollUp, CustomViewAllToolLauncherButton.class, "Pendulums"));
		assertTrue(NavigationPane.instance.isVisible());
		assertFalse(MainPane.instance.isVisible());
		// The tool's class is written out in full because MathFrame alone names the main window
		// class of this package.
		assertTrue(NavigationPane.instance.frame instanceof com.telreno.tools.mathtools.Pendulums.MathFrame);
		assertSame(NavigationPane.instance, NavigationPane.instance.frame.getParent());

		Gui.click(Gui.find(NavigationPane.instance, BottomPushButton.class, "Main Menu"));
		assertTrue(MainPane.instance.isVisible());
		assertFalse(NavigationPane.instance.isVisible());
	}

	@Test
	public void propertiesReachTheToolFrameWithTheirTypes() throws Exception {
		Tool tool = new Tool("com.telreno.tools.mathtools.Pendulums.MathFrame");
		tool.addProperty(new Property(1, "BSlider", "0.5"));
		tool.addProperty(new Property(2, "Position", "false"));
		com.telreno.tools.mathtools.Pendulums.MathFrame frame =
				(com.telreno.tools.mathtools.Pendulums.MathFrame) tool.getFrame();
		assertEquals(0.5, frame.getBSlider(), 1e-9);
		assertFalse(frame.getPosition());

		// a list entry copies the properties as text and collects the frame's current values
		frame.setBSlider(1.25);
		Tool copy = new Tool(tool);
		// A Double holding 1.25, not the text "0.5", shows the copy read the frame's current
		// value.
		assertEquals(Double.valueOf(1.25), ((Property) copy.getProperties().get(0)).getValue());
		BasicMathFrame reopened = new Tool(copy).getFrame();
		// Applies the copy's properties to the reopened frame, which the next line checks.
		ToolProxy.InitializeUI(reopened, copy);
		assertEquals(1.25, ((com.telreno.tools.mathtools.Pendulums.MathFrame) reopened).getBSlider(), 1e-9);
	}
}

package com.telreno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.swingmath.ManageListsPanel;
import com.telreno.tools.swingmath.NavigationPane;

import org.junit.After;
import org.junit.Test;

/** DE.main with a tool title, and with a custom list name and a title: each starts the program on that tool. */
public class CommandLineTest {

	/** Runs DE.main, which builds a new main window; the one before is disposed. */
	static void start(String... args) throws Exception {
		MathFrame before = MathFrame.instance;
		DE.main(args);
		Gui.edt(() -> {});
		if (before != null)
			before.dispose();
	}

	@After
	public void backHome() throws Exception {
		Gui.home();
	}

	@Test
	public void toolTitleOpensThatTool() throws Exception {
		start("\"Mass Spring\"");
		assertTrue(MathFrame.instance.isShowing());
		assertTrue(NavigationPane.instance.isVisible());
		assertTrue(NavigationPane.instance.frame instanceof com.telreno.tools.mathtools.MassSpring.MathFrame);
		assertEquals("Mass Spring", NavigationPane.instance.currentTool.getTitle());
	}

	@Test
	public void listNameAndTitleOpenThatEntryOfTheList() throws Exception {
		ToolListsTest.writeList("Command");
		start("Command", "Slow pendulum");
		assertEquals("Command", ManageListsPanel.instance.getListName());
		assertEquals(2, NavigationPane.instance.customTools.size());
		assertFalse(NavigationPane.instance.listRollUp.isVisible());
		assertTrue(NavigationPane.instance.browseCurrenListButton.isVisible());
		assertEquals("Slow pendulum", NavigationPane.instance.currentTool.getTitle());
		assertEquals(0.5, ((com.telreno.tools.mathtools.Pendulums.MathFrame) NavigationPane.instance.frame).getBSlider(), 1e-9);
	}
}

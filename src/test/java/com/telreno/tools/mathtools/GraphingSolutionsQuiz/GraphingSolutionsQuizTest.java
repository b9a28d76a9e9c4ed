/*
 * Opens the Graphing Solutions Quiz in a window before each test. Each test then drives it through
 * its buttons and its part list, and checks label texts, plane ranges and graph-blue pixels in
 * snapshots of the result plane. The tests cover four things: choosing a part sets the start
 * point, range and type label; Fast Plot finishes the curve; Slow Plot keeps drawing until Stop;
 * and both Clear and a new part choice end or erase what was drawn. tearDown stops the animation
 * before it waits on the plot thread, so a slow plot that would run on is ended before the window
 * closes.
 */
package com.telreno.tools.mathtools.GraphingSolutionsQuiz;

import static com.telreno.tools.mathtools.ToolTestSupport.animationThread;
import static com.telreno.tools.mathtools.ToolTestSupport.click;
import static com.telreno.tools.mathtools.ToolTestSupport.closeWindow;
import static com.telreno.tools.mathtools.ToolTestSupport.count;
import static com.telreno.tools.mathtools.ToolTestSupport.near;
import static com.telreno.tools.mathtools.ToolTestSupport.onEdt;
import static com.telreno.tools.mathtools.ToolTestSupport.openInWindow;
import static com.telreno.tools.mathtools.ToolTestSupport.snapshot;
import static com.telreno.tools.mathtools.ToolTestSupport.toolTitled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyJButton;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the Graphing Solutions Quiz as the program opens it: read from projects.xml, built by
 * Tool.getFrame() with its properties applied, and shown in a window.
 */
public class GraphingSolutionsQuizTest {

	/**
	 * Kept so that a test can copy it and build a second frame from the properties the first frame
	 * stored in it.
	 */
	private Tool tool;
	private MathFrame frame;

	@Before
	public void setUp() throws Exception {
		// A missing title gives null here and fails the test at once, before openInWindow is
		// reached.
		tool = toolTitled("Graphing Solutions Quiz");
		assertNotNull(tool);
		frame = openInWindow(tool, MathFrame.class);
		assertNotNull(frame);
	}

	@After
	public void tearDown() throws Exception {
		// Stopping comes first because joining a plot that was never told to end would only wait
		// out the five seconds.
		frame.stopAnimation();
		awaitAnimation(5000);
		closeWindow(frame);
	}

	/**
	 * A null thread means nothing is animating. join returns when the timeout runs out even if the
	 * thread is still alive, so tests that need the plot finished assert on animationThread
	 * afterwards.
	 */
	private static void awaitAnimation(long millis) throws Exception {
		Thread t = animationThread(MathFrame.class);
		if (t != null)
			t.join(millis);
	}

	/**
	 * Opens the part list with its launcher and clicks the entry, as the user does.
	 */
	private void choosePart(int index) throws Exception {
		// The launcher is found by type among the application pane's children; if there were
		// several, the last one found would be used.
		AbstractButton launcher = null;
		for (Component k : frame.applicationPane.getComponents())
			if (k instanceof ListLauncher)
				launcher = (AbstractButton) k;
		click(launcher);
		// frame.c is checked before and after, so a choice that never reached an entry with the
		// given index fails here and not in a later assertion.
		assertTrue(frame.c.isVisible());
		// Entries are matched by their own getIndex(), not by their position among the list's
		// components.
		for (Component k : frame.list.getComponents())
			if (k instanceof MyJButton && ((MyJButton) k).getIndex() == index)
				click((AbstractButton) k);
		assertFalse(frame.c.isVisible());
	}

	@Test
	public void partListSetsStartPointRangeAndTypeAndIsKeptOnReopen() throws Exception {
		// A freshly opened quiz starts on list index 1.
		assertEquals(1, frame.getListIndex());
		// Part 4 is Part D, which starts at (7.8, −3.9), shown with three decimals, on a −5..5
		// range.
		choosePart(4);
		assertEquals("7.800", frame.label_X_value.getText());
		assertEquals("-3.900", frame.label_Y_value.getText());
		assertEquals("Part D", frame.label_type.getText());
		// The type label must still sit on the application pane after the part change.
		assertSame(frame.applicationPane, frame.label_type.getParent());
		assertEquals(-5, frame.resultPlane.getXMinimum(), 0);
		assertEquals(5, frame.resultPlane.getYMaximum(), 0);

		// The copy carries the tool's stored properties. The frame is built on the event thread
		// into a one-element array, because the anonymous Runnable can only write through a final
		// local. Index 4 on the new frame shows the part choice was stored.
		final Tool copy = new Tool(tool);
		final MathFrame[] reopened = new MathFrame[1];
		onEdt(new Runnable() {
			public void run() {
				reopened[0] = (MathFrame) copy.getFrame();
			}
		});
		assertEquals(4, reopened[0].getListIndex());
		assertEquals("7.800", reopened[0].label_X_value.getText());
		assertEquals(5, reopened[0].resultPlane.getXMaximum(), 0);
	}

	@Test
	public void fastPlotDrawsTheCurveIntoTheSaddle() throws Exception {
		// Part A: x' = y, y' = x from (2, -2) runs down the stable line y = -x into the origin.
		click(frame.fastPlotButton);
		// Fast Plot is given up to eight seconds. The null check that follows proves the plot ran
		// to its end and was not cut off by the timeout.
		awaitAnimation(8000);
		assertTrue(animationThread(MathFrame.class) == null);
		BufferedImage img = snapshot(frame.resultPlane);
		PlaneField p = frame.resultPlane;
		// These three points lie on y = −x between the start and the origin, with a wider
		// tolerance near the origin. (−0.5, 0.5) is on the far half of the same line, which a
		// curve coming from (2, −2) never reaches.
		assertTrue(near(p, img, Colors.graphBlue, 1.5, -1.5, 1));
		assertTrue(near(p, img, Colors.graphBlue, 0.5, -0.5, 1));
		assertTrue(near(p, img, Colors.graphBlue, 0.05, -0.05, 2));
		assertFalse(near(p, img, Colors.graphBlue, -0.5, 0.5, 3));
	}

	@Test
	public void choosingAnotherPartEndsTheRunningPlot() throws Exception {
		click(frame.slowPlotButton);
		// The 300 ms pause lets the slow plot's thread start before a part is chosen.
		Thread.sleep(300);
		assertNotNull(animationThread(MathFrame.class));
		choosePart(2);
		// This is checked at once, with no waiting, so choosing a part must end the plot by the
		// time the click returns.
		assertTrue(animationThread(MathFrame.class) == null);
		int drawn = count(snapshot(frame.resultPlane), Colors.graphBlue);
		Thread.sleep(200);
		// An unchanged blue count after 200 ms means nothing was drawn after the part change.
		assertEquals(drawn, count(snapshot(frame.resultPlane), Colors.graphBlue));
	}

	@Test
	public void slowPlotRunsUntilStoppedAndClearErasesIt() throws Exception {
		click(frame.slowPlotButton);
		Thread.sleep(500);
		assertNotNull(animationThread(MathFrame.class));
		PlaneField p = frame.resultPlane;
		BufferedImage img = snapshot(p);
		// At 50 ms a step the curve has left (2, -2) but is still far from the origin.
		assertTrue(near(p, img, Colors.graphBlue, 1.9, -1.9, 1));
		assertFalse(near(p, img, Colors.graphBlue, 0.5, -0.5, 2));

		click(frame.stopButton);
		awaitAnimation(1000);
		assertTrue(animationThread(MathFrame.class) == null);
		int drawn = count(snapshot(p), Colors.graphBlue);
		Thread.sleep(200);
		// Equal counts 200 ms apart show that Stop also froze the drawing, not just the thread.
		assertEquals(drawn, count(snapshot(p), Colors.graphBlue));

		click(frame.clearButton);
		// A count of zero also requires that nothing else in the plane is drawn in graph blue.
		assertEquals(0, count(snapshot(p), Colors.graphBlue));
	}
}

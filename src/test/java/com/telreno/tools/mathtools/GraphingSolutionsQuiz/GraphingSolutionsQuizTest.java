package com.telreno.tools.mathtools.GraphingSolutionsQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyJButton;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the Graphing Solutions Quiz as the program opens it: read from projects.xml, built by
 * Tool.getFrame() with its properties applied, and shown in a window.
 */
public class GraphingSolutionsQuizTest {

	private Tool tool;
	private MathFrame frame;
	private JFrame window;

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static Tool quizTool() {
		Project p = (Project) new ProjectsScanner("com/telreno/tools/metadata/projects.xml").getProjects().get(0);
		Iterator i = p.getTools().iterator();
		while (i.hasNext()) {
			Tool t = (Tool) i.next();
			if ("Graphing Solutions Quiz".equals(t.getTitle()))
				return t;
		}
		return null;
	}

	@Before
	public void setUp() throws Exception {
		tool = quizTool();
		assertNotNull(tool);
		onEdt(new Runnable() {
			public void run() {
				frame = (MathFrame) tool.getFrame();
				window = new JFrame();
				window.getContentPane().add(frame);
				window.setSize(800, 600);
				window.setVisible(true);
			}
		});
		assertNotNull(frame);
	}

	@After
	public void tearDown() throws Exception {
		frame.stopAnimation();
		awaitAnimation(5000);
		onEdt(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
	}

	private static Thread animation() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().equals(MathFrame.class.getName() + "$ApplicationThread") && t.isAlive())
				return t;
		}
		return null;
	}

	private static void awaitAnimation(long millis) throws Exception {
		Thread t = animation();
		if (t != null)
			t.join(millis);
	}

	private static void click(final AbstractButton b) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/**
	 * Opens the part list with its launcher and clicks the entry, as the user does.
	 */
	private void choosePart(int index) throws Exception {
		AbstractButton launcher = null;
		for (Component k : frame.applicationPane.getComponents())
			if (k instanceof ListLauncher)
				launcher = (AbstractButton) k;
		click(launcher);
		assertTrue(frame.c.isVisible());
		for (Component k : frame.list.getComponents())
			if (k instanceof MyJButton && ((MyJButton) k).getIndex() == index)
				click((AbstractButton) k);
		assertFalse(frame.c.isVisible());
	}

	private static BufferedImage image(final Component c) throws Exception {
		final BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(new Runnable() {
			public void run() {
				Graphics2D g = img.createGraphics();
				c.paint(g);
				g.dispose();
			}
		});
		return img;
	}

	private static int count(BufferedImage img, Color color, Rectangle r) {
		int n = 0;
		for (int x = r.x; x < r.x + r.width; x++)
			for (int y = r.y; y < r.y + r.height; y++)
				if ((img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
					n++;
		return n;
	}

	private static int count(BufferedImage img, Color color) {
		return count(img, color, new Rectangle(0, 0, img.getWidth(), img.getHeight()));
	}

	private static boolean near(PlaneField p, BufferedImage img, Color color, double x, double y, int d) {
		return count(img, color, new Rectangle(p.xd2i(x) - d, p.yd2i(y) - d, 2 * d + 1, 2 * d + 1)) > 0;
	}

	@Test
	public void partListSetsStartPointRangeAndTypeAndIsKeptOnReopen() throws Exception {
		assertEquals(1, frame.getListIndex());
		choosePart(4);
		assertEquals("7.800", frame.label_X_value.getText());
		assertEquals("-3.900", frame.label_Y_value.getText());
		assertEquals("Part D", frame.label_type.getText());
		assertSame(frame.applicationPane, frame.label_type.getParent());
		assertEquals(-5, frame.resultPlane.getXMinimum(), 0);
		assertEquals(5, frame.resultPlane.getYMaximum(), 0);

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
		awaitAnimation(8000);
		assertTrue(animation() == null);
		BufferedImage img = image(frame.resultPlane);
		PlaneField p = frame.resultPlane;
		assertTrue(near(p, img, Colors.graphBlue, 1.5, -1.5, 1));
		assertTrue(near(p, img, Colors.graphBlue, 0.5, -0.5, 1));
		assertTrue(near(p, img, Colors.graphBlue, 0.05, -0.05, 2));
		assertFalse(near(p, img, Colors.graphBlue, -0.5, 0.5, 3));
	}

	@Test
	public void slowPlotRunsUntilStoppedAndClearErasesIt() throws Exception {
		click(frame.slowPlotButton);
		Thread.sleep(500);
		assertNotNull(animation());
		PlaneField p = frame.resultPlane;
		BufferedImage img = image(p);
		// At 50 ms a step the curve has left (2, -2) but is still far from the origin.
		assertTrue(near(p, img, Colors.graphBlue, 1.9, -1.9, 1));
		assertFalse(near(p, img, Colors.graphBlue, 0.5, -0.5, 2));

		click(frame.stopButton);
		awaitAnimation(1000);
		assertTrue(animation() == null);
		int drawn = count(image(p), Colors.graphBlue);
		Thread.sleep(200);
		assertEquals(drawn, count(image(p), Colors.graphBlue));

		click(frame.clearButton);
		assertEquals(0, count(image(p), Colors.graphBlue));
	}
}

package com.telreno.tools.mathtools.PendulumSensitiveDependence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the Pendulum Sensitive Dependence frame as the program opens it, from its projects.xml
 * entry.
 */
public class PendulumSensitiveDependenceTest {
	private Tool tool;
	private MathFrame f;

	private static Tool tool() {
		Project all = (Project) new ProjectsScanner("com/telreno/tools/metadata/projects.xml").getProjects().get(0);
		for (Object o : all.getTools())
			if ("Pendulum Sensitive Dependence".equals(((Tool) o).getTitle()))
				return (Tool) o;
		return null;
	}

	@Before
	public void open() throws Exception {
		tool = tool();
		edt(() -> f = (MathFrame) tool.getFrame());
	}

	@After
	public void close() throws Exception {
		edt(() -> f.stopAnimation());
		Thread.sleep(60);
	}

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static BufferedImage shot(JComponent c) throws Exception {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			Graphics2D g = img.createGraphics();
			c.paint(g);
			g.dispose();
		});
		return img;
	}

	private static int count(BufferedImage img, Color color) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
					n++;
		return n;
	}

	private static int[] pixels(BufferedImage img) {
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	/** Waits until two shots 60 ms apart are the same, and returns the last. */
	private static BufferedImage settled(JComponent c) throws Exception {
		BufferedImage a = shot(c);
		for (int i = 0; i < 50; i++) {
			Thread.sleep(60);
			BufferedImage b = shot(c);
			if (Arrays.equals(pixels(a), pixels(b)))
				return b;
			a = b;
		}
		fail("still changing");
		return null;
	}

	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250; i++) {
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	private void click(double x, double y) throws Exception {
		PlaneFieldChild p = f.resultPlane;
		edt(() -> p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, p.xd2i(x), p.yd2i(y), 1, false, MouseEvent.BUTTON1)));
	}

	private void startAndWait() throws Exception {
		click(1.0, 0.5);
		waitUntil(() -> count(shot(f.resultPlane), Colors.graphRed) > 60);
	}

	@Test
	public void clickStartsTwoRunsApartWithTrailsStripAndTwoPendulums() throws Exception {
		assertFalse(f.resultPlane3.isDraw() || f.resultPlane4.isDraw());
		BufferedImage blueWindow = shot(f.resultPlane3), redWindow = shot(f.resultPlane4);
		click(1.0, 0.5);
		assertTrue(f.pauseButton.isVisible() && f.stopButton.isVisible() && f.clearTransientsButton.isVisible());
		// the same theta, v 0.001 apart
		PlaneFieldChild p = f.resultPlane;
		DecimalFormat format = new DecimalFormat("0.000");
		String theta = format.format(p.xi2d(p.xd2i(1.0)));
		double v = p.yi2d(p.yd2i(0.5));
		assertEquals(theta, f.label_YCoordinates2.getText());
		assertEquals(theta, f.label_YCoordinates12.getText());
		assertEquals(format.format(v), f.label_VCoordinates2.getText());
		assertEquals(format.format(v + .001), f.label_VCoordinates12.getText());
		// the red run is drawn over the blue one, so blue shows where the two parted or at the
		// marker
		waitUntil(() -> count(shot(f.resultPlane), Colors.graphRed) > 100
				&& count(shot(f.resultPlane2), Colors.graphRed) > 40);
		assertTrue(p.isDraw1() && p.isDraw2());
		assertTrue(f.resultPlane3.isDraw() && f.resultPlane4.isDraw());
		assertFalse(Arrays.equals(pixels(blueWindow), pixels(shot(f.resultPlane3))));
		assertFalse(Arrays.equals(pixels(redWindow), pixels(shot(f.resultPlane4))));
		assertTrue(count(shot(f.resultPlane3), Colors.graphBlue) > count(blueWindow, Colors.graphBlue) + 50);
		assertTrue(count(shot(f.resultPlane4), Colors.graphRed) > count(redWindow, Colors.graphRed) + 50);
	}

	@Test
	public void pauseHoldsContinueResumesAndStopEndsTheRuns() throws Exception {
		startAndWait();
		edt(() -> f.pauseButton.doClick());
		assertTrue(f.continueButton.isVisible() && !f.pauseButton.isVisible());
		BufferedImage paused = settled(f.resultPlane2);
		Thread.sleep(150);
		assertTrue(Arrays.equals(pixels(paused), pixels(shot(f.resultPlane2))));

		edt(() -> f.continueButton.doClick());
		assertTrue(f.pauseButton.isVisible());
		waitUntil(() -> !Arrays.equals(pixels(paused), pixels(shot(f.resultPlane2))));

		edt(() -> f.stopButton.doClick());
		assertFalse(f.stopButton.isVisible() || f.pauseButton.isVisible() || f.continueButton.isVisible());
		BufferedImage stopped = settled(f.resultPlane2);
		Thread.sleep(150);
		assertTrue(Arrays.equals(pixels(stopped), pixels(shot(f.resultPlane2))));
		assertFalse(f.resultPlane.isDraw1() || f.resultPlane.isDraw2());
		assertTrue(count(shot(f.resultPlane), Colors.graphRed) > 60);
	}

	@Test
	public void clearTransientsRestartsTheTrailsAndClearWipesAll() throws Exception {
		click(1.0, 0.5);
		waitUntil(() -> count(shot(f.resultPlane), Colors.graphRed) > 200);
		int before = count(shot(f.resultPlane), Colors.graphRed);
		int strip = count(shot(f.resultPlane2), Colors.graphRed);
		edt(() -> f.clearTransientsButton.doClick());
		assertTrue(count(shot(f.resultPlane), Colors.graphRed) < before / 4);
		// the strip goes on
		waitUntil(() -> count(shot(f.resultPlane), Colors.graphRed) > 40
				&& count(shot(f.resultPlane2), Colors.graphRed) > strip);

		edt(() -> f.pauseButton.doClick());
		settled(f.resultPlane);
		edt(() -> f.clearButton.doClick());
		assertEquals(0, count(shot(f.resultPlane), Colors.graphRed) + count(shot(f.resultPlane), Colors.graphBlue));
		assertEquals(0, count(shot(f.resultPlane2), Colors.graphRed) + count(shot(f.resultPlane2), Colors.graphBlue));
		assertFalse(f.resultPlane3.isDraw() || f.resultPlane4.isDraw());
		assertFalse(f.continueButton.isVisible() || f.label_YCoordinates2.isVisible());
	}

	@Test
	public void bFAndOmegaSlidersStopTheRunsAndClear() throws Exception {
		startAndWait();
		edt(() -> f.b_Slider.setDoubleValue(2.0));
		assertFalse(f.pauseButton.isVisible() || f.stopButton.isVisible());
		assertEquals("2.000", f.label_b_value.getText());
		settled(f.resultPlane2);
		assertEquals(0, count(shot(f.resultPlane2), Colors.graphRed));
		assertFalse(f.label_YCoordinates2.isVisible());

		startAndWait();
		edt(() -> f.f_Slider.setDoubleValue(1.0));
		assertFalse(f.pauseButton.isVisible());
		assertEquals(1.0, f.resultPlane3.getF(), 0);
		assertEquals(1.0, f.resultPlane4.getF(), 0);
		settled(f.resultPlane2);
		assertEquals(0, count(shot(f.resultPlane2), Colors.graphRed));

		startAndWait();
		edt(() -> f.w_Slider.setDoubleValue(1.0));
		assertFalse(f.pauseButton.isVisible());
		assertEquals("1.00", f.label_w_value.getText());
	}

	@Test
	public void propertiesStartAsTheToolStartsAndReopenAsLeft() throws Exception {
		assertEquals(3, tool.getProperties().size());
		assertEquals(0.5, f.getBSlider(), 0);
		assertEquals(2.0, f.getFSlider(), 0);
		assertEquals(0.67, f.getWSlider(), 0);
		edt(() -> {
			f.setBSlider(1.5);
			f.setFSlider(0.4);
			f.setWSlider(1.3);
		});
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

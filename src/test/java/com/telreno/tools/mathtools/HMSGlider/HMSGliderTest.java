package com.telreno.tools.mathtools.HMSGlider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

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
	private JFrame window;

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static Tool gliderTool() {
		Project p = (Project) new ProjectsScanner("com/telreno/tools/metadata/projects.xml").getProjects().get(0);
		Iterator i = p.getTools().iterator();
		while (i.hasNext()) {
			Tool t = (Tool) i.next();
			if ("HMS Glider".equals(t.getTitle()))
				return t;
		}
		return null;
	}

	@Before
	public void setUp() throws Exception {
		tool = gliderTool();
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
		Thread.sleep(300);
		onEdt(new Runnable() {
			public void run() {
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		click(frame.stopButton);
		awaitFlight();
		onEdt(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
	}

	private static boolean flying() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().equals(MathFrame.class.getName() + "$ApplicationThread") && t.isAlive())
				return true;
		}
		return false;
	}

	private static void awaitFlight() throws Exception {
		for (int i = 0; i < 100 && flying(); i++)
			Thread.sleep(20);
	}

	private static void click(final AbstractButton b) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/**
	 * Sends the event to the window, which hands it to the component under the point as it does
	 * with the real mouse.
	 */
	private void mouseAt(final Component c, final int id, final int x, final int y) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				int mods = id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0;
				int button = (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED) ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON;
				Point w = SwingUtilities.convertPoint(c, x, y, window);
				window.dispatchEvent(new MouseEvent(window, id, System.currentTimeMillis(), mods, w.x, w.y, 1, false, button));
			}
		});
	}

	private void mouse(PlaneField p, int id, double x, double y) throws Exception {
		mouseAt(p, id, p.xd2i(x), p.yd2i(y));
	}

	private void clickPhasePlane(double theta, double s) throws Exception {
		mouse(frame.resultPlane, MouseEvent.MOUSE_MOVED, theta, s);
		mouse(frame.resultPlane, MouseEvent.MOUSE_PRESSED, theta, s);
		mouse(frame.resultPlane, MouseEvent.MOUSE_RELEASED, theta, s);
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

	private static int count(BufferedImage img, Color color) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
					n++;
		return n;
	}

	private static boolean is(BufferedImage img, Color color, int x, int y) {
		return (img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff);
	}

	/**
	 * Checks the back half of each field arrow in the s > 2.5 band, where θ' is large: it must run
	 * along the trajectory's direction on the screen, from the plane's own pixel scales.
	 */
	private void assertArrowsTangent(double d) throws Exception {
		PlaneField p = frame.resultPlane;
		BufferedImage img = image(p);
		double px = (p.xd2i(p.getXMaximum()) - p.xd2i(p.getXMinimum())) / (p.getXMaximum() - p.getXMinimum());
		double py = (p.yd2i(p.getYMinimum()) - p.yd2i(p.getYMaximum())) / (p.getYMaximum() - p.getYMinimum());
		int checked = 0;
		for (int wy = p.yd2i(p.getYMaximum()) + 10; p.yi2d(wy) > 2.5; wy += 20) {
			for (int wx = p.xd2i(p.getXMinimum()) + 10; wx <= p.xd2i(p.getXMaximum()) - 10; wx += 20) {
				double th = p.xi2d(wx), s = p.yi2d(wy);
				double ang = PlaneField.angle((s * s - Math.cos(th)) / s * px / py, Math.sin(th) + d * s * s);
				int ca = (int) Math.round(5 * Math.cos(ang)), sa = (int) Math.round(5 * Math.sin(ang));
				assertTrue("arrow at " + th + ", " + s, is(img, Colors.graphGrey, wx - ca, wy - sa));
				checked++;
			}
		}
		assertTrue(checked > 20);
	}

	@Test
	public void hoverShowsCAndPreviewsTheGlider() throws Exception {
		mouse(frame.resultPlane, MouseEvent.MOUSE_MOVED, 0, 1.5);
		// C = s^3 - 3s cos(θ) = 3.375 - 4.5
		assertEquals("C = -1.125", frame.label_valueC.getText());
		assertTrue(frame.label_valueC.isVisible());
		assertTrue(frame.resultPlane3.isDrawGlider());
		assertEquals(50, frame.resultPlane3.getX1(), 0);
		assertEquals(0, frame.resultPlane3.getAngle(), 1e-9);
		assertTrue(count(image(frame.resultPlane3), Colors.graphBlue) > 20);

		mouse(frame.resultPlane, MouseEvent.MOUSE_MOVED, -Math.PI / 2, 1.5);
		assertEquals(-Math.PI / 2, frame.resultPlane3.getAngle(), 1e-9);

		mouseAt(frame.applicationPane, MouseEvent.MOUSE_MOVED, 700, 500);
		assertFalse(frame.label_valueC.isVisible());
		assertFalse(frame.resultPlane3.isDrawGlider());
	}

	@Test
	public void clickFliesTheGliderAndPauseContinueStopControlIt() throws Exception {
		int fieldBlue = count(image(frame.resultPlane), Colors.graphBlue);
		clickPhasePlane(0, 1.5);
		Thread.sleep(700);
		assertTrue(flying());
		assertEquals("0.00", frame.label_equationTheta2.getText());
		assertEquals("1.50", frame.label_equationS2.getText());
		assertTrue(frame.pauseButton.isVisible() && frame.stopButton.isVisible());
		// phase trail and marker, θ(t) and s(t) strips, glider trail
		assertTrue(frame.resultPlane.isDraw());
		assertTrue(count(image(frame.resultPlane), Colors.graphBlue) > fieldBlue + 20);
		BufferedImage strip = image(frame.resultPlane2);
		assertTrue(count(strip, Colors.graphRed) > 20);
		assertTrue(count(strip, Colors.graphGreen) > 20);
		assertTrue(count(image(frame.resultPlane3), Colors.graphGrey) > 20);
		assertTrue(frame.resultPlane3.getX1() != 50);

		click(frame.pauseButton);
		awaitFlight();
		assertFalse(flying());
		assertTrue(frame.continueButton.isVisible() && !frame.pauseButton.isVisible());
		double x1 = frame.resultPlane3.getX1();
		Thread.sleep(200);
		assertEquals(x1, frame.resultPlane3.getX1(), 0);

		click(frame.continueButton);
		Thread.sleep(300);
		assertTrue(flying());
		assertTrue(frame.resultPlane3.getX1() != x1);

		click(frame.stopButton);
		awaitFlight();
		assertFalse(flying());
		assertFalse(frame.stopButton.isVisible() || frame.pauseButton.isVisible() || frame.continueButton.isVisible());
		assertFalse(frame.label_equationS2.isVisible());
		assertFalse(frame.resultPlane.isDraw());
	}

	@Test
	public void clearErasesTheTrajectoryStripsAndTrail() throws Exception {
		int fieldBlue = count(image(frame.resultPlane), Colors.graphBlue);
		int sceneGrey = count(image(frame.resultPlane3), Colors.graphGrey);
		clickPhasePlane(-2, 3);
		Thread.sleep(500);
		click(frame.clearButton);
		awaitFlight();
		assertFalse(flying());
		assertEquals(fieldBlue, count(image(frame.resultPlane), Colors.graphBlue));
		BufferedImage strip = image(frame.resultPlane2);
		assertEquals(0, count(strip, Colors.graphRed) + count(strip, Colors.graphGreen));
		assertEquals(sceneGrey, count(image(frame.resultPlane3), Colors.graphGrey));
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
				frame.d_Slider.setDoubleValue(1);
			}
		});
		awaitFlight();
		assertFalse(flying());
		assertEquals(1, frame.getD(), 0);
		assertFalse(frame.stopButton.isVisible());
		assertEquals(0, count(image(frame.resultPlane2), Colors.graphRed));
		// Releasing the slider draws the field for the new drag.
		onEdt(new Runnable() {
			public void run() {
				frame.d_Slider.dispatchEvent(new MouseEvent(frame.d_Slider, MouseEvent.MOUSE_RELEASED,
					System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
		assertArrowsTangent(1);

		// With drag, C is no constant of the motion and is not shown.
		mouse(frame.resultPlane, MouseEvent.MOUSE_MOVED, 0, 1.5);
		assertFalse(frame.label_valueC.isVisible());
		assertTrue(frame.resultPlane3.isDrawGlider());
	}

	@Test
	public void reopenedToolShowsTheStoredDrag() throws Exception {
		onEdt(new Runnable() {
			public void run() {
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

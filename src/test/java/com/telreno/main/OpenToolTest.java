/*
 * Checks a home-screen link: a mouse entry shows the preview and makes the link paint in its
 * rollover red, and a click opens the tool in NavigationPane.
 */
package com.telreno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.swingmath.NavigationPane;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** A home link: hovering shows its link image and the preview box, a click opens its tool. */
public class OpenToolTest {

	@BeforeClass
	public static void start() throws Exception {
		if (MathFrame.instance == null)
			BDH.main(new String[0]);
	}

	@After
	public void backHome() throws Exception {
		Gui.home();
	}

	@Test
	public void homeLinkHoverAndClickOpensTheTool() throws Exception {
		Gui.home();
		final ToolLauncherButton link = Gui.find(MainPane.instance, ToolLauncherButton.class, "Mass Spring");
		final BufferedImage image = new BufferedImage(link.getWidth(), link.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> {
			// Only an entry event is sent, with no press, so the paint that follows shows the
			// hover state alone.
			link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
			link.paint(image.getGraphics());
		});
		assertTrue(MainPane.instance.preview.isVisible());
		// the link image: the title in the rollover red (Colors.toolLinkRolloverFontBDH) from x=10
		boolean red = false;
		// Any pixel with red above 120 and green below 60 within x 10 to 59 and y 2 to 15 counts
		// as the red title.
		for (int x = 10; x < 60; x++)
			for (int y = 2; y < 16; y++)
				red |= new Color(image.getRGB(x, y)).getRed() > 120 && new Color(image.getRGB(x, y)).getGreen() < 60;
		assertTrue(red);

		Gui.click(link);
		assertFalse(MainPane.instance.isVisible());
		assertTrue(NavigationPane.instance.isVisible());
		assertTrue(NavigationPane.instance.frame instanceof com.telreno.tools.mathtools.MassSpring.MathFrame);
		// The main window's title gains the opened tool's title before a bar.
		assertEquals("Mass Spring | Ashford, Brennan, Corwin", MathFrame.instance.getTitle());
	}
}

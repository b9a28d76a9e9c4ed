/*
 * Checks the help roll-ups of the home screen and of an open tool, and printing a tool's frame
 * both straight into an image and through a PostScript print job. Tools are opened with open,
 * which reads projects.xml and hands the frame to NavigationPane on the event thread; each test
 * returns home afterwards so the next one starts there.
 */
package com.telreno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.BottomPushButton;
import com.telreno.tools.swingmath.HelpPanel;
import com.telreno.tools.swingmath.MyPrint;
import com.telreno.tools.swingmath.NavigationPane;
import com.telreno.tools.swingmath.TitlePanel;
import com.telreno.tools.swingmath.ToolHelpPanel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The help overlay of the home screen, Tool Help and Print in a tool. */
public class HelpAndPrintTest {

	@BeforeClass
	public static void start() throws Exception {
		if (MathFrame.instance == null)
			BDH.main(new String[0]);
	}

	/** Opens a fresh tool of projects.xml in the main window, as a click on its link does. */
	static BasicMathFrame open(String title) throws Exception {
		// A one-element array lets the event-thread lambda hand the found tool back.
		final Tool[] tool = new Tool[1];
		Gui.edt(() -> {
			ProjectsScanner scanner = new ProjectsScanner("com/telreno/tools/metadata/projects.xml");
			for (Iterator i = ((Project) scanner.getProjects().get(0)).getTools().iterator(); i.hasNext();) {
				Tool t = (Tool) i.next();
				// There is no break, so if several tools share the title the last one is used; if
				// none does, tool[0] stays null and the next call fails.
				if (t.getTitle().equals(title))
					tool[0] = t;
			}
			NavigationPane.instance.setDisplay(tool[0].getFrame(), tool[0]);
		});
		return tool[0].getFrame();
	}

	@After
	public void backHome() throws Exception {
		Gui.home();
	}

	@Test
	public void homeHelpOpensAndCloses() throws Exception {
		Gui.home();
		// Help is looked up on MainPane, so the home screen must be showing, which Gui.home above
		// ensures.
		Gui.click(Gui.find(MainPane.instance, BottomPushButton.class, "Help"));
		assertTrue(MainPane.instance.helpRollUp.isVisible());
		// the title bar hides the overlay on release
		Gui.click(Gui.find(HelpPanel.instance, TitlePanel.class, "Help"));
		assertFalse(MainPane.instance.helpRollUp.isVisible());
	}

	@Test
	public void toolHelpShowsTheOpenToolsOwnText() throws Exception {
		for (String[] tool : new String[][] {{"Mass Spring", "Simple Mass and Spring"}, {"Pendulums", "Pendulums"}}) {
			open(tool[0]);
			Gui.click(Gui.find(NavigationPane.instance, BottomPushButton.class, "Tool Help"));
			assertTrue(NavigationPane.instance.toolHelpRollUp.isVisible());
			// The text must begin with the tool's own heading and a newline, so on the second pass
			// a help text left over from Mass Spring fails.
			assertTrue(ToolHelpPanel.instance.helpContent.getText().startsWith(tool[1] + "\n"));
			Gui.click(Gui.find(ToolHelpPanel.instance, TitlePanel.class, "Help"));
			assertFalse(NavigationPane.instance.toolHelpRollUp.isVisible());
		}
	}

	@Test
	public void printGivesOnePageOfTheToolsFrame() throws Exception {
		final BasicMathFrame frame = open("Mass Spring");
		final MyPrint print = new MyPrint(frame);
		final PageFormat page = new PageFormat();
		// The image is the paper size in points; a new TYPE_INT_RGB image starts all black, which
		// the check outside the imageable area relies on.
		final BufferedImage paper = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
		final int[] result = new int[2];
		Gui.edt(() -> {
			try {
				result[0] = print.print(paper.getGraphics(), page, 0);
				// Asking for page 1 right after page 0 shows the printable has only one page.
				result[1] = print.print(paper.getGraphics(), page, 1);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(Printable.PAGE_EXISTS, result[0]);
		assertEquals(Printable.NO_SUCH_PAGE, result[1]);
		// the frame is scaled into the imageable area: its grey background shows there, not outside
		int x = (int) page.getImageableX(), y = (int) page.getImageableY();
		// Two pixels inside the imageable corner must carry the frame's background, and two pixels
		// outside it the untouched black.
		assertEquals(frame.getBackground(), new Color(paper.getRGB(x + 2, y + 2)));
		assertEquals(Color.black, new Color(paper.getRGB(x - 2, y - 2)));

		// printing to a PostScript file gives one page
		final ByteArrayOutputStream file = new ByteArrayOutputStream();
		final PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(file));
		job.setPrintable(print);
		Gui.edt(() -> {
			try {
				job.print();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// ISO-8859-1 maps each byte to one character, so the PostScript comments can be searched
		// as text.
		String ps = file.toString("ISO-8859-1");
		assertTrue(ps.startsWith("%!PS"));
		assertTrue(ps.contains("%%Page: 1 1"));
		assertFalse(ps.contains("%%Page: 2"));
	}
}

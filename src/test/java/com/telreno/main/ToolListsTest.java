/*
 * Exercises custom tool lists end to end: creating, filling, reordering, opening, copying and
 * deleting lists through the lists manager and its name and warning roll-ups, then reading the
 * saved XML back with ProjectsScanner. Before each test the lists folder is removed and a
 * Pendulums with b = 1.25 is opened, so every entry added carries that setting. Helpers click
 * manager buttons by text, set text boxes on the event thread and collect the shown entry titles;
 * writeList and openStoredList prepare a stored list that other tests, CommandLineTest among them,
 * reuse.
 */
package com.telreno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telreno.tools.mathtools.Pendulums.MathFrame;
import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.BottomPushButton;
import com.telreno.tools.swingmath.CurrentToolPanel;
import com.telreno.tools.swingmath.CurrentToolWarningPanel;
import com.telreno.tools.swingmath.DeleteConfirmPanel;
import com.telreno.tools.swingmath.InputStringPanel;
import com.telreno.tools.swingmath.InputStringWarningPanel;
import com.telreno.tools.swingmath.ManageListsPanel;
import com.telreno.tools.swingmath.ManagePushButton;
import com.telreno.tools.swingmath.NavigationPane;
import com.telreno.tools.swingmath.OpenListPanel;
import com.telreno.tools.swingmath.OpenPushButton;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Custom tool lists through Manage Tool Lists and its dialogs, in the "Custom Lists" folder of the
 * working directory (target/ under Maven).
 */
public class ToolListsTest {

	/**
	 * The same folder the program keeps lists in, resolved from the working directory when the
	 * class loads.
	 */
	static final File DIR = new File(System.getProperty("user.dir"), "Custom Lists");

	@BeforeClass
	public static void start() throws Exception {
		if (com.telreno.main.MathFrame.instance == null)
			BDH.main(new String[0]);
	}

	/** A fresh install: no lists folder; a Pendulums of projects.xml is open with b = 1.25. */
	@Before
	public void freshInstallWithAToolOpen() throws Exception {
		// Files go first because File.delete removes only an empty directory.
		if (DIR.isDirectory()) {
			for (File f : DIR.listFiles())
				f.delete();
			DIR.delete();
		}
		HelpAndPrintTest.open("Pendulums");
		// 1.25 differs from the 0.5 that writeList stores, so checks can tell a copied setting
		// from a reopened stored one.
		Gui.edt(() -> ((MathFrame) NavigationPane.instance.frame).setBSlider(1.25));
	}

	/**
	 * Only ManagePushButtons of the lists manager are searched, so a bottom button with the same
	 * text is not hit.
	 */
	static void button(String text) throws Exception {
		Gui.click(Gui.find(ManageListsPanel.instance, ManagePushButton.class, text));
	}

	static void type(final JTextField box, final String text) throws Exception {
		Gui.edt(() -> box.setText(text));
	}

	static List<ListSelectionLabel> entries() {
		return Gui.all(ManageListsPanel.instance, ListSelectionLabel.class);
	}

	/**
	 * Each title is followed by a semicolon, so two entries give "A;B;" and an empty list gives
	 * the empty string.
	 */
	static String titles() {
		String s = "";
		for (ListSelectionLabel l : entries())
			s += l.getText() + ";";
		return s;
	}

	static Vector stored(String list) {
		// Reads the saved file as a fresh projects document; each list file holds one project
		// whose tools are the entries.
		return ((Project) new ProjectsScanner(new File(DIR, list + ".xml").getPath()).getProjects().get(0)).getTools();
	}

	@After
	public void backHome() throws Exception {
		Gui.home();
	}

	@Test
	public void createListAddMoveRemoveAndDone() throws Exception {
		assertFalse(DIR.exists());
		Gui.click(Gui.find(NavigationPane.instance, BottomPushButton.class, "Manage Tool Lists"));
		assertTrue(NavigationPane.instance.listRollUp.isVisible());

		// an empty name warns, also while no list exists yet
		button("Create New List");
		assertTrue(NavigationPane.instance.inputStringRollUp.isVisible());
		// An empty name opens the warning roll-up, yet the lists folder has been made by then.
		Gui.click(Gui.find(InputStringPanel.instance, OpenPushButton.class, "Create"));
		assertTrue(NavigationPane.instance.inputStringWarningRollUp.isVisible());
		assertTrue(DIR.isDirectory());
		Gui.click(Gui.find(InputStringWarningPanel.instance, OpenPushButton.class, "Create"));
		// The warning stays open while its own box is still empty.
		assertTrue(NavigationPane.instance.inputStringWarningRollUp.isVisible());
		type(InputStringWarningPanel.instance.txtBox, "Mine");
		Gui.click(Gui.find(InputStringWarningPanel.instance, OpenPushButton.class, "Create"));
		assertFalse(NavigationPane.instance.inputStringWarningRollUp.isVisible());
		assertEquals("Mine", ManageListsPanel.instance.getListName());

		// the name dialog offers the tool's title; a name already in the list or none warns
		button("Add Current Tool To This List");
		// Accepting the prefilled title a second time gives a duplicate name, which opens the
		// warning roll-up.
		assertEquals("Pendulums", CurrentToolPanel.instance.txtBox.getText());
		Gui.click(Gui.find(CurrentToolPanel.instance, OpenPushButton.class, "Add"));
		button("Add Current Tool To This List");
		Gui.click(Gui.find(CurrentToolPanel.instance, OpenPushButton.class, "Add"));
		assertTrue(NavigationPane.instance.currentToolWarningRollUp.isVisible());
		Gui.click(Gui.find(CurrentToolWarningPanel.instance, OpenPushButton.class, "Add"));
		assertTrue(NavigationPane.instance.currentToolWarningRollUp.isVisible());
		type(CurrentToolWarningPanel.instance.txtBox, "Second");
		Gui.click(Gui.find(CurrentToolWarningPanel.instance, OpenPushButton.class, "Add"));
		assertFalse(NavigationPane.instance.currentToolWarningRollUp.isVisible());
		// Entries keep the order they were added in.
		assertEquals("Pendulums;Second;", titles());

		// the last added entry is selected
		button("Move Selected Tool Up");
		// Up moves Second above Pendulums, Down restores the order, and Remove drops Second, the
		// entry still selected.
		assertEquals("Second;Pendulums;", titles());
		button("Move Selected Tool Down");
		assertEquals("Pendulums;Second;", titles());
		button("Remove Selected Tool From This List");
		assertEquals("Pendulums;", titles());

		Gui.click(Gui.find(ManageListsPanel.instance, OpenPushButton.class, "Done - Hide Lists Manager"));
		assertFalse(NavigationPane.instance.listRollUp.isVisible());
		// After Done the file holds the one remaining entry.
		Vector tools = stored("Mine");
		assertEquals(1, tools.size());
		Tool tool = (Tool) tools.get(0);
		assertEquals("Pendulums", tool.getTitle());
		// stored with its current settings, which reopening applies
		assertEquals(1.25, ((MathFrame) tool.getFrame()).getBSlider(), 1e-9);
	}

	/** Writes a list as Done does, with a Pendulums at b = 0.5 and a Mass Spring. */
	static void writeList(String name) throws Exception {
		DIR.mkdirs();
		FileWriter w = new FileWriter(new File(DIR, name + ".xml"));
		// The shape of a saved list: one Project holding JavaTool elements, each with a title, a
		// frame class and typed Property children.
		w.write("<Projects>\n\t<Project Name=\"Ashford, Brennan, Corwin\" Description=\"1\" Title=\"Chapter n\">\n"
				+ "<JavaTool Title=\"Slow pendulum\" JavaFrameClass=\"com.telreno.tools.mathtools.Pendulums.MathFrame\">\n"
				+ "\t<Property Type=\"1\" Name=\"BSlider\" Value=\"0.5\" />\n</JavaTool>"
				+ "<JavaTool Title=\"Spring\" JavaFrameClass=\"com.telreno.tools.mathtools.MassSpring.MathFrame\">\n"
				+ "</JavaTool>\t</Project>\n</Projects>");
		// Closing flushes the text to disk before the program reads it.
		w.close();
	}

	@Test
	public void openListThenDoubleClickAndBrowseCurrentList() throws Exception {
		writeList("Stored");
		Gui.click(Gui.find(NavigationPane.instance, BottomPushButton.class, "Manage Tool Lists"));
		button("Open Existing List");
		assertTrue(NavigationPane.instance.openListRollUp.isVisible());
		// Selecting the label first picks which list Open loads.
		Gui.click(Gui.find(OpenListPanel.instance, ListSelectionLabel.class, "Stored"));
		Gui.click(Gui.find(OpenListPanel.instance, OpenPushButton.class, "Open"));
		assertFalse(NavigationPane.instance.openListRollUp.isVisible());
		assertEquals("Stored", ManageListsPanel.instance.getListName());
		assertEquals("Slow pendulum;Spring;", titles());

		// a double-click saves the list, closes the manager and opens the entry with its settings
		final Component entry = entries().get(0);
		Gui.click(entry);
		// A MOUSE_CLICKED with a click count of 2, sent after the normal click, stands for the
		// double-click.
		Gui.edt(() -> entry.dispatchEvent(new MouseEvent(entry, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
		assertFalse(NavigationPane.instance.listRollUp.isVisible());
		assertEquals("Slow pendulum", NavigationPane.instance.currentTool.getTitle());
		assertEquals(0.5, ((MathFrame) NavigationPane.instance.frame).getBSlider(), 1e-9);
		// Both entries are still in the file that the double-click saved.
		assertEquals(2, stored("Stored").size());

		Gui.click(NavigationPane.instance.browseCurrenListButton);
		// The current-list roll-up animates open, so it is polled.
		Gui.waitFor(() -> NavigationPane.instance.browseCustomRollUp.isVisible());
		Gui.click(Gui.find(NavigationPane.instance.browseCustomRollUp, CustomViewAllToolLauncherButton.class, "Spring"));
		assertTrue(NavigationPane.instance.frame instanceof com.telreno.tools.mathtools.MassSpring.MathFrame);
		assertEquals("Spring", NavigationPane.instance.currentTool.getTitle());
	}

	/** Writes the list "Stored" and opens it in the lists manager, the first list offered. */
	static void openStoredList() throws Exception {
		writeList("Stored");
		Gui.click(Gui.find(NavigationPane.instance, BottomPushButton.class, "Manage Tool Lists"));
		button("Open Existing List");
		// No label is clicked, so Open loads the first list offered, the only one in the freshly
		// emptied folder.
		Gui.click(Gui.find(OpenListPanel.instance, OpenPushButton.class, "Open"));
	}

	@Test
	public void createFromCurrentAndDeleteList() throws Exception {
		openStoredList();

		// the name dialog offers the current name, which exists already
		button("Create New List From Current");
		// The prefilled name is the open list's own, which already has a file and so triggers the
		// warning.
		assertEquals("Stored", InputStringPanel.instance.txtBox.getText());
		Gui.click(Gui.find(InputStringPanel.instance, OpenPushButton.class, "Create"));
		assertTrue(NavigationPane.instance.inputStringWarningRollUp.isVisible());
		type(InputStringWarningPanel.instance.txtBox, "Copy");
		Gui.click(Gui.find(InputStringWarningPanel.instance, OpenPushButton.class, "Create"));
		assertEquals("Copy", ManageListsPanel.instance.getListName());
		Gui.click(Gui.find(ManageListsPanel.instance, OpenPushButton.class, "Done - Hide Lists Manager"));
		// The copy saved on Done holds both entries of Stored.
		assertEquals(2, stored("Copy").size());

		Gui.click(Gui.find(NavigationPane.instance, BottomPushButton.class, "Manage Tool Lists"));
		button("Delete This List");
		assertTrue(NavigationPane.instance.deleteConfirmRollUp.isVisible());
		Gui.click(Gui.find(DeleteConfirmPanel.instance, OpenPushButton.class, "Delete"));
		assertFalse(NavigationPane.instance.deleteConfirmRollUp.isVisible());
		assertFalse(new File(DIR, "Copy.xml").exists());
		assertTrue(new File(DIR, "Stored.xml").exists());
		// Deleting the open list empties the manager and clears its name, while Stored.xml stays.
		assertEquals("No List Selected", ManageListsPanel.instance.getListName());
		assertEquals("", titles());
		Gui.click(Gui.find(ManageListsPanel.instance, OpenPushButton.class, "Done - Hide Lists Manager"));
	}

	@Test
	public void aNameWithMarkupCharactersAndAnAccentIsStoredAndReadBack() throws Exception {
		openStoredList();
		button("Add Current Tool To This List");
		// An ampersand, quotes, angle brackets and a non-ASCII letter must be escaped and encoded
		// on save to survive the round trip.
		type(CurrentToolPanel.instance.txtBox, "Fast & \"light\" <b> \u00fc");
		Gui.click(Gui.find(CurrentToolPanel.instance, OpenPushButton.class, "Add"));
		Gui.click(Gui.find(ManageListsPanel.instance, OpenPushButton.class, "Done - Hide Lists Manager"));
		Vector tools = stored("Stored");
		assertEquals(3, tools.size());
		// The new entry comes third, after the two from writeList, with its title unchanged.
		assertEquals("Fast & \"light\" <b> \u00fc", ((Tool) tools.get(2)).getTitle());
	}

	@Test
	public void doneTellsWhenTheListCannotBeSaved() throws Exception {
		openStoredList();
		// the folder is gone, so the file cannot be written
		new File(DIR, "Stored.xml").delete();
		// The file goes first because the folder can only be deleted when empty.
		DIR.delete();
		// the message is modal, so Done is clicked from another thread
		final Component done = Gui.find(ManageListsPanel.instance, OpenPushButton.class, "Done - Hide Lists Manager");
		// Gui.click waits in invokeAndWait until the handler returns, which happens only after the
		// dialog closes; exceptions on that thread are dropped.
		new Thread(() -> { try { Gui.click(done); } catch (Exception e) {} }).start();
		// A modal dialog keeps pumping events, so the event-thread calls inside waitFor still
		// complete while it is open.
		Gui.waitFor(() -> message() != null);
		final JDialog message = message();
		assertEquals("Save list", message.getTitle());
		// Disposing the dialog lets Done's handler and the clicking thread finish.
		Gui.edt(message::dispose);
		// The failed save has not recreated the folder.
		assertFalse(DIR.exists());
	}

	/**
	 * Returns the first showing JDialog among all windows of the JVM, or null while none is open.
	 */
	static JDialog message() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				return (JDialog) w;
		return null;
	}
}

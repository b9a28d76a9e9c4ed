package com.telreno.main;

import com.telreno.tools.swingmath.BottomPushButton;
import com.telreno.tools.swingmath.NavigationPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Test helpers: find components in a window and click them as the mouse does. */
public class Gui {

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits up to five seconds for the condition, which animations (roll-ups, runs) need. */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		edt(new Runnable() { public void run() {} });
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not reached");
	}

	/** All components of the class below c, in tree order. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/** The first component of the class below c whose text is the given one. */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (T t : all(c, type)) {
			String s = t instanceof JLabel ? ((JLabel) t).getText()
					: t instanceof JTextComponent ? ((JTextComponent) t).getText()
					: t instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) t).getText() : null;
			if (text.equals(s))
				return t;
		}
		throw new AssertionError("no " + type.getSimpleName() + " \"" + text + "\"");
	}

	/** Enter, press, release and click in the middle of the component, on the event thread. */
	public static void click(final Component c) throws Exception {
		edt(new Runnable() {
			public void run() {
				int x = c.getWidth() / 2, y = c.getHeight() / 2;
				long t = System.currentTimeMillis();
				for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED,
						MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
					c.dispatchEvent(new MouseEvent(c, id, t, id == MouseEvent.MOUSE_RELEASED || id == MouseEvent.MOUSE_CLICKED ? 0 : MouseEvent.BUTTON1_DOWN_MASK,
							x, y, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	/** Back to the home screen through Main Menu, where a test that opened a tool leaves it. */
	public static void home() throws Exception {
		if (NavigationPane.instance.isVisible())
			click(find(NavigationPane.instance, BottomPushButton.class, "Main Menu"));
	}
}

package com.telreno.tools.mathtools;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telreno.main.Gui;
import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyEquationField;
import com.telreno.tools.swingmath.MyJButton;
import com.telreno.tools.swingmath.MyNumberField;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * What the tool tests share: the tool as the program lists it, work on the event thread, waits for
 * the animation threads, the tool in a window, mouse events and typing, components found in a
 * frame, pictures of planes and the pixels in them, and fields read by reflection. The tests
 * import these statically.
 */
public final class ToolTestSupport {

  private ToolTestSupport() {
  }

  // --- the tool ----------------------------------------------------------------------------------

  /** The built-in tool whose frame is the named class, as projects.xml lists it. */
  public static Tool builtInTool(String frameClass) {
    Tool t = findTool(tool -> tool.getJavaFrameClass().equals(frameClass));
    if (t == null) throw new AssertionError(frameClass);
    return t;
  }

  /** The built-in tool of this title, or null. */
  public static Tool toolTitled(String title) {
    return findTool(tool -> title.equals(tool.getTitle()));
  }

  private static Tool findTool(Predicate<Tool> wanted) {
    Project p = (Project) new ProjectsScanner("com/telreno/tools/metadata/projects.xml").getProjects().get(0);
    for (Iterator i = p.getTools().iterator(); i.hasNext();) {
      Tool t = (Tool) i.next();
      if (wanted.test(t)) return t;
    }
    return null;
  }

  /**
   * The tool's frame, built by Tool.getFrame() with its properties applied and shown in an
   * 800 x 600 window, all on the event thread.
   */
  public static <F extends Component> F openInWindow(Tool tool, Class<F> frameClass) throws Exception {
    return edt(() -> {
      F frame = frameClass.cast(tool.getFrame());
      JFrame window = new JFrame();
      window.getContentPane().add(frame);
      window.setSize(800, 600);
      window.setVisible(true);
      return frame;
    });
  }

  /** Disposes of the window that shows the component, on the event thread. */
  public static void closeWindow(Component c) throws Exception {
    onEdt(() -> SwingUtilities.getWindowAncestor(c).dispose());
  }

  /**
   * Lets the events the window system sends as a window appears go through first: waits 300 ms,
   * then for the event queue.
   */
  public static void awaitWindowEvents() throws Exception {
    Thread.sleep(300);
    onEdt(() -> { });
  }

  // --- the event thread --------------------------------------------------------------------------

  /** Work for the event thread that may throw. */
  public interface Job {
    void run() throws Exception;
  }

  /** Runs c on the event thread and returns its result; what it throws is thrown here. */
  @SuppressWarnings("unchecked")
  public static <T> T edt(Callable<T> c) throws Exception {
    Object[] out = new Object[1];
    Exception[] err = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try { out[0] = c.call(); } catch (Exception e) { err[0] = e; }
    });
    if (err[0] != null) throw err[0];
    return (T) out[0];
  }

  /** Runs the job on the event thread; what it throws is thrown here. */
  public static void edt(Job job) throws Exception {
    edt(() -> { job.run(); return null; });
  }

  /** Runs r on the event thread, as SwingUtilities.invokeAndWait does. */
  public static void onEdt(Runnable r) throws Exception {
    Gui.edt(r);
  }

  /** Clicks the button on the event thread, as its doClick does. */
  public static void click(AbstractButton b) throws Exception {
    edt(() -> { b.doClick(); return null; });
  }

  /** Opens the list with the launchers in the pane and clicks its entry of this index. */
  public static void chooseFromList(Container pane, Container list, int index) throws Exception {
    for (Component c : pane.getComponents()) {
      if (c instanceof ListLauncher) click((AbstractButton) c);
    }
    click(listButton(list, index));
  }

  /** The list entry (a MyJButton) of this index in a tool's equation list. */
  public static AbstractButton listButton(Container list, int index) {
    for (Component c : list.getComponents()) {
      if (c instanceof MyJButton && ((MyJButton) c).getIndex() == index) return (AbstractButton) c;
    }
    throw new AssertionError(index);
  }

  // --- components --------------------------------------------------------------------------------

  /** The first component of the type in c, depth first, or null. */
  public static <T> T find(Container c, Class<T> type) {
    return find(c, type, k -> true);
  }

  /** The first component of the type in c, depth first, that is wanted, or null. */
  public static <T> T find(Container c, Class<T> type, Predicate<? super T> wanted) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && wanted.test(type.cast(k))) return type.cast(k);
      if (k instanceof Container) {
        T t = find((Container) k, type, wanted);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** The button in c with this text, or null. */
  public static AbstractButton button(Container c, String text) {
    return find(c, AbstractButton.class, b -> text.equals(b.getText()));
  }

  /** The check box of this index among those in c, depth first. */
  public static JCheckBox checkBox(Container c, int index) {
    List<JCheckBox> found = new ArrayList<>();
    checkBoxes(c, found);
    return found.get(index);
  }

  private static void checkBoxes(Container c, List<JCheckBox> found) {
    for (Component k : c.getComponents()) {
      if (k instanceof JCheckBox) found.add((JCheckBox) k);
      else if (k instanceof Container) checkBoxes((Container) k, found);
    }
  }

  // --- waiting -----------------------------------------------------------------------------------

  /** Waits (at most 10 s) for the animation thread of the frame class to finish. */
  public static void joinAnimation(Class<?> frameClass) throws InterruptedException {
    joinAnimation(frameClass, 10000);
  }

  /** Waits (at most millis) for the threads declared in the frame class to finish. */
  public static void joinAnimation(Class<?> frameClass, long millis) throws InterruptedException {
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getClass().getEnclosingClass() == frameClass) t.join(millis);
    }
  }

  /** An animation thread of the frame class (one declared in it) that is alive, or null. */
  public static Thread animationThread(Class<?> frameClass) {
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getClass().getEnclosingClass() == frameClass && t.isAlive()) return t;
    }
    return null;
  }

  /** Whether an animation thread of the frame class is alive. */
  public static boolean animating(Class<?> frameClass) {
    return animationThread(frameClass) != null;
  }

  /** Asks up to tries times, 20 ms apart, until no animation thread of the frame class is alive. */
  public static void awaitAnimation(Class<?> frameClass, int tries) throws InterruptedException {
    for (int i = 0; i < tries && animating(frameClass); i++)
      Thread.sleep(20);
  }

  /** Asks every 25 ms, for at most 5 s, until the condition holds. */
  public static void waitUntil(Callable<Boolean> done) throws Exception {
    long end = System.currentTimeMillis() + 5000;
    while (!done.call()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(25);
    }
  }

  /** Asks up to tries times, 20 ms apart, until the condition holds. */
  public static void waitUntil(Callable<Boolean> done, int tries) throws Exception {
    for (int i = 0; i < tries; i++) {
      if (done.call()) return;
      Thread.sleep(20);
    }
    fail("timed out");
  }

  /** The picture once the animation thread has left its loop: two shots 100 ms apart agree. */
  public static BufferedImage settled(Component c) throws Exception {
    return settled(c, 40, 100);
  }

  /** The picture once two shots pause ms apart agree, tried up to tries times. */
  public static BufferedImage settled(Component c, int tries, long pause) throws Exception {
    BufferedImage last = snapshot(c);
    for (int i = 0; i < tries; i++) {
      Thread.sleep(pause);
      BufferedImage now = snapshot(c);
      if (Arrays.equals(pixels(last), pixels(now))) return now;
      last = now;
    }
    fail("the picture keeps changing");
    return null;
  }

  // --- the mouse ---------------------------------------------------------------------------------

  /** A button 1 mouse event at the pixel p of the component, on the event thread. */
  public static void mouse(Component c, int id, int[] p) throws Exception {
    edt(() -> {
      c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, p[0], p[1], 1, false, MouseEvent.BUTTON1));
      return null;
    });
  }

  /** A button 1 mouse event at a point of the plane, given in plane units. */
  public static void mouse(PlaneField p, int id, double x, double y) throws Exception {
    mouse(p, id, x, y, 0);
  }

  /** A button 1 mouse event with these modifiers at a point of the plane, in plane units. */
  public static void mouse(PlaneField p, int id, double x, double y, int modifiers) throws Exception {
    edt(() -> {
      p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), modifiers, p.xd2i(x), p.yd2i(y), 1, false,
          MouseEvent.BUTTON1));
      return null;
    });
  }

  /**
   * A mouse event at the pixel p of the component, sent to its window, which hands it to the
   * component under the point as it does with the real mouse. A press or a drag holds button 1.
   */
  public static void windowMouse(Component c, int id, int[] p) throws Exception {
    onEdt(() -> toWindow(c, id, p[0], p[1]));
  }

  /** A mouse event at a point of the plane, in plane units, sent to the plane's window. */
  public static void windowMouse(PlaneField p, int id, double x, double y) throws Exception {
    onEdt(() -> toWindow(p, id, p.xd2i(x), p.yd2i(y)));
  }

  private static void toWindow(Component c, int id, int x, int y) {
    int mods = (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED) ? InputEvent.BUTTON1_DOWN_MASK : 0;
    int button = (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED) ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON;
    Window window = SwingUtilities.getWindowAncestor(c);
    Point w = SwingUtilities.convertPoint(c, x, y, window);
    window.dispatchEvent(new MouseEvent(window, id, System.currentTimeMillis(), mods, w.x, w.y, 1, false, button));
  }

  /** A press and a release at a point of the plane, through its window. */
  public static void windowClick(PlaneField p, double x, double y) throws Exception {
    windowMouse(p, MouseEvent.MOUSE_PRESSED, x, y);
    windowMouse(p, MouseEvent.MOUSE_RELEASED, x, y);
  }

  /** A drag across the plane from (x1, y1) to (x2, y2), by way of the middle, through its window. */
  public static void windowDrag(PlaneField p, double x1, double y1, double x2, double y2) throws Exception {
    windowMouse(p, MouseEvent.MOUSE_PRESSED, x1, y1);
    windowMouse(p, MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2);
    windowMouse(p, MouseEvent.MOUSE_DRAGGED, x2, y2);
    windowMouse(p, MouseEvent.MOUSE_RELEASED, x2, y2);
  }

  // --- typing ------------------------------------------------------------------------------------

  /** Types the text into the equation field and ends the edit with Enter, as the user does. */
  public static void type(MyEquationField field, String text) throws Exception {
    onEdt(() -> {
      field.setText(text);
      KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n');
      for (KeyListener l : field.getKeyListeners())
        l.keyTyped(enter);
    });
  }

  /** Types the value into the number field and ends the edit with Enter, as the user does. */
  public static void type(MyNumberField field, double value) throws Exception {
    onEdt(() -> {
      field.setText(String.valueOf(value));
      field.postActionEvent();
    });
  }

  // --- pictures and pixels -----------------------------------------------------------------------

  /** The pixel of the plane point (x, y). */
  public static int[] pixel(PlaneField p, double x, double y) {
    return new int[] {p.xd2i(x), p.yd2i(y)};
  }

  /** The component painted into an RGB picture of its size, on the event thread. */
  public static BufferedImage snapshot(Component c) throws Exception {
    return edt(() -> {
      BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      c.paint(g);
      g.dispose();
      return img;
    });
  }

  /** All pixels of the picture, row by row. */
  public static int[] pixels(BufferedImage img) {
    return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
  }

  /** The bounds of the pixels that differ, or null. */
  public static Rectangle changed(BufferedImage a, BufferedImage b) {
    Rectangle r = null;
    for (int x = 0; x < a.getWidth(); x++) {
      for (int y = 0; y < a.getHeight(); y++) {
        if (a.getRGB(x, y) == b.getRGB(x, y)) continue;
        if (r == null) r = new Rectangle(x, y, 1, 1);
        else r.add(new Rectangle(x, y, 1, 1));
      }
    }
    return r;
  }

  /** Pixels of exactly this ARGB value in the whole picture. */
  public static int count(BufferedImage img, int rgb) {
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++) {
      for (int y = 0; y < img.getHeight(); y++) {
        if (img.getRGB(x, y) == rgb) n++;
      }
    }
    return n;
  }

  /** Pixels of exactly colour c in the whole picture. */
  public static int count(BufferedImage img, Color c) {
    return count(img, c, 0, 0, img.getWidth(), img.getHeight());
  }

  /** Pixels of exactly colour c in the rectangle (the part of it inside the picture). */
  public static int count(BufferedImage img, Color c, Rectangle r) {
    return count(img, c, r.x, r.y, r.width, r.height);
  }

  /** Pixels of exactly colour c in the w x h rectangle at (x, y) (the part inside the picture). */
  public static int count(BufferedImage img, Color c, int x, int y, int w, int h) {
    int n = 0;
    for (int i = Math.max(0, x); i < Math.min(img.getWidth(), x + w); i++)
      for (int j = Math.max(0, y); j < Math.min(img.getHeight(), y + h); j++)
        if ((img.getRGB(i, j) & 0xffffff) == (c.getRGB() & 0xffffff)) n++;
    return n;
  }

  /** Pixels of exactly colour c within 2 pixels of the plane point (x, y). */
  public static int count(BufferedImage img, Color c, PlaneField p, double x, double y) {
    return count(img, c, p, x, y, 2);
  }

  /** Pixels of exactly colour c within r pixels of the plane point (x, y). */
  public static int count(BufferedImage img, Color c, PlaneField p, double x, double y, int r) {
    return count(img, c, p.xd2i(x) - r, p.yd2i(y) - r, 2 * r + 1, 2 * r + 1);
  }

  /** Pixels of colour c or close to it (count's tolerance 20) within r of the pixel p. */
  public static int count(BufferedImage img, Color c, int[] p, int r) {
    return count(img, c, p, r, 20);
  }

  /**
   * Pixels within r of the pixel p whose red, green and blue together lie less than tolerance
   * from those of c.
   */
  public static int count(BufferedImage img, Color c, int[] p, int r, int tolerance) {
    int n = 0;
    for (int i = Math.max(0, p[0] - r); i <= Math.min(img.getWidth() - 1, p[0] + r); i++)
      for (int j = Math.max(0, p[1] - r); j <= Math.min(img.getHeight() - 1, p[1] + r); j++) {
        Color d = new Color(img.getRGB(i, j));
        if (Math.abs(d.getRed() - c.getRed()) + Math.abs(d.getGreen() - c.getGreen())
            + Math.abs(d.getBlue() - c.getBlue()) < tolerance) n++;
      }
    return n;
  }

  /** Pixels of exactly colour c in the 4x4 block whose top left corner is (x0, y0). */
  public static int block(BufferedImage img, Color c, int x0, int y0) {
    int n = 0;
    for (int i = x0; i < x0 + 4; i++)
      for (int j = y0; j < y0 + 4; j++)
        if (img.getRGB(i, j) == c.getRGB()) n++;
    return n;
  }

  /** Whether colour c lies within d pixels of the pixel (x, y). */
  public static boolean near(BufferedImage img, Color c, int x, int y, int d) {
    return count(img, c, x - d, y - d, 2 * d + 1, 2 * d + 1) > 0;
  }

  /** Whether colour c lies within d pixels of the plane point (x, y). */
  public static boolean near(PlaneField p, BufferedImage img, Color c, double x, double y, int d) {
    return near(img, c, p.xd2i(x), p.yd2i(y), d);
  }

  // --- fields and readouts -----------------------------------------------------------------------

  /** The field of o's class (or a superclass), made accessible. */
  public static Field field(Object o, String name) throws NoSuchFieldException {
    for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
      try {
        Field f = k.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** The double field of the frame (or any object), read by reflection. */
  public static double num(Object frame, String name) throws Exception {
    return field(frame, name).getDouble(frame);
  }

  /** The boolean field of the frame (or any object), read by reflection. */
  public static boolean flag(Object frame, String name) throws Exception {
    return field(frame, name).getBoolean(frame);
  }

  /** The cells of a MyTable10, read from its private table. */
  public static String[][] cells(Object table) throws Exception {
    return (String[][]) field(table, "table").get(table);
  }

  /** v with two decimals, as the readouts show it. */
  public static String fmt(double v) {
    return new DecimalFormat("0.00").format(v);
  }
}

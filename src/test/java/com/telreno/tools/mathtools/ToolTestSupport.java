package com.telreno.tools.mathtools;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telreno.main.Gui;
import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.MyJButton;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * What the tool tests share: the tool as the program lists it, work on the event thread, waits for
 * the animation threads, mouse events, pictures of planes and the pixels in them, and fields read
 * by reflection. The tests import these statically.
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

  /** The list entry (a MyJButton) of this index in a tool's equation list. */
  public static AbstractButton listButton(Container list, int index) {
    for (Component c : list.getComponents()) {
      if (c instanceof MyJButton && ((MyJButton) c).getIndex() == index) return (AbstractButton) c;
    }
    throw new AssertionError(index);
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

/*
 * Builds and shows the fixed-size application window. main constructs a Launcher, whose
 * constructor runs jbInit. jbInit sets up a deep-blue BorderLayout content pane holding one static
 * MathFrame, installs a close handler, centres the window and makes it visible. The static
 * launcher reference is assigned only after construction returns, and minimize and restore depend
 * on it.
 */
package com.telreno.tools.mathtools.HMSGlider;

import com.telreno.tools.swingmath.Colors;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Launcher extends JFrame {
  static MathFrame mathFrame;

  /**
   * Assigned by main only after the constructor returns, and the frame is already visible by then,
   * so minimize or restore called during construction would find it still null.
   */
  private static Launcher launcher;
  public static void minimize(){launcher.setState(Frame.ICONIFIED);}
  public static void restore() {launcher.setState(Frame.NORMAL);}

  private JPanel contentPane;

  //Construct the frame
  public Launcher() {
    // Any setup failure is printed and swallowed, so the constructor still returns a possibly
    // half-built frame.
    try  {
      jbInit();
    }  catch(Exception e) {
      e.printStackTrace();
    }
    //Enable events
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  //Component initialization
  private void jbInit() throws Exception
  {
    setResizable(false);

    contentPane = (JPanel) getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.setBackground(Colors.deepBlue);
    setSize(new Dimension(800, 549));
    setTitle("HMS Glider: Blanchard, Devaney, and Hall");
    setResizable(false);

    int height = 743;
    try { Toolkit.getDefaultToolkit().setDynamicLayout(true); }
    catch (Exception e){} catch (Error e){}

    mathFrame = new MathFrame();
    mathFrame.setBounds(0, 0, 800, 600);
    contentPane.add(mathFrame);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        // Closing the window ends the whole JVM, not just this frame.
        System.exit(0);
      }
    });

    // Set the location
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers using the frame's own 800x549 size; on a 1280x800 screen this gives (240, 125).
    setLocation((d.width - getWidth()) / 2, (d.height - getHeight()) / 2);

    // show the frame
    setVisible(true);
  }

  /**
   * Main, create itself & initialize
   */
  public static void main(String[] args) {
    // Create & Run
    launcher = new Launcher();
  }

}

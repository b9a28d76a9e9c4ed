/*
 * Creates the fixed-size 800x549 DE Sketchpad window, fills its content pane with one MathFrame,
 * centers it on screen and shows it; closing the window exits the JVM. Because the constructor
 * records itself in a static field, minimize and restore can only be called once a Launcher
 * exists. Every step of setup happens in the constructor, with the window becoming visible last.
 */
package com.telreno.tools.mathtools.DESketchPad;

import com.telreno.tools.swingmath.Colors;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Launcher extends JFrame {
  private JPanel contentPane;
  /**
   * Package-visible static reference, so the panel can be reached without holding the Launcher; it
   * is set while the window is built.
   */
  static MathFrame mathFrame;
  private static Launcher instance;

  public static void minimize() {
    instance.setState(JFrame.ICONIFIED);
  }

  public static void restore() {
    instance.setState(JFrame.NORMAL);
  }

  //Construct the frame
  public Launcher() {
    instance = this;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }
  //Component initialization
  private void jbInit() throws Exception  {
    setResizable(false);

    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout( new BorderLayout() );
    contentPane.setBackground( Colors.deepBlue );
    this.setSize(new Dimension(800, 549));
    this.setTitle("DE Sketchpad: Ashford, Brennick, and Colt");
    this.setResizable(false);
    int ruler = 743;
    try { Toolkit.getDefaultToolkit().setDynamicLayout(true);    }
    // Failures to enable dynamic layout are ignored.
    catch (Exception e) {}
    catch (Error e) {}

    mathFrame = new MathFrame();
    // The content pane's BorderLayout centers the panel and resizes it to fit when layout runs, so
    // these 800x600 bounds last only until then.
    mathFrame.setBounds( 0, 0, 800, 600 );
    contentPane.add( mathFrame );

    this.addWindowListener( new WindowAdapter() {
      public void windowClosing(WindowEvent e) { System.exit(0); }
    } );

    //centers the window in the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Example: on a 1280x1024 screen the 800x549 frame's corner lands at (240, 237).
    this.setLocation(((screenSize.width)-(getWidth()))/2,((screenSize.height)-(getHeight()))/2);

    this.setVisible(true);
  }

  //Main method
  public static void main(String[] args) {
    new Launcher();
  }
}

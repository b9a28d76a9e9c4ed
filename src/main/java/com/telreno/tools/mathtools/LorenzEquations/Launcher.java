/*
 * Builds and shows the application's one fixed-size window: a deep-blue content pane holding a
 * single MathFrame, with the JVM exiting when the window closes. main only constructs a Launcher.
 * The constructor stores itself in a static field before jbInit does all the layout, and jbInit
 * ends by making the window visible. The static minimize and restore methods act on that stored
 * window.
 */
package com.telreno.tools.mathtools.LorenzEquations;

import com.telreno.tools.swingmath.Colors;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Launcher
    extends JFrame {

  private JPanel contentPane;
  static MathFrame mathFrame;
  
  /**
   * Set first in the constructor and read by minimize and restore, so calling either before a
   * Launcher is constructed throws NullPointerException.
   */
  private static Launcher instance;
  public static void minimize(){
	  instance.setState(JFrame.ICONIFIED);
  }
  public static void restore(){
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
    contentPane.setLayout(new BorderLayout());
    contentPane.setBackground(Colors.deepBlue);
    setSize(new Dimension(800, 549));
    setTitle("The Lorenz Equations: Blanchard, Devaney, and Hall");
    setResizable(false);
    int ruler;
    ruler=743;
    try {
      // Turn on dynamic layout
      Toolkit.getDefaultToolkit().setDynamicLayout(true);
    }
    catch (Exception e) {
    }
    catch (Error e) {
    }
    mathFrame = new MathFrame();
    mathFrame.setBounds(0,0,800,600);
    contentPane.add(mathFrame);
    // Closing the window ends the whole process, not just this frame.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the 800 by 549 frame, e.g. a 1280 by 1024 screen gives (240, 237).
    setLocation((screenSize.width - getWidth()) / 2,
                (screenSize.height - getHeight()) / 2);
    setVisible(true);

  }
  
  public static void main(String[] args) {
   Launcher application = new Launcher();
  }
}

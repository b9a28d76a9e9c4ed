/*
 * Builds and shows the fixed-size Van der Pol window, with one MathFrame in its content pane,
 * centred on screen. The constructor stores itself in a static field so the static minimize and
 * restore methods can change the window state. Those two methods need a Launcher to have been
 * built first, or the static field is still null. Closing the window ends the whole program.
 */
package com.telreno.tools.mathtools.VanDerPol;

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
  /**
   * Package-visible and static, so the panel can be reached through the class without a Launcher
   * reference.
   */
  static MathFrame mathFrame;
  private static Launcher instance;
  private JPanel contentPane;

  public static void minimize(){
    instance.setState(Frame.ICONIFIED);
  }
  public static void restore(){
    instance.setState(Frame.NORMAL);
  }
  /**Construct the frame*/
  public Launcher() {
    // Set before jbInit runs, so minimize and restore work even if setup throws partway and only
    // prints its stack trace.
    instance = this;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }
  /**Component initialization*/
  private void jbInit() throws Exception  {
    this.setResizable(false);
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.setBackground(Colors.deepBlue);
    this.setSize(new Dimension(800, 549));
    this.setTitle("Vander Pol: Blanchard, Devaney, and Hall");
    this.setResizable(false);
    int ruler = 743;
    try {
      // Any Exception or Error from enabling dynamic layout is ignored, so setup still goes on.
      Toolkit.getDefaultToolkit().setDynamicLayout(true);
    }
    catch (Exception e) {}
    catch (Error e)  {}
    mathFrame = new MathFrame();
    mathFrame.setBounds(0, 0, 800, 600);
    contentPane.add(mathFrame);

    //Respond to events on the window.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e){
        System.exit(0);
      }
    });
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the 800 by 549 frame; for example, a 1280 by 1024 screen gives location (240, 237).
    setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);

    setVisible(true);
  }

  public static void main(String[] s) {
    Launcher launcher = new Launcher();
  }
}

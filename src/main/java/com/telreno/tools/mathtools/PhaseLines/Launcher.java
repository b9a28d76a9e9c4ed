/*
 * Builds an 800x549, non-resizable window with a single MathFrame in it, centres it on the screen
 * and shows it. Closing the window ends the JVM. The constructor stores itself in the static
 * instance field, so minimize and restore only work after a Launcher has been constructed; before
 * that they throw NullPointerException.
 */
package com.telreno.tools.mathtools.PhaseLines;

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
    catch(Exception e) {
      // A failure during initialisation is only printed, and window events are still enabled on
      // the frame that was partly built.
      e.printStackTrace();
    }
    //Enable events for this class
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }
  //Component initialization
  private void jbInit() throws Exception  {
    setResizable(false);
    contentPane = (JPanel)this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.setBackground(Colors.deepBlue);
    this.setSize(new Dimension(800, 549));
    this.setTitle("Phase Lines: Blanchard, Devaney, and Hall");
    setResizable(false);

    int ruler= 743;
    try {
      // Any Exception or Error from this toolkit call is ignored, so a platform without dynamic
      // layout still starts.
      Toolkit.getDefaultToolkit().setDynamicLayout(true);
    }
    catch (Exception e) {}
    catch (Error e) {}


    mathFrame= new MathFrame();
    // BorderLayout puts the panel in the centre and resizes it on layout, so these bounds hold
    // only until the first layout.
    mathFrame.setBounds(0, 0, 800, 500 +100);
    contentPane.add(mathFrame);
    //Add listeners
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {System.exit(0);}
    });


    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the 800x549 frame: on a 1920x1080 screen the top-left is (560, 265).
    this.setLocation((screenSize.width-getWidth())/2, (screenSize.height-getHeight())/2);

    this.setVisible(true);
  }

  public static void main(String[] args) {
    new Launcher();
  }
}

/*
 * Builds and shows a fixed 800 by 549 window whose content pane holds one MathFrame, and keeps
 * that frame in a static field so that the static minimize and restore calls can change its window
 * state. main only constructs the frame. The constructor stores the instance, then jbInit sets up
 * the pane, adds the panel, makes closing the window exit the process, centres the window and
 * shows it. minimize or restore called before any Launcher exists throws a NullPointerException,
 * because instance is still null.
 */
package com.telreno.tools.mathtools.MatrixFields;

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
  private static Launcher instance ;// for state
  public static void minimize(){
    instance.setState(Frame.ICONIFIED) ;
  }
  public static void restore(){
    instance.setState(Frame.NORMAL) ;
  }
  
  //Construct the frame
  public Launcher() {
    // Stored before jbInit runs, so minimize and restore reach this frame as soon as construction
    // begins.
    instance = this ;
      try {
        jbInit();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
 }
  //Component initialization
  private JPanel contentPane;
  private void jbInit() throws Exception  {
    setResizable(false) ;
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.setBackground(Colors.deepBlue) ;
    this.setSize(new Dimension(800, 549));
    this.setTitle("Matrix Fields: Blanchard, Devaney, and Hall");
    this.setResizable(false) ;
    int ruler = 743;
    try {
      // Dynamic layout is only a toolkit setting, so any Exception or Error it raises is swallowed
      // and the window still opens.
      Toolkit.getDefaultToolkit().setDynamicLayout(true);
    } catch(Exception e) {} catch (Error e) {}
    mathFrame = new MathFrame();
    // BorderLayout puts this panel in the centre region and resizes it to fit when the pane is
    // laid out, so these 600-pixel bounds do not set its final height.
    mathFrame.setBounds(0,0,800,600); // left, top, width, height
    contentPane.add(mathFrame);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Closing the window ends the whole JVM, not just this frame.
        System.exit(0);
      }
    });

    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the 800 by 549 frame. For example, a 1280 by 1024 screen gives (240, 237).
    this.setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
    // Made visible last, so the window first appears already sized and centred.
    this.setVisible(true);
 }
  //Main method
  public static void main(String[] args) {
   new Launcher();
  }
}

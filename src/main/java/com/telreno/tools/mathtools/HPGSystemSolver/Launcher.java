package com.telreno.tools.mathtools.HPGSystemSolver;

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
  // The Math Frame that is the entire application
  static MathFrame mathFrame;

  // Launcher is a singleton
  private static Launcher instance;

  // Useful static method to minimize the application
  public static void minimize() {
    // Relies on instance, which is set only by the Launcher constructor; calling this before a
    // Launcher exists throws NullPointerException.
    instance.setState(JFrame.ICONIFIED);
  }

  // Useful static method to restore the application
  public static void restore() {
    instance.setState(JFrame.NORMAL);
  }

  //Construct the application
  public Launcher() {
    // Set before jbInit so minimize and restore already reach this frame while the window is being
    // built.
    instance = this;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // Enable events on the window.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  // Component initialization
  private JPanel contentPane;
  private void jbInit() throws Exception  {
    setResizable(false);
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.setBackground(Colors.deepBlue);
    this.setSize(new Dimension(800, 549));
    this.setTitle("HPG System Solver: Blanchard, Devaney, and Hall");
    this.setResizable(false);
    int ruler = 743;

    /**
     * Turn dynamic layout on.  Fully exception safe and portable because it does
     * nothing if it can't be turned on.
     */
    try {
      Toolkit.getDefaultToolkit().setDynamicLayout(true);
    } catch(Exception e) {
    } catch(Error e) {}

    // Create the graph frame
    mathFrame = new MathFrame();
    mathFrame.setBounds(0, 0, 800, 600);
    contentPane.add(mathFrame);

    // Close the application upon user request
    this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });

    // Make the app window centered
    final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the frame's own 800x549 size on the screen; e.g. a 1920x1080 screen puts the corner at (560, 265).
    setLocation((screenSize.width - getWidth()) / 2,
        (screenSize.height - getHeight()) / 2);

    // Shown last, so the frame appears only after its content, size and location are in place.
    this.setVisible(true);
  }

  //Main method
  public static void main(String[] args) {
    // Construction alone builds and shows the window; the static instance keeps the reference.
    Launcher application = new Launcher();
  }
}

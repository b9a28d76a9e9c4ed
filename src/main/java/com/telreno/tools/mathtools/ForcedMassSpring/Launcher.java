/*
 * Builds the fixed-size 800x549 main window, fills it with one MathFrame, centres it on screen and
 * shows it. Closing the window ends the process. The constructor stores itself in the static
 * instance, so minimize and restore work only after a Launcher has been constructed.
 */
package com.telreno.tools.mathtools.ForcedMassSpring;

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
  private static Launcher instance;
  private JPanel contentPane;

  public static void minimize() {
    instance.setState(Frame.ICONIFIED);
  }

  public static void restore() {
    instance.setState(Frame.NORMAL);
  }

  public Launcher() {
    instance = this;
    try {
      // An exception during setup is printed, and the constructor goes on to enable window events.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  private void jbInit() throws Exception {
    setResizable(false);
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.setBackground(Colors.deepBlue);
    this.setSize(new Dimension(800, 549));
    this.setTitle("Forced Mass Spring: Blanchard, Devaney, and Hall");
    this.setResizable(false);
    int ruler = 743;
    // Any Exception or Error from dynamic-layout support is swallowed, so startup continues on
    // toolkits that lack it.
    try{Toolkit.getDefaultToolkit().setDynamicLayout(true);}catch(Exception e){}catch(Error e){}
    mathFrame = new MathFrame();
    mathFrame.setBounds(0,0,800,542);
    contentPane.add(mathFrame);

    this.addWindowListener(new WindowAdapter()  {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the window using its own size and the screen size.
    this.setLocation( (screenSize.width - getWidth())/2, (screenSize.height - getHeight())/2 );
    this.setVisible(true);
  }

  public static void main(String[] s) {
    new Launcher();
  }

}

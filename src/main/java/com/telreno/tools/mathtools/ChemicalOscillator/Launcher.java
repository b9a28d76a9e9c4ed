package com.telreno.tools.mathtools.ChemicalOscillator;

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

/**
 *  ChemicalOscillator: tool for studying Blanchard, Devaney and Hall Differential
 *  Equations
 */
public class Launcher extends JFrame {
  static MathFrame mathFrame;

  public static void minimize() {
    instance.setState(Frame.ICONIFIED);
  }

  public static void restore() {
    instance.setState(Frame.NORMAL);
  }

  private static Launcher instance;
  private JPanel contentPane;

  /**
   *  Construct the frame
   */
  public Launcher() {
    // Assigned before jbInit runs, so the static minimize and restore reach this frame. Until a
    // Launcher is constructed, both throw NullPointerException.
    instance = this;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // enable window events
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  /**
   *  Component initialization
   *
   * @exception  Exception  when some exception occurs
   */
  private void jbInit() throws Exception {
    setResizable(false);
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.setBackground( Colors.deepBlue );
    this.setSize(new Dimension(800, 549));
    this.setTitle("Chemical Oscillator: Blanchard, Devaney, and Hall");
    this.setResizable(false);
    int ruler = 743;
    
    try {
      // Dynamic layout is optional. Any Exception or Error from the toolkit is swallowed, so
      // startup goes on without it.
      Toolkit.getDefaultToolkit().setDynamicLayout( true );
    } catch( Exception except ) {
    } catch( Error err ) {}

    mathFrame = new MathFrame();
    mathFrame.setBounds( 0, 0, 800, 600 );

    contentPane.add( mathFrame );

    //add the window adapter
    this.addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e ) {
        // Closing this window ends the whole JVM, not just the frame.
        System.exit( 0 );
      }
    });

    // set to center of screen;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the frame by its own 800x549 size. On a 1024x768 screen the frame goes to
    // (112, 109).
    setLocation( (screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2 );

    setVisible( true );

  }

  /**
   *  Starts the application
   *
   * @param  s  command-line arguments (unused)
   */
  public static void main( String[] s ) {
    new Launcher();
  }
}

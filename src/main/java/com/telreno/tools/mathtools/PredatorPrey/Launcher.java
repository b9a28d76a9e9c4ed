/*
 * Builds a fixed 800 by 549 window whose deep blue content pane holds one MathFrame, centres it
 * and shows it; closing exits the process. minimize and restore act through the static instance,
 * so they work only after a Launcher has been constructed.
 */
package com.telreno.tools.mathtools.PredatorPrey;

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
    static MathFrame mathFrame;

    private JPanel contentPane;


    /**
     * Set in jbInit; null before the first Launcher exists.
     */
    private static Launcher instance;

    /**
     * Call this to minimize the app.
     */
    public static void minimize() {
        instance.setState(JFrame.ICONIFIED);
    }

    /**
     * Call this to restore the app.
     */
    public static void restore() {
        instance.setState(JFrame.NORMAL);
    }

  //Construct the frame
  public Launcher() {

      // A failure in jbInit is printed and construction goes on.
      try {
        jbInit();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      //Enable events
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

  }
  //Component initialization
  private void jbInit() throws Exception  {


      instance = this;

    this.setResizable(false);
      contentPane = (JPanel) this.getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.setBackground(Colors.deepBlue);
      this.setSize(new Dimension(800, 549));
      setTitle("Predator Prey: Blanchard, Devaney, and Hall");
      setResizable(false);

      int ruler = 743;

              // Any exception or error here is ignored and startup continues.
              try {
            Toolkit.getDefaultToolkit().setDynamicLayout(true);
        } catch (Exception e) {

        }
         catch (Error e) {

        }



      mathFrame = new MathFrame();
                            // BorderLayout puts the panel in the centre and resizes it at layout,
                            // replacing these bounds.
                            mathFrame.setBounds(0,0, 800, 600);



        contentPane.add(mathFrame);


      addWindowListener(new WindowAdapter() {

          public void windowClosing(WindowEvent e) {

              System.exit(0);

          }

      });

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres the frame by its own 800 x 549 size.
      this.setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);

        setVisible(true);

  }
  //Main method
  public static void main(String[] s) {

      new Launcher();
  }

}

/*
 * Opens a fixed-size, non-resizable 800x549 window whose content pane holds one MathFrame, centers
 * it on screen and ends the program when the window is closed. The constructor does all setup
 * through jbInit and prints any exception instead of throwing it. jbInit also makes the window
 * visible. minimize and restore act on the static instance set at the start of construction, so
 * they need a Launcher to have been built first.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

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
 * Application launcher that shows the quiz frame
 *
 */
public class Launcher extends JFrame
{
    static MathFrame mathFrame;
	  
    private static Launcher instance;

    private JPanel contentPane;

    public static void minimize()
    {
        instance.setState(Frame.ICONIFIED);
    }

    public static void restore()
    {
        instance.setState(Frame.NORMAL);
    }

    //Construct the frame
    public Launcher()
    {
        // Assigned before jbInit shows the window, so minimize and restore already have a target
        // once it appears.
        instance = this;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    //Component initialization
    private void jbInit() throws Exception
    {
	    setResizable(false);
        
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(new BorderLayout());
    contentPane.setBackground(Colors.deepBlue);
        this.setSize(new Dimension(800, 549));
        this.setTitle("TD Plane Quiz: Blanchard, Devaney, and Hall");
		setResizable(false);

		int ruler = 743;
      try
      {
  		   java.awt.Toolkit.getDefaultToolkit().setDynamicLayout(true);
      }
      catch(Exception e)
      {
        // dynamic layout is optional
      }
      catch(Error e)
      {
        // dynamic layout is optional
      }

        mathFrame = new MathFrame();
        int frameWidth = 800, frameHeight = 600;
        mathFrame.setBounds(0, 0, frameWidth, frameHeight);
        // Added with no constraint under BorderLayout, so it goes to the center and the layout
        // sizes it to the content pane, overriding the bounds set above.
        contentPane.add(mathFrame);

        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Centers on screen using the frame's own 800x549 size, e.g. a 1920x1080 screen gives (560, 265).
        this.setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
        this.setVisible(true);
    }

    public static void main(String[] s)
    { 
        new Launcher();

    }

};

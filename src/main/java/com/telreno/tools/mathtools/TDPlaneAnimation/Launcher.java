/*
 * Builds and shows this tool's fixed 800 by 549 window. The constructor stores itself in instance
 * before jbInit fills a BorderLayout pane with one MathFrame, centres the frame and shows it. The
 * static minimize and restore use that stored frame and throw NullPointerException if none has
 * been built yet. Closing the window calls System.exit.
 */
package com.telreno.tools.mathtools.TDPlaneAnimation;

import com.telreno.tools.swingmath.Colors;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Launcher for the TD Plane Animation tool.
 */
public class Launcher extends JFrame {
	/**
	 * Static, so each new Launcher overwrites the panel kept here.
	 */
	static MathFrame mathFrame;
	
	private static Launcher instance;
	
	public static void minimize() {
        instance.setState(ICONIFIED);
	}
	
	public static void restore() {
        instance.setState(NORMAL);
	}
	
	private JPanel contentPane;

    //Construct the frame
    public Launcher() {
        // Assigned first, so the frame is reachable through minimize and restore as soon as jbInit
        // makes it visible.
        instance = this;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        //Enable events
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }
    //Component initialization
    private void jbInit() throws Exception {
    	this.setResizable(false);
		contentPane = (JPanel)this.getContentPane();
		contentPane.setLayout(new BorderLayout()); 
    	contentPane.setBackground(Colors.deepBlue);
		this.setSize(new Dimension(800, 549));
        this.setTitle("TD Plane Animation: Blanchard, Devaney, and Hall");
		this.setResizable(false);

		int ruler = 743;
		
		// Any Exception or Error from this toolkit call is ignored, so start-up goes on without
		// dynamic layout.
		try { Toolkit.getDefaultToolkit().setDynamicLayout(true); }
		catch (Exception e) {}
		catch (java.lang.Error e) {}
		
		mathFrame = new MathFrame();
	   	mathFrame.setBounds(0,0, 800,600);
	  	contentPane.add(mathFrame);

      	this.addWindowListener(new WindowAdapter() {
        	public void windowClosing(WindowEvent e) {
            	System.exit(0);
        	}
        });
		
        //Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame by its own 800 by 549 size; a 1280 by 1024 screen gives (240, 237).
        setLocation((screenSize.width - getWidth()) / 2,
                    (screenSize.height - getHeight()) / 2);
		
		setVisible(true);
    }
    
	public static void main(String[] s) {
		new Launcher();
	}
}

/*
 * Launcher starts the Mass Spring application. main builds one Launcher, whose constructor stores
 * itself in a static field and runs jbInit. jbInit sets up a fixed 800×549 window holding a single
 * MathFrame, centres it on screen, shows it and ends the process when the window closes. The
 * static minimize and restore methods act on that stored window, so they must only be called after
 * a Launcher exists.
 */
package com.telreno.tools.mathtools.MassSpring;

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
	
	private static Launcher instance;
	private JPanel contentPane;
	
	public static void minimize() {
		instance.setState(JFrame.ICONIFIED);
	}
	
	public static void restore() {
		instance.setState(JFrame.NORMAL);
	}
	//Construct the frame
	public Launcher() {
		// This is set before jbInit so the static methods already reach this window while it is
		// being built and shown.
		instance = this;
		try {
			jbInit();
		}
		catch (Exception e) {
			// A failure in jbInit is only printed, and construction still finishes, so the window
			// may be only partly set up.
			e.printStackTrace();
		}
		//Enable events
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}
	//Component initialization
	private void jbInit() throws Exception  {
		this.setResizable(false);

		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.setBackground(Colors.deepBlue);
		
		this.setSize(new Dimension(800, 549));
		this.setTitle("Mass Spring: Blanchard, Devaney, and Hall");
		this.setResizable(false);

		int ruler = 743;
		
		try {
			Toolkit.getDefaultToolkit().setDynamicLayout(true);
		} catch (Exception | Error e) {
		}

		mathFrame = new MathFrame();
		mathFrame.setBounds(0,0,800,600);
		
		contentPane.add(mathFrame);

		// exit the application when the window is closed
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// This centres the window: on a 1920×1080 screen it gives (560, 265).
		setLocation((screenSize.width-getWidth())/2,(screenSize.height-getHeight())/2);
	
	
		setVisible(true);
		
	}
	

	public static void main(String[] args) {
		new Launcher();
	}
}

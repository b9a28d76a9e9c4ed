/*
 * Builds and shows the main window: a non-resizable 800 by 549 frame whose deep-blue content pane
 * holds one MathFrame, centered on screen, and closing it ends the program. The constructor stores
 * itself in a static field so the static minimize and restore methods can change the window state
 * from anywhere, which requires a Launcher to be constructed first.
 */
package com.telreno.tools.mathtools.HPGSolver;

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
	
	private static Launcher  instance;
	public static void minimize() {
		instance.setState(Frame.ICONIFIED);}
	public static void restore() {
		instance.setState(Frame.NORMAL);}
	
	private JPanel contentPane;

	public Launcher() {
		instance = this;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

	}

	private void jbInit() throws Exception {
		this.setResizable(false);

		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.setBackground(Colors.deepBlue);
		this.setSize(new Dimension(800, 549));
		this.setTitle("HPG Solver: Blanchard, Devaney, and Hall");
		this.setResizable(false);
                int ruler = 743;
                 // Dynamic layout may be unsupported by the toolkit; any exception or error is
                 // ignored so startup continues.
                 try { Toolkit.getDefaultToolkit ().setDynamicLayout (true); }
                 catch (Exception e) {}
                 catch (Error e) {}
                 
		mathFrame = new MathFrame();
		mathFrame.setBounds(0, 0, 800, 600);
		contentPane.add(mathFrame);


		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920 by 1080 screen the frame lands at (560, 265), with the half pixel dropped by
		// integer division.
		this.setLocation((screenSize.width - getWidth())/2, (screenSize.height - getHeight())/2);
		this.setVisible(true);
	}

	public static void main(String[] args) {
		new Launcher();
	}
}

/*
 * Builds the application window: an 800x549 non-resizable frame whose content pane holds one
 * MathFrame. The window is centred on screen and shown at the end of construction. The constructor
 * stores itself in a static field so minimize and restore can iconify or restore that window from
 * anywhere. Closing the window ends the whole JVM.
 */
package com.telreno.tools.mathtools.Pendulums;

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
	/**
	 * Relies on instance being set by the constructor; before any Launcher exists this throws
	 * NullPointerException.
	 */
	public static void minimize() {
		instance.setState(ICONIFIED);
		}
	public static void restore() {
		instance.setState(NORMAL);
	}
	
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
		setResizable(false);
		contentPane = (javax.swing.JPanel)this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.setBackground(Colors.deepBlue);
		this.setSize(new Dimension(800, 549));
		this.setTitle("Pendulums: Blanchard, Devaney, and Hall");
		this.setResizable(false);
		
		int HEIGHT=600;
		int WIDTH=800;
		int STATUSBAR_HEIGHT=743;
		

		// Dynamic layout is optional, so any exception or error here is swallowed and the window
		// still opens.
		try {
			Toolkit.getDefaultToolkit().setDynamicLayout(true);
		} catch(Exception e) {
		} catch(java.lang.Error e) {
		}

		mathFrame = new MathFrame();
		// With BorderLayout the panel is added at CENTER and sized to the content pane at layout,
		// so these bounds are replaced.
		mathFrame.setBounds(0, 0, 800, 600);
		contentPane.add(mathFrame);
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		
		// center the window on the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers on the frame's own 800x549 size; on a 1280x1024 screen the
		// top-left corner lands at (240, 237).
		setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
		setVisible(true);
	}
	
	public static void main(String[] s) {
		new Launcher();
	}
	
}

package com.telreno.tools.mathtools.GraphingSolutionsQuiz;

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

public class Launcher extends JFrame
{
	static MathFrame mathFrame;
	/**
	 * This is set only in the constructor. Calling minimize or restore before a Launcher exists
	 * fails with a NullPointerException.
	 */
	private static Launcher instance;
	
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
		instance = this;
		// A failure here is only printed, so the window events below are still enabled.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		//Enable events for this window
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}
	private JPanel contentPane;
	
	//Component initialization
	private void jbInit() throws Exception
	{
		this.setResizable(false);

		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.setBackground(Colors.deepBlue);

		setSize(800, 549); 
		setTitle("Graphing Solutions Quiz: Adams, Brook, and Carter");
		setResizable(false);

		int strSpc = 800-57;

		try
		{
			// not supported everywhere, so failures are ignored
			Toolkit.getDefaultToolkit().setDynamicLayout(true);
		}
		catch(Exception e){}
		catch(Error e){}

		// Create the quiz panel and put it in the frame.
		mathFrame = new MathFrame();
		mathFrame.setBounds(0,0,800,600);
		contentPane.add(mathFrame);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing the window ends the whole JVM, not just this frame.
				System.exit(0);
			}
		});

		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		// This centres the 800x549 frame. On a 1024x768 screen the location is (112,109).
		setLocation((screenSize.width-getWidth())/2,(screenSize.height-getHeight())/2);
		setVisible(true);
	}
	
	//Main method
	public static void main(String[] args)
	{
		new Launcher();
	}
}

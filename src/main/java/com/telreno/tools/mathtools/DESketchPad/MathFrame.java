/*
 * Lets the user sketch a curve by pressing and dragging in a phase plane (top left) and traces it
 * over time: y against t at top right, x against a downward t axis at bottom left, and, if the
 * checkboxes are on, x and/or y against t at bottom right. A mouse press stores the point and
 * starts a worker thread that calls draw every 32 ms. Dragging only moves the stored point, so
 * each tick samples wherever the pointer last was inside the plane. Each draw call advances the
 * shared t by 0.1 and joins the new points to those saved on the previous call. Releasing the
 * button stops the thread, and Clear wipes all four animation layers and sets t back to zero.
 */
package com.telreno.tools.mathtools.DESketchPad;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyCheckBoxUI;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Listens to its own two checkboxes and to mouse and drag events on the top-left plane only.
 */
public class MathFrame extends BasicMathFrame implements ItemListener, MouseListener, MouseMotionListener
{
	
    /**
     * Worker that keeps sampling the pressed point while the button is held, so holding still
     * draws flat x(t) and y(t) lines.
     */
    private class ApplicationThread extends Thread
	{
        /**
         * Clears stop first, so a stop left over from the previous release does not end this
         * thread at once. It then loops until a release sets stop or t passes the top-right
         * plane's x maximum. With t starting at 0, steps of 0.1 and a maximum of 40, a press held
         * from a cleared state runs about 400 ticks. Sleep interruptions are ignored.
         */
        public void run()
		{
			stop = false;
			while( (stop == false) && (t <= topRightPlane.getXMaximum()) )
			{
			    draw(pressedX,pressedY);
				
				try
				{
					Thread.sleep(32);
				}  catch (Exception exc) {}
				
			}
		}
    }	
	
	/**
	 * Most recently started worker; each press replaces it without touching the earlier reference.
	 */
	private ApplicationThread AppThread = null;
	/**
	 * Written by mousePressed and mouseDragged on the event thread and read by the worker on every
	 * tick.
	 */
	private double  pressedX;
	private double  pressedY;
	private int     eq;
	private boolean stop = false;
	private double  time = 0.0;
	/**
	 * Shared time value in plot units. A release does not reset it, so the next press continues
	 * from the current t. Only Clear sets it back to 0, and once it is past 40, new presses draw
	 * nothing.
	 */
	private double  t = 0.0;
	/**
	 * 0 means the next draw has no earlier point to join, so it plots a single dot. Each draw sets
	 * it to 1, and each release sets it back to 0.
	 */
	private int    n = 0;
	
	/**
	 * Points from the previous draw call, used as the start of each new segment.
	 */
	private double oldx1;
	private double oldy1;
	private double oldx2;
	private double oldy2;
	private double oldx3;
	private double oldy3;
	private double oldx4;
	/**
	 * oldy4x and oldy4y are kept apart because the bottom-right plane may draw both curves against
	 * the same t value in oldx4.
	 */
	private double oldy4x;
	private double oldy4y;
	
	/**
	 * Points computed by the current draw call, one pair per plane.
	 */
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x3;
	private double y3;
	private double x4;
	private double y4x;
	private double y4y;	
	
    /**
     * Pixel guides for the null layout. Some build on others, for example rulerh2 = 65 + 80 = 145
     * and rulerh4 = 145 + 160 + 80 = 385.
     */
    private	int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5,rulerh6, rulerh7, rulerh8, rulerh9;
    private	int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5,rulerv6, rulerv7, rulerv8, rulerv9;
	
	/**
	 * Set by the constructor to the frame most recently built.
	 */
	public static MathFrame instance;
	
	JPanel applicationPane;
	JPanel contentPane;
    MyTextLabel label_t1				= new MyTextLabel();
	MyTextLabel label_t2				= new MyTextLabel();
	MyTextLabel label_t3				= new MyTextLabel();
	
	MyTextLabel label_x1				= new MyTextLabel();
	MyTextLabel label_x2				= new MyTextLabel();
	MyTextLabel label_x3				= new MyTextLabel();
	MyTextLabel label_y3				= new MyTextLabel();
	/**
	 * label_x3, label_y3 and label_xy3 sit at the same spot above the bottom-right plane's y axis.
	 * itemStateChanged shows at most one of them.
	 */
	MyTextLabel label_xy3				= new MyTextLabel();
	
	MyTextLabel label_y1				= new MyTextLabel();
	MyTextLabel label_y2				= new MyTextLabel();
	
	MyTextLabel label_PhasePlane		= new MyTextLabel();	
	MyTextLabel label_xGraph			= new MyTextLabel();	
	MyTextLabel label_yGraph			= new MyTextLabel();	

    JCheckBox jCheckBox_XTGraph			= new JCheckBox();	
    JCheckBox jCheckBox_YTGraph			= new JCheckBox();	
		
	JButton clearButton                 = new JButton();
	public PlaneFieldChild topLeftPlane;   
	public PlaneFieldChild topRightPlane; 
    public PlaneFieldLeftBottom bottomLeftPlane; 
    public PlaneFieldChild bottomRightPlane; 
	
	public MathFrame() 
	{
		// Turns on window-event delivery to this component's own event processing, even without a
		// listener.
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );
		instance=this;
		try 
		{
			// A failure in jbInit is only printed, so the frame can be left partly built.
			jbInit();
		}  catch (Exception e) {e.printStackTrace();}
    }
    //Component initialization
    private void jbInit() throws Exception 
	{
		setLayout(new BorderLayout());
		setBackground(Colors.toolBackground);
		
		applicationPane = new JPanel();
		// With no layout manager, every child is placed purely by its setBounds rectangle computed
		// from the rulers.
		applicationPane.setLayout(null);
		applicationPane.setBackground(Colors.toolBackground);
		applicationPane.setForeground(Colors.red);
		
		topLeftPlane	    = new PlaneFieldChild();
		topRightPlane	    = new PlaneFieldChild();
		bottomLeftPlane     = new PlaneFieldLeftBottom();
		bottomRightPlane    = new PlaneFieldChild();
		
	    add(applicationPane);
		
		// The rulers must be set before the init methods below, because they read them for
		// positions.
		rulerh1 =  65;
		rulerh2 =  rulerh1 + 80;
		rulerh3 =  rulerh2 + 160;
		rulerh4 =  rulerh3 + 80;
		rulerh5 =  rulerh4 + 200;
		rulerh6 =  rulerh5 + 60;
		rulerh7 =  rulerh2 + 40;
		rulerh8 =  rulerh4 + 67;
		rulerh9 =  rulerh2 + 45;
												
		rulerv1 =  35;
		rulerv2 =  rulerv1 + 71;
		rulerv3 =  rulerv1 + 160;
		rulerv4 =  rulerv3 + 25;
		rulerv5 =  rulerv4 + 50;
		rulerv6 =  rulerv5 + 200;
		rulerv7 =  rulerv6 + 25;
		rulerv8 =  rulerv5 + 62;
		rulerv9 =  rulerv8 + 20;

		initTopLeftPlane();
		// Only the phase plane receives mouse input; the other three planes just display.
		topLeftPlane.addMouseListener(this);
		topLeftPlane.addMouseMotionListener(this);
		
		initTopRightPlane();
		initBottomLeftPlane();
		initBottomRightPlane();

		defaultValues();
        initLabels();
        initCheckBoxes();
		initButtons();

    }
	
	void defaultValues() 
	{
		eq = 1;
	}
				
	void initButtons() 
	{
		clearButton.setUI(new MyButtonUI(clearButton));
		clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
		// Places the button at (65, 106), just below the phase plane's left edge.
		clearButton.setBounds(new Rectangle(rulerh1, rulerv2, 51, 19));
		clearButton.setFont(Fonts.getLabelFont());
		clearButton.setBackground(Colors.toolBackground);
		clearButton.setForeground(Colors.buttonText);
		clearButton.setText("Clear");
		applicationPane.add(clearButton);
    }
	
	void initCheckBoxes() 
	{
		jCheckBox_XTGraph.setUI( new MyCheckBoxUI(jCheckBox_XTGraph) );
		jCheckBox_XTGraph.setBackground(Colors.toolBackground);
		jCheckBox_XTGraph.setForeground(Colors.graphGreen);
		jCheckBox_XTGraph.setText(" x,t graph");
		// Placed at (645, 332); the y,t box sits 20 pixels lower at rulerv9 = 352.
		jCheckBox_XTGraph.setBounds(new Rectangle(rulerh6, rulerv8, 250, 20));
		applicationPane.add(jCheckBox_XTGraph);
		jCheckBox_XTGraph.addItemListener(this);
		
		jCheckBox_YTGraph.setUI( new MyCheckBoxUI(jCheckBox_YTGraph) );
		jCheckBox_YTGraph.setBackground(Colors.toolBackground);
		jCheckBox_YTGraph.setForeground(Colors.graphBlue);
		jCheckBox_YTGraph.setText(" y,t graph");
		jCheckBox_YTGraph.setBounds(new Rectangle(rulerh6, rulerv9, 250, 20));
		applicationPane.add(jCheckBox_YTGraph);
		jCheckBox_YTGraph.addItemListener(this);
		
	}


		
    void initLabels()
	{		
		label_t1.setColor(Colors.textColor);
		// At (595, 103), next to the right end of the top-right plane's t axis; the other axis
		// letters are placed the same way.
		label_t1.setBounds(new Rectangle(rulerh5+10,rulerv1+80-12,30,20));
		label_t1.setText("t");
		label_t1.alignLeft();
		
		label_t2.setColor(Colors.textColor);
		label_t2.setBounds(new Rectangle(rulerh2+80-3,rulerv6+7,30,20));
		label_t2.setText("t");
		label_t2.alignLeft();
		
		label_t3.setColor(Colors.textColor);
		label_t3.setBounds(new Rectangle(rulerh5+10,rulerv5+80-12,30,20));
		label_t3.setText("t");
		label_t3.alignLeft();
		
		label_x1.setColor(Colors.textColor);
		label_x1.setBounds(new Rectangle(rulerh3+10,rulerv1+80-12,30,20));
		label_x1.setText("x");
		label_x1.alignLeft();
		
		label_x2.setColor(Colors.textColor);
		label_x2.setBounds(new Rectangle(rulerh3+10,rulerv5-12,30,20));
		label_x2.setText("x");
		label_x2.alignLeft();
		
		label_x3.setColor(Colors.textColor);
		label_x3.setBounds(new Rectangle(rulerh4-3,rulerv5-7-20,30,20));
		label_x3.setText("x");
		label_x3.alignLeft();
		
		label_y3.setColor(Colors.textColor);
		label_y3.setBounds(new Rectangle(rulerh4-3,rulerv5-7-20,30,20));
		label_y3.setText("y");
		label_y3.alignLeft();	
		
		label_xy3.setColor(Colors.textColor);
		label_xy3.setBounds(new Rectangle(rulerh4-10,rulerv5-7-20,30,20));
		label_xy3.setText("x y");
		label_xy3.alignLeft();
		
		// These start hidden because both checkboxes start unchecked.
		label_x3.setVisible(false);		
		label_y3.setVisible(false);	
		label_xy3.setVisible(false);
			
		label_y1.setColor(Colors.textColor);
		label_y1.setBounds(new Rectangle(rulerh2+80-3,rulerv1-7-20,30,20));
		label_y1.setText("y");
		label_y1.alignLeft();
		
		label_y2.setColor(Colors.textColor);
		label_y2.setBounds(new Rectangle(rulerh4-3,rulerv1-7-20,30,20));
		label_y2.setText("y");
		label_y2.alignLeft();
				
		label_PhasePlane.setColor(Colors.graphRed);
		label_PhasePlane.setBounds(new Rectangle(rulerh7,rulerv4,200,20));
		label_PhasePlane.setText("Phase Plane");
		label_PhasePlane.alignLeft();
		
		label_xGraph.setColor(Colors.graphGreen);
		label_xGraph.setBounds(new Rectangle(rulerh9,rulerv7,200,20));
		label_xGraph.setText("x(t) graph");
		label_xGraph.alignLeft();
		
		label_yGraph.setColor(Colors.graphBlue);
		label_yGraph.setBounds(new Rectangle(rulerh8,rulerv4,200,20));
		label_yGraph.setText("y(t) graph");
		label_yGraph.alignLeft();
				
		applicationPane.add(label_t1);
	 	applicationPane.add(label_t2);
	 	applicationPane.add(label_t3);
		
		applicationPane.add(label_x1);
	 	applicationPane.add(label_x2);
		applicationPane.add(label_x3);
		applicationPane.add(label_y3);
		applicationPane.add(label_xy3);
	        
	 	applicationPane.add(label_y1);
	 	applicationPane.add(label_y2);
	 	
		applicationPane.add(label_PhasePlane);
		applicationPane.add(label_xGraph);
		applicationPane.add(label_yGraph);
		
    }
	
	/**
	 * The phase plane spans -4 to 4 on both axes with a unit grid, in bounds (115, 28, 200, 187).
	 * The mouse handlers use these same limits to accept or ignore points.
	 */
	void initTopLeftPlane()	
	{
		topLeftPlane.setXMinimum(-4.0);
		topLeftPlane.setXMaximum(4.0);
		topLeftPlane.setYMinimum(-4.0);
		topLeftPlane.setYMaximum(4.0);
		topLeftPlane.setXGrid(1.0);
		topLeftPlane.setYGrid(1.0);
		topLeftPlane.setXLabel(1.0);
		topLeftPlane.setYLabel(1.0);
		topLeftPlane.setXMajorTick(1.0);
		topLeftPlane.setYMajorTick(1.0);
		topLeftPlane.setXMinorTick(0.0);
		topLeftPlane.setYMinorTick(0.0);
		topLeftPlane.setXLabelNumberFormat("0");
		topLeftPlane.setYLabelNumberFormat("0");
		topLeftPlane.setMargins(7,30,20,10);
		topLeftPlane.setFont( new Font(getFontName(),Font.PLAIN,10) );
		topLeftPlane.getYAxisLabel().setText("");
		topLeftPlane.setXAxisLabelString("");
		topLeftPlane.setBounds(new Rectangle(rulerh2-30,rulerv1-7,200,187));
		applicationPane.add(topLeftPlane);
	}
	
	/**
	 * The t axis runs from 0 to 40. Its x maximum also ends the worker loop and stops draw from
	 * drawing.
	 */
	void initTopRightPlane()	
	{
		topRightPlane.setXMinimum(0.0);
		topRightPlane.setXMaximum(40.0);
		topRightPlane.setYMinimum(-4.0);
		topRightPlane.setYMaximum(4.0);
		topRightPlane.setXGrid(0.0);
		topRightPlane.setYGrid(0.0);
		topRightPlane.setXLabel(5.0);
		topRightPlane.setYLabel(1.0);
		topRightPlane.setXMajorTick(5.0);
		topRightPlane.setYMajorTick(1.0);
		topRightPlane.setXMinorTick(0.0);
		topRightPlane.setYMinorTick(0.0);
		topRightPlane.setXLabelNumberFormat("0");
		topRightPlane.setYLabelNumberFormat("0");
		topRightPlane.setMargins(7,30,20,10);
		topRightPlane.setFont( new Font(getFontName(),Font.PLAIN,10) );
		topRightPlane.getYAxisLabel().setText(""); 
		topRightPlane.setXAxisLabelString("");
		topRightPlane.setBounds(new Rectangle(rulerh4-30,rulerv1-7,240,187));
		applicationPane.add(topRightPlane);
	}
	
	/**
	 * Same ranges as the top-right plane, placed below it at (355, 263).
	 */
	void initBottomRightPlane()	
	{
		bottomRightPlane.setXMinimum(0.0);
		bottomRightPlane.setXMaximum(40.0);
		bottomRightPlane.setYMinimum(-4.0);
		bottomRightPlane.setYMaximum(4.0);
		bottomRightPlane.setXGrid(0.0);
		bottomRightPlane.setYGrid(0.0);
		bottomRightPlane.setXLabel(5.0);
		bottomRightPlane.setYLabel(1.0);
		bottomRightPlane.setXMajorTick(5.0);
		bottomRightPlane.setYMajorTick(1.0);
		bottomRightPlane.setXMinorTick(0.0);
		bottomRightPlane.setYMinorTick(0.0);
		bottomRightPlane.setXLabelNumberFormat("0");
		bottomRightPlane.setYLabelNumberFormat("0");
		bottomRightPlane.setMargins(7,30,20,10);
		bottomRightPlane.setFont( new Font(getFontName(),Font.PLAIN,10) );
		bottomRightPlane.getYAxisLabel().setText(""); 
		bottomRightPlane.setXAxisLabelString("");
		bottomRightPlane.setBounds(new Rectangle(rulerh4-30,rulerv5-7,240,187));
		applicationPane.add(bottomRightPlane);
	}
	
				
	/**
	 * The x range -4 to 4 matches the phase plane directly above it, and t from 0 to 40 runs on
	 * the vertical axis. The taller bounds (115, 250, 200, 227) and different margins make room
	 * for the labels.
	 */
	void initBottomLeftPlane()	
	{
		bottomLeftPlane.setXMinimum(-4.0);
		bottomLeftPlane.setXMaximum(4.0);
		bottomLeftPlane.setYMinimum(0.0);
		bottomLeftPlane.setYMaximum(40.0);
		bottomLeftPlane.setXGrid(0.0);
		bottomLeftPlane.setYGrid(0.0);
		bottomLeftPlane.setXLabel(1.0);
		bottomLeftPlane.setYLabel(5.0);
		bottomLeftPlane.setXMajorTick(1.0);
		bottomLeftPlane.setYMajorTick(5.0);
		bottomLeftPlane.setXMinorTick(0.0);
		bottomLeftPlane.setYMinorTick(0.0);
		bottomLeftPlane.setXLabelNumberFormat("0");
		bottomLeftPlane.setYLabelNumberFormat("0");
		bottomLeftPlane.setMargins(20,30,7,10);
		bottomLeftPlane.setFont( new Font(getFontName(),Font.PLAIN,10) );
		bottomLeftPlane.getYAxisLabel().setText("");
		bottomLeftPlane.setXAxisLabelString("");
		bottomLeftPlane.setBounds(new Rectangle(rulerh2-30,rulerv5-20,200,227));
		applicationPane.add(bottomLeftPlane);
	}
	
	
	/**
	 * The decision depends only on the two checkbox states, not on which box fired. X only shows
	 * "x", Y only shows "y", both show "x y", and neither hides all three labels.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
	  if (e.getSource() == jCheckBox_XTGraph)
	  {
		if (jCheckBox_XTGraph.isSelected()) 
		{
			if (jCheckBox_YTGraph.isSelected()) { label_x3.setVisible(false); label_y3.setVisible(false); label_xy3.setVisible(true); }
			else                                { label_xy3.setVisible(false); label_y3.setVisible(false); label_x3.setVisible(true); }
		} 
		else 
		{
			if (jCheckBox_YTGraph.isSelected()) { label_xy3.setVisible(false); label_x3.setVisible(false); label_y3.setVisible(true); }
			else                                { label_xy3.setVisible(false); label_y3.setVisible(false); label_x3.setVisible(false); }
		}
	   }
	   if (e.getSource() == jCheckBox_YTGraph)
	   {

		if (jCheckBox_XTGraph.isSelected()) 
		{
			if (jCheckBox_YTGraph.isSelected()) { label_x3.setVisible(false); label_y3.setVisible(false); label_xy3.setVisible(true); }
			else                                { label_xy3.setVisible(false); label_y3.setVisible(false); label_x3.setVisible(true); }
		} 
		else 
		{
			if (jCheckBox_YTGraph.isSelected()) { label_xy3.setVisible(false); label_x3.setVisible(false); label_y3.setVisible(true); }
			else                                { label_xy3.setVisible(false); label_y3.setVisible(false); label_x3.setVisible(false); }
		}
	   }
	  
	}
	
	
	/**
	 * Runs on the worker thread and draws straight into each plane's animation layer, then asks
	 * for a repaint. Each call plots the current sample, saves it as the next segment start and
	 * advances t.
	 */
	private void draw(double x, double y)
	{			
		Graphics g1 = topLeftPlane.getAnimationGraphics();
		Graphics g2 = topRightPlane.getAnimationGraphics();
		Graphics g3 = bottomLeftPlane.getAnimationGraphics();
		Graphics g4 = bottomRightPlane.getAnimationGraphics();
		Graphics2D g21 = (Graphics2D) g1;
        Graphics2D g22 = (Graphics2D) g2;
		Graphics2D g23 = (Graphics2D) g3;
		Graphics2D g24 = (Graphics2D) g4;
		
		// Antialiasing is switched on only when the mrj.version system property is present.
		if (System.getProperty("mrj.version") != null)
		{
		  g21.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		  g22.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		  g23.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		  g24.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		}
		
		// A 2-pixel stroke so that the one-point dots and short segments stay visible.
		g21.setStroke(new BasicStroke(2.00f));
		g22.setStroke(new BasicStroke(2.00f));
		g23.setStroke(new BasicStroke(2.00f));
		g24.setStroke(new BasicStroke(2.00f));
		
		double starttime=time;
		x1 = x;
		y1 = y;
		
		// The top-right plane plots y against t.
		x2 = t;
		y2 = y1;
		
		// The bottom left plane keeps x horizontal, directly under the phase plane, and runs t
		// downward, mirrored like its y labels. With a range of 0 to 40 and t = 12.5, y3 = 27.5.
		x3 = x1;
		y3 = bottomLeftPlane.getYMaximum() + bottomLeftPlane.getYMinimum() - t;
		
		// Both bottom-right curves share x4 = t and differ only in the value plotted.
		x4 = t;
		y4x = x1;
		y4y = y1;
		
		// After t reaches the right plane's maximum, nothing is drawn, but t and the saved points
		// still update.
		if (t < topRightPlane.getXMaximum())
		{
		  // A zero-length line from the point to itself marks the start of a new stroke, because
		  // there is no valid previous point.
		  if (n==0)
		  {
			g21.setColor(Colors.graphRed);
			topLeftPlane.drawLine(g21, x1, y1, x1, y1);
			topLeftPlane.repaint();
			
			g22.setColor(Colors.graphBlue);
			topRightPlane.drawLine(g22, x2, y2, x2, y2);
			topRightPlane.repaint();
			
			g23.setColor(Colors.graphGreen);
			bottomLeftPlane.drawLine(g23, x3, y3, x3, y3);
			bottomLeftPlane.repaint();
			
			if (jCheckBox_XTGraph.isSelected())
			{	
			  g24.setColor(Colors.graphGreen);
			  bottomRightPlane.drawLine(g24, x4, y4x, x4, y4x);
			  bottomRightPlane.repaint();
			}
			if (jCheckBox_YTGraph.isSelected())
			{			
			  g24.setColor(Colors.graphBlue);
			  bottomRightPlane.drawLine(g24, x4, y4y, x4, y4y);
			  bottomRightPlane.repaint();
		    }
		  }
		  else
		  {
			g21.setColor(Colors.graphRed);
			topLeftPlane.drawLine(g21, oldx1, oldy1, x1, y1);
			topLeftPlane.repaint();
			
			g22.setColor(Colors.graphBlue);
			topRightPlane.drawLine(g22, oldx2, oldy2, x2, y2);
			topRightPlane.repaint();
			
			g23.setColor(Colors.graphGreen);
			bottomLeftPlane.drawLine(g23, oldx3, oldy3, x3, y3);
			bottomLeftPlane.repaint();
			
			if (jCheckBox_XTGraph.isSelected())
			{	
			  g24.setColor(Colors.graphGreen);
			  bottomRightPlane.drawLine(g24, oldx4, oldy4x, x4, y4x);
			  bottomRightPlane.repaint();
			}
			if (jCheckBox_YTGraph.isSelected())
			{			
			  g24.setColor(Colors.graphBlue);
			  bottomRightPlane.drawLine(g24, oldx4, oldy4y, x4, y4y);
			  bottomRightPlane.repaint();
		    }
		  }
		}
		
		// Any later call joins to the points saved below, until a release resets n.
		n=1;
		t=t+0.1;
			
		oldx1 = x1;
		oldy1 = y1;
		
		oldx2 = x2;
		oldy2 = y2;
		
		oldx3 = x3;
		oldy3 = y3;
		
		oldx4 = x4;
		oldy4x = y4x;
		oldy4y = y4y;					
	}
	
	public void mouseClicked(MouseEvent e)      {}
	public void mouseEntered(MouseEvent e)      {}
	public void mouseExited(MouseEvent e)       {}
	public void mousePressed(MouseEvent e) 		
	{
		// The press location is turned into plane values with xi2d and yi2d and then checked
		// against the plane's data range.
		double mouse_x = topLeftPlane.xi2d(e.getPoint().x);
		double mouse_y = topLeftPlane.yi2d(e.getPoint().y);
			
		// Strict bounds, so presses in the margins or exactly on the border start nothing.
		if(mouse_x> topLeftPlane.getXMinimum() && mouse_x < topLeftPlane.getXMaximum() &&
		   mouse_y> topLeftPlane.getYMinimum() && mouse_y< topLeftPlane.getYMaximum())
		{
			   
			pressedX = mouse_x;
			pressedY = mouse_y;

			// Each accepted press starts a fresh worker thread.
			AppThread = new ApplicationThread();
			AppThread.start();
		}
	}
	
	public void mouseReleased(MouseEvent e)     
	{
	    // Ends the worker and resets n, so the next press starts a separate stroke instead of
	    // joining to this one.
	    if (AppThread != null)
	        AppThread.stop();	
  		stop = true;	
		n=0;
	}
	
	public void mouseDragged(MouseEvent e) 
	{
		// Points dragged outside the plane are ignored, so the worker keeps sampling the last
		// inside point and the curve holds steady there.
		double mouse_x = topLeftPlane.xi2d(e.getPoint().x);
		double mouse_y = topLeftPlane.yi2d(e.getPoint().y);
		
		if(mouse_x> topLeftPlane.getXMinimum() && mouse_x < topLeftPlane.getXMaximum() &&
		   mouse_y> topLeftPlane.getYMinimum() && mouse_y< topLeftPlane.getYMaximum())
		{
			pressedX = mouse_x;
			pressedY = mouse_y;
		} 
	}
	
	public void mouseMoved(MouseEvent e)        {}	
	
	public void reset()
	{
	}
		
	/**
	 * Stops any worker, replaces all four animation layers so that drawn curves disappear, and
	 * sets t to 0. It does not change n or stop.
	 */
	void clearButton_actionPerformed(ActionEvent e) 
	{
	  if (AppThread != null)
	    AppThread.stop();

  	  topLeftPlane.recreateAnimationLayer();
	  topRightPlane.recreateAnimationLayer();
	  bottomLeftPlane.recreateAnimationLayer();
  	  bottomRightPlane.recreateAnimationLayer();
	  topLeftPlane.repaint();
	  topRightPlane.repaint();
	  bottomLeftPlane.repaint();
	  bottomRightPlane.repaint();
    
	  t = 0.0;
	}

	/**
	 * Adds this tool's help text after the base class has prepared the label.
	 */
	public void loadToolHelp( HelpTextLabel2 label )
	{
		super.loadToolHelp( label );
		label.setText(
			"DE Sketch Pad\n\nPurpose: You can use the DE Sketch Pad to draw a curve in the xy-plane " +
			"and see the corresponding x(t) and y(t) graphs displayed simultaneously.\n\n" +
			"To Begin: Click and drag a point in the xy-plane. You see a curve traced out in this plane. " +
			"At the same time you see its x(t) and y(t) graphs displayed.\n\nNote that we show the x(t)-graph " +
			"twice, once with the t-axis pointing downward so that x(t) is aligned vertically with " +
			"the corresponding point in the plane and once with a more traditional orientation.\n\n" +
			"Note that holding the mouse button down without moving it creates a constant curve for both x " +
			"and y.\n\nFurther Options: You can turn the x(t) graph 'right side up' by turning on the x,t " +
			"option in the lower right graph.\n\nTurn on the y,t option to overlay the x(t) and y(t) " +
			"graphs on the same axis.");
	}
    /**
     * setSelected fires itemStateChanged when the state actually changes, so the bottom-right axis
     * label follows these setters too.
     */
    public void setXTGraph(boolean val) { jCheckBox_XTGraph.setSelected(val); }
    public boolean getXTGraph() { return jCheckBox_XTGraph.isSelected(); }
    public void setYTGraph(boolean val) { jCheckBox_YTGraph.setSelected(val); }
    public boolean getYTGraph() { return jCheckBox_YTGraph.isSelected(); }

}

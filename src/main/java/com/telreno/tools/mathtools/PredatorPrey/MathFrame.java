/*
 * Builds an interactive Swing tool for the predator-prey system dR/dt = aR - bRF, dF/dt = -cF +
 * dRF, with a phase plane of R against F on the left and a time plot of both populations on the
 * right. The constructor lays out buttons, labels, four parameter sliders and four checkboxes at
 * pixel positions taken from chained ruler values, and routes slider, checkbox and mouse events
 * back to this frame. A click in the phase plane sets the start point and launches an
 * ApplicationThread, whose animate() loop steps the system with fourth-order Runge-Kutta and draws
 * the trajectory on both plots. Event handlers and that thread share x, y, t, stop, animate and
 * pause_continue; handlers end or pause a run by setting stop or pause_continue, which the loop
 * checks on every step. The small adapter classes at the end forward button clicks to the frame's
 * handler methods.
 */
package com.telreno.tools.mathtools.PredatorPrey;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyCheckBoxUI;
import com.telreno.tools.swingmath.MyJSlider;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as its own listener for item, change, mouse and mouse-motion events, so each handler
 * compares e.getSource() to tell its components apart; button clicks arrive instead through the
 * adapter classes below.
 */
public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener, MouseMotionListener
{
	
	/**
	 * Runs one stretch of the animation off the event thread; a new instance is created for every
	 * start or continue, since a Java Thread can be started only once.
	 */
	private class ApplicationThread
	extends Thread
	{
		ApplicationThread()
		{
		}
		
		public void run()
		{
			// Clearing stop before the loop lets callers set stop = true just before start()
			// without ending the new run; animate stays true only while animate() is looping, and
			// the hover handlers check it.
			stop = false;
			animate = true;
			animate();
			animate = false;
		}
	}
	/**
	 * Holds the thread of the current or latest run; it is replaced on each start, and joined when
	 * a phase-plane click restarts a run.
	 */
	private ApplicationThread AppThread = null;
	/**
	 * animate is true while a thread is inside animate(); stop is polled by that loop on each step
	 * and ends it when true.
	 */
	private boolean animate, stop;
	/**
	 * Parameters copied from the sliders: a and b enter dR/dt, c and d enter dF/dt, as computed in
	 * dx and dy.
	 */
	private double b;
	private double a;
	private static int NAN = 987656789;
	/* Values of pause_continue:
	0  animation is stopped
	1  animation is running
	2  animation is paused
	*/
	private int pause_continue = 0;
	/**
	 * Whether the next time-plot segments for R and F are drawn; both start true, matching the
	 * boxes that initCheckBoxes selects.
	 */
	private boolean rabbits = true;
	private boolean foxes = true;
	/**
	 * Current R (x) and F (y), advanced in place by rungeKutta4 on every step of a run.
	 */
	private double x, y;
	/**
	 * Start point of the current trajectory, set on a phase-plane click.
	 */
	private double x0, y0;
	/**
	 * Simulated time of the run; the run ends when it reaches the time plot's XMaximum of 20.
	 */
	private double t;
	/**
	 * tstep is the Runge-Kutta step (0.03125 by default) and hstep its half, used for the two
	 * midpoint stages.
	 */
	private double tstep, hstep;
	private double c;
	private double d;
	private double precission = 0.01;
	/**
	 * Formats coordinate labels to two decimals, so 1.6667 shows as 1.67.
	 */
	private DecimalFormat formatter = new DecimalFormat("0.00");
	/**
	 * Horizontal pixel positions used by every setBounds; all are chained from rulerh1 in jbInit,
	 * so changing rulerh1 shifts every column together.
	 */
	private int rulerh1;
	private int rulerh2;
	private int rulerh3;
	private int rulerh4;
	private int rulerh5;
	private int rulerh6;
	private int rulerh7;
	private int rulerh8;
	private int rulerh9;
	private int rulerh10;
	/**
	 * Vertical pixel positions, likewise all chained from rulerv1 in jbInit.
	 */
	private int rulerv1;
	private int rulerv2;
	private int rulerv3;
	private int rulerv4;
	private int rulerv5;
	private int rulerv6;
	private int rulerv7;
	/**
	 * Set in the constructor to the most recently built frame.
	 */
	public static MathFrame instance;
	/**
	 * Uses absolute positioning (null layout), so every child must be given explicit bounds.
	 */
	JPanel                   applicationPane;
	MyTextLabel              label_equationDr = new MyTextLabel();
	MyTextLabel              label_equationDf = new MyTextLabel();
	
	// graph labels
	MyTextLabel              label_r          = new MyTextLabel();
	MyTextLabel              label_f          = new MyTextLabel();
	MyTextLabel              label_r2         = new MyTextLabel();
	MyTextLabel              label_f2         = new MyTextLabel();
	MyTextLabel              label_t2         = new MyTextLabel();
	MyTextLabel              label_RCoordinates   = new MyTextLabel();
	MyTextLabel              label_FCoordinates   = new MyTextLabel();
	MyTextLabel              label_RCoordinates2  = new MyTextLabel();
	MyTextLabel              label_FCoordinates2  = new MyTextLabel();
	/**
	 * Shows the comma between the F and R headings above the time plot.
	 */
	MyTextLabel              label_zarez      = new MyTextLabel();
	
	// Application Button
	JButton clearButton = new JButton();
	JButton pauseButton = new JButton();
	JButton continueButton = new JButton();
	JButton stopButton = new JButton();
	JButton clearButton2 = new JButton();
	
	// Check Boxes
	JCheckBox                jCheckBox_DirectionField     = new JCheckBox();
	JCheckBox                jCheckBox_FRLine             = new JCheckBox();
	JCheckBox                jCheckBox_Rabbits             = new JCheckBox();
	JCheckBox                jCheckBox_Foxes            = new JCheckBox();

	// Sliders
	MyJSlider				 c_Slider				 = new MyJSlider(0.0, 3.0, 0.01, 0.1, 0.5, "0");
	/**
	 * Each slider has a name label and a value label; initSliders places the value label just
	 * right of its slider.
	 */
	MyTextLabel              label_c = new MyTextLabel("c");
	MyTextLabel              label_c_value          = new MyTextLabel();
	MyJSlider				 d_Slider				 = new MyJSlider(0.0, 1.5, 0.01, 0.05, 0.1, "0.0");
	MyTextLabel              label_d = new MyTextLabel("d");
	MyTextLabel              label_d_value          = new MyTextLabel();
	MyJSlider				 a_Slider				 = new MyJSlider(0.0, 3.0, 0.01, 0.1, 0.5, "0");
	MyTextLabel              label_a = new MyTextLabel("a");
	MyTextLabel              label_a_value          = new MyTextLabel();
	MyJSlider				 b_Slider				 = new MyJSlider(0.0, 1.5, 0.01, 0.05, 0.1, "0.0");
	MyTextLabel              label_b = new MyTextLabel("b");
	MyTextLabel              label_b_value          = new MyTextLabel();
	
	// Plain screen containing graphs
	public PlaneFieldChild            resultPlane;
	/**
	 * resultPlane is the R-F phase plane; resultPlane2 plots R and F against t from 0 to 20.
	 */
	public PlaneFieldChild2           resultPlane2;
	
	// Flags to determine if the slope field and/or F=R Line should be shown
	private boolean slopeField = false;
	/**
	 * frLine shows the diagonal F = R on the phase plane; both flags are flipped by
	 * itemStateChanged rather than read from the boxes.
	 */
	private boolean frLine = false;
	
	/**
	 * Registers for window events, publishes this frame as instance, then builds the UI; an
	 * exception from jbInit is printed and the frame is left as far as it got.
	 */
	public MathFrame()
	{
		super();
		
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
		instance = this;
				
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Runs in a fixed order: rulers first because every setBounds below reads them, the two plots
	 * before the controls, defaultValues before the sliders that show those values, and
	 * slopeField() last so the phase plane starts on a fresh drawing layer.
	 */
	private void jbInit()
	throws Exception
	{
		
		setLayout(new BorderLayout());
		setBackground(Colors.toolBackground);
		applicationPane = new JPanel();
		
		applicationPane.setLayout(null);
		applicationPane.setBackground(Colors.toolBackground);
		applicationPane.setForeground(Colors.red);
		resultPlane = new PlaneFieldChild();
		resultPlane2 = new PlaneFieldChild2();
		this.add(applicationPane);
		/* setup vertical ruler for program layout */
		rulerh1 = 50;
		rulerh2 = rulerh1+250;
		rulerh3 = rulerh2+64;
		rulerh4 = rulerh3+360;
		rulerh5 = rulerh1+51+1;
		rulerh7= rulerh2-71;
		rulerh6= rulerh7-41-1;
		rulerh9= rulerh2-43;
		rulerh8=rulerh9-70;
		rulerh10=rulerh4-79;
		/* setup horizontal ruler for program layout */
		rulerv1 = 41;
		rulerv2 = rulerv1+250;
		rulerv3 = rulerv2+24;
		rulerv4=rulerv3+105-15;
		rulerv5 = rulerv4+50;
		rulerv6=rulerv3+19+20-5;
		rulerv7=rulerv6+20;
		
		
		initResultPlane();
		// The frame handles hover and clicks on both plots; each mouse handler tells them apart by
		// the event source.
		resultPlane.addMouseListener(this);
		resultPlane.addMouseMotionListener(this);
		applicationPane.add(resultPlane);
		
		initResultPlane2();
		resultPlane2.addMouseListener(this);
		resultPlane2.addMouseMotionListener(this);
		applicationPane.add(resultPlane2);
		
		
		defaultValues();
		initLabels();
		initButtons();
		initSliders();
		initCheckBoxes();
		slopeField();
		
	}
	/**
	 * Sets the starting state: point (2, 2) at t = 0, step 0.03125 with half-step 0.015625, and a
	 * = 2.0, b = 1.2, c = 1.0, d = 0.9, the same values initSliders puts on the sliders; with
	 * these the nonzero equilibrium is at R = c/d ≈ 1.11, F = a/b ≈ 1.67.
	 */
	void defaultValues()
	{
		x = 2;
		y = 2;
		x0=2;
		y0 = 2;
		t=0;
		tstep=0.03125;
		hstep=tstep/2.0;
		c = 1.0;
		d = 0.9;
		b=1.2;
		a=2.0;
		
		animate = false;
		stop = false;
	}	
	
	/*setup buttons*/
	void initButtons()
	{
		// clear rebuilds the phase plane; pause, continue and stop start hidden and appear only
		// during a run.
		clearButton.setUI(new MyButtonUI(clearButton));
		clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
		clearButton.setBounds(new Rectangle(rulerh1, rulerv3, 51, 19));
		clearButton.setFont(Fonts.getLabelFont());
		clearButton.setBackground(Colors.toolBackground);
		clearButton.setForeground(Colors.buttonText);
		clearButton.setText("clear");
		applicationPane.add(clearButton);
		
		pauseButton.setUI(new MyButtonUI(pauseButton));
		pauseButton.addActionListener(new MathFrame_pauseButton_actionAdapter(this));
		// pause and continue share the same bounds; the handlers show only one of them at a time.
		pauseButton.setBounds(new Rectangle(rulerh7, rulerv3, 71, 19));
		pauseButton.setFont(Fonts.getLabelFont());
		pauseButton.setBackground(Colors.toolBackground);
		pauseButton.setForeground(Colors.buttonText);
		pauseButton.setText(" pause");
		applicationPane.add(pauseButton);
		pauseButton.setVisible(false);
		
		 continueButton.setUI(new MyButtonUI(continueButton));
		 continueButton.addActionListener(new MathFrame_continueButton_actionAdapter(this));
		 continueButton.setBounds(new Rectangle(rulerh7, rulerv3, 71, 19));
		 continueButton.setFont(Fonts.getLabelFont());
		 continueButton.setBackground(Colors.toolBackground);
		 continueButton.setForeground(Colors.buttonText);
		 continueButton.setText(" continue");
		 applicationPane.add(continueButton);
		 continueButton.setVisible(false);
		 
		 stopButton.setUI(new MyButtonUI(stopButton));
		 stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));
		 stopButton.setBounds(new Rectangle(rulerh6, rulerv3, 41, 19));
		 stopButton.setFont(Fonts.getLabelFont());
		 stopButton.setBackground(Colors.toolBackground);
		 stopButton.setForeground(Colors.buttonText);
		 stopButton.setText("stop");
		 applicationPane.add(stopButton);
		 stopButton.setVisible(false);
		
		clearButton2.setUI(new MyButtonUI(clearButton2));
		clearButton2.addActionListener(new MathFrame_clearButton2_actionAdapter(this));
		// This second clear sits over the time plot and wipes its drawing layer.
		clearButton2.setBounds(new Rectangle(rulerh3, rulerv3, 51, 19));
		clearButton2.setFont(Fonts.getLabelFont());
		clearButton2.setBackground(Colors.toolBackground);
		clearButton2.setForeground(Colors.buttonText);
		clearButton2.setText("clear");
		applicationPane.add(clearButton2);
		
	}
	/* setup coordinate plane labels*/
	void initLabels()
	{
		// The equation labels use the same green for R and red for F as the curves on the time
		// plot.
		label_equationDr.setColor(Colors.graphGreen);
		label_equationDr.setBounds(new Rectangle(rulerh3, rulerv6, 200, 20));
		label_equationDr.setText("dR/dt =  aR - bRF");
		label_equationDr.alignLeft();
		
		label_equationDf.setColor(Colors.graphRed);
		label_equationDf.setBounds(new Rectangle(rulerh3, rulerv7, 200, 20));
		label_equationDf.setText("dF/dt = -cF + dRF");
		label_equationDf.alignLeft();
		
		label_r.setColor(Colors.graphGreen);
		label_r.setBounds(new Rectangle(rulerh2+10, rulerv2-12, 30, 20));
		label_r.setText("R");
		label_r.alignLeft();
		
		label_f.setColor(Colors.graphRed);
		// Axis names: R at the right end of the phase plane's horizontal axis, F above its
		// vertical axis.
		label_f.setBounds(new Rectangle(rulerh1-3, rulerv1-7-20, 30, 20));
		label_f.setText("F");
		label_f.alignLeft();
		
		// The F , R heading above the time plot is built from three narrow labels at rulerh3 - 10,
		// rulerh3 - 3 and rulerh3 + 5.
		label_r2.setColor(Colors.graphGreen);
		label_r2.setBounds(new Rectangle(rulerh3+5, rulerv1-7-20, 10, 20));
		label_r2.setText("R");
		label_r2.alignCenter();
		
		label_f2.setColor(Colors.graphRed);
		label_f2.setBounds(new Rectangle(rulerh3-10, rulerv1-7-20, 10, 20));
		label_f2.setText("F");
		label_f2.alignCenter();
		
		label_zarez.setColor(Colors.textColor);
		label_zarez.setBounds(new Rectangle(rulerh3-3, rulerv1-7-20, 10, 20));
		label_zarez.setText(",");
		label_zarez.alignCenter();
		
		label_t2.setColor(Colors.textColor);
		label_t2.setBounds(new Rectangle(rulerh4+10, rulerv2-12, 30, 20));
		label_t2.setText("t");
		label_t2.alignLeft();
		
		label_RCoordinates.setColor(Colors.graphGreen);
		label_RCoordinates.setBounds(new Rectangle(rulerh8, rulerv6, 70, 20));
		label_RCoordinates.setText("R(0) =");
		label_RCoordinates.alignRight();
		
		label_FCoordinates.setColor(Colors.graphRed);
		label_FCoordinates.setBounds(new Rectangle(rulerh8, rulerv7, 70, 20));
		label_FCoordinates.setText("F(0) =");
		label_FCoordinates.alignRight();
		
		// Hold the pointer or start coordinates written by setCoordinateText; the initial 2.00
		// text matches the default start point.
		label_RCoordinates2.setColor(Colors.graphGreen);
		label_RCoordinates2.setBounds(new Rectangle(rulerh9, rulerv6, 43, 20));
		label_RCoordinates2.setText("2.00");
		label_RCoordinates2.alignRight();
		
		label_FCoordinates2.setColor(Colors.graphRed);
		label_FCoordinates2.setBounds(new Rectangle(rulerh9, rulerv7, 43, 20));
		label_FCoordinates2.setText("2.00");
		label_FCoordinates2.alignRight();
		
		applicationPane.add(label_equationDr);
		applicationPane.add(label_equationDf);
		applicationPane.add(label_r);
		applicationPane.add(label_f);
		applicationPane.add(label_r2);
		applicationPane.add(label_f2);
		applicationPane.add(label_zarez);
		applicationPane.add(label_t2);
		applicationPane.add(label_RCoordinates);
		applicationPane.add(label_FCoordinates);
		applicationPane.add(label_RCoordinates2);
		applicationPane.add(label_FCoordinates2);
		
		// Parameter names sit 40 pixels left of their slider column; c and d share the row at
		// rulerv5, a and b the row at rulerv4.
		label_c.setColor(Colors.graphRed);
		label_c.setText("c");
		label_c.setBounds(new Rectangle(rulerh1-40, rulerv5+17, 30, 20));
		label_c.alignRight();
		applicationPane.add(label_c);
		
		label_d.setColor(Colors.graphRed);
		label_d.setText("d");
		label_d.setBounds(new Rectangle(rulerh3-40, rulerv5+17, 30, 20));
		label_d.alignRight();
		applicationPane.add(label_d);
		
		label_a.setColor(Colors.graphGreen);
		label_a.setText("a");
		label_a.setBounds(new Rectangle(rulerh1-40, rulerv4+17, 30, 20));
		label_a.alignRight();
		applicationPane.add(label_a);
		
		label_b.setColor(Colors.graphGreen);
		label_b.setText("b");
		label_b.setBounds(new Rectangle(rulerh3-40, rulerv4+17, 30, 20));
		label_b.alignRight();
		applicationPane.add(label_b);
		
	}
	
	/* initialize sliders */
	void initSliders() {
		// c parameter slider
		c_Slider.setBackground(Colors.toolBackground);
		c_Slider.setForeground(Colors.sliderLabels);
		c_Slider.setFont(new Font(BasicMathFrame.getFontName(), 0, 10));
		// The starting value is set before addChangeListener below, so it does not reach
		// stateChanged and reset the run.
		c_Slider.setDoubleValue(1.0);
		c_Slider.setLabelSpacing(1.0);
		// Places the slider; the value label's bounds below are computed from getX and getWidth,
		// so constrain must run first.
		c_Slider.constrain(rulerh1-10, rulerv5, 36, 10, 5);
		c_Slider.addValueLabel(label_c_value);
		c_Slider.setClickSnapValue(0.05);
		// On release, rebuilds the direction field for the new value; nothing is done while the
		// field is off.
		c_Slider.addMouseListener(new MouseListener()
				{
					public void mouseReleased(MouseEvent evt)
					{
						if (slopeField)
						{
							slopeField();
							resultPlane.repaint();
						}
					}
					
					public void mouseClicked(MouseEvent evt) { }
					
					public void mouseEntered(MouseEvent evt) { }
					
					public void mouseExited(MouseEvent evt) { }
					
					public void mousePressed(MouseEvent evt) { }
				});
		label_c_value.setColor(Colors.graphRed);
		label_c_value.setNumberFormat("0.00");
		label_c_value.setBounds(new Rectangle(c_Slider.getX() + c_Slider.getWidth(), rulerv5+17, 50, 20));
		applicationPane.add(label_c_value);
		applicationPane.add(c_Slider);
		c_Slider.addChangeListener(this);
		
		// d parameter slider
		d_Slider.setBackground(Colors.toolBackground);
		d_Slider.setForeground(Colors.sliderLabels);
		d_Slider.setFont(new Font(BasicMathFrame.getFontName(), 0, 10));
		d_Slider.setDoubleValue(0.9);
		d_Slider.setLabelSpacing(0.5);
		d_Slider.constrain(rulerh3-10, rulerv5, 36, 10, 5);
		d_Slider.addValueLabel(label_d_value);
		d_Slider.setClickSnapValue(0.05);
		d_Slider.addMouseListener(new MouseListener()
				{
					public void mouseReleased(MouseEvent evt)
					{
						if (slopeField)
						{
							slopeField();
							resultPlane.repaint();
						}
					}
					
					public void mouseClicked(MouseEvent evt) { }
					
					public void mouseEntered(MouseEvent evt) { }
					
					public void mouseExited(MouseEvent evt) { }
					
					public void mousePressed(MouseEvent evt) { }
				});
		label_d_value.setColor(Colors.graphRed);
		label_d_value.setNumberFormat("0.00");
		label_d_value.setBounds(new Rectangle(d_Slider.getX() + d_Slider.getWidth(), rulerv5+17, 50, 20));
		applicationPane.add(label_d_value);
		applicationPane.add(d_Slider);
		d_Slider.addChangeListener(this);
		
		// a parameter slider
		a_Slider.setBackground(Colors.toolBackground);
		a_Slider.setForeground(Colors.sliderLabels);
		a_Slider.setFont(new Font(BasicMathFrame.getFontName(), 0, 10));
		a_Slider.setDoubleValue(2.0);
		a_Slider.setLabelSpacing(1.0);
		a_Slider.constrain(rulerh1-10, rulerv4, 36, 10, 5);
		a_Slider.addValueLabel(label_a_value);
		a_Slider.setClickSnapValue(0.1);
		a_Slider.addMouseListener(new MouseListener()
				{
					public void mouseReleased(MouseEvent evt)
					{
						if (slopeField)
						{
							slopeField();
							resultPlane.repaint();
						}
					}
					
					public void mouseClicked(MouseEvent evt) { }
					
					public void mouseEntered(MouseEvent evt) { }
					
					public void mouseExited(MouseEvent evt) { }
					
					public void mousePressed(MouseEvent evt) { }
				});
		label_a_value.setColor(Colors.graphGreen);
		label_a_value.setNumberFormat("0.00");
		label_a_value.setBounds(new Rectangle(a_Slider.getX() + a_Slider.getWidth(), rulerv4+17, 50, 20));
		applicationPane.add(label_a_value);
		applicationPane.add(a_Slider);
		a_Slider.addChangeListener(this);
		
		//b parameter slider
		b_Slider.setBackground(Colors.toolBackground);
		b_Slider.setForeground(Colors.sliderLabels);
		b_Slider.setFont(new Font(BasicMathFrame.getFontName(), 0, 10));
		b_Slider.setDoubleValue(1.2);
		b_Slider.setLabelSpacing(0.5);
		b_Slider.constrain(rulerh3-10, rulerv4, 36, 10, 5);
		b_Slider.addValueLabel(label_b_value);
		b_Slider.setClickSnapValue(0.1);
		b_Slider.addMouseListener(new MouseListener()
				{
					public void mouseReleased(MouseEvent evt)
					{
						if (slopeField)
						{
							slopeField();
							resultPlane.repaint();
						}
					}
					
					public void mouseClicked(MouseEvent evt) { }
					
					public void mouseEntered(MouseEvent evt) { }
					
					public void mouseExited(MouseEvent evt) { }
					
					public void mousePressed(MouseEvent evt) { }
				});
		label_b_value.setColor(Colors.graphGreen);
		label_b_value.setNumberFormat("0.00");
		label_b_value.setBounds(new Rectangle(b_Slider.getX() + b_Slider.getWidth(), rulerv4+17, 50, 20));
		applicationPane.add(label_b_value);
		applicationPane.add(b_Slider);
		b_Slider.addChangeListener(this);
	}
	
	/* initialize checkboxes */
	void initCheckBoxes()
	{
		// Direction Field and F=R Line start unchecked, matching slopeField and frLine being
		// false.
		jCheckBox_DirectionField.setUI(new MyCheckBoxUI(jCheckBox_DirectionField));
		jCheckBox_DirectionField.setBackground(Colors.toolBackground);
		jCheckBox_DirectionField.setForeground(Colors.slopeFieldGrey);
		jCheckBox_DirectionField.setText(" Direction Field");
		jCheckBox_DirectionField.setBounds(new Rectangle(rulerh1, rulerv6, 150, 20));
		applicationPane.add(jCheckBox_DirectionField);
		jCheckBox_DirectionField.addItemListener(this);
		
		jCheckBox_FRLine.setUI(new MyCheckBoxUI(jCheckBox_FRLine));
		jCheckBox_FRLine.setBackground(Colors.toolBackground);
		jCheckBox_FRLine.setForeground(Colors.slopeFieldGrey);
		jCheckBox_FRLine.setText(" F=R Line");
		jCheckBox_FRLine.setBounds(new Rectangle(rulerh1, rulerv7, 150, 20));
		applicationPane.add(jCheckBox_FRLine);
		jCheckBox_FRLine.addItemListener(this);
		
		jCheckBox_Rabbits.setUI(new MyCheckBoxUI(jCheckBox_Rabbits));
		jCheckBox_Rabbits.setBackground(Colors.toolBackground);
		jCheckBox_Rabbits.setForeground(Colors.graphGreen);
		jCheckBox_Rabbits.setText(" Rabbits");
		jCheckBox_Rabbits.setAlignmentX(1);
		// doClick selects the box before the item listener is attached, so the rabbits flag,
		// already true, is not flipped and stays in step with the checked box.
		jCheckBox_Rabbits.doClick();
		jCheckBox_Rabbits.setBounds(new Rectangle(rulerh10, rulerv6, 79, 20));
		applicationPane.add(jCheckBox_Rabbits);
		jCheckBox_Rabbits.addItemListener(this);
		
		jCheckBox_Foxes.setUI(new MyCheckBoxUI(jCheckBox_Foxes));
		jCheckBox_Foxes.setBackground(Colors.toolBackground);
		jCheckBox_Foxes.setForeground(Colors.graphRed);
		jCheckBox_Foxes.setText(" Foxes");
		jCheckBox_Foxes.setAlignmentX(1);
		// Same order as for Rabbits: selected by doClick before the listener is added, leaving
		// foxes true.
		jCheckBox_Foxes.doClick();
		jCheckBox_Foxes.setBounds(new Rectangle(rulerh10, rulerv7, 79, 20));
		applicationPane.add(jCheckBox_Foxes);
		jCheckBox_Foxes.addItemListener(this);
	}
	
	/*setup phase plane (R horizontal, F vertical) */
	void initResultPlane()
	{
		// Phase plane spans 0 to 5 on both axes with no grid, labels every 1 and minor ticks every
		// 0.5; the mouse handlers accept only points strictly inside this range.
		resultPlane.setXMinimum(0.0);
		resultPlane.setXMaximum(5.0);
		resultPlane.setYMinimum(0.0);
		resultPlane.setYMaximum(5.0);
		resultPlane.setXGrid(0.0);
		resultPlane.setYGrid(0.0);
		resultPlane.setXLabel(1.0);
		resultPlane.setYLabel(1.0);
		resultPlane.setXMajorTick(1.0);
		resultPlane.setYMajorTick(1.0);
		resultPlane.setXMinorTick(0.5);
		resultPlane.setYMinorTick(0.5);
		resultPlane.setXLabelNumberFormat("0");
		resultPlane.setYLabelNumberFormat("0");
		resultPlane.setMargins(7, 30, 20, 10);
		resultPlane.setFont(new Font(BasicMathFrame.getFontName(), 0, 10));
		resultPlane.getYAxisLabel().setText("");
		resultPlane.setXAxisLabelString("");
		resultPlane.setBounds((new Rectangle(rulerh1-30, rulerv1-7, 290, 277)));
	}
	/*setup time plot of both populations */
	void initResultPlane2()
	{
		// The time axis runs 0 to 20; animate() ends each run at this XMaximum, so changing it
		// changes run length, now 640 steps of 0.03125.
		resultPlane2.setXMinimum(0.0);
		resultPlane2.setXMaximum(20.0);
		resultPlane2.setYMinimum(0.0);
		resultPlane2.setYMaximum(5.0);
		resultPlane2.setXGrid(0.0);
		resultPlane2.setYGrid(0.0);
		resultPlane2.setXLabel(5.0);
		resultPlane2.setYLabel(1.0);
		resultPlane2.setXMajorTick(5.0);
		resultPlane2.setYMajorTick(1.0);
		resultPlane2.setXMinorTick(1.0);
		resultPlane2.setYMinorTick(0.5);
		resultPlane2.setXLabelNumberFormat("0");
		resultPlane2.setYLabelNumberFormat("0");
		resultPlane2.setMargins(7, 30, 20, 10);
		resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), 0, 10));
		resultPlane2.getYAxisLabel().setText("");
		resultPlane2.setXAxisLabelString("");
		resultPlane2.setBounds((new Rectangle(rulerh3-30, rulerv1-7, 400, 277)));
	}
	
	//Event listener for direction field, F=R Line, Rabbits and Foxes checkboxes
	public void itemStateChanged(ItemEvent e)
	{
		// Toggling the direction field ends any run and rebuilds the phase plane through
		// slopeField(), which also erases drawn trajectories.
		if (e.getSource() == jCheckBox_DirectionField)
		{
			stop = true;
			pause_continue = 0;
			resultPlane.setDraw(false);
			// Flips the flag instead of reading the box, so it relies on one item event per
			// change; setDirectionField and setFRLine reach this same path through setSelected.
			slopeField = !slopeField;
			slopeField();
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
			label_RCoordinates2.setVisible(false);
			label_FCoordinates2.setVisible(false);
		}
		if (e.getSource() == jCheckBox_FRLine)
		{
			stop = true;
			pause_continue = 0;
			resultPlane.setDraw(false);
			frLine = !frLine;
			slopeField();
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
			label_RCoordinates2.setVisible(false);
			label_FCoordinates2.setVisible(false);
		}
		// Rabbits and Foxes only choose which curves later steps draw on the time plot; they
		// neither stop a run nor erase existing curves.
		if (e.getSource() == jCheckBox_Rabbits)
		{
			rabbits = !rabbits;
		}
		if (e.getSource() == jCheckBox_Foxes)
		{
			foxes = !foxes;
		}
		
	}
	
	//Event listener for the four parameter sliders (a, b, c, d)
	public void stateChanged(ChangeEvent e)
	{
		// Each slider change ends the run, copies the new value into its parameter and redraws:
		// with the direction field on, slopeField() clears the layer and redraws arrows; otherwise
		// drawDiagonal() only draws the F = R line over what is there, so old trajectories stay
		// visible.
		if (e.getSource()== c_Slider)
		{
			stop = true;
			pause_continue = 0;
			c = c_Slider.getDoubleValue();
			if (slopeField)
			{
				slopeField();
			}
			else
			{
				drawDiagonal();
			}
			// setDraw(false) turns off the current-point dot; the four slider blocks differ only
			// in the slider and parameter they handle.
			resultPlane.setDraw(false);
			resultPlane.repaint();
			label_RCoordinates2.setVisible(false);
			label_FCoordinates2.setVisible(false);
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}
		if (e.getSource()== d_Slider)
		{
			stop = true;
			pause_continue = 0;
			d = d_Slider.getDoubleValue();
			if (slopeField)
			{
				slopeField();
			}
			else
			{
				drawDiagonal();
			}
			resultPlane.setDraw(false);
			resultPlane.repaint();
			label_RCoordinates2.setVisible(false);
			label_FCoordinates2.setVisible(false);
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}
		if (e.getSource()== a_Slider)
		{
			stop = true;
			pause_continue = 0;
			a = a_Slider.getDoubleValue();
			if (slopeField)
			{
				slopeField();
			}
			else
			{
				drawDiagonal();
			}
			resultPlane.setDraw(false);
			resultPlane.repaint();
			label_RCoordinates2.setVisible(false);
			label_FCoordinates2.setVisible(false);
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}
		if (e.getSource()== b_Slider)
		{
			stop = true;
			pause_continue = 0;
			b = b_Slider.getDoubleValue();
			if (slopeField)
			{
				slopeField();
			}
			else
			{
				drawDiagonal();
			}
			resultPlane.setDraw(false);
			resultPlane.repaint();
			label_RCoordinates2.setVisible(false);
			label_FCoordinates2.setVisible(false);
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}
		
	}
	
	//Sets the coordinate labels
	private void setCoordinateText(double x, double y)
	{
		// Writes R and F to two decimals and shows both labels, so (1.6667, 2.5) reads 1.67 and
		// 2.50.
		label_RCoordinates2.setText(formatter.format(x));
		label_FCoordinates2.setText(formatter.format(y));
		label_RCoordinates2.setVisible(true);
		label_FCoordinates2.setVisible(true);
	}
	/**
	 * Rabbit rate dR/dt = aR - bRF with R = x, F = y; at the defaults and (2, 2) it is 2·2 -
	 * 1.2·2·2 = -0.8. It is zero on R = 0 and on F = a/b.
	 */
	private double dx(double x, double y)
	{
		return a*x-b*y*x;
	}
	/**
	 * Fox rate dF/dt = -cF + dRF; at the defaults and (2, 2) it is -1·2 + 0.9·2·2 = 1.6. It is
	 * zero on F = 0 and on R = c/d.
	 */
	private double dy(double x, double y)
	{
		return -c*y+d*y*x;
	}
	/**
	 * Advances the shared x and y by one tstep with classic fourth-order Runge-Kutta: two slopes
	 * at half-step points and one at a full-step point, blended 1, 2, 2, 1 over 6; t is left to
	 * the caller. From (2, 2) at the defaults the first half-step point is x1 = 2 - 0.8·0.015625 =
	 * 1.9875, y1 = 2 + 1.6·0.015625 = 2.025.
	 */
	private void rungeKutta4(double oldx, double oldy)
	{
		double dx1, dx2, dx3, dx4;
		double dy1, dy2, dy3, dy4;
		double x1, x2, x3, y1, y2, y3, dy, dx;
		
		dx1 = dx(oldx, oldy);
		dy1 = dy(oldx, oldy);
		x1 = oldx + dx1 * hstep;
		y1 = oldy + dy1 * hstep;
		dx2 = dx(x1, y1);
		dy2 = dy(x1, y1);
		x2 = oldx + dx2 * hstep;
		y2 = oldy + dy2 * hstep;
		dx3 = dx(x2, y2);
		dy3 = dy(x2, y2);
		x3 = oldx + dx3 * tstep;
		y3 = oldy + dy3 * tstep;
		dx4 = dx(x3, y3);
		dy4 = dy(x3, y3);
		dy = (dy1 + 2.0 * dy2 + 2.0 * dy3 + dy4) / 6.0;
		dx = (dx1 + 2.0 * dx2 + 2.0 * dx3 + dx4) / 6.0;
		y = oldy + tstep * dy;
		x = oldx + tstep * dx;
		
	}
	
	
	
	/**
	 * Rebuilds the phase plane's drawing layer: recreateAnimationLayer discards what was drawn
	 * there, including trajectories, then the direction field and the F = R line are drawn again
	 * when their flags are set.
	 */
	private void slopeField()
	{
		double vx, vy;
		// step is the 20-pixel grid spacing and hstep a 15-pixel inset from the plot edges; this
		// local hstep hides the Runge-Kutta field of the same name.
		int sa, ca, wx, wy, step = 20, hstep = 15;
		double vctang;
		double dx, dy;
		double wvx1, wvy1;
		Graphics2D g2d;
		
		resultPlane.recreateAnimationLayer();
		resultPlane.repaint();
		
		// Draw direction field
		if (slopeField)
		{
			g2d = (Graphics2D) resultPlane.getAnimationGraphics();
			g2d.setColor(Colors.graphGrey);
			// Walks pixel rows from yd2i of YMaximum down to yd2i of YMinimum, since larger F maps
			// to a smaller pixel y.
			for (wy=resultPlane.yd2i(resultPlane.getYMaximum())+hstep ; wy<=resultPlane.yd2i(resultPlane.getYMinimum())-hstep ; wy+=step)
			{
				for (wx=resultPlane.xd2i(resultPlane.getXMinimum())+hstep ; wx<=resultPlane.xd2i(resultPlane.getXMaximum())-hstep ; wx+=step)
				{
					vx = resultPlane.xi2d(wx);
					vy = resultPlane.yi2d(wy);
					dx = dx(vx,vy);
					dy = dy(vx,vy);
					// Points where both rates are exactly zero have no direction and get no arrow.
					if (dx!=0 || dy!=0)
					{
						// dy is negated because pixel rows grow downward; sin and cos of the
						// angle, scaled by 10 and rounded, give an arrow end 10 pixels away, which
						// is converted back to plane values for paintVector.
						vctang = PlaneFieldChild.angle(dx, -dy);
						sa = (int)Math.round(10*Math.sin(vctang));
						ca = (int)Math.round(10*Math.cos(vctang));
						wvx1 = resultPlane.xi2d(wx+ca);
						wvy1 = resultPlane.yi2d(wy+sa);
						resultPlane.paintVector(g2d, vx, vy, wvx1, wvy1, 3);
					}
				}
			}
		}
		// Draw F=R Line
		if (frLine)
		{
			g2d = (Graphics2D) resultPlane.getAnimationGraphics();
			g2d.setColor(Colors.graphGrey);
			resultPlane.drawLine(g2d, resultPlane.getXMinimum(), resultPlane.getYMinimum(), resultPlane.getXMaximum(), resultPlane.getYMaximum());
		}
		resultPlane.repaint();
		
	}
	
	// Draw F=R Line
	public void drawDiagonal() {
		// Draws the F = R line over the current layer without clearing it, so trajectories stay;
		// slider changes use it when the direction field is off.
		Graphics2D g2d;
		if (frLine)
		{
			g2d = (Graphics2D) resultPlane.getAnimationGraphics();
			g2d.setColor(Colors.graphGrey);
			resultPlane.drawLine(g2d, resultPlane.getXMinimum(), resultPlane.getYMinimum(), resultPlane.getXMaximum(), resultPlane.getYMaximum());
		}
		resultPlane.repaint();
	}
	
	//Mouse Listener and Mouse Motion Listener for user interaction on coordinate plane
	public void mouseClicked(MouseEvent e)
	{
	}
	/**
	 * When the pointer enters the idle phase plane, its coordinates show at once instead of after
	 * the first move; entering the phase plane also hides the time plot's line.
	 */
	public void mouseEntered(MouseEvent e)
	{
		double mouse_x, mouse_y;
		
		if (e.getSource() == resultPlane)
		{
			if (!animate && pause_continue == 0)
			{
				// Get coordinate values of mouse pointer
				mouse_x = resultPlane.xi2d(e.getPoint().x);
				mouse_y = resultPlane.yi2d(e.getPoint().y);
				if (mouse_x > resultPlane.getXMinimum() && mouse_x<resultPlane.getXMaximum() &&
						mouse_y>resultPlane.getYMinimum() && mouse_y<resultPlane.getYMaximum())
				{
						setCoordinateText(mouse_x,mouse_y);
				}
			}
			resultPlane2.setDrawLine(false);
			resultPlane2.repaint();
		}
		
	}
	
	public void mouseExited(MouseEvent e)
	{
		// Labels are hidden on leaving only while no run is active or paused, so during a run they
		// keep showing its start point.
		if (e.getSource() == resultPlane && !animate && pause_continue == 0)
		{
			label_RCoordinates2.setVisible(false);
			label_FCoordinates2.setVisible(false);
		}
		if (e.getSource() == resultPlane2 && !animate && pause_continue == 0)
		{
			resultPlane2.setDrawLine(false);
			resultPlane2.repaint();
		}
	}
	
	public void mousePressed(MouseEvent e)
	{
		// Pressing on the idle time plot hides its line until the release draws it at the new
		// spot.
		if (e.getSource() == resultPlane2 && !animate && pause_continue == 0) {
			resultPlane2.setDrawLine(false);
			resultPlane2.repaint();
		}
	}
	
	public void mouseReleased(MouseEvent e)
	{
		double mouse_x, mouse_y;
		
		// A release inside the phase plane starts a new run from that point even while another is
		// running or paused; a release inside the idle time plot places a vertical line at that
		// time.
		if (e.getSource() == resultPlane)
		{
			// Get coordinate values of mouse pointer
			mouse_x = resultPlane.xi2d(e.getPoint().x);
			mouse_y = resultPlane.yi2d(e.getPoint().y);
			// Only do actions if mouse is inside plane
			if (mouse_x > resultPlane.getXMinimum() && mouse_x<resultPlane.getXMaximum() &&
					mouse_y>resultPlane.getYMinimum() && mouse_y<resultPlane.getYMaximum())
			{
				// Marks the run active at once; from here the hover handlers leave the labels
				// showing the start point.
				pause_continue = 1;
				
				setCoordinateText(mouse_x,mouse_y);
				// An active thread is told to stop and joined, so it has left its loop before x, y
				// and t are reset; without the join it could keep stepping the old state into the
				// new run.
				if (animate)
				{
					try
					{
						stop = true;
						AppThread.join();
					}
					catch (Exception ex) {}
				}
				x = mouse_x;
				x0 = mouse_x;
				y = mouse_y;
				y0 = mouse_y;
				// t restarts at 0, so the new curves start at the left edge of the time plot, over
				// any earlier curves.
				t = 0;
				Graphics2D g2d = (Graphics2D) resultPlane.getAnimationGraphics();
				g2d.setColor(Colors.graphBlue);
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
				// Marks the start point on the phase plane layer before the thread starts drawing
				// from it.
				resultPlane.paintRomb(g2d,Math.PI/4,x,y);
				resultPlane.repaint();
				// run() sets stop back to false before looping, so this does not end the new
				// thread.
				stop = true;
				AppThread = null;
				AppThread = new ApplicationThread();
				AppThread.start();
				continueButton.setVisible(false);
				pauseButton.setVisible(true);
				stopButton.setVisible(true);
			}
		}
		if (e.getSource() == resultPlane2 && !animate && pause_continue == 0) {
			// Get coordinate values of mouse pointer
			mouse_x = resultPlane2.xi2d(e.getPoint().x);
			mouse_y = resultPlane2.yi2d(e.getPoint().y);
			// Only do actions if mouse is inside plane
			if (mouse_x > resultPlane2.getXMinimum() && mouse_x<resultPlane2.getXMaximum() &&
					mouse_y>resultPlane2.getYMinimum() && mouse_y<resultPlane2.getYMaximum())
			{
				// The chosen time is passed to resultPlane2 through setMouseX for its vertical
				// line.
				resultPlane2.setDrawLine(true);
				resultPlane2.setMouseX(mouse_x);
				resultPlane2.repaint();
			}
			else {
				resultPlane2.setDrawLine(false);
				resultPlane2.repaint();
			}
		}
	}
	
	public void mouseDragged(MouseEvent e)
	{
	}
	/**
	 * Tracks the pointer only while idle: on the phase plane it updates or hides the coordinate
	 * labels, on the time plot it moves or hides the vertical line.
	 */
	public void mouseMoved(MouseEvent e)
	{
		double mouse_x, mouse_y;
		
		if (e.getSource() == resultPlane)
		{
			if (!animate && pause_continue == 0) {
				// Get coordinate values of mouse pointer
				mouse_x = resultPlane.xi2d(e.getPoint().x);
				mouse_y = resultPlane.yi2d(e.getPoint().y);
				// Only do actions if mouse is inside plane
				if (mouse_x > resultPlane.getXMinimum() && mouse_x<resultPlane.getXMaximum() &&
						mouse_y>resultPlane.getYMinimum() && mouse_y<resultPlane.getYMaximum())
				{
						setCoordinateText(mouse_x,mouse_y);
					}
				else
				{
					label_RCoordinates2.setVisible(false);
					label_FCoordinates2.setVisible(false);
				}
			}
		}
		
		if (e.getSource() == resultPlane2 && !animate && pause_continue == 0) {
			// Show vertical line
			// Get coordinate values of mouse pointer
			mouse_x = resultPlane2.xi2d(e.getPoint().x);
			mouse_y = resultPlane2.yi2d(e.getPoint().y);
			// Only do actions if mouse is inside plane
			if (mouse_x > resultPlane2.getXMinimum() && mouse_x<resultPlane2.getXMaximum() &&
					mouse_y>resultPlane2.getYMinimum() && mouse_y<resultPlane2.getYMaximum())
			{
				resultPlane2.setDrawLine(true);
				resultPlane2.setMouseX(mouse_x);
				resultPlane2.repaint();
			}
			else {
				resultPlane2.setDrawLine(false);
				resultPlane2.repaint();
			}
		}
	}
	
	
	
	
	/*Application Thread*/
	
	void animate()
	{
		double oldx, oldy, oldt;
		// Pause between steps in milliseconds, so a full run of 640 steps to t = 20 takes at least
		// 16 seconds.
		int sleep = 25;
		Graphics g;
		Graphics2D g2d;
		Graphics g2;
		Graphics2D g2d2;
		
		
		// Draws from this thread straight onto both plots' drawing layers, then repaints to show
		// the new marks.
		g = resultPlane.getAnimationGraphics();
		g.setColor(Colors.graphBlue);
		g2d = (Graphics2D)g;
		g2 = resultPlane2.getAnimationGraphics();
		g2d2 = (Graphics2D)g2;
		resultPlane.setDraw(true);
		// Loops until t reaches the time plot's XMaximum, stop is set, or the run is paused
		// (pause_continue 2); x, y and t are kept, so a later continue resumes from here.
		while (t < resultPlane2.getXMaximum() && stop == false && pause_continue!=2) {
			// The point is marked only while strictly inside the phase plane; outside it the dot
			// is turned off but integration goes on.
			if (x < resultPlane.getXMaximum() && x > resultPlane.getXMinimum() && y > resultPlane.getYMinimum() && y < resultPlane.getYMaximum()) {
					g2d.drawRect(resultPlane.xd2i(x), resultPlane.yd2i(y), 1, 1);
					resultPlane.setDraw(true); // Set draw flag to true
					resultPlane.setDrawX(x); // Define x coordinate for dot to be drawn
					resultPlane.setDrawY(y); // Define y coordinate for dot to be drawn
			}
			else {
				resultPlane.setDraw(false);
			}
			resultPlane.repaint();
			// The previous values are kept so the time plot can join them to the new ones with a
			// segment.
			oldx = x;
			oldy = y;
			oldt = t;
			// t is advanced before the step, so each segment runs from oldt to t.
			t += tstep;
				rungeKutta4(x, y);
				// Populations cannot become negative
				if (x<0) {
					x=0;
				}
				if (y<0) {
					y=0;
				}
				if (t>0) {
					if (System.getProperty("mrj.version") != null)
					{
						g2d2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
								RenderingHints.VALUE_ANTIALIAS_ON);
					}
					// Curves use a 2-pixel stroke, set back to 1 afterwards since the same
					// Graphics2D is reused on every step.
					g2d2.setStroke(new BasicStroke((float)2.0));
			// The flags are read on every step, so toggling a box mid-run affects only later
			// segments.
			if (rabbits == true)
			{
				g2d2.setColor(Colors.graphGreen);
				resultPlane2.drawLine(g2d2, oldt, oldx, t, x);
			}
			if (foxes == true)
			{
				g2d2.setColor(Colors.graphRed);
				resultPlane2.drawLine(g2d2, oldt, oldy, t, y);
			}
					g2d2.setStroke(new BasicStroke((float)1.0));
					resultPlane2.repaint();
				}
			// An interrupted sleep is ignored and the loop just goes on.
			try {
				Thread.sleep(sleep);
			}
			catch (Exception ex) {}
			
		}
		// Only a run that reached the end of the time axis resets the controls here; a stopped or
		// paused run is handled by the button that ended it.
		if (t >= resultPlane2.getXMaximum()) {
			stop = true;
			pause_continue = 0;
			resultPlane.setDraw(false);
			resultPlane.repaint();
			label_RCoordinates2.setVisible(false);
			label_FCoordinates2.setVisible(false);
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}
	}
	
	public void reset()
	{
	}
	
	/**
	 * Ends any run, sets t to 0 and rebuilds the phase plane through slopeField(), erasing
	 * trajectories but keeping the direction field and F = R line when enabled; the time plot is
	 * left alone.
	 */
	void clearButton_actionPerformed(ActionEvent e)
	{
		stop = true;
		pause_continue = 0;
		t=0;
		slopeField();
		resultPlane.setDraw(false);
		resultPlane.repaint();
		label_RCoordinates2.setVisible(false);
		label_FCoordinates2.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
	}
	
	/**
	 * Ends any run and wipes the time plot's layer; phase plane trajectories stay, and only its
	 * current-point dot is hidden.
	 */
	void clearButton2_actionPerformed(ActionEvent e)
	{
		stop = true;
		pause_continue = 0;
		t=0;
		resultPlane.setDraw(false);
		resultPlane.repaint();
		resultPlane2.recreateAnimationLayer();
		resultPlane2.repaint();
		label_RCoordinates2.setVisible(false);
		label_FCoordinates2.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
	}
	
	void pauseButton_actionPerformed(ActionEvent e)
	{
		// 3 - pause_continue swaps 1 and 2: a running animation (1) becomes paused (2), which the
		// loop sees on its next check and exits, keeping x, y and t.
		pause_continue = 3-pause_continue;
		pauseButton.setVisible(false);
		continueButton.setVisible(true);
	}
	
	void continueButton_actionPerformed(ActionEvent e)
	{
		// Swaps 2 back to 1; the fresh thread started below picks up x, y and t where the paused
		// loop left them, so both curves carry on from the same point.
		pause_continue = 3-pause_continue;
		// The paused thread has normally already left animate(); this covers one still inside it,
		// which is halted before the new one starts.
		if (animate)
		{
			try
			{
				AppThread.stop();
			}
			catch (Exception ex) {}
		}
		stop = true;
		AppThread = null;
		AppThread = new ApplicationThread();
		AppThread.start();
		continueButton.setVisible(false);
		pauseButton.setVisible(true);
	}
	
	/**
	 * Ends the run through stop, resets t and pause_continue and hides the run controls and
	 * labels; drawings stay.
	 */
	public void stopAnimation()
	{
		stop = true;
		pause_continue = 0;
		t=0;
		resultPlane.setDraw(false);
		resultPlane.repaint();
		label_RCoordinates2.setVisible(false);
		label_FCoordinates2.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
	}
	
	void stopButton_actionPerformed(ActionEvent e)
	{
		stop = true;
		pause_continue = 0;
		// With t at 0, the check after the loop in animate() does not treat the run as finished.
		t=0;
		resultPlane.setDraw(false);
		resultPlane.repaint();
		label_RCoordinates2.setVisible(false);
		label_FCoordinates2.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
	}
	
	public boolean isSlopeField() {
		return slopeField;
	}
	
	/**
	 * Changes only the flag; the checkbox and the drawn field stay as they are until slopeField()
	 * runs.
	 */
	public void setSlopeField(boolean slopeField) {
		this.slopeField = slopeField;
	}
	
	public void loadToolHelp(HelpTextLabel2 label)
	{
		// Calls the base version first, then sets this tool's help text, which gives the
		// equilibrium as (c/d, a/b).
		super.loadToolHelp(label);
		label.setText("Predator Prey\n\nPurpose: Predator Prey lets you change parameters in the predator-prey system and view the corresponding solutions.\n\nTo Begin: Click in the RF-plane to set initial conditions and see the solutions of the systems. Four parameters are available, the rabbit-growth rate parameter a, the fox death-rate c, and the parameters b and d that determine the effect of encounters between foxes and rabbits, RF, on each population.\n\nThe equilibrium point lies at (c/d, a/b)\n\nThis model was defined independently by Lotka and Volterra in the 1930's, to describe fluctuations in Mediterranean fish populations during World War I that were observed by d'Ancona. The model is supported by Hudson's Bay Company data on lynx and snowshoe hare populations during the period 1845 to 1935."
);
	}
	
	/***************** Getters and Setters for a,b,c,d sliders ********************/
	public void setASlider(double doubleValue)
	{
		// Writes the slider only; the a field changes only through stateChanged, so it follows
		// this call only if the slider fires a change event.
		a_Slider.setDoubleValue(doubleValue);
	}
	
	public double getASlider()
	{
		// Returns the slider's value, not the a field that dx uses.
		return a_Slider.getDoubleValue();
	}

	public void setBSlider(double doubleValue)
	{
		b_Slider.setDoubleValue(doubleValue);
	}
	
	public double getBSlider()
	{
		return b_Slider.getDoubleValue();
	}

	public void setCSlider(double doubleValue)
	{
		c_Slider.setDoubleValue(doubleValue);
	}
	
	public double getCSlider()
	{
		return c_Slider.getDoubleValue();
	}
	
	public void setDSlider(double doubleValue)
	{
		d_Slider.setDoubleValue(doubleValue);
	}
	
	public double getDSlider()
	{
		return d_Slider.getDoubleValue();
	}
	
	/***************** Getters and Setters for the checkboxes ********************/
	public void setDirectionField(boolean checked)
	{
		// setSelected fires the item listener when the state changes, which flips slopeField and
		// redraws, keeping flag and box in step.
		jCheckBox_DirectionField.setSelected(checked);
	}
	
	public boolean getDirectionField()
	{
		return jCheckBox_DirectionField.isSelected();
	}
	
	public void setFRLine(boolean checked)
	{
		jCheckBox_FRLine.setSelected(checked);
	}
	
	public boolean getFRLine()
	{
		return jCheckBox_FRLine.isSelected();
	}
	
	public void setRabbits(boolean checked)
	{
		// Selecting Rabbits this way also flips the rabbits flag through itemStateChanged;
		// getRabbits reads the box itself.
		jCheckBox_Rabbits.setSelected(checked);
	}
	
	public boolean getRabbits()
	{
		return jCheckBox_Rabbits.isSelected();
	}
	
	public void setFoxes(boolean checked)
	{
		jCheckBox_Foxes.setSelected(checked);
	}
	
	public boolean getFoxes()
	{
		return jCheckBox_Foxes.isSelected();
	}
	
	
}
/************************************************ EVENT ADAPTERS ********************************************* */
/* sets action for clear button*/
class MathFrame_clearButton_actionAdapter implements java.awt.event.ActionListener
{
	/**
	 * Frame whose clear handler receives the click; the adapters below follow the same pattern for
	 * their own buttons.
	 */
	MathFrame adaptee;
	
	MathFrame_clearButton_actionAdapter(MathFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.clearButton_actionPerformed(e);
	}
}

/* sets action for pause button*/
class MathFrame_pauseButton_actionAdapter implements java.awt.event.ActionListener
{
	MathFrame adaptee;
	
	MathFrame_pauseButton_actionAdapter(MathFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.pauseButton_actionPerformed(e);
	}
}

/* sets action for continue button*/
class MathFrame_continueButton_actionAdapter implements java.awt.event.ActionListener
{
	MathFrame adaptee;
	
	MathFrame_continueButton_actionAdapter(MathFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.continueButton_actionPerformed(e);
	}
}

/* sets action for stop button*/
class MathFrame_stopButton_actionAdapter implements java.awt.event.ActionListener
{
	MathFrame adaptee;
	
	MathFrame_stopButton_actionAdapter(MathFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.stopButton_actionPerformed(e);
	}
}

/* sets action for clear button2*/
class MathFrame_clearButton2_actionAdapter implements java.awt.event.ActionListener
{
	MathFrame adaptee;
	
	MathFrame_clearButton2_actionAdapter(MathFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.clearButton2_actionPerformed(e);
	}
}

/*
 * Interactive Swing tool for the system dθ/dt = (s² - cos θ)/s, ds/dt = -sin θ - D s², where x
 * holds θ and y holds s. resultPlane shows a slope field over θ in [-π, π] and s in [0, 4] and
 * takes the mouse. Hovering previews the glider at the hovered angle and, when D is 0, shows C =
 * s³ - 3s cos θ. A release starts an ApplicationThread that integrates from the released point
 * with fourth-order Runge-Kutta and, on each step, plots the phase point, θ(t) and s(t) on
 * resultPlane2, and the glider's track on resultPlane3. Stop, clear, continue and a new release
 * set stop and join the running thread before reusing x, y, t, gx and gy, while pause and the D
 * slider only change the flags the loop polls.
 */
package com.telreno.tools.mathtools.HMSGlider;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener, MouseMotionListener
{
	/**
	 * The integration thread, null until the first release; a new one is created for each release
	 * and each continue.
	 */
	private ApplicationThread AppThread = null;
	/**
	 * Runs one animation pass off the event thread so the buttons stay responsive; animate is true
	 * only while animate() is looping.
	 */
	private class ApplicationThread extends Thread 
	{
		public void run()
		{
			// Cleared here because each starter sets stop to true just before start(); without
			// this the loop would exit at once.
			stop = false;
			animate = true;
			animate();
			animate = false;
		}
	}
	/**
	 * animate blocks mouse previews while a pass runs; stop is polled once per step and ends the
	 * loop after the step in progress.
	 */
	private boolean animate, stop;
	/**
	 * Set false when a run starts and true after the first idle hover clears resultPlane3's layer,
	 * so a run's glider trace is wiped once rather than on every move.
	 */
	private boolean obrisanaPutanja = false;
	/**
	 * Returned by dx as the θ rate when |s| is at most 0.0001, in place of dividing by a near-zero
	 * speed.
	 */
	private static long bignum = 100000000;
	/**
	 * minv is the smallest speed kept after a step; gx0, gy0 is the glider's start point in
	 * resultPlane3's data units (0..310 by 0..180).
	 */
	private static double minv = 1/64.0, gx0 = 50, gy0 = 90;
	/**
	 * 0 means idle with hover previews allowed, 1 running, 2 paused; pause and continue swap 1 and
	 * 2 through 3 - value, and the animation loop exits when it reads 2.
	 */
	private int pause_continue = 0;
	/**
	 * x is θ, y is s, t is time on resultPlane2 and gx, gy the glider position; tstep is the step
	 * size and hstep its half, both set in defaultValues.
	 */
	private double x,y,gx,gy,t,tstep,hstep,glidescale;
	private double precission = 0.01;
	/**
	 * Three decimals for C, two for the start values shown as θ(0) and s(0).
	 */
	private DecimalFormat formatter = new DecimalFormat("0.000");
	private DecimalFormat formatter1 = new DecimalFormat("0.00");	
	/**
	 * Pixel anchors for the null layout, computed in jbInit; for example rulerh3 = 65 + 280 + 59 =
	 * 404 is the left edge of the equation labels.
	 */
	private int rulerh1,rulerh2,rulerh3,rulerh4,rulerh5,rulerh6,rulerh7,rulerh8,rulerh9,
	            rulerv1,rulerv11,rulerv2,rulerv3,rulerv4,rulerv5,rulerv6,rulerv7,rulerv8,rulerv9;
	public static MathFrame instance;
	JPanel applicationPane;
  MyTextLabel label_equationDtheta = new MyTextLabel();
  MyTextLabel label_equationDs = new MyTextLabel();
  MyTextLabel label_equationTheta = new MyTextLabel();  
  MyTextLabel label_equationS = new MyTextLabel();
  MyTextLabel label_equationDtheta2 = new MyTextLabel();
  MyTextLabel label_equationDs2 = new MyTextLabel();
  MyTextLabel label_equationTheta2 = new MyTextLabel();  
  MyTextLabel label_equationS2 = new MyTextLabel();  
  MyTextLabel label_equationC = new MyTextLabel();
  MyTextLabel label_equationC2 = new MyTextLabel();
  MyTextLabel label_theta = new MyTextLabel(); 
  MyTextLabel label_s = new MyTextLabel();
  MyTextLabel label_theta2 = new MyTextLabel();
  MyTextLabel label_zarez = new MyTextLabel();
  MyTextLabel label_s2 = new MyTextLabel();
  MyTextLabel label_t2 = new MyTextLabel();  
  MyTextLabel label_valueC = new MyTextLabel();
  JButton clearButton = new JButton();
  JButton pauseButton = new JButton();
  JButton continueButton = new JButton();
  JButton stopButton = new JButton(); 
  MyJSlider d_Slider = new MyJSlider(0, 4, precission, 0.5, 1, "0");
  MyTextLabel label_d = new MyTextLabel("D");
  MyTextLabel label_d_value = new MyTextLabel();  
  /**
   * resultPlane is the θ,s phase plane, resultPlane2 the time plot of θ and s, resultPlane3 the
   * glider's flight view.
   */
  public PlaneFieldChild resultPlane;	
  public PlaneFieldChild2 resultPlane2;
  public PlaneFieldChild3 resultPlane3;
 	/**
 	 * Drag coefficient read by dy; at 0 the quantity C is a constant of the motion.
 	 */
 	private double d = 0;	

	public MathFrame()
	{
		enableEvents(AWTEvent.WINDOW_EVENT_MASK); 
		// instance refers to the most recently constructed frame.
		instance = this;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			// A failure in jbInit is only printed, so the frame keeps whatever was built up to
			// that point.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(new BorderLayout());
		this.setBackground(Colors.toolBackground);
		applicationPane = new JPanel();
		applicationPane.setLayout(null);
		applicationPane.setBackground(Colors.toolBackground);
		applicationPane.setForeground(Colors.red);		
		resultPlane = new PlaneFieldChild();
		resultPlane2 = new PlaneFieldChild2();
		resultPlane3 = new PlaneFieldChild3();
		this.add(applicationPane);		
		rulerh1 = 65;
		rulerh2 = rulerh1 + 280;
		rulerh3 = rulerh2 + 59;
		rulerh4 = rulerh3 + 58;
		rulerh5 = rulerh2 + 269;
		rulerh6 = rulerh5 + 50;
		rulerh7 = rulerh1 + 51 + 1;
		rulerh8 = rulerh7 + 54;
		rulerh9 = rulerh8 + 104;
		rulerv1 = 36;
		rulerv11 = rulerv1 - 5; //31
		rulerv2 = rulerv1 + 240; //276
		rulerv3 = rulerv2 + 35 - 3; //308
		rulerv4 = rulerv3 + 60 - 2; //366
		rulerv5 = rulerv11 + 20; //51
		rulerv6 = rulerv5 + 21; //72
		rulerv7 = rulerv1 + 60;	
		rulerv8 = rulerv7 + 180;
		rulerv9 = rulerv8 + 20 - 3;			
		// Each plane is configured before it is added; initResultPlane also draws the first slope
		// field, which reads d at its initial value of 0.
		initResultPlane();
		// Only the phase plane listens to the mouse, and the handlers convert pixels with
		// resultPlane's own mapping.
		resultPlane.addMouseListener(this);
		resultPlane.addMouseMotionListener(this);
		applicationPane.add(resultPlane);
		initResultPlane2();
		applicationPane.add(resultPlane2);
		initResultPlane3();
		applicationPane.add(resultPlane3);	
		// Step sizes must be set before any release can start a thread.
		defaultValues();
		initLabels();
		initButtons();
		initSliders();			
	}
	

	void defaultValues()
	{
		// tstep = 1/16, hstep = 1/32 and glidescale = 24/16 = 1.5, so at s = 1, θ = 0 the glider
		// moves 1.5 units right per step.
		t = 0; tstep = 1/16.0; hstep = tstep/2; glidescale = 24 * tstep;
		gx = gx0; gy = gy0;
		animate = false; stop = false;
	}
	
	void initButtons()
	{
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
		// Pause and continue share one rectangle and are shown alternately; pause, continue and
		// stop all stay hidden until a release starts a run.
		pauseButton.setBounds(new Rectangle(rulerh9, rulerv3, 71, 19));
		pauseButton.setFont(Fonts.getLabelFont());
		pauseButton.setBackground(Colors.toolBackground);
		pauseButton.setForeground(Colors.buttonText);
		pauseButton.setText(" pause");			
		applicationPane.add(pauseButton);
		pauseButton.setVisible(false);	
			
		continueButton.setUI(new MyButtonUI(continueButton));
		continueButton.addActionListener(new MathFrame_continueButton_actionAdapter(this));		
		continueButton.setBounds(new Rectangle(rulerh9, rulerv3, 71, 19));
		continueButton.setFont(Fonts.getLabelFont());
		continueButton.setBackground(Colors.toolBackground);
		continueButton.setForeground(Colors.buttonText);
		continueButton.setText(" continue");			
		applicationPane.add(continueButton);
		continueButton.setVisible(false);
				
		stopButton.setUI(new MyButtonUI(stopButton));
		stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));		
		stopButton.setBounds(new Rectangle(rulerh7, rulerv3, 41, 19));			
		stopButton.setFont(Fonts.getLabelFont());
		stopButton.setBackground(Colors.toolBackground);
		stopButton.setForeground(Colors.buttonText);
		stopButton.setText("stop");			
		applicationPane.add(stopButton);	
		stopButton.setVisible(false);	
	}
	
	void initLabels()
	{
		label_equationDtheta.setColor(Colors.graphRed);
		label_equationDtheta.setBounds(new Rectangle(rulerh3, rulerv11, 58, 20));	
		label_equationDtheta.setText("d" + GreekLetter.theta + "/dt =");	
		label_equationDtheta.setSymbolFont(1,1);
		label_equationDtheta.alignRight();
		label_equationDs.setColor(Colors.graphGreen);
		label_equationDs.setBounds(new Rectangle(rulerh3, rulerv5, 58, 20));
		label_equationDs.setText("ds/dt =");	
		label_equationDs.alignRight();
		label_equationTheta.setColor(Colors.graphRed);
		label_equationTheta.setBounds(new Rectangle(rulerh5, rulerv11, 50, 20));
		label_equationTheta.setText(GreekLetter.theta + "(0) =");	
		label_equationTheta.setSymbolFont(0,1);
		label_equationTheta.alignRight();
		label_equationS.setColor(Colors.graphGreen);
		label_equationS.setBounds(new Rectangle(rulerh5, rulerv5, 50, 20));
		label_equationS.setText("s(0) =");		
		label_equationS.alignRight();
    label_equationDtheta2.setColor(Colors.graphRed);
		label_equationDtheta2.setBounds(new Rectangle(rulerh4, rulerv11, 130, 20));	
		label_equationDtheta2.setText(" (-cos(" + GreekLetter.theta + ") + s2)/s");	
		// The first argument of setSymbolFont and setSuperscript matches the index of the styled
		// character: in " (-cos(θ) + s2)/s" θ is at 7 and the exponent 2 at 13.
		label_equationDtheta2.setSymbolFont(7,1);
		label_equationDtheta2.setSuperscript(13,1);
		label_equationDtheta2.alignLeft();
		label_equationDs2.setColor(Colors.graphGreen);
		label_equationDs2.setBounds(new Rectangle(rulerh4, rulerv5, 120, 20));
		label_equationDs2.setText("  -sin(" + GreekLetter.theta + ") - Ds2");
		label_equationDs2.setSymbolFont(7,1);
		label_equationDs2.setSuperscript(14,1);
		label_equationDs2.alignLeft();
		label_equationTheta2.setColor(Colors.graphRed);
		label_equationTheta2.setBounds(new Rectangle(rulerh6, rulerv11, 50, 20));
		label_equationTheta2.setText(" 0.40");
		label_equationTheta2.alignRight();
		// The θ(0) and s(0) value labels stay hidden until mouseReleased fills them in.
		label_equationTheta2.setVisible(false);
		label_equationS2.setColor(Colors.graphGreen);	
		label_equationS2.setBounds(new Rectangle(rulerh6, rulerv5, 50, 20));
		label_equationS2.setText(" 1.80");
		label_equationS2.alignRight();
		label_equationS2.setVisible(false);	
		label_equationC.setColor(Colors.graphBlue);	
		label_equationC.setBounds(new Rectangle(rulerh3, rulerv6, 58, 20));
		label_equationC.setText("C =");	
		label_equationC.alignRight();
		label_equationC2.setColor(Colors.graphBlue);
		label_equationC2.setBounds(new Rectangle(rulerh4, rulerv6, 130, 20));
		label_equationC2.setText("  s3 - 3s cos(" + GreekLetter.theta + ")");	
		label_equationC2.setSymbolFont(14,1);
		label_equationC2.setSuperscript(3,1);
		label_equationC2.alignLeft();		
		label_valueC.setColor(Colors.graphBlue);
		label_valueC.setBounds(new Rectangle(rulerh8, rulerv3, 90, 20));
		label_valueC.alignLeft();
		// C's value is shown only while hovering or after a release with D = 0.
		label_valueC.setVisible(false);
		label_theta.setColor(Colors.graphRed);
		label_theta.setBounds(new Rectangle(rulerh2 + 10, rulerv1 + 240 - 12, 30, 20));
		label_theta.setText(GreekLetter.theta);
		label_theta.setSymbolFont(0,1);
		label_theta.alignLeft();
		label_s.setColor(Colors.graphGreen);
		label_s.setBounds(new Rectangle(rulerh1 + 140 - 3, rulerv1 - 7 - 20, 30, 20));
		label_s.setText("s");
		label_s.alignLeft();		
		label_theta2.setColor(Colors.graphRed);
		// This label, the comma label and the second s label form the coloured "θ, s" caption
		// above resultPlane2's vertical axis.
		label_theta2.setBounds(new Rectangle(rulerh1 - 10, rulerv4 - 7 - 20, 10, 20));
		label_theta2.setText(GreekLetter.theta);
		label_theta2.setSymbolFont(0,1);
		label_theta2.alignCenter();	
		label_zarez.setColor(Colors.textColor);
		label_zarez.setBounds(new Rectangle(rulerh1 - 1, rulerv4 - 7 - 20, 3, 20));
		label_zarez.setText(",");
		label_zarez.alignCenter();
		label_s2.setColor(Colors.graphGreen);
		label_s2.setBounds(new Rectangle(rulerh1 + 3, rulerv4 - 7 - 20, 10, 20));
		label_s2.setText("s");
		label_s2.alignCenter();	
		label_t2.setColor(Colors.textColor);
		label_t2.setBounds(new Rectangle(rulerh1 + 650 + 10, rulerv4 + 60 - 12, 30, 20));
		label_t2.setText("t");
		label_t2.alignLeft();		
		applicationPane.add(label_equationDtheta);
		applicationPane.add(label_equationDs);
		applicationPane.add(label_equationTheta);
		applicationPane.add(label_equationS);
    applicationPane.add(label_equationDtheta2);
		applicationPane.add(label_equationDs2);
		applicationPane.add(label_equationTheta2);
		applicationPane.add(label_equationS2);
		applicationPane.add(label_equationC);
		applicationPane.add(label_equationC2);
		applicationPane.add(label_valueC);
		applicationPane.add(label_theta);
		applicationPane.add(label_s);
		applicationPane.add(label_theta2);
		applicationPane.add(label_zarez);
		applicationPane.add(label_s2);
		applicationPane.add(label_t2);	

		label_d.setColor(Colors.textColor);
    label_d.setText("D");
    label_d.setBounds(new Rectangle(rulerh3 - 40, rulerv9 + 17, 30, 20));
    label_d.alignRight();
    applicationPane.add(label_d);			
	}	
	
	//d_slider
	void initSliders()
	{	
		d_Slider.setBackground(Colors.toolBackground);
		d_Slider.setForeground(Colors.sliderLabels);
		d_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
		d_Slider.setDoubleValue(0.0);
		d_Slider.constrain(rulerh3 - 10, rulerv9, 36, 10, 10);
		d_Slider.addValueLabel(label_d_value);
		// Releasing the slider redraws the slope field with the d that stateChanged last stored.
		d_Slider.addMouseListener(new MouseListener()
        {
            public void mouseReleased(MouseEvent evt)
                { slopeField();
                }
            public void mouseClicked(MouseEvent evt){}
            public void mouseEntered(MouseEvent evt){}
            public void mouseExited(MouseEvent evt){}
            public void mousePressed(MouseEvent evt){}
        });
    label_d_value.setColor(Colors.textColor);
    label_d_value.setNumberFormat("0.00");
    label_d_value.setBounds(new Rectangle(d_Slider.getX() + d_Slider.getWidth(), rulerv9 + 17, 40, 20));
    applicationPane.add(label_d_value);			
		applicationPane.add(d_Slider);
        // Registered after setDoubleValue(0.0), so setting the initial value cannot reach
        // stateChanged.
        d_Slider.addChangeListener(this);												
	}	
	
	void initResultPlane()
	{
		resultPlane.setDrawPIonX(true);
		// θ spans one full turn, matching the wrap into [-π, π] done in animate.
		resultPlane.setXMinimum(-Math.PI);
		resultPlane.setXMaximum(Math.PI);
		resultPlane.setYMinimum(0);
		resultPlane.setYMaximum(4);		
		resultPlane.setXGrid(Math.PI/2);
		resultPlane.setYGrid(1);
		resultPlane.setXLabel(Math.PI/2);
		resultPlane.setYLabel(1);
		resultPlane.setXMajorTick(Math.PI/2);
		resultPlane.setYMajorTick(1);
		resultPlane.setXMinorTick(Math.PI/4);
		resultPlane.setYMinorTick(0);
		resultPlane.setXLabelNumberFormat("0");
		resultPlane.setYLabelNumberFormat("0");
		resultPlane.setMargins(7,30,20,10);
		resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
		resultPlane.getYAxisLabel().setText("");
		resultPlane.setXAxisLabelString("");
		resultPlane.setBounds(new Rectangle(rulerh1-30, rulerv1-7, 320, 267));
		// Runs after the ranges and bounds above are set, since the arrows are laid out in this
		// plane's pixels.
		slopeField();		
	}	
	
	void initResultPlane2()
	{
		// t runs from 0 to 65, after which animate clears the layer and restarts at 0; θ and s
		// share the -4..4 axis.
		resultPlane2.setXMinimum(0);		
		resultPlane2.setXMaximum(65);		
		resultPlane2.setYMinimum(-4);
		resultPlane2.setYMaximum(4);		
		resultPlane2.setXGrid(5);
		resultPlane2.setYGrid(1);
		resultPlane2.setXLabel(0);
		resultPlane2.setYLabel(1);
		resultPlane2.setXMajorTick(0);
		resultPlane2.setYMajorTick(0);
		resultPlane2.setXMinorTick(0);
		resultPlane2.setYMinorTick(0);		
		resultPlane2.setXLabelNumberFormat("0");
		resultPlane2.setYLabelNumberFormat("0");
		resultPlane2.setMargins(7,30,20,10);
		resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));		
		resultPlane2.getYAxisLabel().setText("");
		resultPlane2.setXAxisLabelString("");
		resultPlane2.setBounds(new Rectangle(rulerh1-30, rulerv4-7, 690, 147));
	}	
	
	void initResultPlane3()
	{
		// A plain sky panel whose 0..310 by 0..180 data range is what animate's wrap limits, 15
		// units from each edge, refer to.
		resultPlane3.setPaintAxes(false);
		resultPlane3.setPlaneColor(Colors.graphSkyBlue);
		resultPlane3.setXMinimum(0);
		resultPlane3.setXMaximum(310);		
		resultPlane3.setYMinimum(0);
		resultPlane3.setYMaximum(180);		
		resultPlane3.setXGrid(0);
		resultPlane3.setYGrid(0);
		resultPlane3.setXLabel(0);
		resultPlane3.setYLabel(0);
		resultPlane3.setXMajorTick(0);
		resultPlane3.setYMajorTick(0);
		resultPlane3.setXMinorTick(0);
		resultPlane3.setYMinorTick(0);
		resultPlane3.setXLabelNumberFormat("0");
		resultPlane3.setYLabelNumberFormat("0");
		resultPlane3.setMargins(7,30,20,10);
		resultPlane3.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
		resultPlane3.getYAxisLabel().setText("");
		resultPlane3.setXAxisLabelString("");
		resultPlane3.setBounds(new Rectangle(rulerh3-30, rulerv7-7, 350, 207));
	}	
	
	public void itemStateChanged(ItemEvent e)
	{
		slopeField();
	}
	
	public void stateChanged(ChangeEvent e)
	{							
	  if(e.getSource() == d_Slider)
	  {	    	    
	    // Asks a running pass to end and returns to idle, because the drawn trajectory belongs to
	    // the previous D; the thread is not joined here.
	    stop = true;
	    pause_continue = 0;
	    d = d_Slider.getDoubleValue();			  
	    // The slope field is redrawn for the new drag, and every trajectory trace, marker, value
	    // label and run button is cleared.
	    slopeField();			
      resultPlane.setDraw(false);
			resultPlane.repaint();
			resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
      resultPlane3.recreateAnimationLayer();
			resultPlane3.setDrawGlider(false);
			resultPlane3.repaint();
			label_valueC.setVisible(false);
			label_equationS2.setVisible(false);
			label_equationTheta2.setVisible(false);
			pauseButton.setVisible(false);	
			continueButton.setVisible(false);	
			stopButton.setVisible(false);  
		}							
	}	
	
	private void setCoordinateText(double x, double y)
	{
		// For θ = 0, s = 2, C = 8 - 6 = 2, shown as "C = 2.000".
		label_valueC.setText("C = " + formatter.format(energy(x,y)));
		label_valueC.setVisible(true);
	}	
	// x = theta, y = s
	private double energy(double a, double v)
	{
		// Along dx and dy, dC/dt works out to -3D s²(s² - cos θ), which is zero only when D = 0;
		// that is why C is displayed only in that case.
		return (v*v*v - 3*v*Math.cos(a)); 
	}
	
	private double dx(double xx, double y)
	{
		// For θ = 0, s = 2 this gives (4 - 1)/2 = 1.5; at |s| of 0.0001 or less it returns bignum
		// instead of dividing.
		if (Math.abs(y) > 0.0001)
			return (-Math.cos(xx) + y*y)/y;
		else return bignum;
	}
	
	private double dy(double x, double y)
	{
		// With D = 0.5, θ = π/2, s = 2 this gives -1 - 2 = -3.
		return (- Math.sin(x) - d * y * y);
	}
	
	private void rungeKutta4(double oldx, double oldy)
	{
		// Fourth-order Runge-Kutta over one tstep: slopes at the start, twice at the half step and
		// once at the full step, averaged with weights 1, 2, 2, 1 over 6; the result is written
		// into the fields x and y, not returned.
		double dx1,dx2,dx3,dx4,dy1,dy2,dy3,dy4,x1,x2,x3,y1,y2,y3,dy,dx;
		dx1 = dx(oldx, oldy);
		dy1 = dy(oldx, oldy);
		x1 = oldx + dx1 * hstep;
		y1 = oldy + dy1 * hstep;
		dx2 = dx(x1,y1);
		dy2 = dy(x1,y1);
		x2 = oldx + dx2 * hstep;
		y2 = oldy + dy2 * hstep;
		dx3 = dx(x2,y2);
		dy3 = dy(x2,y2);
		// The fourth stage advances by the full tstep rather than hstep.
		x3 = oldx + dx3 * tstep;
		y3 = oldy + dy3 * tstep;
		dx4 = dx(x3,y3);
		dy4 = dy(x3,y3);
		dy = (dy1 + 2 * dy2 + 2 * dy3 + dy4)/6;
		dx = (dx1 + 2 * dx2 + 2 * dx3 + dx4)/6;
		y = oldy + tstep * dy;
		x = oldx + tstep * dx;
	}
	
	private void slopeField()
	{
		double vx, vy, wvx1, wvy1, wvx2, wvy2,dx,dy,vctang;
		// The local hstep and step are pixels and hide the field hstep: arrows sit on a 20-pixel
		// grid that starts 10 pixels inside the plane.
		int wx,wy,sa,ca,hstep = 10, step = 20;
		// Starting from a fresh layer also wipes any trajectory dots drawn on resultPlane.
		resultPlane.recreateAnimationLayer();
		Graphics g2d = resultPlane.getAnimationGraphics();
		g2d.setColor(Colors.graphGrey);	
		// Ratio of horizontal pixels per unit of x to vertical pixels per unit of y. Only the arrow
		// directions depend on it.
		double aspect = ((resultPlane.xd2i(resultPlane.getXMaximum()) - resultPlane.xd2i(resultPlane.getXMinimum()))/
							(resultPlane.getXMaximum() - resultPlane.getXMinimum()))/
							((-resultPlane.yd2i(resultPlane.getYMaximum()) + resultPlane.yd2i(resultPlane.getYMinimum()))/
							(resultPlane.getYMaximum() - resultPlane.getYMinimum()));
		// Rows run from 10 pixels below the top down to the bottom edge, and columns keep 10
		// pixels clear at both sides.
		for (wy = resultPlane.yd2i(resultPlane.getYMaximum()) + hstep; wy <= resultPlane.yd2i(resultPlane.getYMinimum()); wy += step)
  		for (wx = resultPlane.xd2i(resultPlane.getXMinimum()) + hstep; wx <= resultPlane.xd2i(resultPlane.getXMaximum()) - hstep; wx += step)		
  		{
  		    vx = resultPlane.xi2d(wx);
  			vy = resultPlane.yi2d(wy);
  			// Each arrow shows only the direction of (dθ/dt, ds/dt) at the pixel's data point, not
  			// its size.
  			dx = dx(vx,vy); dy = dy(vx, vy);
        if ((dx != 0) || (dy != 0))
  			{
  				// ds is negated because pixel y grows downward, and dθ is scaled by aspect so that
  				// the drawn angle matches the screen.
  				vctang = PlaneFieldChild.angle(dx*aspect, -dy);
  				// Each arrow is 10 pixels long: a 5-pixel tail behind the grid point and a 5-pixel
  				// head ahead of it.
  				sa = (int) Math.round(5 * (Math.sin(vctang)));
  				ca = (int) Math.round(5 * (Math.cos(vctang)));
					wvx1 = resultPlane.xi2d(wx+ca);
					wvy1 = resultPlane.yi2d(wy+sa);
					wvx2 = resultPlane.xi2d(wx-ca);
					wvy2 = resultPlane.yi2d(wy-sa);
					resultPlane.drawLine((Graphics2D)g2d, resultPlane.xi2d(wx), resultPlane.yi2d(wy), wvx2, wvy2);
					resultPlane.paintVector((Graphics2D)g2d, resultPlane.xi2d(wx), resultPlane.yi2d(wy), wvx1, wvy1, 3);
  			}
  		}
  		resultPlane.repaint();
	}
	

	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e)
	{
		// Previews only when no pass is looping and no run has been started or paused.
		if(!animate && pause_continue == 0)
	  {
	  	double mouse_x = resultPlane.xi2d(e.getPoint().x);
			double mouse_y = resultPlane.yi2d(e.getPoint().y);
			// The bounds are strict, so points on the plane's edges, including s = 0, never start
			// a preview or a run.
			if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum())
	  	{
	  		if (d == 0)
		    {
		        setCoordinateText(mouse_x, mouse_y);
		    }
	  		resultPlane3.recreateAnimationLayer();
	  		// The preview glider sits at its start point with its nose at the hovered θ.
	  		resultPlane3.setX1(gx0); resultPlane3.setY1(gy0); resultPlane3.setAngle(mouse_x);
	  		resultPlane3.setDrawGlider(true);
		    resultPlane3.repaint();
	  	}
	  }		
  	
	}
	public void mouseExited(MouseEvent e)
	{
		if(!animate && pause_continue == 0)
		{
			label_valueC.setVisible(false);
			resultPlane3.setDrawGlider(false);
			resultPlane3.repaint();
		}  	
	}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e)
	{
	  // A release starts a new run even while one is running or paused; the old thread is stopped
	  // and joined first so it no longer writes x, y, t, gx or gy.
	  double mouse_x = resultPlane.xi2d(e.getPoint().x);
		double mouse_y = resultPlane.yi2d(e.getPoint().y);
		if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum())
	  {
	  	resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			// Marks a run as started, which turns off hover previews until stop, clear or a D
			// change resets this to 0.
			pause_continue = 1;
			if (d == 0)
	    {
	        setCoordinateText(mouse_x, mouse_y);
	    }
	    if(AppThread != null)
	    	try
			{
			    stop = true;
			    AppThread.join();
			} catch (Exception ex){}
	    x = mouse_x; y = mouse_y;
	    t = 0;
	    // The glider trace is cleared and the glider sent back to its start for the new run.
	    resultPlane3.recreateAnimationLayer();
		gx = gx0; gy = gy0;
		resultPlane3.repaint();
		stop = true;
	    // Resetting obrisanaPutanja lets the next idle hover wipe this run's trace once.
	    AppThread = null; obrisanaPutanja = false; AppThread = new ApplicationThread(); AppThread.start();				
			continueButton.setVisible(false);			
			pauseButton.setVisible(true);			
			stopButton.setVisible(true);	
			// Shows the released point, rounded to two decimals, as θ(0) and s(0).
			label_equationS2.setText(formatter1.format(mouse_y));
			label_equationTheta2.setText(formatter1.format(mouse_x));
			label_equationS2.setVisible(true);
			label_equationTheta2.setVisible(true);	
	  }
	}	
	
	public void mouseDragged(MouseEvent e){}
	public void mouseMoved(MouseEvent e)
	{
		if(!animate && pause_continue == 0)
		{
			double mouse_x = resultPlane.xi2d(e.getPoint().x);
			double mouse_y = resultPlane.yi2d(e.getPoint().y);
			if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum())
	  	{
	  		if (d == 0)
		    {
		        setCoordinateText(mouse_x, mouse_y);
		    }
			// Only the first idle move after a run clears the glider layer; later moves keep it.
			if(!obrisanaPutanja)
			{
				resultPlane3.recreateAnimationLayer();		
				obrisanaPutanja = true;
			}
			resultPlane3.setX1(gx0); resultPlane3.setY1(gy0); resultPlane3.setAngle(mouse_x);
			resultPlane3.setDrawGlider(true);
		  resultPlane3.repaint();
	  	}
	    else 
	    {
	    	// Leaving the axis range hides C; the preview glider is hidden only once the trace has
	    	// been wiped.
	    	label_valueC.setVisible(false);
	    	if(obrisanaPutanja)
				resultPlane3.setDrawGlider(false);
	    	resultPlane3.repaint();
	    }		
		}		
	}

	
// ##################### animacija ###################
	void animate()
	{
		// The three animation Graphics are fetched once; after any recreateAnimationLayer below,
		// the matching one is fetched again so drawing goes to the new layer.
		Graphics g = resultPlane.getAnimationGraphics();	
		g.setColor(Colors.graphBlue);
		Graphics2D g2d = (Graphics2D) g;
		Graphics g2 = resultPlane2.getAnimationGraphics();		
		Graphics2D g2d2 = (Graphics2D) g2;
		Graphics g3 = resultPlane3.getAnimationGraphics();
		Graphics2D g2d3 = (Graphics2D) g3;
		int sleep = 15; 
		resultPlane.setDraw(true);
		// Each iteration is one time step of 1/16 followed by a 15 ms sleep, and the loop leaves
		// x, y, t, gx and gy in place for continue to resume from.
		while (!stop && pause_continue != 2) 
		{
  			// After 65 / (1/16) = 1040 steps the time plot is cleared and restarts at t = 0.
  			if (t >= resultPlane2.getXMaximum()) 
			{
			    t = 0;
			    resultPlane2.recreateAnimationLayer();
			    g2d2 = (Graphics2D)resultPlane2.getAnimationGraphics();
			}
				
	
			rungeKutta4(x, y);
			// A speed closer to 0 than 1/64, of either sign, is set to +1/64, which keeps dx out
			// of its bignum branch.
			if (Math.abs(y) < minv) y = minv;
			// θ is wrapped once into [-π, π]; for example 3.3 becomes 3.3 - 6.283 = -2.983, which
			// shows as a jump in the θ(t) graph.
			if (x > Math.PI) x = x - 2 * Math.PI;
			if (x < -Math.PI) x = x + 2 * Math.PI;
			// Outside the plotted range the phase-plane marker is hidden, but the integration goes
			// on.
			if (x < resultPlane.getXMaximum() && x > resultPlane.getXMinimum() && y > resultPlane.getYMinimum() && y < resultPlane.getYMaximum()) 
			{
		    	g2d.drawRect(resultPlane.xd2i(x), resultPlane.yd2i(y), 1, 1); 
	            resultPlane.setDrawX(x); resultPlane.setDrawY(y);
				resultPlane.setDraw(true); 
			} else resultPlane.setDraw(false);
			resultPlane.repaint();	
					
			// Red dots plot θ against t and green dots plot s, both on the shared -4..4 axis.
			if (x > resultPlane2.getYMinimum() && x < resultPlane2.getYMaximum()) 
			{
				g2d2.setColor(Colors.graphRed);
				g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(x), 1, 1);				
			}
			if (y > resultPlane2.getYMinimum() && y < resultPlane2.getYMaximum())
			{
				g2d2.setColor(Colors.graphGreen);
				g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(y), 1, 1);	
			}
  			resultPlane2.repaint();	
					
			// The glider moves by s·(cos θ, sin θ)·glidescale; with s = 2 and θ = 0 that is 3
			// units to the right per step.
			gx = gx + y*Math.cos(x)*glidescale;
			// Coming within 15 units of an edge clears the trace and moves the glider back inside:
			// past the right edge to x = 50, past the left edge to 310 - 50 = 260, past the top to
			// y = 25 and past the bottom to 180 - 25 = 155.
			if (gx > resultPlane3.getXMaximum() - 15) 
			{
				resultPlane3.recreateAnimationLayer();
				g2d3 = (Graphics2D)resultPlane3.getAnimationGraphics();
				resultPlane3.setDrawGlider(false);
				resultPlane3.repaint();
				gx = 50;
			}
			if (gx < 15) 
			{
				resultPlane3.recreateAnimationLayer();
				g2d3 = (Graphics2D)resultPlane3.getAnimationGraphics();
				resultPlane3.setDrawGlider(false);
				resultPlane3.repaint();
				gx = resultPlane3.getXMaximum() - 50;				
			}	
			gy = gy + y*Math.sin(x)*glidescale;
			if (gy > resultPlane3.getYMaximum() - 15) 
			{
				resultPlane3.recreateAnimationLayer();
				g2d3 = (Graphics2D)resultPlane3.getAnimationGraphics();
				resultPlane3.setDrawGlider(false);
				resultPlane3.repaint();
				gy = 25;
			}
			if (gy < 15) 
			{
				resultPlane3.recreateAnimationLayer();
				g2d3 = (Graphics2D)resultPlane3.getAnimationGraphics();
				resultPlane3.setDrawGlider(false);
				resultPlane3.repaint();
				gy = resultPlane3.getYMaximum() - 25;		
			}		
	    	// Each step leaves a grey dot for the trace and redraws the glider at its new point
	    	// with its nose at θ.
	    	g2d3.setColor(Colors.graphGrey);	
			g2d3.drawRect(resultPlane3.xd2i(gx), resultPlane3.yd2i(gy), 1, 1);
	        resultPlane3.setX1(gx); resultPlane3.setY1(gy);
	        resultPlane3.setAngle(x); resultPlane3.setDrawGlider(true);
			resultPlane3.repaint();	 
				
			t = t + tstep; 					
			try
			{
				Thread.sleep(sleep);
			} 
			catch (Exception ex){}
		}			
	}

    public void reset(){}


// ##################### obrade dogadjaja ###################
	void clearButton_actionPerformed(ActionEvent e)
	{
	    // The run ends before the layers are cleared, so its last step cannot draw on them again.
	    stop = true;
	    if(AppThread != null)
	    	try
			{
			    AppThread.join();
			} catch (Exception ex){}
	    // Unlike stop, clear also wipes the phase-plane trajectory, the time plot and the glider
	    // trace.
	    slopeField();			  
        resultPlane.setDraw(false);
		resultPlane.repaint();
		resultPlane2.recreateAnimationLayer();
		resultPlane2.repaint();
        resultPlane3.recreateAnimationLayer();
		resultPlane3.setDrawGlider(false);
		resultPlane3.repaint();
		label_valueC.setVisible(false);
		label_equationS2.setVisible(false);
		label_equationTheta2.setVisible(false);
        stop = true;
	    pause_continue = 0;
	    t = 0;
	    gx = gx0; gy = gy0;
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
        stopButton.setVisible(false);	         		
	}
	
	void pauseButton_actionPerformed(ActionEvent e)
    {
        // 1 becomes 2, which makes the running loop return after its current step; the thread is
        // not joined here.
        pause_continue = 3 - pause_continue;
        pauseButton.setVisible(false);
        continueButton.setVisible(true);                
    }
    
    void continueButton_actionPerformed(ActionEvent e)
    { 
        // 2 becomes 1; the ended thread is joined, and a new one resumes from the x, y, t, gx and
        // gy that pause left untouched.
        pause_continue = 3 - pause_continue;
        if(AppThread != null)
    	try
		{
		    stop = true;
		    AppThread.join();
		} catch (Exception ex){}	    
	    stop = true;
	    AppThread = null;	    	        
        AppThread = new ApplicationThread();
		AppThread.start();			  
        continueButton.setVisible(false);			
		pauseButton.setVisible(true);
    }    
    
    /**
     * The same reset as the stop button, exposed as a public method.
     */
    public void stopAnimation()
    {
        stop = true;
	    if(AppThread != null)
	    	try
			{
			    AppThread.join();
			} catch (Exception ex){}
	    // Traces on the layers are kept; only the marker, labels and buttons are reset, and
	    // pause_continue 0 re-enables hover previews.
	    pause_continue = 0;
	    t = 0;
	    gx = gx0; gy = gy0;
        resultPlane.setDraw(false);
		resultPlane.repaint();        
        label_valueC.setVisible(false);
		label_equationS2.setVisible(false);
		label_equationTheta2.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
        stopButton.setVisible(false);        	             
    } 
    
    void stopButton_actionPerformed(ActionEvent e)
    {
        // Joining before t, gx and gy are reset keeps the ending thread from overwriting them.
        stop = true;
	    if(AppThread != null)
	    	try
			{
			    AppThread.join();
			} catch (Exception ex){}
	    pause_continue = 0;
	    t = 0;
	    gx = gx0; gy = gy0;
        resultPlane.setDraw(false);
		resultPlane.repaint(); 
        label_valueC.setVisible(false);
		label_equationS2.setVisible(false);
		label_equationTheta2.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
        stopButton.setVisible(false);             
    }       

	
	public double getD()
	{
		return d;
	}	
	public void setD(double d)
	{
		// Changes d without redrawing the slope field or moving the slider.
		this.d = d;
	}	
    
    public void loadToolHelp(HelpTextLabel2 label)
    {   
        // The base version runs first, then this tool's own help text is set on the label.
        super.loadToolHelp(label);
        label.setText("HMS Glider\n\n" +                  
          	                  "Purpose: These equations are an elementary model " +
          	                  "of the motion of a glider.\n\n" +       
          	                  "To Begin: There are two dependent variables in this " +
          	                  "system, " + GreekLetter.theta + " and s. " +
          	                  "The variable " + GreekLetter.theta + " represents the " +
          	                  "angle of the nose of the glider and s is the speed " +
          	                  "of motion. Click in the " + GreekLetter.theta + ",s " +
          	                  "plane. You see the motion of the glider as well as " +
          	                  "the usual solution curve in the phase plane and " +
          	                  "the graphs of " + GreekLetter.theta + "(t) and s(t). " +
          	                  "The parameter D represents drag. The function C(" +
          	                  GreekLetter.theta + ",s) is a constant of the " +
          	                  "motion if D = 0.\n\n" +
          	                  "Further Options: Can you find a way to make the glider go " + 
          	                  "backwards? We like this bug.\n\n" +
          	                  "Caution: The variable " + GreekLetter.theta + " is an " +
          	                  "angular variable. Consequently, you see jumps in the " +
          	                  GreekLetter.theta + ",t graph whenever " +
          	                  GreekLetter.theta + " increases beyond pi.");       
          
    }
    public void setDSlider(double d_slider)
    {
        // d follows the slider only through stateChanged.
        d_Slider.setDoubleValue(d_slider);
    }
    
    public double getDSlider()
    {
        return d_Slider.getDoubleValue();
    }
	
}	

/**
 * Forwards the clear button's action to its MathFrame; the three adapters below do the same for
 * pause, continue and stop.
 */
class MathFrame_clearButton_actionAdapter implements java.awt.event.ActionListener
		{
			MathFrame adaptee;

			MathFrame_clearButton_actionAdapter(MathFrame adaptee)
					{
						this.adaptee = adaptee;
					}
			public void actionPerformed (ActionEvent ae)
							{
								adaptee.clearButton_actionPerformed (ae);
							}
		}



class MathFrame_pauseButton_actionAdapter implements java.awt.event.ActionListener
        {
            MathFrame adaptee;

            MathFrame_pauseButton_actionAdapter(MathFrame adaptee)
                 {
                    this.adaptee = adaptee;
                 }
            public void actionPerformed(ActionEvent ae)
                   {
                       adaptee.pauseButton_actionPerformed (ae);
                   }
        }

class MathFrame_continueButton_actionAdapter implements java.awt.event.ActionListener
        {
            MathFrame adaptee;

            MathFrame_continueButton_actionAdapter(MathFrame adaptee)
                 {
                    this.adaptee = adaptee;
                 }
            public void actionPerformed(ActionEvent ae)
                   {
                       adaptee.continueButton_actionPerformed (ae);
                   }
        }

class MathFrame_stopButton_actionAdapter implements java.awt.event.ActionListener
        {
            MathFrame adaptee;

            MathFrame_stopButton_actionAdapter(MathFrame adaptee)
                 {
                    this.adaptee = adaptee;
                 }
            public void actionPerformed(ActionEvent ae)
                   {
                       adaptee.stopButton_actionPerformed (ae);
                   }
        }

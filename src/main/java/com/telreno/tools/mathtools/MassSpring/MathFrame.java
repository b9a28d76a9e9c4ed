/*
 * Runs an interactive damped mass-spring simulator for d²y/dt² = -(k/m)y - (b/m)v in three views:
 * a phase plane with velocity across and position up (resultPlane), a y(t)/v(t) time graph
 * (resultPlane2) and a spring drawing (resultPlane3). Sliders set k, b and m, and every change
 * ends any run and redraws the optional direction field. Hovering the idle phase plane previews a
 * start point, and a click there starts an ApplicationThread that advances the state by RK4 and
 * repaints all three views every 20 ms. The fields x (velocity), y (position), t, stop, animate
 * and pause_continue are shared between the Swing event thread and that worker thread. Setting
 * stop or pause_continue=2 ends the worker loop, and the handlers that restart a run first end the
 * live worker when animate is set.
 */
package com.telreno.tools.mathtools.MassSpring;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyCheckBoxUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyTextLabel;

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

public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener, MouseMotionListener
{
    /**
     * Worker for one run: it clears stop, raises animate for as long as animate() loops, and
     * lowers it once the loop has ended by stop or by pause. Handlers read animate to learn
     * whether a run is still live.
     */
    private class ApplicationThread extends Thread{
	    ApplicationThread()
	    {
	    }
	    
	    public void run()
	    {
		    // stop is cleared by the worker itself, so a handler can set stop=true just before
		    // start() without ending the new run.
		    stop=false;
		    animate=true;
		    animate();
		    animate=false;
	    }
    }

    /**
     * Current worker, replaced on every start. mouseReleased joins it, and continue and clear
     * transients stop it, before a new one is created.
     */
    private ApplicationThread AppThread = null;

    /**
     * True only while ApplicationThread.run is inside animate(). Mouse hover previews are
     * suppressed while it is set.
     */
    private boolean animate;
    /**
     * Set by handlers so the animate loop ends at its next check. It is cleared again by the next
     * worker's run.
     */
    private boolean stop;
    private static int NAN = 987656789;

    /**
     * Run state: 0 idle, 1 running after a click or continue, 2 paused. Pause and continue both
     * use 3 - value, so 1 becomes 2 and 2 becomes 1.
     */
    private int pause_continue=0;
    
    private boolean drawField=true;
    /**
     * Choose which curves animate draws on the time graph: red y(t) and blue v(t). position starts
     * true to match the box selected in initCheckBoxes.
     */
    private boolean position=true;
    private boolean velocity=false;

  /**
   * x holds velocity (the phase plane's horizontal axis) and y holds position (its vertical axis).
   * rungeKutta4 overwrites both, and a click in the phase plane sets them.
   */
  private double x;
  private double y;
  /**
   * t is the time of the newest point on the time graph and wraps to 0 at 10π. tstep is the RK4
   * step of 0.0625, and hstep is half of it for the two midpoint stages.
   */
  private double t;
  private double tstep;
  private double hstep;

  private double oldm;
  /**
   * m and k feed dy, so they shape both the RK4 steps and the direction-field arrows.
   */
  private double m;
  private double k;

  /**
   * oldb holds the previous damping value so stateChanged can tell when b crosses zero. initmass
   * toggles on every such crossing; starting from false with b=0, it is true exactly while b is
   * nonzero.
   */
  private double oldb;
  private double b;
  private boolean initmass = false;

  private double ymax=4.0;
  private double oldymax=4.0;

  private double precission=0.01;

  /**
   * Two-decimal format for the start-point labels, e.g. 1.234 becomes "1.23".
   */
  private DecimalFormat formatter = new DecimalFormat("0.00");

  /**
   * Pixel x positions of the layout columns, set in jbInit, e.g. rulerh3 = 35+40+64 = 139 and
   * rulerh5 = 139+176+73 = 388.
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
  private int rulerh11;
  /**
   * Gap in pixels from rulerv1 to rulerv2, 113.
   */
  private int razmak;

  /**
   * Pixel y positions of the layout rows, e.g. rulerv2 = 13+113 = 126 and rulerv4 = 126+176+27 =
   * 329.
   */
  private int rulerv1;
  private int rulerv2;
  private int rulerv3;
  private int rulerv4;
  private int rulerv5;
  private int rulerv6;
  private int rulerv7;
  private int rulerv8;
  private int rulerv9;
  private int rulerv10;
  private int rulerv11;

  /**
   * Set to the most recently constructed frame.
   */
  public static MathFrame instance;
  JPanel  applicationPane;
  MyTextLabel label_equation = new MyTextLabel();
  MyTextLabel label_equation2 = new MyTextLabel();
  MyTextLabel label_equationDy = new MyTextLabel();
  MyTextLabel label_equationDv = new MyTextLabel();
  MyTextLabel label_equationDy2 = new MyTextLabel();
  MyTextLabel label_equationDv2 = new MyTextLabel();
  MyTextLabel label_v = new MyTextLabel();
  MyTextLabel label_y = new MyTextLabel();
  MyTextLabel label_v2 = new MyTextLabel();
  MyTextLabel label_y2 = new MyTextLabel();
  MyTextLabel label_t2 = new MyTextLabel();
  /**
   * The plain labels are the fixed "y0 =" and "v0 =" captions. The versions ending in 2 hold the
   * hovered or clicked values and are hidden otherwise.
   */
  MyTextLabel label_y0Coordinates = new MyTextLabel();
  MyTextLabel label_v0Coordinates = new MyTextLabel();
  MyTextLabel label_y0Coordinates2 = new MyTextLabel();
  MyTextLabel label_v0Coordinates2 = new MyTextLabel();
  JCheckBox jCheckBox_DirectionField = new JCheckBox();
  JCheckBox jCheckBox_Position = new JCheckBox();
  JCheckBox jCheckBox_Velocity = new JCheckBox();
  JButton clearButton = new JButton();
  JButton pauseButton = new JButton();
  JButton continueButton = new JButton();
  JButton stopButton = new JButton();
  JButton clearTransientsButton = new JButton();
  MyJSlider k_Slider = new MyJSlider(0.5, 2.0, 0.01, 0.1, 0.5, "0.0");
  MyTextLabel label_k = new MyTextLabel("k");
  MyTextLabel label_k_value = new MyTextLabel();

  MyJSlider b_Slider = new MyJSlider(0.0, 4.0, 0.01, 0.5, 1.0, "0");
  MyTextLabel label_b = new MyTextLabel("b");
  MyTextLabel label_b_value = new MyTextLabel();

  MyJSlider m_Slider = new MyJSlider(0.5,2.0,0.01, 0.1, 0.5, "0.0");
  MyTextLabel label_m = new MyTextLabel("m");
  MyTextLabel label_m_value = new MyTextLabel();

  /**
   * resultPlane is the only view with mouse listeners, so hover and clicks work only there.
   */
  public PlaneFieldChild resultPlane;
  public PlaneFieldChild2 resultPlane2;
  public PlaneFieldChild3 resultPlane3;
  
  /**
   * Mirrors the direction-field checkbox and decides whether slopeField() paints arrows.
   */
  private boolean slopeField = false;
  /**
   * Graphics of resultPlane's animation layer, fetched again each time that layer is recreated.
   * animate draws the phase path with it.
   */
  Graphics2D g2d;


  /**
   * Publishes this frame through instance and then builds the UI. An exception from jbInit is
   * printed, and the frame keeps whatever had been built by then.
   */
  public MathFrame()
  {
    enableEvents(64L);
    instance=this;
    try
      {
	jbInit();
      }
    catch(Exception e)
	{
	    e.printStackTrace();
	}
  }

  /**
   * Order matters here: the ruler values are set before any init method reads them for bounds, and
   * each result plane is configured before it is added. slopeField runs with the field switched
   * off, so it only clears the phase layer, and drawSpringStand paints the stand once resultPlane3
   * is sized.
   */
  private void jbInit() throws Exception
  {
    setLayout(new BorderLayout());
    setBackground(Colors.toolBackground);

    applicationPane = new JPanel();
    // Null layout: every child is placed by setBounds from the ruler values.
    applicationPane.setLayout(null);
    applicationPane.setBackground(Colors.toolBackground);
    applicationPane.setForeground(Colors.red);

    resultPlane = new PlaneFieldChild();
    resultPlane2 = new PlaneFieldChild2();
    resultPlane3 = new PlaneFieldChild3();

    add(applicationPane);

    rulerh1=35;
    rulerh2=rulerh1+40;
    rulerh3=rulerh2+64;
    rulerh4=rulerh3+176;
    rulerh5=rulerh4+73;
    // rulerh6 = 388+360 = 748, and rulerh11 = 748-81 = 667 places the position and velocity boxes.
    rulerh6=rulerh5+360;
    rulerh7=rulerh5+80;
    rulerh8=rulerh3+36;
    // rulerh9 = 388+57 = 445 and rulerh10 = 445+47 = 492, so the 46-wide stop button ends just
    // before the pause/continue slot.
    rulerh9=rulerh5+48+9;
    rulerh10=rulerh9+46+1;
    rulerh11=rulerh6-81;
    razmak=113;

    rulerv1 = 13;
    rulerv2=rulerv1+razmak;
    rulerv3=rulerv2+176;
    rulerv4=rulerv3+27;
    rulerv5=rulerv4+19+1;
    // rulerv6 = 302+59 = 361, then 411 and 461 in steps of 50: the rows of the m, k and b sliders.
    rulerv6=rulerv3+74-15;
    rulerv7=rulerv6+50;
    rulerv8=rulerv7+50;
    rulerv9 = 47;
    rulerv10=rulerv9+20;
    rulerv11 = 17;
    initResultPlane();
    resultPlane.addMouseListener(this);
    resultPlane.addMouseMotionListener(this);
    applicationPane.add(resultPlane);

    initResultPlane2();
    applicationPane.add(resultPlane2);

    initResultPlane3();
    applicationPane.add(resultPlane3);

    defaultValues();
    initLabels();
    initButtons();
    initSliders();
    initCheckBoxes();
    slopeField();
    drawSpringStand();
  }

  /**
   * The parameters m=1, k=1 and b=0 match the values initSliders sets on the sliders. hstep is
   * 0.03125.
   */
  void defaultValues()
  {
    x = 0;
    y = 0;
    t = 0;
    tstep = 0.0625;
    hstep = tstep/2;
    k = 1;
    b = 0;
    oldb=0;
    m = 1;
    oldm=1;

    animate=false;
    stop=false;
   }
  
  /**
   * Pause and continue share one rectangle and swap visibility. Every button except clear starts
   * hidden until mouseReleased begins a run.
   */
  void initButtons()
  {
    clearButton.setUI(new MyButtonUI(clearButton));
    clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
    clearButton.setBounds(new Rectangle(rulerh5, rulerv4, 48, 19));
    clearButton.setFont(Fonts.getLabelFont());
    clearButton.setBackground(Colors.toolBackground);
    clearButton.setForeground(Colors.buttonText);
    clearButton.setText("clear");
    applicationPane.add(clearButton);

    pauseButton.setUI(new MyButtonUI(pauseButton));
    pauseButton.addActionListener(new MathFrame_pauseButton_actionAdapter(this));
    pauseButton.setBounds(new Rectangle(rulerh10, rulerv4, 81, 19));
    pauseButton.setFont(Fonts.getLabelFont());
    pauseButton.setBackground(Colors.toolBackground);
    pauseButton.setForeground(Colors.buttonText);
    pauseButton.setText(" pause");
    applicationPane.add(pauseButton);
    pauseButton.setVisible(false);

    continueButton.setUI(new MyButtonUI(continueButton));
    continueButton.addActionListener(new MathFrame_continueButton_actionAdapter(this));
    continueButton.setBounds(new Rectangle(rulerh10, rulerv4, 81, 19));
    continueButton.setFont(Fonts.getLabelFont());
    continueButton.setBackground(Colors.toolBackground);
    continueButton.setForeground(Colors.buttonText);
    continueButton.setText(" continue");
    applicationPane.add(continueButton);
    continueButton.setVisible(false);

    stopButton.setUI(new MyButtonUI(stopButton));
    stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));
    stopButton.setBounds(new Rectangle(rulerh9, rulerv4, 46, 19));
    stopButton.setFont(Fonts.getLabelFont());
    stopButton.setBackground(Colors.toolBackground);
    stopButton.setForeground(Colors.buttonText);
    stopButton.setText("stop");
    applicationPane.add(stopButton);
    stopButton.setVisible(false);

    clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));
    clearTransientsButton.addActionListener(new MathFrame_clearTransientsButton_actionAdapter(this));
    // Clear transients sits one row under stop, at rulerv5 = 349.
    clearTransientsButton.setBounds(new Rectangle(rulerh9, rulerv5, 128, 19));
    clearTransientsButton.setFont(Fonts.getLabelFont());
    clearTransientsButton.setBackground(Colors.toolBackground);
    clearTransientsButton.setForeground(Colors.buttonText);
    clearTransientsButton.setText("clear transients");
    applicationPane.add(clearTransientsButton);
    clearTransientsButton.setVisible(false);
  }


  void initLabels()
  {
    label_equation.setColor(Colors.graphGreen);
    label_equation.setBounds(new Rectangle(rulerh5, rulerv11, 80, 20));
    label_equation.setText("d2y/dt2 = ");
    // Positions 1 and 6 of "d2y/dt2 = " are the two '2' characters.
    label_equation.setSuperscript(1,1);
    label_equation.setSuperscript(6,1);
    label_equation.alignRight();

    label_equation2.setColor(Colors.graphGreen);
    label_equation2.setBounds(new Rectangle(rulerh7, rulerv11, 250, 20));
    // This text stays fixed. label_equationDv2 is the one setLabelText switches when b changes.
    label_equation2.setText("-(k/m)y - (b/m)v");
    label_equation2.alignLeft();

    label_equationDy.setColor(Colors.graphRed);
    label_equationDy.setBounds(new Rectangle(rulerh5, rulerv9, 80, 20));
    label_equationDy.setText("dy/dt = ");
    label_equationDy.alignRight();

    label_equationDy2.setColor(Colors.graphRed);
    label_equationDy2.setBounds(new Rectangle(rulerh7, rulerv9, 200, 20));
    label_equationDy2.setText("v");
    label_equationDy2.alignLeft();

    label_equationDv.setColor(Colors.graphBlue);
    label_equationDv.setBounds(new Rectangle(rulerh5, rulerv10, 80, 20));
    label_equationDv.setText("dv/dt = ");
    label_equationDv.alignRight();

    label_equationDv2.setColor(Colors.graphBlue);
    label_equationDv2.setBounds(new Rectangle(rulerh7, rulerv10, 250, 20));
    label_equationDv2.setText("-(k/m)y");
    label_equationDv2.alignLeft();

    label_v.setColor(Colors.graphBlue);
    label_v.setBounds(new Rectangle(rulerh4 + 10, rulerv2 + 88-12, 30, 20));
    label_v.setText("v");
    label_v.alignLeft();

    label_y.setColor(Colors.graphRed);
    label_y.setBounds(new Rectangle(rulerh3 + 88-3, rulerv2-7-20, 30, 20));
    label_y.setText("y");
    label_y.alignLeft();

    label_v2.setColor(Colors.graphBlue);
    label_v2.setBounds(new Rectangle(rulerh5 + 4, rulerv2-7-20, 10, 20));
    label_v2.setText("v");
    label_v2.alignCenter();

    label_y2.setColor(Colors.graphRed);
    label_y2.setBounds(new Rectangle(rulerh5 -11, rulerv2-7-20, 10, 20));
    label_y2.setText("y");
    label_y2.alignCenter();

    label_t2.setColor(Colors.textColor);
    label_t2.setBounds(new Rectangle(rulerh5 + 360 + 10, rulerv2 + 88-12, 30, 20));
    label_t2.setText("t");
    label_t2.alignLeft();

    label_y0Coordinates.setColor(Colors.graphRed);
    label_y0Coordinates.setBounds(new Rectangle(rulerh3, rulerv9, 33, 20));
    label_y0Coordinates.setText("y0 =");
    // Position 1 of "y0 =" is the '0'.
    label_y0Coordinates.setSubscript(1, 1);
    label_y0Coordinates.alignRight();

    label_v0Coordinates.setColor(Colors.graphBlue);
    label_v0Coordinates.setBounds(new Rectangle(rulerh3, rulerv10, 33, 20));
    label_v0Coordinates.setText("v0 =");
    label_v0Coordinates.setSubscript(1, 1);
    label_v0Coordinates.alignRight();

    // Hidden until a hover or click supplies a value through setCoordinateText.
    label_y0Coordinates2.setColor(Colors.graphRed);
    label_y0Coordinates2.setBounds(new Rectangle(rulerh8, rulerv9, 55, 20));
    label_y0Coordinates2.setVisible(false);
    label_y0Coordinates2.alignRight();

    label_v0Coordinates2.setColor(Colors.graphBlue);
    label_v0Coordinates2.setBounds(new Rectangle(rulerh8, rulerv10, 55, 20));
    label_v0Coordinates2.setVisible(false);
    label_v0Coordinates2.alignRight();

    applicationPane.add(label_equation);
    applicationPane.add(label_equation2);

    applicationPane.add(label_equationDy);
    applicationPane.add(label_equationDv);
    applicationPane.add(label_equationDy2);
    applicationPane.add(label_equationDv2);

    applicationPane.add(label_v);
    applicationPane.add(label_y);
    applicationPane.add(label_v2);
    applicationPane.add(label_y2);
    applicationPane.add(label_t2);
    applicationPane.add(label_y0Coordinates);
    applicationPane.add(label_v0Coordinates);
    applicationPane.add(label_y0Coordinates2);
    applicationPane.add(label_v0Coordinates2);

    label_k.setColor(Colors.textColor);
    label_k.setText("k");
    label_k.setBounds(new Rectangle(rulerh3 - 40, rulerv7 + 17, 30, 20));
    label_k.alignRight();
    applicationPane.add(label_k);

    label_b.setColor(Colors.textColor);
    label_b.setText("b");
    label_b.setBounds(new Rectangle(rulerh3 - 40, rulerv8 + 17, 30, 20));
    label_b.alignRight();
    applicationPane.add(label_b);

    label_m.setColor(Colors.textColor);
    label_m.setText("m");
    label_m.setBounds(new Rectangle(rulerh3 - 40, rulerv6 + 17, 30, 20));
    label_m.alignRight();
    applicationPane.add(label_m);
  }

  /**
   * Each slider gets its starting value before addChangeListener, so stateChanged does not run
   * during construction. k and m start at 1.0 and b at 0.0, matching defaultValues.
   */
  void initSliders()
  {
    k_Slider.setBackground(Colors.toolBackground);
    k_Slider.setForeground(Colors.sliderLabels);
    k_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    k_Slider.setDoubleValue(1.0);
    k_Slider.constrain(rulerh3 - 10, rulerv7, 36, 10, 8);
    k_Slider.addValueLabel(label_k_value);
    // Releasing the mouse on the slider redraws the direction field once more, after the change
    // events the drag already produced.
    k_Slider.addMouseListener(new java.awt.event.MouseListener()
	{
	    public void mouseReleased(MouseEvent evt) 
	    {
		slopeField();
	    }
	    public void mouseClicked(MouseEvent evt) {}
	    public void mouseEntered(MouseEvent evt) {}
	    public void mouseExited(MouseEvent evt) {}
	    public void mousePressed(MouseEvent evt) {}
	});

    label_k_value.setColor(Colors.textColor);
    label_k_value.setNumberFormat("0.00");
    // The value label sits just right of the slider, using the slider's bounds as set by
    // constrain.
    label_k_value.setBounds(new Rectangle(k_Slider.getX() + k_Slider.getWidth(), rulerv7 + 17, 50, 20));

    applicationPane.add(label_k_value);
    applicationPane.add(k_Slider);
    k_Slider.addChangeListener(this);


    b_Slider.setBackground(Colors.toolBackground);
    b_Slider.setForeground(Colors.sliderLabels);
    b_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    b_Slider.setDoubleValue(0.0);
    b_Slider.constrain(rulerh3 - 10, rulerv8, 36, 10, 15);
    b_Slider.addValueLabel(label_b_value);
    b_Slider.addMouseListener(new java.awt.event.MouseListener()
	{
	    public void mouseReleased(MouseEvent evt) 
	    {
		slopeField();
	    }
	    public void mouseClicked(MouseEvent evt) {}
	    public void mouseEntered(MouseEvent evt) {}
	    public void mouseExited(MouseEvent evt) {}
	    public void mousePressed(MouseEvent evt) {}
	});
    label_b_value.setColor(Colors.textColor);
    label_b_value.setNumberFormat("0.00");
    label_b_value.setBounds(new Rectangle(b_Slider.getX() + b_Slider.getWidth(), rulerv8 + 17, 50, 20));

    applicationPane.add(label_b_value);
    applicationPane.add(b_Slider);
    b_Slider.addChangeListener(this);

    m_Slider.setBackground(Colors.toolBackground);
    m_Slider.setForeground(Colors.sliderLabels);
    m_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    m_Slider.setDoubleValue(1.0);
    m_Slider.constrain(rulerh3 - 10, rulerv6, 36, 10, 8);
    m_Slider.addValueLabel(label_m_value);
    m_Slider.addMouseListener(new java.awt.event.MouseListener()
	{
	    public void mouseReleased(MouseEvent evt) 
	    {
		slopeField();
	    }
	    public void mouseClicked(MouseEvent evt) {}
	    public void mouseEntered(MouseEvent evt) {}
	    public void mouseExited(MouseEvent evt) {}
	    public void mousePressed(MouseEvent evt) {}
	});
    label_m_value.setColor(Colors.textColor);
    label_m_value.setNumberFormat("0.00");
    label_m_value.setBounds(new Rectangle(m_Slider.getX() + m_Slider.getWidth(), rulerv6 + 17, 50, 20));

    applicationPane.add(label_m_value);
    applicationPane.add(m_Slider);
    m_Slider.addChangeListener(this);
  }

  void initCheckBoxes()
  {
    jCheckBox_DirectionField.setUI(new MyCheckBoxUI(jCheckBox_DirectionField));
    jCheckBox_DirectionField.setBackground(Colors.toolBackground);
    jCheckBox_DirectionField.setForeground(Colors.slopeFieldGrey);
    jCheckBox_DirectionField.setText(" direction field");
    jCheckBox_DirectionField.setBounds(new Rectangle(rulerh3, rulerv4, 150, 20));
    applicationPane.add(jCheckBox_DirectionField);
    jCheckBox_DirectionField.addItemListener(this);

    jCheckBox_Position.setUI(new MyCheckBoxUI(jCheckBox_Position));
    jCheckBox_Position.setBackground(Colors.toolBackground);
    jCheckBox_Position.setForeground(Colors.graphRed);
    jCheckBox_Position.setText(" position");
    jCheckBox_Position.setAlignmentX(RIGHT_ALIGNMENT);
    // doClick selects the box before its item listener is added, so no itemStateChanged fires at
    // startup.
    jCheckBox_Position.doClick();
    jCheckBox_Position.setBounds(new Rectangle(rulerh11, rulerv4, 100, 20));
    applicationPane.add(jCheckBox_Position);
    jCheckBox_Position.addItemListener(this);

    jCheckBox_Velocity.setUI(new MyCheckBoxUI(jCheckBox_Velocity));
    jCheckBox_Velocity.setBackground(Colors.toolBackground);
    jCheckBox_Velocity.setForeground(Colors.graphBlue);
    jCheckBox_Velocity.setText(" velocity");
    jCheckBox_Velocity.setAlignmentX(RIGHT_ALIGNMENT);
    jCheckBox_Velocity.setBounds(new Rectangle(rulerh11, rulerv5, 100, 20));
    applicationPane.add(jCheckBox_Velocity);
    jCheckBox_Velocity.addItemListener(this);
  }

  /**
   * Phase plane from −4 to 4 on both axes, 216×203 at (109,119). g2d is taken from its animation
   * layer here so it exists before the first slopeField.
   */
  void initResultPlane()
  {
    resultPlane.setXMinimum(-4.0F);
    resultPlane.setXMaximum(4.0F);
    resultPlane.setYMinimum(-4.0F);
    resultPlane.setYMaximum(4.0F);
    resultPlane.setXGrid(0.0F);
    resultPlane.setYGrid(0.0F);
    resultPlane.setXLabel(8);
    resultPlane.setYLabel(8);
    resultPlane.setXMajorTick(0.0F);
    resultPlane.setYMajorTick(0.0F);
    resultPlane.setXMinorTick(0.0F);
    resultPlane.setYMinorTick(0.0F);
    resultPlane.setXLabelNumberFormat("0.0");
    resultPlane.setYLabelNumberFormat("0.0");
    resultPlane.setMargins(7, 30, 20, 10);
    resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    resultPlane.getYAxisLabel().setText("");
    resultPlane.setXAxisLabelString("");
    resultPlane.setBounds(new Rectangle(rulerh3-30, rulerv2-7, 216, 203));
    g2d=(Graphics2D)resultPlane.getAnimationGraphics();
  }

  /**
   * Time axis from 0 to 10π, the span after which animate wraps t back to 0. No x labels are
   * drawn.
   */
  void initResultPlane2()
  {
    resultPlane2.setXMinimum(0.0F);
    resultPlane2.setXMaximum(10*Math.PI);
    resultPlane2.setYMinimum(-4.0F);
    resultPlane2.setYMaximum(4.0F);
    resultPlane2.setXGrid(0.0F);
    resultPlane2.setYGrid(0.0F);
    resultPlane2.setXLabel(0);
    resultPlane2.setYLabel(8);
    resultPlane2.setXMajorTick(0.0F);
    resultPlane2.setYMajorTick(0.0F);
    resultPlane2.setXMinorTick(0.0F);
    resultPlane2.setYMinorTick(0.0F);
    resultPlane2.setXLabelNumberFormat("0");
    resultPlane2.setYLabelNumberFormat("0.0");
    resultPlane2.setMargins(7, 30, 20, 10);
    resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    resultPlane2.getYAxisLabel().setText("");
    resultPlane2.setXAxisLabelString("");
    resultPlane2.setBounds(new Rectangle(rulerh5 - 30, rulerv2 - 7, 400, 203));
  }
  /**
   * Spring view with axes hidden, 80×517 at (5,6), spanning x from 0 to 40 and y from −4 to 9.
   */
  void initResultPlane3()
  {
    resultPlane3.setPaintAxes(false);
    resultPlane3.setXMinimum(0.0F);
    resultPlane3.setXMaximum(40);
    resultPlane3.setYMinimum(-4.0F);
    resultPlane3.setYMaximum(9.0F);
    resultPlane3.setXGrid(0.0F);
    resultPlane3.setYGrid(0.0F);
    resultPlane3.setXLabel(0);
    resultPlane3.setYLabel(0);
    resultPlane3.setXMajorTick(0.0F);
    resultPlane3.setYMajorTick(0.0F);
    resultPlane3.setXMinorTick(0.0F);
    resultPlane3.setYMinorTick(0.0F);
    resultPlane3.setXLabelNumberFormat("0");
    resultPlane3.setYLabelNumberFormat("0");
    resultPlane3.setMargins(7, 30, 20, 10);
    resultPlane3.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    resultPlane3.getYAxisLabel().setText("");
    resultPlane3.setXAxisLabelString("");
    resultPlane3.setBounds(new Rectangle(rulerh1-30, rulerv1-7, 80, 517));

    double unit = 176/(2*resultPlane.getXMaximum());
    // The spring top is fixed 20 px below the pixel row of y=9 in this view. The mass is placed on
    // the pixel row where y=0 falls in the phase plane's scale, which is also the scale animate
    // uses.
    int frcy = (int)resultPlane3.yd2i(resultPlane3.getYMaximum()) + 10+10;
    int sprTop = (int)Math.round(frcy);
    resultPlane3.setDraw(true);
    resultPlane3.setPos(resultPlane.yd2i(0));
    resultPlane3.setSprTop(sprTop);
    resultPlane3.repaint();

  }

  /**
   * Toggling the direction field ends any run, returns to idle and hides the marker and buttons.
   * The redraw also wipes phase-plane trajectories, because slopeField recreates the layer. The
   * position and velocity boxes stop the run first, and their flags take effect on later runs.
   */
  public void itemStateChanged(ItemEvent e) 
  {
    if(e.getSource()==jCheckBox_DirectionField)
    {
	stop=true;
	pause_continue=0;
	resultPlane.setDraw(false);
	slopeField=jCheckBox_DirectionField.isSelected();
	slopeField();
	clearTransientsButton.setVisible(false);
	pauseButton.setVisible(false);
	continueButton.setVisible(false);
	stopButton.setVisible(false);
    }
    if(e.getSource()==jCheckBox_Position)
    {
	stopAnim();
	position=jCheckBox_Position.isSelected();
    }
    if(e.getSource()==jCheckBox_Velocity)
    {
	stopAnim();
	velocity=jCheckBox_Velocity.isSelected();
    }
  }

  /**
   * Every slider change ends the run (stop, pause_continue=0), hides the phase marker and run
   * buttons, and redraws the direction field for the new parameters. That redraw also wipes
   * earlier trajectories from the phase plane.
   */
  public void stateChanged(ChangeEvent e)
  {
    if(e.getSource()==k_Slider)
    {
	k = k_Slider.getDoubleValue();
	stop=true;
	pause_continue=0;
	resultPlane.setDraw(false);
	slopeField();
	resultPlane.repaint();
	clearTransientsButton.setVisible(false);
	pauseButton.setVisible(false);
	continueButton.setVisible(false);
	stopButton.setVisible(false);
    }

    if(e.getSource()==b_Slider)
    {
	stop=true;
	pause_continue=0;
	b = b_Slider.getDoubleValue();
	// The spring view also receives the new damping value.
	resultPlane3.setB(b);
	setLabelText();
	// Acts only when b crosses zero. For example, 0→0.5 recreates the spring layer, flips initmass
	// to true and redraws the stand with its two bars, while 0.5→1.0 leaves the stand alone.
	if(oldb==0 && b!=0 || oldb!=0 && b==0)
	{
	    resultPlane3.recreateAnimationLayer();
	    initmass = !initmass;
	    drawSpringStand();
	    resultPlane3.repaint();
	}
	oldb=b;
	resultPlane.setDraw(false);
	slopeField();
	resultPlane.repaint();
	clearTransientsButton.setVisible(false);
	pauseButton.setVisible(false);
	continueButton.setVisible(false);
	stopButton.setVisible(false);
    }

    if(e.getSource()==m_Slider)
    {
	m = m_Slider.getDoubleValue();
	setLabelText();
	stop=true;
	pause_continue=0;
	oldm=m;
	resultPlane.setDraw(false);
	slopeField();
	resultPlane.repaint();
	// A mass change also hides the start-point value labels.
	label_y0Coordinates2.setVisible(false);
	label_v0Coordinates2.setVisible(false);
	clearTransientsButton.setVisible(false);
	pauseButton.setVisible(false);
	continueButton.setVisible(false);
	stopButton.setVisible(false);
    }
  }

  /**
   * x is a velocity and goes to the v0 label; y is a position and goes to the y0 label.
   */
  private void setCoordinateText(double x, double y)
  {
      label_v0Coordinates2.setText(formatter.format(x));
      label_v0Coordinates2.setVisible(true);
      label_y0Coordinates2.setText(formatter.format(y));
      label_y0Coordinates2.setVisible(true);
  }

  /**
   * The damping term is dropped from the dv/dt label only when b is exactly 0.
   */
  private void setLabelText()
  {
      if(b==0)
	  label_equationDv2.setText("-(k/m)y");
      else
	  label_equationDv2.setText("-(k/m)y - (b/m)v");
  }

  private double force(double A, double w, double t){
      return A*Math.cos(w*t);
  }

  /**
   * Inside dx and dy, x is position and y is velocity. dx gives the rate of position, which is the
   * velocity.
   */
  private  double dx(double x, double y) {
    return y;
  }
  /**
   * Acceleration. For example, k=m=1, b=0, position 2 and velocity 0 give -2.
   */
  private  double dy(double x, double y) {
    return -(k/m)*x-(b/m)*y;
  }

  /**
   * One classic RK4 step of size tstep, with position in oldx and velocity in oldy. The slopes at
   * the start, at two half-step midpoints (hstep) and at the full-step end are averaged with
   * weights 1, 2, 2, 1 over 6.
   */
  private  void rungeKutta4(double oldx, double oldy) {
    double dx1, dx2, dx3, dx4, dy1, dy2, dy3, dy4;
    double x1, x2, x3, y1 ,y2, y3;

    dx1 = dx(oldx,oldy);
    dy1 = dy(oldx,oldy);

    x1 = oldx+dx1*hstep;
    y1 = oldy+dy1*hstep;

    dx2 = dx(x1,y1);
    dy2 = dy(x1,y1);

    x2 = oldx+dx2*hstep;
    y2 = oldy+dy2*hstep;

    dx3 = dx(x2,y2);
    dy3 = dy(x2,y2);

    x3 = oldx+dx3*tstep;
    y3 = oldy+dy3*tstep;

    dx4 = dx(x3,y3);
    dy4 = dy(x3,y3);

    double dy = (dy1+2*dy2+2*dy3+dy4)/6;
    double dx = (dx1+2*dx2+2*dx3+dx4)/6;

    // The results are written crosswise to fit the fields: x gets the new velocity and y the new
    // position. For example, position 1, velocity 0 and k=m=1, b=0 give y≈0.99805 and x≈−0.06246,
    // close to cos and −sin of 0.0625.
    x = oldy+tstep*dy;
    y = oldx+tstep*dx;
  }

  /**
   * Paints onto the current spring layer without clearing it, so the b handler recreates the layer
   * before the bars must vanish. It draws a 1-px light-gray outline (490-px sides, 40-px top and
   * bottom) and 39×9 grey blocks inside the top and bottom edges. When initmass is set, it adds
   * two 3×184 bars rising from the bottom block.
   */
  private void drawSpringStand()
  {
      Graphics g = resultPlane3.getAnimationGraphics();
      Graphics2D g2d = (Graphics2D) g;


      g2d.setColor(Colors.lightGray); 
      g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMaximum()), 1, 490);//ver 1
      g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMaximum()), resultPlane3.yd2i(resultPlane3.getYMaximum()), 1, 490);//ver 2 
      g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMaximum()), 40, 1);//hor 2
      g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMinimum()), 40, 1);//hor 1
      g2d.setColor(Colors.graphGrey);
  
      g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum())+1, resultPlane3.yd2i(resultPlane3.getYMaximum())+1, 39, 9);//sq 4
      g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum())+1, resultPlane3.yd2i(resultPlane3.getYMinimum())-9, 39, 9);//sq 3
      if(initmass)
      {
	  g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum())+12, resultPlane3.yd2i(resultPlane3.getYMinimum())-9-184, 3, 184);//ver 3
	  g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMaximum())-14, resultPlane3.yd2i(resultPlane3.getYMinimum())-9-184, 3, 184);//ver 4
      }
  }

  private void resistor(int rwx, int midr, int vd, int hd)
  {
  }

  /**
   * Recreates the phase layer on every call, which wipes trajectories and start markers, and
   * refetches g2d so drawing goes to the new layer. Arrows are painted only when slopeField is
   * set; the repaint happens either way.
   */
  private void slopeField()
  {
      resultPlane.recreateAnimationLayer();
      g2d=(Graphics2D) resultPlane.getAnimationGraphics();

      if(slopeField)
      {
  	  g2d.setColor(Colors.graphGrey);

	  int wx, wy, step, sa, ca, hstep;
	  double vx,vy,wvx1,wvy1;
	  double dx,dy,vctang;
	  // Grid points are 20 px apart. The first row and column sit 18 px inside the top and left
	  // edges; columns stop 18 px before the right edge, while rows run to the bottom edge.
	  step=20;
	  hstep=18;

	  for(wy=resultPlane.yd2i(resultPlane.getYMaximum()) + hstep; wy<=resultPlane.yd2i(resultPlane.getYMinimum()) ;
	      wy+=step)
	      for(wx=resultPlane.xd2i(resultPlane.getXMinimum()) + hstep; wx<=resultPlane.xd2i(resultPlane.getXMaximum()) - hstep; 
		  wx+=step)
	      {
		  vx=resultPlane.xi2d(wx);
		  vy=resultPlane.yi2d(wy);
		  // The names are crossed to match the (v,y) plane: dy here is the vertical rate (the
		  // velocity vx) and dx the horizontal rate (the acceleration). At v=1, y=0 with k=m=1,
		  // b=0 this gives dy=1 and dx=0.
		  dy = dx(vy, vx);
		  dx = dy(vy, vx);
		  // Points with no direction, such as the origin, are skipped.
		  if(dx!=0 || dy!=0)
		  {
		      // The vertical rate is negated because the arrow end is offset in pixels (wy+sa),
		      // and Swing pixel rows grow downward.
		      vctang=PlaneFieldChild.angle(dx, -dy);
		      // The arrow end lies 8 px from the grid point along that angle and is converted back
		      // to plane values for paintVector.
		      sa = (int)Math.round(8*Math.sin(vctang));
		      ca = (int)Math.round(8*Math.cos(vctang));
		      wvx1=resultPlane.xi2d(wx+ca);
		      wvy1=resultPlane.yi2d(wy+sa);
		      resultPlane.paintVector(g2d, vx, vy, wvx1, wvy1, 3);
		  }
	      }
      }
      resultPlane.repaint();      
  }

  public void mouseClicked (MouseEvent e) 
  {
  }

  /**
   * Previews a start point only while idle: the value labels show the pointer's v and y, and the
   * spring mass moves to the pointer's row.
   */
  public void mouseEntered(MouseEvent e) 
  {
      if(e.getSource()==resultPlane)
      {
	  if(!animate && pause_continue==0)
	  {
	      double mouse_x = resultPlane.xi2d(e.getPoint().x);
	      double mouse_y = resultPlane.yi2d(e.getPoint().y);

	      // Strict bounds, so points on the plane's border are excluded.
	      if(mouse_x>resultPlane.getXMinimum() && mouse_x<resultPlane.getXMaximum() && 
		      mouse_y>resultPlane.getYMinimum() && mouse_y<resultPlane.getYMaximum())
	      {
		  setCoordinateText(mouse_x, mouse_y);

		  resultPlane3.setDraw(true);
		  resultPlane3.setPos(resultPlane.yd2i(mouse_y));
		  resultPlane3.repaint();
	      }
	  }
      }
  }

  /**
   * Hides the preview labels only while idle. During or after a run they keep showing the clicked
   * start point.
   */
  public void mouseExited(MouseEvent e) 
  {
      if(e.getSource()==resultPlane)
      {
	  if(!animate && pause_continue==0)
	  {
	      label_y0Coordinates2.setVisible(false);
	      label_v0Coordinates2.setVisible(false);
	  }
      }
  }

  public void mousePressed(MouseEvent e){}

  /**
   * A click inside the plane always starts a new run from that point. Any live worker is ended
   * first, so it cannot overwrite x and y after they are set. A green rhombus marks the start, t
   * restarts at 0, and the new curve is drawn over earlier ones on the time graph, which is not
   * cleared.
   */
  public void mouseReleased(MouseEvent e)
  {
      if(e.getSource()==resultPlane)
      {
	  double mouse_x = resultPlane.xi2d(e.getPoint().x);
	  double mouse_y = resultPlane.yi2d(e.getPoint().y);

	  if(mouse_x>resultPlane.getXMinimum() && mouse_x<resultPlane.getXMaximum() && 
		  mouse_y>resultPlane.getYMinimum() && mouse_y<resultPlane.getYMaximum())
	  {
	      pause_continue = 1;

	      setCoordinateText(mouse_x, mouse_y);

	      if(animate)
		  try 
		  {
		      stop = true;
		      // The join waits until the old loop sees stop at its next check, which takes at most
		      // one step plus its 20 ms sleep.
		      AppThread.join();
		  } catch (Exception ex) {}

	      x=mouse_x;
	      y=mouse_y;

	      t=0;
	      Graphics2D g2d = (Graphics2D) resultPlane.getAnimationGraphics();
	      g2d.setColor(Colors.graphGreen);
	      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	      resultPlane.paintRomb(g2d, Math.PI / 4, x, y);
	      resultPlane.setDraw(false);
	      resultPlane.repaint();
	      // The new worker's run clears this flag.
	      stop = true;

	      AppThread = null;
	      AppThread = new ApplicationThread();
	      AppThread.start();

	      if(m!=0)
		  clearTransientsButton.setVisible(true);
	      // Shows pause rather than continue, because the state is now 1.
	      continueButton.setVisible(false);
	      pauseButton.setVisible(true);
	      stopButton.setVisible(true);
	  }
      }
  }


  public void mouseDragged(MouseEvent e){ }

  /**
   * Gives the same idle preview as mouseEntered, and hides the labels when the pointer is in the
   * component's margin outside the plane's value range.
   */
  public void mouseMoved(MouseEvent e)
  {
      if(e.getSource()==resultPlane)
      {
	  if(!animate && pause_continue==0)
	  {
	      double mouse_x = resultPlane.xi2d(e.getPoint().x);
	      double mouse_y = resultPlane.yi2d(e.getPoint().y);
	      if(mouse_x>resultPlane.getXMinimum() && mouse_x<resultPlane.getXMaximum() && 
		      mouse_y>resultPlane.getYMinimum() && mouse_y<resultPlane.getYMaximum())
	      {
		  setCoordinateText(mouse_x, mouse_y);

		  resultPlane3.setDraw(true);
		  resultPlane3.setPos(resultPlane.yd2i(mouse_y));
		  resultPlane3.repaint();
	      }
	      else
	      {
		  label_y0Coordinates2.setVisible(false);
		  label_v0Coordinates2.setVisible(false);
	      }
	  }
      }
  }

  /**
   * Runs on the worker thread until stop is set or the state becomes paused. Each pass advances
   * one RK4 step, plots the phase point, extends the time-graph curves and moves the spring mass.
   */
  void animate()
  {
      double oldx, oldy;
      double unit;
      int frcy;
      int sprTop;
      
      g2d=(Graphics2D) resultPlane.getAnimationGraphics();
      g2d.setColor(Colors.graphGreen);
      Graphics g2 = resultPlane2.getAnimationGraphics();
      Graphics2D g2d2 = (Graphics2D)g2;
      int sleep=20;
      double oldt;
      resultPlane.setDraw(true);

      while((!stop) && (pause_continue!=2))
      {
	  // At t ≥ 10π the time graph is cleared and restarted. With tstep 0.0625 that takes 503
	  // steps, so at least about 10 s given the 20 ms sleep.
	  if(t>=resultPlane2.getXMaximum())
	  {
	      t=0;
	      resultPlane2.recreateAnimationLayer();
	      g2d2 = (Graphics2D)resultPlane2.getAnimationGraphics();
	  }

	  oldx=x;
	  oldy=y;

	  oldt=t;

	  // The arguments go in crossed: position y as oldx and velocity x as oldy.
	  rungeKutta4(y, x);

	  // Outside the plane nothing is drawn and the marker is hidden. Integration goes on, so the
	  // path shows again if it returns.
	  if(x<resultPlane.getXMaximum() && x>resultPlane.getXMinimum() && y>resultPlane.getYMinimum() && y<resultPlane.getYMaximum())
	  {
	      g2d.drawRect(resultPlane.xd2i(x), resultPlane.yd2i(y), 1, 1);
	      resultPlane.setDrawX(x);
	      resultPlane.setDrawY(y);
	      resultPlane.setDraw(true);
	  }
	  else
	      resultPlane.setDraw(false);

	  resultPlane.repaint();

	  t=t+tstep;

	  // Anti-aliasing is switched on only when the mrj.version system property is present.
	  if(System.getProperty("mrj.version")!=null)
	      g2d2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  g2d2.setStroke(new BasicStroke(2.0f));

	  if(position)
	  {
	      g2d2.setColor(Colors.graphRed);
	      // Each segment joins the previous point to the new one over the step from oldt to t.
	      resultPlane2.drawLine(g2d2, oldt, oldy, t, y);
	  }

	  if(velocity)
	  {
	      g2d2.setColor(Colors.graphBlue);
	      resultPlane2.drawLine(g2d2, oldt, oldx, t, x);
	  }
	  g2d2.setStroke(new BasicStroke(1.0f));
	  resultPlane2.repaint();

	  unit = 176/(2*resultPlane.getXMaximum());
	  frcy = (int)resultPlane3.yd2i(resultPlane3.getYMaximum()) + 10+10;
	  sprTop = (int)Math.round(frcy);
	  resultPlane3.setDraw(true);
	  resultPlane3.setSprTop(sprTop);
	  // The mass follows y, placed on that value's pixel row in the phase plane.
	  resultPlane3.setPos(resultPlane.yd2i(y));
	  resultPlane3.repaint();

	  // Interruptions of the sleep are ignored.
	  try{Thread.sleep(sleep);}catch(Exception ex){}
      }
  }

  public void reset(){}

   /**
    * Ends any run and resets to idle. It wipes the phase trajectories and the time graph and puts
    * the mass back on the y=0 row. x and y keep their values until the next click sets them.
    */
   void clearButton_actionPerformed(ActionEvent e)
  {
      stop=true;
      pause_continue=0;
      t=0;
      slopeField();
      resultPlane.setDraw(false);
      resultPlane.repaint();
      resultPlane2.recreateAnimationLayer();
      resultPlane2.repaint();

      double unit = 176/(2*resultPlane.getXMaximum());
      int frcy = (int)resultPlane3.yd2i(resultPlane3.getYMaximum()) + 10+10;
      int sprTop = (int)Math.round(frcy);
      resultPlane3.setDraw(true);
      resultPlane3.setPos(resultPlane.yd2i(0));
      resultPlane3.setSprTop(sprTop);
      resultPlane3.repaint();

      label_y0Coordinates2.setVisible(false);
      label_v0Coordinates2.setVisible(false);

      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false);
      continueButton.setVisible(false);
      stopButton.setVisible(false);
  }

   /**
    * Turns state 1 into 2, so the loop exits at its next check and animate goes false. x, y and t
    * stay as they are for continue.
    */
   void pauseButton_actionPerformed(ActionEvent e)
  {
      pause_continue=3-pause_continue;
      pauseButton.setVisible(false);
      continueButton.setVisible(true);
  }

  /**
   * Turns state 2 back into 1 and ends the old worker if it is still marked animating. A fresh
   * worker resumes from the current x, y and t, so the curves carry on where they paused.
   */
  void continueButton_actionPerformed(ActionEvent e)
  {
      pause_continue=3-pause_continue;
      if(animate)
	  try 
	  {
	      AppThread.stop();
	  } catch (Exception ex) {}

      stop = true;

      AppThread = null;
      AppThread = new ApplicationThread();
      AppThread.start();
      continueButton.setVisible(false);
      pauseButton.setVisible(true);
  }

  public void stopAnimation(){stopAnim();}

  /**
   * Ends the run and returns to idle with t=0, hiding the marker and buttons. Drawn trajectories
   * and the time graph stay; the worker exits at its next loop check.
   */
  public void stopAnim()
  {
      stop=true;
      pause_continue=0;
      t=0;
      resultPlane.setDraw(false);
      resultPlane.repaint();
      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false);
      continueButton.setVisible(false);
      stopButton.setVisible(false);
  }

  void stopButton_actionPerformed(ActionEvent e)
  {
      stopAnim();
  }

  /**
   * While paused this acts as stop. Otherwise it ends the worker and redraws the direction field,
   * which wipes the phase trajectory and start marker. A new worker then continues from the
   * current x, y and t, so only the path from here on appears; the time graph is kept.
   */
  void clearTransientsButton_actionPerformed(ActionEvent e)
  {
	if(pause_continue==2)
	    stopAnim();
	else
	{
	    if(animate)
		try 
		{
		    AppThread.stop();
		} catch (Exception ex) {}

	    stop = true;
	    slopeField();

	    AppThread = null;
	    AppThread = new ApplicationThread();
	    AppThread.start();
	}
  }

	public boolean isSlopeField() {
		return slopeField;
	}

	/**
	 * Sets only the flag. Nothing is redrawn until the next slopeField call, and the checkbox is
	 * not updated.
	 */
	public void setSlopeField(boolean slopeField) {
		this.slopeField = slopeField;
	}

	/**
	 * Replaces any text the parent placed in the label.
	 */
	public void loadToolHelp(HelpTextLabel2 label) {
		super.loadToolHelp(label);
		label.setText("Simple Mass and Spring\n" +
				"\n" +
				"Purpose: With MassSpring you can view the motion of a mass-spring system as well as its solution curves in the phase plane and its y(t)- and v(t)-graphs."+
				"\n\n"+
				"Initially the parameters are mass m = 1 , spring constant k = 1, and damping b = 0."+
				"\n\n"+
				"To Begin: Click anywhere in the (v,y) plane to see the solutions as well as the actual motion of the spring."+
				"\n\n"+
				"Note that we use the (v,y) plane: y is oriented vertically to agree with the vertical motion of the mass as well as the y-coordinate on the y(t)-graph.");
	}
	
	public void setKSlider(double doubleValue) {
		k_Slider.setDoubleValue(doubleValue);
	}

	public double getKSlider() {
		return k_Slider.getDoubleValue();
	}

	public void setBSlider(double doubleValue) {
		b_Slider.setDoubleValue(doubleValue);
	}

	public double getBSlider() {
		return b_Slider.getDoubleValue();
	}
	
	public void setMSlider(double doubleValue) {
		m_Slider.setDoubleValue(doubleValue);
	}

	public double getMSlider() {
		return m_Slider.getDoubleValue();
	}
	
	/**
	 * JCheckBox.setSelected fires an item event when the state changes. So these setters run
	 * itemStateChanged: the direction-field one redraws, and the position and velocity ones stop a
	 * run.
	 */
	public void setDirectionField(boolean checked) {
		jCheckBox_DirectionField.setSelected(checked);
	}

	public boolean getDirectionField() {
		return jCheckBox_DirectionField.isSelected();
	}
	
	public void setPosition(boolean checked) {
		jCheckBox_Position.setSelected(checked);
	}

	public boolean getPosition() {
		return jCheckBox_Position.isSelected();
	}
	
	public void setVelocity(boolean checked) {
		jCheckBox_Velocity.setSelected(checked);
	}

	public boolean getVelocity() {
		return jCheckBox_Velocity.isSelected();
	}
}

/*
 * Simulates a two-variable oscillating reaction model and shows it three ways: the x-y phase plane
 * with a direction field, nullclines and fixed point; a time plot of x in red and y in blue; and a
 * vat whose colour follows x. The equations are dx/dt = -x + a - 4xy/(1+x²) and dy/dt = b(x -
 * xy/(1+x²)), with a fixed at 10 and b taken from the slider. Releasing the mouse inside the phase
 * plane sets the start point and launches an ApplicationThread that runs animate(), stepping a
 * Runge-Kutta integrator until t reaches the time plane's right edge. The Swing handlers and that
 * worker share x, y, t, stop, animate and pause_continue. The package-level adapter classes at the
 * end forward each button press to its handler.
 */
package com.telreno.tools.mathtools.ChemicalOscillator;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyCheckBoxUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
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

public class  MathFrame extends BasicMathFrame implements ItemListener, ChangeListener,
                 MouseListener, MouseMotionListener {

   /**
    * Worker that runs one integration pass off the event thread. A new instance is created for
    * every start, continue or transient-clear, because a Thread can be started only once.
    */
   private class ApplicationThread extends Thread {
	  ApplicationThread() {
	    super();
	  }
	  /**
	   * Clears stop first, because every caller sets stop = true just before start(). Without this
	   * the new loop would exit at once. animate is true only while the loop runs, and the mouse
	   * handlers read it to decide between showing coordinates and killing a running thread.
	   */
	  public void run() {
	    stop = false;
	    animate = true;
	    animate();
	    animate = false;
	  }
	}

   /**
    * Worker for the current run. It is replaced, not reused, each time a run starts or resumes.
    */
   private ApplicationThread AppThread = null;
   /**
    * stop is polled once per step in animate(), so a request to end takes effect at the next
    * iteration, not immediately.
    */
   private boolean animate,stop;
   /**
    * Starts true and is flipped by itemStateChanged. initCheckBoxes clicks the box before
    * registering the listener, so that first click leaves it true.
    */
   private boolean drawField = true;
   /**
    * Read on every step of animate(). Toggling these only hides or shows the points plotted from
    * then on; it does not erase earlier ones.
    */
   private boolean iodide = true, chlorine=true;

   /**
    * 0 means idle, 1 means running from a click, 2 means paused. The pause and continue handlers
    * swap 1 and 2 with 3 - value; for example 3 - 1 = 2 and 3 - 2 = 1.
    */
   private int pause_continue = 0;
   private double x,y; //current point
   private double t; //time  initial condition for time
   /**
    * Integration step. With 0.03125, a run over t from 0 to 20 takes 640 steps.
    */
   private double tstep;
   /**
    * Equals tstep / 2. RK4 uses it for its two midpoint evaluations.
    */
   private double hstep; //half step for rungekutta
   /**
    * Shared by dx(), Clines() and the fixed-point marker at (a/5, 1+(a/5)²). The label "10" in
    * initLabels is typed to match it.
    */
   private static double a = 10; //parameter of the system
   private double b; //parameter of the system
   /**
    * Set by searchMax() from b. animate() divides x by it to get a colour fraction from 0 to 1.
    */
   private double maxi; //value of x at which the reactor colour saturates
   /**
    * Passed to the b slider when it is built.
    */
   private double precission = 0.01;
   private DecimalFormat formatter = new DecimalFormat("0.000");

   //Horizontal rulers

   private int rulerh1;
   private int rulerh2;
   private int rulerh3;
   private int rulerh4;
   private int rulerh5; //formulas
   private int rulerh6,rulerh7; //buttons
   private int rulerh8,rulerh9,rulerh10,rulerh11,rulerh12,rulerh13;
   //vertical rulers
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
   private int rulerv12;
   private int rulerv13;
   private int rulerv14;
   private int rulerv15;

  /**
   * Points to the most recently constructed frame. The constructor sets it before jbInit runs.
   */
  public static MathFrame instance;
  JPanel applicationPane;
  MyTextLabel label_equationDx = new MyTextLabel();
  MyTextLabel label_equationDy = new MyTextLabel();
  MyTextLabel label_equationDx2 = new MyTextLabel();
  MyTextLabel label_equationDy2 = new MyTextLabel();
  MyTextLabel label_i = new MyTextLabel();
  MyTextLabel label_clo = new MyTextLabel();
  MyTextLabel label_i2 = new MyTextLabel();
  MyTextLabel label_clo2 = new MyTextLabel();
  MyTextLabel label_t2 = new MyTextLabel();
  MyTextLabel label_XCoordinates = new MyTextLabel();
  MyTextLabel label_YCoordinates = new MyTextLabel();
  MyTextLabel label_equationX = new MyTextLabel();
  MyTextLabel label_equationY = new MyTextLabel();
  MyTextLabel label_equationA = new MyTextLabel();
  MyTextLabel label_equationX2 = new MyTextLabel();
  MyTextLabel label_equationY2 = new MyTextLabel();
  MyTextLabel label_equationA2 = new MyTextLabel();
  MyTextLabel label_reactorI = new MyTextLabel();
  MyTextLabel label_reactorClo = new MyTextLabel();
  JButton clearButton = new JButton();
  JButton clearButton2 = new JButton();
  JButton clearTransientsButton = new JButton();
  JButton pauseButton = new JButton();
  JButton continueButton = new JButton();
  JButton stopButton = new JButton();


  JCheckBox jCheckBox_DirectionField = new JCheckBox();
  JCheckBox jCheckBox_Iodide = new JCheckBox();
  JCheckBox jCheckBox_ChlorineDioxide = new JCheckBox();


  /**
   * Slider for b. initSliders sets it to 2, the same b that defaultValues sets.
   */
  MyJSlider b_Slider = new MyJSlider(1,6,precission,0.5,1,"0");
  MyTextLabel label_b = new MyTextLabel("b");
  MyTextLabel label_b_value = new MyTextLabel();


  //Plane field
  public PlaneFieldChild resultPlane;
  public PlaneFieldChild2 resultPlane2;
  public PlaneFieldChild3 resultPlane3;
  /**
   * Animation layer of the phase plane. It is fetched again after every recreateAnimationLayer,
   * because slopeField replaces the layer and an old reference would draw nowhere visible.
   */
  Graphics2D g2d;

  /**
   * Any exception thrown while building the UI is only printed, so the frame can be left partly
   * built.
   */
  public MathFrame() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    instance = this;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The order matters here. The rulers must be set before the init methods that read them.
   * defaultValues must run before slopeField, because dx and dy read b. resultPlane3 must be
   * configured before drawReactor maps its coordinates.
   */
  private void jbInit() throws Exception {
    setLayout(new BorderLayout());
    setBackground(Colors.toolBackground);
    applicationPane = new JPanel();
    // The layout is null, so each child is placed by its setBounds rectangle. Nothing is laid out
    // automatically.
    applicationPane.setLayout(null);
    applicationPane.setBackground(Colors.toolBackground);
    applicationPane.setForeground(Colors.red);

   resultPlane = new PlaneFieldChild();
    resultPlane2 = new PlaneFieldChild2();
    resultPlane3 = new PlaneFieldChild3();
    add(applicationPane);

     //Horizontal rulers
    this.rulerh1 = 65;
    // Pixel layout positions. The h rulers are passed as x and the v rulers as y in every
    // Rectangle(x, y, w, h); for example rulerh2 = 65 + 250 = 315.
    this.rulerh2 = rulerh1 + 250;
    this.rulerh3 = rulerh2 + 55 + 5;
    this.rulerh4 = rulerh2 + 320+10;

    this.rulerh13 = rulerh1 + 51+1;
    this.rulerh7 = rulerh13+66+1;
    this.rulerh6 = rulerh7+51+1;

    this.rulerh8 = rulerh2+90;
    this.rulerh10 = rulerh2 + 52;

    this.rulerh11 = rulerh8 + 121;
    this.rulerh9 = rulerh11+76;
    this.rulerh12 = rulerh3+50;
    this.rulerh5 = rulerh12-30;
     //vertical rulers
    this.rulerv1 = 34;
    this.rulerv2 = rulerv1 + 250;
    this.rulerv3 = rulerv2 + 24-2;
    this.rulerv4 = rulerv3 + 19+1;
    this.rulerv5 = rulerv4 + 29+19-4-5;

    this.rulerv6 = rulerv1 + 20;
    this.rulerv7 = rulerv1 + 130;
    this.rulerv8 = rulerv7 + 101-33;
    this.rulerv10 = rulerv6 + 25;
    this.rulerv11 = rulerv10 + 20;
    this.rulerv12 = rulerv11 + 20;

    this.rulerv14 = rulerv5-20-9;
    this.rulerv13 = rulerv14-20;

    this.rulerv15 = rulerv5 + 119;

    // Only the phase plane gets the frame's mouse listeners. Clicks on the other two planes do
    // nothing.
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
    initCheckBoxes();
    initSliders();

    // Draws the initial direction field and nullclines, then the vat outline. The vat is shown in
    // yellow, the colour animate() gives x = 0.
    slopeField();
    drawReactor();
                resultPlane3.setDrawColor(Colors.graphYellow);
            resultPlane3.setDraw(true);
            resultPlane3.repaint();
    

  }
  /**
   * Default start is (2, 2) with b = 2, so searchMax gives maxi = 2 + (4 - 2)·2/3 ≈ 3.333. The
   * half step is 0.03125 / 2 = 0.015625.
   */
  void defaultValues(){
    x=2;
    y=2;
    t=0.0;
    tstep = 0.03125;
    hstep = tstep/2;
    b = 2;
    searchMax();

    animate = stop = false;
  }
  /**
   * Only the two clear buttons are visible at start. pause, continue, stop and clear transients
   * appear only while a run exists.
   */
  void initButtons(){
    //clear  for new ODEs
    clearButton.setUI(new MyButtonUI(clearButton));
    clearButton.addActionListener( new MathFrame_clearButton_actionAdapter( this ) );
    clearButton.setBounds( new Rectangle(rulerh1, rulerv3, 51, 19));
    clearButton.setFont(Fonts.getLabelFont());
    clearButton.setBackground(Colors.toolBackground);
    clearButton.setForeground(Colors.buttonText);
    clearButton.setText("clear");


    applicationPane.add(clearButton);

    clearButton2.setUI(new MyButtonUI(clearButton2));
    clearButton2.addActionListener( new MathFrame_clearButton2_actionAdapter( this ) );
    clearButton2.setBounds( new Rectangle(rulerh1, rulerv15, 51, 19));
    clearButton2.setFont(Fonts.getLabelFont());
    clearButton2.setBackground(Colors.toolBackground);
    clearButton2.setForeground(Colors.buttonText);
    clearButton2.setText("clear");

    applicationPane.add(clearButton2);

    clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));
    clearTransientsButton.addActionListener( new MathFrame_clearTransientsButton_actionAdapter( this ) );
    clearTransientsButton.setBounds( new Rectangle(rulerh7, rulerv4, 133, 19));
    clearTransientsButton.setFont(Fonts.getLabelFont());
    clearTransientsButton.setBackground(Colors.toolBackground);
    clearTransientsButton.setForeground(Colors.buttonText);
    clearTransientsButton.setText("clear transients");
    applicationPane.add(clearTransientsButton);
    clearTransientsButton.setVisible(false);



    pauseButton.setUI(new MyButtonUI(pauseButton));
    pauseButton.addActionListener( new MathFrame_pauseButton_actionAdapter( this ) );
    pauseButton.setBounds( new Rectangle(rulerh6, rulerv3, 81, 19));
    pauseButton.setFont(Fonts.getLabelFont());
    pauseButton.setBackground(Colors.toolBackground);
    pauseButton.setForeground(Colors.buttonText);
    pauseButton.setText(" pause");
    applicationPane.add(pauseButton);



    pauseButton.setVisible(false);

    continueButton.setUI(new MyButtonUI(continueButton));
    continueButton.addActionListener( new MathFrame_continueButton_actionAdapter( this ) );
    // Uses the same bounds as pauseButton. The handlers always show one of the two and hide the
    // other, so they replace each other in place.
    continueButton.setBounds( new Rectangle(rulerh6, rulerv3, 81, 19));
    continueButton.setFont(Fonts.getLabelFont());
    continueButton.setBackground(Colors.toolBackground);
    continueButton.setForeground(Colors.buttonText);
    continueButton.setText(" continue");


    applicationPane.add(continueButton);


    continueButton.setVisible(false);


    stopButton.setUI(new MyButtonUI(stopButton));
    stopButton.addActionListener( new MathFrame_stopButton_actionAdapter( this ) );
    stopButton.setBounds( new Rectangle(rulerh7, rulerv3, 51, 19));
    stopButton.setFont(Fonts.getLabelFont());
    stopButton.setBackground(Colors.toolBackground);
    stopButton.setForeground(Colors.buttonText);
    stopButton.setText("stop");

    applicationPane.add(stopButton);


    stopButton.setVisible(false);

  }
  /**
   * Each box is clicked, so it appears checked, before its item listener is added. That first
   * click therefore does not flip drawField, iodide or chlorine, which start true and so stay in
   * step with the boxes.
   */
  void initCheckBoxes(){
    jCheckBox_DirectionField.setUI(new MyCheckBoxUI(jCheckBox_DirectionField));
    jCheckBox_DirectionField.setBackground(Colors.toolBackground);
    jCheckBox_DirectionField.setForeground(Colors.componentGrey);
    jCheckBox_DirectionField.setText(" Direction Field");
    jCheckBox_DirectionField.doClick();
    jCheckBox_DirectionField.setBounds(new Rectangle(rulerh10, rulerv3, 115, 20));
    applicationPane.add(jCheckBox_DirectionField);
    jCheckBox_DirectionField.addItemListener(this);
    //iodide
    jCheckBox_Iodide.setUI(new MyCheckBoxUI(jCheckBox_Iodide));
    jCheckBox_Iodide.setBackground(Colors.toolBackground);
    jCheckBox_Iodide.setForeground(Colors.graphRed);
    jCheckBox_Iodide.setText(" Iodide");
    jCheckBox_Iodide.setAlignmentX(JCheckBox.RIGHT_ALIGNMENT);
    jCheckBox_Iodide.doClick();
    jCheckBox_Iodide.setBounds(new Rectangle(rulerh9+3, rulerv13, 141, 20));
    applicationPane.add(jCheckBox_Iodide);
    jCheckBox_Iodide.addItemListener(this);
    //chlorine dioxide
    jCheckBox_ChlorineDioxide.setUI(new MyCheckBoxUI(jCheckBox_ChlorineDioxide));
    jCheckBox_ChlorineDioxide.setBackground(Colors.toolBackground);
    jCheckBox_ChlorineDioxide.setForeground(Colors.graphBlue);
    jCheckBox_ChlorineDioxide.setText(" Chlorine Dioxide");
    jCheckBox_ChlorineDioxide.setAlignmentX(JCheckBox.RIGHT_ALIGNMENT);
    jCheckBox_ChlorineDioxide.doClick();
    jCheckBox_ChlorineDioxide.setBounds(new Rectangle(rulerh9+3, rulerv14, 141, 20));
    applicationPane.add(jCheckBox_ChlorineDioxide);
    jCheckBox_ChlorineDioxide.addItemListener(this);

  }
  /**
   * Creates the formula and caption labels. The superscript, subscript and bold indexes count
   * characters in the label text; for example index 17 of "-x + a - 4xy/(1+x2)" and index 13 of
   * "b(x - xy/(1+x2))" are each the '2' of x2.
   */
  void initLabels() {
    //FORMULAS
  label_equationDx.setColor(Colors.graphRed);
  label_equationDx.setBounds(new Rectangle(rulerh3-15, rulerv1, 65, 20));
  label_equationDx.setText("dx/dt = ");
  label_equationDx.alignRight();
  label_equationDy.setColor(Colors.graphBlue);
  label_equationDy.setBounds(new Rectangle(rulerh3-15, rulerv6, 65, 20));
  label_equationDy.setText("dy/dt = ");
  label_equationDy.alignRight();
  label_equationDx2.setColor(Colors.graphRed);
  label_equationDx2.setBounds(new Rectangle(rulerh12, rulerv1, 175, 20));
  label_equationDx2.setText("-x + a - 4xy/(1+x2)");
  label_equationDx2.setSuperscript(17,1);
  label_equationDx2.alignLeft();
  label_equationDy2.setColor(Colors.graphBlue);
  label_equationDy2.setBounds(new Rectangle(rulerh12, rulerv6, 155, 20));
  label_equationDy2.setText("b(x - xy/(1+x2))");
  label_equationDy2.setSuperscript(13,1);
  label_equationDy2.alignLeft();
  //Formula x,y,a
  label_equationX.setColor(Colors.textColor);
  label_equationX.setBounds(new Rectangle(rulerh5, rulerv10, 30, 20));
  label_equationX.setText("x = ");
  label_equationX.alignRight();
  label_equationY.setColor(Colors.textColor);
  label_equationY.setBounds(new Rectangle(rulerh5, rulerv11, 30, 20));
  label_equationY.setText("y = ");
  label_equationY.alignRight();
  label_equationA.setColor(Colors.textColor);
  label_equationA.setBounds(new Rectangle(rulerh5, rulerv12, 30, 20));
  label_equationA.setText("a = ");
  label_equationA.alignRight();
  label_equationX2.setColor(Colors.graphRed);
  label_equationX2.setBounds(new Rectangle(rulerh12, rulerv10, 30, 20));
  label_equationX2.setText("I-");
  label_equationX2.setBoldFont(1,1);

  label_equationX2.alignLeft();
  label_equationY2.setColor(Colors.graphBlue);
  label_equationY2.setBounds(new Rectangle(rulerh12, rulerv11, 50, 20));
  label_equationY2.setText("ClO2-");
  // Index 3 of "ClO2-" is the '2' and index 4 is the '-'.
  this.label_equationY2.setSubscript(3,1);
  label_equationY2.setBoldFont(4,1);


  label_equationY2.alignLeft();
  label_equationA2.setColor(Colors.textColor);
  label_equationA2.setBounds(new Rectangle(rulerh12, rulerv12, 30, 20));
  label_equationA2.setText("10");
  label_equationA2.alignLeft();

  //LABELS ON SIMULATION PLANES
label_i.setColor(Colors.graphRed);
  label_i.setBounds(new Rectangle(rulerh2+10, rulerv2-12, 12, 20));
  label_i.setText("I-");
  label_i.setBoldFont(1,1);
  label_i.alignLeft();
label_clo.setColor(Colors.graphBlue);
  label_clo.setBounds(new Rectangle(rulerh1-3-8, rulerv1-7-20, 50, 20));
  label_clo.setText("ClO2-");
  label_clo.setSubscript(3,1);
  label_clo.setBoldFont(4,1);

label_clo.alignLeft();

label_i2.setColor(Colors.graphRed);
  label_i2.setBounds(new Rectangle(rulerh1-13, rulerv5-7-20, 12, 20));
  label_i2.setText("I-");
  label_i2.setBoldFont(1,1);
  label_i2.alignCenter();

label_clo2.setColor(Colors.graphBlue);
  label_clo2.setBounds(new Rectangle(rulerh1+2, rulerv5-7-20, 50, 20));

  label_clo2.setText("ClO2-");
  label_clo2.setSubscript(3,1);
  label_clo2.setBoldFont(4,1);

label_clo2.alignCenter();

label_t2.setColor(Colors.planeAxisColor);
  // Places the time-axis label near the right end of the time plane, which spans x = 35 to 755.
  label_t2.setBounds(new Rectangle(rulerh1+680+10, rulerv5+100-12, 30, 20));
  label_t2.setText("t");
  label_t2.alignLeft();


  //label_XCoordinates
  label_XCoordinates.setColor(Colors.graphRed);
  // Hidden until setCoordinateText shows the start point under the mouse.
  label_XCoordinates.setBounds(new Rectangle(rulerh4, rulerv1, 150, 20));
  label_XCoordinates.setVisible(false);
label_XCoordinates.alignLeft();

  //label_YCoordinates
  label_YCoordinates.setColor(Colors.graphBlue);
  label_YCoordinates.setBounds(new Rectangle(rulerh4, rulerv6, 150, 20));
  label_YCoordinates.setVisible(false);
label_YCoordinates.alignLeft();

    label_reactorI.setColor(Colors.graphRed);
    label_reactorI.setBounds(new Rectangle(rulerh11, rulerv7, 15, 20));
    label_reactorI.setText("I-");
    label_reactorI.setBoldFont(1,1);
    label_reactorI.alignRight();
    label_reactorClo.setColor(Colors.graphBlue);
    label_reactorClo.setBounds(new Rectangle(rulerh10, rulerv7, 50, 20));
    label_reactorClo.setText("ClO2");
label_reactorClo.setSubscript(3,1);
label_reactorClo.alignLeft();
  applicationPane.add(label_equationDx);
  applicationPane.add(label_equationDy);
  applicationPane.add(label_equationDx2);
  applicationPane.add(label_equationDy2);
  applicationPane.add(label_equationX);
  applicationPane.add(label_equationY);
  applicationPane.add(label_equationA);
  applicationPane.add(label_equationX2);
  applicationPane.add(label_equationY2);
  applicationPane.add(label_equationA2);
  applicationPane.add(label_i);
applicationPane.add(label_clo);
  applicationPane.add(label_i2);
applicationPane.add(label_clo2);
applicationPane.add(label_t2);
applicationPane.add(label_XCoordinates);
applicationPane.add(label_YCoordinates);
applicationPane.add(label_reactorI);
applicationPane.add(label_reactorClo);
        label_b.setColor(Colors.planeAxisColor);
label_b.setText("b");
        label_b.setBounds(new Rectangle(rulerh9-40, rulerv8+17, 30, 20));
        label_b.alignRight();
        applicationPane.add(label_b);
  }
  /**
   * The change listener is added last, after setDoubleValue(2), so setting the initial value
   * cannot trigger stateChanged and its reset.
   */
  void initSliders() {
    b_Slider.setBackground(Colors.toolBackground);
    b_Slider.setForeground(Colors.sliderLabels);
    b_Slider.setFont(new Font(BasicMathFrame.getFontName(),Font.PLAIN, 10));
    b_Slider.setDoubleValue(2);
    b_Slider.constrain(rulerh9-10, rulerv8, 36, 10, 10);
    b_Slider.addValueLabel(label_b_value);
    b_Slider.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent evt) {
            }

            public void mouseEntered(MouseEvent evt) {
            }

            public void mouseExited(MouseEvent evt) {
            }

            public void mousePressed(MouseEvent evt) {
            }

            // Draws the field again on release, after stateChanged has already drawn it for each
            // intermediate value.
            public void mouseReleased(MouseEvent evt) {
                slopeField();
            }
});
    label_b_value.setColor(Colors.planeAxisColor);
    label_b_value.setNumberFormat("0.00");
    // Reads the slider's bounds after constrain() has placed it, so the value label sits just to
    // its right.
    label_b_value.setBounds(new Rectangle(b_Slider.getX()+b_Slider.getWidth(), rulerv8+17, 100, 20));
    applicationPane.add(label_b_value);



    applicationPane.add(b_Slider);
    b_Slider.addChangeListener(this);
}
  /**
   * Phase plane with x from 0 to 5 and y from 3 to 8, the window that the field, nullclines and
   * clicks all use.
   */
  void initResultPlane() {
 resultPlane.setXMinimum(0);
    resultPlane.setXMaximum(5);
    resultPlane.setYMinimum(3);
        resultPlane.setYMaximum(8);
    resultPlane.setXGrid(0);
    resultPlane.setYGrid(0);
    resultPlane.setXLabel(1);
    resultPlane.setYLabel(1);
    resultPlane.setXMajorTick(1);
    resultPlane.setYMajorTick(1);
    resultPlane.setXMinorTick(0);
    resultPlane.setYMinorTick(0);
    resultPlane.setXLabelNumberFormat("0");
    resultPlane.setYLabelNumberFormat("0");
    resultPlane.setMargins(7, 30, 20, 10);
    resultPlane.setFont(new Font(BasicMathFrame.getFontName(),Font.PLAIN, 10));
    resultPlane.getYAxisLabel().setText("");
    resultPlane.setXAxisLabelString("");
    resultPlane.setBounds(new Rectangle(rulerh1-30, rulerv1-7, 290, 277));
 g2d = ( Graphics2D )resultPlane.getAnimationGraphics();

  }
  /**
   * Time plane with t from 0 to 20 and concentration from 0 to 10. Its maximum x also ends each
   * run in animate().
   */
  void initResultPlane2() {
       resultPlane2.setXMinimum(0);
    resultPlane2.setXMaximum(20);
    resultPlane2.setYMinimum(0);
        resultPlane2.setYMaximum(10);
    resultPlane2.setXGrid(0);
    resultPlane2.setYGrid(0);
    resultPlane2.setXLabel(5);
    resultPlane2.setYLabel(2);
    resultPlane2.setXMajorTick(5);
    resultPlane2.setYMajorTick(1);
    resultPlane2.setXMinorTick(1);
    resultPlane2.setYMinorTick(0);
    resultPlane2.setXLabelNumberFormat("0");
    resultPlane2.setYLabelNumberFormat("0");

    resultPlane2.setMargins(7, 30, 20, 10);
    resultPlane2.setFont(new Font(BasicMathFrame.getFontName(),Font.PLAIN, 10));
    resultPlane2.getYAxisLabel().setText("");
    resultPlane2.setXAxisLabelString("");
    resultPlane2.setBounds(new Rectangle(rulerh1-30, rulerv5-7, 720, 127));

resultPlane2.repaint();
  }

  /**
   * Plain canvas for the vat, with no axes. Its 0–120 by 0–100 range only serves drawReactor's
   * coordinate mapping.
   */
  void initResultPlane3() {
        resultPlane3.setPaintAxes(false);

    resultPlane3.setXMinimum(0);
    resultPlane3.setXMaximum(120);
    resultPlane3.setYMinimum(0);
        resultPlane3.setYMaximum(100);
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
    resultPlane3.setMargins(7, 30, 20, 10);
        resultPlane3.setBounds(new Rectangle(rulerh8-30, rulerv7-7, 160, 127));
    }

/**
 * The direction-field box ends any run, resets t, redraws the phase plane with or without arrows,
 * and hides the run buttons. The other two boxes only flip flags that the worker reads on its next
 * step.
 */
public void itemStateChanged(ItemEvent e) {
      if(e.getSource() == jCheckBox_DirectionField) {
        stop = true;
        pause_continue = 0;
        t = 0.0;
        resultPlane.setDraw(false);

        drawField = !drawField;
        slopeField();

        resultPlane3.setDraw(true);
        resultPlane3.repaint();

        clearTransientsButton.setVisible(false);
        pauseButton.setVisible(false);
        continueButton.setVisible(false);
        stopButton.setVisible(false);
      }
      if(e.getSource() == jCheckBox_Iodide) {
        iodide = !(iodide);
}

if(e.getSource() == jCheckBox_ChlorineDioxide) {
        chlorine =  !(chlorine);
}
}
/**
 * Every slider change ends the run, takes the new b, and redraws the field. It also recomputes
 * maxi so the vat colour scale matches b.
 */
public void stateChanged(ChangeEvent ev) {
    if(ev.getSource() == b_Slider) {
    stop = true;
    pause_continue = 0;
    b=b_Slider.getDoubleValue();
    slopeField();
    searchMax();

      resultPlane.setDraw(false);

resultPlane.repaint();

  resultPlane3.setDraw(true);
  resultPlane3.repaint();

clearTransientsButton.setVisible(false);
  pauseButton.setVisible(false);
  continueButton.setVisible(false);
  stopButton.setVisible(false);
}
}
/**
 * Colour saturation point for x. For b = 1 it gives 2 + 3·2/3 = 4; for b = 4 and above it gives 2.
 * The two branches meet at b = 4.
 */
private void searchMax(){
  if (b>4)maxi=2; else maxi=2+(4-b)*2/3;
}
private void setCoordinateText(double x, double y) {
  label_XCoordinates.setText("x(0) = " + formatter.format(x));
  label_YCoordinates.setText("y(0) = " + formatter.format(y));
  label_XCoordinates.setVisible(true);
  label_YCoordinates.setVisible(true);
}
/**
 * At the default (2, 2): -2 + 10 - 16/5 = 4.8.
 */
private double dx(double x, double y){
      return ( -x + a - 4*x*y/(1+x*x));
}
/**
 * At (2, 2) with b = 2: 2·2·(1 - 2/5) = 2.4.
 */
private double dy(double x, double y){
 return ( b*x*(1-y/(1+x*x)));
}


/**
 * Classic fourth-order Runge-Kutta. Slopes k1 and k2 feed two half-step midpoints, k3 feeds a
 * full-step endpoint, and the four are averaged with weights 1, 2, 2, 1 over 6. The result is
 * written into the fields x and y rather than returned, so callers pass the current x and y and
 * read them back afterwards.
 */
private void rungeKutta4(double oldx, double oldy) {
   double dx1,dx2,dx3,dx4;
   double dy1,dy2,dy3,dy4;
   double x1,y1;
   double x2,y2;
   double x3,y3;
   double dx;
   double dy;      dx1=dx(oldx, oldy);
dy1=dy(oldx, oldy);  x1 = oldx + dx1*hstep;
        y1 = oldy + dy1*hstep;

        dx2=dx(x1,y1);
        dy2=dy(x1,y1);
        x2 = oldx + dx2*hstep;
        y2 = oldy + dy2*hstep;
        dx3=dx(x2,y2);
        dy3=dy(x2,y2);
        x3 = oldx + dx3*tstep;
        y3 = oldy + dy3*tstep;
        dx4=dx(x3,y3);
        dy4=dy(x3,y3);
        dy =(dy1 + 2*dy2 + 2*dy3 + dy4)/6;
        dx =(dx1 + 2*dx2 + 2*dx3 + dx4)/6;
        y = oldy + tstep*dy;
        x = oldx + tstep*dx;
}

 /**
  * Draws the fixed vat outline in grey and three flow arrows onto the vat plane's animation layer.
  * The fill colour is handled separately through setDrawColor.
  */
 private void drawReactor(){
   Graphics g = resultPlane3.getAnimationGraphics();
   Graphics2D g2d3 = ( Graphics2D )g;

   // The vat starts 10 px inside the plane's left edge and is 100 px wide. Its top and bottom
   // follow the plane's y range.
   int rctlft = resultPlane3.xd2i(resultPlane3.getXMinimum()) + 10; //left side reactor
   int rctrgt = rctlft + 100; //right side reactor
   int rctbas = resultPlane3.yd2i(resultPlane3.getYMinimum()); //bottom of reactor
   int rcttop = resultPlane3.yd2i(resultPlane3.getYMaximum()); //top of reactor
   g2d3.setColor(Colors.graphGrey);
   g2d3.fillRect(rctlft-10, rcttop, 120,5);
   g2d3.fillRect(rctlft-10, rcttop+5+10,15,5);
   g2d3.fillRect(rctrgt-5, rcttop+5+10,15,5);
   g2d3.fillRect(rctlft, rcttop+20,5,75);
   g2d3.fillRect(rctrgt-5, rcttop+20,5,60);
   g2d3.fillRect(rctrgt-5, rctbas-20,15,5);
   g2d3.fillRect(rctlft, rctbas-5,110,5);

   //inflow arrow on the left
        g2d3.setColor(Colors.graphBlue);
   int ax = rctlft-6;
   int ay = rcttop+9;
   int lft,rgt,top,bas;
   lft = ax-4;
   rgt = ax+4;
   bas = ay+1;
   top = ay-1;

   g2d3.drawLine(rgt, ay-3,rgt,ay+3);
   g2d3.drawLine(rgt+1, ay-2,rgt+1,ay+2);
   g2d3.drawLine(rgt+2, ay-1,rgt+2,ay+1);
   g2d3.fillRect(rgt+3, ay,1,1);



   g2d3.fillRect(lft, ay-1,rgt-lft,3);


   //outflow arrow at the bottom right
        g2d3.setColor(Colors.black);


   ax = rctrgt + 3-1;

   ay = rctbas-11;


   lft = ax-4;
   rgt = ax+4;
   bas = ay+1;
   top = ay-1;

   g2d3.drawLine(rgt, ay-3,rgt,ay+3);
   g2d3.drawLine(rgt+1, ay-2,rgt+1,ay+2);
   g2d3.drawLine(rgt+2, ay-1,rgt+2,ay+1);
   g2d3.fillRect(rgt+3, ay,1,1);



   g2d3.fillRect(lft, ay-1,rgt-lft,3);



   //inflow arrow on the right, pointing left
        g2d3.setColor(Colors.graphRed);

   ax = rctrgt + 6;
   ay = rcttop+9;


   lft = ax-4;
   rgt = ax+4;
   bas = ay+1;
   top = ay-1;

   // The head is built from lft going left, so this red arrow points into the vat from the right.
   g2d3.drawLine(lft, ay-3,lft,ay+3);
   g2d3.drawLine(lft-1, ay-2,lft-1,ay+2);
   g2d3.drawLine(lft-2, ay-1,lft-2,ay+1);
   g2d3.fillRect(lft-3, ay,1,1);



   g2d3.fillRect(lft, ay-1,rgt-lft,3);


   resultPlane3.repaint();


 }
/**
 * Recreating the animation layer erases any drawn trajectories as well as the old field. Clines
 * and the fixed point are drawn every time, even when drawField is false.
 */
private void slopeField(){
resultPlane.recreateAnimationLayer();
    g2d = ( Graphics2D )resultPlane.getAnimationGraphics();
   if (drawField){

   g2d.setColor(Colors.graphGrey);
   // Samples the field at the centres of 24 px cells, 12 px in from each edge. This local hstep is
   // a pixel offset and hides the integration half step inside this method.
   int step = 24;
   int hstep = 12;
   for(int wy = resultPlane.yd2i(resultPlane.getYMaximum())+hstep; wy <= resultPlane.yd2i(resultPlane.getYMinimum())-hstep; wy += step)
      for(int wx = resultPlane.xd2i(resultPlane.getXMinimum())+hstep; wx <= resultPlane.xd2i(resultPlane.getXMaximum())-hstep; wx += step) {
        double vctang;
        int sa,ca;
        double vx = resultPlane.xi2d(wx);
        double vy = resultPlane.yi2d(wy);
        double dx = dx(vx,vy);
        double dy = dy(vx,vy);
        // A zero vector has no direction, so no arrow is drawn at the fixed point itself.
        if (dx!=0||dy!=0){
       // dy is negated because screen y grows downward while plane y grows upward. The arrow tip
       // is then 10 px from the sample point along that angle.
       vctang = PlaneFieldChild.angle(dx, -dy);
       sa = (int)  Math.round(  10*Math.sin(vctang));
       ca = (int)Math.round(  10*Math.cos(vctang));


        double wvx1, wvy1;

        wvx1 = resultPlane.xi2d(wx+ca);
        wvy1 = resultPlane.yi2d(wy+sa);

        resultPlane.paintVector(g2d, vx, vy, wvx1, wvy1, 3);
        }

    }

  }
     Clines();
     resultPlane.repaint();
 }
 /**
  * Draws the nullclines pixel by pixel. dy/dt = 0 on y = 1 + x², and dx/dt = 0 on y = (a - x)(1 +
  * x²)/(4x). The walk starts one pixel right of x = 0 so the second curve never divides by zero.
  */
 private void Clines() {
     g2d.setColor(Colors.lightGray);
     int wx = resultPlane.xd2i(resultPlane.getXMinimum())+1;
     double x = resultPlane.xi2d(wx);
     double y1 = 1+x*x;
     double y2 = (a-x)*(1+x*x)/(4*x);
     double oldx, oldy1, oldy2;
     while (wx <= resultPlane.xd2i(resultPlane.getXMaximum())-hstep){
       oldx = x;
       oldy1 = y1;
       oldy2 = y2;
       wx = wx+1;
       x = resultPlane.xi2d(wx);
       y1 = 1+x*x;
       y2 = (a-x)*(1+x*x)/(4*x);
       // A segment is drawn only when both of its ends lie strictly inside the y range, so each
       // curve breaks off at the plane border instead of being clipped.
       if ((oldy1>resultPlane.getYMinimum())&&(oldy1<resultPlane.getYMaximum()))
         if ((y1>resultPlane.getYMinimum())&&(y1<resultPlane.getYMaximum())) resultPlane.drawLine(g2d,oldx, oldy1, x, y1);
       if ((oldy2>resultPlane.getYMinimum())&&(oldy2<resultPlane.getYMaximum()))
         if ((y2>resultPlane.getYMinimum())&&(y2<resultPlane.getYMaximum())) resultPlane.drawLine(g2d,oldx, oldy2, x, y2);
     }

//fixed point where the nullclines cross
      {
// Setting both nullclines equal gives 4x = a - x, so x = a/5 = 2 and y = 1 + 4 = 5. That point
// lies inside the 3–8 y range.
g2d.setColor(Colors.graphGrey);

        g2d.fillOval(resultPlane.xd2i(a/5) - 3, resultPlane.yd2i(1+(a/5)*(a/5)) - 3, 6, 6);


      }
 }
 public void mouseClicked(MouseEvent e) {
  }
 /**
  * Coordinates are shown only while idle, so the labels keep showing the start point of a running
  * or paused run.
  */
 public void mouseEntered(MouseEvent e) {

     if ((!animate)&&(pause_continue==0)){
       double mouse_x, mouse_y;
       mouse_x = resultPlane.xi2d(e.getPoint().x);
       mouse_y = resultPlane.yi2d(e.getPoint().y);
       if ((mouse_x > resultPlane.getXMinimum())&&(mouse_x < resultPlane.getXMaximum())&&(mouse_y>resultPlane.getYMinimum())&&(mouse_y<resultPlane.getYMaximum()))
       setCoordinateText(mouse_x,mouse_y);
     }

  }
 public void mouseExited(MouseEvent e) {
     if ((!animate)&&(pause_continue==0)){
       label_XCoordinates.setVisible(false); label_YCoordinates.setVisible(false);
     }

  }
 public void mousePressed(MouseEvent e) {
  }
//Link to step by step animation if the point on the plane is outside the visualized area then nothing happens (we do nothing even in the case of another thread)
//Otherwise:
//1. set the time to zero
//2. draw the point inside the plane (green)
//3. set the string containing the coordinate of the point
//4. if there was another animation on resultPlane 1 it is terminated and replaced by the next one
public void mouseReleased(MouseEvent e) {

   // A release outside the plane's open range is ignored, including on its border.
   double mouse_x, mouse_y;
   mouse_x = resultPlane.xi2d(e.getPoint().x);
   mouse_y = resultPlane.yi2d(e.getPoint().y);
   if ((mouse_x > resultPlane.getXMinimum())&&(mouse_x < resultPlane.getXMaximum())&&(mouse_y>resultPlane.getYMinimum())&&(mouse_y<resultPlane.getYMaximum())){
     // Stops the old worker and waits for it, so it cannot write x, y or t after they are reset
     // below.
     if(animate) {
     stop = true;
     try {
        AppThread.stop();
      } catch (Exception ex) {}
     try {
        AppThread.join();
      } catch (Exception ex) {}
     }
     t=0.0;
     // Marks the run as started by a click. The hover handlers test this value, so hovering stops
     // updating the labels.
     pause_continue =1;
     setCoordinateText(mouse_x,mouse_y);

      x = mouse_x; y = mouse_y; //we start at the selected point
        Graphics2D g2d = ( Graphics2D )resultPlane.getAnimationGraphics();
      g2d.setColor(Colors.graphGreen);
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      resultPlane.paintRomb(g2d, Math.PI/4, x, y);
      resultPlane.repaint();
        // The new thread's run() clears this flag again. Setting it here only affects a loop that
        // may still be polling.
        stop = true;
    AppThread = null;
    AppThread = new ApplicationThread();
    AppThread.start();
    continueButton.setVisible(false);
    clearTransientsButton.setVisible(true);
    pauseButton.setVisible(true);
    stopButton.setVisible(true);

   }

  }
  public void mouseDragged(MouseEvent e) {
  }
  /**
   * Outside the plane the labels are hidden, but only while idle, for the same reason as in
   * mouseEntered.
   */
  public void mouseMoved(MouseEvent e) {
     if ((!animate)&&(pause_continue==0)){
       double mouse_x, mouse_y;
       mouse_x = resultPlane.xi2d(e.getPoint().x);
       mouse_y = resultPlane.yi2d(e.getPoint().y);
       if ((mouse_x > resultPlane.getXMinimum())&&(mouse_x < resultPlane.getXMaximum())&&(mouse_y>resultPlane.getYMinimum())&&(mouse_y<resultPlane.getYMaximum()))
       setCoordinateText(mouse_x,mouse_y);
       else{
             label_XCoordinates.setVisible(false); label_YCoordinates.setVisible(false);
       }
     }

  }
/**
 * Runs on the worker thread, one RK4 step per iteration, until t reaches the time plane's right
 * edge (20). A pause (pause_continue == 2) or a stop request breaks out early. x, y and t are kept
 * after a break, so continue or clear transients can resume from the same state.
 */
void animate() {
   int sleep = 20;

  double f1,f2;
g2d = ( Graphics2D )resultPlane.getAnimationGraphics();
        g2d.setColor(Colors.graphGreen);
Graphics g2 = resultPlane2.getAnimationGraphics();
Graphics2D g2d2 = ( Graphics2D )g2;
resultPlane.setDraw(true);
       while (t < resultPlane2.getXMaximum()){
        if (!stop &&(pause_continue!=2)){

           rungeKutta4(x,y);

         // Plots the phase point only while it is inside the window. setDraw(false) otherwise
         // hides the plane's current-point marker.
         if ((x<resultPlane.getXMaximum())&&(x > resultPlane.getXMinimum())&& (y>resultPlane.getYMinimum()) && (y < resultPlane.getYMaximum()) ){
           g2d.drawRect(resultPlane.xd2i(x), resultPlane.yd2i(y),1,1);
resultPlane.setDrawX(x);
resultPlane.setDrawY(y);
resultPlane.setDraw(true);

         }else resultPlane.setDraw(false);
  resultPlane.repaint();
  // Here x and y are plotted as heights against t, so they are tested against the time plane's y
  // range, 0 to 10.
  if ((iodide)&&(x > resultPlane2.getYMinimum())&&(x < resultPlane2.getYMaximum())){
g2d2.setColor(Colors.graphRed);
  g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(x),1,1);
}
 if ((chlorine)&&(y > resultPlane2.getYMinimum())&&(y < resultPlane2.getYMaximum())){
g2d2.setColor(Colors.graphBlue);
  g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(y),1,1);
}

  resultPlane2.repaint();



// f1 runs from 0 to 1 as x rises to maxi, giving RGB (0.4·f1 + f2, f2, 0.2·f1): yellow at x = 0
// and dark purple at saturation. For example x = 2 and maxi ≈ 3.333 give f1 = 0.6 and the colour
// (0.64, 0.4, 0.12).
f1 = Math.min(x,maxi)/maxi;
        f2 = 1-f1;
        Color drawColor = new Color((float) (f1*0.4+f2), (float) f2, (float) (f1*0.2));
  resultPlane3.setDraw(true);
resultPlane3.setDrawColor(drawColor);
        resultPlane3.repaint();

        t = t + tstep;
             try {
   // The 20 ms pause per step sets the animation speed; 640 steps take at least 12.8 s.
   Thread.sleep(sleep);
} catch (Exception ex) {}


    }else break;

      }
// Only a run that reached the end resets the state and buttons here. A loop ended by pause or stop
// leaves that to the handler that ended it.
if (t>=  resultPlane2.getXMaximum()){
  stop = true;
  pause_continue = 0;
  resultPlane.setDraw(false);
  resultPlane.repaint();
  pauseButton.setVisible(false);
  continueButton.setVisible(false);
  clearTransientsButton.setVisible(false);
  stopButton.setVisible(false);
}



  }

  public void reset() {

  }

   /**
    * Ends the run and wipes the phase plane back to the field and nullclines. The time plot is
    * left as it is.
    */
   void clearButton_actionPerformed(ActionEvent e) {
   stop = true;
   pause_continue = 0;

    t = 0.0;


    slopeField();


      resultPlane.setDraw(false);


    resultPlane.repaint();
    resultPlane3.setDraw(true);
    resultPlane3.repaint();

    label_XCoordinates.setVisible(false); label_YCoordinates.setVisible(false);

    clearTransientsButton.setVisible(false);
    pauseButton.setVisible(false);
    continueButton.setVisible(false);
    stopButton.setVisible(false);
  }

         /**
          * Ends the run and clears only the time plot. Trajectories on the phase plane stay.
          */
         void clearButton2_actionPerformed(ActionEvent e) {

   stop = true;
   pause_continue = 0;

    t = 0.0;

        resultPlane2.recreateAnimationLayer();

    resultPlane2.repaint();
    resultPlane3.setDraw(true);
    resultPlane3.repaint();

    clearTransientsButton.setVisible(false);
  pauseButton.setVisible(false);
  continueButton.setVisible(false);
  stopButton.setVisible(false);
  }
  /**
   * When paused, this acts like stop plus a phase-plane wipe. When running, it kills the worker,
   * wipes the phase plane and starts a new worker from the current x, y and t, so the orbit keeps
   * being drawn and only its earlier transient path is erased.
   */
  void clearTransientsButton_actionPerformed(ActionEvent e) {

   if(pause_continue == 2) {
   stop = true;
   pause_continue = 0;

    t = 0.0;

      resultPlane.setDraw(false);


    slopeField();
    resultPlane.repaint();



  clearTransientsButton.setVisible(false);
  pauseButton.setVisible(false);
  continueButton.setVisible(false);
  stopButton.setVisible(false);
  } else {


      if(animate)
          {
          		try
          		{
                AppThread.stop();
          		}
          		catch(Exception ex){}
		}
    stop = true;

    AppThread = null;
    slopeField();

    AppThread = new ApplicationThread();
    AppThread.start();



  }
}


  /**
   * Turns 1 into 2. The worker sees 2 on its next step and leaves the loop with its state intact.
   */
  void pauseButton_actionPerformed(ActionEvent e) {
  pause_continue = 3 - pause_continue;
  pauseButton.setVisible(false);
  continueButton.setVisible(true);
}
/**
 * Turns 2 into 1 and starts a fresh worker. That worker continues from the saved x, y and t,
 * because run() does not reset them.
 */
void continueButton_actionPerformed(ActionEvent e) {
   pause_continue = 3 - pause_continue;
  if(animate){
     try {
        AppThread.stop();
      } catch (Exception ex) {}
  }

        stop = true;
    AppThread = null;

    AppThread = new ApplicationThread();
    AppThread.start();
  continueButton.setVisible(false);
  pauseButton.setVisible(true);
}

/**
 * Public form of the stop button's reset. It gives the same state: idle, t = 0, and run buttons
 * hidden.
 */
public void stopAnimation() {
    stop = true;
  pause_continue = 0;
    t = 0.0;

      resultPlane.setDraw(false);
  resultPlane.repaint();

  clearTransientsButton.setVisible(false);
  pauseButton.setVisible(false);
  continueButton.setVisible(false);
  stopButton.setVisible(false);
}

void stopButton_actionPerformed(ActionEvent e) {
   stop = true;
   pause_continue = 0;
    t = 0.0;

      resultPlane.setDraw(false);
  resultPlane.repaint();

    clearTransientsButton.setVisible(false);
  pauseButton.setVisible(false);
  continueButton.setVisible(false);
  stopButton.setVisible(false);
  }

/**
 * Calls super first, then replaces the label's text with this tool's description.
 */
public void loadToolHelp(HelpTextLabel2 label) {

    super.loadToolHelp(label);

    label.setText(
"Oscillating Chemical Reactions: the Belouslov Zhabotinsky Reaction\n\n"+
"Purpose: Oscillating Chemical Reactions demonstrates that certain open chemical reactions may behave periodically.\n\n"+
"To Begin: The two variables x and y represent the amounts of iodide and chlorine dioxide in the reaction.\n\n"+
"The parameter b governs the rate at which chlorine dioxide enters the reaction. Click in the xy-plane to see the solutions corresponding to this initial condition together with an animation of the chemical reaction. In this vat, purple represents iodide and yellow represents chlorine dioxide.\n\n"+
"Be sure to explore what occurs as b increases.");

  }

public void setBSlider(double doubleValue) {
     b_Slider.setDoubleValue(doubleValue);
   }

  public double getBSlider() {
    return( b_Slider.getDoubleValue());
}

  /**
   * A Swing setSelected that changes the state fires itemStateChanged, so this also flips the
   * matching flag and, for the direction field, ends any run.
   */
  public void setDirectionField(boolean checked){
 jCheckBox_DirectionField.setSelected(checked);
  }
  public boolean getDirectionField(){
    return( jCheckBox_DirectionField.isSelected());
}
 public void setIodide(boolean checked){
 jCheckBox_Iodide.setSelected(checked);
  }
  public boolean getIodide(){
    return( jCheckBox_Iodide.isSelected());
}

 public void setChlorineDioxide(boolean checked){
 jCheckBox_ChlorineDioxide.setSelected(checked);
}

	public boolean getChlorineDioxide(){
		return(jCheckBox_ChlorineDioxide.isSelected());
   }
}

/**
 * Forwards the clear button's action to the frame. The other adapters below do the same for their
 * own button and handler.
 */
class MathFrame_clearButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_clearButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
       adaptee.clearButton_actionPerformed(e);
  }

}

class MathFrame_clearButton2_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_clearButton2_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
       adaptee.clearButton2_actionPerformed(e);
  }
}




class MathFrame_clearTransientsButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_clearTransientsButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.clearTransientsButton_actionPerformed(e);
  }
}

class MathFrame_pauseButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_pauseButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
       adaptee.pauseButton_actionPerformed(e);
  }
}

class MathFrame_continueButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_continueButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
       adaptee.continueButton_actionPerformed(e);
  }
}

class MathFrame_stopButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_stopButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {

      adaptee.stopButton_actionPerformed(e);
  }
}

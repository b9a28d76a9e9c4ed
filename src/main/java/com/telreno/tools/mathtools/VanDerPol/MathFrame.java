/*
 * Interactive van der Pol oscillator: di/dt = v, dv/dt = -i - e(i²-1)v is stepped with
 * fourth-order Runge-Kutta and the solution is animated in three panels. A mouse release inside
 * the phase plane resultPlane seeds x (i) and y (v), then an ApplicationThread runs animate().
 * Each tick advances the state, plots it in the phase plane, plots i and/or v against t in
 * resultPlane2, and passes x, y and the running peak |v| to the circuit panel resultPlane3. The
 * event thread and the animation thread share x, y, t, stop and pause_continue; the loop ends when
 * stop is true or pause_continue is 2.
 */
package com.telreno.tools.mathtools.VanDerPol;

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
 * Registers itself as listener for its own check boxes, the e slider and mouse events on
 * resultPlane only, so clicks on the other panels start nothing.
 */
public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener,
                                                         MouseListener, MouseMotionListener {

  // Animation--------------------------------
  private class ApplicationThread extends Thread {
    ApplicationThread() {
          super();
    }

    public void run() {
      // Clears stop before looping because callers set stop to true just before start(); without
      // this the new run would end at once.
      stop = false;
      // While animate is true the hover handlers leave the coordinate labels alone, and
      // mouseReleased knows it must join this thread.
      animate = true;
      animate();
      animate = false;
    }
  }

  /**
   * Null until the first click in the phase plane; only dereferenced after animate has been seen
   * true.
   */
  private ApplicationThread AppThread = null;
  private boolean animate;
  /**
   * Written from the event thread and read by the animation loop, so it is volatile to make a stop
   * request visible between the threads.
   */
  private volatile boolean stop;//animation action
  private boolean voltage = false;
  private boolean current = true;
  private int pause_continue = 0;    // 0 - stop is "stopped"
                                     // 1 - stop is "clear transients"; pause is visible
                                     // 2 - stop is "clear transients"; continue is visible
  private boolean drawField = false; // draw slope field
  private double x; // coordinate x for Runge-Kutta method
  private double y; // coordinate y for Runge-Kutta method
  /**
   * Time shown on the horizontal axis of resultPlane2; it wraps to zero when it reaches that
   * plane's x maximum of 68.
   */
  private double t;
  /**
   * Full Runge-Kutta step; hstep holds half of it for the two midpoint stages.
   */
  private double tstep;
  private double hstep;
  /**
   * Nonlinearity parameter read from the slider; olde keeps the prior value so stateChanged can
   * detect a change to or from zero.
   */
  private double e;
  private double olde;
  /**
   * Largest |v| seen during animation, passed to resultPlane3 with each step.
   */
  private double maxv;
  private int xrst;
  private int yrst;
  private int xind;
  private int yind;
  private int xcap, ycap;
  private int w3lft,w3rgt,w3top,w3base;

  private double precission = 0.01;
  /**
   * Three decimals for the i(0) and v(0) labels, e.g. 1.5 becomes "1.500".
   */
  private DecimalFormat formatter = new DecimalFormat("0.000");

  /**
   * Pixel guide lines for placing components; all derive from rulerh1 and rulerv1, so changing
   * those two shifts the whole layout.
   */
  private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5, rulerh6,
              rulerh7, rulerh8, rulerh9, rulerh10;
  private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5,
              rulerv6, rulerv7, rulerv8, rulerv9, rulerv10, rulerv11;

  /**
   * Points to the most recently constructed frame, set in the constructor.
   */
  public static MathFrame instance;

  JPanel applicationPane;
  //----------------------------------------------------------------------

  // Labels--------------------------------------------------------------
  MyTextLabel label_equationDi = new MyTextLabel();
  MyTextLabel label_equationDv = new MyTextLabel();
  MyTextLabel label_i = new MyTextLabel();
  MyTextLabel label_v = new MyTextLabel();
  MyTextLabel label_i2 = new MyTextLabel();
  MyTextLabel label_zarez = new MyTextLabel();
  MyTextLabel label_v2 = new MyTextLabel();
  MyTextLabel label_t2 = new MyTextLabel();
  MyTextLabel label_ICoordinates = new MyTextLabel();
  MyTextLabel label_VCoordinates = new MyTextLabel();
  //----------------------------------------------------------------------

  // Buttons--------------------------------------------------------------
  JButton clearButton = new JButton();
  JButton drawFieldButton = new JButton();
  JButton clearTransientsButton = new JButton();
  JButton pauseButton = new JButton();
  JButton continueButton = new JButton();
  JButton stopButton = new JButton();
  //----------------------------------------------------------------------

  // Sliders--------------------------------------------------------------
  MyJSlider e_Slider = new MyJSlider(0.0, 2.0, 0.0100, 0.50, 1.0, "0");
  MyTextLabel label_e = new MyTextLabel("e");
  MyTextLabel label_e_value = new MyTextLabel();
  //----------------------------------------------------------------------

  // Check boxes----------------------------------------------------------
  JCheckBox jCheckBox_Voltage = new JCheckBox();
  JCheckBox jCheckBox_Current = new JCheckBox();
  //----------------------------------------------------------------------

  // ResultPlane coordinate system
  public PlaneFieldChild resultPlane;
  // ResultPlane coordinate system
  public PlaneFieldChild2 resultPlane2;
  // ResultPlane coordinate system
  public PlaneFieldChild3 resultPlane3;
  // Animation graphics
  Graphics2D g2d;


  //Constructor--------------------------------------------------------
  public MathFrame() {
    // Enables window events for this component before the components are built.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    instance = this;
    // A failure inside jbInit is printed and the frame is still returned, possibly with part of
    // its components missing.
    try {
      jbInit();
    } catch (Exception e){
      e.printStackTrace();
    }
  }
  //Component initialization--------------------------------------------------------
  private void jbInit()  throws Exception {
    // Order matters: the planes must exist before the rulers are used by the init methods, and
    // defaultValues must run before slopeField and drawCircuit, which read e.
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

    // define ruler for elements positioning
    rulerh1 = 65;             //left
    // Example: rulerh2 = 65 + 288 = 353 and rulerh3 = 353 + 60 = 413, the x of the equation
    // labels.
    rulerh2 = rulerh1 + 288;  //center
    rulerh3 = rulerh2 + 60;   //right
    rulerh4 = rulerh3 + 222;  //right
    // bottom
    rulerh5 = rulerh1 + 51 + 1;//(clearButton + drawField)
    // center
    rulerh7 = rulerh5 + 87 + 1;//(+clear transients)
    // rulerh6 depends on rulerh7, so rulerh7 is set first: rulerh5 = 117, rulerh7 = 205, rulerh6 =
    // 257.
    rulerh6 = rulerh7 + 51 + 1;//(+stop+pause/continue)
    rulerh8 = rulerh2 + 94;    //(eSlider)
    rulerh9 = rulerh8 + 78;    //(checkboxes)
    rulerh10 = rulerh2 + 60 + 20;

    rulerv1 = 31;             //top
    // Example: rulerv2 = 319, rulerv3 = 343 (main button row), rulerv4 = 363 (clear transients
    // row).
    rulerv2 = rulerv1 + 288;  //center-1
    rulerv3 = rulerv2 + 24;   //bottom
    rulerv4 = rulerv3 + 19 + 1;//(+add transients)
    // center-2
    rulerv5 = rulerv2 + 94 - 15;// (i versus t plane)
    rulerv6 = rulerv1 + 20;     // (left Vander pol equation)
    rulerv7 = 251;
    rulerv8 = rulerv7 + 50;
    rulerv9 = rulerv5 - 50;
    rulerv10 = rulerv9 + 20;
    rulerv11 = rulerv1 + 94 + 15;

    // InitComponents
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

    // Paints the empty phase-plane layer, and the circuit with e = 1.0 from defaultValues, so the
    // resistor is drawn as active.
    slopeField();
    drawCircuit();
  }

  //Subclass component initialization ---------------------------------------------
  void defaultValues() {
    // hstep = 0.015625; e starts at 1.0 to match the slider value set in initSliders.
    t = 0.0; tstep = 0.03125; hstep = tstep / 2.0; e = 1.0; olde = 1.0; maxv = 0.0;
    animate = false; stop = false;
  }

  void initButtons() {
    clearButton.setUI(new MyButtonUI(clearButton));
    clearButton.addActionListener(
        new MathFrame_clearButton_actionAdapter(this));
    // Main row left to right: clear at x 65, draw field at 117, stop at 205, pause and continue
    // sharing 257; clear transients sits on the row below.
    clearButton.setBounds(new Rectangle(rulerh1, rulerv3, 51, 19));
    clearButton.setFont(Fonts.getLabelFont());
    clearButton.setBackground(Colors.toolBackground);
    clearButton.setForeground(Colors.buttonText);
    clearButton.setText("clear");
    applicationPane.add(clearButton);

    drawFieldButton.setUI(new MyButtonUI(drawFieldButton));
    drawFieldButton.addActionListener(
        new MathFrame_drawFieldButton_actionAdapter(this));
    drawFieldButton.setBounds(new Rectangle(rulerh5, rulerv3, 87, 19));
    drawFieldButton.setFont(Fonts.getLabelFont());
    drawFieldButton.setBackground(Colors.toolBackground);
    drawFieldButton.setForeground(Colors.buttonText);
    drawFieldButton.setText("draw field");
    applicationPane.add(drawFieldButton);

    clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));
    clearTransientsButton.addActionListener(
        new MathFrame_clearTransientsButton_actionAdapter(this));
    clearTransientsButton.setBounds(new Rectangle(rulerh7, rulerv4, 133, 19));
    clearTransientsButton.setFont(Fonts.getLabelFont());
    clearTransientsButton.setBackground(Colors.toolBackground);
    clearTransientsButton.setForeground(Colors.buttonText);
    clearTransientsButton.setText("clear transients");
    applicationPane.add(clearTransientsButton);
    // Hidden until mouseReleased starts a run.
    clearTransientsButton.setVisible(false);

    pauseButton.setUI(new MyButtonUI(pauseButton));
    pauseButton.addActionListener(
        new MathFrame_pauseButton_actionAdapter(this));
    pauseButton.setBounds(new Rectangle(rulerh6, rulerv3, 81, 19));
    pauseButton.setFont(Fonts.getLabelFont());
    pauseButton.setBackground(Colors.toolBackground);
    pauseButton.setForeground(Colors.buttonText);
    pauseButton.setText(" pause");
    applicationPane.add(pauseButton);
    pauseButton.setVisible(false);

    continueButton.setUI(new MyButtonUI(continueButton));
    continueButton.addActionListener(
        new MathFrame_continueButton_actionAdapter(this));
    // Same bounds as pauseButton; the handlers keep only one of the two visible.
    continueButton.setBounds(new Rectangle(rulerh6, rulerv3, 81, 19));
    continueButton.setFont(Fonts.getLabelFont());
    continueButton.setBackground(Colors.toolBackground);
    continueButton.setForeground(Colors.buttonText);
    continueButton.setText(" continue");
    applicationPane.add(continueButton);
    continueButton.setVisible(false);

    stopButton.setUI(new MyButtonUI(stopButton));
    stopButton.addActionListener(
        new MathFrame_stopButton_actionAdapter(this));
    stopButton.setBounds(new Rectangle(rulerh7, rulerv3, 51, 19));
    stopButton.setFont(Fonts.getLabelFont());
    stopButton.setBackground(Colors.toolBackground);
    stopButton.setForeground(Colors.buttonText);
    stopButton.setText("stop");
    applicationPane.add(stopButton);
    stopButton.setVisible(false);
  }

  void initLabels() {
    label_equationDi.setColor(Colors.textColor);
    label_equationDi.setBounds(new Rectangle(rulerh3, rulerv1, 70, 20));
    label_equationDi.setText("di/dt = v");
    label_equationDi.alignLeft();

    label_equationDv.setColor(Colors.textColor);
    label_equationDv.setBounds(new Rectangle(rulerh3, rulerv6, 180, 20));
    label_equationDv.setText("dv/dt = -i - e(i2 - 1)v");
    // Index 16 of this text is the 2 of i2, the square in dy.
    label_equationDv.setSuperscript(16,1);
    label_equationDv.alignLeft();

    label_i.setColor(Colors.graphRed);
    label_i.setBounds(new Rectangle(rulerh2 + 10, rulerv1 + 144 - 12, 30, 20));
    label_i.setText("i");
    label_i.alignLeft();

    label_v.setColor(Colors.graphBlue);
    label_v.setBounds(new Rectangle(rulerh1 + 144 - 3, rulerv1 - 7 - 20, 30, 20));
    label_v.setText("v");
    label_v.alignLeft();

    label_i2.setColor(Colors.graphRed);
    label_i2.setBounds(new Rectangle(rulerh1 - 11, rulerv5 - 7 - 20, 10, 20));
    label_i2.setText("i");
    label_i2.alignCenter();
    label_zarez.setColor(Colors.textColor);
    label_zarez.setBounds(new Rectangle(rulerh1 - 1, rulerv5 - 7 - 20, 3, 20));
    label_zarez.setText(",");
    label_zarez.alignCenter();
    label_v2.setColor(Colors.graphBlue);
    label_v2.setBounds(new Rectangle(rulerh1 + 4, rulerv5 - 7 - 20, 10, 20));
    label_v2.setText("v");
    label_v2.alignCenter();

    label_t2.setColor(Colors.planeAxisColor);
    label_t2.setBounds(new Rectangle(rulerh1 + 681 + 10, rulerv5 + 48 - 12, 30, 20));
    label_t2.setText("t");
    label_t2.alignLeft();

    label_ICoordinates.setColor(Colors.textColor);
    label_ICoordinates.setBounds(new Rectangle(rulerh4, rulerv1, 150, 20));
    // Both coordinate labels stay hidden until the mouse hovers over the phase plane or a run
    // starts.
    label_ICoordinates.setVisible(false);
    label_ICoordinates.alignLeft();
    label_VCoordinates.setColor(Colors.textColor);
    label_VCoordinates.setBounds(new Rectangle(rulerh4, rulerv6, 150, 20));
    label_VCoordinates.setVisible(false);
    label_VCoordinates.alignLeft();

    applicationPane.add(label_equationDi);
    applicationPane.add(label_equationDv);
    applicationPane.add(label_i);
    applicationPane.add(label_v);
    applicationPane.add(label_i2);
    applicationPane.add(label_zarez);
    applicationPane.add(label_v2);
    applicationPane.add(label_t2);
    applicationPane.add(label_ICoordinates);
    applicationPane.add(label_VCoordinates);

    label_e.setColor(Colors.planeAxisColor);
    label_e.setText("e");
    label_e.setBounds(new Rectangle(rulerh8 - 40, rulerv8 + 17, 30, 20));
    label_e.alignRight();
    applicationPane.add(label_e);
  }

  void initSliders() {
    e_Slider.setBackground(Colors.toolBackground);
    e_Slider.setForeground(Colors.sliderLabels);
    e_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    // Start value 1 matches e = 1.0 from defaultValues.
    e_Slider.setDoubleValue(1);
    e_Slider.constrain(rulerh8 - 10, rulerv8, 36, 10, 25);
    e_Slider.addValueLabel(
        label_e_value); // this slider will control the value of passed label

    // Redraw the slope field when the slider is released ----------------
    e_Slider.addMouseListener(new MouseListener() {

      public void mouseReleased(MouseEvent evt) {
        slopeField();
      }

      public void mouseClicked(MouseEvent evt) {}

      public void mouseEntered(MouseEvent evt) {}

      public void mouseExited(MouseEvent evt) {}

      public void mousePressed(MouseEvent evt) {}
    });
    //-----------------------------------------------------------------

    label_e_value.setColor(Colors.planeAxisColor);
    label_e_value.setNumberFormat("0.00");
    label_e_value.setBounds(new Rectangle(e_Slider.getX()+e_Slider.getWidth(),
                                         rulerv8+17, 100, 20));
    applicationPane.add(label_e_value);

    applicationPane.add(e_Slider);
    // Added after setDoubleValue(1), so that initial value does not trigger stateChanged.
    e_Slider.addChangeListener(this);
  }

  void initCheckBoxes() {
    jCheckBox_Voltage.setUI(new MyCheckBoxUI(jCheckBox_Voltage));
    jCheckBox_Voltage.setBackground(Colors.toolBackground);
    jCheckBox_Voltage.setForeground(Colors.graphBlue);
    jCheckBox_Voltage.setText(" Voltage across inductor: v");
    jCheckBox_Voltage.setBounds(new Rectangle(rulerh9, rulerv10, 200, 20));
    applicationPane.add(jCheckBox_Voltage);
    jCheckBox_Voltage.addItemListener(this);

    jCheckBox_Current.setUI(new MyCheckBoxUI(jCheckBox_Current));
    jCheckBox_Current.setBackground(Colors.toolBackground);
    jCheckBox_Current.setForeground(Colors.graphRed);
    jCheckBox_Current.setText(" Current: i");
    // Selects Current before its item listener is attached, so no event fires; the field current
    // is already true, keeping box and flag in step. Voltage stays unchecked, matching voltage =
    // false.
    jCheckBox_Current.doClick();
    jCheckBox_Current.setBounds(new Rectangle(rulerh9, rulerv9, 100, 20));
    applicationPane.add(jCheckBox_Current);
    jCheckBox_Current.addItemListener(this);
  }

  /**
   * Phase plane spanning -4 to 4 on both axes with unit grid and labels; i runs horizontally and v
   * vertically.
   */
  void initResultPlane() { /* Coordinate system initialization*/
    //set resultPlane properties--------------------------------------
    resultPlane.setXMinimum(-4.0);
    resultPlane.setXMaximum( 4.0);
    resultPlane.setYMinimum(-4.0);
    resultPlane.setYMaximum( 4.0);

    resultPlane.setXGrid(1.0);
    resultPlane.setYGrid(1.0);
    resultPlane.setXLabel(1.0);
    resultPlane.setYLabel(1.0);
    resultPlane.setXMajorTick(1.0);
    resultPlane.setYMajorTick(1.0);
    resultPlane.setXMinorTick(0.0);
    resultPlane.setYMinorTick(0.0);
    resultPlane.setXLabelNumberFormat("0");
    resultPlane.setYLabelNumberFormat("0");

    resultPlane.setMargins(7,30,20,10);
    resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    resultPlane.getYAxisLabel().setText("");
    resultPlane.setXAxisLabelString("");
    resultPlane.setBounds(new Rectangle(rulerh1 - 30, rulerv1 - 7, 328, 315));
    // Animation graphics
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
  }

    void initResultPlane2() { /* Coordinate system initialization*/
    //set resultPlane properties--------------------------------------
    resultPlane2.setXMinimum(0.0);
    resultPlane2.setXMaximum(68.0);
    resultPlane2.setYMinimum(-4.0);
    resultPlane2.setYMaximum( 4.0);

    resultPlane2.setXGrid(0.0);
    resultPlane2.setYGrid(1.0);
    resultPlane2.setXLabel(0.0);
    resultPlane2.setYLabel(1.0);
    resultPlane2.setXMajorTick(0.0);
    resultPlane2.setYMajorTick(1.0);
    resultPlane2.setXMinorTick(0.0);
    resultPlane2.setYMinorTick(0.0);
    resultPlane2.setXLabelNumberFormat("0");
    resultPlane2.setYLabelNumberFormat("0");

    resultPlane2.setMargins(7,30,20,10);
    resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    resultPlane2.getYAxisLabel().setText("");
    resultPlane2.setXAxisLabelString("");
    resultPlane2.setBounds(new Rectangle(rulerh1 - 30, rulerv5 - 7, 720, 123));
  }

  void initResultPlane3() { /* Coordinate system initialization*/
    // set resultPlane properties--------------------------------------
    resultPlane3.setXMinimum(-50.0);
    resultPlane3.setXMaximum(50.0);
    resultPlane3.setYMinimum(-50.0);
    resultPlane3.setYMaximum(50.0);

    resultPlane3.setMargins(30, 30, 20, 30);
    resultPlane3.setBounds(new Rectangle(rulerh10 - 30, rulerv11 - 30, 185, 175));
  }

  // Events ---------------------------------------------------------------------------
  public void itemStateChanged(ItemEvent e) {
    if(e.getSource() == jCheckBox_Voltage) {
      voltage = jCheckBox_Voltage.isSelected();
    }
    if(e.getSource() == jCheckBox_Current) {
      current = jCheckBox_Current.isSelected();
    }
  }
  /**
   * Any slider change ends a running or paused solution by setting stop and pause_continue = 0,
   * then wipes all three panels' traces and hides the run controls.
   */
  public void stateChanged(javax.swing.event.ChangeEvent ev) {
    if(ev.getSource() == e_Slider) {
      stop = true; pause_continue = 0;
      e = (double) e_Slider.getDoubleValue();
      slopeField();
      resultPlane3.setE(e);
      resultPlane3.setDraw(false);
      // The circuit is redrawn only when e crosses zero, since drawCircuit's only e-dependent line
      // is the grey wire drawn when e == 0. Example: 0.5 to 0.0 redraws, 0.5 to 0.7 does not.
      if(olde == 0.0 && e != 0.0 || olde != 0.0 && e == 0.0) {
        resultPlane3.recreateAnimationLayer();
        drawCircuit();
      }
      olde = e;
      resultPlane.setDraw(false);
      resultPlane.repaint();
      // Clears the i and v against t traces.
      resultPlane2.recreateAnimationLayer();
      resultPlane2.repaint();

      label_ICoordinates.setVisible(false);
      label_VCoordinates.setVisible(false);
      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false); continueButton.setVisible(false);
      stopButton.setVisible(false);
    }
  }

  /**
   * x is i and y is v; they are labelled as initial values because mouseReleased uses the same
   * point to seed a run.
   */
  private void setCoordinateText(double x, double y) {
    label_ICoordinates.setText("i(0) = " + formatter.format(x));
    label_VCoordinates.setText("v(0) = " + formatter.format(y));
    label_ICoordinates.setVisible(true);
    label_VCoordinates.setVisible(true);
  }

  //Math functions--------------------------------------------------------
  private double dx(double x, double y) {
    return y;
  }
  /**
   * dv/dt = -i - e·v·(i²-1). Example with e = 1, i = 2, v = 1: -2 - 1·1·3 = -5. With e = 0 it is
   * the plain harmonic oscillator.
   */
  private double dy(double x, double y) {
    return -x - e * y*(x*x-1.0);
  }
  /**
   * Classical RK4: slopes at the start, at two half-step midpoints and at the full step, combined
   * with weights 1, 2, 2, 1 over 6. The result goes into the fields x and y rather than being
   * returned; animate passes those same fields in.
   */
  private void rungeKutta4(double oldx, double oldy) {
    double dx1, dy1, dx2, dy2, dx3, dy3, dx4, dy4, x1, y1, x2, y2, x3, y3;
    dx1 = dx(oldx, oldy);
    dy1 = dy(oldx, oldy);
    x1 = oldx + dx1*hstep;
    y1 = oldy + dy1*hstep;
    dx2 = dx(x1, y1);
    dy2 = dy(x1, y1);
    x2 = oldx + dx2*hstep;
    y2 = oldy + dy2*hstep;
    dx3 = dx(x2, y2);
    dy3 = dy(x2, y2);
    x3 = oldx + dx3*tstep;
    y3 = oldy + dy3*tstep;
    dx4 = dx(x3, y3);
    dy4 = dy(x3, y3);
    double dy = (dy1+2.0*dy2+2.0*dy3+dy4)/6.0;
    double dx = (dx1+2.0*dx2+2.0*dx3+dx4)/6.0;
    y = oldy+tstep*dy;
    x = oldx+tstep*dx;
    // compute x, y using Runge-Kutta
  }
  /**
   * Draws the static circuit onto resultPlane3's animation layer: three wires joining (65,-37.5),
   * (0,75) and (-65,-37.5) in data coordinates, with a D mark on the right wire, an R arc near it
   * and a coil L on the bottom wire.
   */
  private void drawCircuit() {

    Graphics g = resultPlane3.getAnimationGraphics();
    Graphics2D g2d3 = (Graphics2D) g;
    if (System.getProperty("mrj.version") != null) {
      g2d3.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    g2d3.setStroke(new BasicStroke(2.0f));

    double dx1 = 65.0;
    double dy1 = - 112.5;
    // Gap on the right wire between 15/32 and 17/32 of its length. Example: x1 = 65 - 15·65/32 ≈
    // 34.53 and y1 = -37.5 + 15·112.5/32 ≈ 15.23.
    double x1 = 65.0 - 15.0 * dx1 / 32.0;
    double y1 = -37.5 - 15.0 * dy1 / 32.0;
    double x2 = 65.0 - 17.0 * dx1 / 32.0;
    double y2 = -37.5 - 17.0 * dy1 / 32.0;

    // D
    g2d3.setColor(Colors.slopeFieldGrey);
    g2d3.drawLine(resultPlane3.xd2i(65.0), resultPlane3.yd2i(-37.5),
                 resultPlane3.xd2i(x1), resultPlane3.yd2i(y1));
    g2d3.drawLine(resultPlane3.xd2i(x2), resultPlane3.yd2i(y2),
                 resultPlane3.xd2i(0.0), resultPlane3.yd2i(75.0));

    // Slope perpendicular to the wire direction (65, -112.5), about 0.578, so the black bar
    // crosses the gap square-on, 6 units to each side in x.
    double slp =  -  dx1 / dy1;
    double xl = x2 - 6.0;
    double yl = y2 - slp * 6.0;
    double xr = x2 + 6.0;
    double yr = y2 + slp * 6.0;

    g2d3.setColor(Colors.black);
    g2d3.drawLine(resultPlane3.xd2i(xl), resultPlane3.yd2i(yl),
                 resultPlane3.xd2i(xr), resultPlane3.yd2i(yr));

    // R
    double ix = x1 + 12.0 * Math.cos(3.0 / 2.0);
    double iy = y1 + 12.0 * Math.sin(3.0 / 2.0);
    double oldix, oldiy;
    for (double ang = 3.0 / 2.0; ang <= 2.7; ) {
      oldix = ix;
      oldiy = iy;
      ang += Math.PI / 125;
      ix = x1 + 12.0 * Math.cos(ang);
      iy = y1 + 12.0 * Math.sin(ang);
      g2d3.drawLine(resultPlane3.xd2i(oldix + 6.0), resultPlane3.yd2i(oldiy - 10.0),
                   resultPlane3.xd2i(ix + 6.0), resultPlane3.yd2i(iy - 10.0));
    }

    // L
    dx1 = 130.0;
    dy1 = 0.0;
    x1 = -65.0 + dx1 / 4;
    y1 = -37.5 + dy1 / 4;
    x2 = -65.0 + 3 * dx1 / 4;
    y2 = -37.5 + 3 * dy1 / 4;

    g2d3.setColor(Colors.slopeFieldGrey);
    g2d3.drawLine(resultPlane3.xd2i(-65.0), resultPlane3.yd2i(-37.5),
                  resultPlane3.xd2i(x1) - 1, resultPlane3.yd2i(y1));
    g2d3.drawLine(resultPlane3.xd2i(x2) + 3, resultPlane3.yd2i(y2),
                  resultPlane3.xd2i(65.0), resultPlane3.yd2i(-37.5));

    g2d3.setColor(Colors.graphBlue);
    double tx;
    ix = x1 + 6.0 * Math.cos(Math.PI);
    iy = y1 + 6.0 * Math.sin(Math.PI);
    tx = 5;
    // Circles of radius 6 traced from π to 10π in 10° steps; tx shifts each segment a little
    // further right, so the loops spread out into a coil.
    for (double ang1 = Math.PI; ang1 <= 10 * Math.PI; ) {
      oldix = ix;
      oldiy = iy;
      ang1 += 10 * Math.PI / 180;
      ix = x1 + 6.0 * Math.cos(ang1);
      iy = y1 + 6.0 * Math.sin(ang1);
      g2d3.drawLine(resultPlane3.xd2i(oldix) + (int) Math.round(tx), resultPlane3.yd2i(oldiy),
                   resultPlane3.xd2i(ix) + (int) Math.round(tx), resultPlane3.yd2i(iy));
      tx += 0.45599999999999996;
    }

    // Disable R
    if(this.e == 0) {
      g2d3.setColor(Colors.slopeFieldGrey);
      g2d3.drawLine(resultPlane3.xd2i(0.0), resultPlane3.yd2i(75.0),
                    resultPlane3.xd2i(-65.0), resultPlane3.yd2i(-37.5));
    }
    g2d3.setStroke(new BasicStroke(1));
    resultPlane3.repaint();
  }

  /**
   * Recreates resultPlane's animation layer, which also erases every trajectory drawn so far, then
   * draws the direction field only if drawField is set.
   */
  private void slopeField() {
    resultPlane.recreateAnimationLayer();
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();

    if (this.drawField) {
      g2d.setColor(Colors.graphGrey);
      int step = 24;
      // A local pixel offset that shadows the field hstep; the Runge-Kutta step is unaffected.
      int hstep = 12;
      // Grid points every 24 px, starting half a cell inside the top and left edges.
      for (int wy = this.resultPlane.yd2i(resultPlane.getYMaximum()) + hstep;
           wy <= this.resultPlane.yd2i(resultPlane.getYMinimum()); wy += step) {
        for (int wx = this.resultPlane.xd2i(resultPlane.getXMinimum()) +
             hstep;
             wx <= this.resultPlane.xd2i(resultPlane.getXMaximum()) - hstep;
             wx += step) {
          double vx = this.resultPlane.xi2d(wx);
          double vy = this.resultPlane.yi2d(wy);
          double dx = dx(vx, vy);
          double dy = dy(vx, vy);
          // Skips points with a zero vector, such as the equilibrium at the origin.
          if (dx != 0.0 || dy != 0.0) {
            // dy is negated because pixel y grows downward while v grows upward; each arrow is 12
            // px long.
            double vctang = PlaneFieldChild.angle(dx,-dy);
            int sa = (int)Math.round(12.0 * Math.sin(vctang));
            int ca = (int)Math.round(12.0 * Math.cos(vctang));
            double wvx1 = this.resultPlane.xi2d(wx + ca);
            double wvy1 = this.resultPlane.yi2d(wy + sa);
            this.resultPlane.paintVector(g2d, vx, vy, wvx1, wvy1, 3);
          }
        }
      }
    }
    this.resultPlane.repaint();
  }

  // Mouse listener events----------------------------------------------------------------------
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {
    // Hover updates only when idle, so they never overwrite the i(0), v(0) shown for a running or
    // paused solution.
    if (animate || pause_continue != 0) return;
    double mouse_x = resultPlane.xi2d(e.getPoint().x);
    double mouse_y = resultPlane.yi2d(e.getPoint().y);
    if (mouse_x > resultPlane.getXMinimum() &&
        mouse_x < resultPlane.getXMaximum() &&
        mouse_y > resultPlane.getYMinimum() &&
        mouse_y < resultPlane.getYMaximum()) {
      setCoordinateText(mouse_x, mouse_y);
    }
  }

  public void mouseExited(MouseEvent e) {
    if (animate || pause_continue != 0) return;
    label_ICoordinates.setVisible(false);
    label_VCoordinates.setVisible(false);
  }

  public void mousePressed(MouseEvent e) {}
  /**
   * Has no animate check, so any release inside the open plot area starts a new solution from that
   * point, even during a run; points on the border are ignored.
   */
  public void mouseReleased(MouseEvent e) {
    double mouse_x = resultPlane.xi2d(e.getPoint().x);
    double mouse_y = resultPlane.yi2d(e.getPoint().y);
    if (mouse_x > resultPlane.getXMinimum() &&
        mouse_x < resultPlane.getXMaximum() &&
        mouse_y > resultPlane.getYMinimum() &&
        mouse_y < resultPlane.getYMaximum()) {
      // Only the time plot is cleared; earlier phase-plane trajectories stay until clear, draw
      // field or clear transients calls slopeField.
      resultPlane2.recreateAnimationLayer();
      resultPlane2.repaint();
      pause_continue = 1;
      setCoordinateText(mouse_x, mouse_y);

      // Animation -----------------------------------------------

      if (animate) {
        try {
          stop = true;
          AppThread.join();
        } catch(Exception ex) {}
      }
      x = mouse_x; y = mouse_y;

      t = 0;

      Graphics2D g2d = (Graphics2D) resultPlane.getAnimationGraphics();
      g2d.setColor(Colors.graphGreen);
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      // Marks the starting point in green on the phase plane.
      this.resultPlane.paintRomb(g2d, Math.PI/4, x, y);

      resultPlane.repaint();

      // run() sets stop back to false when it starts, so this does not block the new thread.
      stop = true;

      AppThread = null;
      AppThread = new ApplicationThread();
      AppThread.start();

      //------------------------------------------------------------

      continueButton.setVisible(false);
      clearTransientsButton.setVisible(true);
      pauseButton.setVisible(true); stopButton.setVisible(true);
    }
  }
  public void mouseDragged(MouseEvent e) {}
  public void mouseMoved(MouseEvent e) {
    if (animate || pause_continue != 0) return;
    double mouse_x = resultPlane.xi2d(e.getPoint().x);
    double mouse_y = resultPlane.yi2d(e.getPoint().y);
    if (mouse_x > resultPlane.getXMinimum() &&
        mouse_x < resultPlane.getXMaximum() &&
        mouse_y > resultPlane.getYMinimum() &&
        mouse_y < resultPlane.getYMaximum()) {
      setCoordinateText(mouse_x, mouse_y);
    } else {
      label_ICoordinates.setVisible(false);
      label_VCoordinates.setVisible(false);
    }
  }

  /**
   * Loops until stop is true or pause_continue is 2. After a pause, x, y and t keep their values,
   * so a new thread continues the same curve.
   */
  void animate() {
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    g2d.setColor(Colors.graphGreen);
    Graphics g2 = resultPlane2.getAnimationGraphics();
    Graphics2D g2d2 = (Graphics2D) g2;

    int sleep = 20;

    this.resultPlane.setDraw(true);
    while (!stop && pause_continue != 2) {
      // When t reaches 68 the time plot is wiped and restarted from t = 0, and its graphics are
      // fetched again from the new layer.
      if(t >= resultPlane2.getXMaximum()) {
        t = 0.0;
        resultPlane2.recreateAnimationLayer();
        g2d2 = (Graphics2D) resultPlane2.getAnimationGraphics();
      }

      rungeKutta4(x, y);

      // Integration continues outside the plot box; only points inside the open box are plotted
      // and marked as the current position.
      if (x < resultPlane.getXMaximum() && x > resultPlane.getXMinimum() &&
          y > resultPlane.getYMinimum() && y < resultPlane.getYMaximum()) {

        g2d.drawRect(resultPlane.xd2i(x), resultPlane.yd2i(y), 1, 1);
        resultPlane.setDrawX(x);
        resultPlane.setDrawY(y);
        resultPlane.setDraw(true);
      } else
        resultPlane.setDraw(false);
      resultPlane.repaint();

      // i is compared with resultPlane2's y range because it is plotted on that plane's vertical
      // axis against t.
      if(current && (x > resultPlane2.getYMinimum() &&
                     x < resultPlane2.getYMaximum())) {
        g2d2.setColor(Colors.graphRed);
        g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(x), 1, 1);
      }
      if(voltage && (y > resultPlane2.getYMinimum() &&
                     y < resultPlane2.getYMaximum())) {
        g2d2.setColor(Colors.graphBlue);
        g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(y), 1, 1);
      }
      resultPlane2.repaint();

      resultPlane3.setDraw(true);
      resultPlane3.setDrawX(x);
      // Keeps the largest |v| reached, e.g. after v values 0.8, -2.1 and 1.5 it holds 2.1.
      maxv = Math.max(maxv, Math.abs(y));
      resultPlane3.setDrawY(y);
      resultPlane3.setMaxV(maxv);
      resultPlane3.repaint();

      t += tstep;
      try {
        // About 20 ms per step sets the pace of the animation.
        Thread.sleep(sleep);
      } catch (Exception ex) {}

    }
  }

  public void reset() {

  }

  // Button events ---------------------------------------------------------------------------
  void clearButton_actionPerformed(ActionEvent e) {
    slopeField();
    resultPlane.setDraw(false);
    resultPlane.repaint();
    resultPlane2.recreateAnimationLayer();
    resultPlane2.repaint();
    resultPlane3.setDraw(false);
    resultPlane3.repaint();
    label_ICoordinates.setVisible(false);
    label_VCoordinates.setVisible(false);
    stop = true; pause_continue = 0; t = 0.0;
    clearTransientsButton.setVisible(false);
    pauseButton.setVisible(false); continueButton.setVisible(false);
    stopButton.setVisible(false);
  }
  void drawFieldButton_actionPerformed(ActionEvent e) {
    // Ends any run and toggles the direction field; slopeField also erases the drawn trajectories.
    stop = true; pause_continue = 0; t = 0.0;
    this.drawField = !this.drawField;
    resultPlane.setDraw(false);
    slopeField();
    resultPlane2.recreateAnimationLayer();
    resultPlane2.repaint();
    clearTransientsButton.setVisible(false);
    pauseButton.setVisible(false); continueButton.setVisible(false);
    stopButton.setVisible(false);
  }
  void clearTransientsButton_actionPerformed(ActionEvent e) {
    // When paused (2), clear transients ends the solution entirely, like stop, but also erases the
    // trajectories.
    if(pause_continue==2){
      stop = true; pause_continue = 0; t = 0.0;
      resultPlane.setDraw(false);
      slopeField();
      resultPlane.repaint();
      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false); continueButton.setVisible(false);
      stopButton.setVisible(false);
    } else {
      // When running, the trajectory drawn so far is erased and a fresh thread continues from the
      // current x, y and t, so only the path from here on is shown.
      stop = true;
      slopeField();
      if (animate) {
        try {
          AppThread.stop();
        } catch(Exception ex) {}
      }
      AppThread=null;
      AppThread=new ApplicationThread();
      AppThread.start();
    }
  }
  void pauseButton_actionPerformed(ActionEvent e) {
    // Toggles 1 to 2: the animation loop sees 2 and returns, and the thread ends with animate set
    // to false.
    pause_continue = 3-pause_continue;
    pauseButton.setVisible(false); continueButton.setVisible(true);
  }
  void continueButton_actionPerformed(ActionEvent e) {
    // Toggles 2 back to 1 so the new thread's loop condition holds; it resumes from the stored x,
    // y and t.
    pause_continue = 3-pause_continue;
    if (animate) {
      try {
        AppThread.stop();
      } catch(Exception ex) {}
    }
    stop = true;
    AppThread=null;
    AppThread=new ApplicationThread();
    AppThread.start();
    continueButton.setVisible(false);
    pauseButton.setVisible(true);
  }
  /**
   * Same effect as the stop button, available to other code: it ends the run and hides the
   * current-point marker but leaves the drawn trajectories.
   */
  public void stopAnimation(){
      stop = true; pause_continue = 0; t = 0.0;
      resultPlane.setDraw(false);
      resultPlane.repaint();
      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false); continueButton.setVisible(false);
      stopButton.setVisible(false);
  }
  /**
   * Ends the run; the trajectories stay on the phase plane, unlike clear or clear transients.
   */
  void stopButton_actionPerformed(ActionEvent e) {
    stop = true; pause_continue = 0; t = 0.0;
    resultPlane.setDraw(false);
    resultPlane.repaint();
    clearTransientsButton.setVisible(false);
    pauseButton.setVisible(false); continueButton.setVisible(false);
    stopButton.setVisible(false);
  }

  /**
   * Adds tool-specific help text after the base class fills the label.
   */
  public void loadToolHelp(HelpTextLabel2 label) {
    super.loadToolHelp(label);
    label.setText(
        "van der Pol oscillator" +
        "\n\nPurpose: The van der Pol equation describes the behavior of an electrical circuit in " +
        "which the resistance is assumed to be nonlinear." +
        "\n\nTo Begin: Click in the iv-plane to display solutions." +
        "\n\nThe parameter e governs the nonlinearity of the resistance.");
  }

  /*Other methods------------------------------------------------------*/
  public void setESlider(double doubleValue){
      e_Slider.setDoubleValue(doubleValue);
  }
  public double getESlider(){
      return e_Slider.getDoubleValue();
  }
  /**
   * Like the draw field button but sets the flag to a given value instead of toggling it, and ends
   * any run the same way.
   */
  public void setDrawField(boolean draw) {
      stop = true; pause_continue = 0; t = 0.0;
      this.drawField = draw;
      resultPlane.setDraw(false);
      slopeField();
      resultPlane2.recreateAnimationLayer();
      resultPlane2.repaint();
      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false); continueButton.setVisible(false);
      stopButton.setVisible(false);
  }
  public boolean getDrawField(){
      return this.drawField;
  }
  public void setCurrent(boolean checked){
      // JCheckBox.setSelected fires an item event when the state changes, so itemStateChanged
      // keeps current in step.
      jCheckBox_Current.setSelected(checked);
  }
  public boolean getCurrent(){
      return jCheckBox_Current.isSelected() ;
  }
  public void setVoltage(boolean checked){
      // Same as setCurrent: a change of state updates voltage through itemStateChanged.
      jCheckBox_Voltage.setSelected(checked);
  }
  public boolean getVoltage(){
      return jCheckBox_Voltage.isSelected();
  }

}

/*
 * Animates two Lorenz-system trajectories that start 0.001 apart, with sigma 10, beta 8/3 and r
 * from a slider. Releasing the mouse inside the phase plane seeds both states through
 * initialValues and starts an ApplicationThread. Its animate loop steps each state with
 * rungeKutta4, plots both points in the selected XY, XZ or YZ projection, extends a time strip and
 * moves a particle round each convection chamber. The Swing handlers and that thread share xa..zb,
 * t, the chamber angles, view, stop and pause_continue. Buttons and the slider halt or restart the
 * loop through stop and pause_continue.
 */
package com.telreno.tools.mathtools.ButterflyEffect;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyRadioRealButtonUI;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MathFrame
    extends BasicMathFrame
    implements ItemListener,
    ChangeListener,
    MouseListener,
    MouseMotionListener {

  /**
   * Runs one animation pass on its own thread: clears stop, flags animate while animate() loops,
   * and drops the flag when the loop exits because stop was raised or pause_continue became 2. A
   * fresh instance is created for each start, since a Java Thread can be started only once.
   */
  private class ApplicationThread
      extends Thread {
    ApplicationThread() {
    }

    public void run() {
      // stop is reset here, after the caller has raised it, so the loop below runs even though
      // every starter sets stop = true just before start().
      stop = false;
      // While this is true, handlers treat a thread as possibly running and call AppThread.stop()
      // on it before starting another.
      animate = true;
      animate();
      animate = false;
    }
  }

  /**
   * Current animation thread; a new one replaces it on each start and old ones are never
   * restarted.
   */
  private ApplicationThread AppThread = null;
  private boolean animate;
  /**
   * Ends the animate loop at its next check. clear, stopAnimation, the slider, clearTransients and
   * each thread start raise it, and ApplicationThread.run clears it.
   */
  private boolean stop;
  private int pause_continue = 0; // 0 = stopped, 1 = running, 2 = paused

  /**
   * Hold the clicked point in the current projection's axes. In YZ, x is the y value and y is the
   * z value. initialValues maps them onto the two states.
   */
  private double x, y, z; // Initial conditions

  /**
   * State a (green) and state b (violet) of the two trajectories; rungeKutta4 overwrites them in
   * place each step and animate reads them for every display.
   */
  private double xa, xb, ya, yb, za, zb; //prev x(t) approximation..
  /**
   * Fixed points C+ and C- projected into the current view by fixedPoints; (fx1, fy1) is the
   * positive one and (fx2, fy2) the negative one.
   */
  private double fx1, fx2, fy1, fy2;
  /**
   * Serves as a step counter and as the time strip's horizontal coordinate. It starts at 1, grows
   * by 1 per step and wraps back to 1 at resultPlane2's x maximum of 650. One sweep is 649 steps
   * of 1/64, about 10.1 time units.
   */
  private double t; // t approximation.
  private double tstep; // Time step.
  /**
   * Must equal tstep / 2, because rungeKutta4 uses it for the two half-step stages; changing tstep
   * alone would unbalance the method.
   */
  private double hstep; // Half time step.
  /**
   * sigma and beta are static and shared by every instance; only r changes, through the slider.
   */
  private static double
      sigma = 10.;
  private static double
      beta = 8. / 3.;

  /**
   * Angles in radians of the particles in the left and right chambers. Each step adds tstep times
   * that state's x, so positive x turns the particle counterclockwise on screen and negative x
   * clockwise.
   */
  private double ang1, ang2;
  /**
   * Pixel centre of each chamber's white square. ccx1 and ccx2 are the horizontal centres of the
   * left and right chambers. ccy serves both, since the two chamber planes share the same vertical
   * position and height.
   */
  private int ccx1, ccx2, ccy;
  /**
   * Orbit radius in pixels; about 55 pixels lie between the centre and the frame of the 111-pixel
   * white square, so the particle stays inside it.
   */
  private static int ccrad = 46;

  private double r;
  private double maxi;
  /**
   * Step size handed to the r slider.
   */
  private double precission = .1;
  /**
   * Three decimals for the clicked coordinates, so 12.3456 shows as 12.346.
   */
  private DecimalFormat formatter = new DecimalFormat("0.000");
  private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5, rulerh6, rulerh7,
      rulerh8, rulerh9, rulerh10, rulerh11, rulerh12;
  private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6, rulerv7,
      rulerv8, rulerv9, rulerv10, rulerv11, rulerv12, rulerv13;

  /**
   * Set by the constructor to the most recently built frame.
   */
  public static MathFrame instance;
  JPanel applicationPane;
  MyTextLabel label_equationDx = new MyTextLabel();
  MyTextLabel label_equationDy = new MyTextLabel();
  MyTextLabel label_equationDz = new MyTextLabel();
  MyTextLabel label_equationDx2 = new MyTextLabel();
  MyTextLabel label_equationDy2 = new MyTextLabel();
  MyTextLabel label_equationDz2 = new MyTextLabel();
  MyTextLabel label_xx1 = new MyTextLabel();
  MyTextLabel label_yy1 = new MyTextLabel();

  MyTextLabel label_xx2 = new MyTextLabel();
  MyTextLabel label_yz2 = new MyTextLabel();

  MyTextLabel label_xy3 = new MyTextLabel();
  MyTextLabel label_yz3 = new MyTextLabel();

  MyTextLabel label_x1 = new MyTextLabel();
  MyTextLabel label_x12 = new MyTextLabel();
  MyTextLabel label_x2 = new MyTextLabel();
  MyTextLabel label_x22 = new MyTextLabel();
  MyTextLabel label_y3 = new MyTextLabel();
  MyTextLabel label_y32 = new MyTextLabel();
  MyTextLabel label_t2 = new MyTextLabel();
  MyTextLabel label_XCoordinates = new MyTextLabel();
  MyTextLabel label_YCoordinates = new MyTextLabel();
  MyTextLabel label_ZCoordinates = new MyTextLabel();
  MyTextLabel label_XCoordinates2 = new MyTextLabel();
  MyTextLabel label_YCoordinates2 = new MyTextLabel();
  MyTextLabel label_ZCoordinates2 = new MyTextLabel();
  MyTextLabel label_XCoordinates1 = new MyTextLabel();
  MyTextLabel label_YCoordinates1 = new MyTextLabel();
  MyTextLabel label_ZCoordinates1 = new MyTextLabel();
  MyTextLabel label_XCoordinates12 = new MyTextLabel();
  MyTextLabel label_YCoordinates12 = new MyTextLabel();
  MyTextLabel label_ZCoordinates12 = new MyTextLabel();
  MyTextLabel label_view = new MyTextLabel();
  /**
   * Current projection: 1 = XY, 2 = XZ, 3 = YZ. It chooses which two state components are plotted,
   * which coordinate carries the 0 / 0.001 offset, and which component the time strip shows.
   */
  private int view;
  JCheckBox jCheckBox_xy = new JCheckBox();
  JCheckBox jCheckBox_xz = new JCheckBox();
  JCheckBox jCheckBox_yz = new JCheckBox();
  ButtonGroup buttongroup = new ButtonGroup();

  JButton clearButton = new JButton();
  JButton clearTransientsButton = new JButton();
  JButton pauseButton = new JButton();
  JButton continueButton = new JButton();
  MyJSlider r_Slider
      = new MyJSlider(20., 30., precission, 0.5, 1., "0");
  MyTextLabel label_r = new MyTextLabel("r");
  MyTextLabel label_r_value = new MyTextLabel();
  /**
   * resultPlane is the phase plane and the only component given mouse listeners; resultPlane2 is
   * the time strip; resultPlane3 and resultPlane4 are the left and right chambers.
   */
  public PlaneFieldChild resultPlane;
  public PlaneFieldChild2 resultPlane2;
  public PlaneFieldChild3 resultPlane3;
  public PlaneFieldChild4 resultPlane4;
  /**
   * Animation-layer graphics of the phase plane; reassigned whenever that layer is recreated or
   * the plane is reconfigured.
   */
  Graphics2D g2d;

  public MathFrame() {
    // Lets window events reach this component's own event processing even when no window listener
    // is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    instance = this;
    // Any exception from jbInit is printed and swallowed, which leaves a partly built frame.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setLayout(new BorderLayout());
    setBackground(Colors.toolBackground);
    applicationPane = new JPanel();
    applicationPane.setLayout(null);
    applicationPane.setBackground(Colors.toolBackground);
    applicationPane.setForeground(Colors.red);

    // The four planes are created before the initResultPlane methods configure them and the rulers
    // place them.
    resultPlane = new PlaneFieldChild();
    resultPlane2 = new PlaneFieldChild2();
    resultPlane3 = new PlaneFieldChild3();
    resultPlane4 = new PlaneFieldChild4();

    add(applicationPane);

    // Horizontal guides worked out: rulerh2 = 334, rulerh3 = 401, rulerh4 = 459, rulerh5 = 516,
    // rulerh6 = 598, rulerh7 = 656. rulerh9 = 122 sits one pixel past the 51-pixel clear button at
    // 70, and rulerh10 = 258 makes the 76-pixel pause button end at rulerh2.
    rulerh1 = 70;
    rulerh2 = rulerh1 + 264;
    rulerh3 = rulerh2 + 67;
    rulerh4 = rulerh3 + 58;
    rulerh5 = rulerh3 + 115;
    rulerh6 = rulerh5 + 82;
    rulerh7 = rulerh6 + 58;
    rulerh8 = rulerh6 + 115;
    rulerh9 = rulerh1 + 51 + 1;
    rulerh10 = rulerh2 - 76;

    // Vertical guides worked out: rulerv2 = 293, rulerv3 = 314 (button row), rulerv5 = 362 (time
    // strip), rulerv4 = 465 (slider), rulerv7 = 49 and rulerv8 = 69 (second and third equation
    // rows), rulerv12 = 168 (chambers), and rulerv9..rulerv11 = 98, 118, 138 (coordinate rows).
    rulerv1 = 29;
    rulerv2 = rulerv1 + 264;
    rulerv3 = rulerv2 + 24 - 3;
    rulerv5 = rulerv3 + 55 - 5 - 2;
    rulerv4 = rulerv5 + 90 + 34 - 16 - 5;
    rulerv6 = 10;
    rulerv7 = rulerv1 + 20;
    rulerv8 = rulerv7 + 20;
    rulerv12 = rulerv2 - 125;
    rulerv11 = rulerv12 - 20 - 10;
    rulerv10 = rulerv11 - 20;
    rulerv9 = rulerv10 - 20;

    // Only the phase plane gets mouse listeners, so clicks on the strip or the chambers start
    // nothing.
    initResultPlane();
    resultPlane.addMouseListener(this);
    resultPlane.addMouseMotionListener(this);
    applicationPane.add(resultPlane);
    initResultPlane2();
    applicationPane.add(resultPlane2);
    initResultPlane3();
    applicationPane.add(resultPlane3);
    initResultPlane4();
    applicationPane.add(resultPlane4);

    // defaultValues must run before drawFixedPoints, which reads r and view.
    defaultValues();
    initLabels();
    initButtons();
    initSliders();
    initCheckBoxes();
    drawReactor();
    drawFixedPoints();
  }

  /**
   * Zeroed states and r = 28 match the slider's starting value set in initSliders, and view 3
   * matches the YZ box pre-selected in initCheckBoxes. Only the constructor calls this method;
   * clear does not.
   */
  void defaultValues() {
    xb = 0.;
    xa = 0.;
    x = 0.;
    yb = 0.;
    ya = 0.;
    y = 0.;
    zb = 0.;
    za = 0.;
    z = 0.;

    // t = 1 is the left edge of the time strip; tstep = 1/64 gives hstep = 1/128.
    t = 1.;
    tstep = 1. / 64.;
    hstep = tstep / 2.;
    r = 28;
    animate = false;
    stop = false;
    view = 3;
    ang2 = 0; ang1 = 0;
  }

  void initButtons() {
    clearButton.setUI(new MyButtonUI(clearButton));
    clearButton.addActionListener(new
        MathFrame_clearButton_actionAdapter(this));
    // All four buttons sit on rulerv3: clear spans 70..120, clear transients starts at 122, and
    // pause and continue share one rectangle at 258 and are shown one at a time.
    clearButton.setBounds(new Rectangle(rulerh1, rulerv3, 51, 19));
    clearButton.setFont(Fonts.getLabelFont());
    clearButton.setBackground(Colors.toolBackground);
    clearButton.setForeground(Colors.buttonText);
    clearButton.setText("clear");
    applicationPane.add(clearButton);

    clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));
    clearTransientsButton.addActionListener(new
        MathFrame_clearTransientsButton_actionAdapter(this));
    clearTransientsButton.setBounds(new Rectangle(rulerh9, rulerv3, 126, 19));
    clearTransientsButton.setFont(Fonts.getLabelFont());
    clearTransientsButton.setBackground(Colors.toolBackground);
    clearTransientsButton.setForeground(Colors.buttonText);
    clearTransientsButton.setText("clear transients");
    applicationPane.add(clearTransientsButton);
    // Clear transients, pause and continue stay hidden until a click starts a run.
    clearTransientsButton.setVisible(false);

    pauseButton.setUI(new MyButtonUI(pauseButton));
    pauseButton.addActionListener(new MathFrame_pauseButton_actionAdapter(this));
    pauseButton.setBounds(new Rectangle(rulerh10, rulerv3, 76, 19));
    pauseButton.setFont(Fonts.getLabelFont());
    pauseButton.setBackground(Colors.toolBackground);
    pauseButton.setForeground(Colors.buttonText);
    pauseButton.setText(" pause");
    applicationPane.add(pauseButton);
    pauseButton.setVisible(false);

    continueButton.setUI(new MyButtonUI(continueButton));
    continueButton.addActionListener(new
                                     MathFrame_continueButton_actionAdapter(this)
                                     );
    continueButton.setBounds(new Rectangle(rulerh10, rulerv3, 76, 19));
    continueButton.setFont(Fonts.getLabelFont());
    continueButton.setBackground(Colors.toolBackground);
    continueButton.setForeground(Colors.buttonText);
    continueButton.setText(" continue");
    applicationPane.add(continueButton);
    continueButton.setVisible(false);
  }

  /**
   * The three boxes share one ButtonGroup, so selecting one deselects the others, and
   * itemStateChanged acts only on the box that became selected.
   */
  void initCheckBoxes() {
    jCheckBox_xy.setUI(new MyRadioRealButtonUI());
    jCheckBox_xy.setBounds(rulerh6, rulerv1, 90, 20);
    jCheckBox_xy.setFont(new Font(getFontName(), Font.BOLD, 12));
    jCheckBox_xy.setText(" XY");
    jCheckBox_xy.setBackground(Colors.toolBackground);
    jCheckBox_xy.setForeground(Colors.textColor);
    buttongroup.add(jCheckBox_xy);
    applicationPane.add(jCheckBox_xy);
    jCheckBox_xy.addItemListener(this);

    jCheckBox_xz.setUI(new MyRadioRealButtonUI());
    jCheckBox_xz.setBounds(rulerh6, rulerv7, 90, 20);
    jCheckBox_xz.setFont(new Font(getFontName(), Font.BOLD, 12));
    jCheckBox_xz.setText(" XZ");
    jCheckBox_xz.setBackground(Colors.toolBackground);
    jCheckBox_xz.setForeground(Colors.textColor);
    buttongroup.add(jCheckBox_xz);
    applicationPane.add(jCheckBox_xz);
    jCheckBox_xz.addItemListener(this);

    jCheckBox_yz.setUI(new MyRadioRealButtonUI());
    jCheckBox_yz.setBounds(rulerh6, rulerv8, 90, 20);
    jCheckBox_yz.setFont(new Font(getFontName(), Font.BOLD, 12));
    jCheckBox_yz.setText(" YZ");
    jCheckBox_yz.setBackground(Colors.toolBackground);
    jCheckBox_yz.setForeground(Colors.textColor);
    // doClick runs before the ItemListener is added, so this pre-selection does not reach
    // itemStateChanged; defaultValues has already set view to 3.
    jCheckBox_yz.doClick();
    buttongroup.add(jCheckBox_yz);
    applicationPane.add(jCheckBox_yz);
    jCheckBox_yz.addItemListener(this);
  }

  void initLabels() {
    label_equationDx.setColor(Colors.textColor);
    label_equationDx.setBounds(new Rectangle(rulerh3, rulerv1, 63, 20));
    label_equationDx.setText("dx/dt = ");
    label_equationDx.alignRight();

    label_equationDy.setColor(Colors.textColor);
    label_equationDy.setBounds(new Rectangle(rulerh3, rulerv7, 63, 20));
    label_equationDy.setText("dy/dt = ");
    label_equationDy.alignRight();

    label_equationDz.setColor(Colors.textColor);
    label_equationDz.setBounds(new Rectangle(rulerh3, rulerv8, 63, 20));
    label_equationDz.setText("dz/dt = ");
    label_equationDz.alignRight();

    label_equationDx2.setColor(Colors.textColor);
    label_equationDx2.setBounds(new Rectangle(rulerh4 + 5, rulerv1, 80, 20));
    // Fixed text matching sigma = 10 and, below, beta = 8/3; it does not follow the constants or
    // r.
    label_equationDx2.setText("-10x+10y");
    label_equationDx2.alignLeft();

    label_equationDy2.setColor(Colors.textColor);
    label_equationDy2.setBounds(new Rectangle(rulerh4 + 5, rulerv7, 80, 20));
    label_equationDy2.setText("-xz+rx-y");
    label_equationDy2.alignLeft();

    label_equationDz2.setColor(Colors.textColor);
    label_equationDz2.setBounds(new Rectangle(rulerh4 + 5, rulerv8, 80, 20));
    label_equationDz2.setText("xy-(8/3)z");
    label_equationDz2.alignLeft();

    // Axis-name labels come in pairs: xx1/yy1 for XY, xx2/yz2 for XZ, xy3/yz3 for YZ. Only the YZ
    // pair starts visible, and itemStateChanged swaps the pairs.
    label_xx1.setColor(Colors.textColor);
    label_xx1.setBounds(new Rectangle(rulerh2 + 10, rulerv1 + 132 - 12, 10, 20));
    label_xx1.setText("x");
    label_xx1.alignLeft();
    label_xx1.setVisible(false);

    label_yy1.setColor(Colors.textColor);
    label_yy1.setBounds(new Rectangle(rulerh1 + 132 - 3, rulerv1 - 7 - 20, 10, 20));
    label_yy1.setText("y");
    label_yy1.alignLeft();
    label_yy1.setVisible(false);

    label_xx2.setColor(Colors.textColor);
    label_xx2.setBounds(new Rectangle(rulerh2 + 10, rulerv2 - 12, 10, 20));
    label_xx2.setText("x");
    label_xx2.alignLeft();
    label_xx2.setVisible(false);

    label_yz2.setColor(Colors.textColor);
    label_yz2.setBounds(new Rectangle(rulerh1 + 132 - 3, rulerv1 - 7 - 20, 10, 20));
    label_yz2.setText("z");
    label_yz2.alignLeft();
    label_yz2.setVisible(false);

    label_xy3.setColor(Colors.textColor);
    label_xy3.setBounds(new Rectangle(rulerh2 + 10, rulerv2 - 12, 10, 20));
    label_xy3.setText("y");
    label_xy3.alignLeft();

    label_yz3.setColor(Colors.textColor);
    label_yz3.setBounds(new Rectangle(rulerh1 + 132 - 3, rulerv1 - 7 - 20, 10, 20));
    label_yz3.setText("z");
    label_yz3.alignLeft();

    // Legend letters for the time strip, green for state a and violet for state b: x1/x12 in XY,
    // x2/x22 in XZ, y3/y32 in YZ. Each pair names the component that animate plots in that view.
    label_x1.setColor(Colors.graphGreen);
    label_x1.setBounds(new Rectangle(rulerh1 - 11, rulerv5 - 7 - 20, 10, 20));
    label_x1.setText("x");
    label_x1.alignCenter();
    label_x1.setVisible(false);

    label_x12.setColor(Colors.graphViolet);
    label_x12.setBounds(new Rectangle(rulerh1 + 5, rulerv5 - 7 - 20, 10, 20));
    label_x12.setText("x");
    label_x12.alignCenter();
    label_x12.setVisible(false);

    label_x2.setColor(Colors.graphGreen);
    label_x2.setBounds(new Rectangle(rulerh1 - 11, rulerv5 - 7 - 20, 10, 20));
    label_x2.setText("x");
    label_x2.alignCenter();
    label_x2.setVisible(false);

    label_x22.setColor(Colors.graphViolet);
    label_x22.setBounds(new Rectangle(rulerh1 + 5, rulerv5 - 7 - 20, 10, 20));
    label_x22.setText("x");
    label_x22.alignCenter();
    label_x22.setVisible(false);

    label_y3.setColor(Colors.graphGreen);
    label_y3.setBounds(new Rectangle(rulerh1 - 11, rulerv5 - 7 - 20, 10, 20));
    label_y3.setText("y");
    label_y3.alignCenter();

    label_y32.setColor(Colors.graphViolet);
    label_y32.setBounds(new Rectangle(rulerh1 + 5, rulerv5 - 7 - 20, 10, 20));
    label_y32.setText("y");
    label_y32.alignCenter();

    label_t2.setColor(Colors.textColor);
    label_t2.setBounds(new Rectangle(rulerh1 + 650 + 10, rulerv5 + 45 - 12, 30,
                                     20));
    label_t2.setText("t");
    label_t2.alignLeft();

    // Left (green) and right (violet) columns for the two starting points. The fixed "x(0) = "
    // captions stay visible; the ...2 and ...12 value labels are filled and shown by
    // setCoordinateText after a click.
    label_XCoordinates.setColor(Colors.graphGreen);
    label_XCoordinates.setBounds(new Rectangle(rulerh3, rulerv9, 58, 20));
    label_XCoordinates.setText("x(0) = ");
    label_XCoordinates.alignRight();

    label_YCoordinates.setColor(Colors.graphGreen);
    label_YCoordinates.setBounds(new Rectangle(rulerh3, rulerv10, 58, 20));
    label_YCoordinates.setText("y(0) = ");
    label_YCoordinates.alignRight();

    label_ZCoordinates.setColor(Colors.graphGreen);
    label_ZCoordinates.setBounds(new Rectangle(rulerh3, rulerv11, 58, 20));
    label_ZCoordinates.setText("z(0) = ");
    label_ZCoordinates.alignRight();

    label_XCoordinates2.setColor(Colors.graphGreen);
    label_XCoordinates2.setBounds(new Rectangle(rulerh4, rulerv9, 67, 20));
    label_XCoordinates2.setVisible(false);
    label_XCoordinates2.alignRight();

    label_YCoordinates2.setColor(Colors.graphGreen);
    label_YCoordinates2.setBounds(new Rectangle(rulerh4, rulerv10, 67, 20));
    label_YCoordinates2.setVisible(false);
    label_YCoordinates2.alignRight();

    label_ZCoordinates2.setColor(Colors.graphGreen);
    label_ZCoordinates2.setBounds(new Rectangle(rulerh4, rulerv11, 67, 20));
    label_ZCoordinates2.setVisible(false);
    label_ZCoordinates2.alignRight();

    label_XCoordinates1.setColor(Colors.graphViolet);
    label_XCoordinates1.setBounds(new Rectangle(rulerh6, rulerv9, 58, 20));
    label_XCoordinates1.setText("x(0) = ");
    label_XCoordinates1.alignRight();

    label_YCoordinates1.setColor(Colors.graphViolet);
    label_YCoordinates1.setBounds(new Rectangle(rulerh6, rulerv10, 58, 20));
    label_YCoordinates1.setText("y(0) = ");
    label_YCoordinates1.alignRight();

    label_ZCoordinates1.setColor(Colors.graphViolet);
    label_ZCoordinates1.setBounds(new Rectangle(rulerh6, rulerv11, 58, 20));
    label_ZCoordinates1.setText("z(0) = ");
    label_ZCoordinates1.alignRight();

    label_XCoordinates12.setColor(Colors.graphViolet);
    label_XCoordinates12.setBounds(new Rectangle(rulerh7, rulerv9, 67, 20));
    label_XCoordinates12.setVisible(false);
    label_XCoordinates12.alignRight();

    label_YCoordinates12.setColor(Colors.graphViolet);
    label_YCoordinates12.setBounds(new Rectangle(rulerh7, rulerv10, 67, 20));
    label_YCoordinates12.setVisible(false);
    label_YCoordinates12.alignRight();

    label_ZCoordinates12.setColor(Colors.graphViolet);
    label_ZCoordinates12.setBounds(new Rectangle(rulerh7, rulerv11, 67, 20));
    label_ZCoordinates12.setVisible(false);
    label_ZCoordinates12.alignRight();

    applicationPane.add(label_equationDx);
    applicationPane.add(label_equationDy);
    applicationPane.add(label_equationDz);
    applicationPane.add(label_equationDx2);
    applicationPane.add(label_equationDy2);
    applicationPane.add(label_equationDz2);
    applicationPane.add(label_xx1);
    applicationPane.add(label_yy1);
    applicationPane.add(label_xx2);
    applicationPane.add(label_yz2);
    applicationPane.add(label_xy3);
    applicationPane.add(label_yz3);
    applicationPane.add(label_x1);
    applicationPane.add(label_x12);
    applicationPane.add(label_x2);
    applicationPane.add(label_x22);
    applicationPane.add(label_y3);
    applicationPane.add(label_y32);
    applicationPane.add(label_t2);
    applicationPane.add(label_XCoordinates);
    applicationPane.add(label_YCoordinates);
    applicationPane.add(label_ZCoordinates);
    applicationPane.add(label_XCoordinates2);
    applicationPane.add(label_YCoordinates2);
    applicationPane.add(label_ZCoordinates2);
    applicationPane.add(label_XCoordinates1);
    applicationPane.add(label_YCoordinates1);
    applicationPane.add(label_ZCoordinates1);
    applicationPane.add(label_XCoordinates12);
    applicationPane.add(label_YCoordinates12);
    applicationPane.add(label_ZCoordinates12);

    label_r.setColor(Colors.textColor);
    label_r.setText("r");
    label_r.setBounds(new Rectangle(rulerh1 - 40, rulerv4 + 17, 30, 20));
    label_r.alignRight();
    applicationPane.add(label_r);

    label_view.setColor(Colors.textColor);
    label_view.setText("view");
    label_view.setBounds(new Rectangle(rulerh6, rulerv6, 40, 20));
    label_view.alignLeft();
    applicationPane.add(label_view);
  }

  /**
   * The starting value 28 matches r from defaultValues; the change listener is added last, so this
   * setup does not run stateChanged.
   */
  void initSliders() {
    r_Slider.setBackground(Colors.toolBackground);
    r_Slider.setForeground(Colors.sliderLabels);
    r_Slider.setFont(new Font(getFontName(), Font.PLAIN, 10));
    r_Slider.setDoubleValue(28);

    r_Slider.constrain(rulerh1 - 10, rulerv4, 36, 10, 25);
    r_Slider.addValueLabel(label_r_value);
    label_r_value.setColor(Colors.textColor);
    label_r_value.setNumberFormat("0.00");
    // The value label is placed just right of the slider, so it has to come after constrain has
    // set the slider's bounds.
    label_r_value.setBounds(new Rectangle(r_Slider.getX() + r_Slider.getWidth(),
        rulerv4 + 17, 100, 20));
    applicationPane.add(label_r_value);
    applicationPane.add(r_Slider);
    r_Slider.addChangeListener(this);
  }

  /**
   * The default window, -30..30 by 0..60, suits the XZ and YZ views; itemStateChanged swaps in
   * -30..30 on both axes for XY.
   */
  void initResultPlane() {
    initNewResultPlane( -30., 30., 0., 60.);
  }

  /**
   * Reconfigures the phase plane for a view: labels and major ticks every 10 units, minor ticks
   * every 5, no grid. It ends by refreshing the cached g2d from the plane.
   */
  void initNewResultPlane(double xmin, double xmax, double ymin, double ymax) {
    resultPlane.setXMinimum(xmin);
    resultPlane.setXMaximum(xmax);
    resultPlane.setYMinimum(ymin);
    resultPlane.setYMaximum(ymax);
    resultPlane.setXGrid(0.);
    resultPlane.setYGrid(0.);
    resultPlane.setXLabel(10.);
    resultPlane.setYLabel(10.);
    resultPlane.setXMajorTick(10.);
    resultPlane.setYMajorTick(10.);
    resultPlane.setXMinorTick(5.);
    resultPlane.setYMinorTick(5.);
    resultPlane.setXLabelNumberFormat("0");
    resultPlane.setYLabelNumberFormat("0");
    resultPlane.setMargins(7, 30, 20, 10);
    resultPlane.setFont(new Font(getFontName(), Font.PLAIN, 10));
    resultPlane.getYAxisLabel().setText("");
    resultPlane.setXAxisLabelString("");
    resultPlane.setBounds(new Rectangle(rulerh1 - 30, rulerv1 - 7, 304,
                                        291));
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
  }

  /**
   * Time strip: the horizontal axis counts steps 0..650 with no labels or ticks, and the vertical
   * axis spans -30..30 for x or y.
   */
  void initResultPlane2() {
    resultPlane2.setXMinimum(0.);
    resultPlane2.setXMaximum(650);
    resultPlane2.setYMinimum( -30.);
    resultPlane2.setYMaximum(30.);
    resultPlane2.setXGrid(0.);
    resultPlane2.setYGrid(0.);
    resultPlane2.setXLabel(0.);
    resultPlane2.setYLabel(10.);
    resultPlane2.setXMajorTick(0.);
    resultPlane2.setYMajorTick(10.);
    resultPlane2.setXMinorTick(0.);
    resultPlane2.setYMinorTick(0.);
    resultPlane2.setXLabelNumberFormat("0");
    resultPlane2.setYLabelNumberFormat("0");
    resultPlane2.setMargins(7, 30, 10, 10);
    resultPlane2.setFont(new Font(getFontName(), Font.PLAIN, 10));
    resultPlane2.getYAxisLabel().setText("");
    resultPlane2.setXAxisLabelString("");
    resultPlane2.setBounds(new Rectangle(rulerh1 - 30, rulerv5 - 7, 690,
                                         107));
    resultPlane2.repaint();
  }

  /**
   * Chamber plane with axes hidden, its 115 by 133 range used as a drawing canvas. ccx1 and ccy
   * come from its own mapping once the range is set. ccy = top + 6 (blue bar) + 3 (gap) + 56, near
   * the middle of the 111-pixel white square that drawReactor starts at top + 11.
   */
  void initResultPlane3() {
    resultPlane3.setPaintAxes(false);
    resultPlane3.setXMinimum(0);
    resultPlane3.setXMaximum(115);
    resultPlane3.setYMinimum(0);
    resultPlane3.setYMaximum(133);
    resultPlane3.setXGrid(0.);
    resultPlane3.setYGrid(0.);
    resultPlane3.setXLabel(0.);
    resultPlane3.setYLabel(0.);
    resultPlane3.setXMajorTick(0.);
    resultPlane3.setYMajorTick(0.);
    resultPlane3.setXMinorTick(0.);
    resultPlane3.setYMinorTick(0.);
    resultPlane3.setXLabelNumberFormat("0");
    resultPlane3.setYLabelNumberFormat("0");
    resultPlane3.setMargins(7, 30, 20, 10);
    resultPlane3.setBounds(new Rectangle(rulerh3 - 30, rulerv12 - 7, 155,
                                         160));
    ccx1 = resultPlane3.xd2i(resultPlane3.getXMinimum()) + 56;
    ccy = resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3 + 56;
  }

  /**
   * Set up exactly like resultPlane3; only ccx2 is computed here, since the ccy from resultPlane3
   * serves both chambers.
   */
  void initResultPlane4() {
    resultPlane4.setPaintAxes(false);
    resultPlane4.setXMinimum(0);
    resultPlane4.setXMaximum(115);
    resultPlane4.setYMinimum(0);
    resultPlane4.setYMaximum(133);
    resultPlane4.setXGrid(0.);
    resultPlane4.setYGrid(0.);
    resultPlane4.setXLabel(0.);
    resultPlane4.setYLabel(0.);
    resultPlane4.setXMajorTick(0.);
    resultPlane4.setYMajorTick(0.);
    resultPlane4.setXMinorTick(0.);
    resultPlane4.setYMinorTick(0.);
    resultPlane4.setXLabelNumberFormat("0");
    resultPlane4.setYLabelNumberFormat("0");
    resultPlane4.setMargins(7, 30, 20, 10);
    resultPlane4.setBounds(new Rectangle(rulerh6 - 30, rulerv12 - 7, 155,
                                         160));
    ccx2 = resultPlane4.xd2i(resultPlane4.getXMinimum()) + 56;
  }

  /**
   * Each view change first stops the run through clear(). It then resets the phase plane's ranges,
   * swaps the axis and legend labels, and redraws the fixed points after the new ranges so the
   * markers land in the right place. Deselection events fail the isSelected checks and do nothing.
   */
  public void itemStateChanged(ItemEvent e) {
    if (e.getSource() == jCheckBox_xy) {
      if (jCheckBox_xy.isSelected()) {
        view = 1;
        clear();
        initNewResultPlane( -30., 30., -30., 30.);
        label_xx2.setVisible(false);
        label_xy3.setVisible(false);
        label_yz2.setVisible(false);
        label_yz3.setVisible(false);
        label_xx1.setVisible(true);
        label_yy1.setVisible(true);
        label_x2.setVisible(false);
        label_x22.setVisible(false);
        label_y3.setVisible(false);
        label_y32.setVisible(false);
        label_x1.setVisible(true);
        label_x12.setVisible(true);
        drawFixedPoints();
        resultPlane2.recreateAnimationLayer();
        resultPlane2.repaint();
        drawReactor();
      }
    }
    if (e.getSource() == jCheckBox_xz) {
      if (jCheckBox_xz.isSelected()) {
        view = 2;
        clear();
        initNewResultPlane( -30., 30., 0., 60.);
        label_xx1.setVisible(false);
        label_yy1.setVisible(false);
        label_yz3.setVisible(false);
        label_xy3.setVisible(false);
        label_yz2.setVisible(true);
        label_xx2.setVisible(true);
        label_x1.setVisible(false);
        label_x12.setVisible(false);
        label_y3.setVisible(false);
        label_y32.setVisible(false);
        label_x2.setVisible(true);
        label_x22.setVisible(true);
        drawFixedPoints();
        resultPlane2.recreateAnimationLayer();
        resultPlane2.repaint();
        drawReactor();
      }
    }
    if (e.getSource() == jCheckBox_yz) {
      if (jCheckBox_yz.isSelected()) {
        view = 3;
        clear();
        initNewResultPlane( -30., 30., 0., 60.);
        label_xx1.setVisible(false);
        label_yy1.setVisible(false);
        label_xx2.setVisible(false);
        label_yz2.setVisible(false);
        label_xy3.setVisible(true);
        label_yz3.setVisible(true);
        label_x1.setVisible(false);
        label_x12.setVisible(false);
        label_x2.setVisible(false);
        label_x22.setVisible(false);
        label_y3.setVisible(true);
        label_y32.setVisible(true);
        drawFixedPoints();
        resultPlane2.recreateAnimationLayer();
        resultPlane2.repaint();
        drawReactor();
      }
    }
  }

  /**
   * Any r change raises stop, so the loop exits at its next check. It also wipes the trajectories,
   * time strip and chambers, and hides the coordinate labels and run buttons, so nothing drawn for
   * the old r remains. The new fixed points are drawn at once; t and the states are left for the
   * next click to reset.
   */
  public void stateChanged(ChangeEvent ev) {
    if (ev.getSource() == r_Slider) {
      stop = true;
      pause_continue = 0;
      resultPlane.setDraw(false);
      resultPlane.setDraw1(false);
      resultPlane.setDraw2(false);
      r = r_Slider.getDoubleValue();
      drawFixedPoints();
      resultPlane2.recreateAnimationLayer();
      resultPlane2.repaint();
      drawReactor();
      label_XCoordinates2.setVisible(false);
      label_YCoordinates2.setVisible(false);
      label_ZCoordinates2.setVisible(false);
      label_XCoordinates12.setVisible(false);
      label_YCoordinates12.setVisible(false);
      label_ZCoordinates12.setVisible(false);
      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false);
      continueButton.setVisible(false);
    }
  }

  /**
   * Shows where both trajectories start. The clicked pair fills the two shown axes, and the hidden
   * third coordinate reads 0.000 for green and 0.001 for violet, matching initialValues. Example
   * in YZ with a click at (5.1234, 20): X shows 0.000 and 0.001, Y shows 5.123, Z shows 20.000.
   * Any other view value leaves the texts unchanged but still shows the labels.
   */
  private void setCoordinateText(double x, double y) {
    switch (view) {
      case 1:
        label_XCoordinates2.setText(formatter.format(x));
        label_XCoordinates12.setText(formatter.format(x));
        label_YCoordinates2.setText(formatter.format(y));
        label_YCoordinates12.setText(formatter.format(y));
        label_ZCoordinates2.setText("0.000");
        label_ZCoordinates12.setText("0.001");
        break;
      case 2:
        label_XCoordinates2.setText(formatter.format(x));
        label_XCoordinates12.setText(formatter.format(x));
        label_YCoordinates2.setText("0.000");
        label_YCoordinates12.setText("0.001");
        label_ZCoordinates2.setText(formatter.format(y));
        label_ZCoordinates12.setText(formatter.format(y));
        break;
      case 3:
        label_XCoordinates2.setText("0.000");
        label_XCoordinates12.setText("0.001");
        label_YCoordinates2.setText(formatter.format(x));
        label_YCoordinates12.setText(formatter.format(x));
        label_ZCoordinates2.setText(formatter.format(y));
        label_ZCoordinates12.setText(formatter.format(y));
        break;
    }
    label_XCoordinates2.setVisible(true);
    label_YCoordinates2.setVisible(true);
    label_ZCoordinates2.setVisible(true);
      label_XCoordinates12.setVisible(true);
      label_YCoordinates12.setVisible(true);
      label_ZCoordinates12.setVisible(true);
  }

  /**
   * Lorenz right-hand side. At (1, 1, 1) with r = 28: dx = -10 + 10 = 0, dy = -1 + 28 - 1 = 26, dz
   * = 1 - 8/3 ≈ -1.667.
   */
  private double dx(double x, double y, double z) {
    return -sigma * x + sigma * y;
  }

  /**
   * r is read from the field on every call, so a new slider value applies from the next step.
   */
  private double dy(double x, double y, double z) {
    return -x * z + r * x - y;
  }

  private double dz(double x, double y, double z) {
    return x * y - beta * z;
  }

  /**
   * Classic fourth-order Runge-Kutta step of size tstep from (oldx, oldy, oldz). Slope k1 is taken
   * at the start, k2 and k3 at half-step points built from k1 and k2, and k4 at a full step built
   * from k3; the step uses their average (k1 + 2k2 + 2k3 + k4) / 6. Index 1 writes state a, index
   * 2 writes state b, and any other index discards the result.
   */
  private void rungeKutta4(double oldx, double oldy, double oldz,
                           int index) {
    double x1, y1, z1, x2, y2, z2, x3, y3, z3, dx, dy, dz;
    double dx1, dy1, dz1, dx2, dy2, dz2, dx3, dy3, dz3, dx4, dy4, dz4;

    dx1 = dx(oldx, oldy, oldz);
    dy1 = dy(oldx, oldy, oldz);
    dz1 = dz(oldx, oldy, oldz);
    x1 = oldx + dx1 * hstep;
    y1 = oldy + dy1 * hstep;
    z1 = oldz + dz1 * hstep;

    dx2 = dx(x1, y1, z1);
    dy2 = dy(x1, y1, z1);
    dz2 = dz(x1, y1, z1);
    x2 = oldx + dx2 * hstep;
    y2 = oldy + dy2 * hstep;
    z2 = oldz + dz2 * hstep;

    dx3 = dx(x2, y2, z2);
    dy3 = dy(x2, y2, z2);
    dz3 = dz(x2, y2, z2);
    // The third stage moves a full tstep, unlike the two half steps before it.
    x3 = oldx + dx3 * tstep;
    y3 = oldy + dy3 * tstep;
    z3 = oldz + dz3 * tstep;

    dx4 = dx(x3, y3, z3);
    dy4 = dy(x3, y3, z3);
    dz4 = dz(x3, y3, z3);
    dy = (dy1 + 2 * dy2 + 2 * dy3 + dy4) / 6;
    dx = (dx1 + 2 * dx2 + 2 * dx3 + dx4) / 6;
    dz = (dz1 + 2 * dz2 + 2 * dz3 + dz4) / 6;

    switch (index) {
      case 1:
        za = oldz + tstep * dz;
        ya = oldy + tstep * dy;
        xa = oldx + tstep * dx;
      break;
      case 2:
        zb = oldz + tstep * dz;
        yb = oldy + tstep * dy;
        xb = oldx + tstep * dx;
      break;
    }
  }

  /**
   * Seeds both trajectories from the click (x, y). The two shown components equal the click; the
   * third is 0 for state a and 0.001 for state b, the only difference between them. Example in XZ
   * with a click at (2, 25): a = (2, 0, 25), b = (2, 0.001, 25). Any other view value leaves the
   * states as they were.
   */
  private void initialValues() {
    switch (view) {
      case 1:
        xb = x;
        xa = x;
        yb = y;
        ya = y;
        za = 0;
        zb = .001;
        break;
      case 2:
        xb = x;
        xa = x;
        zb = y;
        za = y;
        ya = 0;
        yb = .001;
        break;
      case 3:
        yb = x;
        ya = x;
        zb = y;
        za = y;
        xa = 0;
        xb = .001;
        break;
    }
  }

  /**
   * Positive x (and y) coordinate of the nonzero fixed points, sqrt(beta (r - 1)); it returns 0
   * for r ≤ 1, avoiding the root of a negative number. For r = 28: sqrt(8/3 · 27) = sqrt(72) ≈
   * 8.485.
   */
  private double xyfp() {
    if (r > 1)
      return Math.sqrt(beta * (r - 1));
    return 0;
  }

  /**
   * Negative counterpart, -8.485 for r = 28.
   */
  private double xyfm() {
    if (r > 1)
      return -Math.sqrt(beta * (r - 1));
    return 0;
  }

  /**
   * Projects the fixed points C± = (±s, ±s, r - 1), with s = sqrt(beta (r - 1)), into the current
   * view. XY takes (±s, ±s); XZ and YZ both take (±s, r - 1), because x equals y at these points.
   * For r = 28, XY gives (8.485, 8.485) and (-8.485, -8.485), and XZ or YZ give (±8.485, 27).
   */
  private void fixedPoints() {
    switch (view) {
      case 1:
        fy1 = fx1 = xyfp();
        fy2 = fx2 = xyfm();
        break;
      case 2:
        fx1 = xyfp();
        fy1 = r - 1;
        fx2 = xyfm();
        fy2 = r - 1;
        break;
      case 3:
        fx1 = xyfp();
        fy1 = r - 1;
        fx2 = xyfm();
        fy2 = r - 1;
        break;
    }

  }

  /**
   * Recreates the phase plane's animation layer, erasing earlier trails, then rings the fixed
   * points with 4-pixel circles centred on their pixel positions. For any r above 1 both computed
   * points are ringed; otherwise only the origin is. All three draw flags are cleared before the
   * repaint.
   */
  private void drawFixedPoints() {
    fixedPoints();
    resultPlane.recreateAnimationLayer();

    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    g2d.setColor(Colors.planeAxisColor);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    if (r > 24.74) {
      g2d.drawOval(resultPlane.xd2i(fx1) - 2, resultPlane.yd2i(fy1) - 2, 4, 4);
      g2d.drawOval(resultPlane.xd2i(fx2) - 2, resultPlane.yd2i(fy2) - 2, 4, 4);
    }
    else if (r > 1) {
      g2d.drawOval(resultPlane.xd2i(fx1) - 2, resultPlane.yd2i(fy1) - 2, 4, 4);
      g2d.drawOval(resultPlane.xd2i(fx2) - 2, resultPlane.yd2i(fy2) - 2, 4, 4);
    }
    else {
      g2d.drawOval(resultPlane.xd2i(0) - 2, resultPlane.yd2i(0) - 2, 4, 4);
    }
    resultPlane.setDraw(false);
    resultPlane.setDraw1(false);
    resultPlane.setDraw2(false);
    resultPlane.repaint();
  }

  /**
   * Paints the background of both chambers into their animation layers: a blue bar on top, a red
   * bar at the bottom, light-gray frame lines, and a white 111 by 111 square where the particle
   * circles. The white fill covers anything earlier inside the square.
   */
  private void drawReactor() {
    Graphics2D g2d3 = (Graphics2D) resultPlane3.getAnimationGraphics();
    Graphics2D g2d4 = (Graphics2D) resultPlane4.getAnimationGraphics();
    g2d3.setColor(Colors.graphBlue);
    g2d4.setColor(Colors.graphBlue);
    // Layout from the top edge: blue bar 6 pixels, a 3-pixel gap, a 2-pixel gray line, then the
    // white square from row 11. Horizontally the gray lines span 115 pixels, and the square starts
    // 2 pixels in, between the two vertical gray lines.
    g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 1,
                  resultPlane3.yd2i(resultPlane3.getYMaximum()), 113, 6);
    g2d4.fillRect(resultPlane4.xd2i(resultPlane4.getXMinimum()) + 1,
                  resultPlane4.yd2i(resultPlane4.getYMaximum()), 113, 6);
    g2d3.setColor(Colors.graphRed);
    g2d4.setColor(Colors.graphRed);
    g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 1,
                  resultPlane3.yd2i(resultPlane3.getYMinimum()) - 6, 113, 6);
    g2d4.fillRect(resultPlane4.xd2i(resultPlane4.getXMinimum()) + 1,
                  resultPlane4.yd2i(resultPlane4.getYMinimum()) - 6, 113, 6);
    g2d3.setColor(Colors.lightGray);
    g2d4.setColor(Colors.lightGray);
    g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()),
                  resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3, 115, 2);
    g2d4.fillRect(resultPlane4.xd2i(resultPlane4.getXMinimum()),
                  resultPlane4.yd2i(resultPlane4.getYMaximum()) + 6 + 3, 115, 2);
    g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()),
                  resultPlane3.yd2i(resultPlane3.getYMinimum()) - 6 - 3 - 2, 115, 2);
    g2d4.fillRect(resultPlane4.xd2i(resultPlane4.getXMinimum()),
                  resultPlane4.yd2i(resultPlane4.getYMinimum()) - 6 - 3 - 2, 115, 2);
    g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()),
                  resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3 + 2, 2, 111);
    g2d4.fillRect(resultPlane4.xd2i(resultPlane4.getXMinimum()),
                  resultPlane4.yd2i(resultPlane4.getYMaximum()) + 6 + 3 + 2, 2, 111);
    g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMaximum()) - 2,
                  resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3 + 2, 2, 111);
    g2d4.fillRect(resultPlane4.xd2i(resultPlane4.getXMaximum()) - 2,
                  resultPlane4.yd2i(resultPlane4.getYMaximum()) + 6 + 3 + 2, 2, 111);
    g2d3.setColor(Colors.white);
    g2d4.setColor(Colors.white);
    g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 2,
                  resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3 + 2, 111, 111);
    g2d4.fillRect(resultPlane4.xd2i(resultPlane4.getXMinimum()) + 2,
                  resultPlane4.yd2i(resultPlane4.getYMaximum()) + 6 + 3 + 2, 111, 111);
    resultPlane3.setDraw(false);
    resultPlane3.repaint();
    resultPlane4.setDraw(false);
    resultPlane4.repaint();
  }

  public void mouseClicked(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

  /**
   * Starts a new pair of runs, but only when the release point lies strictly inside the plane's
   * ranges. It halts any running thread, resets the time strip, chambers, angles and t, and seeds
   * both states through initialValues. It then marks the clicked point with paintRomb and starts a
   * fresh ApplicationThread with pause_continue = 1.
   */
  public void mouseReleased(MouseEvent e) {
    // Pixel position converted to the current view's data units, such as y and z in YZ.
    double mouse_x = resultPlane.xi2d( (int) e.getPoint().x);
    double mouse_y = resultPlane.yi2d( (int) e.getPoint().y);
    if (mouse_x > resultPlane.getXMinimum() &&
        mouse_x < resultPlane.getXMaximum() &&
        mouse_y > resultPlane.getYMinimum() &&
        mouse_y < resultPlane.getYMaximum()) {
      resultPlane2.recreateAnimationLayer();
      resultPlane2.repaint();
      drawReactor();

      pause_continue = 1;
      ang2 = 0;
      ang1 = 0;
      setCoordinateText(mouse_x, mouse_y);
      x = mouse_x;
      y = mouse_y;
      initialValues();
      // animate is true only while a thread is inside run(), so a halt is tried only then; any
      // exception it throws is ignored.
      if (animate) {
        try {
          AppThread.stop();
        }
        catch (Exception ex) {}
      }
      // drawFixedPoints recreates the phase plane layer, so the click marker is painted after it,
      // on the new layer's graphics.
      drawFixedPoints();
      t = 1;
      Graphics2D g2d = (Graphics2D) resultPlane.getAnimationGraphics();
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setColor(Colors.graphGreen);
      resultPlane.paintRomb(g2d, Math.PI / 4, x, y);
      resultPlane.repaint();
      if (animate) {
        try {
          AppThread.stop();
        }
        catch (Exception ex) {}
      }
      // stop is raised before the new thread starts; ApplicationThread.run clears it again once it
      // begins.
      stop = true;
      AppThread = null;
      AppThread = new ApplicationThread();
      AppThread.start();
      continueButton.setVisible(false);
      clearTransientsButton.setVisible(true);
      pauseButton.setVisible(true);
    }
  }

  public void mouseDragged(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {}

  /**
   * Main loop, run on the animation thread until stop is raised or pause_continue becomes 2, at
   * about one step per 20 ms plus drawing time. Each step advances both states, plots them in the
   * phase plane, moves both chamber particles and adds a column to the time strip at t. All state
   * lives in fields, so a restarted thread continues where the previous one stopped.
   */
  void animate() {
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    g2d.setColor(Colors.graphGreen);
    Graphics g2 = resultPlane2.getAnimationGraphics();
    Graphics2D g2d2 = (Graphics2D) g2;
    int sleep = 20;
    resultPlane.setDraw(true);
    int wx1=0,wx2=0,wy1=0,wy2=0;
    // pause_continue values 0 and 1 both keep looping; only stop or the paused value 2 ends the
    // loop.
    while (! (stop) && pause_continue != 2) {
      // When t reaches 650 the strip restarts at its left edge on a recreated layer, so g2d2 has
      // to be fetched again from that layer.
      if (t >= resultPlane2.getXMaximum()) {
        t = 1;
        resultPlane2.recreateAnimationLayer();
        g2d2 = (Graphics2D) resultPlane2.getAnimationGraphics();
      }
      // Both trajectories advance with the same step and r, so the gap between them comes only
      // from the 0.001 start offset.
      rungeKutta4(xa, ya, za, 1);
      rungeKutta4(xb, yb, zb, 2);
      // Picks the two components for the view's axes: XY uses (x, y), XZ (x, z), YZ (y, z).
      switch (view) {
        case 1:
          wx1 = resultPlane.xd2i(xa);
          wy1 = resultPlane.yd2i(ya);
          wx2 = resultPlane.xd2i(xb);
          wy2 = resultPlane.yd2i(yb);
          break;
        case 2:
          wx1 = resultPlane.xd2i(xa);
          wy1 = resultPlane.yd2i(za);
          wx2 = resultPlane.xd2i(xb);
          wy2 = resultPlane.yd2i(zb);
          break;
        case 3:
          wx1 = resultPlane.xd2i(ya);
          wy1 = resultPlane.yd2i(za);
          wx2 = resultPlane.xd2i(yb);
          wy2 = resultPlane.yd2i(zb);
          break;
      }
      // Pixels are mapped back to data to test them against the plane's ranges; a point outside
      // clears its draw flag and is not painted. Violet is drawn before green, so green stays on
      // top where the two overlap.
      if ( (resultPlane.xi2d(wx2) < resultPlane.getXMaximum()) &&
          (resultPlane.xi2d(wx2) > resultPlane.getXMinimum()) &&
          (resultPlane.yi2d(wy2) > resultPlane.getYMinimum()) &&
          (resultPlane.yi2d(wy2) < resultPlane.getYMaximum())) {
        resultPlane.setDrawX2(wx2);
        resultPlane.setDrawY2(wy2);
        resultPlane.setDraw2(true);
        g2d.setColor(Colors.graphViolet);
        g2d.drawRect(wx2, wy2, 1, 1);
      }
      else {
        resultPlane.setDraw2(false);
      }
      if ( (resultPlane.xi2d(wx1) < resultPlane.getXMaximum()) &&
          (resultPlane.xi2d(wx1) > resultPlane.getXMinimum()) &&
          (resultPlane.yi2d(wy1) > resultPlane.getYMinimum()) &&
          (resultPlane.yi2d(wy1) < resultPlane.getYMaximum())) {
        resultPlane.setDrawX(wx1);
        resultPlane.setDrawY(wy1);
        resultPlane.setDraw1(true);
        g2d.setColor(Colors.graphGreen);
        g2d.drawRect(wx1, wy1, 1, 1);
      }
      else {
        resultPlane.setDraw1(false);
      }
      // setDraw becomes true only when both points lie inside the plane.
      if ( (resultPlane.xi2d(wx1) < resultPlane.getXMaximum()) &&
          (resultPlane.xi2d(wx1) > resultPlane.getXMinimum()) &&
          (resultPlane.yi2d(wy1) > resultPlane.getYMinimum()) &&
          (resultPlane.yi2d(wy1) < resultPlane.getYMaximum()) &&
          (resultPlane.xi2d(wx2) < resultPlane.getXMaximum()) &&
          (resultPlane.xi2d(wx2) > resultPlane.getXMinimum()) &&
          (resultPlane.yi2d(wy2) > resultPlane.getYMinimum()) &&
          (resultPlane.yi2d(wy2) < resultPlane.getYMaximum())) {
        resultPlane.setDraw(true);
      }
      else {
        resultPlane.setDraw(false);
      }
      resultPlane.repaint();
      // Convection chambers: the particle's angle advances with x(t)
      ang1 += tstep * xa;
      // Particle position on a circle of radius 46 around the chamber centre; yp subtracts because
      // screen y grows downward. Example: with ang1 = π/2, xp = ccx1 and yc = 46, so yp = ccy -
      // 46, the top of the orbit.
      int xp = ccx1 + (int) Math.round(ccrad * Math.cos(ang1));
      int yc = (int) Math.round(ccrad * Math.sin(ang1));
      int yp = ccy - yc;
      // Shade follows height, with f2 running from 0 at the bottom to 1 at the top. In the left
      // chamber that gives (0.6, 0, 0.2) at the bottom, (0.2, 0, 0.6) at the top and (0.4, 0, 0.4)
      // at mid height; the right chamber blends 0.8 and 0.1 instead.
      float f2 = (float) (yc + ccrad) / (2 * ccrad);
      float f1 = 1 - f2;
      resultPlane3.setDrawColor(new Color(f1 * 0.6f + 0.2f * f2, 0f,
                                          f1 * 0.2f + f2 * 0.6f)
                                );
      resultPlane3.setDrawX(resultPlane3.xi2d(xp));
      resultPlane3.setDrawY(resultPlane3.yi2d(yp));
      resultPlane3.setDraw(true);
      resultPlane3.repaint();
      ang2 += tstep * xb;
      xp = ccx2 + (int) Math.round(ccrad * Math.cos(ang2));
      yc = (int) Math.round(ccrad * Math.sin(ang2));
      yp = ccy - yc;
      f2 = (float) (yc + ccrad) / (2 * ccrad);
      f1 = 1 - f2;
      resultPlane4.setDrawColor(new Color(f1 * 0.8f + 0.1f * f2, 0f,
                                          f1 * 0.1f + f2 * 0.8f)
                                );
      // Converted through resultPlane3, whose ranges, margins and size match resultPlane4's.
      resultPlane4.setDrawX(resultPlane3.xi2d(xp));
      resultPlane4.setDrawY(resultPlane3.yi2d(yp));
      resultPlane4.setDraw(true);
      resultPlane4.repaint();
      // Case 1 has no statements and falls into case 2, so XY and XZ both plot x(t) while YZ plots
      // y(t). A gray line joins the two values when both lie within -30..30. Each value is then
      // dotted if in range, violet first and green on top.
      switch (view) {
        case 1:

        case 2:
          if (xa > resultPlane2.getYMinimum() && xa < resultPlane2.getYMaximum() &&
              xb > resultPlane2.getYMinimum() && xb < resultPlane2.getYMaximum()) {
            g2d2.setColor(Colors.planeGridColor);
            resultPlane2.drawLine(g2d2, t, xa, t, xb);
          }
          if (xb > resultPlane2.getYMinimum() && xb < resultPlane2.getYMaximum()) {
            g2d2.setColor(Colors.graphViolet);
            g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(xb), 1, 1);
          }
          if (xa > resultPlane2.getYMinimum() && xa < resultPlane2.getYMaximum()) {
            g2d2.setColor(Colors.graphGreen);
            g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(xa), 1, 1);
          }
          break;
        case 3:
          if (ya > resultPlane2.getYMinimum() && ya < resultPlane2.getYMaximum() &&
              yb > resultPlane2.getYMinimum() && yb < resultPlane2.getYMaximum()) {
            g2d2.setColor(Colors.planeGridColor);
            resultPlane2.drawLine(g2d2, t, ya, t, yb);
          }
          if (yb > resultPlane2.getYMinimum() && yb < resultPlane2.getYMaximum()) {
            g2d2.setColor(Colors.graphViolet);
            g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(yb), 1, 1);
          }
          if (ya > resultPlane2.getYMinimum() && ya < resultPlane2.getYMaximum()) {
            g2d2.setColor(Colors.graphGreen);
            g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(ya), 1, 1);
          }
          break;
      }
      resultPlane2.repaint();
      // t advances one strip column per integration step.
      t = t + 1;

      try {
        // Exceptions from sleep, including interruption, are ignored and the loop continues.
        Thread.sleep(sleep);
      }
      catch (Exception ex) {}
    }

  }

  /**
   * Reset does nothing in this frame.
   */
  public void reset() {}

  /**
   * Raises stop so the loop exits at its next check, and resets the pause state and t. It clears
   * the phase plane's trails and flags, empties the time strip, repaints the chambers, and hides
   * the start-coordinate labels and run buttons. The states and chamber angles stay as they are
   * until the next click reseeds them.
   */
  public void clear() {
    stop = true;
    pause_continue = 0;
    t = 1;
    resultPlane.setDraw(false);
    resultPlane.setDraw1(false);
    resultPlane.setDraw2(false);
    drawFixedPoints();
    resultPlane.repaint();
    resultPlane2.recreateAnimationLayer();
    resultPlane2.repaint();
    drawReactor();
    label_XCoordinates2.setVisible(false);
    label_YCoordinates2.setVisible(false);
    label_ZCoordinates2.setVisible(false);
    label_XCoordinates12.setVisible(false);
    label_YCoordinates12.setVisible(false);
    label_ZCoordinates12.setVisible(false);
    clearTransientsButton.setVisible(false);
    pauseButton.setVisible(false);
    continueButton.setVisible(false);
  }

  void clearButton_actionPerformed(ActionEvent e) {
    clear();
  }

  /**
   * Resets only the phase plane; unlike clear it leaves the time strip, chambers and coordinate
   * labels untouched.
   */
  public void stopAnimation() {
    stop = true;
    pause_continue = 0;
    t = 1;
    resultPlane.setDraw(false);
    resultPlane.setDraw1(false);
    resultPlane.setDraw2(false);
    drawFixedPoints();
    resultPlane.repaint();
    clearTransientsButton.setVisible(false);
    pauseButton.setVisible(false);
    continueButton.setVisible(false);
  }

  /**
   * While paused this ends the run like stopAnimation. Otherwise it halts the running thread,
   * wipes the phase plane's trails through drawFixedPoints, and starts a new thread on the current
   * states, t and angles. Only the earlier path disappears while the motion goes on.
   */
  void clearTransientsButton_actionPerformed(ActionEvent e) {
    if (pause_continue == 2) {
      stop = true;
      pause_continue = 0;
      t = 1;
      resultPlane.setDraw(false);
      resultPlane.setDraw1(false);
      resultPlane.setDraw2(false);
      drawFixedPoints();
      resultPlane.repaint();
      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false);
      continueButton.setVisible(false);
    }
    else {
      if (animate) {
        try {
          AppThread.stop();
        }
        catch (Exception ex) {}
      }
      stop = true;
      AppThread = null;
      drawFixedPoints();
      resultPlane.repaint();
      AppThread = new ApplicationThread();
      AppThread.start();
    }

  }

  /**
   * 3 - pause_continue turns 1 (running) into 2 (paused). animate's loop sees 2 and exits, keeping
   * states, t and angles for continue to resume from.
   */
  void pauseButton_actionPerformed(ActionEvent e) {
    pause_continue = 3 - pause_continue;
    pauseButton.setVisible(false);
    continueButton.setVisible(true);

  }

  /**
   * Turns 2 back into 1 and starts a new thread on the kept state, so motion resumes where it
   * paused; the halt call covers a thread that has not yet left its loop.
   */
  void continueButton_actionPerformed(ActionEvent e) {
    pause_continue = 3 - pause_continue;
    if (animate) {
      try {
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
   * Fills the help label after the base class has handled it.
   */
  public void loadToolHelp(HelpTextLabel2 label){
    super.loadToolHelp(label);
        label.setText("Butterfly Effect\n\n"+
"Purpose: You can see how Lorenz discovered the notion "+
"of sensitive dependence on initial conditions using this demo.\n\n"+
"To Begin: Butterfly Effect is similar in functionality to Lorenz Equations. "+
"Click anywhere in the xy-plane to see a solution projected into the xy-plane. "+
"Actually you have selected two very nearby initial conditions. "+
"(The second differs from the first by .001.)\n\n"+
"You see two fluid particles in convection chambers, which at first seem to "+
"move in unison. Eventually, however, the two solutions diverge and the resulting "+
"motion of the fluid particles is quite distinct. This is sensitive dependence on "+
"initial conditions--the 'Butterfly Effect'--very small differences in initial "+
"conditions can produce very-large, long-term effects.\n\n"+
"The graphs of the two solutions are plotted in green and magenta. In the phase "+
"plane, a line connecting the two solutions measures the distance between them. "+
"The difference between the two x(t)-graphs is displayed in grey.");

  }
  /**
   * Sets the r slider's value; the field r itself changes only through stateChanged.
   */
  public void setRSlider(double doubleValue){
    r_Slider.setDoubleValue(doubleValue);
  }
  public double getRSlider(){
    return r_Slider.getDoubleValue();
  }
  /**
   * Selects a view as if the user had clicked, so itemStateChanged performs the full switch;
   * values other than 1, 2 and 3 are ignored.
   */
  public void setRadioButtonIndex(int element){
    switch(element){
      case 1: jCheckBox_xy.doClick();
                      break;
      case 2: jCheckBox_xz.doClick();
                      break;
      case 3: jCheckBox_yz.doClick();
                      break;
    }
  }
  /**
   * Reports the selected view in the same 1..3 numbering as view, or 0 when no box is selected.
   */
  public int getRadioButtonIndex(){
    if (jCheckBox_xy.isSelected()) return 1;
    if (jCheckBox_xz.isSelected()) return 2;
    if (jCheckBox_yz.isSelected()) return 3;
    return 0;
  }
}

/*
 * Draws an interactive plane for seven first-order differential equations: the user picks an
 * equation from a popup list and an initial point (t, y), using two sliders or by clicking or
 * dragging in the plane. g gives the slope y' at any point and is used to draw a grid of short
 * slope segments. On Keep Graph, DragOverGraph1 solves for the constant of the explicit solution
 * through the chosen point, Asymptote draws its vertical asymptotes in red, and Graph plots f
 * column by column between them. The selected equation number eq and the shared fields c, m, b, r,
 * s, wb, wrm and wrp carry results from the constant-solving step to f, Asymptote and Graph, so
 * that step must run first. slopeField rebuilds the animation layer and redraws only the field and
 * the Clairaut parabola, never a kept solution. Four small adapter classes forward button clicks
 * to the frame.
 */
package com.telreno.tools.mathtools.FirstOrderSolutions;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.ButtonList;
import com.telreno.tools.swingmath.ButtonTextLabel;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MathFrame
    extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener,
    MouseMotionListener {
  /**
   * Selected equation, 1 to 7, matching the list entry numbers; every switch in f, g, Graph,
   * Asymptote and the DragOverGraph methods keys on it, and stateChanged indexes label_array with
   * eq - 1.
   */
  private int eq;
  /**
   * badarg is a marker value that f, g and Slopes return where the solution or slope is undefined
   * (division by zero, t = 0, no real root); callers compare against it with == before drawing, so
   * any computed value exactly equal to it is also skipped.
   */
  private static double tstep = 1. / (1 << 5), hstep = tstep / 2, NAN = 9.87656789e8, badarg = .987654321,
      minVal = 5.e-4;
  /**
   * Whether the slope segments are drawn; flipped by the Show/Hide Field buttons and set directly
   * by setShowField.
   */
  private boolean slopeField = false;
  //solution
  private double x, y;
  //parameters
  private double t, x0, y0, a, b, c, m, m1, m2, r, s;
  //the equation parameters
  private int wb,
      wrm, //x for negative radical
      wrp; //x for positive radical
  //global state
  private double gstate;
  //step
  private double dx = 1, dy = 1;
  /**
   * Two-decimal readout format for the t and y labels, e.g. 2 becomes "2.00" and -0.456 becomes
   * "-0.46".
   */
  private DecimalFormat formatter = new DecimalFormat("0.00");
  /**
   * Pixel layout rulers, all assigned in jbInit; the h rulers are x positions and the v rulers are
   * y positions of the controls.
   */
  private int rulerh1;
  private int rulerh2;
  private int rulerh3;
  private int rulerh4;
  private int rulerh5;
  private int rulerh6;
  private int rulerv1;
  private int rulerv2;
  private int rulerv3;
  private int rulerv4;
  private int rulerv5;

  /**
   * Holds the most recently constructed frame; the constructor assigns it before any
   * initialization.
   */
  public static MathFrame instance;

  JPanel applicationPane;

  MyTextLabel label_equationT = new MyTextLabel();
  MyTextLabel label_equationY = new MyTextLabel();
  MyTextLabel label_t = new MyTextLabel();
  MyTextLabel label_y = new MyTextLabel();
  MyTextLabel label_T_value = new MyTextLabel();
  MyTextLabel label_Y_value = new MyTextLabel();
  MyTextLabel label_type = new MyTextLabel();

  /**
   * Seven equation captions, indexed eq - 1; only the one currently held in label_type is added to
   * the pane.
   */
  MyTextLabel[] label_array = new MyTextLabel[7];

  JButton keepGraphButton = new JButton();
  JButton clearButton = new JButton();
  JButton showFieldButton = new JButton();
  JButton hideFieldButton = new JButton();

  public PlaneFieldChild resultPlane;

  /**
   * Popup equation list with seven entries, numbered 1 to 7 by initList; its selected index
   * becomes eq in stateChanged.
   */
  ButtonList list = new ButtonList(new Dimension(145, 20), 7);

  /**
   * Overlay sized to the whole pane that holds the popup list, so the list can show above the
   * other controls.
   */
  InvisibleCover cover = new InvisibleCover();

  /**
   * Horizontal slider for t; its range and ticks are replaced by setSliders whenever a different
   * equation is chosen.
   */
  MyJSlider t_Slider = new MyJSlider( -20.d, 20.d, .01d, 1.d, 2.d, "0");
  MyTextLabel label_t_slider = new MyTextLabel("a");
  MyTextLabel label_t_value = new MyTextLabel();

  /**
   * Vertical slider for y, configured alongside the t slider in initSliders and setSliders.
   */
  MyJSlider y_Slider = new MyJSlider( -12.d, 12.d, .01d, 1.d, 2.d, "0");
  MyTextLabel label_y_slider = new MyTextLabel("r");
  MyTextLabel label_y_value = new MyTextLabel();

  /**
   * Graphics for the plane's animation layer; every drawing method fetches it again first, because
   * slopeField recreates the layer and an older reference would draw on the discarded one.
   */
  Graphics2D g2d;

  /**
   * Catches and prints any exception from jbInit, so a failed setup leaves a partly built frame
   * instead of throwing.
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
   * Builds the pane in a fixed order: the cover and plane are created first, the rulers are
   * computed before anything is positioned, and slopeField runs last because it needs t, y, eq and
   * the configured plane.
   */
  private void jbInit() throws Exception {
    setLayout(new BorderLayout());
    this.setBackground(Colors.toolBackground);

    applicationPane = new JPanel();
    applicationPane.setLayout(null);
    applicationPane.setBackground(Colors.toolBackground);
    applicationPane.setForeground(Colors.red);

    // The cover is added before the other components, so it spans the whole 776 by 550 tool area.
    cover.setSize(new Dimension(776, 550));
    applicationPane.add(cover);

    resultPlane = new PlaneFieldChild();

    this.add(applicationPane);
    //positions
    rulerh1 = 105; //96 w, left, buttons
    rulerh2 = 40; //slider
    rulerh3 = rulerh1 + 96 + 1; //56 w, clear, table
    rulerh4 = rulerh3 + 56 + 115; //45 w, t=, y=
    rulerh5 = rulerh4 + 45; //50 w, parameter
    // With the widths above, rulerh3 = 202, rulerh4 = 373, rulerh5 = 418 and rulerh6 = 530 pixels.
    rulerh6 = rulerh3 + 56 + 272; //menu

    rulerv1 = 41; //slider
    // Vertical rulers work out to rulerv2 = 401, rulerv3 = 408, rulerv4 = 446 and rulerv5 = 466,
    // placing the controls below the 372-pixel-high plane that starts at rulerv1 - 7.
    rulerv2 = rulerv1 + 360;
    rulerv3 = rulerv2 + 7; //slider
    rulerv4 = rulerv2 + 45; //clear, t
    rulerv5 = rulerv4 + 19 + 1; //y
    // Initial plane spans t from -20 to 20 and y from -12 to 12, with minor ticks of 1 and major
    // ticks of 2 on a 600-pixel-wide plot.
    this.initResultPlane( -20, 20, -12, 12, 1, 2, 600);
    // The frame itself handles mouse presses and drags on the plane to pick the initial point.
    resultPlane.addMouseListener(this);
    resultPlane.addMouseMotionListener(this);
    applicationPane.add(resultPlane);

    //sets of objects
    initLabels();
    initButtons();
    initList();
    initSliders();
    //other initial values
    defaultValues();
    slopeField();
  }

  /**
   * Starting point t = 2, y = 1 matches the initial slider values and the "2.00" and "1.00"
   * readouts.
   */
  void defaultValues() {
    t = 2.d;
    y = 1.d;
    eq = 6;
  }

  /**
   * Show Field and Hide Field share the same bounds, and only one is visible at a time; Hide
   * starts hidden because the field starts off.
   */
  void initButtons() {
    clearButton.setUI(new MyButtonUI(clearButton));
    clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
    clearButton.setBounds(new Rectangle(rulerh3, rulerv4, 56, 19));
    clearButton.setFont(Fonts.getLabelFont());
    clearButton.setBackground(Colors.toolBackground);
    clearButton.setForeground(Colors.buttonText);
    clearButton.setText("Clear");
    applicationPane.add(clearButton);
    keepGraphButton.setUI(new MyButtonUI(keepGraphButton));
    keepGraphButton.addActionListener(new MathFrame_keepGraphButton_actionAdapter(this));
    keepGraphButton.setBounds(new Rectangle(rulerh1, rulerv5, 96, 19));
    keepGraphButton.setFont(Fonts.getLabelFont());
    keepGraphButton.setBackground(Colors.toolBackground);
    keepGraphButton.setForeground(Colors.buttonText);
    keepGraphButton.setText("Keep Graph");
    applicationPane.add(keepGraphButton);
    showFieldButton.setUI(new MyButtonUI(showFieldButton));
    showFieldButton.addActionListener(new MathFrame_showFieldButton_actionAdapter(this));
    showFieldButton.setBounds(new Rectangle(rulerh1, rulerv4, 96, 19));
    showFieldButton.setFont(Fonts.getLabelFont());
    showFieldButton.setBackground(Colors.toolBackground);
    showFieldButton.setForeground(Colors.buttonText);
    showFieldButton.setText("Show Field");
    applicationPane.add(showFieldButton);
    hideFieldButton.setUI(new MyButtonUI(hideFieldButton));
    hideFieldButton.addActionListener(new MathFrame_hideFieldButton_actionAdapter(this));
    hideFieldButton.setBounds(new Rectangle(rulerh1, rulerv4, 96, 19));
    hideFieldButton.setFont(Fonts.getLabelFont());
    hideFieldButton.setBackground(Colors.toolBackground);
    hideFieldButton.setForeground(Colors.buttonText);
    hideFieldButton.setText("Hide Field");
    applicationPane.add(hideFieldButton);
    hideFieldButton.setVisible(false);
  }

  /**
   * The numbers passed to putEquation are the indices that stateChanged reads back into eq, so
   * they must stay in step with the cases in f, g, Graph and the order of label_array.
   */
  void initList() {
    ListLauncher btn_list_popup = new ListLauncher(cover);
    btn_list_popup.setLocation(rulerh6, rulerv4);
    cover.add(list);
    applicationPane.add(btn_list_popup);
    // Places the list to the right of its launcher button and raised 110 pixels above the control
    // row.
    list.setLocation(rulerh6 + btn_list_popup.getWidth(), rulerv4 - 10 - 100);
    ButtonTextLabel label;
    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("y' = -y");
    label.appendSuperscript("2");
    list.putEquation(1, label);
    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("y' = cos(t)");
    list.putEquation(2, label);
    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("y' = y (1-y)");
    list.putEquation(3, label);
    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("y' = -2t y");
    label.appendSuperscript("2");
    list.putEquation(4, label);
    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("y' = t (1+y");
    label.appendSuperscript("2");
    label.append(")");
    list.putEquation(5, label);
    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("y' = t cos(t) + y/t");
    list.putEquation(6, label);
    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("y = ty' - y'");
    label.appendSuperscript("2");
    label.append("/4");
    list.putEquation(7, label);
    list.addChangeListener(this);
    eq = 6;
    // Preselects entry 6, the same equation that defaultValues sets.
    list.setSelectedItemIndex(6);
  }

  /**
   * Builds the seven equation captions at one shared spot, plus the t/y readouts and axis letters;
   * in setSuperscript the first argument is the index of the exponent digit, e.g. 7 for the '2' in
   * "y' = -y2".
   */
  void initLabels() {
    MyTextLabel label;
    label = new MyTextLabel();
    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh6 + 40, rulerv4, 200, 20));
    label.setColor(Colors.graphBlue);
    label.setText("y' = -y2");
    label.setSuperscript(7, 1);
    label_array[0] = label;
    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh6 + 40, rulerv4, 200, 20));
    label.setColor(Colors.graphBlue);
    label.setText("y' = cos(t)");
    label_array[1] = label;
    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh6 + 40, rulerv4, 200, 20));
    label.setColor(Colors.graphBlue);
    label.setText("y' = y (1-y)");
    label_array[2] = label;
    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh6 + 40, rulerv4, 200, 20));
    label.setColor(Colors.graphBlue);
    label.setText("y' = -2t y2");
    label.setSuperscript(10, 1);
    label_array[3] = label;
    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh6 + 40, rulerv4, 200, 20));
    label.setColor(Colors.graphBlue);
    label.setText("y' = t (1+y2)");
    label.setSuperscript(11, 1);
    label_array[4] = label;
    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh6 + 40, rulerv4, 200, 20));
    label.setColor(Colors.graphBlue);
    label.setText("y' = t cos(t) + y/t");
    label_array[5] = label;
    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh6 + 40, rulerv4, 200, 20));
    label.setColor(Colors.graphBlue);
    label.setText("y = ty' - y'2/4");
    label.setSuperscript(12, 1);
    label_array[6] = label;
    // Starts with the first caption on the pane; stateChanged removes it and adds the caption for
    // the newly selected equation.
    label_type = label_array[0];
    //t=
    label_equationT.setColor(Colors.textColor);
    label_equationT.setBounds(new Rectangle(rulerh4, rulerv4, 35, 20));
    label_equationT.setText("t = ");
    label_equationT.alignRight();
    //value
    label_T_value.setColor(Colors.textColor);
    label_T_value.setText("2.00");
    label_T_value.setBounds(new Rectangle(rulerh5, rulerv4, 50, 20));
    label_T_value.alignRight();
    //y=
    label_equationY.setColor(Colors.textColor);
    label_equationY.setBounds(new Rectangle(rulerh4, rulerv5, 35, 20));
    label_equationY.setText("y = ");
    label_equationY.alignRight();
    //value
    label_Y_value.setColor(Colors.textColor);
    label_Y_value.setText("1.00");
    label_Y_value.setBounds(new Rectangle(rulerh5, rulerv5, 50, 20));
    label_Y_value.alignRight();
    //t, y axis labels
    label_t.setColor(Colors.textColor);
    // Puts the t axis letter just past the right end of a 600-pixel plane; initResultPlane
    // recomputes this and the y letter whenever the plane size changes.
    label_t.setBounds(new Rectangle(rulerh1 + 600 + 7, rulerv1 + 180 - 12, 30, 20));
    label_t.setText("t");
    label_t.alignLeft();
    label_y.setColor(Colors.textColor);
    label_y.setBounds(new Rectangle(rulerh1 + 300 - 3, rulerv1 - 7 - 20, 30, 20));
    label_y.setText("y");
    label_y.alignLeft();
    applicationPane.add(label_equationT);
    applicationPane.add(label_equationY);
    applicationPane.add(label_T_value);
    applicationPane.add(label_Y_value);
    applicationPane.add(label_t);
    applicationPane.add(label_y);
    applicationPane.add(label_type);
    label_t_slider.setColor(Colors.componentGrey);
    label_t_slider.setText("t");
    label_t_slider.setBounds(new Rectangle(rulerh1 - 20, rulerv3 + 17, 10, 20));
    label_t_slider.alignRight();
    applicationPane.add(label_t_slider);
    label_y_slider.setColor(Colors.componentGrey);
    label_y_slider.setText("y");
    label_y_slider.setBounds(new Rectangle(rulerh2 + 18, rulerv2 + 5, 10, 20));
    label_y_slider.alignRight();
    applicationPane.add(label_y_slider);
  }

  /**
   * Links each slider to its value label and to this frame's stateChanged; the y slider is turned
   * vertical and sits left of the plane.
   */
  void initSliders() {
    t_Slider.setBackground(Colors.toolBackground);
    t_Slider.setForeground(Colors.sliderLabels);
    t_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    t_Slider.setDoubleValue(2.d);
    t_Slider.constrain(rulerh1 - 10 - 2, rulerv3, 36, 12, 30);
    t_Slider.addValueLabel(label_t_value);
    label_t_value.setColor(Colors.componentGrey);
    label_t_value.setNumberFormat("0.00");
    label_t_value.setBounds(new Rectangle(t_Slider.getX() + t_Slider.getWidth(), rulerv3 + 17, 50, 20));
    applicationPane.add(label_t_value);
    applicationPane.add(t_Slider);
    t_Slider.addChangeListener(this);
    y_Slider.setBackground(Colors.toolBackground);
    y_Slider.setForeground(Colors.sliderLabels);
    y_Slider.setOrientation(JSlider.VERTICAL);
    y_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    y_Slider.setDoubleValue(1.d);
    y_Slider.constrain(rulerh2 - 10, rulerv1 - 10 - 1, 46, 10, 30);
    y_Slider.addValueLabel(label_y_value);
    label_y_value.setColor(Colors.componentGrey);
    label_y_value.setNumberFormat("0.00");
    label_y_value.setBounds(new Rectangle(rulerh2 + 5, rulerv1 - 10 - 20, 50, 20));
    applicationPane.add(label_y_value);
    applicationPane.add(y_Slider);
    y_Slider.addChangeListener(this);
  }

  /**
   * Reconfigures both sliders for a new equation: a..aM is the t range, b..bM the y range, min and
   * maj the shared tick sizes, and pTicksA and pTicksB are passed on to constrain; values return
   * to t = 2 and y = 1.
   */
  void setSliders(double a, double aM, double b, double bM, double min, double maj, int pTicksA,
                  int pTicksB) {
    t_Slider.setDoubleMinimum(a);
    t_Slider.setDoubleMaximum(aM);
    t_Slider.setDoubleMajorTick(maj);
    t_Slider.setDoubleMinorTick(min);
    t_Slider.setDoubleValue(2.d);
    t_Slider.constrain(rulerh1 - 10 - 2, rulerv3, 36, 12, pTicksA);
    label_t_value.setBounds(new Rectangle(t_Slider.getX() + t_Slider.getWidth(), rulerv3 + 20, 50,
                                          20));
    y_Slider.setDoubleMinimum(b);
    y_Slider.setDoubleMaximum(bM);
    y_Slider.setDoubleMajorTick(maj);
    y_Slider.setDoubleMinorTick(min);
    y_Slider.setDoubleValue(1.d);
    y_Slider.constrain(rulerh2 - 10, rulerv1 - 10, 46, 10, pTicksB);
  }

  /**
   * Sets the plane's data window to [xMn, xMx] by [yMn, yMx], using dt as the minor tick and d2t
   * as the major tick and y label step; size is the plot width in pixels while the height stays
   * 372. The t axis letter drops to an offset of 240 for any width other than 600, which only the
   * logistic case (608) uses.
   */
  void initResultPlane(double xMn, double xMx, double yMn, double yMx, double dt, double d2t,
                       int size) {
    resultPlane.setXMinimum(xMn);
    resultPlane.setXMaximum(xMx);
    resultPlane.setYMinimum(yMn);
    resultPlane.setYMaximum(yMx);
    resultPlane.setXGrid(0);
    resultPlane.setYGrid(0);
    resultPlane.setXLabel(0);
    resultPlane.setYLabel(d2t);
    resultPlane.setXMajorTick(d2t);
    resultPlane.setYMajorTick(d2t);
    resultPlane.setXMinorTick(dt);
    resultPlane.setYMinorTick(dt);
    resultPlane.setXLabelNumberFormat("0");
    resultPlane.setYLabelNumberFormat("0");
    // sizes
    resultPlane.setMargins(7, 30, 5, 7);
    resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    // labels
    resultPlane.getYAxisLabel().setText("");
    resultPlane.setXAxisLabelString("");
    resultPlane.setBounds(new Rectangle(rulerh1 - 30, rulerv1 - 7, size + 37, 372));
    label_y.setBounds(new Rectangle(rulerh1 + size / 2 - 3, rulerv1 - 7 - 20, 30, 20));
    label_t.setBounds(new Rectangle(rulerh1 + size + 7, rulerv1 + (size == 600 ? 180 : 240) - 12,
                                    30, 20));
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
  }

  /**
   * Finds the slopes m of the Clairaut lines y = m t - m²/4 through (x, y) by solving m² - 4xm +
   * 4y = 0, giving m = 2(x ± sqrt(x² - y)). For example (2, 1) gives k = 3, so m1 is about 7.46
   * and m2 about 0.54.
   */
  public void Slopes(double x, double y) {
    {
      double k = x * x - y;
      // k < 0 means the point lies above the parabola y = t², where no real line passes, so both
      // slopes become badarg.
      if (k >= 0) {
        m1 = 2 * (x + Math.sqrt(k));
        m2 = 2 * (x - Math.sqrt(k));
      }
      else {
        m1 = badarg;
        m2 = badarg;
      };
    }
  }

  /**
   * Evaluates the explicit solution at t = x, using the constant c (or m and b for equation 7)
   * fixed earlier by DragOverGraph1 or Graph.
   */
  public double f(double x) {
    switch (eq) {
      case 1:
        // Solution y = 1/(t + c) of y' = -y²; the y tested here is the field holding the chosen
        // initial value, and y = 0 means the solution is the zero line, so 0 is returned
        // everywhere.
        double k = x + c;
        if ( (k == 0.d) || (y == 0.d)) {
          if (y == 0) {
            return 0;
          }
          else {
            return badarg;
          }
        }
        else {
          return ( (double) 1 / k);
        }
      case 2:
        return Math.sin(x) + c;
      case 3:
        // Logistic solution y = c·e^t / (c·e^t + 1) of y' = y(1 - y).
        return (c * Math.exp(x)) / (c * Math.exp(x) + 1);
      case 4:
        // Solution y = 1/(t² + c) of y' = -2ty²; k = 0 marks a pole.
        k = x * x + c;
        if (k == 0.d) {
          return badarg;
        }
        else {
          return ( (double) 1 / k);
        }
      case 5:
        // Solution y = tan(t²/2 + c) of y' = t(1 + y²), from arctan y = t²/2 + c.
        return Math.tan(x * x / 2 + c);
      case 6:
        if (x != 0.d) {
          // Solution y = t(sin t + c) of y' = y/t + t cos t; the equation is undefined at t = 0.
          return (c + Math.sin(x)) * x;
        }
        else {
          return badarg;
        }
      case 7:
        // For the Clairaut equation each solution drawn is a straight line with slope m and
        // intercept b.
        return m * x + b;
      default:
        return badarg;
    }
  }

  /**
   * Right-hand side y' = g(t, y) of the selected equation, sampled by SlopeSegment to draw the
   * slope field.
   */
  public double g(double x, double y) {
    switch (eq) {
      case 1:
        return -y * y;
      case 2:
        return Math.cos(x);
      case 3:
        return y * (1 - y);
      case 4:
        return -2 * x * y * y;
      case 5:
        return x * (1 + y * y);
      case 6:
        if (x != 0.d) {
          return y / x + x * Math.cos(x);
        }
        else {
          return badarg;
        }
      case 7:
        //initial m
        Slopes(x, y);
        //m positive
        if (gstate == 0) {
          return m1;
        }
        else {
          return m2;
        }
      default:
        return badarg;

    }
  }

  /**
   * Clears to a fresh animation layer, moves the point markers to (t, y), draws the slope grid
   * when enabled and, for equation 7, the parabola y = t², then repaints.
   */
  private void slopeField() {
    resultPlane.setDrawX(t);
    resultPlane.setDrawY(y);
    resultPlane.recreateAnimationLayer();
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    if (slopeField) {
      g2d.setColor(Colors.graphGrey);
      int wy, wx;
      int mm = 20, //basic step
          m2 = 10; //offset of the first segment from the border
      // Samples a grid every 20 pixels, starting 10 pixels inside the top and left plot borders
      // and stopping 10 pixels before the opposite borders.
      for (wy = resultPlane.yd2i(resultPlane.getYMaximum()) + m2; wy <=
           resultPlane.yd2i(resultPlane.getYMinimum()) - m2; wy = wy + mm) {
        for (wx = resultPlane.xd2i(resultPlane.getXMinimum()) + m2; wx <=
             resultPlane.xd2i(resultPlane.getXMaximum()) - m2; wx = wx + mm) {
          double vx = resultPlane.xi2d(wx);
          double vy = resultPlane.yi2d(wy);
          // Grid points that map exactly to y = 0 are skipped.
          if (vy != 0.d) {
            if (eq != 7) {
              SlopeSegment(vx, vy);
            }
            else if (vy < (vx) * (vx)) {
              gstate = 0;
              SlopeSegment(vx, vy);
              gstate = 1;
              SlopeSegment(vx, vy);
            }
          }
        } //end for wx
      } //end for wy
    }
    if (eq == 7) {
      g2d.setColor(Colors.graphBlue);
      // Antialiasing is switched on only when the system property "mrj.version" is set; the same
      // test appears in each drawing method.
      if (System.getProperty("mrj.version") != null) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
      }
      g2d.setStroke(new BasicStroke(2.f));
      // parabola y = t^2
      double x = resultPlane.getXMinimum();
      double y = x * x;
      double ox, oy;
      int wx = resultPlane.xd2i(resultPlane.getXMinimum());
      while (wx < resultPlane.xd2i(resultPlane.getXMaximum())) {
        wx = wx + 1;
        ox = x;
        oy = y;
        x = resultPlane.xi2d(wx);
        y = x * x;
        resultPlane.drawLine(g2d, ox, oy, x, y);
      }
      g2d.setStroke(new BasicStroke(1.f));
    }
    resultPlane.repaint();
  }

  /**
   * Draws a 10-pixel segment centred on (vx, vy) with the slope g(vx, vy). The direction (aspect,
   * -slope) is turned into an angle so that the pixel aspect and the downward screen y axis are
   * accounted for, then the rounded pixel offsets are added on both sides of the point and
   * converted back to data coordinates for drawLine.
   */
  public void SlopeSegment(double vx, double vy) {
    // set variables
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    g2d.setColor(Colors.graphGrey);
    int sa, ca;
    double wvx1D, wvx2D, wvy1D, wvy2D;
// parameters
    int slopeLineLength = 10;
    // Half the segment length, 5 pixels, so the offsets sa and ca each fall between -5 and 5.
    double mult = (double) 1. * slopeLineLength / 2;
    double dx = resultPlane.getAspect();
    double dy = g(vx, vy);
    double vctang = PlaneFieldChild.angle(dx, -dy);
    sa = (int) Math.round(mult * (Math.sin(vctang)));
    ca = (int) Math.round(mult * (Math.cos(vctang)));
    wvy1D = resultPlane.yi2d(resultPlane.yd2i(vy) + sa);
    wvy2D = resultPlane.yi2d(resultPlane.yd2i(vy) - sa);
    wvx1D = resultPlane.xi2d(resultPlane.xd2i(vx) + ca);
    wvx2D = resultPlane.xi2d(resultPlane.xd2i(vx) - ca);
    resultPlane.drawLine(g2d, wvx1D, wvy1D, wvx2D, wvy2D);
  }

  public void itemStateChanged(ItemEvent e) {

  }

  /**
   * Reacts to three sources. A list change swaps the caption, resets the sliders, rescales the
   * plane and sliders for the new equation, and redraws the field. A slider change moves the t or
   * y value, its readout and the plane's markers.
   */
  public void stateChanged(ChangeEvent e) {
    if (e.getSource() == list) {
      eq = list.getSelectedItemIndex();
      applicationPane.remove(label_type);
      // eq must be between 1 and 7 here, since the caption array holds seven entries.
      label_type = label_array[eq - 1];
      applicationPane.add(label_type);
      t_Slider.setDoubleValue(2.d);
      y_Slider.setDoubleValue(1.d);
      switch (eq) {
        case 1:
          initResultPlane( -20, 20, -12, 12, 1, 2, 600);
          setSliders( -20, 20, -12, 12, 1, 2, 15, 15);
          break;
        case 2:
          initResultPlane( -6, 6, -2, 2, 0, 1, 600);
          setSliders( -6, 6, -2, 2, 0, 1, 50, 90);
          break;
        case 3:
          // The logistic plane is 608 pixels wide instead of 600, which also moves the t axis
          // letter in initResultPlane.
          initResultPlane( -8, 8, -1, 2, 0, 1, 608);
          setSliders( -8, 8, -1, 2, 0, 1, 38, 120);
          break;
        case 4:
          initResultPlane( -5, 5, -3, 3, 0, 1, 600);
          setSliders( -5, 5, -3, 3, 0, 1, 60, 60);
          break;
        case 5:
          initResultPlane( -5, 5, -3, 3, 0, 1, 600);
          setSliders( -5, 5, -3, 3, 0, 1, 60, 60);
          break;
        case 6:
          initResultPlane( -10, 10, -6, 6, 0, 1, 600);
          setSliders( -10, 10, -6, 6, 0, 1, 30, 30);
          break;
        case 7:
          initResultPlane( -5, 5, -3, 3, 0, 1, 600);
          setSliders( -5, 5, -3, 3, 0, 1, 60, 60);
          break;
      }
      // setEq passes the new equation to the plane before slopeField redraws, and setDraw(true)
      // turns the point markers back on after a Clear.
      resultPlane.setDraw(true);
      resultPlane.setEq(eq);
      slopeField();
    }
    if (e.getSource() == t_Slider) {
      // Only the markers and readout move; a kept solution is drawn again only when Keep Graph is
      // pressed.
      t = t_Slider.getDoubleValue();
      this.setCoordinateText();
      resultPlane.setDrawX(t);
      resultPlane.repaint();
    }
    if (e.getSource() == y_Slider) {
      y = y_Slider.getDoubleValue();
      this.setCoordinateText();
      resultPlane.setDrawY(y);
      resultPlane.repaint();
    }
  }

  public void mouseClicked(MouseEvent e) {

  }

  public void mouseEntered(MouseEvent e) {

  }

  public void mouseExited(MouseEvent e) {

  }

  /**
   * Converts the pressed pixel to data coordinates and, when it lies strictly inside the plot
   * window, makes it the new initial point and moves both sliders to match; presses on or beyond
   * the borders are ignored.
   */
  public void mousePressed(MouseEvent e) {
    double mouse_x = resultPlane.xi2d(e.getPoint().x);
    double mouse_y = resultPlane.yi2d(e.getPoint().y);
    if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
        mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
      y = mouse_y;
      t = mouse_x;
      this.setCoordinateText();
      resultPlane.setDraw(true);
      resultPlane.setDrawX(t);
      resultPlane.setDrawY(y);
      resultPlane.repaint();
      // The sliders are set last, after t and y are already assigned, so their change events read
      // back the same values.
      t_Slider.setDoubleValue(t);
      y_Slider.setDoubleValue(y);
    }
  }

  public void mouseReleased(MouseEvent e) {

  }

  /**
   * Same handling as mousePressed, so dragging moves the initial point continuously.
   */
  public void mouseDragged(MouseEvent e) {
    double mouse_x = resultPlane.xi2d(e.getPoint().x);
    double mouse_y = resultPlane.yi2d(e.getPoint().y);
    if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
        mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
      y = mouse_y;
      t = mouse_x;
      this.setCoordinateText();
      resultPlane.setDraw(true);
      resultPlane.setDrawX(t);
      resultPlane.setDrawY(y);
      resultPlane.repaint();
      t_Slider.setDoubleValue(t);
      y_Slider.setDoubleValue(y);
    }
  }

  public void mouseMoved(MouseEvent e) {

  }

  private void setCoordinateText() {
    label_Y_value.setText(formatter.format(y));
    label_T_value.setText(formatter.format(t));
  }

  /**
   * Selects the current equation in the list again.
   */
  public void reset() {
    list.setSelectedItemIndex(eq);
  }

  /**
   * Handles Keep Graph: solves for the constant of the solution through (x, y), draws any vertical
   * asymptotes and the solution curve in place, then marks the initial point with a red diamond.
   * The values computed here (c, b, wb, r, s, wrm, wrp, m) are read later by Asymptote, Graph and
   * f.
   */
  private void DragOverGraph1(double x, double y) {
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    switch (eq) {
      case 1:
        if (y != 0.d) {
          // From y = 1/(t + c), c = 1/y - t; e.g. (2, 1) gives c = -1, so the asymptote is at t =
          // 1 and is drawn only when it falls inside the window.
          c = (double) 1 / y - x;
          if (c > resultPlane.getXMinimum() && c < resultPlane.getXMaximum()) {
            Asymptote(x, y);
          }
          Graph(Colors.graphBlue, x, y);
        }
        else {
          c = 0;
          Graph(Colors.graphBlue, x, y);
        }
        break;
      case 2:
        c = y - Math.sin(x);
        Graph(Colors.graphBlue, x, y);
        break;
      case 3:
        if (y == 1.d) {
          c = badarg;
        }
        else {
          // From the logistic solution, c = e^(-t)·y/(1 - y); y = 1 leaves c as badarg and is
          // drawn as the constant line y = 1.
          c = Math.exp( -x) * y / (1 - y);
        }
        if (c < 0 && c != badarg) {
          // Negative c (initial y below 0 or above 1) gives a pole where c·e^t = -1, at t =
          // -ln(-c); wb stores its pixel column for Asymptote and Graph.
          b = -Math.log( -c);
          wb = resultPlane.xd2i(b);
        }
        if (y < 0 || y > 1) {
          Asymptote(x, y);
        }
        Graph(Colors.graphBlue, x, y);
        break;
      case 4:
        if (y != 0.d) {
          // From y = 1/(t² + c), c = 1/y - t²; poles exist only when c ≤ 0, at t = ±sqrt(-c). For
          // example (0, -1) gives c = -1 and r = 1.
          c = (double) 1 / y - x * x;
          if (c <= 0) {
            r = Math.sqrt( -c);
          }
          else {
            r = badarg;
          }
          // When r is badarg these pixel columns are not used, because Asymptote and Graph test r
          // before reading them.
          wrm = resultPlane.xd2i( -r);
          wrp = resultPlane.xd2i(r);
          if ( -r > resultPlane.getXMinimum() && r < resultPlane.getXMaximum()) {
            Asymptote(x, y);
            Graph(Colors.graphBlue, x, y);
          }
          else {
            Graph(Colors.graphBlue, x, y);
          }
        }
        else { // y=0
          // Initial y = 0 makes the solution the zero line, drawn across the whole window.
          g2d = (Graphics2D) resultPlane.getAnimationGraphics();
          g2d.setColor(Colors.graphBlue);
          if (System.getProperty("mrj.version") != null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);
          }
          g2d.setStroke(new BasicStroke(2.f));
          resultPlane.drawLine(g2d, resultPlane.getXMinimum(), 0, resultPlane.getXMaximum(), 0);
          g2d.setStroke(new BasicStroke(1.f));
        }
        break;
      case 5:
        // From arctan y = t²/2 + c, the interval of existence ends where t²/2 + c = ±π/2, with
        // 3.14159 standing in for π. If c > -π/2 the interval contains t = 0 and is symmetric,
        // from -sqrt(π - 2c) to sqrt(π - 2c); e.g. (0, 0) gives c = 0 and bounds of about ±1.77.
        // Otherwise it lies wholly on the side of t where the point is, between sqrt(-π - 2c) and
        // sqrt(π - 2c).
        c = Math.atan(y) - x * x / 2;
        if ( -2 * c < 3.14159) {
          s = -Math.sqrt(3.14159 - 2 * c);
          r = -s;
        }
        else {
          if (x > 0) {
            s = Math.sqrt( -3.14159 - 2 * c);
            r = Math.sqrt(3.14159 - 2 * c);
          }
          else {
            s = -Math.sqrt(3.14159 - 2 * c);
            r = -Math.sqrt( -3.14159 - 2 * c);
          }
        }
        Asymptote(x, y);
        Graph(Colors.graphBlue, x, y);
        break;
      case 6:
        if (x != 0.d) {
          c = y / x - Math.sin(x);
        }
        else {
          c = badarg;
        }
        // At t = 0 no constant can be found, so the line t = 0 is drawn instead of a curve.
        if (c == badarg) {
          g2d = (Graphics2D) resultPlane.getAnimationGraphics();
          g2d.setColor(Colors.graphBlue);
          resultPlane.drawLine(g2d, 0, resultPlane.getYMinimum(), 0, resultPlane.getYMaximum());
        }
        else {
          Graph(Colors.graphBlue, x, y);
        }
        break;
      case 7:
        // Draws both Clairaut lines through the point, m1 in red and m2 in green; neither is drawn
        // above the parabola.
        Slopes(x, y);
        if (m1 != badarg) {
          m = m1;
          Graph(Colors.graphRed, x, y);
        }
        if (m2 != badarg) {
          m = m2;
          Graph(Colors.graphGreen, x, y);
        }
        break;
    }
    // Drawn after the curves, so the diamond sits on top of them.
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    g2d.setColor(Colors.graphRed);
    int wx = resultPlane.xd2i(x);
    int wy = resultPlane.yd2i(y);
    // diamond marker at the initial point
    g2d.setColor(Colors.planeBackgroundColor);
    g2d.drawLine(wx - 5, wy, wx, wy - 5);
    g2d.drawLine(wx, wy - 5, wx + 5, wy);
    g2d.drawLine(wx + 5, wy, wx, wy + 5);
    g2d.drawLine(wx, wy + 5, wx - 5, wy);
    g2d.setColor(Colors.graphRed);
    for (int i = 1; i <= 3; i++) {
      g2d.drawLine(wx - i, wy + 4 - i, wx - i, wy - 4 + i);
      g2d.drawLine(wx + i, wy + 4 - i, wx + i, wy - 4 + i);
    }
    g2d.drawLine(wx, wy + 4, wx, wy - 4);
    g2d.fillRect(wx - 4, wy, 1, 1);
    g2d.fillRect(wx + 4, wy, 1, 1);
    resultPlane.repaint();
  }

  /**
   * Draws the vertical asymptotes of the current solution in red with a 2-pixel stroke, using the
   * values DragOverGraph1 has just computed; equations 2, 6 and 7 have no case and draw nothing.
   */
  private void Asymptote(double x, double y) {
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    g2d.setColor(Colors.graphRed);
    if (System.getProperty("mrj.version") != null) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
    }
    g2d.setStroke(new BasicStroke(2.f));
    switch (eq) {
      case 1:
        resultPlane.drawLine(g2d, -c, resultPlane.getYMinimum(), -c, resultPlane.getYMaximum());
        break;
      case 3:
        // wb is compared in pixels, so a pole outside the window is not drawn.
        if (wb > resultPlane.xd2i(resultPlane.getXMinimum()) &&
            wb < resultPlane.xd2i(resultPlane.getXMaximum())) {
          resultPlane.drawLine(g2d, resultPlane.xi2d(wb), resultPlane.getYMinimum(),
                               resultPlane.xi2d(wb), resultPlane.getYMaximum());
        }
        break;
      case 4:
        if (r != badarg) {
          // A negative initial y lies between the two poles, so both are drawn; otherwise only the
          // pole on the same side of t = 0 as the point bounds its branch.
          if (y < 0) {
            resultPlane.drawLine(g2d, resultPlane.xi2d(wrm), resultPlane.getYMinimum(),
                                 resultPlane.xi2d(wrm), resultPlane.getYMaximum());
            resultPlane.drawLine(g2d, resultPlane.xi2d(wrp), resultPlane.getYMinimum(),
                                 resultPlane.xi2d(wrp), resultPlane.getYMaximum());
          }
          else {
            if (x < 0) {
              resultPlane.drawLine(g2d, resultPlane.xi2d(wrm), resultPlane.getYMinimum(),
                                   resultPlane.xi2d(wrm), resultPlane.getYMaximum());
            }
            else if (x > 0 && r != badarg) {
              resultPlane.drawLine(g2d, resultPlane.xi2d(wrp), resultPlane.getYMinimum(),
                                   resultPlane.xi2d(wrp), resultPlane.getYMaximum());
            }
          }
        }
        break;
      case 5:
        // Each bound is drawn only if it falls strictly inside the window.
        if (s > resultPlane.getXMinimum() && s < resultPlane.getXMaximum()) {
          resultPlane.drawLine(g2d, s, resultPlane.getYMinimum(), s, resultPlane.getYMaximum());
        }
        if (r > resultPlane.getXMinimum() && r < resultPlane.getXMaximum()) {
          resultPlane.drawLine(g2d, r, resultPlane.getYMinimum(), r, resultPlane.getYMaximum());
        }
        break;

    }
    g2d.setStroke(new BasicStroke(1.f));
  }

  /**
   * Computes the same constants as DragOverGraph1 for the current equation without drawing
   * anything.
   */
  private void DragOverGraph(double x, double y) {
    switch (eq) {
      case 1:
        if (y != 0.d) {
          c = (double) 1 / y - x;
        }
        else {
          c = 0;
        }
        break;
      case 2:
        c = y - Math.sin(x);
        break;
      case 3:
        if (y == 1.d) {
          c = badarg;
        }
        else {
          c = Math.exp( -x) * y / (1 - y);
        }
        if (c < 0 && c != badarg) {
          b = -Math.log( -c);
          wb = resultPlane.xd2i(b);
        }
        break;
      case 4:
        if (y != 0.d) {
          c = (double) 1 / y - x * x;
          if (c <= 0) {
            r = Math.sqrt( -c);
          }
          else {
            r = badarg;
          }
          wrm = resultPlane.xd2i( -r);
          wrp = resultPlane.xd2i(r);
        }
        break;
      case 5:
        c = Math.atan(y) - x * x / 2;
        if ( -2 * c < 3.14159) {
          s = -Math.sqrt(3.14159 - 2 * c);
          r = -s;
        }
        else {
          if (x > 0) {
            s = Math.sqrt( -3.14159 - 2 * c);
            r = Math.sqrt(3.14159 - 2 * c);
          }
          else {
            s = -Math.sqrt(3.14159 - 2 * c);
            r = -Math.sqrt( -3.14159 - 2 * c);
          }
        }
        break;

      case 6:
        if (x != 0.d) {
          c = y / x - Math.sin(x);
        }
        else {
          c = badarg;
        }
        break;
      case 7:
        // When both roots exist, m ends up holding m2.
        Slopes(x, y);
        if (m1 != badarg) {
          m = m1;
        }
        if (m2 != badarg) {
          m = m2;
        }
        break;

    }
  }

  /**
   * Plots f as a 2-pixel polyline across the pixel columns wlft..wrgt. Each case first narrows
   * that range to the interval of existence on the side of the initial point, so the curve is not
   * joined across a pole.
   */
  private void Graph(Color color, double x, double y) {
    boolean right = true;
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    g2d.setColor(color);
    // One pixel inside each border, so the curve does not draw over the frame edge.
    int wlft = resultPlane.xd2i(resultPlane.getXMinimum()) + 1;
    int wrgt = resultPlane.xd2i(resultPlane.getXMaximum()) - 1;
    if (System.getProperty("mrj.version") != null) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
    }

    g2d.setStroke(new BasicStroke(2.f));
    switch (eq) {
      case 1:
        // For y = 1/(t + c) a positive initial y lives to the right of the pole at t = -c and a
        // negative one to its left; y = 0 keeps the full width.
        int wc = resultPlane.xd2i( -c);
        if (y > 0) {
          wlft = Math.max(wlft, wc + 1);
        }
        else if (y < 0) {
          wrgt = Math.min(wrgt, wc);
        }
        break;
      case 3:
        // A logistic solution below 0 exists left of the pole at wb and one above 1 exists right
        // of it; values from 0 to 1 have no pole and use the full width.
        if (y < 0) {
          wrgt = Math.min(wrgt, wb - 1);
        }
        else if (y > 1) {
          wlft = Math.max(wlft, wb + 1);
        }
        if (y == 1) {
          resultPlane.drawLine(g2d, (resultPlane.xi2d(resultPlane.xd2i(resultPlane.getXMinimum()) +
              1)), 1, resultPlane.xi2d(resultPlane.xd2i(resultPlane.getXMaximum()) - 1), 1);
          // The constant solution y = 1 has already been drawn, so the column loop is skipped.
          right = false;
        }
        break;
      case 4:
        // A negative initial y is confined to the columns strictly between the poles wrm and wrp;
        // a positive one uses the branch left of wrm or right of wrp, matching the side of t = 0
        // the point is on.
        if (y < 0) {
          wlft = Math.max(wrm + 1, resultPlane.xd2i(resultPlane.getXMinimum()) + 1);
          wrgt = Math.min(wrp - 1, resultPlane.xd2i(resultPlane.getXMaximum()) - 1);
        }
        else if (r != badarg) {
          if (x < 0) {
            wrgt = wrm - 1;
          }
          else if (x > 0) {
            wlft = wrp + 1;
          }
        }
        break;
      case 5:
        // Clamps the drawing range to the interval (s, r) found in DragOverGraph1, kept inside the
        // window.
        wlft = Math.max(resultPlane.xd2i(resultPlane.getXMinimum()), resultPlane.xd2i(s));
        wrgt = Math.min(resultPlane.xd2i(resultPlane.getXMaximum()), resultPlane.xd2i(r));
        break;

      case 7:
        // Sets the intercept so the line through (x, y) with slope m is y = m t + b, which f then
        // evaluates.
        b = y - m * x;
        break;
    }
    if (right) {
      x = resultPlane.xi2d(wlft);
      y = f(x);
      double oY;
      double oX;
      int wx = wlft;
      // Steps one column at a time; each segment needs both endpoints defined and at least one of
      // them strictly inside the vertical range, so a curve leaving the window is still drawn up
      // to the edge.
      while (wx < wrgt) {
        oX = x;
        oY = y;
        wx = wx + 1;
        x = resultPlane.xi2d(wx);
        y = f(x);
        if ( (y != badarg) && (oY != badarg)) {
          if ( ( (oY > resultPlane.getYMinimum() && oY < resultPlane.getYMaximum())) ||
              (y > resultPlane.getYMinimum() && y < resultPlane.getYMaximum())) {
            resultPlane.drawLine(g2d, oX, oY, x, y);
          }
        }
      }
    }

    g2d.setStroke(new BasicStroke(1.f));
    resultPlane.repaint();
  }

  /**
   * Hides the point markers and rebuilds the layer, which drops every kept solution.
   */
  void clearButton_actionPerformed(ActionEvent e) {
    resultPlane.setDraw(false);
    slopeField();
  }

  /**
   * Draws the solution through the current (t, y) on top of what is already on the layer, so
   * several solutions can be kept together.
   */
  void keepGraphButton_actionPerformed(ActionEvent e) {
    DragOverGraph1(t, y);
  }

  /**
   * Toggles the field flag rather than setting it, and relies on only this button being visible
   * while the field is off.
   */
  void showFieldButton_actionPerformed(ActionEvent e) {
    resultPlane.setDraw(true);
    slopeField = !slopeField;
    slopeField();
    showFieldButton.setVisible(false);
    hideFieldButton.setVisible(true);
  }

  /**
   * Mirrors showFieldButton_actionPerformed, toggling the field back off and swapping the visible
   * button.
   */
  void hideFieldButton_actionPerformed(ActionEvent e) {
    resultPlane.setDraw(true);
    slopeField = !slopeField;
    slopeField();
    hideFieldButton.setVisible(false);
    showFieldButton.setVisible(true);
  }

//Help file

  public void loadToolHelp(HelpTextLabel2 toolHelp) {
    //call super class version
    super.loadToolHelp(toolHelp);
    // Replaces the help text set by the superclass call above with this tool's description.
    toolHelp.setText(
        "First Order Solutions\n\nPurpose: Linear Phase Portraits lets you explore solutions of" +
        " first order differential equations and the intervals of definition for different initial values.\n\nTo Begin: Choose initial values by moving" +
        " the sliders, or by clicking or dragging the mouse in the plane. Click Keep Graph if you wish to preserve a solution for comparison.");

  }

//Export settings
//Integer
  public void setListIndex(int i) {
    // Selecting an index here has the same effect as choosing that entry in the popup list.
    list.setSelectedItemIndex(i);
  }

  public int getListIndex() {
    return list.getSelectedItemIndex();
  }

  public void setTSlider(double t) {
    t_Slider.setDoubleValue(t);
  }

  public double getTSlider() {
    return t_Slider.getDoubleValue();
  }

  public void setYSlider(double t) {
    y_Slider.setDoubleValue(t);
  }

  public double getYSlider() {
    return y_Slider.getDoubleValue();
  }

  //Booleans
  public void setShowField(boolean b) {
    // Sets the field flag outright, redraws, and shows whichever of the two buttons reverses the
    // new state.
    this.slopeField = b;
    this.slopeField();
    if (b) {
      //Show slope field
      showFieldButton.setVisible(false);
      hideFieldButton.setVisible(true);
    }
    else {
      //Hide slope field
      hideFieldButton.setVisible(false);
      showFieldButton.setVisible(true);
    }
  }

  public boolean getShowField() {
    return slopeField;
  }

}

// Listeners
class MathFrame_clearButton_actionAdapter
    implements java.awt.event.ActionListener {
  /**
   * The frame whose Clear handler this adapter calls.
   */
  MathFrame adaptee;

  MathFrame_clearButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Forwards the click unchanged to the frame's Clear handler.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.clearButton_actionPerformed(e);
  }
}

/**
 * Forwards Keep Graph clicks to the frame, in the same way as the Clear adapter.
 */
class MathFrame_keepGraphButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_keepGraphButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.keepGraphButton_actionPerformed(e);
  }
}

/**
 * Forwards Show Field clicks to the frame.
 */
class MathFrame_showFieldButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_showFieldButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.showFieldButton_actionPerformed(e);
  }
}

/**
 * Forwards Hide Field clicks to the frame.
 */
class MathFrame_hideFieldButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_hideFieldButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.hideFieldButton_actionPerformed(e);
  }
}

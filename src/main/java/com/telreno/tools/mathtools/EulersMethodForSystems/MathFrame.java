/*
 * Plots solutions of a chosen two-variable system dx/dt = f(x, y), dy/dt = g(x, y) on a
 * PlaneFieldChild plane, either as single Euler steps drawn one mouse click at a time or as
 * animated Euler or fourth-order Runge-Kutta trajectories, with a t/x/y table beside it. Mouse
 * releases and the solve button set the current point and call draw(). Method 0 draws one arrow
 * per click there. Methods 1 and 2 start an ApplicationThread whose animate() runs trajectory()
 * and eTrajectory() off the event thread. These share the fields eq (which right-hand side dx()
 * and dy() return), tstep/hstep, drawColor, x/y and row/t. Most handlers raise the stop flag,
 * which those loops poll, so a running animation ends before new settings take effect.
 */
package com.telreno.tools.mathtools.EulersMethodForSystems;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.ButtonList;
import com.telreno.tools.swingmath.ButtonTextLabel;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyNumberField;
import com.telreno.tools.swingmath.MyRadioRealButtonUI;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MathFrame extends BasicMathFrame implements ItemListener,
    ChangeListener, MouseListener, MouseMotionListener {

  /**
   * Worker thread that runs one animate() call. animate is true only while it runs, which makes
   * the hover handlers leave the coordinate labels and vector alone during an animation; stop is
   * cleared first so that draw() setting it to true just before start() does not end the run at
   * once.
   */
  private class ApplicationThread extends Thread {
    ApplicationThread() {
    }

    public void run() {
      stop = false;
      animate = true;
      animate();
      animate = false;
    }
  }

  /**
   * Thread started most recently by draw(). draw() joins it through stopAppThread() before
   * starting a replacement, so only one trajectory draws at a time.
   */
  private ApplicationThread AppThread = null;
  /**
   * Flags shared between the event thread and the worker: animate marks a running animate() call,
   * and stop is polled by the trajectory loops and raised by the UI handlers to end them.
   */
  private boolean animate, stop;
  /**
   * Toggled by the draw/hide field buttons and set by setDrawField(). slopeField() draws the
   * arrows only when it is true.
   */
  private boolean drawField = false;

  /**
   * eq is the 1-based equation number (1 to 12) used by dx(), dy() and the label arrays at eq - 1.
   * method is 0 for click-by-click Euler steps, 1 for one animated RK4 trajectory and 2 for the
   * compare-all run. row is the next table row tb1Values() will write.
   */
  private int eq, method, row;
  private Color drawColor;

  /**
   * tstep is the time step for Euler and RK4, and hstep is half of it for the RK4 midpoints. NAN
   * is the finite value dx() and dy() return for an eq outside 1 to 12; it is not Double.NaN.
   */
  private static double tstep, hstep, NAN = 987656789.0;
  /**
   * When both derivatives at the current point fall below eps, a trajectory loop treats the point
   * as an equilibrium and stops.
   */
  private static double eps = 0.0005;
  /**
   * x, y is the current point. x0, y0 is the start point or the previous click. headx, heady is
   * the tip of the last Euler arrow drawn by draw(), and headx0, heady0 is the tip that was
   * current before the latest click; draw() measures the new click against both.
   */
  private double x, y, x0, y0, headx, heady, headx0, heady0;
  /**
   * t is the time written into the next table row. The fields dx and dy hold the averaged RK4
   * slopes from the last rungeKutta4() call; they share names with the dx()/dy() methods, and Java
   * keeps the two apart.
   */
  private double t = 0, dx = 1, dy = 1;
  private DecimalFormat formatter = new DecimalFormat(
      "0.00");
  /**
   * Horizontal pixel positions used for layout, all derived in jbInit() from rulerh1; for example
   * rulerh3 = 25 + 187 + 63 = 275.
   */
  private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5, rulerh6, rulerh7,
      rulerh8, rulerh9, rulerh10;
  /**
   * Vertical pixel positions for layout, derived in jbInit() from rulerv1 = 31.
   */
  private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6, rulerv7,
      rulerv8, rulerv9, rulerv10, rulerv11, rulerv12, rulerv13, rulerv14,
      rulerv15, rulerv16;

  /**
   * Set by the constructor to the most recently built frame.
   */
  public static MathFrame instance;

  JPanel applicationPane;

  // control variables
  MyTextLabel label_equationX = new MyTextLabel();
  MyTextLabel label_equationY = new MyTextLabel();
  MyTextLabel label_equationDx = new MyTextLabel();
  MyTextLabel label_equationDy = new MyTextLabel();
  MyTextLabel label_x = new MyTextLabel();
  MyTextLabel label_y = new MyTextLabel();
  MyTextLabel label_X_value = new MyTextLabel();
  MyTextLabel label_Y_value = new MyTextLabel();
  MyTextLabel label_Dx_value = new MyTextLabel();
  MyTextLabel label_Dy_value = new MyTextLabel();
  MyTextLabel label_type = new MyTextLabel();
  /**
   * label_array holds the dx/dt text for each equation at index eq - 1, and label_array1 holds the
   * matching dy/dt text. label_type and label_type1 are whichever pair is currently added to the
   * pane.
   */
  MyTextLabel[] label_array = new MyTextLabel[12];
  MyTextLabel label_type1 = new MyTextLabel();
  MyTextLabel[] label_array1 = new MyTextLabel[12];
  /**
   * Start-point entry fields. Their min/max track the plane bounds and are reset whenever the
   * equation changes.
   */
  MyNumberField x0_Field = new MyNumberField("0.00");
  MyNumberField y0_Field = new MyNumberField("0.00");
  MyTextLabel label_X0 = new MyTextLabel();
  MyTextLabel label_Y0 = new MyTextLabel();
  MyTextLabel label_method = new MyTextLabel("method & step");

  JCheckBox jCheckBox_E1 = new JCheckBox();
  JCheckBox jCheckBox_E05 = new JCheckBox();
  JCheckBox jCheckBox_E025 = new JCheckBox();
  JCheckBox jCheckBox_E005 = new JCheckBox();
  JCheckBox jCheckBox_R005 = new JCheckBox();
  JCheckBox jCheckBox_compare = new JCheckBox();
  /**
   * Makes the six method check boxes behave as radio buttons, so only one is selected at a time.
   */
  ButtonGroup buttongroup = new ButtonGroup();

  JButton drawFieldButton = new JButton();
  JButton clearButton = new JButton();
  JButton hideFieldButton = new JButton();
  JButton solveButton = new JButton();

  public PlaneFieldChild resultPlane;
  /**
   * Popup list of the twelve equations. It lives inside the invisible cover c, and a ListLauncher
   * opens it.
   */
  ButtonList list = new ButtonList(new Dimension(215, 40), 12);
  InvisibleCover c = new InvisibleCover();

  /**
   * Table of t, x and y values that tb1Values() fills.
   */
  MyTable10 mt = new MyTable10(3, 31, 62, 15);
  MyTextLabel label_x_table = new MyTextLabel();
  MyTextLabel label_y_table = new MyTextLabel();
  MyTextLabel label_t_table = new MyTextLabel();

  /**
   * Graphics of the plane's animation layer. initResultPlane(), slopeField() and draw() fetch it
   * again, because slopeField() recreates that layer.
   */
  Graphics2D g2d;

  /**
   * Enables window events, publishes this frame as instance and builds the UI. A failure while
   * building is printed, not rethrown, so a partly built frame can still be returned.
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
   * Builds the layout in order: the ruler positions first because every setBounds uses them, then
   * the plane, because initNumberFields() reads the plane's bounds. defaultValues() comes after
   * the check boxes so that tstep and drawColor match the preselected Euler 0.5 box.
   */
  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    this.setBackground(Colors.toolBackground);

    applicationPane = new JPanel();
    applicationPane.setLayout(null);
    applicationPane.setBackground(Colors.toolBackground);
    applicationPane.setForeground(Colors.red);
    c.setSize(new Dimension(776, 550));
    applicationPane.add(c);

    resultPlane = new PlaneFieldChild();

    this.add(applicationPane);
    // Worked values: rulerh2 = 212, rulerh3 = 275, rulerh4 = 595, rulerh5 = 646, rulerh7 = 711,
    // rulerh6 = 671, rulerh9 = 434, rulerh8 = 379 and rulerh10 = 535.
    rulerh1 = 25;
    rulerh2 = rulerh1 + 187;
    rulerh3 = rulerh2 + 63;
    rulerh4 = rulerh3 + 320;
    rulerh5 = rulerh4 + 63 - 12;
    rulerh7 = rulerh5 + 65;
    rulerh6 = rulerh7 - 40;
    rulerh9 = rulerh3 + 91 + 68;
    rulerh8 = rulerh9 - 55;
    rulerh10 = rulerh9 + 68 + 33;

    // Worked values: rulerv2 = 351, rulerv3 = 400, rulerv4 = 420, rulerv5 = 445, rulerv6 = 36,
    // rulerv7 = 56, rulerv8 = 94 and rulerv9 = 114. rulerv16 down to rulerv10 step by -20 from 331
    // to 211, giving the method label and the six check boxes their rows.
    rulerv1 = 31;
    rulerv2 = rulerv1 + 320;
    rulerv3 = rulerv2 + 49;
    rulerv4 = rulerv3 + 19 + 1;
    rulerv5 = rulerv4 + 21 + 4;
    rulerv6 = rulerv1 + 5;
    rulerv7 = rulerv6 + 20;
    rulerv8 = rulerv7 + 38;
    rulerv9 = rulerv8 + 20;
    rulerv16 = rulerv2 - 20;
    rulerv15 = rulerv16 - 20;
    rulerv14 = rulerv15 - 20;
    rulerv13 = rulerv14 - 20;
    rulerv12 = rulerv13 - 20;
    rulerv11 = rulerv12 - 20;
    rulerv10 = rulerv11 - 20;

    // Starts with the [-2, 2] by [-2, 2] window that stateChanged() also uses for equation 1, the
    // equation selected by defaultValues().
    initResultPlane( -2, 2, -2, 2, .1, .5, .1, .5, "0.0", .5, .5);
    resultPlane.addMouseListener(this);
    resultPlane.addMouseMotionListener(this);
    applicationPane.add(resultPlane);

    initLabels();
    initButtons();
    initList();
    initNumberFields();
    initCheckBoxes();
    initTable();

    // Draws the initial plane; no field arrows appear because drawField starts false.
    defaultValues();
    slopeField();
  }

  /**
   * Resets the point, arrow heads, table row and stop flag. eq = 1 matches the list's first
   * selection, and tstep 0.5 with green matches the Euler 0.5 box clicked in initCheckBoxes().
   */
  void defaultValues() {
    x = 0d;
    x0 = 0d;
    y = 0d;
    y0 = 0d;
    headx = 0d;
    headx0 = 0d;
    heady = 0d;
    heady0 = 0d;
    eq = 1;
    method = 0;
    row = 0;
    stop = false;
    tstep = 0.5d;
    hstep = tstep / 2d;
    drawColor = Colors.graphGreen;
  }

  /**
   * Places the t/x/y table at the top-left ruler corner and colours its three columns with
   * drawColor.
   */
  void initTable() {
    mt.setLocation(rulerh1, rulerv1);
    mt.setColumnColor(0, drawColor);
    mt.setColumnColor(1, drawColor);
    mt.setColumnColor(2, drawColor);
    mt.setNumberFormat("0.00");
    applicationPane.add(mt);
  }

  /**
   * Creates the four buttons. Draw field and hide field share the same bounds, and only one is
   * visible at a time; the handlers and setDrawField() swap them.
   */
  void initButtons() {
    clearButton.setUI(new MyButtonUI(clearButton));
    clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
    clearButton.setBounds(new Rectangle(rulerh3, rulerv3, 91, 19));
    clearButton.setFont(Fonts.getLabelFont());
    clearButton.setBackground(Colors.toolBackground);
    clearButton.setForeground(Colors.buttonText);
    clearButton.setText("clear");
    applicationPane.add(clearButton);

    drawFieldButton.setUI(new MyButtonUI(drawFieldButton));
    drawFieldButton.addActionListener(new MathFrame_drawFieldButton_actionAdapter(this));
    drawFieldButton.setBounds(new Rectangle(rulerh3, rulerv4, 91, 19));
    drawFieldButton.setFont(Fonts.getLabelFont());
    drawFieldButton.setBackground(Colors.toolBackground);
    drawFieldButton.setForeground(Colors.buttonText);
    drawFieldButton.setText("draw field");
    applicationPane.add(drawFieldButton);

    hideFieldButton.setUI(new MyButtonUI(hideFieldButton));
    hideFieldButton.addActionListener(new MathFrame_hideFieldButton_actionAdapter(this));
    hideFieldButton.setBounds(new Rectangle(rulerh3, rulerv4, 91, 19));
    hideFieldButton.setFont(Fonts.getLabelFont());
    hideFieldButton.setBackground(Colors.toolBackground);
    hideFieldButton.setForeground(Colors.buttonText);
    hideFieldButton.setText("hide field");
    applicationPane.add(hideFieldButton);
    hideFieldButton.setVisible(false);

    solveButton.setUI(new MyButtonUI(solveButton));
    solveButton.addActionListener(new MathFrame_solveButton_actionAdapter(this));
    solveButton.setBounds(new Rectangle(rulerh9 + 1, rulerv5, 66, 19));
    solveButton.setFont(Fonts.getLabelFont());
    solveButton.setBackground(Colors.toolBackground);
    solveButton.setForeground(Colors.buttonText);
    solveButton.setText("solve");
    applicationPane.add(solveButton);
  }

  /**
   * Fills the equation popup. The text for each key 1 to 12 must describe the same formulas as the
   * matching case in dx() and dy() and the labels at index key - 1 in initLabels().
   */
  void initList() {
    ListLauncher btn_list_popup = new ListLauncher(c);
    btn_list_popup.setLocation(rulerh10, rulerv3);
    c.add(list);
    applicationPane.add(btn_list_popup);
    // Places the list so its top sits 400 pixels above the launcher row: 400 - 10 - 390 = 0.
    list.setLocation(rulerh10 + btn_list_popup.getWidth(), rulerv3 - 10 - 390);

    ButtonTextLabel label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = y \ndy/dt = -x");
    list.putEquation(1, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = 2y \ndy/dt = -x");
    list.putEquation(2, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = y \ndy/dt = -2x-3y");
    list.putEquation(3, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = y \ndy/dt = -sin(x)");
    list.putEquation(4, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = y+y");
    label.appendSuperscript("2");
    label.append("\ndy/dt = -x-xy+(y+6y");
    label.appendSuperscript("2");
    label.append(")/5");
    list.putEquation(5, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = y+y");
    label.appendSuperscript("2");
    label.append("\ndy/dt = -x/2-xy+(y+6y");
    label.appendSuperscript("2");
    label.append(")/5");
    list.putEquation(6, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = x \ndy/dt = -y");
    list.putEquation(7, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = 2x \ndy/dt = y");
    list.putEquation(8, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = -y \ndy/dt = x-y");
    list.putEquation(9, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = x-xy \ndy/dt = xy/2-y");
    list.putEquation(10, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = y");
    label.appendSuperscript("2");
    label.append("\ndy/dt = x");
    list.putEquation(11, label);

    label = new ButtonTextLabel("");
    label.setColor(Colors.white);
    label.setText("dx/dt = x-y \ndy/dt = y-x");
    label.appendSuperscript("2");
    list.putEquation(12, label);

    // The listener is registered before the initial selection, so stateChanged() handles that
    // selection like any later one.
    list.addChangeListener(this);

    list.setSelectedItemIndex(1);
  }

  /**
   * Builds a dx/dt label at row rulerv3 and a dy/dt label at row rulerv4 for each of the twelve
   * equations; stateChanged() adds one pair to the pane and removes the other. In each
   * setSuperscript call the first argument matches the position of the trailing "2" in the text,
   * for example 11 in "dx/dt = y+y2".
   */
  void initLabels() {
    MyTextLabel label = new MyTextLabel();
    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = y");
    label_array[0] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = -x");
    label_array1[0] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = 2y");
    label_array[1] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = -x");
    label_array1[1] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = y");
    label_array[2] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 150, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = -2x-3y");
    label_array1[2] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = y");
    label_array[3] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 200, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = -sin(x)");
    label_array1[3] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 200, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = y+y2");
    label.setSuperscript(11, 1);
    label_array[4] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 220, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = -x-xy+(y+6y2)/5");
    label.setSuperscript(19, 1);
    label_array1[4] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 38, rulerv3, 200, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = y+y2");
    label.setSuperscript(11, 1);
    label_array[5] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 38, rulerv4, 220, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = -x/2-xy+(y+6y2)/5");
    label.setSuperscript(21, 1);
    label_array1[5] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = x");
    label_array[6] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = -y");
    label_array1[6] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = 2x");
    label_array[7] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = y");
    label_array1[7] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = -y");
    label_array[8] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = x-y");
    label_array1[8] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = x-xy");
    label_array[9] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 200, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = xy/2-y");
    label_array1[9] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 200, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = y2");
    label.setSuperscript(9, 1);
    label_array[10] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = x");
    label_array1[10] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv3, 100, 20));
    label.setColor(Colors.textColor);
    label.setText("dx/dt = x-y");
    label_array[11] = label;

    label = new MyTextLabel();
    label.setBounds(new Rectangle(rulerh10 + 40, rulerv4, 200, 20));
    label.setColor(Colors.textColor);
    label.setText("dy/dt = y-x2");
    label.setSuperscript(11, 1);
    label_array1[11] = label;

    // Equation 1's pair is shown first, matching eq = 1.
    label_type = label_array[0];
    label_type1 = label_array1[0];

    label_equationX.setColor(Colors.textColor);
    label_equationX.setBounds(new Rectangle(rulerh6, rulerv6, 40, 20));
    label_equationX.setText("x = ");
    label_equationX.alignRight();

    // Each value label starts hidden; setCoordinateText() shows them while the pointer is over the
    // plane, and the exit handlers hide them again.
    label_X_value.setColor(Colors.textColor);
    label_X_value.setBounds(new Rectangle(rulerh7, rulerv6, 51, 20));
    label_X_value.alignRight();
    label_X_value.setVisible(false);

    label_equationY.setColor(Colors.textColor);
    label_equationY.setBounds(new Rectangle(rulerh6, rulerv7, 40, 20));
    label_equationY.setText("y = ");
    label_equationY.alignRight();

    label_Y_value.setColor(Colors.textColor);
    label_Y_value.setBounds(new Rectangle(rulerh7, rulerv7, 51, 20));
    label_Y_value.alignRight();
    label_Y_value.setVisible(false);

    label_equationDx.setColor(Colors.textColor);
    label_equationDx.setBounds(new Rectangle(rulerh5, rulerv8, 65, 20));
    label_equationDx.setText("dx/dt = ");
    label_equationDx.alignRight();

    label_Dx_value.setColor(Colors.textColor);
    label_Dx_value.setBounds(new Rectangle(rulerh7, rulerv8, 51, 20));
    label_Dx_value.alignRight();
    label_Dx_value.setVisible(false);

    label_equationDy.setColor(Colors.textColor);
    label_equationDy.setBounds(new Rectangle(rulerh5, rulerv9, 65, 20));
    label_equationDy.setText("dy/dt = ");
    label_equationDy.alignRight();

    label_Dy_value.setColor(Colors.textColor);
    label_Dy_value.setBounds(new Rectangle(rulerh7, rulerv9, 51, 20));
    label_Dy_value.alignRight();
    label_Dy_value.setVisible(false);

    label_x.setColor(Colors.textColor);
    // Axis letters sit just outside the plane: x to the right of it near mid-height, and y above
    // it near the middle.
    label_x.setBounds(new Rectangle(rulerh4 + 10, rulerv1 + 160 - 12, 30, 20));
    label_x.setText("x");
    label_x.alignLeft();

    label_y.setColor(Colors.textColor);
    label_y.setBounds(new Rectangle(rulerh3 + 160 - 3, rulerv1 - 7 - 20, 30, 20));
    label_y.setText("y");
    label_y.alignLeft();

    // Column headers over the table, 62 pixels apart, in the order t, x, y.
    label_x_table.setColor(Colors.textColor);
    label_x_table.setBounds(new Rectangle(rulerh1 + 25 + 3 + 62, rulerv1 - 20 - 7, 10, 20));
    label_x_table.setText("x");
    label_x_table.alignCenter();

    label_y_table.setColor(Colors.textColor);
    label_y_table.setBounds(new Rectangle(rulerh1 + 25 + 3 + 62 + 62, rulerv1 - 20 - 7, 10, 20));
    label_y_table.setText("y");
    label_y_table.alignCenter();

    label_t_table.setColor(Colors.textColor);
    label_t_table.setBounds(new Rectangle(rulerh1 + 25 + 3, rulerv1 - 20 - 7, 10, 20));
    label_t_table.setText("t");
    label_t_table.alignCenter();

    label_method.setColor(Colors.textColor);
    label_method.setBounds(new Rectangle(rulerh5, rulerv10, 150, 20));
    label_method.alignLeft();

    // The subscript turns the "0" in "x0" into a subscript.
    label_X0.setColor(Colors.textColor);
    label_X0.setText("x0 =");
    label_X0.setSubscript(1, 1);
    label_X0.setBounds(new Rectangle(rulerh8, rulerv3 - 2, 51, 20));
    label_X0.alignRight();

    label_Y0.setColor(Colors.textColor);
    label_Y0.setText("y0 =");
    label_Y0.setSubscript(1, 1);
    label_Y0.setBounds(new Rectangle(rulerh8, rulerv4 - 2, 51, 20));
    label_Y0.alignRight();

    applicationPane.add(label_equationX);
    applicationPane.add(label_equationY);
    applicationPane.add(label_X_value);
    applicationPane.add(label_Y_value);
    applicationPane.add(label_equationDx);
    applicationPane.add(label_equationDy);
    applicationPane.add(label_Dx_value);
    applicationPane.add(label_Dy_value);
    applicationPane.add(label_x);
    applicationPane.add(label_y);
    applicationPane.add(label_x_table);
    applicationPane.add(label_y_table);
    applicationPane.add(label_t_table);
    applicationPane.add(label_type);
    applicationPane.add(label_type1);
    applicationPane.add(label_method);
    applicationPane.add(label_X0);
    applicationPane.add(label_Y0);
  }

  /**
   * The ranges come from the plane's current bounds, so this must run after initResultPlane().
   * stateChanged() resets them to the new window whenever the equation changes.
   */
  void initNumberFields() {
    x0_Field.setBounds(new Rectangle(rulerh9, rulerv3, 68, 18));
    x0_Field.setBackground(Colors.toolBackground);
    x0_Field.setForeground(Colors.textColor);
    x0_Field.setMinimum(resultPlane.getXMinimum());
    x0_Field.setMaximum(resultPlane.getXMaximum());
    x0_Field.setValue(0.0d);
    x0_Field.addChangeListener(this);
    applicationPane.add(x0_Field);

    y0_Field.setBounds(new Rectangle(rulerh9, rulerv4, 68, 18));
    y0_Field.setBackground(Colors.toolBackground);
    y0_Field.setForeground(Colors.textColor);
    y0_Field.setMinimum(resultPlane.getYMinimum());
    y0_Field.setMaximum(resultPlane.getYMaximum());
    y0_Field.setValue(0.0d);
    y0_Field.addChangeListener(this);
    applicationPane.add(y0_Field);
  }

  /**
   * Creates the six method boxes. Each box's text colour matches the drawColor that
   * itemStateChanged() and the compare-all run use for it. Euler 0.5 is clicked before its
   * listener is added, so that selection does not reach itemStateChanged(), and defaultValues()
   * supplies the matching step and colour.
   */
  void initCheckBoxes() {
    jCheckBox_E1.setUI(new MyRadioRealButtonUI());
    jCheckBox_E1.setBounds(rulerh5, rulerv11, 100, 20);
    jCheckBox_E1.setFont(new java.awt.Font(BasicMathFrame.getFontName(), Font.BOLD,
                                     12));
    jCheckBox_E1.setText(" Euler 1");
    jCheckBox_E1.setBackground(Colors.toolBackground);
    jCheckBox_E1.setForeground(Colors.graphRed);
    buttongroup.add(jCheckBox_E1);
    applicationPane.add(jCheckBox_E1);
    jCheckBox_E1.addItemListener(this);

    jCheckBox_E05.setUI(new MyRadioRealButtonUI());
    jCheckBox_E05.setBounds(rulerh5, rulerv12, 100, 20);
    jCheckBox_E05.setFont(new java.awt.Font(BasicMathFrame.getFontName(), Font.BOLD,
                                      12));
    jCheckBox_E05.setText(" Euler 0.5");
    jCheckBox_E05.setBackground(Colors.toolBackground);
    jCheckBox_E05.setForeground(Colors.graphGreen);
    jCheckBox_E05.doClick();
    buttongroup.add(jCheckBox_E05);
    applicationPane.add(jCheckBox_E05);
    jCheckBox_E05.addItemListener(this);

    jCheckBox_E025.setUI(new MyRadioRealButtonUI());
    jCheckBox_E025.setBounds(rulerh5, rulerv13, 100, 20);
    jCheckBox_E025.setFont(new java.awt.Font(BasicMathFrame.getFontName(), Font.BOLD,
                                       12));
    jCheckBox_E025.setText(" Euler 0.25");
    jCheckBox_E025.setBackground(Colors.toolBackground);
    jCheckBox_E025.setForeground(Colors.graphLightBlue);
    buttongroup.add(jCheckBox_E025);
    applicationPane.add(jCheckBox_E025);
    jCheckBox_E025.addItemListener(this);

    jCheckBox_E005.setUI(new MyRadioRealButtonUI());
    jCheckBox_E005.setBounds(rulerh5, rulerv14, 100, 20);
    jCheckBox_E005.setFont(new java.awt.Font(BasicMathFrame.getFontName(), Font.BOLD,
                                       12));
    jCheckBox_E005.setText(" Euler 0.05");
    jCheckBox_E005.setBackground(Colors.toolBackground);
    jCheckBox_E005.setForeground(Colors.graphViolet);
    buttongroup.add(jCheckBox_E005);
    applicationPane.add(jCheckBox_E005);
    jCheckBox_E005.addItemListener(this);

    jCheckBox_R005.setUI(new MyRadioRealButtonUI());
    jCheckBox_R005.setBounds(rulerh5, rulerv15, 100, 20);
    jCheckBox_R005.setFont(new java.awt.Font(BasicMathFrame.getFontName(), Font.BOLD,
                                       12));
    jCheckBox_R005.setText(" RK4 0.05");
    jCheckBox_R005.setBackground(Colors.toolBackground);
    jCheckBox_R005.setForeground(Colors.graphBlue);
    buttongroup.add(jCheckBox_R005);
    applicationPane.add(jCheckBox_R005);
    jCheckBox_R005.addItemListener(this);

    jCheckBox_compare.setUI(new MyRadioRealButtonUI());
    jCheckBox_compare.setBounds(rulerh5, rulerv16, 100, 20);
    jCheckBox_compare.setFont(new java.awt.Font(BasicMathFrame.getFontName(), Font.BOLD,
                                          12));
    jCheckBox_compare.setText(" Compare All");
    jCheckBox_compare.setBackground(Colors.toolBackground);
    jCheckBox_compare.setForeground(Colors.componentGrey);
    buttongroup.add(jCheckBox_compare);
    applicationPane.add(jCheckBox_compare);
    jCheckBox_compare.addItemListener(this);
  }

  /**
   * Applies a window, tick spacing, label spacing and number format to the plane and fixes its
   * bounds. The grid is turned off, and g2d is fetched again at the end so later drawing goes to
   * the plane's current animation layer.
   */
  void initResultPlane(double xMinimum, double xMaximum, double yMinimum,
                       double yMaximum, double xMinorTick, double xMajorTick,
                       double yMinorTick, double yMajorTick,
                       String numberFormat, double xLabel, double yLabel) {
    resultPlane.setXMinimum(xMinimum);
    resultPlane.setXMaximum(xMaximum);
    resultPlane.setYMinimum(yMinimum);
    resultPlane.setYMaximum(yMaximum);
    resultPlane.setXGrid(0d);
    resultPlane.setYGrid(0d);
    resultPlane.setXLabel(xLabel);
    resultPlane.setYLabel(yLabel);
    resultPlane.setXMajorTick(xMajorTick);
    resultPlane.setYMajorTick(yMajorTick);
    resultPlane.setXMinorTick(xMinorTick);
    resultPlane.setYMinorTick(yMinorTick);
    resultPlane.setXLabelNumberFormat(numberFormat);
    resultPlane.setYLabelNumberFormat(numberFormat);
    resultPlane.setMargins(7, 30, 20, 10);
    resultPlane.setFont(new java.awt.Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    resultPlane.getYAxisLabel().setText("");
    resultPlane.setXAxisLabelString("");
    resultPlane.setBounds(new Rectangle(rulerh3 - 30, rulerv1 - 7, 360, 347));
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
  }

  /**
   * Shows the point and both derivatives at it, with two decimals; for equation 1 at (1, 0) that
   * is dx/dt = 0.00 and dy/dt = -1.00.
   */
  private void setCoordinateText(double x, double y) {
    label_X_value.setText(formatter.format(x));
    label_Y_value.setText(formatter.format(y));
    label_X_value.setVisible(true);
    label_Y_value.setVisible(true);

    label_Dx_value.setText(formatter.format(dx(x, y)));
    label_Dy_value.setText(formatter.format(dy(x, y)));
    label_Dx_value.setVisible(true);
    label_Dy_value.setVisible(true);
  }

  /**
   * Sets the hover arrow from (x, y) to (x + dx, y + dy), one time unit long and not scaled by
   * tstep; for equation 1 at (1, 0) it ends at (1, -1).
   */
  private void repaintVector(double x, double y) {
    resultPlane.setDraw(true);
    resultPlane.setX1(x);
    resultPlane.setY1(y);
    resultPlane.setX2(x + dx(x, y));
    resultPlane.setY2(y + dy(x, y));
    resultPlane.repaint();
  }

  public void mouseClicked(MouseEvent e) {}

  /**
   * Shows the hover readout when the pointer enters the plane with no animation running. The
   * strict comparisons leave the border itself out.
   */
  public void mouseEntered(MouseEvent e) {
    if (!animate) {
      double mouse_x = resultPlane.xi2d(e.getPoint().x);
      double mouse_y = resultPlane.yi2d(e.getPoint().y);
      if (mouse_x > resultPlane.getXMinimum() &&
          mouse_x < resultPlane.getXMaximum() &&
          mouse_y > resultPlane.getYMinimum() &&
          mouse_y < resultPlane.getYMaximum()) {
        setCoordinateText(mouse_x, mouse_y);
        repaintVector(mouse_x, mouse_y);
      }
    }
  }

  /**
   * Hides the readout and the hover arrow on exit, but only when no animation is running.
   */
  public void mouseExited(MouseEvent e) {
    if (!animate) {
      label_X_value.setVisible(false);
      label_Y_value.setVisible(false);
      label_Dx_value.setVisible(false);
      label_Dy_value.setVisible(false);
      resultPlane.setDraw(false);
      resultPlane.repaint();
    }
  }

  public void mousePressed(MouseEvent e) {}

  /**
   * Runs even during an animation: it raises stop, then moves the current point and arrow tip into
   * x0/y0 and headx0/heady0 before taking the click as the new point, so that draw() can tell a
   * restart from a continuation.
   */
  public void mouseReleased(MouseEvent e) {
    double mouse_x = resultPlane.xi2d(e.getPoint().x);
    double mouse_y = resultPlane.yi2d(e.getPoint().y);
    if (mouse_x > resultPlane.getXMinimum() &&
        mouse_x < resultPlane.getXMaximum() &&
        mouse_y > resultPlane.getYMinimum() &&
        mouse_y < resultPlane.getYMaximum()) {

      stop = true; // Stop any running process
      x0 = x;
      y0 = y;
      headx0 = headx;
      heady0 = heady;
      x = mouse_x;
      y = mouse_y;
      draw();
    }
  }

  public void mouseDragged(MouseEvent e) {}

  /**
   * Same readout as mouseEntered(), but it also clears the readout when the pointer moves outside
   * the axis ranges within the plane's margins.
   */
  public void mouseMoved(MouseEvent e) {
    if (!animate) {
      double mouse_x = resultPlane.xi2d(e.getPoint().x);
      double mouse_y = resultPlane.yi2d(e.getPoint().y);
      if (mouse_x > resultPlane.getXMinimum() &&
          mouse_x < resultPlane.getXMaximum() &&
          mouse_y > resultPlane.getYMinimum() &&
          mouse_y < resultPlane.getYMaximum()) {
        setCoordinateText(mouse_x, mouse_y);
        repaintVector(mouse_x, mouse_y);
      }
      else {
        label_X_value.setVisible(false);
        label_Y_value.setVisible(false);
        label_Dx_value.setVisible(false);
        label_Dy_value.setVisible(false);
        resultPlane.setDraw(false);
        resultPlane.repaint();
      }
    }
  }

  // ******************************************************************************//
  // Differential equations
  // ******************************************************************************//
  public double dx(double x, double y) {
    // The cases must stay in step with the popup list and the label arrays. Any other eq returns
    // the NAN sentinel, whose size makes the trajectory loops' |x| > 8 test stop them.
    switch (eq) {
      case 1:
        return y;
      case 2:
        return 2 * y;
      case 3:
        return y;
      case 4:
        return y;
      case 5:
        return y + y * y;
      case 6:
        return y + y * y;
      case 7:
        return x;
      case 8:
        return 2 * x;
      case 9:
        return -y;
      case 10:
        return x - x * y;
      case 11:
        return y * y;
      case 12:
        return x - y;
      default:
        return (NAN);
    }
  }

  /**
   * The partner of dx() for the same equation numbers; both are read at the same point by every
   * integrator.
   */
  public double dy(double x, double y) {
    switch (eq) {
      case 1:
        return -x;
      case 2:
        return -x;
      case 3:
        return -2 * x - 3 * y;
      case 4:
        return -Math.sin(x);
      case 5:
        return -x - x * y + (y + 6 * y * y) / 5;
      case 6:
        return -x / 2 - x * y + (y + 6 * y * y) / 5;
      case 7:
        return -y;
      case 8:
        return y;
      case 9:
        return x - y;
      case 10:
        return x * y / 2 - y;
      case 11:
        return x;
      case 12:
        return y - x * x;
      default:
        return (NAN);
    }
  }

  // ******************************************************************************//
  // Numerical methods
  // ******************************************************************************//
  private void rungeKutta4(double oldx, double oldy) {
    // Classic fourth-order Runge-Kutta: slope k1 at the old point, k2 and k3 at half steps (hstep)
    // along k1 and k2, k4 at a full step along k3, then the 1-2-2-1 average advances x and y by
    // tstep. Example, equation 1 from (1, 0) with tstep 0.05: the averages are dx ≈ -0.0250 and dy
    // ≈ -0.9996, so the new point is about (0.99875, -0.04998).
    double dx1 = this.dx(oldx, oldy);
    double dy1 = this.dy(oldx, oldy);
    double x1 = oldx + dx1 * hstep;
    double y1 = oldy + dy1 * hstep;

    double dx2 = this.dx(x1, y1);
    double dy2 = this.dy(x1, y1);
    double x2 = oldx + dx2 * hstep;
    double y2 = oldy + dy2 * hstep;

    double dx3 = this.dx(x2, y2);
    double dy3 = this.dy(x2, y2);
    double x3 = oldx + dx3 * tstep;
    double y3 = oldy + dy3 * tstep;

    double dx4 = this.dx(x3, y3);
    double dy4 = this.dy(x3, y3);
    // The averaged slopes are kept in the dx/dy fields, not only in locals.
    dy = (dy1 + 2 * dy2 + 2 * dy3 + dy4) / 6.0d;
    dx = (dx1 + 2 * dx2 + 2 * dx3 + dx4) / 6.0d;
    y = oldy + tstep * dy;
    x = oldx + tstep * dx;
  }

  /**
   * One forward Euler step. Both slopes are taken at the old point, which is passed by value, so
   * assigning x first does not change the y slope. Equation 1 from (1, 0) with tstep 0.5 gives (1,
   * -0.5).
   */
  private void Euler(double oldx, double oldy) {
    x = oldx + this.dx(oldx, oldy) * tstep;
    y = oldy + this.dy(oldx, oldy) * tstep;
  }

  /**
   * Each branch fires only for the box that became selected, since the deselection event of the
   * previous box fails isSelected(). A branch stops any animation, sets the step, method and
   * colour, and clears the table. The Euler boxes use method 0 (one step per click), RK4 uses
   * method 1 and Compare All uses method 2.
   */
  public void itemStateChanged(ItemEvent e) {

    if (e.getSource() == jCheckBox_E1 && jCheckBox_E1.isSelected()) {
      stop = true;
      tstep = 1d;
      hstep = tstep / 2d;
      method = 0;
      drawColor = Colors.graphRed;
      resultPlane.setDrawColor(drawColor);
      mt.clearTable();
      mt.repaint();
    }

    if (e.getSource() == jCheckBox_E05 && jCheckBox_E05.isSelected()) {
      stop = true;
      tstep = 0.5d;
      hstep = tstep / 2d;
      method = 0;
      drawColor = Colors.graphGreen;
      resultPlane.setDrawColor(drawColor);
      mt.clearTable();
      mt.repaint();
    }

    if (e.getSource() == jCheckBox_E025 && jCheckBox_E025.isSelected()) {
      stop = true;
      tstep = 0.25d;
      hstep = tstep / 2d;
      method = 0;
      drawColor = Colors.graphLightBlue;
      resultPlane.setDrawColor(drawColor);
      mt.clearTable();
      mt.repaint();
    }

    if (e.getSource() == jCheckBox_E005 && jCheckBox_E005.isSelected()) {
      stop = true;
      tstep = 0.05d;
      hstep = tstep / 2d;
      method = 0;
      drawColor = Colors.graphViolet;
      resultPlane.setDrawColor(drawColor);
      mt.clearTable();
      mt.repaint();
    }

    if (e.getSource() == jCheckBox_R005 && jCheckBox_R005.isSelected()) {
      stop = true;
      tstep = 0.05d;
      hstep = tstep / 2d;
      method = 1;
      drawColor = Colors.graphBlue;
      resultPlane.setDrawColor(drawColor);
      mt.clearTable();
      mt.repaint();
    }

    if (e.getSource() == jCheckBox_compare && jCheckBox_compare.isSelected()) {
      stop = true;
      tstep = 0.05d;
      hstep = tstep / 2d;
      method = 2;
      drawColor = Colors.componentGrey;
      resultPlane.setDrawColor(drawColor);
      mt.clearTable();
      mt.repaint();
    }
  }

  /**
   * For a list change it stops the animation, swaps the shown equation labels using eq - 1, picks
   * a window for the equation and redraws the slope field on a fresh layer. It then re-ranges and
   * zeroes the start fields and clears the table. Equations 1 and 3 get [-2, 2] squared; equation
   * 6 gets x in [-4, 4] and y in [-2, 2].
   */
  public void stateChanged(ChangeEvent e) {
    if (e.getSource() == list) {
      stop = true;
      eq = list.getSelectedItemIndex();
      applicationPane.remove(label_type); // manage equation label
      label_type = label_array[eq - 1];
      applicationPane.add(label_type);
      applicationPane.remove(label_type1); // manage equation label
      label_type1 = label_array1[eq - 1];
      applicationPane.add(label_type1);
      switch (eq) {
        case 1:
        case 3:
          initResultPlane( -2, 2, -2, 2, .1, .5, .1, .5, "0.0", .5, .5);
          break;
        case 2:
        case 4:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
          initResultPlane( -4, 4, -4, 4, .5, 1, .5, 1, "0", 1, 1);
          break;
        case 5:
          initResultPlane( -4, 4, -4, 4, .1, .5, .1, .5, "0", 1, 1);
          break;
        case 6:
          initResultPlane( -4, 4, -2, 2, .1, .5, .1, .5, "0", 1, 1);
          break;
      }
      slopeField();
      x0_Field.setMinimum(resultPlane.getXMinimum());
      x0_Field.setMaximum(resultPlane.getXMaximum());
      x0_Field.setValue(0d);
      y0_Field.setMinimum(resultPlane.getYMinimum());
      y0_Field.setMaximum(resultPlane.getYMaximum());
      y0_Field.setValue(0d);
      mt.clearTable();
      mt.repaint();
    }
    // Editing a start field only stops the running animation; the values are read when solve is
    // pressed.
    if (e.getSource() == x0_Field) {
      stop = true;
      x0_Field.getValue();
    }
    if (e.getSource() == y0_Field) {
      stop = true;
      y0_Field.getValue();
    }
  }

  /**
   * Public hook for other code to end a running animation; the worker ends at its next check of
   * stop.
   */
  public void stopAnimation() {
    stop = true;
  }

  /**
   * Runs on the worker thread. Compare mode draws four Euler runs from (x0, y0) with steps 1, 0.5,
   * 0.25 and 0.05, then an RK4 run with step 0.05, each in its own box's colour. Each is guarded
   * by stop so a raise skips the rest, and tstep is left at 0.05 afterwards. Other methods hide
   * the hover arrow and draw one RK4 trajectory with the current tstep.
   */
  void animate() {
    stop = false;
    if (method == 2) {
      if (!stop) {
        resultPlane.setDraw(false);
        tstep = 1d;
        hstep = tstep / 2d;
        drawColor = Colors.graphRed;
        eTrajectory(x0, y0);
      }
      if (!stop) {
        tstep = 0.5d;
        hstep = tstep / 2d;
        drawColor = Colors.graphGreen;
        eTrajectory(x0, y0);
      }
      if (!stop) {
        tstep = 0.25d;
        hstep = tstep / 2d;
        drawColor = Colors.graphLightBlue;
        eTrajectory(x0, y0);
      }
      if (!stop) {
        tstep = 0.05d;
        hstep = tstep / 2d;
        drawColor = Colors.graphViolet;
        eTrajectory(x0, y0);
      }
      if (!stop) {
        tstep = 0.05d;
        hstep = tstep / 2d;
        drawColor = Colors.graphBlue;
        trajectory(x0, y0);
      }
    }
    else {
      resultPlane.setDraw(false);
      trajectory(x0, y0);
    }
  }

  // ******************************************************************************//
  // Graphics Routines
  // ******************************************************************************//

  private void draw() {
    // Acts on the point set by mouseReleased() or solveButton_actionPerformed(). Method 0 draws
    // one Euler arrow and updates the table. Methods 1 and 2 end any running worker and start a
    // new animation from the point.
    double td, hd;
    int txd, tyd, hxd, hyd;

    switch (method) {
      // if x0 or y0 was clicked by the mouse then.. draw one step
      case 0:
        // td is the pixel distance from the new point to the previous click, and hd is the
        // distance to the previous arrow tip.
        txd = resultPlane.xd2i(x0) - resultPlane.xd2i(x);
        tyd = resultPlane.yd2i(y0) - resultPlane.yd2i(y);
        td = Math.sqrt(txd * txd + tyd * tyd);
        hxd = resultPlane.xd2i(headx0) - resultPlane.xd2i(x);
        hyd = resultPlane.yd2i(heady0) - resultPlane.yd2i(y);
        hd = Math.sqrt(hxd * hxd + hyd * hyd);
        // A click within 6 pixels of the previous start, and nearer to it than to the tip,
        // restarts the table from that point with its first step. From solve, x0 equals x, so td
        // is 0 and this branch is taken unless the old tip is at that same point.
        if (td < 6 && td < hd) {
          mt.clearTable();
          row = 0;
          t = 0;
          tb1Values(x, y);
          tb1Values(x + dx(x, y) * tstep, y + dy(x, y) * tstep);
        }
        else if (hd < 10 && hd < td) {
          // A click within 10 pixels of the last tip snaps to the tip and appends the next step.
          // Example: equation 1, tstep 0.5, start (1, 0) gives tip (1, -0.5) at t = 0.5; clicking
          // near it adds row t = 1.0 with (0.75, -1.0).
          x = headx0;
          y = heady0;
          tb1Values(x + dx(x, y) * tstep, y + dy(x, y) * tstep);
        }
        else {
          // Any other click starts a new chain, so the start fields are updated to show it.
          mt.clearTable();
          row = 0;
          t = 0;
          x0_Field.setValue(x);
          y0_Field.setValue(y);
          tb1Values(x, y);
          tb1Values(x + dx(x, y) * tstep, y + dy(x, y) * tstep);
        }
        g2d = (Graphics2D) resultPlane.getAnimationGraphics();
        g2d.setColor(drawColor);
        // Antialiasing is switched on only when the mrj.version system property is set.
        if (System.getProperty("mrj.version") != null) {
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                               RenderingHints.VALUE_ANTIALIAS_ON);
        }
        g2d.setStroke(new BasicStroke(2f));
        // The tip is saved so that the next click can be compared against it.
        headx = x + dx(x, y) * tstep;
        heady = y + dy(x, y) * tstep;
        resultPlane.paintVector(g2d, x, y, headx, heady, 3);
        g2d.setStroke(new BasicStroke(1f));
        resultPlane.repaint();
        break;
        // start animation of Euler or RK4 trajectory
      case 1:
        // A running worker is sent Thread.stop(), and any exception from that call is ignored;
        // stopAppThread() then waits for the worker to finish before the shared state is reset.
        if (animate) {
          try {
            AppThread.stop();
          }
          catch (Exception ex) {};
        }
        stopAppThread();
        mt.clearTable();
        row = 0;
        t = 0;
        x0_Field.setValue(x);
        y0_Field.setValue(y);
        x0 = x;
        y0 = y;
        // Clearing the saved tip means a click after an RK4 run is measured against (0, 0) if the
        // method is switched back to Euler.
        heady0 = 0;
        headx0 = 0;
        // stop stays raised until run() clears it on the new thread.
        stop = true;
        AppThread = null;
        AppThread = new ApplicationThread();
        AppThread.start();
        break;
      // Same as method 1, except that the saved arrow tip is left as it was.
      case 2:
        if (animate) {
          try {
            AppThread.stop();
          }
          catch (Exception ex) {};
        }
        stopAppThread();
        mt.clearTable();
        row = 0;
        t = 0;
        x0_Field.setValue(x);
        y0_Field.setValue(y);
        x0 = x;
        y0 = y;
        stop = true;
        AppThread = null;
        AppThread = new ApplicationThread();
        AppThread.start();
        break;
    }
  }

  // Raises stop and waits for the running trajectory thread, if any, to finish.
  private void stopAppThread() {
    stop = true;
    if (AppThread != null) {
      try {
        // Blocks the calling thread, normally the event thread, until the worker's loop sees stop,
        // which can take up to one step plus its 20 ms pause.
        AppThread.join();
      }
      catch (InterruptedException ex) {}
    }
  }

  // fill in time table with t,x,y values
  private void tb1Values(double x, double y) {
    mt.setColumnColor(0, drawColor);
    // Only rows 0 to 30 are written. row and t keep advancing past that, so later calls leave the
    // table alone but the time still counts on.
    if (row <= 30) {
      mt.setElement(t, drawColor, row, 0);
      mt.setElement(x, drawColor, row, 1);
      mt.setElement(y, drawColor, row, 2);
      mt.repaint();
    }
    row++;
    t += tstep;
  }

  // Draw trajectory
  private void trajectory(double x0, double y0) {
    // Traces the RK4 solution from (x0, y0) one tstep per iteration, drawing a segment from the
    // previous point and pausing 20 ms. It ends when stop is raised, at an equilibrium, when |x|
    // or |y| passes 8, or after 5001 iterations.
    if (System.getProperty("mrj.version") != null) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
    }
    g2d.setStroke(new BasicStroke(2f));

    int sleep = 20; //how pause between points (Use 0 for very fast)
    g2d.setColor(drawColor);
    x = x0;
    y = y0;
    t = 0.0d;
    row = 0;
    double circtest = 0.1;
    double oldx, oldy, xd, yd;
    for (int i = 0; i <= 5000; i++) {
      if (stop) {
        break;
      }
      oldx = x;
      oldy = y;
      // A row is written only on even iterations, so rows are two steps apart: with tstep 0.05
      // they show t = 0, 0.1, 0.2 and so on, and the 31 rows reach t = 3.0.
      if (i % 2 == 0) {
        tb1Values(x, y); // print time table with t, x,y
      }
      else {
        t += tstep;
      }

      // check if u have a circle
      xd = Math.abs(x - x0);
      yd = Math.abs(y - y0);
      // After 20 steps, a return to within 0.1 of the start in one coordinate and 0.2 in the other
      // counts as a closed orbit. Setting i to 4999 lets this step and one more run before the
      // loop ends.
      if (i > 20 && ( (xd < circtest && yd < 2 * circtest) ||
                     (yd < circtest && xd < 2 * circtest))) {
        i = 4999;
      }

      rungeKutta4(x, y);
      resultPlane.drawLine(g2d, x, y, oldx, oldy);
      resultPlane.repaint();
      try {
        Thread.sleep(sleep); // animation pause
      }
      catch (Exception ex) {};
      // Tested after the step, so the point that reached the equilibrium or the bound has already
      // been drawn.
      if (Math.abs(dx(x, y)) < eps && Math.abs(dy(x, y)) < eps ||
          Math.abs(x) > 8 || Math.abs(y) > 8) {
        break; // stop at equilibrium or out of bounds
      }
    }
    g2d.setStroke(new BasicStroke(1f));
  }

  // Draw Euler trajectory
  private void eTrajectory(double x0, double y0) {
    // Draws an Euler path from (x0, y0) over about 10 time units without writing table rows. It
    // stops early on stop, on the tenth point outside the window (counted in total, not in a row),
    // at an equilibrium, or past |x| or |y| of 8.
    if (System.getProperty("mrj.version") != null) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
    }
    g2d.setStroke(new BasicStroke(2f));

    int sleep = 20; //how pause between points (Use 0 for very fast)
    g2d.setColor(drawColor);
    x = x0;
    y = y0;
    row = 0;
    double oldx, oldy;
    int offscreen = 0;

    int steps = (int) (10d / tstep); // draw 10 time units
    // The bound is inclusive, so steps + 1 Euler steps run; tstep 0.25 gives 40 and 41 steps.
    for (int i = 0; i <= steps; i++) {
      if (stop) {
        break; // check if button pushed
      }
      // Checked before stepping, so the tenth outside point is drawn before the loop stops.
      if (offscreen >= 10) {
        break; // stop if 10 outside pts
      }

      oldx = x;
      oldy = y;
      Euler(x, y);
      resultPlane.drawLine(g2d, x, y, oldx, oldy);
      resultPlane.repaint();
      if (x < resultPlane.getXMinimum() || x > resultPlane.getXMaximum() ||
          y < resultPlane.getYMinimum() || y > resultPlane.getYMaximum()) {
        offscreen++;
      }
      try {
        Thread.sleep(sleep); // animation pause
      }
      catch (Exception ex) {};
      if (Math.abs(dx(x, y)) < eps && Math.abs(dy(x, y)) < eps ||
          Math.abs(x) > 8 || Math.abs(y) > 8) {
        break; // stop at equilibrium or out of bounds
      }
    }
    g2d.setStroke(new BasicStroke(1f));
  }

  /**
   * Selects the current equation in the popup list again.
   */
  public void reset() {
    list.setSelectedItemIndex(eq); // gives equation #
  }

  /**
   * Starts from a recreated animation layer, which the clear handler relies on to drop drawn
   * paths. When drawField is set it draws a grey arrow every 20 pixels, starting 10 pixels inside
   * each plane edge. Each arrow is a fixed 10 pixels long, pointing along (dx times the plane
   * aspect, -dy), with y negated because screen y grows downward.
   */
  private void slopeField() {
    double wx, wy, vx, vy, dx, dy;
    int step = 20; // pixle distance between vectors
    // This local pixel margin hides the static hstep inside this method, and the locals dx and dy
    // hide the fields; the calls dx(...) and dy(...) still reach the methods.
    int hstep = 10;
    resultPlane.recreateAnimationLayer();
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    if (drawField) {
      g2d.setColor(Colors.graphGrey);

      for (wy = resultPlane.yd2i(resultPlane.getYMaximum()) + hstep;
           wy <= resultPlane.yd2i(resultPlane.getYMinimum()) - hstep; wy +=
           step) {
        for (wx = resultPlane.xd2i(resultPlane.getXMinimum()) + hstep;
             wx <= resultPlane.xd2i(resultPlane.getXMaximum()) - hstep; wx +=
             step) {
          vx = resultPlane.xi2d( (int) wx);
          vy = resultPlane.yi2d( (int) wy);
          dx = dx(vx, vy);
          dy = dy(vx, vy);
          // A point with both slopes zero gets no arrow, since it has no direction.
          if (dx != 0 || dy != 0) {
            double vctang = PlaneFieldChild.angle(dx * resultPlane.getAspect(), -dy);
            int sa = (int) Math.round(10.0D * Math.sin(vctang));
            int ca = (int) Math.round(10.0D * Math.cos(vctang));
            double wvx1 = resultPlane.xi2d( (int) wx + ca);
            double wvy1 = resultPlane.yi2d( (int) wy + sa);
            resultPlane.paintVector(g2d, vx, vy, wvx1, wvy1, 3);
          }
        }
      }
    }
    resultPlane.repaint();
  }

  /**
   * Stops any animation, redraws the plane with only the slope field (if shown) and empties the
   * table.
   */
  void clearButton_actionPerformed(ActionEvent e) {
    stop = true;
    slopeField();
    mt.clearTable();
    mt.repaint();
  }


  /**
   * This handler and the hide handler flip drawField rather than setting it, so they rely on the
   * visible button matching its current value.
   */
  void drawFieldButton_actionPerformed(ActionEvent e) {
    stop = true;
    drawField = !drawField;
    slopeField();
    drawFieldButton.setVisible(false);
    hideFieldButton.setVisible(true);
  }

  void hideFieldButton_actionPerformed(ActionEvent e) {
    stop = true;
    drawField = !drawField;
    slopeField();
    hideFieldButton.setVisible(false);
    drawFieldButton.setVisible(true);
  }


  /**
   * Copies the entered start into both the start and the current point, then runs draw() as a
   * click there would.
   */
  void solveButton_actionPerformed(ActionEvent e) {
    stop = true;
    x0 = x0_Field.getValue();
    x = x0;
    y0 = y0_Field.getValue();
    y = y0;
    mt.clearTable();
    mt.repaint();
    draw();
  }


  /**
   * Adds this tool's help text after the base class sets up the label.
   */
  public void loadToolHelp(HelpTextLabel2 label) {
    super.loadToolHelp(label);
    label.setText(
            "Eulers Method For Systems\n\n" +
            "Purpose: Use this demo to display how Euler's method works for a system of differential equations. It also lets you compare an approximate solution with the real solution.\n\n" +
            "To Begin: Enter the initial condition either using the x0 and y0 key input boxes or by clicking in the xy-plane. If you use the boxes, you need to click solve to start the drawing. " +
            "Now move the cursor to a point near the head of the arrow to place a new scaled vector at the end of the previous line. Continue in this fashion to produce an approximate solution given by Euler's method. " +
            "The table generated by the method is displayed at the left. Click the RK4 option and then the Solve button to view the actual solution (plotted in blue) through (x0, y0).\n\n" +
            "Further Options\n" +
            "\nA pop-up menu allows you to select any of several differential systems to which you can apply Euler's method." +
            "\n\nYou can change the time scale (delta t) on the slope lines by selecting the appropriate option in the list of methods and time steps.\n\n" +
            "Select the Compare All option to see solutions generated by Euler's method for each of the step sizes compared with the RK4 solution.");

  }

  /**
   * Maps 1 to 6 to the boxes from Euler 1 to Compare All; other values change nothing. doClick()
   * fires itemStateChanged(), so the step, method and colour follow.
   */
  public void setRadioButtonIndex(int element) {
    switch (element) {
      case 1:
        jCheckBox_E1.doClick();
        break;
      case 2:
        jCheckBox_E05.doClick();
        break;
      case 3:
        jCheckBox_E025.doClick();
        break;
      case 4:
        jCheckBox_E005.doClick();
        break;
      case 5:
        jCheckBox_R005.doClick();
        break;
      case 6:
        jCheckBox_compare.doClick();
        break;
    }
  }

  /**
   * Inverse of setRadioButtonIndex(): returns the number of the selected box, or 0 if none is
   * selected.
   */
  public int getRadioButtonIndex() {
    if (jCheckBox_E1.isSelected()) {
      return 1;
    }
    if (jCheckBox_E05.isSelected()) {
      return 2;
    }
    if (jCheckBox_E025.isSelected()) {
      return 3;
    }
    if (jCheckBox_E005.isSelected()) {
      return 4;
    }
    if (jCheckBox_R005.isSelected()) {
      return 5;
    }
    if (jCheckBox_compare.isSelected()) {
      return 6;
    }
    return 0;
  }

  /**
   * Selects an equation by its 1-based number in the popup list.
   */
  public void setListIndex(int element) {
    list.setSelectedItemIndex(element);
  }

  public int getListIndex() {
    return list.getSelectedItemIndex();
  }

  public void setX0Field(double value) {
    x0_Field.setValue(value);
  }

  public double getX0Field() {
    return x0_Field.getValue();
  }

  public void setY0Field(double value) {
    y0_Field.setValue(value);
  }

  public double getY0Field() {
    return y0_Field.getValue();
  }

  /**
   * Sets the field state directly rather than toggling it, redraws the plane and makes the visible
   * button match. Unlike the button handlers, it does not raise stop.
   */
  public void setDrawField(boolean draw) {
    drawField = draw;
    slopeField();
    if (draw) {
      drawFieldButton.setVisible(false);
      hideFieldButton.setVisible(true);
    }
    else {
      hideFieldButton.setVisible(false);
      drawFieldButton.setVisible(true);
    }
  }

  public boolean getDrawField() {
    return drawField;
  }

}


/**
 * Forwards clear-button clicks to the frame's package-private handler, so this class must stay in
 * the frame's package.
 */
class MathFrame_clearButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_clearButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.clearButton_actionPerformed(e);
  }
}


/**
 * Forwards draw-field clicks to the frame.
 */
class MathFrame_drawFieldButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_drawFieldButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.drawFieldButton_actionPerformed(e);
  }
}


/**
 * Forwards hide-field clicks to the frame.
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


/**
 * Forwards solve clicks to the frame, which starts drawing from the entered start point.
 */
class MathFrame_solveButton_actionAdapter
    implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_solveButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.solveButton_actionPerformed(e);
  }
}

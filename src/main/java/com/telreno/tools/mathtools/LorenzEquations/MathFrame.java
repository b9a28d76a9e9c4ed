/*
 * Integrates the Lorenz system dx/dt = a(y − x), dy/dt = rx − y − xz, dz/dt = xy − bz (a = 10, b =
 * 8/3, r from a slider) and animates a solution on three planes: a phase-plane projection, x/y/z
 * time series, and a dot on a circle whose angle advances with x. A mouse release in the phase
 * plane lifts the clicked point into 3-D for the chosen xy, xz or yz view and starts an
 * ApplicationThread whose animate loop takes one fourth-order Runge–Kutta step per pass and plots
 * it. The event handlers and that thread share the stop flag, pause_continue, the state xa/ya/za,
 * the step counter t and the volatile AppThread reference. A loop keeps running only while stop is
 * false, it is not paused, and its own thread is still the one held in AppThread. Handlers that
 * restart a run end the old thread with endAnimationThread before starting a new one. Changing the
 * slider or the view, or pressing clear, ends the run, redraws the fixed points and hides the run
 * controls.
 */
package com.telreno.tools.mathtools.LorenzEquations;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyCheckBoxUI;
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

/**
 * Listens to its own view and series boxes, to the r slider, and to mouse releases on the phase
 * plane; the mouse handlers other than mouseReleased are empty.
 */
public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener, MouseMotionListener {
    /**
     * Volatile so the animation loop sees at once when an event handler replaces or nulls it; the
     * loop compares its own thread with this field on every pass.
     */
    private volatile ApplicationThread AppThread = null;
    private boolean animate, stop;
    private boolean xSelected, ySelected, zSelected;
    /**
     * Run state shared with the animation loop: 0 when idle or stopped, 1 once a click starts a
     * run, 2 while paused. Pause and continue set it to 3 minus itself, so 1 becomes 2 and 2
     * becomes 1, and animate's loop exits whenever it equals 2.
     */
    private int pause_continue = 0;
    /**
     * x and y hold the clicked phase-plane point in the current projection, not necessarily the
     * 3-D x and y; in the yz view x holds y. z is only set to 0, in defaultValues.
     */
    private double x, y, z;              // current coordinates
    /**
     * rungeKutta4 writes each new state here and animate feeds it back in, so the integrator's
     * state survives between threads; clear transients and continue resume from these values.
     */
    private double xa, ya, za;           // the new coordinates apears in these variables
    /**
     * Projected fixed points in phase-plane coordinates, filled by fixedPoints for the current
     * view.
     */
    private double fx1, fy1, fx2, fy2;   // for fixed points coordinates
    /**
     * t counts integration steps, not time: animate adds 1 per step and uses it as the time-series
     * x coordinate, wrapping at 650. With tstep = 1/64, 650 steps span about 10.16 time units.
     */
    private double t,                    // time
            tstep,              // h= tstep
            hstep;              // h/2
    /**
     * a and b are the constant coefficients 10 and 8/3 used by dx and dz; ang1 is the reactor
     * dot's angle in radians, raised by tstep*xa on each step.
     */
    private double a,                    // the variable
            b,                    // the variable
            ang1;
    /**
     * ccx1 and ccy are the reactor circle's center in resultPlane3 pixels, set in
     * initResultPlane3; ccrad is its radius in pixels.
     */
    private int ccx1, ccx2, ccy;
    private static int ccrad = 46;
    private double r;
    private double maxi;
    private double precission = 0.1;
    /**
     * Shows starting coordinates with three decimals, e.g. 8.48528 as "8.485".
     */
    private DecimalFormat formatter = new DecimalFormat("0.000");
    /**
     * rulerh values serve as x positions and rulerv values as y positions in the Rectangle and
     * setBounds calls; jbInit chains them from 70 and 24.
     */
    private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5, rulerh6, rulerh7, rulerh9, rulerh10, rulerh11, rulerh12;
    private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6, rulerv7, rulerv8, rulerv9, rulerv10, rulerv11, rulerv12, rulerv13;
    /**
     * Refers to the most recently constructed frame, set in the constructor.
     */
    public static MathFrame instance;
    /**
     * Each run of the animation happens on a fresh instance; since animate's loop checks that its
     * own thread is still AppThread, replacing or nulling AppThread retires an older instance.
     */
    private class ApplicationThread extends Thread {
        ApplicationThread() {
        }

        public void run() {
            // stop is cleared here, inside the new thread. Callers therefore set stop = true
            // first, so any loop still running ends, and then start a thread that clears it again.
            // animate is true only while animate() runs, and callers wait for an old thread to end
            // before starting a new one.
            stop = false;
            animate = true;
            animate();
            animate = false;
        }

    }

    JPanel applicationPane;
    MyTextLabel label_equationDx = new MyTextLabel();
    MyTextLabel label_equationDy = new MyTextLabel();
    MyTextLabel label_equationDz = new MyTextLabel();
    MyTextLabel label_equationDx2 = new MyTextLabel();
    MyTextLabel label_equationDy2 = new MyTextLabel();
    MyTextLabel label_equationDz2 = new MyTextLabel();
    MyTextLabel label_xx1 = new MyTextLabel();      //axes labels
    MyTextLabel label_yy1 = new MyTextLabel();
    MyTextLabel label_xx2 = new MyTextLabel();
    MyTextLabel label_yz2 = new MyTextLabel();
    MyTextLabel label_xy3 = new MyTextLabel();
    MyTextLabel label_yz3 = new MyTextLabel();
    MyTextLabel label_xm = new MyTextLabel();
    MyTextLabel label_xl = new MyTextLabel();
    MyTextLabel label_xll = new MyTextLabel();
    MyTextLabel label_ym = new MyTextLabel();
    MyTextLabel label_yl = new MyTextLabel();
    MyTextLabel label_yr = new MyTextLabel();
    MyTextLabel label_zm = new MyTextLabel();
    MyTextLabel label_zr = new MyTextLabel();
    MyTextLabel label_zrr = new MyTextLabel();
    MyTextLabel label_t2 = new MyTextLabel();      // for t - axis label
    MyTextLabel label_XCoordinates = new MyTextLabel();   // for x(0) =                     all title labels
    MyTextLabel label_YCoordinates = new MyTextLabel();
    MyTextLabel label_ZCoordinates = new MyTextLabel();
    MyTextLabel label_XCoordinates2 = new MyTextLabel();      // for x coordinate
    MyTextLabel label_YCoordinates2 = new MyTextLabel();
    MyTextLabel label_ZCoordinates2 = new MyTextLabel();
    MyTextLabel label_XCoordinates1 = new MyTextLabel();
    MyTextLabel label_YCoordinates1 = new MyTextLabel();
    MyTextLabel label_ZCoordinates1 = new MyTextLabel();
    MyTextLabel label_view = new MyTextLabel();
    /**
     * 1 = xy, 2 = xz, 3 = yz projection; initialValues, fixedPoints, setCoordinateText and animate
     * all switch on it to map between plane and 3-D coordinates, and any other value leaves those
     * switches without effect.
     */
    private int view;
    JCheckBox jCheckBox_xy = new JCheckBox();
    JCheckBox jCheckBox_xz = new JCheckBox();
    JCheckBox jCheckBox_yz = new JCheckBox();
    ButtonGroup buttongroup = new ButtonGroup();
    JCheckBox jCheckBox_x = new JCheckBox();
    JCheckBox jCheckBox_y = new JCheckBox();
    JCheckBox jCheckBox_z = new JCheckBox();
    JButton clearButton = new JButton();
    JButton clearTransientsButton = new JButton();
    JButton pauseButton = new JButton();
    JButton continueButton = new JButton();
    JButton stopButton = new JButton();
    /**
     * Holds r, the coefficient in dy; initSliders starts it at 28 and stateChanged copies it into
     * r.
     */
    MyJSlider r_Slider = new MyJSlider(20, 30, precission, .5, 1, "0");
    MyTextLabel label_r = new MyTextLabel("r");
    MyTextLabel label_r_value = new MyTextLabel();
    /**
     * resultPlane is the phase plane and the only one that takes clicks; resultPlane2 draws the
     * time series and resultPlane3 the reactor circle.
     */
    public PlaneFieldChild resultPlane;
    public PlaneFieldChild2 resultPlane2;
    public PlaneFieldChild3 resultPlane3;
    /**
     * Animation graphics of resultPlane; initNewResultPlane, drawFixedPoints and animate fetch it
     * again each time, since the layer can be recreated.
     */
    Graphics2D g2d;

    public MathFrame() {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // instance is set before jbInit, so it refers to this frame even if initialization fails
        // partway; an exception from jbInit is printed and construction still completes.
        instance = this;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Component initialization.
     */
    private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        setBackground(Colors.toolBackground);
        applicationPane = new JPanel();
        // Null layout, so every child appears only where its own setBounds or constrain call
        // places it.
        applicationPane.setLayout(null);
        applicationPane.setBackground(Colors.toolBackground);
        applicationPane.setForeground(Colors.red);
        resultPlane = new PlaneFieldChild();
        resultPlane2 = new PlaneFieldChild2();
        resultPlane3 = new PlaneFieldChild3();
        add(applicationPane);
        // Each anchor builds on ones computed before it, so the order of these lines matters; e.g.
        // rulerh2 = 334, rulerh3 = 407, rulerh6 = 604, rulerh9 = 130 and rulerh10 = 177.
        rulerh1 = 70;
        rulerh2 = rulerh1 + 264;
        rulerh3 = rulerh2 + 73;
        rulerh4 = rulerh3 + 58;
        rulerh5 = rulerh3 + 115;
        rulerh6 = rulerh2 + 270;
        rulerh7 = rulerh6 + 58;
        rulerh9 = rulerh1 + 51 + 9;
        rulerh10 = rulerh9 + 46 + 1;
        // Vertical anchors work out to rulerv2 = 288, rulerv3 = 309 for the button row, rulerv13 =
        // 329, rulerv5 = 362 for the time-series plane and rulerv4 = 465 for the slider.
        rulerv1 = 24;
        rulerv2 = rulerv1 + 264;
        rulerv3 = rulerv2 + 24-3;
        rulerv13 = rulerv3 + 19+1;
        rulerv5 = rulerv3 + 60 - 5-2;
        rulerv4 = rulerv5 + 90 + 31 - 13 - 5;
        rulerv7 = rulerv1 + 20;
        rulerv8 = rulerv7 + 20;
        // rulerv11 = 276, then rulerv10, rulerv9 and rulerv6 step up by 20 to 256, 236 and 216:
        // three rows of view and series boxes with the "view" label above them.
        rulerv12 = rulerv2 - 125;
        rulerv11 = rulerv12 + 133 - 20;
        rulerv10 = rulerv11 - 20;
        rulerv9 = rulerv10 - 20;
        rulerv6 = rulerv9 - 20;

        // Only the phase plane gets mouse listeners, so clicks on the other two planes start
        // nothing.
        initResultPlane();
        resultPlane.addMouseListener(this);
        resultPlane.addMouseMotionListener(this);
        applicationPane.add(resultPlane);
        initResultPlane2();
        applicationPane.add(resultPlane2);
        initResultPlane3();
        applicationPane.add(resultPlane3);
        // defaultValues must run before initLabels, whose setLabels reads the series flags, and
        // before drawFixedPoints, which reads r and view; initResultPlane3 sets the reactor center
        // that animate uses later.
        defaultValues();
        initLabels();
        initButtons();
        initSliders();
        initCheckBoxes();
        drawReactor();
        drawFixedPoints();
    }

    /**
     * Sets the coefficients, the start state at the origin, step size 1/64 with half step 1/128, r
     * = 28, the yz view and all three series on. It does not touch the slider or boxes;
     * initSliders and initCheckBoxes set those to match.
     */
    void defaultValues() {
        a = 10;
        b = 8.0 / 3;
        xa = 0;
        x = 0;
        ya = 0;
        y = 0;
        za = 0;
        z = 0;
        t = 0;
        tstep = 1.0 / 64;
        hstep = tstep / 2;
        r = 28;
        animate = false;
        stop = false;
        view = 3;
        ang1 = 0;
        xSelected = true;
        ySelected = true;
        zSelected = true;
    }

    /**
     * Only clear starts visible; clear transients, pause, continue and stop are shown once
     * mouseReleased starts a run and hidden again by clear, stop, or a slider change.
     */
    void initButtons() {
        clearButton.setUI(new MyButtonUI(clearButton));
        clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
        clearButton.setBounds(new Rectangle(rulerh1, rulerv3, 51, 19));
        clearButton.setFont(Fonts.getLabelFont());
        clearButton.setBackground(Colors.toolBackground);
        clearButton.setForeground(Colors.buttonText);
        clearButton.setText("clear");
        applicationPane.add(clearButton);

        clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));
        clearTransientsButton.addActionListener(new MathFrame_clearTransientsButton_actionAdapter(this));
        clearTransientsButton.setBounds(new Rectangle(rulerh9, rulerv13, 128, 19));
        clearTransientsButton.setFont(Fonts.getLabelFont());
        clearTransientsButton.setBackground(Colors.toolBackground);
        clearTransientsButton.setForeground(Colors.buttonText);
        clearTransientsButton.setText("clear transients");
        applicationPane.add(clearTransientsButton);clearTransientsButton.setVisible(false);

        pauseButton.setUI(new MyButtonUI(pauseButton));
        pauseButton.addActionListener(new MathFrame_pauseButton_actionAdapter(this));
        pauseButton.setBounds(new Rectangle(rulerh10, rulerv3, 81, 19));
        pauseButton.setFont(Fonts.getLabelFont());
        pauseButton.setBackground(Colors.toolBackground);
        pauseButton.setForeground(Colors.buttonText);
        pauseButton.setText(" pause");
        applicationPane.add(pauseButton);pauseButton.setVisible(false);

        continueButton.setUI(new MyButtonUI(continueButton));
        continueButton.addActionListener(new MathFrame_continueButton_actionAdapter(this));
        // Same rectangle as pauseButton; the handlers show only one of the two at a time.
        continueButton.setBounds(new Rectangle(rulerh10, rulerv3, 81, 19));
        continueButton.setFont(Fonts.getLabelFont());
        continueButton.setBackground(Colors.toolBackground);
        continueButton.setForeground(Colors.buttonText);
        continueButton.setText(" continue");
        applicationPane.add(continueButton);continueButton.setVisible(false);

        stopButton.setUI(new MyButtonUI(stopButton));
        stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));
        stopButton.setBounds(new Rectangle(rulerh9, rulerv3, 46, 19));
        stopButton.setFont(Fonts.getLabelFont());
        stopButton.setBackground(Colors.toolBackground);
        stopButton.setForeground(Colors.buttonText);
        stopButton.setText("stop");
        applicationPane.add(stopButton);stopButton.setVisible(false);
    }

    /**
     * The three view boxes share a ButtonGroup, so at most one is selected; the x, y and z boxes
     * are independent.
     */
    void initCheckBoxes() {
        jCheckBox_xy.setUI(new MyRadioRealButtonUI());
        jCheckBox_xy.setBounds(rulerh6, rulerv9, 50, 20);
        jCheckBox_xy.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 1, 12));
        jCheckBox_xy.setText(" XY");
        jCheckBox_xy.setBackground(Colors.toolBackground);
        jCheckBox_xy.setForeground(Colors.textColor);
        buttongroup.add(jCheckBox_xy);
        applicationPane.add(jCheckBox_xy);
        jCheckBox_xy.addItemListener(this);

        jCheckBox_xz.setUI(new MyRadioRealButtonUI());
        jCheckBox_xz.setBounds(rulerh6, rulerv10, 50, 20);
        jCheckBox_xz.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 1, 12));
        jCheckBox_xz.setText(" XZ");
        jCheckBox_xz.setBackground(Colors.toolBackground);
        jCheckBox_xz.setForeground(Colors.textColor);
        buttongroup.add(jCheckBox_xz);
        applicationPane.add(jCheckBox_xz);
        jCheckBox_xz.addItemListener(this);

        jCheckBox_yz.setUI(new MyRadioRealButtonUI());
        jCheckBox_yz.setBounds(rulerh6, rulerv11, 50, 20);
        jCheckBox_yz.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 1, 12));
        jCheckBox_yz.setText(" YZ");
        jCheckBox_yz.setBackground(Colors.toolBackground);
        jCheckBox_yz.setForeground(Colors.textColor);
        // Clicked before its listener is attached, so yz starts selected without calling
        // itemStateChanged; view is already 3 from defaultValues.
        jCheckBox_yz.doClick();
        buttongroup.add(jCheckBox_yz);
        applicationPane.add(jCheckBox_yz);
        jCheckBox_yz.addItemListener(this);

        jCheckBox_x.setUI(new MyCheckBoxUI(jCheckBox_x));
        jCheckBox_x.setBackground(Colors.toolBackground);
        jCheckBox_x.setForeground(Colors.graphGreen);
        jCheckBox_x.setText(" x");
        // Same pattern: checked before the listener exists, matching xSelected = true from
        // defaultValues.
        jCheckBox_x.doClick();
        jCheckBox_x.setBounds(new Rectangle(rulerh6 + 80, rulerv9, 30, 20));
        applicationPane.add(jCheckBox_x);
        jCheckBox_x.addItemListener(this);

        jCheckBox_y.setUI(new MyCheckBoxUI(jCheckBox_y));
        jCheckBox_y.setBackground(Colors.toolBackground);
        jCheckBox_y.setForeground(Colors.graphViolet);
        jCheckBox_y.setText(" y");
        jCheckBox_y.doClick();
        jCheckBox_y.setBounds(new Rectangle(rulerh6 + 80, rulerv10, 30, 20));
        applicationPane.add(jCheckBox_y);
        jCheckBox_y.addItemListener(this);

        jCheckBox_z.setUI(new MyCheckBoxUI(jCheckBox_z));
        jCheckBox_z.setBackground(Colors.toolBackground);
        jCheckBox_z.setForeground(Colors.graphLightBlue);
        jCheckBox_z.setText(" z");
        jCheckBox_z.doClick();
        jCheckBox_z.setBounds(new Rectangle(rulerh6 + 80, rulerv11, 30, 20));
        applicationPane.add(jCheckBox_z);
        jCheckBox_z.addItemListener(this);
    }

    /**
     * Builds the equation texts, axis letters for the three projections, the time-series legend
     * letters, the x(0), y(0), z(0) titles and their value labels, then adds them to the pane.
     * Only the yz axis letters start visible, matching the initial view.
     */
    void initLabels() {
        label_equationDx.setColor(Colors.graphGreen);
        label_equationDx.setBounds(new Rectangle(rulerh3, rulerv1, 63, 20));
        label_equationDx.setText("dx/dt = ");
        label_equationDx.alignRight();

        label_equationDy.setColor(Colors.graphViolet);
        label_equationDy.setBounds(new Rectangle(rulerh3, rulerv7, 63, 20));
        label_equationDy.setText("dy/dt = ");
        label_equationDy.alignRight();

        label_equationDz.setColor(Colors.graphLightBlue);
        label_equationDz.setBounds(new Rectangle(rulerh3, rulerv8, 63, 20));
        label_equationDz.setText("dz/dt = ");
        label_equationDz.alignRight();

        label_equationDx2.setColor(Colors.graphGreen);
        label_equationDx2.setBounds(new Rectangle(rulerh4 + 5, rulerv1, 80, 20));
        label_equationDx2.setText("-10x+10y");
        label_equationDx2.alignLeft();

        label_equationDy2.setColor(Colors.graphViolet);
        label_equationDy2.setBounds(new Rectangle(rulerh4 + 5, rulerv7, 80, 20));
        label_equationDy2.setText("-xz+rx-y");
        label_equationDy2.alignLeft();

        label_equationDz2.setColor(Colors.graphLightBlue);
        label_equationDz2.setBounds(new Rectangle(rulerh4 + 5, rulerv8, 80, 20));
        label_equationDz2.setText("xy-(8/3)z");
        label_equationDz2.alignLeft();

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

        // Legend letters for the time-series plane: each series letter exists in two or three
        // copies at slightly different x offsets, and setLabels shows whichever copies fit the
        // checked combination.
        label_xll.setColor(Colors.graphGreen);
        label_xll.setBounds(new Rectangle(rulerh1 - 14, rulerv5 - 7 - 20, 6, 20));
        label_xll.setText("x");
        label_xll.alignCenter();
        label_xll.setVisible(false);

        label_xl.setColor(Colors.graphGreen);
        label_xl.setBounds(new Rectangle(rulerh1 - 9, rulerv5 - 7 - 20, 6, 20));
        label_xl.setText("x");
        label_xl.alignCenter();

        label_xm.setColor(Colors.graphGreen);
        label_xm.setBounds(new Rectangle(rulerh1 - 3, rulerv5 - 7 - 20, 6, 20));
        label_xm.setText("x");
        label_xm.alignCenter();
        label_xm.setVisible(false);

        label_yl.setColor(Colors.graphViolet);
        label_yl.setBounds(new Rectangle(rulerh1 - 9, rulerv5 - 7 - 20, 6, 20));
        label_yl.setText("y");
        label_yl.alignCenter();
        label_yl.setVisible(false);

        label_ym.setColor(Colors.graphViolet);
        label_ym.setBounds(new Rectangle(rulerh1 - 3, rulerv5 - 7 - 20, 6, 20));
        label_ym.setText("y");
        label_ym.alignCenter();
        label_ym.setVisible(false);

        label_yr.setColor(Colors.graphViolet);
        label_yr.setBounds(new Rectangle(rulerh1 + 6, rulerv5 - 7 - 20, 6, 20));
        label_yr.setText("y");
        label_yr.alignCenter();

        label_zm.setColor(Colors.graphLightBlue);
        label_zm.setBounds(new Rectangle(rulerh1 - 2, rulerv5 - 7 - 20, 6, 20));
        label_zm.setText("z");
        label_zm.alignCenter();
        label_zm.setVisible(false);

        label_zr.setColor(Colors.graphLightBlue);
        label_zr.setBounds(new Rectangle(rulerh1 + 6, rulerv5 - 7 - 20, 6, 20));
        label_zr.setText("z");
        label_zr.alignCenter();
        label_zr.setVisible(false);

        label_zrr.setColor(Colors.graphLightBlue);
        label_zrr.setBounds(new Rectangle(rulerh1 + 7, rulerv5 - 7 - 20, 6, 20));
        label_zrr.setText("z");
        label_zrr.alignCenter();
        label_zrr.setVisible(false);
        // the strip's legend names the boxes checked at the start
        setLabels();

        // Its x, rulerh1 + 660, is the right edge of resultPlane2's bounds (rulerh1 − 30 + 690),
        // the end of the time axis.
        label_t2.setColor(Colors.textColor);
        label_t2.setBounds(new Rectangle(rulerh1+650+10,rulerv5+60-12,30,20));
        label_t2.setText("t");
        label_t2.alignLeft();

        label_XCoordinates.setColor(Colors.graphGreen);
        label_XCoordinates.setBounds(new Rectangle(rulerh6, rulerv1, 58, 20));
        label_XCoordinates.setText("x(0) = ");
        label_XCoordinates.alignRight();

        label_YCoordinates.setColor(Colors.graphViolet);
        label_YCoordinates.setBounds(new Rectangle(rulerh6, rulerv7, 58, 20));
        label_YCoordinates.setText("y(0) = ");
        label_YCoordinates.alignRight();

        label_ZCoordinates.setColor(Colors.graphLightBlue);
        label_ZCoordinates.setBounds(new Rectangle(rulerh6, rulerv8, 58, 20));
        label_ZCoordinates.setText("z(0) = ");
        label_ZCoordinates.alignRight();

        // Hidden until a click; setCoordinateText fills in and shows the start point.
        label_XCoordinates2.setColor(Colors.graphGreen);
        label_XCoordinates2.setBounds(new Rectangle(rulerh7, rulerv1, (67), 20));
        label_XCoordinates2.setVisible(false);
        label_XCoordinates2.alignRight();

        label_YCoordinates2.setColor(Colors.graphViolet);
        label_YCoordinates2.setBounds(new Rectangle(rulerh7, rulerv7, (67), 20));
        label_YCoordinates2.setVisible(false);
        label_YCoordinates2.alignRight();

        label_ZCoordinates2.setColor(Colors.graphLightBlue);
        label_ZCoordinates2.setBounds(new Rectangle(rulerh7, rulerv8, (67), 20));
        label_ZCoordinates2.setVisible(false);
        label_ZCoordinates2.alignRight();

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
        applicationPane.add(label_xll);
        applicationPane.add(label_xl);
        applicationPane.add(label_xm);
        applicationPane.add(label_yl);
        applicationPane.add(label_ym);
        applicationPane.add(label_yr);
        applicationPane.add(label_zm);
        applicationPane.add(label_zr);
        applicationPane.add(label_zrr);
        applicationPane.add(label_t2);
        applicationPane.add(label_XCoordinates);
        applicationPane.add(label_YCoordinates);
        applicationPane.add(label_ZCoordinates);
        applicationPane.add(label_XCoordinates2);
        applicationPane.add(label_YCoordinates2);
        applicationPane.add(label_ZCoordinates2);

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
     * The value label is positioned from the slider's getX() and getWidth() as read after
     * constrain has been called.
     */
    void initSliders() {
        r_Slider.setBackground(Colors.toolBackground);
        r_Slider.setForeground(Colors.sliderLabels);
        r_Slider.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 0, 10));
        r_Slider.setDoubleValue(28);
        r_Slider.constrain(rulerh1 - 10, rulerv4, 36, 10, 25);

        r_Slider.addValueLabel(label_r_value);
        label_r_value.setColor(Colors.textColor);
        label_r_value.setNumberFormat("0.00");
        label_r_value.setBounds(new Rectangle(r_Slider.getX() + r_Slider.getWidth(), rulerv4 + 17, 100, 20));
        applicationPane.add(label_r_value);

        applicationPane.add(r_Slider);
        // Added last, so setDoubleValue(28) above runs before this frame listens and does not
        // reach stateChanged.
        r_Slider.addChangeListener(this);
    }

    /**
     * Starts with x from −30 to 30 and y from 0 to 60, the range itemStateChanged also uses for
     * the xz and yz views.
     */
    void initResultPlane() {
        initNewResultPlane(-30,30,0,60);
    }

    /**
     * Reconfigures the phase plane's ranges, ticks and bounds at start and on each view change,
     * then fetches g2d again for later drawing.
     */
    void initNewResultPlane(double xmin, double xmax, double ymin, double ymax) {
        resultPlane.setXMinimum(xmin);
        resultPlane.setXMaximum(xmax);
        resultPlane.setYMinimum(ymin);
        resultPlane.setYMaximum(ymax);
        resultPlane.setXGrid(0);
        resultPlane.setYGrid(0);
        resultPlane.setXLabel(10);
        resultPlane.setYLabel(10);
        resultPlane.setXMajorTick(10);
        resultPlane.setYMajorTick(10);
        resultPlane.setXMinorTick(5);
        resultPlane.setYMinorTick(5);
        resultPlane.setXLabelNumberFormat("0");
        resultPlane.setYLabelNumberFormat("0");
        resultPlane.setMargins(7, 30, 20, 10);
        resultPlane.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 0, 10));
        resultPlane.getYAxisLabel().setText("");
        resultPlane.setXAxisLabelString("");
        // Placed at (40, 17), 30 pixels left of rulerh1 and 7 above rulerv1, 304 by 291 pixels.
        resultPlane.setBounds(new Rectangle(rulerh1 - 30, rulerv1 - 7, 304, 291));

        g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    }

    /**
     * The time axis runs 0 to 650 to match the step counter t, which animate wraps at 650; the
     * value axis −30 to 60 is also the band outside which animate skips time-series points.
     */
    void initResultPlane2() {
        resultPlane2.setXMinimum(0);
        resultPlane2.setXMaximum(650);
        resultPlane2.setYMinimum(-30);
        resultPlane2.setYMaximum(60);
        resultPlane2.setXGrid(0);
        resultPlane2.setYGrid(0);
        resultPlane2.setXLabel(0);
        resultPlane2.setYLabel(15);
        resultPlane2.setXMajorTick(0);
        resultPlane2.setYMajorTick(15);
        resultPlane2.setXMinorTick(0);
        resultPlane2.setYMinorTick(0);
        resultPlane2.setXLabelNumberFormat("0");
        resultPlane2.setYLabelNumberFormat("0");
        resultPlane2.setMargins(7, 30, 10, 10);
        resultPlane2.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 0, 10));
        resultPlane2.getYAxisLabel().setText("");
        resultPlane2.setXAxisLabelString("");
        resultPlane2.setBounds(new Rectangle(rulerh1 - 30, rulerv5 - 7, 690, 107));
        resultPlane2.repaint();
    }

    /**
     * The reactor plane paints no axes; its 0..115 by 0..133 range serves only to find pixel
     * corners for drawReactor and the circle center.
     */
    void initResultPlane3() {
        resultPlane3.setPaintAxes(false);
        resultPlane3.setXMinimum(0);
        resultPlane3.setXMaximum(115);
        resultPlane3.setYMinimum(0);
        resultPlane3.setYMaximum(133);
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
        resultPlane3.setBounds(new Rectangle(rulerh3 - 30, rulerv12 - 7, 155, 160));
        // ccx1 = left edge + 46 + 10 and ccy = top edge + 6 + 3 + 46 + 10, skipping the 6-pixel
        // blue bar and a 3-pixel gap, which puts the center roughly in the middle of the white
        // square drawReactor fills.
        ccx1 = resultPlane3.xd2i(resultPlane3.getXMinimum()) + ccrad + 10;
        ccy = resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3 + ccrad + 10;
    }

    /**
     * Only a view box becoming selected changes the view; the deselect event from the ButtonGroup
     * fails all three view tests. view is set before clear, so clear's drawFixedPoints already
     * uses the new mapping.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == jCheckBox_xy && jCheckBox_xy.isSelected()) {
            view = 1;
            clear();
            // The xy view's vertical axis is y and gets −30..30; the xz and yz views put z there
            // and use 0..60, which contains the fixed points' z = r − 1.
            initNewResultPlane(-30, 30, -30, 30);
            label_xx2.setVisible(false);
            label_xy3.setVisible(false);
            label_yz2.setVisible(false);
            label_yz3.setVisible(false);
            label_xx1.setVisible(true);
            label_yy1.setVisible(true);
            // Drawn again after initNewResultPlane, since clear drew them while the plane still
            // had its previous range.
            drawFixedPoints();
            resultPlane2.recreateAnimationLayer();
            resultPlane2.repaint();
            drawReactor();
        }
        if (e.getSource() == jCheckBox_xz && jCheckBox_xz.isSelected()) {
            view = 2;
            clear();
            initNewResultPlane(-30, 30, 0, 60);
            label_xx1.setVisible(false);
            label_yy1.setVisible(false);
            label_yz3.setVisible(false);
            label_xy3.setVisible(false);
            label_yz2.setVisible(true);
            label_xx2.setVisible(true);
            drawFixedPoints();
            resultPlane2.recreateAnimationLayer();
            resultPlane2.repaint();
            drawReactor();
        }
        if (e.getSource() == jCheckBox_yz && jCheckBox_yz.isSelected()) {
            view = 3;
            clear();
            initNewResultPlane(-30, 30, 0, 60);
            label_xx1.setVisible(false);
            label_yy1.setVisible(false);
            label_xx2.setVisible(false);
            label_yz2.setVisible(false);
            label_xy3.setVisible(true);
            label_yz3.setVisible(true);
            drawFixedPoints();
            resultPlane2.recreateAnimationLayer();
            resultPlane2.repaint();
            drawReactor();
        }
        // The series boxes only set the flag and update the legend; points already drawn stay, and
        // animate reads the flags on its next step.
        if (e.getSource() == jCheckBox_x) {
            xSelected = jCheckBox_x.isSelected();
            setLabels();
        }
        if (e.getSource() == jCheckBox_y) {
            ySelected = jCheckBox_y.isSelected();
            setLabels();
        }
        if (e.getSource() == jCheckBox_z) {
            zSelected = jCheckBox_z.isSelected();
            setLabels();
        }
    }

    //implements ChangeListener
    public void stateChanged(ChangeEvent ev) {
        // Changing r ends the loop through stop, which animate tests each pass, then redraws the
        // fixed points for the new r, recreates the time-series layer, repaints the reactor and
        // hides the start coordinates and run controls until the next click.
        if (ev.getSource() == r_Slider) {
            stop = true;
            pause_continue = 0;
            resultPlane.setDraw1(false);
            r = r_Slider.getDoubleValue();
            drawFixedPoints();
            resultPlane2.recreateAnimationLayer();
            resultPlane2.repaint();
            drawReactor();
            label_XCoordinates2.setVisible(false);
            label_YCoordinates2.setVisible(false);
            label_ZCoordinates2.setVisible(false);
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
    }

    /**
     * Hides all nine legend letters, then shows one centered letter, a left and a right letter, or
     * three letters spread wider, by which series are checked; with none checked none is shown.
     */
    private void setLabels() {
        label_xl.setVisible(false);
        label_xll.setVisible(false);
        label_xm.setVisible(false);
        label_yl.setVisible(false);
        label_ym.setVisible(false);
        label_yr.setVisible(false);
        label_zm.setVisible(false);
        label_zr.setVisible(false);
        label_zrr.setVisible(false);
        if (xSelected && !ySelected && !zSelected)
            label_xm.setVisible(true);
        else if (!xSelected && ySelected && !zSelected)
            label_ym.setVisible(true);
        else if (!xSelected && !ySelected && zSelected)
            label_zm.setVisible(true);
        else if (xSelected && ySelected && !zSelected) {
            label_xl.setVisible(true);
            label_yr.setVisible(true);
        } else if (xSelected && !ySelected && zSelected) {
            label_xl.setVisible(true);
            label_zr.setVisible(true);
        } else if (!xSelected && ySelected && zSelected) {
            label_yl.setVisible(true);
            label_zr.setVisible(true);
        } else if (xSelected && ySelected && zSelected) {
            label_xll.setVisible(true);
            label_ym.setVisible(true);
            label_zrr.setVisible(true);
        }
    }

    /**
     * Writes the clicked point into the value labels by view, showing the missing coordinate as
     * 0.000, the same zero initialValues gives it; e.g. in view 3 a click at (5, 20) shows x
     * 0.000, y 5.000, z 20.000.
     */
    private void setCoordinateText(double x, double y) {
        switch (view) {
            case 1:
                label_XCoordinates2.setText(formatter.format(x));
                label_YCoordinates2.setText(formatter.format(y));
                label_ZCoordinates2.setText("0.000");
                break;
            case 2:
                label_XCoordinates2.setText(formatter.format(x));
                label_YCoordinates2.setText("0.000");
                label_ZCoordinates2.setText(formatter.format(y));
                break;
            case 3:
                label_XCoordinates2.setText("0.000");
                label_YCoordinates2.setText(formatter.format(x));
                label_ZCoordinates2.setText(formatter.format(y));
                break;
        }
        label_XCoordinates2.setVisible(true);
        label_YCoordinates2.setVisible(true);
        label_ZCoordinates2.setVisible(true);
    }

    /**
     * a(y − x) with a = 10; at (1, 1, 1) it gives 0.
     */
    private double dx(double x, double y, double z) {
        return -a*x + a*y;
    }

    /**
     * rx − y − xz; at (1, 1, 1) with r = 28 it gives 26.
     */
    private double dy(double x, double y, double z) {
        return -x*z + r*x - y;
    }

    /**
     * xy − bz; at (1, 1, 1) it gives 1 − 8/3 ≈ −1.667.
     */
    private double dz(double x, double y, double z) {
        return x*y - b*z;
    }



    /**
     * One classical fourth-order Runge–Kutta step of size tstep: slopes at the start, at two
     * half-step trial points (hstep) and at one full-step point are combined with weights 1, 2, 2,
     * 1 over 6. The result goes into xa, ya, za rather than being returned; animate passes in the
     * previous xa, ya, za, so each step builds on the last.
     */
    private void rungeKutta4(double oldx, double oldy, double oldz) {
        double dx1 = dx(oldx, oldy, oldz);
        double dy1 = dy(oldx, oldy, oldz);
        double dz1 = dz(oldx, oldy, oldz);
        double x1 = oldx+dx1*hstep;
        double y1 = oldy+dy1*hstep;
        double z1 = oldz+dz1*hstep;
        double dx2 = dx(x1, y1, z1);
        double dy2 = dy(x1, y1, z1);
        double dz2 = dz(x1, y1, z1);
        double x2 = oldx+dx2*hstep;
        double y2 = oldy+dy2*hstep;
        double z2 = oldz+dz2*hstep;
        double dx3 = dx(x2, y2, z2);
        double dy3 = dy(x2, y2, z2);
        double dz3 = dz(x2, y2, z2);
        // The last trial point takes a full step from the old point along the third slope.
        double x3 = oldx+dx3*tstep;
        double y3 = oldy+dy3*tstep;
        double z3 = oldz+dz3*tstep;
        double dx4 = dx(x3, y3, z3);
        double dy4 = dy(x3, y3, z3);
        double dz4 = dz(x3, y3, z3);
        double dy = (dy1+2*dy2+2*dy3+dy4)/6;
        double dx = (dx1+2*dx2+2*dx3+dx4)/6;
        double dz = (dz1+2*dz2+2*dz3+dz4)/6;
        // All three updates start from the old point, so the order of these assignments has no
        // effect.
        za = oldz+tstep*dz;
        ya = oldy+tstep*dy;
        xa = oldx+tstep*dx;
    }

    /**
     * Lifts the clicked plane point into 3-D: the two plotted axes get the click and the missing
     * axis is 0; e.g. view 2 with x = 3, y = 40 starts at (3, 0, 40).
     */
    private void initialValues() {
        switch (view) {
            case 1:
                xa = x;
                ya = y;
                za = 0;
                break;
            case 2:
                xa = x;
                za = y;
                ya = 0;
                break;
            case 3:
                ya = x;
                za = y;
                xa = 0;
                break;
        }
    }

    /**
     * sqrt(b(r − 1)) is the shared x and y coordinate of a nonzero fixed point; at r = 28 that is
     * sqrt(72) ≈ 8.485. For r ≤ 1 it returns 0, the origin.
     */
    private double xyfp() {// coordinate of the first nontrivial fixed point
        if (r>1)
            return Math.sqrt(b*(r-1));
        else return 0;
    }

    private double xyfm() {// coordinate of the second nontrivial fixed point
        if (r>1)
            return -Math.sqrt(b*(r-1));
        else return 0;
    }

    /**
     * Projects the two nonzero fixed points (±s, ±s, r − 1), s from xyfp, into the current view:
     * in xy both coordinates are ±s, in xz and yz they are (±s, r − 1) because x and y are equal
     * there. At r = 28 the yz view gets (8.485, 27) and (−8.485, 27).
     */
    private void fixedPoints() {
        switch (view) {
            case 1:
                fy1 = fx1 = xyfp();
                fy2 = fx2 = xyfm();
                break;
            case 2:
                fx1 = xyfp();
                fy1 = r-1;
                fx2 = xyfm();
                fy2 = r-1;
                break;
            case 3:
                fx1 = xyfp();
                fy1 = r-1;
                fx2 = xyfm();
                fy2 = r-1;
                break;
        }
    }

    /**
     * Recomputes the projected fixed points, recreates the phase plane's animation layer and draws
     * 4-pixel circles centered on them; for r ≤ 1 it draws a single circle at the plane's (0, 0).
     */
    private void drawFixedPoints() {
        fixedPoints();
        resultPlane.recreateAnimationLayer();
        // Fetched again because the layer was just recreated.
        g2d = (Graphics2D) resultPlane.getAnimationGraphics();
        g2d.setColor(Colors.planeAxisColor);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (r > 24.74) {
            g2d.drawOval(resultPlane.xd2i(fx1) - 2, resultPlane.yd2i(fy1) - 2, 4, 4);
            g2d.drawOval(resultPlane.xd2i(fx2) - 2, resultPlane.yd2i(fy2) - 2, 4, 4);
        } else if (r > 1) {
            g2d.drawOval(resultPlane.xd2i(fx1) - 2, resultPlane.yd2i(fy1) - 2, 4, 4);
            g2d.drawOval(resultPlane.xd2i(fx2) - 2, resultPlane.yd2i(fy2) - 2, 4, 4);
        } else {
            g2d.drawOval(resultPlane.xd2i(0) - 2, resultPlane.yd2i(0) - 2, 4, 4);
        }
        resultPlane.setDraw1(false);
        resultPlane.repaint();
    }

    /**
     * Paints the still picture on resultPlane3's animation layer: a blue 6-pixel bar at the top, a
     * red one at the bottom, light gray frame lines inside them and a 111 by 111 white square.
     * setDraw(false) turns off the dot until animate sets it again.
     */
    private void drawReactor() {
        Graphics2D g2d3 = (Graphics2D) resultPlane3.getAnimationGraphics();
        g2d3.setColor(Colors.graphBlue);
        g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 1, resultPlane3.yd2i(resultPlane3.getYMaximum()), 113, 6);
        g2d3.setColor(Colors.graphRed);
        g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 1, resultPlane3.yd2i(resultPlane3.getYMinimum()) - 6, 113, 6);
        g2d3.setColor(Colors.lightGray);
        g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3, 115, 2);
        g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMinimum()) - 6 - 3 - 2, 115, 2);
        g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3 + 2, 2, 111);
        g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMaximum()) - 2, resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3 + 2, 2, 111);
        g2d3.setColor(Colors.white);
        g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 2, resultPlane3.yd2i(resultPlane3.getYMaximum()) + 6 + 3 + 2, 111, 111);
        resultPlane3.setDraw(false);
        resultPlane3.repaint();
    }

    //implements method in MouseListener
    public void mouseClicked(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    public void mousePressed(MouseEvent e) {

    }

    /**
     * A release strictly inside the phase plane's data range starts a new run from that point; a
     * release outside or on the border does nothing. The old thread is ended and joined first, so
     * no earlier loop writes xa, ya, za after initialValues sets them.
     */
    public void mouseReleased(MouseEvent e) {
        // Pixel position converted to phase-plane data coordinates.
        double mouse_x = resultPlane.xi2d(e.getPoint().x);
        double mouse_y = resultPlane.yi2d(e.getPoint().y);
        if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
            endAnimationThread();
            drawReactor();
            pause_continue = 1;    // initialization of pause-continue buttons
            // The reactor dot restarts at angle 0, the right-hand side of the circle.
            ang1 = 0;
            setCoordinateText(mouse_x, mouse_y);    // display coordinates x(0) on the place of Labels xCoordn
            // x and y keep the click for initialValues, which maps it into xa, ya, za by view.
            x = mouse_x;
            y = mouse_y;
            initialValues();
            // drawFixedPoints recreates the phase-plane layer, and the start marker below is drawn
            // on that new layer.
            drawFixedPoints();
            // The time series restarts at its left edge; resultPlane2's layer is not recreated
            // here, so earlier series remain until t wraps or clear runs.
            t = 0;
            Graphics2D g2d = (Graphics2D) resultPlane.getAnimationGraphics();
            g2d.setColor(Colors.black);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // paintRomb receives the start point in data coordinates and an angle of π/4, drawing
            // with black antialiased graphics.
            resultPlane.paintRomb(g2d, Math.PI / 4, x, y);
            resultPlane.repaint();
            stop = true;
            AppThread = null;
            AppThread = new ApplicationThread();
            AppThread.start();
            // The run starts unpaused, so pause is offered and continue hidden.
            continueButton.setVisible(false);
            clearTransientsButton.setVisible(true);
            pauseButton.setVisible(true);
            stopButton.setVisible(true);
        }
    }

    //implements method in MouseMotionListener
    public void mouseDragged(MouseEvent e) {

    }

    public void mouseMoved(MouseEvent e) {

    }

    /**
     * Runs on the ApplicationThread. Each pass integrates one step, plots it in the phase plane,
     * moves the reactor dot, adds up to three time-series points, then sleeps 20 ms, so a full
     * 650-step sweep takes at least 13 seconds.
     */
    void animate() {
        g2d = (Graphics2D) resultPlane.getAnimationGraphics();
        g2d.setColor(Colors.graphGreen);
        Graphics g2 = resultPlane2.getAnimationGraphics();
        Graphics2D g2d2 = (Graphics2D) g2;
        int sleep = 20;
        int wx1 = 0, wy1 = 0;
        // t, xa, ya, za and ang1 are left as they are when the loop exits, so a following thread
        // resumes where this one stopped.
        while (!stop  && pause_continue != 2 && Thread.currentThread() == AppThread) {  // pause_continue == 2 means paused
            // At the right end the time series wraps: t returns to 0 and the Graphics is fetched
            // again from the recreated layer.
            if (t >= resultPlane2.getXMaximum()) {
                t = 0;
                resultPlane2.recreateAnimationLayer();
                g2d2 = (Graphics2D) resultPlane2.getAnimationGraphics();
            }
            rungeKutta4(xa, ya, za);
            // Pick the two plotted coordinates for the view and convert them to pixels.
            switch (view) {
                case 1:
                    wx1 = resultPlane.xd2i(xa);
                    wy1 = resultPlane.yd2i(ya);
                    break;
                case 2:
                    wx1 = resultPlane.xd2i(xa);
                    wy1 = resultPlane.yd2i(za);
                    break;
                case 3:
                    wx1 = resultPlane.xd2i(ya);
                    wy1 = resultPlane.yd2i(za);
                    break;
            }

            // The bounds test maps the pixel back to data, so a point whose pixel falls outside
            // the plane's range is not drawn and the plane's draw flag is turned off.
            if (resultPlane.xi2d(wx1) < resultPlane.getXMaximum() && resultPlane.xi2d(wx1) > resultPlane.getXMinimum() && resultPlane.yi2d(wy1)>resultPlane.getYMinimum() && resultPlane.yi2d(wy1) < resultPlane.getYMaximum()) {
                resultPlane.setDrawX(wx1);
                resultPlane.setDrawY(wy1);
                resultPlane.setDraw1(true);
                g2d.setColor(Colors.black);
                g2d.drawRect(wx1, wy1, 1, 1);
            } else resultPlane.setDraw1(false);
            resultPlane.repaint();

            // The dot turns at a rate set by x: for x ≈ 8.485 the angle grows by about 0.133 rad
            // per step, roughly 47 steps a turn, and the sign of x sets the direction.
            ang1 += tstep*xa;
            // Screen y grows downward, so subtracting the sine puts positive angles above the
            // center.
            int xp = ccx1 + (int) Math.round(ccrad*Math.cos(ang1));
            int yc = (int) Math.round(ccrad*Math.sin(ang1));
            int yp = ccy - yc;
            // f2 runs from 0 at the bottom of the circle to 1 at the top, so the color blends from
            // (0.6, 0, 0.2), reddish, below to (0.2, 0, 0.6), bluish, above; at mid-height it is
            // (0.4, 0, 0.4).
            float f2 = (float) (yc + ccrad)/(2*ccrad);
            float f1 = 1.0f - f2;
            resultPlane3.setDrawColor(new Color(f1*0.6f + f2*0.2f, 0.0f, f1*0.2f + f2*0.6f));
            // resultPlane3 takes data coordinates, so the pixel point is mapped back with xi2d and
            // yi2d.
            resultPlane3.setDrawX(resultPlane3.xi2d(xp));
            resultPlane3.setDrawY(resultPlane3.yi2d(yp));
            resultPlane3.setDraw(true);
            resultPlane3.repaint();

            // Each checked series is plotted only when its value lies strictly within
            // resultPlane2's −30 to 60 band.
            if (xSelected && (xa > resultPlane2.getYMinimum()) && (xa < resultPlane2.getYMaximum())) {
                g2d2.setColor(Colors.graphGreen);
                g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(xa), 1, 1);
            }
            if (ySelected && (ya > resultPlane2.getYMinimum()) && (ya < resultPlane2.getYMaximum())) {
                g2d2.setColor(Colors.graphViolet);
                g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(ya), 1, 1);
            }
            if (zSelected && (za > resultPlane2.getYMinimum()) && (za < resultPlane2.getYMaximum())) {
                g2d2.setColor(Colors.graphLightBlue);
                g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(za), 1, 1);
            }
            resultPlane2.repaint();
            t++;
            // An interrupt from endAnimationThread ends the sleep early and is caught here; the
            // loop test then fails because AppThread no longer refers to this thread.
            try {
                Thread.sleep(sleep);
            } catch (Exception ex) {
            };
        }
    }

    /**
     * Retires the running thread: AppThread is nulled first so the loop test fails, interrupt cuts
     * the sleep short, and join waits until animate has returned, after which the old loop no
     * longer touches shared state. With no thread held it does nothing.
     */
    private void endAnimationThread() {
        ApplicationThread old = AppThread;
        AppThread = null;
        if (old != null) {
            old.interrupt();
            try {
                old.join();
            } catch (InterruptedException ex) {
                // If the waiting caller is itself interrupted, its interrupt flag is set again
                // rather than lost.
                Thread.currentThread().interrupt();
            }
        }
    }

    public void reset() {

    }

    /**
     * Ends the loop through stop, resets t and the run state, redraws the fixed points, recreates
     * the time-series layer, repaints the reactor and hides the start coordinates and run
     * controls. It does not join the thread; the loop ends at its next test.
     */
    public void clear() {
        stop = true;
        pause_continue = 0;
        t = 0;
        resultPlane.setDraw1(false);
        drawFixedPoints();
        resultPlane.repaint();
        resultPlane2.recreateAnimationLayer();
        resultPlane2.repaint();
        drawReactor();
        label_XCoordinates2.setVisible(false);
        label_YCoordinates2.setVisible(false);
        label_ZCoordinates2.setVisible(false);
        clearTransientsButton.setVisible(false);
        pauseButton.setVisible(false);
        continueButton.setVisible(false);
        stopButton.setVisible(false);
    }

    void clearButton_actionPerformed(ActionEvent e) {
        clear();
    }

    /**
     * While paused it ends the run like the stop button, leaving the time series and recreating
     * only the phase-plane layer. Otherwise it ends the thread, redraws the phase plane with just
     * the fixed points, and starts a new thread from the current xa, ya, za, so the trace goes on
     * without its earlier part; t is not reset, so the time series continues.
     */
    void clearTransientsButton_actionPerformed(ActionEvent e) {
        if (pause_continue == 2) {
            stop = true;
            pause_continue = 0;
            t = 0;
            resultPlane.setDraw1(false);
            drawFixedPoints();
            resultPlane.repaint();
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        } else {
            stop = true;
            endAnimationThread();
            drawFixedPoints();
            resultPlane.repaint();
            stop = true;
            AppThread = null;
            AppThread = new ApplicationThread();
            AppThread.start();
        }
    }

    /**
     * From 1 this gives 2, which animate's loop test reads to exit; the state stays in xa, ya, za
     * for continue.
     */
    void pauseButton_actionPerformed(ActionEvent e) {
        pause_continue = 3-pause_continue;
        pauseButton.setVisible(false);
        continueButton.setVisible(true);
    }

    /**
     * From 2 this gives 1; endAnimationThread then waits for the paused thread to finish before a
     * new one resumes from the kept state.
     */
    void continueButton_actionPerformed(ActionEvent e) {
        pause_continue = 3-pause_continue;
        endAnimationThread();
        stop = true;
        AppThread = null;
        AppThread = new ApplicationThread();
        AppThread.start();
        continueButton.setVisible(false);
        pauseButton.setVisible(true);
    }

    /**
     * Public form of the stop button's steps: ends the loop through stop, resets t and the run
     * state and hides the run controls, leaving drawn traces in place.
     */
    public void stopAnimation() {
        stop = true;
        pause_continue = 0;
        t = 0;
        resultPlane.setDraw1(false);
        resultPlane.repaint();
        clearTransientsButton.setVisible(false);
        pauseButton.setVisible(false);
        continueButton.setVisible(false);
        stopButton.setVisible(false);
    }

    void stopButton_actionPerformed(ActionEvent e) {
        stop = true;
        pause_continue = 0;
        t = 0;
        resultPlane.setDraw1(false);
        resultPlane.repaint();
        clearTransientsButton.setVisible(false);
        pauseButton.setVisible(false);
        continueButton.setVisible(false);
        stopButton.setVisible(false);
    }

    /**
     * Calls the base version, then replaces the label text with this tool's help.
     */
    public void loadToolHelp(HelpTextLabel2 label) {
        super.loadToolHelp(label);
        label.setText("Lorenz Equations\n\n" +
                "Purpose: Here you can view" +
                " solutions of the Lorenz equations from several different viewpoints as well as a 'real life' display of a" +
                " fluid particle moving in a container that is heated from below and cooled from above.\n\n" +
                "To Begin: Click in the phase plane window. You then see the solution being traced out in the phase plane and the selected x(t)-, y(t)-, and z(t)-graphs in the time series plane. Actually, the phase plane graph is a projection of your chosen solution onto the selected plane, as the real solution lives in xyz-space.\n\n" +
                "The Lorenz equations describe the motion of a fluid particle constrained to a circle. Heating the particle from below and cooling it from above causes the motion, which we see in a schematic representation in the box to the right. Note how the particle changes from red (hot) to blue (cool).\n\n" +
                "Further Options: You can change views to the xy- and xz-projections by checking the appropriate box. The clear transients button removes the initial portion of the computed trajectory and lets you see the Lorenz attractor more clearly.");
    }

    /**
     * r itself is copied from the slider only in stateChanged, so this setter changes r through
     * that listener.
     */
    public void setRSlider(double r) {
        r_Slider.setDoubleValue(r);
    }

    public double getRSlider() {
        return r_Slider.getDoubleValue();
    }

    /**
     * doClick selects the box through the ButtonGroup and fires itemStateChanged, which performs
     * the view change; values other than 1 to 3 are ignored.
     */
    public void setRadioButtonIndex(int element) {
        switch (element) {
            case 1:
                jCheckBox_xy.doClick();
                break;
            case 2:
                jCheckBox_xz.doClick();
                break;
            case 3:
                jCheckBox_yz.doClick();
                break;
        }
    }

    /**
     * Follows view's numbering; 0 only when no view box is selected.
     */
    public int getRadioButtonIndex() {
        if (jCheckBox_xy.isSelected())
            return 1;
        else if (jCheckBox_xz.isSelected())
            return 2;
        else if (jCheckBox_yz.isSelected())
            return 3;
        else return 0;
    }

    /**
     * setSelected fires itemStateChanged when the state changes, which updates xSelected and the
     * legend; the y and z setters below work the same way.
     */
    public void setXCheckBox(boolean checked) {
        jCheckBox_x.setSelected(checked);
    }

    public boolean getXCheckBox() {
        return jCheckBox_x.isSelected();
    }

    public void setYCheckBox(boolean checked) {
        jCheckBox_y.setSelected(checked);
    }

    public boolean getYCheckBox() {
        return jCheckBox_y.isSelected();
    }

    public void setZCheckBox(boolean checked) {
        jCheckBox_z.setSelected(checked);
    }

    public boolean getZCheckBox() {
        return jCheckBox_z.isSelected();
    }

}

/*
 * Simulates a series RLC circuit driven by a source A·cos(w·t), solving L di/dt + R i + q/C = A
 * cos(w t), and animates the solution in three plotting panels inside a Swing frame. Five sliders
 * feed the parameter fields for C, R, L, w and A. stateChanged rewrites the equation labels,
 * redraws the circuit diagram when a component switches between zero and nonzero, and halts any
 * running solution. A click in the phase plane or the time plane sets the initial charge and
 * current and starts an ApplicationThread. Its animate loop steps the solution by tstep, plots
 * q(t) and i(t), moves the phase-plane dot and the circuit plane's level, and sleeps 30 ms per
 * step. The event thread and the animation thread share x, y, t, txy and the flags stop, animate
 * and pause_continue, so the handlers that change parameters or restart a run set stop and the
 * loop exits at its next check.
 */
package com.telreno.tools.mathtools.RLCCircuits;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyCheckBoxUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyNumberLabel;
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
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as its own listener for the check boxes, the five sliders and the mouse on the phase and
 * time planes. Each callback tells its sources apart by comparing e.getSource() with the fields,
 * so a new control wired to this frame needs its own branch in the matching method.
 */
public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener, MouseMotionListener {

    /**
     * One animation run. A Thread object cannot be started twice, so every start, continue or
     * restart in this class builds a new instance and stores it in AppThread.
     */
    private class ApplicationThread extends Thread
    {    ApplicationThread()
        { }

        public void run()
        {     stop = false;
            animate = true;
            animate();
            animate = false;
        }
    }

    /**
     * Holds the most recently started run, or null before the first click; handlers join it or end
     * it through this reference.
     */
    private ApplicationThread AppThread = null;
    private boolean animate;
    /**
     * Written by Swing handlers and read in animate's loop condition on the animation thread;
     * volatile makes a write visible to that loop, so it exits after the step in progress.
     */
    private volatile boolean stop;

    private static int NAN = 987656789;

    // 0 = idle, 1 = running, 2 = paused
    private int pause_continue = 0;


    private boolean drawField = true;
    /**
     * Mirror the charge and current check boxes; animate reads them on every step to decide
     * whether the red q(t) and blue i(t) segments are drawn.
     */
    private boolean charge = true;
    private boolean current = true;


    /**
     * Current state of the solution: x is the charge q (horizontal axis of the phase plane) and y
     * the current i (vertical axis). A click writes the initial values here, and rungeKutta4,
     * RungeKutta41, f and g overwrite them step by step.
     */
    private double x;
    private double y;
    /**
     * Last point reached by the L ≠ 0 integration; drawPoint marks it with a square when a run is
     * stopped or interrupted.
     */
    private double lastx;
    private double lasty;
    /**
     * Click handlers and stopAnim reset both t and txy to 0, whereas pause and continue leave them
     * alone, so a resumed run picks up where it left off.
     */
    private double t;
    // The time of the source term: t wraps with the time plane, txy keeps counting.
    private double txy;

    /**
     * Integration step, 0.0625 by default; the L handler drops it to 0.0625/4 = 0.015625 when L is
     * 0.02. hstep is set alongside it as half the step (0.03125 by default) for the midpoint
     * stages of the Runge–Kutta methods.
     */
    private double tstep;
    private double hstep;


    /**
     * Angular frequency w of the source term A·cos(w·t); with w = 0 the source is the constant A,
     * which setLabelText shows as the shorter formulas.
     */
    private double w;

    /**
     * oldl, oldr and olda keep the previous L, R and A slider values. stateChanged compares them
     * with the new values to spot a change between zero and nonzero, the cases in which the
     * circuit drawing is rebuilt.
     */
    private double oldl;
    /**
     * Inductance L. dy divides by it, so the two-dimensional integration runs only when l != 0,
     * and animate switches to the first-order or closed-form branches otherwise.
     */
    private double l;
    /**
     * Capacitance C from c_Slider; it enters the equations as 1/cr in dy and dy1 and as a factor
     * in f and g.
     */
    private double cr;
    private double oldr;
    /**
     * Resistance R. dy1 divides by it, which is why animate uses RungeKutta41 only when r > 0 and
     * the closed forms f and g when R and L are both zero.
     */
    private double r;
    private double olda;
    /**
     * Amplitude A of the source. When it is zero the equation has no time-dependent term, the
     * condition slopeField() needs before it draws arrows.
     */
    private double a;

    private double precission = 0.01;

    /**
     * Two-decimal format for the coordinate readouts; for example, a point at q = 1.2345 is shown
     * as "1.23".
     */
    private DecimalFormat formatter = new DecimalFormat("0.00");

    /**
     * Pixel columns for the null-layout pane, built as chained offsets: rulerh1 = 25, rulerh2 =
     * 145, rulerh3 = 205, rulerh4 = 365, rulerh5 = 435, rulerh6 = 735. Derived ones such as
     * rulerh9 = 492 and rulerh10 = 539 place the 46-pixel stop button and the pause button side by
     * side.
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
    private int rulerh12;
    private int rulerh13;
    private int rulerh14;
    /**
     * Pixel rows, chained the same way. rulerv2 = 126 is, less 7, the top of both plot planes;
     * rulerv4 = 310 and rulerv5 = 330 hold the check boxes and buttons; rulerv6 = 350, rulerv7 =
     * 400 and rulerv8 = 450 hold the L, C/w and R/A slider rows.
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
     * Set by the constructor to the frame being built, so it refers to the last MathFrame created.
     */
    public static MathFrame instance;


    /**
     * Uses a null layout, so every child is placed by setBounds from the ruler values; changing a
     * ruler moves every component positioned from it.
     */
    JPanel applicationPane;

    /**
     * Left and right halves of the circuit equation; setLabelText swaps in the form that matches
     * which of L, R and A are zero. Their initial texts match the default case L ≠ 0, R ≠ 0, A =
     * 0.
     */
    MyTextLabel label_equation = new MyTextLabel ();
    MyTextLabel label_equation2 = new MyTextLabel ();
    /**
     * Show either the first-order system that is integrated or, when L and R are zero, the
     * closed-form q(t) and i(t).
     */
    MyTextLabel label_equationDq = new MyTextLabel ();
    MyTextLabel label_equationDi = new MyTextLabel ();
    MyTextLabel label_equationDq2 = new MyTextLabel ();
    MyTextLabel label_equationDi2 = new MyTextLabel ();


    MyTextLabel label_q = new MyTextLabel ();
    MyTextLabel label_i = new MyTextLabel ();

    MyTextLabel label_q2 = new MyTextLabel ();
    MyTextLabel label_i2 = new MyTextLabel ();
    MyTextLabel label_t2 = new MyTextLabel ();

    /**
     * The plain labels hold the fixed "q0 =" and "i0 =" prefixes. The ...2 labels beside them show
     * the numbers set by setCoordinateText and are hidden whenever no point is being read out.
     */
    MyTextLabel label_q0Coordinates = new MyTextLabel ();
    MyTextLabel label_i0Coordinates = new MyTextLabel ();
    MyTextLabel label_q0Coordinates2 = new MyTextLabel ();
    MyTextLabel label_i0Coordinates2 = new MyTextLabel ();

    MyTextLabel label_zarez = new MyTextLabel ();
    JCheckBox jCheckBox_DirectionField = new JCheckBox();
    JCheckBox jCheckBox_Charge = new JCheckBox();
    JCheckBox jCheckBox_Current = new JCheckBox();


    /**
     * pauseButton and continueButton share one rectangle, and the handlers keep at most one of
     * them visible at a time.
     */
    JButton clearButton = new JButton();
    JButton pauseButton = new JButton();
    JButton continueButton = new JButton();
    JButton stopButton = new JButton();

    JButton clearTransientsButton = new JButton();

    MyJSlider c_Slider = new MyJSlider (0.25, 2.25, 0.01, 0.25, 0.5, "0.0");
    MyTextLabel label_c = new MyTextLabel ("C");
    MyTextLabel label_c_value = new MyTextLabel ();

    MyJSlider r_Slider = new MyJSlider (0, 4, 0.01, 0.5, 1.0, "0");
    MyTextLabel label_r = new MyTextLabel ("R");
    MyTextLabel label_r_value = new MyTextLabel ();


    MyJSlider L_Slider = new MyJSlider (0, 2, 0.01, 0.25, 0.5, "0.0");
    MyTextLabel label_L = new MyTextLabel ("L");
    MyTextLabel label_L_value = new MyTextLabel ();


    MyJSlider w_Slider = new MyJSlider (0, 2, 0.01, 0.25, 0.5, "0.0");
    MyTextLabel label_w = new MyTextLabel ("w");
    MyTextLabel label_w_value = new MyTextLabel ();


    MyJSlider a_Slider = new MyJSlider (0, 2, 0.01, 0.25, 0.5, "0.0");
    MyTextLabel label_a = new MyTextLabel ("A");
    MyTextLabel label_a_value = new MyTextLabel ();


    /**
     * resultPlane is the q–i phase plane. resultPlane2 plots q(t) in red and i(t) in blue against
     * time. resultPlane3 holds the circuit drawing plus a level whose size animate sets from the
     * current.
     */
    public PlaneFieldChild resultPlane;
    public PlaneFieldChild2 resultPlane2;
    public PlaneFieldChild3 resultPlane3;


    /**
     * Mirrors the direction-field check box; slopeField() draws arrows only when this is true and
     * a == 0.
     */
    private boolean slopeField = false;

    /**
     * Graphics of the phase plane's animation layer. slopeField, animate and drawPoint fetch it
     * again after recreateAnimationLayer, so drawing goes to the current layer.
     */
    Graphics2D g2d;

    public MathFrame() {

        // Window events are enabled for the inherited frame. Exceptions from jbInit are printed
        // and swallowed, so the constructor returns even if building the interface failed partway.
        enableEvents (AWTEvent.WINDOW_EVENT_MASK);
        instance=this;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the interface in a fixed order. Planes are created first, and rulers are computed
     * before anything is placed with them. defaultValues runs before slopeField and drawCircuit
     * read r, l and a. Those two drawing calls come last, so the panels start with the default
     * circuit and an empty phase plane.
     */
    private void jbInit() throws Exception {


        this.setLayout (new BorderLayout());
        this.setBackground(Colors.toolBackground);

        applicationPane = new JPanel();

        applicationPane.setLayout (null);
        applicationPane.setBackground(Colors.toolBackground);
        applicationPane.setForeground (Colors.red);

        resultPlane = new PlaneFieldChild();
        resultPlane2 = new PlaneFieldChild2();
        resultPlane3 = new PlaneFieldChild3();

        add (applicationPane);

        rulerh1 = 25;
        rulerh2 =  rulerh1 + 120;
        rulerh3 = rulerh2 + 60;
        rulerh4 = rulerh3 + 160;
        rulerh5 = rulerh4 + 70;
        rulerh6 = rulerh5 + 300;


        rulerh7 = rulerh3 + 35;
        rulerh8 = rulerh7 + 30;

        rulerh9 = rulerh5 + 48 +9;
        rulerh10 = rulerh9 + 46 + 1;

        rulerh11 = rulerh6 - 81;
        rulerh12 = rulerh2 + 175;
        rulerh13 = rulerh12 + 183;
        rulerh14 = rulerh5 + 62;


        rulerv1 = 16;
        rulerv2 = rulerv1 + 110;
        rulerv3 = rulerv2 + 160;
        rulerv4 = rulerv3 + 24;
        rulerv5 = rulerv4 + 19+1;
        rulerv6 = rulerv3 + 89 - 10-15;
        rulerv7 = rulerv6 + 50;
        rulerv8 = rulerv7 + 50;
        rulerv9 = 40;
        rulerv10 = rulerv9 + 20;
        rulerv11 = 12;


        // Only the phase and time planes report mouse events to this frame; the circuit plane gets
        // no listener and ignores clicks.
        initResultPlane();
        resultPlane.addMouseListener(this);
        resultPlane.addMouseMotionListener(this);
        applicationPane.add(resultPlane);

        initResultPlane2();
        resultPlane2.addMouseListener(this);
        resultPlane2.addMouseMotionListener(this);
        applicationPane.add(resultPlane2);

        initResultPlane3();
        applicationPane.add(resultPlane3);




        defaultValues();
        initLabels();
        initButtons();
        initSliders();
        initCheckBoxes();

        slopeField();
        drawCircuit();
    }



    /**
     * Sets the model to the same values the sliders are given in initSliders (C = 1, R = 0.1, L =
     * 1, w = 0, A = 0), so the fields and controls agree without relying on change events. It also
     * marks no run as active.
     */
    void defaultValues() {
        x = 0.0;
        y = 0.0;
        t = 0.0;
        txy = 0.0;

        tstep = 0.0625;
        hstep = tstep/2.0;

        cr = 1.0;
        r = 0.1;
        oldr = 0.1;
        w = 0;
        l = 1.0;
        oldl = 1.0;
        a = 0;
        olda = 0;


        animate = false;
        stop = true;

    }

    /**
     * Only the clear button starts visible. Pause, stop and clear transients appear when a click
     * starts a run and are hidden again by the handlers that end it.
     */
    void initButtons() {
        clearButton.setUI(new MyButtonUI(clearButton));
        clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
        clearButton.setBounds(new Rectangle(rulerh5,rulerv4,48,19));
        clearButton.setFont (Fonts.getLabelFont());
        clearButton.setBackground(Colors.toolBackground);
        clearButton.setForeground (Colors.buttonText);
        clearButton.setText("clear");
        applicationPane.add(clearButton);


        pauseButton.setUI(new MyButtonUI(pauseButton));
        pauseButton.addActionListener(new MathFrame_pauseButton_actionAdapter(this));
        pauseButton.setBounds(new Rectangle(rulerh10,rulerv4,81,19));
        pauseButton.setFont (Fonts.getLabelFont());
        pauseButton.setBackground(Colors.toolBackground);
        pauseButton.setForeground (Colors.buttonText);
        pauseButton.setText(" pause");
        applicationPane.add(pauseButton);
        pauseButton.setVisible(false);


        continueButton.setUI(new MyButtonUI(continueButton));
        continueButton.addActionListener(new MathFrame_continueButton_actionAdapter(this));
        continueButton.setBounds(new Rectangle(rulerh10,rulerv4,81,19));
        continueButton.setFont (Fonts.getLabelFont());
        continueButton.setBackground(Colors.toolBackground);
        continueButton.setForeground (Colors.buttonText);
        continueButton.setText(" continue");
        applicationPane.add(continueButton);
        continueButton.setVisible(false);

        stopButton.setUI(new MyButtonUI(stopButton));
        stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));
        stopButton.setBounds(new Rectangle(rulerh9,rulerv4,46,19));
        stopButton.setFont (Fonts.getLabelFont());
        stopButton.setBackground(Colors.toolBackground);
        stopButton.setForeground (Colors.buttonText);
        stopButton.setText("stop");
        applicationPane.add(stopButton);
        stopButton.setVisible(false);

        clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));
        clearTransientsButton.addActionListener(new MathFrame_clearTransientsButton_actionAdapter(this));
        clearTransientsButton.setBounds(new Rectangle(rulerh9,rulerv5,128,19));
        clearTransientsButton.setFont (Fonts.getLabelFont());
        clearTransientsButton.setBackground(Colors.toolBackground);
        clearTransientsButton.setForeground (Colors.buttonText);
        clearTransientsButton.setText("clear transients");
        applicationPane.add(clearTransientsButton);
        clearTransientsButton.setVisible(false);
    }

    void  initLabels() {
        label_equation.setColor(Colors.graphGreen);
        label_equation.setBounds(new Rectangle(rulerh12,rulerv11,183,20));
        label_equation.setText("L di/dt + Ri + (1/C)q = ");
        label_equation.alignRight();

        label_equation2.setColor(Colors.graphGreen);
        label_equation2.setBounds(new Rectangle(rulerh13,rulerv11,80,20));
        label_equation2.setText("0");
        label_equation2.alignLeft();



        label_equationDq.setColor(Colors.textColor);
        label_equationDq.setBounds(new Rectangle(rulerh5,rulerv9,62,20));
        label_equationDq.setText("dq/dt = ");
        label_equationDq.alignRight();

        label_equationDq2.setColor(Colors.textColor);
        label_equationDq2.setBounds(new Rectangle(rulerh14,rulerv9,200,20));
        label_equationDq2.setText("i");
        label_equationDq2.alignLeft();


        label_equationDi.setColor(Colors.textColor);
        label_equationDi.setBounds(new Rectangle(rulerh5,rulerv10,62,20));
        label_equationDi.setText("di/dt = ");
        label_equationDi.alignRight();

        label_equationDi2.setColor(Colors.textColor);
        label_equationDi2.setBounds(new Rectangle(rulerh14,rulerv10,230,20));
        label_equationDi2.setText("(-Ri - (1/C)q) / L");
        label_equationDi2.alignLeft();


        // Axis letters: q sits to the right of the phase plane and i above it. The q, i and t
        // letters by the time plane reuse the red and blue of the curves they name.
        label_q.setColor(Colors.graphRed);
        label_q.setBounds(new Rectangle(rulerh4 + 10,rulerv2 + 80 - 12,30,20));
        label_q.setText("q");
        label_q.alignLeft();


        label_i.setColor(Colors.graphBlue);
        label_i.setBounds(new Rectangle(rulerh3 + 80 - 2,rulerv2 - 7 - 20,30,20));
        label_i.setText("i");
        label_i.alignLeft();


        label_q2.setColor(Colors.graphRed);
        label_q2.setBounds(new Rectangle(rulerh5 - 11,rulerv2 - 7 - 20,10,20));
        label_q2.setText("q");
        label_q2.alignCenter();

        label_i2.setColor(Colors.graphBlue);
        label_i2.setBounds(new Rectangle(rulerh5 + 4,rulerv2 - 7 - 20,10,20));
        label_i2.setText("i");
        label_i2.alignCenter();

        label_t2.setColor(Colors.textColor);
        label_t2.setBounds(new Rectangle(rulerh5 + 300 + 10,rulerv2 + 80 - 12,30,20));
        label_t2.setText("t");
        label_t2.alignLeft();



        label_q0Coordinates.setColor(Colors.graphRed);
        label_q0Coordinates.setBounds(new Rectangle(rulerh7,rulerv9,33,20));
        label_q0Coordinates.setText("q0 =");
        label_q0Coordinates.setSubscript(1,1);
        label_q0Coordinates.alignRight();


        label_i0Coordinates.setColor(Colors.graphBlue);
        label_i0Coordinates.setBounds(new Rectangle(rulerh7,rulerv10,33,20));
        label_i0Coordinates.setText("i0 =");
        label_i0Coordinates.setSubscript(1,1);
        label_i0Coordinates.alignRight();

        label_q0Coordinates2.setColor(Colors.graphRed);
        label_q0Coordinates2.setBounds(new Rectangle(rulerh8,rulerv9,47,20));
        label_q0Coordinates2.setVisible(false);
        label_q0Coordinates2.alignRight();

        label_i0Coordinates2.setColor(Colors.graphBlue);
        label_i0Coordinates2.setBounds(new Rectangle(rulerh8,rulerv10,47,20));
        label_i0Coordinates2.setVisible(false);
        label_i0Coordinates2.alignRight();

        applicationPane.add(label_equation);
        applicationPane.add(label_equation2);
        applicationPane.add(label_equationDq);
        applicationPane.add(label_equationDi);
        applicationPane.add(label_equationDq2);
        applicationPane.add(label_equationDi2);
        applicationPane.add(label_q);
        applicationPane.add(label_i);
        applicationPane.add(label_q2);
        applicationPane.add(label_i2);
        applicationPane.add(label_t2);
        applicationPane.add(label_q0Coordinates);
        applicationPane.add(label_i0Coordinates);
        applicationPane.add(label_q0Coordinates2);
        applicationPane.add(label_i0Coordinates2);


        label_c.setColor(Colors.textColor);
        label_c.setText("C");
        label_c.setBounds(new Rectangle(rulerh3 - 40,rulerv7 + 17,30,20));
        label_c.alignRight();
        applicationPane.add(label_c);



        label_r.setColor(Colors.textColor);
        label_r.setText("R");
        label_r.setBounds(new Rectangle(rulerh3 - 40,rulerv8 + 17,30,20));
        label_r.alignRight();
        applicationPane.add(label_r);




        label_L.setColor(Colors.textColor);
        label_L.setText("L");
        label_L.setBounds(new Rectangle(rulerh3 - 40,rulerv6 + 17,30,20));
        label_L.alignRight();
        applicationPane.add(label_L);



        label_w.setColor(Colors.textColor);
        // The label text is the single omega character, and the 0 passed to setSymbolFont is its
        // index, the same index convention setLabelText uses for ω inside longer strings.
        label_w.setText(GreekLetter.omega);
        label_w.setSymbolFont(0,1);
        label_w.setBounds(new Rectangle(rulerh5 - 40,rulerv7 + 17,30,20));
        label_w.alignRight();
        applicationPane.add(label_w);


        label_a.setColor(Colors.textColor);
        label_a.setText("A");
        label_a.setBounds(new Rectangle(rulerh5 - 40,rulerv8 + 17,30,20));
        label_a.alignRight();
        applicationPane.add(label_a);


    }




    /**
     * Each slider gets its initial value before addChangeListener(this), so these setDoubleValue
     * calls set the displayed value without running stateChanged. The mouse listeners on C, R and
     * L redraw the direction field when the knob is released.
     */
    void initSliders() {
        c_Slider.setBackground(Colors.toolBackground);
        c_Slider.setForeground (Colors.sliderLabels);
        c_Slider.setUI(new MySliderUIReverseTicks(c_Slider));
        c_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        c_Slider.setDoubleValue(1.00);
        c_Slider.constrain(rulerh3 - 10,rulerv7,36,10,13);
        c_Slider.addValueLabel(label_c_value);
        c_Slider.setClickSnapValue (0.25);

        c_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {
                slopeField();
            }

            public void mouseClicked(MouseEvent evt) {}

            public void mouseEntered(MouseEvent evt) {}

            public void mouseExited(MouseEvent evt) {}

            public void mousePressed(MouseEvent evt) {


            }
        } );

        label_c_value.setColor(Colors.textColor);
        label_c_value.setNumberFormat("0.00");
        label_c_value.setBounds(new Rectangle(c_Slider.getX() + c_Slider.getWidth(),rulerv7 + 17,50,20));
        applicationPane.add(label_c_value);
        applicationPane.add(c_Slider);
        c_Slider.addChangeListener(this);


        // Custom tick labels for the C slider. The integer keys step by 50 while the texts step by
        // 0.5, so each integer position of the slider stands for 0.01 of capacitance.
        Dictionary table = new Hashtable();
        MyNumberLabel l;

        l = new MyNumberLabel();
        l.setFont(Fonts.getSliderLabelFont());
        l.setForeground (Colors.sliderLabels);
        l.setText("0.5");
        table.put(new Integer(25),l);


        l = new MyNumberLabel();
        l.setFont(Fonts.getSliderLabelFont());
        l.setForeground (Colors.sliderLabels);
        l.setText("1.0");
        table.put(new Integer(75),l);


        l = new MyNumberLabel();
        l.setFont(Fonts.getSliderLabelFont());
        l.setForeground (Colors.sliderLabels);
        l.setText("1.5");
        table.put(new Integer(125),l);


        l = new MyNumberLabel();
        l.setFont(Fonts.getSliderLabelFont());
        l.setForeground (Colors.sliderLabels);
        l.setText("2.0");
        table.put(new Integer(175),l);


        c_Slider.setLabelTable(table);
        c_Slider.repaint();


        r_Slider.setBackground(Colors.toolBackground);
        r_Slider.setForeground (Colors.sliderLabels);
        r_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        r_Slider.setDoubleValue(0.10);
        r_Slider.constrain(rulerh3 - 10,rulerv8,36,10,13);
        r_Slider.addValueLabel(label_r_value);
        r_Slider.setClickSnapValue (0.5);


        r_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {
                slopeField();
            }

            public void mouseClicked(MouseEvent evt) {}

            public void mouseEntered(MouseEvent evt) {}

            public void mouseExited(MouseEvent evt) {}

            public void mousePressed(MouseEvent evt) {}
        } );

        label_r_value.setColor(Colors.textColor);
        label_r_value.setNumberFormat("0.00");
        label_r_value.setBounds(new Rectangle(r_Slider.getX() + r_Slider.getWidth(),rulerv8 + 17,50,20));
        applicationPane.add(label_r_value);
        applicationPane.add(r_Slider);
        r_Slider.addChangeListener(this);

        L_Slider.setBackground(Colors.toolBackground);
        L_Slider.setForeground (Colors.sliderLabels);
        L_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        L_Slider.setDoubleValue(1.00);
        L_Slider.constrain(rulerh3 - 10,rulerv6,36,10,13);
        L_Slider.addValueLabel(label_L_value);
        L_Slider.setClickSnapValue (0.25);


        L_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {
                slopeField();
            }

            public void mouseClicked(MouseEvent evt) {}

            public void mouseEntered(MouseEvent evt) {}

            public void mouseExited(MouseEvent evt) {}

            public void mousePressed(MouseEvent evt) {}
        } );


        label_L_value.setColor(Colors.textColor);
        label_L_value.setNumberFormat("0.00");
        label_L_value.setBounds(new Rectangle(L_Slider.getX() + L_Slider.getWidth(),rulerv6 + 17,50,20));
        applicationPane.add(label_L_value);
        applicationPane.add(L_Slider);
        L_Slider.addChangeListener(this);


        w_Slider.setBackground(Colors.toolBackground);
        w_Slider.setForeground (Colors.sliderLabels);
        w_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        w_Slider.setDoubleValue(0.00);
        w_Slider.constrain(rulerh5 - 10,rulerv7,36,10,13);
        w_Slider.addValueLabel(label_w_value);
        w_Slider.setClickSnapValue (0.25);

        w_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {

            }

            public void mouseClicked(MouseEvent evt) {}

            public void mouseEntered(MouseEvent evt) {}

            public void mouseExited(MouseEvent evt) {}

            public void mousePressed(MouseEvent evt) {}
        } );

        label_w_value.setColor(Colors.textColor);
        label_w_value.setNumberFormat("0.00");
        label_w_value.setBounds(new Rectangle(w_Slider.getX() + w_Slider.getWidth(),rulerv7 + 17,50,20));
        applicationPane.add(label_w_value);
        applicationPane.add(w_Slider);
        w_Slider.addChangeListener(this);


        a_Slider.setBackground(Colors.toolBackground);
        a_Slider.setForeground (Colors.sliderLabels);
        a_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        a_Slider.setDoubleValue(0.00);
        a_Slider.constrain(rulerh5 - 10,rulerv8,36,10,13);
        a_Slider.addValueLabel(label_a_value);
        a_Slider.setClickSnapValue (0.25);

        a_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {
            }

            public void mouseClicked(MouseEvent evt) {}
            public void mouseEntered(MouseEvent evt) {}
            public void mouseExited(MouseEvent evt) {}
            public void mousePressed(MouseEvent evt) {}
        } );


        label_a_value.setColor(Colors.textColor);
        label_a_value.setNumberFormat("0.00");
        label_a_value.setBounds(new Rectangle(a_Slider.getX() + a_Slider.getWidth(),rulerv8 + 17,50,20));
        applicationPane.add(label_a_value);
        applicationPane.add(a_Slider);
        a_Slider.addChangeListener(this);
    }


    /**
     * doClick toggles each box to selected before addItemListener(this) is called, so the starting
     * state shows both curves without running itemStateChanged. The fields charge and current are
     * already true from their declarations.
     */
    void initCheckBoxes() {
        jCheckBox_DirectionField.setUI(new MyCheckBoxUI(jCheckBox_DirectionField));
        jCheckBox_DirectionField.setBackground(Colors.toolBackground);
        jCheckBox_DirectionField.setForeground (Colors.slopeFieldGrey);
        jCheckBox_DirectionField.setText(" direction field");
        jCheckBox_DirectionField.setBounds(new Rectangle(rulerh3, rulerv4,150,20));
        applicationPane.add(jCheckBox_DirectionField);
        jCheckBox_DirectionField.addItemListener(this);

        jCheckBox_Charge.setUI(new MyCheckBoxUI(jCheckBox_Charge));
        jCheckBox_Charge.setBackground(Colors.toolBackground);
        jCheckBox_Charge.setForeground (Colors.graphRed);
        jCheckBox_Charge.setText(" q: charge");
        jCheckBox_Charge.setAlignmentX(1.0f);

        jCheckBox_Charge.doClick();
        jCheckBox_Charge.setBounds(new Rectangle(rulerh11, rulerv4,100,20));
        applicationPane.add(jCheckBox_Charge);
        jCheckBox_Charge.addItemListener(this);


        jCheckBox_Current.setUI(new MyCheckBoxUI(jCheckBox_Current));
        jCheckBox_Current.setBackground(Colors.toolBackground);
        jCheckBox_Current.setForeground (Colors.graphBlue);
        jCheckBox_Current.setText(" i: current");
        jCheckBox_Current.setAlignmentX(1.0f);
        jCheckBox_Current.doClick();
        jCheckBox_Current.setBounds(new Rectangle(rulerh11, rulerv5,100,20));
        applicationPane.add(jCheckBox_Current);
        jCheckBox_Current.addItemListener(this);


    }

    /**
     * Phase plane: q and i both span −4 to 4 with a 1-unit label step. animate and drawPoint draw
     * a point only strictly inside these bounds, and clicks outside them are ignored.
     */
    void initResultPlane()
    {
        resultPlane.setXMinimum(-4.0);
        resultPlane.setXMaximum(4.0);
        resultPlane.setYMinimum(-4.0);
        resultPlane.setYMaximum(4.0);

        resultPlane.setXGrid (0.0);
        resultPlane.setYGrid (0.0);

        resultPlane.setXLabel(1.0);
        resultPlane.setYLabel(1.0);

        resultPlane.setXMajorTick(1.0);
        resultPlane.setYMajorTick(1.0);
        resultPlane.setXMinorTick(0.5);
        resultPlane.setYMinorTick(0.5);

        resultPlane.setXLabelNumberFormat("0");
        resultPlane.setYLabelNumberFormat("0");
        resultPlane.setMargins(7,30,20,10);
        resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane.getYAxisLabel().setText("");
        resultPlane.setXAxisLabelString("");

        resultPlane.setBounds(new Rectangle(rulerh3 - 30,rulerv2 - 7,200,187));
        g2d = (Graphics2D)resultPlane.getAnimationGraphics ();
    }

    /**
     * Time plane: t spans 0 to 6π ≈ 18.85. At tstep = 0.0625 that is about 302 steps, roughly nine
     * seconds at 30 ms per step, before animate wraps t to 0 and starts a fresh layer.
     */
    void initResultPlane2()
    {
        resultPlane2.setXMinimum(0.0);
        resultPlane2.setXMaximum(6.0 * Math.PI);
        resultPlane2.setYMinimum(-4.0);
        resultPlane2.setYMaximum(4.0);

        resultPlane2.setXGrid (0.0);
        resultPlane2.setYGrid (0.0);

        resultPlane2.setXLabel(0.0);
        resultPlane2.setYLabel(1.0);

        resultPlane2.setXMajorTick(0.0);
        resultPlane2.setYMajorTick(1.0);
        resultPlane2.setXMinorTick(0.0);
        resultPlane2.setYMinorTick(0.5);

        resultPlane2.setXLabelNumberFormat("0");
        resultPlane2.setYLabelNumberFormat("0");
        resultPlane2.setMargins(7,30,20,10);
        resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane2.getYAxisLabel().setText("");
        resultPlane2.setXAxisLabelString("");

        resultPlane2.setBounds(new Rectangle(rulerh5 - 30,rulerv2 - 7,340,187));

    }

    /**
     * Circuit plane: axes are turned off, and its 160×407-pixel bounds give drawCircuit room for
     * the 300-pixel loop it places 40 pixels in from the left, right and bottom of the plotted
     * area.
     */
    void initResultPlane3()
    {
        resultPlane3.setPaintAxes(false);
        resultPlane3.setXMinimum(0.0);
        resultPlane3.setXMaximum(40);
        resultPlane3.setYMinimum(-4.0);
        resultPlane3.setYMaximum(9.0);

        resultPlane3.setXGrid (0.0);
        resultPlane3.setYGrid (0.0);

        resultPlane3.setXLabel(0.0);
        resultPlane3.setYLabel(0.0);

        resultPlane3.setXMajorTick(0.0);
        resultPlane3.setYMajorTick(0.0);
        resultPlane3.setXMinorTick(0.0);
        resultPlane3.setYMinorTick(0.0);

        resultPlane3.setXLabelNumberFormat("0");
        resultPlane3.setYLabelNumberFormat("0");
        resultPlane3.setMargins(7,30,20,10);
        resultPlane3.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane3.getYAxisLabel().setText("");
        resultPlane3.setXAxisLabelString("");

        resultPlane3.setBounds(new Rectangle(rulerh1 - 30,rulerv1 - 7,160,407));

    }


    /**
     * If a run is active, its last phase point is marked before the run is halted. The
     * direction-field box leaves t and txy as they are and only redraws the field, while the
     * charge and current boxes go through stopAnim, which also resets the times.
     */
    public void itemStateChanged(ItemEvent e) {

        if (e.getSource() == jCheckBox_DirectionField)
        {

            if (!stop)
            {
                drawPoint(lastx,lasty);
            }
            stop = true;
            pause_continue = 0;
            resultPlane.setDraw(false);
            slopeField = jCheckBox_DirectionField.isSelected();
            slopeField();
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
        if (e.getSource() == jCheckBox_Charge)
        {
            if (!stop)
            {
                drawPoint(lastx,lasty);
            }
            stopAnim();
            charge = jCheckBox_Charge.isSelected();
        }
        if (e.getSource() == jCheckBox_Current)
        {
            if (!stop)
            {
                drawPoint(lastx,lasty);
            }
            stopAnim();
            current = jCheckBox_Current.isSelected();
        }
    }


    /**
     * Every slider branch sets stop so a running animation loop exits at its next check. It also
     * resets pause_continue to 0 so the hover readouts come back, and hides the buttons tied to a
     * run. The C branch leaves the labels alone because changing C does not change which terms
     * appear in the equations.
     */
    public void stateChanged( ChangeEvent e )
    {
        if (e.getSource() == c_Slider)
        {
            stop = true;
            pause_continue = 0;
            cr = c_Slider.getDoubleValue();
            slopeField();
            resultPlane.setDraw(false);
            resultPlane.repaint();
            label_q0Coordinates2.setVisible(false);
            label_i0Coordinates2.setVisible(false);
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
        if (e.getSource() == r_Slider)
        {
            stop = true;
            pause_continue = 0;
            r = r_Slider.getDoubleValue();
            slopeField();

            setLabelText();

            // The circuit is redrawn on a fresh layer only when R moves between zero and nonzero,
            // the moments when drawCircuit switches between a plain wire and the resistor zigzag.
            if ((oldr == 0 && r != 0) || (oldr != 0 && r == 0))
            {
                resultPlane3.recreateAnimationLayer();
                drawCircuit();
                resultPlane3.repaint();
            }
            oldr = r;

            resultPlane.setDraw(false);
            resultPlane.repaint();
            label_q0Coordinates2.setVisible(false);
            label_i0Coordinates2.setVisible(false);

            // With R and L both zero, the charge is fixed by the closed form q = C·A·cos(w·t), so
            // the q0 readout prefix is hidden.
            if(r == 0 && l == 0 )
                label_q0Coordinates.setVisible(false);
            else
                label_q0Coordinates.setVisible(true);

            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
        if (e.getSource() == L_Slider)
        {
            stop = true;
            pause_continue = 0;
            l = L_Slider.getDoubleValue();
            slopeField();


            setLabelText();

            // Same zero/nonzero test as for R, here switching the right side of the loop between a
            // wire and the coil.
            if ((oldl == 0 && l != 0) || (oldl != 0 && l == 0))
            {
                resultPlane3.recreateAnimationLayer();
                drawCircuit();
                resultPlane3.repaint();
            }

            // When L becomes nonzero again, the phase plane and its labels return, and the
            // direction-field box reappears only if A is zero. When L becomes zero they are
            // hidden, since dy divides by l, and the time plane is cleared.
            if(oldl == 0 && l!=0)
            {


                label_i.setVisible(true);
                label_q.setVisible(true);
                resultPlane.setVisible(true);
                resultPlane.setDraw(false);
                resultPlane.repaint();
                label_i0Coordinates.setVisible(true);
                if (a == 0)
                    jCheckBox_DirectionField.setVisible(true);
            }
            else if(oldl != 0 && l == 0)
            {
                label_i.setVisible(false);
                label_q.setVisible(false);
                resultPlane.setVisible(false);
                label_i0Coordinates.setVisible(false);
                jCheckBox_DirectionField.setVisible(false);
                resultPlane2.recreateAnimationLayer();
                resultPlane2.repaint();
            }
            else
            {
                resultPlane.setDraw(false);
                resultPlane.repaint();
            }
            oldl = l;

            // The smaller step applies only when the slider reports exactly 0.02. Worked through,
            // tstep = 0.015625 and hstep = 0.0078125, so each sweep of the time plane takes four
            // times as many steps.
            if (l == 0.02)
                tstep =  0.0625/4.0;
            else
                tstep =  0.0625;
            hstep = tstep/2.0;

            label_q0Coordinates2.setVisible(false);
            label_i0Coordinates2.setVisible(false);

            if(r == 0 && l == 0)
                label_q0Coordinates.setVisible(false);
            else
                label_q0Coordinates.setVisible(true);

            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
        // Changing w only alters the forcing term, so the equation labels are rewritten but the
        // circuit and direction field are left as they are. The field is drawn only when A = 0,
        // where w has no effect.
        if (e.getSource() == w_Slider)
        {
            if (!stop)
            {
                drawPoint(lastx,lasty);
            }
            stop = true;
            pause_continue = 0;
            w = w_Slider.getDoubleValue();
            setLabelText();
            resultPlane.setDraw(false);
            resultPlane.repaint();
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
        if (e.getSource() == a_Slider)
        {
            if (!stop)
            {
                drawPoint(lastx,lasty);
            }
            stop = true;
            pause_continue = 0;

            a = a_Slider.getDoubleValue();

            setLabelText();

            // A switch between zero and nonzero A adds or removes the source symbol in the circuit
            // drawing.
            if ((olda == 0 && a != 0) || (olda != 0 && a == 0))
            {
                resultPlane3.recreateAnimationLayer();
                drawCircuit();
                resultPlane3.repaint();
            }

            // The direction field is offered only for L ≠ 0 and A = 0: with a nonzero source,
            // di/dt depends on t, so a fixed arrow field would only describe t = 0. Showing the
            // box again unchecks it and clears the flag.
            if (a == 0 && l != 0)
            {
                jCheckBox_DirectionField.setVisible(true);
                jCheckBox_DirectionField.setSelected(false);
                slopeField = false;
            }
            else
                jCheckBox_DirectionField.setVisible(false);



            // When the source is switched on, the time plane is cleared and slopeField() runs with
            // a != 0, which wipes the arrows from the phase plane.
            if ((olda == 0 && a != 0))
            {
                resultPlane2.recreateAnimationLayer();
                resultPlane2.repaint();
                slopeField();

            }


            olda = a;

            resultPlane.setDraw(false);
            resultPlane.repaint();
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
    }




    /**
     * Shows the readout for a point. i is shown only when L ≠ 0, since otherwise the current
     * follows from q. q is shown unless both L and R are zero, where q comes from the closed form.
     * The parameters shadow the fields x and y, which are not changed here.
     */
    private void setCoordinateText(double x, double y)
    {


        if (l != 0)
        {
            label_i0Coordinates2.setText(formatter.format(y));
            label_i0Coordinates2.setVisible(true);
        }

        if (l != 0 || r != 0)
        {
            label_q0Coordinates2.setText(formatter.format(x));
            label_q0Coordinates2.setVisible(true);
        }

    }

    /**
     * Picks one of eight texts from whether l, r and a are zero; inside the forced cases, w == 0
     * replaces cos(w·t) by the constant A. The first argument of each setSymbolFont call is the
     * index of ω in the string just set, e.g. 6 in "A cos(ωt)" and 3 and 9 in "-CAω sin(ωt)", so
     * editing a formula means recounting that index.
     */
    private void setLabelText()
    {
        if(l == 0 && r == 0 && a == 0)
        {
            label_equation.setText("(1/C)q = ");
            label_equation2.setText("0");
            label_equationDq.setText("q(t) = ");
            label_equationDq2.setText("0");
            label_equationDi.setText("i(t) = ");
            label_equationDi2.setText("0");
        }
        else if(l == 0 && r == 0 && a != 0)
        {
            label_equation.setText("(1/C)q = ");
            label_equation2.setText("A cos("+GreekLetter.omega+"t)");
            label_equation2.setSymbolFont(6,1);
            if(w == 0)
            {
                label_equationDq.setText("q(t) = ");
                label_equationDq2.setText("CA");
                label_equationDi.setText("i(t) = ");
                label_equationDi2.setText("0");
            }
            else
            {
                label_equationDq.setText("q(t) = ");
                label_equationDq2.setText("CA cos("+GreekLetter.omega+"t)");
                label_equationDq2.setSymbolFont(7,1);
                label_equationDi.setText("i(t) = ");
                label_equationDi2.setText("-CA"+GreekLetter.omega+" sin("+GreekLetter.omega+"t)");
                label_equationDi2.setSymbolFont(3,1);
                label_equationDi2.setSymbolFont(9,1);
            }
        }
        else if(l == 0 && r != 0 && a == 0)
        {
            label_equation.setText("Ri + (1/C)q = ");
            label_equation2.setText("0");
            label_equationDq.setText("dq/dt = ");
            label_equationDq2.setText("-(1/C)q / R");
            label_equationDi.setText("i"+"= ");
            label_equationDi2.setText("dq/dt");
        }
        else if(l != 0 && r == 0 && a == 0)
        {
            label_equation.setText("L di/dt + (1/C)q = ");
            label_equation2.setText("0");

            label_equationDq.setText("dq/dt = ");
            label_equationDq2.setText("i");
            label_equationDi.setText("di/dt = ");
            label_equationDi2.setText("(-(1/C)q) / L");
        }
        else if(l == 0 && r != 0 && a != 0)
        {
            label_equation.setText("Ri + (1/C)q = ");
            label_equation2.setText("A cos("+GreekLetter.omega+"t)");
            label_equation2.setSymbolFont(6,1);
            label_equationDq.setText("dq/dt = ");
            if(w == 0)
            {
                label_equationDq2.setText("(-(1/C)q + A) / R");
            }
            else
            {
                label_equationDq2.setText("(-(1/C)q + A cos("+GreekLetter.omega+"t)) / R");
                label_equationDq2.setSymbolFont(17,1);
            }

            label_equationDi.setText("i = ");
            label_equationDi2.setText("dq/dt");
        }
        else if(l != 0 && r == 0 && a != 0)
        {
            label_equation.setText("L di/dt + (1/C)q = ");
            label_equation2.setText("A cos("+GreekLetter.omega+"t)");
            label_equation2.setSymbolFont(6,1);
            label_equationDq.setText("dq/dt = ");
            label_equationDq2.setText("i");
            label_equationDi.setText("di/dt = ");
            if(w == 0)
            {
                label_equationDi2.setText("(-(1/C)q + A) / L");
            }
            else
            {
                label_equationDi2.setText("(-(1/C)q + A cos("+GreekLetter.omega+"t)) / L");
                label_equationDi2.setSymbolFont(17,1);
            }
        }
        else if(l != 0 && r != 0 && a == 0)
        {
            label_equation.setText("L di/dt + Ri + (1/C)q = ");
            label_equation2.setText("0");
            label_equationDq.setText("dq/dt = ");
            label_equationDq2.setText("i");
            label_equationDi.setText("di/dt = ");
            label_equationDi2.setText("(-Ri - (1/C)q) / L");
        }
        else if(l != 0 && r != 0 && a != 0)
        {
            label_equation.setText("L di/dt + Ri + (1/C)q = ");
            label_equation2.setText("A cos("+GreekLetter.omega+"t)");
            label_equation2.setSymbolFont(6,1);
            label_equationDq.setText("dq/dt = ");
            label_equationDq2.setText("i");
            label_equationDi.setText("di/dt = ");
            if(w == 0)
            {
                label_equationDi2.setText("(-Ri - (1/C)q + A) / L");
            }
            else
            {
                label_equationDi2.setText("(-Ri - (1/C)q + A cos("+GreekLetter.omega+"t)) / L");
                label_equationDi2.setSymbolFont(22,1);
            }
        }
    }

    private double force(double a, double w, double t)
    {
        return a*Math.cos(w*t);
    }

    private double dx(double x, double y)
    {
        // dq/dt = i: the charge changes at the rate of the current and does not depend on q
        // itself.
        return y;
    }
    private double dy(double x, double y, double t)
    {
        // di/dt solved from L di/dt + R i + q/C = A cos(w t). Example with C = 1, R = 0.1, L = 1,
        // A = 0 at q = 1, i = 0: (−1 − 0 + 0) / 1 = −1.
        return (-(1 / cr)*x - r*y + a*Math.cos(w*t))      /l;
    }

    // dq/dt for the circuit without inductance
    private double dy1(double x, double t)
    {
        // From R dq/dt + q/C = A cos(w t); it divides by r, so it is used only while r > 0.
        // Example: C = 1, R = 0.5, A = 0, q = 1 gives −2.
        return (-(1 / cr)*x + a*Math.cos(w*t))      / r;
    }

    // closed-form charge when R = 0 and L = 0
    private double f(double t)
    {
        // From q/C = A cos(w t). Example: C = 1, A = 2, w = 0 gives q = 2 at every t.
        return cr*a*Math.cos(w*t);
    }

    /**
     * The curve plotted as current when R = 0 and L = 0. It returns -C·A·w·sin(w·t).
     */
    private double g(double t)
    {
        // It is the time derivative of f, so the blue current curve is the slope of the red charge
        // curve.
        return -cr*a*w*Math.sin(w*t);
    }


    // one classical Runge-Kutta step of the (q, i) system
    private void rungeKutta4(double oldx, double oldy)
    {


        // Classical RK4 with stage slopes weighted 1, 2, 2, 1: stages two and three use the
        // midpoint at hstep and stage four the full tstep. The source time is txy, not t, so
        // cos(w·t) continues smoothly after the time plane wraps. The new state is written to the
        // fields x and y, while the stages read only the copies oldx and oldy, so those writes
        // cannot disturb them.
        double dx1 = dx(oldx, oldy);
        double dy1 = dy(oldx, oldy, txy);
        double x1 = oldx + dx1 * hstep;
        double y1 = oldy + dy1 * hstep;
        double t1 = txy + hstep;

        double dx2 = dx(x1, y1);
        double dy2 = dy(x1, y1, t1);
        double x2 = oldx + dx2 * hstep;
        double y2 = oldy + dy2 * hstep;
        double t2 = txy + hstep;

        double dx3 = dx(x2, y2);
        double dy3 = dy(x2, y2, t2);
        double x3 = oldx + dx3 * tstep;
        double y3 = oldy + dy3 * tstep;
        double t3 = txy + tstep;

        double dx4 = dx(x3, y3);
        double dy4 = dy(x3, y3, t3);

        // The locals dx and dy share names with the methods, which Java keeps apart, so the calls
        // to dx(...) and dy(...) above still reach the methods.
        double dy = (dy1 + 2.0 * dy2 + 2.0 * dy3 + dy4) / 6.0;
        double dx = (dx1 + 2.0 * dx2 + 2.0 * dx3 + dx4) / 6.0;

        y = oldy + tstep*dy;
        x = oldx + tstep*dx;
    }

    // one Runge-Kutta step of the first-order equation used when L = 0
    private void RungeKutta41(double oldx, double t)
    {


        // The same four-stage scheme applied to the single equation dq/dt = dy1(q, t). Only x is
        // updated, and animate recomputes the current from the new charge. The parameter t shadows
        // the field; the caller passes txy.
        double dx1 = dy1(oldx, t);
        double x1 = oldx + dx1 * hstep;
        double t1 = t + hstep;

        double dx2 = dy1(x1, t1);
        double x2 = oldx + dx2 * hstep;
        double t2 = t + hstep;

        double dx3 = dy1(x2, t2);
        double x3 = oldx + dx3 * tstep;
        double t3 = t + tstep;

        double dx4 = dy1(x3, t3);

        double dx = (dx1 + 2.0 * dx2 + 2.0 * dx3 + dx4) / 6.0;

        x = oldx + tstep*dx;
    }




    /**
     * Paints the circuit onto resultPlane3's animation layer without clearing it, so stateChanged
     * calls recreateAnimationLayer first when redrawing. Pixel y grows downward, so cirtop, 40
     * pixels above the bottom edge, is the lower wire carrying the source. cirbas, 300 pixels
     * higher, is the upper wire carrying the capacitor. midciry, 190 pixels above the bottom, is
     * the loop's vertical middle.
     */
    private void drawCircuit() {
        Graphics g = resultPlane3.getAnimationGraphics ();
        Graphics2D g2d = (Graphics2D)g;
        g2d.setColor (Colors.componentGrey);
        int cirlft = 40 + resultPlane3.xd2i(resultPlane3.getXMinimum());
        int cirrgt = resultPlane3.xd2i(resultPlane3.getXMaximum()) - 40;
        int cirtop = resultPlane3.yd2i(resultPlane3.getYMinimum()) - 40;
        int cirbas = cirtop - 300;
        int midciry = resultPlane3.yd2i(resultPlane3.getYMinimum()) - 190;
        int midcirx = resultPlane3.xd2i(resultPlane3.getXMinimum()) + 60;
        if (System.getProperty("mrj.version") != null)
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setStroke(new BasicStroke(2.0f));
        if(r == 0)
            g2d.drawLine(cirlft, cirbas, cirlft, cirtop);
        else
        {
            // The resistor occupies the 160 pixels centred on midciry. Five zigzag periods of 32
            // pixels fill it exactly (5 × 32 = 160), each drawn as three strokes reaching 8 pixels
            // to either side of the wire.
            int rtop = midciry + 80;
            int rbas = midciry - 80;
            int rlft = cirlft+8;
            int rrgt = cirlft-8;
            g2d.drawLine(cirlft, rtop, cirlft, cirtop);
            g2d.drawLine(cirlft, rbas, cirlft, cirbas);


            for(int i=0; i<5; i++)
            {
                int pnt = rtop - 32*i;
                g2d.drawLine(cirlft, pnt, rlft, pnt-8);
                g2d.drawLine(rlft, pnt-8, rrgt, pnt-24);
                g2d.drawLine(rrgt, pnt-24, cirlft, pnt-32);
            }
            g2d.setFont(Fonts.LABEL);
            g2d.drawString("R", rlft-30, midciry+6);
        }
        if(l == 0)
            g2d.drawLine(cirrgt, cirbas, cirrgt, cirtop);
        else
        {
            int itop = midciry + 80;
            int ilft = cirrgt - 8;
            int irgt = cirrgt + 8;
            int ibas = midciry - 80;
            g2d.drawLine(cirrgt, itop, cirrgt, cirtop);
            g2d.drawLine(cirrgt, ibas, cirrgt, cirbas);
            // The coil is a circle of radius 8 traced from −90° to 3330°: 1140 steps of 3°, or 9.5
            // turns. Each step lifts it by 0.384/3.024 ≈ 0.127 pixels, about 145 pixels in total,
            // so with the starting lift of 8 it spans roughly the 160-pixel gap between itop and
            // ibas.
            double ytr = 8;
            double ystep = 0.384/3.024;
            int ang1=-90; int ang2=3330;
            int ix = (int)Math.round(8*Math.cos((double)ang1*Math.PI/180));
            int iy = (int)Math.round(8*Math.sin((double)ang1*Math.PI/180));
            for (int ang=ang1+3; ang<ang2; ang+=3)
            {
                int oldix = ix, oldiy = iy;
                ix = (int)Math.round(8*Math.cos((double)ang*Math.PI/180));
                iy = (int)Math.round(8*Math.sin((double)ang*Math.PI/180));
                g2d.drawLine(cirrgt+oldix, itop-oldiy-(int)Math.round(ytr), cirrgt+ix, itop-iy-(int)Math.round(ytr));
                ytr += ystep;
            }
            g2d.setFont(Fonts.LABEL);
            g2d.drawString("L", irgt+6, midciry+6);
        }
        if(a == 0)
            g2d.drawLine(cirlft, cirtop, cirrgt, cirtop);
        else
        {
            // The source is a 24-pixel circle on the lower wire with one period of a sine wave
            // inside: 60 steps of 2π/60, scaled 2 pixels per radian in x (about 12.6 pixels wide)
            // and 4 pixels in height.
            int vwy = cirtop;
            int midv = midcirx+1;
            int vtop = vwy+12;
            int vbas = vwy-12;
            int vlft = midv - 12 - 1;
            int vrgt = midv + 12 - 1;
            g2d.drawLine(cirlft, vwy, vlft, vwy);
            g2d.drawLine(cirrgt, vwy, vrgt, vwy);
            g2d.drawOval(vlft, vbas, 24,24);
            g2d.setStroke(new BasicStroke(1.0f));
            double x=0, y=0;
            final double xstep=2*Math.PI/60;
            final double xscale=2;
            while (x <= 2*Math.PI)
            {
                double oldx=x, oldy=y;
                x += xstep;
                y = 4*Math.sin(x);
                g2d.drawLine(vlft+5+(int)Math.round(xscale*oldx), vwy-(int)Math.round(oldy), vlft+5+(int)Math.round(xscale*x), vwy-(int)Math.round(y));
            }
            g2d.setFont(Fonts.LABEL);
            g2d.drawString("V", midv-5, vtop+16);
        }
        // The capacitor sits on the upper wire at the same x as the source. It has a 2×24 flat
        // plate and a curved plate drawn as a 90° arc (135° to 225°) of radius 12√2 ≈ 16.97. The
        // arc's ends lie 16.97·sin 45° = 12 pixels above and below the wire, matching the flat
        // plate's height.
        int midc = midcirx+1;
        int ctop = cirbas+12;
        int cbas = cirbas-12;
        int clft = midc - 4;
        int crgt = midc + 4;
        g2d.drawLine(cirlft, cirbas, clft, cirbas);
        g2d.drawLine(cirrgt, cirbas, crgt, cirbas);
        g2d.setStroke(new BasicStroke(1.0f));
        g2d.fillRect(clft, cbas, 2, 24);
        double radius = 12 * Math.sqrt(2);
        int x00 = (int)Math.round(crgt + radius - 2);
        for (int ang=135; ang<225; ang++)
        {
            int ix = x00 +(int)Math.round(radius * Math.cos((double)ang*Math.PI/180));
            int iy = cirbas + (int)Math.round(radius * Math.sin((double)ang*Math.PI/180));
            g2d.drawLine(ix, iy, ix+1, iy);
        }
        g2d.setFont(Fonts.LABEL);
        g2d.drawString("C", midc-3, cbas-5);

        resultPlane3.repaint();
    }

    private void resistor(int rwx, int midr, int vd, int hd) {
    }

    /**
     * Clears the phase plane's animation layer, which also erases any drawn trajectory, then draws
     * arrows only if A = 0 and the box is checked. Arrows sit on a 20-pixel grid offset 10 pixels
     * from the edges, each 9 pixels long in the direction of (dq/dt, di/dt). dy is evaluated at t
     * = 0, which does not matter because a is zero here.
     */
    private void slopeField( ) {
        resultPlane.recreateAnimationLayer();
        g2d = (Graphics2D)resultPlane.getAnimationGraphics ();
        if(a == 0 && slopeField)
        {
            g2d.setColor(Colors.graphGrey);
            int step = 20;
            int hstep = 10;
            for (int wy= resultPlane.yd2i(resultPlane.getYMaximum())+hstep; wy <= resultPlane.yd2i(resultPlane.getYMinimum()); wy+=step)
            {
                for (int wx= resultPlane.xd2i(resultPlane.getXMinimum())+hstep; wx <= resultPlane.xd2i(resultPlane.getXMaximum())-hstep; wx+=step)
                {
                    double vx = resultPlane.xi2d(wx);
                    double vy = resultPlane.yi2d(wy);

                    double dx = dx(vx, vy);
                    double dy = dy(vx, vy, 0.0);

                    // At the equilibrium q = 0, i = 0 both derivatives vanish, and there is no
                    // direction to draw.
                    if (dx==0.0 && dy==0.0) continue;

                    // −dy is passed because pixel y grows downward while i grows upward, as the
                    // loop bounds running from yd2i(max) to yd2i(min) show.
                    double vctang = PlaneFieldChild.angle(dx, -dy);

                    int sa = (int)Math.round(9 * (Math.sin(vctang)));
                    int ca = (int)Math.round(9 * (Math.cos(vctang)));

                    double wvx1 = resultPlane.xi2d(wx+ca);
                    double wvy1 = resultPlane.yi2d(wy+sa);

                    resultPlane.paintVector(g2d, vx, vy, wvx1, wvy1, 3);                }
            }
        }
        resultPlane.repaint();
    }

    public void mouseClicked(MouseEvent e) {

    }

    /**
     * Shows the coordinate readout on entry, but only while no run is active (animate false and
     * pause_continue 0), so it does not overwrite a run's initial values. On the time plane only
     * the vertical position is read, and it is shown as both q and i.
     */
    public void mouseEntered(MouseEvent e) {
        if (e.getSource() == resultPlane)
        {
            if (!animate && pause_continue==0) {

                double mouse_x = resultPlane.xi2d(e.getPoint().x);
                double mouse_y = resultPlane.yi2d(e.getPoint().y);

                if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
                    setCoordinateText(mouse_x, mouse_y);
                }
            }
        }
        if (e.getSource() == resultPlane2)
        {
            if (!animate && pause_continue==0) {

                double mouse_y = resultPlane2.yi2d(e.getPoint().y);

                if (mouse_y > resultPlane2.getYMinimum() && mouse_y < resultPlane2.getYMaximum()) {
                    setCoordinateText(mouse_y, mouse_y);

                }
            }
        }
    }

    /**
     * Hides the readout when the pointer leaves either plane, again only while idle.
     */
    public void mouseExited(MouseEvent e) {
        if (e.getSource() == resultPlane)
        {
            if (!animate && pause_continue==0) {
                label_q0Coordinates2.setVisible(false);
                label_i0Coordinates2.setVisible(false);
            }
        }

        if (e.getSource() == resultPlane2)
        {
            if (!animate && pause_continue==0) {
                label_q0Coordinates2.setVisible(false);
                label_i0Coordinates2.setVisible(false);
            }
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * A click strictly inside the phase plane restarts the solution from the clicked (q, i). Times
     * restart at 0, the point becomes x and y, and pause_continue = 1 marks the run as active,
     * which also suspends the hover readout until it ends.
     */
    public void mouseReleased(MouseEvent e) {
        if (e.getSource() == resultPlane)
        {
            double mouse_x = resultPlane.xi2d(e.getPoint().x);
            double mouse_y = resultPlane.yi2d(e.getPoint().y);

            if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum())
            {

                // A thread still inside animate is asked to stop and joined, so the old loop has
                // finished before x and y are overwritten. stop is then put back, so the test
                // below marks the interrupted run's last point only if that run was active.
                if (animate) {
                    boolean wasStopped = stop;
                    stop = true;
                    try {
                        AppThread.join();
                    } catch (Exception ex) {
                    }
                    stop = wasStopped;
                }
                if (!stop)
                {
                    drawPoint(lastx,lasty);
                }

                t = 0.0;
                txy = 0.0;
                stop = true;
                AppThread = null;
                pause_continue = 1;
                setCoordinateText(mouse_x, mouse_y);
                x = mouse_x;
                y = mouse_y;

                AppThread = new ApplicationThread();
                AppThread.start();
                // Clear transients is offered only when L ≠ 0, the case where there is a
                // phase-plane trajectory to clear.
                if(l != 0)
                    clearTransientsButton.setVisible(true);
                continueButton.setVisible(false);
                pauseButton.setVisible(true);
                stopButton.setVisible(true);
            }
        }
        // A click in the time plane starts from q and i both equal to the clicked height. When L =
        // 0, animate replaces i from q (or both from the closed form) on the first step, since t
        // is 0.
        if (e.getSource() == resultPlane2)
        {
            double mouse_y = resultPlane2.yi2d(e.getPoint().y);

            if (mouse_y > resultPlane2.getYMinimum() && mouse_y < resultPlane2.getYMaximum())
            {

                if (animate) {
                    try {
                        AppThread.stop();
                    } catch (Exception ex) {
                    }
                }
                if (!stop)
                {
                    drawPoint(lastx,lasty);
                }

                t = 0.0;
                txy = 0.0;
                stop = true;
                AppThread = null;
                pause_continue = 1;
                setCoordinateText(mouse_y, mouse_y);

                x = mouse_y;
                y = mouse_y;

                AppThread = new ApplicationThread();
                AppThread.start();
                if(l != 0)
                    clearTransientsButton.setVisible(true);
                continueButton.setVisible(false);
                pauseButton.setVisible(true);
                stopButton.setVisible(true);
            }
        }
    }

    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Updates the readout while the pointer moves over a plane, only while idle, and hides it when
     * the pointer is outside the plotting bounds.
     */
    public void mouseMoved(MouseEvent e) {

        if (e.getSource() == resultPlane)
        {
            if (!animate && pause_continue==0) {

                double mouse_x = resultPlane.xi2d(e.getPoint().x);
                double mouse_y = resultPlane.yi2d(e.getPoint().y);

                if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
                    setCoordinateText(mouse_x, mouse_y);

                }
                else
                {
                    label_q0Coordinates2.setVisible(false);
                    label_i0Coordinates2.setVisible(false);
                }
            }
        }
        if (e.getSource() == resultPlane2)
        {
            if (!animate && pause_continue==0) {

                double mouse_y = resultPlane.yi2d(e.getPoint().y);

                if (mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
                    setCoordinateText(mouse_y, mouse_y);

                }
                else
                {
                    label_q0Coordinates2.setVisible(false);
                    label_i0Coordinates2.setVisible(false);
                }
            }
        }
    }

    /**
     * Runs on the animation thread until stop is set or a pause sets pause_continue to 2. It
     * chooses one of three methods from L and R. With L = 0 and R > 0 it integrates the
     * first-order equation for q and derives i. With L = 0 and R = 0 it samples the closed forms f
     * and g. Otherwise it integrates the full system and also draws the phase-plane trail. Each
     * step draws one segment per checked curve, sets the circuit level, repaints and sleeps 30 ms.
     */
    void animate()
    {
        g2d = (Graphics2D)resultPlane.getAnimationGraphics ();

        g2d.setColor(Colors.graphGreen);
        Graphics g2 = resultPlane2.getAnimationGraphics();
        Graphics2D g2d2 = (Graphics2D)g2;
        int sleep = 30;
        resultPlane.setDraw(true);

        if(l == 0)
        {
            if(r > 0)
            {
                // On a fresh run (t = 0) the current is made consistent with the clicked charge; a
                // resumed run keeps its values.
                if(t == 0)
                    y = dy1(x, t);
                while (!stop && pause_continue != 2) {
                    if (t >= resultPlane2.getXMaximum()) {
                        t = 0;
                        resultPlane2.recreateAnimationLayer();
                        g2d2 = (Graphics2D)resultPlane2.getAnimationGraphics ();
                    }
                    double oldx = x;
                    double oldy = y;

                    double oldt = t;
                    RungeKutta41(x, txy);

                    // The current is evaluated at the new time, so the plotted i matches the new
                    // q.
                    y = dy1(x, txy + tstep);
                    t += tstep;
                    txy += tstep;

                    if (System.getProperty("mrj.version") != null)
                        g2d2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g2d2.setStroke(new BasicStroke(2.0f));
                    if (charge) {
                        g2d2.setColor(Colors.graphRed);
                        resultPlane2.drawLine(g2d2, oldt, oldx, t, x);

                    }
                    if (current) {
                        g2d2.setColor(Colors.graphBlue);
                        resultPlane2.drawLine(g2d2, oldt, oldy, t, y);


                    }
                    g2d2.setStroke(new BasicStroke(1.0f));

                    resultPlane2.repaint();
                    resultPlane3.setDraw(true);
                    // The level on the circuit plane is the pixel height of i above the phase
                    // plane's bottom edge, less 80. It uses the phase plane's scale even though
                    // that plane is hidden while L = 0.
                    resultPlane3.setYsize(-resultPlane.yd2i(y) + resultPlane.yd2i(resultPlane.getYMinimum()) - 80);
                    resultPlane3.repaint();


                    try {
                        Thread.sleep(sleep);
                    } catch (Exception ex) {
                    }
                }
            }
            else
            {
                // With neither L nor R, the charge is not integrated: x and y are taken from f and
                // g at txy, so the clicked value is replaced by f(0) on a fresh run.
                if(t == 0)
                {
                    x = f(0);
                    y = g(0);
                }
                while (!stop && pause_continue != 2) {
                    if (t >= resultPlane2.getXMaximum()) {
                        t = 0;
                        resultPlane2.recreateAnimationLayer();
                        g2d2 = (Graphics2D)resultPlane2.getAnimationGraphics ();
                    }


                    double oldx = x;
                    double oldy = y;
                    double oldt = t;
                    x = f(txy);
                    y = g(txy);
                    t += tstep;
                    txy += tstep;

                    if (System.getProperty("mrj.version") != null)
                        g2d2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g2d2.setStroke(new BasicStroke(2.0f));
                    if (charge) {
                        g2d2.setColor(Colors.graphRed);
                        resultPlane2.drawLine(g2d2, oldt, oldx, t, x);

                    }
                    if (current) {
                        g2d2.setColor(Colors.graphBlue);
                        resultPlane2.drawLine(g2d2, oldt, oldy, t, y);


                    }
                    g2d2.setStroke(new BasicStroke(1.0f));


                    resultPlane2.repaint();
                    resultPlane3.setDraw(true);
                    resultPlane3.setYsize(-resultPlane.yd2i(y) + resultPlane.yd2i(resultPlane.getYMinimum()) - 80);
                    resultPlane3.repaint();


                    try {
                        Thread.sleep(sleep);
                    } catch (Exception ex) {
                    }
                }
            }
        }
        else
        {
            while (!stop && pause_continue != 2) {
                // After one sweep of the time plane (t reaches 6π) the time graphs restart from
                // the left on a fresh layer, and the Graphics is fetched again. txy keeps
                // counting, so the source term cos(w·t) does not restart.
                if (t >= resultPlane2.getXMaximum()) {
                    t = 0;
                    resultPlane2.recreateAnimationLayer();
                    g2d2 = (Graphics2D)resultPlane2.getAnimationGraphics ();
                }

                double oldx = x;
                double oldy = y;
                double oldt = t;
                rungeKutta4(x, y);


                // Only this branch updates lastx and lasty, so drawPoint later marks the last
                // point of an L ≠ 0 run.
                lastx = x;
                lasty = y;

                // The dot is drawn, and the plane is given the current point, only while it lies
                // strictly inside the phase plane; outside, the plane's draw flag is cleared.
                if ((x < resultPlane.getXMaximum() && x > resultPlane.getXMinimum() && y > resultPlane.getYMinimum() && y < resultPlane.getYMaximum())) {
                    g2d.drawRect (resultPlane.xd2i (x), resultPlane.yd2i (y), 1, 1);
                    resultPlane.setDrawX(x); resultPlane.setDrawY(y);
                    resultPlane.setDraw(true);
                }
                else
                {
                    resultPlane.setDraw (false);
                }
                resultPlane.repaint();

                // The times advance after oldt was saved, so each time-plane segment runs from
                // oldt to oldt + tstep.
                t += tstep;
                txy += tstep;
                if (System.getProperty("mrj.version") != null)
                    g2d2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d2.setStroke(new BasicStroke(2.0f));
                if (charge) {
                    g2d2.setColor(Colors.graphRed);
                    resultPlane2.drawLine(g2d2, oldt, oldx, t, x);


                }
                if (current) {
                    g2d2.setColor(Colors.graphBlue);
                    resultPlane2.drawLine(g2d2, oldt, oldy, t, y);

                }
                g2d2.setStroke(new BasicStroke(1.0f));


                resultPlane2.repaint();
                resultPlane3.setDraw(true);
                resultPlane3.setYsize(-resultPlane.yd2i(y) + resultPlane.yd2i(resultPlane.getYMinimum()) - 80);
                resultPlane3.repaint();


                try {
                    Thread.sleep(sleep);
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Marks (x, y) with a filled 4×4 square centred on the point (offset by 2 pixels), skipped
     * when the point lies outside the phase plane. The parameters shadow the fields; callers pass
     * lastx and lasty.
     */
    void drawPoint(double x, double y) {
        g2d = (Graphics2D) (resultPlane.getAnimationGraphics());
        if (System.getProperty("mrj.version") != null)
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.setColor(Colors.graphGreen);
        if (x < resultPlane.getXMaximum() && x > resultPlane.getXMinimum() && y > resultPlane.getYMinimum() && y < resultPlane.getYMaximum()) {
            g2d.fillRect(resultPlane.xd2i(x) - 2, resultPlane.yd2i(y) - 2, 4, 4);
        }
        g2d.setStroke(new BasicStroke(1.0f));

        resultPlane.repaint();
    }

    public void reset()
    {

    }

    /**
     * Ends any run and resets both times. It redraws the phase plane without a trail (with the
     * field, if selected), clears the time plane, hides the circuit level and returns every
     * run-related control to its idle state.
     */
    void clearButton_actionPerformed(ActionEvent e)
    {
        stop = true;
        if (animate) {
            try {
                AppThread.stop();
            } catch (Exception ex) {
            }
        }
        animate = false;
        pause_continue = 0;
        t = 0.0;
        txy = 0.0;


        resultPlane.setDraw(false);
        slopeField();
        resultPlane.repaint();
        resultPlane2.recreateAnimationLayer();
        resultPlane2.repaint();


        resultPlane3.setDraw(false);
        resultPlane3.repaint();
        label_q0Coordinates2.setVisible(false);
        label_i0Coordinates2.setVisible(false);
        clearTransientsButton.setVisible(false);
        pauseButton.setVisible(false);
        continueButton.setVisible(false);
        stopButton.setVisible(false);
    }

    /**
     * The new value 2 makes animate's loop condition fail, so the thread finishes its current step
     * and exits, clearing animate. x, y, t and txy keep their values for continue.
     */
    void pauseButton_actionPerformed(ActionEvent e)
    {
        // toggles between running (1) and paused (2)
        pause_continue = 3 - pause_continue;
        pauseButton.setVisible(false);
        continueButton.setVisible(true);
    }
    /**
     * Turns 2 back into 1, waits for the paused thread to finish and starts a new one. Because t
     * is not 0, animate skips the fresh-run setup and continues from the saved state. stop is set
     * before the join so the old loop cannot keep running; the new thread clears it again.
     */
    void continueButton_actionPerformed(ActionEvent e)
    {
        pause_continue = 3 - pause_continue;
        stop = true;
        try {
            AppThread.join();
        } catch (Exception ex) {
        }
        AppThread = null;
        AppThread = new ApplicationThread();
        AppThread.start();
        continueButton.setVisible(false);
        pauseButton.setVisible(true);

    }
    /**
     * Halts the run by flag without waiting for the thread, resets the times so the next run
     * starts a new sweep, and hides the run controls.
     */
    public void stopAnim()
    {
        stop = true;
        pause_continue = 0;
        t = 0.0;
        txy = 0.0;
        resultPlane.setDraw(false);
        resultPlane.repaint();
        clearTransientsButton.setVisible(false);
        pauseButton.setVisible(false);
        continueButton.setVisible(false);
        stopButton.setVisible(false);
    }
    /**
     * Public form of the stop button: halt the run, then mark the last phase point.
     */
    public void stopAnimation()
    {
        stopAnim();
        drawPoint(lastx,lasty);
    }
    void stopButton_actionPerformed(ActionEvent e)
    {
        stopAnim();
        drawPoint(lastx,lasty);
    }

    /**
     * While paused, this simply stops and marks the last point. Otherwise it halts and joins the
     * running thread and lets slopeField() wipe the phase-plane trail. It then starts a new thread
     * from the current state and times, so the solution continues without the transient part drawn
     * so far; the time plane keeps its curves.
     */
    void clearTransientsButton_actionPerformed(ActionEvent e)
    {
        if (pause_continue == 2)
        {
            stopAnim();
            drawPoint(lastx,lasty);
        }
        else
        {
            stop = true;
            if (animate) {
                try {
                    AppThread.join();
                } catch (Exception ex) {
                }
            }
            // The new thread sets stop back to false when it begins, so the stop = true here only
            // covers the gap until then.
            animate = false;
            stop = true;
            AppThread = null;
            slopeField();
            AppThread = new ApplicationThread();
            AppThread.start();
        }
    }
    public boolean isSlopeField() {
        return slopeField;
    }
    /**
     * Sets only the flag: the check box and the drawing are not updated until slopeField() next
     * runs.
     */
    public void setSlopeField(boolean slopeField) {
        this.slopeField = slopeField;
    }


    /**
     * Calls the base implementation first, then sets the label to this tool's description.
     */
    public void loadToolHelp(HelpTextLabel2 label)
    {
        super.loadToolHelp(label);

        label.setText("RLC Circuits\n\n"+
              "Purpose: RLCCircuits lets you change parameters in an RLC series circuit and view the corresponding solutions of the equation.\n\n"+
              "To Begin: Click in the q,i plane to see the solution of the system in the phase plane and graphs of q(t) and i(t) in the phase plane. "+
              "Five parameters are available: resistance R, capacitance C, inductance L, amplitude A, and angular frequency w of an external source."
              );
    }
    /**
     * These setters move the slider rather than the fields; r, cr, l, w and a change only if the
     * slider then reports the change to stateChanged.
     */
    public void setRSlider(double doubleValue) {
        r_Slider.setDoubleValue(doubleValue);
    }
    public double getRSlider() {
        return r_Slider.getDoubleValue();
    }
    public void setCSlider(double doubleValue) {
        c_Slider.setDoubleValue(doubleValue);
    }
    public double getCSlider() {
        return c_Slider.getDoubleValue();
    }
    public void setLSlider(double doubleValue) {
        L_Slider.setDoubleValue(doubleValue);
    }
    public double getLSlider() {
        return L_Slider.getDoubleValue();
    }
    public void setWSlider(double doubleValue) {
        w_Slider.setDoubleValue(doubleValue);
    }
    public double getWSlider() {
        return w_Slider.getDoubleValue();
    }
    public void setASlider(double doubleValue) {
        a_Slider.setDoubleValue(doubleValue);
    }
    public double getASlider() {
        return a_Slider.getDoubleValue();
    }
    /**
     * setSelected fires an ItemEvent when the state actually changes, so this runs
     * itemStateChanged and halts any run; setting the current state again fires nothing.
     */
    public void setDirectionField(boolean checked) {
        jCheckBox_DirectionField.setSelected(checked);
    }
    public boolean getDirectionField() {
        return jCheckBox_DirectionField.isSelected();
    }
    public void setCharge(boolean checked) {
        jCheckBox_Charge.setSelected(checked);
    }
    public boolean getCharge() {
        return jCheckBox_Charge.isSelected();
    }
    public void setCurrent(boolean checked) {
        jCheckBox_Current.setSelected(checked);
    }
    public boolean getCurrent() {
        return jCheckBox_Current.isSelected();
    }

}

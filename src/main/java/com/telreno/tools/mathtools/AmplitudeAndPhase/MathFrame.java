/*
 * An interactive Swing tool for the forced damped oscillator y'' + p y' + q y = cos(ωt). Three
 * sliders set p, q and ω, and each change is passed to five plotting panels and halts any running
 * animation. Start launches a worker thread that steps time from 0 to the time plot's right edge,
 * drawing the steady-state solution in red and the forcing in light blue, and moving the drawing
 * on resultPlane3. The event thread and the worker share t, stop and pause_continue, and each new
 * worker starts only after the previous one has been joined. Pause ends the loop but keeps t, so
 * continue resumes from there, while start and stop rewind t to 0.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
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
import java.text.DecimalFormat;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Owns the five plot panels, the buttons and the three sliders, and is the ChangeListener
 * registered on every slider.
 */
public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener {

    /**
     * Runs one pass of animate() on its own thread, so the event thread stays free to handle
     * pause, continue and stop while the loop is running.
     */
    private class ApplicationThread extends Thread {

        ApplicationThread() {
        }

        public void run() {

            animate = true;
            animate();
            animate = false;

        }

    }

    /**
     * The most recently started worker; start and continue set stop and join it before they
     * replace it, so at most one loop draws at a time.
     */
    private ApplicationThread AppThread = null;

    /**
     * True only while an ApplicationThread is inside animate(); defaultValues sets it to false.
     */
    private volatile boolean animate;
    /**
     * Read once per loop step by the worker; slider changes, stopAnim and the joins set it. It is
     * cleared only after the old thread has been joined, just before a new one starts.
     */
    private volatile boolean stop;
    /**
     * 0 when stopped, 1 when running, 2 when paused. The loop exits on 2, and pause and continue
     * switch between 1 and 2 by computing 3 − value.
     */
    private volatile int pause_continue = 0;
    /**
     * Current animation time in the time plot's x units. It advances by tstep per step, is kept
     * across a pause, and is set to 0 by stopAnim.
     */
    private double t;
    /**
     * Time added per animation step, 0.015625. Across the 0…8π time range that is about 25.13 /
     * 0.015625 ≈ 1609 steps.
     */
    private double tstep;
    private double hstep;
    private double p;
    private double q;
    private double w;
    private double precission = 0.01;
    private DecimalFormat formatter = new DecimalFormat("0.00");
    /**
     * rulerh1…rulerh10 are x pixel positions in applicationPane and are computed in jbInit;
     * rulerv1…rulerv11 are the matching y positions.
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
     * Vertical gap in pixels between rulerv1 and rulerv2.
     */
    private int razmak;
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
     * Points to the last MathFrame constructed; it is set before jbInit runs.
     */
    public static MathFrame instance;
    /**
     * Uses a null layout, so every child added to it needs explicit bounds.
     */
    JPanel applicationPane;
    MyTextLabel label_equation = new MyTextLabel();
    MyTextLabel label_t = new MyTextLabel();
    MyTextLabel label_x = new MyTextLabel();
    MyTextLabel label_w2 = new MyTextLabel();
    MyTextLabel label_a= new MyTextLabel();
    MyTextLabel label_w3 = new MyTextLabel();
    MyTextLabel label_fi= new MyTextLabel();
    MyTextLabel label_im= new MyTextLabel();
    MyTextLabel label_re= new MyTextLabel();
    MyTextLabel label_v2 = new MyTextLabel();
    MyTextLabel label_y2 = new MyTextLabel();
    MyTextLabel label_t2 = new MyTextLabel();
    JButton startButton = new JButton();
    JButton pauseButton = new JButton();
    JButton continueButton = new JButton();
    JButton stopButton = new JButton();
    MyJSlider q_Slider = new MyJSlider(1.0, 16.0, 0.1, 0.5, 1.0, "0");
    MyTextLabel label_q = new MyTextLabel("q");
    MyTextLabel label_q_value = new MyTextLabel();
    MyJSlider w_Slider = new MyJSlider(0.0, 4.0, 0.01, 0.5, 1.0, "0");
    MyTextLabel label_w_value = new MyTextLabel();
    MyJSlider p_Slider = new MyJSlider(0.25, 2.25, 0.01, 0.25, 0.5, "0.0");
    MyTextLabel label_p = new MyTextLabel("p");
    MyTextLabel label_p_value = new MyTextLabel();

    /**
     * The time-series plot; animate draws on its animation graphics, and its x maximum ends the
     * loop.
     */
    public PlaneFieldChild resultPlane;
    public PlaneFieldChild2 resultPlane2;
    public PlaneFieldChild3 resultPlane3;
    public PlaneFieldChild4 resultPlane4;
    public PlaneFieldChild5 resultPlane5;
    private boolean slopeField = false;

    /**
     * Graphics of resultPlane's animation layer. initResultPlane sets it and animate fetches it
     * again on each run.
     */
    Graphics2D g2d;

    public MathFrame() {
        // Turns on delivery of window events to this component even when no window listener is
        // registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        instance = this;
        try {
            // Any exception from jbInit is printed and swallowed, so the constructor returns a
            // partly built frame instead of failing.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception {

        setLayout(new BorderLayout());
        setBackground(Colors.toolBackground);
        applicationPane = new JPanel();
        // With no layout manager, the ruler values computed below alone decide where each child
        // sits.
        applicationPane.setLayout(null);
        applicationPane.setBackground(Colors.toolBackground);
        applicationPane.setForeground(Colors.red);

        resultPlane = new PlaneFieldChild();
        resultPlane2 = new PlaneFieldChild2();
        resultPlane3= new PlaneFieldChild3();
        resultPlane4 = new PlaneFieldChild4();
        resultPlane5 = new PlaneFieldChild5();


        add(applicationPane);

        // The rulers must be set before the init methods below, which all read them. Values: h1 =
        // 30, h2 = 80, h3 = 155, h4 = 555, h5 = 630, h6 = 710, h7 = 590, h8 = 479, h9 = 207, h10 =
        // 275.
        rulerh1 = 30;
        rulerh2 = rulerh1 + 50;
        rulerh3 = rulerh2 + 75;
        rulerh4 = rulerh3 + 400;
        rulerh5 = rulerh4 + 75;
        rulerh6 = rulerh5 + 80;
        rulerh7 = rulerh6 - 120;
        // 555 − 76 = 479, so the 76-pixel-wide pause and continue buttons end exactly at rulerh4.
        rulerh8 = rulerh4 - 76;
        // The start button spans x 155…205, so the stop button at 207 sits just to its right with
        // a one-pixel gap.
        rulerh9 = rulerh3 + 51 + 1;
        rulerh10 = rulerh3 + 120;

        razmak = 40;

        // Values: v1 = 31, v2 = 71, v3 = 231, v4 = 255, v5 = 375, v6 = 425, v7 = 151, v8 = 159, v9
        // = 221, v10 = 301, v11 = 366.
        rulerv1 = 31;
        rulerv2 = rulerv1 + razmak;
        rulerv3 = rulerv2 + 160;
        rulerv4 = rulerv3 + 24;
        rulerv5 = rulerv4 + 120;
        rulerv6 = rulerv5 + 50;
        rulerv7 = rulerv2 + 80;
        rulerv8 = rulerv7 + 22 -14;
        rulerv9 = rulerv7 +70;
        rulerv10 = rulerv9 + 80;
        rulerv11 = rulerv10 +65;

        // Each panel is configured and given its bounds before being added; the order among the
        // panels does not matter here.
        initResultPlane();
        applicationPane.add(resultPlane);
        initResultPlane2();
        applicationPane.add(resultPlane2);

        initResultPlane3();
        applicationPane.add(resultPlane3);

        initResultPlane4();
        applicationPane.add(resultPlane4);

        initResultPlane5();
        applicationPane.add(resultPlane5);

        // Field defaults are set before the sliders are built so that the fields and the sliders'
        // starting values agree: q = 1, ω = 1, p = 0.5.
        defaultValues();
        initLabels();
        initButtons();
        initSliders();

        // Runs last, once resultPlane3 already has its range and bounds, since the stand is placed
        // from that panel's pixel conversions.
        drawSpringStand();
    }

    // Initialization
    void defaultValues() {

        t = 0.0;
        // Sets the step size and sleep-free pace of the animation; a larger tstep means fewer and
        // coarser line segments.
        tstep = 0.015625;
        hstep = tstep / 2;
        // These three must match the values given to the sliders in initSliders. stateChanged only
        // runs on a change, so a mismatch would leave the fields out of step with what the sliders
        // show.
        q = 1;
        w = 1.0;
        p = 0.5;
        animate = false;
        stop = false;
    }

    void initButtons() {

        startButton.setUI(new MyButtonUI(startButton));
        startButton.addActionListener(new MathFrame_startButton_actionAdapter(this));
        // Sits at (155, 255), just below the time plot, whose bounds end at y = 64 + 187 = 251.
        startButton.setBounds(new Rectangle(rulerh3, rulerv4, 51, 19));
        startButton.setFont(Fonts.getLabelFont());
        startButton.setBackground(Colors.toolBackground);
        startButton.setForeground(Colors.buttonText);
        startButton.setText("start");
        applicationPane.add(startButton);

        pauseButton.setUI(new MyButtonUI(pauseButton));
        pauseButton.addActionListener(new MathFrame_pauseButton_actionAdapter(this));
        // Pause and continue share the same rectangle; the handlers keep at most one of them
        // visible.
        pauseButton.setBounds(new Rectangle(rulerh8, rulerv4, 76, 19));
        pauseButton.setFont(Fonts.getLabelFont());
        pauseButton.setBackground(Colors.toolBackground);
        pauseButton.setForeground(Colors.buttonText);
        pauseButton.setText(" pause");
        applicationPane.add(pauseButton);
        // Pause, continue and stop stay hidden until start is pressed.
        pauseButton.setVisible(false);

        continueButton.setUI(new MyButtonUI(continueButton));
        continueButton.addActionListener(new MathFrame_continueButton_actionAdapter(this));
        continueButton.setBounds(new Rectangle(rulerh8, rulerv4, 76, 19));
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

    }

    void initLabels() {

        label_equation.setColor(Colors.graphRed);
        label_equation.setBounds(new Rectangle(rulerh10, rulerv1, 255, 20));
        // The superscript and symbol-font calls below address characters by their index in this
        // string. Index 1 and index 6 are the two "2" characters, and index 29 is the ω, so any
        // edit to the text must update those indices.
        label_equation.setText( "d2y/dt2 + p dy/dt + qy = cos(" + GreekLetter.omega + "t)");
        label_equation.setSuperscript( 1, 1 );
        label_equation.setSuperscript( 6, 1 );
        label_equation.setSymbolFont(29,1 );
        label_equation.alignLeft();

        label_t.setColor(Colors.textColor);
        // Placed at (565, 139), at the right end of the time plot's zero line, because the plot's
        // y range −4…4 is centred.
        label_t.setBounds(new Rectangle(rulerh4 + 10, rulerv2 + 80 - 12, 30, 20));
        label_t.setText("t");
        label_t.alignLeft();

        label_x.setColor(Colors.graphRed);
        // Placed at (152, 44), above the left edge of the time plot.
        label_x.setBounds(new Rectangle(rulerh3 - 3, rulerv2 - 7 - 20, 30, 20));
        label_x.setText("y");
        label_x.alignLeft();

        label_w2.setColor(Colors.textColor);
        label_w2.setBounds(new Rectangle(rulerh6 + 10, rulerv2 + 80 - 12, 30, 20));
        label_w2.setText(GreekLetter.omega);
        label_w2.setSymbolFont(0,1);
        label_w2.alignLeft();


        label_a.setColor(Colors.graphBlue);
        // Placed at (626, 44), above resultPlane2, whose bounds start at x = 600.
        label_a.setBounds(new Rectangle(rulerh5 - 4, rulerv2 - 7 - 20, 30, 20));
        label_a.setText("A");
        label_a.alignLeft();

        label_w3.setColor(Colors.textColor);
        // Placed at (720, 209), beside the top of resultPlane4; that panel's y range ends at 0, so
        // its horizontal axis runs along the top.
        label_w3.setBounds(new Rectangle(rulerh6 + 10, rulerv9 - 12, 30, 20));
        label_w3.setText(GreekLetter.omega);
        label_w3.setSymbolFont(0,1);
        label_w3.alignLeft();

        label_fi.setColor(Colors.graphGreen);
        label_fi.setBounds(new Rectangle(rulerh5 - 5, rulerv9 - 7 - 20, 30, 20));
        label_fi.setText(GreekLetter.phi);
        label_fi.setSymbolFont(0,1);
        label_fi.alignLeft();

        label_re.setColor(Colors.textColor);
        // Placed at (720, 374), at the right edge of resultPlane5, which spans x 560…720.
        label_re.setBounds(new Rectangle(rulerh6 + 10, rulerv11 + 20 - 12 , 30, 20));
        label_re.setText("Re");
        label_re.alignLeft();

        label_im.setColor(Colors.textColor);
        // Placed at (642, 339), above resultPlane5.
        label_im.setBounds(new Rectangle(rulerh7 + 60 - 8, rulerv11 - 7 - 20, 30, 20));
        label_im.setText("Im");
        label_im.alignLeft();




        applicationPane.add(label_equation);
        applicationPane.add(label_t);
        applicationPane.add(label_x);
        applicationPane.add(label_w2);
        applicationPane.add(label_a);
        applicationPane.add(label_w3);
        applicationPane.add(label_fi);
        applicationPane.add(label_re);
        applicationPane.add(label_im);

        label_q.setColor(Colors.textColor);
        label_q.setText("q");
        // The q and p name labels sit 40 pixels left of rulerh3, right-aligned, at the height of
        // their sliders (rulerv6 and rulerv5).
        label_q.setBounds(new Rectangle(rulerh3 - 40, rulerv6 + 20 - 3, 30, 20));
        label_q.alignRight();
        applicationPane.add(label_q);

        label_p.setColor(Colors.textColor);
        label_p.setText("p");
        label_p.setBounds(new Rectangle(rulerh3 - 40, rulerv5 + 20 - 3, 30, 20));
        label_p.alignRight();
        applicationPane.add(label_p);

    }

    // Inserting Sliders
    void initSliders() {

        q_Slider.setBackground(Colors.toolBackground);
        q_Slider.setForeground(Colors.sliderLabels);
        q_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        // The starting value is set before addChangeListener, so this setup does not trigger
        // stateChanged.
        q_Slider.setDoubleValue(1.0);
        q_Slider.constrain(rulerh3 - 10, rulerv6, 36, 10, 10);
        q_Slider.addValueLabel(label_q_value);
        label_q_value.setColor(Colors.textColor);
        label_q_value.setNumberFormat("0.00");
        // The value readout is placed right after the slider's own width, which constrain has set
        // just above.
        label_q_value.setBounds(new Rectangle(q_Slider.getX() + q_Slider.getWidth(), rulerv6 + 20 - 3, 50, 20));
        applicationPane.add(label_q_value);
        applicationPane.add(q_Slider);
        q_Slider.addChangeListener(this);


        w_Slider.setBackground(Colors.toolBackground);
        w_Slider.setForeground(Colors.sliderLabels);
        w_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        w_Slider.setDoubleValue(1.0);
        w_Slider.constrain(rulerh5 - 10, rulerv8  , 36, 10, 10);
        w_Slider.addValueLabel(label_w_value);
        label_w_value.setColor(Colors.textColor);
        label_w_value.setNumberFormat("0.00");
        label_w_value.setBounds(new Rectangle(w_Slider.getX() + w_Slider.getWidth(), rulerv8 + 20 - 3, 50, 20));
        applicationPane.add(label_w_value);
        applicationPane.add(w_Slider);
        w_Slider.addChangeListener(this);

        p_Slider.setBackground(Colors.toolBackground);
        p_Slider.setForeground(Colors.sliderLabels);
        p_Slider.setUI(new MySliderUIReverseTicks(p_Slider));
        p_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        p_Slider.setDoubleValue(0.5);
        p_Slider.constrain(rulerh3 - 10, rulerv5, 36, 10, 25);
        p_Slider.addValueLabel(label_p_value);
        p_Slider.setClickSnapValue(0.25);
        label_p_value.setColor(Colors.textColor);
        label_p_value.setNumberFormat("0.00");
        label_p_value.setBounds(new Rectangle(p_Slider.getX() + p_Slider.getWidth(), rulerv5 + 20 - 3, 50, 20));
        applicationPane.add(label_p_value);
        applicationPane.add(p_Slider);
        p_Slider.addChangeListener(this);

        // The keys are integer slider positions that match (value − 0.25) / 0.01 for each label.
        // For example, 0.5 gives 25 and 2.0 gives 175, in line with p_Slider's 0.25 minimum and
        // 0.01 step.
        Dictionary table = new Hashtable();

        MyNumberLabel l = new MyNumberLabel();
        l.setFont(Fonts.getSliderLabelFont());
        l.setForeground(Colors.sliderLabels);
        l.setText("0.5");
        table.put(new Integer(25), l);

        l = new MyNumberLabel();
        l.setFont(Fonts.getSliderLabelFont());
        l.setForeground(Colors.sliderLabels);
        l.setText("1.0");
        table.put(new Integer(75), l);

        l = new MyNumberLabel();
        l.setFont(Fonts.getSliderLabelFont());
        l.setForeground(Colors.sliderLabels);
        l.setText("1.5");
        table.put(new Integer(125), l);

        l = new MyNumberLabel();
        l.setFont(Fonts.getSliderLabelFont());
        l.setForeground(Colors.sliderLabels);
        l.setText("2.0");
        table.put(new Integer(175), l);

        p_Slider.setLabelTable(table);
        p_Slider.repaint();
    }

    void initResultPlane() {

        // The x axis covers four periods of 2π, with labels and major ticks every 2π and minor
        // ticks every π; y runs from −4 to 4.
        resultPlane.setDrawPIonX(true);
        resultPlane.setXMinimum(0);
        resultPlane.setXMaximum(8 * Math.PI);
        resultPlane.setYMinimum(-4.0);
        resultPlane.setYMaximum(4.0);
        resultPlane.setXGrid(0.0);
        resultPlane.setYGrid(0.0);
        resultPlane.setXLabel(2 * Math.PI);
        resultPlane.setYLabel(1.0);
        resultPlane.setXMajorTick(2 * Math.PI);
        resultPlane.setYMajorTick(1.0);
        resultPlane.setXMinorTick(Math.PI );
        resultPlane.setYMinorTick(0.5);
        resultPlane.setXLabelNumberFormat("0");
        resultPlane.setYLabelNumberFormat("0");
        resultPlane.setMargins(7, 30, 20, 10);
        resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane.getYAxisLabel().setText("");
        resultPlane.setXAxisLabelString("");
        resultPlane.setBounds(new Rectangle(rulerh3 - 30, rulerv2 - 7, 440, 187));
         // The first fetch of the animation graphics; animate overwrites it at the start of each
         // run.
         g2d = (Graphics2D) resultPlane.getAnimationGraphics();
       }

    void initResultPlane2() {

        // A 4 × 4 panel at (600, 64) that receives the same p, q and ω as the other panels. Its x
        // labels are set to 0.
        resultPlane2.setXMinimum(0);
        resultPlane2.setXMaximum(4.0);
        resultPlane2.setYMinimum(0);
        resultPlane2.setYMaximum(4.0);
        resultPlane2.setXGrid(0.0);
        resultPlane2.setYGrid(0.0);
        resultPlane2.setXLabel(0);
        resultPlane2.setYLabel(1.0);
        resultPlane2.setXMajorTick(1);
        resultPlane2.setYMajorTick(1.0);
        resultPlane2.setXMinorTick(0.5);
        resultPlane2.setYMinorTick(0.5);
        resultPlane2.setXLabelNumberFormat("0");
        resultPlane2.setYLabelNumberFormat("0");
        resultPlane2.setMargins(7, 30, 5, 10);
        resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane2.getYAxisLabel().setText("");
        resultPlane2.setXAxisLabelString("");
        resultPlane2.setBounds(new Rectangle(rulerh5 - 30, rulerv2 - 7, 120, 92));

    }

void initResultPlane3() {

     // Axes, labels and ticks are all turned off because this panel is only the drawing area for
     // the stand.
     resultPlane3.setPaintAxes(false);
     resultPlane3.setXMinimum(0);
     resultPlane3.setXMaximum(40.0);
     resultPlane3.setYMinimum(-4.0);
     resultPlane3.setYMaximum(9.0);
     resultPlane3.setXGrid(0.0);
     resultPlane3.setYGrid(0.0);
     resultPlane3.setXLabel(0);
     resultPlane3.setYLabel(0.0);
     resultPlane3.setXMajorTick(0);
     resultPlane3.setYMajorTick(0.0);
     resultPlane3.setXMinorTick(0);
     resultPlane3.setYMinorTick(0.0);
     resultPlane3.setXLabelNumberFormat("0");
     resultPlane3.setYLabelNumberFormat("0");
     resultPlane3.setMargins(7, 30, 20, 10);

     resultPlane3.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
     resultPlane3.getYAxisLabel().setText("");
     resultPlane3.setXAxisLabelString("");
     resultPlane3.setBounds(new Rectangle(rulerh1 - 30, rulerv1 - 7, 90, 402));
     resultPlane3.setFy(0);
     // Puts Wpy 80 pixels below the pixel row of the y maximum; the slider handlers reset it to
     // this same value.
     resultPlane3.setWpy(resultPlane3.yd2i(resultPlane3.getYMaximum())+80);
     resultPlane3.repaint();

    }


    void initResultPlane4() {

        resultPlane4.setXMinimum(0);
        resultPlane4.setXMaximum(4.0);
        // The y range runs from −π to 0, with major ticks every π/2 and minor ticks every π/4.
        resultPlane4.setYMinimum(-Math.PI);
        resultPlane4.setYMaximum(0);
        resultPlane4.setXGrid(0.0);
        resultPlane4.setYGrid(0.0);
        resultPlane4.setXLabel(1);
        resultPlane4.setYLabel(Math.PI);
        resultPlane4.setXMajorTick(1);
        resultPlane4.setYMajorTick(Math.PI/2.);
        resultPlane4.setXMinorTick(0);
        resultPlane4.setYMinorTick(Math.PI/4.);
        resultPlane4.setXLabelNumberFormat("0");
        resultPlane4.setYLabelNumberFormat("0");
        resultPlane4.setMargins(7, 30, 20, 10);
        resultPlane4.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane4.getYAxisLabel().setText("");
        resultPlane4.setXAxisLabelString("");
        resultPlane4.setBounds(new Rectangle(rulerh5 - 30, rulerv9 - 7, 120, 107));

    }

    void initResultPlane5() {


    // Uses x −3…3 and y −4…1; its neighbouring labels are Re and Im.
    resultPlane5.setXMinimum(-3.0);
    resultPlane5.setXMaximum(3.0);
    resultPlane5.setYMinimum(-4.0);
    resultPlane5.setYMaximum(1.0);
    resultPlane5.setXGrid(0);
    resultPlane5.setYGrid(0.0);
    resultPlane5.setXLabel(1);
    resultPlane5.setYLabel(1.0);
    resultPlane5.setXMajorTick(1);
    resultPlane5.setYMajorTick(1.0);
    resultPlane5.setXMinorTick(0);
    resultPlane5.setYMinorTick(0.0);
    resultPlane5.setXLabelNumberFormat("0");
    resultPlane5.setYLabelNumberFormat("0");
    resultPlane5.setMargins(7, 30, 20, 10);
    resultPlane5.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    resultPlane5.getYAxisLabel().setText("");
    resultPlane5.setXAxisLabelString("");
    resultPlane5.setBounds(new Rectangle(rulerh7 - 30, rulerv11 - 7, 160, 127));


    }


    // ActionListener ItemListener
    public void itemStateChanged(ItemEvent e) {

    }

    /**
     * All three branches follow the same steps: read the slider, set stop and pause_continue to 0
     * so a running loop exits, reset the time plot and the spring drawing, pass the new value to
     * every panel, and hide the run buttons. After this only start can resume.
     */
    public void stateChanged(ChangeEvent e) {

        // Change of parameters
        // The Animation is stopped

        if (e.getSource() == q_Slider) {
            q = q_Slider.getDoubleValue();
            // Only an exactly equal value of 1.415 is replaced; every other q is used as read.
            if(q==1.415) q=1.414;
            stop = true;
            pause_continue = 0;
            // The layer is recreated and drawing is switched off, so the curve drawn for the old
            // parameters is not kept with the new ones.
            resultPlane.recreateAnimationLayer();
            resultPlane.setDraw(false);
            resultPlane.setQ(q);
            resultPlane.repaint();
            // Moves the spring drawing back to its resting values: Fy = 0 and Wpy 80 pixels below
            // the top of the range.
            resultPlane3.setFy(0);
            resultPlane3.setWpy(resultPlane3.yd2i(resultPlane3.getYMaximum())+80);
            resultPlane3.repaint();
            resultPlane2.setQ(q);
            resultPlane2.repaint();
            resultPlane4.setQ(q);
            resultPlane4.repaint();
            resultPlane5.setQ(q);
            resultPlane5.repaint();
            // Leaves only start visible. The handler does not touch t; it is reset when start
            // calls stopAnim.
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);

        }


        if (e.getSource() == w_Slider) {
            stop = true;
            pause_continue = 0;
            // stop is set before the new ω is read, so a loop that is still running exits at its
            // next check.
            w = w_Slider.getDoubleValue();
            resultPlane3.setFy(0);
            resultPlane3.setWpy(resultPlane3.yd2i(resultPlane3.getYMaximum()) + 80);
            resultPlane3.repaint();
            resultPlane.recreateAnimationLayer();
            resultPlane.setW(w);
            resultPlane.repaint();
            resultPlane2.setW(w);
            resultPlane2.repaint();
            resultPlane4.setW(w);
            resultPlane4.repaint();
            resultPlane5.setW(w);
            resultPlane5.repaint();
            resultPlane.setDraw(false);
            resultPlane.repaint();
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);

        }

        if (e.getSource() == p_Slider) {
            p = p_Slider.getDoubleValue();
            stop = true;
            pause_continue = 0;
            resultPlane.recreateAnimationLayer();
            resultPlane.setDraw(false);
            resultPlane.setP(p) ;
            resultPlane.repaint();
            resultPlane3.setFy(0);
            resultPlane3.setWpy(resultPlane3.yd2i(resultPlane3.getYMaximum())+80);
            resultPlane3.repaint();
            resultPlane2.setP(p);
            resultPlane2.repaint();
            resultPlane4.setP(p);
            resultPlane4.repaint();
            resultPlane5.setP(p);
            resultPlane5.repaint();
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);

        }

     }

//  Solution
    private double amp(double p, double q, double w) {
        // Returns 1 / √((q − ω²)² + (pω)²). With the defaults p = 0.5, q = 1, ω = 1 this is 1 /
        // √(0 + 0.25) = 2, and with ω = 0 it is 1/|q|. The denominator is zero only when q = ω²
        // and pω = 0 at the same time.
        return 1/Math.sqrt((q-w*w)*(q-w*w) + p*p*w*w);
    }

    private double phs(double p, double q, double w) {
       // Passes the real part q − ω² and the imaginary part pω to PlaneFieldChild2.angle, which
       // returns the phase.
       return PlaneFieldChild2.angle(q - w*w, p*w) ;

    }

    private double lag(double phi, double w) {
        // Converts the phase φ into a time shift φ/ω. With ω = 0 the floating-point result is
        // infinite, or NaN when φ is also 0.
        return phi/w;
    }

    private double per(double w) {
        // One period of the forcing; for example ω = 1 gives 2π ≈ 6.283.
        return 2*Math.PI/w;
    }

    private double ss(double w, double t) {
       // Steady-state value A·cos(ωt − φ). It takes ω from its argument but p and q from the
       // fields, so it always reflects the current slider settings for those two.
       return amp(p,q,w)*Math.cos(w*t-phs(p,q,w)) ;

    }


// DIFFERENTIAL EQUATION X'=dx(x,y) , Y'=dy(x,y,t)

    private double dx(double x, double y) {
        // Writes the equation as a first-order system in which x is the displacement and y its
        // velocity.
        return y;
    }

    private double dy(double x, double y, double t) {
         // y' = −qx − py + cos(ωt), which is the same equation shown in label_equation.
         return -q*x - p*y + Math.cos(w*t);

    }

    private void drawSpringStand() {

        // Draws once onto resultPlane3's animation graphics; nothing in this frame redraws it.
        Graphics g = resultPlane3.getAnimationGraphics();

        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Colors.graphGrey);

        // Two 375-pixel vertical rails at the panel's left and right x limits, joined by 50-pixel
        // top and bottom lines.
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMaximum()), 1, 375);
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMaximum()), resultPlane3.yd2i(resultPlane3.getYMaximum()), 1, 375);
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMaximum()), 50, 1);
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMinimum()), 50, 1);

        // Solid bars 9 pixels thick just inside the top and bottom lines.
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 1, resultPlane3.yd2i(resultPlane3.getYMaximum()) + 1, 49, 9);
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 1, resultPlane3.yd2i(resultPlane3.getYMinimum()) - 9, 49, 9);

        // Two posts 3 pixels wide and 160 pixels high rising from the bottom bar, at 17 pixels in
        // from the left and 19 pixels in from the right.
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 17, resultPlane3.yd2i(resultPlane3.getYMinimum()) - 9 - 160, 3, 160);
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMaximum()) - 19, resultPlane3.yd2i(resultPlane3.getYMinimum()) -9 - 160, 3, 160);

    }

    void animate() {

        double x;
        double y;
        double fy;
        double oldx;
        double oldy;
        double oldfy;

        // Fetched again on each run, because start recreates resultPlane's animation layer before
        // launching the thread.
        g2d =(Graphics2D) resultPlane.getAnimationGraphics();

        g2d.setColor(Colors.graphGreen);
        // 5 ms pause per step. With about 1609 steps over the full range, one run takes at least 8
        // seconds.
        int sleep = 5 ;

        resultPlane.setDraw(true);

        // Initialisation
        x = t;
        // The first segment starts at the current t, so after a pause the curve carries on from
        // where it stopped.
        y= ss(w,t);
        fy=Math.cos(w*t);

        // Each condition is checked once per step: the run ends at the plot's right edge, on stop,
        // or on pause (pause_continue == 2).
        while (t < resultPlane.getXMaximum() && !stop && pause_continue != 2) {

            // Solution values of the last previous step
            oldx = x;
            // The previous point is kept so that each step draws a line segment from it to the new
            // point.
            oldy = y;
            oldfy=fy;

            // Actual step: steady state and forcing at the new time
            t += tstep;
            // Here x holds the time coordinate, not the displacement used in dx and dy.
            x=t;
            y=ss(w,t);
            fy=Math.cos(w*t);

            // Antialiasing is switched on only when the system property mrj.version is set.
            if (System.getProperty("mrj.version") != null)
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Curves are drawn 2 pixels wide; the stroke is set back to 1 afterwards so later
            // drawing on the same graphics is not thickened.
            g2d.setStroke(new BasicStroke((float) 2));
            g2d.setColor(Colors.graphRed);
            // Red segment for the steady state A·cos(ωt − φ), then a light-blue segment for the
            // forcing cos(ωt).
            g2d.drawLine(resultPlane.xd2i(x), resultPlane.yd2i(y), resultPlane.xd2i(oldx), resultPlane.yd2i(oldy));
            g2d.setColor(Colors.graphLightBlue);
            g2d.drawLine(resultPlane.xd2i(x), resultPlane.yd2i(fy), resultPlane.xd2i(oldx), resultPlane.yd2i(oldfy));
            g2d.setStroke(new BasicStroke(1));

            resultPlane.repaint();

            // The spring drawing receives the forcing value and a pixel height taken from
            // resultPlane2's y conversion of the steady-state value.
            resultPlane3.setFy(fy);
            resultPlane3.setWpy(resultPlane2.yd2i(y));
            resultPlane3.repaint();


            try {
                        // An interrupted sleep is ignored and the loop simply carries on.
                        Thread.sleep(sleep);
            }
            catch (Exception ex) {}

        }

        // The buttons are hidden only when the run reaches the end; runs ended by stop or pause
        // leave the buttons as their handlers set them.
        if (t >= resultPlane.getXMaximum()) {

            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
    }

    public void reset()
    {
    }

    // Action handling

    void startButton_actionPerformed(ActionEvent e) {

        // Sets stop, rewinds t to 0 and hides the buttons before a new run is prepared.
        stopAnim();
        // Marks the frame as running, so the new loop is not blocked by a leftover paused state.
        pause_continue = 1;
        resultPlane.recreateAnimationLayer();
        resultPlane.repaint();

        // Any earlier thread is told to stop and waited for before a new one is created.
        if (AppThread != null) {
            stop = true;
            try {
                // Blocks the event thread until the old loop finishes its current step, which
                // takes at most one sleep plus one drawing pass.
                AppThread.join();
            } catch (InterruptedException ex) {
                // Restores the interrupt flag and goes on to start the new thread anyway.
                Thread.currentThread().interrupt();
            }
        }

        // An older loop exits once stop is true. stop is cleared only after that loop has
        // ended, before start().
        stop = false;
        AppThread = null;
        AppThread = new ApplicationThread();
        AppThread.start();

        continueButton.setVisible(false);
        // While running, pause and stop are visible and continue is hidden.
        pauseButton.setVisible(true);
        stopButton.setVisible(true);
    }

    void pauseButton_actionPerformed(ActionEvent e) {


        // Switches from 1 to 2; the worker sees this at its next check and leaves the loop with t
        // unchanged.
        pause_continue = 3 - pause_continue;

        pauseButton.setVisible(false);
        continueButton.setVisible(true);
    }

    void continueButton_actionPerformed(ActionEvent e) {

            // Switches from 2 back to 1 before the new thread starts, so the loop condition lets
            // it run.
            pause_continue = 3 - pause_continue;
        if (AppThread != null) {
            stop = true;
            try {
                // The paused worker has usually already left its loop; setting stop also makes it
                // exit if it has not yet done so.
                AppThread.join();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        // A fresh thread resumes from the kept t, because this path never calls stopAnim.
        stop = false;
        AppThread = null;
        AppThread = new ApplicationThread();
        AppThread.start();


        continueButton.setVisible(false);
        pauseButton.setVisible(true);


    }

    public void stopAnimation() {
        stopAnim();
    }

    public void stopAnim() {

        // Setting stop and pause_continue to 0 ends any running loop at its next check.
        stop = true;
        pause_continue = 0;

        // Rewinds time so the next start draws from the left edge of the time plot.
        t = 0.0;
        resultPlane.setDraw(false);
        resultPlane.repaint();
        pauseButton.setVisible(false);
        continueButton.setVisible(false);
        stopButton.setVisible(false);

    }

    public void loadToolHelp( HelpTextLabel2 label )
    {
        // The help text set by the superclass is replaced with this tool's own text.
        super.loadToolHelp(label);
        label.setText("Vibration: Amplitude and Phase Response\n\n" + "Purpose: " +
                      "This vibration shows the effect of damping, p, the spring constant, k, and the forcing frequency, " 
 + GreekLetter.omega + ", on the amplitude, A, and phase, " + GreekLetter.phi + ", of the steady state of a mass spring system.\n\n" +

                      "The complex plane shows a Nyquist plot. The distance from the origin is determined by the amplitude and the rotation is determined by the phase angle.\n\n" +
                      "To Begin: Click start to begin the vibration and draw the time series graphs of the steady state and forcing.");

    }

    //---------------//
    // GETTER/SETTERS //
    //---------------//

    void stopButton_actionPerformed(ActionEvent e) {
        stopAnim();
    }

    public void setPSlider(double doubleValue){
        // Any ChangeEvent the slider fires from this call reaches stateChanged, which pushes the
        // value to the panels and stops the animation.
        p_Slider.setDoubleValue(doubleValue);
    }

    public double getPSlider(){
        // Reads the slider itself, not the p field; the two agree only after stateChanged has run.
        return p_Slider.getDoubleValue();
    }

    public void setQSlider(double doubleValue){
        q_Slider.setDoubleValue(doubleValue);
    }

    public double getQSlider(){
        return q_Slider.getDoubleValue();
    }

    public void setWSlider(double doubleValue){
        w_Slider.setDoubleValue(doubleValue);
    }

    public double getWSlider(){
        return w_Slider.getDoubleValue();
    }
}

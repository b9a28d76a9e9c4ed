/*
 * Simulates a damped, forced mass on a spring, y'' = -(k/m)y - (b/m)v + F cos ωt, stepping it with
 * a fixed-step fourth-order Runge-Kutta scheme. Five sliders write k, b, m, ω and F into fields
 * that the integrator reads. Each slider change stops any running trajectory, may rescale the
 * plots through setBounds, and redraws the direction field. A mouse release in the phase plane
 * (resultPlane, velocity across, position up) seeds the state and starts an ApplicationThread. Its
 * animate loop plots the point, draws y(t) and v(t) on resultPlane2 and moves the mass in
 * resultPlane3. The Swing thread and the animation thread share x, y, t and txy, and they
 * coordinate through the volatile stop flag, the pause_continue state and a join before each
 * restart.
 */
package com.telreno.tools.mathtools.ForcedMassSpring;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.GreekLetter;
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
 * The frame listens to its three check boxes, its five sliders and mouse motion on resultPlane.
 * Each callback tells its sources apart by comparing getSource with the component fields.
 */
public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener, MouseMotionListener {

    /**
     * Runs one animation. A new instance is made for every start or resume, because a Java Thread
     * can be started only once.
     */
    private class ApplicationThread extends Thread {
        ApplicationThread() {
        }

        public void run() {
            // stop is cleared first because callers set it to true to end the previous thread just
            // before starting this one. Without this reset the new loop would exit at once.
            stop = false;
            // animate is true only while the loop runs. The mouse preview handlers check it so
            // they stay quiet during a run.
            animate = true;
            animate();
            animate = false;
        }
    }

    /**
     * Holds the current animation thread, or null before the first run. mouseReleased, continue
     * and clear transients join it before replacing it, so two loops do not step the shared state
     * at the same time.
     */
    private ApplicationThread AppThread = null;

    private boolean animate;
    /**
     * Volatile because the Swing thread writes it and the animation thread polls it on every step
     * of animate.
     */
    private volatile boolean stop;
    private static int NAN = 987656789;
    /**
     * Run state: 0 is idle (mouse previews allowed), 1 is running after a click, and 2 is paused.
     * Pause and continue flip between 1 and 2 with 3 - pause_continue, and animate leaves its loop
     * when the value is 2.
     */
    private int pause_continue = 0;
    private boolean drawField = true;
    /**
     * position and velocity choose which curves animate draws on resultPlane2. They follow the
     * position and velocity check boxes.
     */
    private boolean position = true;
    private boolean velocity = false;
	/**
	 * x holds the velocity and y the position. t is the display time on resultPlane2 and wraps to
	 * 0 at its right edge, while txy keeps counting so the forcing F cos ωt stays continuous.
	 * tstep is the step size, and hstep is half of it for the Runge-Kutta midpoints.
	 */
	private double x, y, t, txy, tstep, hstep;
    /**
     * oldm, oldb and oldf keep the previous slider values, so stateChanged can tell when b or F
     * crosses zero.
     */
    private double w, oldm, m;
    private double k;
    private double oldb, b;
    private double oldf, f;
    /**
     * Controls whether drawSpringStand paints its two extra vertical bars. It is flipped each time
     * b moves between zero and non-zero.
     */
    private boolean initmass = true;
	/**
	 * ymax is the current half-range of both plots as chosen by setBounds. oldymax lets setBounds
	 * rebuild the planes only when that range changes.
	 */
	private double ymax = 4.0, oldymax = 4.0, precission = 0.01;
    /**
     * Two decimals, so 1.234 shows as 1.23 in the start-value labels.
     */
    private DecimalFormat formatter = new DecimalFormat("0.00");
    /**
     * rulerh* are pixel columns (Rectangle x) and rulerv* are pixel rows (Rectangle y) used for
     * the absolute layout below.
     */
    private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5, rulerh6, rulerh7, rulerh8, rulerh9, rulerh10, rulerh11;
    private int razmak;
    private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6, rulerv7, rulerv8, rulerv9, rulerv10, rulerv11;

    /**
     * Set to the most recently constructed frame.
     */
    public static MathFrame instance;


    JPanel applicationPane;

    //title labels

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

    MyTextLabel label_y0Coordinates = new MyTextLabel();
    MyTextLabel label_v0Coordinates = new MyTextLabel();
    MyTextLabel label_y0Coordinates2 = new MyTextLabel();
    MyTextLabel label_v0Coordinates2 = new MyTextLabel();

    //buttons

    JCheckBox jCheckBox_DirectionField = new JCheckBox();
    JCheckBox jCheckBox_Position = new JCheckBox();
    JCheckBox jCheckBox_Velocity = new JCheckBox();

    JButton clearButton = new JButton();
    JButton pauseButton = new JButton();
    JButton continueButton = new JButton();
    JButton stopButton = new JButton();
    JButton clearTransientsButton = new JButton();

    //sliders

    MyJSlider k_Slider = new MyJSlider(0.5, 2.0, 0.01, 0.1, 0.5, "0.0");
    MyTextLabel label_k = new MyTextLabel("k");
    MyTextLabel label_k_value = new MyTextLabel();

    MyJSlider b_Slider = new MyJSlider(0.0, 4.0, 0.01, 0.5, 1.0, "0");
    MyTextLabel label_b = new MyTextLabel("b");
    MyTextLabel label_b_value = new MyTextLabel();

    MyJSlider m_Slider = new MyJSlider(0.5, 2.0, 0.01, 0.1, 0.5, "0.0");
    MyTextLabel label_m = new MyTextLabel("m");
    MyTextLabel label_m_value = new MyTextLabel();

    MyJSlider w_Slider = new MyJSlider(0.0, 2.0, 0.01, 0.5, 1.0, "0");
    MyTextLabel label_w = new MyTextLabel("w");
    MyTextLabel label_w_value = new MyTextLabel();

    MyJSlider F_Slider = new MyJSlider(0.0, 2.0, 0.01, 0.5, 1.0, "0");
    MyTextLabel label_F = new MyTextLabel("F");
    MyTextLabel label_F_value = new MyTextLabel();

    // result planes
    public PlaneFieldChild resultPlane;
    /**
     * resultPlane2 plots y and v against t over 0..10π. resultPlane3 draws the spring stand and
     * the moving mass.
     */
    public PlaneFieldChild2 resultPlane2;
    public PlaneFieldChild3 resultPlane3;

    /**
     * True while the direction-field box is checked. slopeField() draws arrows only when this is
     * set and F is zero.
     */
    private boolean slopeField = false;

    /**
     * Graphics of resultPlane's animation layer. It is fetched again by slopeField and
     * initNewResultPlane, and at the start of animate, which then draws through this field on
     * every step.
     */
    Graphics2D g2d;

    public MathFrame() {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        instance = this;
        // An exception from jbInit is printed and construction carries on.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization

    private void jbInit() throws Exception {
        // Order matters here. resultPlane must be set up before resultPlane3, because
        // initResultPlane3 scales by resultPlane's x range. The sliders also get their start
        // values before this frame is added as their change listener.
        setLayout(new BorderLayout());
        setBackground(Colors.toolBackground);

        // applicationContainer
        applicationPane = new JPanel();
        // Null layout: every child is placed with explicit pixel bounds computed from the rulers.
        applicationPane.setLayout(null);
        applicationPane.setBackground(Colors.toolBackground);
        applicationPane.setForeground(Colors.red);

        resultPlane = new PlaneFieldChild();
        resultPlane2 = new PlaneFieldChild2();
        resultPlane3 = new PlaneFieldChild3();

        add(applicationPane);

        // Example: rulerh5 = 35+40+64+176+73 = 388, where the y(t) plot and the equations start.
        // rulerh9 = 445 and rulerh10 = 492 put the 46-pixel stop button (445..490) just left of
        // the pause/continue button.
        rulerh1 = 35;
        rulerh2 = rulerh1 + 40;
        rulerh3 = rulerh2 + 64;
        rulerh4 = rulerh3 + 176;
        rulerh5 = rulerh4 + 73;
        rulerh6 = rulerh5 + 360;
        rulerh7 = rulerh5 + 80;
        rulerh8 = rulerh3 + 36;
        rulerh9 = rulerh5 + 48 + 9;
        rulerh10 = rulerh9 + 46 + 1;
        rulerh11 = rulerh6 - 81;

        // razmak = 113 gives rulerv2 = 126, and the plots start at rulerv2 - 7 = 119.
        razmak = 113;

        rulerv1 = 13;
        rulerv2 = rulerv1 + razmak;
        rulerv3 = rulerv2 + 176;
        rulerv4 = rulerv3 + 27;
        rulerv5 = rulerv4 + 19 + 1;
        rulerv6 = rulerv3 + 74 - 10;
        rulerv7 = rulerv6 + 50;
        rulerv8 = rulerv7 + 50;
        rulerv9 = 47;
        rulerv10 = rulerv9 + 20;
        rulerv11 = 17;


        //resultPlane
        initResultPlane();
        // Only the phase plane receives mouse events. Moving over it previews a start point, and
        // releasing starts a trajectory there.
        resultPlane.addMouseListener(this);
        resultPlane.addMouseMotionListener(this);
        applicationPane.add(resultPlane);

        //resultPlane2
        initResultPlane2();
        applicationPane.add(resultPlane2);

        //resultPlane3
        initResultPlane3();
        applicationPane.add(resultPlane3);

        // Runs after the three planes are set up. initResultPlane3 therefore still saw f, w and t
        // at their zero defaults and placed the spring top at its rest row.
        defaultValues();

        //labels
        initLabels();

        //buttons
        initButtons();

        //sliders
        initSliders();

        //checkBoxes
        initCheckBoxes();

        // Draws the first phase-plane layer. With the direction field unchecked, this only
        // recreates the layer and repaints.
        slopeField();

        // Paints the static stand into resultPlane3's animation layer. It is drawn again only when
        // b or F crosses zero.
        drawSpringStand();

    }

    void defaultValues() {
        // Start state: at rest at the origin, with k = m = 1, b = 0.2 and no forcing. These values
        // match the setDoubleValue calls in initSliders, which run later and before this frame
        // listens to the sliders.
        x = 0;
        y = 0;
        t = 0;
        txy = 0;
        // A step of 0.0625 gives about 503 steps across resultPlane2's 10π time axis before t
        // wraps.
        tstep = 0.0625;
        hstep = tstep / 2;
        k = 1.0;
        b = 0.2;
        oldb = 0.2;
        w = 0.0;
        m = 1.0;
        oldm = 1.0;
        f = 0.0;
        oldf = 0.0;
        animate = false;
        stop = false;

    }


    void initButtons() {

        // Pause, continue, stop and clear transients start hidden. mouseReleased shows them when a
        // trajectory starts, and every stop path hides them again.
        clearButton.setUI(new MyButtonUI(clearButton));
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButton_actionPerformed(evt);
            }
        });
        clearButton.setBounds(new Rectangle(rulerh5, rulerv4, 48, 19));
        clearButton.setFont(Fonts.getLabelFont());
        clearButton.setBackground(Colors.toolBackground);
        clearButton.setForeground(Colors.buttonText);
        clearButton.setText("clear");
        applicationPane.add(clearButton);

        pauseButton.setUI(new MyButtonUI(pauseButton));
        pauseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pauseButton_actionPerformed(evt);
            }
        });
        pauseButton.setBounds(new Rectangle(rulerh10, rulerv4, 81, 19));
        pauseButton.setFont(Fonts.getLabelFont());
        pauseButton.setBackground(Colors.toolBackground);
        pauseButton.setForeground(Colors.buttonText);
        pauseButton.setText(" pause");
        applicationPane.add(pauseButton);
        pauseButton.setVisible(false);

        continueButton.setUI(new MyButtonUI(continueButton));
        continueButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                continueButton_actionPerformed(evt);
            }
        });
        // Continue shares pause's bounds, and the handlers keep only one of the two visible at a
        // time.
        continueButton.setBounds(new Rectangle(rulerh10, rulerv4, 81, 19));
        continueButton.setFont(Fonts.getLabelFont());
        continueButton.setBackground(Colors.toolBackground);
        continueButton.setForeground(Colors.buttonText);
        continueButton.setText(" continue");
        applicationPane.add(continueButton);
        continueButton.setVisible(false);

        stopButton.setUI(new MyButtonUI(stopButton));
        stopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopButton_actionPerformed(evt);
            }
        });
        stopButton.setBounds(new Rectangle(rulerh9, rulerv4, 46, 19));
        stopButton.setFont(Fonts.getLabelFont());
        stopButton.setBackground(Colors.toolBackground);
        stopButton.setForeground(Colors.buttonText);
        stopButton.setText("stop");
        applicationPane.add(stopButton);
        stopButton.setVisible(false);

        clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));
        clearTransientsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearTransientsButton_actionPerformed(evt);
            }
        });
        clearTransientsButton.setBounds(new Rectangle(rulerh9, rulerv5, 128, 19));
        clearTransientsButton.setFont(Fonts.getLabelFont());
        clearTransientsButton.setBackground(Colors.toolBackground);
        clearTransientsButton.setForeground(Colors.buttonText);
        clearTransientsButton.setText("clear transients");
        applicationPane.add(clearTransientsButton);
        clearTransientsButton.setVisible(false);
    }


    void initLabels() {

        //title labels
        label_equation.setColor(Colors.graphGreen);
        label_equation.setBounds(new Rectangle(rulerh5, rulerv11, 80, 20));
        label_equation.setText("d2y/dt2 = ");
        // Superscript positions are character indexes: 1 and 6 are the two 2s in "d2y/dt2".
        label_equation.setSuperscript(1, 1);
        label_equation.setSuperscript(6, 1);

        label_equation.alignRight();

        label_equation2.setColor(Colors.graphGreen);
        label_equation2.setBounds(new Rectangle(rulerh7, rulerv11, 250, 20));
        label_equation2.setText("-(k/m)y - (b/m)v + F cos " + GreekLetter.omega + "t");
        // Index 25 is the omega character after "-(k/m)y - (b/m)v + F cos ", so only that
        // character gets the symbol font.
        label_equation2.setSymbolFont(25, 1);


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
        // The starting text matches b = 0.2 and F = 0. setLabelText replaces it when b or F
        // changes.
        label_equationDv2.setText("-(k/m)y - (b/m)v");

        label_equationDv2.alignLeft();


        label_v.setColor(Colors.graphBlue);
        label_v.setBounds(new Rectangle(rulerh4 + 10, rulerv2 + 88 - 12, 30, 20));
        label_v.setText("v");

        label_v.alignLeft();


        label_y.setColor(Colors.graphRed);
        label_y.setBounds(new Rectangle(rulerh3 + 88 - 3, rulerv2 - 7 - 20, 30, 20));
        label_y.setText("y");

        label_y.alignLeft();


        label_v2.setColor(Colors.graphBlue);
        label_v2.setBounds(new Rectangle(rulerh5 + 4, rulerv2 - 7 - 20, 10, 20));
        label_v2.setText("v");
        label_v2.alignCenter();


        label_y2.setColor(Colors.graphRed);
        label_y2.setBounds(new Rectangle(rulerh5 - 11, rulerv2 - 7 - 20, 10, 20));
        label_y2.setText("y");
        label_y2.alignCenter();


        label_t2.setColor(Colors.textColor);
        label_t2.setBounds(new Rectangle(rulerh5 + 360 + 10, rulerv2 + 88 - 12, 30, 20));
        label_t2.setText("t");

        label_t2.alignLeft();

        //coordinates labels
        label_y0Coordinates.setColor(Colors.graphRed);
        label_y0Coordinates.setBounds(new Rectangle(rulerh3, rulerv9, 33, 20));
        label_y0Coordinates.setText("y0 =");
        // Index 1 is the 0 of "y0".
        label_y0Coordinates.setSubscript(1, 1);
        label_y0Coordinates.alignRight();

        label_v0Coordinates.setColor(Colors.graphBlue);
        label_v0Coordinates.setBounds(new Rectangle(rulerh3, rulerv10, 33, 20));
        label_v0Coordinates.setText("v0 =");
        label_v0Coordinates.setSubscript(1, 1);
        label_v0Coordinates.alignRight();

        label_y0Coordinates2.setColor(Colors.graphRed);
        label_y0Coordinates2.setBounds(new Rectangle(rulerh8, rulerv9, 55, 20));

        // These value labels stay hidden until setCoordinateText fills them.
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

        // k-slider
        label_k.setColor(Colors.textColor);
        label_k.setText("k");
        label_k.setBounds(new Rectangle(rulerh3 - 40, rulerv7 + 17, 30, 20));
        label_k.alignRight();
        applicationPane.add(label_k);

        // b-slider
        label_b.setColor(Colors.textColor);
        label_b.setText("b");
        label_b.setBounds(new Rectangle(rulerh3 - 40, rulerv8 + 17, 30, 20));
        label_b.alignRight();
        applicationPane.add(label_b);

        // m-slider
        label_m.setColor(Colors.textColor);
        label_m.setText("m");
        label_m.setBounds(new Rectangle(rulerh3 - 40, rulerv6 + 17, 30, 20));
        label_m.alignRight();
        applicationPane.add(label_m);

        // w-slider
        label_w.setColor(Colors.textColor);
        label_w.setText(GreekLetter.omega);
        label_w.setSymbolFont(0, 1);
        label_w.setBounds(new Rectangle(rulerh5 - 40, rulerv7 + 17, 30, 20));
        label_w.alignRight();
        applicationPane.add(label_w);

        // F-slider
        label_F.setColor(Colors.textColor);
        label_F.setText("F");
        label_F.setBounds(new Rectangle(rulerh5 - 40, rulerv8 + 17, 30, 20));
        label_F.alignRight();
        applicationPane.add(label_F);
    }


    void initSliders() {
        // k-slider
        k_Slider.setBackground(Colors.toolBackground);
        k_Slider.setForeground(Colors.sliderLabels);
        k_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        // The start value is set before this frame registers as change listener, so it does not
        // trigger stateChanged. The value 1.0 matches k in defaultValues.
        k_Slider.setDoubleValue(1.0);
        k_Slider.constrain(rulerh3 - 10, rulerv7, 36, 10, 8);
        k_Slider.addValueLabel(label_k_value);
        k_Slider.setClickSnapValue(0.1);
        // On release the direction field is drawn once more from the final value, on top of the
        // redraws stateChanged already makes while the slider is dragged.
        k_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {
                slopeField();
            }

            public void mouseClicked(MouseEvent evt) {}

            public void mouseEntered(MouseEvent evt) {}

            public void mouseExited(MouseEvent evt) {}

            public void mousePressed(MouseEvent evt) {}
        });

        label_k_value.setColor(Colors.textColor);
        label_k_value.setNumberFormat("0.00");
        // The value label sits just right of the slider, so constrain must run before the slider's
        // x and width are read here.
        label_k_value.setBounds(new Rectangle(k_Slider.getX() + k_Slider.getWidth(), rulerv7 + 17, 50, 20));
        applicationPane.add(label_k_value);

        applicationPane.add(k_Slider);

        k_Slider.addChangeListener(this);

        // b-slider
        b_Slider.setBackground(Colors.toolBackground);
        b_Slider.setForeground(Colors.sliderLabels);
        b_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        b_Slider.setDoubleValue(0.2);
        b_Slider.constrain(rulerh3 - 10, rulerv8, 36, 10, 15);
        b_Slider.addValueLabel(label_b_value);
        b_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {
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

        // m-slider
        m_Slider.setBackground(Colors.toolBackground);
        m_Slider.setForeground(Colors.sliderLabels);
        m_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        m_Slider.setDoubleValue(1.0);
        m_Slider.constrain(rulerh3 - 10, rulerv6, 36, 10, 8);
        m_Slider.addValueLabel(label_m_value);
        m_Slider.setClickSnapValue(0.1);
        m_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {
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

        // w-slider
        w_Slider.setBackground(Colors.toolBackground);
        w_Slider.setForeground(Colors.sliderLabels);
        w_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        w_Slider.setDoubleValue(0.0);
        w_Slider.constrain(rulerh5 - 10, rulerv7, 36, 10, 30);
        w_Slider.addValueLabel(label_w_value);
        w_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {
                slopeField();
            }

            public void mouseClicked(MouseEvent evt) {}

            public void mouseEntered(MouseEvent evt) {}

            public void mouseExited(MouseEvent evt) {}

            public void mousePressed(MouseEvent evt) {}
        });

        label_w_value.setColor(Colors.textColor);
        label_w_value.setNumberFormat("0.00");
        label_w_value.setBounds(new Rectangle(w_Slider.getX() + w_Slider.getWidth(), rulerv7 + 17, 50, 20));
        applicationPane.add(label_w_value);

        applicationPane.add(w_Slider);

        w_Slider.addChangeListener(this);

        // F-slider
        F_Slider.setBackground(Colors.toolBackground);
        F_Slider.setForeground(Colors.sliderLabels);
        F_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        F_Slider.setDoubleValue(0.0);
        F_Slider.constrain(rulerh5 - 10, rulerv8, 36, 10, 30);
        F_Slider.addValueLabel(label_F_value);
        F_Slider.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent evt) {
                slopeField();
            }

            public void mouseClicked(MouseEvent evt) {}

            public void mouseEntered(MouseEvent evt) {}

            public void mouseExited(MouseEvent evt) {}

            public void mousePressed(MouseEvent evt) {}
        });

        label_F_value.setColor(Colors.textColor);
        label_F_value.setNumberFormat("0.00");
        label_F_value.setBounds(new Rectangle(F_Slider.getX() + F_Slider.getWidth(), rulerv8 + 17, 50, 20));
        applicationPane.add(label_F_value);

        applicationPane.add(F_Slider);

        F_Slider.addChangeListener(this);
    }

    void initCheckBoxes() {
        //direction field
        jCheckBox_DirectionField.setUI(new MyCheckBoxUI(jCheckBox_DirectionField));
        jCheckBox_DirectionField.setBackground(Colors.toolBackground);
        jCheckBox_DirectionField.setForeground(Colors.slopeFieldGrey);
        jCheckBox_DirectionField.setText(" direction field");
        jCheckBox_DirectionField.setBounds(new Rectangle(rulerh3, rulerv4, 150, 20));
        applicationPane.add(jCheckBox_DirectionField);
        jCheckBox_DirectionField.addItemListener(this);

        //position
        jCheckBox_Position.setUI(new MyCheckBoxUI(jCheckBox_Position));
        jCheckBox_Position.setBackground(Colors.toolBackground);
        jCheckBox_Position.setForeground(Colors.graphRed);
        jCheckBox_Position.setText(" position");
        jCheckBox_Position.setAlignmentX(1f);
        // doClick runs before addItemListener, so it only ticks the box. The position field
        // already defaults to true.
        jCheckBox_Position.doClick();
        jCheckBox_Position.setBounds(new Rectangle(rulerh11, rulerv4, 100, 20));
        applicationPane.add(jCheckBox_Position);
        jCheckBox_Position.addItemListener(this);

        //velocity
        jCheckBox_Velocity.setUI(new MyCheckBoxUI(jCheckBox_Velocity));
        jCheckBox_Velocity.setBackground(Colors.toolBackground);
        jCheckBox_Velocity.setForeground(Colors.graphBlue);
        jCheckBox_Velocity.setText(" velocity");
        jCheckBox_Velocity.setAlignmentX(1f);
        // Velocity starts unchecked, which matches velocity = false.
        jCheckBox_Velocity.setBounds(new Rectangle(rulerh11, rulerv5, 100, 20));
        applicationPane.add(jCheckBox_Velocity);
        jCheckBox_Velocity.addItemListener(this);
    }


    void initNewResultPlane(double xmin, double xmax, double ymin, double ymax) {
        // Sets both axes of the phase plane to the given ranges: ±4 from initResultPlane, and
        // ±ymax from setBounds. Grid and ticks are switched off.
        resultPlane.setXMinimum(xmin);
        resultPlane.setXMaximum(xmax);
        resultPlane.setYMinimum(ymin);
        resultPlane.setYMaximum(ymax);
        resultPlane.setXGrid(0);
        resultPlane.setYGrid(0);
        resultPlane.setXLabel(2 * xmax);
        resultPlane.setYLabel(2 * ymax);
        resultPlane.setXMajorTick(0);
        resultPlane.setYMajorTick(0);
        resultPlane.setXMinorTick(0);
        resultPlane.setYMinorTick(0);
        resultPlane.setXLabelNumberFormat("0.0");
        resultPlane.setYLabelNumberFormat("0.0");
        resultPlane.setMargins(7, 30, 20, 10);
        resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane.getYAxisLabel().setText("");
        resultPlane.setXAxisLabelString("");
        resultPlane.setBounds(new Rectangle(rulerh3 - 30, rulerv2 - 7, 216, 203));
        // g2d is refreshed here so that later drawing through the field reaches the plane's
        // current animation layer.
        g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    }


    void initResultPlane() {
        initNewResultPlane(-4.0, 4.0, -4.0, 4.0);
    }


    void initNewResultPlane2(double ymin, double ymax) {
        resultPlane2.setXMinimum(0);
        // The time axis is fixed at 0..10π. animate wraps t back to 0 when it reaches this
        // maximum, so only ymin and ymax vary.
        resultPlane2.setXMaximum(10 * Math.PI);
        resultPlane2.setYMinimum(ymin);
        resultPlane2.setYMaximum(ymax);
        resultPlane2.setXGrid(0);
        resultPlane2.setYGrid(0);
        resultPlane2.setXLabel(0);
        resultPlane2.setYLabel(2 * ymax);
        resultPlane2.setXMajorTick(0);
        resultPlane2.setYMajorTick(0);
        resultPlane2.setXMinorTick(0);
        resultPlane2.setYMinorTick(0);
        resultPlane2.setXLabelNumberFormat("0");
        resultPlane2.setYLabelNumberFormat("0.0");
        resultPlane2.setMargins(7, 30, 20, 10);
        resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane2.getYAxisLabel().setText("");
        resultPlane2.setXAxisLabelString("");
        resultPlane2.setBounds(new Rectangle(rulerh5 - 30, rulerv2 - 7, 400, 203));
    }


    void initResultPlane2() {
        initNewResultPlane2(-4.0, 4.0);
    }


    /**
     * Chooses the plot half-range ymax from the forcing. When F and ω are both non-zero, it takes
     * ω0 = √(k/m) and delta = √(m²(ω0²−ω²)² + b²ω²), then a = min(1/delta, 15) and ymax = max(2F,
     * 2F·a). Otherwise ymax is 4. Example with k = m = 1, b = 0.2, ω = 1 and F = 1: delta = √(0 +
     * 0.04) = 0.2, a = 5, so ymax = 10.
     */
    public void setBounds() {
        oldymax = ymax;
        if (f != 0 && w != 0) {
            double w0 = Math.sqrt(k / m);
            double w3 = w * w;
           double delta = Math.sqrt((m * m * (w0 * w0 - w3) * (w0 * w0 - w3) + b * b * w3));
            double a;
            if (delta != 0) {
                // The cap of 15 keeps the range finite when delta is tiny. A delta of exactly zero
                // takes a = 4 instead.
                a = Math.min(1 / delta, 15.0);
            } else {
                a = 4.0;
            }
            if (f != 0) {
                ymax = Math.max(2.0 * f, 2.0 * f * a);
            } else {
                ymax = 2.0 * a;
            }

        } else {
            ymax = 4;
        }

        // Both planes are rebuilt with the new symmetric range only when ymax actually changed.
        if (oldymax != ymax) {
            initNewResultPlane(-ymax, ymax, -ymax, ymax);
            initNewResultPlane2(-ymax, ymax);
        }
    }


    void initResultPlane3() {
        // The stand plane draws no axes. Its fixed range of 0..40 by −9..9 only serves to map the
        // stand's corners to pixels.
        resultPlane3.setPaintAxes(false);
        resultPlane3.setXMinimum(0);
        resultPlane3.setXMaximum(40);
        resultPlane3.setYMinimum(-9.0);
        resultPlane3.setYMaximum(9.0);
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
        resultPlane3.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane3.getYAxisLabel().setText("");
        resultPlane3.setXAxisLabelString("");
        resultPlane3.setBounds(new Rectangle(rulerh1 - 30, rulerv1 - 7, 80, 517));

        // unit converts phase-plane values to pixels: 176 divided by resultPlane's full x range,
        // which is 22 with the default ±4. frcy lies 20 pixels below the top of resultPlane3, and
        // sprTop moves down by unit·F(1 − cos ωt). So sprTop equals frcy at t = 0, and with F = 1,
        // unit = 22 and ωt = π it is frcy + 44.
        double unit = 176.0 / (2.0 * resultPlane.getXMaximum());
        int frcy = resultPlane3.yd2i(resultPlane3.getYMaximum()) + 10 + 10;
        int sprTop = (int) Math.round(frcy + unit * (f - f * Math.cos(w * t)));

        resultPlane3.setDraw(true);
        // The mass is placed at resultPlane's pixel row for y = 0, so the mass follows the phase
        // plane's vertical scale.
        resultPlane3.setPos(resultPlane.yd2i(0));
        resultPlane3.setSprTop(sprTop);
        resultPlane3.repaint();
    }


    /**
     * A direction-field toggle ends a run through the stop flag and redraws the layer. Position
     * and velocity toggles go through stopAnim first, so the new curve choice applies from the
     * next run.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == jCheckBox_DirectionField) {
            stop = true;
            pause_continue = 0;
            resultPlane.setDraw(false);
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
            slopeField = jCheckBox_DirectionField.isSelected();
            slopeField();
        }
        if (e.getSource() == jCheckBox_Position) {
            stopAnim();
            position = jCheckBox_Position.isSelected();
        }
        if (e.getSource() == jCheckBox_Velocity) {
            stopAnim();
            velocity = jCheckBox_Velocity.isSelected();
        }
    }


    /**
     * Every slider change ends the current run by setting stop and returning to idle, without
     * waiting for the thread, and then hides the run controls. The new value is copied into its
     * field before setBounds or slopeField reads it.
     */
    public void stateChanged(ChangeEvent e) {

        if (e.getSource() == k_Slider) {
            k = k_Slider.getDoubleValue();

            stop = true;
            pause_continue = 0;
            resultPlane.setDraw(false);

            setBounds();
            slopeField();
            resultPlane.repaint();
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
        if (e.getSource() == b_Slider) {
            stop = true;
            pause_continue = 0;
            b = b_Slider.getDoubleValue();
            resultPlane3.setB(b);
            setLabelText();
            // When b moves between zero and non-zero, the stand layer is rebuilt and initmass is
            // flipped. oldb is updated only after this test.
            if ((oldb == 0 && b != 0) || (oldb != 0 && b == 0)) {
                resultPlane3.recreateAnimationLayer();
                initmass = !initmass;
                drawSpringStand();
                resultPlane3.repaint();
            }
            oldb = b;
            resultPlane.setDraw(false);

            setBounds();
            slopeField();
            resultPlane.repaint();
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }

        if (e.getSource() == m_Slider) {
            m = m_Slider.getDoubleValue();

            setLabelText();

            stop = true;
            pause_continue = 0;
            oldm = m;
            resultPlane.setDraw(false);

            setBounds();
            slopeField();
            resultPlane.repaint();
            label_y0Coordinates2.setVisible(false);
            label_v0Coordinates2.setVisible(false);
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }

        if (e.getSource() == w_Slider) {
            w = w_Slider.getDoubleValue();

            stop = true;
            pause_continue = 0;
            resultPlane.setDraw(false);

            // ω matters for the range and the field only when F is positive. With F = 0, setBounds
            // always picks 4 and the field has no forcing term.
            if (f > 0) {
                setBounds();
                slopeField();
            }
            resultPlane.repaint();
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
        if (e.getSource() == F_Slider) {
            f = F_Slider.getDoubleValue();
            setLabelText();
            // F crossing zero rebuilds the stand layer, as for b, but without flipping initmass.
            if ((oldf == 0 && f != 0) || (oldf != 0 && f == 0)) {
                resultPlane3.recreateAnimationLayer();
                drawSpringStand();
                resultPlane3.repaint();
            }

            stop = true;
            pause_continue = 0;
            setBounds();
            slopeField();
            // The direction field is offered only without forcing, because slopeField draws arrows
            // only when F is zero.
            if (f == 0 && m != 0) {
                jCheckBox_DirectionField.setVisible(true);
            } else {
                jCheckBox_DirectionField.setVisible(false);
            }
            // oldf is updated only after the crossing test above.
            oldf = f;
            resultPlane.setDraw(false);
            resultPlane.repaint();
            clearTransientsButton.setVisible(false);

            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
        }
    }

    /**
     * x is the horizontal phase-plane value, a velocity, so it goes into the v0 label, and y goes
     * into the y0 label.
     */
    private void setCoordinateText(double x, double y) {
        label_v0Coordinates2.setText(formatter.format(x));
        label_v0Coordinates2.setVisible(true);
        label_y0Coordinates2.setText(formatter.format(y));
        label_y0Coordinates2.setVisible(true);
    }


    /**
     * Picks the dv/dt text from whether b and F are zero. The symbol-font index is the position of
     * the omega character, 16 without damping and 25 with it, because " - (b/m)v" adds nine
     * characters.
     */
    private void setLabelText() {
        if (b == 0 && f == 0) {
            label_equationDv2.setText("-(k/m)y");
        } else if (b == 0 && f != 0) {
            label_equationDv2.setText("-(k/m)y + F cos " + GreekLetter.omega + "t");
            label_equationDv2.setSymbolFont(16, 1);
        } else if (b != 0 && f == 0) {
            label_equationDv2.setText("-(k/m)y - (b/m)v");
        } else if (b != 0 && f != 0) {
            label_equationDv2.setText("-(k/m)y - (b/m)v + F cos " + GreekLetter.omega + "t");
            label_equationDv2.setSymbolFont(25, 1);
        }
    }


    //computations

    private double force(double f, double w, double t) {
        // Forcing term F cos ωt. With ω = 0 it is the constant F.
        return f * Math.cos(w * t);
    }


    /**
     * The first argument is the position and the second the velocity. Position changes at the rate
     * of the velocity, so the second argument is returned unchanged.
     */
    private double dx(double x, double y) {
        return y;
    }

    /**
     * Acceleration from spring, damping and forcing, with x the position and y the velocity. k, b,
     * m, f and w are read from the fields, so a slider change takes effect at the very next step.
     */
    private double dy(double x, double y, double t) {
        return -(k / m) * x - (b / m) * y + force(f, w, t);
    }

    /**
     * Advances the state one tstep with classical fourth-order Runge-Kutta, using txy as the time.
     * Two slopes are taken at the half step hstep and one at the full step, and the four are
     * averaged with weights 1, 2, 2, 1 over 6. It takes (position, velocity), and the result is
     * stored swapped. Example from position 1, velocity 0, k = m = 1, b = 0.2, F = 0: dx1 = 0 and
     * dy1 = −1, so x1 = 1 and y1 = −0.03125.
     */
    private void rungeKutta4(double oldx, double oldy) {
        double dx1 = dx(oldx, oldy);
        double dy1 = dy(oldx, oldy, txy);
        double t1 = txy + hstep;
        double x1 = oldx + dx1 * hstep;
        double y1 = oldy + dy1 * hstep;

        double dx2 = dx(x1, y1);
        double dy2 = dy(x1, y1, t1);
        double t2 = txy + hstep;
        double x2 = oldx + dx2 * hstep;
        double y2 = oldy + dy2 * hstep;

        double dx3 = dx(x2, y2);
        double dy3 = dy(x2, y2, t2);
        double t3 = txy + tstep;
        double x3 = oldx + dx3 * tstep;
        double y3 = oldy + dy3 * tstep;

        double dx4 = dx(x3, y3);
        double dy4 = dy(x3, y3, t3);

        double dy = (dy1 + 2 * dy2 + 2 * dy3 + dy4) / 6;
        double dx = (dx1 + 2 * dx2 + 2 * dx3 + dx4) / 6;
        x = oldy + tstep * dy;// x holds the velocity, y the position
        y = oldx + tstep * dx;
    }

    //drawings

    private void drawSpringStand() {
        // Paints the stand into resultPlane3's animation layer: two 490-pixel side rails, a top
        // and a bottom edge, and a 39 by 9 grey block inside the top and inside the bottom.
        Graphics g = resultPlane3.getAnimationGraphics();
        Graphics2D g2d = (Graphics2D) g;

        g2d.setColor(Colors.lightGray);
        //stand
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMaximum()), 1, 490);
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMaximum()), resultPlane3.yd2i(resultPlane3.getYMaximum()), 1, 490);
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMaximum()), 40, 1);

        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()), resultPlane3.yd2i(resultPlane3.getYMinimum()), 40, 1);

        g2d.setColor(Colors.graphGrey);
        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 1, resultPlane3.yd2i(resultPlane3.getYMaximum()) + 1, 39, 9);

        g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 1, resultPlane3.yd2i(resultPlane3.getYMinimum()) - 9, 39, 9);

        // While initmass is true, two 184-pixel bars stand on the bottom block. initmass starts
        // true with b = 0.2 and is flipped on each zero crossing of b that stateChanged sees.
        if (initmass) {
            g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum()) + 12, resultPlane3.yd2i(resultPlane3.getYMinimum()) - 9 - 184, 3, 184);
            g2d.fillRect(resultPlane3.xd2i(resultPlane3.getXMaximum()) - 14, resultPlane3.yd2i(resultPlane3.getYMinimum()) - 9 - 184, 3, 184);
        }
    }


    private void resistor(int rwx, int midr, int vd, int hd) {
    }


    private void slopeField() {
        // Replaces the phase-plane animation layer and fetches its graphics into g2d before
        // anything is drawn.
        resultPlane.recreateAnimationLayer();
        g2d = (Graphics2D) resultPlane.getAnimationGraphics();
        if (f == 0 && slopeField) {
            int wx, wy;
            int sa, ca;
            double vx, vy;
            double wvx1, wvy1;
            double dx, dy, vctang;

            g2d.setColor(Colors.graphGrey);
            // Arrows are 20 pixels apart, starting 18 pixels in from the top-left corner. This
            // local hstep hides the integrator's field of the same name.
            int step = 20;
            int hstep = 18;

            //start from top
            for (wy = resultPlane.yd2i(resultPlane.getYMaximum()) + hstep; wy <= resultPlane.yd2i(resultPlane.getYMinimum()); wy = wy + step) {
                for (wx = resultPlane.xd2i(resultPlane.getXMinimum()) + hstep; wx <= resultPlane.xd2i(resultPlane.getXMaximum()) - hstep; wx = wx + step) {

                    // vx is the velocity (horizontal) and vy the position (vertical) at this grid
                    // point.
                    vx = (double) resultPlane.xi2d(wx);
                    vy = (double) resultPlane.yi2d(wy);


                    // dy gets dy/dt, the vertical arrow component, which equals the velocity. dx
                    // gets dv/dt, the horizontal component. Both are taken at t = 0, since F is
                    // zero on this path.
                    dy = dx(vy, vx);
                    dx = dy(vy, vx, 0);
                    // At the rest point v = 0, y = 0 both components vanish and there is no
                    // direction, so no arrow is drawn.
                    if (dx == 0 && dy == 0) {
                        continue;
                    }
                    // Screen y grows downward, so the vertical component is negated before taking
                    // the angle. Each arrow then runs 8 pixels from its grid point along that
                    // angle.
                    vctang = resultPlane.angle(dx, -dy);
                    sa = (int) Math.round(8 * Math.sin(vctang));
                    ca = (int) Math.round(8 * Math.cos(vctang));
                    wvx1 = resultPlane.xi2d(wx + ca);
                    wvy1 = resultPlane.yi2d(wy + sa);
                    resultPlane.paintVector(g2d, vx, vy, wvx1, wvy1, 3);
                }
            }
        }
        resultPlane.repaint();
    }


    //mouse events
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Only while idle (no run and not paused): shows the pointer's v and y as a start preview and
     * moves the mass to that height.
     */
    public void mouseEntered(MouseEvent e) {
        if (e.getSource() == resultPlane) {
            if (!animate && pause_continue == 0) {
                double mouse_x, mouse_y;
                mouse_x = resultPlane.xi2d(e.getPoint().x);
                mouse_y = resultPlane.yi2d(e.getPoint().y);
                // Only points strictly inside the plotted range count. Over the margins nothing
                // happens.
                if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
                    mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
                    setCoordinateText(mouse_x, mouse_y);
                    resultPlane3.setDraw(true);
                    resultPlane3.setPos(resultPlane.yd2i(mouse_y));
                    resultPlane3.repaint();
                }
            }
        }
    }

    /**
     * Hides the preview values when the pointer leaves, again only while idle.
     */
    public void mouseExited(MouseEvent e) {
        if (e.getSource() == resultPlane) {
            if (!animate && pause_continue == 0) {
                label_y0Coordinates2.setVisible(false);
                label_v0Coordinates2.setVisible(false);
            }
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * Starts a new trajectory from the released point. The previous thread is told to stop and is
     * joined, the state is seeded, both clocks are reset, the start is marked with paintRomb, and
     * a new thread is launched.
     */
    public void mouseReleased(MouseEvent e) {
        if (e.getSource() == resultPlane) {
            double mouse_x, mouse_y;
            mouse_x = resultPlane.xi2d(e.getPoint().x);
            mouse_y = resultPlane.yi2d(e.getPoint().y);
            if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
                mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
                // pause_continue is set to 1 right away, so the preview handlers ignore motion
                // from now on.
                pause_continue = 1;
                setCoordinateText(mouse_x, mouse_y);
                if (AppThread != null) {
                    try {
                        stop = true;
                        // Waits on the Swing thread until the old loop sees stop, which takes
                        // about one loop step.
                        AppThread.join();
                    }
                    catch (Exception ex) {}
                }
                // x gets the horizontal (velocity) coordinate and y the vertical (position) one,
                // matching how animate plots them.
                x = mouse_x;
                y = mouse_y;
                t = 0;
                txy = 0;

                Graphics2D g2d = (Graphics2D) resultPlane.getAnimationGraphics();
                g2d.setColor(Colors.graphGreen);
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                resultPlane.paintRomb(g2d, Math.PI / 4, x, y);
                resultPlane.setDraw(false);
                resultPlane.repaint();
                // stop is set again here, but the new thread clears it in run before its loop
                // starts.
                stop = true;
                AppThread = null;
                AppThread = new ApplicationThread();
                AppThread.start();

                if (m != 0)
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
     * Same preview as mouseEntered. It also hides the values once the pointer leaves the plotted
     * range.
     */
    public void mouseMoved(MouseEvent e) {
        if (e.getSource() == resultPlane) {
            if (!animate && pause_continue == 0) {
                double mouse_x, mouse_y;
                mouse_x = resultPlane.xi2d(e.getPoint().x);
                mouse_y = resultPlane.yi2d(e.getPoint().y);
                if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
                    mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
                    setCoordinateText(mouse_x, mouse_y);
                    resultPlane3.setDraw(true);
                    resultPlane3.setPos(resultPlane.yd2i(mouse_y));
                    resultPlane3.repaint();
                } else {
                    label_y0Coordinates2.setVisible(false);
                    label_v0Coordinates2.setVisible(false);
                }
            }
        }
    }


    //animation
    void animate() {
        // Runs on ApplicationThread until stop is set or the run is paused. x, y, t and txy
        // persist, so a later thread continues from the same state.
        double oldx, oldy;
        double oldt;
        int frcy, sprTop;
        double unit;
        g2d = (Graphics2D) resultPlane.getAnimationGraphics();
        g2d.setColor(Colors.graphGreen);
        Graphics g2 = resultPlane2.getAnimationGraphics();
        Graphics2D g2d2 = (Graphics2D) g2;
        // Each step advances the solution by tstep = 0.0625 and then sleeps 10 ms.
        int sleep = 10;
        resultPlane.setDraw(true);
        while (!stop && pause_continue != 2) {
            // Wraps the y(t) plot: the time axis restarts at 0 and its layer is replaced, while
            // txy keeps counting. Because oldt is read after the wrap, no line is drawn back
            // across the plot.
            if (t >= resultPlane2.getXMaximum()) {
                t = 0;
                resultPlane2.recreateAnimationLayer();
                g2d2 = (Graphics2D) resultPlane2.getAnimationGraphics();
            }
            oldx = x;
            oldy = y;
            oldt = t;
            rungeKutta4(y, x); // x holds the velocity, y the position
            t = t + tstep;
            txy = txy + tstep;

            // Points outside the phase-plane range are not drawn, and the plane's draw flag is
            // cleared.
            if (x < resultPlane.getXMaximum() && x > resultPlane.getXMinimum() && y > resultPlane.getYMinimum() && y < resultPlane.getYMaximum()) {
                g2d.drawRect(resultPlane.xd2i(x), resultPlane.yd2i(y), 1, 1);
                resultPlane.setDrawX(x);
                resultPlane.setDrawY(y);
                resultPlane.setDraw(true);
            } else {
                resultPlane.setDraw(false);
            }
            resultPlane.repaint();

            // Antialiasing is turned on only when the mrj.version system property exists.
            if (System.getProperty("mrj.version") != null) {
                g2d2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }
            // Curves use a 2-pixel stroke, which is set back to 1 after drawing.
            g2d2.setStroke(new BasicStroke(2.0f));
            if (position) {
                g2d2.setColor(Colors.graphRed);
                resultPlane2.drawLine(g2d2, oldt, oldy, t, y);
            }
            if (velocity) {
                g2d2.setColor(Colors.graphBlue);
                resultPlane2.drawLine(g2d2, oldt, oldx, t, x);
            }
            g2d2.setStroke(new BasicStroke(1.0f));
            resultPlane2.repaint();
            //resultPlane3

            unit = 176.0 / (2.0 * resultPlane.getXMaximum());
            frcy = resultPlane3.yd2i(resultPlane3.getYMaximum()) + 10 + 10;
            // This uses txy, unlike initResultPlane3 and clearButton_actionPerformed, so the
            // spring top keeps its phase across wraps of t.
            sprTop = (int) Math.round(frcy + unit * (f - f * Math.cos(w * txy)));

            resultPlane3.setDraw(true);
            resultPlane3.setSprTop(sprTop);
            // The mass sits at resultPlane's pixel row for y, so it shares the phase plane's
            // vertical scale.
            resultPlane3.setPos(resultPlane.yd2i(y));
            resultPlane3.repaint();
            try {
                Thread.sleep(sleep);
            }
            catch (Exception ex) {}
        }
    }


    public void reset() {
    }

    //buttons actions

    void clearButton_actionPerformed(ActionEvent e) {
        // Ends the run through the flag only, without a join, and resets both clocks. It then
        // rebuilds the phase-plane and y(t) layers and puts the mass back at position 0 with the
        // spring top at frcy, because t = 0 makes cos ωt equal 1.
        stop = true;
        pause_continue = 0;
        t = 0;
        txy = 0;
        slopeField();

        resultPlane.setDraw(false);
        resultPlane.repaint();

        resultPlane2.recreateAnimationLayer();
        resultPlane2.repaint();

        //resultPlane3
        double unit = 176.0 / (2.0 * resultPlane.getXMaximum());
        int frcy = resultPlane3.yd2i(resultPlane3.getYMaximum()) + 10 + 10;
        int sprTop = (int) Math.round(frcy + unit * (f - f * Math.cos(w * t)));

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


    void pauseButton_actionPerformed(ActionEvent e) {
        // Goes from running (1) to paused (2). animate leaves its loop on its next check and keeps
        // x, y, t and txy.
        pause_continue = 3 - pause_continue;
        pauseButton.setVisible(false);
        continueButton.setVisible(true);
    }

    void continueButton_actionPerformed(ActionEvent e) {
        // Goes from paused (2) back to running (1). join waits for the old thread to end before a
        // new one resumes from the kept state.
        pause_continue = 3 - pause_continue;
        if (AppThread != null) {
            try {
                stop = true;
                AppThread.join();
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


    public void stopAnimation() {
        stopAnim();
    }


    /**
     * Ends any run without waiting for the thread and resets to idle with both clocks at 0. It
     * clears the plane's draw flag and hides the run controls, while x and y are kept.
     */
    public void stopAnim() {
        stop = true;
        pause_continue = 0;
        t = 0;
        txy = 0;
        resultPlane.setDraw(false);
        resultPlane.repaint();

        clearTransientsButton.setVisible(false);
        pauseButton.setVisible(false);
        continueButton.setVisible(false);
        stopButton.setVisible(false);
    }


    void stopButton_actionPerformed(ActionEvent e) {
        stopAnim();
    }


    void clearTransientsButton_actionPerformed(ActionEvent e) {
        // While paused this acts like stop.
        if (pause_continue == 2) {
            stopAnim();
        } else {
            // Otherwise the phase-plane layer is rebuilt and the thread is restarted from the
            // current state. pause_continue stays 1 and txy keeps counting, so the forcing
            // continues in phase.
            stop = true;
            slopeField();

            if (AppThread != null) {
                try {
                    stop = true;
                    AppThread.join();
                }
                catch (Exception ex) {}
            }
            AppThread = null;
            AppThread = new ApplicationThread();
            AppThread.start();
        }
    }


    /**
     * Follows the check box only through itemStateChanged.
     */
    public boolean isSlopeField() {
        return slopeField;
    }

    /**
     * Only stores the flag. The field is drawn or removed at the next slopeField() call.
     */
    public void setSlopeField(boolean slopeField) {
        this.slopeField = slopeField;
    }


    public void loadToolHelp(HelpTextLabel2 label) {
        // Lets the base class prepare the label first, then replaces its text with this tool's
        // help.
        super.loadToolHelp(label);
        label.setText("Forced Mass Spring\n\n" +

"Purpose: With the forced mass and spring you can view the motion of a mass-spring system as well as its solution curves in the phase plane and its y(t)- and v(t)-graphs.\n\n" +

"To Begin: Initially the parameters are mass m = 1 , spring constant k = 1, and damping b = .2. Forcing is turned off with F = 0. (We do not consider F positive until Chapter 4.) Click anywhere in the vy-plane to see the solutions as well as the actual motion of the spring. Note that we use the vy-plane: y is oriented vertically to agree with the vertical motion of the mass as well as the y-coordinate on the y(t)-graph.\n\n" +

"Further Options: You can view a forced oscillator by turning on the amplitude, F > 0. The frequency of the forcing is determined by w. If w=0, the forcing is constant.\n\n" +

"Caution: In the resonant case, your mass-spring system may break. You will see this in the motion of the mass." );
    }

    /**
     * Only the slider changes here. The k field is updated by stateChanged, which listens to this
     * slider, and the other slider setters below work the same way.
     */
    public void setKSlider(double doubleValue) {
        k_Slider.setDoubleValue(doubleValue);
    }

    /**
     * Reads the slider, not the k field. The two agree once stateChanged has run.
     */
    public double getKSlider() {
        return k_Slider.getDoubleValue();
    }

    public void setBSlider(double doubleValue) {
        b_Slider.setDoubleValue(doubleValue);
    }

    public double getBSlider() {
        return b_Slider.getDoubleValue();
    }

    public void setFSlider(double doubleValue) {
        F_Slider.setDoubleValue(doubleValue);
    }

    public double getFSlider() {
        return F_Slider.getDoubleValue();
    }

    public void setWSlider(double doubleValue) {
        w_Slider.setDoubleValue(doubleValue);
    }

    public double getWSlider() {
        return w_Slider.getDoubleValue();
    }

    public void setMSlider(double doubleValue) {
        m_Slider.setDoubleValue(doubleValue);
    }

    public double getMSlider() {
        return m_Slider.getDoubleValue();
    }

    public void setDirectionField(boolean checked) {
        // JCheckBox.setSelected fires an item event when the state changes, so itemStateChanged
        // stops the run, updates slopeField and redraws.
        jCheckBox_DirectionField.setSelected(checked);
    }

    public boolean getDirectionField() {
        return jCheckBox_DirectionField.isSelected();
    }

    public void setPosition(boolean checked) {
        // A change fires itemStateChanged, which calls stopAnim before reading the new state.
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

/*
 * Builds a Swing tool that numerically solves a first-order equation dy/dt = f(t, y) and draws the
 * results on one ty-plane, leftPlane. Edits to the dy/dt field, the bound fields, the A and B
 * fields and the method list all arrive in stateChanged. It rebuilds the evaluator dy_eval, keeps
 * each minimum below its maximum, reconfigures the plane through initLeftPlane and redraws the
 * slope field through vectorField. Mouse handlers on the plane show the values at the cursor, draw
 * single slope marks, rubber-band a zoom rectangle, or start an ApplicationThread. That thread
 * calls solution, which calls graph forward and backward, stepping with euler or rungeKutta4 as eq
 * selects. The shared flag stop is cleared when a run begins, is set by the button, mouse-press
 * and change handlers, and is checked on each step of graph.
 */
package com.telreno.tools.mathtools.HPGSolver;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.ButtonList;
import com.telreno.tools.swingmath.ButtonTextLabel;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Evaluator;
import com.telreno.tools.swingmath.EvaluatorException;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HPGLegendPanel;
import com.telreno.tools.swingmath.HPGSolverPanel;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyEquationField;
import com.telreno.tools.swingmath.MyNumberField;
import com.telreno.tools.swingmath.MyRadioRealButtonUI;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
        extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener, MouseMotionListener {
    /**
     * Pixel step used by animate(). Its sign flips on every call, so the first call uses -50 and
     * slides the panel from y 500 up to 0, and the next call slides it back down.
     */
    private int step = 50;    // posle preimenuj ove varijable
    /**
     * Panel placed inside animation_ic at y 500 and moved only by animate().
     */
    private JPanel probniPanel = new JPanel();
    /**
     * solutionButton_actionPerformed and mouseReleased each put a new ApplicationThread here,
     * dropping the reference to the previous one.
     */
    private ApplicationThread AppThread = null; // thread for solutions
    /**
     * True only while ApplicationThread.run is executing. solutionButton_actionPerformed reads it
     * to decide whether a previous thread must be stopped.
     */
    private boolean animate = false;
    /**
     * Read by graph's loop before every step, so any handler that sets it ends a curve being
     * traced within one step. ApplicationThread.run clears it before tracing begins.
     */
    private boolean stop;
    /**
     * Set when a click on the plane starts a run and cleared when that run ends. mouseReleased
     * starts no second run while it is true.
     */
    private boolean pokrenutThread = false;
    /**
     * Armed by the Zoom In button. While it is true, the next press, drag and release on the plane
     * define a rectangle instead of starting a curve, and zoomInBounds clears it afterwards.
     */
    private boolean zoomIn = false;

    /**
     * Parsed dy/dt expression with the A and B values already written into its text. A failed
     * parse leaves the previous evaluator in place.
     */
    private Evaluator dy_eval;

    /**
     * 1 selects Euler and 2 selects Runge-Kutta 4, matching the indexes the list is filled with.
     * defaultValues sets it to 2.
     */
    private int eq;       // solving method index
    private double x;       // x-value
    /**
     * Current y of the curve being traced. euler and rungeKutta4 write the next value here, and
     * graph reads it after each step.
     */
    private double y;       // y-value
    /**
     * Current t of the curve. graph advances it by deltat after each step, because the step
     * methods compute only y.
     */
    private double t;       // t-value
    /**
     * Read from the delta t field at the start of each graph call. It is negated for the backward
     * pass and restored before graph returns.
     */
    private double deltat;    // delta t
    private double dx;       // change in x
    /**
     * Weighted slope of the last step. For Euler this is f at the start point, and for Runge-Kutta
     * it is the 1-2-2-1 average.
     */
    private double dy;       // dy/dt
    /**
     * solution sets these from the plane bounds, but graph overwrites them from the min t and max
     * t fields before its loop. The loop ends once t leaves this range.
     */
    private double mint;    // minimum t
    private double maxt;    // maximum t

    /**
     * Sentinel compared with slopes and coordinates. solution puts a single dot when g(t0, y0)
     * equals it, rungeKutta4 sets y to it when the first slope equals it, and graph's loop ends
     * when t or y equals it.
     */
    double badarg = 0.123456789;// Arbitrary non-number, best to be "unlikely" number!
    boolean fieldLock = false;
    /**
     * vectorField draws the grey slope marks only while this is true.
     * hideFieldButton_actionPerformed flips it, and setDrawField sets it.
     */
    boolean fieldState = false;// status of the field display.

    // Scale related fields
    private double minxValue = -5.0;
    /**
     * These four values, with minxValue above, are what the Reset button writes back into the t
     * and y bound fields. hpgResetValues replaces all six defaults.
     */
    private double maxxValue = 5.0;
    private double minyValue = -3.0;
    private double maxyValue = 3.0;
    private double mintValue = -5.0;
    private double maxtValue = 5.0;

    // Left plane
    private double leftXMinimum;
    /**
     * Current bounds of the plane and the number formats of its tick labels. The bound branches of
     * stateChanged update them, then pass all six to initLeftPlane so the plane is rebuilt from
     * one consistent set.
     */
    private double leftXMaximum;
    private double leftYMinimum;
    private double leftYMaximum;
    private String leftXNumberFormat;
    private String leftYNumberFormat;
    /**
     * Rounds to three decimals. formatedNumber then strips the trailing zeros and a bare
     * separator.
     */
    private DecimalFormat formatter = new DecimalFormat("0.000");

    // Rulers
    private int rulerh1;
    /**
     * Layout rulers in pixels: rulerh values are x positions and rulerv values are y positions
     * inside applicationPane. jbInit derives them from rulerh1 = 75 and rulerv1 = 26.
     */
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
    private int rulerh15;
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

    // Instance
    public static MathFrame instance;

    // Main panels, covers and borders
    JPanel applicationPane;

    // Text labels
    MyTextLabel label_t = new MyTextLabel();
    MyTextLabel label_y = new MyTextLabel();
    MyTextLabel label_dy_error = new MyTextLabel();
    MyTextLabel label_t_equals = new MyTextLabel();
    MyTextLabel label_y_equals = new MyTextLabel();
    MyTextLabel label_dydt1 = new MyTextLabel();
    MyTextLabel label_dydt2 = new MyTextLabel();
    MyTextLabel label_min_y = new MyTextLabel();
    MyTextLabel label_min_t = new MyTextLabel();
    MyTextLabel label_max_y = new MyTextLabel();
    MyTextLabel label_max_t = new MyTextLabel();
    MyTextLabel label_y0 = new MyTextLabel();
    MyTextLabel label_t0 = new MyTextLabel();
    MyTextLabel label_A = new MyTextLabel();
    MyTextLabel label_B = new MyTextLabel();
    MyTextLabel label_delta_t = new MyTextLabel();
    MyTextLabel label_type = new MyTextLabel();
    /**
     * The two method-name labels, at index eq - 1. The list branch of stateChanged swaps which one
     * is attached to applicationPane as label_type.
     */
    MyTextLabel[] label_array = new MyTextLabel[2];

    // Buttons
    JButton clearLeftButton = new JButton();
    JButton hideFieldButton = new JButton();
    JButton stopButton = new JButton();

    JButton resetButton = new JButton();
    JButton zoomInButton = new JButton();
    JButton zoomOutButton = new JButton();
    JButton solutionButton = new JButton();
    JButton equationsButton = new JButton();

    // Plane Field
    public PlaneFieldLeft leftPlane;

    // Number and equation fields
    MyEquationField dydt_Field = new MyEquationField();
    MyNumberField min_y_Field = new MyNumberField("0.0000000");
    MyNumberField min_t_Field = new MyNumberField("0.0000000");
    MyNumberField max_y_Field = new MyNumberField("0.0000000");
    MyNumberField max_t_Field = new MyNumberField("0.0000000");
    MyNumberField y0_Field = new MyNumberField("0.0000000");
    MyNumberField t0_Field = new MyNumberField("0.0000000");
    MyNumberField A_Field = new MyNumberField("0.0000000");
    MyNumberField B_Field = new MyNumberField("0.0000000");
    MyNumberField delta_t_Field = new MyNumberField("0.00000000000000000");

    // Radio buttons
    ButtonGroup buttongroup = new ButtonGroup();
    /**
     * Both checkboxes share buttongroup, so exactly one mode is chosen. When Draw Solutions is
     * selected a click on the plane starts a curve; otherwise a click draws one slope mark.
     */
    JCheckBox drawSolutionsCheckBox = new JCheckBox();
    JCheckBox drawSlopesCheckBox = new JCheckBox();

    // Specific panels and lists
    HPGLegendPanel legendPanel = new HPGLegendPanel();
    HPGSolverPanel equationsPanel = new HPGSolverPanel();
    /**
     * Holds the solving methods at items 1 and 2. Its change events reach stateChanged, which
     * copies the selected index into eq.
     */
    ButtonList list = new ButtonList(new Dimension(130, 20), 2);

    // Invisible Covers
    InvisibleCover c = new InvisibleCover();
    InvisibleCover ic = new InvisibleCover();
    /**
     * Shown while the dy/dt field has focus or holds an equation that does not parse, and hidden
     * by makeEvaluator_dy once it parses while unfocused. legendPanel sits on it.
     */
    InvisibleCover legendCover = new InvisibleCover(false);
    /**
     * Shown by the Equations button. equationsPanel is placed on it.
     */
    InvisibleCover equationsCover = new InvisibleCover();
    InvisibleCover animation_ic = new InvisibleCover();

    /**
     Construct the MathFrame.
     */
    public MathFrame() {
        // instance is assigned before jbInit runs. An exception during jbInit is only printed, so
        // construction still completes with whatever parts were built.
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
     Method initiates the MathFrame Component.
     */
    private void jbInit() throws Exception {

        // Initiates the main frame (tool window)
        this.setLayout(new BorderLayout());
        this.setBackground(Colors.toolBackground);
        this.setFocusable(true);
        this.addMouseListener(this);

        // Initiates a pane that holds the tool elements
        // The top window
        applicationPane = new JPanel();
        // With no layout manager, every child needs explicit bounds, which all come from the ruler
        // values below.
        applicationPane.setLayout(null);
        applicationPane.setBackground(Colors.toolBackground);
        applicationPane.setForeground(Colors.red);

        // Covers
        c.setSize(new Dimension(776, 550));
        applicationPane.add(c);

        // Clicks on this cover reach mouseClicked, which sets stop. ApplicationThread shows the
        // cover for the length of a run.
        ic.setSize(new Dimension(776, 550));
        ic.addMouseListener((MouseListener) this);
        applicationPane.add(ic);

        legendCover.setSize(new Dimension(776, 550));
        legendCover.addMouseListener((MouseListener) this);
        applicationPane.add(legendCover);

        equationsCover.setSize(new Dimension(776, 550));
        applicationPane.add(equationsCover);

        animation_ic.setSize(new Dimension(400, 550));
        applicationPane.add(animation_ic);

        // Plane Fields
        leftPlane = new PlaneFieldLeft();

        // Set applicationPane to main frame
        this.add(applicationPane);

        // Defining ruler and distances
        rulerh1 = 75;
        // Worked values: rulerh2 = 125, rulerh3 = 625, rulerh4 = 127, rulerh9 = 245, rulerh10 =
        // 395, rulerh15 = 432, rulerh12 = 627, rulerh13 = 415, rulerh14 = 620. Vertically, rulerv2
        // = 326, rulerv6 = 345, rulerv7 = 368, rulerv8 = 388, rulerv10 = 408, rulerv12 = 455,
        // rulerv13 = 475, rulerv14 = 495.
        rulerh2 = rulerh1 + 50;
        rulerh3 = rulerh2 + 500;
        rulerh4 = rulerh1 + 52;
        rulerh5 = rulerh1 + 145;
        rulerh6 = rulerh5 + 55;
        rulerh7 = rulerh1 + 57;
        rulerh8 = rulerh7 + 80;
        rulerh9 = rulerh1 + 170;
        rulerh10 = rulerh4 + 93 + 175;
        rulerh15 = rulerh4 + 93 + 175 + 37;
        rulerh12 = rulerh15 + 195;
        rulerh13 = rulerh10 + 20;
        rulerh14 = rulerh13 + 205;
        rulerv1 = 26;
        rulerv2 = rulerv1 + 300;
        rulerv6 = rulerv2 + 19;
        rulerv7 = rulerv6 + 23;
        rulerv8 = rulerv7 + 20;
        rulerv10 = rulerv8 + 20;
        rulerv12 = rulerv10 + 47;
        rulerv13 = rulerv12 + 20;
        rulerv14 = rulerv13 + 20;

        // Initial values
        leftXMinimum = -5.0;
        // These match the Reset defaults. Both formats start as "0" because every bound is a whole
        // number.
        leftYMinimum = -3.0;
        leftXMaximum = 5.0;
        leftYMaximum = 3.0;
        leftYNumberFormat = "0";
        leftXNumberFormat = "0";

        // Put PlaneFields on the screen
        initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum,
                leftYMaximum, leftXNumberFormat, leftYNumberFormat);
        // The plane must be configured before initNumberFields runs, because the four bound fields
        // take their starting values from leftPlane's getters.
        applicationPane.add(leftPlane);

        // Add listeners
        leftPlane.addMouseListener((MouseListener) this);
        // The plane's press, release, drag, move and exit events drive all interaction with the
        // graph.
        leftPlane.addMouseMotionListener((MouseMotionListener) this);

        // Initialize buttons, fields, labels
        initLabels();
        // initLabels runs before initList so that label_type and label_array exist before a list
        // change can reach stateChanged.
        initButtons();
        initList();
        initNumberFields();
        initCheckBoxes();

        // Set start up values
        defaultValues();

        // Make right evaluator
        makeEvaluator_dy();

        // Set the legend panel
        legendPanel.setBounds(75, 0, 211, 343);
        legendCover.add(legendPanel);

        // Equations panel
        initEquationsPanel();

        // Probni Panel
        initProbniPanel();

    }   // end jbInit


    /**
     * Initializes the equations panel
     */
    void initEquationsPanel() {
        // Gives the panel every field it reads and writes, plus this frame, so it can fill the
        // solver from a stored entry or take one from it.
        equationsPanel.setBounds(10, 6, 754, 337);
        equationsPanel.setMathFrame(this);
        equationsPanel.setDydtField(dydt_Field);
        equationsPanel.setMinyField(min_y_Field);
        equationsPanel.setMintField(min_t_Field);
        equationsPanel.setMaxyField(max_y_Field);
        equationsPanel.setMaxtField(max_t_Field);
        equationsPanel.setY0Field(y0_Field);
        equationsPanel.setT0Field(t0_Field);
        equationsPanel.setAField(A_Field);
        equationsPanel.setBField(B_Field);
        equationsPanel.setLabelA(label_A);
        equationsPanel.setLabelB(label_B);
        equationsPanel.setDeltaTField(delta_t_Field);
        equationsPanel.setFileType(".equ");
        equationsPanel.setInvisibleCover(equationsCover);
        equationsCover.add(equationsPanel);
    }

    /**
     Initialize the ProbniPanel
     */
    void initProbniPanel() {
        // At y 500 inside a cover 550 pixels high, the 500-pixel panel starts almost entirely
        // below the visible area until animate() slides it up.
        probniPanel.setBackground(Colors.waterBlue);
        probniPanel.setBounds(0, 500, 400, 500);
        animation_ic.add(probniPanel);

    }

    /**
     Initialize the NumberFields
     */
    void initNumberFields() {
        // The starting equation "y-t" is set both as the text and as the last equation. It spans
        // 645 pixels at rulerh1, rulerv10 = (75, 408).
        dydt_Field.setBounds(new Rectangle(rulerh1, rulerv10, 645, 23));
        dydt_Field.setBackground(Colors.toolBackground);
        dydt_Field.setForeground(Colors.textColor);
        dydt_Field.setLastEquation("y-t");
        dydt_Field.setText("y-t");
        dydt_Field.addChangeListener(this);
        applicationPane.add(dydt_Field);

        // Initialize the min Y-Field
        min_y_Field.setBounds(new Rectangle(rulerh1, rulerv12, 100, 18));
        min_y_Field.setBackground(Colors.toolBackground);
        min_y_Field.setForeground(Colors.textColor);
        // Every bound field is limited to plus or minus 1000000. stateChanged pulls an entered
        // extreme in by one, so the partner bound at one unit away still fits the range.
        min_y_Field.setMinimum(-1000000);
        min_y_Field.setMaximum(1000000);

        // The starting values come from the plane, so with the defaults min y is -3, min t -5, max
        // y 3 and max t 5.
        min_y_Field.setValue(leftPlane.getYMinimum());
        min_y_Field.addChangeListener((ChangeListener) this);
        min_y_Field.setActionOnKeyReleased(false);
        applicationPane.add(min_y_Field);

        // Initialize the min T-Field
        min_t_Field.setBounds(new Rectangle(rulerh1, rulerv13, 100, 18));
        min_t_Field.setBackground(Colors.toolBackground);
        min_t_Field.setForeground(Colors.textColor);
        min_t_Field.setMinimum(-1000000);
        min_t_Field.setMaximum(1000000);

        min_t_Field.setValue(leftPlane.getXMinimum());
        min_t_Field.addChangeListener((ChangeListener) this);
        min_t_Field.setActionOnKeyReleased(false);
        applicationPane.add(min_t_Field);

        // Initialize the max Y-Field
        max_y_Field.setBounds(new Rectangle(rulerh9, rulerv12, 100, 18));
        max_y_Field.setBackground(Colors.toolBackground);
        max_y_Field.setForeground(Colors.textColor);
        max_y_Field.setMinimum(-1000000);
        max_y_Field.setMaximum(1000000);

        max_y_Field.setValue(leftPlane.getYMaximum());
        max_y_Field.addChangeListener((ChangeListener) this);
        max_y_Field.setActionOnKeyReleased(false);
        applicationPane.add(max_y_Field);

        // Initialize the max T-Field
        max_t_Field.setBounds(new Rectangle(rulerh9, rulerv13, 100, 18));
        max_t_Field.setBackground(Colors.toolBackground);
        max_t_Field.setForeground(Colors.textColor);
        max_t_Field.setMinimum(-1000000);
        max_t_Field.setMaximum(1000000);

        max_t_Field.setValue(leftPlane.getXMaximum());
        max_t_Field.addChangeListener((ChangeListener) this);
        max_t_Field.setActionOnKeyReleased(false);
        applicationPane.add(max_t_Field);

        // Initialize the y0-Field
        y0_Field.setBounds(new Rectangle(rulerh13, rulerv12, 100, 18));
        y0_Field.setBackground(Colors.toolBackground);
        y0_Field.setForeground(Colors.textColor);
        y0_Field.setMinimum(-1000000);
        y0_Field.setMaximum(1000000);

        // The initial condition starts at (t0, y0) = (0, 0), and the Solution button traces from
        // here.
        y0_Field.setValue(0);
        y0_Field.addChangeListener((ChangeListener) this);
        y0_Field.setActionOnKeyReleased(false);
        applicationPane.add(y0_Field);

        // Initialize the t0-Field
        t0_Field.setBounds(new Rectangle(rulerh13, rulerv13, 100, 18));
        t0_Field.setBackground(Colors.toolBackground);
        t0_Field.setForeground(Colors.textColor);
        t0_Field.setMinimum(-1000000);
        t0_Field.setMaximum(1000000);

        t0_Field.setValue(0);
        t0_Field.addChangeListener((ChangeListener) this);
        t0_Field.setActionOnKeyReleased(false);
        applicationPane.add(t0_Field);

        // Initialize the A-Field
        A_Field.setBounds(new Rectangle(rulerh14, rulerv12, 100, 18));
        A_Field.setBackground(Colors.toolBackground);
        A_Field.setForeground(Colors.textColor);
        A_Field.setMinimum(-1000000);
        A_Field.setMaximum(1000000);

        A_Field.setValue(0);
        // A stays hidden until stateChanged finds a standalone A or a in the equation. B below is
        // handled the same way.
        A_Field.setVisible(false);
        A_Field.addChangeListener((ChangeListener) this);
        A_Field.setActionOnKeyReleased(false);
        applicationPane.add(A_Field);

        // Initialize the B-FIeld
        B_Field.setBounds(new Rectangle(rulerh14, rulerv13, 100, 18));
        B_Field.setBackground(Colors.toolBackground);
        B_Field.setForeground(Colors.textColor);
        B_Field.setMinimum(-1000000);
        B_Field.setMaximum(1000000);
        B_Field.setValue(0);
        B_Field.setVisible(false);
        B_Field.addChangeListener((ChangeListener) this);
        B_Field.setActionOnKeyReleased(false);
        applicationPane.add(B_Field);

        // Initialize the deltaT-Field
        delta_t_Field.setBounds(new Rectangle(rulerh14, rulerv14, 100, 18));
        delta_t_Field.setBackground(Colors.toolBackground);
        delta_t_Field.setForeground(Colors.textColor);
        delta_t_Field.setMinimum(-1000000);
        delta_t_Field.setMaximum(1000000);
        // A step of 0.05 over the default t range of -5 to 5 gives about 100 forward steps from t0
        // = 0.
        delta_t_Field.setValue(0.05);
        delta_t_Field.addChangeListener((ChangeListener) this);
        delta_t_Field.setActionOnKeyReleased(false);
        applicationPane.add(delta_t_Field);

    }

    /**
     * Initialize the checkboxes
     */
    void initCheckBoxes() {
        // doClick selects Draw Solutions as the starting mode. It runs before the box joins the
        // group and before the item listener is attached, so no item event reaches this frame for
        // that click.
        drawSolutionsCheckBox.setUI(new MyRadioRealButtonUI());
        drawSolutionsCheckBox.setBounds(rulerh12, rulerv6, 200, 20);
        drawSolutionsCheckBox.setFont(new Font(BasicMathFrame.getFontName(),
                Font.BOLD, 12));
        drawSolutionsCheckBox.setText(" Draw Solutions");
        drawSolutionsCheckBox.setBackground(Colors.toolBackground);
        drawSolutionsCheckBox.setForeground(Colors.textColor);
        drawSolutionsCheckBox.doClick();
        buttongroup.add(drawSolutionsCheckBox);
        applicationPane.add(drawSolutionsCheckBox);
        drawSolutionsCheckBox.addItemListener((ItemListener) this);

        // Sits 23 pixels below Draw Solutions, at (627, 368).
        drawSlopesCheckBox.setUI(new MyRadioRealButtonUI());
        drawSlopesCheckBox.setBounds(rulerh12, rulerv7, 200, 20);
        drawSlopesCheckBox.setFont(new Font(BasicMathFrame.getFontName(),
                Font.BOLD, 12));
        drawSlopesCheckBox.setText(" Draw Slopes");
        drawSlopesCheckBox.setBackground(Colors.toolBackground);
        drawSlopesCheckBox.setForeground(Colors.textColor);
        buttongroup.add(drawSlopesCheckBox);
        applicationPane.add(drawSlopesCheckBox);
        drawSlopesCheckBox.addItemListener((ItemListener) this);
    }

    /**
     * Sets the default values
     */
    void defaultValues() {
        // eq = 2 matches the list's initial selection of Runge-Kutta 4. stop = false is the state
        // before any run.
        eq = 2;
        stop = false;
    }

    /**
     Initiates all Buttons
     */
    void initButtons() {

        clearLeftButton.setUI(new MyButtonUI(clearLeftButton));
        clearLeftButton.addActionListener(new MathFrame_clearLeftButton_actionAdapter(this));
        clearLeftButton.setBounds(new Rectangle(rulerh1, rulerv6, 51, 19));
        clearLeftButton.setFont(Fonts.getLabelFont());
        clearLeftButton.setBackground(Colors.toolBackground);
        clearLeftButton.setForeground(Colors.buttonText);
        clearLeftButton.setText("Clear");
        applicationPane.add(clearLeftButton);

        hideFieldButton.setUI(new MyButtonUI(hideFieldButton));
        hideFieldButton.addActionListener(new MathFrame_hideFieldButton_actionAdapter(this));
        hideFieldButton.setBounds(new Rectangle(rulerh4, rulerv6, 93, 19));
        hideFieldButton.setFont(Fonts.getLabelFont());
        hideFieldButton.setBackground(Colors.toolBackground);
        hideFieldButton.setForeground(Colors.buttonText);
        hideFieldButton.setText("Show Field");
        applicationPane.add(hideFieldButton);

        stopButton.setUI(new MyButtonUI(stopButton));
        stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));
        // Placed one pixel right of the 93-pixel field button, at x 221. ApplicationThread makes
        // it visible only while a curve is being traced.
        stopButton.setBounds(new Rectangle(rulerh4 + 94, rulerv6, 41, 19));
        stopButton.setFont(Fonts.getLabelFont());
        stopButton.setBackground(Colors.toolBackground);
        stopButton.setForeground(Colors.buttonText);
        stopButton.setText("Stop");
        stopButton.setVisible(false);
        applicationPane.add(stopButton);

        resetButton.setUI(new MyButtonUI(resetButton));
        resetButton.addActionListener(new MathFrame_resetButton_actionAdapter(this));
        resetButton.setBounds(new Rectangle(rulerh1, rulerv14, 56, 19));
        resetButton.setFont(Fonts.getLabelFont());
        resetButton.setBackground(Colors.toolBackground);
        resetButton.setForeground(Colors.buttonText);
        resetButton.setText("Reset");
        applicationPane.add(resetButton);

        zoomOutButton.setUI(new MyButtonUI(zoomOutButton));
        zoomOutButton.addActionListener(new MathFrame_zoomOutButton_actionAdapter(this));
        zoomOutButton.setBounds(new Rectangle(rulerh7, rulerv14, 79, 19));
        zoomOutButton.setFont(Fonts.getLabelFont());
        zoomOutButton.setBackground(Colors.toolBackground);
        zoomOutButton.setForeground(Colors.buttonText);
        zoomOutButton.setText("Zoom Out");
        applicationPane.add(zoomOutButton);

        zoomInButton.setUI(new MyButtonUI(zoomInButton));
        zoomInButton.addActionListener(new MathFrame_zoomInButton_actionAdapter(this));
        zoomInButton.setBounds(new Rectangle(rulerh8, rulerv14, 71, 19));
        zoomInButton.setFont(Fonts.getLabelFont());
        zoomInButton.setBackground(Colors.toolBackground);
        zoomInButton.setForeground(Colors.buttonText);
        zoomInButton.setText("Zoom In");
        applicationPane.add(zoomInButton);

        solutionButton.setUI(new MyButtonUI(solutionButton));
        solutionButton.addActionListener(new MathFrame_solutionButton_actionAdapter(this));
        solutionButton.setBounds(new Rectangle(rulerh10, rulerv14, 120, 19));
        solutionButton.setFont(Fonts.getLabelFont());
        solutionButton.setBackground(Colors.toolBackground);
        solutionButton.setForeground(Colors.buttonText);
        solutionButton.setText("Solution");
        applicationPane.add(solutionButton);

        equationsButton.setUI(new MyButtonUI(equationsButton));
        equationsButton.addActionListener(new MathFrame_equationsButton_actionAdapter(this));
        // Ends 20 pixels before the list launcher at rulerh15: it spans x 292 to 412.
        equationsButton.setBounds(new Rectangle(rulerh15 - 120 - 20, rulerv6, 120, 19));
        equationsButton.setFont(Fonts.getLabelFont());
        equationsButton.setBackground(Colors.toolBackground);
        equationsButton.setForeground(Colors.buttonText);
        equationsButton.setText("Equations");
        applicationPane.add(equationsButton);

    }

    /**
     * Initializes the lists and list launcher
     */
    void initList() {

        // Create list launcher
        ListLauncher btn_list_popup = new ListLauncher(c);
        // The launcher sits at (432, 345), and the list is attached to cover c just to its right.
        btn_list_popup.setLocation(rulerh15, rulerv6);

        // Add the button list to c
        c.add(list);

        // Add the list launcher button
        applicationPane.add(btn_list_popup);
        list.setLocation(rulerh15 + btn_list_popup.getWidth(), rulerv6);

        ButtonTextLabel label;

        label = new ButtonTextLabel("");
        label.setColor(Colors.white);
        label.setText("Euler Method");
        // The item numbers 1 and 2 are the values eq takes, so they must stay in step with the
        // switch in graph and with label_array.
        list.putEquation(1, label);

        label = new ButtonTextLabel("");
        label.setColor(Colors.white);
        label.setText("Runge Kutta 4");
        list.putEquation(2, label);

        list.addChangeListener(this);
        // Selecting item 2 makes Runge-Kutta 4 the initial method, in agreement with
        // defaultValues.
        list.setSelectedItemIndex(2);
    }

    /**
     Initialize MyTextLabels
     */
    void initLabels() {

        MyTextLabel label;

        label = new MyTextLabel();

        label = new MyTextLabel();    // Euler Method
        // Both method labels share the same bounds, so swapping them in stateChanged shows one
        // name in a fixed spot beside the list.
        label.setBounds(new Rectangle(rulerh15 + 40, rulerv6, 150, 20));
        label.setColor(Colors.textColor);
        label.setText("Euler Method");
        label_array[0] = label;

        label = new MyTextLabel();    // Runge Kutta 4
        label.setBounds(new Rectangle(rulerh15 + 40, rulerv6, 150, 20));
        label.setColor(Colors.textColor);
        label.setText("Runge Kutta 4");
        label_array[1] = label;

        label_type = label_array[0];

        label_t.setColor(Colors.textColor);
        // The t axis label starts at (640, 164), right of the plane. The min y and max y branches
        // of stateChanged move it to the row of y = 0.
        label_t.setBounds(new Rectangle(rulerh3 + 15, rulerv1 + 150 - 12, 30, 20));
        label_t.setText("t");
        label_t.alignLeft();

        label_y.setColor(Colors.textColor);
        // The y axis label starts at x 372, above the plane. The min t and max t branches of
        // stateChanged move it to the column of t = 0.
        label_y.setBounds(new Rectangle(rulerh2 + 250 - 3, rulerv1 - 7 - 20, 30, 20));
        label_y.setText("y");
        label_y.alignLeft();

        label_t_equals.setColor(Colors.textColor);
        // These three labels show t, y and dy/dt for the cursor or the start point, and stay
        // hidden until the mouse is over the plane or Solution is pressed.
        label_t_equals.setBounds(new Rectangle(rulerh1, rulerv7, 100, 20));
        label_t_equals.alignLeft();
        label_t_equals.setVisible(false);

        label_y_equals.setColor(Colors.textColor);
        label_y_equals.setBounds(new Rectangle(rulerh1, rulerv8, 100, 20));
        label_y_equals.alignLeft();
        label_y_equals.setVisible(false);

        label_dydt1.setColor(Colors.textColor);
        label_dydt1.setBounds(new Rectangle(rulerh5, rulerv8, 150, 20));
        label_dydt1.alignLeft();
        label_dydt1.setVisible(false);

        label_dydt2.setColor(Colors.textColor);
        label_dydt2.setBounds(new Rectangle(rulerh1 - 100, rulerv10, 100, 20));
        label_dydt2.setText("dy/dt = ");
        label_dydt2.alignRight();

        label_dy_error.setColor(Colors.textColor);
        // Shown just below the equation field with the parser's message when the equation fails to
        // parse and the field is unfocused.
        label_dy_error.setBounds(new Rectangle(rulerh1, rulerv10 + 23, 500, 20));
        label_dy_error.setText("input error");
        label_dy_error.setVisible(false);
        label_dy_error.alignLeft();

        label_min_y.setColor(Colors.textColor);
        label_min_y.setBounds(new Rectangle(rulerh1 - 100, rulerv12, 100, 20));
        label_min_y.setText("min y ");
        label_min_y.alignRight();

        label_min_t.setColor(Colors.textColor);
        label_min_t.setBounds(new Rectangle(rulerh1 - 100, rulerv13, 100, 20));
        label_min_t.setText("min t ");
        label_min_t.alignRight();

        label_max_y.setColor(Colors.textColor);
        label_max_y.setBounds(new Rectangle(rulerh9 - 60, rulerv12, 60, 20));
        label_max_y.setText("max y ");
        label_max_y.alignRight();

        label_max_t.setColor(Colors.textColor);
        label_max_t.setBounds(new Rectangle(rulerh9 - 60, rulerv13, 60, 20));
        label_max_t.setText("max t ");
        label_max_t.alignRight();

        label_y0.setColor(Colors.textColor);
        label_y0.setBounds(new Rectangle(rulerh13 - 60, rulerv12, 60, 20));
        label_y0.setText("y0 ");
        label_y0.setSubscript(1, 1);
        label_y0.alignRight();

        label_t0.setColor(Colors.textColor);
        label_t0.setBounds(new Rectangle(rulerh13 - 60, rulerv13, 60, 20));
        label_t0.setText("t0 ");
        label_t0.setSubscript(1, 1);
        label_t0.alignRight();

        label_A.setColor(Colors.textColor);
        label_A.setBounds(new Rectangle(rulerh14 - 60, rulerv12, 60, 20));
        label_A.setText("A ");
        label_A.setVisible(false);
        label_A.alignRight();

        label_B.setColor(Colors.textColor);
        label_B.setBounds(new Rectangle(rulerh14 - 60, rulerv13, 60, 20));
        label_B.setText("B ");
        label_B.setVisible(false);
        label_B.alignRight();

        label_delta_t.setColor(Colors.textColor);
        label_delta_t.setBounds(new Rectangle(rulerh14 - 60, rulerv14, 60, 20));
        label_delta_t.setText("delta t ");
        label_delta_t.alignRight();

        applicationPane.add(label_t);
        applicationPane.add(label_y);
        applicationPane.add(label_t_equals);
        applicationPane.add(label_y_equals);
        applicationPane.add(label_dydt1);
        applicationPane.add(label_dy_error);
        applicationPane.add(label_dydt2);
        applicationPane.add(label_min_y);
        applicationPane.add(label_min_t);
        applicationPane.add(label_max_y);
        applicationPane.add(label_max_t);
        applicationPane.add(label_y0);
        applicationPane.add(label_t0);
        applicationPane.add(label_A);
        applicationPane.add(label_B);
        applicationPane.add(label_delta_t);
        // Only the label currently in label_type is attached. The list branch of stateChanged
        // removes it and attaches the other one.
        applicationPane.add(label_type);

    }

    /**
     * Initializes the left plane
     * @param xMinimum double
     * @param xMaximum double
     * @param yMinimum double
     * @param yMaximum double
     * @param xNumberFormat String
     * @param yNumberFormat String
     */
    void initLeftPlane(double xMinimum, double xMaximum, double yMinimum,
                       double yMaximum, String xNumberFormat, String yNumberFormat) {

        // Grids and minor ticks are set to 0, and the major tick and label step equal the maximum.
        // With bounds -5 to 5, labels fall on multiples of 5.
        leftPlane.setXMinimum(xMinimum);
        leftPlane.setXMaximum(xMaximum);
        leftPlane.setYMinimum(yMinimum);
        leftPlane.setYMaximum(yMaximum);
        leftPlane.setXGrid(0);
        leftPlane.setYGrid(0);
        leftPlane.setXLabel(xMaximum);
        leftPlane.setYLabel(yMaximum);
        leftPlane.setXMajorTick(xMaximum);
        leftPlane.setYMajorTick(yMaximum);
        leftPlane.setXMinorTick(0);
        leftPlane.setYMinorTick(0);
        leftPlane.setXLabelNumberFormat(xNumberFormat);
        leftPlane.setYLabelNumberFormat(yNumberFormat);
        leftPlane.setMargins(7, 45, 17, 15);
        leftPlane.setFont(new Font(BasicMathFrame.getFontName(), 0, 10));
        leftPlane.getYAxisLabel().setText("");
        leftPlane.setXAxisLabelString("");

        // Set bounds (position and size)
        leftPlane.setBounds(new Rectangle(rulerh2 - 45, rulerv1 - 7, 560, 324));

        // Plot labels if needed
        planeLabels(leftPlane);
    }

    /**
     * Mode changes need no handling here: the mouse handlers read
     * drawSolutionsCheckBox.isSelected() at the moment of each event.
     */
    public void itemStateChanged(ItemEvent e) {

    }

    /**
     Help Functions
     */

    private boolean daLiJeAKonstanta(MyEquationField field) {

        // Returns true when the equation uses A as a standalone letter, meaning neither neighbour
        // is an ASCII letter and a string end counts as '+'. Only the first capital A is examined.
        // Every standalone lowercase a is rewritten to A in the field itself, which also makes the
        // result true. For example "A*y" gives true, "a*t" becomes "A*t" and gives true, and
        // "tan(y)" is left unchanged because its a sits between t and n.
        boolean daLiJeKonstanta = false;

        int indeks = field.getText().indexOf('A');
        if (indeks >= 0) {
            char znakPre;
            if (indeks == 0) {
                znakPre = '+';
            }
            else {
                znakPre = field.getText().charAt(indeks - 1);
            }
            char znakPosle;
            if (indeks == field.getText().length() - 1) {
                znakPosle = '+';
            }
            else {
                znakPosle = field.getText().charAt(indeks + 1);
            }
            // A neighbour that is a digit, operator, bracket or space still counts as a separator,
            // so "2A" and "(A)" both match.
            if ( ((znakPre < 'a') || (znakPre > 'z'))
                    && ((znakPre < 'A') || (znakPre > 'Z'))
                    && ((znakPosle < 'a') || (znakPosle > 'z'))
                    && ((znakPosle < 'A') || (znakPosle > 'Z'))
                    ) {
                daLiJeKonstanta = true;
            }
        }

        indeks = field.getText().indexOf('a');
        while (indeks >= 0) {
            char znakPre;
            if (indeks == 0) {
                znakPre = '+';
            }
            else {
                znakPre = field.getText().charAt(indeks - 1);
            }
            char znakPosle;
            if (indeks == field.getText().length() - 1) {
                znakPosle = '+';
            }
            else {
                znakPosle = field.getText().charAt(indeks + 1);
            }
            if ( ((znakPre < 'a') || (znakPre > 'z'))
                    && ((znakPre < 'A') || (znakPre > 'Z'))
                    && ((znakPosle < 'a') || (znakPosle > 'z'))
                    && ((znakPosle < 'A') || (znakPosle > 'Z'))
                    ) {
                daLiJeKonstanta = true;
                String pre = field.getText().substring(0, indeks);
                String posle;
                if (indeks == field.getText().length() - 1) {
                    posle = "";
                }
                else {
                    posle = field.getText().substring(indeks + 1, field.getText().length());
                }
                // Replacing one character keeps the length unchanged, so continuing the search
                // from indeks + 1 on the new text stays aligned.
                field.setText(pre+"A"+posle);
            }
            indeks = field.getText().indexOf('a', indeks + 1);
        }

        return daLiJeKonstanta;

    }    // end daLiJeAKonstanta

    private boolean daLiJeBKonstanta(MyEquationField field) {

        // Same test as daLiJeAKonstanta, for B. Only the first capital B is examined, and each
        // standalone b is rewritten to B in the field.
        boolean daLiJeKonstanta = false;

        int indeks = field.getText().indexOf('B');
        if (indeks >= 0) {
            char znakPre;
            if (indeks == 0) {
                znakPre = '+';
            }
            else {
                znakPre = field.getText().charAt(indeks - 1);
            }
            char znakPosle;
            if (indeks == field.getText().length() - 1) {
                znakPosle = '+';
            }
            else {
                znakPosle = field.getText().charAt(indeks + 1);
            }
            if ( ((znakPre < 'a') || (znakPre > 'z'))
                    && ((znakPre < 'A') || (znakPre > 'Z'))
                    && ((znakPosle < 'a') || (znakPosle > 'z'))
                    && ((znakPosle < 'A') || (znakPosle > 'Z'))
                    ) {
                daLiJeKonstanta = true;
            }
        }

        indeks = field.getText().indexOf('b');
        while (indeks >= 0) {
            char znakPre;
            if (indeks == 0) {
                znakPre = '+';
            }
            else {
                znakPre = field.getText().charAt(indeks - 1);
            }
            char znakPosle;
            if (indeks == field.getText().length() - 1) {
                znakPosle = '+';
            }
            else {
                znakPosle = field.getText().charAt(indeks + 1);
            }
            if ( ((znakPre < 'a') || (znakPre > 'z'))
                    && ((znakPre < 'A') || (znakPre > 'Z'))
                    && ((znakPosle < 'a') || (znakPosle > 'z'))
                    && ((znakPosle < 'A') || (znakPosle > 'Z'))
                    ) {
                daLiJeKonstanta = true;
                String pre = field.getText().substring(0, indeks);
                String posle;
                if (indeks == field.getText().length() - 1) {
                    posle = "";
                }
                else {
                    posle = field.getText().substring(indeks + 1, field.getText().length());
                }
                field.setText(pre+"B"+posle);
            }
            indeks = field.getText().indexOf('b', indeks + 1);
        }

        return daLiJeKonstanta;

    }    // end daLiJeBKonstanta

    /**
     * Returns true when a standalone t or T appears, using the same neighbour test. Each letter's
     * scan stops at its first standalone hit, and the field text is never changed. For example
     * "y-t" gives true, while "tan(y)" gives false because its t is followed by a.
     */
    private boolean daLiJeTKonstanta(MyEquationField field) {

        boolean daLiJeKonstanta = false;

        int indeks = field.getText().indexOf('t');
        while (indeks >= 0) {
            char znakPre;
            if (indeks == 0) {
                znakPre = '+';
            }
            else {
                znakPre = field.getText().charAt(indeks - 1);
            }
            char znakPosle;
            if (indeks == field.getText().length() - 1) {
                znakPosle = '+';
            }
            else {
                znakPosle = field.getText().charAt(indeks + 1);
            }
            if ( ((znakPre < 'a') || (znakPre > 'z'))
                    && ((znakPre < 'A') || (znakPre > 'Z'))
                    && ((znakPosle < 'a') || (znakPosle > 'z'))
                    && ((znakPosle < 'A') || (znakPosle > 'Z'))
                    ) {
                daLiJeKonstanta = true;
            }
            indeks = field.getText().indexOf('t', indeks + 1);
            if (daLiJeKonstanta) {
                break;
            }
        }

        indeks = field.getText().indexOf('T');
        while (indeks >= 0) {
            char znakPre;
            if (indeks == 0) {
                znakPre = '+';
            }
            else {
                znakPre = field.getText().charAt(indeks - 1);
            }
            char znakPosle;
            if (indeks == field.getText().length() - 1) {
                znakPosle = '+';
            }
            else {
                znakPosle = field.getText().charAt(indeks + 1);
            }
            if ( ((znakPre < 'a') || (znakPre > 'z'))
                    && ((znakPre < 'A') || (znakPre > 'Z'))
                    && ((znakPosle < 'a') || (znakPosle > 'z'))
                    && ((znakPosle < 'A') || (znakPosle > 'Z'))
                    ) {
                daLiJeKonstanta = true;
            }
            indeks = field.getText().indexOf('T', indeks + 1);
            if (daLiJeKonstanta) {
                break;
            }
        }

        return daLiJeKonstanta;

    }    // end daLiJeTKonstanta

    public void stateChanged(ChangeEvent e) {
        // Any change event first ends a curve being traced. The branches then test the event
        // source, so each event runs only the branch for its own component.
        stop = true;

        // List change listening
        if (e.getSource() == list) {
            // The list index is 1-based, so index 2 selects label_array[1], the Runge-Kutta label.
            eq = list.getSelectedItemIndex();
            applicationPane.remove(label_type);
            label_type = label_array[eq - 1];
            applicationPane.add(label_type);
        }

        // dy/dt field listening
        if (e.getSource() == dydt_Field) {
            // The syntax check runs on every change. The A and B checks, the evaluator rebuild and
            // the field redraw happen only when the event arrives while the field is not focused.
            testEvaluator_dy();

            // Listen if dydt field is in focus
            if (dydt_Field.isFocused()) {
                legendCover.setVisible(true);
            }
            else {
                // Check whether the parameters A and B are used
                boolean ay = daLiJeAKonstanta(dydt_Field);
                if (ay) {
                    A_Field.setVisible(true);
                    label_A.setVisible(true);
                }
                else {
                    // When A is no longer used, its value is zeroed before hiding, so a later
                    // equation that brings A back starts from 0.
                    A_Field.setValue(0);
                    A_Field.setVisible(false);
                    label_A.setVisible(false);
                }
                boolean by = daLiJeBKonstanta(dydt_Field);
                if (by) {
                    B_Field.setVisible(true);
                    label_B.setVisible(true);
                }
                else {
                    B_Field.setValue(0);
                    B_Field.setVisible(false);
                    label_B.setVisible(false);
                }
                // The evaluator is rebuilt after the A and B checks, because those checks may have
                // rewritten lowercase a or b to capitals, which the substitution looks for.
                makeEvaluator_dy();
                vectorField();
            }

            // Runs whether or not the field is focused, so the slope field is redrawn with
            // whichever evaluator is current.
            onStateChange();

        }
        // A and B listening
        if ((e.getSource() == A_Field) || (e.getSource() == B_Field)) {
            try {
                String text = dydt_Field.getText();
                // Every capital A and B in the expression is replaced textually by the field's
                // text in parentheses (so that a negative value parses) before parsing. When parsing fails, the previous evaluator stays in use.
                text = text.replaceAll("A", "(" + A_Field.getText() + ")");
                text = text.replaceAll("B", "(" + B_Field.getText() + ")");
                dy_eval = new Evaluator(text);
                // The redraw sits inside the try, so a value that does not parse leaves both the
                // evaluator and the picture unchanged.
                onStateChange();
            }
            catch (EvaluatorException ee) {
            }
        }

        // min t Field listening
        if (e.getSource() == min_t_Field) {
            // Worked example with max t at 5: entering 6 moves max t to 7; entering 4.95 leaves a
            // gap of 0.05, so max t becomes 5.05. Either way the t range keeps a width of at least
            // 0.1.
            double minx = min_t_Field.getValue();
            // The top of the field's range is pulled down by one so that minx + 1 still fits under
            // the field maximum of 1000000.
            if (minx == 1000000) {
                minx = 999999;
                min_t_Field.setValue(999999);
            }
            if (minx >= max_t_Field.getValue()) {
                max_t_Field.setValue(minx + 1);
                leftXMaximum = minx + 1;
            }
            else if ( (max_t_Field.getValue() - minx) < 0.1) {
                max_t_Field.setValue(minx + 0.1);
                leftXMaximum = minx + 0.1;
            }
            leftXMinimum = minx;

            // Labels use whole numbers only when both ends are whole: -5 gives -50 % 10 == 0, but
            // 2.5 gives 25 % 10 = 5, which switches the format to "0.0".
            if (((minx * 10) % 10 == 0) && ((max_t_Field.getValue() * 10) % 10 == 0)) {
                leftXNumberFormat = "0";
            }
            else {
                leftXNumberFormat = "0.0";
            }

            initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum,
                    leftXNumberFormat, leftYNumberFormat);
                    
            // The y label follows the t = 0 axis: its x is the plane's left ruler plus the pixel
            // distance from t = min to t = 0. It is hidden when 0 is outside the t range.
            if ((leftXMinimum <= 0) && (leftXMaximum >= 0)) {
                    label_y.setVisible(true);
                    label_y.setBounds(new Rectangle(rulerh2 - 3 + (leftPlane.xd2i(0) - leftPlane.xd2i(leftXMinimum)), rulerv1 - 7 - 20, 30, 20));
                } else {
                    label_y.setVisible(false);
                }
            onStateChange();
        }

        // max t Field listening
        if (e.getSource() == max_t_Field) {
            // Mirror of the min t branch. An entered max at or below min t pushes min t one unit
            // lower, and a gap under 0.1 pushes it to max - 0.1.
            double max = max_t_Field.getValue();
            if (max == -1000000) {
                max = -999999;
                max_t_Field.setValue(-999999);
            }
            if (max <= min_t_Field.getValue()) {
                min_t_Field.setValue(max - 1);
                leftXMinimum = max - 1;
            }
            else if ( (max - min_t_Field.getValue()) < 0.1) {
                min_t_Field.setValue(max - 0.1);
                leftXMinimum = max - 0.1;
            }
            leftXMaximum = max;

            if (((max * 10) % 10 == 0) && ((min_t_Field.getValue() * 10) % 10 == 0)) {
                leftXNumberFormat = "0";
            }
            else {
                leftXNumberFormat = "0.0";
            }

            initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum,
                    leftXNumberFormat, leftYNumberFormat);
                    
            if ((leftXMinimum <= 0) && (leftXMaximum >= 0)) {
                    label_y.setVisible(true);
                    label_y.setBounds(new Rectangle(rulerh2 - 3 + (leftPlane.xd2i(0) - leftPlane.xd2i(leftXMinimum)), rulerv1 - 7 - 20, 30, 20));
                } else {
                    label_y.setVisible(false);
                }
            onStateChange();
        }

        // min y Field listening
        if (e.getSource() == min_y_Field) {
            // Same clamping as min t, applied to the y range and the y label format.
            double miny = min_y_Field.getValue();
            if (miny == 1000000) {
                miny = 999999;
                min_y_Field.setValue(999999);
            }
            if (miny >= max_y_Field.getValue()) {
                max_y_Field.setValue(miny + 1);
                leftYMaximum = miny + 1;
            }
            else if ( (max_y_Field.getValue() - miny) < 0.1) {
                max_y_Field.setValue(miny + 0.1);
                leftYMaximum = miny + 0.1;
            }
            leftYMinimum = miny;

            if (((miny * 10) % 10 == 0) && ((max_y_Field.getValue() * 10) % 10 == 0)) {
                leftYNumberFormat = "0";
            }
            else {
                leftYNumberFormat = "0.0";
            }

            initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum,
                    leftXNumberFormat, leftYNumberFormat);

            if ((leftYMinimum <= 0) && (leftYMaximum >= 0)) {
                    label_t.setVisible(true);
                    // The t label follows the y = 0 row, offset by the pixel distance from the top
                    // of the range to y = 0, and is hidden when 0 is outside the y range.
                    label_t.setBounds(new Rectangle(rulerh3 + 15, rulerv1 - 12 + (leftPlane.yd2i(0) - leftPlane.yd2i(leftYMaximum)), 30, 20));
                } else {
                    label_t.setVisible(false);
                }

            onStateChange();
        }

        // max y Field listening
        if (e.getSource() == max_y_Field) {
            // Mirror of the min y branch for the upper y bound.
            double maxy = max_y_Field.getValue();
            if (maxy == -1000000) {
                maxy = -999999;
                max_y_Field.setValue(-999999);
            }
            if (maxy <= min_y_Field.getValue()) {
                min_y_Field.setValue(maxy - 1);
                leftYMinimum = maxy - 1;
            }
            else if ( (maxy - min_y_Field.getValue()) < 0.1) {
                min_y_Field.setValue(maxy - 0.1);
                leftYMinimum = maxy - 0.1;
            }
            leftYMaximum = maxy;

            if (((maxy * 10) % 10 == 0) && ((min_y_Field.getValue() * 10) % 10 == 0)) {
                leftYNumberFormat = "0";
            }
            else {
                leftYNumberFormat = "0.0";
            }

            initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum,
                    leftXNumberFormat, leftYNumberFormat);
                    
            if ((leftYMinimum <= 0) && (leftYMaximum >= 0)) {
                    label_t.setVisible(true);
                    label_t.setBounds(new Rectangle(rulerh3 + 15, rulerv1 - 12 + (leftPlane.yd2i(0) - leftPlane.yd2i(leftYMaximum)), 30, 20));
                } else {
                    label_t.setVisible(false);
                }

            onStateChange();
        }

    }   // end stateChanged

    void onStateChange() {
        // vectorField starts from a recreated animation layer, so curves and slope marks drawn
        // earlier disappear with each state change.
        vectorField();
        leftPlane.repaint();
    }

    /**
     * Draws one slope mark, 25 pixels to each side of (x1, y1), on the animation layer. The
     * direction uses the plane aspect for the t component and the negated slope for the y
     * component, since higher y maps to smaller pixel rows. The pixel endpoints are converted back
     * to data values because drawLine takes data coordinates.
     */
    void drawSlopes(double x1, double y1) {

        Graphics2D g = (Graphics2D) (leftPlane.getAnimationGraphics());

        // Antialiasing is switched on only when the mrj.version system property is set.
        if (System.getProperty("mrj.version") != null) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        }

        g.setStroke(new BasicStroke(2.0f));

        g.setColor(Colors.graphGreen);
        double dx = leftPlane.getAspect();
        double dy = g(x1, y1);
        double ang = PlaneField.angle(dx, -dy);
        int sa = (int) Math.round(25 * Math.sin(ang));
        int ca = (int) Math.round(25 * Math.cos(ang));

        leftPlane.drawLine(g,
                leftPlane.xi2d(leftPlane.xd2i(x1) - ca),
                leftPlane.yi2d(leftPlane.yd2i(y1) - sa),
                leftPlane.xi2d(leftPlane.xd2i(x1) + ca),
                leftPlane.yi2d(leftPlane.yd2i(y1) + sa));

        g.setStroke(new BasicStroke(1.0f));

        leftPlane.repaint();
    }

    /**
     * Advances y one step from the fields t, y and deltat with the method chosen by eq. graph
     * performs the same dispatch inline with its own switch.
     */
    void methods() {
        if (eq == 1) {
            euler(t, y, deltat);
        }
        else if (eq == 2) {
            rungeKutta4(t, y, deltat);
        }
    }

    /**
     * One forward Euler step. For dy/dt = y - t from (0, 1) with a step of 0.05: dy = 1, so y =
     * 1.05. The caller advances t.
     */
    void euler(double tpom, double ypom, double tstp) {
        dy = g(tpom, ypom);
        y = ypom + tstp * dy;
    }

    /**
     * Only checks syntax: the raw text, with A and B unreplaced, is parsed and the result
     * discarded. While the field has focus, a parse error leaves the label as it was.
     */
    void testEvaluator_dy() {
        try {
            new Evaluator(dydt_Field.getText());
            label_dy_error.setVisible(false);
        }
        catch (EvaluatorException ee) {
            if (!dydt_Field.isFocused()) {
                label_dy_error.setText(ee.getMessage());
                label_dy_error.setVisible(true);
            }
        }

    }

    /**
     * Called by graph and vectorField as well as stateChanged, so every redraw and every traced
     * curve re-reads the current equation and the A and B values. On failure dy_eval keeps its
     * previous value, the legend is shown and focus returns to the field.
     */
    void makeEvaluator_dy() {
        try {
            String text = dydt_Field.getText();
            text = text.replaceAll("A", "(" + A_Field.getText() + ")");
            text = text.replaceAll("B", "(" + B_Field.getText() + ")");
            dy_eval = new Evaluator(text);
            dydt_Field.setLastEquation(dydt_Field.getText());
            if (!dydt_Field.isFocused()) {
                legendCover.setVisible(false);
            }
        }
        catch (EvaluatorException ee) {
            legendCover.setVisible(true);
            dydt_Field.requestFocus();
        }
    }


    // evaluate dy/dt
    double g(double t, double y) {
        try {
            // t is passed in both the first and third positions. Any exception, including one from
            // a dy_eval that was never built, yields a slope of 0.
            return dy_eval.evaluate(t, y, t);
        }
        catch (Exception exc) {
            return 0;
        }
    }    // end of g()

    // Runge-Kutta algorithm for updating t and y with step tstp
    void rungeKutta4(double tpom, double ypom, double tstp) {
        // Classic fourth-order Runge-Kutta: slopes at the start, twice at the midpoint and at the
        // end, weighted 1, 2, 2, 1 and divided by 6. For dy/dt = y - t from (0, 1) with step 0.1,
        // each slope is 1, so y becomes 1.1, which is exact on the line y = t + 1.
        double hstp = 0.5 * tstp;
        double dy1 = g(tpom, ypom);
        if (dy1 != badarg) {
            double y1 = ypom + dy1 * hstp;
            double t1 = tpom + hstp;
            double dy2 = g(t1, y1);
            double y2 = ypom + dy2 * hstp;
            double t2 = tpom + hstp;
            double dy3 = g(t2, y2);
            double y3 = ypom + dy3 * tstp;
            double t3 = tpom + tstp;
            double dy4 = g(t3, y3);
            dy = (dy1 + 2.0 * dy2 + 2.0 * dy3 + dy4) / 6.0;
            y = ypom + tstp * dy;
        }
        else {
            // Sets y to the sentinel so that graph's loop condition ends the curve after this
            // step.
            y = badarg;
        }
    }

    // Draws the solution through (t0, y0) forward and, if possible, backward
    void solution(double t0, double y0) {
        // The forward pass (back = 0, green) always runs. The backward pass (back = 1, blue) runs
        // only when the plane's left bound lies before t0, so a start on the left edge traces only
        // forward.
        if (g(t0, y0) != badarg) {
            mint = leftPlane.getXMinimum();
            maxt = leftPlane.getXMaximum();
            graph(t0, y0, 0);
            if (mint < t0) {
                graph(t0, y0, 1);
            }
        }
        else {    // if not a permitted value then put a spot
            // A starting slope equal to the sentinel gives a 2 by 2 pixel dot centred on the start
            // point instead of a curve.
            Graphics g = (leftPlane.getAnimationGraphics());
            g.setColor(Colors.graphGreen);
            g.fillRect(leftPlane.xd2i(t0) - 1,
                    leftPlane.yd2i(y0) - 1, 2, 2);
            leftPlane.repaint();
        }
    }

    // graphs the solution curve by going forward in deltat
    // from the initial values t0, y0 and
    // going backward in deltat from the initial values
    void graph(double t0, double y0, int back) {
        int i;
        double oldy, oldt;
        // The evaluator is rebuilt first so that the curve uses the current equation and A and B
        // values. A delta t of 0 returns at once, since t would never advance.
        makeEvaluator_dy();
        deltat = delta_t_Field.getValue();
        if (deltat == 0) {
            return;
        }

        // Outer limits lie four plane widths and heights beyond each edge. With t from -5 to 5 and
        // y from -3 to 3, the curve ends once t leaves -45..45 or y leaves -27..27.
        double leftWidth = leftPlane.getXMaximum() - leftPlane.getXMinimum();
        double leftHeight = leftPlane.getYMaximum() - leftPlane.getYMinimum();
        double Lftlim = leftPlane.getXMinimum() - 4 * leftWidth;
        double Rgtlim = leftPlane.getXMaximum() + 4 * leftWidth;
        double Baslim = leftPlane.getYMinimum() - 4 * leftHeight;
        double Toplim = leftPlane.getYMaximum() + 4 * leftHeight;

        Graphics2D gLeft = (Graphics2D) (leftPlane.getAnimationGraphics());

        // These field values usually equal the plane bounds, so for t the break below on leaving
        // min t..max t applies well before the outer limits.
        mint = min_t_Field.getValue();
        maxt = max_t_Field.getValue();
        oldt = t0;
        t = t0;
        oldy = y0;
        y = y0;
        Color clr;
        if (back == 1) {
            deltat = -deltat;
            clr = Colors.graphBlue;
        }
        else {
            clr = Colors.graphGreen;
        }
        i = 0;

        if (System.getProperty("mrj.version") != null) {
            gLeft.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        }

        gLeft.setStroke(new BasicStroke(2.0f));

        // Each pass first draws the segment from the previous point to the current one, which is
        // zero length on the first pass, and repaints, so the curve appears step by step. Then it
        // computes the next y.
        while (!stop && t > Lftlim && t < Rgtlim && y > Baslim
                && y < Toplim && t != badarg && y != badarg) {
            gLeft.setColor(clr);
            leftPlane.drawLine(gLeft, oldt, oldy, t, y);
            leftPlane.repaint();
            oldy = y;
            oldt = t;
            switch (eq) {
                case 1:
                    euler(t, y, deltat);
                    break;
                case 2:
                    rungeKutta4(t, y, deltat);
                    break;
            }
            // t moves only after the step, because euler and rungeKutta4 update y alone.
            t += deltat;
            // The point whose t falls outside min t..max t is computed but never drawn, so the
            // curve ends at the last point inside the range.
            if (t > maxt || t < mint) {
                break;
            }
        }

        gLeft.setStroke(new BasicStroke(1.0f));

        // Restores the sign, so deltat again matches the delta t field after a backward pass.
        if (back == 1) {
            deltat = -deltat;
        }
    }    // end graph()

    // Routine for plotting the field of vectors
    void vectorField() {

        // Recreating the layer first is how the Clear button erases curves and slope marks. With
        // fieldState false, nothing is redrawn on it.
        leftPlane.recreateAnimationLayer();

        Graphics2D gLeft = (Graphics2D) (leftPlane.getAnimationGraphics());

        makeEvaluator_dy();

        if (fieldState) {
            gLeft.setColor(Colors.graphGrey);
            // Marks sit on a 20-pixel grid that starts 10 pixels inside the top-left corner and
            // stops at least 10 pixels short of the bottom-right corner. Each mark extends 6
            // pixels to each side of its grid point.
            int vstp = 20;
            int hstp = 10;
            for (int wy = leftPlane.yd2i(leftPlane.getYMaximum()) + hstp;
                 wy <= leftPlane.yd2i(leftPlane.getYMinimum()) - hstp;
                 wy += vstp) {
                for (int wx = leftPlane.xd2i(leftPlane.getXMinimum()) + hstp;
                     wx <= leftPlane.xd2i(leftPlane.getXMaximum()) - hstp;
                     wx += vstp) {
                    double x = leftPlane.xi2d(wx);
                    double y = leftPlane.yi2d(wy);
                    double dx = leftPlane.getAspect();
                    double dy = g(x, y);
                    // Grid points whose slope equals the sentinel are skipped. Since the t
                    // component comes from the aspect, a mark is drawn wherever the slope is
                    // defined.
                    if (dx != badarg && dy != badarg && (dx != 0 || dy != 0)) {
                        double ang = PlaneField.angle(dx, -dy);
                        int sa = (int) Math.round(6 * Math.sin(ang));
                        int ca = (int) Math.round(6 * Math.cos(ang));
                        leftPlane.drawLine(gLeft,
                                leftPlane.xi2d(wx - ca),
                                leftPlane.yi2d(wy - sa),
                                leftPlane.xi2d(wx + ca),
                                leftPlane.yi2d(wy + sa));
                    }
                }
            }
        }

        leftPlane.repaint();

    }    // end of vectorField()

    /**
     Automatic Actions:
     */

    /**
     Clears the plane
     */
    void clearLeftButton_actionPerformed(ActionEvent e) {
        // Stops any curve in progress, then rebuilds the layer, leaving only the slope field when
        // it is shown.
        stop = true;
        vectorField();
    }

    void hideFieldButton_actionPerformed(ActionEvent e) {
        stop = true;
        // The button text names the action a press will take next: "Hide Field" while the field is
        // shown.
        fieldState = !fieldState;
        vectorField();
        if (fieldState) {
            hideFieldButton.setText("Hide Field");
        }
        else {
            hideFieldButton.setText("Show Field");
        }
    }

    /**
     Stops the current anymation (solution) prompted by human
     activity.
     */
    public void stopAnimation() {
        // Has the same effect as the Stop button. A running curve ends at its next loop check.
        stop = true;
    }

    void stopButton_actionPerformed(ActionEvent e) {
        stop = true;
    }

    void resetButton_actionPerformed(ActionEvent e) {
        // Only the bound fields are set here; leftPlane is reconfigured in stateChanged when those
        // fields report their change.
        stop = true;
        min_t_Field.setValue(minxValue);
        max_t_Field.setValue(maxxValue);
        min_y_Field.setValue(minyValue);
        max_y_Field.setValue(maxyValue);
    }

    public void hpgResetValues(double minx, double maxx, double miny,
                               double maxy, double mint, double maxt) {
        // Only stores the defaults. Nothing changes on screen until Reset is pressed.
        minxValue = minx;
        maxxValue = maxx;
        minyValue = miny;
        maxyValue = maxy;
        mintValue = mint;
        maxtValue = maxt;
    }

    void zoomOutButton_actionPerformed(ActionEvent e) {
        stop = true;
        // Stops any curve in progress before zoomOutBounds writes the wider bounds into the
        // fields.
        zoomOutBounds();
    }

    void zoomInButton_actionPerformed(ActionEvent e) {
        stop = true;
        // Only arms rectangle mode and removes the cursor slope mark. The bounds change after the
        // next press and release on the plane.
        zoomIn = true;
        leftPlane.setDrawSlopes(false);
    }

    void solutionButton_actionPerformed(ActionEvent e) {

        // A thread that is still running is stopped through Thread.stop, and any exception from
        // that call is ignored. A fresh thread then traces from the t0 and y0 fields. Unlike a
        // plane click, this path does not set pokrenutThread.
        stop = true;
        if (animate) {
            try {
                AppThread.stop();
            }
            catch (Exception ex) {
            }
        }
        AppThread = null;
        double t0_Field_value = t0_Field.getValue();
        double y0_Field_value = y0_Field.getValue();
        AppThread = new ApplicationThread();
        AppThread.setX0(t0_Field.getValue());
        AppThread.setY0(y0_Field.getValue());
        AppThread.start();

        // The t, y and dy/dt labels show the start point, using the evaluator as it stands before
        // the new thread rebuilds it.
        label_t_equals.setText("t= " + formatedNumber(t0_Field_value));
        label_y_equals.setText("y= " + formatedNumber(y0_Field_value));
        label_dydt1.setText("dy/dt= " + formatedNumber(dy_eval.evaluate(t0_Field_value, y0_Field_value, t0_Field_value)));
        label_t_equals.setVisible(true);
        label_y_equals.setVisible(true);
        label_dydt1.setVisible(true);
    }

    void equationsButton_actionPerformed(ActionEvent e) {
        // The equations panel takes over from here. Closing the cover is left to the panel, which
        // receives it through setInvisibleCover.
        equationsCover.setVisible(true);
    }

    /**
     * Accepts the two corners in any order. A side narrower than 0.1 is widened to 0.1 around its
     * centre: a click and release at (2, 1) gives t from 1.95 to 2.05 and y from 0.95 to 1.05.
     * zoomIn is cleared so that the next press acts normally.
     */
    void zoomInBounds(double x1, double x2, double y1, double y2) {
        double fLft = Math.min(x1, x2);
        double fRgt = Math.max(x1, x2);
        double fBas = Math.min(y1, y2);
        double fTop = Math.max(y1, y2);

        double widmid = (fRgt + fLft) / 2;
        double hgtmid = (fTop + fBas) / 2;
        double fwid = fRgt - fLft;
        if (fwid < 0.1) {
            fLft = widmid - 0.05;
            fRgt = widmid + 0.05;
        }
        double fhgt = fTop - fBas;
        if (fhgt < 0.1) {
            fBas = hgtmid - 0.05;
            fTop = hgtmid + 0.05;
        }

        min_t_Field.setValue(fLft);
        max_t_Field.setValue(fRgt);
        min_y_Field.setValue(fBas);
        max_y_Field.setValue(fTop);
        zoomIn = false;
    }    // end of zoomInBounds()

    // Call when the zoom out button is pushed. The bounds are extended
    // by half the width (height) on each side, up to a size of 100.
    void zoomOutBounds() {

        // Each side grows by half the current span, then a side wider than 100 is cut back to 100
        // around its centre. For example t from -5 to 5 becomes -10 to 10, while t from -40 to 40
        // would give -80 to 80 and is cut to -50 to 50.
        double xMin = leftPlane.getXMinimum();
        double xMax = leftPlane.getXMaximum();
        double yMin = leftPlane.getYMinimum();
        double yMax = leftPlane.getYMaximum();

        double fLft = xMin - ((xMax - xMin) / 2);
        double fRgt = xMax + ((xMax - xMin) / 2);
        double fTop = yMax + ((yMax - yMin) / 2);
        double fBas = yMin - ((yMax - yMin) / 2);

        double widmid = (fRgt + fLft) / 2;
        double hgtmid = (fTop + fBas) / 2;
        double fwid = fRgt - fLft;
        if (fwid > 100) {
            fLft = widmid - 50;
            fRgt = widmid + 50;
        }
        double fhgt = fTop - fBas;
        if (fhgt > 100) {
            fBas = hgtmid - 50;
            fTop = hgtmid + 50;
        }
        min_t_Field.setValue(fLft);
        max_t_Field.setValue(fRgt);
        min_y_Field.setValue(fBas);
        max_y_Field.setValue(fTop);
    }

    /**
     MouseListener interface
     */

    public void mouseClicked(MouseEvent e) {
        // A click on the cover ic, which ApplicationThread shows during a run, ends the curve
        // being traced.
        if (e.getSource() == ic) {
            stop = true;
        }
    }

    public void mouseEntered(MouseEvent e) {
        // Forwarding to mouseMoved makes the cursor labels and slope mark appear as soon as the
        // pointer enters the plane.
        mouseMoved(e);
    }

    public void mouseExited(MouseEvent e) {

        // Leaving the plane hides the cursor labels and the cursor slope mark together.
        if (e.getSource() == leftPlane) {
            label_t_equals.setVisible(false);
            label_y_equals.setVisible(false);
            label_dydt1.setVisible(false);
            leftPlane.setDrawSlopes(false);
            leftPlane.repaint();
        }
    }

    public void mousePressed(MouseEvent e) {

        // Every press on a listened component ends a curve in progress, before the mode-specific
        // handling below.
        stop = true;

        if (e.getSource() == leftPlane) {
            double mouse_x, mouse_y;
            mouse_x = leftPlane.xi2d(e.getPoint().x);
            mouse_y = leftPlane.yi2d(e.getPoint().y);
            label_y_equals.setVisible(false);
            label_t_equals.setVisible(false);
            label_dydt1.setVisible(false);
            leftPlane.setDrawSlopes(false);
            // In zoom mode both rectangle corners start at the press point, and mouseDragged then
            // moves the second corner.
            if (zoomIn && inside(leftPlane, mouse_x, mouse_y)) {
                leftPlane.setDrawRectangle(true);
                leftPlane.setX1(mouse_x);
                leftPlane.setY1(mouse_y);
                leftPlane.setX2(mouse_x);
                leftPlane.setY2(mouse_y);
            }
            leftPlane.repaint();
        }

        // A press outside the equation field's bounds while it has focus hides the legend and
        // moves focus to applicationPane.
        if (dydt_Field.hasFocus()) {
            if (e.getX() < dydt_Field.getX() ||
                    e.getX() > dydt_Field.getX() + dydt_Field.getWidth()
                    || e.getY() < dydt_Field.getY() ||
                    e.getY() > dydt_Field.getY() + dydt_Field.getHeight()) {
                legendCover.setVisible(false);
                applicationPane.requestFocus();
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        // A release ends one of three gestures: starting a curve in Draw Solutions mode, drawing
        // one slope mark in Draw Slopes mode, or finishing the zoom rectangle.
        if (e.getSource() == leftPlane) {
            double mouse_x, mouse_y;
            mouse_x = leftPlane.xi2d(e.getPoint().x);
            mouse_y = leftPlane.yi2d(e.getPoint().y);
            if (!zoomIn) {
                if (drawSolutionsCheckBox.isSelected()) {
                    // pokrenutThread blocks a second start until the current run finishes. The
                    // click point is also copied into the t0 and y0 fields, so Solution can
                    // retrace the same curve.
                    if (!pokrenutThread && inside(leftPlane, mouse_x, mouse_y)) {
                        t0_Field.setText(formatedNumber(mouse_x));
                        y0_Field.setText(formatedNumber(mouse_y));
                        pokrenutThread = true;
                        stop = true;
                        AppThread = null;
                        AppThread = new ApplicationThread();
                        AppThread.setX0(mouse_x);
                        AppThread.setY0(mouse_y);
                        AppThread.start();
                    }
                }
                else {
                    // Plot slopes
                    if (inside(leftPlane, mouse_x, mouse_y)) {
                        t0_Field.setText(formatedNumber(mouse_x));
                        y0_Field.setText(formatedNumber(mouse_y));
                        // The slope mark is drawn only where the evaluator gives a number. A NaN
                        // slope leaves the plane unchanged apart from the updated t0 and y0
                        // fields.
                        Double ypom = new Double(dy_eval.evaluate(mouse_x, mouse_y, mouse_x));
                        if (!ypom.isNaN()) {
                            drawSlopes(mouse_x, mouse_y);
                        }
                    }
                }
            }
            else {
                // A release outside the plane keeps the last corner recorded while dragging. After
                // zoomInBounds, mouseMoved refreshes the labels for the release point.
                if (inside(leftPlane, mouse_x, mouse_y)) {
                    leftPlane.setX2(mouse_x);
                    leftPlane.setY2(mouse_y);
                }
                leftPlane.setDrawRectangle(false);
                zoomInBounds(leftPlane.getX1(), leftPlane.getX2(),
                        leftPlane.getY1(), leftPlane.getY2());
                mouseMoved(e);
            }

        }

    }

    /**
     MouseMotionListener methods
     */

    public void mouseDragged(MouseEvent e) {

        if (e.getSource() == leftPlane) {
            double mouse_x, mouse_y;
            mouse_x = leftPlane.xi2d(e.getPoint().x);
            mouse_y = leftPlane.yi2d(e.getPoint().y);
            // The second corner moves only while the pointer is inside the plane, so the rectangle
            // never extends past the current bounds.
            if (zoomIn && inside(leftPlane, mouse_x, mouse_y)) {
                leftPlane.setX2(mouse_x);
                leftPlane.setY2(mouse_y);
                leftPlane.repaint();
            }
        }   // end leftPlane

    }

    public void mouseMoved(MouseEvent e) {

        if (e.getSource() == leftPlane) {
            double mouse_x, mouse_y, dy;
            mouse_x = leftPlane.xi2d(e.getPoint().x);
            mouse_y = leftPlane.yi2d(e.getPoint().y);

            if (inside(leftPlane, mouse_x, mouse_y)) {
                // In Draw Slopes mode the cursor carries a slope mark computed through g. A NaN
                // slope removes the mark.
                if ((!drawSolutionsCheckBox.isSelected()) && !zoomIn) {
                    dy = g(mouse_x, mouse_y);
                    Double ypom = new Double(dy);
                    if (ypom.isNaN()) {
                        leftPlane.setDrawSlopes(false);
                    }
                    else {
                        leftPlane.setX1(mouse_x);
                        leftPlane.setY1(mouse_y);
                        leftPlane.setDy(dy);
                        leftPlane.setDrawSlopes(true);
                    }
                    leftPlane.repaint();
                }   // !drawSolutionsCheckBox.isSelected())
                else {    // drawSolutionsBox is selected or zooming

                    // In Draw Solutions mode, or while zooming, the t, y and dy/dt labels follow
                    // the cursor. The cursor slope mark is added only when not zooming.
                    Double ypom = new Double(dy_eval.evaluate(mouse_x, mouse_y, mouse_x));
                    if (ypom.isNaN()) {
                        label_t_equals.setVisible(false);
                        label_y_equals.setVisible(false);
                        label_dydt1.setVisible(false);
                    }
                    else {
                        label_t_equals.setText("t= " + formatedNumber(mouse_x));
                        label_y_equals.setText("y= " + formatedNumber(mouse_y));
                        label_dydt1.setText("dy/dt= " + formatedNumber(dy_eval.evaluate(mouse_x, mouse_y, mouse_x)));
                        label_t_equals.setVisible(true);
                        label_y_equals.setVisible(true);
                        label_dydt1.setVisible(true);
                        if (!zoomIn) {
                            leftPlane.setX1(mouse_x);
                            leftPlane.setY1(mouse_y);
                            leftPlane.setDy(g(mouse_x, mouse_y));
                            leftPlane.setDrawSlopes(true);
                            leftPlane.repaint();
                        }
                    }
                }
            }
            else {    // outside leftPlane
                // Outside the plotted range the labels and the cursor mark are removed, even
                // though the pointer is still over the plane component.
                label_t_equals.setVisible(false);
                label_y_equals.setVisible(false);
                label_dydt1.setVisible(false);
                leftPlane.setDrawSlopes(false);
                leftPlane.repaint();
            }
        }   // end leftPlane

    }

    /**
     * Returns the number with max 3 digits after the decimal point
     * @param value double
     * @return String
     */
    private String formatedNumber(double value) {
        // Strips trailing zeros, then a separator left at the end: 1.5 formats as "1.500" and
        // becomes "1.5", 10 becomes "10", and 0 becomes "0". The stripping loop stops at the
        // separator, so the digits before it are never removed.
        String text = formatter.format(value);

        while(text.charAt(text.length()-1) == '0')
            text = text.substring(0, text.length()-1);

        if(text.indexOf(formatter.getDecimalFormatSymbols().getDecimalSeparator()) == text.length()-1)
            text = text.substring(0, text.length()-1);

        return text;
    }

    private boolean inside(PlaneField pf, double x, double y) {
        // Both ends are inclusive, so a point exactly on an edge counts as inside.
        if (x >= pf.getXMinimum() && x <= pf.getXMaximum()
                && y >= pf.getYMinimum() && y <= pf.getYMaximum()) {
            return true;
        }
        return false;

    }

    private void planeLabels(PlaneFieldLeft plane) {
        // The y zero line is enabled only when y = 0 lies in the range and its pixel row is more
        // than 10 pixels from both the top and the bottom edge. The t zero line needs 20 pixels on
        // each side.
        if ((plane.yd2i(0) - plane.yd2i(plane.getYMaximum()) > 10) &&
                (plane.yd2i(plane.getYMinimum()) - plane.yd2i(0)) > 10) {
            if ((plane.getYMinimum() <= 0) && (plane.getYMaximum() >= 0)) {
                plane.setDrawYZero(true);
            }
            else {
                plane.setDrawYZero(false);
            }
        }
        else {
            plane.setDrawYZero(false);
        }

        if ((plane.xd2i(0) - plane.xd2i(plane.getXMinimum()) > 20) &&
                (plane.xd2i(plane.getXMaximum()) - plane.xd2i(0)) > 20) {
            if ((plane.getXMinimum() <= 0) && (plane.getXMaximum() >= 0)) {
                plane.setDrawXZero(true);
            }
            else {
                plane.setDrawXZero(false);
            }
        }
        else {
            plane.setDrawXZero(false);
        }

    }


    /**
     * Overrides the BasicMathFrame.loadToolHelp(HelpTextLabel2) method
     * @param label HelpTextLabel2
     */
    public void loadToolHelp(HelpTextLabel2 label) {
        // The base class prepares the label first, then its text is replaced with this tool's
        // help.
        super.loadToolHelp(label);

        label.setText(
        "HPG Equation Solver\n\nPurpose: Using the Equation Solver, you can numerically solve first-order differential equations. You will see the graph of the chosen solution displayed in the ty-plane.\n\nTo Begin: First input the differential equation. Begin by clicking in the dy/dt= window. A menu of functions pops up. It shows you the syntax you must use. You must use * for multiplication and ^ for exponentiation. Also, n-th roots are given by the rootn() function. For example, root3(y) is the third root of y. The step function, step(), is the function that jumps from 0 to 1 at 0. For example, step(t) is 0 for t < 0 and 1 for t > 0, and 2*step(t-3) is the function that jumps from 0 to 2 at t=3.\n\nAfter entering the differential equation, click in the ty-plane to begin plotting solutions. As you move the mouse around the ty-plane, you see the slope field at the corresponding point. Click once to plot your solution: the green curve represents your solution in forward time; the blue curve gives the backward part of the solution. You can build the slope field 'by hand' by clicking the slope mark button and then clicking at selected points in the plane.\n\nIf you want to plot a solution with an exact initial condition, enter that initial condition in the t0 and y0 boxes and then click the solution button.\n\nTurn on the entire slope field with the slope field button. Turn it off again by re-clicking this button.\n\nYou can adjust the window bounds using the min and max fields. The [reset] button resets the bounds to the default values.\n\nFurther Options: You can input a differential equation that depends on a parameter. This parameter must be denoted by A. If A is included in the definition of the differential equation, a new field appears in which you can enter the parameter value.\n\nCaution: Use exp(t) instead of e^t; exp(y) for e^y. Type pi for the value of pi. Remember that the variables are always y and t and the parameter is always denoted by capital A even if different notation is used in the text.\n\nSystems can be saved and used in subsequent sessions. To store a system, enter it in the solver in the usual manner. Then click the [Equations] button at the top of the screen.\n\nClick one of the checkboxes to select a position in the list to add, get, or delete a system.\n\nClick [Add equation to list] to store the current system in the list.\n\nClick [Get equation from list] to use the selected system in the solver.\n\nClick [Delete equation] to delete the selected system from the list.\n\nClick [New list] to erase all systems in the list.\n\nClick [Save list] to export the list of systems to disk. The file will be saved as a .sys file.\n\nClick [Open list] to import a list of systems from disk.\n\nClick [Return to solver] to exit from the system list.\n\nWhen a system is saved to disk, all of the current settings are saved as well (xmin, xmax, ymin, ymax, tmin, tmax, the initial condition, the value of delta t, the values of the parameters A and B, and the parameter states.).");
    }

    /**
     * Sets the dy/dt field expression
     * @param text String
     */
    public void setDyDtField(String text) {
        dydt_Field.setText(text);
        // as an edit of the field does: the A and B fields follow the equation
        stateChanged(new ChangeEvent(dydt_Field));
    }

    /**
     * Returns the dy/dt field expression
     * @return String
     */
    public String getDyDtField() {
        return dydt_Field.getText();
    }

    /**
     * Sets the minimum y field value
     * @param value double
     */
    public void setMinYField(double value) {
        min_y_Field.setValue(value);
    }

    /**
     * Returns the minimum y field value
     * @return double
     */
    public double getMinYField() {
        return min_y_Field.getValue();
    }

    /**
     * Sets the minimum t field value
     * @param value double
     */
    public void setMinTField(double value) {
        min_t_Field.setValue(value);
    }

    /**
     * Returns the minimum t field value
     * @return double
     */
    public double getMinTField() {
        return min_t_Field.getValue();
    }

    /**
     * Sets the maximum y field value
     * @param value double
     */
    public void setMaxYField(double value) {
        max_y_Field.setValue(value);
    }

    /**
     * Returns the maximum y field value
     * @return double
     */
    public double getMaxYField() {
        return max_y_Field.getValue();
    }

    /**
     * Sets the maximum t field value
     * @param value double
     */
    public void setMaxTField(double value) {
        max_t_Field.setValue(value);
    }

    /**
     * Returns the maximum t field value
     * @return double
     */
    public double getMaxTField() {
        return max_t_Field.getValue();
    }

    /**
     * Sets the initial y0 field value
     * @param value double
     */
    public void setY0Field(double value) {
        y0_Field.setValue(value);
    }

    /**
     * Returns the y0 field value
     * @return double
     */
    public double getY0Field() {
        return y0_Field.getValue();
    }

    /**
     * Sets the initial t0 field value
     * @param value double
     */
    public void setT0Field(double value) {
        t0_Field.setValue(value);
    }

    /**
     * Returns the t0 field value
     * @return double
     */
    public double getT0Field() {
        return t0_Field.getValue();
    }

    /**
     * Sets the A field value
     * @param value double
     */
    public void setAField(double value) {
        A_Field.setValue(value);
    }

    /**
     * Returns the A field value
     * @return double
     */
    public double getAField() {
        return A_Field.getValue();
    }

    /**
     * Sets the B field value
     * @param value double
     */
    public void setBField(double value) {
        B_Field.setValue(value);
    }

    /**
     * Returns the B field value
     * @return double
     */
    public double getBField() {
        return B_Field.getValue();
    }

    /**
     * Sets the delta t field value
     * @param value double
     */
    public void setDeltaTField(double value) {
        delta_t_Field.setValue(value);
    }

    /**
     * Returns the delta t field value
     * @return double
     */
    public double getDeltaTField() {
        return delta_t_Field.getValue();
    }

    /**
     * Selects the index'th checkbox
     * @param element int
     */
    public void setRadioButtonIndex(int element) {
        // 1 selects Draw Solutions and 2 selects Draw Slopes through a simulated click, so the
        // button group deselects the other box. Any other value changes nothing.
        switch (element) {
            case 1:
                drawSolutionsCheckBox.doClick();
                break;
            case 2:
                drawSlopesCheckBox.doClick();
                break;
        }
    }

    /**
     * Returns the index of the selected checkbox
     * @return int
     */
    public int getRadioButtonIndex() {
        // Returns 0 only when neither box is selected.
        if (drawSolutionsCheckBox.isSelected()) {
            return 1;
        }
        else if (drawSlopesCheckBox.isSelected()) {
            return 2;
        }
        return 0;
    }

    /**
     * Sets the index of item in the list
     * @param element int
     */
    public void setListIndex(int element) {
        // Uses the same 1-based indexes as eq: 1 for Euler and 2 for Runge-Kutta 4.
        list.setSelectedItemIndex(element);
    }

    /**
     * Returns the index of the selected item in the list
     * @return int
     */
    public int getListIndex() {
        return list.getSelectedItemIndex();
    }

    /**
     * Sets the hide/show field state
     * @param draw boolean
     */
    public void setDrawField(boolean draw) {
        // Same effect as the field button, with the state given instead of toggled.
        stop = true;
        fieldState = draw;
        vectorField();
        if (fieldState) {
            hideFieldButton.setText("Hide Field");
        }
        else {
            hideFieldButton.setText("Show Field");
        }
    }

    /**
     * Returns the hide/show field state
     * @return boolean
     */
    public boolean getDrawField() {
        return fieldState;
    }



    /**
     The Solution Thread class allows animation of the solution on the
     top MathFrame. Solution is prompted by the top application when human
     clicks in the plane.
     */
    private class ApplicationThread extends Thread {
        /**
         * Starting point of the curve. setX0 and setY0 must be called before start(), since run
         * reads these values once.
         */
        private double x0pom;
        private double y0pom;

        ApplicationThread() {
        }

        private void setX0(double x0) {
            x0pom = x0;
        }

        private void setY0(double y0) {
            y0pom = y0;
        }

        public void run() {

            // stop is cleared here because the handler that created this thread had just set it.
            // The cover ic and the Stop button are visible only between the two calls around
            // solution. Resetting pokrenutThread at the end lets a later plane click start a new
            // run.
            animate = true;
            stop = false;
            ic.setVisible(true);
            stopButton.setVisible(true);
            solution(x0pom, y0pom);
            stopButton.setVisible(false);
            ic.setVisible(false);
            stop = true;
            pokrenutThread = false;
            animate = false;
        }
    }

    /**
     * Slides probniPanel in 50-pixel steps, 11 positions from y 500 to 0 or back, pausing 20 ms at
     * each position, or about 220 ms in all. An interrupted sleep is ignored and the slide
     * continues.
     */
    private void animate() {
        animation_ic.setVisible(true);
        step = -step;
        if (step < 0) {
            for (int i = 500; i >= 0; i = i + step) {
                probniPanel.setBounds(0, i, 400, 500);
                try {
                    Thread.sleep(20);
                }
                catch (Exception exc) {
                }
            }
        }
        else {
            for (int i = 0; i <= 500; i = i + step) {
                probniPanel.setBounds(0, i, 400, 500);
                try {
                    Thread.sleep(20);
                }
                catch (Exception exc) {
                }
            }
        }
    }
}

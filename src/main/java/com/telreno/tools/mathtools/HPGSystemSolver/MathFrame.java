/*
 * Provides a Swing panel that numerically solves a system of two first-order equations dx/dt and
 * dy/dt and plots the result. The left plane shows the xy phase plane with an optional grey
 * direction field. The right side shows x(t) and y(t), either on two stacked planes or overlaid on
 * one. The equation text is compiled into two Evaluator objects, with standalone A and B replaced
 * by their field values; f and g wrap these evaluators and feed Euler or fourth-order Runge-Kutta
 * steps chosen from the method list. A click in the phase plane, or the Solution button, starts an
 * ApplicationThread that runs solution and graph: they step forward in green and, when min t lies
 * before t0, backward in orange, until t leaves its range, the point leaves a box around the view,
 * or the shared volatile stop flag is set.
 */
package com.telreno.tools.mathtools.HPGSystemSolver;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.ButtonList;
import com.telreno.tools.swingmath.ButtonTextLabel;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Evaluator;
import com.telreno.tools.swingmath.EvaluatorException;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HPGEquationsPanel;
import com.telreno.tools.swingmath.HPGLegendPanel;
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

/**
 * One object is the whole tool: it builds the controls in jbInit, receives every change event
 * through stateChanged, handles all mouse events on the planes and covers, and runs the solver.
 * Nearly every handler first sets stop, so a curve still being drawn on the worker thread ends
 * before the view or the equations change under it.
 */
public class MathFrame extends BasicMathFrame implements ItemListener,
		ChangeListener, MouseListener, MouseMotionListener {

	// THREAD FOR ANIMATION COVER
	private class ApplicationThread extends Thread
	{
		// VALUE OF X 
		private double x0pom;
		// VALUE OF Y
		private double y0pom;

		// CONSTRUCTOR
		ApplicationThread()
		{
		}

		// VALUE METHODS  
		private void setX0(double x0)
		{
			// The start point is handed over by solutionButton_actionPerformed or mouseReleased
			// before start(), and run reads it only once, when it calls solution.
			x0pom=x0;
		}

		private void setY0(double y0)
		{
			y0pom=y0;
		}

		// THREAD RUN METHOD
		public void run()
		{
			// This runs on the worker thread. stop is cleared so that graph's loop can run, even
			// if the caller set it just before start. The ic cover is then shown over the whole
			// pane; a click on it sets stop through mouseClicked. The Stop button stays visible
			// while solution draws. Afterwards every step is undone, and pokrenutThread is cleared
			// so that mouseReleased may start the next curve.
			animate=true;
			stop = false;
			ic.setVisible(true);
			stopButton.setVisible(true);
			solution(x0pom,y0pom);
			stopButton.setVisible(false);
			ic.setVisible(false);
			stop = true;
			pokrenutThread = false;
			animate=false;

		}
	}

	// ANIMATION METHOD
	private void animate() {

		// SET ANIMATION INVISIBLE COVER
		animation_ic.setVisible(true);
		// Flipping the sign makes successive calls alternate. From the initial 50, the first call
		// gives -50 and slides probniPanel up from y = 500 to y = 0 in 11 positions 50 pixels
		// apart, 20 ms each, about 0.2 s in all. The next call gives +50 and slides it back down
		// the same way.
		step = -step;

		// GO UP
		if (step < 0) {
			// ANIMATION
			for (int i = 500; i >= 0; i = i + step) {
				probniPanel.setBounds(0, i, 400, 500);
				try {
					// The sleep blocks whichever thread called animate; an interrupt is swallowed,
					// and the slide simply continues with the next position.
					Thread.sleep(20);
				}
				catch (Exception exc) {
				}
			}
		}

		//GO DOWN
		else {
			// ANIMATION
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
	// STEP
	private int step = 50;


	/**
	 * This blue panel is parked at y = 500 inside animation_ic by initProbniPanel, and animate
	 * moves it between y = 500 and y = 0.
	 */
	private JPanel probniPanel = new JPanel();
	/**
	 * Holds the solution worker most recently started. solutionButton_actionPerformed joins it
	 * before replacing it, and mouseReleased replaces it only when pokrenutThread is false.
	 */
	private ApplicationThread AppThread = null;
	/**
	 * True only while ApplicationThread.run is executing; run sets it first and clears it last.
	 */
	private boolean animate = false;
	/**
	 * This cancellation flag is read by graph's loop on the worker thread and written by the event
	 * handlers on the event thread, hence volatile. run clears it when it starts, and almost every
	 * handler and setter sets it.
	 */
	private volatile boolean stop;
	/**
	 * Set when a click in the phase plane starts a curve, and cleared at the end of run. While it
	 * is true, further releases in solutions mode start no new thread.
	 */
	private boolean pokrenutThread = false;
	/**
	 * Set by the Zoom In button. While it is true, press, drag and release on the left plane
	 * select a rectangle instead of drawing anything, and zoomInBounds clears it once the new view
	 * has been applied.
	 */
	private boolean zoomIn = false;
	/**
	 * These are the compiled right-hand sides, with A and B already substituted. They are replaced
	 * only when a new Evaluator builds without an EvaluatorException, so a bad edit leaves the
	 * previous ones in use by f, g and the mouse readouts.
	 */
	private Evaluator dx_eval, dy_eval;
	/**
	 * Selects the integration method: 1 is Euler and 2 is Runge-Kutta 4. It is copied from the
	 * list's selected index, and label_array[eq - 1] is the matching name label.
	 */
	private int eq;
	/**
	 * Solver state shared between graph and the step methods. euler and rungeKutta4 return
	 * nothing; they write the next x and y, and the slopes dx and dy, into these fields. graph
	 * negates deltat for a backward pass and restores it at the end.
	 */
	private double x, y, t, deltat, dx, dy, mint, maxt;
	/**
	 * Marker value compared against in several places. rungeKutta4 sets x and y to it when a first
	 * slope equals it, which ends graph's loop; solution and vectorField also skip slopes equal to
	 * it.
	 */
	double badarg = 0.123456789;
	/**
	 * When false, x(t) goes on bottomRightPlane and y(t) on topRightPlane; when true, both go on
	 * rightPlane, and the stacked pair is hidden.
	 */
	private boolean overlay = false;
	/**
	 * vectorField paints the grey field only when fieldLock is false and fieldState is true. The
	 * Hide/Show Field button toggles fieldState, and setDrawField sets it.
	 */
	boolean fieldLock = false, fieldState = false;
	/**
	 * These are the values the Reset button writes back into the six range fields; hpgResetValues
	 * can replace them, and they start as -4..4 for x and y and 0..25 for t.
	 */
	private double minxValue = -4;
	private double maxxValue = 4;
	private double minyValue = -4;
	private double maxyValue = 4;
	private double mintValue = 0;
	private double maxtValue = 25;
	/**
	 * Current axis ranges of the phase plane. stateChanged updates them from the min/max x and y
	 * fields and passes them to initLeftPlane.
	 */
	private double leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum;
	/**
	 * Ranges of rightPlane, the overlay plane. Its x axis is t, and its y range is the union of
	 * the x and y ranges, because it draws x(t) and y(t) together. rightXMinimum and rightXMaximum
	 * are also the t axis of the two stacked planes.
	 */
	private double rightXMinimum, rightXMaximum, rightYMinimum, rightYMaximum;
	/**
	 * topRightPlane plots y(t), so its vertical range follows the min y and max y fields.
	 */
	private double topRightYMinimum, topRightYMaximum;
	/**
	 * bottomRightPlane plots x(t), so its vertical range follows the min x and max x fields.
	 */
	private double bottomRightYMinimum, bottomRightYMaximum;
	/**
	 * DecimalFormat patterns for the axis labels. stateChanged picks "0" when both ends of a range
	 * are whole numbers and "0.0" otherwise.
	 */
	private String leftXNumberFormat, leftYNumberFormat, rightXNumberFormat,
			rightYNumberFormat, topRightYNumberFormat,
			bottomRightYNumberFormat;
	/**
	 * Always gives three decimals; formatedNumber then trims the trailing zeros and a bare
	 * separator.
	 */
	private DecimalFormat formatter = new DecimalFormat("0.000");
	/**
	 * Pixel guide lines for the null layout, horizontal (rulerh) and vertical (rulerv). jbInit
	 * derives them all from rulerh1 = 75 and rulerv1 = 22, so moving those two shifts every
	 * control together.
	 */
	private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5, rulerh6, rulerh7,
			rulerh8, rulerh9, rulerh10, rulerh11, rulerh12, rulerh13, rulerh14,
			rulerh15;
	private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6, rulerv7,
			rulerv8, rulerv9, rulerv10, rulerv11, rulerv12, rulerv13, rulerv14;

	/**
	 * Set to the most recently constructed frame in the constructor.
	 */
	public static MathFrame instance;

	// Application pane
	JPanel applicationPane;

	// Labels
	MyTextLabel label_x1 = new MyTextLabel();
	MyTextLabel label_x2 = new MyTextLabel();
	MyTextLabel label_y1 = new MyTextLabel();
	MyTextLabel label_y2 = new MyTextLabel();
	MyTextLabel label_t1 = new MyTextLabel();
	MyTextLabel label_t2 = new MyTextLabel();
	MyTextLabel label_t3 = new MyTextLabel();
	MyTextLabel label_xy_x = new MyTextLabel();
	MyTextLabel label_xy_y = new MyTextLabel();
	MyTextLabel label_dx_error = new MyTextLabel();
	MyTextLabel label_dy_error = new MyTextLabel();
	MyTextLabel label_x_equals = new MyTextLabel();
	MyTextLabel label_y_equals = new MyTextLabel();
	MyTextLabel label_dxdt1 = new MyTextLabel();
	MyTextLabel label_dxdt2 = new MyTextLabel();
	MyTextLabel label_dydt1 = new MyTextLabel();
	MyTextLabel label_dydt2 = new MyTextLabel();
	MyTextLabel label_x_value = new MyTextLabel();
	MyTextLabel label_y_value = new MyTextLabel();
	MyTextLabel label_dxdt_value = new MyTextLabel();
	MyTextLabel label_dydt_value = new MyTextLabel();
	MyTextLabel label_min_x = new MyTextLabel();
	MyTextLabel label_min_y = new MyTextLabel();
	MyTextLabel label_min_t = new MyTextLabel();
	MyTextLabel label_max_x = new MyTextLabel();
	MyTextLabel label_max_y = new MyTextLabel();
	MyTextLabel label_max_t = new MyTextLabel();
	MyTextLabel label_x0 = new MyTextLabel();
	MyTextLabel label_y0 = new MyTextLabel();
	MyTextLabel label_t0 = new MyTextLabel();
	MyTextLabel label_A = new MyTextLabel();
	MyTextLabel label_B = new MyTextLabel();
	MyTextLabel label_delta_t = new MyTextLabel();
	MyTextLabel label_type = new MyTextLabel();
	/**
	 * Name labels for Euler (index 0) and Runge Kutta 4 (index 1). Both sit at the same bounds,
	 * and stateChanged keeps exactly one of them on the pane as label_type.
	 */
	MyTextLabel label_array[] = new MyTextLabel[2];

	// Buttons
	JButton clearLeftButton = new JButton();
	JButton clearRightButton = new JButton();
	JButton hideFieldButton = new JButton();
	JButton stopButton = new JButton();
	JButton overlayButton = new JButton();
	JButton resetButton = new JButton();
	JButton zoomInButton = new JButton();
	JButton zoomOutButton = new JButton();
	JButton solutionButton = new JButton();
	JButton equationsButton = new JButton();

	// Planes
	public PlaneFieldLeft leftPlane;
	/**
	 * leftPlane is the xy phase plane. rightPlane holds the overlaid time graphs and is hidden
	 * unless overlay is on. topRightPlane and bottomRightPlane, stacked, share its screen area and
	 * hold y(t) and x(t).
	 */
	public PlaneFieldRight rightPlane;
	public PlaneFieldRight topRightPlane;
	public PlaneFieldRight bottomRightPlane;

	// Number fields
	MyEquationField dxdt_Field = new MyEquationField();
	MyEquationField dydt_Field = new MyEquationField();
	/**
	 * Every number field is bounded to ±1000000 in initNumberFields. stateChanged turns 1000000 in
	 * a min field, or -1000000 in a max field, into ±999999, so that the partner field can still
	 * be set one unit beyond it.
	 */
	MyNumberField min_x_Field = new MyNumberField("0.0000000");
	MyNumberField min_y_Field = new MyNumberField("0.0000000");
	MyNumberField min_t_Field = new MyNumberField("0.0000000");
	MyNumberField max_x_Field = new MyNumberField("0.0000000");
	MyNumberField max_y_Field = new MyNumberField("0.0000000");
	MyNumberField max_t_Field = new MyNumberField("0.0000000");
	MyNumberField x0_Field = new MyNumberField("0.0000000");
	MyNumberField y0_Field = new MyNumberField("0.0000000");
	MyNumberField t0_Field = new MyNumberField("0.0000000");
	MyNumberField A_Field = new MyNumberField("0.0000000");
	MyNumberField B_Field = new MyNumberField("0.0000000");
	MyNumberField delta_t_Field = new MyNumberField("0.00000000000000000");

	// Radio buttons
	ButtonGroup buttongroup = new ButtonGroup();
	JCheckBox drawSolutionsCheckBox = new JCheckBox();
	JCheckBox drawVectorsCheckBox = new JCheckBox();

	// Panel legend
	HPGLegendPanel legendPanel = new HPGLegendPanel();

	// Panel equations
	HPGEquationsPanel equationsPanel = new HPGEquationsPanel();

	// Button list
	ButtonList list = new ButtonList(new Dimension(130, 20), 2);

	// Invisible covers
	InvisibleCover c = new InvisibleCover();
	/**
	 * All covers span 776x550 except animation_ic (400x550). c holds the method list, and ic is
	 * shown while a curve is drawn and stops it when clicked. legendCover holds the syntax legend,
	 * equationsCover the equations panel, and animation_ic the sliding test panel.
	 */
	InvisibleCover ic = new InvisibleCover();
	InvisibleCover legendCover = new InvisibleCover(false);
	InvisibleCover equationsCover = new InvisibleCover();
	InvisibleCover animation_ic = new InvisibleCover();

	//Constructor

	public MathFrame() {
		// Window events are enabled and instance is set before jbInit. An exception thrown during
		// jbInit is only printed, which leaves a partly built frame.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		instance = this;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// BUILT-IN INITIALIZATION
	private void jbInit() throws Exception {

		// SET LAYOUT
		this.setLayout(new BorderLayout());
		// SET BACKGROUND
		this.setBackground(Colors.toolBackground);
		// The frame is focusable and listens to its own mouse events, as well as those of the
		// planes and covers registered below.
		this.setFocusable(true);
		this.addMouseListener(this);
		// APPLICATION PANE
		applicationPane = new JPanel();

		// SET LAYOUT
		applicationPane.setLayout(null);
		// SET BACKGROUND AND FOREGROUND COLOR
		applicationPane.setBackground(Colors.toolBackground);
		applicationPane.setForeground(Colors.red);

		// SET BOUNDS FOR INVISIBLE COVERS
		c.setSize(new Dimension(776, 550));
		// The covers are added to the pane before the planes and controls. In a null-layout Swing
		// container, components added earlier are painted on top, so a visible cover lies over,
		// and catches clicks for, everything added after it.
		applicationPane.add(c);
		ic.setSize(new Dimension(776, 550));
		ic.addMouseListener(this);
		applicationPane.add(ic);
		legendCover.setSize(new Dimension(776, 550));
		legendCover.addMouseListener(this);
		applicationPane.add(legendCover);
		equationsCover.setSize(new Dimension(776, 550));
		applicationPane.add(equationsCover);
		animation_ic.setSize(new Dimension(400, 550));
		applicationPane.add(animation_ic);

		// INITIALIZE PLANES
		leftPlane = new PlaneFieldLeft();
		// The planes are constructed here but added later, after the covers, once their ranges and
		// bounds have been set.
		rightPlane = new PlaneFieldRight();
		topRightPlane = new PlaneFieldRight();
		bottomRightPlane = new PlaneFieldRight();

		// ADD APPLICATION PANE TO SELF
		this.add(applicationPane);

		// SET BOUNDS (RULERS)
		rulerh1 = 75;
		// With rulerh1 = 75 these give rulerh2 = 315, rulerh9 = 245, rulerh10 = 395, rulerh13 =
		// 415, rulerh14 = 620 and rulerh15 = 715. The vertical ones give rulerv5 = 162, rulerv6 =
		// 279, rulerv9 = 342, rulerv11 = 432, rulerv13 = 472 and rulerv14 = 492.
		rulerh2 = rulerh1 + 240;
		rulerh3 = rulerh1 + 30;
		rulerh4 = rulerh1 + 52;
		rulerh5 = rulerh1 + 145;
		rulerh6 = rulerh5 + 55;
		rulerh7 = rulerh1 + 57;
		rulerh8 = rulerh7 + 80;
		rulerh9 = rulerh1 + 170;
		rulerh10 = rulerh2 + 80;
		rulerh11 = rulerh10 + 52;
		rulerh12 = rulerh10 + 195;
		rulerh13 = rulerh10 + 20;
		rulerh14 = rulerh13 + 205;
		rulerh15 = rulerh10 + 320;
		rulerv1 = 22;
		rulerv2 = rulerv1 + 240;
		rulerv3 = rulerv1;
		rulerv4 = rulerv3 + 100;
		rulerv5 = rulerv4 + 40;
		rulerv6 = rulerv2 + 17;
		rulerv7 = rulerv6 + 23;
		rulerv8 = rulerv7 + 20;
		rulerv9 = rulerv8 + 20;
		rulerv10 = rulerv9 + 45;
		rulerv11 = rulerv10 + 45;
		rulerv12 = rulerv11 + 20;
		rulerv13 = rulerv12 + 20;
		rulerv14 = rulerv13 + 20;

		// SET DEFAULT MINIMUMS AND MAXIMUMS
		bottomRightYMinimum = -4;
		// These defaults match the range fields: x and y run from -4 to 4 on every plane that
		// shows them, and t runs from 0 to 25 on the three time planes.
		topRightYMinimum = -4;
		rightYMinimum = -4;
		leftYMinimum = -4;
		leftXMinimum = -4;

		bottomRightYMaximum = 4;
		topRightYMaximum = 4;
		rightYMaximum = 4;
		leftYMaximum = 4;
		leftXMaximum = 4;

		rightXMinimum = 0;
		rightXMaximum = 25;

		// SET DEFAULT NUMBER FORMATS
		bottomRightYNumberFormat = "0";
		topRightYNumberFormat = "0";
		rightYNumberFormat = "0";
		rightXNumberFormat = "0";
		leftYNumberFormat = "0";
		leftXNumberFormat = "0";

		// INIT PLANES
		initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum,
				leftXNumberFormat, leftYNumberFormat);
		// The three time planes share rightXMinimum..rightXMaximum as their t axis; only their
		// vertical ranges and formats differ.
		initRightPlane(rightXMinimum, rightXMaximum, rightYMinimum,
				rightYMaximum, rightXNumberFormat, rightYNumberFormat);
		initTopRightPlane(rightXMinimum, rightXMaximum, topRightYMinimum,
				topRightYMaximum, rightXNumberFormat, topRightYNumberFormat);
		initBottomRightPlane(rightXMinimum, rightXMaximum, bottomRightYMinimum,
				bottomRightYMaximum, rightXNumberFormat,
				bottomRightYNumberFormat);
		// The planes go onto the pane after the covers, so a cover shown later sits above them.
		applicationPane.add(leftPlane);
		applicationPane.add(rightPlane);
		applicationPane.add(topRightPlane);
		applicationPane.add(bottomRightPlane);
		leftPlane.addMouseListener(this);
		leftPlane.addMouseMotionListener(this);
		rightPlane.addMouseListener(this);
		rightPlane.addMouseMotionListener(this);
		bottomRightPlane.addMouseListener(this);
		bottomRightPlane.addMouseMotionListener(this);
		topRightPlane.addMouseListener(this);
		topRightPlane.addMouseMotionListener(this);

		// INIT UI
		initLabels();
		initButtons();
		initList();
		initNumberFields();
		initCheckBoxes();
		defaultValues();
		// The order matters. The number fields read their first values from the planes, so the
		// planes are set up first. makeEvaluator_dx and makeEvaluator_dy read the default equation
		// text and the A and B fields, which initNumberFields has just filled.
		makeEvaluator_dx();
		makeEvaluator_dy();

		// INIT LEGEND PANEL
		legendPanel.setBounds(75, 0, 211, 343);
		// The legend panel lives inside legendCover, which the equation handlers show while an
		// equation field is being edited.
		legendCover.add(legendPanel);

		// INIT EQUATIONS PANEL
		initEquationsPanel();

		// INIT TEST ANIMATION PANEL
		initProbniPanel();
	}

	/*
	INITIALIZE EQUATIONS PANEL METHOD
	ADDS EACH ELEMENT INTO EQUATIONS PANEL
	*/

	void initEquationsPanel() {
		// The equations panel is given this frame, every input field, the A and B labels, the .sys
		// file type and its own cover. The Equations button shows it by making equationsCover
		// visible.
		equationsPanel.setBounds(10, 6, 754, 337);
		equationsPanel.setMathFrame(this);
		equationsPanel.setDxdtField(dxdt_Field);
		equationsPanel.setDydtField(dydt_Field);
		equationsPanel.setMinxField(min_x_Field);
		equationsPanel.setMinyField(min_y_Field);
		equationsPanel.setMintField(min_t_Field);
		equationsPanel.setMaxxField(max_x_Field);
		equationsPanel.setMaxyField(max_y_Field);
		equationsPanel.setMaxtField(max_t_Field);
		equationsPanel.setX0Field(x0_Field);
		equationsPanel.setY0Field(y0_Field);
		equationsPanel.setT0Field(t0_Field);
		equationsPanel.setAField(A_Field);
		equationsPanel.setBField(B_Field);
		equationsPanel.setLabelA(label_A);
		equationsPanel.setLabelB(label_B);
		equationsPanel.setDeltaTField(delta_t_Field);
		equationsPanel.setFileType(".sys");
		equationsPanel.setInvisibleCover(equationsCover);
		equationsCover.add(equationsPanel);
	}

	/*
	INITIALIZE TEST PANEL
	*/
	void initProbniPanel() {
		// The panel starts at y = 500, the lower end of the slide that animate performs.
		probniPanel.setBackground(Colors.waterBlue);
		probniPanel.setBounds(0, 500, 400, 500);
		animation_ic.add(probniPanel);
	}

	/*
 	INITIALIZE NUMBER FIELDS
	BOUNDS, BACKGROUND, FOREGROUND, ADDS CHANGE LISTENER, ETC
	ADDS EACH ELEMENT INTO APPLICATION PANEL
	*/
	void initNumberFields() {

		// SET BOUNDS FOR DxDt FIELD
		dxdt_Field.setBounds(new Rectangle(rulerh1, rulerv9, 645, 23));
		dxdt_Field.setBackground(Colors.toolBackground);
		dxdt_Field.setForeground(Colors.textColor);
		// The default system is dx/dt = y, dy/dt = -x-0.3*y. setLastEquation receives the same
		// text that makeEvaluator_dx stores after each successful build.
		dxdt_Field.setLastEquation("y");
		dxdt_Field.setText("y");
		// The frame listens for edits; stateChanged re-checks the text, rebuilds the evaluator and
		// redraws when this field reports a change.
		dxdt_Field.addChangeListener(this);
		applicationPane.add(dxdt_Field);

		// SET BOUNDS FOR DyDt FIELD
		dydt_Field.setBounds(new Rectangle(rulerh1, rulerv10, 645, 23));
		dydt_Field.setBackground(Colors.toolBackground);
		dydt_Field.setForeground(Colors.textColor);
		dydt_Field.setLastEquation("-x-0.3*y");
		dydt_Field.setText("-x-0.3*y");
		dydt_Field.addChangeListener(this);
		applicationPane.add(dydt_Field);

		// SET BOUNDS FOR MIN X FIELD
		min_x_Field.setBounds(new Rectangle(rulerh1, rulerv11, 100, 18));
		min_x_Field.setBackground(Colors.toolBackground);
		min_x_Field.setForeground(Colors.textColor);
		min_x_Field.setMinimum( -1000000);
		min_x_Field.setMaximum(1000000);
		// The initial range values come from leftPlane, which jbInit has already configured, so
		// min x starts at -4.
		min_x_Field.setValue(leftPlane.getXMinimum());
		min_x_Field.addChangeListener(this);
		min_x_Field.setActionOnKeyReleased(false);
		applicationPane.add(min_x_Field);

		// SET BOUNDS FOR MIN Y FIELD
		min_y_Field.setBounds(new Rectangle(rulerh1, rulerv12, 100, 18));
		min_y_Field.setBackground(Colors.toolBackground);
		min_y_Field.setForeground(Colors.textColor);
		min_y_Field.setMinimum( -1000000);
		min_y_Field.setMaximum(1000000);
		min_y_Field.setValue(leftPlane.getYMinimum());
		min_y_Field.addChangeListener(this);
		min_y_Field.setActionOnKeyReleased(false);
		applicationPane.add(min_y_Field);

		// SET BOUNDS FOR MIN T FIELD
		min_t_Field.setBounds(new Rectangle(rulerh1, rulerv13, 100, 18));
		min_t_Field.setBackground(Colors.toolBackground);
		min_t_Field.setForeground(Colors.textColor);
		min_t_Field.setMinimum( -1000000);
		min_t_Field.setMaximum(1000000);
		// min t and max t read topRightPlane's x axis, which is the t axis shared by all three
		// time planes (0 to 25).
		min_t_Field.setValue(topRightPlane.getXMinimum());
		min_t_Field.addChangeListener(this);
		min_t_Field.setActionOnKeyReleased(false);
		applicationPane.add(min_t_Field);

		// SET BOUNDS FOR MAX X FIELD
		max_x_Field.setBounds(new Rectangle(rulerh9, rulerv11, 100, 18));
		max_x_Field.setBackground(Colors.toolBackground);
		max_x_Field.setForeground(Colors.textColor);
		max_x_Field.setMinimum( -1000000);
		max_x_Field.setMaximum(1000000);
		max_x_Field.setValue(leftPlane.getXMaximum());
		max_x_Field.addChangeListener(this);
		max_x_Field.setActionOnKeyReleased(false);
		applicationPane.add(max_x_Field);

		// SET BOUNDS FOR MAX Y FIELD
		max_y_Field.setBounds(new Rectangle(rulerh9, rulerv12, 100, 18));
		max_y_Field.setBackground(Colors.toolBackground);
		max_y_Field.setForeground(Colors.textColor);
		max_y_Field.setMinimum( -1000000);
		max_y_Field.setMaximum(1000000);
		max_y_Field.setValue(leftPlane.getYMaximum());
		max_y_Field.addChangeListener(this);
		max_y_Field.setActionOnKeyReleased(false);
		applicationPane.add(max_y_Field);

		// SET BOUNDS FOR MAX T FIELD
		max_t_Field.setBounds(new Rectangle(rulerh9, rulerv13, 100, 18));
		max_t_Field.setBackground(Colors.toolBackground);
		max_t_Field.setForeground(Colors.textColor);
		max_t_Field.setMinimum( -1000000);
		max_t_Field.setMaximum(1000000);
		max_t_Field.setValue(topRightPlane.getXMaximum());
		max_t_Field.addChangeListener(this);
		max_t_Field.setActionOnKeyReleased(false);
		applicationPane.add(max_t_Field);

		// SET BOUNDS FOR X0 FIELD
		x0_Field.setBounds(new Rectangle(rulerh13, rulerv11, 100, 18));
		x0_Field.setBackground(Colors.toolBackground);
		x0_Field.setForeground(Colors.textColor);
		x0_Field.setMinimum( -1000000);
		x0_Field.setMaximum(1000000);
		// The default initial condition is x0 = 2, y0 = 0, t0 = 0. The Solution button reads these
		// fields when it is pressed.
		x0_Field.setValue(2);
		x0_Field.addChangeListener(this);
		x0_Field.setActionOnKeyReleased(false);
		applicationPane.add(x0_Field);

		// SET BOUNDS FOR Y0 FIELD
		y0_Field.setBounds(new Rectangle(rulerh13, rulerv12, 100, 18));
		y0_Field.setBackground(Colors.toolBackground);
		y0_Field.setForeground(Colors.textColor);
		y0_Field.setMinimum( -1000000);
		y0_Field.setMaximum(1000000);
		y0_Field.setValue(0);
		y0_Field.addChangeListener(this);
		y0_Field.setActionOnKeyReleased(false);
		applicationPane.add(y0_Field);

		// SET BOUNDS FOR T0 FIELD
		t0_Field.setBounds(new Rectangle(rulerh13, rulerv13, 100, 18));
		t0_Field.setBackground(Colors.toolBackground);
		t0_Field.setForeground(Colors.textColor);
		t0_Field.setMinimum( -1000000);
		t0_Field.setMaximum(1000000);
		t0_Field.setValue(0);
		t0_Field.addChangeListener(this);
		t0_Field.setActionOnKeyReleased(false);
		applicationPane.add(t0_Field);

		// SET BOUNDS FOR A FIELD
		A_Field.setBounds(new Rectangle(rulerh14, rulerv11, 100, 18));
		A_Field.setBackground(Colors.toolBackground);
		A_Field.setForeground(Colors.textColor);
		A_Field.setMinimum( -1000000);
		A_Field.setMaximum(1000000);
		A_Field.setValue(0);
		// A and B stay hidden until stateChanged finds a standalone A or B in either equation.
		A_Field.setVisible(false);
		A_Field.addChangeListener(this);
		A_Field.setActionOnKeyReleased(false);
		applicationPane.add(A_Field);

		// SET BOUNDS FOR B FIELD
		B_Field.setBounds(new Rectangle(rulerh14, rulerv12, 100, 18));
		B_Field.setBackground(Colors.toolBackground);
		B_Field.setForeground(Colors.textColor);
		B_Field.setMinimum( -1000000);
		B_Field.setMaximum(1000000);
		B_Field.setValue(0);
		B_Field.setVisible(false);
		B_Field.addChangeListener(this);
		B_Field.setActionOnKeyReleased(false);
		applicationPane.add(B_Field);

		// SET BOUNDS FOR DELTA T FIELD
		delta_t_Field.setBounds(new Rectangle(rulerh14, rulerv13, 100, 18));
		delta_t_Field.setBackground(Colors.toolBackground);
		delta_t_Field.setForeground(Colors.textColor);
		delta_t_Field.setMinimum( -1000000);
		delta_t_Field.setMaximum(1000000);
		// The default step is 0.05. graph returns at once when the step is 0, and uses its
		// negative for the backward pass.
		delta_t_Field.setValue(0.05);
		delta_t_Field.addChangeListener(this);
		delta_t_Field.setActionOnKeyReleased(false);
		applicationPane.add(delta_t_Field);
	}
	//INIT CHECK BOXES

	void initCheckBoxes() {

		// SET BOUNDS FOR DRAW SOLUTIONS CHECK BOX
		drawSolutionsCheckBox.setUI(new MyRadioRealButtonUI());
		// Both boxes use the same font, colours and UI. Draw Solutions sits at rulerv7 and Draw
		// Vectors 20 pixels below it.
		drawSolutionsCheckBox.setBounds(rulerh12, rulerv7, 200, 20);
		drawSolutionsCheckBox.setFont(new Font( (String)BasicMathFrame.
											   getFontName(), Font.BOLD, 12));
		drawSolutionsCheckBox.setText(" Draw Solutions");
		drawSolutionsCheckBox.setBackground(Colors.toolBackground);
		drawSolutionsCheckBox.setForeground(Colors.textColor);
		// Draw Solutions starts selected. Both boxes join buttongroup and so behave as radio
		// buttons: in solutions mode a click starts a curve, and in vectors mode a press or a
		// hover shows slope arrows.
		drawSolutionsCheckBox.doClick();
		buttongroup.add(drawSolutionsCheckBox);
		applicationPane.add(drawSolutionsCheckBox);
		// itemStateChanged is empty; the mouse handlers read isSelected instead of reacting to
		// item events.
		drawSolutionsCheckBox.addItemListener(this);

		// SET BOUNDS FOR DRAW VECTORS CHECK BOX
		drawVectorsCheckBox.setUI(new MyRadioRealButtonUI());
		drawVectorsCheckBox.setBounds(rulerh12, rulerv8, 200, 20);
		drawVectorsCheckBox.setFont(new Font( (String)BasicMathFrame.
											 getFontName(), Font.BOLD, 12));
		drawVectorsCheckBox.setText(" Draw Vectors");
		drawVectorsCheckBox.setBackground(Colors.toolBackground);
		drawVectorsCheckBox.setForeground(Colors.textColor);
		buttongroup.add(drawVectorsCheckBox);
		applicationPane.add(drawVectorsCheckBox);
		drawVectorsCheckBox.addItemListener(this);
	}
	// DEFAULT VALUES METHOD

	void defaultValues() {
		// eq = 2 selects Runge-Kutta 4, matching the list index 2 set in initList. stop starts
		// false.
		eq = 2;
		stop = false;
	}
	// INIT BUTTONS METHOD

	void initButtons() {

		// SET BOUNDS FOR CLEAR LEFT BUTTON
		clearLeftButton.setUI(new MyButtonUI(clearLeftButton));
		clearLeftButton.addActionListener(new
										  MathFrame_clearLeftButton_actionAdapter
										  (this));
		clearLeftButton.setBounds(new Rectangle(rulerh1, rulerv6, 51, 19));
		clearLeftButton.setFont(Fonts.getLabelFont());
		clearLeftButton.setBackground(Colors.toolBackground);
		clearLeftButton.setForeground(Colors.buttonText);
		clearLeftButton.setText("Clear");
		applicationPane.add(clearLeftButton);

		// SET BOUNDS FOR CLEAR RIGHT BUTTON
		clearRightButton.setUI(new MyButtonUI(clearRightButton));
		clearRightButton.addActionListener(new
										   MathFrame_clearRightButton_actionAdapter
										   (this));
		clearRightButton.setBounds(new Rectangle(rulerh10, rulerv6, 51, 19));
		clearRightButton.setFont(Fonts.getLabelFont());
		clearRightButton.setBackground(Colors.toolBackground);
		clearRightButton.setForeground(Colors.buttonText);
		clearRightButton.setText("Clear");
		applicationPane.add(clearRightButton);

		// SET BOUNDS FOR HIDE FIELD BUTTON
		hideFieldButton.setUI(new MyButtonUI(hideFieldButton));
		hideFieldButton.addActionListener(new
										  MathFrame_hideFieldButton_actionAdapter
										  (this));
		hideFieldButton.setBounds(new Rectangle(rulerh4, rulerv6, 93, 19));
		hideFieldButton.setFont(Fonts.getLabelFont());
		hideFieldButton.setBackground(Colors.toolBackground);
		hideFieldButton.setForeground(Colors.buttonText);
		// The initial text "Show Field" matches fieldState = false;
		// hideFieldButton_actionPerformed and setDrawField change it.
		hideFieldButton.setText("Show Field");
		applicationPane.add(hideFieldButton);

		// SET BOUNDS FOR STOP BUTTON
		stopButton.setUI(new MyButtonUI(stopButton));
		stopButton.addActionListener(new
									 MathFrame_stopButton_actionAdapter(this));
		// Stop ends at the right edge of the phase plane row (rulerh2 - 41 = 274) and starts
		// hidden; ApplicationThread.run shows it only while a solution is being drawn.
		stopButton.setBounds(new Rectangle(rulerh2 - 41, rulerv6, 41, 19));
		stopButton.setFont(Fonts.getLabelFont());
		stopButton.setBackground(Colors.toolBackground);
		stopButton.setForeground(Colors.buttonText);
		stopButton.setText("Stop");
		stopButton.setVisible(false);
		applicationPane.add(stopButton);

		// SET BOUNDS FOR OVERLAY BUTTON
		overlayButton.setUI(new MyButtonUI(overlayButton));
		overlayButton.addActionListener(new
										MathFrame_overlayButton_actionAdapter
										(this));
		overlayButton.setBounds(new Rectangle(rulerh11, rulerv6, 171, 19));
		overlayButton.setFont(Fonts.getLabelFont());
		overlayButton.setBackground(Colors.toolBackground);
		overlayButton.setForeground(Colors.buttonText);
		overlayButton.setText("Overlay Time Graphs");
		applicationPane.add(overlayButton);

		// SET BOUNDS FOR RESET BUTTON
		resetButton.setUI(new MyButtonUI(resetButton));
		resetButton.addActionListener(new
									  MathFrame_resetButton_actionAdapter(this));
		resetButton.setBounds(new Rectangle(rulerh1, rulerv14, 56, 19));
		resetButton.setFont(Fonts.getLabelFont());
		resetButton.setBackground(Colors.toolBackground);
		resetButton.setForeground(Colors.buttonText);
		resetButton.setText("Reset");
		applicationPane.add(resetButton);

		// SET BOUNDS FOR ZOOM OUT BUTTON
		zoomOutButton.setUI(new MyButtonUI(zoomOutButton));
		zoomOutButton.addActionListener(new
										MathFrame_zoomOutButton_actionAdapter
										(this));
		zoomOutButton.setBounds(new Rectangle(rulerh7, rulerv14, 79, 19));
		zoomOutButton.setFont(Fonts.getLabelFont());
		zoomOutButton.setBackground(Colors.toolBackground);
		zoomOutButton.setForeground(Colors.buttonText);
		zoomOutButton.setText("Zoom Out");
		applicationPane.add(zoomOutButton);

		// SET BOUNDS FOR ZOOM IN BUTTON
		zoomInButton.setUI(new MyButtonUI(zoomInButton));
		zoomInButton.addActionListener(new
									   MathFrame_zoomInButton_actionAdapter
									   (this));
		zoomInButton.setBounds(new Rectangle(rulerh8, rulerv14, 71, 19));
		zoomInButton.setFont(Fonts.getLabelFont());
		zoomInButton.setBackground(Colors.toolBackground);
		zoomInButton.setForeground(Colors.buttonText);
		zoomInButton.setText("Zoom In");
		applicationPane.add(zoomInButton);

		// SET BOUNDS FOR SOLUTION BUTTON
		solutionButton.setUI(new MyButtonUI(solutionButton));
		solutionButton.addActionListener(new
										 MathFrame_solutionButton_actionAdapter
										 (this));
		solutionButton.setBounds(new Rectangle(rulerh10, rulerv14, 120, 19));
		solutionButton.setFont(Fonts.getLabelFont());
		solutionButton.setBackground(Colors.toolBackground);
		solutionButton.setForeground(Colors.buttonText);
		solutionButton.setText("Solution");
		applicationPane.add(solutionButton);

		// SET BOUNDS FOR EQUATIONS BUTTON
		equationsButton.setUI(new MyButtonUI(equationsButton));
		equationsButton.addActionListener(new
										  MathFrame_equationsButton_actionAdapter
										  (this));
		equationsButton.setBounds(new Rectangle(rulerh14 - 20, rulerv14, 120,
											   19));
		equationsButton.setFont(Fonts.getLabelFont());
		equationsButton.setBackground(Colors.toolBackground);
		equationsButton.setForeground(Colors.buttonText);
		equationsButton.setText("Equations");
		applicationPane.add(equationsButton);
	}
	// INIT LIST METHOD

	void initList() {
		// INIT BUTTONS
		ListLauncher btn_list_popup = new ListLauncher(c);
		// The launcher opens cover c, which holds the list, placed just right of the launcher.
		// Entry 1 is Euler and entry 2 is Runge Kutta 4; these are the values stateChanged copies
		// into eq.
		btn_list_popup.setLocation(rulerh10, rulerv7);
		c.add(list);
		applicationPane.add(btn_list_popup);
		list.setLocation(rulerh10 + btn_list_popup.getWidth(), rulerv7);

		// SET TEXT LABEL COLOR AND INSERT EULER METHOD
		ButtonTextLabel label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("Euler Method");
		list.putEquation(1, label);

		// SET TEXT LABEL COLOR AND INSERT RUNGE KUTTA 4 METHOD
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("Runge Kutta 4");
		list.putEquation(2, label);
		list.addChangeListener(this);
		// Index 2 makes Runge Kutta 4 the default, in line with eq = 2 from defaultValues.
		list.setSelectedItemIndex(2);
	}
	// INIT LABELS

	void initLabels() {
		// INIT MY TEXT LABEL
		MyTextLabel label = new MyTextLabel();
		label = new MyTextLabel();

		// SET BOUNDS, TEXT AND COLOR FOR EULER METHOD LABEL
		label.setBounds(new Rectangle(rulerh10 + 40, rulerv7, 150, 20));
		label.setColor(Colors.textColor);
		label.setText("Euler Method");
		label_array[0] = label;

		// SET BOUNDS, TEXT AND COLOR FOR RUNGE KUTTA 4 METHOD LABEL
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10 + 40, rulerv7, 150, 20));
		label.setColor(Colors.textColor);
		label.setText("Runge Kutta 4");
		label_array[1] = label;
		// label_type starts as the Euler label; stateChanged removes it from the pane and adds
		// label_array[eq - 1] whenever the list changes.
		label_type = label_array[0]; // SET MY TEXT TO EULER METHOD

		// SET BOUNDS, TEXT AND COLOR FOR X LABEL
		label_x1.setColor(Colors.graphRed);
		// label_x1 names the phase plane's horizontal axis, at its right end (rulerh2 + 15 = 330).
		// The min y and max y branches of stateChanged move it to the height of y = 0.
		label_x1.setBounds(new Rectangle(rulerh2 + 15,
										 rulerv1 + 120 - 12, 30, 20));
		label_x1.setText("x");
		label_x1.alignLeft();

		// SET BOUNDS, TEXT AND COLOR FOR X LABEL 2
		label_x2.setColor(Colors.graphRed);
		// The bottom plane plots x(t), so an "x" sits above its vertical axis; label_y2 does the
		// same for the top plane's y(t).
		label_x2.setBounds(new Rectangle(rulerh10 - 3, rulerv5 - 7 - 20, 30,
										 20));
		label_x2.setText("x");
		label_x2.alignLeft();

		// SET BOUNDS, TEXT AND COLOR FOR Y LABEL
		label_y1.setColor(Colors.graphBlue);
		label_y1.setBounds(new Rectangle(rulerh1 + 120 - 3, rulerv1 - 7 - 20,
		30, 20));
		label_y1.setText("y");
		label_y1.alignLeft();

		// SET BOUNDS, TEXT AND COLOR FOR Y LABEL 2
		label_y2.setColor(Colors.graphBlue);
		label_y2.setBounds(new Rectangle(rulerh10 - 3, rulerv3 - 7 - 20, 30,
										 20));
		label_y2.setText("y");
		label_y2.alignLeft();

		// SET BOUNDS, TEXT AND COLOR FOR X
		label_xy_x.setColor(Colors.graphRed);
		// On the overlay plane the vertical axis carries both x and y, so a red "x" and a blue "y"
		// stand side by side at the top. Both are hidden until overlay is switched on.
		label_xy_x.setBounds(new Rectangle(rulerh10 - 32, rulerv3 - 7 - 20, 30,
										   20));
		label_xy_x.setText("x");
		label_xy_x.alignRight();
		label_xy_x.setVisible(false);

		// SET BOUNDS, TEXT AND COLOR FOR Y
		label_xy_y.setColor(Colors.graphBlue);
		label_xy_y.setBounds(new Rectangle(rulerh10 - 2, rulerv3 - 7 - 20, 30,
										   20));
		label_xy_y.setText(" y");
		label_xy_y.alignLeft();
		label_xy_y.setVisible(false);

		// SET BOUNDS, TEXT AND COLOR FOR T
		label_t1.setColor(Colors.textColor);
		// Each time plane gets a "t" at the right end of its horizontal axis (rulerh15 + 15 =
		// 730). label_t1 is for the top plane, label_t2 for the bottom plane and label_t3 for the
		// overlay plane.
		label_t1.setBounds(new Rectangle(rulerh15 + 15,
										 rulerv3 + 50 - 12, 30, 20));
		label_t1.setText("t");
		label_t1.alignLeft();

		// SET BOUNDS, TEXT AND COLOR FOR T 2
		label_t2.setColor(Colors.textColor);
		label_t2.setBounds(new Rectangle(rulerh15 + 15,
										 rulerv5 + 50 - 12, 30, 20));
		label_t2.setText("t");
		label_t2.alignLeft();

		// SET BOUNDS, TEXT AND COLOR FOR T 3
		label_t3.setColor(Colors.textColor);
		label_t3.setBounds(new Rectangle(rulerh15 + 15, rulerv3 + 120 - 12,
		30, 20));
		label_t3.setText("t");
		label_t3.alignLeft();
		label_t3.setVisible(false);

		// SET BOUNDS AND COLOR FOR X = LABEL
		label_x_equals.setColor(Colors.textColor);
		// These readouts show the start point, or the point under the mouse, with its slopes. The
		// mouse handlers and solutionButton_actionPerformed fill and show them.
		label_x_equals.setBounds(new Rectangle(rulerh1, rulerv7, 100, 20));
		label_x_equals.alignLeft();
		label_x_equals.setVisible(false);

		// SET BOUNDS AND COLOR FOR Y = LABEL
		label_y_equals.setColor(Colors.textColor);
		label_y_equals.setBounds(new Rectangle(rulerh1, rulerv8, 100, 20));
		label_y_equals.alignLeft();
		label_y_equals.setVisible(false);

		// SET BOUNDS AND COLOR FOR DX/DT
		label_dxdt1.setColor(Colors.textColor);
		label_dxdt1.setBounds(new Rectangle(rulerh5, rulerv7, 150, 20));
		label_dxdt1.alignLeft();
		label_dxdt1.setVisible(false);

		// SET BOUNDS AND COLOR FOR DY/DT
		label_dydt1.setColor(Colors.textColor);
		label_dydt1.setBounds(new Rectangle(rulerh5, rulerv8, 150, 20));
		label_dydt1.alignLeft();
		label_dydt1.setVisible(false);

		// SET BOUNDS, TEXT AND COLOR FOR DX/DT 2
		label_dxdt2.setColor(Colors.textColor);
		label_dxdt2.setBounds(new Rectangle(rulerh1 - 100, rulerv9, 100, 20));
		label_dxdt2.setText("dx/dt = ");
		label_dxdt2.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR DX ERROR LABEL
		label_dx_error.setColor(Colors.textColor);
		// The error labels sit just below their equation fields; testEvaluator_dx and
		// testEvaluator_dy put the evaluator's message into them.
		label_dx_error.setBounds(new Rectangle(rulerh1,
											   rulerv9 + 23, 500, 20));
		label_dx_error.setText("input error");
		label_dx_error.setVisible(false);
		label_dx_error.alignLeft();

		// SET BOUNDS, TEXT AND COLOR FOR DY/DT 2
		label_dydt2.setColor(Colors.textColor);
		label_dydt2.setBounds(new Rectangle(rulerh1 - 100, rulerv10, 100, 20));
		label_dydt2.setText("dy/dt = ");
		label_dydt2.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR DY ERROR LABEL
		label_dy_error.setColor(Colors.textColor);
		label_dy_error.setBounds(new Rectangle(rulerh1,
											   rulerv10 + 23, 500, 20));
		label_dy_error.setText("input error");
		label_dy_error.setVisible(false);
		label_dy_error.alignLeft();

		// SET BOUNDS, TEXT AND COLOR FOR MIN X LABEL
		label_min_x.setColor(Colors.textColor);
		label_min_x.setBounds(new Rectangle(rulerh1 - 100, rulerv11, 100, 20));
		label_min_x.setText("min x ");
		label_min_x.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR MIN Y LABEL
		label_min_y.setColor(Colors.textColor);
		label_min_y.setBounds(new Rectangle(rulerh1 - 100, rulerv12, 100, 20));
		label_min_y.setText("min y ");
		label_min_y.alignRight();
		 // SET BOUNDS, TEXT AND COLOR FOR MIN T LABEL
		label_min_t.setColor(Colors.textColor);
		label_min_t.setBounds(new Rectangle(rulerh1 - 100, rulerv13, 100, 20));
		label_min_t.setText("min t ");
		label_min_t.alignRight();
		 // SET BOUNDS, TEXT AND COLOR FOR MAX X LABEL
		label_max_x.setColor(Colors.textColor);
		label_max_x.setBounds(new Rectangle(rulerh9 - 60, rulerv11, 60, 20));
		label_max_x.setText("max x ");
		label_max_x.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR MAX Y LABEL
		label_max_y.setColor(Colors.textColor);
		label_max_y.setBounds(new Rectangle(rulerh9 - 60, rulerv12, 60, 20));
		label_max_y.setText("max y ");
		label_max_y.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR MAX T LABEL
		label_max_t.setColor(Colors.textColor);
		label_max_t.setBounds(new Rectangle(rulerh9 - 60, rulerv13, 60, 20));
		label_max_t.setText("max t ");
		label_max_t.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR X0 LABEL
		label_x0.setColor(Colors.textColor);
		label_x0.setBounds(new Rectangle(rulerh13 - 60, rulerv11, 60, 20));
		label_x0.setText("x0 ");
		label_x0.setSubscript(1, 1);
		label_x0.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR Y0 LABEL
		label_y0.setColor(Colors.textColor);
		label_y0.setBounds(new Rectangle(rulerh13 - 60, rulerv12, 60, 20));
		label_y0.setText("y0 ");
		label_y0.setSubscript(1, 1);
		label_y0.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR T0 LABEL
		label_t0.setColor(Colors.textColor);
		label_t0.setBounds(new Rectangle(rulerh13 - 60, rulerv13, 60, 20));
		label_t0.setText("t0 ");
		label_t0.setSubscript(1, 1);
		label_t0.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR A LABEL
		label_A.setColor(Colors.textColor);
		label_A.setBounds(new Rectangle(rulerh14 - 60, rulerv11, 60, 20));
		label_A.setText("A ");
		label_A.setVisible(false);
		label_A.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR B LABEL
		label_B.setColor(Colors.textColor);
		label_B.setBounds(new Rectangle(rulerh14 - 60, rulerv12, 60, 20));
		label_B.setText("B ");
		label_B.setVisible(false);
		label_B.alignRight();

		// SET BOUNDS, TEXT AND COLOR FOR DELTA T LABEL
		label_delta_t.setColor(Colors.textColor);
		label_delta_t.setBounds(new Rectangle(rulerh14 - 60, rulerv13, 60,
											  20));
		label_delta_t.setText("delta t ");
		label_delta_t.alignRight();

		// ADD ELEMENTS INTO APPLICATION PANE
		applicationPane.add(label_x1);
		applicationPane.add(label_x2);
		applicationPane.add(label_y1);
		applicationPane.add(label_y2);
		applicationPane.add(label_t1);
		applicationPane.add(label_t2);
		applicationPane.add(label_t3);
		applicationPane.add(label_xy_x);
		applicationPane.add(label_xy_y);
		applicationPane.add(label_x_equals);
		applicationPane.add(label_y_equals);
		applicationPane.add(label_dxdt1);
		applicationPane.add(label_dydt1);
		applicationPane.add(label_dx_error);
		applicationPane.add(label_dy_error);
		applicationPane.add(label_dxdt2);
		applicationPane.add(label_dydt2);
		applicationPane.add(label_min_x);
		applicationPane.add(label_min_y);
		applicationPane.add(label_min_t);
		applicationPane.add(label_max_x);
		applicationPane.add(label_max_y);
		applicationPane.add(label_max_t);
		applicationPane.add(label_x0);
		applicationPane.add(label_y0);
		applicationPane.add(label_t0);
		applicationPane.add(label_A);
		applicationPane.add(label_B);
		applicationPane.add(label_delta_t);
		applicationPane.add(label_type);
	}
	// INIT LEFT PLANE

	void initLeftPlane(double xMinimum, double xMaximum,
					   double yMinimum, double yMaximum,
					   String xNumberFormat, String yNumberFormat) {
		// SET MINIMUMS AND MAXIMUMS LEFT PLANE
		leftPlane.setXMinimum(xMinimum);
		leftPlane.setXMaximum(xMaximum);
		leftPlane.setYMinimum(yMinimum);
		leftPlane.setYMaximum(yMaximum);
		// Grid and minor ticks are turned off, and the label and major tick are given the range
		// maximum. These settings are re-applied in full each time stateChanged changes a range.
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
		leftPlane.setFont(new Font( (String)BasicMathFrame.getFontName(),
								   Font.PLAIN, 10));
		leftPlane.getYAxisLabel().setText("");
		leftPlane.setXAxisLabelString("");
		// The 45 subtracted from rulerh1 is the same 45 passed to setMargins. The label offsets in
		// stateChanged add the pixel distance from xd2i(min) to xd2i(0) onto rulerh1.
		leftPlane.setBounds(new Rectangle(rulerh1 - 45, rulerv1 - 7, 300,
										  264));
		planeLabels(leftPlane);
	}
	// INIT RIGHT PLANE


	void initRightPlane(double xMinimum, double xMaximum,
						double yMinimum, double yMaximum,
						String xNumberFormat, String yNumberFormat) {
		// SET MINIMUMS AND MAXIMUMS RIGHT PLANE
		rightPlane.setXMinimum(xMinimum);
		rightPlane.setXMaximum(xMaximum);
		rightPlane.setYMinimum(yMinimum);
		rightPlane.setYMaximum(yMaximum);
		rightPlane.setXGrid(0);
		rightPlane.setYGrid(0);
		// On the time planes the x label and major tick are fixed at 25 rather than taken from
		// xMaximum.
		rightPlane.setXLabel(25);
		rightPlane.setYLabel(yMaximum);
		rightPlane.setXMajorTick(25);
		rightPlane.setYMajorTick(yMaximum);
		rightPlane.setXMinorTick(0);
		rightPlane.setYMinorTick(0);
		rightPlane.setXLabelNumberFormat(xNumberFormat);
		rightPlane.setYLabelNumberFormat(yNumberFormat);
		rightPlane.setMargins(7, 45, 17, 15);
		rightPlane.setFont(new Font( (String)BasicMathFrame.getFontName(),
									Font.PLAIN, 10));
		rightPlane.getYAxisLabel().setText("");
		rightPlane.setXAxisLabelString("");
		rightPlane.setBounds(new Rectangle(rulerh10 - 45, rulerv3 - 7, 380,
										   264));
		// Visibility follows overlay, so rebuilding this plane after a range change keeps the
		// current layout.
		rightPlane.setVisible(overlay);
		 planeLabels(rightPlane);
	}
	// INIT TOP RIGHT PLANE


	void initTopRightPlane(double xMinimum, double xMaximum,
						   double yMinimum, double yMaximum,
						   String xNumberFormat, String yNumberFormat) {
		// SET MINIMUMS AND MAXIMUMS TOP RIGHT PLANE
		topRightPlane.setXMinimum(xMinimum);
		topRightPlane.setXMaximum(xMaximum);
		topRightPlane.setYMinimum(yMinimum);
		topRightPlane.setYMaximum(yMaximum);
		topRightPlane.setXGrid(0);
		topRightPlane.setYGrid(0);
		topRightPlane.setXLabel(25);
		topRightPlane.setYLabel(yMaximum);
		topRightPlane.setXMajorTick(25);
		topRightPlane.setYMajorTick(yMaximum);
		topRightPlane.setXMinorTick(0);
		topRightPlane.setYMinorTick(0);
		topRightPlane.setXLabelNumberFormat(xNumberFormat);
		topRightPlane.setYLabelNumberFormat(yNumberFormat);
		topRightPlane.setMargins(7, 45, 20, 15);
		topRightPlane.setFont(new Font( (String)BasicMathFrame.getFontName(),
									   Font.PLAIN, 10));
		topRightPlane.getYAxisLabel().setText("");
		topRightPlane.setXAxisLabelString("");
		// The stacked planes split the area of rightPlane: the top one covers pane rows 15..142
		// and the bottom one 155..279, where rightPlane covers 15..279.
		topRightPlane.setBounds(new Rectangle(rulerh10 - 45, rulerv3 - 7, 380,
											  127));
		 planeLabels(topRightPlane);
	}
	// INIT BOTTOM RIGHT PLANE

	void initBottomRightPlane(double xMinimum, double xMaximum,
							  double yMinimum, double yMaximum,
							  String xNumberFormat, String yNumberFormat) {
		// SET MINIMUMS AND MAXIMUMS BOTTOM RIGHT PLANE
		bottomRightPlane.setXMinimum(xMinimum);
		bottomRightPlane.setXMaximum(xMaximum);
		bottomRightPlane.setYMinimum(yMinimum);
		bottomRightPlane.setYMaximum(yMaximum);
		bottomRightPlane.setXGrid(0);
		bottomRightPlane.setYGrid(0);
		bottomRightPlane.setXLabel(25);
		bottomRightPlane.setYLabel(yMaximum);
		bottomRightPlane.setXMajorTick(25);
		bottomRightPlane.setYMajorTick(yMaximum);
		bottomRightPlane.setXMinorTick(0);
		bottomRightPlane.setYMinorTick(0);
		bottomRightPlane.setXLabelNumberFormat(xNumberFormat);
		bottomRightPlane.setYLabelNumberFormat(yNumberFormat);
		bottomRightPlane.setMargins(7, 45, 17, 15);
		bottomRightPlane.setFont(new Font( (String)BasicMathFrame.getFontName(),
			Font.PLAIN, 10));
		bottomRightPlane.getYAxisLabel().setText("");
		bottomRightPlane.setXAxisLabelString("");
		bottomRightPlane.setBounds(new Rectangle(rulerh10 - 45, rulerv5 - 7,
											380, 124));
		 planeLabels(bottomRightPlane);
	}

	// ITEM STATE CHANGED METHOD
	public void itemStateChanged(ItemEvent e) {
	}

	// CONTAINS CONSTANT A (LOWERCASE a IS REPLACED WITH A)
	private boolean daLiJeAKonstanta(MyEquationField field) {

		// ASSUME THERE IS NO CONSTANT
		boolean daLiJeKonstanta = false;

		// FIND THE LOCATION OF THE FIRST OCCURRENCE OF A
		int indeks = field.getText().indexOf('A');
		// A letter counts as standalone when neither neighbour is an ASCII letter; the start and
		// end of the text count as '+'. Only the first uppercase A is tested here.
		if (indeks >= 0) {
			char znakPre, znakPosle;

			// AT THE START OF THE TEXT TREAT THE PRECEDING CHARACTER AS +
			if (indeks == 0) {
				znakPre = (char)'+';
			}

			// OTHERWISE TAKE THE PRECEDING CHARACTER
			else {
				znakPre = field.getText().charAt(indeks - 1);
			}

			// AT THE END OF THE TEXT TREAT THE FOLLOWING CHARACTER AS +
			if (indeks == field.getText().length() - 1) {
				znakPosle = (char)'+';
			}

			// OTHERWISE TAKE THE FOLLOWING CHARACTER
			else {
				znakPosle = field.getText().charAt(indeks + 1);
			}

			// IT IS A CONSTANT IF NEITHER NEIGHBOUR IS A LETTER [a-z] OR [A-Z]
			if (znakPre < (char)'a' || znakPre > (char)'z')
				if (znakPre < (char)'A' || znakPre > (char)'Z')
					if (znakPosle < (char)'a' || znakPosle > (char)'z')
						if (znakPosle < (char)'A' || znakPosle > (char)'Z') {
							daLiJeKonstanta = true;
						}
		}

		// CHECK EVERY OCCURRENCE OF a
		for (indeks = field.getText().indexOf('a'); indeks >= 0; ) {
			char znakPre, znakPosle;

			// AT THE START OF THE TEXT TREAT THE PRECEDING CHARACTER AS +
			if (indeks == 0) {
				znakPre = (char)'+';
			}
			else {
				znakPre = field.getText().charAt(indeks - 1);
			}

			// AT THE END OF THE TEXT TREAT THE FOLLOWING CHARACTER AS +
			if (indeks == field.getText().length() - 1) {
				znakPosle = (char)'+';
			}

			// OTHERWISE TAKE THE FOLLOWING CHARACTER
			else {
				znakPosle = field.getText().charAt(indeks + 1);
			}

			// IF NEITHER NEIGHBOUR IS A LETTER, REPLACE a WITH A
			if (znakPre < (char)'a' || znakPre > (char)'z') {
				if (znakPre < (char)'A' || znakPre > (char)'Z') {
					if (znakPosle < (char)'a' || znakPosle > (char)'z') {
						if (znakPosle < (char)'A' || znakPosle > (char)'Z') {
							daLiJeKonstanta = true;
							// Each standalone lowercase a is rewritten in the field to A. For
							// example, "a*x+tan(y)" becomes "A*x+tan(y)" and the method returns
							// true, while the a inside tan is kept because t and n are letters.
							String pre = field.getText().substring(0, indeks);
							String posle = (indeks == field.getText().length() - 1) ?
								"" :
								field.getText().substring(indeks + 1,
									field.getText().length());
							field.setText(pre + "A" + posle);
						}
					}
				}
			}
			// The search resumes after the index just handled. A one-for-one replacement leaves
			// the text length unchanged, so the indices stay valid.
			indeks = field.getText().indexOf('a', indeks + 1);
		}
		 return daLiJeKonstanta;
	}
	// CONTAINS CONSTANT B (LOWERCASE b IS REPLACED WITH B)

	private boolean daLiJeBKonstanta(MyEquationField field) {
		// ASSUME THERE IS NO CONSTANT
		boolean daLiJeKonstanta = false;

		// FIND THE LOCATION OF THE FIRST OCCURRENCE OF B
		int indeks = field.getText().indexOf('B');
		// The same rule as daLiJeAKonstanta, applied to B and b: the first B is tested, and each
		// standalone b becomes B in the field.
		if (indeks >= 0) {
			char znakPre, znakPosle;
			// AT THE START OF THE TEXT TREAT THE PRECEDING CHARACTER AS +
			if (indeks == 0) {
				znakPre = (char)'+';
			} else {
				znakPre = field.getText().charAt(indeks - 1);
			}

			// AT THE END OF THE TEXT TREAT THE FOLLOWING CHARACTER AS +
			if (indeks == field.getText().length() - 1) {
				znakPosle = (char)'+';
			} else {
				znakPosle = field.getText().charAt(indeks + 1);
			}

			// IT IS A CONSTANT IF NEITHER NEIGHBOUR IS A LETTER [a-z] OR [A-Z]
			if (znakPre < (char)'a' || znakPre > (char)'z') {
				if (znakPre < (char)'A' || znakPre > (char)'Z') {
					if (znakPosle < (char)'a' || znakPosle > (char)'z') {
						if (znakPosle < (char)'A' || znakPosle > (char)'Z') {
							daLiJeKonstanta = true;
						}
					}
				}
			}
		}

		// CHECK EVERY OCCURRENCE OF b
		for (indeks = field.getText().indexOf('b'); indeks >= 0; ) {
			char znakPre, znakPosle;
			// AT THE START OF THE TEXT TREAT THE PRECEDING CHARACTER AS +
			if (indeks == 0) {
				znakPre = (char)'+';
			} else {
				znakPre = field.getText().charAt(indeks - 1);
			}

			// AT THE END OF THE TEXT TREAT THE FOLLOWING CHARACTER AS +
			if (indeks == field.getText().length() - 1) {
				znakPosle = (char)'+';
			} else {
				znakPosle = field.getText().charAt(indeks + 1);
			}

			// IF NEITHER NEIGHBOUR IS A LETTER, REPLACE b WITH B
			if (znakPre < (char)'a' || znakPre > (char)'z') {
				if (znakPre < (char)'A' || znakPre > (char)'Z') {
					if (znakPosle < (char)'a' || znakPosle > (char)'z') {
						if (znakPosle < (char)'A' || znakPosle > (char)'Z') {
							daLiJeKonstanta = true;
							String pre = field.getText().substring(0, indeks);
							String posle = (indeks == field.getText().length() - 1) ?
								"" :
								field.getText().substring(indeks + 1,
									field.getText().length());
							field.setText(pre + "B" + posle);
						}
					}
				}
			}
			indeks = field.getText().indexOf('b', indeks + 1);
		}
		return daLiJeKonstanta;
	}

	// CONTAINS VARIABLE T (t OR T)
	private boolean daLiJeTKonstanta(MyEquationField field) {

		// ASSUME THERE IS NO T
		boolean daLiJeKonstanta = false;

		// FIND THE LOCATION OF THE FIRST OCCURRENCE OF t
		int indeks = field.getText().indexOf('t');

		// WHILE INDEX IS UNEQUAL TO -1
		while (indeks >= 0) {
			char znakPre, znakPosle;
			// AT THE START OF THE TEXT TREAT THE PRECEDING CHARACTER AS +
			if (indeks == 0) {
				znakPre = (char)'+';
			} else {
				znakPre = field.getText().charAt(indeks - 1);
			}

			// AT THE END OF THE TEXT TREAT THE FOLLOWING CHARACTER AS +
			if (indeks == field.getText().length() - 1) {
				znakPosle = (char)'+';
			} else {
				znakPosle = field.getText().charAt(indeks + 1);
			}

			// IT IS A VARIABLE IF NEITHER NEIGHBOUR IS A LETTER [a-z] OR [A-Z]
			if (znakPre < (char)'a' || znakPre > (char)'z') {
				if (znakPre < (char)'A' || znakPre > (char)'Z') {
					if (znakPosle < (char)'a' || znakPosle > (char)'z') {
						if (znakPosle < (char)'A' || znakPosle > (char)'Z') {
							daLiJeKonstanta = true;
						}
					}
				}
			}
			// Nothing is rewritten here, and the search stops at the first standalone t. For
			// "sqrt(x)+t", the t in sqrt has r before it and is skipped; the final t, treated as
			// followed by '+', makes the result true.
			indeks = field.getText().indexOf('t', indeks + 1);

			// STOP SEARCHING ONCE FOUND
			if (daLiJeKonstanta) {
				break;
			}
		}

		// FIND THE LOCATION OF THE FIRST OCCURRENCE OF T
		indeks = field.getText().indexOf('T');

		// WHILE INDEX IS UNEQUAL TO -1
		while (indeks >= 0) {
			char znakPre, znakPosle;
			// AT THE START OF THE TEXT TREAT THE PRECEDING CHARACTER AS +
			if (indeks == 0) {
				znakPre = (char)'+';
			} else {
				znakPre = field.getText().charAt(indeks - 1);
			}

			// AT THE END OF THE TEXT TREAT THE FOLLOWING CHARACTER AS +
			if (indeks == field.getText().length() - 1) {
				znakPosle = (char)'+';
			} else {
				znakPosle = field.getText().charAt(indeks + 1);
			}

			// IT IS A VARIABLE IF NEITHER NEIGHBOUR IS A LETTER [a-z] OR [A-Z]
			if (znakPre < (char)'a' || znakPre > (char)'z') {
				if (znakPre < (char)'A' || znakPre > (char)'Z') {
					if (znakPosle < (char)'a' || znakPosle > (char)'z') {
						if (znakPosle < (char)'A' || znakPosle > (char)'Z') {
							daLiJeKonstanta = true;
						}
					}
				}
			}
			indeks = field.getText().indexOf('T', indeks + 1);

			// STOP SEARCHING ONCE FOUND
			if (daLiJeKonstanta) {
				break;
			}
		}
		// True when a standalone t or T appears in the field.
		return daLiJeKonstanta;
	}
	// STATE CHANGED METHOD

	public void stateChanged(ChangeEvent e) {

		// Any change first stops a running curve, because graph checks stop before each step.
		stop = true;

		if (e.getSource() == list) {
			// List index 1 or 2 maps straight to eq, and to label_array[eq - 1] for the visible
			// method name.
			eq = list.getSelectedItemIndex();
			applicationPane.remove(label_type);
			label_type = label_array[eq - 1];
			applicationPane.add(label_type);
		}

		if (e.getSource() == dxdt_Field) {
			testEvaluator_dx();
			// While the field has focus, only the error label and the legend react. The A, B and t
			// analysis, the evaluator rebuild and the field redraw wait for a change event that
			// arrives while the field is not focused.
			if (dxdt_Field.isFocused()) {
				legendCover.setVisible(true);
			}
			else {
				// Both equations are checked, because A in either one needs the A field. With
				// neither, A resets to 0 and is hidden. These calls also rewrite standalone a to A
				// in both fields.
				boolean ax = daLiJeAKonstanta(dxdt_Field);
				boolean ay = daLiJeAKonstanta(dydt_Field);
				if (!ax && !ay) {
					A_Field.setValue(0);
					A_Field.setVisible(false);
					label_A.setVisible(false);
				}
				else {
					A_Field.setVisible(true);
					label_A.setVisible(true);
				}
				boolean bx = daLiJeBKonstanta(dxdt_Field);
				boolean by = daLiJeBKonstanta(dydt_Field);
				if (!bx && !by) {
					B_Field.setValue(0);
					B_Field.setVisible(false);
					label_B.setVisible(false);
				}
				else {
					B_Field.setVisible(true);
					label_B.setVisible(true);
				}
				// A standalone t makes the system depend on time. Because vectorField and the
				// hover arrows evaluate at t = 0 only, the field is switched off and Show Field
				// hidden. Draw Solutions is clicked before both mode boxes are hidden, so clicks
				// keep drawing curves.
				boolean tx = daLiJeTKonstanta(dxdt_Field);
				boolean ty = daLiJeTKonstanta(dydt_Field);
				if (!tx && !ty) {
					hideFieldButton.setVisible(true);
					drawSolutionsCheckBox.setVisible(true);
					drawVectorsCheckBox.setVisible(true);
				}
				else {
					setDrawField(false);
					hideFieldButton.setVisible(false);
					drawSolutionsCheckBox.doClick();
					drawSolutionsCheckBox.setVisible(false);
					drawVectorsCheckBox.setVisible(false);
				}
				// The rebuild comes after the rewriting, so the evaluator sees A rather than a and
				// substitutes the field value.
				makeEvaluator_dx();
				vectorField();
			}
			// onStateChange redraws the field on the phase plane and recreates the three time
			// planes' layers.
			onStateChange();
		}

		if (e.getSource() == dydt_Field) {
			// This mirrors the dx branch, driven by dydt_Field and ending in makeEvaluator_dy.
			testEvaluator_dy();
			if (dydt_Field.isFocused()) {
				legendCover.setVisible(true);
			}
			else {
				boolean ax = daLiJeAKonstanta(dxdt_Field);
				boolean ay = daLiJeAKonstanta(dydt_Field);
				if (!ax && !ay) {
					A_Field.setValue(0);
					A_Field.setVisible(false);
					label_A.setVisible(false);
				}
				else {
					A_Field.setVisible(true);
					label_A.setVisible(true);
				}
				boolean bx = daLiJeBKonstanta(dxdt_Field);
				boolean by = daLiJeBKonstanta(dydt_Field);
				if (!bx && !by) {
					B_Field.setValue(0);
					B_Field.setVisible(false);
					label_B.setVisible(false);
				}
				else {
					B_Field.setVisible(true);
					label_B.setVisible(true);
				}
				boolean tx = daLiJeTKonstanta(dxdt_Field);
				boolean ty = daLiJeTKonstanta(dydt_Field);
				if (!tx && !ty) {
					hideFieldButton.setVisible(true);
					drawSolutionsCheckBox.setVisible(true);
					drawVectorsCheckBox.setVisible(true);
				}
				else {
					setDrawField(false);
					hideFieldButton.setVisible(false);
					drawSolutionsCheckBox.doClick();
					drawSolutionsCheckBox.setVisible(false);
					drawVectorsCheckBox.setVisible(false);
				}
				makeEvaluator_dy();
				vectorField();
			}
			onStateChange();
		}
		if (e.getSource() == A_Field || e.getSource() == B_Field) {
			try {
				String text = dxdt_Field.getText();
				// Each value is wrapped in parentheses: with A = -2, "A*x" becomes "(-2)*x", so a
				// negative value keeps its sign under multiplication and powers. Both evaluators
				// are rebuilt, because either one may use A or B.
				text = text.replaceAll("A", "(" + A_Field.getText() + ")");
				text = text.replaceAll("B", "(" + B_Field.getText() + ")");
				dx_eval = new Evaluator(text);
				text = dydt_Field.getText();
				text = text.replaceAll("A", "(" + A_Field.getText() + ")");
				text = text.replaceAll("B", "(" + B_Field.getText() + ")");
				dy_eval = new Evaluator(text);
				// The planes are redrawn only when both evaluators built; on an EvaluatorException
				// the old ones stay in place and nothing is redrawn.
				onStateChange();
			}
			catch (EvaluatorException ee) {
			}
		}
		if (e.getSource() == min_x_Field) {
			double minx = min_x_Field.getValue();
			// 1000000 is this field's maximum, so min x is capped at 999999, leaving room for max
			// x = min x + 1.
			if (minx == 1000000) {
				minx = 999999;
				min_x_Field.setValue(999999);
			}
			// max x is kept at least 0.1 above min x. Entering 5 against a max of 4 sets max x to
			// 6, and entering 3.95 against 4 sets it to 4.05.
			if (minx >= max_x_Field.getValue()) {
				max_x_Field.setValue(minx + 1);
				leftXMaximum = minx + 1;
				// bottomRightPlane plots x(t), so its vertical range tracks the x range. The
				// overlay plane's vertical range is the union of the x and y ranges.
				bottomRightYMaximum = minx + 1;
				rightYMaximum = Math.max(minx + 1, max_y_Field.getValue());
			}
			else {
				if (max_x_Field.getValue() - minx < (double).1) {
					max_x_Field.setValue(minx + .1);
					leftXMaximum = minx + .1;
					bottomRightYMaximum = minx + .1;
					rightYMaximum = Math.max(minx + .1, max_y_Field.getValue());
				}
			}
			leftXMinimum = minx;
			bottomRightYMinimum = minx;
			rightYMinimum = Math.min(minx, min_y_Field.getValue());
			// This is the whole-number test: -4 * 10 % 10 is 0, which keeps "0", while -2.5 * 10 %
			// 10 is -5, which switches the labels to "0.0".
			if (rightYMinimum * 10 % 10 == 0 && rightYMaximum * 10 % 10 == 0) {
				rightYNumberFormat = "0";
			}
			else {
				rightYNumberFormat = "0.0";
			}
			if (minx * 10 % 10 == 0 && max_x_Field.getValue() * 10 % 10 == 0) {
				leftXNumberFormat = "0";
				bottomRightYNumberFormat = "0";
			}
			else {
				leftXNumberFormat = "0.0";
				bottomRightYNumberFormat = "0.0";
			}
			// Only the planes whose ranges involve x are rebuilt; topRightPlane keeps its
			// settings.
			initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum,
						  leftYMaximum, leftXNumberFormat, leftYNumberFormat);
			initRightPlane(rightXMinimum, rightXMaximum, rightYMinimum,
						   rightYMaximum, rightXNumberFormat, rightYNumberFormat);
			initBottomRightPlane(rightXMinimum, rightXMaximum, bottomRightYMinimum,
								 bottomRightYMaximum, rightXNumberFormat,
								 bottomRightYNumberFormat);
			// The "y" axis name belongs above the phase plane's vertical axis at x = 0, so it
			// shows only when 0 lies in the x range. With x from -4 to 4 it lands half the plot
			// width right of rulerh1. label_t2 moves to the bottom plane's zero line and shows
			// only when that plane is visible.
			if (leftXMinimum <= 0 && leftXMaximum >= 0) {
				label_y1.setVisible(true);
				if (bottomRightPlane.isVisible()) {
					label_t2.setVisible(true);
				}
				label_y1.setBounds(new Rectangle(rulerh1 - 3 +
												((leftPlane.xd2i(0)) -
												 (leftPlane.xd2i(leftXMinimum))),
					  rulerv1 - 7 - 20, 30, 20));
				label_t2.setBounds(new Rectangle(rulerh15 + 15,
												 rulerv5 - 12 +
												 ((bottomRightPlane.yd2i(0)) -
												  (bottomRightPlane.yd2i(
					  bottomRightYMaximum))),
					  30, 20));
			}
			else {
				label_y1.setVisible(false);
				label_t2.setVisible(false);
			}
			// label_t3 follows the overlay plane's zero line and shows only while that plane is
			// visible.
			if (rightYMinimum <= 0 && rightYMaximum >= 0) {
				if (rightPlane.isVisible()) {
					label_t3.setVisible(true);
				}
				label_t3.setBounds(new Rectangle(rulerh15 + 15,
												 rulerv3 - 12 +
												 ((rightPlane.yd2i(0)) -
												  (rightPlane.yd2i(
					  rightYMaximum))),
					  30, 20));
			}
			else {
				label_t3.setVisible(false);
			}
			onStateChange();
		}
		// This mirrors the min x branch. -1000000 becomes -999999, and min x is pushed down to max
		// x - 1, or to max x - 0.1, as needed.
		if (e.getSource() == max_x_Field) {
			double max = max_x_Field.getValue();
			if (max == -1000000) {
				max = -999999;
				max_x_Field.setValue(-999999);
			}
			if (max <= min_x_Field.getValue()) {
				min_x_Field.setValue(max - 1);
				leftXMinimum = max - 1;
				bottomRightYMinimum = max - 1;
				rightYMinimum = Math.min(max - 1, min_y_Field.getValue());
			}
			else {
				if (max - min_x_Field.getValue() < (double).1) {
					min_x_Field.setValue(max - .1);
					leftXMinimum = max - .1;
					bottomRightYMinimum = max - .1;
					rightYMinimum = Math.min(max - .1, min_y_Field.getValue());
				}
			}
			leftXMaximum = max;
			bottomRightYMaximum = max;
			rightYMaximum = Math.max(max, max_y_Field.getValue());
			if (rightYMinimum * 10 % 10 == 0 && rightYMaximum * 10 % 10 == 0) {
				rightYNumberFormat = "0";
			}
			else {
				rightYNumberFormat = "0.0";
			}
			if (max * 10 % 10 == 0 && min_x_Field.getValue() * 10 % 10 == 0) {
				leftXNumberFormat = "0";
				bottomRightYNumberFormat = "0";
			}
			else {
				leftXNumberFormat = "0.0";
				bottomRightYNumberFormat = "0.0";
			}
			initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum,
						  leftYMaximum, leftXNumberFormat, leftYNumberFormat);
			initRightPlane(rightXMinimum, rightXMaximum, rightYMinimum,
						   rightYMaximum, rightXNumberFormat, rightYNumberFormat);
			initBottomRightPlane(rightXMinimum, rightXMaximum, bottomRightYMinimum,
								 bottomRightYMaximum, rightXNumberFormat,
								 bottomRightYNumberFormat);
			if (leftXMinimum <= 0 && leftXMaximum >= 0) {
				label_y1.setVisible(true);
				if (bottomRightPlane.isVisible()) {
					label_t2.setVisible(true);
				}
				label_y1.setBounds(new Rectangle(rulerh1 - 3 +
												((leftPlane.xd2i(0)) -
												 (leftPlane.xd2i(leftXMinimum))),
					  rulerv1 - 7 - 20, 30, 20));
				label_t2.setBounds(new Rectangle(rulerh15 + 15,
												 rulerv5 - 12 +
												 ((bottomRightPlane.yd2i(0)) -
												  (bottomRightPlane.yd2i(
					  bottomRightYMaximum))),
					  30, 20));
			}
			else {
				label_y1.setVisible(false);
				label_t2.setVisible(false);
			}
			if (rightYMinimum <= 0 && rightYMaximum >= 0) {
				if (rightPlane.isVisible()) {
					label_t3.setVisible(true);
				}
				label_t3.setBounds(new Rectangle(rulerh15 + 15,
												 rulerv3 - 12 +
												 ((rightPlane.yd2i(0)) -
												  (rightPlane.yd2i(
					  rightYMaximum))),
					  30, 20));
			}
			else {
				label_t3.setVisible(false);
			}
			onStateChange();
		}
		// The same rules applied to y. topRightPlane plots y(t), so it is the stacked plane
		// rebuilt here.
		if (e.getSource() == min_y_Field) {
			double miny = min_y_Field.getValue();
			if (miny == 1000000) {
				miny = 999999;
				min_y_Field.setValue(999999);
			}
			if (miny >= max_y_Field.getValue()) {
				max_y_Field.setValue(miny + 1);
				leftYMaximum = miny + 1;
				topRightYMaximum = miny + 1;
				rightYMaximum = Math.max(miny + 1, max_x_Field.getValue());
			}
			else {
				if (max_y_Field.getValue() - miny < (double).1) {
					max_y_Field.setValue(miny + .1);
					leftYMaximum = miny + .1;
					topRightYMaximum = miny + .1;
					rightYMaximum = Math.max(miny + .1, max_x_Field.getValue());
				}
			}
			leftYMinimum = miny;
			topRightYMinimum = miny;
			rightYMinimum = Math.min(miny, min_x_Field.getValue());
			if (rightYMinimum * 10 % 10 == 0 && rightYMaximum * 10 % 10 == 0) {
				rightYNumberFormat = "0";
			}
			else {
				rightYNumberFormat = "0.0";
			}
			if (miny * 10 % 10 == 0 && max_y_Field.getValue() * 10 % 10 == 0) {
				leftYNumberFormat = "0";
				topRightYNumberFormat = "0";
			}
			else {
				leftYNumberFormat = "0.0";
				topRightYNumberFormat = "0.0";
			}
			initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum,
						  leftYMaximum, leftXNumberFormat, leftYNumberFormat);
			initRightPlane(rightXMinimum, rightXMaximum, rightYMinimum,
						   rightYMaximum, rightXNumberFormat, rightYNumberFormat);
			initTopRightPlane(rightXMinimum, rightXMaximum, topRightYMinimum,
							  topRightYMaximum, rightXNumberFormat,
							  topRightYNumberFormat);
			// label_x1 and label_t1 move to the height of y = 0 on the phase plane and the top
			// plane, and are hidden when 0 is outside the y range.
			if (leftYMinimum <= 0 && leftYMaximum >= 0) {
				label_x1.setVisible(true);
				if (topRightPlane.isVisible()) {
					label_t1.setVisible(true);
				}
				label_x1.setBounds(new Rectangle(rulerh2 + 15,
												 rulerv1 - 12 +
												 ((leftPlane.yd2i(0)) -
												  (leftPlane.yd2i(
					  leftYMaximum))), 30,
					  20));
				label_t1.setBounds(new Rectangle(rulerh15 + 15,
												 rulerv3 - 12 +
												 ((topRightPlane.yd2i(0)) -
												  (topRightPlane.yd2i(
					  topRightYMaximum))),
					  30, 20));
			}
			else {
				label_x1.setVisible(false);
				label_t1.setVisible(false);
			}
			if (rightYMinimum <= 0 && rightYMaximum >= 0) {
				if (rightPlane.isVisible()) {
					label_t3.setVisible(true);
				}
				label_t3.setBounds(new Rectangle(rulerh15 + 15,
												 rulerv3 - 12 +
												 ((rightPlane.yd2i(0)) -
												  (rightPlane.yd2i(
					  rightYMaximum))),
					  30, 20));
			}
			else {
				label_t3.setVisible(false);
			}
			onStateChange();
		}
		// This mirrors the min y branch, with the -999999 floor and min y pushed below max y.
		if (e.getSource() == max_y_Field) {
			double maxy = max_y_Field.getValue();
			if (maxy == -1000000) {
				maxy = -999999;
				max_y_Field.setValue(-999999);
			}
			if (maxy <= min_y_Field.getValue()) {
				min_y_Field.setValue(maxy - 1);
				leftYMinimum = maxy - 1;
				topRightYMinimum = maxy - 1;
				rightYMinimum = Math.min(maxy - 1, min_x_Field.getValue());
			}
			else {
				if (maxy - min_y_Field.getValue() < (double).1) {
					min_y_Field.setValue(maxy - .1);
					leftYMinimum = maxy - .1;
					topRightYMinimum = maxy - .1;
					rightYMinimum = Math.min(maxy - .1, min_x_Field.getValue());
				}
			}
			leftYMaximum = maxy;
			topRightYMaximum = maxy;
			rightYMaximum = Math.max(maxy, max_x_Field.getValue());
			if (rightYMinimum * 10 % 10 == 0 && rightYMaximum * 10 % 10 == 0) {
				rightYNumberFormat = "0";
			}
			else {
				rightYNumberFormat = "0.0";
			}
			if (maxy * 10 % 10 == 0 && min_y_Field.getValue() * 10 % 10 == 0) {
				leftYNumberFormat = "0";
				topRightYNumberFormat = "0";
			}
			else {
				leftYNumberFormat = "0.0";
				topRightYNumberFormat = "0.0";
			}
			initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum,
						  leftYMaximum, leftXNumberFormat, leftYNumberFormat);
			initRightPlane(rightXMinimum, rightXMaximum, rightYMinimum,
						   rightYMaximum, rightXNumberFormat, rightYNumberFormat);
			initTopRightPlane(rightXMinimum, rightXMaximum, topRightYMinimum,
							  topRightYMaximum, rightXNumberFormat,
							  topRightYNumberFormat);
			if (leftYMinimum <= 0 && leftYMaximum >= 0) {
				label_x1.setVisible(true);
				if (topRightPlane.isVisible()) {
					label_t1.setVisible(true);
				}
				label_x1.setBounds(new Rectangle(rulerh2 + 15,
												 rulerv1 - 12 +
												 ((leftPlane.yd2i(0)) -
												  (leftPlane.yd2i(
					  leftYMaximum))), 30,
					  20));
				label_t1.setBounds(new Rectangle(rulerh15 + 15,
												 rulerv3 - 12 +
												 ((topRightPlane.yd2i(0)) -
												  (topRightPlane.yd2i(
					  topRightYMaximum))),
					  30, 20));
			}
			else {
				label_x1.setVisible(false);
				label_t1.setVisible(false);
			}
			if (rightYMinimum <= 0 && rightYMaximum >= 0) {
				if (rightPlane.isVisible()) {
					label_t3.setVisible(true);
				}
				label_t3.setBounds(new Rectangle(rulerh15 + 15,
												 rulerv3 - 12 +
												 ((rightPlane.yd2i(0)) -
												  (rightPlane.yd2i(
					  rightYMaximum))),
					  30, 20));
			}
			else {
				label_t3.setVisible(false);
			}
			onStateChange();
		}
		// The t range has no ±999999 cap, but the same 1 and 0.1 ordering rules apply.
		// rightXMinimum and rightXMaximum feed all three time planes.
		if (e.getSource() == min_t_Field) {
			double mint = min_t_Field.getValue();
			if (mint >= max_t_Field.getValue()) {
				max_t_Field.setValue(mint + 1);
				rightXMaximum = mint + 1;
			}
			else {
				if (max_t_Field.getValue() - mint < (double).1) {
					max_t_Field.setValue(mint + .1);
					rightXMaximum = mint + .1;
				}
			}
			rightXMinimum = mint;
			if (rightXMinimum * 10 % 10 == 0 && rightXMaximum * 10 % 10 == 0) {
				rightXNumberFormat = "0";
			}
			else {
				rightXNumberFormat = "0.0";
			}
			initRightPlane(rightXMinimum, rightXMaximum, rightYMinimum,
						   rightYMaximum, rightXNumberFormat, rightYNumberFormat);
			initTopRightPlane(rightXMinimum, rightXMaximum, topRightYMinimum,
							  topRightYMaximum, rightXNumberFormat,
							  topRightYNumberFormat);
			initBottomRightPlane(rightXMinimum, rightXMaximum, bottomRightYMinimum,
								 bottomRightYMaximum, rightXNumberFormat,
								 bottomRightYNumberFormat);
			// With t = 0 inside the range, the axis names move over the time planes' vertical axes
			// at t = 0. The overlay labels show only while rightPlane is visible, and "x" and "y"
			// only while the stacked planes are visible.
			if (rightXMinimum <= 0 && rightXMaximum >= 0) {
				if (rightPlane.isVisible()) {
					label_xy_x.setVisible(true);
					label_xy_y.setVisible(true);
				}
				if (topRightPlane.isVisible()) {
					label_y2.setVisible(true);
					label_x2.setVisible(true);
				}
				label_xy_x.setBounds(new Rectangle(rulerh10 - 32 +
												  ((rightPlane.xd2i(0)) -
												   (rightPlane.xd2i(rightXMinimum))),
					  rulerv3 - 7 - 20, 30, 20));
				label_xy_y.setBounds(new Rectangle(rulerh10 - 2 +
												  ((rightPlane.xd2i(0)) -
												   (rightPlane.xd2i(rightXMinimum))),
					  rulerv3 - 7 - 20, 30, 20));
				label_y2.setBounds(new Rectangle(rulerh10 - 3 +
												((topRightPlane.xd2i(0)) -
												 (topRightPlane.xd2i(
					  rightXMinimum))),
					  rulerv3 - 7 - 20, 30, 20));
				label_x2.setBounds(new Rectangle(rulerh10 - 3 +
												((bottomRightPlane.xd2i(0)) -
												 (bottomRightPlane.xd2i(
					  rightXMinimum))),
					  rulerv5 - 7 - 20, 30, 20));
			}
			else {
				label_xy_x.setVisible(false);
				label_xy_y.setVisible(false);
				label_y2.setVisible(false);
				label_x2.setVisible(false);
			}
			onStateChange();
		}
		// This mirrors the min t branch, pushing min t down to max t - 1 or max t - 0.1.
		if (e.getSource() == max_t_Field) {
			double maxt = max_t_Field.getValue();
			if (maxt <= min_t_Field.getValue()) {
				min_t_Field.setValue(maxt - 1);
				rightXMinimum = maxt - 1;
			}
			else {
				if (maxt - min_t_Field.getValue() < (double).1) {
					min_t_Field.setValue(maxt - .1);
					rightXMinimum = maxt - .1;
				}
			}
			rightXMaximum = maxt;
			if (rightXMinimum * 10 % 10 == 0 && rightXMaximum * 10 % 10 == 0) {
				rightXNumberFormat = "0";
			}
			else {
				rightXNumberFormat = "0.0";
			}
			initRightPlane(rightXMinimum, rightXMaximum, rightYMinimum,
						   rightYMaximum, rightXNumberFormat, rightYNumberFormat);
			initTopRightPlane(rightXMinimum, rightXMaximum, topRightYMinimum,
							  topRightYMaximum, rightXNumberFormat,
							  topRightYNumberFormat);
			initBottomRightPlane(rightXMinimum, rightXMaximum, bottomRightYMinimum,
								 bottomRightYMaximum, rightXNumberFormat,
								 bottomRightYNumberFormat);
			if (rightXMinimum <= 0 && rightXMaximum >= 0) {
				if (rightPlane.isVisible()) {
					label_xy_x.setVisible(true);
					label_xy_y.setVisible(true);
				}
				if (topRightPlane.isVisible()) {
					label_y2.setVisible(true);
					label_x2.setVisible(true);
				}
				label_xy_x.setBounds(new Rectangle(rulerh10 - 32 +
												  ((rightPlane.xd2i(0)) -
												   (rightPlane.xd2i(rightXMinimum))),
					  rulerv3 - 7 - 20, 30, 20));
				label_xy_y.setBounds(new Rectangle(rulerh10 - 2 +
												  ((rightPlane.xd2i(0)) -
												   (rightPlane.xd2i(rightXMinimum))),
					  rulerv3 - 7 - 20, 30, 20));
				label_y2.setBounds(new Rectangle(rulerh10 - 3 +
												((topRightPlane.xd2i(0)) -
												 (topRightPlane.xd2i(
					  rightXMinimum))),
					  rulerv3 - 7 - 20, 30, 20));
				label_x2.setBounds(new Rectangle(rulerh10 - 3 +
												((bottomRightPlane.xd2i(0)) -
												 (bottomRightPlane.xd2i(
					  rightXMinimum))),
					  rulerv5 - 7 - 20, 30, 20));
			}
			else {
				label_xy_x.setVisible(false);
				label_xy_y.setVisible(false);
				label_y2.setVisible(false);
				label_x2.setVisible(false);
			}
			onStateChange();
		}
	}
	//ON STATE CHANGE METHOD

	void onStateChange() {
		// The animation layers of all four planes are recreated (the left one inside vectorField)
		// and repainted; clearRightButton_actionPerformed uses the same calls for the three time
		// planes.
		vectorField();
		rightPlane.recreateAnimationLayer();
		topRightPlane.recreateAnimationLayer();
		bottomRightPlane.recreateAnimationLayer();
		leftPlane.repaint();
		rightPlane.repaint();
		topRightPlane.repaint();
		bottomRightPlane.repaint();
	}

	// DRAW VECTOR METHOD
	void drawVector(double x1, double y1) {
		// Paints a lasting arrow onto the left animation layer, from (x1, y1) to (x1 + dx/dt, y1 +
		// dy/dt) evaluated at t = 0, in data units. With the default system at (2, 0), the arrow
		// runs to (2, -2). Antialiasing is turned on only when the mrj.version system property
		// exists.
		Graphics2D g = (Graphics2D) leftPlane.getAnimationGraphics();
		if (System.getProperty("mrj.version") != null) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		}
		g.setStroke(new BasicStroke((float) 2.0));
 			// These local dx and dy shadow the fields of the same name, so the solver state is
 			// left untouched.
 			double dx = (double) f(0.0, x1, y1), dy = (double) g(0.0, x1, y1);
 			double x2 = x1 + dx, y2 = y1 + dy;
 			g.setColor(Colors.graphGreen);
 			leftPlane.paintVector(g, x1, y1, x2, y2);
 			g.setStroke(new BasicStroke((float) 1.0));
	 	leftPlane.repaint();
	}

	// EULER AND RUNGEKUTTA METHOD
	void methods() {
		// Takes one step from the shared t, x, y and deltat fields. Any eq other than 1 or 2
		// leaves them unchanged.
		if (eq == 1) {
			euler(t, x, y, deltat);
		}
		else if (eq == 2) {
			rungeKutta4(t, x, y, deltat);
		}
	}

	// EULER METHOD
	void euler(double tpom, double xpom, double ypom, double tstp) {
		// A single explicit Euler step. With the default system at x = 2, y = 0 and a step of
		// 0.05, dx = 0 and dy = -2, so x stays 2 and y becomes -0.1. t is not advanced here; graph
		// adds the step afterwards.
		dx = f(tpom, xpom, ypom);
		dy = g(tpom, xpom, ypom);
		x = xpom + tstp * dx;
		y = ypom + tstp * dy;
	}

	// TEST EVALUATOR DX
	void testEvaluator_dx() {

		// This is only a parse check, and the Evaluator built here is discarded. The error text
		// appears below the field once the field has lost focus, and a valid equation hides it at
		// once.
		try {
			new Evaluator(dxdt_Field.getText());
			label_dx_error.setVisible(false);
		}
		catch (EvaluatorException ee) {

			if (!dxdt_Field.isFocused()) {
				int indeks;

				// FIND THE ERROR POSITION AND SHOW THE EVALUATOR ERROR TEXT
				if (ee.getLexem() == "kraj reda") {
					indeks = dxdt_Field.getText().length();
				}
				else {
					indeks = dxdt_Field.getText().lastIndexOf(ee.getLexem()) + 1;
				}
				label_dx_error.setText(ee.getMessage());
				label_dx_error.setVisible(true);
			}
		}
	}
	// TEST EVALUATOR DY

	void testEvaluator_dy() {
		try {
			new Evaluator(dydt_Field.getText());
			label_dy_error.setVisible(false);
		}
		catch (EvaluatorException ee) {

			if (!dydt_Field.isFocused()) {

				// SHOW THE EVALUATOR ERROR TEXT
				label_dy_error.setText(ee.getMessage());
				label_dy_error.setVisible(true);
			}
		}
	}

	// MAKE THE EVALUATOR FOR DX
	void makeEvaluator_dx() {
		// On an EvaluatorException, dx_eval keeps its previous value, because the constructor
		// throws before the assignment. The legend is shown and focus returned to the field, so
		// the text can be corrected.
		try {
			String text = dxdt_Field.getText();
			text = text.replaceAll("A", "(" + A_Field.getText() + ")");
			text = text.replaceAll("B", "(" + B_Field.getText() + ")");
			dx_eval = new Evaluator(text);
			// setLastEquation receives the raw text, with A and B not yet substituted.
			dxdt_Field.setLastEquation(dxdt_Field.getText());
			// The legend is hidden only when neither equation field holds focus.
			if (!dxdt_Field.isFocused() && !dydt_Field.isFocused())
				legendCover.setVisible(false);
		}

		// ON ERROR SHOW THE LEGEND AND FOCUS THE DX FIELD
		catch (EvaluatorException ee) {
			legendCover.setVisible(true);
			dxdt_Field.requestFocus();
		}
	}

	// MAKE THE EVALUATOR FOR DY
	void makeEvaluator_dy() {

		try {
			String text = dydt_Field.getText();
			text = text.replaceAll("A", "(" + A_Field.getText() + ")");
			text = text.replaceAll("B", "(" + B_Field.getText() + ")");
			dy_eval = new Evaluator(text);
			dydt_Field.setLastEquation(dydt_Field.getText());
			if (!dxdt_Field.isFocused() && !dydt_Field.isFocused())
				legendCover.setVisible(false);
		}

		// ON ERROR SHOW THE LEGEND AND FOCUS THE DY FIELD
		catch (EvaluatorException ee) {
			legendCover.setVisible(true);
			dydt_Field.requestFocus();
		}
	}

	// REAL-VALUED FUNCTION DX-DT
	double f(double t, double x, double y) {
		// The argument orders differ: f takes (t, x, y), while the evaluator takes (x, y, t). Any
		// exception yields 0, so a failing expression counts as a zero slope and the curve stops
		// moving for that step. g follows the same rule with dy_eval.
		try {
			return dx_eval.evaluate(x, y, t);
		}
		catch (Exception exc) {
			return 0;
		}
	}
	// REAL-VALUED FUNCTION DY-DT

	double g(double t, double x, double y) {
		try {
			return dy_eval.evaluate(x, y, t);
		}
		catch (Exception exc) {
			return 0;
		}
	}
	// RUNGE KUTTA 4 METHOD

	void rungeKutta4(double tpom, double xpom, double ypom, double tstp) {

		// DECLARE VARIABLES
		double hstp = .5 * tstp;
		// This is fourth-order Runge-Kutta. Slopes are taken at the start, twice at the midpoint
		// (hstp is half the step) and at the end. They are averaged with weights 1, 2, 2, 1 over
		// 6; the average goes to the dx and dy fields and the new point to x and y.
		double dx1 = f(tpom, xpom, ypom);
		double dy1 = g(tpom, xpom, ypom);
		double x1, y1, t1, dx2, dy2, x2, y2, t2, dx3, dy3, x3, y3, t3, dx4, dy4;

		// IF DX AND DY NOT EQUAL TO BAD ARG THEN TAKE A RUNGE KUTTA STEP
		if (dx1 != badarg && dy1 != badarg) {
			x1 = xpom + (dx1) * hstp;
			y1 = ypom + (dy1) * hstp;
			t1 = tpom + hstp;
			dx2 = f(t1, x1, y1);
			dy2 = g(t1, x1, y1);
			x2 = xpom + (dx2) * hstp;
			y2 = ypom + (dy2) * hstp;
			t2 = tpom + hstp;
			dx3 = f(t2, x2, y2);
			dy3 = g(t2, x2, y2);
			x3 = xpom + (dx3) * tstp;
			y3 = ypom + (dy3) * tstp;
			t3 = tpom + tstp;
			dx4 = f(t3, x3, y3);
			dy4 = g(t3, x3, y3);
			// Per coordinate this is x + step * (k1 + 2k2 + 2k3 + k4) / 6. With all four slopes
			// equal to s, it reduces to the Euler step x + step * s.
			dx = (dx1 + 2 * dx2 + 2 * dx3 + dx4) / 6;
			dy = (dy1 + 2 * dy2 + 2 * dy3 + dy4) / 6;
			x = xpom + tstp * dx;
			y = ypom + tstp * dy;
		}

		// OTHERWISE X AND Y SET TO BADARG
		else {
			// When a first slope equals badarg, no step is taken and x and y become badarg.
			// graph's loop condition then fails, and the curve ends.
			x = badarg;
			y = badarg;
		}
	}

	// THE EVALUATE METHOD
	void evaluate(double x, double y, double z) {

		try {
			String text = dxdt_Field.getText();
			text = text.replaceAll("A", "(" + A_Field.getText() + ")");
			text = text.replaceAll("B", "(" + B_Field.getText() + ")");
			Evaluator eval = new Evaluator(text);
			double result = eval.evaluate(x0_Field.getValue(),
										  y0_Field.getValue(),
										  t0_Field.getValue());
			dydt_Field.setText(String.valueOf(result));
		}
		catch (EvaluatorException ee) {
			dydt_Field.setText(ee.getMessage());
		}
	}

	// SOLUTION METHOD
	void solution(double x0, double y0) {

		// TEST THAT [DX AND DY] != BAD ARG
		double t0 = t0_Field.getValue();
		// This runs on ApplicationThread. If both slopes at the start differ from badarg, the
		// forward pass is drawn, followed by a backward pass when min t is earlier than t0.
		// Otherwise only a 2x2 green dot marks the start point.
		if (f(t0, x0, y0) != badarg && g(t0, x0, y0) != badarg) {
			// mint is refreshed from the field here, so the backward-pass test uses the current
			// min t.
			mint = min_t_Field.getValue();
			graph(t0, x0, y0, 0);
			// The backward, orange pass is drawn only when min t lies before t0.
			if (mint < t0) graph(t0, x0, y0, 1);
		}

		// OTHERWISE MARK THE STARTING POINT
		else {
			Graphics g = leftPlane.getAnimationGraphics();
			g.setColor(Colors.graphGreen);
			g.fillRect(leftPlane.xd2i(x0) - 1, leftPlane.yd2i(y0) - 1, 2, 2);
			leftPlane.repaint();
		}
	}
	// GRAPH METHOD

	void graph(double t0, double x0, double y0, int back) {

		makeEvaluator_dx();
		makeEvaluator_dy();
		// Both evaluators are rebuilt first, so this curve uses the current text and the current A
		// and B values. A zero step could never move t out of its range, so graph returns without
		// drawing.
		deltat = delta_t_Field.getValue();

		// IF DELTA T IS ZERO THERE IS NOTHING TO DRAW
		if (deltat == (double) 0) {
			return;
		}

		// DRAWING STOPS ONCE THE SOLUTION LEAVES FOUR TIMES THE VIEW SIZE AROUND THE LEFT PLANE
		double leftWidth = leftPlane.getXMaximum() - leftPlane.getXMinimum();
		// The escape box: with the default -4..4 view, width 8, the loop ends once x or y leaves
		// -36..36, which is the view widened by four times its size on each side.
		double leftHeight = leftPlane.getYMaximum() - leftPlane.getYMinimum();
		double Lftlim = leftPlane.getXMinimum() - 4 * leftWidth;
		double Rgtlim = leftPlane.getXMaximum() + 4 * leftWidth;
		double Baslim = leftPlane.getYMinimum() - 4 * leftHeight;
		double Toplim = leftPlane.getYMaximum() + 4 * leftHeight;
		Graphics2D gLeft = (Graphics2D) leftPlane.getAnimationGraphics();
		Graphics2D gRight = (Graphics2D) rightPlane.getAnimationGraphics();
		Graphics2D gTopRight = (Graphics2D) topRightPlane.getAnimationGraphics();
		Graphics2D gBottomRight = (Graphics2D) bottomRightPlane.
			getAnimationGraphics();
		mint = min_t_Field.getValue();
		maxt = max_t_Field.getValue();
		// The old* variables hold the previous point, so each pass draws a segment from old to
		// new. The first pass draws from the start point to itself.
		double oldt = t0;
		t = t0;
		double oldx = x0;
		x = x0;
		double oldy = y0;
		y = y0;
		Color clr;

		// IF BACK == 1 THEN DELTA == -DELTA AND TURN ON ORANGE OTHERWISE TURN ON GREEN
		if (back == 1) {
			// The backward pass walks with -deltat in orange. deltat is a shared field, so it is
			// negated back when the pass ends.
			deltat = -deltat;
			clr = Colors.graphOrange;
		} else {
			clr = Colors.graphGreen;
		}

		int steps = 0;

		// IF mrj.version IS SET THEN ENABLE ANTI-ALIASING
		if (System.getProperty("mrj.version") != null) {
			gLeft.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
								   RenderingHints.VALUE_ANTIALIAS_ON);
			gRight.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
									RenderingHints.VALUE_ANTIALIAS_ON);
			gTopRight.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
									   RenderingHints.VALUE_ANTIALIAS_ON);
			gBottomRight.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
										  RenderingHints.VALUE_ANTIALIAS_ON);
		}
		gLeft.setStroke(new BasicStroke((float) 2.0));
		gRight.setStroke(new BasicStroke((float) 2.0));
		gTopRight.setStroke(new BasicStroke((float) 2.0));
		gBottomRight.setStroke(new BasicStroke((float) 2.0));
		// The loop ends on stop, on leaving the box, on a badarg result, or once t passes max t or
		// min t. With t0 = 0, a step of 0.05 and max t = 25, a forward pass takes about 500 steps.
		while (!stop && x > Lftlim && x < Rgtlim && y > Baslim &&
			   y < Toplim && x != badarg && y != badarg) {

			// SET THE LEFT COLOR AND DRAW A LINE ANIMATION
			gLeft.setColor(clr);
			// Each segment is drawn before the next step, and the plane repaints, so the curve
			// appears as it grows.
			leftPlane.drawLine(gLeft, oldx, oldy, x, y);
			leftPlane.repaint();

			// IF OVERLAY THEN DRAW TIME INTERVAL RED AND BLUE
			if (overlay) {
				// In overlay mode, blue y(t) and red x(t) both go on rightPlane; otherwise y(t)
				// goes on the top plane and x(t) on the bottom plane. Each segment joins (oldt,
				// old value) to (t, value).
				gRight.setColor(Colors.graphBlue);
				rightPlane.drawLine(gRight, oldt, oldy, t, y);
				gRight.setColor(Colors.graphRed);
				rightPlane.drawLine(gRight, oldt, oldx, t, x);
				rightPlane.repaint();
			}

			// OTHERWISE DRAW TOP RIGHT COLOR BLUE AND BOTTOM RIGHT COLOR RED
			else {
				gTopRight.setColor(Colors.graphBlue);
				topRightPlane.drawLine(gTopRight, oldt, oldy, t, y);
				topRightPlane.repaint();
				gBottomRight.setColor(Colors.graphRed);
				bottomRightPlane.drawLine(gBottomRight, oldt, oldx, t, x);
				bottomRightPlane.repaint();
			}
			oldy = y;
			oldx = x;
			oldt = t;

			// SWITCH CASES EULER METHOD AND RUNGE KUTTA METHOD
			switch (eq) {
			case 1:
				euler(t, x, y, deltat);
				break;
			case 2:
				rungeKutta4(t, x, y, deltat);
				break;
			}
			// t advances here because euler and rungeKutta4 leave t unchanged; the range test then
			// ends the pass as soon as t leaves min t..max t.
			t = t + deltat;
			if (t > maxt || t < mint) {
				break;
			}
		}
		// The strokes go back to 1 pixel on all four Graphics objects.
		gLeft.setStroke(new BasicStroke((float) 1.0));
		gRight.setStroke(new BasicStroke((float) 1.0));
		gTopRight.setStroke(new BasicStroke((float) 1.0));
		gBottomRight.setStroke(new BasicStroke((float) 1.0));

		// IF BACK == 1 DELTA = -DELTA
		if (back == 1) {
			deltat = -deltat;
		}
	}

	// VECTOR FIELD METHOD
	void vectorField() {
		// Recreates the left layer, rebuilds both evaluators and, when enabled, paints a grid of
		// grey arrows. The equation handlers, onStateChange, setDrawField and the clear and hide
		// buttons all go through here.
		leftPlane.recreateAnimationLayer();
		Graphics2D gLeft = (Graphics2D) leftPlane.getAnimationGraphics();

		makeEvaluator_dx();
		makeEvaluator_dy();
		// IF FIELD LOCK IS FALSE AND FIELD STATE IS TRUE THEN DRAW THE FIELD IN GREY
		if (!fieldLock && fieldState) {
			gLeft.setColor(Colors.graphGrey);
			// The grid spacing is 16 pixels. Rows start 20 pixels below yd2i(y max) and stop short
			// of the last 8 pixels above yd2i(y min); columns run the same way from left to right.
			// yd2i(y max) is the smaller pixel, so screen y grows downward.
			int vstp = 16;

			for (int wy = leftPlane.yd2i(leftPlane.getYMaximum()) + vstp +4 ;  wy <
					leftPlane.yd2i(leftPlane.getYMinimum()) - vstp/ 2 ; wy += vstp) {
				for (int wx = leftPlane.xd2i(leftPlane.getXMinimum()) + vstp + 4; wx < leftPlane.xd2i(leftPlane.getXMaximum()) - vstp /2; wx += vstp) {
					// These local x, y, dx and dy shadow the solver fields, so drawing the field
					// does not disturb graph's state.
					double x = leftPlane.xi2d(wx),
						y = leftPlane.yi2d(wy);

					// SKIP BADARG AND ZERO VECTORS
					double dx = f(0.0, x, y) * leftPlane.getAspect(),
						dy = g(0.0, x, y);
					// Slopes are taken at t = 0. dx is scaled by the plane's aspect before the
					// angle is found, zero vectors are skipped, and dy is negated because pixel y
					// grows downward. Every arrow is a fixed 8 pixels long, so it shows direction
					// only.
					if (dx != badarg && dy != badarg && (dx != 0.0 || dy != 0.0)) {
						double ang = PlaneField.angle(dx, -dy);
						// sa and ca are the rounded pixel offsets of the arrow tip from the grid
						// point (wx, wy).
						int sa = (int)Math.round(8 * Math.sin(ang)),
							ca = (int)Math.round(8 * Math.cos(ang));
						leftPlane.paintVector(gLeft, x, y,
											  leftPlane.xi2d(wx + ca), leftPlane.yi2d(wy + sa), 3);
					}
				}
			}
		}
		leftPlane.repaint();
	}

	// LEFT CLEAR BUTTON
	void clearLeftButton_actionPerformed(ActionEvent e) {
		// Stops the curve, redraws the phase plane with only the field, and recreates the three
		// time planes' layers.
		stop = true;
		vectorField();
		rightPlane.recreateAnimationLayer();
		rightPlane.repaint();
		topRightPlane.recreateAnimationLayer();
		topRightPlane.repaint();
		bottomRightPlane.recreateAnimationLayer();
		bottomRightPlane.repaint();
	}
	// RIGHT CLEAR BUTTON

	void clearRightButton_actionPerformed(ActionEvent e) {
		// Stops the curve and recreates only the three time planes' layers; the phase plane keeps
		// its curves.
		stop = true;
		rightPlane.recreateAnimationLayer();
		rightPlane.repaint();
		topRightPlane.recreateAnimationLayer();
		topRightPlane.repaint();
		bottomRightPlane.recreateAnimationLayer();
		bottomRightPlane.repaint();
	}

	// HIDE FIELD BUTTON
	void hideFieldButton_actionPerformed(ActionEvent e) {
		stop = true;

		// Toggling here and redrawing through vectorField also recreates the phase plane's layer,
		// and the time planes' layers are recreated too.
		fieldState = !fieldState;
		vectorField();
		if (fieldState) {
			hideFieldButton.setText("Hide Field");
		}
		else {
			hideFieldButton.setText("Show Field");
		}
		rightPlane.recreateAnimationLayer();
		rightPlane.repaint();
		topRightPlane.recreateAnimationLayer();
		topRightPlane.repaint();
		bottomRightPlane.recreateAnimationLayer();
		bottomRightPlane.repaint();
	}

	// STOP ANIMATION METHOD
	public void stopAnimation() {
		// This public entry does the same as the Stop button: graph's loop sees the flag before
		// its next step.
		stop = true;
	}

	//STOP BUTTON
	void stopButton_actionPerformed(ActionEvent e) {
		stop = true;
	}

	// OVERLAY BUTTON
	void overlayButton_actionPerformed(ActionEvent e) {
		stop = true;
		// Switching layout shows either rightPlane or the stacked pair, together with their axis
		// labels.
		overlay = !overlay;

		// IF NOT OVERLAY THEN SET RIGHT PLANE VISIBLE FALSE
		if (!overlay) {
			overlayButton.setText("Overlay Time Graphs");
			rightPlane.setVisible(false);
			label_xy_x.setVisible(false);
			label_xy_y.setVisible(false);
			label_t3.setVisible(false);
			topRightPlane.setVisible(true);
			bottomRightPlane.setVisible(true);
			label_x2.setVisible(true);
			label_y2.setVisible(true);
			label_t1.setVisible(true);
			label_t2.setVisible(true);
		}

		// OTHERWISE RIGHT PLANE VISIBLE TRUE
		else {
			overlayButton.setText("Separate Time Graphs");
			rightPlane.setVisible(true);
			label_xy_x.setVisible(true);
			label_xy_y.setVisible(true);
			label_t3.setVisible(true);
			topRightPlane.setVisible(false);
			bottomRightPlane.setVisible(false);
			label_x2.setVisible(false);
			label_y2.setVisible(false);
			label_t1.setVisible(false);
			label_t2.setVisible(false);
		}
		rightPlane.recreateAnimationLayer();
		topRightPlane.recreateAnimationLayer();
		bottomRightPlane.recreateAnimationLayer();
		rightPlane.repaint();
		topRightPlane.repaint();
		bottomRightPlane.repaint();
		// The Solution handler is called again, so the x0, y0 curve is redrawn in the new layout.
		solutionButton_actionPerformed(e);
	}

	// RESET BUTTON
	void resetButton_actionPerformed(ActionEvent e) {
		stop = true;
		// Only the field values are written here; the plane ranges are set in stateChanged's
		// branches for these fields, if setValue reports the change.
		min_x_Field.setValue(minxValue);
		max_x_Field.setValue(maxxValue);
		min_y_Field.setValue(minyValue);
		max_y_Field.setValue(maxyValue);
		min_t_Field.setValue(mintValue);
		max_t_Field.setValue(maxtValue);
	}

	// SET RESET VALUES IN HPG
	public void hpgResetValues(double minx, double maxx, double miny,
							   double maxy, double mint, double maxt) {
		// Replaces the values that Reset will restore; the current fields and planes stay as they
		// are.
		minxValue = minx;
		maxxValue = maxx;
		minyValue = miny;
		maxyValue = maxy;
		mintValue = mint;
		maxtValue = maxt;
	}

	// ZOOM OUT BUTTON
	void zoomOutButton_actionPerformed(ActionEvent e) {
		stop = true;
		// Doubles the view around its centre through zoomOutBounds, after stopping any curve.
		zoomOutBounds();
	}

	// ZOOM IN BUTTON
	void zoomInButton_actionPerformed(ActionEvent e) {
		stop = true;
		// This only arms the rectangle selection; the next press, drag and release on the phase
		// plane define the new view.
		zoomIn = true;
	}

	// SOLUTION BUTTON
	void solutionButton_actionPerformed(ActionEvent e) {

		// stop is set before the join, so the running graph loop exits and join does not block for
		// a whole curve.
		stop = true;

		if(AppThread!=null && AppThread.isAlive())
		{
		try
		{
		// If a solution thread is still drawing, it is asked to stop and waited for before a new
		// one is started with the current x0 and y0.
		AppThread.join();
		}
		catch(Exception ex)
		{
		}
		}

		AppThread=null;

		// The start point is read once and handed to the thread; the readouts below use the same
		// values.
		double x0_Field_value = x0_Field.getValue();
		double y0_Field_value = y0_Field.getValue();

		AppThread=new ApplicationThread();
		AppThread.setX0(x0_Field.getValue());
		AppThread.setY0(y0_Field.getValue());
		AppThread.start();
		label_x_equals.setText("x= " + formatedNumber(x0_Field_value));
		label_y_equals.setText("y= " + formatedNumber(y0_Field_value));
		// The slope readouts evaluate with t fixed at 0, whatever t0 is.
		label_dxdt1.setText("dx/dt= " +
							formatedNumber(dx_eval.evaluate(x0_Field_value,
				y0_Field_value,0.0)));
		label_dydt1.setText("dy/dt= " +
							formatedNumber(dy_eval.evaluate(x0_Field_value,
				y0_Field_value,0.0)));
		label_x_equals.setVisible(true);
		label_y_equals.setVisible(true);
		label_dxdt1.setVisible(true);
		label_dydt1.setVisible(true);
	}
	//OPEN THE EQUATION PANEL BUTTON
	void equationsButton_actionPerformed(ActionEvent e) {
		// Showing equationsCover brings up the equations panel above everything else on the pane.
		equationsCover.setVisible(true);
	}


	// ZOOM IN BOUNDS
	void zoomInBounds(double x1, double x2, double y1, double y2) {

		// FIND THE MINIMUM AND MAX VALUES BETWEEN [X,Y]
		double fLft = Math.min(x1, x2);
		// A rectangle narrower or shorter than 0.1 is widened to 0.1 around its centre. A drag
		// from x = 1.02 to 1.05 becomes 0.985..1.085.
		double fRgt = Math.max(x1, x2);
		double fBas = Math.min(y1, y2);
		double fTop = Math.max(y1, y2);
		double widmid = (fRgt + fLft) / 2;
		double hgtmid = (fTop + fBas) / 2;
		double fwid = fRgt - fLft;
		if (fwid < 0.1) {
			fLft = widmid - .05;
			fRgt = widmid + .05;
		}
		double fhgt = fTop - fBas;
		if (fhgt < 0.1) {
			fBas = hgtmid - .05;
			fTop = hgtmid + .05;
		}
		min_x_Field.setValue(fLft);
		max_x_Field.setValue(fRgt);
		min_y_Field.setValue(fBas);
		max_y_Field.setValue(fTop);
		// Clearing zoomIn returns the phase plane's mouse handling to drawing mode.
		zoomIn = false;
	}
	// ZOOM OUT BOUNDS

	void zoomOutBounds() {
		double xMin = leftPlane.getXMinimum();
		double xMax = leftPlane.getXMaximum();
		double yMin = leftPlane.getYMinimum();
		double yMax = leftPlane.getYMaximum();
		// Each range grows by half its width on both sides: -4..4 becomes -8..8. A result wider
		// than 100 is cut to 100 around its centre, so -40..40 becomes -50..50 rather than
		// -80..80.
		double fLft = xMin - (xMax - xMin) / 2;
		double fRgt = xMax + (xMax - xMin) / 2;
		double fTop = yMax + (yMax - yMin) / 2;
		double fBas = yMin - (yMax - yMin) / 2;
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
		min_x_Field.setValue(fLft);
		max_x_Field.setValue(fRgt);
		min_y_Field.setValue(fBas);
		max_y_Field.setValue(fTop);
	}

	// MOUSE CLICKED EVENT
	public void mouseClicked(MouseEvent e) {

		// ic covers the whole pane while a curve is drawn, so a click anywhere stops it.
		if (e.getSource() == ic) {
			stop = true;
		}
	}
	// MOUSE ENTERED EVENT

	public void mouseEntered(MouseEvent e) {

		// Entering a plane acts like a move, so the readouts or the cursor line appear at once.
		mouseMoved(e);
	}

	// MOUSE EXITED EVENT
	public void mouseExited(MouseEvent e) {
		// Leaving the phase plane hides the readouts and the hover arrow; leaving any time plane
		// hides the cursor line on all three.
		if (e.getSource() == leftPlane) {
			label_x_equals.setVisible(false);
			label_y_equals.setVisible(false);
			label_dxdt1.setVisible(false);
			label_dydt1.setVisible(false);
			leftPlane.setDrawVector(false);
			leftPlane.repaint();
		}

		else if (e.getSource() == rightPlane ||
				 e.getSource() == topRightPlane ||
				 e.getSource() == bottomRightPlane) {
			rightPlane.setDrawLine(false);
			topRightPlane.setDrawLine(false);
			bottomRightPlane.setDrawLine(false);
			rightPlane.repaint();
			topRightPlane.repaint();
			bottomRightPlane.repaint();
		}
	}

	// MOUSE PRESSED EVENT
	public void mousePressed(MouseEvent e) {

		// Pressing anywhere stops a curve being drawn.
		stop = true;

		if (e.getSource() == leftPlane) {

			double mouse_x = leftPlane.xi2d(e.getPoint().x);
			double mouse_y = leftPlane.yi2d(e.getPoint().y);
			label_x_equals.setVisible(false);
			label_y_equals.setVisible(false);
			label_dxdt1.setVisible(false);
			label_dydt1.setVisible(false);
			// In zoom mode a press inside the plane records the first corner and turns on the
			// selection rectangle.
			if (inside(leftPlane, mouse_x, mouse_y)) {
				if (zoomIn) {
					leftPlane.setDrawRectangle(true);
					leftPlane.setX1(mouse_x);
					leftPlane.setY1(mouse_y);
				}
				else {
					// In vectors mode a press copies the point into x0 and y0 and paints a lasting
					// slope arrow, unless either slope is NaN.
					if (!drawSolutionsCheckBox.isSelected()) {
						x0_Field.setText(formatedNumber(mouse_x));
						y0_Field.setText(formatedNumber(mouse_y));
						Double xpom = new Double(dx_eval.evaluate(mouse_x,
							mouse_y, 0.0));
						Double ypom = new Double(dy_eval.evaluate(mouse_x,
							mouse_y, 0.0));
						if (!xpom.isNaN() && !ypom.isNaN()) {
							drawVector(mouse_x, mouse_y);
						}
					}
				}
			}
		}
		// Pressing outside a focused equation field hides the legend and moves focus to the pane.
		if (dxdt_Field.hasFocus()) {
			if (e.getX() < dxdt_Field.getX() ||
				e.getX() > dxdt_Field.getX() + dxdt_Field.getWidth() ||
				e.getY() < dxdt_Field.getY() ||
				e.getY() > dxdt_Field.getY() + dxdt_Field.getHeight()) {
				legendCover.setVisible(false);
				applicationPane.requestFocus();
			}
		}
		if (dydt_Field.hasFocus()) {
			if (e.getX() < dydt_Field.getX() ||
				e.getX() > dydt_Field.getX() + dydt_Field.getWidth() ||
				e.getY() < dydt_Field.getY() ||
				e.getY() > dydt_Field.getY() + dydt_Field.getHeight()) {
				legendCover.setVisible(false);
				applicationPane.requestFocus();
			}
		}
	}

	// MOUSE RELEASED EVENT
	public void mouseReleased(MouseEvent e) {

		if (e.getSource() == leftPlane) {
			double dx, dy;
			double mouse_x = leftPlane.xi2d(e.getPoint().x);
			double mouse_y = leftPlane.yi2d(e.getPoint().y);
			if (!zoomIn) {
				if (drawSolutionsCheckBox.isSelected()) {
					// In solutions mode a release inside the plane starts one curve from that
					// point, unless a click-started curve is still running (pokrenutThread).
					if (!pokrenutThread && inside(leftPlane, mouse_x, mouse_y)) {
						x0_Field.setText(formatedNumber(mouse_x));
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
					// In vectors mode a release sets the hover arrow from (x, y) to (x + dx/dt, y
					// + dy/dt) at t = 0, and fills the readouts; a NaN slope hides both.
					if (inside(leftPlane, mouse_x, mouse_y)) {
						dx = f(0.0, mouse_x, mouse_y);
						dy = g(0.0, mouse_x, mouse_y);
						Double xpom = new Double(dx);
						Double ypom = new Double(dy);
						if (!xpom.isNaN() && !ypom.isNaN()) {
							leftPlane.setX1(mouse_x);
							leftPlane.setY1(mouse_y);
							leftPlane.setX2(mouse_x + dx);
							leftPlane.setY2(mouse_y + dy);
							leftPlane.setDrawVector(true);
							label_x_equals.setText("x= " +
								formatedNumber(mouse_x));
							label_y_equals.setText("y= " +
								formatedNumber(mouse_y));
							label_dxdt1.setText("dx/dt= " +
								formatedNumber(dx_eval.evaluate(mouse_x,
								mouse_y, 0.0)));
							label_dydt1.setText("dy/dt= " +
								formatedNumber(dy_eval.evaluate(mouse_x, mouse_y, 0.0)));
							label_x_equals.setVisible(true);
							label_y_equals.setVisible(true);
							label_dxdt1.setVisible(true);
							label_dydt1.setVisible(true);
						}
						else {
							leftPlane.setDrawVector(false);
							label_x_equals.setVisible(false);
							label_y_equals.setVisible(false);
							label_dxdt1.setVisible(false);
							label_dydt1.setVisible(false);
						}
						leftPlane.repaint();
					}
				}
			}
			else {
				// If the release is outside the plane, the last dragged point stays as the second
				// corner; zoomInBounds then sets the fields.
				if (inside(leftPlane, mouse_x, mouse_y)) {
					leftPlane.setX2(mouse_x);
					leftPlane.setY2(mouse_y);
				}
				leftPlane.setDrawRectangle(false);
				zoomInBounds(leftPlane.getX1(),
							 leftPlane.getX2(),
							 leftPlane.getY1(),
							 leftPlane.getY2());
			}
		}
	}

	// MOUSE DRAGGED EVENT
	public void mouseDragged(MouseEvent e) {

		if (e.getSource() == leftPlane) {
			double mouse_x = leftPlane.xi2d(e.getPoint().x);
			double mouse_y = leftPlane.yi2d(e.getPoint().y);
			// Only zoom mode uses dragging, to move the second corner of the rectangle while it
			// stays inside the plane.
			if (zoomIn) {
				if (inside(leftPlane, mouse_x, mouse_y)) {
					leftPlane.setX2(mouse_x);
					leftPlane.setY2(mouse_y);
					leftPlane.repaint();
				}
			}
		}
	}

	// MOUSE MOVED EVENT
	public void mouseMoved(MouseEvent e) {

		if (e.getSource() == leftPlane) {
			double mouse_x = leftPlane.xi2d(e.getPoint().x);
			double mouse_y = leftPlane.yi2d(e.getPoint().y);
			if (inside(leftPlane, mouse_x, mouse_y)) {
				// In vectors mode, outside zoom, a hover arrow of length (dx/dt, dy/dt) in data
				// units follows the mouse, and a NaN slope hides it and the readouts.
				if (!drawSolutionsCheckBox.isSelected() && !zoomIn) {
					double dx, dy;
					dx = f(0.0, mouse_x, mouse_y);
					dy = g(0.0, mouse_x, mouse_y);
					Double xpom = new Double(dx);
					Double ypom = new Double(dy);
					if (!xpom.isNaN() && !ypom.isNaN()) {
						leftPlane.setX1(mouse_x);
						leftPlane.setY1(mouse_y);
						leftPlane.setX2(mouse_x + dx);
						leftPlane.setY2(mouse_y + dy);
						leftPlane.setDrawVector(true);
						label_x_equals.setText("x= " +
							formatedNumber(mouse_x));
						label_y_equals.setText("y= " +
							formatedNumber(mouse_y));
						label_dxdt1.setText("dx/dt= " +
							formatedNumber(dx_eval.evaluate(mouse_x, mouse_y, 0.0)));
						label_dydt1.setText("dy/dt= " +
							formatedNumber(dy_eval.evaluate(mouse_x, mouse_y, 0.0)));
						label_x_equals.setVisible(true);
						label_y_equals.setVisible(true);
						label_dxdt1.setVisible(true);
						label_dydt1.setVisible(true);
					}
					else {
						leftPlane.setDrawVector(false);
						label_x_equals.setVisible(false);
						label_y_equals.setVisible(false);
						label_dxdt1.setVisible(false);
						label_dydt1.setVisible(false);
					}
					leftPlane.repaint();
				}
				else {
					// In solutions or zoom mode only the readouts follow the mouse.
					Double xpom = new Double(dx_eval.evaluate(mouse_x, mouse_y,0.0));
					Double ypom = new Double(dy_eval.evaluate(mouse_x, mouse_y,0.0));
					if (!xpom.isNaN() && !ypom.isNaN()) {
						label_x_equals.setText("x= " + formatedNumber(mouse_x));
						label_y_equals.setText("y= " + formatedNumber(mouse_y));
						label_dxdt1.setText("dx/dt= " +
											formatedNumber(dx_eval.evaluate(
							mouse_x, mouse_y, 0.0)));
						label_dydt1.setText("dy/dt= " +
											formatedNumber(dy_eval.evaluate(
							mouse_x, mouse_y, 0.0)));
						label_x_equals.setVisible(true);
						label_y_equals.setVisible(true);
						label_dxdt1.setVisible(true);
						label_dydt1.setVisible(true);
					}
					else {
						label_x_equals.setVisible(false);
						label_y_equals.setVisible(false);
						label_dxdt1.setVisible(false);
						label_dydt1.setVisible(false);
					}
				}
			}
			else {
				label_x_equals.setVisible(false);
				label_y_equals.setVisible(false);
				label_dxdt1.setVisible(false);
				label_dydt1.setVisible(false);
				leftPlane.setDrawVector(false);
				leftPlane.repaint();
			}
		}
		else if (e.getSource() == rightPlane) {
			double mouse_x = rightPlane.xi2d(e.getPoint().x);
			double mouse_y = rightPlane.yi2d(e.getPoint().y);
			// On the overlay plane a vertical cursor line follows the mouse's t while the mouse is
			// inside the ranges.
			if (inside(rightPlane, mouse_x, mouse_y)) {
				rightPlane.setDrawLine(true);
				rightPlane.setLinePosition(rightPlane.xi2d(e.getPoint().x));
			}
			else {
				rightPlane.setDrawLine(false);
			}
			rightPlane.repaint();
		}
		else if (e.getSource() == topRightPlane) {
			double mouse_x = topRightPlane.xi2d(e.getPoint().x);
			double mouse_y = topRightPlane.yi2d(e.getPoint().y);
			if (inside(topRightPlane, mouse_x, mouse_y)) {
				// The stacked planes share the t axis, so the cursor line appears at the same t on
				// both.
				topRightPlane.setDrawLine(true);
				bottomRightPlane.setDrawLine(true);
				topRightPlane.setLinePosition(topRightPlane.xi2d(e.getPoint().x));
				bottomRightPlane.setLinePosition(topRightPlane.xi2d(e.getPoint().
					x));
			}
			else {
				topRightPlane.setDrawLine(false);
				bottomRightPlane.setDrawLine(false);
			}
			topRightPlane.repaint();
			bottomRightPlane.repaint();
		}
		else if (e.getSource() == bottomRightPlane) {
			double mouse_x = bottomRightPlane.xi2d(e.getPoint().x);
			double mouse_y = bottomRightPlane.yi2d(e.getPoint().y);
			if (inside(bottomRightPlane, mouse_x, mouse_y)) {
				topRightPlane.setDrawLine(true);
				bottomRightPlane.setDrawLine(true);
				topRightPlane.setLinePosition(bottomRightPlane.xi2d(e.getPoint().
					x));
				bottomRightPlane.setLinePosition(bottomRightPlane.xi2d(e.getPoint()
					.x));
			}
			else {
				topRightPlane.setDrawLine(false);
				bottomRightPlane.setDrawLine(false);
			}
			topRightPlane.repaint();
			bottomRightPlane.repaint();
		}
	}
	// FORMAT A NUMBER TO AT MOST 3 DECIMAL PLACES, DROPPING TRAILING ZEROS

	private String formatedNumber(double value) {
		// With the "0.000" pattern, 2.5 gives "2.500" and ends as "2.5", while 3 gives "3.000",
		// then "3." and finally "3". The separator stops the zero stripping, so 0 ends as "0" and
		// 10 as "10".
		String text = formatter.format(value);
		while (text.charAt(text.length() - 1) == '0') {
			text = text.substring(0, text.length() - 1);
		}
		if (text.indexOf(formatter.getDecimalFormatSymbols().getDecimalSeparator()) ==
			text.length() - 1) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}

	// CHECKS WHETHER THE POINT LIES WITHIN THE PLANE BOUNDS
	private boolean inside(PlaneField pf, double x, double y) {
		// Inclusive on all four edges. The point is in data units, and the plane's ranges decide,
		// not its pixel bounds.
		if (x >= pf.getXMinimum() && x <= pf.getXMaximum()) {
			if (y >= pf.getYMinimum() && y <= pf.getYMaximum()) {
				return true;
			}
		}
		return false;
	}
	// DECIDES WHETHER THE ZERO LABELS ARE DRAWN ON THE LEFT PLANE

	private void planeLabels(PlaneFieldLeft plane) {
		// The y = 0 label is drawn only when 0 lies in the y range and sits more than 10 pixels
		// from both the top and the bottom edges. The x = 0 label needs more than 20 pixels from
		// the left and right edges.
		if (plane.yd2i(0.0) - plane.yd2i(plane.getYMaximum()) > 10) {
			if (plane.yd2i(plane.getYMinimum()) - plane.yd2i(0.0) > 10) {
				if (plane.getYMinimum() <= 0 && plane.getYMaximum() >= 0) {
					plane.setDrawYZero(true);
				}
				else {
					plane.setDrawYZero(false);
				}
			}
			else {
				plane.setDrawYZero(false);
			}
		}
		else {
			plane.setDrawYZero(false);
		}
		if (plane.xd2i(0.0) - plane.xd2i(plane.getXMinimum()) > 20) {
			if (plane.xd2i(plane.getXMaximum()) - plane.xd2i(0.0) > 20) {
				if (plane.getXMinimum() <= 0 && plane.getXMaximum() >= 0) {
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
		else {
			plane.setDrawXZero(false);
		}
	}

	// DECIDES WHETHER THE ZERO LABELS ARE DRAWN ON A RIGHT PLANE
	private void planeLabels(PlaneFieldRight plane) {
		// The same rule for the time planes: 10-pixel clearance for the y zero and 20 for the x
		// zero, with 0 inside the range.
		if (plane.yd2i(0.0) - plane.yd2i(plane.getYMaximum()) > 10) {
			if (plane.yd2i(plane.getYMinimum()) - plane.yd2i(0.0) > 10) {
				if (plane.getYMinimum() <= 0 && plane.getYMaximum() >= 0) {
					plane.setDrawYZero(true);
				}
				else {
					plane.setDrawYZero(false);
				}
			}
			else {
				plane.setDrawYZero(false);
			}
		}
		else {
			plane.setDrawYZero(false);
		}
		if (plane.xd2i(0.0) - plane.xd2i(plane.getXMinimum()) > 20) {
			if (plane.xd2i(plane.getXMaximum()) - plane.xd2i(0.0) > 20) {
				if (plane.getXMinimum() <= 0 && plane.getXMaximum() >= 0) {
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
		else {
			plane.setDrawXZero(false);
		}
	}

/*
* Load tool help
*/
	public void loadToolHelp(HelpTextLabel2 label) {
	 // The parent prepares the label first, and the tool's own text is then set on it.
	 super.loadToolHelp(label);
		label.setText(
			"HPG System Solver\n\n" +
			"Purpose: This solver numerically solves a system of two first-order differential equations.\n\n" +
			"To Begin: Enter the system of equations using the same syntax as in HPG Equation Solver. " +
			"Remember that you must use * for multiplication and ^ for exponentiation. Also, n-th roots are given by the rootn() " +
			"function. For example, root3(y) is the  third root of y. The step function, step(), is the function that jumps " +
			"from 0 to 1 at 0. (For more details about the syntax of the solvers, see the help screen for HPG Equation Solver.)\n\n" +

			"Click at a point in the xy-plane to display the solution with this initial condition in the plane, as well as " +
			"its corresponding x(t)- and y(t)-graphs. When you draw a solution, the initial values x(0) and y(0) are displayed " +
			"in the x0  and y0 fields. Click the clear button to remove all graphs. You can enlarge or decrease the viewing window " +
			"by entering the values in the min/max fields. You can return to the default values by clicking the Reset button.\n\n" +

			"You can increase your window size by a factor of 2 in both directions by clicking the Zoom Out button. To reduce the " +
			"window size, first click Zoom In, and then click and drag the mouse to highlight a smaller viewing rectangle.\n\n" +

			"Further Options:\n\n" +

			"The Overlay Time Graphs button plots the graphs of both x(t) and y(t) on the same axes.\n\n" +

			"You can use two parameters in your system. These parameters must be called A and B. Keyboard input rectangles " +
			"containing the values of A and B appear when these parameters are included in your equation.\n\n" +

			"You can input non-autonomous differential equations into the solver. In this case, you cannot plot the vector field.\n\n" +

			"Caution: Be sure to use the proper syntax for all variables, parameters, and functions as described in the " +
			"menu that pops up when you click in the equation field.\n\n" +

			"Systems can be saved and used in subsequent sessions. To store a system, enter it in the solver in the usual manner. " +
			"Then click the [Equations] button at the top of the screen.\n\n" +

			"Click one of the checkboxes to select a position in the list to add, get, or delete a system.\n\n" +

			"Click [Add system to list] to store the current system in the list.\n\n" +

			"Click [Get system from list] to use the selected system in the solver.\n\n" +

			"Click [Delete system] to delete the selected system from the list.\n\n" +

			"Click [New list] to erase all systems in the list.\n\n" +

			"Click [Save list] to export the list of systems to disk. The file will be saved as a .sys file.\n\n" +

			"Click [Open list] to import a list of systems from disk.\n\n" +

			"Click [Return to solver] to exit from the system list.\n\n" +

			"When a system is saved to disk, all of the current settings are saved as well (xmin, xmax, ymin, ymax, tmin, tmax, " +
			"the initial condition, the value of delta t, the values of the parameters A and B, and the parameter states.).");
	}

	/*
	* Method used to set the dxdtField
 	*/
	public void setDxDtField(String text) {
		// stateChanged stops any curve and, when the field is not focused, redoes the A, B and t
		// analysis and rebuilds dx_eval.
		dxdt_Field.setText(text);
		// as an edit of the field does: the A and B fields follow the equation
		stateChanged(new ChangeEvent(dxdt_Field));
	}

	/*
	* Method used to get the dxdtField
 	*/
	public String getDxDtField() {
		// Returns the text as displayed; after stateChanged has run, a standalone a appears as A.
		return dxdt_Field.getText();
	}

	/*
	* Method used to set the dydtField
 	*/
	public void setDyDtField(String text) {
		dydt_Field.setText(text);
		// as an edit of the field does: the A and B fields follow the equation
		stateChanged(new ChangeEvent(dydt_Field));
	}

	/*
	* Method used to get the dydtField
 	*/
	public String getDyDtField() {
		return dydt_Field.getText();
	}

	/*
	* Method used to set the minxField
 	*/
	public void setMinXField(double value) {
		// The range setters write only the field; the ordering rules and the plane rebuilds belong
		// to stateChanged's branch for that field.
		min_x_Field.setValue(value);
	}

	/*
	* Method used to get the minxField
 	*/
	public double getMinXField() {
		return min_x_Field.getValue();
	}

	/*
	* Method used to set the minyField
 	*/
	public void setMinYField(double value) {
		min_y_Field.setValue(value);
	}

	/*
	* Method used to get the minyField
 	*/
	public double getMinYField() {
		return min_y_Field.getValue();
	}

	/*
	* Method used to set the mintField
 	*/
	public void setMinTField(double value) {
		// The t range feeds all three time planes, and graph reads it again at the start of each
		// pass.
		min_t_Field.setValue(value);
	}

	/*
	* Method used to get the mintField
 	*/
	public double getMinTField() {
		return min_t_Field.getValue();
	}

	/*
	* Method used to set the maxxField
 	*/
	public void setMaxXField(double value) {
		max_x_Field.setValue(value);
	}

	/*
	* Method used to get the maxxField
 	*/
	public double getMaxXField() {
		return max_x_Field.getValue();
	}

	/*
	* Method used to set the maxyField
 	*/
	public void setMaxYField(double value) {
		max_y_Field.setValue(value);
	}

	/*
	* Method used to get the maxyField
 	*/
	public double getMaxYField() {
		return max_y_Field.getValue();
	}

	/*
	* Method used to set the maxtField
 	*/
	public void setMaxTField(double value) {
		max_t_Field.setValue(value);
	}

	/*
	* Method used to get the maxtField
 	*/
	public double getMaxTField() {
		return max_t_Field.getValue();
	}

	/*
	* Method used to set the X0Field
 	*/
	public void setX0Field(double value) {
		// x0, y0 and t0 are read when Solution is pressed; setting them draws nothing by itself.
		x0_Field.setValue(value);
	}

	/*
	* Method used to get the X0Field
 	*/
	public double getX0Field() {
		return x0_Field.getValue();
	}

	/*
	* Method used to set the Y0Field
 	*/
	public void setY0Field(double value) {
		y0_Field.setValue(value);
	}

	/*
	* Method used to get the Y0Field
 	*/
	public double getY0Field() {
		return y0_Field.getValue();
	}

	/*
	* Method used to set the T0Field
 	*/
	public void setT0Field(double value) {
		t0_Field.setValue(value);
	}

	/*
	* Method used to get the T0Field
 	*/
	public double getT0Field() {
		return t0_Field.getValue();
	}

	/*
	* Method used to set the AField
 	*/
	public void setAField(double value) {
		// The A and B values are substituted into the equations by stateChanged's A/B branch and
		// by makeEvaluator_dx and makeEvaluator_dy.
		A_Field.setValue(value);
	}

	/*
	* Method used to get the AField
 	*/
	public double getAField() {
		return A_Field.getValue();
	}

	/*
	* Method used to set the BField
 	*/
	public void setBField(double value) {
		B_Field.setValue(value);
	}

	/*
	* Method used to get the BField
 	*/
	public double getBField() {
		return B_Field.getValue();
	}

	/*
	* Method used to set the deltatField
 	*/
	public void setDeltaTField(double value) {
		// graph reads delta t at the start of each pass, so a change applies to the next curve.
		delta_t_Field.setValue(value);
	}

	/*
	* Method used to get the deltatField
 	*/
	public double getDeltaTField() {
		return delta_t_Field.getValue();
	}

	/*
	* Method used to set the radio button index
 	*/
	public void setRadioButtonIndex(int element) {

		// doClick selects through the button group, so the other box is deselected; any value
		// other than 1 or 2 changes nothing.
		switch (element) {
			case 1:
				drawSolutionsCheckBox.doClick();
				break;
		 case 2:
				 drawVectorsCheckBox.doClick();
				 break;
		}
	}

	/*
	* Method used to get the radio button index
 	*/
	public int getRadioButtonIndex() {
		// Returns 1 for solutions mode, 2 for vectors mode, and 0 when neither box is selected.
		if (drawSolutionsCheckBox.isSelected()) {
			return 1;
		}
		else if (drawVectorsCheckBox.isSelected()) {
			return 2;
		}
		return 0;
	}

	/*
	* Method used to set the list index
 	*/
	public void setListIndex(int element) {
		// 1 selects Euler and 2 Runge Kutta 4; eq is updated in stateChanged's list branch.
		list.setSelectedItemIndex(element);
	}

	/*
	* Method used to get the list index
 	*/
	public int getListIndex() {
		return list.getSelectedItemIndex();
	}

	/*
	* Method used to set whether the vector field is drawn
 	*/
	public void setDrawField(boolean draw) {
		// Works like the Hide/Show Field button but sets the state instead of toggling it;
		// stateChanged calls it with false for equations containing t.
		stop = true;
		fieldState = draw;
		vectorField();
		if (fieldState) {
			hideFieldButton.setText("Hide Field");
		}
		else {
			hideFieldButton.setText("Show Field");
		}
		rightPlane.recreateAnimationLayer();
		rightPlane.repaint();
		topRightPlane.recreateAnimationLayer();
		topRightPlane.repaint();
		bottomRightPlane.recreateAnimationLayer();
		bottomRightPlane.repaint();
	}

	/*
	* Method used to get whether the vector field is drawn
 	*/
	public boolean getDrawField() {
		return fieldState;
	}

	/*
	* Method used to set whether the time graphs are overlaid
 	*/
	public void setOverlay(boolean draw) {
		// Performs the same layout switch as overlayButton_actionPerformed, but it neither stops a
		// running curve nor redraws the solution afterwards.
		overlay = draw;
		if (!overlay) {
			overlayButton.setText("Overlay Time Graphs");
			rightPlane.setVisible(false);
			label_xy_x.setVisible(false);
			label_xy_y.setVisible(false);
			label_t3.setVisible(false);
			topRightPlane.setVisible(true);
			bottomRightPlane.setVisible(true);
			label_x2.setVisible(true);
			label_y2.setVisible(true);
			label_t1.setVisible(true);
			label_t2.setVisible(true);
		}
		else {
			overlayButton.setText("Separate Time Graphs");
			rightPlane.setVisible(true);
			label_xy_x.setVisible(true);
			label_xy_y.setVisible(true);
			label_t3.setVisible(true);
			topRightPlane.setVisible(false);
			bottomRightPlane.setVisible(false);
			label_x2.setVisible(false);
			label_y2.setVisible(false);
			label_t1.setVisible(false);
			label_t2.setVisible(false);
		}
		rightPlane.recreateAnimationLayer();
		topRightPlane.recreateAnimationLayer();
		bottomRightPlane.recreateAnimationLayer();
		rightPlane.repaint();
		topRightPlane.repaint();
		bottomRightPlane.repaint();
	}

	/*
	* Method used to get whether the time graphs are overlaid
 	*/
	public boolean getOverlay() {
		return overlay;
	}
}

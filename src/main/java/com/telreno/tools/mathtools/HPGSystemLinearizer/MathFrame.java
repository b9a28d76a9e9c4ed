package com.telreno.tools.mathtools.HPGSystemLinearizer;

import com.telreno.tools.mathtools.HPGSystemSolver.PlaneFieldLeft;
import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Evaluator;
import com.telreno.tools.swingmath.EvaluatorException;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.HPGEquationsPanel;
import com.telreno.tools.swingmath.HPGLegendPanel;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.MatrixBracket;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyEquationField;
import com.telreno.tools.swingmath.MyNumberField;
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

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens to its own equation and number fields through stateChanged, and to both planes, the ic
 * cover and the legend cover through the mouse methods; itemStateChanged has an empty body. Button
 * clicks arrive through adapter objects that initButtons builds with this frame as argument.
 */
public class MathFrame extends BasicMathFrame 
	implements
		ItemListener,
		ChangeListener, // changes in entry fields
		MouseListener,
		MouseMotionListener
		{

	////////////////////////////////////////////////////////////////////					

	private class ApplicationThread
		extends Thread {

		/**
		 * Start point of the trajectory. setX0 and setY0 must be called before start(), because
		 * run passes these values straight to solution.
		 */
		private double x0pom, y0pom;
	
		ApplicationThread() {}

		private void setX0(double x0) {
			x0pom = x0;	
		}

		private void setY0(double y0) {
			y0pom = y0;	
		}
		
		/**
		 * Runs on its own thread. stop is cleared before solution because the loop in graph ends
		 * as soon as stop is true. The ic cover is shown for the whole run, so a click on it can
		 * set stop again. Clearing pokrenutThread at the end lets mouseReleased start the next
		 * trajectory from a left-plane click, and clearing animate tells
		 * solutionButton_actionPerformed that no join is needed.
		 */
		public void run() {

			animate = true;	//Aplikacija je u animaciji. Postaviti na false
							//u animacijskim aplikacijama kod metode run() 
							//tik prije return statementa.

			stop = false;
			ic.setVisible(true);		
			solution(x0pom, y0pom);
			ic.setVisible(false);		
			stop = true;
			
			pokrenutThread = false;
			animate = false;
			
		}
	}	

	////////////////////////////////////////////////////////////////////

	private void animate() {

		// Slides probniPanel vertically inside animation_ic in 50-pixel steps with a 20 ms pause
		// between steps. step changes sign on every call, so the first call runs i from 500 down
		// to 0 and the next call from 0 up to 500; calls alternate between raising and lowering
		// the panel. Each pass makes 11 moves and takes about 220 ms. This method makes
		// animation_ic visible and does not hide it again, and an interrupted sleep is ignored.
		animation_ic.setVisible(true);

		step = -step;
		if (step < 0) {
			int i;
			for (i=500; i>=0; i+=step) {
				probniPanel.setBounds(0,i,400,500);
				try {
					Thread.currentThread().sleep(20);
				}
				catch (Exception exc) {
				}
			}
		}
		else {
			int i;
			for (i=0; i<=500; i+=step) {
				probniPanel.setBounds(0,i,400,500);
				try {
					Thread.currentThread().sleep(20);
				}
				catch (Exception exc) {
				}
			}
		}
	}

////////////////////////////////////////////////////////////////////
// Class and object definitions
////////////////////////////////////////////////////////////////////

private int step = 50;

/**
 * Panel moved by animate(). initProbniPanel places it at y = 500 inside animation_ic, which is
 * where the first pass starts.
 */
private JPanel probniPanel = new JPanel();

/**
 * Worker for the current nonlinear trajectory. Each left-plane click or Solution press replaces
 * this reference with a fresh thread; only solutionButton_actionPerformed waits for the old one.
 */
private ApplicationThread AppThread = null;
/**
 * True from the start to the end of ApplicationThread.run.
 */
private boolean animate = false;
/**
 * Polled by the loop in graph: once it is true, a running trajectory ends after its current step.
 * Nearly every button, field change and mouse press sets it.
 */
private boolean stop;
/**
 * Set before a left-plane click starts a thread and cleared by that thread when it finishes. While
 * it is true, further left-plane clicks outside zoom and equilibrium modes start nothing.
 */
private boolean pokrenutThread = false;

/**
 * Armed by the Zoom In button. The next press, drag and release on the left plane define the new
 * bounds, and zoomInBounds clears it again.
 */
private boolean zoomIn = false;

////////////////////////////////////////////////////////////////////

	//Default vrijednosti. Neke se mogu promijeniti.
	
private double minxValue = -4, maxxValue = 4,
	minyValue = -4, maxyValue = 4,
	mintValue = -25, maxtValue = 25;

////////////////////////////////////////////////////////////////////

private Evaluator dx_eval, dy_eval;
private int eq;
/**
 * Entries of the Jacobian [[a, b], [c, d]], written by GetMatElements. flin, glin, trace, deter
 * and the eigenvector branches in DisplayEquilibrium all read them, so they always describe the
 * last equilibrium found.
 */
private double a, b, c, d;
/**
 * Shared working values. rungeKutta4 and rungeKutta4e write x, y, dx and dy, and graph and Graphe
 * also write t. Search writes the best point to ex, ey and the values of f and g there to dx2,
 * dy2. wClip returns through outx, outy, and ClipVert returns through outx, outy, outx2, outy2.
 */
private double x, y, t, deltat, dx, dy, dx2, dy2, outx, outy, ex, ey, outx2, outy2;
/**
 * graph and Graphe read mint and maxt from the t fields. For real eigenvalues, lam1 and lam2 are
 * the two roots with lam1 ≥ lam2. When the discriminant is negative, lam1 holds the real part and
 * lam2 the imaginary part.
 */
private double  mint, maxt,  lam1, lam2;
/**
 * Sentinel compared by exact equality. rungeKutta4 sets x and y to it when a first slope equals
 * it, and graph, Separatrix, solution and the field loops stop or skip on it.
 */
double badarg = 0.123456789;

/**
 * Armed by the Equilibria button: the next left-plane press, drag and release select a search
 * rectangle. w1GetEqSearchBounds clears it after the search, whatever the outcome.
 */
private boolean equilibria = false;
/**
 * vectorField draws left-plane arrows only when fieldLock is false and fieldState is true. The
 * Show/Hide Field button toggles fieldState, and setDrawField sets it directly.
 */
boolean fieldLock = false, fieldState = false;
/**
 * True once a search has found an equilibrium; this enables the right-plane field and right-plane clicks. Clearing,
 * zooming or any field change resets it.
 */
private boolean linState = false;

////////////////////////////////////////////////////////////////////
// equilibrium search parameters

private static double lattice = 30;
/**
 * Equilibrium search settings that w1GetEqSearchBounds passes to SeekEquilibrium. Each pass scans
 * a grid of lattice = 30 intervals per side, at most zooms = 5 passes run, and the narrowing stops
 * early once both |f| and |g| at the best point are within precision.
 */
private static int zooms = 5;
private static double precision = .00005;

////////////////////////////////////////////////////////////////////
// inicijalizacija ravnina (bez veza s labelama ili box-evima)

	private double
		leftXMinimum, leftXMaximum,
		leftYMinimum, leftYMaximum,
		rightXMinimum, rightXMaximum,
		rightYMinimum, rightYMaximum,
		topRightYMinimum, topRightYMaximum,
		bottomRightYMinimum, bottomRightYMaximum;

	/**
	 * Tick-label patterns. stateChanged sets each one to "0" when both ends of its range are whole
	 * numbers and to "0.0" otherwise.
	 */
	private String
		leftXNumberFormat,
		leftYNumberFormat,
		rightXNumberFormat,
		rightYNumberFormat,
		topRightYNumberFormat,
		bottomRightYNumberFormat;

	// misc. other parameters
  
    private DecimalFormat formatter = new DecimalFormat("0.000");
    /**
     * formatter gives three decimals for coordinates and matrix entries, and this one gives two
     * for eigenvalues; formatedNumber also builds on formatter.
     */
    private DecimalFormat lambda_formatter = new DecimalFormat("0.00");

	// ruler positions (variables)
	
	private int	rulerh1, rulerh2, rulerh3, rulerh4, rulerh5,
			rulerh6, rulerh7, rulerh8, rulerh9, rulerh10,
			rulerh11, rulerh12, rulerh13, rulerh14, rulerh15,
			rulerh16, rulerh17, rulerh18, rulerh19, rulerh20,
			rulerv1, rulerv2, rulerv3,
			rulerv4, rulerv5, rulerv6, rulerv7, rulerv8,
			rulerv9, rulerv10, rulerv11, rulerv12, rulerv13,
			rulerv14, rulerv15, rulerv16, rulerv17, rulerv18,
			rulerv19, rulerv20, rulerv21;

	/**
	 * The constructor sets this to the newest frame so other code can reach it statically; a
	 * second frame replaces the reference.
	 */
	public static MathFrame instance;

	// components

	JPanel applicationPane;

	/**
	 * label_x_equals, label_y_equals, label_dxdt1 and label_dydt1 show the pointer position and
	 * the slopes there. The equation, matrix, lambda and name labels show the linearization and
	 * stay hidden until EquilibriaText fills them.
	 */
	MyTextLabel
		label_x1 = new MyTextLabel(), // left plane x axis title
		label_y1 = new MyTextLabel(), // left plane y axis title
		label_xy_x = new MyTextLabel(),
		label_xy_y = new MyTextLabel(),
		label_dx_error = new MyTextLabel(),
		label_dy_error = new MyTextLabel(),
		label_x_equals = new MyTextLabel(),
		label_y_equals = new MyTextLabel(),
		label_dxdt1 = new MyTextLabel(),
		label_dxdt2 = new MyTextLabel(),
		label_dydt1 = new MyTextLabel(),
		label_dydt2 = new MyTextLabel(),
		label_x_value = new MyTextLabel(),
		label_y_value = new MyTextLabel(),
		label_dxdt_value = new MyTextLabel(),
		label_dydt_value = new MyTextLabel(),
		label_min_x = new MyTextLabel(),
		label_min_y = new MyTextLabel(),
		label_min_t = new MyTextLabel(),
		label_max_x = new MyTextLabel(),
		label_max_y = new MyTextLabel(),
		label_max_t = new MyTextLabel(),
		label_x0 = new MyTextLabel(),
		label_y0 = new MyTextLabel(),
		label_t0 = new MyTextLabel(),
		label_A = new MyTextLabel(),
		label_B = new MyTextLabel(),
		label_delta_t = new MyTextLabel(),
		label_x_equation = new MyTextLabel(),
		label_y_equation = new MyTextLabel(),
		label_name = new MyTextLabel(),
		label_matrix11 = new MyTextLabel(),
		label_matrix12 = new MyTextLabel(),
		label_matrix21 = new MyTextLabel(),
		label_matrix22 = new MyTextLabel(),
		label_lambda1 = new MyTextLabel(),
		label_lambda2 = new MyTextLabel();

	/**
	 * Brackets around the four matrix labels; they are shown and hidden together with those
	 * labels.
	 */
	MatrixBracket leftBracket = new MatrixBracket(true), rightBracket = new MatrixBracket(false);

	/**
	 * stopButton goes on the ic cover, not on applicationPane, so it appears only while
	 * ApplicationThread shows ic.
	 */
	JButton
		clearLeftButton = new JButton(),
		hideFieldButton = new JButton(),
		stopButton = new JButton(),
		equilibriaButton = new JButton(),
		resetButton = new JButton(),
		zoomInButton = new JButton(),
		zoomOutButton = new JButton(),
		solutionButton = new JButton(),
		equationsButton = new JButton();

	/**
	 * The left plane is the nonlinear phase plane. The right plane shows the linearized system in
	 * coordinates shifted so that the equilibrium sits at the origin.
	 */
	public PlaneFieldLeft leftPlane;
	public PlaneFieldRight rightPlane;

	/**
	 * Equation text. Each time an Evaluator is built from it, A and B are replaced by the
	 * parameter fields' text.
	 */
	MyEquationField
		dxdt_Field = new MyEquationField(),
		dydt_Field = new MyEquationField();

	/**
	 * Range, start-point and step inputs. initNumberFields limits each one to values between
	 * -1.0E6 and 1.0E6, and A and B stay hidden until an equation uses them.
	 */
	MyNumberField
		min_x_Field = new MyNumberField("0.0000000"),
		min_y_Field = new MyNumberField("0.0000000"),
		min_t_Field = new MyNumberField("0.0000000"),

		max_x_Field = new MyNumberField("0.0000000"),
		max_y_Field = new MyNumberField("0.0000000"),
		max_t_Field = new MyNumberField("0.0000000"),

		x0_Field = new MyNumberField("0.0000000"),
		y0_Field = new MyNumberField("0.0000000"),
		t0_Field = new MyNumberField("0.0000000"),
		A_Field = new MyNumberField("0.0000000"),
		B_Field = new MyNumberField("0.0000000"),
		delta_t_Field = new MyNumberField("0.00000000000000000");

	/**
	 * legendPanel sits inside legendCover and equationsPanel inside equationsCover; the code shows
	 * and hides the covers, not the panels.
	 */
	HPGLegendPanel legendPanel = new HPGLegendPanel();
	HPGEquationsPanel equationsPanel = new HPGEquationsPanel();
	/**
	 * ic is shown while a trajectory runs and stops it when clicked. legendCover is shown while an
	 * equation field has focus or fails to parse. equationsCover is shown by the Equations button,
	 * and animation_ic holds probniPanel.
	 */
	InvisibleCover cover = new InvisibleCover(), ic = new InvisibleCover(), legendCover = new InvisibleCover(false), 
		equationsCover = new InvisibleCover(), animation_ic = new InvisibleCover();

////////////////////////////////////////////////////////////////////
// Konstruktor

    public MathFrame() {

		// enableEvents lets window events reach this component's event processing even with no
		// window listener registered. jbInit failures are printed and swallowed, so construction
		// finishes with whatever part of the UI was built.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
		//klasa postaje instance same same da bi bila korisna i "izvana"
		
		instance = this;
	
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
    }

////////////////////////////////////////////////////////////////////

    private void jbInit() throws Exception {

		// The covers are added to applicationPane before the planes, fields and buttons. With a
		// null layout, Swing paints lower-index children on top, so a visible cover lies over
		// everything added later and receives the mouse input there.
		setLayout(new BorderLayout());
		setBackground(Colors.toolBackground);
		setFocusable(true);	
		addMouseListener(this);

		applicationPane = new JPanel();
		applicationPane.setLayout(null);
		applicationPane.setBackground(Colors.toolBackground);
		applicationPane.setForeground(Colors.red);

		cover.setSize(new Dimension(776,550));	
		applicationPane.add(cover);

		ic.setSize(new Dimension(776,550));	
		ic.addMouseListener(this);	
		applicationPane.add(ic);

		legendCover.setSize(new Dimension(776,550));	
		legendCover.addMouseListener(this);	
		applicationPane.add(legendCover);

		equationsCover.setSize(new Dimension(776,550));	
		applicationPane.add(equationsCover);
	
		animation_ic.setSize(new Dimension(400,550));	
		applicationPane.add(animation_ic);
	
		leftPlane = new PlaneFieldLeft();
		rightPlane = new PlaneFieldRight();

		// add main components
		add(applicationPane);

		// initialize ruler positions (for laying out components)
		
		rulerh1 = 75;
		// Horizontal rulers are x pixel positions derived from rulerh1 = 75: for instance rulerh2
		// = 315, rulerh9 = 245, rulerh10 = 395, rulerh13 = 415, rulerh14 = 620 and rulerh16 = 394.
		// Changing a base ruler moves every control laid out from it.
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
		rulerh16 = rulerh2 + 79;
		rulerh17 = rulerh16 + 160;
		rulerh18 = rulerh17 + 44;
		rulerh19 = rulerh17 + 65;
		rulerh20 = rulerh18 + 154;
		
		// Vertical rulers start at rulerv1 = 22. The equation fields sit at rulerv9 = 345 and
		// rulerv10 = 390, the number-field rows at 435, 455 and 475, and the buttons at rulerv14 =
		// 495. rulerv18 and rulerv19 are counted back from rulerv20 = 182, giving 142 and 162.
		rulerv1 = 22;
		rulerv2 = rulerv1 + 240;
		rulerv3 = rulerv1;
		rulerv4 = rulerv3 + 100;
		rulerv5 = rulerv4 + 40;
		rulerv6 = rulerv2 + 20;
		rulerv7 = rulerv6 + 23;
		rulerv8 = rulerv7 + 20;
		rulerv9 = rulerv8 + 20;
		rulerv10 = rulerv9 + 45;
		rulerv11 = rulerv10 + 45;
		rulerv12 = rulerv11 + 20;
		rulerv13 = rulerv12 + 20;
		rulerv14 = rulerv13 + 20;
		rulerv15 = rulerv1 + 20;
		rulerv16 = rulerv1 + 60;
		rulerv17 = rulerv16 + 20;
		rulerv20 = rulerv1 + 160;
		rulerv19 = rulerv20 - 20;
		rulerv18 = rulerv19 - 20;
		rulerv21 = rulerv20 + 24;

		// default plane bounds

		leftYMinimum = -4.0;
		leftXMinimum = -4.0;
		bottomRightYMinimum = -2.0;
		topRightYMinimum = -2.0;
		rightYMinimum = -2.0;
		leftYMaximum = 4.0;
		leftXMaximum = 4.0;
		bottomRightYMaximum = 2.0;
		topRightYMaximum = 2.0;
		rightYMaximum = 2.0;
		rightXMinimum = -2.0;
		rightXMaximum = 2.0;
		bottomRightYNumberFormat = "0";
		topRightYNumberFormat = "0";
		rightYNumberFormat = "0";
		rightXNumberFormat = "0";
		leftYNumberFormat = "0";
		leftXNumberFormat = "0";
	
		// initialize phase plane

		initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum,
			leftXNumberFormat, leftYNumberFormat);
		
		leftPlane.addMouseListener(this);
		leftPlane.addMouseMotionListener(this);

		// initialize linearization plane

		initRightPlane(rightXMinimum, rightXMaximum, rightYMinimum, rightYMaximum,
			rightXNumberFormat, rightYNumberFormat);
		
		rightPlane.addMouseListener(this);
		rightPlane.addMouseMotionListener(this);

		applicationPane.add(leftPlane);
		applicationPane.add(rightPlane);

		// Order matters here. initNumberFields reads the bounds already set on leftPlane, and the
		// two makeEvaluator calls need the equation text and the A and B fields that
		// initNumberFields fills in.
		initLabels();
		initButtons();
		initNumberFields();
		initMatrixBrackets();
		defaultValues();
		makeEvaluator_dx();
		makeEvaluator_dy();

		legendPanel.setBounds(75,0,211,343);
		legendCover.add(legendPanel);

		initEquationsPanel();

		initProbniPanel();
  	}

  	/**
  	 * Gives the equations panel this frame, its cover, and every input field and label it saves or
  	 * restores, and sets the file extension it uses.
  	 */
  	void initEquationsPanel() {

		equationsPanel.setBounds(10,6,754,337);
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
		equationsPanel.setFileType(".lin");
		equationsPanel.setInvisibleCover(equationsCover);

		equationsCover.add(equationsPanel);
  	}
  	
  	void initProbniPanel() {
  		probniPanel.setBackground(Colors.waterBlue);
  		probniPanel.setBounds(0,500,400,500);
  		animation_ic.add(probniPanel);
  	}
  	
  	/**
  	 * Lays out and initialises the inputs. The default system is dx/dt = (x−y)(1−x−y), dy/dt =
  	 * x(2+y), with equilibria at (0,0), (0,1), (−2,−2) and (3,−2). setLastEquation records each
  	 * default as the last accepted text. The other defaults are the start point (2, 0), t from −25
  	 * to 25 and step 0.05.
  	 */
  	void initNumberFields() {
  	
		dxdt_Field.setBounds(new Rectangle(rulerh1, rulerv9, 645, 23));
		dxdt_Field.setBackground(Colors.toolBackground);
		dxdt_Field.setForeground(Colors.textColor);
		dxdt_Field.setLastEquation("(x-y)*(1-x-y)");
		dxdt_Field.setText("(x-y)*(1-x-y)");
		dxdt_Field.addChangeListener(this);
		applicationPane.add(dxdt_Field);

		dydt_Field.setBounds(new Rectangle(rulerh1, rulerv10, 645, 23));
		dydt_Field.setBackground(Colors.toolBackground);
		dydt_Field.setForeground(Colors.textColor);
		dydt_Field.setLastEquation("x*(2+y)");
		dydt_Field.setText("x*(2+y)");
		dydt_Field.addChangeListener(this);
		applicationPane.add(dydt_Field);

		min_x_Field.setBounds(new Rectangle(rulerh1, rulerv11, 100, 18));
		min_x_Field.setBackground(Colors.toolBackground);
		min_x_Field.setForeground(Colors.textColor);
		min_x_Field.setMinimum(-1.0E6);
		min_x_Field.setMaximum(1.0E6);
		min_x_Field.setValue(leftPlane.getXMinimum());
		min_x_Field.addChangeListener(this);
		min_x_Field.setActionOnKeyReleased(false);
		applicationPane.add(min_x_Field);

		min_y_Field.setBounds(new Rectangle(rulerh1, rulerv12, 100, 18));
		min_y_Field.setBackground(Colors.toolBackground);
		min_y_Field.setForeground(Colors.textColor);
		min_y_Field.setMinimum(-1.0E6);
		min_y_Field.setMaximum(1.0E6);
		min_y_Field.setValue(leftPlane.getYMinimum());
		min_y_Field.addChangeListener(this);
		min_y_Field.setActionOnKeyReleased(false);
		applicationPane.add(min_y_Field);

		min_t_Field.setBounds(new Rectangle(rulerh1, rulerv13, 100, 18));
		min_t_Field.setBackground(Colors.toolBackground);
		min_t_Field.setForeground(Colors.textColor);
		min_t_Field.setMinimum(-1.0E6);
		min_t_Field.setMaximum(1.0E6);
		min_t_Field.setValue(-25);
		min_t_Field.addChangeListener(this);
		min_t_Field.setActionOnKeyReleased(false);
		applicationPane.add(min_t_Field);

		max_x_Field.setBounds(new Rectangle(rulerh9, rulerv11, 100, 18));
		max_x_Field.setBackground(Colors.toolBackground);
		max_x_Field.setForeground(Colors.textColor);
		max_x_Field.setMinimum(-1.0E6);
		max_x_Field.setMaximum(1.0E6);
		max_x_Field.setValue(leftPlane.getXMaximum());
		max_x_Field.addChangeListener(this);
		max_x_Field.setActionOnKeyReleased(false);
		applicationPane.add(max_x_Field);

		max_y_Field.setBounds(new Rectangle(rulerh9, rulerv12, 100, 18));
		max_y_Field.setBackground(Colors.toolBackground);
		max_y_Field.setForeground(Colors.textColor);
		max_y_Field.setMinimum(-1.0E6);
		max_y_Field.setMaximum(1.0E6);
		max_y_Field.setValue(leftPlane.getYMaximum());
		max_y_Field.addChangeListener(this);
		max_y_Field.setActionOnKeyReleased(false);
		applicationPane.add(max_y_Field);

		max_t_Field.setBounds(new Rectangle(rulerh9, rulerv13, 100, 18));
		max_t_Field.setBackground(Colors.toolBackground);
		max_t_Field.setForeground(Colors.textColor);
		max_t_Field.setMinimum(-1.0E6);
		max_t_Field.setMaximum(1.0E6);
		max_t_Field.setValue(25);
		max_t_Field.addChangeListener(this);
		max_t_Field.setActionOnKeyReleased(false);
		applicationPane.add(max_t_Field);

		x0_Field.setBounds(new Rectangle(rulerh13, rulerv11, 100, 18));
		x0_Field.setBackground(Colors.toolBackground);
		x0_Field.setForeground(Colors.textColor);
		x0_Field.setMinimum(-1.0E6);
		x0_Field.setMaximum(1.0E6);
		x0_Field.setValue(2.0);
		x0_Field.addChangeListener(this);
		x0_Field.setActionOnKeyReleased(false);
		applicationPane.add(x0_Field);

		y0_Field.setBounds(new Rectangle(rulerh13, rulerv12, 100, 18));
		y0_Field.setBackground(Colors.toolBackground);
		y0_Field.setForeground(Colors.textColor);
		y0_Field.setMinimum(-1.0E6);
		y0_Field.setMaximum(1.0E6);
		y0_Field.setValue(0.0);
		y0_Field.addChangeListener(this);
		y0_Field.setActionOnKeyReleased(false);
		applicationPane.add(y0_Field);

		t0_Field.setBounds(new Rectangle(rulerh13, rulerv13, 100, 18));
		t0_Field.setBackground(Colors.toolBackground);
		t0_Field.setForeground(Colors.textColor);
		t0_Field.setMinimum(-1.0E6);
		t0_Field.setMaximum(1.0E6);
		t0_Field.setValue(0.0);
		t0_Field.addChangeListener(this);
		t0_Field.setActionOnKeyReleased(false);
		applicationPane.add(t0_Field);

		A_Field.setBounds(new Rectangle(rulerh14, rulerv11, 100, 18));
		A_Field.setBackground(Colors.toolBackground);
		A_Field.setForeground(Colors.textColor);
		A_Field.setMinimum(-1.0E6);
		A_Field.setMaximum(1.0E6);
		A_Field.setValue(0);
		A_Field.setVisible(false);
		A_Field.addChangeListener(this);
		A_Field.setActionOnKeyReleased(false);
		applicationPane.add(A_Field);

		B_Field.setBounds(new Rectangle(rulerh14, rulerv12, 100, 18));
		B_Field.setBackground(Colors.toolBackground);
		B_Field.setForeground(Colors.textColor);
		B_Field.setMinimum(-1.0E6);
		B_Field.setMaximum(1.0E6);
		B_Field.setValue(0.0);
		B_Field.setVisible(false);
		B_Field.addChangeListener(this);
		B_Field.setActionOnKeyReleased(false);
		applicationPane.add(B_Field);

		delta_t_Field.setBounds(new Rectangle(rulerh14, rulerv13, 100, 18));
		delta_t_Field.setBackground(Colors.toolBackground);
		delta_t_Field.setForeground(Colors.textColor);
		delta_t_Field.setMinimum(-1.0E6);
		delta_t_Field.setMaximum(1.0E6);
		delta_t_Field.setValue(0.05);
		delta_t_Field.addChangeListener(this);
		delta_t_Field.setActionOnKeyReleased(false);
		applicationPane.add(delta_t_Field);
	}

////////////////////////////////////////////////////////////////////

	void defaultValues() {

		eq = 1;

		stop = false;
	}

	/**
	 * Every button gets the same custom UI, label font and colours. Its action goes to an adapter
	 * object created with this frame.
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
		stopButton.setBounds(new Rectangle(rulerh2 - 41, rulerv6, 41, 19));
		stopButton.setFont(Fonts.getLabelFont());
		stopButton.setBackground(Colors.toolBackground);
		stopButton.setForeground(Colors.buttonText);
		stopButton.setText("Stop");
		ic.add(stopButton);

		equilibriaButton.setUI(new MyButtonUI(equilibriaButton));
		equilibriaButton.addActionListener(new MathFrame_equilibriaButton_actionAdapter(this));
		equilibriaButton.setBounds(new Rectangle(rulerh16, rulerv21, 86, 19));
		equilibriaButton.setFont(Fonts.getLabelFont());
		equilibriaButton.setBackground(Colors.toolBackground);
		equilibriaButton.setForeground(Colors.buttonText);
		equilibriaButton.setText("Equilibria");	
		applicationPane.add(equilibriaButton);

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
		equationsButton.setBounds(new Rectangle(rulerh14 - 20, rulerv14, 120, 19));
		equationsButton.setFont(Fonts.getLabelFont());
		equationsButton.setBackground(Colors.toolBackground);
		equationsButton.setForeground(Colors.buttonText);
		equationsButton.setText("Equations");
		applicationPane.add(equationsButton);
	}

	void initMatrixBrackets() {
		leftBracket.setBounds(new Rectangle(rulerh18, rulerv16, 7, 41));
		leftBracket.setForeground(Colors.graphGrey);
		applicationPane.add(leftBracket);
		leftBracket.setVisible(false);

		rightBracket.setBounds(new Rectangle(rulerh20, rulerv16, 7, 41));
		rightBracket.setForeground(Colors.graphGrey);
		applicationPane.add(rightBracket);
		rightBracket.setVisible(false);
	}
		
	/**
	 * Sets up the axis titles and text labels. The matrix, lambda and name labels get placeholder
	 * text that matches the default system's equilibrium at the origin: matrix [[1, −1], [2, 0]],
	 * eigenvalues 0.50 ± 1.32i, spiral source. EquilibriaText overwrites them before they are
	 * first shown.
	 */
	void initLabels() {

		String minxstr = "min x ", minystr = "min y ", minstr = "min t ";
		String maxxstr = "max x ", maxystr = "max y ", maxstr = "max t ";
		String dxdtstr = "dx/dt = ", dydtstr = "dy/dt = ";

		//left axis title 1
		label_x1.setColor(Colors.textColor);
		// The y offset 120 − 12 puts the x title beside the horizontal zero line for the default
		// ±4 bounds. When the y range changes, stateChanged replaces the fixed 120 with the
		// measured pixel distance yd2i(0) − yd2i(max y).
		label_x1.setBounds(new Rectangle(rulerh2 + 15, rulerv1 + 120 - 12, 30,20));
		label_x1.setText("x");
		label_x1.alignLeft();

		//top axis title
		label_y1.setColor(Colors.textColor);
		// Likewise, 120 − 3 places the y title over x = 0 for the default bounds; stateChanged
		// recomputes this offset from xd2i(0) − xd2i(min x).
		label_y1.setBounds(new Rectangle(rulerh1 + 120 - 3, rulerv1 - 7 - 20, 30,20));
		label_y1.setText("y");
		label_y1.alignLeft();	

		label_xy_x.setColor(Colors.textColor);
		label_xy_x.setBounds(new Rectangle(rulerh17 + 15, rulerv1 + 80 - 12, 10,20));
		label_xy_x.setText("x");
		label_xy_x.alignLeft();

		label_xy_y.setColor(Colors.textColor);
		label_xy_y.setBounds(new Rectangle(rulerh16 + 80 - 3, rulerv1 - 7 - 20, 30,20));
		label_xy_y.setText("y");
		label_xy_y.alignLeft();

		label_x_equals.setColor(Colors.textColor);
		label_x_equals.setBounds(new Rectangle(rulerh1, rulerv7, 100, 20));
		label_x_equals.alignLeft();
		label_x_equals.setVisible(false);

		label_y_equals.setColor(Colors.textColor);
		label_y_equals.setBounds(new Rectangle(rulerh1, rulerv8, 100, 20));
		label_y_equals.alignLeft();
		label_y_equals.setVisible(false);

		label_dxdt1.setColor(Colors.textColor);
		label_dxdt1.setBounds(new Rectangle(rulerh5, rulerv7, 150, 20));
		label_dxdt1.alignLeft();
		label_dxdt1.setVisible(false);

		label_dydt1.setColor(Colors.textColor);
		label_dydt1.setBounds(new Rectangle(rulerh5, rulerv8, 150, 20));
		label_dydt1.alignLeft();
		label_dydt1.setVisible(false);

		label_dxdt2.setColor(Colors.textColor);
		label_dxdt2.setBounds(new Rectangle(rulerh1 - 100, rulerv9, 100, 20));
		label_dxdt2.setText(dxdtstr);
		label_dxdt2.alignRight();

		// The error labels sit just under their equation field; only testEvaluator_dx and
		// testEvaluator_dy show them.
		label_dx_error.setColor(Colors.textColor);
		label_dx_error.setBounds(new Rectangle(rulerh1, rulerv9 + 23, 500, 20));
		label_dx_error.setText("input error");
		label_dx_error.setVisible(false);
		label_dx_error.alignLeft();

		label_dydt2.setColor(Colors.textColor);
		label_dydt2.setBounds(new Rectangle(rulerh1 - 100, rulerv10, 100, 20));
		label_dydt2.setText(dydtstr);
		label_dydt2.alignRight();

		label_dy_error.setColor(Colors.textColor);
		label_dy_error.setBounds(new Rectangle(rulerh1, rulerv10 + 23, 500, 20));
		label_dy_error.setText("input error");
		label_dy_error.setVisible(false);
		label_dy_error.alignLeft();

		label_min_x.setColor(Colors.textColor);
		label_min_x.setBounds(new Rectangle(rulerh1 - 100, rulerv11, 100, 20));
		label_min_x.setText(minxstr);
		label_min_x.alignRight();	

		label_min_y.setColor(Colors.textColor);
		label_min_y.setBounds(new Rectangle(rulerh1 - 100, rulerv12, 100, 20));
		label_min_y.setText(minystr);
		label_min_y.alignRight();

		label_min_t.setColor(Colors.textColor);
		label_min_t.setBounds(new Rectangle(rulerh1 - 100, rulerv13, 100, 20));
		label_min_t.setText(minstr);
		label_min_t.alignRight();

		label_max_x.setColor(Colors.textColor);
		label_max_x.setBounds(new Rectangle(rulerh9 - 60, rulerv11, 60, 20));
		label_max_x.setText(maxxstr);
		label_max_x.alignRight();

		label_max_y.setColor(Colors.textColor);
		label_max_y.setBounds(new Rectangle(rulerh9 - 60, rulerv12, 60, 20));
		label_max_y.setText(maxystr);
		label_max_y.alignRight();

		label_max_t.setColor(Colors.textColor);
		label_max_t.setBounds(new Rectangle(rulerh9 - 60, rulerv13, 60, 20));
		label_max_t.setText(maxstr);
		label_max_t.alignRight();

		label_x0.setColor(Colors.textColor);
		label_x0.setBounds(new Rectangle(rulerh13 - 60, rulerv11, 60, 20));
		label_x0.setText("x0 ");
		label_x0.setSubscript(1, 1);
		label_x0.alignRight();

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
		label_A.setBounds(new Rectangle(rulerh14 - 60, rulerv11, 60, 20));
		label_A.setText("A ");
		label_A.setVisible(false);
		label_A.alignRight();

		label_B.setColor(Colors.textColor);
		label_B.setBounds(new Rectangle(rulerh14 - 60, rulerv12, 60, 20));
		label_B.setText("B ");
		label_B.setVisible(false);
		label_B.alignRight();

		label_delta_t.setColor(Colors.textColor);
		label_delta_t.setBounds(new Rectangle(rulerh14 - 60, rulerv13, 60, 20));
		label_delta_t.setText("delta t ");
		label_delta_t.alignRight();

		label_x_equation.setColor(Colors.graphRed);
		label_x_equation.setBounds(new Rectangle(rulerh19, rulerv1, 200, 20));
		label_x_equation.setText("x* =  0.000");
		label_x_equation.setVisible(false);
		label_x_equation.alignLeft();

		label_y_equation.setColor(Colors.graphRed);
		label_y_equation.setBounds(new Rectangle(rulerh19, rulerv15, 200, 20));
		label_y_equation.setText("y* =  0.000");
		label_y_equation.setVisible(false);
		label_y_equation.alignLeft();

		label_name.setColor(Colors.textColor);
		label_name.setBounds(new Rectangle(rulerh18, rulerv21, 200, 20));
		label_name.setText("spiral source");
		label_name.setVisible(false);
		label_name.alignLeft();

		label_matrix11.setColor(Colors.textColor);
		label_matrix11.setBounds(new Rectangle(rulerh18 + 5, rulerv16, 65, 20));
		label_matrix11.setText("1.000");
		label_matrix11.setVisible(false);
		label_matrix11.alignRight();

		label_matrix21.setColor(Colors.textColor);
		label_matrix21.setBounds(new Rectangle(rulerh18 + 5, rulerv17, 65, 20));
		label_matrix21.setText("2.000");
		label_matrix21.setVisible(false);
		label_matrix21.alignRight();

		label_matrix12.setColor(Colors.textColor);
		label_matrix12.setBounds(new Rectangle(rulerh18 + 5 + 65, rulerv16, 82, 20));
		label_matrix12.setText("-1.000");
		label_matrix12.setVisible(false);
		label_matrix12.alignRight();

		label_matrix22.setColor(Colors.textColor);
		label_matrix22.setBounds(new Rectangle(rulerh18 + 5 + 65, rulerv17, 82, 20));
		label_matrix22.setText("0.000");
		label_matrix22.setVisible(false);
		label_matrix22.alignRight();

		label_lambda1.setColor(Colors.textColor);
		label_lambda1.setBounds(new Rectangle(rulerh19 + 4, rulerv18, 200, 20));
		label_lambda1.setText(GreekLetter.lambda + "1 = 0.50 - 1.32i");
		label_lambda1.setSymbolFont(0,1);
		label_lambda1.setSubscript(1, 1);
		label_lambda1.setVisible(false);
		label_lambda1.alignLeft();

		label_lambda2.setColor(Colors.textColor);
		label_lambda2.setBounds(new Rectangle(rulerh19 + 4, rulerv19, 200, 20));
		label_lambda2.setText(GreekLetter.lambda + "2 = 0.50 + 1.32i");
		label_lambda2.setSymbolFont(0,1);
		label_lambda2.setSubscript(1, 1);
		label_lambda2.setVisible(false);
		label_lambda2.alignLeft();

		applicationPane.add(label_x1);
		applicationPane.add(label_y1);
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
		applicationPane.add(label_x_equation);
		applicationPane.add(label_y_equation);
		applicationPane.add(label_name);
		applicationPane.add(label_matrix11);
		applicationPane.add(label_matrix21);
		applicationPane.add(label_matrix12);
		applicationPane.add(label_matrix22);
		applicationPane.add(label_lambda1);
		applicationPane.add(label_lambda2);
	}

////////////////////////////////////////////////////////////////////

	void initLeftPlane(
		double xMinimum, double xMaximum, double yMinimum, double yMaximum,
		String xNumberFormat, String yNumberFormat) {

		// Bounds are set before anything else because the later pixel conversions, including those
		// in planeLabels, use them. The label and major-tick settings are given the maximum of
		// each range, and grid and minor ticks are switched off with 0.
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

		leftPlane.setMargins(7, 45, 20, 15);
		leftPlane.setFont(
			new Font(getFontName(), Font.PLAIN, 10));

		leftPlane.getYAxisLabel().setText("");

		leftPlane.setXAxisLabelString("");

		// The plane is 300 × 267 pixels, placed 45 pixels left of rulerh1 and 7 above rulerv1.
		// planeLabels runs last because it measures zero-line distances in pixels under these
		// bounds.
		leftPlane.setBounds(new Rectangle(rulerh1 - 45, rulerv1 - 7, 300, 267));
		planeLabels(leftPlane);
	}

////////////////////////////////////////////////////////////////////

	private void planeLabels(PlaneFieldLeft plane) {
	// decides if axis labels need to be drawn depending
	// on visibility of zero y and x axis lines.

		if (
			plane.yd2i(0) - plane.yd2i(plane.getYMaximum()) > 10 &&
			plane.yd2i(plane.getYMinimum()) - plane.yd2i(0) > 10) {
			// yd2i grows downward, so the test above measures the pixels from the zero line up to
			// the top edge and down to the bottom edge. The zero line is drawn only when there are
			// more than 10 pixels on each side and zero lies inside the range; for y from 0 to 4
			// it is dropped because it falls on the bottom edge.
			if (plane.getYMinimum() <= 0 && plane.getYMaximum() >= 0)
				plane.setDrawYZero(true);
			else plane.setDrawYZero(false);
		}
		else plane.setDrawYZero(false);
		// The vertical zero line needs more than 20 pixels on each side.
		if (plane.xd2i(0) - plane.xd2i(plane.getXMinimum()) > 20 &&
			plane.xd2i(plane.getXMaximum()) - plane.xd2i(0) > 20) {
			if (plane.getXMinimum() <= 0 && plane.getXMaximum() >= 0)
				plane.setDrawXZero(true);
			else plane.setDrawXZero(false);
		}
		else plane.setDrawXZero(false);
	}

	/**
	 * Same setup as initLeftPlane, but the label and major-tick values are fixed at 1 instead of
	 * the range maximum, the size is 220 × 187, and planeLabels is not called.
	 */
	void initRightPlane(
		double xMinimum, double xMaximum, double yMinimum, double yMaximum,
		String xNumberFormat, String yNumberFormat) {

		rightPlane.setXMinimum(xMinimum);
		rightPlane.setXMaximum(xMaximum);
		rightPlane.setYMinimum(yMinimum);
		rightPlane.setYMaximum(yMaximum);

		rightPlane.setXGrid(0);
		rightPlane.setYGrid(0);

		rightPlane.setXLabel(1);
		rightPlane.setYLabel(1);

		rightPlane.setXMajorTick(1);
		rightPlane.setYMajorTick(1);

		rightPlane.setXMinorTick(0);
		rightPlane.setYMinorTick(0);

		rightPlane.setXLabelNumberFormat(xNumberFormat);
		rightPlane.setYLabelNumberFormat(yNumberFormat);

		rightPlane.setMargins(7, 45, 20, 15);
		rightPlane.setFont(
			new Font(getFontName(), Font.PLAIN, 10));

		rightPlane.getYAxisLabel().setText("");

		rightPlane.setXAxisLabelString("");

		rightPlane.setBounds(new Rectangle(rulerh16 - 45, rulerv1 - 7, 220, 187));
	}

////////////////////////////////////////////////////////////////////

  public void itemStateChanged(ItemEvent e) {
  }

////////////////////////////////////////////////////////////////////
// Ova metoda ispituje da li je nešto konstanta

	private boolean daLiJeAKonstanta(MyEquationField field) {
		
    	// Returns true when the first capital A, or any lower-case a, stands alone, meaning
    	// neither neighbour is an ASCII letter; a string boundary counts as '+', which is not a
    	// letter. Each standalone a is rewritten to A in the field itself. For example, "a*x +
    	// sin(a)" becomes "A*x + sin(A)" and returns true, while the a in "atan(x)" is followed by
    	// t and is left alone.
    	int indeks;
    	char znakPre, znakPosle;
 		boolean daLiJeKonstanta = false;
    	
    	indeks = field.getText().indexOf('A');

    	if (indeks >= 0) {
    		if (indeks == 0) {
    			znakPre = '+';
    		}
    		else {
    			znakPre = field.getText().charAt(indeks - 1);
    		}
    		if (indeks == field.getText().length() - 1) {
    			znakPosle = '+';
    		}
    		else {
    			znakPosle = field.getText().charAt(indeks + 1);
    		}
    		if ( ! ( (znakPre >= 'a' && znakPre <= 'z') || (znakPre >= 'A' && znakPre <= 'Z') ) ) {
    			if ( ! ( (znakPosle >= 'a' && znakPosle <= 'z') || (znakPosle >= 'A' && znakPosle <= 'Z') ) ) {
    				daLiJeKonstanta = true;
    			}
    		}
    	}

    	// a standalone lower-case 'a' is replaced by the constant 'A'
    	indeks = field.getText().indexOf('a');
    	while (indeks >= 0) {
    		if (indeks == 0) {
    			znakPre = '+';
    		}
    		else {
    			znakPre = field.getText().charAt(indeks - 1);
    		}
    		if (indeks == field.getText().length() - 1) {
    			znakPosle = '+';
    		}
    		else {
    			znakPosle = field.getText().charAt(indeks + 1);
    		}
    		if ( ! ( (znakPre >= 'a' && znakPre <= 'z') || (znakPre >= 'A' && znakPre <= 'Z') ) ) {
    			if ( ! ( (znakPosle >= 'a' && znakPosle <= 'z') || (znakPosle >= 'A' && znakPosle <= 'Z') ) ) {
    				daLiJeKonstanta = true;
    				String pre = field.getText().substring(0,indeks);
    				String posle;
    				if (indeks == field.getText().length() - 1) {
    					posle = "";
    				}
    				else {
    					posle = field.getText().substring(indeks + 1, field.getText().length());
    				}
    				field.setText(pre + "A" + posle);
    			}
    		}
	    	// The rewrite keeps the text length, so searching on from indeks + 1 in the new text
	    	// stays aligned.
	    	indeks = field.getText().indexOf('a', indeks + 1);
    	}
		return daLiJeKonstanta;
	}

////////////////////////////////////////////////////////////////////

	private boolean daLiJeBKonstanta(MyEquationField field) {
		
    	// Same rule as daLiJeAKonstanta, applied to B: a standalone b is rewritten to B, and the
    	// result decides whether B_Field is shown.
    	int indeks;
    	char znakPre, znakPosle;
 		boolean daLiJeKonstanta = false;
    	
    	indeks = field.getText().indexOf('B');
    	if (indeks >= 0) {
    		if (indeks == 0) {
    			znakPre = '+';
    		}
    		else {
    			znakPre = field.getText().charAt(indeks - 1);
    		}
    		if (indeks == field.getText().length() - 1) {
    			znakPosle = '+';
    		}
    		else {
    			znakPosle = field.getText().charAt(indeks + 1);
    		}
    		if ( ! ( (znakPre >= 'a' && znakPre <= 'z') || (znakPre >= 'A' && znakPre <= 'Z') ) ) {
    			if ( ! ( (znakPosle >= 'a' && znakPosle <= 'z') || (znakPosle >= 'A' && znakPosle <= 'Z') ) ) {
    				daLiJeKonstanta = true;
    			}
    		}
    	}

    	indeks = field.getText().indexOf('b');
    	while (indeks >= 0) {
    		if (indeks == 0) {
    			znakPre = '+';
    		}
    		else {
    			znakPre = field.getText().charAt(indeks - 1);
    		}
    		if (indeks == field.getText().length() - 1) {
    			znakPosle = '+';
    		}
    		else {
    			znakPosle = field.getText().charAt(indeks + 1);
    		}
    		if ( ! ( (znakPre >= 'a' && znakPre <= 'z') || (znakPre >= 'A' && znakPre <= 'Z') ) ) {
    			if ( ! ( (znakPosle >= 'a' && znakPosle <= 'z') || (znakPosle >= 'A' && znakPosle <= 'Z') ) ) {
    				daLiJeKonstanta = true;
    				String pre = field.getText().substring(0,indeks);
    				String posle;
    				if (indeks == field.getText().length() - 1) {
    					posle = "";
    				}
    				else {
    					posle = field.getText().substring(indeks + 1, field.getText().length());
    				}
    				field.setText(pre + "B" + posle);
    			}
    		}
	    	indeks = field.getText().indexOf('b', indeks + 1);
    	}
		return daLiJeKonstanta;
	}

////////////////////////////////////////////////////////////////////

	private boolean daLiJeTKonstanta(MyEquationField field) {
		
    	// Reports whether a standalone t appears, using the same neighbour rule but without
    	// rewriting, and stops at the first match. "sin(t)*x" gives true; in "sqrt(x)" the only t
    	// follows r, so the result is false. stateChanged hides the field controls when either
    	// equation gives true.
    	int indeks;
    	char znakPre, znakPosle;
 		boolean daLiJeKonstanta = false;
    	
    	indeks = field.getText().indexOf('t');

    	while (indeks >= 0) {
    		if (indeks == 0) {
    			znakPre = '+';
    		}
    		else {
    			znakPre = field.getText().charAt(indeks - 1);
    		}
    		if (indeks == field.getText().length() - 1) {
    			znakPosle = '+';
    		}
    		else {
    			znakPosle = field.getText().charAt(indeks + 1);
    		}
    		if ( ! ( (znakPre >= 'a' && znakPre <= 'z') || (znakPre >= 'A' && znakPre <= 'Z') ) ) {
    			if ( ! ( (znakPosle >= 'a' && znakPosle <= 'z') || (znakPosle >= 'A' && znakPosle <= 'Z') ) ) {
    				daLiJeKonstanta = true;
    			}
    		}
	    	indeks = field.getText().indexOf('t', indeks + 1);
	    	if (daLiJeKonstanta) {
	    		break;
	    	}
    	}
		return daLiJeKonstanta;
	}

////////////////////////////////////////////////////////////////////

	public void setDrawField(boolean draw) {
			
		// Raising stop first ends a running trajectory. vectorField then rebuilds the left plane's
		// animation layer, which also erases the curves drawn there. The right plane is not
		// redrawn here.
		stop = true;

		fieldState = draw;
		vectorField();
		if (fieldState == true) {
			hideFieldButton.setText("Hide Field");
		}
		else {
			hideFieldButton.setText("Show Field");
		}
	}

////////////////////////////////////////////////////////////////////

	public void stateChanged(ChangeEvent e) {

		// Any change first ends a running trajectory, then each source has its own branch. Every
		// branch ends by redrawing the left field, clearing the equilibrium labels and linState,
		// and redrawing the right plane, which stays empty because linState is now false.
		stop = true;

		// While the dx/dt field has focus, only the parse check runs and the legend stays up; the
		// full update waits until focus leaves.
		if(e.getSource() == dxdt_Field) {
			testEvaluator_dx();
			if (dxdt_Field.isFocused()) {
				legendCover.setVisible(true);
			}
			else {

				// Both equations are checked because a parameter may appear in either one. When
				// neither uses A, its value is reset to 0 before the field is hidden.
				boolean ax = daLiJeAKonstanta(dxdt_Field);
				boolean ay = daLiJeAKonstanta(dydt_Field);
				if (ax || ay) {
					A_Field.setVisible(true);
					label_A.setVisible(true);
				}
				else {
					A_Field.setValue(0);
					A_Field.setVisible(false);
					label_A.setVisible(false);
				}
				boolean bx = daLiJeBKonstanta(dxdt_Field);
				boolean by = daLiJeBKonstanta(dydt_Field);
				if (bx || by) {
					B_Field.setVisible(true);
					label_B.setVisible(true);
				}
				else {
					B_Field.setValue(0);
					B_Field.setVisible(false);
					label_B.setVisible(false);
				}

				// If either equation depends on t, the direction field and the Equilibria button
				// are withdrawn, because vectorField, Search and GetMatElements evaluate both
				// functions only at t = 0.
				boolean tx = daLiJeTKonstanta(dxdt_Field);
				boolean ty = daLiJeTKonstanta(dydt_Field);
				if (tx || ty) {
					setDrawField(false);
					hideFieldButton.setVisible(false);
					equilibriaButton.setVisible(false);
				}
				else {
					hideFieldButton.setVisible(true);
					equilibriaButton.setVisible(true);
				}
				makeEvaluator_dx();
				vectorField();
			}
			vectorField();
			leftPlane.repaint();
			clearEquilibriaValues();
			vectorField2();
			rightPlane.repaint();
		}
	
		// Same sequence as the dx/dt branch, applied to dy/dt.
		if(e.getSource() == dydt_Field) {
			testEvaluator_dy();
			if (dydt_Field.isFocused()) {
				legendCover.setVisible(true);
			}
			else {

				boolean ax = daLiJeAKonstanta(dxdt_Field);
				boolean ay = daLiJeAKonstanta(dydt_Field);
				if (ax || ay) {
					A_Field.setVisible(true);
					label_A.setVisible(true);
				}
				else {
					A_Field.setValue(0);
					A_Field.setVisible(false);
					label_A.setVisible(false);
				}
				boolean bx = daLiJeBKonstanta(dxdt_Field);
				boolean by = daLiJeBKonstanta(dydt_Field);
				if (bx || by) {
					B_Field.setVisible(true);
					label_B.setVisible(true);
				}
				else {
					B_Field.setValue(0);
					B_Field.setVisible(false);
					label_B.setVisible(false);
				}

				boolean tx = daLiJeTKonstanta(dxdt_Field);
				boolean ty = daLiJeTKonstanta(dydt_Field);
				if (tx || ty) {
					setDrawField(false);
					hideFieldButton.setVisible(false);
					equilibriaButton.setVisible(false);
				}
				else {
					hideFieldButton.setVisible(true);
					equilibriaButton.setVisible(true);
				}
				makeEvaluator_dy();
				vectorField();
			}
			vectorField();
			leftPlane.repaint();
			clearEquilibriaValues();
			vectorField2();
			rightPlane.repaint();
		}
		
		if(e.getSource() == A_Field || e.getSource() == B_Field) {
			try {
				String text;
				text = dxdt_Field.getText();
				// Every capital A and B in the text is replaced by the parameter field's text in
				// parentheses, so that a negative value parses. An Evaluator error leaves the
				// previous dx_eval and dy_eval in use.
				text = text.replaceAll("A", "(" + A_Field.getText() + ")");
				text = text.replaceAll("B", "(" + B_Field.getText() + ")");
				dx_eval = new Evaluator(text);
				text = dydt_Field.getText();
				text = text.replaceAll("A", "(" + A_Field.getText() + ")");
				text = text.replaceAll("B", "(" + B_Field.getText() + ")");
				dy_eval = new Evaluator(text);
			}
			catch (EvaluatorException ee) {
			}
			vectorField();
			leftPlane.repaint();
			clearEquilibriaValues();
			vectorField2();
			rightPlane.repaint();
		}

		// Keeps min x at least 0.1 below max x. Min 5 with max 4 pushes max to 6, and min 3.95
		// with max 4 pushes max to 4.05. The right plane's y bounds follow the union of the x and
		// y ranges.
		if(e.getSource() == min_x_Field) {

			double minx = min_x_Field.getValue();

			// 1.0E6 is the field's maximum. Pulling min back to 999999 leaves room for max = min +
			// 1 within that limit.
			if (minx == 1.0E6) {
				minx = 999999;
				min_x_Field.setValue(999999);
			}

			if (minx >= max_x_Field.getValue()) {
				max_x_Field.setValue(minx + 1.0);
				leftXMaximum = minx + 1.0;
				bottomRightYMaximum = minx + 1.0;
				rightYMaximum = Math.max(minx + 1.0, max_y_Field.getValue());
			}
			else if (max_x_Field.getValue() - minx < 0.1) {
				max_x_Field.setValue(minx + 0.1);
				leftXMaximum = minx + 0.1;
				bottomRightYMaximum = minx + 0.1;
				rightYMaximum = Math.max(minx + 0.1, max_y_Field.getValue());
			}

			leftXMinimum = minx;
			bottomRightYMinimum = minx;
			rightYMinimum = Math.min(minx, min_y_Field.getValue());
			// v * 10 % 10 == 0 tests for a whole number. 2.0 gives 0 and keeps "0"; 2.5 gives 5
			// and −2.5 gives −5, and both select "0.0".
			if (rightYMinimum * 10 % 10 == 0 && rightYMaximum * 10 % 10 == 0)
				rightYNumberFormat = "0";
			else rightYNumberFormat = "0.0";

			if (minx * 10 % 10 == 0 && max_x_Field.getValue() * 10 % 10 == 0) {
				leftXNumberFormat = "0";
				bottomRightYNumberFormat = "0";
			}
			else {
				leftXNumberFormat = "0.0";
				bottomRightYNumberFormat = "0.0";
			}

			// Reapplying all four bounds also reruns planeLabels for the new range.
			initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum, leftXNumberFormat, leftYNumberFormat);
	
			// The y-axis title follows the vertical zero line and is hidden when x = 0 lies
			// outside the range.
			if (leftXMinimum <= 0 && leftXMaximum >= 0) {
				label_y1.setVisible(true);
				label_y1.setBounds(new Rectangle(rulerh1 - 3 +
					(leftPlane.xd2i(0) - leftPlane.xd2i(leftXMinimum)), rulerv1 - 7 - 20, 30, 20));
			}
			else {
				label_y1.setVisible(false);				
			}

			vectorField();
			leftPlane.repaint();

			clearEquilibriaValues();

			vectorField2();
			rightPlane.repaint();
		}
		
		// Mirror of the min x branch. Max is kept at least 0.1 above min x, and −1.0E6 is moved to
		// −999999 so that min = max − 1 stays within the field's range.
		if(e.getSource() == max_x_Field) {

			double max = max_x_Field.getValue();

			if (max == -1.0E6) {
				max = -999999;
				max_x_Field.setValue(-999999);
			}

			if (max <= min_x_Field.getValue()) {
				min_x_Field.setValue(max - 1.0);
				leftXMinimum = max - 1.0;
				bottomRightYMinimum = max - 1.0;
				rightYMinimum = Math.min(max - 1.0, min_y_Field.getValue());
			}
			else if (max - min_x_Field.getValue() < 0.1) {
				min_x_Field.setValue(max - 0.1);
				leftXMinimum = max - 0.1;
				bottomRightYMinimum = max - 0.1;
				rightYMinimum = Math.min(max - 0.1, min_y_Field.getValue());
			}

			leftXMaximum = max;
			bottomRightYMaximum = max;
			rightYMaximum = Math.max(max, max_y_Field.getValue());
			if (rightYMinimum * 10 % 10 == 0 && rightYMaximum * 10 % 10 == 0)
				rightYNumberFormat = "0";
			else rightYNumberFormat = "0.0";

			if (max * 10 % 10 == 0 && min_x_Field.getValue() * 10 % 10 == 0) {
				leftXNumberFormat = "0";
				bottomRightYNumberFormat = "0";
			}
			else {
				leftXNumberFormat = "0.0";
				bottomRightYNumberFormat = "0.0";
			}

			initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum, leftXNumberFormat, leftYNumberFormat);

			if (leftXMinimum <= 0 && leftXMaximum >= 0) {
				label_y1.setVisible(true);
				label_y1.setBounds(new Rectangle(rulerh1 - 3 +
					(leftPlane.xd2i(0) - leftPlane.xd2i(leftXMinimum)), rulerv1 - 7 - 20, 30, 20));
			}
			else {
				label_y1.setVisible(false);				
			}

			vectorField();
			leftPlane.repaint();

			clearEquilibriaValues();

			vectorField2();
			rightPlane.repaint();
		}
		
		// Same rules as min x, applied to the y range. The x-axis title is repositioned below
		// because it follows the horizontal zero line.
		if(e.getSource() == min_y_Field) {

			double miny = min_y_Field.getValue();

			if (miny == 1.0E6) {
				miny = 999999;
				min_y_Field.setValue(999999);
			}

			if (miny >= max_y_Field.getValue()) {
				max_y_Field.setValue(miny + 1.0);
				leftYMaximum = miny + 1.0;
				topRightYMaximum = miny + 1.0;
				rightYMaximum = Math.max(miny + 1.0, max_x_Field.getValue());
			} else if (max_y_Field.getValue() - miny < 0.1) {
				max_y_Field.setValue(miny + 0.1);
				leftYMaximum = miny + 0.1;
				topRightYMaximum = miny + 0.1;
				rightYMaximum = Math.max(miny + 0.1, max_x_Field.getValue());
			}

			leftYMinimum = miny;
			topRightYMinimum = miny;
			rightYMinimum = Math.min(miny, min_x_Field.getValue());
			if (rightYMinimum * 10 % 10 == 0 && rightYMaximum * 10 % 10 == 0)
				rightYNumberFormat = "0";
			else rightYNumberFormat = "0.0";

			if (miny * 10 % 10 == 0 && max_y_Field.getValue() * 10 % 10 == 0) {
				leftYNumberFormat = "0";
				topRightYNumberFormat = "0";
			}
			else {
				leftYNumberFormat = "0.0";
				topRightYNumberFormat = "0.0";
			}

			initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum, leftXNumberFormat, leftYNumberFormat);

			if (leftYMinimum <= 0 && leftYMaximum >= 0) {
				label_x1.setVisible(true);
				label_x1.setBounds(new Rectangle(rulerh2 + 15,
					rulerv1 - 12 + (leftPlane.yd2i(0) - leftPlane.yd2i(leftYMaximum)), 30, 20));
			}
			else {
				label_x1.setVisible(false);				
			}

			vectorField();
			leftPlane.repaint();

			clearEquilibriaValues();

			vectorField2();
			rightPlane.repaint();
		}
		
		// Mirror of the min y branch, applied to max y.
		if(e.getSource() == max_y_Field) {

			double maxy = max_y_Field.getValue();

			if (maxy == -1.0E6) {
				maxy = -999999;
				max_y_Field.setValue(-999999);
			}

			if (maxy <= min_y_Field.getValue()) {
				min_y_Field.setValue(maxy - 1.0);
				leftYMinimum = maxy - 1.0;
				topRightYMinimum = maxy - 1.0;
				rightYMinimum = Math.min(maxy - 1.0, min_x_Field.getValue());
			} else if (maxy - min_y_Field.getValue() < 0.1) {
				min_y_Field.setValue(maxy - 0.1);
				leftYMinimum = maxy - 0.1;
				topRightYMinimum = maxy - 0.1;
				rightYMinimum = Math.min(maxy - 0.1, min_x_Field.getValue());
			}

			leftYMaximum = maxy;
			topRightYMaximum = maxy;
			rightYMaximum = Math.max(maxy, max_x_Field.getValue());
			if (rightYMinimum * 10 % 10 == 0 && rightYMaximum * 10 % 10 == 0)
				rightYNumberFormat = "0";
			else rightYNumberFormat = "0.0";

			if (maxy * 10 % 10 == 0 && min_y_Field.getValue() * 10 % 10 == 0) {
				leftYNumberFormat = "0";
				topRightYNumberFormat = "0";
			}
			else {
				leftYNumberFormat = "0.0";
				topRightYNumberFormat = "0.0";
			}

			initLeftPlane(leftXMinimum, leftXMaximum, leftYMinimum, leftYMaximum, leftXNumberFormat, leftYNumberFormat);

			if (leftYMinimum <= 0 && leftYMaximum >= 0) {
				label_x1.setVisible(true);
				label_x1.setBounds(new Rectangle(rulerh2 + 15,
					rulerv1 - 12 + (leftPlane.yd2i(0) - leftPlane.yd2i(leftYMaximum)), 30, 20));
			}
			else {
				label_x1.setVisible(false);				
			}

			vectorField();
			leftPlane.repaint();

			clearEquilibriaValues();

			vectorField2();
			rightPlane.repaint();
		}
		
		// The t range only updates rightXMinimum, rightXMaximum and the right x label pattern.
		// graph and Graphe read min t and max t from the fields themselves when they run.
		if(e.getSource() == min_t_Field) {

			double mint = min_t_Field.getValue();

			if (mint >= max_t_Field.getValue()) {
				max_t_Field.setValue(mint + 1.0);
				rightXMaximum = mint + 1.0;
			} else if (max_t_Field.getValue() - mint < 0.1) {
				max_t_Field.setValue(mint + 0.1);
				rightXMaximum = mint + 0.1;
			}

			rightXMinimum = mint;
			if (rightXMinimum * 10 % 10 == 0 && rightXMaximum * 10 % 10 == 0)
				rightXNumberFormat = "0";
			else rightXNumberFormat = "0.0";

			vectorField();
			leftPlane.repaint();

			clearEquilibriaValues();

			vectorField2();
			rightPlane.repaint();
		}
		
		if(e.getSource() == max_t_Field) {

			double maxt = max_t_Field.getValue();

			if (maxt <= min_t_Field.getValue()) {
				min_t_Field.setValue(maxt - 1.0);
				rightXMinimum = maxt - 1.0;
			} else if (maxt - min_t_Field.getValue() < 0.1) {
				min_t_Field.setValue(maxt - 0.1);
				rightXMinimum = maxt - 0.1;
			}

			rightXMaximum = maxt;
			if (rightXMinimum * 10 % 10 == 0 && rightXMaximum * 10 % 10 == 0)
				rightXNumberFormat = "0";
			else rightXNumberFormat = "0.0";

			vectorField();
			leftPlane.repaint();

			clearEquilibriaValues();

			vectorField2();
			rightPlane.repaint();
		}
		
	}

////////////////////////////////////////////////////////////////////

	void drawVector(double x1, double y1) {

		// Paints one green arrow from (x1, y1) to (x1 + f, y1 + g) at t = 0 on the left animation
		// layer, with a 2-pixel stroke that is reset to 1 afterwards. Antialiasing is switched on
		// only when the mrj.version system property is set.
		Graphics2D g = (Graphics2D) leftPlane.getAnimationGraphics();
		if (System.getProperty("mrj.version") != null) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		g.setStroke(new BasicStroke(2.0f));

		double dx = f(0, x1, y1);
		double dy = g(0, x1, y1);
		double x2 = x1 + dx;
		double y2 = y1 + dy;

		g.setColor(Colors.graphGreen);
		leftPlane.paintVector(g, x1, y1, x2, y2);
		g.setStroke(new BasicStroke(1.0f));
		leftPlane.repaint();
	}

	/**
	 * Parses the raw text, with A and B still in it, only to decide whether the error label shows;
	 * the Evaluator built here is discarded. The message appears only after the field has lost
	 * focus, so typing does not flash errors.
	 */
	void testEvaluator_dx() {
		try {
			new Evaluator(dxdt_Field.getText());
			label_dx_error.setVisible(false);
		}
		catch (EvaluatorException ee) {
			if (!dxdt_Field.isFocused()) {
				if (ee.getLexem() == "kraj reda") {
					dxdt_Field.getText().length();
				}
				else {
					int indeks = dxdt_Field.getText().lastIndexOf(ee.getLexem()) + 1;
				}
				label_dx_error.setText(ee.getMessage());
				label_dx_error.setVisible(true);
			}
		}
	}

	/**
	 * Same check, applied to dy/dt.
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
	 * Builds dx_eval from the text with every A and B replaced by the parameter field's text in
	 * parentheses, so "A*x" with A = -2 parses as "(-2)*x". On success, the text is recorded as
	 * the last accepted equation, and the legend is hidden unless an equation field has focus. On
	 * failure, dx_eval keeps its previous value, the legend is shown and focus returns to the
	 * field.
	 */
	void makeEvaluator_dx() {
		try {
			String text;
			text = dxdt_Field.getText();
			text = text.replaceAll("A", "(" + A_Field.getText() + ")");
			text = text.replaceAll("B", "(" + B_Field.getText() + ")");
			dx_eval = new Evaluator(text);
			dxdt_Field.setLastEquation(dxdt_Field.getText());
			if (!dxdt_Field.isFocused() && !dydt_Field.isFocused()) {
				legendCover.setVisible(false);
			}
		}
		catch (EvaluatorException ee) {
			legendCover.setVisible(true);
			dxdt_Field.requestFocus();
		}
	}

	/**
	 * Same construction, applied to dy_eval.
	 */
	void makeEvaluator_dy() {
		try {
			String text;
			text = dydt_Field.getText();
			text = text.replaceAll("A", "(" + A_Field.getText() + ")");
			text = text.replaceAll("B", "(" + B_Field.getText() + ")");
			dy_eval = new Evaluator(text);
			dydt_Field.setLastEquation(dydt_Field.getText());
			if (!dxdt_Field.isFocused() && !dydt_Field.isFocused()) {
				legendCover.setVisible(false);
			}
		}
		catch (EvaluatorException ee) {
			legendCover.setVisible(true);
			dydt_Field.requestFocus();
		}
	}

	/**
	 * Right-hand side of dx/dt. f takes (t, x, y), while Evaluator.evaluate takes (x, y, t). Any
	 * exception, including a null dx_eval before the first successful build, yields 0, so
	 * integration continues with a zero slope.
	 */
	double f(double t, double x, double y) {
		try {
			return dx_eval.evaluate(x, y, t);
		}
		catch (Exception exc) {
			return 0;
		}
	}

	/**
	 * Right-hand side of dy/dt, with the same argument order and the same fallback to 0.
	 */
	double g(double t, double x, double y) {
		try {
			return dy_eval.evaluate(x, y, t);
		}
		catch (Exception exc) {
			return 0;
		}
	}

	// linearized system
	double flin(double x, double y) {
		// Linearized right-hand sides in coordinates relative to the equilibrium. The right plane
		// draws the equilibrium at the origin, and mouseReleased maps a right-plane point (u, v)
		// to (ex + u, ey + v) on the left.
		return a * x + b * y;
	}

	double glin(double x, double y) {
		return c * x + d * y;
	}

	// Jacobian matrix at (xe, ye) by forward differences
	void GetMatElements(double xe, double ye) {
		// Uses forward differences with h = 1e-8. At the default system's equilibrium (0, 0) this
		// gives a ≈ 1, b ≈ −1, c ≈ 2 and d ≈ 0. Entries that should be 0 can come out as small
		// rounding noise, which is why DisplayEquilibrium compares row sizes instead of trusting
		// exact zeros, and why EquilibriaText prints values under 0.0001 as 0.000.
		double h = 1e-8;
		a = (f(0, xe + h, ye) - f(0, xe, ye)) / h;
		b = (f(0, xe, ye + h) - f(0, xe, ye)) / h;
		c = (g(0, xe + h, ye) - g(0, xe, ye)) / h;
		d = (g(0, xe, ye + h) - g(0, xe, ye)) / h;
	}

	/**
	 * Trace, determinant and discriminant of the Jacobian. For [[1, −1], [2, 0]] they are 1, 2 and
	 * 1 − 8 = −7.
	 */
	double trace() {
		return a + d;
	}

	double deter() {
		return a * d - b * c;
	}

	double discrim() {
		return trace() * trace() - 4 * deter();
	}

	/**
	 * Names the equilibrium from the determinant, trace and discriminant. The zero, repeated and
	 * center cases compare with exactly 0, so a tiny rounding residue moves such a case into a
	 * neighbouring class. Example: det 2 > 0, discriminant −7 < 0 and trace 1 > 0 give "spiral
	 * source".
	 */
	void Classification() {
		double dt = deter();
		double trc = trace();
		double dscrm = discrim();

		if (dt == 0) {
			if (trc == 0)
				label_name.setText("zero eigenvalues");
			else
				label_name.setText("zero eigenvalue");
		}
		else if (dt < 0) {
			label_name.setText("saddle");
		}
		else if (dt > 0) {
			if (Math.abs(dscrm) == 0) {
				label_name.setText("repeated eigenvalues");
			}
			else if (trc < 0) {
				if (dscrm < 0)
					label_name.setText("spiral sink");
				else
					label_name.setText("sink");
			}
			else if (trc > 0) {
				if (dscrm < 0)
					label_name.setText("spiral source");
				else
					label_name.setText("source");
			}
			else if (trc == 0) {
				label_name.setText("center");
			}
		}
	}

	// grid search for the point with the smallest |f| + |g|
	void Search(double lft, double rgt, double bas, double top, double steps) {
		// Scans an evenly spaced grid from (lft, bas) to (rgt, top), with steps intervals per side
		// and so up to steps + 1 points each way, and keeps in ex, ey the point with the smallest
		// |f| + |g| at t = 0. The strict < keeps the first of equal sums in scan order, and NaN
		// sums never win. If no sum falls below 99999, ex and ey keep their previous values. With
		// lft = −1, rgt = 1 and steps = 30, the x step is 2/30 ≈ 0.067.
		double wid = rgt - lft;
		double hgt = top - bas;
		double xstp = wid / steps;
		double ystp = hgt / steps;
		double oldsum = 99999;

		for (double y = bas; y <= top; y += ystp) {
			for (double x = lft; x <= rgt; x += xstp) {
				double dx = Math.abs(f(0, x, y));
				double dy = Math.abs(g(0, x, y));
				double sum = dx + dy;
				if (sum < oldsum) {
					ex = x;
					ey = y;
					oldsum = sum;
				}
			}
		}
		// SeekEquilibrium and w1GetEqSearchBounds test these values of f and g at the chosen
		// point.
		dx2 = f(0, ex, ey);
		dy2 = g(0, ex, ey);
	}

	/**
	 * Fills the equilibrium labels. GetMatElements runs first because every label and eigenvalue
	 * below comes from a, b, c, d. Values under 0.0001 in size print as 0.000, which avoids
	 * "-0.000" from tiny negatives, and non-negative values get an extra space so they line up
	 * with negative ones.
	 */
	void EquilibriaText() {

		GetMatElements(ex, ey);

		if (Math.abs(ex) < 0.0001)
			label_x_equation.setText("x* =  0.000");
		else if (ex < 0)
			label_x_equation.setText("x* = " + formatter.format(ex));
		else
			label_x_equation.setText("x* =  " + formatter.format(ex));

		if (Math.abs(ey) < 0.0001)
			label_y_equation.setText("y* =  0.000");
		else if (ey < 0)
			label_y_equation.setText("y* = " + formatter.format(ey));
		else
			label_y_equation.setText("y* =  " + formatter.format(ey));

		if (Math.abs(a) < 0.0001)
			label_matrix11.setText("0.000");
		else
			label_matrix11.setText(formatter.format(a));

		if (Math.abs(b) < 0.0001)
			label_matrix12.setText("0.000");
		else
			label_matrix12.setText(formatter.format(b));

		if (Math.abs(c) < 0.0001)
			label_matrix21.setText("0.000");
		else
			label_matrix21.setText(formatter.format(c));

		if (Math.abs(d) < 0.0001)
			label_matrix22.setText("0.000");
		else
			label_matrix22.setText(formatter.format(d));

		double dscrm = discrim();
		double trc = trace();
		deter();

		lam1 = 0;
		lam2 = 0;

		// A zero discriminant gives one repeated eigenvalue, trace/2, shown without a subscript,
		// and label_lambda2 is hidden.
		if (dscrm == 0) {
			lam1 = lam2 = trc / 2;
			if (Math.abs(lam1) < 0.001)
				label_lambda1.setText(GreekLetter.lambda + " =  0.00");
			else if (lam1 < 0)
				label_lambda1.setText(GreekLetter.lambda + " = " + lambda_formatter.format(lam1));
			else
				label_lambda1.setText(GreekLetter.lambda + " =  " + lambda_formatter.format(lam1));
			label_lambda1.setSymbolFont(0,1);
			label_lambda2.setVisible(false);
		}
		else if (dscrm > 0) {
			// Distinct real roots, with lam1 the larger. At the saddle (3, −2) of the default
			// system the Jacobian is about [[−5, −5], [0, 3]], with trace −2 and discriminant 64,
			// so lam1 = 3 and lam2 = −5.
			lam1 = (trc + Math.sqrt(dscrm)) / 2;
			lam2 = (trc - Math.sqrt(dscrm)) / 2;

			if (Math.abs(lam1) < 0.001)
				label_lambda1.setText(GreekLetter.lambda + "1 =  0.00");
			else if (lam1 < 0)
				label_lambda1.setText(GreekLetter.lambda + "1 = " + lambda_formatter.format(lam1));
			else
				label_lambda1.setText(GreekLetter.lambda + "1 =  " + lambda_formatter.format(lam1));
			label_lambda1.setSymbolFont(0,1);
			label_lambda1.setSubscript(1, 1);

			if (Math.abs(lam2) < 0.001)
				label_lambda2.setText(GreekLetter.lambda + "2 =  0.00");
			else if (lam2 < 0)
				label_lambda2.setText(GreekLetter.lambda + "2 = " + lambda_formatter.format(lam2));
			else
				label_lambda2.setText(GreekLetter.lambda + "2 =  " + lambda_formatter.format(lam2));
			label_lambda2.setSymbolFont(0,1);
			label_lambda2.setSubscript(1, 1);
			label_lambda2.setVisible(true);
		}
		else if (dscrm < 0) {
			// complex pair: real part in lam1, imaginary part in lam2
			lam1 = trc / 2;
			lam2 = Math.sqrt(-dscrm) / 2;
			// For the default origin, trace 1 and discriminant −7 give 0.50 ∓ 1.32i, since √7 / 2
			// ≈ 1.323.
			label_lambda1.setText(GreekLetter.lambda + "1 = " + lambda_formatter.format(lam1) +
				" - " + lambda_formatter.format(lam2) + "i");
			label_lambda1.setSymbolFont(0,1);
			label_lambda1.setSubscript(1, 1);
			label_lambda2.setText(GreekLetter.lambda + "2 = " + lambda_formatter.format(lam1) +
				" + " + lambda_formatter.format(lam2) + "i");
			label_lambda2.setSymbolFont(0,1);
			label_lambda2.setSubscript(1, 1);
			label_lambda2.setVisible(true);
		}

		// Classification sets label_name from the same a, b, c, d; after that, all the
		// linearization labels are shown.
		Classification();

		label_x_equation.setVisible(true);
		label_y_equation.setVisible(true);
		label_matrix11.setVisible(true);
		label_matrix21.setVisible(true);
		label_matrix12.setVisible(true);
		label_matrix22.setVisible(true);
		leftBracket.setVisible(true);
		rightBracket.setVisible(true);
		label_lambda1.setVisible(true);
		label_name.setVisible(true);
	}

	/**
	 * Draws the linearization picture. It reads a, b, c, d, lam1 and lam2, so EquilibriaText must
	 * have run for the same point. vectorField2 first rebuilds the right layer, with arrows when
	 * the field is on; the eigenvector lines and the left-plane separatrices are then drawn over
	 * it. For complex eigenvalues only the two markers are drawn. The parameters ex and ey place
	 * the left marker, while the separatrix methods read the fields ex and ey; callers pass those
	 * same fields.
	 */
	void DisplayEquilibrium(double ex, double ey) {

		double dscrm = discrim();
		boolean cmplx;
		if (dscrm < 0)
			cmplx = true;
		else
			cmplx = false;
		trace();
		deter();
		double m = 0;

		vectorField2();

		Graphics2D gRight = (Graphics2D) rightPlane.getAnimationGraphics();

		if (!cmplx) {
			if (System.getProperty("mrj.version") != null) {
				gRight.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			}
			// Worked example at the saddle (3, −2). For lam1 = 3, the first row's entries a − λ =
			// −8 and b = −5 outweigh c ≈ 0 and d − λ ≈ 0, so the first row gives m = −8 / 5 =
			// −1.6. For lam2 = −5, d − λ = 8 outweighs |a − λ| + |b| = 5, so the second row gives
			// m = 0, a horizontal line.
			gRight.setStroke(new BasicStroke(2.0f));

			// eigenvectors and separatrices for lam1
			gRight.setColor(Colors.graphGreen);
			// An eigenvector v satisfies (a−λ)vx + b·vy = 0 and c·vx + (d−λ)vy = 0. With b = 0 and
			// a ≠ λ, the first row forces vx = 0, a vertical direction. The next branch reaches
			// the same result from the second row when d = λ and c ≠ 0, unless c is only rounding
			// noise beside a larger first row.
			if (b == 0 && a - lam1 != 0) {
				rightPlane.drawLine(gRight, 0, rightPlane.getYMinimum(), 0, rightPlane.getYMaximum());
				rightPlane.repaint();
				SeparatrixVert();
			}
			else if (d - lam1 == 0 && Math.abs(c) > Math.abs(a - lam1) + Math.abs(b)) {
				rightPlane.drawLine(gRight, 0, rightPlane.getYMinimum(), 0, rightPlane.getYMaximum());
				rightPlane.repaint();
				SeparatrixVert();
			}
			else if (b != 0 && d - lam1 != 0) {
				// The slope from the second row is −c/(d−λ) and from the first row (a−λ)/−b. They
				// coincide in exact arithmetic, but in the numerically found Jacobian a row can be
				// rounding noise (c ≈ 0 and d ≈ λ), so the row with the larger entries is used.
				m = Math.abs(c) + Math.abs(d - lam1) > Math.abs(a - lam1) + Math.abs(b) ? -c / (d - lam1) : (a - lam1) / -b;
				DrawEvector(0, 0, m);
				SeparatrixNonVert(m);
			}
			else if (d - lam1 != 0) {
				m = -c / (d - lam1);
				DrawEvector(0, 0, m);
				SeparatrixNonVert(m);
			}
			else if (b != 0) {
				m = (a - lam1) / -b;
				DrawEvector(0, 0, m);
				SeparatrixNonVert(m);
			}

			// eigenvectors and separatrices for lam2
			gRight.setColor(Colors.graphGreen);
			// Same selection, applied to lam2. With a zero discriminant lam2 equals lam1, so the
			// same line is drawn twice.
			if (b == 0 && a - lam2 != 0) {
				rightPlane.drawLine(gRight, 0, rightPlane.getYMinimum(), 0, rightPlane.getYMaximum());
				rightPlane.repaint();
				SeparatrixVert();
			}
			else if (d - lam2 == 0 && Math.abs(c) > Math.abs(a - lam2) + Math.abs(b)) {
				rightPlane.drawLine(gRight, 0, rightPlane.getYMinimum(), 0, rightPlane.getYMaximum());
				rightPlane.repaint();
				SeparatrixVert();
			}
			else if (b != 0 && d - lam2 != 0) {
				m = Math.abs(c) + Math.abs(d - lam2) > Math.abs(a - lam2) + Math.abs(b) ? -c / (d - lam2) : (a - lam2) / -b;
				DrawEvector(0, 0, m);
				SeparatrixNonVert(m);
			}
			else if (d - lam2 != 0) {
				m = -c / (d - lam2);
				DrawEvector(0, 0, m);
				SeparatrixNonVert(m);
			}
			else if (b != 0) {
				m = (a - lam2) / -b;
				DrawEvector(0, 0, m);
				SeparatrixNonVert(m);
			}
		}
		gRight.setStroke(new BasicStroke(1.0f));

		// Red markers, drawn by paintRomb at angle π/4, mark the equilibrium at (ex, ey) on the
		// left and at the origin on the right.
		Graphics2D gLeft = (Graphics2D) leftPlane.getAnimationGraphics();
		gLeft.setColor(Colors.graphRed);
		gLeft.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		leftPlane.paintRomb(gLeft, Math.PI / 4, ex, ey);
		leftPlane.repaint();

		gRight.setColor(Colors.graphRed);
		gRight.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		rightPlane.paintRomb(gRight, Math.PI / 4, 0.0, 0.0);
		rightPlane.repaint();
	}

	/**
	 * Starts four integrations, 0.01 below and 0.01 above the equilibrium, each forward (0) and
	 * backward (1), to trace the curves leaving and entering along a vertical eigendirection.
	 */
	void SeparatrixVert() {
		Separatrix(0, ex, ey - 0.01, 0);
		Separatrix(0, ex, ey - 0.01, 1);
		Separatrix(0, ex, ey + 0.01, 0);
		Separatrix(0, ex, ey + 0.01, 1);
	}

	/**
	 * Starts four integrations at ±(0.01, 0.01·m) from the equilibrium, forward and backward. For
	 * m = −1.6 the start points are (ex + 0.01, ey − 0.016) and (ex − 0.01, ey + 0.016).
	 */
	void SeparatrixNonVert(double m) {
		Separatrix(0, ex + 0.01, ey + 0.01 * m, 0);
		Separatrix(0, ex + 0.01, ey + 0.01 * m, 1);
		Separatrix(0, ex - 0.01, ey - 0.01 * m, 0);
		Separatrix(0, ex - 0.01, ey - 0.01 * m, 1);
	}

	/**
	 * True only strictly inside the rectangle: a point on an edge counts as outside here, unlike
	 * in inside(), which includes edges.
	 */
	boolean ClipCheck(double l, double r, double b, double t, double cx, double cy) {
		if (cx > l && cx < r && cy > b && cy < t) {
			return true;
		}
		return false;
	}

	/**
	 * Integrates the nonlinear system from (x0, y0) with a fixed step of 0.05, or −0.05 when back
	 * is non-zero, until t leaves [−20, 20]; that is about 400 steps. It draws the green segments
	 * that lie within the left plane, runs on the calling thread and does not read stop. The
	 * deltat field is saved and restored around the loop, and after each step the results of
	 * rungeKutta4 are copied back from the shared x and y fields.
	 */
	void Separatrix(double t0, double x0, double y0, double back) {

		double lftlim = leftPlane.getXMinimum();
		double rgtlim = leftPlane.getXMaximum();
		double baslim = leftPlane.getYMinimum();
		double toplim = leftPlane.getYMaximum();

		double t = t0;
		double oldt = t0;
		double x = x0;
		double oldx = x0;
		double y = y0;
		double oldy = y0;

		double olddeltat = deltat;
		if (back == 0)
			deltat = 0.05;
		else
			deltat = -0.05;

		Color clr = Colors.graphGreen;

		Graphics2D gLeft = (Graphics2D) leftPlane.getAnimationGraphics();
		if (System.getProperty("mrj.version") != null) {
			gLeft.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		gLeft.setStroke(new BasicStroke(2.0f));

		do {
			oldy = y;
			oldx = x;
			rungeKutta4(t, x, y, deltat);
			x = this.x;
			y = this.y;

			if (x > lftlim && x < rgtlim && y > baslim && y < toplim) {
				if (x == badarg || y == badarg) {
					break;
				}
				boolean oldwin = ClipCheck(lftlim, rgtlim, baslim, toplim, oldx, oldy);
				boolean win = ClipCheck(lftlim, rgtlim, baslim, toplim, x, y);

				gLeft.setColor(clr);
				if (win && oldwin) {
					leftPlane.drawLine(gLeft, oldx, oldy, x, y);
					leftPlane.repaint();
				}
				else if (win && !oldwin) {
					// The old point lay outside, so it is moved to the boundary along the segment
					// before drawing.
					wClip(lftlim, rgtlim, baslim, toplim, x, y, oldx, oldy);
					oldx = outx;
					oldy = outy;
					leftPlane.drawLine(gLeft, oldx, oldy, x, y);
					leftPlane.repaint();
				}
				else {
					if (!oldwin || win) {
						break;
					}
					wClip(lftlim, rgtlim, baslim, toplim, oldx, oldy, x, y);
					x = outx;
					y = outy;
					leftPlane.drawLine(gLeft, oldx, oldy, x, y);
					leftPlane.repaint();
				}
			}
			t += deltat;
		} while (!(t > 20) && !(t < -20));

		deltat = olddeltat;
		gLeft.setStroke(new BasicStroke(1.0f));
	}

	/**
	 * Moves (x2, y2) along the segment from (x1, y1) onto the rectangle, clamping an x overshoot
	 * first and then a y overshoot. For (0, 0) to (2, 1) with Rgt = 1, the result is (1, 0.5). An
	 * axis-parallel segment is clamped on its one moving coordinate, and a zero-length segment
	 * comes back unchanged. The result is left in outx and outy.
	 */
	void wClip(double Lft, double Rgt, double Bas, double Top, double x1, double y1, double x2, double y2) {

		double yd = y2 - y1;
		double xd = x2 - x1;

		if (xd != 0 && yd != 0) {
			double ym = yd / xd;
			double xm = xd / yd;
			if (x2 < Lft) {
				y2 = y1 + ym * (Lft - x1);
				x2 = Lft;
			}
			else if (x2 > Rgt) {
				y2 = y1 + ym * (Rgt - x1);
				x2 = Rgt;
			}
			if (y2 < Bas) {
				x2 = x1 + xm * (Bas - y1);
				y2 = Bas;
			}
			else if (y2 > Top) {
				x2 = x1 + xm * (Top - y1);
				y2 = Top;
			}
		}
		else if (xd != 0 && yd == 0) {
			if (x2 < Lft) {
				y2 = y1;
				x2 = Lft;
			}
			else if (x2 > Rgt) {
				y2 = y1;
				x2 = Rgt;
			}
		}
		else if (yd != 0 && xd == 0) {
			if (y2 < Bas) {
				x2 = x1;
				y2 = Bas;
			}
			else if (y2 > Top) {
				x2 = x1;
				y2 = Top;
			}
		}
		outx = x2;
		outy = y2;
	}

	/**
	 * Draws the line through (x, y) with slope m across the right plane. m = 0 gives a horizontal
	 * line when y is in range, and |m| ≥ 1000 draws nothing; DisplayEquilibrium draws vertical
	 * lines itself. Otherwise the line is evaluated at both x limits using the intercept y − m·x
	 * and is clipped to the y range. With m = −1.6 on ±2, the ends y = ±3.2 are pulled back to y =
	 * ±2 at x = ∓1.25.
	 */
	void DrawEvector(double x, double y, double m) {

		Graphics2D gRight = (Graphics2D) rightPlane.getAnimationGraphics();
		if (System.getProperty("mrj.version") != null) {
			gRight.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		gRight.setStroke(new BasicStroke(2.0f));
		gRight.setColor(Colors.graphGreen);

		if (m == 0) {
			if (y <= rightPlane.getYMaximum() && y >= rightPlane.getYMinimum()) {
				rightPlane.drawLine(gRight, rightPlane.getXMinimum(), y, rightPlane.getXMaximum(), y);
				rightPlane.repaint();
			}
		}
		else if (Math.abs(m) < 1000) {
			double slope = y - m * x;
			double x1 = rightPlane.getXMinimum();
			double y1 = m * x1 + slope;
			double x2 = rightPlane.getXMaximum();
			double y2 = m * x2 + slope;
			// Clipping divides by the y difference, so nearly flat lines skip it.
			if (Math.abs(y1 - y2) > 0.0001) {
				ClipVert(rightPlane.getYMinimum(), rightPlane.getYMaximum(), x1, y1, x2, y2);
				x1 = outx;
				y1 = outy;
				x2 = outx2;
				y2 = outy2;
			}
			rightPlane.drawLine(gRight, x1, y1, x2, y2);
			rightPlane.repaint();
		}
		gRight.setStroke(new BasicStroke(1.0f));
	}

	/**
	 * Clamps each end of a segment to y between Bas and Top, sliding along the line with m =
	 * Δx/Δy, so callers must pass ends with different y. The results go to outx, outy, outx2 and
	 * outy2.
	 */
	void ClipVert(double Bas, double Top, double oldx1, double oldy1, double oldx2, double oldy2) {

		double yd = oldy2 - oldy1;
		double xd = oldx2 - oldx1;
		double m = xd / yd;

		if (oldy1 < Bas) {
			oldx1 = oldx2 + m * (Bas - oldy2);
			oldy1 = Bas;
		}
		else if (oldy1 > Top) {
			oldx1 = oldx2 + m * (Top - oldy2);
			oldy1 = Top;
		}
		if (oldy2 < Bas) {
			oldx2 = oldx1 + m * (Bas - oldy1);
			oldy2 = Bas;
		}
		else if (oldy2 > Top) {
			oldx2 = oldx1 + m * (Top - oldy1);
			oldy2 = Top;
		}
		outx = oldx1;
		outy = oldy1;
		outx2 = oldx2;
		outy2 = oldy2;
	}

	// repeated grid search, each pass narrowed around the previous best point
	void SeekEquilibrium(double elft, double ergt, double ebas, double etop, double steps, int zoomcnt, double err) {

		double lft = elft;
		double rgt = ergt;
		double bas = ebas;
		double top = etop;

		// Each pass runs Search. Unless it was the last pass or both values are within err, the
		// window then shrinks to a tenth of its width and height, centred on the best point. With
		// a unit-wide start and 5 passes the widths are 1, 0.1, 0.01, 0.001 and 0.0001, and with
		// 30 steps the final grid spacing is about 3.3e-6. The window can move beyond the first
		// rectangle as it follows the best point.
		for (int i = 1; i <= zoomcnt; i++) {
			Search(lft, rgt, bas, top, steps);
			if (i >= zoomcnt || !(Math.abs(dx2) > err) && !(Math.abs(dy2) > err)) {
				break;
			}
			double halfwid = (rgt - lft) / 20;
			double halfhgt = (top - bas) / 20;
			lft = ex - halfwid;
			rgt = ex + halfwid;
			top = ey + halfhgt;
			bas = ey - halfhgt;
		}
	}

	void w1GetEqSearchBounds(double mx, double my, double mx1, double my1) {

		// The dragged corners become a pixel rectangle. Pixel y grows downward, so Bas is the
		// larger pixel value.
		int Lft = leftPlane.xd2i(Math.min(mx, mx1));
		int Rgt = leftPlane.xd2i(Math.max(mx, mx1));
		int Top = leftPlane.yd2i(Math.max(my, my1));
		int Bas = leftPlane.yd2i(Math.min(my, my1));

		// The evaluators are rebuilt so that the search uses the current text and parameters.
		makeEvaluator_dx();
		makeEvaluator_dy();

		double fLft, fRgt, fTop, fBas;

		// a selection narrower than 3 pixels is widened by 20 pixels on each side
		if (Rgt - Lft < 3) {
			// A plain click has coinciding corners, so it searches a square of about 40 pixels
			// around the point.
			fLft = leftPlane.xi2d(Lft - 20);
			fRgt = leftPlane.xi2d(Rgt + 20);
		}
		else {
			fLft = leftPlane.xi2d(Lft);
			fRgt = leftPlane.xi2d(Rgt);
		}
		if (Bas - Top < 3) {
			fTop = leftPlane.yi2d(Top - 20);
			fBas = leftPlane.yi2d(Bas + 20);
		}
		else {
			fTop = leftPlane.yi2d(Top);
			fBas = leftPlane.yi2d(Bas);
		}

		// linState is set only once an equilibrium is accepted below.
		SeekEquilibrium(fLft, fRgt, fBas, fTop, lattice, zooms, precision);

		// The search narrows down to 5e-5, but acceptance needs only |f| and |g| under 0.001.
		// Otherwise nothing is drawn and linState stays false. equilibria is cleared either way,
		// so a new search needs another Equilibria press.
		if (Math.abs(dx2) < 0.001 && Math.abs(dy2) < 0.001) {
			linState = true;
			EquilibriaText();
			DisplayEquilibrium(ex, ey);
		}
		equilibria = false;
	}

	/**
	 * Classic fourth-order Runge–Kutta step of size tstp from (tpom, xpom, ypom). It takes slopes
	 * at the start, twice at the half step and once at the full step, and averages them with
	 * weights 1, 2, 2, 1. Results go to the fields x, y, dx and dy; the local dx2 and dy2 hide the
	 * fields of the same name. For dx/dt = x from x = 1 with step 0.05, the average slope is
	 * 1.0254219 and x becomes 1.0512711, matching e^0.05.
	 */
	void rungeKutta4(double tpom, double xpom, double ypom, double tstp) {

		double hstp = 0.5 * tstp;
		double dx1 = f(tpom, xpom, ypom);
		double dy1 = g(tpom, xpom, ypom);

		// If either first slope equals badarg exactly, x and y become badarg so that the caller's
		// loop ends.
		if (dx1 != badarg && dy1 != badarg) {
			double x1 = xpom + dx1 * hstp;
			double y1 = ypom + dy1 * hstp;
			double t1 = tpom + hstp;
			double dx2 = f(t1, x1, y1);
			double dy2 = g(t1, x1, y1);
			double x2 = xpom + dx2 * hstp;
			double y2 = ypom + dy2 * hstp;
			double t2 = tpom + hstp;
			double dx3 = f(t2, x2, y2);
			double dy3 = g(t2, x2, y2);
			double x3 = xpom + dx3 * tstp;
			double y3 = ypom + dy3 * tstp;
			double t3 = tpom + tstp;
			double dx4 = f(t3, x3, y3);
			double dy4 = g(t3, x3, y3);
			dx = (dx1 + 2 * dx2 + 2 * dx3 + dx4) / 6;
			dy = (dy1 + 2 * dy2 + 2 * dy3 + dy4) / 6;
			x = xpom + tstp * dx;
			y = ypom + tstp * dy;
		}
		else {
			x = badarg;
			y = badarg;
		}
	}

	/**
	 * Same Runge–Kutta step for the linearized system, which has no t; it writes x, y, dx and dy.
	 */
	void rungeKutta4e(double xpom, double ypom, double tstp) {

		double hstp = 0.5 * tstp;
		double dx1 = flin(xpom, ypom);
		double dy1 = glin(xpom, ypom);

		if (dx1 != badarg && dy1 != badarg) {
			double x1 = xpom + dx1 * hstp;
			double y1 = ypom + dy1 * hstp;
			double dx2 = flin(x1, y1);
			double dy2 = glin(x1, y1);
			double x2 = xpom + dx2 * hstp;
			double y2 = ypom + dy2 * hstp;
			double dx3 = flin(x2, y2);
			double dy3 = glin(x2, y2);
			double x3 = xpom + dx3 * tstp;
			double y3 = ypom + dy3 * tstp;
			double dx4 = flin(x3, y3);
			double dy4 = glin(x3, y3);
			dx = (dx1 + 2 * dx2 + 2 * dx3 + dx4) / 6;
			dy = (dy1 + 2 * dy2 + 2 * dy3 + dy4) / 6;
			x = xpom + tstp * dx;
			y = ypom + tstp * dy;
		}
	}

	void evaluate(double x, double y, double z) {
		try {
			String text;
			text = dxdt_Field.getText();
			text = text.replaceAll("A", "(" + A_Field.getText() + ")");
			text = text.replaceAll("B", "(" + B_Field.getText() + ")");
			Evaluator eval = new Evaluator(text);
			double result = eval.evaluate(x0_Field.getValue(), y0_Field.getValue(), t0_Field.getValue());
			dydt_Field.setText(String.valueOf(result));
		}
		catch (EvaluatorException ee) {
			dydt_Field.setText(ee.getMessage());
		}
	}

	/**
	 * Runs on ApplicationThread. The forward pass always runs. When either slope at the start
	 * point equals badarg, the start point is drawn as a 2 × 2 dot instead.
	 */
	void solution(double x0, double y0) {

		double t0 = t0_Field.getValue();

		if (f(t0, x0, y0) != badarg && g(t0, x0, y0) != badarg) {
			mint = min_t_Field.getValue();
			graph(t0, x0, y0, 0);
			// The backward pass runs only when min t lies before t0.
			if (mint < t0) {
				graph(t0, x0, y0, 1);
			}
		}
		else {
			Graphics g = leftPlane.getAnimationGraphics();
			g.setColor(Colors.TDPlaneAnimationOrange);
			g.fillRect(leftPlane.xd2i(x0) - 1, leftPlane.yd2i(y0) - 1, 2, 2);
			leftPlane.repaint();
		}
	}

	/**
	 * Integrates from (t0, x0, y0) using the delta t field, forward in orange, or backward in blue
	 * with the step negated and restored at the end. A zero step returns at once, since t would
	 * never move. A point may wander up to four plane widths or heights outside the view and still
	 * be followed; with ±4 bounds the limits are ±36.
	 */
	void graph(double t0, double x0, double y0, int back) {

		makeEvaluator_dx();
		makeEvaluator_dy();

		deltat = delta_t_Field.getValue();
		if (deltat == 0) {
			return;
		}

		double leftWidth = leftPlane.getXMaximum() - leftPlane.getXMinimum();
		double leftHeight = leftPlane.getYMaximum() - leftPlane.getYMinimum();
		double Lftlim = leftPlane.getXMinimum() - 4 * leftWidth;
		double Rgtlim = leftPlane.getXMaximum() + 4 * leftWidth;
		double Baslim = leftPlane.getYMinimum() - 4 * leftHeight;
		double Toplim = leftPlane.getYMaximum() + 4 * leftHeight;

		Graphics2D gLeft = (Graphics2D) leftPlane.getAnimationGraphics();

		mint = min_t_Field.getValue();
		maxt = max_t_Field.getValue();

		double oldt = t0;
		t = t0;
		double oldx = x0;
		x = x0;
		double oldy = y0;
		y = y0;

		Color clr;
		if (back == 1) {
			deltat = -deltat;
			clr = Colors.graphBlue;
		}
		else {
			clr = Colors.TDPlaneAnimationOrange;
		}

		int steps = 0;

		if (System.getProperty("mrj.version") != null) {
			gLeft.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		gLeft.setStroke(new BasicStroke(2.0f));

		// Each pass draws the segment from the previous point to the current one (zero length on
		// the first pass) and then steps. The loop ends on stop, on leaving the extended limits,
		// on badarg, or once t leaves [min t, max t]; the point that crosses the t limit is not
		// drawn. With t0 = 0, max t = 25 and step 0.05, the forward pass takes at most 500 steps.
		while (!stop && x > Lftlim && x < Rgtlim && y > Baslim && y < Toplim && x != badarg && y != badarg) {
			gLeft.setColor(clr);
			leftPlane.drawLine(gLeft, oldx, oldy, x, y);
			leftPlane.repaint();
			oldy = y;
			oldx = x;
			oldt = t;
			rungeKutta4(t, x, y, deltat);
			t += deltat;
			if (t > maxt || t < mint) {
				break;
			}
		}

		gLeft.setStroke(new BasicStroke(1.0f));

		if (back == 1) {
			deltat = -deltat;
		}
	}

	// solution of the linearized system on the right plane
	void Graphe(double t0, double x0, double y0, int back) {

		// Draws a solution of the linearized system on the right plane from the clicked point, in
		// orange forward or in blue for back = 1. t starts at 0 whatever t0 is.
		makeEvaluator_dx();
		makeEvaluator_dy();

		t = 0;
		double oldt = 0;
		x = x0;
		double oldx = x0;
		y = y0;
		double oldy = y0;
		maxt = max_t_Field.getValue();
		// This uses a fixed step of 1/32 for the linear system, independent of delta t. The run
		// ends in three cases. The first is when |t| exceeds maxt, read from max t just above. The
		// second is when a step moves less than 0.0005 in both coordinates, which happens near the
		// origin where the equilibrium sits. The third is when the point is more than 8 units
		// outside the plane.
		double tstep = 0.03125;
		int steps = 0;

		Graphics2D gRight = (Graphics2D) rightPlane.getAnimationGraphics();

		if (back == 1) {
			tstep = -tstep;
			gRight.setColor(Colors.graphBlue);
		}
		else {
			gRight.setColor(Colors.TDPlaneAnimationOrange);
		}

		if (System.getProperty("mrj.version") != null) {
			gRight.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		gRight.setStroke(new BasicStroke(2.0f));

		// The loop runs while x is inside the plane's x range, and a y outside the range ends it
		// before drawing. With max t = 25, the test |t| > maxt allows at most 800 steps of 1/32.
		while (x >= rightPlane.getXMinimum() && x <= rightPlane.getXMaximum()) {
			if (x != badarg && y != badarg) {
				if (!(y <= rightPlane.getYMaximum()) || !(y >= rightPlane.getYMinimum())) {
					break;
				}
				rightPlane.drawLine(gRight, oldx, oldy, x, y);
				rightPlane.repaint();
			}
			oldx = x;
			oldy = y;
			rungeKutta4e(x, y, tstep);
			t += tstep;
			if (Math.abs(t) > maxt || Math.abs(oldx - x) < 0.0005 && Math.abs(oldy - y) < 0.0005
				|| y > rightPlane.getYMaximum() + 8 || y < rightPlane.getYMinimum() - 8
				|| x < rightPlane.getXMinimum() - 8 || x > rightPlane.getXMaximum() + 8) {
				break;
			}
			steps++;
		}

		gRight.setStroke(new BasicStroke(1.0f));
	}

	void vectorField() {

		// Rebuilding the animation layer erases the trajectories, separatrices and markers on the
		// left plane, which is why callers redraw the equilibrium afterwards when they need it.
		leftPlane.recreateAnimationLayer();

		Graphics2D gLeft = (Graphics2D) (leftPlane.getAnimationGraphics());

		makeEvaluator_dx();
		makeEvaluator_dy();

		if (!fieldLock && fieldState) {

			gLeft.setColor(Colors.graphGrey);

			// Arrows sit on a 16-pixel grid that starts 20 pixels in from the top and left plot
			// edges. dx is scaled by the plane's aspect value, and dy is negated because pixel y
			// grows downward. The tip is drawn 8 pixels from the grid point, so arrows show
			// direction only, not speed. Points with zero velocity or a badarg value get no arrow.
			int vstp = 16;

			for (
				int wy = leftPlane.yd2i(leftPlane.getYMaximum()) + vstp + 4;
				wy < leftPlane.yd2i(leftPlane.getYMinimum()) - vstp / 2; wy += vstp) {

				for (
					int wx = leftPlane.xd2i(leftPlane.getXMinimum()) + vstp + 4;
					wx < leftPlane.xd2i(leftPlane.getXMaximum()) - vstp / 2; wx += vstp) {

					double x = leftPlane.xi2d(wx);
					double y = leftPlane.yi2d(wy);

					double dx = f(0, x, y) * leftPlane.getAspect();
					double dy = g(0, x, y);

					if (dx != badarg && dy != badarg && (dx != 0 || dy != 0)) {

						double ang = PlaneField.angle(dx, -dy);

						int
							sa = (int) Math.round(8 * Math.sin(ang)),
							ca = (int) Math.round(8 * Math.cos(ang));

						leftPlane.paintVector(gLeft, x, y, leftPlane.xi2d(wx + ca), leftPlane.yi2d(wy + sa), 3);
					}
				}
			}
		}
		leftPlane.repaint();
	}

	void vectorField2() {

		rightPlane.recreateAnimationLayer();

		Graphics2D gRight = (Graphics2D) (rightPlane.getAnimationGraphics());
		
		makeEvaluator_dx();
		makeEvaluator_dy();

		// Arrows on the right plane appear only when the field is on and a linearization is
		// present. The grid starts half a step (8 pixels) from each edge, and the arrows use flin
		// and glin.
		if (fieldState && linState) {

			gRight.setColor(Colors.graphGrey);

			int
				pixel_step = 16,
				half_pixel_step = pixel_step / 2,
				arrow_head_size = 8;
			
			for (
				int wy = rightPlane.yd2i(rightPlane.getYMaximum()) + half_pixel_step;
				wy <= rightPlane.yd2i(rightPlane.getYMinimum()) - half_pixel_step; wy += pixel_step) {
			
				for (
					int wx = rightPlane.xd2i(rightPlane.getXMinimum()) + half_pixel_step;
					wx <= rightPlane.xd2i(rightPlane.getXMaximum()) - half_pixel_step; wx += pixel_step) {
			
					double x = rightPlane.xi2d(wx);
					double y = rightPlane.yi2d(wy);

					double dx = flin(x, y) * rightPlane.getAspect();
					double dy = glin(x, y);
	
					if (
						dx != badarg && dy != badarg && (dx!=0 || dy!=0))
						{
						
						double ang =
							PlaneField.angle(dx, -dy);
	
						int
							sa = (int) Math.round(arrow_head_size * Math.sin(ang)),
							ca = (int) Math.round(arrow_head_size * Math.cos(ang));

						rightPlane.paintVector(gRight, x, y, rightPlane.xi2d(wx + ca), rightPlane.yi2d(wy + sa), 3);
					}
				}
			}
		}
		rightPlane.repaint();
	}

	/**
	 * Clears both planes and the equilibrium display. linState is cleared before vectorField2, so
	 * the right plane is left empty.
	 */
	void clearLeftButton_actionPerformed(ActionEvent e) {
		stop = true;
		vectorField();
		linState = false;
		clearEquilibriaValues();
		vectorField2();
	}

  	/**
  	 * Toggles the field on both planes. Both redraws erase the drawn curves, so an active
  	 * linearization has its markers, eigenvector lines and separatrices drawn again.
  	 */
  	void hideFieldButton_actionPerformed(ActionEvent e) {
		stop = true;
		fieldState = !fieldState;
		vectorField();
		vectorField2();
		if (fieldState == true) {
			hideFieldButton.setText("Hide Field");
		}
		else {
			hideFieldButton.setText("Show Field");
		}
		if (linState) {
			DisplayEquilibrium(ex, ey);
		}
	}

  	/**
  	 * Public way to end a running trajectory; graph checks the flag between steps.
  	 */
  	public void stopAnimation() {

  		stop = true;
  	}
  	
  	void stopButton_actionPerformed(ActionEvent e) {

		stop = true;
  	}

	/**
	 * Arms equilibrium selection and clears any previous linearization; the search itself runs on
	 * the next left-plane release.
	 */
	void equilibriaButton_actionPerformed(ActionEvent e) {

		stop = true;
		equilibria = true;
		linState = false;
		clearEquilibriaValues();
		vectorField2();
	}

	/**
	 * Hides the linearization labels and brackets and clears linState, which disables right-plane
	 * clicks and right-plane arrows.
	 */
	void clearEquilibriaValues() {
		label_x_equation.setVisible(false);
		label_y_equation.setVisible(false);
		label_matrix11.setVisible(false);
		label_matrix21.setVisible(false);
		label_matrix12.setVisible(false);
		label_matrix22.setVisible(false);
		leftBracket.setVisible(false);
		rightBracket.setVisible(false);
		label_lambda1.setVisible(false);
		label_lambda2.setVisible(false);
		label_name.setVisible(false);
		linState = false;
	}

	/**
	 * Restores the bounds held in minxValue through maxtValue. These start at ±4 for x and y and
	 * ±25 for t, and hpgResetValues can replace them.
	 */
	void resetButton_actionPerformed(ActionEvent e) {
		
		stop = true;

		min_x_Field.setValue(minxValue);
		max_x_Field.setValue(maxxValue);
		min_y_Field.setValue(minyValue);
		max_y_Field.setValue(maxyValue);
		min_t_Field.setValue(mintValue);
		max_t_Field.setValue(maxtValue);

		clearEquilibriaValues();

		vectorField2();
	}
	
	/**
	 * Only stores new reset targets; nothing changes on screen until the Reset button is pressed.
	 */
	public void hpgResetValues(
			double minx,
			double maxx,
			double miny,
			double maxy,
			double mint,
			double maxt
		) {
		
		this.minxValue = minx;
		this.maxxValue = maxx;
		this.minyValue = miny;
		this.maxyValue = maxy;
		this.mintValue = mint;
		this.maxtValue = maxt;
	}

	/**
	 * Widens the view through zoomOutBounds, which writes the number fields, then clears the
	 * linearization.
	 */
	void zoomOutButton_actionPerformed(ActionEvent e) {

		stop = true;
		
		zoomOutBounds();
  		
  		clearEquilibriaValues();

		vectorField2();
  	}

	/**
	 * Only arms zoom mode; the bounds change when the selection drag ends in mouseReleased.
	 */
	void zoomInButton_actionPerformed(ActionEvent e) {

		stop = true;
		zoomIn = true;

  		clearEquilibriaValues();
  		
		vectorField2();
  	}
  	
  	void solutionButton_actionPerformed(ActionEvent e) {

		stop = true;

	    // A thread still marked as animating is asked to stop and waited for before a new one
	    // starts from the x0 and y0 fields.
	    if (animate) {
	    	try {
	        	AppThread.join();	
	    	}
	    	catch (Exception ex) {
	    	}
		}

		AppThread = null;
		
		double x0_Field_value = x0_Field.getValue();
		double y0_Field_value = y0_Field.getValue();

		AppThread = new ApplicationThread();
		AppThread.setX0(x0_Field.getValue());
		AppThread.setY0(y0_Field.getValue());
		AppThread.start();

		// The readout labels show the start point and both slopes at t = 0, regardless of the t0
		// field.
		label_x_equals.setText("x= "+formatedNumber(x0_Field_value));
		label_y_equals.setText("y= "+formatedNumber(y0_Field_value));

		label_dxdt1.setText(
			"dx/dt= "+
			formatedNumber(dx_eval.evaluate(x0_Field_value, y0_Field_value, 0)));
		label_dydt1.setText(
			"dy/dt= "+
			formatedNumber(dy_eval.evaluate(x0_Field_value, y0_Field_value, 0)));

		label_x_equals.setVisible(true);
		label_y_equals.setVisible(true);
		label_dxdt1.setVisible(true);
		label_dydt1.setVisible(true);
  	}

	void equationsButton_actionPerformed(ActionEvent e) {
  		equationsCover.setVisible(true);
	}

	/**
	 * Turns two dragged corners into bounds, enforcing a minimum size of 0.1 centred on the
	 * selection. For example, corners at x = 1.02 and 1.05 give a width of 0.03, so the x bounds
	 * become [0.985, 1.085].
	 */
	void zoomInBounds(double x1, double x2, double y1, double y2) {

	double fLft, fRgt, fBas, fTop, widmid, hgtmid, fwid, fhgt;

		fLft = Math.min(x1, x2);
		fRgt = Math.max(x1, x2);
		fBas = Math.min(y1, y2);
		fTop = Math.max(y1, y2);
		
		widmid = (fRgt + fLft) / 2;
		hgtmid = (fTop + fBas) / 2;

		// if selected window bounds are too small, make them reasonable

		fwid = fRgt - fLft;
		if (fwid < .1) {
			fLft = widmid - .05;
			fRgt = widmid + .05;
		}
		fhgt = fTop - fBas;
		if (fhgt < .1) {
			fBas = hgtmid - .05;
			fTop = hgtmid + .05;
		}

		min_x_Field.setValue(fLft);
		max_x_Field.setValue(fRgt);
		min_y_Field.setValue(fBas);
		max_y_Field.setValue(fTop);

		// Clearing zoomIn here ends zoom mode after one selection.
		zoomIn = false;
	}

	/**
	 * Adds half the current width and height on each side, which doubles both: [−4, 4] becomes
	 * [−8, 8]. A result wider or taller than 100 is cut to 100 around its centre, so [−40, 40]
	 * gives [−50, 50] rather than [−80, 80].
	 */
	void zoomOutBounds() {
		double xMin, xMax, yMin, yMax, fLft, fRgt, fBas, fTop, widmid, hgtmid, fwid, fhgt;
		
		xMin = leftPlane.getXMinimum();
		xMax = leftPlane.getXMaximum();
		yMin = leftPlane.getYMinimum();
		yMax = leftPlane.getYMaximum();

		fLft = xMin - (xMax - xMin) / 2;
		fRgt = xMax + (xMax - xMin) / 2;
		fTop = yMax + (yMax - yMin) / 2;
		fBas = yMin - (yMax - yMin) / 2;

		widmid = (fRgt + fLft) / 2;
		hgtmid = (fTop + fBas) / 2;

		// if selected window bounds are too large, make them reasonable

		fwid = fRgt - fLft;
		if (fwid > 100) {
			fLft = widmid - 50;
			fRgt = widmid + 50;
		}
		fhgt = fTop - fBas;
		if (fhgt > 100) {
			fBas = hgtmid - 50;
			fTop = hgtmid + 50;
		}

		min_x_Field.setValue(fLft);
		max_x_Field.setValue(fRgt);
		min_y_Field.setValue(fBas);
		max_y_Field.setValue(fTop);
	}

////////////////////////////////////////////////////////////////////
// listeners
////////////////////////////////////////////////////////////////////

	// MouseListener methods

	public void mouseClicked(MouseEvent e) {
		// A click on the ic cover, which is shown while a trajectory runs, stops that trajectory.
		if(e.getSource() == ic) {
			stop = true;
		}
	}

	/**
	 * Entering a plane updates the readout the same way a move would.
	 */
	public void mouseEntered(MouseEvent e) {
 		mouseMoved(e);
	}

	/**
	 * Leaving the left plane hides the readout, the arrow and the cursor.
	 */
	public void mouseExited(MouseEvent e) {

			//left plane
		if (e.getSource() == leftPlane) {
					
			label_x_equals.setVisible(false);
			label_y_equals.setVisible(false);
			label_dxdt1.setVisible(false);
			label_dydt1.setVisible(false);
		
			leftPlane.setDrawVector(false);
			leftPlane.setDrawCursor(false);
			leftPlane.repaint();
		}
	}

	/**
	 * Any press ends a running trajectory. In zoom or equilibrium mode, a press inside the left
	 * plane records the first corner and starts the rectangle.
	 */
	public void mousePressed(MouseEvent e) {

		stop = true;
		
			//left plane
		if (e.getSource() == leftPlane) {

        	double mouse_x = leftPlane.xi2d(e.getPoint().x);
       	 	double mouse_y = leftPlane.yi2d(e.getPoint().y);

			label_x_equals.setVisible(false);
			label_y_equals.setVisible(false);
			label_dxdt1.setVisible(false);
			label_dydt1.setVisible(false);
		
			leftPlane.setDrawVector(false);

			if(zoomIn && inside(leftPlane,mouse_x,mouse_y)) {

				leftPlane.setDrawCursor(false);

				leftPlane.setDrawRectangle(true);
				leftPlane.setX1(mouse_x);
				leftPlane.setY1(mouse_y);
			}

			else if(equilibria && inside(leftPlane,mouse_x,mouse_y)) {

				leftPlane.setDrawCursor(false);

				leftPlane.setDrawRectangle(true);
				leftPlane.setX1(mouse_x);
				leftPlane.setY1(mouse_y);
			}
		}

		// A press away from a focused equation field hides the legend and moves focus to
		// applicationPane.
		if(dxdt_Field.hasFocus() &&
			(e.getX() < dxdt_Field.getX() ||
			e.getX() > dxdt_Field.getX() + dxdt_Field.getWidth() ||
			e.getY() < dxdt_Field.getY() ||
			e.getY() > dxdt_Field.getY() + dxdt_Field.getHeight())) {

			legendCover.setVisible(false);
			applicationPane.requestFocus();
		}

		if(dydt_Field.hasFocus() &&
			(e.getX() < dydt_Field.getX() ||
			e.getX() > dydt_Field.getX() + dydt_Field.getWidth() ||
			e.getY() < dydt_Field.getY() ||
			e.getY() > dydt_Field.getY() + dydt_Field.getHeight())) {

			legendCover.setVisible(false);
			applicationPane.requestFocus();
		}

	}

	/**
	 * On the left plane, a release finishes a zoom or equilibrium selection. The release point
	 * becomes the second corner only if it lies inside the plane; otherwise the last stored corner
	 * is used. Outside those modes, and only when no trajectory thread is marked as running, the
	 * release copies the point into the x0 and y0 fields and starts a trajectory from it.
	 */
	public void mouseReleased(MouseEvent e) {

			//left plane
		if (e.getSource() == leftPlane) {

        	double mouse_x = leftPlane.xi2d(e.getPoint().x);
       	 	double mouse_y = leftPlane.yi2d(e.getPoint().y);

			if (zoomIn) {

				if(inside(leftPlane,mouse_x,mouse_y)) {
					leftPlane.setX2(mouse_x);
					leftPlane.setY2(mouse_y);
				}
	
				leftPlane.setDrawRectangle(false);
		
				zoomInBounds(leftPlane.getX1(), leftPlane.getX2(), leftPlane.getY1(), leftPlane.getY2());		

				mouseMoved(e);

			}
			
			else if (equilibria) {

				if(inside(leftPlane,mouse_x,mouse_y)) {
					leftPlane.setX2(mouse_x);
					leftPlane.setY2(mouse_y);
				}
	
				leftPlane.setDrawRectangle(false);
				leftPlane.repaint();
		
				w1GetEqSearchBounds(leftPlane.getX1(), leftPlane.getY1(), leftPlane.getX2(), leftPlane.getY2());		

				mouseMoved(e);

			}

			else if (!pokrenutThread && inside(leftPlane,mouse_x,mouse_y)) {

				x0_Field.setText(formatedNumber(mouse_x));
				y0_Field.setText(formatedNumber(mouse_y));
				
				pokrenutThread = true;
	
			    stop = true;
				AppThread = null;

				leftPlane.setDrawVector(false);
				leftPlane.setDrawCursor(false);
				leftPlane.repaint();

				AppThread = new ApplicationThread();
				AppThread.setX0(mouse_x);
				AppThread.setY0(mouse_y);

				AppThread.start();
			}
		}
		if (e.getSource() == rightPlane) {

        	double mouse_x = rightPlane.xi2d(e.getPoint().x);
       	 	double mouse_y = rightPlane.yi2d(e.getPoint().y);

			// With a linearization present, a right-plane click draws the linear solution in both
			// directions at once on this thread. It then starts a nonlinear trajectory on the left
			// from the equivalent point (ex + u, ey + v), so the two pictures can be compared.
			if (linState) {

				Graphe(0, mouse_x, mouse_y, 0);	
				Graphe(0, mouse_x, mouse_y, 1);	

				stop = true;			
				AppThread = null;

				AppThread = new ApplicationThread();
				AppThread.setX0(ex + mouse_x);
				AppThread.setY0(ey + mouse_y);

				AppThread.start();
			}
		}
	}

	// MouseMotionListener methods

	public void mouseDragged(MouseEvent e) {

			//left plane
		if (e.getSource() == leftPlane) {

        	// Dragging in zoom or equilibrium mode updates the second corner while the pointer
        	// stays inside the plane.
        	double mouse_x = leftPlane.xi2d(e.getPoint().x);
       	 	double mouse_y = leftPlane.yi2d(e.getPoint().y);

			if (zoomIn && inside(leftPlane,mouse_x,mouse_y)) {
				leftPlane.setX2(mouse_x);
				leftPlane.setY2(mouse_y);
				leftPlane.repaint();
			}
			else if (equilibria && inside(leftPlane,mouse_x,mouse_y)) {
				leftPlane.setX2(mouse_x);
				leftPlane.setY2(mouse_y);
				leftPlane.repaint();
			}
		}
	}

	/**
	 * Shows the readout for the point under the pointer. In zoom or equilibrium mode it draws a
	 * cursor there; otherwise it draws the velocity arrow from the point to the point plus (f, g)
	 * at t = 0. A NaN slope hides the readout.
	 */
	public void mouseMoved(MouseEvent e) {
			//left plane
		if (e.getSource() == leftPlane) {

        	double mouse_x = leftPlane.xi2d(e.getPoint().x);
       	 	double mouse_y = leftPlane.yi2d(e.getPoint().y);
			
        	if (inside(leftPlane, mouse_x, mouse_y)) {
			
				if (zoomIn || equilibria) {
					Double xpom = new Double(dx_eval.evaluate(mouse_x, mouse_y, 0));
					Double ypom = new Double(dy_eval.evaluate(mouse_x, mouse_y, 0));

					if (!xpom.isNaN() && !ypom.isNaN()) {
					
						leftPlane.setX1(mouse_x);
						leftPlane.setY1(mouse_y);
						leftPlane.setDrawCursor(true);
	
						leftPlane.repaint();
	
						label_x_equals.setText("x= "+formatedNumber(mouse_x));
						label_y_equals.setText("y= "+formatedNumber(mouse_y));
	
						label_dxdt1.setText("dx/dt= "+formatedNumber(dx_eval.evaluate(mouse_x, mouse_y, 0)));
						label_dydt1.setText("dy/dt= "+formatedNumber(dy_eval.evaluate(mouse_x, mouse_y, 0)));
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
				else {

					double dx = f(0, mouse_x, mouse_y);
					double dy = g(0, mouse_x, mouse_y);
					Double xpom = new Double(dx);
					Double ypom = new Double(dy);

					if (!xpom.isNaN() && !ypom.isNaN()) {
					
						leftPlane.setX1(mouse_x);
						leftPlane.setY1(mouse_y);
						leftPlane.setX2(mouse_x + dx);
						leftPlane.setY2(mouse_y + dy);
						leftPlane.setDrawVector(true);
	
						label_x_equals.setText("x= "+formatedNumber(mouse_x));
						label_y_equals.setText("y= "+formatedNumber(mouse_y));
						label_dxdt1.setText("dx/dt= "+formatedNumber(dx_eval.evaluate(mouse_x, mouse_y, 0)));
						label_dydt1.setText("dy/dt= "+formatedNumber(dy_eval.evaluate(mouse_x, mouse_y, 0)));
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
			else {
				label_x_equals.setVisible(false);
				label_y_equals.setVisible(false);
				label_dxdt1.setVisible(false);
				label_dydt1.setVisible(false);

				leftPlane.setDrawVector(false);
				leftPlane.setDrawCursor(false);
				leftPlane.repaint();
			}
		}
	}

////////////////////////////////////////////////////////////////////
	
	//// utilities

  // formats a number and strips trailing zeros and a trailing decimal point
  private String formatedNumber(double m) {
  
      // Formats to three decimals, then strips trailing zeros and a bare decimal separator: 1.500
      // gives "1.5" and 2.000 gives "2". The pattern always yields a separator, so the stripping
      // stops there and never removes zeros of the integer part; 10 stays "10".
      String oznaka = formatter.format(m);
  
      while (oznaka.charAt(oznaka.length()-1) == '0') {
        oznaka = oznaka.substring(0,oznaka.length()-1);
      }
      
      if (oznaka.indexOf(formatter.getDecimalFormatSymbols().getDecimalSeparator()) == oznaka.length()-1) {
        oznaka = oznaka.substring(0,oznaka.length()-1);
      }
      
      return oznaka;
  }

////////////////////////////////////////////////////////////////////
  
    private boolean inside(PlaneField pf,double mouse_x,double mouse_y) {
      	// The bounds are inclusive, so a point on an edge counts as inside.
      	if ( mouse_x >= pf.getXMinimum() && mouse_x <= pf.getXMaximum() &&
         	 mouse_y >= pf.getYMinimum() && mouse_y <= pf.getYMaximum()) {
        	return true;
      	} else {
        	return false;
      	}
    }
  
////////////////////////////////////////////////////////////////////  

	public void loadToolHelp(HelpTextLabel2 label) {
		// Calls the base class first, then replaces the label text with this tool's help.
		super.loadToolHelp(label);
		label.setText(
			"Differential System Linearizer\n\n" +
			"Purpose: This solver seeks an equilibrium point in a system of differential " +
			"equations and produces the linearization that approximates the system near the " +
			"equilibrium.\n\n" +
			"To Begin: Enter a system of equations using the same syntax as " +
			"in HPG System Solver." +
			"\n\n" +
			"Explore the system until you find what might be an equilibrium point.\n\n" +
			"Click the Equilibria button, press the mouse down near the equilibrium point " +
			"and drag to enclose the point within a rectangle. " +
			"Release the mouse to find the equilibrium coordinates and create the linearization." +
			"\n\n" +
			"Click the linearization plane to see a linearized solution and the comparable " +
			"system solution." +
			"\n\n" +
			"Systems can be saved and used in subsequent sessions. To store a " +
			"system, enter it in the solver in the usual manner. Then click the [Equations] " +
			"button at the top of the screen." +
			"\n\n" +
			"Click one of the checkboxes to select a position in the list to add, " +
			"get, or delete a system." +
			"\n\n" +
			"Click [Add system to list] to store the current system in the list." +
			"\n\n" +
			"Click [Get system from list] to use the selected system in the solver." +
			"\n\n" +
			"Click [Delete system] to delete the selected system from the list." +
			"\n\n" +
			"Click [New list] to erase all systems in the list." +
			"\n\n" +
			"Click [Save list] to export the list of systems to disk. The file will be " +
			"saved as a .lin file.\n\n" +
			"Click [Open list] to import a list of systems from disk.\n\n" +
			"Click [Return to solver] to exit from the system list." +
			"\n\n" +
			"When a system is saved to disk, all of the current settings are saved as well " +
			"(xmin, xmax, ymin, ymax, tmin, tmax, the initial condition, the value of " +
			"delta t, and the values of the parameters A and B).");
	}

////////////////////////////////////////////////////////////////////
// field accessors

	public  void setDxDtField(String text) {
		dxdt_Field.setText(text);
		// as an edit of the field does: the A and B fields follow the equation
		stateChanged(new ChangeEvent(dxdt_Field));
	}
	
	public  String getDxDtField() {
		return dxdt_Field.getText();
	}

	public  void setDyDtField(String text) {
		dydt_Field.setText(text);
		// as an edit of the field does: the A and B fields follow the equation
		stateChanged(new ChangeEvent(dydt_Field));
	}
	
	public  String getDyDtField() {
		return dydt_Field.getText();
	}

	public  void setMinXField(double value) {
		min_x_Field.setValue(value);
	}
	
	public  double getMinXField() {
		return min_x_Field.getValue();
	}

	public  void setMinYField(double value) {
		min_y_Field.setValue(value);
	}
	
	public  double getMinYField() {
		return min_y_Field.getValue();
	}
		
	public  void setMinTField(double value) {
		min_t_Field.setValue(value);
	}
	
	public  double getMinTField() {
		return min_t_Field.getValue();
	}

	public  void setMaxXField(double value) {
		max_x_Field.setValue(value);
	}
	
	public  double getMaxXField() {
		return max_x_Field.getValue();
	}
		
	public  void setMaxYField(double value) {
		max_y_Field.setValue(value);
	}
	
	public  double getMaxYField() {
		return max_y_Field.getValue();
	}
		
	public  void setMaxTField(double value) {
		max_t_Field.setValue(value);
	}
	
	public  double getMaxTField() {
		return max_t_Field.getValue();
	}
		
	public  void setX0Field(double value) {
		x0_Field.setValue(value);
	}
	
	public  double getX0Field() {
		return x0_Field.getValue();
	}
		
	public  void setY0Field(double value) {
		y0_Field.setValue(value);
	}
	
	public  double getY0Field() {
		return y0_Field.getValue();
	}
		
	public  void setT0Field(double value) {
		t0_Field.setValue(value);
	}
	
	public  double getT0Field() {
		return t0_Field.getValue();
	}

	public  void setAField(double value) {
		A_Field.setValue(value);
	}
	
	public  double getAField() {
		return A_Field.getValue();
	}

	public  void setBField(double value) {
		B_Field.setValue(value);
	}
	
	public  double getBField() {
		return B_Field.getValue();
	}

	public  void setDeltaTField(double value) {
		delta_t_Field.setValue(value);
	}
	
	public  double getDeltaTField() {
		return delta_t_Field.getValue();
	}

	/**
	 * Flips fieldState the way the Hide/Show Field button does, redraws both planes, and redraws
	 * an active linearization that the redraw erased.
	 */
	public  void setShowField(boolean draw) {
		stop = true;
		fieldState = ! fieldState;
		vectorField();
		vectorField2();
		if (fieldState) {
			hideFieldButton.setText("Hide Field");
		} else {
			hideFieldButton.setText("Show Field");
		}
		if (linState) {
			DisplayEquilibrium(ex, ey);
		}
	}

	public  boolean getShowField() {
		return fieldState;
	}
}

/*
 * Builds an interactive tool for the planar linear system x' = a x + b y, y' = c x + d y, with
 * every component placed by absolute pixel positions on one panel. The matrix entries a, b, c, d
 * are shared fields written by the sliders, the number fields and clicks on a trace-determinant
 * plane. Each change recomputes trace, determinant and discriminant, classifies the equilibrium,
 * updates the labels and the eigenvalue plot, and redraws the slope field (with optional
 * eigenlines) on the phase plane. A release on the phase plane starts a worker thread that
 * integrates a solution forward and backward with fourth-order Runge-Kutta and draws it; the
 * volatile stop flag, raised by the slider and field handlers, the toggle buttons and a new click,
 * ends that loop. Helpers pass results through fields such as trace, dterm, dscrm, classClr and
 * the lx/ly clip values, so they must run in the order their callers use.
 */
package com.telreno.tools.mathtools.LinearPhasePortraits;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.MatrixBracket;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyNumberField;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//*************************************************************************************************************************	
//***MathFrame class***********************************************************************************************************
//****************************************************************************************************************************

public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener, MouseMotionListener
{

	//*************************************************************************************************************************
	//***CONSTANTS AND VARIABLES***********************************************************************************************
	//*************************************************************************************************************************
	
	private class ApplicationThread extends Thread							//opens new thread for animating phase line
	{
		ApplicationThread () { }
			/**
			 * Clears stop before drawing, so the stop request raised by the click that created
			 * this thread does not end the new animation at once; animate stays true for the whole
			 * run, which keeps the hover handlers from touching the phase plane meanwhile.
			 */
			public void run () {  
				stop = false;   				  			
				animate = true;
				animate();
				animate = false;}}	 			
	/**
	 * Each release on the phase plane replaces this reference with a fresh thread; the previous
	 * thread is not joined.
	 */
	private ApplicationThread AppThread = null;				//default null, used for creating a thread						
	/**
	 * Volatile because stop is written on the event thread and read in the worker's loops, and
	 * animate is written by the worker and read by the mouse handlers.
	 */
	private volatile boolean animate, stop;							//animate: true when animating phase line, stop: flag to stop animation
	/**
	 * Raised while a number-field handler moves its slider, so if the slider reports that change,
	 * the slider branch of stateChanged is skipped and no trace-plane snapping or second redraw
	 * happens.
	 */
	private boolean upolju = false;							//sliders synchronization
	
	//*************************************************************************************************************************
	//***GLOBAL VARIABLES******************************************************************************************************
	
	//CONSTANTS*******************************************************************************************************************	
	private static double tstep = 1.0/512;			//time step
	private static double hstep = tstep/2;			//half of a time step for Runge-Kutta
	/**
	 * Compared with != in the eigenline drawing test, so a slope left at this value suppresses
	 * both eigenlines.
	 */
	private static double NAN = 987656789;			//marks an undefined eigenline slope (no eigenline to draw)
	/**
	 * With this slope LinearClip computes x = 3/1e10 at the top and bottom edges of the -3..3
	 * view, so the drawn line lies on the y-axis to the eye.
	 */
	private static double vertical = Math.pow(10,10);	//eigenline's slope when it's vertical line (infinity) 
	/**
	 * One snap window shared by the slider snapping in stateChanged, TraceProximity,
	 * DtermProximity and the closed-orbit test in animate.
	 */
	private static double nearZero = .05;				//when to make tr,det, a or b 0, or set tr=2sqrt(det)
	
	//VARIABLES*******************************************************************************************************************
	private double x, y;										//initial point's coordinates
	/**
	 * Written by DEcoords; repaintVector reads them as the tip of the hover arrow.
	 */
	private double outx, outy;									//final point coordinates
	/**
	 * Overwritten by DEcoords and by rungeKutta4 with the averaged slope of the last step; animate
	 * reads them to end a pass when the solution has nearly come to rest.
	 */
	private double dx, dy; 										//rhs of the differential equations
	/**
	 * The single copy of the matrix: slider and field handlers and TraceDetToMatrix write it, and
	 * the dx/dy methods read it for integration and the slope field.
	 */
	private double a, b, c, d;									//a,b,c,d are elements of the rhs matrix
	/**
	 * Set by LinearParams and Complex and cleared by Classification when it snaps to repeated
	 * eigenvalues; EigenLines draws nothing while it is true.
	 */
	private boolean complex = false;							//set to true if discriminant is negative
	private boolean traceFlag = false;		//Show/hide the trace-determinant plane
	private boolean eValues = false; 		//Show/hide the eigenvalues plane
	private boolean eLines = false;  		//Show/hide the eigenlines
	/**
	 * Derived from a..d by LinearParams, or set directly from a click on the trace-determinant
	 * plane; Classification may overwrite dterm and dscrm, and setLambdaText recomputes dscrm.
	 */
	private double trace;									//matrix trace
    private double dterm;									//matrix determinant
    private double dscrm;									//matrix discriminant	
    /**
     * Picked by Classification (or set in defaultValues) and used for solution curves, eigenlines,
     * the hover arrow and the eigenvalue labels and dots.
     */
    private Color classClr;									//set the class color corresponding to the selected matrix
    /**
     * Output of LinearClip, read immediately afterward by EigenLines to draw one line.
     */
    private double lx1, lx2, ly1, ly2; 						//line clipping coordinates
    //NUMBER FORMAT***************************************************************************************************************
   
    private java.text.DecimalFormat formatter = new java.text.DecimalFormat ("0.00");
    
	//SET COORDINATES FOR ELEMENTS************************************************************************************************	
    //drawing area***************************************************************************************************************
    private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5, rulerh6, rulerh7, rulerh8, rulerh9,rulerh10, rulerh11,rulerh12, 
    rulerh13, rulerh14,rulerh15,rulerh16;
    /**
     * The rulerh values are x pixel positions and the rulerv values y pixel positions in
     * applicationPane's null layout; jbInit computes them all before any init method reads them.
     */
    private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6, rulerv7, rulerv8, rulerv9, rulerv10, rulerv11, rulerv12,
    rulerv13,rulerv14,rulerv15,rulerv16, rulerv17;    

    //LABELS************************************************************************************************************
    MyTextLabel label_equationX = new MyTextLabel();			//label when showing x(0) 
    MyTextLabel label_equationY = new MyTextLabel();			//label when showing y(0)
    MyTextLabel label_X_value = new MyTextLabel();			//label for showing x(0) value
    MyTextLabel label_Y_value = new MyTextLabel();			//label for showing y(0) value
    MyTextLabel label_equationTr = new MyTextLabel();		//label when showing tr value
    MyTextLabel label_equationDet = new MyTextLabel();		//label when showing det value
    MyTextLabel label_Tr_value = new MyTextLabel();			//label for showing tr result  
    MyTextLabel label_Det_value = new MyTextLabel();		//label for showing det result
    MyTextLabel label_equationL1 = new MyTextLabel();		//label when showing lambda1 value
    MyTextLabel label_equationL2 = new MyTextLabel();		//label when showing lambda2 value
    MyTextLabel label_L1_value = new MyTextLabel();			//label for showing lambda1 result 
    MyTextLabel label_L2_value = new MyTextLabel();			//label for showing lambda2 result   
    /**
     * Axis titles; the Tr/Det and Re/Im ones start hidden and follow the trace and eigenvalue
     * toggles.
     */
    MyTextLabel label_x = new MyTextLabel();
    MyTextLabel label_y = new MyTextLabel();  
    MyTextLabel label_TrA = new MyTextLabel();
    MyTextLabel label_DetA = new MyTextLabel(); 
    MyTextLabel label_Re = new MyTextLabel();
    MyTextLabel label_Im = new MyTextLabel(); 
    MyTextLabel label_A = new MyTextLabel();
    MyTextLabel label_name = new MyTextLabel(); 			//label for the name of the critical point 
    
    //BUTTONS**************************************************************************************************************
    JButton eigenlinesButton = new JButton();			//button for enabling eigenlines plot
    JButton clearButton = new JButton();							//button for clearing solution curves
   	JButton traceButton = new JButton();  //show/hide trace and det planes
   	JButton eigenvaluesButton = new JButton();  //show/hide eigenvalue plane 
	
	
    //SLIDERS AND SLIDERS LABELS*****************************************************************************************
	MyJSlider a_Slider = new MyJSlider (-5, 5, 0.01, 0.5, 1.00, "0");	
	MyTextLabel label_a_slider = new MyTextLabel("a");	// label when showing a slider
	MyTextLabel label_a_value = new MyTextLabel();	// label when showing value
	/**
	 * Slider starting positions are set in initSliders to a=0, b=1, c=1, d=0, matching the
	 * companion matrix built by defaultValues.
	 */
	MyJSlider b_Slider = new MyJSlider (-5, 5, 0.01, 0.5, 1.00, "0");	
	MyTextLabel label_b_slider = new MyTextLabel("b");	
	MyTextLabel label_b_value = new MyTextLabel();
	MyJSlider c_Slider = new MyJSlider (-5, 5, 0.01, 0.5, 1.00, "0");	
	MyTextLabel label_c_slider = new MyTextLabel("c");	
	MyTextLabel label_c_value = new MyTextLabel();
	MyJSlider d_Slider = new MyJSlider (-5, 5, 0.01, 0.5, 1.00, "0");	
	MyTextLabel label_d_slider = new MyTextLabel("d");	
	MyTextLabel label_d_value = new MyTextLabel();
	
	
	
	//NUMBER FIELDS***********************************************************************************************************
	MyNumberField a_Field = new MyNumberField("0.00");
	MyNumberField b_Field = new MyNumberField("0.00");
	MyNumberField c_Field = new MyNumberField("0.00");
	MyNumberField d_Field = new MyNumberField("0.00");
	
	//NUMBER FIELDS LABELS********************************************************************************************************
	MyTextLabel label_a_field = new MyTextLabel();			//label for a number field
	MyTextLabel label_b_field = new MyTextLabel();			//label for b number field
	MyTextLabel label_c_field = new MyTextLabel();			//label for c number field
	MyTextLabel label_d_field = new MyTextLabel();			//label for d number field
	
	//LEFT AND RIGHT BRACKETS OF MATRIX A*****************************************************************************************
	MatrixBracket leftBracket = new MatrixBracket(true);
	MatrixBracket rightBracket = new MatrixBracket(false);

	//PLANES*********************************************************************************************************************
    public PlaneFieldChild resultPlane;			// :: 		PhaseLine plane with 1. slope field ,2. solution  
    																			//			3. eigenlines (optional)   
	public PlaneFieldChild2 resultPlane2;			// TraceDet plane for interactive selecting trace and determinant 
	public PlaneFieldChild3 resultPlane3;			// ComplPlane for displaying the complex eigenvalues  
    
	//INVISIBLE COVER for gui component that prevented eventhandling**********************************************************************************
	InvisibleCover cover = new InvisibleCover();
	
	//***********************************************************************************************************************
	//MISCELANEOUS VARIABLES
    Graphics2D g2d;
    /**
     * Holds the most recently constructed frame.
     */
    public static MathFrame instance;		
    JPanel applicationPane; 			//pane holding all components
    
	//*************************************************************************************************************************
	//***INITIALIZATION CONSTRUCTOR********************************************************************************************
	//*************************************************************************************************************************
	
    public MathFrame () 										//constructor
    {
		enableEvents (AWTEvent.WINDOW_EVENT_MASK);
		// Published before jbInit, so the static reference is set even if building the components
		// throws, since that exception is only printed.
		instance = this;
		try { jbInit (); }
		catch (Exception e) { e.printStackTrace(); }
    }
	
	
	//*************************************************************************************************************************
	//***METHOD THAT ADDS ALL COMPONENTS TO MATH FRAME PANE*********************************************************************
	//*************************************************************************************************************************
	
    private void jbInit () throws Exception
    {
	    // Order matters here: the planes are created before the rulers feed their bounds, every
	    // ruler is set before any setBounds call, defaultValues puts values in a..d before
	    // slopeField evaluates the field, and drawTDplane paints plane 2's background once.
	    setLayout (new BorderLayout());
		setBackground (com.telreno.tools.swingmath.Colors.toolBackground);

		applicationPane = new JPanel ();
		applicationPane.setLayout (null);
		applicationPane.setBackground (com.telreno.tools.swingmath.Colors.toolBackground);
		applicationPane.setForeground (Colors.red);
	

// Add InvisibleCover that prevents events spilling from LWC to Applet
		cover.setSize (new Dimension (776, 550));
		applicationPane.add (cover);

//****CREATE PLANES************************************************************************************
		
		resultPlane = new PlaneFieldChild();
		resultPlane2 = new PlaneFieldChild2();
		resultPlane3 = new PlaneFieldChild3();

		
		add (applicationPane);
	    
		//SET COORDINATES FOR ELEMENTS********************************************************************************************
	    //drawing area***************************************************************************************************************
	    rulerh1 = 95;
	    rulerh2 = rulerh1+208;
	    rulerh3 = rulerh2+132-8;
	    rulerh4 = rulerh3+300;
	    
	 // interval in rulerh for results
	    rulerh5 = rulerh1+15;
	    rulerh6 = rulerh5+63;
	    
	 
	    rulerh7 = rulerh1+25;
	    rulerh8 = rulerh7+66+29;
	    rulerh9 = rulerh1+80;
	    
	    rulerh11 = rulerh2 - 40;	// lambda values
	    rulerh10 = rulerh11 - 40; // lambda labels
	    rulerh12 = rulerh1 + 156 + 1;		// eigenvalues button
	    
	    rulerh13 = rulerh3+51+1;		// eigenlines button
	    
	    rulerh15 = rulerh4-45;	// x(0), y(0) values
	    rulerh14 = rulerh15-55;	 	// x(0), y(0) labels
	    
	    // rulerh16 = 627 is the left edge of the b and d sliders and of the x(0), y(0) caption
	    // column.
	    rulerh16 = rulerh3 + 200;
	    
	    // Vertical layout: rulerv1 = 26 is the top of the planes, rulerv2 = 234 begins the matrix
	    // area and rulerv3 = 326 the rows under the phase plane.
	    rulerv1 = 26;	// upper beginning of analysis plane
	    rulerv2 = rulerv1+208; 	// matrix A area  
	    rulerv3 = rulerv1+300;
	    
	    rulerv4 = rulerv2 + 20-2; // Tr A
	    rulerv5 = rulerv4 + 20-3; // Det A
	    
	    rulerv6 = rulerv2+90-5-4;  // A = 
	    rulerv7 = (rulerv2+75-5-4);  // a, b fields  
	    rulerv8 = rulerv7 + 30;  // c, d fields
	    // rulerv9 = 382 is the top of the eigenvalue plane; rulerv12 = 402 and rulerv13 = 422 are
	    // its lambda rows and rulerv11 = 482 the button row under it.
	    rulerv9 = rulerv2+159-1-5-4-1;		// eigenvalue plane
	    rulerv10 = rulerv9 + 80;
	    rulerv11 = rulerv10 + 26 -6;
	    rulerv12 = rulerv9 + 20;
	    rulerv13 = rulerv12 + 20;		
	    
	    // rulerv14 = 350 and rulerv15 = 377 are the two text rows under the phase plane, rulerv16
	    // = 420 and rulerv17 = 465 the two slider rows.
	    rulerv14 = rulerv3 + 24;
	    
	    rulerv15 = rulerv14 + 27;
	    
	    rulerv16 = rulerv14 + 70;

	    rulerv17 = rulerv16 + 45;
	    
	    
	    
	 
	    // Only the phase plane and the trace-determinant plane receive mouse events; the
	    // eigenvalue plane only displays.
	    initResultPlane();    //initializes the phase plane
		resultPlane.addMouseListener (this);
		resultPlane.addMouseMotionListener (this);
		applicationPane.add (resultPlane);
		
	    initResultPlane2();    //initializes TraceDetFrame page (PF2)
	    resultPlane2.addMouseListener (this);
	    resultPlane2.addMouseMotionListener (this);
	    applicationPane.add (resultPlane2);
	    
	    initResultPlane3();		//initializes ComplPlane page (PF3)
	    applicationPane.add (resultPlane3);
		
	    initLabels();
	    initButtons();
	    initSliders();
	    initNumberFields();
	    initMatrixBrackets();

	    // Runs after the labels exist, because setLambdaText writes into them.
	    defaultValues();
	    
	    slopeField();

	    drawTDplane();		//draws the trace det plane
	    
    }
    
    //*************************************************************************************************************************
    //***SET DEFAULT VALUES FOR DIFFERENT VARIABLES****************************************************************************
    //**************************************************************************************************************************
    
    void defaultValues() {
    	// Trace 0 and determinant -1 through TraceDetToMatrix give a=0, b=1, c=1, d=0, the same
    	// values the sliders and fields start with; that matrix is a saddle, matching the initial
    	// saddle label and color set here without calling Classification.
    	stop = false;
    	trace = 0.0;
		dterm = -1.0;
		TraceDetToMatrix(trace, dterm);
		classClr = Colors.lppEigenBlue;
		resultPlane.setDrawColor(classClr);
		setLambdaText();
    }
    
  //*************************************************************************************************************************
    //***METHOD THAT INITIALIZES AND REFERENCES ACTIONLISTENER, ADDS BUTTONS TO THE FRAME**************************************
    //**************************************************************************************************************************
    void initButtons()
    {
        clearButton.setUI(new MyButtonUI(clearButton));
        clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
	    // The eigenlines button starts at rulerh13 = rulerh3 + 52, just right of this 51-pixel
	    // button on the same row.
	    clearButton.setBounds(new Rectangle(rulerh3, rulerv14, 51, 20));
	    
	    clearButton.setFont(Fonts.getLabelFont());
	    clearButton.setBackground(Colors.toolBackground);
	    clearButton.setForeground (Colors.buttonText);
	    clearButton.setText("clear");
	    applicationPane.add(clearButton);
	    
	    eigenlinesButton.setUI(new MyButtonUI(eigenlinesButton));
	    eigenlinesButton.addActionListener(new MathFrame_eigenlinesButton_actionAdapter(this));
	    eigenlinesButton.setBounds(new Rectangle(rulerh13, rulerv14, 86, 20));
	    
	    eigenlinesButton.setFont(Fonts.getLabelFont());
	    eigenlinesButton.setBackground(Colors.toolBackground);
	    eigenlinesButton.setForeground (Colors.buttonText);
	    eigenlinesButton.setText("eigenlines");
	    applicationPane.add(eigenlinesButton);
	    
	    traceButton.setUI(new MyButtonUI(traceButton));
	    traceButton.addActionListener(new MathFrame_traceButton_actionAdapter(this));
	    // The eigenvalues button starts at rulerh12 = rulerh1 + 157, just right of this 156-pixel
	    // button.
	    traceButton.setBounds(new Rectangle(rulerh1, rulerv11, 156, 20));
	    
	    traceButton.setFont(Fonts.getLabelFont());
	    traceButton.setBackground(Colors.toolBackground);
	    traceButton.setForeground (Colors.buttonText);
	    traceButton.setText("trace & determinant");
	    applicationPane.add(traceButton);
	    
	    eigenvaluesButton.setUI(new MyButtonUI(eigenvaluesButton));
	    eigenvaluesButton.addActionListener(new MathFrame_eigenvaluesButton_actionAdapter(this));
	    eigenvaluesButton.setBounds(new Rectangle(rulerh12, rulerv11, 96, 20));
	    
	    eigenvaluesButton.setFont(Fonts.getLabelFont());
	    eigenvaluesButton.setBackground(Colors.toolBackground);
	    eigenvaluesButton.setForeground (Colors.buttonText);
	    eigenvaluesButton.setText("eigenvalues");
	    applicationPane.add(eigenvaluesButton);
    }
    
   //**************************************************************************************************************************
    //***METHOD THAT SETS FORMAT AND ADDS TEXT LABELS TO THE FRAME**************************************************
   
    void initLabels()
    {
	    
	    //label which shows the current value of x(0)
	    label_equationX.setColor(Colors.textColor);
	    // The x(0) and y(0) captions stay visible; their value labels are shown only while the
	    // cursor is over the phase plane, by setCoordinateText.
	    label_equationX.setBounds(new Rectangle(rulerh14, rulerv14, 55, 20));
	    label_equationX.setText("x(0) = ");
	    label_equationX.alignRight();
	    
	    label_X_value.setColor(Colors.textColor); 
	    label_X_value.setBounds(new Rectangle(rulerh15, rulerv14, 45, 20));
	    label_X_value.alignRight();
	    label_X_value.setVisible(false);
	    
	    //label which shows the current value of y(0)
	    label_equationY.setColor(Colors.textColor);
	    label_equationY.setBounds(new Rectangle(rulerh14, rulerv15, 55, 20));
	    label_equationY.setText("y(0) = ");
	    label_equationY.alignRight();
	    
	    label_Y_value.setColor(Colors.textColor); 
	    label_Y_value.setBounds(new Rectangle(rulerh15, rulerv15, 45, 20));
	    label_Y_value.alignRight();
	    label_Y_value.setVisible(false);
	    
	  //label which shows equation for Tr
	    label_equationTr.setColor(Colors.textColor);
	    label_equationTr.setBounds(new Rectangle(rulerh5, rulerv4, 63, 17));
	    label_equationTr.setText("Tr A = ");
	    label_equationTr.alignRight();
	    label_equationTr.setVisible(false);
	    
	    //label which shows the current value of the Tr result
	    label_Tr_value.setColor(Colors.textColor); 
	    // Initial texts 0.00 and -1.00 match the default trace and determinant; the pair stays
	    // hidden until the trace plane is switched on.
	    label_Tr_value.setBounds(new Rectangle(rulerh6, rulerv4, 52, 17));
	    label_Tr_value.setText("0.00");
	    label_Tr_value.alignRight();
	    label_Tr_value.setVisible(false);
	    
	    //label which shows equation for Det
	    label_equationDet.setColor(Colors.textColor);
	    label_equationDet.setBounds(new Rectangle(rulerh5, rulerv5, 63, 20));
	    label_equationDet.setText("Det A = ");
	    label_equationDet.alignRight();
	    label_equationDet.setVisible(false);
	   
	    //label which shows the current value of the Det result
	    label_Det_value.setColor(Colors.textColor); 
	    label_Det_value.setBounds(new Rectangle(rulerh6, rulerv5, 52, 20));
	    label_Det_value.setText("-1.00");
	    label_Det_value.alignRight();
	    label_Det_value.setVisible(false);
	    
	    //label which shows the current value of lambda 1
	    label_equationL1.setColor(Colors.textColor);
	    label_equationL1.setBounds(new Rectangle(rulerh10, rulerv12, 40, 20));
	    label_equationL1.setText(GreekLetter.lambda+"1 = ");
	    label_equationL1.setSubscript(1,1);
	    label_equationL1.alignRight();
	    label_equationL1.setVisible(false);	    

	    label_L1_value.setColor(Colors.textColor); 
	    label_L1_value.setBounds(new Rectangle(rulerh11, rulerv12, 140, 20));
	    label_L1_value.alignLeft();
	    label_L1_value.setVisible(false);
	    
	    
	    label_equationL2.setColor(Colors.textColor);
	    label_equationL2.setBounds(new Rectangle(rulerh10, rulerv13, 40, 20));
	    label_equationL2.setText(GreekLetter.lambda+"2 = ");
	    label_equationL2.setSubscript(1,1);
	    label_equationL2.alignRight();
	    label_equationL2.setVisible(false);	    

	    label_L2_value.setColor(Colors.textColor); 
	    label_L2_value.setBounds(new Rectangle(rulerh11, rulerv13, 140, 20));	    
	    label_L2_value.alignLeft();
	    label_L2_value.setVisible(false);
	    
	    
	    label_x.setColor(Colors.textColor);
	    // Axis titles are offset from the planes' bounds so they sit at the ends of the drawn
	    // axes.
	    label_x.setBounds(new Rectangle(rulerh4+7, rulerv1+150-12, 30, 20));
	    label_x.setText("x");
	    label_x.alignLeft();
	    
	    label_y.setColor(Colors.textColor);
	    label_y.setBounds(new Rectangle(rulerh3+150-3, rulerv1-7-20, 30, 20));
	    label_y.setText("y");
	    label_y.alignLeft();
	    
	    label_A.setColor(Colors.textColor);
	    label_A.setBounds(new Rectangle(rulerh1-50, rulerv6, 50, 20));
	    label_A.setText("A = ");
	    label_A.alignRight();
	    
	    label_TrA.setColor(Colors.textColor);
	    label_TrA.setBounds(new Rectangle(rulerh2+7, rulerv1+104-12, 30, 20));
	    label_TrA.setText("Tr A");
	    label_TrA.alignLeft();
	    label_TrA.setVisible(false);
	    
	    label_DetA.setColor(Colors.textColor);
	    label_DetA.setBounds(new Rectangle(rulerh1+104-20, rulerv1-7-20, 40, 20));
	    label_DetA.setText("Det A");
	    label_DetA.alignLeft();
	    label_DetA.setVisible(false);
	    
	    
	    label_Re.setColor(Colors.textColor);
	    label_Re.setBounds(new Rectangle(rulerh9+7, rulerv9+40-12, 30, 20));
	    label_Re.setText("Re");
	    label_Re.alignLeft();
	    label_Re.setVisible(false);
	    
	    label_Im.setColor(Colors.textColor);
	    label_Im.setBounds(new Rectangle(rulerh1+40-8, rulerv9-7-20, 30, 20));
	    label_Im.setText("Im");
	    label_Im.alignLeft();
	    label_Im.setVisible(false);
	    
	    label_name.setColor(Colors.textColor);		//name of the selected matrix
	    // Starts as saddle to match the default matrix; Classification rewrites it on every
	    // change.
	    label_name.setBounds(new Rectangle(rulerh3, rulerv15, 160, 20));
	    label_name.setText("saddle ");
	    label_name.alignLeft();
	    
	    label_a_field.setColor(Colors.textColor);
	    label_a_field.setText("a ");
	    // Each field caption is a 15-pixel box ending where its number field begins.
	    label_a_field.setBounds(new Rectangle(rulerh7-15, rulerv7, 15, 20));
	    label_a_field.alignRight();
	    
	    label_b_field.setColor(Colors.textColor);
	    label_b_field.setText("b ");
	    label_b_field.setBounds(new Rectangle(rulerh8-15, rulerv7, 15, 20));
	    label_b_field.alignRight();
	    
	    label_c_field.setColor(Colors.textColor);
	    label_c_field.setText("c ");
	    label_c_field.setBounds(new Rectangle(rulerh7-15, rulerv8, 15, 20));
	    label_c_field.alignRight();
	    
	    label_d_field.setColor(Colors.textColor);
	    label_d_field.setText("d ");
	    label_d_field.setBounds(new Rectangle(rulerh8-15, rulerv8, 15, 20));
	    label_d_field.alignRight();
	   
	    applicationPane.add(label_equationX);
	    applicationPane.add(label_equationY);
	    applicationPane.add(label_X_value);
	    applicationPane.add(label_Y_value);
	    
	    applicationPane.add(label_equationTr);
	    applicationPane.add(label_equationDet);
	    applicationPane.add(label_Tr_value);
	    applicationPane.add(label_Det_value);
	    applicationPane.add(label_equationL1);
	    applicationPane.add(label_equationL2);
	    applicationPane.add(label_L1_value);
	    applicationPane.add(label_L2_value);
	    applicationPane.add(label_x);
	    applicationPane.add(label_y);
	    applicationPane.add(label_A);
	    applicationPane.add(label_TrA);
	    applicationPane.add(label_DetA);
	    applicationPane.add(label_Re);
	    applicationPane.add(label_Im);
	    applicationPane.add(label_name);
	    applicationPane.add(label_a_field);
	    applicationPane.add(label_b_field);
	    applicationPane.add(label_c_field);
	    applicationPane.add(label_d_field);	
	    
	    
	    label_a_slider.setColor(Colors.textColor);
	    label_a_slider.setText("a");
	    // Slider captions sit 20 pixels left of the slider columns, on the same rows as the value
	    // labels.
	    label_a_slider.setBounds(new Rectangle(rulerh3-20, rulerv16+17, 10, 20));
	    label_a_slider.alignRight();
	    applicationPane.add(label_a_slider);
	    
	    label_b_slider.setColor(Colors.textColor);
	    label_b_slider.setText("b");
	    label_b_slider.setBounds(new Rectangle(rulerh16-20, rulerv16+17, 10, 20));
	    label_b_slider.alignRight();
	    applicationPane.add(label_b_slider);
	    
	    label_c_slider.setColor(Colors.textColor);
	    label_c_slider.setText("c");
	    label_c_slider.setBounds(new Rectangle(rulerh3-20, rulerv17+17, 10, 20));
	    label_c_slider.alignRight();
	    applicationPane.add(label_c_slider);
	    
	    label_d_slider.setColor(Colors.textColor);
	    label_d_slider.setText("d");
	    label_d_slider.setBounds(new Rectangle(rulerh16-20, rulerv17+17, 10, 20));
	    label_d_slider.alignRight();
	    applicationPane.add(label_d_slider);
	    
	    
    }
    
  //****************************************************************************************************************************
    //***METHOD THAT SETS FORMAT AND ADDS SLIDERS TO THE FRAME***********************************************************************************
    void initSliders()
    {
    	//A SLIDER*********************************************************************************************************************
	    a_Slider.setBackground (Colors.toolBackground);
	    a_Slider.setForeground (Colors.sliderLabels);
	    a_Slider.setFont (new java.awt.Font (BasicMathFrame.getFontName(), java.awt.Font.PLAIN, 10));
	    // Each slider follows one pattern: start value, labels every 5 units, clicks snapping to
	    // multiples of 0.5, a value label placed just right of the slider's position read after
	    // constrain, and this frame added as listener last, so the setup values never reach
	    // stateChanged.
	    a_Slider.setDoubleValue (0.00);		 	//initial value
	    a_Slider.setLabelSpacing (5.0);
	    a_Slider.setClickSnapValue (0.5);	//when clicked snaps to multiples of 0.5
	   
	    a_Slider.constrain(rulerh3-10-2, rulerv16, 36, 12, 5);
		
		a_Slider.addValueLabel(label_a_value);
		label_a_value.setColor(Colors.textColor);
		
		label_a_value.setNumberFormat("0.00");

		label_a_value.setBounds(new Rectangle(a_Slider.getX()+a_Slider.getWidth(), rulerv16+17, 50, 20));
		
		applicationPane.add(label_a_value);
		applicationPane.add (a_Slider);		
		a_Slider.addChangeListener (this);
	    
	    //B SLIDER*********************************************************************************************************************
	    b_Slider.setBackground (Colors.toolBackground);
	    b_Slider.setForeground (Colors.sliderLabels);
	    b_Slider.setFont (new java.awt.Font (BasicMathFrame.getFontName(), java.awt.Font.PLAIN, 10));
	    b_Slider.setDoubleValue (1.00);		 	//initial value
	    b_Slider.setLabelSpacing (5.0);
	    b_Slider.setClickSnapValue (0.5);	//when clicked snaps to multiples of 0.5

	    b_Slider.constrain(rulerh16-10-2, rulerv16, 36, 12, 5);
		
		b_Slider.addValueLabel(label_b_value);
		label_b_value.setColor(Colors.textColor);
		
		label_b_value.setNumberFormat("0.00");
		label_b_value.setBounds(new Rectangle(b_Slider.getX()+b_Slider.getWidth(), rulerv16+17, 50, 20));
		
		applicationPane.add(label_b_value);
		applicationPane.add (b_Slider);		
		b_Slider.addChangeListener (this);
	    
	  //C SLIDER*********************************************************************************************************************
	    c_Slider.setBackground (Colors.toolBackground);
	    c_Slider.setForeground (Colors.sliderLabels);
	    c_Slider.setFont (new java.awt.Font (BasicMathFrame.getFontName(), java.awt.Font.PLAIN, 10));
	    c_Slider.setDoubleValue (1.00);		 	//initial value
	    c_Slider.setLabelSpacing (5.0);
	    c_Slider.setClickSnapValue (0.5);	//when clicked snaps to multiples of 0.5
	   
	    
	    c_Slider.constrain(rulerh3-10-2, rulerv17, 36, 12, 5);
		
		c_Slider.addValueLabel(label_c_value);
		label_c_value.setColor(Colors.textColor);
		
		label_c_value.setNumberFormat("0.00");
		label_c_value.setBounds(new Rectangle(c_Slider.getX()+c_Slider.getWidth(), rulerv17+17, 50, 20));
		
		applicationPane.add(label_c_value);
		applicationPane.add (c_Slider);		
		c_Slider.addChangeListener (this);
	    
	   //D SLIDER*********************************************************************************************************************
	    d_Slider.setBackground (Colors.toolBackground);
	    d_Slider.setForeground (Colors.sliderLabels);
	    d_Slider.setFont (new java.awt.Font (BasicMathFrame.getFontName(), java.awt.Font.PLAIN, 10));
	    d_Slider.setDoubleValue (0.00);		 	//initial value
	    d_Slider.setLabelSpacing (5.0);
	    d_Slider.setClickSnapValue (0.5);	//when clicked snaps to multiples of 0.5
	    
	    d_Slider.constrain(rulerh16-10-2, rulerv17, 36, 12, 5);
		
		d_Slider.addValueLabel(label_d_value);
		label_d_value.setColor(Colors.textColor);
		
		label_d_value.setNumberFormat("0.00");
		label_d_value.setBounds(new Rectangle(d_Slider.getX()+d_Slider.getWidth(), rulerv17+17, 50, 20));
		
		applicationPane.add(label_d_value);
		applicationPane.add (d_Slider);		
		d_Slider.addChangeListener (this);
    }
    
  //*************************************************************************************************************************
    //***METHOD THAT SETS FORMAT AND ADDS NUMBERFIELDS TO THE FRAME*********************************************************
    
    void initNumberFields()
    {

	   
    	// Fields accept -5..5 like the sliders and start at 0, 1, 1, 0; the listener is added
    	// after setValue, so the starting value does not reach stateChanged.
    	a_Field.setBounds(new Rectangle(rulerh7, rulerv7, 66, 19));
	    a_Field.setBackground(Colors.toolBackground);
	    a_Field.setForeground(Colors.textColor);
	    a_Field.setMinimum(-5.0);
	    a_Field.setMaximum(5.0);
	    a_Field.setValue(0.0);
	    a_Field.setActionOnKeyReleased(false);
	    
	    a_Field.addChangeListener(this);
	    applicationPane.add(a_Field);
	
	    b_Field.setBounds(new Rectangle(rulerh8, rulerv7, 66, 19));
	    b_Field.setBackground(Colors.toolBackground);
	    b_Field.setForeground(Colors.textColor);
	    b_Field.setMinimum(-5.0);
	    b_Field.setMaximum(5.0);
	    b_Field.setValue(1.0);
	    b_Field.setActionOnKeyReleased(false);
	    
	    b_Field.addChangeListener(this);
	    applicationPane.add(b_Field);
	    
	    c_Field.setBounds(new Rectangle(rulerh7, rulerv8, 66, 19));
	    c_Field.setBackground(Colors.toolBackground);
	    c_Field.setForeground(Colors.textColor);
	    c_Field.setMinimum(-5.0);
	    c_Field.setMaximum(5.0);
	    c_Field.setValue(1.0);
	    c_Field.setActionOnKeyReleased(false);
	    c_Field.addChangeListener(this);
	    applicationPane.add(c_Field);
	    
	    d_Field.setBounds(new Rectangle(rulerh8, rulerv8, 66, 19));
	    d_Field.setBackground(Colors.toolBackground);
	    d_Field.setForeground(Colors.textColor);
	    d_Field.setMinimum(-5.0);
	    d_Field.setMaximum(5.0);
	    d_Field.setValue(0.0);
	    d_Field.setActionOnKeyReleased(false);
	    
	    d_Field.addChangeListener(this);
	    applicationPane.add(d_Field);


    }
    
    //*************************************************************************************************************************
    //***METHOD THAT INITIALIZES MATRIX BRACKETS*********************************************************************************
    //***********************************************************************************************************
    
    void initMatrixBrackets()
    {

    	
    	// The brackets span the two field rows, rulerv7 and rulerv8, from rulerh1 to rulerh2,
    	// enclosing the four entries.
    	leftBracket.setBounds(new Rectangle(rulerh1, rulerv2+69-9, 6, 61));		//left matrix bracket 
    	leftBracket.setForeground(Colors.graphGrey);
		applicationPane.add(leftBracket);

		rightBracket.setBounds(new Rectangle(rulerh2-6, rulerv2+69-9, 6, 61));	//right matrix bracket 
		rightBracket.setForeground(Colors.graphGrey);
		applicationPane.add(rightBracket);

    
    }
    
   
    //*************************************************************************************************************************
    //***METHOD THAT INITIALIZES AND SETS FORMAT TO DISPLAY PAGE***************************************************************
    void initResultPlane()
    {
	// The phase plane shows -3..3 on both axes; slopeField, LinearClip and the hover and click
	// range tests all read these limits back, so changing them rescales everything together.
	resultPlane.setXMinimum(-3.00);
	resultPlane.setXMaximum(3.00);
	resultPlane.setYMinimum(-3.00);
	resultPlane.setYMaximum(3.00);
	resultPlane.setXGrid(0);
	resultPlane.setYGrid(0);
	resultPlane.setXLabel(1);
	resultPlane.setYLabel(1);
	resultPlane.setXMajorTick(1);
	resultPlane.setYMajorTick(1);
	resultPlane.setXMinorTick(0.5);
	resultPlane.setYMinorTick(0.5);
	
	resultPlane.setXLabelNumberFormat("0");
	resultPlane.setYLabelNumberFormat("0");
	resultPlane.setMargins (7,30,20,7);

	resultPlane.setFont (new java.awt.Font (BasicMathFrame.getFontName(), java.awt.Font.PLAIN, 10));
	resultPlane.getYAxisLabel().setText ("");
	resultPlane.setXAxisLabelString ("");
	

	resultPlane.setBounds(new Rectangle(rulerh3-30, rulerv1-7, 337, 327));

	// Initial graphics for the field; slopeField replaces it after recreating the layer.
	g2d = (Graphics2D) resultPlane.getAnimationGraphics ();
    }
    
    //*************************************************************************************************************************
    //***METHOD THAT INITIALIZES AND SETS FORMAT TO TRACE AND DET DISPLAY PAGE***************************************************************
    void initResultPlane2()
    {
	// Trace on x and determinant on y, both -4..4; drawTDplane's fixed pixel rectangles are sized
	// for these limits and the bounds below.
	resultPlane2.setXMinimum(-4.00);
	resultPlane2.setXMaximum(4.00);
	resultPlane2.setYMinimum(-4.00);
	resultPlane2.setYMaximum(4.00);
	resultPlane2.setXGrid(0);
	resultPlane2.setYGrid(0);
	resultPlane2.setXLabel(1);
	resultPlane2.setYLabel(1);
	resultPlane2.setXMajorTick(1);
	resultPlane2.setYMajorTick(1);
	resultPlane2.setXMinorTick(0.5);
	resultPlane2.setYMinorTick(0.5);
	
	resultPlane2.setXLabelNumberFormat("0");
	resultPlane2.setYLabelNumberFormat("0");
	resultPlane2.setMargins (7,30,20,7);

	resultPlane2.setFont (new java.awt.Font (BasicMathFrame.getFontName(), java.awt.Font.PLAIN, 10));
	resultPlane2.getYAxisLabel().setText ("");
	resultPlane2.setXAxisLabelString ("");
	
	
	// Hidden until the trace button or setTrace turns it on.
	resultPlane2.setBounds(new Rectangle(rulerh1-30, rulerv1-7, 245, 235));
 	
	resultPlane2.setVisible(false);
    }
    
    //*************************************************************************************************************************
    //***METHOD THAT INITIALIZES AND SETS FORMAT TO COMPLEX DISPLAY PAGE (eigenvalues)***************************************************************
    void initResultPlane3()
    {
	// Real part on x and imaginary part on y, -4..4 with ticks every 2; hidden until the
	// eigenvalue toggle.
	resultPlane3.setXMinimum(-4.00);
	resultPlane3.setXMaximum(4.00);
	resultPlane3.setYMinimum(-4.00);
	resultPlane3.setYMaximum(4.00);
	resultPlane3.setXGrid(0);
	resultPlane3.setYGrid(0);
	resultPlane3.setXLabel(2);
	resultPlane3.setYLabel(2);
	resultPlane3.setXMajorTick(2);
	resultPlane3.setYMajorTick(2);
	resultPlane3.setXMinorTick(1);
	resultPlane3.setYMinorTick(1);
	
	resultPlane3.setXLabelNumberFormat("0");
	resultPlane3.setYLabelNumberFormat("0");
	resultPlane3.setMargins (7,30,20,7);

	resultPlane3.setFont (new java.awt.Font (BasicMathFrame.getFontName(), java.awt.Font.PLAIN, 10));
	resultPlane3.getYAxisLabel().setText ("");
	resultPlane3.setXAxisLabelString ("");
	
	
	resultPlane3.setBounds(new Rectangle(rulerh1-30, rulerv9-7, 117, 107));
	
	resultPlane3.setVisible(false);
    }
	

	//***********************************************************************************************************************
	public double dx (double x, double y) {return a*x+b*y;}	//rhs of the first diff eq
	public double dy (double x, double y) {return c*x+d*y;}	//rhs of the second diff eq

	//discriminant sets the boolean value if the solution is complex or not
	public void Complex(double trace, double dterm) {
		// Works from its arguments, not from a..d: trace 2, det 2 gives 4 - 8 = -4, so complex
		// becomes true.
		dscrm = trace*trace-4*dterm;
		if (dscrm < 0)	complex = true;
		else complex = false;
	}
	
    /**
     * Recomputes trace, determinant and discriminant from the current a..d and sets complex; a=0,
     * b=1, c=1, d=0 gives trace 0, det -1, discriminant 4, so complex is false.
     */
    public void LinearParams () {
		trace = a+d;
		dterm = a*d-b*c;
		dscrm = trace*trace-4*dterm;
		if (dscrm < 0) complex = true;
		else complex = false;}
	//sets the matrix elements from trace and determinant
	public void TraceDetToMatrix(double trace, double dterm) {
	    		// Companion form: trace is 0 + trace and det is 0*trace - 1*(-det), so any (trace,
	    		// det) maps to a matrix with exactly those values; trace 1, det 2 gives a=0, b=1,
	    		// c=-2, d=1.
	    		a = 0;
	    		b = 1;
	    		c = -dterm;
	    		d = trace;	//companion matrix form
	}
	public double fT() { return a + d; }	//trace formula
		
	public double fD() { return a*d - b*c; }	//det formula
	  
	public double fDsc(double trace, double dterm) { return trace*trace- 4*dterm; }	//discriminant formula
	
	/**
	 * Unlike LinearParams it leaves dscrm and complex untouched.
	 */
	public void MatToTD(){
		  trace = fT();
		  dterm = fD();
		  
	  }

	/**
	 * One explicit Euler step of length tmstp from (inx, iny), leaving the slope in the dx, dy
	 * fields and the end point in outx, outy; with a=0, b=1, c=1, d=0 and step 0.2, (1, 0) has
	 * slope (0, 1) and ends at (1, 0.2).
	 */
	public void DEcoords (double inx, double iny, double tmstp)	//discrete eq coordinates
	{
		dx = dx (inx, iny);			//the value of the first equation 
		dy = dy (inx, iny);			//the value of the second equation
		outx = inx+dx*tmstp;				//the value of x 
		outy = iny+dy*tmstp; 
	}
	//*************************************************************************************************************************
	//***The fourth-order Runge-Kutta method for solution of ODEs***************************************************************

	private void rungeKutta4 (double oldx, double oldy, double tstep) {
		// Classical fourth-order Runge-Kutta: slopes at the start, at two half-step points and at
		// the full step, averaged with weights 1, 2, 2, 1 over 6. The averaged slope goes to the
		// dx, dy fields and the new point to the x, y fields, which animate reads after each call.
		// This local hstep hides the static one and keeps the sign of tstep, so a negative step
		// runs time backward.
		double hstep = tstep/2;
		double dx1 = dx(oldx, oldy);
		double dy1 = dy(oldx, oldy);
		double x1 = oldx+dx1*hstep;
		double y1 = oldy+dy1*hstep;
		
		double dx2 = dx(x1, y1);
		double dy2 = dy(x1, y1);
		double x2 = oldx+dx2*hstep;
		double y2 = oldy+dy2*hstep;
		
		double x3;
		double y3;
		double dx3;
		double dy3;
		double dx4; 
		double dy4;
		
		dx3 = dx(x2, y2);
		dy3 = dy(x2, y2);
		// The fourth stage steps the full tstep from the original point using the third slope.
		x3 = oldx+dx3*tstep;
		y3 = oldy+dy3*tstep;
		
		dx4 = dx(x3, y3);
		dy4 = dy(x3, y3);
		// Weighted average of the four stage slopes; the new point below is one full step along
		// it.
		dy = (dy1 + 2.0*dy2 + 2.0*dy3 + dy4)/6.0;
		dx = (dx1 + 2.0*dx2 + 2.0*dx3 + dx4)/6.0;
		
		y = oldy + tstep*dy;
		x = oldx + tstep*dx;
	}
	//*********************************************************************************************************************
	//Interface methods (must be implemented)	 
	 public void itemStateChanged (ItemEvent e) {}
	 /**
	  * the method that handles a.b,c,d sliders and a,b,c,d fields action
	  * @param e change event
	  */
	 public void stateChanged (ChangeEvent e) {
		 // Slider branches run only while upolju is false. With the trace plane shown, the raw
		 // slider value is snapped inside nearZero windows onto det = 0, onto trace = 0, and onto
		 // the repeated-eigenvalue parabola, in that order, so a later snap can override an
		 // earlier one.
		 if (e.getSource() == a_Slider && !upolju){		//when a slider is changed, correspondig a field and label are changed too
			 // Ends any running animation, since slopeField below wipes the layer it draws on.
			 stop = true;
			 a = a_Slider.getDoubleValue();											//pick value from slider
			 if(traceFlag == true){
				 double dt = a*d-b*c;
			     double tr = a+d;
				// det = a*d - b*c is zero when a = bc/d; skipped for d = 0, where no a can change
				// the product.
				if(Math.abs(dt)<nearZero && d!=0) a=(b*c)/d;
				if(Math.abs(tr)<nearZero) a = -d;
				// The discriminant (a+d)^2 - 4(ad - bc) equals (a-d)^2 + 4bc, so it vanishes only
				// for bc <= 0 with a = d ± 2*sqrt(-bc); the root nearer the slider value wins.
				// Example: b=1, c=-1, d=0 and slider 1.98 give det 1 and trace^2/4 = 0.9801,
				// within 0.05, so a becomes 2.
				if((b*c)<=0 && Math.abs(dt - tr*tr/4)<nearZero){
					  double a1 = d+2*Math.sqrt(-b*c);
					  double a2 = d-2*Math.sqrt(-b*c);
					  double dif1 = Math.abs(a1-a);
					  double dif2 = Math.abs(a2-a);
					  if(dif1<dif2) a = a1;
					  else a = a2;
				}
			 
			 }
			 // The snapped value reaches the field only; the slider keeps its dragged position.
			 a_Field.setValue(a);			//write value to the field 
			 SliderInputAction();												//call the action related to slider 
			 slopeField();
		 }
		 if (e.getSource() == b_Slider && !upolju){
			 stop = true;
			 b = b_Slider.getDoubleValue();
			 if(traceFlag == true){
				 double dt = a*d-b*c;
			     double tr = a+d;
			     // Solving det = 0 for b gives a*d/c; zero discriminant (a-d)^2 + 4bc = 0 gives b
			     // = -(a-d)^2/(4c). Both need c nonzero.
			     if(Math.abs(dt)<nearZero && c!=0) b=a*d/c;
			     if (dt>=0 && Math.abs(dt - (tr*tr)/4)<nearZero && c!=0){
						b =-(((a-d)*(a-d))/4)/c;
				}
			 
			 }
			 b_Field.setValue(b);			//write value to the field 
			 SliderInputAction();												//call the action related to slider 
			 slopeField();
		 }
		 if (e.getSource() == c_Slider && !upolju){
			 stop = true;
			 c = c_Slider.getDoubleValue();
			 if(traceFlag == true){
				 double dt = a*d-b*c;
			     double tr = a+d;
			     if(Math.abs(dt)<nearZero && b!=0) c = a*d/b;
			     // This parabola test uses a 0.15 window instead of nearZero; c is solved as
			     // -(a-d)^2/(4b).
			     if (dt>=0 && Math.abs(dt - (tr*tr)/4)<0.15 && b!=0){
						c =-(((a-d)*(a-d))/4)/b;
				}
			 }
			 c_Field.setValue(c);			//write value to the field 
			 SliderInputAction();												//call the action related to slider 
			 slopeField();
		 }
		 if (e.getSource() == d_Slider && !upolju){
			 stop = true;
			 d = d_Slider.getDoubleValue();
			 if(traceFlag == true){
				 double dt = a*d-b*c;
			     double tr = a+d;
			     // Mirror of the a branch with the roles of a and d swapped.
			     if(Math.abs(dt)<nearZero && a!=0) d = (b*c)/a;
			     if(Math.abs(tr)<nearZero) d = -a;
			     if ((b*c)<=0 && Math.abs(dt - (tr*tr)/4)<nearZero){
					  double d1 = a+2*Math.sqrt(-b*c);
					  double d2 = a-2*Math.sqrt(-b*c);
					  double dif1 = Math.abs(d1-d);
					  double dif2 = Math.abs(d2-d);
					  if(dif1<dif2) d = d1;
					  else d = d2;
				 }
			 }
			 d_Field.setValue(d);			//write value to the field 
			 SliderInputAction();												//call the action related to slider 
			 slopeField();
		 }
		 // Field branches raise upolju around the slider update so the slider branch does not run
		 // for it, then take the typed value as is, without trace-plane snapping.
		 if (e.getSource() == a_Field){
			 upolju = true;
			 stop = true;
			 a_Slider.setDoubleValue (a_Field.getValue());	//pick value from NumberField
			 upolju = false;
			 a = a_Field.getValue();
			 SliderInputAction();					// use slider action in NumberField
			 slopeField();
			 
		 }
		 if (e.getSource() == b_Field){
			 upolju = true;
			 stop = true;
			 b_Slider.setDoubleValue (b_Field.getValue());	//pick value from NumberField
			 upolju = false;
			 b = b_Field.getValue();
			 SliderInputAction();					// use slider action in NumberField
			 slopeField();
		 }
		 
		 if (e.getSource() == c_Field){
			 upolju = true;
			 stop = true;
			 c_Slider.setDoubleValue (c_Field.getValue());	//pick value from NumberField
			 upolju = false;
			 c = c_Field.getValue();
			 SliderInputAction();					// use slider action in NumberField
			 slopeField();
		 }
		 if (e.getSource() == d_Field){
			 upolju = true;
			 stop = true;
			 d_Slider.setDoubleValue (d_Field.getValue());	//pick value from NumberField
			 upolju = false;
			 d = d_Field.getValue();
			 SliderInputAction();					// use slider action in NumberField
			 slopeField();
		 }
	 }
		
	 /**
	  *this methods is called when slider, number field are changed, or point selected
	  */
	 
	 public void SliderInputAction (){	
		 // Order matters: LinearParams supplies the dscrm that Classification tests,
		 // Classification may snap dterm to trace^2/4 before the labels and marker show it, and
		 // setLambdaText colors with the classClr just chosen.
		 LinearParams();
		 Classification();
		 setTandDText(trace, dterm);
		 resultPlane2.setTrace(this.trace);		//set the values before repainting
		 resultPlane2.setDterm(this.dterm);
		 resultPlane2.repaint();
		 setLambdaText();
	 }
	 //stops the animation of the phase line 
	public void  stopAnimation (){
		// Only requests the stop; the worker's loops test the flag before every step.
		stop=true;
	}

	//*************************************************************************************************************************
	//***ANIMATION ROUTINE*****************************************************************************************************
	//*************************************************************************************************************************
	 
	void animate ()
	{	Graphics2D g2d = (Graphics2D) resultPlane.getAnimationGraphics ();
		// Curves use the class color and a 2-pixel stroke, reset to 1 pixel at the end so the next
		// slope-field drawing is thin; this local g2d hides the field.
		g2d.setColor(classClr);
		
		// Antialiasing is turned on only when the mrj.version system property is present.
		if (System.getProperty("mrj.version")!=null)
			g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		g2d.setStroke(new BasicStroke(2f));
		
		// Each Runge-Kutta step overwrites x and y, so the clicked start is saved here and
		// restored for the backward pass.
		double x0 = x;
		double y0 = y;
		double oldx, oldy;
		// Hides the hover arrow while the curve is drawn.
		resultPlane.setDraw(false);
		// n takes the values 1 and then -1 and stops at -3, so the curve is integrated forward in
		// time and then backward from the same start.
		for (double n = 1.0; n > -2.0 && !stop; n-= 2.0) {			// loop for forward and backward phaseline calculation 
			double stp = n*tstep;
			x = x0;													// set initial coordinates 
			y = y0;
			// Up to 40/tstep = 20480 steps of 1/512 each, that is 40 time units per direction;
			// each step draws the segment from the previous point and repaints.
			for ( double i = 1; i <= 40/tstep && !stop; i++) { 	//calculates DE coordinates 
				oldx = x;
				oldy = y;
				rungeKutta4(x, y, stp);
				resultPlane.drawLine (g2d, oldx, oldy, x, y);
				resultPlane.repaint();
				// A pass ends early when both averaged slopes are under 0.02 (the curve has nearly
				// reached the equilibrium) or when it leaves the 16-unit box, far outside the
				// -3..3 view.
				if((Math.abs(dx)<0.02 && Math.abs(dy)<0.02) || Math.abs(x)>16.0 || Math.abs(y)>16.0) break;
				//closed orbit around a center: back near the starting point
				if(trace == 0 && dterm >0 && i>100) {
					// Only for trace exactly 0 and positive det, after 100 steps: coming within
					// nearZero of the start draws a closing segment to it, and the pass goes on
					// until the step limit or stop.
					if((Math.abs(x-x0)<nearZero) && (Math.abs(y-y0)<nearZero)){
						resultPlane.drawLine (g2d, x0, y0, x, y);
						resultPlane.repaint();
					}
					
				}
			}
			// A center's orbits are closed, so the backward pass is skipped.
			if(trace == 0 && dterm >0) break;
		}
		g2d.setStroke(new BasicStroke(1f));
	}
	
	//***The linear slope field*******************************************************************************************************
	private void slopeField() {
		// Recreating the layer erases solution curves and old eigenlines, which is all the clear
		// button relies on; g2d is then fetched again from the new layer.
		this.resultPlane.recreateAnimationLayer ();
		 g2d = (Graphics2D) this.resultPlane.getAnimationGraphics ();
		 g2d.setColor(Colors.graphGrey);
		// Arrows sit on a 30-pixel grid starting 15 pixels inside the top-left corner of the data
		// area, rows running downward from the pixel of the y maximum; each arrow is 12 pixels
		// long whatever the vector's size, so only direction is shown.
		int step = 30;
		int hstep = step / 2;
		int vsize = 12;
			int wx, wy;
			double vx,vy,dx,dy;
			int sa, ca;
			double wvx1,wvy1;
		for (wy = this.resultPlane.yd2i (this.resultPlane.getYMaximum()) + hstep ; wy <= this.resultPlane.yd2i (this.resultPlane.getYMinimum()) - hstep  ; wy += step)
			for (wx = this.resultPlane.xd2i (this.resultPlane.getXMinimum()) + hstep ; wx <= this.resultPlane.xd2i (this.resultPlane.getXMaximum()) - hstep  ; wx += step){
					vx = this.resultPlane.xi2d(wx);
					vy = this.resultPlane.yi2d(wy);
					dx = dx(vx, vy);
					dy = dy(vx, vy);
					// Zero vectors, such as at the origin, have no direction and get no arrow.
					if (dx != 0 || dy != 0) {
						// dx is scaled by the plane's aspect and dy negated because pixel y grows
						// downward; the pixel offset (ca, sa) is converted back to data
						// coordinates for the arrow tip.
						double vctang = PlaneFieldChild.angle (dx*this.resultPlane.getAspect(), -dy);//angle of the vector
						sa = (int) Math.round (vsize*Math.sin (vctang));
						ca = (int) Math.round (vsize*Math.cos (vctang));
						wvx1 = this.resultPlane.xi2d(wx+ca);
						wvy1 = this.resultPlane.yi2d(wy+sa);
						this.resultPlane.paintVector(g2d, vx, vy,wvx1,wvy1,3);
					}
			}
			// Eigenlines are drawn onto the fresh field, so each redraw keeps them while eLines is
			// on.
			EigenLines();
			this.resultPlane.repaint();
	}
	
	//****eigenlines definition ********************************
	private void EigenLines() {
		// Finds the slopes m of the lines y = m x through the origin that carry eigenvectors, from
		// the shared trace and dterm and the entries a..d; vertical means a vertical line and NAN
		// means no line is drawn. This local dscrm hides the field.
		double m1,m2;
		if (eLines){
			m1 = m2 = NAN;									//NAN marks an undefined slope
			double dscrm = trace*trace - 4*dterm;
			// Complex eigenvalues have no real eigenvectors.
			if(dscrm <0) {
				m1 = m2 = NAN;
			}
			else if(dscrm == 0){
				// Repeated eigenvalue trace/2: c x + (d - trace/2) y = 0 gives m = c/((a-d)/2) =
				// -2c/(d-a), vertical when a = d.
				if(c!=0){
					if((d-a)!=0) m1 = m2 = (-2*c)/(d-a);
					
					else m1 = m2 = vertical;}
				else if(c==0){
					// With c = 0 and zero discriminant, a = d; b nonzero leaves only the x-axis,
					// and b = 0 makes the matrix a multiple of the identity, where every direction
					// is an eigenvector, so nothing is drawn.
					if(b!=0) {m1 = 0; m2 = 0;}
					else if(b==0) m1 = m2 = NAN;
				}
			}
			else if(dscrm >0){
				if(dterm!=0){
					if(c!=0){
						// For eigenvalue lambda, c x + (d - lambda) y = 0 gives m = c/(lambda -
						// d); with lambda = (trace ∓ sqrt(dscrm))/2 this is -2c/((d-a) ±
						// sqrt(dscrm)). Example: a=0, b=1, c=1, d=0 has dscrm 4, so m1 = -2/2 = -1
						// and m2 = -2/(-2) = 1, the lines y = -x and y = x.
						double denom = (d-a)+Math.sqrt(dscrm);
						if(denom!=0) m1 = (-2*c)/denom;
						else m1 = vertical;
						denom = (d-a)-Math.sqrt(dscrm);
						if(denom!=0) m2 = (-2*c)/denom;
						else m2=vertical;
					}
					else if(c==0){
						// c = 0: the x-axis carries eigenvalue a; for eigenvalue d, (a - d) x + b
						// y = 0 gives m = (d-a)/b, vertical when b = 0.
						m1 = 0;
						if(b!=0) m2 = (d-a)/b; 
						else if (b == 0) m2 = vertical;
					}
				}
				else if(dterm==0){
					if(trace != 0){
						if(c!=0){
							// Zero determinant: eigenvalue 0 gives c x + d y = 0, slope -c/d;
							// eigenvalue trace gives c x - a y = 0, slope c/a.
							if(d!=0) m1 = -c/d;
							else m1 = vertical;
							if (a!=0) m2 = c/a;
							else m2 = vertical;
						}
						else if(c==0){
							// With c = 0 and det 0 one of a, d is zero; the x-axis is one
							// eigenline and the other follows from the first row, slope d/b or
							// -a/b.
							if(d!=0){  
								m1 = 0;
								if(b!=0) m2 = d/b; 
								else if(b == 0) m2 = vertical;}
							else if(d==0){  
								m1 = 0;
								if(b!=0) m2 = a/-b; else if(b == 0) m2 = vertical;}
						}
					}
					else if(trace == 0){
						if(c!=0) m1 = m2 = a/c;
						else if(c==0){
							if(b!=0) {m1 = 0; m2 = 0;}
							else if(b==0) m1 = m2 = NAN;
						}
					}
				}
			}
			// Drawn only for real eigenvalues with both slopes set; both lines pass through the
			// origin, hence intercept 0, and a repeated slope is drawn once.
			if (!complex) if (m1 != NAN && m2 != NAN){
				if (System.getProperty("mrj.version")!=null)
					g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
				g2d.setStroke(new BasicStroke(2f));
				g2d.setColor(classClr);
				LinearClip(m1, 0.0, x);
				resultPlane.drawLine(g2d,lx1,ly1,lx2,ly2);
				if (m2 != m1) {
					LinearClip(m2, 0.0, x);
					resultPlane.drawLine(g2d,lx1,ly1,lx2,ly2);
				}
				g2d.setStroke(new BasicStroke(1f));
			}
			
		}
	}
	//Line clipping for eigenlines
	public  void LinearClip(double m, double b, double x) {
		// Clips y = m x + b to the phase plane window: it first meets the top and bottom edges,
		// then moves any end past the left or right edge onto that edge. With m = 0.5 the top
		// gives x = 6, clipped to (3, 1.5), and the bottom gives (-3, -1.5). The ends are then
		// ordered so lx1 <= lx2 and their y values clamped into range.
		double y1, y2, x1, x2;
			if (m!=0) {
				y1 = resultPlane.getYMaximum();
				y2 = resultPlane.getYMinimum();
				x1 = (y1-b)/m;
				x2 = (y2-b)/m;
				if (x1 < resultPlane.getXMinimum()) {
				    x1 = resultPlane.getXMinimum();  y1 = m*x1 + b;
				} else if (x1 > resultPlane.getXMaximum()) {
				    x1 = resultPlane.getXMaximum(); y1 = m*x1 + b;
				}
				if (x2 < resultPlane.getXMinimum()) {
					x2 = resultPlane.getXMinimum();  y2 = m*x2 + b;
				} else if (x2 > resultPlane.getXMaximum()) {
				    x2 = resultPlane.getXMaximum(); y2 = m*x2 + b;
				}
			}
			else if (m==0) {
				// A horizontal line spans the full width at height b.
				y1 = y2 = b;
				x1 = resultPlane.getXMinimum();
				x2 = resultPlane.getXMaximum();
			}
			else {
				y1 = resultPlane.getYMinimum();
				y2 = resultPlane.getYMaximum();
				x1 = x2 = x;
			}
			if (x1 > x2) {
				lx1=x2;  lx2=x1;  ly1=y2;  ly2=y1;
			} else {
				lx1=x1;  lx2=x2;  ly1=y1;   ly2=y2;
			}
			ly1 = Math.min (Math.max (ly1, resultPlane.getYMinimum()), resultPlane.getYMaximum());
			ly2 = Math.min (Math.max (ly2, resultPlane.getYMinimum()), resultPlane.getYMaximum());
	}
    
	//***METHOD TO DRAW BACKGROUND IMAGE ******************************************************************************************
	public void drawTDplane(){
		// Paints the trace-determinant chart once onto plane 2's animation layer: a rectangle
		// below det = 0, rectangles for the upper-left and upper-right quadrants, the det = 0
		// axis, then per pixel column a strip from the parabola det = trace^2/4 to the top.
		// Rectangle sizes are fixed pixels fitted to the bounds set in initResultPlane2.
		Graphics2D g2d2 = (Graphics2D) resultPlane2.getAnimationGraphics ();
		double fx;
		double oldfx;
		double fy;
		
		g2d2.setColor(Colors.lppBlue);
		g2d2.fillRect(resultPlane2.xd2i(resultPlane2.getXMinimum()), resultPlane2.yd2i(0), 209, 104);
		g2d2.setColor(Colors.lppRed);
		g2d2.fillRect(resultPlane2.xd2i(resultPlane2.getXMinimum()), resultPlane2.yd2i(resultPlane2.getYMaximum()), 103, 104);
		g2d2.setColor(Colors.lppGreen);
		g2d2.fillRect(resultPlane2.xd2i(0)+1, resultPlane2.yd2i(resultPlane2.getYMaximum()), 104, 104);
		g2d2.setColor(Colors.lppViolet);
		resultPlane2.drawLine(g2d2,resultPlane2.getXMinimum(), 0, resultPlane2.getXMaximum(), 0);
		// Above the parabola trace^2 - 4 det is negative (complex eigenvalues); the strip color
		// depends on the sign of trace.
		for (int wx=resultPlane2.xd2i(resultPlane2.getXMinimum()); wx<=resultPlane2.xd2i(resultPlane2.getXMaximum()); wx++){
			fx = resultPlane2.xi2d(wx);
			fy = 0.25*fx*fx;
			if(fx<0) g2d2.setColor(Colors.lppOrange);
			else g2d2.setColor(Colors.lppLightBlue);
			resultPlane2.drawLine(g2d2,fx, fy, fx, resultPlane2.getYMaximum());
		}
		// The parabola is drawn as one horizontal segment per pixel column, each reaching into a
		// neighboring column so the curve has no gaps.
		g2d2.setColor(Colors.lppYellow);
		fx = resultPlane2.getXMinimum();
		int wx = resultPlane2.xd2i(resultPlane2.getXMinimum());
		while (wx<=resultPlane2.xd2i(resultPlane2.getXMaximum())){
			oldfx = fx;
			wx++;
			fx = resultPlane2.xi2d(wx);
			fy = 0.25*fx*fx;
			if(fx<0) resultPlane2.drawLine(g2d2, fx, fy, resultPlane2.xi2d(wx+1), fy);
			else resultPlane2.drawLine(g2d2,fx, fy, oldfx, fy);
		}
		g2d2.setColor(Colors.black);
		// The positive det axis at trace 0 holds the centers, which Classification also colors
		// black.
		resultPlane2.drawLine(g2d2,0, 0, 0, resultPlane2.getYMaximum());
		resultPlane2.repaint();
	}
	
	//***Method for texting selected classification ******************************************************************************
	public void Classification() {
		//**** zero determinant
		if(dterm==0){
			    // The determinant sign is tested exactly, so det = 0 counts only when snapping or
			    // the entries make it exactly zero; trace also exactly 0 means both eigenvalues
			    // are 0.
			    classClr = Colors.lppEigenViolet;
			    if(trace == 0) label_name.setText("zero eigenvalues");
			    else label_name.setText("zero eigenvalue");}
		//****saddle
		else if(dterm<0){
			classClr = Colors.lppEigenBlue;
			label_name.setText("saddle");}
		//****the rest (positive determinant)
		else if (dterm>0) {
			// Uses the dscrm LinearParams just computed. Within 0.04 of zero it counts as
			// repeated, and dterm is overwritten with trace^2/4 so the shown det and eigenvalues
			// agree: trace 2, det 1.005 gives dscrm -0.02, and det becomes 1.00.
			if(Math.abs(dscrm)<0.04){
				label_name.setText("repeated eigenvalues");
				classClr = Colors.lppEigenYellow;
				dterm = (trace*trace)/4.0;
				dscrm = 0;
				complex = false;
			}
				else if(trace<0)
				//****sink
					if (dscrm<0){classClr = Colors.lppEigenOrange;
					           // Negative trace: complex eigenvalues give a spiral sink, real ones
					           // a sink.
					           label_name.setText("spiral sink");}    //stable focus
					else {classClr = Colors.lppEigenRed;
						  label_name.setText("sink");}                  //stable node
				//****source
				else if(trace>0) 
					if (dscrm<0) {classClr = Colors.lppEigenLightBlue;
								  label_name.setText("spiral source");}    //unstable focus
					else {classClr = Colors.lppEigenGreen;
						  label_name.setText("source");}                 //unstable node
				//****center
				else if(trace==0){
					 // Trace exactly 0 with positive det: purely imaginary eigenvalues.
					 classClr = Colors.black;
					 label_name.setText("center");
				} 
					
		}
	}
	
	//*************************************************************************************************************************
	//***INTERFACE METHODS (MUST BE IMPLEMENTED)*******************************************************************************
	//*************************************************************************************************************************
	
	
	//MOUSE EVENTS
	public void mouseClicked (MouseEvent e) {}
	/**
	 * While no curve is animating, entering inside the phase plane's range shows the cursor
	 * coordinates and a direction arrow, and stores the point in x, y.
	 */
	public void mouseEntered (MouseEvent e) { 											//draw direction field vector at x,y...
		if (!animate && e.getSource() == resultPlane)										//...of a cursor on the plane
			{
				double mouse_x = resultPlane.xi2d (e.getPoint().x);
				double mouse_y = resultPlane.yi2d (e.getPoint().y);
				if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
					x = mouse_x;
					y = mouse_y;
					setCoordinateText (mouse_x, mouse_y);
					repaintVector(mouse_x, mouse_y);
					
				}
			}
	}


	/**
	 * Hides the hover coordinates and arrow; ignored during animation.
	 */
	public void mouseExited (MouseEvent e)
	{
		if (!animate && e.getSource() == resultPlane)										//...of a cursor on the plane
			{	
				label_X_value.setVisible (false);
				label_Y_value.setVisible (false);
				resultPlane.setDraw(false);
				resultPlane.repaint();
			}

	}
	/**
	 * A press inside plane 2 picks the matrix from a point: x becomes the trace and y the
	 * determinant, TDProximity snaps them to nearby boundaries, and TraceDetUpdate turns them into
	 * the companion matrix and redraws.
	 */
	public void mousePressed (MouseEvent e) {
       if (e.getSource() == resultPlane2) {
				double mouse_x = resultPlane2.xi2d (e.getPoint().x);					// coordinates of mouse pointer on the plane 2  
				double mouse_y = resultPlane2.yi2d (e.getPoint().y);
				if (mouse_x > resultPlane2.getXMinimum() && mouse_x < resultPlane2.getXMaximum() && mouse_y > resultPlane2.getYMinimum() && mouse_y < resultPlane2.getYMaximum()){
					// Trace and det are set directly here, not derived from a..d.
					dterm = mouse_y;
					trace = mouse_x;
					TDProximity();
					TraceDetUpdate();
					setTandDText(trace, dterm);
					setLambdaText();
	
					resultPlane2.setTrace(this.trace);		//set the values before repainting
					resultPlane2.setDterm(this.dterm);
					resultPlane2.repaint();
				}
	       }
	}
	/**
	 * A release inside the phase plane while no animation runs starts a worker from that point;
	 * stop is raised first so any loop still checking it exits.
	 */
	public void mouseReleased (MouseEvent e) 
	   {
		   if (e.getSource() == resultPlane) {
		    double mouse_x = resultPlane.xi2d (e.getPoint().x);
		    double mouse_y = resultPlane.yi2d (e.getPoint().y);
		    
			if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum() && !animate){
		     if (animate == true) {try { AppThread.stop(); } catch (Exception ex){}}  // stops process AppThread
		     x = mouse_x;
		     y = mouse_y;
		     stop = true;
		     AppThread = null;
		     AppThread = new ApplicationThread();
		     AppThread.start(); // creates a thread that calls the method 'animate()'
		    }
		   }
	   }
    /**
     * Same as mousePressed, so dragging sweeps the selected matrix continuously across plane 2.
     */
    public void mouseDragged (MouseEvent e) {
       if (e.getSource() == resultPlane2) {
				double mouse_x = resultPlane2.xi2d (e.getPoint().x);					// coordinates of mouse pointer on the plane 2  
				double mouse_y = resultPlane2.yi2d (e.getPoint().y);
				if (mouse_x > resultPlane2.getXMinimum() && mouse_x < resultPlane2.getXMaximum() && mouse_y > resultPlane2.getYMinimum() && mouse_y < resultPlane2.getYMaximum()){
					dterm = mouse_y;
					trace = mouse_x;
					TDProximity();
					TraceDetUpdate();
					setTandDText(trace, dterm);
					setLambdaText();
	
					resultPlane2.setTrace(this.trace);		//set the values before repainting
					resultPlane2.setDterm(this.dterm);
					resultPlane2.repaint();
				}
	       }
    }
    /**
     * Inside the data range the coordinates and arrow follow the cursor; outside they are hidden.
     * Nothing changes during animation.
     */
    public void mouseMoved (MouseEvent e) {
        
	if (!animate && e.getSource() == resultPlane)
	{   double mouse_x = resultPlane.xi2d (e.getPoint().x);
		double mouse_y = resultPlane.yi2d (e.getPoint().y);
		if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
				
				setCoordinateText (mouse_x, mouse_y);
				repaintVector(mouse_x, mouse_y);
				}
		else{	
				label_X_value.setVisible (false);
				label_Y_value.setVisible (false);
				resultPlane.setDraw(false);
				resultPlane.repaint();
		}
	}
    }
	//OTHER
	
	public void reset() {}
	
	//*************************************************************************************************************************
	//***NON INTERFACE METHODS*************************************************************************************************
	//*************************************************************************************************************************
    
	/**
	 * handles clear button event : erases plains
	 * @param e
	 */
    void clearButton_actionPerformed(ActionEvent e)
    {
    	// Redrawing the field recreates the layer, erasing every solution curve; stop is not
    	// raised here.
    	slopeField();
    	
    }
    /**
     * changes eigenlines
     * @param e
     */
    void eigenlinesButton_actionPerformed (ActionEvent e) {
    	// Toggles eigenlines and redraws at once, which also clears existing curves.
    	stop = true;
    	eLines = !eLines;
    	slopeField();
    }
    /**
     * changes trace plane
     * @param e
     */
    void traceButton_actionPerformed (ActionEvent e) {
    	// Turning the plane on moves the a and b sliders to 0 and 1, the companion-form values
    	// TraceDetToMatrix writes.
    	stop = true;
    	traceFlag = !traceFlag;
    	if(traceFlag) {
    		a_Slider.setDoubleValue(0.0);
    		b_Slider.setDoubleValue(1.0);
    	}
    	resultPlane2.setVisible(traceFlag);		//make trace plane visible
    	label_DetA.setVisible(traceFlag);
    	label_TrA.setVisible(traceFlag);
    	
    	label_equationTr.setVisible(traceFlag);
    	label_equationDet.setVisible(traceFlag);
    	label_Det_value.setVisible(traceFlag);
    	label_Tr_value.setVisible(traceFlag);  //textiranje trace in det result na plane 2
    	
    }
    /**
     * changes eigenvalues plane
     * @param e
     */
    void eigenvaluesButton_actionPerformed (ActionEvent e) {
    	// Turning the eigenvalue plane off redraws the slope field, clearing curves; turning it on
    	// does not.
    	stop = true;
    	eValues = !eValues;
    	if(!eValues) slopeField();
    	resultPlane3.setVisible(eValues);
    	label_Im.setVisible(eValues);
        label_Re.setVisible(eValues);
              
        label_L1_value.setVisible(eValues);
        label_L2_value.setVisible(eValues);
        label_equationL1.setVisible(eValues);
    	label_equationL2.setVisible(eValues);
    }
    
    
	 /**
     * sets the label_L1_value and label_L2_value texts
     */
    
    private void setLambdaText() {

    	
    	
    	// Labels take the class color, so Classification must run before this.
    	label_equationL1.setColor(classClr);	//set colors
	    label_equationL1.setText(GreekLetter.lambda+"1 = ");
	    label_equationL1.setSubscript(1,1);
	    label_equationL2.setColor(classClr);
	    label_equationL2.setText(GreekLetter.lambda+"2 = ");
	    label_equationL2.setSubscript(1,1);
	    

	    label_L1_value.setColor(classClr); 
	    label_L2_value.setColor(classClr);
	    
	    // Recomputes dscrm from trace and dterm, overwriting the field.
	    dscrm = fDsc(trace, dterm);
	    double lam1 = 0, lam2 = 0; 

		// Real case: eigenvalues (trace ± sqrt(dscrm))/2; trace 0, det -1 gives dscrm 4 and 1.00,
		// -1.00.
		if (dscrm >= 0) {   
			double sqrtDscrm = Math.sqrt(dscrm);
				if (dscrm == 0){  
			    	lam1 = lam2 = trace/2;
			    	label_L1_value.setText(formatter.format(lam1));
				    label_L2_value.setText(formatter.format(lam2));
				}    	
				else if (dscrm > 0){   
				   lam1 = (trace + sqrtDscrm)/2; 
				   lam2 = (trace - sqrtDscrm)/2;
				   
				   label_L1_value.setText(formatter.format(lam1));
				   label_L2_value.setText(formatter.format(lam2));
				}
			resultPlane3.setCmplx(false);
		}
			else { 
				// Complex case: lam1 holds the real part trace/2 and lam2 the imaginary part
				// sqrt(-dscrm)/2, not a second eigenvalue; trace 0, det 1 gives 0.00 - 1.00i and
				// 0.00 + 1.00i. setCmplx tells plane 3 which reading applies.
				lam1 = (trace)/2; 
			   
			    
				lam2 = Math.sqrt(-dscrm)/2;

			  
				resultPlane3.setCmplx(true);
				label_L1_value.setText(formatter.format(lam1)+" - "+formatter.format(lam2)+"i");
			    label_L2_value.setText(formatter.format(lam1)+" + "+formatter.format(lam2)+"i");
			}
		resultPlane3.setLam1(lam1);
		resultPlane3.setLam2(lam2);
		resultPlane3.setDrawColor(this.classClr);
		resultPlane3.repaint();
    }
    
    /**
     * x is shown as the trace and y as the determinant.
     */
    private void setTandDText(double x, double y ) {
    	
    	label_Det_value.setText(formatter.format(y)); 
    	label_Tr_value.setText(formatter.format(x));  //textiranje trace in det result na plane 2
    }
    
    
    /**
     * recalcultes trace and determinant according to the closest boundary
     */
    
    public void TDProximity(){
    	// Trace is snapped first, so DtermProximity tests the parabola against the adjusted trace.
    	TraceProximity();
    	DtermProximity();
    }
    
    private void TraceProximity() {
		// For det >= 0, a trace within nearZero of ±2 sqrt(det) moves onto the parabola: det 1,
		// trace -1.97 gives trace -2 and det 1. This local x hides the field.
		if (dterm>=0) {
			 double signtr = (trace == 0)? 0: (trace > 0)?1:-1;//sign of trace
			 double x = Math.sqrt(4*dterm);
		     if(Math.abs(Math.abs(trace)-x)<nearZero) {
		    	 trace = signtr*x;
		    	 dterm = trace*trace/4;
		    }
		}
		// A trace within nearZero of 0 becomes exactly 0, so a center can be picked.
		if (Math.abs(trace)<nearZero) trace = 0;
	}
    
    private void DtermProximity() {
	    // Snaps det onto the parabola trace^2/4, then onto 0; near the origin the second test
	    // wins.
	    double y = (trace*trace)/4;
		if(Math.abs(dterm-y)<nearZero) dterm = y;
		if(Math.abs(dterm)<nearZero) dterm = 0;
		
	}
    
    private void TraceDetUpdate() {
    	// Pushes the companion matrix into all four fields and sliders, recomputes and classifies
    	// from the matrix and redraws the field; the labels and eigenvalues are refreshed by the
    	// calling mouse handlers afterward.
    	TraceDetToMatrix(trace, dterm);
    	resultPlane2.setTrace(this.trace);		//set the values before repainting
    	resultPlane2.setDterm(this.dterm);
    	resultPlane2.repaint();
		a_Field.setValue(a);
		b_Field.setValue(b);
		c_Field.setValue(c);
		d_Field.setValue(d);
		a_Slider.setDoubleValue(a);
	    b_Slider.setDoubleValue(b);
	    c_Slider.setDoubleValue(c);
	    d_Slider.setDoubleValue(d);
	    // Recomputed from a..d, so trace and det match the matrix and dscrm is current for
	    // Classification.
	    LinearParams();
		Classification();
		slopeField();
    }
    private void setCoordinateText (double x, double y) {
        label_X_value.setText (formatter.format(x));
        label_Y_value.setText (formatter.format(y));
        label_X_value.setVisible (true);
        label_Y_value.setVisible (true);
    }
    /**
     * Hover arrow from (x, y) to one Euler step of 0.2 time units ahead, drawn in the class color.
     */
    private void repaintVector(double x, double y) {
        resultPlane.setDraw(true);
		resultPlane.setDrawColor(classClr);
		resultPlane.setX1(x);		//set values
		resultPlane.setY1(y);
		DEcoords(x,y,0.2);
		resultPlane.setX2(this.outx);
		resultPlane.setY2(this.outy);
		resultPlane.repaint();
    }
    
    /**
     * Lets the base class prepare the help label, then replaces its text with this tool's
     * description.
     */
    public void loadToolHelp (HelpTextLabel2 label)
	{ 
		super.loadToolHelp (label);
		label.setText ("Linear Phase Portraits\n\nPurpose: Linear Phase Portraits lets you view phase portraits of linear systems. You can choose the linear system using the sliders, by selecting a point in the trace-determinant plane, or by entering values directly into the matrix from the keyboard.\n\nTo Begin: Select a point in the xy-plane to see the solution curve corresponding to this initial condition.\n\nFurther Options\n\nClick the trace determinant button to turn on the trace-determinant plane. Clicking on a point in the trace-determinant plane selects a matrix with that trace and determinant. Its phase portrait is then displayed by clicking in the xy-plane.\n\nClick the eigenvalues button to turn on the eigenvalues plane. The eigenvalues are displayed as colored dots in the complex eigenvalue plane.");
	}
    
    /**
     * These setters move the slider only; a..d change only if the slider notifies its listeners.
     */
    public void setASlider(double doubleValue)  { a_Slider.setDoubleValue(doubleValue); }
    
    public double getASlider() { return a_Slider.getDoubleValue(); }
    
    public void setBSlider(double doubleValue) { b_Slider.setDoubleValue(doubleValue); }
    public double getBSlider() { return b_Slider.getDoubleValue(); }
    
    public void setCSlider(double doubleValue) { c_Slider.setDoubleValue(doubleValue); }
    public double getCSlider() { return c_Slider.getDoubleValue(); }
    
    public void setDSlider(double doubleValue) { d_Slider.setDoubleValue(doubleValue); }
    public double getDSlider() { return d_Slider.getDoubleValue(); }
    
    /**
     * Same as the trace button's action with an explicit state, but without raising stop.
     */
    public void setTrace(boolean draw) { 
    	traceFlag=draw;
    	if(traceFlag) {
    		a_Slider.setDoubleValue(0.0);
    		b_Slider.setDoubleValue(1.0);
    	}
    	resultPlane2.setVisible(traceFlag);		//make trace plane visible
    	label_DetA.setVisible(traceFlag);
    	label_TrA.setVisible(traceFlag);
    	
    	label_equationTr.setVisible(traceFlag);
    	label_equationDet.setVisible(traceFlag);
    	label_Det_value.setVisible(traceFlag);
    	label_Tr_value.setVisible(traceFlag);  //textiranje trace in det result na plane 2
    }
    
    public boolean getTrace(){ return traceFlag; }
    
    /**
     * Same as the eigenvalues button's action with an explicit state, but without raising stop.
     */
    public void setEigenvalues(boolean draw) {
    	eValues = draw;
    	if(!eValues) slopeField();
    	resultPlane3.setVisible(eValues);
    	label_Im.setVisible(eValues);
    	label_Re.setVisible(eValues);
              
    	label_L1_value.setVisible(eValues);
        label_L2_value.setVisible(eValues);
        label_equationL1.setVisible(eValues);
    	label_equationL2.setVisible(eValues);
    }
    public boolean getEigenvalues() { return eValues; }
    
    /**
     * Redraws the field at once, which also clears existing curves.
     */
    public void setEigenlines(boolean draw) {
    	eLines = draw;
    	slopeField();
    }
    public boolean getEigenlines() { return eLines; }
    
    
}

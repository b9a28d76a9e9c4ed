/*
 * Animates a tour around a rectangle in the trace–determinant plane. initPath stores 49 (trace,
 * det) points, and the frame slider selects one by index. RedrawScreen is the single redraw path.
 * For the chosen frame it draws a prerendered phase-plane image, passes the point to the small TD
 * plane, classifies it, and refreshes the companion matrix, eigenvalue and name labels. Play runs
 * animate() on an ApplicationThread that steps frame and sleeps; the slider, step buttons and Stop
 * all set the shared stop flag, and animacija marks the animation's own slider updates. jbInit
 * must compute the rulers and the path before any widget placement or redraw reads them.
 */
package com.telreno.tools.mathtools.TDPlaneAnimation;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.MatrixBracket;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlayButton;
import com.telreno.tools.swingmath.StepButton;
import com.telreno.tools.swingmath.StopButton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The frame is the ChangeListener of its own slider and is handed to the adapter objects built for
 * each of the four buttons, so all user input lands in methods of this class.
 */
public class MathFrame
	extends
		BasicMathFrame
	implements
		ItemListener,
		ChangeListener
{

	/**
	 * Worker that plays the animation off the calling thread; animate is true only while its run
	 * is inside animate(), and animateButton_actionPerformed checks that flag before starting a
	 * new worker.
	 */
	private class ApplicationThread
		extends
			Thread
	{

		ApplicationThread()
		{
		}

		public void run()
		{
			animate = true;
			animate();
			animate = false;
		}
	}

	/**
	 * Most recent animation thread, replaced on each Play press; if the previous one is still
	 * running it is stopped and joined before being replaced.
	 */
	private ApplicationThread AppThread = null;
	/**
	 * animate is true while an ApplicationThread is inside animate(). stop is the request flag
	 * that the animation loop polls once per frame; the slider, step and Stop actions all set it.
	 */
	private boolean animate, stop;
	/**
	 * Current point (trace, determinant) and its discriminant trace*trace - 4*dterm. RedrawScreen
	 * reloads trace and dterm from the path on every call, so an adjustment Classification makes
	 * to dterm lasts only until the next redraw.
	 */
	private double trace, dterm, dscrm;
	/**
	 * Index into path_trace, path_dterm and the FrameNN.png images; the slider range and the step
	 * clamps keep it in 0..48.
	 */
	private int frame = 0; // Initial value is 0.
	/**
	 * Set by Complex when the discriminant is negative; Classification clears it when it treats
	 * the point as lying on the repeated eigenvalue curve.
	 */
	private boolean complex = false;
	/**
	 * Entries of the displayed matrix [[a, b], [c, d]], always set to [[0, 1], [-dterm, trace]],
	 * whose trace is trace and whose determinant is dterm.
	 */
	private double a, b, c, d;
	/**
	 * True only while animate() itself moves the slider, so stateChanged can tell that update from
	 * a user's and does not set stop.
	 */
	private boolean animacija = false;
	/**
	 * Colour of the current class, chosen by Classification and applied to the value and name
	 * labels during each redraw.
	 */
	private Color classClr = Colors.graphBlue;
	private double x, y, dx = 1, dy = 1;
	/**
	 * One (trace, det) pair per frame, 49 entries filled by initPath; the slider range 0..48
	 * matches this length.
	 */
	double[] path_trace = new double[49];
	double[] path_dterm = new double[49];
	/**
	 * Graphics of resultPlane that RedrawScreen draws each frame image through; it is taken and
	 * clipped once in initResultPlane.
	 */
	private Graphics2D g2;
	private DecimalFormat formatter = new DecimalFormat("0.00");
	/**
	 * Two-digit frame number for the image file name: frame 7 gives Frame07.png and frame 48 gives
	 * Frame48.png.
	 */
	private DecimalFormat formatterForImage = new DecimalFormat("00");
	// ruler positions
	private int rulerh1; //=65
	private int rulerh2;
	private int rulerh3;
	private int rulerh4;
	private int rulerh5;
	private int rulerh6;
	private int rulerh7;
	private int rulerh8;
	private int rulerh9;
	private int rulerv1; //=36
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
	/**
	 * Assigned in the constructor, so it refers to the most recently built frame.
	 */
	public static MathFrame instance;
	// -----------------  Widgets on the MathFrame ---------------------
	JPanel applicationPane;
	MyTextLabel label_equationTr = new MyTextLabel();
	MyTextLabel label_equationDet = new MyTextLabel();
	MyTextLabel label_Tr_value = new MyTextLabel();
	MyTextLabel label_Det_value = new MyTextLabel();
	MyTextLabel label_L1_equation = new MyTextLabel();
	MyTextLabel label_L2_equation = new MyTextLabel();
	MyTextLabel label_L1 = new MyTextLabel();
	MyTextLabel label_L2 = new MyTextLabel();
	MyTextLabel label_A = new MyTextLabel();
	MyTextLabel label_A1_value = new MyTextLabel();
	MyTextLabel label_A2_value = new MyTextLabel();
	MyTextLabel label_A3_value = new MyTextLabel();
	MyTextLabel label_A4_value = new MyTextLabel();
	MyTextLabel label_name = new MyTextLabel();
	MyTextLabel label_x = new MyTextLabel();
	MyTextLabel label_y = new MyTextLabel();
	MyTextLabel label_TrA = new MyTextLabel();
	MyTextLabel label_DetA = new MyTextLabel();
	/**
	 * Slider over frames 0..48, one step per path point; its value drives frame through
	 * stateChanged.
	 */
	MyJSlider frame_Slider = new MyJSlider( 0, 48, 1, 1, 4, "0" );
	MyTextLabel label_frame_slider = new MyTextLabel( "frame" );
	MyTextLabel label_frame_value = new MyTextLabel();
	// Matrix brackets
	MatrixBracket leftBracket = new MatrixBracket( true );
	MatrixBracket rightBracket = new MatrixBracket( false );
	// Buttons
	StopButton stopButton = new StopButton();
	PlayButton animateButton = new PlayButton( 1 );
	StepButton backwardButton = new StepButton( 0 );
	StepButton forwardButton = new StepButton( 1 );
	// Phase Plane Child
	// --------------------------------------------------------------------------------------------
	public PlaneFieldChild resultPlane;
	public PlaneFieldChild2 resultPlane2;
	InvisibleCover cover = new InvisibleCover();
	// Functions
	public double dx( double x, double y )
	{
		// x' = y and y' = -dterm*x + trace*y have the matrix [[0,1],[-dterm,trace]], the same one
		// TraceDetToMatrix builds, so the current trace and dterm fix the flow completely.
		return y;
	}

	public double dy( double x, double y )
	{
		// Reads the shared fields, so the result follows whichever frame RedrawScreen last loaded,
		// including a dterm that Classification moved onto the repeated eigenvalue curve.
		return -dterm * x + trace * y;
	}

	//--------------------------------------------------------------------------------------------
	public MathFrame()
	{
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );
		// instance is assigned before jbInit, so it already refers to this frame while the child
		// planes and widgets are created.
		instance = this;
		try
		{
			// Any exception from building the widgets is only printed; construction still
			// completes, possibly with a partly built layout.
			jbInit();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	//--------------------------------------------------------------------------------------------

	private void jbInit()
		throws
			Exception
	{

		this.setLayout( new BorderLayout() );
		this.setBackground( Colors.toolBackground );
		// Main application panel
		applicationPane = new JPanel();
		// With no layout manager, each child is placed only by the setBounds calls that follow,
		// using the ruler positions.
		applicationPane.setLayout( null );
		applicationPane.setBackground( Colors.toolBackground );
		applicationPane.setForeground( Colors.red );
		cover.setSize( new Dimension( 776, 550 ) );
		// The cover is added first. Swing paints lower-index children on top, so it lies over
		// everything added later.
		applicationPane.add( cover );
		//-------------------------------------------------------------
		resultPlane = new PlaneFieldChild();
		resultPlane2 = new PlaneFieldChild2();
		this.add( applicationPane );
		// Definitions of rulers
		rulerh1 = 65;
		// Worked values: rulerh2 = 449, rulerh3 = 531, rulerh5 = 414, rulerh4 = 398, rulerh6 =
		// 561, rulerh7 = 594, rulerh8 = 621, rulerh9 = 671.
		rulerh2 = rulerh1 + 384;
		rulerh3 = rulerh2 + 82;
		rulerh5 = rulerh2 - 20 - 15;
		// rulerh5 must be set before rulerh4, which sits 16 pixels to its left: one 15-pixel step
		// button plus a 1-pixel gap before the forward button.
		rulerh4 = rulerh5 - 15 - 1;
		rulerh6 = rulerh3 + 30;
		rulerh7 = rulerh3 + 63;
		rulerh8 = rulerh6 + 60;
		rulerh9 = rulerh6 + 110;
		// Worked values: rulerv2 = 420, rulerv3 = 196, rulerv4 = 448, rulerv5 = 484, rulerv6 =
		// 225, rulerv7 = 265, rulerv8 = 284, rulerv13 = 273, rulerv9 = 318, rulerv10 = 338,
		// rulerv11 = 380, rulerv12 = 400.
		rulerv1 = 36;
		rulerv2 = rulerv1 + 384;
		rulerv3 = rulerv1 + 160;
		rulerv4 = rulerv2 + 49 - 18 - 3;
		rulerv5 = rulerv2 + 67 - 3;
		rulerv6 = rulerv3 + 29;
		rulerv7 = rulerv3 + 69;
		rulerv8 = rulerv7 + 2 + 16 + 1;
		rulerv13 = rulerv7 + 8;
		rulerv9 = rulerv7 + 53;
		rulerv10 = rulerv9 + 20;
		rulerv11 = rulerv10 + 42;
		rulerv12 = rulerv11 + 20;
		// initialize the base plane
		initResultPlane();
		// Each plane is configured before it is added. initResultPlane also takes the Graphics
		// that RedrawScreen later draws the frame images into.
		applicationPane.add( resultPlane );
		// initialize the child plane
		initResultPlane2();
		applicationPane.add( resultPlane2 );
		// initialize the graphics path in T,D plane
		initPath();
		// The path arrays are filled by this point, which defaultValues and RedrawScreen need
		// because they index them; each init call below places widgets with the rulers computed
		// above.
		initLabels();
		initButtons();
		initSliders();
		initMatrixBrackets();
		defaultValues();
		// drawTDplane paints the static background of the small plane once, and RedrawScreen then
		// shows frame 0.
		drawTDplane();
		RedrawScreen();
	}

	//--------------------------------------------------------------------------------------------
	void initPath()
	{
		// frmcnt starts at -1 and is incremented before each store, so the first point goes to
		// index 0. The four loops give 17 + 8 + 16 + 8 = 49 points, filling indices 0..48 exactly.
		// 0.25 is exact in binary, so each loop reaches its bound without rounding drift.
		int frmcnt = -1;
		double d1 = 1, t1;
		// Walks the rectangle from (-2,1) to (2,-1) and back, one frame per 0.25 step
		for ( t1 = -2; t1 <= 2; t1 += 0.25 )
		{
			// Top edge, det = 1: trace -2, -1.75, ..., 2 at frames 0..16.
			frmcnt++;
			path_trace[frmcnt] = t1;
			path_dterm[frmcnt] = d1;
		}
		t1 = 2;
		// Right edge, trace = 2: det 0.75 down to -1 at frames 17..24. Starting at 0.75 skips the
		// corner already stored at frame 16.
		for ( d1 = 0.75; d1 >= -1; d1 += -0.25 )
		{
			frmcnt++;
			path_trace[frmcnt] = t1;
			path_dterm[frmcnt] = d1;
		}
		d1 = -1;
		// Bottom edge, det = -1: trace 1.75 down to -2 at frames 25..40.
		for ( t1 = 1.75; t1 >= -2; t1 += -0.25 )
		{
			frmcnt++;
			path_trace[frmcnt] = t1;
			path_dterm[frmcnt] = d1;
		}
		t1 = -2;
		// Left edge, trace = -2: det -0.75 up to 1 at frames 41..48, so frame 48 repeats the frame
		// 0 point (-2, 1) and the loop closes.
		for ( d1 = -0.75; d1 <= 1; d1 += 0.25 )
		{
			frmcnt++;
			path_trace[frmcnt] = t1;
			path_dterm[frmcnt] = d1;
		}
	}

	//--------------------------------------------------------------------------------------------
	Image loadImage( String imagePath )
	{
		try
		{
			// The path is looked up through the system class loader, so it must be a
			// classpath-relative resource name; a missing resource gives null rather than an
			// exception.
			URL iconURL = ClassLoader.getSystemResource( imagePath );
			if ( iconURL == null )
				return null;
			return new ImageIcon( iconURL, "icon" ).getImage();
		} // Icon image
		catch ( Exception e )
		{
			System.err.println( "Couldn't load image" );
			return null;
		}
	}

	//--------------------------------------------------------------------------------------------
	void defaultValues()
	{
		// Starts at the first path point. RedrawScreen reloads trace and dterm from frame anyway,
		// so this mainly seeds the matrix fields.
		stop = false;
		trace = path_trace[0];
		dterm = path_dterm[0];
		TraceDetToMatrix( trace, dterm );
	}

	//--------------------------------------------------------------------------------------------
	void initButtons()
	{
		// Each button gets the custom UI, an adapter built around this frame, and fixed bounds on
		// the button row at rulerv5.
		animateButton.setUI( new MyButtonUI( animateButton ) );
		animateButton.addActionListener( new MathFrame_animateButton_actionAdapter( this ) );
		animateButton.setBounds( new Rectangle( rulerh1, rulerv5, 25, 15 ) );
		applicationPane.add( animateButton );
		//----------------------------------------------------------------
		stopButton.setUI( new MyButtonUI( stopButton ) );
		stopButton.addActionListener( new MathFrame_stopButton_actionAdapter( this ) );
		// Stop sits just right of Play: 25 pixels for Play plus a 1-pixel gap.
		stopButton.setBounds( new Rectangle( rulerh1 + 25 + 1, rulerv5, 15, 15 ) );
		applicationPane.add( stopButton );
		// Stop stays hidden until Play starts an animation and is hidden again when the animation
		// ends or is stopped.
		stopButton.setVisible( false );
		//----------------------------------------------------------------
		backwardButton.setUI( new MyButtonUI( backwardButton ) );
		backwardButton.addActionListener( new MathFrame_backwardButton_actionAdapter( this ) );
		backwardButton.setBounds( new Rectangle( rulerh4, rulerv5, 15, 15 ) );
		applicationPane.add( backwardButton );
		//----------------------------------------------------------------
		forwardButton.setUI( new MyButtonUI( forwardButton ) );
		forwardButton.addActionListener( new MathFrame_forwardButton_actionAdapter( this ) );
		forwardButton.setBounds( new Rectangle( rulerh5, rulerv5, 15, 15 ) );
		applicationPane.add( forwardButton );
	}

	//--------------------------------------------------------------------------------------------
	void initLabels()
	{
		// These texts are placeholders; the RedrawScreen call at the end of jbInit rewrites the
		// values, colours and class name for frame 0.
		label_equationTr.setColor( classClr );
		label_equationTr.setBounds( new Rectangle( rulerh3, rulerv9, 63, 20 ) );
		label_equationTr.setText( "Tr A = " );
		label_equationTr.alignRight();
		// Tr_value
		label_Tr_value.setColor( classClr );
		label_Tr_value.setBounds( new Rectangle( rulerh7, rulerv9, 42, 20 ) );
		label_Tr_value.setText( "0.00" );
		label_Tr_value.alignRight();
		//--------------------------------------------------------------------------------------------
		label_equationDet.setColor( classClr );
		label_equationDet.setBounds( new Rectangle( rulerh3, rulerv10, 63, 20 ) );
		label_equationDet.setText( "Det A = " );
		label_equationDet.alignRight();
		// Det_value
		label_Det_value.setColor( classClr );
		label_Det_value.setBounds( new Rectangle( rulerh7, rulerv10, 42, 20 ) );
		label_Det_value.setText( "-1.00" );
		label_Det_value.alignRight();
		//--------------------------------------------------------------------------------------------
		label_L1_equation.setColor( classClr );
		// The lambda labels end at rulerh7, where the value labels begin, so the equals signs sit
		// right against the values.
		label_L1_equation.setBounds( new Rectangle( rulerh7 - 60, rulerv11, 60, 20 ) );
		label_L1_equation.setText( GreekLetter.lambda + "1 = " );
		label_L1_equation.setSymbolFont( 0, 1 );
		label_L1_equation.setSubscript( 1, 1 );
		label_L1_equation.alignRight();
		//
		label_L2_equation.setColor( classClr );
		label_L2_equation.setBounds( new Rectangle( rulerh7 - 60, rulerv12, 60, 20 ) );
		label_L2_equation.setText( GreekLetter.lambda + "2 = " );
		label_L2_equation.setSymbolFont( 0, 1 );
		label_L2_equation.setSubscript( 1, 1 );
		label_L2_equation.alignRight();
		//
		label_L1.setColor( classClr );
		label_L1.setBounds( new Rectangle( rulerh7, rulerv11, 200, 20 ) );
		label_L1.setText( "-1.00" );
		label_L1.alignLeft();
		//
		label_L2.setColor( classClr );
		label_L2.setBounds( new Rectangle( rulerh7, rulerv12, 200, 20 ) );
		label_L2.setText( "-1.00" );
		label_L2.alignLeft();
		//--------------------------------------------------------------------------------------------
		label_A.setColor( Colors.textColor );
		label_A.setBounds( new Rectangle( rulerh3, rulerv13, 30, 20 ) );
		label_A.setText( "A = " );
		label_A.alignRight();
		//
		label_A1_value.setColor( classClr );
		label_A1_value.setBounds( new Rectangle( rulerh6 + 11, rulerv7, 42, 16 ) );
		label_A1_value.setText( "0.00" );
		label_A1_value.alignRight();
		//
		label_A2_value.setColor( classClr );
		label_A2_value.setBounds( new Rectangle( rulerh8 + 3, rulerv7, 42, 16 ) );
		label_A2_value.setText( "1.00" );
		label_A2_value.alignRight();
		//
		label_A3_value.setColor( classClr );
		label_A3_value.setBounds( new Rectangle( rulerh6 + 11, rulerv8, 42, 16 ) );
		label_A3_value.setText( "-1.00" );
		label_A3_value.alignRight();
		//
		label_A4_value.setColor( classClr );
		label_A4_value.setBounds( new Rectangle( rulerh8 + 3, rulerv8, 42, 16 ) );
		label_A4_value.setText( "-2.00" );
		label_A4_value.alignRight();
		//--------------------------------------------------------------------------------------------
		label_name.setColor( classClr );
		label_name.setBounds( new Rectangle( rulerh3, rulerv6, 160, 20 ) );
		label_name.setText( "repeated eigenvalues" );
		label_name.alignLeft();
		//--------------------------------------------------------------------------------------------
		label_x.setColor( Colors.textColor );
		// Axis captions for the phase plane (x, y) and the TD plane (Tr A, Det A) are positioned
		// in pixels relative to the plane bounds, not in data coordinates.
		label_x.setBounds( new Rectangle( rulerh2 + 7, rulerv1 + 192 - 12, 30, 20 ) );
		label_x.setText( "x" );
		label_x.alignLeft();
		//--------------------------------------------------------------------------------------------
		label_y.setColor( Colors.textColor );
		label_y.setBounds( new Rectangle( rulerh1 + 192 - 3, rulerv1 - 7 - 20, 30, 20 ) );
		label_y.setText( "y" );
		label_y.alignLeft();
		//--------------------------------------------------------------------------------------------
		label_TrA.setColor( Colors.textColor );
		label_TrA.setBounds( new Rectangle( rulerh3 + 160 + 7, rulerv1 + 80 - 12, 30, 20 ) );
		label_TrA.setText( "Tr A" );
		label_TrA.alignLeft();
		//--------------------------------------------------------------------------------------------
		label_DetA.setColor( Colors.textColor );
		label_DetA.setBounds( new Rectangle( rulerh3 + 80 - 20, rulerv1 - 7 - 20, 40, 20 ) );
		label_DetA.setText( "Det A" );
		label_DetA.alignLeft();
		//--------------------------------------------------------------------------------------------
		applicationPane.add( label_equationTr );
		applicationPane.add( label_equationDet );
		applicationPane.add( label_Tr_value );
		applicationPane.add( label_Det_value );
		applicationPane.add( label_L1 );
		applicationPane.add( label_L2 );
		applicationPane.add( label_L1_equation );
		applicationPane.add( label_L2_equation );
		applicationPane.add( label_A );
		applicationPane.add( label_A1_value );
		applicationPane.add( label_A2_value );
		applicationPane.add( label_A3_value );
		applicationPane.add( label_A4_value );
		applicationPane.add( label_name );
		applicationPane.add( label_x );
		applicationPane.add( label_y );
		applicationPane.add( label_TrA );
		applicationPane.add( label_DetA );
		//--------------------------------------------------------------------------------------------
		label_frame_slider.setColor( Colors.textColor );
		label_frame_slider.setText( "frame" );
		// Caption to the left of the slider, on the same row as the value label that initSliders
		// places.
		label_frame_slider.setBounds( new Rectangle( rulerh1 - 20 - 35, rulerv4 + 17, 45, 20 ) );
		label_frame_slider.alignRight();
		applicationPane.add( label_frame_slider );
	}

	//--------------------------------------------------------------------------------------------
	void initMatrixBrackets()
	{
		// Each bracket is 39 pixels tall and covers both matrix rows, rulerv7 and rulerv8, from
		// the first value column at rulerh6 to rulerh9 beyond the second.
		leftBracket.setBounds( new Rectangle( rulerh6, rulerv7, 6, 39 ) );
		leftBracket.setForeground( Colors.graphGrey );
		applicationPane.add( leftBracket );
		rightBracket.setBounds( new Rectangle( rulerh9, rulerv7, 6, 39 ) );
		rightBracket.setForeground( Colors.graphGrey );
		applicationPane.add( rightBracket );
	}

	//--------------------------------------------------------------------------------------------
	void initSliders()
	{
		frame_Slider.setBackground( Colors.toolBackground );
		frame_Slider.setForeground( Colors.sliderLabels );
		frame_Slider.setFont( new Font( BasicMathFrame.getFontName(), Font.PLAIN, 10 ) );
		frame_Slider.setDoubleValue( 0.0 );
		frame_Slider.setLabelSpacing( 4.0 );
		// Clicks snap to whole numbers, so the int cast in stateChanged yields an exact frame
		// index.
		frame_Slider.setClickSnapValue( 1.0 );
		frame_Slider.constrain( rulerh1 - 10, rulerv4, 36, 12, 8 );
		frame_Slider.addValueLabel( label_frame_value );
		label_frame_value.setColor( Colors.textColor );
		label_frame_value.setNumberFormat( "0" );
		// The value label goes at the slider's right edge, so it must be placed after constrain
		// has sized the slider.
		label_frame_value.setBounds( new Rectangle( frame_Slider.getX() + frame_Slider.getWidth(), rulerv4 + 17, 50, 20 ) );
		applicationPane.add( label_frame_value );
		applicationPane.add( frame_Slider );
		// The listener is attached last, so the setDoubleValue(0.0) above runs before this frame
		// listens and cannot reach stateChanged while the frame is still being built.
		frame_Slider.addChangeListener( this );
	}

	//--------------------------------------------------------------------------------------------
	void initResultPlane()
	{
		// Phase plane for the frame images: both axes span -4..4, with labelled ticks every 1 and
		// no grid.
		resultPlane.setXMinimum( -4.0 );
		resultPlane.setXMaximum( 4.0 );
		resultPlane.setYMinimum( -4.0 );
		resultPlane.setYMaximum( 4.0 );
		resultPlane.setXGrid( 0.00 );
		resultPlane.setYGrid( 0.00 );
		resultPlane.setXLabel( 1.00 );
		resultPlane.setYLabel( 1.00 );
		resultPlane.setXMajorTick( 1.00 );
		resultPlane.setYMajorTick( 1.00 );
		resultPlane.setXMinorTick( 0.00 );
		resultPlane.setYMinorTick( 0.00 );
		resultPlane.setXLabelNumberFormat( "0" );
		resultPlane.setYLabelNumberFormat( "0" );
		resultPlane.setMargins( 7, 30, 20, 7 );
		resultPlane.setFont( new Font( BasicMathFrame.getFontName(), 0, 10 ) );
		resultPlane.getYAxisLabel().setText( "" );
		resultPlane.setXAxisLabelString( "" );
		resultPlane.setBounds( new Rectangle( rulerh1 - 30, rulerv1 - 7, 421, 411 ) );
		//------ Initialize  g2  for drawing on the resultPlane  --------------------------
		Graphics g = resultPlane.getAnimationGraphics();
		g2 = ( Graphics2D ) g;
		Rectangle r = resultPlane.getGraphRectangle();
		// The clip is one pixel inside the graph rectangle on every side, so an image drawn at the
		// graph's corner cannot paint over the rectangle's border.
		Rectangle r2 = new Rectangle( r.x + 1, r.y + 1, r.width - 2, r.height - 2 );
		g2.setClip( r2 );
	}

	//--------------------------------------------------------------------------------------------
	void initResultPlane2()
	{
		resultPlane2.setXMinimum( -4.0 );
		resultPlane2.setXMaximum( 4.0 );
		resultPlane2.setYMinimum( -4.0 );
		resultPlane2.setYMaximum( 4.0 );
		resultPlane2.setXGrid( 0.00 );
		resultPlane2.setYGrid( 0.00 );
		resultPlane2.setXLabel( 1.00 );
		resultPlane2.setYLabel( 1.00 );
		resultPlane2.setXMajorTick( 1.00 );
		resultPlane2.setYMajorTick( 1.00 );
		resultPlane2.setXMinorTick( 0.00 );
		resultPlane2.setYMinorTick( 0.00 );
		resultPlane2.setXLabelNumberFormat( "0" );
		resultPlane2.setYLabelNumberFormat( "0" );
		resultPlane2.setMargins( 7, 30, 20, 7 );
		resultPlane2.setFont( new Font( BasicMathFrame.getFontName(), 0, 10 ) );
		resultPlane2.getYAxisLabel().setText( "" );
		resultPlane2.setXAxisLabelString( "" );
		// Same -4..4 ranges as the phase plane, but in a 197 by 187 box; the fixed pixel rectangle
		// sizes in drawTDplane are tied to these bounds.
		resultPlane2.setBounds( new Rectangle( rulerh3 - 30, rulerv1 - 7, 197, 187 ) );
	}

	//------ Sets the complex flag from the discriminant. --------
	public void Complex( double trace, double dterm )
	{
		// A negative discriminant means a complex pair of eigenvalues. dscrm is kept in a field
		// because Classification reads it right after.
		dscrm = trace * trace - 4 * dterm;
		if ( dscrm < 0 )
			complex = true;
		else
			complex = false;
	}

	//------ Returns the initial approximate location, x0,y0, of a trajectory. --------
	public double x0()
	{
		// x0 and y0 give the fixed start point (2.6, 2), whatever the current matrix is.
		return 2.6;
	}

	public double y0()
	{
		return 2;
	}

	// --------------------------------------------------------------------------------------------
	public void TraceDetToMatrix( double trace, double dterm )
	{
		// Companion form: with a = 0 and b = 1, the trace a + d equals trace and the determinant
		// ad - bc equals dterm. Frame 0 (trace -2, det 1) gives [[0, 1], [-1, -2]].
		a = 0;
		b = 1;
		c = -dterm;
		d = trace;
	}

	//--------------------------------------------------------------------------------------------
	public void ShowMatrixValues()
	{
		// The colours come from classClr, so Classification must have run for this frame first.
		label_A1_value.setColor( classClr );
		label_A2_value.setColor( classClr );
		label_A3_value.setColor( classClr );
		label_A4_value.setColor( classClr );
		// Repeats the TraceDetToMatrix assignment so the fields agree with any dterm that
		// Classification just adjusted.
		a = 0;
		b = 1;
		c = -dterm;
		d = trace;
		label_A1_value.setText( "0.00" );
		label_A2_value.setText( "1.00" );
		// When dterm is 0, c is -0.0, which DecimalFormat prints as -0.00. Because -0.0 compares
		// equal to 0, the else branch prints 0.00 instead; the same test guards d.
		if ( c != 0 )
			label_A3_value.setText( formatter.format( c ) );
		else
			label_A3_value.setText( "0.00" );
		if ( d != 0 )
			label_A4_value.setText( formatter.format( d ) );
		else
			label_A4_value.setText( "0.00" );
	}

	//--------------------------------------------------------------------------------------------
	private void setLambdaText()
	{
		// The eigenvalues are the roots of L^2 - trace*L + dterm = 0, that is (trace ±
		// sqrt(dscrm)) / 2.
		label_L1_equation.setColor( classClr );
		label_L2_equation.setColor( classClr );
		label_L1.setColor( classClr );
		label_L2.setColor( classClr );
		// dscrm is recomputed from the current dterm. After Classification snaps a point onto the
		// curve this is exactly 0, which selects the equal-roots branch.
		dscrm = trace * trace - 4 * dterm;
		double lam1 = 0, lam2 = 0;
		if ( dscrm >= 0 )
		{
			double sqrtDscrm = Math.sqrt( dscrm );
			if ( dscrm == 0 )
			{
				// Example: frame 0 (trace -2, det 1) gives dscrm 0, so both eigenvalues are -1.00.
				lam1 = lam2 = trace / 2;
				// Zero and positive values get a leading space, so they line up with negative
				// values, whose minus sign fills that column.
				if ( lam1 < 0 )
					label_L1.setText( formatter.format( lam1 ) );
				else if ( lam1 == 0 )
					label_L1.setText( " 0.00" );
				else
					label_L1.setText( " " + formatter.format( lam1 ) );
				if ( lam2 < 0 )
					label_L2.setText( formatter.format( lam2 ) );
				else if ( lam2 == 0 )
					label_L2.setText( " 0.00" );
				else
					label_L2.setText( " " + formatter.format( lam2 ) );
			}
			else if ( dscrm > 0 )
			{
				// Example: frame 17 (trace 2, det 0.75) gives dscrm 1, so L1 = 1.50 and L2 = 0.50,
				// shown as " 1.50" and " 0.50". At frame 20 (det 0), L2 is exactly 0 and shows "
				// 0.00".
				lam1 = (trace + sqrtDscrm) / 2;
				lam2 = (trace - sqrtDscrm) / 2;
				if ( lam1 < 0 )
					label_L1.setText( formatter.format( lam1 ) );
				else if ( lam1 == 0 )
					label_L1.setText( " 0.00" );
				else
					label_L1.setText( " " + formatter.format( lam1 ) );
				if ( lam2 < 0 )
					label_L2.setText( formatter.format( lam2 ) );
				else if ( lam2 == 0 )
					label_L2.setText( " 0.00" );
				else
					label_L2.setText( " " + formatter.format( lam2 ) );
			}
		} // trace*trace>=4*dterm
		else
		{
			// Complex pair: lam1 holds the real part and lam2 the imaginary magnitude. Frame 8
			// (trace 0, det 1) gives dscrm -4, so the labels read 0.00 - 1.00i and 0.00 + 1.00i.
			lam1 = trace / 2;
			lam2 = Math.sqrt( -dscrm ) / 2;
			label_L1.setText( formatter.format( lam1 ) + " - " + formatter.format( lam2 ) + "i" );
			label_L2.setText( formatter.format( lam1 ) + " + " + formatter.format( lam2 ) + "i" );
		}
	}

	//--------------------------------------------------------------------------------------------
	public void setTrAndDetText()
	{
		// The colours follow classClr from Classification, and the zero checks below print 0.00
		// rather than a signed zero.
		label_equationDet.setColor( classClr );
		label_equationTr.setColor( classClr );
		label_Det_value.setColor( classClr );
		label_Tr_value.setColor( classClr );
		label_equationTr.setText( "Tr A = " );
		label_equationDet.setText( "Det A = " );
		if ( dterm != 0 )
			label_Det_value.setText( formatter.format( dterm ) );
		else
			label_Det_value.setText( "0.00" );
		if ( trace != 0 )
			label_Tr_value.setText( formatter.format( trace ) );
		else
			label_Tr_value.setText( "0.00" );
	}

	//--------------------------------------------------------------------------------------------
	public void Classification()
	{
		// Reads dscrm as set by Complex for this trace and dterm, so Complex must run first.
		// Examples: frame 20 (trace 2, det 0) is "zero eigenvalue", frame 32 (trace 0, det -1) is
		// a saddle, and frame 8 (trace 0, det 1) is a center.
		if ( dterm == 0 )
		{
			classClr = Colors.TDPlaneAnimationViolet; //matrix has a zero eigenvalue
			// trace == 0 and det == 0 is a special case, note that in this case the matrix is the "zero-matrix"
			if ( trace == 0 ) // so we use "eigenvalues"(zero), not "eigenvalue"(zero)
				label_name.setText( "zero eigenvalues" );
			else
				label_name.setText( "zero eigenvalue" );
		}
		else if ( dterm < 0 )
		{
			classClr = Colors.TDPlaneAnimationBlue; //saddle (two real eigenvalues of opposite signs)
			label_name.setText( "saddle" );
		}
		else if ( dterm > 0 )
		{
			if ( Math.abs( dscrm ) < 0.04 ) /*Note: trace^2/4 is a curve of repeated eigenvalues;
							   a discriminant within 0.04 of zero is treated as lying on it.

							   Note that this is not an approximation to the actual values
							   of the repeated eigenvalues, but rather a determination as
							   to whether the matrix has repeated real eigenvalues */
			{
				label_name.setText( "repeated eigenvalues" );
				classClr = Colors.TDPlaneAnimationYellow;
				// The point is moved onto the curve, so dterm, dscrm and complex all describe an
				// exact double root, and the later steps of RedrawScreen show equal eigenvalues.
				// resultPlane2 received its values before this call, so it keeps the unadjusted
				// path value.
				dterm = trace * trace / 4;
				dscrm = 0;
				complex = false;
			}
			else if ( trace < 0 )
			{
				if ( dscrm < 0 ) // complex eigenvalues
				{
					classClr = Colors.TDPlaneAnimationOrange; // (in sense of Poincare') sink
					label_name.setText( "spiral sink" );
				}
				else // Real negative eigenvalues
				{
					classClr = Colors.TDPlaneAnimationRed; // (in sense of Poincare') sink
					label_name.setText( "sink" );
				}
			}
			else if ( trace > 0 )
			{
				if ( dscrm < 0 ) // complex eigenvalues
				{
					classClr = Colors.TDPlaneAnimationLightBlue; // (in sense of  Poincare') source
					label_name.setText( "spiral source" );
				}
				else // Real positive eigenvalues
				{
					classClr = Colors.TDPlaneAnimationGreen; // (in sense of Poincare') source
					label_name.setText( "source" );
				}
			}
			else if ( trace == 0 ) //matrix has pure imaginary eigenvalues
			{
				classClr = Colors.black;
				label_name.setText( "center" );
			}
		}
		// Only the name is recoloured here; the other labels take classClr in the methods
		// RedrawScreen calls afterwards.
		label_name.setColor( classClr );
	}

	// ------------------------------------------------------------------------
	public void RedrawScreen()
	{
		// ~~~~~~~~~~~~ izris slik na resultPlane ~~~~~~~~~~~~~~~~~~
		String imagePath = "com/telreno/tools/mathtools/TDPlaneAnimation/images/";
		// One image per frame from the classpath folder above, drawn through the clipped g2 with
		// its top-left corner 7 pixels left of and 8 pixels above the graph's top-left corner.
		g2.drawImage( loadImage( imagePath + "Frame" + formatterForImage.format( frame ) + ".png" ),
			resultPlane.xd2i( resultPlane.getXMinimum() ) - 7, resultPlane.yd2i( resultPlane.getYMaximum() ) - 8, null );
		// -----------------------------------------------------------
		trace = path_trace[frame];
		dterm = path_dterm[frame];
		// The small plane gets the raw path values before Classification can adjust dterm.
		resultPlane2.setTrace( trace );
		resultPlane2.setDterm( dterm );
		resultPlane2.repaint();
		Complex( trace, dterm ); // Odloči se ali je "complex trajectory" ali ne.
		// Classification may change dterm and chooses classClr, so the matrix, trace, determinant
		// and eigenvalue updates that follow must run after it to see both.
		Classification(); // Matrix properties  
		TraceDetToMatrix( trace, dterm ); // Matrix is determined from trace and det.	
		ShowMatrixValues(); // Matrix values are represented
		setTrAndDetText();
		setLambdaText();
		resultPlane.repaint();
	}

	//--------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------
	public double h1LeftStep( double n, double step )
	{
		// Clamped at the slider minimum: stepping back from frame 0 gives -1, which is raised to
		// 0.
		n -= step;
		n = Math.max( n, frame_Slider.getDoubleMinimum() );
		frame_Slider.setDoubleValue( n );
		return n;
	}

	//--------------------------------------------------------------------------------------------
	public double h1RightStep( double n, double step )
	{
		// Clamped at the slider maximum: stepping forward from 48 stays at 48.
		n += step;
		n = Math.min( n, frame_Slider.getDoubleMaximum() );
		frame_Slider.setDoubleValue( n );
		return n;
	}

	//--------------------------------------------------------------------------------------------
	public void itemStateChanged( ItemEvent e )
	{
	}

	//--------------------------------------------------------------------------------------------
	public void stateChanged( ChangeEvent e )
	{
		// Only the frame slider is handled; events from any other source are ignored.
		if ( e.getSource() == frame_Slider )
		{
			// A change not made by animate() itself means the user moved the slider, so any
			// running animation is asked to stop.
			if ( !animacija )
				stop = true;
			// The slider snaps to whole numbers, so the cast gives the frame to show.
			frame = ( int ) frame_Slider.getDoubleValue();
			RedrawScreen();
		}
	} //--------------------------------------------------------------------------------------------
	public void drawTDplane()
	{
		// Draws the static region map of the small plane: an area colour for each class, the zero
		// eigenvalue, repeated eigenvalue and center lines, and the grey path outline. The regions
		// follow the same split as Classification.
		Graphics2D g2d2 = ( Graphics2D ) resultPlane2.getAnimationGraphics();
		g2d2.setColor( Colors.lppBlue );
		// The sizes are fixed in pixels: the band below det = 0 (saddles) is 161 by 80 from the
		// left edge, and the two upper quadrants are 79 and 80 pixels wide, matched to the bounds
		// set in initResultPlane2.
		g2d2.fillRect( resultPlane2.xd2i( resultPlane2.getXMinimum() ), resultPlane2.yd2i( 0 ), 161, 80 );
		g2d2.setColor( Colors.lppRed );
		g2d2.fillRect( resultPlane2.xd2i( resultPlane2.getXMinimum() ), resultPlane2.yd2i( resultPlane2.getYMaximum() ), 79, 80 );
		g2d2.setColor( Colors.lppGreen );
		g2d2.fillRect( resultPlane2.xd2i( 0.0 ) + 1, resultPlane2.yd2i( resultPlane2.getYMaximum() ), 80, 80 );
		g2d2.setColor( Colors.lppViolet );
		// Violet line along det = 0, the zero eigenvalue line.
		resultPlane2.drawLine( g2d2, resultPlane2.getXMinimum(), 0.0, resultPlane2.getXMaximum(), 0.0 );
		double fx, fy;
		double oldfx;
		// Column by column, the area above det = trace^2/4 (complex eigenvalues) is painted up to
		// the top: orange for negative trace (spiral sinks), light blue otherwise (spiral
		// sources). Red and green remain only between the trace axis and the parabola.
		for ( int wx = resultPlane2.xd2i( resultPlane2.getXMinimum() ); wx <= resultPlane2.xd2i( resultPlane2.getXMaximum() ); wx++ )
		{
			fx = resultPlane2.xi2d( wx );
			fy = 0.25 * fx * fx;
			if ( fx < 0 )
				g2d2.setColor( Colors.lppOrange );
			else
				g2d2.setColor( Colors.lppLightBlue );
			resultPlane2.drawLine( g2d2, fx, fy, fx, resultPlane2.getYMaximum() );
		}
		// repeated eigenvalue curve
		g2d2.setColor( Colors.lppYellow );
		// The yellow parabola is drawn as one-column horizontal segments at height fy: toward the
		// next column for negative trace, and back to the previous column otherwise.
		fx = resultPlane2.getXMinimum();
		int wx = resultPlane2.xd2i( resultPlane2.getXMinimum() );
		while ( wx <= resultPlane2.xd2i( resultPlane2.getXMaximum() ) )
		{
			oldfx = fx;
			wx++;
			fx = resultPlane2.xi2d( wx );
			fy = 0.25 * fx * fx;
			if ( fx < 0 )
				resultPlane2.drawLine( g2d2, fx, fy, resultPlane2.xi2d( wx + 1 ), fy );
			else
				resultPlane2.drawLine( g2d2, fx, fy, oldfx, fy );
		}
		// center line
		g2d2.setColor( Colors.black );
		resultPlane2.drawLine( g2d2, 0.0, 0.0, 0.0, resultPlane2.getYMaximum() );
		// Path plane
		g2d2.setColor( Colors.veryLightGray );
		// Outline of the rectangle traced by initPath: trace -2..2, det -1..1.
		resultPlane2.drawLine( g2d2, -2.0, -1.0, 2.0, -1.0 );
		resultPlane2.drawLine( g2d2, -2.0, 1.0, 2.0, 1.0 );
		resultPlane2.drawLine( g2d2, -2.0, -1.0, -2.0, 1.0 );
		resultPlane2.drawLine( g2d2, 2.0, -1.0, 2.0, 1.0 );
		resultPlane2.repaint();
	}

	//--------------------------------------------------------------------------------------------
	void animate()
	{
		Graphics2D g2 = ( Graphics2D ) resultPlane.getAnimationGraphics();
		// 130 ms per frame, so a full run of 49 frames takes about 6.4 s plus drawing time.
		int sleep = 130;
		stop = false;
		// Every run starts from frame 0, whatever the slider showed, and clears the stop that the
		// Play handler left set.
		frame = 0;
		// stop is checked once per frame, so a stop request takes effect after the current redraw
		// and sleep.
		while ( frame <= 48 && !stop )
		{
			RedrawScreen();
			// animacija brackets the slider update, so any stateChanged it causes does not set
			// stop and end this loop.
			animacija = true;
			frame_Slider.setDoubleValue( frame );
			animacija = false;
			try
			{
				// An interrupt from a new Play press cuts the sleep short. The exception is
				// ignored, and the loop then sees stop.
				Thread.sleep( sleep );
			}
			catch ( Exception ex )
			{
			}
			frame = frame + 1;
		}
		// When the loop ends, frame is one past the frame last shown: 49 after a full run, or one
		// more than the slider after a stop.
		stopButton.setVisible( false );
		// The loop leaves frame one past the frame shown (49 after a full run, or one more than
		// the slider after Stop), so frame is taken back from the slider for the next step.
		frame = ( int ) frame_Slider.getDoubleValue();
	}

	//--------------------------------------------------------------------------------------------
	public void reset()
	{
	}

	//--------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------
	void animateButton_actionPerformed( ActionEvent e )
	{
		// A running animation is stopped and its thread joined, so the old thread has finished
		// before the new one starts.
		if ( animate )
			try
			{
				stop = true;
				AppThread.interrupt();
				AppThread.join();
			}
			catch ( Exception ex )
			{
			}
		// stop is left true here; animate() clears it when the new thread enters its loop.
		stop = true;
		AppThread = null;
		AppThread = new ApplicationThread();
		AppThread.start();
		// Stop is visible while playing; animate() hides it again when its loop ends.
		stopButton.setVisible( true );
	}

	//--------------------------------------------------------------------------------------------
	public void stopAnimation()
	{
		// Only requests the stop; the animation thread leaves its loop at its next check.
		stop = true;
		stopButton.setVisible( false );
	}

	//--------------------------------------------------------------------------------------------
	void stopButton_actionPerformed( ActionEvent e )
	{
		stop = true;
		stopButton.setVisible( false );
	}

	//--------------------------------------------------------------------------------------------
	void backwardButton_actionPerformed( ActionEvent e )
	{
		// Stepping halts any animation first, then moves one frame within 0..48 and redraws that
		// frame.
		stop = true;
		frame = ( int ) h1LeftStep( frame, 1 );
		RedrawScreen();
	}

	//--------------------------------------------------------------------------------------------
	void forwardButton_actionPerformed( ActionEvent e ) //>>
	{
		stop = true;
		frame = ( int ) h1RightStep( frame, 1 );
		RedrawScreen();
	}

	//--------------------------------------------------------------------------------------------
	public void loadToolHelp( HelpTextLabel2 label )
	{
		// The base help setup runs first, then the text is replaced with this tool's description.
		super.loadToolHelp( label );
		label.setText(
			"TD Plane Animation\n\n" +
				"Purpose:  TD Plane Animation takes you on a tour along a rectangular path in the trace-determinant plane " +
				"while displaying the corresponding phase planes.\n\n" +
				"To Begin:  Click the >>> arrow to begin the animation. Note how the " +
				"phase planes change qualitatively as you pass through the repeated eigenvalue " +
				"curve, the zero eigenvalue line, and the center line. You can step forward and backward through " +
				"the animation using the  >  and  <  buttons.  You can jump directly to frame " +
				" N  by clicking on the slider near  N, and you can animate at your own rate by dragging the slider." );
	}

	//--------------------------------------------------------------------------------------------
	public void setFrameSlider( double doubleValue )
	{
		// Moves the slider only; any resulting change event goes through stateChanged like a
		// user's move.
		frame_Slider.setDoubleValue( doubleValue );
	}

	//--------------------------------------------------------------------------------------------
	public double getFrameSlider()
	{
		// Returns the slider position rather than frame; after animate() ends the two agree,
		// because frame is read back from the slider.
		return frame_Slider.getDoubleValue();
	}
	//--------------------------------------------------------------------------------------------
}

/*
 * Runs an interactive model of two competing species, dx/dt = x(m - x - a y)/m and dy/dt = y(n - y
 * - b x)/n. It lays out a phase plane with a slope field, a time plot of x and y, and four sliders
 * for m, n, a and b. A click inside the phase plane sets the starting point and starts an
 * ApplicationThread. That thread runs animate(), which advances x and y one fourth-order
 * Runge-Kutta step per tick and plots the new point on both planes. The Swing handlers and the
 * worker thread share the fields x, y, t, stop, animate and pause_continue. A slider change, clear
 * or stop sets stop, and pause sets pause_continue to 2; either ends the loop.
 */
package com.telreno.tools.mathtools.CompetingSpecies;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.AWTEvent;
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
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MathFrame
	extends BasicMathFrame
	implements ItemListener, ChangeListener, MouseListener, MouseMotionListener
{
	/**
	 * Worker thread for one animation session. It clears stop and raises animate while animate()
	 * runs, so the hover handlers leave the coordinate labels alone. It lowers animate once the
	 * loop ends by stop or pause.
	 */
	private class ApplicationThread extends Thread
	{
		ApplicationThread() {}

		public void run()
		{
			stop = false;
			animate = true;
			animate();
			animate = false;
		}
	}

	/**
	 * Worker for the current run; a click or a continue halts a live one and replaces it with a
	 * new thread.
	 */
	private ApplicationThread AppThread = null;
	private boolean animate;
	private boolean stop;
	/**
	 * With r1 and r2 both 1.0, dx and dy take exactly the forms printed in the equation labels,
	 * such as x(1 - x/m) - (a/m)xy.
	 */
	private static double r1 = 1.0; // Intrinsic growth rate for Species x
	private static double r2 = 1.0; // Intrinsic growth rate for Species y
	private double b; // competition coeff
	private double a; // another competition coeff
	private static int NAN = 987656789;
	private int eq;

	// 0 = idle, 1 = running, 2 = paused
	private int pause_continue = 0;

	// Stuff for the Targeting system
	private boolean targetSet = false;

	private boolean drawField = true;
	private double x; // Current x-coord
	private double y; // Current y-coord
	private double t; // Current time
	private double tstep;
	private double hstep;
	private double m; // logistic limit
	private double n; // logistic limit

	// Model Values.
	private double precission = 0.01;
	/**
	 * Pattern "0" rounds the initial coordinates shown in the labels to whole numbers, so 312.6
	 * shows as "313".
	 */
	private DecimalFormat formatter = new DecimalFormat("0");

	// The Horizontal "rulers" in programmer's units.
	private int rulerh1;
	private int rulerh2;
	private int rulerh3;
	private int rulerh4;
	private int rulerh5;
	private int rulerh6;
	private int rulerh7;
	private int rulerh8;

	// The Vertical " rulers" in programmer's units.
	private int rulerv1;
	private int rulerv2;
	private int rulerv3;
	private int rulerv4;
	private int rulerv5;
	private int rulerv6;
	private int rulerv7;
	private int rulerv8;

	// Pointer to instance of MathFrame.
	public static MathFrame instance;

	// Layout objects.
	JPanel applicationPane;
	MyTextLabel label_equationDx = new MyTextLabel();
	MyTextLabel label_equationDy = new MyTextLabel();
	MyTextLabel label_x = new MyTextLabel();
	MyTextLabel label_y = new MyTextLabel();
	MyTextLabel label_x2 = new MyTextLabel();
	MyTextLabel label_y2 = new MyTextLabel();
	MyTextLabel label_t2 = new MyTextLabel();
	MyTextLabel label_XCoordinates = new MyTextLabel();
	MyTextLabel label_YCoordinates = new MyTextLabel();

	JButton clearButton = new JButton();
	JButton pauseButton = new JButton();
	JButton continueButton = new JButton();
	JButton stopButton = new JButton();
	MyJSlider m_Slider =
		new MyJSlider(100.00, 500.0, 1.0, 50.00, 100.00, "0"); //m
	MyTextLabel label_m = new MyTextLabel("m"); //m
	MyTextLabel label_m_value = new MyTextLabel(); //m
	MyJSlider n_Slider =
		new MyJSlider(100.00, 500.0, 1.0, 50.00, 100.00, "0"); //n
	MyTextLabel label_n = new MyTextLabel("n"); //n
	MyTextLabel label_n_value = new MyTextLabel(); //n
	MyJSlider a_Slider =
		new MyJSlider(0.0, 2.0, precission, 0.100, 0.500, "0.0"); //a
	MyTextLabel label_a = new MyTextLabel("a"); //a
	MyTextLabel label_a_value = new MyTextLabel(); //a
	MyJSlider b_Slider =
		new MyJSlider(0.0, 2.0, precission, 0.100, 0.500, "0.0"); //b
	MyTextLabel label_b = new MyTextLabel("b"); //b
	MyTextLabel label_b_value = new MyTextLabel(); //b

	// The main plane for drawing the model.
	public PlaneFieldChild resultPlane;
	public PlaneFieldChild2 resultPlane2;

	/**
	 * MathFrame() - This constructor calls jbInit() which is normally where
	 * all the code for the GUI is placed in this class.
	 */
	public MathFrame()
	{
		// Turns on window-event delivery for this component even when no window listener is
		// registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Each construction overwrites the static pointer, so it refers to the most recently built
		// frame.
		instance = this;

		try {
			// Exceptions from building the GUI are printed and not rethrown, so the constructor
			// still returns.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * jbInit() - here, we initialize all the user interface methods.
	 * and pretty much construct the entire GUI.
	 */
	private void jbInit() throws Exception
	{
		// We set up the various panels and then the display planes.
		// This includes setting the size and location of these objects
		// in the frame. Also we set the colors and fonts in these panes.
		this.setLayout(new BorderLayout());
		this.setBackground(Colors.toolBackground);
		applicationPane = new JPanel();

		// With a null layout, every child is placed only by the setBounds calls that follow, using
		// the ruler positions computed below.
		applicationPane.setLayout(null);
		applicationPane.setBackground(Colors.toolBackground);
		applicationPane.setForeground(Colors.red);

		// Phase plane and time plot.
		resultPlane = new PlaneFieldChild();
		resultPlane2 = new PlaneFieldChild2();

		this.add(applicationPane);

		// Locate horiztonal rulers for GUI layout.
		rulerh1 = 50 + 17;
		// The h rulers are horizontal pixel positions (the x of each Rectangle) and the v rulers
		// are vertical ones. For example, rulerh1 = 67 and rulerh2 = 355 bound the 288-pixel-wide
		// drawing area of the phase plane, and rulerh8 = 289 sits just right of the 81-pixel
		// pause/continue slot that starts at rulerh7 = 207.
		rulerh2 = rulerh1 + 288;
		rulerh3 = rulerh2 + 55;
		rulerh4 = rulerh2 + 245;
		rulerh5 = rulerh2 + 282;
		rulerh6 = rulerh5 + 42 + 7;
		rulerh7 = rulerh1 + 51 + 89;
		rulerh8 = rulerh7 + 81 + 1;

		// Locate the vertical rulers for GUI layout.
		rulerv1 = 15 + 20;
		rulerv2 = rulerv1 + 288;
		rulerv3 = rulerv2 + 24;

		// Works out to 347 + 60 + 40 - 16 - 17 = 414, the top of the time plot's drawing area.
		rulerv4 = rulerv3 + 60 + 40 - 16 - 17;
		rulerv5 = 25 + 15;
		rulerv6 = rulerv5 + 20;
		rulerv7 = 200;
		rulerv8 = rulerv7 + 45;

		// The rulers must be set before this call, because it positions the plane from rulerh1 and
		// rulerv1 and draws the first slope field. Only this plane gets the mouse listeners, so
		// clicks on the time plot start nothing.
		initResultPlane();
		resultPlane.addMouseListener(this);
		resultPlane.addMouseMotionListener(this);
		applicationPane.add(resultPlane);

		initResultPlane2();
		applicationPane.add(resultPlane2);

		// This is central, it sets up default values for much of the methods.
		// here is a where we initialize all the variables values.
		defaultValues();
		// Runs after both planes are built. Labels, buttons and sliders then read the rulers, and
		// the sliders attach their change listeners last.
		initLabels();
		initButtons();
		initSliders();
	}

	/**
	 *  defaultVAlues() - Initialize model parameters.
	 */
	void defaultValues()
	{
		// Starting point, time and step sizes. x, y and t are overwritten by each click on the
		// phase plane, so these values only hold until the first run.
		x = 300.0;
		y = 300.0;
		t = 0.0;
		eq = 1;

		// hstep is half of tstep, 0.0625, the increment used by the second and third Runge-Kutta
		// stages.
		tstep = 0.125;
		hstep = tstep / 2.0;
		m = 400;
		n = 400;
		b = 1.5;
		a = 1.5;
		animate = false;
		stop = false;
	}

	/**
	 * initButtons() - sets up the control buttons
	 */
	void initButtons()
	{
		clearButton.setUI(new MyButtonUI(clearButton));
		clearButton.addActionListener(
			new MathFrame_clearButton_actionAdapter(this));
		// All buttons share the row at rulerv3; clear spans pixels 67 to 118.
		clearButton.setBounds(new Rectangle(rulerh1, rulerv3, 51, 19));
		clearButton.setFont(Fonts.getLabelFont());
		clearButton.setBackground(Colors.toolBackground);
		clearButton.setForeground(Colors.buttonText);
		clearButton.setText("clear");
		applicationPane.add(clearButton);

		pauseButton.setUI(new MyButtonUI(pauseButton));
		pauseButton.addActionListener(
			new MathFrame_pauseButton_actionAdapter(this));
		// Pause and continue occupy the same rectangle; the pause and continue handlers keep only
		// one of them visible at a time.
		pauseButton.setBounds(new Rectangle(rulerh7, rulerv3, 81, 19));
		pauseButton.setFont(Fonts.getLabelFont());
		pauseButton.setBackground(Colors.toolBackground);
		pauseButton.setForeground(Colors.buttonText);
		pauseButton.setText(" pause");
		applicationPane.add(pauseButton);
		// Pause, continue and stop stay hidden until a click on the phase plane starts a run.
		pauseButton.setVisible(false);

		continueButton.setUI(new MyButtonUI(continueButton));
		continueButton.addActionListener(
			new MathFrame_continueButton_actionAdapter(this));
		continueButton.setBounds(new Rectangle(rulerh7, rulerv3, 81, 19));
		continueButton.setFont(Fonts.getLabelFont());
		continueButton.setBackground(Colors.toolBackground);
		continueButton.setForeground(Colors.buttonText);
		continueButton.setText(" continue");
		applicationPane.add(continueButton);
		continueButton.setVisible(false);

		stopButton.setUI(new MyButtonUI(stopButton));
		stopButton.addActionListener(
			new MathFrame_stopButton_actionAdapter(this));
		stopButton.setBounds(new java.awt.Rectangle(rulerh8, rulerv3, 51, 19));
		stopButton.setFont(Fonts.getLabelFont());
		stopButton.setBackground(Colors.toolBackground);
		stopButton.setForeground(Colors.buttonText);
		stopButton.setText("stop");
		applicationPane.add(stopButton);
		stopButton.setVisible(false);
	}

	/**
	 *  initLables() - sets up all the various test and title labels.
	 */
	void initLabels()
	{
		label_equationDx.setColor(Colors.graphRed);
		label_equationDx.setBounds(new Rectangle(rulerh3, rulerv5, 210, 20));
		label_equationDx.setText("dx/dt = x(1-x/m)-(a/m)xy");
		label_equationDx.alignLeft();

		label_equationDy.setColor(Colors.graphBlue);
		label_equationDy.setBounds(new Rectangle(rulerh3, rulerv6, 200, 20));
		label_equationDy.setText("dy/dt = y(1-y/n)-(b/n)xy");
		label_equationDy.alignLeft();

		// This is for the labels next to the field plot axes.
		label_x.setColor(Colors.graphRed);
		// Puts the x label just past the right end of the phase plane's x axis, 12 pixels above
		// the axis height rulerv1 + 288.
		label_x.setBounds(new Rectangle(rulerh2 + 10, rulerv1 + 288 - 12, 30, 20));
		label_x.setText("x");
		label_x.alignLeft();

		label_y.setColor(Colors.graphBlue);
		label_y.setBounds(new Rectangle(rulerh1 - 3, rulerv1 - 7 - 20, 30, 20));
		label_y.setText("y");
		label_y.alignLeft();

		// This is for the label next to the line plot axes.
		label_x2.setColor(Colors.graphRed);
		label_x2.setBounds(new Rectangle(rulerh1 - 11, rulerv4 - 7 - 20, 10, 20));
		label_x2.setText("x");
		label_x2.alignCenter();

		label_y2.setColor(Colors.graphBlue);
		label_y2.setBounds(new Rectangle(rulerh1 + 4, rulerv4 - 7 - 20, 10, 20));
		label_y2.setText("y");
		label_y2.alignCenter();

		// The t label sits 10 pixels past the time plot's 681-pixel drawing width, 12 pixels above
		// its bottom edge at rulerv4 + 96.
		label_t2.setColor(Colors.textColor);
		label_t2.setBounds(
			new Rectangle(rulerh1 + 681 + 10, rulerv4 + 96 - 12, 30, 20));
		label_t2.setText("t");
		label_t2.alignLeft();

		// Label to display initial x,y coordinates on phase plane.
		label_XCoordinates.setColor(Colors.graphRed);
		// Stays hidden until the pointer hovers the phase plane or a run starts; setCoordinateText
		// shows both coordinate labels.
		label_XCoordinates.setBounds(new Rectangle(rulerh5, rulerv5, 150, 20));
		label_XCoordinates.setVisible(false);
		label_XCoordinates.alignLeft();

		label_YCoordinates.setColor(Colors.graphBlue);
		label_YCoordinates.setBounds(new Rectangle(rulerh5, rulerv6, 150, 20));
		label_YCoordinates.setVisible(false);
		label_YCoordinates.alignLeft();

		applicationPane.add(label_equationDx);
		applicationPane.add(label_equationDy);
		applicationPane.add(label_x);
		applicationPane.add(label_y);
		applicationPane.add(label_x2);
		applicationPane.add(label_y2);
		applicationPane.add(label_t2);
		applicationPane.add(label_XCoordinates);
		applicationPane.add(label_YCoordinates);

		// This is for the labels introducing the sliders.
		label_m.setColor(Colors.graphRed);
		label_m.setText("m");
		label_m.setBounds(new Rectangle(rulerh3 - 40, rulerv7 + 17, 30, 20));
		label_m.alignRight();
		applicationPane.add(label_m);

		label_n.setColor(Colors.graphBlue);
		label_n.setText("n");
		label_n.setBounds(new Rectangle(rulerh3 - 40, rulerv8 + 17, 30, 20));
		label_n.alignRight();
		applicationPane.add(label_n);

		label_a.setColor(Colors.graphRed);
		label_a.setText("a");
		label_a.setBounds(new Rectangle(rulerh4 - 40, rulerv7 + 17, 30, 20));
		label_a.alignRight();
		applicationPane.add(label_a);

		label_b.setColor(Colors.graphBlue);
		label_b.setText("b");
		label_b.setBounds(new Rectangle(rulerh4 - 40, rulerv8 + 17, 30, 20));
		label_b.alignRight();
		applicationPane.add(label_b);
	}

	void initSliders()
	{
		//------------------
		m_Slider.setBackground(Colors.toolBackground);
		m_Slider.setForeground(Colors.sliderLabels);
		m_Slider.setFont(new java.awt.Font(getFontName(), 0, 10));
		// The initial value is set before addChangeListener below, so it does not reach
		// stateChanged; the field m comes from defaultValues.
		m_Slider.setDoubleValue(400.0);
		m_Slider.constrain(rulerh3 - 10, rulerv7, 36, 10, 12);
		m_Slider.addValueLabel(label_m_value);
		m_Slider.setClickSnapValue(50.0);

		// Redraws the field on release, as stateChanged does on each change.
		m_Slider.addMouseListener(new MouseListener() {
			// The change listener already redraws on each value change; this redraws the slope
			// field once more when the drag ends.
			public void mouseReleased(MouseEvent evt)
			{
				slopeField();
				resultPlane.repaint();
			}

			public void mouseClicked(MouseEvent evt) {}

			public void mouseEntered(MouseEvent evt) {}

			public void mouseExited(MouseEvent evt) {}

			public void mousePressed(MouseEvent evt) {}
		});

		label_m_value.setColor(Colors.graphRed);
		label_m_value.setNumberFormat("0");
		label_m_value.setBounds(
			new Rectangle(
				m_Slider.getX() + m_Slider.getWidth(),
				rulerv7 + 17,
				40,
				20));
		applicationPane.add(label_m_value);
		applicationPane.add(m_Slider);
		// From here on, every value change of m goes through stateChanged, which halts any running
		// animation.
		m_Slider.addChangeListener(this);

		//------------------
		n_Slider.setBackground(Colors.toolBackground);
		n_Slider.setForeground(Colors.sliderLabels);
		n_Slider.setFont(new java.awt.Font(getFontName(), 0, 10));
		n_Slider.setDoubleValue(400.0);
		n_Slider.constrain(rulerh3 - 10, rulerv8, 36, 10, 12);
		n_Slider.addValueLabel(label_n_value);
		n_Slider.setClickSnapValue(50.0);

		n_Slider.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent evt)
			{
				slopeField();
				resultPlane.repaint();
			}

			public void mouseClicked(MouseEvent evt) {}

			public void mouseEntered(MouseEvent evt) {}

			public void mouseExited(MouseEvent evt) {}

			public void mousePressed(MouseEvent evt) {}
		});

		label_n_value.setColor(Colors.graphBlue);
		label_n_value.setNumberFormat("0");
		label_n_value.setBounds(
			new Rectangle(
				n_Slider.getX() + n_Slider.getWidth(),
				rulerv8 + 17,
				40,
				20));
		applicationPane.add(label_n_value);
		applicationPane.add(n_Slider);
		n_Slider.addChangeListener(this);

		//------------------
		a_Slider.setBackground(Colors.toolBackground);
		a_Slider.setForeground(Colors.sliderLabels);
		a_Slider.setFont(new java.awt.Font(getFontName(), 0, 10));
		a_Slider.setDoubleValue(1.5);
		// The a and b sliders share this setup; their value labels show two decimals, while those
		// for m and n show whole numbers.
		a_Slider.setMinimumDragValue(0.01);
		a_Slider.constrain(rulerh4 - 10, rulerv7, 36, 10, 5);
		a_Slider.addValueLabel(label_a_value);
		a_Slider.setClickSnapValue(0.1);

		a_Slider.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent evt)
			{
				slopeField();
				resultPlane.repaint();
			}

			public void mouseClicked(MouseEvent evt) {}

			public void mouseEntered(MouseEvent evt) {}

			public void mouseExited(MouseEvent evt) {}

			public void mousePressed(MouseEvent evt) {}
		});

		label_a_value.setColor(Colors.graphRed);
		label_a_value.setNumberFormat("0.00");
		label_a_value.setBounds(
			new Rectangle(
				a_Slider.getX() + a_Slider.getWidth(),
				rulerv7 + 17,
				40,
				20));
		applicationPane.add(label_a_value);
		applicationPane.add(a_Slider);
		a_Slider.addChangeListener(this);

		//------------------
		b_Slider.setBackground(Colors.toolBackground);
		b_Slider.setForeground(Colors.sliderLabels);
		b_Slider.setFont(new java.awt.Font(getFontName(), 0, 10));
		b_Slider.setDoubleValue(1.5);
		b_Slider.setMinimumDragValue(0.01);
		b_Slider.constrain(rulerh4 - 10, rulerv8, 36, 10, 5);
		b_Slider.addValueLabel(label_b_value);
		b_Slider.setClickSnapValue(0.1);

		b_Slider.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent evt)
			{
				slopeField();
				resultPlane.repaint();
			}

			public void mouseClicked(MouseEvent evt) {}

			public void mouseEntered(MouseEvent evt) {}

			public void mouseExited(MouseEvent evt) {}

			public void mousePressed(MouseEvent evt) {}
		});

		label_b_value.setColor(Colors.graphBlue);
		label_b_value.setNumberFormat("0.00");
		label_b_value.setBounds(
			new Rectangle(
				b_Slider.getX() + b_Slider.getWidth(),
				rulerv8 + 17,
				40,
				20));
		applicationPane.add(label_b_value);
		applicationPane.add(b_Slider);
		b_Slider.addChangeListener(this);
	}

	/**
	 * initResultPlane() - sets up initial parameters for the plotting area.
	 */
	void initResultPlane()
	{
		// The phase plane covers 0 to 600 on both axes, with a tick and a label every 100 and no
		// grid lines.
		resultPlane.setXMinimum(0.00);
		resultPlane.setXMaximum(600.00);

		resultPlane.setYMinimum(0.00);
		resultPlane.setYMaximum(600.00);

		resultPlane.setXGrid(0.00);
		resultPlane.setYGrid(0.00);

		resultPlane.setXLabel(100.00);
		resultPlane.setYLabel(100.00);

		resultPlane.setXMajorTick(100.00);
		resultPlane.setYMajorTick(100.00);

		resultPlane.setXMinorTick(0.00);
		resultPlane.setYMinorTick(0.00);

		resultPlane.setXLabelNumberFormat("0");
		resultPlane.setYLabelNumberFormat("0");
		resultPlane.setMargins(7, 30, 20, 10);
		//                       top,   left,  bottom, right
		resultPlane.setFont(new java.awt.Font(getFontName(), Font.PLAIN, 10));

		// Removes the default automatic axes labeling system.
		// The axes labels are positioned manually in initLabels().
		resultPlane.getYAxisLabel().setText("");
		resultPlane.setXAxisLabelString("");
		// The bounds are offset by the left and top margins (30 and 7), so the drawing area starts
		// at rulerh1 and rulerv1 and is 328 - 30 - 10 = 288 pixels wide.
		resultPlane.setBounds(
			new Rectangle(rulerh1 - 30, rulerv1 - 7, 328, 315));
		// The first slope field is drawn here, before defaultValues has set the parameter fields
		// of this frame.
		slopeField();
	}

	/**
	 *  initResultPlane2() - initializes parameters for the line plot graph.
	 */
	void initResultPlane2()
	{
		resultPlane2.setXMinimum(0.00);
		// The time axis ends at 68, and animate wraps t back to 0 at this value, so with tstep
		// 0.125 one sweep holds 544 steps.
		resultPlane2.setXMaximum(68.00);

		resultPlane2.setYMinimum(0.00);
		resultPlane2.setYMaximum(600.00);

		resultPlane2.setXGrid(0.00);
		resultPlane2.setYGrid(100.00);

		resultPlane2.setXLabel(0.00);
		resultPlane2.setYLabel(100.00);

		resultPlane2.setXMajorTick(0.00);
		resultPlane2.setYMajorTick(100.00);

		resultPlane2.setXMinorTick(0.00);
		resultPlane2.setYMinorTick(0.00);

		resultPlane2.setXLabelNumberFormat("0");
		resultPlane2.setYLabelNumberFormat("0");
		resultPlane2.setMargins(7, 30, 20, 10);

		//                       top,   left,  bottom, right
		resultPlane2.setFont(new java.awt.Font(getFontName(), Font.PLAIN, 10));

		// Removes the default automatic axes labeling system.
		// The axes labels are positioned manually in initLabels().
		resultPlane2.getYAxisLabel().setText("");
		resultPlane2.setXAxisLabelString("");
		// 721 - 30 - 10 leaves 681 pixels for the time axis, matching the placement of the t
		// label.
		resultPlane2.setBounds(new Rectangle(rulerh1 - 30, rulerv4 - 7, 721, 123));
	}

	/**
	 * Redo the slopefield when an item selection changes.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// Rebuilds the slope field on any item change; the phase plane's layer is recreated and
		// any drawn trajectory goes with it.
		slopeField();
	}

	/**
	 * stateChanged() - local methiod to handle slider changes.
	 */
	public void stateChanged(ChangeEvent e)
	{
		// Each of the four branches does the same work for its slider. It copies the value into
		// its field and into resultPlane, redraws the slope field and clears the time plot. It
		// also hides the coordinates and controls and sets stop, so a running loop exits at its
		// next check. Setting pause_continue back to 0 turns hover display on again.
		if (e.getSource() == m_Slider) {
			m = m_Slider.getDoubleValue();
			resultPlane.setM(m);
			slopeField();
			resultPlane.setDraw(false);
			resultPlane.repaint();
			resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			label_XCoordinates.setVisible(false);
			label_YCoordinates.setVisible(false);
			stop = true;
			pause_continue = 0;
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}

		if (e.getSource() == n_Slider) {
			n = n_Slider.getDoubleValue();
			resultPlane.setN(n);
			slopeField();
			resultPlane.setDraw(false);
			resultPlane.repaint();
			resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			label_XCoordinates.setVisible(false);
			label_YCoordinates.setVisible(false);
			stop = true;
			pause_continue = 0;
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}

		if (e.getSource() == a_Slider) {
			a = a_Slider.getDoubleValue();
			resultPlane.setA(a);
			slopeField();
			resultPlane.setDraw(false);
			resultPlane.repaint();
			resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			label_XCoordinates.setVisible(false);
			label_YCoordinates.setVisible(false);
			stop = true;
			pause_continue = 0;
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}

		if (e.getSource() == b_Slider) {
			b = b_Slider.getDoubleValue();
			resultPlane.setB(b);
			slopeField();
			resultPlane.setDraw(false);
			resultPlane.repaint();
			resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			label_XCoordinates.setVisible(false);
			label_YCoordinates.setVisible(false);
			stop = true;
			pause_continue = 0;
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}
	}

	/**
	 * The parameters shadow the fields x and y; only the given values are shown, and the fields
	 * stay unchanged.
	 */
	private void setCoordinateText(double x, double y)
	{
		label_XCoordinates.setText(
			"x(0) = " + formatter.format(x));
		label_YCoordinates.setText(
			"y(0) = " + formatter.format(y));
		label_XCoordinates.setVisible(true);
		label_YCoordinates.setVisible(true);
	}

	/** ============== Differential Equations ======================*/

	private double dx(double x, double y)
	{
		// Logistic growth toward m, less competition from y. With x = y = 300, m = 400 and a = 1.5
		// it gives 300 * (400 - 300 - 450) / 400 = -262.5, so x falls.
		return (x * r1 * (m - x - a * y) / m);
	}

	/**
	 * Counterpart for y, using n and b. Each rate is zero when its own population is zero, so a
	 * start on an axis stays on that axis.
	 */
	private double dy(double x, double y)
	{
		return (y * r2 * (n - y - b * x) / n);
	}

	/**
	 * rungeKutta4(x,y) - the forth order runge kutta permutation. This
	 * is the work horse of the math engine for this model. It looks
	 * decidedly more complicated than it really is.
	 */
	private void rungeKutta4(double oldx, double oldy)
	{
		// Writes the fields x and y instead of returning a value; callers pass the current x and y
		// and read the new ones afterwards.
		double dx1, dx2, dx3, dx4;
		double x1, x2, x3;
		double dy1, dy2, dy3, dy4;
		double y1, y2, y3;
		double dx;
		double dy;

		// These are the *Runge Kutta* calculations.
		dx1 = dx(oldx, oldy);
		dy1 = dy(oldx, oldy);
		// Stages two and three sample the slope at the half step hstep, and stage four at the full
		// step tstep. Each stage starts from the old point.
		x1 = oldx + dx1 * hstep;
		y1 = oldy + dy1 * hstep;
		dx2 = dx(x1, y1);
		dy2 = dy(x1, y1);
		x2 = oldx + dx2 * hstep;
		y2 = oldy + dy2 * hstep;
		dx3 = dx(x2, y2);
		dy3 = dy(x2, y2);
		x3 = oldx + dx3 * tstep;
		y3 = oldy + dy3 * tstep;
		dx4 = dx(x3, y3);
		dy4 = dy(x3, y3);
		// Weights 1, 2, 2, 1 over 6 give the averaged slope. For example, slopes -262.5, -240,
		// -244 and -220 average to -1450.5 / 6 = -241.75, which moves x from 300 to 300 + 0.125 *
		// -241.75, about 269.8.
		dy = (dy1 + (2 * dy2) + (2 * dy3) + dy4) / 6;
		dx = (dx1 + (2 * dx2) + (2 * dx3) + dx4) / 6;
		y = oldy + tstep * dy;
		x = oldx + tstep * dx;
	}

	/**
	 * slopeField() - This method does all the work for plotting
	 * the slopefields on the phase plane.
	 */
	private void slopeField()
	{
		// Rebuilds the phase plane's animation layer first, which wipes any trajectory or start
		// marker drawn there, then draws the grey arrows onto the new layer.
		this.resultPlane.recreateAnimationLayer();
		Graphics g2d = this.resultPlane.getAnimationGraphics();
		g2d.setColor(Colors.graphGrey);

		// This local hstep shadows the field: here it is a 12-pixel inset from the edges, and
		// arrows are placed every 24 pixels.
		int step = 24;
		int hstep = 12;
		double wvctang;
		int wx, wy;
		// Rows run top to bottom in pixels, from the pixel of the y maximum down to the pixel of
		// the y minimum.
		wy = this.resultPlane.yd2i(this.resultPlane.getYMaximum()) + hstep;
		while (wy <= this.resultPlane.yd2i(this.resultPlane.getYMinimum())) {
			wx = this.resultPlane.xd2i(this.resultPlane.getXMinimum()) + hstep;
			while (wx
				<= this.resultPlane.xd2i(this.resultPlane.getXMaximum()) - hstep) {
				// Each grid pixel is converted back to model coordinates before the slope is
				// evaluated there.
				double vx = this.resultPlane.xi2d(wx);
				double vy = this.resultPlane.yi2d(wy);
				double dx = this.resultPlane.dx(vx, vy);
				double dy = this.resultPlane.dy(vx, vy);
				// Points where both components are zero get no arrow.
				if (dx != 0.0 || dy != 0.0) {
					int sa, ca;
					// The y component is negated because pixel rows grow downward. The arrow tip
					// lies about 10 pixels from its base in that direction, rounded to whole
					// pixels, and is converted back to model units for paintVector.
					wvctang = PlaneFieldChild.angle(dx, -dy);
					sa = (int) Math.round(10.0 * Math.sin(wvctang));
					ca = (int) Math.round(10.0 * Math.cos(wvctang));
					double wvx1 = this.resultPlane.xi2d(wx + ca);
					double wvy1 = this.resultPlane.yi2d(wy + sa);
					this.resultPlane.paintVector(
						(Graphics2D) g2d,
						vx,
						vy,
						wvx1,
						wvy1,
						3);
				}
				wx += step;
			}
			wy = wy + step;
		}

	}

	/**============== Mouse Clicked ========================*/
	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
		// Hover display works only while idle, when no thread is inside animate and no run has
		// been started or paused.
		if (!animate && pause_continue == 0) {
			double mouse_x = this.resultPlane.xi2d(e.getPoint().x);
			double mouse_y = this.resultPlane.yi2d(e.getPoint().y);
			// The bounds are strict, so a pointer exactly on an edge of the plotted range shows
			// nothing.
			if (mouse_x > this.resultPlane.getXMinimum()
				&& mouse_x < this.resultPlane.getXMaximum()
				&& mouse_y > this.resultPlane.getYMinimum()
				&& mouse_y < this.resultPlane.getYMaximum()) {
				setCoordinateText(mouse_x, mouse_y);
			}
		}
	}

	public void mouseExited(MouseEvent e)
	{
		if (!animate && pause_continue == 0) {
			label_XCoordinates.setVisible(false);
			label_YCoordinates.setVisible(false);
		}
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{

		// Unlike hover, a click starts a new run in any state, replacing a running or paused one.
		double mouse_x = this.resultPlane.xi2d(e.getPoint().x);
		double mouse_y = this.resultPlane.yi2d(e.getPoint().y);
		if (mouse_x > this.resultPlane.getXMinimum()
			&& mouse_x < this.resultPlane.getXMaximum()
			&& mouse_y > this.resultPlane.getYMinimum()
			&& mouse_y < this.resultPlane.getYMaximum()) {

			resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			// The value 1 marks a running session; hover updates stay blocked until clear, stop or
			// a slider sets it back to 0.
			pause_continue = 1;
			setCoordinateText(mouse_x, mouse_y);
			x = mouse_x;
			y = mouse_y;
			// Halts the previous worker before the shared fields it reads are reused for the new
			// run.
			if (AppThread != null && AppThread.isAlive())
				try {
					AppThread.stop();
				} catch (Exception ex) {
				};
			// Each run starts its time plot at t = 0 on a freshly rebuilt layer.
			t = 0.0;
			// Paint the starting point marker
			Graphics2D g2d =
				(Graphics2D) this.resultPlane.getAnimationGraphics();
			g2d.setColor(Colors.graphGreen);
			g2d.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
			// Marks the start point with a green rhombus on the phase plane's animation layer; the
			// trajectory dots are drawn on the same layer.
			this.resultPlane.paintRomb(g2d, Math.PI / 4, x, y);
			this.resultPlane.repaint();
			// stop is set here, but the new thread clears it first thing in run, so only a loop
			// that is still running sees it.
			stop = true;
			AppThread = null;
			AppThread = new ApplicationThread();
			AppThread.start();

			continueButton.setVisible(false);
			pauseButton.setVisible(true);
			stopButton.setVisible(true);

		}
	}

	public void mouseDragged(MouseEvent e)
	{
	}
	/*============== Mouse Moved ========================*/
	public void mouseMoved(MouseEvent e)
	{
		if (!animate && pause_continue == 0) {
			double mouse_x = this.resultPlane.xi2d(e.getPoint().x);
			double mouse_y = this.resultPlane.yi2d(e.getPoint().y);
			if (mouse_x > this.resultPlane.getXMinimum()
				&& mouse_x < this.resultPlane.getXMaximum()
				&& mouse_y > this.resultPlane.getYMinimum()
				&& mouse_y < this.resultPlane.getYMaximum()) {

				setCoordinateText(mouse_x, mouse_y);
			}
			else {
				label_XCoordinates.setVisible(false);
				label_YCoordinates.setVisible(false);
			}
		}
	}

	/*============== Animate ========================*/
	void animate()
	{
		// Graphics for both planes are fetched once per run; the time plot's graphics are fetched
		// again whenever its layer is rebuilt.
		Graphics g = resultPlane.getAnimationGraphics();
		g.setColor(Colors.graphGreen);
		Graphics2D g2d = (Graphics2D) g;
		Graphics g2 = resultPlane2.getAnimationGraphics();
		Graphics2D g2d2 = (Graphics2D) g2;
		int sleep = 10;

		// Turn drawing flag on.
		resultPlane.setDraw(true);

		// The loop ends when a slider, clear or stop sets stop, or when pause sets pause_continue
		// to 2. x, y and t are kept, so a restart resumes where it left off.
		while (!stop && pause_continue != 2) {

			// Clear graphics after t = 68;
			if (t >= resultPlane2.getXMaximum()) {
				// Once t reaches 68, the time plot is cleared and drawing starts again at its left
				// edge; the phase trajectory is left in place.
				t = 0.0;
				resultPlane2.recreateAnimationLayer();
				g2d2 = (Graphics2D) resultPlane2.getAnimationGraphics();
			}
			// One Runge-Kutta step updates x and y, and the new point is drawn as a small
			// rectangle on the phase plane.
			rungeKutta4(x, y);
			g2d.drawRect(resultPlane.xd2i(x), resultPlane.yd2i(y), 1, 1);
			resultPlane.setDrawX(x);
			resultPlane.setDrawY(y);
			resultPlane.repaint();

			g2d2.setColor(Colors.graphRed);
			// x in red and y in blue against the same t, matching the colors of the equation
			// labels.
			g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(x), 1, 1);
			g2d2.setColor(Colors.graphBlue);
			g2d2.drawRect(resultPlane2.xd2i(t), resultPlane2.yd2i(y), 1, 1);
			resultPlane2.repaint();
			t += tstep;
			try {
				// The 10 ms pause paces the animation, so a 544-step sweep takes at least 5.44
				// seconds; exceptions from the sleep are ignored.
				Thread.sleep(sleep);
			}
			catch (Exception ex) {
			};
		}
	}

	/*============== Utilities ========================*/
	public void reset()
	{
	}

	void clearButton_actionPerformed(ActionEvent e)
	{
		// Redrawing the slope field rebuilds the phase plane layer, which removes the trajectory
		// and the start marker.
		slopeField();
		resultPlane.setDraw(false);
		resultPlane.repaint();
		resultPlane2.recreateAnimationLayer();
		resultPlane2.repaint();
		label_XCoordinates.setVisible(false);
		label_YCoordinates.setVisible(false);
		// stop makes a running loop exit, and resetting t starts the next run's time plot at 0.
		stop = true;
		pause_continue = 0;

		// Initialize so is ready to start next calculation
		t = 0.0;
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);

	}

	void pauseButton_actionPerformed(ActionEvent e)
	{
		// 3 - value swaps 1 and 2. Pausing turns 1 into 2, which the loop in animate checks and
		// exits on, keeping x, y and t.
		pause_continue = 3 - pause_continue;
		pauseButton.setVisible(false);
		continueButton.setVisible(true);
	}

	void continueButton_actionPerformed(ActionEvent e)
	{
		// Swaps 2 back to 1, then starts a fresh worker that resumes from the kept x, y and t; the
		// time plot continues from the same t.
		pause_continue = 3 - pause_continue;
		if (AppThread != null && AppThread.isAlive())
			try {
				AppThread.stop();
			} catch (Exception ex) {
			};
		stop = true;
		AppThread = null;
		AppThread = new ApplicationThread();
		AppThread.start();
		continueButton.setVisible(false);
		pauseButton.setVisible(true);
	}

	/**
	 * stopAnimation() - stops and cancels any graphic/animation action on this MathTool.
	 */
	public void stopAnimation()
	{
		// Same reset as the stop button, but callable from outside; unlike clear, neither plane's
		// animation layer is rebuilt here.
		stop = true;
		pause_continue = 0;

		// Initialize so can start next new clculation
		t = 0.0;
		resultPlane.setDraw(false);
		resultPlane.repaint();
		label_XCoordinates.setVisible(false);
		label_YCoordinates.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
		targetSet = false;
	}

	void stopButton_actionPerformed(ActionEvent e)
	{
		// Ends the run and hides the controls, so the next click on the phase plane starts fresh
		// at t = 0.
		stop = true;
		pause_continue = 0;

		// Initialize so can start next new clculation
		t = 0.0;
		resultPlane.setDraw(false);
		resultPlane.repaint();
		label_XCoordinates.setVisible(false);
		label_YCoordinates.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
		targetSet = false;
	}

	/**
	 * loadToolHelp - sets the help text for this MathTool.
	 * @param label HelpTextLabel2
	 */
	public void loadToolHelp(HelpTextLabel2 label)
	{
		// The superclass call runs first, and the text set after it replaces whatever text it put
		// on the label.
		super.loadToolHelp(label);
		label.setText(
			"CompetingSpecies\n\nPurpose: CompetingSpecies lets you change parameters "
				+ "in a model of two species that compete for resources. "
				+ "You can see how the corresponding solutions vary.\n\n"
				+ "To Begin: Click in the xy-plane to see the solution "
				+ "of the system. The x- and y-nullclines are "
				+ "displayed in red and blue.\n\nFour parameters "
				+ "are available: the logistic parameters m and n "
				+ "and the interaction parameters a and b.");
	}

	// Accessors for the slider values.
	public void setASlider(double doubleValue)
	{
		// The field a is updated from the slider only in stateChanged, not directly by this
		// setter.
		a_Slider.setDoubleValue(doubleValue);
	}
	public double getASlider()
	{
		return a_Slider.getDoubleValue();
	}
	public void setBSlider(double doubleValue)
	{
		b_Slider.setDoubleValue(doubleValue);
	}
	public double getBSlider()
	{
		return b_Slider.getDoubleValue();
	}

	public void setMSlider(double doubleValue)
	{
		m_Slider.setDoubleValue(doubleValue);
	}
	public double getMSlider()
	{
		return m_Slider.getDoubleValue();
	}
	public void setNSlider(double doubleValue)
	{
		n_Slider.setDoubleValue(doubleValue);
	}
	public double getNSlider()
	{
		return n_Slider.getDoubleValue();
	}
}

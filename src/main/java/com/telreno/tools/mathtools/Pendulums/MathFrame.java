/*
 * Simulates a pendulum given by θ' = v and v' = -sin θ - b v + F cos(ωt) sin θ and animates it in
 * three plots: a θ–v phase plane, a time plot of θ and v, and a small drawing of the pendulum.
 * Releasing the mouse inside the phase plane sets the start point and launches a background thread
 * that runs animate(). That loop steps the equations with Runge–Kutta and draws one point per step
 * on each plot. The fields x, y, t, stop, animate and pause_continue are shared between that
 * thread and the Swing listeners, which change them to stop, pause, resume or restart the loop.
 * Any slider change stops the run and clears all three plots.
 */
package com.telreno.tools.mathtools.Pendulums;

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
 * The frame is the listener for its own check boxes, sliders and phase-plane mouse events; the
 * buttons are wired through the MathFrame_*_actionAdapter objects created in initButtons.
 */
public class MathFrame extends BasicMathFrame implements
ItemListener, ChangeListener, MouseListener, MouseMotionListener {

	/********************************************************
	 * Application thread
	 *********************************************************/

	private class ApplicationThread extends Thread {

		ApplicationThread() {}

		public void run() {
			// Callers set stop to true just before starting a new thread, so the thread clears it
			// here for its own loop to run.
			stop = false;
			animate = true;
			animate(); 
			animate = false;
		}
	}

	/**
	 * Thread of the current run; it is replaced on each start, restart or continue, and stays null
	 * until the first mouse release in the phase plane.
	 */
	private ApplicationThread AppThread = null;

	/**
	 * True only while ApplicationThread is inside animate(); the hover handlers and the
	 * thread-stop calls test it.
	 */
	private boolean animate;							// animate flag
	/**
	 * Checked by the animation loop before every step; once set, the loop ends after the step in
	 * progress.
	 */
	private boolean stop;
	/**
	 * Flipped by the draw field button; slope arrows are drawn only while this is set and F is
	 * zero.
	 */
	private boolean drawField = false;
	/**
	 * Mirrors the velocity check box and decides whether v is plotted on the time plot.
	 */
	private boolean velocity = false;
	/**
	 * Starts true to match the position box, which initCheckBoxes selects before its listener is
	 * attached.
	 */
	private boolean position = true;
	/**
	 * 0 means idle, when hovering shows coordinates; 1 means running and 2 paused. The loop exits
	 * on 2, and 3 - value swaps 1 and 2.
	 */
	private int     pause_continue = 0; 				// pause/continue state, toggled between 1 and 2

	// parameters
	private double x;
	/**
	 * Angular velocity v; x above holds the angle θ, and rungeKutta4 overwrites both on every
	 * step.
	 */
	private double y;
	/**
	 * Time used in the forcing term and as the horizontal position on the time plot; it grows by
	 * tstep per step and wraps to 0 at the time plot's right edge.
	 */
	private double t;
	/**
	 * Integration step, 0.0625 after defaultValues.
	 */
	private double tstep;
	/**
	 * Half of tstep, used for the two midpoint stages of rungeKutta4.
	 */
	private double hstep;

	private double angf = 0.0;             
	/**
	 * Damping b, forcing amplitude F and forcing frequency ω, copied from the sliders in
	 * stateChanged; dy and setLabelText test b and f against exactly 0.0.
	 */
	private double b, f, w;
	/**
	 * Shared precision argument for the three slider constructors.
	 */
	private double precission = 0.01;
	/**
	 * Three-decimal format for the coordinate readout, e.g. 1.5708 shows as 1.571.
	 */
	private DecimalFormat formatter = new DecimalFormat("0.000");

	// position of frame components
	private int rulerh1;
	/**
	 * Absolute pixel positions, rulerh for x and rulerv for y, used with the null-layout pane;
	 * jbInit computes them before any component is placed.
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

	/**
	 * Refers to the most recently constructed frame.
	 */
	public static MathFrame instance;
	/**
	 * Pane with a null layout, so every child is placed by setBounds from the ruler values.
	 */
	JPanel applicationPane;
	// labels
	MyTextLabel label_equationDy = new MyTextLabel();
	MyTextLabel label_equationDv = new MyTextLabel();
	MyTextLabel label_equationDy2 = new MyTextLabel();
	MyTextLabel label_equationDv2 = new MyTextLabel();
	MyTextLabel label_y = new MyTextLabel();
	MyTextLabel label_v = new MyTextLabel();
	MyTextLabel label_y2 = new MyTextLabel();
	MyTextLabel label_v2 = new MyTextLabel();
	MyTextLabel label_t2 = new MyTextLabel();
	MyTextLabel label_YCoordinates = new MyTextLabel();
	MyTextLabel label_VCoordinates = new MyTextLabel();
	MyTextLabel label_YCoordinates2 = new MyTextLabel();
	MyTextLabel label_VCoordinates2 = new MyTextLabel();

	// buttons
	JButton clearButton = new JButton();
	JButton clearTransientsButton = new JButton();
	JButton pauseButton = new JButton();
	JButton continueButton = new JButton();
	JButton stopButton = new JButton();
	JButton drawFieldButton = new JButton();

	// sliders
	MyJSlider b_Slider = new MyJSlider(0, 2, precission, 0.5, 1.0, "0");
	MyTextLabel label_b = new MyTextLabel("b");
	MyTextLabel label_b_value = new MyTextLabel();
	MyJSlider f_Slider = new MyJSlider(0, 2, precission, 0.1, 0.5, "0.0");
	MyTextLabel label_f = new MyTextLabel("f");
	MyTextLabel label_f_value = new MyTextLabel();
	MyJSlider w_Slider = new MyJSlider(0, 2, precission, 0.1, 0.5, "0.0");
	MyTextLabel label_w = new MyTextLabel("w");
	MyTextLabel label_w_value = new MyTextLabel();

	// checkboxes
	JCheckBox jCheckBox_Velocity = new JCheckBox();
	JCheckBox jCheckBox_Position = new JCheckBox();

	// plane
	public PlaneFieldChild resultPlane;
	/**
	 * Time plot of θ and v against t; resultPlane above is the θ–v phase plane and resultPlane3
	 * below the pendulum drawing.
	 */
	public PlaneFieldChild2 resultPlane2;
	public PlaneFieldChild3 resultPlane3;

	/**
	 * Graphics of the phase plane's animation layer, fetched again after each
	 * recreateAnimationLayer call on that plane and drawn on by slopeField and animate.
	 */
	Graphics2D g2d;

	/** create and initialize the form */
	public MathFrame() {
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		instance = this;
		// Exceptions from jbInit are printed and swallowed, so a failure leaves a partly built
		// frame instead of failing construction.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** initialize the form */
	private void jbInit() throws Exception {
		setLayout(new BorderLayout());
		setBackground(Colors.toolBackground);
		applicationPane = new JPanel();
		// Null layout: nothing is placed without an explicit setBounds.
		applicationPane.setLayout(null);
		applicationPane.setBackground(Colors.toolBackground);
		applicationPane.setForeground(Colors.red);

		// The plots are created here but configured only after the ruler positions below, since
		// their bounds depend on them.
		resultPlane = new PlaneFieldChild();
		resultPlane2 = new PlaneFieldChild2();
		resultPlane3 = new PlaneFieldChild3();

		add(applicationPane);

		// component positioning
		rulerh1 = 55;
		// With rulerh1 = 55: rulerh2 = 359, rulerh3 = 453, rulerh4 = 511, and rulerh12 = 107,
		// rulerh9 = 195, rulerh10 = 247. The clear (width 51), draw field (87) and stop (51)
		// buttons thus each start one pixel past the right edge of the one before.
		rulerh2 = rulerh1+304;
		rulerh3 = rulerh2+94;
		rulerh4 = rulerh3+58;
		rulerh5 = rulerh3+120;
		rulerh6 = rulerh5+44;
		rulerh7 = rulerh6+58;
		rulerh8 = rulerh3+200;
		rulerh12 = rulerh1+51+1;
		rulerh9 = rulerh12+87+1;
		rulerh10 = rulerh9+51+1;
		rulerh11 = rulerh2-160;

		// rulerv1 = 36 and rulerv2 = 276 frame the phase plane; rulerv3 = 301 is the button row
		// and rulerv4 = 321 the row below. rulerv5 = 408 places the time plot, and rulerv7 = 308
		// and rulerv8 = 353 the slider rows.
		rulerv1 = 36;
		rulerv2 = rulerv1+240;
		rulerv3 = rulerv2+29-4;
		rulerv4 = rulerv3+19+1;
		rulerv5 = rulerv2+152-2-4-10-4;
		rulerv6 = rulerv1+20;
		rulerv9 = rulerv1+60;
		rulerv10 = rulerv9+20;
		rulerv12 = rulerv2-20;
		rulerv11 = rulerv12-20;
		rulerv7 = rulerv2+62-16-4-10;
		rulerv8 = rulerv7+45;

		initResultPlane();
		// Only the phase plane gets this frame's mouse listeners; hovering shows coordinates and
		// releasing starts a run there.
		resultPlane.addMouseListener(this);
		resultPlane.addMouseMotionListener(this);
		applicationPane.add(resultPlane); 

		initResultPlane2();
		applicationPane.add(resultPlane2);

		initResultPlane3();
		applicationPane.add(resultPlane3);

		// Parameters are reset before the labels, buttons, check boxes and sliders are built, so
		// they start at zero to match the sliders.
		defaultValues();
		initLabels();
		initButtons();
		initCheckBoxes();
		initSliders();
	}

	/** initial values */
	void defaultValues() {
		// b, f and w all start at 0, so dy takes its plain -sin θ branch until a slider moves.
		t = 0.0;
		tstep = 0.0625;
		hstep = tstep/2.0;
		b = 0.0;
		f = 0.0;
		w = 0.0;
		animate = false;
		stop = false;
	}

	/** buttons initialization */
	void initButtons() {

		clearButton.setUI(new MyButtonUI(clearButton));
		clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
		// Each button except clear transients sits on row rulerv3; clear transients goes one row
		// lower at rulerv4.
		clearButton.setBounds(new Rectangle(rulerh1, rulerv3, 51, 19));
		clearButton.setFont(Fonts.getLabelFont());
		clearButton.setBackground(Colors.toolBackground);
		clearButton.setForeground(Colors.buttonText);
		clearButton.setText("clear");
		applicationPane.add(clearButton);

		clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));
		clearTransientsButton.addActionListener(new MathFrame_clearTransientsButton_actionAdapter(this));
		clearTransientsButton.setBounds(new Rectangle(rulerh9, rulerv4, 133, 19));
		clearTransientsButton.setFont(Fonts.getLabelFont());
		clearTransientsButton.setBackground(Colors.toolBackground);
		clearTransientsButton.setForeground(Colors.buttonText);
		clearTransientsButton.setText("clear transients");
		applicationPane.add(clearTransientsButton);
		// The run controls start hidden; mouseReleased shows them when a run begins, and the stop,
		// clear and slider paths hide them again.
		clearTransientsButton.setVisible(false);

		pauseButton.setUI(new MyButtonUI(pauseButton));
		pauseButton.addActionListener(new MathFrame_pauseButton_actionAdapter(this));
		pauseButton.setBounds(new Rectangle(rulerh10, rulerv3, 81, 19));
		pauseButton.setFont(Fonts.getLabelFont());
		pauseButton.setBackground(Colors.toolBackground);
		pauseButton.setForeground(Colors.buttonText);
		pauseButton.setText(" pause");
		applicationPane.add(pauseButton); 
		pauseButton.setVisible(false);

		continueButton.setUI(new MyButtonUI(continueButton));
		continueButton.addActionListener(new MathFrame_continueButton_actionAdapter(this));
		// Pause and continue share the same bounds; the handlers keep at most one of them visible.
		continueButton.setBounds(new Rectangle(rulerh10, rulerv3, 81, 19));
		continueButton.setFont(Fonts.getLabelFont()); 
		continueButton.setBackground(Colors.toolBackground);
		continueButton.setForeground(Colors.buttonText);
		continueButton.setText(" continue");
		applicationPane.add(continueButton); 
		continueButton.setVisible(false);

		stopButton.setUI(new MyButtonUI(stopButton));
		stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));
		stopButton.setBounds(new Rectangle(rulerh9, rulerv3, 51, 19));
		stopButton.setFont(Fonts.getLabelFont());
		stopButton.setBackground(Colors.toolBackground);
		stopButton.setForeground(Colors.buttonText);
		stopButton.setText("stop");
		applicationPane.add(stopButton); 
		stopButton.setVisible(false);
		drawFieldButton.setUI(new MyButtonUI(drawFieldButton));
		drawFieldButton.addActionListener(new MathFrame_drawFieldButton_actionAdapter(this));
		drawFieldButton.setBounds(new Rectangle(rulerh12, rulerv3, 87, 19));
		drawFieldButton.setFont(Fonts.getLabelFont());
		drawFieldButton.setBackground(Colors.toolBackground);
		drawFieldButton.setForeground(Colors.buttonText);
		drawFieldButton.setText("draw field");
		applicationPane.add(drawFieldButton);
	}

	/** labels initialization */
	void initLabels() {

		// text fields and formulas
		label_equationDy.setColor(Colors.textColor);
		label_equationDy.setBounds(new Rectangle(rulerh3, rulerv1, 63, 20));
		label_equationDy.setText("d"+GreekLetter.theta+"/dt = ");
		// The first setSymbolFont argument is the index of the Greek letter in the text: 1 for θ
		// in "dθ/dt = ".
		label_equationDy.setSymbolFont(1, 1);
		label_equationDy.alignRight();

		label_equationDv.setColor(Colors.textColor);
		label_equationDv.setBounds(new Rectangle(rulerh3, rulerv6, 63, 20));
		label_equationDv.setText("dv/dt = ");
		label_equationDv.alignRight();

		label_equationDy2.setColor(Colors.textColor);
		label_equationDy2.setBounds(new Rectangle(rulerh4+5, rulerv1, 30, 20));
		label_equationDy2.setText("v");
		label_equationDy2.alignLeft();

		label_equationDv2.setColor(Colors.textColor);
		label_equationDv2.setBounds(new Rectangle(rulerh4+5, rulerv6, 240, 20));
		// Starts as the undamped, unforced right-hand side; setLabelText replaces it when b or F
		// changes.
		label_equationDv2.setText("-sin("+GreekLetter.theta+")");
		label_equationDv2.setSymbolFont(5, 1);
		label_equationDv2.alignLeft();

		// text axis resultPlane
		label_y.setColor(Colors.graphRed);
		label_y.setBounds(new Rectangle(rulerh2+10, rulerv1+120-12, 10, 20));
		label_y.setText(GreekLetter.theta);
		label_y.setSymbolFont(0, 1);
		label_y.alignLeft();

		label_v.setColor(Colors.graphBlue);
		label_v.setBounds(new Rectangle(rulerh1+152-3, rulerv1-7-20, 10, 20));
		label_v.setText("v");
		label_v.alignLeft();

		// text axis resultPlane2
		label_y2.setColor(Colors.graphRed);
		label_y2.setBounds(new Rectangle(rulerh1-11, rulerv5-7-20, 10, 20));
		label_y2.setText(GreekLetter.theta);
		label_y2.setSymbolFont(0, 1);
		label_y2.alignCenter();

		label_v2.setColor(Colors.graphBlue);
		label_v2.setBounds(new Rectangle(rulerh1+5, rulerv5-7-20, 10, 20));
		label_v2.setText("v");
		label_v2.alignCenter();

		label_t2.setColor(Colors.planeAxisColor);
		// At rulerh1 + 690 = 745, just past the right edge of the 720-wide time plot that starts
		// at rulerh1 - 30 = 25.
		label_t2.setBounds(new Rectangle(rulerh1+680+10, rulerv5+40-12, 30, 20));
		label_t2.setText("t");
		label_t2.alignLeft();

		// coordinates

		label_YCoordinates.setColor(Colors.graphGreen);
		// These two are fixed captions; the *2 labels beside them at rulerh7 receive the numbers
		// in setCoordinateText. All four start hidden.
		label_YCoordinates.setBounds(new Rectangle(rulerh6, rulerv9, 58, 20));
		label_YCoordinates.setText(GreekLetter.theta+"(0) = ");
		label_YCoordinates.setSymbolFont(0, 1);
		label_YCoordinates.alignRight();
		label_YCoordinates.setVisible(false);

		label_VCoordinates.setColor(Colors.graphGreen);
		label_VCoordinates.setBounds(new Rectangle(rulerh6, rulerv10, 58, 20));
		label_VCoordinates.setText("v(0) = ");
		label_VCoordinates.alignRight();
		label_VCoordinates.setVisible(false);

		label_YCoordinates2.setColor(Colors.graphGreen);
		label_YCoordinates2.setBounds(new Rectangle(rulerh7, rulerv9, 52, 20));
		label_YCoordinates2.setVisible(false);
		label_YCoordinates2.alignRight();

		label_VCoordinates2.setColor(Colors.graphGreen);
		label_VCoordinates2.setBounds(new Rectangle(rulerh7, rulerv10, 52, 20));
		label_VCoordinates2.setVisible(false);
		label_VCoordinates2.alignRight();

		applicationPane.add(label_equationDy);
		applicationPane.add(label_equationDv);
		applicationPane.add(label_equationDy2);
		applicationPane.add(label_equationDv2);
		applicationPane.add(label_y);
		applicationPane.add(label_v);
		applicationPane.add(label_y2);
		applicationPane.add(label_v2);
		applicationPane.add(label_t2);
		applicationPane.add(label_YCoordinates);
		applicationPane.add(label_VCoordinates);
		applicationPane.add(label_YCoordinates2);
		applicationPane.add(label_VCoordinates2);

		label_b.setColor(Colors.planeAxisColor);
		label_b.setText("b");
		label_b.setBounds(new Rectangle(rulerh11-40, rulerv8+17, 30, 20));
		label_b.alignRight();
		applicationPane.add(label_b);

		label_f.setColor(Colors.planeAxisColor);
		// The caption reads "F" while the field and slider are named f.
		label_f.setText("F");
		label_f.setBounds(new Rectangle(rulerh3-40, rulerv7+17, 30, 20));
		label_f.alignRight();
		applicationPane.add(label_f);

		label_w.setColor(Colors.planeAxisColor);
		label_w.setText(GreekLetter.omega);
		label_w.setSymbolFont(0, 1);
		label_w.setBounds(new Rectangle(rulerh3-40, rulerv8+17, 30, 20));
		label_w.alignRight();
		applicationPane.add(label_w);
	}

	/** checkbox initialization */
	void initCheckBoxes() {
		jCheckBox_Velocity.setUI(new MyCheckBoxUI(jCheckBox_Velocity));
		jCheckBox_Velocity.setBackground(Colors.toolBackground);
		jCheckBox_Velocity.setForeground(Colors.graphBlue);
		jCheckBox_Velocity.setText(" velocity");
		jCheckBox_Velocity.setBounds(new Rectangle(rulerh8,rulerv12,80,20));
		applicationPane.add(jCheckBox_Velocity);
		jCheckBox_Velocity.addItemListener(this);

		jCheckBox_Position.setUI(new MyCheckBoxUI(jCheckBox_Position));
		jCheckBox_Position.setBackground(Colors.toolBackground);
		jCheckBox_Position.setForeground(Colors.graphRed);
		jCheckBox_Position.setText(" position");
		// doClick runs before the item listener is attached, so itemStateChanged is not called;
		// the position field already starts true.
		jCheckBox_Position.doClick();
		jCheckBox_Position.setBounds(new Rectangle(rulerh8,rulerv11,80,20));
		applicationPane.add(jCheckBox_Position);
		jCheckBox_Position.addItemListener(this);
	}

	/** sliders initialization */
	void initSliders() {
		b_Slider.setBackground(Colors.toolBackground);
		b_Slider.setForeground(Colors.sliderLabels);
		b_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
		// The start value is set before this frame becomes a change listener below, so it does not
		// trigger stateChanged.
		b_Slider.setDoubleValue(0.0);
		b_Slider.constrain(rulerh11-10,rulerv8,36,10,40);
		// label to this scrollbar
		b_Slider.addValueLabel(label_b_value);
		// click value to this scrollbar
		b_Slider.setClickSnapValue(0.5);
		// Releasing the mouse on the slider redraws the phase plane through slopeField, besides
		// the redraw stateChanged does on each value change.
		b_Slider.addMouseListener( new MouseListener(){
			public void mouseReleased(MouseEvent evt){
				slopeField();
			}
			public void mouseClicked(MouseEvent evt){}
			public void mouseEntered(MouseEvent evt){}
			public void mouseExited(MouseEvent evt){}
			public void mousePressed(MouseEvent evt){}
		} );

		label_b_value.setColor(Colors.planeAxisColor);
		label_b_value.setNumberFormat("0.000");
		// The value label goes just right of the slider, using the bounds constrain gave it.
		label_b_value.setBounds(new Rectangle(b_Slider.getX()+b_Slider.getWidth(),
				rulerv8+17, 80, 20));
		applicationPane.add(label_b_value);
		applicationPane.add(b_Slider);
		b_Slider.addChangeListener(this);


		// forcing amplitude
		f_Slider.setBackground(Colors.toolBackground);
		f_Slider.setForeground(Colors.sliderLabels);
		f_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
		f_Slider.setDoubleValue(0.0);
		f_Slider.constrain(rulerh3-10,rulerv7,36,10,10);
		// label to this scrollbar
		f_Slider.addValueLabel(label_f_value);
		// click value to this scrollbar
		f_Slider.setClickSnapValue(0.1);
		f_Slider.addMouseListener( new MouseListener(){
			public void mouseReleased(MouseEvent evt){
				slopeField();
			}
			public void mouseClicked(MouseEvent evt){}
			public void mouseEntered(MouseEvent evt){}
			public void mouseExited(MouseEvent evt){}
			public void mousePressed(MouseEvent evt){}
		} );

		label_f_value.setColor(Colors.planeAxisColor);
		label_f_value.setNumberFormat("0.00");
		label_f_value.setBounds(new Rectangle(f_Slider.getX()+f_Slider.getWidth(),
				rulerv7+17, 100, 20));
		applicationPane.add(label_f_value);
		applicationPane.add(f_Slider);
		f_Slider.addChangeListener(this);

		// frequency
		w_Slider.setBackground(Colors.toolBackground);
		w_Slider.setForeground(Colors.sliderLabels);
		w_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
		w_Slider.setDoubleValue(0.0);
		w_Slider.constrain(rulerh3-10,rulerv8,36,10,10);
		// label to this scrollbar
		w_Slider.addValueLabel(label_w_value);
		// click value to this scrollbar
		w_Slider.setClickSnapValue(0.1);
		w_Slider.addMouseListener( new MouseListener(){
			public void mouseReleased(MouseEvent evt){
				slopeField();
			}
			public void mouseClicked(MouseEvent evt){}
			public void mouseEntered(MouseEvent evt){}
			public void mouseExited(MouseEvent evt){}
			public void mousePressed(MouseEvent evt){}
		} );

		label_w_value.setColor(Colors.planeAxisColor);
		label_w_value.setNumberFormat("0.00");
		label_w_value.setBounds(new Rectangle(w_Slider.getX()+w_Slider.getWidth(),
				rulerv8+17, 100, 20));
		applicationPane.add(label_w_value);
		applicationPane.add(w_Slider);
		w_Slider.addChangeListener(this);
	}

	/** resultPlane initialization */
	void initResultPlane() {

		// The phase plane shows θ from -π to π with π labels, and v from -4 to 4; the mouse
		// handlers and animate test these same limits.
		resultPlane.setDrawPIonX(true);
		resultPlane.setXMinimum(-Math.PI);
		resultPlane.setXMaximum(Math.PI);
		resultPlane.setYMinimum(-4.0);
		resultPlane.setYMaximum(4.0);

		resultPlane.setXGrid(Math.PI/4);
		resultPlane.setYGrid(1.0);
		resultPlane.setXLabel(Math.PI/2);
		resultPlane.setYLabel(1.0);
		resultPlane.setXMajorTick(Math.PI/2);
		resultPlane.setYMajorTick(1.0);
		resultPlane.setXMinorTick(Math.PI/4);
		resultPlane.setYMinorTick(0.5);

		// format of label
		resultPlane.setXLabelNumberFormat("0");
		resultPlane.setYLabelNumberFormat("0");
		resultPlane.setMargins(7, 30, 20, 10);
		resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));

		// label y axe
		resultPlane.getYAxisLabel().setText("");
		resultPlane.setXAxisLabelString("");
		resultPlane.setBounds(new Rectangle(rulerh1-30, rulerv1-7, 344, 267));

		// graphics settings
		g2d = (Graphics2D) resultPlane.getAnimationGraphics();        
	}

	void initResultPlane2() {

		resultPlane2.setDrawPIonY(true);
		resultPlane2.setXMinimum(0.0);
		// animate wraps t back to 0 once it reaches this maximum of 68; at 0.0625 per step that
		// takes 1088 steps.
		resultPlane2.setXMaximum(68.0);
		// The range is ±1.5π, about ±4.71; animate skips θ or v values outside it.
		resultPlane2.setYMinimum(-1.5*Math.PI);
		resultPlane2.setYMaximum(1.5*Math.PI);

		resultPlane2.setXGrid(0.0);
		resultPlane2.setYGrid(0.0);
		resultPlane2.setXLabel(0.0);
		resultPlane2.setYLabel(Math.PI);
		resultPlane2.setXMajorTick(0.0);
		resultPlane2.setYMajorTick(Math.PI/2);
		resultPlane2.setXMinorTick(0.0);
		resultPlane2.setYMinorTick(Math.PI/4);

		// format of label
		resultPlane2.setXLabelNumberFormat("0");
		resultPlane2.setYLabelNumberFormat("0");
		resultPlane2.setMargins(7, 30, 20, 10);
		resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));

		// label y axe
		resultPlane2.getYAxisLabel().setText("");
		resultPlane2.setXAxisLabelString("");
		resultPlane2.setBounds(new Rectangle(rulerh1-30, rulerv5-7, 720, 111));
		resultPlane2.repaint(); 
	}

	/**
	 * Pendulum drawing without axes. Its 0–120 by 0–180 range equals the 160 by 207 bounds less
	 * the margin sums 30 + 10 and 7 + 20.
	 */
	void initResultPlane3() {

		resultPlane3.setPaintAxes(false);
		resultPlane3.setXMinimum(0.0);
		resultPlane3.setXMaximum(120.0);
		resultPlane3.setYMinimum(0.0);
		resultPlane3.setYMaximum(180.0);

		resultPlane3.setXGrid(0.0);
		resultPlane3.setYGrid(0.0);
		resultPlane3.setXLabel(0.0);
		resultPlane3.setYLabel(0.0);
		resultPlane3.setXMajorTick(0.0);
		resultPlane3.setYMajorTick(0.0);
		resultPlane3.setXMinorTick(0.0);
		resultPlane3.setYMinorTick(0.0);

		// format of label
		resultPlane3.setXLabelNumberFormat("0");
		resultPlane3.setYLabelNumberFormat("0");
		resultPlane3.setMargins(7, 30, 20, 10);
		resultPlane3.setBounds(new Rectangle(rulerh3-30, rulerv9-7, 160, 207));
	}

	/** check box listener */
	public void itemStateChanged(ItemEvent e) {
		// Copies each box into a field that the animation thread reads on every step, so toggling
		// takes effect mid-run.
		if (e.getSource() == jCheckBox_Velocity) {
			velocity = jCheckBox_Velocity.isSelected();
		}
		if (e.getSource() == jCheckBox_Position) {
			position = jCheckBox_Position.isSelected();
		}
	}

	/** sliders listener */
	public void stateChanged(ChangeEvent ev) {
		// Every slider branch ends the current run and returns to idle before taking the new
		// value. It then clears all three plots and hides the run controls and coordinate
		// readouts.
		if (ev.getSource() == b_Slider) {
			stop = true;
			pause_continue = 0;
			b = b_Slider.getDoubleValue();
			setLabelText();
			slopeField();
			resultPlane.setDraw1(false);
			resultPlane.setDraw2(false);
			resultPlane.repaint();
			resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			resultPlane3.setDraw(false);
			resultPlane3.recreateAnimationLayer();
			resultPlane3.repaint();
			label_YCoordinates.setVisible(false);
			label_VCoordinates.setVisible(false);
			label_YCoordinates2.setVisible(false);
			label_VCoordinates2.setVisible(false);
			clearTransientsButton.setVisible(false);
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}
		if (ev.getSource() == f_Slider) {
			stop = true;
			pause_continue = 0;
			f = f_Slider.getDoubleValue();
			setLabelText();
			// F also goes to the pendulum drawing.
			resultPlane3.setF(f);
			// The slope field is drawn only for F = 0, so the draw field button is offered only
			// then.
			if(f==0.0)drawFieldButton.setVisible(true);
			else drawFieldButton.setVisible(false);
			slopeField();
			resultPlane.setDraw1(false);
			resultPlane.setDraw2(false);
			resultPlane.repaint();
			resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			resultPlane3.setDraw(false);
			resultPlane3.recreateAnimationLayer();
			resultPlane3.repaint();
			label_YCoordinates.setVisible(false);
			label_VCoordinates.setVisible(false);
			label_YCoordinates2.setVisible(false);
			label_VCoordinates2.setVisible(false);
			clearTransientsButton.setVisible(false);
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}
		if (ev.getSource() == w_Slider) {
			stop = true;
			pause_continue = 0;
			w = w_Slider.getDoubleValue();
			// Readings from 0.66 to 0.67 inclusive snap to exactly 2/3, e.g. 0.665 gives w =
			// 0.6667. The equation text shows ω only as a symbol, so setLabelText is not needed
			// here.
			if(w>=0.66 && w<=0.67) w = 2.0/3.0;
			slopeField();
			resultPlane.setDraw1(false);
			resultPlane.setDraw2(false);
			resultPlane.repaint();
			resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			resultPlane3.setDraw(false);
			resultPlane3.recreateAnimationLayer();
			resultPlane3.repaint();
			label_YCoordinates.setVisible(false);
			label_VCoordinates.setVisible(false);
			label_YCoordinates2.setVisible(false);
			label_VCoordinates2.setVisible(false);
			clearTransientsButton.setVisible(false);
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}										           
	}

	private void setLabelText() {
		// Four exclusive cases on whether b and F are zero, the same split as dy, so the shown
		// equation drops the terms that vanish. The first setSymbolFont argument is the Greek
		// letter's index in the text: 21 for ω in the first string, 16 in the second, 5 for θ in
		// the last two.
		if(b != 0.0 && f != 0.0){
			label_equationDv2.setText("-sin("+GreekLetter.theta+") - bv + F cos("+GreekLetter.omega+"t) sin("+GreekLetter.theta+")");
			label_equationDv2.setSymbolFont(21, 1);
		}
		if(b == 0.0 && f != 0.0){
			label_equationDv2.setText("-sin("+GreekLetter.theta+") + F cos("+GreekLetter.omega+"t) sin("+GreekLetter.theta+")");
			label_equationDv2.setSymbolFont(16, 1);
		}
		if(b != 0.0 && f == 0.0){
			label_equationDv2.setText("-sin("+GreekLetter.theta+") - bv");
			label_equationDv2.setSymbolFont(5, 1);
		}
		if(b == 0.0 && f == 0.0){
			label_equationDv2.setText("-sin("+GreekLetter.theta+")");
			label_equationDv2.setSymbolFont(5, 1);
		}
	}

	/**
	 * Shows a phase-plane point, θ and v to three decimals, and makes all four readout labels
	 * visible; the parameters shadow the fields x and y.
	 */
	private void setCoordinateText(double x, double y) {
		label_YCoordinates2.setText(formatter.format(x));
		label_VCoordinates2.setText(formatter.format(y));
		label_YCoordinates.setVisible(true);
		label_VCoordinates.setVisible(true);
		label_YCoordinates2.setVisible(true);
		label_VCoordinates2.setVisible(true);   
	}

	/** differential equations */
	private double dx(double x, double y, double t) {
		// θ' = v; the angle and time arguments are not used.
		return y;
	}

	private double dy(double x, double y, double t) {
		// Four branches on exact zero tests of b and F, each the full formula with the zero terms
		// left out. Example: θ = π/2, v = 1, b = 0.5, F = 0 takes the third branch and gives -1 -
		// 0.5 = -1.5.
		if(b != 0.0 && f != 0.0){
			return -Math.sin(x) - b*y + f*Math.cos(w*t)*Math.sin(x);
		}
		if(b == 0.0 && f != 0.0){
			return -Math.sin(x) + f*Math.cos(w*t)*Math.sin(x);
		}
		if(b != 0.0 && f == 0.0){
			return -Math.sin(x) - b*y;
		}
		return -Math.sin(x);
	}

	private double frc() {
		// Forcing factor F cos(ωt) at the current field t; with ω = 0 it is the constant F.
		return f*Math.cos(w*t);
	}

	/**
	 * One classic fourth-order Runge–Kutta step of size tstep from (oldx, oldy) at time t. It
	 * takes slopes at the start, twice at the half step hstep (from the first, then the second
	 * slope), and once at the full step, then averages them with weights 1, 2, 2, 1 over 6. The
	 * result goes to fields x and y; t is not advanced here, animate adds tstep itself.
	 */
	private void rungeKutta4(double oldx, double oldy) {
		double dx1 = dx(oldx, oldy, t);
		double dy1 = dy(oldx, oldy, t);
		double x1 = oldx + dx1*hstep;
		double y1 = oldy + dy1*hstep;
		double t1 = t + hstep;
		double dx2 = dx(x1, y1, t1);
		double dy2 = dy(x1, y1, t1);
		double x2 = oldx + dx2*hstep;
		double y2 = oldy + dy2*hstep;
		double t2 = t + hstep;
		double dx3 = dx(x2, y2, t2);
		double dy3 = dy(x2, y2, t2);
		double x3 = oldx + dx3*tstep;
		double y3 = oldy + dy3*tstep;
		double t3 = t + tstep;
		double dx4 = dx(x3, y3, t3);
		double dy4 = dy(x3, y3, t3);
		double dy = (dy1 + 2.0*dy2 + 2.0*dy3 + dy4)/6.0;
		double dx = (dx1 + 2.0*dx2 + 2.0*dx3 + dx4)/6.0;
		y = oldy + tstep*dy;
		x = oldx + tstep*dx;
	}

	/**
	 * Clears the pendulum drawing and paints a blue rhombus 60 px in from its left and top edges.
	 * The xd2i/xi2d round trip turns that pixel offset into data coordinates for paintRomb.
	 */
	private void drawPendulumWindows(){
		resultPlane3.recreateAnimationLayer();
		Graphics2D g2d = (Graphics2D) resultPlane3.getAnimationGraphics();
		g2d.setColor(Colors.graphBlue);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// draw rhombus at the pendulum pivot
		resultPlane3.paintRomb(g2d, (double)(Math.PI/4.), 
				resultPlane3.xi2d(resultPlane3.xd2i(resultPlane3.getXMinimum())+60), 
				resultPlane3.yi2d(resultPlane3.yd2i(resultPlane3.getYMaximum())+60));
	}

	/** plot slope field */
	private void slopeField() {
		// Always clears the phase plane's animation layer, erasing trajectories and start markers,
		// and turns off its two draw flags. Arrows are added only when the field is on and F is 0:
		// dy is evaluated at t = 0, and only without forcing does it not depend on t.
		resultPlane.recreateAnimationLayer();
		resultPlane.setDraw1(false);
		resultPlane.setDraw2(false);
		g2d = (Graphics2D) resultPlane.getAnimationGraphics();
		if (drawField && f == 0.0){
			int wx, wy, sa, ca;
			double vx, vy, vctang, dx, dy, wvx1, wvy1;
			g2d.setColor(Colors.graphGrey);
			// Arrows on a 30 px grid starting 15 px in from the top and left edges; rows run to
			// the bottom edge and columns stop 15 px short of the right edge. This local hstep is
			// a pixel offset, separate from the integration field.
			int step = 30;
			int hstep = 15;
			for (wy = resultPlane.yd2i(resultPlane.getYMaximum())+hstep; wy <= resultPlane.yd2i(resultPlane.getYMinimum()); wy += step ) {     // arrows
				for (wx = resultPlane.xd2i(resultPlane.getXMinimum())+hstep; wx <= resultPlane.xd2i(resultPlane.getXMaximum())-hstep; wx += step) {
					vx = resultPlane.xi2d(wx);
					vy = resultPlane.yi2d(wy);
					dx = dx(vx,vy,0.0);
					dy = dy(vx,vy,0.0);
					// Points where both derivatives are zero, such as θ = 0 with v = 0, get no
					// arrow.
					if (dx != 0.0 || dy != 0.0) {
						// Screen y grows downward, so dy is negated for the on-screen angle. The
						// arrow ends at the grid point plus 10 cos and 10 sin of that angle,
						// rounded to pixels.
						vctang = PlaneFieldChild.angle( dx, -dy );
						sa = (int) Math.round(10.0*Math.sin(vctang));
						ca = (int) Math.round(10.0*Math.cos(vctang));
						wvx1 = resultPlane.xi2d(wx+ca);
						wvy1 = resultPlane.yi2d(wy+sa);
						resultPlane.paintVector(g2d, vx, vy, wvx1, wvy1, 3);
					}
				}
			}
		}
		resultPlane.repaint();
	}

	/** mouse listener */
	public void mouseClicked(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {
		// Coordinates update on hover only while idle; during a run or pause the labels keep
		// showing the start point set by mouseReleased. The strict bounds test ignores points on
		// the plane's edges.
		if (!animate && pause_continue == 0){
			double mouse_x = resultPlane.xi2d(e.getPoint().x);
			double mouse_y = resultPlane.yi2d(e.getPoint().y);
			if(mouse_x>resultPlane.getXMinimum() &&
					mouse_x<resultPlane.getXMaximum() && 
					mouse_y>resultPlane.getYMinimum() && 
					mouse_y<resultPlane.getYMaximum()){	    			   
				setCoordinateText(mouse_x, mouse_y);
			}
		}
	}

	public void mouseExited(MouseEvent e) {
		// The readouts are hidden on exit only while idle, for the same reason.
		if (!animate && pause_continue == 0) {
			label_YCoordinates.setVisible(false);
			label_VCoordinates.setVisible(false);	
			label_YCoordinates2.setVisible(false);
			label_VCoordinates2.setVisible(false);
		}	
	}

	public void mousePressed(MouseEvent e) {}

	/**
	 * Starts a new run from the released point if it lies strictly inside the phase plane's
	 * ranges, in any state, including during a run or a pause.
	 */
	public void mouseReleased(MouseEvent e) {
		double mouse_x = resultPlane.xi2d(e.getPoint().x);
		double mouse_y = resultPlane.yi2d(e.getPoint().y);
		if(mouse_x>resultPlane.getXMinimum() &&
				mouse_x<resultPlane.getXMaximum() && 
				mouse_y>resultPlane.getYMinimum() && 
				mouse_y<resultPlane.getYMaximum()){
			// Only the pendulum drawing is cleared. The phase plane keeps earlier trajectories,
			// and the time plot is not cleared but drawn over again from t = 0.
			resultPlane3.setDraw(false);
			resultPlane3.recreateAnimationLayer();
			resultPlane3.repaint();
			// Marks the run as active, which turns off the hover readout updates.
			pause_continue = 1;
			x = mouse_x;
			y = mouse_y;	    	 
			setCoordinateText(mouse_x, mouse_y);
			// stop the previous step
			if (animate) {try {AppThread.stop();} catch (Exception ex) {}}
			// Restarting t also restarts the forcing phase cos(ωt) and the time plot's left edge.
			t = 0.0;
			resultPlane.setDraw1(false);
			resultPlane.setDraw2(false);
			Graphics2D g2d = (Graphics2D) resultPlane.getAnimationGraphics();
			g2d.setColor(Colors.graphGreen); 
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// draw rhombus at the starting point
			resultPlane.paintRomb(g2d, (double)(Math.PI/4.), x, y);
			resultPlane.repaint(); 
			resultPlane.repaint();
			// let us start the application thread
			stop = true;
			// stop is set before start(); the new thread clears it again in run().
			AppThread = null;
			AppThread = new ApplicationThread();
			AppThread.start();
			// Pause is offered and continue hidden, matching the running state 1.
			continueButton.setVisible(false);
			clearTransientsButton.setVisible(true);
			pauseButton.setVisible(true);
			stopButton.setVisible(true);
		}
	}

	public void mouseDragged(MouseEvent e) {}

	public void mouseMoved(MouseEvent e) {
		if (!animate && pause_continue == 0){
			double mouse_x = resultPlane.xi2d(e.getPoint().x);
			double mouse_y = resultPlane.yi2d(e.getPoint().y);
			if(mouse_x>resultPlane.getXMinimum() &&
					mouse_x<resultPlane.getXMaximum() && 
					mouse_y>resultPlane.getYMinimum() && 
					mouse_y<resultPlane.getYMaximum()){
				setCoordinateText(mouse_x, mouse_y);
			}else{
				label_YCoordinates.setVisible(false);
				label_VCoordinates.setVisible(false);	
				label_YCoordinates2.setVisible(false);
				label_VCoordinates2.setVisible(false);
			}
		}
	}

	/** animation procedure */
	void animate() {
		// Runs on the animation thread until stop is set or pause_continue becomes 2, one step per
		// pass with a 20 ms sleep. Each pass wraps t, takes one RK4 step, folds θ into [-π, π] and
		// plots the phase point. It then moves the pendulum drawing, plots θ and/or v against t,
		// and advances t.
		g2d = (Graphics2D) resultPlane.getAnimationGraphics();   
		g2d.setColor(Colors.graphGreen); 
		int wx1, wy1, wpx, wpy, sleep = 20, wypax;      
		double a;                  
		// Graphics of the time plot's animation layer; fetched again after the layer is recreated
		// at each wrap of t.
		Graphics g2 = resultPlane2.getAnimationGraphics();
		Graphics2D g2d2 = (Graphics2D) g2; 
		wx1 = 0;
		wy1 = 0;
		while(!stop && pause_continue != 2) {     // We iterate until animation is off
			// At t = 68 the time plot is cleared and t restarts at 0; with tstep 0.0625 that
			// happens every 1088 steps, about 22 s of sleep alone.
			if (t >= resultPlane2.getXMaximum()) {
				t = 0.0;
				resultPlane2.recreateAnimationLayer();
				g2d2 = (Graphics2D) resultPlane2.getAnimationGraphics();
			}

			rungeKutta4(x,y);	// integration of equations

			// Keeps θ in [-π, π] to match the phase plane's x range, e.g. θ = 3.3 becomes 3.3 - 2π
			// ≈ -2.983; one correction per step suffices while a step moves θ by less than 2π.
			if (x>Math.PI)
				x-=2*Math.PI;
			if (x<-Math.PI)
				x+=2*Math.PI;
			// The point goes to pixels and back, so the range test below uses the pixel-rounded
			// position; a point outside, such as |v| above 4, clears draw1 and leaves no dot.
			wx1 = resultPlane.xd2i(x);
			wy1 = resultPlane.yd2i(y);			

			if ((resultPlane.xi2d(wx1)<resultPlane.getXMaximum()) &&
					(resultPlane.xi2d(wx1)>resultPlane.getXMinimum()) &&
					(resultPlane.yi2d(wy1)>resultPlane.getYMinimum()) &&
					(resultPlane.yi2d(wy1)<resultPlane.getYMaximum())) {
				resultPlane.setDrawX1(wx1);
				resultPlane.setDrawY1(wy1);
				resultPlane.setDraw1(true);
				g2d.setColor(Colors.graphGreen); 
				g2d.drawRect(wx1,wy1,1,1);
			}
			else {	
				resultPlane.setDraw1(false);
			}			
			resultPlane.repaint();

			// painting pendulum windows
			double disp;
			// The pivot follows the forcing only when F is positive; otherwise it stays fixed.
			if(f>0.0) disp = frc();
			else disp = 0.0;
			// The pivot sits 90 px below the drawing's top, raised 15 px per unit of F cos(ωt);
			// e.g. F = 1 with cos(ωt) = 1 puts it at 75 px.
			wypax = resultPlane3.yd2i(resultPlane3.getYMaximum())+90-(int)Math.round(disp*15.0);
			// Turns θ into a screen angle so θ = 0 hangs straight down. a = π/2 puts the bob 50 px
			// below the pivot (screen y grows down); θ = π/2 gives a = 0, the bob 50 px right of a
			// pivot that sits 60 px from the left edge.
			a = -x+Math.PI/2.0;
			wpx = resultPlane3.xd2i(resultPlane3.getXMinimum())+60+(int)Math.round(50.0*Math.cos(a));
			wpy = wypax+(int)Math.round(50.0*Math.sin(a));
			resultPlane3.setDrawX(resultPlane3.xi2d(wpx));
			resultPlane3.setDrawY(resultPlane3.yi2d(wpy));
			resultPlane3.setWypax(wypax);
			resultPlane3.setDraw(true);
			resultPlane3.repaint();

			// θ and v are plotted only when their box is checked and the value lies strictly
			// inside the time plot's ±1.5π range.
			if(position && (x > resultPlane2.getYMinimum()) && (x < resultPlane2.getYMaximum())){
				g2d2.setColor(Colors.graphRed);
				g2d2.drawRect(resultPlane2.xd2i(t),resultPlane2.yd2i(x),1,1);
			}
			if(velocity && (y > resultPlane2.getYMinimum()) && (y < resultPlane2.getYMaximum())){
				g2d2.setColor(Colors.graphBlue);
				g2d2.drawRect(resultPlane2.xd2i(t),resultPlane2.yd2i(y),1,1);
			}
			resultPlane2.repaint();
			t+=tstep;
			// The 20 ms pause sets the animation speed; an exception from sleep is ignored and the
			// loop goes on.
			try {Thread.sleep(sleep);} catch (Exception ex) {}
		}           
	}

	/** reset */
	public void reset() {}
	/**
	 * Ends any run and returns to idle, clears all three plots (the phase plane through
	 * slopeField, which redraws the field if it is on), and hides the readouts and run controls.
	 */
	void clearButton_actionPerformed(ActionEvent e) {
		stop = true;
		pause_continue = 0;
		t = 0.0;
		resultPlane.setDraw1(false);
		resultPlane.setDraw2(false);
		slopeField();
		resultPlane.repaint();
		resultPlane2.recreateAnimationLayer();
		resultPlane2.repaint();
		resultPlane3.setDraw(false);
		resultPlane3.recreateAnimationLayer();
		resultPlane3.repaint();
		label_YCoordinates.setVisible(false);
		label_VCoordinates.setVisible(false);
		label_YCoordinates2.setVisible(false);
		label_VCoordinates2.setVisible(false);
		clearTransientsButton.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
	}

	/** clear transients */
	void clearTransientsButton_actionPerformed(ActionEvent e) {
		// When paused, this returns to idle like stop and also erases the phase-plane trail,
		// keeping the time plot.
		if (pause_continue == 2) {
			stop = true;
			pause_continue = 0;
			t = 0.0;
			resultPlane.setDraw1(false);
			resultPlane.setDraw2(false);
			slopeField();
			resultPlane.repaint();
			clearTransientsButton.setVisible(false);
			pauseButton.setVisible(false);
			continueButton.setVisible(false);
			stopButton.setVisible(false);
		}	
		else {
			// Otherwise the phase-plane trail is erased and a new thread continues from the
			// current θ, v and t, so only the path from here on is drawn.
			stop = true;
			resultPlane.setDraw1(false);
			resultPlane.setDraw2(false);
			slopeField();
			resultPlane.repaint();
			if (animate) {try {AppThread.stop();} catch (Exception ex) {}}
			AppThread = null;
			AppThread = new ApplicationThread();  
			AppThread.start();
		}	
	}

	/** pause animation */
	void pauseButton_actionPerformed(ActionEvent e) {
		// From running (1) this becomes 2, so the loop exits after its current step; x, y and t
		// keep their values for continue.
		pause_continue = 3-pause_continue;
		pauseButton.setVisible(false);
		continueButton.setVisible(true);
	}

	/** continue animation */
	void continueButton_actionPerformed(ActionEvent e) {
		// From paused (2) back to 1; a new thread resumes from the stored x, y and t, so the
		// curves pick up where they stopped.
		pause_continue = 3-pause_continue;
		if (animate) {try {AppThread.stop();} catch (Exception ex) {}}
		stop = true;
		AppThread = null;
		AppThread = new ApplicationThread();
		AppThread.start();
		continueButton.setVisible(false);
		pauseButton.setVisible(true);
	}

	/**
	 * Ends the run and returns to idle, keeping all drawn trails and the coordinate readouts, and
	 * hides the run controls; same steps as the stop button.
	 */
	public void stopAnimation(){
		stop = true;
		pause_continue = 0;
		t = 0.0;
		resultPlane.setDraw1(false);
		resultPlane.setDraw2(false);
		resultPlane.repaint();
		clearTransientsButton.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
	}

	/** stop animation */
	void stopButton_actionPerformed(ActionEvent e) {
		// Same steps as stopAnimation.
		stop = true;
		pause_continue = 0;
		t = 0.0;
		resultPlane.setDraw1(false);
		resultPlane.setDraw2(false);
		resultPlane.repaint();
		clearTransientsButton.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
	}

	/** draw field */
	void drawFieldButton_actionPerformed(ActionEvent e){
		// Ends any run, flips drawField and redraws the phase plane, erasing its trails; the time
		// plot and pendulum drawing are left alone.
		stop = true;
		pause_continue = 0;
		t = 0.0;
		// Assigns the negation, toggling the flag.
		drawField =! drawField;
		resultPlane.setDraw1(false);
		slopeField();
		clearTransientsButton.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
	}

	/** Tool help */
	public void loadToolHelp(HelpTextLabel2 label) {
		// The base class help is loaded first, then its text is replaced with this tool's
		// description.
		super.loadToolHelp(label);
		label.setText(
				"Pendulums\n\n"+
				"Purpose: With Pendulums, you can view the motion of damped, undamped, and forced pendulums.\n\n"+
				"To Begin: In this system, "+GreekLetter.theta+" represents the angle of the pendulum and v its angular velocity. The parameters are damping b and amplitude F and angular frequency w of the forcing. Turn off the forcing by setting F = 0. When the forcing is turned on, the shaft of the pendulum is periodically displaced in the vertical direction.");
	}      

	/**
	 * The accessors below read and write the slider rather than b, f and w; those fields change
	 * only in stateChanged and defaultValues.
	 */
	public void setBSlider(double doubleValue) {
		b_Slider.setDoubleValue(doubleValue);
	}

	public double getBSlider() {
		return b_Slider.getDoubleValue();
	}

	public void setFSlider(double doubleValue) {
		f_Slider.setDoubleValue(doubleValue);
	}

	public double getFSlider() {
		return f_Slider.getDoubleValue();
	}

	public void setWSlider(double doubleValue) {
		w_Slider.setDoubleValue(doubleValue);
	}

	public double getWSlider() {
		return w_Slider.getDoubleValue();
	}

	/**
	 * Same steps as the draw field button, but sets the flag instead of flipping it.
	 */
	public void setDrawField(boolean draw) {
		stop = true;
		pause_continue = 0;
		t = 0.0;
		drawField = draw;
		resultPlane.setDraw1(false);
		slopeField();
		clearTransientsButton.setVisible(false);
		pauseButton.setVisible(false);
		continueButton.setVisible(false);
		stopButton.setVisible(false);
	}

	public boolean getDrawField() {
		return drawField;
	}

	public void setPosition(boolean checked) {
		// setSelected fires an item event when the state changes, so itemStateChanged updates the
		// position field.
		jCheckBox_Position.setSelected(checked);
	}

	public boolean getPosition() {
		return jCheckBox_Position.isSelected();
	}

	public void setVelocity(boolean checked) {
		// Likewise updates the velocity field through itemStateChanged when the state changes.
		jCheckBox_Velocity.setSelected(checked);
	}

	public boolean getVelocity() {
		return jCheckBox_Velocity.isSelected();
	}
}

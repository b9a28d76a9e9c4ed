package com.telreno.tools.mathtools.PhaseLines;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.ButtonList;
import com.telreno.tools.swingmath.ButtonTextLabel;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Phase lines of the autonomous equations y' = f(y, a, r): the t-y plane with its solutions and
 * slope field, the phase line beside it, and on the right either the graph of f, the bifurcation
 * plane or the table of the last solution.
 */
public class MathFrame extends BasicMathFrame implements ChangeListener, MouseListener, MouseMotionListener {
	private ApplicationThread AppThread = null;
	/**
	 * Read and written by the animation thread and the event thread, hence volatile. animate is
	 * true while a solution is being drawn.
	 */
	volatile boolean animate;
	private volatile boolean stop;
	/**
	 * True while the list handler reconfigures the sliders; their change events are ignored then.
	 */
	private boolean settingSliders = false;
	private boolean slopeField = false;
	private boolean phaseLine = true;
	private int eq;
	/**
	 * RK4 step in t. A table row is written every tableSteps steps, that is every 0.5 in t.
	 */
	private static double tstep = 1. / 32;
	private static int tableSteps = 16;
	private static int tableRows = 17;
	/**
	 * Sentinel for an unused equilibrium slot. The planes compare their eq values with their own
	 * copy of it by ==, so it must be exactly 987656789.0.
	 */
	private static double NAN = 9.87656789e8;
	//solution
	private double t, y;
	//parameters
	private double a, r;
	//equilibria and their states: 1 sink, 0 source, 4 and 8 the two half-stable kinds
	private double eq0, eq1, eq2;
	private int eq0state, eq1state, eq2state;
	private int row;
	private DecimalFormat formatter = new DecimalFormat("0.00");
	private int rulerh1, rulerh2, rulerh3;
	private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6, rulerv7, rulerv8;

	public static MathFrame instance;

	JPanel applicationPane;

	MyTextLabel label_equationT = new MyTextLabel();
	MyTextLabel label_equationY = new MyTextLabel();
	MyTextLabel label_equationF = new MyTextLabel();
	MyTextLabel label_T_value = new MyTextLabel();
	MyTextLabel label_Y_value = new MyTextLabel();
	MyTextLabel label_F_value = new MyTextLabel();
	MyTextLabel label_t = new MyTextLabel();
	MyTextLabel label_y = new MyTextLabel();
	MyTextLabel label_y3 = new MyTextLabel();
	MyTextLabel label_f3 = new MyTextLabel();
	MyTextLabel label_a4 = new MyTextLabel();
	MyTextLabel label_y4 = new MyTextLabel();
	MyTextLabel label_t_table = new MyTextLabel();
	MyTextLabel label_y_table = new MyTextLabel();
	MyTextLabel label_type = new MyTextLabel();

	/**
	 * Entry eq-1 is the label for equation eq.
	 */
	MyTextLabel[] label_array = new MyTextLabel[7];

	JButton DEGraphButton = new JButton();
	JButton bifurcationPlaneButton = new JButton();
	JButton solutionTableButton = new JButton();
	JButton phaseLineButton = new JButton();
	JButton slopeFieldButton = new JButton();
	JButton clearButton = new JButton();
	JButton clearButton2 = new JButton();

	public PlaneFieldChild resultPlane;		//t-y plane: solutions, slope field, equilibrium lines
	public PlaneFieldChild2 resultPlane2;	//phase line beside the t-y plane
	public PlaneFieldChild3 resultPlane3;	//DE graph: f(y) with y across
	public PlaneFieldChild4 resultPlane4;	//bifurcation plane: y over a

	MyTable10 mt = new MyTable10(2, tableRows, 80, 17);

	/**
	 * Holds the 7 equations, selected by 1-based index; that index is stored directly in eq.
	 */
	ButtonList list = new ButtonList(new Dimension(145, 20), 7);

	InvisibleCover cover = new InvisibleCover();

	MyJSlider a_Slider = new MyJSlider(0.d, .5d, .01d, .05d, .1d, "0.0");
	MyTextLabel label_a_slider = new MyTextLabel("a");
	MyTextLabel label_a_value = new MyTextLabel();

	MyJSlider r_Slider = new MyJSlider(-1.d, 1.d, .01d, .1d, .5d, "0.0");
	MyTextLabel label_r_slider = new MyTextLabel("r");
	MyTextLabel label_r_value = new MyTextLabel();

	Graphics2D g2d;

	/**
	 * instance points to the most recently built frame. Exceptions from jbInit are printed and
	 * swallowed, which leaves the frame partly built.
	 */
	public MathFrame() {
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		instance = this;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setLayout(new BorderLayout());
		this.setBackground(Colors.toolBackground);

		applicationPane = new JPanel();
		applicationPane.setLayout(null);
		applicationPane.setBackground(Colors.toolBackground);
		applicationPane.setForeground(Colors.red);

		cover.setSize(new Dimension(776, 550));
		applicationPane.add(cover);

		resultPlane = new PlaneFieldChild();
		resultPlane2 = new PlaneFieldChild2();
		resultPlane3 = new PlaneFieldChild3();
		resultPlane4 = new PlaneFieldChild4();

		this.add(applicationPane);
		//positions
		rulerh1 = 55; //t-y plane, sliders, left buttons
		rulerh2 = rulerh1 + 300 + 27; //phase line plane
		rulerh3 = rulerh2 + 88; //right-hand area, its buttons, readouts, list

		rulerv1 = 31; //top of the planes
		rulerv2 = rulerv1 + 300; //bottom of the planes
		rulerv3 = rulerv2 + 30; //a slider
		rulerv4 = rulerv3 + 45; //r slider
		rulerv5 = rulerv3 + 5; //view buttons
		rulerv6 = rulerv5 + 25; //clear of the right-hand area
		rulerv7 = rulerv6 + 30; //t, y, y' readouts
		rulerv8 = rulerv7 + 40; //left buttons, equation list

		// The planes get their ranges from the list handler; these only give them a size.
		initPlanes(0, .5, -.5, 1.5, -1, 1, .05, .1, .25, .5, .25, .5, "0.0", "0.0", "0.0");
		resultPlane.addMouseListener(this);
		resultPlane.addMouseMotionListener(this);
		applicationPane.add(resultPlane);
		applicationPane.add(resultPlane2);
		applicationPane.add(resultPlane3);
		resultPlane4.addMouseListener(this);
		resultPlane4.addMouseMotionListener(this);
		applicationPane.add(resultPlane4);

		//sets of objects
		initLabels();
		initButtons();
		initSliders();
		initTable();
		showRightView(0);
		// Last, because selecting equation 1 runs stateChanged, which needs everything above.
		initList();
	}

	/*******************************************
	*			    Table                     *
	*******************************************/
	void initTable() {
		mt.setLocation(rulerh3 + 70, rulerv1);
		mt.setColumnColor(0, Colors.graphBlue);
		mt.setColumnColor(1, Colors.graphBlue);
		mt.setNumberFormat1("0.00");
		mt.setNumberFormat("0.000");
		applicationPane.add(mt);
	}

	/*******************************************
	*			    Buttons                   *
	*******************************************/
	void initButtons() {
		slopeFieldButton.setUI(new MyButtonUI(slopeFieldButton));
		slopeFieldButton.addActionListener(new MathFrame_slopeFieldButton_actionAdapter(this));
		slopeFieldButton.setBounds(new Rectangle(rulerh1, rulerv8, 96, 19));
		slopeFieldButton.setFont(Fonts.getLabelFont());
		slopeFieldButton.setBackground(Colors.toolBackground);
		slopeFieldButton.setForeground(Colors.buttonText);
		slopeFieldButton.setText("slope field");
		applicationPane.add(slopeFieldButton);

		phaseLineButton.setUI(new MyButtonUI(phaseLineButton));
		phaseLineButton.addActionListener(new MathFrame_phaseLineButton_actionAdapter(this));
		phaseLineButton.setBounds(new Rectangle(rulerh1 + 101, rulerv8, 96, 19));
		phaseLineButton.setFont(Fonts.getLabelFont());
		phaseLineButton.setBackground(Colors.toolBackground);
		phaseLineButton.setForeground(Colors.buttonText);
		phaseLineButton.setText("phase line");
		applicationPane.add(phaseLineButton);

		clearButton.setUI(new MyButtonUI(clearButton));
		clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
		clearButton.setBounds(new Rectangle(rulerh1 + 202, rulerv8, 56, 19));
		clearButton.setFont(Fonts.getLabelFont());
		clearButton.setBackground(Colors.toolBackground);
		clearButton.setForeground(Colors.buttonText);
		clearButton.setText("clear");
		applicationPane.add(clearButton);

		DEGraphButton.setUI(new MyButtonUI(DEGraphButton));
		DEGraphButton.addActionListener(new MathFrame_DEGraphButton_actionAdapter(this));
		DEGraphButton.setBounds(new Rectangle(rulerh3, rulerv5, 80, 19));
		DEGraphButton.setFont(Fonts.getLabelFont());
		DEGraphButton.setBackground(Colors.toolBackground);
		DEGraphButton.setForeground(Colors.buttonText);
		DEGraphButton.setText("DE graph");
		applicationPane.add(DEGraphButton);

		bifurcationPlaneButton.setUI(new MyButtonUI(bifurcationPlaneButton));
		bifurcationPlaneButton.addActionListener(new MathFrame_bifurcationPlaneButton_actionAdapter(this));
		bifurcationPlaneButton.setBounds(new Rectangle(rulerh3 + 85, rulerv5, 95, 19));
		bifurcationPlaneButton.setFont(Fonts.getLabelFont());
		bifurcationPlaneButton.setBackground(Colors.toolBackground);
		bifurcationPlaneButton.setForeground(Colors.buttonText);
		bifurcationPlaneButton.setText("bifurcation");
		applicationPane.add(bifurcationPlaneButton);

		solutionTableButton.setUI(new MyButtonUI(solutionTableButton));
		solutionTableButton.addActionListener(new MathFrame_solutionTableButton_actionAdapter(this));
		solutionTableButton.setBounds(new Rectangle(rulerh3 + 185, rulerv5, 115, 19));
		solutionTableButton.setFont(Fonts.getLabelFont());
		solutionTableButton.setBackground(Colors.toolBackground);
		solutionTableButton.setForeground(Colors.buttonText);
		solutionTableButton.setText("solution table");
		applicationPane.add(solutionTableButton);

		clearButton2.setUI(new MyButtonUI(clearButton2));
		clearButton2.addActionListener(new MathFrame_clearButton2_actionAdapter(this));
		clearButton2.setBounds(new Rectangle(rulerh3, rulerv6, 56, 19));
		clearButton2.setFont(Fonts.getLabelFont());
		clearButton2.setBackground(Colors.toolBackground);
		clearButton2.setForeground(Colors.buttonText);
		clearButton2.setText("clear");
		applicationPane.add(clearButton2);
	}

	/*********************************************
	*			    PopupList                     *
	**********************************************/
	void initList() {
		ListLauncher btn_list_popup = new ListLauncher(cover);
		btn_list_popup.setLocation(rulerh3, rulerv8);
		cover.add(list);
		applicationPane.add(btn_list_popup);
		// The list opens upward from the launcher, ending level with its bottom.
		list.setLocation(rulerh3 + btn_list_popup.getWidth(), rulerv8 + 19 - list.getHeight());
		ButtonTextLabel label;
		// The number passed to putEquation must equal the PlaneFieldChild3.dy case for the same
		// formula.
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("y' = y(1 - y) - a");
		list.putEquation(1, label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("y' = y");
		label.appendSuperscript("2");
		label.append(" + a");
		list.putEquation(2, label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("y' = ay + y");
		label.appendSuperscript("3");
		list.putEquation(3, label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("y' = ay - y");
		label.appendSuperscript("2");
		list.putEquation(4, label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("y' = r + ay - y");
		label.appendSuperscript("2");
		list.putEquation(5, label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("y' = r + ay - y");
		label.appendSuperscript("3");
		list.putEquation(6, label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("y' = ay - y");
		label.appendSuperscript("3");
		list.putEquation(7, label);
		list.addChangeListener(this);
		list.setSelectedItemIndex(1);
	}

	/*********************************************
	*			    TextLabels                  *
	**********************************************/
	void initLabels() {
		MyTextLabel label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh3 + 30, rulerv8, 200, 20));
		label.setColor(Colors.textColor);
		label.setText("y' = y(1 - y) - a");
		label_array[0] = label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh3 + 30, rulerv8, 200, 20));
		label.setColor(Colors.textColor);
		label.setText("y' = y2 + a");
		// The first argument is the index of the exponent in the text.
		label.setSuperscript(6, 1);
		label_array[1] = label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh3 + 30, rulerv8, 200, 20));
		label.setColor(Colors.textColor);
		label.setText("y' = ay + y3");
		label.setSuperscript(11, 1);
		label_array[2] = label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh3 + 30, rulerv8, 200, 20));
		label.setColor(Colors.textColor);
		label.setText("y' = ay - y2");
		label.setSuperscript(11, 1);
		label_array[3] = label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh3 + 30, rulerv8, 200, 20));
		label.setColor(Colors.textColor);
		label.setText("y' = r + ay - y2");
		label.setSuperscript(15, 1);
		label_array[4] = label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh3 + 30, rulerv8, 200, 20));
		label.setColor(Colors.textColor);
		label.setText("y' = r + ay - y3");
		label.setSuperscript(15, 1);
		label_array[5] = label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh3 + 30, rulerv8, 200, 20));
		label.setColor(Colors.textColor);
		label.setText("y' = ay - y3");
		label.setSuperscript(11, 1);
		label_array[6] = label;
		// Starts with the label for equation 1; stateChanged swaps it for the selected one.
		label_type = label_array[0];
		//t=
		label_equationT.setColor(Colors.textColor);
		label_equationT.setBounds(new Rectangle(rulerh3, rulerv7, 30, 20));
		label_equationT.setText("t = ");
		label_equationT.alignRight();
		label_T_value.setColor(Colors.textColor);
		label_T_value.setBounds(new Rectangle(rulerh3 + 30, rulerv7, 45, 20));
		label_T_value.alignRight();
		label_T_value.setVisible(false);
		//y=
		label_equationY.setColor(Colors.textColor);
		label_equationY.setBounds(new Rectangle(rulerh3 + 85, rulerv7, 30, 20));
		label_equationY.setText("y = ");
		label_equationY.alignRight();
		label_Y_value.setColor(Colors.textColor);
		label_Y_value.setBounds(new Rectangle(rulerh3 + 115, rulerv7, 45, 20));
		label_Y_value.alignRight();
		label_Y_value.setVisible(false);
		//y'=
		label_equationF.setColor(Colors.textColor);
		label_equationF.setBounds(new Rectangle(rulerh3 + 170, rulerv7, 40, 20));
		label_equationF.setText("y' = ");
		label_equationF.alignRight();
		label_F_value.setColor(Colors.textColor);
		label_F_value.setBounds(new Rectangle(rulerh3 + 210, rulerv7, 55, 20));
		label_F_value.alignRight();
		label_F_value.setVisible(false);
		//axis labels; placeAxisLabels puts them beside the axes of each equation's planes
		label_t.setColor(Colors.textColor);
		label_t.setText("t");
		label_t.alignLeft();
		label_y.setColor(Colors.textColor);
		label_y.setText("y");
		label_y.alignLeft();
		label_y3.setColor(Colors.textColor);
		label_y3.setText("y");
		label_y3.alignLeft();
		label_f3.setColor(Colors.textColor);
		label_f3.setText("y'");
		label_f3.alignLeft();
		label_a4.setColor(Colors.textColor);
		label_a4.setText("a");
		label_a4.alignLeft();
		label_y4.setColor(Colors.textColor);
		label_y4.setText("y");
		label_y4.alignLeft();
		//table column heads
		label_t_table.setColor(Colors.textColor);
		label_t_table.setBounds(new Rectangle(rulerh3 + 70 + 35, rulerv1 - 20 - 7, 10, 20));
		label_t_table.setText("t");
		label_t_table.alignCenter();
		label_y_table.setColor(Colors.textColor);
		label_y_table.setBounds(new Rectangle(rulerh3 + 70 + 80 + 35, rulerv1 - 20 - 7, 10, 20));
		label_y_table.setText("y");
		label_y_table.alignCenter();
		applicationPane.add(label_equationT);
		applicationPane.add(label_equationY);
		applicationPane.add(label_equationF);
		applicationPane.add(label_T_value);
		applicationPane.add(label_Y_value);
		applicationPane.add(label_F_value);
		applicationPane.add(label_t);
		applicationPane.add(label_y);
		applicationPane.add(label_y3);
		applicationPane.add(label_f3);
		applicationPane.add(label_a4);
		applicationPane.add(label_y4);
		applicationPane.add(label_t_table);
		applicationPane.add(label_y_table);
		applicationPane.add(label_type);
		label_a_slider.setColor(Colors.textColor);
		label_a_slider.setText("a");
		label_a_slider.setBounds(new Rectangle(rulerh1 - 20, rulerv3 + 17, 10, 20));
		label_a_slider.alignRight();
		applicationPane.add(label_a_slider);
		label_r_slider.setColor(Colors.textColor);
		label_r_slider.setText("r");
		label_r_slider.setBounds(new Rectangle(rulerh1 - 20, rulerv4 + 17, 10, 20));
		label_r_slider.alignRight();
		applicationPane.add(label_r_slider);
	}

	/*********************************************
	*			    Sliders                     *
	**********************************************/
	void initSliders() {
		a_Slider.setBackground(Colors.toolBackground);
		a_Slider.setForeground(Colors.sliderLabels);
		a_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
		a_Slider.setDoubleValue(0.d);
		a_Slider.setClickSnapValue(.05);
		a_Slider.constrain(rulerh1 - 10 - 2, rulerv3, 36, 12, 30);
		a_Slider.addValueLabel(label_a_value);
		label_a_value.setColor(Colors.textColor);
		label_a_value.setNumberFormat("0.00");
		label_a_value.setBounds(new Rectangle(a_Slider.getX() + a_Slider.getWidth(), rulerv3 + 17, 50, 20));
		applicationPane.add(label_a_value);
		applicationPane.add(a_Slider);
		a_Slider.addChangeListener(this);
		r_Slider.setBackground(Colors.toolBackground);
		r_Slider.setForeground(Colors.sliderLabels);
		r_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
		r_Slider.setDoubleValue(0.d);
		r_Slider.setClickSnapValue(.1);
		r_Slider.constrain(rulerh1 - 10 - 2, rulerv4, 36, 12, 15);
		r_Slider.addValueLabel(label_r_value);
		label_r_value.setColor(Colors.textColor);
		label_r_value.setNumberFormat("0.00");
		label_r_value.setBounds(new Rectangle(r_Slider.getX() + r_Slider.getWidth(), rulerv4 + 17, 50, 20));
		applicationPane.add(label_r_value);
		applicationPane.add(r_Slider);
		r_Slider.addChangeListener(this);
	}

	/**
	 * Gives the a slider the range of the equation and puts both sliders back to 0. The r slider
	 * keeps its range and is shown only for equations 5 and 6.
	 */
	void setSliders(double aMn, double aMx, double min, double maj, String format, double snap,
			int pTicks) {
		a_Slider.setNumberFormat(format);
		a_Slider.setDoubleMinimum(aMn);
		a_Slider.setDoubleMaximum(aMx);
		a_Slider.setDoubleMajorTick(maj);
		a_Slider.setDoubleMinorTick(min);
		a_Slider.setClickSnapValue(snap);
		a_Slider.setDoubleValue(0.d);
		a_Slider.constrain(rulerh1 - 10 - 2, rulerv3, 36, 12, pTicks);
		label_a_value.setBounds(new Rectangle(a_Slider.getX() + a_Slider.getWidth(), rulerv3 + 17, 50, 20));
		r_Slider.setDoubleValue(0.d);
		boolean rUsed = (eq == 5 || eq == 6);
		r_Slider.setVisible(rUsed);
		label_r_slider.setVisible(rUsed);
		label_r_value.setVisible(rUsed);
	}

	/**
	 * The value of the slider's int position, so a is always on a step of the slider and inside
	 * its range. PlaneFieldChild4 compares a with 0.25 and 0, and r with 0, by ==; i2d gives those
	 * exactly for the ranges used here.
	 */
	private double sliderValue(MyJSlider slider) {
		return slider.i2d(slider.getValue());
	}

	/*********************************************
	*			    PlaneFields                 *
	**********************************************/
	void initPlane(PlaneField plane, Rectangle bounds, double xMinimum, double xMaximum,
			double yMinimum, double yMaximum, double xMinorTick, double xMajorTick,
			double yMinorTick, double yMajorTick, String xNumberFormat, String yNumberFormat,
			double xLabel, double yLabel) {
		plane.setXMinimum(xMinimum);
		plane.setXMaximum(xMaximum);
		plane.setYMinimum(yMinimum);
		plane.setYMaximum(yMaximum);
		plane.setXGrid(0); // 0 means no grid will be drawn
		plane.setYGrid(0);
		plane.setXLabel(xLabel);
		plane.setYLabel(yLabel);
		plane.setXMajorTick(xMajorTick);
		plane.setYMajorTick(yMajorTick);
		plane.setXMinorTick(xMinorTick);
		plane.setYMinorTick(yMinorTick);
		plane.setXLabelNumberFormat(xNumberFormat);
		plane.setYLabelNumberFormat(yNumberFormat);
		plane.setMargins(7, 30, 20, 7);
		plane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
		plane.getYAxisLabel().setText("");
		plane.setXAxisLabelString("");
		// setBounds recomputes the transform and recreates the animation layer, so it comes after
		// the ranges.
		plane.setBounds(bounds);
	}

	/**
	 * Sets the four planes for one equation: a is the parameter range, y the range of solutions
	 * and f the range of y'. The t-y plane, the phase line and the bifurcation plane share the y
	 * range so their equilibria sit at the same heights; the DE graph has y across.
	 */
	void initPlanes(double aMn, double aMx, double yMn, double yMx, double fMn, double fMx,
			double aMinor, double aMajor, double yMinor, double yMajor, double fMinor, double fMajor,
			String aFormat, String yFormat, String fFormat) {
		initPlane(resultPlane, new Rectangle(rulerh1 - 30, rulerv1 - 7, 337, 327), 0, 8, yMn, yMx,
				.5, 1, yMinor, yMajor, "0", yFormat, 1, yMajor);
		// No ticks or labels: the phase line is the plane's y axis. Its top and bottom margins
		// match the t-y plane, so both map y to the same rows.
		initPlane(resultPlane2, new Rectangle(rulerh2, rulerv1 - 7, 54, 327), -1, 1, yMn, yMx,
				0, 0, 0, 0, "0", "0", 0, 0);
		resultPlane2.setMargins(7, 12, 20, 12);
		initPlane(resultPlane3, new Rectangle(rulerh3 - 30, rulerv1 - 7, 337, 327), yMn, yMx, fMn, fMx,
				yMinor, yMajor, fMinor, fMajor, yFormat, fFormat, yMajor, fMajor);
		initPlane(resultPlane4, new Rectangle(rulerh3 - 30, rulerv1 - 7, 337, 327), aMn, aMx, yMn, yMx,
				aMinor, aMajor, yMinor, yMajor, aFormat, yFormat, aMajor, yMajor);
		g2d = (Graphics2D) resultPlane.getAnimationGraphics();
		placeAxisLabels();
	}

	/**
	 * Horizontal axis labels go right of the plane level with the line value 0, vertical axis
	 * labels above the plane over the axis at 0.
	 */
	private void placeAxisLabels() {
		label_t.setBounds(new Rectangle(rulerh1 + 300 + 7, resultPlane.getY() + resultPlane.yd2i(0) - 12, 30, 20));
		label_y.setBounds(new Rectangle(resultPlane.getX() + resultPlane.xd2i(0) - 3, rulerv1 - 7 - 20, 30, 20));
		label_y3.setBounds(new Rectangle(rulerh3 + 300 + 7, resultPlane3.getY() + resultPlane3.yd2i(0) - 12, 30, 20));
		label_f3.setBounds(new Rectangle(resultPlane3.getX() + resultPlane3.xd2i(0) - 3, rulerv1 - 7 - 20, 30, 20));
		label_a4.setBounds(new Rectangle(rulerh3 + 300 + 7, resultPlane4.getY() + resultPlane4.yd2i(0) - 12, 30, 20));
		label_y4.setBounds(new Rectangle(resultPlane4.getX() + resultPlane4.xd2i(0) - 3, rulerv1 - 7 - 20, 30, 20));
	}

	/**
	 * Shows one of the three views of the right-hand area with its labels: 0 the DE graph, 1 the
	 * bifurcation plane, 2 the table.
	 */
	private void showRightView(int view) {
		resultPlane3.setVisible(view == 0);
		label_y3.setVisible(view == 0);
		label_f3.setVisible(view == 0);
		resultPlane4.setVisible(view == 1);
		label_a4.setVisible(view == 1);
		label_y4.setVisible(view == 1);
		mt.setVisible(view == 2);
		label_t_table.setVisible(view == 2);
		label_y_table.setVisible(view == 2);
	}

	/*********************************************
	*			    Equilibria                  *
	**********************************************/
	/**
	 * Computes the equilibria of the current equation for a and r and hands them to all four
	 * planes. The slots and state codes are the ones PlaneFieldChild4.PhaseLine draws for each
	 * case; a slot that is not used holds NAN. States: 1 sink, 0 source, 4 and 8 half-stable.
	 */
	private void equilibria() {
		eq0 = eq1 = eq2 = NAN;
		eq0state = eq1state = eq2state = 0;
		double d;
		switch (eq) {
			case 1:
				// y(1-y) - a = 0 at (1 ± sqrt(1-4a))/2; the two meet at y = 1/2 for a = 1/4.
				if (a < .25) {
					d = Math.sqrt(1 - 4 * a);
					eq1 = (1 - d) / 2;
					eq1state = 0;
					eq2 = (1 + d) / 2;
					eq2state = 1;
				}
				else if (a == .25) {
					eq0 = .5;
					eq0state = 8;
				}
				break;
			case 2:
				if (a < 0) {
					eq1 = Math.sqrt( -a);
					eq1state = 0;
					eq2 = -Math.sqrt( -a);
					eq2state = 1;
				}
				else if (a == 0) {
					eq0 = 0;
					eq0state = 4;
				}
				break;
			case 3:
				eq0 = 0;
				if (a < 0) {
					eq0state = 1;
					eq1 = Math.sqrt( -a);
					eq1state = 0;
					eq2 = -Math.sqrt( -a);
					eq2state = 0;
				}
				else {
					eq0state = 0;
				}
				break;
			case 4:
				eq0 = 0;
				if (a < 0) {
					eq0state = 1;
					eq1 = a;
					eq1state = 0;
				}
				else if (a > 0) {
					eq0state = 0;
					eq1 = a;
					eq1state = 1;
				}
				else {
					eq0state = 8;
				}
				break;
			case 5:
				// r + ay - y^2 = 0 at (a ± sqrt(a^2 + 4r))/2.
				if (r == 0) {
					eq0 = 0;
					if (a == 0) {
						eq0state = 8;
					}
					else if (a < 0) {
						eq0state = 1;
						eq1 = a;
						eq1state = 0;
					}
					else {
						eq0state = 0;
						eq2 = a;
						eq2state = 1;
					}
				}
				else if (r > 0) {
					d = Math.sqrt(a * a + 4 * r);
					eq1 = (a - d) / 2;
					eq1state = 0;
					eq2 = (a + d) / 2;
					eq2state = 1;
				}
				else if (a * a + 4 * r > -1e-9) {
					// A discriminant within rounding of 0 is the double root; on the sliders'
					// 0.01 grid every other |a^2 + 4r| is at least 1e-4.
					d = Math.abs(a * a + 4 * r) < 1e-9 ? 0 : Math.sqrt(a * a + 4 * r);
					eq1 = (a + d) / 2;
					eq1state = 1;
					eq2 = (a - d) / 2;
					eq2state = 0;
					if (d == 0) {
						// One double root, f = -(y - a/2)^2 <= 0 on both sides.
						eq1state = eq2state = 8;
					}
				}
				break;
			case 6:
				// r + ay - y^3 = 0. For r != 0 it has three roots from the fold a = 3(|r|/2)^(2/3)
				// on, computed as PlaneFieldChild4 computes its nose, and one root below it.
				if (r == 0) {
					pitchfork();
				}
				else {
					double nose = 3 * Math.pow(Math.abs(r) / 2, 2.0 / 3.0);
					if (a < nose) {
						// Cardano's formula for the single real root of y^3 - ay - r = 0.
						d = Math.sqrt(Math.max(0, r * r / 4 - a * a * a / 27));
						double root = Math.cbrt(r / 2 + d) + Math.cbrt(r / 2 - d);
						if (r > 0) {
							eq1 = root;
							eq1state = 1;
						}
						else {
							eq2 = root;
							eq2state = 1;
						}
					}
					else {
						// Three real roots 2 sqrt(a/3) cos(theta - 2k pi/3); the cosine argument
						// is clamped since rounding at the fold can push it past 1.
						double m = 2 * Math.sqrt(a / 3);
						double c = 3 * r / (2 * a) * Math.sqrt(3 / a);
						double theta = Math.acos(Math.max( -1, Math.min(1, c))) / 3;
						eq1 = m * Math.cos(theta);
						eq1state = 1;
						eq0 = m * Math.cos(theta - 2 * Math.PI / 3);
						eq0state = 0;
						eq2 = m * Math.cos(theta - 4 * Math.PI / 3);
						eq2state = 1;
						// At the fold (c = ±1) the middle root meets the outer one opposite r in a
						// double root, with f of the sign of r on both sides.
						if (c >= 1) {
							eq2 = eq0;
							eq0state = eq2state = 4;
						}
						else if (c <= -1) {
							eq1 = eq0;
							eq0state = eq1state = 8;
						}
					}
				}
				break;
			case 7:
				pitchfork();
				break;
		}
		resultPlane.setEq0(eq0);
		resultPlane.setEq1(eq1);
		resultPlane.setEq2(eq2);
		resultPlane.setColor0(stateColor(eq0state));
		resultPlane.setColor1(stateColor(eq1state));
		resultPlane.setColor2(stateColor(eq2state));
		resultPlane2.setEq0(eq0);
		resultPlane2.setEq1(eq1);
		resultPlane2.setEq2(eq2);
		resultPlane2.setColor0(stateColor(eq0state));
		resultPlane2.setColor1(stateColor(eq1state));
		resultPlane2.setColor2(stateColor(eq2state));
		resultPlane3.setEq(eq);
		resultPlane3.setA(a);
		resultPlane3.setR(r);
		resultPlane3.setEq0(eq0);
		resultPlane3.setEq1(eq1);
		resultPlane3.setEq2(eq2);
		resultPlane3.setEq0state(eq0state);
		resultPlane3.setEq1state(eq1state);
		resultPlane3.setEq2state(eq2state);
		resultPlane4.setEq(eq);
		resultPlane4.setA(a);
		resultPlane4.setR(r);
		resultPlane4.setEq0(eq0);
		resultPlane4.setEq1(eq1);
		resultPlane4.setEq2(eq2);
		resultPlane4.setEq0state(eq0state);
		resultPlane4.setEq1state(eq1state);
		resultPlane4.setEq2state(eq2state);
		resultPlane.repaint();
		resultPlane2.repaint();
		resultPlane3.repaint();
		resultPlane4.repaint();
	}

	/**
	 * ay - y^3 (equation 7, and equation 6 with r = 0): a sink at 0 up to a = 0, then a source at
	 * 0 between the sinks ±sqrt(a).
	 */
	private void pitchfork() {
		eq0 = 0;
		if (a <= 0) {
			eq0state = 1;
		}
		else {
			eq0state = 0;
			eq1 = Math.sqrt(a);
			eq1state = 1;
			eq2 = -Math.sqrt(a);
			eq2state = 1;
		}
	}

	/**
	 * Colour of an equilibrium line, matching the markers of PlaneFieldChild3 and 4: green sinks,
	 * red sources, light blue half-stable points.
	 */
	private Color stateColor(int state) {
		switch (state) {
			case 0:
				return Colors.graphRed;
			case 1:
				return Colors.graphGreen;
			default:
				return Colors.graphLightBlue;
		}
	}

	/**
	 * The right-hand side of the selected equation; PlaneFieldChild3 holds it for its graph.
	 */
	public double f(double y) {
		return resultPlane3.dy(y);
	}

	/*********************************************
	*			    Slope field                 *
	**********************************************/
	/**
	 * Rebuilds the animation layer of the t-y plane, which erases its solutions, and draws the
	 * slope field on it when it is switched on.
	 */
	private void slopeField() {
		resultPlane.recreateAnimationLayer();
		// Fetched again after the layer is recreated so drawing goes to the new layer.
		g2d = (Graphics2D) resultPlane.getAnimationGraphics();
		if (slopeField) {
			g2d.setColor(Colors.graphGrey);
			int wy, wx;
			int mm = 20, //basic step
				m2 = 10; //offset of the first segment from the border
			for (wy = resultPlane.yd2i(resultPlane.getYMaximum()) + m2; wy <=
				 resultPlane.yd2i(resultPlane.getYMinimum()) - m2; wy = wy + mm) {
				for (wx = resultPlane.xd2i(resultPlane.getXMinimum()) + m2; wx <=
					 resultPlane.xd2i(resultPlane.getXMaximum()) - m2; wx = wx + mm) {
					SlopeSegment(resultPlane.xi2d(wx), resultPlane.yi2d(wy));
				}
			}
		}
		resultPlane.repaint();
	}

	/**
	 * Draws a segment of about 10 pixels centred on (vx, vy) in the direction of slope f(vy). The
	 * x component comes from getAspect, and the y component is negated because screen y grows
	 * downward.
	 */
	public void SlopeSegment(double vx, double vy) {
		int sa, ca;
		double wvx1D, wvx2D, wvy1D, wvy2D;
		int slopeLineLength = 10;
		double mult = (double) 1. * slopeLineLength / 2;
		double dx = resultPlane.getAspect();
		double dy = f(vy);
		double vctang = PlaneField.angle(dx, -dy);
		sa = (int) Math.round(mult * (Math.sin(vctang)));
		ca = (int) Math.round(mult * (Math.cos(vctang)));
		wvy1D = resultPlane.yi2d(resultPlane.yd2i(vy) + sa);
		wvy2D = resultPlane.yi2d(resultPlane.yd2i(vy) - sa);
		wvx1D = resultPlane.xi2d(resultPlane.xd2i(vx) + ca);
		wvx2D = resultPlane.xi2d(resultPlane.xd2i(vx) - ca);
		resultPlane.drawLine(g2d, wvx1D, wvy1D, wvx2D, wvy2D);
	}

	/*********************************************
	*			    Animation                   *
	**********************************************/
	/**
	 * Stops a running solution and waits for its thread to leave, so nothing it draws or writes
	 * afterwards mixes with what the caller does next.
	 */
	private void haltSolution() {
		stop = true;
		if (AppThread != null) {
			try {
				AppThread.join();
			}
			catch (InterruptedException ex) {}
			AppThread = null;
		}
	}

	/**
	 * Starts the solution through (t0, y0) on a new thread, after the previous one has ended.
	 */
	private void startSolution(double t0, double y0) {
		haltSolution();
		t = t0;
		y = y0;
		mt.clearTable();
		resultPlane.setDraw(true);
		resultPlane.setDrawX(t0);
		resultPlane.setDrawY(y0);
		resultPlane.repaint();
		// Set here rather than in run(), so a stop requested before the thread runs is not lost
		// and animate is already true when this returns.
		stop = false;
		animate = true;
		AppThread = new ApplicationThread();
		AppThread.start();
	}

	public void stopAnimation() {
		stop = true;
	}

	/**
	 * Draws the solution from (t, y) forward and then backward in t, one RK4 step every 10 ms,
	 * until it leaves the t-y plane. The phase-line arrow follows y, the forward pass fills the
	 * table every 0.5 in t, and the state is marked on the y axis of the DE graph and on the line
	 * x = a of the bifurcation plane.
	 */
	void animate() {
		g2d = (Graphics2D) resultPlane.getAnimationGraphics();
		g2d.setColor(Colors.graphBlue);
		if (System.getProperty("mrj.version") != null) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		g2d.setStroke(new BasicStroke(2f));
		// Every step overwrites t and y, so the start point is kept here for the second pass.
		double t0 = t;
		double y0 = y;
		double oldt, oldy;
		row = 0;
		tb1Values(t0, y0);
		movePhaseArrow(y0);
		for (double n = 1.0; n > -2.0 && !stop; n -= 2.0) {	// forward, then backward
			double stp = n * tstep;
			t = t0;
			y = y0;
			for (int i = 1; !stop; i++) {
				oldt = t;
				oldy = y;
				rungeKutta4(t, y, stp);
				resultPlane.drawLine(g2d, oldt, oldy, t, y);
				resultPlane.repaint();
				markState(oldy, y);
				movePhaseArrow(y);
				if (n > 0 && i % tableSteps == 0) {
					tb1Values(t, y);
				}
				try {
					Thread.sleep(10);
				}
				catch (Exception ex) {}
				// A solution of an autonomous equation is monotone, so once it has left the
				// plane it does not come back.
				if (t <= resultPlane.getXMinimum() || t >= resultPlane.getXMaximum() ||
					y < resultPlane.getYMinimum() || y > resultPlane.getYMaximum() || Double.isNaN(y)) {
					break;
				}
			}
		}
		g2d.setStroke(new BasicStroke(1f));
	}

	/**
	 * One RK4 step of size stp for y' = f(y); t only advances.
	 */
	private void rungeKutta4(double oldt, double oldy, double stp) {
		double hstp = stp / 2;
		double k1 = f(oldy);
		double k2 = f(oldy + k1 * hstp);
		double k3 = f(oldy + k2 * hstp);
		double k4 = f(oldy + k3 * stp);
		y = oldy + stp * (k1 + 2 * k2 + 2 * k3 + k4) / 6;
		t = oldt + stp;
	}

	/**
	 * Puts the phase-line arrow at height y, pointing the way f(y) moves it.
	 */
	private void movePhaseArrow(double y) {
		resultPlane2.setWx(resultPlane2.xd2i(0));
		resultPlane2.setWy(resultPlane2.yd2i(y));
		resultPlane2.setSign((int) Math.signum(f(y)));
		resultPlane2.setDraw(true);
		resultPlane2.repaint();
	}

	/**
	 * Marks the stretch of y just covered on the y axis of the DE graph and on the phase line of
	 * the bifurcation plane. These marks stay until the right-hand clear button.
	 */
	private void markState(double oldy, double y) {
		Graphics2D g3 = (Graphics2D) resultPlane3.getAnimationGraphics();
		g3.setColor(Colors.graphBlue);
		g3.setStroke(new BasicStroke(3f));
		resultPlane3.drawLine(g3, oldy, 0, y, 0);
		resultPlane3.repaint();
		Graphics2D g4 = (Graphics2D) resultPlane4.getAnimationGraphics();
		g4.setColor(Colors.graphBlue);
		g4.setStroke(new BasicStroke(3f));
		resultPlane4.drawLine(g4, a, oldy, a, y);
		resultPlane4.repaint();
	}

	/**
	 * Every call advances row, but only the rows of the table are written.
	 */
	private void tb1Values(double t, double y) {
		if (row < tableRows) {
			mt.setElement(t, Colors.graphBlue, row, 0);
			mt.setElement(y, Colors.graphBlue, row, 1);
			mt.repaint();
		}
		row++;
	}

	/**
	 * Reselects the current equation; a list change is handled in stateChanged by reloading its
	 * ranges and putting a and r back to 0.
	 */
	public void reset() {
		list.setSelectedItemIndex(eq);
	}

	/*********************************************
	*			    Listeners                   *
	**********************************************/
	/**
	 * eq is the 1-based list index, so its label is label_array[eq - 1]. Each equation gets its
	 * own plane ranges and a range before everything is recomputed with a = r = 0.
	 */
	public void stateChanged(ChangeEvent e) {
		if (e.getSource() == list) {
			haltSolution();
			eq = list.getSelectedItemIndex();
			applicationPane.remove(label_type);
			label_type = label_array[eq - 1];
			applicationPane.add(label_type);
			settingSliders = true;
			switch (eq) {
				case 1:
					// y' = y(1-y) - a: PlaneFieldChild4 draws its curve for y in [0, 1], where
					// a >= 0, so the range is centred on y = 1/2.
					initPlanes(0, .5, -.5, 1.5, -1, 1, .05, .1, .25, .5, .25, .5, "0.0", "0.0", "0.0");
					setSliders(0, .5, .05, .1, "0.0", .05, 30);
					break;
				case 2:
				case 3:
				case 4:
					// Equation 4's bifurcation line y = a runs corner to corner, so its a and y
					// ranges must be equal.
					initPlanes( -2, 2, -2, 2, -4, 4, .2, 1, .5, 1, 1, 2, "0", "0", "0");
					setSliders( -2, 2, .2, 1, "0", .1, 15);
					break;
				case 5:
					// PlaneFieldChild4 draws the r < 0 curves for |y| <= 1.5.
					initPlanes( -2, 2, -1.5, 1.5, -4, 4, .2, 1, .25, .5, 1, 2, "0", "0.0", "0");
					setSliders( -2, 2, .2, 1, "0", .1, 15);
					break;
				case 6:
				case 7:
					initPlanes( -2, 3, -2, 2, -4, 4, .2, 1, .5, 1, 1, 2, "0", "0", "0");
					setSliders( -2, 3, .2, 1, "0", .1, 12);
					break;
			}
			settingSliders = false;
			a = sliderValue(a_Slider);
			r = sliderValue(r_Slider);
			mt.clearTable();
			resultPlane.setDraw(false);
			resultPlane2.setDraw(false);
			equilibria();
			slopeField();
		}
		// A new a or r moves the equilibria and the field, so the solutions drawn for the old one
		// are erased with the field and the table. The marks on the bifurcation plane stay for a
		// new a, since they belong to the line x = a they were drawn on.
		if (e.getSource() == a_Slider && !settingSliders) {
			haltSolution();
			a = sliderValue(a_Slider);
			parameterChanged();
		}
		if (e.getSource() == r_Slider && !settingSliders) {
			haltSolution();
			r = sliderValue(r_Slider);
			resultPlane4.recreateAnimationLayer();
			parameterChanged();
		}
	}

	private void parameterChanged() {
		mt.clearTable();
		resultPlane.setDraw(false);
		resultPlane2.setDraw(false);
		resultPlane3.recreateAnimationLayer();
		equilibria();
		slopeField();
	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {
		if (!animate && e.getSource() == resultPlane) {
			hideCoordinateText();
		}
	}

	/**
	 * On the bifurcation plane a press chooses a.
	 */
	public void mousePressed(MouseEvent e) {
		if (e.getSource() == resultPlane4) {
			dragA(e);
		}
	}

	/**
	 * A release strictly inside the t-y plane starts the solution through that point, replacing
	 * a solution that is still running.
	 */
	public void mouseReleased(MouseEvent e) {
		if (e.getSource() == resultPlane) {
			double mouse_x = resultPlane.xi2d(e.getPoint().x);
			double mouse_y = resultPlane.yi2d(e.getPoint().y);
			if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
				mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
				startSolution(mouse_x, mouse_y);
			}
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (e.getSource() == resultPlane4) {
			dragA(e);
		}
	}

	public void mouseMoved(MouseEvent e) {
		if (!animate && e.getSource() == resultPlane) {
			double mouse_x = resultPlane.xi2d(e.getPoint().x);
			double mouse_y = resultPlane.yi2d(e.getPoint().y);
			if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
				mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
				setCoordinateText(mouse_x, mouse_y);
			}
			else {
				hideCoordinateText();
			}
		}
	}

	/**
	 * Moves the a slider to the a under the mouse; its change event does the rest.
	 */
	private void dragA(MouseEvent e) {
		double mouse_a = resultPlane4.xi2d(e.getPoint().x);
		if (mouse_a >= resultPlane4.getXMinimum() && mouse_a <= resultPlane4.getXMaximum()) {
			a_Slider.setDoubleValue(a_Slider.i2d(a_Slider.d2i(mouse_a)));
		}
	}

	private void setCoordinateText(double t, double y) {
		label_T_value.setText(formatter.format(t));
		label_Y_value.setText(formatter.format(y));
		label_F_value.setText(formatter.format(f(y)));
		label_T_value.setVisible(true);
		label_Y_value.setVisible(true);
		label_F_value.setVisible(true);
	}

	private void hideCoordinateText() {
		label_T_value.setVisible(false);
		label_Y_value.setVisible(false);
		label_F_value.setVisible(false);
	}

	/*********************************************
	*			    Buttons                     *
	**********************************************/
	void DEGraphButton_actionPerformed(ActionEvent e) {
		showRightView(0);
	}

	void bifurcationPlaneButton_actionPerformed(ActionEvent e) {
		showRightView(1);
	}

	void solutionTableButton_actionPerformed(ActionEvent e) {
		showRightView(2);
	}

	void phaseLineButton_actionPerformed(ActionEvent e) {
		phaseLine = !phaseLine;
		resultPlane2.setVisible(phaseLine);
	}

	/**
	 * Redrawing the layer with or without the field erases the solutions on it, as in the other
	 * tools, so a running solution is stopped first.
	 */
	void slopeFieldButton_actionPerformed(ActionEvent e) {
		haltSolution();
		slopeField = !slopeField;
		slopeField();
	}

	void clearButton_actionPerformed(ActionEvent e) {
		haltSolution();
		slopeField();
		mt.clearTable();
		resultPlane.setDraw(false);
		resultPlane2.setDraw(false);
		resultPlane.repaint();
		resultPlane2.repaint();
	}

	/**
	 * Clears what the right-hand area holds: the marks on the DE graph and the bifurcation plane,
	 * and the table. A running solution goes on marking on the new layers.
	 */
	void clearButton2_actionPerformed(ActionEvent e) {
		resultPlane3.recreateAnimationLayer();
		resultPlane4.recreateAnimationLayer();
		resultPlane3.repaint();
		resultPlane4.repaint();
		mt.clearTable();
	}

//Help file

	public void loadToolHelp(HelpTextLabel2 toolHelp) {
		super.loadToolHelp(toolHelp);
		toolHelp.setText(
			"Phase Lines\n\nPurpose: Phase Lines shows how the phase line of an autonomous differential equation" +
			" y' = f(y) describes its solutions, and how the phase line changes as a parameter in the equation changes.\n\n" +
			"To Begin: Choose an equation from the pop-up menu and move the a slider (and the r slider for equations 5 and 6)" +
			" to move the equilibria: green for sinks, red for sources and blue for nodes. Click in the ty-plane to draw the" +
			" solution through that point forward and backward in time. The arrow on the phase line beside the plane follows" +
			" the solution.\n\nFurther Options\n\nClick DE graph to see the graph of f(y), bifurcation to see the equilibria as" +
			" a changes (press or drag in the bifurcation plane to choose a), or solution table to see t and y(t) of the last" +
			" solution. The slope field and phase line buttons show or hide them. Each clear button clears the drawing above it.");
	}

//Export settings
	public void setListIndex(int i) {
		list.setSelectedItemIndex(i);
	}

	public int getListIndex() {
		return list.getSelectedItemIndex();
	}

	public void setASlider(double a) {
		a_Slider.setDoubleValue(a);
	}

	public double getASlider() {
		return a_Slider.getDoubleValue();
	}

	public void setRSlider(double r) {
		r_Slider.setDoubleValue(r);
	}

	public double getRSlider() {
		return r_Slider.getDoubleValue();
	}

	private class ApplicationThread extends Thread {
		ApplicationThread() {
		}

		/**
		 * stop and animate are set by startSolution before the thread starts. While animate is
		 * true, the hover readouts are left alone.
		 */
		public void run() {
			animate();
			animate = false;
		}
	}

}

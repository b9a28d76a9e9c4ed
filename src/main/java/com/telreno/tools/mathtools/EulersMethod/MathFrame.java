/*
 * Builds an interactive Swing tool that plots approximate solutions of seventeen first-order
 * equations dy/dt = f(t, y) on a t-y plane. It works either one Euler step per mouse click or as
 * animated Euler and fourth-order Runge-Kutta curves. The popup list sets eq, which dy evaluates
 * and which picks the axis ranges; the radio buttons set the step size tstep, the method code and
 * the drawing colour. Clicks and the solve button feed draw(), which either paints a single Euler
 * arrow on the spot or starts an ApplicationThread that runs animate() in the background. The
 * fields x, y, x0, y0, headx0, heady0, row and the stop flag are shared between the Swing handlers
 * and that thread, and stop is how handlers tell a running curve to end.
 */
package com.telreno.tools.mathtools.EulersMethod;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.ButtonList;
import com.telreno.tools.swingmath.ButtonTextLabel;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyNumberField;
import com.telreno.tools.swingmath.MyRadioRealButtonUI;
import com.telreno.tools.swingmath.MyTextLabel;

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
 * Acts as its own listener for the radio buttons (ItemListener), the equation list and number
 * fields (ChangeListener) and the plot's mouse events, so every handler reads and writes the same
 * fields.
 */
public class MathFrame extends BasicMathFrame  implements ItemListener, ChangeListener, MouseListener, MouseMotionListener {
	/**
	 * Background thread for RK4 and compare runs; draw replaces it on each new run, and it is null
	 * until the first.
	 */
	private ApplicationThread AppThread = null;
	/**
	 * animate is true only while an ApplicationThread's run is executing, and the hover handlers
	 * check it; stop is polled by the trajectory loops and is set by the handlers to end a run
	 * early.
	 */
	private boolean animate,stop;
	/**
	 * Whether slopeField draws the grey slope segments; flipped by the draw-field and hide-field
	 * buttons.
	 */
	private boolean drawField = false;
	/**
	 * eq is the equation number 1 to 17 that dy switches on; method is 0 for clicked Euler arrows,
	 * 1 for an animated RK4 curve and 2 for compare-all; row is the next table row to write.
	 */
	private int eq,method,row;
	/**
	 * Horizontal factor applied to dt before a slope segment's angle is taken, so segments follow
	 * the on-screen slope; each value set equals (y range / t range) × 4/3, for example 60/2 × 4/3
	 * = 40 for equation 1.
	 */
	private double w1aspect;
	/**
	 * Colour of the current method, used for arrows, curves and table entries.
	 */
	private Color drawColor;
	/**
	 * Step size for Euler and RK4, with hstep = tstep/2 as the RK4 half step; being static, they
	 * are shared by every MathFrame instance.
	 */
	private static double tstep,hstep;
	/**
	 * Sentinel that dy returns for an equation number outside 1 to 17; eTrajectory compares y
	 * against it.
	 */
	private static double NAN = 9.87656789e8;
	/**
	 * Threshold below which both derivative components count as a resting point and a trajectory
	 * loop stops.
	 */
	private static double eps = 5.e-4;
	/**
	 * x holds t and y holds y for the point being stepped; x0, y0 keep the start point or the
	 * previous click, and headx, heady and headx0, heady0 the latest and previous Euler arrow
	 * heads, which draw compares against a new click.
	 */
	private double t,x,y,x0,y0,headx,heady,headx0,heady0,xv,yv;
	/**
	 * Overwritten with the weighted slope averages by rungeKutta4.
	 */
	private double dx=1,dy=1; //derivative vector
	/**
	 * Two-decimal format for the hover readouts of t, y and dy/dt.
	 */
	private DecimalFormat formatter = new DecimalFormat("0.00");
    /**
     * Horizontal layout guides in pixels, computed in jbInit; for example rulerh3 = 205 is the
     * left edge of the clear and draw-field buttons.
     */
    private int rulerh1,rulerh2,rulerh3,rulerh4,rulerh5,
                        rulerh6,rulerh7,rulerh8,rulerh9,rulerh10;
    /**
     * Vertical layout guides; rulerv10 to rulerv16 step in 20-pixel rows up from rulerv2 and place
     * the method caption and the six radio buttons.
     */
    private int rulerv1,rulerv2,rulerv3,rulerv4,rulerv5,rulerv6,rulerv7,
                        rulerv8,rulerv9,rulerv10,rulerv11,rulerv12,rulerv13,rulerv14,rulerv15,rulerv16;

    /**
     * Set by the constructor to the most recently built frame.
     */
    public static MathFrame instance;
    JPanel applicationPane;
    MyTextLabel label_equationT = new MyTextLabel();
    MyTextLabel label_equationY = new MyTextLabel();
    MyTextLabel label_equationDx = new MyTextLabel();
    MyTextLabel label_equationDy = new MyTextLabel();
    MyTextLabel label_t = new MyTextLabel();
    MyTextLabel label_y = new MyTextLabel();
    MyTextLabel label_t2 = new MyTextLabel();
    MyTextLabel label_y2 = new MyTextLabel();
    MyTextLabel label_t3 = new MyTextLabel();
    MyTextLabel label_y3 = new MyTextLabel();
    MyTextLabel label_T_value = new MyTextLabel();
    MyTextLabel label_Y_value = new MyTextLabel();
    MyTextLabel label_Dx_value = new MyTextLabel();
    MyTextLabel label_Dy_value = new MyTextLabel();
    MyTextLabel label_type = new MyTextLabel();
    /**
     * Index eq - 1 holds the heading for equation eq, so the order must match the list entries in
     * initList and the cases of dy.
     */
    MyTextLabel[] label_array = new MyTextLabel[17]; //labels for Equations
    MyNumberField t0_Field = new MyNumberField("0.00");
    MyNumberField y0_Field = new MyNumberField("0.00");
    MyTextLabel label_T0 = new MyTextLabel();
    MyTextLabel label_Y0 = new MyTextLabel();
    MyTextLabel label_method = new MyTextLabel("method & step");
    JCheckBox jCheckBox_E1 = new JCheckBox();
    JCheckBox jCheckBox_E05 = new JCheckBox();
    JCheckBox jCheckBox_E025 = new JCheckBox();
    JCheckBox jCheckBox_E0125 = new JCheckBox();
    JCheckBox jCheckBox_R0125 = new JCheckBox();
    JCheckBox jCheckBox_compare = new JCheckBox();
    ButtonGroup buttongroup = new ButtonGroup();
    JButton drawFieldButton = new JButton();
    JButton clearButton = new JButton();
    JButton hideFieldButton = new JButton();
    JButton solveButton = new JButton();

    /**
     * Plot panel that owns the axes, the hover vector and the animation layer that arrows, curves
     * and slope segments are drawn on.
     */
    public PlaneFieldChild resultPlane;
    /**
     * Popup equation list; entries 1 to 17 are filled in initList and its selected index becomes
     * eq.
     */
    ButtonList list = new ButtonList(new Dimension(160,20),17);
	/**
	 * Holds the popup list and is handed to the ListLauncher that opens it; sized 776 by 550 in
	 * jbInit.
	 */
	InvisibleCover c = new InvisibleCover();
    /**
     * Two-column table of t and y values beside the plot, filled by tb1Values.
     */
    MyTable10 mt = new MyTable10(2,31,62,15);
    MyTextLabel label_x_table = new MyTextLabel();
    MyTextLabel label_y_table = new MyTextLabel();
    MyTextLabel label_t_table = new MyTextLabel();
    /**
     * Graphics of the plot's animation layer; refetched by slopeField, initResultPlane and draw,
     * and reused by the trajectory loops.
     */
    Graphics2D g2d;
    /**Construct the frame*/
    public MathFrame() {
        // Asks AWT to deliver window events to this component even without a registered listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Recorded before jbInit, so instance points at this frame even when jbInit throws and its
        // exception is only printed.
        instance=this;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**Component initialization*/
    private void jbInit() throws Exception  {
        // Lays out the pane, computes the ruler guides, configures the plot for equation 1 and
        // builds each control group, then sets the defaults and an empty slope layer.
        this.setLayout(new BorderLayout());
        setBackground(Colors.toolBackground);
        applicationPane = new JPanel();
        // Absolute positioning: every component below is placed with setBounds or setLocation from
        // the ruler values.
        applicationPane.setLayout(null);
        applicationPane.setBackground(Colors.toolBackground);
        applicationPane.setForeground(Colors.red);
        c.setSize(new Dimension(776,550));
        // Added first, so the cover sits at the front of the pane's z-order, above the controls
        // added later.
        applicationPane.add(c);
        resultPlane = new PlaneFieldChild();
        this.add(applicationPane);
        // Worked values: h1 = 25, h2 = 150, h3 = 205, h4 = 605, h5 = 646, h7 = 711, h6 = 671, h9 =
        // 364, h8 = 309, h10 = 465.
        rulerh1 = 25;
        rulerh2 = rulerh1 + 125;
        rulerh3 = rulerh2 + 55;
        rulerh4 = rulerh3 + 400;
        rulerh5 = rulerh4 + 53 - 12;
        rulerh7 = rulerh5 + 65;
        rulerh6 = rulerh7 - 40;
        rulerh9 = rulerh3 + 91 + 68;
        rulerh8 = rulerh9 - 55;
        rulerh10 = rulerh9+68+33;
        // Worked values: v1 = 31, v2 = 331, v3 = 380, v4 = 400, v5 = 425, v6 = 36, v7 = 56, v8 =
        // 94, v9 = 114, and v16 down to v10 = 311, 291, 271, 251, 231, 211, 191.
        rulerv1 = 31;
        rulerv2 = rulerv1 + 300;
        rulerv3 = rulerv2 + 49;
        rulerv4 = rulerv3 + 19 + 1;
        rulerv5 = rulerv4 + 21 + 4;
        rulerv6 = rulerv1 + 5;
        rulerv7 = rulerv6 + 20;
        rulerv8 = rulerv7 + 38;
        rulerv9 = rulerv8 + 20;
        rulerv16 = rulerv2 - 20;
        rulerv15 = rulerv16 - 20;
        rulerv14 = rulerv15 - 20;
        rulerv13 = rulerv14 - 20;
        rulerv12 = rulerv13 - 20;
        rulerv11 = rulerv12 - 20;
        rulerv10 = rulerv11 - 20;
        // Starts with the axes of equation 1 (t 0 to 2, y 0 to 60), matching eq = 1 from
        // defaultValues; initNumberFields reads these limits, so this must run before it.
        initResultPlane(0,2,0,60,0.1,0.5,1.0,5.0,"0.0","0",0.5,5.0);
        resultPlane.addMouseListener(this);
        resultPlane.addMouseMotionListener(this);
        applicationPane.add(resultPlane);
        initLabels();
        initButtons();
        initList();
        initNumberFields();
        initCheckBoxes();
        initTable();
        // Sets the startup state after the widgets exist: equation 1, Euler with step 0.5 in
        // green, matching the pre-selected Euler 0.5 radio button.
        defaultValues();
        // Prepares a fresh animation layer; drawField starts false, so no segments are drawn yet.
        slopeField();
    }
    /**
     * Resets point, method and step state to the startup choice: equation 1, Euler, tstep 0.5 and
     * hstep 0.25, green, table row 0, and slope aspect 40 to match equation 1's axes; the widgets
     * themselves are not touched.
     */
    void defaultValues(){
		x = x0 = 0;
		y = y0 = 0;
		headx = headx0 = 0;
		heady = heady0 = 0;
		eq = 1;
		method = 0;
		row = 0;
		w1aspect = 40;
		stop = false;
		tstep = .5;
		hstep = tstep/2;
		drawColor = Colors.graphGreen;
    }
	/*******************************************
	*			    Table                     *
	*******************************************/
	void initTable(){
	    // Places the t/y table at the top-left guides and shows its values to two decimals.
	    mt.setLocation(rulerh1,rulerv1);
	    mt.setColumnColor(0,drawColor);
	    mt.setColumnColor(1,drawColor);
	    mt.setNumberFormat("0.00");
	    applicationPane.add(mt);
	 }
	/*******************************************
	*			    Buttons                   *
	*******************************************/
    void initButtons(){
    
    // Draw field and hide field share one rectangle at (205, 400) and only one is visible at a
    // time; their handlers swap them.
    clearButton.setUI(new MyButtonUI(clearButton));
    clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
    clearButton.setBounds(new Rectangle(rulerh3, rulerv3,91,19));
    clearButton.setFont(Fonts.getLabelFont());
    clearButton.setBackground(Colors.toolBackground);
    clearButton.setForeground(Colors.buttonText);
    clearButton.setText("clear");
    applicationPane.add(clearButton);
    
    drawFieldButton.setUI(new MyButtonUI(drawFieldButton));
    drawFieldButton.addActionListener(new MathFrame_drawFieldButton_actionAdapter(this));
    drawFieldButton.setBounds(new Rectangle(rulerh3, rulerv4,91,19));
    drawFieldButton.setFont(Fonts.getLabelFont());
    drawFieldButton.setBackground(Colors.toolBackground);
    drawFieldButton.setForeground(Colors.buttonText);
    drawFieldButton.setText("draw field");
    applicationPane.add(drawFieldButton);

    hideFieldButton.setUI(new MyButtonUI(hideFieldButton));
    hideFieldButton.addActionListener(new MathFrame_hideFieldButton_actionAdapter(this));
    hideFieldButton.setBounds(new Rectangle(rulerh3, rulerv4,91,19));
    hideFieldButton.setFont(Fonts.getLabelFont());
    hideFieldButton.setBackground(Colors.toolBackground);
    hideFieldButton.setForeground(Colors.buttonText);
    hideFieldButton.setText("hide field");
    applicationPane.add(hideFieldButton);
    // Hidden until draw field is pressed, since it occupies the same spot.
    hideFieldButton.setVisible(false);

    solveButton.setUI(new MyButtonUI(solveButton));
    solveButton.addActionListener(new MathFrame_solveButton_actionAdapter(this));
    solveButton.setBounds(new Rectangle(rulerh9+1, rulerv5,66,19));
    solveButton.setFont(Fonts.getLabelFont());
    solveButton.setBackground(Colors.toolBackground);
    solveButton.setForeground(Colors.buttonText);
    solveButton.setText("solve");
    applicationPane.add(solveButton);

    }
	/*********************************************
	*			    PopupList                     *
	**********************************************/		
	void initList(){
		// Entries 1 to 17 get texts that match label_array and numbers that are the eq codes dy
		// switches on; exponents are added with appendSuperscript.
		ListLauncher btn_list_popup = new ListLauncher(c);
		btn_list_popup.setLocation(rulerh10,rulerv3);
		c.add(list);
		applicationPane.add(btn_list_popup);
		// Places the list to the right of its launcher, with its top at rulerv3 - 10 - 245 = 125,
		// well above the launcher's row.
		list.setLocation(btn_list_popup.getWidth()+rulerh10,rulerv3-10-245);
		ButtonTextLabel label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = 2y + 1");
		list.putEquation(1,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = t - y");
		label.appendSuperscript("2");
		list.putEquation(2,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = y");
		label.appendSuperscript("2");
		label.append("-4t");
		list.putEquation(3,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = sin(y)");
		list.putEquation(4,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.append("dy/dt = y");
		list.putEquation(5,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.append("dy/dt = sin(t)");
		list.putEquation(6,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.append("dy/dt = y sin(t)");
		list.putEquation(7,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.append("dy/dt = y - t");
		list.putEquation(8,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = y");
		label.appendSuperscript("2");
		label.append(" - t");
		list.putEquation(9,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = -ty");
		list.putEquation(10,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.append("dy/dt = y + t");
		list.putEquation(11,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = y");
		label.appendSuperscript("2");
		label.append(" - t");
		label.appendSuperscript("2");
		list.putEquation(12,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = y");
		label.appendSuperscript("2");
		label.append(" + t");
		label.appendSuperscript("2");
		list.putEquation(13,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = cos(t)");
		list.putEquation(14,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = cos(y)");
		list.putEquation(15,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = y cos(t)");
		list.putEquation(16,label);
		label = new ButtonTextLabel("");
		label.setColor(Colors.white);
		label.setText("dy/dt = cos(ty)");
		list.putEquation(17,label);
		list.addChangeListener(this);
		// Entry 1 is the startup equation, agreeing with eq = 1 in defaultValues.
		list.setSelectedItemIndex(1);
	  }
  	/*********************************************
	*			    TextLabels                  *
	**********************************************/	
	void initLabels(){
		// Builds the seventeen equation headings, the hover readouts, three pairs of axis letters
		// for the three axis layouts, the table headings, the method caption and the t0/y0
		// captions.
		MyTextLabel label = new MyTextLabel();
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = 2y + 1");
		label_array[0]=label;
		label = new MyTextLabel();
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = t - y2");
		// The first argument is the index of the exponent digit: in "dy/dt = t - y2" the 2 is
		// character 13.
		label.setSuperscript(13,1);
		label_array[1]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = y2 - 4t");
		// The 2 after y is character 9.
		label.setSuperscript(9,1);
		label_array[2]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = sin(y)");
		label_array[3]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,200,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = y");
		label_array[4]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+38, rulerv3,200,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = sin(t)");
		label_array[5]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = y sin(t)");
		label_array[6]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = y - t");
		label_array[7]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = y2 - t");
		label.setSuperscript(9,1);
		label_array[8]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = -ty");
		label_array[9]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,200,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = y + t");
		label_array[10]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = y2 - t2");
		label.setSuperscript(9,1);
		// Two exponents: characters 9 and 14 of "dy/dt = y2 - t2".
		label.setSuperscript(14,1);
		label_array[11]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = y2 + t2");
		label.setSuperscript(9,1);
		label.setSuperscript(14,1);
		label_array[12]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = cos(t)");
		label_array[13]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = cos(y)");
		label_array[14]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = y cos(t)");
		label_array[15]=label;
		label = new MyTextLabel();
		label.setBounds(new Rectangle(rulerh10+40, rulerv3,150,20));
		label.setColor(Colors.textColor);
		label.setText("dy/dt = cos(ty)");
		label_array[16]=label;
		
		// The visible heading is whichever label_array entry label_type refers to; stateChanged
		// swaps it in and out of the pane.
		label_type = label_array[0];
		
		label_equationT.setColor(Colors.textColor);
		label_equationT.setBounds(new Rectangle(rulerh6,rulerv6,40,20));
    	label_equationT.setText("t = ");
    	label_equationT.alignRight();
		label_T_value.setColor(Colors.textColor);
		label_T_value.setBounds(new Rectangle(rulerh7,rulerv6,52,20));
		label_T_value.alignRight();
		// Value readouts stay hidden until the mouse is over the plot.
		label_T_value.setVisible(false);
		label_equationY.setColor(Colors.textColor);
		label_equationY.setBounds(new Rectangle(rulerh6,rulerv7,40,20));
    	label_equationY.setText("y = ");
    	label_equationY.alignRight();
		label_Y_value.setColor(Colors.textColor);
		label_Y_value.setBounds(new Rectangle(rulerh7,rulerv7,52,20));
		label_Y_value.alignRight();
		label_Y_value.setVisible(false);
		label_equationDy.setColor(Colors.textColor);
		label_equationDy.setBounds(new Rectangle(rulerh5-5,rulerv8,65,20));
    	label_equationDy.setText("dy/dt =");
    	label_equationDy.alignRight();
		label_Dy_value.setColor(Colors.textColor);
		label_Dy_value.setBounds(new Rectangle(rulerh7-2,rulerv8,54,20));
		label_Dy_value.alignRight();
		label_Dy_value.setVisible(false);
		label_t.setColor(Colors.textColor);
		// label_t and label_y mark the axes for plots whose axes lie on the plot's bottom and left
		// edges.
		label_t.setBounds(new Rectangle(rulerh4+10,rulerv2-12,30,20));
		label_t.setText("t");
		label_t.alignLeft();
		label_y.setColor(Colors.textColor);
		label_y.setBounds(new Rectangle(rulerh3-3,rulerv1-7-20,30,20));
		label_y.setText("y");
		label_y.alignLeft();
		label_t2.setColor(Colors.textColor);
		// label_t2 and label_y2 serve plots with centred axes: t level with the middle row, y 200
		// pixels right of the plot's left guide.
		label_t2.setBounds(new Rectangle(rulerh4+10,rulerv1+150-12,30,20));
		label_t2.setText("t");
		label_t2.alignLeft();
		label_t2.setVisible(false);
		label_y2.setColor(Colors.textColor);
		label_y2.setBounds(new Rectangle(rulerh3+200-3,rulerv1-7-20,30,20));
		label_y2.setText("y");
		label_y2.alignLeft();
		label_y2.setVisible(false);
		label_t3.setColor(Colors.textColor);
		// label_t3 and label_y3 serve equation 9, whose t range of -3 to 5 puts the y axis three
		// eighths of the way across, so y sits 150 pixels in.
		label_t3.setBounds(new Rectangle(rulerh4+10,rulerv1+150-12,30,20));
		label_t3.setText("t");
		label_t3.alignLeft();
		label_t3.setVisible(false);
		label_y3.setColor(Colors.textColor);
		label_y3.setBounds(new Rectangle(rulerh3+150-3,rulerv1-7-20,30,20));
		label_y3.setText("y");
		label_y3.alignLeft();
		label_y3.setVisible(false);
		label_y_table.setColor(Colors.textColor);
		label_y_table.setBounds(new Rectangle(rulerh1+25+3+62,rulerv1-20-7,10,20));
		label_y_table.setText("y");
		label_y_table.alignCenter();
		label_t_table.setColor(Colors.textColor);
		label_t_table.setBounds(new Rectangle(rulerh1+25+3,rulerv1-20-7,10,20));
		label_t_table.setText("t");
		label_t_table.alignCenter();
		label_method.setColor(Colors.textColor);
		label_method.setBounds(new Rectangle(rulerh5,rulerv10,150,20));
		label_method.alignLeft();
		label_T0.setColor(Colors.textColor);
		label_T0.setText("t0 =");
		// Character 1, the 0, is drawn as a subscript.
		label_T0.setSubscript(1,1);
		label_T0.setBounds(new Rectangle(rulerh8,rulerv3-2,51,20));
		label_T0.alignRight();
		label_Y0.setColor(Colors.textColor);
		label_Y0.setText("y0 =");
		label_Y0.setSubscript(1,1);
		label_Y0.setBounds(new Rectangle(rulerh8,rulerv4-2,51,20));
		label_Y0.alignRight();
    	applicationPane.add(label_equationT);
    	applicationPane.add(label_equationY);
    	applicationPane.add(label_T_value);
		applicationPane.add(label_Y_value);
    	applicationPane.add(label_equationDy);
		applicationPane.add(label_Dy_value);
		applicationPane.add(label_t);
		applicationPane.add(label_y);
		applicationPane.add(label_t2);
		applicationPane.add(label_y2);
		applicationPane.add(label_t3);
		applicationPane.add(label_y3);
		applicationPane.add(label_y_table);
		applicationPane.add(label_t_table);
		applicationPane.add(label_type);
		applicationPane.add(label_method);
		applicationPane.add(label_T0);
		applicationPane.add(label_Y0);
	  }
  	/*********************************************
	*			    Number Fields               *
	**********************************************/
	void initNumberFields(){
    	// The t0 and y0 inputs are bounded by the plane's current axis limits; stateChanged
    	// rebinds them whenever the equation changes, and any change to them stops a running
    	// curve.
    	t0_Field.setBounds(new Rectangle(rulerh9,rulerv3,68,18));
    	t0_Field.setBackground(Colors.toolBackground);
    	t0_Field.setForeground(Colors.textColor);
    	t0_Field.setMinimum(resultPlane.getXMinimum());
    	t0_Field.setMaximum(resultPlane.getXMaximum());
		t0_Field.setValue(0);
	    t0_Field.addChangeListener(this);
	    applicationPane.add(t0_Field);
    	y0_Field.setBounds(new Rectangle(rulerh9,rulerv4,68,18));
    	y0_Field.setBackground(Colors.toolBackground);
    	y0_Field.setForeground(Colors.textColor);
    	y0_Field.setMinimum(resultPlane.getYMinimum());
    	y0_Field.setMaximum(resultPlane.getYMaximum());
		y0_Field.setValue(0);
	    y0_Field.addChangeListener(this);
	    applicationPane.add(y0_Field);
	  }
  	/*********************************************
	*			    CheckBoxes                  *
	**********************************************/
	void initCheckBoxes(){
    // Six mutually exclusive options share one ButtonGroup; each option's text colour is the
    // colour its curve is drawn in.
    jCheckBox_E1.setUI(new MyRadioRealButtonUI());
    jCheckBox_E1.setBounds(rulerh5,rulerv11,100,20);
    // Style 1 is Font.BOLD.
    jCheckBox_E1.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 1, 12));
    jCheckBox_E1.setText(" Euler 1");
    jCheckBox_E1.setBackground(Colors.toolBackground);
    jCheckBox_E1.setForeground(Colors.graphRed);

    buttongroup.add(jCheckBox_E1);
    applicationPane.add(jCheckBox_E1);
    jCheckBox_E1.addItemListener(this);

    jCheckBox_E05.setUI(new MyRadioRealButtonUI());
    jCheckBox_E05.setBounds(rulerh5,rulerv12,100,20);
    jCheckBox_E05.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 1, 12));
    jCheckBox_E05.setText(" Euler 0.5");
    jCheckBox_E05.setBackground(Colors.toolBackground);
    jCheckBox_E05.setForeground(Colors.graphGreen);
    // Selected before it joins the group and before its listener is attached, so no item event
    // reaches itemStateChanged; defaultValues supplies the matching step 0.5 and green. The group
    // keeps it as the selection because none is selected when it is added.
    jCheckBox_E05.doClick(); 

    buttongroup.add(jCheckBox_E05);
    applicationPane.add(jCheckBox_E05);
    jCheckBox_E05.addItemListener(this);

    jCheckBox_E025.setUI(new MyRadioRealButtonUI());
    jCheckBox_E025.setBounds(rulerh5,rulerv13,100,20);
    jCheckBox_E025.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 1, 12));
    jCheckBox_E025.setText(" Euler 0.25");
    jCheckBox_E025.setBackground(Colors.toolBackground);
    jCheckBox_E025.setForeground(Colors.graphLightBlue);

    buttongroup.add(jCheckBox_E025);
    applicationPane.add(jCheckBox_E025);
    jCheckBox_E025.addItemListener(this);


    jCheckBox_E0125.setUI(new MyRadioRealButtonUI());
    jCheckBox_E0125.setBounds(rulerh5,rulerv14,100,20);
    jCheckBox_E0125.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 1, 12));
    jCheckBox_E0125.setText(" Euler 0.125");
    jCheckBox_E0125.setBackground(Colors.toolBackground);
    jCheckBox_E0125.setForeground(Colors.graphViolet);

    buttongroup.add(jCheckBox_E0125);
    applicationPane.add(jCheckBox_E0125);
    jCheckBox_E0125.addItemListener(this);


    jCheckBox_R0125.setUI(new MyRadioRealButtonUI());
    jCheckBox_R0125.setBounds(rulerh5,rulerv15,100,20);
    jCheckBox_R0125.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 1, 12));
    jCheckBox_R0125.setText(" RK4 0.125");
    jCheckBox_R0125.setBackground(Colors.toolBackground);
    jCheckBox_R0125.setForeground(Colors.graphBlue);

    buttongroup.add(jCheckBox_R0125);
    applicationPane.add(jCheckBox_R0125);
    jCheckBox_R0125.addItemListener(this);



    jCheckBox_compare.setUI(new MyRadioRealButtonUI());
    jCheckBox_compare.setBounds(rulerh5,rulerv16,100,20);
    jCheckBox_compare.setFont(new java.awt.Font(BasicMathFrame.getFontName(), 1, 12));
    jCheckBox_compare.setText(" Compare All");
    jCheckBox_compare.setBackground(Colors.toolBackground);
    jCheckBox_compare.setForeground(Colors.componentGrey);

    buttongroup.add(jCheckBox_compare);
    applicationPane.add(jCheckBox_compare);
    jCheckBox_compare.addItemListener(this);

	  }
	/*********************************************
	*			    PlaneFields                 *
	**********************************************/
	void initResultPlane(double xMinimum, double xMaximum,
                       double yMinimum, double yMaximum,
                          double xMinorTick, double xMajorTick,double yMinorTick, double yMajorTick,
                          String xNumberFormat, String yNumberFormat, double xLabel, double yLabel) {
        // Applies an axis range, tick spacing, label spacing and label formats to the plot, then
        // refetches g2d from the plane so later drawing uses its current animation layer.
        resultPlane.setXMinimum(xMinimum);
        resultPlane.setXMaximum(xMaximum);
        resultPlane.setYMinimum(yMinimum);
        resultPlane.setYMaximum(yMaximum);
        resultPlane.setXGrid(0); // 0 means no grid will be drawn
        resultPlane.setYGrid(0);
        resultPlane.setXLabel(xLabel);
        resultPlane.setYLabel(yLabel);
        resultPlane.setXMajorTick(xMajorTick);
        resultPlane.setYMajorTick(yMajorTick);
        resultPlane.setXMinorTick(xMinorTick);
        resultPlane.setYMinorTick(yMinorTick);
        resultPlane.setXLabelNumberFormat(xNumberFormat);
        resultPlane.setYLabelNumberFormat(yNumberFormat);
        resultPlane.setMargins(7, 30, 20, 10);
        resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
        resultPlane.getYAxisLabel().setText("");
        resultPlane.setXAxisLabelString("");
        // The plot occupies 440 by 327 pixels at (175, 24), just left of and above the guides
        // rulerh3 and rulerv1.
        resultPlane.setBounds(new Rectangle(rulerh3-30,rulerv1-7,440,327));
        g2d = (Graphics2D) resultPlane.getAnimationGraphics();
    }

	/**
	 * Shows the hovered t and y and the slope dy/dt there, each to two decimals.
	 */
	private void setCoordinateText(double x, double y) {
        label_T_value.setText(formatter.format(x));
        label_Y_value.setText(formatter.format(y));
        label_T_value.setVisible(true);
        label_Y_value.setVisible(true);
        label_Dy_value.setText(formatter.format(dy(x, y)));
        label_Dy_value.setVisible(true);
    }

    /**
     * Has the plane draw a vector from (t, y) to (t + 1, y + dy/dt), since dx is 1; its length is
     * one t unit, not one step.
     */
    private void repaintVector(double x, double y) {
        resultPlane.setDraw(true);
        resultPlane.setX1(x);
        resultPlane.setY1(y);
        resultPlane.setX2(x + dx(x, y));
        resultPlane.setY2(y + dy(x, y));
        resultPlane.repaint();
    }


    /**
     * Invoked when the mouse button has been clicked (pressed and released) on a component.
     *
     * @param e
     */
    public void mouseClicked(MouseEvent e) {

    }

    /**
     * Invoked when the mouse enters a component.
     *
     * @param e
     */
    public void mouseEntered(MouseEvent e) {
        // Ignored while a curve is being animated; otherwise it behaves like mouseMoved for points
        // strictly inside the axis limits.
        if (!animate) {
            // xi2d and yi2d turn pixel coordinates into plot values.
            double mouse_x = resultPlane.xi2d(e.getPoint().x);
            double mouse_y = resultPlane.yi2d(e.getPoint().y);
            if ((mouse_x > resultPlane.getXMinimum()) && (mouse_x < resultPlane.getXMaximum()) &&
                    (mouse_y > resultPlane.getYMinimum()) && (mouse_y < resultPlane.getYMaximum())) {
                setCoordinateText(mouse_x,mouse_y);
                repaintVector(mouse_x,mouse_y);
            }
        }
    }

    /**
     * Invoked when the mouse exits a component.
     *
     * @param e
     */
    public void mouseExited(MouseEvent e) {
        // Hides the readouts and the hover vector unless a curve is animating.
        if (!animate) {
            label_T_value.setVisible(false);
            label_Y_value.setVisible(false);
            label_Dx_value.setVisible(false);
            label_Dy_value.setVisible(false);
            resultPlane.setDraw(false);
            resultPlane.repaint();
        }
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     *
     * @param e
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Invoked when a mouse button has been released on a component.
     *
     * @param e
     */
    public void mouseReleased(MouseEvent e) {
        // Not gated on animate: a click inside the plot always sets a new point, and draw stops a
        // running curve for the RK4 and compare methods.
        double mouse_x = resultPlane.xi2d(e.getPoint().x);
        double mouse_y = resultPlane.yi2d(e.getPoint().y);
        if ((mouse_x > resultPlane.getXMinimum()) && (mouse_x < resultPlane.getXMaximum()) &&
                (mouse_y > resultPlane.getYMinimum()) && (mouse_y < resultPlane.getYMaximum())) {
		    // Before moving to the click, the previous point and arrow head are kept in x0, y0,
		    // headx0, heady0, and draw's Euler branch compares the new click against them.
		    stop = true;
    		x0 = x;
    		y0 = y;
    		headx0 = headx;
    		heady0 = heady;
            x = mouse_x;
            y = mouse_y;
            draw();
        }
    }

    /**
     * Invoked when a mouse button is pressed on a component and then
     * dragged.  <code>MOUSE_DRAGGED</code> events will continue to be
     * delivered to the component where the first originated until the mouse button is
     * released (regardless of whether the mouse position is within the
     * bounds of the component).
     * Due to platform-dependent Drag&Drop implementations,
     * <code>MOUSE_DRAGGED</code> events may not be delivered during a native
     * Drag&Drop operation.
     *
     * @param e
     */
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Invoked when the mouse button has been moved on a component
     * (with no buttons no down).
     *
     * @param e
     */
    public void mouseMoved(MouseEvent e) {
        // Keeps the readouts and hover vector in step with the pointer while it is strictly inside
        // the axis limits, and hides them outside.
        if (!animate) {
            double mouse_x = resultPlane.xi2d(e.getPoint().x);
            double mouse_y = resultPlane.yi2d(e.getPoint().y);
            if ((mouse_x > resultPlane.getXMinimum()) && (mouse_x < resultPlane.getXMaximum()) &&
                    (mouse_y > resultPlane.getYMinimum()) && (mouse_y < resultPlane.getYMaximum())) {
                setCoordinateText(mouse_x, mouse_y);
                repaintVector(mouse_x, mouse_y);
            } else {
                label_T_value.setVisible(false);
                label_Y_value.setVisible(false);
                label_Dx_value.setVisible(false);
                label_Dy_value.setVisible(false);
                resultPlane.setDraw(false);
                resultPlane.repaint();
            }
        }
    }

	/**
	 * t always advances at unit rate, so every (dx, dy) pair is (1, dy/dt) and each Euler or RK4
	 * step moves t by exactly tstep.
	 */
	public double dx(double x, double y){
		return 1;
	}

	/**
	 * Right-hand side f(t, y) of the selected equation; the case numbers are the list indices and
	 * must stay in step with initList and label_array. Example: eq 8 at t = 1, y = 3 gives 3 - 1 =
	 * 2.
	 */
	public double dy(double t, double y){
		switch(eq){
			case 1: return 2*y+1.0;
			case 2: return t-y*y;
			case 3: return y*y-4.0*t;
			case 4: return  Math.sin(y);
			case 5: return y;
			case 6: return Math.sin(t); 
			case 7: return y*Math.sin(t);
			case 8: return y-t;
			case 9: return y*y-t;
			case 10: return -t*y;
			case 11: return y+t;
			case 12: return y*y-t*t;
			case 13: return y*y+t*t;
			case 14: return Math.cos(t);
			case 15: return Math.cos(y);
			case 16: return y*Math.cos(t);
			case 17: return Math.cos(t*y);
			// Any other eq yields the NAN sentinel rather than a slope.
			default: return NAN;
		}
	}

    /**
     * Classic fourth-order step of length tstep: slopes at the start, twice at the midpoint (hstep
     * = tstep/2) and at the full step, averaged with weights 1, 2, 2, 1. Example for eq 5, y = 1,
     * tstep 0.125: k1 = 1, k2 = 1.0625, k3 = 1.06640625, k4 ≈ 1.1333008, average ≈ 1.0651856, so y
     * ≈ 1.1331482 against the exact e^0.125 ≈ 1.1331485.
     */
    private void rungeKutta4(double oldx, double oldy) {
    	double dx1 = dx(oldx, oldy);
    	double dy1 = dy(oldx, oldy);
        double x1 = oldx + dx1 * hstep;
        double y1 = oldy + dy1 * hstep;
        double dx2 = dx(x1, y1);
    	double dy2 = dy(x1, y1);
        double x2 = oldx + dx2 * hstep;
        double y2 = oldy + dy2 * hstep;
        double dx3 = dx(x2, y2);
    	double dy3 = dy(x2, y2);
        double x3 = oldx + dx3 * tstep;
        double y3 = oldy + dy3 * tstep;
        double dx4 = dx(x3, y3);
    	double dy4 = dy(x3, y3);
        // Results go into the fields dy, dx, y and x; callers read the new point from x and y.
        dy = (dy1 + 2 * dy2 + 2 * dy3 + dy4) / 6;
        dx = (dx1 + 2 * dx2 + 2 * dx3 + dx4) / 6;
        y = oldy + tstep * dy;
        x = oldx + tstep * dx;
    }

	/**
	 * One explicit Euler step of length tstep from (oldx, oldy), written into x and y. Example: eq
	 * 1 (2y + 1) from (0, 0) with tstep 0.5 gives (0.5, 0.5).
	 */
	private void Euler(double oldx, double oldy){
		x = oldx + dx(oldx, oldy) * tstep;
		y = oldy + dy(oldx, oldy) * tstep;
		}

	/**
	 * Each option sets its step, method code (0 Euler, 1 RK4, 2 compare) and colour, stops any run
	 * and empties the table. Only the selecting event acts, because the deselection of the
	 * previous button also fires an ItemEvent.
	 */
	public void itemStateChanged(ItemEvent e){
        if ((e.getSource() == jCheckBox_E1) && (jCheckBox_E1.isSelected())) {
			stop = true;
			tstep = 1;
			// hstep is used only by RK4 but is kept at tstep/2 throughout.
			hstep = tstep/2;
			method = 0;
    		drawColor = Colors.graphRed;
            resultPlane.setDrawColor(drawColor);
    		mt.clearTable();
            mt.repaint();
        }
        if ((e.getSource() == jCheckBox_E05) && (jCheckBox_E05.isSelected())) {
			stop = true;
			tstep = .5;
			hstep = tstep/2;
			method = 0;
    		drawColor = Colors.graphGreen;
            resultPlane.setDrawColor(drawColor);
    		mt.clearTable();
            mt.repaint();
        }
        if ((e.getSource() == jCheckBox_E025) && (jCheckBox_E025.isSelected())) {
			stop = true;
			tstep = .25;
			hstep = tstep/2;
			method = 0;
    		drawColor = Colors.graphLightBlue;
            resultPlane.setDrawColor(drawColor);
    		mt.clearTable();
            mt.repaint();
        }
        if ((e.getSource() == jCheckBox_E0125) && (jCheckBox_E0125.isSelected())) {
			stop = true;
			tstep = .125;
			hstep = tstep/2;
			method = 0;
    		drawColor = Colors.graphViolet;
            resultPlane.setDrawColor(drawColor);
    		mt.clearTable();
            mt.repaint();
        }
        if ((e.getSource() == jCheckBox_R0125) && (jCheckBox_R0125.isSelected())) {
			stop = true;
			tstep = .125;
			hstep = tstep/2;
			method = 1;
    		drawColor = Colors.graphBlue;
            resultPlane.setDrawColor(drawColor);
    		mt.clearTable();
            mt.repaint();
        }
        // In compare mode animate sets tstep itself for each curve, so this value holds only until
        // a run starts.
        if ((e.getSource() == jCheckBox_compare) && (jCheckBox_compare.isSelected())) {
			stop = true;
			tstep = .125;
			hstep = tstep/2;
			method = 2;
    		drawColor = Colors.componentGrey;
            resultPlane.setDrawColor(drawColor);
    		mt.clearTable();
            mt.repaint();
        }
	  }

	/**
	 * Handles three sources: the equation list, which reconfigures the whole plot, and the t0 and
	 * y0 fields, whose changes only stop a running curve; solve reads their values later.
	 */
	public void stateChanged(ChangeEvent e){
        if (e.getSource() == list) {
			stop = true;
			// List indices run 1 to 17 like eq, so the heading is label_array[eq - 1].
			eq = list.getSelectedItemIndex();
			// The old heading is removed before the new one is added, since all headings share one
			// rectangle.
			applicationPane.remove(label_type);
			label_type = label_array[eq-1];
			applicationPane.add(label_type);
			// Each case picks axis limits and ticks, w1aspect = (y range / t range) × 4/3 for the
			// slope segments, and which axis-letter pair to show: t/y for axes on the plot's
			// edges, t2/y2 for centred axes, t3/y3 for equation 9.
			switch(eq){
				case 1: initResultPlane(0,2,0,60,0.1,0.5,1.0,5.0,"0.0","0",0.5,5.0);
						w1aspect = 40;
						label_t2.setVisible(false);
						label_y2.setVisible(false);
						label_t3.setVisible(false);
						label_y3.setVisible(false);
						label_t.setVisible(true);
						label_y.setVisible(true);
						break;
				case 2: initResultPlane(0,4,0,3,0.1,0.5,0.1,0.5,"0.0","0.0",0.5,0.5);
						w1aspect = 1.0;
						label_t2.setVisible(false);
						label_y2.setVisible(false);
						label_t3.setVisible(false);
						label_y3.setVisible(false);
						label_t.setVisible(true);
						label_y.setVisible(true);
						break;
				case 3: initResultPlane(0,2,-3,2,0.1,0.5,0.1,0.5,"0.0","0.0",0.5,0.5);
						w1aspect = 3.333333333333333;
						label_t2.setVisible(false);
						label_y2.setVisible(false);
						label_t3.setVisible(false);
						label_y3.setVisible(false);
						label_t.setVisible(true);
						label_y.setVisible(true);
						break;
				// These ten equations share t from -4 to 4 and y from -3 to 3, so the axes cross
				// in the middle.
				case 5:
				case 6:
				case 7:
				case 8: 
				case 10:
				case 11: 
				case 12: 
				case 14: 
				case 15: 
				case 16: initResultPlane(-4,4,-3,3,0.5,1.0,0.5,1.0,"0","0",1.0,1.0);
						w1aspect = 1.0;
						label_t.setVisible(false);
						label_y.setVisible(false);
						label_t3.setVisible(false);
						label_y3.setVisible(false);
						label_t2.setVisible(true);
						label_y2.setVisible(true);
						break;
				case 4: 
				case 17:initResultPlane(0,8,0,6,0.1,1.0,0.1,1.0,"0","0",1.0,1.0);
						w1aspect = 1.0;
						label_t2.setVisible(false);
						label_y2.setVisible(false);
						label_t3.setVisible(false);
						label_y3.setVisible(false);
						label_t.setVisible(true);
						label_y.setVisible(true);
						break;
				case 9: initResultPlane(-3,5,-3,3,0.5,1.0,0.5,1.0,"0","0",1.0,1.0);
						w1aspect = 1.0;
						label_t2.setVisible(false);
						label_y2.setVisible(false);
						label_t.setVisible(false);
						label_y.setVisible(false);
						label_t3.setVisible(true);
						label_y3.setVisible(true);
						break;
				// Equation 13 uses the smaller window t -2 to 2, y -1.5 to 1.5, still with ratio
				// 1.
				case 13: initResultPlane(-2,2,-1.5,1.5,0.1,0.5,0.1,0.5,"0.0","0.0",0.5,0.5);
						w1aspect = 1.0;
						label_t.setVisible(false);
						label_y.setVisible(false);
						label_t3.setVisible(false);
						label_y3.setVisible(false);
						label_t2.setVisible(true);
						label_y2.setVisible(true);
						break;
			}
			// Redraws the slope field for the new eq and limits, then rebounds the start fields to
			// the new window and resets both to 0.
			slopeField();
    		t0_Field.setMinimum(resultPlane.getXMinimum());
    		t0_Field.setMaximum(resultPlane.getXMaximum());
			t0_Field.setValue(0.0);
    		y0_Field.setMinimum(resultPlane.getYMinimum());
    		y0_Field.setMaximum(resultPlane.getYMaximum());
			y0_Field.setValue(0.0);
    		mt.clearTable();
            mt.repaint();
        }
        if (e.getSource() == t0_Field) {
        	stop = true;
			t0_Field.getValue();
        }
        if (e.getSource() == y0_Field) {
        	stop = true;
			y0_Field.getValue();
        }
	  }
	/**
	 * Lets outside code end a running curve; the loops see stop at their next iteration.
	 */
	public void stopAnimation() {
        stop = true;
    }

	/**
	 * Runs on the ApplicationThread. Compare mode draws four Euler curves from (x0, y0) with steps
	 * 1, 0.5, 0.25 and 0.125, then the RK4 curve at 0.125, each skipped once stop is set; any
	 * other method draws one RK4 curve at the current tstep.
	 */
	void animate(){
		stop = false;
		if (method == 2){ //compare
			if (!stop){
        		// Turns off the hover vector before drawing.
        		resultPlane.setDraw(false);
				tstep = 1;
				hstep = tstep/2;
				drawColor = Colors.graphRed;
				eTrajectory(x0,y0);
			}
			if (!stop){
				tstep = .5;
				hstep = tstep/2;
				drawColor = Colors.graphGreen;
				eTrajectory(x0,y0);
			}
			if (!stop){
				tstep = .25;
				hstep = tstep/2;
				drawColor = Colors.graphLightBlue;
				eTrajectory(x0,y0);
			}
			if (!stop){
				tstep = .125;
				hstep = tstep/2;
				drawColor = Colors.graphViolet;
				eTrajectory(x0,y0);
			}
			// When all five curves run, tstep ends at 0.125 and drawColor at blue.
			if (!stop){
				tstep = .125;
				hstep = tstep/2;
				drawColor = Colors.graphBlue;
				trajectory(x0,y0);
			}
		}
	else{
        resultPlane.setDraw(false);
		trajectory(x0,y0);
		}
	}

	/**
	 * Acts on the point in x, y according to method. Euler mode draws one arrow at once on the
	 * calling thread; RK4 and compare modes hand the work to a new ApplicationThread.
	 */
	private void draw(){
		int txd,tyd,hxd,hyd;
		switch(method){
			// Pixel offsets from the previous click (txd, tyd) and from the previous arrow head
			// (hxd, hyd) decide how the click is read.
			case 0:	txd = resultPlane.xd2i(x0)-resultPlane.xd2i(x); 
					tyd = resultPlane.yd2i(y0)-resultPlane.yd2i(y);
					hxd = resultPlane.xd2i(headx0)-resultPlane.xd2i(x); 
					hyd = resultPlane.yd2i(heady0)-resultPlane.yd2i(y);
					// A click within 6 pixels of the previous one restarts the table at this
					// point; for example, offsets of 3 and 4 give a distance of 5, which is under
					// 6.
					if (Math.sqrt(txd*txd+tyd*tyd) < 6){
							//if endpoints are close together
    						mt.clearTable();
        					// row goes back to 0, so the start point fills the first row and its
        					// Euler step the second.
        					row = 0;
        					tb1Values(x,y);
							tb1Values(x+dx(x,y)*tstep,y+dy(x,y)*tstep);
							}
					else {
					// Within 12 pixels of the previous head, the click snaps to that head so the
					// new arrow continues the chain, and only the new step's end is added as the
					// next row.
					if (Math.sqrt(hxd*hxd+hyd*hyd) < 12){
						//if heads are close together
							x = headx0;
							y = heady0;
							tb1Values(x+dx(x,y)*tstep,y+dy(x,y)*tstep);							
							} 
					 else {//not close together
    						// Any other click starts a new chain: the table is emptied and the
    						// start fields show the clicked point.
    						mt.clearTable();
        					row = 0;
							t0_Field.setValue(x);
							y0_Field.setValue(y);
        					tb1Values(x,y);
							tb1Values(x+dx(x,y)*tstep,y+dy(x,y)*tstep);
							}
						}
		    			g2d = (Graphics2D) resultPlane.getAnimationGraphics();
            			// The arrow is drawn on the animation layer in drawColor with a 2-pixel
            			// stroke, and the stroke goes back to 1 pixel afterwards.
            			g2d.setColor(drawColor);
        				// Antialiasing is switched on only when the mrj.version system property is
        				// present.
        				if (System.getProperty("mrj.version") != null) {
							g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
    							RenderingHints.VALUE_ANTIALIAS_ON);
						}
    					g2d.setStroke(new BasicStroke(2f));
						// The head is one Euler step ahead and is stored in headx, heady;
						// mouseReleased copies it to headx0, heady0 before the next click is
						// handled.
						headx = x+dx(x,y)*tstep;
						heady = y+dy(x,y)*tstep;
						resultPlane.paintVector(g2d, x, y, headx, heady, 3); //3 is triangle head
    					g2d.setStroke(new BasicStroke(1f));
                        resultPlane.repaint();
						break;
			// Stops a thread that is still drawing before the shared point and table are reset.
			case 1: if (animate) {
       				try {AppThread.stop();} catch (Exception ex) {}
    				}
       				mt.clearTable();
        			row = 0;
					t0_Field.setValue(x);
					y0_Field.setValue(y);
        			// The new thread starts its curve from x0, y0.
        			x0 = x;
        			y0 = y;
        			headx0 = 0.0;
        			heady0 = 0.0;
					// Setting stop makes any loop still running exit at its next check;
					// ApplicationThread.run clears it when the new thread starts.
					stop = true;
    				AppThread = null;
    				AppThread = new ApplicationThread();
    				AppThread.start();
					break;
			case 2: if (animate) {
       				try {AppThread.stop();} catch (Exception ex) {}
    				}
    				mt.clearTable();
        			row = 0;
        			t = 0;
					t0_Field.setValue(x);
					y0_Field.setValue(y);
        			x0 = x;
        			y0 = y;
					stop = true;
    				AppThread = null;
    				AppThread = new ApplicationThread();
    				AppThread.start();
					break;
			}
	}

    /**
     * Writes one (t, y) pair to the table at the current row, but only for rows 0 to 30; row still
     * advances past 30, so later points are counted but not shown.
     */
    private void tb1Values(double x,double y) {
    	mt.setColumnColor(0,drawColor);
    	if (row<=30){
		mt.setElement(x,drawColor,row,0);
		mt.setElement(y,drawColor,row,1);
    	mt.repaint();
    	}
    	row++;
    }

	/**
	 * Animates an RK4 curve from (x0, y0), whose parameters shadow the fields of the same names.
	 * Each pass logs the current point to the table, takes one step, draws the segment and sleeps
	 * 20 ms, for at most 5001 steps. It ends when stop is set, when both derivative components
	 * fall under eps, or when the point fails the range tests on t and y.
	 */
	private void trajectory(double x0,double y0){
        if (System.getProperty("mrj.version") != null) {
    		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
    			RenderingHints.VALUE_ANTIALIAS_ON);
		}
    	g2d.setStroke(new BasicStroke(2f));
    	int sleep = 20;
    	g2d.setColor(drawColor);
		double oldx,oldy;
    	x = x0;
    	y = y0;
    	// t and row restart at 0, so the table fills from its first row.
    	t = 0;
        row = 0;
		for (int i = 0; i<=5000; i++){
			if (stop) break;
			oldx = x;
			oldy = y;
            tb1Values(x,y);
    		rungeKutta4(x,y);
			// Draws from the new point back to the previous one on the animation layer; repaint
			// makes the segment visible.
			resultPlane.drawLine(g2d,x,y,oldx,oldy);
			resultPlane.repaint();
			// The 20 ms pause paces the animation; an interrupt is swallowed and the loop goes on.
			try{Thread.sleep(sleep);}
			catch(Exception ex){};
			if ((Math.abs(dx(x,y)) < eps) && (Math.abs(dy(x,y)) < eps)
				|| Math.abs(x) > resultPlane.getXMaximum()
				|| Math.abs(x) < resultPlane.getXMinimum()
				|| y > resultPlane.getYMaximum()
				|| y < resultPlane.getYMinimum())
				break;
		}
        g2d.setStroke(new BasicStroke(1f));
	}
	/**
	 * Animates an Euler curve with the current tstep and drawColor, drawing it without logging to
	 * the table. Besides the checks it shares with trajectory, it stops after 50 steps that land
	 * outside the window, and that count includes t below the minimum, which the final test does
	 * not check.
	 */
	private void eTrajectory(double x0,double y0){
        if (System.getProperty("mrj.version") != null) {
    		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
    			RenderingHints.VALUE_ANTIALIAS_ON);
		}
    	g2d.setStroke(new BasicStroke(2f));
    	int sleep = 20;
    	g2d.setColor(drawColor);
		double oldx,oldy;
    	x = x0;
    	y = y0;
        row = 0;
		int offscreen = 0;
		for (int i = 0; i<=5000; i++){
			if ((stop) || (offscreen >= 50)) break;
			oldx = x;
			oldy = y;
    		Euler(x,y);
			if (y == NAN) break; //stops if 0/0 dx/dy is reached
			resultPlane.drawLine(g2d,x,y,oldx,oldy);
			resultPlane.repaint();
			if ((x < resultPlane.getXMinimum()) || (x > resultPlane.getXMaximum())
			|| (y < resultPlane.getYMinimum()) || (y > resultPlane.getYMaximum()))
				offscreen++;
			try{Thread.sleep(sleep);}
			catch(Exception ex){};
			if ((Math.abs(dx(x,y)) < eps) && (Math.abs(dy(x,y)) < eps)
				|| Math.abs(x) > resultPlane.getXMaximum()
				|| y > resultPlane.getYMaximum() || y < resultPlane.getYMinimum()
				){ 
				break;
				}
		}
        g2d.setStroke(new BasicStroke(1f));
	}

    /**
     * Reapplies the current equation by selecting its list entry again.
     */
    public void reset(){
    list.setSelectedItemIndex(eq);
	}

	/**
	 * Recreates the plane's animation layer and refetches g2d. When drawField is set, it draws
	 * grey 12-pixel segments on a 20-pixel grid, inset 20 pixels from the top and bottom and 10
	 * pixels from the left and right ends of the axes.
	 */
	private void slopeField(){
		int wx,wy;
		double vctang;
		int sa,ca;
		double wvx1,wvy1,wvx2,wvy2;
		this.resultPlane.recreateAnimationLayer();
        g2d = (Graphics2D) this.resultPlane.getAnimationGraphics();
		if (drawField) {
    		//slope field
        	g2d.setColor(Colors.graphGrey);
			// The local hstep shadows the static RK4 half step and is the 10-pixel horizontal
			// inset.
			int step = 20, hstep = 10;
			for (wy = resultPlane.yd2i(resultPlane.getYMaximum())+step;
				wy <= resultPlane.yd2i(resultPlane.getYMinimum())-step;
			 	wy += step){
				for (wx = resultPlane.xd2i(resultPlane.getXMinimum())+hstep;
				wx <= resultPlane.xd2i(resultPlane.getXMaximum())-hstep;
				 wx += step){
					double vx = resultPlane.xi2d(wx);
					double vy = resultPlane.yi2d(wy);
					double dx = dx(vx,vy);
					double dy = dy(vx,vy);
					// Skips points where both components are zero, since no direction exists
					// there.
					if ((dx == 0) && (dy == 0)) continue; //fixed point.
					// dx is scaled by w1aspect to pixel proportions and dy is negated because
					// screen y grows downward; for example, for equation 1 a slope of 2 gives the
					// vector (40, -2), nearly flat on screen.
					vctang = PlaneFieldChild.angle(dx*w1aspect,-dy);
					// Half-length is 6 pixels, rounded: at an angle of 0, ca = 6 and sa = 0,
					// giving a flat 12-pixel segment centred on the grid point.
					sa = (int)Math.round(6*Math.sin(vctang));
					ca = (int)Math.round(6*Math.cos(vctang));
                	// Segment ends are converted back to plot values because drawLine takes plot
                	// coordinates.
                	wvx1 = resultPlane.xi2d(wx + ca);
                	wvy1= resultPlane.yi2d(wy + sa);
                	wvx2 = resultPlane.xi2d(wx - ca);
                	wvy2 = resultPlane.yi2d(wy - sa);
					resultPlane.drawLine(g2d,wvx2,wvy2,wvx1,wvy1);
				}
			}
        }
		resultPlane.repaint();
    }

    /**
     * Stops a run, rebuilds the slope layer (keeping the field if it is shown) and empties the
     * table.
     */
    void clearButton_actionPerformed(ActionEvent e) {
            stop = true;
			slopeField();
    		mt.clearTable();
            mt.repaint();
    }

    /**
     * Turns the field on and shows the hide button in the same spot.
     */
    void drawFieldButton_actionPerformed(ActionEvent e) {
            stop = true;
			drawField = !drawField;
			slopeField();
    		drawFieldButton.setVisible(false);
    		hideFieldButton.setVisible(true);
    }

    /**
     * Turns the field off and brings back the draw button.
     */
    void hideFieldButton_actionPerformed(ActionEvent e) {
            stop = true;
			drawField = !drawField;
			slopeField();
    		hideFieldButton.setVisible(false);
    		drawFieldButton.setVisible(true);
    }

    /**
     * Reads t0 and y0 from the fields and runs draw with the current method. In Euler mode x0
     * equals x, so draw sees a distance of 0 from the previous click and starts a fresh table with
     * one arrow.
     */
    void solveButton_actionPerformed(ActionEvent e) {
            stop = true;
			x0 = t0_Field.getValue();
			x = x0;
			y0 = y0_Field.getValue();
			y = y0;
    		mt.clearTable();
            mt.repaint();
            draw();
    }

  /**
   * Fills the help label with usage text after the base class has prepared it.
   */
  public void loadToolHelp(HelpTextLabel2 label){
    super.loadToolHelp(label);
    label.setText("Euler's Method\n\n" +
    "Purpose: Use this demo to display how Euler's method works and to compare approximate solutions with actual solutions.\n\n" +
    "To Begin: Enter the initial condition either using the y0 and t0 key input boxes or by clicking in the ty-plane. If you use the boxes, you need to click solve to start the drawing. Now move the cursor to a point near the head of the arrow to place a new slope line at the end of the previous line. Continue in this fashion to produce an approximate solution given by Euler's method. The table generated by the method is displayed at the left. Click the RK4 option and then the Solve button to view the actual solution (plotted in blue) through (t0, y0).\n\n" +
    "Further Options\n\n" +
    "A pop-up menu lets you select any of several differential equations to which you can apply Euler's method.\n\n" +
    "You can change the time scale (delta t) on the slope lines by selecting the appropriate option in the list of methods and time steps.\n\n" +
        "Select the Compare All option to see solutions generated by Euler's method for each of the step sizes compared with the RK4 solution.");
   }

  /*
  Methods for Recorded Actions
  */

  public void setRadioButtonIndex(int element) {
        // Numbering 1 to 6 follows the options from top to bottom, the same as
        // getRadioButtonIndex; doClick sends the selection through itemStateChanged, and other
        // values do nothing.
        switch (element) {
            case 1: jCheckBox_E1.doClick();break;
            case 2: jCheckBox_E05.doClick();break;
            case 3: jCheckBox_E025.doClick();break;
            case 4: jCheckBox_E0125.doClick();break;
            case 5: jCheckBox_R0125.doClick();break;
            case 6: jCheckBox_compare.doClick();break;
            default: break;
        }
  }

  public int getRadioButtonIndex() {
    // Returns 0 if no option is selected.
    if (jCheckBox_E1.isSelected()) return 1;
    else if (jCheckBox_E05.isSelected()) return 2;
    else if (jCheckBox_E025.isSelected()) return 3;
    else if (jCheckBox_E0125.isSelected()) return 4;
    else if (jCheckBox_R0125.isSelected()) return 5;
    else if (jCheckBox_compare.isSelected()) return 6;
    return 0;
  }

  /**
  * setListIndex sets the itemIndex for the Equation List
  *
  * @param element: The itemIndex selected
  */
  public void setListIndex(int element) {
    list.setSelectedItemIndex(element);
  }

  /**
  * getList returns the itemIndex for the Equation List
  *
  * @return the selected int index for the list
  */
  public int getListIndex() {
    return list.getSelectedItemIndex();
  }

  public void setT0Field(double value) {
    t0_Field.setValue(value);
  }

  public double getT0Field() {
    return (double)t0_Field.getValue();
  }

  public void setY0Field(double value) {
    y0_Field.setValue(value);
  }

  public double getY0Field() {
    return (double)y0_Field.getValue();
  }

  /**
   * Sets the flag directly rather than toggling it, then redraws and shows whichever of the draw
   * and hide buttons fits the new state.
   */
  public void setDrawField(boolean draw) {
    drawField = draw;
    slopeField();
    if (draw) {
        drawFieldButton.setVisible(false);
        hideFieldButton.setVisible(true);
    }
    else {
        hideFieldButton.setVisible(false);
        drawFieldButton.setVisible(true);
    }
  }

    public boolean getDrawField() {
      return drawField;
    }

	/**
	 * Runs animate on its own thread, so the 20 ms sleeps in the trajectory loops do not block
	 * Swing event handling.
	 */
	private class ApplicationThread extends Thread{
    	ApplicationThread(){
    	}

    	public void run() {
    		// Clears stop, which draw sets just before start, and raises animate so the hover
    		// handlers stand aside until the run returns.
    		stop = false;
        	animate = true;
        	animate();
        	animate = false;
    	}
	}

}

package com.telreno.tools.mathtools.GraphingSolutionsQuiz;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.ButtonList;
import com.telreno.tools.swingmath.ButtonTextLabel;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * GraphingSolutionsQuiz is used to illustrate relationships between
 * the behavior of solutions in the xy-plane and the corresponding
 * graphs of x(t) and y(t).
 */

public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener {
    /**
     * Runs one animation off the event thread and keeps animate true while it runs, so the plot
     * button handlers can tell whether a run is still going.
     */
    private class ApplicationThread extends Thread {
	public void run() {
	    animate = true;
	    animate();
	    animate = false;
	}
    }

    private ApplicationThread AppThread = null;
    private boolean animate;
    private volatile boolean stop;
    private int eq;
    /**
     * The step is 1/32 time unit, which is exact in binary. hstep = 0.015625 is the half step used
     * at the Runge-Kutta midpoints.
     */
    private static double tstep = .03125;
    private static double hstep = tstep/2.;
    private int plot;
    /**
     * A finite sentinel that dx(), dy(), x0() and y0() return for an eq outside 1..9. From x0() it
     * exceeds the |x| > 8 limit, so such a run ends after one step.
     */
    private static double NAN = 987656789.;
    /**
     * Slope threshold for the equilibrium test in animate().
     */
    private static double minVal = .0005;
    private double x;
    private double y;
    /**
     * Fields that rungeKutta4 overwrites with the averaged slope of each step. They are not the
     * dx()/dy() methods, and animate() reads them for its stop test.
     */
    private double dx = 1;
    private double dy = 1;
    private DecimalFormat formatter = new DecimalFormat("0.00");
    // ruler equation label_positions 
    private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5; 
    private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6, rulerv7;
    public static MathFrame instance;

    JPanel applicationPane;
    // Text Labels
    MyTextLabel label_equationX = new MyTextLabel();
    MyTextLabel label_equationY = new MyTextLabel();
    MyTextLabel label_x = new MyTextLabel();
    MyTextLabel label_y = new MyTextLabel();
    MyTextLabel label_X_value = new MyTextLabel();
    MyTextLabel label_Y_value = new MyTextLabel();
    MyTextLabel label_type = new MyTextLabel();
    /**
     * One type label per part, indexed by eq-1.
     */
    MyTextLabel[] label_array = new MyTextLabel[9];

    // Buttons
    JButton stopButton = new JButton();
    JButton clearButton = new JButton();
    JButton slowPlotButton = new JButton();
    JButton fastPlotButton = new JButton();

    // Eq Number popup panel
    public PlaneFieldChild resultPlane;
    /**
     * Nine entries, matching the nine cases of each equation switch.
     */
    ButtonList list = new ButtonList (new Dimension(70,20),9);
	InvisibleCover c =	new InvisibleCover();

    /**
     * constructor
     */
    public MathFrame() {
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	instance=this;
	// A failure here is only printed, and the frame is still built.
	try	{
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


    /**
     * subroutine required by software to initialize the applet
     */
    private void jbInit() throws Exception {
	this.setLayout(new BorderLayout());
	this.setBackground(Colors.toolBackground);
	// applet pane
	applicationPane = new JPanel();
	applicationPane.setLayout(null);
	applicationPane.setBackground(Colors.toolBackground);
	applicationPane.setForeground(Colors.red);

	//invisible cover for list
	c.setSize(new Dimension(776,550));
	// Added before every other component, so the full-size cover sits above them in the pane's
	// z-order. It stays at the default location 0,0.
	applicationPane.add(c);

	// define result plane
	resultPlane = new PlaneFieldChild();

	this.add(applicationPane);
		
	// ruler for x axis of the result plane
	rulerh1 = 66;
	// The plot square spans 360 pixels, from 66 to 426. The control column is at 486. The
	// Slow/Fast buttons (81 wide, from 345) end exactly at 426, and Clear/Stop (51 wide, from 293)
	// end one pixel before them.
	rulerh2 = rulerh1 + 360;
	rulerh3 = rulerh2 + 60;
	rulerh5 = rulerh2 - 81;
	rulerh4 = rulerh5 - 52;
	// ruler for y axis of the result plane
	rulerv1 = 50;
	// Plot from 50 to 410, initial-condition rows at 57 and 80, and the part selector at 230, the
	// vertical middle. The 19-pixel button rows are at 445 and 465.
	rulerv2 = rulerv1 + 360;
	rulerv3 = rulerv1 + 7;
	rulerv4 = rulerv3 + 23;
	rulerv5 = rulerv1 + 180;
	rulerv6 = rulerv2 + 35;
	rulerv7 = rulerv6 + 20;

	// initialize the parameters of the result plane
	initResultPlane(-2,2,-2,2);

	applicationPane.add(resultPlane);
		
	// buttons, labels, etc.
	initLabels();
	// initLabels runs before initList because selecting index 1 there may notify stateChanged,
	// which needs label_array and label_type. defaultValues then leaves eq = 1 either way.
	initButtons();
	initList();

	// initilize the app with the default values
	defaultValues();
    }

    /**
     * reset all consts to their default values
     */
    void defaultValues() {
	// eq must stay in 1..9, as a list index, a label_array index + 1 and a switch case. plot 0
	// means slow and 1 means fast.
	eq = 1;
	plot = 0;
	stop = false;
    }

    /**
     * initialize buttons, link an adapter to each buttons
     */
    void initButtons() {
	// clear button
	clearButton.setUI(new MyButtonUI(clearButton));
	clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
	clearButton.setBounds(new Rectangle(rulerh4, rulerv7, 51, 19));
	clearButton.setFont(Fonts.getLabelFont());
	clearButton.setBackground(Colors.toolBackground);
	clearButton.setForeground(Colors.buttonText);
	clearButton.setText("Clear");
	applicationPane.add(clearButton);

	// Stop button
	stopButton.setUI(new MyButtonUI(stopButton));
	stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));
	stopButton.setBounds(new Rectangle(rulerh4, rulerv6, 51, 19));
	stopButton.setFont(Fonts.getLabelFont());
	stopButton.setBackground(Colors.toolBackground);
	stopButton.setForeground(Colors.buttonText);
	stopButton.setText("Stop");
	applicationPane.add(stopButton);

	// Slow Plot button
	slowPlotButton.setUI(new MyButtonUI(slowPlotButton));
	slowPlotButton.addActionListener(new MathFrame_slowPlotButton_actionAdapter(this));
	slowPlotButton.setBounds(new Rectangle(rulerh5, rulerv6, 81, 19));
	slowPlotButton.setFont(Fonts.getLabelFont());
	slowPlotButton.setBackground(Colors.toolBackground);
	slowPlotButton.setForeground(Colors.buttonText);
	slowPlotButton.setText("Slow Plot");
	applicationPane.add(slowPlotButton);

	// Fast Plot button
	fastPlotButton.setUI(new MyButtonUI(fastPlotButton));
	fastPlotButton.addActionListener(new MathFrame_fastPlotButton_actionAdapter(this));
	fastPlotButton.setBounds(new Rectangle(rulerh5, rulerv7, 81, 19));
	fastPlotButton.setFont(Fonts.getLabelFont());
	fastPlotButton.setBackground(Colors.toolBackground);
	fastPlotButton.setForeground(Colors.buttonText);
	fastPlotButton.setText("Fast Plot");
	applicationPane.add(fastPlotButton);
    }

    /**
     * popup list used in controlling the differential equations
     * listeners and labels are added
     */
    void initList() {
	//equation number list button launcher
		
	ListLauncher btn_list_popup = new ListLauncher(c);
	btn_list_popup.setLocation(rulerh3, rulerv5-10);
		
	// popup list
	c.add(list);
	applicationPane.add(btn_list_popup);
		
	// The list is a child of the cover. Its location is in cover coordinates, which equal pane
	// coordinates only while the cover stays at 0,0.
	list.setLocation(rulerh3+btn_list_popup.getWidth(),rulerv5-10);
	ButtonTextLabel label;
	// Part A
	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("Part A");
	// These indices 1..9 come back through getSelectedItemIndex as eq.
	list.putEquation(1,label);
	//Part B
	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("Part B");
	list.putEquation(2,label);
	//Part C
	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("Part C");
	list.putEquation(3,label);
	//Part D
	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("Part D");
	list.putEquation(4,label);
	//Part E
	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("Part E");
	list.putEquation(5,label);
	// Part F
	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("Part F");
	list.putEquation(6,label);
	// Part G
	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("Part G");
	list.putEquation(7,label);
	// Part H
	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("Part H");
	list.putEquation(8,label);
	// Part I
	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("Part I");
	list.putEquation(9,label);

	list.addChangeListener(this);
	// Starts on Part A.
	list.setSelectedItemIndex(1);
    }

    /**
     * initialize labels
     */
    void initLabels(){
	MyTextLabel label = new MyTextLabel();
	// Part A label
	label = new MyTextLabel();
	// All nine labels share one slot. Only the current one is ever on the pane.
	label.setBounds(new Rectangle(rulerh3+40, rulerv5-10, 200, 20));
	label.setColor(Colors.graphBlue);
	label.setText("Part A");
	label_array[0] = label;
	// Part B label
	label = new MyTextLabel();
	label.setBounds(new Rectangle(rulerh3+40, rulerv5-10, 200, 20));
	label.setColor(Colors.graphBlue);
	label.setText("Part B");
	label_array[1] = label;
	// Part C label
	label = new MyTextLabel();
	label.setBounds(new Rectangle(rulerh3+40, rulerv5-10, 200, 20));
	label.setColor(Colors.graphBlue);
	label.setText("Part C");
	label_array[2] = label;
	// Part D
	label = new MyTextLabel();
	label.setBounds(new Rectangle(rulerh3+40, rulerv5-10, 200, 20));
	label.setColor(Colors.graphBlue);
	label.setText("Part D");
	label_array[3] = label;
	// Part E label
	label = new MyTextLabel();
	label.setBounds(new Rectangle(rulerh3+40, rulerv5-10, 200, 20));
	label.setColor(Colors.graphBlue);
	label.setText("Part E");
	label_array[4] = label;
	// Part F label
	label = new MyTextLabel();
	label.setBounds(new Rectangle(rulerh3+40, rulerv5-10, 200, 20));
	label.setColor(Colors.graphBlue);
	label.setText("Part F");
	label_array[5] = label;
	// Part G label
	label = new MyTextLabel();
	label.setBounds(new Rectangle(rulerh3+40, rulerv5-10, 200, 20));
	label.setColor(Colors.graphBlue);
	label.setText("Part G");
	label_array[6] = label;
	// Part H label
	label = new MyTextLabel();
	label.setBounds(new Rectangle(rulerh3+40, rulerv5-10, 200, 20));
	label.setColor(Colors.graphBlue);
	label.setText("Part H");
	label_array[7] = label;
	// Part I label
	label = new MyTextLabel();
	label.setBounds(new Rectangle(rulerh3+40, rulerv5-10, 200, 20));
	label.setColor(Colors.graphBlue);
	label.setText("Part I");
	label_array[8] = label;

	// Starts as Part A, to match eq = 1.
	label_type = label_array[0];
	// initial condition x label
	label_equationX.setColor(Colors.graphBlue);
	label_equationX.setBounds(new Rectangle(rulerh3, rulerv3, 55, 20));
	label_equationX.setText("x(0) = ");
	label_equationX.alignRight();
	//value of x 
	label_X_value.setColor(Colors.graphBlue);
	// The initial texts match x0()/y0() for Part A.
	label_X_value.setNumberFormat("2.000");
	label_X_value.setBounds(new Rectangle(rulerh3+55, rulerv3, 51, 20));
	label_X_value.alignRight();

	// initial condition y label
	label_equationY.setColor(Colors.graphBlue);
	label_equationY.setBounds(new Rectangle(rulerh3, rulerv4, 55, 20));
	label_equationY.setText("y(0) = ");
	label_equationY.alignRight();
	//value of y
	label_Y_value.setColor(Colors.graphBlue);
	label_Y_value.setNumberFormat("-2.000");
	label_Y_value.setBounds(new Rectangle(rulerh3+55, rulerv4, 51, 20));
	label_Y_value.alignRight();

	// x-axis label
	label_x.setColor(Colors.textColor);
	// 218 = rulerv1 + 180 - 12, level with the plot's vertical middle. The y label's x, 243, is
	// likewise centred on the horizontal middle.
	label_x.setBounds(new Rectangle(rulerh2+7, rulerv1+180 - 12, 30, 20));
	label_x.setText("x");
	label_x.alignLeft();

	// y-axis label
	label_y.setColor(Colors.textColor);
	label_y.setBounds(new Rectangle(rulerh1+180 - 3, rulerv1-7-20, 30, 20));
	label_y.setText("y");
	label_y.alignLeft();

	applicationPane.add(label_equationX);
	applicationPane.add(label_equationY);
	applicationPane.add(label_X_value);
	applicationPane.add(label_Y_value);
	applicationPane.add(label_x);
	applicationPane.add(label_y);
	applicationPane.add(label_type);
    }

    /**
     * initilize the result plane surface with the user given parameters
     * @param xMinimum the smallest values encountered
     * @param xMaximum the largest value encountered
     * @param yMinimum the smallest values encountered
     * @param yMaximum the largest value encountered
     */
    void initResultPlane (double xMinimum, double xMaximum
			  , double yMinimum, double yMaximum){

	// set the values passed as the parameters of the
	// current result plane
	resultPlane.setXMinimum(xMinimum);
	resultPlane.setXMaximum(xMaximum);
	resultPlane.setYMinimum(yMinimum);
	resultPlane.setYMaximum(yMaximum);
	resultPlane.setXGrid(.5);
	resultPlane.setYGrid(.5);
	resultPlane.setXLabel(1);
	resultPlane.setYLabel(1);
	resultPlane.setXMajorTick(1);
	resultPlane.setYMajorTick(1);
	resultPlane.setXMinorTick(.5);
	resultPlane.setYMinorTick(.5);
	resultPlane.setXLabelNumberFormat("0");
	resultPlane.setYLabelNumberFormat("0");
	resultPlane.setMargins(7, 30, 20, 7);
	resultPlane.setFont(new Font (BasicMathFrame.getFontName(), Font.PLAIN, 10));
	resultPlane.getYAxisLabel().setText("");
	resultPlane.setXAxisLabelString("");
	// Origin 36,43 is rulerh1-30 and rulerv1-7. 397 = 360+30+7 and 387 = 360+20+7 match the
	// margins, leaving the 360-pixel square. On -2..2 a 0.5 grid line falls every 45 pixels.
	resultPlane.setBounds(new Rectangle(rulerh1 - 30, rulerv1-7, 397, 387));
    }
	
    /**
     * equations
     * @param x  phase-plane value of x
     * @param y  phase-plane value of y
     * @return the corresponding dx
     */
    public double dx(double x, double y){
	// Each case pairs with the same case in dy(). Cases 1 and 2, for example, share x' = y, y' = x
	// and differ only in their start points.
	switch(eq){
	case 1: return (y);
	case 2: return (y);
	case 3: return -(x-y)*(1-x-y);
	case 4: return (y);
	case 5: return -(y);
	case 6: return -(y);
	case 7: return (y);
	case 8: return(y);
	case 9: return(y);
	default: return(NAN);
	}
    }

    /**
     * equations
     * @param x  phase-plane value of x
     * @param y  phase-plane value of y
     * @return the corresponding dy
     */
    public double dy(double x, double y){
	switch(eq){
	case 1: return (x);
	case 2: return (x);
	case 3: return -(x*(2+y));
	case 4: return -0.2*y - 4*Math.sin(x);
	case 5: return -((x*x-1)*y - x);
	case 6: return (1-y*y)*y + x;
	case 7: return x - x*x*x;
	case 8: return x - x*x;
	case 9: return x * Math.sin(x) + 0.2 * y;
	default: return(NAN);
	}
    }

    // x0
    public double x0(){
	// Start points must agree with the texts and plot ranges set for the same case in
	// stateChanged. Case 8's -1.43 is shown there as "-1.430".
	switch(eq){
	case 1: return 2;
	case 2: return .001;
	case 3: return 1.7;
	case 4: return 7.8;
	case 5: return -5.;
	case 6: return .001;
	case 7: return 0.;
	case 8: return -1.43;
    	case 9: return 2.6;
	default: return(NAN);
	}
    }

    // y0
    public double y0(){
	switch(eq){
	case 1: return -2;
	case 2: return .001;
	case 3: return 3.;
	case 4: return -3.9;
	case 5: return 5;
	case 6: return .002;
	case 7: return .1;
	case 8: return 2;
	case 9: return 0;
	default: return(NAN);
	}
    }

    /**
     * Classic fourth-order Runge-Kutta over one tstep. It writes x, y and the averaged slopes dx,
     * dy into fields. For Part A from (2,-2), the first slope is (-2,2) and the first midpoint is
     * (1.96875,-1.96875).
     */
    private void rungeKutta4(double oldx, double oldy){
	double dx1 = dx(oldx, oldy);
	double dy1 = dy(oldx, oldy);
	double x1 = oldx + dx1*hstep;
	double y1 = oldy + dy1*hstep;
	double dx2 = dx(x1, y1);
	double dy2 = dy(x1, y1);
	double x2 = oldx + dx2*hstep;
	double y2 = oldy + dy2*hstep;
	double dx3 = dx(x2, y2);
	double dy3 = dy(x2, y2);
	double x3 = oldx + dx3*tstep;
	double y3 = oldy + dy3*tstep;
	double dx4 = dx(x3, y3);
	double dy4 = dy(x3,y3);

	// The two averages do not depend on each other, so their order is free.
	dy = (dy1 + 2*dy2 + 2*dy3 + dy4) / 6.;
	dx = (dx1 + 2*dx2 + 2*dx3 + dx4) / 6.;

	y = oldy + tstep * dy;
	x = oldx + tstep * dx;
    }

    /**
     * item state changed listener
     * @param e the item event
     */
    public void itemStateChanged(ItemEvent e){

    }


    /**
     * state changed listener
     * @param e the change event
     */
    public void stateChanged(ChangeEvent e){
	// Only list events are handled. Other sources are ignored.
	if(e.getSource()==list){	
	    // A running animation is ended first, so it does not continue with the new part.
	    stop = true;
	    try { if(AppThread!=null) AppThread.join(); }
	    catch (Exception ex) {}
	    eq = list.getSelectedItemIndex();	
	    applicationPane.remove(label_type);
	    // Requires eq in 1..9, or the array index fails.
	    label_type = label_array[eq-1];
	    applicationPane.add(label_type);
			
	    // create the result plane with the correct values
	    switch(eq){
	    // Each case's value texts are x0()/y0() with three decimals, and its plot range contains
	    // that start point.
	    case 1: 
		label_X_value.setText("2.000");
		label_Y_value.setText("-2.000");
		initResultPlane(-2,2,-2,2);
		break;
	    case 2:
		label_X_value.setText("0.001");
		label_Y_value.setText("0.001");
		initResultPlane(-2,2,-2,2);
		break;
	    case 3: 
		label_X_value.setText("1.700");
		label_Y_value.setText("3.000");
		initResultPlane(-3,3,-3,3);
		break;
	    case 4:
		label_X_value.setText("7.800");
		label_Y_value.setText("-3.900");
		initResultPlane(-5,5,-5,5);
		break;
	    case 5: 
		label_X_value.setText("-5.000");
		label_Y_value.setText("5.000");
		initResultPlane(-6,6,-6,6);
		break;
	    case 6: 
		label_X_value.setText("0.001");
		label_Y_value.setText("0.002");
		initResultPlane(-3,3,-3,3);
		break;
	    case 7: 
		label_X_value.setText("0.000");
		label_Y_value.setText("0.100");
		initResultPlane(-2,2,-2,2);
		break;
	    case 8: 
		label_X_value.setText("-1.430");
		label_Y_value.setText("2.000");
		initResultPlane(-2,2,-2,2);
		break;
	    case 9: 
		label_X_value.setText("2.600");
		label_Y_value.setText("0.000");
		initResultPlane(-6,6,-6,6);
		break;
	    }
	}
    }

    /**
     * animation of the solution curve
     */
    void animate(){
	// Draws onto the plane's animation layer. The Clear and Plot buttons rebuild that layer.
	Graphics g = resultPlane.getAnimationGraphics();
	g.setColor(Colors.graphBlue);
	Graphics2D g2 = (Graphics2D) g;
	//turn antialiasing on
	if (System.getProperty("mrj.version")!=null){
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
	}
	g2.setStroke(new BasicStroke(2));
		
	// 50 ms per step when slow, 10 ms when fast. A full slow run of 10000 steps takes at least 500
	// seconds.
	int sleep;
	if (plot==0)
	    sleep = 50;
	else
	    sleep = 10;
		
	// Must come after the handler's stop = true, or the new run would end at once.
	stop = false;
	x = x0();
	y = y0();
	double oldx, oldy;		
	// At most 10000 steps, so t reaches at most 312.5.
	for(int i=0; i<10000 && !stop; i++){
	    oldx = x;  oldy = y;
	    rungeKutta4(oldx, oldy);
	    resultPlane.drawLine(g2, oldx, oldy, x, y);
	    resultPlane.repaint();
	    try{
		Thread.sleep(sleep);
	    }catch (Exception ex){
	    }

	    // Ends near an equilibrium, when both averaged slopes are below 0.0005, or once the curve
	    // passes |x| or |y| of 8, beyond the widest range of ±6.
	    if(((Math.abs(dx)<minVal&&Math.abs(dy)<minVal)
		|| Math.abs(x)>8 || Math.abs(y)>8))
		break;
	}
    }

    /**
     * reset
     * aims to sync. the equation/coefficients etc.
     */
    public void reset(){
	// same as a new list selection
	list.setSelectedItemIndex(eq);
    }

    /**
     * clear button listener
     *  @param e the actionevent
     */
    void clearButton_actionPerformed(ActionEvent e) {
	// Erases drawn curves only. The stop flag is left unchanged.
	resultPlane.recreateAnimationLayer();
	resultPlane.repaint();
    }

    /**
     * stop animation
     */
    public void stopAnimation(){
	// The loop reads the flag before each step, so at most the current step is drawn after this.
	stop = true;
    }
    /**
     * stop button listener
     *  @param e the actionevent
     */
    void stopButton_actionPerformed(ActionEvent e) {
	stop = true;
    }

    /**
     * slow plot button listener
     * slower animation
     *  @param e the actionevent
     */
    void slowPlotButton_actionPerformed(ActionEvent e) {
	// A running animation thread is asked to stop and waited for, with any exception ignored,
	// before the layer is replaced.
	if(AppThread!=null){
	    stop = true;
	    try {AppThread.join();}
	    catch (Exception ex) {}
	}	
	resultPlane.recreateAnimationLayer();
	resultPlane.repaint();
	// Set before the thread starts, because animate() reads plot once at its beginning.
	plot = 0;
	stop = true;
	AppThread=null;
	// Every click starts a fresh thread.
	AppThread=new ApplicationThread();
	AppThread.start();
    }

    /**
     * fast plot button listner
     * @param e actionEvent
     */
    void fastPlotButton_actionPerformed(ActionEvent e) {
	if(AppThread!=null){
	    stop = true;
	    try {AppThread.join();}
	    catch (Exception ex) {}
	}	
	resultPlane.recreateAnimationLayer();
	resultPlane.repaint();
	plot = 1;
	stop = true;
	AppThread=null;
	AppThread=new ApplicationThread();
	AppThread.start();
    }


    public void loadToolHelp(HelpTextLabel2 label){
        super.loadToolHelp(label);
        label.setText("GraphingSolutionsQuiz:\n\nPurpose: This is a test of your ability to relate motion in the phase plane to the corresponding x(t)- and y(t)-graphs.\n\nTo Begin: Each curve you see in this quiz is a solution curve in the xy-plane for some solution to a system of differential equations.\n\nYour job is to plot the corresponding graphs of x(t) and y(t). Be sure to take into account the slowing or speeding up of the motion in the plane.");
    }

    /**
     * Has the same effect as the user picking that list entry.
     */
    public void setListIndex(int element){
        list.setSelectedItemIndex(element);
    }

    public int getListIndex(){
        return list.getSelectedItemIndex();
    }
}

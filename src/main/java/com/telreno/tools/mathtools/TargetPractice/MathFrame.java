/*
 * Runs a slope-field "target" exercise for nine differential equations dy/dt = f(t,y), with the
 * plane's x axis standing for t. The list selection sets eq, which dy reads, and slopeField draws
 * short slope marks for that equation. The first click inside the plane places a target; later
 * clicks call trajectory, which integrates forwards and backwards from the click with fourth-order
 * Runge–Kutta. The curve turns green or red if it passes the target. slopeField, setTarget and
 * trajectory all draw into the plane's animation layer, and recreating that layer wipes curves and
 * the target, so the target has to be drawn again afterwards. rungeKutta4 shares its results
 * through the fields x, y, dx, dy, dt and err, which flow and adjustStep then read.
 */
package com.telreno.tools.mathtools.TargetPractice;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.ButtonList;
import com.telreno.tools.swingmath.ButtonTextLabel;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.ListLauncher;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyCheckBoxUI;
import com.telreno.tools.swingmath.MyPrint;
import com.telreno.tools.swingmath.MyTextLabel;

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
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as its own listener for the check box, the equation list and the plane's mouse events, so
 * all interaction state lives in the fields below.
 */
public class MathFrame extends BasicMathFrame
  implements ItemListener, ChangeListener, MouseListener, MouseMotionListener{


/**
 * Sentinel slope that dy returns together with err = true for points outside an equation's domain
 * or for an unknown eq.
 */
static private int NAN=987656789;
/**
 * Every call to dy overwrites it, so after rungeKutta4 it holds the result of that call's last
 * slope evaluation.
 */
private boolean err = false;     // a flag for out-of-bounds solutions
/**
 * 1-based equation number matching the list keys 1..9 and label_x0_rray[eq-1]; dy sends any other
 * value to its default branch.
 */
private int eq; 
/**
 * Decides what a plane click does: place the target while false, launch trajectories while true.
 * It also switches the rollover between a crosshair preview and a slope-mark preview.
 */
private boolean targetSet = false;
private boolean drawField = true;
/**
 * rungeKutta4 writes these; flow reads them back as this.x and this.y because its own parameters
 * share the names.
 */
private double x,y,dx,dy;	     // x and y are the known solution
private double targetX,targetY;        		     // dx and dy are the slope at (x,y)
private double tstep; 		     // step sizes for the numerical method
private double hstep;		     // tstep = step size, hstep = 1/2 step
/**
 * The sign sets the direction: trajectory stores +|tstep| or -|tstep| here, and adjustStep doubles
 * or halves it while keeping the sign.
 */
private double dt;		     // the adaptive time step used.
private boolean nearFlag = false;
private boolean hitFlag = false;
/**
 * Compared with a strict <, so the curve counts as near when both pixel offsets are 0, 1 or 2.
 */
private int near = 3;		     // pixels: absolute distance close enough
private double eps=0.005;	     // do not use slope less than this.

/**
 * Two decimals with a leading zero, e.g. 1.234 gives "1.23" and -0.5 gives "-0.50".
 */
private DecimalFormat  formatter = new DecimalFormat("0.00");
 
// ruler values
private int rulerh1,rulerh2,rulerh3,rulerh4;
private int rulerv1,rulerv2,rulerv3,rulerv4,rulerv5,rulerv6,rulerv7,rulerv8,rulerv9,rulerv10;

/**
 * Set in the constructor to the frame built most recently.
 */
public static MathFrame instance;

/**
 * Registers window events, publishes instance and names "EquationIndex" as the persisted property
 * before building the UI. An exception from jbInit is only printed, so the frame can be left
 * partly built.
 */
public MathFrame(){
  	super();
	this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        instance = this;
	persistantProperties = new String[]{"EquationIndex"};
  	try  {
	  	jbInit();
  	}
  	catch(Exception e)  { e.printStackTrace(); }
  }

JPanel applicationPane;
JPanel contentPane;

MyTextLabel label_equationT = new MyTextLabel();
MyTextLabel label_equationY = new MyTextLabel();
MyTextLabel label_t = new MyTextLabel();
MyTextLabel label_y = new MyTextLabel();
MyTextLabel label_t_value = new MyTextLabel();
MyTextLabel label_y_value = new MyTextLabel();
MyTextLabel label_TargetText = new MyTextLabel();
MyTextLabel label_TargetCoordinates = new MyTextLabel();
MyTextLabel label_type = new  MyTextLabel();

/**
 * One caption per equation at index eq-1; only the caption held in label_type is on the pane at
 * any time.
 */
MyTextLabel []  label_x0_rray = new MyTextLabel[9];

JCheckBox jCheckBox_DirectionField = new JCheckBox();
JButton clearCurvesButton = new JButton();
JButton setTargetButton = new JButton();
JButton printButton = new JButton();
public PlaneFieldChild resultPlane;
/**
 * Popup list of 145x20 entries holding the nine equations.
 */
ButtonList list = new ButtonList(  new Dimension(145,20),  9);
/**
 * Full-pane cover that hosts the popup list opened by the ListLauncher.
 */
InvisibleCover c = new InvisibleCover();

private void jbInit() throws Exception  {
  this.setLayout(new BorderLayout());
  this.setBackground(Colors.toolBackground);

  applicationPane = new JPanel();
  // With a null layout every component is placed by setBounds, using the ruler values computed
  // below.
  applicationPane.setLayout(null);
  applicationPane.setBackground(Colors.toolBackground);
  applicationPane.setForeground(Colors.red);
  c.setSize(new Dimension(776,550));
  applicationPane.add(c);
            resultPlane = new PlaneFieldChild();
  this.add(applicationPane);



      //  general ruler values
                              rulerh1   = 45;
                              // Horizontal rulers: 45, 489, 569, 589. The plane spans 444 pixels
                              // from rulerh1, and the controls sit in the column at rulerh3.
                              rulerh2   = rulerh1+444;
                              rulerh3   = rulerh2+80;
                              rulerh4   = rulerh3+20;

                              // Vertical rulers work out as v1=30, v2=474, v3=496, v4=40, v5=60,
                              // v6=245, v7=280, and, counting up from the bottom, v10=455, v9=435,
                              // v8=380.
                              rulerv1   = 30;
                              rulerv2   = rulerv1+444;
                              rulerv3   = rulerv2+25-3;

                              rulerv4   =  rulerv1+10;
                              rulerv5   =  rulerv4+20;
                              rulerv6   =  rulerv5+185;
                              rulerv7   =  rulerv6+35;



                              rulerv10  =  rulerv2-19;
                              rulerv9   =  rulerv10-20;
                              rulerv8   =  rulerv9-55;
  // Must come after the rulers because the plane's bounds use rulerh1 and rulerv1.
  initResultPlane();
  resultPlane.addMouseListener(this);
  resultPlane.addMouseMotionListener(this);
  applicationPane.add(resultPlane);


  defaultValues();
  initLabels();
  initCheckBoxes();
  initButtons();
  initList();

  // Draws the first field, for the eq value that defaultValues set.
  slopeField();
}



//////////////////////////////////////  defaultValues
void defaultValues(){

  // Equation 2 is dy/dt = y^2 - t, the one the help text describes as the opening view. The step
  // is 1/128.
  eq = 2;
  tstep =.0078125;
  hstep = tstep/2;
  dt = .0078125;
}




//////////////////////////////////////  Buttons  /////////////////////////////////////////////////////
	  void initButtons(){
		clearCurvesButton.setUI(new MyButtonUI(clearCurvesButton));
		// Each button forwards its clicks through one of the small adapter classes at the end of
		// the file.
		clearCurvesButton.addActionListener(new MathFrame_clearCurvesButton_actionAdapter(this));
		clearCurvesButton.setBounds(new Rectangle(rulerh3, rulerv9, 111, 19));
		clearCurvesButton.setFont(Fonts.getLabelFont());
		clearCurvesButton.setBackground(Colors.toolBackground);
		clearCurvesButton.setForeground(Colors.buttonText);
		clearCurvesButton.setText("Clear Curves");
		applicationPane.add(clearCurvesButton);

		setTargetButton.setUI(new MyButtonUI(setTargetButton));
		setTargetButton.addActionListener(new MathFrame_setTargetButton_actionAdapter(this));
		setTargetButton.setBounds(new Rectangle(rulerh3, rulerv10, 111, 19));
		setTargetButton.setFont(Fonts.getLabelFont());
		setTargetButton.setBackground(Colors.toolBackground);
		setTargetButton.setForeground(Colors.buttonText);
		setTargetButton.setText("Set Target");
		applicationPane.add(setTargetButton);

		printButton.setUI(new MyButtonUI(printButton));
		printButton.addActionListener(new MathFrame_printButton_actionAdapter(this));
		// Fixed position near the top-right corner, independent of the rulers.
		printButton.setBounds(new Rectangle(730, 5, 59, 19));
		printButton.setFont(Fonts.getLabelFont());
		printButton.setBackground(Colors.toolBackground);
		printButton.setForeground(Colors.buttonText);
		printButton.setText("Print");
	  }


//////////////////////////////////////  CheckBoxes  /////////////////////////////////////////////////////
	  void initCheckBoxes(){
		  //jCheckBox_DirectionField
		jCheckBox_DirectionField.setUI(new MyCheckBoxUI(jCheckBox_DirectionField));
		jCheckBox_DirectionField.setBackground(Colors.toolBackground);
		jCheckBox_DirectionField.setForeground(Colors.textColor);
		jCheckBox_DirectionField.setText(" slope field");
		// Clicked before the item listener is attached, so the box starts checked without running
		// itemStateChanged; drawField already defaults to true, so the two agree.
		jCheckBox_DirectionField.doClick();
		jCheckBox_DirectionField.setBounds(new Rectangle(rulerh3, rulerv8, 250, 20));
		applicationPane.add(jCheckBox_DirectionField);
		jCheckBox_DirectionField.addItemListener(this);
	  }

 //////////////////////////////////////  initList  //////////////////////////////////////////
 /**
  *	Builds the popup launcher and fills the list which holds the equations.
  */
void initList(){



        // The launcher is given the cover c, into which the list itself is added. The list is
        // placed just right of the launcher.
        ListLauncher btn_list_popup = new ListLauncher(c);
	   btn_list_popup.setLocation(rulerh3, rulerv7);
	  c.add(list);
          applicationPane.add(btn_list_popup);


	list.setLocation(rulerh3+btn_list_popup.getWidth(), rulerv7);

        ButtonTextLabel label;

	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("dy/dt = y");
        label.appendSuperscript("3");
	label.append(" - 3y - t");
	// The keys 1..9 passed to putEquation are the same numbers dy switches on through eq.
	list.putEquation(1, label);



	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("dy/dt = y");
	label.appendSuperscript("2");
        label.append(" - t");
	list.putEquation(2, label);



	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("dy/dt = sin(y)");
	list.putEquation(3, label);



	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("dy/dt = y/cos(t)");
	list.putEquation(4, label);



	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("dy/dt = y(1-y)");
	list.putEquation(5, label);



	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("dy/dt = 1 + y");
	label.appendSuperscript("2");
	list.putEquation(6, label);



	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("dy/dt = tan(t)");
	list.putEquation(7, label);



	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("dy/dt = sqrt(ty)");
	list.putEquation(8, label);



	label = new ButtonTextLabel("");
	label.setColor(Colors.white);
	label.setText("dy/dt = sqrt(t/y)");
	list.putEquation(9, label);


	list.addChangeListener(this);
	// Selects equation 2, matching the eq that defaultValues set.
	list.setSelectedItemIndex(2);


  }


/////////////////////////////////////   initLabels ///////////////////////////////////////////////////////////
	void initLabels(){

			MyTextLabel label = new MyTextLabel();



/////////////////////////////////////  x0_rray ///////////////////////////////////////////////////////////
                      for (int i=0;i<=8;i++){
                      
			label = new MyTextLabel();
			label.setBounds(new Rectangle(rulerh3+40,rulerv7,200,20));
			label.setColor(Colors.textColor);
                          switch(i+1){
                            case 1: 
				label.setText("dy/dt = y3 - 3y - t");
                                // Index 9 of "dy/dt = y3 - 3y - t" is the '3' after y, which is
                                // the character made a superscript.
                                label.setSuperscript(9,1);
                            break;

                            case 2: 
				label.setText("dy/dt = y2 - t");
                                label.setSuperscript(9,1);
                            break;

                            case 3: 
				label.setText("dy/dt = sin(y)");
                            break;

                            case 4: 
				label.setText("dy/dt = y/cos(t)");
                            break;

                            case 5: 
				label.setText("dy/dt = y(1-y)");
                            break;

                            case 6: 
				label.setText("dy/dt = 1 + y2");
                                // Index 13 of "dy/dt = 1 + y2" is the final '2'.
                                label.setSuperscript(13,1);
                            break;

                            case 7: 
				label.setText("dy/dt = tan(t)");
                            break;

                            case 8: 
				label.setText("dy/dt = sqrt(ty)");
                            break;

                            case 9: 
				label.setText("dy/dt = sqrt(t/y)");
                            break;

                          }
			label_x0_rray[i]=label;
                      }
                    label_type = label_x0_rray[0];




/////////////////////////////////////  t  ///////////////////////////////////////////////////////////
			label_equationT.setColor(Colors.textColor);
			label_equationT.setBounds(new Rectangle(rulerh4-60,rulerv4,60,20));
			label_equationT.setText("t =");
			label_equationT.alignRight();

			label_t_value.setColor(Colors.textColor);
			label_t_value.setNumberFormat("0.00");
			label_t_value.setBounds(new Rectangle(rulerh4,rulerv4,45,20));
			// Hidden until the cursor is inside the plane with a target set; the mouse handlers
			// toggle it.
			label_t_value.setVisible(false);
                        label_t_value.alignRight(); 

			label_equationY.setColor(Colors.textColor);
			label_equationY.setBounds(new Rectangle(rulerh4-60,rulerv5,60,20));
			label_equationY.setText("y =");
			label_equationY.alignRight();

			label_y_value.setColor(Colors.textColor);
			label_y_value.setNumberFormat("0.00");
			label_y_value.setBounds(new Rectangle(rulerh4,rulerv5,45,20));
			label_y_value.setVisible(false);
                        label_y_value.alignRight(); 

/////////////////////////////////////   T & y ///////////////////////////////////////////////////////////
			label_t.setColor(Colors.textColor);
			// The axis letters are placed relative to the plane's centre at 222 pixels, half of
			// its 444-pixel span.
			label_t.setBounds(new Rectangle(rulerh2+10,rulerv1+222-12,30,20));
			label_t.setText("t");
			label_t.alignLeft();

			label_y.setColor(Colors.textColor);
			label_y.setBounds(new Rectangle(rulerh1+222-3,rulerv1-7-20,30,20));
			label_y.setText("y");
			label_y.alignLeft();


/////////////////////////////////////   t0 ///////////////////////////////////////////////////////////

			label_TargetCoordinates.setColor(Colors.graphRed);
			label_TargetCoordinates.setBounds(new Rectangle(rulerh3,rulerv6,300,20));
			label_TargetCoordinates.setVisible(false);
			label_TargetCoordinates.alignLeft(); 

			label_TargetText.setColor(Colors.graphRed);
			// Prompt shown below the plane until a target is placed, and again after Set Target or
			// an equation change.
			label_TargetText.setBounds(new Rectangle(rulerh1,rulerv3-4,400,20));
			label_TargetText.setText("Click the plane to set a target point...");
			label_TargetText.alignLeft(); 


/////////////////////////////////////   add ///////////////////////////////////////////////////////////

			applicationPane.add(label_equationT);
			applicationPane.add(label_equationY);
			applicationPane.add(label_t_value);
			applicationPane.add(label_y_value);
			applicationPane.add(label_t);
			applicationPane.add(label_y);
			applicationPane.add(label_TargetCoordinates);
			applicationPane.add(label_TargetText);
			applicationPane.add(label_type);
	}


void initResultPlane() {
// Shows -3..3 on both axes. flow only stops once |t| or |y| passes 4, so curves run a little past
// the visible edges.
resultPlane.setXMinimum(-3);	resultPlane.setXMaximum(3);	
resultPlane.setYMinimum(-3);	resultPlane.setYMaximum(3);	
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
 resultPlane.setMargins(7,30,20,10);
resultPlane.setFont(new Font(BasicMathFrame.getFontName(),Font.PLAIN,10));
resultPlane.getYAxisLabel().setText("");
resultPlane.setXAxisLabelString("");
// Starts 30 pixels left of and 7 pixels above rulerh1/rulerv1 to leave room for the margins and
// labels.
resultPlane.setBounds(new Rectangle(rulerh1-30,rulerv1-7,484,471)); 
}

 

/////////////////////////////  ITEM STATE CHANGED  /////////////////////////////////////////////////////
/**
 *	Toggles the slope field and redraws the target, if one is set.
 */
  public void itemStateChanged(ItemEvent e) {
	// slopeField rebuilds the layer, so a set target is drawn again afterwards.
	drawField = jCheckBox_DirectionField.isSelected();
	slopeField();

	Graphics g = resultPlane.getAnimationGraphics();
	if (targetSet) drawTarget(g);
	resultPlane.repaint();

  }



/////////////////////////////  state changed  /////////////////////////////////////////////////////
  public void stateChanged(ChangeEvent e){

       // Picking an equation drops the target and redraws the field, which also clears the curves.
       // It then restores the prompt and swaps the caption on the pane.
       if(e.getSource() == list){
      			eq = list.getSelectedItemIndex();
			targetSet = false;
			slopeField();
			label_TargetText.setVisible(true);
			label_TargetCoordinates.setVisible(false);
			applicationPane.remove(label_type);
			label_type = label_x0_rray[eq-1];
			applicationPane.add(label_type); 
      }
  }

  /**
   * For example, (1.234, -0.5) becomes "target: (1.23, -0.50)".
   */
  private void setTargetCoordinateText(double t, double y){
	  label_TargetCoordinates.setText("target: ("+formatter.format(t)+", "+formatter.format(y)+")");
  }

  /**
   * t advances at unit rate, so the integration follows (dt/ds, dy/ds) = (1, f(t,y)), with the
   * parameter x playing t.
   */
  private double dx(double x, double y) { return 1; }

  /**
   * Returns f(t,y) for the selected equation, with x as t, and sets err on every call. The
   * sentinel is returned for eq 4 when cos t is 0, for eq 8 when t·y < 0, for eq 9 when y is 0 or
   * t/y < 0, and for any eq outside 1..9.
   */
  private double dy(double x, double y) {

	double tmp;
	switch(eq) {
	  case 1:
			err = false;
			tmp = Math.pow(y,3) - 3*y - x;
        break;
	  case 2:
			err = false;
			tmp = y*y - x;
        break;
	  case 3:
			err = false;
			tmp = Math.sin(y);
        break;
	  case 4:
			if (Math.cos(x) != 0) {
				err = false;

				tmp = y / Math.cos(x);

			}
			else {
				err = true;
				tmp = NAN;
			}
        break;
	  case 5:
			err = false;
			tmp = y*(1.0 - y);
        break;
	  case 6:
			err = false;
			tmp = 1.0 + y*y;
        break;
	  case 7:
			err = false;
			tmp = Math.tan(x);
        break;
	  case 8:
			if (x*y >= 0) {
				err = false;
				tmp = Math.sqrt(x*y);
			}
			else {
				err = true;
				tmp = NAN;
			}
        break;
	  case 9:
			if (y != 0) {
				// For example, t = -1, y = 2 gives t/y = -0.5, so no real square root exists and
				// err is set.
				if ((x/y) >= 0) {
					err = false;
					tmp = Math.sqrt(x/y);
				}
				else {
					err = true;
					tmp = NAN;
				}
			}
			else {
				err = true;
				tmp = NAN;
			}
        break;
	  default:
			err = true;
			tmp = NAN;
	}
	return tmp;
  }

//  fourth-order Runge-Kutta method
//  store the new (x,y) values and the averaged slope in the fields x, y, dx and dy
//  so they can be accessed by flow() and adjustStep()
private void rungeKutta4(double oldx, double oldy) {

		// Taking tstep from dt carries its sign, so a negative dt integrates backwards in t.
		tstep=dt;
		hstep = tstep/2;
		// Stage 1 is the slope at the start; stages 2 and 3 are slopes at half-step trial points;
		// stage 4 is the slope at a full-step trial point.
		double dx1=dx(oldx,oldy);
		double dy1=dy(oldx,oldy);
		double x1=oldx+dx1*hstep;
		double y1=oldy+dy1*hstep;
		double dx2=dx(x1,y1);
		double dy2=dy(x1,y1);
		double x2=oldx+dx2*hstep;
		double y2=oldy+dy2*hstep;
		double dx3=dx(x2,y2);
		double dy3=dy(x2,y2);
		double x3=oldx+dx3*tstep;
		double y3=oldy+dy3*tstep;
		double dx4=dx(x3,y3);
		double dy4=dy(x3,y3);
		// Averages the four slopes with weights 1, 2, 2, 1. Since dx is always 1, x advances by
		// exactly tstep, e.g. by 0.0078125 at the default step.
		dy=(dy1+2*dy2+2*dy3+dy4)/6;
		dx=(dx1+2*dx2+2*dx3+dx4)/6;
		y=oldy+tstep*dy;
		x=oldx+tstep*dx;

}

/**
 * Recreating the layer erases everything drawn before, including curves and the target. Marks are
 * placed every 20 pixels, starting 15 pixels inside the top-left corner and stopping at least hstp
 * = 10 pixels short of the bottom and right edges.
 */
private void slopeField(){
	resultPlane.recreateAnimationLayer();
		//g = graphics from the animation layer of the plane

	Graphics g = resultPlane.getAnimationGraphics();

	if (drawField) {
		g.setColor(Colors.graphGrey);
		int vstp = 20;
		int hstp = vstp/2;
		int sa,ca;
		//wx, wy = window coordinates for a point
		// ang = angle
		double x,y,ang;
		for (int wy = resultPlane.yd2i(resultPlane.getYMaximum())+15; wy <= resultPlane.yd2i(resultPlane.getYMinimum()) - hstp; wy+=vstp) {
			for (int wx = resultPlane.xd2i(resultPlane.getXMinimum())+15; wx <= resultPlane.xd2i(resultPlane.getXMaximum()) - hstp; wx+=((double)vstp)) {
				x = resultPlane.xi2d(wx);
				y = resultPlane.yi2d(wy);
				// No mark is drawn at points whose y is exactly 0.
				if (y != 0) {

// The slope is negated because window y grows downwards, so the mark tilts the same way as the
// curve does on screen.
ang = PlaneFieldChild.angle(dx(x,y), -dy(x,y));
					// The mark runs from (wx-ca, wy-sa) to (wx+ca, wy+sa), at most 4 pixels each
					// side. An angle of 0 gives ca = 4 and sa = 0, an 8-pixel horizontal dash.
					sa = (int) Math.round(4*Math.sin(ang));
					int wy1 = wy+sa;
					int wy2 = wy-sa;
					ca = (int) Math.round(4*Math.cos(ang));
					g.drawLine(wx-ca, wy2, wx+ca, wy1);
				}
			}
		}



	}

	if (targetSet) {
	}

	resultPlane.repaint();
}

// mouse stuff /////////////////////


  public void mouseClicked(MouseEvent e) {
    // Converts the pixel position to plane data coordinates before testing the bounds.
    double mouse_x = resultPlane.xi2d(e.getPoint().x);
    double mouse_y = resultPlane.yi2d(e.getPoint().y);
    
    // Strict comparisons, so clicks exactly on the axis limits or in the margins are ignored.
    if((mouse_x>resultPlane.getXMinimum())&&(mouse_x<resultPlane.getXMaximum())&&
       (mouse_y>resultPlane.getYMinimum())&&(mouse_y<resultPlane.getYMaximum())){
	    label_TargetText.setVisible(false);
	    label_t_value.setVisible(true);
	    label_y_value.setVisible(true);
	    resultPlaneClickEvent(mouse_x,mouse_y);	    
    }
  }

  public void mouseEntered(MouseEvent e) {
	double mouse_x=resultPlane.xi2d(e.getPoint().x);
	double mouse_y=resultPlane.yi2d(e.getPoint().y);

	if((mouse_x>resultPlane.getXMinimum())&&(mouse_x<resultPlane.getXMaximum())&&
	   (mouse_y>resultPlane.getYMinimum())&&(mouse_y<resultPlane.getYMaximum())){

		if(targetSet){
			label_t_value.setVisible(true);
			label_y_value.setVisible(true);
		}
		else {label_TargetCoordinates.setVisible(true);}

	}


  }

  public void mouseExited(MouseEvent e) {
	// Clears both previews, the crosshair and the slope segment. The coordinate label stays
	// visible only when it is showing a placed target.
	resultPlane.setDrawLine(false);
	resultPlane.setTarget(false);
	resultPlane.repaint();
	label_t_value.setVisible(false);
	label_y_value.setVisible(false); 
	if(!targetSet){label_TargetCoordinates.setVisible(false);}
  }

  public void mousePressed(MouseEvent e) {
	double mouse_x=resultPlane.xi2d(e.getPoint().x);
	double mouse_y=resultPlane.yi2d(e.getPoint().y);

  }

  public void mouseReleased(MouseEvent e) {

  }

  public void mouseDragged(MouseEvent e) {
	// A drag is treated like leaving the plane, so the previews vanish while the button is held.
	mouseExited(e);
  }

  /**
   * Inside the plane this updates the preview and the readouts; outside it hides them. The readout
   * values are still refreshed in both cases.
   */
  public void mouseMoved(MouseEvent e) {
	double mouse_x=resultPlane.xi2d(e.getPoint().x);
	double mouse_y=resultPlane.yi2d(e.getPoint().y);
     if((mouse_x>resultPlane.getXMinimum())&&(mouse_x<resultPlane.getXMaximum())&&
	   (mouse_y>resultPlane.getYMinimum())&&(mouse_y<resultPlane.getYMaximum())){
		  resultPlaneRollOver(mouse_x, mouse_y);
		  if(targetSet){
			label_t_value.setVisible(true);
			label_y_value.setVisible(true);
		  }
		  else {label_TargetCoordinates.setVisible(true);}
      } else {
	      	    resultPlane.setDrawLine(false);
		    resultPlane.setTarget(false);
		    resultPlane.repaint();
		  if(targetSet){
			  label_t_value.setVisible(false);
			  label_y_value.setVisible(false);
		  } else 
			  {label_TargetCoordinates.setVisible(false);}
     }
          label_t_value.setValue(mouse_x);
          label_y_value.setValue(mouse_y);

		  // Before a target exists the label follows the cursor. After the click that sets the
		  // target the updates stop, so the label keeps the last moved-to position, which is where
		  // the click landed.
		  if(!targetSet){	setTargetCoordinateText(mouse_x, mouse_y);}
  }

  /**
   * Without a target this previews the crosshair at the cursor. With one, it previews a segment
   * reaching about 10 pixels either side of the cursor along the local slope. The pixel offsets
   * are cast to int and converted back to data coordinates because the plane's setters take data
   * values.
   */
  private void resultPlaneRollOver(double x, double y) {
	double x1,x2,y1,y2,a,ca,sa;
		if (!targetSet) {
		  resultPlane.setTarget(true);
		  resultPlane.setDrawLine(false);
		  resultPlane.setTargetX(x);
		  resultPlane.setTargetY(y);
		} else {
			if (y != 0) {


a = PlaneFieldChild.angle(dx(x,y), -dy(x,y));
				sa = 10*Math.sin(a);
				y1 = resultPlane.yi2d(resultPlane.yd2i(y)+(int)sa);
				y2 = resultPlane.yi2d(resultPlane.yd2i(y)-(int)sa);
				ca = 10*Math.cos(a);
				x1 = resultPlane.xi2d(resultPlane.xd2i(x)+(int)ca);
				x2 = resultPlane.xi2d(resultPlane.xd2i(x)-(int)ca);
				resultPlane.setTarget(false);
				resultPlane.setDrawLine(true);
				resultPlane.setX1(x1);
				resultPlane.setX2(x2);
				resultPlane.setY1(y1);
				resultPlane.setY2(y2);
			}
		}

		resultPlane.repaint();
	}

	/**
	 * The first accepted click places the target; each later click draws a trajectory until Set
	 * Target clears the flag.
	 */
	private void resultPlaneClickEvent(double x, double y){
		if (!targetSet) {
			setTarget(x,y);
		} else {
			trajectory(x,y);
		}
	}


	/**
	 * slopeField wipes the curves, and setTarget then draws the target mark again on the fresh
	 * layer.
	 */
	private void resultPlaneClearAndReset() {
	slopeField();
	if (targetSet) {
		setTarget(targetX, targetY);
		}
	}

	/**
	 * The field is drawn before the target, so the target mark lies on top of the slope marks.
	 */
	private void setTarget(double x, double y){
		targetX = x; targetY = y;
		targetSet = true;
		resultPlane.recreateAnimationLayer();
		slopeField();
		Graphics g = resultPlane.getAnimationGraphics();
		drawTarget(g);
		resultPlane.repaint();
	}

	/**
	 * The two filled rectangles, 5x3 and 3x5, form a solid plus at the centre, and the two lines
	 * extend it to 4 pixels each way.
	 */
	private void drawTarget(Graphics g){
		int wx = resultPlane.xd2i(targetX);
		int wy = resultPlane.yd2i(targetY);
		g.setColor(Colors.graphRed);
		g.fillRect(wx-2,wy-1,5,3);
		g.fillRect(wx-1,wy-2,3,5);
		g.drawLine(wx-4,wy,wx+4,wy);
		g.drawLine(wx,wy-4,wx,wy+4);
	}


	/**
	 * Draws blue curves forwards and backwards from the click. If either pass came within near
	 * pixels of the target, both are drawn again in green, or in red when hitFlag is set, and the
	 * target is redrawn over them. The abs is needed because tstep may still hold a negative step
	 * from the last backward pass.
	 */
	private void trajectory(double x, double y){
		nearFlag = false;
		hitFlag = false;
		Graphics g = resultPlane.getAnimationGraphics();
		double adt = Math.abs(tstep);
		Color tclr = Colors.graphBlue;
		dt = adt;
        	flow(x,y,tclr,g);
		dt = -adt;
        	flow(x,y,tclr,g);
		// hitFlag needs exact equality. The first check in flow meets it when the click maps to
		// the same data point as the target.
		if (nearFlag) {
			if (hitFlag) {
	  			tclr = Colors.graphRed;
			} else {
	  			tclr = Colors.graphGreen;
			}
        	      	dt = adt;
        	      	flow(x,y,tclr,g);
 	       	      	dt = -adt;
		      	flow(x,y,tclr,g);
				drawTarget(g);
		}
		resultPlane.repaint();
	}


  /**
   * Takes up to 5000 steps. Each step checks proximity to the target, lets adjustStep tune dt,
   * takes one Runge–Kutta step from the current point, and stops on err or once |t| or |y| exceeds
   * 4; otherwise it draws the segment. The stroke is widened to 2 and reset to 1 at the end.
   */
  private void flow(double x, double y, Color tclr, Graphics g) {

	Graphics2D g2 = (Graphics2D) g;

	// Antialiasing is turned on only when the mrj.version system property is present.
	if (System.getProperty("mrj.version") != null) {
	  g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	g2.setStroke(new BasicStroke(2));

  // oldx,oldy = position from last iteration.
  // x,y = iteration of this step
	g.setColor(tclr);


    for (int i = 1; i <= 5000; i++) {
        	if (Math.abs(resultPlane.xd2i(x) - resultPlane.xd2i(targetX)) < near &&
          	       Math.abs(resultPlane.yd2i(y) - resultPlane.yd2i(targetY)) < near) {
		   		// Once set, nearFlag stays set for the rest of the trajectory call, because only
		   		// trajectory resets it.
		   		if (!nearFlag) { nearFlag = true;
		     		if (x == targetX && y == targetY) {hitFlag = true;}
				}
        	} // end if
      		double oldx = x; double oldy = y;
		// adjustStep's trial steps overwrite x and y, so rungeKutta4 runs again with the tuned dt
		// and those fields hold the accepted step.
		adjustStep(oldx,oldy);
		rungeKutta4(x,y);
		x=this.x;y=this.y;
                	// The test comes before drawLine, so a step that errs or leaves the ±4 box is
                	// never drawn.
                	if (err ||
                       	(Math.abs(dx) < eps && Math.abs(dy) < eps) ||
	       		(Math.abs(x) > 4) ||
                       	(Math.abs(y) > 4)) {
				break;
			}
			resultPlane.drawLine(g2, oldx, oldy, x, y);
    
            }	// end for



      	  g2.setStroke(new BasicStroke(1));


	}	// end method



/**
 * Makes up to six trials, measuring the larger of the horizontal and vertical pixel moves. Because
 * pixels is an int, only a move of exactly 1 pixel is accepted. A move of 0 doubles dt, e.g.
 * 0.0078125 becomes 0.015625. A move over 3 halves it. A move of 2 or 3 leaves dt unchanged, so
 * later passes repeat the same trial. After six trials dt keeps its last value.
 */
private void adjustStep(double oldx, double oldy) {
        int pixels;
	int oldwx = resultPlane.xd2i(oldx); 
	int oldwy = resultPlane.yd2i(oldy);
        int newwx,newwy;
	double newx, newy;

   for (int i = 1; i <= 6; i++) {
          rungeKutta4(oldx,oldy);
	  newx = x; newy = y;
	  newwx = resultPlane.xd2i(newx);
	  newwy = resultPlane.yd2i(newy);
	  pixels = Math.max(Math.abs(Math.abs(newwx) - Math.abs(oldwx)),Math.abs(Math.abs(newwy) - Math.abs(oldwy)));
	  if (pixels >= 1 && pixels < 2) { return; }
	  	else if (pixels < 1) { dt = 2*dt; }
	  		else if (pixels > 3) { dt = dt / 2.0; }
  } // end for
}



/////////////////////////////////////// RESET //////////////////////////////////////////////////////////
/**
 * 	Reselects the current equation in the list.
 */
  public void reset() {
		// Selecting the current equation index in the list again.
		list.setSelectedItemIndex(eq);
  }//

void clearCurvesButton_actionPerformed(ActionEvent e) {
	  resultPlaneClearAndReset();
  }

/**
 * Only clears the flag and restores the prompt; the old mark stays on the layer until the field is
 * redrawn. The next plane click places a new target.
 */
void setTargetButton_actionPerformed(ActionEvent e) {
	  targetSet = false;
	  label_TargetText.setVisible(true);
	  label_TargetCoordinates.setVisible(false);
  }

void printButton_actionPerformed(ActionEvent e) {
	  // Prints the whole application pane, including the plane and its drawn curves.
	  MyPrint.print(applicationPane);
  }


/////////////////////////////  Tool Help  /////////////////////////////////////////////////////
public void loadToolHelp(HelpTextLabel2 label) {
	// The base class fills the label first, then its text is replaced with this tool's
	// description.
	super.loadToolHelp(label);
	  label.setText("Target Practice\n\nPurpose: The goal of this 'game' is to help you understand the relationship between the slope field and the graph of a solution.\n\nTo Begin: When you open Target Practice, you see the slope field for the first-order differential equation dy/dt = y^2 \u2013 t. First place a target somewhere in the plane, for example, the middle of the first quadrant. Now you must generate a solution that 'hits' the target. To do this, click anywhere to see a solution. Try to find a series of slope marks that lead you to the target, and then select an initial condition whose solution follows these marks.\n\nA related illustration was made for 'Interactive Differential Equations' with Alex Rowan,  Jamie Ford, Sam Ortega, and Casey Lind, and published by Addison Wesley in 1996 with the Interactive Differential Equations software package.\n\nThe details for this illustration were requested by Morgan Hale and Robin Tate at Boston University.");
  }




  // get and set methods
public void setListIndex(int element){
	// Equation changes made through the list reach eq through stateChanged, not through this
	// setter.
	list.setSelectedItemIndex(element);
}
public int getListIndex(){
	return list.getSelectedItemIndex();
}

public void setSlopeField(boolean checked){
	// JCheckBox.setSelected fires an item event when the state changes, so itemStateChanged
	// updates drawField and redraws the field.
	jCheckBox_DirectionField.setSelected(checked);
}
public boolean getSlopeField(){
	return jCheckBox_DirectionField.isSelected();
}


}


/**
 * Forwards print clicks to the frame's package-private handler.
 */
class MathFrame_printButton_actionAdapter implements java.awt.event.ActionListener {
		MathFrame adaptee;

		MathFrame_printButton_actionAdapter(MathFrame adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.printButton_actionPerformed(e);
		}
	}

/**
 * Forwards Clear Curves clicks to the frame's handler.
 */
class MathFrame_clearCurvesButton_actionAdapter implements java.awt.event.ActionListener {
		MathFrame adaptee;

		MathFrame_clearCurvesButton_actionAdapter(MathFrame adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.clearCurvesButton_actionPerformed(e);
		}
	}

/**
 * Forwards Set Target clicks to the frame's handler.
 */
class MathFrame_setTargetButton_actionAdapter implements java.awt.event.ActionListener {
		MathFrame adaptee;

		MathFrame_setTargetButton_actionAdapter(MathFrame adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			adaptee.setTargetButton_actionPerformed(e);
		}
	}

package com.telreno.tools.mathtools.BeatsAndResonance;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Beats and resonance tool for y'' + a²y = cos(wt), starting from rest. The upper plane shows the
 * solution and the lower plane the two vibrations summed. Sliders set w and a, and buttons toggle
 * zoom and the envelope.
 */
public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener, MouseMotionListener {
  private boolean zoom; //graph in zoom mode?
  private boolean envelope; //envelope on?
  private double w; //w = forcing frequency
  private double a; //a = natural frequency
  private double k; //A = 1 / abs(a^2 - w^2)
  /**
   * Pixel stride of the drawing loops; it must be at least 1 or drawGraphics never returns.
   */
  private int step = 1; //steps for sampling curve drawing
  /**
   * Passed to both sliders as their value precision.
   */
  private double precission = 0.001; //float number precission
  /**
   * Shared by the A value label and the mouse π hint.
   */
  private DecimalFormat formatter = new DecimalFormat( "0.00"); //keep 2 decimals

  //rulers
  private int rulerh1;
  private int rulerh2;
  private int rulerh3;
  private int rulerh4; //equation y
  private int rulerh5; //y1, y2
  private int rulerh7;
  private int rulerh6; //zoom button = X

  private int rulerv1; 
  private int rulerv2;
  private int rulerv3;
  private int rulerv4;
  private int rulerv5;
  private int rulerv6; //w slider = Y
  private int rulerv7; //a slider = Y
  private int rulerv8; //y1 = Y
  private int rulerv9; //y2 = Y
  private int rulerv10; //k = Y
  private int rulerv11; //k value = Y
  private int rulerv12; //pi mouse hints = Y

  public static MathFrame instance; //current applet
  JPanel applicationPane; //panel of tool in html page
	
  //tool defined components
  MyTextLabel label_equationD2y = new MyTextLabel();
  MyTextLabel label_equationY = new MyTextLabel();
  MyTextLabel label_equationY1 = new MyTextLabel();
  MyTextLabel label_equationY2 = new MyTextLabel();
  MyTextLabel label_equationA = new MyTextLabel();
  MyTextLabel label_equationA2 = new MyTextLabel();
  MyTextLabel label_pi = new MyTextLabel();
  MyTextLabel label_t = new MyTextLabel();
  MyTextLabel label_y = new MyTextLabel();
  MyTextLabel label_t2 = new MyTextLabel();
  MyTextLabel label_y2 = new MyTextLabel();
  JButton zoomButton = new JButton(); //zoom button
  JButton envelopeButton = new JButton(); //envelope button

  //w Slider
  MyJSlider w_Slider = new MyJSlider(0.5, 1.5, precission, 0.1, 0.5, "0.0");
  MyTextLabel label_w = new MyTextLabel("w");
  MyTextLabel label_w_value = new MyTextLabel();
  //a Slider
  MyJSlider a_Slider = new MyJSlider(0.5, 1.5, precission, 0.1, 0.5, "0.0");
  MyTextLabel label_a = new MyTextLabel("a");
  MyTextLabel label_a_value = new MyTextLabel();

  public PlaneFieldChild resultPlane; //result plane
  public PlaneFieldChild resultPlane2; //result plane2

  public MathFrame() { //constuctor called when the tool applet is first loaded
    enableEvents(AWTEvent.WINDOW_EVENT_MASK); //required for window events
    // Static handle to the most recently built frame; a second instance replaces it.
    instance = this; //current applet
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception { //creates and initializes all components of tool
    setLayout(new BorderLayout()); //layout of parent applet
    setBackground(Colors.toolBackground);
    applicationPane = new JPanel(); //tool panel
    applicationPane.setLayout(null); //null layout - components have defined bounds in parents
    applicationPane.setBackground(Colors.toolBackground);
    applicationPane.setForeground(Colors.red);
    resultPlane = new PlaneFieldChild(); //result plane
    resultPlane2 = new PlaneFieldChild(); //result plane y1, y2

    add(applicationPane); //add app panel

    //ruler Horizontal
    rulerh1 = 45;
    rulerh2 = rulerh1 + 720;
    rulerh3 = rulerh1 + 35;
    rulerh4 = rulerh1 + 250;
    rulerh5 = rulerh2 - 135;
    rulerh7 = rulerh2 - 74;
    // The zoom button is 51 wide and ends 1 pixel left of the envelope button. With rulerh1 = 45:
    // rulerh2 = 765, rulerh7 = 691 and rulerh6 = 639.
    rulerh6 = rulerh7 - 51 - 1;

    //ruler Vertical
    rulerv1 = 40;
    rulerv2 = rulerv1 + 150;
    rulerv3 = rulerv2 + 24;
    rulerv4 = rulerv2 + 64 - 5;
    rulerv5 = rulerv4 + 150;
    rulerv6 = rulerv5 + 35 - 5 - 5;
    rulerv7 = rulerv6 + 40;
    rulerv8 = rulerv5 + 28 - 5;
    rulerv9 = rulerv8 + 20;
    rulerv10 = rulerv9 + 20 + 8;
    rulerv11 = rulerv10 + 20;

    // The π hint label sits at the very top of applicationPane, above the upper plane.
    rulerv12 = 0;

    //init planes
    initResultPlane(0, Math.PI*20, -5, 5, Math.PI*2, 1, Math.PI/2, Math.PI, 0, 1);
    resultPlane.addMouseMotionListener(this);
    resultPlane.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseExited(MouseEvent e) { MathFrame.this.mouseExited(e); } });
    applicationPane.add(resultPlane); //add result plane
    initResultPlane2(0, Math.PI*20, -5, 5, Math.PI*2, 1, Math.PI/2, Math.PI, 0, 1);
    resultPlane2.addMouseMotionListener(this);
    resultPlane2.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseExited(MouseEvent e) { MathFrame.this.mouseExited(e); } });
    applicationPane.add(resultPlane2); //add result plane2

    // Must run before initSliders, which then overwrites w and a from the slider values. The
    // defaults here, the slider start values and the "= 1.91" label must change together.
    defaultValues(); //initialize default values
		
    //sliders
    initSliders(); //initialize sliders
    //labels
    initLabels(); //initialize text labels
    //buttons
    initButtons(); //initialize buttons
    drawGraphics(); //backgrounds and graphics		
  }

  /**
   * Method setting default values of the simulations variables.
   */
  void defaultValues() {
    w = 1.215; //forcing
    a = Math.sqrt(2); //natural
    // With the defaults, a² = 2 and w² = 1.476225, so k = 1/0.523775 ≈ 1.909. This matches the "=
    // 1.91" written by initLabels.
    k = 1 / (Math.abs(a * a - w * w));
    zoom = false;
    envelope = false;
  }

  /**
   * Method initiating graphical buttons of the simulation.
   */
  void initButtons() {
    //Zoom button
    zoomButton.setUI(new MyButtonUI(zoomButton));
    zoomButton.addActionListener(new MathFrame_zoomButton_actionAdapter(this));
    zoomButton.setBounds(new Rectangle(rulerh6, rulerv3, 51, 19)); //x, y, width, height
    zoomButton.setFont(Fonts.getLabelFont());
    zoomButton.setBackground(Colors.toolBackground);
    zoomButton.setForeground(Colors.buttonText);
    zoomButton.setText(" Zoom");
    applicationPane.add(zoomButton); //add zoom button
    //Envelope button
    envelopeButton.setUI(new MyButtonUI(envelopeButton));
    envelopeButton.addActionListener(new MathFrame_envelopeButton_actionAdapter(this));
    envelopeButton.setBounds(new Rectangle(rulerh7, rulerv3, 74, 19)); //x, y, width, height
    envelopeButton.setFont(Fonts.getLabelFont());
    envelopeButton.setBackground(Colors.toolBackground);
    envelopeButton.setForeground(Colors.buttonText);
    envelopeButton.setText("Envelope");
    applicationPane.add(envelopeButton); //add envelope button
  }

  /**
   * Method initiating graphical text label of the simulation.
   */
  void initLabels() {
    //labels t, y
    label_t.setColor(Colors.textColor);
    label_t.setBounds(new Rectangle(rulerh2 + 10, rulerv1 + 75 - 12, 30, 20));
    label_t.setText("t");
    label_t.alignLeft();
    label_y.setColor(Colors.textColor);
    label_y.setBounds(new Rectangle(rulerh1 - 3, rulerv1 - 7 - 18, 30, 18));
    label_y.setText("y");
    label_y.alignLeft();
    //labels t2, y2
    label_t2.setColor(Colors.textColor);
    label_t2.setBounds(new Rectangle(rulerh2 + 10, rulerv4 + 75 - 12, 30, 20));
    label_t2.setText("t");
    label_t2.alignLeft();
    label_y2.setColor(Colors.textColor);
    label_y2.setBounds(new Rectangle(rulerh1 - 3, rulerv4 - 7 - 20, 30, 20));
    label_y2.setText("y");
    label_y2.alignLeft();

    //equation d2y/dt2 = -a2y + cos(wt)
    label_equationD2y.setColor(Colors.textColor);
    label_equationD2y.setBounds(new Rectangle(rulerh3, rulerv3, 185, 20));
    label_equationD2y.setText("d2y/dt2 + a2y = cos(wt)");
    // Indexes 1, 6 and 11 are the three "2" characters of "d2y/dt2 + a2y", shown as exponents.
    label_equationD2y.setSuperscript(1, 1);
    label_equationD2y.setSuperscript(6, 1);
    label_equationD2y.setSuperscript(11, 1);
    label_equationD2y.alignLeft();

    //equation y
    label_equationY.setColor(Colors.graphGreen);
    label_equationY.setBounds(new Rectangle(rulerh4, rulerv3, 240, 20));
    label_equationY.setText("y(t) = -A cos(at) + A cos(wt)");
    label_equationY.alignLeft();

    //equation y1
    label_equationY1.setColor(Colors.graphBlue);
    label_equationY1.setBounds(new Rectangle(rulerh5, rulerv8, 150, 20));
    label_equationY1.setText("y = -A cos(at)");
    label_equationY1.alignLeft();

    //equation y2
    label_equationY2.setColor(Colors.graphRed);
    label_equationY2.setBounds(new Rectangle(rulerh5, rulerv9, 150, 20));
    label_equationY2.setText("y = A cos(wt)");
    label_equationY2.alignLeft();

    //equation A & value
    label_equationA.setColor(Colors.textColor);
    label_equationA.setBounds(new Rectangle(rulerh5, rulerv10, 115, 20));
    label_equationA.setText("A = 1/(a2-w2)");
    // Indexes 8 and 11 are the "2" after a and after w in "1/(a2-w2)".
    label_equationA.setSuperscript(8, 1);
    label_equationA.setSuperscript(11, 1);
    label_equationA.alignLeft();
    label_equationA2.setColor(Colors.textColor);
    label_equationA2.setBounds(new Rectangle(rulerh5, rulerv11, 110, 20));
    // Starting text must match k from defaultValues (1.91); stateChanged rewrites it only after a
    // slider moves.
    label_equationA2.setText("   = 1.91");
    label_equationA2.alignLeft();

    //mouse pi hint
    label_pi.setColor(Colors.textColor); label_pi.alignCenter();
    label_pi.setVisible(false);

    applicationPane.add(label_t);
    applicationPane.add(label_t2);
    applicationPane.add(label_y);
    applicationPane.add(label_y2);
    applicationPane.add(label_equationD2y);
    applicationPane.add(label_equationY);
    applicationPane.add(label_equationY1);
    applicationPane.add(label_equationY2);
    applicationPane.add(label_equationA);
    applicationPane.add(label_equationA2);
    applicationPane.add(label_pi);

    //controls: w label
    label_w.setColor(Colors.componentGrey);
    label_w.setText("w");
    label_w.setBounds(new Rectangle(rulerh1 - 40, rulerv6 + 17, 30, 20));
    label_w.alignRight();
    applicationPane.add(label_w); 
    //controls: a label
    label_a.setColor(Colors.componentGrey);
    label_a.setText("a");
    label_a.setBounds(new Rectangle(rulerh1 - 40, rulerv7 + 17, 30, 20));
    label_a.alignRight();
    applicationPane.add(label_a); 
  }

  /**
   * Method initiating the graphical sliders of the simulation.
   */
  void initSliders() {
    //w slider - forcing frequency
    w_Slider.setBackground(Colors.toolBackground);
    w_Slider.setForeground(Colors.sliderLabels);
    w_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    w_Slider.setDoubleValue(1.215);
    // The w and a sliders share x and size; only the y ruler differs, so their value labels line
    // up.
    w_Slider.constrain(rulerh1 - 10, rulerv6, 36, 10, 42);
    w_Slider.addValueLabel(label_w_value);
    w_Slider.setClickSnapValue(0.1);
    label_w_value.setColor(Colors.componentGrey); label_w_value.setNumberFormat("0.000");
    label_w_value.setBounds(new Rectangle(w_Slider.getX() + w_Slider.getWidth(), rulerv6 + 17, 80, 20));

    applicationPane.add(label_w_value);
    applicationPane.add(w_Slider);
    w_Slider.addChangeListener(this);

    //a slider - natural frequency
    a_Slider.setBackground(Colors.toolBackground);
    a_Slider.setForeground(Colors.sliderLabels);
    a_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    a_Slider.setDoubleValue(Math.sqrt(2));
    a_Slider.constrain(rulerh1 - 10, rulerv7, 36, 10, 42);
    a_Slider.addValueLabel(label_a_value);
    a_Slider.setClickSnapValue(0.1);
    label_a_value.setColor(Colors.componentGrey); label_a_value.setNumberFormat("0.000");
    label_a_value.setBounds(new Rectangle(a_Slider.getX() + a_Slider.getWidth(), rulerv7 + 17, 80, 20));
     
    applicationPane.add(label_a_value);
    applicationPane.add(a_Slider);
    a_Slider.addChangeListener(this);

    //slider values
    w = w_Slider.getDoubleValue();
    a = a_Slider.getDoubleValue();
  }

  /**
    * Method initiating the resultPlane with the given bounds, labels and ticks.
    */
  void initResultPlane(double xMin, double xMax, double yMin, double yMax, double xLabel, double yLabel,
                       double xMinorTick, double xMajorTick, double yMinorTick, double yMajorTick) {
    resultPlane.setDrawPIonX(true);
    resultPlane.setXMinimum(xMin);
    resultPlane.setXMaximum(xMax);
    resultPlane.setYMinimum(yMin);
    resultPlane.setYMaximum(yMax);
    resultPlane.setXGrid(0);
    resultPlane.setYGrid(0);
    resultPlane.setXLabel(xLabel);
    resultPlane.setYLabel(yLabel);
    resultPlane.setXMajorTick(xMajorTick);
    resultPlane.setYMajorTick(yMajorTick);
    resultPlane.setXMinorTick(xMinorTick);
    resultPlane.setYMinorTick(yMinorTick);
    resultPlane.setXLabelNumberFormat("0");
    resultPlane.setYLabelNumberFormat("0");
    resultPlane.setMargins(7, 30, 20, 10);
    resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    resultPlane.getYAxisLabel().setText("");
    resultPlane.setXAxisLabelString("");
    // Left edge at rulerh1 - 30 = 15 and width 760; mouseMoved relies on resultPlane2 having the
    // same x and width.
    resultPlane.setBounds(new Rectangle(rulerh1 - 30, rulerv1 - 7, 760, 177));
  }

  void initResultPlane2(double xMin, double xMax, double yMin, double yMax, double xLabel, double yLabel,
                        double xMinorTick, double xMajorTick, double yMinorTick, double yMajorTick) {
    resultPlane2.setDrawPIonX(true);
    resultPlane2.setXMinimum(xMin);
    resultPlane2.setXMaximum(xMax);
    resultPlane2.setYMinimum(yMin);
    resultPlane2.setYMaximum(yMax);
    resultPlane2.setXGrid(0);
    resultPlane2.setYGrid(0);
    resultPlane2.setXLabel(xLabel);
    resultPlane2.setYLabel(yLabel);
    resultPlane2.setXMajorTick(xMajorTick);
    resultPlane2.setYMajorTick(yMajorTick);
    resultPlane2.setXMinorTick(xMinorTick);
    resultPlane2.setYMinorTick(yMinorTick);
    resultPlane2.setXLabelNumberFormat("0");
    resultPlane2.setYLabelNumberFormat("0");
    resultPlane2.setMargins(7, 30, 20, 10);
    resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
    resultPlane2.getYAxisLabel().setText("");
    resultPlane2.setXAxisLabelString(""); 
    // Same x, width and height as resultPlane; only the top edge differs.
    resultPlane2.setBounds(new Rectangle(rulerh1 - 30, rulerv4 - 7, 760, 177));
  }

  /** Defines actions for checkboxes.   */
  public void itemStateChanged(ItemEvent e) {
  }

  /** Defines actions for sliders.  */
  public void stateChanged(ChangeEvent e) {
    if (e.getSource() == w_Slider) {
      w = w_Slider.getDoubleValue();
      // Below a gap of 0.001 the two frequencies count as equal (resonance). There 1/|a²-w²| would
      // blow up, so the labels switch to the resonant solution and k keeps its last value;
      // drawGraphics uses the same 0.001 test.
      if (Math.abs(a-w) < 0.001) {
        label_equationY.setText("y(t) = t sin(at) / (2a)");
        label_equationY1.setText("y = 0");
        label_equationY2.setText("y = t sin(at) / (2a)");
        label_equationA2.setText("   = undefined");
      } else {
        label_equationY.setText("y(t) = -A cos(at) + A cos(wt)");
        label_equationY1.setText("y = -A cos(at)");
        label_equationY2.setText("y = A cos(wt)");
        k = 1 / (Math.abs(a * a - w * w));
        label_equationA2.setText("   = " + formatter.format(1 / (a * a - w * w)));
      }
      // drawGraphics only adds lines onto the animation layers and never clears them, so both
      // layers are recreated first; otherwise the old curves would stay on screen.
      resultPlane.recreateAnimationLayer(); //recreates planes 
      resultPlane2.recreateAnimationLayer(); //recreates planes 
      drawGraphics();
    }
    if (e.getSource() == a_Slider) {
      a = a_Slider.getDoubleValue();
      if (Math.abs(a-w) < 0.001) {
        label_equationY.setText("y(t) = t sin(at) / (2a)");
        label_equationY1.setText("y = 0");
        label_equationY2.setText("y = t sin(at)/(2a)");
        label_equationA2.setText("   = undefined");
      } else { 
        label_equationY.setText("y(t) = -A cos(at) + A cos(wt)");
        label_equationY1.setText("y = -A cos(at)");
        label_equationY2.setText("y = A cos(wt)");
        k = 1 / (Math.abs(a * a - w * w));
        label_equationA2.setText("   = " + formatter.format(1 / (a * a - w * w)));
      }
      resultPlane.recreateAnimationLayer(); //recreates planes 
      resultPlane2.recreateAnimationLayer(); //recreates planes 
      drawGraphics();
    } 
  }

  public void mouseDragged(MouseEvent e) {

  }

  public void mouseEntered(MouseEvent e) {

  }

  public void mouseExited(MouseEvent e) {
    if (e.getSource() == resultPlane || e.getSource() == resultPlane2) {
      label_pi.setVisible(false);
      resultPlane.setDraw_line(false); 
      resultPlane.repaint();
      resultPlane2.setDraw_line(false); 
      resultPlane2.repaint();
    }
  }

  public void mouseMoved(MouseEvent e) {
    if (e.getSource() == resultPlane || e.getSource() == resultPlane2) {
      double mouse_x, mouse_y;
      if (e.getSource() == resultPlane) {
        mouse_x = resultPlane.xi2d(e.getPoint().x);
        mouse_y = resultPlane.yi2d(e.getPoint().y);
      } else {
        mouse_x = resultPlane2.xi2d(e.getPoint().x);
        mouse_y = resultPlane2.yi2d(e.getPoint().y);
      }

      // Accepts a point inside the range of either plane. Both planes always get the same bounds
      // from initResultPlane and initResultPlane2.
      if ((mouse_x > resultPlane.getXMinimum()) && (mouse_x < resultPlane.getXMaximum()) && (mouse_y > resultPlane.getYMinimum()) && (mouse_y < resultPlane.getYMaximum())
          || (mouse_x > resultPlane2.getXMinimum()) && (mouse_x < resultPlane2.getXMaximum()) && (mouse_y > resultPlane2.getYMinimum()) && (mouse_y < resultPlane2.getYMaximum())) {
        // Uses resultPlane's mapping even for events from resultPlane2. Both planes share left
        // edge, width and x range, so the pixel is the same. rulerh1 - 30 is the plane's left
        // edge, and -50 centres the 100-wide label on the cursor.
        label_pi.setBounds(new Rectangle(rulerh1 + resultPlane.xd2i(mouse_x) - 30 - 50, rulerv12, 100, 20));
        label_pi.setText(formatter.format(mouse_x / Math.PI) + GreekLetter.pi); 
        // The π sign follows "0.00"-formatted digits: index 4 for "x.xx", index 5 once the value
        // reaches two integer digits ("xx.xx").
        if (mouse_x / Math.PI >= 10) { 
          label_pi.setSymbolFont(5, 1);
        } else {
          label_pi.setSymbolFont(4, 1);
        }
        label_pi.setVisible(true);
        resultPlane.setDraw_line(true); 
        resultPlane.setMouse_x(mouse_x); 
        resultPlane.repaint();
        resultPlane2.setDraw_line(true); 
        resultPlane2.setMouse_x(mouse_x); 
        resultPlane2.repaint();
      } else {
        label_pi.setVisible(false);
        resultPlane.setDraw_line(false); 
        resultPlane.repaint();
        resultPlane2.setDraw_line(false); 
        resultPlane2.repaint();
      }
    }
  }

  /**
   * Redraws both planes for the current a, w and envelope flag. The upper plane shows the sum,
   * plus the envelope when it is on; the lower plane shows its parts. Callers recreate the
   * animation layers before calling.
   */
  void drawGraphics() {
    //y: plots graphic on resultPlane when new graph is drawn
    Graphics g = resultPlane.getAnimationGraphics(); //get graphics
    Graphics2D g2d = (Graphics2D) g;

    if (System.getProperty("mrj.version") != null) //for macs
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    g2d.setStroke(new BasicStroke(2.0f)); //make graphs with thicker line (width = 2)
    double x;
    double y, y1, y2;

    // Resonant case, w equals a within 0.001: the sum is t sin(at)/(2a), which grows linearly and
    // does not use k.
    if (Math.abs(a - w) < 0.001) {
      x = resultPlane.getXMinimum();
      y = Math.sin(a * x) * x / (2 * a);  // y: w = a
      // Envelope of t sin(at)/(2a): since a is close to w, |a+w| is close to 2a, so ±x/|a+w|
      // bounds the curve and grows in a straight line from the origin.
      y1 = x / Math.abs(a + w); // y1: w = a
      y2 = -x / Math.abs(a + w); // y2: w = a

      //start from x 1 position in plot window, draw a line to x + 1
      for (int wx = resultPlane.xd2i(x)+1; wx < resultPlane.xd2i(resultPlane.getXMaximum()); wx += step) { 
        double oldx = x, oldy = y, oldy1 = y1 , oldy2 = y2;
        x = resultPlane.xi2d(wx);
        y = Math.sin(a * x) * x / (2 * a); // y: w = a
        y1 = x / Math.abs(a + w); // y1: w = a
        y2 = -x / Math.abs(a + w); // y2: w = a

        g.setColor(Colors.graphGreen);
        resultPlane.drawLine(g2d, oldx, oldy, x, y); 
        //if showEnvelope is true, display lines y1 & y2
        if (envelope) {
          g.setColor(Colors.graphLightBlue);
          resultPlane.drawLine(g2d, oldx, oldy1, x, y1); 
          resultPlane.drawLine(g2d, oldx, oldy2, x, y2); 
        }
        resultPlane.repaint();
      } } else { //end of draw loop
      x = resultPlane.getXMinimum();
      // Uses the signed 1/(a²-w²), not k, so the sum keeps its sign when w exceeds a. Example with
      // the defaults: 1/(2 - 1.476225) ≈ 1.909.
      y = 1 / (a * a - w * w) * (Math.cos(w * x) - Math.cos(a * x)); // y: w != a
      // cos(wx) - cos(ax) = -2 sin((w+a)x/2) sin((w-a)x/2), so |y| never exceeds
      // 2k|sin((w-a)x/2)|. That slow factor is the beat envelope; y2 is its mirror image.
      y1 = 2 * k * Math.abs(Math.sin((w-a) * x / 2)); // y1: w != a
      y2 = -2 * k * Math.abs(Math.sin((w-a) * x / 2)); // y2: w != a

      //start from x 1 position in plot window, draw a line to x + 1
      for (int wx = resultPlane.xd2i(x)+1; wx < resultPlane.xd2i(resultPlane.getXMaximum()); wx += step) { 
        double oldx = x, oldy = y, oldy1 = y1, oldy2 = y2;
        x = resultPlane.xi2d(wx);
        y = 1 / (a * a - w * w) * (Math.cos(w * x) - Math.cos(a * x)); // y: w != a
        y1 = 2 * k * Math.abs(Math.sin((w-a) * x / 2)); // y1: w != a
        y2 = -2 * k * Math.abs(Math.sin((w-a) * x / 2)); // y2: w != a

        g.setColor(Colors.graphGreen);
        resultPlane.drawLine(g2d, oldx, oldy, x, y); 
        //if showEnvelope is true, display lines y1 & y2
        if (envelope) {
          g.setColor(new Color(0, 134, 156));
          resultPlane.drawLine(g2d, oldx, oldy1, x, y1); 
          resultPlane.drawLine(g2d, oldx, oldy2, x, y2); 
        }
        resultPlane.repaint();
      } } //end of draw loop
    // The animation graphics are reused by later drawing, so the stroke is set back to width 1.
    g2d.setStroke(new BasicStroke(1.0f)); //reset thicker line (width=1)
    //y: end of plots done on resultPlane when new graph is drawn

    //y1, y2: plots graphic on resultPlane2 when new graph is drawn
    Graphics g2 = resultPlane2.getAnimationGraphics(); //get graphics
    Graphics2D g2d2 = (Graphics2D) g2;

    if (System.getProperty("mrj.version") != null) //for macs
      g2d2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    g2d2.setStroke(new BasicStroke(2.0f)); //make graphs with thicker line (width = 2)

    if (Math.abs(a - w) < 0.001) {
      x = resultPlane2.getXMinimum();
      // At resonance the lower plane shows only the growing term; the natural term is labelled "y
      // = 0" and is not drawn.
      y2 = Math.sin(a * x) * x / (2 * a);  // y2 sin: w = a
      //start from x 1 position in plot window, draw a line to x + 1
      for (int wx = resultPlane2.xd2i(x)+1; wx < resultPlane2.xd2i(resultPlane2.getXMaximum()); wx += step) { 
        double oldx = x, oldy2 = y2;
        x = resultPlane2.xi2d(wx);
        y2 = Math.sin(a * x) * x / (2 * a); // y2: w = a

        g2.setColor(Colors.graphRed);
        resultPlane2.drawLine(g2d2, oldx, oldy2, x, y2);
        resultPlane2.repaint();
      } } else { //end of draw loop
      x = resultPlane2.getXMinimum();
      // Off resonance the lower plane shows the two terms being summed, -A cos(at) and A cos(wt),
      // scaled by the signed A = 1/(a²-w²).
      y1 = -Math.cos(a * x) / (a * a - w * w); // y1 cos: w != a
      y2 = Math.cos(w * x) / (a * a - w * w); // y2 cos: w != a
      //start from x 1 position in plot window, draw a line to x + 1
      for (int wx = resultPlane2.xd2i(x)+1; wx < resultPlane2.xd2i(resultPlane2.getXMaximum()); wx += step) { 
        double oldx = x, oldy1 = y1, oldy2 = y2;
        x = resultPlane2.xi2d(wx);
        y1 = -Math.cos(a * x) / (a * a - w * w); // y1 cos: w != a
        y2 = Math.cos(w * x) / (a * a - w * w); // y2 cos: w != a 

        g2.setColor(Colors.graphBlue);
        resultPlane2.drawLine(g2d2, oldx, oldy1, x, y1); 

        g2.setColor(Colors.graphRed);
        resultPlane2.drawLine(g2d2, oldx, oldy2, x, y2);
        resultPlane2.repaint();
      } } //end of draw loop
    g2d2.setStroke(new BasicStroke(1.0f)); //reset thicker line (width=1)
    //y1, y2: end of plots done on resultPlane2 when new graph is drawn
  }

	
  public void reset() {
	
  }

  /** Defines action for zoom button. */
  void zoomButton_actionPerformed(ActionEvent e) {
    zoom = !zoom;
    if (zoom) {
      // Zoomed view: t from 0 to 60π and y from -15 to 15, labels every 10π, so curves that leave
      // ±5 become visible.
      initResultPlane(0, Math.PI*20*3, -15, 15, Math.PI*2*5, 5, Math.PI*5, Math.PI*10, 1, 5);
      initResultPlane2(0, Math.PI*20*3, -15, 15, Math.PI*2*5, 5, Math.PI*5, Math.PI*10, 1, 5);
      resultPlane.recreateAnimationLayer();
      resultPlane2.recreateAnimationLayer();
      drawGraphics();
    } else {
      // Back to the startup bounds set in jbInit: t from 0 to 20π and y from -5 to 5.
      initResultPlane(0, Math.PI*20, -5, 5, Math.PI*2, 1, Math.PI/2, Math.PI, 0, 1);
      initResultPlane2(0, Math.PI*20, -5, 5, Math.PI*2, 1, Math.PI/2, Math.PI, 0, 1);
      resultPlane.recreateAnimationLayer();
      resultPlane2.recreateAnimationLayer();
      drawGraphics();
    }
  }

  /** Defines action for envelope button. */
  void envelopeButton_actionPerformed(ActionEvent e) {
    // Toggling only the flag is not enough; the layers are rebuilt so the envelope lines are
    // removed or added.
    envelope = !envelope;
    resultPlane.recreateAnimationLayer();
    resultPlane2.recreateAnimationLayer();
    drawGraphics();
  }

// String for Tool Application Help
  public void loadToolHelp(HelpTextLabel2 label) { //pops-up on help menu in tool applet
     super.loadToolHelp(label);
     label.setText("Beats and Resonance\n\nPurpose: Beats and Resonance invites exploration of the sum of the natural response and the forced response of an undamped harmonic oscillator. The upper plane shows the sum and the lower plane shows the vibrations being summed.\n\nTo Begin: Initially the natural frequency, a, is the square root of 2, and the forcing frequency, w is 1.215. Manipulate the frequency sliders to explore beats when the two vibrations are periodically in phase, and resonance when the two vibrations are globally in phase.\n\nZoom toggles the graph plane bounds, and Envelope toggles the envelope of the sum.");
   }

  /** When this tool is active, an external interface can control the value of the internal a (natural frequency).
   * @param doubleValue double - sets the a slider (natural frequency) - see initSliders
   */
  public void setASlider(double doubleValue) { 
    a_Slider.setDoubleValue(doubleValue);
  }

  /** Gets a slider value.
   * @return double - current value of a. 
   */
  public double getASlider() { 
    return a_Slider.getDoubleValue();
  }

  /** When this tool is active, an external interface can control the value of the internal w (forcing frequency).
   * @param doubleValue double - sets the w slider (forcing frequency) - see initSliders
   */
  public void setWSlider(double doubleValue) { 
    w_Slider.setDoubleValue(doubleValue);
  }

  /** Gets w slider value.
   * @return double - current value of w. 
   */
  public double getWSlider() { 
    return w_Slider.getDoubleValue();
  }

  /** When this tool is active, an external interface can control the zoom state of the two view panels.
   * @param zoomIn boolean - if true, zoom mode is activated
   */
  public void setZoomIn(boolean zoomIn){ 
    // Applies the same bounds as zoomButton_actionPerformed, but sets the state directly instead
    // of toggling it.
    zoom = zoomIn;
    if (zoom) {
      initResultPlane(0, Math.PI*20*3, -15, 15, Math.PI*2*5, 5, Math.PI*5, Math.PI*10, 1, 5);
      initResultPlane2(0, Math.PI*20*3, -15, 15, Math.PI*2*5, 5, Math.PI*5, Math.PI*10, 1, 5);
      resultPlane.recreateAnimationLayer();
      resultPlane2.recreateAnimationLayer();
      drawGraphics();
    } else {
      initResultPlane(0, Math.PI*20, -5, 5, Math.PI*2, 1, Math.PI/2, Math.PI, 0, 1);
      initResultPlane2(0, Math.PI*20, -5, 5, Math.PI*2, 1, Math.PI/2, Math.PI, 0, 1);
      resultPlane.recreateAnimationLayer();
      resultPlane2.recreateAnimationLayer();
      drawGraphics();
    }
  }

  /** When this tool is active, an external interface can detect if the two view planes are in zoom state.
   * @return boolean - if true, zoom mode is activated
   */
  public boolean getZoomIn(){ return zoom; }

  /** When this tool is active, an external interface can control the evenlope visibility of the first view pane.
   * @param env boolean - if true, envelope mode is activated
   */
  public void setEnvelope(boolean env){ 
    envelope = env;
    resultPlane.recreateAnimationLayer();
    resultPlane2.recreateAnimationLayer();
    drawGraphics();
  }

  /** When this tool is active, an external interface can detect if the first view plane is in envelope display state.
   * @return boolean - if true, envelope is visible
   */
  public boolean getEnvelope(){ 
    return envelope; 
  }

}

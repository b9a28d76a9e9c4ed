/*
 * Animates a damped, periodically forced pendulum from two starting states that differ by 0.001 in
 * v, so the user can watch the two motions separate. A mouse release inside the phase plane
 * (resultPlane, θ across and v up) seeds both states and starts an ApplicationThread. That
 * thread's animate loop steps each state with rungeKutta4 and wraps θ into [-π, π]. It then draws
 * both points on resultPlane, both θ(t) traces on resultPlane2, and one swinging bob on each of
 * resultPlane3 (blue) and resultPlane4 (red). The Swing listeners and the thread share stop,
 * pause_continue, animate, t and the state pairs xa/ya and xb/yb; setting stop, or making
 * pause_continue 2, ends the loop at its next check. Slider changes to b, F and ω end the run and
 * clear the planes, and the buttons clear, pause, continue, restart the trail or stop the run.
 */
package com.telreno.tools.mathtools.PendulumSensitiveDependence;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.GreekLetter;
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

/**
 * The frame is its own listener for sliders, items and mouse events, but only stateChanged and
 * mouseReleased contain code; mouse events arrive only from resultPlane, where the listeners are
 * registered.
 */
public class MathFrame
   extends BasicMathFrame
   implements ItemListener, ChangeListener, MouseListener, MouseMotionListener 
{
   /**
    * Each started instance runs one pass of animate. It clears stop and raises animate before the
    * loop and drops animate when the loop exits, so listeners can tell whether a thread is still
    * inside the loop before calling AppThread.stop().
    */
   private class ApplicationThread extends Thread 
   {
     ApplicationThread()           // Create thread  
     {
     }
     
     public void run()  // Start thread 
     {
       // The reset happens here rather than in the callers: the restart paths set stop = true just
       // before starting a new thread, and this line is what lets the new loop run.
       stop=false;  
       animate=true;
       animate();
       animate=false;
     }
   } 
   
   /**
    * Null until the first click; it is replaced by a fresh thread on each click, on continue, and
    * on clear transients while running.
    */
   private ApplicationThread AppThread = null;
   
   /**
    * True only while a thread is inside animate(); mouseReleased, continue and clear transients
    * test it to decide whether to stop the running thread first.
    */
   private boolean animate;    
   /**
    * Exit flag checked at the top of every loop iteration; sliders, clear, stop and the restart
    * paths set it, and ApplicationThread.run clears it.
    */
   private boolean stop;
   /**
    * Run state: 0 after a reset, 1 while running after a click, 2 while paused. Pause and continue
    * flip it with 3 - value, so 1 becomes 2 and 2 becomes 1; the loop runs only while it is not 2.
    */
   private int pause_continue = 0;

   /**
    * Holds the click position until initialValues copies it, then receives each rungeKutta4
    * result, which animate copies out right away.
    */
   private double x;   
   private double y; 
   /**
    * xa/ya are θ and v of the blue solution and xb/yb those of the red one; the loop keeps θ
    * within [-π, π] by one 2π shift per step.
    */
   private double xa;
   private double xb;
   private double ya;
   private double yb;

   /**
    * Time used by the forcing term and as the horizontal coordinate on resultPlane2; it grows by
    * tstep each step and returns to 0 when it reaches that plane's maximum of 68.
    */
   private double t;
   private double tstep;
   private double hstep;
   /**
    * Last forcing value f·cos(w·t), passed to both pendulum planes each step.
    */
   private double angf=0.0;
   
   /**
    * b multiplies v, f is the forcing amplitude F and w the forcing frequency ω, matching the
    * displayed equation -sin(θ) - bv + F cos(ωt).
    */
   private double b;
   private double f;
   private double w;
   
  private double precission = 0.01;
    
   /**
    * Three decimals for the initial-condition labels; for example 0.501 prints as "0.501" and 1 as
    * "1.000".
    */
   private DecimalFormat formatter = new DecimalFormat("0.000");

   /**
    * Pixel offsets inside applicationPane, which has no layout manager; jbInit derives them and
    * the init methods build every setBounds from them.
    */
   private int rulerh1;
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
   
   
   /**
    * Points at the most recently constructed frame; it is set in the constructor before jbInit
    * runs.
    */
   public static MathFrame instance;   
   JPanel applicationPane;
   
   MyTextLabel label_equationDtheta = new MyTextLabel();
   MyTextLabel label_equationDv = new MyTextLabel();
   MyTextLabel label_equationDtheta2 = new MyTextLabel();
   MyTextLabel label_equationDv2 = new MyTextLabel();
   MyTextLabel label_theta = new MyTextLabel();
   MyTextLabel label_v = new MyTextLabel();
   MyTextLabel label_theta2 = new MyTextLabel();
   MyTextLabel label_theta22 = new MyTextLabel();
   MyTextLabel label_t2 = new MyTextLabel();
   
   /**
    * The label_YCoordinates/label_VCoordinates pairs hold the fixed "θ(0) = " and "v(0) = "
    * captions. The ...2 and ...12 labels hold the blue and red numbers. All eight stay hidden
    * until setCoordinateText shows them.
    */
   MyTextLabel label_YCoordinates = new MyTextLabel();
   MyTextLabel label_VCoordinates = new MyTextLabel();
   MyTextLabel label_YCoordinates2 = new MyTextLabel();
   MyTextLabel label_VCoordinates2 = new MyTextLabel(); 
   MyTextLabel label_YCoordinates1 = new MyTextLabel();
   MyTextLabel label_VCoordinates1 = new MyTextLabel();
   MyTextLabel label_YCoordinates12 = new MyTextLabel();
   MyTextLabel label_VCoordinates12 = new MyTextLabel(); 
   
   JButton clearButton = new JButton();   
   JButton clearTransientsButton = new JButton();
   /**
    * Pause and continue share the same bounds; every handler that shows one of them hides the
    * other.
    */
   JButton pauseButton = new JButton();      
   JButton continueButton = new JButton();   
   JButton stopButton = new JButton(); 
   
   /**
    * Each slider reports to stateChanged, which copies its value into b, f or w; the matching
    * label_*_value shows the reading.
    */
   MyJSlider b_Slider = new MyJSlider( 0, 4, precission, 0.5, 1, "0");  
   MyTextLabel label_b =new MyTextLabel("b");
   MyTextLabel label_b_value = new MyTextLabel();

   MyJSlider f_Slider = new MyJSlider( 0, 2, precission, 0.1, 0.5, "0.0");  
   MyTextLabel label_f =new MyTextLabel("f");
   MyTextLabel label_f_value = new MyTextLabel();

   MyJSlider w_Slider = new MyJSlider( 0, 2, precission, 0.1, 0.5, "0.0");  
   MyTextLabel label_w =new MyTextLabel("w");
   MyTextLabel label_w_value = new MyTextLabel();

  /**
   * resultPlane is the θ–v phase plane and the click target, resultPlane2 plots θ against t, and
   * resultPlane3/resultPlane4 hold the blue and red pendulum pictures.
   */
  public PlaneFieldChild resultPlane;  
  public PlaneFieldChild2 resultPlane2;   
  public PlaneFieldChild3 resultPlane3; 
  public PlaneFieldChild4 resultPlane4;  
  
  /**
   * Animation graphics of resultPlane, used by both the Swing thread and the animation thread.
   * Every recreateAnimationLayer call on resultPlane is followed by re-reading g2d; keep that
   * pairing in any new clearing path.
   */
  Graphics2D g2d;
  
   public MathFrame()     // Class Constructor
   {  
     // Enabling window events lets processWindowEvent see them even without registered window
     // listeners.
     enableEvents(AWTEvent.WINDOW_EVENT_MASK);  
     instance = this;    
     try
     {
       // An exception from jbInit is printed and construction still completes, with whatever
       // components were built before it.
       jbInit();
     }
     catch(Exception e)
     {
       e.printStackTrace();
     }   
   
   }
   
   // Applet Initialization
   private void jbInit() throws Exception
   {
     this.setLayout(new BorderLayout());    
     this.setBackground(Colors.toolBackground);       
     
// This creates a panel which we can use to place components on the window      
     applicationPane = new JPanel();
     // With a null layout each component shows only where its setBounds puts it, which is why
     // every component gets explicit bounds from the ruler values.
     applicationPane.setLayout(null);    
     applicationPane.setBackground(Colors.toolBackground);    
     applicationPane.setForeground(Colors.red);

     resultPlane = new PlaneFieldChild();
     resultPlane2 = new PlaneFieldChild2();
     resultPlane3 = new PlaneFieldChild3();
     resultPlane4 = new PlaneFieldChild4();

     this.add(applicationPane);
    
     // Horizontal rulers chain from earlier ones, so their assignment order matters: rulerh2 =
     // 359, rulerh3 = 453, rulerh4 = 508, rulerh6 = 617, rulerh7 = 672, rulerh11 = 199. rulerh9 =
     // 107 and rulerh10 = 159 step by 52, a 51-pixel button plus a 1-pixel gap, so clear, stop and
     // pause/continue sit at x = 55, 107 and 159.
     rulerh1 = 55;
     rulerh2 = rulerh1+304;
     
     rulerh3 = rulerh2+94;
     rulerh4 = rulerh3+55;
     rulerh5 = rulerh3+120;
     rulerh6 = rulerh5+44;
     rulerh7 = rulerh6+55;
     rulerh8 = rulerh6+120;
     rulerh9 = rulerh1+51+1;
     rulerh10 = rulerh9+51+1;
     rulerh11 = rulerh2-160;

     // Vertical rulers: rulerv2 = 276, rulerv3 = 301, rulerv4 = 321, rulerv5 = 410, rulerv6 = 56,
     // rulerv9 = 156, rulerv10 = 126, rulerv11 = 106, rulerv7 = 308, rulerv8 = 353. rulerv9 and
     // rulerv7 must be set before the rulers derived from them.
     rulerv1 = 36;
     rulerv2 = rulerv1+240;
     rulerv3 = rulerv2+29-4;
     rulerv4 = rulerv3+19+1;    
     rulerv5 = rulerv2+152-4-10-4;
     rulerv6 = rulerv1+20;    
     rulerv9 = rulerv2-120;
     rulerv10 = rulerv9-20-10;
     rulerv11 = rulerv10-20;
     rulerv7 = rulerv2+62-16-4-10;
     rulerv8 = rulerv7+45;    
     
     // The planes are configured only after the rulers exist, because their bounds use them; the
     // mouse listeners go on resultPlane alone, so event points are in that plane's pixels, as
     // mouseReleased assumes.
     initResultPlane();
     resultPlane.addMouseListener(this);
		 resultPlane.addMouseMotionListener(this);
		 
     applicationPane.add(resultPlane);
     initResultPlane2();
     applicationPane.add(resultPlane2);
     initResultPlane3();
     applicationPane.add(resultPlane3);
     initResultPlane4();
     applicationPane.add(resultPlane4);     
     // Sets the model fields before initSliders gives the sliders matching readings (b 0.5, F 2.0,
     // ω 0.67).
     defaultValues(); 
     initLabels();
     initButtons();
     initSliders();    

     // Draws both pendulums hanging at rest before any click.
     drawPendulumWindows();
        
  }
  
  /**
   * tstep = 1/32 = 0.03125 and hstep = 0.015625 (half a step, used by the midpoint stages of
   * rungeKutta4). f = 0.02*100 = 2.0 and w = 0.666…; animation starts off.
   */
  void defaultValues()
  {
    t=0;tstep=1.0/32;hstep=tstep/2;
    
    b=.5;
    f=0.02*100;    
    w=2.0/3;    
    animate=false;    
    stop=false;    
  }
  
  /**
   * All five buttons share UI, font and colours. Only clear is visible at first; mouseReleased
   * shows stop, pause and clear transients when a run starts.
   */
  void initButtons()
  {
       this.clearButton.setUI(new MyButtonUI(clearButton));   
       this.clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this)); 
       this.clearButton.setBounds(new Rectangle(rulerh1, rulerv3, 51, 19));
       this.clearButton.setFont(Fonts.getLabelFont());
       this.clearButton.setBackground(Colors.toolBackground);
       this.clearButton.setForeground(Colors.buttonText);
       this.clearButton.setText("clear");
       applicationPane.add(clearButton);

       this.clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));   
       this.clearTransientsButton.addActionListener(new MathFrame_clearTransientsButton_actionAdapter(this)); 
       this.clearTransientsButton.setBounds(new Rectangle(rulerh9, rulerv4, 133, 19));
       this.clearTransientsButton.setFont(Fonts.getLabelFont());
       this.clearTransientsButton.setBackground(Colors.toolBackground);
       this.clearTransientsButton.setForeground(Colors.buttonText);
       this.clearTransientsButton.setText("clear transients");
       applicationPane.add(clearTransientsButton);    
       clearTransientsButton.setVisible(false);
       
       this.pauseButton.setUI(new MyButtonUI(pauseButton));   
       this.pauseButton.addActionListener(new MathFrame_pauseButton_actionAdapter(this)); 
       this.pauseButton.setBounds(new Rectangle(rulerh10, rulerv3, 81, 19));
       this.pauseButton.setFont(Fonts.getLabelFont());
       this.pauseButton.setBackground(Colors.toolBackground);
       this.pauseButton.setForeground(Colors.buttonText);
       this.pauseButton.setText(" pause");
       applicationPane.add(pauseButton);
       pauseButton.setVisible(false); 

       this.continueButton.setUI(new MyButtonUI(continueButton));   
       this.continueButton.addActionListener(new MathFrame_continueButton_actionAdapter(this)); 
       this.continueButton.setBounds(new Rectangle(rulerh10, rulerv3, 81, 19));
       this.continueButton.setFont(Fonts.getLabelFont());
       this.continueButton.setBackground(Colors.toolBackground);
       this.continueButton.setForeground(Colors.buttonText);
       this.continueButton.setText(" continue");
       applicationPane.add(continueButton);    
       continueButton.setVisible(false); 
       
       this.stopButton.setUI(new MyButtonUI(stopButton));   
       this.stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this)); 
       this.stopButton.setBounds(new Rectangle(rulerh9, rulerv3, 51, 19));
       this.stopButton.setFont(Fonts.getLabelFont());
       this.stopButton.setBackground(Colors.toolBackground);
       this.stopButton.setForeground(Colors.buttonText);
       this.stopButton.setText("stop");
       applicationPane.add(stopButton);    
       stopButton.setVisible(false); 
   }
   
       
   void initLabels()
   {
     label_equationDtheta.setColor(Colors.textColor);
     label_equationDtheta.setBounds( new Rectangle(rulerh3, rulerv1, 63, 20));  
     label_equationDtheta.setText("d"+GreekLetter.theta+"/dt = ");    
     // Position 1 of "dθ/dt = " is the θ, the one character given the symbol font.
     label_equationDtheta.setSymbolFont(1,1);
     label_equationDtheta.alignRight();
           
     label_equationDv.setColor(Colors.textColor);
     label_equationDv.setBounds( new Rectangle(rulerh3, rulerv6, 63, 20));  
     label_equationDv.setText("dv/dt = ");    
     label_equationDv.alignRight();
              
     label_equationDtheta2.setColor(Colors.textColor);
     label_equationDtheta2.setBounds( new Rectangle(rulerh4+8, rulerv1 , 30, 20));       
     label_equationDtheta2.setText("v");  
     label_equationDtheta2.alignLeft();
     
     label_equationDv2.setColor(Colors.textColor);
     label_equationDv2.setBounds( new Rectangle(rulerh4+8, rulerv6 , 200, 20));       
     label_equationDv2.setText("-sin("+GreekLetter.theta+") - bv + F cos("+GreekLetter.omega+"t)");    
     // Indices 5 and 21 are the positions of θ and ω in this text, so changing the text means
     // recomputing both indices.
     label_equationDv2.setSymbolFont(5,1);     
       label_equationDv2.setSymbolFont(21, 1);
     label_equationDv2.alignLeft();
     
     label_theta.setColor(Colors.planeAxisColor);
     // Placed at x = 369, just past the right edge of resultPlane (25 + 344), to name the
     // horizontal axis; label_v sits at x = 204 above the plane for the vertical axis.
     label_theta.setBounds( new Rectangle(rulerh2+10, rulerv1+120-7-5, 10, 20));  
     label_theta.setText(GreekLetter.theta);
     label_theta.setSymbolFont(0,1);
     label_theta.alignLeft();   
     
     label_v.setColor(Colors.planeAxisColor);
     label_v.setBounds( new Rectangle(rulerh1+152-3, rulerv1-7-20, 10, 20));  
     label_v.setText("v");
     label_v.alignLeft();   
     
     // Blue and red θ markers at x = 44 and 60, left of resultPlane2, key its two traces; label_t2
     // at x = 745 marks that plane's time axis at its right edge (25 + 720).
     label_theta2.setColor(Colors.graphBlue);                                          
     label_theta2.setBounds( new Rectangle(rulerh1-11, rulerv5-7-20, 10, 20));  
     label_theta2.setText(GreekLetter.theta);
     label_theta2.setSymbolFont(0,1);
     label_theta2.alignCenter();   
     label_theta22.setColor(Colors.graphRed);
     label_theta22.setBounds( new Rectangle(rulerh1+5, rulerv5-7-20, 10, 20));  
     label_theta22.setText(GreekLetter.theta);
     label_theta22.setSymbolFont(0,1);
     label_theta22.alignCenter();   
     
     label_t2.setColor(Colors.planeAxisColor);
     label_t2.setBounds( new Rectangle(rulerh1+680+10, rulerv5+40-7-5, 30, 20));  
     label_t2.setText("t");
     label_t2.alignLeft();   
     
     label_YCoordinates.setColor(Colors.graphBlue);
     label_YCoordinates.setBounds( new Rectangle(rulerh3, rulerv11, 55, 20));  
     label_YCoordinates.setText(GreekLetter.theta+"(0) = ");
     label_YCoordinates.setSymbolFont(0,1);
     label_YCoordinates.alignRight();
     label_YCoordinates.setVisible(false); 
     
     label_VCoordinates.setColor(Colors.graphBlue);
     label_VCoordinates.setBounds( new Rectangle(rulerh3, rulerv10, 55, 20));  
     label_VCoordinates.setText("v(0) = ");
     label_VCoordinates.alignRight();
     label_VCoordinates.setVisible(false);
     
     label_YCoordinates2.setColor(Colors.graphBlue);
     label_YCoordinates2.setBounds( new Rectangle(rulerh4, rulerv11, 53, 20)); 
     label_YCoordinates2.setVisible(false);  
     label_YCoordinates2.alignCenter();
     label_VCoordinates2.setColor(Colors.graphBlue);
     label_VCoordinates2.setBounds( new Rectangle(rulerh4, rulerv10, 53, 20));  
     label_VCoordinates2.setVisible(false);
     label_VCoordinates2.alignCenter();
          
     label_YCoordinates1.setColor(Colors.graphRed);
     label_YCoordinates1.setBounds( new Rectangle(rulerh6, rulerv11, 55, 20));  
     label_YCoordinates1.setText(GreekLetter.theta+"(0) = ");
     label_YCoordinates1.setSymbolFont(0,1);
     label_YCoordinates1.alignRight();
     label_YCoordinates1.setVisible(false);
     label_VCoordinates1.setColor(Colors.graphRed);
     label_VCoordinates1.setBounds( new Rectangle(rulerh6, rulerv10, 55, 20));  
     label_VCoordinates1.setText("v(0) = ");
     label_VCoordinates1.alignRight();
     label_VCoordinates1.setVisible(false); 
     label_YCoordinates12.setColor(Colors.graphRed);
     label_YCoordinates12.setBounds( new Rectangle(rulerh7, rulerv11, 53, 20));       
     label_YCoordinates12.setVisible(false);
     label_YCoordinates12.alignCenter();
     label_VCoordinates12.setColor(Colors.graphRed);
     label_VCoordinates12.setBounds( new Rectangle(rulerh7, rulerv10, 53, 20)); 
     label_VCoordinates12.setVisible(false);
     label_VCoordinates12.alignCenter();
     
       applicationPane.add(label_equationDtheta);
       applicationPane.add(label_equationDv);
       applicationPane.add(label_equationDtheta2);
       applicationPane.add(label_equationDv2);      
       applicationPane.add(label_theta);
       applicationPane.add(label_v);
       applicationPane.add(label_theta2); 
       applicationPane.add(label_theta22);
       applicationPane.add(label_t2);

    applicationPane.add(label_YCoordinates);
    applicationPane.add(label_VCoordinates);
    applicationPane.add(label_YCoordinates2);    
    applicationPane.add(label_VCoordinates2);
    applicationPane.add(label_YCoordinates1);
    applicationPane.add(label_VCoordinates1);
    applicationPane.add(label_YCoordinates12);    
    applicationPane.add(label_VCoordinates12); 
     
    // Slider captions sit 17 pixels below each slider's ruler: b at (159, 370), F at (413, 325)
    // and ω at (413, 370).
    label_b.setColor(Colors.planeAxisColor);
    label_b.setText("b");
    label_b.setBounds(new Rectangle(rulerh11-40,rulerv8+17,30,20));
    label_b.alignRight();
    applicationPane.add(label_b);

    label_f.setColor(Colors.planeAxisColor);
    label_f.setText("F");
    label_f.setBounds(new Rectangle(rulerh3-40,rulerv7+17,30,20));
    label_f.alignRight();
    applicationPane.add(label_f);
    
    label_w.setColor(Colors.planeAxisColor);
    label_w.setText(GreekLetter.omega);    
    label_w.setSymbolFont(0, 1);
    label_w.setBounds(new Rectangle(rulerh3-40,rulerv8+17,30,20));
    label_w.alignRight();
    applicationPane.add(label_w);     
  }
  
  
    /**
     * Each block sets the starting value before addChangeListener, so the initial readings do not
     * reach stateChanged. Each value label is positioned from the slider's bounds, so it must
     * follow constrain.
     */
    void initSliders()
   {                      
     b_Slider.setBackground(Colors.toolBackground);
     b_Slider.setForeground(Colors.sliderLabels);
     b_Slider.setFont(new Font(getFontName(), 0, 10));
     b_Slider.setDoubleValue(.5);      
     b_Slider.constrain(rulerh11-10,rulerv8,36, 10, 20);   
     b_Slider.addValueLabel(label_b_value);        
     b_Slider.setClickSnapValue(.5);   
     
     label_b_value.setColor(Colors.planeAxisColor);
     label_b_value.setNumberFormat("0.000");  
     label_b_value.setBounds(new Rectangle(b_Slider.getX()+b_Slider.getWidth(),rulerv8+17,80,20));   
     applicationPane.add(label_b_value); 
     applicationPane.add(b_Slider);    
     b_Slider.addChangeListener(this);   
     
     f_Slider.setBackground(Colors.toolBackground);
     f_Slider.setForeground(Colors.sliderLabels);
     f_Slider.setFont(new Font(getFontName(), 0, 10));
     f_Slider.setDoubleValue(2.0);
     f_Slider.constrain(rulerh3-10,rulerv7,36,10,10);     
     f_Slider.addValueLabel(label_f_value);
     f_Slider.setClickSnapValue(0.1);     
     
     label_f_value.setColor(Colors.planeAxisColor);
     label_f_value.setNumberFormat("0.00");  
     label_f_value.setBounds(new Rectangle(f_Slider.getX()+f_Slider.getWidth(),rulerv7+17,100,20));    
     applicationPane.add(label_f_value); 
     applicationPane.add(f_Slider);     
     f_Slider.addChangeListener(this);
     
     w_Slider.setBackground(Colors.toolBackground);
     w_Slider.setForeground(Colors.sliderLabels);
     w_Slider.setFont(new Font(getFontName(), 0, 10));
     // stateChanged turns any reading from 0.66 to 0.67 into exactly 2/3, which keeps ω equal to
     // the value set in defaultValues.
     w_Slider.setDoubleValue(0.67);
     w_Slider.constrain(rulerh3-10,rulerv8,36,10,10);     
     w_Slider.addValueLabel(label_w_value);
     w_Slider.setClickSnapValue(0.1);     
     
     label_w_value.setColor(Colors.planeAxisColor);
     label_w_value.setNumberFormat("0.00");  
     label_w_value.setBounds(new Rectangle(w_Slider.getX()+w_Slider.getWidth(),rulerv8+17,100,20));    
     applicationPane.add(label_w_value); 
     applicationPane.add(w_Slider);     
     w_Slider.addChangeListener(this);
   }
  

  
   /**
    * θ spans -π to π across with labels in multiples of π, and v spans -4 to 4 up. The plane sits
    * at (25, 29) with size 344×267, and g2d is taken from its animation layer once it is
    * configured.
    */
   void initResultPlane()
   {
     resultPlane.setDrawPIonX(true);
     resultPlane.setXMinimum(-Math.PI);                       
     resultPlane.setXMaximum(Math.PI);
     resultPlane.setYMinimum(-4);                          
     resultPlane.setYMaximum(4);
     
     resultPlane.setXGrid(Math.PI/4);                            
     resultPlane.setYGrid(1);
     
     resultPlane.setXLabel(Math.PI/2);    
     resultPlane.setYLabel(1);                     
     
     resultPlane.setXMajorTick(Math.PI/2);                                    
     resultPlane.setYMajorTick(1);
     resultPlane.setXMinorTick(Math.PI/4);                                   
     resultPlane.setYMinorTick(.5);
     
     resultPlane.setXLabelNumberFormat("0");
     resultPlane.setYLabelNumberFormat("0");
    
     resultPlane.setMargins(7,30,20,10);
     resultPlane.setFont(new Font(getFontName(), 0, 10));
   
     resultPlane.getYAxisLabel().setText("");
     resultPlane.setXAxisLabelString("");
     resultPlane.setBounds(new Rectangle(rulerh1-30,rulerv1-7,344,267));  
     
     g2d = (Graphics2D) resultPlane.getAnimationGraphics();
   }
   
     /**
      * Time runs 0 to 68 across and θ from -π to π up. animate wraps t at this maximum, so one
      * sweep is 68 / (1/32) = 2176 steps.
      */
     void initResultPlane2()
   {
     resultPlane2.setDrawPIonY(true);
     resultPlane2.setXMinimum(0);
     resultPlane2.setXMaximum(68);
     resultPlane2.setYMinimum(-Math.PI);                 
     resultPlane2.setYMaximum(Math.PI);
     
     resultPlane2.setXGrid(0);
     resultPlane2.setYGrid(0);

     resultPlane2.setXLabel(0);   
     resultPlane2.setYLabel(Math.PI);                     
     
     resultPlane2.setXMajorTick(0);                                    
     resultPlane2.setYMajorTick(Math.PI);
     resultPlane2.setXMinorTick(0);    
     resultPlane2.setYMinorTick(Math.PI/2);
          
     resultPlane2.setXLabelNumberFormat("0");
     resultPlane2.setYLabelNumberFormat("0");
    
     resultPlane2.setMargins(7,30,20,10);
     resultPlane2.setFont(new Font(getFontName(), 0, 10));
   
     resultPlane2.getYAxisLabel().setText("");
     resultPlane2.setXAxisLabelString("");
     resultPlane2.setBounds(new Rectangle(rulerh1-30,rulerv5-7,720,107));
     
     resultPlane2.repaint();
   }

     /**
      * Axes are off and both coordinates run 0 to 120; drawPendulumWindows and animate place the
      * pivot 60 pixels right of and below the top-left data corner.
      */
     void initResultPlane3()
   {
     resultPlane3.setPaintAxes(false);
     resultPlane3.setXMinimum(0);
     resultPlane3.setXMaximum(120); 
     resultPlane3.setYMinimum(0);
     resultPlane3.setYMaximum(120);

     resultPlane3.setXGrid(0);
     resultPlane3.setYGrid(0);
                                 
     resultPlane3.setXLabel(0);   
     resultPlane3.setYLabel(0); 
     
     resultPlane3.setXMajorTick(0);                                    
     resultPlane3.setYMajorTick(0);
     resultPlane3.setXMinorTick(0);    
     resultPlane3.setYMinorTick(0);
          
     resultPlane3.setXLabelNumberFormat("0");
     resultPlane3.setYLabelNumberFormat("0");
    
     resultPlane3.setMargins(7,30,20,10);
     
     // rulerh3 - 30 = 423 and rulerv9 - 7 = 149 put this 160×147 picture beside the red one, which
     // resultPlane4 places at x = 587.
     resultPlane3.setBounds(new Rectangle(rulerh3-30,rulerv9-7,160,147));
   }

   void initResultPlane4()
   {
     resultPlane4.setPaintAxes(false);
     resultPlane4.setXMinimum(0);
     resultPlane4.setXMaximum(120); 
     resultPlane4.setYMinimum(0);
     resultPlane4.setYMaximum(120);

     resultPlane4.setXGrid(0);
     resultPlane4.setYGrid(0);
                                 
     resultPlane4.setXLabel(0);   
     resultPlane4.setYLabel(0); 
     
     resultPlane4.setXMajorTick(0);                                    
     resultPlane4.setYMajorTick(0);
     resultPlane4.setXMinorTick(0);    
     resultPlane4.setYMinorTick(0);
          
     resultPlane4.setXLabelNumberFormat("0");
     resultPlane4.setYLabelNumberFormat("0");
    
     resultPlane4.setMargins(7,30,20,10);
     
     resultPlane4.setBounds(new Rectangle(rulerh6-30,rulerv9-7,160,147));
   }
   
  public void itemStateChanged(ItemEvent e)
  {
 
  }

   /**
    * The three branches do the same work apart from the parameter they read. Each sets stop so a
    * running loop exits at its next check, resets pause state, clears the phase and time planes
    * and the bob draw flags, redraws the resting pendulums, and hides labels and run buttons. t is
    * not reset here; the next click resets it.
    */
   public void stateChanged(ChangeEvent ev)   
  { 
    if(ev.getSource()==b_Slider)
    {   	 
    	stop=true;   
    	pause_continue = 0;
      b=b_Slider.getDoubleValue();
      resultPlane.recreateAnimationLayer();
      g2d = (Graphics2D) resultPlane.getAnimationGraphics();
      resultPlane.setDraw1(false);
    	resultPlane.setDraw2(false);
      resultPlane.repaint();
   		
   		resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
   		resultPlane3.setDraw(false);
   		resultPlane4.setDraw(false);    		
   		drawPendulumWindows();
   		label_YCoordinates.setVisible(false); 
   		label_VCoordinates.setVisible(false); 
      label_YCoordinates1.setVisible(false); 
      label_VCoordinates1.setVisible(false); 
      label_YCoordinates2.setVisible(false); 
      label_VCoordinates2.setVisible(false);
      label_YCoordinates12.setVisible(false); 
      label_VCoordinates12.setVisible(false);       

      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false);
      continueButton.setVisible(false);
      stopButton.setVisible(false);
    } 
    
    if(ev.getSource()==f_Slider)
    {   	 
    	stop=true;   
    	pause_continue = 0;
    	f=f_Slider.getDoubleValue();                                      
      // Only F is forwarded to the pendulum planes; b and w are used only by this frame's dy.
      resultPlane3.setF(f); 
      resultPlane4.setF(f);
      
      resultPlane.recreateAnimationLayer();
      g2d = (Graphics2D) resultPlane.getAnimationGraphics();
      resultPlane.setDraw1(false);
    	resultPlane.setDraw2(false);
      resultPlane.repaint();

   		resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
   		resultPlane3.setDraw(false);
   		resultPlane4.setDraw(false);
        
   		drawPendulumWindows();
   		label_YCoordinates.setVisible(false); 
   		label_VCoordinates.setVisible(false); 
      label_YCoordinates1.setVisible(false); 
      label_VCoordinates1.setVisible(false); 
      label_YCoordinates2.setVisible(false); 
      label_VCoordinates2.setVisible(false);
      label_YCoordinates12.setVisible(false);  
      label_VCoordinates12.setVisible(false);     

      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false);
      continueButton.setVisible(false);
      stopButton.setVisible(false);
    } 

    if(ev.getSource()==w_Slider)
    {   	 
    	stop=true;   
    	pause_continue = 0;
      w=w_Slider.getDoubleValue(); 
      // For example, a reading of 0.67 sets w = 0.6666…, while 0.68 is used as read.
      if(w>=0.66&&w<=0.67)
        w = 2.0/3;       
      
      resultPlane.recreateAnimationLayer();
      g2d = (Graphics2D) resultPlane.getAnimationGraphics();
      resultPlane.setDraw1(false);
   		resultPlane.setDraw2(false);
      resultPlane.repaint();
   
      resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
   		resultPlane3.setDraw(false);
   		resultPlane4.setDraw(false);        

   		drawPendulumWindows();
   		label_YCoordinates.setVisible(false); 
   		label_VCoordinates.setVisible(false); 
      label_YCoordinates1.setVisible(false); 
      label_VCoordinates1.setVisible(false); 
      label_YCoordinates2.setVisible(false); 
      label_VCoordinates2.setVisible(false);
      label_YCoordinates12.setVisible(false); 
      label_VCoordinates12.setVisible(false);      

      clearTransientsButton.setVisible(false);
      pauseButton.setVisible(false);
      continueButton.setVisible(false);
      stopButton.setVisible(false);
    } 
  }
  
  /**
   * Fills the number labels from the initial states, not from the arguments, so it must run after
   * initialValues. A click at θ = 1, v = 0.5 shows θ(0) = "1.000" for both colours and v(0) =
   * "0.500" (blue) and "0.501" (red).
   */
  private void setCoordinateText(double x, double y)
  {          
      label_YCoordinates2.setText(formatter.format(xa));
      label_YCoordinates12.setText(formatter.format(xb));
      label_VCoordinates2.setText(formatter.format(ya));
      label_VCoordinates12.setText(formatter.format(yb));
              
      label_YCoordinates.setVisible(true); 
      label_VCoordinates.setVisible(true); 
      label_YCoordinates1.setVisible(true); 
      label_VCoordinates1.setVisible(true); 
      label_YCoordinates2.setVisible(true); 
      label_VCoordinates2.setVisible(true);
      label_YCoordinates12.setVisible(true);  
      label_VCoordinates12.setVisible(true);      
  }
  

   /**
    * dθ/dt = v, the first equation of the system.
    */
   private double dx(double x, double y)
   {
     return y;
   }
   
   /**
    * dv/dt uses the fields b, f and w; t is the stage time that rungeKutta4 passes in, not the
    * field.
    */
   private double dy(double x, double y, double t)
   {
     return-Math.sin(x)-b*y+f*Math.cos(w*t);
   } 
 
 
   /**
    * Unlike dy this reads the field t; at t = 0 it returns f, e.g. 2.0.
    */
   private double frc()
   {
     return f*Math.cos(w*t);
   }  

   /**
    * Classical fourth-order step of length tstep. Slopes are taken at t, twice at t + hstep (from
    * the first and second slopes) and at t + tstep, and combined with weights 1, 2, 2, 1 over 6.
    * The result goes into the fields x and y, so the caller must copy them before the next call
    * overwrites them.
    */
   private void rungeKutta4(double oldx, double oldy, double t)
   {
     double dx1,dy1;
     dx1=dx(oldx,oldy);
     dy1=dy(oldx,oldy,t);
     double x1=oldx+dx1*hstep;
     double y1=oldy+dy1*hstep;
     double t1=t+hstep;
     double dx2,dy2;
     dx2=dx(x1,y1); 
     dy2=dy(x1,y1,t1);
     double x2=oldx+dx2*hstep;
     double y2=oldy+dy2*hstep;
     double t2=t+hstep;
     double dx3,dy3;
     dx3=dx(x2,y2); 
     dy3=dy(x2,y2,t2);
     double x3=oldx+dx3*tstep;
     double y3=oldy+dy3*tstep;
     double t3=t+tstep;
     double dx4,dy4;
     dx4=dx(x3,y3); 
     dy4=dy(x3,y3,t3);
     double dy=(dy1+2*dy2+2*dy3+dy4)/6;
     double dx=(dx1+2*dx2+2*dx3+dx4)/6;
     y=oldy+tstep*dy;
     x=oldx+tstep*dx;
   }

   /**
    * Both solutions start at the clicked point; only the red one's v is raised by 0.001. For a
    * click at (1.0, 0.5) blue starts at (1.0, 0.5) and red at (1.0, 0.501).
    */
   private void initialValues()
   {
     xb=x;  xa=x; yb=y+.001; ya=y;    // second solution starts .001 higher in v
   }
   
   
   /**
    * For each pendulum plane it recreates the layer and draws an antialiased paintRomb at angle
    * π/4 around the pivot. The pivot is found by moving 60 pixels from the top-left data corner
    * with xd2i/yd2i and converting back with xi2d/yi2d. animate uses the same 60-pixel pivot, so
    * both must change together.
    */
   private void drawPendulumWindows()
   { 
     resultPlane3.recreateAnimationLayer();  
     Graphics2D g2d = (Graphics2D) resultPlane3.getAnimationGraphics();
     g2d.setColor(Colors.graphBlue);
     g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);   
     resultPlane3.paintRomb(g2d, Math.PI/4, 
                                 resultPlane3.xi2d(resultPlane3.xd2i(resultPlane3.getXMinimum())+60),  
                                 resultPlane3.yi2d(resultPlane3.yd2i(resultPlane3.getYMaximum())+60));   
     resultPlane3.repaint();                                                          
     
     resultPlane4.recreateAnimationLayer();  
     Graphics2D g2d4 = (Graphics2D) resultPlane4.getAnimationGraphics();
     g2d4.setColor(Colors.graphRed);  
     g2d4.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
     resultPlane4.paintRomb(g2d4, Math.PI/4, 
                                 resultPlane4.xi2d(resultPlane4.xd2i(resultPlane4.getXMinimum())+60),  
                                 resultPlane4.yi2d(resultPlane4.yd2i(resultPlane4.getYMaximum())+60));  
     resultPlane4.repaint();                                                            
  }
 
   public void mouseClicked(MouseEvent e)
	 {
  }  

   public void mouseEntered(MouseEvent e)
	 {
	 }

  public void mouseExited(MouseEvent e)
	{		
	}
 
	public void mouseMoved(MouseEvent e)
	{
	}
	 
	public void mouseDragged(MouseEvent e)
	{
	}  
  
  
  public void mousePressed(MouseEvent e)
	{
	}
	


   public void mouseReleased(MouseEvent e)
	 {
		// Event points are in resultPlane pixels; they are converted to θ and v.
		double mouse_x = resultPlane.xi2d(e.getPoint().x);
		double mouse_y = resultPlane.yi2d(e.getPoint().y); 	
		
		// Only clicks strictly inside the plotted ranges start a run.
		if(mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() && 
      mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum() )
		{
		
   		resultPlane2.recreateAnimationLayer();
			resultPlane2.repaint();
			
      drawPendulumWindows();
		
      // Set to 1 before the new thread starts, so its loop condition holds; a click during a pause
      // also resumes this way.
      pause_continue = 1;   	
			
			x=mouse_x;
			y=mouse_y;
			initialValues();
                
      setCoordinateText(mouse_x, mouse_y);
			// A thread still in the loop is stopped before the planes are cleared and the state
			// reseeded.
			if(animate)
			{ 
        try // Stop animation thread
        {
          AppThread.stop();
		    }
		    catch (Exception ex) {}      
			}
		 	// Restarts time, so the new θ(t) traces begin at the left edge of resultPlane2 and the
		 	// forcing phase starts at cos(0).
		 	t = 0;
		 	resultPlane.setDraw1(false);
		 	resultPlane.setDraw2(false);
		 	resultPlane.recreateAnimationLayer();       
      g2d = (Graphics2D) resultPlane.getAnimationGraphics();  
		 	resultPlane.repaint();
		 	// The new thread's run clears this again.
		 	stop = true;
      AppThread = null;
		 	// Launch a thread to run animation in	
		 	AppThread = new ApplicationThread();     
      AppThread.start();
	    
      continueButton.setVisible(false);
       
      clearTransientsButton.setVisible(true);
      pauseButton.setVisible(true);
      stopButton.setVisible(true);  
    }	
   }
   
   
   /**
    * Runs on the animation thread: each iteration advances both solutions one tstep and updates
    * all four planes.
    */
   void animate()
   { 
      int wx1=0, wy1=0, wx2=0, wy2=0;
      double ang1, ang2;

      g2d  = (Graphics2D) resultPlane.getAnimationGraphics();  
      g2d.setColor(Colors.graphGreen);
      
      Graphics g2 = resultPlane2.getAnimationGraphics();    
      Graphics2D g2d2 = (Graphics2D) g2;  
      
      Graphics g2d3 = (Graphics2D) resultPlane3.getAnimationGraphics();  
      
      Graphics g2d4 = (Graphics2D) resultPlane4.getAnimationGraphics();
                                
      // With 10 ms per step a full 2176-step sweep of resultPlane2 takes at least about 22
      // seconds.
      int sleep=10;
       
		while(!stop&&pause_continue!=2)
		{
		   // At t = 68 the time plane is wiped and g2d2 re-read, so the traces restart at the left
		   // edge.
		   if (t>=resultPlane2.getXMaximum())
	     {   	
	        t = 0;
	     	 	resultPlane2.recreateAnimationLayer();       
            
         g2d2 = (Graphics2D) resultPlane2.getAnimationGraphics();  
	     	} 
	    	
	    	// Both solutions use the same t. xa/ya are copied out first because the red call
	    	// overwrites the fields x and y.
	    	rungeKutta4(xa,ya,t);
        xa=x;ya=y;                                        
        // One shift of 2π per direction, e.g. θ = 3.2 becomes 3.2 - 2π ≈ -3.083.
        if (xa>Math.PI) xa=xa-2*Math.PI;          
        if (xa<-Math.PI) xa=xa+2*Math.PI; 
        rungeKutta4(xb,yb,t);
        xb=x;yb=y;                                         
        if (xb>Math.PI) xb=xb-2*Math.PI; 
        if (xb<-Math.PI) xb=xb+2*Math.PI; 
                                                                                        
        // The points are converted to pixels and then back to data, so they are tested against the
        // plane's ranges after pixel rounding; for example v = 4.5 falls outside -4..4 and clears
        // that marker's flag.
        wx1 = resultPlane.xd2i(xa);   	
        wy1 = resultPlane.yd2i(ya);   	
        wx2 = resultPlane.xd2i(xb);  
        wy2 = resultPlane.yd2i(yb);
		    if(resultPlane.xi2d(wx1) < resultPlane.getXMaximum() 
       &&  resultPlane.xi2d(wx1) > resultPlane.getXMinimum() 
       &&  resultPlane.yi2d(wy1) > resultPlane.getYMinimum() 
       && resultPlane.yi2d(wy1) < resultPlane.getYMaximum() )		    
		    {
          // The stored pixel position and flag mark the current point; the 1×1 rect on g2d adds to
          // the trail left on the animation layer.
          resultPlane.setDrawX1(wx1);
          resultPlane.setDrawY1(wy1);	           
		      resultPlane.setDraw1(true);
	    	  g2d.setColor(Colors.graphBlue);   
	    	  g2d.drawRect(wx1, wy1, 1, 1);
		    } 
		    else resultPlane.setDraw1(false);
		    if(resultPlane.xi2d(wx2) < resultPlane.getXMaximum() 
        && resultPlane.xi2d(wx2) > resultPlane.getXMinimum() 
        && resultPlane.yi2d(wy2) > resultPlane.getYMinimum() 
        && resultPlane.yi2d(wy2) < resultPlane.getYMaximum() )				    
		    {
          resultPlane.setDrawX2(wx2);
          resultPlane.setDrawY2(wy2);	           
		      resultPlane.setDraw2(true);     
          g2d.setColor(Colors.graphRed);  
          g2d.drawRect(wx2, wy2, 1, 1);
		    } 
		    else resultPlane.setDraw2(false);      
		    resultPlane.repaint(); 
                                               
    	  // Angle measured from the screen x axis: θ = 0 gives π/2, offset (0, +50) pixels,
    	  // straight below the pivot since screen y grows downward; θ = π/2 gives 0, 50 pixels to
    	  // the right.
    	  ang1 = - xa + Math.PI/2;
        ang2 = - xb + Math.PI/2;
                                                
        angf=frc();  resultPlane3.setAngf(angf);  resultPlane4.setAngf(angf);            
        // pendulum bob on a circle of radius 50 around the pivot
        int wpx = resultPlane3.xd2i(resultPlane3.getXMinimum())+60+(int)Math.round(50*Math.cos(ang1));   
        int wpy = resultPlane3.yd2i(resultPlane3.getYMaximum())+60+(int)Math.round(50*Math.sin(ang1));
        // The bob's pixel position is converted back to data coordinates before being stored on
        // the plane.
        resultPlane3.setDrawX( resultPlane3.xi2d(wpx));
        resultPlane3.setDrawY( resultPlane3.yi2d(wpy));
        resultPlane3.setDraw(true); 
        resultPlane3.repaint();                                                                     
        wpx = resultPlane4.xd2i(resultPlane4.getXMinimum())+60+(int)Math.round(50*Math.cos(ang2));   
        wpy = resultPlane4.yd2i(resultPlane4.getYMaximum())+60+(int)Math.round(50*Math.sin(ang2));
        resultPlane4.setDrawX( resultPlane4.xi2d(wpx));
        resultPlane4.setDrawY( resultPlane4.yi2d(wpy));
        resultPlane4.setDraw(true); 
        resultPlane4.repaint();                                     
      
        // Each θ is plotted against the current t only when strictly inside -π..π.
        if (xa > resultPlane2.getYMinimum() && xa < resultPlane2.getYMaximum())
        {
          g2d2.setColor(Colors.graphBlue);     
          g2d2.drawRect(resultPlane2.xd2i(t),resultPlane2.yd2i(xa),1, 1);   
        }      
        if (xb > resultPlane2.getYMinimum() && xb < resultPlane2.getYMaximum())
        {
          g2d2.setColor(Colors.graphRed);     
          g2d2.drawRect(resultPlane2.xd2i(t),resultPlane2.yd2i(xb),1, 1);   
        }       
        resultPlane2.repaint();           
             
		    // Advanced once per iteration, after both solutions and all planes are updated.
		    t+=tstep;  
		    try
		    {
	        Thread.sleep(sleep);
		    }
		    catch (Exception ex) {} 
		}
		
  }		
	
  public void reset()
  {
  }
/*some listener methods*/

  void clearButton_actionPerformed(ActionEvent e)
  {
		// Full reset: ends a run, restarts time, clears the phase and time planes and the bob
		// flags, redraws the resting pendulums, and hides labels and run buttons. The states
		// xa..yb stay as they are until the next click reseeds them.
		stop = true;
  	pause_continue = 0;
		t = 0;
		resultPlane.setDraw1(false);
		resultPlane.setDraw2(false);
		resultPlane.recreateAnimationLayer();   
    g2d = (Graphics2D) resultPlane.getAnimationGraphics();  
		resultPlane.repaint();
   
		resultPlane2.recreateAnimationLayer();
		resultPlane2.repaint();
		resultPlane3.setDraw(false);
		resultPlane4.setDraw(false);
					
      drawPendulumWindows();
      		
   	label_YCoordinates.setVisible(false); 
   	label_VCoordinates.setVisible(false); 
    label_YCoordinates1.setVisible(false); 
    label_VCoordinates1.setVisible(false); 
    label_YCoordinates2.setVisible(false); 
    label_VCoordinates2.setVisible(false);
    label_YCoordinates12.setVisible(false); 
    label_VCoordinates12.setVisible(false);    

    clearTransientsButton.setVisible(false);
    pauseButton.setVisible(false);
    continueButton.setVisible(false);    
    stopButton.setVisible(false);   
  }
  
  void clearTransientsButton_actionPerformed(ActionEvent e)
  {
     // While paused, the loop has already exited. This path ends the run: it resets pause state
     // and t, wipes the phase-plane trail and hides the run buttons, but keeps the time plot and
     // pendulum pictures.
     if(pause_continue == 2)
     {
		   stop = true;
  		 pause_continue = 0;
   	   t = 0;
		   resultPlane.setDraw1(false);
		   resultPlane.setDraw2(false);
		   resultPlane.recreateAnimationLayer();  
       g2d = (Graphics2D) resultPlane.getAnimationGraphics();
  		 resultPlane.repaint(); 
  		 clearTransientsButton.setVisible(false);
       pauseButton.setVisible(false);
       continueButton.setVisible(false);    
       stopButton.setVisible(false); 
     }
     else {
       // While running, the thread is stopped, the phase-plane trail is wiped, and a new thread
       // resumes from the current xa..yb and t. Only points drawn from now on remain, and the time
       // plot is kept.
       if(animate)
			 { 
         try // Stop animation thread
         {
          AppThread.stop();
		     }
		     catch (Exception ex) {}      
			 }			  
		   stop = true;   
		   resultPlane.setDraw1(false);
		   resultPlane.setDraw2(false);
		   resultPlane.recreateAnimationLayer();
       g2d = (Graphics2D) resultPlane.getAnimationGraphics();
  		 resultPlane.repaint();
  		 AppThread = null;
		   AppThread = new ApplicationThread();
      	AppThread.start();
		 }	
  }   
  
  void pauseButton_actionPerformed(ActionEvent e)
  {     
     // From running (1) this gives 2, so the loop exits at its next check and run() drops animate;
     // the state and t are kept for continue.
     pause_continue = 3 - pause_continue;
    
     pauseButton.setVisible(false);
     continueButton.setVisible(true);      
  }
  
  void continueButton_actionPerformed(ActionEvent e)
  {    
     // From paused (2) this gives 1, and a new thread then resumes from the saved xa..yb and t.
     pause_continue = 3 - pause_continue;
     if(animate)
     { 
       try // Stop animation thread
       {
          AppThread.stop();
		   }
		   catch (Exception ex) {}      
	   }			  
		 stop = true;   
		 AppThread = null;
		 AppThread = new ApplicationThread();
      AppThread.start();
      continueButton.setVisible(false);       
      pauseButton.setVisible(true);        
  }
  
  /**
   * Public entry with the same steps as the stop button. It ends the run and hides the phase
   * markers and run buttons, but leaves the time plot, pendulum pictures and coordinate labels.
   */
  public void stopAnimation()
  {
  	stop = true;    
  	pause_continue = 0;
   	t = 0;
  	resultPlane.setDraw1(false);
  	resultPlane.setDraw2(false);
  	resultPlane.repaint(); 
   	clearTransientsButton.setVisible(false);
    pauseButton.setVisible(false);
    continueButton.setVisible(false);
    stopButton.setVisible(false); 
 }
  
  /**
   * Ends the run at the loop's next check and resets pause state and t. The phase-plane trail
   * stays on the layer, since no recreateAnimationLayer is called, while the current-point flags
   * are cleared.
   */
  void stopButton_actionPerformed(ActionEvent e)
  {
  	stop = true;    
  	pause_continue = 0;
   	t = 0;
  	resultPlane.setDraw1(false);
  	resultPlane.setDraw2(false);
  	resultPlane.repaint();
   	clearTransientsButton.setVisible(false);
    pauseButton.setVisible(false);
    continueButton.setVisible(false);
    stopButton.setVisible(false);    
  } 

    public void loadToolHelp(HelpTextLabel2 label)
	{
		// The base class fills the label first, and the setText below replaces its text with this
		// tool's description.
		super.loadToolHelp(label); 
		
		label.setText("Pendulum Sensitive Dependence"+
"\n\nPurpose: Pendulum Sensitive Dependence lets you view the sensitive dependence"+
" of the motion of a periodically forced pendulum system."+
"\n\nTo Begin: Click anywhere in the yv-plane to see a solution of the (torsionally)"+
" forced pendulum equation. Even though it is not immediately apparent, you have actually selected two"+
" very nearby initial conditions."+
" (The second initial condition differs from the first by .001 in the y-coordinate.)"+
" You see two pendulums which, at first, seem to move in unison."+
" Eventually, however, the two solutions diverge and the resulting motion of the two solutions is quite distinct."+
" This is sensitive dependence on initial conditions."+
"\n\nThe y(t)-graphs of the two solution are plotted in red and blue."+
" Since y(t) is an angular variable, these graphs occasionally jump by 2 pi.");

	}  
  
    /**
     * Set B slider to the passed in doubleValue.
     * @param doubleValue The value to set the slider to
     */ 
  public void setBSlider(double doubleValue)
  {
  	// The field b is read from the slider only in stateChanged, so b follows this call only if
  	// setting the value notifies the slider's change listeners.
  	b_Slider.setDoubleValue(doubleValue);
  }

    /**
     * Get the slider's current value.
     * @return The current value of the slider
     */ 
  public double getBSlider()
  {
    // This returns the slider reading, which can differ from the field: after stateChanged, w
    // holds 2/3 while the slider still reports 0.67.
    return b_Slider.getDoubleValue();
  }

    /**
     * Set the F Slider to the given value.
     * @param doubleValue The value to set the slider to.
     */ 
  public void setFSlider(double doubleValue)
  {
   	// As with b, f and the pendulum planes pick up the value only through stateChanged.
   	f_Slider.setDoubleValue(doubleValue);
  }

    /**
     * Get the slider's current value.
     * @return The current value of the slider
     */ 
  public double getFSlider()
  {
    return f_Slider.getDoubleValue();
  }

    /**
     * Set the W Slider to the given value.
     * @param doubleValue The value to set the slider to.
     */ 
  public void setWSlider(double doubleValue)
  {
   	// A value between 0.66 and 0.67 becomes exactly 2/3 only if the change reaches stateChanged.
   	w_Slider.setDoubleValue(doubleValue);
  }

    /**
     * Get the slider's current value.
     * @return The current value of the slider
     */ 
  public double getWSlider()
  {
    return w_Slider.getDoubleValue();
  }
  
}

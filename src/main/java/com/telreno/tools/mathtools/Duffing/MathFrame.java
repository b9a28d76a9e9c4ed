/*
 * Builds and runs an interactive Swing panel for the forced Duffing oscillator dv/dt = -x(x² - k)
 * - bv + F cos ωt, with one slider each for k, b, F and ω. Clicking inside the phase plane
 * (resultPlane) takes that point as x(0), v(0) and starts an ApplicationThread. That thread's
 * animate loop advances the state with rungeKutta4 every 20 ms, plots the trajectory on
 * resultPlane, plots x(t) and v(t) on the wide resultPlane2, and moves a spring on resultPlane3.
 * The volatile flags stop and pause_continue are shared between the Swing handlers, which set
 * them, and the animation loop, which ends once stop is true or pause_continue is 2. Slider
 * changes, clear and stop end the run and reset the planes, while continue and clear transients
 * start a fresh thread from the current x, y and t.
 */
package com.telreno.tools.mathtools.Duffing;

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
 * Acts as its own listener for check-box changes, slider changes and mouse events on the phase
 * plane; each button instead gets its own adapter object built with this frame.
 */
public class MathFrame extends BasicMathFrame
    implements ItemListener, ChangeListener, MouseListener, MouseMotionListener {
      // GUI VARIABLES =============================================================
      // These variables define how the animation will go on
      private boolean animate; // animation started == true
      /**
       * Checked by the animation loop on every pass, so setting it true ends animate() at its next
       * check. ApplicationThread.run resets it to false, which is why the restart handlers can set
       * it true just before starting a new thread.
       */
      private volatile boolean stop; // stop run-able process
      /**
       * velocity and position mirror the two check boxes through itemStateChanged; animate reads
       * them each step to decide whether blue v(t) and red x(t) points go on resultPlane2.
       */
      private boolean velocity = false;  // draw velocity
      private boolean position = true;  // draw position
      /**
       * mouseReleased sets 1, and the pause and continue handlers flip between 1 and 2 with 3 -
       * value. Clear, stop and slider changes return it to 0. While it is non-zero the hover
       * handlers leave the coordinate labels alone, so the run's x(0), v(0) stays on screen.
       */
      private volatile int pause_continue = 0;  // 0 -- nothing happens
                                      // 1 -- animation is running
                                      // 2 -- animation is paused
      private boolean drawField = true;  // draw slopeField

      // PHASE VARIABLES ==========================================================
      // These variables are needed for calculations
      private double x,y;  // main variables x,y
      /**
       * Simulated time: it feeds the forcing term cos(w t) and is the horizontal coordinate on
       * resultPlane2, wrapping to 0 once it reaches that plane's maximum of 68.
       */
      private double t;  // time accumulation
      /**
       * One step per animation frame, so 68 / 0.125 = 544 frames fill resultPlane2 once.
       */
      private double tstep;  // delta t
      /**
       * Half step, 0.0625 by default, used for the two midpoint stages of rungeKutta4; it must be
       * recomputed whenever tstep changes.
       */
      private double hstep; // half of delta t
      /**
       * k, b, f and w are copied from the sliders in stateChanged and read by dy, both in
       * slopeField on the event thread and in animate on the animation thread.
       */
      private double k;    // parameter k
      private double b;    // parameter b
      private double f;    // parameter f = forcingStrength
      private double w;    // parameter w = forcingFrequency
      private double maxv;
      /**
       * Passed to all four MyJSlider constructors below. Java runs field initializers in
       * declaration order, so this line must stay above the slider fields or they would receive 0.
       */
      private double precission = 0.01;  // slider precission
      /**
       * Gives both coordinate labels two decimals: 0.5 shows as 0.50 and -1.237 as -1.24.
       */
      private DecimalFormat formatter = new DecimalFormat("0.00");

      // RULER VARIABLES
      // Vertical and horizontal rulers to align components
      private int
            rulerh1, rulerh2, rulerh3,
            rulerh4, rulerh7, rulerh6,
            rulerh8, rulerh9, rulerh10,
            rulerv1, rulerv2, rulerv3,
            rulerv4;
      private int rulerv5, rulerv6,
            rulerv7, rulerv8, rulerv9,
            rulerv10, rulerv11, rulerv12, rulerv13;

      // GRAPHICAL USER INTERFACE VARIABLES ======================================
      public static MathFrame instance; // self-reference

      // Major panel
      JPanel applicationPane;

      // 1. LABELS
      MyTextLabel label_equationDy = new MyTextLabel();
      MyTextLabel label_equationDv = new MyTextLabel();
      MyTextLabel label_x  = new MyTextLabel();
      MyTextLabel label_v  = new MyTextLabel();
      MyTextLabel label_x2 = new MyTextLabel();
      /**
       * Shows a comma between the red x and the blue v placed above resultPlane2, forming the
       * caption "x, v" for the time plot.
       */
      MyTextLabel label_zarez = new MyTextLabel();
      MyTextLabel label_v2 = new MyTextLabel();
      MyTextLabel label_t2 = new MyTextLabel();
      /**
       * Hold x(0) and v(0); they stay hidden until the pointer hovers over the phase plane or a
       * run starts.
       */
      MyTextLabel label_YCoordinates = new MyTextLabel();
      MyTextLabel label_VCoordinates = new MyTextLabel();
      // Preferences
      // Sliders
      MyTextLabel label_k = new MyTextLabel("e");
      MyTextLabel label_b = new MyTextLabel("b");
      MyTextLabel label_f = new MyTextLabel("F");
      MyTextLabel label_w = new MyTextLabel("w");
      // Sliders values
      MyTextLabel label_k_value = new MyTextLabel();
      MyTextLabel label_b_value = new MyTextLabel();
      MyTextLabel label_f_value = new MyTextLabel();
      MyTextLabel label_w_value = new MyTextLabel();

      // 2. BUTTONS
      JButton clearButton = new JButton();           // Phase portrait
      /**
       * Visible only during a run or a pause; mouseReleased shows it and every reset hides it
       * again.
       */
      JButton clearTransientsButton = new JButton(); // Phase portrait
      JButton pauseButton = new JButton();           // Phase portrait
      /**
       * pauseButton and continueButton share the same bounds, and the handlers keep at most one of
       * them visible at a time.
       */
      JButton continueButton = new JButton();        // Phase portrait
      JButton stopButton = new JButton();            // Phase portrait

      // 3. SLIDERS
      MyJSlider k_Slider = new MyJSlider( -2.0, 2.0, precission, 0.5, 1.0, "0");
      MyJSlider b_Slider = new MyJSlider(  0.0, 0.5, precission, 0.05,0.1, "0.0");
      MyJSlider f_Slider = new MyJSlider(  0.0, 0.5, precission, 0.05,0.1, "0.0");
      MyJSlider w_Slider = new MyJSlider(  0.0, 2.0, precission, 0.1, 0.5, "0.0");

      // 4. CHECKBOXES
      JCheckBox jCheckBox_Velocity = new JCheckBox();
      JCheckBox jCheckBox_Position = new JCheckBox();

      // 5. PLANES
      public PlaneFieldChild resultPlane; // Phase portrait
      public PlaneFieldChild2 resultPlane2; // Time line for x and v
      public PlaneFieldChild3 resultPlane3; // Spring with bar
      // Graphic link containers
      Graphics2D g2d;

      // Self initializing
      public MathFrame() {
            // The static instance is assigned before jbInit, so it refers to this frame even if
            // building the interface throws.
            enableEvents(AWTEvent.WINDOW_EVENT_MASK);
            instance = this;
            // Any exception from jbInit is only printed, so the constructor can return a partly
            // built frame.
            try {
                  // Start graphic user interface building
                  jbInit();
            } // try
            catch(Exception e) {
                  // Show exceptions
                  e.printStackTrace();
            } // catch
      } // MathFrame

      // Initialize graphic user interface
      private void jbInit() throws Exception {
            // This panel is to keep everything in the applet
            setLayout(new BorderLayout());
            setBackground(Colors.toolBackground);
            // APPLICATION PANE
            applicationPane = new JPanel();
            // With a null layout, every component is placed by setBounds from the ruler values;
            // moving a component means editing its Rectangle.
            applicationPane.setLayout(null);
            applicationPane.setBackground(Colors.toolBackground);
            applicationPane.setForeground(Colors.red);
            // CREATE PLANE FIELD OBJECTS
            resultPlane = new PlaneFieldChild();  // Phase portrait
            resultPlane2 = new PlaneFieldChild2();  // Time line for x and v
            resultPlane3 = new PlaneFieldChild3();  // Spring with bar
            // PUT EVERYTHING INSIDE THE APPLICATION PANE
            add(applicationPane);
            // RULER INITIALIZING TO ALIGN COMPONENTS
            rulerh1 = 65;
            // Horizontal rulers work out to h1 65, h2 305, h3 360, h4 635, h7 117, h6 164, h8 392,
            // h9 512 and h10 581. h7 = h1 + 52 puts stop just right of the 51-pixel clear button,
            // and h6 = h7 + 47 puts pause/continue just right of the 46-pixel stop button.
            rulerh2 = rulerh1 +240;
            rulerh3 = rulerh2 + 55;
            rulerh4 = rulerh2 + 330;
            rulerh7 = rulerh1 + 51 + 1;
            rulerh6 = rulerh7 + 46  + 1;
            rulerh8 = rulerh2 +87;
            rulerh9 = rulerh8 + 120;
            rulerh10 = rulerh9 + 79  -10;

            // Vertical rulers work out to v1 36, v2 276, v3 300, v4 320, v5 353, v6 56, v7 154, v8
            // 111, v9 156, v10 201, v11 246, v12 303 and v13 323. v8 to v11 step by 45 pixels, one
            // row per slider.
            rulerv1 = 29 + 7;
            rulerv2 = rulerv1 + 240;
            rulerv3 = rulerv2 + 24;
            rulerv4 = rulerv3 + 19 + 1;
            rulerv5 = rulerv4  + 53 -20;
            rulerv6 = rulerv1  + 20;
            rulerv7 = rulerv1 + 118;
            rulerv8 = 111;
            rulerv9 = rulerv8 + 45;
            rulerv10 = rulerv9 + 45;
            rulerv11 = rulerv10 + 45;
            rulerv12 = rulerv5 -50;
            rulerv13 = rulerv12 + 20;
            // Initialize resultPlane as PHASE PORTRAIT
            initResultPlane();
            // Add mouselisteners to resultPlane
            resultPlane.addMouseListener(this);
            // Mouse events arrive in resultPlane's own pixel coordinates, which xi2d and yi2d turn
            // into x and v values.
            resultPlane.addMouseMotionListener(this);
            applicationPane.add(resultPlane);
            // Initialize resultPlane2 as TIME LINE for x and v
            initResultPlane2();
            // Only the phase plane gets mouse listeners; resultPlane2 and resultPlane3 do not
            // react to the pointer.
            applicationPane.add(resultPlane2);
            // Initialize resultPlane3 as SPRING WITH A BAR
            initResultPlane3();
            applicationPane.add(resultPlane3);
            // Initialize all sorts of default values
            defaultValues();
            // LABELS --------------------------------------------------
            initLabels();
            // BUTTONS -------------------------------------------------
            initButtons();
            // SLIDERS -------------------------------------------------
            initSliders();
            // CHECKBOXES ----------------------------------------------
            initCheckBoxes();

            // Must run after defaultValues, so dy sees k = 1, b = 0.15 and F = ω = 0, and after
            // initResultPlane, so the animation graphics exist. With those defaults drawField is
            // true and the arrows are drawn.
            slopeField();
            drawPics();
            // Radius 0 is the spring's rest position, the same value every reset sets.
            resultPlane3.setXradius(0);
            resultPlane3.setDraw(true);
            resultPlane3.repaint();
      } // jbInit
      // Initialize all sorts of default values
      void defaultValues() {
            // PHASE & TIME VARIABLES -------------------------------
            t         = 0;
            tstep     = 0.125;
            hstep     = tstep/2;
            // PARAMETER DEFAULTS -----------------------------------
            k = 1;
            // These defaults match the start values given to the sliders in initSliders (k 1, b
            // 0.15, F 0, ω 0). The fields are refreshed from a slider only through stateChanged,
            // so the two must be kept in step by hand.
            b = 0.15;
            f    = 0;
            w       = 0;
            // CONTROLS ---------------------------------------------
            maxv = 0;
            animate = false;
            stop = false;
      } // defaultValues
      // Initialize BUTTONS
      void initButtons() {
            // 1. CLEAR
            clearButton.setUI(new MyButtonUI(clearButton));
            clearButton.addActionListener(new MathFrame_clearButton_actionAdapter(this));
            // clear sits at (65, 300) and is 51 by 19 pixels; stop follows at x 117 and
            // pause/continue at x 164 on the same row.
            clearButton.setBounds(new Rectangle(rulerh1, rulerv3, 51, 19));
            clearButton.setFont(Fonts.getLabelFont());
            clearButton.setBackground(Colors.toolBackground);
            clearButton.setForeground(Colors.buttonText);
            clearButton.setText("clear");
            applicationPane.add(clearButton);
            // 2. CLEAR TRANSIENTS
            clearTransientsButton.setUI(new MyButtonUI(clearTransientsButton));
            clearTransientsButton.addActionListener(new MathFrame_clearTransientsButton_actionAdapter(this));
            // One row lower, at y 320, under stop and pause.
            clearTransientsButton.setBounds(new Rectangle(rulerh7, rulerv4, 123, 19));
            clearTransientsButton.setFont(Fonts.getLabelFont());
            clearTransientsButton.setBackground(Colors.toolBackground);
            clearTransientsButton.setForeground(Colors.buttonText);
            clearTransientsButton.setText("clear transients");
            applicationPane.add(clearTransientsButton);
            // Hidden until a run starts; mouseReleased shows it together with pause and stop.
            clearTransientsButton.setVisible(false);
            // 3. PAUSE
            pauseButton.setUI(new MyButtonUI(pauseButton));
            pauseButton.addActionListener(new MathFrame_pauseButton_actionAdapter(this));
            pauseButton.setBounds(new Rectangle(rulerh6, rulerv3, 76, 19));
            pauseButton.setFont(Fonts.getLabelFont());
            pauseButton.setBackground(Colors.toolBackground);
            pauseButton.setForeground(Colors.buttonText);
            pauseButton.setText(" pause");
            applicationPane.add(pauseButton);
            pauseButton.setVisible(false);
            // 4. CONTINUE
            continueButton.setUI(new MyButtonUI(continueButton));
            continueButton.addActionListener(new MathFrame_continueButton_actionAdapter(this));
            continueButton.setBounds(new Rectangle(rulerh6, rulerv3, 76, 19));
            continueButton.setFont(Fonts.getLabelFont());
            continueButton.setBackground(Colors.toolBackground);
            continueButton.setForeground(Colors.buttonText);
            continueButton.setText(" continue");
            applicationPane.add(continueButton);
            continueButton.setVisible(false);
            // 5. STOP
            stopButton.setUI(new MyButtonUI(stopButton));
            stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));
            stopButton.setBounds(new Rectangle(rulerh7, rulerv3, 46, 19));
            stopButton.setFont(Fonts.getLabelFont());
            stopButton.setBackground(Colors.toolBackground);
            stopButton.setForeground(Colors.buttonText);
            stopButton.setText("stop");
            applicationPane.add(stopButton);
            stopButton.setVisible(false);
      } // initButtons
      // Initialize LABELS
      void initLabels() {
            // 1. DIFFERENTIAL EQUATIONS
            // dx/dt = v
            label_equationDy.setColor(Colors.graphRed);
            label_equationDy.setBounds(new Rectangle(rulerh3, rulerv1, 70, 20));
            label_equationDy.setText("dx/dt = v");
            label_equationDy.alignLeft();
            // dv/dt = -x(x2 - k) - bv + F cos wt
            label_equationDv.setColor(Colors.graphBlue);
            // The v equation sits 20 pixels below the x equation (v6 = v1 + 20), and both start at
            // x 360.
            label_equationDv.setBounds(new Rectangle(rulerh3, rulerv6, 260, 20));
            label_equationDv.setText("dv/dt = -x(x2 - k) - bv + F cos " + GreekLetter.omega + "t");
            label_equationDv.setSuperscript(12,1);
            label_equationDv.setSymbolFont(32,1);
            label_equationDv.alignLeft();
            // X.
            label_x.setColor(Colors.graphRed);
            // Horizontal-axis caption at pixel (315, 144), just past the phase plane's right edge.
            label_x.setBounds(new Rectangle(rulerh2 + 10, rulerv1 + 120 - 12, 30, 20));
            label_x.setText("x");
            label_x.alignLeft();
            label_v.setColor(Colors.graphBlue);
            // Vertical-axis caption at pixel (182, 9), above the phase plane.
            label_v.setBounds(new Rectangle(rulerh1 + 120 - 3, rulerv1 - 7 - 20, 30, 20));
            label_v.setText("v");
            label_v.alignLeft();

            // X2.
            label_x2.setColor(Colors.graphRed);
            // The three labels "x", "," and "v" form a caption at y = v5 - 27 = 326, just above
            // resultPlane2, which starts at y 346.
            label_x2.setBounds(new Rectangle(rulerh1 - 11, rulerv5 - 7 - 20, 10, 20));
            label_x2.setText("x");
            label_x2.alignCenter();
            label_zarez.setColor(Colors.textColor);
            label_zarez.setBounds(new Rectangle(rulerh1 - 1, rulerv5 - 7 - 20, 3, 20));
            label_zarez.setText(",");
            label_zarez.alignCenter();
            label_v2.setColor(Colors.graphBlue);
            label_v2.setBounds(new Rectangle(rulerh1 + 4, rulerv5 - 7 - 20, 10, 20));
            label_v2.setText("v");
            label_v2.alignCenter();
            // T.
            label_t2.setColor(Colors.planeAxisColor);
            // The t caption sits at x 755, the right edge of resultPlane2 (35 + 720).
            label_t2.setBounds(new Rectangle(rulerh1 + 680 + 10, rulerv5 + 64 - 12, 30, 20));
            label_t2.setText("t");
            label_t2.alignLeft();

            label_YCoordinates.setColor(Colors.graphRed);
            // Both coordinate labels sit at x 635, right of the equations, and are shown by
            // setCoordinateText.
            label_YCoordinates.setBounds(new Rectangle(rulerh4, rulerv1, 150, 20));
            label_YCoordinates.setVisible(false);
            label_YCoordinates.alignLeft();
            label_VCoordinates.setColor(Colors.graphBlue);
            label_VCoordinates.setBounds(new Rectangle(rulerh4, rulerv6, 150, 20));
            label_VCoordinates.setVisible(false);
            label_VCoordinates.alignLeft();

            applicationPane.add(label_equationDy);
            applicationPane.add(label_equationDv);
            applicationPane.add(label_x);
            applicationPane.add(label_v);
            applicationPane.add(label_x2);
            applicationPane.add(label_zarez);
            applicationPane.add(label_v2);
            applicationPane.add(label_t2);
            applicationPane.add(label_YCoordinates);
            applicationPane.add(label_VCoordinates);

            // 2. PREFERENCES
            // k
            label_k.setColor(Colors.planeAxisColor);
            label_k.setText("k");
            // Slider captions are right-aligned at x 541, 30 pixels wide, 17 pixels below the top
            // of their slider's row.
            label_k.setBounds(new Rectangle(rulerh10-40, rulerv8 + 17, 30, 20));
            label_k.alignRight();
            applicationPane.add(label_k);
            // b
            label_b.setColor(Colors.planeAxisColor);
            label_b.setText("b");
            label_b.setBounds(new Rectangle(rulerh10-40, rulerv9 + 17, 30, 20));
            label_b.alignRight();
            applicationPane.add(label_b);
            // f
            label_f.setColor(Colors.planeAxisColor);
            label_f.setText("F");
            label_f.setBounds(new Rectangle(rulerh10-40, rulerv10 + 17, 30, 20));
            label_f.alignRight();
            applicationPane.add(label_f);
            // w
            label_w.setColor(Colors.planeAxisColor);
            label_w.setText(GreekLetter.omega);
            label_w.setSymbolFont(0,1);
            label_w.setBounds(new Rectangle(rulerh10-40, rulerv11 + 17, 30, 20));
            label_w.alignRight();
            applicationPane.add(label_w);
      } // initLabels

      /**
       * Sets each slider's start value before registering this frame as its change listener. As a
       * result, the initial values never pass through stateChanged, and the fields keep the values
       * from defaultValues.
       */
      void initSliders() {
            // k
            k_Slider.setBackground(Colors.toolBackground);
            k_Slider.setForeground(Colors.sliderLabels);
            k_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
            k_Slider.setDoubleValue(1);
            k_Slider.constrain(rulerh10-10, rulerv8, 36, 10, 15);
            k_Slider.addValueLabel(label_k_value);
            k_Slider.setClickSnapValue(0.5);
            // Releasing the mouse on a slider redraws the direction field once more, on top of the
            // redraw that stateChanged already did.
            k_Slider.addMouseListener(new MouseListener(){

                  public void mouseReleased(MouseEvent evt){
                        slopeField();
                  }
                  public void mouseClicked(MouseEvent evt){}
                  public void mouseEntered(MouseEvent evt){}
                  public void mouseExited(MouseEvent evt){}
                  public void mousePressed(MouseEvent evt){}
            });

            label_k_value.setColor(Colors.planeAxisColor);
            // Shows the slider value with two decimals, for example 1 as 1.00 and 0.15 as 0.15.
            label_k_value.setNumberFormat("0.00");
            // The value label starts where the slider ends, so it follows any size given to the
            // slider by constrain above.
            label_k_value.setBounds(new Rectangle(k_Slider.getX()+k_Slider.getWidth(), rulerv8 + 17, 100, 20));
            applicationPane.add(label_k_value);
            applicationPane.add(k_Slider);
            k_Slider.addChangeListener(this);
            // b
            b_Slider.setBackground(Colors.toolBackground);
            b_Slider.setForeground(Colors.sliderLabels);
            b_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
            b_Slider.setDoubleValue(0.15);
            b_Slider.constrain(rulerh10-10, rulerv9, 36, 10, 12);
            b_Slider.addValueLabel(label_b_value);
            b_Slider.setClickSnapValue(0.05);
            b_Slider.addMouseListener(new MouseListener(){
                  public void mouseReleased(MouseEvent evt){
                        slopeField();
                  }
                  public void mouseClicked(MouseEvent evt){}
                  public void mouseEntered(MouseEvent evt){}
                  public void mouseExited(MouseEvent evt){}
                  public void mousePressed(MouseEvent evt){}
            });

            label_b_value.setColor(Colors.planeAxisColor);
            label_b_value.setNumberFormat("0.00");
            label_b_value.setBounds(new Rectangle(b_Slider.getX()+b_Slider.getWidth(), rulerv9 + 17, 100, 20));
            applicationPane.add(label_b_value);
            applicationPane.add(b_Slider);
            b_Slider.addChangeListener(this);

            // f
            f_Slider.setBackground(Colors.toolBackground);
            f_Slider.setForeground(Colors.sliderLabels);
            f_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
            f_Slider.setDoubleValue(0);
            f_Slider.constrain(rulerh10-10, rulerv10, 36, 10, 12);
            f_Slider.addValueLabel(label_f_value);
            f_Slider.setClickSnapValue(0.05);
            f_Slider.addMouseListener(new MouseListener(){
                  public void mouseReleased(MouseEvent evt){
                        slopeField();
                  }
                  public void mouseClicked(MouseEvent evt){}
                  public void mouseEntered(MouseEvent evt){}
                  public void mouseExited(MouseEvent evt){}
                  public void mousePressed(MouseEvent evt){}
            });

            label_f_value.setColor(Colors.planeAxisColor);
            label_f_value.setNumberFormat("0.00");
            label_f_value.setBounds(new Rectangle(f_Slider.getX()+f_Slider.getWidth(), rulerv10 + 17, 100, 20));
            applicationPane.add(label_f_value);
            applicationPane.add(f_Slider);
            f_Slider.addChangeListener(this);

            // w
            w_Slider.setBackground(Colors.toolBackground);
            w_Slider.setForeground(Colors.sliderLabels);
            w_Slider.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
            w_Slider.setDoubleValue(0);
            w_Slider.constrain(rulerh10-10, rulerv11, 36, 10, 6);
            w_Slider.addValueLabel(label_w_value);
            w_Slider.setClickSnapValue(0.1);
            w_Slider.addMouseListener(new MouseListener(){
                  public void mouseReleased(MouseEvent evt){
                        slopeField();
                  }
                  public void mouseClicked(MouseEvent evt){}
                  public void mouseEntered(MouseEvent evt){}
                  public void mouseExited(MouseEvent evt){}
                  public void mousePressed(MouseEvent evt){}
            });

            label_w_value.setColor(Colors.planeAxisColor);
            label_w_value.setNumberFormat("0.00");
            label_w_value.setBounds(new Rectangle(w_Slider.getX()+w_Slider.getWidth(), rulerv11 + 17, 100, 20));
            applicationPane.add(label_w_value);
            applicationPane.add(w_Slider);
            w_Slider.addChangeListener(this);
      } // initSliders

      /**
       * Position starts checked and Velocity unchecked, matching the initial values of the
       * position and velocity fields.
       */
      void initCheckBoxes() {
            jCheckBox_Velocity.setUI(new MyCheckBoxUI(jCheckBox_Velocity));
            jCheckBox_Velocity.setBackground(Colors.toolBackground);
            jCheckBox_Velocity.setForeground(Colors.graphBlue);
            jCheckBox_Velocity.setText(" Velocity");
            jCheckBox_Velocity.setBounds(new Rectangle(rulerh10, rulerv13, 80, 20));
            applicationPane.add(jCheckBox_Velocity);
            jCheckBox_Velocity.addItemListener(this);

            jCheckBox_Position.setUI(new MyCheckBoxUI(jCheckBox_Position));
            jCheckBox_Position.setBackground(Colors.toolBackground);
            jCheckBox_Position.setForeground(Colors.graphRed);
            jCheckBox_Position.setText(" Position");
            // doClick runs before addItemListener, so this first selection never reaches
            // itemStateChanged; position is already true from its initializer.
            jCheckBox_Position.doClick();
            jCheckBox_Position.setBounds(new Rectangle(rulerh10, rulerv12, 80, 20));
            applicationPane.add(jCheckBox_Position);
            jCheckBox_Position.addItemListener(this);
      } // initCheckBoxes

      // I. INITIALIZE RESULT PLANE WITH PARAMETERS
      void initResultPlane() {
            // 1. Initialize plane with minimums and maximums
            resultPlane.setXMinimum(-2);
            // The phase plane spans -2 to 2 in both x and v. The hover, click and animation checks
            // use these bounds strictly, so points exactly on the border are ignored.
            resultPlane.setXMaximum(2);
            resultPlane.setYMinimum(-2);
            resultPlane.setYMaximum(2);
            // 2. Grid parameters
            resultPlane.setXGrid(0);
            resultPlane.setYGrid(0);
            // 3. Labels intervals
            resultPlane.setXLabel(1);
            resultPlane.setYLabel(1);
            resultPlane.setXMajorTick(1);  // Set interval between major ticks
            resultPlane.setYMajorTick(1);
            resultPlane.setXMinorTick(0);
            resultPlane.setYMinorTick(0);
            // 4. Default number formats
            resultPlane.setXLabelNumberFormat("0");  // Set number format
            resultPlane.setYLabelNumberFormat("0");
            // 5. Minor optional plane parameters
            resultPlane.setMargins(7,30,20,10); // left,right,top,bottom
            resultPlane.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
            // 6. Plane labels
            resultPlane.getYAxisLabel().setText("");
            resultPlane.setXAxisLabelString("");
            // 7. Set proportion between width and height as real numbers
            resultPlane.setBounds(new Rectangle(rulerh1-30, rulerv1-7, 280, 267));
            // slopeField and animate fetch this graphics object again after the layer is
            // recreated, rather than relying on this first value.
            g2d = (Graphics2D) resultPlane.getAnimationGraphics();
      } // initResultPlane()

      // II. INITIALIZE RESULT PLANE 2 WITH PARAMETERS
      void initResultPlane2() {
            // 1. Initialize plane with minimums and maximums
            resultPlane2.setXMinimum(0);
            // 68 time units across: at tstep 0.125 that is 544 frames before animate wraps t and
            // clears this plane.
            resultPlane2.setXMaximum(68);
            // -4000/1000.0 is -4.0. Points of x(t) or v(t) outside (-4, 4) are skipped rather than
            // clamped.
            resultPlane2.setYMinimum(-4000/1000.0);
            resultPlane2.setYMaximum(4000/1000.0);
            // 2. Grid parameters
            resultPlane2.setXGrid(0);
            resultPlane2.setYGrid(1);
            // 3. Labels intervals
            resultPlane2.setXLabel(0);
            resultPlane2.setYLabel(1);
            resultPlane2.setXMajorTick(0);
            resultPlane2.setYMajorTick(1);
            resultPlane2.setXMinorTick(0);
            resultPlane2.setYMinorTick(0);
            // 4. Default number formats
            resultPlane2.setXLabelNumberFormat("0");
            resultPlane2.setYLabelNumberFormat("0");
            // 5. Minor optional plane parameters
            resultPlane2.setMargins(7,30,20,10); // left,right,top,bottom
            resultPlane2.setFont(new Font(BasicMathFrame.getFontName(), Font.PLAIN, 10));
            // 6. Plane labels
            resultPlane2.getYAxisLabel().setText("");
            resultPlane2.setXAxisLabelString("");
            // 7. Set proportion between width and height as real numbers
            resultPlane2.setBounds(new Rectangle(rulerh1-30, rulerv5-7, 720, 155));
      } // initResultPlane2()

      // III. INITIALIZE RESULT PLANE 3 WITH PARAMETERS
      void initResultPlane3() {
            // 0. Set paintaxes = false
            resultPlane3.setPaintAxes(false);
            // 1. Initialize plane with minimums and maximums
            resultPlane3.setXMinimum(0);
            // A 0 to 120 square used only as a drawing box for the spring, with axes turned off.
            resultPlane3.setXMaximum(120);
            resultPlane3.setYMinimum(0);
            resultPlane3.setYMaximum(120);
            // 2. Grid parameters
            resultPlane3.setXGrid(0);
            resultPlane3.setYGrid(0);
            // 3. Labels intervals
            resultPlane3.setXLabel(0);
            resultPlane3.setYLabel(0);
            resultPlane3.setXMajorTick(0);  // Set interval between major ticks
            resultPlane3.setYMajorTick(0);
            resultPlane3.setXMinorTick(0);
            resultPlane3.setYMinorTick(0);
            // 4. Default number formats
            resultPlane3.setXLabelNumberFormat("0");  // Set number format
            resultPlane3.setYLabelNumberFormat("0");
            // 5. Minor optional plane parameters
            resultPlane3.setMargins(7,30,20,10); // left,right,top,bottom
            // 6. Set proportion between width and height as real numbers
            resultPlane3.setBounds(new Rectangle(rulerh8-30, rulerv7-7, 160, 147));
      } // initResultPlane3()

      /**
       * Each check box updates only its own flag. The change applies from the next animation step
       * without restarting the run.
       */
      public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == jCheckBox_Velocity) velocity = jCheckBox_Velocity.isSelected();
            if (e.getSource() == jCheckBox_Position) position = jCheckBox_Position.isSelected();
      }

      // All forms process
      public void stateChanged(ChangeEvent ev) {  // something's been changed
            // Every slider branch does the same reset. It ends the run, copies the new value,
            // redraws the field, hides the trajectory marker, wipes the time plot, returns the
            // spring to rest, hides the coordinate labels and hides all run buttons.
            if (ev.getSource() == k_Slider) {
                  // The animation thread is not joined; it leaves its loop at the next check of
                  // stop. pause_continue 0 lets hovering show coordinates again once animate is
                  // false.
                  stop = true;
                  pause_continue = 0;

                  k = k_Slider.getDoubleValue();
                  // Called after k is updated so the arrows use the new value.
                  slopeField();
                  // Clear graph and transient arrow
                  resultPlane.setDraw(false);
                  resultPlane.repaint();
                  // Clear graphic and transient arrow
                  resultPlane2.recreateAnimationLayer();
                  resultPlane2.repaint();
                  // Clear spring and transient jerk
                  resultPlane3.setDraw(true);
                  resultPlane3.setXradius(0);
                  resultPlane3.repaint();
                  // Clean comments
                  label_YCoordinates.setVisible(false);
                  label_VCoordinates.setVisible(false);
                  // Clear buttons
                  clearTransientsButton.setVisible(false);
                  pauseButton.setVisible(false);
                  continueButton.setVisible(false);
                  stopButton.setVisible(false);
            } // if k
            if (ev.getSource() == b_Slider) {
                  stop = true;
                  pause_continue = 0;

                  b = b_Slider.getDoubleValue();
                  slopeField();
                  // Clear graph and transient arrow
                  resultPlane.setDraw(false);
                  resultPlane.repaint();
                  // Clear graphic and transient arrow
                  resultPlane2.recreateAnimationLayer();
                  resultPlane2.repaint();
                  // Clear spring and transient jerk
                  resultPlane3.setDraw(true);
                  resultPlane3.setXradius(0);
                  resultPlane3.repaint();
                  // Clean comments
                  label_YCoordinates.setVisible(false);
                  label_VCoordinates.setVisible(false);
                  // Clear buttons
                  clearTransientsButton.setVisible(false);
                  pauseButton.setVisible(false);
                  continueButton.setVisible(false);
                  stopButton.setVisible(false);
            } // if b
            if (ev.getSource() == f_Slider) {
                  stop = true;
                  pause_continue = 0;

                  f = f_Slider.getDoubleValue();
                  // The arrows are computed at t = 0, so they are drawn only when there is no
                  // forcing at all, meaning F and ω are both zero. For example, F = 0.2 with ω = 0
                  // sets drawField to false.
                  if (f == 0 && w == 0) drawField = true;
                  else drawField = false;
                  slopeField();
                  // Clear graph and transient arrow
                  resultPlane.setDraw(false);
                  resultPlane.repaint();
                  // Clear graphic and transient arrow
                  resultPlane2.recreateAnimationLayer();
                  resultPlane2.repaint();
                  // Clear spring and transient jerk
                  resultPlane3.setDraw(true);
                  resultPlane3.setXradius(0);
                  resultPlane3.repaint();
                  // Clean comments
                  label_YCoordinates.setVisible(false);
                  label_VCoordinates.setVisible(false);
                  // Clear buttons
                  clearTransientsButton.setVisible(false);
                  pauseButton.setVisible(false);
                  continueButton.setVisible(false);
                  stopButton.setVisible(false);
            } // if f
            if (ev.getSource() == w_Slider) {
                  stop = true;
                  pause_continue = 0;

                  w = w_Slider.getDoubleValue();
                  // Same rule as in the F branch, using the current f. Moving ω back to 0 brings
                  // the arrows back only if F is also 0.
                  if (f == 0 && w == 0) drawField = true;
                  else drawField = false;
                  slopeField();
                  // Clear graph and transient arrow
                  resultPlane.setDraw(false);
                  resultPlane.repaint();
                  // Clear graphic and transient arrow
                  resultPlane2.recreateAnimationLayer();
                  resultPlane2.repaint();
                  // Clear spring and transient jerk
                  resultPlane3.setDraw(true);
                  resultPlane3.setXradius(0);
                  resultPlane3.repaint();
                  // Clean comments
                  label_YCoordinates.setVisible(false);
                  label_VCoordinates.setVisible(false);
                  // Clear buttons
                  clearTransientsButton.setVisible(false);
                  pauseButton.setVisible(false);
                  continueButton.setVisible(false);
                  stopButton.setVisible(false);
            } // if w
      } // stateChanged
      // OTHER METHODS ----------------------------------------------------------------------------
      private void setCoordinateText(double x,double y) {
            // The first argument (position) is shown as "x(0)", the second (velocity) as "v(0)",
            // both with two decimals.
            label_YCoordinates.setText(new StringBuffer().append("x(0) = ").append(formatter.format(x)).toString());
            label_VCoordinates.setText(new StringBuffer().append("v(0) = ").append(formatter.format(y)).toString());
            label_YCoordinates.setVisible(true);
            label_VCoordinates.setVisible(true);
      }
      // PHASE PORTRAIT (X,V) -----------------------------------------------
      // dx/dt
      private double dx(double x,double y) { return y;}
      // dv/dt
      private double dy(double x,double y,double t) { return -x*(x*x-k) - b*y + f*Math.cos(w*t);}

      /**
       * Advances one step of tstep with the classical fourth-order Runge-Kutta scheme and writes
       * the result into the fields x and y rather than returning it. Stages 2 and 3 are evaluated
       * at t + hstep and stage 4 at t + tstep. Worked step with k 1, b 0.15, F 0 from (0.5, 0):
       * the dv slopes are about 0.375, 0.3715, 0.3719 and 0.3687, giving v ≈ 0.0465 and x ≈
       * 0.5029.
       */
      private void rungeKutta4(double oldx,double oldy,double t) {
            /*
             Runge Kutta method of the 4-th order
            */
            double dx1,dy1,x1,y1,t1;
            double dx2,dy2,x2,y2,t2;
            double dx3,dy3,x3,y3,t3;
            double dx4,dy4;

            dx1 = dx(oldx,oldy);
            dy1 = dy(oldx,oldy,t);
            // Stage 2 point: a half step from the start along the first slope.
            x1 = oldx + dx1*hstep;
            y1 = oldy + dy1*hstep;
            t1 = t + hstep;

            dx2 = dx(x1,y1);
            dy2 = dy(x1,y1,t1);
            // Stage 3 point: a half step from the start along the second slope, still at the
            // midpoint time.
            x2 = oldx + dx2*hstep;
            y2 = oldy + dy2*hstep;
            t2 = t + hstep;

            dx3 = dx(x2,y2);
            dy3 = dy(x2,y2,t2);
            // Stage 4 point: a full step from the start along the third slope.
            x3 = oldx + dx3*tstep;
            y3 = oldy + dy3*tstep;
            t3 = t + tstep;

            dx4 = dx(x3,y3);
            dy4 = dy(x3,y3,t3);

            // Takes the 1:2:2:1 weighted average of the four slopes. The locals dy and dx do not
            // clash with the methods of the same names, because Java keeps method and variable
            // names apart.
            double dy = (dy1 + 2*dy2 + 2*dy3 + dy4)/6;
            double dx = (dx1 + 2*dx2 + 2*dx3 + dx4)/6;

            // The fields change only here, after all four stages have used the old values passed
            // in.
            y = oldy + tstep*dy;
            x = oldx + tstep*dx;
      } // runge-kutta


      /**
       * Paints three grey blocks, each 8 by 10 pixels, on resultPlane3's animation layer: one at
       * the top, 56 pixels right of the left edge, and one in each bottom corner. That layer is
       * never recreated in this class, so jbInit paints the blocks once.
       */
      private void drawPics() {
            Graphics g = resultPlane3.getAnimationGraphics();
            Graphics2D g2d3 = (Graphics2D)g;
            g2d3.setColor(Colors.componentGrey);
            // Up
            g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum())+60-4,resultPlane3.yd2i(resultPlane3.getYMaximum())+1, 8, 10);
            // Down
            g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMinimum())+1,resultPlane3.yd2i(resultPlane3.getYMinimum())-4-10, 8, 10);
            g2d3.fillRect(resultPlane3.xd2i(resultPlane3.getXMaximum())-8,resultPlane3.yd2i(resultPlane3.getYMinimum())-4-10, 8, 10);
            g2d3.setColor(Colors.graphGreen);

            resultPlane3.repaint();
      } // drawPics

      /**
       * Clears the phase plane's animation layer, which also erases any trajectory drawn there.
       * While drawField is true, it then paints arrows on a 24-pixel grid whose first row and
       * column sit 12 pixels in from the top-left corner. Each grid pixel becomes an (x, v) point,
       * and an arrow about 10 pixels long is drawn along (v, dv/dt at t = 0). With k 1 and b 0.15,
       * the point (0.5, 0) gets slope (0, 0.375), while (1, 0) gets (0, 0) and no arrow.
       */
      private void slopeField() {
            resultPlane.recreateAnimationLayer();
            g2d = (Graphics2D) resultPlane.getAnimationGraphics();
            if (drawField) {
                  // Coordinates
                  double vx,vy,vctang;
                  double wvx1,wvy1;
                  // Vector (dx,dy) = (vx1-vx2,vy1-vy2)
                  double dx,dy;
                  int wx,wy;
                  // I. VECTOR FIELD
                  g2d.setColor(Colors.graphGrey);
                  // Arrow spacing in pixels; this local hstep (12) hides the time half-step field
                  // only inside this block.
                  int step = 24;
                  int hstep = step/2;
                  int sa,ca;
                  for(wy = resultPlane.yd2i(resultPlane.getYMaximum()) + hstep; wy <= resultPlane.yd2i(resultPlane.getYMinimum()); wy += step) {
                        for(wx = resultPlane.xd2i(resultPlane.getXMinimum()) + hstep; wx <= resultPlane.xd2i(resultPlane.getXMaximum()) - hstep; wx += step) {
                              // Screen to Value
                              vx = resultPlane.xi2d(wx);
                              vy = resultPlane.yi2d(wy);
                              // I. VECTOR POINTING TO VECTOR FIELD
                              // Calculate vector in (dx)+i(dy) form
                              dx = dx(vx,vy);
                              // Evaluated at t = 0, which is why the field is drawn only while
                              // forcing is off.
                              dy = dy(vx,vy,0.0);  // time is considered as 0
                              // All null vectors must be forbidden
                              if (dx != 0 || dy != 0) {
                                 // Calculate vector angle
                                 vctang = PlaneFieldChild.angle(dx,-dy);
                                 // Calculate displacement Vector coordinates
                                 sa = (int)Math.round(10*Math.sin(vctang));
                                 // sa and ca are the arrow's pixel offsets of rounded length 10;
                                 // an angle of 0 gives ca 10 and sa 0. dy is negated before angle
                                 // because pixel rows grow downward, as the loop running from yd2i
                                 // of the maximum to yd2i of the minimum shows.
                                 ca = (int)Math.round(10*Math.cos(vctang));
                                 // Transform displacement vector into Value coordinates and paint
                                 // The head of displacement vector coordinates
                                 wvx1 = resultPlane.xi2d(wx + ca);
                                 wvy1 = resultPlane.yi2d(wy + sa);
                                 // The head is turned back into plane values because paintVector
                                 // receives tail and head as x, v values.
                                 resultPlane.paintVector(g2d,vx,vy,wvx1,wvy1,3);
                            } // if info != 0
                         } // for wx
                  } // for wy
            } // if draw field
            // Repaints even when drawField is false, so the cleared plane appears at once.
            resultPlane.repaint();
      } // slopeField

      public void mouseClicked(MouseEvent e) {}

      /**
       * Shows the hovered point as a prospective x(0), v(0) only while idle, with no thread
       * animating and no run or pause in progress.
       */
      public void mouseEntered(MouseEvent e) {
            if (!animate && pause_continue == 0) {
                  double mouse_x = resultPlane.xi2d(e.getPoint().x);
                  double mouse_y = resultPlane.yi2d(e.getPoint().y);
                  // The bounds are open: a pointer exactly on x = 2 or v = -2 shows nothing.
                  if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
                      mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
                        setCoordinateText(mouse_x,mouse_y);
                  } // if
            }
      }

      /**
       * Under the same idle rule, leaving the plane hides the labels; during a run they keep
       * showing the run's start point.
       */
      public void mouseExited(MouseEvent e) {
            if (!animate && pause_continue == 0) {
                  label_YCoordinates.setVisible(false);
                  label_VCoordinates.setVisible(false);
            }
      }

      public void mousePressed(MouseEvent e) {}

      /**
       * Starts a new run from the released point when it lies strictly inside the phase plane's
       * bounds. The time plot is wiped and t restarts at 0. Trajectories already on the phase
       * plane are kept, so several runs stay visible until clear, clear transients or a slider
       * change redraws the plane.
       */
      public void mouseReleased(MouseEvent e) {
            double mouse_x = resultPlane.xi2d(e.getPoint().x);
            double mouse_y = resultPlane.yi2d(e.getPoint().y);
            if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
                mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
                  resultPlane2.recreateAnimationLayer();
                  resultPlane2.repaint();
                  // Set before the thread starts, so the hover handlers stop replacing the x(0),
                  // v(0) labels set next.
                  pause_continue = 1;
                  setCoordinateText(mouse_x,mouse_y);
                  x = mouse_x;
                  y = mouse_y;
                  // Any earlier thread still alive is halted first, and any exception from doing
                  // so is ignored.
                  if (AppThread != null && AppThread.isAlive()) {
                     try {
                        AppThread.stop();
                     }
                     catch(Exception ex) {
                     } // catch
                  } // if animate == true

                  t = 0.0;
                  // A local graphics object, separate from the g2d field that animate refreshes.
                  Graphics2D g2d = (Graphics2D) resultPlane.getAnimationGraphics();
                  g2d.setColor(Colors.graphGreen);
                  g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                  // Marks the start point with a green rhombus; the angle argument is 45 degrees
                  // expressed in radians.
                  resultPlane.paintRomb(g2d, 45.0/180*Math.PI, x, y);
                  resultPlane.repaint();
                  // Run Animation
                  stop = true;
                  AppThread = null;
                  AppThread = new MathFrame.ApplicationThread();
                  AppThread.start();
                  // Change buttons
                  continueButton.setVisible(false);
                  clearTransientsButton.setVisible(true);
                  pauseButton.setVisible(true);
                  stopButton.setVisible(true);
            }
      }

      public void mouseDragged(MouseEvent e) {}

      /**
       * Unlike mouseEntered, this hides the labels when the pointer moves onto the plane's border
       * or margins, where values fall outside the open bounds.
       */
      public void mouseMoved(MouseEvent e) {
            if (!animate && pause_continue == 0) {
                  double mouse_x = resultPlane.xi2d(e.getPoint().x);
                  double mouse_y = resultPlane.yi2d(e.getPoint().y);
                  if (mouse_x > resultPlane.getXMinimum() && mouse_x < resultPlane.getXMaximum() &&
                      mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.getYMaximum()) {
                        setCoordinateText(mouse_x,mouse_y);
                  } //  if
                  else {
                        label_YCoordinates.setVisible(false);
                        label_VCoordinates.setVisible(false);
                  } // else
            }
      } // mouseMoved

      // 1. DRAW ANIMATION
      void animate() {
            // Loop body of the animation thread. Each pass advances one RK4 step, plots it and
            // sleeps 20 ms, so t grows by 0.125 roughly every 20 ms plus drawing time. It returns
            // when stop becomes true or pause_continue becomes 2, leaving x, y and t in place so a
            // later thread can continue from them.
            g2d = (Graphics2D) resultPlane.getAnimationGraphics();
            g2d.setColor(Colors.graphGreen);
            Graphics g2 = resultPlane2.getAnimationGraphics();
            Graphics2D g2d2 = (Graphics2D) g2;
            int sleep = 20;
            // Show phase portrait
            resultPlane.setDraw(true);
            while (!stop && pause_continue != 2) {
                  // Clear graph_core2 when it's filled
                  if (t >= resultPlane2.getXMaximum()) {
                     // After 544 steps t reaches 68, the right end of resultPlane2. t restarts at
                     // 0, the layer is recreated, and g2d2 is fetched again so new points land on
                     // the new layer.
                     t = 0;
                     resultPlane2.recreateAnimationLayer();
                     g2d2 = (Graphics2D) resultPlane2.getAnimationGraphics();
                  }
                  // Updates the fields x and y in place. t is advanced only at the end of the
                  // pass, so the new state is plotted at the current t.
                  rungeKutta4(x,y,t);
                  // a) Showing actual traectory on cursor
                  if (x < resultPlane.getXMaximum() && x > resultPlane.getXMinimum() &&
                      y > resultPlane.getYMinimum() && y < resultPlane.getYMaximum()) {
                        // Draws a one-pixel dot for the trajectory and hands the current point to
                        // the plane as its moving marker; outside the plane's bounds the marker is
                        // switched off instead.
                        g2d.drawRect(resultPlane.xd2i(x), resultPlane.yd2i(y), 1, 1);
                        resultPlane.setDrawX(x);
                        resultPlane.setDrawY(y);
                        resultPlane.setDraw(true);
                  }
                  else resultPlane.setDraw(false);
                  resultPlane.repaint();
                  // b) Showing actual function x(t) on cursor
                  if (position && x > resultPlane2.getYMinimum() && x < resultPlane2.getYMaximum()) {
                     // x and v share resultPlane2's vertical range (-4, 4); points outside it are
                     // skipped, not clamped.
                     g2d2.setColor(Colors.graphRed);
                     g2d2.drawRect(resultPlane2.xd2i(t),resultPlane2.yd2i(x),1,1);
                  }

                  // c) Showing actual function y(t) on cursor
                  if (velocity && y > resultPlane2.getYMinimum() && y < resultPlane2.getYMaximum()) {
                     g2d2.setColor(Colors.graphBlue);
                     g2d2.drawRect(resultPlane2.xd2i(t),resultPlane2.yd2i(y),1,1);
                  }
                  resultPlane2.repaint();
                  // d) Show spring and bar
                  resultPlane3.setDraw(true);
                  // Spring offset is round(6x) clamped to [-9, 9], then times 10. For example, x
                  // 0.8 gives 4.8, rounded to 5, radius 50. x 2 gives 12, clamped to 9, radius 90.
                  // x -1.7 gives -10, clamped to -9, radius -90.
                  resultPlane3.setXradius( (int)(10*Math.round(Math.min(Math.max(Math.round(6*x),-9),9))) );


                  resultPlane3.repaint();
                  // Go on with time
                  t+=tstep;
                  // THREAD VITAL CODE
                  try {
                        // Sleep interruptions are ignored; the loop ends only through stop or
                        // pause_continue.
                        Thread.sleep(sleep);
                  }
                  catch(Exception ex) { }
            }
      } // animate

      /* THREAD CLASS FOR ANIMATION */
      private class ApplicationThread extends Thread {
            ApplicationThread() {
            } // ApplicationThread()
            /**
             * Resets stop to false before looping, so handlers can set stop before starting this
             * thread without blocking it. animate is true for the whole loop; the hover, continue
             * and clear-transients handlers read it.
             */
            public void run() {
                  stop = false;
                  animate = true; //animate
                  animate();
                  animate = false; // stopped animation
            } // run
      } // class ApplicationThread

      public void reset() {
      } // reset()
      /**
       * The current animation thread, replaced by a new one on every start or restart.
       */
      private ApplicationThread AppThread = null;

      // BUTTONS' PROCESS METHODS -------------------------------------------
      void clearButton_actionPerformed(ActionEvent e) {
            // Full reset: ends the run, redraws the field (erasing trajectories), wipes the time
            // plot, returns the spring to rest, and hides the labels and run buttons. Parameters
            // and the last x, y are kept.
            stop = true;
            pause_continue = 0;

            t = 0;
            slopeField();
            // Clear graph and transient arrow
            resultPlane.setDraw(false);
            resultPlane.repaint();
            // Clear graphic and transient arrow
            resultPlane2.recreateAnimationLayer();
            resultPlane2.repaint();
            // Clear spring and transient jerk
            resultPlane3.setDraw(true);
            resultPlane3.setXradius(0);
            resultPlane3.repaint();
            // Clean comments
            label_YCoordinates.setVisible(false);
            label_VCoordinates.setVisible(false);
            // Clear buttons
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
      } // clearButton_actionPerformed()

      /**
       * While paused, resets only the phase plane, setting t to 0 and hiding the run buttons, and
       * leaves the time plot and spring as drawn. Otherwise it redraws the field to erase the
       * trajectory so far and restarts the thread from the current x, y and t, so only the motion
       * from then on is traced.
       */
      void clearTransientsButton_actionPerformed(ActionEvent e) {
            if (pause_continue == 2) {
                  stop = true;
                  pause_continue = 0;
                  // CLEAR --------------------------------------------
                  t = 0;
                  slopeField();
                  // Clear graph and transient arrow
                  resultPlane.setDraw(false);
                  resultPlane.repaint();
                  // hide buttons
                  clearTransientsButton.setVisible(false);
                  pauseButton.setVisible(false);
                  continueButton.setVisible(false);
                  stopButton.setVisible(false);
            }
            else {
                 if (animate) {
                    try {
                       AppThread.stop();
                    }
                    catch(Exception ex) {
                    } // catch
                 } // if animate == true
                 // Set before start; run() clears it again for the new thread.
                 stop = true;
                 slopeField();
                 AppThread = null;
                 AppThread = new MathFrame.ApplicationThread();
                 AppThread.start();
            }
      } // clearTransientsButton_actionPerformed()

      void pauseButton_actionPerformed(ActionEvent e) {
            // Flips 1 (running) to 2 (paused): 3 - 1 = 2. The loop sees 2 at its next check and
            // the thread ends.
            pause_continue = 3-pause_continue;
            // hiding pause button and showing continue one
            pauseButton.setVisible(false);
            continueButton.setVisible(true);
      } // pauseButton_actionPerformed()

      void continueButton_actionPerformed(ActionEvent e) {
            // Flips 2 back to 1 (3 - 2 = 1). The new thread resumes from the stored x, y and t,
            // which pausing left untouched.
            pause_continue = 3-pause_continue;
            // Stop thread
            if (animate) {
               try {
                  AppThread.stop();
               }
               catch(Exception ex) {
               } // catch
            } // if animate == true
            // Set before start; run() clears it again for the new thread.
            stop = true;
            // restart
            AppThread = null;
            AppThread = new MathFrame.ApplicationThread();
            AppThread.start();
            // hiding continue button and showing pause one
            continueButton.setVisible(false);
            pauseButton.setVisible(true);
      } // continueButton_actionPerformed()

      /**
       * Does the same steps as stopButton_actionPerformed. It ends the run, sets t to 0, and hides
       * the marker and run buttons, while the drawn trajectories, time plot and spring stay as
       * they are.
       */
      public void stopAnimation() {
            stop = true;
            // PAUSE --------------------------------------------
            pause_continue = 0;
            // CLEAR --------------------------------------------
            t = 0;
            resultPlane.setDraw(false);
            resultPlane.repaint();
            // hide buttons
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
      }

      /**
       * Unlike clear, this redraws neither the direction field nor resultPlane2, so the plotted
       * curves remain on screen.
       */
      void stopButton_actionPerformed(ActionEvent e) {
            stop = true;
            // PAUSE --------------------------------------------
            pause_continue = 0;
            // CLEAR --------------------------------------------
            t = 0;
            resultPlane.setDraw(false);
            resultPlane.repaint();
            // hide buttons
            clearTransientsButton.setVisible(false);
            pauseButton.setVisible(false);
            continueButton.setVisible(false);
            stopButton.setVisible(false);
      } // stopButton_actionPerformed()


      // Tool help text
      public void loadToolHelp(HelpTextLabel2 label) {
        // The parent's help setup runs first, and the text below is set after it.
        super.loadToolHelp(label);
        label.setText("Duffing\n\nPurpose: The Duffing system models the motion of a suspended metal beam moving between two magnets under the influence of external forcing.\n\nTo Begin: The variable x represents the horizontal position of the beam, and v is its velocity. The parameters are damping b and amplitude F and angular frequency w of an external forcing function. Parameter k is the spring constant for the swinging beam.\n\nTurn off the forcing by setting F = 0. If periodic forcing is turned on (both F and w are positive), the box containing the magnets and the beam moves periodically back and forth.");

      } // loadToolHelp

      /**
       * The field k is not touched here; in this class it changes only through stateChanged.
       */
      public void setKSlider(double doubleValue) {
            k_Slider.setDoubleValue(doubleValue);
      }

      /**
       * Reads the slider itself, which can differ from the field k until stateChanged has run.
       */
      public double getKSlider() {
            return k_Slider.getDoubleValue();
      }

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
       * setSelected fires an item event when the state changes, and itemStateChanged then updates
       * the position flag.
       */
      public void setPosition(boolean checked) {
            jCheckBox_Position.setSelected(checked);
      }

      public boolean getPosition() {
            return jCheckBox_Position.isSelected();
      }

      /**
       * As with setPosition, the velocity flag follows through itemStateChanged when the state
       * changes.
       */
      public void setVelocity(boolean checked) {
            jCheckBox_Velocity.setSelected(checked);
      }

      public boolean getVelocity() {
            return jCheckBox_Velocity.isSelected();
      }

} // MathFrame

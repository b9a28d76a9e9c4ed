/*
 * Shows how a 2x2 matrix A = [[a, b], [c, d]] acts on a vector Y in the plane. The main plot draws
 * Y in graph red with AY attached at Y's tip in graph blue, and can also draw a grey direction
 * field of A and green eigenlines; a second, smaller plot shows the eigenvalues. Matrix entries
 * come in through paired sliders and number fields, and Y through the r and theta sliders or a
 * mouse press and drag in the plot; these handlers write the shared fields a..d, rad, ang and x1,
 * y1. The derived fields trace, dterm and dscrm must be recomputed before slopeField runs, because
 * its EigenLines step reads them. slopeField rebuilds the animation layer on each call, so the
 * field and the eigenlines are redrawn from scratch after every change that affects them.
 */
package com.telreno.tools.mathtools.MatrixFields;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.MatrixBracket;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyNumberField;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MathFrame
    extends BasicMathFrame implements ItemListener, ChangeListener, MouseListener,
    MouseMotionListener{

  /**
   * upolju is raised only while a number field pushes its value into the paired slider, so a
   * slider change arriving during that push does not write back into the field or recompute.
   * enableDrag is true from a press inside the plot until the mouse is released. directionField
   * makes slopeField paint the grey arrows.
   */
  private boolean
      upolju = false, //ukoliko su komponente za unos u polja upareni sa slajderima
  enableDrag = false,
      directionField = false;

  /**
   * NAN is a sentinel slope meaning "no eigenline", compared with != in EigenLines, so it must not
   * collide with a real slope. vertical is the slope used for vertical lines: LinearClip with m =
   * 1e10 and a plot top of 3 gives x = 3e-10, so the line drawn through the origin looks vertical.
   */
  private static double
      NAN = 987656789.0, //not-a-number
      vertical = Math.pow(10.0, 10);//max slope value of vertical lines


  /**
   * Every drawing and label call reads x1 and y1; x and y only keep the raw data position of the
   * last drag.
   */
  private double x, y, // x-y koordinate vrha vektora osnovne promenljive
      outx, outy,
      x1, y1, // x-y koordinate pocetka vektora koji odgovara x (y)
      x2, y2, // i kraja vektora
      a, b, c, d,
      rad, ang, // polarne koordinate osnovne promenljive
      lx1, lx2, ly1, ly2; // za crtanje linija

  /**
   * Only LinearParams writes this flag (dscrm < 0), and EigenLines draws nothing while it is true.
   */
  private boolean
    complex = false; // karkater svojstvenih vrednosti

  /**
   * eValues shows the eigenvalue plot and the lambda labels; eLines makes slopeField add the
   * eigenlines.
   */
  private boolean
      eValues = false,
      eLines = false;

  /**
   * LinearParams and setLambdaText both recompute these from a..d. EigenLines reads trace and
   * dterm, so they must be refreshed before slopeField whenever an entry changes.
   */
  private double
      trace, //tr = a + d
      dterm, //det = (a * d) - (b * c)
      dscrm; //dis = tr * tr - 4 * det

  /**
   * Two decimals for every vector and eigenvalue label; a zero value is special-cased by callers
   * so it never shows as "-0.00".
   */
  private DecimalFormat
      formatter = new DecimalFormat("0.00");

  // rulerh su horizontalne pozicije elemenata, rulerv su vertikalne
  private int
  rulerh1, rulerh2, rulerh3, rulerh4,
  rulerv1, rulerv2, rulerv3, rulerv4,
  rulerh5, rulerh6, rulerh7, rulerh8, rulerh9, rulerh10,
  rulerv5, rulerv6, rulerv7,
  rulerv8, rulerv9, rulerv10, rulerv11, rulerv12,
  rulerh11, rulerh12, rulerh13,
  rulerv13, rulerv14, rulerv15, rulerv16, rulerv17, rulerv18;

  //pointers to the current instance of the class
  public static MathFrame instance;

  /**
   * Null layout: every child is placed by setBounds using the ruler coordinates computed in
   * jbInit.
   */
  JPanel applicationPane;
  MyTextLabel
      label_equationDx = new MyTextLabel(),
      label_equationDy = new MyTextLabel(),
      label_Y2_value = new MyTextLabel(),
      label_Y_value = new MyTextLabel(),
      label_AY2_value = new MyTextLabel(),
      label_AY_value = new MyTextLabel(),
      label_equationL1 = new MyTextLabel(),
      label_equationL2 = new MyTextLabel(),
      label_L1_value = new MyTextLabel(),
      label_L2_value = new MyTextLabel(),
      label_x = new MyTextLabel(),
      label_y = new MyTextLabel(),
      label_Re = new MyTextLabel(),
      label_Im = new MyTextLabel(),
      label_A = new MyTextLabel(),
      label_Y = new MyTextLabel(),
      label_AY = new MyTextLabel();
  JButton
      eigenlinesButton = new JButton(),
      directionFieldButton = new JButton(),
      eigenvaluesButton = new JButton();
  MyJSlider
      a_Slider = new MyJSlider(-3, 3, 0.01, 0.5, 1, "0"),
          b_Slider = new MyJSlider(-3, 3, 0.01, 0.5, 1, "0"),
              c_Slider = new MyJSlider(-3, 3, 0.01, 0.5, 1, "0"),
                  d_Slider = new MyJSlider(-3, 3, 0.01, 0.5, 1, "0"),
                      r_Slider = new MyJSlider(-4, 4, 0.01, 0.5, 1, "0"),
                          theta_Slider = new MyJSlider(0, 2 * Math.PI,
                      0.01, Math.PI / 4, Math.PI / 2, "0");
  MyTextLabel
      label_a_slider = new MyTextLabel("a"),
          label_a_value = new MyTextLabel(),
              label_b_slider = new MyTextLabel("b"),
                  label_b_value = new MyTextLabel(),
                      label_c_slider = new MyTextLabel("c"),
                          label_c_value = new MyTextLabel(),
                              label_d_slider = new MyTextLabel("d"),
                                  label_d_value = new MyTextLabel(),
                                      label_r_slider = new MyTextLabel("r"),
                                          label_r_value = new MyTextLabel(),
                                              label_theta_slider = new
      MyTextLabel(GreekLetter.theta),
                                                  label_theta_value = new
      MyTextLabel();

  /**
   * The number fields get limits of -3 to 3 in initNumberFields; stateChanged keeps each field in
   * step with its slider.
   */
  MyNumberField
      a_Field = new MyNumberField("0.00"),
          b_Field = new MyNumberField("0.00"),
              c_Field = new MyNumberField("0.00"),
                  d_Field = new MyNumberField("0.00");

  MyTextLabel
      label_a_field = new MyTextLabel(),
          label_b_field = new MyTextLabel(),
              label_c_field = new MyTextLabel(),
                  label_d_field = new MyTextLabel();

  /**
   * The first pair frames the a..d number fields as matrix A; the smaller pairs frame the Y and AY
   * value columns in their graph colours.
   */
  MatrixBracket
      leftBracket = new MatrixBracket(true),
          rightBracket = new MatrixBracket(false),
              Y_leftBracket = new MatrixBracket(true),
                  Y_rightBracket = new MatrixBracket(false),
                      AY_leftBracket = new MatrixBracket(true),
                          AY_rightBracket = new MatrixBracket(false);

  /**
   * resultPlane is the main xy-plot and the only component with mouse listeners; resultPlane2
   * stays hidden until eigenvalues are switched on.
   */
  public PlaneFieldChild resultPlane;
  public PlaneFieldChild2 resultPlane2; //plane for eigenvalues

  InvisibleCover cover = new InvisibleCover();

  //pointer to the animation graphics object
  Graphics2D g2d; // vezano za animacioni sloj


  /**
   * Builds the whole interface; the static instance points to the most recently built frame.
   */
  public MathFrame() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    instance = this;

    try {
      jbInit();
    }
    catch (Exception ex) {
      // Any failure during jbInit is printed and the constructor still returns, leaving a partly
      // built frame.
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // The frame holds a single pane with absolute positioning; cover is 776 by 550 and is added
    // before every other child.
    this.setLayout(new BorderLayout());

    this.setBackground(Colors.toolBackground);
    applicationPane = new JPanel();
    applicationPane.setLayout(null);
    applicationPane.setBackground(Colors.toolBackground);
    applicationPane.setForeground(Colors.red);

    cover.setSize(new Dimension(776, 550));
    applicationPane.add(cover);

    resultPlane = new PlaneFieldChild();
    resultPlane2 = new PlaneFieldChild2();

    this.add(applicationPane);

    // Horizontal rulers in pixels: rulerh1 = 60 is the left edge of the main plot area, rulerh2 =
    // 360 its right side, rulerh3 = 597 the eigenvalue column and rulerh4 = 717 its right end; the
    // rest are offsets from these.
    rulerh1 = 60;

    rulerh2 = rulerh1 + 300;
    rulerh3 = rulerh2 + 237;

    rulerh4 = rulerh3 + 120;
    rulerh5 = rulerh1 + 121 + 1;

    rulerh6 = rulerh2 + 31;
    rulerh7 = rulerh4 - 120;

    rulerh8 = rulerh2 + 57;
    rulerh9 = rulerh2 + 94;

    rulerh10 = rulerh9 + 6 ;
    rulerh11 = rulerh9 + 59 ;

    rulerh12 = rulerh9 + 2 + 27;
    rulerh13 = rulerh12 + 63 + 37;

    // Vertical rulers: rulerv1 = 41 is the plot top and rulerv2 = 341 its bottom. The buttons sit
    // on rulerv4 = 365, and the slider rows on rulerv5 = 365 + 19 + 56 - 18 - 20 = 402 and rulerv6
    // = 452.
    rulerv1 = 41;
    rulerv2 = rulerv1 + 300;

    rulerv3 = rulerv1 + 120;
    rulerv4 = rulerv2 + 24;
    rulerv5 = rulerv4 + 19 + 56 - 18 - 20;

    rulerv6 = rulerv5 + 50;
    rulerv7 = rulerv1 + 20;

    rulerv8 = rulerv3 + 27; // pozicija e.value1
    rulerv9 = rulerv8 + 20; //  e.value2

    rulerv10 = rulerv3 + 79 ;
    rulerv11 = rulerv10 + 60;
    rulerv12 = rulerv11 + 38;
    rulerv13 = rulerv7 + 96;
    rulerv14 = rulerv1 + 108;
    rulerv15 = rulerv14 + 16;
    rulerv16 = rulerv13 + 54;
    rulerv17 = rulerv14 + 54;
    rulerv18 = rulerv17 + 16;

    // Only the main plot reports mouse presses and drags to this frame.
    initResultPlane();
    resultPlane.addMouseListener(this);
    resultPlane.addMouseMotionListener(this);
    applicationPane.add(resultPlane);

    initResultPlane2();
    applicationPane.add(resultPlane2);

    initLabels();
    initButtons();
    initSliders();

    initNumberFields();
    initMatrixBrackets();

    // This must follow the init calls, because setLambdaText writes to labels and to resultPlane2.
    // slopeField needs the trace and dterm that setLambdaText has just stored, and DrawVectors
    // then places Y and AY and fills their labels.
    defaultValues(); // daje x, y, a, b, rad, ang, c, d
    slopeField(); // na osnovu vrednosti koje vrati defaultValues()
    DrawVectors(x1, y1); // crtaj Y vektor
  }

  /**
   * These values match the starting values already given to the sliders and number fields, so the
   * controls and the fields agree before any event arrives.
   */
  void defaultValues() {
    x = -0.5;
    y = -0.5;

    a = 2.0;
    b = 1.0;
    c = 1.0;
    d = -1.0;

    // A negative radius points Y opposite to the angle: -0.7071 * cos(pi/4) = -0.5, so Y = (-0.5,
    // -0.5), matching the "-0.50" placeholders set in initLabels.
    rad = -1.0 / java.lang.Math.sqrt(2.0);
    ang = Math.PI / 4;

    PolarToCartesian(rad, ang);
    setLambdaText();
  }

  /**
   * The direction field and eigenlines buttons share the row below the main plot; the eigenvalues
   * button sits in the right column at rulerv10 = 240.
   */
  void initButtons() {
    eigenlinesButton.setUI(new MyButtonUI(eigenlinesButton));
    eigenlinesButton.addActionListener(new
                                       MathFrame_eigenlinesButton_actionAdapter(this));
    eigenlinesButton.setBounds(new Rectangle(rulerh5, rulerv4, 86, 19));
    eigenlinesButton.setFont(Fonts.getLabelFont());
    eigenlinesButton.setBackground(Colors.toolBackground);
    eigenlinesButton.setForeground(Colors.buttonText);
    eigenlinesButton.setText("eigenlines");
    applicationPane.add(eigenlinesButton);

    directionFieldButton.setUI(new MyButtonUI(directionFieldButton));
    directionFieldButton.addActionListener(new
                                           MathFrame_directionFieldButton_actionAdapter(this));
    directionFieldButton.setBounds(new Rectangle(rulerh1, rulerv4, 121, 19));
    directionFieldButton.setFont(Fonts.getLabelFont());
    directionFieldButton.setBackground(Colors.toolBackground);
    directionFieldButton.setForeground(Colors.buttonText);
    directionFieldButton.setText("direction field");
    applicationPane.add(directionFieldButton);

    eigenvaluesButton.setUI(new MyButtonUI(eigenvaluesButton));
    eigenvaluesButton.addActionListener(new
                                        MathFrame_eigenvaluesButton_actionAdapter(this));
    eigenvaluesButton.setBounds(new Rectangle(rulerh3, rulerv10, 96, 19));
    eigenvaluesButton.setFont(Fonts.getLabelFont());
    eigenvaluesButton.setBackground(Colors.toolBackground);
    eigenvaluesButton.setForeground(Colors.buttonText);
    eigenvaluesButton.setText("eigenvalues");
    applicationPane.add(eigenvaluesButton);
  }

  /**
   * The Y and AY value labels start as "-0.50" and are overwritten by setVectorData during jbInit.
   * The lambda labels, Re and Im stay hidden until eigenvalues are switched on.
   */
  void initLabels() {
    label_equationDx.setColor(Colors.textColor);
    label_equationDx.setBounds(new Rectangle(rulerh8, rulerv1, 120, 20));
    label_equationDx.setText("dx/dt = ax + by");
    label_equationDx.alignRight();

    label_equationDy.setColor(Colors.textColor);
    label_equationDy.setBounds(new Rectangle(rulerh8, rulerv7, 120, 20));
    label_equationDy.setText("dy/dt = cx + dy");
    label_equationDy.alignRight();

    // Y2
    label_Y2_value.setColor(Colors.graphRed);
    label_Y2_value.setBounds(new Rectangle(rulerh10, rulerv15, 45 , 15));
    label_Y2_value.setText("-0.50");
    label_Y2_value.alignRight();

    // Y1
    label_Y_value.setColor(Colors.graphRed);
    label_Y_value.setBounds(new Rectangle(rulerh10, rulerv14 , 45, 15));
    label_Y_value.setText("-0.50");
    label_Y_value.alignRight();

    // AY2
    label_AY2_value.setColor(Colors.graphBlue);
    label_AY2_value.setBounds(new Rectangle(rulerh10, rulerv18, 45, 15));
    label_AY2_value.setText("-0.50");
    label_AY2_value.alignRight();

    // AY1
    label_AY_value.setColor(Colors.graphBlue);
    label_AY_value.setBounds(new Rectangle(rulerh10, rulerv17, 45, 15));
    label_AY_value.setText("-0.50");
    label_AY_value.alignRight();

    label_equationL1.setColor(Colors.matrixFieldGreen);
    label_equationL1.setBounds(new Rectangle(rulerh3, rulerv8, 38, 20));
    label_equationL1.setText(new StringBuffer().append(
        GreekLetter.lambda).append("1 = ").toString());
    label_equationL1.setSubscript(1, 1);
    label_equationL1.alignRight();
    label_equationL1.setVisible(false);

    label_L1_value.setColor(Colors.matrixFieldGreen);
    label_L1_value.setBounds(new Rectangle(rulerh3 + 38, rulerv8, 140, 20));
    label_L1_value.alignLeft();
    label_L1_value.setVisible(false);

    label_equationL2.setColor(Colors.matrixFieldGreen);
    label_equationL2.setBounds(new Rectangle(rulerh3, rulerv9, 38, 20));
    label_equationL2.setText(new StringBuffer().append(
        GreekLetter.lambda).append("2 = ").toString());
    label_equationL2.setSubscript(1, 1);
    label_equationL2.alignRight();
    label_equationL2.setVisible(false);

    label_L2_value.setColor(Colors.matrixFieldGreen);
    label_L2_value.setBounds(new Rectangle(rulerh3 + 38, rulerv9, 140, 20));
    label_L2_value.alignLeft();
    label_L2_value.setVisible(false);

    label_x.setColor(Colors.textColor);
    // The axis letters sit just past the right end of the x-axis and above the top of the y-axis.
    label_x.setBounds(new Rectangle(rulerh2 + 7, rulerv1 + 150 -12, 30, 20));
    label_x.setText("x");
    label_x.alignLeft();

    label_y.setColor(Colors.textColor);
    label_y.setBounds(new Rectangle(rulerh1 + 150 - 3, rulerv1 - 7 - 20, 30, 20));
    label_y.setText("y");
    label_y.alignLeft();

    // -------- velike matrice
    label_A.setColor(Colors.textColor);
    // A, Y and AY are right-aligned in a 50-pixel box ending at rulerh9, so the left brackets at
    // rulerh9 follow directly.
    label_A.setBounds(new Rectangle(rulerh9 - 50 ,rulerv16 + 112, 50, 20));
    label_A.setText("A = ");
    label_A.alignRight();

    // prvi vektor
    label_Y.setColor(Colors.graphRed);
    label_Y.setBounds(new Rectangle(rulerh9 - 50, rulerv13, 50, 20));
    label_Y.setText("Y = ");
    label_Y.alignRight();

    // drugi vektor
    label_AY.setColor(Colors.graphBlue);
    label_AY.setBounds(new Rectangle(rulerh9 - 50, rulerv16, 50 , 20));
    label_AY.setText("AY = ");
    label_AY.alignRight();

    label_Re.setColor(Colors.textColor);
    label_Re.setBounds(new Rectangle(rulerh4 + 7, rulerv1 + 60 - 12, 30, 20));
    label_Re.setText("Re");
    label_Re.alignLeft();
    label_Re.setVisible(false);

    label_Im.setColor(Colors.textColor);
    label_Im.setBounds(new Rectangle(rulerh3 + 60 - 8, rulerv1 - 7 - 20, 30, 20));
    label_Im.setText("Im");
    label_Im.alignLeft();
    label_Im.setVisible(false);

    // ******** matrix num fields
    label_a_field.setColor(Colors.textColor);
    label_a_field.setText("a ");
    label_a_field.setBounds(new Rectangle(rulerh12 -15, rulerv11, 15, 20));
    label_a_field.alignRight();

    label_b_field.setColor(Colors.textColor);
    label_b_field.setText("b ");
    label_b_field.setBounds(new Rectangle(rulerh13 -15, rulerv11, 15, 20));
    label_b_field.alignRight();

    label_c_field.setColor(Colors.textColor);
    label_c_field.setText("c ");
    label_c_field.setBounds(new Rectangle(rulerh12 -15, rulerv12, 15, 20));
    label_c_field.alignRight();

    label_d_field.setColor(Colors.textColor);
    label_d_field.setText("d ");
    label_d_field.setBounds(new Rectangle(rulerh13 -15, rulerv12, 15, 20));
    label_d_field.alignRight();

    applicationPane.add(label_equationDx);
    applicationPane.add(label_equationDy);
    applicationPane.add(label_Y2_value);
    applicationPane.add(label_Y_value);
    applicationPane.add(label_AY2_value);
    applicationPane.add(label_AY_value);
    applicationPane.add(label_equationL1);
    applicationPane.add(label_equationL2);
    applicationPane.add(label_L1_value);
    applicationPane.add(label_L2_value);
    applicationPane.add(label_x);
    applicationPane.add(label_y);
    applicationPane.add(label_A);
    applicationPane.add(label_Y);
    applicationPane.add(label_AY);
    applicationPane.add(label_Re);
    applicationPane.add(label_Im);
    applicationPane.add(label_a_field);
    applicationPane.add(label_b_field);
    applicationPane.add(label_c_field);
    applicationPane.add(label_d_field);

    // Caption letters sit 20 pixels left of each slider's constrain x and 17 pixels below its row.
    label_a_slider.setColor(Colors.componentGrey);
    label_a_slider.setText("a");
    label_a_slider.setBounds(new Rectangle(rulerh6 - 20, rulerv5 + 17, 10, 20));
    label_a_slider.alignRight();
    applicationPane.add(label_a_slider);

    label_b_slider.setColor(Colors.componentGrey);
    label_b_slider.setText("b");
    label_b_slider.setBounds(new Rectangle(rulerh7 - 20, rulerv5 + 17, 10, 20));
    label_b_slider.alignRight();
    applicationPane.add(label_b_slider);

    label_c_slider.setColor(Colors.componentGrey);
    label_c_slider.setText("c");
    label_c_slider.setBounds(new Rectangle(rulerh6 - 20, rulerv6 + 17, 10, 20));
    label_c_slider.alignRight();
    applicationPane.add(label_c_slider);

    label_d_slider.setColor(Colors.componentGrey);
    label_d_slider.setText("d");
    label_d_slider.setBounds(new Rectangle(rulerh7 - 20, rulerv6 + 17, 10, 20));
    label_d_slider.alignRight();
    applicationPane.add(label_d_slider);

    label_r_slider.setColor(Colors.componentGrey);
    label_r_slider.setText("r");
    label_r_slider.setBounds(new Rectangle(rulerh1 - 20, rulerv5 + 17, 10, 20));
    label_r_slider.alignRight();
    applicationPane.add(label_r_slider);

    label_theta_slider.setColor(Colors.componentGrey);
    label_theta_slider.setText(GreekLetter.theta);
    label_theta_slider.setSymbolFont(0, 1);
    label_theta_slider.setBounds(new Rectangle(rulerh1 - 20, rulerv6 + 17, 10, 20));
    label_theta_slider.alignRight();
    applicationPane.add(label_theta_slider);
  }

  /**
   * Each slider gets its starting value before addChangeListener, so building the interface raises
   * no stateChanged; a..d and rad, ang are assigned later by defaultValues.
   */
  void initSliders() {
    a_Slider.setBackground(Colors.toolBackground);
    a_Slider.setForeground(Colors.sliderLabels);
    a_Slider.setFont(new Font(this.getFontName(), Font.PLAIN, 10));
    a_Slider.setDoubleValue(2.0);
    a_Slider.setLabelSpacing(1f);
    a_Slider.setClickSnapValue(.25F);
    a_Slider.constrain(rulerh6 - 10, rulerv5, 36, 12, 10);
    a_Slider.addValueLabel(label_a_value);

    label_a_value.setColor(Colors.componentGrey);
    label_a_value.setNumberFormat("0.00");
    // The value label is placed from the slider's bounds, so constrain must run before this line.
    label_a_value.setBounds(new Rectangle(a_Slider.getX() +
                                             a_Slider.getWidth(), rulerv5 + 17,
                                             50, 20));
    applicationPane.add(label_a_value);
    applicationPane.add(a_Slider);
    a_Slider.addChangeListener(this);


    b_Slider.setBackground(Colors.toolBackground);
    b_Slider.setForeground(Colors.sliderLabels);
    b_Slider.setFont(new Font(this.getFontName(), Font.PLAIN, 10));
    b_Slider.setDoubleValue(1.0);;
    b_Slider.setLabelSpacing(1f);
    b_Slider.setClickSnapValue(.25F);
    b_Slider.constrain(rulerh7 - 10, rulerv5, 36, 12, 10);
    b_Slider.addValueLabel(label_b_value);

    label_b_value.setColor(Colors.componentGrey);
    label_b_value.setNumberFormat("0.00");
    label_b_value.setBounds(new Rectangle(b_Slider.getX() +
                                             b_Slider.getWidth(),
                                             rulerv5 + 17, 50, 20));
    applicationPane.add(label_b_value);
    applicationPane.add(b_Slider);
    b_Slider.addChangeListener(this);


    c_Slider.setBackground(Colors.toolBackground);
    c_Slider.setForeground(Colors.sliderLabels);
    c_Slider.setFont(new Font(this.getFontName(), Font.PLAIN, 10));
    c_Slider.setDoubleValue(1.0);
    c_Slider.setLabelSpacing(1f);
    c_Slider.setClickSnapValue(.25F);
    c_Slider.constrain(rulerh6 - 10, rulerv6, 36, 12, 10);
    c_Slider.addValueLabel(label_c_value);

    label_c_value.setColor(Colors.componentGrey);
    label_c_value.setNumberFormat("0.00");
    label_c_value.setBounds(new Rectangle(c_Slider.getX() +
                                             c_Slider.getWidth(),
                                             rulerv6 + 17, 50, 20));
    applicationPane.add(label_c_value);
    applicationPane.add(c_Slider);
    c_Slider.addChangeListener(this);


    d_Slider.setBackground(Colors.toolBackground);
    d_Slider.setForeground(Colors.sliderLabels);
    d_Slider.setFont(new Font(this.getFontName(), Font.PLAIN, 10));
    d_Slider.setDoubleValue(-1);;
    d_Slider.setLabelSpacing(1f);
    d_Slider.setClickSnapValue(.25F);
    d_Slider.constrain(rulerh7 - 10, rulerv6, 36, 12, 10);
    d_Slider.addValueLabel(label_d_value);

    label_d_value.setColor(Colors.componentGrey);
    label_d_value.setNumberFormat("0.00");
    label_d_value.setBounds(new Rectangle(d_Slider.getX() +
                                             d_Slider.getWidth(),
                                             rulerv6 + 17, 50, 20));
    applicationPane.add(label_d_value);
    applicationPane.add(d_Slider);
    d_Slider.addChangeListener(this);


    r_Slider.setBackground(Colors.toolBackground);
    r_Slider.setForeground(Colors.sliderLabels);
    r_Slider.setFont(new Font(this.getFontName(), Font.PLAIN, 10));
    r_Slider.setDoubleValue( -1 / Math.sqrt(2.0));
    r_Slider.setLabelSpacing(1f);
    r_Slider.setClickSnapValue(.5F);
    r_Slider.constrain(rulerh1 - 10, rulerv5, 36, 12, 10);
    r_Slider.addValueLabel(label_r_value);

    label_r_value.setColor(Colors.componentGrey);
    label_r_value.setNumberFormat("0.00");
    label_r_value.setBounds(new Rectangle(r_Slider.getX() +
                                             r_Slider.getWidth(),
                                             rulerv5 + 17, 50, 20));
    applicationPane.add(label_r_value);
    applicationPane.add(r_Slider);
    r_Slider.addChangeListener(this);

    theta_Slider.setBackground(Colors.toolBackground);
    theta_Slider.setForeground(Colors.sliderLabels);
    theta_Slider.setFont(new Font(this.getFontName(), Font.PLAIN, 10));
    theta_Slider.setDoubleValue(Math.PI / 4);;
    // The theta slider is labelled every pi/2 using the custom label table built below.
    theta_Slider.setLabelSpacing(Math.PI / 2);
    theta_Slider.setClickSnapValue(.25F);
    theta_Slider.constrain(rulerh1 - 10, rulerv6, 36, 12, 25);
    theta_Slider.addValueLabel(label_theta_value);

    label_theta_value.setColor(Colors.componentGrey);
    label_theta_value.setNumberFormat("0.00");
    label_theta_value.setBounds(new Rectangle(theta_Slider.getX() +
                                                 theta_Slider.getWidth(),
                                                 rulerv6 + 17, 50, 20));
    applicationPane.add(label_theta_value);
    applicationPane.add(theta_Slider);
    theta_Slider.addChangeListener(this);

    // Keys are the slider's own integer positions at which the five labels 0, pi/2, pi, 3pi/2 and
    // 2pi are placed.
    Dictionary table = new Hashtable();
    MyTextLabel l;

    l = new MyTextLabel(true);
    l.setFont(Fonts.getSliderLabelFont());
    l.setForeground(Colors.sliderLabels);
    l.setSlider(true);
    l.setText("0");
    table.put(new Integer(0), l);

    l = new MyTextLabel(true);
    l.setFont(Fonts.getSliderLabelFont());
    l.setForeground(Colors.sliderLabels);
    l.setSlider(true);
    l.setText(new StringBuffer().append(GreekLetter.pi).append("/2").toString());
    l.setSymbolFont(0, 1);
    table.put(new Integer(166), l);

    l = new MyTextLabel(true);
    l.setFont(Fonts.getSliderLabelFont());
    l.setForeground(Colors.sliderLabels);
    l.setSlider(true);
    l.setText(GreekLetter.pi);
    l.setSymbolFont(0, 1);
    table.put(new Integer(318), l);

    l = new MyTextLabel(true);
    l.setFont(Fonts.getSliderLabelFont());
    l.setForeground(Colors.sliderLabels);
    l.setSlider(true);
    l.setText(new StringBuffer().append("3").append(GreekLetter.pi).append("/2").toString());
    l.setSymbolFont(1, 1);
    table.put(new Integer(472), l);

    l = new MyTextLabel(true);
    l.setFont(Fonts.getSliderLabelFont());
    l.setForeground(Colors.sliderLabels);
    l.setSlider(true);
    l.setText(new StringBuffer().append("2").append(GreekLetter.pi).toString());
    l.setSymbolFont(1, 1);
    table.put(new Integer(628), l);

    theta_Slider.setLabelTable(table);
    theta_Slider.repaint();

  }

  /**
   * The fields are given their values before their listeners are added, so startup raises no field
   * event. The limits -3..3 match the range of the matrix sliders.
   */
  void initNumberFields() {
    a_Field.setBounds(new Rectangle(rulerh12, rulerv11, 63, 21));
    a_Field.setBackground(Colors.toolBackground);
    a_Field.setForeground(Colors.textColor);
    a_Field.setMinimum( -3);
    a_Field.setMaximum(3);
    a_Field.setValue(2.0);
    a_Field.setActionOnKeyReleased(false);
    a_Field.addChangeListener(this);
    applicationPane.add(a_Field);

    b_Field.setBounds(new Rectangle(rulerh13, rulerv11, 63, 21));
    b_Field.setBackground(Colors.toolBackground);
    b_Field.setForeground(Colors.textColor);
    b_Field.setMinimum( -3);
    b_Field.setMaximum(3);
    b_Field.setValue(1.0);
    b_Field.setActionOnKeyReleased(false);
    b_Field.addChangeListener(this);
    applicationPane.add(b_Field);

    c_Field.setBounds(new Rectangle(rulerh12, rulerv12, 63, 21));
    c_Field.setBackground(Colors.toolBackground);
    c_Field.setForeground(Colors.textColor);
    c_Field.setMinimum( -3);
    c_Field.setMaximum(3);
    c_Field.setValue(1.0);
    c_Field.setActionOnKeyReleased(false);
    c_Field.addChangeListener(this);
    applicationPane.add(c_Field);

    d_Field.setBounds(new Rectangle(rulerh13, rulerv12, 63, 21));
    d_Field.setBackground(Colors.toolBackground);
    d_Field.setForeground(Colors.textColor);
    d_Field.setMinimum( -3);
    d_Field.setMaximum(3);
    d_Field.setValue( -1.0);
    d_Field.setActionOnKeyReleased(false);
    d_Field.addChangeListener(this);
    applicationPane.add(d_Field);
  }

  void initMatrixBrackets() {
    leftBracket.setBounds(new Rectangle(rulerh9, rulerv10 + 55, 6, 69));
    leftBracket.setForeground(Colors.componentGrey);
    applicationPane.add(leftBracket);

    // The right bracket sits 17 pixels past the right edge of the d field (rulerh13 + 63), less
    // its own 6-pixel width.
    rightBracket.setBounds(new Rectangle(rulerh13 + 63 + 17 - 6, rulerv10 + 55, 6, 69));
    rightBracket.setForeground(Colors.componentGrey);
    applicationPane.add(rightBracket);

    Y_leftBracket.setBounds(new Rectangle(rulerh9, rulerv14, 6, 35));
    Y_leftBracket.setForeground(Colors.graphRed);
    applicationPane.add(Y_leftBracket);

    Y_rightBracket.setBounds(new Rectangle(rulerh11 - 4, rulerv14, 6, 35));
    Y_rightBracket.setForeground(Colors.graphRed);
    applicationPane.add(Y_rightBracket);

    AY_leftBracket.setBounds(new Rectangle(rulerh9, rulerv17, 6, 35));
    AY_leftBracket.setForeground(Colors.graphBlue);
    applicationPane.add(AY_leftBracket);

    AY_rightBracket.setBounds(new Rectangle(rulerh11 - 4, rulerv17, 6, 35));
    AY_rightBracket.setForeground(Colors.graphBlue);
    applicationPane.add(AY_rightBracket);
  }

  /**
   * The main plot spans -3..3 on both axes with a grid, labels and major ticks at every unit. The
   * animation graphics fetched here is refetched in each slopeField call.
   */
  void initResultPlane() {
    resultPlane.setXMinimum( -3);
    resultPlane.setXMaximum(3);
    resultPlane.setYMinimum( -3);
    resultPlane.setYMaximum(3);

    resultPlane.setXGrid(1f);
    resultPlane.setYGrid(1f);

    resultPlane.setXLabel(1f);
    resultPlane.setYLabel(1f);

    resultPlane.setXMajorTick(1f);
    resultPlane.setYMajorTick(1f);

    resultPlane.setXMinorTick(0f);
    resultPlane.setYMinorTick(0f);
    resultPlane.setXLabelNumberFormat("0");
    resultPlane.setYLabelNumberFormat("0");
    resultPlane.setMargins(7, 30, 20, 7);
    resultPlane.setFont(new Font(this.getFontName(), Font.PLAIN, 10));
    resultPlane.getYAxisLabel().setText("");
    resultPlane.setXAxisLabelString("");

    resultPlane.setBounds(new Rectangle(rulerh1 - 30, rulerv1 - 7, 337, 327));
    g2d = (Graphics2D)this.resultPlane.getAnimationGraphics();
  }

  /**
   * The eigenvalue plot spans -6..6, labelled every 2 units with minor ticks at each unit, and
   * starts hidden.
   */
  void initResultPlane2() {
    resultPlane2.setXMinimum( -6);
    resultPlane2.setXMaximum(6);
    resultPlane2.setYMinimum( -6);
    resultPlane2.setYMaximum(6);

    resultPlane2.setXGrid(1f);
    resultPlane2.setYGrid(1f);

    resultPlane2.setXLabel(2f);
    resultPlane2.setYLabel(2f);

    resultPlane2.setXMajorTick(2f);
    resultPlane2.setYMajorTick(2f);

    resultPlane2.setXMinorTick(1f);
    resultPlane2.setYMinorTick(1f);
    resultPlane2.setXLabelNumberFormat("0");
    resultPlane2.setYLabelNumberFormat("0");
    resultPlane2.setMargins(7, 30, 20, 7);
    resultPlane2.setFont(new Font(this.getFontName(), Font.PLAIN, 10));
    resultPlane2.getYAxisLabel().setText("");
    resultPlane2.setXAxisLabelString("");

    resultPlane2.setBounds(new Rectangle(rulerh3 - 30, rulerv1 - 7, 157, 147));
    resultPlane2.setVisible(false);
  }

  /**
   * dx and dy give A times (x, y), the right-hand side of the system shown in the equation labels.
   * With the defaults, at (1, 0) they give (2, 1).
   */
  public double dx(double x, double y) {
    return a * x + b * y;
  }

  public double dy(double x, double y) {
    return c * x + d * y;
  }

  /**
   * The result goes into the fields x1 and y1, not a return value; the parameters shadow the rad
   * and ang fields.
   */
  public void PolarToCartesian(double rad, double ang) {
    x1 = rad * java.lang.Math.cos(ang);
    y1 = rad * java.lang.Math.sin(ang);
  }

  /**
   * Order matters: LinearParams refreshes trace, dterm and complex before DrawVectors redraws the
   * eigenlines, and setLambdaText then updates the eigenvalue labels and plot.
   */
  public void MatrixSliderAction() {
    LinearParams();

    DrawVectors(x1, y1);
    setLambdaText();
  }

  /**
   * With the defaults a = 2, b = 1, c = 1, d = -1: trace = 1, dterm = -2 - 1 = -3 and dscrm = 1 +
   * 12 = 13, so complex is false.
   */
  public void LinearParams() {
    trace = a + d;
    dterm = a * d - b * c;
    dscrm = trace * trace - 4 * dterm;

    if (dscrm < 0)
      complex = true;
    else
      complex = false;
  }

  /**
   * Same formula as dscrm in LinearParams, computed from arguments without touching fields; trace
   * 1 and dterm -3 give 13.
   */
  public double fDsc(double trace, double dterm) {
    return trace * trace - (4 * dterm);
  }

  /**
   * The slope field is redrawn first because its animation layer is recreated; the vectors and
   * their labels follow.
   */
  public void DrawVectors(double x1, double y1) {
    slopeField(); // jednim delom ona nacrta direction field
    DisplayVectors(x1, y1);
    setVectorData(x1, y1);
  }

  /**
   * Like DrawVectors, this calls slopeField, because an eigenline may follow the Y vector when A
   * is a multiple of the identity.
   */
  public void DrawVectorsPolar(double rad, double ang) {
    // Updates x1 and y1 from the polar pair before anything is drawn.
    PolarToCartesian(rad, ang);
    slopeField();
    DisplayVectors(x1, y1);
    setVectorData(x1, y1);
  }

  /**
   * The second endpoint is Y + AY, so the AY arrow starts at Y's tip. With Y = (-0.5, -0.5) and
   * the defaults, AY = (-1.5, 0) and the endpoint is (-2.0, -0.5).
   */
  public void DisplayVectors(double x1, double y1) {
    double x2 = a * x1 + b * y1 + x1;
    double y2 = c * x1 + d * y1 + y1;

    resultPlane.setX1(x1);
    resultPlane.setY1(y1);
    resultPlane.setX2(x2);
    resultPlane.setY2(y2);

    resultPlane.repaint();
  }

  public void itemStateChanged(ItemEvent e) {

  }

  /**
   * Each source is tested separately with ==, so one event runs only the branch for the component
   * that raised it.
   */
  public void stateChanged(ChangeEvent e) {
    if (e.getSource() == a_Slider) {
      // While a field is pushing its value into this slider, the slider's change is ignored here;
      // the field branch below sets the entry and recomputes instead.
      if (! (upolju)) {
        a = a_Slider.getDoubleValue();
        a_Field.setValue(a);
        MatrixSliderAction();
      }
    }

    if (e.getSource() == b_Slider) {
      if (! (upolju)) {
        b = b_Slider.getDoubleValue();
        b_Field.setValue(b);
        MatrixSliderAction();
      }
    }

    if (e.getSource() == c_Slider) {
      if (! (upolju)) {
        c = c_Slider.getDoubleValue();
        c_Field.setValue(c);
        MatrixSliderAction();
      }
    }

    if (e.getSource() == d_Slider) {
      if (! (upolju)) {
        d = d_Slider.getDoubleValue();
        d_Field.setValue(d);
        MatrixSliderAction();
      }
    }

    // r and theta change only rad or ang and leave the matrix alone, so no eigenvalue
    // recomputation is needed.
    if (e.getSource() == r_Slider) {
      rad = r_Slider.getDoubleValue();
      DrawVectorsPolar(rad, ang);
    }

    if (e.getSource() == theta_Slider) {
      ang = theta_Slider.getDoubleValue();
      DrawVectorsPolar(rad, ang);
    }

    if (e.getSource() == a_Field) {
      // upolju brackets the slider update so the slider branch above skips its write-back. The
      // field value is then read again for the entry.
      upolju = true;
      a_Slider.setDoubleValue(a_Field.getValue());
      upolju = false;
      a = a_Field.getValue();
      MatrixSliderAction();
    }

    if (e.getSource() == b_Field) {
      upolju = true;
      b_Slider.setDoubleValue(b_Field.getValue());
      upolju = false;
      b = b_Field.getValue();
      MatrixSliderAction();
    }

    if (e.getSource() == c_Field) {
      upolju = true;
      c_Slider.setDoubleValue(c_Field.getValue());
      upolju = false;
      c = c_Field.getValue();
      MatrixSliderAction();
    }

    if (e.getSource() == d_Field) {
      upolju = true;
      d_Slider.setDoubleValue(d_Field.getValue());
      upolju = false;
      d = d_Field.getValue();
      MatrixSliderAction();
    }
  }

  // ++++++++++++++++++++ slope field

  private void slopeField() {
    // Recreates the animation layer, so the graphics object must be fetched again; drawing on the
    // previous one would not reach the new layer.
    this.resultPlane.recreateAnimationLayer();
    g2d = (Graphics2D)this.resultPlane.getAnimationGraphics();

    // Sample points lie every 30 pixels, starting half a step (15 px) inside the plot edges, so no
    // arrow is clipped at the border.
    if (directionField) {
      double vx, vy, dx, dy, vctang;
      int wx, wy, ca, sa, vsize = 12, step = 30, hstep = 15;

      g2d.setColor(Colors.graphGrey);

      for (wy = resultPlane.yd2i(resultPlane.getYMaximum()) + hstep;
           wy <= resultPlane.yd2i(resultPlane.getYMinimum()) - hstep; wy += step) {
        for (wx = resultPlane.xd2i(resultPlane.getXMinimum()) + hstep;
             wx <= resultPlane.xd2i(resultPlane.getXMaximum()) - hstep;
             wx += step) {
          // Each pixel grid point is converted to data coordinates, and A is applied there.
          vx = resultPlane.xi2d(wx);
          vy = resultPlane.yi2d(wy);
          dx = dx(vx, vy);
          dy = dy(vx, vy);

          // The zero vector has no direction, so at equilibrium points no arrow is drawn.
          if (dx != 0 || dy != 0) {
            // The angle is taken in screen space: x is scaled by the plot's aspect and y is
            // negated because pixel y grows downward. This keeps the arrow parallel to the vector
            // as it is displayed.
            vctang = PlaneFieldChild.angle(dx * this.resultPlane.getAspect(), -dy);

            // Every arrow has the same 12-pixel length whatever the size of A times (x, y); only
            // its direction carries information.
            sa = (int)Math.round(vsize * Math.sin(vctang));
            ca = (int)Math.round(vsize * Math.cos(vctang));

            // The arrow tip is converted back to data coordinates because paintVector takes data
            // coordinates.
            double wvx1 = resultPlane.xi2d(wx + ca);
            double wvy1 = resultPlane.yi2d(wy + sa);

            resultPlane.paintVector(g2d, vx, vy, wvx1, wvy1, 3);
          }
        } // wx
      } // wy
    } // direction field
    // Eigenlines are drawn on the same freshly created layer, after the arrows, so they appear on
    // top.
    EigenLines();

    resultPlane.repaint();
  } // slopeField

  // ******** line for eigenlines *******
  private void EigenLines() {
    if (eLines) {
      double m1 = NAN;
      double m2 = NAN;
      // The discriminant is recomputed from the stored trace and dterm, so those fields must
      // already be current.
      double dscrm = trace * trace - 4 * dterm;
      // vertikalna linija ima slope + - beskonacno, pa provera

      if (dscrm < 0) { // kompleksne
        m1 = m2 = NAN;
      } else if (dscrm == 0) { // dvostruka svojstvena vrednost
        if (c != 0) {
          if (d - a != 0) {
            m1 = m2 = ( -2 * c) / (d - a);
          } else {
            m1 = m2 = vertical;
          }
        } else if (c == 0) {
          // With c = 0 and b != 0 the eigenvector is (1, 0), so the line is horizontal.
          if (b != 0) {
            m1 = m2 = 0;
          } else if (b == 0) {
            // Here b = c = 0 and a = d, so A is a multiple of the identity and every vector is an
            // eigenvector. The line is drawn through Y itself, which is why moving Y with the
            // polar sliders redraws the slope field.
            if (x1 != 0) {
              m1 = m2 = y1 / x1;
            } else {
              m1 = m2 = vertical;
            }
          }
        }
      } else if (dscrm > 0) {
        // Two real eigenvalues. From the second row, c + d*m = lambda*m.
        if (dterm != 0) {
          if (c != 0) {
            // This slope belongs to lambda = (trace - sqrt(dscrm)) / 2. With the defaults, m1 = -2
            // / (-3 + 3.606) = -3.30 for lambda = -1.30, and m2 = -2 / (-3 - 3.606) = 0.30 for
            // lambda = 2.30.
            double denom = d - a + java.lang.Math.sqrt(dscrm);
            if (denom != 0) {
              m1 = ( -2 * c) / denom;
            } else {
              m1 = vertical;
            }
            denom = d - a - Math.sqrt(dscrm);
            if (denom != 0) {
              m2 = ( -2 * c) / denom;
            } else {
              m2 = vertical;
            }
          } else if (c == 0) {
            // With c = 0, A is upper triangular: (1, 0) belongs to a, and the first row gives m =
            // (d - a) / b for d.
            m1 = 0;
            if (b != 0) {
              m2 = (d - a) / b;
            } else if (b == 0) {
              m2 = vertical;
            }
          }
        } else if (dterm == 0) {
          // One eigenvalue is 0 and the other equals trace. For 0, c + d*m = 0 gives m1 = -c / d;
          // for trace, with ad = bc, the second row reduces to m2 = c / a.
          if (trace != 0) {
            if (c != 0) {
              if (d != 0) {
                m1 = -c / d;
              } else {
                m1 = vertical;
              }
              if (a != 0) {
                m2 = c / a;
              } else {
                m2 = vertical;
              }
            } else if (c == 0) {
              // With c = 0 and d != 0, a zero determinant forces a = 0. The horizontal line
              // belongs to 0, and the first row gives m2 = d / b for d.
              if (d != 0) {
                m1 = 0;
                if (b != 0) {
                  m2 = d / b;
                } else if (b == 0) {
                  m2 = vertical;
                }
              } else if (d == 0) {
                // With c = d = 0 the eigenvalues are a and 0: the horizontal line belongs to a,
                // and a + b*m = 0 gives the line for 0.
                m1 = 0;
                if (b != 0) {
                  m2 = a / - b;
                } else if (b == 0) {
                  m2 = vertical;
                }
              }
            }
          } else if (trace == 0) {
            if (c != 0) {
              m1 = m2 = a / c;
            } else if (c == 0) {
              if (b != 0) {
                m1 = m2 = 0;
              } else if (b == 0) {
                m1 = m2 = NAN;
              }
            }
          }
        }
      }
      // Nothing is drawn for complex eigenvalues or when a slope stays NAN. The second line is
      // skipped when both slopes are equal, as in the repeated case.
      if (! (complex) && m1 != NAN && m2 != NAN) {
        g2d.setColor(Colors.matrixFieldGreen);
        // The intercept is 0 because every eigenline passes through the origin. LinearClip leaves
        // its result in lx1..ly2, so drawLine must follow it directly.
        LinearClip(m1, 0, x);
        resultPlane.drawLine(g2d, lx1, ly1, lx2, ly2);
        if (m2 != m1) {
          LinearClip(m2, 0, x);
          resultPlane.drawLine(g2d, lx1, ly1, lx2, ly2);
        }
      }
    }
  }

  // ***** clip lines *****
  public void LinearClip(double m, double b, double x) {
    //  clip y = m * x + b;
    double x1, x2, y1, y2;
    // The line y = m*x + b is first met with the plot's top and bottom edges, then any x outside
    // the plot is pulled back to the side edge, with y recomputed there. Example: m = 0.30, b = 0
    // on -3..3 gives x = 10 and -10, clamped to 3 and -3 with y = 0.90 and -0.90.
    if (m != 0) {
      y1 = resultPlane.getYMaximum();
      y2 = resultPlane.getYMinimum();

      // using
      // y = mx + b;--> y - b = mx -> x = (y - b) / m;
      x1 = (y1 - b) / m;
      x2 = (y2 - b) / m;

      if (x1 < resultPlane.getXMinimum()) {
        x1 = resultPlane.getXMinimum();
        y1 = m * x1 + b;

      } else if (x1 > resultPlane.getXMaximum()) {
        x1 = resultPlane.getXMaximum();
        y1 = m * x1 + b;
      }

      if (x2 < resultPlane.getXMinimum()) {
        x2 = resultPlane.getXMinimum();
        y2 = m * x2 + b;

      } else if (x2 > resultPlane.getXMaximum()) {
        x2 = resultPlane.getXMaximum();
        y2 = m * x2 + b;
      }
    } else if (m == 0) { // horizontal line
      y1 = y2 = b;
      x1 = resultPlane.getXMinimum();
      x2 = resultPlane.getXMaximum();
    } else { // vertical line
      y1 = resultPlane.getYMinimum();
      y2 = resultPlane.getYMaximum();
      x1 = x2 = x;
    }

    // The result always runs from left to right, with the y values swapped along with their x
    // values.
    if (x1 > x2) { // make lx1 left point and lx2 right point
      lx1 = x2;
      lx2 = x1;
      ly1 = y2;
      ly2 = y1;
    } else {
      lx1 = x1;
      lx2 = x2;
      ly1 = y1;
      ly2 = y2;
    }

    // A final clamp keeps both y values inside the plot, for slopes so steep that clamping x
    // pushed y past an edge.
    ly1 = Math.min(Math.max(ly1, resultPlane.getYMinimum()),
                      resultPlane.getYMaximum());
    ly2 = Math.min(Math.max(ly2, resultPlane.getYMinimum()),
                      resultPlane.getYMaximum());
  }

  // Interakcija
  void eigenlinesButton_actionPerformed(ActionEvent e) {
    // Toggles the eigenlines and redraws the layer so they appear or disappear at once.
    eLines = !eLines;
    slopeField();
  }

  void directionFieldButton_actionPerformed(ActionEvent e) {
    directionField = !directionField;
    slopeField();
  }

  /**
   * Only hiding redraws the slope field. Showing just makes the eigenvalue plot and labels
   * visible, using what setLambdaText last wrote.
   */
  void eigenvaluesButton_actionPerformed(ActionEvent e) {
    eValues = !eValues;
    if (! (eValues)) {
      slopeField();
    }

    resultPlane2.setVisible(eValues);
    label_Im.setVisible(eValues);
    label_Re.setVisible(eValues);

    label_L1_value.setVisible(eValues);
    // When dscrm is 0 there is one repeated eigenvalue, labelled "lambda =", so the second line
    // stays hidden.
    label_L2_value.setVisible(eValues && dscrm != 0);
    label_equationL1.setVisible(eValues);
    label_equationL2.setVisible(eValues && dscrm != 0);
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {

  }

  /**
   * A drag starts only if the press lands strictly inside the plotted data range. Calling
   * mouseDragged at once lets a single click move Y.
   */
  public void mousePressed(MouseEvent e) {
    double mouse_x = resultPlane.xi2d(e.getPoint().x),
        mouse_y = resultPlane.yi2d(e.getPoint().y);

    if (mouse_x > resultPlane.getXMinimum()
           && mouse_x < resultPlane.getXMaximum()
           && mouse_y > resultPlane.getYMinimum() && mouse_y < resultPlane.
           getYMaximum()) {
      enableDrag = true;
      mouseDragged(e);
    }
  }

  public void mouseReleased(MouseEvent e) {
    enableDrag = false;
  }

  /**
   * Positions are converted to data coordinates before the check; moves without a prior press
   * inside the plot are ignored.
   */
  public void mouseDragged(MouseEvent e) {
    double mouse_x = resultPlane.xi2d(e.getPoint().x);
    double mouse_y = resultPlane.yi2d(e.getPoint().y);

    if (enableDrag) {
      x = mouse_x;
      y = mouse_y;

      w1MouseDrag(x, y);
    }
  }

  public void mouseMoved(MouseEvent e) {

  }

  /**
   * Mouse positions become polar values so the sliders can follow. Unlike DrawVectorsPolar, this
   * method does not call slopeField.
   */
  public void w1MouseDrag(double x, double y) {
    // Positions within 0.02 of an axis snap onto it, making exact axis vectors easy to reach.
    if (Math.abs(x) <= 0.02)
      x = 0;

    if (Math.abs(y) <= 0.02)
      y = 0;

    rad = java.lang.Math.sqrt( (x * x) + (y * y));
    // The length is capped at the plot's y maximum (3 here), so Y cannot leave the plot along a
    // diagonal.
    rad = Math.min(rad, resultPlane.getYMaximum());

    // The zero vector has no direction, so the angle is set to 0 instead of asking angle() for
    // one.
    if (x == 0 && y == 0) {
      ang = 0.0;
    } else {
      ang = PlaneFieldChild.angle(x, y);
    }
    PolarToCartesian(rad, ang);
    DisplayVectors(x1, y1);
    setVectorData(x1, y1);

    double slideang;

    // The theta slider covers 0..2pi, so negative angles are shifted up: -pi/2 becomes 3pi/2.
    if (ang >= 0) {
      slideang = ang;
    } else {
      slideang = ang + (Math.PI * 2);
    }
    slideang %= 2 * Math.PI;

    // An angle that rounds to 2pi within 0.001 is shown as 0, so both ends of the slider are not
    // used for the same direction.
    if (Math.abs(slideang - 2 * Math.PI) < .001) {
      slideang = 0;
    }
    // The sliders are updated after Y has been drawn; any stateChanged they raise sees the rad and
    // ang already stored.
    theta_Slider.setDoubleValue(slideang);
    r_Slider.setDoubleValue(rad);

  }

  /**
   * Fills the Y and AY value labels; a..d come from the fields.
   */
  private void setVectorData(double x, double y) {
    // a i b su globalne promenljive, ne prosledjuju se
    label_Y_value.setText(formatter.format(x));
    label_Y2_value.setText(formatter.format(y));

    double x0 = a * x + b * y;
    double y0 = c * x + d * y;

    // Values with a magnitude of 10 or more would not fit the 45-pixel label, so "****" is shown.
    // An exact 0, including -0.0, is written as "0.00" to avoid a minus sign.
    if (Math.abs(x0) < 10) {
      if (x0 == 0) {
        label_AY_value.setText("0.00");
      } else {
        label_AY_value.setText(formatter.format(x0));
      }
    } else {
      label_AY_value.setText("****");
    }

    if (Math.abs(y0) < 10) {
      if (y0 == 0) {
        label_AY2_value.setText("0.00");
      } else {
        label_AY2_value.setText(formatter.format(y0));
      }
    } else {
      label_AY2_value.setText("****");
    }
  }

  // ***** izracunavanje svojstvenih vrednosti i vektora i pravaca

  private void setLambdaText() { // a b c d globalne promenljive
    // Recomputes the invariants itself, so it does not rely on LinearParams having run first.
    trace = a + d;
    dterm = a * d - b * c;
    dscrm = trace * trace - 4 * dterm;

    double lam1 = 0, lam2 = 0;

    // Real eigenvalues. Non-negative values get a leading space so their digits line up with those
    // of negative values shown with a minus sign.
    if (dscrm >= 0) {
      double sqrtDscrm = Math.sqrt(dscrm);
      if (dscrm == 0) {
        // Repeated root: both eigenvalues equal trace / 2, the caption becomes "lambda =", and the
        // second line is hidden.
        lam1 = lam2 = trace / 2;
        if (lam1 < 0) {
          label_L1_value.setText(formatter.format(lam1));
        } else if (lam1 == 0) {
          label_L1_value.setText(" 0.00");
        } else {
          label_L1_value.setText(new StringBuffer().append(" ").
                                 append(formatter.format(lam1)).toString());
        }
        label_equationL1.setText(new StringBuffer().append(
            GreekLetter.lambda).append(" = ").toString());
        label_equationL2.setVisible(false);
        label_L2_value.setVisible(false);
      } else if (dscrm > 0) {
        label_equationL1.setText(new StringBuffer().append(
            GreekLetter.lambda).append("1 = ").toString());
        label_equationL1.setSubscript(1, 1);
        // With the defaults, sqrt(13) = 3.606 gives lam1 = 2.30 and lam2 = -1.30, shown as " 2.30"
        // and "-1.30".
        lam1 = (trace + sqrtDscrm) / 2;
        lam2 = (trace - sqrtDscrm) / 2;
        if (lam1 < 0) {
          label_L1_value.setText(formatter.format(lam1));
        } else if (lam1 == 0) {
          label_L1_value.setText(" 0.00");
        } else {
          label_L1_value.setText(new StringBuffer().append(" ").
                                 append(formatter.format(lam1)).toString());
        }
        if (lam2 < 0) {
          label_L2_value.setText(formatter.format(lam2));
        } else if (lam2 == 0) {
          label_L2_value.setText(" 0.00");
        } else {
          label_L2_value.setText(new StringBuffer().append(" ").
                                 append(formatter.format(lam2)).toString());
        }
        // The second line is shown only while the eigenvalue display is on, so changing the matrix
        // while it is hidden does not reveal it.
        label_equationL2.setVisible(eValues);
        label_L2_value.setVisible(eValues);
      }
      resultPlane2.setCmplx(false);
    } else {
      // Complex case: lam1 holds the real part trace / 2 and lam2 holds the imaginary magnitude
      // sqrt(-dscrm) / 2. For trace 0 and dterm 1 that gives 0.00 - 1.00i and 0.00 + 1.00i.
      lam1 = trace / 2;
      lam2 = Math.sqrt( -dscrm) / 2;

      resultPlane2.setCmplx(true);

      label_equationL1.setText(new StringBuffer().append(
          GreekLetter.lambda).append("1 = ").toString());
      label_equationL1.setSubscript(1, 1);
      label_L1_value.setText(new StringBuffer().append(formatter.format(lam1)).
                                append(" - ").
                                append(formatter.format(lam2)).
                                append("i").toString());

      label_L2_value.setText(new StringBuffer().append(formatter.format(lam1)).
                                  append(" + ").
                                  append(formatter.format(lam2)).
                                  append("i").toString());
      label_equationL2.setVisible(eValues);
      label_L2_value.setVisible(eValues);
    }

    // The eigenvalue plot receives the pair, read as two real roots or as real and imaginary parts
    // according to setCmplx above.
    resultPlane2.setLam1(lam1);
    resultPlane2.setLam2(lam2);
    resultPlane2.repaint();
  }

  public void reset() {
  }

  /**
   * Load the tool help information for this tool into the ToolHelpLabel.
   */
  public void loadToolHelp(HelpTextLabel2 label) {
    // The base class fills the label first; setText then replaces that text with this tool's
    // description.
    super.loadToolHelp(label);
    label.setText("Matrix Fields\n\nPurpose: "
              + "MatrixFields lets you see how a vector in a linear vector field depends on its position.\n\n"
              + "To Begin: Click or drag the mouse in the xy-plane. You see a red vector Y whose endpoint is given by the cursor. Attached to this point is a "
              + "blue vector, AY. As Y moves, AY is recomputed, thereby allowing you to observe the geometry of eigenlines and eigenvalues.\n\n"
              + "You can change the elements a, b, c, d of matrix A using the keyboard input boxes or the sliders.\n\n"
              + "Further Options\n\nInstead of changing the Y vector with the mouse, you can change the length r of Y or its polar angle theta using the sliders.\n\n"
              + "Use the eigenlines button to toggle the eigenlines on or off, and the eigenvalue button to toggle the eigenvalue display on or off.\n\n"
              + "Use the direction field button to toggle the solution directions in the xy-plane on and off.");
  }

  /**
   * These setters only move the slider; the frame's fields change only through the stateChanged
   * events the slider raises.
   */
  public void setRSlider(double doubleValue) {
    r_Slider.setDoubleValue(doubleValue);
  }

  public double getRSlider() {
    return r_Slider.getDoubleValue();
  }

  public void setThetaSlider(double doubleValue) {
    theta_Slider.setDoubleValue(doubleValue);
  }

  public double getThetaSlider() {
    return theta_Slider.getDoubleValue();
  }


  public void setASlider(double doubleValue) {
    a_Slider.setDoubleValue(doubleValue);
  }

  public double getASlider() {
    return a_Slider.getDoubleValue();
  }

  public void setBSlider(double doubleValue) {
    b_Slider.setDoubleValue(doubleValue);
  }

  public double getBSlider() {
    return b_Slider.getDoubleValue();
  }

  public void setCSlider(double doubleValue) {
    c_Slider.setDoubleValue(doubleValue);
  }

  public double getCSlider() {
    return c_Slider.getDoubleValue();
  }

  public void setDSlider(double doubleValue) {
    d_Slider.setDoubleValue(doubleValue);
  }

  public double getDSlider() {
    return d_Slider.getDoubleValue();
  }



  /**
   * Sets the direction field flag and redraws the layer at once.
   */
  public void setDirectionField(boolean draw) {
    directionField = draw;
    slopeField();
  }

  /**
   * Returns the direction field flag, despite the name.
   */
  public boolean getTrace() {
    return directionField;
  }

  /**
   * Same effect as the eigenvalues button, but sets the given state instead of toggling it.
   */
  public void setEigenvalues(boolean draw) {
    eValues = draw;
    if (! (eValues)) {
      slopeField();
    }

    resultPlane2.setVisible(eValues);
    label_Im.setVisible(eValues);
    label_Re.setVisible(eValues);

    label_L1_value.setVisible(eValues);
    label_L2_value.setVisible(eValues && dscrm != 0);
    label_equationL1.setVisible(eValues);
    label_equationL2.setVisible(eValues && dscrm != 0);
  }

  public boolean getEigenvalues() {
    return eValues;
  }


  /**
   * Sets the eigenlines flag and redraws so the lines appear or vanish at once.
   */
  public void setEigenlines(boolean draw) {
    eLines = draw;
    slopeField();
  }

  public boolean getEigenlines() {
    return eLines;
  }

}

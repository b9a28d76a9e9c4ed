/*
 * Shows one of four pre-rendered image sequences (path 0 to 3, labeled A to D) inside a
 * PlaneFieldChild, with a slider, step buttons and a play/stop pair for moving through frames 0 to
 * 32. The current sequence and frame are held in path and frame. RedrawScreen loads the PNG whose
 * name is built from both, draws it through the plane's animation graphics and repaints. Play
 * starts an ApplicationThread running animate, which shows each frame and moves the slider every
 * 130 ms until the last frame or until stop is set. Every other control sets stop, so touching any
 * of them ends a running playback.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpTextLabel2;
import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.MyButtonUI;
import com.telreno.tools.swingmath.MyJSlider;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlayButton;
import com.telreno.tools.swingmath.StepButton;
import com.telreno.tools.swingmath.StopButton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * MathFrame for quiz
 */
public class MathFrame extends BasicMathFrame implements ItemListener, ChangeListener
{
    /**
     * Runs animate off the event thread; the animate flag is true only while a thread is inside
     * animate, which animateButton_actionPerformed checks before starting another.
     */
    private class ApplicationThread extends Thread
    {
        ApplicationThread() {}

        public void run()
        {
            animate = true;
            animate();
            animate = false;
        }
    };

    private ApplicationThread AppThread = null;
    private boolean animate;
    /**
     * Set by every control and by user moves of the slider; animate checks it before each frame
     * and leaves its loop once it is true.
     */
    private boolean stop;
    /**
     * path selects the sequence (0 to 3 for A to D) and frame the image index within it, kept in
     * the slider's range.
     */
    private int path, frame;
	/**
	 * True only while animate moves the slider itself, so stateChanged can tell playback from a
	 * user drag and does not set stop for it.
	 */
	private boolean animacija=false;
    private Color classClr = Colors.graphBlue;
    private Graphics2D g2;
    /**
     * Pads frame numbers to two digits, e.g. frame 7 gives "07" and the file name FrameA07.png.
     */
    private DecimalFormat formatter = new DecimalFormat("00");
    private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5, rulerh6;
    private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6;
	/**
	 * Static and set in the constructor, so it refers to the most recently built MathFrame.
	 */
	public static MathFrame instance;

    public MathFrame()
    {
        path = 0;
        frame = 0;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        instance=this;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
//Component initialization
    private void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout());
        this.setBackground(Colors.toolBackground);

        applicationPane = new JPanel();
        applicationPane.setLayout(null);
        applicationPane.setBackground(Colors.toolBackground);
        applicationPane.setForeground(Colors.red);

        // Added first, so in this null-layout pane the cover sits at index 0, which Swing paints
        // above the components added after it.
        cover.setSize(new Dimension(776, 550));
        applicationPane.add(cover);

        resultPlane = new PlaneFieldChild();

        this.add(applicationPane);
        
        // Pixel guide lines for placing controls; with these sums rulerh2 = 525, rulerh3 = 163,
        // rulerh4 = 433, rulerh5 = 449 and rulerh6 = 584.
        rulerh1 = 125;
        rulerh2 = rulerh1 + 400;
        rulerh3 = rulerh1 + 38;
        rulerh4 = rulerh3 + 230 + 40;
        rulerh5 = rulerh4 + 15 + 1;
        rulerh6 = rulerh2 + 79 - 20;

        // Vertical guides work the same way, e.g. rulerv3 = 218, rulerv6 = 243, rulerv4 = 456 and
        // rulerv5 = 492.
        rulerv1 = 30;
        rulerv2 = rulerv1 + 400;
        rulerv3 = rulerv1 + 190 - 2;
        rulerv6 = rulerv3 + 20 + 5;
        rulerv4 = rulerv2 + 49 - 18 - 5;
        rulerv5 = rulerv2 + 67 - 5;

        // Must run before RedrawScreen, since it sets g2, and after the rulers, since the plane's
        // bounds use them.
        initResultPlane();

        applicationPane.add(resultPlane);

        initLabels();
        initButtons();
        initSliders();
        defaultValues();

        // Draws the first image of sequence A, because path and frame both start at 0.
        RedrawScreen();
    }

    /**
     * Looks the name up on the system class path and returns null if it is not found or if
     * building the image throws.
     */
    Image loadImage(String name)
    {

  Image img = null;
  try
  {
	URL resUrl = ClassLoader.getSystemResource(name);
	if(resUrl == null) return null;

	img = new javax.swing.ImageIcon(resUrl, "icon").getImage();
  }
  catch(Exception e)
  {
	System.err.println("Couldn't load image");
	return null;
  }

  return img; 
	
    }

    /**
     * Clears stop so the first playback is not cut short.
     */
    void defaultValues()
    {
        stop=false;
    }

    void initButtons()
    {
        animateButton.setUI(new MyButtonUI(animateButton));
        animateButton.addActionListener(new MathFrame_animateButton_actionAdapter(this));
        // Play and stop sit side by side at x = 163 and 189, y = 492; stop stays hidden until
        // playback starts.
        animateButton.setBounds(new Rectangle(rulerh3, rulerv5, 25, 15));
        applicationPane.add(animateButton);

        stopButton.setUI(new MyButtonUI(stopButton));
        stopButton.addActionListener(new MathFrame_stopButton_actionAdapter(this));
        stopButton.setBounds(new Rectangle(rulerh3 + 25 + 1, rulerv5, 15, 15));
        applicationPane.add(stopButton);
        stopButton.setVisible(false);

        backwardButton.setUI(new MyButtonUI(backwardButton));
        backwardButton.addActionListener(new MathFrame_backwardButton_actionAdapter(this));
        backwardButton.setBounds(new Rectangle(rulerh4, rulerv5, 15, 15));
        applicationPane.add(backwardButton);

        forwardButton.setUI(new MyButtonUI(forwardButton));
        forwardButton.addActionListener(new MathFrame_forwardButton_actionAdapter(this));
        forwardButton.setBounds(new Rectangle(rulerh5, rulerv5, 15, 15));
        applicationPane.add(forwardButton);

        aButton.setUI(new MyButtonUI(aButton));
        aButton.addActionListener(new MathFrame_aButton_actionAdapter(this));
        // The A to D buttons are 19 px wide and 20 px apart, at x = 584, 604, 624 and 644 on y =
        // 243.
        aButton.setBounds(new Rectangle(rulerh6, rulerv6, 19, 19));
        aButton.setFont(Fonts.getLabelFont());
        aButton.setBackground(Colors.toolBackground);
        aButton.setForeground(Colors.buttonText);
        aButton.setText("A");
        applicationPane.add(aButton);

        bButton.setUI(new MyButtonUI(bButton));
        bButton.addActionListener(new MathFrame_bButton_actionAdapter(this));
        bButton.setBounds(new Rectangle(rulerh6 + 20, rulerv6, 19, 19));
        bButton.setFont(Fonts.getLabelFont());
        bButton.setBackground(Colors.toolBackground);
        bButton.setForeground(Colors.buttonText);
        bButton.setText("B");
        applicationPane.add(bButton);
        
        cButton.setUI(new MyButtonUI(cButton));
        cButton.addActionListener(new MathFrame_cButton_actionAdapter(this));
        cButton.setBounds(new Rectangle(rulerh6 + 40, rulerv6, 19, 19));
        cButton.setFont(Fonts.getLabelFont());
        cButton.setBackground(Colors.toolBackground);
        cButton.setForeground(Colors.buttonText);
        cButton.setText("C");
        applicationPane.add(cButton);

        dButton.setUI(new MyButtonUI(dButton));
        dButton.addActionListener(new MathFrame_dButton_actionAdapter(this));
        dButton.setBounds(new Rectangle(rulerh6 + 60, rulerv6, 19, 19));
        dButton.setFont(Fonts.getLabelFont());
        dButton.setBackground(Colors.toolBackground);
        dButton.setForeground(Colors.buttonText);
        dButton.setText("D");
        applicationPane.add(dButton);

    }

    void initLabels()
    {
        label_name.setColor(classClr);
        label_name.setBounds(new Rectangle(rulerh6, rulerv3, 100, 20));
		label_name.setText("animation A");
        label_name.alignLeft();
        
		label_x.setColor(Colors.textColor);
        label_x.setBounds(new Rectangle(rulerh2 + 7, rulerv1 + 200 - 12, 30, 20));
		label_x.setText("x");
        label_x.alignLeft();

        label_y.setColor(Colors.textColor);
        label_y.setBounds(new Rectangle(rulerh1 + 200 - 3, rulerv1 -7 - 20, 30, 20));
		label_y.setText("y");
        label_y.alignLeft();
        
		applicationPane.add(label_name);
        applicationPane.add(label_x);
        applicationPane.add(label_y);

        label_frame_slider.setColor(Colors.textColor);
        label_frame_slider.setText("frame");
        label_frame_slider.setBounds(new Rectangle(rulerh3-20-35, rulerv4+17, 45, 20));
        label_frame_slider.alignRight();
        
		applicationPane.add(label_frame_slider);
    }

    void initSliders()
    {
        frame_Slider.setBackground(Colors.toolBackground);
        frame_Slider.setForeground(Colors.sliderLabels);
        frame_Slider.setFont(new Font(getFontName(),Font.PLAIN,10));
        frame_Slider.setDoubleValue(0.);
        frame_Slider.setLabelSpacing(4.0);
        frame_Slider.setClickSnapValue(1.0);
        // Together with the click snap above, whole-number frames result, and stateChanged
        // truncates to int anyway.
        frame_Slider.constrain(rulerh3 - 10, rulerv4, 36, 12, 10);
        frame_Slider.addValueLabel(label_frame_value);
        
        label_frame_value.setColor(Colors.textColor);
        label_frame_value.setNumberFormat("0");
        // Placed just past the slider's right edge, so it depends on constrain having already set
        // the slider's bounds.
        label_frame_value.setBounds(new Rectangle(frame_Slider.getX()+frame_Slider.getWidth(), rulerv4+17, 50, 20));
                
        applicationPane.add(label_frame_value);
        applicationPane.add(frame_Slider);

	    // Added last, so the setDoubleValue(0.) made during setup does not reach stateChanged.
	    frame_Slider.addChangeListener(this);
        
    }

    /**
     * Sets both axes to -4 to 4 with a label and major tick every 1 unit and no grid lines or
     * minor ticks, then places the plane at (95, 23). The plane's animation graphics are kept in
     * g2, and RedrawScreen draws every image through it.
     */
    void initResultPlane()
    {
        resultPlane.setXMinimum(-4.0);
        resultPlane.setXMaximum(4.0);
        resultPlane.setYMinimum(-4.0);
        resultPlane.setYMaximum(4.0);
        resultPlane.setXGrid(0);
        resultPlane.setYGrid(0);
        resultPlane.setXLabel(1);
        resultPlane.setYLabel(1);
        resultPlane.setXMajorTick(1);
        resultPlane.setYMajorTick(1);
        resultPlane.setXMinorTick(0);
        resultPlane.setYMinorTick(0);
        resultPlane.setXLabelNumberFormat("0");
        resultPlane.setYLabelNumberFormat("0");
        resultPlane.setMargins(7,30,20,7);
        resultPlane.setFont(new Font(getFontName(),Font.PLAIN,10));
        resultPlane.getYAxisLabel().setText("");
        resultPlane.setXAxisLabelString("");
        resultPlane.setBounds(new Rectangle(rulerh1-30, rulerv1-7, 437, 427));

        Graphics g;
	g = resultPlane.getAnimationGraphics();
        g2 = (Graphics2D)g;

    }

    /**
     * Builds the resource name from path and frame, e.g. path 2 and frame 15 give
     * .../animationC/FrameC15.png. The image goes one pixel inside the plane's top-left corner,
     * found by mapping x minimum and y maximum to pixels. A path outside 0 to 3 draws nothing but
     * still repaints.
     */
    public void RedrawScreen()
    {
		switch(path)
		{
			case 0:
			{
				String url="com/telreno/tools/mathtools/TDPlaneQuiz/images/animationA/";
				g2.drawImage(loadImage(url + "FrameA" + formatter.format(frame) + ".png"), resultPlane.xd2i(resultPlane.getXMinimum())+1, resultPlane.yd2i(resultPlane.getYMaximum())+1, null);
				break;
			}
			case 1:
			{
				String url="com/telreno/tools/mathtools/TDPlaneQuiz/images/animationB/";
				g2.drawImage(loadImage(url + "FrameB" + formatter.format(frame) + ".png"), resultPlane.xd2i(resultPlane.getXMinimum())+1, resultPlane.yd2i(resultPlane.getYMaximum())+1, null);
				break;
			}
			case 2:
			{
				String url="com/telreno/tools/mathtools/TDPlaneQuiz/images/animationC/";
				g2.drawImage(loadImage(url + "FrameC" + formatter.format(frame) + ".png"), resultPlane.xd2i(resultPlane.getXMinimum())+1, resultPlane.yd2i(resultPlane.getYMaximum())+1, null);
				break;
			}
			case 3:
			{
				String url="com/telreno/tools/mathtools/TDPlaneQuiz/images/animationD/";
				g2.drawImage(loadImage(url + "FrameD" + formatter.format(frame) + ".png"), resultPlane.xd2i(resultPlane.getXMinimum())+1, resultPlane.yd2i(resultPlane.getYMaximum())+1, null);
				break;
			}
			
		}

        resultPlane.repaint();
    }
    /**
     * Moves n back by step, clamps it at the slider's minimum and sets the slider to it, e.g. n =
     * 0 and step = 1 give -1, clamped to 0.
     */
    public double h1LeftStep(double n,double step)
    {
        n = n - step;
        n = Math.max(n,frame_Slider.getDoubleMinimum());
        frame_Slider.setDoubleValue(n);
        return n;
    }

    /**
     * Moves n forward by step, clamped at the slider's maximum, e.g. 32 + 1 = 33 becomes 32; the
     * slider is then set to the result.
     */
    public double h1RightStep(double n,double step)
    {
        n = n + step;
        n = Math.min(n,frame_Slider.getDoubleMaximum());
        frame_Slider.setDoubleValue(n);
        return n;
    }


    public void itemStateChanged(ItemEvent e)
    {
    }
    /**
     * Keeps frame in step with the slider; a move made by anything other than playback also sets
     * stop so that a running animation halts.
     */
    public void stateChanged(ChangeEvent e)
    {
        if(e.getSource() == frame_Slider)
        {
			if(!animacija) stop=true;
            frame = (int)frame_Slider.getDoubleValue();
            RedrawScreen();
        }
    }
    


    /**
     * Always plays from frame 0 to 32, 33 images at 130 ms each, about 4.3 s, whatever frame was
     * showing before.
     */
    void animate()
    {
		Graphics2D g2;
	    g2=(Graphics2D)resultPlane.getAnimationGraphics();
        int sleep = 130;
        // Cleared here because animateButton_actionPerformed sets stop just before starting the
        // thread, which would otherwise end this run at once.
        stop = false;
        frame=0;
        while (frame<=32&&!stop) {
		RedrawScreen();
        // animacija is raised around the slider update so the change event it causes does not set
        // stop and end this loop.
        animacija=true;
        frame_Slider.setDoubleValue(frame);
        animacija=false;
        
        try
    	{
     		java.lang.Thread.sleep(sleep);
    	} catch(Exception ex) {}

		frame++;
		}
        stopButton.setVisible(false);
		// The loop leaves frame one past the frame shown (33 after a full run, or one more than
		// the slider after Stop), so frame is taken back from the slider for the next step.
		frame=(int)frame_Slider.getDoubleValue();

    }

    public void reset()
    {
        
    }

    //&&&&&&&&&&&&&&&&&&&&& buttons &&&&&&&&&&&&&&&&&&&&&&&&

    void animateButton_actionPerformed(ActionEvent e)
    {
        // A previous playback is stopped and then joined, so its loop has finished before a new
        // thread starts and only one thread moves frames at a time.
        if(animate) try { AppThread.stop(); }
                    catch(Exception ex) {}
        stop=true;
        if(AppThread != null) try { AppThread.join(); }
                    catch(InterruptedException ex) {}
        AppThread = null;
        AppThread = new ApplicationThread();

        AppThread.start();
        stopButton.setVisible(true);
    }
    /**
     * Same effect as the stop button; the loop sees stop at its next check, at most one 130 ms
     * sleep later.
     */
    public void stopAnimation()
    {
        stop = true;
        stopButton.setVisible(false);
    }
    void stopButton_actionPerformed(ActionEvent e)
    {
        stop = true;
        stopButton.setVisible(false);
    }

    /**
     * Setting stop first halts any playback; h1LeftStep then moves the slider, and its result
     * becomes the new frame.
     */
    void backwardButton_actionPerformed(ActionEvent e)
    {
        stop = true;
	frame = (int)h1LeftStep((double)frame,1.0); 
	RedrawScreen();
    }

    void forwardButton_actionPerformed(ActionEvent e)
    {
        stop = true;
	frame = (int)h1RightStep((double)frame,1.0); 
	RedrawScreen();
    }

    /**
     * Switches to sequence A and returns to its first frame, stopping any playback first.
     */
    void aButton_actionPerformed(ActionEvent e)
    {
        stop = true;
        label_name.setText("animation A");
        path=0;
        frame=0;
        frame_Slider.setDoubleValue(frame);
        RedrawScreen();
    }
    
     void bButton_actionPerformed(ActionEvent e)
    {
        stop = true;
        label_name.setText("animation B");
        path=1;
        frame=0;
        frame_Slider.setDoubleValue(frame);
        RedrawScreen();
    }
    
        void cButton_actionPerformed(ActionEvent e)
    {
        stop = true;
        label_name.setText("animation C");
        path=2;
        frame=0;
        frame_Slider.setDoubleValue(frame);
        RedrawScreen();
    }
    
        void dButton_actionPerformed(ActionEvent e)
    {
        stop = true;
        label_name.setText("animation D");
        path=3;
        frame=0;
        frame_Slider.setDoubleValue(frame);
        RedrawScreen();
    }

	
//--------------------------------------------------------------------------------------

    public void loadToolHelp(HelpTextLabel2 label)
    {
        super.loadToolHelp(label);

        // define your own display text for the "help" button
        label.setText(
            "TD Plane Quiz\n\n" +
            "Purpose: This quiz presents four animations of phase planes of linear systems. " +
            "Your goal is to determine the paths in the trace-determinant plane that produces these " +
            "movies." +
	    "\n\n" + 
            "To Begin: Choose one of the four animations A-D. Click the >>> button to see the animation." +           
	    "\n\n" +
            "You should sketch the corresponding path in the trace-determinant plane. You will not be " +
            "able to determine the EXACT path. You need only determine where and how the path crosses the " +
	    "boundaries between the distinct regions in the trace-determinant plane, for example, " +
            "crossing from spiral sink to spiral source through the determinant axis (where the system has a center). " +
           
	    "Be sure to indicate the frame number at which your movie makes one of these transitions. " +
            "Then sketch the approximate path, indicating the frame numbers where transitions occur." +
	    "\n\n" +
            "Further Options: You can step forward and backward through the animation " +
            "using the  >  and  <  buttons.  You can jump directly to frame  N  " +
            "by clicking on the slider near  N, and you can animate at your own rate " +
            "by dragging the slider."
		);
    }



//--------------------------------------------------------------------------------------
	public void setFrameSlider(double f)
	{
	    frame_Slider.setDoubleValue(f);
	}
	public double getFrameSlider()
	{
		return frame_Slider.getDoubleValue();
	}
	/**
	 * Unlike the A to D buttons, this keeps the current frame and does not set stop. A value
	 * outside 0 to 3 leaves the label unchanged and draws nothing.
	 */
	public void setAnimation(int i)
	{
		path=i;
		switch(i)
		{
			case 0:
				label_name.setText("animation A");
			break;
			case 1:
				label_name.setText("animation B");
			break;
			case 2:
				label_name.setText("animation C");
			break;
			case 3:
				label_name.setText("animation D");
			break;
		}
		RedrawScreen();
	}
	public int getAnimation()
	{
		return(path);
	}
	
//=====================================================================================

    JPanel applicationPane;

    MyTextLabel label_name = new MyTextLabel(); 

    MyTextLabel label_x = new MyTextLabel();
    MyTextLabel label_y = new MyTextLabel();

    /**
     * Its minimum and maximum bound the step buttons through getDoubleMinimum and
     * getDoubleMaximum.
     */
    MyJSlider frame_Slider = new MyJSlider(0,32,1,1,4,"0");
    MyTextLabel label_frame_slider = new MyTextLabel("frame");
    MyTextLabel label_frame_value = new MyTextLabel();

    /**
     * Shown only while a playback started by the play button is running.
     */
    StopButton stopButton = new StopButton();
    PlayButton animateButton = new PlayButton(1);
    StepButton backwardButton = new StepButton(0);
    StepButton forwardButton = new StepButton(1);
   	JButton aButton= new JButton();
   	JButton bButton= new JButton();
   	JButton cButton= new JButton();   	   		
   	JButton dButton= new JButton(); 	

    public PlaneFieldChild resultPlane;

    InvisibleCover cover =  new InvisibleCover();


}

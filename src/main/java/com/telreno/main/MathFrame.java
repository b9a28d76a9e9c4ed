/*
 * Top-level window that hosts both the home screen and the navigation pane, holds the one shared
 * frame instance, and keeps the window at its 794-by-538 content size. Setup creates the
 * navigation pane before the home pane, because the latter reads shared parts from it. It then
 * measures the window decorations so resizeToDefault can restore the exact default size and centre
 * it. Window-state and resize listeners track maximized, stop the window shrinking below the
 * default, and keep the navigation pane's saved bounds and layout current.
 */
package com.telreno.main;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.NavigationPane;
import com.telreno.util.Util;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MathFrame extends JFrame
{
    public static boolean loaded=false;
    int height, width;
    boolean firstTime;
    public boolean maximized=false;
    public static MathFrame instance;
    public NavigationPane navPane;
    public MainPane mainPane;
    JPanel contentPane;
    int doubleWidth, doubleHeight;
    private boolean custom;

    public MathFrame()
    {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Set before jbInit so the panes built there can reach this frame through instance.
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

    /**
     * Component initialization
     * @throws Exception 
     */
    private void jbInit() throws Exception
    {
        Image icon = Util.loadImage("com/telreno/main/images/icon16.gif");
        this.setIconImage(icon);
        navPane=new NavigationPane();
        mainPane=new MainPane();
        firstTime=true;
        this.setResizable(false);
        this.setTitle("Differential Equations | Norwood, Pell, and Ashby");
        contentPane=(JPanel)this.getContentPane();
        pack();
        // pack() gives real decoration sizes: if the frame is 16 pixels wider and 39 taller than
        // its content, the default becomes 810 by 577, leaving exactly 794 by 538 for the content.
        doubleWidth=getWidth()-contentPane.getWidth()+794;
        doubleHeight=getHeight()-contentPane.getHeight()+538;
        resizeToDefault();
        addWindowStateListener(new WindowAdapter()
        {
            public void windowStateChanged(WindowEvent evt)
            {
                int oldState = evt.getOldState();
                int newState = evt.getNewState();
                // maximized is set on entry into the maximized state. Any other change sets it to
                // whether the new state is maximized.
                if ((oldState & Frame.MAXIMIZED_BOTH) == 0 && (newState & Frame.MAXIMIZED_BOTH) != 0)
                {
                    maximized=true;
                }
                else if ((oldState & Frame.MAXIMIZED_BOTH) != 0 && (newState & Frame.MAXIMIZED_BOTH) == 0)
                {
                    maximized=false;
                    if(NavigationPane.instance.isVisible() && NavigationPane.instance.maximized)
                    {
                        instance.setBounds(NavigationPane.instance.mathFrameBounds);
                        NavigationPane.instance.layoutComponents();
                    }
                }
                else
                    maximized=(newState & Frame.MAXIMIZED_BOTH) != 0;
            }
        });
        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
               // Clamping to the default size stops the window shrinking below its content; a size
               // already large enough is set unchanged.
               final int width=MathFrame.this.getWidth(),
                  height=MathFrame.this.getHeight();
                setSize(Math.max(width,doubleWidth),
                    Math.max(height,doubleHeight));
                //layout components:
                NavigationPane.instance.layoutComponents();
                // Bounds are saved only while not maximized and the navigation pane is showing, so
                // the restore on leaving maximized returns to the last normal size.
                if(!maximized && NavigationPane.instance.isVisible())
                {
                    NavigationPane.instance.mathFrameBounds=instance.getBounds();
                }
            }

        });
        contentPane.setLayout(new BorderLayout());
        contentPane.setBackground(Colors.deepBlue);
        navPane.setVisible(false);
        mainPane.setVisible(true);
        // BorderLayout lays out only the last component added to a region, so mainPane takes the
        // centre while navPane stays hidden.
        contentPane.add(navPane,BorderLayout.CENTER);
        contentPane.add(mainPane,BorderLayout.CENTER);
    }

    public void setDisplay(BasicMathFrame frame, Tool tool)
    {
        // The content size is captured once, on the first call, less the 21-pixel bottom bar.
        if(firstTime)
        {
            width=getContentPane().getWidth();
            height=getContentPane().getHeight()-21;
            firstTime=false;
        }
        navPane.setDisplay(frame, tool);
        navPane.repaint();
    }

    /**
     * @return the custom
     */
    public boolean isCustom()
    {
        return custom;
    }

    /**
     * @param custom the custom to set
     */
    public void setCustom(boolean custom)
    {
        this.custom=custom;
    }
    
    public void resizeToDefault()
    {
        setSize(new Dimension(doubleWidth,doubleHeight));
        final Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
        int w=doubleWidth, h=doubleHeight;
        // Centres on screen: a 1920-by-1080 screen and an 810-by-577 window give x 555 and y 251,
        // with integer division dropping the half pixel.
        int x=(dim.width-w)/2;
        int y=(dim.height-h)/2;
        setLocation(x,y);
    }
}

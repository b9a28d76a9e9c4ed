/*
 * Full-size overlay that slides one child component between an up and a down position on a
 * background thread and shows or hides itself around the slide. The positions and the child are
 * set by the panes that own each instance; rollUp and rollDown set the direction flag and start a
 * thread that runs animate. Clicking the overlay while no slide is running sends both browse
 * roll-ups of the navigation pane back down.
 */
package com.telreno.main;

import com.telreno.tools.swingmath.InvisibleCover;
import com.telreno.tools.swingmath.NavigationPane;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class RollUp extends InvisibleCover
{
    boolean rolling;
    Point downLocation, upLocation;
    JComponent c;

    public RollUp()
    {
        removeOnClick=false;
        addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if(!rolling)
                {
                    NavigationPane.instance.browseAllRollUp.rollDown();
                    NavigationPane.instance.browseCustomRollUp.rollDown();
                }
            }
        });
    }
    
    public void setRollingComponent(JComponent c)
    {
        try
        {
            // The first call has no earlier child; any exception from removing it is ignored.
            remove(this.c);
        }
        catch(Exception e){}
        // Only one child is kept: the previous one is removed before the new one is added.
        add(c);
        this.c=c;
    }
    
    public void setRolledDownLocation(int x, int y)
    {
        downLocation=new Point(x,y);
    }
    
    public void setRolledUpLocation(int x, int y)
    {
        upLocation=new Point(x,y);
    }
    
    public void rollUp()
    {
        // The flag chooses the direction animate takes and is flipped once the slide ends.
        rolledDown=true;
        ApplicationThread t=new ApplicationThread();
        t.start();
    }

    public void rollDown()
    {
        rolledDown=false;
        ApplicationThread t=new ApplicationThread();
        t.start();
    }
    
    boolean rolledDown=false;
    
    private void animate()
    {
        rolling=true;
        // Browse Current List has no menu until a list is first saved or loaded.
        if(downLocation==null||c==null) return;
        if(rolledDown)
        {
            c.setLocation(upLocation); 
            setVisible(true);
            int step=-50;
            // Moves 50 pixels every 20 ms: from 516 to 113 the child visits 516, 466 and on to
            // 116, then snaps to 113, about 180 ms in all.
            for(int i=upLocation.y; i>=downLocation.y; i+=step)
            {
                c.setLocation(downLocation.x,i);
                try
                {
                    Thread.sleep(20);
                }
                catch(Exception exc){}
            }
            c.setLocation(downLocation);
        }
            else
        {
            int step=50;
            for(int i=downLocation.y; i<=upLocation.y; i+=step)
            {
                c.setLocation(downLocation.x,i);
                try
                {
                    Thread.sleep(20);
                }
                catch(Exception exc){}
            }
            c.setLocation(upLocation);
            // The overlay is hidden only after the child reaches its up position.
            setVisible(false);
        }
        rolling=false;
        rolledDown=!rolledDown;
    }
    
    private class ApplicationThread extends Thread
    { 
      ApplicationThread()
      { 
      }

      public void run()
      { 
        animate();
      } 
    }
    
    public void centerRollingComponent()
    {
        // Centres the child in the overlay, so the overlay must already have its size and a child.
        c.setLocation(
            ((int)(getWidth()-c.getWidth())/2),((int)(getHeight()-c.getHeight())/2));
    }
}

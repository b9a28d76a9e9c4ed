/*
 * A button with a custom UI that carries a HelpTextLabel and keeps it placed inside its bounds,
 * inset 2 pixels with another 15 pixels left free on the right. It also holds visited and active
 * flags that repaint the button when set, and a plain index.
 */
package com.telreno.tools.swingmath;

import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JButton;

public class MyJButton extends JButton {

    private HelpTextLabel myTextLabel = null;
    private boolean visited;
    private boolean active;
    private int index;

    public MyJButton(HelpTextLabel label){
        myTextLabel = label;
        init();
    }

    public MyJButton(){
        myTextLabel = new HelpTextLabel("");
        init();
    }

    private void init() {
        // A null layout leaves the label wherever the setBounds overrides put it.
        setLayout(null);
        setMargin(new Insets(1,1,1,1));
        setBackground(Colors.toolBackground);
        setForeground(Colors.buttonForeground);
        myTextLabel.setFont(new Font(BasicMathFrame.getFontName(), Font.BOLD, 12));
        setUI(new MyButtonUI());
    }

    public HelpTextLabel getMyTextLabel() {
        return myTextLabel;
    }

    public void setMyTextLabel(HelpTextLabel myTextLabel) {
        this.myTextLabel = myTextLabel;
        myTextLabel.setBounds(2,2,getWidth()-4-15,getHeight()-4);
    }

    public void setBounds(int x, int y, int width, int height) {
        // The superclass call comes first because the label size is read back through getWidth and
        // getHeight.
        super.setBounds(x,y,width,height);
        myTextLabel.setBounds(2,2,getWidth()-4-15,getHeight()-4);
    }

    public void setBounds(Rectangle r) {
        super.setBounds(r);
        // This overload places the label the same way as the int overload. For 100x30 it
        // gives (2,2,81,26).
        myTextLabel.setBounds(2,2,getWidth()-4-15,getHeight()-4);
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        // Setting either flag repaints the button right away.
        this.visited = visited;
        repaint();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        repaint();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

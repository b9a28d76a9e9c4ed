/*
 * Popup list panel of MyJButton items stacked under a small dummy button, using absolute
 * positions. Clicking an item marks it active, marks the previous one visited, hides the parent
 * container and notifies a single ChangeListener. Clicking the dummy only hides the list.
 */
package com.telreno.tools.swingmath;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ButtonList extends JPanel implements ActionListener {
  private int numItems = 0;
  private ListLauncher launcher;
  MyJButton dummyButton = new MyJButton();
  MyJButton activeButton;
   /**
    * Maps index to button; the dummy is key 0 and putEquation uses its own index, so an item 0
    * would replace the dummy in the map.
    */
   Dictionary buttons = new Hashtable();
  private Dimension itemSize;
  private int selectedItemIndex;
    private transient ChangeListener changeListener = null;
  private int dummyHeight = 16;
  public ButtonList(Dimension itemSize,int itemCount) {
    this.itemSize = itemSize;
    this.setLayout(null);
    // Height is each item plus a 1-pixel gap, a 5-pixel margin top and bottom, and the 16-pixel
    // dummy plus 1: 3 items of 200x30 give a 210x120 panel.
    this.setSize(itemSize.width + 10, ((itemSize.height + 1) * itemCount) + 10 + dummyHeight + 1);
    this.setBackground(Colors.toolBackground);
    dummyButton.setBounds(5,5,dummyHeight,dummyHeight);
    dummyButton.addActionListener(this);
    buttons.put(new Integer(0),dummyButton);
    this.add(dummyButton);
  }

  public void actionPerformed(ActionEvent e)
  {
    MyJButton btn = (MyJButton)e.getSource();
    if (btn != dummyButton) activateButton(btn);
    this.getParent().setVisible(false);
    // selectedItemIndex takes the dummy's index too, but no change event fires for it.
    selectedItemIndex = btn.getIndex();


    if (btn != dummyButton)
    { ChangeEvent event = new ChangeEvent(this);
          fireChangeListenerStateChanged(event);
    }
  }

  private void activateButton(MyJButton btn)
  {
    btn.setActive(true);
    if ((activeButton != null) && (activeButton != btn))
    {    activeButton.setVisited(true);
      activeButton.setActive(false);
    }
    activeButton = btn;
  }

  public void putEquation(int i,HelpTextLabel equationLabel)
  {
    MyJButton myb = new MyJButton(equationLabel);
    equationLabel.setBackground(Colors.componentGrey);
    int buttonX = 5;
    // Items start just below the dummy: item 1 at y = 21, item 2 at y = 52 for 30-pixel items.
    int buttonY = 5 + (dummyHeight  + (itemSize.height + 1) * (i-1));
    myb.setIndex(i);
    myb.setBounds(buttonX,buttonY,itemSize.width ,itemSize.height );
    myb.addActionListener(this);
    this.add(myb);
    buttons.put(new Integer(i),myb);
  }

  public Dimension getItemSize() {
    return  itemSize;
  }

  public void setItemSize(Dimension itemSize) {
    this.itemSize = itemSize;
  }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintMyBorder(g);

    }

    /**
     * Draws a bevel, white on the outer top-left and inner bottom-right, black on the outer
     * bottom-right and inner top-left.
     */
    private void paintMyBorder(Graphics g) {
        g.setColor(Colors.white);
        g.drawLine(0, 0, getWidth() - 2, 0);  //T

        g.drawLine(0, 0, 0, getHeight() - 2);  //L

        g.drawLine(3, getHeight() - 4, getWidth() - 4, getHeight() - 4);  //B
        g.drawLine(getWidth() - 4, 3, getWidth() - 4, getHeight() - 4);  //R

        g.setColor( Colors.black);
        g.drawLine(1, getHeight() - 1, getWidth() - 1, getHeight() - 1);  //B
        g.drawLine(getWidth() - 1, 1, getWidth() - 1, getHeight() - 1);//R
        g.drawLine(3, 3, getWidth() - 4, 3);  //T outside
        g.drawLine(3, 3, 3, getHeight() - 4);  //L outside


    }

  public ListLauncher getLauncher() {
    return  launcher;
  }

  public void setLauncher(ListLauncher l) {
    launcher = l;
  }

  public int getSelectedItemIndex() {
    return selectedItemIndex;
  }

  public void setSelectedItemIndex(int selectedItemIndex) {
    this.selectedItemIndex = selectedItemIndex;
    // An index with no button makes the lookup null, and activateButton then throws
    // NullPointerException; otherwise the change event fires even if the index did not change.
    activateButton((MyJButton)buttons.get(new Integer(selectedItemIndex)));
    ChangeEvent event = new ChangeEvent(this);
        fireChangeListenerStateChanged(event);
    repaint();
  }

  /**
   * Keeps only one listener: adding replaces the previous one, and removing clears it whatever
   * listener is passed.
   */
  public synchronized void addChangeListener(ChangeListener listener) {
    changeListener = listener;
      }

      /**
       * Remove the listener.
       */
      public synchronized void removeChangeListener(ChangeListener listener) {
         changeListener = null;
  }

      /**
       * Fire event to the listener.
       */
      private void fireChangeListenerStateChanged(ChangeEvent event) {
           if (changeListener == null)
            return;

        changeListener.stateChanged(event);
      }

}

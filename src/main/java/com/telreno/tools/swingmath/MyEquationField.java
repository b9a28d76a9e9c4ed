/*
 * A one-line equation entry field that blocks typed space and most punctuation, tracks in the
 * focused flag whether the user is editing, and notifies registered ChangeListeners whenever key,
 * focus or mouse handling touches that flag. The constructor registers the field as its own
 * action, key and focus listener and applies its colors. Enter, Return or Tab hand focus to the
 * parent, and on focus loss an empty field is refilled with lastEquation, which callers store
 * through setLastEquation. Painting shifts the text 5 pixels right and draws a two-tone border.
 */
package com.telreno.tools.swingmath;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class MyEquationField extends JTextField implements ActionListener, KeyListener, FocusListener, MouseListener {
    DecimalFormat formatter;
    boolean negFlag=false;
    boolean dotFlag=false;
    /**
     * Created on the first addChangeListener call; while it is null,
     * fireChangeListenerStateChanged returns without notifying anyone.
     */
    private EventListenerList listenerList = null;
    /**
     * True while the field counts as being edited; listeners read it through isFocused after each
     * change event.
     */
    private boolean focused = false;
    /**
     * Text put back into the field when focus leaves it empty, for example after Escape cleared
     * it.
     */
    private String lastEquation;

    public MyEquationField() {
        this.setFont(new Font(BasicMathFrame.getFontName(), Font.BOLD, 12));
        this.addActionListener(this);
        this.addKeyListener(this);
        this.addFocusListener(this);
        this.setBackground(Colors.toolBackground);
        this.setForeground(Colors.textColor);
        setBorder(null);
        setCaretColor(Colors.textColor);
        setText("");

        setColumns(8);
        setSelectionColor(Colors.white);
    }

    public void actionPerformed(ActionEvent e) {

    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        // The typed character, not the virtual key code, is compared; 27 is Escape, which clears
        // the whole text.
        int keyCode = e.getKeyChar();
        if (keyCode == 27){
            this.setText("");
        }
        // Line feed, carriage return or tab moves focus to the parent so focusLost runs and can
        // restore lastEquation; any other released key marks the field as being edited.
        if (keyCode == 10 || keyCode == 13 || keyCode == 9)
            getParent().requestFocus();
        else
            focused = true;
        // Listeners hear about every key release, even when neither the text nor the flag changed.
        fireChangeListenerStateChanged(new ChangeEvent(this));
    }

    public void keyTyped(KeyEvent e) {
        int keyCode = e.getKeyChar();
        switch (keyCode) {
            // tab, line feed, carriage return end the editing
            case 9:
            case 10:
            case 13:
                focused = false;
                fireChangeListenerStateChanged(new ChangeEvent(this));
                break;
            // space and punctuation that cannot appear in an equation
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 91:
            case 92:
            case 93:
            case 95:
            case 96:
            case 123:
            case 124:
            case 125:
            case 126:
                // Consuming the typed event keeps the character out of the text, so digits,
                // letters and ( ) * + , - . / ^ still go through.
                e.consume();
                break;
            default:
                break;
        }
    }

    public void focusGained(FocusEvent e) {
            this.setForeground(Colors.textColor);
            focused = true;
            fireChangeListenerStateChanged(new ChangeEvent(this));
    }

    public void focusLost(FocusEvent e) {

        focused = false;
        // Only an exactly empty field is restored, so partial edits survive the focus loss.
        if (getText().equals("")){
            setText(lastEquation);
        }
        fireChangeListenerStateChanged(new ChangeEvent(this));
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        this.setFont(Fonts.getLabelFont());
        // Text antialiasing is switched off only when the frame flag is set and the mrj.version
        // system property exists.
        if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null)
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        int hanging = 5;
        g.setColor(getBackground());
        // The 5-pixel strip left of the shifted text is filled by hand; the origin is then moved
        // so the superclass draws the text 5 pixels right, and moved back so the border uses
        // component coordinates.
        g.fillRect(0, 0, hanging, getHeight());
        g2.translate(hanging, 0);
        super.paintComponent(g2);
        g2.translate(- hanging,0);

        int width = getWidth();
        int height = getHeight();
        // Dark top and left edges with light bottom and right edges give a sunken look; for a
        // 100x20 field they lie on x=0, y=0, y=19 and x=99.
        g.setColor(Colors.buttonBorderDark);
        g.drawLine(0, 0, 0, height-1);
        g.drawLine(0, 0, width-1, 0);
        g.setColor(Colors.buttonBorderLight);
        g.drawLine(width-1, height-1, 0, height-1);
        g.drawLine(width-1, height-1, width-1, 0);
    }

    public synchronized void addChangeListener (ChangeListener l) {
        if (listenerList == null )
        {
            listenerList = new EventListenerList();
        }
        listenerList.add(ChangeListener.class, l);
    }


    public synchronized void removeChangeListener (ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }


   /**
    * The listener array alternates class and listener, so stepping back by 2 from length-2 visits
    * each pair; with two listeners (length 4), i takes 2 then 0.
    */
   private void fireChangeListenerStateChanged (ChangeEvent event) {
      if (listenerList == null) {
         return;
      }
      // Guaranteed to return a non-null array
      Object[] listeners = listenerList.getListenerList();
      // Process the listeners last to first, notifying
      // those that are interested in this event
      for (int i = listeners.length-2; i>=0; i-=2) {
         if (listeners[i]==ChangeListener.class) {
            ((ChangeListener)listeners[i+1]).stateChanged(event);
         }
      }
   }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void mouseClicked(MouseEvent e) {
            focused = true;
            fireChangeListenerStateChanged(new ChangeEvent(this));
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Press, release and click each mark the field as being edited and fire a change event.
     */
    public void mousePressed(MouseEvent e) {
            focused = true;
            fireChangeListenerStateChanged(new ChangeEvent(this));
    }

    public void mouseReleased(MouseEvent e) {
            focused = true;
            fireChangeListenerStateChanged(new ChangeEvent(this));
    }

    public String getLastEquation() {
        return lastEquation;
    }

    public void setLastEquation(String lastEquation) {
        this.lastEquation = lastEquation;
    }
}

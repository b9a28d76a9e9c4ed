package com.telreno.tools.swingmath;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Text field for entering a number, kept between a minimum and a maximum.
 *
 * An edit is committed by Enter or when focus leaves the field: the text is parsed, the value is
 * clamped into [minimum, maximum], shown again through the DecimalFormat pattern, and the
 * ChangeListeners are told with the field as source. Text that is not a number brings the last
 * value back and tells no one. setValue shows a value and tells the listeners when it changes,
 * and getValue reads what the field shows, so callers may also set it with setText.
 *
 * With setActionOnKeyReleased(true), the default, every key release that leaves a number in the
 * field also sets the (clamped) value and tells the listeners, while the typed text is left as
 * it is until the edit is committed.
 *
 * The text is written with a '.' decimal point and no grouping, whatever the default locale, so
 * it can be pasted into Evaluator expressions.
 */
public class MyNumberField extends JTextField implements ActionListener, KeyListener, FocusListener {
    private DecimalFormat formatter;
    private double value = 0;
    private double minimum = -Double.MAX_VALUE;
    private double maximum = Double.MAX_VALUE;
    private boolean actionOnKeyReleased = true;
    private EventListenerList listenerList = null;

    public MyNumberField(String pattern) {
        formatter = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        formatter.setGroupingUsed(false);
        this.setFont(Fonts.getLabelFont());
        this.addActionListener(this);
        this.addKeyListener(this);
        this.addFocusListener(this);
        this.setBackground(Colors.toolBackground);
        this.setForeground(Colors.textColor);
        setBorder(null);
        setCaretColor(Colors.textColor);
        setColumns(8);
        setSelectionColor(Colors.white);
        setValue(0);
    }

    public double getValue() {
        Double shown = parse(getText());
        return shown == null ? value : clamp(shown.doubleValue());
    }

    /**
     * Shows the value, clamped into [minimum, maximum], and tells the listeners if it changed.
     */
    public void setValue(double value) {
        double old = this.value;
        this.value = clamp(value);
        setText(formatter.format(this.value));
        setCaretPosition(0);
        if (old != this.value)
            fireChangeListenerStateChanged(new ChangeEvent(this));
    }

    /**
     * A value below the new minimum is raised to it, without telling the listeners. Only the
     * new limit is applied here, so the limits may be moved in either order.
     */
    public void setMinimum(double minimum) {
        this.minimum = minimum;
        if (value < minimum) {
            value = minimum;
            setText(formatter.format(value));
        }
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
        if (value > maximum) {
            value = maximum;
            setText(formatter.format(value));
        }
    }

    public void setActionOnKeyReleased(boolean actionOnKeyReleased) {
        this.actionOnKeyReleased = actionOnKeyReleased;
    }

    /**
     * Parses the text, keeps the value inside the limits, shows it formatted and tells the
     * listeners. Text that is not a number is replaced by the last value and nobody is told.
     */
    private void commitEdit() {
        Double typed = parse(getText());
        if (typed == null) {
            setText(formatter.format(value));
            return;
        }
        value = clamp(typed.doubleValue());
        setText(formatter.format(value));
        setCaretPosition(0);
        fireChangeListenerStateChanged(new ChangeEvent(this));
    }

    /**
     * Enter commits the edit.
     */
    public void actionPerformed(ActionEvent e) {
        commitEdit();
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        int keyCode = e.getKeyChar();
        // Escape brings the last value back.
        if (keyCode == 27) {
            setText(formatter.format(value));
            return;
        }
        // Tab, line feed and carriage return are handled by focus loss and actionPerformed.
        if (keyCode == 9 || keyCode == 10 || keyCode == 13)
            return;
        if (!actionOnKeyReleased)
            return;
        Double typed = parse(getText());
        // Half typed numbers such as "-" or "1e" wait for the next key.
        if (typed == null)
            return;
        value = clamp(typed.doubleValue());
        fireChangeListenerStateChanged(new ChangeEvent(this));
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        // Only characters that can belong to a number reach the document.
        if (Character.isISOControl(c) || Character.isDigit(c))
            return;
        switch (c) {
            case '.':
            case '-':
            case '+':
            case 'e':
            case 'E':
                break;
            default:
                e.consume();
                break;
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Leaving the field commits an edit. Unedited text is left alone, so nobody is told.
     */
    public void focusLost(FocusEvent e) {
        if (!getText().equals(formatter.format(value)))
            commitEdit();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // The mrj.version property is present only on Mac OS Java runtimes.
        if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null)
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        // As in MyEquationField, the text is drawn 5 pixels to the right, the uncovered strip is
        // filled first, and the translation is undone before the border is drawn.
        int hanging = 5;
        g.setColor(getBackground());
        g.fillRect(0, 0, hanging, getHeight());
        g2.translate(hanging, 0);
        super.paintComponent(g2);
        g2.translate(- hanging,0);

        int width = getWidth();
        int height = getHeight();
        // Dark top and left edges with light bottom and right edges give a sunken look.
        g.setColor(Colors.buttonBorderDark);
        g.drawLine(0, 0, 0, height-1);
        g.drawLine(0, 0, width-1, 0);
        g.setColor(Colors.buttonBorderLight);
        g.drawLine(width-1, height-1, 0, height-1);
        g.drawLine(width-1, height-1, width-1, 0);
    }

    /**
     * The listener list is created on the first add. Until then, fire returns without doing
     * anything.
     */
    public synchronized void addChangeListener (ChangeListener l) {
        if (listenerList == null )
        {
            listenerList = new EventListenerList();
        }
        listenerList.add(ChangeListener.class, l);
    }

    private void fireChangeListenerStateChanged (ChangeEvent event) {
        if (listenerList == null) {
            return;
        }
        Object[] listeners = listenerList.getListenerList();
        // Entries alternate between class and listener, hence the step of 2.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ChangeListener.class) {
                ((ChangeListener)listeners[i+1]).stateChanged(event);
            }
        }
    }

    private double clamp(double d) {
        if (d < minimum)
            return minimum;
        if (d > maximum)
            return maximum;
        return d;
    }

    /**
     * Returns null unless the whole text is a finite number.
     */
    private Double parse(String text) {
        if (text == null)
            return null;
        String s = text.trim();
        if (s.length() == 0)
            return null;
        try {
            double d = Double.parseDouble(s);
            if (Double.isNaN(d) || Double.isInfinite(d))
                return null;
            return Double.valueOf(d);
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}

package com.telreno.tools.swingmath;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Look of the tools' small buttons: a flat face with a one pixel bevel, light above and left, dark
 * below and right. Pressed, the bevel is reversed and the text moves one pixel down and right.
 * Disabled, the bevel and text are grey.
 *
 * The face is the button's background. A button left in the tool background colour would vanish
 * into the tool and its light text would be unreadable, so such a button gets the darker
 * Colors.componentGrey face instead.
 *
 * A MyJButton also shows its HelpTextLabel, which is not a child of the button: the label keeps
 * the bounds MyJButton gives it and is painted into the button's graphics. The 15 pixel strip
 * MyJButton leaves on the right shows a dot for the active (white) or visited (grey) item.
 */
public class MyButtonUI extends BasicButtonUI {

    public MyButtonUI() {
    }

    public MyButtonUI(JButton button) {
    }

    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // Replaces the look and feel border, which would be painted over the bevel. The insets
        // leave room for the bevel only.
        Border border = b.getBorder();
        if (border == null || border instanceof UIResource)
            b.setBorder(new BorderUIResource.EmptyBorderUIResource(2, 2, 2, 2));
    }

    /**
     * The whole button is painted in paint, so the background is not filled first.
     */
    public void update(Graphics g, JComponent c) {
        paint(g, c);
    }

    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        boolean pressed = model.isArmed() && model.isPressed();
        boolean enabled = b.isEnabled();
        int w = b.getWidth();
        int h = b.getHeight();

        g.setColor(getFaceColor(b));
        g.fillRect(0, 0, w, h);

        Color topLeft, bottomRight;
        if (!enabled) {
            topLeft = Colors.lightGray;
            bottomRight = Colors.lightGray;
        } else if (pressed) {
            topLeft = Colors.buttonBorderDark;
            bottomRight = Colors.buttonBorderLight;
        } else {
            topLeft = Colors.buttonBorderLight;
            bottomRight = Colors.buttonBorderDark;
        }
        g.setColor(topLeft);
        g.drawLine(0, 0, w - 2, 0);
        g.drawLine(0, 0, 0, h - 2);
        g.setColor(bottomRight);
        g.drawLine(0, h - 1, w - 1, h - 1);
        g.drawLine(w - 1, 0, w - 1, h - 1);

        if (b instanceof MyJButton)
            paintMyJButton(g, (MyJButton) b, pressed);

        // Icon and text are laid out by BasicButtonUI and drawn by paintIcon and paintText.
        g.setFont(b.getFont());
        super.paint(g, c);
    }

    /**
     * The face colour: the background, or Colors.componentGrey for a button in the tool
     * background colour.
     */
    private Color getFaceColor(AbstractButton b) {
        Color bg = b.getBackground();
        if (bg == null || bg instanceof UIResource || bg.equals(Colors.toolBackground))
            return Colors.componentGrey;
        return bg;
    }

    private void paintMyJButton(Graphics g, MyJButton b, boolean pressed) {
        HelpTextLabel label = b.getMyTextLabel();
        int shift = pressed ? 1 : 0;
        if (label != null && label.getWidth() > 0 && label.getHeight() > 0) {
            Rectangle r = label.getBounds();
            // The label has no parent, so it must paint straight into this graphics. Its text sits
            // on a baseline near its bottom, so the descenders get the button's bottom margin.
            if (label.isDoubleBuffered())
                label.setDoubleBuffered(false);
            Graphics lg = g.create(r.x + shift, r.y + shift, r.width, r.height + r.y);
            try {
                label.paint(lg);
            } finally {
                lg.dispose();
            }
        }

        Color mark = null;
        if (b.isActive())
            mark = Colors.buttonActive;
        else if (b.isVisited())
            mark = Colors.buttonVisited;
        if (mark != null && b.getWidth() > 15 + 4) {
            int d = 5;
            int x = b.getWidth() - 2 - 15 / 2 - d / 2 + shift;
            int y = (b.getHeight() - d) / 2 + shift;
            g.setColor(mark);
            g.fillOval(x, y, d, d);
        }
    }

    /**
     * Already painted with the face in paint.
     */
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
    }

    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect,
                              Rectangle iconRect) {
    }

    /**
     * The text in the button's font and foreground (grey when disabled), one pixel down and right
     * while pressed. Text too wide for the button is centred on it whole instead of being cut
     * short with "...".
     */
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
        ButtonModel model = b.getModel();
        int shift = (model.isArmed() && model.isPressed()) ? 1 : 0;
        FontMetrics fm = b.getFontMetrics(b.getFont());
        String full = b.getText();
        int x = textRect.x;
        if (full != null && !full.equals(text)) {
            text = full;
            x = (b.getWidth() - fm.stringWidth(full)) / 2;
        }
        g.setFont(b.getFont());
        g.setColor(b.isEnabled() ? b.getForeground() : Colors.lightGray);
        BasicGraphicsUtils.drawString(b, (Graphics2D) g, text, x + shift, textRect.y + fm.getAscent() + shift);
    }
}

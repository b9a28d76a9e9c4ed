package com.telreno.tools.swingmath;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 * Look of the tools' check boxes: a small white box with a grey frame, holding a check mark in the
 * component's foreground when selected, followed by the text in the component's font and
 * foreground. The box sits at the left edge, as the components carry no border insets.
 */
public class MyRadioButtonUI extends BasicRadioButtonUI {

    /**
     * Width and height of the box.
     */
    protected static final int BOX_SIZE = 12;

    private final Icon boxIcon = new BoxIcon();

    public MyRadioButtonUI() {
    }

    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        Border border = b.getBorder();
        if (border == null || border instanceof UIResource)
            b.setBorder(new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0));
    }

    public Icon getDefaultIcon() {
        return boxIcon;
    }

    protected void paintFocus(Graphics g, Rectangle textRect, Dimension size) {
    }

    /**
     * The text in the component's foreground, grey when disabled.
     */
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
        FontMetrics fm = b.getFontMetrics(b.getFont());
        g.setFont(b.getFont());
        g.setColor(b.isEnabled() ? b.getForeground() : Colors.lightGray);
        BasicGraphicsUtils.drawString(b, (Graphics2D) g, text, textRect.x, textRect.y + fm.getAscent());
    }

    /**
     * Colour of the check mark or dot: the foreground, grey when disabled.
     */
    static Color markColor(AbstractButton b) {
        return b.isEnabled() ? b.getForeground() : Colors.lightGray;
    }

    private static class BoxIcon implements Icon, UIResource {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            AbstractButton b = (AbstractButton) c;
            ButtonModel model = b.getModel();
            int s = BOX_SIZE;

            g.setColor(model.isArmed() && model.isPressed() ? Colors.veryLightGray : Colors.checkBoxBackground);
            g.fillRect(x, y, s, s);
            g.setColor(b.isEnabled() ? Colors.checkBoxBorder : Colors.lightGray);
            g.drawRect(x, y, s - 1, s - 1);

            if (model.isSelected()) {
                // A two pixel wide tick: down from (3,5) to (5,7), then up to (9,3).
                g.setColor(markColor(b));
                for (int i = 0; i < 2; i++) {
                    g.drawLine(x + 3, y + 5 + i, x + 5, y + 7 + i);
                    g.drawLine(x + 5, y + 7 + i, x + 9, y + 3 + i);
                }
            }
        }

        public int getIconWidth() {
            return BOX_SIZE;
        }

        public int getIconHeight() {
            return BOX_SIZE;
        }
    }
}

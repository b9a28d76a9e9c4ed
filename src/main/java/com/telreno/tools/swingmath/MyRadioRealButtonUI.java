package com.telreno.tools.swingmath;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/**
 * Round radio button look for the JCheckBoxes that the tools group in ButtonGroups: a white
 * circle with a grey rim, holding a dot in the component's foreground when selected. The text is
 * painted as by MyRadioButtonUI.
 */
public class MyRadioRealButtonUI extends MyRadioButtonUI {

    private final Icon roundIcon = new RoundIcon();

    public MyRadioRealButtonUI() {
    }

    public Icon getDefaultIcon() {
        return roundIcon;
    }

    private static class RoundIcon implements Icon, UIResource {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            AbstractButton b = (AbstractButton) c;
            ButtonModel model = b.getModel();
            int s = BOX_SIZE;

            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(model.isArmed() && model.isPressed() ? Colors.veryLightGray : Colors.radioButtonBackground);
                g2.fillOval(x, y, s - 1, s - 1);
                g2.setColor(b.isEnabled() ? Colors.radioButtonBorder : Colors.lightGray);
                g2.drawOval(x, y, s - 1, s - 1);
                if (model.isSelected()) {
                    // A dot of half the circle's size in its middle.
                    int d = s / 2;
                    g2.setColor(markColor(b));
                    g2.fillOval(x + (s - d) / 2, y + (s - d) / 2, d, d);
                }
            } finally {
                g2.dispose();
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

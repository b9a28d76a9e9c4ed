package com.telreno.tools.swingmath;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Vertical scroll bar for the menus' scroll panes: a thin plain track in the program's colours
 * with a flat thumb and no arrow buttons.
 */
public class MyScrollBar extends JScrollBar {

    /**
     * Width of the bar.
     */
    private static final int BAR_WIDTH = 15;

    public MyScrollBar() {
        super(JScrollBar.VERTICAL);
        // A wheel notch or arrow key moves 16 pixels rather than 1.
        setUnitIncrement(16);
    }

    /**
     * Keeps this look whenever the look and feel is (re)installed.
     */
    public void updateUI() {
        setUI(new ThinScrollBarUI());
    }

    private static class ThinScrollBarUI extends BasicScrollBarUI {

        protected void installDefaults() {
            super.installDefaults();
            scrollBarWidth = BAR_WIDTH;
        }

        protected JButton createDecreaseButton(int orientation) {
            return createZeroButton();
        }

        protected JButton createIncreaseButton(int orientation) {
            return createZeroButton();
        }

        private JButton createZeroButton() {
            JButton b = new JButton();
            Dimension zero = new Dimension(0, 0);
            b.setPreferredSize(zero);
            b.setMinimumSize(zero);
            b.setMaximumSize(zero);
            b.setFocusable(false);
            return b;
        }

        protected Dimension getMinimumThumbSize() {
            return new Dimension(BAR_WIDTH, 20);
        }

        protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
            g.setColor(Colors.scrollBarBlue);
            g.fillRect(r.x, r.y, r.width, r.height);
        }

        protected void paintThumb(Graphics g, JComponent c, Rectangle r) {
            if (r.isEmpty() || !scrollbar.isEnabled())
                return;
            // Two pixels of track show on each side of the thumb.
            g.setColor(Colors.scrollBarLineBlue);
            g.fillRect(r.x + 2, r.y, r.width - 4, r.height);
            g.setColor(Colors.trackBlue);
            g.drawRect(r.x + 2, r.y, r.width - 5, r.height - 1);
        }
    }
}

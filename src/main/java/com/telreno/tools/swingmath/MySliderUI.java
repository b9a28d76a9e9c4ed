package com.telreno.tools.swingmath;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicSliderUI;
import javax.swing.plaf.BorderUIResource;

/**
 * Slider UI for MyJSlider. After constrain the track is laid out in whole ticks: the minimum sits
 * trackBuffer pixels from the slider's leading edge (the bottom edge when vertical) and every tick
 * is pixelsPerTick pixels long, so the track is ticks * pixelsPerTick pixels and the slider is
 * 2 * trackBuffer pixels longer.
 *
 * Pixels map onto the int model of the slider and the int model onto the double value through
 * MyJSlider.i2d. A drag or a click therefore goes through MyJSlider.setDoubleValue, which is the
 * value the tools read. Drags stay within the slider's minimum and maximum drag values; a click
 * away from the thumb also snaps to the nearest multiple of the click snap value.
 */
public class MySliderUI extends BasicSliderUI {

    /**
     * Hides the JSlider field of BasicSliderUI so that the tick painting can reach the double
     * ticks. Both fields hold the same slider.
     */
    protected MyJSlider slider;

    /**
     * Pixels per minor tick, or per major tick when the slider has no minor ticks. 0 until
     * constrain is called.
     */
    protected int pixelsPerTick;

    private static final int THUMB_WIDTH = 11;
    private static final int THUMB_HEIGHT = 12;
    private static final int TICK_LENGTH = 10;
    /**
     * The tick baseline lies this far into the tick strip.
     */
    private static final int TICK_BASELINE = 5;

    /**
     * Track buffer set by constrain; negative means the one computed by BasicSliderUI is used.
     */
    private int fixedTrackBuffer = -1;
    private boolean mouseListenerEnabled = true;

    public MySliderUI(JSlider b) {
        super(b);
        slider = (MyJSlider) b;
    }

    public void installUI(JComponent c) {
        slider = (MyJSlider) c;
        super.installUI(c);
        mouseListenerEnabled = true;
    }

    protected void installDefaults(JSlider s) {
        super.installDefaults(s);
        // No focus ring and no border, so the track starts exactly trackBuffer pixels in.
        focusInsets = new Insets(0, 0, 0, 0);
        Border border = s.getBorder();
        if (border == null || border instanceof UIResource)
            s.setBorder(new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0));
    }

    protected TrackListener createTrackListener(JSlider s) {
        return new MyTrackListener();
    }

    /**
     * Places and sizes the slider. For a horizontal slider (x, y) is its top left corner, span its
     * height, and the track runs from x + trackBuffer to the right, pixelsPerTick pixels per tick.
     * A vertical slider is span pixels wide and its track runs from y + trackBuffer downwards,
     * with the maximum at the top.
     */
    public void constrain(int x, int y, int span, int trackBuffer, int pixelsPerTick) {
        this.fixedTrackBuffer = trackBuffer;
        this.trackBuffer = trackBuffer;
        this.pixelsPerTick = pixelsPerTick;
        slider.setTrackBufferSize(trackBuffer);
        slider.setPixelsPerMinorTick(pixelsPerTick);

        int length = getTickCount() * pixelsPerTick;
        if (slider.getOrientation() == JSlider.HORIZONTAL)
            slider.setBounds(x, y, length + 2 * trackBuffer, span);
        else
            slider.setBounds(x, y, span, length + 2 * trackBuffer);
        calculateGeometry();
        slider.revalidate();
        slider.repaint();
    }

    /**
     * Number of whole ticks between the double minimum and maximum: minor ticks, or major ticks
     * when there are no minor ticks. At least 1.
     */
    private int getTickCount() {
        double range = slider.getDoubleMaximum() - slider.getDoubleMinimum();
        double tick = (slider.getMinorTickSpacing() > 0) ? slider.getDoubleMinorTick()
                                                          : slider.getDoubleMajorTick();
        if (!(tick > 0) || !(range > 0))
            return 1;
        return Math.max(1, (int) Math.round(range / tick));
    }

    public void disableMouseListener() {
        if (!mouseListenerEnabled)
            return;
        slider.removeMouseListener(trackListener);
        slider.removeMouseMotionListener(trackListener);
        mouseListenerEnabled = false;
    }

    public void enableMouseListener() {
        if (mouseListenerEnabled)
            return;
        slider.addMouseListener(trackListener);
        slider.addMouseMotionListener(trackListener);
        mouseListenerEnabled = true;
    }

    // ------------------------------------------------------------------ geometry

    protected void calculateTrackBuffer() {
        if (fixedTrackBuffer >= 0)
            trackBuffer = fixedTrackBuffer;
        else
            super.calculateTrackBuffer();
    }

    protected Dimension getThumbSize() {
        if (slider.getOrientation() == JSlider.HORIZONTAL)
            return new Dimension(THUMB_WIDTH, THUMB_HEIGHT);
        return new Dimension(THUMB_HEIGHT, THUMB_WIDTH);
    }

    protected int getTickLength() {
        return TICK_LENGTH;
    }

    /**
     * The minimum lies at trackRect.x and the maximum at trackRect.x + trackRect.width, so a
     * track of n ticks of p pixels puts tick k exactly k * p pixels from the minimum.
     */
    protected int xPositionForValue(int value) {
        int min = slider.getMinimum();
        int max = slider.getMaximum();
        int left = trackRect.x;
        int length = trackRect.width;
        if (max <= min)
            return left;
        int offset = (int) Math.round(((double) value - min) * length / ((double) max - min));
        offset = Math.max(0, Math.min(length, offset));
        return drawInverted() ? left + length - offset : left + offset;
    }

    protected int yPositionForValue(int value) {
        return yPositionForValue(value, trackRect.y, trackRect.height);
    }

    /**
     * The maximum lies at trackY and the minimum at trackY + trackHeight.
     */
    protected int yPositionForValue(int value, int trackY, int trackHeight) {
        int min = slider.getMinimum();
        int max = slider.getMaximum();
        if (max <= min)
            return trackY + trackHeight;
        int offset = (int) Math.round(((double) value - min) * trackHeight / ((double) max - min));
        offset = Math.max(0, Math.min(trackHeight, offset));
        return drawInverted() ? trackY + offset : trackY + trackHeight - offset;
    }

    public int valueForXPosition(int xPos) {
        int min = slider.getMinimum();
        int max = slider.getMaximum();
        int length = trackRect.width;
        if (length <= 0 || max <= min)
            return min;
        int offset = drawInverted() ? trackRect.x + length - xPos : xPos - trackRect.x;
        int value = min + (int) Math.round((double) offset * ((double) max - min) / length);
        return Math.max(min, Math.min(max, value));
    }

    public int valueForYPosition(int yPos) {
        int min = slider.getMinimum();
        int max = slider.getMaximum();
        int length = trackRect.height;
        if (length <= 0 || max <= min)
            return min;
        int offset = drawInverted() ? yPos - trackRect.y : trackRect.y + length - yPos;
        int value = min + (int) Math.round((double) offset * ((double) max - min) / length);
        return Math.max(min, Math.min(max, value));
    }

    // ------------------------------------------------------------------ values

    private boolean isHorizontal() {
        return slider.getOrientation() == JSlider.HORIZONTAL;
    }

    /**
     * The double value the pixel stands for, at the slider's precision.
     */
    protected double valueForPosition(int pos) {
        int value = isHorizontal() ? valueForXPosition(pos) : valueForYPosition(pos);
        return slider.i2d(value);
    }

    /**
     * Keeps d within the drag values and the slider's range.
     */
    protected double limitValue(double d) {
        double lo = Math.max(slider.getMinimumDragValue(), slider.getDoubleMinimum());
        double hi = Math.min(slider.getMaximumDragValue(), slider.getDoubleMaximum());
        if (d > hi)
            d = hi;
        if (d < lo)
            d = lo;
        return d;
    }

    /**
     * Nearest multiple of the click snap value; unchanged when the snap value is not positive.
     */
    protected double snapValue(double d) {
        double snap = slider.getClickSnapValue();
        if (!(snap > 0))
            return d;
        return Math.round(d / snap) * snap;
    }

    /**
     * Pixel of the centre of the thumb along the track.
     */
    protected int thumbCenter(Rectangle thumb) {
        return isHorizontal() ? thumb.x + thumb.width / 2 : thumb.y + thumb.height / 2;
    }

    /**
     * Chooses the thumb that a press at pos moves and returns its centre. MySliderUI has one.
     */
    protected int selectThumb(int pos) {
        return thumbCenter(thumbRect);
    }

    /**
     * Gives the selected thumb a new value.
     */
    protected void setThumbValue(double d) {
        slider.setDoubleValue(d);
    }

    /**
     * Arrow keys step by the precision, like a one pixel drag, through setDoubleValue.
     */
    public void scrollByUnit(int direction) {
        step(direction, slider.getDoublePrecision());
    }

    /**
     * Page keys step by a minor tick, or a major tick when there are no minor ticks.
     */
    public void scrollByBlock(int direction) {
        double tick = (slider.getMinorTickSpacing() > 0) ? slider.getDoubleMinorTick()
                                                          : slider.getDoubleMajorTick();
        step(direction, tick);
    }

    private void step(int direction, double amount) {
        if (!(amount > 0))
            return;
        double d = slider.getDoubleValue() + (direction > 0 ? amount : -amount);
        setThumbValue(limitValue(d));
    }

    /**
     * A press on the thumb grabs it where it was pressed; a press elsewhere moves the thumb to the
     * snapped value of that pixel. Dragging then sets the value of the pixel under the mouse (less
     * the grab offset).
     */
    protected class MyTrackListener extends TrackListener {
        private boolean dragging = false;
        private int grabOffset = 0;

        private int position(MouseEvent e) {
            return isHorizontal() ? e.getX() : e.getY();
        }

        public void mousePressed(MouseEvent e) {
            if (!slider.isEnabled() || !SwingUtilities.isLeftMouseButton(e))
                return;
            int pos = position(e);
            int center = selectThumb(pos);
            int halfThumb = (isHorizontal() ? thumbRect.width : thumbRect.height) / 2;
            dragging = true;
            if (Math.abs(pos - center) <= halfThumb) {
                grabOffset = pos - center;
            } else {
                grabOffset = 0;
                setThumbValue(limitValue(snapValue(valueForPosition(pos))));
            }
        }

        public void mouseDragged(MouseEvent e) {
            if (!dragging || !slider.isEnabled())
                return;
            setThumbValue(limitValue(valueForPosition(position(e) - grabOffset)));
        }

        public void mouseReleased(MouseEvent e) {
            dragging = false;
        }

        public void mouseMoved(MouseEvent e) {
        }
    }

    // ------------------------------------------------------------------ painting

    public void paintFocus(Graphics g) {
    }

    /**
     * A two pixel groove, dark above light, through the middle of the thumb.
     */
    public void paintTrack(Graphics g) {
        if (isHorizontal()) {
            int x0 = xPositionForValue(slider.getMinimum());
            int x1 = xPositionForValue(slider.getMaximum());
            int y = trackRect.y + trackRect.height / 2 - 1;
            g.setColor(Colors.sliderTrackTop);
            g.drawLine(Math.min(x0, x1), y, Math.max(x0, x1), y);
            g.setColor(Colors.sliderTrackBottom);
            g.drawLine(Math.min(x0, x1), y + 1, Math.max(x0, x1), y + 1);
        } else {
            int y0 = yPositionForValue(slider.getMaximum());
            int y1 = yPositionForValue(slider.getMinimum());
            int x = trackRect.x + trackRect.width / 2 - 1;
            g.setColor(Colors.sliderTrackTop);
            g.drawLine(x, Math.min(y0, y1), x, Math.max(y0, y1));
            g.setColor(Colors.sliderTrackBottom);
            g.drawLine(x + 1, Math.min(y0, y1), x + 1, Math.max(y0, y1));
        }
    }

    /**
     * A baseline from the minimum to the maximum, minor ticks every pixelsPerTick pixels and major
     * ticks every major/minor ticks, both counted from the minimum. Every slider of the tools is
     * constrained before it shows; until then pixelsPerTick is 0 and only the baseline is drawn.
     */
    public void paintTicks(Graphics g) {
        Rectangle tickBounds = tickRect;

        g.setColor(slider.getBackground());
        g.fillRect(tickBounds.x, tickBounds.y, tickBounds.width, tickBounds.height);

        g.setColor(slider.getForeground());

        int minor, major;
        if (slider.getMinorTickSpacing() > 0) {
            minor = pixelsPerTick;
            major = (int) Math.round(slider.getDoubleMajorTick() / slider.getDoubleMinorTick()) * minor;
        } else {
            minor = 0;
            major = (slider.getMajorTickSpacing() > 0) ? pixelsPerTick : 0;
        }

        boolean horizontal = isHorizontal();
        int start = horizontal ? xPositionForValue(slider.getMinimum()) : yPositionForValue(slider.getMinimum());
        int end = horizontal ? xPositionForValue(slider.getMaximum()) : yPositionForValue(slider.getMaximum());
        int dir = (end >= start) ? 1 : -1;
        int span = Math.abs(end - start);
        if (horizontal) {
            g.translate(0, tickBounds.y);
            g.drawLine(Math.min(start, end), TICK_BASELINE, Math.max(start, end), TICK_BASELINE);
        } else {
            g.translate(tickBounds.x, 0);
            g.drawLine(TICK_BASELINE, Math.min(start, end), TICK_BASELINE, Math.max(start, end));
        }
        if (minor > 0)
            for (int d = 0; d <= span; d += minor)
                paintTick(g, tickBounds, start + dir * d, false);
        if (major > 0)
            for (int d = 0; d <= span; d += major)
                paintTick(g, tickBounds, start + dir * d, true);
        if (horizontal)
            g.translate(0, -tickBounds.y);
        else
            g.translate(-tickBounds.x, 0);
    }

    private void paintTick(Graphics g, Rectangle tickBounds, int pos, boolean major) {
        if (isHorizontal()) {
            if (major)
                paintMajorTickForHorizSlider(g, tickBounds, pos);
            else
                paintMinorTickForHorizSlider(g, tickBounds, pos);
        } else if (major)
            paintMajorTickForVertSlider(g, tickBounds, pos);
        else
            paintMinorTickForVertSlider(g, tickBounds, pos);
    }

    /**
     * Minor ticks cross the baseline by 2 pixels on each side, major ticks by 4.
     */
    protected void paintMinorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
        g.drawLine(x, TICK_BASELINE - 2, x, TICK_BASELINE + 2);
    }

    protected void paintMajorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
        g.drawLine(x, TICK_BASELINE - 4, x, TICK_BASELINE + 4);
    }

    protected void paintMinorTickForVertSlider(Graphics g, Rectangle tickBounds, int y) {
        g.drawLine(TICK_BASELINE - 2, y, TICK_BASELINE + 2, y);
    }

    protected void paintMajorTickForVertSlider(Graphics g, Rectangle tickBounds, int y) {
        g.drawLine(TICK_BASELINE - 4, y, TICK_BASELINE + 4, y);
    }

    public void paintThumb(Graphics g) {
        paintThumbAt(g, thumbRect);
    }

    /**
     * A pointer aimed at the ticks: downwards on a horizontal slider, to the right on a vertical
     * one. Light upper and left edges, dark lower and right edges.
     */
    protected void paintThumbAt(Graphics g, Rectangle r) {
        int w = r.width;
        int h = r.height;
        Polygon p = new Polygon();
        Color fill;
        if (!slider.isEnabled())
            fill = Colors.toolBackground;
        else if (slider.isShaded())
            fill = Colors.shadedSlider;
        else
            fill = Colors.sliderTumbBackground;

        g.translate(r.x, r.y);
        if (isHorizontal()) {
            int tip = w / 2;
            p.addPoint(0, 0);
            p.addPoint(w - 1, 0);
            p.addPoint(w - 1, h - 1 - tip);
            p.addPoint(tip, h - 1);
            p.addPoint(0, h - 1 - tip);
            g.setColor(fill);
            g.fillPolygon(p);
            g.setColor(slider.isEnabled() ? Colors.sliderTumbLight : Colors.lightGray);
            g.drawLine(0, 0, w - 2, 0);
            g.drawLine(0, 0, 0, h - 1 - tip);
            g.setColor(slider.isEnabled() ? Colors.sliderTumbDark : Colors.lightGray);
            g.drawLine(w - 1, 0, w - 1, h - 1 - tip);
            g.drawLine(w - 1, h - 1 - tip, tip, h - 1);
            g.drawLine(0, h - 1 - tip, tip, h - 1);
            if (slider.isEnabled()) {
                g.setColor(Colors.sliderTumbGrey);
                g.drawLine(w - 2, 1, w - 2, h - 2 - tip);
            }
        } else {
            int tip = h / 2;
            p.addPoint(0, 0);
            p.addPoint(w - 1 - tip, 0);
            p.addPoint(w - 1, tip);
            p.addPoint(w - 1 - tip, h - 1);
            p.addPoint(0, h - 1);
            g.setColor(fill);
            g.fillPolygon(p);
            g.setColor(slider.isEnabled() ? Colors.sliderTumbLight : Colors.lightGray);
            g.drawLine(0, 0, w - 1 - tip, 0);
            g.drawLine(0, 0, 0, h - 2);
            g.setColor(slider.isEnabled() ? Colors.sliderTumbDark : Colors.lightGray);
            g.drawLine(0, h - 1, w - 1 - tip, h - 1);
            g.drawLine(w - 1 - tip, h - 1, w - 1, tip);
            g.drawLine(w - 1 - tip, 0, w - 1, tip);
            if (slider.isEnabled()) {
                g.setColor(Colors.sliderTumbGrey);
                g.drawLine(1, h - 2, w - 2 - tip, h - 2);
            }
        }
        g.translate(-r.x, -r.y);
    }
}

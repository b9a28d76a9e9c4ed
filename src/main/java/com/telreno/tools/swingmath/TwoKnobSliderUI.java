package com.telreno.tools.swingmath;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JSlider;

/**
 * Slider UI with two thumbs for TwoKnobSlider. The thumbs are placed from the slider's two double
 * values, not from its int model, which TwoKnobSlider only steps to force change events. A press
 * picks the nearer thumb, which then follows the drag like the single thumb of MySliderUI.
 */
public class TwoKnobSliderUI extends MySliderUI {

    private TwoKnobSlider knobSlider;
    private Rectangle thumb2Rect = new Rectangle();
    /**
     * True while the second thumb is the one being moved.
     */
    private boolean secondSelected = false;

    public TwoKnobSliderUI(TwoKnobSlider b) {
        super(b);
        knobSlider = b;
    }

    public void installUI(JComponent c) {
        knobSlider = (TwoKnobSlider) c;
        super.installUI(c);
    }

    /**
     * Public so that TwoKnobSlider can place both thumbs after a value change.
     */
    public void calculateGeometry() {
        super.calculateGeometry();
    }

    protected void calculateThumbSize() {
        super.calculateThumbSize();
        thumb2Rect.setSize(thumbRect.width, thumbRect.height);
    }

    protected void calculateThumbLocation() {
        placeThumb(thumbRect, knobSlider.getDoubleValue());
        placeThumb(thumb2Rect, knobSlider.getDoubleValue2());
    }

    private void placeThumb(Rectangle r, double d) {
        int value = knobSlider.d2i(d);
        if (knobSlider.getOrientation() == JSlider.HORIZONTAL) {
            r.x = xPositionForValue(value) - r.width / 2;
            r.y = trackRect.y;
        } else {
            r.x = trackRect.x;
            r.y = yPositionForValue(value) - r.height / 2;
        }
    }

    /**
     * Picks the thumb nearer to pos; on a tie the first thumb.
     */
    protected int selectThumb(int pos) {
        int c1 = thumbCenter(thumbRect);
        int c2 = thumbCenter(thumb2Rect);
        secondSelected = Math.abs(pos - c2) < Math.abs(pos - c1);
        return secondSelected ? c2 : c1;
    }

    protected void setThumbValue(double d) {
        if (secondSelected)
            knobSlider.setDoubleValue2(d);
        else
            knobSlider.setDoubleValue(d);
    }

    /**
     * Keys move the first thumb.
     */
    public void scrollByUnit(int direction) {
        secondSelected = false;
        super.scrollByUnit(direction);
    }

    public void scrollByBlock(int direction) {
        secondSelected = false;
        super.scrollByBlock(direction);
    }

    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        Rectangle clip = g.getClipBounds();
        if (clip == null || clip.intersects(thumb2Rect))
            paintThumbAt(g, thumb2Rect);
    }
}

package com.telreno.tools.swingmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Mouse presses and drags on a MyJSlider with MySliderUI, constrained as the tools do it, set the
 * double value that the pixel under the mouse stands for.
 */
public class MySliderUITest {

    private static final double EPS = 1e-9;

    // As a tool: 0..10 at precision 0.01, minor ticks 0.5, major ticks 1, 10 pixels per minor
    // tick, so the track is 20 * 10 = 200 pixels long and starts trackBuffer = 10 pixels in.
    private static final double MIN = 0.0;
    private static final double MAX = 10.0;
    private static final double PRECISION = 0.01;
    private static final int X = 20;
    private static final int Y = 30;
    private static final int SPAN = 36;
    private static final int TRACK_BUFFER = 10;
    private static final int PIXELS_PER_TICK = 10;
    private static final int LENGTH = 20 * PIXELS_PER_TICK;

    private MyJSlider slider;

    private void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private MyJSlider createSlider() {
        MyJSlider s = new MyJSlider(MIN, MAX, PRECISION, 0.5, 1.0, "0");
        s.setDoubleValue(5.0);
        s.constrain(X, Y, SPAN, TRACK_BUFFER, PIXELS_PER_TICK);
        return s;
    }

    /**
     * The value a horizontal pixel (slider coordinates) stands for, at the slider's precision.
     */
    private static double pixelValue(int x) {
        double d = MIN + (x - TRACK_BUFFER) * (MAX - MIN) / LENGTH;
        return Math.round(d / PRECISION) * PRECISION;
    }

    private static void mouse(JSlider s, int id, int x, int y) {
        int button = (id == MouseEvent.MOUSE_DRAGGED) ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
        int mods = (id == MouseEvent.MOUSE_RELEASED) ? 0 : InputEvent.BUTTON1_DOWN_MASK;
        s.dispatchEvent(new MouseEvent(s, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
    }

    @Test
    public void constrainPlacesTrackAfterTrackBuffer() throws Exception {
        onEdt(() -> {
            slider = createSlider();
            assertEquals(X, slider.getX());
            assertEquals(Y, slider.getY());
            assertEquals(LENGTH + 2 * TRACK_BUFFER, slider.getWidth());
            assertEquals(SPAN, slider.getHeight());
        });
    }

    @Test
    public void dragSetsValueOfPixel() throws Exception {
        final List<Double> seen = new ArrayList<Double>();
        onEdt(() -> {
            slider = createSlider();
            // Tools read getDoubleValue in their change listener.
            slider.addChangeListener(e -> seen.add(slider.getDoubleValue()));
            int y = 5;
            // A press away from the thumb (at 5.0, x = 110) moves it to the pressed pixel,
            // 2.5 is a multiple of the click snap value 0.5.
            mouse(slider, MouseEvent.MOUSE_PRESSED, 60, y);
            assertEquals(pixelValue(60), slider.getDoubleValue(), EPS);
            assertEquals(2.5, slider.getDoubleValue(), EPS);
            for (int x : new int[] {57, 83, 173, 11, 209}) {
                mouse(slider, MouseEvent.MOUSE_DRAGGED, x, y);
                assertEquals("pixel " + x, pixelValue(x), slider.getDoubleValue(), EPS);
            }
            mouse(slider, MouseEvent.MOUSE_DRAGGED, 57, y);
            assertEquals(2.35, slider.getDoubleValue(), EPS);
            // Beyond the track ends the value stops at the range.
            mouse(slider, MouseEvent.MOUSE_DRAGGED, -40, y);
            assertEquals(MIN, slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_DRAGGED, 400, y);
            assertEquals(MAX, slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_RELEASED, 400, y);
            assertEquals(MAX, slider.getDoubleValue(), EPS);
        });
        assertTrue(seen.size() > 0);
        assertEquals(MAX, seen.get(seen.size() - 1), EPS);
    }

    @Test
    public void dragRespectsDragLimits() throws Exception {
        onEdt(() -> {
            slider = createSlider();
            slider.setMinimumDragValue(1.0);
            slider.setMaximumDragValue(8.0);
            int y = 5;
            mouse(slider, MouseEvent.MOUSE_PRESSED, 60, y);
            mouse(slider, MouseEvent.MOUSE_DRAGGED, 20, y);   // 0.5
            assertEquals(1.0, slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_DRAGGED, 45, y);   // 1.75, inside the limits
            assertEquals(pixelValue(45), slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_DRAGGED, 190, y);  // 9.0
            assertEquals(8.0, slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_RELEASED, 190, y);
            // A click beyond a limit stops at it as well.
            mouse(slider, MouseEvent.MOUSE_PRESSED, 12, y);
            assertEquals(1.0, slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_RELEASED, 12, y);
        });
    }

    @Test
    public void clickSnapsAndThumbGrabKeepsOffset() throws Exception {
        onEdt(() -> {
            slider = createSlider();
            int y = 5;
            // 2.85 snaps to the nearest multiple of 0.5.
            mouse(slider, MouseEvent.MOUSE_PRESSED, 67, y);
            assertEquals(3.0, slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_RELEASED, 67, y);
            slider.setClickSnapValue(0.25);
            mouse(slider, MouseEvent.MOUSE_PRESSED, 163, y);   // 7.65
            assertEquals(7.75, slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_RELEASED, 163, y);

            // The thumb at 5.0 is centred on x = 110. Grabbing it 2 pixels right of its centre
            // leaves the value alone; dragging then keeps those 2 pixels.
            slider.setDoubleValue(5.0);
            mouse(slider, MouseEvent.MOUSE_PRESSED, 112, y);
            assertEquals(5.0, slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_DRAGGED, 132, y);
            assertEquals(pixelValue(130), slider.getDoubleValue(), EPS);
            mouse(slider, MouseEvent.MOUSE_RELEASED, 132, y);
        });
    }

    @Test
    public void verticalDragSetsValueOfPixel() throws Exception {
        onEdt(() -> {
            // As FirstOrderSolutions: -12..12, 24 ticks of 15 pixels, maximum at the top.
            MyJSlider s = new MyJSlider(-12.0, 12.0, 0.01, 1.0, 2.0, "0");
            s.setOrientation(JSlider.VERTICAL);
            s.setDoubleValue(1.0);
            s.constrain(30, 31, 46, 10, 15);
            assertEquals(46, s.getWidth());
            assertEquals(24 * 15 + 2 * 10, s.getHeight());
            int x = 10;
            mouse(s, MouseEvent.MOUSE_PRESSED, x, 190);        // middle of the track
            assertEquals(0.0, s.getDoubleValue(), EPS);
            mouse(s, MouseEvent.MOUSE_DRAGGED, x, 100);        // 90 pixels above: 6.0
            assertEquals(6.0, s.getDoubleValue(), EPS);
            mouse(s, MouseEvent.MOUSE_DRAGGED, x, 287);        // 97 pixels below: -6.47
            assertEquals(-6.47, s.getDoubleValue(), EPS);
            mouse(s, MouseEvent.MOUSE_DRAGGED, x, 0);
            assertEquals(12.0, s.getDoubleValue(), EPS);
            mouse(s, MouseEvent.MOUSE_RELEASED, x, 0);
        });
    }

    @Test
    public void disabledMouseListenerIgnoresPresses() throws Exception {
        onEdt(() -> {
            slider = createSlider();
            slider.disableListener();
            mouse(slider, MouseEvent.MOUSE_PRESSED, 60, 5);
            assertEquals(5.0, slider.getDoubleValue(), EPS);
            slider.enableListener();
            mouse(slider, MouseEvent.MOUSE_PRESSED, 60, 5);
            assertEquals(2.5, slider.getDoubleValue(), EPS);
        });
    }
}

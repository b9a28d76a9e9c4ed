/*
 * Maps a double range onto integer JSlider positions 0..getMaximum(), where the maximum is the
 * range divided by doublePrecision and rounded. i2d and d2i convert between the two. recalculate
 * rebuilds the maximum, then the tick spacings, then the label table, in that order because
 * spacings and label positions are derived from the maximum. setDoubleValue moves the knob and
 * pushes the value to attached MyTextLabel objects, while drawing, mouse handling and drag
 * geometry belong to MySliderUI, reached by casting the UI.
 */
package com.telreno.tools.swingmath;

import java.awt.Font;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JSlider;

public class MyJSlider extends JSlider {
    private double doubleMinimum;
    private double doubleMaximum;
    private boolean useDouble;
    private double doubleValue;
    private double doubleMinorTick;
    private double doublePrecision;
    private double doubleMajorTick;
    /**
     * MyTextLabel objects that setDoubleValue and addValueLabel keep showing the current value.
     */
    private Vector valueLabels = new Vector();
    private String numberFormat = "0.00";
    private double clickSnapValue = .5;
    /**
     * Static, so setEps changes the zero test in recalculateLabels for every slider at once.
     */
    private static double eps = 0.00001;
    /**
     * Zero means labels fall on major ticks; otherwise it is the gap between labels in double
     * units.
     */
    private double labelSpacing;
    private boolean equidistantTicks = false;
    private int pixelsPerMinorTick;
    private int trackBufferSize;
    /**
     * Reset to the range ends whenever the minimum or maximum changes; the slider itself only
     * stores them.
     */
    private double minimumDragValue;
    private double maximumDragValue;
    private boolean shaded = false;


    public MyJSlider(double precision){
        this.setBackground(Colors.toolBackground);
        this.setForeground(Colors.sliderLabels);

        doublePrecision = precision;
        doubleMinimum = 0;
        doubleMaximum = 30;
        minimumDragValue = doubleMinimum;
        maximumDragValue = doubleMaximum;

        this.setMinimum(0);
        this.setMaximum(9999);

        // With range 0..30 and precision 0.01, recalculate sets the maximum to 3000, which is 100
        // positions per unit, minor spacing 10 and major spacing 50; spacings set before it still
        // use the temporary maximum 9999.
        setDoubleMajorTick(0.5);
        setDoubleMinorTick(0.1);
        setPaintTicks(true);
        setPaintLabels(true);
        this.setSnapToTicks(false);
        this.recalculate();

        setUI(new MySliderUI(this));

        this.revalidate();
        this.repaint();
    }

    public MyJSlider(double min, double max, double precision, double minorTick, double majorTick, String numberFormat){
        doublePrecision = precision;
        doubleMinimum = min;
        doubleMaximum = max;
        minimumDragValue = doubleMinimum;
        maximumDragValue = doubleMaximum;

        this.numberFormat = numberFormat;
        this.setMinimum(0);
        // Spacings set here use JSlider's default maximum of 100; the recalculate below replaces
        // them once the real maximum is known.
        setMajorTickSpacing(5);
        setDoubleMajorTick(majorTick);
        setDoubleMinorTick(minorTick);
        setPaintTicks(true);
        setPaintLabels(true);
        this.setSnapToTicks(false);
        this.recalculate();

        setUI(new MySliderUI(this));
    }

    public MyJSlider(){
        this.setMinimum(0);
        this.setMaximum(9999);
    }

    /**
     * The UI must be a MySliderUI, as installed by the constructors that take arguments.
     */
    public void disableListener() {
        ((MySliderUI)this.getUI()).disableMouseListener();
    }

    public void enableListener() {
        ((MySliderUI)this.getUI()).enableMouseListener();
    }

    public double getDoubleMinimum() {
        return doubleMinimum;
    }

    public void reinitialize(double doubleMinimum, double doubleMaximum, double doubleMajorTick, double doubleMinorTick, double labelSpacing){
        this.doubleMinimum = doubleMinimum;
        this.minimumDragValue = doubleMinimum;
        this.doubleMaximum = doubleMaximum;
        this.maximumDragValue = doubleMaximum;
        this.doubleMinorTick = doubleMinorTick;
        this.doubleMajorTick = doubleMajorTick;
        // This spacing is computed from the old maximum; recalculate replaces it along with the
        // other spacings and the labels.
        setMajorTickSpacing((int)(this.getMaximum()/(doubleMaximum - doubleMinimum)/doubleMajorTick));
        this.labelSpacing = labelSpacing;
        recalculate();
    }

    public void setDoubleMinimum(double doubleMinimum) {
        this.doubleMinimum = doubleMinimum;
        this.minimumDragValue = doubleMinimum;
        recalculate();
    }

    public double getDoubleMaximum() {
        return doubleMaximum;
    }

    public void setDoubleMaximum(double doubleMaximum) {
        this.doubleMaximum = doubleMaximum;
        this.maximumDragValue = doubleMaximum;
        recalculate();
    }

    public boolean isUseDouble() {
        return useDouble;
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(double doubleValue) {
        this.doubleValue = doubleValue;
        // The knob position is rounded through d2i while the exact double stays in doubleValue, so
        // getDoubleValue can differ slightly from i2d(getValue()).
        this.setValue(d2i(doubleValue));

        // A NullPointerException from a label ends the loop and is ignored, so labels after that
        // one keep their old value.
        try {
            for (int i = 0; i < valueLabels.size(); i++) {
                MyTextLabel l = (MyTextLabel) valueLabels.elementAt(i);
                l.setValue(doubleValue);
            }
        } catch (NullPointerException ex) {
            }
    }

    public double getDoublePrecision() {
        return doublePrecision;
    }

    public void setDoublePrecision(double doublePrecision) {
        this.doublePrecision = doublePrecision;
        // Labels are rebuilt after the maximum and ticks.
        recalculateMaximum();
        recalculateTicks();
        recalculateLabels();
    }

    public double getDoubleMinorTick() {
        return doubleMinorTick;
    }

    public void setDoubleMinorTick(double doubleMinorTick) {
        this.doubleMinorTick = doubleMinorTick;
        recalculateTicks();
    }

    public double getDoubleMajorTick() {
        return doubleMajorTick;
    }

    public void setDoubleMajorTick(double doubleMajorTick) {
        this.doubleMajorTick = doubleMajorTick;
        setMajorTickSpacing((int)(this.getMaximum()/(doubleMaximum - doubleMinimum)/doubleMajorTick));
        // recalculateTicks recomputes the major spacing by rounding, replacing the value set just
        // above.
        recalculateTicks();
        recalculateLabels();
    }

    public double i2d(int i){
        // A linear mapping: with range 0..30 and maximum 3000, position 1500 becomes 15.0.
        return doubleMinimum + i*(doubleMaximum - doubleMinimum)/this.getMaximum();
    }

    public int d2i(double d){
        // Rounds to the nearest position, so 15.004 becomes 1500 in the same setup; values outside
        // the range give positions outside 0..maximum, since nothing clamps them here.
        return (int) Math.round((d - doubleMinimum)*this.getMaximum()/(doubleMaximum - doubleMinimum));
    }

    void recalculateMaximum() {
        // The number of positions across the range at the given precision: range 30 with precision
        // 0.007 gives 4285.7, rounded to 4286.
        this.setMaximum((int) Math.round((doubleMaximum - doubleMinimum)/doublePrecision));
    }

    void recalculateTicks() {
        // Positions per unit times the tick size: 100 per unit and a 0.1 tick give 10; a tick
        // smaller than half a position rounds to 0.
        this.setMinorTickSpacing((int) Math.round(this.getMaximum()/(doubleMaximum - doubleMinimum)*doubleMinorTick));
        this.setMajorTickSpacing((int) Math.round(this.getMaximum()/(doubleMaximum - doubleMinimum)*doubleMajorTick));
    }

    void recalculateLabels() {
        int step = 0;
        if (labelSpacing == 0)
            step = this.getMajorTickSpacing();
        else
            step = d2i(labelSpacing) - d2i(0);
        // A zero step would never advance the loop, so the previous label table is kept.
        if (step == 0)
            return;
        Dictionary table = new Hashtable();
        // Labels start at position 0; the top end gets one only when the maximum is a multiple of
        // step.
        for (int i = this.getMinimum(); i <= this.getMaximum(); i += step) {
            MyNumberLabel l = new MyNumberLabel(i2d(i));
            l.setFont(Fonts.getSliderLabelFont());
            // Values within eps of zero, such as floating-point leftovers, get the plain 0 format.
            if (Math.abs(i2d(i)) < eps)
                l.setNumberFormat("0");
            else
                l.setNumberFormat(getNumberFormat());
            if (shaded)
                l.setForeground(Colors.shadedSlider);
            else
                l.setForeground(this.getForeground());
            // JSlider label tables are keyed by Integer slider positions.
            table.put(new Integer(i), l);
        }
        setLabelTable(table);
    }

    void recalculate() {
        recalculateMaximum();
        recalculateTicks();
        recalculateLabels();
    }

    public Vector getValueLabels() {
        return valueLabels;
    }

    public void setValueLabel(Vector valueLabels) {
        this.valueLabels = valueLabels;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void addValueLabel(MyTextLabel label){
        label.setValue(doubleValue);
        valueLabels.add(label);
    }

    public double getClickSnapValue() {
        return clickSnapValue;
    }

    public void setClickSnapValue(double clickSnapValue) {
        this.clickSnapValue = clickSnapValue;
    }

    public int getClickSnapIntValue() {
        // The same conversion as for label spacing: 0.5 with 100 positions per unit gives 50.
        return d2i(clickSnapValue) - d2i(0);
    }

    public void setFont(Font f) {
        super.setFont(f);
        recalculate();
    }

    public double getLabelSpacing() {
        return labelSpacing;
    }

    public void setLabelSpacing(double labelSpacing) {
        this.labelSpacing = labelSpacing;
        recalculateLabels();
    }

    public boolean isEquidistantTicks() {
        return equidistantTicks;
    }

    public void setEquidistantTicks(boolean equidistantTicks) {
        this.equidistantTicks = equidistantTicks;
    }

    public int getPixelsPerMinorTick() {
        return pixelsPerMinorTick;
    }

    public void setPixelsPerMinorTick(int pixelsPerMinorTick) {
        this.pixelsPerMinorTick = pixelsPerMinorTick;
    }

    public int getTrackBufferSize() {
        return trackBufferSize;
    }

    public void setTrackBufferSize(int trackBufferSize) {
        this.trackBufferSize = trackBufferSize;
    }

    public void constrain(int x, int y, int span, int trackBuffer, int pixelsPerTick) {
        // Recalculating first hands MySliderUI current spacings and labels along with the
        // geometry.
        this.recalculate();
        ((MySliderUI)(this.getUI())).constrain(x,y,span,trackBuffer,pixelsPerTick);
    }

    public double getMinimumDragValue() {
        return minimumDragValue;
    }

    public void setMinimumDragValue(double minimumDragValue) {
        this.minimumDragValue = minimumDragValue;
    }

    public double getMaximumDragValue() {
        return maximumDragValue;
    }

    public void setMaximumDragValue(double maximumDragValue) {
        this.maximumDragValue = maximumDragValue;
    }

    public double getEps() {
        return eps;
    }

    public void setEps(double eps) {
        MyJSlider.eps = eps;
    }

    public boolean isShaded() {
        return shaded;
    }

    public void setShaded(boolean shaded) {
        this.shaded = shaded;
        // The label table is rebuilt so every label picks up the shaded or normal color.
        recalculateLabels();
    }
}

package com.telreno.tools.swingmath;

import java.util.Vector;

/**
 * The <b>TwoKnobSlider</b> represents a two-thumb slider.
 *
 * This component holds and returns real values. Labeling has to be externally  
 * managed i.e. by "MyTextLabel" components which are updated with the values
 * of the associated knobs.
 */
public class TwoKnobSlider extends MyJSlider {
	/**
	 * The two knob values are held here as doubles, separately from the slider's int model.
	 */
	private double doubleValue;
	private double doubleValue2;
    private Vector valueLabels = new Vector(3);
    private Vector valueLabels2 = new Vector(3);

    /**
     * Constructs a two-knob slider.
     * 
     * @param precision double slider precision
     */
	public TwoKnobSlider(double precision) {
		super(precision);
	    // setUI runs after the superclass constructor so that the two-knob UI replaces whatever UI
	    // the superclass installed.
	    this.setUI(new TwoKnobSliderUI(this));
	}

	/**
     * Constructs a two-knob slider and its associated elements. 
     * 
     * @param min_val double absolute min; leftmost
     * @param max_val double absolute max; rightmost
     * @param precision double slider precision
     * @param minor_ticks double minor ticks spacing
     * @param major_ticks double major ticks spacing
     * @param format String numeric format
     */
	public TwoKnobSlider(double min_val, double max_val, double precision, 
						 double minor_ticks, double major_ticks, String format) {
		super(min_val, max_val, precision, minor_ticks, major_ticks, format);
	    setUI(new TwoKnobSliderUI(this));
	}
 
	
    public TwoKnobSlider() {
	    setUI(new TwoKnobSliderUI(this));
    }

    public double getDoubleValue() {
        return doubleValue;
    }
    
    public double getDoubleValue2() {
        return doubleValue2;
    }

	
	public void setDoubleValue2(double d) {
        doubleValue2 = d;
        
        // A null label vector, or a null element, raises a NullPointerException that is swallowed.
        // Labels after a null element are left unchanged.
        try {
        for(int i =0;i<valueLabels2.size(); i++) {
            MyTextLabel valueLabel2 = (MyTextLabel)valueLabels2.elementAt(i);
            valueLabel2.setValue(d);
        }
        }
        catch(NullPointerException e) {};
        // Stepping the int model through two values forces a change notification even if it
        // already held the final one. Here it ends at 1, while setDoubleValue ends at 2. The knob
        // geometry is then recomputed before repainting.
        setValue(0);
        setValue(1);

        ((TwoKnobSliderUI) getUI()).calculateGeometry();
        
		repaint();
	}

	public void setDoubleValue(double d) {
        doubleValue = d;

        try {
        for(int i =0;i<valueLabels.size(); i++) {
            MyTextLabel valueLabel = (MyTextLabel)valueLabels.elementAt(i);
            valueLabel.setValue(d);
        }
        }
        catch(NullPointerException e) {};
        setValue(0);
        setValue(2);

        ((TwoKnobSliderUI) getUI()).calculateGeometry();
        
		repaint();
	}

    public Vector getValueLabels2() {
        return valueLabels2;
    }
    
    /**
     * Keeps the given vector itself, so later changes to it affect which labels are updated.
     */
    public void setValueLabels2(Vector vector) {
        valueLabels2 = vector;
    }
    
    public void addValueLabel2(MyTextLabel c) {
        valueLabels2.addElement(c);
    }

    public Vector getValueLabels() {
        return valueLabels;
    }
    
    public void setValueLabels(Vector vector) {
        valueLabels = vector;
    }
    
    public void addValueLabel(MyTextLabel c) {
        valueLabels.addElement(c);
    }

    /**
     * recalculate runs before the UI constrains the knobs.
     */
    public void constrain(int minOrig, int maxOrig, int dip, int maxLimit, int rel_tickSpacing) {
    	recalculate();
		((TwoKnobSliderUI) getUI()).constrain(minOrig, maxOrig, dip, maxLimit, rel_tickSpacing);
    }
}

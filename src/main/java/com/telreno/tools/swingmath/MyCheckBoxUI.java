/*
 * Reuses MyRadioButtonUI for check boxes. createUI returns one shared static instance for every
 * component, and the property prefix reported is "CheckBox.". The constructors ignore their
 * arguments.
 */
package com.telreno.tools.swingmath;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class MyCheckBoxUI extends MyRadioButtonUI{
	private static final MyCheckBoxUI checkboxUI=new MyCheckBoxUI();
	private static final String propertyPrefix="CheckBox.";

	public MyCheckBoxUI(){}
	public MyCheckBoxUI(JCheckBox checkBox2) {}
	public static ComponentUI createUI(JComponent component){return checkboxUI;}
	public String getPropertyPrefix(){return propertyPrefix;}
	public MyCheckBoxUI(MyRadioButtonUI radioButtonUI) {}
}

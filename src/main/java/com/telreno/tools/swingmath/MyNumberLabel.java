package com.telreno.tools.swingmath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * Plain label showing a number through a DecimalFormat, used for ruler labels that planes paint
 * themselves (setBounds and paint) and for slider label tables. It is a JLabel, so setFont,
 * setForeground and setText act directly, and it is transparent.
 *
 * Numbers are written with a '.' decimal point, like the literal slider labels ("0.5").
 */
public class MyNumberLabel extends JLabel {

  private DecimalFormat formatter = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

  private double value = 0;

  public MyNumberLabel() {
    super();
  }

  /**
   * Shows the value in the default "0.00" format until setNumberFormat chooses another.
   */
  public MyNumberLabel(double value) {
    super();
    setValue(value);
  }

  private void setValue(double value) {
    this.value = value;
    setText(formatter.format(value));
  }

  /**
   * Formats the current value again with the new pattern.
   */
  public void setNumberFormat(String numberFormat) {
    formatter = new DecimalFormat(numberFormat, new DecimalFormatSymbols(Locale.US));
    setText(formatter.format(value));
  }
}

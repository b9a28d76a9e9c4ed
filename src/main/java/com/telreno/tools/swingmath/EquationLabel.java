/*
 * An empty, left-aligned yellow label using the shared label font.
 */
package com.telreno.tools.swingmath;

public class EquationLabel
    extends ButtonTextLabel {

  public EquationLabel() {
    super("");
    setColor(Colors.yellow);
    setFont(Fonts.getLabelFont());
    alignLeft();
  }
}

package com.telreno.tools.swingmath;

import java.awt.Graphics;

/**
 * A push button with an on state: every click flips it before the action listeners are told.
 * While on, the button paints paintOnState unless it is disabled or being pressed.
 */
public class MyToggleButton extends MyPushButton {

  public MyToggleButton() {
    super();
  }

  protected void clicked() {
    setOn(!isOn());
    fireActionPerformed();
  }

  protected void paintState(Graphics g) {
    if (isEnabled() && isOn() && !(isPressed() && isRollover()))
      paintOnState(g);
    else
      super.paintState(g);
  }

  protected void paintOnState(Graphics g) {
    paintPressedState(g);
  }
}

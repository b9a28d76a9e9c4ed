package com.telreno.tools.swingmath;

import com.telreno.util.Util;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A label that behaves as a push button. paintComponent paints the background, then one state
 * (disabled, pressed, rollover or default) and then the text, through hooks that subclasses
 * override; JLabel's own text painting is not used.
 * <p>The button does not register itself as a mouse listener: subclasses call
 * addMouseListener(this), and removing that listener switches the button off.</p>
 */
public class MyPushButton extends JLabel implements MouseListener {

  protected Image imgBackground;
  protected Image imgBackgroundDisabled;

  private boolean rollover = false;
  private boolean pressed = false;
  private boolean on = false;

  public MyPushButton() {
    super();
  }

  /**
   * Loads the background image from the classpath; null when it is absent.
   */
  public void setBgImage(String path) {
    imgBackground = Util.loadImage(path);
    repaint();
  }

  /**
   * Loads the disabled background image from the classpath; null when it is absent.
   */
  public void setDisabledBgImage(String path) {
    imgBackgroundDisabled = Util.loadImage(path);
    repaint();
  }

  public void addActionListener(ActionListener l) {
    listenerList.add(ActionListener.class, l);
  }

  /**
   * Notifies every action listener, in the order they were added.
   */
  protected void fireActionPerformed() {
    Object[] listeners = listenerList.getListenerList();
    ActionEvent event = null;
    for (int i = 0; i < listeners.length; i += 2) {
      if (listeners[i] == ActionListener.class) {
        if (event == null)
          event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText());
        ((ActionListener) listeners[i + 1]).actionPerformed(event);
      }
    }
  }

  /**
   * Called on a click while the button is enabled; fires the action listeners.
   */
  protected void clicked() {
    fireActionPerformed();
  }

  public boolean isOn() {
    return on;
  }

  /**
   * Repaints only when the state changes, so a paint hook may call it safely.
   */
  public void setOn(boolean on) {
    if (this.on == on) return;
    this.on = on;
    repaint();
  }

  protected boolean isRollover() {
    return rollover;
  }

  /**
   * Lets the owner clear the rollover state, for example when the button is hidden under the
   * mouse and never receives mouseExited.
   */
  public void setRollover(boolean rollover) {
    this.rollover = rollover;
    if (!rollover) pressed = false;
    repaint();
  }

  protected boolean isPressed() {
    return pressed;
  }

  protected void paintComponent(Graphics g) {
    Graphics g2 = g.create();
    try {
      paintBackground(g2);
      paintState(g2);
      paintText(g2);
    } finally {
      g2.dispose();
    }
  }

  /**
   * Picks the one state to paint. Pressed is shown only while the mouse is still inside.
   */
  protected void paintState(Graphics g) {
    if (!isEnabled())
      paintDisabledState(g);
    else if (pressed && rollover)
      paintPressedState(g);
    else if (rollover)
      paintRolloverState(g);
    else
      paintDefaultState(g);
  }

  protected void paintBackground(Graphics g) {
    if (isOpaque()) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }

  protected void paintDefaultState(Graphics g) {
    if (imgBackground != null)
      g.drawImage(imgBackground, 0, 0, getWidth(), getHeight(), null);
  }

  protected void paintRolloverState(Graphics g) {
    paintDefaultState(g);
  }

  protected void paintPressedState(Graphics g) {
    paintRolloverState(g);
  }

  protected void paintDisabledState(Graphics g) {
    if (imgBackgroundDisabled != null)
      g.drawImage(imgBackgroundDisabled, 0, 0, getWidth(), getHeight(), null);
    else
      paintDefaultState(g);
  }

  /**
   * Draws nothing here; subclasses that show their text draw it in this hook or in the state
   * hooks.
   */
  protected void paintText(Graphics g) {
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    if (!isEnabled() || !SwingUtilities.isLeftMouseButton(e)) return;
    pressed = true;
    rollover = true;
    repaint();
  }

  /**
   * A release inside the button after a press is a click.
   */
  public void mouseReleased(MouseEvent e) {
    boolean wasPressed = pressed;
    pressed = false;
    rollover = contains(e.getPoint());
    repaint();
    if (wasPressed && rollover && isEnabled())
      clicked();
  }

  public void mouseEntered(MouseEvent e) {
    rollover = true;
    repaint();
  }

  public void mouseExited(MouseEvent e) {
    rollover = false;
    repaint();
  }
}

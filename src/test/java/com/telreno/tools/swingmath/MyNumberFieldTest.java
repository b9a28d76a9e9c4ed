/*
 * Tests that MyNumberField clamps a typed value to its limits when Enter is posted, and that
 * listeners hear only about real changes.
 */
package com.telreno.tools.swingmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class MyNumberFieldTest {

  @Test
  public void typedValueIsKeptInsideTheLimits() {
    // The "0.00" pattern sets how the stored value is shown as text.
    MyNumberField field = new MyNumberField("0.00");
    field.setMinimum(-3);
    field.setMaximum(3);

    field.setText("7.5");
    // Posting the action event stands in for Enter; 7.5 is clamped to the maximum 3 and shown as
    // "3.00".
    field.postActionEvent();
    assertEquals(3.0, field.getValue(), 0.0);
    assertEquals("3.00", field.getText());

    field.setText("-10");
    field.postActionEvent();
    assertEquals(-3.0, field.getValue(), 0.0);
    assertEquals("-3.00", field.getText());
  }

  @Test
  public void enterFiresChangeListenerWithTheNewValue() {
    final MyNumberField field = new MyNumberField("0.00");
    final List<Object> sources = new ArrayList<Object>();
    final List<Double> values = new ArrayList<Double>();
    field.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        sources.add(e.getSource());
        values.add(field.getValue());
      }
    });

    // setValue tells the listeners only when the value changes (Zoom and Reset rely on it).
    field.setValue(2);
    // Setting the same value 2 again fires no second event, so one value is recorded.
    field.setValue(2);
    assertEquals(1, values.size());

    field.setText("1.25");
    field.postActionEvent();
    assertEquals(2, values.size());
    // The event's source is the field itself.
    assertSame(field, sources.get(1));
    assertEquals(1.25, values.get(1), 0.0);
    assertEquals("1.25", field.getText());
  }
}

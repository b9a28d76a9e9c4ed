package com.telreno.tools.metadata;

/**
 * One named setting of a Java tool.
 * <p>
 * The value is held as the boxed type that its type code names (0 = Integer, 1 = Double,
 * 2 = Boolean, 3 = String), because ToolProxy passes it straight to the frame's set&lt;Name&gt;
 * method of that primitive type.
 */
public class Property {
  private int type;
  private String name;
  private Object value;

  /**
   * The value is given as text (as read from XML or copied via toString) and converted to the
   * type named by the code.
   */
  public Property(int type, String name, String value) {
    this.type = type;
    this.name = name;
    setValue(value);
  }

  public int getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public Object getValue() {
    return value;
  }

  /**
   * Text is converted to the type the code names; anything else is a frame's get&lt;Name&gt;
   * result, already of that boxed type, and is stored as it is. Text that cannot be converted is
   * stored as given.
   */
  public void setValue(Object value) {
    this.value = value;
    if (!(value instanceof String)) return;
    String s = ((String)value).trim();
    try {
      switch (type) {
        case 0: this.value = Integer.valueOf(s); break;
        case 1: this.value = Double.valueOf(s); break;
        case 2: this.value = Boolean.valueOf(s); break;
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

}

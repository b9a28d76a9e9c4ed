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
   * Stores the value converted to this property's type, so a String, or a number of another
   * boxed type, ends up as the Integer, Double, Boolean or String that the type code names.
   * A value that cannot be converted is stored as given.
   */
  public void setValue(Object value) {
    this.value = convert(value);
  }

  private Object convert(Object v) {
    if (v == null) return null;
    try {
      switch (type) {
        case 0:
          if (v instanceof Integer) return v;
          if (v instanceof Number) return Integer.valueOf(((Number)v).intValue());
          return Integer.valueOf(v.toString().trim());
        case 1:
          if (v instanceof Double) return v;
          if (v instanceof Number) return Double.valueOf(((Number)v).doubleValue());
          return Double.valueOf(v.toString().trim());
        case 2:
          if (v instanceof Boolean) return v;
          return Boolean.valueOf(v.toString().trim());
        case 3:
          return v.toString();
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return v;
  }

}

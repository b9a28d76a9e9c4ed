/*
 * Copies property values between a Tool's metadata and its BasicMathFrame by reflection.
 * InitializeUI pushes each Property into the frame through a setter. CollectUISettings reads each
 * current value back through a getter and writes it into the same Property objects. Both map a
 * Property name N to the methods setN and getN.
 */
package com.telreno.tools.metadata;

import com.telreno.tools.swingmath.BasicMathFrame;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Vector;

/**
 * static class or proxy for Tools
 * <p>
 * Uses reflection to apply a set of tool properties to an instance of its
 * BasicMathFrame.
 */
public class ToolProxy {

  public static void InitializeUI(BasicMathFrame mathFrameUI, Tool toolMetaData)
  {
    Vector props = toolMetaData.getProperties();
    Iterator i = props.iterator();
    while (i.hasNext()) {
      Property p = (Property)i.next();
      setProperty(mathFrameUI, p);
    }
  }

  public static void CollectUISettings(Tool toolMetaData, BasicMathFrame mathFrameUI)
  {
    Vector props = toolMetaData.getProperties();
    Iterator i = props.iterator();
    while (i.hasNext()) {
      Property p = (Property)i.next();
      getProperty(p, mathFrameUI);

    }
  }

  /**
   * Chooses the setter's parameter type from the property type, so a property named AudioNumber of
   * type 0 calls setAudioNumber(int). invoke unwraps a boxed value to the primitive, and a missing
   * method or mismatched value is printed and skipped.
   */
  private static void setProperty(BasicMathFrame mathFrameUI, Property prop) {
    Class c = mathFrameUI.getClass();
    Method m;
    Class[] argTypes=null;
    Object[] argument = new Object[1];
    Object value = prop.getValue();
    // property type: 0 = int, 1 = double, 2 = boolean, 3 = String
    switch (prop.getType()) {
      case 0:
        argTypes = new Class[] {int.class};
        break;
      case 1:
        argTypes = new Class[] {double.class};
	break;
      case 2:
        argTypes = new Class[] {boolean.class};
        break;
      case 3:
      argTypes = new Class[] {String.class};
    }


    argument[0] = value;

    try {

      m = c.getMethod("set" + prop.getName(), argTypes);
      m.invoke(mathFrameUI, argument);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private static void getProperty(Property prop, BasicMathFrame mathFrameUI) {
    Class c = mathFrameUI.getClass();
    Method m;
    Class[] argTypes=null;
    Object value = null;

    try {

      m = c.getMethod("get" + prop.getName(), argTypes);
      value = m.invoke(mathFrameUI, null);
      prop.setValue(value);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}

/*
 * Subclass of ClassLoader that delegates to a given parent and makes the protected findLoadedClass
 * check public.
 */
package com.telreno.tools.metadata;

public class MyClassLoader extends ClassLoader {
  public MyClassLoader(ClassLoader parent) {
    super(parent);
  }

  public Class findMyLoadedClass(String className)
  {
    return super.findLoadedClass(className);
  }

  public boolean ifApplicationLoaded(String className)
  {
    if (findLoadedClass(className)== null)  return false;
    return true;
  }

}

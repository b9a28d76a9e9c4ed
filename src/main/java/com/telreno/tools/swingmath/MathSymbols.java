package com.telreno.tools.swingmath;

/**
 * A class that defines most common math symbols by its Unicode, 
 * in String form.
 */
public class MathSymbols {
	/**
	 * Appending a char cast to a String yields a one-character String holding that code point.
	 */
	private static String s=new String();
	public static String approxsimately=s+(char)0x2248;  
	public static String infinity=s+(char)0x221E;
	public static String le=s+(char)0x2264;
	public static String ge=s+(char)0x2265;
}

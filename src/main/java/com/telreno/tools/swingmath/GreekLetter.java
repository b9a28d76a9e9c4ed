/*
 * Exposes one-character strings for several Greek letters and a filled circle, each built at class
 * load by appending a Unicode char to the shared s.
 */
package com.telreno.tools.swingmath;

public class GreekLetter {

    private static String s = new String();

    public static String alpha = s + '\u03B1';
    public static String beta = s + '\u03B2';
    public static String gamma = s + '\u03B3';
    public static String theta = s + '\u03B8';
    public static String pi = s + '\u03C0';
    /**
     * U+03A6 and U+03A3 are capital letters, so phi and sigma hold upper-case forms while the
     * other letters are lower case.
     */
    public static String phi = s + '\u03A6';
    public static String lambda = s + '\u03BB';
    public static String black_dot = s + '\u25CF';
    public static String eta = s + '\u03b7';
    public static String delta = s + '\u03b4';
    public static String sigma = s + '\u03A3';
    public static String omega = s + '\u03C9';

}

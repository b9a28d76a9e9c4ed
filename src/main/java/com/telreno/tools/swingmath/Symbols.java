/*
 * Holds a shared one-character string built from a Unicode escape.
 */
package com.telreno.tools.swingmath;

public class Symbols {

    private static String s = new String();
    public static String black_dot = s.valueOf('\u25CF');

}

/*
 * Holds a set of shared AWT Font objects, built once when the class loads, for several families in
 * plain and bold at sizes from 30 down to 1, plus a few role aliases. The getter methods pick a
 * font for the platform. Each first checks whether the mrj.version system property is set and, if
 * so, returns a Lucida Grande font. Otherwise it compares the lower-cased os.name with "linux".
 * Every getter returns one of the shared fields rather than a new Font, and it reads both
 * properties again on each call, so no choice is cached.
 */
package com.telreno.tools.swingmath;

import java.awt.Font;

public class Fonts {

    /**
     * Verdana is the only family with a bold size-16 entry, which getBoldLabelFont returns off the
     * mrj path; most getters fall back to the Verdana fields.
     */
    static public Font VERDANA_BOLD_30 = new Font("Verdana", Font.BOLD, 30);
    static public Font VERDANA_PLAIN_30 = new Font("Verdana", Font.PLAIN, 30);
    static public Font VERDANA_BOLD_16 = new Font("Verdana", Font.BOLD, 16);
    public static Font VERDANA_BOLD_12 = new Font("Verdana", Font.BOLD, 12);
    public static Font VERDANA_PLAIN_12 = new Font("Verdana", Font.PLAIN, 12);
    static public Font VERDANA_BOLD_10 = new Font("Verdana", Font.BOLD, 10);
    static public Font VERDANA_PLAIN_10 = new Font("Verdana", Font.PLAIN, 10);
    static public Font VERDANA_BOLD_9 = new Font("Verdana", Font.BOLD, 9);
    static public Font VERDANA_PLAIN_9 = new Font("Verdana", Font.PLAIN, 9);
    static public Font VERDANA_BOLD_8 = new Font("Verdana", Font.BOLD, 8);
    static public Font VERDANA_PLAIN_8 = new Font("Verdana", Font.PLAIN, 8);
    static public Font VERDANA_BOLD_7 = new Font("Verdana", Font.BOLD, 7);
    static public Font VERDANA_PLAIN_7 = new Font("Verdana", Font.PLAIN, 7);
    static public Font VERDANA_BOLD_1 = new Font("Verdana", Font.BOLD, 1);
    static public Font VERDANA_PLAIN_1 = new Font("Verdana", Font.PLAIN, 1);

    /**
     * The Times size-15 bold and size-12 plain entries are the only ones the getters use from this
     * family, as the non-mrj, non-linux result of getSymbolFont and getSmallSymbolFont.
     */
    static public Font TIMES_BOLD_30 = new Font("Times New Roman", Font.BOLD, 30);
    static public Font TIMES_PLAIN_30 = new Font("Times New Roman", Font.PLAIN, 30);
    static public Font TIMES_BOLD_15 = new Font("Times New Roman", Font.BOLD, 15);
    static public Font TIMES_PLAIN_15 = new Font("Times New Roman", Font.PLAIN, 15);
    public static Font TIMES_BOLD_12 = new Font("Times New Roman", Font.BOLD, 12);
    static public Font TIMES_PLAIN_12 = new Font("Times New Roman", Font.PLAIN, 12);
    static public Font TIMES_BOLD_10 = new Font("Times New Roman", Font.BOLD, 10);
    static public Font TIMES_PLAIN_10 = new Font("Times New Roman", Font.PLAIN, 10);
    static public Font TIMES_BOLD_9 = new Font("Times New Roman", Font.BOLD, 9);
    static public Font TIMES_PLAIN_9 = new Font("Times New Roman", Font.PLAIN, 9);
    static public Font TIMES_BOLD_8 = new Font("Times New Roman", Font.BOLD, 8);
    static public Font TIMES_PLAIN_8 = new Font("Times New Roman", Font.PLAIN, 8);
    static public Font TIMES_BOLD_7 = new Font("Times New Roman", Font.BOLD, 7);
    static public Font TIMES_PLAIN_7 = new Font("Times New Roman", Font.PLAIN, 7);
    static public Font TIMES_BOLD_1 = new Font("Times New Roman", Font.BOLD, 1);
    static public Font TIMES_PLAIN_1 = new Font("Times New Roman", Font.PLAIN, 1);

    static public Font ARIAL_BOLD_30 = new Font("Arial", Font.BOLD, 30);
    static public Font ARIAL_PLAIN_30 = new Font("Arial", Font.PLAIN, 30);
    static public Font ARIAL_BOLD_12 = new Font("Arial", Font.BOLD, 12);
    static public Font ARIAL_PLAIN_12 = new Font("Arial", Font.PLAIN, 12);
    static public Font ARIAL_BOLD_10 = new Font("Arial", Font.BOLD, 10);
    static public Font ARIAL_PLAIN_10 = new Font("Arial", Font.PLAIN, 10);
    static public Font ARIAL_BOLD_9 = new Font("Arial", Font.BOLD, 9);
    static public Font ARIAL_PLAIN_9 = new Font("Arial", Font.PLAIN, 9);
    static public Font ARIAL_BOLD_8 = new Font("Arial", Font.BOLD, 8);
    static public Font ARIAL_PLAIN_8 = new Font("Arial", Font.PLAIN, 8);
    static public Font ARIAL_BOLD_7 = new Font("Arial", Font.BOLD, 7);
    static public Font ARIAL_PLAIN_7 = new Font("Arial", Font.PLAIN, 7);
    static public Font ARIAL_BOLD_1 = new Font("Arial", Font.BOLD, 1);
    static public Font ARIAL_PLAIN_1 = new Font("Arial", Font.PLAIN, 1);

    static public Font LUCIDA_SANS_BOLD_30 = new Font("Lucida Sans", Font.BOLD, 30);
    static public Font LUCIDA_SANS_PLAIN_30 = new Font("Lucida Sans", Font.PLAIN, 30);
    static public Font LUCIDA_SANS_BOLD_12 = new Font("Lucida Sans", Font.BOLD, 12);
    static public Font LUCIDA_SANS_PLAIN_12 = new Font("Lucida Sans", Font.PLAIN, 12);
    static public Font LUCIDA_SANS_BOLD_10 = new Font("Lucida Sans", Font.BOLD, 10);
    static public Font LUCIDA_SANS_PLAIN_10 = new Font("Lucida Sans", Font.PLAIN, 10);
    static public Font LUCIDA_SANS_BOLD_9 = new Font("Lucida Sans", Font.BOLD, 9);
    static public Font LUCIDA_SANS_PLAIN_9 = new Font("Lucida Sans", Font.PLAIN, 9);
    static public Font LUCIDA_SANS_BOLD_8 = new Font("Lucida Sans", Font.BOLD, 8);
    static public Font LUCIDA_SANS_PLAIN_8 = new Font("Lucida Sans", Font.PLAIN, 8);
    static public Font LUCIDA_SANS_BOLD_7 = new Font("Lucida Sans", Font.BOLD, 7);
    static public Font LUCIDA_SANS_PLAIN_7 = new Font("Lucida Sans", Font.PLAIN, 7);
    static public Font LUCIDA_SANS_BOLD_1 = new Font("Lucida Sans", Font.BOLD, 1);
    static public Font LUCIDA_SANS_PLAIN_1 = new Font("Lucida Sans", Font.PLAIN, 1);

    static public Font DIALOG_BOLD_30 = new Font("Dialog", Font.BOLD, 30);
    static public Font DIALOG_PLAIN_30 = new Font("Dialog", Font.PLAIN, 30);
    static public Font DIALOG_BOLD_12 = new Font("Dialog", Font.BOLD, 12);
    static public Font DIALOG_PLAIN_12 = new Font("Dialog", Font.PLAIN, 12);
    static public Font DIALOG_BOLD_10 = new Font("Dialog", Font.BOLD, 10);
    static public Font DIALOG_PLAIN_10 = new Font("Dialog", Font.PLAIN, 10);
    static public Font DIALOG_BOLD_9 = new Font("Dialog", Font.BOLD, 9);
    static public Font DIALOG_PLAIN_9 = new Font("Dialog", Font.PLAIN, 9);
    static public Font DIALOG_BOLD_8 = new Font("Dialog", Font.BOLD, 8);
    static public Font DIALOG_PLAIN_8 = new Font("Dialog", Font.PLAIN, 8);
    static public Font DIALOG_BOLD_7 = new Font("Dialog", Font.BOLD, 7);
    static public Font DIALOG_PLAIN_7 = new Font("Dialog", Font.PLAIN, 7);
    public static Font DIALOG_BOLD_1 = new Font("Dialog", Font.BOLD, 1);
    public static Font DIALOG_PLAIN_1 = new Font("Dialog", Font.PLAIN, 1);


    /**
     * Every BOLD entry in this family asks for the face named "Lucida Grande Bold" with PLAIN
     * style, so the weight depends on that face name resolving, not on the style flag. Size 16
     * exists only in plain.
     */
    static public Font LUCIDA_GRANDE_BOLD_30 = new Font("Lucida Grande Bold", Font.PLAIN, 30);
    static public Font LUCIDA_GRANDE_PLAIN_30 = new Font("Lucida Grande", Font.PLAIN, 30);
    static public Font LUCIDA_GRANDE_BOLD_12 = new Font("Lucida Grande Bold", Font.PLAIN, 12);
    static public Font LUCIDA_GRANDE_PLAIN_16 = new Font("Lucida Grande", Font.PLAIN, 16);
    static public Font LUCIDA_GRANDE_PLAIN_12 = new Font("Lucida Grande", Font.PLAIN, 12);
    static public Font LUCIDA_GRANDE_BOLD_10 = new Font("Lucida Grande Bold", Font.PLAIN, 10);
    static public Font LUCIDA_GRANDE_PLAIN_10 = new Font("Lucida Grande", Font.PLAIN, 10);
    static public Font LUCIDA_GRANDE_BOLD_9 = new Font("Lucida Grande Bold", Font.PLAIN, 9);
    static public Font LUCIDA_GRANDE_PLAIN_9 = new Font("Lucida Grande", Font.PLAIN, 9);
    static public Font LUCIDA_GRANDE_BOLD_8 = new Font("Lucida Grande Bold", Font.PLAIN, 8);
    static public Font LUCIDA_GRANDE_PLAIN_8 = new Font("Lucida Grande", Font.PLAIN, 8);
    static public Font LUCIDA_GRANDE_BOLD_7 = new Font("Lucida Grande Bold", Font.PLAIN, 7);
    static public Font LUCIDA_GRANDE_PLAIN_7 = new Font("Lucida Grande", Font.PLAIN, 7);
    static public Font LUCIDA_GRANDE_BOLD_1 = new Font("Lucida Grande Bold", Font.PLAIN, 1);
    static public Font LUCIDA_GRANDE_PLAIN_1 = new Font("Lucida Grande", Font.PLAIN, 1);

    static public Font HELVETICA_BOLD_30 = new Font("Helvetica", Font.BOLD, 30);
    static public Font HELVETICA_PLAIN_30 = new Font("Helvetica", Font.PLAIN, 30);
    static public Font HELVETICA_BOLD_12 = new Font("Helvetica", Font.BOLD, 12);
    static public Font HELVETICA_PLAIN_12 = new Font("Helvetica", Font.PLAIN, 12);
    static public Font HELVETICA_BOLD_10 = new Font("Helvetica", Font.BOLD, 10);
    static public Font HELVETICA_PLAIN_10 = new Font("Helvetica", Font.PLAIN, 10);
    static public Font HELVETICA_BOLD_9 = new Font("Helvetica", Font.BOLD, 9);
    static public Font HELVETICA_PLAIN_9 = new Font("Helvetica", Font.PLAIN, 9);
    static public Font HELVETICA_BOLD_8 = new Font("Helvetica", Font.BOLD, 8);
    static public Font HELVETICA_PLAIN_8 = new Font("Helvetica", Font.PLAIN, 8);
    static public Font HELVETICA_BOLD_7 = new Font("Helvetica", Font.BOLD, 7);
    static public Font HELVETICA_PLAIN_7 = new Font("Helvetica", Font.PLAIN, 7);
    static public Font HELVETICA_BOLD_1 = new Font("Helvetica", Font.BOLD, 1);
    static public Font HELVETICA_PLAIN_1 = new Font("Helvetica", Font.PLAIN, 1);

    /**
     * These aliases copy the reference held at class load, so reassigning DIALOG_BOLD_12 or the
     * others later does not change LABEL, LABEL_SUBSCRIPT or SLIDER_LABEL.
     */
    static public Font LABEL = DIALOG_BOLD_12;
    static public Font LABEL_SUBSCRIPT = DIALOG_BOLD_9;
    static public Font SLIDER_LABEL = DIALOG_PLAIN_10;

    /**
     * All non-mrj paths return VERDANA_PLAIN_30, so the linux test does not change the result. The
     * match is exact after lower-casing: os.name "Linux" becomes "linux" and matches, while a
     * value with extra text would not.
     */
    static public Font getLabelFont30() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_30;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_PLAIN_30;
        } else
            return VERDANA_PLAIN_30;
    }

    /**
     * Returns the same fields as getLabelFont on every path: plain Lucida Grande 12 on the mrj
     * path, and bold Verdana 12 on both other paths.
     */
    static public Font get3DTextFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_12;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_BOLD_12;
        } else
            return VERDANA_BOLD_12;
    }

    /**
     * On the mrj path the label font is plain, while both other paths return bold Verdana 12.
     */
    static public Font getLabelFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_12;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_BOLD_12;
        } else
            return VERDANA_BOLD_12;
    }

    /**
     * Size 16 is picked here only. With mrj.version set the result is plain Lucida Grande 16;
     * otherwise it is bold Verdana 16 whatever os.name holds.
     */
    static public Font getBoldLabelFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_16;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_BOLD_16;
        } else
            return VERDANA_BOLD_16;
    }


    /**
     * Returns a size-1 font: plain Lucida Grande on the mrj path, plain Verdana otherwise.
     */
    static public Font get3DFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_1;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_PLAIN_1;
        } else
            return VERDANA_PLAIN_1;
    }

    /**
     * This is one of only two getters whose last branch differs from the linux branch. For
     * example, os.name "Windows 10" lower-cases to "windows 10", fails the equality, and yields
     * TIMES_BOLD_15, while "Linux" yields VERDANA_BOLD_12.
     */
    static public Font getSymbolFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_12;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_BOLD_12;
        } else
            return TIMES_BOLD_15;
    }

    /**
     * Like getSymbolFont, the three branches give three different fonts: plain Lucida Grande 10,
     * bold Verdana 10 on linux, and plain Times 12 elsewhere, so the size differs by platform.
     */
    static public Font getSmallSymbolFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_10;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_BOLD_10;
        } else
            return TIMES_PLAIN_12;
    }

    /**
     * Both non-mrj paths return plain Verdana 10. This pairs with getHintsButtonBoldFont, which
     * differs only in weight.
     */
    static public Font getHintsButtonPlainFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_10;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_PLAIN_10;
        } else
            return VERDANA_PLAIN_10;
    }

    /**
     * On the mrj path this returns the entry built from the "Lucida Grande Bold" face name, the
     * only getter here that uses a Lucida Grande BOLD field.
     */
    static public Font getHintsButtonBoldFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_BOLD_10;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_BOLD_10;
        } else
            return VERDANA_BOLD_10;
    }


    /**
     * Size 9 matches the LABEL_SUBSCRIPT alias in size, but the family differs: Lucida Grande
     * plain or Verdana bold rather than Dialog bold.
     */
    static public Font getSubscriptFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_9;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_BOLD_9;
        } else
            return VERDANA_BOLD_9;
    }

    /**
     * Returns a size-7 font, plain Lucida Grande on the mrj path and bold Verdana on both other
     * paths.
     */
    static public Font getSuperSuperscriptFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_7;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_BOLD_7;
        } else
            return VERDANA_BOLD_7;
    }

    /**
     * Returns a size-10 plain font, which differs from the SLIDER_LABEL alias, fixed to Dialog
     * plain 10 regardless of platform.
     */
    static public Font getSliderLabelFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_10;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_PLAIN_10;
        } else
            return VERDANA_PLAIN_10;
    }

    /**
     * Returns plain Lucida Grande 10 on the mrj path and bold Verdana 10 on both other paths, the
     * same as getHintsButtonBoldFont off the mrj path.
     */
    static public Font getSmallButtonFont() {
        if (System.getProperty("mrj.version") != null) {
            return LUCIDA_GRANDE_PLAIN_10;
        } else if (System.getProperty("os.name").toLowerCase().equals("linux")) {
            return VERDANA_BOLD_10;
        } else
            return VERDANA_BOLD_10;
    }


}

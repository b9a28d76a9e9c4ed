/*
 * Shows read-only styled text, or a number formatted with DecimalFormat, in a dark foreground with
 * the hint-button plain font, held at its preferred size. The constructors call init to build the
 * styles, store an alignment code, then set the text or value. setText resets every character and
 * paragraph attribute, applies the stored alignment again and moves the caret to offset 0. The
 * align methods change only paragraph formatting and record no code, so the next setText or
 * setValue brings back whatever setAlignment last stored.
 */
package com.telreno.tools.swingmath;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.text.DecimalFormat;

import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class HelpTextLabel2 extends JTextPane {
  Style colorStyle;

  Style subscriptStyle;

  Style superscriptStyle;

  Style paragraphAlignmentStyle;

  Style alignmentStyle;

  Style paragraphSpacingStyle;

  Style fontStyle;

  /**
   * These codes belong to this class; the align methods map them onto StyleConstants values, where
   * 0 means left rather than right.
   */
  public static final int ALIGN_RIGHT = 0;

  public static final int ALIGN_LEFT = 1;

  public static final int ALIGN_CENTER = 2;


  private Color color = Colors.blackBDH;


  public int textWidth = 0;

  private String numberFormat;

  public HelpTextLabel2(String text) {
    init();
    setAlignment(ALIGN_LEFT);
    setText(text);
  }

  public HelpTextLabel2(String text, int alignment) {
    init();
    setAlignment(alignment);
    setText(text);
  }

  public HelpTextLabel2() {
    init();
    setAlignment(ALIGN_LEFT);
  }

  public void append(String text) {
    StyledDocument sd = this.getStyledDocument();
    try {
      // Appends at the end in colorStyle; if the document rejects the offset, the exception is
      // dropped and nothing is added.
      sd.insertString(this.getText().length(), text, colorStyle);
    } catch (javax.swing.text.BadLocationException ex) {
      //ignore
    }

  }

  public void appendSubscript(String text) {
    StyledDocument sd = this.getStyledDocument();
    StyleConstants.setForeground(subscriptStyle, getColor());
    try {
      sd.insertString(this.getText().length(), text, subscriptStyle);
    } catch (javax.swing.text.BadLocationException ex) {
      //ignore

    }
  }

  public void appendSuperscript(String text) {
    StyledDocument sd = this.getStyledDocument();
    // Setting the foreground locally on every call keeps superscript runs in the current color,
    // because a local value overrides the one inherited from colorStyle.
    StyleConstants.setForeground(superscriptStyle, getColor());
    try {
      sd.insertString(this.getText().length(), text, superscriptStyle);
    } catch (javax.swing.text.BadLocationException ex) {
      //ignore

    }
  }

  public void init() {
    this.setEditable(false);
    setBackground(Colors.toolBackground);
    colorStyle = addStyle("Color", null);
    StyleConstants.setForeground(colorStyle, getColor());
    subscriptStyle = addStyle("Subscript", colorStyle);
    StyleConstants.setSubscript(subscriptStyle, true);
    superscriptStyle = addStyle("Superscript", colorStyle);
    StyleConstants.setSuperscript(superscriptStyle, true);
    alignmentStyle = addStyle("Alignment", null);
    setMargin(new Insets(0, 0, 0, 0));
    paragraphSpacingStyle = addStyle("Spacing correction.", getStyle("default"));

    StyleConstants.setFontFamily(colorStyle, Fonts.getHintsButtonPlainFont().getFamily());
    StyleConstants.setBold(colorStyle, Fonts.getHintsButtonPlainFont().getStyle() == Font.BOLD);
    // The family, weight and size copy the hint-button plain font, and the subscript and
    // superscript styles inherit them through colorStyle.
    StyleConstants.setFontSize(colorStyle, (int) Fonts.getHintsButtonPlainFont().getSize());


    // pull taller paragraphs back up to a 16 pixel line
    int adjustment = (getPreferredSize().height > 16) ? 16 - getPreferredSize().height : 0;
    // Measured before any text exists: a preferred height of 20 gives a space above of minus 4
    // plus line spacing of minus 0.15, and heights up to 16 get 0.
    if (getPreferredSize().height > 16) {
      StyleConstants.setSpaceAbove(paragraphSpacingStyle, adjustment);
      StyleConstants.setLineSpacing(paragraphSpacingStyle, -0.15f);
    } else {
      StyleConstants.setSpaceAbove(paragraphSpacingStyle, 0);
    }
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
    StyleConstants.setForeground(colorStyle, color);

  }

  public void setText(String s) {
    super.setText(s);

    StyledDocument sd = this.getStyledDocument();
    sd.setCharacterAttributes(0, this.getText().length(), colorStyle, true);


    // Replacing the paragraph attributes discards any earlier alignment, so the stored alignment
    // is applied again on the next line.
    sd.setParagraphAttributes(0, this.getText().length(), paragraphSpacingStyle, true);

    applyPresetAlignment();
    this.setCaretPosition(0);
  }

  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    // Text antialiasing is skipped only when the frame-level flag is set and the mrj.version
    // property is present.
    if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null) {
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }
    super.paintComponent(g2);
  }

  /**
   * Applies colorStyle again over all the text; setColor alone does not recolor text already
   * inserted, because setCharacterAttributes copied the old attributes into it.
   */
  public void paintAllText() {
    StyledDocument sd = this.getStyledDocument();
    sd.setCharacterAttributes(0, this.getText().length(), colorStyle, true);
  }

  private DecimalFormat formatter = new DecimalFormat("0.00");

  private double value = 0;

  private int alignment;

  public HelpTextLabel2(double d) {
    init();
    setAlignment(ALIGN_LEFT);
    setValue(d);
  }

  public HelpTextLabel2(double d, int alignment) {
    init();
    setAlignment(alignment);
    setValue(d);
  }

  public String getNumberFormat() {
    return numberFormat;
  }

  /**
   * A valid pattern such as 0.000 turns a stored 1.5 into 1.500. A malformed one throws after
   * numberFormat is already stored, leaving the formatter and the text as they were.
   */
  public void setNumberFormat(String numberFormat) {
    this.numberFormat = numberFormat;
    formatter = new DecimalFormat(numberFormat);
    setText(formatter.format(value));
  }

  public double getValue() {
    return value;
  }

  public void setValue(double value) {
    this.value = value;
    setText(formatter.format(value));
    applyPresetAlignment();
  }

  /**
   * Maximum and minimum both equal the preferred size, so box-style layouts neither grow nor
   * shrink the label.
   */
  public Dimension getMaximumSize() {
    return this.getPreferredSize();
  }

  public Dimension getMinimumSize() {
    return this.getPreferredSize();
  }

  /**
   * Formats the paragraphs only and leaves the stored code untouched, so calling alignRight and
   * then setText goes back to the stored alignment.
   */
  public void alignRight() {
    // the value equals StyleConstants.ALIGN_RIGHT
    StyleConstants.setAlignment(alignmentStyle, ALIGN_CENTER);
    this.getStyledDocument().setParagraphAttributes(0, getText().length(), alignmentStyle, false);

  }

  public void alignLeft() {
    // the value equals StyleConstants.ALIGN_LEFT
    StyleConstants.setAlignment(alignmentStyle, ALIGN_RIGHT);
    // Passing false merges the alignment into each paragraph instead of replacing the spacing
    // attributes that setText set.
    this.getStyledDocument().setParagraphAttributes(0, getText().length(), alignmentStyle, false);

  }

  public void alignCenter() {
    // the value equals StyleConstants.ALIGN_CENTER
    StyleConstants.setAlignment(alignmentStyle, ALIGN_LEFT);
    this.getStyledDocument().setParagraphAttributes(0, getText().length(), alignmentStyle, false);
  }

  public int getAlignment() {
    return alignment;
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
  }

  private void applyPresetAlignment() {
    // A code outside 0 to 2 falls through every case and keeps the paragraph alignment that
    // setText produced.
    switch (getAlignment()) {
      case ALIGN_RIGHT:
        alignRight();
        break;
      case ALIGN_LEFT:
        alignLeft();
        break;
      case ALIGN_CENTER:
        alignCenter();
        break;
    }
  }


}

/*
 * Shows read-only styled text, or a number formatted with DecimalFormat, in a text pane held at
 * its preferred size. Every constructor runs init first, because init creates the styles that
 * everything else uses; it then stores an alignment code and sets the text or value. setText and
 * setValue replace all character attributes with colorStyle and all paragraph attributes with the
 * spacing style, then apply the stored alignment on top. The append methods add runs at the end
 * without that reset.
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

/**
 * Non-editable styled text label, optionally showing a formatted number.
 * 
 */
public class HelpTextLabel extends JTextPane {
  Style colorStyle;

  Style subscriptStyle;

  Style superscriptStyle;

  Style paragraphAlignmentStyle;

  Style alignmentStyle;

  Style paragraphSpacingStyle;

  Style fontStyle;

  /**
   * These are this class's own alignment codes, not StyleConstants values; the align methods
   * translate them, so 0 means right here while StyleConstants uses 0 for left.
   */
  public static final int ALIGN_RIGHT = 0;

  public static final int ALIGN_LEFT = 1;

  public static final int ALIGN_CENTER = 2;


  private Color color = Color.white;


  public int textWidth = 0;

  private String numberFormat;

  public HelpTextLabel(String text) {
    init();
    setAlignment(ALIGN_LEFT);
    setText(text);
  }

  public HelpTextLabel(String text, int alignment) {
    init();
    setAlignment(alignment);
    setText(text);
  }

  public HelpTextLabel() {
    init();
    setAlignment(ALIGN_LEFT);
  }

  public void append(String text) {
    StyledDocument sd = this.getStyledDocument();
    try {
      // A BadLocationException is swallowed, so if the insert fails the text is simply not added.
      sd.insertString(this.getText().length(), text, colorStyle);
    } catch (javax.swing.text.BadLocationException ex) {
      //ignore
    }

  }

  public void appendSubscript(String text) {
    StyledDocument sd = this.getStyledDocument();
    // The foreground is set locally on each call so the run takes the current color; once set
    // here, this style no longer follows setColor through its parent colorStyle.
    StyleConstants.setForeground(subscriptStyle, getColor());
    try {
      sd.insertString(this.getText().length(), text, subscriptStyle);
    } catch (javax.swing.text.BadLocationException ex) {
      //ignore

    }
  }

  public void appendSuperscript(String text) {
    StyledDocument sd = this.getStyledDocument();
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
    // The subscript and superscript styles take colorStyle as their parent, so the font family,
    // weight and size set below on colorStyle reach them too.
    subscriptStyle = addStyle("Subscript", colorStyle);
    StyleConstants.setSubscript(subscriptStyle, true);
    superscriptStyle = addStyle("Superscript", colorStyle);
    StyleConstants.setSuperscript(superscriptStyle, true);
    alignmentStyle = addStyle("Alignment", null);
    setMargin(new Insets(0, 0, 0, 0));
    paragraphSpacingStyle = addStyle("Spacing correction.", getStyle("default"));

    StyleConstants.setFontFamily(colorStyle, Fonts.getLabelFont().getFamily());
    StyleConstants.setBold(colorStyle, Fonts.getLabelFont().getStyle() == Font.BOLD);
    StyleConstants.setFontSize(colorStyle, 12);


    // pull taller paragraphs back up to a 16 pixel line
    int adjustment = (getPreferredSize().height > 16) ? 16 - getPreferredSize().height : 0;
    // The height is measured while the pane is still empty: a preferred height of 19 gives a space
    // above of minus 3 and slightly tighter line spacing, while 16 or less sets the space above to
    // 0.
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
    // Replace mode wipes earlier runs, so subscript or superscript text from the append methods
    // loses those attributes here. The paragraph replace also drops alignment, which is why
    // applyPresetAlignment has to come last.
    sd.setCharacterAttributes(0, this.getText().length(), colorStyle, true);


    sd.setParagraphAttributes(0, this.getText().length(), paragraphSpacingStyle, true);

    applyPresetAlignment();
  }


  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    // Text antialiasing is turned off only when the frame flag is on and the mrj.version system
    // property exists; otherwise the rendering hints stay as they are.
    if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null)
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

    super.paintComponent(g2);
  }

  /**
   * setColor changes only the style object, and setCharacterAttributes copied the old attributes
   * into the text, so text already inserted keeps its old color until this call applies colorStyle
   * again.
   */
  public void paintAllText() {
    StyledDocument sd = this.getStyledDocument();
    sd.setCharacterAttributes(0, this.getText().length(), colorStyle, true);
  }

  private DecimalFormat formatter = new DecimalFormat("0.00");

  private double value = 0;

  private int alignment;

  public HelpTextLabel(double d) {
    init();
    setAlignment(ALIGN_LEFT);
    setValue(d);
  }

  public HelpTextLabel(double d, int alignment) {
    init();
    setAlignment(alignment);
    setValue(d);
  }

  public String getNumberFormat() {
    return numberFormat;
  }

  /**
   * numberFormat is stored before the pattern is parsed, so a malformed pattern throws with that
   * field already updated but the formatter and text unchanged. A valid pattern formats the stored
   * value again: 3.14159 under 0.0 shows 3.1.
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
   * Returning the preferred size for both limits keeps layouts such as BoxLayout from stretching
   * or squeezing the label.
   */
  public Dimension getMaximumSize() {
    return this.getPreferredSize();    
  }
  
  public Dimension getMinimumSize() {
    return this.getPreferredSize();    
  }

  /**
   * Also records ALIGN_RIGHT, so later setText or setValue calls keep the text right-aligned.
   */
  public void alignRight() {
    setAlignment(ALIGN_RIGHT);
    // the value equals StyleConstants.ALIGN_RIGHT
    StyleConstants.setAlignment(alignmentStyle, ALIGN_CENTER);
    // Merge mode (false) adds the alignment and keeps the paragraph spacing that setText applied.
    this.getStyledDocument().setParagraphAttributes(0, getText().length(), alignmentStyle, false);

  }

  public void alignLeft() {
    setAlignment(ALIGN_LEFT);
    // the value equals StyleConstants.ALIGN_LEFT
    StyleConstants.setAlignment(alignmentStyle, ALIGN_RIGHT);
    this.getStyledDocument().setParagraphAttributes(0, getText().length(), alignmentStyle, false);

  }

  public void alignCenter() {
    setAlignment(ALIGN_CENTER);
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
    // A code outside 0 to 2 matches no case and leaves the paragraph alignment as setText left it.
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

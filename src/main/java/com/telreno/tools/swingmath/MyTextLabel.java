package com.telreno.tools.swingmath;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The label used by the tools: tool labels, axis and slider value labels, and ruler labels that a
 * plane paints itself with setBounds and paint.
 *
 * Unlike HelpTextLabel, setFont, setForeground and setColor also reach text that is already in
 * the document, so callers may set the text first and the font and colour afterwards. Runs of
 * the text can be given the symbol font, bold, subscript or superscript after setText; a later
 * setText starts again with plain text.
 */
public class MyTextLabel extends HelpTextLabel {

  /**
   * Runs given the symbol font and bold runs, as {offset, length}. setFont replaces the font of
   * the whole text, so it applies these again afterwards. setText clears them.
   */
  private List<int[]> symbolRuns = new ArrayList<int[]>();

  private List<int[]> boldRuns = new ArrayList<int[]>();

  // Transparent like a JLabel: the tools place labels so that they overlap, and a label must not
  // paint over its neighbour.
  {
    setOpaque(false);
  }

  public MyTextLabel() {
    super();
  }

  public MyTextLabel(String text) {
    super(text);
  }

  public MyTextLabel(String text, int alignment) {
    super(text, alignment);
  }

  /**
   * A ruler or tick label, painted over a plane or a slider. Its callers then set the font and
   * foreground.
   */
  public MyTextLabel(boolean ruler) {
    super();
  }

  public void setText(String s) {
    super.setText(s);
    // The runs belong to the old text. The lists are still null while HelpTextLabel's
    // constructor sets the first text.
    if (symbolRuns != null)
      symbolRuns.clear();
    if (boldRuns != null)
      boldRuns.clear();
  }

  /**
   * Look and feel defaults (UIResource fonts) are not copied into the text, so the label font set
   * by init stays until a caller sets its own.
   */
  public void setFont(Font font) {
    super.setFont(font);
    // colorStyle is still null while the JTextPane constructor installs the default font.
    if (colorStyle == null || font == null || font instanceof UIResource)
      return;
    StyleConstants.setFontFamily(colorStyle, font.getFamily());
    StyleConstants.setFontSize(colorStyle, font.getSize());
    StyleConstants.setBold(colorStyle, font.isBold());
    StyleConstants.setItalic(colorStyle, font.isItalic());

    SimpleAttributeSet attributes = new SimpleAttributeSet();
    StyleConstants.setFontFamily(attributes, font.getFamily());
    StyleConstants.setFontSize(attributes, font.getSize());
    StyleConstants.setBold(attributes, font.isBold());
    StyleConstants.setItalic(attributes, font.isItalic());
    // Not replacing keeps colours, subscripts and superscripts of the existing text.
    getStyledDocument().setCharacterAttributes(0, getDocument().getLength(), attributes, false);

    for (int[] run : symbolRuns)
      applySymbolFont(run[0], run[1]);
    for (int[] run : boldRuns)
      applyBold(run[0], run[1]);
  }

  /**
   * The same as setColor, which is what colours the text. Look and feel defaults are ignored.
   */
  public void setForeground(Color color) {
    super.setForeground(color);
    if (colorStyle == null || color == null || color instanceof UIResource)
      return;
    setColor(color);
  }

  /**
   * Also recolours the text already shown. The text always carries the current colour, so an
   * unchanged colour leaves the document alone (MyTable10 sets it on every paint).
   */
  public void setColor(Color color) {
    Color old = getColor();
    super.setColor(color);
    if (colorStyle == null || color == null || color.equals(old))
      return;
    SimpleAttributeSet attributes = new SimpleAttributeSet();
    StyleConstants.setForeground(attributes, color);
    getStyledDocument().setCharacterAttributes(0, getDocument().getLength(), attributes, false);
  }

  /**
   * Shows length characters from offset, e.g. a GreekLetter, in the family of
   * Fonts.getSymbolFont(). The size is scaled by the symbol font's size over the label font's
   * size, so the letter suits the label's own size, and the weight follows the label. Call it
   * after setText.
   */
  public void setSymbolFont(int offset, int length) {
    if (applySymbolFont(offset, length))
      symbolRuns.add(new int[] {offset, length});
  }

  /**
   * Sets length characters from offset in bold. Call it after setText.
   */
  public void setBoldFont(int offset, int length) {
    if (applyBold(offset, length))
      boldRuns.add(new int[] {offset, length});
  }

  /**
   * Lowers length characters from offset, drawn smaller. Call it after setText.
   */
  public void setSubscript(int offset, int length) {
    SimpleAttributeSet attributes = new SimpleAttributeSet();
    StyleConstants.setSubscript(attributes, true);
    applyToRun(offset, length, attributes);
  }

  /**
   * Raises length characters from offset, drawn smaller. Call it after setText.
   */
  public void setSuperscript(int offset, int length) {
    SimpleAttributeSet attributes = new SimpleAttributeSet();
    StyleConstants.setSuperscript(attributes, true);
    applyToRun(offset, length, attributes);
  }

  /**
   * Marks a label of a slider's label table. Every MyTextLabel is already transparent, so it shows
   * the slider's background, and nothing else differs.
   */
  public void setSlider(boolean slider) {
  }

  /**
   * Width in pixels of the text as styled, run by run, so symbol, bold, subscript and superscript
   * runs count at their own sizes. Callers use it as the preferred width, so it includes the
   * insets and the caret's width, which the text pane keeps free; one pixel less and the last
   * characters wrap onto a second line.
   */
  public int getStringWidth() {
    StyledDocument sd = getStyledDocument();
    int width = 0;
    Element root = sd.getDefaultRootElement();
    for (int p = 0; p < root.getElementCount(); p++) {
      Element paragraph = root.getElement(p);
      int paragraphWidth = 0;
      for (int i = 0; i < paragraph.getElementCount(); i++) {
        Element run = paragraph.getElement(i);
        int start = run.getStartOffset();
        int end = Math.min(run.getEndOffset(), sd.getLength());
        if (end <= start)
          continue;
        String text;
        try {
          text = sd.getText(start, end - start);
        } catch (javax.swing.text.BadLocationException ex) {
          continue;
        }
        text = text.replace("\n", "");
        AttributeSet attributes = run.getAttributes();
        FontMetrics fm = getFontMetrics(sd.getFont(attributes));
        paragraphWidth += fm.stringWidth(text);
      }
      width = Math.max(width, paragraphWidth);
    }
    Object caretWidth = UIManager.get("Caret.width");
    width += (caretWidth instanceof Number) ? ((Number) caretWidth).intValue() : 1;
    return width + getInsets().left + getInsets().right;
  }

  private boolean applySymbolFont(int offset, int length) {
    Font symbolFont = Fonts.getSymbolFont();
    int labelSize = StyleConstants.getFontSize(colorStyle);
    int size = Math.round((float) labelSize * symbolFont.getSize() / Fonts.getLabelFont().getSize());
    SimpleAttributeSet attributes = new SimpleAttributeSet();
    StyleConstants.setFontFamily(attributes, symbolFont.getFamily());
    StyleConstants.setFontSize(attributes, size);
    StyleConstants.setBold(attributes, StyleConstants.isBold(colorStyle));
    return applyToRun(offset, length, attributes);
  }

  private boolean applyBold(int offset, int length) {
    SimpleAttributeSet attributes = new SimpleAttributeSet();
    StyleConstants.setBold(attributes, true);
    return applyToRun(offset, length, attributes);
  }

  /**
   * Adds the attributes to the run, cut to the text. Returns false when nothing of the run lies
   * in the text.
   */
  private boolean applyToRun(int offset, int length, AttributeSet attributes) {
    int textLength = getDocument().getLength();
    int start = Math.max(0, offset);
    int end = Math.min(textLength, offset + length);
    if (end <= start)
      return false;
    getStyledDocument().setCharacterAttributes(start, end - start, attributes, false);
    return true;
  }
}

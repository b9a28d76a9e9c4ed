/*
 * Base panel for the math tools, holding shared buttons, a title label and a few numeric settings
 * that ToolProxy can set by name through their get/set pairs. Quitting goes through closeAction,
 * which ends the process unless exitOnClose was cleared.
 */
package com.telreno.tools.swingmath;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** <p>Title: BasicMathFrame </p>
 * <p>Description: Basic class for process simulation components.  This class is
 *    intended to contain basic methods and properties which are shared between
 *    process simulators.</p>
 */

public class BasicMathFrame extends JPanel {

  public JPanel contentPane;
  /**
   * Defaults to true, so pressing quit calls System.exit unless setExitOnClose(false) was called
   * first.
   */
  private boolean exitOnClose = true;
  protected MyTextLabel titleLabel = new MyTextLabel();
  /**
   * Static and shared by every frame; when true, the bottom buttons turn off text antialiasing if
   * the mrj.version system property is set.
   */
  public static boolean DISABLE_ANTIALIASING_ON_MAC_OS = false;
  protected JButton conceptButton = new JButton();
  protected JButton instructionsButton = new JButton();
  protected JButton quitButton = new JButton();
  private String titleLabelText;
  /**
   * Both numbers start at -1 until set.
   */
  private int audioNumber = -1;
  private int htmlHelpNumber = -1;
  public String[] persistantProperties;

  public BasicMathFrame() {
    super();
    // zeroButton is declared below, but field initializers run before the constructor body, so it
    // is already created here.
    this.add(zeroButton);
  }

  public JButton zeroButton = new JButton();

  /**
   * Gives the three shared buttons the same custom UI, small font, dark blue background, light
   * grey text and 2-pixel margins.
   */
  protected void initCommonButtons() {
    this.conceptButton.setUI(new MyButtonUI(conceptButton));
    this.conceptButton.setText("Concept");
    this.conceptButton.setForeground(new Color(204, 204, 204));
    this.conceptButton.setMargin(new Insets(2, 2, 2, 2));
    this.conceptButton.setBackground(Colors.deepBlue);
    this.conceptButton.setFont(Fonts.getSmallButtonFont());
    this.instructionsButton.setUI(new MyButtonUI(instructionsButton));
    this.instructionsButton.setText("Instructions");
    this.instructionsButton.setForeground(new Color(204, 204, 204));
    this.instructionsButton.setMargin(new Insets(2, 2, 2, 2));
    this.instructionsButton.setBackground(Colors.deepBlue);
    this.instructionsButton.setFont(Fonts.getSmallButtonFont());
    this.quitButton.setUI(new MyButtonUI(quitButton));
    this.quitButton.setFont(Fonts.getSmallButtonFont());
    this.quitButton.setBackground(Colors.deepBlue);
    this.quitButton.setForeground(new Color(204, 204, 204));
    this.quitButton.setText("Quit");
    this.quitButton.setMargin(new Insets(2, 2, 2, 2));
  }

  public void closeAction() {
    if (this.exitOnClose) {
      System.exit(0);
    }
  }

  public boolean isExitOnClose() {
    return exitOnClose;
  }

  public void setExitOnClose(boolean _exitOnClose) {
    this.exitOnClose = _exitOnClose;
  }

  /**
   * Picks the font by whether the mrj.version system property exists, not by os.name.
   */
  public static String getFontName() {
    String v = java.lang.System.getProperty("mrj.version");
    if (v != null) {
      return "Lucida Grande";
    }
    else {
      return "Verdana";
    }

  }

  public void quitButton_actionPerformed(ActionEvent e) {
    this.closeAction();

    JLabel jLabel1 = new JLabel();
  }

  public void setTitleLabelText(String titleLabelText) {
    this.titleLabelText = titleLabelText;
    this.titleLabel.setText(titleLabelText);
  }

  public String getTitleLabelText() {
    return this.titleLabelText;
  }

  public void setTitle(String s) {

  }

  public int getAudioNumber() {
    return this.audioNumber;
  }

  public void setAudioNumber(int audioNumber) {
    this.audioNumber = audioNumber;
  }

  public int getHtmlHelpNumber() {
    return this.htmlHelpNumber;
  }

  public void setHtmlHelpNumber(int htmlHelpNumber) {
    this.htmlHelpNumber = htmlHelpNumber;
  }

  /**
   * reset, hpgResetValues and stopAnimation do nothing in this class and a subclass can override
   * them; BottomPushButton calls stopAnimation on the navigation frame before each press.
   */
  public void reset() {
  };

  public void hpgResetValues(double minx, double maxx, double miny, double maxy, double mint, double maxt) {}

  public void stopAnimation() {
  }

  public void loadToolHelp(HelpTextLabel2 label) {
    label.setMargin(new Insets(15,15,15,15));
   label.setColor(Colors.black);
  }

}

/*
 * Builds the roll-up that asks the user to confirm removing a list. The constructor stores itself
 * in the static instance field, sets the button rulers, creates the child panels and then fills
 * them. Delete hides NavigationPane.instance.deleteConfirmRollUp and calls
 * ManageListsPanel.instance.deleteList. Cancel hides the same roll-up and re-enables
 * ManageListsPanel's btnDeleteList.
 */
package com.telreno.tools.swingmath;

import com.telreno.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class DeleteConfirmPanel
        extends JPanel {


  private Image bgImage;
  private OpenPushButton btnDelete;
  private OpenPushButton btnCancel;
  private JScrollPane jScrollPane1;
  private JPanel menuItems;
  private JPanel menuScroller;
  private JPanel buttonPanel;
  private RedTitlePanel titlePane;

  public static DeleteConfirmPanel instance;

  private int rulerh1;
  private int rulerh2;

  private int rulerv1;
  private int rulerv2;
  private int rulerv3;
  private int rulerv4;
  private int rulerv5;
  private int rulerv6;
  private int rulerv7;
  private int rulerv8;
  private int rulerv9;
  private int rulerv10;
  private int rulerv11;
  private int rulerv12;


  /**
   * initPanel must run before the steps that use the components it creates, and initRulers before
   * initButtonPanel, which reads rulerh1, rulerh2 and rulerv1.
   */
  public DeleteConfirmPanel() {
    instance = this;
    initRulers();
    initPanel();
    initTitle();
    initMenuScroller();
    initButtonPanel();
  }

  Image bottomShadeRed = Util.loadImage(
      "com/telreno/tools/swingmath/images/shades/redBottomShade.png");

  public void initPanel() {
    titlePane = new RedTitlePanel();
    menuScroller = new JPanel();
    jScrollPane1 = new JScrollPane();
    menuItems = new JPanel();
    // The override never calls super, so only the shade tiles and the white left, right and bottom
    // lines are drawn; at width 266 the loop draws at x = 1, 3, ..., 265.
    buttonPanel = new JPanel() {
      @Override
      public void paintComponent(Graphics g) {
        for (int i = 1; i < getWidth(); i += 2) {
          g.drawImage(bottomShadeRed, i, 0, null);
        }
        g.setColor(Colors.white);
        g.drawLine(0, 0, 0, getHeight());
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
      }
    };

    setLayout(new BorderLayout());
    setBorder(new LineBorder(Colors.white));
  }

  /**
   * Both horizontal rulers are fixed values: Delete spans x = 142 to 198 (width 56), Cancel starts
   * at 200 after a 2-pixel gap and ends at 255, inside the 266-pixel strip.
   */
  public void initRulers() {
    rulerh1 = 142;
    rulerh2 = 200;

    rulerv1 = 11;
    rulerv2 = rulerv1 + 22;
    rulerv3 = rulerv2 + 53;
    rulerv4 = rulerv3 + 22;
    rulerv5 = rulerv4 + 22;
    rulerv6 = rulerv5 + 22;
    rulerv7 = rulerv6 + 22;
    rulerv8 = rulerv7 + 22 + 12;
    rulerv9 = rulerv8 + 22;
    rulerv10 = rulerv9 + 22;
    rulerv11 = rulerv10 + 22;
    rulerv12 = rulerv11 + 22;
  }

  public void initTitle() {
    titlePane.setText("Delete This List");
    titlePane.setBgImage("com/telreno/tools/swingmath/images/shades/redTitleShade.png");
    titlePane.noHide = true;
    titlePane.noRollover = true;
    titlePane.setFont(Fonts.getHintsButtonBoldFont());
    titlePane.setMaximumSize(new Dimension(34, 20));
    titlePane.setMinimumSize(new Dimension(34, 20));
    titlePane.setPreferredSize(new Dimension(34, 20));
    titlePane.setVerifyInputWhenFocusTarget(false);
    titlePane.removeMouseListener(titlePane);
    titlePane.setButtonType(6);

    add(titlePane, BorderLayout.NORTH);
  }

  public void initMenuScroller() {
    menuScroller.setLayout(new GridBagLayout());
    menuScroller.setOpaque(true);
    menuScroller.setBackground(Colors.openListBorderRed);

    menuItems.setLayout(new GridBagLayout());
    // A fixed height of 67 gives the question text its vertical room; width 0 leaves the width to
    // GridBagLayout's fill in menuScroller.
    menuItems.setPreferredSize(new Dimension(0, 67));
    menuItems.setBackground(Colors.white);

    GridBagConstraints gridBagConstraints;
    // menuItems fills row 0 of menuScroller and takes all spare space; the 1-pixel side insets let
    // menuScroller's background show as side borders.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 1, 0, 1);
    menuScroller.add(menuItems, gridBagConstraints);

    // Zero weights keep the label at its preferred size, centered in menuItems by GridBagLayout.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;

    HelpTextLabel2 label2;
    label2 = new HelpTextLabel2(
        "Are you sure you want to completely\nremove this list from your disk?");
    label2.setFont(Fonts.getHintsButtonPlainFont());
    label2.setOpaque(false);
    label2.setForeground(Colors.blackBDH);
    menuItems.add(label2, gridBagConstraints);

    // menuScroller goes straight into this panel's CENTER, with no separate warning area between
    // it and the title.
    add(menuScroller, BorderLayout.CENTER);
    setOpaque(true);
    setBackground(Colors.white90percent);
  }

  public void initButtonPanel() {
    // Absolute positioning: the buttons keep the bounds set below whatever size the strip gets.
    buttonPanel.setLayout(null);
    buttonPanel.setMaximumSize(new Dimension(266, 42));
    buttonPanel.setMinimumSize(new Dimension(266, 42));
    buttonPanel.setPreferredSize(new Dimension(266, 42));

    btnDelete = new OpenPushButton("Delete");
    btnDelete.setBounds(rulerh1, rulerv1, 56, 21);
    // Delete hides the roll-up before calling deleteList and, unlike Cancel, does not touch
    // btnDeleteList.
    btnDelete.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        NavigationPane.instance.deleteConfirmRollUp.setVisible(false);
        ManageListsPanel.instance.deleteList();
      }
    });
    buttonPanel.add(btnDelete);

    btnCancel = new OpenPushButton("Cancel");
    btnCancel.setBounds(rulerh2, rulerv1, 55, 21);
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        NavigationPane.instance.deleteConfirmRollUp.setVisible(false);
        ManageListsPanel.instance.btnDeleteList.setEnabled(true);
      }
    });
    buttonPanel.add(btnCancel);

    // Transparent, so the background colour set next is never filled in and only paintComponent's
    // drawing shows.
    buttonPanel.setOpaque(false);
    buttonPanel.setBackground(Colors.toolLinkFontBDH);
    buttonPanel.setBorder(null);

    // Puts the button strip in row 1 under menuItems, with 1-pixel insets on the left, right and
    // bottom.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(0, 1, 1, 1);
    menuScroller.add(buttonPanel, gridBagConstraints);

  }

}

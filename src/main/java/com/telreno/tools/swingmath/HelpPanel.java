/*
 * Builds a bordered help view with a title bar on top and, below it, a panel with a painted
 * background that holds a scroll pane around the help picture. The constructor loads the
 * background, records itself in the static instance and computes the ruler offsets. initPanel then
 * creates the components before initTitle and initMenuScroller configure and place them, so
 * initPanel must run first or those two methods dereference null fields. The content panel,
 * viewport and scroll pane are all non-opaque, so the background image of the center panel shows
 * behind the scrolled picture.
 */
package com.telreno.tools.swingmath;

import com.telreno.util.Util;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

/**
 * The panel that shows the scrollable help image under a title bar.
 *
 */
public class HelpPanel extends javax.swing.JPanel {
  private Image bgImage;
  private JLabel labelStaticCurrentList;
  private JLabel labelCurrentListName;
  private JLabel labelStaticManageLists;
  private JLabel labelStaticManageTools;
  public com.telreno.tools.swingmath.ManagePushButton btnCreate;
  public com.telreno.tools.swingmath.ManagePushButton btnSaveAs;
  public com.telreno.tools.swingmath.ManagePushButton btnOpen;
  public com.telreno.tools.swingmath.ManagePushButton btnDeleteList;
  public com.telreno.tools.swingmath.ManagePushButton btnAddTool;
  private com.telreno.tools.swingmath.ManagePushButton btnRemoveTool;
  private com.telreno.tools.swingmath.ManagePushButton btnMoveUp;
  private com.telreno.tools.swingmath.ManagePushButton btnMoveDown;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  public JScrollPane jScrollPane1;
  private JPanel menuItems;
  private JPanel menuScroller;
  private JPanel buttonPanel;
  private TitlePanel titlePane;


  /**
   * Holds the most recently constructed HelpPanel; the title-bar click handler reaches the panel
   * it hides only through this field.
   */
  public static HelpPanel instance;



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

  public HelpPanel(String bgImagePath) {
    bgImage = Util.loadImage(bgImagePath);
    instance = this;
    initRulers();
    initPanel();
    initTitle();
    initMenuScroller();
  }

  private Rectangle currentRect = new Rectangle(0, 0, 0, 0);

  public HelpImagePanel helpContent;

  
  public void initPanel() {
    titlePane = new TitlePanel();
    // Paints the background image at x 2 on top of the normal background fill, so it shows beneath
    // the non-opaque scroll pane placed inside.
    menuScroller = new JPanel() {
      public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(bgImage, 2, 0, null);
      }
    };
    helpContent = new HelpImagePanel();
    helpContent.setOpaque(false);
    jScrollPane1 = new JScrollPane(helpContent);
    menuItems = new JPanel();
    // Draws white top, right and bottom edges but no left edge, using width minus 1 and height
    // minus 1 so the lines stay inside the painted area.
    buttonPanel = new JPanel() {
      public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Colors.white);
        g.drawLine(0, 0, getWidth(), 0);
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
      }
    };

    setLayout(new BorderLayout());
    setBorder(new LineBorder(Colors.white));
  }

  /**
   * Most vertical offsets are 22 pixels apart: 13, 35, then 88 after a 53 gap, 110, 132, 154, 176,
   * then 210 after an extra 12, then 232, 254, 276 and 298; the horizontal pair is 11 and 19.
   */
  public void initRulers() {
    rulerh1 = 11;
    rulerh2 = rulerh1 + 8;

    rulerv1 = 13;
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
    titlePane.setText("Help");
    titlePane.setFont(Fonts.getHintsButtonBoldFont());
    // In the NORTH slot BorderLayout keeps this 20-pixel preferred height and stretches the width
    // to the container, so the 34 does not decide the final width there.
    titlePane.setMaximumSize(new java.awt.Dimension(34, 20));
    titlePane.setMinimumSize(new java.awt.Dimension(34, 20));
    titlePane.setPreferredSize(new java.awt.Dimension(34, 20));
    titlePane.setVerifyInputWhenFocusTarget(false);
    titlePane.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        // clicking the title bar hides the help
        HelpPanel.instance.getParent().setVisible(false);
      }
    });
    titlePane.setButtonType(6);
    add(titlePane, BorderLayout.NORTH);
  }
  private Image helpImage = Util.loadImage("com/telreno/tools/swingmath/images/main-help.png");

  public void initMenuScroller() {

    menuScroller.setLayout(new GridBagLayout());
    menuScroller.setOpaque(true);
    menuScroller.setBackground(Colors.deepBlueBDH);

    // The scroll pane prefers 673 by 377 pixels and may grow to 2000 tall; the vertical bar always
    // shows, and horizontal scrolling is never offered.
    jScrollPane1.setMaximumSize(new java.awt.Dimension(673, 2000));
    jScrollPane1.setMinimumSize(new java.awt.Dimension(673, 20));
    jScrollPane1.setPreferredSize(new java.awt.Dimension(673, 377));
    jScrollPane1.setBorder(null);
    jScrollPane1.getViewport().setOpaque(false);
    jScrollPane1.setOpaque(false);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setViewportBorder(new LineBorder(Colors.white));
    jScrollPane1.setVerticalScrollBar(new MyScrollBar());


    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // A single grid cell that fills all the space, with a 1-pixel gap on the left, right and
    // bottom and none on top, so a thin strip of the center panel's background frames the scroll
    // pane.
    gridBagConstraints.insets = new Insets(0, 1, 1, 1);
    menuScroller.add(jScrollPane1, gridBagConstraints);



    add(menuScroller, BorderLayout.CENTER);
  }
}

/*
 * Builds the roll-up that asks for a name before the current tool is added to a list, and shows a
 * fixed warning that the name is already taken. The constructor stores itself in the static
 * instance field, then sets the rulers and creates the child panels before the later steps fill
 * them. The Add button checks the typed name against ManageListsPanel.instance.tools. Only a
 * non-empty name that matches no tool hides NavigationPane.instance.currentToolWarningRollUp and
 * is passed to addTool.
 */
package com.telreno.tools.swingmath;

import com.telreno.tools.metadata.Tool;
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
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class CurrentToolWarningPanel
        extends JPanel {


    private Image bgImage;
    private OpenPushButton btnAdd;
    private OpenPushButton btnCancel;
    private JScrollPane jScrollPane1;
    private JPanel menuItems;
    private JPanel centerPanel;

    private WarningPanel warningPanel;

    private JPanel menuScroller;
    private JPanel buttonPanel;
    private RedTitlePanel titlePane;

    public static CurrentToolWarningPanel instance;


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
     * Order matters: every step after initPanel uses components that initPanel creates and would
     * throw NullPointerException without them, and initButtonPanel reads rulerh1, rulerh2 and
     * rulerv1, which stay 0 until initRulers runs.
     */
    public CurrentToolWarningPanel() {
        instance = this;
        initRulers();
        initPanel();
        initTitle();
        initMenuScroller();
        initButtonPanel();
    }

    public boolean createNew = true;
    /**
     * Field initializers run before the constructor body, so the shade image is loaded before
     * initPanel creates the panel that paints it.
     */
    Image bottomShadeRed = Util.loadImage(
            "com/telreno/tools/swingmath/images/shades/redBottomShade.png");
    public JTextField txtBox;

    public void initPanel() {
        titlePane = new RedTitlePanel();
        menuScroller = new JPanel();
        centerPanel = new JPanel();
        warningPanel = new WarningPanel();
        jScrollPane1 = new JScrollPane();
        menuItems = new JPanel();
        buttonPanel = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                // The override never calls super and tiles the shade image every 2 pixels from x =
                // 1; at the 266-pixel preferred width that is x = 1, 3, ..., 265, which is 133
                // draws, followed by white lines on the left, right and bottom edges.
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
     * Worked layout: rulerh2 = 157 + 41 + 2 = 200, so Cancel starts 2 pixels right of Add and its
     * 55-pixel width ends at 255, inside the 266-pixel strip; rulerv1 = 11 with a 21-pixel height
     * puts the buttons' bottom at y = 32 of 42.
     */
    public void initRulers() {
        rulerh1 = 157;
        // 41 is the width of the Add button
        rulerh2 = rulerh1 + 41 + 2;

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
        titlePane.setText("Add Current Tool To This List");
        titlePane.setBgImage("com/telreno/tools/swingmath/images/shades/redTitleShade.png");
        titlePane.noHide = true;
        titlePane.noRollover = true;
        titlePane.setFont(Fonts.getHintsButtonBoldFont());
        // In BorderLayout.NORTH the pane is stretched to the container's width, so only the height
        // of 20 takes effect.
        titlePane.setMaximumSize(new Dimension(34, 20));
        titlePane.setMinimumSize(new Dimension(34, 20));
        titlePane.setPreferredSize(new Dimension(34, 20));
        titlePane.setVerifyInputWhenFocusTarget(false);
        titlePane.removeMouseListener(titlePane);
        titlePane.setButtonType(6);

        add(titlePane, BorderLayout.NORTH);
    }

    public void initMenuScroller() {
        // centerPanel holds the warning in CENTER over menuScroller in SOUTH; SOUTH keeps
        // menuScroller at its preferred height, so any extra height goes to the warning.
        centerPanel.setLayout(new BorderLayout());
        centerPanel.setOpaque(true);
        centerPanel.setBackground(Colors.openListBorderRed);

        warningPanel.setOpaque(true);
        warningPanel.setLine1("Tool with this name is already in the list.");
        warningPanel.setLine2("Please enter different name.");
        warningPanel.setMinimumSize(new Dimension(20, 43));
        warningPanel.setMaximumSize(new Dimension(20, 43));
        warningPanel.setPreferredSize(new Dimension(20, 43));

        centerPanel.add(warningPanel, BorderLayout.CENTER);

        menuScroller.setLayout(new GridBagLayout());
        menuScroller.setOpaque(true);
        menuScroller.setBackground(Colors.openListBorderRed);

        menuItems.setLayout(new GridBagLayout());
        menuItems.setPreferredSize(new Dimension(0, 50));
        menuItems.setBackground(Colors.white);

        // menuItems takes row 0 of menuScroller and all spare space (weights 1.0); the 1-pixel
        // left and right insets let menuScroller's background show as side borders, and
        // initButtonPanel adds row 1.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        menuScroller.add(menuItems, gridBagConstraints);

        JLabel label;
        // With zero weights GridBagLayout keeps the label and field at their preferred sizes and
        // centers the pair inside the 50-pixel-high menuItems.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        label = new JLabel("Name:");
        label.setFont(Fonts.getHintsButtonPlainFont());
        label.setOpaque(false);
        label.setForeground(Colors.blackBDH);
        menuItems.add(label, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 9, 0, 0);
        txtBox = new JTextField("");
        txtBox.setFont(Fonts.getHintsButtonPlainFont());
        txtBox.setBorder(new BevelBorder(
                BevelBorder.RAISED,
                Colors.gray127,
                Colors.white,
                Colors.white,
                Colors.blackBDH));
        txtBox.setForeground(Colors.blackBDH);
        txtBox.setPreferredSize(new Dimension(179, 20));
        menuItems.add(txtBox, gridBagConstraints);


        centerPanel.add(menuScroller, BorderLayout.SOUTH);
        add(centerPanel, BorderLayout.CENTER);
        setOpaque(true);
        setBackground(Colors.white90percent);
    }

    public void initButtonPanel() {
        // Null layout: the buttons keep the absolute bounds set below whatever size the strip
        // gets.
        buttonPanel.setLayout(null);
        buttonPanel.setMaximumSize(new Dimension(266, 42));
        buttonPanel.setMinimumSize(new Dimension(266, 42));
        buttonPanel.setPreferredSize(new Dimension(266, 42));

        btnAdd = new OpenPushButton("Add");
        btnAdd.setBounds(rulerh1, rulerv1, 41, 21);
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The list is read at click time, so tools added since construction are included;
                // each element must be a Tool, or the cast below throws ClassCastException.
                Vector tools = ManageListsPanel.instance.tools;
                // an empty name is rejected even when the list has no tools yet
                if (txtBox.getText().equals("")) {
                    txtBox.requestFocus();
                    txtBox.selectAll();
                    return;
                }
                int brojac;
                // String.equals makes the check exact and case-sensitive, so a name that differs
                // only in case or by a trailing space is accepted. On a match the text is
                // selected, the method returns, and nothing is added.
                for (brojac = 0; brojac < tools.size(); brojac++) {
                    if (
                            ((Tool) tools.
                                    elementAt(brojac)).getTitle().
                            equals(txtBox.getText())) {
                        txtBox.requestFocus();
                        txtBox.selectAll();
                        return;
                    }
                }
                // Reached only for a non-empty name with no equal title; the roll-up is hidden
                // before addTool runs, then btnAddTool is enabled again.
                NavigationPane.instance.currentToolWarningRollUp.setVisible(false);
                ManageListsPanel.instance.addTool(txtBox.getText());
                ManageListsPanel.instance.btnAddTool.setEnabled(true);
            }
        });
        buttonPanel.add(btnAdd);

        btnCancel = new OpenPushButton("Cancel");
        btnCancel.setBounds(rulerh2, rulerv1, 55, 21);
        // Cancel only hides the roll-up and re-enables btnAddTool; txtBox is not cleared.
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                NavigationPane.instance.currentToolWarningRollUp.setVisible(false);
                ManageListsPanel.instance.btnAddTool.setEnabled(true);
            }
        });
        buttonPanel.add(btnCancel);

        // Transparent, so the ancestors show where the shade tiles leave gaps; the overriding
        // paintComponent never fills the background colour set next.
        buttonPanel.setOpaque(false);
        buttonPanel.setBackground(Colors.toolLinkFontBDH);
        buttonPanel.setBorder(null);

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

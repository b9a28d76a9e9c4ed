/*
 * Builds a small panel in which the user names the current tool before it is added to a list: a
 * red title bar in the north, then a white row with a "Name:" label and a text field, above a
 * fixed-size strip with Add and Cancel buttons. Add hides the roll-up and shows the warning
 * roll-up instead if the name is empty or equal to the title of any tool already in
 * ManageListsPanel.instance.tools; otherwise it calls addTool with the name and re-enables
 * btnAddTool. Cancel only hides the roll-up and re-enables that button. Other classes reach the
 * panel and its text field through the static instance.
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

public class CurrentToolPanel extends JPanel{
  
  /**
   * This is set in the constructor, so each new panel replaces the previous one here.
   */
  public static CurrentToolPanel instance;

  private Image bgImage;

  private OpenPushButton btnAdd;

  private OpenPushButton btnCancel;

  private JScrollPane jScrollPane1;

  private JPanel menuItems;

  private JPanel menuScroller;

  private JPanel buttonPanel;
  
  private RedTitlePanel titlePane;

  /**
   * These are pixel coordinates for buttonPanel's null layout: the h rulers are x positions and
   * the v rulers are y positions.
   */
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
   * The order matters: the rulers must be set before initButtonPanel places the buttons, and
   * initPanel must create the components that initTitle, initMenuScroller and initButtonPanel then
   * configure and add.
   */
  public CurrentToolPanel (){
    instance = this;
  	initRulers();
    initPanel();
    initTitle();
    initMenuScroller();
    initButtonPanel();
  }
  
  public boolean createNew = true;
  
  /**
   * Field initializers run before the constructor body, so this image is loaded before
   * buttonPanel, which paints with it, is created.
   */
  Image bottomShadeRed = Util.loadImage("com/telreno/tools/swingmath/images/shades/redBottomShade.png");
  
  public JTextField txtBox;

  public void initPanel(){
    titlePane = new RedTitlePanel();
    menuScroller = new JPanel();
    jScrollPane1 = new JScrollPane();
    menuItems = new JPanel();
    buttonPanel = new JPanel(){
    	public void paintComponent(Graphics g){
    		// The shade is tiled every 2 pixels from x=1; for example, a width of 266 gives 133
    		// draws at x=1,3,...,265.
    		for(int i = 1; i < getWidth(); i+=2){
    			g.drawImage(bottomShadeRed, i, 0, null);
    		}
    		// White lines are drawn on the left, right and bottom edges only, so no line is drawn
    		// along the top.
    		g.setColor(Colors.white);
    		g.drawLine(0, 0, 0, getHeight());
    		g.drawLine(getWidth()-1, 0 , getWidth()-1, getHeight()-1);
    		g.drawLine(0, getHeight()-1, getWidth(), getHeight()-1);
    	}
    };
    
    this.setLayout(new BorderLayout());
    this.setBorder(new LineBorder(Colors.white));
  }

  public void initRulers(){
  	rulerh1 = 157;
  	// 157+41+2 gives 200: Add spans x 157 to 197, so Cancel starts after a 2-pixel gap and, being
  	// 55 wide, ends at x 254 inside the 266-wide strip.
  	rulerh2 = rulerh1 + 41 + 2;
  	rulerv1 = 11;
  	rulerv2 = rulerv1 + 22;
  	rulerv3 = rulerv2 + 53;
  	rulerv4 = rulerv3 + 22;
  	rulerv5 = rulerv4 + 22;
  	rulerv6 = rulerv5 + 22;
  	rulerv7 = rulerv6 + 22;
  	rulerv8 = rulerv7 + 22 +12;
  	rulerv9 = rulerv8 + 22;
  	rulerv10 = rulerv9 + 22;
  	rulerv11 = rulerv10 + 22;
  	rulerv12 = rulerv11 + 22;
  }
  
  public void initTitle(){
  	titlePane.setText("Add Current Tool To This List");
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
    this.add(titlePane, BorderLayout.NORTH);
  }
  
  public void initMenuScroller(){
    menuScroller.setLayout(new GridBagLayout());
    menuScroller.setOpaque(true);
    menuScroller.setBackground(Colors.openListBorderRed);
    menuItems.setLayout(new GridBagLayout());
    // A width of 0 leaves the width to the weightx 1.0 fill, while the height of 50 sets the
    // height of the name row.
    menuItems.setPreferredSize(new Dimension(0, 50));
    menuItems.setBackground(Colors.white);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // The 1-pixel left and right insets let menuScroller's red background show along both sides of
    // the white row.
    gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 1);
    menuScroller.add(menuItems, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    JLabel label = new JLabel("Name:");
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
    // The text field sits in column 1, beside the label in column 0, with a 9-pixel gap between
    // them.
    gridBagConstraints.insets = new Insets(0,9,0,0);
    txtBox = new JTextField("");
    txtBox.setFont(Fonts.getHintsButtonPlainFont());
    txtBox.setBorder(new BevelBorder(BevelBorder.RAISED, Colors.gray127, Colors.white, Colors.white, Colors.blackBDH));    
    txtBox.setForeground(Colors.blackBDH);
    txtBox.setPreferredSize(new Dimension(179,20));
    
    menuItems.add(txtBox, gridBagConstraints);
    add(menuScroller, BorderLayout.CENTER);
    this.setOpaque(true);
    this.setBackground(Colors.white90percent);
  }

  public void initButtonPanel(){
    // The null layout means the buttons appear only at the bounds given by setBounds with the
    // ruler values.
    buttonPanel.setLayout(null);
    buttonPanel.setMaximumSize(new java.awt.Dimension(266, 42));
    buttonPanel.setMinimumSize(new java.awt.Dimension(266, 42));
    buttonPanel.setPreferredSize(new java.awt.Dimension(266, 42));
    btnAdd = new OpenPushButton("Add");
    btnAdd.setBounds(rulerh1,rulerv1,41,21);
    btnAdd.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The roll-up is hidden before the name is checked, so on a rejected name the warning
        // roll-up takes its place.
        NavigationPane.instance.currentToolRollUp.setVisible(false);
        // an empty name is rejected even when the list has no tools yet
        if(txtBox.getText().equals("")){
          NavigationPane.instance.currentToolWarningRollUp.setVisible(true);
          CurrentToolWarningPanel.instance.txtBox.setText("");
          return;
        }
        Vector tools = ManageListsPanel.instance.tools;
        for(int brojac=0; brojac < tools.size(); brojac++){
          // Titles are compared with equals, so the match is exact and case-sensitive: "Graph" and
          // "graph" count as different names.
          if(((Tool)tools.elementAt(brojac)).getTitle().equals(txtBox.getText()) || txtBox.getText().equals("")){            
            NavigationPane.instance.currentToolWarningRollUp.setVisible(true);            
            CurrentToolWarningPanel.instance.txtBox.setText("");
            return;          
          }
        }        
        // This is reached only when no existing title matched the non-empty name.
        ManageListsPanel.instance.addTool(txtBox.getText());
        ManageListsPanel.instance.btnAddTool.setEnabled(true);
      }
    });    
    buttonPanel.add(btnAdd);
    btnCancel = new OpenPushButton("Cancel");
    btnCancel.setBounds(rulerh2,rulerv1,55,21);
    btnCancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Cancel does not clear txtBox here.
        NavigationPane.instance.currentToolRollUp.setVisible(false);
        ManageListsPanel.instance.btnAddTool.setEnabled(true);
      }
    });
    buttonPanel.add(btnCancel);
    buttonPanel.setOpaque(false);
    buttonPanel.setBackground(Colors.toolLinkFontBDH);
    buttonPanel.setBorder(null);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new java.awt.Insets(0, 1, 1, 1);
    // The button strip goes in row 1 of menuScroller, below the name row, with a 1-pixel inset on
    // the left, right and bottom.
    menuScroller.add(buttonPanel, gridBagConstraints);
  }

}

/*
 * Builds a "Browse All Tools" list: a title strip above a scroll pane holding one launcher button
 * per Tool in the supplied Vector, stacked in a single column. The constructor runs initPanel
 * first, because it creates the title, scroller, scroll pane and item panel and nests the title
 * and scroller inside an inner BorderLayout panel. initTitle, initMenuScroller and initMenuItems
 * then configure those objects in place, and only initMenuItems puts the item panel into the
 * scroll pane. Releasing the mouse on the title asks the parent, which must be a RollUp, to roll
 * down.
 */
package com.telreno.tools.swingmath;

import com.telreno.main.CustomViewAllToolLauncherButton;
import com.telreno.main.RollUp;
import com.telreno.tools.metadata.Tool;
import com.telreno.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class ToolMenuPanel extends javax.swing.JPanel {
	/**
	 * Image loaded from the constructor's second argument; the scroller draws it at x = 2 after
	 * painting its own background.
	 */
	private Image bgImage;

    private javax.swing.JLabel jLabel1; 

    private javax.swing.JLabel jLabel10;

    private javax.swing.JLabel jLabel11;

    private javax.swing.JLabel jLabel12;

    private javax.swing.JLabel jLabel13;

    private javax.swing.JLabel jLabel14;

    private javax.swing.JLabel jLabel15;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JLabel jLabel3;

    private javax.swing.JLabel jLabel4;

    private javax.swing.JLabel jLabel5;

    private javax.swing.JLabel jLabel6;

    private javax.swing.JLabel jLabel7;

    private javax.swing.JLabel jLabel8;

    private javax.swing.JLabel jLabel9;

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JPanel menuItems;
    
    /**
     * Holds this same panel, so the anonymous title listener can reach it for the parent lookup.
     */
    private ToolMenuPanel instance;

    private javax.swing.JPanel menuScroller;

    /**
     * Declared as a JLabel, but initPanel stores a TitlePanel here, so the strip paints as a
     * TitlePanel while this class calls only JLabel methods on it.
     */
    private javax.swing.JLabel titlePane;

    /**
     * Every element of tools must be a Tool, or the cast in initMenuItems throws; a null Vector
     * fails when its iterator is requested.
     */
    public ToolMenuPanel(Vector tools, String s) {
		bgImage = Util.loadImage(s);

        instance = this;
    	initPanel();
		initTitle();
		initMenuScroller();
		initMenuItems(tools);
    } 

    /**
     * Builds a separate layout: a plain label as title, a yellow scroller, and a one-column grid
     * of fifteen labels, each showing its own field name. The constructor does not call this
     * method, and initPanel assigns new objects to the same fields.
     */
    private void initComponents() {                             
        titlePane = new javax.swing.JLabel();
        menuScroller = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        menuItems = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        setBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255)));
        titlePane.setBackground(new java.awt.Color(255, 255, 51));
        titlePane.setText("jLabel1");
        titlePane.setMaximumSize(new java.awt.Dimension(34, 20));
        titlePane.setMinimumSize(new java.awt.Dimension(34, 20));
        titlePane.setPreferredSize(new java.awt.Dimension(34, 20));
        titlePane.setVerifyInputWhenFocusTarget(false);

        menuScroller.setLayout(new java.awt.GridBagLayout());

        menuScroller.setBackground(new java.awt.Color(255, 255, 0));
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Zero rows with one column lets GridLayout add a row for each label, so the fifteen
        // labels stack vertically.
        menuItems.setLayout(new java.awt.GridLayout(0, 1));

        menuItems.setBackground(new java.awt.Color(51, 255, 0));
        menuItems.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255)));
        menuItems.setOpaque(false);
        // The fixed preferred size of 142 by 452 sets the scrollable area no matter how many
        // labels there are.
        menuItems.setPreferredSize(new java.awt.Dimension(142, 452));
        menuItems.setRequestFocusEnabled(false);
        jLabel1.setText("jLabel1");
        jLabel1.setMaximumSize(new java.awt.Dimension(34, 30));
        jLabel1.setMinimumSize(new java.awt.Dimension(34, 30));
        jLabel1.setPreferredSize(new java.awt.Dimension(34, 30));
        menuItems.add(jLabel1);

        jLabel2.setText("jLabel2");
        menuItems.add(jLabel2);

        jLabel3.setText("jLabel3");
        menuItems.add(jLabel3);

        jLabel4.setText("jLabel4");
        menuItems.add(jLabel4);

        jLabel5.setText("jLabel5");
        menuItems.add(jLabel5);

        jLabel6.setText("jLabel6");
        menuItems.add(jLabel6);

        jLabel7.setText("jLabel7");
        menuItems.add(jLabel7);

        jLabel8.setText("jLabel8");
        menuItems.add(jLabel8);

        jLabel9.setText("jLabel9");
        menuItems.add(jLabel9);

        jLabel10.setText("jLabel10");
        menuItems.add(jLabel10);

        jLabel11.setText("jLabel11");
        menuItems.add(jLabel11);

        jLabel12.setText("jLabel12");
        menuItems.add(jLabel12);

        jLabel13.setText("jLabel13");
        menuItems.add(jLabel13);

        jLabel14.setText("jLabel14");
        menuItems.add(jLabel14);

        jLabel15.setText("jLabel15");
        menuItems.add(jLabel15);

        jScrollPane1.setViewportView(menuItems);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 1, 0, 1);
        menuScroller.add(jScrollPane1, gridBagConstraints1);

        add(menuScroller, java.awt.BorderLayout.CENTER);

    }        
    
    public void initPanel() {
    	GridBagConstraints c;
        titlePane = new TitlePanel();
        menuScroller = new JPanel() {
            public void paintComponent(Graphics g) {
                // The image is drawn after the default background, so it appears over the white
                // fill set in initMenuScroller.
                super.paintComponent(g);
                g.drawImage(bgImage, 2, 0, null);
            }
        };
        jScrollPane1 = new JScrollPane();
        menuItems = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        
        // The outer GridBagLayout and the insets below leave a one-pixel margin on the top, left
        // and right around the inner panel. This panel's own opaque white background shows through
        // that margin.
        setLayout(new GridBagLayout());
        // The inner panel keeps the title at its 20-pixel preferred height on top and gives all
        // the remaining space to the scroller.
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.add(titlePane, BorderLayout.NORTH);
        p.add(menuScroller, BorderLayout.CENTER);

        setOpaque(true);
        
        setBackground(Colors.white);
        setForeground(Colors.white);
        
        c = new GridBagConstraints();
    	c.fill = GridBagConstraints.BOTH;
    	c.insets = new Insets(1, 1, 0, 1);
    	c.weightx = 1;
    	c.weighty = 1;

        add(p, c );
    }
	
    /**
     * Replaces the "Browse All Tools" text set during construction. This works only after the
     * constructor has run, since the title is created in initPanel.
     */
    public void setTitle(String s) {
    	titlePane.setText(s);
    }
    
    public void initTitle() {
    	titlePane.setText("Browse All Tools");
    	titlePane.setFont(Fonts.getHintsButtonBoldFont());
        titlePane.setMaximumSize(new Dimension(34, 20));
        titlePane.setMinimumSize(new Dimension(34, 20));
        titlePane.setPreferredSize(new Dimension(34, 20));
        titlePane.setVerifyInputWhenFocusTarget(false);
        
        titlePane.addMouseListener(
           	new MouseAdapter() {
           		// The parent must be a RollUp when the mouse is released. Any other parent makes
           		// the cast throw a ClassCastException, and no parent makes getParent return null.
           		public void mouseReleased(MouseEvent e) {    
						((RollUp) instance.getParent()).rollDown();
               	}
           	}
        );
    }
    
    public void initMenuScroller() {
		// Sets up only the look of the scroll pane and its place in the scroller; initMenuItems
		// later gives it a view.
		menuScroller.setLayout(new GridBagLayout());
		menuScroller.setOpaque(true);
		menuScroller.setBackground(Colors.white);

        jScrollPane1.setBorder(null);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.setOpaque(false);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setViewportBorder(new LineBorder(Colors.white));
        // Replaces the default vertical bar with a MyScrollBar, which appears only when the
        // buttons are taller than the visible area.
        jScrollPane1.setVerticalScrollBar(new MyScrollBar());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Insets of 0, 1, 0, 1 leave the white scroller background visible as one-pixel strips on
        // the left and right.
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        menuScroller.add(jScrollPane1, gridBagConstraints);
    }
	
    
    
    public void initMenuItems(Vector tools) {
         // Switches the item panel from the JPanel default flow layout to GridBagLayout, so each
         // button can get its own row constraints.
         menuItems.setLayout(new GridBagLayout());


         GridBagConstraints c;
         int index = 0;
         Iterator iterator = tools.iterator();
         while (iterator.hasNext()) {
        	 Tool tool = (Tool) iterator.next();
        	 c = new GridBagConstraints();
        	 c.gridx = 0;
        	 // Rows follow the iteration order, so the buttons appear in the Vector's order,
        	 // starting at row 0.
        	 c.gridy = index++;
        	 c.weightx = 1f;
        	 c.weighty = 0;
        	 // A weightx of 1 with horizontal fill stretches every button to the panel's width,
        	 // and a weighty of 0 keeps each at its preferred height.
        	 c.fill = GridBagConstraints.HORIZONTAL;
        	 
        	 // Example: with three tools, rows 0 and 1 get a weighty of 0 and row 2 gets 1. All
        	 // spare height then goes to the last cell, and NORTHWEST pins the last button to the
        	 // top left of that cell.
        	 c.anchor = GridBagConstraints.NORTHWEST;
        	 // the last button takes the remaining space so the list stays at the top
        	 if (!iterator.hasNext())
        		 c.weighty = 1;
        	 
             // Each tool gets a new button. An empty Vector adds none and leaves the item panel
             // empty.
             CustomViewAllToolLauncherButton currentButton = new CustomViewAllToolLauncherButton(tool);
             menuItems.add(currentButton, c);
         }

         menuItems.setOpaque(false);
         menuItems.setBackground(Colors.blue);
         // The item panel becomes the scroll pane's view only here, after all buttons are added;
         // until then the viewport has no view.
         jScrollPane1.setViewportView(menuItems);

         jLabel2.setMaximumSize(new Dimension(34, 20));
         jLabel2.setMinimumSize(new Dimension(34, 20));
         jLabel2.setPreferredSize(new Dimension(34, 20));

    }
}

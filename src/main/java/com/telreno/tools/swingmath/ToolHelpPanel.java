/*
 * Builds a help pane: a "Help" title strip on top and, below it, a scroll pane holding a
 * HelpTextLabel2 over a background image. The constructor must run initPanel before initTitle and
 * initMenuScroller, because those two configure and add the title and scroller objects that
 * initPanel creates. The public helpContent field is the label whose text fills the scroll area.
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
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class ToolHelpPanel extends javax.swing.JPanel {
	/**
	 * Image loaded from the constructor's path and drawn at x = 2 behind the scroll area.
	 */
	private Image bgImage;

    private JLabel labelStaticCurrentList;

    private JLabel labelCurrentListName;

    private JLabel labelStaticManageLists;

    private JLabel labelStaticManageTools;

    public ManagePushButton btnCreate;

    public ManagePushButton btnSaveAs;

    public ManagePushButton btnOpen;
    
    public ManagePushButton btnDeleteList;
    
    public ManagePushButton btnAddTool;
    
    private ManagePushButton btnRemoveTool;
    
    private ManagePushButton btnMoveUp;
    
    private ManagePushButton btnMoveDown;

    private JLabel jLabel7;

    private JLabel jLabel8;

    private JLabel jLabel9;

    public JScrollPane jScrollPane1;

    private JPanel menuItems;
    private JPanel menuScroller;

    private JPanel buttonPanel;

    private TitlePanel titlePane;

	public static ToolHelpPanel instance;

	public ToolHelpPanel(String bgImagePath) {
		bgImage = Util.loadImage(bgImagePath);

        // The static field always holds the most recently constructed panel.
        instance = this;

		initRulers();
		initPanel();
		initTitle();
		initMenuScroller();
	}
	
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
    
    private Rectangle currentRect = new Rectangle(0, 0, 0, 0);
	
    public HelpTextLabel2 helpContent;
    
    public void initPanel() {
        titlePane = new TitlePanel();
        // The image is drawn after the default background, so it lies over the white fill set in
        // initMenuScroller. The transparent scroll pane and viewport let it show through.
        menuScroller = new JPanel() {
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.drawImage(bgImage, 2, 0, null);
            }
        };
        jScrollPane1 = new JScrollPane();
        menuItems = new JPanel();

        // Frames itself with white lines on the top, right and bottom, and leaves the left edge
        // open.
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
	 * Offsets chained from fixed starts: rulerh1 = 11 and rulerh2 = 19. Vertically, rulerv1 = 13,
	 * rulerv2 = 35 and rulerv3 = 88, then steps of 22 up to rulerv7 = 176, one step of 34 to
	 * rulerv8 = 210, and steps of 22 up to rulerv12 = 298.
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
        // In the BorderLayout north slot only the 20-pixel height is used; the width follows the
        // panel.
        titlePane.setMaximumSize(new Dimension(34, 20));
        titlePane.setMinimumSize(new Dimension(34, 20));
        titlePane.setPreferredSize(new Dimension(34, 20));
        titlePane.setVerifyInputWhenFocusTarget(false);
        
        // clicking the title hides the container holding this panel
        titlePane.addMouseListener(
           	new MouseAdapter() {
           		public void mouseReleased(MouseEvent e) {    
				// The panel must already sit in a container when the mouse is released; otherwise
				// getParent returns null and this line throws.
				ToolHelpPanel.this.getParent().setVisible(false);
               	}
           	}
        );

        // WINDOW makes the title draw the block glyph instead of the triangle.
        titlePane.setButtonType(TitlePanel.WINDOW);

        add(titlePane, BorderLayout.NORTH);
    }
    
    
    public void initMenuScroller() {
		menuScroller.setLayout(new GridBagLayout());
		menuScroller.setOpaque(true);
		menuScroller.setBackground(Colors.white);
		helpContent = new HelpTextLabel2("Neki text");
		helpContent.setOpaque(false);
        // All three size hints share the 265-pixel width, which keeps the column steady. The
        // height may range from 20 to 1000, with 339 preferred.
        jScrollPane1.setMaximumSize(new Dimension(265, 1000));
        jScrollPane1.setMinimumSize(new Dimension(265, 20));
        jScrollPane1.setPreferredSize(new Dimension(265, 339));
        jScrollPane1.setBorder(null);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.setOpaque(false);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setViewportBorder(new LineBorder(Colors.white));
        jScrollPane1.setVerticalScrollBar(new MyScrollBar());
    	// The help label is the only view of the scroll pane, so any text set through helpContent
    	// scrolls inside this pane.
    	jScrollPane1.setViewportView(helpContent);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Insets of 0, 1, 1, 1 leave one pixel of the white scroller background visible on the
        // left, right and bottom of the scroll pane.
        gridBagConstraints.insets = new Insets(0, 1, 1, 1);
        menuScroller.add(jScrollPane1, gridBagConstraints);
        add(menuScroller, BorderLayout.CENTER);
    }
}

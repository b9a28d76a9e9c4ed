/*
 * Shows the "Create New List" roll-up: a name field with Create and Cancel buttons that checks the
 * name against the XML files in the "Custom Lists" folder under the working directory. The
 * constructor must run its init steps in order, because initPanel creates the title, scroller and
 * button containers that the later steps fill, and initRulers must run before initButtonPanel.
 * Create hides this panel, creates the folder and lists the existing names. An empty or taken name
 * opens the warning roll-up and passes createNew on to it. Otherwise the name goes to
 * ManageListsPanel. The createNew flag chooses between creating and naming a list, and decides
 * which ManageListsPanel button Create and Cancel enable again.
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
import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class InputStringPanel extends JPanel{

	private Image bgImage;
	
	private OpenPushButton btnCreate;
	
	
	private OpenPushButton btnCancel;
	private JScrollPane jScrollPane1;
	private JPanel menuItems;

	private JPanel menuScroller;

	private JPanel buttonPanel;


	
	private RedTitlePanel titlePane;
	
	/**
	 * Set by the constructor, so it points to the last panel built; building a second panel
	 * replaces the reference.
	 */
	public static InputStringPanel instance;
	
	/**
	 * Pixel x positions of the Create and Cancel buttons inside buttonPanel; only rulerh1, rulerh2
	 * and rulerv1 feed setBounds.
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
	 * Field initializers such as bottomShadeRed and dirPath run after super() and before this
	 * body, so both are ready before any init step or paint.
	 */
	public InputStringPanel(){
		super();
		instance=this;
		
		initRulers();
		initPanel();
		initTitle();

		initMenuScroller();
		initButtonPanel();
		
	}

	/**
	 * When true, Create calls createList and Cancel re-enables btnCreate. When false, Create calls
	 * setListName and Cancel re-enables btnSaveAs.
	 */
	public boolean createNew=true;
	Image bottomShadeRed = Util.loadImage("com/telreno/tools/swingmath/images/shades/redBottomShade.png");
	public JTextField txtBox;
	public void initPanel(){
		titlePane = new RedTitlePanel();
		

		menuScroller = new JPanel();
		jScrollPane1 = new JScrollPane();
		menuItems = new JPanel();
		
		
		// Paints its own background instead of relying on opacity, because initButtonPanel makes
		// it non-opaque.
		buttonPanel = new JPanel(){
			public void paintComponent(Graphics g){
				// Draws the shade image at x = 1, 3, 5, … up to the panel width, so the image's
				// width decides whether the copies overlap.
				for(int i=1;i<getWidth();i=i+2)
					g.drawImage(bottomShadeRed,i,0,null);
				
				// White lines on the left, right and bottom edges only; the top edge is left open
				// where the panel meets the name row.
				g.setColor(Colors.white);
		        g.drawLine(0,0,0,getHeight());
		        g.drawLine(getWidth()-1,0,getWidth()-1, getHeight()-1);
		        g.drawLine(0,getHeight()-1,getWidth(), getHeight()-1);
			}
		};
	    
	    setLayout(new BorderLayout());
	    setBorder(new LineBorder(Colors.white));

	}
	
	public void initRulers(){
		// Buttons sit at x 142 (width 56, ending at 198) and x 200 (width 55, ending at 255),
		// inside the 266-wide panel. With rulerv1 = 11 and height 21, they span y 11 to 32 of its
		// 42 pixels.
		rulerh1=142;  
		rulerh2=200;
		
		rulerv1=11;
		rulerv2=rulerv1+22;
		rulerv3=rulerv2+53;
		rulerv4=rulerv3+22;
		rulerv5=rulerv4+22;
		rulerv6=rulerv5+22;
		rulerv7=rulerv6+22;
		rulerv8=rulerv7+22+12;
		rulerv9=rulerv8+22;
		rulerv10=rulerv9+22;
		rulerv11=rulerv10+22;
		rulerv12=rulerv11+22;
	}
	
	public void initTitle(){
		titlePane.setText("Create New List");
		titlePane.setBgImage("com/telreno/tools/swingmath/images/shades/redTitleShade.png");
		titlePane.noHide = true;
		titlePane.noRollover = true;
		titlePane.setFont(Fonts.getHintsButtonBoldFont());
		// Under BorderLayout.NORTH only the preferred height of 20 counts; the width stretches to
		// the panel.
		titlePane.setMaximumSize(new Dimension(34,20));
		titlePane.setMinimumSize(new Dimension(34,20));
		titlePane.setPreferredSize(new Dimension(34,20));
		titlePane.setVerifyInputWhenFocusTarget(false);
		// Removes the title's own mouse handling from itself, so clicks on the header do nothing.
		titlePane.removeMouseListener(titlePane);
		titlePane.setButtonType(6);
		add(titlePane, BorderLayout.NORTH);
	}
	

	
	
	
	
	

	public void initMenuScroller() {
		menuScroller.setLayout(new GridBagLayout());
		menuScroller.setOpaque(true);
		menuScroller.setBackground(Colors.openListBorderRed);



		menuItems.setLayout(new GridBagLayout());
		// The width of 0 does not matter, because fill BOTH with weightx 1 in menuScroller
		// stretches the row to the available width.
		menuItems.setPreferredSize(new Dimension(0, 50));
		menuItems.setBackground(Colors.white);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		menuScroller.add(menuItems, gridBagConstraints);
		
		
		// The label and field both have zero weights, so GridBagLayout centres the pair inside
		// menuItems instead of stretching them.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.0D;
		gridBagConstraints.weighty = 0.0D;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;		
		JLabel label = new JLabel("Name:");
		label.setFont(Fonts.getHintsButtonPlainFont());
		label.setOpaque(false);
		label.setForeground(Colors.blackBDH);
		menuItems.add(label, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.0D;
		gridBagConstraints.weighty = 0.0D;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 9, 0, 0);		
		txtBox = new JTextField("");
		txtBox.setFont(Fonts.getHintsButtonPlainFont());
	    txtBox.setBorder(new BevelBorder(
		        BevelBorder.RAISED,
		        Colors.gray127, Colors.white, Colors.white,
		        Colors.blackBDH
		      ));
	    txtBox.setForeground(Colors.blackBDH);
	    // The 179-pixel field plus the 9-pixel inset and the label make up the row whose width is
	    // centred.
	    txtBox.setPreferredSize(new Dimension(179,20));
	    menuItems.add(txtBox, gridBagConstraints);
	    
	    
 
	    add(menuScroller, BorderLayout.CENTER);

		setOpaque(true);
		setBackground(Colors.white90percent);
	}
	

	public void initButtonPanel(){
		// With a null layout, the buttons are placed only by their setBounds calls below.
		buttonPanel.setLayout(null);
		buttonPanel.setMaximumSize(new Dimension(266,42));
		buttonPanel.setMinimumSize(new Dimension(266,42));
		buttonPanel.setPreferredSize(new Dimension(266,42));
		
		btnCreate = new OpenPushButton("Create");
		btnCreate.setBounds(rulerh1,rulerv1,56,21);
		btnCreate.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// This panel is hidden before validation, so on a clash the warning roll-up takes
				// its place.
				NavigationPane.instance.inputStringRollUp.setVisible(false);
				// every new list is named here, so this is where a fresh install gets the folder
				new File(dirPath).mkdirs();
				// File.list returns null when the folder cannot be read, so an empty array stands
				// in for it and the check still runs.
				String[] listNames = getListNames();
				if(listNames==null)
					listNames = new String[0];
				// Exact, case-sensitive match. "Test" clashes with "Test.xml" but not with
				// "test.xml". An empty name is rejected too, also when no list exists yet.
				if(Arrays.asList(listNames).contains(txtBox.getText()+".xml")||txtBox.getText().equals("")){
					NavigationPane.instance.inputStringWarningRollUp.setVisible(true);
					InputStringWarningPanel.instance.createNew=createNew;
					InputStringWarningPanel.instance.txtBox.setText("");
					return;
				}
				// Only a name that is new and not empty gets here.
				if(createNew){
					ManageListsPanel.instance.createList(txtBox.getText());
					ManageListsPanel.instance.btnCreate.setEnabled(true);
				}
				else{
					ManageListsPanel.instance.setListName(txtBox.getText());
					ManageListsPanel.instance.btnSaveAs.setEnabled(true);
				}
			}
			
		});
		buttonPanel.add(btnCreate);
		
		btnCancel = new OpenPushButton("Cancel");
		btnCancel.setBounds(rulerh2,rulerv1,55,21);
		btnCancel.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Closing without a name still re-enables the ManageListsPanel button that matches
				// createNew.
				NavigationPane.instance.inputStringRollUp.setVisible(false);
				if(createNew)
					ManageListsPanel.instance.btnCreate.setEnabled(true);
				else
					ManageListsPanel.instance.btnSaveAs.setEnabled(true);
			}
			
		});
		buttonPanel.add(btnCancel);

		
		buttonPanel.setOpaque(false);
		buttonPanel.setBackground(Colors.toolLinkFontBDH);
		buttonPanel.setBorder(null);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 1, 1, 1);
		// Row 1 of menuScroller, under the name row at row 0; the insets keep a 1-pixel strip of
		// the red background visible at the sides and bottom.
		menuScroller.add(buttonPanel, gridBagConstraints);
	}
	
	/**
	 * Relative to the "user.dir" property, so the folder moves with the directory the program was
	 * started from.
	 */
	String dirPath = System.getProperty("user.dir")+File.separatorChar+"Custom Lists";

	/**
	 * Returns the file names ending in ".xml" (case-sensitive) in no guaranteed order, or null if
	 * the folder is missing or not a directory.
	 */
	public String[] getListNames(){
		File dir = new File(dirPath);

		FilenameFilter filter = new FilenameFilter() {
		    public boolean accept(File dir, String name) {
		        return name.endsWith(".xml");
		    }
		};

		String[] children = dir.list(filter);
		return children;
	}
	
	
}

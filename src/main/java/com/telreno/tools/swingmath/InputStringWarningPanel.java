/*
 * Shows the roll-up that replaces the name dialog when a list name is empty or already taken: a
 * two-line warning above the same name field and Create/Cancel buttons. As in the input panel, the
 * constructor's init steps depend on their order: initPanel creates the containers that initTitle,
 * initMenuScroller and initButtonPanel fill, and the rulers must be set before the buttons are
 * placed. The input panel sets createNew and clears txtBox before showing this one. A valid name
 * then goes to ManageListsPanel just as it would from the input panel. An invalid one leaves this
 * panel open with its text selected.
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

public class InputStringWarningPanel extends JPanel{

	private Image bgImage;
	
	private OpenPushButton btnCreate;
	
	
	private OpenPushButton btnCancel;
	private JScrollPane jScrollPane1;
	private JPanel menuItems;
	private JPanel centerPanel;
	private WarningPanel warningPanel;
	private JPanel menuScroller;

	private JPanel buttonPanel;


	
	private RedTitlePanel titlePane;
	
	/**
	 * The input panel reaches this panel through this reference to pass createNew and clear
	 * txtBox. It holds the last panel built.
	 */
	public static InputStringWarningPanel instance;
	
	/**
	 * Same button positions as the input panel: Create spans x 142 to 198, Cancel x 200 to 255,
	 * both from y 11 to 32.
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
	 * Field initializers (the shade image, dirPath) run before this body; each init step relies on
	 * the ones before it.
	 */
	public InputStringWarningPanel(){
		super();
		instance=this;
		
		initRulers();
		initPanel();
		initTitle();

		initMenuScroller();
		initButtonPanel();
		
	}

	/**
	 * Copied in from the input panel before this panel is shown. It picks createList with
	 * btnCreate, or setListName with btnSaveAs.
	 */
	public boolean createNew=true;
	Image bottomShadeRed = Util.loadImage("com/telreno/tools/swingmath/images/shades/redBottomShade.png");
	public JTextField txtBox;
	public void initPanel(){
		titlePane = new RedTitlePanel();
		

		// centerPanel stacks the warning text (CENTER) above menuScroller (SOUTH), which holds the
		// name row and the buttons.
		centerPanel = new JPanel();
		warningPanel = new WarningPanel();
		menuScroller = new JPanel();
		jScrollPane1 = new JScrollPane();
		menuItems = new JPanel();
		
		
		// Tiles the shade image every 2 pixels from x = 1 and draws white left, right and bottom
		// edges, leaving the top open.
		buttonPanel = new JPanel(){
			public void paintComponent(Graphics g){
				for(int i=1;i<getWidth();i=i+2)
					g.drawImage(bottomShadeRed,i,0,null);
				
				g.setColor(Colors.white);
		        g.drawLine(0,0,0,getHeight());
		        g.drawLine(getWidth()-1,0,getWidth()-1, getHeight()-1);
		        g.drawLine(0,getHeight()-1,getWidth(), getHeight()-1);
			}
		};
	    
	    setLayout(new BorderLayout());
	    setBorder(new LineBorder(Colors.white));

	}
	
	/**
	 * Only rulerh1, rulerh2 and rulerv1 are used to place the buttons; the other rulers are
	 * computed as a chain from rulerv1.
	 */
	public void initRulers(){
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
		titlePane.setMaximumSize(new Dimension(34,20));
		titlePane.setMinimumSize(new Dimension(34,20));
		titlePane.setPreferredSize(new Dimension(34,20));
		titlePane.setVerifyInputWhenFocusTarget(false);
		// Removes the title's self-registered mouse listener so the header ignores clicks.
		titlePane.removeMouseListener(titlePane);
		titlePane.setButtonType(6);
		add(titlePane, BorderLayout.NORTH);
	}
	

	
	
	
	
	

	public void initMenuScroller() {
		// The red background shows through as a border wherever the children leave gaps or insets.
		centerPanel.setLayout(new BorderLayout());
		centerPanel.setOpaque(true);
		centerPanel.setBackground(Colors.openListBorderRed);
		
		warningPanel.setOpaque(true);
		warningPanel.setLine1("List with this name already exists.");
		warningPanel.setLine2("Please enter different name.");
		// Fixed at 43 pixels high; BorderLayout.CENTER gives it the height left over after
		// menuScroller takes its preferred height.
		warningPanel.setMinimumSize(new Dimension(20,43));
		warningPanel.setMaximumSize(new Dimension(20,43));
		warningPanel.setPreferredSize(new Dimension(20,43));
		centerPanel.add(warningPanel,BorderLayout.CENTER);

		menuScroller.setLayout(new GridBagLayout());
		menuScroller.setOpaque(true);
		menuScroller.setBackground(Colors.openListBorderRed);



		menuItems.setLayout(new GridBagLayout());
		// The width of 0 is overridden by the fill and weightx of 1 used when this row is added to
		// menuScroller.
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
		
		
		// With zero weights in both cells, GridBagLayout keeps the label and field at preferred
		// size and centres them.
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
	    txtBox.setPreferredSize(new Dimension(179,20));
	    menuItems.add(txtBox, gridBagConstraints);
	    
	    

	    // Added as SOUTH, so menuScroller keeps its preferred height and the warning takes any
	    // extra vertical space.
	    centerPanel.add(menuScroller, BorderLayout.SOUTH);
	    add(centerPanel, BorderLayout.CENTER);

		setOpaque(true);
		setBackground(Colors.white90percent);
	}
	

	public void initButtonPanel(){
		// The null layout means only setBounds places the two buttons.
		buttonPanel.setLayout(null);
		buttonPanel.setMaximumSize(new Dimension(266,42));
		buttonPanel.setMinimumSize(new Dimension(266,42));
		buttonPanel.setPreferredSize(new Dimension(266,42));
		
		btnCreate = new OpenPushButton("Create");
		btnCreate.setBounds(rulerh1,rulerv1,56,21);
		btnCreate.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// No mkdirs here: the input panel has already created the folder. If it is
				// missing, a null result becomes an empty array, so only the empty-name rule
				// applies.
				String[] listNames = getListNames();
				if(listNames==null)
					listNames = new String[0];
				// Exact, case-sensitive match; an empty name is rejected too, also when no list
				// exists yet. On a clash the text is selected so the next keystroke replaces it,
				// and the panel stays visible.
				if(Arrays.asList(listNames).contains(txtBox.getText()+".xml")||txtBox.getText().equals("")){
					txtBox.selectAll();
					return;
				}
				// This roll-up is hidden only after the name passes the check.
				NavigationPane.instance.inputStringWarningRollUp.setVisible(false);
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
				// Cancel closes the roll-up without a name, but still re-enables the
				// ManageListsPanel button chosen by createNew.
				NavigationPane.instance.inputStringWarningRollUp.setVisible(false);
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
		// Row 1 sits under the name row. The insets leave a 1-pixel red edge at the left, right
		// and bottom.
		menuScroller.add(buttonPanel, gridBagConstraints);
	}
	
	/**
	 * Resolved once per panel from the "user.dir" property; it should point to the same folder the
	 * input panel checks.
	 */
	String dirPath = System.getProperty("user.dir")+File.separatorChar+"Custom Lists";

	/**
	 * File names ending in ".xml", matched case-sensitively and in no set order. The result is
	 * null when the folder is missing or unreadable.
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

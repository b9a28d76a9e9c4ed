/*
 * Shows the saved custom lists as a selectable column of labels inside a scroll pane, with Open
 * and Cancel buttons underneath and a red title bar on top. reloadMenuItems rebuilds the labels
 * from the .xml files in the "Custom Lists" folder of the working directory and preselects the
 * first one. A single click selects a label, and a double click or Open passes the chosen file's
 * path to ProjectsScanner. The tools of the first project it reads go into
 * NavigationPane.instance.customTools, the roll-up is hidden and ManageListsPanel is refreshed.
 * The constructor does not fill the list, so reloadMenuItems must be called before anything
 * appears.
 */
package com.telreno.tools.swingmath;

import com.telreno.main.ListSelectionLabel;
import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class OpenListPanel extends JPanel{
    
    private Image bgImage;
    private com.telreno.tools.swingmath.OpenPushButton btnOpen;
    private com.telreno.tools.swingmath.OpenPushButton btnCancel;
    private JScrollPane jScrollPane1;
    private JPanel menuItems;
    private JPanel menuScroller;
    private JPanel buttonPanel;
    private com.telreno.tools.swingmath.RedTitlePanel titlePane;
    /**
     * Assigned in the constructor, so it always refers to the most recently constructed panel.
     */
    public static com.telreno.tools.swingmath.OpenListPanel instance;

    //rulers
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

    public OpenListPanel() {
        OpenListPanel.instance = this;
        // initRulers must run before initButtonPanel, which places the buttons using rulerh1,
        // rulerh2 and rulerv1. initPanel must run before the other init methods because it creates
        // the components they configure.
        initRulers();
        initPanel();
        initTitle();
        initMenuScroller();
        initButtonPanel();
        initMenuItems();
    }

    /**
     * Instance field initializers run before the constructor body, so this image is loaded before
     * buttonPanel is created and painted.
     */
    Image bottomShadeRed = Util.loadImage("com/telreno/tools/swingmath/images/shades/redBottomShade.png");

    public void initPanel() {
        titlePane = new com.telreno.tools.swingmath.RedTitlePanel();
        menuScroller = new JPanel();
        jScrollPane1 = new JScrollPane();
        menuItems = new JPanel();
        buttonPanel = new JPanel(){

            public void paintComponent(Graphics g){
                // The shade is drawn only at odd x positions starting at 1, and
                // super.paintComponent is never called. Because buttonPanel is later set
                // non-opaque, nothing else fills its background. The white lines close the left,
                // right and bottom edges and leave the top edge open where the panel meets the
                // scroll pane.
                for (int i = 1; i < getWidth(); i += 2){
                    g.drawImage(bottomShadeRed, i, 0, null);
                }
                //draw left vertical line
                g.setColor(Colors.white);
                g.drawLine(0, 0, 0, getHeight());
                //draw right vertical line
                g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
                //draw horizontal line
                g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
            }

        };
        setLayout(new BorderLayout());
        setBorder(new LineBorder(Colors.white));
    }

    public void initRulers() {
        //header
        rulerh1=138 + 13;
        // rulerh1 is 151, so rulerh2 is 201. Open (48 wide) spans x 151 to 198 and Cancel (55
        // wide) spans 201 to 255, inside the 266-pixel button panel.
        rulerh2=rulerh1+50;
        //body
        rulerv1=0;
        // rulerv1 ends at 11, which is the y of both buttons; at height 21 they end at 32 in the
        // 42-pixel panel. The later vertical rulers step by 22, with a 53 step after rulerv2 and a
        // 34 step after rulerv7.
        rulerv1+=11;
        rulerv2=rulerv1+22;
        rulerv3=rulerv2+53;//86
        rulerv4=rulerv3+22;//108
        rulerv5=rulerv4+22;//130
        rulerv6=rulerv5+22;//152
        rulerv7=rulerv6+22;//174
        rulerv8=rulerv7+22+12;
        rulerv9=rulerv8+22;
        rulerv10=rulerv9+22;
        rulerv11=rulerv10+22;
        rulerv12=rulerv11+22;
    }

    public void initTitle() {
        titlePane.setText("Open Existing List");
        titlePane.setBgImage("com/telreno/tools/swingmath/images/shades/redTitleShade.png");
        // With noHide the title skips its separator and "Hide" label, and with noRollover rollover
        // and pressed states paint like the default state.
        titlePane.noHide = true;
        titlePane.noRollover = true;
        titlePane.setFont(Fonts.getHintsButtonBoldFont());
        // BorderLayout.NORTH stretches the title to the full panel width, so only the height of 20
        // really takes effect.
        titlePane.setMaximumSize(new Dimension(34, 20));
        titlePane.setMinimumSize(new Dimension(34, 20));
        titlePane.setPreferredSize(new Dimension(34, 20));
        titlePane.setVerifyInputWhenFocusTarget(false);
        // RedTitlePanel registers itself as its own mouse listener in its constructor; removing
        // that listener stops its MouseListener methods from receiving this title's mouse events.
        titlePane.removeMouseListener(titlePane);
        titlePane.setButtonType(com.telreno.tools.swingmath.RedTitlePanel.WINDOW);
        add(titlePane, BorderLayout.NORTH);
    }

    public void initMenuScroller() {
        menuScroller.setLayout(new GridBagLayout());
        menuScroller.setOpaque(true);
        menuScroller.setBackground(Colors.openListBorderRed);
        // The 266-pixel width matches buttonPanel, so the list and the buttons line up in the
        // GridBag column.
        jScrollPane1.setMaximumSize(new Dimension(266, 1000));
        jScrollPane1.setMinimumSize(new Dimension(266, 339));
        jScrollPane1.setPreferredSize(new Dimension(266, 339));
        jScrollPane1.setBorder(null);
        jScrollPane1.getViewport().setOpaque(true);
        jScrollPane1.setOpaque(true);
        jScrollPane1.getViewport().setBackground(Colors.white);
        jScrollPane1.setBackground(Colors.white);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setViewportBorder(new LineBorder(Colors.white));
        jScrollPane1.setVerticalScrollBar(new com.telreno.tools.swingmath.MyScrollBar());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The one-pixel left and right insets let the red menuScroller background show as a thin
        // border along the sides of the list.
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        menuScroller.add(jScrollPane1, gridBagConstraints);
    }

    public void initButtonPanel() {
        // A null layout makes the ruler-based setBounds coordinates absolute positions inside the
        // panel.
        buttonPanel.setLayout(null);
        buttonPanel.setMaximumSize(new Dimension(266, 42));
        buttonPanel.setMinimumSize(new Dimension(266, 42));
        buttonPanel.setPreferredSize(new Dimension(266, 42));
        btnOpen = new com.telreno.tools.swingmath.OpenPushButton("Open");
        btnOpen.setBounds(rulerh1, rulerv1, 48, 21);
        btnOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                openSelectedList();
            }
        });
        buttonPanel.add(btnOpen);

        btnCancel = new com.telreno.tools.swingmath.OpenPushButton("Cancel");
        btnCancel.setBounds(rulerh2, rulerv1, 55, 21);
        btnCancel.addActionListener( new ActionListener(){
           public void actionPerformed(ActionEvent e){
               // Cancel only hides the roll-up and re-enables ManageListsPanel's Open button;
               // nothing is loaded.
               NavigationPane.instance.openListRollUp.setVisible(false);
               ManageListsPanel.instance.btnOpen.setEnabled(true);
           }
        });
        buttonPanel.add(btnCancel);

        buttonPanel.setOpaque(false);
        buttonPanel.setBackground(Colors.toolLinkFontBDH);
        buttonPanel.setBorder(null);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Row 1 sits under the scroll pane, and the extra bottom inset continues the red border
        // beneath the buttons.
        gridBagConstraints.insets = new Insets(0, 1, 1, 1);
        menuScroller.add(buttonPanel, gridBagConstraints);
    }

    public void openSelectedList() {
        // nothing to open when no list is selected
        if (currentSelection == null) {
            return;
        }
        // For a label "Algebra" this builds dirPath, then the separator, then "Algebra.xml", which
        // reverses the suffix stripping done in reloadMenuItems.
        String filePath = dirPath + File.separatorChar + currentSelection.getText() + ".xml";
        ProjectsScanner scanner = new ProjectsScanner(filePath);
        // Only the first project returned by the scanner supplies the tools, and they replace the
        // previous customTools.
        NavigationPane.instance.customTools = ((Project) scanner.getProjects().get(0)).getTools();
        NavigationPane.instance.openListRollUp.setVisible(false);
        // customTools is replaced before ManageListsPanel reloads its items and takes the new list
        // name.
        ManageListsPanel.instance.reloadMenuItems();
        ManageListsPanel.instance.setListName(currentSelection.getText());
        ManageListsPanel.instance.btnOpen.setEnabled(true);
    }

     /**
      * Holds the labels in the same order they were added to menuItems; deselectLists walks it,
      * and reloadMenuItems takes the default selection from its first element.
      */
     Vector listButtons = new Vector();

     public void initMenuItems(){
         menuItems.setLayout(new GridBagLayout());
         // Being non-opaque, menuItems never paints its blue background, so the white viewport
         // shows behind the labels.
         menuItems.setOpaque(false);
         menuItems.setBackground( Colors.blue );
         jScrollPane1.setViewportView(menuItems);
         add(menuScroller, BorderLayout.CENTER);
         setOpaque(true);
         setBackground( Colors.white90percent );
     }

    public void reloadMenuItems() {
        ListSelectionLabel currentButton = null;
        GridBagConstraints gbc = null;
        // Both containers are cleared together so that listButtons always matches the labels on
        // screen.
        menuItems.removeAll();
        listButtons.removeAllElements();
        String[] listNames = getListNames();
        // the lists directory may not exist yet
        if (listNames == null) {
            // File.list returns null when the folder is missing or cannot be read; an empty array
            // then leads to an empty list and a null selection.
            listNames = new String[0];
        }
        for (int i=0;i<listNames.length;i++){
            String name = listNames[i];
            // The filter guarantees the ".xml" suffix, so dropping the last four characters turns
            // "Geometry.xml" into "Geometry".
            name = name.substring(0, name.length()-4);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = i;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.PAGE_START;
            // Giving only the last row a vertical weight of 1 makes it absorb the leftover height,
            // which keeps the labels packed at the top (anchored to PAGE_START).
            if (i == (listNames.length - 1)){
                gbc.weighty = 1.0;
            }
            currentButton = new ListSelectionLabel(name){
                public void actionPerformed(ActionEvent e){
                    // Clicking the label that is already on changes nothing; any other label
                    // clears all the others first, so at most one stays on.
                    if (isOn()) {
                        return;
                    }
                    deselectLists();
                    setCurrentSelection(this);
                    setOn(true);
                }
            };
            
            currentButton.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent e)
                {
                    // Any click count of two or more records the clicked label and opens it at
                    // once.
                    if (e.getClickCount()>=2){
                        setCurrentSelection((ListSelectionLabel)e.getSource());
                        openSelectedList();
                    }
                }
            });
            listButtons.add(currentButton);
            menuItems.add(currentButton, gbc);
        }
        try{
            // firstElement throws NoSuchElementException when no labels were built; the catch then
            // clears the selection, so openSelectedList returns without doing anything. File.list
            // does not promise an order, so the default selection is whichever file the listing
            // returns first.
            ListSelectionLabel firstElement = (ListSelectionLabel)listButtons.firstElement();
            firstElement.setOn(true);
            setCurrentSelection(firstElement);
        } catch (NoSuchElementException exc){
            setCurrentSelection(null);
        }
    }

    ListSelectionLabel currentSelection = null;

    public void setCurrentSelection(ListSelectionLabel selection){
        this.currentSelection = selection;
    }

    /**
     * Resolved once per panel from the working directory at construction time.
     */
    String dirPath = System.getProperty("user.dir") + File.separatorChar + "Custom Lists";

    public String[] getListNames(){
        // only the .xml files of the lists directory
        File dir = new File(dirPath);
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".xml");
            }
        };
        // Returns null instead of an array when dirPath is not a directory or an I/O error occurs.
        String[] children = dir.list(filter);
        return children;
    }

    public void deselectLists(){
        // Turns every label off, so the caller can switch exactly one back on.
        for (Iterator i = listButtons.iterator(); i.hasNext();){
            ((ListSelectionLabel)i.next()).setOn(false);
        }
    }

}

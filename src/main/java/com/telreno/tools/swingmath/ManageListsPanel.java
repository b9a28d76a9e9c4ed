/*
 * A Swing panel for editing a custom tool list, with a title bar on top, a scrollable column of
 * tool labels on the left and a fixed column of action buttons on the right. The list data lives
 * in NavigationPane.instance.customTools. Each edit changes that vector, then reloadMenuItems
 * rebuilds the labels so that toolButtons matches it index for index, and setCurrentSelection
 * picks which buttons are enabled from the selected position. The label text "No List Selected"
 * marks the state in which no list is open. Closing through the title bar or the Done button saves
 * the list to a file named after the current list name.
 */
package com.telreno.tools.swingmath;

import com.telreno.main.ListSelectionLabel;
import com.telreno.tools.metadata.Tool;
import com.telreno.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

/**
 * List tools panel.
 * Displays the tools that are in the list.
 */
public class ManageListsPanel
    extends JPanel {


  /**
   * Painted at offset (2, 0) behind the scroller panel; it is loaded once, in the constructor.
   */
  private Image bgImage;
  private JLabel labelStaticCurrentList; ;
  private JLabel labelCurrentListName;
  private JLabel labelStaticManageLists;
  private JLabel labelStaticManageTools;
  /**
   * These five buttons are public, unlike the rest, so code outside this class can reach them
   * directly.
   */
  public ManagePushButton btnCreate;
  public ManagePushButton btnSaveAs;
  public ManagePushButton btnOpen;
  public ManagePushButton btnDeleteList;
  public ManagePushButton btnAddTool;
  private ManagePushButton btnRemoveTool;
  private ManagePushButton btnMoveUp;
  private ManagePushButton btnMoveDown;
  private OpenPushButton btnDone;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JScrollPane jScrollPane1;

  private JPanel menuItems;
  private JPanel menuScroller;
  private JPanel buttonPanel;
  private TitlePanel titlePane;

  /**
   * Holds the most recently constructed panel; listeners use it to hide the enclosing container.
   */
  public static ManageListsPanel instance;

  /**
   * Pixel positions for the null-layout button panel: the h rulers hold x offsets and the v rulers
   * hold the top y of each row; initRulers fills them.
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
  private int rulerv13;

  /**
   * @param tools Vector<Tool>
   */
  public ManageListsPanel(Vector tools, String bgImagePath) {
    bgImage = Util.loadImage(bgImagePath);;

    // The order of these steps matters. The rulers must be set before initButtonPanel calls
    // setBounds, and initPanel must create the components the later init methods configure.
    // setNoListState runs last because it needs every button to exist and also reads
    // NavigationPane.instance.
    instance = this;
    initRulers();
    initPanel();
    initTitle();
    initMenuScroller();
    initButtonPanel();
    initMenuItems();

    setNoListState();
  }

  /**
   * A reused scroll target that calcCurrentRectangle overwrites and menuItems.scrollRectToVisible
   * reads.
   */
  private Rectangle currentRect = new Rectangle(0, 0, 0, 0);

  public void initPanel() {
    titlePane = new TitlePanel();
    menuScroller = new JPanel(){
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            g.drawImage(bgImage, 2, 0, null);
        }
    };
    jScrollPane1 = new JScrollPane();
    menuItems = new JPanel() {
      public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Draw hint when no tools are in list
        if (toolButtons.size() == 0 &&
            !getListName().equals("No List Selected")) {

          g.setColor(Colors.manageLabelGray);
          g.setFont(Fonts.getHintsButtonPlainFont());
          int x = getWidth() - 19 - g.getFontMetrics().stringWidth("This list has no entries");
          g.drawString("This list has no entries", x, 26);
        }
      }
    };
    buttonPanel = new JPanel() {

      public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Draw top, right and bottom border lines
        g.setColor(Colors.white);
        // Only the top, right and bottom edges are drawn; the left edge is left open against the
        // scroll pane beside it.
        g.drawLine(0, 0, getWidth(), 0);
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
      }
    };

    setLayout(new BorderLayout());
    setBorder(new LineBorder(Colors.white));

  }

  /**
   * Each button row is 21 px tall and advances 22 px, leaving a 1 px gap. The sums work out as
   * v1=13, v2=35, v3=61, v4=83, v5=105, v6=127, v7=149, v8=179 (8 extra before the Manage Tools
   * label), v9=201, v10=223, v11=245, v12=267 and v13=300 (11 extra before Done). The last button
   * ends at 321, inside the 339 preferred height.
   */
  public void initRulers(){
  //horizontal rulers
    rulerh1 = 11;     //buttons left
    // Labels sit 8 px to the right of the buttons, at x = 19 against x = 11.
    rulerh2 = rulerh1 + 8; //labels left

    //vertical rulers
    rulerv1 = 13; //label1 top
    rulerv2 = rulerv1 + 22; //label2 top
    rulerv3 = rulerv2 + 26; //label3 top
    rulerv4 = rulerv3 + 22; //button1 top
    rulerv5 = rulerv4 + 22; //button2 top
    rulerv6 = rulerv5 + 22; //button3 top
    rulerv7 = rulerv6 + 22; //button4 top
    rulerv8 = rulerv7 + 22 + 8;//label4 top
    rulerv9 = rulerv8 + 22; //button5 top
    rulerv10 = rulerv9 + 22; //button6 top
    rulerv11 = rulerv10 + 22; //button7 top
    rulerv12 = rulerv11 + 22; //button8 top
    rulerv13 = rulerv12 + 22 + 11; //button9 top

  }

  public void initTitle() {
    titlePane.setText("Manage Tool Lists");
    titlePane.setFont(Fonts.getHintsButtonBoldFont());
    titlePane.setMaximumSize(new Dimension(34, 20));
    titlePane.setMinimumSize(new Dimension(34, 20));
    titlePane.setPreferredSize(new Dimension(34, 20));
    titlePane.setVerifyInputWhenFocusTarget(false);
    titlePane.addMouseListener(new MouseAdapter() {
      // Releasing the mouse on the title closes the manager just as Done does: the container is
      // hidden first, and the save and reload are skipped when no list is open. The save runs
      // before the reload.
      public void mouseReleased(MouseEvent e){
        ManageListsPanel.instance.getParent().setVisible(false);
        if (getListName().equals("No List Selected")) return;
        NavigationPane.instance.saveCustomList(getCustomFilePath());
        NavigationPane.instance.reloadCustomList();
      }
    });
    titlePane.setButtonType(6);
    add(titlePane, BorderLayout.NORTH);
  }

  public void initMenuScroller() {
    menuScroller.setLayout(new GridBagLayout());

    menuScroller.setOpaque(true);
    menuScroller.setBackground(Colors.white);

    // The width is fixed at 265, and the vertical scrollbar is always shown, so the list column
    // keeps the same width whether or not the entries overflow.
    jScrollPane1.setMaximumSize(new Dimension(265, 1000));
    jScrollPane1.setMinimumSize(new Dimension(265, 20));
    jScrollPane1.setPreferredSize(new Dimension(265, 339));
    jScrollPane1.setBorder(null);
    jScrollPane1.getViewport().setOpaque(false);
    jScrollPane1.setOpaque(false);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.
        HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                            VERTICAL_SCROLLBAR_ALWAYS);

    jScrollPane1.setViewportBorder(new LineBorder(Colors.white));
    jScrollPane1.setVerticalScrollBar(new MyScrollBar());

    // The scroll pane takes grid column 0 and buttonPanel takes column 1; both have weight 1 and
    // share any extra space.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 1, 1, 0);
    menuScroller.add(jScrollPane1, gridBagConstraints);
  }




  public void initButtonPanel() {

    // With a null layout, every child below has to be placed explicitly with setBounds from the
    // rulers.
    buttonPanel.setLayout(null);
    buttonPanel.setMaximumSize(new Dimension(260, 1000));
    buttonPanel.setMinimumSize(new Dimension(260, 20));
    buttonPanel.setPreferredSize(new Dimension(260, 339));

    labelStaticCurrentList = new JLabel("Current List:");
    labelStaticCurrentList.setFont(Fonts.getHintsButtonPlainFont());
    labelStaticCurrentList.setBounds(rulerh2, rulerv1, 240, 21);
    labelStaticCurrentList.setOpaque(false);
    labelStaticCurrentList.setForeground(Colors.manageLabelGray);
    buttonPanel.add(labelStaticCurrentList);

    labelCurrentListName = new JLabel("No List Selected");
    labelCurrentListName.setFont(Fonts.getHintsButtonBoldFont());
    labelCurrentListName.setBounds(rulerh2, rulerv2, 240, 21);
    labelCurrentListName.setOpaque(false);
    labelCurrentListName.setForeground(Colors.manageLabelGreen);
    buttonPanel.add(labelCurrentListName);

    labelStaticManageLists = new JLabel("Manage Lists:");
    labelStaticManageLists.setFont(Fonts.getHintsButtonPlainFont());
    labelStaticManageLists.setBounds(rulerh2, rulerv3, 240, 21);
    labelStaticManageLists.setOpaque(false);
    labelStaticManageLists.setForeground(Colors.manageLabelGray);
    buttonPanel.add(labelStaticManageLists);

    btnCreate = new ManagePushButton("Create New List");
    btnCreate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The button stays disabled while the name input roll-up is open. createNew = true
        // together with an empty text box sets that input up for a brand-new list, whereas the
        // Save As path sets false and prefills the text box.
        btnCreate.setEnabled(false);
        InputStringPanel.instance.createNew = true;
        InputStringPanel.instance.txtBox.setText("");
        NavigationPane.instance.inputStringRollUp.setVisible(true);
      }
    });

    btnCreate.setBounds(rulerh1, rulerv4, 240, 21);
    buttonPanel.add(btnCreate);

    btnSaveAs = new ManagePushButton("Create New List From Current");
    btnSaveAs.setBounds(rulerh1, rulerv5, 240, 21);
    btnSaveAs.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnSaveAs.setEnabled(false);
        InputStringPanel.instance.createNew = false;
        // The input is prefilled with the current list name so the user edits it rather than
        // typing a new one.
        InputStringPanel.instance.txtBox.setText(labelCurrentListName.getText());
        NavigationPane.instance.inputStringRollUp.setVisible(true);
      }
    });
    buttonPanel.add(btnSaveAs);

    btnOpen = new ManagePushButton("Open Existing List");
    btnOpen.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The open-list panel is refreshed before its roll-up is shown.
          OpenListPanel.instance.reloadMenuItems();
          NavigationPane.instance.openListRollUp.setVisible(true);
          btnOpen.setEnabled(false);
        }
    });
    btnOpen.setBounds(rulerh1, rulerv6, 240, 21);
    buttonPanel.add(btnOpen);

    btnDeleteList = new ManagePushButton("Delete This List");
    // The button starts disabled because no list is open yet; setNoListState also disables it.
    btnDeleteList.setEnabled(false);
    btnDeleteList.setBounds(rulerh1, rulerv7, 240, 21);
    btnDeleteList.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnDeleteList.setEnabled(false);
        // This only shows a confirmation roll-up; nothing is deleted here.
        NavigationPane.instance.deleteConfirmRollUp.setVisible(true);
      }
    });
    buttonPanel.add(btnDeleteList);

    labelStaticManageTools = new JLabel("Manage Tools:");
    labelStaticManageTools.setFont(Fonts.getHintsButtonPlainFont());
    labelStaticManageTools.setBounds(rulerh2, rulerv8, 240, 21);
    labelStaticManageTools.setOpaque(false);
    labelStaticManageTools.setForeground(Colors.manageLabelGray);
    buttonPanel.add(labelStaticManageTools);

    btnAddTool = new ManagePushButton("Add Current Tool To This List");
    btnAddTool.setBounds(rulerh1, rulerv9, 240, 21);
    btnAddTool.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnAddTool.setEnabled(false);
        // The add-tool roll-up is prefilled with the current tool's title.
        CurrentToolPanel.instance.txtBox.setText(NavigationPane.instance.
            currentTool.getTitle());
        NavigationPane.instance.currentToolRollUp.setVisible(true);
      }
    });

    buttonPanel.add(btnAddTool);

    btnRemoveTool = new ManagePushButton("Remove Selected Tool From This List");
    btnRemoveTool.setBounds(rulerh1, rulerv10, 240, 21);
    btnRemoveTool.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The index fits customTools because reloadMenuItems creates one label per tool in the
        // same order. The button is enabled only while a tool is selected, so the index is at
        // least 0. The reload afterwards clears the selection.
        int selectedIndex = toolButtons.indexOf(currentSelection);
        NavigationPane.instance.customTools.removeElementAt(selectedIndex);
        reloadMenuItems();
      }
    });
    buttonPanel.add(btnRemoveTool);

    btnMoveUp = new ManagePushButton("Move Selected Tool Up");
    btnMoveUp.setBounds(rulerh1, rulerv11, 240, 21);
    btnMoveUp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Up is disabled for the first row, so selectedIndex - 1 is at least 0. For example, with
        // index 2 in [A,B,C,D], the removal gives [A,B,D] and the insert at 1 gives [A,C,B,D]. The
        // reload replaces every label, so the moved tool is reselected by its new index instead of
        // by the old label object.
        int selectedIndex = toolButtons.indexOf(currentSelection);
        Object t = NavigationPane.instance.customTools.elementAt(selectedIndex);
        NavigationPane.instance.customTools.removeElementAt(selectedIndex);
        NavigationPane.instance.customTools.insertElementAt(t, selectedIndex - 1);
        reloadMenuItems();
        setCurrentSelection( (ListSelectionLabel) toolButtons.
                            elementAt(selectedIndex - 1));
        calcCurrentRectangle();
        // The view scrolls so that the moved entry stays in view.
        menuItems.scrollRectToVisible(currentRect);
      }
    });
    buttonPanel.add(btnMoveUp);

    btnMoveDown = new ManagePushButton("Move Selected Tool Down");
    btnMoveDown.setBounds(rulerh1, rulerv12, 240, 21);
    btnMoveDown.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int selectedIndex = toolButtons.indexOf(currentSelection);
        Object t = NavigationPane.instance.customTools.elementAt(selectedIndex);
        NavigationPane.instance.customTools.removeElementAt(selectedIndex);
        // Down is disabled for the last row, so the insert index is at most the reduced size,
        // which appends the element. For example, with index 1 in [A,B,C], the removal gives [A,C]
        // and the insert at 2 gives [A,C,B].
        NavigationPane.instance.customTools.insertElementAt(t, selectedIndex + 1);
        reloadMenuItems();
        setCurrentSelection( (ListSelectionLabel) toolButtons.
                            elementAt(selectedIndex + 1));
        calcCurrentRectangle();
        menuItems.scrollRectToVisible(currentRect);
      }
    });
    buttonPanel.add(btnMoveDown);

    //done with changes
    btnDone = new OpenPushButton("Done - Hide Lists Manager");
    btnDone.setDone(true);
    btnDone.setBounds(rulerh1, rulerv13, 240, 21);
    btnDone.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // This is the same close sequence as releasing the mouse on the title.
        ManageListsPanel.instance.getParent().setVisible(false);
        if (getListName().equals("No List Selected")) return;
        NavigationPane.instance.saveCustomList(getCustomFilePath());
        NavigationPane.instance.reloadCustomList();
      }
    });
    buttonPanel.add(btnDone);

    buttonPanel.setOpaque(false);
    buttonPanel.setBackground(Colors.toolLinkFontBDH);
    buttonPanel.setBorder(null);
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1;
    gridBagConstraints2.weighty = 1;
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 0;
    // The insets leave a 1 px gap below and to the right so the outer white background shows as a
    // border.
    gridBagConstraints2.insets = new Insets(0, 0, 1, 1);
    menuScroller.add(buttonPanel, gridBagConstraints2);

  }

  public void addTool(String name) {
    int selectedIndex = toolButtons.indexOf(currentSelection);
    // The new entry is a Tool built from the current tool with its title replaced by the given
    // name, and it is appended at the end. Its label is therefore at index size - 1 after the
    // reload, and that label is selected and scrolled into view.
    Tool t = new Tool(NavigationPane.instance.currentTool);
    t.setTitle(name);
    NavigationPane.instance.customTools.addElement(t);
    reloadMenuItems();
    setCurrentSelection( (ListSelectionLabel) toolButtons.
                        elementAt(NavigationPane.instance.customTools.size() -
        1));
    NavigationPane.instance.listRollUp.repaint();
    calcCurrentRectangle();
    menuItems.scrollRectToVisible(currentRect);
  }

  public void createList(String name) {
    // The name is set first so that getCustomFilePath and the empty-list hint reflect the new
    // list. The shared vector is then emptied, and the null selection enables the list-level
    // buttons.
    setListName(name);
    NavigationPane.instance.customTools.removeAllElements();
    reloadMenuItems();
    setCurrentSelection(null);
  }

  /**
   * Deletes current list and its elements
   */
  public void deleteList() {
    (new File(this.getCustomFilePath())).delete();
    setListName("No List Selected");

    NavigationPane.instance.customTools.removeAllElements();
    reloadMenuItems();
    // This must run after reloadMenuItems, because the reload ends in setCurrentSelection(null),
    // which enables the list buttons; this call disables them again.
    setNoListState();

  }

  /**
   * @param filePath String not used
   */
  public void loadOpenedList(String filePath) {

  }


  /**
   * toolButtons holds one ListSelectionLabel per tool, in the same order as tools. tools is taken
   * from NavigationPane.instance.customTools on each reload.
   */
  Vector toolButtons = new Vector();
  Vector tools; //Vector<Tool>

  /**
   * This is null when no entry is selected.
   */
  private ListSelectionLabel currentSelection;


  public void initMenuItems() {
        menuItems.setLayout(new GridBagLayout());

        menuItems.setOpaque(false);
        menuItems.setBackground(Colors.blue);
        // menuItems becomes the scrolled view, and the scroller with the buttons fills the area
        // under the title.
        jScrollPane1.setViewportView(menuItems);
        add(menuScroller, BorderLayout.CENTER);

        setOpaque(true);
        setBackground(Colors.white90percent);
  }



  public void reloadMenuItems(){
    // The whole list is rebuilt each time, so labels and their listeners are recreated, and any
    // earlier label reference no longer matches toolButtons.
    menuItems.removeAll();
    toolButtons.removeAllElements();
    tools = NavigationPane.instance.customTools; //Vector<Tool>

    int rowIndex = 0;

    Iterator iterator = tools.iterator();
    while(iterator.hasNext()){

      final String name = ((Tool)iterator.next()).getTitle();
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = rowIndex;
      gbc.weightx = 1;
      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.PAGE_START;
      // Only the last row gets vertical weight, so spare height collects below it and, with the
      // PAGE_START anchor, the rows stay packed at the top. calcCurrentRectangle counts on 22 px
      // per row.
      if (!iterator.hasNext())
        gbc.weighty = 1;

      ListSelectionLabel currentButton = new ListSelectionLabel(name){
        // Clicking a label that is already on does nothing; otherwise every label is cleared
        // before this one is selected.
        public void actionPerformed(ActionEvent e){
          if (isOn())return;
          deselectTools();
          setCurrentSelection(this);
        }
      };

      currentButton.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          // A double click saves and reloads the list as Done does, then opens a tool. That tool
          // is found through currentSelection and the tools vector captured at this reload, not
          // through the clicked label itself.
          if (e.getClickCount() >= 2) {
            //store current list
            instance.getParent().setVisible(false);
            NavigationPane.instance.saveCustomList(getCustomFilePath());
            NavigationPane.instance.reloadCustomList();

            //open double clicked tool
            Tool currentTool = (Tool) tools.elementAt(toolButtons.indexOf(currentSelection));
            NavigationPane.instance.setDisplay(currentTool.getFrame(), currentTool);
          }
        }
      });

      toolButtons.add(currentButton);
      menuItems.add(currentButton, gbc);
      rowIndex++;
    }

    setCurrentSelection(null);

    // The list roll-up is hidden and shown again so that it is laid out and painted again with the
    // rebuilt labels.
    NavigationPane.instance.listRollUp.setVisible(false);
    NavigationPane.instance.listRollUp.setVisible(true);
  }


  /**
   * This turns off the highlight on every label but leaves currentSelection unchanged.
   */
  public void deselectTools(){
    Iterator iterator = toolButtons.iterator();
    while(iterator.hasNext()){
      ((ListSelectionLabel)iterator.next()).setOn(false);
    }

  }

  /**
   * Selects a tool and updates the button states accordingly.
   * @param l ListSelectionLabel
   */
  public void setCurrentSelection(ListSelectionLabel l) {
    currentSelection = l;

    // The state is chosen by position. In a list of 3, index 0 gives the first state (Up
    // disabled), index 2 gives the last state (Down disabled), and index 1 gives the middle state.
    // In a list of 1, index 0 equals size - 1, so the single state applies.
    if (currentSelection!=null){
      //change state
      if (toolButtons.indexOf(l)==0 &&
          toolButtons.indexOf(l)==toolButtons.size()-1){
        //single
        setSingleToolSelectedState();
      } else if (toolButtons.indexOf(l)==0){
        //top
        setFirstToolSelectedState();
      } else if (toolButtons.indexOf(l)==toolButtons.size()-1) {
        //bottom
        setLastToolSelectedState();
      } else {
        //a tool selected
        setAToolSelectedState();
      }

      // Only this label is switched on here; callers clear the others first with deselectTools or
      // a reload.
      l.setOn(true);
    } else {
      //no tool selected
      setNoToolSelectedState();
    }

  }

  /**
   * Update button states with no list selected.
   */
  public void setNoListState()
  {//no list selected
    // btnCreate and btnOpen are left untouched, so a new list can still be created or opened.
    btnSaveAs.setEnabled(false);
    btnDeleteList.setEnabled(false);
    btnAddTool.setEnabled(false);
    btnRemoveTool.setEnabled(false);
    btnMoveUp.setEnabled(false);
    btnMoveDown.setEnabled(false);

    NavigationPane.instance.browseCurrenListButton.setVisible(false);
  }

  /**
   * Update button states with no tool selected in current list.
   */
  public void setNoToolSelectedState()
  {//no tool selected
    btnSaveAs.setEnabled(true);
    btnDeleteList.setEnabled(true);
    // Adding a tool is allowed only while the navigation pane is visible.
    btnAddTool.setEnabled(NavigationPane.instance.isVisible());
    btnRemoveTool.setEnabled(false);
    btnMoveUp.setEnabled(false);
    btnMoveDown.setEnabled(false);
    NavigationPane.instance.browseCurrenListButton.setVisible(true);
  }

  /**
   * Update button states with a tool selected the current list.
   */
  public void setAToolSelectedState()
  {//a tool selected
    // The five state methods set Save As and Delete the same way and differ only in Remove, Up and
    // Down; each of them also controls the browse button.
    btnSaveAs.setEnabled(true);
    btnDeleteList.setEnabled(true);
    btnAddTool.setEnabled(NavigationPane.instance.isVisible());
    btnRemoveTool.setEnabled(true);
    btnMoveUp.setEnabled(true);
    btnMoveDown.setEnabled(true);
    NavigationPane.instance.browseCurrenListButton.setVisible(true);
  }

  /**
   * Update button states with the first tool selected the current list.
   */
  public void setFirstToolSelectedState()
  {//first tool selected
    btnSaveAs.setEnabled(true);
    btnDeleteList.setEnabled(true);
    btnAddTool.setEnabled(NavigationPane.instance.isVisible());
    btnRemoveTool.setEnabled(true);
    btnMoveUp.setEnabled(false);
    btnMoveDown.setEnabled(true);
    NavigationPane.instance.browseCurrenListButton.setVisible(true);

  }

  /**
   * Update button states with the last tool selected the current list.
   */
  public void setLastToolSelectedState()
  {//last tool selected
    btnSaveAs.setEnabled(true);
    btnDeleteList.setEnabled(true);
    btnAddTool.setEnabled(NavigationPane.instance.isVisible());
    btnRemoveTool.setEnabled(true);
    btnMoveUp.setEnabled(true);
    btnMoveDown.setEnabled(false);
    NavigationPane.instance.browseCurrenListButton.setVisible(true);
  }

  /**
   * Update button states with a single tool selected the current list.
   */
  public void setSingleToolSelectedState()
  {//single
    btnSaveAs.setEnabled(true);
    btnDeleteList.setEnabled(true);
    btnAddTool.setEnabled(NavigationPane.instance.isVisible());
    btnRemoveTool.setEnabled(true);
    btnMoveUp.setEnabled(false);
    btnMoveDown.setEnabled(false);

    NavigationPane.instance.browseCurrenListButton.setVisible(true);
  }


  /**
   * Set current list file name
   * @param text String
   */
  public void setListName(String text) {
    labelCurrentListName.setText(text);
  }

  /**
   * Get current list file name
   * @return String the curent list file name
   */
  public String getListName() {
    // The label text serves as the list-name state. The sentinel "No List Selected" is compared
    // against it in several places.
    return labelCurrentListName.getText();
  }

  /**
   * Returns the full path to a custom file.
   * The file is assumed t exist in the Custom Lists directory
   * with the .xml exension.
   * @return String
   */
  public String getCustomFilePath() {
    // The path is built from the working directory and the list name. For example, with user.dir D
    // and the name Algebra on a '/' separator system, the result is D/Custom Lists/Algebra.xml.
    String dirPath = System.getProperty("user.dir") + File.separatorChar +
        "Custom Lists";
    String filePath = dirPath + File.separatorChar + this.getListName() + ".xml";

    return filePath;
  }


  /**
   * Computes the bounds of the currently selected tool
   * into the helper rectangle.
   */
  public void calcCurrentRectangle() {
    // Rows are taken to be 22 px tall. For example, selected index 3 gives y = 66 and height 22. A
    // width of 1 is enough because horizontal scrolling is never used.
    int index = toolButtons.indexOf(currentSelection);
    currentRect.x = 0;
    currentRect.y = index * 22;
    currentRect.width = 1;
    currentRect.height = 22;

  }


}

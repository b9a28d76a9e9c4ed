/*
 * Runs the navigation screen of the main window. It is a null-layout panel that shows one tool
 * frame at a time above a bottom toolbar, with overlay roll-ups for browsing tools, managing
 * lists, help and text input. The constructor computes ruler positions for a fixed 796x538 size
 * and then builds the roll-ups and toolbar buttons. layoutComponents later recomputes those rulers
 * from the window's content-pane size and moves everything to match. setDisplay swaps the shown
 * tool frame and records it in frame and currentTool, which the help and print buttons read;
 * saveCustomList and reloadCustomList both work from the customTools vector.
 */
package com.telreno.tools.swingmath;

import com.telreno.main.MathFrame;
import com.telreno.main.RollUp;
import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.util.Util;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class NavigationPane extends JPanel implements MouseListener, MouseMotionListener
{
    /**
     * X positions of the toolbar buttons. Each is the previous ruler plus the previous button's
     * width, usually minus one, so neighbouring buttons share one pixel column.
     */
    private int rulerh1;
    private int rulerh2;
    private int rulerh3;
    private int rulerh4;
    private int rulerh5;
    private int rulerh6;
    private int rulerh7;

    private int rulerv1;
    private int rulerv2;
    private int rulerv3;

    private int step = 50;
    
    public boolean maximized = false; //whether the main frame is shown maximized
    /**
     * Set by the constructor, so the most recently built pane wins; the manage-lists button
     * reaches the pane through it.
     */
    public static NavigationPane instance;
    private ListIterator sectionIterator;
    
    /**
     * behindDisplay fills the whole pane as a backdrop; display is the tool frame currently shown,
     * replaced on each setDisplay call.
     */
    private JPanel behindDisplay;
    private JPanel display;
    
    private MathFrame mathFrame;
    
    //RollUp components:
    public RollUp browseAllRollUp = new RollUp();
    public RollUp browseCustomRollUp = new RollUp();
    
    public RollUp listRollUp = new RollUp();
    public RollUp openListRollUp = new RollUp();
    public RollUp deleteConfirmRollUp = new RollUp();
    
    /**
     * Showing this roll-up focuses the input field and selects its text, so typing replaces the
     * old value. InputStringPanel.instance must already exist, which initRollUps ensures before
     * any roll-up can be shown.
     */
    public RollUp inputStringRollUp = new RollUp()
    {
        public void setVisible(boolean b)
        {
            super.setVisible(b);
            if (b)
            {
                InputStringPanel.instance.txtBox.requestFocus();
                InputStringPanel.instance.txtBox.selectAll();
            }
        }
    };
    public RollUp inputStringWarningRollUp = new RollUp()
    {
        public void setVisible(boolean b)
        {
            super.setVisible(b);
            if (b)
            {
                InputStringWarningPanel.instance.txtBox.requestFocus();
                InputStringWarningPanel.instance.txtBox.selectAll();
            }

        }
    };
    
    public RollUp currentToolRollUp = new RollUp()
    {
        public void setVisible(boolean b)
        {
            super.setVisible(b);
            if (b)
            {
                CurrentToolPanel.instance.txtBox.requestFocus();
                CurrentToolPanel.instance.txtBox.selectAll();
            }

        }
    };
    public RollUp currentToolWarningRollUp = new RollUp()
    {
        public void setVisible(boolean b)
        {
            super.setVisible(b);
            if (b)
            {
                CurrentToolWarningPanel.instance.txtBox.requestFocus();
                CurrentToolWarningPanel.instance.txtBox.selectAll();
            }

        }
    };
    /**
     * Each time help is shown, it scrolls back to the top instead of keeping the last reader's
     * position.
     */
    public RollUp toolHelpRollUp = new RollUp()
    {
        public void setVisible(boolean b)
        {
            super.setVisible(b);
            if (b)
            {
                JScrollBar bar = ToolHelpPanel.instance.jScrollPane1.getVerticalScrollBar();
                bar.setValue(bar.getMinimum());
            }

        }
    };
    
    //Navigation pane components:
    public BottomPushButton browseAllToolsButton;
    public BottomPushButton browseCurrenListButton;
    private BottomPushButton toolHelpButton;
    private BottomPushButton printButton;
    private BottomPushButton manageToolListsButton;
    private BottomPushButton mainMenuButton;
    private JPanel bottomPanel;
    private JPanel bottomTopPanel;
    private JPanel bottomCenterPanel;
    private JPanel bottomBottomPanel;
    private JPanel previousNextPanel;
    private JPanel helpClosePanel;

    
    /**
     * allTools holds the first scanned project's tools. customTools starts empty and feeds both
     * reloadCustomList and saveCustomList.
     */
    public Vector allTools;
    public Vector customTools = new Vector();
    
    /**
     * The tool frame passed to setDisplay. It stays null until then, and the help and print
     * buttons use it.
     */
    public BasicMathFrame frame;
    
    /**
     * A shade image that bottomBottomPanel draws at every x position across its width.
     */
    private Image bottomPanelShade = Util.loadImage("com/telreno/tools/swingmath/images/shades/grayBottomShade.png");
        
    public Tool currentTool;
    public Rectangle mathFrameBounds;
    
    public NavigationPane()
    {
        // MathFrame.instance must already be set when this pane is built.
        mathFrame = MathFrame.instance;
        
        instance = this;
        
        setBackground(Colors.toolBackground);
        
        behindDisplay = new JPanel();
        display = new JPanel();
        
        browseAllToolsButton = new BottomPushButton();
        browseAllToolsButton.setButtonType(7);
        browseCurrenListButton = new BottomPushButton();
        browseCurrenListButton.setButtonType(7);        
        toolHelpButton = new BottomPushButton();
        toolHelpButton.setButtonType(6);
        printButton = new BottomPushButton();
        manageToolListsButton = new BottomPushButton();
        manageToolListsButton.setButtonType(6);
        mainMenuButton = new BottomPushButton();
        
        bottomPanel = new JPanel();
        bottomTopPanel = new JPanel();
        bottomCenterPanel = new JPanel();
        // Fills the strip with gray, then draws the shade image once per pixel column from x = 0
        // to width - 1, so the shade spans any width.
        bottomBottomPanel = new JPanel()
        {
            public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                g.setColor(Colors.grayBDH);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
                for (int i = 0; i < this.getWidth(); i++)
                {
                    g.drawImage(NavigationPane.this.bottomPanelShade, i, 0, null);
                }
            }
        };
        
        previousNextPanel = new JPanel();
        helpClosePanel = new JPanel();
        
        // With a null layout every child is placed by setBounds, so positions change only when
        // layoutComponents runs.
        this.setLayout(null);
        this.setSize(796, 538);
        
        //BottomPushButtons
        rulerh1 = 20;
        // Worked values: rulerh1=20, rulerh2=141, rulerh3=282, rulerh4=440, rulerh5=520,
        // rulerh6=565, rulerh7=692. The 76 px main-menu button therefore ends at x=768.
        rulerh2 = rulerh1+122-1;
        rulerh3 = rulerh2+141;
        rulerh4 = rulerh3+158;
        rulerh5 = rulerh4+81-1;
        rulerh6 = rulerh5+46-1;
        rulerh7 = rulerh6+128-1;
        
        // Worked values: the toolbar spans y 516 to 537, the line sits at y 521 and the shaded
        // strip starts at y 522.
        rulerv1 = 516;
        rulerv2 = rulerv1+5;
        rulerv3 = rulerv2+1;
        
        // Roll-ups are added before the toolbar. Swing paints lower-index children on top, so
        // overlays cover the toolbar and tool frame.
        initRollUps();
        initComponents();
    }
    
    /**
     * Each dialog roll-up gets its panel at a fixed size and position and covers the whole pane
     * with a translucent background. removeOnClick is false so a click outside does not dismiss
     * it. The bounds used here are the 796x538 set in the constructor.
     */
    void initRollUps()
    {     
        OpenListPanel openListPanel = new OpenListPanel();
        openListPanel.setSize(270,404);
        openListPanel.setLocation(261,57);
        openListRollUp.setRollingComponent(openListPanel);
        openListRollUp.setBounds(this.getBounds());
        openListRollUp.setOpaque(true);
        openListRollUp.setBackground(Colors.white90percent);
        openListRollUp.removeOnClick = false;
        this.add(openListRollUp);
        
        DeleteConfirmPanel deleteConfirmPanel = new DeleteConfirmPanel();
        deleteConfirmPanel.setSize(270,132);
        deleteConfirmPanel.setLocation(261,193);
        deleteConfirmRollUp.setRollingComponent(deleteConfirmPanel);
        deleteConfirmRollUp.setBounds(this.getBounds());
        deleteConfirmRollUp.setOpaque(true);
        deleteConfirmRollUp.setBackground(Colors.white90percent);
        deleteConfirmRollUp.removeOnClick = false;
        this.add(deleteConfirmRollUp);
        
        InputStringPanel inputStringPanel = new InputStringPanel();
        inputStringPanel.setSize(270,115);
        inputStringPanel.setLocation(261,193);
        inputStringRollUp.setRollingComponent(inputStringPanel);
        inputStringRollUp.setBounds(this.getBounds());
        inputStringRollUp.setOpaque(true);
        inputStringRollUp.setBackground(Colors.white90percent);
        inputStringRollUp.removeOnClick = false;
        this.add(inputStringRollUp);
        
        InputStringWarningPanel inputStringWarningPanel = new InputStringWarningPanel();
        inputStringWarningPanel.setSize(270,158);
        inputStringWarningPanel.setLocation(261,193);
        inputStringWarningRollUp.setRollingComponent(inputStringWarningPanel);
        inputStringWarningRollUp.setBounds(this.getBounds());
        inputStringWarningRollUp.setOpaque(true);
        inputStringWarningRollUp.setBackground(Colors.white90percent);
        inputStringWarningRollUp.removeOnClick = false;
        this.add(inputStringWarningRollUp);
        
        CurrentToolPanel currentToolPanel = new CurrentToolPanel();
        currentToolPanel.setSize(270,115);
        currentToolPanel.setLocation(261,193); 
        currentToolRollUp.setRollingComponent(currentToolPanel);
        currentToolRollUp.setBounds(this.getBounds());
        currentToolRollUp.setOpaque(true);
        currentToolRollUp.setBackground(Colors.white90percent);
        currentToolRollUp.removeOnClick = false;
        this.add(currentToolRollUp);
        
        CurrentToolWarningPanel currentToolWarningPanel = new CurrentToolWarningPanel();
        currentToolWarningPanel.setSize(270,158);
        currentToolWarningPanel.setLocation(261,193);
        currentToolWarningRollUp.setRollingComponent(currentToolWarningPanel);
        currentToolWarningRollUp.setBounds(this.getBounds());
        currentToolWarningRollUp.setOpaque(true);
        currentToolWarningRollUp.setBackground(Colors.white90percent);
        currentToolWarningRollUp.removeOnClick = false;
        this.add(currentToolWarningRollUp);
        
        ManageListsPanel listPanel = new ManageListsPanel(null, "com/telreno/tools/swingmath/images/manageBG.png");
        listPanel.setSize(531,361);
        listPanel.setLocation(131,72);
        listRollUp.setRollingComponent(listPanel);
        listRollUp.setBounds(this.getBounds());
        listRollUp.setOpaque(true);
        listRollUp.setBackground(Colors.white90percent);
        listRollUp.removeOnClick = false;
        this.add(listRollUp);
        
        ToolHelpPanel toolHelpPanel = new ToolHelpPanel("com/telreno/tools/swingmath/images/helpBG.png");
        toolHelpPanel.setSize(531,361);
        toolHelpPanel.setLocation(131,72);
        toolHelpRollUp.setRollingComponent(toolHelpPanel);
        toolHelpRollUp.setBounds(this.getBounds());
        toolHelpRollUp.setOpaque(true);
        toolHelpRollUp.setBackground(Colors.white90percent);
        toolHelpRollUp.removeOnClick = false;
        this.add(toolHelpRollUp);

        ProjectsScanner scanner = new ProjectsScanner("com/telreno/tools/metadata/projects.xml");
        
        // Only the first project's tools feed the browse-all menu.
        allTools = ((Project)scanner.getProjects().get(0)).getTools();
        
        ToolMenuPanel menu = new ToolMenuPanel(allTools, "com/telreno/tools/swingmath/images/browseAllToolsBG.png");
        menu.setSize(270, 424);        
        browseAllRollUp.setRollingComponent(menu);
        // Rolled up, the menu sits at the browse-all button (20, 516). Rolled down, its top is at
        // y=113, so the 424 px menu ends at y 537, level with the toolbar's bottom.
        browseAllRollUp.setRolledUpLocation(rulerh1, rulerv1);
        browseAllRollUp.setRolledDownLocation(rulerh1, 113);
        browseAllRollUp.setBounds(this.getBounds());
        menu.setTitle("Browse All Tools");
        this.add(browseAllRollUp);
        
        // Added with no menu yet; reloadCustomList supplies one.
        add(browseCustomRollUp);
    }
    
    /**
     * Builds the toolbar. Button bounds are relative to bottomPanel, so every button sits at y=0
     * inside it.
     */
    public void initComponents()
    {
        bottomPanel.setLayout(null);        
        bottomPanel.setBackground(Colors.navigationToolbarGrey);
        // bottomPanel overlaps the 1 px line and the shaded strip. Being non-opaque, it lets them
        // show through around the buttons.
        bottomPanel.setOpaque(false);
        bottomPanel.setBounds(0, rulerv1, 794, 21);
        this.add(bottomPanel);
        
        bottomTopPanel.setBackground(Colors.navigationToolbarTop);
        bottomTopPanel.setBounds(0, rulerv2, 794, 1);
        this.add(bottomTopPanel);
                
        bottomBottomPanel.setBackground(Colors.navigationToolbarTop);
        bottomBottomPanel.setBounds(0, rulerv3, 794, 17);
        this.add(bottomBottomPanel);
        
        
        behindDisplay.setBackground(Colors.toolBackground);
        // Added after the toolbar panels, so it has the highest index and paints beneath them.
        this.add(behindDisplay);

        browseAllToolsButton.setFont(Fonts.getHintsButtonBoldFont());
        browseAllToolsButton.setText("Browse All Tools");
        browseAllToolsButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {
               NavigationPane.this.browseAllRollUp.rollUp();               
           }
        });
        browseAllToolsButton.setBounds(rulerh1, 0, 122, 21);
        bottomPanel.add(browseAllToolsButton);
        
        
        browseCurrenListButton.setFont(Fonts.getHintsButtonBoldFont());
        browseCurrenListButton.setText("Browse Current List");
        browseCurrenListButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {
               NavigationPane.this.browseCustomRollUp.rollUp();
           }
        });
        browseCurrenListButton.drawLeftVerticalLine(false);
        browseCurrenListButton.setBounds(rulerh2, 0, 141, 21);
        bottomPanel.add(browseCurrenListButton);
        
        
        
        toolHelpButton.setFont(Fonts.getHintsButtonBoldFont());
        toolHelpButton.setText("Tool Help");
        toolHelpButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {

               // Relies on frame having been set by setDisplay. The current tool fills the help
               // panel's content before the roll-up is shown.
               NavigationPane.this.frame.loadToolHelp(ToolHelpPanel.instance.helpContent);
               
               NavigationPane.this.toolHelpRollUp.setVisible(true);
               JScrollBar bar = ToolHelpPanel.instance.jScrollPane1.getVerticalScrollBar();
               bar.setValue(bar.getMinimum());
           }
        });
        toolHelpButton.setBounds(rulerh4, 0, 81, 21);
        bottomPanel.add(toolHelpButton);
        
        
        printButton.setFont(Fonts.getHintsButtonBoldFont());
        printButton.setText("Print");
        printButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {
               // Prints the currently displayed tool frame.
               MyPrint.print(frame);
           }
        });
        printButton.drawLeftVerticalLine(false);
        printButton.setBounds(rulerh5, 0, 46, 21);
        bottomPanel.add(printButton);
        
        
        manageToolListsButton.setFont(Fonts.getHintsButtonBoldFont());
        manageToolListsButton.setText("Manage Tool Lists");
        manageToolListsButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {
               NavigationPane.instance.listRollUp.setVisible(true);
           }
        });
        manageToolListsButton.drawLeftVerticalLine(false);
        manageToolListsButton.setBounds(rulerh6, 0, 128, 21);
        bottomPanel.add(manageToolListsButton);
        
        mainMenuButton.setFont(Fonts.getHintsButtonBoldFont());
        mainMenuButton.setText("Main Menu");
        mainMenuButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {
               // Swaps the navigation pane out for the main menu pane in the window.
               MathFrame.instance.navPane.setVisible(false);
               MathFrame.instance.mainPane.setVisible(true);
           }
        });
        mainMenuButton.drawLeftVerticalLine(false);
        mainMenuButton.setBounds(rulerh7, 0, 76, 21);
        bottomPanel.add(mainMenuButton);
    }

    /**
     * Shows frame as the current tool, switching the window from the main pane if needed. It
     * updates the title, currentTool and frame, then replaces the old display.
     */
    public void setDisplay(BasicMathFrame frame, Tool t)
    {
        if (!MathFrame.instance.navPane.isVisible())
        {
            MathFrame.instance.mainPane.setVisible(false);
            MathFrame.instance.navPane.setVisible(true);
        }
        
        // The window title is the tool's title followed by a fixed suffix.
        MathFrame.instance.setTitle(t.getTitle()+" | Ashford, Brennan, Corwin");
        
        this.currentTool = t;

        int width = 794;
        int height = 517;
        this.frame = frame;
        
        // On the first call display is the initial empty JPanel, which was never added;
        // Container.remove ignores a component that is not a child.
        remove(display);
        
        display = frame;
        // Centres the 794x517 frame above the 22 px toolbar area. With the 796x538 pane,
        // x=(796-794)/2=1 and y=(538-517-22)/2 = -1/2, which Java integer division truncates to 0.
        display.setBounds((getWidth()-width)/2,  (getHeight()-height-22)/2, width, height);
        behindDisplay.setBounds(0, 0, this.getWidth(), this.getHeight());
        
        display.setVisible(true);
        
        // display is added before behindDisplay, so it gets the lower index and paints above the
        // backdrop.
        add(display);
        add(behindDisplay);
        
        // Clears any rollover highlight left on the main-menu button.
        mainMenuButton.setRollover(false);
        
        this.validate();
    }

    /**
     * Builds a new menu from the current customTools each time, so call it after the vector
     * changes. Positions use the rulers current at the time of the call.
     */
    public void reloadCustomList()
    {
        ToolMenuPanel menu = new ToolMenuPanel(customTools, "com/telreno/tools/swingmath/images/browseCustomToolsBG.png");
        menu.setSize(270, 424);
        browseCustomRollUp.setRollingComponent(menu);
        browseCustomRollUp.setRolledUpLocation(rulerh2, rulerv1);
        // Rolled down, the top is at rulerv1 - 403, so the 424 px menu's bottom lines up with the
        // toolbar's bottom.
        browseCustomRollUp.setRolledDownLocation(rulerh2, rulerv1-424+21);
        browseCustomRollUp.setBounds(this.getBounds());
        menu.setTitle("Browse Current List");
    }
    
    /**
     * Writes one Project element holding each custom tool's toXML(). An empty list gives a Project
     * with no tools. The file is overwritten, and a failure is shown in a message.
     */
    public void saveCustomList(String filePath)
    {
        File f = new File(filePath);
        
        try(BufferedWriter sw = new BufferedWriter(new FileWriter(f, StandardCharsets.UTF_8)))
        {
            
            // The header's Project attributes are fixed strings; only the tool elements depend on
            // the list.
            sw.write("<Projects>"+
            "\n\t<Project Name=\"Ashford, Brennan, Corwin\" Description=\"1\" Title=\"Chapter n\">\n");
            
            for(Iterator iterator = customTools.iterator(); iterator.hasNext();)
            {
                Tool t = (Tool)iterator.next();
                sw.write(t.toXML());
            }
            sw.write("	</Project>\n</Projects>");
            sw.close();
        }
        catch(Exception e)
        {
            // The dialog appends the exception's message to a fixed explanation; the method itself
            // neither rethrows nor returns a status.
            JOptionPane.showMessageDialog(this, "The list could not be saved.\n" + e.getMessage(),
                    "Save list", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Every MouseListener and MouseMotionListener method here is empty, so mouse events reaching
     * this pane have no effect.
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }
    
    /**
     * ORs both maximize bits into the current extended state, leaving any other state bits as they
     * were.
     */
    public void maximize(Frame frame)
    {
        int state=frame.getExtendedState();
        state|= Frame.MAXIMIZED_HORIZ;
        state|= Frame.MAXIMIZED_VERT;
        frame.setExtendedState(state);
    }

    /**
     * On show, restores the window size and re-lays everything out. Any exception from that step
     * is swallowed, and the rest still runs.
     */
    public void setVisible(boolean b)
    {
        super.setVisible(b);
        if (b)
        {
            try
            {
                if (maximized)
                {
                    // When maximized is false, the saved mathFrameBounds are applied instead.
                    maximize(MathFrame.instance);
                }
                else
                {
                    MathFrame.instance.setBounds(mathFrameBounds);
                }

                layoutComponents();
            }
            catch(Exception e)
            {
                
            }
            
            
            // add(c, 0) moves an existing child to the front, so each later line ends above the
            // earlier ones. currentToolWarningRollUp ends topmost, and all these roll-ups sit
            // above the display and toolbar. toolHelpRollUp is not moved.
            this.add(this.listRollUp, 0);
            this.add(this.browseAllRollUp, 0);
            this.add(this.browseCustomRollUp, 0);
            this.add(this.openListRollUp, 0);
            this.add(this.deleteConfirmRollUp, 0);
            this.add(this.inputStringRollUp, 0);
            this.add(this.inputStringWarningRollUp, 0);
            this.add(this.currentToolRollUp, 0);
            this.add(this.currentToolWarningRollUp, 0);
            // The add-tool button is enabled only when the list name differs from the placeholder
            // text "No List Selected".
            if(ManageListsPanel.instance.getListName().equals("No List Selected"))
            {
                ManageListsPanel.instance.btnAddTool.setEnabled(false);
            }
            else
            {
                ManageListsPanel.instance.btnAddTool.setEnabled(true);
            }
            // Re-adds the two browse buttons to bottomPanel.
            this.bottomPanel.add(this.browseAllToolsButton);
            this.bottomPanel.add(this.browseCurrenListButton);
            MathFrame.instance.setResizable(true);
        }
    }
    
    /**
     * Resizes every overlay to the content pane and centres the dialog panels. It re-anchors the
     * right-hand toolbar buttons to the right edge while the browse buttons stay at the left.
     */
    public void layoutComponents()
    {
        // The content pane size is used, so the window's borders and title bar are excluded.
        int width = MathFrame.instance.getContentPane().getSize().width;
        int height = MathFrame.instance.getContentPane().getSize().height;
        
        this.setBounds(0, 0, width, height);
        
        behindDisplay.setBounds(0, 0, width, height);
        
        browseAllRollUp.setSize(width, height);
        browseCustomRollUp.setSize(width, height);
        listRollUp.setSize(width, height);
        openListRollUp.setSize(width, height);
        deleteConfirmRollUp.setSize(width, height);
        inputStringRollUp.setSize(width, height);
        inputStringWarningRollUp.setSize(width, height); 
        currentToolRollUp.setSize(width, height);
        currentToolWarningRollUp.setSize(width, height);
        
        toolHelpRollUp.setSize(width, height);
        

        // Only dialog roll-ups are centred; the two browse menus use their rolled-up and
        // rolled-down locations instead.
        listRollUp.centerRollingComponent();
        openListRollUp.centerRollingComponent();
        deleteConfirmRollUp.centerRollingComponent();
        inputStringRollUp.centerRollingComponent();
        inputStringWarningRollUp.centerRollingComponent();
        
        
        currentToolRollUp.centerRollingComponent();
        
        currentToolWarningRollUp.centerRollingComponent();

        toolHelpRollUp.centerRollingComponent();
        
        rulerh1 = 20;
        rulerh2 = rulerh1+122-1;
        rulerh3 = rulerh2+141;
        // The right-hand group ends at width - 23. For width 1000, height 700: rulerh4=649,
        // rulerh5=729, rulerh6=774, rulerh7=901, the main-menu button ends at 977, and
        // rulerv1=678.
        rulerh4 = width-351;
        rulerh5 = rulerh4+81-1;
        rulerh6 = rulerh5+46-1;
        rulerh7 = rulerh6+128-1;

        rulerv1 = height-22;
        rulerv2 = rulerv1+5;
        rulerv3 = rulerv2+1;

        // Same rule as reloadCustomList: rolled down, the menu's bottom meets the toolbar's
        // bottom, whatever the height.
        browseAllRollUp.setRolledDownLocation(rulerh1, rulerv1-424+21);
        browseAllRollUp.setRolledUpLocation(rulerh1, rulerv1);
        
        
        browseCustomRollUp.setRolledUpLocation(rulerh2, rulerv1);
        browseCustomRollUp.setRolledDownLocation(rulerh2, rulerv1-424+21);


        // Centres the tool frame in the area above the 22 px bar, once setDisplay has set one (the
        // window is resized before any tool is open).
        if (frame != null)
            frame.setLocation((width-frame.getWidth())/2, (height-frame.getHeight()-22)/2);

        // The toolbar, line and strip stretch to the full new width, while the buttons keep their
        // fixed widths.
        bottomPanel.setBounds(0, rulerv1, width, 21);

        bottomTopPanel.setBounds(0, rulerv2, width, 1);

        bottomBottomPanel.setBounds(0, rulerv3, width, 17);
        
        toolHelpButton.setBounds(rulerh4, 0, 81, 21);
        printButton.setBounds(rulerh5, 0, 46, 21);

        manageToolListsButton.setBounds(rulerh6, 0, 128, 21);

        mainMenuButton.setBounds(rulerh7, 0, 76, 21);

    }

}

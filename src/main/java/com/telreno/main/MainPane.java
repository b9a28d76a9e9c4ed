/*
 * Builds the 794-by-538 home screen: a background panel holding one launcher link per tool, a
 * hover preview panel and a bottom bar of buttons, with roll-up overlays layered above them. The
 * constructor fixes pixel rulers, then builds the help overlay, the bottom bar, the background and
 * preview panels, and finally the links, in that order. The browse buttons, the shared roll-ups
 * and the tool list come from NavigationPane.instance, so that pane must exist first, and
 * setVisible(true) re-adds them here each time the screen is shown. The custom tool list can also
 * be rebuilt into a menu or written out as XML.
 */
package com.telreno.main;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.BottomPushButton;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.HelpPanel;
import com.telreno.tools.swingmath.ManageListsPanel;
import com.telreno.tools.swingmath.NavigationPane;
import com.telreno.tools.swingmath.ToolMenuPanel;
import com.telreno.util.Util;

import java.awt.Graphics;
import java.awt.Image;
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

public class MainPane extends JPanel implements MouseListener, MouseMotionListener 
{
    /**
     * Horizontal rulers are x positions along the bottom bar, built by chaining widths: 20, 141,
     * 546, 600, 727, 767 and 894.
     */
    private int rulerh1;
    private int rulerh2;
    private int rulerh3;
    private int rulerh4;
    private int rulerh5;
    private int rulerh6;
    private int rulerh7;
    /**
     * Vertical rulers are y positions: 516 for the bottom bar's top, 520 for its one-pixel top
     * line and 521 for the shaded strip below it.
     */
    private int rulerv1;
    private int rulerv2;
    private int rulerv3;
    private int step=50;
    public static MainPane instance;
    private ListIterator sectionIterator;
    private JPanel display;
    private MathFrame mathFrame;
    public RollUp browseAllRollUp, browseCustomRollUp,
        listRollUp, openListRollUp,deleteConfirmRollUp,
    inputStringRollUp,inputStringWarningRollUp;
    /**
     * Created eagerly, unlike the other roll-ups, because initRollUps runs from the constructor
     * before any shared roll-up has been taken from NavigationPane.
     */
    public RollUp helpRollUp=new RollUp();

    public BottomPushButton browseAllToolsButton, browseCurrenListButton;
    private BottomPushButton helpButton, printButton, manageToolListsButton, exitButton;
    private JPanel bottomPanel, bottomTopPanel, bottomCenterPanel, bottomBottomPanel,
        previousNextPanel,helpClosePanel;
    public Vector allTools, customTools=new Vector();
    public BasicMathFrame frame;
    private Image bottomPanelShade=Util.loadImage(
"com/telreno/tools/swingmath/images/shades/grayBottomShade.png");
    private Image bgImage=Util.loadImage("com/telreno/tools/swingmath/images/homeBG.png");
    private Image bgPreview=Util.loadImage(
        "com/telreno/tools/swingmath/images/toolPreviewBG.png");
    public Image currentPreview;
    public Tool currentTool;
    public JPanel preview;
    
    public MainPane()
    {
        // MathFrame.instance is assigned before MathFrame builds this pane, so it is already set
        // here.
        mathFrame=MathFrame.instance;
        instance=this;
        setBackground(Colors.toolBackground);
        display=new JPanel();
        browseAllToolsButton=NavigationPane.instance.browseAllToolsButton;
        browseAllToolsButton.setButtonType(7);
        browseCurrenListButton=NavigationPane.instance.browseCurrenListButton;
        browseCurrenListButton.setButtonType(7);
        helpButton=new BottomPushButton();
        helpButton.setButtonType(6);
        printButton=new BottomPushButton();
        manageToolListsButton=new BottomPushButton();
        manageToolListsButton.setButtonType(6);
        exitButton=new BottomPushButton();
        bottomPanel=new JPanel();
        bottomTopPanel=new JPanel();
        bottomCenterPanel=new JPanel();
        // Tiles the shade image one pixel column at a time across the full width, so the strip
        // stretches with the panel.
        bottomBottomPanel=new JPanel()
        {
            public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                for(int i=0; i<getWidth(); ++i)
                {
                    g.drawImage(bottomPanelShade,i,0,null);
                }
            }
        };
        previousNextPanel=new JPanel();
        helpClosePanel=new JPanel();
        setLayout(null);
        setSize(796,538);
        rulerh1=20;
        // Each width minus one makes neighbouring buttons overlap by a pixel: help sits at 546
        // with width 55 and ends at 601, while the next button starts at 600.
        rulerh2=rulerh1+122-1;
        rulerh3=rulerh2+405;
        rulerh4=rulerh3+55-1;
        rulerh5=rulerh4+128-1;
        rulerh6=rulerh5+41-1;
        rulerh7=rulerh6+128-1;
        rulerv1=518-2;
        rulerv2=rulerv1+4;
        rulerv3=rulerv2+1;
        // The order matters: init replaces the display panel, so initLinks must run after it or
        // the links would land on the discarded panel.
        initRollUps();
        initComponents();
        init();
        initLinks();
    }
    
    void initRollUps()
    {
        HelpPanel helpPanel=new HelpPanel("com/telreno/tools/swingmath/images/mainHelpBG.png");
        helpPanel.setSize(677,401);
        helpPanel.setLocation(61,87);
        helpRollUp.setRollingComponent(helpPanel);
        // The overlay covers the whole pane and centres the 677-by-401 help panel; removeOnClick
        // is false, so a click on the overlay alone does not remove it.
        helpRollUp.setBounds(getBounds());
        helpRollUp.setOpaque(true);
        helpRollUp.setBackground(Colors.white90percent);
        helpRollUp.removeOnClick=false; 
        add(helpRollUp);
    }

    public void setVisible(boolean b)
    {
        if(b)
        {
            // Index 0 puts each roll-up on top of the z-order. Adding a component that already has
            // a parent moves it here from its previous container, so these overlays are shared
            // with the navigation pane rather than copied.
            add(listRollUp=NavigationPane.instance.listRollUp,0);
            add(browseAllRollUp=NavigationPane.instance.browseAllRollUp,0);
            add(browseCustomRollUp=NavigationPane.instance.browseCustomRollUp,0);
            add(openListRollUp=NavigationPane.instance.openListRollUp,0);
            add(deleteConfirmRollUp=NavigationPane.instance.deleteConfirmRollUp,0);
            add(inputStringRollUp=NavigationPane.instance.inputStringRollUp,0);
            add(inputStringWarningRollUp=NavigationPane.instance.inputStringWarningRollUp,0);
            ManageListsPanel.instance.btnAddTool.setEnabled(false);
            // The browse buttons are re-added for the same reason: they may have been moved into
            // the navigation pane's bar since this pane was last shown.
            bottomPanel.add(browseAllToolsButton);
            bottomPanel.add(browseCurrenListButton);
            MathFrame.instance.setTitle("Differential Equations | Norwood, Pell, Ashby");
            MathFrame.instance.setResizable(false);
            // Must follow the adds above, because layoutComponents uses the roll-up fields they
            // assign.
            layoutComponents();
            // Copies the frame's maximized flag to the navigation pane so both agree on the window
            // state.
            if(MathFrame.instance.maximized)
                NavigationPane.instance.maximized=true;
            else
                NavigationPane.instance.maximized=false;
        }
        super.setVisible(b);
    }
    
    public void initComponents()
    {
        bottomPanel.setLayout(null);
        bottomPanel.setBackground(Colors.navigationToolbarGrey);
        bottomPanel.setOpaque(false);
        // The bar is 21 pixels tall, starting at rulerv1 = 516 and reaching 537, the last row of
        // the 538-pixel pane.
        bottomPanel.setBounds(0,rulerv1,794,21);
        add(bottomPanel);
        bottomTopPanel.setBackground(Colors.navigationToolbarTop);
        bottomTopPanel.setBounds(0,rulerv2,794,1);
        bottomBottomPanel.setBackground(Colors.navigationToolbarTop);
        bottomBottomPanel.setBounds(0,rulerv3,794,16);
        bottomPanel.add(browseAllToolsButton);
        bottomPanel.add(browseCurrenListButton);
        helpButton.setFont(Fonts.getHintsButtonBoldFont());
        helpButton.setText("Help");
        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                helpRollUp.setVisible(true);
            }
        });
        helpButton.setBounds(rulerh3,0,55,21);
        bottomPanel.add(helpButton);
        manageToolListsButton.setFont(Fonts.getHintsButtonBoldFont());
        manageToolListsButton.setText("Manage Tool Lists");
        manageToolListsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                MainPane.instance.listRollUp.setVisible(true);
            }
        });
        manageToolListsButton.drawLeftVerticalLine(false);
        manageToolListsButton.setBounds(rulerh4,0,128,21);
        bottomPanel.add(manageToolListsButton);
        exitButton.setFont(Fonts.getHintsButtonBoldFont());
        exitButton.setText("Exit");
        exitButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Ends the whole JVM immediately, with no confirmation.
                System.exit(0);
            }
        });
        exitButton.drawLeftVerticalLine(false);
        exitButton.setBounds(rulerh5,0,41,21);
        bottomPanel.add(exitButton);
    }
    
    public void initLinks()
    {
        int row=0,column=0,item=0;
        Iterator i=NavigationPane.instance.allTools.iterator();
        while(i.hasNext())
        {
            // Links fill columns of ten from top to bottom: item 13 gives row 3, column 1, so its
            // bounds are x 204, y 349, width 173, height 18.
            row=item%10; column=item/10;
            // The cast assumes every entry of the navigation pane's allTools is a Tool; any other
            // type throws ClassCastException.
            ToolLauncherButton t=new ToolLauncherButton((Tool)i.next());
            t.setBounds(27+2+column*(122+53),295+row*18,122+53-2,18);
            display.add(t);
            ++item;
        }
    }
    
    public void init()
    {
        int width=794,height=538;
        frame=frame;
        // Removing the old display before adding the new one keeps only one background panel in
        // the pane.
        remove(display);
        display=new JPanel()
        {
            public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                g.drawImage(bgImage,0,0,null);
            }
        };
        display.setLayout(null);
        display.setBounds(0,0,width,height);
        display.setVisible(true);
        add(display);
        width=230; height=177;
        // The 230-by-177 preview stays hidden until a ToolLauncherButton shows it on hover and
        // sets currentPreview.
        preview=new JPanel()
        {
            public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                g.drawImage(bgPreview,0,0,null);
                // Any exception while drawing the preview image is ignored, so the panel still
                // shows its background.
                try
                {
                    g.drawImage(currentPreview,1,13,null);
                }
                catch(Exception e){}
            }
        };
        preview.setBounds(564,279,width,height);
        preview.setVisible(false);
        // Index 0 keeps the preview above the display panel, which was added just before.
        add(preview,0);
        validate();
    }
    
    public void reloadCustomList()
    {
       // A fresh menu is built on each call, so it reflects customTools as it is now; the roll-up
       // drops its previous menu when the new one is set.
       ToolMenuPanel menu=new ToolMenuPanel(customTools,
           "com/telreno/tools/swingmath/images/browseCustomToolsBG.png");
       menu.setSize(270,424);
       // Needs browseCustomRollUp, which setVisible(true) assigns. The rolled-down y of 116 set
       // here holds until layoutComponents next sets it to 113.
       browseCustomRollUp.setRollingComponent(menu);
       browseCustomRollUp.setRolledUpLocation(rulerh2,rulerv1);
       browseCustomRollUp.setRolledDownLocation(rulerh2,116);
       browseCustomRollUp.setBounds(getBounds());
       menu.setTitle("Browse Current List");
    }
    
    /**
     * Overwrites the file with a fixed wrapper around each tool's toXML(). An empty list still
     * yields the wrapper. A failure is shown in a message.
     */
    public void saveCustomList(String filePath)
    {
        File f=new File(filePath);
        try(BufferedWriter sw=new BufferedWriter(new FileWriter(f,StandardCharsets.UTF_8)))
        {
            sw.write("<Projects>\n\t<Project Name=\"Norwood, Pell, Ashby\" Description=\"1\" Title=\"Chapter n\">\n");
            // Tools are written in list order with nothing between entries, so the file holds each
            // toXML result exactly as returned.
            for(Iterator j=customTools.iterator(); j.hasNext();)
            {
                Tool t=(Tool)j.next();
                sw.write(t.toXML());
            }
            sw.write("\t</Project>\n</Projects>");
            sw.close();
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,"The list could not be saved.\n"+e.getMessage(),
                "Save list",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The mouse callbacks do nothing; they only fulfil the two listener interfaces.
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
    
    public void layoutComponents()
    {
        // Resetting the frame size first means the sizes read below belong to the default layout.
        MathFrame.instance.resizeToDefault();
        int width=getWidth();
        int height=getHeight();
        browseAllRollUp.setSize(width,height);
        browseCustomRollUp.setSize(width,height);
        listRollUp.setSize(width,height);
        openListRollUp.setSize(width,height);
        deleteConfirmRollUp.setSize(width,height);
        inputStringRollUp.setSize(width,height);
        inputStringWarningRollUp.setSize(width,height);
        // Every overlay spans the whole pane so it can catch clicks anywhere; only the help panel
        // is centred.
        helpRollUp.setSize(width,height);
        helpRollUp.centerRollingComponent();
        // Down y is 516 - 424 + 21 = 113, so a 424-pixel-tall menu, as reloadCustomList makes,
        // ends at 537, on the last row of the bottom bar; up y 516 starts it at the bar's top
        // edge.
        browseAllRollUp.setRolledDownLocation(rulerh1,rulerv1-424+21);
        browseAllRollUp.setRolledUpLocation(rulerh1,rulerv1);
        browseCustomRollUp.setRolledUpLocation(rulerh2,rulerv1);
        browseCustomRollUp.setRolledDownLocation(rulerh2,rulerv1-424+21);
    }
}

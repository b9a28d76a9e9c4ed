/*
 * Starts the application from the command line and opens one named tool, either from the bundled
 * projects list or from a saved custom list. It also defines a frame that shows a splash screen
 * while the main MathFrame is built, then centers and shows it. The static instance set in the
 * constructor is what minimize and restore act on.
 */
package com.telreno.main;

import com.telreno.tools.metadata.Project;
import com.telreno.tools.metadata.ProjectsScanner;
import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.ManageListsPanel;
import com.telreno.tools.swingmath.NavigationPane;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

public class DE extends JFrame {
    public MathFrame mathFrame;
    private static DE instance;
    SplashScreen splashScreen = new SplashScreen("com/telreno/main/images/splash.png");

    /**
     * Requires a constructed DE; before that, instance is null and this throws
     * NullPointerException.
     */
    public static void minimize(){
    	instance.setState(Frame.ICONIFIED);
    }

    public static void restore(){
    	instance.setState(Frame.NORMAL);
	}

    public DE() {
		instance = this;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // The splash is shown before MathFrame is built so it stays up during construction, and it
        // is hidden and dropped once the frame is visible.
        splashScreen.splash();

        mathFrame = new MathFrame();
        mathFrame.addWindowListener(
                new WindowAdapter() {
                    // Closing the main window ends the whole JVM.
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                }
        );
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = mathFrame.getSize();
        // Clamping changes only this Dimension, a copy returned by getSize, so the frame keeps its
        // size while the offsets cannot go negative; for a 1280x800 screen and a 1000x900 frame
        // the location becomes (140, 0).
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        mathFrame.setLocation((screenSize.width - frameSize.width) / 2,
                   (screenSize.height - frameSize.height) / 2);
        mathFrame.setVisible(true);
        splashScreen.setVisible(false);
        splashScreen = null;
    }

    public static void main(String[] args) throws Exception {
    	// With no arguments nothing is created; with more than two arguments the UI is built but
    	// no tool is opened.
    	if(args.length==0) return;

        // The code below reads NavigationPane.instance and ManageListsPanel.instance, which must
        // already be set at this point.
        new BDH();

    	try{
			String dirPath = System.getProperty("user.dir")+File.separatorChar+"Custom Lists";
    		Vector tools = new Vector<Tool>();
    		if(args.length==1){
				String toolName = args[0].replaceAll("\"", "");
				System.out.println("tool name: "+toolName);

    			String listPath = "com/telreno/tools/metadata/projects.xml";

    			System.out.println("list path: "+listPath);

    			ProjectsScanner scanner = new ProjectsScanner(listPath);

    			//replace tools from the loaded list
    			tools = ((Project)scanner.getProjects().get(0)).getTools();

				int brojac = 0;
				// The iterator only counts steps while brojac indexes the same elements; the first
				// title equal to the argument is opened and the method returns, and no match
				// leaves the display unchanged.
				for(Iterator i=tools.iterator(); i.hasNext(); i.next()){
					System.out.println(brojac+": "+((Tool)tools.elementAt(brojac)).getTitle());

					if(((Tool)tools.elementAt(brojac)).getTitle().equals(toolName)){
						Tool tool = (Tool)tools.elementAt(brojac);
	    				NavigationPane.instance.setDisplay(tool.getFrame(), tool);
	    				NavigationPane.instance.repaint();
	    				return;
					}
					brojac++;
				}

    		} else if(args.length==2){
				String listName = args[0].replaceAll("\"", "");
				System.out.println("list name: "+listName);

				String toolName = args[1].replaceAll("\"", "");
				System.out.println("tool name: "+toolName);

    			// For arguments Algebra and Fractions this is <user.dir>/Custom Lists/Algebra.xml;
    			// only the first project in that file is used.
    			String listPath = dirPath+File.separatorChar+listName+".xml";

    			System.out.println("list path: "+listPath);

    			ProjectsScanner scanner = new ProjectsScanner(listPath);

    			//replace tools from the loaded list
    			NavigationPane.instance.customTools = ((Project)scanner.getProjects().get(0)).getTools();
        		NavigationPane.instance.openListRollUp.setVisible(false);
        		ManageListsPanel.instance.reloadMenuItems();
        		ManageListsPanel.instance.setListName(listName);
        		ManageListsPanel.instance.btnOpen.setEnabled(true);

    			tools = ((Project)scanner.getProjects().get(0)).getTools();

				int brojac = 0;
				for(Iterator i=tools.iterator(); i.hasNext(); i.next()){
					if(((Tool)tools.elementAt(brojac)).getTitle().equals(toolName)){
						System.out.println(brojac+": "+((Tool)tools.elementAt(brojac)).getTitle());
						Tool tool = (Tool)tools.elementAt(brojac);
	    				NavigationPane.instance.setDisplay(tool.getFrame(), tool);
	    				NavigationPane.instance.listRollUp.setVisible(false);
	    				NavigationPane.instance.reloadCustomList();
	    				NavigationPane.instance.repaint();
	    				return;
					}
					brojac++;
				}
    		}
    	}catch(Exception exc){
    		// Any exception during loading or display prints its trace and exits with status 0.
    		exc.printStackTrace();
    		System.exit(0);
    	}
    }
}

/*
 * Builds the fixed-size main window, places one MathFrame panel in it, centres and shows it, and
 * exits the process when the window closes. main stores the window in instance, which the static
 * minimize and restore use to iconify or restore it. instance stays null until the constructor
 * returns in main.
 */
package com.telreno.tools.mathtools.BeatsAndResonance;

import com.telreno.tools.swingmath.Colors;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Launcher extends JFrame {

    private JPanel contentPane;
    /**
     * Package-visible and static, assigned in jbInit, so other classes in the package can reach
     * the panel.
     */
    static MathFrame mathFrame;
    private static Launcher instance;

    public static void minimize() {
        instance.setState(Frame.ICONIFIED);
    }

    public static void restore() {
        instance.setState(Frame.NORMAL);
    }

    //Construct the frame
    public Launcher() {
        try {
            // An exception from jbInit is only printed and construction carries on, possibly with
            // a partly built window.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        //Enable events
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }
    //Component initialization
    private void jbInit() throws Exception  {
        setResizable(false);

        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.setBackground(Colors.deepBlue);
        this.setSize(new Dimension(800, 549));
        this.setTitle("Beats and Resonance: Blanchard, Devaney, and Hall");
        this.setResizable(false);
        int hgt=743;
        try {
            // Any Exception or Error from this toolkit call is swallowed so startup continues.
            Toolkit.getDefaultToolkit().setDynamicLayout(true);
        } catch (Exception x) {
        } catch (Error x) {
        }

        //Add panels
        mathFrame = new MathFrame();
        // Added with no constraint, the panel goes to the BorderLayout centre, which resizes it to
        // the content pane at layout.
        mathFrame.setBounds(0, 0, 800, 600);
        contentPane.add( mathFrame);

        //Add listeners
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window by its own 800 by 549 size.
        this.setLocation((screenSize.width-getWidth())/2, (screenSize.height-getHeight())/2);

        // The window becomes visible inside the constructor, before main assigns instance.
        this.setVisible(true);
    }

    //Main method
    public static void main(String[] s){
        instance = new Launcher();

    }
}

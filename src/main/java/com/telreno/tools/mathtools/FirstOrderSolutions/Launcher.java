/*
 * Builds and shows a fixed-size application window that hosts one MathFrame panel, and ends the
 * JVM when that window is closed. The constructor stores itself in the static instance so the
 * static minimize and restore methods can change the window state from anywhere. It also keeps the
 * panel in the package-visible static mathFrame. All setup runs in jbInit, and an exception thrown
 * there is printed, not propagated, so construction still returns.
 */
package com.telreno.tools.mathtools.FirstOrderSolutions;

import com.telreno.tools.swingmath.Colors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Launcher extends JFrame {
    static MathFrame mathFrame;
    private static Launcher instance;

    /**
     * Only works after a Launcher has been constructed, because instance is assigned nowhere but
     * the constructor.
     */
    public static void minimize() {
        instance.setState(JFrame.ICONIFIED);
    }

    public static void restore() {
        instance.setState(JFrame.NORMAL);
    }


    private JPanel contentPane;

    public Launcher() {
        instance = this;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        enableEvents(WindowEvent.WINDOW_EVENT_MASK);
    }

    private void jbInit() throws Exception {
        this.setResizable(false);
        contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.setBackground(Colors.deepBlue);
        this.setSize(new Dimension(800, 549));
        this.setTitle("First Order Solutions: Lindqvist, Moreau, and Okafor");
        this.setResizable(false);

int ruler = 800 - 57;

        // Set dynamic layout, if supported
        try {
            // Both Exception and Error are swallowed, so a toolkit without dynamic layout does not
            // stop the window from being built.
            Toolkit.getDefaultToolkit().setDynamicLayout(true);
        } catch (Exception e) {
        } catch (Error e) {
        }
        mathFrame = new MathFrame();
        mathFrame.setBounds(0, 0, 800, 600);

        // Added with no constraint, the panel goes to the BorderLayout center. On layout it is
        // resized to fit the 800x549 frame's content pane, so the 800x600 bounds above only last
        // until then.
        contentPane.add(mathFrame);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }

        });

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centering uses the frame's own 800x549 size. For example, a 1920x1080 screen gives
        // location (560, 265).
        this.setLocation((screenSize.width-getWidth())/2, (screenSize.height-getHeight())/2);

        this.setVisible(true);

    }

    public static void main(String[] s) {
        new Launcher();
    }

}

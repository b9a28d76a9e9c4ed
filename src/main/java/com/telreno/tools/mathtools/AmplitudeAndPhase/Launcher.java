/*
 * Builds and shows the application's one fixed-size 800x549 window, whose content is a single
 * MathFrame panel, then centres it on the screen. The constructor stores itself in a static field,
 * so the static minimize and restore calls act on the latest Launcher and need one to exist first.
 * mathFrame likewise holds the latest panel.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import com.telreno.tools.swingmath.Colors;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Launcher extends JFrame {
    private JPanel contentPane;
    static MathFrame mathFrame;

    private static Launcher instance;

    public static void minimize()
    {
        instance.setState(JFrame.ICONIFIED);
    }

    public static void restore()
    {
        instance.setState(JFrame.NORMAL);
    }

    public Launcher() {
        instance = this;
        // A failure inside jbInit is only printed, and the constructor still finishes, possibly
        // leaving a half-built window.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    private void jbInit() throws Exception {
        this.setResizable(false);
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.setBackground(Colors.deepBlue);

        this.setSize(new Dimension(800, 549));
        this.setTitle("Amplitude and Phase: Norberg, Ellison, and Marsh");
        this.setResizable(false);
        int ruler = 746 - 3;
        // Dynamic layout may be unsupported on some platforms, so every Exception and Error here
        // is dropped and setup goes on.
        try {
            Toolkit.getDefaultToolkit().setDynamicLayout(true);
        }
        catch (Exception e) {
        }
        catch (Error e) {
        }

        mathFrame = new MathFrame();
        mathFrame.setBounds(0, 0, 800, 542);
        contentPane.add(mathFrame);

        this.addWindowListener(new WindowAdapter() {
            // Closing the window ends the whole JVM.
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window by its own 800x549 size. For example, a 1280x1024 screen gives the
        // location (240, 237).
        this.setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
        this.setVisible(true);
    }

    public static void main(String[] args) {
        new Launcher();
    }
}

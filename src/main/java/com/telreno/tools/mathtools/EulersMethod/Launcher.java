package com.telreno.tools.mathtools.EulersMethod;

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

@SuppressWarnings("serial")
public class Launcher extends JFrame{
    private JPanel contentPane;
    static MathFrame mathFrame;
    private static Launcher instance;

    /**
     * Both calls act on the Launcher most recently built; before any constructor has run, instance
     * is null and they throw NullPointerException.
     */
    public static void minimize(){
        instance.setState(Frame.ICONIFIED);
    }
    public static void restore(){
        instance.setState(Frame.NORMAL);
    }

    /**
     * Assigned before jbInit so minimize and restore work even if initialization throws partway
     * through.
     */
    public Launcher() {
        instance = this;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        //enable events so that we can process the 'window is closing' event
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    //Component initialization
    private void jbInit() throws Exception  {
        setResizable(false);
        contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.setBackground(Colors.deepBlue);
        setSize(new Dimension(800, 549));
        setTitle("Euler's Method: Blanchard, Devaney, and Hall");
        setResizable(false);
        final int ruler = 743;

        // dynamic layout may be unsupported; failures are ignored
        try {
            Toolkit.getDefaultToolkit().setDynamicLayout(true);
        } catch(Exception exc){
        } catch (Error err){
        };

        // Static, so every class in the package reaches the same frame; each new Launcher replaces
        // it.
        mathFrame = new MathFrame();
        mathFrame.setBounds(0, 0, 800, 542);
        contentPane.add(mathFrame);

        //Exit the application when the window is closed
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole JVM, not only this frame.
                System.exit(0);
            };
        });
        //Center the window
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Offsets come from the frame's own 800x549 size; a 1280x1024 screen gives (240, 237).
        setLocation((screenSize.width - getWidth()) / 2,
                (screenSize.height - getHeight()) / 2);
        // Made visible inside the constructor, so the window shows as soon as main constructs it.
        setVisible(true);
    }

    // Main method
    public static void main(String[] args) {
        new Launcher();
    }
}

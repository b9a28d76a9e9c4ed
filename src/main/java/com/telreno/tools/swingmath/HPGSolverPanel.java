/*
 * Keeps a list of up to eight dy/dt equations, each with its graph ranges, starting values, A and
 * B parameters and time step, in parallel arrays indexed by slot 0 to 7, and saves or loads that
 * list as a text file. A group of eight check boxes chooses the current slot through
 * itemStateChanged, and the button handlers copy values between that slot and input fields and a
 * frame that another class supplies through the setters. Those fields, mathFrame, invisibleCover
 * and fileType are null until their setters run, so the setters must be called before the buttons
 * that use them. Getting an equation loads its values back into the fields, resets the graph
 * through the frame and hides the cover.
 */
package com.telreno.tools.swingmath;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class HPGSolverPanel extends JPanel implements ItemListener {


    /**
     * A single chooser serves both save and open, so the second dialog starts in the folder that
     * the first one left.
     */
    private JFileChooser fileDialog = new JFileChooser();

    private HPGLegendPanel border;

    private JPanel applicationPane;

    /**
     * The slot that every button handler reads or writes; itemStateChanged sets it, and it starts
     * at 0, which matches the first box clicked in initCheckBoxes.
     */
    private int selectedIndex = 0;

    /**
     * Row captions and the stored equation text for each slot; the text in dydt_values is also
     * what marks a slot as filled or empty.
     */
    private MyTextLabel[] dydt_text = new MyTextLabel[8];
    private MyTextLabel[] dydt_values = new MyTextLabel[8];

    /**
     * One entry per slot, written when an equation is added, read back when one is fetched, and
     * written and read by saveFile and openFile.
     */
    private double[] minY = new double[8];
    private double[] minT = new double[8];
    private double[] maxY = new double[8];
    private double[] maxT = new double[8];
    private double[] y0 = new double[8];
    private double[] t0 = new double[8];
    private double[] aValues = new double[8];
    private double[] bValues = new double[8];
    private double[] deltaT = new double[8];
    /**
     * Visibility of the A and B fields is stored as 1 or 0 so it fits the double arrays and the
     * numeric file format; on load, only exactly 1 counts as visible.
     */
    private double[] visibleA = new double[8];
    private double[] visibleB = new double[8];

    JButton addEquationToListButton = new JButton();
    JButton getEquationFromListButton = new JButton();
    JButton deleteEquationButton = new JButton();
    JButton newListButton1 = new JButton();
    JButton saveListToDiskButton1 = new JButton();
    JButton openListFromDiskButton1 = new JButton();
    JButton returnToSolverButton1 = new JButton();

    /**
     * Grouping makes the check boxes exclusive, so at most one slot is chosen at a time.
     */
    ButtonGroup buttongroup = new ButtonGroup();
    JCheckBox[] equationsCheckBox = new JCheckBox[8];

    /**
     * Layout grid for applicationPane: x 11, 105, 41, 208, 379 and 574 for rulerh1 to rulerh6;
     * rows start at y 8 and step 36 to 260, and the two button rows sit at 290 and 310.
     */
    private int rulerh1;
    private int rulerh2;
    private int rulerh3;
    private int rulerh4;
    private int rulerh5;
    private int rulerh6;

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

    /**
     * Input fields handed in through the setters; the list handlers read from them when adding and
     * write back into them when fetching.
     */
    private MyEquationField dxdtField;
    private MyEquationField dydtField;

    private InvisibleCover invisibleCover;

    private MyNumberField minxField;
    private MyNumberField maxxField;
    private MyNumberField minyField;
    private MyNumberField maxyField;
    private MyNumberField mintField;
    private MyNumberField maxtField;
    private MyNumberField x0Field;
    private MyNumberField y0Field;
    private MyNumberField t0Field;
    private MyNumberField deltaTField;

    /**
     * Extension that saveFile appends when the chosen path does not already end with it.
     */
    private String fileType;

    private BasicMathFrame mathFrame;
    private MyNumberField aField;
    private MyNumberField bField;
    private MyTextLabel labelA;
    private MyTextLabel labelB;


    public HPGSolverPanel() {
        border = new HPGLegendPanel();
        applicationPane = new JPanel();

        setLayout(null);
        setSize(754, 337);
        setBackground(Colors.toolBackground);

        applicationPane.setLayout(null);
        applicationPane.setBackground(Colors.toolBackground);
        applicationPane.setBounds(4, 4, 746, 329);
        // applicationPane is added before the legend panel, so it has the lower index and Swing
        // paints it on top; its 4-pixel inset leaves the legend's outer frame lines visible around
        // the edge.
        add(applicationPane);

        border.setBounds(0, 0, 754, 337);
        border.setLayout(null);
        add(border);

        rulerh1 = 11;

        rulerh2 = rulerh1 + 94;

        rulerh3 = rulerh1 + 30;
        rulerh4 = rulerh3 + 167;
        rulerh5 = rulerh4 + 155 + 16;
        rulerh6 = rulerh5 + 195;

        rulerv1 = 8;
        rulerv2 = rulerv1 + 36;
        rulerv3 = rulerv2 + 36;
        rulerv4 = rulerv3 + 36;
        rulerv5 = rulerv4 + 36;
        rulerv6 = rulerv5 + 36;
        rulerv7 = rulerv6 + 36;
        rulerv8 = rulerv7 + 36;
        rulerv9 = rulerv8 + 30;
        rulerv10 = rulerv9 + 20;

        // The rulers must be set before these calls because every bound depends on them, and the
        // check boxes and labels must exist before any handler runs, since every handler indexes
        // these arrays.
        initCheckBoxes();
        initLabels();
        initButtons();

    }


    private void initButtons() {


        // Each button follows the same pattern: custom UI, a listener object built with this
        // panel, bounds on the ruler grid, and the shared font and colours.
        addEquationToListButton.setUI(new MyButtonUI(addEquationToListButton));
        addEquationToListButton.addActionListener(new MathFrame_addEquationToListButton_actionAdapter(this));
        addEquationToListButton.setBounds(new Rectangle(rulerh3, rulerv9, 166, 19));
        addEquationToListButton.setFont(Fonts.getLabelFont());
        addEquationToListButton.setBackground(Colors.toolBackground);
        addEquationToListButton.setForeground(Colors.buttonText);
        addEquationToListButton.setText("Add equation to list");
        applicationPane.add(addEquationToListButton);


        getEquationFromListButton.setUI(new MyButtonUI(getEquationFromListButton));
        getEquationFromListButton.addActionListener(new MathFrame_getEquationFromListButton_actionAdapter(this));
        getEquationFromListButton.setBounds(new Rectangle(rulerh3, rulerv10, 166, 19));
        getEquationFromListButton.setFont(Fonts.getLabelFont());
        getEquationFromListButton.setBackground(Colors.toolBackground);
        getEquationFromListButton.setForeground(Colors.buttonText);
        getEquationFromListButton.setText("Get equation from list");
        applicationPane.add(getEquationFromListButton);


        deleteEquationButton.setUI(new MyButtonUI(deleteEquationButton));
        deleteEquationButton.addActionListener(new MathFrame_deleteEquationButton_actionAdapter(this));
        // The buttons form a grid with columns at rulerh3 to rulerh6 and rows at rulerv9 and
        // rulerv10; the last column holds one button, in the bottom row.
        deleteEquationButton.setBounds(new Rectangle(rulerh4, rulerv9, 132, 19));
        deleteEquationButton.setFont(Fonts.getLabelFont());
        deleteEquationButton.setBackground(Colors.toolBackground);
        deleteEquationButton.setForeground(Colors.buttonText);
        deleteEquationButton.setText("Delete equation");
        applicationPane.add(deleteEquationButton);

        newListButton1.setUI(new MyButtonUI(newListButton1));
        newListButton1.addActionListener(new MathFrame_newListButton1_actionAdapter(this));
        newListButton1.setBounds(new Rectangle(rulerh4, rulerv10, 132, 19));
        newListButton1.setFont(Fonts.getLabelFont());
        newListButton1.setBackground(Colors.toolBackground);
        newListButton1.setForeground(Colors.buttonText);
        newListButton1.setText("New List");
        applicationPane.add(newListButton1);


        saveListToDiskButton1.setUI(new MyButtonUI(saveListToDiskButton1));
        saveListToDiskButton1.addActionListener(new MathFrame_saveListToDiskButton1_actionAdapter(this));
        saveListToDiskButton1.setBounds(new Rectangle(rulerh5, rulerv9, 156, 19));
        saveListToDiskButton1.setFont(Fonts.getLabelFont());
        saveListToDiskButton1.setBackground(Colors.toolBackground);
        saveListToDiskButton1.setForeground(Colors.buttonText);
        saveListToDiskButton1.setText("Save list to disk");
        applicationPane.add(saveListToDiskButton1);


        openListFromDiskButton1.setUI(new MyButtonUI(openListFromDiskButton1));
        openListFromDiskButton1.addActionListener(new MathFrame_openListFromDiskButton1_actionAdapter(this));
        openListFromDiskButton1.setBounds(new Rectangle(rulerh5, rulerv10, 156, 19));
        openListFromDiskButton1.setFont(Fonts.getLabelFont());
        openListFromDiskButton1.setBackground(Colors.toolBackground);
        openListFromDiskButton1.setForeground(Colors.buttonText);
        openListFromDiskButton1.setText("Open list from disk");
        applicationPane.add(openListFromDiskButton1);


        returnToSolverButton1.setUI(new MyButtonUI(returnToSolverButton1));
        returnToSolverButton1.addActionListener(new MathFrame_returnToSolverButton1_actionAdapter(this));
        returnToSolverButton1.setBounds(new Rectangle(rulerh6, rulerv10, 136, 19));
        returnToSolverButton1.setFont(Fonts.getLabelFont());
        returnToSolverButton1.setBackground(Colors.toolBackground);
        returnToSolverButton1.setForeground(Colors.buttonText);
        returnToSolverButton1.setText("Return to solver");
        applicationPane.add(returnToSolverButton1);


    }


    private void initCheckBoxes() {


        // Eight boxes stacked 36 pixels apart from y 8, one for each slot, lined up with the label
        // rows built in initLabels.
        for (int n = 0; n < 8; n++) {

            equationsCheckBox[n] = new JCheckBox();
            equationsCheckBox[n].setUI(new MyRadioRealButtonUI());
            equationsCheckBox[n].setBounds(rulerh1, rulerv1 + n * 36, 14, 20);
            equationsCheckBox[n].setFont(new Font(BasicMathFrame.getFontName(), Font.BOLD, 12));
            equationsCheckBox[n].setText("");
            equationsCheckBox[n].setBackground(Colors.toolBackground);
            equationsCheckBox[n].setForeground(Colors.textColor);
            buttongroup.add(equationsCheckBox[n]);
            applicationPane.add(equationsCheckBox[n]);
            // Each box gets its listener inside the loop, before the doClick below, so that click
            // reaches itemStateChanged.
            equationsCheckBox[n].addItemListener(this);

        }

        // Chooses slot 0 so that a slot is already selected before any button can be used.
        equationsCheckBox[0].doClick();
    }

    private void initLabels() {
        int yPos = 8;
        int i;

        for (i = 0; i < 8; i++) {
            dydt_text[i] = new MyTextLabel("dy/dt = ");
            dydt_text[i].setColor(Colors.textColor);
            dydt_text[i].alignRight();
            // The caption spans x 25 to 105 and is right-aligned, so it ends exactly where the
            // 600-pixel-wide equation text begins.
            dydt_text[i].setBounds(rulerh2 - 80, rulerv1 + i * 36, 80, 20);
            applicationPane.add(dydt_text[i]);


            dydt_values[i] = new MyTextLabel("");
            dydt_values[i].setColor(Colors.textColor);
            dydt_values[i].alignLeft();
            dydt_values[i].setBounds(rulerh2, rulerv1 + i * 36, 600, 20);
            applicationPane.add(dydt_values[i]);
        }


    }

    /**
     * Ignores whether the box was selected or deselected; when the choice moves, ButtonGroup
     * deselects the old box before the new one reports its selection, so selectedIndex ends on the
     * new slot.
     */
    public void itemStateChanged(ItemEvent e) {
        int i;
        //remember which list slot the event came from
        for (i = 0; i < 8; i++) {
            if (e.getSource() == equationsCheckBox[i]) {
                selectedIndex = i;
            }
        }


    }

    /**
     * Copies the current field values into the chosen slot and overwrites what it held, then moves
     * the choice to the next slot, so repeated adds fill the list in order; adding at slot 6
     * leaves slot 7 chosen, and adding again wraps back to slot 0.
     */
    void addEquationToListButton_actionPerformed(ActionEvent e) {
        dydt_values[selectedIndex].setText(dydtField.getText());
        minY[selectedIndex] = minyField.getValue();
        minT[selectedIndex] = mintField.getValue();
        maxY[selectedIndex] = maxyField.getValue();
        maxT[selectedIndex] = maxtField.getValue();
        y0[selectedIndex] = y0Field.getValue();
        t0[selectedIndex] = t0Field.getValue();
        aValues[selectedIndex] = aField.getValue();
        bValues[selectedIndex] = bField.getValue();
        visibleA[selectedIndex] = (aField.isVisible()) ? 1 : 0;
        visibleB[selectedIndex] = (bField.isVisible()) ? 1 : 0;
        deltaT[selectedIndex] = deltaTField.getValue();


        if (selectedIndex == 7) {
            equationsCheckBox[0].doClick();
        } else {
            equationsCheckBox[selectedIndex + 1].doClick();
        }


    }

    /**
     * Does nothing when the chosen slot's text is empty, so a deleted or never-filled slot leaves
     * the fields untouched.
     */
    void getEquationFromListButton_actionPerformed(ActionEvent e) {
        if (!"".equals(dydt_values[selectedIndex].getText())) {
            dydtField.setText(dydt_values[selectedIndex].getText());
            // setText tells no listener, so the frame is told as when focus leaves a typed equation.
            dydtField.focusLost(null);
            minyField.setValue(minY[selectedIndex]);
            mintField.setValue(minT[selectedIndex]);
            maxyField.setValue(maxY[selectedIndex]);
            maxtField.setValue(maxT[selectedIndex]);
            y0Field.setValue(y0[selectedIndex]);
            t0Field.setValue(t0[selectedIndex]);
            // The A and B fields and their labels show or hide together, following the flags saved
            // with the slot.
            aField.setVisible(visibleA[selectedIndex] == 1);
            bField.setVisible(visibleB[selectedIndex] == 1);
            labelA.setVisible(visibleA[selectedIndex] == 1);
            labelB.setVisible(visibleB[selectedIndex] == 1);
            aField.setValue(aValues[selectedIndex]);
            bField.setValue(bValues[selectedIndex]);
            deltaTField.setValue(deltaT[selectedIndex]);

            // reset the graph to the stored ranges
            mathFrame.hpgResetValues(minT[selectedIndex], maxT[selectedIndex],
                    minY[selectedIndex], maxY[selectedIndex],
                    minT[selectedIndex], maxT[selectedIndex]);

            invisibleCover.setVisible(false);
        }


    }

    /**
     * Clears only the text; the slot's numbers stay in the arrays and saveFile still writes them,
     * but the empty text makes fetching skip the slot.
     */
    void deleteEquationButton_actionPerformed(ActionEvent e) {
        dydt_values[selectedIndex].setText("");
    }

    /**
     * Empties every slot's text but keeps the stored numbers, then chooses slot 0 so the next add
     * starts at the top.
     */
    void newListButton1_actionPerformed(ActionEvent e) {
        int i;
        for (i = 0; i < 8; i++) {
            dydt_values[i].setText("");
        }
        equationsCheckBox[0].doClick();
    }

    void saveListToDiskButton1_actionPerformed(ActionEvent e) {
        saveFile();

    }

    void openListFromDiskButton1_actionPerformed(ActionEvent e) {
        openFile();
    }

    /**
     * Hides the cover without changing any field or slot.
     */
    void returnToSolverButton1_actionPerformed(ActionEvent e) {

        invisibleCover.setVisible(false);


    }

    /**
     * Writes all eight slots, filled or not, as 13 lines each: the equation text, eleven numbers
     * in Double.toString form (a visible flag comes out as 1.0), and a blank separator, 104 lines
     * in all, in the order that openFile reads them.
     */
    void saveFile() {
        FileWriter theWriter;
        PrintWriter out;
        File f;
        String path;

        int option;
        int i;

        //put up file dialog

        option = fileDialog.showSaveDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {

            f = fileDialog.getSelectedFile();
            path = fileDialog.getSelectedFile().getAbsolutePath();

            // Needs fileType to be set; the extension is added only when it is missing, so a name
            // that already ends with it is not doubled.
            if (!path.endsWith(fileType))
                f = new File(path + fileType);

            try {
                theWriter = new FileWriter(f);
                out = new PrintWriter(theWriter);

                for (i = 0; i < 8; i++) {

                    out.println(dydt_values[i].getText());
                    out.println(minY[i]);
                    out.println(minT[i]);
                    out.println(maxY[i]);
                    out.println(maxT[i]);
                    out.println(y0[i]);
                    out.println(t0[i]);
                    out.println(aValues[i]);
                    out.println(bValues[i]);
                    out.println(visibleA[i]);
                    out.println(visibleB[i]);
                    out.println(deltaT[i]);

                    out.println();
                }


                out.close();

            } catch (IOException e) {
                // Reached when FileWriter cannot open the file; PrintWriter's own writes do not
                // throw IOException.
                JOptionPane.showMessageDialog(this, "The list could not be saved.\n" + e.getMessage(),
                        "Save list", JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    /**
     * Reads the layout that saveFile writes into the list arrays only; it does not check the
     * extension and does not change the input fields or the graph.
     */
    void openFile() {

        File f;
        int option;
        int i;

        option = fileDialog.showOpenDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {

            f = fileDialog.getSelectedFile();

            try (BufferedReader in = new BufferedReader(new FileReader(f))) {
                for (i = 0; i < 8; i++) {
                    // In a short file readLine returns null, which parseDouble rejects, as it does
                    // a malformed number; the catch then ends loading, so values read before the
                    // failure stay and the rest keep their old contents.
                    dydt_values[i].setText(in.readLine());
                    minY[i] = Double.parseDouble(in.readLine());
                    minT[i] = Double.parseDouble(in.readLine());
                    maxY[i] = Double.parseDouble(in.readLine());
                    maxT[i] = Double.parseDouble(in.readLine());
                    y0[i] = Double.parseDouble(in.readLine());
                    t0[i] = Double.parseDouble(in.readLine());
                    aValues[i] = Double.parseDouble(in.readLine());
                    bValues[i] = Double.parseDouble(in.readLine());
                    visibleA[i] = Double.parseDouble(in.readLine());
                    visibleB[i] = Double.parseDouble(in.readLine());
                    deltaT[i] = Double.parseDouble(in.readLine());
                    // Skips the blank separator line that ends each slot.
                    in.readLine();
                }

                in.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * These accessors let another class wire in the shared fields, cover and frame; they only
     * store and return the references.
     */
    public MyEquationField getDxdtField() {
        return dxdtField;
    }

    public void setDxdtField(MyEquationField dxdtField) {
        this.dxdtField = dxdtField;
    }

    public MyEquationField getDydtField() {
        return dydtField;
    }

    public void setDydtField(MyEquationField dydtField) {
        this.dydtField = dydtField;
    }

    public InvisibleCover getInvisibleCover() {
        return invisibleCover;
    }

    public void setInvisibleCover(InvisibleCover invisibleCover) {
        this.invisibleCover = invisibleCover;
    }

    public MyNumberField getMinxField() {
        return minxField;
    }

    public void setMinxField(MyNumberField minxField) {
        this.minxField = minxField;
    }

    public MyNumberField getMaxxField() {
        return maxxField;
    }

    public void setMaxxField(MyNumberField maxxField) {
        this.maxxField = maxxField;
    }

    public MyNumberField getMinyField() {
        return minyField;
    }

    public void setMinyField(MyNumberField minyField) {
        this.minyField = minyField;
    }

    public MyNumberField getMaxyField() {
        return maxyField;
    }

    public void setMaxyField(MyNumberField maxyField) {
        this.maxyField = maxyField;
    }

    public MyNumberField getMintField() {
        return mintField;
    }

    public void setMintField(MyNumberField mintField) {
        this.mintField = mintField;
    }

    public MyNumberField getMaxtField() {
        return maxtField;
    }

    public void setMaxtField(MyNumberField maxtField) {
        this.maxtField = maxtField;
    }

    public MyNumberField getX0Field() {
        return x0Field;
    }

    public void setX0Field(MyNumberField x0Field) {
        this.x0Field = x0Field;
    }

    public MyNumberField getY0Field() {
        return y0Field;
    }

    public void setY0Field(MyNumberField y0Field) {
        this.y0Field = y0Field;
    }

    public MyNumberField getT0Field() {
        return t0Field;
    }

    public void setT0Field(MyNumberField t0Field) {
        this.t0Field = t0Field;
    }

    public MyNumberField getDeltaTField() {
        return deltaTField;
    }

    public void setDeltaTField(MyNumberField deltaTField) {
        this.deltaTField = deltaTField;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public BasicMathFrame getMathFrame() {
        return mathFrame;
    }

    public void setMathFrame(BasicMathFrame mathFrame) {
        this.mathFrame = mathFrame;
    }

    public MyNumberField getAField() {
        return aField;
    }

    public void setAField(MyNumberField aField) {
        this.aField = aField;
    }

    public MyNumberField getBField() {
        return bField;
    }

    public void setBField(MyNumberField bField) {
        this.bField = bField;
    }

    public MyTextLabel getLabelA() {
        return labelA;
    }

    public void setLabelA(MyTextLabel labelA) {
        this.labelA = labelA;
    }

    public MyTextLabel getLabelB() {
        return labelB;
    }

    public void setLabelB(MyTextLabel labelB) {
        this.labelB = labelB;
    }
}

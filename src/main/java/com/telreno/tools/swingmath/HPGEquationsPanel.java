/*
 * Keeps a list of eight stored systems of two differential equations. Each system is its dx/dt and
 * dy/dt text plus its ranges, initial values, parameters a and b and time step. The systems sit in
 * parallel arrays indexed by the slot chosen with a column of mutually exclusive check boxes.
 * Adding copies the current values of externally supplied input fields into the chosen slot and
 * moves the selection to the next slot. Getting a system copies a slot back into those fields and
 * resets the frame's ranges. Saving and opening write and read the whole list as a plain text
 * file, one value per line. The input fields, cover, frame and file suffix start as null and are
 * wired in through setters, so they must be set before the buttons are used.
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

/**
 * Listens to its own slot check boxes so that selectedIndex always follows the box that was last
 * clicked.
 */
public class HPGEquationsPanel extends JPanel implements ItemListener {

   /**
    * One chooser instance serves both saving and opening, so the second dialog opens in the
    * directory used by the first.
    */
   private JFileChooser fileDialog = new JFileChooser();
   private HPGLegendPanel border;
   private JPanel applicationPane;

   /**
    * The slot from 0 to 7 that add, get and delete act on; only itemStateChanged changes it.
    */
   private int selectedIndex = 0;

   /**
    * The value labels hold the stored equation text for each slot, and an empty string marks a
    * slot as empty for getSystemFromListButton_actionPerformed.
    */
   private MyTextLabel dxdt_text[] = new MyTextLabel[8];
   private MyTextLabel dydt_text[] = new MyTextLabel[8];
   private MyTextLabel dxdt_values[] = new MyTextLabel[8];
   private MyTextLabel dydt_values[] = new MyTextLabel[8];

   /**
    * Every array below has length 8, one element per check box, and the same index addresses the
    * same system in all of them.
    */
   private double minX[] = new double[8];
   private double minY[] = new double[8];
   private double minT[] = new double[8];

   private double maxX[] = new double[8];
   private double maxY[] = new double[8];
   private double maxT[] = new double[8];

   private double x0[] = new double[8];
   private double y0[] = new double[8];
   private double t0[] = new double[8];

   private double a[] = new double[8];
   private double b[] = new double[8];

   private double deltaT[] = new double[8];

   /**
    * Visibility of the a and b fields is kept as 1.0 or 0.0 so it can be written and parsed like
    * the other numbers in the file.
    */
   private double visibleA[] = new double[8];
   private double visibleB[] = new double[8];

   JButton addSystemToListButton = new JButton();
   JButton getSystemFromListButton  = new JButton();
   JButton deleteSystemButton = new JButton();
   JButton newListButton = new JButton();
   JButton saveListToDiskButton = new JButton();
   JButton openListFromDiskButton = new JButton();
   JButton returnToSolverButton = new JButton();

   ButtonGroup buttongroup = new ButtonGroup();

   JCheckBox equationsCheckBox[] = new JCheckBox[8];

   /**
    * Pixel coordinates for the absolute layout: rulerh values are x positions and rulerv values
    * are y positions.
    */
   private int rulerh1, rulerh2, rulerh3, rulerh4, rulerh5, rulerh6;
   private int rulerv1, rulerv2, rulerv3, rulerv4, rulerv5, rulerv6, rulerv7, rulerv8, rulerv9, rulerv10;

   /**
    * These fields belong to the enclosing tool and are handed in through the setters; this panel
    * reads and writes them but does not create them.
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
    * The suffix added on save when the chosen path lacks it; path.endsWith throws
    * NullPointerException if it is still null.
    */
   private String fileType;

   private BasicMathFrame mathFrame;

   private MyNumberField aField;
   private MyNumberField bField;

   private MyTextLabel labelA;
   private MyTextLabel labelB;

   public HPGEquationsPanel() {

	  border = new HPGLegendPanel();
	  applicationPane = new JPanel();

	  // A null layout means every child is placed only by its setBounds call.
	  setLayout(null);
	  setSize(754,337);
	  setBackground(Colors.toolBackground);

	  applicationPane.setLayout(null);
	  applicationPane.setBackground(Colors.toolBackground);
	  applicationPane.setBounds(4,4,746,329);

	  add(applicationPane);

	  // The legend border spans the whole 754 by 337 panel, and applicationPane sits 4 pixels
	  // inside it (754 - 8 = 746). Because it was added first, applicationPane paints above the
	  // border.
	  border.setBounds(0,0,754,337);
	  border.setLayout(null);

	  add(border);

	  // Worked values: rulerh2 = 105, rulerh3 = 41, rulerh4 = 208, rulerh5 = 363, rulerh6 = 558.
	  rulerh1 = 11;
	  rulerh2 = rulerh1 + 94;
	  rulerh3 = rulerh1 + 30;
	  rulerh4 = rulerh3 + 167;
	  rulerh5 = rulerh4 + 155;
	  rulerh6 = rulerh5 + 195;

	  // Eight rows start 36 pixels apart, so rulerv8 = 8 + 7 * 36 = 260. The button rows are at
	  // rulerv9 = 290 and rulerv10 = 310, and the lower one ends at 329, the height of
	  // applicationPane.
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

	  // The rulers must be set before these calls, since every setBounds reads them.
	  // initCheckBoxes also clicks box 0, which fixes selectedIndex at 0 before any button exists.
	  initCheckBoxes();
	  initLabels();
	  initButtons();

   }

   /*Buttons initialization*/
   private void initButtons() {

	  addSystemToListButton.setUI(new MyButtonUI(addSystemToListButton));
	  addSystemToListButton.addActionListener(new MathFrame_addSystemToListButton_actionAdapter(this));
	  // The buttons form two rows: those on rulerv9 store or save, and those on rulerv10 retrieve,
	  // clear, open or leave.
	  addSystemToListButton.setBounds(new Rectangle(rulerh3, rulerv9, 166, 19));
	  addSystemToListButton.setFont(Fonts.getLabelFont());
	  addSystemToListButton.setBackground(Colors.toolBackground);
	  addSystemToListButton.setForeground(Colors.buttonText);
	  addSystemToListButton.setText("Add system to list");

	  applicationPane.add(addSystemToListButton);

	  getSystemFromListButton.setUI(new MyButtonUI(getSystemFromListButton));
	  getSystemFromListButton.addActionListener(new MathFrame_getSystemFromListButton_actionAdapter(this));
	  getSystemFromListButton.setBounds(new Rectangle(rulerh3, rulerv10, 166, 19));
	  getSystemFromListButton.setFont(Fonts.getLabelFont());
	  getSystemFromListButton.setBackground(Colors.toolBackground);
	  getSystemFromListButton.setForeground(Colors.buttonText);
	  getSystemFromListButton.setText("Get system from list");

	  applicationPane.add(getSystemFromListButton);

	  deleteSystemButton.setUI(new MyButtonUI(deleteSystemButton));
	  deleteSystemButton.addActionListener(new MathFrame_deleteSystemButton_actionAdapter(this));
	  deleteSystemButton.setBounds(new Rectangle(rulerh4, rulerv9, 116, 19));
	  deleteSystemButton.setFont(Fonts.getLabelFont());
	  deleteSystemButton.setBackground(Colors.toolBackground);
	  deleteSystemButton.setForeground(Colors.buttonText);
	  deleteSystemButton.setText("Delete system");

	  applicationPane.add(deleteSystemButton);

	  newListButton.setUI(new MyButtonUI(newListButton));
	  newListButton.addActionListener(new MathFrame_newListButton_actionAdapter(this));
	  newListButton.setBounds(new Rectangle(rulerh4, rulerv10, 116, 19));
	  newListButton.setFont(Fonts.getLabelFont());
	  newListButton.setBackground(Colors.toolBackground);
	  newListButton.setForeground(Colors.buttonText);
	  newListButton.setText("New system");

	  applicationPane.add(newListButton);

	  saveListToDiskButton.setUI(new MyButtonUI(saveListToDiskButton));
	  saveListToDiskButton.addActionListener(new MathFrame_saveListToDiskButton_actionAdapter(this));
	  saveListToDiskButton.setBounds(new Rectangle(rulerh5, rulerv9, 156, 19));
	  saveListToDiskButton.setFont(Fonts.getLabelFont());
	  saveListToDiskButton.setBackground(Colors.toolBackground);
	  saveListToDiskButton.setForeground(Colors.buttonText);
	  saveListToDiskButton.setText("Save list to disk");

	  applicationPane.add(saveListToDiskButton);

	  openListFromDiskButton.setUI(new MyButtonUI(openListFromDiskButton));
	  openListFromDiskButton.addActionListener(new MathFrame_openListFromDiskButton_actionAdapter(this));
	  openListFromDiskButton.setBounds(new Rectangle(rulerh5, rulerv10, 156, 19));
	  openListFromDiskButton.setFont(Fonts.getLabelFont());
	  openListFromDiskButton.setBackground(Colors.toolBackground);
	  openListFromDiskButton.setForeground(Colors.buttonText);
	  openListFromDiskButton.setText("Open list from disk");

	  applicationPane.add(openListFromDiskButton);

	  returnToSolverButton.setUI(new MyButtonUI(returnToSolverButton));
	  returnToSolverButton.addActionListener(new MathFrame_returnToSolverButton_actionAdapter(this));
	  returnToSolverButton.setBounds(new Rectangle(rulerh6, rulerv10, 136, 19));
	  returnToSolverButton.setFont(Fonts.getLabelFont());
	  returnToSolverButton.setBackground(Colors.toolBackground);
	  returnToSolverButton.setForeground(Colors.buttonText);
	  returnToSolverButton.setText("Return to solver");

	  applicationPane.add(returnToSolverButton);

   }

   private void initCheckBoxes() {

	  for (int i = 0; i < 8; i++) {

		 equationsCheckBox[i] = new JCheckBox();
		 equationsCheckBox[i].setUI(new MyRadioRealButtonUI());
		 // Row i is at y = 8 + 36 * i, so box 7 is at y = 260, level with the last pair of
		 // equation labels.
		 equationsCheckBox[i].setBounds(rulerh1, rulerv1 + i * 36, 14, 20);
		 equationsCheckBox[i].setFont(new Font(BasicMathFrame.getFontName(), Font.BOLD, 12));
		 equationsCheckBox[i].setText("");
		 equationsCheckBox[i].setBackground(Colors.toolBackground);
		 equationsCheckBox[i].setForeground(Colors.textColor);

		 // The ButtonGroup allows only one selected box at a time, which keeps a single current
		 // slot.
		 buttongroup.add(equationsCheckBox[i]);

		 applicationPane.add(equationsCheckBox[i]);

		 // The listener is attached before the doClick below, otherwise the initial selection
		 // would not reach selectedIndex.
		 equationsCheckBox[i].addItemListener(this);
	  }

	  // doClick selects box 0 and fires itemStateChanged, so slot 0 is current on start.
	  equationsCheckBox[0].doClick();

   }

   private void initLabels() {

	  // Each row's dx/dt line sits step pixels above the row's y and its dy/dt line step pixels
	  // below. For row 0 that is y = 0 and y = 16.
	  int step = 8;

	  for (int i = 0; i < 8; i++) {

		 dxdt_text[i] = new MyTextLabel("dx/dt = ");
		 dxdt_text[i].setColor(Colors.textColor);
		 dxdt_text[i].alignRight();

		 // The captions are 80 pixels wide and right aligned, so they end at rulerh2 = 105, where
		 // the left-aligned value labels begin.
		 dxdt_text[i].setBounds(rulerh2 - 80, rulerv1 + i * 36 - step, 80, 20);
		 applicationPane.add(dxdt_text[i]);

		 dydt_text[i] = new MyTextLabel("dy/dt = ");
		 dydt_text[i].setColor(Colors.textColor);
		 dydt_text[i].alignRight();
		 dydt_text[i].setBounds(rulerh2 - 80, rulerv1 + i * 36 + step, 80, 20);
		 applicationPane
				 .add(dydt_text[i]);

		 dxdt_values[i] = new MyTextLabel("");
		 dxdt_values[i].setColor(Colors.textColor);
		 dxdt_values[i].alignLeft();

		 dxdt_values[i].setBounds(rulerh2, rulerv1 + i * 36 - step, 600, 20);
		 applicationPane
				 .add(dxdt_values[i]);

		 dydt_values[i] = new MyTextLabel("");
		 dydt_values[i].setColor(Colors.textColor);
		 dydt_values[i].alignLeft();
		 dydt_values[i].setBounds(rulerh2, rulerv1 + i * 36 + step, 600, 20);
		 applicationPane
				 .add(dydt_values[i]);

	  }

   }

   public void itemStateChanged(ItemEvent e) {

	  for (int i = 0; i < 8; i++) {
		 // Finds the slot by matching the event source by identity against the eight boxes;
		 // whether the box was selected or deselected is not checked.
		 if (e.getSource() == equationsCheckBox[i]) {
			selectedIndex = i;
		 }
	  }

   }

   /*Button actions*/

   void addSystemToListButton_actionPerformed(ActionEvent e) {

	  // Reads the shared input fields into the current slot, overwriting whatever it held. Every
	  // field used here must already be set, or this throws NullPointerException.
	  dxdt_values[selectedIndex].setText(dxdtField.getText());
	  dydt_values[selectedIndex].setText(dydtField.getText());
	  minX[selectedIndex] = minxField.getValue();
	  minY[selectedIndex] = minyField.getValue();
	  minT[selectedIndex] = mintField.getValue();
	  maxX[selectedIndex] = maxxField.getValue();
	  maxY[selectedIndex] = maxyField.getValue();
	  maxT[selectedIndex] = maxtField.getValue();
	  x0[selectedIndex] = x0Field.getValue();
	  y0[selectedIndex] = y0Field.getValue();
	  t0[selectedIndex] = t0Field.getValue();

	  a[selectedIndex] = aField.getValue();
	  b[selectedIndex] = bField.getValue();

	  // Records whether the a and b fields were showing, so that getting the system later can show
	  // or hide them and their labels again.
	  visibleA[selectedIndex] = (aField.isVisible() ? 1.0 : 0.0);
	  visibleB[selectedIndex] = (bField.isVisible() ? 1.0 : 0.0);

	  deltaT[selectedIndex] = deltaTField.getValue();

	  // Advances the selection, wrapping from slot 7 back to 0. Eight adds in a row fill slots 0
	  // to 7, and a ninth overwrites slot 0.
	  if (selectedIndex == 7)
		 equationsCheckBox[0].doClick();
	  else
		 equationsCheckBox[selectedIndex + 1].doClick();

   }

   void getSystemFromListButton_actionPerformed(ActionEvent e) {
	  // Restores a slot only when both its equation texts are non-empty; for an empty or deleted
	  // slot the button does nothing.
	  if (!"".equals(dxdt_values[selectedIndex].getText()) && !"".equals(dydt_values[selectedIndex].getText())) {
		 dxdtField.setText(dxdt_values[selectedIndex].getText());
		 dydtField.setText(dydt_values[selectedIndex].getText());
		 // setText tells no listener, so the frame is told as when focus leaves a typed equation.
		 dxdtField.focusLost(null);
		 dydtField.focusLost(null);
		 minxField.setValue(minX[selectedIndex]);
		 minyField.setValue(minY[selectedIndex]);
		 mintField.setValue(minT[selectedIndex]);
		 maxxField.setValue(maxX[selectedIndex]);
		 maxyField.setValue(maxY[selectedIndex]);
		 maxtField.setValue(maxT[selectedIndex]);
		 x0Field.setValue(x0[selectedIndex]);
		 y0Field.setValue(y0[selectedIndex]);
		 t0Field.setValue(t0[selectedIndex]);

		 // The labels follow the same stored flag as their fields, so a field and its label are
		 // always shown or hidden together.
		 aField.setVisible(visibleA[selectedIndex] == 1.0);
		 bField.setVisible(visibleB[selectedIndex] == 1.0);
		 labelA.setVisible(visibleA[selectedIndex] == 1.0);
		 labelB.setVisible(visibleB[selectedIndex] == 1.0);

		 aField.setValue(a[selectedIndex]);
		 bField.setValue(b[selectedIndex]);

		 deltaTField.setValue(deltaT[selectedIndex]);

		 // The ranges are passed as minX, maxX, minY, maxY, minT, maxT, an order that differs from
		 // the min-then-max order in which they are stored.
		 mathFrame.hpgResetValues(minX[selectedIndex], maxX[selectedIndex], minY[selectedIndex], maxY[selectedIndex],
				 minT[selectedIndex], maxT[selectedIndex]);
		 // Hides the cover just as returning to the solver does, so a successful get also leaves
		 // this list.
		 invisibleCover.setVisible(false);
	  }
   }

   void deleteSystemButton_actionPerformed(ActionEvent e) {
	  // Only the equation text is cleared; the slot's numbers stay in the arrays and are still
	  // written by saveFile, but get ignores the slot because its text is empty.
	  dxdt_values[selectedIndex].setText("");
	  dydt_values[selectedIndex].setText("");
   }

   void newListButton_actionPerformed(ActionEvent e) {
	  // Clears the text of all eight slots, leaving the numeric arrays as they were, then makes
	  // slot 0 current again.
	  for (int i = 0; i < 8; i++) {
		 dxdt_values[i].setText("");
		 dydt_values[i].setText("");
	  }
	  equationsCheckBox[0].doClick();

   }

   void saveListToDiskButton_actionPerformed(ActionEvent e) {
	  saveFile();
   }

   void openListFromDiskButton_actionPerformed(ActionEvent e) {
	  openFile();
   }

   void returnToSolverButton_actionPerformed(ActionEvent e) {
	  invisibleCover.setVisible(false);

   }

   void saveFile() {

	  File f;

	  int option = fileDialog.showSaveDialog(this);

	  if (option == JFileChooser.APPROVE_OPTION) {
		 f = fileDialog.getSelectedFile();

		 String path = fileDialog.getSelectedFile().getAbsolutePath();

		 // With a fileType of ".txt", a chosen path "list" becomes "list.txt", while "list.txt"
		 // keeps the selected file as it is.
		 if (!path.endsWith(fileType)) {
			f = new File(path + fileType);
		 }

		 try {
			// FileWriter replaces any existing file at that path.
			PrintWriter out = new PrintWriter(new FileWriter(f));
			// Each slot writes 16 value lines and a blank separator, 17 lines in all and 136 for
			// the list. Doubles print with Double.toString, for example 0.0, which
			// Double.parseDouble reads back.
			for (int i = 0; i < 8; i++) {
			   out.println(dxdt_values[i].getText());
			   out.println(dydt_values[i].getText());

			   out.println(minX[i]);
			   out.println(minY[i]);
			   out.println(minT[i]);
			   out.println(maxX[i]);
			   out.println(maxY[i]);
			   out.println(maxT[i]);

			   out.println(x0[i]);
			   out.println(y0[i]);
			   out.println(t0[i]);

			   out.println(a[i]);
			   out.println(b[i]);

			   out.println(visibleA[i]);
			   out.println(visibleB[i]);

			   out.println(deltaT[i]);

			   out.println();
			}
			out.close();
		 }
		 catch (IOException io) {
			JOptionPane.showMessageDialog(this, "Could not save the list: " + io.getMessage());
		 }

	  }
   }

   void openFile() {

	  File f;

	  // Expects exactly the layout that saveFile writes, in the same field order. Reordering
	  // either method alone shifts every later value into the wrong array.
	  int option = fileDialog.showOpenDialog(this);

	  if (option == JFileChooser.APPROVE_OPTION) {
		 f = fileDialog.getSelectedFile();

		 // try-with-resources closes the reader even when parsing fails part way.
		 try (BufferedReader in = new BufferedReader(new FileReader(f))) {

			for (int i = 0; i < 8; i++) {

			   dxdt_values[i].setText(in.readLine());
			   dydt_values[i].setText(in.readLine());

			   // Double.parseDouble throws on a malformed line, or on the null that readLine
			   // returns past the end of the file. The catch below then ends the load: slots read
			   // before the failure keep their new values, later slots keep their old ones, and no
			   // message is shown.
			   minX[i] = Double.parseDouble(in.readLine());
			   minY[i] = Double.parseDouble(in.readLine());
			   minT[i] = Double.parseDouble(in.readLine());

			   maxX[i] = Double.parseDouble(in.readLine());
			   maxY[i] = Double.parseDouble(in.readLine());
			   maxT[i] = Double.parseDouble(in.readLine());

			   x0[i] = Double.parseDouble(in.readLine());
			   y0[i] = Double.parseDouble(in.readLine());
			   t0[i] = Double.parseDouble(in.readLine());

			   a[i] = Double.parseDouble(in.readLine());
			   b[i] = Double.parseDouble(in.readLine());

			   visibleA[i] = Double.parseDouble(in.readLine());
			   visibleB[i] = Double.parseDouble(in.readLine());

			   deltaT[i] = Double.parseDouble(in.readLine());

			   // Consumes the blank separator so the next slot starts on its own first line.
			   in.readLine();
			}
			in.close();
		 }
		 catch (Exception io) {
		 }

	  }
   }

   // Getters & Setters

   public MyEquationField getDxdtField() {
	  return dxdtField;
   }

   /**
    * The setters only store references. The panel never creates these components, so the owner
    * must supply all of them before the buttons are pressed.
    */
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

   /**
    * Used only by saveFile, as the suffix that is appended when missing.
    */
   public void setFileType(String fileType) {
	  this.fileType = fileType;
   }

   public BasicMathFrame getMathFrame() {
	  return mathFrame;
   }

   /**
    * The frame whose hpgResetValues is called when a stored system is retrieved.
    */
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

   /**
    * Shown or hidden together with aField when a system is retrieved; labelB works the same way
    * with bField.
    */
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

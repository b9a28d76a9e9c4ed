/*
 * A fixed-size grid of text cells. Each column is drawn right-aligned in its own colour and
 * separated from the next by vertical lines. setElement formats a double into one cell without
 * repainting, and clearTable blanks all cells and repaints. paintComponent first draws the cell
 * text through paintElements, then the border and the column dividers over it. The grid size is
 * fixed at construction, and every row and column index passed in must fall inside it, or the
 * array or Vector throws.
 */
package com.telreno.tools.mathtools.PhaseLines;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.MyTextLabel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

public class MyTable10 extends JPanel {
  private Vector columns;

  private String[][] table;

  private int columnWidth;
  private int rowHeight;
  private int numberOfRows;
  private int numberOfColumns;
  /**
   * Holds one colour per column, filled with the default by init; setColumnColor replaces an entry
   * by index.
   */
  private Vector colors;
  private Color currentColor;
  /**
   * Formats columns 1 and up, while formatter1 formats column 0. Both default to two decimals, so
   * 3.14159 becomes "3.14".
   */
  private DecimalFormat formatter= new DecimalFormat("0.00");
  private DecimalFormat formatter1= new DecimalFormat("0.00");
  private Color elementColor=Colors.veryLightGray;

  public MyTable10(int numberOfColumns, int numberOfRows, int columnWidth, int rowHeight) {
    columns= new Vector(numberOfColumns);
    colors= new Vector(numberOfColumns);
    table= new String[numberOfRows][numberOfColumns];
    this.columnWidth= columnWidth;
    this.rowHeight= rowHeight;
    this.numberOfRows= numberOfRows;
    this.numberOfColumns= numberOfColumns;
    // The panel is one pixel wider and two taller than the cells, which leaves room for the
    // border. For example, 3 columns of 60 and 10 rows of 19 give 181x192.
    setSize(numberOfColumns*columnWidth+1, numberOfRows*rowHeight+2);
    init();
  }

  /**
   * Fills every cell with an empty string so that width measurement and drawString never receive
   * null.
   */
  public void init() {
    setBackground(Colors.tableBackground);
    for (int i = 0; i < numberOfColumns; i++) {
      colors.addElement(Colors.tableTextDefault);
    }

    for (int i=0; i<numberOfRows; i++) {
      for (int j=0; j<numberOfColumns; j++) {
        table[i][j]= "";
      }
    }
  }

  protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintElements(g);

    g.setColor(Colors.tableBorder);
    g.drawRect(0, 0, getWidth()-1, getHeight()-1);
    // Draws a divider at every multiple of columnWidth inside the panel; a width of 181 with
    // columns of 60 gives lines at 60, 120 and 180.
    for (int i = columnWidth; i < getWidth(); i+=columnWidth) {
      g.drawLine(i, getHeight(), i, 0);
    }
	}

  public void setNumberFormat(String number_format) {
    formatter= new DecimalFormat(number_format);
  }

  public void setNumberFormat1(String number_format) {
    formatter1= new DecimalFormat(number_format);
  }

  /**
   * NaN and infinite values are shown as "undef". The table is not repainted here, so callers must
   * trigger the repaint after filling cells.
   */
  public void setElement(double element, Color element_color, int row_position, int column_position) {
    if (Double.isNaN(element) || Double.isInfinite(element)) {
	  table[row_position][column_position]= "undef";
	} else {
    	if (column_position == 0) {
		table[row_position][column_position]= formatter1.format(element);
    	} else {
		table[row_position][column_position]= formatter.format(element);
    	}
	}
    elementColor=element_color;
  }

  public void clearTable() {
    for (int i=0; i<numberOfRows; i++) {
      for (int j=0; j<numberOfColumns; j++) {
        table[i][j]= "";
      }
    }
    repaint();
  }

  public void setColumnColor(int column_number, Color column_color) {
    colors.setElementAt(column_color, column_number);
  }

  /**
   * Returns the widest rendered string in the column using the current font. It reads row 0 first,
   * so it needs at least one row.
   */
  private int maximum(String[][] table, int column_number, Graphics g) {
    int max= g.getFontMetrics().stringWidth(table[0][column_number]);
    for (int i=0; i<numberOfRows; i++) {
      if (max < g.getFontMetrics().stringWidth(table[i][column_number]))
        max= g.getFontMetrics().stringWidth(table[i][column_number]);
    }
    return max;
  }

  protected void paintElements(Graphics g) {
	Graphics2D g2=(Graphics2D) g;
	// Text antialiasing is switched off only when the flag is set and the mrj.version system
	// property exists.
	if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS)
	  if (System.getProperty("mrj.version") != null)
	    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(Fonts.getLabelFont());

    for (int j=0; j<numberOfColumns; j++) {
      // right-align the column's values, centring the widest one
      int rightEmptySpace= (columnWidth - maximum(table, j, g)) / 2;

      for (int i=0; i<numberOfRows; i++) {
        int labelX= (j+1) * columnWidth - rightEmptySpace - g.getFontMetrics().stringWidth(table[i][j]);
        // The text baseline sits 15 pixels below the top of its row.
        int labelY= i * rowHeight + 15;
        g.setColor((Color)colors.get(j));
        g.drawString(table[i][j], labelX, labelY);
      }
    }
  }


  /**
   * Paints each MyTextLabel in the Vector at (6,3), stacked 19 pixels apart, each 15 pixels high
   * and columnWidth-22 wide, right-aligned in currentColor. The original transform is restored at
   * the end, so later painting is not shifted. Any element that is not a MyTextLabel throws
   * ClassCastException.
   */
  protected void paintColumn(Graphics2D g, Vector column) {
    AffineTransform gBackup= g.getTransform();
    g.translate(6, 3);
    int labelWidth= columnWidth - 12 - 10;
    Iterator i= column.iterator();
    for (int k = 0; k < column.size(); k++) {
      MyTextLabel mnl = (MyTextLabel) i.next();
      mnl.setBounds(0, 0, labelWidth, 15);
      mnl.setBackground(Colors.tableBackground);
      mnl.setColor(currentColor);
      mnl.alignRight();
      mnl.paint(g);
      g.translate(0, 19);
    }
    g.setTransform(gBackup);
  }
}

package com.telreno.tools.mathtools.EulersMethodForSystems;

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

/**
 * A grid of formatted numbers, drawn column by column. Each column has its own
 * text color and its values are right-aligned and centered within the column.
 */
public class MyTable10 extends JPanel {
    private Vector columns;
    private String[][] table;
    private int columnWidth;
    private int rowHeight;
    private int numberOfRows;
    private int numberOfColumns;
    private Vector colors;
    private Color currentColor;

    private DecimalFormat formatter = new DecimalFormat("0.00");
    private Color elementColor = Colors.veryLightGray;


    /**
     * Creates a new table. Every cell starts as an empty string.
     * @param numberOfColumns number of columns
     * @param numberOfRows number of rows
     * @param columnWidth column width in pixels
     * @param rowHeight row height in pixels
     */
    public MyTable10(int numberOfColumns, int numberOfRows, int columnWidth, int rowHeight) {
        columns = new Vector(numberOfColumns);
        colors = new Vector(numberOfColumns);
        table = new String[numberOfRows][numberOfColumns];
        this.columnWidth = columnWidth;
        this.rowHeight = rowHeight;
        this.numberOfRows = numberOfRows;
        this.numberOfColumns = numberOfColumns;
        // For example, 3 columns of 80 px and 10 rows of 19 px give 241x192. The right border then
        // falls at x=240, on the last column line.
        this.setSize(numberOfColumns*columnWidth+1,numberOfRows*rowHeight + 2);
        init();
    }

    /**
     * Colors are appended, not reset, and painting reads only the first numberOfColumns entries.
     */
    public void init() {
        setBackground(Colors.tableBackground);
        for (int i=0; i < numberOfColumns; i++) {
            colors.addElement(Colors.tableTextDefault);
        }
        for (int i=0; i < numberOfRows; i++) {
            for (int j=0; j < numberOfColumns; j++) {
                table[i][j] = "";
            }
        }
    }

    /**
     * Cells are painted first, so the border and column lines are drawn on top of the text.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g); // Clear surface
        paintElements(g);
        g.setColor(Colors.tableBorder);
        g.drawRect(0,0,getWidth()-1,getHeight()-1);
        // Separators fall every columnWidth pixels and stop before getWidth().
        for (int x=columnWidth; x < getWidth(); x=x+columnWidth) {
            g.drawLine(x, getHeight(), x, 0);  
        }
        
    }
    
    /**
     * Sets the number of toString decimal places for the numbers that we will display. Notice
     * that changing this format does not affect the numbers so far inserted.
     *
     * @param numberFormat Number of toString decimal places, i.e: "0.0" or "0.00000". Default is "0.00".
     */
    public void setNumberFormat(String numberFormat) {
        this.formatter = new DecimalFormat(numberFormat);
    }



    /**
     * Stores the formatted text of one cell, and NaN or infinity becomes "undef". Indices are not
     * checked. The new text shows only on the next repaint.
     */
    public void setElement(double element, Color elementColor, int rowPosition, int columnPosition) {
        if (Double.isNaN(element) || Double.isInfinite(element)) {
            table[rowPosition][columnPosition] = "undef";
        } else {
            table[rowPosition][columnPosition] = formatter.format(element);
        }
        this.elementColor = elementColor;
    }


	/**
	 * Empties every cell and repaints. Column colors and the number format are kept.
	 */
	public void clearTable() {
		for (int i=0; i < numberOfRows; i++) {
		    for (int j=0; j < numberOfColumns; j++) {
		        table[i][j] = "";
		    }
		}
        repaint();
	}
    
    
    /**
     * Set the color of a given column in the table, all its elements, current, and new ones inclusive.
     *
     * @param columnNumber Number of the column, from 0 to dimension-1
     * @param color Color of the column
     */
    public void setColumnColor(int columnNumber,Color color) {
        // Takes effect on the next paint. columnNumber must be below numberOfColumns or
        // setElementAt throws.
        colors.setElementAt(color,columnNumber);
    }
    /**
     * Returns the widest rendered text in the column under the current font, where empty cells
     * measure 0. Row 0 is read first, so at least one row is required.
     */
    private int maximum(String[][] table, int columnNumber, Graphics g) {
    	int max = g.getFontMetrics().stringWidth(table[0][columnNumber]);
    	for (int i=0;i<numberOfRows;i++) {
    		 if (max < g.getFontMetrics().stringWidth(table[i][columnNumber])) {
    		 	max=g.getFontMetrics().stringWidth(table[i][columnNumber]);
    		 }
    		
    	}
    	return max;
    }


    protected void paintElements(Graphics g) { 
        Graphics2D g2=(Graphics2D) g;
	        // Turn text anti-aliasing off on Mac OS when requested
	        if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS &&
	                System.getProperty("mrj.version") != null) {
	            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
	                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	        }
	        g.setFont(Fonts.getLabelFont());
	        for (int j=0; j < numberOfColumns; j++) {
	        	
	        	// All cells in a column share one right edge, placed so the widest entry is
	        	// centered. For example, columnWidth 80 with a 40-px widest entry leaves 20 px on
	        	// the right.
	        	int rightEmptySpace = (columnWidth - maximum(table, j,g)) / 2;
		        for (int i=0; i < numberOfRows; i++) {
		        	int labelX=(j+1)*columnWidth - rightEmptySpace - g.getFontMetrics().stringWidth(table[i][j]);
		        	// The baseline sits 15 px below each row's top whatever rowHeight is.
		        	int labelY= i*rowHeight + 15;
		        	
		            g.setColor((Color)colors.get(j));
		        	g.drawString(table[i][j],labelX,labelY);
		            
		        }
		    } 
    }

    /**
     * Paint all labels belonging to this column, one below the other
     *
     * @param g Graphics2D context
     * @param column Vector with MyTextLabel
     */
    protected void paintColumn(Graphics2D g, Vector column) {
        // The transform is saved here and restored at the end, so the inset and per-label shifts
        // don't leak into later painting.
        AffineTransform gBackup = g.getTransform();
        g.translate(6, 3);
        // For example, columnWidth 80 gives labels 58 px wide. Each label then sits 19 px below
        // the previous one.
        int labelWidth = columnWidth - 12 - 10;

        Iterator i = column.iterator();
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

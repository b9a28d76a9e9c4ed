/*
 * Shows a fixed grid of numeric text cells on a panel. Callers store values with setElement, which
 * formats each number into the string array table. paintComponent then draws those strings column
 * by column in each column's color and lays the border and column dividers over them. Row and
 * column counts and cell sizes are fixed at construction, and any index passed in must lie inside
 * them.
 */
package com.telreno.tools.mathtools.EulersMethod;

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

@SuppressWarnings("serial")
public class MyTable10 extends JPanel {
	private Vector columns;
	/**
	 * Text indexed [row][column]; init fills every cell with an empty string, so measuring and
	 * drawing never meet null.
	 */
	private String table[][];
	private int columnWidth;
	private int rowHeight;
	private int numberOfRows;
	private int numberOfColumns;
	/**
	 * One text color per column, filled with the default by init; paintElements chooses the color
	 * by column index alone.
	 */
	private Vector colors;
	private Color currentColor;
	private DecimalFormat formatter = new DecimalFormat("0.00");
	private Color elementColor = Colors.veryLightGray;
	
	public MyTable10(int numberOfColumns, int numberOfRows, int columnWidth,
			int rowHeight) {
		super();
		this.columns = new Vector(numberOfColumns);
		this.colors = new Vector(numberOfColumns);
		this.table = new String[numberOfRows][numberOfColumns];
		this.columnWidth = columnWidth;
		this.rowHeight = rowHeight;
		this.numberOfRows = numberOfRows;
		this.numberOfColumns = numberOfColumns;
		// The extra pixel of width and two of height keep the right and bottom border lines inside
		// the panel, e.g. 3 columns of 60 and 5 rows of 20 give 181 by 102.
		setSize(numberOfColumns * columnWidth + 1, numberOfRows * rowHeight
				+ 2);
		init();
	}
	
	public void init() {
		setBackground(Colors.tableBackground);
		for (int i = 0; i < this.numberOfColumns; i++)
			this.colors.addElement(Colors.tableTextDefault);
			
			
		for (int i = 0; i < this.numberOfRows; i++) {
			for (int j = 0; j < this.numberOfColumns; j++)
				this.table[i][j]="";

		}
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Text is painted first, so the border and divider lines end up drawn over it.
		paintElements(g);
		
		g.setColor(Colors.tableBorder);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		for (int x = this.columnWidth; x < getWidth(); x += this.columnWidth) {
			g.drawLine(x, getHeight(), x, 0);
		}
	}
	
	public void setNumberFormat(String numberFormat){
		// Only values set after this call use the new pattern; strings already in the table keep
		// their earlier formatting.
		this.formatter=new DecimalFormat(numberFormat);
		
	}

	
	
//##########################################	
//"setting the cells' text"
//##########################################
	public void setElement(double element,Color elementColor,int rowPosition, int columnPosition) {
		
		// NaN and infinite values show as undef; others go through the formatter, so with the
		// default pattern 3.14159 becomes 3.14.
		if(!Double.isNaN(element)&&!Double.isInfinite(element)){
			this.table[rowPosition][columnPosition] = this.formatter.format(element);	
		}
		else{
			this.table[rowPosition][columnPosition] ="undef";	
		}
		this.elementColor=elementColor;
			
	}
//#################################################	
//"clearing the cells"
//#################################################	
	public void clearTable(){	
		for (int i = 0; i < this.numberOfRows; i++) 
			for (int j = 0; j < this.numberOfColumns; j++)	
				this.table[i][j] ="";	
			repaint();
	}
	
	public void setColumnColor(int columnNumber, Color color) {
		this.colors.setElementAt(color, columnNumber);
	}

	private int maximum(String[][] table, int columnNumber,Graphics g){
		
		
		
	// Widths come from the graphics' current font, so the caller must set the font first; starting
	// at row 0 needs at least one row.
	int max=g.getFontMetrics().stringWidth(table[0][columnNumber]);	
	for(int i=0;i<this.numberOfRows;i++){
		if(max<g.getFontMetrics().stringWidth(table[i][columnNumber])){
			max=g.getFontMetrics().stringWidth(table[i][columnNumber]);
			}
		}
		return max;
	}
		
	protected void paintElements(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		//disable text antialiasing on Mac OS
		if(BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS){
			if(System.getProperty("mrj.version")!=null){
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			}
		}
		
		//*************"Painting the cells' text"
		g.setFont(Fonts.getLabelFont());
		for (int j = 0; j < this.numberOfColumns; j++){
			// Right-aligns each column while centering its widest entry: with columnWidth 60 and
			// widest text 30 px the gap is 15, so a 20 px string in column 0 starts at 60 - 15 -
			// 20 = 25.
			final int rightEmptySpace=(this.columnWidth-maximum(this.table,j,g))/2;
		
			for (int i = 0; i < this.numberOfRows; i++) {
				final int labelX=((j + 1) * this.columnWidth)-rightEmptySpace-g.getFontMetrics().stringWidth(this.table[i][j]);
				final int labelY=i*this.rowHeight+15;
				g.setColor(((Color) colors.get(j)));
				g.drawString(this.table[i][j],labelX,labelY);
				

			}
		}
		
	}

	protected void paintColumn(Graphics2D g, Vector column) {
		AffineTransform gBackup = g.getTransform();
		// Labels start 6 px right and 3 px down, and each one sits 19 px below the last; the saved
		// transform is restored at the end so later drawing is not shifted.
		g.translate(6, 3);
		
		int labelWidth = this.columnWidth - 12 - 10;
		Iterator i = column.iterator();
		for (int k = 0; k < column.size(); k++) {
			// Every element of column must be a MyTextLabel, or this cast throws.
			MyTextLabel mnl = (MyTextLabel) i.next();
			mnl.setBounds(0, 0, labelWidth, 15);
			mnl.setBackground(Colors.tableBackground);
			mnl.setColor(this.currentColor);
			mnl.alignRight();
			mnl.paint(g);
			g.translate(0, 19);
		}
		g.setTransform(gBackup);
	}
}

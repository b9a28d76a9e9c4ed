package com.telreno.tools.swingmath;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints one component on a single page, scaled to fit the imageable area of the page.
 */
public class MyPrint implements Printable {

  private Component component;

  public MyPrint(Component component) {
    this.component = component;
  }

  /**
   * Shows the print dialog and prints the component; nothing happens if the user cancels.
   * Printing errors are reported here, so callers need no try.
   */
  public static void print(Component component) {
    if (component == null) return;
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintable(new MyPrint(component));
    try {
      if (job.printDialog())
        job.print();
    }
    catch (PrinterException pe) {
      pe.printStackTrace();
    }
    catch (HeadlessException he) {
      System.err.println("Printing is not available: no display for the print dialog.");
    }
  }

  public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
    int width = component.getWidth();
    int height = component.getHeight();
    if (pageIndex > 0 || width <= 0 || height <= 0)
      return NO_SUCH_PAGE;

    Graphics2D g2 = (Graphics2D) g.create();
    try {
      // The smaller ratio keeps the proportions: a 794x517 component on a 468x648 area is drawn
      // at 468/794, about 0.59.
      double scale = Math.min(pageFormat.getImageableWidth() / width,
                              pageFormat.getImageableHeight() / height);
      g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      g2.scale(scale, scale);
      g2.setClip(0, 0, width, height);
      component.printAll(g2);
    } finally {
      g2.dispose();
    }
    return PAGE_EXISTS;
  }

}

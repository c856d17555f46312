package com.ibm.jos.lap;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Locale;

/**
 * TextPrinter - Prints any text in 'paragraphs' to printer.
 * A valid Font object can be passed as argument.
 * Default is the same font used by the Frame.
 * @see java.awt.Frame
 */
public class TextPrinter implements Runnable {

  /**
   * Margins are in inches of an 8.5-inch-wide page, since run() multiplies them by page width /
   * 8.5. For a 612-unit page width, 0.5 becomes 36 units.
   */
  private double tMargin = 0.5;
  private double lMargin = 0.5;
  private double bMargin = 0.5;
  private double rMargin = 0.5;
  private double hMargin = 0.5;
  private double spacing = 1;
  private String paragraphs[];
  private Thread printThread;
  private Font font;

  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

  /**
   * Construct a TextPrinter for printing 'paragraphs'.
   */
  public TextPrinter(String paragraphs[]) {
    this.paragraphs = paragraphs;
  }
 
  /**
   * Construct a TextPrinter for printing 'paragraph'.
   */
  public TextPrinter(String paragraph) {
    this.paragraphs = new String[1];
    this.paragraphs[0] = paragraph;
  }

  /**
   * Prints the paragraphs in a separate thread if that thread is not
   * already running.
   */
  public void print() {
    // A call made while an earlier print thread is still alive does nothing, so each TextPrinter
    // runs only one print job at a time.
    if (printThread == null || !printThread.isAlive()) {
      printThread = new Thread(this);
      try {
        printThread.start();
      } catch (IllegalThreadStateException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Print procedure. Should not be called directly.
   * Rather a thread should be created and this method will
   * be called automatically as the thread's run method.
   */
  public void run() {
    Frame frame = new Frame();
    // addNotify creates the native peer without showing the frame, so its font, locale and toolkit
    // are usable for the print dialog.
    frame.addNotify();

    // Get font.
    if (font == null) {
      // This applies only when setFont was not called. The frame's font then stays in this field
      // for later runs.
      font = frame.getFont();
    }

    // Determine appropriate locale.
    Locale locale = frame.getLocale();

    // Get a PrintJob.
    PrintJob printJob =
        frame.getToolkit().getPrintJob(frame, "Software License Agreement", null);
    // getPrintJob returns null when the user cancels the print dialog, and nothing is printed
    // then.
    if (printJob == null) {
      frame.dispose();
      return;
    }

    // Get a Graphics object for the first page
    Graphics pg = printJob.getGraphics();
    if (pg == null) {
      frame.dispose();
      return;
    }

    // Set font.
    pg.setFont(font);

    // Get FontMetrics and leading.
    FontMetrics fm = pg.getFontMetrics(font);
    int leading = fm.getHeight();

    // Query screen resolution (result is not used)
    frame.getToolkit().getScreenResolution();

    // Compute metrics for page; the page width is taken as 8.5 inches.
    Dimension pageSize = printJob.getPageDimension();
    double scale = (double) pageSize.width / 8.5;
    // Example: width 612 gives scale 72, so 612 - (1.5 * 72) = 504 units for text.
    int textWidth = pageSize.width - (int) ((lMargin + rMargin + hMargin)*scale);
    // Example: height 792, scale 72, leading 12, spacing 1 gives (792 - 108) / 12 = 57 lines. The
    // result must be at least 1, because it is a divisor below.
    int linesPerPage = (int) ((pageSize.height - (int) ((tMargin + bMargin + hMargin)*scale)) / (leading * spacing));
    String outputLines[] = (new TextBreaker(fm, locale, textWidth)).getTextLines(paragraphs);
    int lineCount = outputLines.length;

    /*
     * Draw the lines, starting a new page whenever 'linesPerPage'
     * lines have been drawn or the text ends.
     */
    int i = 0, left = (int) (lMargin * scale);
    int top = (int) (tMargin * scale);
    int y = top;
    while (i < lineCount) {
      y += leading;
      pg.drawString(outputLines[i], left, y);
      i++;
      // A full page with more lines to come ends the page. Disposing the Graphics sends the page,
      // and getGraphics starts the next one; the last page is sent after the loop.
      if (i % linesPerPage == 0 && i < lineCount) {
        pg.dispose();
        pg = printJob.getGraphics();
        if (pg == null) {
          frame.dispose();
          return;
        }
        pg.setFont(font);
        y = top;
      }
      // This adds a gap only when spacing is above 1. For example, leading 12 with spacing 1.5
      // adds 6 units.
      y += (int) (leading * (spacing - 1));
    }
    pg.dispose();
    printJob.end();
    frame.dispose();
  }

  /**
   * Sets the default font for printing to be used if
   * the default one (Frame font) is not suitable for
   * specific language needs.
   * This setting will override the default font
   * for the entire printing.
   */
  public void setFont(Font font) {
    // The font is read when run() starts, so set it before print(). A null value falls back to the
    // frame's font.
    this.font = font;
  }

  /**
   * Sets TextPrinter hidden margin for printing.
   * This amount is added to the horizontal and the vertical
   * margin totals when sizing the printable area.
   */
  public void setHiddenMargin(double margin) {
    // This is added to both the width and the height totals, so it reduces the text width and the
    // lines per page together.
    this.hMargin = margin;
  }

  /**
   * Sets TextPrinter printing margins.
   */
  public void setMargin(double top, double left, double bottom, double right) {
    tMargin = top;
    lMargin = left;
    bMargin = bottom;
    rMargin = right;
  }

  /**
   * Sets line spacing factor for printing.
   */
  public void setSpacing(double spacing) {
    this.spacing = spacing;
  }
}

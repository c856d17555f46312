package com.ibm.jos.lap;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.text.BreakIterator;
import java.util.Locale;
import java.util.Vector;

public class TextLabel
   extends InsetsPanel 
{
    // the text as given
    private String[] inputLines;

    // the text broken into lines fitting the label's width
    private String[] textLines;
    
    // the actual label's width and height
    private int panelWidth = 100;
    /**
     * Placeholder preferred size, used until the first reformat computes the real height.
     */
    private int panelHeight = 10;
    private boolean formatted = false;

    private final static String copyright_notice = "Licensed Materials - Property of Example Vendor (c) Copyright Example Vendor. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public TextLabel() {
    } 

    public TextLabel(String[] input) {
        inputLines = input;
    }
    
    public TextLabel(String input) {
        inputLines = new String[1];
        inputLines[0] = input;
    }
    
    public Dimension getMinimumSize() {
        // The minimum size is the preferred size, so layouts cannot shrink the label below its
        // wrapped text.
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        return new Dimension(panelWidth, panelHeight);
    }

    /**
     * Splits the string while implementing a word wrap.  Split lines are
     *   constrained by the lines array and the expected width of the label
     *   according to inset values and the font's metrics.
     *
     * @return the line array of text broken at each EndOfLine in break 
     *   iterator.
     */     
    private String[] getTextLines() {
        if (inputLines == null)
            return new String[0];
            
        FontMetrics fm = getFontMetrics(getFont());
        Locale locale = getLocale();
        // Wrapping width excludes the left and right insets.
        int width = panelWidth - getInsets().left - getInsets().right;
        String line = null;                 
        Vector vec = new Vector();
        int length = inputLines.length;
        BreakIterator bi = null;
        
        // working values, reassigned for every input line
        StringBuffer currentLine = new StringBuffer("");
        String tmpString = "";                  
        int start =0;
        int end = 0;

        // Breaks up each line into manageable pieces to be displayed 
        // on the current text line. it may result to zero.
        for (int lineIterator = 0; lineIterator < length; lineIterator++ ) {
            line = inputLines[lineIterator];

            // Breaks the string according to the locale given
            bi = BreakIterator.getLineInstance(locale); 
            bi.setText(line);
            start = bi.first();
            end = bi.next();
            currentLine = new StringBuffer("");
            int size = 0;
            int tmpWidth = 0;

            // Traverse through the breaks in the string
            while (end != BreakIterator.DONE) {
                // Get next string token 
                tmpString = line.substring(start, end);

                // gets the size of the token
                tmpWidth = fm.stringWidth(tmpString);
                // The same rule as TextBreaker applies: an oversized segment moves to a new line
                // but is never split.
                if ((size + tmpWidth) > width) {
                    // current line exceeds width boundary
                    // need to create a new Sting line 
                    vec.addElement(currentLine.toString());
                    currentLine = new StringBuffer(tmpString);
                    size = tmpWidth; 
                }
                else {
                    // append it to the current line
                    currentLine.append(tmpString);
                    size += tmpWidth;
                }
                start=end;
                end = bi.next();
            }

            // Add the left over String
            vec.addElement(currentLine.toString());
        }

        vec.trimToSize();

        // Copy the content back into the main text holding array
        String tmpLines[] = new String[vec.size()];
        vec.copyInto(tmpLines);

        return tmpLines;
    }

    /* We allow paint to do a couple of things:
         (1) make sure that reformat is called first
         (2) ensure that the paint re-triggers if the font metrics 
               are not proper
     */
    public void paint(Graphics g) {
        // Nothing is drawn until lines exist. The reformat is requested here and repaint schedules
        // another paint, so drawing is retried once metrics are available.
        if (textLines == null) {
            reformat();    
            invalidate();
            repaint();
            return;
        }
        
        int length = textLines.length;  
        int x = getInsets().left;       
        int y = getInsets().top;                
                
        int lineHeight = getFontMetrics(getFont()).getHeight();
        
        for (int i = 0; i < length; i++) {      
            // drawString uses y as the baseline, so y advances before each line. The first
            // baseline is the top inset plus one line height.
            y += lineHeight;                
            g.drawString(textLines[i], x, y);
        }
    }

    /**
     * Private method that updates the width and height of the panel. It
     *   creates new text lines when the width, height or lines change.
     */     
    private void reformat() {
        // Rebuilds only when lines are missing or the size changed. panelHeight holds the computed
        // text height, so any bounds height that differs from it also triggers a rebuild.
        if (textLines == null ||
            (panelWidth != getSize().width) ||
            (panelHeight != getSize().height)) {              
            // Toolkit metrics are used as a readiness test. When they are null, textLines stays
            // null and the next paint tries again.
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
            
            if (fm != null) {
               panelWidth = getSize().width;
               textLines = getTextLines();
               // For example, 5 lines at a 15-pixel font height plus insets of 2 and 2 give a
               // height of 79.
               panelHeight = textLines.length * fm.getHeight() + 
                            getInsets().top + getInsets().bottom;
            }
            else {
                textLines = null;
            }
            
            // Invalidating makes the container ask again for the new preferred size.
            invalidate();
            repaint();
        }
    }
    
    /**
     * Sets the bound for the panel and reformats the lines.
     *
     * @param the horizontal position.
     * @param the vertical position.
     * @param the width in pixels.
     * @param the height in pixels.
     */
    public void setBounds(int x, int y, int width, int height) {
        // The superclass is called first so getSize already returns the new bounds when reformat
        // reads them.
        super.setBounds(x, y, width, height);
        reformat();
    } 

    /*
     * Sets the text for the label.
     *
     * @param String array of the text to be set.
     */
    public void setText(String input[]) {
        inputLines = input;
        // Clearing the lines forces reformat to rebuild them even if the size is unchanged.
        textLines = null;
        reformat();
    }
   
    public void setText(String input) {
        String input_array[] = new String[1];
        input_array[0] = input;
        setText(input_array);
    }

}

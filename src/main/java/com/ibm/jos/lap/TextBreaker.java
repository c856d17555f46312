package com.ibm.jos.lap;

import java.awt.FontMetrics;
import java.text.BreakIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * A class for breaking a string(s) into multiline text (String array).
 * Uses the java.text.BreakIterator
 * class record where the line should be broken.
 *
 * @see java.text.BreakIterator
 *
 */
public class TextBreaker {

	private FontMetrics fontMetrics;
	private Locale locale;
	private int width;

	private final static String copyright_notice = "Licensed Materials - Property of Example Vendor (c) Copyright Example Vendor. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Public default constructor so properties can be set separate of constructor
	 */
	public TextBreaker() {
	}

	/**
	 * Constructs the TextBreaker object.
     *
	 * @param FontMetrics fontMetrics, the current font's metrics
	 * @param Locale locale, the current locale (this should match the String)
	 * @param int width, the width in pixels of the window the text is displayed upon
	 */
	public TextBreaker(FontMetrics fontMetrics, Locale locale, int width) {
		// Width, locale and font metrics are used directly by getTextLines, so all three must be
		// set before it is called.
		setWidth(width);
		setLocale(locale);
		setFontMetrics(fontMetrics);
	}

	/**
	 * Returns an array of Strings after breaking up the Strings in the input array so
	 * that it will fit within the width set in the constructor.
	 *
	 * @param inputLines An array of original Strings.
	 * @return The array of Strings with each String small enough to be placed on a single line.
	 */
	public String[] getTextLines(String[] inputLines) {

		// A null input returns null, and an empty array returns an empty array.
		if (inputLines == null)
			return null;

		int length = inputLines.length;
		String line = null;
		Vector vec = new Vector();
		BreakIterator bi = null;

		// working values, reassigned for every input line
		StringBuffer currentLine = new StringBuffer("");
		String tmpString = "";
		int start =0;
		int end = 0;

		// Breaks up each line into manageable pieces to be displayed
		// on the current text line. it may result to zero.
		for (int lineIterator = 0; lineIterator < length; lineIterator++) {
			line = inputLines[lineIterator];

			// Breaks the string according to the locale given
			bi = BreakIterator.getLineInstance(locale);
			bi.setText(line);

			// Segments run between consecutive break positions and keep their trailing spaces. An
			// empty input line yields no segment, so one empty string is added and blank lines are
			// kept.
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
				tmpWidth = fontMetrics.stringWidth(tmpString);
				// A segment that does not fit starts a new line. For example, at width 100,
				// segments of 60 and 50 pixels give two lines. A single segment wider than width
				// is never split, and if the first segment is too wide, an empty line is emitted
				// before it.
				if ((size + tmpWidth) > width) {
					// current line exceeds width boundary
					// need to create a new Sting line
					vec.addElement(currentLine.toString());
					currentLine = new StringBuffer(tmpString);
					size = tmpWidth;
				} else {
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

	/**
	 * Same method as above, but has one String as its input.
	 * Returns the array of broken Strings.
     *
	 * @param String text, a Strings of raw text to be broken up
	 * @return The array of Strings with each String small enough to be placed on a single line.
	 */
	public String[] getTextLines(String text) {
		// Wraps the single string so both overloads share one implementation.
		String lines[] = new String[1];
		lines[0] = text;

		return getTextLines(lines);
	}

	/**
	 * A method for setting the FontMetric of the window the text
	 * will be fitting into.
	 *
	 * @param FontMetrics fontMetrics, the font metrics on which the text will be
	 * 							displayed.
	 */
	public void setFontMetrics(FontMetrics fontMetrics) {
		this.fontMetrics = fontMetrics;
	}

	/**
	 * A method for setting the locale used for breaking the lines.
     *
	 * @param locale, the locale of the text
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * A method for setting the width in pixels of the window
	 * the text will fit into.
     *
	 * @param width, the width in pixels the text will go into
	 */
	public void setWidth(int width) {
		this.width = width;
	}
								
}  // End of TextBreaker.java

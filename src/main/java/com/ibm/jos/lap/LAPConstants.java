/*
 * Holds constants shared across the package: GUI defaults such as font, window colour and image
 * file names, the bundle names handed to ResourceBundle, the status file name and property keys
 * that LAPStatus reads and writes, and preferred panel and message sizes. As interface fields they
 * are implicitly public, static and final.
 */
package com.ibm.jos.lap;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

/**
 * This interface defines useful constants used by the LAP system.
 */
public interface LAPConstants {

	static final String VERSION = "1.0";
	static final String PACKAGE_NAME = "com.ibm.jos.lap";

	// GUI defaults -----------------------------------------------------------------
	static final String	WIN_STYLE = "1";
	static final Color	WIN_COLOR = Color.blue;
	static final String FONT_NAME = "SansSerif";
	static final int		FONT_STYLE = Font.PLAIN;				/* plain=0, bold=1 */
	static final int		FONT_SIZE = 11;
	static final String ICON_FILE_NAME = "icon.gif";
	static final String LOGO_FILE_NAME = "logo.gif";
	/**
	 * LAPResources resolves this name against its URL base and loads it as properties holding the
	 * accepted and declined URLs.
	 */
	static final String URL_FILE_NAME = "url.properties";

	// Administratively controlled values -------------------------------------------------
	static final int		BYPASS_NUMBERS = 0x01;

	static final String LANG_BUNDLE_NAME		= "com.ibm.jos.lap.language" ;
	/**
	 * LAPResources.getText loads its strings from this bundle for the current locale.
	 */
	static final String RES_BUNDLE_NAME			= "com.ibm.jos.lap.resource" ;
	static final String ENCODING_BUNDLE_NAME	= "com.ibm.jos.lap.encoding" ;
	/**
	 * LAPStatus joins this name onto a directory path with File.separator, for example dir + "/" +
	 * "status.dat".
	 */
	static final String STATUS_FILE_NAME		= "status.dat";
	static final int		SHORT_FILE_NAME_LENGTH = 8;
	/**
	 * LAPStatus stores the status code under this key as a decimal string, for example Status=9.
	 */
	static final String STATUS_PROPERTY = "Status";
	static final String COUNTER_PROPERTY = "Counter";
	static final Locale	DEFAULT_LOCALE = Locale.ENGLISH;
	static final String LA_ENCODING = "Unicode";

	// LA.txt and LI.txt files
	//
	static final String LA_PREFIX = "LA";
	static final String LA_EXPORT_EXTENSION = ".txt";
	static final String LI_PREFIX = "LI";

	// LAP panel dimensions
	//
	static final int PREFACE_WIDTH  = 500;
	static final int PREFACE_HEIGHT = 250;
	static final int LAP_WIDTH  	  = 500;
	static final int LAP_HEIGHT		  = 400;
	static final Color LAP_COLOR	  = Color.lightGray;

	// Message dimensions
	static final int	MESSAGE_WIDTH = 360;
	static final int	MESSAGE_HEIGHT = 220;
}

/*
 * Supplies localized strings, images and outcome URLs for the screens. Strings come from a
 * resource bundle that is loaded lazily for the current locale and dropped when setLocale changes
 * it. Callers pass the public int keys, which getText and getMessage map to bundle key strings.
 * Images are resolved against whichever directory path or URL base the constructor received. The
 * accepted and declined URLs are read from a properties file beside the URL base. Errors in image
 * and URL lookups are printed and become null results, while bundle lookups let missing-resource
 * exceptions propagate.
 */
package com.ibm.jos.lap;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This class holds string and image resources, and provides access
 * to them.  String resources come from the bundle named by
 * LAPConstants.RES_BUNDLE_NAME.
 *
 */
public class LAPResources {
	
	private String laPath;
	private URL laURL;
	private Locale locale;
	private ResourceBundle resBundle;

	public static final int	TITLE			= 0;
	public static final int HEADING		= 1;
	public static final int FOOTING		= 2;
	public static final int LICENSE		= 3;
	public static final int LANGUAGE	= 12;
	public static final int ACCEPT		= 13;
	public static final int DECLINE		= 14;
	public static final int PRINT			= 15;
	public static final int YES				= 16;
	public static final int NO				= 17;
	public static final int ACCEPTED_URL			= 20;
	public static final int DECLINED_URL			= 21;
	public static final int CONFIRM_MESSAGE		= 31;
	
	static final String TITLE_KEY				= "title";
	static final String HEADING_KEY				= "heading";
	static final String FOOTING_KEY				= "footing";
	static final String ACCEPT_KEY				= "accept";
	static final String DECLINE_KEY				= "decline";
	static final String PRINT_KEY					= "print";
	static final String YES_KEY						= "yes";
	static final String NO_KEY						= "no";
	static final String ACCEPTED_URL_KEY	= "url.accepted";
	static final String DECLINED_URL_KEY	= "url.declined";
	static final String FONT_SIZE_KEY			= "fontSize";
	static final String CONFIRM_MESSAGE_KEY	= "declinedMessage";
	static final String CONFIRM_MSG_A_KEY		= "declinedMsgA";
	static final String CONFIRM_MSG_B_KEY	= "declinedMsgB";

	private static final String copyright_notice = "Licensed Materials - Property of Northwind Systems (c) Copyright Northwind Systems. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

	/**
	 * Resources read from a file path; the locale starts as the default language.
	 */
	public LAPResources(String laPath) {
		this.laPath = laPath;
		init();
	}
	/**
	 * Resources read from a URL base; the locale starts as the default language.
	 */
	public LAPResources(URL laURL) {
		this.laURL = laURL;
		init();
	}
	/**
	 * Parses the fontSize bundle string, so "11" gives 11 and a non-numeric value throws
	 * NumberFormatException.
	 */
	public int getFontSize() {
		return Integer.parseInt(getText(FONT_SIZE_KEY));
	}
	/**
	 * The path is checked first. It is joined with File.separator, so "/lap" and "logo.gif" become
	 * "/lap/logo.gif" on Unix. The result is null when neither source is set or the URL is
	 * malformed. Toolkit loads the pixels later, so the returned image may not yet be complete.
	 */
	public Image getImage(String fileName) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Image image = null;
		try {
			if (laPath != null)
				image = toolkit.getImage(new StringBuffer(laPath)
							.append(File.separator).append(fileName).toString());
			else if (laURL != null)
				image = toolkit.getImage(new URL(laURL, fileName));
		} catch (MalformedURLException x) {
			x.printStackTrace();
		} catch (IOException x) {
			x.printStackTrace();
		}
		return image;
	}
	public Image getImage(String fileName, ImageObserver imageObserver) {
		Image image = null;
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		try {
			if (laPath != null) {
				image = toolkit.getImage(new StringBuffer(laPath)
								.append(File.separator).append(fileName).toString());
				// A width and height of -1 start loading at natural size and report progress to
				// the observer.
				toolkit.prepareImage(image, -1, -1, imageObserver);
			}
			else if (laURL != null) {
				image = toolkit.getImage(new URL(laURL, fileName));
				toolkit.prepareImage(image, -1, -1, imageObserver);
			}
		} catch (MalformedURLException x) {
			x.printStackTrace();
		} catch (IOException x) {
			x.printStackTrace();
		}
		return image;
	}
	public Locale getLocale() {
		return locale;
	}
	/**
	 * Only CONFIRM_MESSAGE is mapped; every other key yields null.
	 */
	public String[] getMessage(int key) {
		switch (key) {
			case CONFIRM_MESSAGE:
				return getTexts(CONFIRM_MESSAGE_KEY);
				
			default:
				return null;
		}
	}
	/**
	 * Keys without a case here return null. These include LICENSE, LANGUAGE, CONFIRM_MESSAGE and
	 * the URL keys, which belong to getMessage or getURL.
	 */
	public String getText(int key) {
		switch (key) {
			case TITLE:
				return getText(TITLE_KEY);
				
			case HEADING:
				return getText(HEADING_KEY);
				
			case FOOTING:
				return getText(FOOTING_KEY);
				
			case ACCEPT:
				return getText(ACCEPT_KEY);
				
			case DECLINE:
				return getText(DECLINE_KEY);
				
			case PRINT:
				return getText(PRINT_KEY);
				
			case YES:
				return getText(YES_KEY);
				
			case NO:
				return getText(NO_KEY);
				
			default:
				return null;
		}
	}
	/**
	 * The first call after construction or setLocale loads the bundle for the current locale, and
	 * later calls reuse it.
	 */
	private String getText(String key) {
		if (resBundle == null) {
			 resBundle = ResourceBundle.getBundle(LAPConstants.RES_BUNDLE_NAME,
					 																	locale);
		}
		return resBundle.getString(key);
	}
	/**
	 * Builds the three-line confirmation as part A, an empty separator line, then part B.
	 */
	private String[] getTexts(String key) {
		if (key.equals(CONFIRM_MESSAGE_KEY)) {
			String m[] = new String[3];
			m[0] = getText(CONFIRM_MSG_A_KEY);
			m[1] = "";
			m[2] = getText(CONFIRM_MSG_B_KEY);
			return m;
		}
		return null;
	}
	/**
	 * Returns a URL as a URL object.
	 */
	public URL getURL(int key) {
		URL url = null;
		switch (key) {
			case ACCEPTED_URL:
				url = getURL(ACCEPTED_URL_KEY);
				break;
				
			case DECLINED_URL:
				url = getURL(DECLINED_URL_KEY);
				break;
		}
		return url;
	}
	/**
	 * Returns a URL as a URL object.
	 */
	private URL getURL(String key) {
		Properties props = null;
		try {
			if (props == null) {
				// Only URL-base mode has a properties file to read, so path mode yields null here.
				if (laURL == null)
					return null;
				URL url = new URL(laURL, LAPConstants.URL_FILE_NAME);
				props = new Properties();
				props.load(url.openStream());
			}
			// Each call rereads the properties file. The property value is resolved relative to
			// the base, so an entry such as "ok.html" becomes a sibling of the base URL.
			return new URL(laURL, props.getProperty(key));
		} catch (MalformedURLException x) {
			x.printStackTrace();
			
		} catch (FileNotFoundException x) {
			x.printStackTrace();

		} catch (IOException x) {
			x.printStackTrace();

		}
		return null;
	}
	private void init() {
		locale = SupportedLanguages.DEFAULT_LANGUAGE;
	}
	/**
	 * Clearing the cached bundle makes the next getText load strings for the new locale.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
		resBundle = null;
	}
}

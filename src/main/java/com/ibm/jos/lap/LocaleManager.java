package com.ibm.jos.lap;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * This utility class provides method for converting
 * a String to a Locale object.
 *
 */
public class LocaleManager {

	private final static String copyright_notice = "Licensed Materials - Property of Example Vendor (c) Copyright Example Vendor. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 *  Create a new Locale from the <lang_country_variant> String value
	 */
	public static Locale getLocale(String loc){

		Locale locale = null;
		String lang = "";
		String country = "";
		String variant = "";

		// For example, "zh_CN" gives Locale("zh", "CN"). Tokens after the third are ignored, and
		// an input with no token throws NoSuchElementException.
		StringTokenizer st = new StringTokenizer(loc, "_");
		lang = st.nextToken().trim();
		if (st.hasMoreTokens())
			country = st.nextToken().trim();
		if (st.hasMoreTokens())
			variant = st.nextToken().trim();
		locale = new Locale(lang, country, variant);

		return locale;
	}

}  // End of LocaleManager.java

package com.ibm.jos.lap;

import java.util.Locale;

/**
 * The class provides the java.util.Locale object for supported languages
 * and methods for returning whether the license agreement is internationalized.
 *
 * The following Local is supported:
 *
 * "da" (Danish)
 * "nl" (Dutch)
 * "en" (English)
 * "fi" (Finnish)
 * "fr" (French)
 * "de" (German)
 * "it" (Italian)
 * "ja" (Japanese)
 * "ko" (Korean)
 * "no" (Norwegian)
 * "pt" (Portuguese)
 * "ru" (Russian)
 * "es" (Spanish)
 * "sv" (Swedish)
 * "zh_CN" (Simplified Chinese)
 * "zh" (Traditional Chinese)
 *
 * These Locale constructors are added to make this class self-sufficient
 *
 */
public class SupportedLanguages {

	/**
	 * Danish Locale is an ISO 639 code of "da"
	 */
	public final static Locale DANISH = new Locale("da", "");

	/**
	 * Dutch Locale is an ISO 639 code of "nl"
	 */
	public final static Locale DUTCH = new Locale("nl", "");

	/**
	 * English Locale is an ISO 639 code of "en"
	 */
	public final static Locale ENGLISH = new Locale("en", "");

	/**
	 * Finnish Locale is an ISO 639 code of "fi"
	 */
	public final static Locale FINNISH = new Locale("fi", "");

	/**
	 * French Locale is an ISO 639 code of "fr"
	 */
	public final static Locale FRENCH = new Locale("fr", "");

	/**
	 * German Locale is an ISO 639 code of "de"
	 */
	public final static Locale GERMAN = new Locale("de", "");

	/**
	 * Italian Locale is an ISO 639 code of "it"
	 */
	public final static Locale ITALIAN = new Locale("it", "");

	/**
	 * Japanese Locale is an ISO 639 code of "ja"
	 */
	public final static Locale JAPANESE = new Locale("ja", "");

	/**
	 * Korean Locale is an ISO 639 code of "ko"
	 */
	public final static Locale KOREAN = new Locale("ko", "");

	/**
	 * Norwegian Locale is an ISO 639 code of "no"
	 */
	public final static Locale NORWEGIAN = new Locale("no", "");

	/**
	 * Portuguese Locale is an ISO 639 code of "pt"
	 */
	public final static Locale PORTUGUESE = new Locale("pt", "");

	/**
	 * Russian Locale is an ISO 639 code of "ru"
	 */
	public final static Locale RUSSIAN = new Locale("ru", "");

	/**
	 * Spanish Locale is an ISO 639 code of "es"
	 */
	public final static Locale SPANISH = new Locale("es", "");

	/**
	 * Swedish Locale is an ISO 639 code of "sv"
	 */
	public final static Locale SWEDISH = new Locale("sv", "");

	/**
	 * Simplified Chinese Locale has the language "zh" and the country "CN"
	 */
	public final static Locale SIMPLIFIED_CHINESE = new Locale("zh", "CN");

	/**
	 * Traditional Chinese Locale is an ISO 639 code of "zh"
	 */
	public final static Locale TRADITIONAL_CHINESE = new Locale("zh", "");

	/**
	 * Default language locale.
	 */
	public final static Locale DEFAULT_LANGUAGE = LAPConstants.DEFAULT_LOCALE;

	// default language to use if don't support current language
	private final static Locale defaultLocale = LAPConstants.DEFAULT_LOCALE;

	// supported locales
	private final static Locale[] supportedLocales =
				{DANISH,
				 DUTCH,
				 ENGLISH,
				 FINNISH,
				 FRENCH,
				 GERMAN,
				 ITALIAN,
				 JAPANESE,
				 KOREAN,
				 NORWEGIAN,
				 PORTUGUESE,
				 RUSSIAN,
				 SPANISH,
				 SWEDISH,
				 SIMPLIFIED_CHINESE,
				 TRADITIONAL_CHINESE
			    };

	private final static String copyright_notice = "Licensed Materials - Property of Example Vendor (c) Copyright Example Vendor. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Gets the locale for the GUI. It will only be called when
	 * the license is internationalized.
	 *
	 * @param locale The requested locale.
	 * @return The supported Locale, otherwise the <em>defaultLocale</em>
	 */
	public Locale getSupportedLocale(Locale locale) {
		// Matching uses Locale.equals, so language, country and variant must all agree.
		Locale tmp = null;
		for (int i=0; i<supportedLocales.length; i++) {
			if (locale.equals(supportedLocales[i])) {
				tmp = supportedLocales[i];
				break;
			}
		}
		// With no exact match, the lookup retries with the language alone. For example, zh_TW
		// gives zh and en_US gives en. A language-only locale with no match gives defaultLocale,
		// so the recursion is at most two deep.
		if (tmp == null) {
			if (locale.getCountry().equals(""))
				return defaultLocale;
			return getSupportedLocale(new Locale(locale.getLanguage(), ""));
		}
		return tmp;
	}

	/**
	 * Returns the list of supported languages used for building the GUI
	 *
	 * @return Locale[] The list of supported locales
	 */
	public Locale[] getSupportedLocales() {
		// Returns the shared static array itself.
		return supportedLocales;
	}


} // End of Supported Languages

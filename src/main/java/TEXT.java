/*
 * Looks up user-facing strings by key in a ResourceBundle, for one locale that all callers share.
 * The one-argument get uses the bundle TextBundle. A key may carry one argument in parentheses,
 * which replaces the first {0} in the text found.
 */
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
*  text lookup in the resource bundles
*/
public class TEXT {

	/**
	 * Static, so setLocale changes the language of every later lookup.
	 */
	private static Locale locale = Locale.getDefault();

	//-------------------------------------------------------------------------------------------
	// locale "de" or "de_DE"
	public static void setLocale(String name) {
		int i = name.indexOf('_');
		if (i < 0)
			locale = new Locale(name);
		else
			locale = new Locale(name.substring(0, i), name.substring(i + 1));
	}

	//-------------------------------------------------------------------------------------------
	public static String get(String key) {
		return get("TextBundle", key);
	}

	//-------------------------------------------------------------------------------------------
	// a key the bundle lacks returns the key itself; "name(arg)" puts arg in the {0} of name
	public static String get(String bundle, String key) {
		String arg = null;
		String name = key;
		int i = key.indexOf('(');
		// i > 0 needs at least one character before '('. "Files(3)" gives the name Files and the
		// argument 3, while "(3)" is looked up as it stands.
		if (i > 0 && key.endsWith(")")) {
			name = key.substring(0, i);
			arg = key.substring(i + 1, key.length() - 1);
		}
		try {
			String text = ResourceBundle.getBundle(bundle, locale).getString(name);
			if (arg == null)
				return text;
			// Only the first {0} is replaced; text without {0} comes back unchanged and the
			// argument is dropped.
			i = text.indexOf("{0}");
			if (i < 0)
				return text;
			return text.substring(0, i) + arg + text.substring(i + 3);
		}
		catch (MissingResourceException e) {
			// When the bundle or the name is missing, the whole key comes back, argument included.
			return key;
		}
	}
}

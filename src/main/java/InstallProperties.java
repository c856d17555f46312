import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

/**
*  install settings, read from the script file
*/
public class InstallProperties extends Properties {

	// null when the key is absent
	public String get(String key) {
		return getProperty(key);
	}

	// {root} becomes the root directory and {/} the file separator in every value
	public void setToEnvironment() {
		Enumeration e = keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			String value = replace(getProperty(key), "{root}", Jfile.getRoot());
			put(key, replace(value, "{/}", File.separator));
		}
	}

	private static String replace(String s, String from, String to) {
		int i = s.indexOf(from);
		while (i > -1) {
			s = s.substring(0, i) + to + s.substring(i + from.length());
			i = s.indexOf(from, i + to.length());
		}
		return s;
	}
}

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the Windows registry, which this machine does not have. The keys live in a
 * properties file named by the system property registry.file (default
 * <user.home>/.registry.properties); each line is "root\key\path=value". A key exists when it
 * or a key below it holds a value.
 */
public class WinRegistry {

	private static File file() {
		return new File(System.getProperty("registry.file",
				System.getProperty("user.home") + File.separator + ".registry.properties"));
	}

	private static Properties load() {
		Properties p = new Properties();
		try {
			FileInputStream in = new FileInputStream(file());
			p.load(in);
			in.close();
		}
		catch (IOException e) {
		}
		return p;
	}

	private static void save(Properties p) {
		try {
			FileOutputStream out = new FileOutputStream(file());
			p.store(out, "registry");
			out.close();
		}
		catch (IOException e) {
			System.out.println("Error writing the registry " + file());
		}
	}

	// the value of the key, null when it has none
	public static synchronized String getValue(int root, String key) {
		return load().getProperty(root + "\\" + key);
	}

	public static synchronized void setValue(int root, String key, String value) {
		Properties p = load();
		p.put(root + "\\" + key, value);
		save(p);
	}

	// removes the key and every key below it
	public static synchronized void delete(int root, String key) {
		Properties p = load();
		String k = root + "\\" + key;
		Enumeration e = load().keys();
		while (e.hasMoreElements()) {
			String s = (String) e.nextElement();
			if (s.equals(k) || s.startsWith(k + "\\"))
				p.remove(s);
		}
		save(p);
	}

	// names of the keys directly below the key
	public static synchronized Vector enumerate(int root, String key) {
		Vector v = new Vector();
		String k = root + "\\" + key + "\\";
		Enumeration e = load().keys();
		while (e.hasMoreElements()) {
			String s = (String) e.nextElement();
			if (s.startsWith(k)) {
				s = s.substring(k.length());
				if (s.indexOf('\\') > -1)
					s = s.substring(0, s.indexOf('\\'));
				if (!v.contains(s))
					v.addElement(s);
			}
		}
		return v;
	}
}

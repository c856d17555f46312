import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.Vector;

/**
*  operating system information
*/
public class JInstall {

	//--- the operating system, from os.name
	static final String osName = System.getProperty("os.name");
	public static boolean WIN32 = osName.startsWith("Windows");
	public static boolean WIN95 = osName.equals("Windows 95");
	public static boolean OS2 = osName.startsWith("OS/2");
	public static boolean AIX = osName.equals("AIX");
	public static boolean OS390 = osName.equals("OS/390") || osName.equals("z/OS");

	private Applet applet;

	public static String getOS() {
		return osName;
	}

	public static String getOSVersion() {
		return System.getProperty("os.version");
	}

	// absolute working directory, with a trailing separator
	public static String getCurrentDir() {
		return Jfile.formCorrectDirectory(new File("").getAbsolutePath());
	}

	public void setApplet(Applet applet) {
		this.applet = applet;
	}

	public Dimension getScreenSize() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	public void beep() {
		Toolkit.getDefaultToolkit().beep();
	}

	//--- names of the program folders that exist
	public Vector getFolderList() {
		Vector v = new Vector();
		String list[] = new File(FolderObject.getProgramsDir()).list();
		for (int i = 0; (list != null) && (i < list.length); i++) {
			if (new File(FolderObject.getProgramsDir() + list[i]).isDirectory())
				v.addElement(list[i]);
		}
		return v;
	}

	// "r" is "r.bat" on Win32, "r.cmd" on OS/2 and "r" elsewhere
	public String completeBatchFileName(String name) {
		if (WIN32)
			return name + ".bat";
		if (OS2)
			return name + ".cmd";
		return name;
	}
}

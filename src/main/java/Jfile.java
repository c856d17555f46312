import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;

/**
*  file helpers and the install log
*/
public class Jfile {

	private static CPP cpp;

	//--- logging
	private static boolean logEnabled = false, logToScreen = false;
	private static String logFileName = "";
	private static Hashtable logEvents = new Hashtable();

	//-------------------------------------------------------------------------------------------
	// the one platform part
	public static CPP getCPP() {
		if (cpp == null)
			cpp = new CPP();
		return cpp;
	}

	// root of the working directory's drive
	public static String getRoot() {
		File f = new File("").getAbsoluteFile();
		while (f.getParentFile() != null)
			f = f.getParentFile();
		return formCorrectDirectory(f.getPath());
	}

	//-------------------------------------------------------------------------------------------
	// the separator rules of fix
	public static String formCorrectDirectory(String s) {
		return fix.formCorrectDirectory(s);
	}

	public static String formCorrectFile(String s) {
		return fix.formCorrectFile(s);
	}

	// deletes the file, then the empty directories above it
	public static void fileDelete(String s) {
		fix.fileDelete(s);
	}

	//-------------------------------------------------------------------------------------------
	// copy the bytes, make the parent directories, keep the source time
	public static void fileCopy(String src, String dst) {
		dst = formCorrectFile(dst);
		File d = new File(dst);
		if (d.getParentFile() != null)
			d.getParentFile().mkdirs();
		try {
			FileInputStream in = new FileInputStream(formCorrectFile(src));
			FileOutputStream out = new FileOutputStream(d);
			byte b[] = new byte[4096];
			int len;
			while ((len = in.read(b)) != -1)
				out.write(b, 0, len);
			in.close();
			out.close();
			d.setLastModified(new File(formCorrectFile(src)).lastModified());
		}
		catch (IOException e) {
			log("Error copying " + src + " to " + dst);
		}
	}

	//-------------------------------------------------------------------------------------------
	// names relative to dir, with '/', of every file below it
	public static Enumeration enumFiles(String dir) {
		Vector v = new Vector();
		addFiles(v, new File(dir), "", true);
		return v.elements();
	}

	// names of the files directly in dir
	public static Enumeration enumRootFiles(String dir) {
		Vector v = new Vector();
		addFiles(v, new File(dir), "", false);
		return v.elements();
	}

	private static void addFiles(Vector v, File dir, String prefix, boolean recurse) {
		String list[] = dir.list();
		for (int i = 0; (list != null) && (i < list.length); i++) {
			File f = new File(dir, list[i]);
			if (f.isDirectory()) {
				if (recurse)
					addFiles(v, f, prefix + list[i] + "/", true);
			}
			else
				v.addElement(prefix + list[i]);
		}
	}

	//-------------------------------------------------------------------------------------------
	// CRC-32 of the content, as ZipEntry.getCrc() gives it
	public static long getCrc(String fileName) {
		CRC32 crc = new CRC32();
		try {
			FileInputStream in = new FileInputStream(formCorrectFile(fileName));
			byte b[] = new byte[4096];
			int len;
			while ((len = in.read(b)) != -1)
				crc.update(b, 0, len);
			in.close();
		}
		catch (IOException e) {
		}
		return crc.getValue();
	}

	// 12345 gives "12,345 bytes"
	public static String formatFileLength(long length) {
		return NumberFormat.getInstance().format(length) + " bytes";
	}

	//-------------------------------------------------------------------------------------------
	// logging

	public static void enableLog(boolean b) {
		logEnabled = b;
	}

	public static void enableLogToScreen(boolean b) {
		logToScreen = b;
	}

	// sets the log file and writes the message
	public static void log(String fileName, String message) {
		logFileName = fileName;
		log(message);
	}

	public static void log(String message) {
		if (!logEnabled)
			return;
		if (logToScreen)
			System.out.println(message);
		if (logFileName.length() > 0) {
			try {
				FileWriter w = new FileWriter(logFileName, true);
				w.write(message + System.getProperty("line.separator"));
				w.close();
			}
			catch (IOException e) {
			}
		}
	}

	// the install and uninstall events of CPP whose calls are logged
	public static void addLogEvent(String name) {
		logEvents.put(name, name);
	}

	static boolean isLogEvent(String name) {
		return logEvents.containsKey(name);
	}
}

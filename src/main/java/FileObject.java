/*
 * Holds an install pattern split into a path and an ending, with a destination directory and
 * options, and, for one matched file, its name, size, time, CRC and streams. FileSet does the
 * copy, so install does nothing here; uninstall deletes the file and the log methods keep name,
 * size, time and CRC.
 */
import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
*  a pattern of files to install, and per matching file the file installed
*/
public class FileObject extends InstallObject {

	//--- the pattern: "lib/*.jar" has path "lib/" and ending ".jar"
	private String patternPath = "", patternEnding = "", patternDestDir = "", patternOptions = "";

	//--- the file
	protected String name = "";
	/**
	 * Only size, time and crc are logged; lastModified is not.
	 */
	protected long crc, size, time, lastModified;
	private InputStream inputStream;
	protected RandomAccessFile logOutputStream;

	public FileObject() {
	}

	// a single installed file
	public FileObject(String fileName) {
		name = fileName;
	}

	public FileObject(String pattern, String destDir, String options, String permissions, String owner) {
		// Backslashes become '/' before splitting, and only the first '*' splits: "lib\*.jar"
		// gives path "lib/" and ending ".jar", "*.*" gives both empty, and "a*b*c" gives path "a"
		// and ending "b*c".
		pattern = pattern.replace('\\', '/');
		int i = pattern.indexOf('*');
		if (i > -1) {
			patternPath = pattern.substring(0, i);
			patternEnding = pattern.substring(i + 1);
			if (patternEnding.equals(".*"))
				patternEnding = "";
		}
		else
			patternPath = pattern;
		patternDestDir = Jfile.formCorrectDirectory(destDir);
		patternOptions = options;
		setPermissions(permissions);
		setOwner(owner);
	}

	public String getPatternPath() {
		return patternPath;
	}

	public String getPatternEnding() {
		return patternEnding;
	}

	public String getPatternDestDir() {
		return patternDestDir;
	}

	public String getPatternOptions() {
		return patternOptions;
	}

	//--- the file being installed
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCrc(long crc) {
		this.crc = crc;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setLogOutputStream(RandomAccessFile raf) {
		logOutputStream = raf;
	}

	public long getSize() {
		return size;
	}

	public String getComment() {
		return name;
	}

	// FileSet copies the file itself
	public void install(FileSet fs) {
	}

	public boolean uninstall(FileSet fs, boolean removeLog) {
		if (!new File(name).exists())
			return false;
		// Returns true once Jfile.fileDelete is called, without checking that the file went away.
		Jfile.fileDelete(name);
		return true;
	}

	//--- name, size, time, crc
	public void writeToLog(RandomAccessFile raf) throws IOException {
		writeClassName(raf);
		raf.writeUTF(name);
		// Numbers are stored as text and parsed with Long.parseLong on reading, so a record whose
		// text is not a number throws NumberFormatException.
		raf.writeUTF(Long.toString(size));
		raf.writeUTF(Long.toString(time));
		raf.writeUTF(Long.toString(crc));
	}

	public void readFromLog(RandomAccessFile raf) throws IOException {
		name = raf.readUTF();
		size = Long.parseLong(raf.readUTF());
		time = Long.parseLong(raf.readUTF());
		crc = Long.parseLong(raf.readUTF());
	}
}

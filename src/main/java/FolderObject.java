/*
 * Creates and removes a program folder as the directory named by name below getProgramsDir, and
 * logs only that name.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
*  a program folder: a directory under the programs directory (system property programs.dir,
*  default <user.home>/Programs)
*/
public class FolderObject extends InstallObject {

	private String name = "";

	public FolderObject() {
	}

	public FolderObject(String name) {
		this.name = name;
	}

	public static String getProgramsDir() {
		// The property wins; without it the home directory plus "Programs" is used, and
		// formCorrectDirectory gives the form the concatenations below build on.
		return Jfile.formCorrectDirectory(System.getProperty("programs.dir",
				System.getProperty("user.home") + File.separator + "Programs"));
	}

	public String getComment() {
		return name;
	}

	public void install(FileSet fs) {
		new File(getProgramsDir() + Jfile.formCorrectFile(name)).mkdirs();
	}

	// removed only when empty
	public boolean uninstall(FileSet fs, boolean removeLog) {
		// Deletes only that one directory and returns false while it holds anything; parents made
		// by mkdirs stay.
		return new File(getProgramsDir() + Jfile.formCorrectFile(name)).delete();
	}

	public void writeToLog(RandomAccessFile raf) throws IOException {
		writeClassName(raf);
		raf.writeUTF(name);
	}

	public void readFromLog(RandomAccessFile raf) throws IOException {
		name = raf.readUTF();
	}
}

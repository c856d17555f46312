/*
 * Installs a directory by creating it with any missing parents and applying the inherited
 * permissions and owner, and uninstalls it by deleting just that directory.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
*  a directory the fileset makes
*/
public class DirObject extends InstallObject {

	private String dirName = "";

	public DirObject() {
	}

	public DirObject(String dirName) {
		this.dirName = dirName;
	}

	public String getComment() {
		return dirName;
	}

	public void install(FileSet fs) {
		new File(dirName).mkdirs();
		applyPermissions(dirName);
	}

	// removed only when empty
	public boolean uninstall(FileSet fs, boolean removeLog) {
		// Parents made by mkdirs are not logged, so they stay; delete returns false while the
		// directory still holds anything.
		return new File(dirName).delete();
	}

	public void writeToLog(RandomAccessFile raf) throws IOException {
		// The record is the class-name line, then dirName, permissions and owner; readFromLog
		// reads the three strings in the same order.
		writeClassName(raf);
		raf.writeUTF(dirName);
		raf.writeUTF(permissions);
		raf.writeUTF(owner);
	}

	public void readFromLog(RandomAccessFile raf) throws IOException {
		dirName = raf.readUTF();
		permissions = raf.readUTF();
		owner = raf.readUTF();
	}
}

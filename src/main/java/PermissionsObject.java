/*
 * Applies the stored permissions and owner to a file on install and leaves the file unchanged on
 * uninstall. The log holds the class name, then the file name, permissions and owner. ReadFromLog
 * reads those last three in the same order.
 */
import java.io.IOException;
import java.io.RandomAccessFile;

/**
*  permissions and owner given to a file
*/
public class PermissionsObject extends InstallObject {

	private String fileName = "";

	public PermissionsObject() {
	}

	public PermissionsObject(String fileName) {
		this.fileName = Jfile.formCorrectFile(fileName);
	}

	public String getComment() {
		return fileName;
	}

	public void install(FileSet fs) {
		applyPermissions(fileName);
	}

	// nothing to undo
	public boolean uninstall(FileSet fs, boolean removeLog) {
		return true;
	}

	public void writeToLog(RandomAccessFile raf) throws IOException {
		writeClassName(raf);
		raf.writeUTF(fileName);
		raf.writeUTF(permissions);
		raf.writeUTF(owner);
	}

	public void readFromLog(RandomAccessFile raf) throws IOException {
		fileName = raf.readUTF();
		permissions = raf.readUTF();
		owner = raf.readUTF();
	}
}

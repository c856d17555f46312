import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

/**
*  something a fileset installs, logs and uninstalls
*
*  A log record is the class-name line written by writeToLog, then its fields; readFromLog
*  reads the fields back after FileSet has read the class-name line.
*/
public abstract class InstallObject {

	protected String permissions = "";	// octal text such as "755"
	protected String owner = "";

	public abstract void install(FileSet fs);

	// true when the object was removed
	public abstract boolean uninstall(FileSet fs, boolean removeLog);

	// whether uninstall should run for it
	public boolean doUninstall(boolean removeLog) {
		return true;
	}

	public abstract void readFromLog(RandomAccessFile raf) throws IOException;

	public abstract void writeToLog(RandomAccessFile raf) throws IOException;

	public long getSize() {
		return 0;
	}

	// text shown while it installs
	public String getComment() {
		return "";
	}

	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	public String getPermissions() {
		return permissions;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	//--- apply the permissions and owner to a file, where the file system has them
	protected void applyPermissions(String fileName) {
		Path p = Paths.get(fileName);
		try {
			if (permissions.length() == 3) {
				String s = "";
				for (int i = 0; i < 3; i++) {
					int d = permissions.charAt(i) - '0';
					s += ((d & 4) != 0 ? "r" : "-") + ((d & 2) != 0 ? "w" : "-") + ((d & 1) != 0 ? "x" : "-");
				}
				Files.setPosixFilePermissions(p, PosixFilePermissions.fromString(s));
			}
			if (owner.length() > 0)
				Files.setOwner(p, FileSystems.getDefault().getUserPrincipalLookupService().lookupPrincipalByName(owner));
		}
		catch (Exception e) {
			Jfile.log("Can't set permissions " + permissions + " " + owner + " of " + fileName);
		}
	}

	//--- the class-name line that starts a log record
	protected void writeClassName(RandomAccessFile raf) throws IOException {
		raf.writeBytes(getClass().getName() + "\n");
	}
}

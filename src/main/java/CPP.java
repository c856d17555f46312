import java.io.File;
import java.util.Vector;

/**
*  platform part: drives, uninstall directory and the install/uninstall hooks
*/
public class CPP {

	private String vmProgram = "java";
	private String uninstallDirectory = JInstall.getCurrentDir();	// until a Program sets its own

	//-------------------------------------------------------------------------------------------
	// one DriveObject per file-system root
	public Vector getDrives() {
		Vector v = new Vector();
		File roots[] = File.listRoots();
		for (int i = 0; i < roots.length; i++)
			v.addElement(new DriveObject(Jfile.formCorrectDirectory(roots[i].getPath())));
		return v;
	}

	// this platform has no administrator check
	public boolean installPermissions() {
		return true;
	}

	// the java launcher the uninstaller is started with
	public void setVMProgram(String vmProgram) {
		this.vmProgram = vmProgram;
	}

	public String getVMProgram() {
		return vmProgram;
	}

	public String getUninstallDirectory() {
		return uninstallDirectory;
	}

	public void setUninstallDirectory(String uninstallDirectory) {
		this.uninstallDirectory = Jfile.formCorrectDirectory(uninstallDirectory);
	}

	public String getUninstallFile() {
		return new JInstall().completeBatchFileName("uninst");
	}

	public String getRoot() {
		return Jfile.getRoot();
	}

	//-------------------------------------------------------------------------------------------
	// platform hooks: true means the hook handled the object. Nothing is handled here; the
	// call is logged when its event was added with Jfile.addLogEvent.
	public boolean install(String event, Object obj, FileSet fs) {
		if (Jfile.isLogEvent(event))
			Jfile.log("install " + event + " " + obj);
		return false;
	}

	public boolean uninstall(String event, Object obj, FileSet fs) {
		if (Jfile.isLogEvent(event))
			Jfile.log("uninstall " + event + " " + obj);
		return false;
	}

	//-------------------------------------------------------------------------------------------
	// descriptions of the dependencies that are needed and not installed
	public Vector checkDependencies(Vector depList) {
		Vector v = new Vector();
		for (int i = 0; i < depList.size(); i++) {
			DependencyObject d = (DependencyObject) depList.elementAt(i);
			if (!d.getState().equals(DependencyObject.SKIP) && !d.isInstalled())
				v.addElement(d.getDescription());
		}
		return v;
	}

	public void setFileTime(String fileName, long time) {
		new File(fileName).setLastModified(time);
	}
}

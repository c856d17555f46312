/*
 * Describes a dependency as a registry key whose value is checked by isInstalled, and for a
 * program dependency writes and deletes a record of it below the installing fileset's uninstall
 * key. The first two constructors point the checked key at another product's ITJ uninstall key,
 * while the third takes a given RegistryObject and an expected value. install, uninstall and the
 * log methods use only the five strings, so a dependency read back from the log still has what it
 * needs to remove its record.
 */
import java.io.IOException;
import java.io.RandomAccessFile;

/**
*  a program, fileset or registry value this fileset needs
*
*  Installed, it records the dependency below the fileset's uninstall key, where
*  FileSet.getDependencyList() looks for it: ...\Uninstall\<fileset key>\ITJ\Dependency\<program>
*  holds the key "Version" (program version) and "<fileset>\Version" (fileset version).
*/
public class DependencyObject extends InstallObject {

	public static final String SKIP = "SKIP";
	public static final String CHECK = "CHECK";	// default state

	static final int HKLM = -2147483646;	// HKEY_LOCAL_MACHINE
	static final String UNINSTALL = "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\";

	/**
	 * state starts as CHECK and nothing in this class changes it; CPP.checkDependencies skips
	 * dependencies whose state is SKIP.
	 */
	private String state = CHECK;
	private String description = "", program = "", programVersion = "", fileSetName = "", fileSetVersion = "";
	private RegistryObject ro;		// key whose value must equal value
	private String value = "";

	public DependencyObject() {
	}

	public DependencyObject(String description, String program, String programVersion, String fileSetName,
			String fileSetVersion, String installCommand, String arguments, String fileFunction, String registryKey) {
		this.description = description;
		this.program = program;
		this.programVersion = programVersion;
		this.fileSetName = fileSetName;
		this.fileSetVersion = fileSetVersion;
		// Example: program "App", version "1", fileset "Base", version "2" checks the key
		// ...\Uninstall\App 1 - Base 2\ITJ.
		ro = uninstallKey(program + " " + programVersion + " - " + fileSetName + " " + fileSetVersion);
	}

	// "<program> <fileSetVersion>" names the uninstall key
	public DependencyObject(String program, String fileSetVersion, String destDir) {
		this.description = program + " " + fileSetVersion;
		this.program = program;
		this.fileSetVersion = fileSetVersion;
		ro = uninstallKey(description);
	}

	public DependencyObject(String path, RegistryObject ro, String value, String destDir) {
		this.description = path;
		this.ro = ro;
		this.value = value;
	}

	private static RegistryObject uninstallKey(String reg) {
		RegistryObject r = new RegistryObject();
		r.setKeyRoot(HKLM);
		r.setKeyName(UNINSTALL + reg + "\\ITJ");
		return r;
	}

	public String getState() {
		return state;
	}

	public String getDescription() {
		return description;
	}

	public boolean isInstalled() {
		String v = ro.getValue();
		// With no expected value, any value found counts as installed; otherwise the found value
		// must equal it exactly, so a null found value never matches.
		if (value.length() == 0)
			return v != null;
		return value.equals(v);
	}

	public String getComment() {
		return description;
	}

	// where the dependency of the fileset fs is recorded
	private String recordKey(FileSet fs) {
		// Example: fileset "App" "1.0" "Base" "2" and program "Lib" give ...\Uninstall\App 1.0 -
		// Base 2\ITJ\Dependency\Lib.
		return UNINSTALL + fs.progName + " " + fs.progVer + " - " + fs.fileSetName + " " + fs.fileSetVer
				+ "\\ITJ\\Dependency\\" + program;
	}

	public void install(FileSet fs) {
		// A dependency built from a registry value has an empty program, so install records
		// nothing and uninstall returns false.
		if (program.length() == 0)
			return;
		WinRegistry.setValue(HKLM, recordKey(fs) + "\\Version", programVersion);
		if (fileSetName.length() > 0)
			WinRegistry.setValue(HKLM, recordKey(fs) + "\\" + fileSetName + "\\Version", fileSetVersion);
	}

	public boolean uninstall(FileSet fs, boolean removeLog) {
		if (program.length() == 0)
			return false;
		// Deletes the whole record key, both version values with it, and reports true without
		// checking the result.
		WinRegistry.delete(HKLM, recordKey(fs));
		return true;
	}

	public void writeToLog(RandomAccessFile raf) throws IOException {
		// Only the five strings are logged, in this order, which readFromLog must follow; state,
		// ro and value are not kept.
		writeClassName(raf);
		raf.writeUTF(description);
		raf.writeUTF(program);
		raf.writeUTF(programVersion);
		raf.writeUTF(fileSetName);
		raf.writeUTF(fileSetVersion);
	}

	public void readFromLog(RandomAccessFile raf) throws IOException {
		description = raf.readUTF();
		program = raf.readUTF();
		programVersion = raf.readUTF();
		fileSetName = raf.readUTF();
		fileSetVersion = raf.readUTF();
	}
}

/*
 * Groups the filesets of one product, installs them, then sets up the uninstaller. The constructor
 * gets the uninstall launcher name and the drive list from the platform helper, and every fileset
 * made by addFileSet shares that drive list. CheckDiskSpace totals the space all filesets need on
 * each drive. Install runs the filesets in order and stops at the first result that is not OK. It
 * then unpacks uninst.zip and writes a launcher script into the uninstall directory.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
*  a program: its filesets and its uninstaller
*/
public class Program {

	// digits only: fix reads "160" as V1.60
	public static String VERSION = "160";
	public static String BUILD = "1";

	public String uninstallDir;		// the uninstall directory, where Uninstall finds the logs
	public String uninstallFile;	// the uninstall launcher in it
	/**
	 * Passed as the single argument to Uninstall in the launcher; it starts out as the uninstall
	 * directory.
	 */
	public String uninstallArgs;
	public String checkDiskSpaceDriveError = "";	// the drive that lacks space

	private BaseInstaller installer;
	private String name, version;
	/**
	 * Drives reported by the platform helper, handed to every fileset.
	 */
	private Vector driveList;
	private Vector fileSets = new Vector();

	//-------------------------------------------------------------------------------------------
	public Program(BaseInstaller installer, String name, String version, String uninstallDir) {
		this.installer = installer;
		this.name = name;
		this.version = version;
		// Later paths are built as uninstallDir followed directly by a file name, with no
		// separator added between them.
		this.uninstallDir = Jfile.formCorrectDirectory(uninstallDir);
		CPP cpp = Jfile.getCPP();
		// The helper is given the directory before it is asked for the launcher name.
		cpp.setUninstallDirectory(this.uninstallDir);
		uninstallFile = cpp.getUninstallFile();
		uninstallArgs = this.uninstallDir;
		driveList = cpp.getDrives();
	}

	//-------------------------------------------------------------------------------------------
	// a new fileset of this program, logged in the uninstall directory
	public FileSet addFileSet(String logFileName, String name, String version, String zipFileName, boolean backup) {
		FileSet fs = new FileSet(installer, this.name, this.version, uninstallDir, logFileName, name, version,
				zipFileName, backup, driveList);
		// Each fileset records the program's name, uninstall directory and full launcher command.
		fs.uninstallName = this.name;
		fs.uninstallDir = uninstallDir;
		fs.uninstallCommand = uninstallDir + uninstallFile;
		fileSets.addElement(fs);
		return fs;
	}

	//-------------------------------------------------------------------------------------------
	// false, with checkDiskSpaceDriveError set, when a drive has less free space than the
	// filesets need on it
	public boolean checkDiskSpace() {
		// Used space is computed for all filesets first, because each drive's total is read from
		// every fileset.
		for (int i = 0; i < fileSets.size(); i++)
			((FileSet) fileSets.elementAt(i)).calculateUsedSpace();
		for (int d = 0; d < driveList.size(); d++) {
			DriveObject drive = (DriveObject) driveList.elementAt(d);
			long used = 0;
			for (int i = 0; i < fileSets.size(); i++)
				used += drive.getUsedSpace((FileSet) fileSets.elementAt(i));
			// Example: filesets needing 30 and 50 on a drive with 70 free total 80, which is more
			// than 70. That drive's name is stored and false returned, and later drives are not
			// checked.
			if (used > drive.getFreeSpace()) {
				checkDiskSpaceDriveError = drive.getName();
				return false;
			}
		}
		return true;
	}

	//-------------------------------------------------------------------------------------------
	// its Cancel cancels the copy
	public void setProgressBar(Progress progress) {
		// Cancel tells every fileset to stop copying, whichever one is running.
		progress.cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < fileSets.size(); i++)
					((FileSet) fileSets.elementAt(i)).copyFileSetCancel();
			}
		});
	}

	//-------------------------------------------------------------------------------------------
	// "OK", "CANCEL" or the error text
	public String install() {
		for (int i = 0; i < fileSets.size(); i++) {
			String s = ((FileSet) fileSets.elementAt(i)).install();
			// The first result other than OK is returned at once, and later filesets and the
			// uninstaller are skipped.
			if (!s.equals("OK"))
				return s;
		}

		//--- the uninstaller: uninst.zip of the working directory, and its launcher
		try {
			// The archive is opened relative to the working directory. A failure to unpack is only
			// logged, and the install goes on.
			ZipInputStream zis = new ZipInputStream(new FileInputStream("uninst.zip"));
			new File(uninstallDir).mkdirs();
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null)
				Files.copy(zis, Paths.get(uninstallDir + ze.getName()), StandardCopyOption.REPLACE_EXISTING);
			zis.close();
		}
		catch (IOException e) {
			Jfile.log("Can't unpack uninst.zip into " + uninstallDir);
		}
		try {
			String vm = Jfile.getCPP().getVMProgram();
			FileWriter w = new FileWriter(uninstallDir + uninstallFile);
			// Windows and OS/2 get a batch script with CRLF line ends that changes drive and
			// directory. Other systems get a shell script that uses exec to replace itself with
			// the Java VM.
			if (JInstall.WIN32 || JInstall.OS2) {
				w.write("cd /d \"" + uninstallDir + "\"\r\n");
				w.write("\"" + vm + "\" -cp \"" + uninstallDir + "\" Uninstall \"" + uninstallArgs + "\"\r\n");
			}
			else {
				w.write("#!/bin/sh\n");
				w.write("cd \"" + uninstallDir + "\"\n");
				w.write("exec \"" + vm + "\" -cp \"" + uninstallDir + "\" Uninstall \"" + uninstallArgs + "\"\n");
			}
			w.close();
			// Marked executable so the shell script can be run directly.
			new File(uninstallDir + uninstallFile).setExecutable(true);
		}
		catch (IOException e) {
			// Unlike the unpacking step, a failure to write the launcher fails the install,
			// returning the error text and the launcher path.
			return TEXT.get("Jfile.writeError") + " " + uninstallDir + uninstallFile;
		}
		return "OK";
	}
}

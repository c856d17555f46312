/*
 * Creates a launcher script for a program under the programs directory and deletes it on
 * uninstall. The script changes to the working directory when one is set, then runs the source
 * with its arguments. It is a batch file on Windows and OS/2 and a shell script elsewhere. The log
 * keeps source, args, workdir and folder after the class name; icon and iconIndex are not written.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
*  a shortcut in a program folder: a small launcher file that runs its source with its args in
*  its workdir
*/
public class ShortcutObject extends InstallObject {

	private String source = "", args = "", workdir = "", folder = "", icon = "";
	private int iconIndex;

	public void setSource(String source) {
		this.source = source;
	}

	public void setArgs(String args) {
		this.args = args;
	}

	public void setWorkdir(String workdir) {
		this.workdir = workdir;
	}

	// place and name in the programs directory, e.g. "New Install/Readme"
	public void setFolder(String folder) {
		this.folder = folder;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIconIndex(int iconIndex) {
		this.iconIndex = iconIndex;
	}

	private String getFileName() {
		// The path is the programs directory followed by the folder, with the file name completed
		// as a batch file name by JInstall.
		return FolderObject.getProgramsDir() + new JInstall().completeBatchFileName(Jfile.formCorrectFile(folder));
	}

	public String getComment() {
		return folder;
	}

	public void install(FileSet fs) {
		File f = new File(getFileName());
		// Parent folders of the launcher are created first so the FileWriter can open it.
		f.getParentFile().mkdirs();
		try {
			FileWriter w = new FileWriter(f);
			if (JInstall.WIN32 || JInstall.OS2) {
				if (workdir.length() > 0)
					w.write("cd /d \"" + workdir + "\"\r\n");
				// The source is quoted to allow spaces, while args is written as given, so it can
				// hold several arguments.
				w.write("\"" + source + "\" " + args + "\r\n");
			}
			else {
				w.write("#!/bin/sh\n");
				if (workdir.length() > 0)
					w.write("cd \"" + workdir + "\"\n");
				// exec replaces the shell with the program, so the script does not wait for the
				// program to end.
				w.write("exec \"" + source + "\" " + args + "\n");
			}
			w.close();
			f.setExecutable(true);
		}
		catch (IOException e) {
			Jfile.log("Can't create the shortcut " + f);
		}
	}

	public boolean uninstall(FileSet fs, boolean removeLog) {
		// Returns false when the file is missing or cannot be deleted; folders created at install
		// stay in place.
		return new File(getFileName()).delete();
	}

	public void writeToLog(RandomAccessFile raf) throws IOException {
		writeClassName(raf);
		raf.writeUTF(source);
		raf.writeUTF(args);
		raf.writeUTF(workdir);
		raf.writeUTF(folder);
	}

	public void readFromLog(RandomAccessFile raf) throws IOException {
		source = raf.readUTF();
		args = raf.readUTF();
		workdir = raf.readUTF();
		folder = raf.readUTF();
	}
}

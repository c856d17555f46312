import java.util.Enumeration;
import java.util.Vector;

/**
*  the uninstaller: removes the filesets whose .ju logs are in its uninstall directory
*
*  java Uninstall [uninstall directory]   (the working directory when none is given)
*/
public class Uninstall {

	public static void main(String args[]) {
		String dir = JInstall.getCurrentDir();
		if (args.length > 0)
			dir = args[0];
		uninstall(dir);
		System.exit(0);
	}

	//-------------------------------------------------------------------------------------------
	// lists the logs of dir in a SelectUninstall and removes the checked filesets
	static void uninstall(String dir) {
		dir = Jfile.formCorrectDirectory(dir);
		MainFrame frame = new MainFrame();
		frame.setSize(new JInstall().getScreenSize());
		frame.setTitle(TEXT.get("Uninstall.windowTitle"));
		SelectUninstall select = new SelectUninstall(frame, false);

		Vector logs = new Vector();
		Enumeration e = Jfile.enumRootFiles(dir);
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			if (name.endsWith(".ju")) {
				FileSet fs = new FileSet(dir + name);
				select.addItem(Integer.toString(logs.size()),
							   fs.progName + " " + fs.progVer + " - " + fs.fileSetName + " " + fs.fileSetVer, true);
				logs.addElement(fs);
				// the installer's frame settings, saved in the log
				if (fs.mainframe != null)
					frame.setTitleText(fs.mainframe.getProperty("titleText", ""));
			}
		}

		frame.setVisible(true);
		select.pack();
		select.setVisible(true);
		if (select.getResult().equals("NEXT")) {
			select.next.setEnabled(false);
			select.cancel.setEnabled(false);
			for (int i = 0; i < logs.size(); i++) {
				if (select.getItemState(Integer.toString(i))) {
					FileSet fs = (FileSet) logs.elementAt(i);
					fs.setFrame(select);
					fs.uninstall(true);
				}
			}

			// once no log is left, the rest of the directory goes: the uninstaller itself
			boolean logLeft = false;
			e = Jfile.enumRootFiles(dir);
			while (e.hasMoreElements())
				if (((String) e.nextElement()).endsWith(".ju"))
					logLeft = true;
			if (!logLeft) {
				e = Jfile.enumFiles(dir);
				while (e.hasMoreElements())
					Jfile.fileDelete(dir + (String) e.nextElement());
			}
		}
		select.dispose();
		frame.dispose();
	}
}

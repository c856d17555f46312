/*
 * Integration tests of the install engine. Each test builds a Program with a FileSet named Inst,
 * installs from a zip or a directory into dest, and checks the files, the log UnInst/Inst.ju, the
 * backup zip and the registry entry. Uninstall always goes through a new FileSet read back from
 * that log, so the log is what carries state from install to uninstall. The helpers write and read
 * files, build zips from name/content pairs, and look up the ITJ value under the uninstall key.
 * setUp keeps the registry file and programs folder inside the temporary folder and clears the
 * static answers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The install engine's jobs, through Program and FileSet as Installer joins them, in script play.
 */
public class FileSetTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The key under which each installed fileset is registered; registered() appends the registry
	 * name and ITJ.
	 */
	static final String UNINSTALL = "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\";

	/**
	 * unInst lies inside dest here, so the log and backup sit next to the installed files.
	 */
	String root, dest, unInst;

	/** A BaseInstaller in script play: no dialogs. */
	static class Script implements BaseInstaller {
		/**
		 * True selects script play; tests set it to false to take the path that asks about
		 * existing files.
		 */
		boolean play = true;
		public boolean getScriptPlay() {
			return play;
		}
		public MainFrame getFrame() {
			return null;
		}
		/**
		 * Progress reports are ignored here; cancelFromTheProgressBar overrides this method to
		 * press Cancel.
		 */
		public void notifyCopy(String file, String message, int percent) {
		}
	}

	@Before
	public void setUp() throws Exception {
		root = tmp.getRoot().getPath() + File.separator;
		dest = root + "dest" + File.separator;
		unInst = dest + "UnInst";
		System.setProperty("registry.file", root + "registry.properties");
		System.setProperty("programs.dir", root + "Programs");
		FileSet.yesAll = FileSet.noAll = false;
	}

	static void write(String name, String text) throws Exception {
		File f = new File(name);
		// Parent directories are created first, so nested names such as sub/b.txt can be written.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static String read(String name) throws Exception {
		RandomAccessFile raf = new RandomAccessFile(name, "r");
		byte b[] = new byte[(int) raf.length()];
		raf.readFully(b);
		raf.close();
		// ISO-8859-1 maps each byte to one char, so an indexOf in the result is also a byte offset
		// in the file, which the reinstall test passes to seek().
		return new String(b, "ISO-8859-1");
	}

	/** A zip of name/content pairs. */
	static String zip(String zipName, String[] entries) throws Exception {
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipName));
		// The loop reads pairs; an odd-length array would throw at entries[i + 1].
		for (int i = 0; i < entries.length; i += 2) {
			zos.putNextEntry(new ZipEntry(entries[i]));
			zos.write(entries[i + 1].getBytes("UTF-8"));
			zos.closeEntry();
		}
		zos.close();
		return zipName;
	}

	static boolean registered(String reg) {
		RegistryObject ro = new RegistryObject();
		ro.setKeyRoot(DependencyObject.HKLM);
		ro.setKeyName(UNINSTALL + reg + "\\ITJ");
		// Any stored value, even an empty one, counts as registered; only null means absent.
		return ro.getValue() != null;
	}

	/** Installs the zip source with "*.*" S into dest, as Installer does. */
	String installZip(BaseInstaller bi, String version, String[] entries, boolean backup) throws Exception {
		// The program is always App 1.0, and only the fileset version varies, so the registry
		// names read "App 1.0 - Base <version>".
		Program program = new Program(bi, "App", "1.0", unInst);
		FileSet fs = program.addFileSet("Inst", "Base", version, zip(root + "data.zip", entries), backup);
		// S is needed so entries in subdirectories such as sub/b.txt are installed.
		fs.addFiles("*.*", dest, "S");
		return program.install();
	}

	@Test
	public void installFromZipWithBackupThenUninstallRestores() throws Exception {
		write(dest + "a.txt", "old a");
		// a.txt is given an old timestamp and different content, so the install replaces it and
		// backs it up.
		new File(dest + "a.txt").setLastModified(1000000000000L);
		assertEquals("OK", installZip(new Script(), "1.0",
				new String[] {"a.txt", "new a", "sub/b.txt", "b"}, true));

		assertEquals("new a", read(dest + "a.txt"));
		assertEquals("b", read(dest + "sub/b.txt"));
		String log = read(unInst + "/Inst.ju");
		// The log records each installed file by its full destination path.
		assertTrue(log.indexOf(dest + "a.txt") > 0 && log.indexOf(dest + "sub/b.txt") > 0);
		assertTrue(registered("App 1.0 - Base 1.0"));
		ZipFile backup = new ZipFile(unInst + "/Inst.zip");
		// Backup entries are named by full path, the form install.unzip restores from.
		assertNotNull(backup.getEntry(dest + "a.txt"));
		backup.close();

		// Uninstall from the log restores a.txt from the backup, deletes the new sub/b.txt, and
		// removes the log and the registry key.
		new FileSet(unInst + "/Inst.ju").uninstall(true);
		assertEquals("old a", read(dest + "a.txt"));
		assertFalse(new File(dest + "sub/b.txt").exists());
		assertFalse(new File(unInst + "/Inst.ju").exists());
		assertFalse(registered("App 1.0 - Base 1.0"));
	}

	@Test
	public void installFromDirectoryByPatternWithOptions() throws Exception {
		String src = root + "src" + File.separator;
		write(src + "lib/a.jar", "a");
		write(src + "lib/x/b.jar", "b");
		write(src + "lib/c.txt", "c");
		write(src + "doc/d.txt", "d");
		Program program = new Program(new Script(), "App", "1.0", unInst);
		FileSet fs = program.addFileSet("Inst", "Base", "1.0", src, false);
		// With SF, lib/x/b.jar lands at jars/x/b.jar: the lib/ prefix is dropped and the
		// subdirectory below it is kept.
		fs.addFiles("lib/*.jar", dest + "jars", "SF");
		// With D, doc/d.txt lands at dest/doc/d.txt and is not written to the log, so the
		// uninstall at 289 leaves it.
		fs.addFiles("doc/*.*", dest, "D");
		assertEquals("OK", program.install());

		assertTrue(new File(dest + "jars/a.jar").exists());
		assertTrue(new File(dest + "jars/x/b.jar").exists());
		assertFalse(new File(dest + "jars/c.txt").exists());
		assertTrue(new File(dest + "doc/d.txt").exists());
		String log = read(unInst + "/Inst.ju");
		assertTrue(log.indexOf(dest + "jars/x/b.jar") > 0);
		assertTrue(log.indexOf("d.txt") < 0);

		new FileSet(unInst + "/Inst.ju").uninstall(true);
		assertFalse(new File(dest + "jars/a.jar").exists());
		assertTrue(new File(dest + "doc/d.txt").exists());
	}

	@Test
	public void existingDifferentFileIsAskedAboutUnlessScriptOrYesToAll() throws Exception {
		write(dest + "a.txt", "mine");
		Script asked = new Script();
		// Prompting mode: with play false, the existing differing file reaches the answer logic.
		asked.play = false;
		// A preset "no to all" keeps the user's file.
		FileSet.noAll = true;		// the answer "no to all" given before
		assertEquals("OK", installZip(asked, "1.0", new String[] {"a.txt", "theirs"}, false));
		assertEquals("mine", read(dest + "a.txt"));

		FileSet.noAll = false;
		// A preset "yes to all" overwrites it.
		FileSet.yesAll = true;
		assertEquals("OK", installZip(asked, "1.0", new String[] {"a.txt", "theirs"}, false));
		assertEquals("theirs", read(dest + "a.txt"));

		FileSet.yesAll = false;
		write(dest + "a.txt", "mine");
		// Script play replaces the differing file without asking.
		assertEquals("OK", installZip(new Script(), "1.0", new String[] {"a.txt", "theirs"}, false));
		assertEquals("theirs", read(dest + "a.txt"));
	}

	@Test
	public void installsAndUninstallsTheOtherObjects() throws Exception {
		Program program = new Program(new Script(), "App", "1.0", unInst);
		FileSet fs = program.addFileSet("Inst", "Base", "1.0",
				zip(root + "data.zip", new String[] {"run.sh", "echo", "x.txt", "x"}), false);
		fs.addFiles("run.sh", dest, "");
		// x.txt from the source is added as an entry of the jar dest/lib.jar.
		fs.addFileToLibrary("x.txt", dest + "lib.jar", "", "");
		fs.createDirectory(dest + "empty");
		// Mode 700 gives the owner execute permission, which is checked at 338.
		fs.setPermissions(dest + "run.sh", "700", "");
		RegistryObject ro = new RegistryObject();
		ro.setKeyRoot(DependencyObject.HKLM);
		ro.setKeyName("Software\\App\\Path");
		ro.setKeyValue(dest);
		// The key gets dest as its value, which the test reads back after install and expects null
		// after uninstall.
		fs.addRegistry(ro);
		fs.addFolder("My App");
		ShortcutObject sc = new ShortcutObject();
		sc.setSource(dest + "run.sh");
		sc.setWorkdir(dest);
		// The shortcut is written as a launcher file under programs.dir/My App/Run that names the
		// source path.
		sc.setFolder("My App/Run");
		fs.addShortcut(sc);
		// Lib is never registered, yet install still returns OK.
		fs.addDependency("Lib", "Lib", "1.0", "Core", "1.0");
		assertEquals("OK", program.install());

		assertTrue(new File(dest + "empty").isDirectory());
		assertTrue(new File(dest + "run.sh").canExecute());
		ZipFile lib = new ZipFile(dest + "lib.jar");
		assertNotNull(lib.getEntry("x.txt"));
		lib.close();
		assertEquals(dest, ro.getValue());
		String launcher = read(root + "Programs/My App/Run");
		assertTrue(launcher.indexOf(dest + "run.sh") > 0);
		// Installing also leaves an executable uninst script in UnInst.
		assertTrue(new File(unInst + "/uninst").canExecute());

		new FileSet(unInst + "/Inst.ju").uninstall(true);
		assertFalse(new File(dest + "empty").exists());
		assertFalse(new File(dest + "lib.jar").exists());
		assertNull(ro.getValue());
		assertFalse(new File(root + "Programs/My App").exists());
		assertFalse(registered("App 1.0 - Base 1.0"));
	}

	@Test
	public void filesetWithNoFileBytesInstallsAndUninstallsItsOtherObjects() throws Exception {
		write(root + "src/doc/g.txt", "g");
		Program program = new Program(new Script(), "App", "1.0", unInst);
		FileSet fs = program.addFileSet("Inst", "Base", "1.0", root + "src", false);
		fs.addFiles("nomatch/*.*", dest, "S");
		RegistryObject ro = new RegistryObject();
		ro.setKeyRoot(DependencyObject.HKLM);
		ro.setKeyName("Software\\App\\Path");
		// No key value is set, so the value read after install is the empty string.
		fs.addRegistry(ro);
		fs.addFolder("My App");
		ShortcutObject sc = new ShortcutObject();
		sc.setSource(dest + "g.txt");
		sc.setFolder("My App/G");
		fs.addShortcut(sc);
		assertEquals("OK", program.install());
		assertEquals("", ro.getValue());
		// The shortcut is created even though its target g.txt was never installed.
		assertTrue(new File(root + "Programs/My App/G").exists());

		new FileSet(unInst + "/Inst.ju").uninstall(true);
		assertNull(ro.getValue());
		assertFalse(new File(root + "Programs/My App").exists());
	}

	@Test
	public void diskSpacePerDrive() throws Exception {
		Program program = new Program(new Script(), "App", "1.0", unInst);
		FileSet fs = program.addFileSet("Inst", "Base", "1.0",
				zip(root + "data.zip", new String[] {"a.txt", "a"}), false);
		fs.addFiles("*.*", dest, "S");
		assertTrue(program.checkDiskSpace());
		String drive = "";
		Vector drives = Jfile.getCPP().getDrives();
		// The drive chosen is the longest name that prefixes dest, which is the most specific
		// mount. For example, with drives / and /tmp/ and dest under /tmp/, it picks /tmp/.
		for (int i = 0; i < drives.size(); i++) {
			String name = ((DriveObject) drives.elementAt(i)).getName();
			if (dest.startsWith(name) && name.length() > drive.length())
				drive = name;
		}
		// a block each for the file and the log
		assertTrue(fs.getDiskSpace(drive) >= 8192);

		// A need of half of Long.MAX_VALUE exceeds any drive, so the check fails and records that
		// drive name.
		fs.setDiskSpace(drive, Long.MAX_VALUE / 2);
		assertFalse(program.checkDiskSpace());
		assertEquals(drive, program.checkDiskSpaceDriveError);
	}

	@Test
	public void cancelFromTheProgressBar() throws Exception {
		// A real Progress dialog on a new Frame; it is never shown, but its Cancel button can
		// still receive events.
		final Progress progress = new Progress(new Frame(), false);
		Script bi = new Script() {
			// Cancel is pressed when a.txt is reported; b.txt comes after it in the zip and so
			// must never be copied.
			public void notifyCopy(String file, String message, int percent) {
				if (file.equals("a.txt"))
					progress.cancel.dispatchEvent(new ActionEvent(progress.cancel, ActionEvent.ACTION_PERFORMED, "CANCEL"));
			}
		};
		Program program = new Program(bi, "App", "1.0", unInst);
		FileSet fs = program.addFileSet("Inst", "Base", "1.0",
				zip(root + "data.zip", new String[] {"a.txt", "a", "b.txt", "b"}), false);
		fs.addFiles("*.*", dest, "S");
		program.setProgressBar(progress);
		assertEquals("CANCEL", program.install());
		assertFalse(new File(dest + "b.txt").exists());
		// The owner frame is disposed to release its AWT resources.
		progress.getOwner().dispose();
	}

	@Test
	public void reinstallUninstallsTheOldOneAndKeepsItsInstallDate() throws Exception {
		// The first install also has old.txt, so the test can see that the reinstall removes it.
		installZip(new Script(), "1.0", new String[] {"a.txt", "a", "old.txt", "o"}, false);
		// make the first install date an old one
		String log = unInst + "/Inst.ju";
		// The first four characters of the stored install date, its year, are overwritten in place
		// with 1999. seek() works because read() gives byte offsets.
		String date = new FileSet(log).installDate;
		String text = read(log);
		RandomAccessFile raf = new RandomAccessFile(log, "rw");
		raf.seek(text.indexOf(date));
		raf.writeBytes("1999");
		raf.close();

		// The reinstall uninstalls the previous fileset (old.txt goes), keeps the old install date
		// from the previous log, and sets an update date.
		assertEquals("OK", installZip(new Script(), "1.0", new String[] {"a.txt", "a2"}, false));
		assertFalse(new File(dest + "old.txt").exists());
		assertEquals("a2", read(dest + "a.txt"));
		FileSet fs = new FileSet(log);
		assertTrue(fs.installDate.startsWith("1999,"));
		assertNotNull(fs.getUpdateDate());
	}

	// a log whose header end was never written, as after an interrupted write
	@Test(timeout = 20000)
	public void uninstallOfALogWithoutItsHeaderEnd() throws Exception {
		installZip(new Script(), "1.0", new String[] {"a.txt", "a"}, false);
		String log = unInst + "/Inst.ju";
		RandomAccessFile raf = new RandomAccessFile(log, "rw");
		// The log is cut just before its FILESET END marker; the 20-second timeout fails the test
		// if the uninstall never finishes reading the open header.
		raf.setLength(read(log).indexOf("FILESET\nEND"));
		raf.close();
		new FileSet(log).uninstall(true);
		assertFalse(new File(log).exists());
	}

	// a log whose keys have no u prefix holds plain text lines
	@Test
	public void readsALogWithPlainKeys() throws Exception {
		// Each key and its value sit on separate lines between FILESET BEGIN and FILESET END.
		write(root + "Old.ju", "FILESET\nBEGIN\nITJ VER\n150\nITJ BUILD\n2\nFILESET NAME\nBase\nFILESET\nEND\n");
		FileSet fs = new FileSet(root + "Old.ju");
		assertEquals("150", fs.VERSION);
		assertEquals("2", fs.BUILD);
		assertEquals("Base", fs.fileSetName);
	}

	@Test
	public void updateVersion() throws Exception {
		installZip(new Script(), "1.0", new String[] {"a.txt", "a"}, false);
		Program program = new Program(new Script(), "App", "1.0", unInst);
		FileSet fs = program.addFileSet("Inst", "Base", "1.1", zip(root + "data.zip", new String[] {"b.txt", "b"}), false);
		fs.addFiles("*.*", dest, "S");
		// updateVersion("1.0") builds on the installed Base 1.0: a.txt stays, and the registration
		// moves from Base 1.0 to Base 1.1.
		fs.updateVersion("1.0");
		assertEquals("OK", program.install());
		assertTrue(new File(dest + "a.txt").exists());
		assertTrue(new File(dest + "b.txt").exists());
		assertTrue(registered("App 1.0 - Base 1.1"));
		assertFalse(registered("App 1.0 - Base 1.0"));

		fs = program.addFileSet("Inst", "Base", "1.2", root + "data.zip", false);
		// Version 0.9 was never installed, so install() returns a message containing "not
		// installed" instead of OK.
		fs.updateVersion("0.9");
		assertTrue(fs.install().indexOf("not installed") > 0);
	}

	@Test
	public void dependencyListFindsTheProgramThatDependsOnThisOne() throws Exception {
		installZip(new Script(), "1.0", new String[] {"a.txt", "a"}, false);
		// The other program keeps its log in its own directory, root/other.
		Program other = new Program(new Script(), "Other", "2.0", root + "other");
		FileSet ofs = other.addFileSet("Inst", "Main", "2.0", zip(root + "o.zip", new String[] {"o.txt", "o"}), false);
		ofs.addFiles("*.*", root + "odest", "S");
		// App Base 1.0 is registered by the first install, so only Missing is unmet and
		// checkDependencies lists just that name; the install still succeeds.
		ofs.addDependency("App Base", "App", "1.0", "Base", "1.0");
		ofs.addDependency("Missing", "Missing", "1.0", "Core", "1.0");
		Vector unmet = ofs.checkDependencies();
		assertEquals(1, unmet.size());
		assertEquals("Missing", unmet.elementAt(0));
		assertEquals("OK", other.install());

		// App's log finds Other as the program that depends on it, by Other's registry name.
		Vector v = new FileSet(unInst + "/Inst.ju").getDependencyList();
		assertEquals(1, v.size());
		assertTrue(((String) v.elementAt(0)).startsWith("Other 2.0 - Main 2.0"));
	}

	@Test
	public void mainsPrintVersionAndOs() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		// System.out is restored in finally, even if a main throws.
		try {
			FileSet.main(new String[0]);
			ftest.main(new String[0]);
		}
		finally {
			System.setOut(out);
		}
		String s = b.toString();
		assertTrue(s.indexOf("Version " + Program.VERSION) > 0 && s.indexOf("Build   " + Program.BUILD) > 0);
		assertTrue(s.indexOf("os name = " + System.getProperty("os.name")) > -1);
		assertTrue(s.indexOf("os ver = " + System.getProperty("os.version")) > -1);
		// ftest's output must also contain these two texts.
		assertTrue(s.indexOf("exists = false") > 0 && s.indexOf("Contents = ") > 0);
	}
}

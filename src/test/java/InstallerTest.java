/*
 * End-to-end tests of the Installer. Each test builds a toolkit directory holding data.zip,
 * uninst.zip and install.script, then runs the Installer either on a worker thread in this JVM,
 * answering its wizard pages by pressing their buttons, or as a child JVM for /p, /r and bad
 * arguments. page() polls the open windows for a showing dialog of the exact class that has not
 * been answered. waiting() lets the worker block inside that modal dialog, and press() marks the
 * dialog answered before dispatching the button's action on the event thread. The programs folder
 * and registry file point into the temporary folder, and child JVMs get the same settings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
*  the Installer's jobs, driven through its real dialogs (and as a child process for /p and
*  the arguments), and the uninstaller of what it installed
*/
public class InstallerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File dest, programs, registry;
	/**
	 * Dialogs already pressed; page() skips them, so a page of the same class shown again must be
	 * a window not answered before.
	 */
	Vector answered = new Vector();
	Installer installer;
	Thread worker;		// the thread of the program under test
	/**
	 * scriptPlayWithADependency puts tk in front of this before starting the child.
	 */
	String classPath = System.getProperty("java.class.path");	// of the child JVMs

	@Before
	public void setUp() throws Exception {
		// dest is not created here, so tests can assert it stays absent after a cancel or an
		// install elsewhere.
		dest = new File(tmp.getRoot(), "dest");
		programs = tmp.newFolder("programs");
		registry = new File(tmp.getRoot(), "registry.properties");
		System.setProperty("programs.dir", programs.getPath() + File.separator);
		System.setProperty("registry.file", registry.getPath());
	}

	//-------------------------------------------------------------------------------------------
	// a toolkit directory: data.zip, uninst.zip of the build and install.script with these lines
	File toolkit(String script) throws Exception {
		// newFolder throws if tk already exists, so this can run once per test.
		File tk = tmp.newFolder("tk");
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(tk, "data.zip")));
		z.putNextEntry(new ZipEntry("Readme.txt"));
		z.write("readme".getBytes());
		z.putNextEntry(new ZipEntry("bin/run.sh"));
		z.write("echo run".getBytes());
		z.close();
		// The destination path ends with "/", and the caller's lines are appended after the
		// standard keys.
		write(new File(tk, "install.script"), "destinationDirectory=" + dest + "/\nzipFileName=" + tk +
			  "/data.zip\nfolder=Test Prog\nprogramName=Test Prog\nshortcut1=bin/run.sh\n" + script);
		// The directory of the compiled classes, where uninst.zip and Installer.java are found.
		File classes = new File(Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		write(new File(tk, "uninst.zip"), readAll(new FileInputStream(new File(classes, "uninst.zip"))));
		return tk;
	}

	static void write(File f, String s) throws Exception {
		write(f, s.getBytes());
	}

	static void write(File f, byte b[]) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(b);
		out.close();
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte buf[] = new byte[4096];
		int n;
		// read() returns -1 at end of stream, which ends the loop; the stream is closed
		// afterwards.
		while ((n = in.read(buf)) > 0)
			b.write(buf, 0, n);
		in.close();
		return b.toByteArray();
	}

	static String read(File f) throws Exception {
		return new String(readAll(new FileInputStream(f)));
	}

	//-------------------------------------------------------------------------------------------
	// java Installer args in the directory dir: the exit code, then the output
	String[] runInstaller(File dir, String args[]) throws Exception {
		return runJava(dir, "Installer", args);
	}

	String[] runJava(File dir, String main, String args[]) throws Exception {
		Vector cmd = new Vector();
		cmd.addElement(System.getProperty("java.home") + "/bin/java");
		cmd.addElement("-cp");
		cmd.addElement(classPath);
		// The child gets the same programs folder and registry file as this JVM.
		cmd.addElement("-Dprograms.dir=" + programs + File.separator);
		cmd.addElement("-Dregistry.file=" + registry);
		cmd.addElement(main);
		for (int i = 0; i < args.length; i++)
			cmd.addElement(args[i]);
		ProcessBuilder pb = new ProcessBuilder((String[]) cmd.toArray(new String[0]));
		// Errors are merged into the output, and the working directory makes relative names such
		// as rec.script resolve in dir.
		pb.directory(dir).redirectErrorStream(true);
		Process p = pb.start();
		// The output is read to end of stream before waitFor, so a child that fills the pipe
		// cannot block; then the test waits up to 60 seconds for the exit.
		String out = new String(readAll(p.getInputStream()));
		assertTrue(out, p.waitFor(60, TimeUnit.SECONDS));
		return new String[] {Integer.toString(p.exitValue()), out};
	}

	//-------------------------------------------------------------------------------------------
	// the Installer (script tk/<script>) on its own thread
	Thread start(File script) {
		installer = new Installer();
		// scriptFile must be set before install() runs on the thread.
		installer.scriptFile = script.getPath();
		Thread t = new Thread() {
			public void run() {
				installer.install();
			}
		};
		t.start();
		// This is kept in worker so waiting() can watch this thread.
		return worker = t;
	}

	void end(Thread t) throws Exception {
		t.join(30000);
		assertFalse("still running", t.isAlive());
	}

	// the showing dialog of class c that has not been answered yet
	WizardDialog page(Class c) throws Exception {
		// Polls every 20 ms for up to 20 seconds; fail() throws, so the return null is never
		// reached.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Window w[] = Window.getWindows();
			for (int i = 0; i < w.length; i++)
				if (w[i].getClass() == c && w[i].isShowing() && !answered.contains(w[i]))
					return (WizardDialog) w[i];
			Thread.sleep(20);
		}
		fail("no " + c.getName() + " page");
		return null;
	}

	// until the worker waits for an answer (a modal dialog is then fully shown)
	void waiting() throws Exception {
		// Up to 500 × 20 ms = 10 seconds; after that it returns anyway and press goes ahead.
		for (int i = 0; i < 500 && worker != null && worker.getState() != Thread.State.WAITING; i++)
			Thread.sleep(20);
	}

	// presses the button of that result on the page of class c
	WizardDialog press(Class c, final String result) throws Exception {
		final WizardDialog d = page(c);
		waiting();
		// The dialog is marked answered before pressing, so a later page() ignores it even while
		// it is still closing.
		answered.addElement(d);
		// invokeAndWait dispatches on the AWT event thread and returns once the action has been
		// handled.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				Component b[] = d.buttonPanel.getComponents();
				for (int i = 0; i < b.length; i++)
					if (((Button) b[i]).getActionCommand().equals(result))
						b[i].dispatchEvent(new ActionEvent(b[i], ActionEvent.ACTION_PERFORMED, result));
			}
		});
		return d;
	}

	static String text(WizardDialog d) {
		String s = "";
		// The text of every TextArea on the page, joined in component order.
		Component c[] = d.page.getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof TextArea)
				s += ((TextArea) c[i]).getText();
		return s;
	}

	//-------------------------------------------------------------------------------------------
	@Test
	public void interactiveInstall() throws Exception {
		File tk = toolkit("");
		File other = new File(tmp.getRoot(), "other");
		Thread t = start(new File(tk, "install.script"));
		press(Welcome.class, "NEXT");
		press(License.class, "NEXT");
		((Dest) page(Dest.class)).setDirectory(other.getPath());
		press(Dest.class, "NEXT");
		((Folder) page(Folder.class)).setFolder("Picked");
		press(Folder.class, "NEXT");
		// The information page shows the chosen directory with a trailing "/".
		assertTrue(text(page(Information.class)).indexOf("Install to directory " + other + "/") >= 0);
		press(Information.class, "NEXT");
		press(SetupComplete.class, "NEXT");
		press(Readme.class, "NEXT");
		end(t);

		assertEquals("readme", read(new File(other, "Readme.txt")));
		assertTrue(new File(other, "bin/run.sh").exists());
		assertTrue(new File(other, "UnInst/Inst.ju").exists());
		assertTrue(new File(other, "UnInst/uninst").exists());
		// The launchers are named after run.sh from shortcut1, Readme and Uninstall.
		assertTrue(read(new File(programs, "Picked/run.sh")).indexOf(other + "/bin/run.sh") >= 0);
		assertTrue(read(new File(programs, "Picked/Readme")).indexOf(other + "/Readme.txt") >= 0);
		assertTrue(new File(programs, "Picked/Uninstall").exists());
		assertFalse(dest.exists());
	}

	//-------------------------------------------------------------------------------------------
	// /p from the toolkit directory: no pages; the JRE fileset, log and log events of the script
	@Test
	public void scriptPlay() throws Exception {
		// The OS tag is os.name with non-alphanumerics removed, cut to three lowercase letters:
		// "Mac OS X" becomes "MacOSX" and then "mac". A name shorter than three characters would
		// throw.
		String os = System.getProperty("os.name").replaceAll("[^A-Za-z0-9]", "").substring(0, 3).toLowerCase();
		File log = new File(tmp.getRoot(), "install.log");
		// The JRE keys use that tag, and FileObject events are logged both to the file and to the
		// screen.
		File tk = toolkit("installJRE" + os + "=true\nJREVersion" + os + "=1.8\nlog=" + log +
						  "\nlogToScreen=true\nlogEvents=FileObject\n");
		new File(tk, "jre" + os + "/bin").mkdirs();
		write(new File(tk, "jre" + os + "/bin/jre"), "jre");

		String r[] = runInstaller(tk, new String[] {"/p"});
		// The child's output is the failure message if the exit code is not 0.
		assertEquals(r[1], "0", r[0]);
		assertTrue(r[1].indexOf("install FileObject") >= 0);
		assertTrue(read(log).indexOf("install FileObject") >= 0);
		assertEquals("readme", read(new File(dest, "Readme.txt")));
		assertTrue(new File(dest, "UnInst/Uninstall.class").exists());
		assertTrue(new File(programs, "Test Prog/run.sh").exists());
		assertTrue(new File(tk, "jreitj/bin/jre").exists());
		// In the registry file each space of the name is written as backslash-space.
		assertTrue(read(registry).indexOf("ITJ\\ JRE\\ 1.8") >= 0);
	}

	// /p with a project's Installer.java that adds a dependency, which is met: it installs
	@Test
	public void scriptPlayWithADependency() throws Exception {
		File tk = toolkit("");
		File classes = new File(Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File src = new File(tk, "Installer.java");
		// The inserted call adds a dependency on Lib 1.0; replace changes nothing if that text is
		// not found.
		write(src, read(new File(classes, "Installer.java")).replace("fileSet.mainframe = frame.getProperties();",
				"fileSet.mainframe = frame.getProperties(); fileSet.addDependency(\"Lib\", \"1.0\");"));
		// Compiled by the JDK's compiler into tk; 0 means success.
		assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-nowarn", "-cp", classPath, "-d", tk.getPath(), src.getPath()));
		// tk comes first, so the child loads this compiled Installer ahead of the built one.
		classPath = tk + File.pathSeparator + classPath;
		RegistryObject ro = new RegistryObject();
		ro.setKeyRoot(DependencyObject.HKLM);
		ro.setKeyName(DependencyObject.UNINSTALL + "Lib 1.0\\ITJ");
		ro.setKeyValue("T");
		// Lib 1.0 is registered with ITJ value T, so the dependency is met.
		ro.setValue();

		String r[] = runInstaller(tk, new String[] {"/p"});
		assertEquals(r[1], "0", r[0]);
		assertEquals("readme", read(new File(dest, "Readme.txt")));
	}

	//-------------------------------------------------------------------------------------------
	// /r to a new script: it takes the answers, install.script gives the values and stays as it
	// was; without the readme box the wizard ends
	@Test
	public void record() throws Exception {
		File tk = toolkit("");
		String script = read(new File(tk, "install.script"));
		// Runs this class's main in a child JVM in tk, so rec.script is written there.
		String r[] = runJava(tk, "InstallerTest", new String[0]);
		assertEquals(r[1], "0", r[0]);
		String recorded = read(new File(tk, "rec.script"));
		assertTrue(recorded.indexOf("folder=Recorded") >= 0 && recorded.indexOf("programName=Test Prog") >= 0);
		// Recording leaves install.script exactly as it was.
		assertEquals(script, read(new File(tk, "install.script")));
		assertTrue(new File(programs, "Recorded/Uninstall").exists());
		assertTrue(new File(dest, "Readme.txt").exists());
	}

	// child JVM of record(): java Installer /r rec.script, its pages answered
	public static void main(String[] args) {
		InstallerTest test = new InstallerTest();
		// Installer.main runs on the worker so the main thread can answer its pages.
		test.worker = new Thread() {
			public void run() {
				Installer.main(new String[] {"/r", "rec.script"});
			}
		};
		test.worker.start();
		try {
			test.press(Welcome.class, "NEXT");
			test.press(License.class, "NEXT");
			test.press(Dest.class, "NEXT");
			((Folder) test.page(Folder.class)).setFolder("Recorded");
			test.press(Folder.class, "NEXT");
			test.press(Information.class, "NEXT");
			assertTrue(text(test.page(Info.class)).indexOf(TEXT.get("Installer.ScriptRecorded")) >= 0);
			test.press(Info.class, "OK");
			((java.awt.Checkbox) test.page(SetupComplete.class).page.getComponent(1)).setState(false);
			test.press(SetupComplete.class, "NEXT");
		}
		catch (Throwable e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	//-------------------------------------------------------------------------------------------
	// the installed uninstaller removes the product, its folder, its key and itself
	@Test
	public void uninstall() throws Exception {
		File tk = toolkit("");
		assertEquals("0", runInstaller(tk, new String[] {"/p"})[0]);
		// The uninst script calls Uninstall with the quoted UnInst path.
		assertTrue(read(new File(dest, "UnInst/uninst")).indexOf("Uninstall \"" + dest + "/UnInst/\"") >= 0);
		assertTrue(read(registry).indexOf("Test\\ Prog") >= 0);

		Thread t = new Thread() {
			public void run() {
				// dest has no trailing separator, hence the "/" before UnInst.
				Uninstall.uninstall(dest + "/UnInst/");
			}
		};
		t.start();
		// Set so waiting() watches the uninstall thread.
		worker = t;
		press(SelectUninstall.class, "NEXT");
		end(t);
		assertFalse(dest.exists());
		assertFalse(new File(programs, "Test Prog").exists());
		assertFalse(read(registry).indexOf("Test\\ Prog") >= 0);
	}

	//-------------------------------------------------------------------------------------------
	// Back on each page returns to the one before; Cancel, or closing the window, asks Yes/No:
	// No returns to the page, Yes ends without installing
	@Test
	public void backAndCancel() throws Exception {
		File tk = toolkit("");
		Thread t = start(new File(tk, "install.script"));
		press(Welcome.class, "NEXT");
		// Each BACK must show the previous page as a new unanswered window.
		press(License.class, "BACK");
		press(Welcome.class, "NEXT");
		press(License.class, "NEXT");
		press(Dest.class, "BACK");
		press(License.class, "NEXT");
		press(Dest.class, "NEXT");
		press(Folder.class, "BACK");
		press(Dest.class, "NEXT");
		press(Folder.class, "NEXT");
		press(Information.class, "BACK");
		press(Folder.class, "NEXT");
		press(Information.class, "CANCEL");
		press(YesNo.class, "NO");
		// Cancel and NO lead back to the Information page; the test waits until the worker blocks
		// there again.
		WizardDialog info = page(Information.class);
		waiting();
		Window frame = installer.getFrame();
		// Closing the main frame must ask the same Yes/No question as Cancel.
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		// Marked answered by hand, as press() would, since it was closed rather than pressed.
		answered.addElement(info);
		press(YesNo.class, "YES");
		end(t);
		assertFalse(dest.exists());
	}

	//-------------------------------------------------------------------------------------------
	// a source larger than the free space: the error names the drive and nothing is copied
	@Test
	public void diskSpaceError() throws Exception {
		File tk = toolkit("");
		File src = tmp.newFolder("big");
		RandomAccessFile big = new RandomAccessFile(new File(src, "big.bin"), "rw");
		// The length is the free space of / plus 2^32 bytes; setLength extends the file without
		// the test writing those bytes.
		big.setLength(new File("/").getUsableSpace() + (1L << 32));
		big.close();
		File script = new File(tk, "install.script");
		// The later zipFileName points at the directory holding big.bin.
		write(script, read(script) + "zipFileName=" + src + "\n");

		Thread t = start(script);
		press(Welcome.class, "NEXT");
		press(License.class, "NEXT");
		press(Dest.class, "NEXT");
		press(Folder.class, "NEXT");
		press(Information.class, "NEXT");
		String msg = text(page(Info.class));
		// The error text names the drive /.
		assertTrue(msg, msg.indexOf(TEXT.get("FileSet.diskSpaceError(/)")) >= 0);
		press(Info.class, "OK");
		end(t);
		assertFalse(new File(dest, "big.bin").exists());
	}

	//-------------------------------------------------------------------------------------------
	// an existing, different file asks YesNoCopy; Cancel of the progress then stops the copy
	@Test
	public void cancelCopy() throws Exception {
		File tk = toolkit("");
		dest.mkdirs();
		// A differing Readme.txt already in dest makes the copy ask YesNoCopy.
		write(new File(dest, "Readme.txt"), "old");
		Thread t = start(new File(tk, "install.script"));
		press(Welcome.class, "NEXT");
		press(License.class, "NEXT");
		press(Dest.class, "NEXT");
		press(Folder.class, "NEXT");
		press(Information.class, "NEXT");
		// Once YesNoCopy is showing, Cancel on the progress and then NO on the question stop the
		// copy; the old Readme stays and bin/run.sh is never copied.
		page(YesNoCopy.class);
		press(Progress.class, "CANCEL");
		press(YesNoCopy.class, "NO");
		press(Info.class, "OK");
		end(t);
		assertEquals("old", read(new File(dest, "Readme.txt")));
		assertFalse(new File(dest, "bin/run.sh").exists());
	}

	//-------------------------------------------------------------------------------------------
	// each dependency with whether it is met
	@Test
	public void prerequisites() throws Exception {
		RegistryObject ro = new RegistryObject();
		ro.setKeyRoot(DependencyObject.HKLM);
		ro.setKeyName("Software\\Test");
		ro.setKeyValue("1");
		ro.setValue();
		Prerequisites p = new Prerequisites(new java.awt.Frame(), false);
		// One prerequisite is met by the registry key whose value is 1; the other names a version
		// that is not registered.
		p.addPrerequisite(new DependencyObject("Test key", ro, "1", ""));
		p.addPrerequisite(new DependencyObject("Missing", "2.0", ""));
		Component c[] = p.page.getComponents();
		// The labels follow in the order added, starting at component 1.
		assertEquals("  Test key - " + TEXT.get("Prerequisites.installed"), ((java.awt.Label) c[1]).getText());
		assertEquals("  Missing 2.0 - " + TEXT.get("Prerequisites.notInstalled"), ((java.awt.Label) c[2]).getText());
		p.pack();
		// The dialog is not modal, so setVisible returns and press() can run on this thread.
		p.setVisible(true);
		press(Prerequisites.class, "NEXT");
		assertEquals("NEXT", p.getResult());
		p.dispose();
	}

	//-------------------------------------------------------------------------------------------
	@Test
	public void badArguments() throws Exception {
		String r[] = runInstaller(tmp.getRoot(), new String[] {"/x"});
		// An unknown option exits with 8 and prints the usage; /r without a file name also exits
		// with 8.
		assertEquals("8", r[0]);
		assertTrue(r[1].indexOf("usage") >= 0);
		assertEquals("8", runInstaller(tmp.getRoot(), new String[] {"/r"})[0]);
	}
}

/*
 * Drives the real wizard from the test thread. start() runs Wizard.init on its own thread, and
 * page() polls the open windows for the next unseen page of a given class and title. field(),
 * check() and press() then find components on that page by a depth-first search over the visible
 * ones and call the button's listeners directly. The seen list and last are shared across all
 * these calls, so each page window is returned only once per test object. The tests that go
 * through Generate copy the toolkit directory and start main in a child JVM inside the copy.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintStream;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
*  drives the real wizard pages. Generate works in the toolkit directory (the working directory),
*  so the run through Generate is a child JVM (main) in a copy of that directory.
*/
public class WizardTest {

	/**
	 * The class path of this JVM. The child JVM puts it after "." so that the copied toolkit
	 * classes in its working directory come first, and JUnit and the test classes can still be
	 * found.
	 */
	static final String JUNIT = System.getProperty("java.class.path");
	/**
	 * Every window that page() has returned so far. page() skips these, so a page that is shown
	 * again must be a new window object or it will never be matched.
	 */
	Vector seen = new Vector();	// the pages handled
	/**
	 * Lets a test press a button on a page whose reference it did not keep, as the CANCEL press
	 * after the Information page does.
	 */
	Window last;	// the page handled last

	//-------------------------------------------------------------------------------------------
	@Test
	public void generatedInstallInstallsTheSourceFiles() throws Exception {
		File tmp = tmp("wizard");
		File tk = new File(tmp, "tk");
		File src = new File(tmp, "src");
		File dest = new File(tmp, "dest");
		File www = new File(tmp, "www");
		// Uses the external cp, so Generate writes into a copy and never into the toolkit
		// directory the tests run from.
		assertEquals(0, run(tmp, 60, "cp", "-r", ToolkitRun.toolkit().getPath(), tk.getPath()));
		ToolkitRun.write(new File(src, "a.txt"), "alpha".getBytes());
		ToolkitRun.write(new File(src, "bin/run.sh"), "echo run".getBytes());
		www.mkdirs();

		// A 300-second limit for the whole wizard run. user.home points into the temporary
		// directory, and exit code 0 means that generate finished without throwing.
		assertEquals(0, run(tk, 300, java(), "-Duser.home=" + tmp, "-cp", "." + File.pathSeparator + JUNIT,
							"WizardTest", src.getPath(), dest.getPath(), www.getPath()));
		// The script name typed as "my" is saved with ".proj" added.
		assertTrue(new File(tk, "my.proj").exists());

		File empty = new File(tmp, "empty");
		empty.mkdirs();
		// install.class is copied alone into an empty directory, so the install has nothing to
		// draw on but that class.
		assertEquals(0, run(tmp, 60, "cp", tk + "/Projects/Demo/install/install.class", empty.getPath()));
		assertEquals(0, run(empty, 120, java(), "-Duser.home=" + tmp, "-cp", ".", "install", "/p"));
		assertEquals("alpha", new String(ToolkitRun.read(new File(dest, "a.txt"))));
		assertEquals("echo run", new String(ToolkitRun.read(new File(dest, "bin/run.sh"))));

		// the Installer in the generated project's directory, which holds no install.class
		assertEquals(0, run(tmp, 60, "rm", "-r", dest.getPath()));
		File proj = new File(tk, "Projects/Demo");
		assertFalse(new File(proj, "install.class").exists());
		// This run uses the Installer class in the project directory rather than install.class.
		assertEquals(0, run(proj, 120, java(), "-Duser.home=" + tmp, "-cp", ".", "Installer", "/p"));
		assertTrue(new File(dest, "UnInst/uninst").exists() && new File(dest, "UnInst/Uninstall.class").exists());

		// The web folder name "Demo App" typed in generate turns into Demo_App;
		// pagesCheckWhatIsTyped shows the same space-to-underscore rule.
		File web = new File(www, "Demo_App");
		assertTrue(new File(web, "install.class").exists() && new File(web, "LICENSE.txt").exists());
		String index = new String(ToolkitRun.read(new File(web, "index.html")));
		// The check is > 0, not >= 0, so the title may not sit at the very start of the file.
		assertTrue(index.indexOf("<title>Demo</title>") > 0);

		File install = new File(tk, "Projects/Demo/install/install.class");
		install.delete();
		// make runs in the project directory, the parent of install, and must rebuild the deleted
		// class; it needs make on the path.
		assertEquals(0, run(install.getParentFile().getParentFile(), 300, "make"));
		assertTrue(install.exists());
	}

	//-------------------------------------------------------------------------------------------
	// generating with the Win32 JRE again replaces the project's old copy of it
	@Test
	public void generateReplacesTheOldJre() throws Exception {
		File tmp = tmp("jre");
		File tk = new File(tmp, "tk");
		File src = new File(tmp, "src");
		File old = new File(tk, "Projects/Demo/jre/jrewin32/bin/old.dll");
		assertEquals(0, run(tmp, 60, "cp", "-r", ToolkitRun.toolkit().getPath(), tk.getPath()));
		ToolkitRun.write(new File(src, "a.txt"), "alpha".getBytes());
		ToolkitRun.write(new File(tmp, "jdk/bin/jre.exe"), "jre".getBytes());
		ToolkitRun.write(old, "old".getBytes());

		// The fourth argument makes generate tick the Win32 JRE box and fill in the extra JRE
		// page. Here the web directory is tmp itself.
		assertEquals(0, run(tk, 300, java(), "-Duser.home=" + tmp, "-cp", "." + File.pathSeparator + JUNIT, "WizardTest",
							src.getPath(), new File(tmp, "dest").getPath(), tmp.getPath(), new File(tmp, "jdk/bin/jre.exe").getPath()));
		assertEquals("jre", new String(ToolkitRun.read(new File(tk, "Projects/Demo/jre/jrewin32/bin/jre.exe"))));
		// The old.dll planted before the run is gone, while the new jre.exe holds the fake file's
		// text.
		assertFalse(old.exists());
		assertTrue(new File(tk, "Projects/Demo/jre/install").exists());
	}

	//-------------------------------------------------------------------------------------------
	// the checks of the pages: .proj added, shortcuts kept relative, JRE names, web folder name
	@Test
	public void pagesCheckWhatIsTyped() throws Exception {
		File tmp = tmp("rules");
		File src = new File(tmp, "src");
		ToolkitRun.write(new File(src, "bin/run.sh"), "echo run".getBytes());
		// Runs in this JVM and only goes as far as Cancel, so Generate never runs and nothing is
		// written to the toolkit directory.
		final Wizard wizard = new Wizard();
		Thread t = start(wizard);

		press(page(Welcome.class, "new.Welcome.windowTitle"), "NEXT");
		Dialog d = page(SelectFile.class, "new.Open.windowTitle");
		field(d, 0).setText("rules");
		press(d, "NEXT");
		press(page(AskText.class, "new.Ask.windowTitle"), "NEXT");
		// The name "rules" typed on the previous page is already stored with ".proj" added.
		assertEquals("rules.proj", wizard.scriptFile);
		d = page(Dest.class, "new.Dest.windowTitle");
		field(d, 0).setText(src.getPath());
		press(d, "NEXT");
		press(page(AskText.class, "new.Ask2.windowTitle"), "NEXT");
		d = page(SelectFile.class, "new.Shortcut.windowTitle");
		field(d, 0).setText("bin/run.sh");
		// An absolute path written with "/bin/../bin" under the canonical form of src. It must be
		// stored as the same relative path as the first shortcut.
		field(d, 1).setText(src.getCanonicalPath() + "/bin/../bin/run.sh");
		press(d, "NEXT");
		// A null title matches the page by class alone.
		d = page(Select1.class, null);
		check(d, "new.Checkbox.jrewin32");
		check(d, "Enable Install from Web");
		press(d, "NEXT");
		assertEquals("bin/run.sh", wizard.installp.get("shortcut1"));
		assertEquals("bin/run.sh", wizard.installp.get("shortcut2"));

		d = page(SelectFile.class, "new.JRE.windowTitle - Win32");
		// A name other than jre.exe brings the JREError page. The upper-case JRE.EXE typed next is
		// accepted, so the name check ignores case.
		field(d, 0).setText("C:\\jdk\\bin\\java.exe");
		press(d, "NEXT");
		press(page(Info.class, "new.JREError.windowTitle"), "OK");
		d = page(SelectFile.class, "new.JRE.windowTitle - Win32");
		field(d, 0).setText("C:\\jdk\\bin\\JRE.EXE");
		press(d, "NEXT");

		d = page(WebDest.class, "new.WebDest.windowTitle");
		field(d, 0).setText(tmp.getPath());
		field(d, 1).setText("My App");
		press(d, "NEXT");
		page(Information.class, "new.Info.windowTitle");
		// WebServerDir is the chosen directory, a separator, and "My App" with its space turned
		// into an underscore.
		assertEquals(tmp.getPath() + File.separator + "My_App", wizard.installp.get("WebServerDir"));
		press(last, "CANCEL");
		// Confirming Cancel must end init's thread, which is checked with a 10-second join.
		press(page(YesNo.class, "new.Cancel.windowTitle"), "YES");
		t.join(10000);
		assertFalse(t.isAlive());
	}

	//-------------------------------------------------------------------------------------------
	// child JVM: runs the wizard through Generate with the source, destination and web directory,
	// and the Win32 JRE when a fourth argument names it
	public static void main(String[] args) {
		try {
			new WizardTest().generate(args[0], args[1], args[2], (args.length > 3) ? args[3] : null);
			// The exit is explicit, so the exit code is the only result the parent sees: 0 on
			// success and 1 on any Throwable.
			System.exit(0);
		}
		catch (Throwable e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	void generate(String src, String dest, String www, String jre) throws Exception {
		// The stream kept before the wizard starts. Generate's text is printed to it later, and
		// the parent's inheritIO passes that text to the test output.
		PrintStream log = System.out;
		Wizard wizard = new Wizard();
		Thread t = start(wizard);
		press(page(Welcome.class, null), "NEXT");
		press(page(SelectFile.class, null), "NEXT");		// no name
		// Next with no name brings an Info page; after OK, a new SelectFile page is expected for
		// the name.
		press(page(Info.class, null), "OK");
		Dialog d = page(SelectFile.class, null);
		field(d, 0).setText("my");
		press(d, "NEXT");
		d = page(AskText.class, null);
		field(d, 0).setText("Demo");
		field(d, 1).setText("1.0");
		press(d, "NEXT");
		d = page(Dest.class, null);
		field(d, 0).setText(src);
		press(d, "NEXT");
		d = page(AskText.class, null);
		field(d, 1).setText(dest);
		press(d, "NEXT");
		d = page(SelectFile.class, null);
		// A web directory outside the source directory is refused by the Info page that follows.
		// The next SelectFile page then gets the relative shortcut.
		field(d, 0).setText(www);		// outside the source directory
		press(d, "NEXT");
		press(page(Info.class, null), "OK");
		d = page(SelectFile.class, null);
		field(d, 0).setText("bin/run.sh");
		press(d, "NEXT");
		d = page(Select1.class, null);
		check(d, "Enable Install from Web");
		if (jre != null)
			check(d, "new.Checkbox.jrewin32");
		press(d, "NEXT");
		if (jre != null) {
			d = page(SelectFile.class, null);
			field(d, 0).setText(jre);
			press(d, "NEXT");
		}
		d = page(WebDest.class, null);
		field(d, 0).setText(www);
		field(d, 1).setText("Demo App");
		press(d, "NEXT");
		press(page(Information.class, null), "NEXT");
		// OK on this page starts Generate. The Information page that follows enables Next only
		// when Generate is done.
		press(page(OkCancel.class, null), "OK");
		WizardDialog g = (WizardDialog) page(Information.class, null);
		// Waits at most 3000 × 100 ms = 300 s, the same as the parent's limit for the child JVM.
		for (int i = 0; i < 3000 && !g.next.isEnabled(); i++)
			Thread.sleep(100);
		log.println(((Information) g).textArea1.getText());		// what Generate printed
		press(g, "NEXT");
		d = page(SetupComplete.class, null);
		((Checkbox) find(d, Checkbox.class, null, 0)).setState(false);
		press(d, "NEXT");
		t.join(20000);
	}

	//-------------------------------------------------------------------------------------------
	// runs the wizard on its own thread
	static Thread start(final Wizard wizard) {
		// init() runs on its own thread, so the caller can keep polling windows and pressing
		// buttons while the wizard runs.
		Thread t = new Thread() {
			public void run() {
				wizard.init();
			}
		};
		t.start();
		return t;
	}

	// waits for a new page of class c showing the title (null: any); texts are the bundle's
	Dialog page(Class c, String title) throws Exception {
		// Polls for up to 300 × 100 ms = 30 s, then fails; the return of null after fail is never
		// reached.
		for (int i = 0; i < 300; i++) {
			Window[] w = Window.getWindows();
			for (int k = 0; k < w.length; k++) {
				if (!seen.contains(w[k]) && w[k].isShowing() && c.isInstance(w[k])
					&& (title == null || text(title).equals(((Dialog) w[k]).getTitle()))) {
					last = w[k];
					seen.addElement(last);
					return (Dialog) w[k];
				}
			}
			Thread.sleep(100);
		}
		fail("no page " + c.getName() + " " + title);
		return null;
	}

	// "new.X.windowTitle - Win32": the text of the key, then the rest
	static String text(String s) {
		// Strings that don't start with "new.", such as "Enable Install from Web", are matched as
		// they stand.
		if (!s.startsWith("new."))
			return s;
		int i = s.indexOf(' ');
		String key = (i < 0) ? s : s.substring(0, i);
		// For example, "new.JRE.windowTitle - Win32" splits at the first space into the key
		// "new.JRE.windowTitle" and the rest " - Win32". The result is that key's WizardBundle
		// text followed by " - Win32".
		return TEXT.get("WizardBundle", key) + ((i < 0) ? "" : s.substring(i));
	}

	static void press(Container c, String command) {
		Button b = (Button) find(c, Button.class, command, 0);
		// Calls the listeners on the calling thread instead of posting an event. The button is
		// found by its action command, such as "NEXT".
		ActionListener[] l = b.getActionListeners();
		for (int i = 0; i < l.length; i++)
			l[i].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, command));
	}

	static TextField field(Container c, int n) {
		return (TextField) find(c, TextField.class, null, n);
	}

	static void check(Container c, String label) {
		((Checkbox) find(c, Checkbox.class, text(label), 0)).setState(true);
	}

	// the n-th visible component of class k (a button by command, a check box by label)
	static Component find(Container c, Class k, String name, int n) {
		// The count is held in a one-element array, so every level of the recursion decrements the
		// same counter.
		int[] count = { n };
		Component f = find(c, k, name, count);
		if (f == null)
			fail("no " + k.getName() + " " + name);
		return f;
	}

	static Component find(Container c, Class k, String name, int[] count) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// A hidden component is skipped together with everything inside it.
			if (!cs[i].isVisible())
				continue;
			if (k.isInstance(cs[i])
				&& (name == null || (cs[i] instanceof Button ? ((Button) cs[i]).getActionCommand()
															 : ((Checkbox) cs[i]).getLabel()).equals(name))
				&& count[0]-- == 0)
				return cs[i];
			if (cs[i] instanceof Container) {
				Component f = find((Container) cs[i], k, name, count);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	//-------------------------------------------------------------------------------------------
	static File tmp(String name) throws Exception {
		File f = File.createTempFile(name, "");
		// createTempFile reserves a unique name; the file is deleted so the same name can be made
		// into a directory.
		f.delete();
		f.mkdirs();
		return f;
	}

	static String java() {
		return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	}

	// runs a command in dir, waiting at most seconds; its exit code
	static int run(File dir, int seconds, String... command) throws Exception {
		Process p = new ProcessBuilder(command).directory(dir).inheritIO().start();
		// A process still running after the limit is killed and the test fails, naming the last
		// argument of the command. exitValue is reached only once the process has ended.
		if (!p.waitFor(seconds, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("timeout: " + command[command.length - 1]);
		}
		return p.exitValue();
	}
}

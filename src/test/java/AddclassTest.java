/*
 * Checks addclass end to end: it runs the toolkit's addclass to embed chosen files into a copy of
 * install.class, then runs that class alone in an empty folder and compares what it extracts. The
 * tests also check that the extracted Installer receives the command-line argument and that listed
 * paths outside the directory are not written.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
*  addclass embeds files into install.class; "java install" alone extracts them and starts
*  Installer.
*/
public class AddclassTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File work() throws Exception {
		File dir = tmp.newFolder("work");
		ToolkitRun.write(new File(dir, "install.class"), ToolkitRun.read(new File(ToolkitRun.toolkit(), "install.class")));
		new File(dir, "out").mkdir();
		return dir;
	}

	/**
	 * Only the built class is copied into a new folder and run with classpath ".", so every file
	 * found there afterwards came out of its embedded records.
	 */
	private File runInstall(File work, String arg) throws Exception {
		File run = tmp.newFolder("run");
		ToolkitRun.write(new File(run, "install.class"), ToolkitRun.read(new File(work, "out/install.class")));
		ToolkitRun.run(run, ".", new String[] { "install", arg });
		return run;
	}

	@Test
	public void embeddedFilesAreExtractedAndInstallerStarts() throws Exception {
		File work = work();
		File dir = new File(work, "dir");
		// Each record's length field has two bytes, so a payload holds at most 65535 bytes; 150000
		// needs at least three records (2 × 65535 = 131070).
		byte big[] = new byte[150000];	// three records
		new Random(1).nextBytes(big);
		ToolkitRun.write(new File(dir, "big.bin"), big);
		ToolkitRun.write(new File(dir, "a.txt"), "text".getBytes());
		ToolkitRun.write(new File(dir, "empty"), new byte[0]);
		ToolkitRun.write(new File(dir, "\u00e9t\u00e9.txt"), "summer".getBytes());	// a name longer in bytes
		ToolkitRun.compile(dir, "Installer", "public class Installer { public static void main(String a[]) throws Exception {"
			+ " java.io.FileOutputStream o = new java.io.FileOutputStream(\"started\"); o.write(a[0].getBytes()); o.close(); } }");

		ToolkitRun.run(work, ToolkitRun.toolkit().getPath(), new String[] { "addclass", "install.class", "out/install.class", "dir/*.*" });
		File run = runInstall(work, "go");

		String names[] = dir.list();
		assertEquals(5, names.length);
		for (int i = 0; i < names.length; i++) {
			assertArrayEquals(names[i], ToolkitRun.read(new File(dir, names[i])), ToolkitRun.read(new File(run, names[i])));
		}
		// The compiled Installer writes its first argument to "started", so "go" here shows
		// install found Installer among the extracted files and passed its arguments on.
		assertEquals("go", new String(ToolkitRun.read(new File(run, "started"))));
	}

	@Test
	public void bareWildcardAddsTheWorkingDirectory() throws Exception {
		File work = work();
		ToolkitRun.write(new File(work, "a.txt"), "text".getBytes());

		ToolkitRun.run(work, ToolkitRun.toolkit().getPath(), new String[] { "addclass", "install.class", "out/install.class", "*.*" });
		assertEquals("text", new String(ToolkitRun.read(new File(runInstall(work, "go"), "a.txt"))));
	}

	@Test
	public void listFileSkipsInputClassAndNamesOutsideTheDirectory() throws Exception {
		File work = work();
		ToolkitRun.write(new File(work, "lst/x.txt"), "x".getBytes());
		ToolkitRun.write(new File(work, "pre/ab1"), "ab".getBytes());
		ToolkitRun.write(new File(work, "pre/cd2"), "cd".getBytes());
		File outside = new File(tmp.getRoot(), "outside.txt");
		ToolkitRun.write(outside, "o".getBytes());
		// One pattern per line: a whole directory, a prefix match, the input class itself and an
		// absolute path outside the work folder.
		ToolkitRun.write(new File(work, "list"), ("lst/*.*\npre/ab*\ninstall.class\n" + outside.getAbsolutePath() + "\n").getBytes());

		String out = ToolkitRun.run(work, ToolkitRun.toolkit().getPath(), new String[] { "addclass", "install.class", "out/install.class", "-llist" });
		assertFalse(out, out.contains("Adding install.class"));
		assertTrue(out, out.contains("Adding " + outside.getAbsolutePath()));

		// Deleting the source first means the file can only reappear if extraction wrote a path
		// outside the run folder, which install's canonical-path check skips.
		outside.delete();
		File run = runInstall(work, "go");
		assertEquals("x", new String(ToolkitRun.read(new File(run, "x.txt"))));
		assertEquals("ab", new String(ToolkitRun.read(new File(run, "pre/ab1"))));
		assertFalse(new File(run, "pre/cd2").exists());
		assertFalse(outside.exists());
	}
}

/*
 * Tests the toolkit's fix program, run in a child process on a work directory that addclass
 * prepares, and checks when it rewrites install.class. setUp packs old/ into work/install.class
 * with the toolkit's install.class, then packs fix.class together with the listed classes,
 * including the toolkit's Program.class. The two tests differ only in the Program.class that old/
 * holds: an older one is replaced, and a current one leaves install.class byte for byte as it was.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
*  "java fix" in a directory holding a project's install.class and a fix.class carrying the
*  current install base, tool classes and Program.class.
*/
public class FixTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File toolkit;
	private File work;

	/**
	*  Builds work/install.class from the files of old/ and work/fix.class as a release does.
	*/
	private void setUp(File old) throws Exception {
		toolkit = ToolkitRun.toolkit();
		work = tmp.newFolder("work");
		ToolkitRun.write(new File(old, "data.txt"), "old data".getBytes());
		ToolkitRun.run(tmp.getRoot(), toolkit.getPath(), new String[] { "addclass",
			new File(toolkit, "install.class").getPath(), new File(work, "install.class").getPath(), "old/*.*" });
		// This runs from the toolkit directory, so the listed class names resolve there.
		ToolkitRun.run(toolkit, toolkit.getPath(), new String[] { "addclass", "fix.class", new File(work, "fix.class").getPath(),
			"install.class", "addclass.class", "AttributeItem.class", "ClassFile.class", "ConstantPoolItem.class",
			"FieldItem.class", "MethodItem.class", "Program.class" });
	}

	private void assertLeft(String names[]) {
		String left[] = work.list();
		// File.list() gives no fixed order, so the listing is sorted before comparing.
		Arrays.sort(left);
		assertArrayEquals(names, left);
	}

	@Test
	public void olderProgramIsReplaced() throws Exception {
		File old = tmp.newFolder("old");
		// A Program.class whose VERSION is 150 makes old/ hold an older version.
		ToolkitRun.compile(old, "Program", "public class Program { public static String VERSION = \"150\"; }");
		setUp(old);

		String out = ToolkitRun.run(work, ".", new String[] { "fix" });
		assertTrue(out, out.contains("Original Version = 150"));
		// After a replacement, install.orig appears next to the rewritten install.class.
		assertLeft(new String[] { "fix.class", "install.class", "install.orig" });

		File x = tmp.newFolder("x");
		fix.extract(new File(work, "install.class").getPath(), x.getPath());
		// The rewritten install.class carries the toolkit's own Program.class and still holds the
		// old data.txt.
		assertArrayEquals(ToolkitRun.read(new File(toolkit, "Program.class")), ToolkitRun.read(new File(x, "Program.class")));
		assertEquals("old data", new String(ToolkitRun.read(new File(x, "data.txt"))));
	}

	@Test
	public void currentProgramLeavesInstallClass() throws Exception {
		File old = tmp.newFolder("old");
		ToolkitRun.write(new File(old, "Program.class"), ToolkitRun.read(new File(ToolkitRun.toolkit(), "Program.class")));
		setUp(old);
		byte before[] = ToolkitRun.read(new File(work, "install.class"));

		String out = ToolkitRun.run(work, ".", new String[] { "fix" });
		assertTrue(out, out.contains("already at the latest version"));
		assertLeft(new String[] { "fix.class", "install.class" });
		assertArrayEquals(before, ToolkitRun.read(new File(work, "install.class")));
	}
}

/*
 * Unit tests for the install engine's rules. Each test builds a Program with one FileSet named
 * Inst, installs into dest, and checks which files end up there. setUp points the registry file
 * and programs folder into the temporary folder and clears FileSet's static yes-to-all and
 * no-to-all answers, since static fields outlive a single test in the same JVM. fileSet() is the
 * shared path: FileSetTest.zip writes data.zip from name/content pairs, and each test then adds
 * patterns and expects install() to return "OK". The last two tests call TEXT and
 * InstallProperties directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the install jobs rest on: pattern matching, refused entries, the time rule, the
 * backup, the dates, the texts and the install properties.
 */
public class FileSetRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Both end with File.separator, so names can be appended directly.
	 */
	String root, dest;
	Program program;

	@Before
	public void setUp() throws Exception {
		root = tmp.getRoot().getPath() + File.separator;
		dest = root + "dest" + File.separator;
		System.setProperty("registry.file", root + "registry.properties");
		System.setProperty("programs.dir", root + "Programs");
		FileSet.yesAll = FileSet.noAll = false;
		// FileSetTest.Script runs in script play, so no dialog opens; root/UnInst is the directory
		// whose backup files the backup test inspects.
		program = new Program(new FileSetTest.Script(), "App", "1.0", root + "UnInst");
	}

	/**
	 * entries alternates name and content, so its length must be even.
	 */
	FileSet fileSet(String[] entries, boolean backup) throws Exception {
		return program.addFileSet("Inst", "Base", "1.0", FileSetTest.zip(root + "data.zip", entries), backup);
	}

	boolean exists(String name) {
		return new File(dest + name).exists();
	}

	@Test
	public void patternsMatchWithAndWithoutSAndF() throws Exception {
		FileSet fs = fileSet(new String[] {"lib/a.jar", "a", "lib/x/b.jar", "b", "lib/c.txt", "c", "top.jar", "t"}, false);
		fs.addFiles("lib/*.jar", dest + "n", "");
		// S also descends into subdirectories, so lib/x/b.jar is taken too, while c.txt still
		// fails the .jar part.
		fs.addFiles("lib/*.jar", dest + "s", "S");
		// F places each match directly in f without its lib/ prefix; without S, x/b.jar is not
		// reached.
		fs.addFiles("lib/*.*", dest + "f", "F");
		assertEquals("OK", program.install());

		assertTrue(exists("n/lib/a.jar"));
		assertFalse(exists("n/lib/x/b.jar") || exists("n/lib/c.txt") || exists("n/top.jar"));
		assertTrue(exists("s/lib/a.jar") && exists("s/lib/x/b.jar"));
		assertFalse(exists("s/lib/c.txt"));
		assertTrue(exists("f/a.jar") && exists("f/c.txt"));
		assertFalse(exists("f/x/b.jar") || exists("f/lib"));
	}

	@Test
	public void parentEntriesAreRefused() throws Exception {
		// Both names would resolve outside dest: ../evil.txt goes one level up, and
		// a/../../evil2.txt enters a and then climbs two levels into root.
		FileSet fs = fileSet(new String[] {"../evil.txt", "e", "a/../../evil2.txt", "e", "ok.txt", "o"}, false);
		fs.addFiles("*.*", dest, "S");
		// Refused entries are skipped and the install still returns OK.
		assertEquals("OK", program.install());
		assertTrue(exists("ok.txt"));
		assertFalse(new File(root + "evil.txt").exists() || new File(root + "evil2.txt").exists());
	}

	@Test
	public void aFileOneHourApartWithTheSameSizeIsTheSame() throws Exception {
		long t = 1500000000000L;
		// The zip is written by hand here so both entry times can be set.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(root + "data.zip"));
		String[] names = {"hour.txt", "two.txt"};
		for (int i = 0; i < names.length; i++) {
			ZipEntry ze = new ZipEntry(names[i]);
			ze.setTime(t);
			zos.putNextEntry(ze);
			zos.write("new".getBytes());
			zos.closeEntry();
		}
		zos.close();
		// Each old file has the same 3-byte size as the new content. hour.txt is 3600000 ms (one
		// hour) newer than the entry, and two.txt is 7200000 ms newer.
		FileSetTest.write(dest + "hour.txt", "old");
		new File(dest + "hour.txt").setLastModified(t + 3600000);
		FileSetTest.write(dest + "two.txt", "old");
		new File(dest + "two.txt").setLastModified(t + 7200000);

		FileSet fs = program.addFileSet("Inst", "Base", "1.0", root + "data.zip", false);
		fs.addFiles("*.*", dest, "");
		assertEquals("OK", program.install());
		// One hour apart with equal size counts as the same file and is kept, while two hours
		// apart is replaced.
		assertEquals("old", FileSetTest.read(dest + "hour.txt"));
		assertEquals("new", FileSetTest.read(dest + "two.txt"));
	}

	@Test
	public void backupIsKeptOnlyWithAnEntry() throws Exception {
		// Backup is on, but dest holds no a.txt before the install, so there is nothing to back up
		// and neither Inst.zip nor Inst.zik may appear.
		FileSet fs = fileSet(new String[] {"a.txt", "a"}, true);
		fs.addFiles("*.*", dest, "");
		assertEquals("OK", program.install());
		assertTrue(exists("a.txt"));
		assertFalse(new File(root + "UnInst/Inst.zip").exists());
		assertFalse(new File(root + "UnInst/Inst.zik").exists());
	}

	@Test
	public void installAndUpdateDates() throws Exception {
		FileSet fs = fileSet(new String[] {"a.txt", "a"}, false);
		Calendar c = Calendar.getInstance();
		// clear() zeroes every field, including milliseconds, so the date is exactly the one set;
		// Calendar.MARCH is 2.
		c.clear();
		c.set(2020, Calendar.MARCH, 15, 10, 20, 30);
		fs.setInstallDate(c.getTime());
		fs.setUpdateDate(c.getTime());
		// The install date string holds the month as 3 and the update date string as 2; each
		// getter reads its own form back.
		assertEquals("2020,3,15,10,20,30", fs.installDate);
		assertEquals("2020,2,15,10,20,30", fs.updateDate);
		// The comparison is in whole seconds because the strings hold no milliseconds.
		assertEquals(c.getTime().getTime() / 1000, fs.getInstallDate().getTime() / 1000);
		assertEquals(c.getTime().getTime() / 1000, fs.getUpdateDate().getTime() / 1000);
		// A malformed string makes the getter return null instead of throwing.
		fs.updateDate = "2020,x";
		assertNull(fs.getUpdateDate());
	}

	@Test
	public void textKeysFallBackAndTakeAnArgument() {
		// The argument in parentheses, /x/, is placed into the text.
		assertEquals("Not enough disk space on drive /x/.", TEXT.get("FileSet.diskSpaceError(/x/)"));
		assertEquals("Error writing", TEXT.get("Jfile.writeError"));
		// An unknown key comes back unchanged, with or without an argument.
		assertEquals("No.such.key", TEXT.get("No.such.key"));
		assertEquals("No.such(x)", TEXT.get("No.such(x)"));
	}

	@Test
	public void installPropertiesSetToEnvironment() {
		InstallProperties p = new InstallProperties();
		// setToEnvironment replaces {root} with Jfile.getRoot() and {/} with File.separator
		// wherever they occur.
		p.put("destinationDirectory", "{root}NewInstall{/}");
		p.put("both", "{/}a{/}b");
		p.setToEnvironment();
		assertEquals(Jfile.getRoot() + "NewInstall" + File.separator, p.get("destinationDirectory"));
		assertEquals(File.separator + "a" + File.separator + "b", p.get("both"));
		assertNull(p.get("absent"));
	}
}

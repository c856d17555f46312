/*
 * Builds a zip in memory whose entry names are absolute paths and checks what install.unzip writes
 * from it. With an empty destination and an empty mask, each entry goes to its own full path and
 * takes the entry time as its last-modified time. With destination dst and mask ".dat", only names
 * ending in the mask are written, at dst followed by the full name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
*  install.unzip restores the backed-up files that FileSet stored under their full paths.
*/
public class InstallTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void unzipWritesEntriesEndingWithMask() throws Exception {
		String a = new File(tmp.getRoot(), "full/a.txt").getPath();
		String b = new File(tmp.getRoot(), "full/sub/b.dat").getPath();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos);
		ZipEntry ze = new ZipEntry(a);
		// Only a gets an entry time, which is checked at 629.
		ze.setTime(1000000000000L);
		zos.putNextEntry(ze);
		zos.write("A".getBytes());
		zos.putNextEntry(new ZipEntry(b));
		zos.write("B".getBytes());
		zos.close();

		install.unzip(new ZipInputStream(new ByteArrayInputStream(bos.toByteArray())), "", "");
		assertEquals("A", new String(ToolkitRun.read(new File(a))));
		assertEquals(1000000000000L, new File(a).lastModified());
		assertEquals("B", new String(ToolkitRun.read(new File(b))));

		String dst = tmp.newFolder("dst").getPath();
		install.unzip(new ZipInputStream(new ByteArrayInputStream(bos.toByteArray())), dst, ".dat");
		// The destination is prefixed directly to the absolute name, so b is written at dst + b.
		assertEquals("B", new String(ToolkitRun.read(new File(dst + b))));
		assertFalse(new File(dst + a).exists());
	}
}

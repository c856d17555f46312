import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipFile;

import org.junit.Test;

/**
*  zip -c [-r] [-d base] file.zip patterns, as Wizard and the project Makefile call it
*/
public class ZipTest {

	@Test
	public void zipsThePatternsRelativeToTheBase() throws Exception {
		File base = WizardTest.tmp("zip");
		ToolkitRun.write(new File(base, "a.txt"), "a".getBytes());
		ToolkitRun.write(new File(base, "sub/b.txt"), "b".getBytes());
		ToolkitRun.write(new File(base, "sub/c.class"), "c".getBytes());
		String out = base + "/out/all.zip";

		// -r takes in the subdirectories; the base and the zip file may use either separator
		zip.main(new String[] { "-c", "-r", "-d", base.getPath().replace('/', '\\'), out, "*.txt" });
		assertEquals("[a.txt, sub/b.txt]", names(out));

		zip.main(new String[] { "-c", "-d", base.getPath(), out, "*.*" });
		assertEquals("[a.txt]", names(out));

		// a pattern starting with -r recurses alone; names keep the pattern's directory
		zip.main(new String[] { "-c", "-d", base.getPath(), out, "-rsub\\*.class", "a.txt" });
		assertEquals("[a.txt, sub/c.class]", names(out));
	}

	// the sorted entry names
	static String names(String zipFile) throws Exception {
		ZipFile zf = new ZipFile(zipFile);
		Vector v = new Vector();
		for (Enumeration e = zf.entries(); e.hasMoreElements();)
			v.addElement(e.nextElement().toString());
		zf.close();
		java.util.Collections.sort(v);
		return v.toString();
	}
}

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
*  zips and copies files by pattern: "dir/*.ext", "*.*" (all files) or a name;
*  a "-r" in front of a pattern takes in its subdirectories, too
*/
public class zip {

	// recurse every pattern, not only those starting with -r
	static boolean recurse = false;

	//-------------------------------------------------------------------------------------------
	// zip -c [-r] [-d baseDir] file.zip patterns...
	public static void main(String args[]) {
		boolean create = false;
		String baseDir = "";
		String zipFile = null;
		Vector patterns = new Vector();

		recurse = false;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-c"))
				create = true;
			else if (args[i].equals("-r"))
				recurse = true;
			else if (args[i].equals("-d") && i + 1 < args.length)
				baseDir = args[++i];
			else if (zipFile == null)
				zipFile = args[i];
			else
				patterns.addElement(args[i]);
		}

		if (!create || zipFile == null || patterns.size() == 0) {
			System.out.println("usage:\n    zip -c [-r] [-d base_directory] zip_file patterns...");
			return;
		}
		zip(zipFile, baseDir, patterns);
	}

	//-------------------------------------------------------------------------------------------
	// copies the files to dir (see fix.copy)
	static void copy(String dir, Vector files) {
		fix.recurse = recurse;
		fix.copy(dir, files);
	}

	//-------------------------------------------------------------------------------------------
	// zips the files matching the patterns under baseDir; the names are stored relative to
	// baseDir with '/'
	static void zip(String zipFile, String baseDir, Vector patterns) {
		String base = fix.formCorrectDirectory(baseDir);
		File zf = new File(fix.formCorrectFile(zipFile));
		Hashtable names = new Hashtable();

		System.out.println("Creating " + zipFile);
		if (zf.getAbsoluteFile().getParentFile() != null)
			zf.getAbsoluteFile().getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(zf);
			ZipOutputStream zos = new ZipOutputStream(out);
			String self = zf.getCanonicalPath();
			for (int i = 0; i < patterns.size(); i++) {
				String p = (String) patterns.elementAt(i);
				boolean r = recurse;
				if (p.startsWith("-r")) {
					r = true;
					p = p.substring(2);
				}
				p = fix.formCorrectFile(p);
				String ext = "";
				if (p.indexOf('*') > -1) {
					ext = p.substring(p.indexOf('*') + 1);
					if (ext.equals(".*"))
						ext = "";
					p = p.substring(0, p.indexOf('*'));
				}
				else if (new File(base + p).isFile()) {
					addFile(zos, names, base, p, self);
					continue;
				}
				addDirectory(zos, names, base, fix.formCorrectDirectory(p), ext, r, self);
			}
			if (names.size() > 0)
				zos.close();
			else {
				System.out.println("No files found");
				out.close();
				zf.delete();
			}
		}
		catch (IOException e) {
			System.out.println("Error writing " + zipFile + ": " + e.getMessage());
		}
	}

	//-------------------------------------------------------------------------------------------
	// adds the files of base + dir ending in ext
	private static void addDirectory(ZipOutputStream zos, Hashtable names, String base, String dir,
			String ext, boolean r, String self) throws IOException {
		String[] list = new File(base + dir + ".").list();
		if (list == null) {
			System.out.println("Directory " + base + dir + " does not exist");
			return;
		}
		for (int i = 0; i < list.length; i++) {
			File f = new File(base + dir + list[i]);
			if (f.isDirectory()) {
				if (r)
					addDirectory(zos, names, base, dir + list[i] + File.separator, ext, r, self);
			}
			else if (list[i].endsWith(ext))
				addFile(zos, names, base, dir + list[i], self);
		}
	}

	//-------------------------------------------------------------------------------------------
	// adds base + name as entry name, skipping the zip file itself and names already added
	private static void addFile(ZipOutputStream zos, Hashtable names, String base, String name,
			String self) throws IOException {
		File f = new File(base + name);
		String entryName = name.replace(File.separatorChar, '/');
		if (names.get(entryName) != null || f.getCanonicalPath().equals(self))
			return;
		names.put(entryName, name);
		System.out.println("  adding: " + entryName);

		ZipEntry ze = new ZipEntry(entryName);
		ze.setTime(f.lastModified());
		zos.putNextEntry(ze);
		FileInputStream in = new FileInputStream(f);
		byte b[] = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1)
			zos.write(b, 0, n);
		in.close();
		zos.closeEntry();
	}
}

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
*  The self-extracting installer. addclass appends the files of a project to this class as
*  records; run as "java install", it writes them into the working directory and starts
*  Installer there. It uses no other class of the toolkit, since install.class is all the user
*  has at that point.
*/
public class install {

	public static void main(String args[]) {
		try {
			InputStream in = ClassLoader.getSystemResourceAsStream("install.class");
			if (in == null) {
				System.out.println("Can't read install.class");
				System.exit(1);
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte buf[] = new byte[8192];
			int br;
			while ((br = in.read(buf)) != -1) {
				bos.write(buf, 0, br);
			}
			in.close();

			extract(bos.toByteArray());
		}
		catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}

		try {
			Class c = Class.forName("Installer");
			c.getMethod("main", new Class[] { String[].class }).invoke(null, new Object[] { args });
		}
		catch (ClassNotFoundException e) {
			System.out.println("Installer.class was not found in " + new File("").getAbsolutePath());
			System.exit(1);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	*  Writes every record of the class file in b to the working directory. The first pass maps
	*  each record id (the marker letters and 7 digits) to the position of its length field; the
	*  second replays the ids from 1 on: flag 1 starts a new file named by the payload, flag 0
	*  appends the payload to it.
	*/
	private static void extract(byte b[]) throws IOException {
		Hashtable items = new Hashtable();
		int maxId = 0;

		for (int i = 0; i + 13 <= b.length; i++) {
			// the marker is compared letter by letter so that these bytes do not hold it
			if (b[i] != 'I' || b[i + 1] != 'T' || b[i + 2] != 'J') {
				continue;
			}
			int id = 0;
			int k;
			for (k = 3; k < 10 && b[i + k] >= '0' && b[i + k] <= '9'; k++) {
				id = (id * 10) + (b[i + k] - '0');
			}
			if (k < 10) {
				continue;
			}
			items.put(Integer.valueOf(id), Integer.valueOf(i + 10));
			if (id > maxId) {
				maxId = id;
			}
			// the payload is skipped, so marker-like bytes inside data are not taken as records
			i += 12 + ((b[i + 10] & 0xff) * 256) + (b[i + 11] & 0xff);
		}

		String base = new File("").getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		FileOutputStream out = null;

		for (int id = 1; id <= maxId; id++) {
			Integer pos = (Integer) items.get(Integer.valueOf(id));
			if (pos == null) {
				System.out.println("Record " + id + " is missing");
				break;
			}
			int p = pos.intValue();
			int size = ((b[p] & 0xff) * 256) + (b[p + 1] & 0xff);

			if (b[p + 2] != 0) {	// New file! Create it. Otherwise append
				if (out != null) {
					out.close();
					out = null;
				}
				String name = new String(b, p + 3, size).replace('\\', File.separatorChar).replace('/', File.separatorChar);
				File f = new File(name);

				if (!f.getCanonicalPath().startsWith(base)) {
					System.out.println("Skipping file " + name);
					continue;
				}
				System.out.println("Extracting " + name);
				if (f.getAbsoluteFile().getParentFile() != null) {
					f.getAbsoluteFile().getParentFile().mkdirs();
				}
				out = new FileOutputStream(f);
			} else if (out != null) {
				out.write(b, p + 3, size);
			}
		}
		if (out != null) {
			out.close();
		}
	}

	/**
	*  Writes every entry of zis whose name ends with mask ("" = all) to dstDir + its name, making
	*  the parent directories and keeping its time. With dstDir "" the entries go back to their own
	*  paths.
	*/
	static void unzip(ZipInputStream zis, String dstDir, String mask) throws IOException {
		byte buf[] = new byte[8192];
		ZipEntry ze;

		while ((ze = zis.getNextEntry()) != null) {
			if (ze.isDirectory() || !ze.getName().endsWith(mask)) {
				continue;
			}
			File f = new File(dstDir + ze.getName());
			if (f.getAbsoluteFile().getParentFile() != null) {
				f.getAbsoluteFile().getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(f);
			int br;
			while ((br = zis.read(buf)) != -1) {
				out.write(buf, 0, br);
			}
			out.close();
			if (ze.getTime() != -1) {
				f.setLastModified(ze.getTime());
			}
		}
	}
}

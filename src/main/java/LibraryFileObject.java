/*
 * Installs one file as an entry of a zip archive, removes that entry again, and logs where the
 * file went. Both install and uninstall go through rewrite. Rewrite streams every other entry of
 * the archive into a temporary zip and adds the new entry when it is given a stream. It then hands
 * the result to Jfile.fileCopy with the archive path, or deletes the archive when no entry is
 * left. The archive path is written to the log after the superclass fields and read back in the
 * same order.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
*  a file that goes into a shared library (a zip or jar) as the entry of its name
*/
public class LibraryFileObject extends FileObject {

	private String sharedLibrary = "";

	public LibraryFileObject() {
	}

	public LibraryFileObject(String fileName, String sharedLibrary, String permissions, String owner) {
		super(fileName);
		this.sharedLibrary = Jfile.formCorrectFile(sharedLibrary);
		setPermissions(permissions);
		setOwner(owner);
	}

	public String getSharedLibrary() {
		return sharedLibrary;
	}

	public String getComment() {
		return name + " -> " + sharedLibrary;
	}

	public void install(FileSet fs) {
		// Passing the file's own stream makes rewrite replace any entry of the same name with the
		// file's contents.
		rewrite(getInputStream());
		applyPermissions(sharedLibrary);
	}

	public boolean uninstall(FileSet fs, boolean removeLog) {
		// A missing archive has nothing to remove and gives false. Otherwise rewrite(null) only
		// drops this entry: an archive of a.class and b.class, minus a.class, keeps b.class alone.
		if (!new File(sharedLibrary).exists())
			return false;
		return rewrite(null);
	}

	//--- copy the library through a temporary file without the entry, then add the entry from in
	private boolean rewrite(InputStream in) {
		byte b[] = new byte[4096];
		int len;
		try {
			// The new archive is built in a temporary file, so the library has been read through
			// before anything is written over it.
			File tmp = File.createTempFile("lib", ".zip");
			FileOutputStream fos = new FileOutputStream(tmp);
			ZipOutputStream zos = new ZipOutputStream(fos);
			int entries = 0;
			File lib = new File(sharedLibrary);
			if (lib.exists()) {
				ZipInputStream zis = new ZipInputStream(new FileInputStream(lib));
				ZipEntry ze;
				while ((ze = zis.getNextEntry()) != null) {
					// The old entry of this name is skipped so that the one added from in does not
					// appear twice.
					if (ze.getName().equals(name))
						continue;
					// Only the name and time of the old entry carry over; sizes and compression
					// are set anew as the data is written.
					ZipEntry ze2 = new ZipEntry(ze.getName());
					ze2.setTime(ze.getTime());
					zos.putNextEntry(ze2);
					while ((len = zis.read(b)) != -1)
						zos.write(b, 0, len);
					zos.closeEntry();
					entries++;
				}
				zis.close();
			}
			if (in != null) {
				zos.putNextEntry(new ZipEntry(name));
				while ((len = in.read(b)) != -1)
					zos.write(b, 0, len);
				zos.closeEntry();
				entries++;
			}
			// a library left without entries is removed
			if (entries == 0) {
				// The zip stream is not finished in this branch; closing the file stream is enough
				// because the temporary file is deleted below.
				fos.close();
				lib.delete();
			}
			else {
				zos.close();
				Jfile.fileCopy(tmp.getPath(), sharedLibrary);
			}
			tmp.delete();
			return true;
		}
		catch (IOException e) {
			Jfile.log("Error writing the library " + sharedLibrary);
			return false;
		}
	}

	/**
	 * The archive path follows whatever the superclass writes, so readFromLog has to read in the
	 * same order.
	 */
	public void writeToLog(RandomAccessFile raf) throws IOException {
		super.writeToLog(raf);
		raf.writeUTF(sharedLibrary);
	}

	public void readFromLog(RandomAccessFile raf) throws IOException {
		super.readFromLog(raf);
		sharedLibrary = raf.readUTF();
	}
}

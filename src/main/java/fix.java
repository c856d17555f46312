/*
 * Upgrades install.class in the current directory. It unpacks the files embedded in it, compares
 * its recorded version with ver and, when the old version is lower, rebuilds it from those files
 * using tool classes extracted from fix.class. extract pulls ITJ-marked records out of a class
 * file in id order and recreates each named file under a directory. copy and copyDirectory copy
 * single files or pattern-selected directories into a target, and fileDelete removes a file plus
 * any parent directories left empty. Each file extract creates, and each tool class copied into
 * the current directory, is recorded in fileList and deleted at the end of main.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class fix {

    /**
     * Keys are the paths deleted during cleanup at the end of main; the values are never read.
     */
    static Hashtable  fileList        = new Hashtable();
    /**
     * Only the digits count, so "V1.60" yields the number 160 that the old version is compared
     * against.
     */
    static String ver      = "V1.60";
    /**
     * Set by a "-r" prefix in copy and read by copyDirectory to decide whether to descend; copy
     * restores the earlier value after each pattern.
     */
    static boolean recurse = false;

    public static void main(String args[]) {

	System.out.println("Java Installer Fixer " + ver);
	System.out.println("Copyright (C) Example Corp 1999");
	System.out.println();

	String file = "";

	if (!new File("install.class").exists()) {
	    System.out.println("This program takes 'install.class' from " +
			   "the current directory");
	    System.out.println("and updates it to the Install Toolkit " +
			       "for Java " + ver + ".");
	    System.out.println("When the update is complete, the original " +
			       "'install.class' is");
	    System.out.println("renamed to 'install.orig'.");
	    System.exit(1);
	}

	// Renaming happens first, so install.class is restored in the already-current branch and by
	// extract when an archive cannot be read in full.
	if (!rename("install.class", "install.orig")) {
	    System.out.println("Can't rename install.class");
	    System.exit(1);
	}

	System.out.println("Extracting original files...");

	// The files extracted from install.orig land under orig, which is also the directory later
	// rebuilt into the new install.class.
	File f = new File("orig");
	if (!f.exists()) {
	    f.mkdir();
	}
	
	extract("install.orig", "orig");
	
	Vector fileNames = new Vector();
	// The backslash paths used here are converted to the local separator by formCorrectFile inside
	// copy.
	fileNames.addElement("orig\\Program.class");
	copy(".\\", fileNames);
	
	// The version string is parsed below as a decimal int, so "150" leads to a rebuild against 160
	// while "160" does not.
	String oldVerS = Program.VERSION;
	System.out.print("Original Version = " + oldVerS);

	// The copy in the current directory is removed at once; the one extracted under orig is
	// already in fileList.
	fileDelete("Program.class");

	int newVer = 0;

	for (int i = 0; i < ver.length(); i++) {
	    char c = ver.charAt(i);
	    
	    if (Character.isDigit(c)) {
		// For "V1.60" this gives 1, then 16, then 160.
		newVer = (newVer * 10) + (c - '0');
	    }
	}

	System.out.println("  New Version = " + newVer);

	int oldVer = Integer.parseInt(oldVerS);

	// Equal versions count as current, so install.orig is renamed back and nothing is rebuilt.
	if (oldVer >= newVer) {
	    System.out.println("The install program is already at " +
			       "the latest version.");
	    if (!rename("install.orig", "install.class")) {
		System.out.println("Can't rename install.orig back to " + 
				   "install.class");
	    }
	} else {
	    System.out.println("Extracting latest files...");

	    // fix.class carries its own ITJ records, and they are unpacked into the same orig
	    // directory as the files from install.orig.
	    extract("fix.class", "orig");

	    fileNames = new Vector();
	    fileNames.addElement("orig\\addclass.class");
	    fileNames.addElement("orig\\AttributeItem.class");
	    fileNames.addElement("orig\\ClassFile.class");
	    fileNames.addElement("orig\\ConstantPoolItem.class");
	    fileNames.addElement("orig\\FieldItem.class");
	    fileNames.addElement("orig\\MethodItem.class");

	    // The six classes are copied into the current directory, and their bare names are added to
	    // fileList just below so that cleanup removes those copies.
	    copy(".\\", fileNames);

	    fileList.put("addclass.class", "t");
	    fileList.put("AttributeItem.class", "t");
	    fileList.put("ClassFile.class", "t");
	    fileList.put("ConstantPoolItem.class", "t");
	    fileList.put("FieldItem.class", "t");
	    fileList.put("MethodItem.class", "t");

	    System.out.println("Building new program...");

	    // "orig" + File.separator + "*.*" embeds every file in orig except orig's install.class.
	    // Because nameBase is "orig" + File.separator, stored names are relative to orig.
	    addclass.main(new String[] {
		"orig" + File.separator + "install.class",
		"install.class",
		"orig" + File.separator + "*.*"
		});
	}

	System.out.println("Cleaning up files used during install...");

	// Cleanup runs in both branches. fileDelete also removes parent directories such as orig once
	// they are empty.
	Enumeration e = fileList.keys();
	while (e.hasMoreElements()) {
	    file = (String) (e.nextElement());
	    fileDelete(file);
	}

	System.out.println("");
    }

    static boolean rename(String oldName, String newName) {
	// Returns false when File.renameTo fails, for example when the source does not exist.
	return new File(oldName).renameTo(new File(newName));
    }

    static String formCorrectDirectory(String s) {
	// General routine for creating directory names using the 
	// separator char correct for the system the install program
	// is running on.

	if (s.length() == 0) {
	    return s;	// This is OK. It just means 'current directory'.
	}

	String t;

	// Both separator kinds are mapped to the local one, and a trailing separator is added if
	// missing. On a '/' system "a\b" becomes "a/b/", and "a/b/" stays as it is.
	t = s.replace('\\', File.separatorChar).replace('/', File.separatorChar);
	if (t.charAt(t.length() - 1) != File.separatorChar) {
	    t += File.separator;
	}

	return t;
    }

    static void fileDelete(String s) {

	// One of these two checks always applies, so together they turn every slash and backslash into
	// the local separator.
	if (File.separatorChar != '/') {
	    s = s.replace('/', File.separatorChar);
	}

	if (File.separatorChar != '\\') {
	    s = s.replace('\\', File.separatorChar);
	}

	File f = new File(s);
	boolean b = true;

	// A directory given directly is not deleted here; only empty parents may be removed below.
	if (!f.isDirectory()) {
	    b = f.delete();
	    if (!b) {
		System.out.println("Could not deleted file " + s);
	    }
	}

	s = f.getPath();

	if (File.separatorChar != '/') {
	    s = s.replace('/', File.separatorChar);
	}

	if (File.separatorChar != '\\') {
	    s = s.replace('\\', File.separatorChar);
	}

	// Walks up from the file's parent, deleting each directory while deletion succeeds, which
	// File.delete allows only for an empty directory. For "orig/sub/a.class" it tries "orig/sub"
	// and then "orig", stopping at the first failure or when no separator remains.
	int sepIndex = s.lastIndexOf(File.separatorChar);
	if (sepIndex > -1) {
	    String parentDir = s.substring(0, sepIndex);
	    b = false;
	    while (!b) {
		b = true;
		if (new File(parentDir).delete()) {
		    b = false;
		    if ((sepIndex = parentDir.lastIndexOf(File.separatorChar)) == -1) {
			b = true;
		    } else {
			parentDir = parentDir.substring(0, sepIndex);
		    }
		}
	    }
	}
    }

    static String formCorrectFile(String s) {

	// Converts all separator chars in 's' to the correct one

	if (File.separatorChar != '/') {
	    // Only the separator that is not local gets replaced, so "orig\Program.class" becomes
	    // "orig/Program.class" on a '/' system.
	    s = s.replace('/', File.separatorChar);
	}

	if (File.separatorChar != '\\') {
	    s = s.replace('\\', File.separatorChar);
	}
	return s;
    }

    /**
     * The first pass scans the whole archive for "ITJ" plus 7 digits and maps each id to its
     * position. The second pass replays ids from 1 to the maximum. A non-zero flag starts a new
     * file named by the payload under dstDir, and a zero flag appends to the current file. An
     * archive that cannot be read in full renames install.orig back and exits with status 1.
     */
    static void extract(String archive, String dstDir) {

	Hashtable items = new Hashtable();
	RandomAccessFile rFile = null;
	RandomAccessFile outFile = null;

	// "orig" becomes "orig/", so stored names can be appended directly and isInsideDirectory
	// receives a directory path.
	dstDir += File.separator;

	try {
	    rFile = new RandomAccessFile(archive, "r");
	} catch (IOException e) {
	    e.printStackTrace();
	    // Failing to open the archive restores install.class before exiting, the same handling as
	    // a failure while reading.
	    rename("install.orig", "install.class");
	    System.exit(1);
	}

	try {
	    int b1 = 0;    // most recent byte
	    int b2 = 0;    // byte before b1
	    int b3 = 0;    // byte before b2
	    long id = 0;

	    boolean finished = false;

	    String digitChars = "0123456789";
	    String s;
	    Long attrNum;
	    Long attrLoc;
	    long maxAttrNum = 0;
	    int recordSize = 0;

	    while (!finished) {
		// Search the entire file for "ITJ" attribute records
		b3 = b2;
		b2 = b1;
		// Each new byte shifts the three-byte window, so a marker is found when the last three
		// bytes read are I, T and J in that order.
		b1 = rFile.read();

		if (b1 != -1) {
		    if (b3 == 'I') {
			if (b2 == 'T') {
			    if (b1 == 'J') {
				// Do we have an attribute record
				s = "";
				for (int k = 0; k < 7; k++) {
				    // The next seven bytes are read as decimal digits, so "0000042" gives id 42.
				    int b = rFile.read() - '0';
				    s = s + digitChars.charAt(b);
				}
				attrNum = new Long(s);
				id = attrNum.longValue();
				if (maxAttrNum < id) {
				    maxAttrNum = id;
				}

				// The saved position is just past the digits, at the two length bytes, which is
				// where the second pass starts reading.
				attrLoc = new Long(rFile.getFilePointer());

				int num2 = rFile.read();
				int num1 = rFile.read();
				// The big-endian length bytes 1 and 44 give 256 + 44 = 300.
				recordSize = (num2 * 256) + num1;
				// Skips the flag byte; the second pass reads it again.
				rFile.read();
				items.put(attrNum, attrLoc);
				
				// Clearing the window and skipping the payload stop header and payload bytes from
				// being taken as another marker.
				b1 = 0;
				b2 = 0;
				b3 = 0;
				rFile.skipBytes(recordSize);
			    }
			}
		    }
		} else {
		    finished = true;
		}
	    }

	    String charCodes2 = 
	               "\040" +
	               "\041" +
	               "\042" +
	               "\043" +
	               "\044" +
	               "\045" +
	               "\046" +
	               "\047" +
	               "\050" +
	               "\051" +
	               "\052" +
	               "\053" +
	               "\054" +
	               "\055" +
	               "\056" +
	               "\057" +
	               "\060" +
	               "\061" +
	               "\062" +
	               "\063" +
	               "\064" +
	               "\065" +
	               "\066" +
	               "\067" +
	               "\070" +
	               "\071" +
	               "\040" +
	          "\073" +
	          "\074" +
	          "\075" +
	          "\076" +
	          "\077" +
	          "\100" +
	          "\101" +
	          "\102" +
	          "\103" +
	          "\104" +
	          "\105" +
	          "\106" +
	          "\107" +
	          "\110" +
	          "\111" +
	          "\112" +
	          "\113" +
	          "\114" +
	          "\115" +
	          "\116" +
	          "\117" +
	          "\120" +
	          "\121" +
	          "\122" +
	          "\123" +
	          "\124" +
	          "\125" +
	          "\126" +
	          "\127" +
	          "\130" +
	          "\131" +
	          "\132" +
	                "\133" +
	                "\134" +
	                "\135" +
	                "\136" +
	                "\137" +
	                "\140" +
	                "\141" +
	                "\142" +
	                "\143" +
	                "\144" +
	                "\145" +
	                "\146" +
	                "\147" +
	                "\150" +
	                "\151" +
	                "\152" +
	                "\153" +
	                "\154" +
	                "\155" +
	                "\156" +
	                "\157" +
	                "\160" +
	                "\161" +
	                "\162" +
	                "\163" +
	                "\164" +
	                "\165" +
	                "\166" +
	                "\167" +
	                "\170" +
	                "\171" +
	                "\172" +
	                "\173" +
	                "\174" +
	                "\175" +
	                "\176";

	    // Records are replayed by id, so files are rebuilt in the order addclass numbered them
	    // rather than by position in the archive.
	    for (long t = 1; t <= maxAttrNum; t++) {
		// Read each attribute record in order
		rFile.seek((Long) items.get(new Long(t)));

		int num2 = rFile.read();
		int num1 = rFile.read();
		recordSize = (num2 * 256) + num1;
		num2 = rFile.read();

		byte b[] = new byte[recordSize];

		int br = rFile.read(b);

		if (br != recordSize) {
		    System.out.println("ERROR: b = " + br + " not equal to size " + recordSize);
		} else if (num2 != 0) {    // New file! Create it. Otherwise append

		    if (outFile != null) {
			outFile.close();
		    }

		    String fileName = dstDir;
		    int ab;

		    for (ab = 0; ab < b.length; ab++) {
			// Each name byte indexes charCodes2 at its value minus 32 to give the next character
			// of the name.
			fileName = fileName + charCodes2.charAt(b[ab] - 32);
		    }

		    System.out.print(".");

		    File f = new File(fileName);

		    // A name that resolves outside dstDir, for example one using "..", is not created.
		    // outFile becomes null, so that file's data records are dropped by the outFile != null
		    // test below.
		    if (!isInsideDirectory(dstDir, f)) {
			System.out.println("Skipping file " + fileName);
			outFile = null;
			continue;
		    }

		    String parent = f.getParent();

		    if (parent != null) {
			File pdir = new File(parent);
			// Missing parent directories are created so that nested stored names such as
			// "sub/a.class" can be opened.
			pdir.mkdirs();
		    }
		    outFile = new RandomAccessFile(fileName, "rw");
		    // Recorded so that main deletes the file during cleanup.
		    fileList.put(fileName, "ok");

		} else if (outFile != null) {
		    // A data record is appended at the current end of the file opened by the last name
		    // record.
		    outFile.write(b);
		}
	    }

	    rFile.close();

	    if (outFile != null) {
		outFile.close();
	    }
	    System.out.println();
	} catch (Exception e) {
	    e.printStackTrace();
	    try {
		rFile.close();
		if (outFile != null) {
		    outFile.close();
		}
	    } catch (IOException e2) {
	    }
	    rename("install.orig", "install.class");
	    System.exit(1);
	}
    }

    private static boolean isInsideDirectory(String dir, File f) throws IOException {
	// Both paths are compared in canonical form, which resolves "." and "..". The added trailing
	// separator keeps "orig2/x" from passing as inside "orig/".
	String base = new File(dir).getCanonicalPath();
	if (!base.endsWith(File.separator)) {
	    base += File.separator;
	}
	return f.getCanonicalPath().startsWith(base);
    }

    /**
     * Copies each listed regular file into directory under its base name. An entry that is not a
     * regular file is treated as a directory pattern and handed to copyDirectory, which calls back
     * into copy for the files it selects.
     */
    static void copy(String directory, Vector files) {

	// One 1024-byte buffer is reused for every file copied.
	byte b[] = new byte[1024];
	String fn = "";
	String targetDir = formCorrectDirectory(directory);

	File f;

	for (int i = 0; i < files.size(); i++) {
	    fn = (String) (files.elementAt(i));
	    fn = formCorrectFile(fn);

	    f = new File(fn);

	    if (f.isFile()) {

		try {
		    // Only the last path part is kept, so "orig/Program.class" copied to ".\" becomes
		    // "./Program.class" on a '/' system.
		    String baseName = fn;

		    if (baseName.lastIndexOf(File.separator) > -1) {
			baseName = baseName
			    .substring(baseName.lastIndexOf(File.separator) + 1);
		    }

		    String currName = (targetDir + baseName);
		    int currSlashIndx = currName.lastIndexOf(File.separator);

		    if (currSlashIndx >= 0) {
			String checkDir = currName.substring(0, currSlashIndx);
			File testCheckDir = new File(checkDir + File.separator);
			if (!testCheckDir.isDirectory()) {
			    testCheckDir.mkdirs();
			}
		    }

		    File outFile = new File(currName);

		    String inPath = 
			(new File(fn)).getCanonicalPath();
		    String outPath = 
			(new File(currName)).getCanonicalPath();

		    // Copying a file onto itself is detected by comparing canonical paths, and the return
		    // also skips the rest of the list.
		    if (inPath.equals(outPath)) {
			System.out.println("You can't copy " + fn + 
					   " file onto itself");
			return;
		    }
		    // The old target is removed first, because a "rw" RandomAccessFile keeps any existing
		    // bytes beyond what is written.
		    outFile.delete();

		    RandomAccessFile inBuf = 
			                  new RandomAccessFile(fn, "r");

		    RandomAccessFile outBuf = 
	                          new RandomAccessFile(currName, "rw");
		    int br;

		    do {
			br = inBuf.read(b);
			if (br != -1) {
			    outBuf.write(b, 0, br);
			}
		    } while (br != -1);

		    outBuf.close();
		    inBuf.close();
		} catch (IOException e) {
		    System.out.println("  Error adding file " + fn);
		    e.printStackTrace();
		    // An I/O error during any copy ends the whole program with status 1.
		    System.exit(1);
		}
	    } else {
		boolean wasRecursive = recurse;
		// A "-r" prefix turns on recursion for this pattern only; the earlier value is put back
		// after copyDirectory returns.
		if (fn.startsWith("-r")) {
		    recurse = true;
		    fn     = fn.substring(2);
		}

		File sourceDir;
		String fileDir = "";
		String fileExt = "";

		if (fn.indexOf('*') > -1) {
		    fileDir = 
			   formCorrectDirectory(fn.substring(0, fn.indexOf('*')));
		    fileExt = fn.substring(fn.indexOf('*') + 1);

		    if (fileExt.equals(".*")) {
			fileExt = "";
		    }

		} else {
		    fileDir = formCorrectDirectory(fn);
		}

		if (fileDir.length() == 0) {
		    fileDir = "." + File.separator;
		}

		// The trailing separator is dropped before the existence check.
		sourceDir = new File(fileDir.substring(0, fileDir.length() - 1));

		if (!sourceDir.exists()) {
		    System.out.println("Directory " + fileDir + 
				       " does not exist");
		    return;
		}

		String baseDir;
		String remainingDir = "";

		// The text after the last "./" becomes the relative part recreated under the target.
		// "a/./b/c/" splits into base "a/." and remaining "b/c/", so its files land in targetDir +
		// "b/c/".
		if (fileDir.lastIndexOf("." + File.separator) > -1) {
		    baseDir = fileDir.substring(0, 
			       fileDir.lastIndexOf("." + File.separator) + 1);
		    remainingDir = 
			     fileDir.substring(fileDir.lastIndexOf("." + 
							  File.separator) + 2);
		} else {
		    baseDir = fileDir;
		}
		

		copyDirectory(targetDir, baseDir, remainingDir, fileExt);

		recurse = wasRecursive; 
	    }
	}
    }

    /**
     * Lists BaseDir joined with RemainingDir and copies the files whose names end in fileExt (all
     * files when it is empty) into targetDir plus RemainingDir. When recurse is set it calls
     * itself for each subdirectory with that name appended to RemainingDir, so the layout below
     * BaseDir is rebuilt under targetDir.
     */
    static void copyDirectory(String targetDir,
            String BaseDir, String RemainingDir, String fileExt) {

        System.out.println("copyDirectory(" +
                           targetDir + "," +
                           BaseDir + "," +
                           RemainingDir + "," +
                           fileExt +
                           ")");

        String remDir = "";
        String currDir;
	boolean matches;

        /* Get file directory that's specified.  If none, default to current. */

        currDir = formCorrectDirectory(RemainingDir) + remDir;
        currDir = formCorrectDirectory(BaseDir) + currDir;
        System.out.println("Processing directory " + currDir + "...");
        File fileDir = new File(currDir);

        if (!fileDir.exists()) {
            System.out.println("Directory " + currDir + " does not exist");
            return;
        }

        String dirFiles[] = fileDir.list();
        File currFile;

        if (dirFiles == null) {
            System.out.println("No files found");
            return;
        }

        /* Go over each file in directory... */

        String fn;
        Vector files = new Vector();

        for (int i = 0; i < dirFiles.length; i++) {
            // Get fully qualified file name.
            if (currDir.equals("." + File.separator)) {
                fn = dirFiles[i];
            } else {
                fn = currDir + dirFiles[i];
            }
            currFile = new File(fn);

	    if (currFile.isDirectory()) {
		if (recurse) {
		    copyDirectory(targetDir, BaseDir,
				  formCorrectDirectory(RemainingDir) + dirFiles[i], fileExt);
		}
	    } else {
		matches = false;

		if (fileExt.length() == 0) {
		    matches = true;
		} else {
		    if (dirFiles[i].endsWith(fileExt)) {
			matches = true;
		    }
		}

		if (matches) {
		    files.addElement(fn);
		}
	    }
	}

	// All matching files of this directory are copied in one call; subdirectories were already
	// handled by the recursive calls above.
	copy(targetDir + RemainingDir, files);
    }
}

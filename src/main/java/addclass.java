/*
 * Reads a class file, expands the remaining arguments into a list of paths, and writes a new class
 * file with each listed regular file embedded as numbered records. The path list comes from a list
 * file (-l), from a single directory pattern ending in *.*, or from the arguments as given, and
 * fileArgs holds the input and output class names at slots 0 and 1 in each case. Each embedded
 * file yields a name record followed by data records. Every record is handed to the ClassFile as
 * an AttributeItem, paired with a ConstantPoolItem made from its id. The ClassFile is written
 * once, after all files have been added.
 */
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/**
 * Appends files to a class file as attributes. Each file becomes one name record followed by data
 * records of up to chunkSize bytes, and each record gets its own constant pool item, numbered from 1.
 */
public class addclass {

    public static void main(String args[]) {

	// Three arguments are the minimum: the input class, the output class, and at least one file or
	// a -l list.
	if (args.length < 3) {
	    System.out.println("addclass class_file new_class_file " +
			       "files_to_add...|-lfile_list");
	    System.exit(1);
	}

	try {
	    String nameBase = "";

	    FileInputStream fIn = new FileInputStream(args[0]);

	    System.out.println("Creating class file " + args[1]);

	    ClassFile cIn = new ClassFile();
	    // A false result from read ends the run before any output file is created.
	    if (!cIn.read(fIn)) {
		System.out.println("Unable to read " + args[0] + " class file.");
		System.exit(1);
	    }

	    fIn.close();

	    String fileArgs[] = null;

	    // A "-l" argument names a list file, which is read twice. The first pass counts entries so
	    // fileArgs can be sized, and the second fills it, so both passes must accept exactly the same
	    // lines.
	    if (args[2].startsWith("-l")) {
		// The list file name follows "-l" directly, so "-lfiles.txt" names files.txt.
		String listname = args[2].substring(2);

		// Counting starts at 2 to leave room for the two class file names copied into fileArgs[0]
		// and fileArgs[1].
		int argCount = 2;

		try {
		    RandomAccessFile listFile = new RandomAccessFile(listname, "r");

		    while (true) {
			String line;

			try {
			    // At the end of the list readLine returns null, so trim throws and the catch below
			    // closes the file and leaves the loop. A blank or unmatched line adds nothing.
			    line = listFile.readLine().trim();

			    if (new File(line).exists()) {
				argCount += 1;
			    } else {
				//
				// Does it end in '*.*' or '*'??
				//

				if (line.endsWith("*.*")) {

				    //
				    // *.* for a directory
				    //

				    String dir = "." + File.separator;
				    int dirLen = line.length() - 3;
				    
				    if (dirLen > 0) {
					dir = line.substring(0, dirLen);
				    }

				    try {
					File fDir = new File(dir);
					String fList[] = fDir.list();

					// nameBase is later stripped from stored names, so files from this directory
					// are recorded relative to it.
					nameBase = dir;

					for (int i = 0; i < fList.length; i++) {
					    File f = new File(dir + fList[i]);
					
					    // Only regular files are counted; subdirectories are not descended into.
					    if (f.isFile()) {
						argCount += 1;
					    }
					}
				    } catch (Exception e) {
				    }
				} else 
				    if (line.endsWith("*")) {

				    //
				    // File only! 
				    //

				    int dirEnd = Math.max(line.lastIndexOf("\\"), 
							  line.lastIndexOf("/"));

				    String dir = "." + 
					System.getProperty("file.separator");
				    
				    String filesStart = 
					line.substring(0,line.length()-1);
				    
				    // dirEnd is the position of the last slash or backslash. "src/Foo*" gives 3,
				    // so dir is "src/" and the prefix is "Foo". "Foo*" gives -1, so dir stays "./"
				    // and the prefix is "Foo".
				    if (dirEnd > 0) {
					dir = line.substring(0, dirEnd + 1);
				    }
				    
				    filesStart = line.substring(dirEnd + 1, 
								line.length()-1);

				    try {
					File fDir = new File(dir);
					String fList[] = fDir.list();
					
					for (int i = 0; i < fList.length; i++) {
					    File f = new File(dir + fList[i]);
					    
					    if (f.isFile()) {
						// Files are matched by a case-sensitive name prefix, so "Foo*" picks
						// Foo.txt and Foobar.class but not foo.txt.
						if (fList[i].startsWith(filesStart)) {
						    argCount += 1;
						}
					    }
					}
				    } catch (Exception e) {
				    }
				}
			    }
			} catch (Exception e) {
			    listFile.close();
			    break;
			}
		    }
		    // Slots 0 and 1 hold the class file names, the same layout as args, so the code after
		    // this branch treats every source of paths alike.
		    fileArgs = new String[argCount];
		    fileArgs[0] = args[0];
		    fileArgs[1] = args[1];

		    listFile = new RandomAccessFile(listname, "r");

		    int argIndex = 2;
		    while (true) {
			String line;

			try {
			    line = listFile.readLine().trim();

			    if (new File(line).exists()) {
				// An existing path is taken literally, which includes directories; those are
				// dropped later by the isFile test.
				fileArgs[argIndex++] = line;

			    } else {
				// Does it end in '*.*' or '*'??

				if (line.endsWith("*.*")) {
				    String dir = "." + File.separator;
				    int dirLen = line.length() - 3;
				    
				    if (dirLen > 0) {
					dir = line.substring(0, dirLen);
				    }
				    
				    try {
					File fDir = new File(dir);
					String fList[] = fDir.list();
					nameBase = dir;

					for (int i = 0; i < fList.length; i++) {
					    File f = new File(dir + fList[i]);
					
					    if (f.isFile()) {
						// Entries keep the directory prefix so they can be opened relative to the
						// current directory.
						fileArgs[argIndex++] = dir + fList[i];				
					    }
					}
				    } catch (Exception e) {
					System.out.println("ERROR");
					e.printStackTrace();
				    }
				} else if (line.endsWith("*")) {
				    // File only! 
				    int dirEnd = Math.max(line.lastIndexOf("\\"), 
							  line.lastIndexOf("/"));
				    String dir = "." + 
					System.getProperty("file.separator");
				    String filesStart = 
					line.substring(0,line.length()-1);

				    if (dirEnd > 0) {
					dir = line.substring(0, dirEnd+1);
				    }
				    filesStart = line.substring(dirEnd + 1,
								line.length() - 1);
				    
				    try {
					File fDir = new File(dir);
					String fList[] = fDir.list();

					for (int i = 0; i < fList.length; i++) {
					    File f = new File(dir + fList[i]);
					    
					    if (f.isFile()) {
						if (fList[i].startsWith(filesStart)) {
						    fileArgs[argIndex++] = dir + fList[i];
						}
					    }
					}
				    } catch (Exception e) {
					System.out.println("File " + line + " does not exist");
				    }
				} else {
				    System.out.println("File " + line + 
						       " does not exist");
				}
			    }
			} catch (Exception e) {
			    listFile.close();
			    break;
			}
		    }
		} catch (Exception e) {
		    System.out.println("ERROR");
		    e.printStackTrace();
		}
	    } else {
		// Without -l, only args[2] is checked for a "*.*" pattern; when it matches, any later
		// arguments are not added.
		if (args[2].endsWith("*.*")) {
		    //
		    // We just have 'directory/*.*'
		    //
		    // Change this to:
		    //  directory/file, directory/file2, ...
		    //

		    String dir = "." + File.separator;
		    int dirLen = args[2].length() - 3;
		    
		    if (dirLen > 0) {
			dir = args[2].substring(0, dirLen);
		    }
		     
		    int argCount = 2;
		    
		    try {
			File fDir = new File(dir);
			
			System.out.println("Looking at dir=" + dir + ".");
			
			String fList[] = fDir.list();

			nameBase = dir;

			for (int i = 0; i < fList.length; i++) {
			    File f = new File(dir + fList[i]);
			    
			    if (f.isFile()) {
				argCount += 1;
			    }
			}

			// The array is sized from the first loop and filled by a second loop over the same
			// listing.
			fileArgs = new String[argCount];
			fileArgs[0] = args[0];
			fileArgs[1] = args[1];

			int argIndex = 2;

			for (int i = 0; i < fList.length; i++) {
			    File f = new File(dir + fList[i]);
				
			    if (f.isFile()) {
				fileArgs[argIndex++] = dir + fList[i];
			    }
			}
		    } catch (Exception e) {
			System.out.println("ERROR");
			e.printStackTrace();
		    }
		} else {
		    // Otherwise the arguments are used as given, and paths that are not regular files are
		    // skipped when records are built.
		    fileArgs = args;
		}
	    }

	    int nextId = 1;
	    int chunkSize = 64000;
	    // The input class name is reduced the same way as each stored name below, so the input
	    // class file is left out when the expanded list includes it.
	    String classFileName = fileArgs[0];
	    
	    // Everything up to and including the last "../" or "..\" is removed, so "../build/x.class"
	    // becomes "build/x.class". After that a leading nameBase is removed.
	    int slash1 = classFileName.lastIndexOf("..\\");
	    int slash2 = classFileName.lastIndexOf("../");
	    if (slash2 > slash1) {
		slash1 = slash2;
	    }
	    
	    if (slash1 > -1) {
		classFileName = classFileName.substring(slash1 + 3);
	    }
	    
	    if (classFileName.startsWith(nameBase)) {
		classFileName = classFileName.substring(nameBase.length());
	    }


	    for (int i = 2; i < fileArgs.length; i++) {
		File f = new File(fileArgs[i]);

		String storedName = fileArgs[i];

		slash1 = storedName.lastIndexOf("..\\");
		slash2 = storedName.lastIndexOf("../");
		if (slash2 > slash1) {
		    slash1 = slash2;
		}

		if (slash1 > -1) {
		    storedName = storedName.substring(slash1 + 3);
		}

		if (storedName.startsWith(nameBase)) {
		    storedName = storedName.substring(nameBase.length());
		}

		// Each added file takes one id for its name record and one per data chunk, so ids run 1,
		// 2, 3 and on across all files with no gaps. Skipped paths take no id.
		if (f.isFile() && !storedName.equals(classFileName)) {
		    RandomAccessFile rfile = new RandomAccessFile(fileArgs[i], "r");

		    String cpId = Integer.toString(nextId);
		    nextId += 1;
		    ConstantPoolItem cpItem = new ConstantPoolItem(cpId);
		    cIn.addConstantPoolItem(cpItem);

		    String marker = cpId;

		    // Ids are left-padded to seven digits, so id 42 becomes "0000042" and the marker
		    // "ITJ0000042". That is exactly the 10 bytes copied below.
		    while (marker.length() < 7) {
			marker = "0" + marker;
		    }

		    marker = "ITJ" + marker;
		    // count is the byte length of the name in the platform charset, which is both what is
		    // written and what the length field records.
		    int count = storedName.getBytes().length;

		    // Record layout: "ITJ" + 7-digit id, 2-byte length,
		    // flag (1 = file name, 0 = file data), then the payload.
		    byte b[] = new byte[13 + count];

		    byte tmp[] = marker.getBytes();
		    int pi = 0;

		    for (int m = 0; m < 10; m++) {
			b[pi++] = tmp[m];
		    }

		    tmp = null;

		    // The length is stored big-endian in two bytes, so a 300-byte name gives 1 and 44.
		    b[pi++] = (byte) (count / 256);
		    b[pi++] = (byte) (count % 256);
		    // Flag 1 marks the name record that opens each file.
		    b[pi++] = (byte) 1;
		    
		    tmp = storedName.getBytes();

		    for (int m = 0; m < count; m++) {
			b[pi++] = tmp[m];
		    }
		    tmp = null;

		    AttributeItem a = new AttributeItem(cpItem, b);
		    cIn.addAttribute(a);

		    a = null;
		    cpItem = null;

		    System.out.print("Adding " + storedName);
		    do {
			// Each buffer reserves the 13 header bytes in front, and the data is read straight to
			// offset 13.
			b = new byte[chunkSize + 13];
			// Chunks hold up to 64000 bytes, within what the two-byte length can express. A
			// 130000-byte file gives chunks of 64000, 64000 and 2000 bytes; then read returns -1
			// and the loop ends.
			int br = rfile.read(b, 13, chunkSize);
			if (br != -1) {
			    System.out.print(".");
			    cpId = Integer.toString(nextId);
			    cpItem = new ConstantPoolItem(cpId);
			    cIn.addConstantPoolItem(cpItem);

			    marker = cpId;

			    while (marker.length() < 7) {
				marker = "0" + marker;
			    }

			    marker = "ITJ" + marker;
			    b[0] = marker.getBytes()[0];
			    b[1] = marker.getBytes()[1];
			    b[2] = marker.getBytes()[2];
			    b[3] = marker.getBytes()[3];
			    b[4] = marker.getBytes()[4];
			    b[5] = marker.getBytes()[5];
			    b[6] = marker.getBytes()[6];
			    b[7] = marker.getBytes()[7];
			    b[8] = marker.getBytes()[8];
			    b[9] = marker.getBytes()[9];
			    // 64000 is stored as 250 and 0, since 250 * 256 = 64000.
			    b[10] = (byte) (br / 256);
			    b[11] = (byte) (br % 256);
			    // Flag 0 marks a data record, which belongs to the file named by the most recent
			    // name record.
			    b[12] = (byte) 0;
			    
			    // A short chunk is copied into an array of exactly br + 13 bytes, so its attribute
			    // carries no unused trailing bytes.
			    if (br != chunkSize) {
				byte lastChunk[] = new byte[br + 13];
				
				for (int m = 0; m < (br + 13); m++) {
				    lastChunk[m] = b[m];
				}
				
				a = new AttributeItem(cpItem, lastChunk);
			    } else {
				a = new AttributeItem(cpItem, b);
			    }
			    
			    cIn.addAttribute(a);
			    a = null;
			    
			    nextId += 1;
			    b = null;
			}
			// An empty file ends here on the first read, leaving only its name record.
			if (br == -1) {
			    break;
			}
		    } while (true);
		    rfile.close();
		    rfile = null;

		    System.out.println("");
		}
	    }

	    // The new class file is written to the second argument only after every record has been
	    // added.
	    cIn.write(new DataOutputStream(new FileOutputStream(fileArgs[1])));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}

/*
 * Manages one installable fileset: a list of install objects is built by the add and create
 * methods, then install copies matching files from a source zip or directory and appends one
 * record per object to a per-fileset log. The log begins with a header framed by FILESET/BEGIN and
 * FILESET/END lines; saveFileSet writes it and readFromLog reads it back, while getRecordOffsets,
 * uninstall and reinstall read the object records that follow it. install first uninstalls any
 * earlier copy through its old log and rewrites the header. It then runs install2 twice: once to
 * count disk space, once to copy, archiving replaced files into a temporary zip that
 * closeBackupFile renames into place. The object from Jfile.getCPP is called with stage labels
 * such as FS INIT and FS COMPLETE and with each object, and a true answer for an object means this
 * class skips that object's own install.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
*  fileset class
*/
public class FileSet {

	//--- install/uninstall hooks ---
	CPP cpp = Jfile.getCPP();


	//--- pattern options
	//
	static final String SUB_DIRECTORIES = "S";
                      	// specifies whether to install all sub-directories, or root dir only
	static final String NO_ROOT_PATH = "F";
                                        // specifies whether the install to the destination dir has no root path
                                        // (all files go into the same directory).
	static final String NO_DELETE = "D";
	                                // matching files are not logged, so uninstall leaves them in place
	static final String SHARED_LIBRARY = "L";
                                      // the file goes into a shared library

	//--- software
	//
	// program name
	public String logDir = "";		// the directory where the log files associated with this program are contained
	/**
	 * Holds the full log path. It is built by the constructor from logDir and the given name, or
	 * from the underscored program and fileset names when that name is empty; install2 appends
	 * object records to this file after the header.
	 */
	public String logFile = "";		// name of the log file associated with this fileset
	public String progName = "";		// program name
	/**
	 * Used only to build default file names, so a program called "My App" yields names starting
	 * with My_App.
	 */
	private String prog_Name = "";	// name with spaces replaced by _
	public String progVer = "";		// program version

	//--- fileset
	//
	// subset of the program
	public String fileSetName = "";	// name of it
	private String fileSet_Name = "";	// name of it with spaces replaced by _
	public String fileSetVer = "";	// fileset version

	//--- zip files
	//
	// indicates where the data is coming from
	public String zipFile = "";		// source zip file or directory which contains all the files to install

	/**
	 * Replaced only at the end of a copy, when closeBackupFile renames the temporary .zik file
	 * over it, so an existing backup survives an install that archived nothing.
	 */
	public String backupZipFile = "";	// zip file where all the replaced files will go
                                    	// -- only created when there are replaced files
	public boolean backup = false;		// should replaced files be backed up?
	/**
	 * Holds the archive being written during install. closeBackupFile either renames it over
	 * backupZipFile or deletes it.
	 */
	private String tempBackupZipFile = "";
	/**
	 * Is null unless backup is on and log opened the temporary zip. addBackupFile and install2
	 * treat null as "no backup" and skip archiving.
	 */
	public ZipOutputStream zos;
	private FileOutputStream tempBackupOut;
	/**
	 * Is set each time a file is archived. In closeBackupFile it decides whether the temporary zip
	 * replaces the backup or is thrown away.
	 */
	public boolean atleastOneZipEntry = false;

	//--- uninstall info
	//
	public String uninstallName = "";		// name displayed in the windows registry
	public String uninstallDesc = "";		// description which appears with the name
	public String uninstallCommand = "";	// command to run when it's time to uninstall
	public String uninstallDir = "";		// uninstall program directory

	/**
	 * Saved as a count followed by key/value pairs, so every key and value must be a String or the
	 * cast in saveFileSet fails.
	 */
	public Hashtable temp = new Hashtable();  // extra key/value pairs saved with the fileset


	//--- dependencies
	//
	private Vector depList;		// vector of dependencies -- used in checkDependencies

	//--- file list
	//
	// pairs of class name and install object
	public Vector fileSet;

	//=========================================================================================

	private static RunExec Exec;        // to run commands

    private JInstall ji;

	private boolean copyComplete = false;		// set to true once the files have been copied

	/**
	 * When false, install returns OK at once without touching any file, log or registry key.
	 */
	private boolean runInstall = true;
                                  	// set by a user to identify whether this fileset should be installed

	private boolean enableUninstall = false;
                                            	// same as above for uninstall purposes

	public Properties mainframe;          	// mainframe settings saved with the fileset


	//--- vendor info ---
	//
	// public information about this fileset

	public BaseInstaller installer;
	public String vendorName = "";
	public String vendorPhone = "";
	public String vendorEmail = "";
	public String vendorURL = "";
	public String updateURL = "";
	public String vendorAddr = "";
	public String vendorFax = "";
	public String description = "";
	public String installDate = "";
	public String updateDate = "";
	/**
	 * Saved under uINFO as a count and then pairs. readFromLog adds to this table rather than
	 * clearing it first.
	 */
	public Hashtable info = new Hashtable();

	/**
	 * Holds DriveObject entries whose names are path prefixes, and disk usage is charged to the
	 * first drive whose name starts a file path. addUsedSpace ignores a null list, but
	 * setDiskSpace(String, long), getDiskSpace(String) and calculateUsedSpace expect it to be set,
	 * and readFromLog does not set it.
	 */
	public Vector driveList;

	/**
	 * Copied from Program at construction and overwritten by readFromLog, so a fileset read from a
	 * log reports the values stored in that log.
	 */
	public String VERSION = "";
	public String BUILD = "";

	//--- INSTALL/UNINSTALL STATES ---
	//
	// default is not installed --> sets to INSTALLING then PENDING
	public int		state = UNKNOWN;
	/**
	 * install moves the state from NOT_INSTALLED through INSTALLING to PENDING, and readFromLog
	 * sets INSTALLED. uninstall refuses to act in UNKNOWN or NOT_INSTALLED.
	 */
	static final int 	UNKNOWN = 0;	// state not known
	static final int 	NOT_INSTALLED = 1;	// fileset has not been installed -- fresh
	static final int 	INSTALLING = 2;	// fileset is being installed right now (copy files)
	static final int 	PENDING = 3;	// files have been copied
	static final int 	INSTALLED = 4;	// fileset read back from its log


	//-------------------------------------------------------------------------------------------
    // binary file extensions.

    private Vector myBinaryExtensions = new Vector();

	/**
	 * startPercent and endPercent map this fileset's byte count onto the shared progress bar as
	 * start + done*(end-start)/total. For example, start 20, end 60, total 1000 and 500 bytes done
	 * give 40.
	 */
	public long startPercent;     // what percent should this fileset start at
	//-------------------------------------------------------------------------------------------
	public FileSet(BaseInstaller installer,
				String progName,
				String progVer,
				String logDir,
				String logFile,
				String fileSetName,
				String fileSetVer,
				String zipFileName,
				boolean backup,
				Vector driveList
				) throws RuntimeException {

		// Every argument except backup and driveList must be non-null, and all strings except
		// logFile must be non-empty, because an empty logFile selects the default name below.
		if (installer == null || progName == null || progVer == null || logDir == null || logFile == null
				|| fileSetName == null || fileSetVer == null || zipFileName == null)
			throw new RuntimeException("One or more FileSet constructor parameters are null.");

		if (progName.length() == 0 || progVer.length() == 0 || logDir.length() == 0
				|| fileSetName.length() == 0 || fileSetVer.length() == 0 || zipFileName.length() == 0)
			throw new RuntimeException("One or more FileSet constructor parameters are zero length.");

		this.installer = installer;
		this.driveList = driveList;

		//------------------------------------------
		fileSet = new Vector();
		depList = new Vector();

		this.progName = progName;                       	// program name
		this.prog_Name = progName.replace(' ', '_');
		this.progVer = progVer;

		this.fileSetName = fileSetName;                  // subset of the program
		this.fileSet_Name = fileSetName.replace(' ', '_');                  // subset of the program
		this.fileSetVer = fileSetVer;

		this.logDir = logDir;
		this.logDir = Jfile.formCorrectDirectory(this.logDir);
		// With logFile "base" the log is logDir + "base.ju". With an empty logFile and names "My
		// App" and "Core Files" it is logDir + "My_App-Core_Files.ju".
		if (logFile.length() > 0) {
			this.logFile = this.logDir + logFile;
			this.logFile += ".ju";
			this.logFile = Jfile.formCorrectFile(this.logFile);
		}
		else {
			this.logFile = this.logDir + prog_Name + "-" + fileSet_Name + ".ju";
			this.logFile = Jfile.formCorrectFile(this.logFile);
		}
		this.zipFile = zipFileName;                       // source zip file or directory
		ji = new JInstall();

		// The backup pair shares the log's base name: the .zip is the kept backup and the .zik is
		// the temporary archive written while installing.
		if (logFile.length() > 0) {
			this.backupZipFile = this.logDir + logFile + ".zip";
			this.tempBackupZipFile = this.logDir + logFile + ".zik";
		}
		else {
			this.backupZipFile = this.logDir + prog_Name + "-" + fileSet_Name + ".zip";
			this.tempBackupZipFile = this.logDir + prog_Name + "-" + fileSet_Name + ".zik";
		}
		this.backup = backup;

		VERSION = Program.VERSION;
		BUILD = Program.BUILD;

		//--------------------------------------------
		// create the log directory if it's not there already

		this.state = NOT_INSTALLED;
		// This does not touch the disk. createDirectory only queues a DirObject in fileSet, which
		// the last loop of install2 later installs and logs; log also makes the directory directly
		// with mkdirs.
		createDirectory(this.logDir);	// always create the log directory

        // These extensions are what isBinary treats as binary when JInstall.OS390 is set.
        // readFromLog adds the same list again.
        addBinaryExtension(".class");
        addBinaryExtension(".jar");
        addBinaryExtension(".zip");
        addBinaryExtension(".gif");
        addBinaryExtension(".iwp");
        addBinaryExtension(".iwo");
        addBinaryExtension(".dll");
        addBinaryExtension(".exe");
        addBinaryExtension(".ju");
        addBinaryExtension(".cla");
        addBinaryExtension(".ico");
	}

	//-------------------------------------------------------------------------------------------
	//  read the fileset information from the log file.
	//
	public FileSet(String logFile) throws RuntimeException {
		readFromLog(logFile);
	}

	//-------------------------------------------------------------------------------------------
	//   read the fileset section of the log file into memory
	public void readFromLog(String logFile_) throws RuntimeException {
		ji = new JInstall();
		RandomAccessFile raf = null;
		try {
			this.logFile = Jfile.formCorrectFile(logFile_);

			File f = new File(logFile);
			if (!f.exists()) {
                // A missing log surfaces as an unchecked RuntimeException. install catches it to
                // mean there is no earlier install to remove.
                throw new RuntimeException();
			}
			else {
				raf = new RandomAccessFile(this.logFile, "r");
				String str = null;

				// read until we reach the start of the fileset section, or EOF

				boolean parsing_fileset = false;
				// Each pass reads one line. A line following FILESET decides whether the header
				// starts (BEGIN) or has ended (END); END stops reading, so the object records
				// after the header are left for getRecordOffsets and reinstall.
				while (true) {
					if (parsing_fileset == false) {
						str = raf.readLine();
						if (str == null) {
							break;		// if not parsing fileset section, and reached EOF
						}
					}
					else {
						str = raf.readLine();
						if (str == null) {
							break;		// if parsing fileset, and reached unexpected EOF
						}
					}

					if (str.equals("FILESET")) {
						str = raf.readLine();
						if (str == null) {
							break;		// reached EOF after the FILESET line
						}
						if (str.equals("BEGIN"))	{
							parsing_fileset = true;	// found the start of the fileset section
						}
						else if (str.equals("END"))	{
							break;			// fileset section is ended - terminate the loop
						}
						continue;
					}

					if (parsing_fileset == false)	{
					    raf.readLine();
					    continue;
					}
					else {
                        //--------------------------
                        if (str.equals("uPROGRAM NAME")) {
                        	// Keys with a leading u are followed by a value written by writeUTF,
                        	// as saveFileSet writes them. Keys without it take the next text line,
                        	// which is handled in the last else branch. Each key line itself is
                        	// read with readLine.
                        	progName = raf.readUTF();
                        }
                        else if (str.equals("uPROGRAM VERSION")) {
                        	progVer = raf.readUTF();
                        }
                        else if (str.equals("uFILESET NAME")) {
                        	fileSetName = raf.readUTF();
                        }
                        else if (str.equals("uFILESET VERSION")) {
                        	fileSetVer = raf.readUTF();
                        }
                        else if (str.equals("uLOG DIRECTORY")) {
                        	logDir = raf.readUTF();
                        }
                        else if (str.equals("uLOG FILE")) {
                        	this.logFile = raf.readUTF();
                        }
                        else if (str.equals("uZIP FILE")) {
                        	zipFile = raf.readUTF();
                        }

                        else if (str.equals("uUNINSTALL NAME")) {
                        	uninstallName = raf.readUTF();
                        }
                        else if (str.equals("uUNINSTALL DESC")) {
                        	uninstallDesc = raf.readUTF();
                        }
                        else if (str.equals("uUNINSTALL COMMAND")) {
                        	uninstallCommand = raf.readUTF();
                        }
                        else if (str.equals("uUNINSTALL DIR")) {
                        	uninstallDir = raf.readUTF();
					// The directory is passed on to the hook object as soon as it is read, before
					// the rest of the header is parsed.
					Jfile.getCPP().setUninstallDirectory(uninstallDir);
                        }
 						else if (str.equals("uBACKUP FILE")) {
                        	backupZipFile = raf.readUTF();
                        }

                        else if (str.equals("uDESCRIPTION")) {
                        	description = raf.readUTF();
                        }
                        else if (str.equals("uINSTALL DATE")) {
                        	installDate = raf.readUTF();
                        }
                        else if (str.equals("uUPDATE DATE")) {
                        	updateDate = raf.readUTF();
                        }
                        //---------------------------------
                        else if (str.equals("uITJ VER")) {
                        	VERSION = raf.readUTF();
                        }
                        else if (str.equals("uITJ BUILD")) {
                        	BUILD = raf.readUTF();
                        }
                        else if (str.equals("ITJ VER")) {
                        	VERSION = raf.readLine();
                        }
                        else if (str.equals("ITJ BUILD")) {
                        	BUILD = raf.readLine();
                        }
                        //---------------------------------
                        else if (str.equals("uVENDOR NAME")) {
                        	vendorName = raf.readUTF();
                        }
                        else if (str.equals("uVENDOR PHONE")) {
                        	vendorPhone = raf.readUTF();
                        }
                        else if (str.equals("uVENDOR EMAIL")) {
                        	vendorEmail = raf.readUTF();
                        }
                        else if (str.equals("uVENDOR URL")) {
                        	vendorURL = raf.readUTF();
                        }
                        else if (str.equals("uVENDOR ADDR")) {
                        	vendorAddr = raf.readUTF();
                        }
                        else if (str.equals("uVENDOR FAX")) {
                        	vendorFax = raf.readUTF();
                        }
                        else if (str.equals("uUPDATE URL")) {
                        	updateURL = raf.readUTF();
                        }
                        else if (str.equals("uINFO")) {
                        	// The count is stored as text and is followed by that many key/value
                        	// pairs. A non-numeric count throws NumberFormatException, which is
                        	// not an IOException and so escapes this method.
                        	String s = raf.readUTF();
                        	int c = new Integer(s).intValue();
                        	for (int i = 0; i < c; i++) {
                        		String key = raf.readUTF();
                        		String value = raf.readUTF();

                        		info.put(key, value);
                        	}
                        }
					//---------------------------------

                        else if (str.equals("uTEMP")) {
                        	String s = raf.readUTF();
                        	int c = new Integer(s).intValue();
                        	for (int i = 0; i < c; i++) {
                        		String key = raf.readUTF();
                        		String value = raf.readUTF();

                        		temp.put(key, value);
                        	}
                        }
                        //---------------------------------

                        else if (str.equals("uBACKUP")) {
                        	String s = raf.readUTF();
                        	if (s.equals("TRUE"))
                        		backup = true;
                        	else
                        		backup = false;
                        }
                        else if (str.equals("uTEMP BACKUP ZIP FILE")) {
                                tempBackupZipFile = raf.readUTF();
                        }
                        //---------------------------------
                        else if (str.equals("uENABLE UNINSTALL")) {
                        	String s = raf.readUTF();
                        	if (s.equals("TRUE"))
                        		enableUninstall = true;
                        	else
                        		enableUninstall = false;
                        }
                        //---------------------------------
                        else if (str.equals("uDISKSPACE")) {
                        	String s = raf.readUTF();
                        	// Restores the counted size so getDiskSpace and install do not need to
                        	// run the counting pass again.
                        	total = new Long(s).longValue();
                        }
                        else if (str.equals("uUSER DISKSPACE")) {
                        	String s = raf.readUTF();
                        	userTotal = new Long(s).longValue();
                        }
                        else if (str.equals("uMAINFRAME")) {
                        	// A fresh Properties replaces any earlier one, whereas info and temp
                        	// are added to.
                        	mainframe = new Properties();

                        	String s = raf.readUTF();
                        	int c = new Integer(s).intValue();
                        	for (int i = 0; i < c; i++) {
                        		String key = raf.readUTF();
                        		String value = raf.readUTF();

                        		mainframe.put(key, value);
                        	}
                        }
                        else {
						// Plain-text keys, each followed by one text line, are read with the same
						// names minus the u prefix. Their table counts are text lines as well.
						if (str.equals("PROGRAM NAME")) {
                        		progName = raf.readLine();
                        	}
                        	else if (str.equals("PROGRAM VERSION")) {
                        		progVer = raf.readLine();
                        	}
                        	else if (str.equals("FILESET NAME")) {
                        		fileSetName = raf.readLine();
                        	}
                        	else if (str.equals("FILESET VERSION")) {
                        		fileSetVer = raf.readLine();
                        	}
                        	else if (str.equals("LOG DIRECTORY")) {
                        		logDir = raf.readLine();
                        	}
                        	else if (str.equals("LOG FILE")) {
                        		logFile = raf.readLine();
                        	}
                        	else if (str.equals("ZIP FILE")) {
                        		zipFile = raf.readLine();
                        	}

                        	else if (str.equals("UNINSTALL NAME")) {
                        		uninstallName = raf.readLine();
                        	}
                        	else if (str.equals("UNINSTALL DESC")) {
                        		uninstallDesc = raf.readLine();
                        	}
                        	else if (str.equals("UNINSTALL COMMAND")) {
                        		uninstallCommand = raf.readLine();
                        	}
                        	else if (str.equals("UNINSTALL DIR")) {
                        		uninstallDir = raf.readLine();
					Jfile.getCPP().setUninstallDirectory(uninstallDir);
                        	}
 						else if (str.equals("BACKUP FILE")) {
                        		backupZipFile = raf.readLine();
                        	}

                        	else if (str.equals("DESCRIPTION")) {
                        		description = raf.readLine();
                        	}
                        	else if (str.equals("INSTALL DATE")) {
                        		installDate = raf.readLine();
                        	}
                        	else if (str.equals("UPDATE DATE")) {
                        		updateDate = raf.readLine();
                        	}
                        	//---------------------------------

                        	else if (str.equals("VENDOR NAME")) {
                        		vendorName = raf.readLine();
                        	}
                        	else if (str.equals("VENDOR PHONE")) {
                        		vendorPhone = raf.readLine();
                        	}
                        	else if (str.equals("VENDOR EMAIL")) {
                        		vendorEmail = raf.readLine();
                        	}
                        	else if (str.equals("VENDOR URL")) {
                        		vendorURL = raf.readLine();
                        	}
                        	else if (str.equals("VENDOR ADDR")) {
                        		vendorAddr = raf.readLine();
                        	}
                        	else if (str.equals("VENDOR FAX")) {
                        		vendorFax = raf.readLine();
                        	}
                        	else if (str.equals("UPDATE URL")) {
                        		updateURL = raf.readLine();
                        	}
                        	else if (str.equals("INFO")) {
                        		String s = raf.readLine();
                        		int c = new Integer(s).intValue();
                        		for (int i = 0; i < c; i++) {
                        			String key = raf.readLine();
                        			String value = raf.readLine();

                        			info.put(key, value);
                        		}
                        	}
					//------------------------------

                        	else if (str.equals("TEMP")) {
                        		String s = raf.readLine();
                        		int c = new Integer(s).intValue();
                        		for (int i = 0; i < c; i++) {
                        			String key = raf.readLine();
                        			String value = raf.readLine();

                        			temp.put(key, value);
                        		}
                        	}
                        	//---------------------------------

                        	else if (str.equals("BACKUP")) {
                        		String s = raf.readLine();
                        		if (s.equals("TRUE"))
                        			backup = true;
                        		else
                        			backup = false;
                        	}
                        	else if (str.equals("TEMP BACKUP ZIP FILE")) {
                                	tempBackupZipFile = raf.readLine();
                                }
                        	//---------------------------------
                        	else if (str.equals("ENABLE UNINSTALL")) {
                        		String s = raf.readLine();
                        		if (s.equals("TRUE"))
                        			enableUninstall = true;
                        		else
                        			enableUninstall = false;
                        	}
                        	//---------------------------------
                        	else if (str.equals("DISKSPACE")) {
                        		String s = raf.readLine();
                        		total = new Long(s).longValue();
                        	}
                        	else if (str.equals("USER DISKSPACE")) {
                        		String s = raf.readLine();
                        		userTotal = new Long(s).longValue();
                        	}
                        	else if (str.equals("MAINFRAME")) {
                        		mainframe = new Properties();

                        		String s = raf.readLine();
                        		int c = new Integer(s).intValue();
                        		for (int i = 0; i < c; i++) {
                        			String key = raf.readLine();
                        			String value = raf.readLine();

                        			mainframe.put(key, value);
                        		}
                        	}
                        }
                        //--------------------------
					}
				}	// while loop
				raf.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
              throw new RuntimeException();
		}
		finally {
			// A malformed value throws while reading; the log is closed then as well.
			try {
				if (raf != null)
					raf.close();
			}
			catch (IOException e) {
			}
		}
		//----------------------------------
		// initialise all the vectors and other variables
		fileSet = new Vector();
		// These are reset after reading, so a fileset read from a log starts with no queued
		// objects and no dependencies; its object records stay in the file and are read only by
		// the uninstall and reinstall walks.
		depList = new Vector();

		prog_Name = progName.replace(' ', '_');
		fileSet_Name = fileSetName.replace(' ', '_');

        addBinaryExtension(".class");
        addBinaryExtension(".jar");
        addBinaryExtension(".zip");
        addBinaryExtension(".gif");
        addBinaryExtension(".iwp");
        addBinaryExtension(".iwo");
        addBinaryExtension(".dll");
        addBinaryExtension(".exe");
        addBinaryExtension(".ju");
        addBinaryExtension(".cla");
        addBinaryExtension(".ico");

		// Marks the fileset as installed so that uninstall will act on it.
		state = INSTALLED;
	}

	//-------------------------------------------------------------------------------------------
	// save file set to the main log file
	public void saveFileSet(String outputLog) {
		// The header is always written to this.logFile, whatever path is passed in.
		try {
			RandomAccessFile raf = new RandomAccessFile(this.logFile, "rw");

			// Writing at the end lets log delete the old file and then write the header onto an
			// empty one. install2 later appends object records after the header.
			raf.seek(raf.length());			// go to the end of the file
			// The frame must match readFromLog: FILESET then BEGIN, then pairs of a key line and a
			// UTF value, then FILESET then END.
			raf.writeBytes("FILESET\n");
			raf.writeBytes("BEGIN\n");

//--- CREATE LOG FILE

			raf.writeBytes("uPROGRAM NAME\n");
			raf.writeUTF(progName);
              raf.writeBytes("uPROGRAM VERSION\n");
			raf.writeUTF(progVer);
              raf.writeBytes("uFILESET NAME\n");
			raf.writeUTF(fileSetName);
            raf.writeBytes("uFILESET VERSION\n");
			raf.writeUTF(fileSetVer);
            raf.writeBytes("uLOG DIRECTORY\n");
			raf.writeUTF(logDir);
            raf.writeBytes("uLOG FILE\n");
			raf.writeUTF(logFile);

            raf.writeBytes("uZIP FILE\n");
			raf.writeUTF(zipFile);
           //---------------------------------
            raf.writeBytes("uUNINSTALL NAME\n");
			raf.writeUTF(uninstallName);
            raf.writeBytes("uUNINSTALL DESC\n");
			raf.writeUTF(uninstallDesc);
            raf.writeBytes("uUNINSTALL COMMAND\n");
			raf.writeUTF(uninstallCommand);
            raf.writeBytes("uUNINSTALL DIR\n");
			raf.writeUTF(uninstallDir);
            raf.writeBytes("uBACKUP FILE\n");
			raf.writeUTF(backupZipFile);
           //---------------------------------
            raf.writeBytes("uDESCRIPTION\n");
			raf.writeUTF(description);
            raf.writeBytes("uINSTALL DATE\n");
			raf.writeUTF(installDate);
            raf.writeBytes("uUPDATE DATE\n");
			raf.writeUTF(updateDate);
			//---------------------------------
            raf.writeBytes("uITJ VER\n");
			raf.writeUTF(VERSION);
            raf.writeBytes("uITJ BUILD\n");
			raf.writeUTF(BUILD);

			//---------------------------------
            raf.writeBytes("uVENDOR NAME\n");
			raf.writeUTF(vendorName);
            raf.writeBytes("uVENDOR PHONE\n");
			raf.writeUTF(vendorPhone);
            raf.writeBytes("uVENDOR EMAIL\n");
			raf.writeUTF(vendorEmail);
            raf.writeBytes("uVENDOR URL\n");
			raf.writeUTF(vendorURL);
            raf.writeBytes("uVENDOR ADDR\n");
			raf.writeUTF(vendorAddr);
            raf.writeBytes("uVENDOR FAX\n");
			raf.writeUTF(vendorFax);
            raf.writeBytes("uUPDATE URL\n");
			raf.writeUTF(updateURL);
            raf.writeBytes("uINFO\n");
			// Each table is written as its size in text followed by its key and value pairs, so
			// the reader knows how many pairs follow.
			raf.writeUTF(Integer.toString(info.size()));
			Enumeration e = info.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = (String) info.get(key);
				raf.writeUTF(key);
				raf.writeUTF(value);
			}
			//---------------------------------

            raf.writeBytes("uTEMP\n");
			raf.writeUTF(Integer.toString(temp.size()));
			e = temp.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = (String) temp.get(key);
				raf.writeUTF(key);
				raf.writeUTF(value);
			}
			//---------------------------------

            raf.writeBytes("uBACKUP\n");
      	if (backup)
            	raf.writeUTF("TRUE");
            else
                  raf.writeUTF("FALSE");

         raf.writeBytes("uTEMP BACKUP ZIP FILE\n");
            raf.writeUTF(this.tempBackupZipFile);

            raf.writeBytes("uENABLE UNINSTALL\n");
      	if (enableUninstall)
            	raf.writeUTF("TRUE");
            else
                  raf.writeUTF("FALSE");
			//---------------------------------

            raf.writeBytes("uDISKSPACE\n");
			raf.writeUTF(new Long(total).toString());
            raf.writeBytes("uUSER DISKSPACE\n");
			raf.writeUTF(new Long(userTotal).toString());

			// Written only when set, so a log without this section leaves mainframe null after
			// readFromLog.
			if (mainframe != null) {
            	raf.writeBytes("uMAINFRAME\n");

				raf.writeUTF(Integer.toString(mainframe.size()));
				e = mainframe.keys();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					String value = (String) mainframe.get(key);
					raf.writeUTF(key);
					raf.writeUTF(value);
				}
			}

                  //--- separate out the file list
			raf.writeBytes("\n");

//--- WRITE FILESET END

           	raf.writeBytes("FILESET\n");
			// getRecordOffsets and reinstall look for END directly after a FILESET line to find
			// where object records begin.
			raf.writeBytes("END\n");
			raf.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			System.out.println(TEXT.get("FileSet.createLogError")+" " + logFile);
		}
	}

	//-------------------------------------------------------------------------------------------
	// start the backup file, back up the existing log and backup zip, and write a fresh log header

	private void log(String progName, String logDir, String filesetName) {
		// From the arguments only logDir is used. Whether to back up is taken from the backup
		// field.
		logDir = Jfile.formCorrectDirectory(logDir);

		if (logDir.length() > 0) {
			File f = new File(logDir);	// create directory - may not exist
			if (!f.isDirectory()) {
				f.mkdirs();
			}
		}

		// If the temporary archive cannot be opened, zos stays null and the install goes on
		// without backups.
		if (backup == true) {
			try {
				tempBackupOut = new FileOutputStream(tempBackupZipFile);
				zos = new ZipOutputStream(tempBackupOut);
			}
			catch (Exception e) {
				System.out.println(TEXT.get("FileSet.createBackupError"));
			}
		}
		// The previous log and backup zip are archived into the new backup before the log is
		// deleted, so unpacking this backup on uninstall brings back the earlier log and its
		// backup.
		addBackupFile(logFile);
		addBackupFile(backupZipFile);

		//--- delete the file if it exists already
		File f = new File(logFile);
		// Deleting first means saveFileSet, which appends, starts a new log with only the new
		// header.
		f.delete();

		saveFileSet(logFile);
	}

	// -------------------------------------------------------------------------
	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	//---------------------------------------------------------------------------------
	// backup file before modifying it
	//

	public void addBackupFile(String fileName) {
		TEXT.get("FileSet.saving");

		File f = new File(fileName);

		// Does nothing when the file is missing or when no backup stream is open.
		if (f.exists() == false || zos == null)
			return;

		RandomAccessFile raf = null;
		byte b[] = new byte[1024];
		try {
			raf = new RandomAccessFile(fileName, "r");
			// The entry is named by the full path as given. That path is what the backup keeps for
			// each archived file.
			ZipEntry ze = new ZipEntry(fileName);
			ze.setSize(f.length());
			ze.setTime(f.lastModified());
			zos.putNextEntry(ze);

			int len = -1;
			do {
				len = raf.read(b);
				if (len != -1)
					zos.write(b, 0, len);
			}
			while (len != -1);

			zos.closeEntry();

			// Marks the backup as worth keeping. Errors below are printed but not rethrown, so
			// callers carry on.
			atleastOneZipEntry = true;

			raf.close();
		}
		catch (IOException e) {
			System.out.println(TEXT.get("FileSet.addingFileError")+" " + fileName);
			e.printStackTrace();
		}
	}

	// -------------------------------------------------------------------------
	private void fileCopy(String sourceFile, String destinationFile) {
		// Archives an existing destination before Jfile.fileCopy overwrites it.
		String correctDestination = Jfile.formCorrectFile(destinationFile);
		File f = new File(correctDestination);
		if (f.exists()) {
			addBackupFile(correctDestination);	// add a copy of the file before overwriting
		}
		Jfile.fileCopy(sourceFile, destinationFile);
	}

	// -------------------------------------------------------------------------
	public void setStartPercent(int startPercent) {
		this.startPercent= startPercent;
	}

	/**
	 * Defaults to 100, so a single fileset spans the progress range from startPercent to the end.
	 */
	public long endPercent = 100;

	public void setEndPercent(int endPercent) {
		this.endPercent = endPercent;
	}

	// -------------------------------------------------------------------------
	public long getDiskSpace() {
		// A size set by the user wins. Otherwise the size is counted once by a counting pass of
		// install2 and cached in total; a counted 0 causes a recount on the next call.
		if (userTotal > 0)
			return userTotal;
		if (total == 0)
			total = install2(true);
		return total;
	}

	public void setDiskSpace(long diskSpace) {
		// A positive value here overrides the counted total in getDiskSpace and install.
		userTotal = diskSpace;
	}

	// -------------------------------------------------------------------------
	public void setDiskSpace(String driveName, long usedSpace) {
		// Only the first drive whose name matches exactly is set; assigning size to i ends the
		// loop.
		for (int i = 0; i < driveList.size(); i++) {
			DriveObject d = (DriveObject) driveList.elementAt(i);
			if (d.getName().equals(driveName)) {
				d.setUsedSpace(this, usedSpace);
				i = driveList.size();
			}
		}
	}

	// -------------------------------------------------------------------------
	public long getDiskSpace(String driveName) {
		// Returns 0 when no drive has that exact name.
		for (int i = 0; i < driveList.size(); i++) {
			DriveObject d = (DriveObject) driveList.elementAt(i);
			if (d.getName().equals(driveName)) {
				return d.getUsedSpace(this);
			}
		}
	return 0;
	}

	// -------------------------------------------------------------------------
	// calculate the used space for a program

	public void calculateUsedSpace() {

		//--- determine if we need to calculate -- if we have data, then no need to install2

		boolean doneCalculating = false;

		// If any drive already has usage charged for this fileset, the counting pass is taken to
		// have run and is not repeated.
		for (int i = 0; (!doneCalculating) && (i < driveList.size()); i++) {
			DriveObject d = (DriveObject)driveList.elementAt(i);
			if (d.getUsedSpace(this) > 0) {
				doneCalculating = true;
			}
		}

		// The counting pass's return value is dropped here; only the drive usage it records
		// matters.
		if (doneCalculating)
			return;

		//--- need to calculate

		install2(true);
	}

	// -------------------------------------------------------------------------
	public void addUsedSpace(String fileName, long fileSize) {
	// A zero size, a null or empty name, or no drive list leaves usage unchanged.
	if (fileSize == 0)
		return;
	if (fileName == null)
		return;
	if (fileName.length() == 0)
		return;
	if (driveList == null)
		return;

		// Drive matching is a case-insensitive prefix test, and the first matching drive in list
		// order wins.
		fileName = fileName.toLowerCase();
		for (int i = 0; i < driveList.size(); i++) {
 			DriveObject d = (DriveObject) driveList.elementAt(i);

			if (fileName.startsWith(d.getName().toLowerCase())) {

				// The sign is set aside, the magnitude is rounded, and the sign is restored. This
				// way removing a file frees the same rounded amount that adding it would charge.
				long negativeFlag;
				int NUMBER_OF_BLOCKS = 1;
				if (fileSize < 0) {
					negativeFlag = -1;
					fileSize = -fileSize;
				}
				else
					negativeFlag = 1;

				long fileExactBlocks = (fileSize-1)/d.getBlockSize();
				// With a block size of 4096, a 100-byte file is charged (0+1)*4096 = 4096 and a
				// 5000-byte file (1+1)*4096 = 8192. An exact multiple such as 4096 also gives
				// (1+1)*4096 = 8192, one whole extra block.
				long fileRoundedSize = ((fileSize/d.getBlockSize())+(1*NUMBER_OF_BLOCKS))*d.getBlockSize();
					// round up and add one more block for overhead

				fileSize = negativeFlag * fileRoundedSize;

				d.setUsedSpace(this, d.getUsedSpace(this) + fileSize);

                  // Stops after the first matching drive.
                  i = driveList.size();
			}
		}
	}

	// -------------------------------------------------------------------------
	public void addUsedSpaceExact(String fileName, long fileSize) {
	// Uses the same drive matching as addUsedSpace but adds the size as given, with no rounding.
	// It is used for log and backup overhead.
	if (fileSize == 0)
		return;
	if (fileName == null)
		return;
	if (fileName.length() == 0)
		return;
	if (driveList == null)
		return;

		fileName = fileName.toLowerCase();
		for (int i = 0; i < driveList.size(); i++) {
 			DriveObject d = (DriveObject) driveList.elementAt(i);

			if (fileName.startsWith(d.getName().toLowerCase())) {
				d.setUsedSpace(this, d.getUsedSpace(this) + fileSize);
                  i = driveList.size();
			}
		}
	}

	//-------------------------------------------------------------------------------------------------
	// Install / Uninstall Flags

	// set a flag - used to indicate whether this fileset should be installed / uninstalled or not

	public void setInstall(boolean f) {
		// install checks this first and returns OK at once when it is false.
		runInstall = f;
	}

	public boolean getInstall() {
		return runInstall;
	}

	public void setUninstall(boolean f) {
		// Saved in the header as uENABLE UNINSTALL and restored by readFromLog.
		enableUninstall = f;
	}

	public boolean getUninstall() {
		return enableUninstall;
	}

	/**
	 * Set by updateVersion. It makes install require the older version's registry marker and keep
	 * the existing log, and it makes uninstall skip the record walk.
	 */
	boolean update = false;
	String updateVersionString = "";

	/**
	 * The string names the version being updated; install and uninstall build its registry key
	 * from it.
	 */
	public void updateVersion(String updateVersionString) {
		this.update = true;
		this.updateVersionString = updateVersionString;
	}

	//-------------------------------------------------------------------------------------------
	//  install the fileset to the destination directory
	//
	//   return "OK" when done
	//   or     "CANCEL" if the user canceled the install
	//   or return a string message indicating the fileset installation error
	//

	public String fileSetError = "";
	/**
	 * total is the byte count from a counting pass and serves as the progress divisor. userTotal
	 * is a size set through setDiskSpace that takes precedence. Both are saved in the header.
	 */
	long total, userTotal;
	/**
	 * Holds the bytes handled so far in the current install2 pass; it is also the pass's return
	 * value.
	 */
	public long count;

	public String install() {
               // Returns "OK", "CANCEL" or an error message. fileSetError and fileSetCancel still
               // hold the result after return.
               if (runInstall == false)
               	return "OK";

		RegistryObject ro = new RegistryObject();
		// For an update, the marker key for the version being replaced, named with
		// updateVersionString under the Windows uninstall key, must exist, or the install stops
		// with a message.
		if (update) {
			String reg = progName+" "+progVer+" - "+fileSetName+" "+updateVersionString;
               	ro.setKeyRoot(DependencyObject.HKLM);
               	ro.setKeyName("Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+reg+"\\ITJ");
			if (ro.getValue() == null) {
               		return "Fileset "+reg+" to update is not installed.";
			}
		}

		state = INSTALLING;							// during copy stage

		// -----------------------------------------------------------------
		// register this fileset version

		String reg = progName+" "+progVer+" - "+fileSetName+" "+fileSetVer;
               // The key marking this exact version is queued in fileSet. The copy pass therefore
               // writes it together with the other non-file objects and logs it for uninstall, and
               // getDependencyList finds programs by such keys.
               RegistryObject roCurrent = new RegistryObject();
		roCurrent.setKeyRoot(DependencyObject.HKLM);
               roCurrent.setKeyName("Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+reg+"\\ITJ");
               roCurrent.setKeyValue("T");
               this.addObject(roCurrent);

		// A true answer from the hook at FS INIT cancels before anything on disk has changed.
		if (cpp.install("FS INIT", this, this) == true)
			return "CANCEL";
		// Both flags are cleared here, so results left over from an earlier call cannot cancel
		// this one.
		fileSetCancel = false; fileSetError = "";

		// -----------------------------------------------------------------
		try {
			// Any batch file that is still open is closed and logged before the old log is read
			// and replaced.
			closeBatchFile();
		}
		catch (IOException e) {
		}

		Date installDate = null;
		// Reading this fileset's existing log and uninstalling it removes the earlier install
		// first while keeping its install date. A missing or unreadable log throws
		// RuntimeException, which simply means there is nothing to remove.
		try {
			FileSet fs = new FileSet(logFile);
			installDate = fs.getInstallDate();
			fs.update = update;
			fs.uninstall(false);
		}
		catch (RuntimeException re) {
		}

		// On a first install, the install and update dates get the same time.
		Date updateDate = new Date();
		if (installDate == null)
			installDate = updateDate;

		// Once the dates are set, a non-update calls log, which rewrites the header with them. An
		// update keeps the old log, and its new records are appended after the old ones.
		setInstallDate(installDate);
		setUpdateDate(updateDate);

		// -----------------------------------------------------------------
		if (!update)
			log(prog_Name, logDir, fileSetName);

		// total must be known before copying because it divides every progress value. A counting
		// pass runs only when there is neither a counted size nor a user size.
		if (total == 0) {
			// disk space has not been calculated yet
			if (userTotal > 0)	// and user has set the value
				total = userTotal;
			else
				total = install2(true);	// true=run only the counting pass
            }

		// The counting pass can already cancel, for example when the zip cannot be opened, and
		// then no copy is tried.
		if (!fileSetCancel) {
			install2(false);	// run the normal install pass
		}
		// The backup is closed on every path, including cancel and error, so files already
		// archived are kept.
		closeBackupFile();
		// A non-empty fileSetError means an error rather than a user cancel, and the error hook is
		// called instead of the cancel hook.
		if (fileSetCancel) {
			if (fileSetError.length() > 0) {
				cpp.install("ERROR", this, this);
				return fileSetError;
			}
			cpp.install("CANCEL", this, this);
			return "CANCEL";
		}
		copyComplete = true;

		cpp.install("FS COMPLETE", this, this);

		state = PENDING;
		// After a successful update the old version's marker key is deleted, so only the new
		// version is registered.
		if (update)
			ro.delete();
		return "OK";
	}

	//---
	public boolean doCount = false;
	public ZipFile zf;
	public ZipEntry ze;
	public boolean silentInstall = false;
	public String srcDir = "";
	public String fPath = "";
	/**
	 * These are static, so a yes-to-all or no-to-all answer carries over to every later fileset in
	 * the same run.
	 */
	public static boolean yesAll = false, noAll = false;
	public String fName = "";
	public long fTime, fSize;

	/**
	 * Set by setFrame. uninstall shows its progress there when it is present.
	 */
	SelectUninstall frame;

	// copy the files (or, with doCount, only add up the disk space they need)
	public long install2(boolean doCount) {

		// count restarts on each pass. For the counting pass it ends as the bytes of all matches,
		// a source matched by several patterns counted once per pattern, plus the sizes of the
		// non-file objects.
		count = 0;
		this.doCount = doCount;

			if (doCount) {
				addUsedSpace(logDir, 2000);	// 2000 takes into account the log size
			}

			RandomAccessFile rafNew = null;
			try {
				zf = null;
				ze = null;

				byte b[] = new byte[4096];

				// Local copies let a YESALL or NOALL answer apply for the rest of this pass. The
				// answers are also stored in the static fields for later filesets.
				boolean flagYesAll = yesAll, flagNoAll = noAll;
				fPath = "";
				srcDir = "";

				// With no installer, or when a script is being played back, nothing prompts and
				// overwrites are accepted.
				if (installer == null)
					silentInstall = true;
				else
					silentInstall = installer.getScriptPlay();
				if (flagYesAll == false)
					flagYesAll = silentInstall;
				// The counting pass never prompts.
				if (doCount)
					flagYesAll = true;

				//--- zip file should exist
				File f = new File(zipFile);
				// A directory source is read file by file. Anything else must open as a zip, or
				// the pass cancels with an error.
				if (!f.isDirectory()) {
					try {
						zf = new ZipFile(zipFile);
					}
					catch (IOException e) {
						fileSetError = "ERROR during installation of fileset.  Compressed file "+zipFile+" was not found.";
						// fileSetCancelFirst stops the loops of this pass; fileSetCancel, copied
						// from it at the end, is what install checks.
						fileSetCancel = fileSetCancelFirst = true;
						return 0;
					}
				}
				else {
					srcDir = zipFile;
					srcDir = Jfile.formCorrectDirectory(srcDir);
				}
				// fPath starts as the log's directory with its trailing separator. It is reused
				// below for destination parents.
				int idx = logFile.lastIndexOf(File.separatorChar);

				if (idx >= 0)
					fPath = logFile.substring(0, idx + 1);			// +1 to keep the separator

				// Only the copy pass appends records to the log; the counting pass writes nothing
				// to it.
				if (doCount == false) {
					try {
						rafNew = new RandomAccessFile(logFile, "rw");
						rafNew.seek(rafNew.length());		// append to the end of file
					}
					catch (IOException e) {
						fileSetError = "ERROR during installation of fileset.  Can't open log file "+logFile+".";
						fileSetCancel = fileSetCancelFirst = true;
						if (zf != null)
							zf.close();
						return 0;
					}
				}

				Enumeration z = null;

//------

				if (zf == null) {
					//--- check the fileset to see if there are any recursive patterns ---

					if (installer != null) {
						installer.notifyCopy("", "Reading source directories...", (int)startPercent);
					}
					// fileSet alternates a class-name entry and its object, hence the two steps
					// per pair. For a directory source, one FileObject with the S option makes
					// every subdirectory get listed; otherwise only root files are listed.
					int i = 0;
					boolean recur = false;
					while (i < fileSet.size()) {
						String s = (String)fileSet.elementAt(i++);
						if (s.equals("FileObject")) {
							FileObject fo = (FileObject) fileSet.elementAt(i++);

							String patternOptions = fo.getPatternOptions();

							if (patternOptions.indexOf(SUB_DIRECTORIES) > -1) {
								recur = true;
								i = fileSet.size();
							}
						}
						else {
							i++;
						}
					}

					//--- based on recursive flag, create a recur or a non-recur enumeration ---

					if (recur)
							z = Jfile.enumFiles(zipFile);
					else {
							z = Jfile.enumRootFiles(zipFile);
					}
				}
				else {
					z = zf.entries();
				}

//------

				while ((z.hasMoreElements()) && (!fileSetCancelFirst)) {
					// Each source entry is tested against every file pair in fileSet, so one
					// source can be installed by several patterns. A cancel is only noticed
					// between entries.
					fName = "";
					fTime = 0;
					fSize = 0;

					if (zf != null) {
						ze = (ZipEntry) z.nextElement();
						fName = ze.getName();
						// Separators are normalised to / so that matching also works for entries
						// written with backslashes.
						fName = fName.replace('\\', '/');
						fTime = ze.getTime();
						fSize = ze.getSize();
					}
					else {
						fName = (String) z.nextElement();
						fName = fName.replace('\\', '/');

						File srcFile = new File(srcDir + fName);
						fTime = srcFile.lastModified();
						fSize = srcFile.length();
					}

					if (fileSetCancelFirst == false) {
						int i = 0;
						while (i < fileSet.size()) {
							String s = (String)fileSet.elementAt(i++);
							if (s.equals("FileObject")) {
								FileObject fo = (FileObject) fileSet.elementAt(i++);

								// here we check if patterns match
								String patternPath = fo.getPatternPath();
								String patternEnding = fo.getPatternEnding();
								String patternDestDir = fo.getPatternDestDir();
								String patternOptions = fo.getPatternOptions();

								boolean match = false;

								// A name matches when it starts with the pattern path. Without S
								// it must also lie in the same directory, judged by the position
								// of the last slash, and a non-empty ending must be its suffix.
								// For example, pattern bin/ with ending .exe matches bin/a.exe,
								// while bin/sub/a.exe matches only with S.
								if (fName.startsWith(patternPath)) {
									if (patternOptions.indexOf(SUB_DIRECTORIES) > -1) {
										match = true;
									}
									else {
										if (patternPath.lastIndexOf('/') == fName.lastIndexOf('/'))
											match = true;
									}

									if ((patternEnding.length() > 0) && (!fName.endsWith(patternEnding))) {
										match = false;
									}
								}

								//--- entries must stay below the destination directory
								if ((match == true) && hasParentSegment(fName)) {
									match = false;
								}

								//--- directory entries only create the directory
								if ((match == true) && (zf != null) && (ze.isDirectory() == true)) {

									// Without F the directory keeps the whole entry name under the
									// destination. With F the part up to the pattern's last slash
									// is dropped, so pattern app/ and entry app/docs/ give destDir
									// + docs/.
									String dirName = Jfile.formCorrectDirectory(patternDestDir + fName );

									if (patternOptions.indexOf(NO_ROOT_PATH) > -1) {
										int lastSeparator = patternPath.lastIndexOf('/');
										if (lastSeparator > -1) {
											dirName = Jfile.formCorrectFile( patternDestDir + fName.substring(lastSeparator+1) );
										}
									}
									// In the copy pass the DirObject is appended to fileSet, so this
									// loop skips its pair and the final pass installs it.
									if (doCount == false)
										createDirectory(dirName, "777", "");
									match = false;	// no further processing - done
								}

								if (match == true) {
									// count includes this file before it is copied, so the
									// progress values below subtract fSize to start from the bytes
									// done before it.
									count += fSize;

									if (doCount == false) {
										// For example, start 0, end 100, total 20000 and 5000
										// bytes done before this file give 25.
										long per = startPercent + ((count-fSize)*(endPercent-startPercent)/total);
										if (installer != null) {
											if (JInstall.OS390) {
												installer.notifyCopy(fName, patternDestDir,(int) per);
											}
											else {
												installer.notifyCopy(fName, patternDestDir,(int) per);
											}
										}
									}

									boolean okay = true;				// becomes false if the user declines to overwrite
									boolean needsNoCopy = false;		// true if the destination already matches the source

									// The same F rule applies as for directories: pattern lib/ and
									// entry lib/x/y.jar give destDir + x/y.jar rather than destDir
									// + lib/x/y.jar.
									String fNameDest = patternDestDir + fName;

									//--- strip the pattern's root path when the no root path flag is set
									if (patternOptions.indexOf(NO_ROOT_PATH) > -1) {
										int lastSeparator = patternPath.lastIndexOf('/');
										if (lastSeparator > -1) {
											fNameDest = patternDestDir + fName.substring(lastSeparator+1);
										}
									}

									fNameDest = Jfile.formCorrectFile(fNameDest);

									boolean fileExists = false;

									long crc = 0, destCrc = 0;
                                             // The copy pass always reads the source CRC for the
                                             // file object. The counting pass reads it only when
                                             // it has to compare with an existing file.
                                             if (doCount == false) {
										//-- get the crc of the source file
										if (ze != null) {
											crc = ze.getCrc();
									       }
									       else {
										       crc = Jfile.getCrc(srcDir + fName);
									       }
                                             }
									File destFile = new File(fNameDest);
									if (destFile.exists()) {
										fileExists = true;
										//-- treat a one-hour time difference as the same time
										long diff = Math.abs(destFile.lastModified() - fTime);
										// The CRC comparison below runs only when size or time
										// differ. It reads the whole destination file.
										if (((diff == 0) || (diff == 3600000)) && (destFile.length() == fSize)) {
											needsNoCopy = true;
										}
										else {
	                                             	//-- compare the crc of the source with the file on disk
	                                             	if (doCount == true) {
												if (ze != null) {
													crc = ze.getCrc();
											       }
											       else {
												       crc = Jfile.getCrc(srcDir + fName);
											       }
	            	                            }
										destCrc = Jfile.getCrc(fNameDest);

	                                                  if (crc == destCrc) {
											needsNoCopy = true;
	                                                  }
	                                             }
									}

									//--- fill out the file object so that we can do a preinstall
									fo.setName(fNameDest);
									fo.setCrc(crc);
	                                             fo.setSize(fSize);
	                                             fo.setTime(fTime);
	                                             fo.setLastModified(0);
									if (zf != null)
										fo.setInputStream(zf.getInputStream(ze));
									else {
										fo.setInputStream(new FileInputStream(srcDir + fName));
									}
									fo.setLogOutputStream(rafNew);

									// s is the class name of the object, fo is the object itself
									if (cpp.install(s, fo, this) == false) {

										// ask before overwriting a different existing file
										if ((flagYesAll == false) && (fileExists) && (!needsNoCopy)) {

											// An earlier NOALL declines silently. The prompt
											// appears only for an existing, different file when
											// not in yes-to-all mode.
											if (noAll == true) {
												okay = false;
											}
											else {
											   if (installer == null) {
											       System.out.println("Installer=null");
											   }
									               else {
												    YesNoCopy overwritePrompt = new YesNoCopy(installer.getFrame(), false);
										              overwritePrompt.setMessage(fNameDest);
										              overwritePrompt.setDate1(new Date(destFile.lastModified()));
										              overwritePrompt.setDate2(new Date(fTime));
										              overwritePrompt.setSize1(Jfile.formatFileLength(destFile.length()));
										              if (zf != null)
					                                             	overwritePrompt.setSize2(Jfile.formatFileLength(ze.getSize()));
					                                       else {
					                                       	overwritePrompt.setSize2(Jfile.formatFileLength(new File(srcDir + fName).length()));
					                                       }
									           	  ji.beep();
												  overwritePrompt.pack();
				                                                  overwritePrompt.setVisible(true);

											  	  // NO declines only this file. NOALL and YESALL also
											  	  // set the local and static flags for the remaining
											  	  // files.
											  	  if (overwritePrompt.getResult().equals("NO"))
													okay = false;
											      	  if (overwritePrompt.getResult().equals("NOALL"))
													flagNoAll = noAll = true;
										      	  if (overwritePrompt.getResult().equals("YESALL"))
												  	flagYesAll = yesAll = true;
									                  	  installer.getFrame().requestFocus();
												  overwritePrompt.hide();
											  }
											}
										}

										if (okay == true) {

											boolean shouldLog = false;	// should we log the file information?

											// A file is logged, so that uninstall handles it,
											// unless a backup is running and the file on disk was
											// already identical. With the D option nothing is
											// logged.
											if ((zos == null) || ((zos != null) && (!needsNoCopy)))
												shouldLog = true;

											if (patternOptions.indexOf(NO_DELETE) > -1) {
												shouldLog = false;	// don't log this file to ensure that it's not deleted
											}

											if (needsNoCopy == false) {
												if (fileExists) {
													// In the counting pass a replaced file frees its old
													// rounded size and, when backing up, costs its exact
													// size in the log directory.
													if (doCount == true) {
														//--- if file exists, subtract its size from the used space
														addUsedSpace(fNameDest, -destFile.length());

														if (zos != null) {
															addUsedSpaceExact(logDir, destFile.length());	// size of the backup
														}
													}
													else {	// not doing count

														//--- add this file to the backup
														if (zos != null) {
															RandomAccessFile raf = null;
															try {
																raf = new RandomAccessFile(fNameDest, "r");

																ZipEntry backupEntry = new ZipEntry(fNameDest);
																backupEntry.setSize(destFile.length());
																backupEntry.setTime(destFile.lastModified());
																zos.putNextEntry(backupEntry);

																int len = -1;
																do {
																	len = raf.read(b);
																	if (len != -1)
																		zos.write(b, 0, len);
																}
																while (len != -1);
																zos.closeEntry();

																atleastOneZipEntry = true;
																raf.close();
															}
															catch (IOException e) {
																System.out.println(TEXT.get("JInstall.errorAddingFile")+" " + fNameDest);
																// The file is kept and the fileset stops, as no
																// backup of it could be made.
																if (raf != null)
																	raf.close();
																throw e;
															}
														}

														// Reached only once the file is archived, or with no
														// backup.
														destFile.delete();						// delete existing file
													}
												}

												if (doCount == true) {
													addUsedSpace(fNameDest, fSize);
												}
												else {
													//--- copy the file from the source
													BufferedReader br = null;
													InputStream is = null;

													// isBinary decides the copy mode. Text is read line
													// by line as ISO-8859-1 and written through the
													// default charset with this system's line separator;
													// binary data is copied byte for byte.
													boolean isText = !(isBinary(fName));

													if (isText) {
														br = new BufferedReader(new InputStreamReader(fo.getInputStream(), "8859_1"));
													}
													else {        // Binary data type
														is = fo.getInputStream();
													}

													//--- create the fPath if necessary

													int lastSeparator = fNameDest.lastIndexOf(File.separatorChar);
													// The walk goes up from the missing parent and
													// queues a DirObject for each level that is absent,
													// so each level is installed and logged by the last
													// loop. mkdirs then creates them all at once. A path
													// whose only separator is at position 0 ends the
													// walk.
													if (lastSeparator >= 0) {
														fPath = fNameDest.substring(0, lastSeparator);
														File destParentDir = new File(fPath);
														if (!destParentDir.isDirectory()) {
															// register each missing parent directory, then create them all

															boolean doneCreate = false;
															while (!doneCreate) {
																f = new File(fPath);
																if (f.isDirectory()) {
																	doneCreate = true;
																}
																else {
																	int index = fPath.lastIndexOf(File.separatorChar);
																	if (index > 0) {
																		createDirectory(fPath, "777", "");
																		fPath = fPath.substring(0, index);
																	}
																	else {
																		doneCreate = true;
																	}
																}
															}
															destParentDir.mkdirs();
														}
													}

													BufferedOutputStream bos = null;
													OutputStreamWriter osw = null;
													try {
														if (isText) {
															osw = new OutputStreamWriter(new FileOutputStream(fNameDest));
														}
														else {
															bos = new BufferedOutputStream(new FileOutputStream(fNameDest));
														}

														int len;
														// fileProgress starts at -fSize because count already
														// includes this file. fileProgress+count is then the bytes
														// done before this file plus those written so far.
														// With 5000 bytes before and fSize 10000, count is
														// 15000, and after 4096 bytes fileProgress+count =
														// -5904+15000 = 9096.
														long fileProgress = -fSize, per;

														//-----

														if (isText) {
															// Text progress counts characters in 4096-character
															// steps rather than bytes, so it is approximate. The
															// leftover pendingChars is added once the file ends.
															int pendingChars = 0;
															int CHAR_BLOCK = 4096;

															String newline = System.getProperty("line.separator");

															String thisline;
															do {
																thisline = br.readLine();
																if (thisline != null) {
																	osw.write(thisline + newline);

																	pendingChars += thisline.length();
																	// For example, lines of 3000 and 2000 characters
																	// bring pendingChars to 5000, so one 4096 step is
																	// reported and 904 carry over.
																	if (pendingChars >= CHAR_BLOCK) {
																		pendingChars = pendingChars - CHAR_BLOCK;
																		fileProgress += CHAR_BLOCK;
																		per = startPercent + ((fileProgress+count)*(endPercent-startPercent)/total);
																		if (installer != null) {
																			installer.notifyCopy(fName, patternDestDir,(int)per);
																		}
																	}
																}
															}
															while (thisline != null);
															// The leftover characters are added only for this
															// final report, so the file ends at close to its
															// full share.
															per = startPercent + ((fileProgress+pendingChars+count)*(endPercent-startPercent)/total);
															if (installer != null) {
																installer.notifyCopy(fName, patternDestDir,(int)per);
															}
														}
														else {
															// Progress is reported after each read of up to 4096
															// bytes, using the same formula as for text.
															while ((len = is.read(b)) != -1)  {
																fileProgress += len;

																bos.write(b, 0, len);

																per = startPercent + ((fileProgress+count)*(endPercent-startPercent)/total);

																if (installer != null) {
																	installer.notifyCopy(fName, patternDestDir,(int)per);
																}
															}
														}
														//-----
													}
													catch (EOFException eof) {
													}
													catch (FileNotFoundException e) {
														// Later source entries are skipped, but the streams
														// below are still closed. The time is set and,
														// unless nothing is to be logged, the file's record
														// is still written.
														fileSetError = "ERROR creating file "+fNameDest;
														fileSetCancelFirst = true;
													}
													catch (IOException e) {
														fileSetError = TEXT.get("Jfile.writeError")+" "+fNameDest;
														fileSetCancelFirst = true;
														e.printStackTrace();
													}

													if (isText) {
														if (osw != null)
															osw.close();
													}
													else {
														if (bos != null)
															bos.close();
													}

													if (cpp == null) {
														cpp = getCPP();
													}
													// The destination gets the source's time. That lets
													// the size-and-time check see it as unchanged on a
													// later install.
													cpp.setFileTime(fNameDest, fTime);
												}
											}

											// Records are appended in processing order, and
											// uninstall undoes them newest first. In the counting
											// pass each matched file instead costs 75 bytes of log
											// space.
											if ((shouldLog == true) && (doCount == false)) {
												//--- write the file object to the log
												fo.writeToLog(rafNew);
											}
											else {
												if (doCount == true) {
													addUsedSpaceExact(logDir, 75);
												}
											}
										}
									}
									// A directory source opens a new FileInputStream for each
									// match, so it is closed here. Zip entry streams end when the
									// zip is closed.
									if (zf == null) {
										fo.getInputStream().close();
									}
								}
							}
							else {
								// A library file is matched by exact name rather than by pattern.
								if (s.equals("LibraryFileObject")) {

									LibraryFileObject fo = (LibraryFileObject) fileSet.elementAt(i++);

									if (fName.equals(fo.getName())) {

										count += fSize;

				                                if (doCount == true) {
											//--- determine the shared library length and add it to the total

											String sharedLibrary = fo.getSharedLibrary();
											// The counting pass charges the file to its own drive,
											// the file plus the library's current length under
											// /tmp/, and 75 bytes of log.
											File sl = new File(sharedLibrary);
											long libraryLength = sl.length();

											//--- add the shared library size to /tmp/

                  	                            addUsedSpace(fo.getName(), fSize);			// get the actual file
										      	addUsedSpace("/tmp/", fSize + libraryLength);		// add the amount to the shared library
													addUsedSpaceExact(logDir, 75);	// amount of log data
										}
										else {

											//-- get the crc of the source file
											long crc = 0;
											if (ze != null) {
												crc = ze.getCrc();
										      }
										      else {
										     		crc = Jfile.getCrc(srcDir + fName);
										       }
					                                fo.setCrc(crc);

					                                long per = startPercent + ((count-fSize)*(endPercent-startPercent)/total);
		                                             if (installer != null) {
		                                                  installer.notifyCopy(fName, fo.getSharedLibrary(),(int)per);
		                                             }

											if (zf != null)
												fo.setInputStream(zf.getInputStream(ze));
											else
												fo.setInputStream(new FileInputStream(srcDir + fName));
										      fo.setLogOutputStream(rafNew);
									            // Unless the hook handles it, the object installs
									            // itself and is logged.
									            if (cpp.install(s, fo, this) == true) {
												// handled by the platform hook
									            }
									            else {
												fo.install(this);
							                           fo.writeToLog(rafNew);
										      }

											if (zf == null) {
												fo.getInputStream().close();
											}
										}
									}
								}
								else {
									i++;
								}
							}
						}
					}
				}			// while loop

				// The zip is closed before the last loop, which needs no source data.
				if (zf != null)
					zf.close();
//------

			    //-------------------------------------------------
			    // Go over the remaining objects, which have no source files

				int i = 0;
				// This last loop walks every object other than the file kinds in the order added,
				// such as registry keys, folders, shortcuts, dependencies and directories. The
				// size is re-read each time, so DirObjects queued during the copy are reached as
				// well.
				while ((i < fileSet.size()) && (fileSetCancelFirst == false)) {
						String s = (String)fileSet.elementAt(i++);
						if (s.equals("FileObject")) {
							i++;
						}
						else if (s.equals("LibraryFileObject")) {
							i++;
						}
						else {

							InstallObject installObj = (InstallObject) fileSet.elementAt(i++);

							// Each object's own size is counted. In the counting pass it is
							// charged to the drive for cpp.getRoot(), plus 75 bytes of log.
							count += installObj.getSize();

			                     if (doCount == true) {
								addUsedSpace(cpp.getRoot(), installObj.getSize());
					                 addUsedSpaceExact(logDir, 75);	// amount of log data
							}
							else {
					              // count is used without subtracting, since these objects have no
					              // byte-by-byte progress.
					              long per = startPercent + (count*(endPercent-startPercent)/total);
		                           if (installer != null) {
		                                installer.notifyCopy("", installObj.getComment(),(int)per);
		                           }

				                     if (cpp.install(s, installObj, this) == true) {
								// handled by the platform hook
			                     }
			                     else {
								installObj.install(this);
						            installObj.writeToLog(rafNew);
							}
			              }
					}
				}
				// Progress is set to endPercent, and the log is closed only in the copy pass,
				// which opened it.
				if (doCount == false) {
					if (installer != null) {
						installer.notifyCopy("", "", (int)endPercent);
					}
					rafNew.close();
				}
			}
			catch (IOException e) {
				// Any IOException, including one rethrown after a failed backup, ends the pass as
				// an error.
				fileSetError = "ERROR during installation of fileset";
				fileSetCancelFirst = true;
		            e.printStackTrace();
				// the log and the zip are closed on this path as well
				try {
					if (rafNew != null)
						rafNew.close();
					if (zf != null)
						zf.close();
				}
				catch (IOException e2) {
				}
		      }
			// Copying this into fileSetCancel lets install tell an error or cancel apart after the
			// pass.
			fileSetCancel = fileSetCancelFirst;
			return count;
	}

	// --------------------------------------------------------------------
	private static boolean hasParentSegment(String name) {
		// For example, a/../b gives true, while a..b and ../ inside a longer token such as ..x
		// give false; only a whole .. segment counts.
		StringTokenizer st = new StringTokenizer(name, "/");
		while (st.hasMoreTokens()) {
			if (st.nextToken().equals(".."))
				return true;
		}
		return false;
	}

	// --------------------------------------------------------------------
	public void addBinaryExtension(String ext) {
		myBinaryExtensions.addElement(ext);
	}

      public void removeBinaryExtension(String ext) {
		// Removes a single occurrence. readFromLog adds the defaults again, so a fileset that has
		// read a log can hold each default twice.
		myBinaryExtensions.removeElement(ext);
	}

      // --------------------------------------------------------------------

      protected boolean isBinary(String fileName) {
      	// Off OS390 every file counts as binary, so text conversion happens only there. Otherwise
      	// the lowercased last extension is looked up, so Readme.TXT gives .txt, and a name with no
      	// dot is text.
      	if (JInstall.OS390 == false)
      		return true;

      	fileName = fileName.toLowerCase();
          	int idx = fileName.lastIndexOf(".");

          // no extensions, not binary
          if (idx == -1) {
    		return false;
    	}

    	String ending = fileName.substring(idx);
          if (myBinaryExtensions.indexOf(ending) > -1) {
              return true;
          }

          return false;

      }

	// --------------------------------------------------------------------

	public void setFrame(SelectUninstall frame) {
		this.frame = frame;
	}

	//---------------------------------------------------------------------------------
	// uninstall fileset
	public void uninstall(boolean removeLog) {
		// Nothing is done for a fileset that was never installed or read from a log, or when the
		// log is missing.
		if ((state == NOT_INSTALLED) || (state == UNKNOWN)) {
			Jfile.log("Fileset "+fileSetName+" has not been installed - not uninstalling.");
			return;
		}

		File f = new File(logFile);
		if (!f.exists()) {
			Jfile.log("Log file "+logFile+" doesn't exist - not uninstalling.");

			return;
		}

		RegistryObject ro = new RegistryObject();
		// For an update, the marker key of the version named by updateVersionString is written,
		// and the record walk below is skipped, so no files are removed.
		if (update) {
			String reg;
			if (updateVersionString.length() > 0) {
				reg = progName+" "+progVer+" - "+fileSetName+" "+updateVersionString;
				ro.setKeyRoot(DependencyObject.HKLM);
				ro.setKeyName("Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+reg+"\\ITJ");
				ro.setKeyValue("T");
				ro.setValue();
			}
		}

		// -----------------------------------------------------------------
		// Tell uninstaller process that we are uninstalling

		cpp.uninstall("FS INIT", this, this);

		// Offsets are collected in one forward pass, because a record's length is only known by
		// parsing it.
		if (!update) {
			Vector v = null;
			RandomAccessFile raf = null;
			try {

				if (frame != null) {
					frame.setFileName(TEXT.get("Uninstall.checkingLog"));
				}

				//--- get all the pointers
				v = getRecordOffsets();

				//--- walk the list in reverse order

				raf = new RandomAccessFile(logFile, "r");

				InstallObject obj = null;
				// Records are undone newest first by seeking to each saved offset and re-reading
				// the class name and record.
				int i = v.size()-1;
				while (i >= 0) {
					raf.seek(((Long)v.elementAt(i)).longValue());
					i--;

					String className = raf.readLine();

					// In both branches the class named on the record line is created by reflection
					// and reads its record. If doUninstall agrees and the hook does not take it,
					// the object undoes itself. For a FileObject the frame also shows each removed
					// file's name.
					if (className.equals("FileObject")) {
						obj = null;
						try {
								obj = (InstallObject) Class.forName(className).newInstance();
								obj.readFromLog(raf);
								if (obj.doUninstall(removeLog)) {
									if (!cpp.uninstall(className, obj, this)) {
										if (obj.uninstall(this, removeLog)) {
											if (frame != null)
												frame.setFileName(((FileObject)obj).getName());
										}
									}
								}
						}
					        catch (Exception e) {
							Jfile.log(TEXT.get("Uninstall.logError"));
							e.printStackTrace();
						}
					}
					else
					{
								obj = null;
								try {
									obj = (InstallObject) Class.forName(className).newInstance();
								 	 obj.readFromLog(raf);
								    if (obj.doUninstall(removeLog)) {
									     if (!cpp.uninstall(className, obj, this)) {
										        obj.uninstall(this, removeLog);
									    }
								     }
								}
							catch (Exception e) {
									// On failure the next line is read and logged to help identify
									// the record that failed.
									String message = raf.readLine();
									Jfile.log(TEXT.get("Uninstall.logError")+": "+className+"="+message);
								e.printStackTrace();
							}

					}
				}
				raf.close();
			}
		      catch (IOException e) {
				Jfile.log(TEXT.get("Uninstall.logError"));
				e.printStackTrace();
				try {
					if (raf != null)
						raf.close();
				}
				catch (IOException e2) {
				}
			}

			// With removeLog, the log is deleted and the earlier state is restored from the backup
			// made at install time.
			if (removeLog) {
				//--- delete the current log file and restore from backup
				f = new File(logFile);
				if (f.delete()) {
					Jfile.log(TEXT.get("Uninstall.logDelete")+" "+logFile);
				}
				Jfile.fileDelete(logDir);

				// The backup holds the earlier log and backup zip, which log added, plus the
				// replaced files. Renaming it to tbackup.zip first lets unpacking restore a file
				// of the same backupZipFile name.
				f = new File(backupZipFile);
				if (f.exists()) {

					f.renameTo(new File(logDir+"tbackup.zip"));

					FileInputStream fis = null;
					try {
						fis = new FileInputStream(logDir+"tbackup.zip");
						ZipInputStream zis = new ZipInputStream(fis);
						install.unzip(zis, "", "");
						fis.close();
					}
					catch (Exception e) {
						// The backup goes back under its name, so it is not deleted below.
						e.printStackTrace();
						try {
							if (fis != null)
								fis.close();
						}
						catch (IOException e2) {
						}
						new File(logDir+"tbackup.zip").renameTo(f);
				    }

					// Re-runs the non-file objects of the earlier log, when the backup held one.
					if (new File(logFile).exists())
						reinstall( logFile );

					//--- now, delete the tbackup.zip file
					try {
						// Errors while deleting the renamed backup are ignored.
						Jfile.fileDelete(logDir+"tbackup.zip");
					}
					catch (Exception e) {
					}
				}
			}
		}

		// The hook is told the fileset is done even when the update path skipped the walk.
		cpp.uninstall("FS COMPLETE", this, this);
	}

	//--- GET THE ARRAY OF LOGFILE OFFSETS
	//
	// 1- skip the fileset header section
	// 2- record the offset of each logged object after it

	private Vector  getRecordOffsets() {
		// An empty vector means there are no records, and the uninstall walk then does nothing.
		Vector v = new Vector();
		try {

			File f = new File(logFile);
			if (!f.exists()) {
				return v;		// empty vector
			}

			RandomAccessFile raf = new RandomAccessFile(logFile, "r");
			String str = null;

			// move until we read the fileset header section
			while (true)
			{
				// The header ends at an END line directly after a FILESET line.
				String old = str;
				str = raf.readLine();
				if (str == null)
					break;			// no header end: the log holds no records

				if ((old != null) && (old.equals("FILESET")))
					if (str.equals("END")) 		// move to the post-header end
						break;			// break out of this while
			}

			while (true) {

				// The offset is taken before the class-name line, so uninstall can seek back and
				// re-read the whole record.
				Long ptr = new Long(raf.getFilePointer());
				str = raf.readLine();
				if (str != null)
					v.addElement(ptr);
				else
					break;

				// Each record is parsed here only to move past it. A class that cannot be created
				// or read makes the next line be read and logged, and scanning goes on from there.
				InstallObject obj = null;
				try {
					obj = (InstallObject) Class.forName(str).newInstance();
					obj.readFromLog(raf);
				}
			        catch (Exception e1) {
					String line = raf.readLine();
					Jfile.log(TEXT.get("Uninstall.logError") + str + "=" + line);
					System.out.println("OOPS: "+str + "=" + line);
				}
			}
			raf.close();
		}
		catch (IOException e) {
			Jfile.log(TEXT.get("Uninstall.logError"));
			e.printStackTrace();
		}
		return v;
	}

	// --- re-run the non-file objects recorded in a log
	private void reinstall(String logFile) {

		// This loads the restored log's header into this object, replacing its fields and clearing
		// its queued objects.
		readFromLog(logFile);

		// Reinstalling is framed by FS INIT and FS COMPLETE, as a normal install is.
		cpp.install("FS INIT", this, this);

		new JInstall();

		try {
			String str;
			RandomAccessFile raf;

			logFile = Jfile.formCorrectFile(logFile);

				raf = new RandomAccessFile(logFile, "r");

				str = null;

				// move until we read the fileset header section
				while (true)
				{
					String old = str;
					str = raf.readLine();
					if (str == null)
						break;			// no header end: the log holds no records

					if ((old != null) && (old.equals("FILESET")))
						if (str.equals("END")) 		// move to the post-header end
							break;			// break out of this while
				}

				InstallObject installObj = null;
                    //--- START LOOKING FOR EACH OBJECT IN THE FILE

				while (true) {
					str = raf.readLine();

					if (str == null)
						break;

                         // here we do the object creation and install for each object

					installObj = null;
					try {
						installObj = (InstallObject) Class.forName(str).newInstance();
						installObj.readFromLog(raf);
						// Names ending in FileObject, which covers both file kinds, and DirObject
						// records are skipped. Only other records, such as registry keys, are
						// applied again, since the files themselves came back from the backup.
						if (!str.endsWith("FileObject")) {
							if (!str.equals("DirObject")) {
								if (!cpp.install(str, installObj, this)) {
									installObj.install(this);
								}
							}
						}
					}
		              catch (Exception e1) {
						String line = raf.readLine();
						Jfile.log(TEXT.get("Uninstall.logError") + ": "+str + "=" + line);
			                     e1.printStackTrace();
					}
				}
				raf.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		cpp.install("FS COMPLETE", this, this);
	}


	private void closeBackupFile() {
		// When something was archived, the old backup is replaced by the temporary zip. Otherwise
		// the temporary zip is closed and deleted, and any old backup is left as it is.
		if (atleastOneZipEntry) {
			try {
				zos.close();
			}
			catch (Exception e) {
			}
			File f = new File(backupZipFile);
			f.delete();
			File tempFile = new File(tempBackupZipFile);
			tempFile.renameTo(f);
		}
		else {
			if (zos != null) {
				try {
					zos.close();
				}
				catch (Exception e) {
				}
                    try {
                    	tempBackupOut.close();
                    }
                    catch (Exception e) {
                    }
				String tempName = Jfile.formCorrectFile(tempBackupZipFile);
				File f = new File(tempName);
				f.delete();
			}
		}
	}

	//---
	public boolean fileSetCancel = false, fileSetCancelFirst = false;

	public void copyFileSetCancel() {
		// This only sets the per-pass flag. install2 notices it before the next source entry or
		// remaining object and reports it through fileSetCancel.
		fileSetCancelFirst = true;
	}

	// -------------------------------------------------------------------------
	Vector dependencies;
	/**
	 * batchfile is the open batch file or null, and writeBatchFile needs it open. dependencies
	 * caches the list built by getDependencyList.
	 */
	RandomAccessFile batchfile;

	//--- return a vector of installed programs which depend on this fileset
	public Vector getDependencyList() {
		// The list is built once and cached; later calls return the same vector even if the
		// registry changes.
		if (dependencies == null) {
			dependencies = new Vector();

			String uninstallRootKey = "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
               RegistryObject uninstallRootReg = new RegistryObject();
    			uninstallRootReg.setKeyRoot(DependencyObject.HKLM);
               uninstallRootReg.setKeyName(uninstallRootKey);
			// Each subkey of the uninstall root that has an ITJ subkey is treated as a program
			// installed this way. Its own subkeys are filesets whose Dependency keys are checked
			// for this program.
			Vector v = uninstallRootReg.enumerate();

			for (int i = 0; i < v.size(); i++) {

				String uninstallKey = uninstallRootKey+"\\"+(String)v.elementAt(i);
				RegistryObject programReg = new RegistryObject();
				programReg.setKeyRoot(DependencyObject.HKLM);
				programReg.setKeyName(uninstallKey+"\\ITJ");

				if (programReg.getValue() != null) {
					programReg.setKeyName(uninstallKey);
					Vector vFileSet = programReg.enumerate();
					if (vFileSet != null) {
						for (int k = 0; k < vFileSet.size(); k++) {

							String dependencyKey = uninstallKey + "\\" +(String)vFileSet.elementAt(k)+"\\Dependency";
							RegistryObject dependencyReg = new RegistryObject();
							dependencyReg.setKeyRoot(DependencyObject.HKLM);
							dependencyReg.setKeyName(dependencyKey+"\\"+progName+"\\Version");
							String depProgVer = dependencyReg.getValue();

							// A fileset is listed when it names this program with an empty
							// version, or with the same version and, for this fileset, no version
							// entry, an empty one or exactly fileSetVer.
							if (depProgVer != null) {
								// The entry combines the program key and the fileset key with " -
								// ", so keys "App 1" and "Core 2" give "App 1 - Core 2".
								String program = (String)v.elementAt(i)+" - "+(String)vFileSet.elementAt(k);

								if (depProgVer.equals(progVer)) {

									// if program versions are the same, check the fileset dependency

									if (fileSetName.length() == 0) {
										dependencies.addElement(program);
									}
									else {
                              	            dependencyReg.setKeyName(dependencyKey+"\\"+progName+"\\"+fileSetName+"\\Version");
										String depFileSetVer = dependencyReg.getValue();
										if (depFileSetVer != null) {

											if (depFileSetVer.equals(fileSetVer)) {		// program is dependent upon exactly the installed version
												dependencies.addElement(program);
											}
											else if (depFileSetVer.length() == 0)	{
												dependencies.addElement(program);	// no fileset version given
											}
										}
										else {
											dependencies.addElement(program);
										}
									}
								}
								else {			// versions don't match

									if (depProgVer.length() == 0)
										dependencies.addElement(program);

								}	// versions don't match

							}	// is there any dependency set?

						}	// for each fileset
					}	// vector not null



				}	// does the ITJ value exist?

			}	// for each program

		}	// dependency list has not yet been created
		return dependencies;
	}


	// -------------------------------------------------------------------------------------------
	// adding files to the fileset list

	public FileObject addFiles(String pattern, String destDir, String options) {
		return addFiles(pattern, destDir, options, "", "");
	}

	public FileObject addFiles(String pattern, String destDir, String options, String permissions, String owner) {
		// The pattern's details are kept by FileObject, whose getters install2 reads for each
		// source entry.
		FileObject f = new FileObject(pattern, destDir, options, permissions, owner);
		addObject(f);
		return f;
	}
	public LibraryFileObject addFileToLibrary(String fileName, String sharedLibrary, String permissions, String owner) {
		LibraryFileObject f = new LibraryFileObject(fileName, sharedLibrary, permissions, owner);
		addObject(f);
		return f;
	}
	public DirObject createDirectory(String dirName) {
		return createDirectory(dirName, "", "");
	}
	public DirObject createDirectory(String dirName, String permissions, String owner) {
		DirObject f = new DirObject(Jfile.formCorrectDirectory(dirName));
		f.setPermissions(permissions);
		f.setOwner(owner);
		addObject(f);
		return f;
	}

	public PermissionsObject setPermissions(String fName, String permissions, String owner) {
		PermissionsObject f = new PermissionsObject(fName);
		f.setPermissions(permissions);
		f.setOwner(owner);
		addObject(f);
		return f;
	}
	/**
	 * Each entry is a pair of the class name and then the object. Every fileSet loop relies on
	 * this to step by two.
	 */
	public InstallObject addObject(InstallObject f) {
		fileSet.addElement(f.getClass().getName());
		fileSet.addElement(f);
		return f;
	}

	//------------
	String batchfileName = "", batchfilePermissions = "", batchfileOwner = "";

	//--- create a batch file and add the name to the fileset file
	public void createBatchFile(String batchFileName, String permissions, String owner) throws IOException {
		// Any open batch file is closed first, an existing file of the new name is archived, and
		// the file is then recreated empty with its parent directories.
		batchFileName = Jfile.formCorrectFile(batchFileName);

		if (batchfile != null) {
			this.closeBatchFile();
		}
		this.addBackupFile(batchFileName);

		File f = new File(batchFileName);
		f.delete();

            String path = f.getParent();
           	if (path != null && path.length() > 0) {
              	File parentDir = new File(path);
              	if (!parentDir.isDirectory())
                  	parentDir.mkdirs();
            }

		try {
			batchfile = new RandomAccessFile(batchFileName, "rw");

			// Name, permissions and owner are kept for closeBatchFile, which applies them and logs
			// the file.
			batchfileName = batchFileName;
			this.batchfilePermissions = permissions;
			this.batchfileOwner = owner;
		}
          catch (IOException e) {
			System.out.println(TEXT.get("FileSet.createBatchError") + " "+batchFileName);
               throw e;
          }
	}

	public void createBatchFile(String batchFileName) throws IOException {
		createBatchFile(batchFileName, "", "");
	}

	public void writeBatchFile(String bytes) throws IOException {
		// Throws a bare IOException when no batch file is open.
		if (batchfile != null) {
			try {
				batchfile.writeBytes(bytes);
			}
			catch (IOException e) {
				throw e;
			}
		}
		else
			throw new IOException();
	}
	public void closeBatchFile() throws IOException {
		closeBatchFile(true);
	}
	/**
	 * With addExit, a closing echo is appended on WIN95 and an exit line on WIN32, both with CRLF
	 * endings. Permissions are applied after close, and the file is then logged as a FileObject
	 * record, as a copied file would be.
	 */
	public void closeBatchFile(boolean addExit) throws IOException {
		if (batchfile != null) {
			try {
				if (addExit) {
					if (JInstall.WIN95)	{
	       			batchfile.writeBytes("echo Program finished - You may close this window.\r\n");
	       		}
				if (JInstall.WIN32)	{
	      			batchfile.writeBytes( "exit\r\n" );
	      		}
				}
				batchfile.close();

				// A PermissionsObject is installed only when a permission or an owner was given.
				if (batchfilePermissions.length() > 0 || batchfileOwner.length() > 0) {
					PermissionsObject po = new PermissionsObject(batchfileName);
					po.setPermissions( batchfilePermissions );
					po.setOwner( batchfileOwner );
	               	po.install( this );
				}
			}
			catch (IOException e) {
				throw e;
			}
			batchfile = null;

			// log the batch file as a file
			try {
				// The record is appended after whatever the log already holds, so it is undone
				// first on uninstall.
				RandomAccessFile raf = new RandomAccessFile(logFile, "rw");
				raf.seek(raf.length());			// go to the end of the file

				fileAdd( raf, batchfileName );

				raf.close();
			}
			catch (IOException e) {
				System.out.println(TEXT.get("FileSet.createBatchError") + " "+batchfileName);
			}

		}
	}

	public void addFileNameToLog(String logThisFile) {
		try {
			RandomAccessFile raf = new RandomAccessFile(logFile, "rw");
			raf.seek(raf.length());			// go to the end of the file

			fileAdd( raf, logThisFile );

			raf.close();
		}
		catch (IOException e) {
			System.out.println(TEXT.get("FileSet.createBatchError") + " "+logThisFile);
		}
	}

	//--- add a file to the log file ---

	void fileAdd( RandomAccessFile raf, String fileName ) {
		fileAdd( raf, fileName, "TYPE?" );
	}
	/**
	 * Writes a FileObject record that carries only the file name.
	 */
	void fileAdd( RandomAccessFile raf, String fileName, String patternOptions ) {
		FileObject f = new FileObject(fileName);
		try {
			f.writeToLog(raf);
		}
		catch (IOException e1) {
			System.out.println(TEXT.get("FileSet.loggingError") + " " + fileName);
		}
	}

	public FolderObject addFolder(FolderObject f) {
		// Stored under a fixed name rather than getClass().getName(), so the hooks and loops see
		// it as FolderObject.
		fileSet.addElement("FolderObject");
		fileSet.addElement(f);
		return f;
	}

	public FolderObject addFolder(String name) {
		FolderObject f = new FolderObject(name);
		addFolder(f);
		return f;
	}
	public ShortcutObject addShortcut(ShortcutObject f) {
		fileSet.addElement("ShortcutObject");
		fileSet.addElement(f);
		return f;
	}

	public RegistryObject addRegistry(RegistryObject f) {
		fileSet.addElement("RegistryObject");
		fileSet.addElement(f);
		return f;
	}

	public DependencyObject addDependency(String description, String program, String programVersion, String fileSetName, String fileSetVersion) {
		return addDependency(description, program, programVersion, fileSetName, fileSetVersion, "", "", "", "");
	}

	public DependencyObject addDependency(String description, String program, String programVersion, String fileSetName, String fileSetVersion, String installCommand) {
		return addDependency(description, program, programVersion, fileSetName, fileSetVersion, installCommand, "", "", "");
	}

	public DependencyObject addDependency(String description, String program, String programVersion, String fileSetName, String fileSetVersion, String installCommand, String commandLineArguments, String fileFunction, String registryKey) {
		DependencyObject f = new DependencyObject(description, program, programVersion, fileSetName, fileSetVersion, installCommand, commandLineArguments, fileFunction, registryKey);
		// Also kept in depList for checkDependencies and getDependencies.
		depList.addElement(f);
		addObject(f);
		return f;
	}

	public DependencyObject addDependency(String program, String fileSetVersion) {
		DependencyObject f = new DependencyObject(program, fileSetVersion, "");
		depList.addElement(f);
		addObject(f);
		return f;
	}

	public DependencyObject addDependency(String program, String fileSetVersion, String destDir) {
		DependencyObject f = new DependencyObject(program, fileSetVersion, destDir);
		depList.addElement(f);
		addObject(f);
		return f;
	}

	public DependencyObject addDependency(String path, RegistryObject ro, String value) {
		DependencyObject f = new DependencyObject(path, ro, value, "");
		depList.addElement(f);
		addObject(f);
		return f;
	}

	public DependencyObject addDependency(String path, RegistryObject ro, String value, String patternDestDir) {
		DependencyObject f = new DependencyObject(path, ro, value, patternDestDir);
		depList.addElement(f);
		addObject(f);
		return f;
	}

	public DependencyObject addDependency(DependencyObject f) {
		depList.addElement(f);
		addObject(f);
		return f;
	}

	//---

	public Vector getDependencies() {
		// Returns a new vector holding every dependency whose state is not SKIP, in the order
		// added.
		Vector dList = new Vector();
		for (int i = 0; i < depList.size(); i++) {
			DependencyObject f = (DependencyObject) depList.elementAt(i);
			if (f.getState().equals(DependencyObject.SKIP) == false) {
				dList.addElement(f);
			}
		}
		return dList;
	}

	//---

	public Vector checkDependencies() {
		// The answer comes straight from the hook object, given every registered dependency.
		return cpp.checkDependencies(depList);
	}

	private CPP getCPP() {
                   return Jfile.getCPP();
	}


	// -------------------------------------------------------------------------------------------
	// information accessor methods

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public String getVendorName() {
		return vendorName;
	}

	public void setVendorPhone(String vendorPhone) {
		this.vendorPhone = vendorPhone;
	}
	public String getVendorPhone() {
		return vendorPhone;
	}

	public void setVendorEmail(String vendorEmail) {
		this.vendorEmail = vendorEmail;
	}
	public String getVendorEmail() {
		return vendorEmail;
	}

	public void setVendorURL(String vendorURL) {
		this.vendorURL = vendorURL;
	}
	public String getVendorURL() {
		return vendorURL;
	}

	public void setUpdateURL(String updateURL) {
		this.updateURL = updateURL;
	}
	public String getUpdateURL() {
		return updateURL;
	}

	public void setVendorAddr(String vendorAddr) {
		this.vendorAddr = vendorAddr;
	}
	public String getVendorAddr() {
		return vendorAddr;
	}

	public void setVendorFax(String vendorFax) {
		this.vendorFax = vendorFax;
	}
	public String getVendorFax() {
		return vendorFax;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}

	// stored as year,month(1-12),day,hour,minute,second
	public void setInstallDate(Date installDate) {
		// getInstallDate subtracts one from the stored month to undo the +1 here.
		Calendar c = Calendar.getInstance();
		c.setTime(installDate);
		this.installDate = c.get(Calendar.YEAR)+","+(c.get(Calendar.MONTH)+1)+","+c.get(Calendar.DAY_OF_MONTH)+","+c.get(Calendar.HOUR_OF_DAY)
					 +","+c.get(Calendar.MINUTE)+","+c.get(Calendar.SECOND);
	}
	public Date getInstallDate() {
		// A missing or non-numeric part prints the trace and returns null, which install treats as
		// a first install.
		try {
			StringTokenizer st = new StringTokenizer(installDate, ",");
			int y = Integer.parseInt(st.nextToken());
			int m = Integer.parseInt(st.nextToken());
			int d = Integer.parseInt(st.nextToken());
			int h = Integer.parseInt(st.nextToken());
			int mm = Integer.parseInt(st.nextToken());
			int s = Integer.parseInt(st.nextToken());
			Calendar c = Calendar.getInstance();
			c.set(y, m - 1, d, h, mm, s);
			return c.getTime();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// stored as year,month(0-11),day,hour,minute,second
	public void setUpdateDate(Date updateDate) {
		// Unlike the install date, the month is kept 0-based, so getUpdateDate hands it straight
		// to Calendar.set. The two formats are not interchangeable.
		Calendar c = Calendar.getInstance();
		c.setTime(updateDate);
		this.updateDate = c.get(Calendar.YEAR)+","+c.get(Calendar.MONTH)+","+c.get(Calendar.DATE)+","+c.get(Calendar.HOUR_OF_DAY)
					 +","+c.get(Calendar.MINUTE)+","+c.get(Calendar.SECOND);
	}
	public Date getUpdateDate() {
		try {
			StringTokenizer st = new StringTokenizer(updateDate, ",");
			int y = Integer.parseInt(st.nextToken());
			int m = Integer.parseInt(st.nextToken());
			int d = Integer.parseInt(st.nextToken());
			int h = Integer.parseInt(st.nextToken());
			int mm = Integer.parseInt(st.nextToken());
			int s = Integer.parseInt(st.nextToken());
			Calendar c = Calendar.getInstance();
			// Bad or missing text returns null without printing anything.
			c.set(y, m, d, h, mm, s);
			return c.getTime();
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Entries here are saved in the header under uINFO and must be Strings.
	 */
	public void addInfo(String name, String value) {
		info.put(name, value);
	}
	public String getInfo(String name) {
		return (String) info.get(name);
	}
	public Hashtable getInfo() {
		return info;
	}

    // ------------------------------------------------------------------------------
    public static void main(String args[]) {
		// Prints the version and build numbers of this class when run on its own.
		System.out.println("FileSet.class");
		System.out.println("  Version "+Program.VERSION);
		System.out.println("  Build   "+Program.BUILD);
	}
}

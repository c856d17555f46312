/*
 * Runs a step-by-step installation wizard, either as an applet through init or from the command
 * line through main, where flags choose whether a properties script is recorded, replayed or
 * loaded. install first puts defaults into installp and overlays them with a script file. It then
 * loops over named states: each pass records the state with addState, shows one dialog through
 * show, and picks the next state from the dialog's result, while getPreviousState pops the history
 * for Back. BuildFileSet builds the Program and FileSet objects that Copy installs, optionally
 * after a bundled JRE, and notifyCopy receives progress while copying. returnCode carries the
 * outcome to main's System.exit.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Registers itself as the frame's window listener so that closing the frame cancels the page
 * currently shown.
 */
public class Installer extends Applet implements BaseInstaller, WindowListener
{
  /**
   * History of visited state names; addState appends one at the start of each loop pass, so while
   * a state runs its own name is the last entry.
   */
  Vector stateList = new Vector();
  JInstall install = new JInstall();

  MainFrame frame = new MainFrame();

  public MainFrame getFrame() {
	  return frame;
  }

  /**
   * Holds every setting the wizard reads and writes: it is filled with defaults, then overlaid by
   * a loaded script, and written back out when recording.
   */
  public InstallProperties installp = new InstallProperties();

  /**
   * Path of the script to record to or load from; it stays empty until main or install sets it.
   */
  public String scriptFile = "";
  public boolean scriptRecord = false;
  
  public boolean getScriptPlay() {
	  return scriptPlay;
  }
  
  /**
   * Set by /p: no wizard pages, a permission check up front, then a jump straight to building the
   * file set.
   */
  public boolean scriptPlay = false;
  /**
   * Cleared by /nl, so no script is read even when one exists.
   */
  public boolean scriptLoad = true;
  /**
   * Exit status that main passes to System.exit; it remains 0 unless a path below sets 0x808 (no
   * install permissions), 0x1200 (script unreadable) or 8 (dependencies unmet under script play).
   */
  public int returnCode;
  String fsc = File.separator;

  public static void main(String[] args) {
	Installer installer = new Installer();
	int argCount = 0;
	String parameterDescription = "usage:\n";
	parameterDescription += "    To record a script:     Installer /r install.script\n";
	parameterDescription += "    To play a script:       Installer /p install.script\n";
	parameterDescription += "    To play default script: Installer /p\n";
	parameterDescription += "    To load a script:       Installer /l install.script\n";
	parameterDescription += "    To not load a script:   Installer /nl\n";

	String runFileName = "";

	try {
		// Each flag consumes its own argument. /r needs a file name, so a trailing "/r" indexes
		// past args; the catch then prints usage and exits with 8.
		while (argCount < args.length) {
			if (args[argCount].equalsIgnoreCase("/r")) {
				argCount++;
				runFileName = args[argCount];
				argCount++;
				installer.scriptFile = runFileName;
				installer.scriptRecord = true;
			}
			else if (args[argCount].equalsIgnoreCase("/nl")) {
				argCount++;
				installer.scriptLoad = false;
		    }
			else if (args[argCount].equalsIgnoreCase("/p") ||
					 args[argCount].equalsIgnoreCase("/l")) {
				// The flag is kept here because argCount moves on before the /p check below.
				String type = args[argCount];
				argCount++;
				// The file name after /p or /l is optional. For "Installer /p", runFileName stays
				// empty, scriptFile becomes "", and install later substitutes the default script
				// path.
				if (argCount < args.length) {
					runFileName = args[argCount];
					argCount++;
				}
				installer.scriptFile = runFileName;
				if (type.equalsIgnoreCase("/p")) {
					installer.scriptPlay = true;
				}
			}
			else {
				// Any unknown argument prints usage and ends the process with status 8 before
				// install runs.
				argCount = args.length;
				System.out.println(parameterDescription);
				System.exit(8);
			}
		}
	} catch (Exception e) {
		System.out.println(parameterDescription);
		System.exit(8);
	}

    // The whole wizard runs synchronously here, and its returnCode becomes the process exit
    // status.
    installer.install();
	
	try {
		Thread.sleep(1000);
	} catch (Exception e) {
	}
		
	System.exit(installer.returnCode);
  }

  /**
   * In a browser the same wizard runs from init; returnCode is set but not used on this path.
   */
  public void init() {
    super.init();
    install();
  }

  /**
   * Runs the entire installation. An exception escaping any step is caught at the end and printed,
   * so the method returns normally even on failure.
   */
  public void install() {

    try {


      // Gives JInstall its reference to this applet before getScreenSize, getFolderList and beep
      // are used below.
      install.setApplet(this);

 	  // The defaults are written before the script loads, so any key in the script replaces the
 	  // matching value here.
 	  installp.put("programName", "New Install Program");
	  installp.put("programVersion", "1.0");
	  installp.put("componentName", "Base");
	  installp.put("componentVersion", "1.0");
	  installp.put("folder", "New Install");
	  installp.put("destinationDirectory", "{root}NewInstall{/}");
	  installp.put("logFileName", "Inst");
	  installp.put("zipFileName", "data.zip");
	  installp.put("infoString", "");
	  installp.put("installJRE", "false");
	  installp.put("JREVersion", "1.1");
	  installp.put("log", "");
	  installp.put("logToScreen", "false");
	  installp.put("logEvents", "");
	  
	  // Picks a launcher from the running JVM's bin directory, trying java.exe first and then
	  // jre.exe, and stores the name without ".exe". For example, java.home C:\jdk\jre gives
	  // C:\jdk\jre\bin\java. An empty result means neither was found, and BuildFileSet then leaves
	  // the VM program unchanged.
	  String javaExe  = System.getProperty("java.home") + File.separator + "bin" + File.separator;
		
	  String fileName = javaExe + "java.exe";
	  File testFile = new File(fileName);
	  if (testFile.exists())
	  {
		javaExe += "java";
	  }
	  else 
	  {
		fileName = javaExe + "jre.exe";
		testFile = new File(fileName);
		if (testFile.exists())
		{
		  javaExe += "jre";
		}
		else 	
		{
		  javaExe = "";
		}
	  }

	  installp.put("javaExe", javaExe);
	  installp.put("webInstall", "false");
	  

  	  // Without /r, /p or /l the default script is ./install.res. Values of a script path that does
  	  // not exist load from ./install.script; a new /r target still takes the recording.
  	  if (scriptFile.length() == 0) {
		  scriptFile = ".";
		  scriptFile += fsc;
		  scriptFile += "install.res";
	  }

	  File f = new File(scriptFile); 
	  if (f.exists() == false) {
	      f = new File("." + fsc + "install.script");
	  }	  
	  
	  // A read failure ends install with returnCode 0x1200 before any window appears; the stream
	  // is closed on both paths.
	  if (f.exists() && scriptLoad) {
		  
		  FileInputStream in = null;
		  try {
			in = new FileInputStream(f);
			installp.load(in);
			in.close();
		  } catch (Exception e) {
			  System.out.println("Error reading script file " + f + ".");
			  returnCode = 0x1200;
			  try {
				if (in != null)
				  in.close();
			  } catch (Exception e2) {
			  }
			  return;
		  } 
	  }

	  installp.setToEnvironment();
	  // A locale property, when present, is passed to TEXT.setLocale before any of the TEXT.get
	  // calls below.
	  String locale = installp.get("locale");
	  if (locale !=null) {
		  TEXT.setLocale(locale);
	  }
	  
	  
	  // A non-empty log value enables logging and writes a start entry. logToScreen only enables
	  // logging and screen output. logEvents is split on commas, so "open,,copy" adds "open" and
	  // "copy".
	  if(installp.get("log").length() > 0) {
	      Jfile.enableLog(true);
	      Jfile.log(installp.get("log"), "Log Start");
	  }
	  if (installp.get("logToScreen").equals("true")) {
		  Jfile.enableLog(true);
		  Jfile.enableLogToScreen(true);
	  }
	  if (installp.get("logEvents") != null) {
		  String events = installp.get("logEvents");
		  StringTokenizer stringTokenizer = new StringTokenizer(events, ",");
		  while (stringTokenizer.hasMoreTokens()) {
			  String eventName = stringTokenizer.nextToken();
			  if (eventName.length() > 0) {
				  Jfile.addLogEvent(eventName);
			  }
		  }
	  }

	  // The frame fills the whole screen and acts as the parent of every wizard dialog.
	  Dimension screenSize = install.getScreenSize();
      frame.setSize(screenSize);

	  frame.setTitleText(installp.get("programName"));
	  frame.setTitle(installp.get("programName"));

	  frame.addWindowListener(this);

	  // Under script play the frame stays hidden here; show still makes it visible if a dialog is
	  // passed to it later.
	  if (!scriptPlay) 
	  	  frame.setVisible(true);

      // Get Drive Information
      Vector driveList = Jfile.getCPP().getDrives();

      FileSet fileSet = null;
      Program program = null;

	  // The destination is normalized once before any page reads it, so Destination starts from a
	  // corrected path even when a script supplied it.
	  installp.put("destinationDirectory", Jfile.formCorrectDirectory(installp.get("destinationDirectory")));

      FileSet JRESet = null;
      Program JREProgram = null;
	  boolean installJRE = false;

      // This is the wizard loop!
  	  String state = "Welcome";
	  if (installp.get("webInstall").equals("true")) {
		state = "Destination";
	  }
	  if (scriptPlay) {
		 // Script play refuses to continue without install permissions, ending with 0x808 before
		 // any state is entered.
		 if (!Jfile.getCPP().installPermissions()) {
			Jfile.log(TEXT.get("Installer.AdminError"));
			System.out.println(TEXT.get("Installer.AdminError"));
			returnCode = 0x808;
			return;
 		 }
		 state = "License";
		 state = "BuildFileSet";
	  } 
      // Only the Exit state leaves the loop; Cancel first asks for confirmation. addState ends the
      // process if one state is entered seven times in a row.
      while (!state.equals("Exit")) {

		addState(state);

        if (state.equals("Welcome")) {
          WizardDialog wizardDialog = new Welcome(frame, false);

		  wizardDialog.setTitle(TEXT.get("Installer.Welcome.message1A") +
								installp.get("programName") +
							    TEXT.get("Installer.Welcome.message1B"));
  		  ((Welcome)wizardDialog).setMessage1(TEXT.get("Installer.Welcome.message1A") +
								   installp.get("programName") +
								   TEXT.get("Installer.Welcome.message1B") +
								   TEXT.get("Installer.Welcome.message1C") +
								   installp.get("programName") +
								   TEXT.get("Installer.Welcome.message1D"));

		  show(wizardDialog);
          // NEXT proceeds only with install permissions; otherwise an error box is shown and
          // install returns with 0x808.
          if (wizardDialog.getResult().equals("NEXT")) {
			  if (Jfile.getCPP().installPermissions()) {
			      state = "License";
			  }
			  else {
				  Info wizardInfo = new Info(frame, false);
		          install.beep();
		          wizardInfo.setMessage(TEXT.get("Installer.AdminError"));
				  wizardInfo.pack();
		          wizardInfo.setVisible(true);
	              wizardInfo.getResult();

				  returnCode = 0x808;
				  return;
			  }
		  }
          if (wizardDialog.getResult().equals("CANCEL")) {
            state = "Cancel";
          }
        } else if (state.equals("License")) {
          WizardDialog wizardDialog = new License(frame, false);
          ((License)wizardDialog).setLicenseFile("LICENSE.txt");
		  show(wizardDialog);
          // BACK pops the history back to the page shown before this one.
          if (wizardDialog.getResult().equals("BACK")) {
            state = getPreviousState();
          }
          if (wizardDialog.getResult().equals("NEXT")) {
            state = "Destination";
          }
          if (wizardDialog.getResult().equals("CANCEL")) {
            state = "Cancel";
          }
        } else if (state.equals("Destination")) {
          // The page is pre-filled with the drive list and the normalized destination directory.
          WizardDialog wizardDialog = new Dest(frame, false);
          ((Dest)wizardDialog).setDriveList(driveList);
          ((Dest)wizardDialog).setDirectory(Jfile.formCorrectDirectory(installp.get("destinationDirectory")));
		  show(wizardDialog);
          if (wizardDialog.getResult().equals("NEXT")) {
			state = "Folder";
            // The accepted directory is normalized again and starts infoString, which the Folder
            // page rebuilds with a folder line added.
            installp.put("destinationDirectory", Jfile.formCorrectDirectory(((Dest)wizardDialog).getDirectory()));
		    installp.put("infoString", "Install to directory " + installp.get("destinationDirectory") + "\n");
          }
          if (wizardDialog.getResult().equals("BACK")) {
            state = getPreviousState();
          }
          if (wizardDialog.getResult().equals("CANCEL")) {
            state = "Cancel";
          }
        } else if (state.equals("Folder")) {
          WizardDialog wizardDialog = new Folder(frame, false);
          ((Folder)wizardDialog).addFolderList(install.getFolderList());
          ((Folder)wizardDialog).setFolder(installp.get("folder"));
	      show(wizardDialog);
          if (wizardDialog.getResult().equals("NEXT")) {
			state = "Info";
		    // For destination C:\NewInstall\ and folder "New Install", infoString becomes "Install
		    // to directory C:\NewInstall\", a newline, "Folder = New Install" and a newline.
		    installp.put("infoString", "Install to directory " + installp.get("destinationDirectory") + "\n" +
						 "Folder = " + ((Folder)wizardDialog).getFolder() +
						 "\n");
		    installp.put("folder", ((Folder)wizardDialog).getFolder());
          }
          if (wizardDialog.getResult().equals("BACK")) {
            state = getPreviousState();
          }
          if (wizardDialog.getResult().equals("CANCEL")) {
            state = "Cancel";
          }
        } else if (state.equals("Info")) {
          // Shows the collected infoString as a summary before anything is built or copied.
          WizardDialog wizardDialog = new Information(frame, false);
          ((Information)wizardDialog).setMessage1(TEXT.get("Installer.Info.message1"));
          ((Information)wizardDialog).setMessage2(installp.get("infoString"));
          wizardDialog.setTitle(TEXT.get("Installer.Info.windowTitle"));
          show(wizardDialog);
          if (wizardDialog.getResult().equals("BACK")) {
            state = getPreviousState();
          }
          if (wizardDialog.getResult().equals("NEXT")) {
			state = "BuildFileSet";
          }
          if (wizardDialog.getResult().equals("CANCEL")) {
            state = "Cancel";
          }
        } else if (state.equals("BuildFileSet")) {
		  // This state shows no page; show(null) only hides the previous dialog.
		  show(null);
          // Set the desired JAVA executable program
		  javaExe = installp.get("javaExe");
		  // Uses javaExe from installp, which a script may have replaced; an empty value leaves
		  // the VM program as it was.
		  if (javaExe != null && javaExe.length() > 0) {
			  Jfile.getCPP().setVMProgram(javaExe);
		  }

		  String osName = System.getProperty("os.name");
		  String jreDir = "";
		  String osKey = "";
		  // Non-Windows systems use the first three letters or digits of the OS name
		  if (!osName.startsWith("Windows")) {
			  String osPrefix = "";
			  int i = 0;
			  while (osPrefix.length() < 3) {
				char c = osName.charAt(i);
				i++;
				if (Character.isLetterOrDigit(c)) {
				  c = Character.toLowerCase(c);
				  osPrefix += c;
				}
			  }
			  jreDir = "jre" + osPrefix;
			  osKey = osPrefix;
		  } else {
			  jreDir = "jrewin32";
			  osKey = "win32";
		  }
		  System.out.println("Looking for JRE for " + osKey);
		  // A JRE is considered only when installJRE plus the key (for example installJRElin) is
		  // "true" and a bundled jreDir exists in the working directory.
		  String check = installp.get("installJRE" + osKey);
		  if (check != null) {
			  if ((check.trim()).equalsIgnoreCase("true")) {
				File locate = new File(jreDir);
				if (locate.exists()) {					  
				  CPP cpp = Jfile.getCPP();
				  cpp.getUninstallFile();
				  String uninstallDir = cpp.getUninstallDirectory();
				  DependencyObject jreDependency = new DependencyObject("ITJ JRE", "ITJ JRE", installp.get("JREVersion" + osKey),
				  "JRE", installp.get("JREVersion" + osKey),"","","",""); 
				  // A JRE recorded as installed still counts as missing unless jre/bin or
				  // jreitj/bin exists under the uninstall directory.
				  boolean jreInstalled = jreDependency.isInstalled();
				  if (jreInstalled == true) {
					String chk = uninstallDir + "jre" + fsc + "bin";
					locate = new File(chk);
					if (!locate.exists()) {
					  chk = uninstallDir + "jreitj" + fsc + "bin";
					  locate = new File(chk);
					}
					if (!locate.exists()) {
					  jreInstalled = false;
					}
				  }				  
				  // To install the JRE, the VM program is pointed at the copy that will land in
				  // jreitj, and a separate Program and FileSet copy everything from jreDir there.
				  if (!jreInstalled) {
				      installJRE = true;
		  		      cpp.setVMProgram(uninstallDir + "jreitj" + fsc + "bin" + fsc + "jre");
					  JREProgram = new Program(this, "ITJ JRE", installp.get("JREVersion" + osKey), uninstallDir + "UnInst");
					  JRESet = JREProgram.addFileSet("Inst", "JRE", installp.get("JREVersion" + osKey), "." + File.separator, 
													 false);
					  JRESet.addFiles(jreDir + fsc + "*.*", 
									uninstallDir + "jreitj" + fsc, "SF");
  	                  System.out.println("JRE will be installed.");
				  }
			   }
			  }
		  } else {
			// With no installJRE entry for this OS, an existing jre folder under the uninstall
			// directory becomes the VM program, and jreitj is checked only when jre is absent.
			CPP cpp = Jfile.getCPP();
	        String uninstallDir = cpp.getUninstallDirectory();
			String chk = uninstallDir + "jre";
			File locate = new File(chk);
			if (locate.exists()) {
				System.out.println("Using JRE for Uninstall.");
		        cpp.setVMProgram(uninstallDir + "jre" + fsc + "bin" + fsc + "jre");
			}
			else {
				  chk = uninstallDir + "jreitj";
				  locate = new File(chk);
				  if (locate.exists()) {
   					System.out.println("Using JRE for Uninstall.");
				    cpp.setVMProgram(uninstallDir + "jreitj" + fsc + "bin" + fsc + "jre");
				  }
			}
		    
		  }
			
 		  // The uninstall data goes in UnInst under the destination directory, and the component's
 		  // files come from the configured zip.
 		  program = new Program(this, installp.get("programName"), installp.get("programVersion"),
								installp.get("destinationDirectory") + "UnInst");
          fileSet = program.addFileSet(installp.get("logFileName"), installp.get("componentName"),
									   installp.get("componentVersion"), installp.get("zipFileName"), 
									   false);

          fileSet.mainframe = frame.getProperties();

          // Recording saves the script here, after every page, so it holds the choices just made;
          // the user then sees either a success or an error message.
          if(scriptRecord) {
			  
			  String message = TEXT.get("Installer.ScriptRecorded");
			  FileOutputStream out = null;
			  try {
			     out = new FileOutputStream(scriptFile);
				 installp.save(out, "Java Install script file");
				 out.close();
				} catch (Exception e) {
				Jfile.log(TEXT.get("Installer.ScriptError") + " " + scriptFile + ".");
				message = TEXT.get("Installer.ScriptError") + " " + scriptFile + ".";
				try {
				  if (out != null)
					out.close();
				} catch (Exception e2) {
				}
			  }
		      Info wizardInfo = new Info(frame, false);
		      install.beep();
		      wizardInfo.setMessage(message);
			  wizardInfo.pack();
			  try {
				Thread.sleep(10);
			    wizardInfo.setVisible(true);
			  } 
			  catch (Exception e) {
				// do nothing
			  }
			  wizardInfo.getResult();
          }

	  // BuildFileSet always continues to Prereq.
	  state = "Prereq";

        } else if (state.equals("Prereq")) {

		  String message = "";
          // The message lists every dependency, then either the unmet ones or a note that all are
          // met, and is logged in both interactive and script play.
          Vector dependencies = fileSet.getDependencies();

          if (dependencies.size() > 0) {

            message += TEXT.get("Installer.Dependencies.message2A") + "\n";
              for (int i=0; i<dependencies.size(); i++) {
				message += "  " + ((DependencyObject)dependencies.elementAt(i)).getDescription() +
							   "\n";
              }
			  Vector results = fileSet.checkDependencies();
              if (results.size() > 0) {
                message += "\n" + TEXT.get("Installer.Dependencies.message2B") + "\n";
                for (int i=0; i<results.size(); i++) {
                 message += "  " +  results.elementAt(i) + "\n";
                }
                message += "\n" + TEXT.get("Installer.Dependencies.message2") + "\n";
              } else {
                message += "\n" + TEXT.get("Installer.Dependencies.message2C") + "\n";
              }

			  Jfile.log(message);

			  if(!scriptPlay) {
				  WizardDialog wizardDialog = new Prerequisites(frame, false);
				  getToolkit().getImage("info.gif");
				  for (int i=0; i<dependencies.size(); i++) {
					((Prerequisites)wizardDialog).addPrerequisite((DependencyObject)dependencies.elementAt(i));
				  }
				  show(wizardDialog);
				  if (wizardDialog.getResult().equals("NEXT")) {
					// Dependencies are checked again when NEXT is pressed. If any are still unmet,
					// a warning is shown and the state stays Prereq, which counts toward
					// addState's seven-repeat limit.
					Vector tmpResults = fileSet.checkDependencies();
				    if (tmpResults.size() > 0) {
					  Info wizardInfo = new Info(frame, false);
			          install.beep();
			          wizardInfo.setMessage(TEXT.get("Installer.Dependencies.NotMet"));
					  wizardInfo.pack();
			          try {
						Thread.sleep(10);
				        wizardInfo.setVisible(true);
				      }
					  catch (Exception e) {
						// do nothing
					  }
		              wizardInfo.getResult();
					  state = "Prereq";
					}
					else {
					  state = "OKCancel";
					}
				  } else {
					  // With a history ending Info, BuildFileSet, Prereq, these three calls leave
					  // the history ending before Info and return Info, so Back skips the
					  // page-less BuildFileSet.
					  if (wizardDialog.getResult().equals("BACK")) {
						getPreviousState(); //Forget about the Back 
											//button on the previous screen
						addState("Prereq"); //Put addState back to get the 
											//return to work efficiently.
						state = getPreviousState();
					  }
					  else if (wizardDialog.getResult().equals("CANCEL")) {
						state = "Cancel";
					  }
				  }
              }
			  // Script play shows no pages: it copies once every dependency is met, else it ends.
			  else if (results.size() > 0) {
				  System.out.println(TEXT.get("Installer.Dependencies.NotMet"));
				  returnCode = 8;
				  state = "Exit";
			  }
			  else {
				  state = "Copy";
			  }
          } else {
            // With no dependencies the OKCancel confirmation is skipped.
            state = "Copy";
          }
        } else if (state.equals("OKCancel")) {
          WizardDialog wizardDialog = new OkCancel(frame, false);
		  ((OkCancel)wizardDialog).setMessage(TEXT.get("Installer.OKCancel.message"));
		  show(wizardDialog);
          if (wizardDialog.getResult().equals("OK")) {
            state = "Copy";
          }
          if (wizardDialog.getResult().equals("CANCEL")) {
            // CANCEL here returns to the previous page (normally Prereq) rather than opening the
            // Cancel confirmation.
            state = getPreviousState();
          }
        } else if (state.equals("Copy")) {
		  // show(null) clears the tracked dialog, so closing the frame during copying sets no
		  // result. The Progress window is shown directly rather than through show.
		  show(null);
		  String err = "OK";

		  progress = new Progress(frame, false);
		  progress.pack();
		  progress.setVisible(true);

	      program.setProgressBar(progress);

		  // The first call, with 0 while prevPercent is still -1, shows the frame image and puts
		  // the disk-space text in the progress dialog.
		  notifyCopy("", TEXT.get("Installer.diskSpace"), 0);

          fileSet.addFiles("*.*", installp.get("destinationDirectory"), "S");

 		  String folderString = installp.get("folder");
 		  fileSet.addFolder(folderString);

		  // Two shortcuts are added: a Readme shortcut into the destination directory, and an
		  // Uninstall shortcut that uses the program's uninstall file, arguments, directory and
		  // icon.
		  ShortcutObject readmeShortcut = new ShortcutObject();
		  readmeShortcut.setSource(installp.get("destinationDirectory") + "Readme.txt");
		  readmeShortcut.setFolder(folderString + fsc +  "Readme");
		  fileSet.addShortcut(readmeShortcut);
          ShortcutObject uninstallShortcut = new ShortcutObject();
		  uninstallShortcut.setSource(program.uninstallDir + program.uninstallFile);
		  uninstallShortcut.setArgs(program.uninstallArgs);
		  uninstallShortcut.setWorkdir(program.uninstallDir);
		  uninstallShortcut.setFolder(folderString + fsc +  "Uninstall");
		  uninstallShortcut.setIcon(program.uninstallDir + "undo.ico");
		  uninstallShortcut.setIconIndex(0);
		  fileSet.addShortcut(uninstallShortcut);

		  // Add shortcut1, shortcut2, ... until the first missing entry
		  int index = 1;
		  boolean finished = false;
	      String shortcutName;
		  while (!finished) {
		    String shortcutPath = installp.get("shortcut" + Integer.toString(index));
		    if (shortcutPath != null && shortcutPath.length() > 0) {
               // The shortcut name is the text after the last slash or backslash. For example,
               // "bin/run.bat" becomes a shortcut "run.bat" pointing at destinationDirectory plus
               // "bin/run.bat", running from the destination directory.
               int lastIndex = Math.max(shortcutPath.lastIndexOf("\\"), shortcutPath.lastIndexOf("/"));
	           if (lastIndex > -1) {
                 shortcutName = shortcutPath.substring(lastIndex + 1);
               }
	           else {
                 shortcutName = shortcutPath;
               }
		      ShortcutObject shortcutObject = new ShortcutObject();
		      shortcutObject.setSource(installp.get("destinationDirectory") + shortcutPath);
			  shortcutObject.setWorkdir(installp.get("destinationDirectory"));
		      shortcutObject.setFolder(folderString + fsc + shortcutName);
		      fileSet.addShortcut(shortcutObject);
		    }
		    else {
		      finished = true;
		    }
		    index++;
		  }

		// The progress range is split by disk space. With 30 units of JRE and 70 of application,
		// the JRE fills 0 to 30 and the application fills 31 to 100, using integer division.
		if (installJRE) {
			long totalDisk = fileSet.getDiskSpace() + JRESet.getDiskSpace();
			JRESet.setStartPercent(0);
			JRESet.setEndPercent((int)((JRESet.getDiskSpace()*100)/totalDisk));
			fileSet.setStartPercent((int)((JRESet.getDiskSpace()*100)/totalDisk +1));
			fileSet.setEndPercent(100);
		}
		else {
           fileSet.setStartPercent(0);
           fileSet.setEndPercent(100);
		}
		// The JRE is installed first. err starts as "OK", so without a JRE the application install
		// always runs; with one, it runs only if the JRE result was "OK".
		if (installJRE) {
		  if (!JREProgram.checkDiskSpace()) {
			err = TEXT.get("FileSet.diskSpaceError(" + JREProgram.checkDiskSpaceDriveError +")");
		  }
		  else {
		    err = JREProgram.install();
		  }
        }
		if (err.equals("OK"))  {
		  if (!program.checkDiskSpace()) {
			err = TEXT.get("FileSet.diskSpaceError(" + program.checkDiskSpaceDriveError +")");
		  }
		  else {
		    err = program.install();
		  }
        }
		// Setting progress to null makes later notifyCopy calls skip the dialog updates.
		progress.setVisible(false);
		progress = null;
		// "OK" leads to SetupComplete, or straight to Exit under script play. "CANCEL" shows a
		// notice and exits. Any other string is shown as error text in angle brackets before
		// exiting.
		if (err.equals("OK")) {
		  if (scriptPlay) {
			state = "Exit";
		  }	else {
            state = "SetupComplete";
		  }
		}
		else if (err.equals("CANCEL")) {
		  state = "Exit";
 	      Info wizardInfo = new Info(frame, true);
		  install.beep();
    	  wizardInfo.setMessage(TEXT.get("Installer.Copy.info"));
		  wizardInfo.pack();
	      wizardInfo.setVisible(true);
		}
		else {
		  state = "Exit";
 	      Info wizardInfo = new Info(frame, true);
		  install.beep();
    	  wizardInfo.setMessage(TEXT.get("Installer.CopyError.info") +
							   "<" + err + ">");
		  wizardInfo.pack();
	      wizardInfo.setVisible(true);
		}
        } else if (state.equals("SetupComplete")) {
		  install.beep();
          // Item "1" is a Readme checkbox, checked by default. NEXT with it checked opens Readme;
          // every other result ends the wizard.
          WizardDialog wizardDialog = new SetupComplete(frame, false);

		  ((SetupComplete)wizardDialog).addItem("1", TEXT.get("SetupComplete.readme"), true);

          show(wizardDialog);

          if (wizardDialog.getResult().equals("NEXT")) {
            if (((SetupComplete)wizardDialog).getItemState("1")) {
              state = "Readme";
            }
            else {
              state = "Exit";
            }
          }
          if (wizardDialog.getResult().equals("BACK")) {
            state = "Exit";
          }
          if (wizardDialog.getResult().equals("CANCEL")) {
            state = "Exit";
          }
        } else if (state.equals("Readme")) {
          // Every result from the Readme page ends the wizard.
          WizardDialog wizardDialog = new Readme(frame, false);
		  ((Readme)wizardDialog).setReadmeFile("Readme.txt");
          show(wizardDialog);
          if (wizardDialog.getResult().equals("BACK")) {
            state = "Exit";
          }
          if (wizardDialog.getResult().equals("NEXT")) {
            state = "Exit";
          }
          if (wizardDialog.getResult().equals("CANCEL")) {
            state = "Exit";
          }
        } else if (state.equals("Cancel")) {
          install.beep();
          // YES ends the wizard. NO returns to the page that was cancelled; for example, a history
          // ending Dest, Cancel gives Dest.
          WizardDialog wizardDialog = new YesNo(frame, false);
		  wizardDialog.setTitle(TEXT.get("Installer.Cancel.windowTitle"));
		  ((YesNo)wizardDialog).setMessage(TEXT.get("Installer.Cancel.message"));
		  show(wizardDialog);
          if (wizardDialog.getResult().equals("YES")) {
            state = "Exit";
          }
          if (wizardDialog.getResult().equals("NO")) {
            state = getPreviousState();
          }
        }
      }
    // The script is saved again after the loop, including after a cancel, overwriting the copy
    // saved in BuildFileSet. Paths that return early never reach this line.
    if(scriptRecord) {
	  FileOutputStream out = null;
	  try {
	     out = new FileOutputStream(scriptFile);
		 installp.save(out, "Java Install script file");
		 out.close();
		} catch (Exception e) {
		System.out.println(TEXT.get("Installer.ScriptError") + " " + scriptFile + ".");
		try {
		  if (out != null)
			out.close();
		} catch (Exception e2) {
		}
      }
    }

	  // In case the Exit was selected without taking care of the graphics still showing
	  show(null);
  	  frame.setVisible(false);

    } catch (Exception e) {
	  System.out.println("Uncaught Exception: ");
	  e.printStackTrace();
    }
  }

  public String uninstall() {
	  return("OK");
  }

  Progress progress;
  /**
   * Static, and starting at -1, so the first call with 0 or more shows the image. Being static, it
   * is shared by every Installer instance in the JVM and is not reset between runs.
   */
  static int prevPercent = -1;
  String prevFileName = "";
  /**
   * A value of 100 hides the frame image and returns before touching the dialog. Crossing 0, 25,
   * 50 or 75 from below shows the image; for example, 30 after 10 crosses 25. A non-empty fileName
   * updates the dialog only when it changes, while an empty one shows message instead. Only values
   * above 0 move the bar, and negative values never update prevPercent.
   */
  public void notifyCopy(String fileName, String message, int percentComplete) {
	  if (percentComplete == 100) {
		  frame.hideImage();
		  return;
	  }
	  else if (percentComplete >= 0 && prevPercent < 0) {
	      frame.showImage("progress0.gif");
      }
	  else if (percentComplete >= 25 && prevPercent < 25) {
	      frame.showImage("progress0.gif");
	  }
	  else if (percentComplete >= 50 && prevPercent < 50) {
	      frame.showImage("progress0.gif");
	  }
	  else if (percentComplete >= 75 && prevPercent < 75) {
	      frame.showImage("progress0.gif");
	  }
	  if (progress != null) {
		  if (fileName.length() > 0) {
			  if (!prevFileName.equals(fileName)) {
				  progress.setMessage("Copying files...");
				  progress.setMessage2(fileName);
				  prevFileName = fileName;
			  }
		  }
		  else {
			  progress.setMessage(message);
			  progress.setMessage2("");
		  }
		  if (percentComplete > 0 ) {
  		      progress.setProgress(percentComplete);
		  }
	  }
	  if (percentComplete >= 0) {
		  prevPercent = percentComplete;
	  }
  }



  /**
   * The applet uses no layout manager and a fixed 104 by 0 size; the wizard itself appears in
   * frame and its dialogs.
   */
  public void addNotify() {
    super.addNotify();

    setLayout(null);
    setSize(104, 0);
    setBackground(Color.lightGray);
  }

  /**
   * Removes the current state and the one before it, and returns the latter; the loop's next
   * addState pushes it back. At least two entries are needed: for example, Welcome, License
   * returns Welcome and leaves the list empty.
   */
  public String getPreviousState() {
	  int idx = stateList.size();
	  stateList.removeElementAt(idx-1);
	  String state = (String)stateList.lastElement();
	  stateList.removeElementAt(idx-2);
	  return(state);
  }

  String prevState = "";
  int prevCount;
  /**
   * prevCount counts consecutive repeats of the same state. The seventh entry in a row pushes it
   * to 6 and ends the process with status 8.
   */
  public void addState(String state) {
	  stateList.addElement(state);
	  if (state.equals(prevState)) {
		  prevCount++;
		  if (prevCount > 5) {
			  System.out.println(TEXT.get("Installer.sameState") + " " + "'" + state + "'.");
			  System.exit(8);
		  }
	  }
	  else {
		  prevCount = 0;
	  }
	  prevState = state;
  }

  Dialog dl;
  /**
   * Makes the frame visible and shows the new dialog before hiding the previous one, so some page
   * is always up during the switch. Passing null only hides the previous dialog. If the 10 ms
   * sleep is interrupted, setVisible is skipped, but the dialog is still tracked.
   */
  public void show(Dialog dialog) {
	if (dialog != null) {
 	    frame.setVisible(true);
  		dialog.pack();
		  try {
			Thread.sleep(10);
		    dialog.setVisible(true);
		  }
		  catch (Exception e) {
			// do nothing
		  }
	}
	if (dl != null) {
		dl.setVisible(false);
	}
	dl=dialog;
	return;
  }



  public void windowOpened(WindowEvent e) {
    // do nothing
  }

  /**
   * Sets CANCEL as the tracked page's result; the cast relies on every dialog given to show being
   * a WizardDialog. With no page tracked, nothing changes.
   */
  public void windowClosing(WindowEvent e) {
	System.out.println("WINDOW CLOSING");
	if (dl != null) {
      ((WizardDialog)dl).setResult("CANCEL");
	}
  }

  public void windowClosed(WindowEvent e) {
    // do nothing
  }

  public void windowIconified(WindowEvent e) {
    // do nothing
  }

  public void windowDeiconified(WindowEvent e) {
    // do nothing
  }

  public void windowActivated(WindowEvent e) {
    // do nothing
  }

  public void windowDeactivated(WindowEvent e) {
    // do nothing
  }

}

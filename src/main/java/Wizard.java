import java.applet.Applet;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.TextArea;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Properties;
import java.util.Vector;

public class Wizard extends Applet implements BaseInstaller
{
Vector    stateList  = new Vector();
JInstall  install    = new JInstall();
MainFrame frame      = new MainFrame();

public Properties installp  = new InstallProperties();
public String     scriptFile = "";  // project script file
Jfile             jfile = new Jfile();
TextArea textArea;

/** Returns true if the user is going to use the install script to
    run the install */
public boolean getScriptPlay()
{
   // Always false: this wizard is driven through its dialogs.
   return false;
}  /* getScriptPlay */

/** Returns a frame if the user is going to run the install with
    mouse clicks */
public MainFrame getFrame()
{
   return frame;
}

/** Runs the wizard; an optional argument names the project file. */
public static void main(String[] args)
{
   Wizard wizard = new Wizard();
   String usage  = "usage:\n";

   usage += "    Wizard project_file\n";

   // Exactly one argument names the project file. None leaves the name empty for the Open dialog,
   // and more prints usage and exits with status 1.
   if( args.length == 1)
   {
      wizard.scriptFile = args[0];
   }
   else if( args.length > 1)
   {
      System.out.println(usage);
      System.exit(1);
   }

   // init runs the whole wizard before returning; exit then ends the JVM, including the AWT
   // threads.
   wizard.init();

   // exit
   System.exit(0);

} /* main */

public void init()
{
   super.init();

   install();

}/* init */

public void install()
{
String jreLocation;
boolean generateScript = true;
boolean compileScript  = true;
boolean jreWin32       = false;
boolean jreOs2         = false;
boolean jreAix       = false;
boolean webInstall     = false;

// set the applet
install.setApplet(this);

// size the main frame to the screen
Dimension dim = install.getScreenSize();
frame.setSize(dim);
frame.setTitleText(getText("MainFrame.windowTitle"));
frame.setTitle(getText("MainFrame.windowTitle"));
frame.setVisible(true);

// default values for the installer
installp.put("programName",    "");
installp.put("programVersion", "");
installp.put("comments",       "");
installp.put("componentName",         "Base");

installp.put("componentVersion", "1.0");
installp.put("JRElocationwin32",  "");
installp.put("JRElocationos2",  "");
installp.put("JRElocationaix",  "");

installp.put("infoString",     "");
installp.put("folder",         "New Install");
installp.put("shortcut1",      "");
installp.put("shortcut2",      "");
installp.put("shortcut3",      "");
installp.put("shortcut4",      "");

installp.put("destinationDirectory", Jfile.getRoot()+"NewInstall"+File.separator);
installp.put("srcDir",          JInstall.getCurrentDir());

installp.put("installJREwin32","false");
installp.put("installJREos2","false");
installp.put("installJREaix","false");
installp.put("WebServerDir", Jfile.getRoot());
installp.put("WebServerDir2", Jfile.getRoot());
installp.put("addWebInstall","false");

// get a list of the drives on a system
Vector drives = Jfile.getCPP().getDrives();

String state = "Welcome";
Jfile.enableLog(true);
Jfile.enableLogToScreen(true);

// state machine for the program
while( !state.equals("Exit"))
{
addState(state);

if( state.equals("Welcome") )
{
  Welcome welcome = new Welcome( frame,  false);
  welcome.setTitle(getText("Welcome.windowTitle"));
  welcome.setMessage1(getText("Welcome.message1"));
  welcome.setMessage2(getText("Welcome.message2"));
  show( welcome );

  // Any result not handled here leaves the state unchanged, so the same dialog is shown again on
  // the next pass.
  if( welcome.getResult().equals("NEXT"))   state = "Open";
  if( welcome.getResult().equals("CANCEL")) state = "Cancel";
} // ---------- Welcome
else if( state.equals("Open") )
{
  SelectFile open = new SelectFile( frame, false);
  open.setMask("*.proj");
  open.setTitle( getText("Open.windowTitle"));
  open.setMessage( getText("Open.message"));
  open.setItemText(0, getText("Open.item1"), scriptFile);
  show( open );
  open.textField[0].requestFocus();
  if( open.getResult().equals("NEXT"))
  {
    // Trimmed before the checks below. Only a name without any dot gets the extension: "setup"
    // becomes "setup.proj", while "my.dir\setup" or "setup.txt" stay as typed.
    scriptFile = open.getItemText(0).trim();

    // add the .proj extension if they left it off
    if( scriptFile.indexOf(".") == -1 && scriptFile.length() > 0)
      scriptFile = scriptFile+".proj";

    // An empty name beeps and leaves the state at Open, so the dialog reappears.
    if( scriptFile.length() == 0 )
    {
      install.beep();
      Info info = new Info(frame, true);
      info.setTitle( getText("OpenError.windowTitle"));
      info.setMessage( getText("OpenError.message"));
      info.pack();
      info.setVisible(true);
    }
    else
    {
    state = "Ask";

    // try to load an install script
    try
    {
    // A missing or unreadable file is ignored, which lets a new name start a new project with the
    // defaults. The state is already Ask either way.
    FileInputStream is = new FileInputStream( scriptFile);
    try
    {
    installp.load( is);
    }
    finally
    {
    is.close();
    }
    }
    catch( Exception e) {}
    }
  }

  if( open.getResult().equals("BACK")) state = getPreviousState();
  if( open.getResult().equals("CANCEL")) state = "Cancel";

} // ---------- Open
else if( state.equals("OpenError") )
{
   Info info = new Info(frame, false);
   info.setTitle( getText("OpenError.windowTitle"));
   info.setMessage( getText("OpenError.message"));
   show( info );
   info.getResult();
   state = "Open";
} // ---------- 
else if( state.equals("Ask") )
{
  AskText ask = new AskText( frame, false);
  ask.setTitle( getText("Ask.windowTitle"));
  ask.setMessage( getText("Ask.message"));
  ask.addItem("0", getText("Ask.item1"), (String) installp.get("programName"));
  ask.addItem("1", getText("Ask.item2"), (String) installp.get("programVersion"));
  ask.addItem("2", getText("Ask.item3"), (String) installp.get("comments"));
  show( ask );

  if( ask.getResult().equals("NEXT"))   state = "Destination";
  if( ask.getResult().equals("BACK"))   state = getPreviousState();
  if( ask.getResult().equals("CANCEL")) state = "Cancel";

  // Written back for every button, so text typed before BACK or CANCEL is kept.
  installp.put("programName", ask.getItem("0"));
  installp.put("programVersion", ask.getItem("1"));
  installp.put("comments", ask.getItem("2"));
} // ---------- Ask
else if( state.equals("Destination") )
{
  Dest open = new Dest( frame, false);
  open.setDriveList(drives);
  open.setDirectory( Jfile.formCorrectDirectory((String) installp.get("srcDir")));
  open.setMessage1( getText("Dest.messageText1") );
  open.setMessage2( getText("Dest.messageText2") );
  open.setTitle( getText("Dest.windowTitle") );
  open.setBorderPanel1( getText("Dest.borderPanel1") );
  show( open );

  if( open.getResult().equals("NEXT"))   state = "AskFolder";
  if( open.getResult().equals("BACK"))   state = getPreviousState();
  if( open.getResult().equals("CANCEL")) state = "Cancel";

  installp.put("srcDir", Jfile.formCorrectDirectory(open.getDirectory()));
} // ---------- Destination
else if( state.equals("AskFolder"))
{
  AskText ask = new AskText( frame, false);
  ask.setTitle( getText("Ask2.windowTitle"));
  ask.setMessage( getText("Ask2.message"));
  ask.addItem("0", getText("Ask2.item1"), (String) installp.get("folder"));
  ask.addItem("1", getText("Ask2.item2"), (String) installp.get("destinationDirectory"));
  show( ask );

  if( ask.getResult().equals("NEXT"))   state = "AskShortcut";
  if( ask.getResult().equals("BACK"))   state = getPreviousState();
  if( ask.getResult().equals("CANCEL")) state = "Cancel";

  installp.put("folder", ask.getItem("0"));
  installp.put("destinationDirectory", ask.getItem("1"));

} // ----------
else if( state.equals("AskShortcut"))
{
  SelectFile ask = new SelectFile( frame, false);
  ask.setDirectory( (String) installp.get("srcDir") );
  ask.setTitle( getText("Shortcut.windowTitle"));
  ask.setMessage( getText("Shortcut.message"));

  for( int i=0; i<4; i++)
  {
    ask.setItemText(i, getText("Shortcut.item"+Integer.toString(i+1)), (String) installp.get("shortcut"+Integer.toString(i+1)));
  }
  show( ask );

  if( ask.getResult().equals("NEXT"))
  {
    String shortcuts[] = new String[4];

    for( int i=0; i<4; i++)
    {
      shortcuts[i] = ask.getItemText(i).trim();
      // Stored as typed first. Entries inside the source directory are overwritten below with
      // their relative form, so after an error the typed text is what the dialog shows next time.
      installp.put("shortcut"+Integer.toString(i+1), shortcuts[i]);
    }

    // get the source directory
    String sourceDir = (String) installp.get("srcDir");
    try
    {
    File   sourceDirFile = new File( sourceDir);
    // The source directory is made canonical so the prefix test below compares it with shortcut
    // paths resolved the same way. If that fails, the stored srcDir is used as is.
    sourceDir = sourceDirFile.getCanonicalPath(); // absolute directory
    sourceDir = Jfile.formCorrectDirectory( sourceDir);
    }
    catch( Exception e)
    {
      e.printStackTrace();
    }

    int error = 0;
    for( int i=0; i<4; i++)
    {
      // Empty entries are skipped, which also keeps charAt(0) below in range. An entry containing
      // a colon or starting with a separator is taken as absolute; anything else is resolved
      // against the source directory.
      if( shortcuts[i].length() > 0)
      {
      // check to see if the short cut is in the current directory
      String cutDir = shortcuts[i];

      // if it exists as an absolute path then don't prepend ther current directory
      if( ! (shortcuts[i].indexOf(":") >= 0 || shortcuts[i].charAt(0) == File.separatorChar)) cutDir = sourceDir + cutDir;

      File   cutFile  = new File( cutDir);
      String cut = "";
      try
      {
      cut = cutFile.getCanonicalPath();  // absolute dir
      }
      catch( Exception e)
      {
        e.printStackTrace();
      }

      // if it is, put in in installp
      if( cut.startsWith( sourceDir) )
      {
         // Kept relative to the source directory: with sourceDir "C:\src\" and entry
         // "bin\run.exe", the canonical "C:\src\bin\run.exe" is stored as "bin\run.exe". Any entry
         // that resolves outside the directory sets error, and the dialog is shown again.
         shortcuts[i] = cut.substring(sourceDir.length());
         installp.put("shortcut"+Integer.toString(i+1), shortcuts[i]);
      }
      else
      {
        error = 1;
      }
      }
    }

    // if error send an error now
    if( error == 1)
    {
      install.beep();
      Info info = new Info(frame, true);
      info.setTitle( getText("Shortcut.windowTitleError"));
      info.setMessage( getText("Shortcut.error"));
      info.pack();
      info.setVisible(true);
    }
    else
      state = "Checkbox";
  }

  if( ask.getResult().equals("BACK"))   state = getPreviousState();
  if( ask.getResult().equals("CANCEL")) state = "Cancel";

} // ----------
else if( state.equals("Checkbox") )
{
  Select1 select = new Select1( frame, false);
  select.addItem("0", getText("Checkbox.generate"), generateScript);
  select.addItem("1", getText("Checkbox.compile"), compileScript);

  // Each flag is seeded from its string property, compared ignoring case, so values loaded from a
  // project file preset the check boxes.
  if( ((String) installp.get("installJREwin32")).equalsIgnoreCase("true"))
    jreWin32 = true;
  else
    jreWin32 = false;
  select.addItem("2", getText("Checkbox.jrewin32"), jreWin32);

  if( ((String) installp.get("installJREos2")).equalsIgnoreCase("true"))
    jreOs2 = true;
  else
    jreOs2 = false;
  select.addItem("3", getText("Checkbox.jreos2"), jreOs2);

  if( ((String) installp.get("installJREaix")).equalsIgnoreCase("true"))
    jreAix = true;
  else
    jreAix = false;
  select.addItem("4", getText("Checkbox.jreaix"), jreAix);



  if( ((String) installp.get("addWebInstall")).equalsIgnoreCase("true"))
    webInstall = true;
  else
    webInstall = false;
  select.addItem("5", "Enable Install from Web", webInstall);


  show( select );

  // Only NEXT stores the choices; BACK or CANCEL leaves the flags and properties as they were.
  if( select.getResult().equals("NEXT")) state = "Info";
  if( select.getResult().equals("NEXT"))
  {
   // generateScript and compileScript live only in local variables. They are never written to
   // installp, so they are not saved in the project file and start as true on every run.
   if( select.getItemState("0")) generateScript = true; else generateScript = false;
   if( select.getItemState("1")) compileScript  = true; else compileScript = false;
   if( select.getItemState("2")) {jreWin32 = true; installp.put("installJREwin32","true");} else {jreWin32 = false; installp.put("installJREwin32","false");}
   if( select.getItemState("3")) {jreOs2 = true; installp.put("installJREos2","true");} else {jreOs2 = false; installp.put("installJREos2","false");}
   if( select.getItemState("4")) {jreAix = true; installp.put("installJREaix","true");} else {jreAix = false; installp.put("installJREaix","false");}
   if( select.getItemState("5")) {webInstall = true; installp.put("addWebInstall","true");} else {webInstall = false; installp.put("addWebInstall","false");}

   // The follow-up states form a fixed chain: Win32, then OS/2, then AIX, then the web server,
   // then Info. Each JRE state below continues the chain with only the flags that come after it,
   // so a new platform has to be added to every link.
   if( jreWin32)
     state = "GetJRElocationwin32";
   else if( jreOs2)
     state = "GetJRElocationos2";
   else if( jreAix)
     state = "GetJRElocationaix";
   else if (webInstall)
       state="GetWebServerLocation";
  }

  if( select.getResult().equals("BACK"))   state = getPreviousState();
  if( select.getResult().equals("CANCEL")) state = "Cancel";
} // ---------- Checkbox
else if( state.equals("GetJRElocationwin32") )
{
  jreLocation = (String) installp.get("JRElocationwin32");
  String jreVersion = (String) installp.get("JREVersionwin32");
  SelectFile open = new SelectFile( frame, false);
  open.setMask("*.exe");
  open.setTitle( getText("JRE.windowTitle") + " - Win32");
  open.setMessage( getText("JRE.message") + " - Win32");
  open.setItemText(0, getText("JRE.item1"), jreLocation);
  open.setItemText(1, getText("JRE.item2"), jreVersion);
  open.browseButton[1].setVisible(false);

  show( open );
  open.textField[0].requestFocus();
  if( open.getResult().equals("NEXT"))
  {
    jreLocation = open.getItemText(0).trim();
    jreVersion = open.getItemText(1).trim();

    String lowerJRE = jreLocation.toLowerCase();
    // Accepts only a path ending in jre.exe, in any letter case. On failure the state is unchanged
    // and the same dialog is shown again.
    if( jreLocation.length() == 0 || ! lowerJRE.endsWith("jre.exe"))
    {
      install.beep();
      Info info = new Info(frame, true);
      info.setTitle( getText("JREError.windowTitle"));
      info.setMessage( getText("JREError.message"));
      info.pack();
      info.setVisible(true);
    }
    else
    {
    // Info is the fallback when no later platform and no web install was chosen.
    state="Info";
    if( jreOs2)
      state = "GetJRElocationos2";
    else if( jreAix)
      state = "GetJRElocationaix";
    else if( webInstall)
      state="GetWebServerLocation";
    }
    // Stored whether or not the check passed, so rejected text is shown again when the dialog
    // reappears.
    installp.put("JRElocationwin32",jreLocation);
    installp.put("JREVersionwin32",jreVersion);
  }

  if( open.getResult().equals("BACK"))   state = getPreviousState();
  if( open.getResult().equals("CANCEL")) state = "Cancel";

} // ----------
else if( state.equals("GetJRElocationos2") )
{
  jreLocation = (String) installp.get("JRElocationos2");
  String jreVersion = (String) installp.get("JREVersionos2");
  SelectFile open = new SelectFile( frame, false);
  open.setMask("*.exe");
  open.setTitle( getText("JRE.windowTitle") + " - OS/2");
  open.setMessage( getText("JRE.message") + " - OS/2");
  open.setItemText(0, getText("JRE.item1"), jreLocation);
  open.setItemText(1, getText("JRE.item2"), jreVersion);
  open.browseButton[1].setVisible(false);

  show( open );
  open.textField[0].requestFocus();
  if( open.getResult().equals("NEXT"))
  {
    jreLocation = open.getItemText(0).trim();
    jreVersion = open.getItemText(1).trim();

    String lowerJRE = jreLocation.toLowerCase();
    if( jreLocation.length() == 0 || ! lowerJRE.endsWith("jre.exe"))
    {
      install.beep();
      Info info = new Info(frame, true);
      info.setTitle( getText("JREError.windowTitle"));
      info.setMessage( getText("JREError.message"));
      info.pack();
      info.setVisible(true);
    }
    else
    {
    state="Info";
    if( jreAix)
      state = "GetJRElocationaix";
    else if( webInstall)
        state="GetWebServerLocation";
    }
    installp.put("JRElocationos2",jreLocation);
    installp.put("JREVersionos2",jreVersion);
  }

  if( open.getResult().equals("BACK"))   state = getPreviousState();
  if( open.getResult().equals("CANCEL")) state = "Cancel";

} // ----------
else if( state.equals("GetJRElocationaix") )
{
  jreLocation = (String) installp.get("JRElocationaix");
  String jreVersion = (String) installp.get("JREVersionaix");
  SelectFile open = new SelectFile( frame, false);
  open.setMask("*.*");
  open.setTitle( getText("JRE.windowTitle") + " - AIX");
  open.setMessage( getText("JRE.message") + " - AIX");
  open.setItemText(0, getText("JRE.item1"), jreLocation);
  open.setItemText(1, getText("JRE.item2"), jreVersion);
  open.browseButton[1].setVisible(false);

  show( open );
  open.textField[0].requestFocus();
  if( open.getResult().equals("NEXT"))
  {
    jreLocation = open.getItemText(0).trim();
    jreVersion = open.getItemText(1).trim();

    String lowerJRE = jreLocation.toLowerCase();
    // The AIX executable must end in "jre", with no extension.
    if( jreLocation.length() == 0 || ! lowerJRE.endsWith("jre"))
    {
      install.beep();
      Info info = new Info(frame, true);
      info.setTitle( getText("JREError.windowTitle"));
      info.setMessage( getText("JREError.message"));
      info.pack();
      info.setVisible(true);
    }
    else
    {
    state="Info";

    if( webInstall)
        state = "GetWebServerLocation";
    }
    installp.put("JRElocationaix",jreLocation);
    installp.put("JREVersionaix",jreVersion);
  }

  if( open.getResult().equals("BACK"))   state = getPreviousState();
  if( open.getResult().equals("CANCEL")) state = "Cancel";

} // ----------
else if( state.equals("GetWebServerLocation") )
{

    System.out.println("state = "+state);
    // get a location from the webInstall"
    WebDest open = new WebDest( frame, false);
    open.setDriveList(drives);
    open.setDirectory( Jfile.formCorrectDirectory((String) installp.get("WebServerDir2")));
    open.setMessage1( getText("WebDest.messageText1") );
    open.setMessage2( getText("WebDest.messageText2") );
    open.setMessage3( getText("WebDest.messageText3") );
    open.setTitle( getText("WebDest.windowTitle") );
    open.setBorderPanel1( getText("WebDest.borderPanel1") );
    open.setBorderPanel2( getText("WebDest.borderPanel2") );
    open.setTextField( (String) installp.get("programName"));
    show( open );

    if( open.getResult().equals("NEXT"))   state = "Info";
    String folderName = open.getFolder();
    if( open.getResult().equals("BACK"))   state = getPreviousState();
    if( open.getResult().equals("CANCEL")) state = "Cancel";

    // Either a backslash or a slash at the end counts as a separator; otherwise File.separator is
    // appended.
    String webDir = Jfile.formCorrectDirectory(open.getDirectory());

       System.out.println("last index: "+webDir.lastIndexOf("\\")+"  length "+webDir.length());

    // make sure the directory ends in a separator
      if( webDir.lastIndexOf("\\") != webDir.length()-1 && webDir.lastIndexOf("/") != webDir.length()-1)
        webDir = webDir + File.separator;
    else
      System.out.println("the directory ended in a \\");

    // The web directory is the chosen parent plus the project folder, with spaces turned into
    // underscores: "C:\www\" and "My App" give "C:\www\My_App". WebServerDir2 keeps only the
    // parent so the dialog reopens there. Both are stored whichever button was pressed.
    installp.put("WebServerDir",webDir+folderName.replace(' ','_'));
    installp.put("WebServerDir2",webDir);
    System.out.println("WHOLE DIR: "+(String) installp.get("WebServerDir"));
}
else if( state.equals("Info"))
{
String message =
     "Program Name:\n"+
     "  "+(String) installp.get("programName")+"\n";
     message += "Program Version:\n"+
     "  "+(String) installp.get("programVersion")+"\n";
     message += "Source Files:\n"+
     "  "+(String) installp.get("srcDir")+"\n";
     message += "Default Folder:\n"+
     "  "+(String) installp.get("folder")+"\n";
     message += "Default Destination Directory:\n"+
     "  "+(String) installp.get("destinationDirectory")+"\n";
     if( jreWin32)
       message += "Adding the Win32 JRE from: "+(String) installp.get("JRElocationwin32")+" version "+(String) installp.get("JREVersionwin32")+"\n";
     if( jreOs2)
       message += "Adding the OS/2 JRE from: "+(String) installp.get("JRElocationos2")+" version "+(String) installp.get("JREVersionos2")+"\n";
     if( jreAix)
       message += "Adding the AIX JRE from: "+(String) installp.get("JRElocationaix")+" version "+(String) installp.get("JREVersionaix")+"\n";
     if( webInstall)
       message+= "Web Server Directory:\n "+(String) installp.get("WebServerDir")+"\n";

     message += "Shortcuts:\n";
     String shortcut1 = (String) installp.get("shortcut1");
     String shortcut2 = (String) installp.get("shortcut2");
     String shortcut3 = (String) installp.get("shortcut3");
     String shortcut4 = (String) installp.get("shortcut4");
     if( shortcut1.length() > 0 ) message += "  "+ shortcut1 + "\n";
     if( shortcut2.length() > 0 ) message += "  "+ shortcut2 + "\n";
     if( shortcut3.length() > 0 ) message += "  "+ shortcut3 + "\n";
     if( shortcut4.length() > 0 ) message += "  "+ shortcut4 + "\n";

   Information info = new Information(frame, false);
   info.setMessage1(getText("Info.message1"));
   info.setMessage2( message);
   info.setTitle( getText("Info.windowTitle"));
   show( info);
   if( info.getResult().equals("BACK") )   state = getPreviousState();
   if( info.getResult().equals("NEXT") )   state = "OKCancel";
   if( info.getResult().equals("CANCEL") ) state = "Cancel";
} // ----------
else if( state.equals("OKCancel"))
{
   OkCancel okCancel = new OkCancel(frame, false);
   okCancel.setMessage(getText("OKCancel.message"));
   show( okCancel );
   if( okCancel.getResult().equals("OK") ) state = "Generate";
   // CANCEL here steps back to the previous state, normally Info, rather than to the Cancel
   // prompt.
   if( okCancel.getResult().equals("CANCEL") ) state = getPreviousState();
} // ----------
else if( state.equals("Generate"))
{
   Information info = new Information(frame, false);
   info.setMessage1(getText("Generate.message"));
   info.setTitle( getText("Generate.windowTitle"));
   // The buttons are disabled while the project is generated and enabled again once it is done.
   // The result is read only after that.
   info.back.setEnabled(false);
   info.next.setEnabled(false);
   info.cancel.setEnabled(false);
   show( info);

   //--------------------------------------------------------------
   // Send the output to the dialog's text area.
   //--------------------------------------------------------------
   textArea = info.textArea1;
   // From here on, all console output, including copy and rename messages, goes to the dialog's
   // text area and is not restored. The project file is then saved first, so the install.script
   // copied in later holds the current answers.
   System.setOut( new WizardPrintStream( textArea) );
   System.setErr( new WizardPrintStream( textArea) );

   // save the file that the user has entered
   saveScript();

   String programName = (String) installp.get("programName");
   String programVersion = (String) installp.get("programVersion");
   String componentName = (String) installp.get("componentName");
   String componentVersion = (String) installp.get("componentVersion");
   String srcDir = (String) installp.get("srcDir");
   String destDir = (String) installp.get("destinationDirectory");
   String folder  = (String) installp.get("folder");

   Window window = new Info(frame, false);

   // Relative to the working directory, so "MyApp" gives "Projects\MyApp\" on Windows. The
   // trailing separator is relied on below: file names are appended directly, and one character is
   // cut off to get the directory itself.
   String projDir = "Projects"+File.separator+programName+File.separator;
   boolean compileTextBundle = false;

   if( generateScript)
   {
       // copy the JREs in

       // if there is a JRE from win32 copy it in
       if( jreWin32)
       {
           // erase the old JRE
           File jreDir = new File(Jfile.formCorrectDirectory(projDir+"jre\\jrewin32\\"));
           // A previous copy of this platform's JRE is emptied before the new one is copied in.
           if( jreDir.exists()) eraseDir( jreDir.toString());

           jreLocation = ((String) installp.get("JRElocationwin32")).replace('/', '\\');

           // Walks two levels up from the executable's backslash path. For "C:\jdk\bin\jre.exe",
           // binDir is "C:\jdk\bin" and jrePath is built from "C:\jdk\", so the whole tree above
           // bin is copied. Slashes are taken as backslashes, and the location needs at least two
           // of them, while the JRE states check only how the name ends.
           String binDir = jreLocation.substring(0,jreLocation.lastIndexOf("\\")); // get the java
           String jrePath  = Jfile.formCorrectDirectory(binDir.substring(0,binDir.lastIndexOf("\\")+1)); // get the jre
           {
             System.out.println("Copying the JRE from "+jrePath+" to "+projDir);
             copy("-r"+jrePath+"*.*",  projDir+"jre\\jrewin32\\");  // copy the win32JRE in
           }
        } // jrewin32

        // if there is a JRE from os2 copy it in
        if( jreOs2)
        {
           // erase the old JRE
           File jreDir = new File(Jfile.formCorrectDirectory(projDir+"jre\\jreos2\\"));
           if( jreDir.exists()) eraseDir( jreDir.toString());

           jreLocation = ((String) installp.get("JRElocationos2")).replace('/', '\\');

           String binDir = jreLocation.substring(0,jreLocation.lastIndexOf("\\")); // get the java
           String jrePath  = Jfile.formCorrectDirectory(binDir.substring(0,binDir.lastIndexOf("\\")+1)); // get the jre
           {
             System.out.println("Copying the JRE from "+jrePath+" to "+projDir);
             copy("-r"+jrePath+"*.*",  projDir+"jre\\jreos2\\");  // copy the OS/2 JRE in
           } // has jre
       } // jreos2

        // if there is a JREaix copy it in
        if( jreAix)
        {
           // erase the old JRE
           File jreDir = new File(Jfile.formCorrectDirectory(projDir+"jre\\jreaix\\"));
           if( jreDir.exists()) eraseDir( jreDir.toString());

           jreLocation = ((String) installp.get("JRElocationaix")).replace('/', '\\');

           String binDir = jreLocation.substring(0,jreLocation.lastIndexOf("\\")); // get the java
           String jrePath  = Jfile.formCorrectDirectory(binDir.substring(0,binDir.lastIndexOf("\\")+1)); // get the jre
           {
             System.out.println("Copying the JRE from "+jrePath+" to "+projDir);
             copy("-r"+jrePath+"*.*",  projDir+"jre\\jreaix\\");  // copy the AIX JRE in
           } // has jre

       } // jre aix


       // copy the files to the install directory

       copy("CPP.lst", projDir);
       copy("CPPOS2.dll", projDir);
       copy("CPPWIN32.dll", projDir);

       // copy the uninstalls and images in, keeping any the project already has
       if( new File( projDir+"default.gif" ).exists() == false) copy("default.gif",       projDir);

       // Project images that already exist are kept. The yes, no, info and logo images below are
       // always copied.
       if( new File( projDir+"uninst.gif" ).exists() == false) copy("uninst.gif",       projDir);

       if( new File( projDir+"progress0.gif" ).exists() == false) copy("progress0.gif",       projDir); // the progress bar

       copy("yes.gif",       projDir);
       copy("no.gif",        projDir);
       copy("info.gif",      projDir);
       copy("logo.gif",      projDir);


       // copy the class files in
       // keep the project's own class files aside while the wizard classes are copied
       rename(projDir, "Installer.class", "Installer.classbak");
       rename(projDir, "Uninstall.class", "Uninstall.classbak");
       rename(projDir, "TextBundle.class", "TextBundle.classbak");
       copy("*.class", projDir);
       // Wizard-only classes brought in by *.class are removed again so they do not stay in the
       // project directory.
       delete( projDir+"install.class");
       delete( projDir+"MessagesBundle.class");
       delete( projDir+"WizardBundle.class");

       if( ! (new File(projDir+"Installer.java").exists()) )
       {
       	 System.out.println("Copying Installer.java");
       	 copy( "Installer.java", projDir);	// copy the installer.java
       }
       else
       {
       	 System.out.println("Using Installer.java");
       }

       if( ! (new File(projDir+"Uninstall.java").exists()) )
       {
       	 System.out.println("Copying Uninstall.java");
       	 copy("Uninstall.java", projDir);		// copy the uninstaller.java
       }
       else
       {
       	 System.out.println("Using Uninstall.java");
       }

       // get the class file name back
       if( new File(projDir+"Installer.classbak").exists())
       {
           delete(projDir+"Installer.class");
           rename(projDir, "Installer.classbak", "Installer.class");
       }
       if( new File(projDir+"Uninstall.classbak").exists())
       {
           delete(projDir+"Uninstall.class");
           rename(projDir, "Uninstall.classbak", "Uninstall.class");
       }
       if( new File(projDir+"TextBundle.classbak").exists())
       {
           delete(projDir+"TextBundle.class");
           rename(projDir, "TextBundle.classbak", "TextBundle.class");
       }

       // copy the license in
       if( ! (new File(projDir+"LICENSE.txt").exists()) )
       {
       	 // Copied under its New name and then renamed, since copy keeps the source file name.
       	 copy("NewLICENSE.txt", projDir);
       	 delete( projDir+"LICENSE.txt");
       	 rename(projDir,  "NewLICENSE.txt",  "LICENSE.txt");
       }

       // copy the Makefile in
       if( ! (new File(projDir+"Makefile").exists()) )
       {
       	 copy("NewMakefile", projDir);
       	 delete( projDir+"Makefile");
       	 rename(projDir, "NewMakefile", "Makefile");
       }

       // copy the readme in
       if( ! (new File(projDir+"Readme.txt").exists()) )
       {
       	 copy("NewReadme.txt", projDir);
       	 delete( projDir+"Readme.txt");
       	 rename(projDir, "NewReadme.txt", "Readme.txt");
       }

       // perhaps copy the properties file in
       if( ! (new File(projDir+"TextBundle.properties").exists()) )
       {
       	 // Set only when the project has no TextBundle.properties. It makes every compile path
       	 // below also build TextBundle.java.
       	 compileTextBundle = true;	// will need to compile TextBundle.class
       	 if( ! (new File(projDir+"TextBundle.java").exists()) )
       	 {
       	    copy("NewTextBundle.java", projDir);
       	    rename(projDir, "NewTextBundle.java", "TextBundle.java");
       	 }
       }

       copy("uninst.zip", projDir);	// copy the uninstaller in
       copy("undo.ico",   projDir);	// copy the undo icon in

       //---------------------------------------------------------------
       // CREATE AND COMPRESS FILES
       //---------------------------------------------------------------

       // create a readme.txt file
       if( ! (new File(srcDir+"Readme.txt").exists()) )
       {
       	 // Puts the project readme into the source directory so it is packed into data.zip below.
       	 Jfile.fileCopy( projDir+"Readme.txt", srcDir+"Readme.txt");
       }

       Vector vFiles = new Vector();
       vFiles.addElement("-r*.*");	// add all the files
       // data.zip holds every file of the source directory.
       zip.zip( projDir+"data.zip", srcDir, vFiles);

   } /* generateScript */

   if( compileScript || generateScript)
   {
       // execute the compile commands
       RunExec run = new RunExec();

       // remove the trailing slash
       String projPath = projDir.substring(0, projDir.length()-1);

       // compile the files
       // javac Installer.java -d projDir
       if( JInstall.OS2)
       {
           // make class files
           System.out.println("Compiling Installer.java...");
           // The -d target is projDir without its trailing separator ("Projects\MyApp" from
           // "Projects\MyApp\"), so the compiled classes land beside the project sources.
           run.execPrint("cmd /C \" " + "javac -d "+ "\""+projPath+"\" "+"\""+projDir+"Installer.java"+"\"");

           System.out.println("Compiling Uninstall.java...");
           run.execPrint("cmd /C \" " + "javac -d "+ "\""+projPath+"\" "+"\""+projDir+"Uninstall.java"+"\"");

       	   if (compileTextBundle)
       	   {
          	System.out.println("Compiling TextBundle.java...");
          	run.execPrint("cmd /C \" " + "javac -d "+ "\""+projPath+"\" "+"\""+projDir+"TextBundle.java"+"\"");
           }

       }
       else if( JInstall.WIN32)
       {
           System.out.println("Compiling Installer.java...");
           run.execPrint("javac -d "+ "\""+projPath+"\" "+"\""+projDir+"Installer.java"+"\"");

           System.out.println("Compiling Uninstall.java...");
           run.execPrint("javac -d "+ "\""+projPath+"\" "+"\""+projDir+"Uninstall.java"+"\"");

       	   if (compileTextBundle)
       	   {
          	System.out.println("Compiling TextBundle.java...");
          	run.execPrint("javac -d "+ "\""+projPath+"\" "+"\""+projDir+"TextBundle.java"+"\"");
           }
       }
       else // compile through a shell script
       {
          // put the file name
          String runScript = "r";

          // delete the r batch file
          new File(runScript).delete();

          String newline = "\n";

          try
          {
            RandomAccessFile rof = new RandomAccessFile(runScript,"rw");
            rof.writeBytes("cd "+"\""+projPath+"\""+newline);
            rof.writeBytes("javac Installer.java"+newline);
            rof.writeBytes("javac Uninstall.java"+newline);

          	if (compileTextBundle)
          	{
            	    rof.writeBytes("javac TextBundle.java"+newline);
          	}

            // The script changed into the two-level project directory, so it climbs two levels
            // back.
            rof.writeBytes("cd ../.."+newline);
            rof.close();
          }
          catch(Exception e)
          {
             System.out.println(TEXT.get("Install.errorWriting")+" "+runScript);
          }

          // execute the batch file
          System.out.println("Compiling Installer.java, Uninstall.java and TextBundle.java ...");
          run.execPrint("sh r");
       }

       //---------------------------------------------------------------
       // COPY THOSE WHICH CAN NOT HAVE SPACES BEFORE THEY ARE ZIPPED
       //---------------------------------------------------------------

       // copy the script file in
       Jfile.fileCopy( scriptFile, projDir+"install.script");

       // copy the doc files in
       copy(projDir+"Readme.txt",     projDir+"install");
       copy(projDir+"LICENSE.txt",     projDir+"install");

       // copy the program class file to the zip file
       delete( projDir+"install"+File.separator+"install.class");

       // zip the class file into a zip file
       // Runs after the delete just above, so no earlier install.class is left at the output path.
       addclass.main(new String[] { "install.class", projDir+"install"+File.separator+"install.class", projDir+"*.*"});

       //---------------------------------------------------------------
       //  copy the files needed for the web
       //---------------------------------------------------------------
       if (webInstall)
       {
           String webDir= (String)installp.get("WebServerDir");
           System.out.println("ADDING the web install files to: "+webDir);

           copy("WebInstall\\*.*", webDir+File.separator);
           copy(projDir+"install"+File.separator+"install.class",Jfile.formCorrectDirectory(webDir));
           copy (projDir+"LICENSE.txt",Jfile.formCorrectDirectory(webDir));

           // replace the text in the index.html file
           ModifyFile indexPage = new ModifyFile(webDir+File.separator+"index.html");
           indexPage.replaceAllText("Install Toolkit for Java",(String)installp.get("programName"));
           indexPage.writeFile();
           System.out.println("done copying the files");

       }

       // create a jar or zip file containing all of the files to run from a jre
       if( jreWin32 || jreOs2 || jreAix)
       {
           // create install.jar from the .class and .properties files in projDir
           String[] args = { "-c",
                             "-d",     // don't store the main directory
                             projDir,  // base directory
                             projDir+"jre"+File.separator+"install.jar",   // put the zip file into the jre directory
                             "*.class",
                             "*.properties"
           };
           // Built before the resource files are copied into jre, so install.jar holds only
           // classes and properties.
           zip.main(args);

           // copy the files that should be there into the jre directory
           copy( projDir+"*.gif",projDir+"jre"+File.separator);
           copy( projDir+"*.txt",projDir+"jre"+File.separator);
           copy( projDir+"*.ico",projDir+"jre"+File.separator);
           copy( projDir+"*.dll",projDir+"jre"+File.separator);
           copy( projDir+"*.zip",projDir+"jre"+File.separator);
           copy( projDir+"install.script",projDir+"jre"+File.separator);


       }

       //---------------------------------------------------------------
       // CREATE A BATCH FILE THAT RUNS THE PROGRAM
       //---------------------------------------------------------------
       if( jreWin32 )
       {
           String workDir = "";
           File runDir   = new File("."+File.separator);
           try
           {
              workDir = runDir.getCanonicalPath(); // absolute directory
           }
           catch( Exception e) {}
           String runScript = workDir+File.separator+install.completeBatchFileName(projDir+"jre"+File.separator+"install");


           // delete the old batch file
           new File(runScript).delete();

           String newline = "\n";
	       // CRLF line ends on OS/2 and Win32 hosts, LF elsewhere. The same rule is repeated for
	       // each script written below.
	       if( JInstall.OS2 || JInstall.WIN32) newline = "\r\n";

           try
           {
             RandomAccessFile rof = new RandomAccessFile(runScript,"rw");
             System.out.println("Adding the Win32 JRE to the install file...");
             // The launcher runs from projDir\jre with the bundled JRE, and install.jar plus the
             // current directory on the class path.
             rof.writeBytes("jrewin32\\bin\\jre -cp install.jar;.\\ Installer"+newline);

             rof.close();
           }
           catch(Exception e)
           {
              System.out.println(TEXT.get("Install.errorWriting")+" "+runScript);
           }
       } // win32jre

       if( jreOs2 )
       {
           String workDir = "";
           File runDir   = new File("."+File.separator);
           try
           {
              workDir = runDir.getCanonicalPath(); // absolute directory
           }
           catch( Exception e) {}
           // OS/2 gets a fixed install.cmd name, while Win32 uses completeBatchFileName and AIX a
           // bare "install".
           String runScript = workDir+File.separator+projDir+"jre"+File.separator+"install.cmd";


           // delete the old batch file
           new File(runScript).delete();

           String newline = "\n";
      if( JInstall.OS2 || JInstall.WIN32) newline = "\r\n";

           try
           {
             RandomAccessFile rof = new RandomAccessFile(runScript,"rw");
             System.out.println("Adding the OS/2 JRE to the install file...");
             rof.writeBytes("jreos2\\bin\\jre -cp install.jar;.\\ Installer"+newline);

             rof.close();
           }
           catch(Exception e)
           {
              System.out.println(TEXT.get("Install.errorWriting")+" "+runScript);
           }

       } // os2jre

       if( jreAix)
       {
           String workDir = "";
           File runDir   = new File("."+File.separator);
           try
           {
              workDir = runDir.getCanonicalPath(); // absolute directory
           }
           catch( Exception e) {}

           String runScript = workDir+File.separator+projDir+"jre"+File.separator+"install";


           // delete the old batch file
           new File(runScript).delete();

           String newline = "\n";
      if( JInstall.OS2 || JInstall.WIN32) newline = "\r\n";

           try
           {
             RandomAccessFile rof = new RandomAccessFile(runScript,"rw");
             System.out.println("Adding the AIX JRE to the install file...");
             rof.writeBytes("jreaix/bin/jre -cp install.jar:. Installer"+newline);

             rof.close();
           }
           catch(Exception e)
           {
              System.out.println(TEXT.get("Install.errorWriting")+" "+runScript);
           }
       } // aixjre

       // add the JRE
       if( jreWin32 || jreOs2 || jreAix)
       {
           System.out.println("Zipping the jre directory...");
           // zip the whole jre directory into install\installjre.zip
           System.out.println("projDir:"+projDir);
           String[] args = { "-c",
                             "-r",
                             "-d",     // don't store the main directory
                             projDir+"jre",  // base directory
                             projDir+"install\\installjre.zip",   // put the zip file into the install directory
                             "*.*" };
           // Runs after the launch scripts are written, so installjre.zip includes them along with
           // install.jar and the copied resources.
           zip.main(args);
       }

       //---------------------------------------------------------------
       // EDIT THE MAKEFILE
       //---------------------------------------------------------------
       System.out.println("Editing the Makefile...");

       String newline = "\n";
       if( JInstall.OS2 || JInstall.WIN32) newline = "\r\n";

       ModifyFile makefile = new ModifyFile(projDir+"Makefile");

       // reset the makefile
	   makefile.replaceAllText("insertScript",  scriptFile );
	   // Placeholders in the Makefile template are replaced with the project's values and the
	   // host's copy and erase commands.
	   makefile.replaceAllText("insertDirectory",srcDir);
	   // cp and rm on hosts other than OS/2 and Win32.
	   if( !JInstall.OS2 && !JInstall.WIN32)
	   {
	       makefile.replaceAllText("setTheCopy", "cp");
	       makefile.replaceAllText("setTheErase", "rm");
	   }
	   else
	   {
	       makefile.replaceAllText("setTheCopy", "copy");
	       makefile.replaceAllText("setTheErase", "erase");
	   }

       // add in the jre
       if( jreWin32 || jreOs2 || jreAix)
           makefile.replaceAllText("#addtheJRE",
           		"     java zip -c jre\\install.jar \"*.class\" \"*.properties\"" + newline +
           		"     -copy *.gif jre\\*.gif"  + newline +
           		"     -copy *.txt jre\\*.txt"  + newline +
           		"     -copy *.ico jre\\*.ico"  + newline +
           		"     -copy *.dll jre\\*.dll"  + newline +
           		"     -copy *.zip jre\\*.zip"  + newline +
           		"     -copy install.script jre\\*.*"  + newline +
           		"     java zip -r -c -d jre install\\installJRE.zip \"*.*\""  + newline
           );

       //Add any web specific install files
        if (webInstall)
        {
      	       makefile.replaceAllText("#addWebInstall",
      	               "      -$(COPY) install"+File.separator+"install.class "+(String)installp.get("WebServerDir")+File.separator+"install.class"+newline+
      	               "      -$(COPY) LICENSE.txt "+(String)installp.get("WebServerDir"));
        }

	   makefile.writeFile();
   } /* compileScript */

   System.out.println("----- DONE -----");

   info.back.setEnabled(true);
   info.next.setEnabled(true);
   info.cancel.setEnabled(true);

   if( info.getResult().equals("BACK") )   state = getPreviousState();
   if( info.getResult().equals("NEXT") )   state = "Complete";
   if( info.getResult().equals("CANCEL") ) state = "Cancel";
   try
   {
     window.dispose();
   }
   catch( Exception e) {}
} // ----------
else if( state.equals("Complete"))
{
   // beep
   install.beep();

   SetupComplete complete = new SetupComplete( frame, false);
   complete.setMessage(getText("Complete.messageText"));
   complete.addItem("0", getText("Complete.item1"), true);
   complete.setTitle( getText("Complete.windowTitle"));
   show( complete);

   // The program is run only if the box, checked by default, is still checked.
   if( complete.getResult().equals("NEXT"))
   {
      if( complete.getItemState("0"))
         state = "RunProgram";
      else
         state = "Exit";
   }

   // On the final screen BACK also exits; there is no way back into generation.
   if( complete.getResult().equals("BACK")) state = "Exit";
   if( complete.getResult().equals("CANCEL")) state = "Exit";

} // ----------
else if( state.equals("RunProgram"))
{
   // get rid of the frame before running the program
   show(null);

   // state to exit
   state = "Exit";

   // get the projDir directory
   String programName = (String) installp.get("programName");
   // Must match the projDir built in the Generate state. The state is already Exit, so the loop
   // ends after this pass even if the run fails.
   String projDir = "Projects"+File.separator+programName+File.separator;

   // execute the install commands
   RunExec run = new RunExec();

   // put the file name
   String currentDir = "";
   File runDir   = new File("."+File.separator);
   try
   {
      currentDir = runDir.getCanonicalPath(); // absolute directory
   }
   catch( Exception e) {}
   String runScript = currentDir+File.separator+install.completeBatchFileName("r");

   // delete the old batch file
   new File(runScript).delete();

   String newline = "\n";
      if( JInstall.OS2 || JInstall.WIN32) newline = "\r\n";

   try
   {
      String cp  = System.getProperty("java.class.path");
      // ".\" is put in front of the inherited class path so Installer is found in the project
      // directory after the cd.
      cp = "."+File.separator+File.pathSeparator+cp;
      // create the batch file
      RandomAccessFile rof = new RandomAccessFile(runScript,"rw");

      rof.writeBytes("cd "+"\""+ projDir.substring(0, projDir.length()-1)+"\""+newline);

      // A bundled JRE is used only when it was chosen and the wizard runs on that same platform.
      // Otherwise the current java runs the installer.
      if( jreWin32 && JInstall.WIN32)
       rof.writeBytes("jre\\jrewin32\\bin\\jre -cp install.jar;.\\ Installer"+newline);
      else if( jreOs2 && JInstall.OS2)
       rof.writeBytes("jre\\jreos2\\bin\\jre -cp install.jar;.\\ Installer"+newline);
      else if( jreAix && JInstall.AIX)
       rof.writeBytes("jre/jreaix/bin/jre -cp install.jar:. Installer"+newline);
      else
       rof.writeBytes("java -classpath \""+cp+"\" Installer"+newline);

      rof.close();
   }
   catch(Exception e)
   {
      System.out.println(TEXT.get("Install.errorWriting")+" "+runScript);
   }

   // execute the batch file that tried to run the program
   if( JInstall.OS2)
   {
       // OS/2 runs the script by its relative name "r.cmd". Win32 runs the full path, and other
       // hosts run it through sh with the completed name.
       run.execPrint("cmd /C \"r.cmd\"");
   }
   else if( JInstall.WIN32)
   {
       // give a 10 second timeout
       run.setTimeout(10000);
       run.execPrint("\""+runScript+"\"");
   }
   else
   {
       run.execPrint("sh "+install.completeBatchFileName("r"));

   }

} // ----------
else if( state.equals("Cancel"))
{
    YesNo yesno = new YesNo( frame, false);
    yesno.setTitle(getText("Cancel.windowTitle"));
    yesno.setMessage(getText("Cancel.message"));

    show( yesno );

    // NO returns to the state that was showing before Cancel.
    if( yesno.getResult().equals("YES") ) state = "Exit";
    if( yesno.getResult().equals("NO") )  state = getPreviousState();

} // ----------


} // while


// get rid of the frame when done running
show(null);
frame.setVisible(false);

} // install

// prints to the textArea
void print( String m)
{
   // Does nothing until the Generate state has set textArea.
   if( textArea != null)
      textArea.append(m);

} // print

// prints a line to the textArea
void println( String m)
{
	if( textArea != null)
   	   textArea.append(m+"\n");

} // println

public void addNotify()
{
   super.addNotify();
   setLayout(null);
   setSize(104,0);
   setBackground(Color.lightGray);
}


/**
    This returns the last state value of the base installer
 */
public String getPreviousState()
{
   // Pops two entries because addState pushed the current state when it was entered and will
   // push the returned state again on the next pass. For example, with [Welcome, Open, Ask] and
   // BACK pressed in Ask, both Ask and Open are removed, leaving [Welcome], and "Open" is returned
   // and pushed again when the loop re-enters it.
   String lastState;
   int size=stateList.size();

   // pop off the top state to leave a state we want
   stateList.removeElementAt(size-1);

   // get the new top state
   lastState = (String) stateList.lastElement();

   // pop off the top state to leave a state we want
   stateList.removeElementAt(size-2);

   return lastState;
} /* getPreviousState */

// do not allow the same state to repeat more than 5 times
String prevState = "";
int prevCount    = 0;
Dialog dl;

/**
 * Called once per pass of the state loop, so stateList holds the path walked so far, a state
 * repeated in a row once. The counter is 0 on the first entry of a state, so one state may run
 * six passes in a row and the seventh consecutive entry prints the message and exits with status
 * 1. Validation errors that keep the same state count toward this limit: an empty project name, a
 * rejected JRE path, or a shortcut outside the source directory.
 */
public void addState( String state)
{
   if( state.equals(prevState))
   {
      prevCount = prevCount + 1;
      if( prevCount <= 5)
      {
      }
      else
      {
	 System.out.println(TEXT.get("Installer.sameState")+" '"+state+"'.");
         System.exit(1);
      }
   }
   else
   {
      // A state shown again in a row is not pushed twice, so BACK leaves it for the one before.
      stateList.addElement( state);
      prevCount = 0;
   }

   prevState = state;
} /* addState */

// get the Text from the proper text message
String getText( String key)
{
   // Keys are looked up in WizardBundle with "new." in front, so getText("Open.message") reads
   // "new.Open.message".
   return TEXT.get("WizardBundle", "new."+key );
}

// save the file that the user has entered
void saveScript()
{
   // Nothing is written when no project name was given. Every property is saved, defaults
   // included, and a failure is only reported on the console.
   if( scriptFile != null && scriptFile.length() != 0)
   try
   {
     FileOutputStream os = new FileOutputStream( scriptFile );
     installp.save(os, "Java Install script file");
     os.close();
   }
   catch(Exception e)
   {
      System.out.println( getText("ScriptError")+" "+scriptFile+"." );
   } // try
} // saveScript

// copy files, use zip.copy because it handles the directories
// and drives correctly
void copy( String pattern, String todir)
{
  // zip.recurse is a shared static flag. It is cleared before every copy so no value left by an
  // earlier zip call carries over, and the pattern goes to zip.copy as a one-element list.
  zip.recurse=false;

  Vector vFiles = new Vector();
  vFiles.addElement(pattern);
  zip.copy( todir, vFiles);

} // copy

// copy a file from src to dest
boolean fileCopy( String src, String dst)
{
File fdst = new File( dst);
File fsrc = new File( src);

   System.out.println(TEXT.get("Copy")+" "+src+" -> "+dst);

   // if they used a wildcard it must be in the file name files
   if( src.indexOf('*') > -1)
   {
      // For "lib\*.gif", sdir is built from "lib\" and fend is ".gif". For "*.*", fend becomes
      // empty, which matches every file.
      String sddir = Jfile.formCorrectDirectory(dst);
      String sdir  = Jfile.formCorrectDirectory(src.substring(0, src.indexOf('*')));
      String fend  = src.substring(src.indexOf('*')+1);
      if( fend.equals(".*")) fend = "";

      // if the directory is empty use the current directory
      if( sdir.length() == 0 )
         sdir = "."+File.separator;

      fsrc = new File(sdir);

      // src dir does not exist
      if( fsrc.exists() == false )
      {
	 System.out.println( getText("Directory")+" "+sdir+" "+ getText("doesNotExist"));
         return false;
      } /* directory does not exist */

      // make the dest directories if necessary
      new File( sddir.substring( 0, sddir.length()-1)).mkdirs();

      // get the files from the src directory
      String[] list = fsrc.list();
      int d = 0, f = 0;
      for( int i=0; i<list.length; i++)
      {
          String s = sdir + list[i];
          String t = sddir+ list[i];
          File   afile = new File(s);
          // Only names without a dot are tested as directories, and directories are skipped, so
          // this copy does not descend into subdirectories.
          boolean isDir = false;

          // if the file name does not contain a period we may have a directory
          if( list[i].indexOf('.')==-1 && afile.isDirectory()) isDir = true;

          if( isDir == false)
          {
            boolean copyIt = false;
            if( fend.length() == 0) copyIt = true;
            else if( list[i].endsWith(fend)) copyIt = true;
          if( copyIt)
            Jfile.fileCopy(s,t);
          } // not directory
      } // for each file
   } /* * in name */

   // if the destination file already exists
   if( fdst.exists() && fdst.isFile())
   {
      // if the src is not newer than dst there is nothing to do
      if( fsrc.lastModified() <= fdst.lastModified() )
      {
	 // An existing destination that is as new as the source or newer is left as is.
	 return true;
      } // if old
   } // if both files already exist

   // Parent directories of the destination are created. Besides a missing wildcard directory, this
   // is the only case that returns false.
   int find = dst.lastIndexOf( File.separatorChar);
   if( find > -1)
   {
      String dstDir = dst.substring( 0, find);
      File   dstDirF= new File( dstDir);
      if( dstDirF.exists() == false && dstDirF.mkdirs() == false)
      {
         System.out.println( getText("CreateDirError"));
	 return false;
      }
   }

   // remove a doubled separator from the source path
   String srcFileAbs = fsrc.getAbsolutePath();
   // Only the first doubled separator is collapsed, and only for the self-copy comparison below;
   // the copy itself uses the original path. "C:\a\\b.txt" compares as "C:\a\b.txt".
   String srcFileAbs2 = srcFileAbs;
   int find2 = srcFileAbs.indexOf(File.separator+File.separator);
   if( find2 >= 0)
   {
      srcFileAbs2 = srcFileAbs.substring(0, find2) + srcFileAbs.substring(find2+1);
   }

   // do not copy a file onto itself
   if( srcFileAbs2.equals(fdst.getAbsolutePath()) )
      return true;
   else
   {
      Jfile.fileCopy( srcFileAbs, dst);
      return true;
   }

} // fileCopy

// rename an old file to the new name
void rename( String destDir, String oldName, String newName)
{
    System.out.println(getText("Renaming")+" "+oldName+" -> "+newName);
    File oldFile = new File ( destDir+oldName);
    // Both names are compared in canonical form so a rename onto the same file is reported, not
    // attempted. If both canonical lookups fail, both stay empty and count as the same file.
    String oldFileAbs="";
    String newFileAbs="";

    try
    {
        oldFileAbs = oldFile.getCanonicalPath();    // get the old
    }
    catch( Exception e){}
    File newFile = new File ( destDir+newName);
    try
    {
        newFileAbs = newFile.getCanonicalPath();  // get the new
    }
    catch(Exception e){}

    // check to see if they are the same
    if( oldFileAbs.equals(newFileAbs))
        System.out.println(getText("RenameError"));
    else
    {
        if( oldFile.renameTo( newFile) == false)
             System.out.println(getText("RenameFileError")+" "+destDir+oldName+" -> "+destDir+newName);
    }
} /* rename */

// delete the file
void delete( String fileName)
{
      System.out.println( getText("Deleting")+" "+fileName+"..." );
      // The result of delete is ignored, so a missing file is not an error.
      new File( fileName).delete();
} /* delete */

// show the new dialog and dispose the previous one
public void show(Dialog dl)
{
   if( dl != null)
   {
     dl.pack();

     // Any exception from the pause or from showing the dialog is swallowed.
     try
     {
       Thread.sleep(6);
       dl.setVisible(true);
     }
     catch(Exception e){}

   } // dl != null


   if( this.dl != null)
   try
   {
      this.dl.dispose();
   }
   catch(Exception e){}

   // Remembered so the next call, or show(null), disposes it.
   this.dl = dl;
} // show

public void notifyCopy( String file, String message, int percent)
{
} // notifyCopy

/**
 * Entries are looked up under dirName, with or without its trailing separator. Contents are
 * removed depth first because File.delete does not remove a non-empty directory. The directory
 * named by dirName itself is not deleted.
 */
static void eraseDir ( String dirName)
{
   String[] entries = new File(dirName).list();

   for( int i=0; i<entries.length; i++)
   {
     File   entry = new File( dirName, entries[i]);

     // if there is a subdirectory erase it, too
     if( entry.isDirectory())
     {
        eraseDir(entry.toString());
     }
     entry.delete();
   }

} // eraseDir

} // Wizard

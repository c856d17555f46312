/*
 * Provides the wizard's English strings as a ListResourceBundle: each inner pair maps a key to its
 * text, and keys follow "new.<page>.<element>", so a page's title, messages and field labels sit
 * together. For example, "new.Ask.item2" gives "Program version:". Long texts are split with + and
 * joined at compile time.
 */
import java.util.ListResourceBundle;

/**
 * English texts of the project wizard. Wizard.getText looks its keys up here with "new." in
 * front of them.
 */
public class WizardBundle extends ListResourceBundle {
  /**
   * Every row must hold a String key and a non-null value, since ListResourceBundle throws
   * NullPointerException on a null key or value when it first loads the table; of two rows with
   * the same key the later one wins. The "new.Checkbox.*" rows and shared rows such as
   * "new.Directory" carry no page prefix of their own.
   */
  static final Object[][] contents = {
    {"new.MainFrame.windowTitle",      "Install Project Wizard"},
    {"new.Welcome.windowTitle",        "Welcome"},
    {"new.Welcome.message1",           "Welcome to the install project wizard."},
    {"new.Welcome.message2",           "This wizard builds an install program for the files of a directory. " +
                                       "Select Next to continue."},
    {"new.Open.windowTitle",           "Open Project"},
    {"new.Open.message",               "Enter the name of a new or an existing project file."},
    {"new.Open.item1",                 "Project file:"},
    {"new.OpenError.windowTitle",      "Project File"},
    {"new.OpenError.message",          "Please enter the name of the project file."},
    {"new.Ask.windowTitle",            "Program"},
    {"new.Ask.message",                "Enter the name and version of the program to install."},
    {"new.Ask.item1",                  "Program name:"},
    {"new.Ask.item2",                  "Program version:"},
    {"new.Ask.item3",                  "Comments:"},
    {"new.Dest.windowTitle",           "Source Directory"},
    {"new.Dest.messageText1",          "Select the directory that holds the files to install."},
    {"new.Dest.messageText2",          "All files and subdirectories of it are installed."},
    {"new.Dest.borderPanel1",          "Source Directory"},
    {"new.Ask2.windowTitle",           "Folder and Destination"},
    {"new.Ask2.message",               "Enter the default program folder and destination directory."},
    {"new.Ask2.item1",                 "Program folder:"},
    {"new.Ask2.item2",                 "Destination directory:"},
    {"new.Shortcut.windowTitle",       "Shortcuts"},
    {"new.Shortcut.message",           "Select up to four files of the source directory to put in the program folder."},
    {"new.Shortcut.item1",             "Shortcut 1:"},
    {"new.Shortcut.item2",             "Shortcut 2:"},
    {"new.Shortcut.item3",             "Shortcut 3:"},
    {"new.Shortcut.item4",             "Shortcut 4:"},
    {"new.Shortcut.windowTitleError",  "Shortcut Error"},
    {"new.Shortcut.error",             "A shortcut must name a file in the source directory."},
    {"new.Checkbox.generate",          "Generate the install project"},
    {"new.Checkbox.compile",           "Compile the install program"},
    {"new.Checkbox.jrewin32",          "Add the Win32 JRE"},
    {"new.Checkbox.jreos2",            "Add the OS/2 JRE"},
    {"new.Checkbox.jreaix",            "Add the AIX JRE"},
    {"new.JRE.windowTitle",            "JRE Location"},
    {"new.JRE.message",                "Enter the location of the JRE program and its version"},
    {"new.JRE.item1",                  "JRE program:"},
    {"new.JRE.item2",                  "JRE version:"},
    {"new.JREError.windowTitle",       "JRE Location"},
    {"new.JREError.message",           "The JRE program must be jre.exe (jre on AIX)."},
    {"new.WebDest.windowTitle",        "Web Server Directory"},
    {"new.WebDest.messageText1",       "Select the web server directory that the install is served from."},
    {"new.WebDest.messageText2",       "The install files are put into a folder of it."},
    {"new.WebDest.messageText3",       "Folder name:"},
    {"new.WebDest.borderPanel1",       "Web Server Directory"},
    {"new.WebDest.borderPanel2",       "Folder"},
    {"new.Info.windowTitle",           "Project Summary"},
    {"new.Info.message1",              "The install project will be built with these settings."},
    {"new.OKCancel.message",           "Select OK to generate the install project."},
    {"new.Generate.windowTitle",       "Generating"},
    {"new.Generate.message",           "Generating the install project..."},
    {"new.Complete.windowTitle",       "Complete"},
    {"new.Complete.messageText",       "The install project has been generated."},
    {"new.Complete.item1",             "Run the install program"},
    {"new.Cancel.windowTitle",         "Cancel"},
    {"new.Cancel.message",             "Do you really want to quit the wizard?"},
    {"new.ScriptError",                "Error writing the project file"},
    {"new.Directory",                  "Directory"},
    {"new.doesNotExist",               "does not exist."},
    {"new.CreateDirError",             "Error creating the directory."},
    {"new.Renaming",                   "Renaming"},
    {"new.RenameError",                "A file can not be renamed to itself."},
    {"new.RenameFileError",            "Error renaming"},
    {"new.Deleting",                   "Deleting"}
  };

  /**
   * ListResourceBundle calls this lazily, on the first lookup, and copies the pairs into its own
   * map, so later lookups such as getString("new.Complete.windowTitle") return "Complete" without
   * scanning the array again. A key not listed here makes getString throw MissingResourceException
   * unless a parent bundle has it.
   */
  public Object[][] getContents() {
    // Returns the static table itself; the bundle keeps its own map built from it.
    return contents;
  }
}

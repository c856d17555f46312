/**
*  what FileSet needs from the program that runs it (Installer, Wizard)
*/
public interface BaseInstaller {

	// true while a script is played: no questions are asked
	public boolean getScriptPlay();

	public MainFrame getFrame();

	// progress of the copy: the file, a message and the percent done
	public void notifyCopy(String file, String message, int percent);
}

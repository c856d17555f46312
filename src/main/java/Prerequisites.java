/*
 * A wizard page with a heading and then one row per dependency, showing its description and
 * whether it is installed. Each addPrerequisite call adds its row at the end, and the installed
 * state is read only once, when the row is added.
 */
import java.awt.Frame;
import java.awt.Label;

/**
*  page that lists the dependencies of the fileset and whether each is installed
*/
public class Prerequisites extends WizardDialog {

	//-------------------------------------------------------------------------------------------
	public Prerequisites(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(TEXT.get("Prerequisites.windowTitle"));
		addRow(new Label(TEXT.get("Installer.Dependencies.message2A")), 0);
	}

	//-------------------------------------------------------------------------------------------
	public void addPrerequisite(DependencyObject d) {
		addRow(new Label("  " + d.getDescription() + " - " +
						 TEXT.get(d.isInstalled() ? "Prerequisites.installed" : "Prerequisites.notInstalled")), 0);
	}
}

import java.awt.Frame;
import java.awt.Label;

/**
*  the uninstaller's page: check boxes of the filesets, and the file being removed
*/
public class SelectUninstall extends Select1 {

	private Label fileName = (Label) addRow(new Label(TEXT.get("SelectUninstall.message")), 0);

	//-------------------------------------------------------------------------------------------
	public SelectUninstall(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(TEXT.get("SelectUninstall.windowTitle"));
		back.setEnabled(false);
	}

	//-------------------------------------------------------------------------------------------
	public void setFileName(String s) {
		fileName.setText(s);
	}
}

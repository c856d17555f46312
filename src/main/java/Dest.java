/*
 * Builds a wizard page with two messages, a label, a directory field and a drive list, and keeps
 * the field's drive prefix in step with the drive chosen. Callers fill it with setDriveList, from
 * DriveObject names such as those CPP.getDrives makes, and setDirectory, then read the result with
 * getDirectory.
 */
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
*  page that asks for the destination directory; choosing a drive moves the directory there
*/
public class Dest extends WizardDialog {

	/**
	 * These initializers run after the WizardDialog constructor returns, in declaration order, so
	 * the rows appear in this order.
	 */
	protected TextArea message1 = addText(3, 0);
	protected TextArea message2 = addText(2, 0);
	protected Label borderPanel1 = (Label) addRow(new Label(TEXT.get("Dest.borderPanel1")), 0);
	protected TextField directory = (TextField) addRow(new TextField(), 0);
	protected Choice drives = (Choice) addRow(new Choice(), 0);

	//-------------------------------------------------------------------------------------------
	public Dest(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(TEXT.get("Dest.windowTitle"));
		message1.setText(TEXT.get("Dest.message1"));
		drives.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Strips the first listed drive name the text starts with and puts the selected
				// drive in front: "C:\Apps\X" with "D:\" chosen becomes "D:\Apps\X", while text
				// with no drive prefix such as "Apps" becomes "D:\Apps".
				String dir = directory.getText();
				for (int i = 0; i < drives.getItemCount(); i++) {
					if (dir.startsWith(drives.getItem(i))) {
						dir = dir.substring(drives.getItem(i).length());
						break;
					}
				}
				directory.setText(drives.getSelectedItem() + dir);
			}
		});
	}

	//-------------------------------------------------------------------------------------------
	// a Vector of DriveObject
	public void setDriveList(Vector driveList) {
		// Appends to the items already there, so a second call lists the drives twice.
		for (int i = 0; i < driveList.size(); i++)
			drives.add(((DriveObject) driveList.elementAt(i)).getName());
	}

	//-------------------------------------------------------------------------------------------
	public void setDirectory(String s) {
		directory.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public String getDirectory() {
		// Returns the text as typed; it is not passed through formCorrectDirectory here.
		return directory.getText();
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage1(String s) {
		message1.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage2(String s) {
		message2.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public void setBorderPanel1(String s) {
		borderPanel1.setText(s);
	}
}

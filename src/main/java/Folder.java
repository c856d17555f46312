/*
 * Builds a page with a prompt, a field for the folder name, a second label and a list of existing
 * folders; selecting a list item copies its name into the field. Callers fill the list with
 * addFolderList and read the chosen name with getFolder.
 */
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
*  page that asks for the program folder; picking an existing folder copies its name
*/
public class Folder extends WizardDialog {

	private TextField folder;
	private List folders = new List(8);

	//-------------------------------------------------------------------------------------------
	public Folder(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(TEXT.get("Folder.windowTitle"));
		addRow(new Label(TEXT.get("Folder.message")), 0);
		folder = (TextField) addRow(new TextField(), 0);
		addRow(new Label(TEXT.get("Folder.existing")), 0);
		addRow(folders, 1);
		folders.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The event can arrive with no item selected, so null is checked before copying.
				if (folders.getSelectedItem() != null)
					folder.setText(folders.getSelectedItem());
			}
		});
	}

	//-------------------------------------------------------------------------------------------
	// a Vector of folder names
	public void addFolderList(Vector list) {
		// Appends to what is listed, so repeated calls can show a folder twice.
		for (int i = 0; i < list.size(); i++)
			folders.add((String) list.elementAt(i));
	}

	//-------------------------------------------------------------------------------------------
	public void setFolder(String s) {
		folder.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public String getFolder() {
		return folder.getText();
	}
}

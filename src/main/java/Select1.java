/*
 * A wizard page of check boxes. Each box is stored under the caller's id so its state can be read
 * back by that id after the page is shown.
 */
import java.awt.Checkbox;
import java.awt.Frame;
import java.util.Hashtable;

/**
*  page of check boxes, each known by an id
*/
public class Select1 extends WizardDialog {

	private Hashtable items = new Hashtable();

	//-------------------------------------------------------------------------------------------
	public Select1(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(TEXT.get("Select1.windowTitle"));
	}

	//-------------------------------------------------------------------------------------------
	public void addItem(String id, String label, boolean state) {
		// A repeated id replaces the map entry, but the earlier check box stays on the page.
		items.put(id, addRow(new Checkbox(label, state), 0));
	}

	//-------------------------------------------------------------------------------------------
	public boolean getItemState(String id) {
		// An id that was never added gets null from the map and so throws a NullPointerException.
		return ((Checkbox) items.get(id)).getState();
	}
}

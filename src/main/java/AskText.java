import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.Hashtable;

/**
*  page that asks for lines of text, each with a label and an id
*/
public class AskText extends WizardDialog {

	private TextArea message = addText(3, 0);
	private Hashtable items = new Hashtable();	// id -> TextField

	//-------------------------------------------------------------------------------------------
	public AskText(Frame frame, boolean modal) {
		super(frame, modal);
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage(String s) {
		message.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	// adds a row: the label, then a field holding text
	public void addItem(String id, String label, String text) {
		Panel row = new Panel(new BorderLayout(8, 0));
		TextField field = new TextField(text, 40);
		row.add(new Label(label), BorderLayout.NORTH);
		row.add(field, BorderLayout.CENTER);
		addRow(row, 0);
		items.put(id, field);
	}

	//-------------------------------------------------------------------------------------------
	// the text of the row added under id
	public String getItem(String id) {
		return ((TextField) items.get(id)).getText();
	}
}

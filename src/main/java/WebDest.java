/*
 * Adds a second section to the Dest page, holding a heading label, a read-only message and a field
 * where the user types a folder name; the setters fill it and getFolder reads the name back.
 */
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

/**
*  page that asks for the web server directory and the name of the folder made in it
*/
public class WebDest extends Dest {

	/**
	 * Field initializers run after super(frame, modal) returns, so these three rows come below the
	 * rows the superclass constructor adds, in declaration order.
	 */
	protected Label borderPanel2 = (Label) addRow(new Label(""), 0);
	protected TextArea message3 = addText(1, 0);
	protected TextField folder = (TextField) addRow(new TextField(), 0);

	//-------------------------------------------------------------------------------------------
	public WebDest(Frame frame, boolean modal) {
		super(frame, modal);
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage3(String s) {
		message3.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public void setBorderPanel2(String s) {
		borderPanel2.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public void setTextField(String s) {
		folder.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	// the folder name typed in
	public String getFolder() {
		return folder.getText();
	}
}

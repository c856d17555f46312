/*
 * Shows a page with a short message above a longer text area; no title is set here, so the caller
 * sets one.
 */
import java.awt.Frame;
import java.awt.TextArea;

/**
*  page that shows a message above a longer text
*/
public class Information extends WizardDialog {

	private TextArea message1 = addText(2, 0);
	public TextArea textArea1 = addText(12, 1);

	//-------------------------------------------------------------------------------------------
	public Information(Frame frame, boolean modal) {
		super(frame, modal);
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage1(String s) {
		message1.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage2(String s) {
		// setMessage2 fills the longer text area, which is also public for callers that change it
		// directly.
		textArea1.setText(s);
	}
}

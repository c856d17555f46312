/*
 * Question box whose getResult gives "YES" or "NO".
 */
import java.awt.Frame;
import java.awt.TextArea;

/**
*  message box: a question answered with Yes or No
*/
public class YesNo extends WizardDialog {

	private TextArea message = addText(4, 0);

	//-------------------------------------------------------------------------------------------
	public YesNo(Frame frame, boolean modal) {
		super(frame, modal, "YES NO");
		// Closing the window answers NO rather than the default CANCEL; with no Back button,
		// setResult also hides the box.
		closeResult = "NO";
		setTitle(TEXT.get("YesNo.windowTitle"));
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage(String s) {
		message.setText(s);
	}
}

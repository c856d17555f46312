/*
 * A question box: the message goes in a four-row text area, and the dialog is built with the
 * buttons OK and CANCEL.
 */
import java.awt.Frame;
import java.awt.TextArea;

/**
*  message box: a question answered with OK or Cancel
*/
public class OkCancel extends WizardDialog {

	private TextArea message = addText(4, 0);

	//-------------------------------------------------------------------------------------------
	public OkCancel(Frame frame, boolean modal) {
		super(frame, modal, "OK CANCEL");
		// The closing result is set to CANCEL rather than left to the superclass.
		closeResult = "CANCEL";
		setTitle(TEXT.get("OkCancel.windowTitle"));
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage(String s) {
		message.setText(s);
	}
}

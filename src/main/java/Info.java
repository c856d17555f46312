/*
 * Shows a titled message box whose one choice is the "OK" passed to WizardDialog.
 */
import java.awt.Frame;
import java.awt.TextArea;

/**
*  message box: a message with an OK button
*/
public class Info extends WizardDialog {

	private TextArea message = addText(4, 0);

	//-------------------------------------------------------------------------------------------
	public Info(Frame frame, boolean modal) {
		super(frame, modal, "OK");
		// closeResult is set to that same "OK" text.
		closeResult = "OK";
		setTitle(TEXT.get("Info.windowTitle"));
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage(String s) {
		message.setText(s);
	}
}

/*
 * The final wizard page: a three-row message with a default text, followed by check boxes added
 * through Select1.
 */
import java.awt.Frame;
import java.awt.TextArea;

/**
*  last page: a message above the check boxes of Select1
*/
public class SetupComplete extends Select1 {

	/**
	 * Added while the fields are set, before any addItem call, so the message sits above the check
	 * boxes.
	 */
	private TextArea message = addText(3, 0);

	//-------------------------------------------------------------------------------------------
	public SetupComplete(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(TEXT.get("SetupComplete.windowTitle"));
		message.setText(TEXT.get("SetupComplete.message"));
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage(String s) {
		message.setText(s);
	}
}

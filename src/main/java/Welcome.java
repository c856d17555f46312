import java.awt.Frame;
import java.awt.TextArea;

/**
*  first page of a wizard: two messages; there is no page to go back to
*/
public class Welcome extends WizardDialog {

	private TextArea message1 = addText(5, 0);
	private TextArea message2 = addText(3, 0);

	//-------------------------------------------------------------------------------------------
	public Welcome(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(TEXT.get("Welcome.windowTitle"));
		back.setEnabled(false);
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage1(String s) {
		message1.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage2(String s) {
		message2.setText(s);
	}
}

/*
 * Shows a file's text in a scrolling text area below a one-line message on a wizard page.
 */
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
*  page that shows the license text of a file
*/
public class License extends WizardDialog {

	/**
	 * Both rows are added while the fields are set, before the constructor body runs. The message
	 * is protected so subclasses can change its text.
	 */
	protected Label message = (Label) addRow(new Label(TEXT.get("License.message")), 0);
	protected TextArea text = addText(16, 1);

	//-------------------------------------------------------------------------------------------
	public License(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(TEXT.get("License.windowTitle"));
	}

	//-------------------------------------------------------------------------------------------
	// a file that cannot be read shows no text
	public void setLicenseFile(String fileName) {
		// Lines are joined with '\n' whatever the file's own line endings, and any text read
		// before an error is still shown.
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			String line;
			while ((line = in.readLine()) != null)
				sb.append(line).append('\n');
			in.close();
		}
		catch (IOException e) {
			Jfile.log(fileName + ": " + e);
		}
		text.setText(sb.toString());
		// The caret goes back to the start so the text is shown from its first line.
		text.setCaretPosition(0);
	}
}

import java.awt.TextArea;
import java.io.OutputStream;
import java.io.PrintStream;

/**
*  a print stream whose output is appended to a text area
*/
public class WizardPrintStream extends PrintStream {

	//-------------------------------------------------------------------------------------------
	public WizardPrintStream(final TextArea textArea) {
		super(new OutputStream() {
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte b[], int off, int len) {
				textArea.append(new String(b, off, len));
			}
		}, true);
	}
}

import java.awt.Frame;

/**
*  page that shows the readme file, in the text display of License
*/
public class Readme extends License {

	//-------------------------------------------------------------------------------------------
	public Readme(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(TEXT.get("Readme.windowTitle"));
		message.setText(TEXT.get("Readme.message"));
	}

	//-------------------------------------------------------------------------------------------
	public void setReadmeFile(String fileName) {
		setLicenseFile(fileName);
	}
}

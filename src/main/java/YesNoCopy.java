import java.awt.Frame;
import java.awt.Label;
import java.util.Date;

/**
*  asks whether an existing file is replaced: YES, NO, YESALL or NOALL
*/
public class YesNoCopy extends WizardDialog {

	private Label message;
	private Label file1;
	private Label file2;
	private String date1 = "", date2 = "", size1 = "", size2 = "";

	//-------------------------------------------------------------------------------------------
	public YesNoCopy(Frame frame, boolean modal) {
		super(frame, modal, "YES YESALL NO NOALL");
		closeResult = "NO";
		setTitle(TEXT.get("YesNoCopy.windowTitle"));
		addRow(new Label(TEXT.get("YesNoCopy.message")), 0);
		message = (Label) addRow(new Label(), 0);
		file1 = (Label) addRow(new Label(), 0);
		file2 = (Label) addRow(new Label(), 0);
	}

	//-------------------------------------------------------------------------------------------
	// the name of the existing file
	public void setMessage(String s) {
		message.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	// date and size of the existing file (1) and of the new one (2)
	public void setDate1(Date date) {
		date1 = date.toString();
		update();
	}

	public void setDate2(Date date) {
		date2 = date.toString();
		update();
	}

	public void setSize1(String size) {
		size1 = size;
		update();
	}

	public void setSize2(String size) {
		size2 = size;
		update();
	}

	private void update() {
		file1.setText(TEXT.get("YesNoCopy.existing") + " " + date1 + "  " + size1);
		file2.setText(TEXT.get("YesNoCopy.new") + " " + date2 + "  " + size2);
	}
}

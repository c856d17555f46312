/*
 * Builds four hidden rows, each with a label, a text field and a browse button, and shows a row
 * only when setItemText fills it. A browse button opens a file dialog for its own row, filtered by
 * the mask and starting in the set directory. The chosen path is written into that row's field.
 * The fields and buttons are public, so callers can read or change them directly.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;

/**
*  page that asks for up to four file names; each row has a button that browses for the file.
*  Rows whose text is not set stay hidden.
*/
public class SelectFile extends WizardDialog {

	static final int ROWS = 4;

	public TextField[] textField = new TextField[ROWS];
	public Button[] browseButton = new Button[ROWS];

	private TextArea message = addText(3, 0);
	private Panel[] row = new Panel[ROWS];
	private Label[] label = new Label[ROWS];
	private String mask = "*.*";
	private String directory = null;

	//-------------------------------------------------------------------------------------------
	public SelectFile(Frame frame, boolean modal) {
		super(frame, modal);
		for (int i = 0; i < ROWS; i++) {
			// The loop index is copied to a final variable so each listener browses its own row.
			final int n = i;
			row[i] = new Panel(new BorderLayout(8, 0));
			label[i] = new Label("");
			textField[i] = new TextField("", 40);
			browseButton[i] = new Button("Browse...");
			browseButton[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					browse(n);
				}
			});
			row[i].add(label[i], BorderLayout.NORTH);
			row[i].add(textField[i], BorderLayout.CENTER);
			row[i].add(browseButton[i], BorderLayout.EAST);
			row[i].setVisible(false);
			addRow(row[i], 0);
		}
	}

	//-------------------------------------------------------------------------------------------
	// "*.proj": the files the browse dialog shows
	public void setMask(String s) {
		mask = s;
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage(String s) {
		message.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	// the directory the browse dialog starts in
	public void setDirectory(String s) {
		directory = s;
	}

	//-------------------------------------------------------------------------------------------
	// sets and shows row i
	public void setItemText(int i, String labelText, String text) {
		// i must be 0 to 3, and a null text is shown as empty.
		label[i].setText(labelText);
		textField[i].setText(text == null ? "" : text);
		row[i].setVisible(true);
	}

	//-------------------------------------------------------------------------------------------
	public String getItemText(int i) {
		return textField[i].getText();
	}

	//-------------------------------------------------------------------------------------------
	// lets the user pick the file of row i
	private void browse(int i) {
		FileDialog fd = new FileDialog((Frame) getOwner(), label[i].getText(), FileDialog.LOAD);
		// The filter keeps the part of the mask after its first '*'. "*.proj" gives ".proj", while
		// "*.*" gives ".*", which accepts every file. A mask with no '*' is kept whole, because
		// indexOf returns -1 and substring starts at 0.
		final String end = mask.substring(mask.indexOf('*') + 1);
		fd.setFilenameFilter(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return end.equals(".*") || name.endsWith(end);
			}
		});
		if (directory != null)
			fd.setDirectory(directory);
		fd.setFile(mask);
		fd.setVisible(true);
		// getFile is null when the user cancels, which leaves the field as it was. Otherwise the
		// dialog's directory and file name are joined as returned.
		if (fd.getFile() != null)
			textField[i].setText(fd.getDirectory() + fd.getFile());
	}
}

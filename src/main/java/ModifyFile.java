/*
 * Loads a whole file into a string in the constructor and replaces text in memory. The string goes
 * back to disk only when writeFile is called. ISO-8859-1 maps each byte to one char and back, so
 * bytes outside the replaced text keep their values.
 */
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/**
*  reads a text file, replaces text in it and writes it back
*/
public class ModifyFile {

	private String fileName;
	private String text = "";

	//-------------------------------------------------------------------------------------------
	public ModifyFile(String fileName) {
		this.fileName = fileName;
		try {
			RandomAccessFile in = new RandomAccessFile(fileName, "r");
			byte b[] = new byte[(int) in.length()];
			in.readFully(b);
			in.close();
			text = new String(b, "ISO-8859-1");
		}
		catch (Exception e) {
			System.out.println("Error reading " + fileName);
		}
	}

	//-------------------------------------------------------------------------------------------
	// replaces every occurrence of oldText
	public void replaceAllText(String oldText, String newText) {
		int i = text.indexOf(oldText);
		while (i > -1) {
			text = text.substring(0, i) + newText + text.substring(i + oldText.length());
			// The search resumes after the inserted text, so a newText that contains oldText does
			// not loop. For example, replacing "a" with "aa" in "ab" gives "aab", and the next
			// search starts at index 2.
			i = text.indexOf(oldText, i + newText.length());
		}
	}

	//-------------------------------------------------------------------------------------------
	public void writeFile() {
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			out.write(text.getBytes("ISO-8859-1"));
			out.close();
		}
		catch (Exception e) {
			System.out.println("Error writing " + fileName);
		}
	}
}

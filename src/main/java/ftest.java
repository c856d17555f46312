import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Prints the OS name and version reported by JInstall, then checks and reads a fixed network share
 * path.
 */
public class ftest {
 
    public static void main(String Args[]) {
	
	int y = 99;

	for (int i = 0; i < Args.length; i++) {
	    int x = Args[i].charAt(0) - '0';
	}
	
	System.out.println("os name = " + JInstall.getOS());
	System.out.println("os ver = " + JInstall.getOSVersion());
	
	String Dir1="\\\\fileserver.example\\share\\users.txt";
	
	File f = new File(Dir1);

	System.out.println("File " + Dir1 + " exists = " + f.exists());

	System.out.println("Contents = " + readAsciiFile(Dir1));

    }

    /**
     * Reads the whole file as ISO-8859-1, one char per byte. On an IOException it prints a message
     * and returns whatever was read up to that point.
     */
    public static String readAsciiFile(String fn) {
	
	StringBuffer s = new StringBuffer();
	FileInputStream aFile = null;
	
	try {
	    aFile = new FileInputStream(fn);
	    InputStreamReader eFile = new InputStreamReader(aFile, "8859_1");
	    BufferedReader jFile = new BufferedReader(eFile);
	    
	    int c;
	    
	    while ((c = jFile.read()) > -1) {
		s.append((char) c);
	    }
	    aFile.close();
	} catch (IOException e) {
	    System.out.println("Jfile.readError " + fn);
	    try {
		if (aFile != null) {
		    aFile.close();
		}
	    } catch (IOException e2) {
	    }
	}
	return s.toString();
    }
}

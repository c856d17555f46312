/*
 * Prints the operating system name and version reported by JInstall, then checks whether a fixed
 * network share file exists and prints its contents. readAsciiFile returns the whole file decoded
 * as ISO-8859-1, one char per byte.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ftest {
 
    public static void main(String Args[]) {
	
	for (int i = 0; i < Args.length; i++) {
	    int x = Args[i].charAt(0) - '0';
	}
	
	System.out.println("os name = " + JInstall.getOS());
	System.out.println("os ver = " + JInstall.getOSVersion());
	
	String sharePath="\\\\fileserver.example\\share\\users.txt";
	
	File f = new File(sharePath);

	System.out.println("File " + sharePath + " exists = " + f.exists());

	System.out.println("Contents = " + readAsciiFile(sharePath));

    }

    /**
     * On an IOException it prints a message, closes the stream if it was opened and returns what
     * was read so far. That is empty when the open itself failed.
     */
    public static String readAsciiFile(String fn) {
	
	StringBuffer s = new StringBuffer();
	FileInputStream fileIn = null;
	
	try {
	    fileIn = new FileInputStream(fn);
	    InputStreamReader reader = new InputStreamReader(fileIn, "8859_1");
	    BufferedReader bufferedReader = new BufferedReader(reader);
	    
	    int c;
	    
	    while ((c = bufferedReader.read()) > -1) {
		s.append((char) c);
	    }
	    fileIn.close();
	} catch (IOException e) {
	    System.out.println("Jfile.readError " + fn);
	    try {
		if (fileIn != null) {
		    fileIn.close();
		}
	    } catch (IOException e2) {
	    }
	}
	return s.toString();
    }
}

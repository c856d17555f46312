import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import com.ibm.jos.lap.LAPFacade;
import com.ibm.jos.lap.LAPManager;

/**
 * Example: shows the license agreement found in laPath (LA_en) and prints the
 * status the user chose. Accepting writes status.dat and the license text into
 * statusPath.
 * Usage: java LAPExample laPath statusPath
 */
public class LAPExample {

public static void main(String args[]) {
	new File(args[1]).mkdirs();
	LAPManager manager = new LAPManager() {
		public void statusChanged(int status) {
			System.out.println("Status: " + status);
			System.exit(0);
		}
	};
	LAPFacade lap = new LAPFacade(manager, args[0], null, args[1]);
	Frame frame = new Frame(lap.getLAPTitle());
	frame.add(lap.getLAPPanel());
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
	});
	frame.pack();
	frame.setVisible(true);
}
}

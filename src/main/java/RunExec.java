import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
*  runs a command and prints its output and errors to System.out
*/
public class RunExec {

	private int timeout = 0;	// ms to wait for the command, 0 = until it ends

	//-------------------------------------------------------------------------------------------
	public void setTimeout(int ms) {
		timeout = ms;
	}

	//-------------------------------------------------------------------------------------------
	// runs the command and waits for it (at most the timeout when one is set)
	public void execPrint(String command) {
		try {
			Process p = Runtime.getRuntime().exec(command);
			p.getOutputStream().close();
			Thread out = print(p.getInputStream());
			Thread err = print(p.getErrorStream());
			if (timeout > 0) {
				if (!p.waitFor(timeout, TimeUnit.MILLISECONDS))
					p.destroy();
			}
			else
				p.waitFor();
			out.join(1000);
			err.join(1000);
		}
		catch (Exception e) {
			System.out.println("Error running " + command + ": " + e.getMessage());
		}
	}

	//-------------------------------------------------------------------------------------------
	// copies a stream to System.out on its own thread
	private Thread print(final InputStream in) {
		Thread t = new Thread() {
			public void run() {
				byte b[] = new byte[1024];
				int n;
				try {
					while ((n = in.read(b)) != -1)
						System.out.print(new String(b, 0, n));
				}
				catch (Exception e) {}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}
}

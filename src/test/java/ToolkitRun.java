import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.tools.ToolProvider;

/**
*  Test helper: runs a toolkit program in a child JVM, as a user runs it from a directory, and
*  reads, writes and compiles the files the tests use.
*/
public class ToolkitRun {

	/**
	*  The toolkit directory: the one holding the compiled classes.
	*/
	static File toolkit() throws Exception {
		return new File(addclass.class.getProtectionDomain().getCodeSource().getLocation().toURI());
	}

	/**
	*  Runs "java -cp classPath args..." in dir and returns its output.
	*/
	static String run(File dir, String classPath, String args[]) throws Exception {
		Vector cmd = new Vector();
		cmd.addElement(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.addElement("-cp");
		cmd.addElement(classPath);
		for (int i = 0; i < args.length; i++) {
			cmd.addElement(args[i]);
		}
		String a[] = new String[cmd.size()];
		cmd.copyInto(a);
		Process p = new ProcessBuilder(a).directory(dir).redirectErrorStream(true).start();
		String out = new String(read(p.getInputStream()));
		p.waitFor();
		return out;
	}

	/**
	*  Compiles the public class name from source into dir.
	*/
	static void compile(File dir, String name, String source) throws Exception {
		File f = new File(dir, name + ".java");
		write(f, source.getBytes());
		ToolProvider.getSystemJavaCompiler().run(null, null, null, new String[] { "-d", dir.getPath(), f.getPath() });
		f.delete();
	}

	static byte[] read(File f) throws Exception {
		return read(new FileInputStream(f));
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte b[] = new byte[8192];
		int br;
		while ((br = in.read(b)) != -1) {
			bos.write(b, 0, br);
		}
		in.close();
		return bos.toByteArray();
	}

	static void write(File f, byte b[]) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(b);
		out.close();
	}
}

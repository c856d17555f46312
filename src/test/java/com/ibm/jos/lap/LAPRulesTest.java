/*
 * Checks the rules behind the panel, using LAPFacade objects built over temporary directories.
 * status.dat files are written there as "Status=<n>", and the tests check the status the facade
 * arrives at, what it writes back, and which license files it exports. Other tests cover the
 * license lookup: the fall-back language, a stream that returns a few bytes at a time, and the
 * export's code page when os.name is set to OS/2. Every status reported is collected in statuses.
 */
package com.ibm.jos.lap;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Locale;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The status rules and the license text lookup that the panel rests on.
 */
public class LAPRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The status values the facade reports, in order, through the anonymous LAPManager.
	 */
	final Vector statuses = new Vector();
	LAPManager manager = new LAPManager() {
		public void statusChanged(int status) {
			statuses.addElement(new Integer(status));
		}
	};

	/**
	 * Writes "Status=<value>" plus a newline with FileWriter's default charset, the same form
	 * LAPStatus reads back in these tests.
	 */
	static void writeStatus(File dir, String value) throws Exception {
		FileWriter w = new FileWriter(new File(dir, "status.dat"));
		w.write("Status=" + value + "\n");
		w.close();
	}

	@Test
	public void masterAcceptedIsCopiedAndLicenseExported() throws Exception {
		File la = tmp.newFolder("la"), master = tmp.newFolder("master"), status = tmp.newFolder("status");
		LAPFacadeTest.writeUnicode(la, "LA_en", "License\n");
		writeStatus(master, "9");
		writeStatus(status, "3");
		// A master of 9 against a status of 3 gives 9, which is also written to the status
		// directory, and English.txt is exported.
		assertEquals(9, new LAPFacade(manager, la.getPath(), master.getPath(), status.getPath()).getStatus());
		assertEquals(9, LAPStatus.getStatus(status.getPath()));
		assertTrue(new File(status, "English.txt").exists());
	}

	@Test
	public void higherOfMasterAndStatusWins() throws Exception {
		File la = tmp.newFolder("la"), master = tmp.newFolder("master"), status = tmp.newFolder("status");
		writeStatus(master, "5");
		writeStatus(status, "3");
		// With a master of 5 and a status of 3, the result is 5.
		assertEquals(5, new LAPFacade(manager, la.getPath(), master.getPath(), status.getPath()).getStatus());
	}

	@Test
	public void unreadableFilesCountAsUnavailable() throws Exception {
		File la = tmp.newFolder("la"), master = tmp.newFolder("master"), status = tmp.newFolder("status");
		writeStatus(status, "garbled");
		// A status.dat that doesn't hold a number gives 1, and the file is removed.
		assertEquals(1, new LAPFacade(manager, la.getPath(), master.getPath(), status.getPath()).getStatus());
		assertFalse(new File(status, "status.dat").exists());
	}

	@Test
	public void licenseFallsBackToDefaultLanguage() throws Exception {
		File la = tmp.newFolder("la");
		LAPFacadeTest.writeUnicode(la, "LA_en", "English text\n");
		LAPFacadeTest.writeUnicode(la, "LI_en", "Program info\n");
		LAPFacade facade = new LAPFacade(manager, la.getPath(), null, la.getPath());
		// No LA_de file exists, so the lookup falls back to LA_en. The first line is the English
		// text, and the last element comes from the LI_en file. This fall-back reports no status.
		String text[] = facade.getLicenseAgreement(Locale.GERMAN);
		assertEquals("English text", text[0]);
		assertEquals("Program info", text[text.length - 1]);
		assertEquals(0, statuses.size());

		// without the default language there is nothing to fall back to
		assertNull(new LAPFacade(manager, tmp.newFolder("none").getPath(), null, la.getPath())
						.getLicenseAgreement(Locale.GERMAN));
		// With no default-language file the result is null, and LA_INPUT_ERROR is the last status
		// reported.
		assertEquals(new Integer(LAPReturnCodes.LA_INPUT_ERROR), statuses.lastElement());
	}

	@Test
	public void licenseFromANetworkStreamIsReadToItsEnd() throws Exception {
		final File la = tmp.newFolder("la");
		LAPFacadeTest.writeUnicode(la, "LA_en", "First line\nSecond line\n");
		// like a network stream: a few bytes a read, and none reported waiting in between
		URLStreamHandler net = new URLStreamHandler() {
			protected URLConnection openConnection(URL u) throws IOException {
				// Any path asked for under net:/la/ is served from the la folder by its last path
				// name.
				final InputStream in = new FileInputStream(new File(la, new File(u.getPath()).getName()));
				return new URLConnection(u) {
					public void connect() {}
					public InputStream getInputStream() {
						return new FilterInputStream(in) {
							public int read(byte b[], int off, int len) throws IOException {
								return super.read(b, off, Math.min(len, 8));
							}
							public int available() {
								return 0;
							}
						};
					}
				};
			}
		};
		// Passing the handler to the URL constructor avoids registering a handler for the "net"
		// protocol in the JVM.
		String text[] = new LAPFacade(manager, new URL(null, "net:/la/", net)).getLicenseAgreement(Locale.ENGLISH);
		assertEquals(2, text.length);
		assertEquals("Second line", text[1]);
	}

	@Test
	public void exportOnOs2UsesThePcCodePage() throws Exception {
		File la = tmp.newFolder("la"), status = tmp.newFolder("status");
		LAPFacadeTest.writeUnicode(la, "LA_es", "Licencia de uso\n");
		String os = System.getProperty("os.name");
		// os.name is set to OS/2 only around writeLicense and put back in finally, so later tests
		// see the real value.
		System.setProperty("os.name", "OS/2");
		try {
			License.writeLicense(la.getPath(), status.getPath(), LAPConstants.ENCODING_BUNDLE_NAME);
		}
		finally {
			System.setProperty("os.name", os);
		}
		byte b[] = new byte[(int)new File(status, "Spanish.txt").length()];
		FileInputStream in = new FileInputStream(new File(status, "Spanish.txt"));
		in.read(b);
		in.close();
		// The exported Spanish.txt must decode as Cp850; trim drops the line end.
		assertEquals("Licencia de uso", new String(b, "Cp850").trim());
	}
}

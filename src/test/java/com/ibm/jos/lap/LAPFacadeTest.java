/*
 * Shows the license panel of a LAPFacade built over a temporary license directory, and works its
 * buttons by calling their listeners. Each status the facade passes on is recorded in statuses
 * through the anonymous LAPManager. A Decline press opens a modal confirmation, so answer() sends
 * the press to the event thread and polls for the dialog from the test thread. It then presses the
 * chosen answer on the event thread.
 */
package com.ibm.jos.lap;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Accepting and declining through the buttons of the real panel.
 */
public class LAPFacadeTest {

	/**
	 * Gives each test its own fresh folders, which are removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The status values in the order the facade reports them. Tests compare its toString, for
	 * example "[9]".
	 */
	final Vector statuses = new Vector();
	LAPManager manager = new LAPManager() {
		public void statusChanged(int status) {
			statuses.addElement(new Integer(status));
		}
	};

	/** Writes a license file in the encoding License reads. */
	static void writeUnicode(File dir, String name, String text) throws Exception {
		// Java's "Unicode" charset writes UTF-16 with a byte-order mark.
		OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), "Unicode");
		w.write(text);
		w.close();
	}

	static Component find(Container c, Class type, String label) {
		Component all[] = c.getComponents();
		for (int i = 0; i < all.length; i++) {
			// A label is read through a Button cast, so a non-null label works only when searching
			// for buttons.
			if (type.isInstance(all[i]) && (label == null || label.equals(((Button)all[i]).getLabel())))
				return all[i];
			if (all[i] instanceof Container) {
				Component found = find((Container)all[i], type, label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void press(Button b) {
		ActionListener l[] = b.getActionListeners();
		for (int i = 0; i < l.length; i++)
			l[i].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
	}

	@Test
	public void acceptWritesStatusAndExportsLicense() throws Exception {
		File la = tmp.newFolder("la"), status = tmp.newFolder("status");
		writeUnicode(la, "LA_en", "License line one\nLicense line two\n");
		LAPFacade facade = new LAPFacade(manager, la.getPath(), null, status.getPath());
		LAPPanel panel = facade.getLAPPanel();
		assertTrue(((TextArea)find(panel, TextArea.class, null)).getText().indexOf("License line two") >= 0);

		press((Button)find(panel, Button.class, facade.getText(LAPResources.ACCEPT)));
		// Accept reports exactly one status, 9. The same value is stored in the status directory,
		// and an English.txt is exported there.
		assertEquals("[9]", statuses.toString());
		assertEquals(9, LAPStatus.getStatus(status.getPath()));
		assertTrue(new File(status, "English.txt").length() > 0);
		assertEquals(9, facade.getStatus());
	}

	@Test
	public void declineAsksFirstAndWritesNoStatus() throws Exception {
		File la = tmp.newFolder("la"), status = tmp.newFolder("status");
		writeUnicode(la, "LA_en", "License\n");
		final LAPFacade facade = new LAPFacade(manager, la.getPath(), null, status.getPath());
		Frame frame = new Frame();
		frame.add(facade.getLAPPanel());
		try {
			// Answering no leaves no status. Answering yes then reports 3, writes no status.dat,
			// and getStatus gives 1.
			answer(facade, frame, "no");
			assertEquals(0, statuses.size());
			answer(facade, frame, "yes");
			assertEquals("[3]", statuses.toString());
			assertFalse(new File(status, "status.dat").exists());
			assertEquals(1, facade.getStatus());
		}
		finally {
			// The Frame is disposed even when an assertion fails, so no window is left open for
			// later tests.
			frame.dispose();
		}
	}

	@Test
	public void confirmDialogWithoutAMessageIsLaidOut() throws Exception {
		Frame frame = new Frame();
		ConfirmDialog dialog = new ConfirmDialog(frame, true);
		try {
			dialog.setButtonNames(ConfirmDialog.YES_COMMAND, null, null);
			dialog.pack();
			// The label must still get a width after pack, even though setButtonNames was called
			// with null for its last two arguments.
			assertTrue(dialog.textLabel.getSize().width > 0);
		}
		finally {
			frame.dispose();
		}
	}

	/** Presses Decline (its confirmation is modal, so on the event thread) and answers it. */
	private void answer(final LAPFacade facade, Frame frame, String command) throws Exception {
		final Button decline = (Button)find(frame, Button.class, facade.getText(LAPResources.DECLINE));
		// The press goes through invokeLater because a modal dialog blocks the thread that opens
		// it; the test thread must stay free to find and answer it.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				press(decline);
			}
		});
		ConfirmDialog dialog = null;
		// Waits at most 100 × 100 ms = 10 s for the showing ConfirmDialog.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Window w[] = Window.getWindows();
			for (int j = 0; j < w.length; j++)
				if (w[j] instanceof ConfirmDialog && w[j].isShowing())
					dialog = (ConfirmDialog)w[j];
			if (dialog == null)
				Thread.sleep(100);
		}
		assertNotNull("no confirmation", dialog);
		final Button b = command.equals("yes") ? dialog.yesButton : dialog.noButton;
		// invokeAndWait returns only after the answer has been handled on the event thread, so the
		// dialog must already be hidden when checked.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				press(b);
			}
		});
		assertFalse(dialog.isShowing());
	}
}

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**
*  base of the wizard dialogs: the rows of the page above a row of buttons
*/
public class WizardDialog extends Dialog implements ActionListener {

	public Button back, next, cancel;

	protected Panel page = new Panel(new GridBagLayout());			// the rows, top down
	protected Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
	protected String closeResult = "CANCEL";	// the result when the window is closed
	private String result = null;

	//-------------------------------------------------------------------------------------------
	public WizardDialog(Frame frame, boolean modal) {
		this(frame, modal, "BACK NEXT CANCEL");
	}

	//-------------------------------------------------------------------------------------------
	// results names the buttons, left to right; a button's label is TEXT "WizardDialog.<result>"
	protected WizardDialog(Frame frame, boolean modal, String results) {
		super(frame, modal);
		setLayout(new BorderLayout());
		add(page, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		StringTokenizer st = new StringTokenizer(results);
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			Button b = new Button(TEXT.get("WizardDialog." + s));
			b.setActionCommand(s);
			b.addActionListener(this);
			buttonPanel.add(b);
			if (s.equals("BACK"))
				back = b;
			else if (s.equals("NEXT"))
				next = b;
			else if (s.equals("CANCEL"))
				cancel = b;
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setResult(closeResult);
			}
		});
	}

	//-------------------------------------------------------------------------------------------
	// adds a row below the others; the rows with weight share the height left over
	protected Component addRow(Component c, double weighty) {
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1;
		gc.weighty = weighty;
		gc.insets = new Insets(4, 8, 4, 8);
		page.add(c, gc);
		return c;
	}

	//-------------------------------------------------------------------------------------------
	// a read-only text row that wraps its words; one with weight scrolls
	protected TextArea addText(int rows, double weighty) {
		TextArea t = new TextArea("", rows, 64, (weighty > 0) ? TextArea.SCROLLBARS_VERTICAL_ONLY
																 : TextArea.SCROLLBARS_NONE);
		t.setEditable(false);
		addRow(t, weighty);
		return t;
	}

	//-------------------------------------------------------------------------------------------
	public void pack() {
		super.pack();
		setLocationRelativeTo(getOwner());
	}

	//-------------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		setResult(e.getActionCommand());
	}

	//-------------------------------------------------------------------------------------------
	// sets the result and wakes getResult. A message box (no Back button) closes itself; a page
	// stays until the wizard shows the next one.
	public void setResult(String result) {
		synchronized (this) {
			this.result = result;
			notifyAll();
		}
		if (back == null)
			setVisible(false);
	}

	//-------------------------------------------------------------------------------------------
	// waits until a button is pressed
	public synchronized String getResult() {
		while (result == null) {
			try {
				wait();
			}
			catch (InterruptedException e) {
				return "CANCEL";
			}
		}
		return result;
	}
}

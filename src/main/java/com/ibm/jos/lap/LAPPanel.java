package com.ibm.jos.lap;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

/**
 * The panel showing the license agreement with its heading and the accept, decline
 * and print buttons. A multi-language license gets one more button that switches to
 * the next language.
 */
public class LAPPanel extends Panel {

	private LicenseAcceptanceProcess lap;
	private Font font;

	private TextLabel heading;
	private TextArea licenseArea;
	private InsetsPanel buttonPanel;
	private Button acceptButton;
	private Button declineButton;
	private Button printButton;
	private Button languageButton;

public LAPPanel(LicenseAcceptanceProcess lap) {
	super(new BorderLayout());
	this.lap = lap;
	setBackground(LAPConstants.LAP_COLOR);
	setPreferredSize(new Dimension(LAPConstants.LAP_WIDTH, LAPConstants.LAP_HEIGHT));

	heading = new TextLabel();
	heading.setInsets(10, 10, 5, 10);
	add(heading, BorderLayout.NORTH);

	licenseArea = new TextArea("", 10, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
	licenseArea.setEditable(false);
	InsetsPanel textPanel = new InsetsPanel(5, 10, 5, 10);
	textPanel.setLayout(new BorderLayout());
	textPanel.add(licenseArea, BorderLayout.CENTER);
	add(textPanel, BorderLayout.CENTER);

	buttonPanel = new InsetsPanel(0, 10, 5, 10);
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
	acceptButton = new Button();
	acceptButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			LAPPanel.this.lap.setStatus(LAPReturnCodes.ACCEPTED);
		}
	});
	buttonPanel.add(acceptButton);
	declineButton = new Button();
	declineButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			confirmDecline();
		}
	});
	buttonPanel.add(declineButton);
	printButton = new Button();
	printButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			LAPPanel.this.lap.printLicense(font);
		}
	});
	buttonPanel.add(printButton);
	if (lap.isMultiLanguage()) {
		languageButton = new Button();
		languageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Locale locale = LAPPanel.this.lap.nextLocale();
				LAPPanel.this.lap.getLAPResources().setLocale(locale);
				setTexts();
			}
		});
		buttonPanel.add(languageButton);
	}
	add(buttonPanel, BorderLayout.SOUTH);

	setTexts();
}
/**
 * Asks whether the user really declines. Only yes declines; no or closing the
 * dialog goes back to the panel.
 */
private void confirmDecline() {
	LAPResources res = lap.getLAPResources();
	Component c = this;
	while (c != null && !(c instanceof Frame))
		c = c.getParent();
	Frame frame = (c != null) ? (Frame)c : new Frame();

	final ConfirmDialog dialog = new ConfirmDialog(frame, res.getText(LAPResources.TITLE), true);
	dialog.setBackground(LAPConstants.LAP_COLOR);
	dialog.setFont(font);
	dialog.setContentInsets(new Insets(10, 10, 10, 10));
	dialog.setMessage(res.getMessage(LAPResources.CONFIRM_MESSAGE));
	dialog.setButtonNames(ConfirmDialog.YES_COMMAND, ConfirmDialog.NO_COMMAND, null);
	dialog.setButtonLabels(res.getText(LAPResources.YES), res.getText(LAPResources.NO), null);
	dialog.setDefaultFocus(ConfirmDialog.NO_COMMAND);
	dialog.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
			if (ConfirmDialog.YES_COMMAND.equals(e.getActionCommand()))
				lap.setStatus(LAPReturnCodes.DECLINED);
		}
	});
	dialog.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			dialog.dispose();
		}
	});
	dialog.setSize(LAPConstants.MESSAGE_WIDTH, LAPConstants.MESSAGE_HEIGHT);
	if (frame.isShowing()) {
		Point p = frame.getLocationOnScreen();
		Dimension d = frame.getSize();
		dialog.setLocation(p.x + (d.width - LAPConstants.MESSAGE_WIDTH) / 2,
											p.y + (d.height - LAPConstants.MESSAGE_HEIGHT) / 2);
	}
	dialog.setVisible(true);
}
/**
 * The heading knows its height only after it got its width, so a second pass lays it
 * out at that height.
 */
public void doLayout() {
	super.doLayout();
	super.doLayout();
}
/**
 * Applet mode: the license is not printed from the panel.
 */
public void setAsApplet() {
	buttonPanel.remove(printButton);
}
/**
 * Sets all texts, the license, the font and the locale (the heading breaks its lines
 * by it) in the current language of the resources.
 */
private void setTexts() {
	LAPResources res = lap.getLAPResources();
	font = new Font(LAPConstants.FONT_NAME, LAPConstants.FONT_STYLE, res.getFontSize());
	setFont(font);
	setLocale(res.getLocale());
	heading.setText(res.getText(LAPResources.HEADING));
	acceptButton.setLabel(res.getText(LAPResources.ACCEPT));
	declineButton.setLabel(res.getText(LAPResources.DECLINE));
	printButton.setLabel(res.getText(LAPResources.PRINT));
	if (languageButton != null)
		languageButton.setLabel(lap.getNextLocale()
							.getDisplayLanguage(SupportedLanguages.DEFAULT_LANGUAGE));

	// getLicenseAgreement has reported the error to the manager when it gives null
	String lines[] = lap.getLicenseAgreement();
	StringBuffer text = new StringBuffer();
	for (int i = 0; lines != null && i < lines.length; i++)
		text.append(lines[i]).append('\n');
	licenseArea.setText(text.toString());
	licenseArea.setCaretPosition(0);

	invalidate();
	validate();
}
}

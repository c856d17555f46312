/*
 * Builds an AWT dialog that shows a message above a row of up to three buttons and lets callers
 * attach listeners to those buttons. Every constructor calls initialize, which puts a text label
 * in the centre and an empty button panel at the bottom. The buttons exist only after
 * setButtonNames creates them. setActionCommand, setButtonLabels, setDefaultFocus,
 * addActionListener and addKeyListener touch only buttons that already exist, so they must come
 * after setButtonNames. A window listener moves keyboard focus to the default button whenever the
 * dialog is activated.
 */
package com.ibm.jos.lap;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ConfirmDialog extends Dialog {

	Frame parent;
	String message[];

	public static final String YES_COMMAND = "yes";
	public static final String NO_COMMAND = "no";
	public static final String CANCEL_COMMAND = "cancel";

	Button yesButton;
	Button noButton;
	Button cancelButton;
	/**
	 * The button that gets focus on activation. setButtonNames sets it to the first button it
	 * creates, checked in yes, no, cancel order, and setDefaultFocus can change it afterwards.
	 */
	Button focusButton;
	TextLabel textLabel;
	Panel controlPanel;
	InsetsPanel contentPanel;

	private static final String copyright_notice = "Licensed Materials - Property of Northwind Systems (c) Copyright Northwind Systems. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

	public ConfirmDialog(Frame f) {
		super(f);
		initialize();
	}
	public ConfirmDialog(Frame f, String title) {
		super(f, title);
		initialize();
	}
	public ConfirmDialog(Frame f, String title, boolean isModal) {
		super(f, title, isModal);
		initialize();
	}
	public ConfirmDialog(Frame f, boolean isModal) {
		super(f, isModal);
		initialize();
	}
	/**
	 * Attaches the listener to each button present now; buttons created later by setButtonNames do
	 * not receive it.
	 */
	public void addActionListener( ActionListener a ) {
		if (yesButton != null)
			yesButton.addActionListener(a);
		if (noButton != null)
			noButton.addActionListener(a);
		if (cancelButton != null)
			cancelButton.addActionListener(a);
	}
	/**
	 * Overrides the component method so that key events are heard on each existing button instead
	 * of on the dialog itself; buttons created later get no listener.
	 */
	public void addKeyListener( KeyListener k ) {
		 if (yesButton != null) 
		 	yesButton.addKeyListener(k);
		 if (noButton != null) 
		 	noButton.addKeyListener(k);
		 if (cancelButton != null) 
		 	cancelButton.addKeyListener(k);
	}
	private void initialize() {
		textLabel = new TextLabel();
		controlPanel = new Panel();
		contentPanel = new InsetsPanel();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(textLabel, BorderLayout.CENTER);
		contentPanel.add(controlPanel, BorderLayout.SOUTH);
		add(contentPanel);
		// Focus is requested again on every activation, so the default button regains focus each
		// time the dialog comes to the front; nothing happens if no button was created.
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				if (focusButton != null)
					focusButton.requestFocus();
			}
		});
	}
	public void setActionCommand(String yesCommand,
															 String noCommand,
															 String cancelCommand) {
		if (yesButton != null)
			yesButton.setActionCommand(yesCommand);
		if (noButton != null)
			noButton.setActionCommand(noCommand);
		if (cancelButton != null)
			cancelButton.setActionCommand(cancelCommand);
	}
	public void setButtonLabels(String yesLabel,
															String noLabel,
															String cancelLabel) {
		if (yesButton != null)
			yesButton.setLabel(yesLabel);
		if (noButton != null)
			noButton.setLabel(noLabel);
		if (cancelButton != null)
			cancelButton.setLabel(cancelLabel);
	}
	/**
	 * A null name skips that button. Otherwise it creates a button labelled and named with the
	 * name and appends it to the panel, so the order is yes, no, cancel. Yes and no use their
	 * names as action commands, while cancel always uses CANCEL_COMMAND. Example: ("Yes", null,
	 * "Cancel") makes two buttons with commands "Yes" and "cancel", and focus goes to Yes. A
	 * second call appends more buttons rather than replacing the first ones.
	 */
	public void setButtonNames(String yesName,
														 String noName,
														 String cancelName) {
		if (yesName != null) {
			yesButton = new Button(yesName);
			yesButton.setName(yesName);
			yesButton.setActionCommand(yesName);
			controlPanel.add(yesButton);
			if (focusButton == null)
				focusButton = yesButton;  //Default
		}
		if (noName != null) {
			noButton = new Button(noName);
			noButton.setName(noName);
			noButton.setActionCommand(noName);
			controlPanel.add(noButton);
			noButton.setName(noName);
			if (focusButton == null)
				focusButton = noButton;  //Default
		}
		if (cancelName != null) {
			cancelButton = new Button(cancelName);
			cancelButton.setName(cancelName);
			cancelButton.setActionCommand(CANCEL_COMMAND);
			controlPanel.add(cancelButton);
			if (focusButton == null)
				focusButton = cancelButton;  //Default
		}
	}
	/**
	 * AWT containers read margins through getInsets, so the new insets shape the content on the
	 * next layout.
	 */
	public void setContentInsets(Insets i) {
		contentPanel.setInsets(i);
	}
	/**
	 * Compares the label with the names given to setButtonNames. If nothing matches, focus is
	 * unchanged. If several buttons share a name, the last match in yes, no, cancel order wins. A
	 * null label throws as soon as any button exists.
	 */
	public void setDefaultFocus(String label) {
		if (yesButton != null) {
			if (label.equals(yesButton.getName()))
				focusButton = yesButton;
		}
		if (noButton != null) {
			if (label.equals(noButton.getName()))
				focusButton = noButton;
		}
		if (cancelButton != null) {
			if (label.equals(cancelButton.getName()))
				focusButton = cancelButton;
		}
	}
	/**
	 * Keeps the caller's array by reference and passes it to the label for display.
	 */
	public void setMessage(String m[]) {
		message = m;
		if (textLabel == null)
			textLabel = new TextLabel(message);
		else
			textLabel.setText(message);
	}
	/**
	 * Wraps a single string as a one-line message array.
	 */
	public void setMessage(String s) {
		String a[] = new String[1];
		a[0] = s;
		setMessage(a);
	}
}

/*
 * Provides a panel that lays out its children again each time its bounds are set, so the children
 * fit the new size at once instead of waiting for the next validation.
 */
package com.ibm.jos.lap;

import java.awt.LayoutManager;
import java.awt.Panel;

public class LayoutPanel extends Panel {

	private static final String copyright_notice = "Licensed Materials - Property of Northwind Systems (c) Copyright Northwind Systems. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
	
public LayoutPanel() {
	super();
}
public LayoutPanel(LayoutManager layout) {
	super(layout);
}
public void setBounds(int x, int y, int width, int height) {
	super.setBounds(x, y, width, height);
	// Runs after super.setBounds so the layout manager sees the updated size.
	this.doLayout();
}
}

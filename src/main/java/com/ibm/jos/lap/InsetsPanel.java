/*
 * Provides a panel whose margins come from a settable Insets value instead of the default, and
 * which can draw white lines one pixel inside any of its four edges. Layout managers read
 * getInsets, so changing the insets moves the children on the next layout. setBorderLine chooses
 * the edges that paint draws.
 */
package com.ibm.jos.lap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class InsetsPanel extends Panel {

	private Insets insets = new Insets(0, 0, 0, 0);

	private boolean northLine;
	private boolean westLine;
	private boolean southLine;
	private boolean eastLine;
	private boolean borderLine;

	private static final String copyright_notice = "Licensed Materials - Property of Northwind Systems (c) Copyright Northwind Systems. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

public InsetsPanel() {
	super();
}
public InsetsPanel(int top, int left, int bottom, int right) {
	super();
	insets = new Insets(top, left, bottom, right);
}
public Insets getInsets() {
	return insets;
}
/**
 * Each line sits one pixel inside the edge. For a 100x50 panel the south line runs from (1,48) to
 * (98,48). The caller's colour is restored afterwards so later painting is unaffected.
 */
public void paint(Graphics g) {
	if (borderLine) {
		Color c = g.getColor();
		Dimension d = getSize();
		g.setColor(Color.white);
		if (northLine)
			g.drawLine(1, 1, d.width-2, 1);
		if (southLine)
			g.drawLine(1, d.height-2, d.width-2, d.height-2);
		if (westLine)
			g.drawLine(1, 1, 1, d.height-2);
		if (eastLine)
			g.drawLine(d.width-2, 1, d.width-2, d.height-2);
		g.setColor(c);
	}
}
public void setBorderLine(boolean north,
													boolean west,
													boolean south,
													boolean east) {
	northLine = north;
	westLine = west;
	southLine = south;
	eastLine = east;
	// The combined flag lets paint skip all drawing when no edge is selected.
	borderLine = north || west || south || east;
}
public void setInsets(int top, int left, int bottom, int right) {
	insets = new Insets(top, left, bottom, right);
}
/**
 * Stores the given object itself, so later changes the caller makes to it also change these
 * margins.
 */
public void setInsets(Insets i) {
	insets = i;
}
}

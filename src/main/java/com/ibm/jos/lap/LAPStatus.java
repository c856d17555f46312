/*
 * Persists the acceptance outcome in a status.dat properties file inside a given directory.
 * putStatus writes only ACCEPTED, BYPASSED and DECLINED through putValue. putValue loads any
 * existing properties, sets one key and rewrites the whole file, so other keys survive. getStatus
 * reads the Status property back as an int. When that value is missing or not a number, it deletes
 * the file and returns UNAVAILABLE. All members are static and the private constructor prevents
 * instances.
 */
package com.ibm.jos.lap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * This class manages the "status" file which records LA register
 * status information.
 */
class LAPStatus {
	
	private static final String copyright_notice = "Licensed Materials - Property of Northwind Systems (c) Copyright Northwind Systems. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
	
private LAPStatus() {}
/**
 * Copies the status file in 512-character chunks into the target directory, replacing any status
 * file there; read returns -1 at end of file, which ends the loop.
 */
public static void copyStatus(String from, String to)
																		throws FileNotFoundException, IOException	{

	FileReader fR = new FileReader(new StringBuffer(from).append(File.separator)
																					.append(LAPConstants.STATUS_FILE_NAME).toString());
	OutputStreamWriter oSW = new FileWriter(new StringBuffer(to).append(File.separator)
																					.append(LAPConstants.STATUS_FILE_NAME).toString());

	char chars[] = new char[512];
	int i = 0;
	while ((i = fR.read(chars)) >= 0)
		oSW.write(chars, 0, i);

	oSW.close();
	fR.close();
	return;
}
/**
 * Returns false when the file is absent or could not be removed.
 */
public static boolean deleteStatus(String sPath)
																		throws SecurityException {
	File file = new File(new StringBuffer(sPath).append(File.separator)
																		.append(LAPConstants.STATUS_FILE_NAME).toString());
	return file.delete();
}
/**
 * For example, Status=9 returns 9, while Status=abc or no Status key deletes the file and returns
 * 1. A missing file is different: getValue throws FileNotFoundException, which propagates instead
 * of producing UNAVAILABLE.
 */
public static int getStatus(String sPath)
																		throws IOException {
	String value = getValue(sPath, LAPConstants.STATUS_PROPERTY);
	try {
		if (value != null)
			return Integer.parseInt(value);
	} catch (NumberFormatException nFX) {
		// can happen
	}
	// Ignores whether deletion succeeded; either way the caller receives UNAVAILABLE.
	deleteStatus(sPath);
	return LAPReturnCodes.UNAVAILABLE;
}
private static String getValue(String sPath, String key)
																		throws IOException {
	Properties props = new Properties();
	FileInputStream inStrm = new FileInputStream(new StringBuffer(sPath)
												.append(File.separator)
												.append(LAPConstants.STATUS_FILE_NAME)
												.toString());
	props.load(inStrm);
	String result = props.getProperty(key);
	inStrm.close();
	return result;
}
/**
 * Codes other than the three cases write nothing.
 */
public static void putStatus(String sPath, int status)
																		throws IOException {
	switch (status) {
		case LAPReturnCodes.ACCEPTED:
			writeAccept(sPath);
			break;
			
		case LAPReturnCodes.BYPASSED:
			writeBypass(sPath);
			break;
			
		case LAPReturnCodes.DECLINED:
			writeDecline(sPath);
			break;
	}
	return;
}
/**
 * A missing file starts from empty properties, so the first write creates the file with only this
 * key.
 */
private static void putValue(String sPath, String key, String value)
																		throws IOException {
	Properties props = new Properties();
	try {
		FileInputStream inStrm = new FileInputStream(new StringBuffer(sPath)
												.append(File.separator)
												.append(LAPConstants.STATUS_FILE_NAME)
												.toString());
		props.load(inStrm);
		inStrm.close();
	} catch (FileNotFoundException fNFX) {
		//can happen if does not exist
	}
	props.put(key, value);
	FileOutputStream outStrm = new FileOutputStream(new StringBuffer(sPath)
					.append(File.separator)
					.append(LAPConstants.STATUS_FILE_NAME)
					.toString());
	props.save(outStrm, null);
	outStrm.close();
	return;
}
private static void writeAccept(String sPath)
																	throws IOException {
	putValue(sPath, LAPConstants.STATUS_PROPERTY,
															Integer.toString(LAPReturnCodes.ACCEPTED));
	return;
}
private static void writeBypass(String sPath)
																	throws IOException {
	putValue(sPath, LAPConstants.STATUS_PROPERTY,
															Integer.toString(LAPReturnCodes.BYPASSED));
	return;
}
private static void writeDecline(String sPath)
																	throws IOException {
	putValue(sPath, LAPConstants.STATUS_PROPERTY,
															Integer.toString(LAPReturnCodes.DECLINED));
	return;
}

}

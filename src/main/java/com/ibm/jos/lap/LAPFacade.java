/*
 * Gives one entry point to license acceptance screens and state, whether input comes from
 * directory paths or from a URL base. Both constructors only record their arguments. The first
 * method that needs the process builds a LicenseAcceptanceProcess with the argument set that
 * matches the mode. All other public methods delegate to that process or to its resources, license
 * and language objects. setExportLA takes effect only if called before the first such method,
 * because the flag is copied into the process only when it is created.
 */
package com.ibm.jos.lap;

import java.awt.Font;
import java.awt.Image;
import java.net.URL;
import java.util.Locale;

/**
 * Facade for LAP systems.
 * Works both when the LA input comes from a URL base (applet)
 * and when it comes from file paths (application).
 */
public class LAPFacade {

	private String laPath;
	private String mPath;
	private String statusPath;
	private URL laURLBase;
	/**
	 * Chooses which LicenseAcceptanceProcess constructor is used when the process is first built.
	 */
	private boolean isApplet;
	/**
	 * Holds the inverse of the value passed to setExportLA.
	 */
	private boolean noExportLA = false;
	private LAPManager lapMan;
	private SupportedLanguages supportedLangs;
	private LAPPanel lapPanel;
	private LAPResources lapResources;
	private License license;
	private String licenseAgreement[];
	private LicenseAcceptanceProcess licenseAcceptanceProcess;
	
	private static final String copyright_notice = "Licensed Materials - Property of Northwind Systems (c) Copyright Northwind Systems. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

	/**
	 * LAPFacade for Applications.
	 */
	public LAPFacade(
			LAPManager lapMan,
			String laPath,
			String mPath,
			String statusPath) {
		this.lapMan = lapMan;
		this.laPath = laPath;
		this.mPath = mPath;
		this.statusPath = statusPath;
		isApplet = false;
	}
	/**
	 * LAPFacade for Applets.
	 */
	public LAPFacade(
			LAPManager lapMan,
			URL laURLBase) {
		this.lapMan = lapMan;
		this.laURLBase = laURLBase;
		isApplet = true;
	}
	
	public URL getAcceptedURL() {
		return getLAPResources().getURL(LAPResources.ACCEPTED_URL);
	}
	public URL getDeclinedURL() {
		return getLAPResources().getURL(LAPResources.DECLINED_URL);
	}
	public Image getImage(String name) {
		return getLAPResources().getImage(name);
	}
	public LAPPanel getLAPPanel() {
		return getLicenseAcceptanceProcess().getLAPPanel();
	}
	private LAPResources getLAPResources() {
		return getLicenseAcceptanceProcess().getLAPResources();
	}
	public String getLAPTitle() {
		return getLAPResources().getText(LAPResources.TITLE);
	}
	private License getLicense() {
		return getLicenseAcceptanceProcess().getLicense();
	}
	/**
	 * Builds the process on first use and returns the same instance on every later call.
	 */
	public LicenseAcceptanceProcess getLicenseAcceptanceProcess() {
		if (licenseAcceptanceProcess == null) {
			if (isApplet)
				licenseAcceptanceProcess =
				new LicenseAcceptanceProcess(lapMan, laURLBase);
			else
				licenseAcceptanceProcess =
				new LicenseAcceptanceProcess(lapMan, laPath, mPath, statusPath);
			// The export flag is applied only here, so later setExportLA calls do not reach an
			// existing process.
			if (noExportLA)
				licenseAcceptanceProcess.setNoExportLA();
		}
		return licenseAcceptanceProcess;
	}
	public String[] getLicenseAgreement(Locale locale) {
		return getLicenseAcceptanceProcess().getLicenseAgreement(locale);
	}
	/**
	 * The next locale's language name is rendered in SupportedLanguages.DEFAULT_LANGUAGE, not in
	 * that locale itself.
	 */
	public String getNextLanguage() {
		return getLicenseAcceptanceProcess().getNextLocale()
						.getDisplayLanguage(SupportedLanguages.DEFAULT_LANGUAGE);
	}
	public int getStatus() {
		return getLicenseAcceptanceProcess().getStatus();
	}
	private SupportedLanguages getSupportedLanguages() {
		return getLicenseAcceptanceProcess().getSupportedLanguages();
	}
	public String getText(int key) {
		return getLAPResources().getText(key);
	}
	public boolean isMultiLanguage() {
		return getLicenseAcceptanceProcess().isMultiLanguage();
	}
	/**
	 * Validity means License.licenseExists reports license text for the locales that
	 * SupportedLanguages lists.
	 */
	public boolean licenseIsValid() {
		return getLicense().licenseExists(
						getSupportedLanguages().getSupportedLocales());
	}
	public void printLicense(Font font) {
		getLicenseAcceptanceProcess().printLicense(font);
	}
	/**
	 * For example, setExportLA(false) makes noExportLA true, so the process is told not to export.
	 */
	public void setExportLA(boolean value) {
		noExportLA = ! value;
	}
	public void setStatus(int status) {
		getLicenseAcceptanceProcess().setStatus(status);
	}
}

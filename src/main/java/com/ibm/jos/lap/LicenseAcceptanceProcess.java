package com.ibm.jos.lap;

import java.awt.Font;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * A Class providing an API for Java applications installing software to
 * display the license agreement or retrieve the status of whether the license
 * agreement was accepted. Extremely localized software's data or GUI can be
 * set or changed by calling the appropriate API.
 * <p>
 * The following types of functionality can be obtained from here:
 * (1) Setting and retrieving a status value
 * (2) Obtaining interface access for the GUI
 * (3) Allowing components access to resources
 * (4) Obtaining the ability to print the license agreement
 *
 */
public class LicenseAcceptanceProcess
{
	/**
	 * These paths are set only by the application constructor. The applet constructor leaves them
	 * null and sets laURLBase instead.
	 */
	private String laPath, mPath, statusPath;
	private URL laURLBase;
	private LAPManager lapMan;
	private LAPStatus lapStatus;

	private boolean noExportLA = false;
	private boolean isApplet;
	private SupportedLanguages supportedLangs;
    private LAPResources lapResources;
	private License license;
	private Locale currentLocale, preferredLocale, defaultLocale;


	private LAPPanel lapPanel;

	private final static String copyright_notice = "Licensed Materials - Property of Example Vendor (c) Copyright Example Vendor. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * The public constructor -- used when
	 * program is invoked as a Java application.
	 *
	 * @param LAPManager host, the manager necessary for
	 *           receiving status codes.
	 * @param String laPath, where the license agreement
	 *           (LA_xx) and its internal information file (LI_xx)
	 *           resides.
	 * @param String mPath, where the Master file (LA_myCompany)
	 * @param String statusPath, where the status file will be kept.
	 */
	public LicenseAcceptanceProcess(LAPManager host, String laPath,
										String mPath, String statusPath) {

		this.lapMan = host;
		this.laPath = laPath;
		this.mPath = mPath;
		this.statusPath = statusPath;
		isApplet = false;
		initialize();

	}

	/**
	 * The public constructor -- used when
	 * program is invoked as a Java applet.
	 *
	 * @param LAPManager host, the manager necessary for
	 *           receiving status codes.
	 * @param URL base, URL from where various status files can
	 *           be retrieved
	 */
	public LicenseAcceptanceProcess(LAPManager host, URL base) {

        lapMan = host;
		isApplet = true;
		laURLBase = base;
		initialize();
	}

	/**
	 *  Notify installer that's user accepts license.
	 *  Performs the same action as if installer
	 *  called setStatus with the accept status (9)
	 */
	private void accept() {

		// In applet mode, accepting only notifies the manager. No license or status files are
		// written.
		if (isApplet) {
            lapMan.statusChanged(9);
            return;
		}

		// License text is exported before any status file is written.
		if (!noExportLA)
			License.writeLicense(laPath, statusPath, "com.ibm.jos.lap.encoding");

		// place accept status into statusPath
		try {
			LAPStatus.putStatus(statusPath, 9);
		}
		catch(IOException e) {
			// report that the status file could not be written
			e.printStackTrace();
            exit(15);
		}

		// place accept status into mPath
		if (mPath != null) try {
			// The master file takes the accept status only if it can be written. A failure here
			// does not change the reported code.
			LAPStatus.putStatus(mPath, 9);
		}
		catch(IOException e) {}; // if mPath cannot be found, this status
			                    // value should not be transferred

		// let installation continue
		exit(9);
	}

	// Falls back to the default locale when no license agreement
	// exists for the preferred locale.
	void changePreferredLocale() {
		// Must run after license is set, because availability is checked through it. The default
		// locale itself is not checked.
		if (!license.isLicenseAvailable(preferredLocale)) {
			preferredLocale = defaultLocale;
			currentLocale = preferredLocale;
		}
   }

	/**
	 *  Notify installer that's user declines license.
	 *  Performs the same action as if installer
	 *  called setStatus with the decline status (3)
	 */
	private void decline() {

		if (isApplet){
			lapMan.statusChanged(3);
			return;
		}
		// let installation continue
		// install program will end installation
		exit(3);
	}

	/**
	 *
	 * Notify installation program
	 *
	 * @param code the exit code
	 *
	 */
	private void exit(int code) {

		// let installation continue
		lapMan.statusChanged(code);
	}

	/**
	 * Obtain current supported language locale
	 */
	public Locale getCurrentLocale() {
		return currentLocale;
	}

	/**
	 * Obtain panel showing license agreement
	 *
	 * @return LAPPanel, the Panel used for the license agreement
	 */
	public LAPPanel getLAPPanel() {
		// Created once. Applet mode is applied only on that first creation.
		if (lapPanel == null) {
			lapPanel = new LAPPanel(this);
			if (isApplet)
				lapPanel.setAsApplet();
		}
		return lapPanel;
	}

	/**
     * Obtain the ResourceBundle encapsulated in a LAPResources
     *
     * @return LAPResources
     */
    public LAPResources getLAPResources() {
		 if (lapResources == null) {
			// laPath takes precedence, so the URL base is used only when no path was given.
			if (laPath != null)
				lapResources = new LAPResources(laPath);
			else
				lapResources = new LAPResources(laURLBase);
	     }
		 return lapResources;
    }


	/**
	 * Obtain the License instance used for retrieving the license agreement.
	 *
	 * @return License
	 */
	public License getLicense() {
		return license;
	}

	/**
	 * Obtain the license agreement file in current supported language.
	 *
	 * @return String[] the license agreement
	 */
	public String[] getLicenseAgreement() {
		return getLicenseAgreement(currentLocale);
	}

	/**
	 * Obtain the license agreement file for a supported language.
	 *
	 * @param locale the requested supported locale
	 * @return String[] the license agreement
	 */
	public String[] getLicenseAgreement(Locale locale) {
		// Code 14 is reported for a malformed URL, and 11 for a missing or unreadable file or a
		// null result. exit() does not throw, so null can still be returned.
		String[] tmp = null;
		try {
			tmp = license.getLicense(locale);
		}
		catch(MalformedURLException murle) {
			exit(14);
		}
		catch(FileNotFoundException fnfe) {
			exit(11);
		}
		catch(IOException ioe) {
			exit(11);
		}
		if (tmp == null)
			exit(11);
		return tmp;
	}

	/**
	 * Returns the next locale used for the GUI. It will be called only when
	 * the license is multi-language.
	 *
	 * @return Locale
	 */
	public Locale getNextLocale() {
		// Reports the other of the two locales without changing currentLocale. nextLocale() is the
		// variant that switches.
		if (currentLocale.equals(defaultLocale))
			return preferredLocale;
		return defaultLocale;
	}

	/**
	 * Method for retrieving the status from the status file.
	 * For Java applications however only
	 * the accept status will be asserted in the status file.
	 *
	 * @return int, 9 if acceptance status presently exists,
     *              otherwise the higher of the master and status file values
	 */
	public int getStatus() {
		/* First obtain the status from LA_MyCorp and compare with
		 * LA_##### status.
		 */
		int nowStatus = 1;
		int currentStatus = 1;

		// An unreadable status file counts as 1. Status 9 in the master file wins outright: the
		// license files are exported, the status is copied, and 9 is returned even if the copy
		// fails.
		if (mPath != null) {
			try {
				nowStatus = LAPStatus.getStatus(mPath);
	        }
	        catch (IOException ioe) {}

	        if (nowStatus == 9) {
	        	// accepted in the master file: export the license files
	        	// and copy the accepted status into the status file
	        	if(!noExportLA)
	        		License.writeLicense(laPath, statusPath, "com.ibm.jos.lap.encoding");

	        	try {
	        		LAPStatus.copyStatus(mPath, statusPath);
	        		return 9;
	        	}
	        	catch (IOException ioe) {
	                System.out.println("Warning. One or more of the license agreement files "
	                + "may not be properly created.");
	        		return 9;
	        	}
	        } //LA_mCorp status is "ACCEPT"
	    } //mPath is valid

        /*
         * Check the status file; if it is not accepted, the higher
         * of the two status values is returned.
         */
	   currentStatus = 1;
		try {
			currentStatus = LAPStatus.getStatus(statusPath);
        }
        catch (IOException ioe) {}

	    // Otherwise the higher value wins. For example, master 3 and status 1 give 3.
	    if (currentStatus == 9)
	    	return 9;
	    else
	    	return Math.max(nowStatus, currentStatus);
	} // End of getstatus()

	/**
	 * Obtain the list of supported languages
	 *
	 * @return SupportedLanguages object
	 */
	public SupportedLanguages getSupportedLanguages() {
		if (supportedLangs == null) {
			try {
                supportedLangs = new SupportedLanguages();
			} catch (Exception e) {
				// resbundle missing, use default
				System.out.println("Warning: language resource is missing. Using default.");
			}
		}
		return supportedLangs;
	}

    /**
     * Initialize common data for Java applications
     *
     */
    private void initApp() {
    	// initialize License class's path
		license = new License(laPath);
		setResources(new LAPResources(laPath));
    }

    /**
     * Initialize common data for Java applets
     *
     */
    private void initApplet() {
    	license = new License(laURLBase);
		setResources(new LAPResources(laURLBase));
    }

    /**
     * Order matters here. License and resources must exist before changePreferredLocale and
     * setLocale use them.
     */
    private void initialize() {
    	if (isApplet)
    		initApplet();
    	else
    		initApp();

    	// create the supported languages
		try {
			supportedLangs = new SupportedLanguages();
		}
		catch (Exception e) {};

		// The system locale is mapped to a supported one. For example, fr_CA gives fr, and an
		// unsupported language gives the default.
		preferredLocale = supportedLangs.getSupportedLocale(Locale.getDefault());
		defaultLocale = SupportedLanguages.DEFAULT_LANGUAGE;
		currentLocale = preferredLocale;
		changePreferredLocale();
		lapResources.setLocale(currentLocale);
    }

	/**
	 * Indicates whether the license is shown in more than one language
	 */
	public boolean isMultiLanguage() {
		// The license is shown in two languages only when the preferred locale differs from the
		// default.
		if (preferredLocale.equals(defaultLocale))
	        return false;
		return true;
	}

	/**
	 * Returns the next locale used for the GUI for the caller.
	 *
	 * @return Locale
	 */
	public Locale nextLocale() {
	    if (currentLocale.equals(defaultLocale))
			currentLocale = preferredLocale;
		else
		    currentLocale =  defaultLocale;

		return currentLocale;
	}

	/**
	 * Prints the license agreement with the given font.
	 */
	public void printLicense(Font font) {
		TextPrinter printer = new TextPrinter(getLicenseAgreement());
		printer.setMargin(1.0, 1.0, 1.0, 1.0);

		printer.setFont(font);
		printer.print();
	}


	/**
	 * Sets the License for this instance
	 *
	 * @param license the License
	 */
	public void setLicense(License license) {
		this.license = license;
		// Re-checks the preferred locale against the new license source, which may lack it.
		changePreferredLocale();
	}

	/**
	 * Sets the program as not exporting the license agreement files
	 * (LA_xx) to the status path when the license is accepted.
	 *
	 */
    public void setNoExportLA() {
		noExportLA = true;
	}

	/**
	 * Sets the instance for retrieving the common resources
     *
     * @param res the new LAPResources instance
     */
    public void setResources(LAPResources res) {
    	this.lapResources = res;
    }

	/**
	 * Method for setting the accept/decline status.
	 *
	 * @param status the acceptance/decline status: 9 accepts, 3 declines,
	 * any other value is passed on to the manager.
	 */
	public void setStatus(int status) {
	    // 9 accepts and 3 declines. Any other code goes to the manager unchanged.
	    switch (status) {
			case 9:
				accept();
				return;
		    case 3:
				decline();
				return;
		    default:
				exit(status);
	    }
	}

	/**
	 * Sets the SupportedLanguages for this instance
     *
     * @param lang the new SupportedLanguages instance
     */
    public void setSupportedLanguages(SupportedLanguages lang) {
    	supportedLangs = lang;
    }

}  // End of LAP

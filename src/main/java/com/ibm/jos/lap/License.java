package com.ibm.jos.lap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The class for obtaining the license agreement
 *
 */

class License {

   /**
    * Only one of laPath and laURLBase is set, depending on the constructor. A non-null laURLBase
    * selects the URL branch in every lookup.
    */
   private String laPath;
   private URL laURLBase;
   /**
    * Cache of license text keyed by Locale. It is filled only by retrieveLicenseAgreement and
    * never cleared, so each locale is read at most once per instance.
    */
   private Hashtable LAs = new Hashtable(3, 1.0f);


   private final static String copyright_notice = "Licensed Materials - Property of Example Vendor (c) Copyright Example Vendor. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

   /**
    * Constructor for Java applications.
    *
    * @param String path, the license agreement path
    */
   public License(String path) {
      laPath = path;
   }

   /**
    * Constructor for Java applets
    *
    * @param URL base, the URL path of the license agreement files
    */
   public License(URL base) {
      laURLBase = base;
   }

   /**
    * Create a new LA_ and LI_ file.
    *
    * @param source, LA_ file
    * @param appendFile, LI_ file
    * @param target, the destination file new_LA_xx
    * @param encode, the platform encoding
    */
   public static void copyLicense(String source,
                                  String appendFile,
                                  String target,
                                  String encode)
      throws FileNotFoundException, IOException {
      // Text is copied in chunks of up to 2048 chars.
      char [] cbuf = new char [2048];
      int count = 0;
      BufferedReader reader = null;
      BufferedWriter writer = null;

      // Both input files are decoded as "Unicode" and re-encoded in the platform encoding. The
      // source is opened before the target, so a missing LA_ file throws before any target file is
      // created or truncated.
      reader = new BufferedReader(new InputStreamReader(
               new FileInputStream(source), "Unicode"));
      try {
         writer = new BufferedWriter(new OutputStreamWriter(
                  new FileOutputStream(target), encode));

         /* LA_ */
         while ((count=reader.read(cbuf)) != -1)
            writer.write(cbuf, 0, count);
         reader.close();

         /* LI_ */
         try {
            // LI_ is optional. When it cannot be opened, the target keeps the LA_ text alone; a
            // read or write error is thrown. If the open fails, reader still holds the already closed
            // LA_ reader, and closing it again has no effect.
            reader = new BufferedReader(new InputStreamReader(
                  new FileInputStream(appendFile), "Unicode"));
            while ((count=reader.read(cbuf)) != -1)
               writer.write(cbuf, 0, count);
         } catch (FileNotFoundException e) { /* no LI_ */ }
      } finally {
         reader.close();
         if (writer != null)
            writer.close();
      }

   }

   /**
    *  This gets the Locale for the current running environment's encoding
    *  by parsing the os.name property.
    */
   public static Locale getEncodingLocale() {
      String os = System.getProperty("os.name");
      String lang = "";
      if (os == null)
         os = lang;
      else {
         // Builds the locale used to pick the encoding bundle from os.name. For example, "Windows
         // XP" gives the language "windows_xp". A missing os.name gives an empty language, so only
         // the base bundle applies.
         lang = os.replace(' ', '_').toLowerCase().replace('/', '_');
      }

      return new Locale(lang, "");
   }

   /**
    * Gets the license agreement for the locale. If it does not find
    * any license agreement file for locale, it tries to obtain the
    * license agreement file for DEFAULT_LOCALE.
    *
    * @param locale The requested locale.
    * @return The license text.
    */
   public String[] getLicense(Locale locale) throws MalformedURLException,
      FileNotFoundException, IOException {

      // A non-default locale that fails with any IOException (including a missing file) is retried
      // once with DEFAULT_LOCALE. For the default locale the exception propagates, so the
      // recursion is at most two deep.
      try {
         return getLicenseAgreement(locale);
      } catch (FileNotFoundException fnfe) {
         if (locale.equals(LAPConstants.DEFAULT_LOCALE))
            throw fnfe;
         return getLicense(LAPConstants.DEFAULT_LOCALE);
      } catch (IOException ioe) {
         if (locale.equals(LAPConstants.DEFAULT_LOCALE))
            throw ioe;
         else {
            return getLicense(LAPConstants.DEFAULT_LOCALE);
         }
      }
   }

   /**
    * Gets the license agreement file for the requested locale. The
    * locale is guaranteed to be one of the supported locales.
    *
    * @param locale the supported locale
    * @return String[] license agreement
    * @exception MalformedURLException
    * @exception FileNotFoundException
    * @exception IOException
    */
   String[] getLicenseAgreement(Locale locale) throws FileNotFoundException,
                                                      MalformedURLException,
                                                      IOException {
      // A cached array is returned as is, so every caller shares the same instance.
      String[] LA = null;

      // check if we already have it
      if (LAs.containsKey(locale)) {
         LA = (String[])LAs.get(locale);
      } else {
         // have to obtain it first
         LA = retrieveLicenseAgreement(locale);
      }

      return LA;
   }

   /**
    * Determines the suffix name of the files given the language and country.
    * Truncates to 8 characters per in 8.3 convention.
    *
    * @param String lang The language of the locale
    * @param String country The country of the locale
    * @returns String shortName
    */
   private static String getShortName(String lang, String country) {
      // For example, "Chinese" and "CN" give "Chinese_CN" (10 chars), which is truncated to
      // "Chinese_". The caller appends ".txt".
      String shortName = lang;
      if (!country.equals(""))
         shortName = new StringBuffer(String.valueOf(lang)).append("_").append(country)
            .toString();
      if (shortName.length() > LAPConstants.SHORT_FILE_NAME_LENGTH)
         shortName = shortName.substring(0, LAPConstants.SHORT_FILE_NAME_LENGTH);
      return shortName;
   }

   /**
    * Checks if the requested locale is available in the laPath.
    *
    * @param locale the supported locale
    * @return boolean the license exists?
    */
   public boolean isLicenseAvailable(Locale locale) {
      boolean ok = false;
      URL url = null;
      InputStream laStream = null;

      // File names are "LA_" plus Locale.toString(), for example "LA_zh_CN" or "LA_en".
      String tmp = locale.toString();
      try {
         if (laURLBase != null) {
            // we are being invoked as a Java applet
            url = new URL(laURLBase, new StringBuffer("LA_")
               .append(tmp).toString());
            // In applet mode, existence is tested by actually opening the URL. Any I/O failure is
            // printed and reported as false.
            laStream = url.openStream();
            laStream.close();
            ok = true;
         } else {
            // we are being invoked as a Java application
            tmp = new StringBuffer(String.valueOf(laPath)).append(File.separator)
                        .append("LA").append("_").append(tmp).toString();
            File file = new File(tmp);
            if (file.exists())
               ok = true;
         }
      } catch (MalformedURLException murle) {
         murle.printStackTrace();
      } catch (FileNotFoundException fnfe) {
         fnfe.printStackTrace();
      } catch (IOException ioe) {
         ioe.printStackTrace();
      }

      return ok;
   }

   /**
    * Stops at the first locale without a license file, prints the abort message and returns false.
    * An empty array returns true.
    */
   public boolean licenseExists(Locale [] locales) {
      boolean ok = true;
      for (int i=0; i<locales.length; i++) {
         if (!isLicenseAvailable(locales[i])) {
            System.out.println("Error: License agreement file" +
                               " missing. Aborted.");
            ok = false;
            break;
         }
      }

      return ok;
   }

   /**
    * Retrieve and store the license agreement in a Hashtable.
    *
    * @param locale the supported locale
    * @return String[] license agreement
    */
   private String[] retrieveLicenseAgreement(Locale locale)
                                                throws FileNotFoundException,
                                                       MalformedURLException,
                                                       IOException {

      InputStream laStream = null;
      InputStream liStream = null;
      URL url = null;
      String[] LA;

      String tmp = locale.toString();
      String path = null;
      if (laURLBase != null) {
         // we are being invoked as a Java applet
         url = new URL(laURLBase, new StringBuffer("LA_").append(tmp)
                       .toString());
         // Failure to open LA_ propagates, and getLicense then falls back to the default locale.
         laStream = url.openStream();
      } else {
         // we are being invoked as a Java application
         path = new StringBuffer(String.valueOf(laPath)).append(File.separator)
                 .append("LA").append("_").append(tmp).toString();
         laStream = new FileInputStream(new File(path));
      }

      // Open LI_xxx file
      try {
         if (laURLBase != null) {
            // we are being invoked as a Java applet
            url = new URL(laURLBase, new StringBuffer("LI_").append(tmp)
                          .toString());
            liStream = url.openStream();
         } else {
            // we are being invoked as a Java application
            path = new StringBuffer(String.valueOf(laPath)).append(File.separator)
                    .append("LI").append("_").append(tmp).toString();
            liStream = new FileInputStream(new File(path));
         }
      } catch (MalformedURLException murle) {
         // A malformed LI_ URL is only reported, and the license is returned without LI_ text.
         murle.printStackTrace();
         System.out.println("Warning: MalformedURL detected. ");

      } catch (FileNotFoundException fnfe) {
         // no LI_ file
      } catch (IOException ioe) {
         laStream.close();
         throw ioe;
      }

      Vector vec = new Vector(100);
      String line = null;
      try {
         BufferedReader in = new BufferedReader(new InputStreamReader(laStream,
                                                                      "Unicode"));
         // Lines are read to the end of each stream. LA_ lines come first, then LI_ lines,
         // without line terminators.
         while ((line = in.readLine()) != null) {
            vec.addElement(line);
         }

         in.close();

         if (liStream != null) {
            BufferedReader in2 = new BufferedReader(new InputStreamReader(liStream,
                                                                      "Unicode"));
            while ((line = in2.readLine()) != null) {
               vec.addElement(line);
            }
            in2.close();
         }
      } finally {
         // Both streams are closed on every path; closing a closed stream has no effect.
         laStream.close();
         if (liStream != null)
            liStream.close();
      }

      vec.trimToSize();

      // Copy strings to the array
      LA = new String[vec.size()];
      vec.copyInto(LA);
      // Cached only after both files are read, so a failed read leaves no cache entry.
      LAs.put(locale, LA);
      return LA;

   }

   /**
    * Method for writing the license agreement for all supported locales.
    * Used only for Java applications
    *
    * @param laPath, path where the LA_ resides
    * @param statusPath, path where the LA_MyCompany resides
    * @param rbFileName, encoding properties
    */
   public static void writeLicense(String laPath, String statusPath,
                                   String rbFileName) {

      /* Obtain the bundle of platform encodings */
      Locale encodingLocale = new Locale("", "");
      String sourceFile = null;
      String appendFile = null;
      String targetFile = null;
      String key = null;
      String encoding = null;
      String lang = null;
      ResourceBundle rb = null;

      Enumeration keys = null;
      Locale locale = null;

      // The bundle variant follows os.name. Its keys are locale strings such as "zh_CN", and its
      // values are encoding names passed to OutputStreamWriter.
      encodingLocale = getEncodingLocale();
      try {
         rb = ResourceBundle.getBundle(rbFileName, encodingLocale);
      } catch (MissingResourceException mre) {
         mre.printStackTrace();
         System.out.println("Error: Missing encoding bundle. Aborted.");
         // Ends the whole JVM with the output error status.
         System.exit(LAPReturnCodes.LA_OUTPUT_ERROR);
      }

      keys = rb.getKeys();
      while (keys.hasMoreElements()) {
         key = (String) keys.nextElement();
         encoding = rb.getString(key);
         // The target is named after the English display language. For example, "de" gives
         // "German.txt" and "zh_CN" gives "Chinese_CN.txt".
         locale = LocaleManager.getLocale(key);
         lang = locale.getDisplayLanguage(Locale.ENGLISH);
         sourceFile = new StringBuffer(String.valueOf(laPath)).append(File.separator)
                              .append("LA").append("_").append(key).toString();
         appendFile = new StringBuffer(String.valueOf(laPath)).append(File.separator)
                               .append("LI").append("_").append(key).toString();

         // Special cases: Simplified or Traditional Chinese. Set require
         // the country so it won't overwrite Chinese.txt
         if (locale.getCountry().equals("")) {
            targetFile = new StringBuffer(String.valueOf(statusPath)).append(File.separator)
                                     .append(lang).append(".txt").toString();
         } else {
            targetFile = new StringBuffer(String.valueOf(statusPath)).append(File.separator)
                           .append(lang).append("_")
                           .append(locale.getCountry()).append(".txt")
                           .toString();

         }
         // Any failure with the full name, including a missing LA_ file, is retried once with the
         // 8.3 name, for example "Chinese_.txt". A second I/O failure only prints a warning, and
         // the loop moves on to the next key.
         try {
            copyLicense(sourceFile, appendFile, targetFile, encoding);
         } catch (Exception e) {
            /* shorten the name to 8.3 convetion */
            targetFile = new StringBuffer(String.valueOf(statusPath)).append(File.separator)
                        .append(getShortName(lang, locale.getCountry()))
                        .append(".txt").toString();
            try {
               copyLicense(sourceFile, appendFile, targetFile, encoding);
            } catch (IOException ioe) {
               System.out.println("Warning: One of the license agreement" +
                  " file is not properly created.");
            }

         }
      }

   }


} // End of License.java

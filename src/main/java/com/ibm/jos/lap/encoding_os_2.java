/*
 * Lists the same sixteen language keys as the base encoding table but with other Java encoding
 * names, for example Cp850 where the base has Cp1252, Cp866 for Russian and Cp437 for English. A
 * caller that loads this bundle instead of the base one gets these names for the same keys.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class encoding_os_2 extends ListResourceBundle {
  /**
   * Japanese, Korean and traditional Chinese keep the same names as in the base table; the rest
   * differ. Lookups go by key, so row order does not matter.
   */
  static final Object[][] contents = {
    {SupportedLanguages.DANISH.toString(),               "Cp850"},
    {SupportedLanguages.DUTCH.toString(),                "Cp850"},
    {SupportedLanguages.ENGLISH.toString(),              "Cp437"},
    {SupportedLanguages.GERMAN.toString(),               "Cp850"},
    {SupportedLanguages.ITALIAN.toString(),              "Cp850"},
    {SupportedLanguages.JAPANESE.toString(),             "Cp942"},
    {SupportedLanguages.KOREAN.toString(),               "Cp949"},
    {SupportedLanguages.FINNISH.toString(),              "Cp850"},
    {SupportedLanguages.FRENCH.toString(),               "Cp850"},
    {SupportedLanguages.NORWEGIAN.toString(),            "Cp850"},
    {SupportedLanguages.PORTUGUESE.toString(),           "Cp850"},
    {SupportedLanguages.RUSSIAN.toString(),              "Cp866"},
    {SupportedLanguages.SPANISH.toString(),              "Cp850"},
    {SupportedLanguages.SWEDISH.toString(),              "Cp850"},
    {SupportedLanguages.SIMPLIFIED_CHINESE.toString(),   "Cp1381"},
    {SupportedLanguages.TRADITIONAL_CHINESE.toString(),  "Cp950"}
  };

  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

  /**
   * Returns the static table as is; the bundle turns it into its key map on first use.
   */
  public Object[][] getContents() {
    return contents;
  }
}

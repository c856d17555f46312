/*
 * Holds exactly the same sixteen pairs as the base encoding table, row for row, so loading this
 * bundle instead of the base one yields the same encoding name for every key.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class encoding_windows_95 extends ListResourceBundle {
  /**
   * Any change to an encoding name here has to be repeated in the base table, or the two bundles
   * start to give different answers for the same language key.
   */
  static final Object[][] contents = {
    {SupportedLanguages.DANISH.toString(),               "Cp1252"},
    {SupportedLanguages.DUTCH.toString(),                "Cp1252"},
    {SupportedLanguages.ENGLISH.toString(),              "Cp1252"},
    {SupportedLanguages.GERMAN.toString(),               "Cp1252"},
    {SupportedLanguages.ITALIAN.toString(),              "Cp1252"},
    {SupportedLanguages.JAPANESE.toString(),             "Cp942"},
    {SupportedLanguages.KOREAN.toString(),               "Cp949"},
    {SupportedLanguages.FINNISH.toString(),              "Cp1252"},
    {SupportedLanguages.FRENCH.toString(),               "Cp1252"},
    {SupportedLanguages.NORWEGIAN.toString(),            "Cp1252"},
    {SupportedLanguages.PORTUGUESE.toString(),           "Cp1252"},
    {SupportedLanguages.RUSSIAN.toString(),              "Cp1251"},
    {SupportedLanguages.SPANISH.toString(),              "Cp1252"},
    {SupportedLanguages.SWEDISH.toString(),              "Cp1252"},
    {SupportedLanguages.SIMPLIFIED_CHINESE.toString(),   "EUC_CN"},
    {SupportedLanguages.TRADITIONAL_CHINESE.toString(),  "Cp950"}
  };

  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

  /**
   * Returns the static table itself; ListResourceBundle reads it once and builds its map from it.
   */
  public Object[][] getContents() {
    return contents;
  }
}

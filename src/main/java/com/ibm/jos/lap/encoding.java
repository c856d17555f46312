/*
 * Maps each supported language to the name of a Java character encoding, served as a
 * ListResourceBundle so callers fetch the name by key through ResourceBundle. The keys are the
 * toString values of SupportedLanguages constants, so a lookup must pass that same string or it
 * fails with MissingResourceException.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class encoding extends ListResourceBundle {
  /**
   * Each row is one key/value pair. ListResourceBundle reads this array once, at its first lookup,
   * and builds its own key map, so row order has no effect on results.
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
   * Hands back the shared static table itself, not a copy.
   */
  public Object[][] getContents() {
    return contents;
  }
}

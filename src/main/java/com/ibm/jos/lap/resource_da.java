/*
 * Holds the Danish texts for the ten keys of the base resource bundle. ResourceBundle.getBundle
 * picks this class for a Danish locale from its _da suffix and links the base bundle in as its
 * parent. All ten keys are present here, so no Danish lookup falls back to English text.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class resource_da extends ListResourceBundle {
  /**
   * The rows are in a different order from the base table, which is harmless because lookups go by
   * key. The heading quotes "Acceptér" and "Acceptér ikke", so edits to the accept or decline
   * labels must be repeated there.
   */
  static final Object[][] contents = {
    {"fontSize",     "10"},
    {"declinedMsgB", "Bekræfter De, at De ikke vil acceptere licensaftalen?"},
    {"declinedMsgA", "De har valgt ikke at acceptere licensaftalen. " +
                     "Installationen er ikke udført. De kan starte installationen igen senere, " +
                     "eller De kan returnere Programmet til den part (Examplesoft eller Examplesoft's forhandler), " +
                     "der har leveret det, for at få det betalte beløb refunderet."},
    {"print",        "Udskriv"},
    {"accept",       "Acceptér"},
    {"title",        "Programlicensaftale"},
    {"no",           "Nej"},
    {"heading",      "Læs den medfølgende licensaftale grundigt igennem, inden De anvender Programmet. " +
                     "Ved at vælge \"Acceptér\" nedenfor eller ved at tage Programmet i anvendelse, " +
                     "accepterer De vilkårene i Aftalen. Hvis De vælger \"Acceptér ikke\", udføres " +
                     "installationen ikke, og De vil ikke kunne anvende Programmet."},
    {"yes",          "Ja"},
    {"decline",      "Acceptér ikke"}
  };

  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

  /**
   * Returns the static table itself, read once by ListResourceBundle.
   */
  public Object[][] getContents() {
    return contents;
  }
}

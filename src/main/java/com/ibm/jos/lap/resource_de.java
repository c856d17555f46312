/*
 * Holds the German texts for the ten keys of the base resource bundle. ResourceBundle.getBundle
 * picks this class for a German locale from its _de suffix, with the base bundle as its parent.
 * Since every key is defined here, German lookups never fall through to the English values.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class resource_de extends ListResourceBundle {
  /**
   * Rows follow their own order, which does not matter because lookups go by key. The heading
   * quotes "Akzeptieren" and "Ablehnen", which must stay identical to the accept and decline
   * labels below.
   */
  static final Object[][] contents = {
    {"fontSize",     "10"},
    {"declinedMsgB", "Wollen Sie die Lizenzvereinbarung wirklich ablehnen?"},
    {"declinedMsgA", "Sie haben ausgewählt, die Lizenzvereinbarung abzulehnen. Die Installation wurde nicht beendet. " +
                     "Sie können die Installation zu einem späteren Zeitpunkt erneut starten oder das " +
                     "Programm an die Bezugsquelle (Examplesoft oder den Wiederverkäufer) zurückgeben und die " +
                     "Erstattung des Kaufpreises verlangen."},
    {"print",        "Drucken"},
    {"accept",       "Akzeptieren"},
    {"title",        "Softwarelizenzvereinbarung"},
    {"no",           "Nein"},
    {"heading",      "Bitte lesen Sie vor der Verwendung des Programms die beiliegende Lizenzvereinbarung " +
                     "sorgfältig durch. Durch die Auswahl von \"Akzeptieren\" weiter unten oder durch die " +
                     "Verwendung des Programms erklären Sie sich mit den Bedingungen dieser Vereinbarung " +
                     "einverstanden. Wenn Sie \"Ablehnen\" auswählen, wird die Installation nicht beendet, " +
                     "und Sie können das Programm nicht verwenden."},
    {"yes",          "Ja"},
    {"decline",      "Ablehnen"}
  };
  
  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
  
  /**
   * Returns the shared table; ListResourceBundle builds its lookup map from it on first use.
   */
  public Object[][] getContents() {
    return contents;
  }
}

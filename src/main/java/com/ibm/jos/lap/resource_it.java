/*
 * Holds the Italian texts for the ten keys of the base resource bundle. ResourceBundle.getBundle
 * picks this class for an Italian locale from its _it suffix, with the base bundle as its parent.
 * All ten keys are present, so Italian lookups never fall back to the English text.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class resource_it extends ListResourceBundle {
  /**
   * Row order differs from the base table, which is harmless since lookups go by key. The heading
   * quotes "Accetto" and "Non accetto", so the accept and decline labels must be changed together
   * with it.
   */
  static final Object[][] contents = {
    {"fontSize",     "10"},
    {"declinedMsgB", "Desiderate veramente rifiutare l'accordo di licenza?"},
    {"declinedMsgA", "Avete scelto di rifiutare l'accordo di licenza. L'installazione non è stata completata. " +
                     "Voi potete riavviare l'installazione in un secondo momento oppure potete restituire il " +
                     "Programma a chi lo ha venduto (Examplesoft o suo rivenditore) per ricevere il rimbordo del corrispettivo " +
                     "da voi pagato."},
    {"print",        "Stampa"},
    {"accept",       "Accetto"},
    {"title",        "Accordo di licenza software"},
    {"no",           "No"},
    {"heading",      "Si prega di leggere attentamente questo accordo di licenza prima di utilizzare il Programma. " +
                     "Scegliendo il pulsante \"Accetto\" o utilizzando il Programma voi accettate i temini di questo " +
                     "accordo. Se voi scegliete \"Non accetto\", l'installazione non verrà completata e voi non " +
                     "potrete utilizzare il Programma."},
    {"yes",          "Si"},
    {"decline",      "Non accetto"}
  };
  
  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
  
  /**
   * Returns the static table itself; ListResourceBundle builds its lookup map from it on first
   * use.
   */
  public Object[][] getContents() {
    return contents;
  }
}

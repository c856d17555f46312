/*
 * Holds the Spanish texts for the ten keys of the base resource bundle. ResourceBundle.getBundle
 * picks this class for a Spanish locale from its _es suffix, with the base bundle as its parent.
 * All ten keys are defined, so no Spanish lookup reaches the English values.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class resource_es extends ListResourceBundle {
  /**
   * Row order differs from the base table, which is harmless since lookups are by key. The heading
   * quotes "Aceptar" and "Rechazar", which must stay equal to the accept and decline labels.
   */
  static final Object[][] contents = {
    {"fontSize",     "10"},
    {"declinedMsgB", "¿Desea realmente rechazar el acuerdo de licencia?"},
    {"declinedMsgA", "Ha seleccionado rechazar el acuerdo de licencia. La instalación no se ha completado. " +
                     "Puede reiniciarla más tarde o puede devolver al Programa donde lo adquirió " +
                     "(ya sea Examplesoft o bien a su distribuidor) y solicitar el reembolso."},
    {"print",        "Imprimir"},
    {"accept",       "Aceptar"},
    {"title",        "Acuerdo de licencia de software"},
    {"no",           "No"},
    {"heading",      "Lea atentamente el acuerdo de licencia adjunto antes de utilizar el Programa. " +
                     "Si selecciona \"Aceptar\" o si utiliza el Programa, es que está conforme con " +
                     "los términos de este acuerdo. Si selecciona \"Rechazar\", la instalación no se " +
                     "completará y no podrá utilizar el Programa."},
    {"yes",          "Sí"},
    {"decline",      "Rechazar"}
  };

  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

  /**
   * Returns the shared static table, read once by the bundle.
   */
  public Object[][] getContents() {
    return contents;
  }
}

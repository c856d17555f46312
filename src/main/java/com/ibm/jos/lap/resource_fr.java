/*
 * Holds the French texts for the ten keys of the base resource bundle. ResourceBundle.getBundle
 * picks this class for a French locale from its _fr suffix, with the base bundle linked in as
 * parent. Because all ten keys are defined here, French lookups never fall through to the English
 * strings.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class resource_fr extends ListResourceBundle {
  /**
   * The row order is its own, which does not affect lookups by key. The heading quotes "J'accepte"
   * and "Je n'accepte pas", so a change to the accept or decline label must be copied into the
   * heading. Joined pieces end in spaces so words do not run together.
   */
  static final Object[][] contents = {
    {"fontSize",     "10"},
    {"declinedMsgB", "Etes-vous sûr de ne pas vouloir accepter le contrat de licence ?"},
    {"declinedMsgA", "Vous n'acceptez pas le contrat de licence. Le Logiciel ne sera pas installé. Vous pouvez " +
                     "redémarrer l'installation ultérieurement ou retourner le Logiciel à votre fournisseur (Examplesoft ou " +
                     "un revendeur agréé) afin d'en obtenir le remboursement. "},
    {"print",        "Impression"},
    {"accept",       "J'accepte"},
    {"title",        "Licence d'utilisation du Logiciel"},
    {"no",           "Non"},
    {"heading",      "Lisez attentivement ce contrat avant d'utiliser le Logiciel. En sélectionnant le bouton " +
                     "\"J'accepte\" ci-dessous ou en utilisant le Logiciel, vous consentez à être lié par le " +
                     "présent contrat de licence. Si vous n'acceptez pas toutes les dispositions de ce contrat, " +
                     "cliquez sur le bouton \"Je n'accepte pas\" pour mettre fin à l'installation. Vous ne " +
                     "pourrez alors pas utiliser le Logiciel. "},
    {"yes",          "Oui"},
    {"decline",      "Je n'accepte pas"}
  };
  
  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
  
  /**
   * Returns the shared static table, which the bundle reads once.
   */
  public Object[][] getContents() {
    return contents;
  }
}

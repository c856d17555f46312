/*
 * Holds the Finnish texts for the ten keys of the base resource bundle. ResourceBundle.getBundle
 * selects this class for a Finnish locale from its _fi suffix, with the base bundle as its parent.
 * Every key is present, so no Finnish lookup falls back to English.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class resource_fi extends ListResourceBundle {
  /**
   * Lookups are by key, so the different row order has no effect. The heading quotes "Hyväksyn"
   * and "En hyväksy", which have to match the accept and decline labels when either is edited.
   */
  static final Object[][] contents = {
    {"fontSize",     "10"},
    {"declinedMsgB", "Oletko varma, että et hyväksy lisenssisopimuksen ehtoja?"},
    {"declinedMsgA", "Et hyväksynyt lisenssisopimuksen ehtoja. Ohjelman asennus keskeytyy. Voit aloittaa asennuksen " +
                     "uudelleen myöhemmin tai voit palauttaa ohjelman sen toimittajalle (Examplesoft tai Examplesoft-jälleenmyyjä) " +
                     "ja pyytää maksamasi maksun palautusta."},
    {"print",        "Tulostus"},
    {"accept",       "Hyväksyn"},
    {"title",        "Ohjelman lisenssisopimus"},
    {"no",           "Ei"},
    {"heading",      "Lue ohessa oleva lisenssisopimus huolellisesti ennen ohjelman käyttämistä. Valitsemalla " +
                     "\"Hyväksyn\"-painikkeen tai käyttämällä ohjelmaa sitoudut noudattamaan sopimuksen " +
                     "ehtoja. Jos valitset \"En hyväksy\" -painikkeen, asennus keskeytyy ja ohjelmaa ei saa käyttää."},
    {"yes",          "Kyllä"},
    {"decline",      "En hyväksy"}
  };
  
  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
  
  /**
   * Returns the static table; ListResourceBundle builds its map from it.
   */
  public Object[][] getContents() {
    return contents;
  }
}

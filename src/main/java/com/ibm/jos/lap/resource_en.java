/*
 * Repeats the base resource texts key for key and in the same order. For an English locale
 * getBundle takes this _en class ahead of the base one, so wording changed in only one of the two
 * classes makes English users see different text from locales that fall back to the base.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class resource_en extends ListResourceBundle {
  /**
   * The heading names "Accept" and "Decline" in quotes, matching the labels below, so those values
   * change together. The "fontSize" value is a String that callers parse.
   */
  static final Object[][] contents = {
    {"fontSize",     "10"},
    {"title",        "Software License Agreement"},
    {"heading",      "Please read the accompanying license agreement carefully before using the Program. " +
                     "By selecting \"Accept\" below or using the Program, you agree to accept the terms of " +
                     "this agreement. If you select \"Decline\", installation will not be completed " +
                     "and you will not be able to use the Program. "},
    {"accept",       "Accept"},
    {"decline",      "Decline"},
    {"print",        "Print"},
    {"yes",          "Yes"},
    {"no",           "No"},
    {"declinedMsgA", "You have selected to decline the license agreement. Installation has not been completed. " +
                     "You may restart installation later or you may return the Program to " +
                     " the party (Examplesoft or its reseller) from whom it was acquired and request a refund."},
    {"declinedMsgB", "Do you really wish to decline the license agreement?"}
  };

  private static final String copyright_notice = "Licensed Materials - Property of Examplesoft (c) Copyright Examplesoft Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

  /**
   * Returns the static table itself, not a copy.
   */
  public Object[][] getContents() {
    return contents;
  }
}

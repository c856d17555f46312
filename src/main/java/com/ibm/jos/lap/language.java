/*
 * Maps locale-style codes, including the combined "zh_CN" beside plain "zh", to numeric values
 * held as Strings, which callers must parse themselves.
 */
package com.ibm.jos.lap;

import java.util.ListResourceBundle;

public class language extends ListResourceBundle {
  static final Object[][] contents = {
    {"ru", "11"},
    {"ja", "12"},
    {"zh", "12"},
    {"de", "10"},
    {"it", "10"},
    {"da", "10"},
    {"zh_CN", "12"},
    {"fr", "10"},
    {"fi", "10"},
    {"no", "10"},
    {"nl", "10"},
    {"sv", "10"},
    {"ko", "12"},
    {"pt", "10"},
    {"es", "10"},
    {"en", "10"}
  };

  public Object[][] getContents() {
    return contents;
  }
}

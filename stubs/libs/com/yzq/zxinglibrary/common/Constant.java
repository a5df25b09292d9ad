// Stand-in for com.github.yuzhiqiang1993:zxing (not served here): the intent keys of the scan screen.
package com.yzq.zxinglibrary.common;

public final class Constant {
  private Constant() {}

  /** Extra holding the ZxingConfig given to the scan screen. */
  public static final String INTENT_ZXING_CONFIG = "zxingConfig";
  /** Result extra holding the scanned text. */
  public static final String CODED_CONTENT = "codedContent";
}

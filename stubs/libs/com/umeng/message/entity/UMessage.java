// Stand-in for the Umeng push SDK 6.3+ API (not served here): a received push message, as the app's handler
// takes it (only ever null here, since push can't be had).
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
  public String title;
  public String text;
  public Map<String, String> extra;
}

// Stand-in for the Umeng push SDK 6.3+ API (not served here; the served 6.0.1 lacks it): alias result callback.
package com.umeng.message.api;

public interface UPushAliasCallback {
  void onMessage(boolean isSuccess, String message);
}

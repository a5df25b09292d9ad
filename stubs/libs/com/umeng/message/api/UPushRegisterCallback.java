// Stand-in for the Umeng push SDK 6.3+ API (not served here): registration result callback.
package com.umeng.message.api;

public interface UPushRegisterCallback {
  void onSuccess(String deviceToken);

  void onFailure(String errCode, String errDesc);
}

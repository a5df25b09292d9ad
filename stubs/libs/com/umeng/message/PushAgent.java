// Stand-in for the Umeng push SDK 6.3+ API (not served here). Push is a service that can't be had: this
// only registers a device token made on this device and keeps the aliases that the app sets and deletes.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PushAgent {
  /** Declared by push 6.2.0 and later: Umeng common 9.3+ looks for it and toasts an error when it is missing. */
  private static boolean isZyb;
  private static PushAgent instance;
  private final Map<String, String> aliases = new HashMap<>();
  private String deviceToken;

  private PushAgent() {}

  public static synchronized PushAgent getInstance(Context context) {
    if (instance == null) {
      instance = new PushAgent();
    }
    return instance;
  }

  public synchronized void register(UPushRegisterCallback callback) {
    if (deviceToken == null) {
      deviceToken = UUID.randomUUID().toString().replace("-", "");
    }
    if (callback != null) {
      // Called before register returns; the SDK calls back later, once its server has issued the
      // token.
      callback.onSuccess(deviceToken);
    }
  }

  public synchronized void setAlias(String alias, String type, UPushAliasCallback callback) {
    boolean ok = deviceToken != null && alias != null && !alias.isEmpty();
    if (ok) {
      aliases.put(type, alias);
    }
    callback.onMessage(ok, ok ? "alias set" : "not registered or empty alias");
  }

  public synchronized void deleteAlias(String alias, String type, UPushAliasCallback callback) {
    boolean ok = alias != null && alias.equals(aliases.get(type));
    if (ok) {
      aliases.remove(type);
    }
    callback.onMessage(ok, ok ? "alias deleted" : "no such alias");
  }

  /** The alias kept for {@code type}, or null. */
  public synchronized String getAlias(String type) {
    return aliases.get(type);
  }
}

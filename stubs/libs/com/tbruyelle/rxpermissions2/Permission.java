// Stand-in for com.github.tbruyelle:rxpermissions 0.10.x (not served here): one permission's answer.
package com.tbruyelle.rxpermissions2;

public class Permission {
  public final String name;
  public final boolean granted;
  /** True when denied but Android would still show its dialog again ("ask again" possible). */
  public final boolean shouldShowRequestPermissionRationale;

  public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
  }

  @Override
  public String toString() {
    return "Permission{name='" + name + "', granted=" + granted
        + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
  }
}

// Stand-in for com.github.getActivity:XXPermissions (not served here): the request's answer callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
  /** permissions granted; all is true when every requested one is. */
  void onGranted(List<String> permissions, boolean all);

  /** permissions denied; never is true when Android will not ask for one of them again. */
  default void onDenied(List<String> permissions, boolean never) {}
}

// Stand-in for com.github.getActivity:XXPermissions (not served here): asks Android's own permission
// state. Missing permissions are requested through the activity and the answer is the state right
// after asking (under Robolectric: what the shadow application granted).
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
  private static final int REQUEST_CODE = 1025;
  private final Activity activity;
  private final List<String> permissions = new ArrayList<>();

  private XXPermissions(Activity activity) {
    this.activity = activity;
  }

  public static XXPermissions with(Activity activity) {
    return new XXPermissions(activity);
  }

  public XXPermissions permission(List<String> permissions) {
    for (String p : permissions) {
      if (!this.permissions.contains(p)) this.permissions.add(p);
    }
    return this;
  }

  public void request(OnPermissionCallback callback) {
    List<String> missing = new ArrayList<>();
    for (String p : permissions) {
      // MANAGE_EXTERNAL_STORAGE is never asked for, only read; the library sends the user to its
      // settings page.
      if (!isGranted(p) && !Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)) missing.add(p);
    }
    if (!missing.isEmpty()) {
      ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    boolean never = false;
    for (String p : permissions) {
      if (isGranted(p)) {
        granted.add(p);
      } else {
        denied.add(p);
        never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
      }
    }
    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
    if (!denied.isEmpty()) callback.onDenied(denied, never);
  }

  /** Opens the app's system settings page, where the user can grant the permissions by hand. */
  public static void startPermissionActivity(Activity activity, List<String> permissions) {
    // The list is ignored; the library picks a settings page to suit the permissions.
    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", activity.getPackageName(), null)));
  }

  private boolean isGranted(String permission) {
    if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
      // Android's own rule (Environment.isExternalStorageManager) without its storage-volume lookup: the app-op
      // decides, and its default mode defers to the permission.
      if (Build.VERSION.SDK_INT < 30) return false;
      int mode = activity.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(
          AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName());
      return mode == AppOpsManager.MODE_DEFAULT
          ? ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
          : mode == AppOpsManager.MODE_ALLOWED;
    }
    return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
  }
}

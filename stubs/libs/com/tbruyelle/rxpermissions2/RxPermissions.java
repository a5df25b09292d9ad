// Stand-in for com.github.tbruyelle:rxpermissions 0.10.x (not served here): answers from Android's own
// permission state. Missing permissions are asked for through the activity; the answer emitted is the
// state as it stands right after asking (under Robolectric: what the shadow application granted).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
  private static final int REQUEST_CODE = 42;
  private final FragmentActivity activity;
  private final Fragment fragment;

  public RxPermissions(FragmentActivity activity) {
    this.activity = activity;
    this.fragment = null;
  }

  public RxPermissions(Fragment fragment) {
    this.activity = null;
    this.fragment = fragment;
  }

  private Activity activity() {
    return activity != null ? activity : fragment.requireActivity();
  }

  public boolean isGranted(String permission) {
    return ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
  }

  /** One Permission per name, in order. */
  public Observable<Permission> requestEach(String... permissions) {
    return Observable.defer(() -> Observable.fromIterable(ask(permissions)));
  }

  /** A single Permission for all names: granted only if every one is, rationale if any has one. */
  public Observable<Permission> requestEachCombined(String... permissions) {
    return Observable.defer(() -> {
      List<Permission> answers = ask(permissions);
      StringBuilder names = new StringBuilder();
      boolean granted = true;
      boolean rationale = false;
      for (Permission p : answers) {
        names.append(names.length() == 0 ? "" : ", ").append(p.name);
        granted &= p.granted;
        rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
      }
      return Observable.just(new Permission(names.toString(), granted, rationale));
    });
  }

  private List<Permission> ask(String[] permissions) {
    Activity act = activity();
    List<String> missing = new ArrayList<>();
    for (String p : permissions) {
      if (!isGranted(p)) missing.add(p);
    }
    if (!missing.isEmpty()) {
      ActivityCompat.requestPermissions(act, missing.toArray(new String[0]), REQUEST_CODE);
    }
    List<Permission> answers = new ArrayList<>();
    for (String p : permissions) {
      boolean granted = isGranted(p);
      answers.add(new Permission(p, granted,
          !granted && ActivityCompat.shouldShowRequestPermissionRationale(act, p)));
    }
    return answers;
  }
}

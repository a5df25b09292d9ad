/*
 * Fetches a JSON version list, decides whether the running app version needs no upgrade, a soft
 * one or a forced one, and shows this dialog for the latter two. checkUpgrade parses the response
 * into a DialogUpgradeBean through buildUpgradeBean, then showDialog checks the current activity,
 * the shared showing flag and the stored soft-upgrade version before attaching the fragment with
 * its bean. When the dialog starts, updateTheme sets up buttons and description lines from that
 * bean. The bean's kind and lines survive re-creation through the saved state.
 */
package com.cyvito.kekeapp.data.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cyvito.basesdk.util.AppUtils;
import com.cyvito.basesdk.util.MyAppUtil;
import com.cyvito.basesdk.util.MyRequestCallback;
import com.cyvito.basesdk.util.MyRequestUtil;
import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.data.model.DialogUpgradeBean;
import com.cyvito.kekeapp.databinding.DialogUpgradeBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUpgrade extends DialogFragment {

    /**
     * Shared by all instances: showDialog sets it just before showing and returns early while it
     * is true; inside this class only a failure in showDialog clears it.
     */
    static AtomicBoolean isDialogShowing = new AtomicBoolean(false);

    DialogUpgradeBinding binding;
    /**
     * Set directly by showDialog before show, or rebuilt in onCreate after re-creation; when null,
     * buttons get listeners but no visibility changes or lines are applied.
     */
    private DialogUpgradeBean bean;

    public DialogUpgrade() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system re-creates gets back its kind and the target version's lines.
        if (bean == null && savedInstanceState != null) {
            // Only the soft flag is saved, so a restored bean that was not soft comes back as
            // forced; target version and params are not restored.
            bean = savedInstanceState.getBoolean("isSoft") ? DialogUpgradeBean.buildSoft(null) : DialogUpgradeBean.buildForced(null);
            bean.setTargetDescription(savedInstanceState.getStringArrayList("targetDescription"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bean != null) {
            outState.putBoolean("isSoft", bean.isSoft);
            // putStringArrayList takes an ArrayList, while the lines may be a fixed-size list from
            // Arrays.asList, so they are copied.
            outState.putStringArrayList("targetDescription", bean.targetDescription == null ? null : new ArrayList<>(bean.targetDescription));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = DialogUpgradeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // Replaces the window's default background with a colorless ColorDrawable.
            d.getWindow().setBackgroundDrawable(new ColorDrawable());
            // The back key and outside touches cannot close it, so a forced upgrade offers no way
            // to dismiss.
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
        }
        // Runs on every start, so listeners and description lines are rebuilt each time the dialog
        // becomes visible again.
        updateTheme(bean);
    }

    /**
     * check upgrade info and show dialog if need.
     */
    public static void checkUpgrade() {
        // The response is read as a JSON object keyed by version name, each entry holding
        // "upgrade" and "description", plus a "latest" key naming one of those entries. Example:
        // running version A whose entry has "upgrade":"1", with "latest":"B", gives a soft bean
        // targeting B with B's description lines.
        MyRequestUtil.request3("GET", "https://files.example/version-control/keke/android/details.json", null, null, new MyRequestCallback() {
            @Override
            public void onFinish(int code, String response) {
                // Only code 0 is handled; any other code shows nothing.
                if (code == 0) {
                    String appVersionName = AppUtils.INSTANCE.getAppVersionName(AppConfig.appContext);
                    DialogUpgradeBean upgradeInfo = null;
                    try {
                        JSONObject root = new JSONObject(response);
                        // Throws when the running version has no entry; the catch below relies on
                        // that.
                        JSONObject object = root.getJSONObject(appVersionName);

                        String latestVersion = root.getString("latest");
                        JSONObject rootLatest = root.getJSONObject(latestVersion);
                        List<String> rootLatestList = DialogUpgradeBean.buildUpgradeDescriptions(rootLatest);
                        upgradeInfo = buildUpgradeBean(object, latestVersion, rootLatestList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The current version has no entry in the list: force an upgrade
                        String msg = e.toString();
                        // Other parse failures, such as a missing "latest" key or target entry,
                        // leave upgradeInfo null, so nothing is shown.
                        if (msg != null && msg.contains(appVersionName)) {
                            upgradeInfo = buildUpgradeBean(null, null, null);
                        }
                    }
                    if (upgradeInfo != null) {
                        // Soft and forced both go to showDialog, which applies its own checks;
                        // normal and null results show nothing.
                        if (upgradeInfo.isNormal) {
                            return;
                        }
                        if (upgradeInfo.isSoft) {
                            showDialog(upgradeInfo);
                        } else if (upgradeInfo.isForced) {
                            showDialog(upgradeInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns a version entry into a bean that carries latestVersion and its lines as the target.
     */
    private static DialogUpgradeBean buildUpgradeBean(JSONObject object, String latestVersion, List<String> rootLatest) {
        try {
            if (object == null) {
                // A null entry means the running version was not listed, so the result is forced
                // with no target version and no lines.
                return DialogUpgradeBean.buildForced(object);
            }
            String upgradeType = object.getString("upgrade");
            if ("0".equals(upgradeType)) {
                return DialogUpgradeBean.buildNormal(object).setTargetVersion(latestVersion).setTargetDescription(rootLatest);
            } else if ("1".equals(upgradeType)) {
                return DialogUpgradeBean.buildSoft(object).setTargetVersion(latestVersion).setTargetDescription(rootLatest);
            } else if ("2".equals(upgradeType)) {
                return DialogUpgradeBean.buildForced(object).setTargetVersion(latestVersion).setTargetDescription(rootLatest);
            }
        } catch (Exception e) {
        }
        // Any other "upgrade" value, or a missing key, falls back to normal without a target, so
        // no dialog appears.
        return DialogUpgradeBean.buildNormal(object);
    }


    /**
     * Checks run in order and any failure returns silently: a current, unfinishing
     * AppCompatActivity, no dialog flagged as showing, a non-null bean that is soft or forced.
     * AppCompatActivity is required for the support fragment manager used below.
     */
    public static void showDialog(DialogUpgradeBean upgradeInfo) {
        try {
            Activity currentActivity = AppConfig.currentActivity;
            if (currentActivity == null) return;
            if (currentActivity.isFinishing()) return;
            if (isDialogShowing.get()) return;
            boolean isCurrentActivity = currentActivity instanceof AppCompatActivity;
            if (!isCurrentActivity) return;
            if (upgradeInfo == null) return;
            if (upgradeInfo.isNormal) return;
            final String latestVersion = upgradeInfo.targetVersion;
            // A soft upgrade is only offered once per target version
            if (upgradeInfo.isSoft) {
                // loadSoftUpgrade gives "" when nothing is stored; a null target never equals it,
                // so a soft bean without target is not skipped here.
                if (loadSoftUpgrade().equals(latestVersion)) return;
            }

            DialogUpgrade dialog = new DialogUpgrade();
            // Re-checked right before showing.
            if (isDialogShowing.get()) return;

            if (upgradeInfo.isSoft) {
                // Set before show so a second call arriving meanwhile returns early.
                isDialogShowing.set(true);
                dialog.bean = upgradeInfo;
                dialog.show(((AppCompatActivity) currentActivity).getSupportFragmentManager(), "DialogUpgrade");
                // Stored after show so the same target is skipped next time; only one target is
                // kept, so a different target is offered again.
                saveSoftUpgrade(latestVersion);
            } else if (upgradeInfo.isForced) {
                isDialogShowing.set(true);
                dialog.bean = upgradeInfo;
                dialog.show(((AppCompatActivity) currentActivity).getSupportFragmentManager(), "DialogUpgrade");
            }
        } catch (Exception e) {
            // An exception here, such as from show, clears the flag so later calls can try again.
            isDialogShowing.set(false);
        }
    }

    /**
     * The parameter holds the same bean as the field when called from onStart.
     */
    private void updateTheme(DialogUpgradeBean bean) {
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes a soft upgrade; for a forced one it is hidden and does
                // nothing.
                if (bean != null && bean.isSoft) {
                    DialogUpgrade.this.dismissAllowingStateLoss();
                }
            }
        });
        // Confirm opens the download page in another app and leaves the dialog open; a failure to
        // start it is ignored.
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Activity currentActivity = AppConfig.currentActivity;
                    if (currentActivity != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Starts the viewer in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Uri uri = Uri.parse("https://downloads.example/download/keke");
                        intent.setData(uri);
                        currentActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
        // A bean that is neither soft nor forced leaves both buttons as the layout defines them.
        if (bean != null) {
            if (bean.isSoft) {
                binding.btnConfirm.setVisibility(View.VISIBLE);
                binding.btnCancel.setVisibility(View.VISIBLE);
            } else if (bean.isForced) {
                binding.btnConfirm.setVisibility(View.VISIBLE);
                binding.btnCancel.setVisibility(View.GONE);
            }
        }
        // The card is cleared and refilled only when there is at least one line, otherwise its
        // layout content stays; each line becomes a 15sp grey TextView with clickable links and
        // extra spacing from MyAppUtil.dip2px(4).
        if (bean != null && bean.targetDescription != null && bean.targetDescription.size() > 0) {
            binding.cardDescriptions.removeAllViews();
            for (String description : bean.targetDescription) {
                TextView textView = new TextView(binding.cardDescriptions.getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#858585"));
                textView.setText(description);
                textView.setAutoLinkMask(Linkify.ALL);
                textView.setLinksClickable(true);
                textView.setLineSpacing(MyAppUtil.dip2px(4), 1);
                binding.cardDescriptions.addView(textView);
            }
        }
    }

    /**
     * Keeps the last soft target in private preferences; apply writes in the background, and
     * nothing is saved without an application context.
     */
    private static void saveSoftUpgrade(String targetVersion) {
        Context applicationContext = AppConfig.appContext;
        if (applicationContext != null) {
            applicationContext.getSharedPreferences("F_SOFT_UPGRADE", Context.MODE_PRIVATE).edit().putString("softUpgrade", targetVersion).apply();
        }
    }

    /**
     * Returns "" when no value is stored or there is no application context.
     */
    private static String loadSoftUpgrade() {
        Context applicationContext = AppConfig.appContext;
        if (applicationContext != null) {
            return applicationContext.getSharedPreferences("F_SOFT_UPGRADE", Context.MODE_PRIVATE).getString("softUpgrade", "");
        }
        return "";
    }
}

/*
 * Shows a bottom sheet with camera and gallery options, and runs the caller's listener for an
 * option only once the matching runtime permission is held. showPickerPopDialog inflates and
 * styles the sheet. Each option button wraps its listener in a Runnable and passes it to
 * requestCameraPermission or requestFilePermission. If the permission is already granted, those
 * methods close the sheet and run the Runnable at once. Otherwise Dialogs.showMessageDialog first
 * shows an explanation, and only its positive button starts the RxPermissions system request,
 * whose result decides whether the task runs, the sheet just closes, or app settings open.
 */
package com.cyvito.kekeapp.common.view

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.tbruyelle.rxpermissions2.RxPermissions

class PhotoPickerDialog {

    /**
     * 显示选择拍照或相册的底部弹框
     */
    fun showPickerPopDialog(
        context: AppCompatActivity, positiveOnClickListener: DialogInterface.OnClickListener? = null,
        negativeOnClickListener: DialogInterface.OnClickListener? = null
    ): Dialog {
        val dialog = Dialog(context, R.style.dialog_pop)

        val inflater = context.layoutInflater
        val view = inflater.inflate(R.layout.dialog_photo_picker, null)
        dialog.setContentView(view)

        val w = dialog.window
        //背景透明
        w?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置dialog在屏幕底部
        w?.setGravity(Gravity.BOTTOM)
        //使dialog充满屏幕
        w?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        //设置窗口打开和关闭动画
        w?.setWindowAnimations(R.style.dialog_animation_pop_up)

        // Neither the back key nor an outside touch closes the sheet, so it ends only through the
        // cancel button or the button handlers below.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // With a listener, the sheet stays open until the permission flow dismisses it, and the
        // listener gets which = 0. Without a listener, the button only dismisses the sheet.
        view.findViewById<TextView>(R.id.btn_camera).setOnClickListener {
            positiveOnClickListener?.apply {
                requestCameraPermission(context, dialog, Runnable {
                    onClick(dialog, 0)
                })
            } ?: kotlin.run {
                dialog.dismiss()
            }
        }
        // This button also passes 0 as which, so the caller tells the options apart by which
        // listener it supplied, not by the argument.
        view.findViewById<TextView>(R.id.btn_photo).setOnClickListener {
            negativeOnClickListener?.apply {
                requestFilePermission(context, dialog, Runnable {
                    onClick(dialog, 0)
                })
            } ?: kotlin.run {
                dialog.dismiss()
            }
        }
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

        return dialog
    }

    //检查读写权限
    fun requestFilePermission(activity: AppCompatActivity, outDialog: Dialog, task: Runnable) {
        //首先检查是否已授权
        val rxPermissions = RxPermissions(activity)
        // Only the write permission is checked here, but both read and write are requested below.
        // Holding write alone skips the prompt.
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Dialogs.showMessageDialog(activity, R.drawable.ic_file, "授权访问设备照片", "请授权可可管家访问您设备上的照片、媒体内容和文件,以便为您更新头像。",
                    showClose = true, positiveText = "同意并前往设置", positiveOnClickListener = DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
                // requestEachCombined emits one combined result: granted only if every listed
                // permission was granted, and showing a rationale if any was denied without "don't
                // ask again".
                RxPermissions(activity).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe {
                    //权限响请求
                    if (it.granted) {
                        //权限开启成功
                        outDialog.dismiss()
                        task.run()
                    } else if (it.shouldShowRequestPermissionRationale) {
                        //权限开启失败
                        outDialog.dismiss()
                    } else {
                        //权限开启失败,不在弹出开启权限的对话框,只能去设置界面打开
                        outDialog.dismiss()
                        // This branch means the system will no longer show the prompt, so
                        // LucaNavUtil.gotoSetting sends the user to settings.
                        LucaNavUtil.gotoSetting(activity)
                    }
                }
            }, negativeText = "拒绝", negativeOnClickListener = DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
                outDialog.dismiss()
            })
        } else {
            // Already granted: the sheet is dismissed before the task runs, so the task can open
            // its own screen with no sheet left on top.
            outDialog.dismiss()
            task.run()
        }
    }

    //检查相机权限
    fun requestCameraPermission(activity: AppCompatActivity, outDialog: Dialog, task: Runnable) {
        //首先检查是否已授权
        val rxPermissions = RxPermissions(activity)
        // Same flow as the storage check, but for the single camera permission with its own icon
        // and text.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            Dialogs.showMessageDialog(activity, R.drawable.ic_record2, "授权使用相机", "请授权可可管家访问您的相机,以便为您更新头像。",
                    showClose = true, positiveText = "同意并前往设置", positiveOnClickListener = DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
                RxPermissions(activity).requestEachCombined(Manifest.permission.CAMERA).subscribe {
                    //权限响请求
                    if (it.granted) {
                        //权限开启成功
                        outDialog.dismiss()
                        task.run()
                    } else if (it.shouldShowRequestPermissionRationale) {
                        //权限开启失败
                        outDialog.dismiss()
                    } else {
                        //权限开启失败,不在弹出开启权限的对话框,只能去设置界面打开
                        outDialog.dismiss()
                        LucaNavUtil.gotoSetting(activity)
                    }
                }
            }, negativeText = "拒绝", negativeOnClickListener = DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
                outDialog.dismiss()
            })
        } else {
            outDialog.dismiss()
            task.run()
        }
    }


}

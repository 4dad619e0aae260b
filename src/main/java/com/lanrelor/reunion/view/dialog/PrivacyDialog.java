/*
 * Shows a two-button AlertDialog over the given activity and passes the choice to the listener.
 * Each call to show builds and shows a new dialog.
 */
package com.lanrelor.reunion.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;

/**
 * 隐私协议弹窗，不可取消，必须选择同意或不同意
 */
public class PrivacyDialog {
    private final Activity activity;
    private final ReunionPrivacyListener listener;

    public PrivacyDialog(Activity activity, ReunionPrivacyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // Calling show twice stacks two dialogs; UcChannelAdapterTest clicks the latest dialog
        // each time.
        new AlertDialog.Builder(activity)
                .setTitle("隐私协议")
                .setMessage("为了向您提供登录、支付等游戏服务，我们会按照隐私协议收集和使用您的必要信息。请您阅读并同意后继续使用。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after a button click, so the listener does
                        // not have to close it.
                        listener.onAgree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDisagree();
                    }
                })
                .show();
    }
}

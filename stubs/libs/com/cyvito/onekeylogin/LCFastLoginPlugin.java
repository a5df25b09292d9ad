// Stand-in for the one-key login SDK com.cyvito.onekeylogin (a carrier sign-in service, not served here).
// No carrier network can be reached, so login answers as a phone without a SIM card would: a failure code
// with its reason, and the app goes on to its SMS-code login.
package com.cyvito.onekeylogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LCFastLoginPlugin {
    /** Answer code for "no SIM card / no carrier number"; "0" would be success. */
    public static final String CODE_NO_SIM = "-20202";
    public static final String MSG_NO_SIM = "未检测到SIM卡，请使用其他方式登录";

    private Context context;
    private IPrivacyAgreementProvider provider;
    private IOtherWayLoginDelegate otherWayLoginDelegate;

    public void setupInit(Context context, IPrivacyAgreementProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    public void setOtherWayLoginDelegate(IOtherWayLoginDelegate delegate) {
        this.otherWayLoginDelegate = delegate;
    }

    /** Answers on the main thread after the call returns, as the carrier's answer would arrive. */
    public void login(final FastLoginResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.handle(CODE_NO_SIM, MSG_NO_SIM);
                }
            }
        });
    }
}

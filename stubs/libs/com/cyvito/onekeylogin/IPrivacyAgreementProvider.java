// Stand-in for the one-key login SDK com.cyvito.onekeylogin (a carrier sign-in service, not served here):
// what the sign-in page asks the app for.
package com.cyvito.onekeylogin;

import android.app.Activity;

public interface IPrivacyAgreementProvider {
    Activity getActivity();

    String privacyUrl();

    String userAgreementUrl();
}

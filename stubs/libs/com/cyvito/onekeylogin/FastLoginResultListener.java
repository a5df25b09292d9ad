// Stand-in for the one-key login SDK com.cyvito.onekeylogin (a carrier sign-in service, not served here):
// the login answer; code "0" carries the carrier token in res, any other code carries the reason in res.
package com.cyvito.onekeylogin;

public interface FastLoginResultListener {
    void handle(String code, String res);
}

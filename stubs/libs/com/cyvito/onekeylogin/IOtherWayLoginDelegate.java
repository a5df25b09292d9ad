// Stand-in for the one-key login SDK com.cyvito.onekeylogin (a carrier sign-in service, not served here):
// called when the user picks another way to sign in.
package com.cyvito.onekeylogin;

public interface IOtherWayLoginDelegate {
    void onOtherWay();
}

/*
 * Callback interface that hands an RGException to the listener's onError.
 */
package elrito.resguard.android.rgsdk.helper;

import elrito.resguard.android.rgsdk.exception.RGException;

public interface IRGErrorListener {
    void onError(RGException exception);
}

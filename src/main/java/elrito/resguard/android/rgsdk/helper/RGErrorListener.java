/*
 * Callback with one method that receives an RGException raised elsewhere.
 */
package elrito.resguard.android.rgsdk.helper;

import elrito.resguard.android.rgsdk.exception.RGException;

public interface RGErrorListener {
    void onError(RGException exception);
}

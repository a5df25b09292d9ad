/*
 * Reports error code 111, which RGErrorParser maps to the missing on-device test message.
 */
package elrito.resguard.android.rgsdk.exception;

public class OnDeviceTestException extends RGException {
    @Override
    public int getType() {
        return 111;
    }
}

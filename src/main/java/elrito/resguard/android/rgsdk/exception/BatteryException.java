/*
 * Reports error code 103, which RGErrorParser maps to the battery-insufficient message.
 */
package elrito.resguard.android.rgsdk.exception;

public class BatteryException extends RGException {
    @Override
    public int getType() {
        return 103;
    }
}

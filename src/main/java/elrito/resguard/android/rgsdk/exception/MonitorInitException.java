/*
 * Reports error code 100, which RGErrorParser maps to the initialization-failed message.
 */
package elrito.resguard.android.rgsdk.exception;

public class MonitorInitException extends RGException {
    @Override
    public int getType() {
        return 100;
    }
}

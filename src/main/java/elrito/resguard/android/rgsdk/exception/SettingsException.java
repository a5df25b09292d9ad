/*
 * Reports error code 105, which RGErrorParser maps to the user-settings-incomplete message.
 */
package elrito.resguard.android.rgsdk.exception;

public class SettingsException extends RGException {
    @Override
    public int getType() {
        return 105;
    }
}

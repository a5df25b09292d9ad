/*
 * Reports error code 101, which RGErrorParser maps to the missing microphone permission message.
 */
package elrito.resguard.android.rgsdk.exception;

public class MicrophoneException extends RGException {
    @Override
    public int getType() {
        return 101;
    }
}

/*
 * Reports error code 104, which RGErrorParser maps to the memory-insufficient message.
 */
package elrito.resguard.android.rgsdk.exception;

public class MemoryException extends RGException {
    @Override
    public int getType() {
        return 104;
    }
}

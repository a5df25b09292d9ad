/*
 * Wraps an InternalException from the core library and reports that exception's code as its own.
 */
package elrito.resguard.android.rgsdk.exception;

import elrito.resguard.android.rgcore.exception.InternalException;

public class RGInternalException extends RGException {
    public InternalException internalException;

    public RGInternalException(InternalException internalException) {
        this.internalException = internalException;
    }

    @Override
    public int getType() {
        // The wrapped exception is read on each call, so constructing with null makes this throw
        // NullPointerException.
        return internalException.getType();
    }
}

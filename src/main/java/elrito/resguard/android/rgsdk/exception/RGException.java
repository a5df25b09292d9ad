/*
 * Base exception whose subclasses each supply a numeric code that RGErrorParser turns into message
 * text.
 */
package elrito.resguard.android.rgsdk.exception;

public abstract class RGException extends Exception {
    public abstract int getType();
}

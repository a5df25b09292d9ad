/*
 * Declares a generic contract to bind, unbind and clear a view of type T.
 */
package elrito.resguard.android.rgsdk.helper;

public interface Contract{

    public interface ActionsListener<T>{
        void bindView(final T view);
        void unbindView();
        void clear();
    }
}

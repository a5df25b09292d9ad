/*
 * Same three-method view contract as Contract, nested under another outer interface.
 */
package elrito.resguard.android.rgsdk.helper;

public interface IRGViewContract {
    interface ActionsListener<T>{
        void bindView(final T view);
        void unbindView();
        void clear();
    }
}

// Stand-in for androidx.databinding:viewbinding (not served here): the interface the checked-in bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}

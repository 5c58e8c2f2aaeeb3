// Stand-in for androidx.viewbinding (not served here): the interface the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

/** A binding of an inflated layout; gives its root view. */
public interface ViewBinding {

    View getRoot();
}

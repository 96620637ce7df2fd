// Stand-in for androidx.viewbinding.ViewBinding (view binding runtime; not served on Maven Central):
// the interface the committed *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

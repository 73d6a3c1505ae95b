// Stand-in for android.arch.lifecycle.ViewModelStoreOwner (lifecycle 1.1.1, not served on Maven
// Central); support library 28.0.0's Fragment and FragmentActivity implement it.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}

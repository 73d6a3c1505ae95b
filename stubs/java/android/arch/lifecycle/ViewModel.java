// Stand-in for android.arch.lifecycle.ViewModel (lifecycle 1.1.1, not served on Maven Central):
// only what support library 28.0.0 calls. A ViewModelStore calls onCleared when it drops the model.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}

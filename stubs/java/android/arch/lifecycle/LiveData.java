// Stand-in for android.arch.lifecycle.LiveData (lifecycle 1.1.1, not served on Maven Central):
// the members support library 28.0.0 calls (its LoaderManager). An observer is active while its
// owner is at least STARTED, gets the latest value when it becomes active and each new value while
// active, and is removed when its owner is destroyed. onActive/onInactive follow the number of
// active observers going above / back to zero.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class LiveData<T> {

    private static final Object NOT_SET = new Object();

    private final LinkedHashMap<Observer<? super T>, Binding> mObservers = new LinkedHashMap<>();
    private Object mData = NOT_SET;
    private int mVersion;
    private int mActiveCount;

    private class Binding implements GenericLifecycleObserver {
        final LifecycleOwner mOwner;
        final Observer<? super T> mObserver;
        boolean mActive;
        int mLastVersion = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State state = mOwner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
            } else {
                setActive(state.isAtLeast(Lifecycle.State.STARTED));
            }
        }

        void setActive(boolean active) {
            if (active == mActive) {
                return;
            }
            mActive = active;
            mActiveCount += active ? 1 : -1;
            if (active && mActiveCount == 1) {
                onActive();
            } else if (!active && mActiveCount == 0) {
                onInactive();
            }
            if (active) {
                dispatch(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Binding binding) {
        if (!binding.mActive || mData == NOT_SET || binding.mLastVersion >= mVersion) {
            return;
        }
        binding.mLastVersion = mVersion;
        binding.mObserver.onChanged((T) mData);
    }

    /**
     * Calling observe again with an observer that is already registered is ignored here even when
     * the owner differs, unlike the library, which throws IllegalArgumentException for a different
     * owner.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || mObservers.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        mObservers.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = mObservers.remove(observer);
        if (binding == null) {
            return;
        }
        binding.mOwner.getLifecycle().removeObserver(binding);
        binding.setActive(false);
    }

    /**
     * There is no main-thread check here, unlike the library, which throws IllegalStateException
     * when setValue is called from a background thread.
     */
    protected void setValue(T value) {
        mVersion++;
        mData = value;
        for (Binding binding : new ArrayList<>(mObservers.values())) {
            dispatch(binding);
        }
    }

    /**
     * Each posted value gets its own main-looper turn here, so every value is dispatched in order,
     * unlike the library, which keeps only the latest value posted before its pending runnable
     * runs.
     */
    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return mData == NOT_SET ? null : (T) mData;
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}

package com.belranex.themestore.observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners kept per class: a screen registers under its own class, and notifyObserver(cls, obj)
 * reaches only the listeners registered under cls. Used from the main thread.
 */
public class ObserverManager {

    private static ObserverManager sInstance;

    private final Map<Class, List<ObserverListener>> mListeners = new HashMap<>();

    public static ObserverManager getInstance() {
        // Created on first use, with no lock. The main-thread rule above keeps it to one instance.
        if (sInstance == null) {
            sInstance = new ObserverManager();
        }
        return sInstance;
    }

    private ObserverManager() {

    }

    public void add(Class cls, ObserverListener listener) {
        List<ObserverListener> list = mListeners.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(cls, list);
        }
        // Adding the same listener twice keeps two entries, so it is told twice. Each remove drops
        // only one of them.
        list.add(listener);
    }

    public void remove(Class cls, ObserverListener listener) {
        List<ObserverListener> list = mListeners.get(cls);
        if (list != null) {
            // An emptied list stays in the map, and add reuses it.
            list.remove(listener);
        }
    }

    public void notifyObserver(Class cls, Object object) {
        List<ObserverListener> list = mListeners.get(cls);
        if (list == null) {
            // Classes are matched exactly: listeners registered under a superclass are not
            // reached.
            return;
        }
        // A copy, so a listener may remove itself while being told.
        for (ObserverListener listener : new ArrayList<>(list)) {
            listener.observerUpData(cls, object);
        }
    }
}

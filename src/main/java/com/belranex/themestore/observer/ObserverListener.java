package com.belranex.themestore.observer;

/**
 * Receives what ObserverManager.notifyObserver sends to the class it was registered under.
 */
public interface ObserverListener {

    /**
     * cls is the class the notice was addressed to, so one listener registered under several
     * classes can tell them apart.
     */
    void observerUpData(Class cls, Object object);
}

package com.belranex.themestore.mvp;

/**
 * Closes the screen (the base activities finish themselves).
 */
public interface Bye {

    /**
     * Presenters get this through BasePresenter.
     */
    void bye();
}

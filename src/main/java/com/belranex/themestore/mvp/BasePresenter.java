package com.belranex.themestore.mvp;

/**
 * Base of the presenters: a presenter can always close its screen.
 */
public interface BasePresenter extends Bye {

}

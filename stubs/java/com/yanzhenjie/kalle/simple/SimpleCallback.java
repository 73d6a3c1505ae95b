// Stand-in for the Kalle HTTP client's simple.SimpleCallback (library not served by any
// registry); written from the app's callers. A Callback whose succeed type is its own type
// argument and whose failed type is String; only onResponse is left to write.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleCallback<S> extends Callback<S, String> {

    /**
     * The S given where this class is subclassed, e.g. new SimpleCallback<Foo>() {...} gives Foo.
     */
    @Override
    public Type getSucceed() {
        Class<?> c = getClass();
        while (c.getSuperclass() != SimpleCallback.class) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public Type getFailed() {
        return String.class;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
    }
}

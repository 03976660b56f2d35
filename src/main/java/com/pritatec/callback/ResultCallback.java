/*
 * Base class for callbacks that receive one result value of type T.
 */
package com.pritatec.callback;

public abstract class ResultCallback<T> {
    public abstract void onResult(T result);
}

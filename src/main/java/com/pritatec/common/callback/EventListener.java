/*
 * Declares a listener that takes any number of arguments and returns nothing; UmengSessionListener
 * implements it for lifecycle events.
 */
package com.pritatec.common.callback;

public interface EventListener {
    void onEvent(Object... params);
}

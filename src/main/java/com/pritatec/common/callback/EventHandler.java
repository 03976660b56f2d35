/*
 * Declares a handler that takes any number of arguments and returns a value.
 */
package com.pritatec.common.callback;

public interface EventHandler {
    Object handle(Object... params);
}

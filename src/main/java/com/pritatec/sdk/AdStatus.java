package com.pritatec.sdk;

/**
 * What an ad reports while it runs.
 */
public enum AdStatus {
    /**
     * Option.next is keyed by these names, so renaming one breaks the stored configs.
     */
    undefined, open, close, complete, error
}

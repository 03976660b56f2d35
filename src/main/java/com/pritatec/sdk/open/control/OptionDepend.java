package com.pritatec.sdk.open.control;

/**
 * Whether an option runs only after the previous one succeeded (yes) or failed (no).
 */
public enum OptionDepend {
    /**
     * undefined is the default when the config gives no depend.
     */
    undefined, yes, no
}

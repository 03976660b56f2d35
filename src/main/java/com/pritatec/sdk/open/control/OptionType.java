/*
 * Kinds of option. AnalyticsManager treats each type in ALL_TYPES_AD as an ad; redirect is in none
 * of the arrays.
 */
package com.pritatec.sdk.open.control;

public enum OptionType {
    splash, banner, insert, video, redirect, message, event;

    public static final OptionType[] ALL_TYPES_AD = {splash, banner, insert, video};
    public static final OptionType[] ALL_TYPES_ACCOUNT = {message};
    public static final OptionType[] ALL_TYPES_LOG = {event};
}

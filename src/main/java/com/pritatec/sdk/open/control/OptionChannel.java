/*
 * Channels a loader can be registered under. undefined is the default of Option.channel.
 */
package com.pritatec.sdk.open.control;

public enum OptionChannel {
    undefined, miliweb, milimsg
}

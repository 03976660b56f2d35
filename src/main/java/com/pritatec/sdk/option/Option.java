package com.pritatec.sdk.option;

import android.text.TextUtils;

import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionDepend;
import com.pritatec.sdk.open.control.OptionType;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * One step of a position, as the config gives it.
 */
public class Option {
    public OptionType type;
    public OptionChannel channel = OptionChannel.undefined;
    public String value;
    public OptionDepend depend = OptionDepend.undefined;
    /** Milliseconds to wait before the option runs. */
    public long delay;
    /** Runs on every eventCount-th run of its position; 0 or 1 runs every time. */
    public int eventCount;
    /** Comma-separated country codes where the option is blocked. */
    public String location;
    public String errorMessage;
    /** The option to run after each AdStatus, keyed by the status name. */
    public Map<String, Option> next;

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * With eventCount 3, counts 3, 6 and 9 pass. Zero, one and negatives pass every time, which
     * also avoids dividing by zero.
     */
    public boolean checkEventCount(int count) {
        return eventCount <= 1 || count % eventCount == 0;
    }

    public boolean isLocationAllowed() {
        if (TextUtils.isEmpty(location)) {
            return true;
        }
        // Matches exactly, case and all, against the default locale's country. No spaces are
        // trimmed, so in "CN, US" the entry " US" never matches.
        return !Arrays.asList(location.split(",")).contains(Locale.getDefault().getCountry());
    }

    public Option getNextOption(AdStatus status) {
        // Null when the option has no next map or no entry for the status.
        return next == null ? null : next.get(status.name());
    }
}

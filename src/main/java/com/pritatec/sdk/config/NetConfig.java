package com.pritatec.sdk.config;

import com.pritatec.sdk.option.Option;

import java.util.List;
import java.util.Map;

/**
 * The downloaded config: plain settings, and the options of each position.
 */
public class NetConfig {
    /**
     * Each param is stored under its own preferences key.
     */
    public Map<String, String> params;
    public Map<String, List<Option>> options;
}

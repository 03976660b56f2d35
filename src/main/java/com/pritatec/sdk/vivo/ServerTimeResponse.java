package com.pritatec.sdk.vivo;

/**
 * Body of the network time answer: {"data":{"t":"<millis>"}}.
 */
public class ServerTimeResponse {
    public Data data;

    public static class Data {
        /**
         * Milliseconds as text, matching the String held in JsonUtils.serverTime.
         */
        public String t;
    }
}

/*
 * Declares the platform SDK contract for initialization, login, orders, payment and typed
 * key-value storage. Results come back through small single-method callback interfaces. The nested
 * classes hold plain public fields and carry data between the caller and the implementation.
 */
package com.pritatec.sdk;

import java.util.Map;

// 平台 SDK，抽象出来的接口为平台方通用需求功能
public interface SdkApi {

    // 必须实现
    void initSdk(SuccessCallback callback);
    /**
     * Takes no callback; its outcome is reported through the PayCallback registered with
     * setPayCallback.
     */
    void startPay(String extra, ProductInfo productInfo);
    void setPayCallback(PayCallback callback);
    void setCompleteCallback(CompleteCallback callback);
    void requestLogin(String extra, LoginCallback callback);
    /**
     * Combines order and user holders in one request; the result comes back as an OrderResult
     * through the callback.
     */
    void requestOrder(OrderInfo orderInfo, UserInfo userInfo, OrderCallback callback);
    void putString(String key, String value);
    void putInt(String key, int value);
    void putBoolean(String key, boolean value);
    void putFloat(String key, float value);
    boolean contains(String key);
    /**
     * Uses a raw Map, so key and value types are not checked.
     */
    void putMap(String key, Map value);

    interface CompleteCallback {
        void onResult(boolean success);
    }

    interface SuccessCallback {
        void onResult(boolean success);
    }

    interface PayCallback {
        void onResult(boolean success, PayResult result);
    }

    interface OrderCallback {
        void onResult(boolean success, OrderResult result);
    }

    interface LoginCallback {
        void onResult(boolean success);
    }

    class OrderResult {
        public String orderId;
        public String status;
        public String productId;
    }

    class PayResult {
        public String code;
        public String message;
    }

    class ProductInfo {
        public String productId;
        public String productName;
        /**
         * Price is a string like every field in these holders; no numeric format is fixed here.
         */
        public String price;
        public String currency;
        public String description;
    }

    class OrderInfo {
        public String productId;
        public String roleId;
        public String serverId;
    }

    class UserInfo {
        public String userId;
        public String nickname;
        public String avatar;
        public String token;
        public String extra;
    }
}

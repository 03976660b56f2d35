package com.pritatec.sdk;

/**
 * The implementer is responsible for parsing jsonData; nothing here fixes its format.
 */
public interface JniCallListener {

    /**
     * 处理来自 JNI 的调用
     * @param jsonData 调用方传入的字符串
     */
    void onJniCall(String jsonData);
}

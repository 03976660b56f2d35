/*
 * Runnable that performs one HTTP request and streams a 200 response body into a caller-supplied
 * OutputStream. A non-null body makes it a POST carrying that body, null makes it a GET. The
 * ResultCallback is told true after the body is copied and the output closed, or false on a
 * non-200 status or an exception. With a null callback the request is only sent and the response
 * is never read. The connection and the response and request streams are closed in finally.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpDownloadTask implements Runnable {

    /**
     * 构造下载请求
     * @param url           下载地址
     * @param body          请求消息体
     * @param callback      开始下载回调，成功或者失败，为空表示跳过
     * @param output        响应数据输出流
     */
    HttpDownloadTask(String url, byte[] body, ResultCallback callback, OutputStream output) {
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.output = output;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            boolean isReq = body != null;
            // The same 5000 ms limit applies to connecting and to each read.
            int connectionTimeout = 5000;
            conn.setConnectTimeout(connectionTimeout);
            conn.setReadTimeout(connectionTimeout);
            conn.setRequestMethod(isReq ? "POST" : "GET");
            conn.setDoOutput(isReq);
            conn.setRequestProperty("Content-Type", "application/json");
            if (isReq) {
                conn.setUseCaches(false);
                // Content-Length is the byte count of the body, e.g. a 12-byte array sends 12.
                conn.setRequestProperty("Content-Length", String.valueOf(body.length));
                os = conn.getOutputStream();
                os.write(body);
                os.flush();
                os.close();
            } else {
                conn.connect();
            }

            // With no callback the task ends here, after the request has gone out, so output is
            // never written or closed.
            if (callback == null) {
                return;
            }

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                MiliLog.warnFormat("[%s] response=>code:" + code, url);
                callback.onResult(false);
                return;
            }

            is = conn.getInputStream();
            byte[] buf = new byte[2048];
            int len;

            // Copies in 2048-byte chunks until end of stream; output is closed by this task, so
            // the caller cannot keep writing to it afterwards.
            while ((len = is.read(buf)) > 0) {
                output.write(buf, 0, len);
            }

            output.close();
            callback.onResult(true);

        } catch (Exception e) {
            MiliLog.warnWithThrowableFormat(e, "[%s] request error.   %s", url, e.toString());
            if (callback != null) {
                callback.onResult(false);
            }
        } finally {

            // Each close is wrapped separately so a failure in one still lets the others run; the
            // request stream was already closed after writing.
            if(conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    MiliLog.warnWithThrowableFormat(e, "request error..  %s", e.toString());
                }
            }

            if(is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    MiliLog.warnWithThrowableFormat(e, "request error..  %s", e.toString());
                }
            }

            if(os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    MiliLog.warnWithThrowableFormat(e, "request error..  %s", e.toString());
                }
            }
        }
    }

    final String url;
    final byte[] body;
    final ResultCallback callback;
    final OutputStream output;
}

/*
 * Runnable that opens a POST connection with a JSON content type to the given URL and reports to a
 * ResponseCallback: on HTTP 200 the body read by JsonUtils goes to onSuccess, and any other status
 * goes to onError. For a non-200 status the response body is read and logged only after the
 * listener has been told. The connection is disconnected in finally.
 */
package com.pritatec.sdk;

import android.os.Build;

import com.pritatec.sdk.http.ResponseCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpCheckTask implements Runnable {

    final String url;
    final ResponseCallback listener;

    HttpCheckTask(String url, ResponseCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setRequestMethod("POST"); // 设置请求方式
            connection.setRequestProperty("Content-Type", "application/json"); // 设置发送数据的格式
            connection.setConnectTimeout(30000); // 设置连接主机超时（单位：毫秒）
            connection.setReadTimeout(30000); // 设置从主机读取数据超时（单位：毫秒）
            connection.setDoOutput(true); // 使用 URL 连接进行输出
            connection.setDoInput(true); // 使用 URL 连接进行输入
            connection.setUseCaches(false); // 忽略缓存
            // Build.VERSION.SDK holds the version as a string; keep-alive is switched off only on
            // releases older than FROYO.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
                System.setProperty("http.keepAlive", "false");
            }

            // Reading the response code sends the request and waits for the status line, within
            // the 30 s timeouts.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // The error text is the status followed by five equals signs, e.g. 404 gives
                // "404=====".
                listener.onError(code + "=====");

                // 获取错误信息; a missing or unreadable error body is only printed, as the listener
                // has been told already.
                try {
                    // Statuses of 400 and above carry their body on the error stream; other
                    // non-200 codes below 400 are read from the normal input stream.
                    InputStream input = code >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                    StringBuffer buff = new StringBuffer();
                    String line;
                    while ((line = in.readLine()) != null) {
                        buff.append(line).append("\r\n");
                    }

                    MiliLog.debugFormat("=========\n%s", buff.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                InputStream inputStream = connection.getInputStream();
                String result = JsonUtils.readStream(inputStream);
                listener.onSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception yields this fixed message.
            listener.onError("+++++++++ catch +++++++");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

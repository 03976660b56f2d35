/*
 * Runnable that POSTs an optional JSON string body with 30 s timeouts and reports to a
 * ResponseCallback like the GET task: the first line of a 200 body to onSuccess, "code " plus the
 * status to onError for other statuses, and an empty string to onError on any exception. The
 * reader, if opened, is closed in finally.
 */
package com.pritatec.sdk;

import android.text.TextUtils;

import com.pritatec.sdk.http.ResponseCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpPostTask implements Runnable {

    final String url;
    final String body;
    final ResponseCallback listener;

    HttpPostTask(String url, String body, ResponseCallback listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public void run() {
        BufferedReader in = null;
        try {
            URL realUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json");// 正文是json格式
            connection.setRequestProperty("accept", "application/json");// 设置接收数据的格式
            // A null or empty body sends the POST with no content.
            if (body != null && !TextUtils.isEmpty(body)) {
                // The length is the byte count in the platform default charset, the same encoding
                // written below, e.g. {"a":1} gives 7; non-ASCII text counts more bytes than
                // characters.
                connection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
                OutputStream os = connection.getOutputStream();
                os.write(body.getBytes());
                os.flush();
                os.close();
            }

            // This first status read sends the request; the later reads reuse the stored code.
            MiliLog.debugFormat("[Response][code] %s", connection.getResponseCode());
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                listener.onSuccess(in.readLine());
            }else{
                MiliLog.debugFormat("==================code %s", connection.getResponseCode());
                listener.onError("code " + connection.getResponseCode());
            }
        } catch (Exception e) {
            MiliLog.debug("error catch ");
            e.printStackTrace();
            listener.onError("");
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}

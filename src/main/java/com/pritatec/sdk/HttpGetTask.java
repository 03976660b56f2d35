/*
 * Runnable that sends a GET with JSON accept headers and 30 s timeouts, then reports to a
 * ResponseCallback: onSuccess with the first line of a 200 body, onError with "code " plus the
 * status for other statuses, or onError with an empty string when an exception is thrown. The
 * reader, if opened, is closed in finally.
 */
package com.pritatec.sdk;

import com.pritatec.sdk.http.ResponseCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpGetTask implements Runnable {

    final String url;
    final ResponseCallback listener;

    HttpGetTask(String url, ResponseCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        BufferedReader in = null;
        try {
            URL realUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Output mode would turn this GET into a POST on the platform's connection.
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept", "application/json");// 设置接收数据的格式
            // The first getResponseCode call performs the request; the later calls return the
            // stored status without another round trip.
            MiliLog.debugFormat("[Response][code] %s", connection.getResponseCode());
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first line is passed on; a single-line JSON reply arrives whole, and an
                // empty body gives null.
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

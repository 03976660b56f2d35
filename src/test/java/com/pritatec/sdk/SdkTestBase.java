/*
 * Provides the shared harness for the SDK tests under Robolectric. It writes a config into shared
 * preferences and makes the manager reload it, drains or polls the main looper, and finds the
 * dialog on screen. It also serves a fixed HTTP reply from a loopback server that teardown stops,
 * and collects Boolean results in order.
 */
package com.pritatec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.config.Preferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test on the manifest's application; helpers to give it a config and to wait.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Holds only the most recent server, because serve() overwrites it; a test that serves twice
     * must stop the first server itself.
     */
    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Stores positions as the config download does and reads them in. */
    static AnalyticsManager useConfig(String options) {
        // commit() writes synchronously, so the reload below sees the new options.
        RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.NAME, 0).edit()
                .putString(Preferences.NET_CONFIG_KEY, options).commit();
        AnalyticsManager manager = AnalyticsManager.getInstance(RuntimeEnvironment.getApplication());
        manager.updateNetConfig(manager.defaultCallback);
        return manager;
    }

    /**
     * Runs the tasks due now on the main looper without advancing its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds or five seconds pass. */
    static boolean await(Condition condition) throws InterruptedException {
        // Polls every 20 ms. Idling on each pass lets callbacks that background work posted to the
        // main thread run before the condition is checked.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.holds()) {
                return true;
            }
        }
        return false;
    }

    interface Condition {
        boolean holds();
    }

    static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so a dismissed one gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static class DialogShown implements Condition {
        @Override
        public boolean holds() {
            return showingDialog() != null;
        }
    }

    /** Serves body with code at path on localhost; an empty body is sent as none. */
    void serve(int port, String path, int code, String body) throws IOException {
        // Binds to the loopback address only. Port 0 picks a free port, and a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, new Answer(code, body));
        server.start();
    }

    static class Answer implements HttpHandler {
        final int code;
        final byte[] body;

        Answer(int code, String body) {
            this.code = code;
            // Encoded with the platform default charset; the resulting byte count is what gets
            // sent as the length.
            this.body = body.getBytes();
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            // A length of -1 tells HttpServer that no body follows, as for the empty 404 in
            // HttpJsonTest. Otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /**
     * Keeps every result in arrival order so tests can compare the whole sequence.
     */
    static class Results extends ResultCallback<Boolean> {
        final List<Boolean> results = new ArrayList<>();

        @Override
        public void onResult(Boolean result) {
            results.add(result);
        }
    }
}

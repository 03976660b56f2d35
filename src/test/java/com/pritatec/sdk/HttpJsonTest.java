/*
 * Tests the JSON and check requests against a one-route local server, plus the permission helper.
 * request() serves a body with a status code and fetches it through requestJson. It waits up to
 * five seconds on the callback's latch and reduces the outcome to "success params" text. The check
 * task must report an empty 404 once through onError. requestPermissions must ask only for what is
 * not yet granted and return whether it asked.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.pritatec.callback.TypedCallback;
import com.pritatec.sdk.config.NetConfig;
import com.pritatec.sdk.http.ResponseCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HttpJsonTest extends SdkTestBase {
    private String request(int code, String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back from server below.
        serve(0, "/config.json", code, body);
        ConfigResult result = new ConfigResult();
        JsonUtils.requestJson("http://localhost:" + server.getAddress().getPort() + "/config.json", result);
        // Fails the test if the callback never fires, instead of letting it hang.
        assertTrue(result.done.await(5, TimeUnit.SECONDS));
        return result.success + " " + (result.config == null ? null : result.config.params);
    }

    @Test
    public void jsonRequestFailsOnANon200AnswerAndOnBadJson() throws Exception {
        assertEquals("false null", request(404, "{\"params\":{\"a\":\"b\"}}"));
        // serve() replaces the server field, so the previous server is stopped before each new
        // case.
        stopServer();
        // Cut-off JSON behind a 200 must still count as a failure with no config.
        assertEquals("false null", request(200, "{\"params\":"));
        stopServer();
        assertEquals("true {a=b}", request(200, "{\"params\":{\"a\":\"b\"}}"));
    }

    @Test
    public void checkTellsTheListenerOnceOfAnErrorWithNoBody() throws Exception {
        serve(0, "/check", 404, "");
        final List<String> answers = new ArrayList<>();
        new HttpCheckTask("http://localhost:" + server.getAddress().getPort() + "/check", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                answers.add("success " + response);
            }

            @Override
            public void onError(String error) {
                answers.add(error);
            }
        }).run();
        // Exactly one call is expected, to onError with this text; onSuccess must not run.
        assertEquals(Collections.singletonList("404====="), answers);
    }

    /**
     * Stores the result and releases the latch that request() waits on.
     */
    static class ConfigResult extends TypedCallback<Boolean, NetConfig> {
        final CountDownLatch done = new CountDownLatch(1);
        Boolean success;
        NetConfig config;

        @Override
        public void onResult(Boolean success, NetConfig config) {
            this.success = success;
            this.config = config;
            done.countDown();
        }
    }

    @Test
    public void permissionsAreRequestedOnlyWhenSomeAreMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE};
        // Only INTERNET is granted, so one of the two permissions is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(JsonUtils.requestPermissions(activity, 7, permissions));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Only the missing one, READ_PHONE_STATE, may appear in the request.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // With every permission granted it returns false and asks for nothing.
        assertFalse(JsonUtils.requestPermissions(granted, 7, permissions));
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}

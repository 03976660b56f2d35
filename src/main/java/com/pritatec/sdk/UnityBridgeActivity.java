/*
 * Activity with public methods that show ads, check whether an ad slot is enabled, log analytics
 * events and open a stored link, all routed to AnalyticsManager. Ad and event requests pass
 * through event, which keeps positions in progress in pendingPositions and answers Unity with
 * "position|1" for empty or repeated positions. The back key needs two presses within three
 * seconds.
 */
package com.pritatec.sdk;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.pritatec.sdk.config.Preferences;
import com.pritatec.sdk.open.LogEventMap;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Map;

public class UnityBridgeActivity extends ImplBaseMainActivity {

    @Override
    protected void callJava(String type) {
        AnalyticsManager.getInstance(this).invoke(type, new AcbResultCallback(this, type));
    }

    public void unityShowAd(String id, String gameObjectName, String methodName) {
        MiliLog.debug("showAd广告位ID：" + id);
        Log.d("=1=", id + "  " + gameObjectName + "  " + methodName);
        event(id, gameObjectName, methodName, null);
    }

    public boolean unityIsEnabledAd(String id) {
        MiliLog.debug("IsEnabled广告位ID：" + id);
        // Ad slot ids are checked under an "ads_" prefix, e.g. id 3 becomes "ads_3", the same key
        // loadAd receives.
        return AnalyticsManager.getInstance(this).isEnabled("ads_" + id);
    }

    public void moreGames() {
        // Opens whatever URI is stored under this preference key, or an empty one if none is
        // stored.
        Uri url = Uri.parse(Preferences.getInstance(this).getString("oppo_uri", ""));
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        startActivity(intent);
    }

    public int unityGetDailyGiftTimes() {
        MiliLog.debug("unityGetDailyGiftTimes--Limited");
        return 10;
    }

    public LogEventMap unityLogEventMap() {
        return new LogEventMap();
    }

    private void event(String position, String objName, String funName, Map<String, String> param) {

        MiliLog.debug(">>>>>>>>> new Event >>>>>>>>>>>>" + position);

        // An empty position never reaches analytics; Unity is answered with "|1" only when both
        // object and method names are non-empty.
        if (position.equals("")) {
            MiliLog.debug("position 为空 ,返回");

            if (!funName.equals("") && !objName.equals("")) {
                MiliLog.debug("position 为空 , 返回客户端");
                MiliLog.debug("position : " + position + " objName :" + objName + " funName :" + funName);
                UnityPlayer.UnitySendMessage(objName, funName, String.format("%s|%d", position, 1));
            }
            return;
        }

        // A position already pending is answered at once with "position|1", e.g. "5|1", and no
        // second request is made.
        if (pendingPositions.contains(position)) {
            MiliLog.debug("[1重复事件 " + position);
            MiliLog.debug("position : " + position + " objName :" + objName + " funName :" + funName);
            UnityPlayer.UnitySendMessage(objName, funName, String.format("%s|%d", position, 1));

            return;
        }

        MiliLog.debug("[1+++]" + position);
        pendingPositions.add(position);

        // With parameters the event is logged and the position removed at once; without them an ad
        // load starts and the position stays in the list here.
        if (param != null) {
            AnalyticsManager.getInstance(this).logEvent(position, param);
            if (pendingPositions.contains(position)) {
                MiliLog.debug("[1---]" + position);
                pendingPositions.remove(position);
            }
        } else {
            AnalyticsManager.getInstance(this).loadAd("ads_" + position, new SendMessageCallback(this, position, objName, funName));
        }
    }

    ArrayList<String> pendingPositions = new ArrayList<>();


    public void unityLogEvent(String key, String v) {
        MiliLog.debug("上报 key：" + key + " value：" + v);
        if ("SelectDinasour".equals(key)) {
            // This one key is logged with an empty value, whatever value was passed.
            AnalyticsManager.getInstance(this).logEvent(key, "");
        } else
            AnalyticsManager.getInstance(this).logEvent(key, v);
    }

    public void unityLogEvent(String position, LogEventMap logEventMap) {
        event(position, "", "", logEventMap.toMap());
    }


    private long exitTime;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            long clickTime = System.currentTimeMillis();

            // A release past the window shows the toast and opens a 3000 ms window; a release
            // inside it goes to default handling. E.g. a release at 1000 sets 4000, one at 2500
            // passes through, one at 5000 toasts again.
            if (clickTime > exitTime) {
                exitTime = clickTime + 3000;
                Toast.makeText(getApplicationContext(), "再次点击退出游戏", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}

/*
 * Feeds messages to the JS interface as the game would, then checks the replies logged under the
 * bridge's tag and the intents it starts. getDeviceId answers the MD5 of ANDROID_ID. reqMpSdk
 * answers empty params whatever it receives. openUrl starts a view intent. Every other message,
 * malformed or unknown, produces neither a reply nor an intent.
 */
package com.quavara.teaapp.android.ohayoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;

public class JsInterfaceTest extends AppTestSupport {

    private static void fromJs(String message) {
        JsInterface.getInstance().callback(message);
    }

    /**
     * Drains the started activities and returns the first VIEW intent, discarding others along the
     * way. It returns null when there is none.
     */
    private Intent viewIntent() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void getDeviceIdAnswersMd5OfAndroidId() throws Exception {
        startMain();
        fromJs("{\"funName\":\"getDeviceId\",\"params\":{}}");
        // Lowercase hex of the 16-byte digest, padded with zeros to 32 digits because BigInteger
        // drops leading zeros.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(ANDROID_ID.getBytes("UTF-8"))));
        assertEquals("{\"funName\":\"onDeviceId\",\"params\":{\"deviceId\":\"" + md5 + "\"}}", jsMessages().get(0));
    }

    @Test
    public void reqMpSdkAnswersEmptyParamsAndOpenUrlOpensView() {
        startMain();
        fromJs("{\"funName\":\"reqMpSdk\",\"params\":{\"x\":1}}");
        assertEquals("{\"funName\":\"onMpSdk\",\"params\":{}}", jsMessages().get(0));
        assertEquals(null, viewIntent());
        fromJs("{\"funName\":\"openUrl\",\"params\":{\"url\":\"https://example.com/a\"}}");
        assertEquals("https://example.com/a", viewIntent().getDataString());
    }

    @Test
    public void otherMessagesAreDropped() {
        startMain();
        // Covers names that get no reply, text that is not JSON, a missing funName, missing
        // params, and params that are not an object.
        for (String message : new String[]{
                "{\"funName\":\"onJsReady\",\"params\":{}}",
                "{\"funName\":\"onRegisterPlayer\",\"params\":{}}",
                "not json",
                "{\"params\":{}}",
                "{\"funName\":\"getDeviceId\"}",
                "{\"funName\":\"getDeviceId\",\"params\":5}",
                "{\"funName\":\"noSuchFunction\",\"params\":{}}"}) {
            fromJs(message);
        }
        assertTrue(jsMessages().isEmpty());
        assertEquals(null, viewIntent());
    }
}

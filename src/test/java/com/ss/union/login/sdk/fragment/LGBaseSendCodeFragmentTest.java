/*
 * Checks that LGBaseSendCodeFragment sets up its account API and slider manager once it is
 * attached to the main activity. It also probes two helpers that need no host: the slider error
 * code check and the log id lookup.
 */
package com.ss.union.login.sdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.account.a.a.d;
import com.quavara.teaapp.android.ohayoo.AppTestSupport;

import org.json.JSONObject;
import org.junit.Test;

public class LGBaseSendCodeFragmentTest extends AppTestSupport {

    @Test
    public void hostedPageHasAccountApiAndSlider() {
        startInitialised();
        LGBaseSendCodeFragment page = new LGBaseSendCodeFragment();
        // commitNow attaches the fragment synchronously, so the fields can be checked right away.
        main.get().getSupportFragmentManager().beginTransaction().add(page, "send").commitNow();
        assertNotNull(page.accountApi);
        assertNotNull(page.sliderManager);
    }

    @Test
    public void sliderCodesAndLogId() throws Exception {
        LGBaseSendCodeFragment page = new LGBaseSendCodeFragment();
        // 1201 and 1206 count as slider errors while 1200 and 1207 do not, which fixes the ends of
        // the range.
        assertFalse(page.isSliderErrorCode(1200));
        assertTrue(page.isSliderErrorCode(1201));
        assertTrue(page.isSliderErrorCode(1206));
        assertFalse(page.isSliderErrorCode(1207));

        d<com.bytedance.sdk.account.f.a.e> data = new d<>();
        // getLogId gives null for null input, for a new d, and while data.h.e is unset; only a
        // JSON object with a logid key yields a value.
        assertNull(page.getLogId(null));
        assertNull(page.getLogId(data));
        data.h = new com.bytedance.sdk.account.f.a.e();
        assertNull(page.getLogId(data));
        data.h.e = new JSONObject().put("logid", "L1");
        assertEquals("L1", page.getLogId(data));
    }
}

/*
 * Tests the SDK's small utilities under Robolectric: Base64 encoding of UTF-8 text, device
 * country, language and Play services checks, connectivity, SystemProperties reads and writes, and
 * LogUtil's switch for debug logging.
 */
package com.ralredex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void base64RoundTripsUtf8AndWrapsByDefault() {
        // The one-argument encode ends with a newline, as Android's Base64.DEFAULT does. "é" takes
        // two UTF-8 bytes, so the 6 bytes encode to 8 characters.
        assertEquals("aMOpbGxv\n", Base64Util.encode("héllo"));
        assertEquals("aMOpbGxv", Base64Util.encode("héllo", Base64.NO_WRAP));
        assertEquals("héllo", Base64Util.decode("aMOpbGxv"));
        assertEquals("héllo", Base64Util.decode("aMOpbGxv", Base64.NO_WRAP));
    }

    @Test
    public void deviceTellsCountryLanguageAndPlayServices() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("de");
        // The SIM country "de" comes back upper-cased.
        assertEquals("DE", DeviceUtils.getUserCountry(context));
        // Robolectric's default locale is en-US.
        assertEquals("en-US", DeviceUtils.getUserLanguage(context));
        // The check reports valid before checkGPValid runs. After it runs, with Google Play absent
        // on the Robolectric device, both flags are false.
        assertTrue(DeviceUtils.isGPVaild());
        DeviceUtils.checkGPValid(context);
        assertFalse(DeviceUtils.isGPInstalled());
        assertFalse(DeviceUtils.isGPVaild());
    }

    @Test
    public void networkIsConnectedOnlyWithAnActiveNetwork() {
        // Robolectric starts with an active network. Clearing it must make the check false.
        assertTrue(NetworkUtil.isNetworkConnected(context));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isNetworkConnected(context));
    }

    @Test
    public void systemPropertiesAndLogging() {
        SystemProperties.set("debug.ralredex.count", "7");
        // The value is stored as the string "7", and getInt parses it.
        assertEquals(7, SystemProperties.getInt("debug.ralredex.count", 0));
        assertEquals("7", SystemProperties.get("debug.ralredex.count"));
        // An unset key gives back the default.
        assertEquals(3L, SystemProperties.getLong("debug.ralredex.none", 3L));

        // Logging stays off until LogUtil.enable(true), so this call leaves no entry.
        LogUtil.d("quiet", "not logged");
        LogUtil.enable(true);
        LogUtil.d("loud", "logged");
        // The tag is logged with the prefix "[ExampleAds] : " in front of the given tag.
        assertEquals(0, ShadowLog.getLogsForTag("[ExampleAds] : quiet").size());
        assertEquals("logged", ShadowLog.getLogsForTag("[ExampleAds] : loud").get(0).msg);
    }
}

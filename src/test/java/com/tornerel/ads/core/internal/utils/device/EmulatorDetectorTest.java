package com.tornerel.ads.core.internal.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // The hidden markers are blank here, so every build value matches them.
    @Test
    public void riskCheckAnswersAndLogsItsPropertyLookup() {
        assertTrue(EmulatorDetector.isRiskyEnvironment(context));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("");
        assertTrue(logs.stream().anyMatch(item -> item.type == Log.ERROR));
        assertTrue(logs.stream().anyMatch(item -> item.type == Log.DEBUG && item.msg.endsWith("null")));

        // A null Context only makes the property lookup fail, which it catches.
        assertTrue(EmulatorDetector.isRiskyEnvironment(null));
    }

    @Test
    public void rootCheckAnswersAndLogsOnlyWhenVerbose() {
        String tag = EmulatorDetector.RootDetector.class.getName();
        assertTrue(EmulatorDetector.RootDetector.getInstance(context).setVerbose(false).isRooted());
        assertTrue(ShadowLog.getLogsForTag(tag).isEmpty());

        assertTrue(EmulatorDetector.RootDetector.getInstance(context).setVerbose(true).isRooted());
        assertEquals("true", ShadowLog.getLogsForTag(tag).get(0).msg);

        assertThrows(IllegalArgumentException.class, () -> EmulatorDetector.RootDetector.getInstance(null));
    }

    // Here the reflective property lookup fails, so no property counts, including those with an expected value.
    @Test
    public void propertyCheckCountsNothingWhenLookupFails() throws Exception {
        Method checkProperties = EmulatorDetector.RootDetector.class.getDeclaredMethod("checkProperties");
        checkProperties.setAccessible(true);
        assertFalse((Boolean) checkProperties.invoke(EmulatorDetector.RootDetector.getInstance(context)));
    }

    @Test
    public void buildLogNamesTheBuildValues() {
        EmulatorDetector.logBuildInfo();

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("").get(0);
        assertEquals(Log.DEBUG, item.type);
        assertEquals(Build.PRODUCT + Build.MANUFACTURER + Build.BRAND + Build.DEVICE + Build.MODEL
                + Build.HARDWARE + Build.FINGERPRINT + Build.TAGS + "\n", item.msg);
    }
}

package com.tornerel.ads.example;

import android.content.Context;

import com.tornerel.ads.core.internal.utils.device.EmulatorDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's part: ask the library about the environment with the application Context.
// Not part of the test run; run it with: mvn test -Dtest=EmulatorDetectorExample
@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("isRiskyEnvironment: " + EmulatorDetector.isRiskyEnvironment(context));
    }
}

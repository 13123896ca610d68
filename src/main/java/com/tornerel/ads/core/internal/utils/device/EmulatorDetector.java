package com.tornerel.ads.core.internal.utils.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tornerel.ads.core.api.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EmulatorDetector {
    private static final String TAG = "";
    // Cached score of matching build values; computed once per process.
    private static int emulatorScore = -1;

    private static boolean isEmulatorBuild(Context context) {

        if (hasFlaggedProperty(context)) {
            return true;
        }

        if (Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.MANUFACTURER.equals(com.tornerel.ads.a_2.a("")) ||
                Build.MANUFACTURER.contains(com.tornerel.ads.a_2.a("")) ||
                Build.MANUFACTURER.contains(com.tornerel.ads.a_2.a("")) ||
                Build.MANUFACTURER.contains(com.tornerel.ads.a_2.a(""))) {
            return true;
        } else if (Build.BRAND.contains(com.tornerel.ads.a_2.a(""))) {
            return true;
        } else if (Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                Build.MODEL.contains(com.tornerel.ads.a_2.a("")) ||
                Build.MODEL.equals(com.tornerel.ads.a_2.a("")) ||
                Build.MODEL.contains(com.tornerel.ads.a_2.a("")) ||
                Build.MODEL.contains(com.tornerel.ads.a_2.a("")) ||
                Build.MODEL.contains(com.tornerel.ads.a_2.a("")) ||
                Build.MODEL.equals(com.tornerel.ads.a_2.a("")) ||
                Build.MODEL.equals(com.tornerel.ads.a_2.a("")) ||
                Build.HARDWARE.equals(com.tornerel.ads.a_2.a("")) ||
                Build.HARDWARE.contains(com.tornerel.ads.a_2.a("")) ||
                Build.HARDWARE.contains(com.tornerel.ads.a_2.a("")) ||
                Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a(""))) {
            return true;
        }
        return false;
    }

    public static boolean isRiskyEnvironment(Context context) {
        if (isEmulatorBuild(context)) {
            return true;
        }

        if (emulatorScore < 0) {

            int suspiciousCount = 0;

            if (Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.PRODUCT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.PRODUCT.contains(com.tornerel.ads.a_2.a(""))) {
                suspiciousCount++;
            }

            if (Build.MANUFACTURER.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.MANUFACTURER.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.MANUFACTURER.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.MANUFACTURER.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.MANUFACTURER.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.MANUFACTURER.contains(com.tornerel.ads.a_2.a(""))) {
                suspiciousCount++;
            }

            if (Build.BRAND.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.BRAND.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.BRAND.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.BRAND.contains(com.tornerel.ads.a_2.a(""))) {
                suspiciousCount++;
            }

            if (Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.DEVICE.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.DEVICE.contains(com.tornerel.ads.a_2.a(""))) {
                suspiciousCount++;
            }

            if (Build.MODEL.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.MODEL.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.MODEL.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.MODEL.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.MODEL.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.MODEL.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.MODEL.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.MODEL.equals(com.tornerel.ads.a_2.a(""))) {
                suspiciousCount++;
            }

            if (Build.HARDWARE.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.HARDWARE.equals(com.tornerel.ads.a_2.a("")) ||
                    Build.HARDWARE.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.HARDWARE.contains(com.tornerel.ads.a_2.a(""))) {
                suspiciousCount++;
            }

            if (Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a("")) ||
                    Build.FINGERPRINT.contains(com.tornerel.ads.a_2.a(""))) {
                suspiciousCount++;
            }

            // A matching folder on external storage outweighs all build checks together.
            try {
                File pipes = new File(Environment.getExternalStorageDirectory().toString() + File.separatorChar + com.tornerel.ads.a_2.a("") + File.separatorChar + com.tornerel.ads.a_2.a(""));
                if (pipes.exists()) {
                    suspiciousCount += 10;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, com.tornerel.ads.a_2.a(""));
            }
            emulatorScore = suspiciousCount;
        }
        logBuildInfo();

        if (emulatorScore > 3) {
            return true;
        } else {
            return RootDetector.getInstance(context).setVerbose(false).setCheckLaunchers(true).isRooted();
        }
    }

    private static boolean hasFlaggedProperty(Context context) {
        String value = readProperty(context, com.tornerel.ads.a_2.a(""));

        LogUtil.d(TAG, com.tornerel.ads.a_2.a("") + value);

        return com.tornerel.ads.a_2.a("").equals(value);
    }

    private static String describeBuild() {
        return com.tornerel.ads.a_2.a("") + Build.PRODUCT +
                com.tornerel.ads.a_2.a("") + Build.MANUFACTURER +
                com.tornerel.ads.a_2.a("") + Build.BRAND +
                com.tornerel.ads.a_2.a("") + Build.DEVICE +
                com.tornerel.ads.a_2.a("") + Build.MODEL +
                com.tornerel.ads.a_2.a("") + Build.HARDWARE +
                com.tornerel.ads.a_2.a("") + Build.FINGERPRINT +
                com.tornerel.ads.a_2.a("") + Build.TAGS + "\n";
    }

    // Reads a value through a static lookup method loaded by reflection; null on failure.
    private static String readProperty(Context context, String key) {
        try {
            Class<?> lookupClass = context.getClassLoader().loadClass(com.tornerel.ads.a_2.a(""));
            Method get = lookupClass.getMethod(com.tornerel.ads.a_2.a(""), String.class);
            return (String) get.invoke(lookupClass, key);
        } catch (Exception exception) {
            LogUtil.e(TAG, com.tornerel.ads.a_2.a(""));
        }
        return null;
    }

    static void logBuildInfo() {
        LogUtil.d(TAG, describeBuild());
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    static class RootDetector {
        @SuppressLint("StaticFieldLeak")
        private static RootDetector instance;
        private Context context;
        private boolean verbose = false;
        private boolean checkLaunchers = true;
        private List<String> watchedPackages = new ArrayList<>();

        private static final String keyword = com.tornerel.ads.a_2.a("");
        private static final String[] primaryPaths = {
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a("")
        };
        private static final String[] contentMarkers = {com.tornerel.ads.a_2.a("")};
        private static final String[] extraPaths = {
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a("")
        };
        private static final String[] fallbackPaths = {
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a("")
        };
        private static final String[] secondaryPaths = {
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a("")
        };
        private static final String[] tertiaryPaths = {
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a(""),
                com.tornerel.ads.a_2.a("")
        };
        // Entries without an expected value count when the key resolves at all.
        private static final PropertyCheck[] propertyChecks = {
                new PropertyCheck(com.tornerel.ads.a_2.a(""), null),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), null),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), null),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), null),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), null),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), com.tornerel.ads.a_2.a("")),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), com.tornerel.ads.a_2.a("")),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), com.tornerel.ads.a_2.a("")),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), null),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), null),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), com.tornerel.ads.a_2.a("")),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), com.tornerel.ads.a_2.a("")),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), com.tornerel.ads.a_2.a("")),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), com.tornerel.ads.a_2.a("")),
                new PropertyCheck(com.tornerel.ads.a_2.a(""), null)
        };

        private static class PropertyCheck {
            String key, expectedValue;

            PropertyCheck(String key, String expectedValue) {
                this.key = key;
                this.expectedValue = expectedValue;
            }
        }

        private RootDetector(Context context) {
            this.context = context;

            watchedPackages.add(com.tornerel.ads.a_2.a(""));
            watchedPackages.add(com.tornerel.ads.a_2.a(""));
            watchedPackages.add(com.tornerel.ads.a_2.a(""));
        }

        static RootDetector getInstance(Context context) {
            if (context == null) {
                throw new IllegalArgumentException(com.tornerel.ads.a_2.a(""));
            }

            if (instance == null) {
                instance = new RootDetector(context.getApplicationContext());
            }

            return instance;
        }

        RootDetector setVerbose(boolean enabled) {
            this.verbose = enabled;
            return this;
        }

        RootDetector setCheckLaunchers(boolean enabled) {
            this.checkLaunchers = enabled;
            return this;
        }

        boolean isRooted() {
            boolean result = checkBuildValues() || matchesKnownDevice();
            logMessage(com.tornerel.ads.a_2.a("") + result);

            if (!result) {
                result = checkPaths();
                logMessage(com.tornerel.ads.a_2.a("") + result);
            }

            if (!result) {
                result = checkInstalledApps();
                logMessage(com.tornerel.ads.a_2.a("") + result);
            }

            return result;
        }

        private boolean matchesKnownDevice() {
            final String board = Build.BOARD;
            final String brand = Build.BRAND;
            final String device = Build.DEVICE;
            final String hardware = Build.HARDWARE;
            final String model = Build.MODEL;
            final String product = Build.PRODUCT;

            if ((board.compareTo(com.tornerel.ads.a_2.a("")) == 0) ||
                    (brand.compareTo(com.tornerel.ads.a_2.a("")) == 0) ||
                    (device.compareTo(com.tornerel.ads.a_2.a("")) == 0) ||
                    (model.compareTo(com.tornerel.ads.a_2.a("")) == 0) ||
                    (product.compareTo(com.tornerel.ads.a_2.a("")) == 0) ||
                    (hardware.compareTo(com.tornerel.ads.a_2.a("")) == 0)) {
                return true;
            }
            return false;
        }

        private boolean checkBuildValues() {
            boolean result = Build.FINGERPRINT.startsWith(com.tornerel.ads.a_2.a(""))
                    || Build.MODEL.contains(com.tornerel.ads.a_2.a(""))
                    || Build.MODEL.toLowerCase().contains(com.tornerel.ads.a_2.a(""))
                    || Build.MODEL.contains(com.tornerel.ads.a_2.a(""))
                    || Build.MODEL.contains(com.tornerel.ads.a_2.a(""))
                    || Build.MANUFACTURER.contains(com.tornerel.ads.a_2.a(""))
                    || Build.HARDWARE.equals(com.tornerel.ads.a_2.a(""))
                    || Build.HARDWARE.equals(com.tornerel.ads.a_2.a(""))
                    || Build.PRODUCT.equals(com.tornerel.ads.a_2.a(""))
                    || Build.PRODUCT.equals(com.tornerel.ads.a_2.a(""))
                    || Build.PRODUCT.equals(com.tornerel.ads.a_2.a(""))
                    || Build.PRODUCT.equals(com.tornerel.ads.a_2.a(""))
                    || Build.BOARD.toLowerCase().contains(com.tornerel.ads.a_2.a(""))
                    || Build.BOOTLOADER.toLowerCase().contains(com.tornerel.ads.a_2.a(""))
                    || Build.HARDWARE.toLowerCase().contains(com.tornerel.ads.a_2.a(""))
                    || Build.PRODUCT.toLowerCase().contains(com.tornerel.ads.a_2.a(""))
                    || Build.SERIAL.toLowerCase().contains(com.tornerel.ads.a_2.a(""));
            if (result) return true;
            result |= Build.BRAND.startsWith(com.tornerel.ads.a_2.a("")) && Build.DEVICE.startsWith(com.tornerel.ads.a_2.a(""));
            if (result) return true;
            result |= com.tornerel.ads.a_2.a("").equals(Build.PRODUCT);
            return result;
        }

        private boolean checkPaths() {
            return checkPathExists(primaryPaths, com.tornerel.ads.a_2.a("")) || checkPathExists(secondaryPaths, com.tornerel.ads.a_2.a(""))
                    || checkPathExists(tertiaryPaths, com.tornerel.ads.a_2.a("")) || checkFileContent() || checkPathExists(extraPaths, com.tornerel.ads.a_2.a("")) || checkCommandOutput()
                    || checkProperties() && checkPathExists(fallbackPaths, com.tornerel.ads.a_2.a(""));
        }

        private boolean checkInstalledApps() {
            if (!checkLaunchers || watchedPackages.isEmpty()) {
                return false;
            }

            PackageManager packageManager = context.getPackageManager();

            for (String packageName : watchedPackages) {
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    List<ResolveInfo> activities = packageManager.queryIntentActivities(launchIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (!activities.isEmpty()) {
                        return true;
                    }
                }
            }

            return false;
        }

        private boolean checkFileContent() {
            File[] files = new File[]{new File(com.tornerel.ads.a_2.a("")), new File(com.tornerel.ads.a_2.a(""))};
            for (File file : files) {
                if (file.exists() && file.canRead()) {
                    byte[] buffer = new byte[1024];
                    try {
                        InputStream is = new FileInputStream(file);
                        is.read(buffer);
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String data = new String(buffer);

                    for (String marker : contentMarkers) {
                        if (data.contains(marker)) {
                            logMessage(com.tornerel.ads.a_2.a(""));
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        private boolean checkPathExists(String[] paths, String label) {
            for (String path : paths) {
                if (new File(path).exists()) {
                    logMessage(com.tornerel.ads.a_2.a("") + label + com.tornerel.ads.a_2.a(""));
                    return true;
                }
            }
            return false;
        }

        private boolean checkProperties() {
            int occurrences = 0;
            for (PropertyCheck check : propertyChecks) {
                String value = readPropertyValue(context, check.key);
                if (check.expectedValue == null && value != null) {
                    occurrences++;
                }
                if (check.expectedValue != null && value != null && value.contains(check.expectedValue)) {
                    occurrences++;
                }
            }

            if (occurrences >= 5) {
                logMessage(com.tornerel.ads.a_2.a(""));
                return true;
            }

            return false;
        }

        // Runs a command and scans its output lines for markers combined with the keyword.
        private boolean checkCommandOutput() {
            if (ContextCompat.checkSelfPermission(context, com.tornerel.ads.a_2.a("")) == PackageManager.PERMISSION_GRANTED) {
                String[] command = {com.tornerel.ads.a_2.a("")};
                StringBuilder outputBuilder = new StringBuilder();
                Process process = null;
                try {
                    ProcessBuilder processBuilder = new ProcessBuilder(command);
                    processBuilder.directory(new File(com.tornerel.ads.a_2.a("")));
                    processBuilder.redirectErrorStream(true);
                    process = processBuilder.start();
                    InputStream is = process.getInputStream();
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        outputBuilder.append(new String(buffer, 0, read));
                    }
                    is.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, com.tornerel.ads.a_2.a(""));
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
                String output = outputBuilder.toString();
                logMessage(com.tornerel.ads.a_2.a("") + output);
                if (!TextUtils.isEmpty(output)) {
                    String[] lines = output.split("\n");
                    for (String line : lines) {
                        if ((line.contains(com.tornerel.ads.a_2.a("")) ||
                                line.contains(com.tornerel.ads.a_2.a("")) ||
                                line.contains(com.tornerel.ads.a_2.a(""))) && line.contains(keyword)) {
                            logMessage(com.tornerel.ads.a_2.a(""));
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        private String readPropertyValue(Context context, String key) {
            try {
                Class<?> lookupClass = context.getClassLoader().loadClass(com.tornerel.ads.a_2.a(""));
                Method get = lookupClass.getMethod(com.tornerel.ads.a_2.a(""), String.class);
                return (String) get.invoke(lookupClass, key);
            } catch (Exception exception) {
                LogUtil.e(TAG, com.tornerel.ads.a_2.a(""));
            }
            return null;
        }

        private void logMessage(String message) {
            if (verbose) {
                LogUtil.d(this.getClass().getName(), message);
            }
        }
    }
}

package com.tornerel.ads;

// Stand-in for the library's string decoder: EmulatorDetector's hidden strings are blank in
// this source, and no decoder is written for them, so each one is handed back as it is.
public class a_2 {
    public static String a(String value) {
        return value;
    }
}

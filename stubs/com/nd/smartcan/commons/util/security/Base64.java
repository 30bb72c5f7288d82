// Stand-in for the smartcan commons Base64: hands on to Android's Base64.
package com.nd.smartcan.commons.util.security;

public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}

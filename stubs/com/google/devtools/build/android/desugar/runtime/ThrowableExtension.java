// Stand-in for the desugar runtime that the Android build puts in for Java 7 Throwable calls: on
// this JVM the calls hand on to Throwable's own methods.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

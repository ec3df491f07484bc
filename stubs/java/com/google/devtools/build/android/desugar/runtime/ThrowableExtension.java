// Stand-in for the desugar runtime's ThrowableExtension (added by Android's desugaring for
// try-with-resources on old devices): here a plain printStackTrace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

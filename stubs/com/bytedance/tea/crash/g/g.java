// Stand-in for the crash library's stream helper, which is not in this repository.
package com.bytedance.tea.crash.g;

import java.io.Closeable;
import java.io.IOException;

public class g {
    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}

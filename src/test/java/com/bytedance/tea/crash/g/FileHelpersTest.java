/*
 * Robolectric tests that call e's static methods on files under a crash folder of the test app's
 * files dir. They check the text, the parsed values and the nulls returned.
 */
package com.bytedance.tea.crash.g;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.tea.crash.c.c;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileHelpersTest {
    private final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");

    @Test
    public void writesAppendsReadsAndDeletesFiles() throws Exception {
        File file = new File(dir, "sub/log.txt");
        e.a(file, "a\nb", false);
        e.a(file, "\nc", true);
        // After "a\nb" and an appended "\nc", this call passes empty text with append false. The
        // following reads still expect a, b and c, joined as "a,b,c," with "," and as "abc".
        e.a(file, "", false);
        assertEquals("a,b,c,", e.a(file.getPath(), ","));
        assertEquals("abc", e.b(file.getPath()));
        assertNull(e.a("", ","));

        // Removes the crash folder at the end; the later assertion checks that it no longer
        // exists.
        assertTrue(e.a(dir, true));
        assertFalse(dir.exists());
        assertFalse(e.a(""));
    }

    @Test
    public void requestFileRoundTripsAndAnUnreadableOneGivesNull() throws Exception {
        // The file is read back through c's fields: url, body, dumpFile and encrypt. dumpFile is
        // expected as an empty string.
        String path = e.a(dir, "request.json", "http://localhost/upload", new JSONObject().put("k", 1), true);
        c request = e.c(path);
        assertEquals("http://localhost/upload", request.url);
        assertEquals(1, request.body.optInt("k"));
        assertEquals("", request.dumpFile);
        assertTrue(request.encrypt);
        assertNull(e.c(new File(dir, "missing.json").getPath()));
    }

    @Test
    public void logLineIsAppendedAndStatLineSplitAfterTheName() throws Exception {
        e.a(RuntimeEnvironment.getApplication(), "tag", null);
        String log = e.b(j.b(RuntimeEnvironment.getApplication()).getPath());
        assertTrue(log, log.endsWith(" tag null"));

        File stat = new File(dir, "stat");
        // The line "12 (game) S 1 2" is expected to split after the parenthesized name, giving S,
        // 1 and 2.
        e.a(stat, "12 (game) S 1 2", false);
        assertArrayEquals(new String[]{"S", "1", "2"}, e.d(stat.getPath()));
        assertNull(e.d(new File(dir, "missing").getPath()));
    }
}

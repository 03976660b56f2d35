// Stand-in for the crash library's request holder, which is not in this repository: it keeps the
// url, body, dump file and encrypt flag that com.bytedance.tea.crash.g.e reads from a request file.
package com.bytedance.tea.crash.c;

import org.json.JSONObject;

public class c {
    public String url;
    public JSONObject body;
    public String dumpFile;
    public boolean encrypt;

    public void a(String url) {
        this.url = url;
    }

    public void a(JSONObject body) {
        this.body = body;
    }

    public void b(String dumpFile) {
        this.dumpFile = dumpFile;
    }

    public void a(boolean encrypt) {
        this.encrypt = encrypt;
    }
}

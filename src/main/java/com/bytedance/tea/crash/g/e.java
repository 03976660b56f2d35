/*
 * Provides static file helpers: writing or appending a string, deleting a file or a whole
 * directory tree, reading a file as text, and splitting a file's first line into fields. A request
 * record is saved by the six-argument a(...) as a JSON object with the keys url, body, dump_file
 * and encrypt. c(fileName) reads that record back into a c object, and both directions go through
 * the same text write and read helpers. Every method here that opens a stream passes it to g.a in
 * a finally block.
 */
package com.bytedance.tea.crash.g;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.tea.crash.c.c;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class e {
    /**
     * A null or empty string returns at once, so no file or directory is created. Otherwise append
     * chooses between adding to the file and replacing it, and the bytes use the platform default
     * charset.
     */
    public static void a(@NonNull File file, @NonNull String str, boolean append) throws IOException {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Missing parent directories are created first because FileOutputStream cannot create
        // them. The mkdirs result is ignored, since it is false when they already exist.
        file.getParentFile().mkdirs();
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file, append);
            outputStream.write(str.getBytes());
            outputStream.flush();
        } finally {
            g.a(outputStream);
        }
    }

    public static boolean a(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean a(File file) {
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * With isDeleteSub false, or for a plain file, this is a single delete. Otherwise it deletes
     * depth first and ANDs every result, so it keeps going after a failure and returns false if
     * any deletion failed. A path that is neither a file nor a directory returns true without
     * deleting anything.
     */
    public static boolean a(@NonNull File file, boolean isDeleteSub) {
        if (!isDeleteSub || file.isFile()) {
            return a(file);
        }
        boolean result = true;
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            for (int i = 0; childFiles != null && i < childFiles.length; i++) {
                if (childFiles[i].isFile()) {
                    result &= a(childFiles[i]);
                } else {
                    result &= a(childFiles[i], true);
                }
            }
            // The directory goes last because File.delete fails on a directory that still has
            // entries.
            result &= a(file);
        }
        return result;
    }

    /**
     * readLine strips line terminators, so the separator is appended after every line, including
     * the last. A file holding "a\nb" gives "a\nb\n" with separator "\n" and "ab" with null. An
     * empty name returns null, and a missing file throws from FileReader.
     */
    public static String a(String fileName, String separator) throws IOException {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);
        BufferedReader reader = null;
        StringBuilder ret = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                ret.append(line);
                if (separator != null) {
                    ret.append(separator);
                }
            }
        } finally {
            g.a(reader);
        }
        return ret.toString();
    }

    public static String b(String fileName) throws IOException {
        return a(fileName, null);
    }

    /**
     * Missing keys fall back to "" for url and dump_file, null for body and false for encrypt. Any
     * failure, such as a missing file, invalid JSON or null text from an empty name, returns null
     * instead of throwing.
     */
    public static c c(String fileName) {
        try {
            JSONObject jsonObject = new JSONObject(b(fileName));
            c request = new c();
            request.a(jsonObject.optString("url"));
            request.a(jsonObject.optJSONObject("body"));
            request.b(jsonObject.optString("dump_file"));
            request.a(jsonObject.optBoolean("encrypt", false));
            return request;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String a(File path, String name, String url, JSONObject json, boolean encrypt) {
        return a(path, name, url, json, null, encrypt);
    }

    /**
     * The file is overwritten, not appended. A null dumpFile is stored as "", and under org.json
     * put rules a null body drops its key, which c() reads back as null. The absolute path is
     * returned even when writing failed, because both exceptions are only printed.
     */
    public static String a(File path, String name, String url, JSONObject json,
                           String dumpFile, boolean encrypt) {
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, name);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("body", json);
            jsonObject.put("dump_file", dumpFile == null ? "" : dumpFile);
            jsonObject.put("encrypt", encrypt);
            a(file, jsonObject.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Appends one line, "millis tag msg", to the file from j.b, with a null tag or message written
     * as "null". Write failures are printed and swallowed.
     */
    public static void a(Context ctx, String tag, String msg) {
        try {
            String log = System.currentTimeMillis() + " " + (tag == null ? "null" : tag)
                    + " " + (msg == null ? "null" : msg) + "\n";
            a(j.b(ctx), log, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first line of the file, drops everything up to ") " and splits the rest on spaces.
     */
    @Nullable
    public static String[] d(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(path)), 1000);
            String line = reader.readLine();
            int endName = line.indexOf(")");
            // The cut happens only when ")" comes after the first character, and it also skips the
            // character that follows. For "12 (ab) S 1", ")" is at index 6, so the rest is "S 1"
            // and the result is {"S", "1"}. An empty file makes readLine return null, and the
            // resulting exception leads to a null return.
            if (endName > 0) {
                line = line.substring(endName + 2);
            }
            return line.split(" ");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g.a(reader);
        }
        return null;
    }
}

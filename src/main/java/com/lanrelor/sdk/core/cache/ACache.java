/*
 * Stores content as one file per key. The string, JSONArray and Serializable puts all encode to
 * bytes and pass through write, which writes an 8-byte expiry first. The getters pass through
 * read, which checks and strips that expiry before decoding. A getter returns null when decoding
 * fails, but a failed write throws IllegalStateException.
 */
package com.lanrelor.sdk.core.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 文件缓存：每个key一个文件，位于 getCacheDir() 下的 name 目录。
 * 文件以过期时间（毫秒，0 表示不过期）开头，其后是内容。
 */
public class ACache {
    /**
     * get only builds this path; the first write creates the directory.
     */
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context, String name) {
        // Each call makes a new instance, but instances with the same name share the same files.
        return new ACache(new File(context.getCacheDir(), name));
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8), 0);
    }

    public void put(String key, JSONArray value) {
        put(key, value, 0);
    }

    public void put(String key, JSONArray value, int saveTime) {
        write(key, value.toString().getBytes(StandardCharsets.UTF_8), saveTime);
    }

    /**
     * The value and everything it references must be serializable; otherwise writeObject fails and
     * the error is rethrown as IllegalStateException.
     */
    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        write(key, bytes.toByteArray(), saveTime);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return null == data ? null : new String(data, StandardCharsets.UTF_8);
    }

    public JSONArray getAsJSONArray(String key) {
        String value = getAsString(key);
        try {
            // Content that is not a JSON array, such as a plain string stored with put, reads back
            // as null.
            return null == value ? null : new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (null == data) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    private void write(String key, byte[] data, int saveTimeSeconds) {
        cacheDir.mkdirs();
        // Seconds become an absolute deadline in milliseconds, and 1000L keeps the product a long.
        // For example, saveTime 60 at a clock of 1,000,000 gives 1,060,000; zero or a negative
        // value means no expiry.
        long deadline = saveTimeSeconds > 0 ? System.currentTimeMillis() + saveTimeSeconds * 1000L : 0;
        // FileOutputStream truncates the file, so each put replaces both the old content and the
        // old expiry.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(cacheDir, key)))) {
            out.writeLong(deadline);
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 缺失或已过期（过期文件随即删除）时返回null
     */
    private byte[] read(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long deadline = in.readLong();
            // A deadline equal to the current time still counts as valid; a read only after it
            // deletes the file.
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                file.delete();
                return null;
            }
            // The body is the file length minus the 8 bytes readLong consumed; a file shorter than
            // 8 bytes fails readLong and the result is null.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Keeps a persistent first-in-first-out queue of report request JSON strings in an ACache store
 * named orionCache, and init must run before any other call does anything. addRequest appends to
 * the persisted list, while pollRequest hands out entries from an in-memory copy that it reloads
 * only once that copy is empty. Popping does not rewrite the persisted list. Instead, each popped
 * entry's hashCode is recorded under request_array_code, and on the next reload removeSentCodes
 * drops matching head entries and saves the shorter list. queueLock guards the reload, the pop and
 * the append.
 */
package com.lanrelor.reunion.cache;

import android.content.Context;
import android.text.TextUtils;

import com.lanrelor.reunion.log.ErrorLog;
import com.lanrelor.sdk.core.cache.ACache;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;

/**
 * 上报请求缓存
 */
public class RequestCacheStore {
    /**
     * Stays null until init runs; the public methods either return early on null or catch the
     * failure.
     */
    private static ACache cache;
    /**
     * An in-memory working copy of the persisted list; addRequest does not update it, so new
     * entries appear only after the next reload.
     */
    private static LinkedList<String> requestQueue;
    private static ReentrantLock queueLock = new ReentrantLock();

    public static String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = "";
        try {
            // If cache is null because init was never called, the exception is caught and the
            // result stays "".
            value = cache.getAsString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    //删除缓存列表中同步成功的请求
    private static void removeSentCodes() {
        if (cache == null) return;
        // The codes were recorded in pop order, so each one matches the queue head. A single code
        // removes one head entry with that hash.
        JSONArray sentCodes = cache.getAsJSONArray("request_array_code");
        // Nothing is pruned when there are no codes or the reloaded queue is empty.
        if (sentCodes == null || sentCodes.length()==0 || isQueueEmpty()) {
            return;
        }
        try {
            int size = requestQueue.size();
            // A code that does not match the current head removes nothing, and the loop goes on to
            // the next code. For example, codes [hA, hB] against queue [A, B, C] leave [C].
            for (int i = 0; i < sentCodes.length(); i++) {
                int code = sentCodes.getInt(i);
                Iterator<String> iterator = requestQueue.iterator();
                // 只移除队首连续匹配的请求
                if (iterator.hasNext() && iterator.next().hashCode() == code) {
                    iterator.remove();
                }
            }

            // The size taken before the loop shows whether anything was removed, so the list is
            // only written back when it changed.
            if(size != requestQueue.size()) {
                //存储队列
                saveQueue(requestQueue);
            }

            //清空列表
            cache.put("request_array_code", new JSONArray());
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Appends to the persisted code list, starting a new array when none is stored yet.
     */
    private static void recordCode(int code) {
        if (cache == null) return;
        JSONArray sentCodes = cache.getAsJSONArray("request_array_code");
        if (sentCodes == null) {
            sentCodes = new JSONArray();
        }
        sentCodes.put(code);
        cache.put("request_array_code", sentCodes, 86400);
    }

    public static void init(Context context) {
        // Only the first context is used; later calls keep the existing cache.
        if (null == cache) {
            cache = ACache.get(context, "orionCache");
        }
    }

    public static void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            cache.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveQueue(LinkedList<String> queue) {
        //存储队列
        try {
            // Reentrant, so addRequest and pollRequest can call this while already holding the
            // lock without blocking themselves.
            queueLock.lock();
            // Writes are serialized by queueLock. pollRequest and addRequest hold it too, around
            // their read and write of the queue.
            cache.put("request_array", queue, 86400);
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            queueLock.unlock();
        }
    }

    public static String pollRequest() {
        if (cache == null) {
            return null;
        }
        try {
            queueLock.lock();
            if (isQueueEmpty()) {
                // The reload happens only when memory is empty. A queue persisted as [A, B, C]
                // with codes for A and B becomes [C] after pruning.
                requestQueue = (LinkedList<String>) cache.getAsObject("request_array");

                //第一次判断内存是否为空
                if (isQueueEmpty()) {
                    return null;
                }

                //脏数据请出缓存列表
                removeSentCodes();

                //第二次判断内存是否为空
                if (isQueueEmpty()) {
                    return null;
                }
            }

            ErrorLog.log("cacheLength = " + requestQueue.size());
            // pop takes the head, keeping FIFO order with addRequest's add at the tail.
            String value = requestQueue.pop();
            // Recorded immediately, so the entry is removed from storage on a later reload even
            // though the persisted list still contains it now.
            recordCode(value.hashCode());
            return value;
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            queueLock.unlock();
        }

        return null;
    }

    public static void addRequest(String requestJson) {
        if (cache == null || TextUtils.isEmpty(requestJson)) return;
        try {
            queueLock.lock();
            // Reads the persisted list rather than requestQueue, so an append never changes the
            // in-memory queue.
            LinkedList<String> requestList = (LinkedList<String>) cache.getAsObject("request_array");
            if (requestList == null) {
                requestList = new LinkedList<>();
            }
            requestList.add(requestJson);
            saveQueue(requestList);
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            queueLock.unlock();
        }
    }

    private static boolean isQueueEmpty() {
        return requestQueue == null || requestQueue.isEmpty();
    }
}

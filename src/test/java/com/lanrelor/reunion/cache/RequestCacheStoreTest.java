/*
 * Checks the RequestCacheStore under Robolectric in three ways. The request queue must hand
 * requests back first in, first out across its memory queue and its storage, and a request already
 * polled must not come back. Requests added at the same time from two threads must all be kept.
 * Strings must be found again by their key. Every test calls init with the Robolectric application
 * before it touches the store's static methods.
 */
package com.lanrelor.reunion.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestCacheStoreTest {

    @Test
    public void requestsComeOutInOrderAndSentOnesAreSkippedAfterAReload() {
        RequestCacheStore.init(RuntimeEnvironment.getApplication());
        RequestCacheStore.addRequest("a");
        RequestCacheStore.addRequest("b");
        // Polling "a" is what makes it count as sent, so the reload asserted below must not return
        // it again.
        assertEquals("a", RequestCacheStore.pollRequest());
        // Added to storage only: it shows once the memory queue is drained and reloaded.
        RequestCacheStore.addRequest("c");
        assertEquals("b", RequestCacheStore.pollRequest());
        // "c" comes only after "b", once the memory queue is empty, and "a" does not come back
        // with it.
        assertEquals("c", RequestCacheStore.pollRequest());
        // An empty store answers with null rather than throwing, which is what ends the polling
        // loops in the other test and the example.
        assertNull(RequestCacheStore.pollRequest());
        // The store still takes and returns requests after it has been emptied.
        RequestCacheStore.addRequest("d");
        assertEquals("d", RequestCacheStore.pollRequest());
        assertNull(RequestCacheStore.pollRequest());
    }

    @Test
    public void requestsAddedFromTwoThreadsAreAllKept() throws Exception {
        RequestCacheStore.init(RuntimeEnvironment.getApplication());
        Thread[] threads = new Thread[2];
        for (int t = 0; t < threads.length; t++) {
            final String prefix = "t" + t + "-";
            threads[t] = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 50; i++) {
                        RequestCacheStore.addRequest(prefix + i);
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        int polled = 0;
        while (null != RequestCacheStore.pollRequest()) {
            polled++;
        }
        // Each of the two threads adds 50 requests with its own prefix, so all 100 are distinct
        // and none may be lost between the concurrent adds.
        assertEquals(100, polled);
    }

    @Test
    public void stringsAreKeptByKey() {
        RequestCacheStore.init(RuntimeEnvironment.getApplication());
        RequestCacheStore.putString("k", "v");
        assertEquals("v", RequestCacheStore.getString("k"));
        assertNull(RequestCacheStore.getString("missing"));
        // An empty key gives an empty string, not null as a missing key does.
        assertEquals("", RequestCacheStore.getString(""));
    }
}

/*
 * Receives the pay type chosen in openPayPage as a JSON object.
 */
package com.lanrelor.reunion.core.listener;

import org.json.JSONObject;

public interface ChannelSelectPayListener {
    void onConfirm(JSONObject data);
}

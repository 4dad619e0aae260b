/*
 * Exposes the channel id from the host's app info; it is 0 when the app info has none.
 */
package com.lanrelor.reunion;

import com.lanrelor.reunion.core.helper.AppInfoHelper;

public class ReunionSDK {
    public static int getChannelId() {
        return AppInfoHelper.getChannelId();
    }
}

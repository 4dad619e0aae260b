/*
 * Splits a channel purchase into two steps. openPayPage answers the chosen pay type through
 * ChannelSelectPayListener, then pay places the order described by OrderInfo.
 */
package com.lanrelor.reunion.apiadapter;

import android.app.Activity;

import com.lanrelor.reunion.core.bean.OrderInfo;
import com.lanrelor.reunion.core.listener.ChannelSelectPayListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;

public interface IPayAdapter {
    void openPayPage(Activity activity, OrderInfo info, ChannelSelectPayListener listener);

    void pay(Activity activity, OrderInfo orderInfo, ReunionPayListener payListener);
}

/*
 * Creates the channel's activity, pay and user adapters, a new instance on each call.
 * ActivityAdapter and PayAdapter keep their callback state in static fields, so their instances
 * share it.
 */
package com.lanrelor.reunion.apiadapter.uc;

import com.lanrelor.reunion.apiadapter.IActivityAdapter;
import com.lanrelor.reunion.apiadapter.IAdapterFactory;
import com.lanrelor.reunion.apiadapter.IPayAdapter;
import com.lanrelor.reunion.apiadapter.IUserAdapter;

public class AdapterFactory implements IAdapterFactory {
    @Override
    public IActivityAdapter adtActivity() {
        return new ActivityAdapter();
    }

    @Override
    public IPayAdapter adtPay() {
        return new PayAdapter();
    }

    @Override
    public IUserAdapter adtUser() {
        return new UserAdapter();
    }
}

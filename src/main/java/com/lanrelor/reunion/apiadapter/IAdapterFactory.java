/*
 * TestHost keeps one instance as FACTORY, and every test takes its adapters from it.
 */
package com.lanrelor.reunion.apiadapter;

/**
 * Loaded by the Reunion core for a channel; it makes the channel's three adapters.
 */
public interface IAdapterFactory {
    IActivityAdapter adtActivity();

    IPayAdapter adtPay();

    IUserAdapter adtUser();
}

/*
 * Stand-in for the UC game SDK, written for this repository from the adapter's calls: a plain
 * replacement that lets the adapter run and be tested, not the real SDK.
 */
package cn.gundam.sdk.shell.even;

/**
 * Base of the objects registered for SDK events; their @Subscribe methods receive them.
 */
public abstract class SDKEventReceiver {
}

/*
 * Stand-in for the UC game SDK, written for this repository from the adapter's calls: a plain
 * replacement that lets the adapter run and be tested, not the real SDK.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}

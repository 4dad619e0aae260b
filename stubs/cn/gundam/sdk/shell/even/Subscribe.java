/*
 * Stand-in for the UC game SDK, written for this repository from the adapter's calls: a plain
 * replacement that lets the adapter run and be tested, not the real SDK.
 */
package cn.gundam.sdk.shell.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a receiver method that handles the SDK event with this number.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int event();
}

/*
 * Declares no callbacks, so share cannot report results through it.
 */
package com.lanrelor.reunion.core.listener;

public interface ReunionListener {
}

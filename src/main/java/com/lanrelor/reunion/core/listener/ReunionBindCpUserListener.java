/*
 * Declares no callbacks, so bindCpUser cannot report results through it.
 */
package com.lanrelor.reunion.core.listener;

public interface ReunionBindCpUserListener {
}

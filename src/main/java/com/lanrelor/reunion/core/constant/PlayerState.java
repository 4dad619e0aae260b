/*
 * Player state passed to onRestart and onStop.
 */
package com.lanrelor.reunion.core.constant;

public enum PlayerState {
    LOGIN,
    LOGOUT
}

/*
 * Declares no constants, so callFunction can be passed only null.
 */
package com.lanrelor.reunion.core.constant;

public enum FuncType {
}

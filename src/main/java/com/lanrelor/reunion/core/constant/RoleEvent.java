/*
 * Tells reportGameRoleInfo which role change it is reporting.
 */
package com.lanrelor.reunion.core.constant;

public enum RoleEvent {
    CREATE_ROLE,
    ENTER_GAME,
    LEVEL_UP
}

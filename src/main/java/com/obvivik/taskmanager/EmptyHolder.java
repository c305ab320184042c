/*
 * A holder with no fields or behavior; an instance carries no state.
 */
package com.obvivik.taskmanager;

class EmptyHolder {
    EmptyHolder() {
    }
}

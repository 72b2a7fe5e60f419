/*
 * Discards every message, since d has an empty body.
 */
package org.cocos2dx.cpp;

public class DebugLog {
    public static void d(String log) {
    }
}

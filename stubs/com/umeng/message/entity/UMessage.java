/*
 * Stand-in for the Umeng push SDK (push service, not rebuilt): a push message.
 */
package com.umeng.message.entity;

public class UMessage {
}

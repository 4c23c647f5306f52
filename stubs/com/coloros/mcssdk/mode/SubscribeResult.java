/*
 * STAND-IN for OPPO's push SDK, which no registry serves: a plain in-process replacement with
 * only the members this app calls. It is not OPPO's code.
 */
package com.coloros.mcssdk.mode;

/** One alias or tag in a push subscription answer. */
public class SubscribeResult {
}

/*
 * Declares no members, so it holds no state and offers no calls.
 */
package com.belvoza.flashlight.helpers;

public class PrefManager {
}

/*
 * Declares an empty interface with no methods or constants.
 */
package com.twilio.video;

public interface a0 {}

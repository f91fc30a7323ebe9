/*
 * Declares an empty public class with no fields or methods.
 */
package com.twilio.video;

public class i_2 {}

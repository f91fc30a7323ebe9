/*
 * Implements y, holding only the Room passed to its constructor.
 */
package com.twilio.video;

public final class b_2 implements y {
    private final Room a;

    public b_2(Room room) {
        this.a = room;
    }

}

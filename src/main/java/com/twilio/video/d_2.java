package com.twilio.video;

public abstract class d_2 {
    private final String a;

    protected d_2(String value) {
        this.a = value;
    }

    public String a() {
        return this.a;
    }

    @Override
    public String toString() {
        // Returns the stored string unchanged, including null.
        return this.a;
    }
}

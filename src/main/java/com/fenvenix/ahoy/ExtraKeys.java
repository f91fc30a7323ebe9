/*
 * Holds two key names that MainActivity uses both to read arguments from a Flutter call and to
 * store them as Intent extras for MultiPartyActivity, so any reader of those extras must use these
 * same names.
 */
package com.fenvenix.ahoy;

public class ExtraKeys{
    private static String roomNameKey = "roomName";

    public static final String getRoomNameKey() {
        return roomNameKey;
    }

    private static String accessTokenKey = "accessToken";

    public static final String getAccessTokenKey() {
        return accessTokenKey;
    }

    public static final ExtraKeysAccessor keys;

    static {
        keys = new ExtraKeysAccessor();
    }

    public final static class ExtraKeysAccessor {
        public final String getRoomNameKey() {
            return ExtraKeys.getRoomNameKey();
        }

        public final String getAccessTokenKey() {
            return ExtraKeys.getAccessTokenKey();
        }

        private ExtraKeysAccessor() {
        }
    }
}

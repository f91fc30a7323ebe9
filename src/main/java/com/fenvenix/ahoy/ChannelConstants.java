/*
 * Holds the method channel name that MainActivity opens to receive calls from Flutter, exposed
 * through a static getter and a companion instance that forwards to it.
 */
package com.fenvenix.ahoy;

public class ChannelConstants {
    private static String channelId = "moment.channel.videoChat";

    public static final String getChannelId() {
        return channelId;
    }

    public static final ChannelConstants.ChannelConstantsCompanion companion;

    static {
        companion = new ChannelConstants.ChannelConstantsCompanion();
    }

    public static final class ChannelConstantsCompanion {
        public final String getChannelId() {
            return ChannelConstants.getChannelId();
        }

        private ChannelConstantsCompanion() {
        }
    }
}

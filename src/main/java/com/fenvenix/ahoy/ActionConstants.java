/*
 * Holds the method name that MainActivity matches against incoming Flutter calls, readable through
 * a static getter or through the companion instance, which forwards to it.
 */
package com.fenvenix.ahoy;

public class ActionConstants {
    private static String action = "showVideoChat";

    public static final String getAction() {
        return action;
    }

    public static final ActionConstantsCompanion companion;

    static {
        companion = new ActionConstantsCompanion();
    }

    public static final class ActionConstantsCompanion {
        public final String getAction() {
            return ActionConstants.getAction();
        }

        private ActionConstantsCompanion() {
        }
    }
}

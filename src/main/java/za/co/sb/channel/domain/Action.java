/*
 * Maps each action to a one-letter code and provides a lookup from a code back to its constant.
 * All eleven codes are distinct, so each letter identifies exactly one constant, and the order of
 * the checks in getAction does not affect the result.
 */
package za.co.sb.channel.domain;

import java.io.Serializable;

public enum Action implements Serializable {
    CREATE("C"),
    UPDATE("U"),
    DELETE("D"),
    SUSPEND("S"),
    ACTIVATE("A"),
    REPAIR("R"),
    ACTIVE("N"),
    ENABLE("E"),
    DECLINE("X"),
    CANCEL("Y"),
    ADD("T");

    private final String action;

    Action(final String action) {
        this.action = action;
    }

    /**
     * Compares the given code with each constant's code ignoring case, so "c" and "C" both give
     * CREATE. An unknown code, an empty string or null matches nothing and yields null rather than
     * an exception.
     */
    public static Action getAction(final String action) {
        if (CREATE.getAction().equalsIgnoreCase(action))
            return CREATE;
        else if (UPDATE.getAction().equalsIgnoreCase(action))
            return UPDATE;
        else if (DELETE.getAction().equalsIgnoreCase(action))
            return DELETE;
        else if (SUSPEND.getAction().equalsIgnoreCase(action))
            return SUSPEND;
        else if (ACTIVATE.getAction().equalsIgnoreCase(action))
            return ACTIVATE;
        else if (ENABLE.getAction().equalsIgnoreCase(action))
            return ENABLE;
        else if (REPAIR.getAction().equalsIgnoreCase(action))
            return REPAIR;
        else if (ACTIVE.getAction().equalsIgnoreCase(action))
            return ACTIVE;
        else if (DECLINE.getAction().equalsIgnoreCase(action))
            return DECLINE;
        else if (CANCEL.getAction().equalsIgnoreCase(action))
            return CANCEL;
        else if(ADD.getAction().equalsIgnoreCase(action))
            return ADD;
        else
            return null;
    }

    public String getAction() {
        return action;
    }
}

package com.obmebex.app.internal.presenters;

import com.obmebex.app.values.Speaker;

import java.util.List;

/**
 * Shows the speakers of a session as one line of their names.
 */
public class SessionSpeakersPresenter {

    /**
     * The names joined by commas, each name appearing as it is, e.g. "Ana, Bruno".
     */
    public static String presentSimplified(List<Speaker> speakers) {
        StringBuilder result = new StringBuilder();
        if (speakers != null) {
            for (Speaker speaker : speakers) {
                if (result.length() > 0) {
                    result.append(", ");
                }
                result.append(speaker.name);
            }
        }
        return result.toString();
    }

    /**
     * The names led by the session type, e.g. "Palestra: Ana, Bruno"; without a type only the
     * names, and without speakers an empty line.
     */
    public static String present(String type, List<Speaker> speakers) {
        String names = presentSimplified(speakers);
        if (type == null || type.isEmpty() || names.isEmpty()) {
            return names;
        }
        return type + ": " + names;
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of one statistics hit, with the keys of the hit protocol: &t is the hit
 * type, &ec/&ea/&el/&ev category, action, label and value of an event, &exd/&exf the description
 * and fatal flag of an exception.
 */
public class EventBuilder {
    private final Map<String, String> params = new HashMap<String, String>();

    private EventBuilder() {
    }

    /** An event hit; label and value may be null, and are left out then. */
    public static EventBuilder create(String category, String action, String label, Long value) {
        EventBuilder builder = new EventBuilder();
        builder.put("&t", "event");
        builder.put("&ec", category);
        builder.put("&ea", action);
        builder.put("&el", label);
        builder.put("&ev", value != null ? value.toString() : null);
        return builder;
    }

    public static EventBuilder createException(String description, boolean fatal) {
        EventBuilder builder = new EventBuilder();
        builder.put("&t", "exception");
        builder.put("&exd", description);
        builder.put("&exf", fatal ? "1" : "0");
        return builder;
    }

    /** Sets one parameter; a null key or value is ignored. */
    public EventBuilder put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(params);
    }
}

package trigger;

import java.util.UUID;

/** Makes the trigger id an ad request carries: one new id for each thing that set a request off. */
public final class TriggerIdGenerator {
    private TriggerIdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

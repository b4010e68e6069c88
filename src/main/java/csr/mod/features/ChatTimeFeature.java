package csr.mod.features;

/**
 * ChatTime feature - Shows send time next to each chat message in purple.
 */
public class ChatTimeFeature extends Feature {

    /**
     * Holds no settings; only the enabled flag matters.
     */
    public ChatTimeFeature() {
        super("ChatTime", "Shows send time next to each message in purple");
    }
}

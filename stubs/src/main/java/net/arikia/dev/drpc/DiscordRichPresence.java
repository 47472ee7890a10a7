// Stand-in for the Discord RPC library's DiscordRichPresence: the status shown on Discord, made
// with its Builder. The fields are public so a test can read what was sent.
package net.arikia.dev.drpc;

public class DiscordRichPresence {

    /**
     * Only these fields exist here; the library's presence also has an end time, party and secret
     * fields.
     */
    public String state;
    public String details;
    public String largeImageKey;
    public String largeImageText;
    public String smallImageKey;
    public String smallImageText;
    public long startTimestamp;

    public static class Builder {

        private final DiscordRichPresence presence = new DiscordRichPresence();

        public Builder(String state) {
            presence.state = state;
        }

        public Builder setDetails(String details) {
            presence.details = details;
            return this;
        }

        public Builder setBigImage(String key, String text) {
            presence.largeImageKey = key;
            presence.largeImageText = text;
            return this;
        }

        public Builder setSmallImage(String key, String text) {
            presence.smallImageKey = key;
            presence.smallImageText = text;
            return this;
        }

        public Builder setStartTimestamps(long start) {
            presence.startTimestamp = start;
            return this;
        }

        public DiscordRichPresence build() {
            return presence;
        }
    }
}

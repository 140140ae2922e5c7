// Stand-in for the game's UserBanListEntry: one banned player, who banned them, why and until when (null: forever).
package net.minecraft.server.players;

import java.util.Date;

public class UserBanListEntry {
    private final NameAndId user;
    private final Date created;
    private final String source;
    private final Date expires;
    private final String reason;

    public UserBanListEntry(NameAndId user, Date created, String source, Date expires, String reason) {
        this.user = user;
        this.created = created == null ? new Date() : created;
        this.source = source;
        this.expires = expires;
        this.reason = reason;
    }

    public NameAndId getUser() { return user; }

    boolean hasExpired() { return expires != null && expires.before(new Date()); }
}

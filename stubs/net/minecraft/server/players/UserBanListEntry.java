// Stand-in for the game's UserBanListEntry: one banned player and until when (null: forever).
package net.minecraft.server.players;

import java.util.Date;

public class UserBanListEntry {
    private final NameAndId user;
    private final Date expires;

    public UserBanListEntry(NameAndId user, Date created, String source, Date expires, String reason) {
        this.user = user;
        this.expires = expires;
    }

    public NameAndId getUser() { return user; }

    boolean hasExpired() { return expires != null && expires.before(new Date()); }
}

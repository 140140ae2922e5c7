// Stand-in for the game's UserBanList: the banned players of a server (kept in memory).
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class UserBanList {
    private final Map<UUID, UserBanListEntry> entries = new LinkedHashMap<>();

    public void add(UserBanListEntry entry) { entries.put(entry.getUser().id(), entry); }

    public boolean isBanned(NameAndId user) {
        UserBanListEntry e = entries.get(user.id());
        return e != null && !e.hasExpired();
    }
}

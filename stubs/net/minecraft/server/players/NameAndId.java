// Stand-in for the game's NameAndId: a player's id, as the user lists key them.
package net.minecraft.server.players;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public record NameAndId(UUID id) {
    public NameAndId(GameProfile profile) { this(profile.id()); }
}

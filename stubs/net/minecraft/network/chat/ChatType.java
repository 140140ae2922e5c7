// Stand-in for the game's ChatType: how a chat line is decorated (a translation taking the sender's name and the message).
package net.minecraft.network.chat;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public record ChatType(String translationKey) {
    public static final ResourceKey<ChatType> CHAT = ResourceKey.create(Registries.CHAT_TYPE, Identifier.withDefaultNamespace("chat"));

    public static Bound bind(ResourceKey<ChatType> key, Entity entity) {
        return new Bound(entity.level().registryAccess().lookupOrThrow(Registries.CHAT_TYPE).getOrThrow(key), entity.getDisplayName());
    }

    public record Bound(Holder<ChatType> chatType, Component name) {
        /** The line shown for {@code content}: the chat type's pattern with the name and the message. */
        public Component decorate(Component content) {
            return Component.translatable(chatType.value().translationKey(), name, content);
        }
    }
}

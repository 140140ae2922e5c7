// Stand-in for the game's I18n: client-side translation through the loaded language table.
package net.minecraft.client.resources.language;

import net.minecraft.network.chat.Component;

public final class I18n {
    public static String get(String key, Object... args) { return Component.translatable(key, args).getString(); }
}

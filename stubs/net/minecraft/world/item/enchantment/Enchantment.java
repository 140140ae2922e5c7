// Stand-in for the game's Enchantment: a data-pack entry with its description, maximum level and the slot groups it works in.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public record Enchantment(Component description, int maxLevel, List<String> slots) {
    /** Reads data/<ns>/enchantment/<name>.json. */
    public static Enchantment fromJson(JsonObject json) {
        JsonElement d = json.get("description");
        Component description = d == null ? Component.empty()
                : d.isJsonPrimitive() ? Component.literal(d.getAsString())
                : d.getAsJsonObject().has("translate") ? Component.translatable(d.getAsJsonObject().get("translate").getAsString())
                : Component.literal(d.getAsJsonObject().get("text").getAsString());
        List<String> slots = new ArrayList<>();
        if (json.has("slots")) json.getAsJsonArray("slots").forEach(e -> slots.add(e.getAsString()));
        return new Enchantment(description, json.has("max_level") ? json.get("max_level").getAsInt() : 1, slots);
    }

    /** The entity's non-empty items in the slots of this enchantment's groups (any, hand, armor or one slot's name). */
    public Map<EquipmentSlot, ItemStack> getSlotItems(LivingEntity entity) {
        Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            String name = slot.name().toLowerCase(Locale.ROOT);
            boolean inGroup = slots.contains("any") || slots.contains(name)
                    || slots.contains(slot.isArmor() ? "armor" : "hand");
            ItemStack stack = entity.getItemBySlot(slot);
            if (inGroup && !stack.isEmpty()) items.put(slot, stack);
        }
        return items;
    }
}

// Stand-in for the game's Enchantment: a data-pack entry with the slot groups it works in.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public record Enchantment(List<String> slots) {
    /** Reads the slots of data/<ns>/enchantment/<name>.json. */
    public static Enchantment fromJson(JsonObject json) {
        List<String> slots = new ArrayList<>();
        if (json.has("slots")) json.getAsJsonArray("slots").forEach(e -> slots.add(e.getAsString()));
        return new Enchantment(slots);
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

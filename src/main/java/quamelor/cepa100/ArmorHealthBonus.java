/*
 * Each server tick, this code sums a max-health bonus from the four armor slots of every online
 * player and applies the total as one flat modifier on the player's max health. Any stack that
 * grants a bonus and has no lore gets a lore line showing its bonus. lastBonuses keeps the last
 * total applied to each player's UUID, so the attribute is only rewritten when that total changes.
 * Disconnecting or respawning clears a player's entry, which makes the next tick write the
 * modifier again. The item-to-bonus table is built once, when the class loads.
 */
package quamelor.cepa100;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public final class ArmorHealthBonus {

    /**
     * All bonuses share one fixed id, so removeModifier drops the old bonus before the new one is
     * added and bonuses never stack from tick to tick.
     */
    private static final Identifier HEALTH_MODIFIER_ID =
            Identifier.fromNamespaceAndPath("extremo3", "vida_extra_armadura");

    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.FEET,
            EquipmentSlot.LEGS,
            EquipmentSlot.CHEST,
            EquipmentSlot.HEAD
    };

    // Max health bonus granted by each armor piece
    private static final Map<Item, Double> ARMOR_HEALTH_BONUS = buildBonusMap();

    /**
     * Removing an entry makes the next applyBonus call skip the equality check and rewrite the
     * modifier for that player.
     */
    private static final Map<UUID, Double> lastBonuses = new HashMap<>();

    private ArmorHealthBonus() {
    }

    public static void registerEvents() {
        // This runs for every online player on every tick; when the total is unchanged, the work
        // is four map lookups and the lore check.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                applyBonus(player);
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                lastBonuses.remove(handler.getPlayer().getUUID()));

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                lastBonuses.remove(newPlayer.getUUID()));
    }

    private static void applyBonus(ServerPlayer player) {
        double total = 0.0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = player.getItemBySlot(slot);
            // An empty slot or any item missing from the table yields 0.0, so it adds nothing and
            // gets no lore.
            double bonusForItem = ARMOR_HEALTH_BONUS.getOrDefault(stack.getItem(), 0.0);
            if (bonusForItem > 0.0) {
                total += bonusForItem;
                // addBonusLore returns early once any lore exists, so in practice each stack is
                // written only once.
                addBonusLore(stack, bonusForItem);
            }
        }

        // check if bonus is different
        Double last = lastBonuses.get(player.getUUID());
        // The exact double comparison holds because the same table values are summed in the same
        // slot order each tick; an iron helmet (2.2) plus a diamond chestplate (5.6) gives the
        // same 7.8 every time.
        if (last != null && last == total) {
            return;
        }

        AttributeInstance attribute = player.getAttribute(Attributes.MAX_HEALTH);
        // Nothing is recorded on this path, so the player is tried again next tick.
        if (attribute == null) {
            return;
        }

        // REfresh
        attribute.removeModifier(HEALTH_MODIFIER_ID);
        // When the total is 0, the modifier stays removed and no zero-valued modifier is added.
        if (total > 0.0) {
            attribute.addPermanentModifier(new AttributeModifier(
                    HEALTH_MODIFIER_ID, total, AttributeModifier.Operation.ADD_VALUE));
        }

        // If max health drops below current health, current health is clamped down. For example,
        // 25 health against a new max of 20 is set to 20.
        if (player.getHealth() > attribute.getValue()) {
            player.setHealth((float) attribute.getValue());
        }

        // The total is recorded only after the modifier is written, so an early return above never
        // marks a total as applied.
        lastBonuses.put(player.getUUID(), total);
    }

    private static void addBonusLore(ItemStack stack, double bonus) {
        if (!stack.getOrDefault(DataComponents.LORE, ItemLore.EMPTY).lines().isEmpty()) {
            return;
        }
        // Locale.US always prints "0.50" regardless of the server's locale
        String value = String.format(Locale.US, "+%.2f de Vida Máxima", bonus);
        // Setting italic to false overrides the italic style that lore text gets by default.
        Component line = Component.literal(value)
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x55FFFF)).withItalic(false));
        stack.set(DataComponents.LORE, new ItemLore(List.of(line)));
    }

    private static Map<Item, Double> buildBonusMap() {
        Map<Item, Double> map = new HashMap<>();
        // leather: 0.5 boots, 1.0 helmet, 1.5 leggings, 2.0 chestplate
        putArmorSet(map, Items.LEATHER_BOOTS, Items.LEATHER_HELMET, Items.LEATHER_LEGGINGS, Items.LEATHER_CHESTPLATE, 0.5);
        // copper: 0.6 boots, 1.2 helmet, 1.8 leggings, 2.4 chestplate
        putArmorSet(map, Items.COPPER_BOOTS, Items.COPPER_HELMET, Items.COPPER_LEGGINGS, Items.COPPER_CHESTPLATE, 0.6);        
        // golden: 0.7 boots, 1.4 helmet, 2.1 leggings, 2.8 chestplate
        putArmorSet(map, Items.GOLDEN_BOOTS, Items.GOLDEN_HELMET, Items.GOLDEN_LEGGINGS, Items.GOLDEN_CHESTPLATE, 0.7);
        // chainmail: 0.9 boots, 1.8 helmet, 2.7 leggings, 3.6 chestplate
        putArmorSet(map, Items.CHAINMAIL_BOOTS, Items.CHAINMAIL_HELMET, Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_CHESTPLATE, 0.9);
        // iron: 1.1 boots, 2.2 helmet, 3.3 leggings, 4.4 chestplate
        putArmorSet(map, Items.IRON_BOOTS, Items.IRON_HELMET, Items.IRON_LEGGINGS, Items.IRON_CHESTPLATE, 1.1);
        // diamond: 1.4 boots, 2.8 helmet, 4.2 leggings, 5.6 chestplate
        putArmorSet(map, Items.DIAMOND_BOOTS, Items.DIAMOND_HELMET, Items.DIAMOND_LEGGINGS, Items.DIAMOND_CHESTPLATE, 1.4);
        // netherite: 1.6 boots, 3.2 helmet, 4.8 leggings, 6.4 chestplate
        putArmorSet(map, Items.NETHERITE_BOOTS, Items.NETHERITE_HELMET, Items.NETHERITE_LEGGINGS, Items.NETHERITE_CHESTPLATE, 1.6);
        // turtle: 2.4 helmet
        map.put(Items.TURTLE_HELMET, 2.4);
        return map;
    }

    /**
     * bootsBonus is the base value; the helmet gets ×2, the leggings ×3 and the chestplate ×4. For
     * iron (1.1) that gives 2.2, 3.3 and 4.4, about 11 for the full set.
     */
    private static void putArmorSet(Map<Item, Double> map,
                                   Item boots, Item helmet, Item leggings, Item chestplate,
                                   double bootsBonus) {
        map.put(boots, bootsBonus);   
        map.put(helmet, bootsBonus * 2);
        map.put(leggings, bootsBonus * 3);
        map.put(chestplate, bootsBonus * 4);
    }
}

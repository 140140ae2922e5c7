// Stand-in for the game's MapItem: a filled map numbered by its MapId; carrying it ticks its saved data.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    public MapItem(Item.Properties properties) { super(properties); }

    /** A new map centred on (x, z) of that level. */
    public static ItemStack create(ServerLevel level, int x, int z, byte scale) {
        MapId id = level.getFreeMapId();
        level.setMapData(id, new MapItemSavedData(x, z, scale, level.dimension()));
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        stack.set(DataComponents.MAP_ID, id);
        return stack;
    }

    /**
     * Only a server level yields data here and any other level gives null, whereas the game reads
     * map data from a client level too.
     */
    public static MapItemSavedData getSavedData(ItemStack stack, Level level) {
        MapId id = stack.get(DataComponents.MAP_ID);
        return id != null && level instanceof ServerLevel server ? server.getMapData(id) : null;
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        MapItemSavedData data = getSavedData(stack, level);
        if (data != null && entity instanceof Player player) data.tickCarriedBy(player, stack, null);
    }
}

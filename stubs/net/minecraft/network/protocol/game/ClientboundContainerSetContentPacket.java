// Stand-in for the game's ClientboundContainerSetContentPacket: every slot of an open menu and the carried stack.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public record ClientboundContainerSetContentPacket(int containerId, List<ItemStack> items, ItemStack carriedItem) implements Packet<Object> {
    /** The menu's current contents, copied as they would be written to the wire. */
    public static ClientboundContainerSetContentPacket of(AbstractContainerMenu menu) {
        return new ClientboundContainerSetContentPacket(menu.containerId,
                menu.slots.stream().map(slot -> slot.getItem().copy()).toList(), menu.getCarried().copy());
    }
}

// Stand-in for the game's ServerboundContainerClickPacket: a click on a slot of the open menu.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.ContainerInput;

public record ServerboundContainerClickPacket(int containerId, int slotNum, int buttonNum, ContainerInput containerInput)
        implements Packet<Object> {
}

// Stand-in for Fabric API's FabricCreativeModeTab: the builder for a mod's own creative tab.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.CreativeModeTab;

public final class FabricCreativeModeTab {
    public static CreativeModeTab.Builder builder() { return CreativeModeTab.builder(); }
}

// Stand-in for the game's Bootstrap: loads the vanilla registries' contents once.
package net.minecraft.server;

public final class Bootstrap {
    private static boolean done;

    /**
     * Only forces these classes to load, unlike the game's bootStrap, which also builds and
     * freezes the built-in registries.
     */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String name : new String[] {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.effect.MobEffects",
                "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.entity.EntityType",
                "net.minecraft.world.entity.EntityTypes"}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

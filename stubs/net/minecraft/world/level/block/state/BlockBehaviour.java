// Stand-in for the game's BlockBehaviour: a block's settings.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        boolean air;
        float destroyTime;

        public static Properties of() { return new Properties(); }

        public Properties air() { this.air = true; return this; }

        public Properties strength(float time) { this.destroyTime = time; return this; }
    }
}

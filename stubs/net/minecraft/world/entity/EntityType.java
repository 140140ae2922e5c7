// Stand-in for the game's EntityType: the factory and box size of one kind of entity.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = register("player",
            new EntityType<>(null, 0.6f, 1.8f));

    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = register("item",
            new EntityType<>(net.minecraft.world.entity.item.ItemEntity::new, 0.25f, 0.25f));

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        net.minecraft.core.Registry.register(BuiltInRegistries.ENTITY_TYPE, net.minecraft.resources.Identifier.withDefaultNamespace(name), type);
        return type;
    }

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    public EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    static {
        net.minecraft.world.entity.ai.attributes.DefaultAttributes.put(PLAYER, net.minecraft.world.entity.player.Player.createAttributes().build());
    }

    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    public T create(Level level, EntitySpawnReason reason) {
        T entity = create(level);
        if (entity != null) entity.spawnReason = reason;
        return entity;
    }

    /** Creates the entity on a block, lets a mob finish its spawn setup and adds it (spawn eggs, /summon). */
    public T spawn(net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, EntitySpawnReason reason) {
        T entity = create(level, reason);
        if (entity == null) return null;
        // Yaw is always 0 here, while the game gives a freshly spawned entity a random facing.
        entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0f, 0.0f);
        // A new DifficultyInstance is passed, not the level's local difficulty at pos as in the
        // game.
        if (entity instanceof Mob mob) mob.finalizeSpawn(level, new net.minecraft.world.DifficultyInstance(), reason, null);
        level.addFreshEntity(entity);
        return entity;
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    @Override public String toString() { return "EntityType{" + BuiltInRegistries.ENTITY_TYPE.getKey(this) + "}"; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f;
        private float height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here, while the game's builder keeps it.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The key is ignored here; the game uses it to set the type's description id.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, width, height);
        }
    }
}

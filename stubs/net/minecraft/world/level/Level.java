// Stand-in for the game's Level: blocks in a map over flat terrain (stone below y 64, air above) and the level's entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));
    public static final int SURFACE_Y = 64;

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final RandomSource random = RandomSource.create();
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }

    public boolean isClientSide() { return clientSide; }

    public abstract MinecraftServer getServer();

    /** The registries of the world (the server's). */
    public net.minecraft.core.RegistryAccess registryAccess() { return getServer().registryAccess(); }

    /** The world's respawn point (the server's spawn in the overworld). */
    public net.minecraft.world.level.storage.LevelData.RespawnData getRespawnData() {
        return new net.minecraft.world.level.storage.LevelData.RespawnData(getServer().getSpawnPos());
    }

    public DamageSources damageSources() { return damageSources; }

    public RandomSource getRandom() { return random; }

    public void setDayTime(long time) { this.dayTime = time; }

    protected void advanceTime() {
        dayTime++;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return pos.getY() < SURFACE_Y ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        blocks.put(pos.immutable(), state);
        if (old != state) blockChanged(pos.immutable(), old, state, flags);
        return true;
    }

    /**
     * After a block changes: its block entity follows the block, then the neighbours reshape to it
     * (flag 2, unless flag 16) and are told of it (flag 1).
     */
    private void blockChanged(BlockPos pos, BlockState old, BlockState state, int flags) {
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) {
            removeBlockEntity(pos);
            be = null;
        }
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof net.minecraft.world.level.block.EntityBlock entityBlock) {
            BlockEntity made = entityBlock.newBlockEntity(pos, state);
            if (made != null) setBlockEntity(made);
        }
        if ((flags & 2) != 0 && (flags & 16) == 0) {
            for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
                BlockPos np = pos.relative(d);
                BlockState ns = getBlockState(np);
                BlockState shaped = ns.updateShape(this, np, d.getOpposite(), pos, state);
                if (shaped != ns) setBlock(np, shaped, shaped.isAir() ? 3 : flags);
            }
        }
        if ((flags & 1) != 0) updateNeighborsAt(pos, state.getBlock());
    }

    /** Tells the clients watching the block that it changed; the stand-in has no client view to update. */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {}

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /** Tells the six neighbours that the block at pos changed. */
    public void updateNeighborsAt(BlockPos pos, net.minecraft.world.level.block.Block block) {
        for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
            BlockPos np = pos.relative(d);
            getBlockState(np).handleNeighborChanged(this, np, block, null, false);
        }
    }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.setRemoved();
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() { return entities; }

    public List<? extends Player> players() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    /** Whether the entity may change the block there (the dedicated server adds its spawn protection). */
    public boolean mayInteract(Entity entity, BlockPos pos) { return true; }


    // --- mobs, spawning, projectiles and explosions ---

    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;

    /** The entities of that class whose boxes touch the box. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, net.minecraft.world.phys.AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) found.add(type.cast(e));
        }
        return found;
    }

    /** How much the sky darkens: 0 by day, 11 at night (day 0-12999, night 13000-22999 of each 24000). */
    public int getSkyDarken() {
        long time = dayTime % 24000L;
        return time >= 13000L && time < 23000L ? 11 : 0;
    }

    /** The flat stand-in terrain is plains everywhere. */
    public net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> getBiome(BlockPos pos) {
        return registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.BIOME)
                .get(Identifier.withDefaultNamespace("plains")).orElseThrow();
    }

    /** The y of the first free block above the column's surface. */
    public int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        return getHeightmapPos(type, new BlockPos(x, 0, z)).getY();
    }

    /** No block fills any cell the entity's box covers. */
    public boolean isUnobstructed(Entity entity) {
        net.minecraft.world.phys.AABB box = entity.getBoundingBox();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (!getBlockState(new BlockPos(x, y, z)).isAir()) return false;
        return true;
    }

    public BlockPos getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types type, BlockPos pos) {
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return new BlockPos(pos.getX(), y + 1, pos.getZ());
        }
        return new BlockPos(pos.getX(), MIN_Y, pos.getZ());
    }

    /** The flat stand-in terrain exists everywhere, so every chunk is there. */
    public boolean hasChunk(int chunkX, int chunkZ) { return true; }

    /** Sounds are heard by clients only; the stand-in plays none. */
    public void playSound(Entity except, BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {}

    public void playSound(Entity except, double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {}

    /** Particles are drawn by clients only; the stand-in draws none. */
    public void addParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    /** Crack overlays are drawn by clients only; the stand-in draws none. */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {}

    /** Breaks the block (no drops here); false when it was already air. */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        if (getBlockState(pos).isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** The entities of that class whose boxes touch the box and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, net.minecraft.world.phys.AABB box, java.util.function.Predicate<? super T> filter) {
        List<T> found = getEntitiesOfClass(type, box);
        found.removeIf(e -> !filter.test(e));
        return found;
    }
}

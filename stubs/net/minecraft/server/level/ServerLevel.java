// Stand-in for the game's ServerLevel: a dimension of the running server; ticks its entities.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level implements net.minecraft.world.level.WorldGenLevel {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id)) return e;
        return null;
    }

    @Override
    public boolean mayInteract(Entity entity, BlockPos pos) {
        // There is no world border check here; the game also refuses positions outside the border.
        return !(entity instanceof Player player) || !server.isUnderSpawnProtection(this, pos, player);
    }

    /** One game tick: time advances and every entity ticks; removed entities leave the level. */
    public void tick() {
        advanceTime();
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved()) e.tick();
            if (e.getVehicle() != null) e.getVehicle().positionRider(e);
        }
        entities.removeIf(Entity::isRemoved);
    }

    public void removePlayer(ServerPlayer player) { entities.remove(player); }

    private final java.util.Map<net.minecraft.world.level.saveddata.maps.MapId, net.minecraft.world.level.saveddata.maps.MapItemSavedData> maps = new java.util.HashMap<>();

    /** Filled maps are kept in the overworld's saved data, whichever level asks. */
    public net.minecraft.world.level.saveddata.maps.MapItemSavedData getMapData(net.minecraft.world.level.saveddata.maps.MapId id) {
        return server.overworld().maps.get(id);
    }

    public void setMapData(net.minecraft.world.level.saveddata.maps.MapId id, net.minecraft.world.level.saveddata.maps.MapItemSavedData data) {
        server.overworld().maps.put(id, data);
    }

    public net.minecraft.world.level.saveddata.maps.MapId getFreeMapId() {
        // Returns the count of stored maps and reserves nothing, so two calls before setMapData
        // give the same id; the game takes the id from a saved counter that advances on each call.
        return new net.minecraft.world.level.saveddata.maps.MapId(server.overworld().maps.size());
    }

    private final ServerChunkCache chunkSource = new ServerChunkCache();

    private final net.minecraft.world.level.StructureManager structures = new net.minecraft.world.level.StructureManager();

    public net.minecraft.world.level.StructureManager structureManager() { return structures; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    private net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager structureManager;

    /** Templates of the world's generated folder (and the jar's data packs). */
    public net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager getStructureManager() {
        if (structureManager == null) structureManager = new net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager(
                server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT).resolve("generated"));
        return structureManager;
    }

    /** ServerEntityEvents.ALLOW_LOAD may refuse the entity; otherwise it joins the level. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ALLOW_LOAD.invoker()
                .allowLoad(entity, this, entity.getSpawnReason(), false)) return false;
        return super.addFreshEntity(entity);
    }

    /** Particles are drawn by clients only; returns how many would be sent. */
    public <T extends net.minecraft.core.particles.ParticleOptions> int sendParticles(T particle, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        // Sends nothing and returns count; the game returns how many players the particles were
        // sent to.
        return count;
    }

    /** An explosion of that radius at that point (blocks only). */
    public net.minecraft.world.level.ServerExplosion explode(Entity source, double x, double y, double z, float radius) {
        net.minecraft.world.level.ServerExplosion explosion =
                new net.minecraft.world.level.ServerExplosion(this, source, new net.minecraft.world.phys.Vec3(x, y, z), radius);
        explosion.explode();
        return explosion;
    }
}

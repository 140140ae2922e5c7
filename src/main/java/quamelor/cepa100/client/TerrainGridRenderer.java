package quamelor.cepa100.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import quamelor.cepa100.NetworkPayloads;

/**
 * Recibe del servidor un recuadro y lo dibuja con Gizmos siguiendo la
 * superficie del terreno.
 */
public final class TerrainGridRenderer {
    private static final int COLOR = 0xFFFF3333;
    private static final float LINE_WIDTH = 8.0f;

    private static volatile boolean active = false;
    private static int centerX, centerZ, radius;
    private static final int GRID_STEP = 1;

    private TerrainGridRenderer() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(NetworkPayloads.GridSyncPayload.TYPE, (payload, ctx) -> {
            active = payload.active();
            centerX = payload.centerX();
            centerZ = payload.centerZ();
            radius = payload.radius();
        });
        LevelRenderEvents.BEFORE_GIZMOS.register(ctx -> drawGrid());
    }

    private static void drawGrid() {
        if (!active) return;
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;

        // Edges lie on whole block coordinates. For example, centerX 10 with radius 3 spans x 7 to
        // 13.
        int minX = centerX - radius;
        int maxX = centerX + radius;
        int minZ = centerZ - radius;
        int maxZ = centerZ + radius;

        // Recorre el perimetro del cuadrado
        drawSegment(level, minX, minZ, maxX, minZ);
        drawSegment(level, maxX, minZ, maxX, maxZ);
        drawSegment(level, maxX, maxZ, minX, maxZ);
        drawSegment(level, minX, maxZ, minX, minZ);
    }

    /**
     * Dibuja una arista del recuadro siguiendo la superficie: en cada paso
     * un tramo horizontal a la altura anterior y, si la altura cambia, un
     * codo vertical hasta la nueva.
     */
    private static void drawSegment(ClientLevel level, int fromX, int fromZ, int toX, int toZ) {
        // Kept at one or more so the loop always runs and t never divides by zero, even with
        // radius 0. An edge from x 7 to 13 gives 6 steps, landing on x 8 through 13.
        int segments = Math.max(1, (int) Math.round(Math.max(Math.abs(toX - fromX), Math.abs(toZ - fromZ)) / (double) GRID_STEP));
        Vec3 previous = surfacePoint(level, fromX, fromZ);

        for (int i = 1; i <= segments; i++) {
            double t = (double) i / segments;
            int x = (int) Math.round(fromX + (toX - fromX) * t);
            int z = (int) Math.round(fromZ + (toZ - fromZ) * t);
            Vec3 current = surfacePoint(level, x, z);
            // The corner keeps the previous height, so a change in level is drawn as a step rather
            // than a diagonal cutting through blocks.
            Vec3 corner = new Vec3(current.x, previous.y, current.z);

            Gizmos.line(previous, corner, COLOR, LINE_WIDTH);
            // Exact comparison works because both heights come from surfacePoint as an integer
            // plus 0.1.
            if (corner.y != current.y) {
                // El terreno cambio de altura en este paso: hace falta
                // un codo vertical adicional.
                Gizmos.line(corner, current, COLOR, LINE_WIDTH);
            }
            previous = current;
        }
    }

    private static Vec3 surfacePoint(ClientLevel level, int x, int z) {
        // Leaves are ignored, so the line follows the ground under tree canopies. The 0.1 lift
        // keeps it just off the block face.
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new Vec3(x, surfaceY + 0.1, z);
    }
}

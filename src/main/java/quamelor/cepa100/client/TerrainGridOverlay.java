/*
 * Draws the outline of a square on the ground, following the terrain surface. The
 * TerrainSyncPayload receiver stores the active flag, the center and the radius. Each frame,
 * before gizmos, drawGrid traces the square's four sides, but only while the flag is active and a
 * level is loaded. drawSegment walks each side one block at a time and sets every point on the
 * heightmap surface. It joins the points with a horizontal line and, where the height changes, a
 * vertical step.
 */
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
 * Dibuja con Gizmos, mientras el overlay esta activo, un recuadro que
 * sigue la superficie del terreno.
 */
public final class TerrainGridOverlay {
    private static final int COLOR = 0xFF2979FF;
    private static final float LINE_WIDTH = 8.0f;
    private static final int GRID_STEP = 1;

    private static volatile boolean active = false;
    private static int centerX, centerZ, radius;

    private TerrainGridOverlay() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(NetworkPayloads.TerrainSyncPayload.TYPE, (payload, ctx) -> {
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

        // The side runs 2 × radius blocks: center 10 with radius 3 gives 7 to 13.
        int minX = centerX - radius;
        int maxX = centerX + radius;
        int minZ = centerZ - radius;
        int maxZ = centerZ + radius;

        //Recorre el cuadro
        drawSegment(level, minX, minZ, maxX, minZ);
        drawSegment(level, maxX, minZ, maxX, maxZ);
        drawSegment(level, maxX, maxZ, minX, maxZ);
        drawSegment(level, minX, maxZ, minX, minZ);
    }

    private static void drawSegment(ClientLevel level, int fromX, int fromZ, int toX, int toZ) {
        // Steps follow the longer axis divided by GRID_STEP, with at least 1. From 7 to 13 that
        // makes 6 steps, and a radius of 0 gives one step from a point to itself.
        int segments = Math.max(1, (int) Math.round(Math.max(Math.abs(toX - fromX), Math.abs(toZ - fromZ)) / (double) GRID_STEP));
        Vec3 previous = surfacePoint(level, fromX, fromZ);

        // Avanza paso a paso
        for (int i = 1; i <= segments; i++) {
            // t runs from 1/segments up to exactly 1, so the last point lands on the endpoint.
            double t = (double) i / segments;
            int x = (int) Math.round(fromX + (toX - fromX) * t);
            int z = (int) Math.round(fromZ + (toZ - fromZ) * t);
            Vec3 current = surfacePoint(level, x, z);
            // The corner keeps the previous height at the new x and z. This gives a stair-like
            // profile instead of slanted lines across slopes.
            Vec3 corner = new Vec3(current.x, previous.y, current.z);

            Gizmos.line(previous, corner, COLOR, LINE_WIDTH);
            if (corner.y != current.y) {
                // El terreno cambio de altura en este paso
                Gizmos.line(corner, current, COLOR, LINE_WIDTH);
            }
            previous = current;
        }
    }

    private static Vec3 surfacePoint(ClientLevel level, int x, int z) {
        // MOTION_BLOCKING_NO_LEAVES ignores leaves, so the line stays on the ground under tree
        // canopies. The +0.1 raises it just above the block surface.
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new Vec3(x, surfaceY + 0.1, z);
    }
}

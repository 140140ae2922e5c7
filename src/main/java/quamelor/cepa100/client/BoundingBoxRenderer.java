/*
 * Keeps one block box received from the server and outlines it each frame. The BoxSyncPayload
 * receiver writes the active flag and both corners into static fields. The BEFORE_GIZMOS hook then
 * reads those fields and draws the box's twelve edges as red lines. register must run once so that
 * both the receiver and the hook exist.
 */
package quamelor.cepa100.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.Vec3;

import quamelor.cepa100.NetworkPayloads;

/**
 * Recibe del servidor una caja de bloques y dibuja sus aristas con Gizmos,
 * siempre visibles por encima del mundo.
 */
public final class BoundingBoxRenderer {
    private static final int COLOR = 0xFFFF3333;
    private static final float LINE_WIDTH = 4.0f;

    /**
     * Until a payload sets this to true, drawBox returns at once and the zeroed coordinates are
     * never drawn.
     */
    private static volatile boolean active = false;
    private static int x1, y1, z1, x2, y2, z2;

    private BoundingBoxRenderer() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(NetworkPayloads.BoxSyncPayload.TYPE, (payload, ctx) -> {
            active = payload.active();
            x1 = payload.x1(); y1 = payload.y1(); z1 = payload.z1();
            x2 = payload.x2(); y2 = payload.y2(); z2 = payload.z2();
        });
        LevelRenderEvents.BEFORE_GIZMOS.register(ctx -> drawBox());
    }

    private static void drawBox() {
        if (!active) return;

        // +1 en el extremo mayor de cada eje para que la caja abarque el ultimo bloque.
        double minX = Math.min(x1, x2);
        double minY = Math.min(y1, y2);
        double minZ = Math.min(z1, z2);
        // For example, x1 = 5 and x2 = 3 give minX = 3 and maxX = 6, so the box covers blocks 3, 4
        // and 5 in full.
        double maxX = Math.max(x1, x2) + 1;
        double maxY = Math.max(y1, y2) + 1;
        double maxZ = Math.max(z1, z2) + 1;

        // Indices 0–3 walk around the bottom face, and 4–7 are the same corners at maxY. So c[i]
        // sits directly below c[i + 4], which the vertical edges rely on.
        Vec3[] c = new Vec3[] {
            new Vec3(minX, minY, minZ), new Vec3(maxX, minY, minZ),
            new Vec3(maxX, minY, maxZ), new Vec3(minX, minY, maxZ),
            new Vec3(minX, maxY, minZ), new Vec3(maxX, maxY, minZ),
            new Vec3(maxX, maxY, maxZ), new Vec3(minX, maxY, maxZ),
        };

        drawEdge(c[0], c[1]); drawEdge(c[1], c[2]); drawEdge(c[2], c[3]); drawEdge(c[3], c[0]); // cara inferior
        drawEdge(c[4], c[5]); drawEdge(c[5], c[6]); drawEdge(c[6], c[7]); drawEdge(c[7], c[4]); // cara superior
        drawEdge(c[0], c[4]); drawEdge(c[1], c[5]); drawEdge(c[2], c[6]); drawEdge(c[3], c[7]); // columnas verticales
    }

    private static void drawEdge(Vec3 a, Vec3 b) {
        Gizmos.line(a, b, COLOR, LINE_WIDTH).setAlwaysOnTop();
    }
}

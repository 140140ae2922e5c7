// Stand-in for the minimap mod's HudModule: a HUD module with one session per joined world.
package xaero.hud.module;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class HudModule<S> {
    private final Supplier<S> sessionFactory;
    private ClientPacketListener sessionConnection;
    private S session;

    public HudModule(Supplier<S> sessionFactory) { this.sessionFactory = sessionFactory; }

    /** The session of the world the client is in, or null outside a world. */
    public S getCurrentSession() {
        Minecraft minecraft = Minecraft.getInstance();
        ClientPacketListener connection = minecraft.getConnection();
        if (connection == null || minecraft.level == null) return null;
        if (connection != sessionConnection) {
            sessionConnection = connection;
            session = sessionFactory.get();
        }
        return session;
    }
}

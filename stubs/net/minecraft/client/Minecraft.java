// Stand-in for the game's Minecraft client: joins a local world, ticks, passes input to the open screen, records what a frame and the HUD draw.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static Minecraft instance;
    /** The GUI-scaled window size screens are laid out in. */
    private static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;

    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final SoundManager soundManager = new SoundManager();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private ClientPacketListener connection;
    private EntityRenderDispatcher entityRenderDispatcher;
    private BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private List<String> hud = List.of();

    /** The client starts: the game boots, mods' client entrypoints run, then resources (models, renderers) load. */
    private Minecraft() {
        instance = this;
        Bootstrap.bootStrap();
        FabricLoaderImpl.runEntrypoints(true);
        reloadResourcePacks();
    }

    public static Minecraft getInstance() {
        if (instance == null) new Minecraft();
        return instance;
    }

    public void reloadResourcePacks() {
        EntityModelSet models = new EntityModelSet(LayerDefinitions.createRoots());
        entityRenderDispatcher = new EntityRenderDispatcher(EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(models)));
        blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(BlockEntityRenderers.createBlockEntityRenderers(
                new BlockEntityRendererProvider.Context(models, new net.minecraft.client.resources.model.sprite.SpriteGetter() {})));
    }

    public SoundManager getSoundManager() { return soundManager; }

    public ClientPacketListener getConnection() { return connection; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }

    /** Opens a local world: its integrated server starts and this client joins it as {@code playerName}. */
    public IntegratedServer startLocalServer(Path worldFolder, String playerName) {
        IntegratedServer server = new IntegratedServer(worldFolder);
        server.start();
        if (!connect(server, playerName)) throw new IllegalStateException("The local server refused the player: " + server);
        return server;
    }

    /** Connects through the configuration phase and joins; false (and no level) when the server disconnects us. */
    public boolean connect(MinecraftServer server, String playerName) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes()), playerName);
        ClientPacketListener listener = new ClientPacketListener(this, server, profile.id());
        connection = listener;
        ServerPlayer joined = server.connect(playerName, listener.getConnection());
        if (joined == null) {
            connection = null;
            return false;
        }
        level = new ClientLevel(joined.level().dimension(), joined.level());
        player = new LocalPlayer(level, profile, listener);
        player.setPos(joined.getX(), joined.getY(), joined.getZ());
        listener.handlePending();
        return true;
    }

    /** One client tick: packets from the server are handled, the player follows its server copy, listeners run. */
    public void tick() {
        if (connection != null) {
            connection.handlePending();
            ServerPlayer server = connection.serverPlayer();
            if (server != null && player != null) {
                if (level.dimension() != server.level().dimension()) level = new ClientLevel(server.level().dimension(), server.level());
                player.setLevel(level);
                player.setPos(server.getX(), server.getY(), server.getZ());
                if (server.isDeadOrDying() && !(screen instanceof DeathScreen)) setScreenAndShow(new DeathScreen(Component.empty(), false, player));
            }
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void setScreenAndShow(Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) newScreen.init(GUI_WIDTH, GUI_HEIGHT);
    }

    /** A key goes down: the open screen gets it, otherwise the key mappings bound to it count a press. */
    public void keyPress(int key) {
        if (screen != null) screen.keyPressed(new KeyEvent(key, 0));
        else KeyMapping.click(key);
    }

    public void typeText(String text) {
        if (screen != null) text.codePoints().forEach(c -> screen.charTyped(new CharacterEvent(c)));
    }

    public void click(double x, double y) {
        if (screen != null) screen.mouseClicked(new MouseButtonEvent(x, y, 0, 0), false);
    }

    /** Draws the open screen (the mouse at x, y); the returned extractor holds the text drawn. */
    public GuiGraphicsExtractor renderScreen(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) screen.extractRenderState(graphics, mouseX, mouseY, 0.0f);
        return graphics;
    }

    /** Draws one frame of the HUD and returns what it holds; a changed HUD is printed, so a run shows it. */
    public GuiGraphicsExtractor renderHud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        gui.extractRenderState(graphics, DeltaTracker.ONE);
        if (!graphics.texts().equals(hud)) {
            hud = graphics.texts();
            if (!hud.isEmpty()) System.out.println("[HUD] " + String.join(" | ", hud));
        }
        return graphics;
    }

    /** Draws the world's gizmo pass and returns its lines. */
    public List<Gizmos.Line> renderLevel() {
        return Gizmos.collect(() -> LevelRenderEvents.BEFORE_GIZMOS.invoker().beforeGizmos(new LevelRenderContext()));
    }
}

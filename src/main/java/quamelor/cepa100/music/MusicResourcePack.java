package quamelor.cepa100.music;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundResourcePackPushPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.ConfigStore;

/**
 * Resourcepack auxiliar de música de ambiente.
 *
 * Empaqueta los .ogg de la carpeta "musica" del mundo como eventos de sonido
 * extremo3:&lt;pista&gt;, lo sirve por HTTP en /musica_pack.zip y, si el
 * autopack está activo, lo manda a cada jugador al entrar. Puerto, URL base y
 * autopack se guardan en la sección "musica_http" de la configuración.
 */
public final class MusicResourcePack {

    /** Carpeta de música de ambiente dentro de la carpeta del mundo. */
    private static Path musicFolder;

    /** Puerto HTTP donde se sirve el resourcepack. */
    private static int port = 25566;

    /** URL base que se anuncia a los clientes (termina en '/'). */
    private static String baseUrl = "http://localhost:" + port + "/";

    /** Servidor HTTP activo, o null. */
    private static HttpServer httpServer;

    /** Id fijo del resourcepack. */
    private static final UUID PACK_UUID =
            UUID.nameUUIDFromBytes("extremo3:musica".getBytes(StandardCharsets.UTF_8));

    /** Último .zip construido (cache en memoria). */
    private static byte[] packBytes;

    /** SHA-1 en hexadecimal de packBytes. */
    private static String packHash = "";

    /** Firma de las pistas con las que se construyó packBytes. */
    private static String trackSignature = "";

    /** Si se manda el pack a cada jugador al entrar. */
    private static boolean autoPack = false;

    /** Intentos de arrancar el servidor HTTP y espera entre ellos. */
    private static final int MAX_START_ATTEMPTS = 5;
    /**
     * Up to four waits of 400 ms, 1.6 s in all, spent on the thread that fires SERVER_STARTED.
     */
    private static final long RETRY_DELAY_MS = 400L;

    /** Nombre del .zip que se guarda en la carpeta de música. */
    private static final String PACK_FILE_NAME = "_paquete_musica.zip";

    private MusicResourcePack() {
    }

    public static void register() {
        // The port is read by init through loadConfig, so init must run before the server starts
        // for a configured port to apply.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> startHttpServer());
        // Closing on STOPPING frees the port, so a later start in the same process can bind it
        // again.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> stopHttpServer());

        // Al entrar, se manda el pack si el autopack está activo.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                sendPackIfEnabled(handler.getPlayer())
        );
    }

    /** true si el autopack está activo. */
    public static boolean isAutoPack() { return autoPack; }

    /** Cambia el autopack, lo guarda en la configuración y, si se activa, manda
     * el pack a todos los conectados. */
    public static void setAutoPack(boolean value, MinecraftServer server) {
        autoPack = value;
        // saveConfig writes the port and base URL as well as the flag.
        saveConfig();
        // Turning it off sends nothing, so packs already pushed stay with the clients.
        if (value) sendPackToAll(server);
    }

    /** Prepara la carpeta de música del mundo, carga la configuración y vacía la cache. */
    public static void init() {
        // The configuration is loaded before the folder exists. A failed createDirectories only
        // logs, and scanTracks then finds no tracks.
        musicFolder = Cepa100.getCarpetaMundo().resolve("musica");
        loadConfig();
        try {
            Files.createDirectories(musicFolder);
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo crear la carpeta de música de ambiente: {}", e.getMessage());
        }
        // Clearing the cache keeps a pack built for another world from being served.
        packBytes = null;
        packHash = "";
        trackSignature = "";
    }

    // ── Servidor HTTP (com.sun.net.httpserver) ──

    private static void startHttpServer() {
        // Stopping first keeps a second start from leaving the old server holding the port.
        stopHttpServer();   // por si quedaba uno arrancado
        for (int attempt = 1; attempt <= MAX_START_ATTEMPTS; attempt++) {
            try {
                // Binds every interface on the port; a backlog of 0 lets the system pick its
                // default.
                httpServer = HttpServer.create(new InetSocketAddress(port), 0);
                httpServer.createContext("/musica_pack.zip",
                        MusicResourcePack::handleRequest);
                // With the default executor, every request runs on the server's own dispatcher
                // thread, one at a time.
                httpServer.setExecutor(null); // executor por defecto
                httpServer.start();
                Cepa100.LOGGER.info("Servidor HTTP del resourcepack de música escuchando en el puerto {}.", port);
                return;
            } catch (IOException e) {
                httpServer = null;
                if (attempt == MAX_START_ATTEMPTS) {
                    // Sin puerto libre se sigue sin servidor HTTP.
                    Cepa100.LOGGER.warn("No se pudo iniciar el servidor HTTP del resourcepack de música tras {} intentos (¿puerto {} ya en uso?): {}",
                            MAX_START_ATTEMPTS, port, e.getMessage());
                    return;
                }
                try {
                    Thread.sleep(RETRY_DELAY_MS);   // espera antes de reintentar
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag and gives up without a server.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static void stopHttpServer() {
        if (httpServer != null) {
            // A delay of 0 closes at once, without waiting for exchanges in progress.
            httpServer.stop(0);
            httpServer = null;
        }
    }

    /**
     * Runs on the HTTP thread. getPackBytes is synchronized because the game thread calls it too.
     */
    private static void handleRequest(HttpExchange exchange) throws IOException {
        // Sirve el pack desde la cache; 404 si no hay pistas o falla la construcción.
        byte[] bytes = getPackBytes();
        if (bytes == null) {
            // A length of -1 tells the exchange there is no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/zip");
        // The exact length is given, so the response carries a Content-Length instead of being
        // chunked.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ── Generación del resourcepack (en memoria) ──

    /**
     * Devuelve el .zip, reconstruyéndolo solo si cambió la firma de las pistas.
     * null si no hay pistas o falla la construcción.
     */
    private static synchronized byte[] getPackBytes() {
        // Every call rescans the folder and reads the size and date of each track, even when the
        // cache is reused.
        List<String> tracks = listTracks();
        if (tracks.isEmpty()) {
            // Only the bytes are dropped. Hash and signature stay, but the null bytes force a
            // rebuild once tracks return.
            packBytes = null;
            return null;
        }
        String signature = buildSignature(tracks);
        if (packBytes != null && signature.equals(trackSignature)) {
            return packBytes; // sin cambios
        }
        byte[] built = buildPack(tracks);
        // A failed build keeps the fields of the last good pack yet reports null, and the next
        // call tries again.
        if (built == null) return null;
        packBytes = built;
        // Clients check the download against this hash, so it must always come from the same bytes
        // that are served.
        packHash = sha1Hex(built);
        trackSignature = signature;
        // A write failure only logs; the pack is still served from memory.
        savePackFile(built);
        Cepa100.LOGGER.info("Resourcepack de música reconstruido ({} pista(s), hash {}).",
                tracks.size(), packHash);
        return packBytes;
    }

    /** Escribe el .zip resultante en la carpeta de música. */
    private static void savePackFile(byte[] data) {
        try {
            Files.write(musicFolder.resolve(PACK_FILE_NAME), data);
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo guardar el .zip del resourcepack de música en la carpeta: {}",
                    e.getMessage());
        }
    }

    /** Firma de las pistas: nombre=tamaño_fecha por pista ("?" si no se puede leer). */
    private static String buildSignature(List<String> tracks) {
        StringBuilder sig = new StringBuilder();
        for (String track : tracks) {
            String s = getTrackSignature(track);
            // A 5000-byte track "a" gives "a=5000_1234;". "?" keeps unreadable tracks in the
            // signature, so one becoming readable changes it.
            sig.append(track).append('=').append(s == null ? "?" : s).append(';');
        }
        return sig.toString();
    }

    /** Construye el .zip (pack.mcmeta + assets/extremo3/sounds.json + los .ogg) en memoria. */
    private static byte[] buildPack(List<String> tracks) {
        // This is a second scan. A track gone since the list was taken is skipped when the .ogg
        // entries are written.
        Map<String, Path> oggFiles = scanTracks();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(baos)) {
                // pack.mcmeta (formato 88)
                zip.putNextEntry(new ZipEntry("pack.mcmeta"));
                JsonObject mcmeta = new JsonObject();
                JsonObject packNode = new JsonObject();
                // min_format and max_format are [major, minor] pairs: from 88.0 up to any minor
                // version of 88.
                packNode.addProperty("pack_format", 88);
                // Rango de formatos admitidos.
                JsonArray minVer = new JsonArray();
                minVer.add(88); minVer.add(0);
                JsonArray maxVer = new JsonArray();
                maxVer.add(88); maxVer.add(Integer.MAX_VALUE);
                packNode.add("min_format", minVer);
                packNode.add("max_format", maxVer);
                packNode.addProperty("description", "Extremo 3 - musica de ambiente (generado)");
                mcmeta.add("pack", packNode);
                zip.write(mcmeta.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();

                // assets/extremo3/sounds.json — un evento por pista.
                JsonObject sounds = new JsonObject();
                for (String track : tracks) {
                    JsonObject entry = new JsonObject();
                    JsonArray soundsArr = new JsonArray();
                    // "extremo3:<track>" resolves to assets/extremo3/sounds/<track>.ogg, the entry
                    // written below.
                    soundsArr.add("extremo3:" + track);
                    entry.add("sounds", soundsArr);
                    // The event key is the track name, giving the id extremo3:<track> that
                    // AmbientMusicManager sends.
                    sounds.add(track, entry);
                }
                zip.putNextEntry(new ZipEntry("assets/extremo3/sounds.json"));
                zip.write(sounds.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();

                // assets/extremo3/sounds/<track>.ogg
                for (String track : tracks) {
                    Path file = oggFiles.get(track);
                    if (file == null) continue;
                    zip.putNextEntry(new ZipEntry("assets/extremo3/sounds/" + track + ".ogg"));
                    // Each file is read whole, so the full pack lives in memory.
                    zip.write(Files.readAllBytes(file));
                    zip.closeEntry();
                }
            }
            // Read only after try-with-resources has closed the zip, which writes its central
            // directory; bytes taken earlier would not form a complete archive.
            return baos.toByteArray();
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo construir el resourcepack de música: {}", e.getMessage());
            return null;
        }
    }

    private static String sha1Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            // %02x prints a negative byte as its unsigned two digits, giving 40 characters for
            // SHA-1.
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return ""; // sin SHA-1 el pack va sin hash
        }
    }

    // ── Envío del pack a los jugadores ──

    /** Manda el pack a todos los jugadores conectados. */
    public static void sendPackToAll(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers())
            sendPack(player);
    }

    /** Reconstruye la cache si cambiaron las pistas. */
    public static void refreshPack() { getPackBytes(); }

    /** Manda el pack al jugador si el autopack está activo. */
    public static void sendPackIfEnabled(ServerPlayer player) {
        if (autoPack) sendPack(player);
    }

    private static void sendPack(ServerPlayer player) {
        // Building here first makes packHash match the bytes the URL will serve.
        if (getPackBytes() == null) return; // sin pack no hay nada que mandar
        // Must match the context path registered in startHttpServer.
        String url = baseUrl + "musica_pack.zip";
        // The id is derived from a constant string, so every push names the same pack.
        ClientboundResourcePackPushPacket packet = new ClientboundResourcePackPushPacket(
                PACK_UUID,
                url,
                packHash,
                false, // no obligatorio
                Optional.of(Component.literal("Sonidos de música de ambiente de este servidor (Extremo 3).")));
        player.connection.send(packet);
    }

    // ── Duración de las pistas ──

    /** Duraciones calculadas y la firma del archivo con la que se calcularon. */
    private static final Map<String, Double> durationCache = new HashMap<>();
    /**
     * The two maps pair up: a duration is reused only while the file keeps the signature it had
     * when the duration was computed.
     */
    private static final Map<String, String> signatureCache = new HashMap<>();

    /**
     * Firma de un archivo de pista (tamaño_fecha de modificación), o null si la
     * pista no existe o no se puede leer.
     */
    public static String getTrackSignature(String track) {
        // Runs a full directory scan on every call.
        Path file = scanTracks().get(track);
        if (file == null) return null;
        try {
            // Size and modification time in ms, e.g. "5000_1234". A file replaced with the same
            // size and time looks unchanged.
            return Files.size(file) + "_" + Files.getLastModifiedTime(file).toMillis();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Duración de una pista en segundos, leída de su .ogg. Se guarda en cache
     * mientras no cambie el archivo. Devuelve {@code null} si la pista no existe
     * o no se puede calcular.
     */
    public static Double getTrackDuration(String track) {
        String sig = getTrackSignature(track);
        if (sig == null) return null;
        // Archivo sin cambios: vale la cache.
        if (sig.equals(signatureCache.get(track))) return durationCache.get(track);
        Double result;
        try {
            Path file = scanTracks().get(track);
            // If the file vanished after the signature was taken, get returns null and the
            // resulting NullPointerException is caught below.
            result = readOggDurationSeconds(Files.readAllBytes(file));
            // The parser's -1, and any zero length, become null.
            if (result <= 0) result = null;
        } catch (IOException | NullPointerException e) {
            Cepa100.LOGGER.warn("No se pudo calcular la duración de \"{}\": {}", track, e.getMessage());
            result = null;
        }
        durationCache.put(track, result);
        signatureCache.put(track, sig);
        return result;
    }

    /**
     * Duración de un OGG: granule de la última página entre la frecuencia de
     * muestreo de la cabecera de identificación de la primera página.
     * -1 si no se puede determinar.
     */
    private static double readOggDurationSeconds(byte[] d) {
        long sampleRate = -1, lastGranule = 0;
        boolean first = true;
        int p = 0;
        // Pages must follow each other from offset 0; the first spot not starting with "OggS" ends
        // the scan. 27 is the fixed page header size.
        while (p + 27 <= d.length
                && d[p] == 'O' && d[p + 1] == 'g' && d[p + 2] == 'g' && d[p + 3] == 'S') {
            // The granule position is 8 bytes little-endian at offset 6 of the header.
            long granule = readInt64(d, p + 6);
            int nseg = d[p + 26] & 0xFF;
            int segStart = p + 27;
            if (segStart + nseg > d.length) break;       // página truncada
            int dataLen = 0;
            // Payload length is the sum of the lacing values, each 0 to 255.
            for (int i = 0; i < nseg; i++) dataLen += d[segStart + i] & 0xFF;
            int dataStart = segStart + nseg;
            if (first) {                                 // primera página: cabecera de identificación
                // In the Vorbis identification header, the type byte 1, "vorbis", a 4-byte version
                // and a channel byte put the rate at offset 12. Requiring 16 bytes covers the
                // rate's four.
                if (dataStart + 16 <= d.length && d[dataStart] == 1)
                    sampleRate = readInt32(d, dataStart + 12) & 0xFFFFFFFFL;
                first = false;
            }
            // A last granule of 1323000 at 44100 Hz gives 30.0 s.
            lastGranule = granule;                       // granule de la última página leída
            p = dataStart + dataLen;
        }
        // Without a valid first-page header the result is -1, whatever granules were read.
        return sampleRate > 0 ? (double) lastGranule / sampleRate : -1;
    }

    private static long readInt64(byte[] d, int o) {
        long v = 0;
        // Bytes go from last to first, so d[o] ends up lowest: little-endian.
        for (int i = 7; i >= 0; i--) v = (v << 8) | (d[o + i] & 0xFF);
        return v;
    }

    private static int readInt32(byte[] d, int o) {
        return (d[o] & 0xFF) | ((d[o + 1] & 0xFF) << 8)
                | ((d[o + 2] & 0xFF) << 16) | ((d[o + 3] & 0xFF) << 24);
    }

    /**
     * Si el sonido es minecraft:&lt;pista&gt; y hay una pista con ese nombre en la
     * carpeta, devuelve extremo3:&lt;pista&gt;; si no, deja el identificador intacto.
     */
    public static Identifier remapToMod(Identifier sound) {
        // listTracks rescans, so a track added to the folder is picked up without a restart.
        if (sound.getNamespace().equals("minecraft")
                && listTracks().contains(sound.getPath())) {
            return Identifier.fromNamespaceAndPath("extremo3", sound.getPath());
        }
        return sound;
    }

    /** Pasa el nombre a minúsculas y cambia por '_' lo que no vale en un id de
     *  sonido; "pista" si queda vacío. */
    private static String sanitizeName(String raw) {
        // "Mi Canción" becomes "mi_canci_n": accented letters and spaces are replaced.
        String cleaned = raw.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/._-]", "_");
        // The name is empty only for a file named just ".ogg".
        return cleaned.isEmpty() ? "pista" : cleaned;
    }

    /**
     * Escanea la carpeta de música: nombre saneado → archivo .ogg. Si dos archivos
     * dan el mismo nombre al sanearse, se queda el primero.
     */
    private static Map<String, Path> scanTracks() {
        // Order follows the directory listing, which the file system decides. It sets which
        // clashing name wins and the order inside the signature.
        Map<String, Path> result = new LinkedHashMap<>();
        if (musicFolder == null || !Files.isDirectory(musicFolder)) return result;
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(musicFolder, "*.ogg")) {
            for (Path file : stream) {
                String stem = file.getFileName().toString();
                // The glob ensures the name ends in ".ogg", so cutting four characters leaves the
                // stem.
                stem = sanitizeName(stem.substring(0, stem.length() - 4));
                if (result.containsKey(stem)) {
                    Cepa100.LOGGER.warn("Música de ambiente: \"{}\" y \"{}\" se sanean al mismo nombre (\"{}\") — se ignora el segundo.",
                            result.get(stem).getFileName(), file.getFileName(), stem);
                } else {
                    result.put(stem, file);
                }
            }
        } catch (IOException e) {
            Cepa100.LOGGER.warn("No se pudo leer la carpeta de música de ambiente: {}", e.getMessage());
        }
        return result;
    }

    /** Nombres saneados de las pistas disponibles. */
    public static List<String> listTracks() {
        return new ArrayList<>(scanTracks().keySet());
    }

    // Configuracion
    private static void loadConfig() {
        JsonObject root = ConfigStore.getSection("musica_http");
        // Sección vacía: se guardan los valores por defecto.
        if (root.entrySet().isEmpty()) {
            // On the first run, an empty section is filled with the defaults and nothing else is
            // read.
            saveConfig();
            return;
        }
        if (root.has("puerto")) port = root.get("puerto").getAsInt();
        if (root.has("url_base")) {
            String configured = root.get("url_base").getAsString();
            // La URL base siempre termina en '/'.
            baseUrl = configured.endsWith("/") ? configured : configured + "/";
        }
        if (root.has("autopack")) autoPack = root.get("autopack").getAsBoolean();
    }

    private static void saveConfig() {
        JsonObject root = ConfigStore.getSection("musica_http");
        // All three keys are written every time, so the section always holds the current values.
        root.addProperty("puerto", port);
        root.addProperty("url_base", baseUrl);
        root.addProperty("autopack", autoPack);
        ConfigStore.save();
    }
}

package quamelor.cepa100.client;

public final class ClientFlags {
    /**
     * True only while a screen draws a mob preview. It starts false.
     */
    public static boolean drawingMobPreview = false;

    private ClientFlags() { }
}

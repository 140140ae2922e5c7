package quamelor.cepa100.client;

public final class ClientFlags {
    /**
     * Shared mutable switch for the whole client. It starts disabled.
     */
    public static boolean enabled = false;

    private ClientFlags() { }
}

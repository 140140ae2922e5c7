// Stand-in for the game's FriendlyByteBuf: a growable byte buffer with the game's value encodings.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public FriendlyByteBuf() {}

    /**
     * Reading and writing use separate streams. A buffer built from bytes can only be read, and
     * one built empty can only be written. The game's buffer reads back what was written to it.
     */
    public FriendlyByteBuf(byte[] data) {
        this.in = new DataInputStream(new java.io.ByteArrayInputStream(data));
    }

    public byte[] toByteArray() { return bytes.toByteArray(); }

    private interface Io<T> { T run() throws IOException; }

    private static <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /**
     * This loop has no length limit and keeps reading while the high bit is set. The game throws
     * once a VarInt runs past five bytes.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = readByte() & 0xFF;
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public FriendlyByteBuf writeByte(int b) { return io(() -> { out.writeByte(b); return this; }); }

    public byte readByte() { return io(() -> in.readByte()); }

    public FriendlyByteBuf writeInt(int v) { return io(() -> { out.writeInt(v); return this; }); }

    public int readInt() { return io(() -> in.readInt()); }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeUtf(String s) {
        byte[] data = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(data.length);
        return io(() -> { out.write(data); return this; });
    }

    /**
     * Any length read from the VarInt is accepted. The game rejects strings longer than its
     * maximum.
     */
    public String readUtf() {
        byte[] data = new byte[readVarInt()];
        return io(() -> { in.readFully(data); return new String(data, StandardCharsets.UTF_8); });
    }
}

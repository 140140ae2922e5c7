// Stand-in for the game's NbtIo: binary NBT (optionally gzip-compressed) to and from compound tags.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))), accounter);
    }

    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return readCompressed(in, accounter);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(file))))) {
            write(tag, out);
        }
    }

    /** A root compound: its type byte, an (ignored) name and the payload. */
    private static CompoundTag read(DataInput in, NbtAccounter accounter) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag, got type " + type);
        in.readUTF();
        return (CompoundTag) readValue(in, type, accounter, 0);
    }

    private static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        writeValue(out, tag);
    }

    static byte typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof byte[]) return 7;
        if (v instanceof String) return 8;
        if (v instanceof ListTag) return 9;
        if (v instanceof CompoundTag) return 10;
        if (v instanceof int[]) return 11;
        if (v instanceof long[]) return 12;
        throw new IllegalArgumentException("Not an NBT value: " + v);
    }

    private static void writeValue(DataOutput out, Object v) throws IOException {
        switch (typeOf(v)) {
            case 1 -> out.writeByte((Byte) v);
            case 2 -> out.writeShort((Short) v);
            case 3 -> out.writeInt((Integer) v);
            case 4 -> out.writeLong((Long) v);
            case 5 -> out.writeFloat((Float) v);
            case 6 -> out.writeDouble((Double) v);
            case 7 -> { byte[] a = (byte[]) v; out.writeInt(a.length); out.write(a); }
            case 8 -> out.writeUTF((String) v);
            case 9 -> {
                ListTag list = (ListTag) v;
                out.writeByte(list.values.isEmpty() ? 0 : typeOf(list.values.get(0)));
                out.writeInt(list.values.size());
                for (Object e : list.values) writeValue(out, e);
            }
            case 10 -> {
                for (Map.Entry<String, Object> e : ((CompoundTag) v).values.entrySet()) {
                    out.writeByte(typeOf(e.getValue()));
                    out.writeUTF(e.getKey());
                    writeValue(out, e.getValue());
                }
                out.writeByte(0);
            }
            case 11 -> { int[] a = (int[]) v; out.writeInt(a.length); for (int i : a) out.writeInt(i); }
            default -> { long[] a = (long[]) v; out.writeInt(a.length); for (long l : a) out.writeLong(l); }
        }
    }

    private static Object readValue(DataInput in, byte type, NbtAccounter acc, int depth) throws IOException {
        // Too deep nesting fails with an IOException here; the game throws its unchecked
        // NbtAccounterException instead, so code catching only IOException behaves differently.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            // Only payload bytes are charged here; the game's accounter also charges a fixed
            // overhead per tag and more per string, so the same data uses less of a quota in this
            // stub.
            case 1: acc.accountBytes(1); return in.readByte();
            case 2: acc.accountBytes(2); return in.readShort();
            case 3: acc.accountBytes(4); return in.readInt();
            case 4: acc.accountBytes(8); return in.readLong();
            case 5: acc.accountBytes(4); return in.readFloat();
            case 6: acc.accountBytes(8); return in.readDouble();
            case 7: {
                int n = in.readInt();
                acc.accountBytes(n);
                byte[] a = new byte[n];
                in.readFully(a);
                return a;
            }
            case 8: {
                String s = in.readUTF();
                acc.accountBytes(2L + s.length());
                return s;
            }
            case 9: {
                byte elementType = in.readByte();
                int n = in.readInt();
                if (elementType == 0 && n > 0) throw new IOException("Missing type on ListTag");
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.values.add(readValue(in, elementType, acc, depth + 1));
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                byte t;
                while ((t = in.readByte()) != 0) {
                    String key = in.readUTF();
                    tag.values.put(key, readValue(in, t, acc, depth + 1));
                }
                return tag;
            }
            case 11: {
                int n = in.readInt();
                acc.accountBytes(4L * n);
                int[] a = new int[n];
                for (int i = 0; i < n; i++) a[i] = in.readInt();
                return a;
            }
            case 12: {
                int n = in.readInt();
                acc.accountBytes(8L * n);
                long[] a = new long[n];
                for (int i = 0; i < n; i++) a[i] = in.readLong();
                return a;
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }
}

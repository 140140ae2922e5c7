// Stand-in for the game's TagParser: reads SNBT text into tags; also writes the SNBT that tags print.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class TagParser {
    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private static final Pattern DECIMAL = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);

    private final String text;
    private int pos;

    private TagParser(String text) { this.text = text; }

    /** The whole text must be one compound. */
    public static CompoundTag parseCompoundFully(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        p.skipSpace();
        if (!p.peek('{')) throw p.error("Expected '{'");
        CompoundTag tag = p.readCompound();
        p.skipSpace();
        if (p.pos != text.length()) throw p.error("Unexpected trailing data");
        return tag;
    }

    private CommandSyntaxException error(String what) {
        return new CommandSyntaxException(what + " at position " + pos + ": " + text);
    }

    private void skipSpace() { while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++; }

    private boolean peek(char c) { return pos < text.length() && text.charAt(pos) == c; }

    private void expect(char c) throws CommandSyntaxException {
        skipSpace();
        if (!peek(c)) throw error("Expected '" + c + "'");
        pos++;
    }

    private CompoundTag readCompound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipSpace();
        while (!peek('}')) {
            String key = readString();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.values.put(key, readValue());
            skipSpace();
            if (!peek(',')) break;
            pos++;
            skipSpace();
        }
        expect('}');
        return tag;
    }

    private Object readValue() throws CommandSyntaxException {
        skipSpace();
        if (peek('{')) return readCompound();
        if (peek('[')) return readListOrArray();
        if (peek('"') || peek('\'')) return readString();
        return readPlain(readString());
    }

    private Object readListOrArray() throws CommandSyntaxException {
        expect('[');
        char kind = pos + 1 < text.length() && text.charAt(pos + 1) == ';' ? text.charAt(pos) : 0;
        if (kind != 0) pos += 2;
        List<Object> items = new ArrayList<>();
        skipSpace();
        while (!peek(']')) {
            items.add(readValue());
            skipSpace();
            if (!peek(',')) break;
            pos++;
            skipSpace();
        }
        expect(']');
        switch (kind) {
            case 'B': { byte[] a = new byte[items.size()]; for (int i = 0; i < a.length; i++) a[i] = ((Number) items.get(i)).byteValue(); return a; }
            case 'I': { int[] a = new int[items.size()]; for (int i = 0; i < a.length; i++) a[i] = ((Number) items.get(i)).intValue(); return a; }
            case 'L': { long[] a = new long[items.size()]; for (int i = 0; i < a.length; i++) a[i] = ((Number) items.get(i)).longValue(); return a; }
            case 0: break;
            default: throw error("Invalid array type '" + kind + "'");
        }
        ListTag list = new ListTag();
        for (Object item : items) {
            // The game's SNBT parser accepts a list whose values differ in type. This stub rejects
            // such a list with "Mixed list types".
            if (!list.values.isEmpty() && NbtIo.typeOf(item) != NbtIo.typeOf(list.values.get(0))) throw error("Mixed list types");
            list.values.add(item);
        }
        return list;
    }

    private String readString() throws CommandSyntaxException {
        skipSpace();
        if (peek('"') || peek('\'')) {
            char quote = text.charAt(pos++);
            StringBuilder sb = new StringBuilder();
            while (pos < text.length() && text.charAt(pos) != quote) {
                char c = text.charAt(pos++);
                if (c == '\\' && pos < text.length()) c = text.charAt(pos++);
                sb.append(c);
            }
            if (pos >= text.length()) throw error("Unclosed quoted string");
            pos++;
            return sb.toString();
        }
        int start = pos;
        while (pos < text.length() && PLAIN_KEY.matcher(String.valueOf(text.charAt(pos))).matches()) pos++;
        return text.substring(start, pos);
    }

    /** An unquoted value: a number with its type suffix, true/false, or else a string. */
    private Object readPlain(String s) throws CommandSyntaxException {
        if (s.isEmpty()) throw error("Expected value");
        if (s.equalsIgnoreCase("true")) return (byte) 1;
        if (s.equalsIgnoreCase("false")) return (byte) 0;
        char last = Character.toLowerCase(s.charAt(s.length() - 1));
        String body = s.substring(0, s.length() - 1);
        try {
            switch (last) {
                case 'b': if (INT.matcher(body).matches()) return Byte.parseByte(body); break;
                case 's': if (INT.matcher(body).matches()) return Short.parseShort(body); break;
                case 'l': if (INT.matcher(body).matches()) return Long.parseLong(body); break;
                case 'f': if (DECIMAL.matcher(body).matches()) return Float.parseFloat(body); break;
                case 'd': if (DECIMAL.matcher(body).matches()) return Double.parseDouble(body); break;
                default: break;
            }
            if (INT.matcher(s).matches()) return Integer.parseInt(s);
            if (DECIMAL.matcher(s).matches()) return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // Out of range for its type: kept as text, as the game does.
        }
        return s;
    }

    /** SNBT of a value held in a compound or list. */
    static String write(Object v) {
        StringBuilder sb = new StringBuilder();
        switch (NbtIo.typeOf(v)) {
            case 1 -> sb.append(v).append('b');
            case 2 -> sb.append(v).append('s');
            case 3 -> sb.append(v);
            case 4 -> sb.append(v).append('L');
            case 5 -> sb.append(v).append('f');
            case 6 -> sb.append(v).append('d');
            case 7 -> { sb.append("[B;"); byte[] a = (byte[]) v; for (int i = 0; i < a.length; i++) sb.append(i > 0 ? "," : "").append(a[i]).append('B'); sb.append(']'); }
            case 8 -> sb.append(quote((String) v));
            case 9 -> { sb.append('['); List<Object> l = ((ListTag) v).values; for (int i = 0; i < l.size(); i++) sb.append(i > 0 ? "," : "").append(write(l.get(i))); sb.append(']'); }
            case 10 -> {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : ((CompoundTag) v).values.entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    String k = e.getKey();
                    sb.append(PLAIN_KEY.matcher(k).matches() ? k : quote(k)).append(':').append(write(e.getValue()));
                }
                sb.append('}');
            }
            case 11 -> { sb.append("[I;"); int[] a = (int[]) v; for (int i = 0; i < a.length; i++) sb.append(i > 0 ? "," : "").append(a[i]); sb.append(']'); }
            default -> { sb.append("[L;"); long[] a = (long[]) v; for (int i = 0; i < a.length; i++) sb.append(i > 0 ? "," : "").append(a[i]).append('L'); sb.append(']'); }
        }
        return sb.toString();
    }

    /**
     * This always uses double quotes and escapes backslashes and double quotes. The game's writer
     * uses single quotes instead when the text holds a double quote but no single quote.
     */
    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}

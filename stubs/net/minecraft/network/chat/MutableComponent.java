// Stand-in for the game's MutableComponent: a text part with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override public String contentText() {
        if (key == null) return literal;
        String pattern = Language.getInstance().getOrDefault(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try {
            // Turning %d into %s lets such patterns fill in here, while the game's translation
            // formatting accepts only %s, %n$s and %% and shows the unformatted pattern for other
            // specifiers.
            return String.format(pattern.replace("%d", "%s"), shown);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    @Override public Style getStyle() { return style; }

    @Override public List<Component> getSiblings() { return siblings; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent setStyle(Style newStyle) {
        this.style = newStyle;
        return this;
    }

    public MutableComponent withStyle(Style newStyle) { return setStyle(newStyle.applyTo(style)); }

    public MutableComponent withStyle(UnaryOperator<Style> op) { return setStyle(op.apply(style)); }

    public MutableComponent withColor(int rgb) { return setStyle(style.withColor(rgb)); }

    @Override public MutableComponent copy() {
        MutableComponent c = new MutableComponent(literal, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    @Override public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style own = style.applyTo(parent);
        Optional<T> r = consumer.accept(own, contentText());
        if (r.isPresent()) return r;
        for (Component sibling : siblings) {
            r = sibling.visit(consumer, own);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override public <T> Optional<T> visit(ContentConsumer<T> consumer) {
        return visit((s, text) -> consumer.accept(text), Style.EMPTY);
    }

    /** The text as a map: "text", or "translate" with its "with" arguments; the style's keys; "extra" for the siblings. */
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Component input) {
            MutableComponent c = (MutableComponent) input;
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString(c.key == null ? "text" : "translate"), ops.createString(c.key == null ? c.literal : c.key));
            if (c.args.length > 0) map.put(ops.createString("with"), ops.createList(Arrays.stream(c.args)
                    .map(a -> a instanceof Component arg ? encodeStart(ops, arg).result().orElseThrow() : ops.createString(String.valueOf(a)))));
            c.style.encode(ops, map);
            if (!c.siblings.isEmpty()) map.put(ops.createString("extra"), listOf().encodeStart(ops, c.siblings).result().orElseThrow());
            return DataResult.success(ops.createMap(map));
        }

        // Only a map with "text" or "translate" parses here, unlike the game's component codec,
        // which also reads a bare string or a list as text.
        @Override public <T> DataResult<Component> parse(DynamicOps<T> ops, T input) {
            Optional<String> text = string(ops, input, "text"), key = string(ops, input, "translate");
            if (text.isEmpty() && key.isEmpty()) return DataResult.error(() -> "Not a text: " + input);
            Object[] args = ops.get(input, "with").result().flatMap(w -> ops.getStream(w).result()).map(s -> s.map(a -> ops.getStringValue(a).result()
                    .<Object>map(x -> x).orElseGet(() -> parse(ops, a).result().orElse(null))).toArray()).orElse(new Object[0]);
            MutableComponent c = new MutableComponent(text.orElse(null), key.orElse(null), args).setStyle(Style.decode(ops, input));
            ops.get(input, "extra").result().flatMap(e -> listOf().parse(ops, e).result()).ifPresent(c.siblings::addAll);
            return DataResult.success(c);
        }
    };

    static <T> Optional<String> string(DynamicOps<T> ops, T input, String key) {
        return ops.get(input, key).result().flatMap(v -> ops.getStringValue(v).result());
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && java.util.Objects.equals(literal, m.literal) && java.util.Objects.equals(key, m.key)
                && java.util.Arrays.equals(args, m.args) && style.equals(m.style) && siblings.equals(m.siblings);
    }

    @Override public int hashCode() { return java.util.Objects.hash(literal, key, style, siblings); }

    @Override public String toString() { return getString(); }
}

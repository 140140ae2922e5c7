// Stand-in for the game's FormattedText: text that can be walked segment by segment.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    <T> Optional<T> visit(ContentConsumer<T> consumer);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit(text -> { sb.append(text); return Optional.empty(); });
        return sb.toString();
    }

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }

    interface ContentConsumer<T> {
        Optional<T> accept(String text);
    }
}

// Stand-in for Minecraft's Component: text as a translation key or literal, with its arguments.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String key();

    /** The translation key or the literal text, with its arguments. */
    String getString();

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, List.of(), false);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, List.of(args), false);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, List.of(), true);
    }
}

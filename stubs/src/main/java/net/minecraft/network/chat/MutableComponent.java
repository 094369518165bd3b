// Stand-in for Minecraft's MutableComponent: a Component that more text, and a style, can be added to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String key;
    private final List<Object> args;
    private final boolean literal;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String key, List<Object> args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The stand-in keeps no style: text is read, not shown. */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String getString() {
        // Minecraft gives the translated text, not the key with its arguments.
        StringBuilder text = new StringBuilder(args.isEmpty() || literal ? key : key + args);
        for (Component sibling : siblings) text.append(sibling.getString());
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}

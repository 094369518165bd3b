// Stand-in for Minecraft's FriendlyByteBuf: the values of one message, read back in the order written; a tag travels as a copy.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Values are kept as objects, not bytes, so reading a type other than the one written throws
 * ClassCastException here, where Minecraft's buffer would just read whatever bytes come next.
 */
public class FriendlyByteBuf {
    private final List<Object> values = new ArrayList<>();
    private int read;

    private <T> T next(Class<T> type) {
        if (read >= values.size()) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return type.cast(values.get(read++));
    }

    public void writeInt(int value) {
        values.add(value);
    }

    public int readInt() {
        return next(Integer.class);
    }

    public void writeLong(long value) {
        values.add(value);
    }

    public long readLong() {
        return next(Long.class);
    }

    public void writeBoolean(boolean value) {
        values.add(value);
    }

    public boolean readBoolean() {
        return next(Boolean.class);
    }

    public void writeFloat(float value) {
        values.add(value);
    }

    public float readFloat() {
        return next(Float.class);
    }

    public void writeDouble(double value) {
        values.add(value);
    }

    public double readDouble() {
        return next(Double.class);
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        values.add(pos);
        return this;
    }

    public BlockPos m_130135_() {
        return next(BlockPos.class);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        values.add(location);
        return this;
    }

    public ResourceLocation m_130281_() {
        return next(ResourceLocation.class);
    }

    /** A null tag is written as none and read back as null. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        values.add(tag == null ? null : tag.m_6426_());
        return this;
    }

    public CompoundTag m_130260_() {
        return next(CompoundTag.class);
    }
}

// Stand-in for Minecraft's NonNullList: a fixed-size list filled with a default.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E empty;

    private NonNullList(List<E> list, E empty) {
        this.list = list;
        this.empty = empty;
    }

    public static <E> NonNullList<E> m_122780_(int size, E empty) {
        return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, empty)), empty);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E value) {
        return list.set(index, value);
    }

    @Override
    public int size() {
        return list.size();
    }

    // Clearing fills every slot with the default again.
    @Override
    public void clear() {
        Collections.fill(list, empty);
    }
}

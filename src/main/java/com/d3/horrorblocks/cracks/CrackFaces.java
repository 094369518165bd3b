package com.d3.horrorblocks.cracks;

import java.util.Arrays;

/** Up to six oriented dynamic cracks. The stored value is the live vanilla destroy stage: 0 through 9. */
public final class CrackFaces {
    /**
     * Index is the face index; -1 marks a face without a crack.
     */
    private final byte[] stages = new byte[6];

    public CrackFaces() { Arrays.fill(stages, (byte) -1); }
    /**
     * Out-of-range stages and any bytes past the sixth are dropped, so corrupt saved data yields
     * empty faces instead of invalid stages.
     */
    public CrackFaces(byte[] loaded) { this(); for (int i = 0; i < Math.min(6, loaded.length); i++) if (loaded[i] >= 0 && loaded[i] < 10) stages[i] = loaded[i]; }

    public int get(int face) { return face >= 0 && face < 6 ? stages[face] : -1; }
    /**
     * Returns false for an invalid index or a face that is already cracked; a new crack starts at
     * stage 0.
     */
    public boolean add(int face) { if (face < 0 || face >= 6 || stages[face] >= 0) return false; stages[face] = 0; return true; }
    public boolean remove(int face) { if (get(face) < 0) return false; stages[face] = -1; return true; }
    /** Steps through the same 0->9 destruction progression used by vanilla block breaking. */
    public boolean cycle(int face) { if (get(face) < 0) return false; stages[face] = (byte) ((stages[face] + 1) % 10); return true; }
    public int count() { int count = 0; for (byte stage : stages) if (stage >= 0) count++; return count; }
    public byte[] bytes() { return stages.clone(); }
}

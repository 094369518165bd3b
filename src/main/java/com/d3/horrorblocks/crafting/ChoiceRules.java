package com.d3.horrorblocks.crafting;

/**
 * Recipe rules for the nine-slot choice table.
 *
 * <p>Even slots hold the materials; odd slots must be empty for a batch. A choice is one of three
 * options and needs a credit of 5..320 in steps of 5.</p>
 */
public final class ChoiceRules {
    /**
     * Static rules only; the class is never instantiated.
     */
    private ChoiceRules() {
    }

    /**
     * True only when both arrays have nine entries, every even slot is set in material and every
     * odd slot is set in empty. A wrong length returns false rather than throwing.
     */
    public static boolean matches(boolean[] material, boolean[] empty) {
        if (material.length != 9 || empty.length != 9) {
            return false;
        }
        for (int slot = 0; slot < 9; slot++) {
            if (slot % 2 == 0) {
                if (!material[slot]) {
                    return false;
                }
            } else if (!empty[slot]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts 5, 10, ..., 320, which is 64 values. For example, 7 and 325 are rejected.
     */
    public static boolean validCredit(int credit) {
        return credit >= 5 && credit <= 320 && credit % 5 == 0;
    }

    /**
     * Choice indices are 0, 1 and 2, matching the three options drawn by the screen.
     */
    public static boolean canChoose(int credit, int choice) {
        return validCredit(credit) && choice >= 0 && choice < 3;
    }

    /**
     * The batch size is the smallest material stack (1..64) in the even slots. An empty or
     * oversized even slot, or any filled odd slot, gives 0.
     */
    public static int batchSize(int[] counts) {
        // A wrong length gives 0 instead of an index error.
        if (counts.length != 9) {
            return 0;
        }
        // Starting at the stack cap means the minimum can only shrink. For stacks 5, 64 and 12 in
        // the even slots the batch is 5.
        int batch = 64;
        for (int slot = 0; slot < 9; slot++) {
            if (slot % 2 == 0) {
                if (counts[slot] < 1 || counts[slot] > 64) {
                    return 0;
                }
                batch = Math.min(batch, counts[slot]);
            } else if (counts[slot] != 0) {
                return 0;
            }
        }
        return batch;
    }
}

/*
 * Maps each window barricade id to the next in a three-step cycle, from window_barricade to _2 to
 * _3 and back, and returns null for any other id; a null argument throws.
 */
package com.d3.horrorblocks.tool;

public final class VariantRules {
    private VariantRules() {
    }

    public static String next(String current) {
        return switch (current) {
            case "after_the_end_decorations:window_barricade" -> "after_the_end_decorations:window_barricade_2";
            case "after_the_end_decorations:window_barricade_2" ->
                    "after_the_end_decorations:window_barricade_3";
            case "after_the_end_decorations:window_barricade_3" -> "after_the_end_decorations:window_barricade";
            default -> null;
        };
    }
}

// Stand-in for Minecraft's ScoreboardCriterion (class_274) and its render types.
package net.minecraft;

public final class class_274 {
    /** The dummy criterion: scores change only when set. */
    public static final class_274 field_1468 = new class_274();

    private class_274() {}

    public enum class_275 { field_1472 }
}

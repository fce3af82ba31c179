// Stand-in for Minecraft's ScoreboardObjective (class_266): a named objective and its scores.
package net.minecraft;

import java.util.Map;

public record class_266(String name, class_2561 displayName, Map<String, Integer> scores) {}

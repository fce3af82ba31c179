// Stand-in for Minecraft's MinecraftServer: one overworld kept in a folder, its players, profile
// cache, scoreboard and ops, printing what players see.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer {
    /** Names of the players with every permission. */
    public final Set<String> ops = new HashSet<>();
    private final Path worldDir;
    private final PrintStream out;
    private final class_3218 overworld = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final class_3312 profileCache = new class_3312();
    private final class_269 scoreboard = new class_269(this);

    public MinecraftServer(Path worldDir, PrintStream out) {
        this.worldDir = worldDir;
        this.out = out;
    }

    public class_3218 method_30002() { return overworld; }
    public class_3324 method_3760() { return playerManager; }
    public class_3312 method_3793() { return profileCache; }
    public class_269 method_3845() { return scoreboard; }
    public Path method_27050(class_5218 path) { return worldDir.resolve(path.path()).normalize(); }

    /** Prints a line as the console shows it, colour codes stripped. */
    public void print(String line) { out.println(line.replaceAll("\u00a7.", "")); }
}

// Stand-in for Minecraft's ServerCommandSource (class_2168): a player, or the console with every
// permission, running a command.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    /** A null player is the console. */
    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    /** The console and ops have level 4, other players 0. */
    public boolean method_9259(int level) {
        return level <= (player == null || server.ops.contains(player.method_5477().getString()) ? 4 : 0);
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void method_9213(class_2561 text) { reply("[error to ", text); }

    /**
     * broadcastToOps is ignored here; Minecraft also tells the other online ops when it is true.
     */
    public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) { reply("[to ", text.get()); }

    public MinecraftServer method_9211() { return server; }

    private void reply(String prefix, class_2561 text) {
        server.print(prefix + (player == null ? "console" : player.method_5477().getString()) + "] " + text.getString());
    }
}

// Stand-in for the game server: a console host that starts the Fabric mods found through
// fabric.mod.json on the classpath, loads the world from a folder, and plays a dedicated server
// with players, one line of standard input at a time.
package consolehost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Runs the mods and one world in a single process driven by console lines, with each joined
 * player's client in the same process; unlike Fabric Loader on a dedicated server, which runs the
 * main and server entrypoints and never the client ones, loadMods runs main and then client.
 */
public class ConsoleHost {
    public final MinecraftServer server;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Sets up the server's commands and loads its world, as the game does on start. */
    public ConsoleHost(Path worldDir, PrintStream out) {
        server = new MinecraftServer(worldDir, out);
        CommandRegistrationCallback.EVENT.invoke(listener -> listener.register(dispatcher, null, null));
        // The load event fires once, for the world that method_30002 returns, where a real server
        // fires it for each world it loads.
        ServerWorldEvents.LOAD.invoke(listener -> listener.onWorld(server, server.method_30002()));
    }

    /** Calls the entrypoints that each fabric.mod.json on the classpath names: main, then client. */
    public static void loadMods() throws Exception {
        List<JsonObject> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(ConsoleHost.class.getClassLoader().getResources("fabric.mod.json")))
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                entrypoints.add(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints"));
            }
        for (String kind : List.of("main", "client"))
            for (JsonObject mod : entrypoints)
                if (mod.has(kind))
                    for (JsonElement name : mod.getAsJsonArray(kind)) {
                        // Each entrypoint must be a plain class name with a no-argument
                        // constructor, whereas Fabric Loader also accepts an object with an
                        // adapter and a value, and method or field references.
                        Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                        if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                        else ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        ConsoleHost host = new ConsoleHost(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (System.console() == null) System.out.println("> " + line);
            try {
                if (!host.run(line)) return;
            } catch (RuntimeException e) {
                System.out.println("Cannot run \"" + line + "\": " + e);
            }
        }
        host.stop();
    }

    /** Runs one console line; false once it stops the server. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].startsWith("/")) command(null, line.trim().substring(1));
        else if (words.length > 1 && words[1].startsWith("/")) command(player(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
        else switch (words[0]) {
            case "" -> { }
            case "join" -> join(words[1]);
            case "leave" -> leave(player(words[1]));
            case "op" -> {
                server.ops.add(words[1]);
                server.print("Made " + words[1] + " a server operator");
            }
            case "give" -> give(player(words[1]), words[2], Integer.parseInt(words[3]));
            case "click" -> click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : "left");
            case "close" -> player(words[1]).method_7346();
            case "show" -> show(player(words[1]));
            case "stop" -> {
                stop();
                return false;
            }
            default -> server.print("Unknown console line: " + line);
        }
        return true;
    }

    public class_3222 player(String name) {
        for (class_3222 p : server.method_3760().method_14571())
            if (p.method_5477().getString().equals(name)) return p;
        throw new IllegalArgumentException("no player named " + name + " is online");
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(server, name);
        server.method_3760().method_14571().add(player);
        server.method_3793().add(new GameProfile(player.getUuid(), name));
        // A joining client is told what the sidebar shows.
        player.sidebar = server.method_3845().sidebar;
        server.method_3760().method_43514(class_2561.method_43470("\u00a7e" + name + " joined the game"), false);
        ServerPlayConnectionEvents.JOIN.invoke(listener -> listener.onPlayReady(player.field_13987, null, server));
        return player;
    }

    public void leave(class_3222 player) {
        player.method_7346();
        server.method_3760().method_14571().remove(player);
        server.method_3760().method_43514(class_2561.method_43470("\u00a7e" + player.method_5477().getString() + " left the game"), false);
    }

    /** Runs a command line, without its slash, as the player, or as the console when player is null. */
    public void command(class_3222 player, String line) {
        class_2168 source = new class_2168(server, player);
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    public void give(class_3222 player, String itemId, int count) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(itemId));
        class_1799 stack = new class_1799(item, count);
        if (stack.method_7960()) throw new IllegalArgumentException("unknown item " + itemId);
        server.print("Gave " + count + " " + stack.method_7964().getString() + " to " + player.method_5477().getString());
        player.method_31548().method_7398(stack);
    }

    /** A click on the open screen: left, right or shift. */
    public void click(class_3222 player, int slot, String kind) {
        if (player.screen == null) throw new IllegalStateException(player.method_5477().getString() + " has no screen open");
        player.screen.method_7593(slot, kind.equals("right") ? 1 : 0,
                kind.equals("shift") ? class_1713.QUICK_MOVE : class_1713.PICKUP, player);
    }

    /** Prints the open screen, the player's inventory, and the sidebar as the player's client shows it. */
    public void show(class_3222 player) {
        String name = player.method_5477().getString();
        class_1703 screen = player.screen;
        server.print("[show " + name + "] screen: " + (screen == null ? "none" : player.screenTitle.getString()));
        if (screen != null)
            for (int i = 0; i < screen.field_7761.size(); i++) print(i, screen.field_7761.get(i).method_7677());
        server.print("[show " + name + "] inventory:");
        for (int i = 0; i < player.method_31548().method_5439(); i++) print(i, player.method_31548().method_5438(i));
        class_266 sidebar = player.sidebar;
        server.print("[show " + name + "] sidebar: " + (sidebar == null ? "none" : sidebar.displayName().getString() + " " + sidebar.scores()));
    }

    private void print(int slot, class_1799 stack) {
        if (stack.method_7960()) return;
        server.print("  " + slot + ": " + stack.method_7964().getString() + " x" + stack.method_7947()
                + " (" + class_7923.field_41178.method_10221(stack.method_7909()) + ")");
        class_9290 lore = stack.get(class_9334.field_49632);
        if (lore != null) lore.lines().forEach(text -> server.print("      " + text.getString()));
    }

    /** Players leave, then the world unloads, so the data is saved. */
    public void stop() {
        new ArrayList<>(server.method_3760().method_14571()).forEach(this::leave);
        // Unload also fires only for that one world, where a real server fires it for each of its
        // worlds.
        ServerWorldEvents.UNLOAD.invoke(listener -> listener.onWorld(server, server.method_30002()));
    }
}

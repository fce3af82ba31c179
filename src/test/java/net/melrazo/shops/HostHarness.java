package net.melrazo.shops;

import static org.junit.jupiter.api.Assertions.fail;

import consolehost.ConsoleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.melrazo.shops.gui.AddListingInventory;
import net.melrazo.shops.gui.PlayerShopInventory;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod in the console host on a fresh world folder, and drives it as players do. */
abstract class HostHarness {
	/**
	 * One world folder for the whole class, made once since the field is static; each test sees
	 * what earlier ones left.
	 */
	@TempDir
	static Path world;
	static ConsoleHost host;
	/**
	 * All host output goes to one buffer that run empties first, so run returns only its own
	 * lines.
	 */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeAll
	static void loadModAndStart() throws Exception {
		ConsoleHost.loadMods();
		startHost();
	}

	/** Starts a server on the same world folder, as a restart does. */
	static void startHost() { startHost(world); }

	/** Starts a server in this process on a world folder. */
	static void startHost(Path folder) {
		host = new ConsoleHost(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	/** Runs console lines and returns what they printed. */
	static String run(String... lines) {
		printed.reset();
		for (String line : lines) host.run(line);
		return printed.toString(StandardCharsets.UTF_8);
	}

	static class_3222 player(String name) { return host.player(name); }

	static String title(String name) { return strip(player(name).screenTitle.getString()); }

	/**
	 * Indexes the open screen's slots, not the player's inventory.
	 */
	static class_1799 slot(String name, int index) { return player(name).screen.field_7761.get(index).method_7677(); }

	static String label(String name, int index) { return strip(slot(name, index).method_7964().getString()); }

	/** The lore lines of a slot of the open screen. */
	static String lore(String name, int index) {
		class_9290 lore = slot(name, index).get(class_9334.field_49632);
		// A slot with no lore reads as "".
		return lore == null ? "" : lore.lines().stream().map(t -> strip(t.getString())).collect(Collectors.joining("\n"));
	}

	/** The sizes of the stacks of an item in the player's inventory. */
	static List<Integer> stacks(String name, String itemId) {
		List<Integer> counts = new ArrayList<>();
		class_1661 inv = player(name).method_31548();
		for (int i = 0; i < inv.method_5439(); i++)
			if (!inv.method_5438(i).method_7960() && id(inv.method_5438(i)).equals(itemId)) counts.add(inv.method_5438(i).method_7947());
		return counts;
	}

	static int count(String name, String itemId) { return stacks(name, itemId).stream().mapToInt(Integer::intValue).sum(); }

	/** The viewer runs /shops and clicks the owner's head. */
	static void openShop(String viewer, String owner) {
		run(viewer + " /shops");
		for (int i = 0; i < 54; i++)
			if (label(viewer, i).equals(owner + "'s Shop")) {
				run("click " + viewer + " " + i);
				return;
			}
		fail("no head for " + owner);
	}

	/** Shift-clicks the player's first stack of an item in the inventory part of the open screen. */
	static String shiftIn(String name, String itemId) {
		class_3222 p = player(name);
		// The last 36 screen slots are the player's: 27 main, then 9 hotbar.
		int container = p.screen.field_7761.size() - 36;
		for (int i = 0; i < 36; i++)
			if (id(p.method_31548().method_5438(i)).equals(itemId))
				return run("click " + name + " " + (container + (i + 27) % 36) + " shift");
		return fail("no " + itemId + " held by " + name);
	}

	/** The owner is given count of an item and lists it at a whole price through the Add screen. */
	static String list(String owner, String itemId, int count, int price) {
		run("give " + owner + " " + itemId + " " + count);
		openShop(owner, owner);
		run("click " + owner + " " + PlayerShopInventory.ADD_SLOT);
		shiftIn(owner, itemId);
		// The Add screen starts at price 1, so price must be at least 1; 12 takes one +10 and one
		// +1, giving 1 + 10 + 1.
		for (int i = 0; i < (price - 1) / 10; i++) run("click " + owner + " " + AddListingInventory.PRICE_P10);
		for (int i = 0; i < (price - 1) % 10; i++) run("click " + owner + " " + AddListingInventory.PRICE_P1);
		return run("click " + owner + " " + AddListingInventory.CONFIRM);
	}

	private static String id(class_1799 stack) { return class_7923.field_41178.method_10221(stack.method_7909()).toString(); }

	/**
	 * Drops each § formatting code along with the character after it.
	 */
	private static String strip(String text) { return text.replaceAll("\u00a7.", ""); }
}

// Stand-in for Fabric API's CommandRegistrationCallback: fired when a server's commands are set up.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>();

    /** The registry access and environment are not used by the mod; the host passes null. */
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}

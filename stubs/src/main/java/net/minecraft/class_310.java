// Stand-in for Minecraft's MinecraftClient (class_310): the console's one thread plays the client
// thread, so a task runs at once.
package net.minecraft;

public class class_310 {
    public void execute(Runnable task) { task.run(); }
}

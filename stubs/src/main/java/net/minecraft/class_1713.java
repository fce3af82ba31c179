// Stand-in for Minecraft's SlotActionType (class_1713): the kinds of click the console makes.
package net.minecraft;

/**
 * Minecraft also has SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL.
 */
public enum class_1713 { PICKUP, QUICK_MOVE }

// Stand-in for Minecraft's UserCache (class_3312): the profiles of players seen while it runs.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class class_3312 {
    private final Map<UUID, GameProfile> profiles = new HashMap<>();

    public Optional<GameProfile> method_14512(UUID uuid) { return Optional.ofNullable(profiles.get(uuid)); }

    public void add(GameProfile profile) { profiles.put(profile.getId(), profile); }
}

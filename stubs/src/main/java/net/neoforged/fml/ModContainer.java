// Stand-in for FML's ModContainer: registerConfig reads config/<modid>-<type>.toml under the game folder
// into the spec's values at once (the game loads it right after construction), and keeps it so the host
// can read it again after the file changes, as the game's file watcher does.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path configDir;
    private final Map<Path, ModConfigSpec> configs = new LinkedHashMap<>();

    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        configs.put(file, spec);
        spec.load(file);
    }

    public Map<Path, ModConfigSpec> getConfigs() {
        return configs;
    }
}

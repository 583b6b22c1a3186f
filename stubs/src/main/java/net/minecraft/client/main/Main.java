// Stand-in for Minecraft 1.21.1's launcher, the host example: it does the game's part around the mod and
// no more. boot() opens the window, sets up a survival player, marks the named mods as installed, builds
// the mod and game buses, finds the mod by its META-INF/neoforge.mods.toml, constructs its @Mod class,
// registers its @EventBusSubscriber classes and posts the mod-bus registration events. tick() runs one
// client tick and renders one frame. run() does one command, something the player or the world does; as the
// game draws frames between ticks, a command other than tick, print and help is followed by one frame.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import com.alrex.parcool.api.Stamina;
import com.hollingsworth.arsnouveau.api.util.ManaUtil;
import com.simibubi.create.content.equipment.toolbox.ToolboxHandler;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.player.ClientMagicData;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.lwjgl.glfw.GLFW;

public class Main {
    private static final Set<String> KNOWN_MODS = Set.of("epicfight", "parcool", "irons_spellbooks", "ars_nouveau", "create");
    private static final Map<String, List<String>> MOD_LAYERS = Map.of(
            "epicfight", List.of("stamina_bar"), "parcool", List.of("stamina"), "create", List.of("toolbox", "schematic"));
    private static final DeltaTracker DELTA = new DeltaTracker() { };
    private static final List<String> recorded = new ArrayList<>();

    public static Minecraft mc;
    public static ServerPlayer serverPlayer;
    private static IEventBus modBus;
    public static IEventBus gameBus;
    private static ModContainer container;
    public static Map<ResourceLocation, LayeredDraw.Layer> modLayers;
    private static final List<ResourceLocation> installedLayers = new ArrayList<>();
    public static GuiGraphics lastFrame;
    public static List<ResourceLocation> lastLayers = List.of();
    private static long lastTick;

    /** Packets, sounds and clicks are recorded here, and printed after the command that caused them. */
    public static void record(String line) {
        recorded.add(line);
    }

    public static List<String> takeRecorded() {
        List<String> lines = List.copyOf(recorded);
        recorded.clear();
        return lines;
    }

    /**
     * The game's main parses launch options and runs the client until it quits; this one boots
     * with the named mods, then runs as a command each stdin line that is not blank or a #
     * comment, printing the message of any RuntimeException and going on.
     */
    public static void main(String[] args) throws Exception {
        boot(Path.of("."), args);
        System.out.println("ambient_hud loaded; installed: " + ModList.get().installed + "; type 'help' for commands");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                run(line).forEach(System.out::println);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage() + " (skipped)");
            }
        }
    }

    public static void boot(Path gameDir, String... mods) throws Exception {
        for (String mod : mods) {
            if (!KNOWN_MODS.contains(mod)) throw new IllegalArgumentException("unknown mod " + mod + ", known: " + KNOWN_MODS);
        }
        ModList.get().installed.addAll(Arrays.asList(mods));
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        mc = new Minecraft(new Window(1920, 1080, 3));
        Inventory inventory = new Inventory();
        // The player exists from boot on; in the game mc.player is null until a world is joined.
        mc.player = new LocalPlayer(inventory);
        // Both players share one Inventory object, so a change on either side shows on the other
        // at once; in the game each side has its own inventory, kept in step by packets.
        serverPlayer = new ServerPlayer(inventory);
        mc.setCameraEntity(mc.player);
        mc.gameMode.setLocalMode(GameType.SURVIVAL);
        modBus = BusBuilder.builder().build();
        gameBus = BusBuilder.builder().build();

        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Config toml;
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                toml = new TomlParser().parse(reader);
            }
            String modId = toml.<List<Config>>get("mods").get(0).get("modId");
            container = new ModContainer(modId, gameDir.resolve("config"));
            String rootUri = url.toString().substring(0, url.toString().length() - "META-INF/neoforge.mods.toml".length());
            Path root = rootUri.startsWith("jar:")
                    ? FileSystems.newFileSystem(URI.create(rootUri.substring(0, rootUri.indexOf("!/"))), Map.of()).getPath("/")
                    : Path.of(URI.create(rootUri));
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    if (!name.endsWith("-info")) classes.add(Class.forName(name, false, loader));
                }
            }
            for (Class<?> cls : classes) {
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    // Only a constructor of exactly (IEventBus, ModContainer) is used; NeoForge
                    // also accepts other parameter lists, such as none or one with Dist, and for
                    // those getConstructor throws here.
                    cls.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                }
            }
            for (Class<?> cls : classes) {
                EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
                if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(cls);
                }
            }
        }
        if (container == null) throw new IllegalStateException("no mod on the class path (META-INF/neoforge.mods.toml)");
        // Only these two mod-bus events are posted; the game also posts others while loading, such
        // as FMLClientSetupEvent, whose handlers never run here.
        modBus.post(new RegisterPayloadHandlersEvent());
        modLayers = modBus.post(new RegisterGuiLayersEvent()).layers;
        for (String mod : mods) {
            for (String path : MOD_LAYERS.getOrDefault(mod, List.of())) {
                installedLayers.add(ResourceLocation.fromNamespaceAndPath(mod, path));
            }
        }
    }

    /** One client tick (Pre, the game's key handling, Post) and one frame, paced at 50 ms. */
    public static void tick() throws InterruptedException {
        long wait = lastTick + 50 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        lastTick = System.currentTimeMillis();
        gameBus.post(new ClientTickEvent.Pre());
        if (mc.screen == null) {
            for (int i = 0; i < 9; i++) {
                while (mc.options.keyHotbarSlots[i].consumeClick()) mc.player.getInventory().selected = i;
            }
            // Sent in any game mode; the game does not send it for a spectator.
            while (mc.options.keySwapOffhand.consumeClick()) {
                mc.getConnection().send(new ServerboundPlayerActionPacket(
                        ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND, BlockPos.ZERO, Direction.DOWN));
            }
        }
        gameBus.post(new ClientTickEvent.Post());
        renderFrame();
    }

    /** Posts RenderGuiLayerEvent.Pre for each vanilla and installed mod's layer, then draws the registered layers. */
    private static void renderFrame() {
        GuiGraphics graphics = new GuiGraphics(mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
        List<ResourceLocation> drawn = new ArrayList<>();
        List<ResourceLocation> layers = new ArrayList<>(VanillaGuiLayers.ORDER);
        layers.addAll(installedLayers);
        // These layers only get Pre, to note which are not cancelled, and they draw nothing;
        // NeoForge also posts RenderGuiLayerEvent.Post after each drawn layer, which never happens
        // here.
        for (ResourceLocation id : layers) {
            if (!gameBus.post(new RenderGuiLayerEvent.Pre(id, graphics)).isCanceled()) drawn.add(id);
        }
        for (Map.Entry<ResourceLocation, LayeredDraw.Layer> layer : modLayers.entrySet()) {
            if (!gameBus.post(new RenderGuiLayerEvent.Pre(layer.getKey(), graphics)).isCanceled()) {
                layer.getValue().render(graphics, DELTA);
                drawn.add(layer.getKey());
            }
        }
        lastFrame = graphics;
        lastLayers = drawn;
    }

    private static final String HELP = """
            health <h> [max] | absorption <a> | food <0-20> | air <0-300> | effect wither|poison|regeneration|none
            frozen <ticks> | xp <level> <progress> | ride <health> <max> | dismount
            give <slot> <item> [count] [name] | pickup <item> [count] [name]
            key <1-9> | hold f | release f | scroll up|down [n] | screen <slot> | close
            boss <pink|blue|red|green|yellow|purple|white> <progress> <name> | boss clear
            stamina <current> <max> | mana <current> <max> | toolbox <slot> <x> <y> <z> <range>
            config <key> <value> | tick [n] | print""";

    /** Does one command and returns what happened: the packets, sounds and clicks it caused, or the frame. */
    public static List<String> run(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        LocalPlayer player = mc.player;
        List<String> out = new ArrayList<>();
        switch (a[0]) {
            case "help" -> out.add(HELP);
            case "health" -> {
                if (a.length > 2) player.attributes.put(Attributes.MAX_HEALTH, number(a, 2));
                player.setHealth((float) number(a, 1));
            }
            case "absorption" -> player.setAbsorptionAmount((float) number(a, 1));
            case "food" -> player.getFoodData().setFoodLevel(whole(a, 1));
            case "air" -> player.setAirSupply(whole(a, 1));
            case "effect" -> {
                player.effects.clear();
                switch (word(a, 1).toLowerCase(Locale.ROOT)) {
                    case "wither" -> player.effects.add(MobEffects.WITHER);
                    case "poison" -> player.effects.add(MobEffects.POISON);
                    case "regeneration" -> player.effects.add(MobEffects.REGENERATION);
                    case "none" -> { }
                    default -> throw new IllegalArgumentException("effect wither|poison|regeneration|none");
                }
            }
            case "frozen" -> player.setTicksFrozen(whole(a, 1));
            case "xp" -> {
                player.experienceLevel = whole(a, 1);
                player.experienceProgress = (float) number(a, 2);
            }
            case "ride" -> {
                LivingEntity mount = new LivingEntity();
                mount.attributes.put(Attributes.MAX_HEALTH, number(a, 2));
                mount.setHealth((float) number(a, 1));
                player.vehicle = mount;
            }
            case "dismount" -> player.vehicle = null;
            case "give" -> player.getInventory().setItem(slot(whole(a, 1)), stack(a, 2));
            case "pickup" -> {
                ItemStack picked = stack(a, 1);
                if (!insert(serverPlayer.getInventory(), picked.copy())) throw new IllegalArgumentException("inventory full");
                gameBus.post(new ItemEntityPickupEvent.Post(serverPlayer, picked));
            }
            case "key" -> {
                int n = whole(a, 1);
                if (n < 1 || n > 9) throw new IllegalArgumentException("key 1-9");
                KeyMapping key = mc.options.keyHotbarSlots[n - 1];
                key.setDown(true);
                tick();
                key.setDown(false);
            }
            case "hold", "release" -> {
                if (!word(a, 1).equalsIgnoreCase("f")) throw new IllegalArgumentException("hold f | release f");
                boolean down = a[0].equals("hold");
                if (mc.screen != null) {
                    // Only ScreenEvent.KeyPressed.Pre is posted, and only on hold; the game also
                    // passes the key to the screen and posts a released event, and neither happens
                    // here.
                    if (down) gameBus.post(new ScreenEvent.KeyPressed.Pre(GLFW.GLFW_KEY_F, GLFW.glfwGetKeyScancode(GLFW.GLFW_KEY_F)));
                } else {
                    mc.options.keySwapOffhand.setDown(down);
                }
            }
            case "scroll" -> {
                double delta = switch (word(a, 1).toLowerCase(Locale.ROOT)) {
                    case "up" -> 1;
                    case "down" -> -1;
                    default -> throw new IllegalArgumentException("scroll up|down [n]");
                };
                for (int i = a.length > 2 ? whole(a, 2) : 1; i > 0; i--) {
                    // The event is posted even over a screen, unlike the game, which posts it only
                    // when no screen is open; without a screen, scrolling up from slot 0 gives
                    // floorMod(-1, 9) = 8.
                    if (!gameBus.post(new InputEvent.MouseScrollingEvent(delta)).isCanceled() && mc.screen == null) {
                        Inventory inv = player.getInventory();
                        inv.selected = Math.floorMod(inv.selected - (int) delta, 9);
                    }
                }
            }
            case "screen" -> {
                AbstractContainerScreen<AbstractContainerMenu> screen = new AbstractContainerScreen<>(new AbstractContainerMenu(1));
                screen.hoveredSlot = new Slot(whole(a, 1));
                mc.screen = screen;
            }
            case "close" -> mc.screen = null;
            case "boss" -> {
                if (word(a, 1).equalsIgnoreCase("clear")) {
                    mc.gui.getBossOverlay().events.clear();
                } else {
                    BossEvent.BossBarColor color = BossEvent.BossBarColor.valueOf(a[1].toUpperCase(Locale.ROOT));
                    mc.gui.getBossOverlay().events.put(UUID.randomUUID(), new LerpingBossEvent(Component.literal(rest(a, 3)),
                            (float) number(a, 2), color));
                }
            }
            case "stamina" -> {
                if (ModList.get().isLoaded("epicfight")) {
                    PlayerPatch<LocalPlayer> patch = new PlayerPatch<>();
                    patch.stamina = (float) number(a, 1);
                    patch.maxStamina = (float) number(a, 2);
                    EpicFightCapabilities.PATCHES.put(player, patch);
                }
                if (ModList.get().isLoaded("parcool")) {
                    Stamina stamina = new Stamina();
                    stamina.value = whole(a, 1);
                    stamina.maxValue = whole(a, 2);
                    Stamina.OF_PLAYER.put(player, stamina);
                }
            }
            case "mana" -> {
                if (ModList.get().isLoaded("irons_spellbooks")) {
                    ClientMagicData.mana = whole(a, 1);
                    player.attributes.put(AttributeRegistry.MAX_MANA, number(a, 2));
                }
                if (ModList.get().isLoaded("ars_nouveau")) {
                    ManaUtil.CURRENT.put(player, number(a, 1));
                    ManaUtil.MAX.put(player, whole(a, 2));
                }
            }
            case "toolbox" -> {
                CompoundTag link = new CompoundTag();
                link.putIntArray("Pos", new int[] {whole(a, 2), whole(a, 3), whole(a, 4)});
                CompoundTag toolboxData = player.getPersistentData().getCompound("CreateToolboxData");
                toolboxData.put(String.valueOf(slot(whole(a, 1))), link);
                player.getPersistentData().put("CreateToolboxData", toolboxData);
                ToolboxHandler.maxRange = number(a, 5);
            }
            case "config" -> setConfig(word(a, 1), rest(a, 2));
            case "tick" -> {
                for (int i = a.length > 1 ? whole(a, 1) : 1; i > 0; i--) tick();
            }
            case "print" -> {
                if (lastFrame == null) throw new IllegalArgumentException("no frame yet, run 'tick' first");
                out.add("frame " + lastFrame.guiWidth() + "x" + lastFrame.guiHeight() + ", layers drawn: " + lastLayers);
                lastFrame.draws.forEach(d -> out.add("  " + d));
            }
            default -> throw new IllegalArgumentException("unknown command '" + a[0] + "', try 'help'");
        }
        if (!List.of("tick", "print", "help").contains(a[0])) renderFrame();
        out.addAll(takeRecorded());
        return out;
    }

    /** Writes the value into the config file under the key, wherever its section is, and reads the file again. */
    private static void setConfig(String key, String text) {
        Object value = text.matches("true|false") ? Boolean.valueOf(text)
                : text.matches("-?\\d+") ? (Object) Integer.valueOf(text)
                : text.matches("-?\\d*\\.\\d+") ? (Object) Double.valueOf(text) : text;
        for (var entry : container.getConfigs().entrySet()) {
            try (CommentedFileConfig config = CommentedFileConfig.builder(entry.getKey()).preserveInsertionOrder().sync().build()) {
                config.load();
                for (Config.Entry section : config.entrySet()) {
                    List<String> path = List.of(section.getKey(), key);
                    if (config.contains(path)) {
                        config.set(path, value);
                        config.save();
                        entry.getValue().load(entry.getKey());
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no config key " + key);
    }

    /** The server's part of a pickup: onto a stack of the same item (main inventory, then offhand), else the first empty slot. */
    private static boolean insert(Inventory inv, ItemStack stack) {
        // Unlike the game's Inventory.add, which tries the selected slot and the offhand before
        // the rest and stops at the item's maximum stack size, this merges into slots 0 to 35 and
        // then 40 with no cap, jumping from 35 to 40 past armour slots 36 to 39.
        for (int slot = 0; slot <= 40; slot = slot == 35 ? 40 : slot + 1) {
            ItemStack held = inv.getItem(slot);
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                held.setCount(held.getCount() + stack.getCount());
                return true;
            }
        }
        for (int slot = 0; slot < 36; slot++) {
            if (inv.getItem(slot).isEmpty()) {
                inv.setItem(slot, stack);
                return true;
            }
        }
        return false;
    }

    private static ItemStack stack(String[] a, int at) {
        String[] id = word(a, at).contains(":") ? a[at].split(":", 2) : new String[] {"minecraft", a[at]};
        int count = a.length > at + 1 ? whole(a, at + 1) : 1;
        String name = rest(a, at + 2);
        return new ItemStack(new Item(ResourceLocation.fromNamespaceAndPath(id[0], id[1])), count,
                name.isEmpty() ? null : Component.literal(name));
    }

    private static int slot(int slot) {
        if (slot < 0 || slot > 40) throw new IllegalArgumentException("slot 0-40");
        return slot;
    }

    private static String word(String[] a, int at) {
        if (a.length <= at) throw new IllegalArgumentException("missing argument " + at + " of '" + a[0] + "', try 'help'");
        return a[at];
    }

    private static double number(String[] a, int at) {
        return Double.parseDouble(word(a, at));
    }

    private static int whole(String[] a, int at) {
        return Integer.parseInt(word(a, at));
    }

    private static String rest(String[] a, int from) {
        return from >= a.length ? "" : String.join(" ", Arrays.copyOfRange(a, from, a.length));
    }
}

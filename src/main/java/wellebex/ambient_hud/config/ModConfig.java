/*
 * Defines the mod's whole configuration schema on NeoForge's ModConfigSpec and turns color strings
 * into usable ints. A single shared BUILDER is driven by the static initializer. It opens a named
 * section with push, attaches a comment to the next define call, stores the returned value handle
 * in a public static final field, and closes the section with pop. Only after every handle is
 * assigned is SPEC built, so the built spec covers all of them. The hex color entries are kept as
 * strings, and parseColor converts them to ARGB ints with a caller-chosen fallback.
 */
package wellebex.ambient_hud.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds only static state. Every field below is final and is assigned exactly once in the static
 * block, so the compiler rejects a field that is declared but never defined there.
 */
public class ModConfig {

    // ── Enums ───────────────────────────────────────────────────────────────
    public enum EmptySlotMode { ALWAYS_SHOW, ADAPTIVE }
    /**
     * Shared by both HOTBAR_SIDE and OFFHAND_HOTBAR_SIDE, so adding or renaming a constant changes
     * the accepted values of both settings.
     */
    public enum Side { RIGHT, LEFT, TOP }
    public enum ExpVisibilityMode { VANILLA, ALWAYS_SHOW, CONTEXTUAL }

    // ── Config Specs ────────────────────────────────────────────────────────
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * Assigned last in the static block, from BUILDER.build(), so it reflects every define call
     * made before it.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.EnumValue<EmptySlotMode> EMPTY_SLOT_MODE;

    public static final ModConfigSpec.BooleanValue INVERT_ORDER;

    /**
     * Hotbar settings: side picks the screen edge, scale multiplies size, offsets shift from the
     * edge (X) and from the center (Y), and the card limit caps how many neighbours show around
     * the active slot.
     */
    public static final ModConfigSpec.BooleanValue SHOW_CUSTOM_HOTBAR;
    public static final ModConfigSpec.EnumValue<Side> HOTBAR_SIDE;
    public static final ModConfigSpec.DoubleValue HOTBAR_SCALE;
    public static final ModConfigSpec.IntValue HOTBAR_OFFSET_X;
    public static final ModConfigSpec.IntValue HOTBAR_OFFSET_Y;
    public static final ModConfigSpec.IntValue MAX_VISIBLE_CARDS_SIDE;

    /**
     * Hand-slot offsets are measured from opposite corners: offhand from bottom left, mainhand
     * from bottom right.
     */
    public static final ModConfigSpec.IntValue OFFHAND_OFFSET_X;
    public static final ModConfigSpec.IntValue OFFHAND_OFFSET_Y;
    public static final ModConfigSpec.IntValue MAINHAND_OFFSET_X;
    public static final ModConfigSpec.IntValue MAINHAND_OFFSET_Y;
    public static final ModConfigSpec.BooleanValue SWAP_HANDS;
    public static final ModConfigSpec.BooleanValue HIDE_OFFHAND;
    public static final ModConfigSpec.BooleanValue HIDE_MAINHAND;

    /**
     * Settings for the separate offhand selection hotbar; they mirror the main hotbar group but
     * have no card limit of their own.
     */
    public static final ModConfigSpec.BooleanValue OFFHAND_HOTBAR_ENABLED;
    public static final ModConfigSpec.EnumValue<Side> OFFHAND_HOTBAR_SIDE;
    public static final ModConfigSpec.DoubleValue OFFHAND_HOTBAR_SCALE;
    public static final ModConfigSpec.IntValue OFFHAND_HOTBAR_OFFSET_X;
    public static final ModConfigSpec.IntValue OFFHAND_HOTBAR_OFFSET_Y;

    public static final ModConfigSpec.DoubleValue HUD_BARS_SCALE;

    public static final ModConfigSpec.BooleanValue SHOW_HEALTH_BAR;
    /**
     * Colors are stored as raw strings, not ints, so the config file accepts both '#RRGGBB' and
     * 'RRGGBB'; readers must pass them through parseColor.
     */
    public static final ModConfigSpec.ConfigValue<String> HEALTH_BAR_COLOR;
    public static final ModConfigSpec.BooleanValue HIDE_HEALTH_WHEN_FULL;
    public static final ModConfigSpec.IntValue HEALTH_OFFSET_X;
    public static final ModConfigSpec.IntValue HEALTH_OFFSET_Y;

    public static final ModConfigSpec.BooleanValue SHOW_FOOD_BAR;
    public static final ModConfigSpec.ConfigValue<String> FOOD_BAR_COLOR;
    public static final ModConfigSpec.BooleanValue HIDE_FOOD_WHEN_FULL;
    public static final ModConfigSpec.IntValue FOOD_OFFSET_X;
    public static final ModConfigSpec.IntValue FOOD_OFFSET_Y;

    public static final ModConfigSpec.BooleanValue SHOW_AIR_BAR;
    public static final ModConfigSpec.ConfigValue<String> AIR_BAR_COLOR;
    public static final ModConfigSpec.BooleanValue HIDE_AIR_WHEN_FULL;
    public static final ModConfigSpec.IntValue AIR_OFFSET_X;
    public static final ModConfigSpec.IntValue AIR_OFFSET_Y;

    /**
     * Mount health has a color but no show, hide-when-full or offset entries, because it is drawn
     * inside the air bar.
     */
    public static final ModConfigSpec.ConfigValue<String> MOUNT_HEALTH_BAR_COLOR;
    public static final ModConfigSpec.BooleanValue HIDE_VANILLA_MOUNT_HEALTH;
    public static final ModConfigSpec.BooleanValue HIDE_VANILLA_MOUNT_JUMP;

    public static final ModConfigSpec.BooleanValue SHOW_STAMINA_BAR;
    /**
     * Source is a free string, not an enum, so define does not restrict it to 'auto', 'none',
     * 'epicfight' or 'parcool'; any other text is stored as written.
     */
    public static final ModConfigSpec.ConfigValue<String> STAMINA_BAR_SOURCE;
    public static final ModConfigSpec.ConfigValue<String> STAMINA_BAR_COLOR;
    public static final ModConfigSpec.BooleanValue HIDE_STAMINA_WHEN_FULL;
    public static final ModConfigSpec.IntValue STAMINA_OFFSET_X;
    public static final ModConfigSpec.IntValue STAMINA_OFFSET_Y;

    public static final ModConfigSpec.BooleanValue SHOW_MANA_BAR;
    /**
     * Free string like the stamina source; the supported ids are documented only in the comment
     * text.
     */
    public static final ModConfigSpec.ConfigValue<String> MANA_BAR_SOURCE;
    public static final ModConfigSpec.ConfigValue<String> MANA_BAR_COLOR;
    public static final ModConfigSpec.BooleanValue HIDE_MANA_WHEN_FULL;
    public static final ModConfigSpec.IntValue MANA_OFFSET_X;
    public static final ModConfigSpec.IntValue MANA_OFFSET_Y;

    public static final ModConfigSpec.BooleanValue SHOW_BOSS_BAR;

    public static final ModConfigSpec.EnumValue<ExpVisibilityMode> EXP_VISIBILITY_MODE;
    public static final ModConfigSpec.BooleanValue SHOW_LEVEL_UP_NOTIFICATION;
    public static final ModConfigSpec.BooleanValue PLAY_LEVEL_UP_SOUND;
    public static final ModConfigSpec.ConfigValue<String> EXP_BAR_COLOR;
    public static final ModConfigSpec.BooleanValue HIDE_EXP_LEVEL;

    public static final ModConfigSpec.BooleanValue HIDE_PICKUP_DURING_BOSS;

    static {
        // ── General HUD ──────────────────────────────────────────────────────
        BUILDER.push("General Settings");

        // Each comment(...) call applies to the single define that follows it; the multi-argument
        // form writes one comment line per string into the config file.
        EMPTY_SLOT_MODE = BUILDER.comment(
            "Empty slot display mode:",
            "ALWAYS_SHOW: Always show all empty slots.",
            "ADAPTIVE: Display only one empty slot from all available."
        ).defineEnum("emptySlotMode", EmptySlotMode.ADAPTIVE);

        // Defaults to true, so out of the box slot 1 sits on top.
        INVERT_ORDER = BUILDER.comment(
            "Invert card order:",
            "false: 9 on top, 1 on bottom.",
            "true: 1 on top, 9 on bottom."
        ).define("invertOrder", true);

        // Each pop closes the section opened by the matching push above; leaving one out would
        // nest every later section inside it.
        BUILDER.pop();

        // ── Hotbar ───────────────────────────────────────────────────────────
        BUILDER.push("Hotbar Settings");

        // Defaults to true, so the custom hotbar replaces the vanilla one unless turned off.
        SHOW_CUSTOM_HOTBAR = BUILDER.comment(
            "Enable custom Hotbar (disables vanilla hotbar if enabled)."
        ).define("showCustomHotbar", true);

        HOTBAR_SIDE = BUILDER.comment(
            "Hotbar side (RIGHT, LEFT or TOP)."
        ).defineEnum("hotbarSide", Side.TOP);

        // The default 1.4 must lie inside the 0.1 to 2.0 range given here.
        HOTBAR_SCALE = BUILDER.comment(
            "Hotbar scale."
        ).defineInRange("hotbarScale", 1.4, 0.1, 2.0);

        HOTBAR_OFFSET_X = BUILDER.comment(
            "X offset of the hotbar from the edge."
        ).defineInRange("hotbarOffsetX", 0, -1000, 1000);

        HOTBAR_OFFSET_Y = BUILDER.comment(
            "Y offset of the hotbar from the center."
        ).defineInRange("hotbarOffsetY", 0, -1000, 1000);

        // The upper bound 8 equals the number of slots other than the active one when there are
        // nine slots, so at 8 a full side can show every other slot.
        MAX_VISIBLE_CARDS_SIDE = BUILDER.comment(
            "Maximum number of visible cards on each side of the active card (range: 1 to 8)."
        ).defineInRange("maxVisibleCardsSide", 4, 1, 8);

        BUILDER.pop();

        // ── Hand Slots ───────────────────────────────────────────────────────
        BUILDER.push("Hand Slots Settings");

        // All position offsets in this file share the range -1000 to 1000 with a default of 0, so
        // an untouched config places each element at its base position.
        OFFHAND_OFFSET_X = BUILDER.comment(
            "X offset of the offhand slot from the bottom left corner."
        ).defineInRange("offhandOffsetX", 0, -1000, 1000);

        OFFHAND_OFFSET_Y = BUILDER.comment(
            "Y offset of the offhand slot from the bottom left corner."
        ).defineInRange("offhandOffsetY", 0, -1000, 1000);

        MAINHAND_OFFSET_X = BUILDER.comment(
            "X offset of the mainhand slot from the bottom right corner."
        ).defineInRange("mainhandOffsetX", 0, -1000, 1000);

        MAINHAND_OFFSET_Y = BUILDER.comment(
            "Y offset of the mainhand slot from the bottom right corner."
        ).defineInRange("mainhandOffsetY", 0, -1000, 1000);

        SWAP_HANDS = BUILDER.comment(
            "Swap the display of mainhand and offhand."
        ).define("swapHands", false);

        // Both hand slots default to hidden, so they only appear once a player turns them on.
        HIDE_OFFHAND = BUILDER.comment(
            "Hide the offhand slot."
        ).define("hideOffhand", true);

        HIDE_MAINHAND = BUILDER.comment(
            "Hide the mainhand slot."
        ).define("hideMainhand", true);

        BUILDER.pop();

        // ── Offhand Hotbar ───────────────────────────────────────────────────
        BUILDER.push("Offhand Hotbar Settings");

        // Defaults to true; the key combination is only described in the comment text.
        OFFHAND_HOTBAR_ENABLED = BUILDER.comment(
            "Enable item selection hotbar for offhand (hold F + mouse wheel scroll)."
        ).define("offhandHotbarEnabled", true);

        OFFHAND_HOTBAR_SIDE = BUILDER.comment(
            "Offhand hotbar side (RIGHT, LEFT or TOP)."
        ).defineEnum("offhandHotbarSide", Side.LEFT);

        // Same default and range as HOTBAR_SCALE, so both hotbars start at the same size.
        OFFHAND_HOTBAR_SCALE = BUILDER.comment(
            "Offhand hotbar scale."
        ).defineInRange("offhandHotbarScale", 1.4, 0.1, 2.0);

        OFFHAND_HOTBAR_OFFSET_X = BUILDER.comment(
            "X offset of the offhand hotbar from the edge."
        ).defineInRange("offhandHotbarOffsetX", 0, -1000, 1000);

        OFFHAND_HOTBAR_OFFSET_Y = BUILDER.comment(
            "Y offset of the offhand hotbar from the center."
        ).defineInRange("offhandHotbarOffsetY", 0, -1000, 1000);

        BUILDER.pop();

        // ── HUD Bars Scale (Global) ──────────────────────────────────────────
        BUILDER.push("HUD Bars");

        // Allows up to 3.0, a wider range than either hotbar scale's 2.0 cap.
        HUD_BARS_SCALE = BUILDER.comment(
            "Scale multiplier for all HUD bars."
        ).defineInRange("hudBarsScale", 1.0, 0.1, 3.0);

        BUILDER.pop();

        // ── Health Bar ───────────────────────────────────────────────────────
        BUILDER.push("Health Bar");

        SHOW_HEALTH_BAR = BUILDER.comment(
            "Enable custom Health Bar."
        ).define("showHealthBar", true);

        // The default keeps the '#' prefix; parseColor strips it, so both spellings give the same
        // int.
        HEALTH_BAR_COLOR = BUILDER.comment(
            "Hex color of the health bar (e.g. '#A21318' or 'A21318')."
        ).define("healthBarColor", "#A21318");

        HIDE_HEALTH_WHEN_FULL = BUILDER.comment(
            "Hide health bar when health is full."
        ).define("hideHealthWhenFull", true);

        HEALTH_OFFSET_X = BUILDER.comment(
            "X offset of the health bar from its base position."
        ).defineInRange("healthOffsetX", 0, -1000, 1000);

        HEALTH_OFFSET_Y = BUILDER.comment(
            "Y offset of the health bar from its base position."
        ).defineInRange("healthOffsetY", 0, -1000, 1000);

        BUILDER.pop();

        // ── Food Bar ─────────────────────────────────────────────────────────
        BUILDER.push("Food Bar");

        SHOW_FOOD_BAR = BUILDER.comment(
            "Enable custom Food/Hunger Bar."
        ).define("showFoodBar", true);

        FOOD_BAR_COLOR = BUILDER.comment(
            "Hex color of the hunger/food bar (e.g. '#DCC455' or 'DCC455')."
        ).define("foodBarColor", "#DCC455");

        // Like the other hide-when-full flags, defaults to true, so a full bar is hidden unless
        // this is disabled.
        HIDE_FOOD_WHEN_FULL = BUILDER.comment(
            "Hide food bar when hunger is full."
        ).define("hideFoodWhenFull", true);

        FOOD_OFFSET_X = BUILDER.comment(
            "X offset of the food bar and its stencil mask from their base position."
        ).defineInRange("foodOffsetX", 0, -1000, 1000);

        FOOD_OFFSET_Y = BUILDER.comment(
            "Y offset of the food bar and its stencil mask from their base position."
        ).defineInRange("foodOffsetY", 0, -1000, 1000);

        BUILDER.pop();

        // ── Air / Oxygen Bar ──────────────────────────────────────────────────
        BUILDER.push("Air Bar");

        // The comment states that the air bar also carries mount health while riding with full
        // air, which is why HIDE_AIR_WHEN_FULL's comment adds the mount-health exception.
        SHOW_AIR_BAR = BUILDER.comment(
            "Enable custom Air/Oxygen Bar.",
            "When riding a mount and air is full, this bar also shows mount health."
        ).define("showAirBar", true);

        AIR_BAR_COLOR = BUILDER.comment(
            "Hex color of the air/oxygen bar (e.g. '#566AE8' or '566AE8')."
        ).define("airBarColor", "#566AE8");

        HIDE_AIR_WHEN_FULL = BUILDER.comment(
            "Hide air bar when air is full (and no mount health to show)."
        ).define("hideAirWhenFull", true);

        AIR_OFFSET_X = BUILDER.comment(
            "X offset of the air bar from its base position."
        ).defineInRange("airOffsetX", 0, -1000, 1000);

        AIR_OFFSET_Y = BUILDER.comment(
            "Y offset of the air bar from its base position."
        ).defineInRange("airOffsetY", 0, -1000, 1000);

        BUILDER.pop();

        // ── Mount Settings ────────────────────────────────────────────────────
        BUILDER.push("Mount Settings");

        MOUNT_HEALTH_BAR_COLOR = BUILDER.comment(
            "Hex color of the mount health bar shown inside the air bar while riding",
            "(e.g. '#D94B4B' or 'D94B4B')."
        ).define("mountHealthBarColor", "#D94B4B");

        // Both vanilla mount elements default to hidden.
        HIDE_VANILLA_MOUNT_HEALTH = BUILDER.comment(
            "Hide the vanilla mount health bar (vehicle hearts).",
            "Set to false to restore vanilla display."
        ).define("hideVanillaMountHealth", true);

        HIDE_VANILLA_MOUNT_JUMP = BUILDER.comment(
            "Hide the vanilla mount jump bar.",
            "Set to false to restore vanilla display."
        ).define("hideVanillaMountJump", true);

        BUILDER.pop();

        // ── Stamina Bar ───────────────────────────────────────────────────────
        BUILDER.push("Stamina Bar");

        SHOW_STAMINA_BAR = BUILDER.comment(
            "Enable custom Stamina Bar."
        ).define("showStaminaBar", true);

        // 'auto' is the default, so with no edit the source is chosen automatically.
        STAMINA_BAR_SOURCE = BUILDER.comment(
            "Mod ID to use as source for the horizontal stamina bar.",
            "Supported mods: 'epicfight', 'parcool'.",
            "Use 'auto' to detect automatically, or 'none' to disable completely."
        ).define("staminaBarSource", "auto");

        STAMINA_BAR_COLOR = BUILDER.comment(
            "Hex color of the stamina bar (e.g. '#1DB05A' or '1DB05A')."
        ).define("staminaBarColor", "#1DB05A");

        HIDE_STAMINA_WHEN_FULL = BUILDER.comment(
            "Hide stamina bar when stamina is full."
        ).define("hideStaminaWhenFull", true);

        STAMINA_OFFSET_X = BUILDER.comment(
            "X offset of the stamina bar from its base position."
        ).defineInRange("staminaOffsetX", 0, -1000, 1000);

        STAMINA_OFFSET_Y = BUILDER.comment(
            "Y offset of the stamina bar from its base position."
        ).defineInRange("staminaOffsetY", 0, -1000, 1000);

        BUILDER.pop();

        // ── Mana Bar ──────────────────────────────────────────────────────────
        BUILDER.push("Mana Bar");

        SHOW_MANA_BAR = BUILDER.comment(
            "Enable custom Mana Bar."
        ).define("showManaBar", true);

        // Same 'auto' and 'none' convention as STAMINA_BAR_SOURCE, with its own pair of supported
        // ids.
        MANA_BAR_SOURCE = BUILDER.comment(
            "Mod ID to use as source for the mana bar.",
            "Supported mods: 'irons_spellbooks', 'ars_nouveau'.",
            "Use 'auto' to detect automatically, or 'none' to disable completely."
        ).define("manaBarSource", "auto");

        MANA_BAR_COLOR = BUILDER.comment(
            "Hex color of the mana bar (e.g. '#2E86DE' or '2E86DE')."
        ).define("manaBarColor", "#2E86DE");

        HIDE_MANA_WHEN_FULL = BUILDER.comment(
            "Hide mana bar when mana is full."
        ).define("hideManaWhenFull", true);

        MANA_OFFSET_X = BUILDER.comment(
            "X offset of the mana bar from its base position."
        ).defineInRange("manaOffsetX", 0, -1000, 1000);

        MANA_OFFSET_Y = BUILDER.comment(
            "Y offset of the mana bar from its base position."
        ).defineInRange("manaOffsetY", 0, -1000, 1000);

        BUILDER.pop();

        // ── Boss Bar ──────────────────────────────────────────────────────────
        BUILDER.push("Boss Bar");

        // Only an on/off switch; the boss bar has no color, scale or offset entries.
        SHOW_BOSS_BAR = BUILDER.comment(
            "Enable custom Boss Bar."
        ).define("showBossBar", true);

        BUILDER.pop();

        // ── Experience Bar ────────────────────────────────────────────────────
        BUILDER.push("Experience Bar");

        // Defaults to CONTEXTUAL; VANILLA is the value that turns the custom experience bar off.
        EXP_VISIBILITY_MODE = BUILDER.comment(
            "Experience Bar visibility mode:",
            "VANILLA: Disable custom bar, show vanilla experience HUD.",
            "ALWAYS_SHOW: Show custom experience bar and level always.",
            "CONTEXTUAL: Show custom bar and level only when gaining/spending experience, then fade out."
        ).defineEnum("expVisibilityMode", ExpVisibilityMode.CONTEXTUAL);

        SHOW_LEVEL_UP_NOTIFICATION = BUILDER.comment(
            "Enable beautiful RPG-style Level Up screen notifications."
        ).define("showLevelUpNotification", true);

        // Separate from SHOW_LEVEL_UP_NOTIFICATION, so the sound can play with the on-screen
        // notification disabled and the other way round.
        PLAY_LEVEL_UP_SOUND = BUILDER.comment(
            "Play a sound when leveling up (plays client-side on every level up)."
        ).define("playLevelUpSound", true);

        EXP_BAR_COLOR = BUILDER.comment(
            "Hex color of the experience bar (e.g. '#569665' or '569665')."
        ).define("expBarColor", "#569665");

        // Defaults to true, so the level number is hidden out of the box.
        HIDE_EXP_LEVEL = BUILDER.comment(
            "Hide the experience level number."
        ).define("hideExpLevel", true);

        BUILDER.pop();

        // ── Pickup Notifications ─────────────────────────────────────────────
        BUILDER.push("Notifications");

        // Lives in its own Notifications section rather than under Boss Bar or Hotbar.
        HIDE_PICKUP_DURING_BOSS = BUILDER.comment(
            "Hide pickup notifications in the hotbar when a boss bar is active."
        ).define("hidePickupDuringBoss", true);

        BUILDER.pop();

        // Must stay after the final pop so every section is closed when the spec is built.
        SPEC = BUILDER.build();
    }

    /**
     * Parses a hexadecimal string (e.g. "#FF0000" or "FF0000") into an ARGB int color.
     * If the string is invalid or empty, returns the defaultColor unchanged.
     * If the string has only 6 hex digits (RGB), adds an opaque alpha (0xFF) automatically.
     */
    public static int parseColor(String hexStr, int defaultColor) {
        // Null and empty strings return early. A whitespace-only string passes this check, becomes
        // "" after trim, and then makes parseLong throw, so it also ends at defaultColor.
        if (hexStr == null || hexStr.isEmpty()) return defaultColor;
        try {
            // Removes every '#', not only a leading one, and trims surrounding whitespace first: "
            // #A21318 " becomes "A21318".
            String clean = hexStr.trim().replace("#", "");
            // Six digits are taken as RGB and given full alpha: "A21318" becomes "FFA21318".
            // Eight-digit strings keep their own alpha, and any other length is parsed as it
            // stands.
            if (clean.length() == 6) {
                clean = "FF" + clean;
            }
            // Parsed as a long because 0xFFA21318 exceeds Integer.MAX_VALUE and would make
            // Integer.parseInt throw. The int cast keeps the low 32 bits, so the result is the
            // same bit pattern as a negative int, -6155496.
            return (int) Long.parseLong(clean, 16);
        } catch (NumberFormatException e) {
            // Reached for non-hex characters such as "GG0000", and for strings too long to fit in
            // a long.
            return defaultColor;
        }
    }
}

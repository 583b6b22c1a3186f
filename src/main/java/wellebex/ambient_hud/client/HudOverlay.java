/*
 * Hides the vanilla GUI layers the mod replaces and draws the hotbar carousel in place of the
 * vanilla hotbar. It drives one shared CarouselState from three inputs: scrolling moves the
 * selection through the visible slots and writes it into the inventory, the pre-tick handler shows
 * the carousel when a number key goes down, and the post-tick handler syncs activeSlot with the
 * inventory selection, keeps the carousel shown while pickup notifications exist and counts down
 * its visibility timer. The scroll handler, both tick handlers and the carousel drawing do nothing
 * while SHOW_CUSTOM_HOTBAR is off, but layer hiding still runs.
 */
package wellebex.ambient_hud.client;

import java.util.Collections;
import java.util.List;

import wellebex.ambient_hud.client.hud.BossBarRenderer;
import wellebex.ambient_hud.client.hud.StaminaBarRenderer;
import wellebex.ambient_hud.config.ModConfig;
import wellebex.ambient_hud.core.CarouselState;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Handles overlay removal and carousel rendering.
 *
 * Hide the classic vanilla bars and provide custom hotbar rendering.
 */
@EventBusSubscriber(modid = "ambient_hud", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class HudOverlay {

    /**
     * One state object is passed to CarouselRenderer.renderSlots and changed by every handler
     * here, so it is the single source for the carousel's selection and visibility.
     */
    private static final CarouselState carouselState = new CarouselState();
    /**
     * Last tick's down state of each of the nine hotbar keys, so that only the change from up to
     * down counts as a press.
     */
    private static boolean[] prevKeyStates = new boolean[9];
    private static List<Integer> cachedVisibleSlots = Collections.emptyList();
    /**
     * Returns true for layers to cancel. Each replaced bar is hidden only when its config enables
     * the replacement, and the stamina check is left to StaminaBarRenderer.
     */
    private static boolean isHiddenVanillaOverlay(ResourceLocation overlay) {
        if (ModConfig.SHOW_HEALTH_BAR.get() && (
                overlay.equals(VanillaGuiLayers.PLAYER_HEALTH)
                        || overlay.equals(VanillaGuiLayers.ARMOR_LEVEL))) return true;
        if (ModConfig.SHOW_FOOD_BAR.get()
                && overlay.equals(VanillaGuiLayers.FOOD_LEVEL)) return true;
        // The experience bar and level are hidden in every experience mode except VANILLA.
        if (ModConfig.EXP_VISIBILITY_MODE.get() != ModConfig.ExpVisibilityMode.VANILLA && (
                overlay.equals(VanillaGuiLayers.EXPERIENCE_BAR)
                        || overlay.equals(VanillaGuiLayers.EXPERIENCE_LEVEL))) return true;
        if (ModConfig.SHOW_AIR_BAR.get()
                && overlay.equals(VanillaGuiLayers.AIR_LEVEL)) return true;
        // The selected item name is hidden regardless of any config setting.
        if (overlay.equals(VanillaGuiLayers.SELECTED_ITEM_NAME)) return true;
        if (ModConfig.SHOW_STAMINA_BAR.get()
                && StaminaBarRenderer.shouldHideOverlay(overlay)) return true;
        if (ModConfig.HIDE_VANILLA_MOUNT_HEALTH.get()
                && overlay.equals(VanillaGuiLayers.VEHICLE_HEALTH)) return true;
        if (ModConfig.HIDE_VANILLA_MOUNT_JUMP.get()
                && overlay.equals(VanillaGuiLayers.JUMP_METER)) return true;
        return false;
    }

    /**
     * Intercept Event for replaced bar.
     */
    @SubscribeEvent
    public static void onRenderGuiLayerPre(RenderGuiLayerEvent.Pre event) {

        // Replaced layers are canceled first and return at once, so they never reach the hotbar
        // branch.
        if (isHiddenVanillaOverlay(event.getName())) {
            event.setCanceled(true);
            return;
        }

        // Create のツールボックス・設計図レイヤーを非表示にする
        if (event.getName().getNamespace().equals("create")) {
            // Under the namespace "create", only the paths toolbox and schematic are canceled, and
            // this does not depend on any config setting.
            String path = event.getName().getPath();
            if (path.equals("toolbox") || path.equals("schematic")) {
                event.setCanceled(true);
                return;
            }
        }

        if (event.getName().equals(VanillaGuiLayers.BOSS_OVERLAY)) {
            // The vanilla boss overlay is canceled only when the mod draws its own boss bar, and
            // the method returns in either case.
            if (ModConfig.SHOW_BOSS_BAR.get()) event.setCanceled(true);
            return;
        }

        // Only the vanilla hotbar layer reaches the carousel drawing below.
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) return;
        if (!ModConfig.SHOW_CUSTOM_HOTBAR.get()) return;

        Minecraft mc = Minecraft.getInstance();
        // GUI-scaled sizes are used so the carousel lines up with the vanilla GUI coordinate
        // space.
        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();

        CarouselRenderer.renderSlots(event.getGuiGraphics(), w, h, carouselState);
        // The offhand carousel is drawn after the main one, so it appears on top.
        OffhandSelectionHandler.renderIfActive(event.getGuiGraphics(), w, h);
        // Canceling after drawing stops the vanilla hotbar from rendering, so the carousel
        // replaces it.
        event.setCanceled(true);
    }

    /**
     * Scroll wheel handling (Client side).
     * Prevents default Minecraft slot selection.
     *
     * EventPriority.LOW: 先に処理したハンドラーがイベントをキャンセルしていればスキップする。
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onMouseScrolling(InputEvent.MouseScrollingEvent event) {
        // 他のハンドラーが処理済みなら何もしない
        if (event.isCanceled()) {
            return;
        }

        if (!ModConfig.SHOW_CUSTOM_HOTBAR.get()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // offhand selection uses the scroll wheel while its key is held
        if (OffhandSelectionHandler.isKeyHeld()) return;

        // remove(Integer.valueOf(9)) removes the value 9, not the element at index 9, so the
        // offhand slot is dropped wherever it sits in the list.
        List<Integer> visibleSlots = CarouselRenderer.getVisibleSlots(mc.player, carouselState.activeSlot);
        visibleSlots.remove(Integer.valueOf(9));  // drop offhand slot
        if (visibleSlots.isEmpty()) return;

        double delta = event.getScrollDeltaY();
        int currentIdxInList = -1;

        // Finds where the active slot sits in the list of visible slots.
        for (int i = 0; i < visibleSlots.size(); i++) {
            if (visibleSlots.get(i) == carouselState.activeSlot) {
                currentIdxInList = i;
                break;
            }
        }

        // active slot not visible: use the nearest visible slot
        if (currentIdxInList == -1) {
            // The start value of 10 is larger than any distance between slots 0 to 8, so with a
            // non-empty list one slot is always picked. Because the test is a strict <, a tie goes
            // to the earlier entry: active 4 with visible [2, 6] picks 2.
            int minDiff = 10;
            for (int i = 0; i < visibleSlots.size(); i++) {
                int diff = Math.abs(visibleSlots.get(i) - carouselState.activeSlot);
                if (diff < minDiff) {
                    minDiff = diff;
                    currentIdxInList = i;
                }
            }
        }

        // Positive delta moves to an earlier entry and negative to a later one, clamped with no
        // wraparound. With visible [0, 3, 5] and active 3, scrolling down gives 5, and scrolling
        // down again stays on 5.
        if (delta > 0) {
            currentIdxInList = Math.max(0, currentIdxInList - 1);
        } else if (delta < 0) {
            currentIdxInList = Math.min(visibleSlots.size() - 1, currentIdxInList + 1);
        }

        carouselState.activeSlot = visibleSlots.get(currentIdxInList);

        // Writing the selection straight into the inventory means the post-tick handler then finds
        // selected equal to activeSlot and does not reset anything again.
        mc.player.getInventory().selected = carouselState.activeSlot;

        PickupNotifier.clearHotbarNotifications();
        carouselState.waitingForInteraction = false;

        // Setting the timer back to 1 restarts the post-tick countdown from full.
        carouselState.visibilityTimer = 1.0f;
        carouselState.visible = true;

        // Canceling stops vanilla from also moving the selected slot.
        event.setCanceled(true);
    }

    /**
     * Keyboard handling (Client side).
     * Shows the carousel when a number key is pressed.
     */
    @SubscribeEvent
    public static void onClientTickPre(ClientTickEvent.Pre event) {
        if (!ModConfig.SHOW_CUSTOM_HOTBAR.get()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        boolean slotKeyPressed = false;

        // Detect number key presses (Show only)
        if (mc.screen == null) {
            // Keys are only checked while no screen is open, so prevKeyStates keeps its last
            // values while a screen is up.
            for (int i = 0; i < 9; i++) {
                boolean isDown = mc.options.keyHotbarSlots[i].isDown();
                // Only the change from up to down counts, so holding a key shows the carousel once
                // rather than every tick.
                if (isDown && !prevKeyStates[i]) {
                    slotKeyPressed = true;
                }
                prevKeyStates[i] = isDown;
            }
        }

        // This only shows the carousel; the slot itself changes through vanilla, and the post-tick
        // handler picks that up. While the offhand key is held, number keys belong to offhand
        // selection, so this carousel stays hidden.
        if (slotKeyPressed) {
            if (!OffhandSelectionHandler.isKeyHeld()) {
                carouselState.visible = true;
                carouselState.visibilityTimer = 1.0f;
                PickupNotifier.clearHotbarNotifications();
                carouselState.waitingForInteraction = false;
            }
        }
    }

    /**
     * カルーセルの表示状態と表示タイマーを更新する。
     */
    @SubscribeEvent
    public static void onClientTickPost(ClientTickEvent.Post event) {
        if (!ModConfig.SHOW_CUSTOM_HOTBAR.get()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // ボス戦中はアイテム取得通知を消す（設定時）
        if (ModConfig.HIDE_PICKUP_DURING_BOSS.get()
                && BossBarRenderer.hasActiveBoss()
                && PickupNotifier.hasAny()) {
            // Clearing all notifications also ends any wait for interaction, so the carousel can
            // fade during the fight.
            PickupNotifier.clearAll();
            carouselState.waitingForInteraction = false;
        }
        // 有無判別（整理処理後の状態）
        boolean hasNotifications = PickupNotifier.hasAny();

        // Dynamic cache update for change detection
        int currentSelected = mc.player.getInventory().selected;
        // Handle scroll wheel/inventory click changes:
        if (currentSelected != carouselState.activeSlot) {
            carouselState.activeSlot = currentSelected;
            carouselState.visible = true;
            carouselState.visibilityTimer = 1.0f;
            PickupNotifier.clearHotbarNotifications();
            carouselState.waitingForInteraction = false;
        }

        // Keep visible if there's an active notification to maintain
        if (hasNotifications) {
            // While any notification exists the timer is held at 1, so the fade only starts once
            // they are all gone.
            carouselState.visible = true;
            carouselState.visibilityTimer = 1.0f;
        }

        if (carouselState.visible) {
            // Each tick takes 1/30 away, so a timer at 1.0 runs out after about 30 ticks, which is
            // around 1.5 seconds at 20 ticks per second.
            carouselState.visibilityTimer -= 1.0f / 30.0f; // fades out over 30 ticks
            if (carouselState.visibilityTimer <= 0) {
                carouselState.visibilityTimer = 0;
                carouselState.visible = false;
            }
        }
    }

    public static boolean isCarouselActive() {
        // The carousel still counts as active after visible turns false, for as long as
        // transitionProgress stays above 0.01.
        return carouselState.visible || carouselState.transitionProgress > 0.01f;
    }
}

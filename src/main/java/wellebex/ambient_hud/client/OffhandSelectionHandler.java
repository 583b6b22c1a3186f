/*
 * Turns the swap-offhand key into a hold-to-choose control. A short tap sends the vanilla swap
 * action. Holding the key shows an offhand carousel after 300 ms, and scrolling or pressing a
 * number key while holding picks a hotbar slot, which is sent in SwapOffhandSlotPacket on release.
 * The static fields hold the state shared by the tick handlers, the scroll handler and
 * renderIfActive, and HudOverlay reads isKeyHeld to stand aside while the key is held. Inside
 * container screens, the key swaps the slot under the mouse with the offhand.
 */
package wellebex.ambient_hud.client;

import java.util.List;

import wellebex.ambient_hud.config.ModConfig;
import wellebex.ambient_hud.core.CarouselState;
import wellebex.ambient_hud.network.SwapOffhandSlotPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Manages the offhand swap UI/Carousel interaction.
 */
public class OffhandSelectionHandler {
    /**
     * Kept apart from HudOverlay's state, so the offhand carousel shows and fades on its own.
     */
    private static final CarouselState offhandState = new CarouselState();
    /**
     * Updated only at the end of the post-tick handler, so other handlers see whether the key was
     * held as of the last tick.
     */
    private static boolean wasHeld = false;
    /**
     * True once a slot has been chosen during the current hold, which turns the release into a
     * slot swap instead of a plain offhand swap.
     */
    private static boolean didScroll = false;
    private static int selectedHotbarSlot = 0;
    /**
     * Wall-clock time in milliseconds when the current hold began, used for the 300 ms delay.
     */
    private static long keyPressStartTime = 0;

    public static boolean isKeyHeld() {
        return wasHeld;
    }

    @EventBusSubscriber(modid = "ambient_hud", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
    public static class GameBusEvents {

        @SubscribeEvent
        public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
            if (!ModConfig.OFFHAND_HOTBAR_ENABLED.get()) return;
            // Scrolling is taken over only while the key is held. Canceling here also stops
            // HudOverlay's scroll handler, which runs later at LOW priority and skips canceled
            // events.
            if (!wasHeld) return;
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null || mc.screen != null) return;
            List<Integer> visibleSlots = CarouselRenderer.getVisibleSlots(mc.player, selectedHotbarSlot);
            if (visibleSlots.isEmpty()) return;
            int idxInList = -1;
            for (int i = 0; i < visibleSlots.size(); i++) {
                if (visibleSlots.get(i) == selectedHotbarSlot) {
                    idxInList = i;
                    break;
                }
            }
            if (idxInList == -1) {
                // Uses the same nearest-slot fallback as the main carousel, with ties going to the
                // earlier entry.
                int minDiff = 10;
                for (int i = 0; i < visibleSlots.size(); i++) {
                    int diff = Math.abs(visibleSlots.get(i) - selectedHotbarSlot);
                    if (diff < minDiff) {
                        minDiff = diff;
                        idxInList = i;
                    }
                }
            }
            double delta = event.getScrollDeltaY();
            if (delta > 0) {
                idxInList = Math.max(0, idxInList - 1);
            } else if (delta < 0) {
                idxInList = Math.min(visibleSlots.size() - 1, idxInList + 1);
            }
            selectedHotbarSlot = visibleSlots.get(idxInList);
            offhandState.activeSlot = selectedHotbarSlot;
            offhandState.visible = true;
            offhandState.visibilityTimer = 1.0f;
            // Any scroll counts as a choice, even one clamped at the end of the list, so the
            // release then sends the slot swap packet.
            didScroll = true;
            // バニラのスロット切り替えを防ぐ
            event.setCanceled(true);
        }

        @SubscribeEvent
        public static void onGuiKeyPressed(ScreenEvent.KeyPressed.Pre event) {
            if (!ModConfig.OFFHAND_HOTBAR_ENABLED.get()) return;
            Minecraft mc = Minecraft.getInstance();
            if (!(mc.screen instanceof AbstractContainerScreen<?> screen)) return;

            // matches compares both the key code and the scan code against the binding.
            if (mc.options.keySwapOffhand.matches(event.getKeyCode(), event.getScanCode())) {
                Slot hoveredSlot = screen.getSlotUnderMouse();
                if (hoveredSlot != null) {
                    // With ClickType.SWAP the button value names the other slot, and 40 is the
                    // player's offhand slot, so the hovered slot is swapped with the offhand.
                    mc.gameMode.handleInventoryMouseClick(screen.getMenu().containerId, hoveredSlot.index, 40, ClickType.SWAP, mc.player);
                    // The event is canceled only when a slot is under the mouse; otherwise the
                    // screen handles the key as usual.
                    event.setCanceled(true);
                }
            }
        }

        /**
         * HIGHEST priority lets this drain key clicks before other pre-tick handlers run and
         * before the tick's own key handling.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onClientTickPre(ClientTickEvent.Pre event) {
            if (!ModConfig.OFFHAND_HOTBAR_ENABLED.get()) return;
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return;

            // Consume swap key clicks so vanilla does not swap immediately
            while (mc.options.keySwapOffhand.consumeClick());

            // Peek HotbarKey clicks to intercept Select instead of Equip
            if (mc.options.keySwapOffhand.isDown() && mc.screen == null) {
                for (int i = 0; i < 9; i++) {
                    // Number key clicks are drained too, so vanilla does not change the selected
                    // slot; instead they pick the slot to swap with.
                    while (mc.options.keyHotbarSlots[i].consumeClick()) {
                        selectedHotbarSlot = i;
                        offhandState.activeSlot = selectedHotbarSlot;
                        offhandState.visible = true;
                        offhandState.visibilityTimer = 1.0f;
                        didScroll = true; // Prevent tap-to-swap on release
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onClientTickPost(ClientTickEvent.Post event) {
            if (!ModConfig.OFFHAND_HOTBAR_ENABLED.get()) return;
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return;

            // Hold check
            boolean isHeldNow = mc.options.keySwapOffhand.isDown() && mc.screen == null;
            // On the first tick of a hold, the choice resets and the carousel starts from the
            // current inventory selection.
            if (isHeldNow && !wasHeld) {
                didScroll = false;
                // Set initial activeSlot to current player selection so the Carousel centers it
                selectedHotbarSlot = mc.player.getInventory().selected;
                offhandState.activeSlot = selectedHotbarSlot;
                keyPressStartTime = System.currentTimeMillis();
            }

            // Show after holding the key for 300 ms
            if (isHeldNow && !didScroll) {
                // Wall-clock time is used, so the delay does not depend on the tick rate; at 20
                // ticks per second the carousel appears on about the sixth held tick.
                long holdDuration = System.currentTimeMillis() - keyPressStartTime;
                if (holdDuration >= 300) {
                    offhandState.visible = true;
                    offhandState.visibilityTimer = 1.0f;
                }
            }

            // Handle release
            if (!isHeldNow && wasHeld) {
                if (!didScroll) {
                    // タップ時はバニラのオフハンド交換パケットを送る
                    if (mc.getConnection() != null) {
                        mc.getConnection().send(new ServerboundPlayerActionPacket(
                            ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND,
                            BlockPos.ZERO,
                            Direction.DOWN));
                    }
                } else {
                    // 選択したスロットとの交換パケットを送る
                    PacketDistributor.sendToServer(new SwapOffhandSlotPacket(selectedHotbarSlot));
                }
                // The carousel is hidden at once on release instead of fading out.
                offhandState.visible = false;
                didScroll = false;
            }

            // Updated after the press and release checks, so both compare against the previous
            // tick.
            wasHeld = isHeldNow;

            // Decay timer if not held
            if (offhandState.visible && !isHeldNow) {
                offhandState.visibilityTimer -= 1.0f / 30.0f;
                if (offhandState.visibilityTimer <= 0) {
                    offhandState.visibilityTimer = 0;
                    offhandState.visible = false;
                }
            }
        }
    }

    /**
     * Called by HudOverlay only while it replaces the hotbar layer. It keeps drawing after visible
     * turns false, until transitionProgress reaches 0.
     */
    public static void renderIfActive(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        if (!ModConfig.OFFHAND_HOTBAR_ENABLED.get()) return;
        if (!offhandState.visible && offhandState.transitionProgress <= 0.0f) return;
        CarouselRenderer.renderOffhandCarousel(guiGraphics, screenWidth, screenHeight, offhandState);
    }
}

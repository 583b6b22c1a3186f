package wellebex.ambient_hud.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wellebex.ambient_hud.client.compat.CreateCompat;
import wellebex.ambient_hud.client.hud.BossBarRenderer;
import wellebex.ambient_hud.client.hud.HudFrameTimer;
import wellebex.ambient_hud.config.ModConfig;
import wellebex.ambient_hud.core.CarouselState;
import wellebex.ambient_hud.core.SlotHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Carousel slot renderer.
 *
 * Renders a scrollable hotbar carousel with smooth animation driven by
 * CarouselState. Handles visibility transitions and optional
 * mainhand/offhand slot rendering.
 */
public class CarouselRenderer {

    private static final ResourceLocation HOTBAR_OFFHAND_LEFT = ResourceLocation.fromNamespaceAndPath("minecraft", "hud/hotbar_offhand_left");
    private static final ResourceLocation HOTBAR_OFFHAND_RIGHT = ResourceLocation.fromNamespaceAndPath("minecraft", "hud/hotbar_offhand_right");

    private static final ResourceLocation CARD_BASE = ResourceLocation.fromNamespaceAndPath("ambient_hud", "textures/hud/card_base.png");
    private static final ResourceLocation CARD_OUTLINE = ResourceLocation.fromNamespaceAndPath("ambient_hud", "textures/hud/card_outline.png");
    // Slot texture dimensions
    private static final int SLOT_WIDTH = 29;
    private static final int SLOT_HEIGHT = 24;
    private static final int MARGIN = 4;

    // Card dimensions for the side carousel (vertical cards)
    private static final int CARD_WIDTH = 33;
    private static final int CARD_HEIGHT = 42;

    private static final float BASE_GUI_SCALE = 3.0f;

    // Active slot shift on screen
    private static final int ACTIVE_SHIFT_X = 8;
    private static final int ACTIVE_SHIFT_Y = 8;

    // 1. Slot Area Highlight (Box around key) - 2, 2, size 7x7
    private static final int SLOT_AREA_X = 2;
    private static final int SLOT_AREA_Y = 2;
    private static final int SLOT_AREA_W = 7;
    private static final int SLOT_AREA_H = 7;

    // 2. Item Area (Center square) - 10, 10, size 16x16
    private static final int ITEM_X = 10;
    private static final int ITEM_Y = 10;
    private static final int ITEM_SIZE = 16;

    // 3. Name Area (Bottom bar) - 5, 34, size 26x6
    private static final int NAME_AREA_X = 5;
    private static final int NAME_AREA_Y = 34;
    private static final int NAME_AREA_W = 26;
    private static final int NAME_AREA_H = 6;

    /**
     * Returns the current HUD scale.
     */
    public static float getHudScale() {
        return HudFrameTimer.getHudScale();
    }

    /**
     * Updates the state of the carousel (visibility, slot weights, scrolling).
     * This should be called once per frame before rendering.
     */
    public static void updateState(CarouselState state, Player player, float dt) {
        // Update visibility animation
        if (state.visible) {
            // The bar appears at 6 units per second and hides at 2, so showing takes about 0.17 s
            // and hiding about 0.5 s. transitionProgress stays clamped to 0..1.
            float growIncrement = dt * 6.0f;
            state.transitionProgress = Math.min(1.0f, state.transitionProgress + growIncrement);
        } else {
            state.transitionProgress = Math.max(0.0f, state.transitionProgress - dt * 2.0f);
        }

        // Update notification animations
        PickupNotifier.updateAnimations(dt);

        List<Integer> inventoryVisibleSlots = getVisibleSlots(player, state.activeSlot);
        boolean hasNotifications = PickupNotifier.hasAny();

        // Detect notification source mode entry
        // We set waitingForInteraction immediately so the weight loop uses notification logic this frame
        boolean enteringNotificationMode = hasNotifications && !state.waitingForInteraction && !state.visible;
        // This must run after enteringNotificationMode is computed, because that flag reads the
        // old waitingForInteraction. It is true only on the frame the mode flips.
        // waitingForInteraction is never cleared in this method.
        if (hasNotifications && !state.visible) {
            state.waitingForInteraction = true;
        }

        // --- WEIGHTED LAYOUT LOGIC ---
        float expWeight = 1.0f - (float) Math.exp(-4.5f * dt);

        // slotWeights must hold at least 20 entries. Indices 9..19 never get a nonzero target
        // here: notification mode only weights 0..8, and getVisibleSlots only returns 0..8 besides
        // activeSlot. Any weight they hold fades to 0.
        for (int i = 0; i < 20; i++) {
            float targetWeight = 0.0f;

            if (state.waitingForInteraction) {
                // Notification Mode:
                // - Hotbar (0-8): Get weight ONLY if they have an active/lingering notification
                // - Other cells: Always 0
                if (i < 9) {
                    PickupNotifier.Notification n = PickupNotifier.getNotificationForHotbarSlot(i);
                    if (n != null) {
                        targetWeight = n.transitionProgress;
                    }
                }
            } else {
                // Standard Mode: targets based on visibility
                targetWeight = inventoryVisibleSlots.contains(i) ? 1.0f : 0.0f;
            }

            // FORCE VANISH ON ENTRY:
            // If we just switched to notification mode, any currently hidden slot (target 0)
            // must be instantly snapped to 0 so hidden slots don't bridge the gaps between notifications.
            if (enteringNotificationMode && targetWeight == 0.0f) {
                state.slotWeights[i] = 0.0f;
            }

            // Lerp every slot to its target
            float diff = targetWeight - state.slotWeights[i];
            // Values within 0.005 snap to the target, so weights settle at exactly 0 or 1 instead
            // of approaching them forever. The renderer's 0.02 cutoff and the == 0 test above both
            // rely on this.
            if (Math.abs(diff) < 0.005f) {
                state.slotWeights[i] = targetWeight;
            } else {
                // expWeight = 1 - e^(-4.5*dt) makes the easing independent of frame rate. At 60
                // fps it is about 0.072 per frame, and after one second about 1% of the gap
                // remains.
                state.slotWeights[i] += diff * expWeight;
            }
        }

        // --- SCROLLING LOGIC ---
        // Decouple discrete visible slots from continuous scroll for smooth sliding
        float expVisualScroll = 1.0f - (float) Math.exp(-10.0f * dt);

        // The hotbar-relative visual scroll is used for both standard and notification modes.
        float targetVisualScroll = getVisualPosForTick(state.activeSlot, state.slotWeights);

        // The target is the prefix-sum centre of the active slot. For weights [1, 0, 1] and
        // activeSlot 2, it is 1 + 0 + 0.5 = 1.5. With e^(-10*dt), scroll closes about 15% of the
        // gap per frame at 60 fps.
        float visualDiff = targetVisualScroll - state.visualScroll;
        if (Math.abs(visualDiff) < 0.005f) {
            state.visualScroll = targetVisualScroll;
        } else {
            state.visualScroll += visualDiff * expVisualScroll;
        }
    }


    /**
     * Renders the mainhand and offhand slots, and optionally the carousel if visible.
     *
     * @param guiGraphics   the render context
     * @param screenWidth   screen width (for positioning)
     * @param screenHeight  screen height (for positioning)
     * @param carouselState the current scroll and visibility state
     */
    public static void renderSlots(GuiGraphics guiGraphics, int screenWidth, int screenHeight, CarouselState carouselState) {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        // Update state once per frame
        updateState(carouselState, player, HudFrameTimer.getDeltaTime());

        // Render normal slots
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Reset shader color for vanilla slot textures
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        boolean swap = ModConfig.SWAP_HANDS.get();

        // Render mainhand (right) and offhand (left) slots
        int hotbarCenterX = screenWidth / 2;

        // 91 is half the 182-pixel vanilla hotbar. The mainhand slot starts at its right edge, and
        // the offhand slot subtracts SLOT_WIDTH so its right edge meets the left edge.
        int mainHandX = hotbarCenterX + 91 + ModConfig.MAINHAND_OFFSET_X.get();
        int mainHandY = screenHeight - SLOT_HEIGHT + ModConfig.MAINHAND_OFFSET_Y.get(); // Bottom aligned

        int offHandX = hotbarCenterX - 91 - SLOT_WIDTH + ModConfig.OFFHAND_OFFSET_X.get();
        int offHandY = screenHeight - SLOT_HEIGHT + ModConfig.OFFHAND_OFFSET_Y.get();

        if (!ModConfig.HIDE_MAINHAND.get()) {
            // Mainhand (Right)
            ItemStack mainHandItem = swap ? SlotHelper.getOffhandItem(player) : SlotHelper.getMainHandItem(player);
            renderSlot(guiGraphics, mainHandX, mainHandY, mainHandItem, HOTBAR_OFFHAND_RIGHT, 10, 4);
        }

        if (!ModConfig.HIDE_OFFHAND.get()) {
            // Offhand (Left)
            ItemStack offHandItem = swap ? SlotHelper.getMainHandItem(player) : SlotHelper.getOffhandItem(player);
            renderSlot(guiGraphics, offHandX, offHandY, offHandItem, HOTBAR_OFFHAND_LEFT, 3, 4);
        }

        // Render carousel if visible, in transition, OR if notifications are pending
        boolean hasNotifs = PickupNotifier.hasAny();
        // Notifications keep the carousel drawn even when it is hidden and fully faded, so their
        // cards can appear.
        if (carouselState.visible || carouselState.transitionProgress > 0.0f || hasNotifs) {
            renderCarousel(guiGraphics, screenWidth, screenHeight, carouselState, player,
                ModConfig.HOTBAR_SCALE.get().floatValue(), ModConfig.HOTBAR_SIDE.get(),
                ModConfig.HOTBAR_OFFSET_X.get(), ModConfig.HOTBAR_OFFSET_Y.get());
        }
    }

    /**
     * Renders the offhand carousel if currently visible.
     */
    public static void renderOffhandCarousel(GuiGraphics guiGraphics, int screenWidth, int screenHeight, CarouselState carouselState) {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        // Update state once per frame (using the given carouselState)
        updateState(carouselState, player, HudFrameTimer.getDeltaTime());

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Unlike renderSlots, pending notifications alone do not keep this carousel drawn.
        if (carouselState.visible || carouselState.transitionProgress > 0.0f) {
             renderCarousel(guiGraphics, screenWidth, screenHeight, carouselState, player,
                ModConfig.OFFHAND_HOTBAR_SCALE.get().floatValue(), ModConfig.OFFHAND_HOTBAR_SIDE.get(),
                ModConfig.OFFHAND_HOTBAR_OFFSET_X.get(), ModConfig.OFFHAND_HOTBAR_OFFSET_Y.get());
        }

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * The internal renderer for a single carousel (Hotbar).
     * Supports configurable side (Top, Right, Left).
     */
    private static void renderCarousel(GuiGraphics guiGraphics, int screenWidth, int screenHeight,
                                       CarouselState carouselState, Player player,
                                       float baseScale, ModConfig.Side side,
                                       int offsetX, int offsetY) {
        float hudScale = getHudScale();

        // Calculate scaled card dimensions
        float finalScale = baseScale * hudScale;
        // The cast truncates. A scale of 1.5 gives 49.5 -> 49 wide and 63 high.
        int scaledWidth = (int)(CARD_WIDTH * finalScale);
        int scaledHeight = (int)(CARD_HEIGHT * finalScale);

        boolean isLeft = side == ModConfig.Side.LEFT;
        boolean isTop = side == ModConfig.Side.TOP;

        // Global transitionProgress for auto hide
        float interpolatedProgress = carouselState.transitionProgress;

        // Reset shader color to white before entering the card render loop.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);


        // visualScroll is updated in updateState() once per frame
        float visualScroll = carouselState.visualScroll;

        // Adjust scroll direction based on config (inverted or normal)
        boolean invertOrder = ModConfig.INVERT_ORDER.get();
        float scrollDirection = invertOrder ? -1.0f : 1.0f;

        // Inventory notifications, rendered after the hotbar cards
        List<PickupNotifier.Notification> invNotifs = PickupNotifier.getInventoryNotifications();

        // Calculate Boss Bar offset once
        boolean boss = BossBarRenderer.hasActiveBoss();

        // Only TOP mode uses this. It pushes cards 30 px down so they clear a boss bar.
        int bossBarOffset = boss ? 30 : 0;

        // --- PRE-CALCULATE VISUAL POSITIONS ---
        // Prefix sum of slot weights gives each slot's centre position
        float[] visualPositions = new float[9];
        // visualPositions[i] is the centre of slot i on the weighted axis. Weights [1, 1, 0.5]
        // give centres 0.5, 1.5 and 2.25.
        float prefixSum = 0.0f;
        for (int i = 0; i < 9; i++) {
            float wInterp = carouselState.slotWeights[i];
            visualPositions[i] = prefixSum + wInterp / 2.0f;
            prefixSum += wInterp;
        }

        // Hotbar end position is right after the cumulative weight sum (9.0 or less)
        float hotbarEndPos = prefixSum;

        // --- RENDER WAVES ---
        // 1. Hotbar Slots (Render ONLY if they have weight)
        for (int i = 0; i < 9; i++) {
            float weight = carouselState.slotWeights[i];
            if (weight < 0.02f) continue; // Hide empty or near-empty slots

            float visualIndex = visualPositions[i];
            ItemStack stack = player.getInventory().getItem(i);
            float distFromCenter = Math.abs(visualScroll - visualIndex);
            boolean isActive = (i == carouselState.activeSlot);
            // The active card is always drawn. Others are culled beyond MAX_VISIBLE_CARDS_SIDE +
            // 0.5 positions from the scroll centre.
            if (!isActive && distFromCenter > (ModConfig.MAX_VISIBLE_CARDS_SIDE.get() + 0.5f)) continue;

            // Interpolated Progress Logic (Cascading)
            float slideProgress = 1.0f - interpolatedProgress;

            // While hiding, cards near the centre start leaving later. cascadeStart is 0.36 at
            // distance 0 and 0 at distance 3 or more, so outer cards exit first. The remapped fade
            // is cubed for an ease-in. For example, fade 0.68 at distance 0 gives (0.68 - 0.36) /
            // 0.64 = 0.5, which cubes to 0.125. The denominator is at least 0.64, so it never
            // divides by zero. While visible, the slide is linear in 1 - progress.
            if (!carouselState.visible) {
                float cascadeSpeed = 0.12f;
                float fade = 1.0f - interpolatedProgress;
                float cascadeStart = Math.max(0.0f, 3.0f - distFromCenter) * cascadeSpeed;

                float localFade = 0.0f;
                if (fade > cascadeStart) {
                    float denominator = 1.0f - cascadeStart;
                    localFade = Math.min(1.0f, (fade - cascadeStart) / denominator);
                }
                slideProgress = localFade * localFade * localFade;
            }

            // Slide Offset (Off-screen distance)
            int slideOffset = Math.round(slideProgress * (scaledWidth + MARGIN + 60));

            // Slot Shrink (weight-based width/height)
            int slotHideOffsetX = Math.round((1.0f - weight) * (scaledWidth + MARGIN));
            int slotHideOffsetY = Math.round((1.0f - weight) * (scaledHeight + MARGIN));

            // The active card sticks out by up to 8 px. The shift fades to 0 as scroll moves one
            // position away from it.
            float activeMag = isActive ? Math.max(0, 1.0f - distFromCenter) : 0;
            int activeOffset = Math.round(activeMag * ACTIVE_SHIFT_X);
            int activeOffsetY = Math.round(activeMag * ACTIVE_SHIFT_Y);

            // --- POSITIONING LOGIC ---
            int baseX;
            int drawX, drawY;

            if (isTop) {
                // TOP MODE: Horizontal
                int centerX = screenWidth / 2;
                baseX = centerX + offsetX - 18;

                // A card whose position equals visualScroll sits at the base. Each unit of
                // difference moves it one card pitch (size + MARGIN), and INVERT_ORDER reverses
                // the direction.
                drawX = baseX + Math.round((visualScroll - visualIndex) * (scaledWidth + MARGIN) * scrollDirection);
                // Hide Offset + Boss Bar Offset + Y Offset
                drawY = MARGIN + bossBarOffset - slideOffset - slotHideOffsetY + activeOffsetY + offsetY;
            } else if (isLeft) {
                // LEFT MODE
                drawX = MARGIN - slideOffset + activeOffset - slotHideOffsetX + offsetX; // Slide left + Hide Shrink + Offset
                int centerY = screenHeight / 2 - scaledHeight / 2 + offsetY; // + Y Offset

                // Left and right modes stack cards vertically, centred on the screen's mid-height.
                drawY = centerY + Math.round((visualScroll - visualIndex) * (scaledHeight + MARGIN) * scrollDirection);
            } else {
                // RIGHT MODE
                drawX = screenWidth - MARGIN - scaledWidth + slideOffset - activeOffset + slotHideOffsetX + offsetX; // Slide Right (positive), Move Left (negative activeOffset)
                int centerY = screenHeight / 2 - scaledHeight / 2 + offsetY; // + Y Offset

                drawY = centerY + Math.round((visualScroll - visualIndex) * (scaledHeight + MARGIN) * scrollDirection);
            }

            // Render
            {
                PoseStack pose = guiGraphics.pose();
                pose.pushPose();

                // Translate to the slot's top-left
                pose.translate(drawX, drawY, 0);

                // Scale around the slot's center
                pose.translate(scaledWidth / 2.0f, scaledHeight / 2.0f, 0);
                // The scale is applied around the card centre. The pose moves to the centre of the
                // scaled box, scales, then steps back half of the unscaled card. This makes
                // drawing at (0, 0) fill the scaled box.
                pose.scale(finalScale, finalScale, 1.0f);
                pose.translate(-CARD_WIDTH / 2.0f, -CARD_HEIGHT / 2.0f, 0);

                renderCarouselCard(guiGraphics, 0, 0, stack, i, isActive, weight, (isLeft && !isTop));
                pose.popPose();
            }
        }

        // 2. Notification Cards (Render ONLY cards that are inside visual range)
        for (int n = 0; n < invNotifs.size(); n++) {
            PickupNotifier.Notification notif = invNotifs.get(n);
            float weight = notif.transitionProgress;
            if (weight < 0.02f) continue;

            // Position of the notification in its stack
            float stackPos = notif.currentStackPos;

            // Notifications start at the END of the hotbar anchor
            float visualIndex = hotbarEndPos + stackPos + 0.5f;

            ItemStack stack = notif.stack;

            float distFromCenter = Math.abs(visualScroll - visualIndex);

            // Optimization Culling
            if (distFromCenter > (ModConfig.MAX_VISIBLE_CARDS_SIDE.get() + 2.0f)) continue;

            // Interpolated Progress Logic (Cascading Out) - Same as Hotbar
            float slideProgress = 1.0f - interpolatedProgress;

            if (!carouselState.visible) {
                float cascadeSpeed = 0.12f;
                float fade = 1.0f - interpolatedProgress;
                float cascadeStart = Math.max(0.0f, 3.0f - distFromCenter) * cascadeSpeed;

                float localFade = 0.0f;
                if (fade > cascadeStart) {
                    float denominator = 1.0f - cascadeStart;
                    localFade = Math.min(1.0f, (fade - cascadeStart) / denominator);
                }
                slideProgress = localFade * localFade * localFade;
            }

            // Separate offsets for Line exit vs Pop shrink
            int slideOffset = Math.round(slideProgress * (scaledWidth + MARGIN + 60));

            // Slot Shrink (weight-based width/height)
            int slotHideOffsetX = Math.round((1.0f - weight) * (scaledWidth + MARGIN));
            int slotHideOffsetY = Math.round((1.0f - weight) * (scaledHeight + MARGIN));

            int baseX;
            int drawX, drawY;

            if (isTop) {
                int centerX = screenWidth / 2;
                baseX = centerX + offsetX - 18;
                int slotX_dist = Math.round((visualScroll - visualIndex) * (scaledWidth + MARGIN) * scrollDirection);
                drawX = baseX + slotX_dist;
                // Offset by slideOffset (height) + hide offset + Boss Bar Offset
                drawY = MARGIN + bossBarOffset - slideOffset - slotHideOffsetY + offsetY;
            } else if (isLeft) {
                // Left MODE: Slide left (-), + User Y Offset
                baseX = MARGIN - slideOffset - slotHideOffsetX + offsetX;
                int centerY = screenHeight / 2 - scaledHeight / 2 + offsetY;
                int slotY_dist = Math.round((visualScroll - visualIndex) * (scaledHeight + MARGIN) * scrollDirection);
                drawY = centerY + slotY_dist;
                drawX = baseX;
            } else {
                // Right MODE: Slide Right (+), + User Y Offset
                baseX = screenWidth - MARGIN - scaledWidth + slideOffset + slotHideOffsetX + offsetX;
                int centerY = screenHeight / 2 - scaledHeight / 2 + offsetY;
                int slotY_dist = Math.round((visualScroll - visualIndex) * (scaledHeight + MARGIN) * scrollDirection);
                drawY = centerY + slotY_dist;
                drawX = baseX;
            }

            // Render with Scale
            {
                PoseStack pose = guiGraphics.pose();
                pose.pushPose();

                // Translate to the slot's top-left
                pose.translate(drawX, drawY, 0);

                // Scale around the slot's center
                pose.translate(scaledWidth / 2.0f, scaledHeight / 2.0f, 0);
                pose.scale(finalScale, finalScale, 1.0f);
                pose.translate(-CARD_WIDTH / 2.0f, -CARD_HEIGHT / 2.0f, 0);

                // slotIndex 9 marks a notification card. renderCarouselCard then uses the yellow
                // key colour and the "E" label.
                renderCarouselCard(guiGraphics, 0, 0, stack, 9, false, weight, (isLeft && !isTop));
                pose.popPose();
            }
        }

        // Reset shader color to prevent tinting subsequent rendering
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Helper to calculate weighted position for scrolling.
     */
    private static float getWeightedVisualPos(int slotIndex, float[] weights, float[] prevWeights, float partialTick) {
        // Each weight is interpolated between prevWeights and weights by partialTick before taking
        // the prefix-sum centre. With partialTick 0 it equals getVisualPosForTick on prevWeights.
        float pos = 0;
        for (int i = 0; i < slotIndex; i++) {
            float w = prevWeights[i] + (weights[i] - prevWeights[i]) * partialTick;
            pos += w;
        }
        float wThis = prevWeights[slotIndex] + (weights[slotIndex] - prevWeights[slotIndex]) * partialTick;
        return pos + wThis / 2.0f;
    }

    /**
     * Helper to calculate weighted position for current tick.
     */
    public static float getVisualPosForTick(int slotIndex, float[] weights) {
        // slotIndex must be a valid index into weights.
        float pos = 0;
        for (int i = 0; i < slotIndex; i++) {
            pos += weights[i];
        }
        return pos + weights[slotIndex] / 2.0f;
    }

    /**
     * Returns the list of hotbar slot indices visible based on EmptySlotMode.
     */
    public static List<Integer> getVisibleSlots(Player player, int activeSlot) {
        // The result is sorted ascending with no duplicates. activeSlot is included even when
        // empty, and it is not range-checked.
        List<Integer> visible = new ArrayList<>();
        ModConfig.EmptySlotMode mode = ModConfig.EMPTY_SLOT_MODE.get();

        // Always Show All (Stable Layout)
        if (mode == ModConfig.EmptySlotMode.ALWAYS_SHOW) {
            for (int i = 0; i < 9; i++) visible.add(i);
            return visible;
        }

        // Standard Logic: Always show items and active slot
        for (int i = 0; i < 9; i++) {
            if (!player.getInventory().getItem(i).isEmpty()) {
                visible.add(i);
            }
        }

        // Ensure active slot is always visible
        if (!visible.contains(activeSlot)) {
            visible.add(activeSlot);
        }

        // Adaptive: ensure at least one empty slot is visible.
        if (mode == ModConfig.EmptySlotMode.ADAPTIVE) {
            boolean hasEmpty = false;
            for (int i : visible) {
                if (player.getInventory().getItem(i).isEmpty()) {
                    hasEmpty = true;
                    break;
                }
            }

            if (!hasEmpty) {
                // Add the first available empty slot from the END of the hotbar
                for (int i = 8; i >= 0; i--) {
                    if (player.getInventory().getItem(i).isEmpty()) {
                        visible.add(i);
                        break;
                    }
                }
            }
        }

        Collections.sort(visible);
        return visible;
    }

    /**
     * This maps a fractional slot number to a position in the visible list. For visible [0, 3, 8]
     * and scroll 5.5, t = (5.5 - 3) / 5 = 0.5, which gives 1.5. Values outside the first and last
     * visible slots clamp to the ends.
     */
    private static float getVisualScroll(float inventoryScroll, List<Integer> visibleSlots) {
        if (visibleSlots.isEmpty()) return 0;
        if (visibleSlots.size() == 1) return 0;

        if (inventoryScroll <= visibleSlots.get(0)) return 0;
        if (inventoryScroll >= visibleSlots.get(visibleSlots.size() - 1)) return visibleSlots.size() - 1;

        for (int i = 0; i < visibleSlots.size() - 1; i++) {
            int current = visibleSlots.get(i);
            int next = visibleSlots.get(i + 1);
            if (inventoryScroll >= current && inventoryScroll <= next) {
                float t = (inventoryScroll - current) / (float) (next - current);
                return i + t;
            }
        }
        return 0;
    }

    /**
     * Renders a single card.
     */
    private static void renderCarouselCard(GuiGraphics guiGraphics, int x, int y, ItemStack stack,
                                           int slotIndex, boolean isActive, float weight, boolean isLeft) {
        Minecraft minecraft = Minecraft.getInstance();
        Font font = minecraft.font;
        PoseStack pose = guiGraphics.pose();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // weight (0..1) controls alpha, with a minimal visible value.
        int alphaValue = (int)(weight * 255);
        // Minecraft's font draws colours whose top alpha bits are zero as fully opaque. The floor
        // of 5 keeps near-zero weights from flashing opaque text.
        if (alphaValue < 5) alphaValue = 5;
        int alpha = alphaValue << 24;

        pose.pushPose();

        // Mirroring with scale -1 reverses triangle winding, so culling is disabled to keep the
        // quads visible, then re-enabled below. Only the card textures are mirrored. Key, item and
        // name are drawn after popPose and use shifted positions instead.
        if (isLeft) {
            // FLIP HORIZONTALLY for left side
            RenderSystem.disableCull();
            // Move origin to the right side of the card
            pose.translate(x + CARD_WIDTH, y, 0);
            pose.scale(-1.0f, 1.0f, 1.0f);
        } else {
            // Normal translation for top/right
            pose.translate(x, y, 0);
        }

        // Notification cards get a yellow key label, others white
        boolean isNotif = PickupNotifier.getNotificationForHotbarSlot(slotIndex) != null || slotIndex >= 9;
        int highlightColor = isNotif ? 0xFFF000 : 0xFFFFFF;

        // Support card transparency based on weight
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, weight);

        // BACKGROUND
        guiGraphics.blit(CARD_BASE, 0, 0, 0, 0, CARD_WIDTH, CARD_HEIGHT, CARD_WIDTH, CARD_HEIGHT);

        // OUTLINE (toolbox link status, otherwise only for active slot)
        CreateCompat.ToolboxLinkStatus status = CreateCompat.getLinkStatus(minecraft.player, slotIndex);

        // Toolbox link status takes priority over the active-slot outline. Inactive, unlinked
        // cards get no outline.
        if (status == CreateCompat.ToolboxLinkStatus.LINKED_IN_RANGE) {
             // LINKED + IN RANGE: Red
             RenderSystem.setShaderColor(1.0f, 0.1f, 0.1f, weight);
             guiGraphics.blit(CARD_OUTLINE, 0, 0, 0, 0, CARD_WIDTH, CARD_HEIGHT, CARD_WIDTH, CARD_HEIGHT);
        } else if (status == CreateCompat.ToolboxLinkStatus.LINKED_OUT_OF_RANGE) {
             // LINKED + OUT OF RANGE: Dark Red
             RenderSystem.setShaderColor(0.5f, 0.05f, 0.05f, weight);
             guiGraphics.blit(CARD_OUTLINE, 0, 0, 0, 0, CARD_WIDTH, CARD_HEIGHT, CARD_WIDTH, CARD_HEIGHT);
        } else if (isActive) {
             // NOT LINKED: Standard White Selection
             RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, weight);
             guiGraphics.blit(CARD_OUTLINE, 0, 0, 0, 0, CARD_WIDTH, CARD_HEIGHT, CARD_WIDTH, CARD_HEIGHT);
        }

        if (isLeft) {
            RenderSystem.enableCull();
        }
        pose.popPose();

        // Reset color again to prevent tinting subsequent elements
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        // 1. SLOT KEY (Top Left)

        String keyName;
        if (slotIndex >= 0 && slotIndex < 9) {
            keyName = minecraft.options.keyHotbarSlots[slotIndex].getTranslatedKeyMessage().getString();
        } else if (slotIndex >= 9) {
            keyName = "E";
        } else {
            keyName = "+";
        }

        // Support weight -> alpha
        int textColor = highlightColor & 0xFFFFFF | alpha;

        // Scale key text to fit a width of 5px
        int keyWidth = font.width(keyName);
        float targetW = 5.0f;
        // Keys 5 px wide or narrower draw at full size. A 12 px key scales to 5/12, about 0.42.
        float keyScale = Math.min(1.0f, targetW / Math.max(keyWidth, 5));

        // Center in the 7x7 key area (mirrored on the left side)
        float drawX = isLeft ? (x + CARD_WIDTH - SLOT_AREA_W - 2) + (SLOT_AREA_W - keyWidth * keyScale) / 2 : (x + SLOT_AREA_X) + (SLOT_AREA_W - keyWidth * keyScale) / 2;
        float drawY = (y + SLOT_AREA_Y) + (SLOT_AREA_H - 8 * keyScale) / 2; // 8 is font height

        pose.pushPose();
        pose.translate(drawX, drawY, 0);
        pose.scale(keyScale, keyScale, 1.0f);
        guiGraphics.drawString(font, keyName, 0, 0, textColor);
        pose.popPose();

        // 2. ITEM (Center)
        // ITEM Area: x=10, y=10 size 16x16
        if (!stack.isEmpty()) {
            pose.pushPose();
            // Left side cards are mirrored, so the item moves 3px left
            int startX = isLeft ? ITEM_X - 3 : ITEM_X;
            pose.translate(x + startX, y + ITEM_Y, 0);
            guiGraphics.renderItem(stack, 0, 0);
            guiGraphics.renderItemDecorations(font, stack, 0, 0);
            pose.popPose();

            // 3. NAME (Bottom)
            // NAME Area: x=5, y=34 size 26x6

            Style style = stack.getRarity().getStyleModifier().apply(Style.EMPTY);
            TextColor rarityTextColor = style.getColor();
            String nameText = stack.getHoverName().getString();
            int textWidth = font.width(nameText);

            // Clip area: 1px margin inside 26x6 box
            final int padding = 1;
            float availableWidth = NAME_AREA_W - (padding * 2); // 24
            float availableHeight = NAME_AREA_H - (padding * 2); // 4

            // Calculate individual scales
            float scaleX = availableWidth / textWidth;
            float scaleY = availableHeight / 8.0f;

            // Uniform scale that fits both dimensions, no upscaling
            float scale = Math.min(1.0f, Math.min(scaleX, scaleY));

            float scaledW = textWidth * scale;
            float scaledH = 8.0f * scale;

            // Left side cards are mirrored, so the name box moves 3px left
            int nameAreaX = isLeft ? NAME_AREA_X - 3 : NAME_AREA_X;

            float drawNameX = x + nameAreaX + padding + (availableWidth - scaledW) / 2;
            float drawNameY = y + NAME_AREA_Y + padding + (availableHeight - scaledH) / 2;

            // Text color: Rarity color, white if none
            int rarityColor = rarityTextColor != null ? rarityTextColor.getValue() : 0xFFFFFF;

            pose.pushPose();
            pose.translate(drawNameX, drawNameY, 0);
            pose.scale(scale, scale, 1.0f);
            guiGraphics.drawString(font, nameText, 0, 0, rarityColor & 0xFFFFFF | alpha);
            pose.popPose();
        }
    }

    private static void renderSlot(GuiGraphics guiGraphics, int x, int y, ItemStack stack, ResourceLocation sprite, int itemOffsetX, int itemOffsetY) {
        // Draws the game's 29x24 hand slot sprite from the GUI atlas.
        guiGraphics.blitSprite(sprite, x, y, SLOT_WIDTH, SLOT_HEIGHT);
        if (!stack.isEmpty()) {
            guiGraphics.renderItem(stack, x + itemOffsetX, y + itemOffsetY);
            guiGraphics.renderItemDecorations(Minecraft.getInstance().font, stack, x + itemOffsetX, y + itemOffsetY);
        }
    }

}

/*
 * Draws a small bar that shows the player's air supply, or the ridden living mount's health when
 * air is full and the mount is hurt. tick computes a 0-to-1 target each tick and feeds one shared
 * BarAnimator with no tail, resetting it when the bar switches between the two quantities. animate
 * advances it per frame. renderBar reads the animated value and opacity and draws the track, a
 * fill with pointed ends, and a shadow overlay, scaled about the bottom centre of the screen. tick
 * and renderBar each repeat the mount check on their own.
 */
package wellebex.ambient_hud.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class AirBarRenderer {
	private static final ResourceLocation TRACK_TEX = ResourceLocation.fromNamespaceAndPath("ambient_hud",
			"textures/hud/food_alt_track.png");
	private static final ResourceLocation SHADOW_TEX = ResourceLocation.fromNamespaceAndPath("ambient_hud",
			"textures/hud/food_shadow.png");
	private static final int COLOR_AIR = 0xFF566AE8;
	private static final int COLOR_MOUNT_HEALTH = 0xFFD94B4B;

	/**
	 * Records which quantity the animator was last fed, so tick can spot a switch.
	 */
	private static boolean wasShowingMountHealth = false;

	private static final int TRACK_W = 92, TRACK_H = 9;
	private static final int FILL_W = 88, FILL_H = 5;
	private static final int FILL_OFFSET_X = 2, FILL_OFFSET_Y = 2;
	private static final int SHADOW_SLICE = 8;
	private static final int OFFSET_ABOVE_HEALTH = 40;
	private static final int MAX_AIR = 300;

	private static final AirBarRenderer INSTANCE = new AirBarRenderer();

	/**
	 * Fill moves at 2.1 per second, the tail is off, and the fade rate is 9, so fade-out uses rate
	 * 9 and fade-in uses rate 18.
	 */
	private final BarAnimator animator = new BarAnimator(2.1F, 0.0F, 9.0F, false);

	private AirBarRenderer() {
	}

	public static void tick() {
		Player player = Minecraft.getInstance().player;
		if (player == null)
			return;

		Entity vehicle = player.getVehicle();
		boolean hasMount = vehicle instanceof LivingEntity;
		
		boolean showMountHealth = false;
		if (hasMount) {
			LivingEntity mount = (LivingEntity) vehicle;
			boolean airNotFull = player.getAirSupply() < MAX_AIR;
			boolean mountHealthNotFull = mount.getHealth() < mount.getMaxHealth();
			// Mount health shows only when air is full; any missing air takes priority.
			showMountHealth = !airNotFull && mountHealthNotFull;
		}

		float targetRatio;
		if (showMountHealth) {
			LivingEntity mount = (LivingEntity) vehicle;
			float health = mount.getHealth();
			float maxHealth = mount.getMaxHealth();
			// Clamped to 1, and a zero max health gives an empty bar instead of a division by
			// zero.
			targetRatio = maxHealth > 0 ? Math.min(health / maxHealth, 1.0f) : 0.0f;
		} else {
			// Clamped at zero so a negative supply gives an empty bar; 150 of 300 gives 0.5.
			int airSupply = Math.max(0, player.getAirSupply());
			targetRatio = (float) airSupply / MAX_AIR;
		}

		// On a switch the animator snaps to the new ratio, so the fill does not slide between
		// unrelated quantities.
		if (showMountHealth != wasShowingMountHealth) {
			INSTANCE.animator.reset(targetRatio);
			wasShowingMountHealth = showMountHealth;
		} else {
			INSTANCE.animator.update(targetRatio);
		}

		// keepVisible each tick pins opacity at 1, so the bar can fade out only while showing air
		// with HIDE_AIR_WHEN_FULL on.
		if (showMountHealth) {
			INSTANCE.animator.keepVisible();
		} else if (!ModConfig.HIDE_AIR_WHEN_FULL.get()) {
			INSTANCE.animator.keepVisible();
		}
	}

	public static void animate(float deltaTime) {
		INSTANCE.animator.animate(deltaTime);
	}

	public static void renderBar(GuiGraphics gui, int screenWidth, int screenHeight) {
		if (!ModConfig.SHOW_AIR_BAR.get())
			return;

		Player player = Minecraft.getInstance().player;
		if (player == null)
			return;

		Entity vehicle = player.getVehicle();
		boolean hasMount = vehicle instanceof LivingEntity;

		boolean showMountHealth = false;
		if (hasMount) {
			LivingEntity mount = (LivingEntity) vehicle;
			boolean airNotFull = player.getAirSupply() < MAX_AIR;
			boolean mountHealthNotFull = mount.getHealth() < mount.getMaxHealth();
			showMountHealth = !airNotFull && mountHealthNotFull;
		}

		boolean isFull;
		if (showMountHealth) {
			LivingEntity mount = (LivingEntity) vehicle;
			isFull = mount.getHealth() >= mount.getMaxHealth();
		} else {
			isFull = player.getAirSupply() >= MAX_AIR;
		}
		
		float opacity = INSTANCE.animator.getOpacity();

		// Skipped only when full and fully faded; a partly faded bar is still drawn.
		if (ModConfig.HIDE_AIR_WHEN_FULL.get() && isFull && opacity < 0.001f) {
			return;
		}

		float currentRatio = INSTANCE.animator.getCurrentValue();
		float scale = BarRenderer.getHudScale() * ModConfig.HUD_BARS_SCALE.get().floatValue();
		gui.pose().pushPose();
		// Translate, scale, then translate back scales about the bottom centre, keeping the bar
		// anchored there at any scale.
		gui.pose().translate(screenWidth / 2.0F, screenHeight, 0);
		gui.pose().scale(scale, scale, 1.0F);
		gui.pose().translate(-screenWidth / 2.0F, -screenHeight, 0);

		int trackX = (screenWidth / 2) - 46 + ModConfig.AIR_OFFSET_X.get();
		// With screen height 240 and zero offsets, healthTop is 185 and trackY is 185 - 40 - 9 =
		// 136.
		int healthTop = screenHeight - 15 - OFFSET_ABOVE_HEALTH + ModConfig.AIR_OFFSET_Y.get();
		int trackY = healthTop - OFFSET_ABOVE_HEALTH - TRACK_H;

		renderAirBar(gui, trackX, trackY, currentRatio, opacity, showMountHealth);

		gui.pose().popPose();
	}

	private static void renderAirBar(GuiGraphics gui, int x, int y, float ratio, float opacity,
			boolean showMountHealth) {
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// The alpha carries opacity into the textured draws that follow. It is reset to opaque
		// white at the end.
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, opacity);

		// 1. Draw Track
		gui.blit(TRACK_TEX, x, y, 0, 0, TRACK_W, TRACK_H, TRACK_W, TRACK_H);

		// 2. Draw Fill
		int fillW = (int) (FILL_W * Math.min(ratio, 1.0F));
		// Keeps the gap even so the fill shrinks equally from both ends; 45 becomes 44, leaving 22
		// pixels each side.
		if ((FILL_W - fillW) % 2 != 0)
			fillW--;

		if (fillW > 0) {
			int fillOffset = (FILL_W - fillW) / 2;
			int fx = x + FILL_OFFSET_X + fillOffset;
			int fy = y + FILL_OFFSET_Y;
			int barColor;
			if (showMountHealth) {
				barColor = ModConfig.parseColor(ModConfig.MOUNT_HEALTH_BAR_COLOR.get(), COLOR_MOUNT_HEALTH);
			} else {
				barColor = ModConfig.parseColor(ModConfig.AIR_BAR_COLOR.get(), COLOR_AIR);
			}

			int center = FILL_H / 2;
			// Each row is inset by its distance from the middle row: with FILL_H 5 the insets are
			// 2,1,0,1,2, giving pointed ends.
			for (int row = 0; row < FILL_H; row++) {
				int dist = Math.abs(row - center);
				int left = fx + dist;
				int right = fx + fillW - dist;
				// Very narrow fills skip the outer rows; with fillW 2, rows inset by 1 have left
				// equal to right.
				if (left < right) {
					gui.fill(left, fy + row, right, fy + row + 1, barColor);
				}
			}

			renderShadow(gui, fx, fy, fillW, opacity);
		}

		RenderSystem.disableBlend();
		// Restores the shader colour so later HUD draws are not faded.
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
	}

	private static void renderShadow(GuiGraphics gui, int fx, int fy, int fillW, float opacity) {
		if (fillW <= 0)
			return;
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShader(GameRenderer::getPositionTexShader);
		RenderSystem.setShaderTexture(0, SHADOW_TEX);
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, opacity);

		// Horizontal nine-slice: 8-pixel end caps are copied as is, and the 72-texel middle of the
		// 88-wide texture is stretched to centerW; a 40-wide fill scales the middle by 24/72.
		if (fillW > SHADOW_SLICE * 2) {
			int centerW = fillW - (SHADOW_SLICE * 2);
			int centerTexW = 72;
			gui.blit(SHADOW_TEX, fx, fy, 0, 0, SHADOW_SLICE, FILL_H, FILL_W, FILL_H);
			gui.pose().pushPose();
			gui.pose().translate(fx + SHADOW_SLICE, fy, 0);
			gui.pose().scale((float) centerW / centerTexW, 1.0F, 1.0F);
			gui.blit(SHADOW_TEX, 0, 0, SHADOW_SLICE, 0, centerTexW, FILL_H, FILL_W, FILL_H);
			gui.pose().popPose();
			gui.blit(SHADOW_TEX, fx + fillW - SHADOW_SLICE, fy, FILL_W - SHADOW_SLICE, 0, SHADOW_SLICE, FILL_H, FILL_W,
					FILL_H);
		} else {
			// fillW is always even here, since 88 minus an even gap is even, so the left-edge and
			// right-edge halves meet exactly.
			int half = fillW / 2;
			if (half > 0) {
				gui.blit(SHADOW_TEX, fx, fy, 0, 0, half, FILL_H, FILL_W, FILL_H);
				gui.blit(SHADOW_TEX, fx + fillW - half, fy, FILL_W - half, 0, half, FILL_H, FILL_W, FILL_H);
			}
		}
	}
}

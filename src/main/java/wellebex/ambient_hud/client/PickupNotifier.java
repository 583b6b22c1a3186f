/*
 * Tracks item pickup notifications on the client, keeping at most one per slot in an
 * insertion-ordered map. triggerNotification adds an entry or merges into the one already at that
 * slot. onClientTick counts every timer down by one per tick. updateAnimations, called with a
 * frame delta, slides entries in while their timer is positive, slides them out once it reaches
 * zero and removes them when fully hidden, and eases entries at slot 9 or above toward their rank
 * among such entries. Slots below 9 are read one at a time per hotbar slot, and higher slots
 * through a cached list rebuilt after adds or removals.
 */
package wellebex.ambient_hud.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wellebex.ambient_hud.client.hud.BossBarRenderer;
import wellebex.ambient_hud.config.ModConfig;

import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * パラレルアニメーション対応ローグライク・ピックアップ通知マネージャー
 */
@EventBusSubscriber(modid = "ambient_hud", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class PickupNotifier {

	/**
	 * timer counts down in client ticks from 60, transitionProgress runs 0 to 1 for the slide, and
	 * currentStackPos is the row the entry is drawn at, fractional while it glides.
	 */
	public static class Notification {
		public final ItemStack stack;
		public final int slot;
		public float timer;
		public float transitionProgress; // 0.0 to 1.0 for slide-in/out
		public float currentStackPos; // 精密なスタック位置 (0.0-NumNotifications)

		public Notification(ItemStack stack, int slot) {
			this.stack = stack;
			this.slot = slot;
			this.timer = 60.0f;
			this.transitionProgress = 0.0f;
			this.currentStackPos = 0.0f;
		}
	}

	// O(1) ルックアップ。スロット番号で管理。
	private static final LinkedHashMap<Integer, Notification> notifBySlot = new LinkedHashMap<>();
	
	// 描画用キャッシュ
	private static List<Notification> cachedInventoryList = Collections.emptyList();
	/**
	 * Set when a new entry is added and cleared by updateAnimations, so getInventoryNotifications
	 * shows a new entry only after the next updateAnimations call.
	 */
	private static boolean inventoryListDirty = false;

	public static Notification getNotificationForHotbarSlot(int slot) {
		return notifBySlot.get(slot);
	}

	public static List<Notification> getInventoryNotifications() {
		return cachedInventoryList;
	}

	public static boolean hasAny() {
		return !notifBySlot.isEmpty();
	}

	public static void clearAll() {
		notifBySlot.clear();
		cachedInventoryList = Collections.emptyList();
		inventoryListDirty = false;
	}

	public static void clearHotbarNotifications() {
		// Only keys 0 to 8 are removed, so the inventory cache stays valid and is not rebuilt
		// here.
		notifBySlot.entrySet().removeIf(e -> e.getKey() < 9);
	}

	public static void updateAnimations(float dt) {
		boolean changed = false;
		Iterator<Map.Entry<Integer, Notification>> iter = notifBySlot.entrySet().iterator();
		while (iter.hasNext()) {
			Notification n = iter.next().getValue();
			if (n.timer > 0) {
				// Slides in at 4 per second, taking 0.25 s from 0 to 1. Slides out at 2 per
				// second, taking 0.5 s. An expired entry keeps its key and row until it has fully
				// slid out.
				n.transitionProgress = Math.min(1.0f, n.transitionProgress + dt * 4.0f);
			} else {
				n.transitionProgress = Math.max(0.0f, n.transitionProgress - dt * 2.0f);
				if (n.transitionProgress <= 0.0f) {
					iter.remove();
					changed = true;
				}
			}
		}

		// スタック位置の滑らかな遷移
		int invPos = 0;
		// Frame-rate independent smoothing: with dt 0.05, alpha = 1 - e^-0.3 ≈ 0.26, so each frame
		// closes about 26% of the gap to the target row.
		float stackAlpha = 1.0f - (float) Math.exp(-6.0f * dt);
		for (Notification n : notifBySlot.values()) {
			if (n.slot >= 9) {
				// The target row is the entry's rank among slot-9+ entries in map order, so
				// removing an earlier entry makes the later ones glide up one row.
				float target = invPos;
				float diff = target - n.currentStackPos;
				if (Math.abs(diff) < 0.005f) {
					n.currentStackPos = target;
				} else {
					n.currentStackPos += diff * stackAlpha;
				}
				invPos++;
			}
		}

		// Rebuilt after the removal pass, so the cache drops entries in the same call that removes
		// them.
		if (changed || inventoryListDirty) {
			rebuildInventoryCache();
			inventoryListDirty = false;
		}
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		// コンテナを開いていても通知タイマーは減らしておく
		for (Notification n : notifBySlot.values()) {
			// Runs every tick even with a container open. Once a timer hits zero, updateAnimations
			// starts that entry's slide-out.
			if (n.timer > 0) {
				n.timer -= 1.0f;
			}
		}
	}

	public static void triggerNotification(ItemStack pickedUp, int targetSlot) {
		// While suppressed, the pickup is dropped and never shown later.
		if (ModConfig.HIDE_PICKUP_DURING_BOSS.get() && BossBarRenderer.hasActiveBoss()) {
			return;
		}

		Notification existing = notifBySlot.get(targetSlot);
		// Same item and components in the same slot: the count is added onto the stored stack and
		// the timer restarts, but transitionProgress is kept, so a visible entry does not slide in
		// again.
		if (existing != null && ItemStack.isSameItemSameComponents(existing.stack, pickedUp)) {
			existing.stack.setCount(existing.stack.getCount() + pickedUp.getCount());
			existing.timer = 60.0f;
		} else {
			// Otherwise any entry for the slot is replaced; putting onto an existing LinkedHashMap
			// key keeps its original place in the order.
			Notification n = new Notification(pickedUp, targetSlot);
			if (targetSlot >= 9) {
				// インベントリ側の新しい通知は、既存のインベントリ通知の数の位置から出す
				int pos = 0;
				for (Notification ex : notifBySlot.values()) {
					if (ex.slot >= 9) pos++;
				}
				// Starts at the row after the current inventory entries; with two already showing,
				// it starts at row 2.
				n.currentStackPos = pos;
			}
			notifBySlot.put(targetSlot, n);
			inventoryListDirty = true;
		}
	}

	private static void rebuildInventoryCache() {
		List<Notification> inv = new ArrayList<>();
		for (Notification n : notifBySlot.values()) {
			if (n.slot >= 9) inv.add(n);
		}
		// Wrapped unmodifiable, so callers cannot change the cached list.
		cachedInventoryList = Collections.unmodifiableList(inv);
	}
}

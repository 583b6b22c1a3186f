/*
 * Animates a bar's shown value toward a target, with an optional trailing ghost value and an
 * opacity that fades while the target is full. update takes the latest game value; the first call
 * snaps all state to it. animate advances the value linearly at fillSpeed per second. The tail
 * holds for a delay and then falls at tailSpeed. Opacity fades out after FADE_DELAY while the
 * target equals 1 and fades back in otherwise. keepVisible and reset override the fade and the
 * motion from outside.
 */
package wellebex.ambient_hud.client.hud;

import net.minecraft.util.Mth;

/**
 * バーのアニメーション状態を管理する共通ユーティリティ。
 * ゴースト(追従)バーと表示のフェードアウトを統一的に処理します。
 */
public class BarAnimator {

	/** デフォルトのバー追従速度 */
	private static final float DEFAULT_FILL_SPEED = 2.1f;
	/** デフォルトのゴーストバー追従速度 */
	private static final float DEFAULT_TAIL_SPEED = 1.05f;
	/** ゴーストバーのディレイ秒数 */
	private static final float TAIL_DELAY = 1.0f;

	public static final int COLOR_TAIL_DEFAULT = 0xFFC6C1C0;

	/** デフォルトの透明度フェードアウト速度 */
	private static final float DEFAULT_FADE_SPEED = 1.5f;
	/** フェードアウト開始までの待機時間(秒) */
	private static final float FADE_DELAY = 0.8f;

	private final float fillSpeed;
	private final float tailSpeed;
	private final float fadeSpeed;
	private final boolean hasTail;

	private float targetValue;
	private float currentValue;
	private float tailValue;
	private float tailDelayTimer;
	private float opacity;
	private float fadeDelayTimer;
	private boolean initialized;

	public BarAnimator() {
		this(DEFAULT_FILL_SPEED, DEFAULT_TAIL_SPEED, DEFAULT_FADE_SPEED, true);
	}

	public BarAnimator(boolean hasTail) {
		this(DEFAULT_FILL_SPEED, DEFAULT_TAIL_SPEED, DEFAULT_FADE_SPEED, hasTail);
	}

	public BarAnimator(float fillSpeed, float tailSpeed, boolean hasTail) {
		this(fillSpeed, tailSpeed, DEFAULT_FADE_SPEED, hasTail);
	}

	public BarAnimator(float fillSpeed, float tailSpeed, float fadeSpeed, boolean hasTail) {
		this.fillSpeed = fillSpeed;
		this.tailSpeed = tailSpeed;
		this.fadeSpeed = fadeSpeed;
		this.hasTail = hasTail;
		this.targetValue = 0f;
		this.currentValue = 0f;
		this.tailValue = 0f;
		this.tailDelayTimer = 0f;
		this.opacity = 1f;
		this.fadeDelayTimer = FADE_DELAY;
		this.initialized = false;
	}

	/** 現在のゲーム状態の値を更新 */
	public void update(float target) {
		// The first value snaps everything, so a bar never slides up from 0 when it first appears.
		if (!initialized) {
			targetValue = target;
			currentValue = target;
			tailValue = target;
			tailDelayTimer = TAIL_DELAY;
			opacity = 1f;
			fadeDelayTimer = FADE_DELAY;
			initialized = true;
			return;
		}

		// 被弾判定: 目標値が減少したらディレイタイマーをリセット
		if (hasTail && target < targetValue) {
			tailDelayTimer = TAIL_DELAY;
		}

		// Full means within 0.001 of 1.0; values above 1 do not count as full.
		boolean wasFull = Math.abs(targetValue - 1.0f) < 0.001f;
		boolean isFull = Math.abs(target - 1.0f) < 0.001f;

		// The fade delay restarts on every update while not full, and once when the target becomes
		// full. Opacity snaps to 1 only on the full-to-not-full change; other fade-ins happen in
		// animate.
		if (isFull && !wasFull) {
			fadeDelayTimer = FADE_DELAY;
		} else if (!isFull) {
			fadeDelayTimer = FADE_DELAY;
			if (wasFull) { // 被弾などでフルでなくなった確定の瞬間のみリセット
				opacity = 1f;
			}
		}

		targetValue = target;
	}

	/** フレーム毎のアニメーション更新 */
	public void animate(float deltaTime) {
		if (!initialized)
			return;

		// Capped at 0.1 s so a long frame stall does not jump the bar.
		deltaTime = Math.min(deltaTime, 0.1f);

		// メインバー
		float diff = targetValue - currentValue;
		float fillMove = fillSpeed * deltaTime;
		// Linear motion: with fillSpeed 2.1 and dt 0.05 each step is 0.105, so empty to full takes
		// about 0.48 s. Within one step it snaps so it cannot overshoot.
		if (Math.abs(diff) <= fillMove) {
			currentValue = targetValue;
		} else {
			currentValue += Math.signum(diff) * fillMove;
		}

		// ゴーストバー
		if (hasTail) {
			// The tail only trails above the current value; once current meets or passes it, the
			// tail jumps to current and the hold restarts.
			if (tailValue > currentValue) {
				if (tailDelayTimer > 0) {
					tailDelayTimer -= deltaTime;
				}
			} else {
				tailDelayTimer = TAIL_DELAY;
				tailValue = currentValue;
			}

			if (tailDelayTimer <= 0 && tailValue > currentValue) {
				float tailDiff = currentValue - tailValue;
				float tailMove = tailSpeed * deltaTime;
				if (Math.abs(tailDiff) <= tailMove) {
					tailValue = currentValue;
				} else {
					tailValue += Math.signum(tailDiff) * tailMove;
				}
			}
		}

		// 透明度 (Fade) 処理
		boolean isFull = Math.abs(targetValue - 1.0f) < 0.001f;

		if (isFull) {
			if (fadeDelayTimer > 0) {
				fadeDelayTimer -= deltaTime;
			} else {
				// 満タンになっても0.8秒待ってから非表示(フェードアウト)に
				float fadeT = 1.0f - (float) Math.exp(-fadeSpeed * deltaTime);
				opacity = Mth.lerp(fadeT, opacity, 0f);
				if (opacity < 0.001f)
					opacity = 0f;
			}
		} else {
			// 満タンでないのに非表示ならフェードイン
			if (opacity < 1f) {
				// Fades in at twice the fade-out rate.
				float fadeT = 1.0f - (float) Math.exp(-fadeSpeed * 2.0f * deltaTime);
				opacity = Mth.lerp(fadeT, opacity, 1f);
				if (opacity > 0.999f)
					opacity = 1f;
			}
		}
	}

	/** メインバーの現在値 (0.0〜1.0+) */
	public float getCurrentValue() {
		return currentValue;
	}

	/** ゴーストバーの値 */
	public float getTailValue() {
		// Without a tail this returns the current value, so a tail drawn from it adds nothing.
		return hasTail ? tailValue : currentValue;
	}

	/**
	 * 表示の全体透明度 (0.0〜1.0)
	 * 
	 * @return 0の場合は描画不要。ModConfigでフルの時に隠す設定の場合に使用。
	 */
	public float getOpacity() {
		return opacity;
	}

	/** メインバーが目標値に収束しているか */
	public boolean isSettled() {
		return Math.abs(currentValue - targetValue) < 0.001f;
	}

	/**
	 * 不透明度を1に戻し、フェードアウト開始までの待機時間をリセットする
	 */
	public void keepVisible() {
		opacity = 1f;
		fadeDelayTimer = FADE_DELAY;
	}

	/** 外部から値を強制リセット */
	public void reset(float value) {
		targetValue = value;
		currentValue = value;
		tailValue = value;
		tailDelayTimer = TAIL_DELAY;
		opacity = 1f;
		fadeDelayTimer = FADE_DELAY;
		initialized = true;
	}
}

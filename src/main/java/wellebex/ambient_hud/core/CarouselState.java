/*
 * Plain mutable state for a twenty-slot carousel, all in public fields: per-slot weights that
 * start at 1.0, the active slot, scroll and timer values, and two visibility flags.
 */
package wellebex.ambient_hud.core;

public class CarouselState {
    public static final int SLOT_COUNT = 20;

    public final float[] slotWeights = new float[SLOT_COUNT];
    public int activeSlot = 0;
    public float visualScroll = 0f;
    public float visibilityTimer = 0f;
    public float transitionProgress = 0f;
    public boolean visible = false;
    public boolean waitingForInteraction = false;

    public CarouselState() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            slotWeights[i] = 1.0f;
        }
    }
}

/*
 * Unit tests for BarAnimator. The first update sets the current and tail values at once. After a
 * drop, the current value moves, but the tail holds for about a second before it falls. Opacity
 * starts to fall only after its delay, and keepVisible restores it and restarts that delay.
 */
package wellebex.ambient_hud.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BarAnimatorTest {
    static void run(BarAnimator animator, float seconds) {
        // Steps of 0.05 s, where the small epsilon keeps float drift from adding one more step.
        for (float t = 0; t < seconds - 1e-4f; t += 0.05f) animator.animate(0.05f);
    }

    @Test
    void firstUpdateSnaps() {
        BarAnimator animator = new BarAnimator();
        animator.update(0.3f);
        assertEquals(0.3f, animator.getCurrentValue());
        assertEquals(0.3f, animator.getTailValue());
    }

    @Test
    void tailWaitsASecondThenDrops() {
        BarAnimator animator = new BarAnimator(2.1f, 1.05f, 9f, true);
        animator.update(1f);
        animator.update(0.5f);
        run(animator, 0.9f);
        assertEquals(0.5f, animator.getCurrentValue());
        assertEquals(1f, animator.getTailValue());
        run(animator, 0.4f);
        // After 1.3 s in all, the tail has left 1 but not yet reached the current 0.5.
        assertTrue(animator.getTailValue() < 0.9f && animator.getTailValue() > 0.5f);
    }

    @Test
    void fadesOnlyAfterTheFullDelayAndKeepVisibleRestoresIt() {
        BarAnimator animator = new BarAnimator();
        animator.update(1f);
        run(animator, 0.75f);
        assertEquals(1f, animator.getOpacity());
        run(animator, 0.2f);
        // So the fade delay lies between 0.75 and 0.95 s.
        assertTrue(animator.getOpacity() < 1f);
        animator.keepVisible();
        assertEquals(1f, animator.getOpacity());
        run(animator, 0.75f);
        assertEquals(1f, animator.getOpacity());
    }
}

/*
 * Renders bars into a recording GuiGraphics and checks the fill and shadow rectangles: where each
 * fill mode puts its fill, that a 0xFFFFFFFF layer draws no fill, and that the shadow reaches as
 * far as the widest layer.
 */
package wellebex.ambient_hud.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wellebex.ambient_hud.Host;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.resources.ResourceLocation;

class BarRendererTest {
    static final ResourceLocation TRACK = ResourceLocation.fromNamespaceAndPath("ambient_hud", "textures/hud/bar_track.png");
    static final ResourceLocation SHADOW = ResourceLocation.fromNamespaceAndPath("ambient_hud", "textures/hud/bar_shadow.png");

    @BeforeAll
    static void boot() throws Exception {
        Host.boot(); // for the GL context the draws are recorded in
    }

    /**
     * Draws at 0,0 on a fresh 640 by 360 GuiGraphics; the draws come back in order, already passed
     * through the pose transform.
     */
    static List<Draw> render(BarRenderer.Params params) {
        GuiGraphics gui = new GuiGraphics(640, 360);
        params.render(gui, 0, 0);
        return gui.draws;
    }

    /**
     * The first fill of exactly this ARGB colour; orElseThrow fails the test when there is none.
     */
    static Draw fill(List<Draw> draws, int color) {
        return draws.stream().filter(d -> d.kind().equals("fill") && d.color() == color).findFirst().orElseThrow();
    }

    @Test
    void eachFillModeStartsAtItsEdgeAndTwoSidedKeepsAnEvenLeftover() {
        // Two-sided: half of the 126 px interior would be 63, but the fill is 62 so the 64 px left
        // over splits 32 on either side.
        Draw twoSided = fill(render(BarRenderer.params(TRACK, SHADOW).fill(0.5f, 0xFF000001)), 0xFF000001);
        assertEquals(23 + 32, twoSided.x());
        assertEquals(62, twoSided.w());
        Draw left = fill(render(BarRenderer.params(TRACK, SHADOW).fill(0.5f, 0xFF000001)
                .fillMode(BarRenderer.FillMode.LEFT_TO_RIGHT)), 0xFF000001);
        assertEquals(23, left.x());
        assertEquals(63, left.w());
        Draw right = fill(render(BarRenderer.params(TRACK, SHADOW).fill(0.5f, 0xFF000001)
                .fillMode(BarRenderer.FillMode.RIGHT_TO_LEFT)), 0xFF000001);
        // Right to left ends at 23 + 126, so a 63 px fill starts at 23 + 63.
        assertEquals(23 + 63, right.x());
    }

    @Test
    void whiteDisablesALayerAndTheShadowSpansTheWidest() {
        List<Draw> draws = render(BarRenderer.params(TRACK, SHADOW).fill(0.2f, 0xFF000001)
                .overlay(0.5f, 0xFFFFFFFF).absorption(0.6f, 0xFF000002).fillMode(BarRenderer.FillMode.LEFT_TO_RIGHT));
        assertEquals(2, draws.stream().filter(d -> d.kind().equals("fill")).count());
        // The first shadow piece starts at the left edge; the third ends where absorption, the
        // widest layer, ends: 75.6 px, drawn as 75.
        List<Draw> shadow = draws.stream().filter(d -> d.what().equals(SHADOW.toString())).toList();
        assertEquals(23, shadow.get(0).x());
        assertEquals(23 + 75, shadow.get(2).x() + shadow.get(2).w()); // 126 * 0.6
    }
}

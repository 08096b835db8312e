/*
 * Robolectric test of BoxBRtheme.getCydaRex_Themes: it stores theme values in the default
 * SharedPreferences through the same context the app reads, then checks which home layout comes
 * back. Stored values pass through StringDecoder.decode, which returns them unchanged. All the
 * checks run in one test, so their order decides which preference value each one sees.
 */
package bx;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.cydarex.ibo37protm.R;
import com.cydarex.ibo37protm.utils.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoxBRthemeTest {

    // The theme names and their layouts, in BoxBRtheme's order.
    private static final String[] THEMES = {"ScKit-8066f38991b24fe82233440ed8e4fcd8", "ScKit-2ced53cc3eadcb1686c467a27f284dfa",
            "ScKit-4abc4b4836b2e6523bf39cb7929607a4", "ScKit-1c215be33a91d99bf24574476bfe1146", "ScKit-d653f0b744f99df86e278396b68f83d3",
            "ScKit-f7e5330b1bf4cb903d9a289884325b59", "ScKit-8efa83a2d202c2717a51de4c0d2c7738", "ScKit-a02be1d5bb29fc5b5b276fd46b8986a9",
            "ScKit-9b2c9ea0e940daf132ddce86746eba92", "ScKit-2cce8e12b859450085afea7bae13f68a", "ScKit-228f1ea25ede1afd92536fed04961aaa"};
    /**
     * Index i holds the layout expected for THEMES[i].
     */
    private static final List<Integer> LAYOUTS = asList(R.layout.activity_home_theme1, R.layout.activity_home_theme2, R.layout.activity_home_theme3,
            R.layout.activity_home_theme4, R.layout.activity_home_theme5, R.layout.activity_home_theme6, R.layout.activity_home_theme7,
            R.layout.activity_home_theme8, R.layout.activity_home_theme9, R.layout.activity_home_theme10, R.layout.activity_home_theme11);

    private static String hidden(String text) {
        return StringDecoder.decode(text, "ScKit-b751074c5204febc");
    }

    /**
     * commit() writes synchronously, so the next call reads the new value.
     */
    private static void choose(String theme) {
        PreferenceManager.getDefaultSharedPreferences(BoxBRtheme.context).edit()
                .putString(hidden("ScKit-8d2cd8c804039b8443f12efb11096666"), theme).commit();
    }

    @Test
    public void theStoredThemePicksItsHomeLayout() {
        // Runs first, while no theme is stored, and expects the default home layout.
        assertEquals(R.layout.activity_home, BoxBRtheme.getCydaRex_Themes());
        for (int i = 0; i < THEMES.length; i++) {
            choose(hidden(THEMES[i]));
            // THEMES[i] is the failure message, naming the theme that mapped to the wrong layout.
            assertEquals(THEMES[i], (int) LAYOUTS.get(i), BoxBRtheme.getCydaRex_Themes());
        }

        choose(hidden("ScKit-d2c1acb0cc76023fc2c7774009f51247"));
        // This stored value may give any of the home layouts, so 60 calls only check that each
        // result stays within that set.
        for (int draw = 0; draw < 60; draw++) {
            int layout = BoxBRtheme.getCydaRex_Themes();
            assertTrue(String.valueOf(layout), layout == R.layout.activity_home || LAYOUTS.contains(layout));
        }

        choose("unknown");
        // A value that matches no theme is expected to give 0 rather than a layout.
        assertEquals(0, BoxBRtheme.getCydaRex_Themes());
    }
}

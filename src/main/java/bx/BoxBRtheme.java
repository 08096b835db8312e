/*
 * Maps a theme name saved in preferences to one of twelve home layout resource IDs. A static
 * initializer fills getAuto with those layouts. getCydaRex_Themes reads the saved name through
 * Prefs, keeps it in getTheme, and tests it against a chain of decoded names; one of those names
 * picks a random entry from getAuto. A second static initializer runs checkPkg while the class
 * loads.
 */
package bx;

import android.content.Context;

import com.cydarex.ibo37protm.R;
import com.cydarex.ibo37protm.utils.StringDecoder;

import java.util.Random;

public class BoxBRtheme {

    public static Context context;
    /**
     * Holds the value from the latest getCydaRex_Themes read; if Prefs.getString throws, the
     * assignment never happens and the previous value stays.
     */
    public static String getTheme;
    /**
     * Indices 0 to 11 hold activity_home and then theme1 to theme11, set once when the class
     * loads.
     */
    public static int[] getAuto;

    static {
        // Candidates for the random theme: the twelve home layouts.
        int[] themes = new int[12];
        themes[0] = R.layout.activity_home;
        themes[1] = R.layout.activity_home_theme1;
        themes[2] = R.layout.activity_home_theme2;
        themes[3] = R.layout.activity_home_theme3;
        themes[4] = R.layout.activity_home_theme4;
        themes[5] = R.layout.activity_home_theme5;
        themes[6] = R.layout.activity_home_theme6;
        themes[7] = R.layout.activity_home_theme7;
        themes[8] = R.layout.activity_home_theme8;
        themes[9] = R.layout.activity_home_theme9;
        themes[10] = R.layout.activity_home_theme10;
        themes[11] = R.layout.activity_home_theme11;
        getAuto = themes;
    }

    /**
     * Returns a layout ID. The default name yields activity_home, each of the next eleven names
     * yields its numbered theme, and one more name yields a random layout. Any other name yields
     * 0, which names no layout. An exception anywhere in the chain falls back to activity_home.
     */
    public static int getCydaRex_Themes() {
        // The same decoded value serves as the Prefs default, so a key that was never saved
        // returns it and matches the first branch.
        String defaultTheme = StringDecoder.decode("ScKit-172621df36ba89f524ef2e3346ff94f5", "ScKit-b751074c5204febc");
        try {
            // The assignment inside the test stores the read value before comparing; a null value
            // would make equals throw, and the catch below would then return activity_home.
            if ((getTheme = Prefs.getString(StringDecoder.decode("ScKit-8d2cd8c804039b8443f12efb11096666", "ScKit-b751074c5204febc"), defaultTheme)).equals(defaultTheme)) {
                return R.layout.activity_home;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-8066f38991b24fe82233440ed8e4fcd8", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme1;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-2ced53cc3eadcb1686c467a27f284dfa", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme2;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-4abc4b4836b2e6523bf39cb7929607a4", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme3;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-1c215be33a91d99bf24574476bfe1146", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme4;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-d653f0b744f99df86e278396b68f83d3", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme5;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-f7e5330b1bf4cb903d9a289884325b59", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme6;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-8efa83a2d202c2717a51de4c0d2c7738", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme7;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-a02be1d5bb29fc5b5b276fd46b8986a9", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme8;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-9b2c9ea0e940daf132ddce86746eba92", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme9;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-2cce8e12b859450085afea7bae13f68a", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme10;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-228f1ea25ede1afd92536fed04961aaa", "ScKit-b751074c5204febc"))) {
                return R.layout.activity_home_theme11;
            } else if (getTheme.equals(StringDecoder.decode("ScKit-d2c1acb0cc76023fc2c7774009f51247", "ScKit-b751074c5204febc"))) {
                // The index comes from nextInt(getAuto.length), which is 0 to 11: any of the
                // twelve layouts.
                return getAuto[new Random().nextInt(getAuto.length)];
            } else {
                return 0;
            }
        }catch (Exception e){
            return R.layout.activity_home;
        }
    }

    static {
        // Static initializers run in textual order, so getAuto is already filled when this check
        // runs.
        checkPkg();
    }

    /**
     * Looks the class up by its own name and exits the process with status 0 if the lookup throws.
     */
    public static void checkPkg() {
        try {
            // Removing every space gives bx.BoxBRtheme, this class's own fully qualified name.
            Class.forName("b x . B o x B R t h e m e ".replace(" ", ""));
        } catch (Exception e) {
            System.exit(0);
        }
    }
}

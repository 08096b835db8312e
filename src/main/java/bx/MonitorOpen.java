/*
 * Holds process-wide static state: playback button status codes, flags and counters, host strings
 * decoded when the class loads, a play-domain map and a log method that does nothing. Every field
 * is public and static, so any class can read or replace it. MonitorService, for example, writes
 * OPENCHANNEL_CHANNEL_ID before it brings the app forward. Class initialization ends with
 * checkPkg.
 */
package bx;

import com.cydarex.ibo37protm.utils.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class MonitorOpen {
    // region 播放状态
    public static final int BTN_STATUE_SUBSCRIBE = 1;
    /**
     * The four status codes are the distinct values 1 to 4, so callers can compare them directly.
     */
    public static final int BTN_STATUE_CANCEL = 2;
    public static final int BTN_STATUE_PLAYBACK = 3;
    public static final int BTN_STATUE_PLAYING = 4;
    public static int playType;
    public static boolean mFlag = false;
    public static boolean mIsRefreshCacheStatue = false;
    public static long timeDifference = 0;
    public static long DONW_PERCENT = 0;
    public static boolean mPipEnable = false;
    // endregion
    public static String http = StringDecoder.decode("ScKit-ad68dde2f2d78cabc317b80a4cf37911", "ScKit-3417025b5e5c6e4e");
    public static String REAL_IP = "";
    /**
     * Empty until MonitorService stores the channel id it received while the app was not in the
     * foreground.
     */
    public static String OPENCHANNEL_CHANNEL_ID = "";
    public static String MODEL = "";
    public static String CR_PWDKEY = StringDecoder.decode("ScKit-6b1e3891c3bdf818e6e3805b64eff25e", "ScKit-3417025b5e5c6e4e");
    public static String AI_MSG = StringDecoder.decode("ScKit-3d9062bf271913539f41dd635da234ff", "ScKit-3417025b5e5c6e4e");
    public static boolean crEnable = true;
    public static boolean showCrItem = false;
    /**
     * Starts empty, and nothing in this class adds entries.
     */
    public static Map<String, String> PLAY_DOMAIN = new HashMap<String, String>();

    public static String HOST_MAIN;
    public static String HOST_MAIN2;
    public static String HOST_MOBILE;
    public static String HOST_MOBILE2;

    static {
        // The hosts are decoded once, the first time the class is initialized.
        HOST_MAIN = StringDecoder.decode("ScKit-776bdb4d471065352a11aad9e6d99e7035eef13456eac4b1c64fea89928bc308", "ScKit-408cfb7a4a7d4252");
        HOST_MAIN2 = StringDecoder.decode("ScKit-5118381ebdab754fc16870ba9aae40302efd742be966a1a6be25ae0d76eb19de", "ScKit-408cfb7a4a7d4252");
        // Reuses HOST_MAIN instead of decoding its own value, so both fields start with the same
        // string.
        HOST_MOBILE = HOST_MAIN;
        HOST_MOBILE2 = StringDecoder.decode("ScKit-c5c2481522ad95986440f04691df95812b9d3da48acf180b1f750afe0acdb6da", "ScKit-408cfb7a4a7d4252");
    }

    // Logging is disabled; messages are discarded.
    public static void log(String text) {
    }

    static {
        checkPkg();
    }

    public static void checkPkg() {
        try {
            // Removing the spaces gives bx.MonitorOpen, this class's own name; a failed lookup
            // ends the process.
            Class.forName("b x . M o n i t o r O p e n ".replace(" ", ""));
        } catch (Exception e) {
            System.exit(0);
        }
    }
}

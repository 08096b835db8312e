package u5d9u1d62u5d9u2c9u2cfu2cb.u674u2bbu1427u640u2ceu2cb.u2cbu5d9u2c9u1d54u2bfu2d1.u2071u2cau2cau1d4eu640u2bb.u674uff9eu1d35u2c9u1d54u2be.u2cfufe73u2bbu2bdu2cau2cb;

/**
 * The app's hidden strings ("ScKit-..." with their key). They stay hidden: decode hands the text
 * back as it is, so every caller gets the same hidden text for the same call.
 */
public class StringDecoder {

    public static String decode(String text, String key) {
        return text;
    }
}

package u5d9u1d62u5d9u2c9u2cfu2cb.u674u2bbu1427u640u2ceu2cb.u2cbu5d9u2c9u1d54u2bfu2d1.u2071u2cau2cau1d4eu640u2bb.u674uff9eu1d35u2c9u1d54u2be.u2cfufe73u2bbu2bdu2cau2cb;

/**
 * The same helper as StringDecoder, under the name that the bx classes call.
 */
public class u1d4eu5d9u2ceu2bbuff9eu2cb {

    public static String ᵢᵔʻⁱיﹶᐧʻﹶᵢᵔיٴˑˏˆᵢᵔﹶ(String text, String key) {
        return StringDecoder.decode(text, key);
    }
}

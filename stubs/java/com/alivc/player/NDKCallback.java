/* Stand-in for the Aliyun player (com.alivc.player, not served): the decoder in use. */
package com.alivc.player;

public class NDKCallback {

    /**
     * The decoder type: 0 is the hardware decoder, anything else software (as LivingFragment reads it).
     * Nothing is decoded here, and no hardware decoder is used, so this is never 0.
     */
    public static int getDecoderType() {
        return 1;
    }
}

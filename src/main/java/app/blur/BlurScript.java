/*
 * Wraps a RenderScript script that is the stack blur for type 1 or the box blur for any other
 * type, loaded from bitcode arrays trimmed to fixed lengths for the 32- and 64-bit variants. Every
 * apply method first checks that the input allocation uses U8_4 elements. It then launches kernel
 * slot 1 for stack blur or slot 2 for box blur over the input, with no output allocation.
 */
package app.blur;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

import collection.CollectionUtils2;

import bidding.BiddingRegistry;

public final class BlurScript extends ScriptC {

    public final Element u8Element;

    /**
     * The same type test picks the script name and both bitcode arrays, so the three always belong
     * to one script.
     */
    public BlurScript(RenderScript rs, int type) {
        super(rs,
                type == 1 ? "stackblur" : "boxblur",
                type == 1 ?
                        copyBytes(BiddingRegistry.stackBlurBitcode32(), 2980) : copyBytes(CollectionUtils2.boxBlurBitcode32(), 2816),
                type == 1 ?
                        copyBytes(BiddingRegistry.stackBlurBitcode64(), 3192) : copyBytes(CollectionUtils2.boxBlurBitcode64(), 3032)
        );

        android.renderscript.Element.ALLOCATION(rs);
        android.renderscript.Element.I32(rs);
        u8Element = android.renderscript.Element.U8_4(rs);
    }

    // 辅助方法：复制字节数组的前 length 个字节
    private static byte[] copyBytes(byte[] source, int length) {
        byte[] result = new byte[length];
        System.arraycopy(source, 0, result, 0, length);
        return result;
    }

    public void applyStackBlur(Allocation ain) {
        Element verifyElement = ain.getType().getElement();
        // Any element type not compatible with U8_4 is rejected before the kernel runs.
        if (!verifyElement.isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(1, ain, null, null, null);
    }

    public void applyBoxBlur(Allocation ain) {
        Element verifyElement = ain.getType().getElement();
        if (!verifyElement.isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(2, ain, null, null, null);
    }

    /**
     * Launches the same slot as applyStackBlur.
     */
    public void applyStackBlurPass(Allocation ain) {
        Element verifyElement = ain.getType().getElement();
        if (!verifyElement.isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(1, ain, null, null, null);
    }

    /**
     * Launches the same slot as applyBoxBlur.
     */
    public void applyBoxBlurPass(Allocation ain) {
        Element verifyElement = ain.getType().getElement();
        if (!verifyElement.isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(2, ain, null, null, null);
    }
}

/*
 * JNI entry points into the library loaded at class initialization; WebRtcNsx_Create returns a
 * long handle that the other four natives take.
 */
package com.transsion.noisesuppressstream;

public class WebRtcNsUtils {

	static {
		System.loadLibrary("legacy_ns-lib");
	}

	public static native long WebRtcNsx_Create();
	public static native int WebRtcNsx_Free(long nsxInst);
	public static native int WebRtcNsx_Init(long nsxInst, int fs);
	public static native int nsxSetPolicy(long nsxInst, int mode);
	public static native int WebRtcNsx_Process(long nsxInst,short[] in,int nrOfBands,short[] out);
}

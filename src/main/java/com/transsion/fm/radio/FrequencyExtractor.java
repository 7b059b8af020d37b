/*
 * Gives a LiveStreamInfo's frequency as an int; any other object makes the cast throw.
 */
package com.transsion.fm.radio;

import com.transsion.fm.radio.bean.LiveStreamInfo;

import java.util.function.ToIntFunction;

public final class FrequencyExtractor implements ToIntFunction {

   @Override
   public final int applyAsInt(Object info) {
      return ((LiveStreamInfo)info).getFrequency();
   }
}

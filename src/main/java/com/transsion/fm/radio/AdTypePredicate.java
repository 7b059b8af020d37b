/*
 * Accepts a LiveStreamInfo whose type is 2; any other object makes the cast throw.
 */
package com.transsion.fm.radio;

import com.transsion.fm.radio.bean.LiveStreamInfo;

import java.util.function.Predicate;

public final class AdTypePredicate implements Predicate {

   @Override
   public final boolean test(Object info) {
      return ((LiveStreamInfo)info).getType() == 2;
   }
}

/*
 * Guards a one-time SDK start-up: the first config passed in is kept in a static field, and an
 * initialisation task is started on the IO dispatcher as a suspending call.
 */
package com.transsion.ad;

import coroutines.context.Continuation2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.Dispatchers;

import logging.AppLogger;

import unit.UnitValue;

public abstract class AdSdkInitializer {
   public static AdConfig adConfig;

   // Stores the config and starts the SDK initialisation; a repeated call only logs.
   public static Object initAd2(AdConfig config, Continuation2 completion) {
      if (adConfig != null) {
         String message = AdSdkInitializer.class.getSimpleName() + " --> initAd() --> 广告SDK，已经初始化";
         AppLogger.log(AppLogger.logger, message, 6, 4);
         return UnitValue.INSTANCE;
      } else {
         // Set before the task starts, so a call arriving while start-up still runs is treated as
         // already done.
         adConfig = config;
         Object result = CoroutineCalls.K(Dispatchers.getIO(), new MBAd$initAd$2(config, (Continuation2)null), completion);
         // COROUTINE_SUSPENDED is passed up so the caller suspends; any other result becomes Unit.
         return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
      }
   }
}

/*
 * Wraps one FMRadioFragment in a final field and has no behaviour of its own.
 */
package com.transsion.fm.radio;

public final class FragmentHolder {
   public final FMRadioFragment fragment;

   public FragmentHolder(FMRadioFragment fragment) {
      this.fragment = fragment;
   }
}

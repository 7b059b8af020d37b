package com.google.android.material.slider

/** A range slider's value change under its short name: a gets the slider, whose values it reads. */
interface a_2 : RangeSlider.OnChangeListener {
    fun a(slider: g_2)

    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) = a(slider)
}

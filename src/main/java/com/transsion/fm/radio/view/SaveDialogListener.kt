package com.transsion.fm.radio.view

/**
 * Marks the screen a SaveDialog (the "save recording" prompt) is opened from; the dialog keeps it
 * as its owner. It declares no calls: the fragment that implements it overrides nothing for it.
 */
interface SaveDialogListener

package qx

import app.rx2.ClickCallback

/** A click action under its short name; it is a [ClickCallback], so a LinkClickSpan can run it. */
interface LinkClickAction : ClickCallback

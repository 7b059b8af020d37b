package app.dispatch5

/** The "next" button of a verification step was tapped. */
interface NextStepListener {
    fun onNextClick()
}

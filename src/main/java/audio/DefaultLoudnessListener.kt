package audio

import android.os.Bundle

/**
 * The loudness listener a codec loudness controller gets when the player names none: the
 * loudness parameters the system proposes for a codec are applied as they are.
 */
object DefaultLoudnessListener {

    fun onLoudnessParameterUpdate(parameters: Bundle): Bundle = parameters
}

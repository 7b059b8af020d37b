package blurcore;

/**
 * A blur algorithm that a blur task runs. Each kind of input has its own processor type (the
 * bitmap one is blurprocessor.BitmapBlurProcessor); tasks cast to the type their input needs.
 */
public interface BlurProcessor {
}

package y3;

/** A media period that loads ahead of playback and asks to go on loading. */
public interface LoadingPeriod {
}

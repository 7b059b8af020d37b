package cue;

/** Hands out the value it stands for (a held or newly built object) each time it is asked. */
public interface CueStore {
    Object get();
}

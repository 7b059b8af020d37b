package db;

/**
 * Hears changes to one format of a track group of the media being played: its selection, its
 * role flags and the format itself, each addressed by group, track and format index.
 */
public interface TrackListener {
    void onTrackSelectionChanged(int groupIndex, int trackIndex, int formatIndex, boolean selected);

    void onTrackFlagsChanged(int groupIndex, int trackIndex, int formatIndex, int flags);

    void onTrackFormatChanged(int groupIndex, int trackIndex, int formatIndex);
}

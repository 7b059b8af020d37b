package model

/** The episode list item, under the name the episode dialog callbacks use. */
typealias EpisodeItem = episode.EpisodeItem

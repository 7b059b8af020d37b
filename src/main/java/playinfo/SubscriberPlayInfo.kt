package playinfo

/** Why a non-subscriber may or may not play an item (passed along with the player's answer). */
class SubscriberPlayInfo

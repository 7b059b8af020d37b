package rollouts

/** The rollouts the remote config has active (RolloutEntryBuilder entries). */
class ActiveRollouts(val rollouts: Set<*>)

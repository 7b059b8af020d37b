package controls

import app.item.check.ItemCheck

/**
 * The policy that gates the player's control buttons (ApiRequests.statePolicy): the item checks of
 * [ItemCheck] under the name the controls use. isSelected decides previous, isVisible next, isEmpty
 * the favourite toggle, matches pausing a download, isLocked starting one; without a policy every
 * action is allowed.
 */
interface StatePolicy : ItemCheck

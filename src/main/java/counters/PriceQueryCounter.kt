package counters

/** Kind of the media helper's volatile price-query counter slot (declared, not yet filled by any caller). */
class PriceQueryCounter

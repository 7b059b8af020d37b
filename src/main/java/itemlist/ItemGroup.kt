package itemlist

/** The group of items an ItemAppender is writing out (its appenders read no member of it). */
interface ItemGroup

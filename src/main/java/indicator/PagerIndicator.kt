package indicator

/** The line under a pager's tab titles: the navigator's own indicator type. */
typealias PagerIndicator = net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

package position

/** Where one tab title sits (its view's bounds and its text's bounds): the navigator's own type. */
typealias PositionData = net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

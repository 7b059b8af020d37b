package com.cloud.hisavana.sdk

/** The ad library's fixed write statements under the name its row helpers use (kind 5 clears attr_click_room). */
typealias RoomStatement = AdRoomDeleteStatement

package com.transsion.fm.me.debug

import com.transsion.ad.db.mcc.LocalMcc

/** One country row of the lab's MCC list: the country's MCC record and whether it is the picked one. */
class NationalInformationEntity(
    val localMcc: LocalMcc,
    var isChecked: Boolean = false,
)

package com.transsion.fm.ugc.publish.profile

/** The profile screen and its sound tab name the profile view model by its screen's name. */
typealias UGCProfileViewModel = ProfileViewModel

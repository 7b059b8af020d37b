package com.transsion.fm.home.listennow

/** The listen-now dialog's state is the view model's ListenNowUiState (the same object under the name its collectors use). */
typealias ListenNowState = ListenNowUiState

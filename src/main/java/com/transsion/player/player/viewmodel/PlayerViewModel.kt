package com.transsion.player.player.viewmodel

import androidx.lifecycle.ViewModel

/** The audio player page's own view model (its shared state lives in GlobalViewModelHolder). */
class PlayerViewModel : ViewModel()

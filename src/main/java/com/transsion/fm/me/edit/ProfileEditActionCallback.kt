package com.transsion.fm.me.edit

/**
 * The profile editor's LiveData callback: the observer (CallbackObserver, kind 8) hands it each
 * edit action result the profile screen observes.
 */
interface ProfileEditActionCallback : (Any?) -> Unit

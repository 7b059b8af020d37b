/*
 * Posts null to avatarState on any radio-list refresh failure and ignores the throwable.
 */
package com.transsion.fm.home.operate

/**
 * 刷新电台列表错误处理Action
 */
internal class RefreshRadioListErrorHandler(
    private val viewModel: OperateViewModel
) {
    suspend operator fun invoke(throwable: Throwable) {
        viewModel.avatarState.postValue(null)
    }
}

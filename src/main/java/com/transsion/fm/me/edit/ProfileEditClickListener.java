/*
 * Handles clicks on the profile edit screen, and the int given at construction picks the branch in
 * onClick: 0 saves the profile, 1 goes to the activity's back-pressed dispatcher, and any other
 * value opens the image picker. The save branch copies the host fragment's avatarUrl, userInfo,
 * draftTag and binding texts into a new RequstUserEntity, then passes it to the fragment's
 * ProfileEditViewModel through BaseViewModelExt.launch. The picker branch starts
 * SelectImageActivity through the fragment's photoLauncher, so that launcher must be set before
 * this branch has any effect.
 */
package com.transsion.fm.me.edit;

import android.content.Intent;
import android.view.View;

import app.analytics4.AnalyticsReporter;
import com.transsion.base.BaseViewModelExt;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.base.deps.selector.image.SelectImageActivity;
import com.transsion.fm.me.data.RequstUserEntity;

import app.me.binding.FragmentProfileEditCenterlayoutBinding;

import kotlin.Pair;

import launcher.IntentLauncher;

public final class ProfileEditClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's life; 0 is save, 1 is back, and every other value is the picker.
     */
    public final int action;
    public final ProfileEditCenterFragment fragment;

    public ProfileEditClickListener(ProfileEditCenterFragment profileEditCenterFragment, int action) {
        this.action = action;
        this.fragment = profileEditCenterFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileEditCenterFragment profileEditCenterFragment = this.fragment;
        switch (this.action) {
            case 0:
                {
                    profileEditCenterFragment.showLoading();
                    ProfileEditViewModel profileEditViewModel = (ProfileEditViewModel) profileEditCenterFragment.viewModel;
                    // With no view model, no request is built, but the click is still reported
                    // below.
                    if (profileEditViewModel != null) {
                        RequstUserEntity requstUserEntity = new RequstUserEntity();
                        String avatarUrl = profileEditCenterFragment.avatarUrl;
                        // A newly picked avatar path takes priority. Otherwise the current avatar
                        // from userInfo is sent, or null when userInfo is also null.
                        if (avatarUrl != null) {
                            requstUserEntity.setNewAvatarPath(avatarUrl);
                        } else {
                            UserInfo userInfo = profileEditCenterFragment.userInfo;
                            requstUserEntity.setAvatar(userInfo != null ? userInfo.getAvatar() : null);
                        }
                        requstUserEntity.setTempBucket(profileEditCenterFragment.draftTag);
                        UserInfo userInfo2 = profileEditCenterFragment.userInfo;
                        requstUserEntity.setUserId(userInfo2 != null ? userInfo2.getUserId() : null);
                        FragmentProfileEditCenterlayoutBinding fragmentProfileEditCenterlayoutBinding = (FragmentProfileEditCenterlayoutBinding) profileEditCenterFragment.binding;
                        // String.valueOf never yields null here. With no binding, the nickname
                        // becomes the text "null". The same holds for the profile text below.
                        requstUserEntity.setNickname(String.valueOf(fragmentProfileEditCenterlayoutBinding != null ? fragmentProfileEditCenterlayoutBinding.userNicknameEdit.getText() : null));
                        FragmentProfileEditCenterlayoutBinding fragmentProfileEditCenterlayoutBinding2 = (FragmentProfileEditCenterlayoutBinding) profileEditCenterFragment.binding;
                        requstUserEntity.setProfile(String.valueOf(fragmentProfileEditCenterlayoutBinding2 != null ? fragmentProfileEditCenterlayoutBinding2.userProfileEdit.getText() : null));
                        // The first object passed to launch is built with the filled entity and
                        // the view model. The second is built with only the view model.
                        BaseViewModelExt.launch(profileEditViewModel, new ProfileEditViewModel$editProfile$1(requstUserEntity, profileEditViewModel, null), new ProfileEditViewModel$editProfile$2(profileEditViewModel, null));
                    }
                    String lastPageName = AnalyticsReporter.lastPageName;
                    // Runs on every save click, whether or not a request was sent. It reports the
                    // page path with a one-pair map of module_name to "save".
                    AnalyticsReporter.reportClick("/me/user_page", kotlin.collections.MapHelpers.B(new Pair<>("module_name", "save")));
                    return;
                }
            case 1:
                profileEditCenterFragment.requireActivity().getOnBackPressedDispatcher().d();
                return;
            // Reached for any action other than 0 and 1.
            default:
                {
                    Intent intent = new Intent(profileEditCenterFragment.getContext(), SelectImageActivity.class);
                    intent.putExtra("key_type", 1);
                    IntentLauncher photoLauncher = profileEditCenterFragment.photoLauncher;
                    // With no launcher, the intent is built but never started, so the click has no
                    // effect.
                    if (photoLauncher != null) {
                        photoLauncher.launch(intent);
                    }
                    return;
                }
        }
    }
}

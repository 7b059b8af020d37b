/*
 * Receives the profile reply requested by fetchProfile and saves a non-null AccountRes through
 * AccountHolder.CryptoKeyProvider. On finish it calls fetchProfile again with the stored context.
 */
package app.account;

import android.content.Context;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.model.data.AccountRes;

import ads.util.AccountHolder;

public final class GetProfileCallback extends BaseNetCallback {
  public final AccountAuthManager accountManager;
  public final Context context2;

  @Override
  public final void onFinish() {
    this.accountManager.fetchProfile(this.context2);
  }

  @Override
  public final void onResult(Object result, String responseBody) {
    AccountRes accountRes = (AccountRes) result;
    if (accountRes != null) {
      AccountHolder.CryptoKeyProvider.saveAccount(this.context2, accountRes);
    }
  }

  /**
   * The stored context2 field is the constructor's context3; the context2 parameter goes only to
   * the base class.
   */
  public GetProfileCallback(AccountAuthManager accountManager, Context context2, Context context3) {
    super(context2, AccountRes.class, null);
    this.accountManager = accountManager;
    this.context2 = context3;
  }
}

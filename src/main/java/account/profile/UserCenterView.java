package account.profile;

import com.transsion.xuanniao.account.model.data.AccountRes;

/** The user centre (UserCenterActivity) as its presenter sees it: it shows the account it is given. */
public interface UserCenterView {
    void showUserInfo(AccountRes data, String reserved);
}

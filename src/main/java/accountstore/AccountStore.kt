package accountstore

import ads.util.AccountHolder
import app.network.AccountManager

/** The account library's one store of the signed-in account (the one AccountHolder keeps). */
object AccountStore {
    @JvmStatic
    val instance: AccountManager
        get() = AccountHolder.accountManager
}

package app.upgrade

/** One upgrade check request and how far it got: 0 not sent, 1 running, 2 answered, 3 failed. */
class UpgradeRequest {
    @Volatile
    var state: Int = 0
}

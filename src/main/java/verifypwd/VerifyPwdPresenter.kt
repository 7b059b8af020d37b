package verifypwd

/** The password-check presenter under the name its countdown callbacks read it by. */
typealias VerifyPwdPresenter = presenter.VerifyEmailPresenter

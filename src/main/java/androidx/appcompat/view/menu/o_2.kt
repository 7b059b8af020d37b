package androidx.appcompat.view.menu

/** The short name under which the action-mode callbacks take the mode's menu: appcompat's MenuBuilder. */
typealias o_2 = MenuBuilder

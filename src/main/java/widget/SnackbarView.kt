package widget

import com.google.android.material.snackbar.Snackbar

/** A shown snackbar, kept by the page that showed it. */
class SnackbarView(val snackbar: Snackbar)

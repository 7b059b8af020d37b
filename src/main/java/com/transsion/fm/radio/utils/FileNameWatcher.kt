/*
 * Checks a file name as it is typed into a prompt dialog, and keeps the dialog's positive button
 * and error line in step with that check. onTextChanged looks only at length and emptiness.
 * afterTextChanged then checks the trimmed name for listed special characters, emptiness,
 * characters FmUtils rejects, and a clash with another file next to path. It writes the resulting
 * message into ref and shows it through the wrapper. Both callbacks cast parcelable.c to
 * PromptDialog, and afterTextChanged also casts parcelable.b to FragmentActivity, so the dialog
 * must be in place before typing starts.
 */
package com.transsion.fm.radio.utils

import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.model.KindAction
import com.transsion.fm.radio.R
import com.transsion.widgetslib.dialog.AlertDialogWrapper
import com.transsion.widgetslib.dialog.PromptDialog
import java.io.File
import java.util.TreeSet
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref.ObjectRef
import com.transsion.widgetslib.R as WidgetsR

/**
 * ref carries the current error message out of the watcher. path is the file being renamed: it
 * gives the folder to search and is the one file skipped in the duplicate check.
 */
class FileNameWatcher(
    private val parcelable: KindAction,
    private val taggedHolder: AlertDialogWrapper,
    private val editText: EditText,
    private val ref: ObjectRef<String>,
    private val path: String?
) : TextWatcher {

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Returns early while the dialog is not there, so neither the error line nor the button is
        // touched.
        val dialog = (parcelable.c as PromptDialog?) ?: return

        // At 50 characters or more, the error view is looked up in the wrapper's root and stored
        // back into it. It then gets the overstep message, and the underline switches to its error
        // look; the id passed is a resource id, so the flag is true.
        if (charSequence.length >= 50) {
            val errorText = R.string.input_length_overstep
            val errorView = taggedHolder.rootView.findViewById<View>(WidgetsR.id.error_text) as TextView
            taggedHolder.errorTextView = errorView
            errorView.text = taggedHolder.context.resources.getString(errorText)
            taggedHolder.materialEditText?.updateUnderlineView(errorText != 0)
            dialog.getButton(
                DialogInterface.BUTTON_POSITIVE
            ).isEnabled = false
        } else {
            // Below the limit, an empty message clears any earlier error.
            taggedHolder.show("")
        }
        // Runs after both branches, so the button ends up enabled for any non-empty text.
        // afterTextChanged runs next and sets it again from its own checks.
        val enabled = charSequence.isNotEmpty()
        dialog.getButton(
            DialogInterface.BUTTON_POSITIVE
        ).isEnabled = enabled
    }

    override fun afterTextChanged(w: Editable) {
        // originalName keeps surrounding spaces and is used for the duplicate and length checks.
        // newName is trimmed and is used for the character and empty checks.
        val originalName = editText.text.toString()
        val newName = editText.editableText.toString().trim()

        // Collect the distinct special characters in sorted order
        val set = TreeSet<String>()
        set.clear()
        // The class matches slash, backslash, dot, angle brackets, colon, star, question mark,
        // comma, pipe, hash, exclamation mark, double quote, newline and tab. Each distinct match
        // goes into the sorted set once, so "a/b/c." gives "./".
        val matcher = Pattern.compile("[/\\\\\\\\.<>:*?,|.#!\\\"\\n\\t]").matcher(newName)
        val charBuffer = StringBuffer()
        while (matcher.find()) {
            set.add(matcher.group())
        }
        for (str in set) {
            charBuffer.append(str)
        }
        // Empty when no listed character occurs; otherwise it is the text filled into the
        // special_char_exist message.
        val invalidChars = charBuffer.toString()

        // Keeps only the characters FmUtils.isValidChar accepts, and is used only for the message
        // in the last branch below.
        val fileNameReal: String = if (FmUtils.containsInvalidChar(newName)) {
            Log.e("jj", "字符串中含有emoji表情")
            val sb = StringBuilder()
            for (i in newName.indices) {
                val curChar = newName[i]
                if (FmUtils.isValidChar(curChar)) {
                    sb.append(curChar)
                }
            }
            sb.toString()
        } else {
            newName
        }

        // The branches are tried in order and only the first match sets ref. Listed characters win
        // over an empty name, and an empty name wins over characters FmUtils rejects; the
        // duplicate check runs only when none of these apply.
        var isDuplicateFileName = false
        if (invalidChars.isNotEmpty()) {
            ref.element = (parcelable.b as FragmentActivity).resources.getString(
                R.string.special_char_exist
            ).format(
                invalidChars
            )
        } else if (TextUtils.isEmpty(newName)) {
            ref.element =
                (parcelable.b as FragmentActivity).resources.getString(R.string.filename_empty_error)
        } else if (!FmUtils.containsInvalidChar(newName)) {
            // Another file in the same folder already has this name
            if (!TextUtils.isEmpty(path)) {
                // A clash is another file in the same folder named originalName plus that file's
                // own extension. For example, "song" matches "song.mp3", while the file at path
                // itself is skipped.
                val parentFile = File(path!!).parentFile
                if (parentFile != null && parentFile.exists()) {
                    // listFiles can return null, for example when the folder cannot be read; then
                    // no clash is found.
                    val files = parentFile.listFiles()
                    if (files != null) {
                        for (file in files) {
                            val extension = FmUtils.getFileExtension(file)
                            if (file.absolutePath != path && file.name == originalName + extension) {
                                isDuplicateFileName = true
                                break
                            }
                        }
                    }
                }
            }
            if (isDuplicateFileName) {
                ref.element =
                    (parcelable.b as FragmentActivity).resources.getString(R.string.duplicate_name)
            }
        } else {
            ref.element = (parcelable.b as FragmentActivity).resources.getString(
                R.string.special_char_exist
            ).format(
                fileNameReal
            )
        }

        val dialog = parcelable.c as PromptDialog?
        val button = dialog?.getButton(
            DialogInterface.BUTTON_POSITIVE
        )
        // The same four conditions decide the outcome: the message in ref is shown and the button
        // disabled.
        if (invalidChars.isNotEmpty()
            || TextUtils.isEmpty(newName)
            || FmUtils.containsInvalidChar(newName)
            || isDuplicateFileName
        ) {
            taggedHolder.show(ref.element)
            button?.isEnabled = false
        } else {
            // A valid name of 50 or more untrimmed characters shows the max-length note but keeps
            // the button enabled. ref ends empty either way.
            val errorText =
                if (originalName.length >= 50) {
                    (parcelable.b as FragmentActivity).resources.getString(
                        R.string.max_length_reached
                    )
                } else {
                    ""
                }
            ref.element = errorText
            taggedHolder.show(errorText)
            button?.isEnabled = true
            ref.element = ""
        }
        // The error view is made visible in every case; an empty message leaves it blank.
        taggedHolder.errorTextView.visibility = View.VISIBLE
    }
}

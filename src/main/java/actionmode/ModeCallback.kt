package actionmode

import android.view.MenuItem
import androidx.appcompat.view.menu.o_2

/** What a contextual action mode asks of its owner: build and refresh its menu, handle an item, end. */
interface ModeCallback {
    fun onCreateActionMode(mode: ModeSession?, menu: o_2?): Boolean

    fun onPrepareActionMode(mode: ModeSession?, menu: o_2?): Boolean

    fun onActionItemClicked(mode: ModeSession?, item: MenuItem?): Boolean

    fun onDestroyActionMode(mode: ModeSession?)
}

package actionmode

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/** What a contextual action mode asks of its owner: build and refresh its menu, handle an item, end. */
interface ModeCallback {
    fun onCreateActionMode(mode: ModeSession?, menu: MenuBuilder?): Boolean

    fun onPrepareActionMode(mode: ModeSession?, menu: MenuBuilder?): Boolean

    fun onActionItemClicked(mode: ModeSession?, item: MenuItem?): Boolean

    fun onDestroyActionMode(mode: ModeSession?)
}

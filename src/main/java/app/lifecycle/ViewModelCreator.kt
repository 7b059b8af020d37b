/*
 * Acts as a ViewModelProvider factory that ignores the creation extras and passes each requested
 * class to createViewModel, casting the result to the requested type.
 */
package app.lifecycle

import ads.util.AccountHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.transsion.ad.ps.distribute.createViewModel
import kotlin.reflect.KClass

object ViewModelCreator : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return createViewModel(modelClass) as T
    }

}

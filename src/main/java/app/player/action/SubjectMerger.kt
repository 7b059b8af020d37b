/*
 * Exposes facade-backed player actions as a two-argument function: variant picks the behaviour,
 * and the untyped arguments are cast to the types that behaviour expects. The merge path folds a
 * freshly resolved subject into the current page's subject and then pushes the result through the
 * facade's player, UI and state callbacks in a fixed order. This class keeps no state beyond
 * variant; everything it reads and changes lives on the facade's playback context.
 */
package app.player.action

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.facade.PlayerFacade
import com.transsion.fm.player.utils.SubjectFieldChecker.MissingField
import navigationflow.NavigationInputBuilder

// variant 0/2：判断条目是否与当前同专辑；1/3：判断专辑内是否有多个条目；其余：把补全后的 subject 合并进当前页
class SubjectMerger(
    val facade: PlayerFacade,
    val variant: Int
) : (Any?, Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any {
        // Each branch casts its arguments without checking them, so arguments of the wrong type
        // throw ClassCastException instead of falling through to another branch.
        return when (variant) {
            0 -> {
                val data = first as PageItemData
                val subject = second as PlayerSubject
                isSameAlbumAsCurrent(data, subject)
            }

            1 -> {
                val data = first as PageItemData
                val albumId = second as String
                NavigationInputBuilder.hasMultipleSubjectsInAlbum(data, albumId)
            }

            2 -> {
                val data = first as PageItemData
                val subject = second as PlayerSubject
                isSameAlbumAsCurrent(data, subject)
            }

            3 -> {
                val data = first as PageItemData
                val albumId = second as String
                NavigationInputBuilder.hasMultipleSubjectsInAlbum(data, albumId)
            }

            else -> {
                merge(first as PlayerSubject, second as Set<MissingField>)
                // The merge branch returns Unit, so callers only get a meaningful result from the
                // Boolean-returning variants.
                Unit
            }
        }
    }

    private fun isSameAlbumAsCurrent(data: PageItemData, subject: PlayerSubject): Boolean {
        val navigationInputBuilder = facade.navigationInputBuilder
        val context = navigationInputBuilder.entryContext
            ?: return false
        return navigationInputBuilder.isSameAlbum(context, data, subject)
    }

    private fun merge(
        resolvedSubject: PlayerSubject,
        fieldsToUpdate: Set<MissingField>
    ) {
        val binder = facade
        val forward = binder.playbackContext
        val currentPage = forward.pageManager.getCurrentPage()
        // Captured before any merging, because currentSubject is changed in place below; reading
        // it afterwards would already show the new program name.
        val oldProgramName = currentPage?.playerSubject?.resources?.radioList
            ?.firstOrNull()?.currentProgram
        val rawPlayCnt = resolvedSubject.playCnt ?: ""
        // A play count counts as new only if it is non-empty and differs from the page's current
        // one, e.g. "12" vs "10" is new, while "" or an equal value is not.
        val hasNewPlayCount = rawPlayCnt.isNotEmpty()
                && currentPage?.playerSubject?.playCnt != rawPlayCnt

        val currentSubject = currentPage?.playerSubject
        // With no current subject, or no missing fields listed, the resolved subject replaces the
        // page's subject as a whole instead of being merged field by field.
        val mergedSubject = if (currentSubject == null || fieldsToUpdate.isEmpty()) {
            resolvedSubject
        } else {
            val currentProgramName = currentSubject.resources?.radioList
                ?.firstOrNull()?.currentProgram
            val newProgramName = resolvedSubject.resources?.radioList
                ?.firstOrNull()?.currentProgram

            if (MissingField.COVER in fieldsToUpdate) {
                currentSubject.cover = resolvedSubject.cover
                val album = currentSubject.belongToAlbum
                val newAlbum = resolvedSubject.belongToAlbum
                // An existing album keeps its identity; it only takes the new album's cover when
                // its own cover URL is null or empty.
                if (album == null) {
                    currentSubject.belongToAlbum = newAlbum
                } else if (newAlbum != null) {
                    if (album.cover?.url.isNullOrEmpty()) {
                        album.cover = newAlbum.cover
                    }
                }
            }
            if (MissingField.TITLE in fieldsToUpdate) currentSubject.title = resolvedSubject.title
            if (MissingField.FAVORITE in fieldsToUpdate) currentSubject.favInfo = resolvedSubject.favInfo
            if (MissingField.RESOURCE in fieldsToUpdate) currentSubject.resources = resolvedSubject.resources

            // The program name is filled in even when RESOURCE is not in fieldsToUpdate, but only
            // if the current subject had none. The first radio entry is updated, or created from
            // the resolved one if missing.
            if (currentProgramName == null && newProgramName != null) {
                val currentResources = currentSubject.resources
                if (currentResources == null) {
                    currentSubject.resources = resolvedSubject.resources
                } else {
                    val currentRadio = currentResources.radioList?.firstOrNull()
                    val newRadio = resolvedSubject.resources?.radioList?.firstOrNull()
                    if (currentRadio == null && newRadio != null) {
                        currentResources.radioList = mutableListOf(newRadio)
                    } else if (currentRadio != null) {
                        currentRadio.currentProgram = newProgramName
                    }
                }
            }
            currentSubject
        }

        val newProgramName = mergedSubject.resources?.radioList
            ?.firstOrNull()?.currentProgram
        // Compared with the name captured before merging, so the title is refreshed only when a
        // program name appears for the first time.
        val isProgramNameAdded = oldProgramName == null && newProgramName != null
        currentPage?.playerSubject = mergedSubject
        val albumId = mergedSubject.belongToAlbum?.albumId ?: ""
        // An empty album id on the merged subject falls back to the page's album id, then to "".
        val finalAlbumId = albumId.ifEmpty { currentPage?.albumId.orEmpty() }

        with(binder) {
            playerActions.player.invoke(mergedSubject, mergedSubject.subjectId ?: "", finalAlbumId)
            uiActions.primary.invoke(mergedSubject)
            playbackContext.uiCoordinator.applyMissingFields(mergedSubject, fieldsToUpdate)
            if (isProgramNameAdded) playbackContext.uiCoordinator.pageViewManager?.updateTitle(mergedSubject)
            playbackContext.uiCoordinator.updateSubject(mergedSubject)

            if (hasNewPlayCount) {
                // Copied explicitly because the field-by-field merge above never touches playCnt.
                mergedSubject.playCnt = rawPlayCnt
                val pageViewManager = playbackContext.uiCoordinator.pageViewManager
                // Without a page view manager there is no toolbar to update, so the subject is
                // preloaded instead.
                if (pageViewManager == null) {
                    playbackContext.uiCoordinator.preloadSubject(mergedSubject)
                } else {
                    pageViewManager.updateToolbar(mergedSubject)
                }
            }

            // These callbacks run after the page and UI already hold mergedSubject; currentPage
            // may be null here and is passed on as it is.
            playerActions.stateUpdateHandler.invoke(currentPage, mergedSubject)
            playerActions.stateFunction.invoke(mergedSubject)
            playerActions.queueUpdateHandler.invoke(currentPage, mergedSubject)
        }
    }
}

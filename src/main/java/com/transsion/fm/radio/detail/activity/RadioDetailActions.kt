/*
 * Runs one of several activity-side actions on a RadioDetailActivity, chosen by an integer kind
 * fixed at construction. Kinds 3, 7, 8 and 9 each follow one pattern: a request flag stops a
 * repeat, a readiness field on the activity chooses between a card-adapter apply call and a
 * reload, and a reload starts the loaders of every bound page's pager adapter and then asks the
 * view model for data. Kind 10 builds the presenter and hands it further RadioDetailActions and
 * RadioDetailCallback instances as callbacks, so these objects call back into each other through
 * the same activity.
 */
package com.transsion.fm.radio.detail.activity

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.ServiceLocator
import com.transsion.fm.content.category.fragment.CategoryActionHandler
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.player.service.PlayerServiceImpl
import com.transsion.fm.radio.detail.adapter.RadioDetailTabAdapter as RadioDetailPagerAdapter
import app.support.AppLogUtils
import app.radio.detail.MediaPlaybackHelper
import app.radio.detail.RadioDetailHelper
import app.radio.detail.RadioDetailPresenter
import app.radio.report.RadioDetailReport
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.fm.radio.detail.adapter.getLoader
import com.transsion.fm.radio.detail.adapter.load

/**
 * The return type is Any? because kinds 1, 2, 4, 10 and the fallback return objects while the
 * others return Unit; the callers in kind 10 cast to the type they expect.
 */
class RadioDetailActions(val activity: RadioDetailActivity, val kind: Int) : () -> Any? {
    /**
     * with(activity) makes the activity the receiver, so names such as subject, cardAdapter and
     * finish() resolve on it.
     */
    override fun invoke(): Any? = with(activity) {
        when (kind) {
            0 -> {
                // The click is reported before the subject check, so it is counted even when no
                // dialog opens.
                RadioDetailReport.reportClick("more", null, null, null, buildContentItem(), null, null)
                val subject = this.subject
                if (subject == null) {
                    AppLogUtils.logDebugIfEnabled("RadioDetailActivity", "<openAudioDetailDialog> subject is null", false)
                } else {
                    // This changes the activity's own subject object before it is serialized, so
                    // the change stays on the subject after this call.
                    subject.subjectType = 2
                    // A missing player service is only logged and nothing is shown.
                    val location = ServiceLocator.getService(PlayerMarker::class.java)
                    if (location == null) {
                        AppLogUtils.logDebugIfEnabled("RadioDetailActivity", "<openAudioDetailDialog> PlayerService not found", false)
                    } else {
                        // The subject is passed as a JSON string together with the "radio_detail"
                        // tag.
                        val json: String = GsonUtils.toJson(subject)
                        (location as PlayerServiceImpl).showAudioDetail(json, this, "radio_detail")
                    }
                }
                Unit
            }
            1 -> {
                this.entranceSubjectId
            }
            2 -> {
                // The helper's callback builds a new kind-0 action on each call, so it takes the
                // same report-and-dialog path as kind 0.
                RadioDetailHelper(this, { RadioDetailActions(this, 0)() })
            }
            3 -> {
                // Once detailRequested is set, later calls do nothing while it stays set, so the
                // column reload below starts at most once.
                if (!this.detailRequested) {
                    val needsLoad = this.pendingRefresh
                    if (!needsLoad) {
                        // When pendingRefresh is false, no reload happens and the card adapter's
                        // applyFilter is called instead.
                        this.cardAdapter.applyFilter(true, true, false)
                    } else {
                        this.detailRequested = true
                        // holders holds every page binding registered by RadioDetailBinder; pages
                        // whose pager adapter is of another type, or has no columns holder, are
                        // skipped by the safe calls.
                        val pageBindings = cardAdapter.holders.values
                        val iterator = pageBindings.iterator()
                        while (iterator.hasNext()) {
                            val receiver = iterator.next().tabViewPager.adapter as? RadioDetailPagerAdapter
                            receiver?.columnsHolder?.getLoader()?.load()
                        }
                        this.viewModel.loadColumns(this.entranceSubjectId, true)
                    }
                }
                Unit
            }
            4 -> {
                this.buildContentItem()
            }
            5 -> {
                this.loadingHelper = null
                Unit
            }
            6 -> {
                finish()
                Unit
            }
            7 -> {
                // Kinds 7 and 9 share contentRequested and active, so whichever runs first blocks
                // the other.
                if (!this.contentRequested) {
                    val needsLoad = this.active
                    if (!needsLoad) {
                        this.cardAdapter.applyDisplay(true, true, false)
                    } else {
                        this.contentRequested = true
                        val pageBindings = cardAdapter.holders.values
                        val iterator = pageBindings.iterator()
                        while (iterator.hasNext()) {
                            val sink = iterator.next().tabViewPager.adapter as? RadioDetailPagerAdapter
                            val loader = sink?.overviewSink
                            // A page with no overview sink yet is flagged on its pager adapter,
                            // and a related section with no adapter yet is flagged on the section;
                            // either way it can load later instead of being missed.
                            if (loader == null) {
                                // Overview page not created yet: reload once it is
                                sink?.pendingRefresh = true
                            } else {
                                val relatedSection = loader.relatedSection
                                val sectionRelatedAdapter = relatedSection.relatedAdapter
                                if (sectionRelatedAdapter == null) {
                                    relatedSection.needsRefresh = true
                                } else {
                                    sectionRelatedAdapter.getLoader().load()
                                }
                            }
                        }
                        // Same call as kind 9 except that the third argument is true here and
                        // false there.
                        this.viewModel.loadRelated(this.entranceSubjectId, true, true)
                    }
                }
                Unit
            }
            8 -> {
                // Kind 8 has its own flag pair, scheduleRequested and firstLoad, and falls back to
                // applyOption.
                if (!this.scheduleRequested) {
                    val needsLoad = this.firstLoad
                    if (!needsLoad) {
                        this.cardAdapter.applyOption(true, true, false)
                    } else {
                        this.scheduleRequested = true
                        val pageBindings = cardAdapter.holders.values
                        val iterator = pageBindings.iterator()
                        while (iterator.hasNext()) {
                            val contentHolder = iterator.next().tabViewPager.adapter as? RadioDetailPagerAdapter
                            contentHolder?.highlightsHolder?.getLoader()?.load()
                        }
                        this.viewModel.loadHighlights(this.entranceSubjectId, true)
                    }
                }
                Unit
            }
            9 -> {
                if (!this.contentRequested) {
                    val needsLoad = this.active
                    if (!needsLoad) {
                        this.cardAdapter.applyState(true, true, false)
                    } else {
                        this.contentRequested = true
                        val pageBindings = cardAdapter.holders.values
                        val iterator = pageBindings.iterator()
                        while (iterator.hasNext()) {
                            val receiver = iterator.next().tabViewPager.adapter as? RadioDetailPagerAdapter
                            // Unlike kind 7, this loads the pager adapter's own relatedAdapter
                            // directly and flags nothing when it is missing.
                            val sinkValue = receiver?.relatedAdapter
                            sinkValue?.getLoader()?.load()
                        }
                        this.viewModel.loadRelated(this.entranceSubjectId, true, false)
                    }
                }
                Unit
            }
            10 -> {
                // A null sourceName becomes an empty string and a null sceneParams becomes a new
                // SceneParams, so the presenter never receives null for either.
                val value = this.sourceName ?: ""
                val sceneParams = this.sceneParams ?: SceneParams()
                // Kinds 1, 4, 5 and 6 are wrapped in lambdas that build a new action on each call;
                // kinds 7, 8, 9 and 3 are passed as function objects directly. This is safe to
                // rebuild because an action holds nothing but the activity and the kind.
                RadioDetailPresenter(this, value, sceneParams, this.helper, { RadioDetailActions(this, 1)() as String? }, { RadioDetailActions(this, 4)() as ContentItem? }, lifecycleScope, RadioDetailCallback(this, 6), { RadioDetailActions(this, 5)() }, RadioDetailCallback(this, 7), { RadioDetailActions(this, 6)() }, RadioDetailCallback(this, 8), RadioDetailActions(this, 7), RadioDetailActions(this, 8), RadioDetailActions(this, 9), RadioDetailActions(this, 3))
            }
            else -> {
                // Any kind other than 0 through 10 ends here.
                MediaPlaybackHelper(CategoryActionHandler(this, 1))
            }
        }
    }
}

package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zaldator.google.R
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.databinding.FragmentQnaChatBinding
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.debug.QnaChatDebugUtils
import com.zaldator.google.fragment.expert.ExpertProfileFragment
import com.zaldator.google.fragment.main.chatbot.components.QnaToolbar
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.qna.composeComponent.QnaBottomBarUI
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Question
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.BuildTypeHelper
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.chooseMultiplePhotoWithPermissions
import com.zaldator.google.util.uiUtil.ViewTooltip
import javax.inject.Inject

class QnaChatFragment : FragmentExtended(), ICanAttachFiles,
    UpdateCountForQuestions, ShowSummaryBottomSheet,
    IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {
    @Inject
    lateinit var qnaViewModel: QnaViewModel
    var expertProfile: ExpertProfile? = null
    private var viewToolTip: ViewTooltip.TooltipView? = null
    private var toolbar: ComposeView? = null
    private var draftMessage: String? = null
    var binding: FragmentQnaChatBinding? = null
    var qnaListAdapter: QnaRecyclerAdapter? = null
    /**
     * Only passed to the toolbar in the branch with an expert profile.
     */
    private var isShareButtonEnabled = false
    var progress: Dialog? = null

    private var questionId: String? = null
    var question: Question? = null
    private var attachedImageURI: Uri? = null
    /**
     * Shown as the bottom-bar preview; cleared together with attachedImageURI on cancel.
     */
    private var attchedImageBitmap: Bitmap? = null

    /**
     * Does nothing when no progress dialog has been set.
     */
    fun dismissProgress() {
        if (progress != null) {
            progress!!.dismiss()
        }
    }

    private fun updateQnaToolbar() {
        // Values here are read once per setContent call, so a later expertProfile or question
        // change needs another updateQnaToolbar call.
        toolbar?.setContent {
            if (expertProfile != null) {
                // Starts as "" and may become null when photoUri is null; the ?: "" below keeps
                // the toolbar argument non-null.
                var profilePicUrl: String? = ""
                if (expertProfile?.defaultPhoto != null) {
                    profilePicUrl = expertProfile?.defaultPhoto?.photoUri
                }
                val expertName = qnaListAdapter?.categoryProfile?.viewName ?: ""
                val categoryName = qnaListAdapter?.categoryProfile?.categoryName ?: ""
                val phoneCallIconBackground =
                    qnaViewModel.isPhoneButtonCallEnabled
                QnaToolbar(
                    profilePicUrl ?: "",
                    expertName,
                    categoryName,
                    backAction = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    expertNameAction = {
                        val fragment: Fragment? = ExpertProfileFragment.newInstance(
                            expertProfile!!.expertId,
                            qnaListAdapter?.categoryProfile?.categoryId
                        )
                        NavigationUtil.showFragmentOnTop(this, fragment, R.id.fragment_container)
                    },
                    phoneIconAction = {
                        viewToolTip?.close()
                        AnalyticsHandler.log("qna_phone_call_icon_tap")
                        requestPhoneCall()
                    },
                    shareIconAction = {
                        viewToolTip?.close()
                        shareContentOfQnaChat()
                    },
                    debugIconAction = {
                        progress?.let {
                            // Runs only while a progress dialog exists. getQuestionId() and
                            // question must be non-null at tap time or the !! throws.
                            QnaChatDebugUtils.initDebugDialog(
                                it, getLayoutInflater(),
                                getQuestionId()!!,
                                qnaViewModel,
                                question!!,
                                this@QnaChatFragment
                            )
                        }
                    },
                    isShareEnabled = isShareButtonEnabled,
                    phoneCallFeature = phoneCallIconBackground,
                    isEnvironmentDebug = !BuildTypeHelper.isRelease()
                )
                // An assigned expert hides the still-waiting banner; the no-expert branch below
                // shows it.
                updateStillWaitingBanner(false)
            } else {
                // QnA we haven't yet got expert profile
                var expertType: String? = resources.getString(R.string.expert)
                // Falls back to the generic R.string.expert label when the category, its
                // expertType, or that value is empty.
                if (question?.primaryCategory != null && question?.primaryCategory?.expertType != null) {
                    val expertType1 = question?.primaryCategory?.expertType
                    if (!TextUtils.isEmpty(expertType1)) {
                        expertType = expertType1
                    }
                }
                // Ensures categoryName gets a non-null string.
                expertType = expertType ?: ""

                // Without an expert profile the toolbar has no name, photo or phone actions. Share
                // here does not close the tooltip.
                QnaToolbar(
                    categoryName = expertType,
                    backAction = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    shareIconAction = {
                        shareContentOfQnaChat()
                    },
                    debugIconAction = {
                        progress?.let {
                            QnaChatDebugUtils.initDebugDialog(
                                it, getLayoutInflater(),
                                getQuestionId()!!,
                                qnaViewModel,
                                question!!,
                                this@QnaChatFragment
                            )
                        }
                    },
                    isEnvironmentDebug = !BuildTypeHelper.isRelease()
                )
                updateStillWaitingBanner(true)
            }
        }
    }

    /**
     * The bottom bar gets plain values rather than Compose state, so any change to the attached
     * image or draft only shows after this is called again.
     */
    private fun renderBottomBar() {
        binding?.postMassagesComposeView?.setContent {
            val focusRequester = FocusRequester()
            // Sending stores the typed text in draftMessage before sendMessage(). Cancelling
            // clears both the URI and the bitmap, then rebuilds the bar so the preview disappears.
            QnaBottomBarUI(
                openAttachImageAction = {
                    getMainActivity()?.let { mainActivity ->
                        chooseMultiplePhotoWithPermissions(
                            mainActivity,
                            this@QnaChatFragment
                        )
                    }
                },
                disclaimerAction = {
                    openDisclaimer()
                },
                sendMessageWithImage = { messageToSend ->
                    draftMessage = messageToSend
                    sendMessage()
                },
                cancelImageAction = {
                    attachedImageURI = null
                    attchedImageBitmap = null
                    renderBottomBar()
                },
                focusRequester = focusRequester,
                attchedImageBitmap = attchedImageBitmap,
                draftMessage = draftMessage ?: "",
                getMessageSendingFromUserInProgress()
            )
        }
    }

}

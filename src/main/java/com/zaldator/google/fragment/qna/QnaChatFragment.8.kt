package com.zaldator.google.fragment.qna

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldator.google.R
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.fragment.qna.qnaUtils.MessageState
import com.zaldator.google.fragment.qna.qnaUtils.QnaImageMapping
import com.zaldator.google.fragment.qna.qnaUtils.QnaImagesModel
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.Question
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.request.MessageRequest
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.AnalyticsHandler.DeviceEventAction
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.PdfHelper
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.SnackbarUtil
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.launch
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QnaChatFragment : FragmentExtended(),
    ICanAttachFiles,
    UpdateCountForQuestions,
    ShowSummaryBottomSheet,
    IAttachMultipleImages,
    CloseImageUploadDialog.CloseImageDialogListener {

    private var questionId: String? = null

    internal var qnaListAdapter: QnaRecyclerAdapter? = null

    internal var question: Question? = null

    internal var expertProfile: ExpertProfile? = null


    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var prefs: IPrefs

    @Inject
    lateinit var questionsManager: QuestionsManager

    private var questionSubscr: Subscription? = null

    private var prefStringForQNA: String? = null

    private var attachedImageURI: Uri? = null

    /**
     * Unique message sending guard code -
     * if we already sent or in proccess of sending previous message, ask to wait
     */
    private var messageSendingFromUserInProgress = false

    private val messagesBeingRetried = mutableSetOf<String>()

    private var attchedImageBitmap: Bitmap? = null
    private var draftMessage: String? = null

    private var accountInfo: AccountInfo? = null
    private var imageBitmap: Bitmap? = null
    private var isStartSharingChat = false

    private fun sendMessage() {
        if (!messageSendingFromUserInProgress) {
            // The guard is reset in both the success and the error callbacks. A path that skipped
            // the reset would block every later send until the fragment is recreated.
            messageSendingFromUserInProgress = true
            val request = MessageRequest(
                accountInfo?.id,
                questionId,
                draftMessage,
                arrayListOf()
            )

            val message = Message("", request)
            // The random id is how the optimistic row is found again in the adapter once the
            // request finishes, because the server id is not known yet. nextInt excludes its upper
            // bound, so ids run from 1000 to 99999.
            message.randomMessageId = Random.nextInt(1000, 100000)
            message.messageStatus = MessageState.SENDING
            qnaListAdapter?.addItem(message)

            CrashHandler.log("Upload message attachments")


            // The pending attachment is copied to a local first, so the field can be cleared and
            // the bottom bar redrawn at once while this copy is the one that gets uploaded.
            val messageUri = attachedImageURI

            attchedImageBitmap = null
            attachedImageURI = null

            renderBottomBar()


            questionSubscr = networkProvider.postMessageWithAttachments(
                activity?.contentResolver,
                messageUri, request
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    {
                        CrashHandler.log("Upload QnA message complete")
                        qnaListAdapter?.setUpdatingQuestionInProcess(true)
                        messageSendingFromUserInProgress = false
                        AnalyticsHandler.log("qna_send_message", questionId = question!!.questionId)
                        AnalyticsHandler.logDeviceEvent(
                            DeviceEventAction.questionReply,
                            questionId!!, null
                        )
                        message.messageId = it.id
                        message.posted = System.currentTimeMillis()
                        message.messageStatus = MessageState.SENT
                        qnaListAdapter?.updateItem(
                            { it.randomMessageId > 0 && it.randomMessageId == message.randomMessageId },
                            message
                        )

                        updateWidgets(question)
                        // This throws if prefStringForQNA was never set before the send completes.
                        prefs.setCustomString(prefStringForQNA!!, "")
                        // The coroutine is bound to the fragment lifecycle and is cancelled if the
                        // fragment is destroyed first.
                        lifecycleScope.launch { sendMessageAfterCompletion() }
                        LogUtil.e("I have sent the message")
                    },
                    { e ->
                        message.messageStatus = MessageState.FAILED
                        qnaListAdapter?.updateItem(
                            { it.randomMessageId > 0 && it.randomMessageId == message.randomMessageId },
                            message
                        )
                        dismissProgress()
                        messageSendingFromUserInProgress = false
                        ApiResponseError.fromException(e)
                        CrashHandler.log("Upload QnA message failed: ${e.message}")
                        SnackbarUtil.showWarning(
                            view,
                            getString(R.string.your_messaged_failed_to_deliver_try_again)
                        )
                    },
                    tag = "QnaChatFragment.sendMessage"
                )
        }
    }

    internal fun retrySendMessage(message: Message) {
        // extra protection from duplicate retries of the same message
        val messageRandomIdString = message.randomMessageId.toString()
        // Rows are keyed by the string form of their random id. The key is removed on both success
        // and failure, so the same row can be retried again after a failure.
        if (messagesBeingRetried.contains(messageRandomIdString)) {
            LogUtil.e(
                "QnaChatFragment",
                "Message ${message.randomMessageId} already being retried",
            )
            return
        }
        if (!messageSendingFromUserInProgress) {
            messageSendingFromUserInProgress = true
            messagesBeingRetried.add(messageRandomIdString)
            AnalyticsHandler.log("retry_message_tap", questionId = questionId)
            message.messageStatus = MessageState.SENDING

            // The row position is looked up once, when retry is tapped. Both callbacks notify that
            // same position rather than searching again. A result of -1 means the row is not in
            // the list, and no notify is sent.
            val adapterDataIndex = qnaListAdapter?.data?.indexOfFirst {
                it?.randomMessageId == message.randomMessageId
            } ?: -1

            if (adapterDataIndex >= 0) {
                qnaListAdapter?.notifyItemChanged(adapterDataIndex)
            }

            val request = MessageRequest(
                accountInfo?.id,
                questionId,
                message.text,
                arrayListOf()
            )

            // This uploads whatever attachment is pending in the fragment right now, not one
            // stored on the message being retried.
            val messageUri = attachedImageURI

            attchedImageBitmap = null
            attachedImageURI = null

            renderBottomBar()
            questionSubscr = networkProvider.postMessageWithAttachments(
                activity?.contentResolver,
                messageUri,
                request
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    { response ->
                        CrashHandler.log("Upload QnA message complete")
                        AnalyticsHandler.log("retry_message_send_succeed", questionId = questionId)
                        messageSendingFromUserInProgress = false
                        messagesBeingRetried.remove(messageRandomIdString)
                        message.messageId = response.id
                        message.posted = System.currentTimeMillis()
                        message.text = request.text
                        message.messageStatus = MessageState.SENT
                        if (adapterDataIndex >= 0) {
                            qnaListAdapter?.notifyItemChanged(adapterDataIndex)
                        }
                        updateWidgets(question)
                        prefs.setCustomString(prefStringForQNA!!, "")
                        // With no question id, the callback ends here. The question refresh and
                        // the reply analytics below it are both skipped.
                        val currentQuestionId = questionId ?: return@safeSubscribe
                        questionsManager.updateOrInsertQuestion(currentQuestionId)
                        AnalyticsHandler.log("qna_send_message", questionId = question!!.questionId)
                        AnalyticsHandler.logDeviceEvent(
                            DeviceEventAction.questionReply,
                            questionId!!, null
                        )
                    },
                    { e ->
                        message.messageStatus = MessageState.FAILED
                        if (adapterDataIndex >= 0) {
                            qnaListAdapter?.notifyItemChanged(adapterDataIndex)
                        }
                        messageSendingFromUserInProgress = false
                        messagesBeingRetried.remove(messageRandomIdString)
                        dismissProgress()
                        AnalyticsHandler.log("retry_message_send_fail", questionId = questionId)
                        ApiResponseError.fromException(e)
                        CrashHandler.log("Upload QnA message failed: ${e.message}")
                        SnackbarUtil.showWarning(
                            view,
                            getString(R.string.your_messaged_failed_to_deliver_try_again)
                        )
                    },
                    tag = "QnaChatFragment.retrySendMessage"
                )
        }
    }

    internal fun addTempImagesToMessage(images: List<QnaImagesModel>) {
        val request = MessageRequest(
            accountInfo?.id,
            questionId,
            getQnaImagesViewModel().generateRandomString(),
            arrayListOf()
        )

        val message = Message("", request)
        message.qnaImagesTempList = images.map { QnaImageMapping.fromQnaImagesModel(it) }
        // The range here is 1000 to 9999, narrower than the one used for text messages.
        message.randomMessageId = Random.nextInt(1000, 10000)
        getQnaImagesViewModel().updateImagesMessage(message)

    }

    internal fun sendImagesMessage(imagesList: List<Attachment>, tempMessage: Message) {
        if (!messageSendingFromUserInProgress) {
            messageSendingFromUserInProgress = true
            val request = MessageRequest(
                accountInfo?.id,
                questionId,
                getQnaImagesViewModel().generateRandomString(),
                imagesList
            )

            // This message is built only to carry the server response. Because it has its own
            // random id, the success update matches an existing row only if one already uses that
            // id.
            val message = Message("", request)
            message.randomMessageId = Random.nextInt(1000, 10000)

            CrashHandler.log("Upload message attachments")

            renderBottomBar()
            questionSubscr = networkProvider.postMessage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    {
                        CrashHandler.log("Upload QnA message complete")
                        qnaListAdapter?.setUpdatingQuestionInProcess(true)
                        messageSendingFromUserInProgress = false
                        AnalyticsHandler.log("qna_send_message", questionId = question!!.questionId)
                        AnalyticsHandler.logDeviceEvent(
                            DeviceEventAction.questionReply,
                            questionId!!, null
                        )
                        message.messageId = it.id
                        message.posted = System.currentTimeMillis()
                        qnaListAdapter?.updateItem(
                            { it.randomMessageId > 0 && it.randomMessageId == message.randomMessageId },
                            message
                        )
                        updateWidgets(question)
                        prefs.setCustomString(prefStringForQNA!!, "")
                        val currentQuestionId = questionId ?: return@safeSubscribe
                        questionsManager.updateOrInsertQuestion(currentQuestionId)
                        LogUtil.e("I have sent the message")
                    },
                    { e ->
                        qnaListAdapter?.removeItem({ it.randomMessageId > 0 && it.randomMessageId == message.randomMessageId },
                            message
                        )
                        messageSendingFromUserInProgress = false
                        dismissProgress()
                        val apiException = ApiResponseError.fromException(e)
                        CrashHandler.log("Upload QnA message failed: ${e.message}")
                        SnackbarUtil.showWarning(view, ErrorHandler.getApiErrorMessage(apiException, e))
                    },
                    tag = "QnaChatFragment.sendImagesMessage"
                )
        }
    }

    internal fun getExpertName(): String {
        var expertName = this.resources.getString(R.string.expert)
        val expert = expertProfile

        if (expert != null) {
            val primaryCategory = this.question?.primaryCategory

            // The first category profile whose id equals the question's primary category wins.
            // When there is no primary category the id compared is null. If nothing matches, the
            // generic "expert" string is kept.
            for (categoryProfile in expert.categoryProfiles) {
                if (categoryProfile.categoryId == primaryCategory?.id) {
                    expertName = categoryProfile.viewName
                    break
                }
            }
        }

        return expertName
    }

    private fun onLoadingError(e: Throwable, refreshLayout: SwipeRefreshLayout?) {
        dismissProgress()
        // Stops the pull-to-refresh spinner so a failed load does not leave it spinning.
        refreshLayout?.isRefreshing = false
        val apiError = ApiResponseError.fromException(e)
        SnackbarUtil.showWarning(view, ErrorHandler.getApiErrorMessage(apiError, e))
    }

    private fun shareQnaChat(): Uri {

        val messages: ArrayList<Message> = ArrayList()
        messages.addAll(question!!.messages)
        // The original question text is prepended as a CustomerResponse message so the PDF opens
        // with the question before the replies. This needs question to be non-null.
        val infoMessage = object : Message() {
            init {
                text = question?.text
                type = "CustomerResponse"
                html = question?.text
                attachmentsCount = question!!.attachmentsCount
                attachments = question?.attachments
            }
        }

        messages.add(0, infoMessage)
        val pdfFile = PdfHelper(context?.filesDir).fill(
            messages,
            expertProfile,
            qnaListAdapter?.categoryProfile?.categoryName
        )

        AnalyticsHandler.log("qna_share", questionId = question?.questionId)
    // The authority must match a FileProvider declared in the manifest, and the file must sit
    // under one of that provider's configured paths, or getUriForFile throws.
    return FileProvider.getUriForFile(
            requireContext(),
            "com.zaldator.google.fileprovider",
            pdfFile
        )
    }

    private fun shareQnaChatImage(): Uri {
        val imagePath = File(context?.filesDir, "images")
        // A fixed file name is used, so each share overwrites the previous image.
        val imageFile = File(imagePath, "qnaImage.jpeg")
        if (!imagePath.exists()) {
            imagePath.mkdirs()
        }
        // Write errors are only printed. A URI is still returned, and it may point to an empty or
        // partial file. If imageBitmap is null, nothing is written into the stream.
        try {
            val stream = FileOutputStream(imageFile)
            // This is JPEG at quality 85.
            imageBitmap?.compress(Bitmap.CompressFormat.JPEG, 85, stream)
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return FileProvider.getUriForFile(
            requireContext(),
            "com.zaldator.google.fileprovider",
            imageFile
        )
    }

    private fun startSharingChat(uri: Uri) {
        isStartSharingChat = true
        // FLAG_GRANT_READ_URI_PERMISSION lets the app chosen in the chooser read the content URI
        // without the file being exported.
        val shareIntent: Intent = ShareCompat.IntentBuilder.from(requireActivity())
            .setType("application/pdf").setStream(uri).createChooserIntent()
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(shareIntent)

    }
    private fun startSharingChatImage(uri: Uri) {
        val shareIntent: Intent = ShareCompat.IntentBuilder.from(requireActivity())
            .setType("image/jpeg").setStream(uri).createChooserIntent()
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(shareIntent)
    }

}

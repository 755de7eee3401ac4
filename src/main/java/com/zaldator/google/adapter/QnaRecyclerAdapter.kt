/*
 * Binds the messages of one question into a RecyclerView, choosing for each row among a video-call
 * notice, a premium-service status, a summary cell, a customer bubble or an expert reply. The
 * question, account, expert profile and category list are mutable state that updateValues
 * replaces, and onBindDataItemViewHolder reads them on every bind to decide which parts of the
 * shared item layout are visible. Customer rows render through Compose in fillView, expert rows
 * through classic views in fillExpertView, and taps go out as actions to QnaViewModel or
 * QnaImagesViewModel. isUpdatingQuestionInProcess makes the next customer bind scroll to the
 * bottom, and onDestroy stops image taps from reaching the fragment.
 */
package com.zaldator.google.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zaldator.google.R
import com.zaldator.google.adapter.baseAdapter.HFRecyclerViewAdapter
import com.zaldator.google.fragment.qna.QnaChatFragment
import com.zaldator.google.fragment.qna.QnaImageAction
import com.zaldator.google.fragment.qna.QnaImagesViewModel
import com.zaldator.google.fragment.qna.QnaViewModel
import com.zaldator.google.fragment.qna.RetryAction
import com.zaldator.google.fragment.qna.composeComponent.CopyMode
import com.zaldator.google.fragment.qna.composeComponent.CustomerAttachments
import com.zaldator.google.fragment.qna.composeComponent.CustomerMessageBubble
import com.zaldator.google.fragment.qna.composeComponent.ExpertAttachments
import com.zaldator.google.fragment.qna.composeComponent.StatusTextView
import com.zaldator.google.fragment.qna.qnaUtils.MessageState
import com.zaldator.google.fragment.qna.summary.SummaryViewAction
import com.zaldator.google.fragment.qna.summary.components.ErrorSummaryChat
import com.zaldator.google.fragment.qna.summary.components.LoadingViewItem
import com.zaldator.google.fragment.qna.summary.components.RequestSummaryCellView
import com.zaldator.google.fragment.qna.summary.components.SummaryChatView
import com.zaldator.google.fragment.qna.summary.components.copyToClipboard
import com.zaldator.google.fragment.qna.summary.components.shareSummaryWithCallback
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.question.Message
import com.zaldator.google.network.lightStreamer.ps.PremiumService
import com.zaldator.google.network.response.QuestionStatus
import com.zaldator.google.network.videocalls.VideoCallStatus
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.decodeHtmlEntities
import com.zaldator.google.util.picassoTransformation.CircleTransformation
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * The rows come from the data list inherited from HFRecyclerViewAdapter, while question holds its
 * own messages list. The fragment is used to start activities and, for image taps, is cast to
 * QnaChatFragment, so it must be that type.
 */
class QnaRecyclerAdapter(
    val context: Context,
    private val fragment: Fragment,
    private val questionStatus: QuestionStatus,
    private var accountInfo: AccountInfo,
    private var expertProfile: ExpertProfile?,
    private var questionCategories: List<Category>,
    private val viewModel: QnaViewModel,
    private val recyclerView: RecyclerView,
    private val imageViewModel: QnaImagesViewModel
) : HFRecyclerViewAdapter<Message, QnaRecyclerAdapter.QnaViewHolder>(context) {


    /**
     * Taken from questionStatus at construction and replaced by updateValues. It is dereferenced
     * with !! during binding, in addMessage and in categoryProfile, so it must be non-null before
     * any of these run.
     */
    private var question = questionStatus.question
    /**
     * Set only by onDestroy and never cleared; the image click handlers check it so that taps
     * arriving after teardown do nothing.
     */
    private var isDestroyed: Boolean = false
    /**
     * Built once in init and attached to the expert text view of every bound row, so all rows
     * share the same instance.
     */
    private val popupListener: View.OnClickListener
    /**
     * Holds the one popup currently shown, so a new tap can dismiss the previous popup before it
     * opens another. Until the first tap it is uninitialized, which is why isInitialized guards
     * the dismiss.
     */
    lateinit var popupMenu: PopupMenu
    /**
     * When true, the next fillView call posts a scroll to the last row. scrollToBottom sets it
     * back to false only after the posted scroll runs.
     */
    var isUpdatingQuestionInProcess = false

    /**
     * Picks the expert category profile used in the expert title. The order is a direct match on
     * the primary category id; then, if the parentId resolves through getCategoryById, that id
     * again followed by each sibling in the parent's subCategories; then the expert's first
     * profile. Null is returned when no expert profile is loaded or the expert has no profiles.
     * Example: the primary category is "b", its parent "a" has subs "b" and "c", and the expert
     * has a profile only for "c", so the sibling loop returns the "c" profile.
     */
    val categoryProfile: ExpertCategoryProfile?
        get() {
            if (expertProfile != null) {
                val categoryId = question!!.primaryCategory.id
                var expertCategoryProfile: ExpertCategoryProfile? = getProfileForCategoryId(categoryId)
                if (expertCategoryProfile != null)
                    return expertCategoryProfile

                // A primary category with no parentId skips the parent lookup whenever the direct
                // lookup found nothing.
                val parentCategoryId = question!!.primaryCategory.parentId
                // The parent is looked up across the whole category tree, three levels deep, so a
                // parent id found at any of those levels counts.
                val parentCategory = parentCategoryId?.let { getCategoryById(it) }
                if (parentCategory != null) {
                    expertCategoryProfile = getProfileForCategoryId(question!!.primaryCategory.id)
                    if (expertCategoryProfile != null)
                        return expertCategoryProfile

                    // Siblings are tried in list order and the first sibling with a profile wins.
                    for (category in parentCategory.subCategories) {
                        expertCategoryProfile = getProfileForCategoryId(category.id)
                        if (expertCategoryProfile != null)
                            return expertCategoryProfile
                    }
                }

                // Last resort when no category matched: the first profile in the expert's list.
                if (expertProfile!!.categoryProfiles.size > 0) {
                    return expertProfile!!.categoryProfiles[0]
                }
            }
            return null
        }


    init {

        // The clicked view is cast to TextView, so the listener may only be attached to text
        // views, as onBindDataItemViewHolder does.
        popupListener = View.OnClickListener { v ->
            if (this::popupMenu.isInitialized) {
                popupMenu.dismiss()
            }
            popupMenu = PopupMenu(context, v)
            popupMenu.inflate(R.menu.qna_popup)
            val textView = v as TextView
            // Only the copy item acts; it puts the text view's displayed text on the clipboard as
            // plain text under the label "qna message".
            popupMenu.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.copy_message) {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("qna message", textView.text)
                    clipboard.setPrimaryClip(clip)
                }
                false
            }
            popupMenu.show()
        }
    }

    /**
     * Appends to question.messages, not to the adapter's data list, and sets messagesCount to the
     * new list size, so a null message is counted as well.
     */
    fun addMessage(message: Message?) {
        question!!.messages.add(message)
        question!!.messagesCount = question!!.messages.size
    }

    /**
     * Replaces the state that later binds and categoryProfile read. Rows that are already bound
     * keep their content until they are bound again.
     */
    fun updateValues(
        questionStatus: QuestionStatus,
        info: AccountInfo,
        expertProfile: ExpertProfile?,
        questionCategories: List<Category>
    ) {
        this.question = questionStatus.question
        this.accountInfo = info
        this.expertProfile = expertProfile
        this.questionCategories = questionCategories
    }

    /**
     * After this call the image taps in both customer and expert rows are ignored.
     */
    fun onDestroy() {
        isDestroyed = true
    }

    /**
     * Fills a customer row. A message whose text matches fileAttachedRegex hides both the text and
     * the title, so only its attachments show. Any other message gets a Compose bubble built from
     * the decoded raw text, with the status defaulting to SENT. Its resend and delete actions go
     * to viewModel.retryAction.
     */
    private fun fillView(viewHolder: QnaViewHolder, msg: Message, position: Int) {
        if (!QnaChatFragment.fileAttachedRegex.matches(msg.text)) {
            viewHolder.messageYouText.visibility = View.GONE
            viewHolder.messageComposeYouText.visibility = View.VISIBLE
            viewHolder.qnaYouTitle.visibility = View.VISIBLE
            // Including the position makes each bubble's test tag distinct, for example
            // "customerMessage_3" for the fourth row.
            val myContactTag = "customerMessage_$position"
            val customerMessage = decodeHtmlEntities(msg.textRaw)

            viewHolder.messageComposeYouText.setContent {
                Column(
                    modifier = Modifier.padding(start = 48.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CustomerMessageBubble(
                        html = customerMessage,
                        modifier = Modifier.testTag(myContactTag),
                        mode = CopyMode.PlainText,
                        state = msg.messageStatus ?: MessageState.SENT,
                        onResend = {
                            viewModel.retryAction(RetryAction.RetryMessage(msg))
                        },
                        onDelete = {
                            viewModel.retryAction(RetryAction.DeleteMessage(msg))
                        }
                    )
                }
            }
        } else {
            viewHolder.messageComposeYouText.visibility = View.GONE
            viewHolder.messageYouText.visibility = View.GONE
            viewHolder.qnaYouTitle.visibility = View.GONE
        }
        // The attachment area is hidden only when there are no attachments and no temporary list.
        // Setting empty content clears the composition, so a recycled holder does not keep the
        // previous row's images.
        if (msg.attachmentsCount <= 0 && msg.qnaImagestempList == null) {
            viewHolder.messageYouImage.visibility = View.GONE
            viewHolder.messageYouImage.setContent { }
        } else {
            viewHolder.messageYouImage.visibility = View.VISIBLE
            viewHolder.messageYouImage.setContent {
                // attachments is read with !!, so it must be non-null whenever this branch is
                // taken. Temporary images are converted with toQnaImagesModel before they are
                // passed in.
                CustomerAttachments(
                    attachedImages = msg.attachments!!,
                    uploadedImages = msg.qnaImagesTempList?.map { it.toQnaImagesModel() },
                    onImageClick = { url, imageLoadSuccess, localFile, bitmap ->
                        if (!isDestroyed && fragment.activity != null && imageLoadSuccess.value == true) {
                            val drawable = bitmap.value
                            if (drawable != null) {
                                (fragment as QnaChatFragment).imageOnClick.invoke(drawable)
                            }
                        }
                    },
                    onFileClick = {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        fragment.requireActivity().startActivity(intent)
                    },
                    onRetryClick = {
                        imageViewModel.onAction(QnaImageAction.OnImageRetry(context.contentResolver, it))
                    },
                    onDeleteClick = {
                        imageViewModel.onAction(QnaImageAction.OnImageDelete(it))
                    }
                )
            }
        }
        // Runs after every customer bind while the flag is set, which keeps the list pinned to the
        // end during a question update.
        if (isUpdatingQuestionInProcess)
            scrollToBottom()
    }

    /**
     * Fills an expert reply: its text, a title that depends on authorship, its attachments, the
     * avatar and the rating stars. The author counts as the loaded expert only when msg.authorId
     * equals that profile's expertId.
     */
    private fun fillExpertView(holder: QnaViewHolder, msg: Message) {
        val isExpert = expertProfile != null && msg.authorId == expertProfile!!.expertId

        // With no html the plain text is shown; otherwise the html is rendered as spans.
        if (TextUtils.isEmpty(msg.html)) {
            holder.messageExpertText.text = msg.text
        } else {
            // Paragraph tags are collapsed into line breaks before rendering
            var html = msg.html
            // Example: "<p>a</p><p>b</p>" becomes "<p>a<br>b</p>", then "<p>a<br>b", then
            // "a<br>b", which avoids the extra paragraph spacing fromHtml would add.
            html = html!!.replace("</p><p>".toRegex(), "<br>")
            html = html.replace("</p>".toRegex(), "")
            html = html.replace("<p>".toRegex(), "")
            val fHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            holder.messageExpertText.text = fHtml
            // LinkMovementMethod makes the links in the rendered spans respond to taps.
            holder.messageExpertText.movementMethod = LinkMovementMethod.getInstance()
        }

        // Only the matched expert gets the category-specific title; any other author gets the
        // generic expert string.
        if (isExpert) {
            holder.expertTitle.text = getExpertTitle(holder.expertTitle.resources)
        } else {
            holder.expertTitle.text = holder.expertTitle.resources.getString(R.string.expert)
        }

        // Attachments show only when attachmentsCount is positive, and imageUrls is read with !!
        // inside that branch.
        if (msg.attachmentsCount > 0) {
            val imageUrls = msg.attachments
            holder.messageExpertImage.visibility = View.VISIBLE
            holder.messageExpertImage.setContent {
                ExpertAttachments(
                    attachedImages = imageUrls!!,
                    onImageClick = { url, imageLoadSuccess, localFile, bitmap ->
                        if (!isDestroyed && fragment.activity != null && imageLoadSuccess.value == true) {
                            val drawable = bitmap.value
                            if (drawable != null) {
                                (fragment as QnaChatFragment).imageOnClick.invoke(drawable)
                            }
                        }
                    },
                    onFileClick = {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        fragment.requireActivity().startActivity(intent)
                    }
                )
            }
        } else {
            holder.messageExpertImage.visibility = View.GONE
        }

        // The avatar comes from the loaded expert profile, not from the message author. An empty
        // photoUri loads the blank avatar drawable, and without a defaultPhoto the avatar view is
        // left as it was.
        if (expertProfile != null) {
            val picasso = Picasso.get()
            val profile = expertProfile
            var requestCreator: RequestCreator

            if (profile!!.defaultPhoto != null) {

                requestCreator = if (TextUtils.isEmpty(profile.defaultPhoto!!.photoUri))
                    picasso.load(R.drawable.expert_avatar_blank)
                else
                    picasso.load(profile.defaultPhoto!!.photoUri)

                // The image is scaled to fit inside 2048 by 1600, then cropped to a circle, with
                // the blank avatar shown while loading and on error.
                requestCreator
                    .resize(2048, 1600)
                    .centerInside()
                    .placeholder(R.drawable.expert_avatar_blank)
                    .error(R.drawable.expert_avatar_blank)
                    .transform(CircleTransformation)
                    .into(holder.expertAvatar)
            }
        }

        // Feedback drives the star row: without it the row is hidden, and with it the children
        // show the level.
        val feedback = msg.feedback

        if (feedback == null) {
            holder.rate.visibility = View.GONE
            return
        }

        holder.rate.visibility = View.VISIBLE

        // Every star is hidden first, so a recycled row never keeps stars from the previous
        // message.
        for (i in 0 until holder.rate.childCount) {
            val child = holder.rate.getChildAt(i)
            child.visibility = View.GONE
        }

        // The first feedbackLevel children are then shown. For example, level 3 makes children 0,
        // 1 and 2 visible, and a level of 0 or less shows none.
        var i = 0
        val count = feedback.feedbackLevel
        while (i < count) {
            holder.rate.getChildAt(i)
                .visibility = View.VISIBLE
            i++
        }
    }

    /**
     * Formats the title from the chosen profile's viewName and categoryName, falling back to the
     * generic expert string when categoryProfile is null.
     */
    private fun getExpertTitle(res: Resources): String {
        var res1 = res
        var title = res1.getString(R.string.expert)
        val profile = categoryProfile
        if (profile != null) {
            title = res1.getString(R.string.qna_expert_title, profile.viewName, profile.categoryName)
        }
        return title
    }

    /**
     * A linear search that returns the first profile whose categoryId matches. It reads
     * expertProfile with !!, so it is only called from categoryProfile's non-null branch.
     */
    private fun getProfileForCategoryId(categoryId: String): ExpertCategoryProfile? {
        for (categoryProfile in expertProfile!!.categoryProfiles) {
            if (categoryProfile.categoryId == categoryId)
                return categoryProfile
        }
        return null
    }

    /**
     * Searches top-level categories, then their subcategories, then their sub-subcategories, in
     * list order, and returns the first id match. Deeper levels are not searched.
     */
    private fun getCategoryById(categoryId: String): Category? {
        for (category in questionCategories) {

            if (category.id == categoryId)
                return category

            for (subCategory in category.subCategories) {
                if (subCategory.id == categoryId)
                    return subCategory
                for (subSubCategory in subCategory.subCategories) {
                    if (subSubCategory.id == categoryId)

                        return subSubCategory

                }
            }
        }

        return null
    }

    /**
     * Every row kind inflates the same layout; binding decides which parts are visible.
     */
    override fun onCreateDataItemViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): QnaViewHolder {
        val itemView = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_qna_chat_message, parent, false)
        return QnaViewHolder(itemView)
    }

    /**
     * Binds a row by message kind. The premium-status view is hidden first, so recycled rows drop
     * a status they showed earlier. When the question is InsufficientFunds and closed with
     * ClosedDueToRefund, every position takes data[0] as its message. The branches are checked in
     * order: video call, premium status, summary (only if the experiment is assigned, otherwise a
     * summary message falls through), customer, expert.
     */
    override fun onBindDataItemViewHolder(holder: QnaViewHolder?, position: Int) {
        holder?.psStatusComposeView?.visibility = View.GONE
        val message = if ((question!!.state == "InsufficientFunds") and (question!!.closedReason == "ClosedDueToRefund")) {
            data[0]
        } else {
            data[position]
        }
        LogUtil.e("Message type is " + message.type)
        // A "Completed" message shows only the video-call block, with its text and the posted time
        // formatted as "hh:mm a".
        if (message.type == "Completed") {
            holder!!.messageExpert.visibility = View.GONE
            holder.messageYou.visibility = View.GONE
            holder.rlVideoCall.visibility = View.VISIBLE
            holder.pearlComposeView.visibility = View.GONE
            holder.txtInfo.text = message.text
            holder.txtTime.text = VideoCallStatus.convertDate(message.posted, "hh:mm a")
        } else if (message.type == "premiums_service_status") {
            // The status comes from the view model's current premium service, not from the
            // message, so every status row shows the same state.
            when (viewModel.currentPremiumService?.status) {

                PremiumService.Status.ACCEPTED -> {
                    holder?.psStatusComposeView?.visibility = View.VISIBLE
                    holder?.psStatusComposeView?.setContent {
                        StatusTextView(
                            text = context.getString(R.string.ps_accepted_status)
                        )
                    }

                }

                PremiumService.Status.REJECTED -> {
                    holder?.psStatusComposeView?.visibility = View.VISIBLE
                    holder?.psStatusComposeView?.setContent {
                        StatusTextView(
                            text = context.getString(R.string.ps_rejected_status)
                        )
                    }
                }

                else -> holder?.psStatusComposeView?.visibility = View.GONE
            }

            holder!!.pearlComposeView.visibility = View.GONE
            holder.messageExpert.visibility = View.GONE
            holder.messageYou.visibility = View.GONE
            holder.rlVideoCall.visibility = View.GONE
        } else if (message.type == "pearl_summary_message" && viewModel.isSummaryExperimentAssigned()) {
            holder!!.pearlComposeView.visibility = View.VISIBLE
            holder.messageExpert.visibility = View.GONE
            holder.messageYou.visibility = View.GONE
            holder.rlVideoCall.visibility = View.GONE
            holder.pearlComposeView.setContent {
                if (message.summaryMessage.isSuccess) {
                    SummaryChatView(
                        message = message,
                        onCopy = {
                            message.summaryMessage.message?.let { copyToClipboard(context, it) }
                            AnalyticsHandler.log("qna_summary_copy_tap", questionId = question?.questionId)
                            SnackbarUtil.showNotification(holder.itemView, context.getString(R.string.copied_to_clipboard), 0, null)
                        },
                        onShare = {
                            val expertType = question?.primaryCategory?.expertType ?: "Expert"
                            message.summaryMessage.message?.let { text ->
                                shareSummaryWithCallback(
                                    context = context,
                                    summaryText = text,
                                    expertType = expertType
                                )
                            }
                            AnalyticsHandler.log("qna_summary_share_tap", questionId = question?.questionId)
                        },
                        onLike = {
                            viewModel.onAction(SummaryViewAction.SummaryLiked(message.questionId))
                            AnalyticsHandler.log("qna_summary_like_tap", questionId = question?.questionId)
                        },
                        onDislike = {
                            viewModel.onAction(SummaryViewAction.SummaryDisliked(message.questionId))
                            AnalyticsHandler.log("qna_summary_dislike_tap", questionId = question?.questionId)
                        },
                    )
                } else if (message.summaryMessage.isLoading) {
                    LoadingViewItem()
                } else if (!message.summaryMessage.isSuccess && message.summaryMessage.isRequested) {
                    ErrorSummaryChat(
                        onTapRetry = {
                            viewModel.createSummaryMessage(question!!)
                            AnalyticsHandler.log("qna_summarize_retry_tap", questionId = question?.questionId)
                        }
                    )
                } else if (!message.summaryMessage.isSuccess && !message.summaryMessage.isRequested && !message.summaryMessage.isPhoneCallRequested) {
                    RequestSummaryCellView(
                        onTapChatSummaryView = {
                            viewModel.createSummaryMessage(question!!)
                            AnalyticsHandler.log("qna_summarize_this_chat_tap", questionId = question?.questionId)
                        }
                    )
                    // This runs inside the composable body, so the display event is logged each
                    // time this branch is composed.
                    AnalyticsHandler.log("qna_summarize_this_chat_display", questionId = question?.questionId)
                }
            }
        } else if (message.authorId == null || accountInfo.id == message.authorId) {
            // A message with no author, or with the account's own id, is treated as the
            // customer's.
            holder!!.messageExpert.visibility = View.GONE
            holder.rlVideoCall.visibility = View.GONE
            holder.messageYou.visibility = View.VISIBLE
            holder.pearlComposeView.visibility = View.GONE
            // In both branches fillView receives data[position], since data[0] is the same row
            // when the position is 0. In the refund case this means the branch is chosen from
            // data[0] while the row shows its own message.
            if (position > 0) {
                fillView(holder, data[position], position)
            } else {
                fillView(holder, data[0], position)
            }
        } else {
            holder!!.messageYou.visibility = View.GONE
            holder.rlVideoCall.visibility = View.GONE
            holder.messageExpert.visibility = View.VISIBLE
            holder.pearlComposeView.visibility = View.GONE
            holder.messageExpertResponse.visibility = View.VISIBLE
            fillExpertView(holder, message)
        }
        // Attached on every bind whatever the row kind, so a tap on the expert text always opens
        // the copy menu.
        holder.messageExpertText.setOnClickListener(popupListener)
    }

    /**
     * Does nothing when there is no layout manager or no data. Otherwise the scroll is posted to
     * the main looper, so it runs after the current bind pass, and the flag is cleared only then.
     */
    fun scrollToBottom() {
        if (recyclerView.layoutManager != null && data.isNotEmpty()) {
            Handler(Looper.getMainLooper()).post {
                recyclerView.scrollToPosition(data.size - 1)
                isUpdatingQuestionInProcess = false
            }
        }
    }

    /**
     * Returns the index of the first message posted strictly later than postedTime, treating a
     * null message or a missing time as 0. Equal times go after the existing messages. Example:
     * posted times [10, 20, 20, 30] and postedTime 20 give 3, and an empty list gives 0.
     */
    fun findInsertionIndex(postedTime: Long): Int {
        for (i in data.indices) {
            val message = data[i]
            if ((message?.posted ?: 0L) > postedTime) {
                return i
            }
        }
        return data.size
    }

    /**
     * Both base-class hooks are left empty in this adapter.
     */
    override fun footerOnVisibleItem() {}

    override fun scrollToPosition(position: Int) {}

    /**
     * Looks up every view once, when the holder is created. Each cast fails at that point if the
     * layout lacks the id or it has another type.
     */
    class QnaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageYou = itemView.findViewById<View>(R.id.qna_layout_message_you) as LinearLayout
        val messageExpert = itemView.findViewById<View>(R.id.qna_layout_message_expert) as View
        val rlVideoCall = itemView.findViewById<View>(R.id.item_video_call) as RelativeLayout
        val messageYouText = itemView.findViewById<View>(R.id.qna_message) as TextView
        val messageComposeYouText = itemView.findViewById<View>(R.id.qna_compose_message) as ComposeView
        val messageYouImage = itemView.findViewById<View>(R.id.qna_message_image) as ComposeView
        val messageExpertText = itemView.findViewById<View>(R.id.qna_message_expert) as TextView
        val expertTitle = itemView.findViewById<View>(R.id.qna_title_expert) as TextView
        val messageExpertImage = itemView.findViewById<View>(R.id.qna_message_expert_image) as ComposeView
        val expertAvatar = itemView.findViewById<View>(R.id.qna_expert_avatar) as ImageView
        val messageExpertResponse = itemView.findViewById<View>(R.id.qna_response) as View
        val txtInfo = itemView.findViewById<View>(R.id.txt_info) as TextView
        val txtTime = itemView.findViewById<View>(R.id.txt_time) as TextView
        val rate = itemView.findViewById<View>(R.id.qna_answer_rate) as ViewGroup
        /**
         * Hosts the summary cells.
         */
        val pearlComposeView = itemView.findViewById<View>(R.id.pearl_composeView) as ComposeView
        val qnaYouTitle = itemView.findViewById<View>(R.id.qna_title) as TextView
        /**
         * Hosts the premium-service status text; every bind hides it before choosing a branch.
         */
        val psStatusComposeView = itemView.findViewById<View>(R.id.psStatusComposeView) as ComposeView

    }
}

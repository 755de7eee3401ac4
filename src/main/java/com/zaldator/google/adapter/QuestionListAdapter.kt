/*
 * Turns a mutable list of question view models into RecyclerView rows of three kinds: classic
 * question rows built from an inflated layout, and instant-answer and conversation rows drawn with
 * Compose. getItemViewType maps each model's questionType to a view type, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder either fills the classic row in fillView or
 * hands the model to a Compose holder. New data arrives through addOrUpdateQuestions, which
 * merges, sorts and deduplicates before setUpdatedData replaces the contents of the shared items
 * list and notifies the adapter. Row taps of all three kinds share one timestamp, so two taps
 * within 500 ms reach the ItemClickCallback only once.
 */
package com.zaldator.google.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zaldator.google.R
import com.zaldator.google.fragment.main.inbox.components.InstantAnswerListItem
import com.zaldator.google.fragment.main.inbox.components.PasConversationListItem
import com.zaldator.google.fragment.main.inbox.components.PasConversationStatus
import com.zaldator.google.fragment.main.inbox.components.PasRating
import com.zaldator.google.fragment.main.inbox.components.SummarizationButtonView
import com.zaldator.google.fragment.main.inbox.components.SummarizationStatusView
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.picassoTransformation.CircleTransformation
import com.zaldator.google.util.setDynamicHeight
import com.zaldator.google.viewmodel.QuestionListItemVM
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * items is the caller's own list and is changed in place; setUpdatedData casts it to ArrayList, so
 * callers must pass an ArrayList. A screenName of HomeFragment limits the adapter to one visible
 * row.
 */
class QuestionListAdapter(
    private val context: Context,
    val items: MutableList<QuestionListItemVM>,
    private val itemClickListener: ItemClickCallback,
    private val screenName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The lock guards only the read-and-merge step in addOrUpdateQuestions and belongs to this
     * adapter instance.
     */
    private val lock = Any()

    /**
     * lastClickTime lives in the companion, so every adapter instance and every row type share the
     * same 500 ms tap window.
     */
    companion object {
        const val VIEW_TYPE_QUESTION = 0
        const val VIEW_TYPE_INSTANT_ANSWER = 1
        const val VIEW_PAS_CONVERSATION = 2

        // Prevent double-tap on item in the list
        private var lastClickTime: Long = 0
    }

    /**
     * Instant-answer rows and conversation rows inflate the same Compose host layout and differ
     * only in the holder that fills it; any view type other than the three constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            VIEW_TYPE_QUESTION -> {
                val view = inflater.inflate(R.layout.item_question_list_row, parent, false)
                ItemViewHolder(view)
            }
            VIEW_TYPE_INSTANT_ANSWER -> {
                val view = inflater.inflate(R.layout.item_compose_view, parent, false)
                InstantAnswerViewHolder(view)
            }
            VIEW_PAS_CONVERSATION -> {
                val view = inflater.inflate(R.layout.item_compose_view, parent, false)
                PasConversationViewHolder(view)
            }
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    /**
     * A classic row gets a new click listener on every bind, which replaces the one left from its
     * previous use.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewModel = items[position]

        when (holder) {
            is InstantAnswerViewHolder -> {
                holder.bindInstantAnswerView(itemViewModel)
            }
            is ItemViewHolder -> {
                fillView(holder, itemViewModel)
                // The listener reads the holder's adapter position at tap time, so the callback gets
                // the index this row has now.
                holder.itemView.setOnClickListener {
                    // For example, a tap at 1000 ms followed by one at 1400 ms: 400 is not more
                    // than 500, so the second tap is dropped. lastClickTime moves only when a tap
                    // is accepted.
                    val currentTime = System.currentTimeMillis()
                    val clickedPosition = holder.adapterPosition
                    // NO_POSITION comes back while the row is being removed or is not yet laid
                    // out, and such taps are ignored.
                    if (clickedPosition != RecyclerView.NO_POSITION && currentTime - lastClickTime > 500) {
                        itemClickListener.onItemClick(clickedPosition)
                        lastClickTime = currentTime
                    }
                }
            }
            is PasConversationViewHolder -> {
                holder.bindPasConversationView(itemViewModel)
            }
        }
    }

    private fun setUpdatedData(data: ArrayList<QuestionListItemVM>) {
        // The new data is passed first and the current items second; the cast needs items to be an
        // ArrayList.
        val diffUtilCallBack = QuestionListDiffUtilCallBack(data, items as ArrayList<QuestionListItemVM>)
        // Home shows only the first row, so the full list's moves and inserts would not match
        // getItemCount there; no diff is computed for it, and that one row is redrawn instead.
        val diffUtilResult: DiffUtil.DiffResult? =
            if (screenName == "HomeFragment") null else DiffUtil.calculateDiff(diffUtilCallBack)
        // calculateDiff runs eagerly above, while items still holds the old rows; the callback
        // reads that same list object, so the diff must finish before it is cleared here.
        items.clear()
        items.addAll(data)
        // On Home there is no diff result, so the whole adapter is redrawn.
        diffUtilResult?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // On Home an empty list still yields 0 rows, and any non-empty list yields exactly 1.
        return if (screenName == "HomeFragment" && items.size > 0) 1 else items.size
    }

    override fun getItemId(position: Int): Long {
        // The id follows the question's string id rather than its position, so a moved row keeps
        // the same id.
        return items[position].questionId.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // This guards the index access when items is empty.
        if (items.isEmpty()) return VIEW_TYPE_QUESTION
        // questionType 1 and 2 choose the Compose rows; 0, 3 or any other value falls back to the
        // classic row.
        return when (items[position].questionType) {
            1 -> VIEW_TYPE_INSTANT_ANSWER
            2 -> VIEW_PAS_CONVERSATION
            else -> VIEW_TYPE_QUESTION
        }
    }

    /**
     * Merges incoming models into a copy of items, so that setUpdatedData diffs the result against
     * the rows still shown. Matching uses QuestionListItemVM equality, so a match
     * replaces the old entry in place and anything else is appended. The list is then sorted by
     * sortedKey, highest first.
     */
    fun addOrUpdateQuestions(updatedViewModels: List<QuestionListItemVM>) {
        val merged: ArrayList<QuestionListItemVM>
        // Only building merged happens under the lock. The deduplication and setUpdatedData, which
        // changes items, run after the lock is released.
        synchronized(lock) {
            merged = ArrayList(items)
            // On an empty list, updates are added without any match check, so equal models can
            // appear twice at this point.
            if (merged.isEmpty()) {
                merged.addAll(updatedViewModels)
            } else {
                // Example: items [A key 5, B key 3] and updates [B' key 7, C key 4], where B'
                // equals B, give [A, B', C]. The sort below then gives [B', A, C].
                updatedViewModels.forEach { model ->
                    // If question's found in the list, replace it with a new model (with updated status and/or other fields)
                    val objIndex = merged.indexOf(model)
                    if (objIndex >= 0) {
                        merged[objIndex] = model
                    } else {
                        merged.add(model)
                    }
                }
            }

            // This sort is stable, so equal keys keep their merge order.
            merged.sortByDescending { it.sortedKey }
        }

        // This keeps the first of each set of equal models. After the sort, that is the one with
        // the highest sortedKey, or the earlier one on a tie.
        val itemsSet = ArrayList<QuestionListItemVM>()
        merged.forEach { i ->
            if (!itemsSet.contains(i)) {
                itemsSet.add(i)
            }
        }
        setUpdatedData(itemsSet)
    }

    private fun fillView(holder: ItemViewHolder, viewModel: QuestionListItemVM) {
        // Holders are recycled, so views that only some rows show are hidden first; otherwise a
        // previous row's button or phone icon could remain.
        holder.aiSummarizeButton.visibility = View.GONE
        holder.aiSummarizeStatus.visibility = View.GONE
        holder.ivPhoneCallStatus.visibility = View.GONE

        // INVISIBLE keeps the icon's space, so the row's layout does not shift between favourite
        // and other experts.
        holder.expertIsFavorite.visibility =
            if (viewModel.isFavoriteExpert) View.VISIBLE else View.INVISIBLE

        // A non-empty status means the question is still in a status-driven state. Without a
        // status, the row shows the rating and the phone-call icon instead.
        if (!viewModel.questionStatus.isNullOrEmpty()) {
            holder.questionStatus.text = viewModel.questionStatus
            holder.llItemQuestionStatus.visibility = View.VISIBLE
            holder.ratingBar.visibility = View.GONE
            holder.ratingBarOutline.visibility = View.GONE
            // Statuses are compared with localized string resources, so questionStatus must hold
            // the same text as the resource for these branches to match.
            if (viewModel.questionStatus == context.resources.getString(R.string.ql_status_waiting_for_customer)) {
                holder.flUnreadMessagesCount.visibility = View.VISIBLE
                // A positive count shows the unread badge with the number and makes the question
                // text bold. A null or zero count replaces the status text with a prompt.
                if (viewModel.count != null && viewModel.count!! > 0) {
                    holder.unreadMessagesCount.visibility = View.VISIBLE
                    holder.unreadMessagesCount.text = viewModel.count.toString()
                    holder.questionText.setTypeface(null, Typeface.BOLD)
                } else {
                    var statusText: String
                    // For AnswerProposed, passing 0 to setRating shows the empty rating outline
                    // next to the rate prompt, which names the expertType.
                    if (viewModel.questionState == "AnswerProposed") {
                        setRating(holder, 0f)

                        statusText =
                            holder.questionStatus.context.getString(
                                R.string.ql_status_rate_the,
                                viewModel.expertType
                            )
                    } else {
                        statusText =
                            holder.questionStatus.context.getString(R.string.ql_status_please_respond)
                    }
                    // This branch clears the bold typeface that an unread count may have set on
                    // this recycled holder.
                    holder.flUnreadMessagesCount.visibility = View.GONE
                    holder.questionStatus.text = statusText
                    holder.questionText.setTypeface(null, Typeface.NORMAL)
                }
            } else {
                holder.flUnreadMessagesCount.visibility = View.GONE
            }

            // Closed statuses are gray and normal weight, and every other status is sky blue and
            // bold.
            if (viewModel.questionStatus == context.resources.getString(R.string.ql_status_closed)) {
                holder.questionStatus.setTypeface(null, Typeface.NORMAL)
                // If the view's context is null, the elvis return leaves fillView at once, and the
                // text and avatar below are not filled.
                holder.questionStatus.setTextColor(holder.questionStatus.context?.let {
                    ContextCompat.getColor(it, R.color.gray60_color)
                } ?: return)
            } else {
                holder.questionStatus.setTypeface(null, Typeface.BOLD)
                holder.questionStatus.setTextColor(holder.questionStatus.context?.let {
                    ContextCompat.getColor(it, R.color.sky_blue_60)
                } ?: return)
            }

            // This restores the default row height; the summarization check further down may raise
            // it again.
            resetSummarizationUI(holder)
        } else {
            // In this branch rating must be non-null, or the !! throws. The star bar is hidden
            // first, so a rating of 0 ends with only the outline shown.
            holder.llItemQuestionStatus.visibility = View.GONE
            holder.ratingBar.visibility = View.GONE
            setRating(holder, viewModel.rating!!.toFloat())

            // The phone icon is shown only here. With a status, it stays hidden from the reset at
            // the top.
            if (viewModel.isPhoneCallEnabled) {
                holder.ivPhoneCallStatus.visibility = View.VISIBLE
            } else {
                holder.ivPhoneCallStatus.visibility = View.GONE
            }
        }

        // Example: with the experiment assigned and no phone call, rating 0 with status Closed
        // shows the summary control, while rating 0 with a waiting status resets it. rating!!
        // requires a non-null rating for every classic row.
        if (viewModel.isSummarizedExperimentAssigned && !viewModel.isPhoneCallEnabled && (viewModel.rating!! > 0 || viewModel.questionStatus == context.resources.getString(
                R.string.ql_status_closed
            ))
        ) {
            setSummarizationButton(holder, viewModel)
        } else {
            resetSummarizationUI(holder)
        }

        // On screens up to 1200 pixels wide, the category name is capped at 10 ems.
        if (context.resources.displayMetrics.widthPixels <= 1200) {
            (holder.category).maxEms = 10
        }
        holder.questionText.text = viewModel.questionText
        holder.category.text = viewModel.categoryName
        holder.askedAt.text = viewModel.posted
        if (viewModel.expertName.isNullOrEmpty()) {
            holder.expertName.visibility = View.GONE
        } else {
            holder.expertName.text = viewModel.expertName
            holder.expertName.visibility = View.VISIBLE
        }

        // The default avatar is set before any branch, so a recycled holder never briefly shows
        // the previous expert's picture.
        val picasso: Picasso = Picasso.get()
        holder.expertAvatar.setImageDrawable( // start with default
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_empty_avatar
            )
        )

        // With no avatar and no expert yet, the search icon is shown and the rest of the row is
        // skipped.
        if (viewModel.isAvatarBlank && viewModel.expertName.isNullOrEmpty()) {
            holder.tvExpertInitials.visibility = View.GONE
            // Any Picasso load still pending for this recycled ImageView is cancelled, so it
            // cannot replace the search icon later.
            picasso.cancelRequest(holder.expertAvatar)
            holder.expertAvatar.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_search_expert
                )
            )
            return
        }

        if (viewModel.isAvatarBlank) {
            holder.tvExpertInitials.visibility = View.VISIBLE
            // expertName is non-empty here, because the empty case returned above, so taking its
            // first character cannot go out of range.
            holder.tvExpertInitials.text = viewModel.expertName.substring(0, 1)
            holder.expertAvatar.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_empty_avatar
                )
            )
        } else {
            // The image is scaled to fit inside 2048 by 1600, cropped to a circle by
            // CircleTransformation, and shown as the default avatar while loading or after
            // failure.
            picasso
                .load(viewModel.expertAvatarUrl)
                .resize(2048, 1600)
                .centerInside()
                .placeholder(R.drawable.ic_empty_avatar)
                .error(R.drawable.ic_empty_avatar)
                .transform(CircleTransformation)
                .into(holder.expertAvatar, object : Callback {
                    // The initials are hidden once the photo is shown, so they do not draw over
                    // it.
                    override fun onSuccess() {
                        holder.tvExpertInitials.visibility = View.GONE
                    }

                    // On failure, the first letter of a non-blank expert name is shown over the
                    // default avatar.
                    override fun onError(e: Exception) {
                        picasso.load(R.drawable.ic_empty_avatar)
                        if (viewModel.expertName != null && !viewModel.expertName!!.isBlank()) {
                            holder.tvExpertInitials.visibility = View.VISIBLE
                            holder.tvExpertInitials.text =
                                viewModel.expertName!!.substring(0, 1)
                        }
                    }
                })
        }
    }

    /**
     * The row is set to height 152 to fit either a status view, when a summary already exists, or
     * the button that asks for one.
     */
    private fun setSummarizationButton(
        holder: ItemViewHolder,
        viewModel: QuestionListItemVM
    ) {
        // A non-empty summarizedAnswer shows the status view instead of the button; null or empty
        // falls through to the button.
        if (viewModel.summarizedAnswer?.isNotEmpty() == true) {
            resetSummarizationUI(holder, 152)
            holder.aiSummarizeStatus.visibility = View.VISIBLE
            holder.aiSummarizeStatus.setContent {
                SummarizationStatusView()
            }
            return
        }

        resetSummarizationUI(holder, 152)
        holder.aiSummarizeButton.visibility = View.VISIBLE
        // The button reports the holder's position at tap time, without the shared lastClickTime
        // window.
        holder.aiSummarizeButton.setContent {
            SummarizationButtonView(
                onClick = {
                    itemClickListener.onSummaryClick(holder.adapterPosition)
                }
            )
        }
    }

    /**
     * 132 is the plain row height; setSummarizationButton passes 152.
     */
    private fun resetSummarizationUI(holder: ItemViewHolder, rowHeight: Int = 132) {
        holder.aiSummarizeButton.visibility = View.GONE
        holder.aiSummarizeStatus.visibility = View.GONE

        holder.llQuestionListRow.setDynamicHeight(rowHeight)
    }

    private fun setRating(holder: ItemViewHolder, rating: Float) {
        // Ratings above 0 show five whole-step stars. Zero or less shows the outline only, and
        // callers hide the star bar before that case.
        if (rating > 0f) {
            holder.ratingBarOutline.visibility = View.GONE
            holder.ratingBar.visibility = View.VISIBLE
            holder.ratingBar.numStars = 5
            holder.ratingBar.stepSize = 1f
            holder.ratingBar.rating = rating
        } else {
            holder.ratingBarOutline.visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        // Every row is removed, so there is no finer change to report.
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Classic rows report their list position, while instant-answer and conversation rows report
     * the question's id string.
     */
    interface ItemClickCallback {
        fun onItemClick(itemPosition: Int)
        fun onSummaryClick(itemPosition: Int)
        fun onPasConversationClick(chatId: String)
        fun onInstantAnswerClick(instantAnswerId: String)
    }

    /**
     * Each view is looked up once, when the holder is created. A missing id throws at that point
     * through !!, not during binding.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val expertAvatar: ImageView = itemView.findViewById(R.id.itemExpertAvatar)!!
        val expertName: TextView = itemView.findViewById(R.id.itemExpertName)!!
        val expertIsFavorite: ImageView = itemView.findViewById(R.id.itemExpertIsFavorite)!!
        val questionStatus: TextView = itemView.findViewById(R.id.itemQuestionStatus)!!
        val questionText: TextView = itemView.findViewById(R.id.ql_item_question_text)!!

        val category: TextView = itemView.findViewById(R.id.itemCategory)!!
        val askedAt:TextView = itemView.findViewById(R.id.itemAskedAt)!!
        val ratingBar:RatingBar = itemView.findViewById(R.id.ratingBar)!!
        val ratingBarOutline:ImageView = itemView.findViewById(R.id.ratingBarOutline)!!
        val llItemQuestionStatus:LinearLayout = itemView.findViewById(R.id.llItemQuestionStatus)!!
        val tvExpertInitials: TextView = itemView.findViewById(R.id.tvExpertInitials)!!
        val unreadMessagesCount: TextView = itemView.findViewById(R.id.unreadMessagesCount)!!
        val flUnreadMessagesCount: FrameLayout = itemView.findViewById(R.id.flUnreadMessagesCount)!!
        val aiSummarizeButton: ComposeView = itemView.findViewById(R.id.aiSummarizeButton)!!
        val aiSummarizeStatus: ComposeView = itemView.findViewById(R.id.aiSummarizeStatus)!!
        val llQuestionListRow: LinearLayout = itemView.findViewById(R.id.llQuestionListRow)!!
        val ivPhoneCallStatus: ImageView = itemView.findViewById(R.id.ivPhoneCallStatus)!!
    }

    inner class InstantAnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Conversation rows use the same Compose host id, since both Compose holders inflate the
         * same layout.
         */
        private val composeView: ComposeView = itemView.findViewById(R.id.composeView)!!

        fun bindInstantAnswerView(viewModel: QuestionListItemVM) {
            // The composition is disposed when the view detaches or leaves the recycler pool. Each
            // bind's setContent replaces the previous row's content.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            // The status is fixed to Closed for every instant answer. The analytics event is
            // logged on every tap, including taps that the 500 ms window drops.
            composeView.setContent {
                InstantAnswerListItem(
                    time = viewModel.posted,
                    message = viewModel.questionText,
                    status = "Closed",
                    onClick = {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastClickTime > 500) {
                            itemClickListener.onInstantAnswerClick(viewModel.questionId)
                            lastClickTime = currentTime
                        }

                        AnalyticsHandler.log(
                            "instant_answer_show_stored",
                            mapOf("category" to viewModel.categoryName)
                        )
                    }
                )
            }
        }
    }

    inner class PasConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val composeView: ComposeView = itemView.findViewById(R.id.composeView)!!

        fun bindPasConversationView(viewModel: QuestionListItemVM) {
            // The disposal strategy is the same as for instant answers, so recycled conversation
            // rows do not keep old compositions.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            composeView.setContent {
                // A null conversation status shows as EXPERT_REVIEWING. A rating above 0 is mapped
                // through PasRating.fromValue, and 0 or less gives no rating; rating must be
                // non-null because of the !!.
                PasConversationListItem(
                    date = viewModel.posted,
                    text = viewModel.questionText,
                    status = viewModel.pasConversationStatus ?: PasConversationStatus.EXPERT_REVIEWING,
                    rating = if (viewModel.rating!! > 0) viewModel.rating?.let { PasRating.fromValue(it) } else null,
                    onClick = {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastClickTime > 500) {
                            // The callback gets the question id, and the tap is logged with it as
                            // chat_id even when the 500 ms window drops the callback.
                            itemClickListener.onPasConversationClick(viewModel.questionId)
                            lastClickTime = currentTime
                        }
                        AnalyticsHandler.log(
                            action = "pearl_conversation_tap",
                            params = mapOf("chat_id" to viewModel.questionId)
                        )
                    }
                )
            }
        }
    }
}

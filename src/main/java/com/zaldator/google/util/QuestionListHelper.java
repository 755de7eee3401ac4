/*
 * Turns questions, instant answers, AI conversation summaries and public questions into list-row
 * view models for display. Question rows derive the highest feedback level across messages first,
 * then use it to pick a localized status string and to decide whether the row awaits a response.
 * The last constructor argument is 0, 1 or 2 depending on the source. Expert name and avatar start
 * as null on question rows and are filled afterwards by loadExpertData. It fetches the expert
 * profile on an IO thread and applies it on the main thread.
 */
package com.zaldator.google.util;

import android.content.Context;

import com.zaldator.google.R;
import com.zaldator.google.db.pearlAiConversation.ConversationStatus;
import com.zaldator.google.db.pearlAiConversation.PearlConversationSummary;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.fragment.main.inbox.components.PasConversationStatus;
import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.expert.FavoriteExpertRef;
import com.zaldator.google.model.instantanswer.InstantAnswersListItem;
import com.zaldator.google.model.question.Message;
import com.zaldator.google.model.question.PrimaryCategory;
import com.zaldator.google.model.question.PublicQuestion;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.viewmodel.PublicQuestionListItemVM;
import com.zaldator.google.viewmodel.QuestionListItemVM;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class QuestionListHelper {
    /**
     * Expects a non-null primary category, message list and state, since the helpers dereference
     * them without checks. Example: state "AnswerProposed" with message feedback levels 2 and 4
     * gives ratingMax 4, isAwaitResponse false and an empty status string.
     */
    public static QuestionListItemVM createQuestionListView(
        Context context,
        Question question,
        List<FavoriteExpertRef> favoriteExpertRefs
    ) {
        String expertId = question.getExpertId();
        Integer ratingMax = getRatingMax(question);

        // A customer-side state counts as awaiting only when no message carries a positive
        // feedback level. For example, "WaitingForCustomer" with ratingMax 0 gives true, and with
        // ratingMax 1 gives false.
        boolean isAwaitResponse =
            ("WaitingForCustomer".equals(question.getState()) || "AnswerProposed".equals(question.getState()))
                && ratingMax <= 0;

        // The display date comes from the question's own posted time, while getPostedTime supplies
        // the latest message time. Name and avatar stay null until loadExpertData sets them.
        return new QuestionListItemVM(
            question.getQuestionId(),
            expertId,
            null,
            null,
            ExpertHelper.isFavoriteExpert(expertId, favoriteExpertRefs),
            getQuestionStatus(context, question, ratingMax),
            question.getSubject(),
            question.getPrimaryCategory().getDisplayName(),
            DateTimeUtil.formatAsShortMonthTimeNoSeconds(question.getPosted()),
            isAwaitResponse,
            getPostedTime(question),
            0,
            ratingMax,
            question.getState(),
            question.getPrimaryCategory().getExpertType(),
            0
        );
    }

    /**
     * Repeats the derivations of createQuestionListView and appends the summary fields, so any
     * change to the status or awaiting rules must be made in both builders.
     */
    public static QuestionListItemVM createSummarizedQuestionListView(
        Context context,
        Question question,
        List<FavoriteExpertRef> favoriteExpertRefs,
        String summarizedAnswer,
        Boolean isSummarizedExperimentAssigned,
        Boolean isPhoneCallEnabled
    ) {
        String expertId = question.getExpertId();
        Integer ratingMax = getRatingMax(question);

        boolean isAwaitResponse =
            ("WaitingForCustomer".equals(question.getState()) || "AnswerProposed".equals(question.getState()))
                && ratingMax <= 0;

        return new QuestionListItemVM(
            question.getQuestionId(),
            expertId,
            null,
            null,
            ExpertHelper.isFavoriteExpert(expertId, favoriteExpertRefs),
            getQuestionStatus(context, question, ratingMax),
            question.getSubject(),
            question.getPrimaryCategory().getDisplayName(),
            DateTimeUtil.formatAsShortMonthTimeNoSeconds(question.getPosted()),
            isAwaitResponse,
            getPostedTime(question),
            0,
            ratingMax,
            question.getState(),
            question.getPrimaryCategory().getExpertType(),
            0,
            summarizedAnswer,
            isSummarizedExperimentAssigned,
            isPhoneCallEnabled
        );
    }

    /**
     * Instant answers have no expert and never await a response; the created time is passed both
     * formatted and raw.
     */
    public static QuestionListItemVM createQuestionListView(InstantAnswersListItem instantAnswer) {
        return new QuestionListItemVM(
            instantAnswer.getId(),
            instantAnswer.getStatus(),
            instantAnswer.getQuestion(),
            DateTimeUtil.formatAsShortMonthTimeNoSeconds(instantAnswer.getCreatedDateTime()),
            false,
            instantAnswer.getCreatedDateTime(),
            instantAnswer.getRating(),
            1);
    }

    public static QuestionListItemVM createPearlConversationListView(Context context, PearlConversationSummary conversation) {
        // Falls back to 0 when either the trust score data or its value is missing.
        int rating = conversation.getTrustScoreData() != null && conversation.getTrustScoreData().getTrustScoreValue() != null
            ? conversation.getTrustScoreData().getTrustScoreValue()
            : 0;
        // The timestamp is integer-divided by 1000 for the raw time field, so 1234567 becomes
        // 1234, while the formatter receives the undivided value.
        QuestionListItemVM vm = new QuestionListItemVM(
            conversation.getChatId(),
            convertConversationStatus(context, conversation.getStatus()),
            conversation.getFirstMessage(),
            DateTimeUtil.formatTimestamp(conversation.getTimestamp()),
            false,
            conversation.getTimestamp() / 1000,
            rating,
            2
        );
        // Both the text and the enum are derived from the same status, so the two converters below
        // must keep matching cases and the same fallback.
        vm.setPasConversationStatus(convertToPasConversationStatus(conversation.getStatus()));
        return vm;
    }

    private static String convertConversationStatus(Context context, ConversationStatus status) {
        // Switching on a null enum throws NullPointerException; any value not listed gets the
        // expert-reviewing text.
        switch (status) {
            case ANSWER_READY:
                return context.getString(R.string.pas_status_answer_ready);
            case EXPERT_REVIEWING:
                return context.getString(R.string.pas_status_expert_reviewing);
            case EXPERT_RATED:
                return context.getString(R.string.pas_status_expert_rated);
            case CLOSED:
                return context.getString(R.string.pas_status_closed);
            default:
                return context.getString(R.string.pas_status_expert_reviewing);
        }
    }

    private static PasConversationStatus convertToPasConversationStatus(ConversationStatus status) {
        switch (status) {
            case ANSWER_READY:
                return PasConversationStatus.ANSWER_READY;
            case EXPERT_REVIEWING:
                return PasConversationStatus.EXPERT_REVIEWING;
            case EXPERT_RATED:
                return PasConversationStatus.EXPERT_RATED;
            case CLOSED:
                return PasConversationStatus.CLOSED;
            default:
                return PasConversationStatus.EXPERT_REVIEWING;
        }
    }


    /**
     * Prefers the posted time of the last message in the list, falls back to the question's own
     * posted time when there are no messages, and returns 0 for a null question.
     */
    private static Long getPostedTime(Question q) {
        if (q != null && q.getMessages() != null && q.getMessages().size() > 0) {
            return q.getMessages().get(q.getMessages().size() - 1).getPosted();
        } else if (q != null) {
            return q.getPosted();
        } else {
            return 0L;
        }
    }

    public static PublicQuestionListItemVM createPublicQuestionListView(Context context, PublicQuestion publicQuestion) {
        boolean isAwaitResponse = "WaitingForCustomer".equals(publicQuestion.getState())
            || "AnswerProposed".equals(publicQuestion.getState());

        // The view model receives the whole public question and builds its other fields itself;
        // only the posted date is formatted here.
        return new PublicQuestionListItemVM(
            publicQuestion,
            DateTimeUtil.formatAsShortMonthTimeNoSeconds(publicQuestion.getPosted())
        );
    }

    /**
     * Rows without a current expert id are left unchanged. The profile is fetched on an IO thread,
     * but the callback runs on the main thread, so the view model setters and onComplete run there
     * too. Errors are handled by RxJavaExtensions, which logs them.
     */
    public static void loadExpertData(QuestionListItemVM vm, IExpertManager expertManager,
                                      Question question, Action0 onComplete) {
        String expertId = vm.getCurrentExpertId();

        if (expertId == null) {
            return;
        }

        // Errors are swallowed: expert data is optional for list display
        RxJavaExtensions.safeSubscribe(
                expertManager.getExpertProfileAsync(expertId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                expertProfile -> {
                    String avatarUrl = expertProfile.getDefaultPhoto() != null ?
                        expertProfile.getDefaultPhoto().getPhotoUri() : null;
                    // onComplete runs only when a non-empty avatar URL was set, and it runs before
                    // the name is assigned below.
                    if (avatarUrl != null && !avatarUrl.isEmpty()) {
                        vm.setExpertAvatarUrl(avatarUrl);
                        onComplete.call();
                    }
                    // A null question leaves the name unset, because the category is needed to
                    // choose among the expert's per-category names.
                    if (question != null) {
                        String expertName = getExpertName(expertProfile, question.getPrimaryCategory());
                        vm.setExpertName(expertName);
                    }
                },
                error -> {
                },
                "QuestionListHelper.loadExpertData");
    }

    /**
     * Returns the view name of the first category profile whose id equals the category id, or
     * "Expert" when the expert is null or nothing matches. A non-null expert needs a non-null
     * profile list and category.
     */
    private static String getExpertName(ExpertProfile expert, PrimaryCategory category) {
        String name = "Expert";
        if (expert != null) {
            for (ExpertCategoryProfile categoryProfile : expert.getCategoryProfiles()) {
                if (categoryProfile.getCategoryId().equals(category.getId())) {
                    name = categoryProfile.getViewName();
                    break;
                }
            }
        }
        return name;
    }

    /**
     * The order of checks sets precedence. Closed-like, posted and opt-out states win over any
     * rating; then a rating of 3 or more gives an empty string; then the accepted,
     * waiting-for-expert and waiting-for-customer texts follow. For example, "WaitingForExpert"
     * with ratingMax 2 and an unrated last message gives the waiting-for-expert text, while
     * ratingMax 3 gives "".
     */
    private static String getQuestionStatus(Context context, Question question, Integer ratingMax) {
        String state = question.getState();
        if (state.equals("Closed") ||
            state.equals("Frozen") ||
            state.equals("InsufficientFunds")) {
            return context.getResources().getString(R.string.ql_status_closed);
        }

        if (state.equals("Posted")) {
            return context.getResources().getString(R.string.ql_status_posted, question.getPrimaryCategory().getExpertType());
        }

        if (state.equals("ExpertOptOut") || state.equals("CustomerOptOut")) {
            return context.getResources().getString(R.string.ql_status_opted_out, question.getPrimaryCategory().getExpertType());
        }

        if (ratingMax >= 3) {
            return "";
        }

        // Only the last message's feedback counts here, so an older rated message followed by an
        // unrated one does not mark the question accepted.
        boolean lastMessageRated = question.getMessages().size() > 0
            && question.getMessages().get(question.getMessages().size() - 1).getFeedback() != null;
        if (lastMessageRated || state.equals("Accepted")) {
            return context.getResources().getString(R.string.ql_status_accepted);
        }

        if (state.equals("WaitingForExpert")) {
            return context.getResources().getString(R.string.ql_status_waiting_for_expert, question.getPrimaryCategory().getExpertType());
        }

        if (state.equals("AnswerProposed") || state.equals("WaitingForCustomer")) {
            return context.getResources().getString(R.string.ql_status_waiting_for_customer);
        }

        // States that match no rule produce null, not an empty string.
        return null;
    }

    /**
     * Returns the highest feedback level among messages that have feedback, and 0 when none do.
     * Because max starts at 0, negative levels never lower the result.
     */
    private static int getRatingMax(Question question) {
        int max = 0;
        for (Message m : question.getMessages()) {
            if (m.getFeedback() != null) {
                max = Math.max(max, m.getFeedback().getFeedbackLevel());
            }
        }
        return max;
    }
}

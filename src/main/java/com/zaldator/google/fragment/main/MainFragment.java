/*
 * Main screen that owns the bottom navigation bar: tab fragments are swapped into tab_container,
 * and full-screen screens are pushed over the activity's fragment_container. On a fresh view,
 * onViewCreated reads the launch "action" argument to pick a tab or open a screen. Tab changes
 * then flow through onBottomNavigationItemSelected, which compares the stored selectedTab index
 * with the target to choose a forward or reversed animation. onAppear starts live-data observers
 * that raise top stack bar dialogs, and taps on those come back through the listener callbacks.
 * selectedTab, ignoreNextBottomNavItemSelect, progress, binding and questionSubscr are shared
 * across these paths.
 */
package com.zaldator.google.fragment.main;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zaldator.google.JAplication;
import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.activity.MainActivityViewModel;
import com.zaldator.google.databinding.FragmentMainBinding;
import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.trustscore.TrustScoreData;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.domain.questions.SingleQuestionUpdateListener;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.fragment.debug.CategoriesItemAdapter;
import com.zaldator.google.fragment.debug.DebugModel;
import com.zaldator.google.fragment.expert.ExpertProfileFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment;
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment;
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys;
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment;
import com.zaldator.google.fragment.main.home.HomeFragment;
import com.zaldator.google.fragment.main.inbox.QuestionListFragment;
import com.zaldator.google.fragment.main.settings.EditPasswordFragment;
import com.zaldator.google.fragment.main.settings.SettingsFragment;
import com.zaldator.google.fragment.main.settings.manageMembership.CancelMembershipRequest;
import com.zaldator.google.fragment.onboarding.OnboardingCategories;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;
import com.zaldator.google.fragment.qna.QnaChatFragment;
import com.zaldator.google.fragment.qna.psOffer.TopStackBarDialogFragment;
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment;
import com.zaldator.google.interfaces.Session;
import com.zaldator.google.interfaces.UpdateUIForExperiment;
import com.zaldator.google.model.accountinfo.BillingAddress;
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource;
import com.zaldator.google.model.accountinfo.PaymentSource;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.lightStreamer.ps.PremiumService;
import com.zaldator.google.network.lightStreamer.ps.PremiumServicesManager;
import com.zaldator.google.network.request.SubscriptionDepositRequest;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.network.revizely.ExperimentUtil;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.network.trackingApi.TrackingEventHandler;
import com.zaldator.google.network.trackingApi.domain.TrackingEvent;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.service.TalsanoHandler;
import com.zaldator.google.util.CategoryUtils;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.ReviewHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.view.WhatsNewFragment;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the inbox badge callback, which onCreate registers with Session, the stack bar click
 * listener whose callbacks navigate, and the variation update callback, which has an empty body
 * here.
 */
public class MainFragment extends FragmentExtended implements UpdateInboxBadge, TopStackBarDialogFragment.OnTopStackBarClickListener, UpdateUIForExperiment {

    /**
     * Minimum gap in milliseconds between two second-opinion screens. Example: one opens at
     * t=10000; an update at t=11500 gives a difference of 1500, which is not above 2000, so it is
     * skipped; an update at t=12001 gives 2001 and opens.
     */
    private static final long FRAGMENT_SHOW_THRESHOLD = 2000; // 2 seconds
    /**
     * Starts at 0, so the first matching update always passes the threshold, since the current
     * epoch millis is far above 2000.
     */
    private long lastFragmentShownTimestamp = 0;
    /**
     * Tab indices follow the bar's left-to-right order, and navigation compares them numerically.
     * A lower current index than the target gives the forward animation, and a higher or equal one
     * gives the reversed animation.
     */
    public static final int HOME_TAB_INDEX = 0;
    public static final int QUESTION_LIST_TAB_INDEX = 1;
    public static final int ASK_A_QUESTION_TAB_INDEX = 2;
    public static final int EXPERT_TAB_INDEX = 3;
    public static final int SETTINGS_TAB_INDEX = 4;

    /**
     * The injected fields are filled by AndroidSupportInjection.inject in onCreate and are null
     * before that call.
     */
    @Inject
    QuestionsManager questionsManager;

    @Inject
    MainActivityViewModel mainActivityViewModel;

    @Inject
    MessagesRepo messagesRepo;

    @Inject
    PearlChatBotMessagesRepo pearlChatBotMessagesRepo;

    @Inject
    IPrefs prefs;

    @Inject
    IRevizelyProvider revizelyProvider;

    @Inject
    LightstreamerSubscriptionService lsSubscriptionService;

    /**
     * Set in onCreateView and cleared in onDestroyView, so posted runnables and the layout
     * listener must null-check it before use.
     */
    private FragmentMainBinding binding;
    /**
     * Progress dialog created once per fragment instance and kept across view recreation, because
     * onCreateView builds it only while it is null.
     */
    private Dialog progress;

    /**
     * One-shot flag set by setSelectedTab(..., true). The next item-selected callback consumes it
     * and returns without navigating, so the bar only shows the item as checked while the caller
     * does its own navigation.
     */
    private boolean ignoreNextBottomNavItemSelect;

    /**
     * Shared by openOnboardingPage, takeMembership and cancelMembership. Each call replaces the
     * reference, so onDestroy unsubscribes only the most recent one.
     */
    private Subscription questionSubscr;

    /**
     * Lazily created tab fragments that are reused on every switch to their tab. The inbox tab and
     * openQna share the same question list instance.
     */
    private QuestionListFragment questionListFragment;
    private FavoriteExpertListFragment favoriteExpertListFragment;
    private InitialChatBotScreenFragment askQuestionFragment;
    private HomeFragment homeFragment;
    @Inject
    INetworkProvider networkProvider;

    /**
     * The observers are kept in fields so they can be removed later with removeObserver.
     */
    private Observer<PremiumService> premiumServiceObserver;
    private Observer<TrustScoreData> trustScoreObserver;
    private final PremiumServicesManager premiumServicesManager = PremiumServicesManager.Companion.getInstance();
    private final MutableLiveData<Boolean> showTopStackBar = new MutableLiveData<>(false);
    private final MutableLiveData<String> topStackBarMessage = new MutableLiveData<>("");

    /**
     * Holds the most recent trust-score dialog so the click callbacks can dismiss it. A later show
     * call overwrites the reference.
     */
    private TopStackBarDialogFragment pasTopStackBarDialog;

    /**
     * Index of the tab currently shown. It is read to pick the animation direction before being
     * updated after each navigation.
     */
    private int selectedTab = HOME_TAB_INDEX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are ready for anything the
        // superclass lifecycle triggers.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Makes this fragment the receiver of unread-count updates, which arrive in
        // updateUnreadMessageBadge.
        Session.INSTANCE.setUpdateInboxBadge(this);
        if (args != null) {
            String errorText = args.getString("on_start_error");
            if (errorText != null) {
                // No view exists yet during onCreate, so the snackbar is posted 500 ms later and
                // getView() is read only when the runnable runs.
                new Handler().postDelayed(() -> SnackbarUtil.showWarning(getView(), errorText), 500);
            }

            String notificationText = args.getString("on_start_notification");
            if (notificationText != null) {
                // The optional start notification is posted with the same 500 ms delay as the
                // error text, for the same reason.
                new Handler().postDelayed(() -> SnackbarUtil.showNotification(getView(), notificationText, 0, null), 500);
            }
        }

        // Registers for variation updates. The matching updateUIForUpdatedVariation has an empty
        // body.
        Session.INSTANCE.setListenerForUiUpdateForVariationMainFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built only once, because progress outlives the view; later view recreations reuse the
        // same dialog.
        if (progress == null) {
            progress = ProgressBarHelper.create(requireActivity());
        }
        binding = FragmentMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the old view hierarchy. Every later use of binding needs
        // the view to exist again.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard listener is installed on every view creation, while the navigation wiring
        // below runs only on a fresh start.
        setupKeyboardHandlingForSDK35();
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            // The listener must be attached before any setSelectedTab call, because selecting a
            // bar item is what triggers the actual tab navigation.
            binding.navigation.setOnItemSelectedListener(this::onBottomNavigationItemSelected);
            // An empty action, from missing arguments or a missing key, reaches the default branch
            // and opens the home tab.
            String action = "";
            if (args != null) {
                action = args.getString("action", "");
            }

            // Example: "action_open_inbox_screen" leads to setSelectedTab(1), then
            // setSelectedItemId(navigation_chats), then the listener, which navigates to the
            // question list. Every non-default case reads args, which is safe because the action
            // is non-empty only when args is non-null.
            switch (action) {
                case "action_open_inbox_screen":
                    setSelectedTab(QUESTION_LIST_TAB_INDEX);
                    break;
                case "action_open_ask_question_screen":
                    String questionText = args.getString("question_message");
                    setSelectedTab(ASK_A_QUESTION_TAB_INDEX);
                    // The question text is passed through a static setter on the ask-question
                    // screen, set after the tab is requested.
                    InitialChatBotScreenFragment.setQuestionText(questionText);
                    break;
                case "action_open_qna":
                    String questionId = args.getString("questionId");
                    // openQna itself only marks the inbox tab as checked, then rebuilds the back
                    // stack and pushes the QnA screen.
                    openQna(questionId);
                    break;
                case "action_open_experts_list":
                    setSelectedTab(EXPERT_TAB_INDEX);
                    break;
                case "action_open_expert_profile":
                    // The expert profile and ask-expert actions push their screen without
                    // selecting a tab, so no tab is chosen by this switch.
                    String expertId = args.getString("expertId");
                    String categoryId = args.getString("categoryId");
                    openExpertProfileScreen(expertId, categoryId);
                    break;
                case "action_open_ask_expert_screen":
                    String askExpertId = args.getString("expertId");
                    String askCategoryId = args.getString("categoryId");
                    openAskExpertScreen(askExpertId, askCategoryId);
                    break;
                case "action_open_send_feedback":
                    setSelectedTab(SETTINGS_TAB_INDEX);
                    // The feedback chooser opens over the settings tab that was just requested.
                    sendFeedBack();
                    break;
                case "action_rate_the_app":
                    ReviewHelper.INSTANCE.initialize(requireActivity());
                    // The review helper is initialised first, and the review prompt is delayed 500
                    // ms while the inbox tab is selected.
                    new Handler().postDelayed(() -> ReviewHelper.INSTANCE.askForReview(requireActivity()), 500);
                    setSelectedTab(QUESTION_LIST_TAB_INDEX);
                    break;
                case "action_open_second_opinion_screen":
                    String questionIdPass = args.getString("questionId");
                    openSecondOpinionScreen(questionIdPass);
                    break;
                // A refresh action selects no tab and opens nothing.
                case "com.zaldator.google.action.REFRESH_QUESTION":
                    break;
                default:
                    setSelectedTab(HOME_TAB_INDEX);
                    break;
            }
            // Posted so the keyboard listener is attached after the first layout pass. binding is
            // rechecked because the view may be destroyed before the runnable runs.
            view.post(() -> {
                if (binding != null && binding.tabbedLayout != null) {
                    binding.tabbedLayout.setKeyboardListener(binding.navigation);
                    binding.tabbedLayout.requestLayout();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Only the latest network subscription held in questionSubscr is cancelled here.
        if (questionSubscr != null) {
            questionSubscr.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onAppear() {
        super.onAppear();
        // Shows the settings dot when the logged-in user must update the password, and hides it
        // otherwise. The same block appears in onResume and updateBottomView.
        if(prefs.getCurrentUser()!=null && prefs.getCurrentUser().isNeedUpdatePassword()){
            AnalyticsHandler.log("reset_password_tooltip_display");
            showBadge(SETTINGS_TAB_INDEX, "");
        } else {
            removeSettingBadge(SETTINGS_TAB_INDEX);
        }
        // The settings item's icon and title are reset on every appearance.
        binding.navigation.getMenu().findItem(R.id.navigation_settings).setIcon(R.drawable.account_circle);
        binding.navigation.getMenu().findItem(R.id.navigation_settings).setTitle(R.string.title_settings);
        // Both observers are bound to the view lifecycle owner, so LiveData detaches them when the
        // view is destroyed.
        observePremiumServices();
        observeTrustScore();
    }

    private void observePremiumServices() {
        // The bar appears only for a non-null PROPOSED service whose posted time, in seconds, is
        // later than the subscription date, in milliseconds, and only while no QnA screen is on
        // top. Example: posted 50 becomes 50000; with subscriptionDate 40000 the bar shows, and
        // with 60000 it does not.
        premiumServiceObserver = premiumService -> {
            boolean isTimeAfterSubscription = false;
            // A missing posted value becomes 0, which fails the time check. A posted value whose
            // text is not a number makes parseLong throw NumberFormatException.
            long postedTime = premiumService != null && premiumService.getPosted() != null ? Long.parseLong(premiumService.getPosted().toString()) : 0L;
            isTimeAfterSubscription = premiumService != null && postedTime * 1000 > premiumService.getSubscriptionDate(); // Convert seconds to milliseconds
            if (premiumService != null && premiumService.getStatus() == PremiumService.Status.PROPOSED && isTimeAfterSubscription && !isQnaFragmentVisible()) {
                showPremiumServiceTopStackBar(premiumService.getQuestionId());
            } else {
                // This log covers every case that does not show a bar, including proposed services
                // filtered out by time or by a visible QnA screen.
                Log.e("PremiumServices", "Received null or non-proposed premium service");
            }
        };

        premiumServicesManager.getLsEventLiveData().observe(getViewLifecycleOwner(), premiumServiceObserver);
    }

    private void observeTrustScore(){
        // Ignored while the chat bot tab or a ChatBotFragment is showing. A question id equal to
        // the stored "pas_question_id_for_review" gets the generic bar; any other id looks up a
        // saved chat for it.
        trustScoreObserver = trustScore -> {
            if (!isChatBotsFragmentSVisible()) {
                if (trustScore != null) {
                    String questionIdString = trustScore.getQuestionId();
                    String pasQuestionId = prefs.getCustomString("pas_question_id_for_review");
                    if (pasQuestionId != null && pasQuestionId.equals(questionIdString)) {
                        showTrustScoreStackBar();
                    } else {
                        // The saved-chat lookup needs a logged-in user with a non-empty id;
                        // otherwise the update is dropped.
                        String userIdString = prefs.getCurrentUser() != null ? prefs.getCurrentUser().getId() : null;
                        if (userIdString != null && !userIdString.isEmpty()) {
                            // The database lookup runs on an io thread and the result comes back
                            // on the main thread, where the dialog can be shown. A null chat id
                            // shows nothing.
                            Observable.fromCallable(() -> pearlChatBotMessagesRepo.getChatIdByQuestionId(userIdString, questionIdString))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(chatId -> {
                                        if (chatId != null) {
                                            showSavedCharTrustScoreStackBar(chatId);
                                        }
                                    }, error -> {
                                        // Lookup errors are only logged, so no bar appears for
                                        // that update.
                                        Log.e("MainFragment", "Error retrieving chatId for questionId: " + error.getMessage());
                                    });
                        }
                    }
                }
            }
        };

        lsSubscriptionService.getLsTrustScoreLiveData().observe(getViewLifecycleOwner(), trustScoreObserver);
    }

    private boolean isQnaFragmentVisible() {
        // With no activity attached, QnA is reported as not visible, which lets the premium bar
        // through.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null){
            return false;
        }
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only the fragment currently in fragment_container is checked, so a QnA screen covered by
        // another fragment counts as not visible.
        return currentFragment instanceof QnaChatFragment;
    }

    private void stopObservingPremiumServices() {
        // The field is nulled after removal, so a second call does nothing.
        if (premiumServiceObserver != null) {
            premiumServicesManager.getLsEventLiveData().removeObserver(premiumServiceObserver);
            premiumServiceObserver = null;
        }
    }

    public void showPremiumServiceTopStackBar(String question) {
        // observePremiumServices passes the question id here, and onTopStackBarClicked hands its
        // argument to openQna as a question id.
        TopStackBarDialogFragment dialog = TopStackBarDialogFragment.Companion.newInstance(getString(R.string.ps_propose_title), question, this);
        dialog.show(requireActivity().getSupportFragmentManager(), "TopStackBarDialog");
    }

    public void showTrustScoreStackBar(){
        // The generic trust-score bar has no chat id; its tap is handled by
        // onTrustScoreStackBarClicked().
        pasTopStackBarDialog = TopStackBarDialogFragment.Companion.newInstance(getString(R.string.pas_verified_notification), this);
        pasTopStackBarDialog.show(requireActivity().getSupportFragmentManager(), "TrustScoreDialog");
    }

    public void showSavedCharTrustScoreStackBar(String chatId){
        // The saved-chat variant carries the chat id, with an empty second argument, and both
        // variants share the "TrustScoreDialog" tag.
        pasTopStackBarDialog = TopStackBarDialogFragment.Companion.newInstance(getString(R.string.pas_verified_notification), "", chatId, this);
        pasTopStackBarDialog.show(requireActivity().getSupportFragmentManager(), "TrustScoreDialog");
    }

    @Override
    public void onTopStackBarClicked(String question) {
        // Opens the QnA screen for the id carried by the premium-service bar.
        openQna(question);
    }

    @Override
    public void onTrustScoreStackBarClicked() {
        // The dialog is dismissed before navigating so it does not stay over the new screen.
        if (pasTopStackBarDialog != null) {
            pasTopStackBarDialog.dismiss();
        }
        CrashHandler.log("Select tab: " + selectedTab + " -> " + ASK_A_QUESTION_TAB_INDEX);
        // Passing true only checks the ask item: the flag makes the listener skip navigation, so
        // the navigation is done explicitly below. Example: from home (0), 0 < 2 gives navigateTo;
        // from settings (4) it gives the reversed animation.
        setSelectedTab(ASK_A_QUESTION_TAB_INDEX, true);
        if (selectedTab < ASK_A_QUESTION_TAB_INDEX) {
            navigateTo(MainFragment.this, new InitialChatBotScreenFragment());
        } else {
            navigateWithReversedAnimation(MainFragment.this, new InitialChatBotScreenFragment());
        }

        // selectedTab is updated only after the direction check, which needs the old value.
        selectedTab = ASK_A_QUESTION_TAB_INDEX;
    }

    @Override
    public void onTrustScoreStackBarClicked(String chatId) {
        if (pasTopStackBarDialog != null) {
            pasTopStackBarDialog.dismiss(); // Dismiss the dialog
        }
        CrashHandler.log("Opening saved PAS chat with chatId: " + chatId);
        // The chat id is stored under the chat bot key before the fragment is built. The chat
        // opens over fragment_container and the selected tab does not change.
        prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.getValue(), chatId);
        Fragment chatBotFragment = ChatBotFragment.newInstance("", null, null, chatId, false, true);
        NavigationUtil.showFragmentOnTop(MainFragment.this, chatBotFragment, R.id.fragment_container);

        // Log trace
        mainActivityViewModel.logPASEvent(chatId, "ai_question_notification_tap");
    }

    private boolean isChatBotsFragmentSVisible(){
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null){
            return false;
        }
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // True when the ask tab is selected even if another screen covers it, or when a
        // ChatBotFragment is the top fragment.
        return selectedTab == ASK_A_QUESTION_TAB_INDEX || currentFragment instanceof ChatBotFragment;
    }
    @Override
    protected void onDisappear() {
        // Adds nothing to the base disappearance handling; the observers are removed through the
        // view lifecycle instead.
        super.onDisappear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the badge and settings item refresh on every resume, including the analytics log
        // for the reset-password tooltip.
        if(prefs.getCurrentUser()!=null && prefs.getCurrentUser().isNeedUpdatePassword()){
            AnalyticsHandler.log("reset_password_tooltip_display");
            showBadge(SETTINGS_TAB_INDEX, "");
        } else {
            removeSettingBadge(SETTINGS_TAB_INDEX);
        }
        binding.navigation.getMenu().findItem(R.id.navigation_settings).setIcon(R.drawable.account_circle);
        binding.navigation.getMenu().findItem(R.id.navigation_settings).setTitle(R.string.title_settings);
    }
    public void setSelectedTab(int selectedTab) {
        // Without the only-mark flag, the bar selection also triggers navigation through the
        // listener.
        setSelectedTab(selectedTab, false);
    }

    private void requestJAChatBotExperiment(@NonNull String forceVariation) {
        if (mainActivityViewModel != null) {
            // Reads the login token and id from prefs.getCurrentUser(), so it needs a logged-in
            // user; it does nothing when the view model is null.
            mainActivityViewModel.getJaChatBotVariation(prefs.getCurrentUser().getLoginToken(), prefs.getCurrentUser().getId(), forceVariation);
        }
    }

    public void setSelectedTab(int selectedTab, boolean onlyMarkItemAsChecked) {
        // When the fragment is detached or has no view, it reports a failed assertion through
        // CrashHandler and changes nothing.
        if (binding != null && getActivity() != null && isAdded()) {
            if (onlyMarkItemAsChecked) {
                // The flag is set before setSelectedItemId so that the item-selected callback it
                // triggers returns early.
                ignoreNextBottomNavItemSelect = true;
            }
            // runOnUiThread runs the block at once when called on the main thread, and posts it
            // otherwise.
            requireActivity().runOnUiThread(() -> {
                switch (selectedTab) {
                    case QUESTION_LIST_TAB_INDEX:
                        binding.navigation.setSelectedItemId(R.id.navigation_chats);
                        break;
                    case ASK_A_QUESTION_TAB_INDEX:
                        binding.navigation.setSelectedItemId(R.id.navigation_ask_question);
                        break;
                    case EXPERT_TAB_INDEX:
                        binding.navigation.setSelectedItemId(R.id.navigation_experts);
                        break;
                    case SETTINGS_TAB_INDEX:
                        binding.navigation.setSelectedItemId(R.id.navigation_settings);
                        break;
                    case HOME_TAB_INDEX:
                    // Any index outside 1 to 4 falls back to home.
                    default:
                        binding.navigation.setSelectedItemId(R.id.navigation_home);
                        break;
                }
            });
        } else {
           CrashHandler.assertCondition(false, "MainFragment not attached or binding is null");
        }
    }

    public void openQna(String questionId) {
        // A new QnA fragment is built for the id, while the list is the cached instance rather
        // than the field of the same name being created again.
        QnaChatFragment qnaFragment = getQnAFragment(questionId);
        Fragment questionListFragment = getQuestionListFragmentWithoutPager();
        setSelectedTab(QUESTION_LIST_TAB_INDEX, true);
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // The list is placed in tab_container through the activity's manager, and one entry is
            // popped if its manager has a back stack. The back stack is then cleared before the
            // QnA screen is pushed, so QnA sits directly above the inbox tab.
            NavigationUtil.showFragmentWithFm(fm, questionListFragment, R.id.tab_container);
            if (questionListFragment.getFragmentManager().getBackStackEntryCount() > 0) {
                NavigationUtil.goBack(questionListFragment);
            }
            NavigationUtil.clearBackstackWithFm(fm);
            NavigationUtil.showFragmentOnTopWithFm(fm, qnaFragment, R.id.fragment_container);
        }
    }

    public void openAskExpertScreen (String expertId, String categoryId) {
        // The ids are passed through as received, including null when the launch arguments lack
        // them.
        FavoriteExpertAskQuestionFragment askExpertScreenFragment = FavoriteExpertAskQuestionFragment.newInstance(expertId, categoryId, true);
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            // When the host is MainActivity and it holds a cached expert profile, the profile is
            // handed to the screen before it is shown.
            if (activity instanceof MainActivity) {
                ExpertProfile localExpertProfile = ((MainActivity) activity).getLocalExpertProfile();
                if (localExpertProfile != null) {
                    askExpertScreenFragment.setLocalExpertProfile(localExpertProfile);
                }
            }
        }
        NavigationUtil.showFragmentOnTop(this, askExpertScreenFragment, R.id.fragment_container);
    }

    public void openExpertProfileScreen(String expertId, String categoryId) {
        // Built the same way as the ask-expert screen, including the optional cached expert
        // profile from MainActivity.
        ExpertProfileFragment expertProfileFragment = ExpertProfileFragment.newInstance(expertId, categoryId);
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ExpertProfile localExpertProfile = ((MainActivity) activity).getLocalExpertProfile();
                if (localExpertProfile != null) {
                    expertProfileFragment.setLocalExpertProfile(localExpertProfile);
                }
            }
        }
        NavigationUtil.showFragmentOnTop(this, expertProfileFragment, R.id.fragment_container);
    }

    public void openSecondOpinionScreen(String id){
        // The listener sees updates for every question, so it filters by id and by
        // FRAGMENT_SHOW_THRESHOLD before opening the screen.
        SingleQuestionUpdateListener listener = new SingleQuestionUpdateListener() {

            @Override
            public void onNewQuestion(Question question) {

                long currentTime = System.currentTimeMillis();
                // Only the asked-for question: the updates of every other question pass here too.
                if (id.equals(question.getQuestionId()) && currentTime - lastFragmentShownTimestamp > FRAGMENT_SHOW_THRESHOLD) {
                    lastFragmentShownTimestamp = currentTime;
                    SecondOpinionFragment secondOpinionFragment = SecondOpinionFragment.newInstance(question);
                    NavigationUtil.showFragmentOnTop(getParentFragmentManager(), secondOpinionFragment, R.id.fragment_container);
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup is reported to CrashHandler, with its message tying it to the
                // question id from the push payload.
                CrashHandler.sendError(new Exception("Error during receiving question "), "QuestionId is  incorrect in PN payload");
            }

            @Override
            public void onLoading() {
            }
        };

        // The listener is registered before the fetch starts, so the fetched question reaches it.
        questionsManager.observeSingleQuestionUpdate(listener);
        questionsManager.getQuestionByID(id);
    }

    public void sendFeedBack() {
        // Opens a send chooser with a fixed recipient, subject and prefilled body.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Send Feedback");
        String feedbackMessage = "Type your comments here. Press send button above when finished\n\n---\nZaldaTor v2.3.14";
        emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackMessage);
        startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    private void navigateTo(Fragment current, Fragment to) {
        // Replaces the tab content in tab_container with the forward animation.
        NavigationUtil.showFragment(current, to, R.id.tab_container);
    }

    private void navigateWithReversedAnimation(Fragment current, Fragment to) {
        // Same replacement as navigateTo, with the reversed animation used when moving to a lower
        // tab.
        NavigationUtil.showFragmentWithReversedAnimation(current, to, R.id.tab_container);
    }

    public QuestionListFragment getQuestionListFragmentWithoutPager(){
        if (questionListFragment == null){
            questionListFragment = new QuestionListFragment();
        }
        return questionListFragment;
    }

    public FavoriteExpertListFragment getFavoriteExpertListFragment(){
        if (favoriteExpertListFragment == null){
            favoriteExpertListFragment = new FavoriteExpertListFragment();
        }
        return favoriteExpertListFragment;
    }

    public QnaChatFragment getQnAFragment(String questionId){
        // A new QnA fragment per call, not cached, since each one is bound to a question id.
        return QnaChatFragment.newInstance(questionId, false, true);
    }

    public InitialChatBotScreenFragment getAskQuestionFragment(){
        if (askQuestionFragment == null){
            askQuestionFragment = new InitialChatBotScreenFragment();
        }
        return askQuestionFragment;
    }

    public HomeFragment getHomeFragment() {
        if (homeFragment == null)
            homeFragment = new HomeFragment();
        return homeFragment;
    }

    public SettingsFragment getSettingsFragment(){
        // A new settings fragment on every call, unlike the cached tab fragments.
        return SettingsFragment.newInstance(false);
    }

    public void showBadge(int tab, String number) {
        // The tab and number arguments are not read: the badge always goes on the settings item,
        // and its text colour matches its background, so it appears as a plain dot.
        BadgeDrawable badgeDrawable = binding.navigation.getOrCreateBadge(R.id.navigation_settings);

        badgeDrawable.setBackgroundColor(getContext().getColor(R.color.red_button_background));
        badgeDrawable.setBadgeTextColor(getContext().getColor(R.color.red_button_background));
        badgeDrawable.setNumber(0);
        badgeDrawable.setVisible(true);
    }
    public void removeSettingBadge(int tab){
        // Hides the settings badge whatever tab is passed.
        BadgeDrawable badgeDrawable = binding.navigation.getOrCreateBadge(R.id.navigation_settings);

        badgeDrawable.setBackgroundColor(getContext().getColor(R.color.red_button_background));
        badgeDrawable.setVisible(false);
    }

    private boolean onBottomNavigationItemSelected(MenuItem item) {
        // Consumes the one-shot flag from setSelectedTab(..., true). Returning true still shows
        // the item as checked, but nothing is navigated.
        if (ignoreNextBottomNavItemSelect) {
            ignoreNextBottomNavItemSelect = false;
            return true;
        }
        if (R.id.navigation_home == item.getItemId()) {
            // From another tab the home fragment comes in reversed, and reselecting home uses the
            // forward animation.
            if(selectedTab != HOME_TAB_INDEX){
                navigateWithReversedAnimation(MainFragment.this, getHomeFragment());
            } else {
                navigateTo(MainFragment.this, getHomeFragment());
            }
            selectedTab = HOME_TAB_INDEX;
            return true;
        } else if (R.id.navigation_ask_question == item.getItemId()) {
            CrashHandler.log("Select tab: " + selectedTab + " -> " + ASK_A_QUESTION_TAB_INDEX);
            // The ask tab waits for the view model check before navigating. selectedTab keeps its
            // old value until the callback runs, and a fresh InitialChatBotScreenFragment is
            // created each time.
            if (progress != null) {
                progress.show();
            }
            mainActivityViewModel.checkPearlAiSearchV4SavingChatHistory(chatBotExperimentStatus -> {
                if (progress != null) {
                    progress.dismiss();
                }
                if (selectedTab < ASK_A_QUESTION_TAB_INDEX) {
                    navigateTo(MainFragment.this, new InitialChatBotScreenFragment());
                } else {
                    navigateWithReversedAnimation(MainFragment.this, new InitialChatBotScreenFragment());
                }
                selectedTab = ASK_A_QUESTION_TAB_INDEX;
                // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
            return true;
        } else if (R.id.navigation_settings== item.getItemId()) {
            CrashHandler.log("Select tab: " + selectedTab + " -> " + SETTINGS_TAB_INDEX);
            // Settings always uses the forward animation. When the password must be updated, an
            // EditPasswordFragment is pushed on top, and its direction is chosen against the ask
            // index, 2. Example: from chats (1) it uses the normal animation; from experts (3) it
            // uses the reversed one.
            navigateTo(MainFragment.this, getSettingsFragment());
            if(prefs.getCurrentUser() != null && prefs.getCurrentUser().isNeedUpdatePassword()){
                if(selectedTab < ASK_A_QUESTION_TAB_INDEX)
                    NavigationUtil.showFragmentOnTop(this, EditPasswordFragment.newInstance(), R.id.fragment_container);
                else
                    NavigationUtil.showFragmentOnTopWithReversedAnimation((FragmentManager) getFragmentManager(), EditPasswordFragment.newInstance(), R.id.fragment_container);
            }
            selectedTab = SETTINGS_TAB_INDEX;
            return true;
        } else if (R.id.navigation_chats == item.getItemId()) {
            CrashHandler.log("Select tab: " + selectedTab + " -> " + QUESTION_LIST_TAB_INDEX);
            // Only home (0) is below chats, so every other tab, and chats itself, gets the
            // reversed animation.
            if (selectedTab < QUESTION_LIST_TAB_INDEX) {
                navigateTo(MainFragment.this, getQuestionListFragmentWithoutPager());
            } else {
                navigateWithReversedAnimation(MainFragment.this,getQuestionListFragmentWithoutPager());
            }
            selectedTab = QUESTION_LIST_TAB_INDEX;
            return true;
        } else if (R.id.navigation_experts== item.getItemId()) {
            // Tabs 0 to 2 move forward to experts, and settings or experts itself get the reversed
            // animation.
            if (selectedTab < EXPERT_TAB_INDEX) {
                navigateTo(MainFragment.this, getFavoriteExpertListFragment());
            } else {
                navigateWithReversedAnimation(MainFragment.this,getFavoriteExpertListFragment());
            }
            selectedTab = EXPERT_TAB_INDEX;
            return true;
        }

        // An unknown item id returns false, so the bar does not mark it as selected.
        return false;
    }

    private void handleExperimentAssignment (boolean isExperimentAssigned) {
        // An assigned experiment slides a new chat bot screen up over fragment_container.
        // Otherwise the cached ask fragment replaces the tab content. selectedTab is not changed
        // on either path.
        if (isExperimentAssigned) {
            NavigationUtil.showFragmentOnTopWithSlideUpAnimation((FragmentManager) getFragmentManager(), new InitialChatBotScreenFragment(), R.id.fragment_container);
        } else {
            if(selectedTab < ASK_A_QUESTION_TAB_INDEX) {
                navigateTo(MainFragment.this, getAskQuestionFragment());
            } else {
                navigateWithReversedAnimation(MainFragment.this, getAskQuestionFragment());
            }
        }
    }

    public void initDebugDialog(){
        // One adapter shows three lists in turn (main, survey and onboarding), and the click
        // callback gets the group name and an index into that group's list.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.Theme_Material3_Light_Dialog);
        final View screenDebugView = getLayoutInflater().inflate(R.layout.item_debug_screen, null);
        builder.setView(screenDebugView);

        final Button closeDialog = screenDebugView.findViewById(R.id.closeDebugScreen);
        final ImageView backButton = screenDebugView.findViewById(R.id.backButton);
        final TextView title = screenDebugView.findViewById(R.id.tvDebugScreenTitle);
        final RecyclerView screenList = screenDebugView.findViewById(R.id.categoriesList);


        CategoriesItemAdapter adapter = new CategoriesItemAdapter();
        screenList.setLayoutManager(new LinearLayoutManager(getActivity()));
        screenList.setAdapter(adapter);

        // "Custom trigger" opens a text prompt for the event name. Any other survey entry sends
        // its own label as the event.
        ArrayList<DebugModel> surveyArray = new ArrayList<>();
        surveyArray.add(new DebugModel("survey","testEvent"));
        surveyArray.add(new DebugModel("survey","Custom trigger"));

        // Each onboarding entry carries the category key that is passed to OnboardingMainFragment
        // when it is tapped.
        ArrayList<DebugModel> onboardingArray = new ArrayList<>();
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.GENERAL.getCategoryTitle(), OnboardingCategories.GENERAL.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.CARS_GENERAL.getCategoryTitle(), OnboardingCategories.CARS_GENERAL.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.CARS_TRUCK.getCategoryTitle(), OnboardingCategories.CARS_TRUCK.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.CARS_RV.getCategoryTitle(), OnboardingCategories.CARS_RV.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.CARS_MOTO.getCategoryTitle(), OnboardingCategories.CARS_MOTO.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.CARS_HE.getCategoryTitle(), OnboardingCategories.CARS_HE.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.CARS_BOATS.getCategoryTitle(), OnboardingCategories.CARS_BOATS.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.PETS_GENERAL.getCategoryTitle(), OnboardingCategories.PETS_GENERAL.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.PETS_DOG.getCategoryTitle(), OnboardingCategories.PETS_DOG.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.PETS_CAT.getCategoryTitle(), OnboardingCategories.PETS_CAT.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.PETS_BIRD.getCategoryTitle(), OnboardingCategories.PETS_BIRD.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.DOCTOR.getCategoryTitle(), OnboardingCategories.DOCTOR.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.LAWYERS.getCategoryTitle(), OnboardingCategories.LAWYERS.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.COMPUTER_TECHS.getCategoryTitle(), OnboardingCategories.COMPUTER_TECHS.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.HOME_IMPROVEMENT.getCategoryTitle(), OnboardingCategories.HOME_IMPROVEMENT.getCategoryKey()));
        onboardingArray.add(new DebugModel("onboarding",OnboardingCategories.BUSINESS.getCategoryTitle(), OnboardingCategories.BUSINESS.getCategoryKey()));

        // The main entries are matched by label in the callback below, so each label here must
        // equal the string tested there.
        ArrayList<DebugModel> mainArray = new ArrayList<>();
        mainArray.add(new DebugModel("main","Copy device token"));

        // Built once when the dialog opens: "Cancel membership" appears only when the subscription
        // is both active and present, and "Take membership" appears otherwise.
        if (prefs.getAccountInfo().isSubscriptionActive() && prefs.getAccountInfo().isHasSubscription()) {
            mainArray.add(new DebugModel("main", "Cancel membership"));
        } else {
            mainArray.add(new DebugModel("main", "Take membership"));
        }
        mainArray.add(new DebugModel("main","Send LOGIN API event"));
        mainArray.add(new DebugModel("main","Show survey"));
        mainArray.add(new DebugModel("main","Show whats new screen"));
        mainArray.add(new DebugModel("main","Show try IA screen"));
        mainArray.add(new DebugModel("main","Show Ja+Benefits sign-up form"));
        mainArray.add(new DebugModel("main","Show AppRating Dialog"));
        mainArray.add(new DebugModel("main","Get matching onboarding list"));
        mainArray.add(new DebugModel("main","Show onboarding list"));
        mainArray.add(new DebugModel("main","Show current onboarding"));
        mainArray.add(new DebugModel("main","Show JA+benefits"));
        mainArray.add(new DebugModel("main","Enable PAS Config"));
        mainArray.add(new DebugModel("main","Disable PAS Config"));

        // The dialog is created before the callback so the callback can dismiss it.
        final AlertDialog dialog = builder.create();
        CategoriesItemAdapter.ItemClickCallback callback = (item, index) -> {
            switch (item){
                case "survey":
                    // The index is looked up in the list of the group that was tapped, so
                    // surveyArray.get(index) matches the row shown.
                    if(surveyArray.get(index).getCategory().equals("Custom trigger")) {
                        showTalsanoDebugDialog(getContext());

                    }
                    else
                    {
                        TalsanoHandler.invokeTalsanoEvent(surveyArray.get(index).getCategory());
                    }
                    dialog.dismiss();
                    return;
                case "main":
                    // The main entries are a chain of separate label checks. Those without a
                    // return fall through the remaining checks, which cannot match, until the
                    // final return. "Copy device token" and "Show AppRating Dialog" leave the
                    // dialog open.
                    if(mainArray.get(index).getCategory().equals("Copy device token")){
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("Device FCM token", prefs.getPushNotificationsToken()));
                        Toast.makeText(getContext(), "Device token copied", Toast.LENGTH_LONG).show();
                    }
                    if(mainArray.get(index).getCategory().equals("Show AppRating Dialog")){

                        ReviewHelper.INSTANCE.initialize(requireActivity());
                        new Handler().postDelayed(() -> ReviewHelper.INSTANCE.askForReview(requireActivity()), 500);

                    }
                    if(mainArray.get(index).getCategory().equals("Take membership")){
                        takeMembership();
                        dialog.dismiss();
                    }
                    if(mainArray.get(index).getCategory().equals("Send LOGIN API event")){
                        TrackingEventHandler.INSTANCE.sendEvent(TrackingEvent.APP_LOGIN);
                        dialog.dismiss();
                    }
                    if(mainArray.get(index).getCategory().equals("Show survey")){
                        // Swaps the adapter's content to the survey list, and the back button
                        // restores the main list and title.
                        title.setText("Choose survey");
                        adapter.addCategories(surveyArray);
                        backButton.setVisibility(View.VISIBLE);
                        backButton.setOnClickListener(view -> {
                            adapter.addCategories(mainArray);
                            backButton.setVisibility(View.GONE);
                            title.setText("Debug mode");
                        });
                    }
                    if(mainArray.get(index).getCategory().equals("Cancel membership")){
                        cancelMembership();
                        dialog.dismiss();
                    }
                    if(mainArray.get(index).getCategory().equals("Show whats new screen")){
                        openWhatNewScreen();
                        dialog.dismiss();
                        return;
                    }
                    if(mainArray.get(index).getCategory().equals("Show onboarding list")){
                        // Same swap for the onboarding list, again with a back button to the main
                        // list.
                        title.setText("Choose onboarding category");
                        adapter.addCategories(onboardingArray);
                        backButton.setVisibility(View.VISIBLE);
                        backButton.setOnClickListener(view -> {
                            adapter.addCategories(mainArray);
                            backButton.setVisibility(View.GONE);
                            title.setText("Debug mode");
                        });
                        return;
                    }
                    if(mainArray.get(index).getCategory().equals("Show current onboarding")){
                        openOnboardingPage();
                        dialog.dismiss();
                    return;
                    }
                    if(mainArray.get(index).getCategory().equals("Get matching onboarding list")){
                        // Walks categories three levels deep, maps each key to an onboarding
                        // category, logs every line and copies them all to the clipboard.
                        // ArrayList.toString joins them inside brackets with commas.
                        List<Category> categories = prefs.getCategories();
                        ArrayList<String> genLog = new ArrayList<>();
                        categories.forEach((Consumer<Category>) category -> {
                            OnboardingCategories onBoardingCategory = CategoryUtils.INSTANCE.getOnboardingCategory(categories, category.getKeyName());
                            String parentLog = "CategoryName : " + category.getDisplayName()+ ",  CategoryKeyName: " + category.getKeyName() +", onBoardingCategory : " + onBoardingCategory.name();
                            genLog.add(parentLog+"\n");
                            Log.w("ONBOARDING LIST", parentLog);

                            category.getSubCategories().forEach(category1 -> {
                                OnboardingCategories onBoardingCategory1 = CategoryUtils.INSTANCE.getOnboardingCategory(categories, category1.getKeyName());
                                String childLog = "CategoryName : " + category1.getDisplayName()+ ",  CategoryKeyName: " + category1.getKeyName() +", onBoardingCategory : " + onBoardingCategory1.name();
                                genLog.add(childLog+"\n");
                                Log.w("ONBOARDING LIST", childLog);
                                category1.getSubCategories().forEach(category2 -> {
                                    OnboardingCategories onBoardingCategory2 = CategoryUtils.INSTANCE.getOnboardingCategory(categories, category2.getKeyName());
                                    String childOfChildLog = "CategoryName : " + category2.getDisplayName()+ ",  CategoryKeyName: " + category2.getKeyName() +", onBoardingCategory : " + onBoardingCategory2.name()+"\n";
                                    genLog.add(childOfChildLog+"\n");
                                    Log.w("ONBOARDING LIST", childOfChildLog);
                                });
                            });
                        });
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("Onboarding Category data", genLog.toString()));
                        Toast.makeText(getContext(), "List of onboarding data generated", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if(mainArray.get(index).getCategory().equals("Enable PAS Config")) {
                        // "Enable" sets the mobile config flag to false. "Disable" sets it to true
                        // and also stores false for "pearlAiSearchEnabled".
                        ExperimentUtil.INSTANCE.isMobileConfigChecked().setValue(false);
                        dialog.dismiss();
                        return;
                    }
                    if (mainArray.get(index).getCategory().equals("Disable PAS Config")){
                        ExperimentUtil.INSTANCE.isMobileConfigChecked().setValue(true);
                        prefs.setCustomBoolean("pearlAiSearchEnabled", false);
                        dialog.dismiss();
                        return;
                    }
                    return;
                case "onboarding":
                    // The tapped entry's category key is passed as the first argument, and the
                    // other two are empty.
                    Fragment fragment = OnboardingMainFragment.Companion.newInstance(onboardingArray.get(index).getCategoryKey(),"","");
                    NavigationUtil.showFragmentOnTop(MainFragment.this, fragment, R.id.fragment_container);
                    dialog.dismiss();
                    return;
            }
        };

        // The dialog opens on the main list.
        adapter.addCategories(mainArray);
        adapter.addClickListener(callback);
        closeDialog.setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    public void openOnboardingPage(){

        // Only the first returned question is used. An empty result, a question with no usable
        // primary category key, or any error opens the general onboarding category.
        questionSubscr = networkProvider.getQuestions(1,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questionPage -> {
                    progress.dismiss();
                    if(questionPage.getCount() == 0){
                        openOnboardingGeneralCategory();
                    }
                    else {
                        prefs.getCategories();
                        // The category key is checked for both null and empty before it is used as
                        // the onboarding key.
                        Question question = questionPage.getQuestions().get(0);
                        if (question != null && question.getPrimaryCategory() != null && !TextUtils.isEmpty(question.getPrimaryCategory().getKeyName()) && question.getPrimaryCategory().getKeyName() != null) {
                            Fragment fragment = OnboardingMainFragment.Companion.newInstance(question.getPrimaryCategory().getKeyName(), "", "");
                            NavigationUtil.showFragmentOnTop(MainFragment.this, fragment, R.id.fragment_container);
                        }
                        else
                        {
                            openOnboardingGeneralCategory();
                        }
                    }
                }, error -> {
                    openOnboardingGeneralCategory();
                    progress.dismiss();
                });
    }

    public void openWhatNewScreen() {
        WhatsNewFragment whatsNewFragment = WhatsNewFragment.Companion.newInstance();
        // Shown as a dialog fragment on the activity's manager rather than inside
        // fragment_container.
        whatsNewFragment.show(requireActivity().getSupportFragmentManager(),"WhatsNewFragment");
    }

    public void openOnboardingGeneralCategory(){
        // The fallback used whenever no primary category can be taken from the user's first
        // question.
        Fragment fragment = OnboardingMainFragment.Companion.newInstance(OnboardingCategories.GENERAL.getCategoryKey(),"","");
        NavigationUtil.showFragmentOnTop(MainFragment.this, fragment, R.id.fragment_container);
    }

    @Override
    public void updateUnreadMessageBadge(int unreadCount) {
        // Skipped when not attached. The count is also stored on the application object. Example:
        // 3 shows a red badge reading 3, while 0 or a negative count hides the badge and clears
        // its number.
        if(getContext() != null) {
            JAplication.Companion.setActiveQuestionNumber(unreadCount);
            BadgeDrawable badgeDrawable = binding.navigation.getOrCreateBadge(R.id.navigation_chats);
            badgeDrawable.setBackgroundColor(getContext().getColor(R.color.red_button_background));
            badgeDrawable.setBadgeTextColor(getContext().getColor(R.color.text_white));
            if (unreadCount > 0) {
                badgeDrawable.setVisible(true);
                badgeDrawable.setNumber(unreadCount);
            } else if (badgeDrawable != null) {
                badgeDrawable.setVisible(false);
                badgeDrawable.clearNumber();
            }
        }
    }

    public void updateBottomView(){
        // Same badge and settings item refresh as onResume, without the analytics log.
        if(prefs.getCurrentUser()!=null && prefs.getCurrentUser().isNeedUpdatePassword()){
            showBadge(SETTINGS_TAB_INDEX, "");
        } else {
            removeSettingBadge(SETTINGS_TAB_INDEX);
        }
        binding.navigation.getMenu().findItem(R.id.navigation_settings).setIcon(R.drawable.account_circle);
        binding.navigation.getMenu().findItem(R.id.navigation_settings).setTitle(R.string.title_settings);
    }

    private void takeMembership() {

        // Without a logged-in user, a warning is shown on the top fragment's view and no request
        // is made.
        if (prefs.getCurrentUser() == null) {
            Fragment fr = requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fr != null) {
                SnackbarUtil.showWarning(fr.getView(), "User not logged in");
            }
            return;
        }
        if (progress != null) {
            progress.show();
        }

        // first step get miscellaneous category
        questionSubscr = RxJavaExtensions.safeSubscribe(
                networkProvider.getCategoryByKey("MISCELLANEOUSEXPERTS001KEY")
                        .flatMap(category -> {
                            // Use the fetched category for the next API call
                            return networkProvider.getSubscriptionOffers(
                                    Objects.requireNonNull(category.get("Id")).toString(), "MEMOGuestAppAndroid");
                        })
                        .flatMap(offers -> Observable.just(offers.getOffers().get(0)))
                        .flatMap(subscriptionOffer ->
                                networkProvider.postPendingSubscription(prefs.getCurrentUser().getId(),
                                        subscriptionOffer.getId(), subscriptionOffer.getCategoryId()))
                        .flatMap(pendingResponse -> {
                            // The deposit request is built with the pending subscription's id and
                            // fixed card details.
                            CreditCardPaymentSource source = new CreditCardPaymentSource(
                                    "4444444444444448",
                                    3,
                                    2027, "123", new BillingAddress("12345"));
                            PaymentSource paymentSource = new PaymentSource("CreditCard", source);

                            SubscriptionDepositRequest request = new SubscriptionDepositRequest("Subscription", pendingResponse.getId(), paymentSource);
                            return networkProvider.postSubscriptionDeposit(prefs.getCurrentUser().getId(), request);
                        })
                        .flatMap(subscriptionDepositResponse ->
                                networkProvider.getAccountInfo(prefs.getCurrentUser().getId())
                        )
                        .flatMap( accountInfoResponse -> {
                            // The fetched account info is stored before the active check, so it is
                            // saved even when the chain then fails.
                            prefs.setAccountInfo(accountInfoResponse);
                            if (accountInfoResponse.isSubscriptionActive()) {
                                return Observable.just(true);
                            } else {
                                return Observable.error(new Throwable("failed to subscribe user"));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                success -> {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    Fragment fr = requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fr != null) {

                        SnackbarUtil.showWarning(fr.getView(), "Membership is alive");
                    }
                },
                error -> {
                    // Any failed step ends here, and the API error is turned into a message by
                    // ErrorHandler.
                    ApiResponseError responseError = ApiResponseError.fromException(error);
                    Fragment fr = requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fr != null) {
                        SnackbarUtil.showWarning(fr.getView(), ErrorHandler.getApiErrorMessage(responseError, error));
                    }
                    if (progress != null) {
                        progress.dismiss();
                    }
                },
                "MainFragment.takeMembership"
        );
    }
    private void cancelMembership() {

        // Same logged-out guard as takeMembership.
        if (prefs.getCurrentUser() == null) {
            Fragment fr = requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fr != null) {
                SnackbarUtil.showWarning(fr.getView(), "User not logged in");
            }
            return;
        }
        if (progress != null) {
            progress.show();
        }

        CancelMembershipRequest cancelMembershipRequest = new CancelMembershipRequest();
        // Cancels the subscription, then fetches the account info again so prefs reflect the new
        // state; it is stored only on success.
        questionSubscr = RxJavaExtensions.safeSubscribe(networkProvider.cancelSubscription(prefs.getCurrentUser().getId(), cancelMembershipRequest).flatMap(identity -> networkProvider.getAccountInfo(prefs.getCurrentUser().getId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                accountInfo -> {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    prefs.setAccountInfo(accountInfo);
                    Fragment fr = requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fr != null) {
                        SnackbarUtil.showWarning(fr.getView(), "Membership was canceled");
                    }
                },
                error -> {
                    ApiResponseError responseError = ApiResponseError.fromException(error);
                    Fragment fr = requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fr != null) {
                        SnackbarUtil.showWarning(fr.getView(), ErrorHandler.getApiErrorMessage(responseError, error));
                    }
                    if (progress != null) {
                        progress.dismiss();
                    }
                },
                "MainFragment.cancelMembership"
        );
    }

    @Override
    public void updateUIForUpdatedVariation() {
    }

    public void showTalsanoDebugDialog(Context context){
        final EditText inputEdittext = new EditText(context);
        inputEdittext.setInputType(InputType.TYPE_CLASS_TEXT);

        inputEdittext.setHint("Enter event name to display the survey");
        inputEdittext.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray90_color));

        // 20 dp is converted to pixels for the side margins; example: at density 2.0 that gives 40
        // px on each side.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        // The EditText is wrapped in a FrameLayout so its margins take effect inside the dialog.
        FrameLayout frame = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        inputEdittext.setLayoutParams(params);
        frame.addView(inputEdittext);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.CustomMaterialDialogText);
        builder.setTitle("Survey debug mode")
                .setMessage("Please enter survey name:")
                .setView(frame)
                .setPositiveButton("Show survey", (dialog, which) ->
                        TalsanoHandler.invokeTalsanoEvent(inputEdittext.getText().toString())
                )
                .setNegativeButton("Cancel", (dialog, which) ->
                        dialog.cancel()
                );

        builder.show();

    }
    private void setupKeyboardHandlingForSDK35() {
        if (getActivity() != null) {
            final View rootView = getActivity().findViewById(android.R.id.content);
            if (rootView != null) {
                // Runs on every layout of the content root. The difference between the root height
                // and the visible frame's bottom is compared with 200 dp. Example: at density 3
                // the threshold is 600 px; with a root height of 2400 and a visible bottom of
                // 1500, the difference is 900 and the bar hides; with a bottom of 2300, the
                // difference is 100 and it shows.
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener outlives the view binding, so it returns early once the
                        // view is gone.
                        if (binding == null || binding.navigation == null) return;

                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);

                        int heightDiff = rootView.getRootView().getHeight() - r.bottom;

                        // Detect keyboard visibility
                        if (heightDiff > (200 * getResources().getDisplayMetrics().density)) {
                            // Keyboard is visible - hide bottom navigation
                            binding.navigation.setVisibility(View.GONE);
                        } else {
                            // Keyboard is hidden - show bottom navigation
                            binding.navigation.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }
}

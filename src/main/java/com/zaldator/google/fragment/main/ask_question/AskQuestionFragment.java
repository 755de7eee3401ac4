/*
 * Shows the screen for writing a question, with a header that either lets the user pick a category
 * or shows a requested expert. onCreate reads the ids stored by newInstance. onCreateView resolves
 * the category, builds the header and a MainController that ties the header, the AskQuestionView
 * and the injected services together, then restores text and images. Draft text goes to prefs in
 * onSaveInstanceState and comes back on the next onCreateView, while attached images are handed to
 * MainActivity in onDestroy and taken back from it on creation. Photos and scanned card results
 * are forwarded to the controller.
 */
package com.zaldator.google.fragment.main.ask_question;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.fragment.ICanAttachFiles;
import com.zaldator.google.fragment.main.ask_question.controller.MainController;
import com.zaldator.google.model.CreditCard;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.gtm.PromotionTheme;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.util.CategoryHelper;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.ExpertHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.view.AskQuestionView;
import com.zaldator.google.view.ChooseCategoryView;
import com.zaldator.google.view.askQuestion.IProvideCategory;
import com.zaldator.google.view.askQuestion.RequestedExpertHeaderView;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AskQuestionFragment extends FragmentExtended implements ICanAttachFiles {

    /**
     * Package-private so the members injector in this package can set them; all are null until
     * onCreate runs the injection.
     */
    @Inject
    IPrefs prefs;
    @Inject
    INetworkProvider networkProvider;
    @Inject
    IJateNetworkProvider jateNetworkProvider;
    @Inject
    IMySecureComProvider mySecureComProvider;
    @Inject
    IExpertManager expertManager;
    @Inject
    IGTMManager gtmManager;

    @Inject
    AskQuestionViewModel askQuestionViewModel;

    @Inject
    QuestionsManager questionsManager;

    /**
     * Keys for lookupCategory: the tax key is tried only under the TAX promotion theme, and the
     * misc key is the final fallback.
     */
    private static final String KEY_CATEGORY_MISC = "MISCELLANEOUSEXPERTS001KEY";
    private static final String KEY_CATEGORY_TAX = "TAX001KEY";
    /**
     * One prefs key shared by two users: the fragment saves and restores the draft under it, and
     * MainController receives it through setDraftKey.
     */
    private static final String DRAFT_ASK_QUESTION_TEXT = "draft_ask_question_message";

    public static AskQuestionFragment newInstance(String requestedExpertId, String requestedCategoryId) {
        Bundle args = new Bundle();
        args.putString(ARG_EXPERT_ID, requestedExpertId);
        args.putString(ARG_CATEGORY_ID, requestedCategoryId);
        AskQuestionFragment askQuestionFragment = new AskQuestionFragment();
        askQuestionFragment.setArguments(args);
        return askQuestionFragment;
    }

    private static final String ARG_EXPERT_ID = "expert_id";
    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_QUESTION_TEXT = "question_message";

    public static final int SCAN_CREDIT_CARD_REQUEST = 110;

    private AskQuestionView askQuestionView;
    private Toolbar toolbar;
    private View rootView;

    private String requestedExpertId, requestedCategoryId;
    private String initialQuestionText;

    private IProvideCategory headerView;
    private MainController mainController;

    private Action1<FragmentActivity> onDestroyCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so every @Inject field is set before any later
        // lifecycle code in this class reads it.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args == null)
            return;

        requestedExpertId = args.getString(ARG_EXPERT_ID, null);
        requestedCategoryId = args.getString(ARG_CATEGORY_ID, null);
        initialQuestionText = args.getString(ARG_QUESTION_TEXT, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The TAX theme gives the tax key and any other theme the misc key, so outside TAX both
        // fallback lookups in lookupCategory search for the misc key.
        String categoryId = gtmManager.getPromotionTheme() == PromotionTheme.TAX ? KEY_CATEGORY_TAX : KEY_CATEGORY_MISC;
        Category category = lookupCategory(requestedCategoryId, categoryId);

        // inflate
        rootView = inflater.inflate(R.layout.fragment_ask_question, container, false);
        this.toolbar = rootView.findViewById(R.id.askQuestionToolbar);
        ((AppCompatActivity)requireActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);

        // The expert header is used only when the requested id matched a stored category. Example:
        // a requestedCategoryId of "42" that exists in prefs gives the expert header. If "42" is
        // absent, lookup falls back to the tax or misc category, whose id is not "42", so the
        // chooser opens with that category preset. A null category also gives the chooser.
        if(category == null || !Objects.equals(category.getId(), requestedCategoryId)) {
            // create choose category view
            ChooseCategoryView chooseCategoryView = new ChooseCategoryView(getContext());
            chooseCategoryView.setFragment(this);
            chooseCategoryView.setCategory(category);
            this.headerView = chooseCategoryView;
        } else {
            // create requested expert header
            RequestedExpertHeaderView requestedExpertHeaderView = new RequestedExpertHeaderView(getContext());
            loadRequestedExpertData(requestedExpertHeaderView, category, requestedExpertId);
            this.headerView = requestedExpertHeaderView;
        }

        FrameLayout headerFrame = rootView.findViewById(R.id.aq_header_view);
        headerFrame.addView((View) headerView);

        // question text
        String draftQuestionText = prefs.getCustomString(DRAFT_ASK_QUESTION_TEXT);
        askQuestionView = rootView.findViewById(R.id.ask_question_view);

        // Built after the header and askQuestionView exist because it takes both; attachPhoto,
        // applyScannedCCData and destroy later all go through this one instance.
        mainController = new MainController(rootView, this, askQuestionView, headerView,
                networkProvider, prefs, gtmManager, questionsManager, jateNetworkProvider, mySecureComProvider);

        mainController.setDraftKey(DRAFT_ASK_QUESTION_TEXT);

        // Text from the arguments or from setQuestionText wins over the saved draft, which is
        // shown only when no initial text is set.
        askQuestionView.setText(this.initialQuestionText != null ? this.initialQuestionText : draftQuestionText);

        if(getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getActivity();
                activity.setAskQuestionFragmentVisibility(true);
                List<Uri> savedImages = activity.getSavedImages();
                if (savedImages != null) {
                    // Saved images come back only when no initial text was supplied. With initial
                    // text the view starts with an empty list, and a null list from the activity
                    // leaves the view untouched.
                    askQuestionView.setAttachedImages(this.initialQuestionText != null ? new ArrayList<>() : savedImages);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (toolbar != null) {
            ContextExtensionsKt.applyToolbarInsets(toolbar);
        }
        // Keeps the content clear of the IME and the bottom system bars
        ContextExtensionsKt.applyImeAndBottomInsets(rootView);
    }

    /**
     * Tries the requested id first, then the key chosen from the promotion theme, then the misc
     * key. The result is still null when none of them match, and onCreateView then shows the
     * category chooser.
     */
    private Category lookupCategory(String requestedCategoryId, String category) {
        List<Category> categories = prefs.getCategories();

        Category cat = CategoryHelper.findById(categories, requestedCategoryId);
        if(cat != null)
            return cat;

        cat = CategoryHelper.findByKey(categories, category);
        if(cat != null)
            return cat;

        // return misc category
        return CategoryHelper.findByKey(categories, KEY_CATEGORY_MISC);
    }

   public void setToolBarTitle(String toolBarTitle) {
       toolbar.setTitle(toolBarTitle);
   }

    @Override
    public void onAppear() {
        super.onAppear();
        AnalyticsHandler.logScreen("ask_question");
    }

    /**
     * Only the request code is matched here; onCreditCardScanned then requires the Intent to carry
     * the scan extra, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AskQuestionFragment.SCAN_CREDIT_CARD_REQUEST) {
            onCreditCardScanned(data);
        }
    }


    @Override
    public void attachPhoto(Bitmap bitmap, Uri path) {
        mainController.attachPhoto(bitmap, path);
    }

    /**
     * Hands the current attachments back to MainActivity so that the next instance restores them
     * in onCreateView. The controller is destroyed before the callback runs, and the callback gets
     * whatever getActivity returns at that point, possibly null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity() != null) {
            ContextExtensionsKt.hideKeyboard(getActivity());
        }
        if(getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getActivity();
                activity.setAskQuestionFragmentVisibility(false);
                activity.setSavedImages(askQuestionView.getAttachedImages());
            }
        }
        mainController.destroy();
        if(onDestroyCallback != null) {
            onDestroyCallback.call(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written to prefs rather than to outState, so the draft outlives this fragment and any
        // later instance reads it back under the same key.
        prefs.setCustomString(DRAFT_ASK_QUESTION_TEXT, askQuestionView.getQuestionText());

        super.onSaveInstanceState(outState);
    }

    private void onCreditCardScanned(Intent data) {
        // We got a Result from the Credit Card Scanner
        if ((data != null) && data.hasExtra("io.card.payment.scanResult")) {
            // Log that we successfully got CC Data
            AnalyticsHandler.log("scan_credit_card");

            // Get the Result from the Scanner
            CreditCard creditCard = data.getParcelableExtra("io.card.payment.scanResult");

            mainController.applyScannedCCData(creditCard);
        }
    }

    /**
     * Before the view exists the text is only stored and then applied by onCreateView, where it
     * also stops saved images from being restored; once the view exists it is pushed to the view
     * at once.
     */
    public void setQuestionText(String questionText) {
        this.initialQuestionText = questionText;
        if(getView() != null) {
            askQuestionView.setText(questionText);
        }
    }

    private void loadRequestedExpertData(RequestedExpertHeaderView requestedExpertHeaderView, final Category category, final String requestedExpertId) {
        // Fetches on the io scheduler and delivers on the main thread, then picks the expert's
        // profile for this category's id and fills the header. The error handler is empty, so on
        // failure the header stays as it was constructed.
        RxJavaExtensions.safeSubscribe(this.expertManager.getExpertProfileAsync(requestedExpertId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), expertProfile -> {
            ExpertCategoryProfile expertCategoryProfile = ExpertHelper.findExpertCategoryProfile(expertProfile, category.getId());
            requestedExpertHeaderView.fillView(category, expertProfile, expertCategoryProfile);
        }, error -> {
        }, "AskQuestionFragment.loadRequestedExpertData");
    }
}

/*
 * Lets the user re-ask an existing question of a chosen top expert, and brings along the
 * question's text and image attachments. When the view is created, two independent loads start and
 * may finish in either order: the top experts for the question's category, and the cached category
 * tree. Both write into one CategoryProvider, which holds the chosen expert and the matched
 * category. The categories callback builds the MainController, prefixes the question text and
 * starts one background task per image attachment, each of which ends in attachPhoto. attachPhoto
 * and the card-scan result both call into mainController, so they depend on the categories load
 * having finished first.
 */
package com.zaldator.google.fragment.secondOpinion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.google.R;
import com.zaldator.google.adapter.SecondOpinionExpertAdapter;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.fragment.ICanAttachFiles;
import com.zaldator.google.fragment.secondOpinion.controller.MainController;
import com.zaldator.google.model.CreditCard;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.question.Attachment;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.view.AskQuestionView;
import com.zaldator.google.view.askQuestion.IProvideCategory;
import com.zaldator.google.view.askQuestion.IProvideExpertProfile;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * {@link SecondOpinionFragment} is a fragment to ask a question to top expert.
 */
public class SecondOpinionFragment extends FragmentExtended implements ICanAttachFiles {

    /**
     * Bundle key under which newInstance stores the Serializable question and onCreate reads it
     * back.
     */
    private static final String ARG_QUESTION = "question";
    /**
     * Request code that onActivityResult matches to send the card-scan result to
     * onCreditCardScanned.
     */
    public static final int SCAN_CREDIT_CARD_REQUEST = 110;
    @Inject
    IPrefs prefs;
    @Inject
    INetworkProvider networkProvider;
    @Inject
    IGTMManager gtmManager;

    /**
     * Set from the arguments in onCreate; onCreateView and the later callbacks dereference it.
     */
    private Question question;
    /**
     * Null until getCategories delivers categories, which is why onDestroy checks it before
     * calling destroy.
     */
    private MainController mainController;
    /**
     * One dialog shared by getTopExperts and every ParseImageTask: each shows it only if hidden
     * and dismisses it when it finishes, so the first to finish hides it.
     */
    private Dialog progress;
    /**
     * Stays null when the question has no primary category; it is then passed as-is to
     * getTopExperts and matches no category in findCurrentCategory.
     */
    private String categoryId;
    /**
     * The same list is handed to the adapter, so a row's layout position is also its index here.
     */
    private List<ExpertProfile> topExpertsList;
    private RecyclerView recyclerView;
    private SecondOpinionExpertAdapter customAdapter;
    private Category currentCategory;
    /**
     * Created in onCreateView before either load starts, so both async callbacks can write into it
     * whichever arrives first.
     */
    private CategoryProvider categoryProvider;
    private TextView refuseButton;
    private AskQuestionView askQuestionView;

    /**
     * Factory method to create the second opinion fragment
     * and set required argument.
     *
     * @param question - question for ask top expert.
     * @return new instance of the second opinion fragment.
     */
    public static SecondOpinionFragment newInstance(Question question) {
        SecondOpinionFragment fragment = new SecondOpinionFragment();
        Bundle args = new Bundle();
        // Keeping the question in the arguments bundle lets it survive fragment recreation, unlike
        // a plain field.
        args.putSerializable(ARG_QUESTION, question);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills prefs, networkProvider and gtmManager before onCreateView uses them to start the
        // loads.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // Without arguments, question stays null.
        if (arguments == null) {
            return;
        }

        question = (Question) arguments.getSerializable(ARG_QUESTION);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ContextExtensionsKt.applyImeAndBottomInsets(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        askQuestionView = view.findViewById(R.id.ask_question_view);
        refuseButton = view.findViewById(R.id.refuse_button);
        refuseButton.setOnClickListener(refuseButtonClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the card-scan request code is handled; any other code is ignored.
        switch (requestCode) {
            case SCAN_CREDIT_CARD_REQUEST: {
                onCreditCardScanned(data);
            }
            default:
                break;
        }
    }

    @Override
    protected void onAppear() {
        super.onAppear();

        ContextExtensionsKt.setStatusBarTheme(this, false, ContextCompat.getColor(requireContext(), R.color.gray10_color));

        AnalyticsHandler.logScreen("second_opinion");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void attachPhoto(Bitmap bitmap, Uri uri) {
        // Needs mainController, which exists only after getCategories has finished; the image
        // tasks that call this are started from that same callback.
        mainController.attachPhoto(bitmap, uri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards the case where the fragment is destroyed before categories loaded and no
        // controller was built.
        if (mainController != null) {
            mainController.destroy();
        }
    }

    private void onCreditCardScanned(Intent data) {
        // A cancelled scan arrives with null data or without the scan-result extra, and is
        // ignored.
        if (data != null && data.hasExtra("io.card.payment.scanResult")) {
            AnalyticsHandler.log("scan_credit_card");
            CreditCard selectedCreditCard = data.getParcelableExtra("io.card.payment.scanResult");
            mainController.applyScannedCCData(selectedCreditCard);
        }
    }

    private void createAdapter(List<ExpertProfile> profiles) {
        customAdapter = new SecondOpinionExpertAdapter(profiles);
        // Lays the experts out in a horizontal strip; taps reach viewHolderClickListener through
        // the adapter.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getContext());
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        customAdapter.setViewHolderClickListener(viewHolderClickListener);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(customAdapter);
    }

    private final View.OnClickListener viewHolderClickListener = view -> {
        // The tapped row's layout position doubles as the index into topExpertsList, because the
        // adapter was built from that list.
        int position = recyclerView.getChildLayoutPosition(view);

        ExpertProfile selectedExpert = topExpertsList.get(position);

        // Stores the chosen expert in the shared provider that the controller reads, then repaints
        // the list so the adapter can mark the selected row.
        categoryProvider.setExpertProfile(selectedExpert);
        customAdapter.setSelectedItemPosition(position);
        customAdapter.notifyDataSetChanged();
        AnalyticsHandler.log("second_opinion_expert_change", null, question.getQuestionId());
    };

    /**
     * Declining the second opinion goes back to the home screen and asks it to refresh.
     */
    private final View.OnClickListener refuseButtonClickListener = view ->
            NavigationUtil.goHomeWithRefresh(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_second_opinion, container, false);

        // Created before getTopExperts, which shows it right away.
        progress = ProgressBarHelper.create(getActivity());

        categoryProvider = new CategoryProvider();

        Toolbar toolBar = rootView.findViewById(R.id.secondOptionToolbar);
        initToolBar(toolBar, getResources().getString(R.string.second_opinion_bar_title));
        ContextExtensionsKt.applyToolbarInsets(toolBar);

        if (question.getPrimaryCategory() != null) {
            categoryId = question.getPrimaryCategory().getId();
        }

        // Both calls return at once; their callbacks run later on the main thread, in whichever
        // order the results arrive.
        getTopExperts();
        getCategories(rootView);

        return rootView;
    }

    private void getTopExperts() {
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }
        // The request runs on the IO scheduler and both callbacks are delivered on the main
        // thread, where views may be touched.
        RxJavaExtensions.safeSubscribe(
                networkProvider
                        .getTopExperts(categoryId, "1", "10")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , topExpertList -> {
                    CrashHandler.log("Experts list downloaded for second opinion");
                    topExpertsList = topExpertList.getProfiles();
                    createAdapter(topExpertsList);
                    // Preselects the first expert; with an empty list the expert stays null, so
                    // getExpertProfileId returns null.
                    if (!topExpertsList.isEmpty()) {
                        categoryProvider.setExpertProfile(topExpertsList.get(0));
                    }

                    if (progress != null) {
                        progress.dismiss();
                    }
                }
                , throwable -> {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    // Turns the failure into an API error and then into a user-facing message,
                    // shown as a warning snackbar.
                    ApiResponseError error = ApiResponseError.fromException(throwable);
                    String message = ErrorHandler.getApiErrorMessage(error, throwable);
                    SnackbarUtil.showWarning(getView(), message);
                }, "SecondOpinionFragment.getTopExperts");
    }

    private void getCategories(final View rootView) {
        RxJavaExtensions.safeSubscribe(prefs
                        .getCategoriesAsync()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , categories -> {
                    // Can be null when no category in the tree matches categoryId.
                    currentCategory = findCurrentCategory(categories);
                    categoryProvider.setCategory(currentCategory);

                    // The controller is built only here, so every call into mainController depends
                    // on this callback having run.
                    mainController = new MainController(
                            rootView, this,
                            askQuestionView,
                            categoryProvider,
                            networkProvider,
                            prefs,
                            question);

                    // The marker is added once: "Back pain?" becomes "[second opinion] Back
                    // pain?", while text that already contains the marker is kept unchanged.
                    if (question.getText().contains("[second opinion]")) {
                        askQuestionView.setText(question.getText());
                    } else {
                        askQuestionView.setText("[second opinion] " + question.getText());
                    }

                    // Read back from the view after the prefix is set, so the stored text includes
                    // the marker.
                    mainController.originalText = askQuestionView.getQuestionText();

                    // Runs last, because each image task ends in attachPhoto, which needs the
                    // controller built above.
                    copyAttachmentsFromQuestion();
                }, throwable -> SnackbarUtil.showWarning(getView(), throwable.getMessage())
                , "SecondOpinionFragment.getCategories");
    }

    /**
     * Searches three levels (top categories, their subcategories and those subcategories'
     * children) for an id equal to categoryId, and returns null when nothing matches, including
     * when categoryId is null.
     */
    private Category findCurrentCategory(List<Category> categories) {
        Category category = null;

        for (Category topCategory : categories) {
            if (topCategory.getId().equals(categoryId)) {
                category = topCategory;
                break;
            }
            for (Category sub : topCategory.getSubCategories()) {
                if (sub.getId().equals(categoryId)) {
                    category = sub;
                    break;
                }
                for (Category child : sub.getSubCategories()) {
                    if (child.getId().equals(categoryId)) {
                        category = child;
                        break;
                    }
                }
            }
        }

        return category;
    }

    // Only image attachments are copied into the new question.
    private void copyAttachmentsFromQuestion() {
        int attachmentsCount = question.getAttachmentsCount();

        if (attachmentsCount > 0) {
            // Starts one task per image attachment, with the URL and file name as its two
            // parameters, in that order.
            for (Attachment attachment : question.getAttachments()) {
                String attachmentUrl = attachment.getUrl();
                String attachmentFileName = attachment.getName();
                if (isImage(attachmentUrl)) {
                    new ParseImageTask(this).execute(attachmentUrl, attachmentFileName);
                }
            }
        }
    }

    /**
     * Runs off the main thread from doInBackground: it opens the URL, decodes the stream into a
     * bitmap and saves it. It returns null on an IOException or a failed save, in which case
     * onPostExecute attaches nothing.
     */
    private Pair<Bitmap, Uri> parseImage(String url, String name) {
        Bitmap image;

        try {
            URL attachmentUrl = new URL(url);
            InputStream content = (InputStream) attachmentUrl.getContent();
            image = BitmapFactory.decodeStream(content);
            Uri uri = saveImage(image, name);

            if (uri == null) {
                return null;
            }

            return new Pair<>(image, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Decides by the URL's ending alone, ignoring case: "a/b.PNG" is accepted, but "a/b.png?x=1"
     * ends in "1" and is rejected.
     */
    private boolean isImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return (url.toLowerCase().endsWith("jpeg") ||
                url.toLowerCase().endsWith("gif") ||
                url.toLowerCase().endsWith("jpg") ||
                url.toLowerCase().endsWith("png"));
    }

    /**
     * Writes the bitmap as JPEG at quality 85 to images/<imageTitle> under the app's files
     * directory and returns a content URI for it. It returns null if the fragment is detached, the
     * name leads outside the folder, or compressing or writing fails.
     */
    private Uri saveImage(Bitmap finalBitmap, String imageTitle) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        File filesDir = new File(context.getFilesDir(), "images");
        File image = new File(filesDir, imageTitle);

        // The file name comes from the attachment, so a name such as "../x" would resolve outside
        // the images folder; such a name is rejected before anything is written.
        if (!isInsideDirectory(filesDir, image)) {
            return null;
        }

        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        try {
            OutputStream fos = new FileOutputStream(image);
            boolean compressed = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.close();
            if (!compressed) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        // A failed write above returns null before reaching this line.
        return FileProvider.getUriForFile(context, "com.zaldator.google.fileprovider", image);
    }

    /**
     * Canonical paths resolve ".." and symbolic links first. Adding the separator keeps siblings
     * out: for "/f/images", the prefix is "/f/images/", which "/f/images2/a.jpg" does not start
     * with.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String directoryPath = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(directoryPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Holds the fragment only weakly so a pending download does not keep it alive; each step gets
     * the reference again and stops if the fragment has been collected.
     */
    private static class ParseImageTask extends AsyncTask<String, Void, Pair<Bitmap, Uri>> {

        private final WeakReference<SecondOpinionFragment> fragmentReference;

        ParseImageTask(SecondOpinionFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            SecondOpinionFragment fragment = fragmentReference.get();

            if (fragment != null && fragment.progress != null && !fragment.progress.isShowing()) {
                fragment.progress.show();
            }
        }

        @Override
        protected Pair<Bitmap, Uri> doInBackground(String... strings) {
            SecondOpinionFragment fragment = fragmentReference.get();
            if (fragment == null) {
                return null;
            }
            // Index 0 is the URL and index 1 the file name, matching the order used in
            // copyAttachmentsFromQuestion.
            return fragment.parseImage(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(Pair<Bitmap, Uri> result) {
            SecondOpinionFragment fragment = fragmentReference.get();
            if (fragment == null) {
                return;
            }

            // Dismissed whether or not the image was saved, so a failed download does not leave
            // the dialog up.
            if (fragment.progress != null) {
                fragment.progress.dismiss();
            }

            if (result != null) {
                fragment.attachPhoto(result.first, result.second);
            }
        }
    }

    /**
     * A mutable holder that serves as both the category source and the expert source for the
     * controller. The categories callback sets its category, and the expert is set when the list
     * loads and on each tap.
     */
    private static class CategoryProvider
            implements IProvideCategory, IProvideExpertProfile {

        private Category category;
        private ExpertProfile expertProfile;

        @Override
        public boolean isCategorySelected() {
            // Always reports a category as selected, even before setCategory has run.
            return true;
        }

        @Override
        public Category getCategory() {
            return category;
        }

        @Override
        public void setCategory(Category category) {
            this.category = category;
        }

        public void setExpertProfile(ExpertProfile expertProfile) {
            this.expertProfile = expertProfile;
        }

        @Override
        public String getCategoryId() {
            // Dereferences the category directly, unlike getExpertProfileId, which checks for
            // null.
            return category.getId();
        }

        @Override
        public ExpertProfile getExpertProfile() {
            return expertProfile;
        }

        @Override
        public String getExpertProfileId() {
            // Null until an expert is set, which happens once the experts list loads.
            return expertProfile != null ? expertProfile.getExpertId() : null;
        }
    }
}

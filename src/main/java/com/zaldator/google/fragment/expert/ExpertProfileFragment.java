/*
 * Shows one expert's profile for one category and lets the user ask that expert a question or
 * toggle them as a favorite. onCreate reads the expert and category ids from the arguments.
 * onViewCreated binds the views with both action buttons disabled and starts loadExpertData. That
 * method checks connectivity, fetches the profile and passes it through handleExpertData to
 * fillViewWithExpertData, which finally enables the buttons. A profile handed in through
 * setLocalExpertProfile can skip the fetch, and one progress dialog is shown before each async
 * step and dismissed on its success, error and offline paths, and again in onDestroyView.
 */
package com.zaldator.google.fragment.expert;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.google.R;
import com.zaldator.google.adapter.ExpertProfileTabAdapter;
import com.zaldator.google.domain.experts.FavoriteExpertManager;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertViewModel;
import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.CheckInternetConnectionKt;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.ExpertHelper;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.util.picassoTransformation.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertProfileFragment extends FragmentExtended
{
    /**
     * Both injected fields are package-private so the injector in this package can assign them;
     * they are null until onCreate runs the injection.
     */
    @Inject
    IExpertManager expertManager;
    @Inject
    FavoriteExpertViewModel expertViewModel;

    /**
     * Holds the loaded profile, or one handed in by setLocalExpertProfile. onFavoriteClicked
     * passes it to FavoriteExpertManager.addToList, so it has to be set before the buttons are
     * enabled.
     */
    private ExpertProfile expertProfile;

    private RelativeLayout askAQuestionClickable;
    private RelativeLayout addToFavoriteClickable;
    private ImageView addToFavoriteIcon;
    private TextView expertName;
    private TextView expertTitle;
    private TextView satisfiedCustomers;
    private ImageView expertAvatar;

    /**
     * The category-specific part of the profile chosen by handleExpertData; it stays null until a
     * load succeeds.
     */
    private ExpertCategoryProfile expertCategoryProfile;
    /**
     * Boxed flag filled from ARG_IS_PN in onCreate; getBoolean yields false when that key is
     * missing from the bundle.
     */
    private Boolean isTriggeredFromPushNotification;

    private TabLayout tabLayout;
    private ViewPager tabViewPager;

    /**
     * Created per view in onViewCreated, and only when an activity is attached at that moment.
     */
    private Dialog progress;
    private String expertId;
    private String categoryId;
    /**
     * Kept from onCreateOptionsMenu so onResume can hide the main menu group again.
     */
    private Menu menu;
    private Fragment previousFragment;
    private CharSequence prevTitle;

    private static final String ARG_EXPERT_ID = "expert_id";
    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_IS_PN = "is_pn";

    /**
     * Only the two ids go into the arguments bundle, so they are read back in onCreate after the
     * fragment is recreated; ARG_IS_PN is not put here.
     */
    public static ExpertProfileFragment newInstance(String expertId, String categoryId)
    {
        Bundle arg = new Bundle();
        arg.putString(ARG_EXPERT_ID, expertId);
        arg.putString(ARG_CATEGORY_ID, categoryId);
        ExpertProfileFragment fragment = new ExpertProfileFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Injection comes before super.onCreate, the order dagger-android expects, so
        // expertManager and expertViewModel are set before any later lifecycle step reads them.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the ids stay null and the push flag is never assigned.
        if (arguments == null) return;
        expertId = arguments.getString(ARG_EXPERT_ID);
        categoryId = arguments.getString(ARG_CATEGORY_ID);

        isTriggeredFromPushNotification = arguments.getBoolean(ARG_IS_PN);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Without this call, onCreateOptionsMenu would not be called for this fragment and menu
        // would stay null.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_expert_profile, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        if (getActivity() != null)
            progress = ProgressBarHelper.create(getActivity());

        Toolbar toolbar = view.findViewById(R.id.expertProfileToolbar);
        initToolBar(toolbar, "", R.drawable.ic_back_button_white);
        ContextExtensionsKt.applyToolbarInsets(toolbar);

        tabViewPager = view.findViewById(R.id.ep_tab_viewpager);
        ContextExtensionsKt.applySystemBarInsets(tabViewPager, false, false, false, true);

        previousFragment = getPreviousFragment();

        expertAvatar = view.findViewById(R.id.ep_expert_avatar);
        expertName = view.findViewById(R.id.ep_expert_name);
        expertTitle = view.findViewById(R.id.ep_expert_title);
        satisfiedCustomers = view.findViewById(R.id.ep_satisfied_customers);

        askAQuestionClickable = view.findViewById(R.id.ep_ask_a_question_clickable);
        addToFavoriteClickable = view.findViewById(R.id.ep_add_to_favorite_clickable);
        addToFavoriteIcon = view.findViewById(R.id.ep_add_to_favorite_icon);
        // Both actions stay disabled until fillViewWithExpertData has run, because the favorite
        // handler relies on expertProfile and expertCategoryProfile being loaded.
        addToFavoriteClickable.setEnabled(false);
        askAQuestionClickable.setEnabled(false);

        askAQuestionClickable.setOnClickListener(this::onAskAQuestionClicked);
        addToFavoriteClickable.setOnClickListener(this::onFavoriteClicked);

        tabLayout = view.findViewById(R.id.ep_tab_layout);

        // Loading starts only after every view is bound, because the callbacks write straight into
        // these views and the pager.
        loadExpertData(expertId, categoryId);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAppear()
    {
        super.onAppear();
        AnalyticsHandler.logScreen("expert_profile");
    }

    @Override
    public void onResume()
    {
        // menu is null until onCreateOptionsMenu has run; after that, the group is hidden again on
        // every resume.
        if(menu != null)
            menu.setGroupVisible(R.id.main_menu_group, false);
        super.onResume();
    }

    @Override
    public void onDestroyView()
    {
        progress.dismiss();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // android.R.id.home is the toolbar's navigation button. It is routed to the activity's
        // back handling, and returning true consumes the event.
        if (item.getItemId() == android.R.id.home)
        {
            if (getActivity() != null)
                getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        this.menu.setGroupVisible(R.id.main_menu_group, false);
    }

    /**
     * Reuses a profile from setLocalExpertProfile when the screen came from a push notification.
     * Otherwise it checks connectivity first and then fetches the profile by expertId alone;
     * categoryId is only passed on. Both Rx chains subscribe on the io scheduler and deliver on
     * the main thread. Each callback returns early when getView() is null, because the view may
     * have been destroyed before the result arrives.
     */
    private void loadExpertData(String expertId, String categoryId)
    {
        if(isTriggeredFromPushNotification && expertProfile != null)
        {
            handleExpertData(expertProfile, categoryId);
            return;
        }

        // The isShowing check avoids calling show on a dialog that is already on screen.
        if(!progress.isShowing())
            progress.show();

        RxJavaExtensions.safeSubscribe(CheckInternetConnectionKt.checkInternetConnectionAsync().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), (hasInternet) ->
        {
            if (getView() == null) return;
            if(hasInternet)
            {
                RxJavaExtensions.safeSubscribe(expertManager.getExpertProfileAsync(expertId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), (expertProfileResponse) ->
                {
                    if (getView() == null) return;
                    // Cached so that a later favorite toggle can hand the whole profile to
                    // addToList.
                    expertProfile = expertProfileResponse;
                    handleExpertData(expertProfileResponse, categoryId);
                }, (error) ->
                {
                    if (getView() == null) return;
                    progress.dismiss();
                    CrashHandler.sendError(new Exception("Error during receiving experts profile"), "Expert or Category ids are incorrect");
                    SnackbarUtil.showWarning(getView(), R.string.ep_error_loading);
                }, "ExpertProfileFragment.loadExpert");
            }
            else
            {
                SnackbarUtil.showOfflineWarning(getView());
                progress.dismiss();
            }
        }, "ExpertProfileFragment.checkConnection");
    }

    /**
     * Picks the profile's entry for categoryId. A null result is handled like a failed fetch: the
     * dialog is dismissed, the error is reported and a warning is shown.
     */
    private void handleExpertData(ExpertProfile expertProfileResponse, String categoryId)
    {
        expertCategoryProfile = ExpertHelper.findExpertCategoryProfile(expertProfileResponse, categoryId);

        if (expertCategoryProfile != null)
        {
            CrashHandler.log("Show expert profile: " + expertProfileResponse.getExpertId() + " in category: " + categoryId);
            fillViewWithExpertData(expertProfileResponse, expertCategoryProfile);
        }
        else
        {
            progress.dismiss();
            CrashHandler.sendError(new Exception("Error during receiving experts profile"), "Expert or Category ids are incorrect");
            SnackbarUtil.showWarning(getView(), R.string.ep_error_loading);
        }
    }

    @SuppressLint("SetTextI18n")
    private void fillViewWithExpertData(ExpertProfile expertProfile, ExpertCategoryProfile expertCategoryProfile)
    {
        // A missing default photo and an empty URI both fall back to the blank avatar drawable,
        // which also serves as the placeholder and error image.
        String avatarFileUri = null;
        if(expertProfile.getDefaultPhoto() != null)
            avatarFileUri = expertProfile.getDefaultPhoto().getPhotoUri();
        Picasso p = Picasso.get();
        RequestCreator requestCreator = TextUtils.isEmpty(avatarFileUri) ? p.load(R.drawable.expert_avatar_blank) : p.load(avatarFileUri);
        // resize with centerInside scales the image to fit inside 2048x1600 and keeps its aspect
        // ratio. For example, a 4096x1600 photo becomes 2048x800 before the circle transformation
        // is applied.
        requestCreator = requestCreator.resize(2048, 1600).centerInside()
                .placeholder(R.drawable.expert_avatar_blank)
                .error(R.drawable.expert_avatar_blank)
                .transform(CircleTransformation.INSTANCE);
        requestCreator.into(expertAvatar);
        expertName.setText(expertCategoryProfile.getViewName());
        // Uses the first qualification's name as the title, or an empty title when the count is
        // zero.
        expertTitle.setText(expertCategoryProfile.getQualificationsCount() > 0 ? expertCategoryProfile.getQualifications().get(0).getName() : "");
        satisfiedCustomers.setText(String.valueOf(expertCategoryProfile.getAcceptCount()));
        // The icon's activated state marks whether expertId is in FavoriteExpertManager's current
        // list; onFavoriteClicked updates it after each change.
        addToFavoriteIcon.setActivated(ExpertHelper.isFavoriteExpert(expertId, FavoriteExpertManager.getList()));

        // Without a context no adapter is set, and the pager stays empty.
        if (getContext() != null)
        {
            ExpertProfileTabAdapter pagerAdapter = new ExpertProfileTabAdapter(getContext(), getLayoutInflater(), expertProfile, expertCategoryProfile);
            tabViewPager.setAdapter(pagerAdapter);
        }

        // These two listeners keep tabs and pages in step both ways: swiping to a page selects its
        // tab, and tapping a tab moves the pager.
        tabViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener onTabSelectedListener = getOnTabSelectedListener(tabViewPager);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        addToFavoriteClickable.setEnabled(true);
        askAQuestionClickable.setEnabled(true);

        progress.dismiss();
    }

    /**
     * Passes the same expert and category ids to the ask-question fragment, shown through
     * NavigationUtil in R.id.fragment_container.
     */
    private void onAskAQuestionClicked(View v)
    {
        NavigationUtil.showFragmentOnTop(this, FavoriteExpertAskQuestionFragment.newInstance(expertId, categoryId), R.id.fragment_container);
    }

    /**
     * Toggles the favorite state after a connectivity check. When expertId is already in
     * FavoriteExpertManager's list, it removes the expert on the server, otherwise it adds them,
     * and then it updates the local list, the icon and analytics. On failure the icon is set back
     * to its earlier state and the error message is shown.
     */
    private void onFavoriteClicked(View view)
    {
        if (!progress.isShowing())
            progress.show();

        // Scans the parent manager's fragments for an open favorite-list screen, and the loop
        // keeps the last match. A null result means none is open, which decides whether the view
        // model is refreshed and where warnings appear.
        FavoriteExpertListFragment favoriteExpertListFragment = null;
        for (Fragment fragment : getParentFragmentManager().getFragments())
            if (fragment instanceof FavoriteExpertListFragment)
                favoriteExpertListFragment = (FavoriteExpertListFragment) fragment;
        // Copied into a local that is never reassigned so the lambdas below can capture it.
        FavoriteExpertListFragment finalFavoriteExpertListFragment = favoriteExpertListFragment;
        RxJavaExtensions.safeSubscribe(CheckInternetConnectionKt.checkInternetConnectionAsync().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), (hasInternet) ->
        {
            if (hasInternet)
            {
                if (ExpertHelper.isFavoriteExpert(expertId, FavoriteExpertManager.getList()))
                {
                    RxJavaExtensions.safeSubscribe(FavoriteExpertManager.deleteFromFavorite(categoryId, expertId), (ackResponse) ->
                    {
                        // The view model is refreshed only when deleteFromList reports a change
                        // and a list screen is open.
                        if (FavoriteExpertManager.deleteFromList(expertId) && finalFavoriteExpertListFragment != null)
                            expertViewModel.refreshFavoriteExpertList(true);
                        addToFavoriteIcon.setActivated(false);
                        // The removal is logged on every successful server call, unlike the
                        // addition below.
                        AnalyticsHandler.log("remove_favorite_expert",
                                new HashMap<String, Object>() {{
                                    put("category_id", categoryId);
                                    put("expert_id", expertId);
                                }});
                        progress.dismiss();
                    }, (deletingError) ->
                    {
                        addToFavoriteIcon.setActivated(true);
                        // Warnings go to the list screen's view when one is open, otherwise to
                        // this fragment's view.
                        SnackbarUtil.showWarning(finalFavoriteExpertListFragment != null ? finalFavoriteExpertListFragment.getView() : getView(), deletingError.getMessage());
                        progress.dismiss();
                    }, "ExpertProfileFragment.deleteFromFavorite");
                }
                else
                {
                    RxJavaExtensions.safeSubscribe(FavoriteExpertManager.addToFavorite(categoryId, expertId), (ackResponse) ->
                    {
                        // addToList receives the cached profiles, which is why the button waits
                        // for loading; the addition is logged only when the list changed and a
                        // list screen is open.
                        if (FavoriteExpertManager.addToList(expertCategoryProfile, expertProfile) && finalFavoriteExpertListFragment != null)
                        {
                            expertViewModel.refreshFavoriteExpertList(true);
                            AnalyticsHandler.log("add_favorite_expert",
                                    new HashMap<String, Object>() {{
                                        put("category_id", categoryId);
                                        put("expert_id", expertId);
                                    }});
                        }
                        addToFavoriteIcon.setActivated(true);
                        progress.dismiss();
                    }, (addingError) ->
                    {
                        addToFavoriteIcon.setActivated(false);
                        SnackbarUtil.showWarning(finalFavoriteExpertListFragment != null ? finalFavoriteExpertListFragment.getView() : getView(), addingError.getMessage());
                        progress.dismiss();
                    }, "ExpertProfileFragment.addToFavorite");
                }
            }
            else
            {
                SnackbarUtil.showOfflineWarning(getView());
                progress.dismiss();
            }
        }, "ExpertProfileFragment.checkConnectionForFavorite");
    }

    /**
     * Only selection matters: a tapped tab moves the pager to the same position, while unselect
     * and reselect do nothing.
     */
    private TabLayout.OnTabSelectedListener getOnTabSelectedListener(ViewPager viewPager)
    {
        return new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        };
    }

    // A profile set here is shown without loading it again when the screen is opened from a push notification.
    public void setLocalExpertProfile(ExpertProfile expertProfile)
    {
        this.expertProfile = expertProfile;
    }
}

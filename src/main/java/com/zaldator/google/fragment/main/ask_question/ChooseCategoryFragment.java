/*
 * Shows a searchable, expandable list of question categories and passes the one the user taps to a
 * callback set by the caller. onViewCreated starts an Rx load of the categories. When the load
 * delivers, setAdapter builds the adapter and wires the click and touch listeners. If
 * setSelectedCategory was called before that, setAdapter also expands that category's group and
 * scrolls to it. The toolbar's search item opens the search bar and expands every group, and the
 * done item clears the filter and hides the bar. onDestroyView cancels the load subscription.
 */
package com.zaldator.google.fragment.main.ask_question;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zaldator.google.R;
import com.zaldator.google.adapter.CategoriesAdapter;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseCategoryFragment extends FragmentExtended implements CategoriesAdapter.ExpandableListCallback {

    @Inject
    IPrefs prefs;

    @Inject
    INetworkProvider networkProvider;

    private MenuItem doneButton;
    private MenuItem searchButton;
    private FrameLayout searchBar;
    private EditText searchField;
    private ExpandableListView list;
    private Subscription categoriesSubscr;
    private CategoriesAdapter categoriesAdapter;
    private ImageView clearSearchField;

    private Action1<Category> onCategoryChosenCallback;
    private Category selectedCategory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so prefs and networkProvider are set before the
        // view is built and before onViewCreated starts loading categories.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)  {
        Toolbar toolbar = view.findViewById(R.id.chooseCategoryToolbar);
        initToolBar(toolbar, getResources().getString(R.string.choose_category), R.drawable.ic_arrow_back_skyblue);
        ((AppCompatActivity)requireActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        ContextExtensionsKt.applyToolbarInsets(toolbar);
        // setupList places the group indicator near the right edge of the screen.
        list = setupList(view.findViewById(R.id.listView));
        searchField = view.findViewById(R.id.searchField);
        clearSearchField = view.findViewById(R.id.clearSearchField);
        searchBar = view.findViewById(R.id.searchBar);
        CrashHandler.log("Show question categories");
        ContextExtensionsKt.hideKeyboard(this);

        // Categories load on an IO thread and are delivered on the main thread, because setAdapter
        // touches views; an error shows a warning snackbar. The subscription is kept so
        // onDestroyView can cancel it. Until it delivers, categoriesAdapter is null, which is why
        // the handlers below check it.
        categoriesSubscr = RxJavaExtensions.safeSubscribe(prefs.getCategoriesAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                this::setAdapter,
                e -> SnackbarUtil.showWarning(getView(), e.getMessage()),
                "ChooseCategoryFragment.getCategories");

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Text typed before the categories load does not reach the list, since there is no
                // adapter yet to filter.
                if (categoriesAdapter != null) {
                    categoriesAdapter.filterData(cs.toString());
                }

                // The clear button shows only while there is text to clear.
                if (cs.length() > 0) {
                    clearSearchField.setVisibility(View.VISIBLE);
                } else {
                    clearSearchField.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                return;
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                return;
            }
        });
        // Setting empty text fires onTextChanged, which resets the filter and hides this button.
        clearSearchField.setOnClickListener(v -> searchField.setText(""));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        ContextExtensionsKt.setStatusBarTheme(this,false, ContextCompat.getColor(requireContext(), R.color.white));
        AnalyticsHandler.logScreen("question_categories");
    }

    /**
     * Back navigation is requested first. The category is then read from the adapter at the list's
     * group and child positions and handed to the callback, if one is set.
     */
    private void onCategorySelected(int groupPosition, int childPosition) {
        getActivity().onBackPressed();
        Category chosenCategory = categoriesAdapter.getChild(groupPosition, childPosition);
        if (onCategoryChosenCallback != null) {
            onCategoryChosenCallback.call(chosenCategory);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling keeps a late result from calling setAdapter after the view is gone.
        if (categoriesSubscr != null) {
            categoriesSubscr.unsubscribe();
        }

        if (getActivity() != null) {
            ContextExtensionsKt.hideKeyboard(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back button, and returning true marks the item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.choose_category_menu, menu);
        doneButton = menu.findItem(R.id.doneButton);
        searchButton = menu.findItem(R.id.searchButton);

        // Done leaves search mode: it hides the keyboard, clears the text (the watcher then resets
        // the filter), closes the adapter's search and hides the bar. After 150 ms it shows the
        // search item again in place of done.
        doneButton.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextExtensionsKt.hideKeyboard(searchField);
                searchField.setText("");
                if (categoriesAdapter != null) {
                    categoriesAdapter.closeSearch();
                }
                searchBar.setVisibility(View.GONE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doneButton.setVisible(false);
                        searchButton.setVisible(true);
                    }
                }, 150);
            }
        });

        // Search enters search mode: it opens the keyboard, expands every group so matches are
        // visible, and shows and focuses the bar. After 150 ms it swaps in the done item.
        searchButton.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextExtensionsKt.showSoftKeyboard(searchField);
                expandAllGroups();
                searchBar.setVisibility(View.VISIBLE);
                searchField.requestFocus();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doneButton.setVisible(true);
                        searchButton.setVisible(false);
                    }
                }, 150);
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * These adapter callbacks delegate to the helpers below. collapseAllGroups has no null check,
     * which is fine here because the adapter exists whenever it calls back.
     */
    @Override
    public void expandAllCategories() {
        expandAllGroups();
    }

    @Override
    public void collapseAllCategories() {
        collapseAllGroups();
    }

    public void setOnCategoryChosenCallback(Action1<Category> onCategoryChosen) {
        onCategoryChosenCallback = onCategoryChosen;
    }

    /**
     * Each delivery replaces the adapter and re-registers the listeners on the list.
     */
    private void setAdapter(final List<Category> categories) {
        categoriesAdapter = new CategoriesAdapter(getActivity(), categories, this);
        list.setAdapter(categoriesAdapter);

        list.setOnChildClickListener((list, v, groupPosition, childPosition, id) -> {
            onCategorySelected(groupPosition, childPosition);
            // Returning false leaves the click unconsumed after the selection is handled.
            return false;
        });

        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                // Touching the list while searching drops focus from the field and hides the
                // keyboard. Returning false lets the list still scroll and take clicks.
                if (searchField.isFocused()) {
                    searchField.clearFocus();
                    ContextExtensionsKt.hideKeyboard(searchField);
                }

                return false;
            }
        });

        // The adapter is told which category is preselected, then the loops look for its position
        // so the list can scroll to it.
        if (selectedCategory != null) {
            categoriesAdapter.setSelectedCategory(selectedCategory);
            boolean categoryFound = false;

            // Example: a group whose subcategories are A (with children A1 and A2) and B gives A
            // child 0, A1 child 1, A2 child 2 and B child 3.
            for (int groupPos = 0; groupPos < categories.size(); groupPos++) {
                // Child positions count second- and third-level categories as one flat list
                int childPos = 0;

                for (Category level2Category : categories.get(groupPos).getSubCategories()) {
                    // A null subcategory is skipped but still counts as a child position, because
                    // childPos is incremented before the null check.
                    if (level2Category != null && level2Category.getId().equals(selectedCategory.getId())) {
                        categoryFound = true;
                        list.expandGroup(groupPos);
                        scrollTo(groupPos, childPos);
                        break;
                    }

                    childPos++;
                    if (level2Category == null) {
                        continue;
                    }
                    int childPos2 = 0;

                    for (Category level3Category : level2Category.getSubCategories()) {
                        if (level3Category != null && level3Category.getId().equals(selectedCategory.getId())) {
                            categoryFound = true;
                            list.expandGroup(groupPos);
                            scrollTo(groupPos, childPos + childPos2);
                            break;
                        }

                        childPos2++;
                    }

                    childPos += childPos2;

                    // The inner break only leaves the third-level loop, so this check and the one
                    // for the group loop carry the match outward.
                    if (categoryFound) {
                        break;
                    }
                }

                if (categoryFound) {
                    break;
                }
            }

            // If no match is found, the missing category is reported through assertCondition and
            // no group is expanded.
            if (!categoryFound) {
                CrashHandler.assertCondition(false, "Selected category not found in current dataset: " + selectedCategory);
            }
        }
    }

    /**
     * Example: on a screen 1080 px wide with density 3, the indicator spans 930 to 1050 px from
     * the left.
     */
    private ExpandableListView setupList(ExpandableListView list) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        list.setIndicatorBounds((width - getPixelFromDips(50)), (width - getPixelFromDips(10)));

        return list;
    }

    /**
     * Converts dp to px, rounding to the nearest pixel: 50 dp at density 2.625 gives 131.25 + 0.5,
     * which truncates to 131.
     */
    private int getPixelFromDips(float pixels) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pixels * scale + 0.5f);
    }

    private void collapseAllGroups() {
        int count = categoriesAdapter.getGroupCount();
        for (int i = 0; i < count; i++){
            list.collapseGroup(i);
        }
    }

    private void expandAllGroups() {
        // The result of assertCondition serves as the check, so a null adapter is reported and the
        // loop is skipped instead of throwing.
        boolean categoriesEmpty = !CrashHandler.assertCondition(categoriesAdapter != null, "Categories adapter is not initialized!");

        if (!categoriesEmpty) {
            final int count = categoriesAdapter.getGroupCount();

            for (int i = 0; i < count; i++){
                list.expandGroup(i);
            }
        }
    }

    public void setSelectedCategory(Category selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    /**
     * The group is expanded right away, but the flat position is read only after the next layout
     * pass. The one-shot listener removes itself first so it runs once.
     */
    private void scrollTo(final int groupPosition, final int childPosition) {
        list.expandGroup(groupPosition);
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                long position = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
                int flatPosition = list.getFlatListPosition(position);
                // A negative flat position means the child is not in the visible flat list, so no
                // scroll happens.
                if (flatPosition < 0) {
                    return;
                }
                // Puts the child a quarter of the list's height below the top: in an 800 px list,
                // the child sits 200 px down.
                int delta = list.getHeight() / 4;
                list.setSelectionFromTop(flatPosition, delta);
            }
        });
    }
}

/*
 * Supplies a two-page ViewPager with an expert's profile. Page 0 lists the non-empty occupation,
 * degree, major and license entries, and page 1 shows the category mini profile rendered from
 * HTML. Both pages are built once in the constructor and each is wrapped in its own ScrollView.
 * instantiateItem only attaches a prebuilt view and destroyItem detaches it, so the same view
 * objects return each time a page is shown again.
 */
package com.zaldator.google.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.zaldator.google.R;
import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.expert.ExpertProfile;

import java.util.Objects;

public class ExpertProfileTabAdapter extends PagerAdapter {

    /**
     * Must agree with the two prebuilt views; instantiateItem treats every position other than 0
     * as the experience page.
     */
    private static final int PAGES_COUNT = 2;

    private final Context context;
    private final LayoutInflater layoutInflater;

    private final View experienceTab, aboutTab;

    public ExpertProfileTabAdapter(
            Context context,
            LayoutInflater inflater,
            ExpertProfile expertProfile,
            ExpertCategoryProfile expertCategoryProfile
    ) {
        // context and layoutInflater must be assigned before the make methods run, because both
        // methods use them.
        this.context = context;
        this.layoutInflater = inflater;
        this.aboutTab = makeAboutTab(expertProfile);
        this.experienceTab = makeExperienceTab(expertCategoryProfile);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Position 0 is the about page; 1, and any other value, gives the experience page.
        View view = position == 0 ? aboutTab : experienceTab;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaches without discarding, so a later instantiateItem can add the same instance back.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return Objects.equals(view, object);
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }

    private View makeAboutTab(ExpertProfile expertProfile) {

        ScrollView scrollView = new ScrollView(context);

        // Because attachToRoot is true, inflate returns the ScrollView itself, and findViewById
        // then finds the content layout inside it.
        View view = layoutInflater.inflate(R.layout.item_expert_profile_about, scrollView, true);
        LinearLayout content = view.findViewById(R.id.content);

        // Each field adds a row only when it is non-empty, so an expert with only a degree gets a
        // single row. Rows keep the order occupation, degree, major, licenses.
        if (!TextUtils.isEmpty(expertProfile.getOccupation())) {
            content.addView(makeTitleContentPair(
                    context.getString(R.string.ep_current_job_title),
                    expertProfile.getOccupation(),
                    content
            ));
        }
        if (!TextUtils.isEmpty(expertProfile.getDegree())) {
            content.addView(makeTitleContentPair(
                    context.getString(R.string.ep_degree),
                    expertProfile.getDegree(),
                    content
            ));
        }
        if (!TextUtils.isEmpty(expertProfile.getMajor())) {
            content.addView(makeTitleContentPair(
                    context.getString(R.string.ep_major),
                    expertProfile.getMajor(),
                    content
            ));
        }
        if (!TextUtils.isEmpty(expertProfile.getLicenseType())) {
            content.addView(makeTitleContentPair(
                    context.getString(R.string.ep_professional_licenses),
                    expertProfile.getLicenseType(),
                    content
            ));
        }

        return scrollView;
    }

    private View makeExperienceTab(ExpertCategoryProfile expertCategoryProfile) {

        ScrollView scrollView = new ScrollView(context);

        View view = layoutInflater.inflate(R.layout.item_expert_profile_experience, scrollView, true);
        TextView textView = view.findViewById(R.id.content);

        // An empty or null mini profile leaves the text view with whatever text the layout
        // defines.
        if (!TextUtils.isEmpty(expertCategoryProfile.getMiniProfile())) {
            textView.setText(HtmlCompat.fromHtml(
                    expertCategoryProfile.getMiniProfile(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            ));
        }

        return scrollView;
    }

    /**
     * Inflated against root so it gets layout params, but not attached; the caller adds it.
     * Content is parsed as HTML, so markup in profile values is rendered rather than shown raw.
     */
    private View makeTitleContentPair(String title, String content, ViewGroup root) {

        View view = layoutInflater.inflate(
                R.layout.item_expert_profile_title_content_pair,
                root,
                false
        );

        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);

        TextView contentView = view.findViewById(R.id.content);
        contentView.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));

        return view;
    }

}

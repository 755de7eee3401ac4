/*
 * Feeds an ExpandableListView a category tree in which each top-level category is a group, and its
 * subcategories plus their own subcategories are flattened into one child list. tmpGroups keeps
 * the full list from the constructor, and groups holds what is shown. filterData rebuilds groups
 * from copies of matching entries, and closeSearch restores it. The selected category makes group
 * headers bold and shows a check icon on the matching child. The callback lets the host expand
 * every group after a search and collapse them after closing it.
 */
package com.zaldator.google.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zaldator.google.R;
import com.zaldator.google.model.category.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends BaseExpandableListAdapter {

    private final FragmentActivity context;
    /**
     * Categories currently shown. filterData and closeSearch replace its contents, and every
     * position-based method reads from this list.
     */
    private final List<Category> groups;
    /**
     * Unfiltered source list. It is filled once in the constructor and used to rebuild groups.
     */
    private final List<Category> tmpGroups;
    /**
     * Lower-cased query from the last filterData call. When it is non-empty, getChildView bolds
     * the matched text.
     */
    private String searchQuery = "";
    private final ExpandableListCallback expandableListCallback;
    /**
     * Set through setSelectedCategory. Null means nothing is highlighted.
     */
    private Category selectedCategory;



    public CategoriesAdapter(FragmentActivity context, List<Category> listDataHeader,
                             ExpandableListCallback callback) {
        this.context = context;
        expandableListCallback = callback;
        groups = new ArrayList<>();
        tmpGroups = new ArrayList<>();
        // Each list is its own ArrayList, so clearing groups during a search leaves tmpGroups
        // intact.
        groups.addAll(listDataHeader);
        tmpGroups.addAll(listDataHeader);
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions report no children instead of throwing.
        if (groupPosition < groups.size()) {
            int i = 0;
            // Counts each direct subcategory plus its own subcategories. A group with subcategory
            // A (holding two children) and subcategory B (holding none) reports 4.
            for (Category c : groups.get(groupPosition).getSubCategories()) {
                i++;
                i += c.getSubCategories().size();
            }
            return i;
        }
        return 0;

    }

    @Override
    public Category getGroup(int groupPosition) {
        if (groupPosition < groups.size()) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public Category getChild(int groupPosition, int childPosition) {
        List<Category> children = groups.get(groupPosition).getSubCategories();
        int i = 0;
        for (Category c : children) {
            if (i == childPosition) {
                return c;
            }
            for (Category subCategory : c.getSubCategories()) {
                i++;
                if (i == childPosition) {
                    return subCategory;
                }
            }
            // Moves past the slot taken by the next subcategory before the following loop pass.
            i++;
        }
        // Reached only when the walk finds no match; it falls back to direct first-level indexing.
        return children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Category group = getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_category_group, parent, false);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.category_group);
        lblListHeader.setText(group.getDisplayName());

        // The header is bold when the selected category sits one or two levels below this group.
        lblListHeader.setTypeface(null, containsCategory(group, selectedCategory) ? Typeface.BOLD : Typeface.NORMAL);

        return convertView;
    }

    /**
     * Compares with equals, and only against the group's subcategories and their children, never
     * the group itself. A null group or a null selection gives false.
     */
    private boolean containsCategory(Category group, Category selectedCategory) {
        if (selectedCategory == null || group == null) {
            return false;
        }

        List<Category> children = group.getSubCategories();
        for (Category c : children) {
            if (c.equals(selectedCategory)) {
                return true;
            }
            for (Category subCategory : c.getSubCategories()) {
                if (subCategory.equals(selectedCategory)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        Category subCategory = getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_category, null);
        }
        // Compared below with the child's parent id to decide how far to indent the row.
        String parentId = getGroup(groupPosition).getId();

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.subcategory_view);
        ImageView selectedIcon = convertView.findViewById(R.id.selectedIcon);


        // Direct subcategories carry the group's id as their parent and hide the padding entirely.
        // Deeper entries keep the padding as INVISIBLE so it still takes space and indents them
        // one step.
        convertView.findViewById(R.id.subchild_padding).setVisibility(subCategory.getParentId().equals(parentId) ? View.GONE : View.INVISIBLE);

        if (!TextUtils.isEmpty(searchQuery)) {

            SpannableStringBuilder spannableString = new SpannableStringBuilder(subCategory.getDisplayName());
            // The match is searched in the lower-cased name, the same case folding filterData
            // uses, and only its first occurrence is bolded.
            int indexStart = subCategory.getDisplayName().toLowerCase().indexOf(searchQuery);
            int indexEnd = indexStart + searchQuery.length();

            spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtListChild.setText(spannableString);
        } else {
            txtListChild.setText(subCategory.getDisplayName());
        }
        // The check icon appears only when the child's id equals the selected category's id, so
        // this check uses ids while containsCategory uses equals.
        if (selectedCategory == null || subCategory == null || !subCategory.getId().equals(selectedCategory.getId())) {
            selectedIcon.setVisibility(View.GONE);
        } else {
            selectedIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The query must not be null. For each source category it collects copies of every subcategory
     * and sub-subcategory whose lower-cased name contains the query. If at least one matches, a
     * copy of the parent with those copies appended to its subcategory list is shown. For the
     * query "tax", a group appears only if some descendant name contains "tax", and matching
     * sub-subcategories become direct children of the copy.
     */
    public void filterData(String query) {

        searchQuery = query.toLowerCase();
        groups.clear();

        // An empty query restores the full list, as closeSearch does, but then expands the groups
        // rather than collapsing them.
        if (searchQuery.isEmpty()) {
            groups.addAll(tmpGroups);
        } else {

            if (tmpGroups != null && tmpGroups.size() > 0) {
                tmpGroups.forEach(cat -> {

                    List<Category> categories = cat.getSubCategories();
                    List<Category> added = new ArrayList<>();

                    categories.forEach(c -> {
                        if (c.getDisplayName().toLowerCase().contains(searchQuery)) {
                            added.add(c.copy());
                        }
                        c.getSubCategories().forEach(sub -> {
                            if (sub.getDisplayName().toLowerCase().contains(searchQuery)) {
                                added.add(sub.copy());
                            }
                        });
                    });

                    if (added.size() > 0) {
                        Category newParent = cat.copy();
                        newParent.getSubCategories().addAll(added);
                        groups.add(newParent);
                    }
                });
            }
        }
        notifyDataSetChanged();
        expandableListCallback.expandAllCategories();

    }

    /**
     * Restores every group and collapses them. searchQuery is left unchanged, so child
     * highlighting continues until filterData receives an empty query.
     */
    public void closeSearch() {
        groups.clear();
        groups.addAll(tmpGroups);
        notifyDataSetChanged();
        expandableListCallback.collapseAllCategories();
    }

    public void setSelectedCategory(Category selectedCategory) {
        this.selectedCategory = selectedCategory;
        // Rebinds every row so the bold headers and check icons follow the new selection.
        this.notifyDataSetChanged();
    }

    /**
     * Host hooks: filterData calls expandAllCategories and closeSearch calls
     * collapseAllCategories, each after notifyDataSetChanged.
     */
    public interface ExpandableListCallback {
        void expandAllCategories();

        void collapseAllCategories();
    }
}

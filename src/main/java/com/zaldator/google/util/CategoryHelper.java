/*
 * Loads question categories, builds a parent-child tree from a flat list and searches that tree.
 * precacheCategories stores the tree in prefs: when nothing is cached it returns the network call
 * mapped to build and save the tree, and otherwise it returns the cached list at once while a
 * background refresh overwrites prefs later. findById and findByKey run a depth-first search over
 * the tree with a shared predicate walker.
 */
package com.zaldator.google.util;

import android.text.TextUtils;
import android.util.Log;

import com.zaldator.google.model.category.Category;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.CrashHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CategoryHelper {

    public static Category findById(List<Category> categories, String id) {
        // Null entries never match, and a null id matches only a category whose id is also null.
        return findBy(categories, (cat) -> cat != null && Objects.equals(cat.getId(), id));
    }

    public static Category findByKey(List<Category> categories, String key) {
        return findBy(categories, (cat) -> cat != null && Objects.equals(cat.getKeyName(), key));
    }


    /**
     * Returns the first match in list order, searching each root's whole subtree before moving to
     * the next root.
     */
    private static Category findBy(List<Category> categories, Func1<Category, Boolean> check) {
        for (Category category : categories) {
            Category cat = treeLookup(category, check);
            if (cat != null) return cat;
        }
        return null;
    }

    /**
     * Pre-order: the node is tested before its subcategories, so a matching parent wins over a
     * matching child.
     */
    private static Category treeLookup(Category category, Func1<Category, Boolean> check) {
        if (check.call(category)) return category;
        for (Category subCat : category.getSubCategories()) {
            Category sub = treeLookup(subCat, check);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    public static Observable<List<Category>> precacheCategories(INetworkProvider networkProvider, IPrefs prefs) {
        if (prefs.getCategories().isEmpty()) {
            // Nothing is scheduled here; the caller subscribes and picks the threads, and the tree
            // is saved only once that subscription emits.
            return networkProvider.getCategories(prefs.getAccountInfo().getCurrency())
                    .map(response -> {
                        Log.v("QC", "Question categories downloaded");
                        CrashHandler.log("Question categories downloaded");
                        List<Category> categories = generateCategoriesHierarchy(response.getCategories());
                        prefs.setCategories(categories);
                        return categories;
                    });
        } else {
            // Refresh runs on the io scheduler and saves on the main thread; a failure is only
            // logged and the cached list stays.
            RxJavaExtensions.safeSubscribe(
                    networkProvider.getCategories(prefs.getAccountInfo().getCurrency())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    response -> {
                        Log.v("QC", "Question categories downloaded in background");
                        CrashHandler.log("Question categories downloaded in background");
                        prefs.setCategories(generateCategoriesHierarchy(response.getCategories()));
                    },
                    e -> {
                        Log.e("QC", "Categories failed to download in background: " + e.getMessage());
                    },
                    "CategoryHelper.precacheCategories"
            );
            Log.v("QC", "Use precached question categories");
            CrashHandler.log("Use precached question categories");
            // Returns right away with the current cache, which the refresh above may replace
            // afterwards.
            return Observable.just(prefs.getCategories());
        }
    }

    /**
     * Builds the tree in input order: entries with an empty parent id become roots and the rest
     * are appended to their parent's subcategory list, which changes the input objects.
     */
    private static List<Category> generateCategoriesHierarchy(List<Category> categories) {
        List<Category> topLevelCategories = new ArrayList<>();
        for (Category category : categories) {
            // Top level category
            if (TextUtils.isEmpty(category.getParentId())) {
                topLevelCategories.add(category);
                continue;
            }

            // Sub category
            Category parentCategory = getCategory(categories, category.getParentId());
            // The parent must be in the same list; its children keep the order they have in the
            // input.
            parentCategory.getSubCategories().add(category);
        }

        // Roots with no subcategories are dropped, so a top-level category with no children never
        // reaches prefs.
        Iterator<Category> iterator = topLevelCategories.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getSubCategories().size() == 0) {
                iterator.remove();
            }
        }
        return topLevelCategories;
    }

    private static Category getCategory(List<Category> categories, String categoryId) {
        for (Category category : categories) {
            if (categoryId.equals(category.getId())) {
                return category;
            }
        }
        return null;
    }
}

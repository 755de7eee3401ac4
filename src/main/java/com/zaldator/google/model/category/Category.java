/*
 * Models one category whose JSON keys are mapped one-to-one by the Moshi @Json annotations, plus a
 * subCategories list of nested Category objects that no annotation names and neither constructor
 * sets. The parent link is kept as a plain parentId string, while children hang off the list that
 * getSubCategories creates on first use. copy() builds a new instance with the same scalar values
 * and the same list references for optional and priceOptions but no children. toString reports the
 * child count instead of the children themselves, so printing a node does not expand its whole
 * subtree.
 */
package com.zaldator.google.model.category;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance also writes the optional, priceOptions and subCategories lists
 * and every element in them, so those element types must be serializable as well or writing fails
 * with NotSerializableException.
 */
public class Category implements Serializable {

    @Json(name = "Id")
    private String id;
    @Json(name = "DisplayName")
    private String displayName;
    @Json(name = "KeyName")
    private String keyName;
    @Json(name = "UrlSlug")
    private String urlSlug;
    @Json(name = "MetaDescription")
    private String metaDescription;
    /**
     * Primitive int, so a value that is never set reads as 0 rather than null, and 0 cannot be
     * told apart from a real count of zero.
     */
    @Json(name = "ExpertCount")
    private int expertCount;
    /**
     * Kept separately from the optional list. setOptional does not update this count and
     * setOptionalCount does not touch the list, so the two can disagree, for example a count of 3
     * next to a list of 2.
     */
    @Json(name = "OptionalCount")
    private int optionalCount;
    @Json(name = "Optional")
    private List<Optional> optional;
    @Json(name = "OptionalTitle")
    private String optionalTitle;
    @Json(name = "OptionalSubTitle")
    private String optionalSubTitle;
    /**
     * Like optionalCount, this is stored apart from priceOptions and is never recomputed from the
     * list's size.
     */
    @Json(name = "PriceOptionsCount")
    private int priceOptionsCount;
    @Json(name = "PriceOptions")
    private List<PriceOption> priceOptions;
    /**
     * Amount whose currency is described by the code and symbol fields below. Nothing in this
     * class checks that the three belong together, and a value that is never set stays 0.0.
     */
    @Json(name = "MarketValue")
    private double marketValue;
    @Json(name = "MarketValueCurrencyCode")
    private String marketValueCurrencyCode;
    @Json(name = "MarketValueCurrencySymbol")
    private String marketValueCurrencySymbol;
    /**
     * Stored as a string id. This class never resolves it to a Category object, and it has no link
     * to the subCategories list.
     */
    @Json(name = "ParentId")
    private String parentId;
    @Json(name = "CategoryGroupName")
    private String categoryGroupName;
    @Json(name = "ExpertType")
    private String expertType;
    @Json(name = "ExpertTypePlural")
    private String expertTypePlural;
    @Json(name = "ExpertTypeDefiniteArticleId")
    private String expertTypeDefiniteArticleId;
    @Json(name = "ExpertTypeIndefiniteArticleId")
    private String expertTypeIndefiniteArticleId;
    @Json(name = "ExpertTypePluralDefiniteArticleId")
    private String expertTypePluralDefiniteArticleId;
    @Json(name = "ExpertTypePluralIndefiniteArticleId")
    private String expertTypePluralIndefiniteArticleId;
    @Json(name = "CategoryImageSecureUrl")
    private String categoryImageSecureUrl;
    /**
     * The getter isGeneral() and setter setGeneral() follow the bean pattern for a boolean
     * property called general, not isGeneral.
     */
    @Json(name = "IsGeneral")
    private boolean isGeneral;
    @Json(name = "Tagline")
    private String tagline;

    private List<Category> subCategories;

    /**
     * Leaves every field at its Java default: null references, 0 for the counts, 0.0 for
     * marketValue and false for isGeneral.
     */
    public Category() {
    }

    /**
     * Assigns each argument as given. The optional and priceOptions lists are stored by reference,
     * so later changes to the caller's lists show up in this instance, and subCategories is left
     * null.
     */
    public Category(String id, String displayName, String keyName, String urlSlug, String metaDescription, int expertCount, int optionalCount, List<Optional> optional, String optionalTitle, String optionalSubTitle, int priceOptionsCount, List<PriceOption> priceOptions, double marketValue, String marketValueCurrencyCode, String marketValueCurrencySymbol, String parentId, String categoryGroupName, String expertType, String expertTypePlural, String expertTypeDefiniteArticleId, String expertTypeIndefiniteArticleId, String expertTypePluralDefiniteArticleId, String expertTypePluralIndefiniteArticleId, String categoryImageSecureUrl, boolean isGeneral, String tagline) {
        this.id = id;
        this.displayName = displayName;
        this.keyName = keyName;
        this.urlSlug = urlSlug;
        this.metaDescription = metaDescription;
        this.expertCount = expertCount;
        this.optionalCount = optionalCount;
        this.optional = optional;
        this.optionalTitle = optionalTitle;
        this.optionalSubTitle = optionalSubTitle;
        this.priceOptionsCount = priceOptionsCount;
        this.priceOptions = priceOptions;
        this.marketValue = marketValue;
        this.marketValueCurrencyCode = marketValueCurrencyCode;
        this.marketValueCurrencySymbol = marketValueCurrencySymbol;
        this.parentId = parentId;
        this.categoryGroupName = categoryGroupName;
        this.expertType = expertType;
        this.expertTypePlural = expertTypePlural;
        this.expertTypeDefiniteArticleId = expertTypeDefiniteArticleId;
        this.expertTypeIndefiniteArticleId = expertTypeIndefiniteArticleId;
        this.expertTypePluralDefiniteArticleId = expertTypePluralDefiniteArticleId;
        this.expertTypePluralIndefiniteArticleId = expertTypePluralIndefiniteArticleId;
        this.categoryImageSecureUrl = categoryImageSecureUrl;
        this.isGeneral = isGeneral;
        this.tagline = tagline;
    }

    /**
     * Creates the list lazily on first call and returns the same live list on every later call.
     * Adding to the returned list is how children are attached, and the result is never null even
     * when no children were added.
     */
    public List<Category> getSubCategories() {
        if (subCategories == null) {
            subCategories = new ArrayList<>();
        }
        return subCategories;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getUrlSlug() {
        return urlSlug;
    }

    public void setUrlSlug(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public int getExpertCount() {
        return expertCount;
    }

    public void setExpertCount(int expertCount) {
        this.expertCount = expertCount;
    }

    public int getOptionalCount() {
        return optionalCount;
    }

    public void setOptionalCount(int optionalCount) {
        this.optionalCount = optionalCount;
    }

    /**
     * Returns the stored reference, which can be null. Unlike getSubCategories there is no
     * empty-list default, and changes made through the returned list alter this instance.
     */
    public List<Optional> getOptional() {
        return optional;
    }

    public void setOptional(List<Optional> optional) {
        this.optional = optional;
    }

    public String getOptionalTitle() {
        return optionalTitle;
    }

    public void setOptionalTitle(String optionalTitle) {
        this.optionalTitle = optionalTitle;
    }

    public String getOptionalSubTitle() {
        return optionalSubTitle;
    }

    public void setOptionalSubTitle(String optionalSubTitle) {
        this.optionalSubTitle = optionalSubTitle;
    }

    public int getPriceOptionsCount() {
        return priceOptionsCount;
    }

    public void setPriceOptionsCount(int priceOptionsCount) {
        this.priceOptionsCount = priceOptionsCount;
    }

    /**
     * Same as getOptional. The returned list can be null, it is shared with any copy made by
     * copy(), and it is not checked against priceOptionsCount.
     */
    public List<PriceOption> getPriceOptions() {
        return priceOptions;
    }

    public void setPriceOptions(List<PriceOption> priceOptions) {
        this.priceOptions = priceOptions;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public String getMarketValueCurrencyCode() {
        return marketValueCurrencyCode;
    }

    public void setMarketValueCurrencyCode(String marketValueCurrencyCode) {
        this.marketValueCurrencyCode = marketValueCurrencyCode;
    }

    public String getMarketValueCurrencySymbol() {
        return marketValueCurrencySymbol;
    }

    public void setMarketValueCurrencySymbol(String marketValueCurrencySymbol) {
        this.marketValueCurrencySymbol = marketValueCurrencySymbol;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCategoryGroupName() {
        return categoryGroupName;
    }

    public void setCategoryGroupName(String categoryGroupName) {
        this.categoryGroupName = categoryGroupName;
    }

    public String getExpertType() {
        return expertType;
    }

    public void setExpertType(String expertType) {
        this.expertType = expertType;
    }

    public String getExpertTypePlural() {
        return expertTypePlural;
    }

    public void setExpertTypePlural(String expertTypePlural) {
        this.expertTypePlural = expertTypePlural;
    }

    public String getExpertTypeDefiniteArticleId() {
        return expertTypeDefiniteArticleId;
    }

    public void setExpertTypeDefiniteArticleId(String expertTypeDefiniteArticleId) {
        this.expertTypeDefiniteArticleId = expertTypeDefiniteArticleId;
    }

    public String getExpertTypeIndefiniteArticleId() {
        return expertTypeIndefiniteArticleId;
    }

    public void setExpertTypeIndefiniteArticleId(String expertTypeIndefiniteArticleId) {
        this.expertTypeIndefiniteArticleId = expertTypeIndefiniteArticleId;
    }

    public String getExpertTypePluralDefiniteArticleId() {
        return expertTypePluralDefiniteArticleId;
    }

    public void setExpertTypePluralDefiniteArticleId(String expertTypePluralDefiniteArticleId) {
        this.expertTypePluralDefiniteArticleId = expertTypePluralDefiniteArticleId;
    }

    public String getExpertTypePluralIndefiniteArticleId() {
        return expertTypePluralIndefiniteArticleId;
    }

    public void setExpertTypePluralIndefiniteArticleId(String expertTypePluralIndefiniteArticleId) {
        this.expertTypePluralIndefiniteArticleId = expertTypePluralIndefiniteArticleId;
    }

    public String getCategoryImageSecureUrl() {
        return categoryImageSecureUrl;
    }

    public void setCategoryImageSecureUrl(String categoryImageSecureUrl) {
        this.categoryImageSecureUrl = categoryImageSecureUrl;
    }

    public boolean isGeneral() {
        return isGeneral;
    }

    /**
     * Writes the field backing isGeneral(). The parameter is named general because the property is
     * general under bean naming.
     */
    public void setGeneral(boolean general) {
        isGeneral = general;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    @Override
    public String toString() {
        // Every field is written in full except subCategories, which is reduced to its size. Both
        // a null list and an empty list print 0, and a node with three children prints
        // subCategories=3.
        return "Category{" +
                "id='" + id + '\'' +
                ", displayName='" + displayName + '\'' +
                ", keyName='" + keyName + '\'' +
                ", urlSlug='" + urlSlug + '\'' +
                ", metaDescription='" + metaDescription + '\'' +
                ", expertCount=" + expertCount +
                ", optionalCount=" + optionalCount +
                ", optional=" + optional +
                ", optionalTitle='" + optionalTitle + '\'' +
                ", optionalSubTitle='" + optionalSubTitle + '\'' +
                ", priceOptionsCount=" + priceOptionsCount +
                ", priceOptions=" + priceOptions +
                ", marketValue=" + marketValue +
                ", marketValueCurrencyCode='" + marketValueCurrencyCode + '\'' +
                ", marketValueCurrencySymbol='" + marketValueCurrencySymbol + '\'' +
                ", parentId='" + parentId + '\'' +
                ", categoryGroupName='" + categoryGroupName + '\'' +
                ", expertType='" + expertType + '\'' +
                ", expertTypePlural='" + expertTypePlural + '\'' +
                ", expertTypeDefiniteArticleId='" + expertTypeDefiniteArticleId + '\'' +
                ", expertTypeIndefiniteArticleId='" + expertTypeIndefiniteArticleId + '\'' +
                ", expertTypePluralDefiniteArticleId='" + expertTypePluralDefiniteArticleId + '\'' +
                ", expertTypePluralIndefiniteArticleId='" + expertTypePluralIndefiniteArticleId + '\'' +
                ", categoryImageSecureUrl='" + categoryImageSecureUrl + '\'' +
                ", isGeneral=" + isGeneral +
                ", tagline='" + tagline + '\'' +
                ", subCategories=" + (subCategories == null ? 0 : subCategories.size()) +
                '}';
    }

    /**
     * Shallow copy made through the full constructor. Scalars are duplicated, but optional and
     * priceOptions point to the same lists as the original, so adding a PriceOption through the
     * copy also adds it to the source. subCategories is not passed, so a copy of a node with 2
     * children returns a new empty list from getSubCategories.
     */
    public Category copy() {
        return new Category(id, displayName, keyName, urlSlug, metaDescription, expertCount, optionalCount, optional, optionalTitle,
                optionalSubTitle, priceOptionsCount, priceOptions, marketValue, marketValueCurrencyCode,
                marketValueCurrencySymbol, parentId, categoryGroupName, expertType, expertTypePlural,
                expertTypeDefiniteArticleId, expertTypeIndefiniteArticleId, expertTypePluralDefiniteArticleId,
                expertTypePluralIndefiniteArticleId, categoryImageSecureUrl, isGeneral, tagline
        );
    }
}

/*
 * Binds a list of FavoriteExpertRef entries to list rows, reusing recycled row views through a
 * ViewHolder kept in each row's tag. getView fills the text fields from the entry's category
 * profile and loads the avatar with Picasso as a circle, or shows a blank drawable when there is
 * no avatar URI. What happens next depends on the concrete type of the owning fragment. In
 * OtherExpertListFragment the ask button is hidden and the row matching selectedExpertId is
 * highlighted. In FavoriteExpertListFragment, button and row clicks are sent back to that
 * fragment.
 */
package com.zaldator.google.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zaldator.google.R
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment
import com.zaldator.google.fragment.favoriteExpert.OtherExpertListFragment
import com.zaldator.google.model.expert.FavoriteExpertRef
import com.zaldator.google.util.ExpertHelper
import com.zaldator.google.util.picassoTransformation.CircleTransformation
import com.squareup.picasso.Picasso

open class FavoriteExpertAdapter(context: Context,
                            private var layout: Int,
                            private val favoriteExpertList: List<FavoriteExpertRef>,
                            private val fragment: FragmentExtended,
                            private val selectedExpertId: String? =null)
                     : ArrayAdapter<FavoriteExpertRef>(context, layout, favoriteExpertList) {


    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Looks up the row's child views once per inflated row, so a recycled row skips the
     * findViewById calls.
     */
    inner class ViewHolder(view: View) {
        var expertName: TextView =        view.findViewById(R.id.favorite_header_expert_name)!!
        var expertCategory: TextView =    view.findViewById(R.id.favorite_header_expert_category)!!
        var expertRate: TextView =        view.findViewById(R.id.favorite_header_expert_rate)!!
        var expertPromo: TextView =       view.findViewById(R.id.favorite_header_expert_promo)!!
        var expertAvatar: ImageView =      view.findViewById(R.id.favorite_header_expert_avatar)!!
        var askExpert: Button  =      view.findViewById(R.id.ask_button)!!
        // Holds the row's background as first inflated. Keeping the ConstantState lets each
        // restore call newDrawable() for its own copy instead of sharing one Drawable between
        // rows.
        val defaultBackground: Drawable.ConstantState? = view.background?.constantState
    }

    /**
     * The same blank drawable shows while loading and on failure. resize plus centerInside caps
     * the decoded bitmap at 2048x1600 while keeping its aspect ratio, before CircleTransformation
     * crops it round.
     */
    private fun getExpertAvatar(avatar: ImageView, avatarUri: String) {
        Picasso.get()
                .load(avatarUri)
                .resize(2048, 1600)
                .centerInside()
                .placeholder(R.drawable.expert_avatar_blank)
                .error(R.drawable.expert_avatar_blank)
                .transform(CircleTransformation)
                .into(avatar)
    }

    /**
     * A null convertView means a new row is inflated and gets a holder attached. Otherwise the
     * holder stored in the recycled row's tag is reused.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var view = convertView
        if (view == null) {
            view = inflater.inflate(layout, parent, false)
            holder = ViewHolder(view!!)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        val ref: FavoriteExpertRef = favoriteExpertList.get(position)
        holder.expertName.text= ref.categoryProfile.viewName
        holder.expertCategory.text = ref.categoryProfile.categoryName
        holder.expertRate.text = ExpertHelper.getStars(ref.categoryProfile.positiveFeedbackPercent)
        // The promo text is a formatted string resource, with acceptCount passed in as a string
        // argument.
        holder.expertPromo.text = this@FavoriteExpertAdapter.context.getString(R.string.qna_header_expert_promo,
                ref.categoryProfile.acceptCount.toString())
        if (ref.categoryProfile.avatarUri!=null) {
            val avatarUri = ref.categoryProfile.avatarUri
            getExpertAvatar(holder.expertAvatar, avatarUri)
        } else {
            // A recycled row may still have a Picasso load pending for its previous entry.
            // Cancelling it stops that image from later replacing the blank avatar.
            Picasso.get().cancelRequest(holder.expertAvatar)
            holder.expertAvatar.setImageResource(R.drawable.expert_avatar_blank)
        }
        if (fragment is OtherExpertListFragment){
            holder.askExpert.visibility = View.GONE

            // Only the row whose expertUserProfileId equals selectedExpertId is tinted gray. Every
            // other row gets a fresh copy of its default background, which clears a tint left over
            // from recycling.
            if(selectedExpertId!=null && selectedExpertId == ref.expertUserProfileId && view != null)
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.gray10_color))
            else
                view?.background = holder.defaultBackground?.newDrawable()
        }

        // Listeners are set again on every bind, so each lambda captures the ref for the current
        // position rather than the one the row showed before.
        if (fragment is FavoriteExpertListFragment){
            holder.askExpert.setOnClickListener {
                (fragment as FavoriteExpertListFragment).askQuestionOnClick(ref.expertUserProfileId,ref.categoryHierarchyId)
            }
            view!!.setOnClickListener {
                (fragment as FavoriteExpertListFragment).expertClicked(ref.expertUserProfileId,ref.categoryHierarchyId)
            }
        }

        return view!!
    }

}

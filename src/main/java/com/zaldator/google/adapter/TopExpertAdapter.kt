/*
 * Binds a list of ExpertProfile entries to list rows, using the same ViewHolder recycling and
 * Picasso circle-avatar loading as the favorite list. Only the first category profile of each
 * expert fills the text fields. The avatar comes from the expert's default photo, with a blank
 * drawable when that is missing or empty. The add button and the row itself forward their clicks
 * to the owning fragment, which must be a FavoriteExpertListFragment.
 */
package com.zaldator.google.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.zaldator.google.R
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.util.ExpertHelper
import com.zaldator.google.util.picassoTransformation.CircleTransformation
import com.squareup.picasso.Picasso

class TopExpertAdapter (context: Context,
                    private var layout: Int,
                    private val topExpertList: List<ExpertProfile>,
                    private val fragment: FragmentExtended)
    : ArrayAdapter<ExpertProfile>(context, layout, topExpertList) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    inner class ViewHolder(view: View) {
        var expertName: TextView =        view.findViewById(R.id.favorite_header_expert_name)!!
        var expertCategory: TextView =    view.findViewById(R.id.favorite_header_expert_category)!!
        var expertRate: TextView =        view.findViewById(R.id.favorite_header_expert_rate)!!
        var expertPromo: TextView =       view.findViewById(R.id.favorite_header_expert_promo)!!
        var expertAvatar: ImageView =      view.findViewById(R.id.favorite_header_expert_avatar)!!
        var addExpert: Button =         view.findViewById(R.id.add_button)!!
    }

    /**
     * The blank drawable covers both the loading state and load errors. The bitmap is limited to
     * 2048x1600 with its aspect ratio kept, then made circular.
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

        // Captured so the click lambdas below read the fragment through this adapter instance.
        val adapter = this
        val expertProfile = topExpertList.get(position)
        // only the first category profile is shown
        val expertCategoryProfile : ExpertCategoryProfile = expertProfile.categoryProfiles.get(0) as ExpertCategoryProfile
        holder.expertName.text= expertCategoryProfile.viewName
        holder.expertCategory.text = expertCategoryProfile.categoryName
        holder.expertRate.text = ExpertHelper.getStars(expertCategoryProfile.positiveFeedbackPercent)
        holder.expertPromo.text = context.getString(R.string.qna_header_expert_promo,
                expertCategoryProfile.acceptCount.toString())
        val photoUri = expertProfile.defaultPhoto?.photoUri
        // isNullOrEmpty covers both cases. If defaultPhoto is null, the safe call gives a null
        // photoUri. A present but empty URI is also treated as no photo. Either way the pending
        // load is cancelled and the blank avatar is shown.
        if (photoUri.isNullOrEmpty()) {
            Picasso.get().cancelRequest(holder.expertAvatar)
            holder.expertAvatar.setImageResource(R.drawable.expert_avatar_blank)
        } else {
            // isNullOrEmpty returned false here, so Kotlin smart-casts photoUri to a non-null
            // String.
            getExpertAvatar(holder.expertAvatar, photoUri)
        }
        // Rebound on each bind, capturing this position's category profile and expert profile. The
        // cast requires the adapter's fragment to be a FavoriteExpertListFragment when clicked.
        holder.addExpert.setOnClickListener {
                (adapter.fragment as FavoriteExpertListFragment).
                        addToFavorite(expertCategoryProfile, expertProfile)
        }
        // A row click passes the expert's id and the id of the one category shown in the row.
        view!!.setOnClickListener {
            (adapter.fragment as FavoriteExpertListFragment).expertClicked(expertProfile.expertId,expertCategoryProfile.categoryId)
        }

        // The earlier !! smart-casts the local view to non-null, so it can be returned as View.
        return view
    }

}

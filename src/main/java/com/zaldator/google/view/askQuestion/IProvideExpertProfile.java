/*
 * Contract for a view that exposes an expert profile and that profile's id.
 */
package com.zaldator.google.view.askQuestion;

import com.zaldator.google.model.expert.ExpertProfile;

public interface IProvideExpertProfile {

    ExpertProfile getExpertProfile();
    String getExpertProfileId();
}

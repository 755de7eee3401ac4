/*
 * Gives WhatsNewFragment a subcomponent of its own and enters that subcomponent's builder into the
 * class-keyed map of injector factories.
 */
package com.zaldator.google.di;

import com.zaldator.google.view.WhatsNewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeWhatsNewFragment {
    private FragmentBuildersModule_ContributeWhatsNewFragment() {
    }

    /**
     * Lookup goes by the exact runtime class, so a subclass of WhatsNewFragment does not match
     * this key unless it has its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(WhatsNewFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WhatsNewFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface WhatsNewFragmentSubcomponent extends AndroidInjector<WhatsNewFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<WhatsNewFragment> {
        }
    }

}

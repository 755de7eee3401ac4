/*
 * Gives SecondOpinionFragment its own injector: a subcomponent is declared for it, and that
 * subcomponent's builder is bound into a class-keyed map of injector factories. The enclosing
 * injector then picks the factory by the runtime class of the fragment being injected.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeSecondOpinionFragment.SecondOpinionFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSecondOpinionFragment {
    private FragmentBuildersModule_ContributeSecondOpinionFragment() {
    }

    /**
     * This binding compiles only because the builder extends AndroidInjector.Builder, which is
     * itself an AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    @ClassKey(SecondOpinionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SecondOpinionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SecondOpinionFragmentSubcomponent extends AndroidInjector<SecondOpinionFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SecondOpinionFragment> {
        }
    }
}

/*
 * Registers QnaChatFragment for dagger.android injection by binding its subcomponent Builder into
 * the injector-factory map keyed by the fragment class.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.qna.QnaChatFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeQnaChatFragment.QnaChatFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeQnaChatFragment {
    private FragmentBuildersModule_ContributeQnaChatFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(QnaChatFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QnaChatFragmentSubcomponent.Builder builder);

    /**
     * Each injection builds a separate subcomponent, which adds no bindings and passes on the
     * parent's.
     */
    @Subcomponent
    public interface QnaChatFragmentSubcomponent extends AndroidInjector<QnaChatFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<QnaChatFragment> {
        }
    }

}

/*
 * Registers the ViewModels listed below into the Dagger map that ViewModelFactory reads, and binds
 * that factory as the ViewModelProvider.Factory. Each entry pairs a ViewModelKey class with the
 * bound implementation, so a ViewModel missing from this module makes the factory throw when it is
 * requested.
 */
package com.zaldator.google.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zaldator.google.activity.MainActivityViewModel
import com.zaldator.google.fragment.main.ask_question.AskQuestionViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.home.HomeViewModel
import com.zaldator.google.fragment.main.settings.SettingsViewModel
import com.zaldator.google.fragment.qna.QnaViewModel
import com.zaldator.google.util.phonenumberkit.ChooseCountryCodeViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * Lets callers inject the plain ViewModelProvider.Factory type while receiving the singleton
     * map-backed factory.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel::class)
    abstract fun bindMainActivityViewModel(mainActivityViewModel: MainActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(homeViewModel: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(homeViewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChooseCountryCodeViewModel::class)
    abstract fun bindChooseCountryCodeViewModel(chooseCountryCodeViewModel: ChooseCountryCodeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(QnaViewModel::class)
    abstract fun bindQnaViewModel(qnaViewModel: QnaViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatBotViewModel::class)
    abstract fun bindChatBotViewModel(chatBotViewModel: ChatBotViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AskQuestionViewModel::class)
    abstract fun bindAskQuestionViewModel(mainActivityViewModel: AskQuestionViewModel): ViewModel
}

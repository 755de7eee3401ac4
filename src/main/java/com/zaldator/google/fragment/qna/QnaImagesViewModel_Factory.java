/*
 * Dagger factory that builds a QnaImagesViewModel from an INetworkProvider. get constructs a new
 * view model on every call, while newQnaImagesViewModel does the same from a value already in
 * hand.
 */
package com.zaldator.google.fragment.qna;

import com.zaldator.google.network.INetworkProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QnaImagesViewModel_Factory implements Factory<QnaImagesViewModel> {
  private final Provider<INetworkProvider> networkProvider;

  public QnaImagesViewModel_Factory(Provider<INetworkProvider> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public QnaImagesViewModel get() {
    // The network provider is fetched at each call, not when the factory is created.
    return new QnaImagesViewModel(networkProvider.get());
  }

  public static QnaImagesViewModel_Factory create(Provider<INetworkProvider> networkProvider) {
    return new QnaImagesViewModel_Factory(networkProvider);
  }

  public static QnaImagesViewModel newQnaImagesViewModel(INetworkProvider networkProvider) {
    return new QnaImagesViewModel(networkProvider);
  }
}

package com.zaldator.google;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Generated adapter for an observer of type {@link
 * JAplication}. It allows to call the
 * right life-cycle callback from a generated {@link androidx.lifecycle.GeneratedAdapter} instead of
 * reflection. All generated callbacks receive  {@link androidx.lifecycle.LifecycleOwner} as a first
 * argument so that {@link JAplication} doesn't need to
 * implement {@link androidx.lifecycle.LifecycleOwner}.
 */
public class JAplication_LifecycleAdapter implements GeneratedAdapter {
  final JAplication mReceiver;

  JAplication_LifecycleAdapter(JAplication receiver) {
    mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // With no logger every matching callback runs; with one, approveCall decides per method name
    // whether that callback may run.
    boolean hasLogger = logger != null;
    // No callback here listens to every event, so the any-event pass returns without calling
    // anything.
    if (onAny) {
      return;
    }
    // Only ON_START and ON_STOP reach the receiver; every other event falls through and does
    // nothing.
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
        mReceiver.onMoveToBackground();
      }
      return;
    }
  }
}

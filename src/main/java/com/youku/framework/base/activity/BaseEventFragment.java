/*
 * Fragment base that is subscribed to the default EventBus from attach until detach.
 */
package com.youku.framework.base.activity;

import android.app.Activity;

import de.greenrobot.event.EventBus;

/**
 * A BaseFragment registered on EventBus while attached; subclasses declare onEvent* methods.
 */
public class BaseEventFragment extends BaseFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check keeps a repeated attach from registering twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }
}

package com.dorvoNix.classroom.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fancy.rxretrofit.load.Gloading;
import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base: inflates getLayoutResourceID(), then runs initView() and initData() once the view exists
 * (so requireView() and the synthetic view properties work in both).
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    /** Loading layer over the host activity's content; exists before initView runs. */
    protected Gloading.Holder loading;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (loading == null) {
            loading = Gloading.mDefault.wrap(requireActivity());
        }
        return inflater.inflate(getLayoutResourceID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int getLayoutResourceID();

    public abstract void initView();

    public abstract void initData();

    /** GONE rather than INVISIBLE, so a hidden view takes no space. */
    protected void toggleView(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /** A screen that subscribed to the event bus stops receiving events once it is gone. */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

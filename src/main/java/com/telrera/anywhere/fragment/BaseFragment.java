/*
 * Base of the tab fragments: onCreateView lets the subclass build rootView in createContentView,
 * then calls initData.
 */
package com.telrera.anywhere.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Subclasses build their view and fill it in two steps that onCreateView always runs in the same
 * order.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept from onAttach because createContentView and initData run later, in
        // onCreateView, and may use it.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // createContentView must assign rootView. initData runs after it, so it can look up views
        // inside rootView. If rootView is left null, the fragment has no view.
        createContentView(inflater, container, savedInstanceState);
        initData();
        return rootView;
    }

    protected abstract void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();
}

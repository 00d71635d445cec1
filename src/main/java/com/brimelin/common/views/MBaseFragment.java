/*
 * Frames a subclass's content with four state overlays: loading, no content, needs login and load
 * failed. onCreateView inflates the frame and puts the view from onCreateViewEx into its
 * container. It then looks up the overlays and wires their buttons to the empty onNoContent,
 * onLogin and onReLoad hooks. The state methods first hide all overlays and then show at most one,
 * so loadSuccess leaves only the content visible.
 */
package com.brimelin.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brimelin.R;

public abstract class MBaseFragment extends Fragment {

    String title;

    boolean isLoading = false;

    ViewGroup rootView;
    View contentView;

    View noContentView;
    View loginView;
    View loadFailView;
    View loadingView;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Defaults to the runtime class's simple name, so each subclass gets its own tag unless it
     * overrides this.
     */
    public String getApiTag() {
        return getClassSimpleName();
    }

    public String getClassSimpleName() {
        return getClass().getSimpleName();
    }

    public void loadSuccess() {
        hideAll();
    }

    /**
     * Needs onCreateView to have run; before that, the overlay fields are null.
     */
    void hideAll() {
        loadFailView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        loginView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void loadFail() {
        hideAll();
        loadFailView.setVisibility(View.VISIBLE);
    }


    public void noContent() {
        hideAll();
        noContentView.setVisibility(View.VISIBLE);
    }

    public void needLogin() {
        hideAll();
        loginView.setVisibility(View.VISIBLE);
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isLoading() {
        return isLoading;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base, container, false);
        contentView = onCreateViewEx(inflater, rootView, savedInstanceState);

        ViewGroup contentContainer = rootView.findViewById(R.id.id_container);
        contentContainer.addView(contentView);

        noContentView = rootView.findViewById(R.id.id_content_nocontent);
        // All three overlays use the same button id. Each lookup is scoped to its own overlay, so
        // each finds its own button.
        View loginBtn = noContentView.findViewById(R.id.id_login_btn);
        if (loginBtn != null) {
            loginBtn.setOnClickListener(v -> {
                onNoContent();
            });
        }

        loginView = rootView.findViewById(R.id.id_content_needlogin);
        // Unlike the no-content button, this button and the retry button are used without a null
        // check, so fragment_base must contain them.
        View loginTip = loginView.findViewById(R.id.id_login_btn);
        loginTip.setOnClickListener(v -> {
            onLogin();
        });
        loadFailView = rootView.findViewById(R.id.id_content_loadfail);
        View refresh = loadFailView.findViewById(R.id.id_login_btn);
        refresh.setOnClickListener(v -> {
            onReLoad();
        });
        loadingView = rootView.findViewById(R.id.id_content_loading);


        return rootView;
    }

    public void onLogin() {

    }

    public void onNoContent() {

    }

    public abstract View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onReLoad() {

    }

}

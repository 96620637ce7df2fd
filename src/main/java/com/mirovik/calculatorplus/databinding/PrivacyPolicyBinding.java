/*
 * Binds the privacy_policy layout, a RelativeLayout root holding a back control, a main container
 * and a WebView, to typed fields. The inflate overloads hand the inflated root to bind, which
 * looks up three ids in order. It either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class PrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout btnBackHistory;

    @NonNull
    public final RelativeLayout relativeMain;

    @NonNull
    public final WebView webView;

    private PrivacyPolicyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnBackHistory,
                                 @NonNull RelativeLayout relativeMain, @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnBackHistory = btnBackHistory;
        this.relativeMain = relativeMain;
        this.webView = webView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens afterwards, so that bind
        // receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookups run in the order btn_back_history, relative_main, web_view. If only web_view
        // is missing, the first two succeed, id is left at the web_view value, and the exception
        // names that id.
        missingId: {
            id = R.id.btn_back_history;
            RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnBackHistory == null) {
                break missingId;
            }

            id = R.id.relative_main;
            RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
            if (relativeMain == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The RelativeLayout cast is applied only after all three lookups have succeeded.
            return new PrivacyPolicyBinding((RelativeLayout) rootView, btnBackHistory, relativeMain, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only one missing id is ever reported, even if several views are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

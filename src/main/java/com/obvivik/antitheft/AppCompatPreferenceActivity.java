/*
 * A PreferenceActivity that sends content views, menu inflation, title changes, the action bar and
 * lifecycle events through one lazily created AppCompatDelegate. This gives a preference screen
 * the support-library action bar and widgets. Subclasses use setContentView and
 * getSupportActionBarCompat as they would in an AppCompatActivity.
 */
package com.obvivik.antitheft;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
    private android.support.v7.app.AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle bundle) {
        // The view factory must be installed before super.onCreate, so views inflated during
        // creation get the AppCompat versions.
        getDelegate().installViewFactory();
        getDelegate().onCreate(bundle);
        super.onCreate(bundle);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // The delegate finishes its setup after the framework's onPostCreate.
        getDelegate().onPostCreate(bundle);
    }

    public android.support.v7.app.ActionBar getSupportActionBarCompat() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Menus are inflated through the delegate that also owns the support action bar.
        return getDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(int i) {
        // Content is placed through the delegate, which wraps it in its own decor, including the
        // support action bar.
        getDelegate().setContentView(i);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Added views also go through the delegate, so they land in the same decor as the content
        // view.
        getDelegate().addContentView(view, layoutParams);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence charSequence, int i) {
        super.onTitleChanged(charSequence, i);
        // Keeps the support action bar's title in step with the activity title.
        getDelegate().setTitle(charSequence);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getDelegate().onConfigurationChanged(configuration);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each lifecycle forward calls super first and then the delegate.
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        // Invalidation goes to the delegate because its support action bar holds the options menu.
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * The delegate is created on first use by whichever method runs first, usually onCreate, and
     * is reused afterwards. It is created with a null callback.
     */
    private android.support.v7.app.AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            this.delegate = android.support.v7.app.AppCompatDelegate.create(this, null);
        }
        return this.delegate;
    }
}

/*
 * Holds the main screen's views once bind has found every required child. The podcast player child
 * is wrapped in its own PodcastPlayerBinding. The root is a DrawerLayout and is stored twice, as
 * root and as drawerLayout, and both refer to the same object.
 */
package de.dorvonor.np.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.dorvonor.np.R;
import de.dorvonor.oneplatform.resources.OnePlatformToolbar;

/**
 * Views of the main screen (activity_main.xml).
 */
public final class ActivityMainBinding implements ViewBinding {

    public final DrawerLayout root;
    public final BottomNavigationView bottomNavigation;
    public final CoordinatorLayout content;
    public final FrameLayout contentFragment;
    public final DrawerLayout drawerLayout;
    public final FragmentContainerView navHostFragment;
    public final NavigationView navigationSide;
    /**
     * A nested binding whose root is the view found under the podcastPlayer id.
     */
    public final PodcastPlayerBinding podcastPlayer;
    public final View toolbarStatusSpace;
    public final OnePlatformToolbar toolbarTop;

    public ActivityMainBinding(DrawerLayout root, BottomNavigationView bottomNavigation, CoordinatorLayout content, FrameLayout contentFragment, DrawerLayout drawerLayout, FragmentContainerView navHostFragment, NavigationView navigationSide, PodcastPlayerBinding podcastPlayer, View toolbarStatusSpace, OnePlatformToolbar toolbarTop) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.content = content;
        this.contentFragment = contentFragment;
        this.drawerLayout = drawerLayout;
        this.navHostFragment = navHostFragment;
        this.navigationSide = navigationSide;
        this.podcastPlayer = podcastPlayer;
        this.toolbarStatusSpace = toolbarStatusSpace;
        this.toolbarTop = toolbarTop;
    }

    @Override
    public DrawerLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes from XML are not applied.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /**
     * Looks up each required child in order and throws NullPointerException naming the first one
     * that is missing.
     */
    public static ActivityMainBinding bind(View view) {
        // The nested ifs fall through to the throw as soon as one lookup returns null, and i still
        // holds the id that failed.
        int i = R.id.bottomNavigation;
        // findChildViewById searches the root's children and their descendants, never the root
        // itself.
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, i);
        if (bottomNavigation != null) {
        i = R.id.content;
        CoordinatorLayout content = ViewBindings.findChildViewById(view, i);
        if (content != null) {
        i = R.id.contentFragment;
        FrameLayout contentFragment = ViewBindings.findChildViewById(view, i);
        if (contentFragment != null) {
        // The root needs no lookup and is cast directly, so a root of another type throws
        // ClassCastException here, before the remaining lookups.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        i = R.id.navHostFragment;
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(view, i);
        if (navHostFragment != null) {
        i = R.id.navigationSide;
        NavigationView navigationSide = ViewBindings.findChildViewById(view, i);
        if (navigationSide != null) {
        i = R.id.podcastPlayer;
        // Found as a plain View; its own children are bound by PodcastPlayerBinding.bind only
        // after every lookup here succeeds.
        View podcastPlayer = ViewBindings.findChildViewById(view, i);
        if (podcastPlayer != null) {
        i = R.id.toolbarStatusSpace;
        View toolbarStatusSpace = ViewBindings.findChildViewById(view, i);
        if (toolbarStatusSpace != null) {
        i = R.id.toolbarTop;
        OnePlatformToolbar toolbarTop = ViewBindings.findChildViewById(view, i);
        if (toolbarTop != null) {
        // drawerLayout is passed both as root and as drawerLayout.
        return new ActivityMainBinding(drawerLayout, bottomNavigation, content, contentFragment, drawerLayout, navHostFragment, navigationSide, PodcastPlayerBinding.bind(podcastPlayer), toolbarStatusSpace, toolbarTop);
        }}}}}}}}
        // getResourceName gives the package:type/name form, so a missing toolbar yields a message
        // ending in id/toolbarTop.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}

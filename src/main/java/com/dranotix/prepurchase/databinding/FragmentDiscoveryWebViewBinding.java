/*
 * Binds the whole discovery screen, fragment_discovery_web_view, and keeps its CoordinatorLayout
 * root both as rootView and as mainContent. bind finds each direct part by id. It wraps each of
 * the five included layouts in that layout's own binding, so a failure can come from a nested bind
 * as well as from this one. The discovery screen reaches every view through this object, as in
 * binding.discoveryLayout.discoveryWebView or binding.countryPickerLayout.pointerLayout.root.
 * inflate builds the layout unattached and binds it.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.prepurchase.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds fragment_discovery_web_view: the app bar with the hero, toolbar and detail title, the
 * web layout, the progress bar and the country sheet; the root is mainContent.
 */
public final class FragmentDiscoveryWebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The nested bindings give typed access to the children of the included layouts. Each is
   * complete once this binding exists, since its own bind has already checked them.
   */
  @NonNull
  public final DiscoveryCollapsingHeroBinding collapsingHero;

  @NonNull
  public final DiscoveryCountryPickerBinding countryPickerLayout;

  @NonNull
  public final DiscoveryWebLayoutBinding discoveryLayout;

  @NonNull
  public final DiscoveryGlobalDetailBinding globalDetailLayout;

  /**
   * The same object that getRoot() returns, exposed under the name of the root's id.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final DiscoveryCountryBottomSheetBinding persistentBottomSheetLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbarPrepurchase;

  private FragmentDiscoveryWebViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar,
      @NonNull DiscoveryCollapsingHeroBinding collapsingHero,
      @NonNull DiscoveryCountryPickerBinding countryPickerLayout,
      @NonNull DiscoveryWebLayoutBinding discoveryLayout,
      @NonNull DiscoveryGlobalDetailBinding globalDetailLayout,
      @NonNull CoordinatorLayout mainContent,
      @NonNull DiscoveryCountryBottomSheetBinding persistentBottomSheetLayout,
      @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbarPrepurchase) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingHero = collapsingHero;
    this.countryPickerLayout = countryPickerLayout;
    this.discoveryLayout = discoveryLayout;
    this.globalDetailLayout = globalDetailLayout;
    this.mainContent = mainContent;
    this.persistentBottomSheetLayout = persistentBottomSheetLayout;
    this.progressBar = progressBar;
    this.toolbarPrepurchase = toolbarPrepurchase;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind gets the CoordinatorLayout itself. With
    // attaching, it would get the parent, and the root cast would fail.
    View root = inflater.inflate(R.layout.fragment_discovery_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups go in a fixed order: app bar, hero, picker, web layout, detail title, sheet,
    // progress bar, toolbar. The first one missing is the id named.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // For an include, the id found is the include's. The nested bind then checks the included
      // layout's own children, and a child missing there throws with that child's id, not with
      // collapsing_hero.
      id = R.id.collapsing_hero;
      View collapsingHero = ViewBindings.findChildViewById(rootView, id);
      if (collapsingHero == null) {
        break missingId;
      }
      // The hero's root must be a CollapsibleToolbar, because DiscoveryCollapsingHeroBinding.bind
      // casts it to one.
      DiscoveryCollapsingHeroBinding binding_collapsingHero = DiscoveryCollapsingHeroBinding.bind(collapsingHero);

      id = R.id.country_picker_layout;
      View countryPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerLayout == null) {
        break missingId;
      }
      // Binding the picker also binds the pointer it includes, so a pointer whose root is not a
      // TextView fails here.
      DiscoveryCountryPickerBinding binding_countryPickerLayout = DiscoveryCountryPickerBinding.bind(countryPickerLayout);

      id = R.id.discovery_layout;
      View discoveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoveryLayout == null) {
        break missingId;
      }
      DiscoveryWebLayoutBinding binding_discoveryLayout = DiscoveryWebLayoutBinding.bind(discoveryLayout);

      id = R.id.global_detail_layout;
      View globalDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalDetailLayout == null) {
        break missingId;
      }
      DiscoveryGlobalDetailBinding binding_globalDetailLayout = DiscoveryGlobalDetailBinding.bind(globalDetailLayout);

      id = R.id.persistent_bottom_sheet_layout;
      View persistentBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (persistentBottomSheetLayout == null) {
        break missingId;
      }
      // The sheet's bind does no lookups, so only the sheet's presence and its LinearLayout type
      // are checked.
      DiscoveryCountryBottomSheetBinding binding_persistentBottomSheetLayout = DiscoveryCountryBottomSheetBinding.bind(persistentBottomSheetLayout);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_prepurchase;
      Toolbar toolbarPrepurchase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPrepurchase == null) {
        break missingId;
      }

      // By here every lookup has passed its null check, so each field is non-null. The root is
      // cast to CoordinatorLayout for both rootView and mainContent.
      return new FragmentDiscoveryWebViewBinding((CoordinatorLayout) rootView, appbar, binding_collapsingHero, binding_countryPickerLayout, binding_discoveryLayout, binding_globalDetailLayout, (CoordinatorLayout) rootView, binding_persistentBottomSheetLayout, progressBar, toolbarPrepurchase);
    }
    // Reached only after a break in this method. A failure inside a nested bind has already thrown
    // with that layout's own message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
